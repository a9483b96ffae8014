package com.melvania.arba.blogs.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.collect.b;
import butterknife.collect.d;

import com.melvania.arba.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the card views and attaches their click handlers. The View fields keep each view that got
 * a handler.
 */
public class BlogsCarAdapter$CarBlogViewHolder_ViewBinding implements Unbinder {
    private View nameView;
    private View blogButtonView;
    private View carImageView;
    private View avatarView;
    private View usernameView;

    public BlogsCarAdapter$CarBlogViewHolder_ViewBinding(final BlogsCarAdapter.CarBlogViewHolder target, View source) {
        View view;
        // Name and car image both call onCarClick, so both areas do the same thing.
        view = d.c(source, R.id.tvBlogCarItemName, "field 'name' and method 'onCarClick'");
        target.name = d.b(view, R.id.tvBlogCarItemName, "field 'name'", TextView.class);
        nameView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                target.onCarClick();
            }
        });
        view = d.c(source, R.id.btnBlogCarItemBlogBtn, "field 'blogBtn' and method 'onCarBlogClick'");
        target.blogBtn = d.b(view, R.id.btnBlogCarItemBlogBtn, "field 'blogBtn'", Button.class);
        blogButtonView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                target.onCarBlogClick();
            }
        });
        view = d.c(source, R.id.ivBlogCarItemImage, "field 'carImage' and method 'onCarClick'");
        target.carImage = d.b(view, R.id.ivBlogCarItemImage, "field 'carImage'", ImageView.class);
        carImageView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                target.onCarClick();
            }
        });
        target.sellPrice = d.d(source, R.id.tvBlogCarItemSellPrice, "field 'sellPrice'", TextView.class);
        // Avatar and username both call onAvatarClick.
        view = d.c(source, R.id.ivBlogCarItemUserAvatar, "field 'avatar' and method 'onAvatarClick'");
        target.avatar = d.b(view, R.id.ivBlogCarItemUserAvatar, "field 'avatar'", CircleImageView.class);
        avatarView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                target.onAvatarClick();
            }
        });
        view = d.c(source, R.id.tvBlogCarItemUserName, "field 'username' and method 'onAvatarClick'");
        target.username = d.b(view, R.id.tvBlogCarItemUserName, "field 'username'", TextView.class);
        usernameView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View p0) {
                target.onAvatarClick();
            }
        });
        // Follow and like views get no handler here. Their clicks are set by the adapter on each
        // bind.
        target.tvFollow = d.d(source, R.id.tvBlogCarItemFollowBtn, "field 'tvFollow'", TextView.class);
        target.carAndLocationInfo = d.d(source, R.id.tvBlogCarItemUserInfo, "field 'carAndLocationInfo'", TextView.class);
        target.likeBtn = d.d(source, R.id.chbBlogCarItemHeat, "field 'likeBtn'", CheckBox.class);
        target.tvLikesCount = d.d(source, R.id.tvBlogCarItemHeatCount, "field 'tvLikesCount'", TextView.class);
        target.likedByImagesContainer = d.d(source, R.id.widget_horizontal_circle_images, "field 'likedByImagesContainer'", ConstraintLayout.class);
        // The array order matches the @BindViews order, so slot 0 is ivCircleImages1.
        target.likedByImages = d.f(new CircleImageView[]{d.d(source, R.id.ivCircleImages1, "field 'likedByImages'", CircleImageView.class), d.d(source, R.id.ivCircleImages2, "field 'likedByImages'", CircleImageView.class), d.d(source, R.id.ivCircleImages3, "field 'likedByImages'", CircleImageView.class)});
    }
}
