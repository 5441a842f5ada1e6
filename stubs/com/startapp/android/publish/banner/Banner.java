package com.startapp.android.publish.banner;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/**
 * Stand-in for the StartApp SDK's banner (ad services are not rebuilt here): a plain box that
 * shows where the banner sits.
 */
public class Banner extends TextView {
	public Banner(Context context) {
		super(context);
		setText("Ad");
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.DKGRAY);
	}
}
