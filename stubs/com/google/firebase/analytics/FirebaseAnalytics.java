package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firebase Analytics, which is not served here: it keeps and logs the user id, the
 * user properties and the events it is given.
 */
public class FirebaseAnalytics
{
	private static final String TAG = "FirebaseAnalytics";
	private static FirebaseAnalytics s_instance;

	public String userId;
	public final Map<String, String> userProperties = new HashMap<String, String>();
	public final List<Pair<String, Bundle>> events = new ArrayList<Pair<String, Bundle>>();

	public static synchronized FirebaseAnalytics getInstance(Context context)
	{
		if (s_instance == null)
		{
			s_instance = new FirebaseAnalytics();
		}
		return s_instance;
	}

	public void setUserProperty(String name, String value)
	{
		Log.i(TAG, "user property " + name + " = " + value);
		userProperties.put(name, value);
	}

	public void setUserId(String id)
	{
		Log.i(TAG, "user id " + id);
		userId = id;
	}

	public void logEvent(String name, Bundle params)
	{
		Log.i(TAG, "event " + name + " " + params);
		events.add(new Pair<String, Bundle>(name, params));
	}
}
