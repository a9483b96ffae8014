/*
 * Wires GarageFragment's nine layout views into its fields by resource id, and unbind later clears
 * them. The fragment's code reads these fields, so they must be bound before use.
 */
package com.melvania.arba.garage.screens;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

/**
 * Binds the garage layout views into GarageFragment's fields. Each lookup is required, so a
 * missing id or a mismatched view type fails while this constructor runs. There are no click
 * bindings here, and unbind clears these fields.
 */
public class GarageFragment_ViewBinding implements Unbinder {
	/**
	 * Set by the constructor and cleared by the first unbind, and it also serves as the bound
	 * flag.
	 */
	private GarageFragment target;

	/**
	 * Binds in the order written, so a failure partway through leaves the earlier fields set.
	 */
	public GarageFragment_ViewBinding(GarageFragment target, View source) {
		this.target = target;
		target.prevBut = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_prev, "field 'prevBut'", TextView.class);
		target.nextBut = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_next, "field 'nextBut'", TextView.class);
		target.toolbarLogo = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_logo, "field 'toolbarLogo'", ImageView.class);
		target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_garage, "field 'refreshLayout'", SwipeRefreshLayout.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_garage_posts, "field 'recyclerView'", RecyclerView.class);
		target.butMore = Utils.findRequiredViewAsType(source, R.id.but_more, "field 'butMore'", ImageView.class);
		target.chatBtnContainer = Utils.findRequiredViewAsType(source, R.id.rl_toolbar_chat_icon_container, "field 'chatBtnContainer'", RelativeLayout.class);
		target.tvMsgsUnreadCount = Utils.findRequiredViewAsType(source, R.id.tv_unread_messages_count, "field 'tvMsgsUnreadCount'", TextView.class);
		target.tvToolbarUnreadCount = Utils.findRequiredViewAsType(source, R.id.tvToolbarUnreadCount, "field 'tvToolbarUnreadCount'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		GarageFragment target = this.target;
		// Repeated calls return here and change nothing.
		if (target == null) return;
		this.target = null;

		// After this, every view field is null, so fragment code that touches them, such as
		// updateToolbar or showLoading, must not run after unbind.
		target.prevBut = null;
		target.nextBut = null;
		target.toolbarLogo = null;
		target.refreshLayout = null;
		target.recyclerView = null;
		target.butMore = null;
		target.chatBtnContainer = null;
		target.tvMsgsUnreadCount = null;
		target.tvToolbarUnreadCount = null;
	}
}
