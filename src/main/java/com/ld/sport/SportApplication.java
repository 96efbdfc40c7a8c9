/*
 * At process start, gives LanguageManager the Context that its static getString reads.
 */
package com.ld.sport;

import android.app.Application;

import com.ld.sport.ui.language.LanguageManager;

public class SportApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LanguageManager.init(this);
    }
}
