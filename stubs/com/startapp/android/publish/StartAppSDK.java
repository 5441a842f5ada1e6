package com.startapp.android.publish;

import android.content.Context;

/**
 * Stand-in for the StartApp SDK's entry point (ad services are not rebuilt here): there is no
 * ad network to register with, so init does nothing.
 */
public class StartAppSDK {
	public static void init(Context context, String appId, boolean returnAds) {
	}
}
