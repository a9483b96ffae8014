/*
 * Connects the create-post form's layout to its fragment. Each widget is found by resource id
 * under the root view: the media preview, caption, mileage, expenses and duration inputs, the
 * privacy and help switches, the event fields, the location and tag pickers, and several option
 * sections. Each is stored in a fragment field. Six views get debounced click handlers that call
 * fragment methods, and two of those views, the post image and its label, both lead to
 * addEventImage. Everything runs once in the constructor after the layout has been inflated, and
 * any missing or wrongly typed view makes Butter Knife's Utils throw. The message carries the
 * quoted field or method description.
 */
package com.melvania.arba.vehicle_dsb.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvania.arba.R;
import com.melvania.arba.widgets.ProgressableLinearLayout;
import com.melvania.arba.widgets.tag.TagsSelectionView;
import com.joooonho.SelectableRoundedImageView;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Keeps a reference to every view that was given a click listener; the form's other widgets are
 * only assigned into the fragment.
 */
public class CreatePostFragment_ViewBinding implements Unbinder {
    /**
     * The next six fields hold the attach block, close button, post image, share row, post image
     * label and location block, in that order.
     */
    private View attachBlockView;
    private View closeView;

    private View postImageView;
    private View shareView;
    private View postImageLabelView;
    private View carLocationView;

