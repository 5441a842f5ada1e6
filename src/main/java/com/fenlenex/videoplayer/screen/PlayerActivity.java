package com.fenlenex.videoplayer.screen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.api.services.youtube.model.Video;
import com.fenlenex.videoplayer.R;
import com.fenlenex.videoplayer.app.VideoApplication;

/**
 * Player screen. It plays the video chosen on the home screen in its YouTube embed page.
 */
public class PlayerActivity extends Activity {
	public static final String EMBED_URL = "https://www.youtube.com/embed/";

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_player);
		Video video = ((VideoApplication) getApplication()).mChoosedVideo;
		((TextView) findViewById(R.id.playerTitle)).setText(video.getSnippet().getTitle());
		WebView webView = (WebView) findViewById(R.id.playerWebView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(EMBED_URL + video.getId());
		// Back returns to the home screen, which then asks for an interstitial ad.
		setResult(RESULT_OK);
	}
}
