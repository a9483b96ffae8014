package com.melvania.arba.utils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import timber.log.Timber;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.OpenableColumns;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.BlockModel;
import com.melvania.arba.api.models.PostModel;
import com.melvania.arba.api.models.QuestionsCommentModel;
import com.melvania.arba.download.FileLoadPresenter;
import com.melvania.arba.mvp2.BasePresenter;
import com.melvania.arba.player.ExoPlayerActivity;

import com.ablanco.zoomy.Zoomy;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.MINUTES;

public class AppUtils {
    /**
     * Created when the class is first loaded, so the App component must already be set up before
     * any method here is called.
     */
    private static Vibrator vibrator =
            (Vibrator) App.getComponent().getContext().getSystemService(Context.VIBRATOR_SERVICE);

    private static String uniqueId = null;

    /**
     * The share click is wired only after the bitmap arrives, so tapping ivShare before the image
     * has loaded does nothing.
     */
    public static void loadMediaImage(Activity activity, BasePresenter presenter, ImageView image, String url, String downloadVideoUrl,
                                      String beautifiedContent, boolean hasVideo, boolean isPortrait, ImageView ivShare) {
        // Clears the previous drawable so a reused view shows nothing until the new bitmap is set.
        image.setImageDrawable(null);
        ivShare.setOnClickListener(null);
        Glide
                .with(image.getContext())
                .asBitmap()
                .load(url)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .apply(hasVideo && isPortrait ? RequestOptions.centerCropTransform() : RequestOptions.fitCenterTransform())
                .into(new BitmapImageViewTarget(image) {
                    @Override
                    protected void setResource(Bitmap bitmap) {
                        image.setImageBitmap(bitmap);
                        // The bitmap passed on here is the one just loaded, so sharing uses
                        // exactly what is on screen.
                        setupShareClick(activity, presenter, bitmap, url, downloadVideoUrl, beautifiedContent, ivShare, hasVideo);
                    }
                });
    }

