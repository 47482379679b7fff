/*
 * Forwards analytics calls from Unity to one shared FirebaseAnalytics instance. configure creates
 * that instance once from the current activity's application context. The setters and logEvent
 * dereference the field unchecked, so configure must run before any of them.
 */
package com.solvaro.firebase.analytics;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.unity3d.player.UnityPlayer;

public class FirebaseAnalyticsPlugin
{
	private static final String TAG = FirebaseAnalyticsPlugin.class.getSimpleName();

	private static FirebaseAnalytics mFirebaseAnalytics;

	public static void configure() {
		if (mFirebaseAnalytics == null) {
			mFirebaseAnalytics = FirebaseAnalytics.getInstance(UnityPlayer.currentActivity.getApplicationContext());
		}
	}

	public static void setUserProperty(String propertyName, String value) {
		mFirebaseAnalytics.setUserProperty(propertyName, value);
	}

	public static void setUserId(String userId) {
		mFirebaseAnalytics.setUserId(userId);
	}

	public static void logEvent(String eventName, Bundle bundle) {
		mFirebaseAnalytics.logEvent(eventName, bundle);
	}
}
