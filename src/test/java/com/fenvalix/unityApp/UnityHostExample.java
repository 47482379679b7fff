/*
 * Runs UnityHost by hand, configured from system properties. It takes an optional launch link and
 * an optional store file with one product per line. It then sends each non-blank line of the
 * messages file to the bridge as a Base64 Clos message, while a GameServer listens on the chosen
 * port until the run ends.
 */
package com.fenvalix.unityApp;

import android.net.Uri;

import com.android.vending.billing.InAppBillingStore;

import gameserver.GameServer;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays Unity's part on demand, outside the normal test run (see the README):
 * mvn -q test -Dtest=UnityHostExample -Dmessages=examples/messages.txt [-Dlink=URI]
 * [-Dstore=examples/store.txt] [-Dgameserver.port=8089]
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample
{
	@Test
	public void run() throws Exception
	{
		// Robolectric's log is echoed to standard output, so the bridge's logging appears beside
		// the "Unity sends" lines.
		ShadowLog.stream = System.out;
		String link = System.getProperty("link");
		UnityHost host = new UnityHost(link == null ? null : Uri.parse(link));
		String store = System.getProperty("store");
		if (store != null)
		{
			InAppBillingStore billingStore = new InAppBillingStore(RuntimeEnvironment.getApplication());
			for (String product : Files.readAllLines(Paths.get(store)))
			{
				if (!product.isBlank())
				{
					billingStore.listProduct(product);
				}
			}
			host.bindStore(billingStore);
		}
		GameServer gameServer = new GameServer(Integer.getInteger("gameserver.port", 8089));
		try
		{
			for (String message : Files.readAllLines(Paths.get(System.getProperty("messages"))))
			{
				if (!message.isBlank())
				{
					System.out.println("Unity sends " + message.trim());
					// Each message waits for one reply for at most three seconds before the next
					// line is sent.
					host.send(message.trim(), 1, 3000);
				}
			}
		}
		finally
		{
			// The game server is stopped even when a message throws, so its port is released.
			gameServer.stop();
		}
	}
}
