package com.google.firebase.remoteconfig;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for Firebase Remote Config's value of one key.
 */
public class FirebaseRemoteConfigValue
{
	private final String m_value;

	FirebaseRemoteConfigValue(String value)
	{
		m_value = value;
	}

	public byte[] asByteArray()
	{
		return m_value.getBytes(StandardCharsets.UTF_8);
	}

	@Override
	public String toString()
	{
		return m_value;
	}
}
