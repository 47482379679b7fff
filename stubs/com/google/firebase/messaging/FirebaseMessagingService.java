package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase's messaging service base class; a subclass overrides the callbacks.
 */
public class FirebaseMessagingService extends Service
{
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	public void onMessageReceived(RemoteMessage message)
	{
	}

	public void onDeletedMessages()
	{
	}
}
