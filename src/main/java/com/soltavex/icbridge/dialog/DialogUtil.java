package com.soltavex.icbridge.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.FragmentManager;

/**
 * Builds and shows the app's dialogs. Every show* method shows the dialog at once and returns it,
 * so the caller can attach its listener afterwards.
 */
public class DialogUtil {

    /**
     * Returns the progress dialog without showing it; the caller calls show().
     */
    public static ProgressDialog createProgressDialog(Context context, String message, boolean indefinite) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(indefinite);
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    public static MessageDialog showMessage(FragmentManager fragmentManager, String message) {
        MessageDialog dialog = MessageDialog.newInstance(message);
        dialog.show(fragmentManager, "MessageDialog");
        return dialog;
    }

    public static ConfirmationDialog showConfirmation(FragmentManager fragmentManager, String message) {
        ConfirmationDialog dialog = ConfirmationDialog.newInstance(message);
        dialog.show(fragmentManager, "ConfirmationDialog");
        return dialog;
    }

    public static ConfirmPriceDialog showPriceDialog(FragmentManager fragmentManager, String balance, String price,
                                                     String totalQuestion, String duration) {
        ConfirmPriceDialog dialog = ConfirmPriceDialog.newInstance(balance, price, totalQuestion, duration);
        dialog.show(fragmentManager, "ConfirmPriceDialog");
        return dialog;
    }
}
