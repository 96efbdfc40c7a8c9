/*
 * Stand-in for PictureSelector 2's ToastUtils, which no registry here serves: only the member that
 * this app calls, showing a short toast.
 */
package com.luck.picture.lib.tools;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtils {

    public static void s(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
