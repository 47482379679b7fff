/*
 * Wraps Remote Config for Unity with a required call order. configure obtains the instance and
 * applies fetch settings. addDefaults collects defaults locally until applyDefaults pushes them.
 * fetch downloads values and activateFetched makes them active. Fetch and activate outcomes reach
 * the Unity object "FirebaseRemoteConfigPlugin" through separate completed and failed methods, and
 * the getters read the currently active values. Every method except addDefaults uses the instance
 * field, so configure must be called first.
 */
package com.solvaro.firebase.remoteConfig;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

public final class FirebaseRemoteConfigPlugin
{
	private static final String TAG = FirebaseRemoteConfigPlugin.class.getSimpleName();

	private static FirebaseRemoteConfig mFirebaseRemoteConfig;
	/**
	 * Defaults accumulate across addDefaults calls, and a repeated key keeps its last value. The
	 * map is never cleared, so each applyDefaults resends every default added so far.
	 */
	private static final HashMap<String,Object> mDefaultsValues = new HashMap<>();

	public static void configure(boolean isDebug)
	{
		if (mFirebaseRemoteConfig == null)
		{
			mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
		}

		FirebaseRemoteConfigSettings.Builder remoteConfigSettings = new FirebaseRemoteConfigSettings.Builder();
		if (isDebug)
		{
			// A zero minimum interval lets each fetch reach the server during debugging; otherwise
			// the builder's default interval applies.
			remoteConfigSettings.setMinimumFetchIntervalInSeconds(0);
		}

		// The settings task is not awaited, so a fetch issued immediately afterwards may race with
		// it.
		mFirebaseRemoteConfig.setConfigSettingsAsync(remoteConfigSettings.build());
	}

	public static void addDefaults(String key, Object defaultValue) {
		Log.v(TAG, "add value tu defaults " + key + " : " + defaultValue);
		mDefaultsValues.put(key, defaultValue);
	}

	public static void applyDefaults() {
		Log.v(TAG, "setDefaults");
		mFirebaseRemoteConfig.setDefaultsAsync(mDefaultsValues);
	}

	/**
	 * Cached values younger than cacheExpirationTimeInSeconds are reused instead of fetched; the
	 * outcome is reported by FetchCompleteListener.
	 */
	public static void fetch(long cacheExpirationTimeInSeconds) {
		Log.v(TAG, "fetch");
		mFirebaseRemoteConfig.fetch(cacheExpirationTimeInSeconds).addOnCompleteListener(new FetchCompleteListener());
	}

	/**
	 * Passing 0 treats any cached values as expired, so every call asks the server.
	 */
	public static void fetch() {
		Log.v(TAG, "fetch");
		fetch(0);
	}

	public static void activateFetched() {
		Log.v(TAG, "old values");
		// Logs the active values before activation, to compare with the "new values" log written
		// after a successful activate.
		for (String key : mFirebaseRemoteConfig.getKeysByPrefix(null)) {
			Log.v(TAG, key + ":" + mFirebaseRemoteConfig.getValue(key));
		}

		Log.v(TAG, "activate fetched values");
		mFirebaseRemoteConfig.activate().addOnCompleteListener(new OnCompleteListener<Boolean>() {

			@Override
			public void onComplete(Task<Boolean> task) {
				// The Boolean result is not inspected, so OnApplyFetchCompleted is sent even when
				// activate had no newer values to switch in.
				if (task.isSuccessful()) {
					UnityPlayer.UnitySendMessage("FirebaseRemoteConfigPlugin", "OnApplyFetchCompleted", "");

					Log.v(TAG, "new values");
					for (String key : mFirebaseRemoteConfig.getKeysByPrefix(null)) {
						Log.v(TAG, key + ":" + mFirebaseRemoteConfig.getValue(key));
					}
				}
				else if (task.isCanceled()) {
					UnityPlayer.UnitySendMessage("FirebaseRemoteConfigPlugin", "OnApplyFetchFailed", "Canceled");
				}
				else {
					Exception ex = task.getException();
					Log.e(TAG, "OnApplyFetchFailed", ex);
					UnityPlayer.UnitySendMessage("FirebaseRemoteConfigPlugin", "OnApplyFetchFailed", ex != null ? ex.getLocalizedMessage() : "Unknown");
				}
			}
		});
	}

	public static boolean getBoolean(String key) {
		return mFirebaseRemoteConfig.getBoolean(key);
	}

	public static byte[] getByteArray(String key) {
		return mFirebaseRemoteConfig.getValue(key).asByteArray();
	}

	public static double getDouble(String key) {
		return mFirebaseRemoteConfig.getDouble(key);
	}

	public static long getLong(String key) {
		return mFirebaseRemoteConfig.getLong(key);
	}

	public static String getString(String key) {
		Log.v(TAG, "getString " + key + " " + mFirebaseRemoteConfig.getString(key));
		return mFirebaseRemoteConfig.getString(key);
	}

	/**
	 * Shared by both fetch overloads. The failure payload falls back to "Unknown" when the
	 * exception or its message is null.
	 */
	private static class FetchCompleteListener implements OnCompleteListener<Void>
	{
		@Override
		public void onComplete(Task<Void> task)
		{
			Log.v(TAG, "fetched " + task.isSuccessful());
			if (task.isSuccessful()) {
				UnityPlayer.UnitySendMessage("FirebaseRemoteConfigPlugin", "OnFetchCompleted", "");
			} else {
				Exception ex = task.getException();
				String msg = ex != null && ex.getMessage() != null ? ex.getMessage() : "Unknown";
				Log.v(TAG, "fetched failed " + msg);
				UnityPlayer.UnitySendMessage("FirebaseRemoteConfigPlugin", "OnFetchFailed", msg);
			}
		}
	}
}
