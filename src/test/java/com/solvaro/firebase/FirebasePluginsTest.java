/*
 * Tests the Firebase plug-ins that Unity calls statically: FCM registration, received messages,
 * analytics and remote config. Results are read from UnityPlayer.sentMessages or from the Firebase
 * objects themselves. A new UnityHost before each test sets Unity's current activity and clears
 * the sent messages.
 */
package com.solvaro.firebase;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.fenvalix.unityApp.UnityHost;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.solvaro.firebase.analytics.FirebaseAnalyticsPlugin;
import com.solvaro.firebase.remoteConfig.FirebaseRemoteConfigPlugin;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirebasePluginsTest
{
	@Before
	public void startUnity()
	{
		// Sets UnityPlayer.currentActivity and empties sentMessages, which the exact message
		// counts below rely on.
		new UnityHost(null);
	}

	@Test
	public void fcmTokenIsRegisteredAndUnregistered()
	{
		FirebaseMessagingPlugin.fcmRegister();
		String token = FirebaseMessaging.getInstance().getToken().getResult();
		// Unregistering and registering again must give a different token. Each step sends Unity
		// one message: registered with the token, unregistered with empty text, then registered
		// with the new token.
		FirebaseMessagingPlugin.fcmUnregister();
		FirebaseMessagingPlugin.fcmRegister();
		String newToken = FirebaseMessaging.getInstance().getToken().getResult();
		assertNotEquals(token, newToken);
		assertEquals(Arrays.asList("FirebasePlugin|OnFcmRegistered|" + token, "FirebasePlugin|OnFcmUnregistered|",
				"FirebasePlugin|OnFcmRegistered|" + newToken), UnityHost.sentToUnity());
	}

	@Test
	public void receivedMessageReachesUnityAsJson() throws Exception
	{
		Bundle data = new Bundle();
		data.putString("gift", "gems");
		Bundle notification = new Bundle();
		notification.putString("title", "A gift");
		Bundle push = new Bundle();
		push.putString("from", "sender-1");
		push.putLong("sentTime", 99);
		push.putBundle("data", data);
		push.putBundle("notification", notification);
		// The push carries from, sentTime and two nested bundles, data and notification, which
		// must come out as nested JSON objects.
		MessagingService service = Robolectric.buildService(MessagingService.class).create().get();

		service.onMessageReceived(new RemoteMessage(push));
		// The second message is the same push without its notification bundle, which must then be
		// missing from the JSON rather than present as null.
		push.remove("notification");
		service.onMessageReceived(new RemoteMessage(push));
		// With no current activity the third message is not sent, so only two reach Unity.
		UnityPlayer.currentActivity = null;
		service.onMessageReceived(new RemoteMessage(push));

		assertEquals(2, UnityPlayer.sentMessages.size());
		JSONObject withNotification = new JSONObject(UnityPlayer.sentMessages.get(0)[2]);
		assertEquals("sender-1", withNotification.getString("from"));
		assertEquals(99, withNotification.getLong("sentTime"));
		assertEquals("gems", withNotification.getJSONObject("data").getString("gift"));
		assertEquals("A gift", withNotification.getJSONObject("notification").getString("title"));
		assertFalse(new JSONObject(UnityPlayer.sentMessages.get(1)[2]).has("notification"));
		assertEquals("OnMessageReceived", UnityPlayer.sentMessages.get(1)[1]);
	}

	@Test
	public void analyticsGetsUserAndEvents()
	{
		Bundle params = new Bundle();
		params.putInt("score", 120);
		FirebaseAnalyticsPlugin.configure();
		FirebaseAnalyticsPlugin.setUserProperty("league", "gold");
		FirebaseAnalyticsPlugin.setUserId("user-7");
		FirebaseAnalyticsPlugin.logEvent("level_won", params);

		// The values are read back from the application's FirebaseAnalytics instance, which holds
		// what the plug-in set: the property, the user id and the event with its params.
		FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
		assertEquals("gold", analytics.userProperties.get("league"));
		assertEquals("user-7", analytics.userId);
		assertEquals("level_won", analytics.events.get(0).first);
		assertEquals(120, analytics.events.get(0).second.getInt("score"));
	}

	@Test
	public void remoteConfigReadsDefaultsUntilFetchedValuesAreActivated()
	{
		FirebaseRemoteConfigPlugin.configure(true);
		FirebaseRemoteConfigPlugin.addDefaults("greeting", "hi");
		FirebaseRemoteConfigPlugin.addDefaults("lives", 3);
		FirebaseRemoteConfigPlugin.addDefaults("sound", true);
		FirebaseRemoteConfigPlugin.addDefaults("speed", 1.5);
		// Defaults of four types are applied. Different values for greeting and lives are then
		// published, so each read shows which source it came from.
		FirebaseRemoteConfigPlugin.applyDefaults();
		FirebaseRemoteConfig.getInstance().publish("greeting", "hello");
		FirebaseRemoteConfig.getInstance().publish("lives", "5");

		// Fetching alone leaves the defaults in effect, so greeting and lives still read "hi" and
		// 3.
		FirebaseRemoteConfigPlugin.fetch();
		assertEquals("hi", FirebaseRemoteConfigPlugin.getString("greeting"));
		assertEquals(3, FirebaseRemoteConfigPlugin.getLong("lives"));
		assertTrue(FirebaseRemoteConfigPlugin.getBoolean("sound"));
		assertEquals(1.5, FirebaseRemoteConfigPlugin.getDouble("speed"), 0);

		// Only activation switches to the published values; greeting comes back as the bytes of
		// "hello" and lives as the number 5.
		FirebaseRemoteConfigPlugin.activateFetched();
		assertArrayEquals("hello".getBytes(), FirebaseRemoteConfigPlugin.getByteArray("greeting"));
		assertEquals(5, FirebaseRemoteConfigPlugin.getLong("lives"));
		// fetch and activateFetched each send Unity one completion message with empty text.
		assertEquals(Arrays.asList("FirebaseRemoteConfigPlugin|OnFetchCompleted|", "FirebaseRemoteConfigPlugin|OnApplyFetchCompleted|"), UnityHost.sentToUnity());
	}
}
