/*
 * Shows one tutorial section taken from the launching intent. The section's name and description
 * sit in an info panel that slides up out of view and back, and the section's file is shown in a
 * WebView. onCreate binds the model and wires the toolbar info button and the hide button to the
 * panel animations. It then loads the document and leaves the panel GONE. loadYoutube and loadDoc
 * each make one of the two content views visible and hide the other.
 */
package com.soltavex.icbridge.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.soltavex.icbridge.R;
import com.soltavex.icbridge.model.TutorialSectionModel;
import com.soltavex.icbridge.view.base.BaseActivity;
import com.pierfrancescosoffritti.youtubeplayer.player.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;

public class TutorialDetailActivity extends BaseActivity {
    @BindView(R.id.youtube_view)
    YouTubePlayerView youtube_view;
    @BindView(R.id.web_view)
    WebView web_view;
    @BindView(R.id.txt_name)
    TextView txt_name;
    @BindView(R.id.txt_desc)
    TextView txt_desc;
    @BindView(R.id.btn_hide)
    Button btn_hide;
    @BindView(R.id.view_info)
    View view_info;
    private TutorialSectionModel model;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial_detail);
        // The caller must put a TutorialSectionModel under the "data" extra; without it model is
        // null and the next line throws.
        model = (TutorialSectionModel) getIntent().getSerializableExtra("data");
        setNavigationBack(this, model.getName());
        // A translationY of 0 means the panel is fully shown, so a tap slides it up; any other
        // offset means it was slid away, so it comes back to 0. A GONE panel is made visible first
        // so the animation can be seen.
        setNavigationMenu(R.drawable.ic_info, v -> {
            if (view_info.getVisibility() == View.GONE) {
                view_info.setVisibility(View.VISIBLE);
            }
            if (view_info.getTranslationY() == 0) {
                hideViews();
            } else {
                showViews();
            }
        });
        txt_name.setText(model.getName());
        txt_desc.setText(model.getDescription());
        btn_hide.setOnClickListener(view -> hideViews());
        loadDoc();
        view_info.setVisibility(View.GONE);
    }

    /**
     * Moves the panel up by its own height, so a 240 px panel ends at translationY -240, just
     * above its laid-out spot. It stays VISIBLE, so showViews can slide it back.
     */
    private void hideViews() {
        view_info.animate().translationY(-view_info.getHeight()).setInterpolator(new AccelerateInterpolator(2)).start();
    }

    private void showViews() {
        view_info.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
    }

    private void loadYoutube() {
        web_view.setVisibility(View.GONE);
        youtube_view.setVisibility(View.VISIBLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        youtube_view.initialize(youTubePlayer -> {
            youTubePlayer.addListener(new AbstractYouTubePlayerListener() {
                @Override
                public void onReady() {

                }
            });
        }, true);
    }

    // Shows the document embedded through the Google Docs viewer
    private void loadDoc() {
        web_view.setVisibility(View.VISIBLE);
        youtube_view.setVisibility(View.GONE);
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.getSettings().setAllowFileAccess(true);
        web_view.setVisibility(View.VISIBLE);
        web_view.loadUrl("https://docs.google.com/viewer?embedded=true&url=" + model.getUrl());
    }
}
