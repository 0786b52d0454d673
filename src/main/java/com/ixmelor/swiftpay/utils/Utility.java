/*
 * Groups helpers that activities call: a blocking progress dialog, a title-less popup around a
 * given view, a connectivity check, an email format check and the status bar colour. The dialog
 * helpers show their dialog before returning it, so the caller keeps the handle to dismiss it
 * later. Only isInternetConnected uses the Context kept by the constructor.
 */
package com.ixmelor.swiftpay.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.Patterns;
import android.view.View;
import android.view.Window;

import com.ixmelor.swiftpay.R;

public class Utility {

    private final Context context;

    public Utility(Context context) {
        this.context = context;
    }

    public ProgressDialog showProgressDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        // Not cancelable, so the back key cannot close it; the caller must dismiss it, for example
        // through hideProgressDialog.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public void hideProgressDialog(ProgressDialog dialog) {
        // A null or already dismissed dialog is skipped, so this may be called twice or before any
        // dialog was made.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isInternetConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null and so false; a network that exists but is not connected
        // also gives false.
        return info != null && info.isConnected();
    }

    /**
     * Shows the view in a dialog and returns it, already showing.
     */
    public Dialog getPopup(Context context, View view, boolean cancelable, boolean cancelOnTouchOutside) {
        Dialog dialog = new Dialog(context);
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        dialog.show();
        return dialog;
    }

    public boolean isValidEmailAddress(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static void setStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
        }
    }
}
