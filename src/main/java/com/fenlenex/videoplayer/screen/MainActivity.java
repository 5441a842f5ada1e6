/*
 * Runs the main screen: a left drawer of topics, a container that shows one video list at a time,
 * and ad banners and dialogs. On creation it starts the ad SDK and picks a YouTube API key. Only
 * when a network is found does it build the views and load the content named by the launching
 * intent: a topic, a search query, or the Popular topic by default. A topic loads through two
 * chained tasks, TopicDataCreator fetching the videos and ListVideoCreator drawing them, while a
 * search uses one SearchListVideoCreator; each new topic load cancels the earlier tasks first.
 * Tapping a video stores it on the application object and opens the player.
 */
package com.fenlenex.videoplayer.screen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.api.services.youtube.model.Video;
import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdDisplayListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;
import com.fenlenex.videoplayer.R;
import com.fenlenex.videoplayer.app.VideoApplication;
import com.fenlenex.videoplayer.component.SearchVideo;
import com.fenlenex.videoplayer.creator.data.TopicDataCreator;
import com.fenlenex.videoplayer.creator.data.TopicInfo;
import com.fenlenex.videoplayer.creator.data.TopicMetaData;
import com.fenlenex.videoplayer.creator.view.ListVideoCreator;
import com.fenlenex.videoplayer.creator.view.SearchListVideoCreator;
import com.fenlenex.videoplayer.util.Util;
import com.fenlenex.videoplayer.view.adapter.LeftTopicAdapter;

import java.util.List;
import java.util.Random;

public class MainActivity extends Activity implements ListVideoCreator.OnVideoItemClickListener, LeftTopicAdapter.OnLeftListItemClick {
	/**
	 * This field is static, so it is shared by every instance; onCreate assigns it only when a
	 * network is found.
	 */
	private static VideoApplication mApplication;
	private View mButtonMenu;
	private DrawerLayout mDrawerLayout;
	private ListView mLeftListView;
	private TextView mTopicTitle;
	private LeftTopicAdapter mLeftTopicAdapter;
	private TopicDataCreator mTopicDataCreator;
	private ListVideoCreator mTopicListVideoCreator;
	private SearchListVideoCreator mSearchListVideoCreator;
	private FrameLayout mListVideoContainer;
	private View mSearchButton;
	public static boolean isChartboost = true;

	private ImageView ivLeftAds;
	boolean mFlag = false;
	/**
	 * Created with this activity as its context; this activity's onResume, onPause and back-press
	 * exit are forwarded to it.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);

	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StartAppSDK.init(this, getResources().getString(R.string.startAppID), true);
		Util.requestFullScreen(this);
		setContentView(R.layout.activity_main);
		buildAPIKey();
		// Without a network, the drawer, lists and search button are never set up and nothing is
		// loaded; only the ads are requested.
		if (Util.checkNetwork(this)) {
			mApplication = (VideoApplication) getApplication();
			initActivity();
			doSearchActivityCall();
		}
		showBannerAds();
		
		// The promotion dialog appears on each launch until the package named by ads_packetname is
		// installed.
		if (!isAppInstalled(getString(R.string.ads_packetname))) {
			showDialogAds();
		}
	}

	private void buildAPIKey() {
		// nextInt(9) returns 0 to 8, and each value matches exactly one branch below, so one of
		// nine keys is stored in Util.API_KEY_CURRENT; for example, n = 4 selects the fifth key.
		Random random = new Random();
		int n = random.nextInt(9);
		if(n == 0){
			Util.API_KEY_CURRENT = "YOUR_YOUTUBE_API_KEY_0";
		}
		if(n == 1){
			Util.API_KEY_CURRENT = "YOUR_YOUTUBE_API_KEY_1";
		}
		if(n == 2){
			Util.API_KEY_CURRENT = "YOUR_YOUTUBE_API_KEY_2";
		}
		if(n == 3){
			Util.API_KEY_CURRENT = "YOUR_YOUTUBE_API_KEY_3";
		}
		if(n == 4){
			Util.API_KEY_CURRENT = "YOUR_YOUTUBE_API_KEY_4";
		}
		if(n == 5){
			Util.API_KEY_CURRENT = "YOUR_YOUTUBE_API_KEY_5";
		}
		if(n == 6){
			Util.API_KEY_CURRENT = "YOUR_YOUTUBE_API_KEY_6";
		}
		if(n == 7){
			Util.API_KEY_CURRENT = "YOUR_YOUTUBE_API_KEY_7";
		}
		if(n == 8){
			Util.API_KEY_CURRENT = "YOUR_YOUTUBE_API_KEY_8";
		}
	}

	/**
	 * show banner admod
	 */
	private void showBannerAds() {
		AdView adView = (AdView) this.findViewById(R.id.adView);
		Bundle extras = new Bundle();
		// Asks AdMob to limit ads to content rated T and below.
		extras.putString("max_ad_content_rating", "T");
		AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
		adView.loadAd(adRequest);
		adView.setAdListener(new AdListener() {
			public void onAdOpened() {
			}

			public void onAdLoaded() {

			}

			public void onAdLeftApplication() {
			}

			// If AdMob cannot fill the banner, a StartApp banner is added instead; the other
			// callbacks do nothing.
			public void onAdFailedToLoad(int errorCode) {
				showBannerStartapp();
			}

			public void onAdClosed() {
			}
		});
	}

