/*
 * Drives the Unity-to-Android bridge through UnityHost under Robolectric. It covers a log command,
 * a command no listener handles, and in-app purchase commands when no billing store is bound. Each
 * case compares the Base64 Clos strings that reach Unity with what toUnity builds from the
 * expected responses.
 */
package com.fenvalix.unityApp;

import static com.fenvalix.unityApp.UnityHost.toUnity;
import static org.junit.Assert.assertEquals;

import android.util.Log;

import com.fenvalix.unityApp.communication.dto.ApplicationReadyCommand;
import com.fenvalix.unityApp.communication.dto.ErrorModule;
import com.fenvalix.unityApp.communication.dto.IAPAvailableResponse;
import com.fenvalix.unityApp.communication.dto.IAPInitializeCommand;
import com.fenvalix.unityApp.communication.dto.IAPPurchaseItemCommand;
import com.fenvalix.unityApp.communication.dto.LogCommand;
import com.fenvalix.unityApp.communication.dto.SystemErrorResponse;
import com.fenvalix.unityApp.communication.dto.SystemLogLevel;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BridgeTest
{
	@Test
	public void logCommandLogsAtItsLevelWithCategoryAsTag() throws Exception
	{
		UnityHost host = new UnityHost(null);
		// SystemLogLevel ordinals index this array, so levels are expected in the order DEBUG,
		// INFO, WARN, ERROR; a fifth level would run past its end.
		int[] levels = { Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR };
		for (SystemLogLevel level : SystemLogLevel.values())
		{
			LogCommand command = new LogCommand();
			// Each level gets its own category, so the tag lookup below finds only this
			// iteration's entry.
			command.category = "Game" + level;
			command.text = "hello";
			command.timestamp = 1234;
			command.logLevel = level;
			// A log command expects no reply, so send only takes its few extra steps and the list
			// must be empty.
			assertEquals(Arrays.asList(), host.send(command, 0));

			ShadowLog.LogItem item = ShadowLog.getLogsForTag("Game" + level).get(0);
			assertEquals(levels[level.ordinal()], item.type);
			// The logged text is the timestamp, then " - ", then the command's text.
			assertEquals("1234 - hello", item.msg);
		}
	}

	@Test
	public void commandNobodyListensToGetsUnknownError() throws Exception
	{
		UnityHost host = new UnityHost(null);
		// Nothing listens for ApplicationReadyCommand here, so the bridge answers with an UNKNOWN
		// error whose text ends with the message class.
		assertEquals(Arrays.asList(toUnity(new SystemErrorResponse(ErrorModule.UNKNOWN,
				"No listener for message" + ApplicationReadyCommand.class))), host.send(new ApplicationReadyCommand(), 1));
	}

	@Test
	public void withoutStoreMarketIsUnavailableAndPurchaseRefused() throws Exception
	{
		// No store is bound with bindStore, so initialization reports the market unavailable and
		// the later purchase is refused with an IN_APP_PURCHASE error.
		UnityHost host = new UnityHost(null);
		IAPInitializeCommand init = new IAPInitializeCommand();
		init.gameServerUrl = "http://127.0.0.1:1";
		init.version = "1";
		assertEquals(Arrays.asList(toUnity(new IAPAvailableResponse(false))), host.send(init, 1));

		IAPPurchaseItemCommand purchase = new IAPPurchaseItemCommand();
		purchase.itemId = "gems";
		assertEquals(Arrays.asList(toUnity(new SystemErrorResponse(ErrorModule.IN_APP_PURCHASE, "Market not available"))),
				host.send(purchase, 1));
	}
}
