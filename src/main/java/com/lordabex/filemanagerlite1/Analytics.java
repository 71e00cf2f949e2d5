/*
 * Static wrappers around EasyTracker: onStart and onStop forward activity lifecycle calls, and
 * send builds and dispatches one event.
 */
package com.lordabex.filemanagerlite1;

import android.app.Activity;
import android.content.Context;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.lordabex.filemanagerlite1.activities.MainActivity;

public class Analytics {
	
	public static void onStart(Context c, Activity a) {
		EasyTracker.getInstance(c).activityStart(a);
	}
	
	public static void onStop(Context c, Activity a) {
		EasyTracker.getInstance(c).activityStop(a);
	}
	
	/**
	 * Always takes the tracker from MainActivity.getInstance(), not from a caller context, so that
	 * instance must exist before any event is sent; value may be null.
	 */
	public static void send(String category, String action, String label, Long value) {
	    // Get tracker.
		EasyTracker easyTracker = EasyTracker.getInstance(MainActivity.getInstance());
	    // Build and send an Event.
	    easyTracker.send(MapBuilder.createEvent(category, action, label, value).build());
	}
}
