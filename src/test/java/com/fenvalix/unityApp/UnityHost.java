package com.fenvalix.unityApp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.android.vending.billing.InAppBillingStore;
import com.fenvalix.inAppAndroid.utils.IntentResultForwarderActivity;
import com.fenvalix.unityApp.communication.dto.SystemCommand;
import com.fenvalix.unityApp.communication.dto.SystemResponse;
import com.fenvalix.unityApp.communication.dto.SystemToUnityMessage;
import com.fenvalix.unityApp.communication.dto.UnityToSystemMessage;
import com.fenvalix.unityApp.prime31Proxy.CommunicationServiceActivity;
import com.fenvalix.unityApp.prime31Proxy.DeeplinkingActivity;
import com.fenvalix.unityApp.util.ClosHelper;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Plays Unity's part for the tests and the example: creates Unity's activity, forwards onCreate
 * as Unity's activity does, hands messages to the bridge and collects what reaches Unity, opening
 * the store's purchase screen when the plug-in starts it.
 */
public class UnityHost
{
	public final Activity activity;
	private InAppBillingStore m_store;

	public UnityHost(Uri link)
	{
		activity = Robolectric.buildActivity(Activity.class, new Intent(Intent.ACTION_MAIN, link)).setup().get();
		UnityPlayer.currentActivity = activity;
		UnityPlayer.sentMessages.clear();
		CommunicationServiceActivity.onCreate(null);
		DeeplinkingActivity.onCreate(null);
	}

	/**
	 * What reaches Unity when the plug-in sends the response.
	 */
	public static String toUnity(SystemResponse response) throws Exception
	{
		return ClosHelper.serializeToBase64(new SystemToUnityMessage(response));
	}

	/**
	 * Every UnitySendMessage call so far, as "gameObject|method|message".
	 */
	public static List<String> sentToUnity()
	{
		List<String> sent = new ArrayList<String>();
		for (String[] message : UnityPlayer.sentMessages)
		{
			sent.add(String.join("|", message));
		}
		return sent;
	}

	public void bindStore(InAppBillingStore store)
	{
		m_store = store;
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService"), store);
	}

	/**
	 * Hands the command to the bridge as Unity does and returns the messages it sends back, once
	 * the given number has arrived or ten seconds have passed.
	 */
	public List<String> send(SystemCommand command, int replies) throws Exception
	{
		return send(ClosHelper.serializeToBase64(new UnityToSystemMessage(command)), replies, 10000);
	}

	public List<String> send(String base64ClosMessage, int replies, long maxMillis) throws Exception
	{
		int before = UnityPlayer.sentMessages.size();
		CommunicationServiceActivity.onMessage(base64ClosMessage);
		long end = System.currentTimeMillis() + maxMillis;
		while (UnityPlayer.sentMessages.size() < before + replies && System.currentTimeMillis() < end)
		{
			step();
		}
		// A little longer, so that a reply too many shows too.
		for (int i = 0; i < 4; i++)
		{
			step();
		}
		List<String> sent = new ArrayList<String>();
		for (String[] message : UnityPlayer.sentMessages.subList(before, UnityPlayer.sentMessages.size()))
		{
			sent.add(message[2]);
		}
		return sent;
	}

	private void step() throws Exception
	{
		Thread.sleep(25);
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (started != null && new ComponentName(activity, IntentResultForwarderActivity.class).equals(started.getComponent()))
		{
			Activity forwarder = Robolectric.buildActivity(IntentResultForwarderActivity.class, started).setup().get();
			Instrumentation.ActivityResult result = m_store.purchaseScreenResult();
			shadowOf(forwarder).callOnActivityResult(123984, result.getResultCode(), result.getResultData());
		}
	}
}
