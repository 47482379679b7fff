package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Stand-in for Firebase Remote Config, which is not served here. What the Remote Config console
 * has published (publish, called by a test or the example) comes in with fetch and becomes
 * visible with activate; the getters read active values, then defaults.
 */
public class FirebaseRemoteConfig
{
	private static final FirebaseRemoteConfig s_instance = new FirebaseRemoteConfig();

	private final Map<String, String> m_published = new HashMap<String, String>();
	private final Map<String, String> m_defaults = new HashMap<String, String>();
	private Map<String, String> m_fetched;
	private Map<String, String> m_active = new HashMap<String, String>();

	public static FirebaseRemoteConfig getInstance()
	{
		return s_instance;
	}

	public synchronized void publish(String key, String value)
	{
		m_published.put(key, value);
	}

	public synchronized Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings)
	{
		// Ignores the settings, so a minimum fetch interval never holds back fetch here, as it
		// does in Firebase.
		return new Task<Void>(null, null);
	}

	public synchronized Task<Void> setDefaultsAsync(Map<String, Object> defaults)
	{
		m_defaults.clear();
		for (Map.Entry<String, Object> entry : defaults.entrySet())
		{
			m_defaults.put(entry.getKey(), String.valueOf(entry.getValue()));
		}
		return new Task<Void>(null, null);
	}

	public synchronized Task<Void> fetch(long cacheExpirationSeconds)
	{
		// The cache expiration is ignored: every fetch copies what is published now, whereas
		// Firebase keeps serving its cached values while they are younger than the given age.
		m_fetched = new HashMap<String, String>(m_published);
		return new Task<Void>(null, null);
	}

	public synchronized Task<Boolean> activate()
	{
		boolean activated = m_fetched != null;
		if (activated)
		{
			m_active = m_fetched;
			m_fetched = null;
		}
		return new Task<Boolean>(activated, null);
	}

	public synchronized Set<String> getKeysByPrefix(String prefix)
	{
		Set<String> keys = new TreeSet<String>(m_defaults.keySet());
		keys.addAll(m_active.keySet());
		if (prefix != null)
		{
			keys.removeIf(key -> !key.startsWith(prefix));
		}
		return keys;
	}

	public synchronized FirebaseRemoteConfigValue getValue(String key)
	{
		String value = m_active.containsKey(key) ? m_active.get(key) : m_defaults.get(key);
		return new FirebaseRemoteConfigValue(value == null ? "" : value);
	}

	public String getString(String key)
	{
		return getValue(key).toString();
	}

	public boolean getBoolean(String key)
	{
		return getString(key).matches("(?i)1|true|t|yes|y|on");
	}

	public long getLong(String key)
	{
		try
		{
			return Long.parseLong(getString(key));
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	public double getDouble(String key)
	{
		try
		{
			return Double.parseDouble(getString(key));
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}
}
