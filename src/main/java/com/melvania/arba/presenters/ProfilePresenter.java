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
import com.melvania.arba.utils.TextUtils2;

import i.a.k_2;
import i.a.w.c.a;

import java.io.File;
import java.util.concurrent.TimeUnit;

import k.b0;
import k.h0;

import n.t;

public class ProfilePresenter extends BasePresenter<ProfileView> {

    /**
     * Stays empty until setCurrentNickname is called. Typed text equal to this value re-enables
     * the button without a server check.
     */
    private String currentNickname = "";
    private i.a.x.c searchSubscription;

    public ProfilePresenter(ProfileView view) {
        super(view);
    }

    @Override
    public void init() {
    }

    public void clearPushToken() {
        String userId = String.valueOf(App.getInstance().getPrefs().getUserId());
        String pushTokenId = App.getInstance().getPrefs().getValue();
        // Without a stored token there is nothing to remove, so no request is sent.
        if (pushTokenId.isEmpty()) {
            return;
        }

        App.getInstance().getApiService().removePushToken(userId, pushTokenId)
                .Y(new ArbaCallback<BaseResponse>(view) {
                    @Override
                    public void onResponse(t<BaseResponse> response) {
                    }
                });
    }

    public void setCurrentNickname(String currentNickname) {
        this.currentNickname = currentNickname;
    }

    public void updateProfile2(String pathToPhoto, String name, int status, String surname, String number, String url, int currencyId, String mileageType, String description,
                               String vkText, String instaText, String twitterText, String youtubeText, String languageCode, int visibility) {
        view.showProgress();

        // Prefs are written before the request is sent, so the local mileage and currency change
        // even if the upload fails.
        App.getInstance().getPrefs().setMileageType(mileageType);
        App.getInstance().getPrefs().setCurrencyId(currencyId);
        String currency = Currency.getCurrencyCode(currencyId, App.getInstance().getPrefs().getCurrencies());
        // A currency id with no known code falls back to the upper-cased all_currency_eur string.
        currency = currency != null ? currency : view.getContext().getString(R.string.all_currency_eur).toUpperCase();
        App.getInstance().getPrefs().setCurrencyType(currency);

        // Each text field is sent as its own text/plain part.
        h0 nameOf = h0.d(b0.d("text/plain"), name);
        h0 surnameOf = h0.d(b0.d("text/plain"), surname);
        h0 numberOf = h0.d(b0.d("text/plain"), number);
        h0 urlOf = h0.d(b0.d("text/plain"), url);
        h0 currencyOf = h0.d(b0.d("text/plain"), String.valueOf(currencyId));
        h0 mileageT = h0.d(b0.d("text/plain"), mileageType);
        h0 description2 = h0.d(b0.d("text/plain"), description);
        h0 statusOf = h0.d(b0.d("text/plain"), String.valueOf(status));
        h0 vkText2 = h0.d(b0.d("text/plain"), vkText);
        h0 instaText2 = h0.d(b0.d("text/plain"), instaText);
        h0 twitterText2 = h0.d(b0.d("text/plain"), twitterText);
        h0 youtubeText2 = h0.d(b0.d("text/plain"), youtubeText);
        // A null language code is sent as "en".
        String langCode = languageCode == null ? "en" : languageCode;
        h0 lang = h0.d(b0.d("text/plain"), langCode);

        h0 body = null;
        // The photo part exists only for a non-empty path; otherwise it stays null. The image is
        // compressed before upload.
        if (!TextUtils.isEmpty(pathToPhoto)) {
            File file = new File(pathToPhoto);
            body = h0.f(b0.d("image/*"), ImageUtils.compressFile(file).toByteArray());
        }

        App
                .getInstance()
                .getApiService()
                .updateProfile(body, nameOf, statusOf, surnameOf, numberOf, urlOf, currencyOf, mileageT, vkText2, instaText2, twitterText2, youtubeText2, description2, lang, visibility)
                .Y(new ArbaCallback<BaseResponse>() {
                    @Override
                    public void onFailureWithoutView() {
                        view.hideProgress();
                    }

                    @Override
                    public void onResponse(t<BaseResponse> response) {
                        view.hideProgress();
                        view.showProfileError();
                    }
                });
    }


    public void updatePushToken() {
        PrefsStore prefs = App.getInstance().getPrefs();
        App.getInstance().getApiService()
                .updatePushToke(prefs.getValue(), prefs.getLangCode())
                .Y(new ArbaCallback<BaseResponse>(null) {
                    @Override
                    public void onResponse(t<BaseResponse> response) {
                    }
                });
    }



    public void deleteProfile2() {
        view.showProgress();
        App.getInstance().getApiService().deleteProfile().Y(new ArbaCallback<BaseResponse>(view) {
            @Override
            public void onResponse(t<BaseResponse> response) {
                view.hideProgress();
                view.showEditProfile();
            }
        });
    }

    public void loadProfile() {
        App.getInstance().getApiService().getProfileData().Y(new ArbaCallback<ProfileModel>(view) {
            @Override
            public void onResponse(t<ProfileModel> response) {
                // The result goes to showProfile as is, even when it is null.
                view.showProfile(response.a());
            }
        });
    }


    private void handleStatus(ExtendedResponse statusResponse) {
        // The button state follows the status the server returns for the nickname.
        view.setFollowButtonEnabled(statusResponse.isStatus());
    }

    /**
     * Returning false drops the text from the stream, so unchanged nicknames never reach the
     * server.
     */
    private boolean checkNicknameChanged(CharSequence txt) {
        if (currentNickname.contentEquals(txt.toString())) {
            view.setFollowButtonEnabled(true);
            return false;
        }
        return true;
    }

    /**
     * Invalid text disables the button and is dropped before the uniqueness check.
     */
    private boolean validateInput(CharSequence editText) {
        boolean result = TextUtils2.isValidUsername(editText.toString());
        view.setFollowButtonEnabled(result);
        return result;
    }

    public void observeNickname(k_2<CharSequence> observable) {
        if (searchSubscription != null && !searchSubscription.k()) {
            searchSubscription.f();
        }

        // Debounce typing, skip unchanged or invalid nicknames, then ask the server whether the nickname is free
        searchSubscription = observable.v(300, TimeUnit.MILLISECONDS, a.a())
                .F(this::checkNicknameChanged)
                .F(this::validateInput)
                .Q(CharSequence::toString)
                .k0(s -> App.getInstance().getValidator().ifUserUnique(s.trim()).i0(i.a.e0.a.c()))
                .S(a.a())
                .e0(this::handleStatus, e -> com.google.firebase.crashlytics.g_2.a().d(e));
    }
}
