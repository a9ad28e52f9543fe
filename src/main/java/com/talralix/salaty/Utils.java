package com.talralix.salaty;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/** Small UI helpers of the TV display. */
public class Utils {
    /** Shows a dialog holding the given layout (e.g. R.layout.info_whatsapp) with an OK button. */
    public static void alertDialogShow(Activity activity, int layout) {
        new AlertDialog.Builder(activity)
                .setView(layout)
                .setPositiveButton(R.string.Dialog_ok, null)
                .show();
    }
}
