/*
 * Connects the views of a car-blog row to the holder's fields and routes their taps to its click
 * methods. The name and car image call onCarClick, the blog button calls onCarBlogClick, and the
 * avatar and user name call onAvatarClick. Clickable views are also kept in fields so unbind can
 * detach their listeners; the other views are only looked up and cast.
 */
package com.melvania.arba.blogs.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvania.arba.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BlogsCarAdapter$CarBlogViewHolder_ViewBinding implements Unbinder {
    /**
     * The five views given click listeners, kept only so unbind can clear them.
     */
    private View nameView;
    private View blogButtonView;
    private View carImageView;
    private View avatarView;
    private View usernameView;

    public BlogsCarAdapter$CarBlogViewHolder_ViewBinding(final BlogsCarAdapter.CarBlogViewHolder target, View source) {
        View view;
        // Found and cast in two steps because the same view is also needed as a plain View for the
        // listener and the unbind field.
        view = Utils.findRequiredView(source, R.id.tvBlogCarItemName, "field 'name' and method 'onCarClick'");
        target.name = Utils.castView(view, R.id.tvBlogCarItemName, "field 'name'", TextView.class);
        nameView = view;
        // ButterKnife's debouncing listener drops a second click that comes before the first one's
        // reset has run, so a fast double tap calls onCarClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCarClick();
            }
        });
        // The blog button's taps go to onCarBlogClick alone.
        view = Utils.findRequiredView(source, R.id.btnBlogCarItemBlogBtn, "field 'blogBtn' and method 'onCarBlogClick'");
        target.blogBtn = Utils.castView(view, R.id.btnBlogCarItemBlogBtn, "field 'blogBtn'", Button.class);
        blogButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCarBlogClick();
            }
        });
        // The car image shares onCarClick with the name, so tapping either one reports the same
        // car.
        view = Utils.findRequiredView(source, R.id.ivBlogCarItemImage, "field 'carImage' and method 'onCarClick'");
        target.carImage = Utils.castView(view, R.id.ivBlogCarItemImage, "field 'carImage'", ImageView.class);
        carImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCarClick();
            }
        });
        // No listener is bound to the price text, so it needs no View field.
        target.sellPrice = Utils.findRequiredViewAsType(source, R.id.tvBlogCarItemSellPrice, "field 'sellPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ivBlogCarItemUserAvatar, "field 'avatar' and method 'onAvatarClick'");
        target.avatar = Utils.castView(view, R.id.ivBlogCarItemUserAvatar, "field 'avatar'", CircleImageView.class);
        avatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAvatarClick();
            }
        });
        // The user name shares onAvatarClick with the avatar.
        view = Utils.findRequiredView(source, R.id.tvBlogCarItemUserName, "field 'username' and method 'onAvatarClick'");
        target.username = Utils.castView(view, R.id.tvBlogCarItemUserName, "field 'username'", TextView.class);
        usernameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAvatarClick();
            }
        });
        // The follow text gets no listener here; the adapter sets or clears its click handler on
        // each bind.
        target.tvFollow = Utils.findRequiredViewAsType(source, R.id.tvBlogCarItemFollowBtn, "field 'tvFollow'", TextView.class);
        target.carAndLocationInfo = Utils.findRequiredViewAsType(source, R.id.tvBlogCarItemUserInfo, "field 'carAndLocationInfo'", TextView.class);
        target.likeBtn = Utils.findRequiredViewAsType(source, R.id.chbBlogCarItemHeat, "field 'likeBtn'", CheckBox.class);
        target.tvLikesCount = Utils.findRequiredViewAsType(source, R.id.tvBlogCarItemHeatCount, "field 'tvLikesCount'", TextView.class);
        target.likedByImagesContainer = Utils.findRequiredViewAsType(source, R.id.widget_horizontal_circle_images, "field 'likedByImagesContainer'", ConstraintLayout.class);
        // Three avatar slots in id order 1, 2, 3. Each lookup throws when its view is missing, so
        // the null filtering never drops one and the list always has three entries.
        target.likedByImages = Utils.listFilteringNull(new CircleImageView[]{Utils.findRequiredViewAsType(source, R.id.ivCircleImages1, "field 'likedByImages'", CircleImageView.class), Utils.findRequiredViewAsType(source, R.id.ivCircleImages2, "field 'likedByImages'", CircleImageView.class), Utils.findRequiredViewAsType(source, R.id.ivCircleImages3, "field 'likedByImages'", CircleImageView.class)});
    }

    @Override
    public void unbind() {
        // Detaches only the five click listeners; the holder's view fields stay assigned.
        if (nameView != null) {
            nameView.setOnClickListener(null);
        }
        if (blogButtonView != null) {
            blogButtonView.setOnClickListener(null);
        }
        if (carImageView != null) {
            carImageView.setOnClickListener(null);
        }
        if (avatarView != null) {
            avatarView.setOnClickListener(null);
        }
        if (usernameView != null) {
            usernameView.setOnClickListener(null);
        }
    }
}
