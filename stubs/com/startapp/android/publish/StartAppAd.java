package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the StartApp SDK's full-screen ad (ad services are not rebuilt here). There is no
 * ad network, so an ad is never displayed; the lifecycle calls do nothing.
 */
public class StartAppAd extends Ad {
	public static final String TAG = "StartAppAd";

	public StartAppAd(Context context) {
	}

	public boolean showAd(AdDisplayListener listener) {
		Log.i(TAG, "No ad network: ad not displayed");
		if (listener != null) {
			listener.adNotDisplayed(this);
		}
		return false;
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onBackPressed() {
	}
}
