package com.startapp.android.publish;

/**
 * Stand-in for the StartApp SDK's display listener (ad services are not rebuilt here).
 */
public interface AdDisplayListener {
	public void adHidden(Ad ad);

	public void adDisplayed(Ad ad);

	public void adClicked(Ad ad);

	public void adNotDisplayed(Ad ad);
}
