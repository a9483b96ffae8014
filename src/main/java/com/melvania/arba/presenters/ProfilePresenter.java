/*
 * Handles profile-screen requests: updating profile fields and an optional photo as multipart
 * parts, deleting and loading the profile, registering and removing the push token, and a live
 * nickname-availability check. updateProfile writes mileage type, currency id and currency code to
 * prefs before it sends anything. observeNickname builds an RxJava pipeline that relies on
 * currentNickname, set through setCurrentNickname, to skip the unchanged nickname, and it drives
 * the view's follow button from local validation and the server's answer.
 */
package com.melvania.arba.presenters;

import android.text.TextUtils;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.ArbaCallback;
import com.melvania.arba.api.models.Currency;
import com.melvania.arba.api.models.ProfileModel;
import com.melvania.arba.api.responses.BaseResponse;
import com.melvania.arba.api.responses.ExtendedResponse;
import com.melvania.arba.app.helpers.PrefsStore;
import com.melvania.arba.mvp2.BasePresenter;
import com.melvania.arba.garage.view.ProfileView;
import com.melvania.arba.utils.ImageUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

public class ProfilePresenter extends BasePresenter<ProfileView> {

    /**
     * Compared against typed text by checkNicknameChanged; with the default empty value, only
     * empty input counts as unchanged.
     */
    private String currentNickname = "";
    /**
     * Kept so that a later observeNickname call can dispose the previous pipeline.
     */
    private Disposable searchSubscription;

    public ProfilePresenter(ProfileView view) {
        super(view);
    }

    @Override
    public void init() {
    }

    /**
     * With no stored push token it returns without a request. The user id is sent as a string, and
     * the response is ignored.
     */
    public void clearPushToken() {
        String userId = String.valueOf(App.getInstance().getPrefs().getUserId());
        String pushTokenId = App.getInstance().getPrefs().getValue();
        if (pushTokenId.isEmpty()) {
            return;
        }

        App.getInstance().getApiService().removePushToken(userId, pushTokenId)
                .enqueue(new ArbaCallback<BaseResponse>(view) {
                    @Override
                    public void onResponse(Response<BaseResponse> response) {
                    }
                });
    }

    public void setCurrentNickname(String currentNickname) {
        this.currentNickname = currentNickname;
    }

