/*
 * Builds new posts and edits existing ones for a car, a channel or an event. The form gathers a
 * caption, one attachment (image, local video, video link or map location), tags, trip numbers and
 * event settings, then hands them to ChannelPostPresenter2 or, for free posts, to
 * PublishPostActivity. The presenter calls back through the PostTagsView methods to fill the form,
 * show tags, toggle progress, report link-name state and close the screen. Fields such as
 * contentType, videoUri, imageBytes, lat, lng and zoom hold the current attachment and are read at
 * submit time. Submitting can detour through the video editor or compressor and resume in
 * onActivityResult, where continuePublish picks the target from channelPostType.
 */
package com.melvania.arba.vehicle_dsb.fragments;

import com.jakewharton.rxbinding2.widget.RxTextView;

import timber.log.Timber;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.SingleOnSubscribe;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.load.DataSource;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.ChannelModel;
import com.melvania.arba.api.models.PostModel;
import com.melvania.arba.api.models.TagModel;
import com.melvania.arba.main.MainActivity;
import com.melvania.arba.maps.MapsActivity;
import com.melvania.arba.new_pack.post_edit.PostDialogs;
import com.melvania.arba.new_pack.e.TrackRequest;
import com.melvania.arba.new_pack.tracker.TrackerFragment;
import com.melvania.arba.new_pack.utils.view.SimpleTextWatcher;
import com.melvania.arba.player.ExoPlayerActivity;
import com.melvania.arba.publish_post.PublishPostActivity;
import com.melvania.arba.search.SearchActivity;
import com.melvania.arba.ui.base.BaseFragment;
import com.melvania.arba.utils.AppUtils;
import com.melvania.arba.utils.DateTimeUtils;
import com.melvania.arba.utils.EntityType;
import com.melvania.arba.utils.ImageUtils;
import com.melvania.arba.utils.IntentUtils;
import com.melvania.arba.utils.ListUtils;
import com.melvania.arba.utils.TextUtils;
import com.melvania.arba.video.VideoEditActivity;
import com.melvania.arba.video.compress.CompressVideoDialog;
import com.melvania.arba.vehicle_dsb.presenter.ChannelPostPresenter2;
import com.melvania.arba.vehicle_dsb.view.PostTagsView;
import com.melvania.arba.vehicle_dsb.post.PostDraft;
import com.melvania.arba.widgets.ProgressableLinearLayout;
import com.melvania.arba.widgets.media.MediaFileUtils;
import com.melvania.arba.widgets.media.MediaPickerDialog;
import com.melvania.arba.widgets.mention.MentionAutoComplete;
import com.melvania.arba.widgets.tag.TagItem;
import com.melvania.arba.widgets.tag.TagsSelectionView;
import com.joooonho.SelectableRoundedImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kotlin.Unit;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Uses imagePath, imageView and circleCropMode, which are not declared here and so are inherited
 * from BaseFragment. imagePath holds the local path of a picked image and is empty when there is
 * none.
 */
public class CreatePostFragment extends BaseFragment<MainActivity, ChannelPostPresenter2> implements PostTagsView, BaseFragment.PermissionCallback, MediaPickerDialog.Event {
    public static final String TAG = CreatePostFragment.class.getSimpleName();

    /**
     * ARG_FREE_POST is read by isFreePost, but none of the three factory methods here put it, so
     * for their arguments isFreePost returns false.
     */
    private static final String ARG_POST_MODEL = "post_model";
    private static final String ARG_CHANNEL_MODEL = "channel_model";
    private static final String ARG_IS_CHANNEL_POST = "is_channel_post";
    private static final String ARG_FREE_POST = "free_post";
    private static final String ARG_CAR_ID = "car_id";
    private static final String ARG_CAR_IMAGE = "car_image";
    private static final String ARG_CAR_NAME = "carName";

    /**
     * These strings are stored in contentType and sent with the post; applyPostModel switches on
     * the same values to rebuild the attachment view of a loaded post.
     */
    private static final String CONTENT_TYPE_VIDEO_LINK = "video";
    private static final String CONTENT_TYPE_PUBLIC_POST = "default";
    private static final String CONTENT_TYPE_LOCATION = "geo";
    private static final String CONTENT_TYPE_TEXT_ONLY = "text_only";

    /**
     * Request codes for startActivityForResult and setTargetFragment; onActivityResult dispatches
     * on them, so each must stay distinct.
     */
    private static final int REQUEST_COMPRESS_VIDEO = 3;
    private static final int REQUEST_PICK_GEO_LOCATION = 1007;
    private static final int REQUEST_PLAN_SUBSCRIPTION = 1200;
    private static final int REQUEST_PUBLISH_POST = 7321;
    private static final int REQUEST_SEARCH_ON_MAP = 7319;
    private static final int REQUEST_EDIT_VIDEO = 8381;

