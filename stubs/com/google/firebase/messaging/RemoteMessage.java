package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase's RemoteMessage, read from the Bundle a push delivers: its fields, a
 * "data" Bundle and an optional "notification" Bundle keyed by the Notification getters' names.
 */
public class RemoteMessage
{
	private final Bundle m_bundle;

	/**
	 * The keys read here are this stub's own: the Bundle that Firebase builds a real RemoteMessage
	 * from names its fields differently, such as collapse_key and google.message_id, and keeps
	 * data entries at its top level rather than in a "data" Bundle.
	 */
	public RemoteMessage(Bundle bundle)
	{
		m_bundle = bundle;
	}

	public String getFrom()
	{
		return m_bundle.getString("from");
	}

	public String getTo()
	{
		return m_bundle.getString("to");
	}

	public String getCollapseKey()
	{
		return m_bundle.getString("collapseKey");
	}

	public String getMessageId()
	{
		return m_bundle.getString("messageId");
	}

	public String getMessageType()
	{
		return m_bundle.getString("messageType");
	}

	public long getSentTime()
	{
		return m_bundle.getLong("sentTime");
	}

	public int getTtl()
	{
		return m_bundle.getInt("ttl");
	}

	public Map<String, String> getData()
	{
		Map<String, String> data = new HashMap<String, String>();
		Bundle bundle = m_bundle.getBundle("data");
		if (bundle != null)
		{
			for (String key : bundle.keySet())
			{
				data.put(key, bundle.getString(key));
			}
		}
		return data;
	}

	public Notification getNotification()
	{
		Bundle bundle = m_bundle.getBundle("notification");
		return bundle == null ? null : new Notification(bundle);
	}

	public static class Notification
	{
		private final Bundle m_bundle;

		Notification(Bundle bundle)
		{
			m_bundle = bundle;
		}

		public String getTitle()
		{
			return m_bundle.getString("title");
		}

		public String getTitleLocalizationKey()
		{
			return m_bundle.getString("titleLocalizationKey");
		}

		public String[] getTitleLocalizationArgs()
		{
			return m_bundle.getStringArray("titleLocalizationArgs");
		}

		public String getBody()
		{
			return m_bundle.getString("body");
		}

		public String getBodyLocalizationKey()
		{
			return m_bundle.getString("bodyLocalizationKey");
		}

		public String[] getBodyLocalizationArgs()
		{
			return m_bundle.getStringArray("bodyLocalizationArgs");
		}

		public String getIcon()
		{
			return m_bundle.getString("icon");
		}

		public String getSound()
		{
			return m_bundle.getString("sound");
		}

		public String getTag()
		{
			return m_bundle.getString("tag");
		}

		public String getColor()
		{
			return m_bundle.getString("color");
		}

		public String getClickAction()
		{
			return m_bundle.getString("clickAction");
		}
	}
}
