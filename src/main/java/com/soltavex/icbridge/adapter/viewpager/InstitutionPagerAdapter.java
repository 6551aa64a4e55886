package com.soltavex.icbridge.adapter.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.soltavex.icbridge.view.fragment.InstitutionClassListFragment;
import com.soltavex.icbridge.view.fragment.InstitutionSubjectFragment;
import com.soltavex.icbridge.view.fragment.InstitutionTutorialListFragment;

/**
 * The three tabs of an institution's detail: its subjects, classes and tutorials. Each page reads
 * the institution from the hosting InstitutionDetailActivity. It gets no Context, so the tab
 * titles are fixed English texts.
 */
public class InstitutionPagerAdapter extends FragmentPagerAdapter {
    private static final String[] TITLES = {"Badge Test", "Class", "Tutorial"};

    public InstitutionPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new InstitutionSubjectFragment();
            case 1:
                return new InstitutionClassListFragment();
            default:
                return new InstitutionTutorialListFragment();
        }
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
