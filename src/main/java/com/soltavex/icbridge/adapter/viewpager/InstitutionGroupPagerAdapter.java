/*
 * Gives a ViewPager two tabs: education at position 0 and corporate at every other position.
 * getItem and getPageTitle use the same position test, so each title sits over its fragment. The
 * Context is stored only to resolve the tab titles from string resources.
 */
package com.soltavex.icbridge.adapter.viewpager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.soltavex.icbridge.R;
import com.soltavex.icbridge.view.fragment.InstitutionCorporateFragment;
import com.soltavex.icbridge.view.fragment.InstitutionEducationFragment;

/**
 * The two institution groups, education and corporate, as tabs; the titles come from string
 * resources of the given Context.
 */
public class InstitutionGroupPagerAdapter extends FragmentPagerAdapter {
    /**
     * getPageTitle resolves strings from this on every call, so it must stay usable while the
     * pager is shown.
     */
    private Context context;

    public InstitutionGroupPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new InstitutionEducationFragment();
        }
        return new InstitutionCorporateFragment();
    }

    @Override
    public int getCount() {
        // Fixed at two; raising it without changing getItem and getPageTitle would add further
        // corporate pages titled corporate.
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) {
            return context.getString(R.string.tab_education);
        }
        return context.getString(R.string.tab_corporate);
    }
}
