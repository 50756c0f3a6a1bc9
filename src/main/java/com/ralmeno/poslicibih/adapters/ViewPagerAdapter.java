/*
 * Feeds a FragmentPagerAdapter from two parallel lists that addFragment fills together, so
 * position i gives both the page and its tab label. Pages must be added in display order, and
 * before the pager first asks for a count.
 */
package com.ralmeno.poslicibih.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pager adapter over the fragments added in tab order; each title is its tab's label.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Always the same length as fragmentTitleList, because addFragment appends to both; getItem,
     * getCount and getPageTitle index them by the same position.
     */
    private ArrayList<Fragment> fragmentList = new ArrayList<>();
    private ArrayList<String> fragmentTitleList = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager manager) {
        super(manager);
    }

    public void addFragment(Fragment fragment, String title) {
        fragmentList.add(fragment);
        fragmentTitleList.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragmentTitleList.get(position);
    }
}
