/*
 * Receives FCM messages, copies their metadata, data payload and notification fields into one JSON
 * object, and posts its string to the Unity method "OnMessageReceived" on "FirebasePlugin".
 * Delivery is hopped onto the activity's UI thread. Any exception while building the JSON is
 * logged, and that message is then not forwarded to Unity.
 */
package com.solvaro.firebase;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.unity3d.player.UnityPlayer;

import org.json.JSONArray;
import org.json.JSONObject;

public final class MessagingService extends FirebaseMessagingService
{
	private static final String TAG = MessagingService.class.getSimpleName();

	/**
	 * Invoked by the messaging library for each incoming message, off the main thread, which is
	 * why delivery goes through runOnUiThread.
	 */
	@Override
	public void onMessageReceived(final RemoteMessage message)
	{
        Log.d(TAG, "[FirebasePlugin] notification received from: " + message.getFrom());
        Log.d(TAG, "[FirebasePlugin] notification message body: " + (message.getNotification() == null ? "(empty)" : message.getNotification().getBody()));

		try
		{
			// putOpt omits any entry whose value is null, so absent ids, a null data map or a
			// missing notification simply leave those keys out. A data-only message with data
			// {"k":"v"} gives sentTime, ttl, data and whichever ids are non-null, and no
			// "notification" key. Localization argument arrays become JSON arrays.
			JSONObject json = new JSONObject()
				.putOpt("from", message.getFrom())
				.putOpt("to", message.getTo())
				.putOpt("collapseKey", message.getCollapseKey())
				.putOpt("messageId", message.getMessageId())
				.putOpt("messageType", message.getMessageType())
				.putOpt("sentTime", message.getSentTime())
				.putOpt("ttl", message.getTtl())
				.putOpt("data", message.getData() == null ? null : new JSONObject(message.getData()))
				.putOpt("notification", message.getNotification() != null ? new JSONObject()
					.putOpt("title", message.getNotification().getTitle())
					.putOpt("titleLocalizationKey", message.getNotification().getTitleLocalizationKey())
					.putOpt("titleLocalizationArgs", message.getNotification().getTitleLocalizationArgs() == null ? null : new JSONArray(message.getNotification().getTitleLocalizationArgs()))
					.putOpt("body", message.getNotification().getBody())
					.putOpt("bodyLocalizationKey", message.getNotification().getBodyLocalizationKey())
					.putOpt("bodyLocalizationArgs", message.getNotification().getBodyLocalizationArgs() == null ? null : new JSONArray(message.getNotification().getBodyLocalizationArgs()))
					.putOpt("icon", message.getNotification().getIcon())
					.putOpt("sound", message.getNotification().getSound())
					.putOpt("tag", message.getNotification().getTag())
					.putOpt("color", message.getNotification().getColor())
					.putOpt("clickAction", message.getNotification().getClickAction()) : null);

			final String jsonStr = json.toString();

            // Without a Unity activity the JSON is built but dropped, since nothing is queued for
            // later delivery.
            if (UnityPlayer.currentActivity != null)
            {
    			UnityPlayer.currentActivity.runOnUiThread(new Runnable()
    			{
    				@Override
    				public void run()
    				{
    					UnityPlayer.UnitySendMessage("FirebasePlugin", "OnMessageReceived", jsonStr);
    				}
    			});
            }
		}
		catch (Exception e)
		{
			Log.e(TAG, "[FirebasePlugin] error handling notification: " + e.getMessage(), e);
		}
	}

	/**
	 * Server-side deletion of pending messages produces no Unity callback.
	 */
	@Override
	public void onDeletedMessages()
	{
	}
}