    public static void loadBitmap(ImageView holder, Bitmap bitmap, boolean centerCrop) {
        holder.setImageDrawable(null);
        Glide.with(holder.getContext())
                .asBitmap()
                .load(bitmap)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE))
                .apply(centerCrop ? RequestOptions.centerCropTransform() : RequestOptions.fitCenterTransform())
                .into(holder);
    }

    public static void loadImageUrl(ImageView holder, String url, Boolean centerCrop) {
        holder.setImageDrawable(null);
        Glide.with(holder.getContext())
                .asBitmap()
                .load(url)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE))
                .apply(centerCrop != null && centerCrop ? RequestOptions.centerCropTransform() : RequestOptions.fitCenterTransform())
                .into(holder);
    }

    /**
     * Ultra short tick-tock
     */
    public static void vibrateShort() {
        // 16 ms is roughly one frame at 60 Hz, short enough to feel like a tick.
        vibrate(16);
    }

    /**
     * Make short tick-tock effect, duration sets length
     */
    public static void vibrate(int duration) {
        // Devices without a vibrator return silently.
        if (!vibrator.hasVibrator()) {
            return;
        }
        // VibrationEffect exists only from API 26; older devices use the millisecond overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(duration, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(duration);
        }
    }

    /**
     * Converts date from one format to other
     * @param dateString date in yyyy-MM-dd HH:mm:ss format
     * @param format output format
     * @return date formatted with [format]
     */
    public static String convertDateFormat(String dateString, String format) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = inputFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
            return dateString;
        }

        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(date);
    }

    /**
     * Binds a post block to its text, image and play button views
     * @param context is activity
     * @param image block image view
     * @param model gives block data
     */
    public static void bindBlock(Context context, ImageView image, ImageView playVideo,
                                 TextView bodyText, BlockModel model) {
        // All three views start hidden so a reused view never keeps a previous block's layout;
        // block types other than 1 to 5 stay fully hidden.
        bodyText.setVisibility(GONE);
        image.setVisibility(GONE);
        playVideo.setVisibility(GONE);

        switch (model.getBlockTypeId()) {
            case 1:
                bodyText.setVisibility(VISIBLE);
                bodyText.setText(model.getBodyText());
                break;
            case 2:
                image.setVisibility(VISIBLE);
                image.setImageDrawable(null);
                Glide
                        .with(image.getContext())
                        .load(model.getImage())
                        .into(image);
                break;
            case 3:
                String videoUrl = model.getVideoFileUrl();
                image.setVisibility(VISIBLE);
                image.setAdjustViewBounds(true);
                playVideo.setVisibility(VISIBLE);
                playVideo.setOnClickListener(v -> {
                    Intent intent = ExoPlayerActivity.createIntent(context, videoUrl);
                    context.startActivity(intent);
                });
                Glide
                        .with(image.getContext())
                        .asBitmap()
                        .load(model.getImage())
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                        .apply(RequestOptions.fitCenterTransform())
                        .into(new BitmapImageViewTarget(image) {
                            @Override
                            protected void setResource(Bitmap bitmap) {
                                image.setImageBitmap(bitmap);
                            }
                        });
                break;
            case 4:
                image.setVisibility(View.VISIBLE);
                playVideo.setVisibility(View.VISIBLE);
                Glide
                        .with(context)
                        .load(buildYoutubeEmbedUrl(model.getVideo()))
                        .apply(RequestOptions.centerCropTransform())
                        .apply(RequestOptions.placeholderOf(R.drawable.ic_car_def))
                        .into(image);
                playVideo.setOnClickListener(v ->
                        IntentUtils.openYoutubeLink(context, model.getVideo())
                );

                // Sized after the load is started; the height is 9/16 of the screen width.
                setMediaSize(image, true);
                break;
            case 5:
                image.setVisibility(View.VISIBLE);
                String url = IntentUtils.buildStaticMapUrl(context, model.getCoordinateLat(), model.getCoordinateLong(), model.getMapZoom());
                Glide.with(context)
                        .load(url)
                        .apply(RequestOptions.centerCropTransform())
                        .apply(RequestOptions.placeholderOf(R.drawable.ic_car_def))
                        .into(image);
                setMediaSize(image, true);

                // A null zoom becomes 0, read once at bind time, not on click.
                int zoom = model.getMapZoom() != null ? model.getMapZoom() : 0;
                image.setOnClickListener(v -> IntentUtils.openMapsNavigation(context, model.getCoordinateLat(), model.getCoordinateLong(), zoom));
                break;
        }
    }

    /**
     * Binds post text and image to widgets in recycler view list of posts
     * @param activity is activity
     * @param presenter screen presenter, used for sharing post media
     * @param postText postText textView in item_list_post
     * @param tvOnlyText for posts with text only
     * @param ivVideoIcon item_list_post icon for video
     * @param ivPlayVideo item_list_post view for video PLAY button
     * @param ivImage post attached image
     * @param postModel gives post and blocks data
     * @param pinned passed back to the listener with the post
     * @param listener notified about post updates, see {@link PostUpdateListener#onPostUpdated(PostModel, boolean)}
     * @param shareImage item_list_post shareButton ImageView
     */
    public static void bindPost(Activity activity, BasePresenter presenter, TextView postText, TextView tvOnlyText,
                                ImageView ivVideoIcon, ImageView ivPlayVideo, ImageView ivImage,
                                PostModel postModel, boolean pinned, PostUpdateListener listener,
                                ImageView shareImage, View tags) {

        // Posts reach the same default state before the switch because list rows are reused.
        Timber.d("Content type: " + postModel.contentType);
        // Set default visibilities
        ivVideoIcon.setVisibility(GONE);
        ivPlayVideo.setVisibility(GONE);
        ivImage.setVisibility(VISIBLE);
        // The parent is first made visible to match the reset image; after the switch it is set
        // again from the final image visibility.
        setParentVisibility(ivImage, ivImage.getVisibility());
        // Text hides if no text
        postText.setVisibility(postModel.caption == null ? GONE : VISIBLE);
        tvOnlyText.setVisibility(GONE);

        // Hides share button if no share image content type
        shareImage.setVisibility("default".equals(postModel.contentType) ? VISIBLE : GONE);

        // A string switch needs a non-null contentType. Unknown types keep the image visible with
        // nothing loaded.
        switch (postModel.contentType) {
            // If post has no images or videos
            case "text_only":
                Timber.d("Post image: hide true");
                postText.setVisibility(GONE);
                tvOnlyText.setVisibility(VISIBLE);
                ivImage.setVisibility(GONE);
                break;
            // If post has map
            case "geo":
                setMediaSize(ivImage, true);
                Glide.with(activity)
                        .load(IntentUtils.buildStaticMapUrl(activity, postModel.lat, postModel.lng, postModel.zoom))
                        .apply(RequestOptions.centerCropTransform())
                        .apply(RequestOptions.placeholderOf(R.drawable.ic_car_def))
                        .into(ivImage);
                break;
            // If post has video
            case "video":
                ivVideoIcon.setVisibility(VISIBLE);
                setMediaSize(ivImage, true);
                Glide.with(activity)
                        .load(buildYoutubeEmbedUrl(postModel.urlVideo))
                        .apply(RequestOptions.centerCropTransform())
                        .apply(RequestOptions.placeholderOf(R.drawable.ic_car_def))
                        .into(ivImage);
                break;
            // If post has an image, possibly with an uploaded video
            case "default":
                String serverVideoUrl = postModel.serverVideoUrl;
                boolean hasVideo = serverVideoUrl != null && !(serverVideoUrl.isEmpty());
                // Portrait means strictly taller than wide; a square image is not portrait.
                boolean isPortrait = postModel.width < postModel.height;

                // Size image by its aspect ratio
                setImageSizeByRatio(ivImage, postModel.width, postModel.height);

                // Check if post has video data
                if (hasVideo) {
                    ivPlayVideo.setVisibility(VISIBLE);
                    ivPlayVideo.setOnClickListener(v -> {
                        Intent intent = ExoPlayerActivity.createIntent(activity ,serverVideoUrl);
                        activity.startActivity(intent);
                    });

                    // Portrait videos replace the ratio-based size with a square of screen width.
                    if (isPortrait){
                        setMediaSize(ivImage, false);
                    }
                }

                // Load image with its params
                loadMediaImage(activity, presenter, ivImage, postModel.image, postModel.serverVideoUrl,
                        postModel.caption, hasVideo, isPortrait, shareImage);
                break;
        }
        // Make parent layout visibility same, according to child view
        setParentVisibility(ivImage, ivImage.getVisibility());

        // Posts with blocks keep the current tags visibility
        if (!postModel.hasBlocks) {
            // Tags are hidden only when there are no tags, the image is shown and there is no
            // caption; any one of these keeps them visible.
            if ((postModel.tags==null || postModel.tags.isEmpty())
                    && ivImage.getVisibility()==View.VISIBLE &&
                    (postModel.caption==null || postModel.caption.isEmpty()))
            {
                tags.setVisibility(View.GONE);
            }
            else {
                tags.setVisibility(View.VISIBLE);
            }
        }

        // Image viewer on the post image, updates are passed to the listener
        Zoomy.Builder imageViewer = new Zoomy.Builder(activity);
        // The listener receives the same post and pinned flag that were bound here.
        imageViewer.longPressListener(dataUpdated -> listener.onPostUpdated(postModel, pinned));
        imageViewer.target(ivImage);
        imageViewer.register();
    }

    /**
     * Width always fills the screen; height follows the image ratio. Example: screen 1080, image
     * 800x600 gives 1080/800*600 = 810. A null size or zero width gives height 0.
     */
    public static void setImageSizeByRatio(ImageView view, Integer width, Integer height) {
        ViewGroup.LayoutParams imageParams = view.getLayoutParams();

        int displayWidth = view.getContext().getResources().getDisplayMetrics().widthPixels;
        final int minHeight = 0;
        boolean hasSize = width != null && height != null && width!=0;
        int containerHeight = hasSize ? (int) (((float) displayWidth / width) * height): minHeight;
        // The cap applies when the box is more than 1.7 times as wide as tall. Example: 2000x500
        // gives 270, 1080/270 = 4, so height becomes 1080/1.7 =
        // 635. A computed height of 0 also gets 635 and avoids dividing by zero.
        if(hasSize && (containerHeight==0 || (float) displayWidth/containerHeight > 1.7)){
            containerHeight = (int) (((float) displayWidth / 1.7f));
        }
        imageParams.width = displayWidth;
        imageParams.height = containerHeight;
        Timber.d("ImageView view container width: " + width + " height: " + height);
        Timber.d("ImageView view cnt after width: " + imageParams.width + " height: " + imageParams.height);
        view.setLayoutParams(imageParams);
    }

    /**
     * Sets post media width and height.
     */
    public static void setMediaSize(ImageView image, boolean isVideo){
        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
        int screenWidth = image.getContext().getResources().getDisplayMetrics().widthPixels;
        layoutParams.width = screenWidth;
        if (isVideo){
            // Example: 1080 px wide gives 1080*9/16 = 607 px, the fraction dropped.
            layoutParams.height = screenWidth*9/16;
        } else {
            layoutParams.height = screenWidth;
        }
        image.setLayoutParams(layoutParams);
    }

    /**
     * Set question comment layout
     * @param activity used for the image viewer and the video player
     * @param tvComment item_question_comment comment text field
     * @param ivPlayVideo item_question_comment image view for video PLAY button
     * @param ivPostImage view for comment attached image(or video)
     * @param commentModel this item_question_comment data, image or video url and caption text
     */
    public static void bindQuestionComment(Activity activity, TextView tvComment, ImageView ivPlayVideo, ImageView ivPostImage,
                                           QuestionsCommentModel commentModel) {
        ivPlayVideo.setVisibility(GONE);
        tvComment.setVisibility(commentModel.getText() == null ? GONE : VISIBLE);

        // If comment has image
        if(commentModel.getImageUrl()!=null) {
            ivPostImage.setVisibility(VISIBLE);
            // A video only counts when an image URL is also present; a video without an image is
            // not shown.
            boolean hasVideo = commentModel.getVideoUrl()!=null;

            if(hasVideo) {
                ivPlayVideo.setVisibility(VISIBLE);
                ivPlayVideo.setOnClickListener(v -> {
                    Intent intent = ExoPlayerActivity.createIntent(activity, commentModel.getVideoUrl());
                    activity.startActivity(intent);
                });

                // Videos use a square frame; hasVideo also becomes the centerCrop flag below.
                setMediaSize(ivPostImage, false);
            } else {
                setImageSizeByRatio(ivPostImage, commentModel.getWidth(), commentModel.getHeight());
                // The image viewer is attached only to plain images, so a video thumbnail tap goes
                // only through the play button.
                Zoomy.Builder imageViewer = new Zoomy.Builder(activity);
                imageViewer.target(ivPostImage);
                imageViewer.register();
            }

            loadImageUrl(ivPostImage, commentModel.getImageUrl(), hasVideo);
        } else {
            ivPostImage.setVisibility(GONE);
        }
    }

    /**
     * Make parent layout visibility same, according to child view
     * @param view for setting visibility
     */
    public static void setParentVisibility(View view, int visibility) {
        // Assumes the parent is a View; a detached view is left alone.
        if(view.getParent()!=null) {
            ((View) view.getParent()).setVisibility(visibility);
        }
    }

    /**
     * Set same visibility to all view from list
     * @param visible is single flag
     * @param views are views similar visibility
     */
    public static void setVisibilityAll(boolean visible, View... views) {
        int flag = visible? VISIBLE:GONE;
        for (View view : views) {
            view.setVisibility(flag);
        }
    }

    /**
     * Set onClick only for post media, ensure presenter is a {@link FileLoadPresenter},
     * else no click listener is set
     *
     * @param activity passed to the presenter
     * @param presenter screen presenter that shares the media
     * @param bitmap image bitmap for editing and save
     * @param url is image url
     * @param downloadVideoUrl video url for download
     * @param content text for download and share
     * @param ivShare image view for onClick
     * @param hasVideo is video url exists and video downloading need
     */
    private static void setupShareClick(Activity activity, BasePresenter presenter, Bitmap bitmap, String url,
                                        String downloadVideoUrl, String content, ImageView ivShare, boolean hasVideo) {
        // Otherwise any listener set earlier on ivShare stays in place.
        if (presenter instanceof FileLoadPresenter) {
            ivShare.setOnClickListener(v -> ((FileLoadPresenter) presenter).shareImage(
                    activity, bitmap,url, downloadVideoUrl, content, hasVideo));

        } else {
            Log.e("Utils", "setupPostMediaShare onClick is not performed, ensure your screen's presenter extends BaseLoadPresenter");
        }
    }

    /**
     * Simply set gone or visible view
     */
    public static void setVisibleOrGone(ImageView comment, Boolean hidden) {
        // Despite the name, true shows the view, false hides it and null leaves it unchanged.
        if(hidden==null)return;
        if(hidden)
            comment.setVisibility(VISIBLE);
        else
            comment.setVisibility(GONE);
    }

    /**
     * Check if the internet is active
     * @param context Context
     * @return true |if the internet is on, else false
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting counts as available.
        return activeNetworkInfo!=null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * If the user has a verified account, it is indicated by the corresponding icon
     * @param iv container
     * @param userAccountConfirmed TRUE if the user has a verified account, else FALSE
     * @param userSpecialAccount TRUE if the user has a special account, else FALSE
     */
    public static void setVerifiedBadge(ImageView iv, boolean userAccountConfirmed, boolean userSpecialAccount) {
        if(userAccountConfirmed) {
            iv.setImageResource(R.drawable.ic_verified);
            iv.setVisibility(VISIBLE);
        }
        // Checked after the confirmed badge, so a special account's icon wins when both flags are
        // true.
        if(userSpecialAccount) {
            iv.setImageResource(R.drawable.ic_verified_special);
            iv.setVisibility(VISIBLE);
        }
        if(!userAccountConfirmed && !userSpecialAccount) {
            iv.setVisibility(GONE);
        }
    }

    /**
     * Formats date to pattern for the app's language (not locale)
     */
    public static String formatDate(Date date, String pattern){
        String languageCode = App.getComponent().getPreferences().getLang().getCode();
        // Uses the app's chosen language, so it can differ from the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, new Locale(languageCode));
        return sdf.format(date);
    }

    /**
     * Formats date to pattern for specific locale
     */
    public static String formatDateLocale(Date date, String pattern, Locale locale){
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, locale);
        return sdf.format(date);
    }

    /**
     * Copies uri to File
     */
    public static void copyUriToFile(Uri uri, File file) throws IOException {
        FileInputStream inputStream = (FileInputStream) App.getComponent().getContext().getContentResolver()
                .openInputStream(uri);
        // A null stream only logs and returns; the target file is not created.
        if(inputStream==null) {
            Log.e("File copy", "Error copying a file, inputStream == null");
            return;
        }
        FileChannel inputChannel = inputStream.getChannel();
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            try {
                FileChannel outputChannel = outputStream.getChannel();
                inputChannel.transferTo(0, inputChannel.size(), outputChannel);
            } finally {
                outputStream.close();
            }
        } finally {
            inputChannel.close();
        }
    }

    /**
     * Copies input stream to output stream
     */
    public static void copyStream(FileInputStream inputStream, FileOutputStream outputStream) {
        try {
            FileChannel inputChannel = inputStream.getChannel();
            FileChannel outputChannel = outputStream.getChannel();
            inputChannel.transferTo(0, inputChannel.size(), outputChannel);
            inputChannel.close();
            inputChannel.close();
            outputChannel.close();
        } catch (Throwable t) {
            // Any Throwable, including IOException, leaves undeclared, so callers need no throws
            // clause.
            throw sneakyThrow(t);
        }
    }

    /**
     * Copy text to clipboard
     */
    public static void copyToClipboard(Context activity, String text) {
        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("CLIP_BOARD_LABEL", text);
        clipboardManager.setPrimaryClip(clip);
    }

    /**
     * Copy text to clipboard and show toast message "Copied"
     */
    public static void copyTextWithToast(Context activity, String text) {
        // Vibration comes first so the feedback is felt even if the toast is delayed.
        vibrateShort();
        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("CLIP_BOARD_LABEL", text);
        clipboardManager.setPrimaryClip(clip);
        App.getComponent().getToastManager().show(R.string.all_copied);
    }

    /**
     * Draws specified SpannableString text with underlines on text view
     * @param text text data
     * @return SpannableString instance to use with {@link android.widget.TextView#setText(CharSequence)}
     */
    public static SpannableString underlineText(String text) {
        SpannableString spannableString = new SpannableString(text);
        // The span covers the whole text, from 0 to its length.
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);

        return spannableString;
    }

    /**
     * Simply deletes specified file
     * @param uri file uri for delete
     * @return TRUE file was deleted, else FALSE.
     */
    public static boolean deleteFile(Uri uri) {
        // The path is used as a file path and the scheme is ignored.
        if (uri == null || uri.getPath()==null) return false;

        File file = new File(uri.getPath());

        return file.delete();
    }

    /**
     * Formats input year, month, day into entered pattern
     *
     * @param year of Date
     * @param month of Date
     * @param day of Date
     * @param pattern date exit format i.e dd-MM-yyyy
     * @return given date in format pattern
     */
    public static String formatDateFromParts(int year, int month, int day, String pattern) {
        Calendar cal = Calendar.getInstance();
        // Calendar months are zero-based, so January is 0. The time of day stays at the current
        // time.
        cal.set(year, month, day);

        DateFormat df = new SimpleDateFormat(pattern, Locale.getDefault());

        return df.format(cal.getTime());
    }

    /**
     * Builds Post url for share.
     *
     * @param postTitle for building post website share link
     * @return site url with {@link EntityType#Channel} and post slug
     */
    public static String buildPostUrl(String postTitle) {
        // The middle segment is the enum constant's name, followed by the title exactly as given.
        return "https://portal.example/".concat(EntityType.Channel.name()).concat("/").concat(postTitle);
    }

    /**
     * Formats current date to entered pattern
     *
     * @param pattern date exit format i.e dd-MM-yyyy
     * @return current date in format pattern
     */
    public static String formatCurrentDate(String pattern) {
        Calendar cal = Calendar.getInstance();
        // Locale.US keeps digits and month names English whatever the device language is.
        DateFormat df = new SimpleDateFormat(pattern, Locale.US);
        return df.format(cal.getTime());
    }

    /**
     * Parses date string in specified pattern format
     * @see SimpleDateFormat
     *
     * @param date string of date
     * @param pattern in format of Date string
     * @return {@link Date} instance of formatted date, null or entered in wrong format
     */
    public static Date parseLocalizedDate(String date, String pattern){
        // Uses the device configuration locale, unlike formatDate which uses the app language.
        Locale current = App.getComponent().getContext().getResources().getConfiguration().locale;
        SimpleDateFormat format = new SimpleDateFormat(pattern, current);

        try {
            return format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Null means the text did not match the pattern.
        return null;
    }

    /**
     * Formats milliseconds to date in specified pattern
     *
     * @param milliseconds of date
     * @param pattern in format of Date string
     * @return date string in specified format
     */
    public static String formatMillisDate(long milliseconds, String pattern) {
        Locale current = App.getComponent().getContext().getResources().getConfiguration().locale;
        SimpleDateFormat format = new SimpleDateFormat(pattern, current);

        // DateFormat.format(Object) accepts a Number as epoch milliseconds.
        return format.format(milliseconds);
    }

    /**
     * Formats milliseconds to time format
     *
     * @param milliseconds duration
     * @return time string in m:ss format(i.e 4:02)
     */
    public static String formatDuration(long milliseconds) {
        // Minutes are not wrapped into hours. Example: 242000 ms gives "4:02", 3725000 ms gives
        // "62:05".
        long minutes = MILLISECONDS.toMinutes(milliseconds);
        long seconds = MILLISECONDS.toSeconds(milliseconds) - MINUTES.toSeconds(minutes);

        return String.format(Locale.getDefault(), "%d:%02d", minutes,  seconds);
    }

    /**
     * Caches given uri to device Android internal storage
     *
     * @param context for content resolver and files dir
     * @param contentUri content to cache
     * @return string locale storage file path
     */
    public static String saveContentToFile(Context context, Uri contentUri) {
        Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null);
        // Null is returned when the resolver gives no cursor or the copy fails.
        if (cursor == null) return null;

        int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
        cursor.moveToFirst();
        String name = (cursor.getString(nameIndex));
        String size = (Long.toString(cursor.getLong(sizeIndex)));
        // Only the last path segment is used, so the file stays inside files dir
        File file = new File(context.getFilesDir(), new File(name).getName());
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(contentUri);
            outputStream = new FileOutputStream(file);
            int read;
            int maxBufferSize = 1024 * 1024;
            int bytesAvailable = inputStream.available();

            // The buffer is the available byte count, capped at 1 MB; zero or unknown uses 1 MB.
            // Example: 300 KB available gives a 300 KB buffer.
            int bufferSize = bytesAvailable > 0 ? Math.min(bytesAvailable, maxBufferSize) : maxBufferSize;

            final byte[] buffers = new byte[bufferSize];
            while ((read = inputStream.read(buffers)) != -1) {
                outputStream.write(buffers, 0, read);
            }
            Log.e("File Size", "Size " + file.length());
            inputStream.close();
            outputStream.close();
            Log.e("File Path", "Path " + file.getPath());
            Log.e("File Size", "Size " + file.length());
        } catch (Exception e) {
            // Copy errors are logged and null is returned.
            Log.e("Exception", e.getMessage());
            return null;
        } finally {
            // The cursor is closed on every path after the query succeeds.
            cursor.close();
            closeQuietly(inputStream);
            closeQuietly(outputStream);
        }
        return file.getPath();
    }

    /**
     * Gets MIME type of any Uri.
     *
     * @param context for content resolver
     * @param uri to get MIME type.
     *
     * @return MIME string.
     */
    public static String getMimeType(Context context, Uri uri) {
        if (uri == null) return null;

        String mimeType;
        // Content URIs ask the provider; anything else is guessed from the extension in the URI
        // string, lowercased first.
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            ContentResolver cr = context.getContentResolver();
            mimeType = cr.getType(uri);
        } else {
            String fileExtension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtension.toLowerCase());
        }

        return mimeType;
    }

    /**
     * Converts dp measure to px
     */
    public static int dpToPx(float dp) {
        // The result is truncated, e.g. 10 dp at density 2.75 gives 27.5 and then 27.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                App.getComponent().getContext().getResources().getDisplayMetrics()
        );
    }

    /**
     * Each installed application has its own unique identifier. This id is stored received
     * while the application is running. If you delete / reinstall the application, the id will change.
     *
     * @return unique id of application
     */
    synchronized public static String getUniqueId() {
        if (uniqueId == null) {
            SharedPreferences sharedPrefs = App.getComponent().getContext().getSharedPreferences(
                    "PREF_UNIQUE_ID", Context.MODE_PRIVATE);
            uniqueId = sharedPrefs.getString("PREF_UNIQUE_ID", null);
            if (uniqueId == null) {
                uniqueId = UUID.randomUUID().toString();
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putString("PREF_UNIQUE_ID", uniqueId);
                // apply() writes in the background; the static field already holds the id for this
                // process.
                editor.apply();
            }
        }
        return uniqueId;
    }

    /**
     * Gets a content uri for the file from the app's FileProvider
     *
     * @param file to share
     * @return share ready file uri to pass in intent
     */
    public static Uri getFileUri(File file) {
        return FileProvider.getUriForFile(
                App.getComponent().getContext(),
                App.getComponent().getContext().getApplicationContext().getPackageName() + ".fileprovider",
                file
        );
    }

    /**
     * Extracts youtube id from url
     *
     * @param link youtube video url
     * @return the youtube video id string
     */
    public static String extractYoutubeId(String link) {
        // Returns "" for a null link or when nothing matches.
        if (link == null) return "";

        String youtubeId = "";
        // The id is whatever follows one of the known prefixes, up to '#', '&', '?' or a newline.
        String pattern = "(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|\\/e\\/|watch\\?v%3D|watch\\?feature=player_embedded&v=|%2Fvideos%2F|embed%2F|youtu.be%2F|%2Fv%2F)[^#\\&\\?\\n]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(link);

        if (matcher.find()) {
            youtubeId = matcher.group();
        }

        return youtubeId;
    }

    /**
     * Builds youtube image thumbnail url
     *
     * @param link youtube video url
     * @return the youtube thumbnail url built from video string link
     */
    public static String buildYoutubeEmbedUrl(String link) {
        // Fills the thumbnail template with the extracted id, which is "" when none is found.
        String thumbnailFormat = String.format(Constants.YOUTUBE_THUMBNAIL_URL, extractYoutubeId(link));

        return thumbnailFormat;
    }

    /**
     * Checks string pattern
     *
     * @param text to check
     * @return TRUE - text is youtube user channel ulr, else FALSE.
     */
    public static boolean isYoutubeChannelUrl(String text) {
        if(text == null || text.isEmpty()) {
            return false;
        }

        // A scheme is required, and the whole trimmed text must match; one optional subdomain is
        // allowed.
        String pattern = "(?:https|http)\\:\\/\\/(?:[\\w]+\\.)?youtube\\.com\\/(?:c\\/|channel\\/|user\\/)?([a-zA-Z0-9\\-]{1,})";

        return text.trim().matches(pattern);
    }

    /**
     * Checks given text for youtube video url style pattern
     *
     * @param text to check
     * @return TRUE - text is youtube video ulr, else FALSE.
     */
    public static boolean isYoutubeVideoUrl(String text) {
        if(text == null || text.isEmpty()) {
            return false;
        }

        // The id must be exactly 11 word characters or hyphens, optionally followed by a query;
        // the scheme may be omitted.
        String pattern = "^(?:https?:\\/\\/)?(?:m\\.|www\\.)?(?:youtu\\.be\\/|youtube\\.com\\/(?:embed\\/|v\\/|watch\\?v=|watch\\?.+&v=))((\\w|-){11})(\\?\\S*)?$";

        return text.trim().matches(pattern);
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable propagates unchanged; the return type only
        // lets callers write throw.
        throw (T) thrown;
    }
}
