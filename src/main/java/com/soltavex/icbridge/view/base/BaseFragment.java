/*
 * Gives fragments the same toolbar helpers as the activity base, but looks up the toolbar views in
 * the host activity's layout, so these methods need the fragment to be attached. getView inflates
 * a fragment layout and binds this fragment's annotated fields to it in one step.
 */
package com.soltavex.icbridge.view.base;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.soltavex.icbridge.R;
import com.soltavex.icbridge.connection.ServiceFragment;

public class BaseFragment extends ServiceFragment {
    public ImageButton toolbarIcon, toolbarMenu;
    public TextView toolbarTitle;

    public View getView(LayoutInflater inflater, ViewGroup container, @LayoutRes int layout) {
        // Inflates without attaching the view to container, so the caller can return it from
        // onCreateView; fields are then bound against this view, not the activity.
        View view = inflater.inflate(layout, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    public void initToolbar() {
        // getActivity() supplies the views, so they belong to the host activity's toolbar and are
        // shared with it.
        toolbarTitle = (TextView) getActivity().findViewById(R.id.toolbar_title);
        toolbarIcon = (ImageButton) getActivity().findViewById(R.id.toolbar_icon);
    }

    public void initNavigationBack(final Activity activity, String title) {
        if (toolbarTitle == null) {
            initToolbar();
        }
        toolbarTitle.setText(title);
        toolbarIcon.setImageResource(R.drawable.ic_back);
        toolbarIcon.setOnClickListener(v -> activity.finish());
    }

    public void setNavigationMenu(int icon, View.OnClickListener onClickListener) {
        toolbarMenu = (ImageButton) getActivity().findViewById(R.id.toolbar_menu);
        toolbarMenu.setImageResource(icon);
        toolbarMenu.setOnClickListener(onClickListener);
    }

    public void setNavigationTitle(String title) {
        if (toolbarTitle == null) {
            initToolbar();
        }

        toolbarTitle.setText(title);
    }
}
