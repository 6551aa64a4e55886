/*
 * Shows one tutorial from the launching intent, with its cover image and description, and a list
 * of its sections requested by the tutorial's slug. onCreate sets up the header and the adapter,
 * shows the progress bar and sends the single request. successResponse turns each entry of the
 * data array into a TutorialSectionModel and appends it. badResponse and timeout hide the progress
 * bar and show the server message. Nothing is paged: one response fills the whole list.
 */
package com.soltavex.icbridge.view.activity;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.soltavex.icbridge.R;
import com.soltavex.icbridge.adapter.recycler.TutorialSectionAdapter;
import com.soltavex.icbridge.connection.ServiceResponse;
import com.soltavex.icbridge.connection.Tag;
import com.soltavex.icbridge.dialog.DialogUtil;
import com.soltavex.icbridge.model.TutorialModel;
import com.soltavex.icbridge.model.TutorialSectionModel;
import com.soltavex.icbridge.view.base.BaseActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TutorialSectionActivity extends BaseActivity {
    @BindView(R.id.img_cover)
    ImageView img_cover;
    @BindView(R.id.txt_desc)
    TextView txt_desc;
    @BindView(R.id.rv_tutorial)
    RecyclerView rv_tutorial;
    @BindView(R.id.view_no_content)
    View view_no_content;
    @BindView(R.id.pb_tutorial)
    ProgressBar pb_tutorial;
    /**
     * Kept as one object so the instance registered in onResume is the same one unregistered in
     * onPause.
     */
    private BroadcastReceiver receiver = getReceiver();
    private TutorialSectionAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial_section);
        // The caller must supply a TutorialModel under the "data" extra; without it model is null
        // and the next line throws.
        TutorialModel model = (TutorialModel) getIntent().getSerializableExtra("data");
        setNavigationBack(this, model.getName());
        // If the cover cannot be loaded, Glide shows img_landscape in its place.
        Glide.with(this)
                .load(model.getCover())
                .apply(new RequestOptions()
                        .error(R.drawable.img_landscape))
                .into(img_cover);
        txt_desc.setText(model.getDescription());
        rv_tutorial.setLayoutManager(new LinearLayoutManager(this));
        rv_tutorial.setAdapter(adapter = new TutorialSectionAdapter(this));
        pb_tutorial.setVisibility(View.VISIBLE);
        tutorialSection(model.getSlug());
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(receiver, Tag.TUTORIALS_SECTION);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
    }

    @Override
    public void successResponse(ServiceResponse response) {
        super.successResponse(response);
        // Hidden before parsing, so the progress bar disappears even when the body cannot be read.
        pb_tutorial.setVisibility(View.GONE);
        try {
            JSONObject responseJson = new JSONObject(response.getContent());
            // A missing data key throws JSONException, which is only printed, and the list and the
            // no-content view stay as they were.
            JSONArray jsonArray = responseJson.getJSONArray("data");
            if (jsonArray.length() > 0) {
                view_no_content.setVisibility(View.GONE);
            } else {
                view_no_content.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                TutorialSectionModel model = new Gson().fromJson(jsonObject.toString(), TutorialSectionModel.class);
                adapter.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void badResponse(ServiceResponse response) {
        super.badResponse(response);
        pb_tutorial.setVisibility(View.GONE);
        DialogUtil.showMessage(getSupportFragmentManager(), response.getMessage());
    }

    @Override
    public void timeout(ServiceResponse response) {
        super.timeout(response);
        pb_tutorial.setVisibility(View.GONE);
        DialogUtil.showMessage(getSupportFragmentManager(), response.getMessage());
    }
}
