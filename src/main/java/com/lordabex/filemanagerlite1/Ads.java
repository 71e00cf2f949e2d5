/*
 * Builds a smart-banner AdView, adds it to the given layout and starts loading an ad, keeping the
 * layout hidden until an ad arrives.
 */
package com.lordabex.filemanagerlite1;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Ads {
	
	public static AdView addBanner(Activity act, final LinearLayout banner){
		// Hidden first so an empty strip never shows; the listener reveals it on load and hides it
		// again on failure.
		banner.setVisibility(View.GONE);
		AdView adView = new AdView(act);
		adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdListener(new AdListener(){
			@Override
			public void onAdLoaded() {
				banner.setVisibility(View.VISIBLE);
			}
			@Override
			public void onAdFailedToLoad(int errorCode) {
				banner.setVisibility(View.GONE);
			}
		});
		banner.addView(adView);
		 AdRequest adRequest = new AdRequest.Builder().build();
		 // Start loading the ad in the background.
		 adView.loadAd(adRequest);
		 
		 return adView;
	}
}
