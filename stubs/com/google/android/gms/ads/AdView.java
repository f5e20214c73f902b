/*
 * Stand-in for Google Mobile Ads' AdView: no ad service is reached here, so the
 * banner stays an empty view and loadAd() loads nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest adRequest) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// No ad is ever loaded, so the banner takes no room
		setMeasuredDimension(0, 0);
	}

}
