package com.ld.sport.ui.language;

import android.content.Context;

/**
 * Gives the app's strings in the app's language. SportApplication hands it the Context at start.
 */
public class LanguageManager {

    private static Context context;

    public static void init(Context context) {
        LanguageManager.context = context.getApplicationContext();
    }

    public static String getString(int id) {
        return context.getString(id);
    }
}
