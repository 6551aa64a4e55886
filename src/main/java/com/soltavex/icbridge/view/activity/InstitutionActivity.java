/*
 * Shows institution groups as swipeable pages under a tab strip, with a back-navigation toolbar
 * titled from a string resource. onCreate sets the layout first, then setupViewPager gives the
 * pager an adapter built with this activity and the support fragment manager, and links the tab
 * strip to that pager.
 */
package com.soltavex.icbridge.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.soltavex.icbridge.R;
import com.soltavex.icbridge.adapter.viewpager.InstitutionGroupPagerAdapter;
import com.soltavex.icbridge.view.base.BaseActivity;

public class InstitutionActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.tab_layout)
    TabLayout tab_layout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_institution);

        setNavigationBack(this, getString(R.string.institution));

        setupViewPager(view_pager);
    }

    private void setupViewPager(ViewPager viewpager) {
        InstitutionGroupPagerAdapter adapter = new InstitutionGroupPagerAdapter(this, getSupportFragmentManager());

        viewpager.setAdapter(adapter);
        tab_layout.setupWithViewPager(viewpager);

        // Keeps one page on each side of the current one alive, so adjacent tabs are not rebuilt
        // when swiped to.
        viewpager.setOffscreenPageLimit(1);
    }
}
