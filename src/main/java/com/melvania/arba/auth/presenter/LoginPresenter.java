/*
 * Runs password, guest and social login against the repository and stores the returned identity in
 * the ScreenCallback session. For password login it also runs a vehicle sync before telling the
 * AuthView where to go. init must run before login or socialLogin, because it assigns the
 * repository and session fields they use. A successful password login flows from login to
 * handleRegisterResponse to syncThenNavigate, then to onAuthenticated or showRetryDialog on the
 * view.
 */
package com.melvania.arba.auth.presenter;

import android.os.Build;
import android.util.Log;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.Repository;
import com.melvania.arba.api.responses.AuthSocialResponse;
import com.melvania.arba.api.responses.ErrorLoginResponse;
import com.melvania.arba.api.responses.RegisterResponse;
import com.melvania.arba.auth.view.AuthView;
import com.melvania.arba.device.ScreenCallback;
import com.melvania.arba.mvp2.BasePresenter;
import com.melvania.arba.new_pack.sync.VehicleSyncManager.SyncListener;
import com.melvania.arba.utils.AppUtils;

import java.io.Reader;

import com.google.gson.Gson;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginPresenter extends BasePresenter<AuthView> {

  private Repository repository;
  private ScreenCallback session;

  public LoginPresenter(AuthView view) {
    super(view);

  }

  @Override
  public void init() {
    repository = App.getComponent().getRepository();
    session = App.getComponent().getScreenCallback();
  }

  /**
   * name and password are sent with the push token and language from the session; guestLogin also
   * comes through here.
   */
  public void login(String name, String password) {

    // Any HTTP response hides the loading indicator. A network failure goes to onFailure, which
    // hides it and shows a toast.
    view.showLoading2();
    repository
        .loginUser("YOUR_API_KEY",
            "YOUR_API_SECRET",
            name, password, App.getComponent().getScreenCallback().getPushToken(), "E", App.getComponent().getScreenCallback().getLanguage())
        .enqueue(new Callback<RegisterResponse>() {
          @Override
          public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {

            view.hideLoading2();
            if (response.isSuccessful()) {
              if (response.body() != null) {
                // These writes happen before handleRegisterResponse, which sets the user id and
                // private flag again and adds the device token.
                session.onFirstText(response.body().fullName);
                session.onCode(response.body().getUserId());
                session.onToggle(response.body().getPrivate());
              }
              // Reached for every successful response, even one with an empty body, in which case
              // it only logs.
              handleRegisterResponse(response);
            } else {
              // A non-2xx reply with no error body shows nothing beyond the hidden loader.
              Reader resp = getErrorReader(response);
              if (resp != null) {
                // An empty error body makes Gson return null, so error.title throws and the catch
                // shows the generic alert; malformed JSON ends up there too.
                try {
                  ErrorLoginResponse error = new Gson().fromJson(resp, ErrorLoginResponse.class);
                  view.showError(error.title, error.text);
                } catch (Exception e) {
                  view.showError(App.getComponent().getContext().getString(R.string.text_alert), App.getComponent().getContext().getString(R.string.all_some_error));
                }
              }
            }

          }

          @Override
          public void onFailure(Call<RegisterResponse> call, Throwable t) {
            view.hideLoading2();
            App.getComponent().getToastManager().showToast(R.string.all_some_error);
          }
        });
  }

  /**
   * Only runs for successful responses. A null body is logged and the view is never navigated.
   */
  private void handleRegisterResponse(Response<RegisterResponse> response) {
    final RegisterResponse data = response.body();
    if (data != null) {
      session.onCode(data.getUserId());
      session.onSecondText(data.getDeviceToken());
      // A null private flag is stored as false.
      session.onToggle(response.body().getPrivate() == null ? false : response.body().getPrivate());
      syncThenNavigate(data.isNewUser());
    } else {
      Log.e("LOGIN", "Some problems occurred");
    }
  }

  /**
   * Unlike login, there is no sync here. The outcome goes straight to onSocialAuthenticated: false
   * after storing the user id and device token, true for a non-successful response.
   */
  public void socialLogin(String id, String token, String secret, String type) {
    view.showLoading2();
    String guid = AppUtils.getUniqueId();
    String os = String.valueOf(Build.VERSION.RELEASE);
    repository
        .authSocial("YOUR_API_KEY", "YOUR_API_SECRET",
            id, token, secret, App.getComponent().getScreenCallback().getPushToken(), type, guid, "2", os, "7.3.5", App.getComponent().getScreenCallback().getLanguage())
        .enqueue(new ArbaCallback<AuthSocialResponse>(view) {
          @Override
          public void handleServerError(Response<AuthSocialResponse> response) {
            // Only non-successful responses reach the view here, passing true with the same id and
            // type.
            if (!response.isSuccessful()) {
              view.onSocialAuthenticated(true, id, type);
            }
          }

          @Override
          public void onResponse(Response<AuthSocialResponse> response) {
            if (response.isSuccessful()) {
              AuthSocialResponse data = response.body();
              session.onCode(data.getUserId());
              session.onSecondText(data.getDeviceToken());
              view.onSocialAuthenticated(false, id, type);
            }
          }
        });
  }

  /**
   * The sync starts with false. Either outcome passes isNewUser on unchanged, so the retry dialog
   * gets the same flag that navigation would have.
   */
  public void syncThenNavigate(Boolean isNewUser) {
    App.getComponent().getSyncManager().start(false, new SyncListener() {
      @Override
      public void onSuccess() {
        view.onAuthenticated(isNewUser);
      }

      @Override
      public void onError() {
        view.showRetryDialog(isNewUser);
      }
    });
  }

  /**
   * The guest flag is set before the request and stays set whatever the login outcome; the user
   * name is "Guest" followed by simNumber.
   */
  public void guestLogin(String simNumber) {
    App.getComponent().getScreenCallback().setGuest(true);
    login("Guest" + simNumber, "YOUR_GUEST_PASSWORD");
  }

  /**
   * Returns the error body as a character stream, or null when the response has none.
   */
  private Reader getErrorReader(Response resp) {
    ResponseBody responseBody = resp.errorBody();
    return responseBody == null ? null : responseBody.charStream();
  }
}
