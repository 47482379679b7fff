/*
 * Exposes static helpers for Unity script code that read notification-related intent extras and
 * clear notifications. getStartingIntent returns the extras of the current Unity activity's intent
 * as a JSON string. onNewIntent converts a later intent's extras the same way and pushes them to
 * Unity on the UI thread. Both paths share bundleToJson, and the only state used is
 * UnityPlayer.currentActivity, read at each call.
 */
package com.fenvalix.unityApp.prime31Proxy;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class LaunchNotificationActivity
{
	private static final String TAG = LaunchNotificationActivity.class.getName();

	/**
	 * Returns "{}" when there is no intent, no extras, or the conversion throws, so callers get an
	 * empty JSON object instead of null in those cases.
	 */
	public static String getStartingIntent()
	{
		JSONObject startingIntentData = new JSONObject();

		Intent lastIntent = UnityPlayer.currentActivity.getIntent();
		if (lastIntent != null)
		{
			Bundle extras = lastIntent.getExtras();
			if (extras != null)
			{
				// Pass to Unity
				try
				{
					JSONObject pushNotification = bundleToJson(extras);
					// Assigned only after bundleToJson returns, so a failure leaves the empty
					// object in place.
					startingIntentData = pushNotification;

					String info = pushNotification.toString();
					Log.i(TAG, "Get starting intent: " + info);
				}
				catch (Exception e)
				{
					Log.e(TAG, "error handling intent: " + lastIntent, e);
				}
			}
		}

		return startingIntentData.toString();
	}

	public static void clearAllNotifications()
	{
		clearAllNotifications(UnityPlayer.currentActivity);
	}

	public static void onPause()
	{

	}

	public static void onResume()
	{

	}

	/**
	 * Extras may be null here, in which case bundleToJson yields "{}" and that is still sent to
	 * Unity.
	 */
	public static void onNewIntent(Intent intent)
	{
		Bundle extras = intent.getExtras();
		try
		{
			final String jsonStr = bundleToJson(extras).toString();
			Log.i(TAG, "Received intent: " + jsonStr);

			UnityPlayer.currentActivity.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					UnityPlayer.UnitySendMessage("LaunchNotificationHelper", "OnWakeUpNotification", jsonStr);
				}
			});

		}
		catch (Exception e)
		{
			Log.e(TAG, "Error handling intent: " + intent, e);
		}
	}

	/**
	 * Each extra is put under its own key, and an entry whose put throws JSONException is skipped
	 * while the rest are kept; for example, extras a=1 plus one rejected entry give {"a":1}.
	 */
	private static JSONObject bundleToJson(Bundle bundle)
	{
		JSONObject pushNotification = new JSONObject();
		if (bundle != null)
		{
			for (String key : bundle.keySet())
			{
				try
				{
					pushNotification.put(key, bundle.get(key));
				}
				catch (JSONException e)
				{
					// Values that can't be stored in JSON are skipped
				}
			}
		}
		return pushNotification;
	}

	/**
	 * cancelAll removes every notification this app has posted, not only those tied to the launch
	 * intent.
	 */
	private static void clearAllNotifications(Context mContext)
	{
		NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancelAll();
	}
}
