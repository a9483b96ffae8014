/*
 * Drives the social sign-up screens. It checks that an email is unused, logs in with social
 * credentials and stores the user id and device token in the session. It then runs a vehicle sync
 * before handing navigation to the AuthView. init must run before loginWithSocial, which uses the
 * repository field.
 */
package com.melvania.arba.auth.presenter;

import android.os.Build;
import android.util.Log;

import com.melvania.arba.App;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.Repository;
import com.melvania.arba.api.responses.BaseResponse;
import com.melvania.arba.api.responses.RegisterResponse;
import com.melvania.arba.auth.view.AuthView;
import com.melvania.arba.device.ScreenCallback;
import com.melvania.arba.mvp2.BasePresenter;
import com.melvania.arba.new_pack.sync.VehicleSyncManager.SyncListener;
import com.melvania.arba.utils.AppUtils;

import retrofit2.Response;

public class SocialSignUpPresenter extends BasePresenter<AuthView> {

  private Repository repository;
  private ScreenCallback session;


  public SocialSignUpPresenter(AuthView view) {
    super(view);
  }

  @Override
  public void init() {
    repository = App.getComponent().getRepository();
    session = App.getComponent().getScreenCallback();
  }

  public void checkEmailUnique(String value) {
    // Takes the repository from the component directly, so this call does not depend on init. The
    // email is stored and the name screen shown only when ArbaCallback passes the response to
    // onResponse.
    App.getComponent().getRepository().ifEmailUnique(value).enqueue(new ArbaCallback<BaseResponse>(view) {
      @Override
      public void onResponse(Response<BaseResponse> response) {
        App.getComponent().getScreenCallback().setEmail(value);
        view.showNameScreen();
      }
    });
  }

  /**
   * The sync starts with false, and both outcomes pass isNewUser through to the view.
   */
  public void openAfterSync(Boolean isNewUser) {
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

  public void loginWithSocial(String id, String token, String secret) {

    view.showLoading2();
    String guid = AppUtils.getUniqueId();
    String os = String.valueOf(Build.VERSION.RELEASE);
    repository
        .socialLogin("YOUR_API_KEY", "YOUR_API_SECRET",
            id, token, secret, App.getComponent().getScreenCallback().getPushToken(), " ", guid, "2", os, "7.3.5", "loginSocial", App.getComponent().getScreenCallback().getLanguage())
        .enqueue(new ArbaCallback<RegisterResponse>(view) {
          @Override
          public void onResponse(Response<RegisterResponse> response) {
            handleSocialRegister(response);
          }
        });
  }

  /**
   * Unlike the password login, no private flag is stored here; a null body is only logged and no
   * navigation follows.
   */
  private void handleSocialRegister(Response<RegisterResponse> response) {
    final RegisterResponse data = response.body();
    if (data != null) {
      session.onCode(data.getUserId());
      session.onSecondText(data.getDeviceToken());
      openAfterSync(data.isNewUser());
    } else {
      Log.e("LOGIN", "Some problems occurred");
    }
  }
}