	private void showBannerStartapp() {
		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.layout_main);
		// The banner is centred at the bottom of layout_main, which must be a RelativeLayout for
		// these rules to apply.
		Banner startAppBanner = new Banner(getBaseContext());
		RelativeLayout.LayoutParams bannerParameters = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		bannerParameters.addRule(RelativeLayout.CENTER_HORIZONTAL);
		bannerParameters.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mainLayout.addView(startAppBanner, bannerParameters);
	}

	private void initLeftDrawerLayout() {
		mLeftListView = (ListView) findViewById(R.id.mainLeftListView);
		// Adapter rows come from the topic manager's list, and row clicks come back to
		// onLeftListItemClicked.
		mLeftTopicAdapter = new LeftTopicAdapter(this, R.layout.left_list_view_item, mApplication.TopicManager.getListTopicInfo());
		mLeftTopicAdapter.setOnLeftItemClick(this);
		mLeftListView.setAdapter(mLeftTopicAdapter);
	}

	private void initActivity() {
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout_main);
		mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {

			@Override
			public void onDrawerStateChanged(int newState) {
			}

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
			}

			@Override
			public void onDrawerOpened(View drawerView) {
			}

			@Override
			public void onDrawerClosed(View drawerView) {
			}
		});
		mButtonMenu = findViewById(R.id.menuButton);
		mListVideoContainer = (FrameLayout) findViewById(R.id.listVideosContainer);
		mTopicTitle = (TextView) findViewById(R.id.topicTitle);
		mSearchButton = findViewById(R.id.buttonSearch);
		initLeftDrawerLayout();
		// Starts loading the Popular topic at once; doSearchActivityCall, which onCreate runs
		// right after this, then replaces it with the topic or search it picks.
		onLeftListItemClicked(mApplication.TopicManager.getTopicInfo(TopicMetaData.ETopicID.POPULAR));
		mSearchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doButtonSearchClicked();
			}
		});
		mButtonMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			@SuppressLint("RtlHardcoded")
			public void onClick(View v) {
				if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
					mDrawerLayout.closeDrawers();
				} else {
					mDrawerLayout.openDrawer(Gravity.LEFT);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 is the one used to open PlayerActivity in onClickListener; an
		// interstitial is shown only when the player returns RESULT_OK.
		if (requestCode == 1) { // Show interstitial ad when returning from the player
			if (resultCode == Activity.RESULT_OK) {
				Util.showInterstial(MainActivity.this);
			}
		}
	}

	@Override
	public void onClickListener(Video v) {
		// The chosen video reaches PlayerActivity through the application object, not through the
		// intent.
		mApplication.mChoosedVideo = v;
		Intent intent = new Intent(getApplicationContext(), PlayerActivity.class);
		startActivityForResult(intent, 1);
	}

	@Override
	public void onLeftListItemClicked(TopicInfo topicInfo) {
		createListVideoFromTopic(topicInfo, mListVideoContainer);
		mTopicTitle.setText(topicInfo.name);
		startAppAd.showAd(new AdDisplayListener() {
			@Override
			public void adHidden(Ad ad) {
			}

			@Override
			public void adDisplayed(Ad ad) {
			}

			@Override
			public void adClicked(Ad ad) {
			}

			@Override
			public void adNotDisplayed(Ad ad) {
			}
		});
	}

	/**
	 * Any running topic or search task is cancelled before the new tasks take over the container,
	 * and the ListVideoCreator constructor then clears it.
	 */
	private void createListVideoFromTopic(TopicInfo topic, ViewGroup listVideoContainer) {
		// Stop load exist topic list video and search.
		stopTopicLoadingIfExist();
		if (mSearchListVideoCreator != null) {
			mSearchListVideoCreator.cancel(true);
		}
		// Begin a new topic loading.
		mTopicDataCreator = new TopicDataCreator(mApplication, topic);
		mTopicListVideoCreator = new ListVideoCreator(mApplication, mListVideoContainer);
		mTopicListVideoCreator.setOnVideoItemClick(this);
		mTopicDataCreator.setOnTopicDataLoadDone(new TopicDataCreator.OnLoadDataTopicDone() {
			@Override
			public void onLoadDataTopicDone(List<Video> result) {
				mTopicListVideoCreator.setListVideosToShow(result);
				mTopicListVideoCreator.execute();
			}
		});
		// Only the data task is executed here; the list task runs from its done callback, so rows
		// are drawn after the topic's videos are fetched.
		mTopicDataCreator.execute();
		// Close left drawer
		mDrawerLayout.closeDrawers();
	}

	private void stopTopicLoadingIfExist() {
		// Cancels only while the list task is PENDING or RUNNING; once a topic's rows have
		// finished loading, both tasks are left as they are. The data task is checked only inside
		// that branch.
		if (mTopicDataCreator != null && mTopicListVideoCreator != null) {
			if (mTopicListVideoCreator.getStatus() == AsyncTask.Status.PENDING || mTopicListVideoCreator.getStatus() == AsyncTask.Status.RUNNING) {
				mTopicListVideoCreator.cancel(true);
				mTopicListVideoCreator = null;
				if (mTopicDataCreator.getStatus() == AsyncTask.Status.PENDING || mTopicDataCreator.getStatus() == AsyncTask.Status.RUNNING) {
					mTopicDataCreator.cancel(true);
					mTopicDataCreator = null;
				}
			}
		}
	}

	/**
	 * return true if package name is installed
	 * 
	 * @param packetname
	 * @return
	 */
	public boolean isAppInstalled(String packetname) {
		// getApplicationInfo throws NameNotFoundException for a package that is not installed,
		// which gives the false result.
		PackageManager pm = getApplicationContext().getPackageManager();
		boolean installed = false;
		try {
			pm.getApplicationInfo(packetname, 0);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		startAppAd.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		startAppAd.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Cancle background task, and prevent app not response
		cancleAllBgTask();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back never exits directly: a Yes/No dialog asks first, and only Yes finishes the
		// activity.
		View.OnClickListener listenerClose = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startAppAd.onBackPressed();
				finish();

			}
		};
		View.OnClickListener listenerCancel = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The clicked view's tag must hold the Dialog, or the cast fails.
				Dialog d = (Dialog) v.getTag();
				d.dismiss();
			}
		};
		Util.showDialog(this, getString(R.string.app_name), getString(R.string.dialog_message_exit), "Yes", "No", listenerClose, listenerCancel, false);
	}

	private void showDialogAds() {
		View.OnClickListener listenerClose = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If no app can open the promotion link, the error is only logged.
				try {
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(getString(R.string.dialog_link_ads)));
					startActivity(i);
				} catch (ActivityNotFoundException anfe) {
					Log.e("Not Found", "Not found link rate app");
				}
			}
		};
		View.OnClickListener listenerCancel = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Dialog d = (Dialog) v.getTag();
				d.dismiss();
			}
		};
		Util.showDialog(this, getString(R.string.app_name_ads), getString(R.string.dialog_message_ads), "Download Free", "Later", listenerClose, listenerCancel, false);
	}

	/**
	 * The progress bar shown here is removed again before the search starts; the
	 * SearchListVideoCreator constructor then clears the container and inflates its own list
	 * layout.
	 */
	private void doSearchActionFromSearchActivity(String query) {
		mTopicTitle.setText("Search");
		// Add please waitting progress bar
		ProgressBar waittingBar = (ProgressBar) getLayoutInflater().inflate(R.layout.layout_progressbar_waitting, mListVideoContainer, false);
		// Clean container
		if (mListVideoContainer != null) {
			mListVideoContainer.removeAllViews();
			mListVideoContainer.addView(waittingBar);
		}
		// cancel other action
		stopTopicLoadingIfExist();
		mListVideoContainer.removeView(waittingBar);
		mSearchListVideoCreator = new SearchListVideoCreator(mApplication, mListVideoContainer);
		mSearchListVideoCreator.setQuery(query, SearchVideo.ESearchType.NORMAL_TEXT);
		mSearchListVideoCreator.setOnVideoItemClick(this);
		mSearchListVideoCreator.execute();

	}

	private void doButtonSearchClicked() {
		Intent intent = new Intent(this, SearchActivity.class);
		// This screen finishes when search opens, so its onDestroy cancels any running tasks.
		startActivity(intent);
		// Finish current activity
		finish();
	}

	private void doSearchActivityCall() {
		Intent intent = getIntent();
		// Intent extras decide what is shown: SearchImplicit set to true loads the SearchQuery
		// text; otherwise the SearchTopicToLoad topic is loaded, or Popular when no topic is
		// given.
		boolean isSearchImplicit = intent.getBooleanExtra("SearchImplicit", false);
		if (!isSearchImplicit) {
			TopicInfo topicInfo = (TopicInfo) intent.getSerializableExtra("SearchTopicToLoad");
			if (topicInfo == null) {
				onLeftListItemClicked(mApplication.TopicManager.getTopicInfo("Popular"));
			} else {
				onLeftListItemClicked(topicInfo);
			}
		} else {
			String searchQuery = intent.getStringExtra("SearchQuery");
			doSearchActionFromSearchActivity(searchQuery);
		}
	}

	private void cancleAllBgTask() {
		// Each task is cancelled only if it was created; cancel has no effect on a task that has
		// already finished.
		if (mTopicDataCreator != null) {
			mTopicDataCreator.cancel(true);
		}
		if (mTopicListVideoCreator != null) {
			mTopicListVideoCreator.cancel(true);
		}
		if (mSearchListVideoCreator != null) {
			mSearchListVideoCreator.cancel(true);
		}
	}
}
