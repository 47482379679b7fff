package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

/**
 * Stand-in for Firebase Cloud Messaging, which needs Google's servers: the registration token is
 * made at random on first request and kept until deleted.
 */
public class FirebaseMessaging
{
	private static final FirebaseMessaging s_instance = new FirebaseMessaging();

	private String m_token;

	public static FirebaseMessaging getInstance()
	{
		return s_instance;
	}

	public synchronized Task<String> getToken()
	{
		if (m_token == null)
		{
			m_token = UUID.randomUUID().toString();
		}
		return new Task<String>(m_token, null);
	}

	public synchronized Task<Void> deleteToken()
	{
		m_token = null;
		return new Task<Void>(null, null);
	}
}
