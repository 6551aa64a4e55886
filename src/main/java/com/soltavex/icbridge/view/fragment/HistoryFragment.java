/*
 * Hosts the history screen: it sets the toolbar title and fills a ViewPager with the history
 * pages, with a TabLayout linked to the pager. The layout is inflated through the base class
 * helper, and the pager is set up once the view exists.
 */
package com.soltavex.icbridge.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.soltavex.icbridge.R;
import com.soltavex.icbridge.adapter.viewpager.HistoryPagerAdapter;
import com.soltavex.icbridge.view.base.BaseFragment;

public class HistoryFragment extends BaseFragment {

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    @BindView(R.id.tabs)
    TabLayout tabs;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return getView(inflater, container, R.layout.fragment_history);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar_title.setText(getString(R.string.history));

        setupViewPager(view_pager);
    }

    private void setupViewPager(ViewPager viewPager) {
        // The child fragment manager keeps the page fragments nested inside this fragment, so they
        // follow its lifecycle.
        viewPager.setAdapter(new HistoryPagerAdapter(getChildFragmentManager()));
        // Runs after the adapter is set, so the tabs can be built from the adapter's pages.
        tabs.setupWithViewPager(viewPager);
        // A limit of 1 keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1); // Jumlah lazy load fragment
    }
}
