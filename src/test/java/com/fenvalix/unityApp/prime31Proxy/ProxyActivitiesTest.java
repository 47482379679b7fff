/*
 * Exercises the static hooks that Unity's activity forwards to: deep links, launch-notification
 * extras, life-cycle listeners and the application state. UnityHost creates the activity and calls
 * onCreate for the communication and deep-link hooks. The test makes every other call directly.
 * Messages for Unity are read from UnityPlayer.sentMessages, which each new UnityHost clears.
 */
package com.fenvalix.unityApp.prime31Proxy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.fenvalix.unityApp.LifeCycleListener;
import com.fenvalix.unityApp.UnityHost;
import com.fenvalix.unityApp.prime31Proxy.ApplicationStateActivity.ApplicationState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProxyActivitiesTest
{
	@Test
	public void deepLinkOfLaunchAndNewIntentsReachUnity()
	{
		// The launch intent's link is stored as the launch URL and also sent to DeeplinkManager
		// while UnityHost runs onCreate.
		new UnityHost(Uri.parse("game://open/shop"));
		assertEquals("game://open/shop", DeeplinkingActivity.instance().getAppLaunchUrl());

		DeeplinkingActivity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("game://open/duel")));
		// An intent without data changes nothing: the launch URL stays the duel link and no third
		// message is sent.
		DeeplinkingActivity.onNewIntent(new Intent(Intent.ACTION_MAIN));
		assertEquals("game://open/duel", DeeplinkingActivity.instance().getAppLaunchUrl());
		assertEquals(Arrays.asList("DeeplinkManager|deeplinkReceived|game://open/shop", "DeeplinkManager|deeplinkReceived|game://open/duel"), UnityHost.sentToUnity());
	}

	@Test
	public void launchNotificationExtrasGoToUnityAsJsonAndNotificationsAreCleared()
	{
		UnityHost host = new UnityHost(null);
		// With no extras, the starting intent is an empty JSON object.
		assertEquals("{}", LaunchNotificationActivity.getStartingIntent());
		host.activity.setIntent(new Intent(Intent.ACTION_MAIN).putExtra("campaign", "spring"));
		// getStartingIntent reads the current intent of Unity's activity on each call, so
		// replacing that intent changes the result.
		assertEquals("{\"campaign\":\"spring\"}", LaunchNotificationActivity.getStartingIntent());

		// An int extra stays a JSON number, 5, not a quoted string.
		LaunchNotificationActivity.onNewIntent(new Intent().putExtra("reward", 5));
		assertEquals(Arrays.asList("LaunchNotificationHelper|OnWakeUpNotification|{\"reward\":5}"), UnityHost.sentToUnity());

		NotificationManager notifications = (NotificationManager) host.activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// Posts one notification so that clearing has something to remove.
		notifications.notify(1, new Notification.Builder(host.activity, "news").setSmallIcon(android.R.drawable.ic_dialog_info).build());
		LaunchNotificationActivity.clearAllNotifications();
		assertEquals(0, shadowOf(notifications).size());
	}

	@Test
	public void lifeCycleListenersAreCalledInOrderUntilRemoved()
	{
		List<String> calls = new ArrayList<String>();
		LifeCycleListener first = recorder("first", calls);
		LifeCycleListener second = recorder("second", calls);
		LifeCycleListenerActivity.addLifeCycleListener(first);
		LifeCycleListenerActivity.addLifeCycleListener(second);
		// Each forwarded call reaches the listeners in the order they were added.
		LifeCycleListenerActivity.onCreate(null);
		LifeCycleListenerActivity.onNewIntent(new Intent());
		// Removing first before onPause means only second sees pause and resume.
		LifeCycleListenerActivity.removeLifeCycleListener(first);
		LifeCycleListenerActivity.onPause();
		LifeCycleListenerActivity.onResume();
		// second is removed too, so neither recorder stays registered after the test.
		LifeCycleListenerActivity.removeLifeCycleListener(second);
		assertEquals(Arrays.asList("first create", "second create", "first newIntent", "second newIntent", "second pause", "second resume"), calls);
	}

	private static LifeCycleListener recorder(final String name, final List<String> calls)
	{
		return new LifeCycleListener()
		{
			public void onCreate(Bundle savedInstanceState) { calls.add(name + " create"); }
			public void onResume() { calls.add(name + " resume"); }
			public void onNewIntent(Intent intent) { calls.add(name + " newIntent"); }
			public void onPause() { calls.add(name + " pause"); }
		};
	}

	@Test
	public void applicationStateFollowsTheCallbacks()
	{
		List<ApplicationState> states = new ArrayList<ApplicationState>();
		// Before any callback the state reads UNKNOW.
		states.add(ApplicationStateActivity.getApplicationState());
		for (Runnable callback : new Runnable[] { () -> ApplicationStateActivity.onCreate(null), ApplicationStateActivity::onPause,
				ApplicationStateActivity::onStop, ApplicationStateActivity::onRestart, ApplicationStateActivity::onStart,
				ApplicationStateActivity::onPause, ApplicationStateActivity::onResume, ApplicationStateActivity::onDestroy })
		{
			callback.run();
			states.add(ApplicationStateActivity.getApplicationState());
		}
		// Traced: create gives RUNNING, pause PAUSED, stop STOPPED, restart RUNNING, start keeps
		// RUNNING, pause PAUSED, resume RUNNING and destroy KILLED, which makes nine states
		// counting the first.
		assertArrayEquals(new ApplicationState[] { ApplicationState.UNKNOW, ApplicationState.RUNNING, ApplicationState.PAUSED,
				ApplicationState.STOPPED, ApplicationState.RUNNING, ApplicationState.RUNNING, ApplicationState.PAUSED,
				ApplicationState.RUNNING, ApplicationState.KILLED }, states.toArray());
	}
}
