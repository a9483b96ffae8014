/*
 * Turns Retrofit callbacks into two outcomes. Subclasses handle only successful replies through
 * the single-argument onResponse, while failures and error replies become user-facing alert
 * dialogs. Views are held weakly: a BaseView supplies the loading indicator, the network check and
 * the dialog context, and an MvpView serves re-login and alerts. Retrofit calls onResponse(Call,
 * Response) or onFailure. A 403 with re-login enabled and a live view starts re-login and stops
 * there, a successful reply goes to the subclass, and any other reply is turned into a message by
 * handleServerError and shown by showDialog. When no view is alive, onFailureWithoutView runs
 * instead of a dialog.
 */
package com.melvania.arba.api;

import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.mvp2.BaseView;
import com.melvania.arba.new_pack.badges.FragmentExtensionsKt;
import com.melvania.arba.utils.AppUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import moxy.MvpAppCompatActivity;
import moxy.MvpView;

import java.io.EOFException;
import java.io.IOException;
import java.io.Reader;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public abstract class ArbaCallback<T> implements Callback<T> {

    /**
     * Status codes compared against Response.code(); within this class only TOKEN_MISMATCH is
     * checked.
     */
    public static final int NOT_FOUND = 404;
    public static final int TOKEN_MISMATCH = 403;

    /**
     * Must not be null: it is unboxed in the 403 check in onResponse.
     */
    private Boolean reLoginOnTokenMismatch = true;

    /**
     * Weak references let a pending call outlive its screen without holding it; get() returns null
     * once the view is collected.
     */
    private WeakReference<BaseView> viewRef;
    private WeakReference<MvpView> mvpViewRef;

    protected ArbaCallback() { }

    protected ArbaCallback(BaseView view) {
        this.viewRef = new WeakReference<>(view);
    }

    protected ArbaCallback(BaseView view, Boolean reLoginOnTokenMismatch) {
        this.viewRef = new WeakReference<>(view);
        this.reLoginOnTokenMismatch = reLoginOnTokenMismatch;
    }

    /**
     * Only the MvpView is kept, so viewRef stays null and dialogs, loading and re-login follow the
     * MvpView branches.
     */
    protected ArbaCallback(BaseView view, MvpView viewMvp) {
        this.mvpViewRef = new WeakReference<>(viewMvp);
    }

    /**
     * Hook run after an error message was shown through the MvpView view.
     */
    public void onFailureMvp() { }

    /**
     * Run by showDialog when neither view is alive, so the message is dropped; the default does
     * nothing.
     */
    public void onFailureWithoutView() { }

    /**
     * Parses the reader as a JSON array of strings; any parse error is logged and yields null.
     */
    private List<String> castBodyToErrorsList(Reader reader) {
        try {
            Type listType = new TypeToken<List<String>>() {
            }.getType();
            return new Gson().fromJson(reader, listType);
        } catch (Exception e) {
            Timber.e("JSON", "Json exception occurred: " + e.getMessage());
            return null;
        }
    }

    /**
     * Parses the error body as one ErrorResponse object; malformed JSON, such as a bare array, is
     * logged and yields null.
     */
    private ErrorResponse castBodyToSingleError(Reader reader) {
        try {
            return new Gson().fromJson(reader, ErrorResponse.class);
        } catch (Exception e) {
            Timber.e("JSON", "Json exception occurred: " + e.getMessage());
            return null;
        }
    }
    /**
     * Prefers the first entry of "errors" when that list is non-empty, else "error"; an unparsable
     * body gives the generic error text and a missing body gives null. Example: {"errors":["Name
     * taken"],"error":"x"} yields "Name taken".
     */
    private String generateMeaningfulMessage(Response<T> response) {
        Reader reader = getErrorReader(response);
        if (reader != null) {
            ErrorResponse error = castBodyToSingleError(reader);
            if (error != null) {
                String message;
                if (error.getMessages() != null && !error.getMessages().isEmpty()) {
                    message = error.getMessages().get(0);
                } else {
                    message = error.getMessage();
                }
                return message;
            } else
                return getString(R.string.all_some_error);
        }
        return null;
    }

    private Reader getErrorReader(Response<T> response) {
        ResponseBody errorBody = response.errorBody();
        if (errorBody != null) {
            return errorBody.charStream();
        }
        return null;
    }

    /**
     * Strings come from the app component's context, so messages resolve even with no live view.
     */
    private String getString(int stringResId) {
        return App.getComponent().getContext().getString(stringResId);
    }

    private void hideLoading() {
        if (viewRef != null && viewRef.get() != null)
            viewRef.get().hideLoading2();
    }

    public abstract void onResponse(Response<T> response);

    /**
     * Status 500 always shows the no-server text; other codes show the parsed message, or the
     * generic text when it is null or empty.
     */
    public void handleServerError(Response<T> response) {
        if (response.code() != 500) {
            String message = generateMeaningfulMessage(response);
            showDialog(TextUtils.isEmpty(message) ? getString(R.string.all_some_error) : message);
        } else
            showDialog(getString(R.string.all_no_server_error));
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Loading is hidden first; with a live BaseView and no network, the method returns with no
        // dialog and no log.
        hideLoading();
        if (viewRef != null && viewRef.get() != null) {
            if (!AppUtils.isNetworkAvailable(viewRef.get().getContext()))
                return;
        }
        // EOFException is an IOException, so every I/O failure maps to the no-server text; other
        // throwables show their own message, which may be null.
        showDialog(t instanceof EOFException ?
                getString(R.string.all_no_server_error) :
                (t instanceof IOException
                        ? getString(R.string.all_no_server_error)
                        : t.getMessage()));

        // Reading the request URL is guarded so the logging step cannot throw out of the callback.
        try {
            Timber.e(t, "onFailure: %s", call.request().url().toString());
        } catch (Exception e) {
            Timber.e(t, "onFailure: ");
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {

        // A token mismatch leads to a re-login, but only when some view is still available
        if (reLoginOnTokenMismatch && response.code() == TOKEN_MISMATCH) {
            if (viewRef != null && viewRef.get() != null || (mvpViewRef != null && mvpViewRef.get() != null)) {
                // The view type picks the re-login route: Fragment first, then
                // MvpAppCompatActivity, otherwise the MvpView.
                if (viewRef != null && viewRef.get() instanceof Fragment)
                    FragmentExtensionsKt.reLogin((Fragment) viewRef.get());
                else if (viewRef != null && viewRef.get() instanceof MvpAppCompatActivity)
                    FragmentExtensionsKt.reLogin((MvpAppCompatActivity) viewRef.get());
                else
                    FragmentExtensionsKt.mvpRelogin(mvpViewRef.get());
                // Returning here skips both the subclass handler and the error dialog.
                return;
            }
        }

        // The subclass receives the response whether or not the view is active; the inactive case
        // is only logged.
        if (response.isSuccessful()) {
            if (viewRef != null && viewRef.get() != null && viewRef.get().isViewActive())
                onResponse(response);
            else {
                if (mvpViewRef != null)
                    onResponse(response);
                else
                    onResponse(response);
                Timber.d("Fragment not attached");
            }
            // Loading is hidden only after the subclass handler has run.
            if (viewRef != null && viewRef.get() != null)
                viewRef.get().hideLoading2();
        } else {
            hideLoading();
            handleServerError(response);
        }
    }

    private void showDialog(String message) {
        Timber.d("showDialog -> message[%s]", message);
        // The dialog is built only with a live BaseView. Otherwise the MvpView view gets the message,
        // unchecked for emptiness. With neither view alive, onFailureWithoutView runs.
        if (this.viewRef != null && viewRef.get() != null) {
            if (TextUtils.isEmpty(message))
                Timber.i("showDialog: message is EMPTY");
            else {
                // Any exception from building or showing the dialog is printed and swallowed so
                // the callback does not crash.
                try {
                    AlertDialog.Builder adb = new AlertDialog.Builder(viewRef.get().getContext());
                    adb.setTitle("");
                    adb.setMessage(message);
                    adb.setPositiveButton(android.R.string.ok, (di, id) -> {
                        di.dismiss();
                    });
                    adb.create().show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Timber.i("showDialog: viewRef == NULL");
            if (mvpViewRef != null && mvpViewRef.get() != null) {
                FragmentExtensionsKt.showAlertDialog(mvpViewRef.get(), message);
                onFailureMvp();
            } else
                onFailureWithoutView();
        }
    }
}