    @BindView(R.id.btn_close)
    ImageView btnClose;
    @BindView(R.id.flAttachBlock)
    FrameLayout flAttachBlock;
    @BindView(R.id.et_caption)
    MultiAutoCompleteTextView etCaption;
    @BindView(R.id.tagsSelectionView)
    TagsSelectionView tagsSelectionView;
    @BindView(R.id.tagsProgressBar)
    ProgressableLinearLayout tagsProgressBar;
    @BindView(R.id.ivPoster)
    ImageView ivPoster;
    @BindView(R.id.ivCameraIcon)
    ImageView ivCameraIcon;
    @BindView(R.id.tvDuration)
    TextView tvDuration;
    @BindView(R.id.ivPlayIcon)
    ImageView ivPlayIcon;
    @BindView(R.id.containerLocation)
    ConstraintLayout containerLocation;
    @BindView(R.id.et_video_url)
    EditText etVideoUrl;
    @BindView(R.id.containerYouTubeLink)
    ConstraintLayout containerYouTubeLink;
    @BindView(R.id.switchPostPrivate)
    Switch switchPostPrivate;
    @BindView(R.id.containerPrivate)
    RelativeLayout containerPrivate;
    @BindView(R.id.et_mileage)
    EditText etMileage;
    @BindView(R.id.et_expenses)
    EditText etExpenses;
    @BindView(R.id.et_duration)
    EditText etDuration;
    @BindView(R.id.tvMileage)
    TextView tvMileage;
    @BindView(R.id.tvExpenses)
    TextView tvExpenses;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.commentUnderline)
    View commentUnderline;


    @BindView(R.id.optionsLayout)
    View optionsLayout;
    @BindView(R.id.optionsLayout1)
    View optionsLayout1;
    @BindView(R.id.optionsLayout2)
    View optionsLayout2;
    @BindView(R.id.optionsLayout3)
    View optionsLayout3;
    @BindView(R.id.tvToolbarTitle)
    TextView tvToolbarTitle;


    @BindView(R.id.tvLat)
    TextView tvLat;
    @BindView(R.id.tvLng)
    TextView tvLng;

    @BindView(R.id.prevBut)
    TextView prevBut;
    @BindView(R.id.nextBut)
    TextView nextBut;

    @BindView(R.id.elPostChannel)
    ExpandableLayout elPostChannel;
    @BindView(R.id.containerPostChannel)
    RelativeLayout postChannel;
    @BindView(R.id.containerPostHelp)
    RelativeLayout postHelpContainer;
    @BindView(R.id.etEventName)
    EditText postEventName;
    @BindView(R.id.etEventLinkName)
    EditText postEventLinkName;
    @BindView(R.id.dateContainer)
    RelativeLayout dateContainer;
    @BindView(R.id.postDate)
    TextView postDate;
    @BindView(R.id.ivPostImage)
    SelectableRoundedImageView postImage;
    @BindView(R.id.tvShareLink)
    TextView tvShareLink;
    @BindView(R.id.sPostHelp)
    Switch postHelp;
    @BindView(R.id.tvPostHelp)
    TextView tvPostHelp;
    @BindView(R.id.sPostReadOnly)
    Switch postReadOnly;
    @BindView(R.id.sNoJoin)
    Switch postJoin;
    @BindView(R.id.switchLayout)
    FrameLayout switchLayout;
    @BindView(R.id.eventTitleTV)
    TextView eventTitleTV;
    @BindView(R.id.eventTitleUnderline)
    View eventTitleUnderline;
    @BindView(R.id.eventLinkTV)
    TextView eventLinkTV;
    @BindView(R.id.eventLinkUnderline)
    View eventLinkUnderline;

    private PostModel post;
    private ChannelModel channel;
    /**
     * Comes from the factory argument. Types 1 and 4 go to channel or event posts, 2 to car posts
     * and 3 to shared posts. Type 2 also shows the private switch, and type 4 turns the toolbar
     * into event mode. An edited logbook post is forced to 2.
     */
    private int channelPostType;
    /**
     * Resolved once from the application context when the fragment object is built.
     * validateEventFields paints fields with the red color, and the apply*Style watchers restore
     * the other three.
     */
    private int redCarouselLineColor = ContextCompat.getColor(App.getComponent().getContext(), R.color.colorRedCarouselLine);
    private int secondaryTextColor = ContextCompat.getColor(App.getComponent().getContext(), R.color.colorSecondaryText);
    private int strokeColor = ContextCompat.getColor(App.getComponent().getContext(), R.color.colorStroke);
    private int graySecondaryColor = ContextCompat.getColor(App.getComponent().getContext(), R.color.colorGraySecondary);
    private MediaPickerDialog mediaPickerDialog;
    private AnimationDrawable loadingAnimation;
    /**
     * Starts as text only. The attach paths change it (media pick, video edit or compress, map
     * pick, video link, tracker image), the close button resets it, and applyPostModel copies it
     * from a loaded post.
     */
    private String contentType = CONTENT_TYPE_TEXT_ONLY;
    /**
     * PNG bytes of a tracker image, set by the Glide listener in applyTrackResult. When null or
     * empty, every submit path falls back to encoding whatever ivPoster currently shows.
     */
    private byte[] imageBytes;
    private MentionAutoComplete captionHelper;
    /**
     * Map attachment. Stays 0.0 until a location is picked. zoom defaults to 8 and is truncated to
     * int when sent.
     */
    private Double lat = 0.0;
    private Double lng = 0.0;
    private Double zoom = 8.0;
    /**
     * Sent with car posts, drafts and updates; nothing in this class changes it from 0.
     */
    private int postPriority = 0;
    /**
     * True when opened with a post to edit. Attach paths then hide the close button instead of
     * giving the poster a click action.
     */
    private boolean editMode = false;
    /**
     * Path or URI string of the chosen local video. Empty means no video, which makes submitPost
     * skip validateVideo and lets the picker offer the camera.
     */
    private String videoUri = "";
    /**
     * Frame position returned by the video editor; it is passed back into the editor when it
     * reopens and used for the thumbnail.
     */
    private long thumbnailPosition = 0;
    private PostDialogs.PostEditListener postCreatedListener;
    /**
     * One-shot flag consumed by setAttachBlockVisible: while it is set, the next call only clears
     * it and changes no views. addEventImage sets it, and onPermissionGranted clears it before a
     * normal pick.
     */
    private boolean skipNextAttach = false;
    /**
     * Ids of the selected tags, replaced as a whole by TagsChangeListener on every selection
     * change.
     */
    private List<Integer> tagIds = new ArrayList<>();
    /**
     * Text sent by shareTap. applyTrackResult sets it to the TrackRequest startTime, the same
     * value that is loaded as the poster image; it stays empty until then.
     */
    String shareText = "";


    /**
     * Edit mode: initViews finds the post argument and asks the presenter to load it, and
     * submitting goes through updateExistingPost instead of continuePublish.
     */
    public static CreatePostFragment newEditInstance(PostModel post) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_POST_MODEL, post);
        CreatePostFragment fragment = new CreatePostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Car post: with no channel, the help/event container stays hidden and submissions use
     * ARG_CAR_ID; is_channel_post becomes channelPostType.
     */
    public static CreatePostFragment newCarInstance(int carId, int is_channel_post, String carName, String car_image) {
        Bundle args = new Bundle();
        args.putInt(ARG_CAR_ID, carId);
        args.putInt(ARG_IS_CHANNEL_POST, is_channel_post);
        args.putString(ARG_CAR_IMAGE, car_image);
        args.putString(ARG_CAR_NAME, carName);
        CreatePostFragment fragment = new CreatePostFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Channel post: the channel decides whether the help/event toggle shows and supplies the id,
     * admins and name used for events. ARG_CAR_ID is absent and reads as 0, which makes
     * submitChannelPost and openTracker fall back to channel values.
     */
    public static CreatePostFragment newChannelInstance(ChannelModel channel, int is_channel_post, String carName, String car_image) {
        Bundle args = new Bundle();
        args.putParcelable(ARG_CHANNEL_MODEL, channel);
        args.putInt(ARG_IS_CHANNEL_POST, is_channel_post);
        args.putString(ARG_CAR_NAME, carName);
        args.putString(ARG_CAR_IMAGE, car_image);
        CreatePostFragment fragment = new CreatePostFragment();
        fragment.setArguments(args);
        return fragment;
    }



    /**
     * The private-post switch applies only to car posts (type 2).
     */
    private void updatePrivateContainerVisibility() {
        containerPrivate.setVisibility(channelPostType == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void setCropInProgress(boolean isCropInProgress) {
        // Only the start of a crop is acted on: setupEditPost reveals the poster and, unless the
        // skip flag is pending, hides the attach block.
        if (isCropInProgress)
            setupEditPost();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_create_post;
    }


    @Override
    protected void initViews(View view) {
        // Clears the inherited image path so showMediaPicker offers the camera until something is
        // picked.
        imagePath = "";
        post =  getArguments().getParcelable(ARG_POST_MODEL);
        channel = getArguments().getParcelable(ARG_CHANNEL_MODEL);
        channelPostType = getArguments().getInt(ARG_IS_CHANNEL_POST);
        tvMileage.setText(activity.getString(R.string.create_post_mileage, App.getComponent().getPreferences().getDistanceUnit()));
        tvExpenses.setText(activity.getString(R.string.create_post_expenses, App.getComponent().getPreferences().getCurrency()));
        captionHelper = new MentionAutoComplete(App.getComponent().getContext(), etCaption);
        if (post != null) {
            // Logbook posts are edited as car posts, so the private switch shows. The attach block
            // and close button are hidden because the attachment is rebuilt by applyPostModel once
            // the presenter returns the post.
            if (post.postType.equals("logbook")){
                channelPostType = 2;
            }
            editMode = true;
            setAttachBlockVisible(false);
            presenter.loadPostForEdit(post.id);
            btnClose.setVisibility(View.GONE);
        } else {
            presenter.loadTags();
        }
        // Super and rescue channels offer the toggle, labelled as an event for super channels and
        // as a help request for rescue channels. For a super channel whose selected channel is
        // admin-owned with an active subscription, the switch layout is hidden; onActivityResult
        // updates it again after a plan purchase.
        if (channel != null && channel.channelType != null &&  (channel.channelType.equals("superChannel") || channel.channelType.equals("rescueChannel"))) {
            Log.d(TAG, "initViews: CHANNEL TYTPE" + channel.channelType);
            postHelpContainer.setVisibility(View.VISIBLE);
            if (channel.channelType.equals("superChannel")) {
                tvPostHelp.setText("Event");
                ChannelModel adminChannel = App.getComponent().getChannelStore().getSelectedChannel();
                if (adminChannel != null && adminChannel.isAdmin && adminChannel.statusSubscription)
                    switchLayout.setVisibility(View.GONE);
            } else {
                tvPostHelp.setText("I NEED HELP!");
            }
        } else {
            postHelpContainer.setVisibility(View.GONE);
        }
        // Keeps this instance across configuration changes, so attachment fields such as videoUri
        // and imageBytes survive a rotation.
        setRetainInstance(true);
        setupToolbar();
        setCallback(this);
        initDefaults();
        updatePrivateContainerVisibility();

        // The listener is attached after setupToolbar, so setupToolbar's setChecked(true) for
        // event mode does not trigger expand here; setupToolbar collapses the layout itself.
        postHelp.setOnCheckedChangeListener(this::onPostHelpToggled);

        if (channel != null && channel.channelName != null){
            // Suggests a link name made of the channel name, an underscore and the first five hex
            // characters of an MD5 hash of the current time in milliseconds. Repeated events from
            // one channel therefore get differing suggestions.
            String timeStamp = String.valueOf(Calendar.getInstance().getTime().getTime());
            String retVal = TextUtils.md5(timeStamp).substring(0, 5);
            String linkName = String.format("%s_%s", channel.channelName, retVal);
            postEventLinkName.setText(linkName);
        }
        postEventName.setText(App.getComponent().getPreferences().getUserName());
        // Each edit of the link field is passed to the presenter for a name check.
        presenter.observeChannelNameCheck(RxTextView.textChanges(postEventLinkName));

        // The event date defaults to now, written in the same pattern that submitEventPost parses
        // back, so the two patterns must stay equal.
        postDate.setText(AppUtils.formatCurrentDate("dd.MM.yyyy HH:mm"));
        Glide.with(this).load(R.drawable.ic_event_default).into(postImage);

        postDate.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                // The date picker is followed by a time picker. Both choices are combined in
                // dateData and written back in the shared pattern.
                final Calendar dateData = Calendar.getInstance();
                DateTimeUtils.showDatePicker(getActivity(), dateData, null, (datePicker, year, monthOfYear, dayOfMonth)
                        -> DateTimeUtils.showTimePicker(getActivity(), Calendar.getInstance(), (timePicker, hourOfDay, minute) -> {
                    dateData.set(year, monthOfYear, dayOfMonth, hourOfDay, minute);
                    postDate.setText(AppUtils.formatDate(dateData.getTime(), "dd.MM.yyyy HH:mm"));
                }));
            }
        });

        // Starts the square loading animation. The null check guards against getDrawable finding
        // no drawable.
        loadingAnimation = (AnimationDrawable) getContext().getDrawable(R.drawable.anim_square_loading);
        if (loadingAnimation != null) {
            loadingAnimation.start();
        }
        setupTagsSelection();

        // Each edit resets the field's error colors that validateEventFields may have set.
        postEventName.addTextChangedListener(new SimpleTextWatcher(s -> applyEventTitleStyle(s)));
        postEventLinkName.addTextChangedListener(new SimpleTextWatcher(s -> applyEventLinkStyle(s)));
        etCaption.addTextChangedListener(new SimpleTextWatcher(s -> applyCaptionStyle(s)));
    }

    @OnClick
    public void addEventImage(){
        // Makes the next setAttachBlockVisible call a no-op, so picking and cropping the event
        // picture into postImage leaves the main attachment area as it is.
        skipNextAttach = true;
        pickImageForCrop(postImage, true);
    }

    @Override
    public void onPermissionGranted() {
        // A normal attach after permissions: clears any leftover skip flag from an event image
        // pick, then offers both images and videos.
        skipNextAttach = false;
        showMediaPicker(MediaPickerDialog.MediaType.IMAGES_AND_VIDEOS);
    }

    @Override
    public void showLoading() {
        // The presenter's loading signal closes this screen right away.
        closeIfPossible();
    }

    @Override
    public void showPostDetails(PostModel post) {
        // Notifies the editor's listener with the saved post before closing.
        if (postCreatedListener != null)
            postCreatedListener.onPostEdited(post);
        closeIfPossible();
    }

    @Override
    protected ChannelPostPresenter2 createPresenter() {
        return new ChannelPostPresenter2(this);
    }

    public void setPostCreatedListener(PostDialogs.PostEditListener postCreatedListener) {
        this.postCreatedListener = postCreatedListener;
    }

    @Override
    public void showTags(List<TagItem> allTags, List<TagItem> selectedTags) {
        tagsSelectionView.setTags(allTags, selectedTags);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, except a cancelled compression, which still publishes with
        // the uncompressed video.
        if (resultCode == Activity.RESULT_OK) {
            // A separate if, not part of the else-if chain below. After a plan purchase, the
            // switch layout hides for an admin channel with an active subscription.
            if (requestCode == REQUEST_PLAN_SUBSCRIPTION){
                ChannelModel channel = App.getComponent().getChannelStore().getSelectedChannel();
                if (channel != null && channel.isAdmin)
                    switchLayout.setVisibility(channel.statusSubscription ? View.GONE : View.VISIBLE);
            }
            if (requestCode == REQUEST_EDIT_VIDEO) {
                // The editor returns a new path and thumbnail position. Nothing is published here;
                // the user submits again, and validateVideo then checks the edited file.
                contentType = CONTENT_TYPE_PUBLIC_POST;
                String videoPath = data.getStringExtra("ARG_STRING");
                long thumbnailPosition = data.getLongExtra("EXTRA_THUMBNAIL_POSITION", 0);
                if (videoPath != null) {
                    videoUri = videoPath;
                    this.thumbnailPosition = thumbnailPosition;
                    loadVideoThumbnail(videoPath, thumbnailPosition);
                } else {
                    getActivity().runOnUiThread(() -> App.getComponent().getToaster().showText("Cannot retrieve video"));
                }

            } else if (requestCode == REQUEST_COMPRESS_VIDEO) {
                // Resumes the publish that validateVideo interrupted, now using the compressed
                // file.
                contentType = CONTENT_TYPE_PUBLIC_POST;
                String compressedVideoPath = data.getStringExtra("extra_result_uri");
                if (compressedVideoPath != null) {
                    videoUri = compressedVideoPath;
                    continuePublish();
                } else {
                    Log.d(TAG, "cannot retrieve Video compress result URI");
                }
            } else if (requestCode == REQUEST_PICK_GEO_LOCATION) {
                // Stores the picked position, falling back to 0, 0 and zoom 8 if extras are
                // missing, and shows a static map image. In create mode, tapping the map reopens
                // the picker.
                if (data != null) {
                    contentType = CONTENT_TYPE_LOCATION;
                    showPoster();
                    setAttachBlockVisible(false);
                    lat = data.getDoubleExtra("LAT", 0.0);
                    lng = data.getDoubleExtra("LNG", 0.0);
                    zoom = data.getDoubleExtra("ZOOM", 8.0);
                    if (editMode) {
                        btnClose.setVisibility(View.GONE);
                    } else {
                        ivPoster.setOnClickListener(this::openMapPicker);
                    }
                    Glide.with(this)
                            .load(IntentUtils.buildStaticMapUrl(getActivity(), lat, lng, zoom.intValue()))
                            .into(ivPoster);
                }
            }
            else if (requestCode == REQUEST_PUBLISH_POST) {
                // Lets the presenter react to a post completed in PublishPostActivity.
                presenter.onPostPublished();
            }
        } else if (requestCode == REQUEST_COMPRESS_VIDEO
                && resultCode == Activity.RESULT_CANCELED) {
            continuePublish();
        }
    }

    @OnClick(R.id.flAttachBlock)
    void onAttachBlockClick() {
        // setCallback(this) in initViews makes onPermissionGranted the follow-up, and that opens
        // the media picker.
        requestPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        );
    }

    @OnClick(R.id.btn_close)
    void onClosetBtnClick() {
        // Resets to text only. setAttachBlockVisible(true) hides every media view first, then
        // clearAttachment drops stored bytes, paths and the video link.
        setAttachBlockVisible(true);
        clearAttachment();
        contentType = CONTENT_TYPE_TEXT_ONLY;
    }

    @OnClick(R.id.selectCarLocation)
    void selectCarLocation() {
        Intent intent = SearchActivity.createIntent(activity, "location", false);
        startActivityForResult(intent, REQUEST_SEARCH_ON_MAP);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so track events reach this
        // retained instance for its whole lifetime even without a view. applyTrackResult checks
        // for a missing view for that reason.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onLocationClick() {
        // Opens the same map picker that a tap on a geo poster opens.
        openMapPicker(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrackComplete(TrackRequest trackRequest) {
        // Applies the result one second later on the main looper; by then the view may be gone,
        // which applyTrackResult checks for.
        new Handler().postDelayed(() -> applyTrackResult(trackRequest), 1000);
    }

    @Override
    public void showPostLikes(PostModel post) {
        // Fills the edit form from the loaded post: the caption with its links, the private flag,
        // the attachment through applyPostModel, and the trip numbers only where present, so null
        // values leave those fields empty.
        captionHelper.setTextWithLinks(etCaption, post.caption);
        switchPostPrivate.setChecked(post.isPostPrivate);
        applyPostModel(post);
        if (post.mileage != null)
            etMileage.setText(String.valueOf(post.mileage));
        if (post.expenses != null)
            etExpenses.setText(String.valueOf(post.expenses));
        if (post.duration != null)
            etDuration.setText(String.valueOf(post.duration));
        List<TagModel> postTags = post.tags;
    }

    @Override
    public void onMediaSelected(List<Uri> pickedFiles) {
        if (mediaPickerDialog != null) {
            mediaPickerDialog.dismiss();
        }

        // Only the first picked file is used. A null or empty list does nothing beyond dismissing
        // the dialog.
        if (pickedFiles == null || pickedFiles.isEmpty()) return;

        Uri file = pickedFiles.get(0);
        // A null MIME type means the file cannot be classified, so it is rejected with an error
        // toast.
        String type = AppUtils.getMimeType(getContext(), file);

        if (type == null) {
            App.getComponent().getToaster().showMessage(R.string.all_some_error);
        } else {
            // The crop writes into ivPoster as a non-circular image. Setting contentType here
            // covers both images and videos.
            imageView = ivPoster;
            circleCropMode = false;
            contentType = CONTENT_TYPE_PUBLIC_POST;
            if (type.startsWith("image")) {
                imagePath = file.getPath();
                resetCropFlags();
                startCrop(file);
            } else if (type.startsWith("video")) {
                // The video content is copied to a local file when possible; otherwise the raw URI
                // path is kept. The editor opens at once, and the thumbnail shows the frame at
                // position 0.
                String fromStream = AppUtils.saveContentToFile(getContext(), file);
                if (fromStream != null) {
                    videoUri = fromStream;
                } else {
                    videoUri = file.getPath();
                }

                openVideoEditor(Uri.parse(videoUri));
                loadVideoThumbnail(videoUri, 0);
                if (editMode) {
                    btnClose.setVisibility(View.GONE);
                } else {
                    ivPoster.setOnClickListener(this::playSelectedVideo);
                }
            }
        }
    }

    //-----------INits

    private void setupToolbar() {
        prevBut.setText(R.string.all_cancel);
        // Free posts continue to a publish screen (Next); all others submit directly (Done).
        if (isFreePost()) {
            nextBut.setText(R.string.all_next_but);
        } else {
            nextBut.setText(R.string.all_done);
        }

        // Event mode (type 4): events title, event toggle forced on with its container hidden, and
        // all four option rows hidden, so continuePublish always reaches submitEventPost.
        if (channelPostType == 4){
            tvToolbarTitle.setText(R.string.new_events);
            //add event
            postHelpContainer.setVisibility(View.GONE);
            postHelp.setChecked(true);
            elPostChannel.collapse();
            optionsLayout.setVisibility(View.GONE);
            optionsLayout1.setVisibility(View.GONE);
            optionsLayout2.setVisibility(View.GONE);
            optionsLayout3.setVisibility(View.GONE);
        }else if (post == null){
            tvToolbarTitle.setText(R.string.create_post_toolbar_title);
        } else {//edit post
            tvToolbarTitle.setText(R.string.edit_post_toolbar_title);
        }

        prevBut.setOnClickListener(this::onCancelClick);
        // submitPost handles both creating and editing.
        nextBut.setEnabled(true);
        nextBut.setOnClickListener(this::submitPost);
    }

    private void setupTagsSelection() {
        tagsSelectionView.setOnSelectionListChanged(new TagsChangeListener());
    }

    private void setupEditPost() {
        showPoster();
        setAttachBlockVisible(false);
        if (editMode) {
            btnClose.setVisibility(View.GONE);
        } else {
            // In create mode, tapping the cropped poster opens the image picker to replace it.
            ivPoster.setOnClickListener(this::onPosterImageClick);
        }
    }

    private void initDefaults() {
        tvDate.setText(AppUtils.formatCurrentDate("dd.MM.yyyy"));
        // The private switch is read directly at submit time; this listener body is empty.
        switchPostPrivate.setOnCheckedChangeListener((buttonView, isChecked) -> {
        });
    }

    //----------- Listeners

    private void playPostVideo(PostModel post, View v) {
        Intent intent = ExoPlayerActivity.createIntent(getActivity(), post.serverVideoUrl);
        startActivity(intent);
    }

    private void openVideoExternally(Uri uri) {
        // Opens the local video in an external player through a FileProvider content URI, because
        // a plain file path cannot be handed to another app. A null path shows an error instead.
        // Every activity able to handle the intent is granted read and write access to that URI
        // explicitly.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String path = uri.getPath();
        if (path == null) {
            App.getComponent().getToaster().showMessage(R.string.all_some_error);
        } else {
            File outputFile = new File(path);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri videoURI = FileProvider.getUriForFile(getActivity(),
                    getActivity().getApplicationContext().getPackageName() + ".fileprovider", outputFile);
            intent.setDataAndType(videoURI, "video/*");
            List<ResolveInfo> resInfoList = getContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                getContext().grantUriPermission(packageName, videoURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            startActivity(intent);
        }
    }


    private void onPosterImageClick(View v) {
        showImagePicker();
    }

    private void onGeoPosterClick(View v) {
        openMapPicker(v);
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    private void onPostHelpToggled(CompoundButton buttonView, boolean isChecked) {
        // Expands the channel/event settings while the toggle is on and collapses them otherwise.
        if (postHelp.isChecked()){
            elPostChannel.expand();
        }else {
            elPostChannel.collapse();
        }
    }

    private void onPickImageClick(View v) {
        showImagePicker();
    }

    private void openMapPicker(View v) {
        MapsActivity.startForResult(this);
    }

    private void playSelectedVideo(View v) {
        openVideoEditor(Uri.parse(videoUri));
    }


    private void copyShareLink(View view){
        AppUtils.copyTextWithToast(App.getComponent().getContext(),tvShareLink.getText().toString());
    }

    /**
     * data handling
     */
    private void applyPostModel(PostModel post) {
        // Restores attachment state from a server post, so a later update sends the same content
        // type and coordinates. Content types not listed below, such as text only, leave the
        // attachment views untouched.
        Timber.d("Post type: " + post.contentType);
        contentType = post.contentType;
        lat = post.lat;
        lng = post.lng;
        // A zoom of 12.7 becomes 12.0; a missing zoom falls back to 8.
        zoom = post.zoom == null ? 8.0 : (double) post.zoom.intValue();
        switch (post.contentType) {
            case CONTENT_TYPE_LOCATION:
                ivPoster.setOnClickListener(this::onGeoPosterClick);
                showPoster();
                Glide.with(this)
                        .load(IntentUtils.buildStaticMapUrl(getActivity(), post.lat, post.lng, zoom.intValue()))
                        .into(ivPoster);
                break;
            case CONTENT_TYPE_VIDEO_LINK:
                containerYouTubeLink.setVisibility(View.VISIBLE);
                etVideoUrl.setText(this.post.urlVideo);
                break;
            case CONTENT_TYPE_PUBLIC_POST:
                boolean noVideo = post.serverVideoUrl == null || post.serverVideoUrl.isEmpty();
                if (noVideo) {
                    ivPoster.setOnClickListener(this::onPickImageClick);
                    ivPoster.setVisibility(View.VISIBLE);
                } else {
                    AppUtils.setVisibilityAll(true, ivPlayIcon, ivCameraIcon, ivPoster);
                    ivPlayIcon.setVisibility(View.VISIBLE);
                    ivPlayIcon.setOnClickListener(v -> playPostVideo(post, v));
                }
                AppUtils.loadImageUrl(ivPoster, this.post.image, null);
                break;
        }
    }

    /**
     * Shows the poster with a play button, a frame of the video and its duration. Duration
     * metadata is in milliseconds. getFrameAtTime takes microseconds and returns the nearest sync
     * frame at or before that time. On any read error, the poster keeps its previous image and the
     * duration shows 0. The retriever is released in finally whatever happens.
     */
    private void loadVideoThumbnail(String videoUri, long thumbnailPosition) {
        Uri uri = Uri.parse(videoUri);
        showPoster();
        setAttachBlockVisible(false);
        ivPlayIcon.setVisibility(View.VISIBLE);
        ivPlayIcon.setOnClickListener(view -> onVideoPlayClick(uri, view));
        MediaMetadataRetriever metaRetriever = new MediaMetadataRetriever();
        long duration = 0;
        try {
            metaRetriever.setDataSource(getContext(), uri);
            duration = Integer.parseInt(metaRetriever.
                    extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            Bitmap bmFrame = metaRetriever.getFrameAtTime(
                    thumbnailPosition, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
            ivPoster.setImageBitmap(bmFrame);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                metaRetriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        String videoDuration = AppUtils.formatDuration(duration);
        AppUtils.setVisibilityAll(true, tvDuration, ivCameraIcon);
        tvDuration.setText(videoDuration);
    }


    private void setAttachBlockVisible(boolean visible) {
        // While skipNextAttach is set, the call only clears the flag and leaves every view
        // unchanged.
        if (skipNextAttach) {
            skipNextAttach = false;
            return;
        }
        // The attach block and the close button are opposites, so exactly one of them shows.
        // Showing the block also hides all media views.
        flAttachBlock.setVisibility(visible ? View.VISIBLE : View.GONE);
        btnClose.setVisibility(visible ? View.GONE : View.VISIBLE);
        if (visible) {
            setMediaViewsVisible(false);
        }
    }

    private void setMediaViewsVisible(boolean visible) {
        AppUtils.setVisibilityAll(visible, ivPoster, ivPlayIcon, containerYouTubeLink, containerLocation);
    }

    private void clearAttachment() {
        // Clears attachment data but not contentType; callers set that themselves.
        imageBytes = null;
        imagePath = "";
        videoUri = "";
        etVideoUrl.setText("");
        AppUtils.setVisibilityAll(false, tvDuration, ivCameraIcon, ivPlayIcon, btnClose);
    }

    private void openVideoCompressor(String videoPath) {
        // setTargetFragment makes the dialog's result arrive in onActivityResult with
        // REQUEST_COMPRESS_VIDEO.
        CompressVideoDialog dlg = CompressVideoDialog.factory.newInstance(videoPath);
        dlg.setTargetFragment(this, REQUEST_COMPRESS_VIDEO);
        showDialogFragment(dlg, CompressVideoDialog.factory.getTag());
    }


    /**
     * Returns true only when the video can be sent as it is. If metadata cannot be read, both
     * values stay 0: a duration of 0 passes the length check, and a bitrate of 0 sends the video
     * to compression. A false result stops submitPost, and publishing resumes from
     * onActivityResult only after compression.
     */
    private boolean validateVideo() {
        Uri uri = Uri.parse(videoUri);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        long duration = 0;
        long bitrate = 0;
        try {
            retriever.setDataSource(getContext(), uri);
            duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            bitrate = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (isVideoTooLong(duration, uri)) return false;
        // videos with an unknown or higher bitrate are compressed first
        final long maxBitRate = 1638400L;
        // A 90,000 ms clip at 2,000,000 bit/s passes the length check but exceeds 1,638,400 and
        // opens the compressor. At 1,000,000 bit/s the same clip is accepted.
        if (bitrate == 0 || maxBitRate < bitrate) {
            openVideoCompressor(videoUri);
            return false;
        }
        return true;
    }

    private boolean isVideoTooLong(long duration, Uri uri) {
        // milliseconds; longer videos are sent to the editor
        long MAX_VIDEO_DURATION = 150000L;
        // 150,000 ms is two and a half minutes; a 151,000 ms clip opens the editor and returns
        // true, so compression waits for the next submit.
        if (duration > MAX_VIDEO_DURATION) {
            openVideoEditor(uri);
            return true;
        }
        return false;
    }

    private void openVideoEditor(Uri uri) {
        // Passes the current thumbnailPosition, 0 until the editor has returned one.
        Intent intent = VideoEditActivity.Companion.createIntent(getActivity(), uri, thumbnailPosition);
        startActivityForResult(intent, REQUEST_EDIT_VIDEO);
    }

    private void showImagePicker() {
        showMediaPicker(MediaPickerDialog.MediaType.IMAGES);
    }

    private void showMediaPicker(MediaPickerDialog.MediaType type) {
        MediaPickerDialog.MediaPickerBuilder mediaPickerBuilder = new MediaPickerDialog.MediaPickerBuilder();
        // The camera is offered only when nothing is attached yet, meaning no image path and no
        // video.
        mediaPickerBuilder.setCameraEnabled(imagePath.isEmpty() && videoUri.isEmpty());
        mediaPickerBuilder.setMediaType(type);

        mediaPickerDialog = mediaPickerBuilder.build();
        // onMediaSelected receives the picks; the dialog is kept in mediaPickerDialog so that
        // method can dismiss it.
        mediaPickerDialog.setEventListener(this);
        showDialogFragment(mediaPickerDialog, MediaPickerDialog.TAG);
    }

    private class TagsChangeListener implements TagsSelectionView.OnSelectionChangedListener {
        @Override
        public void onSelectionChanged(List<TagItem> items) {
            // An empty selection gives an empty id list.
            tagIds = ListUtils.map(items, item -> item.getId());
        }
    }

    private void submitPost(View v) {
        Log.d(TAG, "initToolbar: " + post + " " + contentType + " " + channelPostType );
        // New posts are checked in order. Text-only posts need a caption or the event toggle,
        // events need valid event fields, link posts need a link that AppUtils.isYoutubeVideoUrl
        // accepts, and local videos must pass validateVideo. Edits skip every check.
        if (post == null) {
            if (contentType.equals(CONTENT_TYPE_TEXT_ONLY) && !hasContent()) {
                App.getComponent().getToaster().showMessage(R.string.create_post_not_enough_data);
                return;
            }
            if (isEventPost() && !validateEventFields()){
                App.getComponent().getToaster().showMessage(R.string.invalid_event_data);
                return;
            }
            if (contentType.equals(CONTENT_TYPE_VIDEO_LINK)
                    && !AppUtils.isYoutubeVideoUrl(etVideoUrl.getText().toString())) {
                App.getComponent().getToaster().showMessage(R.string.invalid_link);
                return;
            }
            // validateVideo may start the editor or the compressor, and either way publishing is
            // left to onActivityResult.
            if (!videoUri.isEmpty() && !validateVideo()) return;
            continuePublish();
        } else {
            updateExistingPost();
        }
        // Reached only when no check above returned early.
        hideKeyboard(getView());
    }

    private boolean isEventPost() {
        return postHelp.isChecked();
    }

    private void continuePublish() {
        // Types 1 and 4 create an event when the toggle is on and a channel post otherwise. Any
        // type outside 1–4 does nothing.
        if (isFreePost()) {
            publishPost();
        } else {
            switch (channelPostType) {
                case 4:
                case 1:
                    if (postHelp.isChecked())
                        submitEventPost(channel.id);
                    else
                        submitChannelPost();

                    break;
                case 2:
                    submitCarPost();
                    break;
                case 3:
                    submitSharedPost();
                    break;
            }
        }
    }

    private boolean validateEventFields() {
        // All three checks run with no early return, so every bad field turns red at once. The
        // text watchers restore normal colors as soon as a field is edited.
        boolean isOk = true;
        if (postEventName.getText().toString().trim().isEmpty()){
            eventTitleTV.setTextColor(redCarouselLineColor);
            eventTitleUnderline.setBackgroundColor(redCarouselLineColor);
            isOk = false;
        }

        if (!TextUtils.isValidUsername(postEventLinkName.getText().toString().trim())){
            eventLinkTV.setTextColor(redCarouselLineColor);
            eventLinkUnderline.setBackgroundColor(redCarouselLineColor);
            isOk = false;
        }

        if (etCaption.getText().toString().trim().isEmpty()){
            etCaption.setHintTextColor(redCarouselLineColor);
            commentUnderline.setBackgroundColor(redCarouselLineColor);
            isOk = false;
        }
        return isOk;
    }

    private boolean isFreePost() {
        if (getArguments() != null) {
            return getArguments().getBoolean(ARG_FREE_POST, false);
        }
        return false;
    }

    /**
     * Uses the tracker bytes, or else encodes the poster view. With bytes, they are written to a
     * file on the io scheduler, and the resulting URI is added to the draft before
     * PublishPostActivity opens on the main thread. A write error shows a toast and opens nothing.
     */
    private void publishPost() {
        byte[] imageBytes = this.imageBytes;
        if (imageBytes == null || imageBytes.length == 0) {
            imageBytes = ImageUtils.imageViewToBytes(ivPoster);
        }
        PostDraft postDraft = new PostDraft(contentType, null, videoUri,
                captionHelper.getTextWithLinks(etCaption), postPriority,
                etMileage.getText().toString(), etExpenses.getText().toString(),
                etDuration.getText().toString(), switchPostPrivate.isChecked(),
                tvDate.getText().toString(), etVideoUrl.getText().toString(),
                Double.valueOf(lat.toString()), Double.valueOf(lng.toString()), zoom.intValue(), null, ListUtils.toIntArray(tagIds));
        if (imageBytes == null) {
            openPublishActivity(postDraft);
        } else {
            saveImageToFile(imageBytes).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(imageUri -> {
                        postDraft.setImageFile(imageUri);
                        openPublishActivity(postDraft);
                    }, error -> {
                        App.getComponent().getToaster().showMessage(R.string.store_image_data_to_file_exeption);
                    });
        }
    }

    private void openPublishActivity(PostDraft postDraft) {
        startActivityForResult(PublishPostActivity.LAUNCHER.createIntent(getContext(), postDraft),
                REQUEST_PUBLISH_POST);
    }


    /**
     * Falls back to the poster view's bytes when no tracker bytes exist.
     */
    private void submitCarPost() {
        presenter.createPost2(
                getArguments().getInt(ARG_CAR_ID),
                contentType,
                (imageBytes != null && imageBytes.length != 0) ? imageBytes : ImageUtils.imageViewToBytes(ivPoster),
                videoUri,
                captionHelper.getTextWithLinks(etCaption),
                postPriority,
                etMileage.getText().toString(), etExpenses.getText().toString(),
                etDuration.getText().toString(), switchPostPrivate.isChecked(),
                tvDate.getText().toString(), etVideoUrl.getText().toString(),
                Double.valueOf(lat.toString()), Double.valueOf(lng.toString()), zoom.intValue(), tagIds);
    }

    private void submitChannelPost() {
        // An absent car id reads as 0, and then the channel id becomes the target.
        int carId = getArguments().getInt(ARG_CAR_ID);
        Log.d(TAG, "createChannelPost: " + carId);
        presenter.createChannelPost2(
                carId == 0 ? channel.id : carId,
                null,
                contentType,
                (imageBytes != null && imageBytes.length != 0) ? imageBytes : ImageUtils.imageViewToBytes(ivPoster),
                videoUri,
                captionHelper.getTextWithLinks(etCaption),
                etMileage.getText().toString(),
                etExpenses.getText().toString(),
                etDuration.getText().toString(),
                switchPostPrivate.isChecked(),
                tvDate.getText().toString(),
                etVideoUrl.getText().toString(),
                Double.valueOf(lat.toString()), Double.valueOf(lng.toString()), zoom.intValue(),
                tagIds);
    }

    private void submitEventPost(int channelId){
        // Needs at least one admin, and the first admin's car id becomes the owner of the new
        // event. With a picked image (non-empty imagePath), that path is uploaded; otherwise the
        // default event drawable is encoded and sent. The caption fills two argument positions.
        if (channel.adminsIdsList == null || channel.adminsIdsList.isEmpty()){
            App.getComponent().getToaster().showText("Oops, this channel has no admin");
            return;
        }
        // The date is parsed with the same pattern initViews and the picker write, then turned
        // from milliseconds into whole seconds; for example, 90,500 ms becomes 90.
        if (!imagePath.isEmpty())
            presenter.createChannel2(channel.adminsIdsList.get(0).getCar_id(), imagePath, videoUri,
                    postEventName.getText().toString(), postEventLinkName.getText().toString(), captionHelper.getTextWithLinks(etCaption),
                    null, null, postJoin.isChecked(), "regularChannel", channelId,
                    AppUtils.parseLocalizedDate(postDate.getText().toString(), "dd.MM.yyyy HH:mm").getTime() / 1000,
                    captionHelper.getTextWithLinks(etCaption), null, channel.noAllowedComapnies, postReadOnly.isChecked());
        else
            presenter.createChannelWithImage(channel.adminsIdsList.get(0).getCar_id(),
                    ImageUtils.drawableToBytes(activity.getDrawable(R.drawable.ic_event_default)), videoUri,
                    postEventName.getText().toString(), postEventLinkName.getText().toString(), captionHelper.getTextWithLinks(etCaption),
                    null, null, postJoin.isChecked(), "regularChannel", channelId,
                    AppUtils.parseLocalizedDate(postDate.getText().toString(), "dd.MM.yyyy HH:mm").getTime() / 1000,
                    captionHelper.getTextWithLinks(etCaption), null, channel.noAllowedComapnies, postReadOnly.isChecked());
    }

    private void submitSharedPost() {
        presenter.createServicePost2(
                getArguments().getInt(ARG_CAR_ID),
                contentType,
                (imageBytes != null && imageBytes.length != 0) ? imageBytes : ImageUtils.imageViewToBytes(ivPoster),
                videoUri,
                captionHelper.getTextWithLinks(etCaption),
                etMileage.getText().toString(), etExpenses.getText().toString(),
                etDuration.getText().toString(), switchPostPrivate.isChecked(),
                tvDate.getText().toString(), etVideoUrl.getText().toString(),
                Double.valueOf(lat.toString()), Double.valueOf(lng.toString()), zoom.intValue(), tagIds);
    }


    private void updateExistingPost() {
        // Updates send no content type and no video; attachment changes travel only as image
        // bytes.
        presenter.updatePost2(
                post.id,
                (imageBytes != null && imageBytes.length != 0) ? imageBytes : ImageUtils.imageViewToBytes(ivPoster),
                captionHelper.getTextWithLinks(etCaption),
                postPriority,
                etMileage.getText().toString(), etExpenses.getText().toString(),
                etDuration.getText().toString(), switchPostPrivate.isChecked(),
                tvDate.getText().toString(), etVideoUrl.getText().toString(),
                Double.valueOf(lat.toString()), Double.valueOf(lng.toString()), zoom.intValue(), tagIds);
    }

    private boolean hasContent() {
        // With the event toggle on, an empty caption passes here, and validateEventFields then
        // demands one.
        if (postHelp.isChecked())
            return true;
        return !etCaption.getText().toString().isEmpty();
    }

    //==================== Helpers

    private void showPoster() {
        ivPoster.setVisibility(View.VISIBLE);
    }


    @Override
    public void onVideoLinkSelected() {
        setAttachBlockVisible(false);
        containerYouTubeLink.setVisibility(View.VISIBLE);
        contentType = CONTENT_TYPE_VIDEO_LINK;
    }

    private void onVideoPlayClick(Uri uri, View v) {
        openVideoExternally(uri);
    }


    /**
     * Returns the existing bitmap of a BitmapDrawable as it is. Other drawables are drawn into a
     * new ARGB_8888 bitmap of their intrinsic size.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }
        Bitmap bitmap;
        // A drawable with no intrinsic size reports 0 or a negative value and gets a 1×1 bitmap.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    private void applyTrackResult(TrackRequest request) {
        // The event is dropped when the view is gone after the one-second delay.
        if (getView() == null) return;
        shareText = request.startTime;
        // A pending skip flag can turn setAttachBlockVisible into a no-op, so the attach block is
        // also hidden directly.
        setAttachBlockVisible(false);
        flAttachBlock.setVisibility(View.GONE);
        ivPoster.setVisibility(View.VISIBLE);
        etMileage.setText(request.endTime);
        etDuration.setText(request.note);
        // Quotes are stripped from the address before loading. On success, the listener stores the
        // image as full-quality PNG bytes and marks the post public. Returning false in both
        // callbacks lets Glide go on to display the image or handle the failure itself.
        Glide.with(activity)
                .load(request.startTime.replace("\"", ""))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (e != null) {
                            Log.d("CreatePostFragment", "Error: " + e.getMessage());
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        Bitmap bitmap = drawableToBitmap(resource);
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                        imageBytes = stream.toByteArray();
                        contentType = CONTENT_TYPE_PUBLIC_POST;
                        return false;
                    }
                }).into(ivPoster);
    }


    /**
     * Deferred until subscribed, so publishPost's subscribeOn moves the file write to the io
     * scheduler; any exception becomes onError.
     */
    private Single<Uri> saveImageToFile(byte[] imageBytes) {
        return Single.create(new SingleOnSubscribe<Uri>() {
            @Override
            public void subscribe(SingleEmitter<Uri> emitter) {
                try {
                    emitter.onSuccess(MediaFileUtils.saveBytes(getContext(), imageBytes));
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });
    }

    @Override
    public void setCount(int count) {
        // Creates a channel post with count as the first argument and channel.id as the second,
        // plus the same form values that submitChannelPost sends.
        presenter.createChannelPost2(
                count,
                channel.id,
                contentType,
                (imageBytes != null && imageBytes.length != 0) ? imageBytes : ImageUtils.imageViewToBytes(ivPoster),
                videoUri,
                captionHelper.getTextWithLinks(etCaption),
                etMileage.getText().toString(),
                etExpenses.getText().toString(),
                etDuration.getText().toString(),
                switchPostPrivate.isChecked(),
                tvDate.getText().toString(),
                etVideoUrl.getText().toString(),
                Double.valueOf(lat.toString()), Double.valueOf(lng.toString()), zoom.intValue(),
                tagIds);
    }

    @Override
    public void openTracker() {
        // Opens TrackerFragment for the car argument or, when it reads 0, for the channel's
        // vehicle. The car name and image default to empty strings.
        int car_id = getArguments().getInt(ARG_CAR_ID);
        addFragment(R.id.container_main, TrackerFragment.factory.newInstance(car_id == 0 ? channel.vehicleId : car_id, getArguments().getString(ARG_CAR_NAME,""), getArguments().getString(ARG_CAR_IMAGE, ""))
                , TAG);
    }

    @Override
    public void loadImage(ImageView view, Uri uri) {
        // Loads a center-cropped image with the square loading frame as placeholder.
        Glide.with(this)
                .load(uri)
                .apply(RequestOptions.placeholderOf(R.drawable.anim_square_loading_1))
                .apply(RequestOptions.centerCropTransform())
                .into(view);

    }

    @Override
    public void setLiked(boolean liked) {
        // Shows or hides the progress indicator of the tags area.
        tagsProgressBar.setShowProgress(liked);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Rebuilds the share link from the trimmed link name on each call. A valid name gets a
        // check icon and copy-on-tap; an invalid one gets a cross icon and a disabled link.
        String linkName = postEventLinkName.getText().toString().trim();
        tvShareLink.setText("https://share-link.example/"
                .concat(EntityType.Channel.name())
                .concat("/")
                .concat(linkName));
        tvShareLink.setEnabled(enabled);
        if (enabled) {
            postEventLinkName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_correct, 0);
            tvShareLink.setOnClickListener(this::copyShareLink);
        } else {
            postEventLinkName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_check_wrong, 0);
        }
    }


    @OnClick(R.id.post_tracker_image)
    public void shareTap() {
        // Sends shareText as plain text to an app that handles ACTION_SEND; until a tracker result
        // has arrived, it shows a toast instead.
        if (!shareText.isEmpty()) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, shareText);
            intent.setType("text/plain");

            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), "Фотография не найдена", Toast.LENGTH_LONG).show();
        }
    }


    //apply styles
    private Unit applyEventTitleStyle(String eventTitle){
        // Returns Unit so it fits the function type SimpleTextWatcher takes.
        eventTitleTV.setTextColor(secondaryTextColor);
        eventTitleUnderline.setBackgroundColor(strokeColor);
        return Unit.INSTANCE;
    }

    private Unit applyEventLinkStyle(String eventTitle){
        eventLinkTV.setTextColor(secondaryTextColor);
        eventLinkUnderline.setBackgroundColor(strokeColor);
        return Unit.INSTANCE;
    }

    private Unit applyCaptionStyle(String eventTitle){
        etCaption.setHintTextColor(graySecondaryColor);
        commentUnderline.setBackgroundColor(strokeColor);
        return Unit.INSTANCE;
    }
}