    /**
     * Steps run in source order, so an exception from a missing view leaves the fields assigned
     * before it set and the later ones unset.
     */
    public CreatePostFragment_ViewBinding(final CreatePostFragment fragment, View view) {

        // The resource id iv_car is stored under the name ivPoster, so the id and the field name
        // do not match. When tracing layout changes, search by the id.
        fragment.ivPoster = Utils.findRequiredViewAsType(view, R.id.iv_car, "field 'ivPoster'", ImageView.class);
        fragment.ivPlayIcon = Utils.findRequiredViewAsType(view, R.id.ivPlayIcon, "field 'ivPlayIcon'", ImageView.class);
        fragment.ivCameraIcon = Utils.findRequiredViewAsType(view, R.id.iv_create_post_video_camera_icon, "field 'ivCameraIcon'", ImageView.class);
        fragment.tvDuration = Utils.findRequiredViewAsType(view, R.id.tv_create_post_video_duration, "field 'tvDuration'", TextView.class);
        fragment.etCaption = Utils.findRequiredViewAsType(view, R.id.ac_caption, "field 'etCaption'", MultiAutoCompleteTextView.class);
        fragment.etMileage = Utils.findRequiredViewAsType(view, R.id.et_car_mileage, "field 'etMileage'", EditText.class);
        fragment.etExpenses = Utils.findRequiredViewAsType(view, R.id.et_car_expenses, "field 'etExpenses'", EditText.class);
        fragment.etDuration = Utils.findRequiredViewAsType(view, R.id.et_car_duration, "field 'etDuration'", EditText.class);
        fragment.tvMileage = Utils.findRequiredViewAsType(view, R.id.tv_car_mileage_label, "field 'tvMileage'", TextView.class);
        fragment.tvExpenses = Utils.findRequiredViewAsType(view, R.id.tv_car_expenses_label, "field 'tvExpenses'", TextView.class);
        fragment.prevBut = Utils.findRequiredViewAsType(view, R.id.tv_toolbar_prev, "field 'prevBut'", TextView.class);
        fragment.nextBut = Utils.findRequiredViewAsType(view, R.id.tv_toolbar_next, "field 'nextBut'", TextView.class);
        fragment.tvToolbarTitle = Utils.findRequiredViewAsType(view, R.id.tv_toolbar_title, "field 'tvToolbarTitle'", TextView.class);
        fragment.switchPostPrivate = Utils.findRequiredViewAsType(view, R.id.switcher_post_private, "field 'switchPostPrivate'", Switch.class);
        fragment.containerPrivate = Utils.findRequiredViewAsType(view, R.id.container_private, "field 'containerPrivate'", RelativeLayout.class);
        fragment.dateContainer = Utils.findRequiredViewAsType(view, R.id.date_container, "field 'dateContainer'", RelativeLayout.class);
        fragment.tvDate = Utils.findRequiredViewAsType(view, R.id.tv_date, "field 'tvDate'", TextView.class);
        // This view is looked up once as a View and then cast to FrameLayout. The same object is
        // stored in the fragment field and receives the onAttachBlockClick listener.
        View flAttachBlock = Utils.findRequiredView(view, R.id.flPostAddAttachBlock, "field 'flAttachBlock' and method 'onAttachBlockClick'");
        fragment.flAttachBlock = Utils.castView(flAttachBlock, R.id.flPostAddAttachBlock, "field 'flAttachBlock'", FrameLayout.class);

        this.attachBlockView = flAttachBlock;
        this.attachBlockView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onAttachBlockClick();
            }
        });

        fragment.containerYouTubeLink = Utils.findRequiredViewAsType(view, R.id.container_youtube_link, "field 'containerYouTubeLink'", ConstraintLayout.class);
        fragment.containerLocation = Utils.findRequiredViewAsType(view, R.id.container_location, "field 'containerLocation'", ConstraintLayout.class);
        // The listener calls onClosetBtnClick with that exact spelling, so renaming the fragment
        // method requires changing this call as well.
        View btnClose = Utils.findRequiredView(view, R.id.btn_close, "field 'btnClose' and method 'onClosetBtnClick'");
        fragment.btnClose = Utils.castView(btnClose, R.id.btn_close, "field 'btnClose'", ImageView.class);

        this.closeView = btnClose;
        this.closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.onClosetBtnClick();
            }
        });

        fragment.etVideoUrl = Utils.findRequiredViewAsType(view, R.id.et_video_url, "field 'etVideoUrl'", EditText.class);
        fragment.tvLat = Utils.findRequiredViewAsType(view, R.id.tv_lat, "field 'tvLat'", TextView.class);
        fragment.tvLng = Utils.findRequiredViewAsType(view, R.id.tv_lng, "field 'tvLng'", TextView.class);
        fragment.postHelp = Utils.findRequiredViewAsType(view, R.id.switcher_post_help, "field 'postHelp'", Switch.class);
        fragment.postChannel = Utils.findRequiredViewAsType(view, R.id.container_post_channel, "field 'postChannel'", RelativeLayout.class);
        // Although its id starts with et_, postDate is bound as a TextView. Any EditText in the
        // layout also passes this check, because EditText extends TextView.
        fragment.postDate = Utils.findRequiredViewAsType(view, R.id.et_post_date, "field 'postDate'", TextView.class);
        fragment.postJoin = Utils.findRequiredViewAsType(view, R.id.switch_post_join, "field 'postJoin'", Switch.class);
        fragment.postReadOnly = Utils.findRequiredViewAsType(view, R.id.switch_post_read_only, "field 'postReadOnly'", Switch.class);
        fragment.postEventName = Utils.findRequiredViewAsType(view, R.id.et_event_title, "field 'postEventName'", EditText.class);
        fragment.postEventLinkName = Utils.findRequiredViewAsType(view, R.id.et_event_link_name, "field 'postEventLinkName'", EditText.class);
        fragment.tvShareLink = Utils.findRequiredViewAsType(view, R.id.tv_event_share_link, "field 'tvShareLink'", TextView.class);
        // The image is cast to SelectableRoundedImageView for the field. Tapping it calls
        // addEventImage, the same method as the tv_post_image label bound further down.
        View postImage = Utils.findRequiredView(view, R.id.iv_post_image, "field 'postImage' and method 'addEventImage'");
        fragment.postImage = Utils.castView(postImage, R.id.iv_post_image, "field 'postImage'", SelectableRoundedImageView.class);
        this.postImageView = postImage;
        this.postImageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.addEventImage();
            }
        });


        fragment.postHelpContainer = Utils.findRequiredViewAsType(view, R.id.container_post_help, "field 'postHelpContainer'", RelativeLayout.class);
        fragment.tvPostHelp = Utils.findRequiredViewAsType(view, R.id.tv_post_help, "field 'tvPostHelp'", TextView.class);
        fragment.elPostChannel = Utils.findRequiredViewAsType(view, R.id.collapse_container_post_channel, "field 'elPostChannel'", ExpandableLayout.class);
        // All four option layouts are bound as plain Views with no class check, so the layout may
        // use any view class for them.
        fragment.optionsLayout = Utils.findRequiredView(view, R.id.optionsLayout, "field 'optionsLayout'");
        fragment.optionsLayout1 = Utils.findRequiredView(view, R.id.optionsLayout1, "field 'optionsLayout1'");
        fragment.optionsLayout2 = Utils.findRequiredView(view, R.id.optionsLayout2, "field 'optionsLayout2'");
        fragment.optionsLayout3 = Utils.findRequiredView(view, R.id.optionsLayout3, "field 'optionsLayout3'");
        fragment.tagsSelectionView = Utils.findRequiredViewAsType(view, R.id.tag_selection_view, "field 'tagsSelectionView'", TagsSelectionView.class);
        fragment.switchLayout = Utils.findRequiredViewAsType(view, R.id.switchLayout, "field 'switchLayout'", FrameLayout.class);
        // The tag progress indicator must be the project's ProgressableLinearLayout; any other
        // class fails the type check and throws.
        fragment.tagsProgressBar = Utils.findRequiredViewAsType(view, R.id.tags_progress_bar, "field 'tagsProgressBar'", ProgressableLinearLayout.class);
        fragment.eventTitleTV = Utils.findRequiredViewAsType(view, R.id.eventTitleTV, "field 'eventTitleTV'", TextView.class);
        fragment.eventLinkTV = Utils.findRequiredViewAsType(view, R.id.eventLinkTV, "field 'eventLinkTV'", TextView.class);
        fragment.eventTitleUnderline = Utils.findRequiredView(view, R.id.eventTitleUnderline, "field 'eventTitleUnderline'");
        fragment.eventLinkUnderline = Utils.findRequiredView(view, R.id.eventLinkUnderline, "field 'eventLinkUnderline'");
        fragment.commentUnderline = Utils.findRequiredView(view, R.id.commentUnderline, "field 'commentUnderline'");
        // The share row has no fragment field; it is found only to call shareTap when tapped.
        shareView = Utils.findRequiredView(view, R.id.rvShare, "method 'shareTap'");
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.shareTap();
            }
        });
        // This second click target for addEventImage means a tap on either the image or its label
        // starts the same image-adding flow.
        postImageLabelView = Utils.findRequiredView(view, R.id.tv_post_image, "method 'addEventImage'");
        postImageLabelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.addEventImage();
            }
        });
        // The add-location block calls selectCarLocation. tvLat and tvLng, bound earlier, are
        // separate fields, and nothing here links them to this block.
        carLocationView = Utils.findRequiredView(view, R.id.block_car_add_location, "method 'selectCarLocation'");
        carLocationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.selectCarLocation();
            }
        });
    }

    /**
     * The body is empty, so none of the fields or listeners set in the constructor are cleared.
     */
    @Override
    public void unbind() {
    }
}
