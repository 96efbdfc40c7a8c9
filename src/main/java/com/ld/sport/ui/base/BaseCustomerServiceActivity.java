package com.ld.sport.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.ld.sport.R;

/**
 * Base of the screens with the title bar: the content view is getLayoutId(), whose tv_title shows
 * the title.
 */
public abstract class BaseCustomerServiceActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    protected abstract int getLayoutId();

    public void setTitleText(String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }
}
