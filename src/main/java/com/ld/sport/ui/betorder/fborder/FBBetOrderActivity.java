/*
 * Bet record screen, titled with the bet_record string.
 */
package com.ld.sport.ui.betorder.fborder;

import android.os.Bundle;

import com.ld.sport.R;
import com.ld.sport.ui.base.BaseCustomerServiceActivity;

/**
 * 投注记录
 */
public class FBBetOrderActivity extends BaseCustomerServiceActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fb_bet_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, which sets the layout that holds tv_title; before it the
        // lookup finds no view.
        setTitleText(getString(R.string.bet_record));
    }
}
