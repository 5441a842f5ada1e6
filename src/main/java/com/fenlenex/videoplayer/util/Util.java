/*
 * Static helpers the screens share: the key and video parts that YouTube requests send, a
 * full-screen window setup, a network check, an interstitial request and a two-button dialog
 * builder. The only state kept is API_KEY_CURRENT, which stays null until it is assigned.
 */
package com.fenlenex.videoplayer.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenlenex.videoplayer.R;
import com.startapp.android.publish.StartAppAd;

import java.util.Arrays;
import java.util.List;

public class Util {
	// The key sent with every YouTube request, chosen by MainActivity.
	public static String API_KEY_CURRENT;
	// The parts of a video that its row shows.
	public static final List<String> VIDEO_PARTS = Arrays.asList("snippet", "contentDetails", "statistics");

	// Must be called before setContentView.
	public static void requestFullScreen(Activity activity) {
		activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Passing FLAG_FULLSCREEN as both the value and the mask sets only that flag and leaves
		// the window's other flags as they were.
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public static boolean checkNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when no network is active, so that case also counts as
		// offline.
		return networkInfo != null && networkInfo.isConnected();
	}

	public static void showInterstial(Activity activity) {
		// A new StartAppAd is made on each call and no display listener is passed, so the caller
		// never learns whether an ad was shown.
		new StartAppAd(activity).showAd(null);
	}

	// Each button's tag is the dialog, so that its listener can dismiss it.
	public static void showDialog(Activity activity, String title, String message, String yesText, String noText, View.OnClickListener yesListener,
			View.OnClickListener noListener, boolean cancelable) {
		Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.layout_dialog);
		// With cancelable false, neither Back nor a touch outside closes the dialog. Only the
		// button listeners can dismiss it, through the dialog stored in each button's tag.
		dialog.setCancelable(cancelable);
		((TextView) dialog.findViewById(R.id.dialogTitle)).setText(title);
		((TextView) dialog.findViewById(R.id.dialogMessage)).setText(message);
		setupDialogButton((Button) dialog.findViewById(R.id.dialogButtonYes), yesText, yesListener, dialog);
		setupDialogButton((Button) dialog.findViewById(R.id.dialogButtonNo), noText, noListener, dialog);
		dialog.show();
	}

	private static void setupDialogButton(Button button, String text, View.OnClickListener listener, Dialog dialog) {
		button.setText(text);
		button.setTag(dialog);
		button.setOnClickListener(listener);
	}
}
