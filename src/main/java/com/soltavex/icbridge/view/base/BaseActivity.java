/*
 * Gives activities a shared toolbar. setContentView binds the subclass's ButterKnife fields to the
 * layout it has just set. The navigation methods then look up the title, back icon and menu button
 * by id in that layout and fill them in. The layout must contain those ids and be set before any
 * navigation method runs, or the lookups find nothing.
 */
package com.soltavex.icbridge.view.base;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.soltavex.icbridge.R;
import com.soltavex.icbridge.connection.ServiceActivity;

public class BaseActivity extends ServiceActivity {

    public ImageButton toolbarIcon, toolbarMenu;
    public TextView toolbarTitle;

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Binding comes after super.setContentView, so annotated fields are looked up in the
        // layout that was just installed.
        ButterKnife.bind(this);
    }

    public void initToolbar() {
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarIcon = (ImageButton) findViewById(R.id.toolbar_icon);
    }

    public void setNavigationBack(final Activity activity, String title) {
        // Both toolbar views are found once, the first time the title field is still null, and
        // then reused.
        if (toolbarTitle == null) {
            initToolbar();
        }
        toolbarTitle.setText(title);
        toolbarIcon.setImageResource(R.drawable.ic_back);
        // A tap first ends this activity with its exit transition, then finishes the activity that
        // was passed in.
        toolbarIcon.setOnClickListener(view -> {
            supportFinishAfterTransition();
            activity.finish();
        });
    }

    public void setNavigationMenu(int icon, View.OnClickListener onClickListener) {
        // The menu button is looked up again on every call, while setNavigationMenuIcon looks it
        // up only if no button has been found yet.
        toolbarMenu = (ImageButton) findViewById(R.id.toolbar_menu);
        toolbarMenu.setImageResource(icon);
        toolbarMenu.setOnClickListener(onClickListener);
    }

    public void setNavigationMenuIcon(int icon) {
        if (toolbarMenu == null) {
            toolbarMenu = (ImageButton) findViewById(R.id.toolbar_menu);
        }

        toolbarMenu.setImageResource(icon);
    }

    /**
     * Works like the two-argument form, except that a tap on the back icon runs only the given
     * listener.
     */
    public void setNavigationBack(final Activity activity, String title, View.OnClickListener onClickListener) {
        if (toolbarTitle == null) {
            initToolbar();
        }
        toolbarTitle.setText(title);
        toolbarIcon.setImageResource(R.drawable.ic_back);
        toolbarIcon.setOnClickListener(onClickListener);
    }
}
