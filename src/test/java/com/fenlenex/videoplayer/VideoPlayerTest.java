package com.fenlenex.videoplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.fenlenex.videoplayer.app.VideoApplication;
import com.fenlenex.videoplayer.screen.MainActivity;
import com.fenlenex.videoplayer.screen.PlayerActivity;
import com.fenlenex.videoplayer.screen.SearchActivity;
import com.fenlenex.videoplayer.util.VideoUtil;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.banner.Banner;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.*;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import youtubestub.YouTubeServer;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {
	/**
	 * This is replaced on every start, so settle only runs tasks queued since the most recent
	 * screen was started.
	 */
	private static PausedExecutorService sBackground;

	// Before the first Application is made, so that its YouTube service points at the stand-in.
	@BeforeClass
	public static void startServer() throws Exception {
		YouTubeServer.start();
	}

	private static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
		sBackground = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(sBackground);
		// setup runs create, start, post-create, resume and visible, so the screen's onCreate work
		// is queued before settle begins.
		T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
		settle();
		return activity;
	}

	private static MainActivity startHome() {
		return start(MainActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
	}

	private static void settle() {
		do {
			// Each pass advances the paused main looper by one second, which runs posted UI work
			// such as task results and the AdView stub's failure callback. The loop ends only when
			// a pass runs no background task, so work that queues further work is drained too.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		} while (sBackground.runAll() > 0);
	}

	// name | time | views | likes | dislikes | thumbnail set
	private static List<String> rows(Activity activity) {
		List<String> rows = new ArrayList<String>();
		ViewGroup list = (ViewGroup) activity.findViewById(R.id.listVideos);
		// The null check makes a screen without this view give no rows instead of throwing.
		for (int i = 0; list != null && i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			String line = "";
			for (int id : new int[] { R.id.listItemVideoName, R.id.listItemVideoTime, R.id.listItemVideoReview, R.id.listItemVideoLike, R.id.listItemVideoDislike }) {
				line += text(row.findViewById(id)) + " | ";
			}
			// The last column tells whether the thumbnail view got a drawable, which means the
			// loopback image was downloaded and decoded.
			rows.add(line + (((ImageView) row.findViewById(R.id.listItemVideoThumnail)).getDrawable() != null));
		}
		return rows;
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	private static MainActivity search(String query) {
		// The search screen is built from the intent the home screen started. The button's intent
		// then opens a new home screen that runs the query.
		SearchActivity search = start(SearchActivity.class, shadowOf(startHome()).getNextStartedActivity());
		((EditText) search.findViewById(R.id.searchQuery)).setText(query);
		search.findViewById(R.id.searchButton).performClick();
		return start(MainActivity.class, shadowOf(search).getNextStartedActivity());
	}

	private static void clickInDrawer(View view, DrawerLayout drawer) {
		view.performClick();
		settle();
		// computeScroll moves the drawer's slide forward on the clock that settle advanced, so its
		// open state is settled before the asserts.
		drawer.computeScroll();
		settle();
	}

	private static String title(Activity activity) {
		return text(activity.findViewById(R.id.topicTitle));
	}

	private static int adRequests() {
		// The stub logs once under its tag for each showAd call, so the log count is the number of
		// interstitial requests made so far.
		return ShadowLog.getLogsForTag(StartAppAd.TAG).size();
	}

	// Also the README's start: prints what the home screen shows.
	@Test
	public void startShowsPopularVideos() {
		MainActivity activity = startHome();
		List<String> rows = rows(activity);
		System.out.println("== " + title(activity) + "\n" + String.join("\n", rows));
		assertEquals("Popular", title(activity));
		assertEquals(5, rows.size());
		assertEquals("Football Highlights Week 12 | 9:47 | 305000 | 8800 | 410 | true", rows.get(0));
		// Its like count is unset.
		assertEquals("Tennis Final Recap | 1:02:03 | 75100 | 0 | 12 | true", rows.get(3));
	}

	@Test
	public void parseDuration() {
		assertEquals("0:45", VideoUtil.parseDuration("PT45S"));
		// PT45S has no minutes group, so minutes parse as 0 and the short form gives 0:45. PT2H
		// has hours, so the long form pads minutes and seconds to 2:00:00.
		assertEquals("2:00:00", VideoUtil.parseDuration("PT2H"));
	}

	@Test
	public void noNetworkLoadsNoList() {
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertEquals(0, ((ViewGroup) startHome().findViewById(R.id.listVideosContainer)).getChildCount());
	}

	@Test
	public void menuOpensDrawerAndTopicPickLoadsIt() {
		MainActivity activity = startHome();
		DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout_main);
		View menu = activity.findViewById(R.id.menuButton);
		clickInDrawer(menu, drawer);
		assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
		ViewGroup topics = (ViewGroup) activity.findViewById(R.id.mainLeftListView);
		// There is one row per topic in TopicMetaData order, so child 2 is Sports.
		assertEquals(4, topics.getChildCount());
		int adRequests = adRequests();
		clickInDrawer(topics.getChildAt(2), drawer);
		assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
		assertEquals("Sports", title(activity));
		assertEquals(2, rows(activity).size());
		assertTrue(rows(activity).get(1).startsWith("Tennis Final Recap"));
		assertEquals(adRequests + 1, adRequests());
		clickInDrawer(menu, drawer);
		// Two more menu clicks open the drawer and close it again.
		clickInDrawer(menu, drawer);
		assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
	}

	@Test
	public void searchListsMatchingVideosAndTopicPicks() {
		MainActivity activity = search("football");
		assertEquals("Search", title(activity));
		assertEquals(1, rows(activity).size());
		assertTrue(rows(activity).get(0).startsWith("Football Highlights Week 12"));
		// A new search screen is built from an empty intent. Child 3 of its topic list is Gaming,
		// and the intent it starts carries that topic.
		SearchActivity search = start(SearchActivity.class, new Intent());
		((ViewGroup) search.findViewById(R.id.searchTopicList)).getChildAt(3).performClick();
		assertEquals("Gaming", title(start(MainActivity.class, shadowOf(search).getNextStartedActivity())));
	}

	@Test
	public void searchSkipsVideoWhoseFetchFails() {
		// Both guitar videos are found, but the private one can't be fetched.
		List<String> rows = rows(search("Guitar"));
		assertEquals(1, rows.size());
		assertTrue(rows.get(0).startsWith("Guitar Lesson for Beginners"));
	}

	@Test
	public void rowOpensPlayerAndBackAsksForInterstitial() {
		MainActivity activity = startHome();
		ViewGroup list = (ViewGroup) activity.findViewById(R.id.listVideos);
		list.getChildAt(1).performClick();
		Intent player = shadowOf(activity).getNextStartedActivity();
		PlayerActivity playerActivity = start(PlayerActivity.class, player);
		assertEquals("Speedrun World Record", text(playerActivity.findViewById(R.id.playerTitle)));
		assertEquals(PlayerActivity.EMBED_URL + "game01", shadowOf((WebView) playerActivity.findViewById(R.id.playerWebView)).getLastLoadedUrl());
		playerActivity.onBackPressed();
		// PlayerActivity sets RESULT_OK in onCreate. Passing that result back to the home screen
		// must add exactly one interstitial request.
		assertEquals(Activity.RESULT_OK, shadowOf(playerActivity).getResultCode());
		int adRequests = adRequests();
		shadowOf(activity).receiveResult(player, Activity.RESULT_OK, null);
		assertEquals(adRequests + 1, adRequests());
		list.getChildAt(2).findViewById(R.id.listItemVideoName).performClick();
		assertEquals("music02", ((VideoApplication) activity.getApplication()).mChoosedVideo.getId());
	}

	@Test
	public void backAsksToExit() {
		MainActivity activity = startHome();
		activity.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.dialog_message_exit), text(dialog.findViewById(R.id.dialogMessage)));
		dialog.findViewById(R.id.dialogButtonNo).performClick();
		// No dismisses the dialog and leaves the activity running. Yes, on a second dialog,
		// finishes the activity.
		assertFalse(dialog.isShowing() || activity.isFinishing());
		activity.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonYes).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void promotedAppDialogOffersDownload() {
		MainActivity activity = startHome();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.app_name_ads), text(dialog.findViewById(R.id.dialogTitle)));
		dialog.findViewById(R.id.dialogButtonYes).performClick();
		Intent link = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals(activity.getString(R.string.dialog_link_ads), link.getDataString());
		dialog.findViewById(R.id.dialogButtonNo).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void promotedAppDialogHiddenWhenInstalled() {
		PackageInfo promoted = new PackageInfo();
		promoted.packageName = RuntimeEnvironment.getApplication().getString(R.string.ads_packetname);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(promoted);
		startHome();
		// Robolectric resets ShadowDialog between tests, so null means this start showed no
		// dialog.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void failedBannerFallsBackToStartApp() {
		ViewGroup layoutMain = (ViewGroup) startHome().findViewById(R.id.layout_main);
		// The AdMob stub fails every load, so the StartApp banner stub should be the last child of
		// the main layout.
		assertTrue(layoutMain.getChildAt(layoutMain.getChildCount() - 1) instanceof Banner);
	}
}
