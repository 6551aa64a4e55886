/*
 * Shows the signed-in user's profile and balance and routes taps on the home menu to the matching
 * screens. onViewCreated opens the custom tab connection, attaches one shared click listener and
 * asks for the institution list. Each onResume asks for the current user, and successResponse
 * stores the ME reply in preferences before bindProfile reads it back into the views.
 * isWaitingResponseInstitution is shared by the creation path, the subject tap and the reply
 * callbacks, so a subject tap sends no second institution request while one is pending.
 */
package com.soltavex.icbridge.view.fragment;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.customtabs.CustomTabsClient;
import android.support.customtabs.CustomTabsIntent;
import android.support.customtabs.CustomTabsServiceConnection;
import android.support.customtabs.CustomTabsSession;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.soltavex.icbridge.R;
import com.soltavex.icbridge.connection.ServiceResponse;
import com.soltavex.icbridge.connection.Tag;
import com.soltavex.icbridge.model.UserModel;
import com.soltavex.icbridge.preference.PreferenceHelper;
import com.soltavex.icbridge.util.ValidationUtil;
import com.soltavex.icbridge.view.activity.ClassActivity;
import com.soltavex.icbridge.view.activity.InstitutionActivity;
import com.soltavex.icbridge.view.activity.SubjectActivity;
import com.soltavex.icbridge.view.activity.TutorialListActivity;
import com.soltavex.icbridge.view.activity.UpdateProfileActivity;
import com.soltavex.icbridge.view.base.BaseFragment;

