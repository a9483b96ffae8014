/*
 * Holds an ordered list of fragments and a parallel list of titles for a state-saving fragment
 * pager, so page i shows title i. addFragment appends and addFragmentAt inserts at an index, and
 * each updates both lists at the same index.
 */
package com.melvania.arba.channels.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChannelFragmentPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * getFragments hands out this same list object, not a copy.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public ChannelFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    /**
     * position must lie between 0 and the current size, as List.add(int, E) requires. This method
     * does not call notifyDataSetChanged.
     */
    public void addFragmentAt(Fragment fragment, String title, int position) {
        fragments.add(position, fragment);
        titles.add(position, title);
    }

    public List<Fragment> getFragments() {
        return fragments;
    }
}
