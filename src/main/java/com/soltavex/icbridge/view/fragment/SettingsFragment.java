/*
 * Builds the settings screen: it binds its views, marks the current language with a visible image,
 * and lets only the other language's row open a confirmation dialog. Confirming stores the new
 * language, applies it and restarts the host activity. The profile and password rows open their
 * own screens. The logout row clears stored user preferences and opens the login screen as a new
 * task. The fields are filled by ButterKnife in onCreateView, so onViewCreated depends on that
 * binding having run first.
 */
package com.soltavex.icbridge.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.soltavex.icbridge.R;
import com.soltavex.icbridge.dialog.ConfirmationDialog;
import com.soltavex.icbridge.dialog.DialogUtil;
import com.soltavex.icbridge.preference.PreferenceHelper;
import com.soltavex.icbridge.util.LanguageUtil;
import com.soltavex.icbridge.view.activity.ChangePasswordActivity;
import com.soltavex.icbridge.view.activity.LoginActivity;
import com.soltavex.icbridge.view.activity.UpdateProfileActivity;
import com.soltavex.icbridge.view.base.BaseFragment;

public class SettingsFragment extends BaseFragment {
    @BindView(R.id.txt_update_profile) TextView txt_update_profile;
    @BindView(R.id.txt_update_password) TextView txt_update_password;
    @BindView(R.id.txt_tnc) TextView txt_tnc;
    @BindView(R.id.txt_privacy_policy) TextView txt_privacy_policy;
    @BindView(R.id.txt_about) TextView txt_about;
    @BindView(R.id.txt_logout) TextView txt_logout;
    @BindView(R.id.toolbar_title) TextView toolbar_title;
    @BindView(R.id.view_english) View view_english;
    @BindView(R.id.view_indonesia) View view_indonesia;
    @BindView(R.id.img_english) ImageView img_english;
    @BindView(R.id.img_indonesia) ImageView img_indonesia;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // Every annotated field is filled from this inflated view here, before onViewCreated reads
        // any of them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar_title.setText(getString(R.string.settings));

        // Only the exact stored value "en" selects the English branch; any other value is treated
        // as Indonesian.
        if (PreferenceHelper.getLanguage(getContext()).equals("en")){
            img_english.setVisibility(View.VISIBLE);
            // The active language's row is made non-clickable and gets no listener, so tapping the
            // language already in use does nothing.
            view_english.setClickable(false);

            img_indonesia.setVisibility(View.INVISIBLE);
            view_indonesia.setOnClickListener(v -> {
                DialogUtil.showConfirmation(getFragmentManager(), getString(R.string.msg_change_language))
                        .setOnMessageClosed(new ConfirmationDialog.OnMessageClosed() {
                            @Override
                            public void onProcess() {
                                // The preference is saved first, so LanguageUtil.check and the
                                // restart both run after the new choice is stored.
                                PreferenceHelper.setLanguageIndonesia(getContext());
                                LanguageUtil.check(getContext());
                                restartActivity();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });

            });
        } else {
            img_english.setVisibility(View.INVISIBLE);

            img_indonesia.setVisibility(View.VISIBLE);
            view_indonesia.setClickable(false);

            view_english.setOnClickListener(v -> {
                DialogUtil.showConfirmation(getFragmentManager(), getString(R.string.msg_change_language))
                        .setOnMessageClosed(new ConfirmationDialog.OnMessageClosed() {
                            @Override
                            public void onProcess() {
                                // This mirrors the Indonesian branch: store English, apply it,
                                // then recreate the activity so the screen reloads in the new
                                // language.
                                PreferenceHelper.setLanguageEnglish(getContext());
                                LanguageUtil.check(getContext());
                                restartActivity();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            });
        }

        txt_update_profile.setOnClickListener(v -> startActivity(new Intent(getActivity(), UpdateProfileActivity.class)));
        txt_update_password.setOnClickListener(v -> startActivity(new Intent(getActivity(), ChangePasswordActivity.class)));
        txt_tnc.setOnClickListener(v -> {});
        txt_privacy_policy.setOnClickListener(v -> {});
        txt_about.setOnClickListener(v -> {});
        txt_logout.setOnClickListener(v -> {
            logout();
            // The stored user data is cleared before the login screen starts, so that screen
            // begins without the previous session's values.
            PreferenceHelper.setEmptyUserPreference(getContext());
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            // NEW_TASK together with CLEAR_TASK removes the existing task's activities, so the
            // Back button cannot return to the signed-in screens.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            // The host activity is finished explicitly as well, so it does not stay behind the
            // login screen.
            getActivity().finish();
        });
    }

    /**
     * Restarts the host by reusing the intent that first launched it. finish() only schedules the
     * teardown, so the fragment is still attached and can start that intent right after, which
     * brings the screen back with the new language.
     */
    final void restartActivity(){
        Intent intent = getActivity().getIntent();
        getActivity().finish();
        startActivity(intent);
    }
}
