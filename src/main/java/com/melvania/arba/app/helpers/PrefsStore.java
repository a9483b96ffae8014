/*
 * Keeps the signed-in user's settings, flags and cached lists in two SharedPreferences files: the
 * default file holds nearly everything, and a "settings" file holds only the LANG and SYSTEM_LANG
 * keys. Reads fall back to a fixed default when a key is absent. Lists and maps are stored as Gson
 * JSON strings, and nearly all writes use apply(). clearSession empties three database stores and
 * the default file but leaves the settings file, so the chosen languages outlive a logout. As a
 * ScreenCallback it also stores the user id, privacy flag, name and device token, and supplies the
 * push token.
 */
package com.melvania.arba.app.helpers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.SparseArray;

import com.melvania.arba.App;
import com.melvania.arba.api.models.Currency;
import com.melvania.arba.api.models.direct_msg_models.DirectMsgData;
import com.melvania.arba.device.ScreenCallback;
import com.melvania.arba.auth.screens.AuthActivity;
import com.melvania.arba.language.Language;
import com.google.firebase.messaging.FirebaseMessaging;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrefsStore implements ScreenCallback {

    /**
     * The app's default SharedPreferences; clearSession wipes this file.
     */
    private SharedPreferences defaultPrefs;
    /**
     * Separate "settings" file holding only the two language keys; nothing in this class clears
     * it.
     */
    private SharedPreferences settingsPrefs;

    PrefsStore(Context context) {
        defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        settingsPrefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public String getDeviceToken() {
        return defaultPrefs.getString("device_token", "");
    }

    public Language getSystemLang() {
        String lang = settingsPrefs.getString("SYSTEM_LANG", null);
        // The value is stored via Language.name(), so valueOf gets the constant back; a name no
        // longer in Language throws IllegalArgumentException. A missing or empty value gives null.
        return lang != null && !lang.isEmpty() ? Language.valueOf(lang) : null;
    }

    public void setRefreshPosts(boolean refreshPosts) {
        defaultPrefs.edit().putBoolean("REFRESH_POSTS", refreshPosts).apply();
    }

    public void setRefreshMembersCount(boolean refreshMembersCount) {
        defaultPrefs.edit().putBoolean("REFRESH_MEMBERS_COUNT", refreshMembersCount).apply();
    }

    public void setRefreshChannel(boolean refreshChannel) {
        defaultPrefs.edit().putBoolean("REFRESH_CHANNEL", refreshChannel).apply();
    }

    public void setSystemLang(Language lang) {
        // lang must be non-null, since name() is called on it.
        settingsPrefs.edit().putString("SYSTEM_LANG", lang.name()).apply();
    }

    public boolean isRefreshPosts() {
        return defaultPrefs.getBoolean("REFRESH_POSTS", false);
    }

    public boolean isRefreshMembersCount() {
        return defaultPrefs.getBoolean("REFRESH_MEMBERS_COUNT", false);
    }

    public boolean isRefreshChannel() {
        return defaultPrefs.getBoolean("REFRESH_CHANNEL", false);
    }

    public boolean isRefreshHome() {
        return defaultPrefs.getBoolean("refresh_home", false);
    }

    public void setCampaignDeepLink(String campaignDeepLink) {
        defaultPrefs.edit().putString("campaign_deep_link", campaignDeepLink).apply();
    }

    public String getCampaignDeepLink() {
        return defaultPrefs.getString("campaign_deep_link", null);
    }

    public void setEmail(String email) {
        defaultPrefs.edit().putString("email", email).apply();
    }

    public void setTutShownVersion(int versionCode) {
        defaultPrefs.edit().putInt("tut_shown_vrsn", versionCode).apply();
    }

    public void setPostId(int postId) {
        defaultPrefs.edit().putInt("post_id", postId).apply();
    }

    public void setRefreshHome(boolean refreshExpenses) {
        defaultPrefs.edit().putBoolean("refresh_home", refreshExpenses).apply();
    }

    public void setSharing(boolean sharing) {
        defaultPrefs.edit().putBoolean("sharing", sharing).apply();
    }


    public void setUserDialogs(List<DirectMsgData> users) {
        GsonBuilder builder = new GsonBuilder();
        builder.serializeNulls();
        builder.setPrettyPrinting();
        Gson gson = builder.create();

        // serializeNulls keeps null fields of each item in the JSON, and pretty printing only adds
        // whitespace.
        defaultPrefs.edit().putString("user_dialogs", gson.toJson(users)).apply();
    }

    public void setLat(double lat) {
        // SharedPreferences has no double type, so the exact 64 bits go in as a long; read them
        // back with Double.longBitsToDouble(getLong("lat", ...)). For example, 0.0 is stored as
        // 0L.
        defaultPrefs.edit().putLong("lat", Double.doubleToRawLongBits(lat)).apply();
    }

    public String getEmail() {
        return defaultPrefs.getString("email", "");
    }

    public void setLng(double lng) {
        defaultPrefs.edit().putLong("lng", Double.doubleToRawLongBits(lng)).apply();
    }

    public void setLocationTimeout(int timeout) {
        defaultPrefs.edit().putInt("location_timeout", timeout).apply();
    }

    public String getName() {
        return defaultPrefs.getString("name", "");
    }

    public void setPassword(String password) {
        // The password is not kept on the device; a copy saved by an earlier version is removed.
        defaultPrefs.edit().remove("password").apply();
    }

    public void setPushToken(String pushToken) {
        defaultPrefs.edit().putString("push_token", pushToken).apply();
    }

    public void setTimeZone(long timeZone) {
        defaultPrefs.edit().putLong("time_zone", timeZone).apply();
    }

    public void setFeedLocationId(int locationId) {
        defaultPrefs.edit().putInt("feed_location_id", locationId).apply();
    }

    public void setModerator(boolean moderator) {
        // commit() writes to disk on the calling thread before returning, unlike the apply() used
        // elsewhere.
        defaultPrefs.edit().putBoolean("is_moderator", moderator).commit();
    }

    public void setGuest(boolean guest) {
        defaultPrefs.edit().putBoolean("GUEST", guest).apply();
    }

    public void setUsername(String username) {
        defaultPrefs.edit().putString("username", username).apply();
    }

    public void logout() {
        // Same as clearSession(true): it also deletes the FCM token and opens AuthActivity.
        clearSession(true);
    }

    /**
     * The anonymous AsyncTask keeps a reference to this PrefsStore until it finishes; the
     * annotation silences lint's warning about that.
     */
    @SuppressLint("StaticFieldLeak")
    public void clearSession(boolean startAuthActivity) {
        // The stores from getIncomesStore, getCategoryListStore and getBudgetStore are emptied on
        // the calling thread before any preference is touched.
        App.getComponent().getDatabaseHolder().getIncomesStore().deleteAll();
        App.getComponent().getDatabaseHolder().getCategoryListStore().clear();
        App.getComponent().getDatabaseHolder().getBudgetStore().clear();

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    // Runs on a background thread; a failure is only logged, so onPostExecute
                    // still runs.
                    com.google.firebase.installations.FirebaseInstallations.getInstance().delete();
                } catch (Exception e) {
                    Log.e("FCM", "Token delete exception: " + e.getMessage());
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // onPostExecute runs on the main thread after the background step. With
                // startAuthActivity false, as in clear() and setLoggedIn(false), the FCM token is
                // kept and no screen opens.
                if (startAuthActivity) {
                    FirebaseMessaging.getInstance().deleteToken();
                    Intent intent = new Intent(App.getComponent().getContext(), AuthActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK allows starting the activity from a Context that is
                    // not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    App.getComponent().getContext().startActivity(intent);
                }
            }
        }.execute();

        // The tutorial version survives the reset
        int oldTutVersion = getTutShownVersion();
        // This clear runs at once, usually before the background task finishes. The clear and the
        // later put are separate apply() edits, applied in call order, so the saved tutorial
        // version ends up back in place. If it was never set, 0 is written.
        defaultPrefs.edit().clear().apply();
        setTutShownVersion(oldTutVersion);
    }

    public void setAdvertisementCount(int value) {
        defaultPrefs.edit().putInt("ADVERTISEMENT_COUNT", value).apply();
    }

    public void setAvatar(String avatar) {
        defaultPrefs.edit().putString("avatar", avatar).apply();
    }

    public void setCurrencyId(int currencyId) {
        defaultPrefs.edit().putInt("currency_id", currencyId).apply();
    }

    public void setCurrencies(List<Currency> currencies) {
        // Unlike the dialogs and chat maps, no serializeNulls here, so null fields of a Currency
        // are left out of the JSON.
        GsonBuilder builder = new GsonBuilder();
        builder.setPrettyPrinting();
        Gson gson = builder.create();

        defaultPrefs.edit().putString("currencies", gson.toJson(currencies)).apply();
    }

    public String getCurrencyType() {
        return defaultPrefs.getString("currency_type", "USD");
    }

    public List<Currency> getCurrencies() {
        Gson gson = new Gson();
        String currencyJson = defaultPrefs.getString("currencies", null);
        // An absent key gives null rather than an empty list, unlike getUserDialogs.
        return currencyJson != null ?
                gson.fromJson(currencyJson, new TypeToken<List<Currency>>() {
                }.getType()) : null;
    }

    public void setCurrencyType(String type) {
        defaultPrefs.edit().putString("currency_type", type).apply();
    }

    public void setLocation(int type) {
        defaultPrefs.edit().putInt("location", type).apply();
    }

    public void setLocationName(String locationName) {
        defaultPrefs.edit().putString("location_name", locationName).apply();
    }

    public void setLocationUpdate(int value) {
        defaultPrefs.edit().putInt("location_update", value).apply();
    }

    public void setMileageType(String mileageType) {
        defaultPrefs.edit().putString("mileage_type", mileageType).apply();
    }

    public void setFollowStatus(String status) {
        defaultPrefs.edit().putString("follow_status", status).apply();
    }

    public void setDeepLinkData(int carId, String carName) {
        // The id and the name go in as two separate edits. getDeepLinkData treats the name as the
        // marker, so a pair with a null name reads back as absent.
        defaultPrefs.edit().putInt("deep_link_data_id", carId).apply();
        defaultPrefs.edit().putString("deep_link_data_name", carName).apply();
    }

    public void setLastOpenedMyCarId(int lastOpenedMyCarId) {
        defaultPrefs.edit().putInt("LAST_OPENED_MY_CAR_ID", lastOpenedMyCarId).apply();
    }

    public void setAfterNotification(boolean value) {
        defaultPrefs.edit().putBoolean("AFTER_NOTIFICATION", value).apply();
    }

    public void setLang(Language lang) {
        settingsPrefs.edit().putString("LANG", lang.name()).apply();
    }

    public void setChatLastMessages(Map<Integer, String> lastMessages) {
        GsonBuilder builder = new GsonBuilder();
        builder.serializeNulls();
        builder.setPrettyPrinting();
        Gson gson = builder.create();

        defaultPrefs.edit().putString("chat_last_messages", gson.toJson(lastMessages)).apply();
    }

    public void setDeepLinkFreeUrl(String url) {
        defaultPrefs.edit().putString("DEEP_LINK_FREE_URL", url).apply();
    }

    public void clearDeepLinkData() {
        defaultPrefs.edit().putInt("deep_link_data_id", -1).apply();
        // putString with null removes the key, so getDeepLinkData then returns null; the id is
        // reset to -1 as well.
        defaultPrefs.edit().putString("deep_link_data_name", null).apply();
    }

    public int getLocation() {
        return defaultPrefs.getInt("location", 0);
    }

    public int getLocationUpdate() {
        // Falls back to 15 when the key was never written or has been cleared by clearSession.
        return defaultPrefs.getInt("location_update", 15);
    }

    public String getLocationName() {
        return defaultPrefs.getString("location_name", "");
    }

    public String getFollowStatus() {
        return defaultPrefs.getString("follow_status", "");
    }

    public int getPostId() {
        // -1 is the default when no post id is saved; getLastOpenedMyCarId and
        // getPendingQuestionId use -1 the same way.
        return defaultPrefs.getInt("post_id", -1);
    }

    public boolean isSharing() {
        return defaultPrefs.getBoolean("sharing", false);
    }

    public List<DirectMsgData> getUserDialogs() {
        String json = defaultPrefs.getString("user_dialogs", null);

        if (json == null) return new ArrayList<>();

        Gson gson = new Gson();
        List<DirectMsgData> dialogs = gson.fromJson(json, new TypeToken<List<DirectMsgData>>() {
        }.getType());

        // Both a missing key and the stored JSON text null give an empty list, never null; for
        // example, after setUserDialogs(null) this returns an empty list.
        return dialogs != null ? dialogs : new ArrayList<>();
    }

    public int getUserId() {
        return defaultPrefs.getInt("user_id", 0);
    }

    public int getFeedLocationId() {
        return defaultPrefs.getInt("feed_location_id", 0);
    }

    public boolean isPrivate() {
        return defaultPrefs.getBoolean("is_private", false);
    }

    public boolean isModerator() {
        return defaultPrefs.getBoolean("is_moderator", false);
    }

    public boolean isGuest() {
        return defaultPrefs.getBoolean("GUEST", false);
    }

    public String getAvatar() {
        return defaultPrefs.getString("avatar", "");
    }

    public String getMileageType() {
        return defaultPrefs.getString("mileage_type", "km");
    }

    public int getCurrencyId() {
        // Currency id 1 and currency type "USD" are the defaults when nothing is saved, including
        // right after clearSession.
        return defaultPrefs.getInt("currency_id", 1);
    }

    public String getDeepLinkFreeUrl() {
        return defaultPrefs.getString("DEEP_LINK_FREE_URL", null);
    }

    public int getLastOpenedMyCarId() {
        return defaultPrefs.getInt("LAST_OPENED_MY_CAR_ID", -1);
    }

    public int getTimelineRegistrationMileage() {
        return defaultPrefs.getInt("timeline_registration_mileage", 0);
    }

    public SparseArray<String> getDeepLinkData() {
        // Example: after setDeepLinkData(12, "X") this returns a one-entry SparseArray mapping 12
        // to "X".
        int id = defaultPrefs.getInt("deep_link_data_id", -1);
        String name = defaultPrefs.getString("deep_link_data_name", null);

        if (name == null) return null;

        SparseArray<String> sparseArray = new SparseArray<>(1);
        sparseArray.put(id, name);

        return sparseArray;
    }

    public Map<Integer, String> getChatLastMessages() {
        String json = defaultPrefs.getString("chat_last_messages", null);

        if (json == null) return new HashMap<>();

        Gson gson = new Gson();

        // Gson writes the Integer keys as JSON strings, and the TypeToken turns them back into
        // Integers. Unlike getUserDialogs, a stored JSON null comes back as null, for example
        // after setChatLastMessages(null).
        return gson.fromJson(json, new TypeToken<Map<Integer, String>>() {
        }.getType());
    }

    public int getTutShownVersion() {
        return defaultPrefs.getInt("tut_shown_vrsn", 0);
    }

    public void setRefreshGarage(boolean refreshGarage) {
        defaultPrefs.edit().putBoolean("refresh_garage", refreshGarage).apply();
    }

    public void setRefreshEvents(boolean refreshEvents) {
        defaultPrefs.edit().putBoolean("refresh_events", refreshEvents).apply();
    }

    public boolean isRefreshGarage() {
        return defaultPrefs.getBoolean("refresh_garage", false);
    }

    public boolean isRefreshEvents() {
        return defaultPrefs.getBoolean("refresh_events", false);
    }

    public int getAdvertisementCount() {
        return defaultPrefs.getInt("ADVERTISEMENT_COUNT", 10);
    }

    /**
     * In this class user_id, is_private, name and device_token are written only through the
     * ScreenCallback methods below; device_token is also what getAuthToken and isLoggedIn read.
     */
    @Override
    public void onCode(int code) {
        defaultPrefs.edit().putInt("user_id", code).apply();
    }

    @Override
    public void onToggle(boolean toggle) {
        defaultPrefs.edit().putBoolean("is_private", toggle).apply();
    }

    @Override
    public void onFirstText(String text) {
        defaultPrefs.edit().putString("name", text).apply();
    }

    @Override
    public void onSecondText(String text) {
        defaultPrefs.edit().putString("device_token", text).apply();
    }

    public String getLangCode() {
        Language lang = getLang();

        // With no LANG saved, Language.ENGLISH's code is used instead.
        return lang == null ? Language.ENGLISH.getCode() : lang.getCode();
    }

    public Language getLang() {
        String lang = settingsPrefs.getString("LANG", null);
        return lang != null && !lang.isEmpty() ? Language.valueOf(lang) : null;
    }

    @Override
    public String getValue() {
        // The push token saved by setPushToken is what this callback and getPushToken return.
        return defaultPrefs.getString("push_token", "");
    }

    // The names callers use for the settings above.
    public String getLanguage() { return getLangCode(); }
    public void setLanguage(Language lang) { setLang(lang); }
    public void setDefaultLanguage(Language lang) { setSystemLang(lang); }
    public String getCurrency() { return getCurrencyType(); }
    public String getCurrencyCode() { return getCurrencyType(); }
    public int getDefaultCurrencyId() { return getCurrencyId(); }
    public String getDistanceUnit() { return getMileageType(); }
    public String getDistanceUnits() { return getMileageType(); }
    public String getMileageUnit() { return getMileageType(); }
    public String getMileageUnits() { return getMileageType(); }
    public void setMileage(String mileageType) { setMileageType(mileageType); }
    public int getCurrentUserId() { return getUserId(); }
    public String getUserName() { return getName(); }
    public void setUserName(String name) { onFirstText(name); }
    public void setName(String name) { onFirstText(name); }
    public String getPushToken() { return getValue(); }
    public void setFcmToken(String pushToken) { setPushToken(pushToken); }
    public void setUserEmail(String email) { setEmail(email); }
    public String getAuthToken() { return getDeviceToken(); }
    public String getUserToken() { return getDeviceToken(); }
    /**
     * Logged in means a non-empty device token; clearSession removes it, and the "" default then
     * makes this false.
     */
    public boolean isLoggedIn() { return !getDeviceToken().isEmpty(); }
    /**
     * Only false does anything: it runs clearSession(false), which opens no screen, then calls
     * clearGarage() on the store from getCurrentUser(). True is ignored.
     */
    public void setLoggedIn(boolean loggedIn) { if (!loggedIn) { clear(); getCurrentUser().clearGarage(); } }
    public boolean isRestricted() { return isGuest(); }
    public boolean isPostingAllowed() { return !isGuest(); }
    /**
     * These permission checks all read the same is_moderator flag that setModerator and
     * setPoliceStatus write.
     */
    public boolean isPostClickEnabled() { return isModerator(); }
    public boolean canEditPosts() { return isModerator(); }
    public boolean isShowOwnerActions() { return isModerator(); }
    public void setPoliceStatus(boolean police) { setModerator(police); }
    public boolean isArbaPoliceVisible() { return isModerator(); }
    public void clear() { clearSession(false); }
    public void saveTutorialVersion(int versionCode) { setTutShownVersion(versionCode); }
    /**
     * setPassword only removes any stored password, so data is kept here just as the email (or, in
     * the next method, as the name).
     */
    public void setLoginData(String data) { setEmail(data); setPassword(data); }
    public void setRegistrationData(String data) { onFirstText(data); setPassword(data); }
    /**
     * Each group of aliases shares one key: the garage names all read or write refresh_garage, so
     * a value set through one is seen through all the others.
     */
    public boolean isGarageStale() { return isRefreshGarage(); }
    public void setGarageStale(boolean value) { setRefreshGarage(value); }
    public boolean isGarageChanged() { return isRefreshGarage(); }
    public void setGarageChanged(boolean value) { setRefreshGarage(value); }
    public boolean isGarageUpdateNeeded() { return isRefreshGarage(); }
    public void setGarageUpdateNeeded(boolean value) { setRefreshGarage(value); }
    public boolean isGarageRefreshNeeded() { return isRefreshGarage(); }
    public void setGarageRefreshNeeded(boolean value) { setRefreshGarage(value); }
    public void setPostsChanged(boolean value) { setRefreshPosts(value); }
    public void setPostsOutdated(boolean value) { setRefreshPosts(value); }
    public void setBlogOutdated(boolean value) { setRefreshPosts(value); }
    public boolean isJournalUpdateNeeded() { return isRefreshPosts(); }
    public void setJournalUpdateNeeded(boolean value) { setRefreshPosts(value); }
    public void setChannelsChanged(boolean value) { setRefreshChannel(value); }
    public void setChannelsOutdated(boolean value) { setRefreshChannel(value); }
    public void setNeedsChannelsUpdate(boolean value) { setRefreshChannel(value); }
    public boolean isFeedUpdateNeeded() { return isRefreshHome(); }
    public void setFeedUpdateNeeded(boolean value) { setRefreshHome(value); }
    public void setFeedOutdated(boolean value) { setRefreshHome(value); }
    public void refresh() { setRefreshEvents(true); }
    public boolean isSharingEnabled() { return isSharing(); }
    public void setSharingEnabled(boolean sharing) { setSharing(sharing); }
    public boolean isLocationSharingEnabled() { return isSharing(); }
    public void setLocationSharingEnabled(boolean sharing) { setSharing(sharing); }
    public boolean isLocationSharingActive() { return isSharing(); }
    public boolean isLocationEnabled() { return isSharing(); }
    public void setLatitude(double lat) { setLat(lat); }
    public void setLongitude(double lng) { setLng(lng); }
    public int getLocationUpdateInterval() { return getLocationUpdate(); }
    public int getCurrentCarId() { return getLastOpenedMyCarId(); }
    public void setCurrentCarId(int carId) { setLastOpenedMyCarId(carId); }
    public void setSelectedCarId(int carId) { setLastOpenedMyCarId(carId); }
    public List<DirectMsgData> getDirectMessages() { return getUserDialogs(); }
    public void setDirectMessages(List<DirectMsgData> users) { setUserDialogs(users); }
    public List<DirectMsgData> getUserDialogsIds() { return getUserDialogs(); }
    public String getPendingUrl() { return getDeepLinkFreeUrl(); }
    public void setPendingUrl(String url) { setDeepLinkFreeUrl(url); }
    public SparseArray<String> getPendingPushTargets() { return getDeepLinkData(); }
    public void clearPendingPushes() { clearDeepLinkData(); }
    public void setPushHandled(boolean value) { setAfterNotification(value); }
    public int getPendingPostId() { return getPostId(); }
    public void setPendingPostId(int postId) { setPostId(postId); }
    public int getLastOpenedPostId() { return getPostId(); }
    public void setLastOpenedPostId(int postId) { setPostId(postId); }
    public int getRegionId() { return getFeedLocationId(); }
    public int getHomeCountryId() { return getFeedLocationId(); }
    public void setHomeCountryId(int locationId) { setFeedLocationId(locationId); }
    public int getLocationId() { return getFeedLocationId(); }
    public int getAdInterval() { return getAdvertisementCount(); }
    /**
     * Example: with no LANG saved and guest false, this gives "lang=", then the English code, then
     * ", guest=false".
     */
    public String getHeaderInfo() { return "lang=" + getLangCode() + ", guest=" + isGuest(); }
    public String getSessionInfo() { return getHeaderInfo(); }

    // Settings no other name keeps.
    public boolean isPremiumUser() { return defaultPrefs.getBoolean("premium_user", false); }
    /**
     * isPremiumUser above, isMuteLocked and getTagsQuery read keys that have no setter in this
     * class, so here they give false, false and "" until those keys are written.
     */
    public boolean hasFullAccess() { return isPremiumUser(); }
    public boolean hasPrivateChannelsAccess() { return isPremiumUser(); }
    /**
     * Returns the int under timeline_registration_mileage, with a default of 0.
     */
    public int getPurchased() { return getTimelineRegistrationMileage(); }
    public boolean isMuteLocked() { return defaultPrefs.getBoolean("mute_locked", false); }
    public String getTagsQuery() { return defaultPrefs.getString("tags_query", ""); }
    public String getSavedSearchQuery() { return defaultPrefs.getString("saved_search_query", ""); }
    public void setSavedSearchQuery(String query) { defaultPrefs.edit().putString("saved_search_query", query).apply(); }
    public int getPendingQuestionId() { return defaultPrefs.getInt("pending_question_id", -1); }
    public void setPendingQuestionId(int questionId) { defaultPrefs.edit().putInt("pending_question_id", questionId).apply(); }
    public void setHasNewPush(boolean value) { defaultPrefs.edit().putBoolean("has_new_push", value).apply(); }
    public void setPoliceAlert(boolean value) { defaultPrefs.edit().putBoolean("police_alert", value).apply(); }
    public void setUpdated(boolean value) { setRefreshMembersCount(value); }
    /**
     * Both ignore their argument and just set the posts refresh flag to true.
     */
    public void onCommentsChanged(int companyId) { setRefreshPosts(true); }
    public void clearPost(int postId) { setRefreshPosts(true); }
    public boolean isChannelRefreshNeeded() { return isRefreshChannel(); }
    public void setChannelRefreshNeeded(boolean value) { setRefreshChannel(value); }
    public Map<Integer, String> getLastMessageDates() { return getChatLastMessages(); }
    /**
     * Resolved through App's component on every call, not cached in this object.
     */
    public com.melvania.arba.db.dao.GarageStore getCurrentUser() { return App.getComponent().db().getCurrentUser(); }
}
