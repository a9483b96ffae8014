/*
 * Builds and launches Android intents for sharing, maps, the Play Store, browsers, email, the
 * dialer, Telegram, Instagram and YouTube. Most methods create an implicit ACTION_VIEW or
 * ACTION_SEND intent and start it at once, and some catch ActivityNotFoundException to show a
 * toast or fall back. shareMediaToApps builds a custom chooser from two in-app LabeledIntents plus
 * one targeted intent per installed whitelisted app, using containsPackage to drop repeats.
 * buildStaticMapUrl only returns a URL string.
 */
package com.melvania.arba.utils;

import timber.log.Timber;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.widget.Toast;

import com.melvania.arba.App;
import com.melvania.arba.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IntentUtils {

    /**
     * Only these packages get a direct target in shareMediaToApps. Entries are lowercase because
     * the resolved package name is lowercased before this case-sensitive lookup.
     */
    private final static List<String> SUPPORTED_SHARE_PACKAGES = new ArrayList<>(
            Arrays.asList(
                    "com.instagram.android",
                    "com.facebook.katana",
                    "org.telegram.messenger",
                    "com.whatsapp"
            )
    );

    public interface FileCallback {
        void accept(File file);
    }

    /**
     * Compares each intent's explicit package ignoring case. Intents built from a component have a
     * null package and never match, because equalsIgnoreCase returns false for null.
     */
    private static boolean containsPackage(List<Intent> intents, String pkg) {
        for (Intent intent : intents) {
            if (pkg.equalsIgnoreCase(intent.getPackage()))
                return true;
        }
        return false;
    }

    /**
     * Wraps the in-app clipboard activity, with the text in EXTRA_TEXT, as a LabeledIntent under
     * this app's package, with a null label and icon 0, so a chooser can list it next to external
     * apps.
     */
    public static Intent createClipboardIntent(Activity activity, String link) {
        Intent clipboardIntent = new Intent(activity, ShareToClipboardActivity.class);
        clipboardIntent.putExtra(Intent.EXTRA_TEXT, link);
        return new LabeledIntent(clipboardIntent, activity.getPackageName(), null, 0);
    }

    /**
     * A null or zero zoom falls back to 8. The coordinates appear twice, as the centre and as a
     * red marker; %7C is the URL-encoded '|'. Example: 40.1, 44.5 with no zoom gives
     * center=40.1,44.5&zoom=8. A null coordinate throws on toString.
     */
    public static String buildStaticMapUrl(Context context, Double latitude, Double longitude, Integer zoom) {
        if (zoom == null || zoom == 0)
            zoom = 8;

        String url = "https://maps.googleapis.com/maps/api/staticmap?center=" + latitude
                .toString() + "," + longitude.toString() + "&zoom=" + zoom + "&markers=color:red%7Clabel:%7C" + latitude
                .toString() + "," + longitude.toString() + "&size=640x400&key=YOUR_GOOGLE_MAPS_API_KEY";
        Timber.d("GoogleImageUrl: " + url);
        return url;
    }

    /**
     * The URI goes under the extra_path key, with a wildcard image or video MIME type. The grant
     * flags go with the intent so SaveToGalleryActivity can read and write the URI.
     */
    public static Intent createSaveToGalleryIntent(Context context, Uri path, boolean video) {
        Intent saveToGalleryIntent = new Intent(context, SaveToGalleryActivity.class);
        saveToGalleryIntent.putExtra("extra_path", path);
        saveToGalleryIntent.putExtra("extra_media_type", video ? "video/*" : "image/*");
        saveToGalleryIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return new LabeledIntent(saveToGalleryIntent, context.getPackageName(), null, 0);
    }

    public static void openGoogleMaps(Context context, Double latitude, Double longitude) {
        // An http maps URL with a daddr destination can be handled by any ACTION_VIEW handler. If
        // none exists, a toast is shown instead of crashing.
        Uri gmmIntentUri = Uri.parse("http://maps.google.com/maps?daddr=" + latitude + "," + longitude);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        try {
            context.startActivity(mapIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.text_no_google_map_app_found, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Example: 1.5, 2.5 and zoom 12 give geo:1.5,2.5?z=12&q=1.5,2.5, pinned to the Google Maps
     * package. Any failure, including a missing app, is only printed to the stack trace, so the
     * user sees nothing.
     */
    public static void openMapsNavigation(Context context, Double latitude, Double longitude, int zoom) {
        try {
            Uri navigationIntentUri = Uri.parse("geo:" + latitude + "," + longitude + "?z=" + zoom + "&q=" + latitude + "," + longitude);
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, navigationIntentUri);
            mapIntent.setPackage("com.google.android.apps.maps");
            context.startActivity(mapIntent);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Targets the Instagram app directly when it is installed. A NameNotFoundException leaves the
     * intent implicit, so a browser can open the web profile instead.
     */
    public static Intent createInstagramProfileIntent(Context context, String userName) {
        Timber.d("newInstagramProfileIntent");
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("http://instagram.com/_u/" + userName));

        try {
            if (context.getPackageManager().getPackageInfo("com.instagram.android", 0) != null) {
                intent.setPackage("com.instagram.android");
            }
        } catch (PackageManager.NameNotFoundException e) {
            Timber.e(e);
        }
        return intent;
    }

    /**
     * Tries the market: scheme first, then falls back to the web store URL. The fallback start is
     * not wrapped in a try.
     */
    public static void openPlayStore(Context context) {
        try {
            context.startActivity(buildMarketIntent("market://details", context));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(buildMarketIntent("https://play.google.com/store/apps/details", context));
        }
    }

    /**
     * Prefers Chrome by package. Clearing the package lets the system pick any browser, and that
     * retry lets ActivityNotFoundException propagate if nothing handles the URL.
     */
    public static void openInChrome(String url, Context context) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage("com.android.chrome");
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // Chrome is probably not installed
            // Try with the default browser
            intent.setPackage(null);
            context.startActivity(intent);
        }
    }

    private static Intent buildMarketIntent(String urlPrefix, Context context) {
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", urlPrefix, context.getPackageName())));
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        return marketIntent;
    }

    public static void shareText(Context context, String text) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Arba channel");
        // The text is turned into a post link before sharing.
        sendIntent.putExtra(Intent.EXTRA_TEXT, AppUtils.buildPostUrl(text));
        context.startActivity(Intent.createChooser(sendIntent, "Share"));
    }

    /**
     * The list always starts with the clipboard intent, which carries postId rather than linkUrl,
     * and the save-to-gallery intent. One targeted ACTION_SEND is then added per resolved app that
     * is whitelisted.
     */
    public static void shareMediaToApps(Activity activity, Uri contentUri, String postId, String linkUrl, boolean isVideo) {
        List<Intent> targetedShareIntents = new ArrayList<>();

        targetedShareIntents.add(createClipboardIntent(activity, postId));
        targetedShareIntents.add(createSaveToGalleryIntent(activity, contentUri, isVideo));

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(isVideo ? "video/*" : "image/*");
        List<ResolveInfo> resInfo = activity.getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);

        for (ResolveInfo resolveInfo : resInfo) {
            String packageName = resolveInfo.activityInfo.packageName.toLowerCase();

            // One package can expose several matching activities, so after the first, later ones
            // are skipped and each app appears once.
            if (containsPackage(targetedShareIntents, packageName)) {
                // Dupe
                continue;
            }

            if (!SUPPORTED_SHARE_PACKAGES.contains(packageName))
                continue;

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType(isVideo ? "video/*" : "image/*");
            intent.putExtra(Intent.EXTRA_STREAM, contentUri);
            intent.putExtra(Intent.EXTRA_TEXT, linkUrl);
            intent.setPackage(packageName);
            // Read access is granted to the target package explicitly through the application
            // context, and the intent also carries the read-grant flag.
            App.getComponent().getContext().grantUriPermission(packageName, contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED |
                    Intent.FLAG_GRANT_READ_URI_PERMISSION);

            targetedShareIntents.add(intent);
        }

        // The first app-specific intent becomes the chooser's main target; otherwise the clipboard one
        Intent chooserIntent = Intent.createChooser(targetedShareIntents.size() > 2 ? targetedShareIntents.remove(2) :
                targetedShareIntents.get(0), "");

        // The entries left in the list become extra targets. Example: [clipboard, gallery, A, B]
        // makes A the main target and [clipboard, gallery, B] the extras. With no matched app,
        // clipboard is both the main target and the first extra, because get(0) does not remove
        // it.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[0]));
        chooserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        activity.startActivity(chooserIntent);
    }

    /**
     * Shares the text unchanged, unlike shareText, which turns it into a post URL.
     */
    public static void shareAppText(Context context, String text) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "ARBA mobile app");
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(sendIntent, "Share"));
    }

    public static void sendEmail(Context context, String address, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:")); // only email apps should handle this
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Each null argument is simply left out of the intent.
        if (address != null)
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        if (subject != null)
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        if (text != null)
            intent.putExtra(Intent.EXTRA_TEXT, text);

        // When no activity resolves, the method returns silently instead of throwing.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }

    public static void openInstagramProfile(Context context, String userName) {
        try {
            // setFlags replaces any flags already set. Any exception from starting the activity is
            // logged and swallowed.
            context.startActivity(createInstagramProfileIntent(context, userName).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    public static void dialPhone(Context context, String phone) {
        final Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        // ACTION_DIAL only pre-fills the dialer and places no call. A missing dialer shows a
        // toast.
        dialIntent.setData(Uri.parse("tel:" + phone));
        try {
            context.startActivity(dialIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.text_no_tel_app_found, Toast.LENGTH_SHORT).show();
        }
    }

    public static void openTelegram(Context context, String string) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://telegram.me/" + string));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openLink(Context context, String link) {
        if (link == null) {
            App.getComponent().getMessageHelper().showMessage(R.string.invalid_link);
            return;
        }

        if (!link.startsWith("http://") && !link.startsWith("https://")) {
            link = "http://".concat(link);
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(link));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openYoutubeVideo(Context context, String linkOrId, boolean isChannel) {
        if (linkOrId == null || linkOrId.isEmpty()) {
            App.getComponent().getMessageHelper().showText("empty link");
            return;
        }

        String link = linkOrId;
        // Anything starting with "http" opens as given. Otherwise only the part from the last
        // slash on is kept, slash included: "foo/bar" keeps "/bar", which is appended to the base
        // URL plus the channel or user path.
        if (!link.startsWith("http")) {
            int lastSlashIndex = linkOrId.lastIndexOf("/");
            if (lastSlashIndex != -1)
                linkOrId = linkOrId.substring(lastSlashIndex);

            link = YoutubeUrls.YOUTUBE_BASE_URL
                    .concat(isChannel ? YoutubeUrls.CHANNEL_PATH : YoutubeUrls.USER_PATH)
                    .concat(linkOrId);
        }

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.text_wrong_youtube_link, Toast.LENGTH_SHORT).show();
        }
    }

    public static void openYoutubeLink(Context context, String link) {
        // Opens the link exactly as given, without the path building of openYoutubeVideo. A null
        // link is ignored silently.
        if (link == null)
            return;

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.text_wrong_youtube_link, Toast.LENGTH_SHORT).show();
        }
    }


}
