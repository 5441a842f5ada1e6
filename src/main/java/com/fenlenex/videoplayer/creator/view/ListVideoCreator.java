/*
 * Builds a list of video rows inside a given container as a background task. The constructor
 * clears the container and attaches a list layout, keeping its progress bar and row group in
 * fields. setListVideosToShow and setOnVideoItemClick must be called before execute, because
 * doInBackground walks mListVideos and every row's click handlers call mOnPlayVideo. For each
 * video, the background loop posts a runnable to the container, so inflating the row, filling its
 * text and starting the thumbnail load all happen on the UI thread. Subclasses reuse
 * createAndAddVideoToContainer with their own source of videos.
 */
package com.fenlenex.videoplayer.creator.view;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.api.services.youtube.model.Video;
import com.fenlenex.videoplayer.R;
import com.fenlenex.videoplayer.app.VideoApplication;
import com.fenlenex.videoplayer.component.VideoLoadImageHandler;
import com.fenlenex.videoplayer.util.VideoUtil;

import java.math.BigInteger;
import java.util.List;

@SuppressLint("InflateParams")
public class ListVideoCreator extends AsyncTask<Void, Video, Void> {

	public static final String TOPIC_LIST_VIDEO_CREATOR = "ListVideoCreator";
	protected List<Video> mListVideos;
	protected ViewGroup mParentView;
	protected ViewGroup mListVideosView;
	protected ProgressBar mLoadingView;
	protected ViewGroup mContainer;
	protected OnVideoItemClickListener mOnPlayVideo;
	protected VideoApplication mApplication;

	public ListVideoCreator(VideoApplication application, ViewGroup container) {
		this.mApplication = application;
		this.mContainer = container;
		// Whatever the container showed before, such as an earlier list, a progress bar or search
		// results, is dropped, so the new list replaces it.
		this.mContainer.removeAllViews();
		mParentView = (ViewGroup) LayoutInflater.from(mApplication).inflate(R.layout.list_video, null);
		this.mLoadingView = (ProgressBar) mParentView.findViewById(R.id.preparingListVideo);
		this.mListVideosView = (ViewGroup) mParentView.findViewById(R.id.listVideos);
		mContainer.addView(mParentView);
	}

	/**
	 * Set List video to show
	 */
	public void setListVideosToShow(List<Video> listVideosToShow) {
		this.mListVideos = listVideosToShow;
		if (mListVideos == null) {
			cancel(true);
		}
	}

	public void setOnVideoItemClick(OnVideoItemClickListener onPlayVideo) {
		this.mOnPlayVideo = onPlayVideo;
	}

	@Override
	protected Void doInBackground(Void... params) {
		Log.e(TOPIC_LIST_VIDEO_CREATOR, "ListVideoCreator do in background");
		mLoadingView.setVisibility(View.VISIBLE);
		// isCancelled is checked before each video, so a cancel stops new rows from being posted
		// at the next item, but rows already posted still run and are added.
		for (Video v : mListVideos) {
			if (!isCancelled()) {
				Log.e(TOPIC_LIST_VIDEO_CREATOR, "Puslish a video.");
				createAndAddVideoToContainer(v);
			} else {
				Log.e(TOPIC_LIST_VIDEO_CREATOR, "Cancel background task");
				break;
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		cancel(true);
	}

	/**
	 * Create Video view
	 * 
	 * @param video
	 */
	protected void createAndAddVideoToContainer(final Video video) {
		// post queues the row building on the UI thread that owns the container, because views
		// must be changed there; the loop in doInBackground does not wait for the row to be built.
		mContainer.post(new Runnable() {

			@Override
			public void run() {
				// The progress bar is hidden as soon as the first row is built and stays hidden
				// for every later row.
				mLoadingView.setVisibility(View.GONE);
				Log.e(TOPIC_LIST_VIDEO_CREATOR, "Create View");
				final ViewGroup layoutListVideoItem = (ViewGroup) LayoutInflater.from(mApplication).inflate(R.layout.list_video_item, mParentView, false);
				// Thumnail
				ImageView imageView = (ImageView) layoutListVideoItem.findViewById(R.id.listItemVideoThumnail);
				// Video Name
				TextView videoName = (TextView) layoutListVideoItem.findViewById(R.id.listItemVideoName);
				// Snippet, content details and statistics are read without null checks, so each
				// Video must carry all three; only the three counts below fall back to a default.
				videoName.setText(video.getSnippet().getTitle());
				// Both the title and the whole row forward a click to the same listener, passing
				// this row's video.
				videoName.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mOnPlayVideo.onClickListener(video);
					}
				});
				// Video time
				TextView videoTime = (TextView) layoutListVideoItem.findViewById(R.id.listItemVideoTime);
				String parsedDuration = VideoUtil.parseDuration(video.getContentDetails().getDuration());
				videoTime.setText(parsedDuration);
				// Setup Review
				TextView videoReview = (TextView) layoutListVideoItem.findViewById(R.id.listItemVideoReview);
				BigInteger videoReviewCount = video.getStatistics().getViewCount();
				// A null count shows as "0"; otherwise the full integer is shown with no grouping,
				// for example 1234567 shows as 1234567.
				if (videoReviewCount == null) {
					videoReview.setText("0");
				} else {
					videoReview.setText(videoReviewCount.toString());
				}
				// Setup Like
				TextView videoLike = (TextView) layoutListVideoItem.findViewById(R.id.listItemVideoLike);
				BigInteger videoLikeCount = video.getStatistics().getLikeCount();
				if (videoLikeCount == null) {
					videoLike.setText("0");
				} else {
					videoLike.setText(videoLikeCount.toString());
				}
				// Setup Dislike
				TextView videoDisLike = (TextView) layoutListVideoItem.findViewById(R.id.listItemVideoDislike);
				BigInteger videoDisLikeCount = video.getStatistics().getDislikeCount();
				if (videoDisLikeCount == null) {
					videoDisLike.setText("0");
				} else {
					videoDisLike.setText(videoDisLikeCount.toString());
				}
				// Start load image
				VideoLoadImageHandler loadImageHandler = new VideoLoadImageHandler();
				loadImageHandler.startLoadImage(video, imageView);
				// Set on click listener.
				layoutListVideoItem.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mOnPlayVideo.onClickListener(video);
					}
				});
				// Add to list
				mListVideosView.addView(layoutListVideoItem);
				mParentView.invalidate();
			}
		});
	}

	/**
	 * Callback for a tapped row; it receives the Video that row was built from.
	 */
	public static interface OnVideoItemClickListener {
		public void onClickListener(Video v);
	}
}
