package com.google.firebase.remoteconfig;

/**
 * Stand-in for Firebase Remote Config's settings, built with Builder.
 */
public class FirebaseRemoteConfigSettings
{
	public final long minimumFetchIntervalInSeconds;

	private FirebaseRemoteConfigSettings(long minimumFetchIntervalInSeconds)
	{
		this.minimumFetchIntervalInSeconds = minimumFetchIntervalInSeconds;
	}

	public static class Builder
	{
		private long m_minimumFetchIntervalInSeconds = 12 * 60 * 60;

		/**
		 * Negative seconds are kept here; Firebase's Builder throws IllegalArgumentException for
		 * them.
		 */
		public Builder setMinimumFetchIntervalInSeconds(long seconds)
		{
			m_minimumFetchIntervalInSeconds = seconds;
			return this;
		}

		public FirebaseRemoteConfigSettings build()
		{
			return new FirebaseRemoteConfigSettings(m_minimumFetchIntervalInSeconds);
		}
	}
}
