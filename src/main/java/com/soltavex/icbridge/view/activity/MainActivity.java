/*
 * Hosts three top-level screens (home, history and settings) behind a bottom navigation bar.
 * onCreate builds the fragment list before the navigation bar, because the tab listener indexes
 * into that list by position; the order of added items must therefore match the order of
 * fragments. Selecting a tab swaps the matching fragment into the content frame, and back asks for
 * confirmation before closing.
 */
package com.soltavex.icbridge.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.soltavex.icbridge.R;
import com.soltavex.icbridge.dialog.ConfirmationDialog;
import com.soltavex.icbridge.dialog.DialogUtil;
import com.soltavex.icbridge.view.base.BaseActivity;
import com.soltavex.icbridge.view.fragment.HistoryFragment;
import com.soltavex.icbridge.view.fragment.HomeFragment;
import com.soltavex.icbridge.view.fragment.SettingsFragment;

import java.util.ArrayList;

public class MainActivity extends BaseActivity {

    @BindView(R.id.cl_main)
    CoordinatorLayout cl_main;
    @BindView(R.id.bottom_navigation)
    AHBottomNavigation bottom_navigation;

    /**
     * Fragment instances are created once and reused on every tab switch; position 0 is home, 1
     * history and 2 settings.
     */
    private ArrayList<Fragment> fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initFragment();
        initBottomNavigation();
    }

    private void initFragment() {
        fragments = new ArrayList<>();

        fragments.add(new HomeFragment());
        fragments.add(new HistoryFragment());
        fragments.add(new SettingsFragment());
    }

    public void selectFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment is currently in content_frame, so only one screen is
        // attached at a time.
        fragmentTransaction.replace(R.id.content_frame, fragment);
        fragmentTransaction.commit();
    }

    private void initBottomNavigation() {
        AHBottomNavigationItem home = new AHBottomNavigationItem(R.string.home, R.drawable.ic_home, R.color.grey200);
        AHBottomNavigationItem history = new AHBottomNavigationItem(R.string.history, R.drawable.ic_history, R.color.grey200);
        AHBottomNavigationItem settings = new AHBottomNavigationItem(R.string.settings, R.drawable.ic_settings, R.color.grey200);

        bottom_navigation.addItem(home);
        bottom_navigation.addItem(history);
        bottom_navigation.addItem(settings);
        bottom_navigation.setDefaultBackgroundColor(Color.parseColor("#FFFFFF"));
        bottom_navigation.setAccentColor(Color.parseColor("#0061a5"));
        bottom_navigation.setTitleState(AHBottomNavigation.TitleState.ALWAYS_SHOW);
        bottom_navigation.setOnTabSelectedListener((position, wasSelected) -> {
            selectFragment(fragments.get(position));
            return true;
        });
        // Called after the listener is set, so selecting item 0 runs the listener and shows the
        // home fragment at start.
        bottom_navigation.setCurrentItem(0);
    }

    @Override
    public void onBackPressed() {
        // Back never pops fragments here; it shows a confirmation dialog, where only onProcess
        // finishes the activity and onCancel leaves everything as it is.
        DialogUtil.showConfirmation(getSupportFragmentManager(), getString(R.string.msg_confirm_exit))
                .setOnMessageClosed(new ConfirmationDialog.OnMessageClosed() {
                    @Override
                    public void onProcess() {
                        finish();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }
}
