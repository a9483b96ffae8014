/*
 * Supplies a ViewPager with one page per channel category. The page count and the titles come from
 * the category list, but every page is the same inflated layout with no content tied to its
 * position. Replacing the list through setCategories calls notifyDataSetChanged. Because
 * getItemPosition answers POSITION_NONE for every page, the pager then destroys and rebuilds all
 * pages instead of keeping the old ones.
 */
package com.melvania.arba.channels.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.api.models.ChannelCategory;
import com.melvania.arba.channels.screens.CommunitiesFragment;
import com.melvania.arba.utils.LocaleFormatter;

import java.util.List;

public class ChannelCategoryPagerAdapter extends PagerAdapter {

    /**
     * May be null, and getCount reports zero pages for null. getPageTitle indexes the list
     * directly, so titles are only valid for positions below that count.
     */
    private List<ChannelCategory> categories;

    public ChannelCategoryPagerAdapter(List<ChannelCategory> categories, CommunitiesFragment communitiesFragment) {
        App.getComponent().getContext();
        this.categories = categories;
    }

    // Returns true if a particular object (page) from instantiateItem(ViewGroup, int)
    // is associated with a View
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    // Destroy item
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page object is the inflated root view itself (see isViewFromObject), cast to
        // LinearLayout before it is removed.
        container.removeView((LinearLayout) object);
    }

    @Override
    public int getCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The category name goes through LocaleFormatter.capitalize; a position outside the list
        // throws from List.get.
        return LocaleFormatter.capitalize(categories.get(position).name);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) App.getComponent().getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the layout's root parameters are not built against the
        // container. Adding at index 0 puts the page first among the container's children.
        View itemView = inflater.inflate(R.layout.item_channel_list_pager_view, null);
        container.addView(itemView, 0);
        return itemView;
    }

    public List<ChannelCategory> getCategories() {
        return categories;
    }

    public void setCategories(List<ChannelCategory> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }
}
