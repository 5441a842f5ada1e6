package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the AdMob SDK's banner view (ad services are not rebuilt here). There is no ad
 * network, so every load fails, and the failure is reported after loadAd returns.
 */
public class AdView extends View {
	private AdListener mAdListener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest adRequest) {
		post(new Runnable() {
			@Override
			public void run() {
				if (mAdListener != null) {
					mAdListener.onAdFailedToLoad(3); // no fill
				}
			}
		});
	}

	public void setAdListener(AdListener adListener) {
		this.mAdListener = adListener;
	}
}
