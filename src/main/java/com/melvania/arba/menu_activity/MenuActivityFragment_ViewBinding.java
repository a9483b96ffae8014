/*
 * Assigns each of the fragment's four toolbar and list views by id from the inflated layout. It
 * uses ButterKnife's required lookup, which fails if an id is missing or holds a view of another
 * type.
 */
package com.melvania.arba.menu_activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvania.arba.R;

public class MenuActivityFragment_ViewBinding implements Unbinder
{
	public MenuActivityFragment_ViewBinding(MenuActivityFragment fragment, View view)
	{

		fragment.prevBut = Utils.findRequiredViewAsType(view, R.id.tv_toolbar_prev, "field 'prevBut'", TextView.class);

		fragment.nextBut = Utils.findRequiredViewAsType(view, R.id.tv_toolbar_next, "field 'nextBut'", TextView.class);

		fragment.title = Utils.findRequiredViewAsType(view, R.id.tv_toolbar_title, "field 'title'", TextView.class);

		fragment.rvActivities = Utils.findRequiredViewAsType(view, R.id.rvActivities, "field 'rvActivities'", RecyclerView.class);
	}

    @Override
    public void unbind() {
    }
}
