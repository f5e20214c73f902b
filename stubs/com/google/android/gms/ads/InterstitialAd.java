/*
 * Stand-in for Google Mobile Ads' InterstitialAd: no ad service is reached here,
 * so it never loads an ad and isLoaded() stays false.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
	}

	public void loadAd(AdRequest adRequest) {
	}

	public boolean isLoaded() {
		return false;
	}

	/**
	 * The real show() displays a loaded ad; this one does nothing.
	 */
	public void show() {
	}

}