import de.hdodenhof.circleimageview.CircleImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment {

    /**
     * Opened in a custom tab when btn_add_credit is tapped.
     */
    private static String WEB_FAQ = "http://learnhub.example/faq";

    @BindView(R.id.img_profile) CircleImageView img_profile;
    @BindView(R.id.txt_name) TextView txt_name;
    @BindView(R.id.txt_email) TextView txt_email;
    @BindView(R.id.txt_balance) TextView txt_balance;
    @BindView(R.id.view_institution) View view_institution;
    @BindView(R.id.view_subject) View view_subject;
    @BindView(R.id.view_class) View view_class;
    @BindView(R.id.view_tutorial) View view_tutorial;
    @BindView(R.id.view_profile) View view_profile;
    @BindView(R.id.btn_add_credit) View btn_add_credit;
    @BindView(R.id.pb_balance) ProgressBar pb_balance;
    /**
     * Set when the custom tabs service connects and set back to null when it disconnects; only the
     * callbacks in initCustomTabs write it.
     */
    private CustomTabsClient mCustomTabsClient;
    private CustomTabsSession mCustomTabsSession;
    /**
     * Created in initCustomTabs and passed to unbindService in onDestroyView, so onViewCreated
     * must have run before the view is destroyed.
     */
    private CustomTabsServiceConnection mCustomTabsServiceConnection;
    private static final String CUSTOM_TAB_PACKAGE_NAME = "com.android.chrome";
    /**
     * Built once per view in initCustomTabs from whatever session exists at that moment;
     * menuListener launches WEB_FAQ with it.
     */
    private CustomTabsIntent mCustomTabsIntent;

    /**
     * Comes from BaseFragment's getReceiver; it is registered for INSTITUTION_ALL and ME in
     * onResume and unregistered in onPause.
     */
    private BroadcastReceiver receiver = getReceiver();

    /**
     * True while an institution list request is pending, so a subject tap does not send another.
     * It is set before the first request in onViewCreated and cleared on an INSTITUTION_ALL
     * success and on any bad response or timeout.
     */
    private boolean isWaitingResponseInstitution = false;

    public HomeFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The connection must exist before a click can arrive, because the btn_add_credit handler
        // uses mCustomTabsIntent.
        initCustomTabs();

        view_profile.setOnClickListener(menuListener);
        img_profile.setOnClickListener(menuListener);
        view_institution.setOnClickListener(menuListener);
        view_subject.setOnClickListener(menuListener);
        view_class.setOnClickListener(menuListener);
        view_tutorial.setOnClickListener(menuListener);
        btn_add_credit.setOnClickListener(menuListener);

        // The flag is raised before the request, so a subject tap made before the reply only shows
        // the wait message.
        isWaitingResponseInstitution = true;
        institutions();
    }

    /**
     * Hides the balance behind its progress bar and asks for the current user. The ME reply in
     * successResponse ends in bindProfile, which swaps the two views back.
     */
    public void loadProfile() {
        txt_balance.setVisibility(View.GONE);
        pb_balance.setVisibility(View.VISIBLE);
        me();
    }

    /**
     * Reads the user back from preferences, so it shows whatever successResponse has just stored.
     * Glide shows the default image while the avatar loads and again if loading fails.
     */
    private void bindProfile() {
        UserModel item = PreferenceHelper.getUserPreference(getContext());
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.img_profile_default)
                .error(R.drawable.img_profile_default);

        Glide.with(this)
                .applyDefaultRequestOptions(options)
                .load(item.getAvatar())
                .into(img_profile);
        pb_balance.setVisibility(View.GONE);
        txt_name.setText(item.getName());
        txt_email.setText(item.getEmail());
        txt_balance.setVisibility(View.VISIBLE);
        // The balance is rounded to a whole number before formatting: 15000.5 becomes 15001, which
        // then goes through getFormattedNumber with an "Rp " prefix.
        txt_balance.setText("Rp " + ValidationUtil.getFormattedNumber(String.valueOf(Math.round(item.getBalance()))));
    }

    /**
     * One handler serves every bound menu view and picks its action by view id. The avatar and the
     * profile row both open UpdateProfileActivity.
     */
    private View.OnClickListener menuListener = view -> {
        switch (view.getId()) {
            case R.id.btn_add_credit:
                mCustomTabsIntent.launchUrl(getActivity(), Uri.parse(WEB_FAQ));
                break;
            case R.id.img_profile:
            case R.id.view_profile:
                startActivity(new Intent(getActivity(), UpdateProfileActivity.class));
                break;
            case R.id.view_class:
                startActivity(new Intent(getActivity(), ClassActivity.class));
                break;
            case R.id.view_institution:
                startActivity(new Intent(getActivity(), InstitutionActivity.class));
                break;
            case R.id.view_subject:
                // Subjects need the institution list stored in preferences. Without it, a new
                // request is sent unless one is already pending, and a progress message is shown
                // that the INSTITUTION_ALL success path dismisses. The user then taps again to
                // open SubjectActivity.
                if(PreferenceHelper.getInstitution(getContext()) == null) {
                    if(!isWaitingResponseInstitution) {
                        institutions();
                    }

                    showProgressMessage(getContext(), getString(R.string.msg_please_wait), true);
                }
                else {
                    startActivity(new Intent(getActivity(), SubjectActivity.class));
                }

                break;
            case R.id.view_tutorial:
                startActivity(new Intent(getActivity(), TutorialListActivity.class));
                break;
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        registerReceiver(receiver, Tag.INSTITUTION_ALL);
        registerReceiver(receiver, Tag.ME);

        // Runs on every return to the fragment, so profile changes show once the user comes back
        // from UpdateProfileActivity.
        loadProfile();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the custom tabs binding that onViewCreated made.
        getActivity().unbindService(mCustomTabsServiceConnection);
    }

    @Override
    public void successResponse(ServiceResponse response) {
        super.successResponse(response);
        try {
            // Both tags share this single parse of the body. A malformed body only prints its
            // stack trace and leaves the views and the flag unchanged.
            JSONObject jsonObject = new JSONObject(response.getContent());

            if(response.getTag() == Tag.INSTITUTION_ALL) {
                JSONArray data = jsonObject.getJSONArray("data");
                // Stores the data array as a string; the null check in menuListener reads it back.
                PreferenceHelper.setInstitution(getContext(), data.toString());
                isWaitingResponseInstitution = false;
                dismissProgressMessage();
            }
            else if(response.getTag() == Tag.ME) {
                Gson gson = new GsonBuilder()
                        .serializeNulls()
                        .create();

                // Only the data object is mapped to UserModel. It replaces the stored user before
                // bindProfile reads it.
                UserModel item = gson.fromJson(jsonObject.getJSONObject("data").toString(), UserModel.class);
                PreferenceHelper.setUserPreference(getContext(), item);

                bindProfile();
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void badResponse(ServiceResponse response) {
        super.badResponse(response);
        // Cleared for any failed reply, so the next subject tap can send a new request.
        isWaitingResponseInstitution = false;
    }

    @Override
    public void timeout(ServiceResponse response) {
        super.timeout(response);
        isWaitingResponseInstitution = false;
    }

    private void initCustomTabs() {
        mCustomTabsServiceConnection = new CustomTabsServiceConnection() {
            @Override
            public void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient customTabsClient) {
                mCustomTabsClient = customTabsClient;
                // Runs after binding completes, which happens later than the bindCustomTabsService
                // call. It warms up the browser and opens a session.
                mCustomTabsClient.warmup(0L);
                mCustomTabsSession = mCustomTabsClient.newSession(null);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mCustomTabsClient = null;
            }
        };

        // Binds to the package named by CUSTOM_TAB_PACKAGE_NAME; the connection callbacks above
        // run once the service answers.
        CustomTabsClient.bindCustomTabsService(getActivity(), CUSTOM_TAB_PACKAGE_NAME, mCustomTabsServiceConnection);

        // Sets a white toolbar and a separate secondary toolbar color, and shows the page title.
        mCustomTabsIntent = new CustomTabsIntent.Builder(mCustomTabsSession)
                .setToolbarColor(Color.WHITE)
                .setSecondaryToolbarColor(Color.parseColor("#DAB964"))
                .setShowTitle(true)
                .build();
    }
}
