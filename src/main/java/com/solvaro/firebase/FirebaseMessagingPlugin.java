/*
 * Bridges FCM registration-token handling to the Unity object "FirebasePlugin" through
 * UnitySendMessage. fcmRegister requests the current token and fcmUnregister deletes it. Each
 * reports its asynchronous result to separate success and error methods. Error payloads fall back
 * to "Unknown" when the failed task carries no exception.
 */
package com.solvaro.firebase;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.unity3d.player.UnityPlayer;

public final class FirebaseMessagingPlugin
{
	private static final String TAG = FirebaseMessagingPlugin.class.getSimpleName();

	public static void configure() {

	}

	public static void fcmRegister()
	{
		// getToken completes asynchronously, so fcmRegister returns before any Unity callback
		// fires.
		FirebaseMessaging.getInstance().getToken()
		.addOnCompleteListener(new OnCompleteListener<String>()
		{
			@Override
			public void onComplete(Task<String> task)
			{
				if (!task.isSuccessful())
				{
					final Exception e = task.getException();
					Log.w(TAG, "Fetching FCM registration token failed", e);
					UnityPlayer.currentActivity.runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							UnityPlayer.UnitySendMessage("FirebasePlugin", "OnFcmRegisterError", e == null ? "Unknown" : e.getMessage() );
						}
					});
					// The early return keeps getResult from being read on a failed task, where it
					// would throw instead of returning a token.
					return;
				}

				final String token = task.getResult();
				UnityPlayer.currentActivity.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						UnityPlayer.UnitySendMessage("FirebasePlugin", "OnFcmRegistered", token);
					}
				});
			}
		});
	}

	public static void fcmUnregister()
	{
		// Deleting the token yields no result value, so success is reported with an empty string
		// payload.
		FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener(new OnCompleteListener<Void>()
		{
			@Override
			public void onComplete(Task<Void> task)
			{
				if (!task.isSuccessful())
				{
					final Exception e = task.getException();
					Log.w(TAG, "Delete FCM token failed", e);
					UnityPlayer.currentActivity.runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							UnityPlayer.UnitySendMessage("FirebasePlugin", "OnFcmUnregisterError", e == null ? "Unknown" : e.getMessage() );
						}
					});
					return;
				}

				UnityPlayer.UnitySendMessage("FirebasePlugin", "OnFcmUnregistered", "" );
			}
		});
	}
}
