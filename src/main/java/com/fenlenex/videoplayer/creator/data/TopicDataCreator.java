/*
 * One-shot background task that fetches the most popular chart for one topic's category.
 * setOnTopicDataLoadDone must be called before execute, because onPostExecute calls the listener
 * with no null check. The worker thread runs the request through the application's shared YouTube
 * service. The main thread then hands the video list, or null on failure, to the listener.
 */
package com.fenlenex.videoplayer.creator.data;

import android.os.AsyncTask;
import android.util.Log;

import com.google.api.services.youtube.model.Video;
import com.fenlenex.videoplayer.app.VideoApplication;
import com.fenlenex.videoplayer.util.Util;

import java.io.IOException;
import java.util.List;

/**
 * Loads the most popular videos of a topic in the background.
 */
public class TopicDataCreator extends AsyncTask<Void, Void, List<Video>> {
	public static final String TOPIC_DATA_CREATOR = "TopicDataCreator";
	private VideoApplication mApplication;
	private TopicInfo mTopicInfo;
	private OnLoadDataTopicDone mOnLoadDataTopicDone;

	public TopicDataCreator(VideoApplication application, TopicInfo topicInfo) {
		this.mApplication = application;
		this.mTopicInfo = topicInfo;
	}

	public void setOnTopicDataLoadDone(OnLoadDataTopicDone onLoadDataTopicDone) {
		this.mOnLoadDataTopicDone = onLoadDataTopicDone;
	}

	@Override
	protected List<Video> doInBackground(Void... params) {
		try {
			// The Popular topic has a null category id; the client then leaves that parameter out,
			// so the chart is not narrowed to one category.
			return mApplication.YouTubeService.videos().list(Util.VIDEO_PARTS).setChart("mostPopular")
					.setVideoCategoryId(mTopicInfo.videoCategoryId).setKey(Util.API_KEY_CURRENT).execute().getItems();
		} catch (IOException e) {
			// A failed load hands null, which the list creator treats as cancelled.
			Log.e(TOPIC_DATA_CREATOR, "Load topic failed: " + e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(List<Video> result) {
		mOnLoadDataTopicDone.onLoadDataTopicDone(result);
	}

	public static interface OnLoadDataTopicDone {
		public void onLoadDataTopicDone(List<Video> result);
	}
}
