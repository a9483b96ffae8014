/*
 * Supplies four HomeFragment tabs (new, best, my newsfeed and communities) that share the city id
 * and location query given to the constructor.
 */
package com.melvania.arba.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.melvania.arba.App;
import com.melvania.arba.R;
import com.melvania.arba.home.screens.HomeFragment;

public class HomePagerAdapter extends FragmentStatePagerAdapter {
    private int cityId;
    private String query;

    public HomePagerAdapter(FragmentManager fm, int cityId, String query) {
        super(fm);
        this.cityId = cityId;
        this.query = query;
    }

    @Override
    public int getCount() {
        // Fixed at four, matching the cases in getItem and getPageTitle.
        return 4;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
            // Any position outside 0 to 3 falls back to the NEW screen.
            default:
                return HomeFragment.newInstance(HomeFragment.ScreenType.NEW, query, cityId, true);
            case 1:
                return HomeFragment.newInstance(HomeFragment.ScreenType.BEST, query, cityId, true);
            case 2:
                return HomeFragment.newInstance(HomeFragment.ScreenType.MY_NEWSFEED, query, cityId, true);
            case 3:
                return HomeFragment.newInstance(HomeFragment.ScreenType.COMMUNITIES, query, cityId, true);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager re-create its fragments on notifyDataSetChanged.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int id;
        switch (position) {
            case 0:
                id = R.string.tab_new;
                break;
            case 1:
                id = R.string.tab_best;
                break;
            case 2:
                id = R.string.tab_my_newsfeed;
                break;
            case 3:
                id = R.string.tab_communities;
                break;
            default:
                id = 0;
        }

        return App.getComponent().getContext().getString(id);
    }

    /**
     * Hands the query as a location name to every fragment that getItem returns; the stored query
     * field is left unchanged.
     */
    public void applyQuery(String query) {
        for (int i = 0; i < getCount(); i++) {
            Fragment fragment = getItem(i);
            if (fragment instanceof HomeFragment) {
                ((HomeFragment) fragment).setLocationName(query);
            }
        }
    }
}
