/*
 * Supplies the History screen's ViewPager with four pages. getCount is the length of TITLES,
 * getPageTitle reads TITLES by position, and getItem builds the matching fragment. The order in
 * TITLES and in getItem's switch must match, since a tab shows TITLES[i] over the page that
 * getItem(i) returns.
 */
package com.soltavex.icbridge.adapter.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.soltavex.icbridge.view.fragment.ClassHistoryFragment;
import com.soltavex.icbridge.view.fragment.HistoryBadgeFragment;
import com.soltavex.icbridge.view.fragment.HistoryExamFragment;
import com.soltavex.icbridge.view.fragment.HistoryTransactionFragment;

/**
 * The four History tabs: exams, classes (bookings), transactions and badges. It gets no Context,
 * so the tab titles are fixed English texts.
 */
public class HistoryPagerAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"Exam", "Class", "Transaction", "Badge"};

    public HistoryPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no fragment for the position yet, so
        // each call makes a new instance.
        switch (position) {
            case 0:
                return new HistoryExamFragment();
            case 1:
                return new ClassHistoryFragment();
            case 2:
                return new HistoryTransactionFragment();
            // Position 3, and any position beyond it, gives the badge page.
            default:
                return new HistoryBadgeFragment();
        }
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions outside 0 to 3 throw ArrayIndexOutOfBoundsException; the pager asks only for
        // positions below getCount.
        return TITLES[position];
    }
}
