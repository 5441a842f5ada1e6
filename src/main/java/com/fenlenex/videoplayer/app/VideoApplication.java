package com.fenlenex.videoplayer.app;

import android.app.Application;

import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.Video;
import com.fenlenex.videoplayer.R;
import com.fenlenex.videoplayer.creator.data.TopicMetaData;

/**
 * Holds what the screens share: the YouTube service, the topics and the video chosen to play.
 */
public class VideoApplication extends Application {
	// The YouTube root URL can be pointed elsewhere (e.g. at a local server) with this system
	// property.
	public static final String ROOT_URL_PROPERTY = "youtube.rootUrl";
	public YouTube YouTubeService;
	public TopicMetaData TopicManager;
	public Video mChoosedVideo;

	@Override
	public void onCreate() {
		super.onCreate();
		YouTubeService = new YouTube.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(), null)
				.setRootUrl(System.getProperty(ROOT_URL_PROPERTY, YouTube.DEFAULT_ROOT_URL))
				.setApplicationName(getString(R.string.app_name)).build();
		TopicManager = new TopicMetaData();
	}
}
