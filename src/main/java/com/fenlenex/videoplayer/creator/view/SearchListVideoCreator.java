/*
 * Variant of the list creator whose background step runs a search instead of walking a given list.
 * It asks SearchVideo for the IDs matching mQuery and mSearchType, then fetches each video by ID
 * and adds its row through the inherited createAndAddVideoToContainer. setQuery must be called
 * before execute.
 */
package com.fenlenex.videoplayer.creator.view;

import android.util.Log;
import android.view.ViewGroup;

import com.google.api.services.youtube.model.Video;
import com.fenlenex.videoplayer.app.VideoApplication;
import com.fenlenex.videoplayer.component.SearchVideo;

import java.util.ArrayList;

public class SearchListVideoCreator extends ListVideoCreator {

	private String mQuery;
	private SearchVideo.ESearchType mSearchType;
	public static final String SEARCH_CREATOR_TAG = "SearchListVideoCreator";

	public SearchListVideoCreator(VideoApplication application, ViewGroup container) {
		super(application, container);
	}

	public void setQuery(String query, SearchVideo.ESearchType searchType) {
		this.mQuery = query;
		this.mSearchType = searchType;
	}

	@Override
	protected Void doInBackground(Void... params) {
		SearchVideo search = SearchVideo.getInstance(mApplication.YouTubeService);
		ArrayList<String> listSearchVideoID = search.getSearchResultListVideoID(mQuery, mSearchType);
		for (String videoID : listSearchVideoID) {
			if (!isCancelled()) {
				Log.e(SEARCH_CREATOR_TAG, "SearchVideoCreator create single video");
				// A failure while fetching one video is logged and that video is skipped; the
				// remaining IDs still load.
				try {
					Video video = search.getVideo(videoID);
					createAndAddVideoToContainer(video);
				} catch (Exception e) {
					e.printStackTrace();
					Log.e(SEARCH_CREATOR_TAG, String.valueOf(e.getMessage()));
				}

			} else {
				Log.e(SEARCH_CREATOR_TAG, "SearchVideoCreator cancel task");
				break;
			}
		}
		return null;
	}
}