    public void updateProfile(String pathToPhoto, String name, int status, String surname, String number, String url, int currencyId, String mileageType, String description,
                               String vkText, String instaText, String twitterText, String youtubeText, String languageCode, int visibility) {
        view.showProgress();

        // Prefs are updated before the request, so they hold the new values even if the request
        // then fails.
        App.getInstance().getPrefs().setMileageType(mileageType);
        App.getInstance().getPrefs().setCurrencyId(currencyId);
        String currency = Currency.getCurrencyCode(currencyId, App.getInstance().getPrefs().getCurrencies());
        // When the currency id is not found among the stored currencies, the uppercased EUR string
        // resource is stored as the currency code.
        currency = currency != null ? currency : view.getContext().getString(R.string.all_currency_eur).toUpperCase();
        App.getInstance().getPrefs().setCurrencyType(currency);

        RequestBody nameOf = RequestBody.create(MediaType.parse("text/plain"), name);
        RequestBody surnameOf = RequestBody.create(MediaType.parse("text/plain"), surname);
        RequestBody numberOf = RequestBody.create(MediaType.parse("text/plain"), number);
        RequestBody urlOf = RequestBody.create(MediaType.parse("text/plain"), url);
        RequestBody currencyOf = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(currencyId));
        RequestBody mileageT = RequestBody.create(MediaType.parse("text/plain"), mileageType);
        RequestBody descriptionOf = RequestBody.create(MediaType.parse("text/plain"), description);
        RequestBody statusOf = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(status));
        RequestBody vkTextOf = RequestBody.create(MediaType.parse("text/plain"), vkText);
        RequestBody instaTextOf = RequestBody.create(MediaType.parse("text/plain"), instaText);
        RequestBody twitterTextOf = RequestBody.create(MediaType.parse("text/plain"), twitterText);
        RequestBody youtubeTextOf = RequestBody.create(MediaType.parse("text/plain"), youtubeText);
        // A null language code is sent as "en".
        String langCode = languageCode == null ? "en" : languageCode;
        RequestBody lang = RequestBody.create(MediaType.parse("text/plain"), langCode);

        RequestBody body = null;
        if (!TextUtils.isEmpty(pathToPhoto)) {
            File file = new File(pathToPhoto);
            body = RequestBody.create(MediaType.parse("image/*"), ImageUtils.compressFile(file).toByteArray());
        }

        App
                .getInstance()
                .getApiService()
                .updateProfile(body, nameOf, statusOf, surnameOf, numberOf, urlOf, currencyOf, mileageT, vkTextOf, instaTextOf, twitterTextOf, youtubeTextOf, descriptionOf, lang, visibility)
                .enqueue(new ArbaCallback<BaseResponse>() {
                    // This callback is created without a view, so failures come through
                    // onFailureWithoutView, which hides the progress.
                    @Override
                    public void onFailureWithoutView() {
                        view.hideProgress();
                    }

                    @Override
                    public void onResponse(Response<BaseResponse> response) {
                        view.hideProgress();
                        view.showProfileError();
                    }
                });
    }


    /**
     * Sends the stored push token with the stored language code. The callback is given a null view
     * and ignores the response.
     */
    public void updatePushToken() {
        PrefsStore prefs = App.getInstance().getPrefs();
        App.getInstance().getApiService()
                .updatePushToke(prefs.getValue(), prefs.getLangCode())
                .enqueue(new ArbaCallback<BaseResponse>(null) {
                    @Override
                    public void onResponse(Response<BaseResponse> response) {
                    }
                });
    }



    /**
     * Any response, whatever its status, hides progress and switches the view to profile editing.
     */
    public void deleteProfile() {
        view.showProgress();
        App.getInstance().getApiService().deleteProfile().enqueue(new ArbaCallback<BaseResponse>(view) {
            @Override
            public void onResponse(Response<BaseResponse> response) {
                view.hideProgress();
                view.showEditProfile();
            }
        });
    }

    /**
     * The body is passed on unchecked, so the view may receive null.
     */
    public void loadProfile() {
        App.getInstance().getApiService().getProfileData().enqueue(new ArbaCallback<ProfileModel>(view) {
            @Override
            public void onResponse(Response<ProfileModel> response) {
                view.showProfile(response.body());
            }
        });
    }


    /**
     * The follow button is enabled exactly when the server's status flag is true.
     */
    private void handleStatus(ExtendedResponse statusResponse) {
        view.setFollowButtonEnabled(statusResponse.isStatus());
    }

    /**
     * Returning to the current nickname re-enables the button and drops the value before
     * validation or a server call; any other text passes on.
     */
    private boolean checkNicknameChanged(CharSequence txt) {
        if (currentNickname.contentEquals(txt.toString())) {
            view.setFollowButtonEnabled(true);
            return false;
        }
        return true;
    }

    /**
     * Invalid usernames disable the button and stop here, so they never reach the server.
     */
    private boolean validateInput(CharSequence editText) {
        boolean result = com.melvania.arba.utils.TextUtils.isValidUsername(editText.toString());
        view.setFollowButtonEnabled(result);
        return result;
    }

    public void observeNickname(Observable<CharSequence> observable) {
        // Disposing the old pipeline keeps two streams from driving the same button.
        if (searchSubscription != null && !searchSubscription.isDisposed()) {
            searchSubscription.dispose();
        }

        // Debounce typing, skip unchanged or invalid nicknames, then ask the server whether the nickname is free
        searchSubscription = observable.debounce(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .filter(this::checkNicknameChanged)
                .filter(this::validateInput)
                .map(CharSequence::toString)
                .switchMap(s -> App.getInstance().getRxApi().ifUserUnique(s.trim()).subscribeOn(Schedulers.io()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleStatus, e -> com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e));
    }
}
