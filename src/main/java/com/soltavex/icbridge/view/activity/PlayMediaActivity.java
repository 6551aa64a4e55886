/*
 * Shows a media player page by building an HTML snippet from the launching Intent and loading it
 * into a WebView with JavaScript enabled. The Intent action picks a YouTube or SoundCloud embed;
 * any other action uses the "type" extra to choose a plain video iframe or an audio element. Each
 * builder passes the "data" extra through escapeAttribute before placing it inside a quoted src
 * attribute. The back arrow and the back key both destroy the WebView before finishing, and
 * configuration changes pause and then resume it.
 */
package com.soltavex.icbridge.view.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import butterknife.BindView;

import com.soltavex.icbridge.R;
import com.soltavex.icbridge.view.base.BaseActivity;

public class PlayMediaActivity extends BaseActivity {

    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_media);

        setNavigationBack();

        // Embedded players need scripts. Playback still waits for a tap, so nothing starts sound
        // on load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(true);
        webView.loadData(getHtml(), "text/html", "UTF-8");
    }

    private void setNavigationBack() {
        initToolbar();
        toolbarTitle.setText("Media Player");
        toolbarIcon.setImageResource(R.drawable.ic_back);
        // Destroying the WebView before finish() stops playback at once instead of leaving it to
        // teardown.
        toolbarIcon.setOnClickListener((v) -> {
            webView.destroy();
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        webView.destroy();
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        webView.onPause();
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        // Every orientation resumes the WebView, so the onPause above only brackets the
        // configuration change.
        switch (orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                webView.onResume();
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                webView.onResume();
                break;
            default:
                webView.onResume();
                break;
        }
    }

    /**
     * The "data" extra is a video id for "youtube", a track id for "soundcloud", and a full media
     * URL for the other two cases.
     */
    private String getHtml() {
        String action = getIntent().getAction();
        // An intent with no action is read as "null", which takes the default case.
        switch (String.valueOf(action)) {
            case "youtube":
                return getYoutubeHtml(getIntent().getStringExtra("data"));
            case "soundcloud":
                return getSoundCloud(getIntent().getStringExtra("data"));
            default:
                if (getIntent().getStringExtra("type").equals("video")) {
                    return getVideoHtml(getIntent().getStringExtra("data"));
                } else {
                    return getAudioHtml(getIntent().getStringExtra("data"));
                }
        }
    }

    /**
     * "&" is replaced first so the entities added by later replacements are not escaped twice; for
     * example a"b becomes a&quot;b. String.valueOf turns a null value into the text "null".
     */
    private static String escapeAttribute(String value) {
        return String.valueOf(value)
                .replace("&", "&amp;")
                .replace("\"", "&quot;")
                .replace("<", "&lt;")
                .replace(">", "&gt;");
    }

    private String getVideoHtml(String data) {
        return "<iframe width=\"100%\" height=\"100%\" src=\"" + escapeAttribute(data) + "\" allowfullscreen></iframe>";
    }

    private String getYoutubeHtml(String data) {
        return "<iframe width=\"100%\" height=\"100%\" src=\"https://www.youtube.com/embed/" + escapeAttribute(data) + "\" allowfullscreen></iframe>";
    }

    private String getSoundCloud(String data) {
        // The query separators are written as &amp; because this is HTML attribute text; only the
        // track id comes from the Intent.
        return "<iframe width=\"100%\" height=\"100%\" scrolling=\"no\" frameborder=\"no\" src=\"https://w.soundcloud.com/player/?url=https%3A//api.soundcloud.com/tracks/" + escapeAttribute(data) + "&amp;color=ff5500&amp;auto_play=false&amp;hide_related=false&amp;show_comments=true&amp;show_user=true&amp;show_reposts=false\"></iframe>";
    }

    private String getAudioHtml(String data) {
        return "<audio controls controlsList=\"nodownload\">\n" +
                "<source src=\"" + escapeAttribute(data) + "\" type=\"audio/mpeg\">\n" +
                "</audio>";
    }
}
