package com.fenlenex.videoplayer.component;

import android.util.Log;

import com.google.api.services.youtube.YouTube;
import com.google.api.services.youtube.model.SearchResult;
import com.google.api.services.youtube.model.Video;
import com.fenlenex.videoplayer.util.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Searches YouTube for videos and fetches them one by one.
 */
public class SearchVideo {
	public static final String SEARCH_VIDEO_TAG = "SearchVideo";
	private static SearchVideo mInstance;
	private YouTube mYouTube;

	public static enum ESearchType {
		NORMAL_TEXT
	}

	private SearchVideo(YouTube youTube) {
		this.mYouTube = youTube;
	}

	public static synchronized SearchVideo getInstance(YouTube youTube) {
		if (mInstance == null) {
			mInstance = new SearchVideo(youTube);
		}
		return mInstance;
	}

	/**
	 * return the IDs of the videos found, or an empty list when the search fails
	 */
	public ArrayList<String> getSearchResultListVideoID(String query, ESearchType searchType) {
		ArrayList<String> listVideoID = new ArrayList<String>();
		try {
			for (SearchResult result : mYouTube.search().list(Collections.singletonList("id")).setQ(query)
					.setType(Collections.singletonList("video")).setKey(Util.API_KEY_CURRENT).execute().getItems()) {
				listVideoID.add(result.getId().getVideoId());
			}
		} catch (IOException e) {
			Log.e(SEARCH_VIDEO_TAG, "Search failed: " + e);
		}
		return listVideoID;
	}

	/**
	 * return the video with this ID; throws when it can't be fetched
	 */
	public Video getVideo(String videoID) throws IOException {
		return mYouTube.videos().list(Util.VIDEO_PARTS).setId(Collections.singletonList(videoID)).setKey(Util.API_KEY_CURRENT).execute()
				.getItems().get(0);
	}
}
