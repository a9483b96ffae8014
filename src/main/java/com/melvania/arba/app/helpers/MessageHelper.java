/*
 * Shows short user messages as a Toast, or as a Snackbar when a view to anchor it is given.
 * Resource ids are resolved through the stored Context, and a null view falls back to a Toast in
 * each overload. The many one-line methods near the end only forward to showToast or showMessage.
 */
package com.melvania.arba.app.helpers;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;

public class MessageHelper {

    private Context context;

    public MessageHelper(
            Context context
    ) {
        this.context = context;
    }

    public void showToast(int resId) {
        showToast(context.getString(resId));
    }

    public void showToast(String message) {
        // Toast.makeText needs a thread with a Looper, normally the main thread.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void showSnackbar(View rootView, int resId) {
        showSnackbar(rootView, context.getString(resId));
    }

    public void showSnackbar(View rootView, String text) {
        if (rootView == null)
            showToast(text);
        else
            Snackbar.make(rootView, text, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * With a view, this int overload shows a short Snackbar through showSnackbar, while the String
     * overload below shows a long one.
     */
    public void showMessage(View layoutContainer, int resId) {
        if (layoutContainer == null)
            showToast(resId);
        else
            showSnackbar(layoutContainer, context.getString(resId));
    }

    public void showMessage(View layoutContainer, String text) {
        if (layoutContainer == null)
            showToast(text);
        else
            Snackbar.make(layoutContainer, text, Snackbar.LENGTH_LONG).show();
    }

    // The names callers use for the same messages.
    public void show(int resId) { showToast(resId); }
    public void show(String message) { showToast(message); }
    public void show(View layoutContainer, int resId) { showMessage(layoutContainer, resId); }
    public void showMessage(int resId) { showToast(resId); }
    public void showMessage(String message) { showToast(message); }
    public void showError(int resId) { showToast(resId); }
    public void showError(String message) { showToast(message); }
    public void showText(String message) { showToast(message); }
    public void showMessageText(String message) { showToast(message); }
    public void showMessageRes(int resId) { showToast(resId); }
    public void handleError(String message) { showToast(message); }

    /** An error body as ArbaCallback reads it: the first of "errors", else "error". */
    public void handleError(okhttp3.ResponseBody body) {
        // charStream() consumes the body, so it cannot be read again afterwards; an empty body
        // parses to null, and then nothing is shown.
        com.melvania.arba.api.ErrorResponse error = new com.google.gson.Gson().fromJson(body.charStream(), com.melvania.arba.api.ErrorResponse.class);
        if (error != null) showToast(error.getMessages() != null ? error.getMessages().get(0) : error.getMessage());
    }
}
