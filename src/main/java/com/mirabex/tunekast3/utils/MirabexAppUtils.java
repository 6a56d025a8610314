/*
 * Starts an activity for result with a caller's intent, keeping its action and extras so that the
 * same intent can come back as the result.
 */
package com.mirabex.tunekast3.utils;

import android.app.Activity;
import android.content.Intent;

public class MirabexAppUtils {

    // The result comes back to activity.onActivityResult with requestCode.
    public static void openActivityForResult(Activity activity, Class<?> activityClass, Intent intent, int requestCode) {
        intent.setClass(activity, activityClass);
        activity.startActivityForResult(intent, requestCode);
    }
}
