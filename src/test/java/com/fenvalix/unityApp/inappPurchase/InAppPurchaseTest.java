/*
 * Plays full purchase flows through the bridge against an InAppBillingStore listing "gems" and
 * "coins" and a GameServer on a free local port. Each test initializes with a game server URL,
 * usually sets a player id, then sends purchase, query, consume or restore commands. Every reply
 * Unity receives is compared with responses built the same way. A purchase is paid only after
 * payNextPurchase. Stopping the game server turns restore into a game-server error.
 */
package com.fenvalix.unityApp.inappPurchase;

import static com.fenvalix.unityApp.UnityHost.toUnity;
import static org.junit.Assert.assertEquals;

import com.android.vending.billing.InAppBillingStore;
import com.fenvalix.unityApp.UnityHost;
import com.fenvalix.unityApp.communication.dto.IAPAvailableResponse;
import com.fenvalix.unityApp.communication.dto.IAPConsumeProductCommand;
import com.fenvalix.unityApp.communication.dto.IAPConsumeProductResponse;
import com.fenvalix.unityApp.communication.dto.IAPInitializeCommand;
import com.fenvalix.unityApp.communication.dto.IAPProduct;
import com.fenvalix.unityApp.communication.dto.IAPProductDescription;
import com.fenvalix.unityApp.communication.dto.IAPPurchaseItemCommand;
import com.fenvalix.unityApp.communication.dto.IAPPurchaseItemResponse;
import com.fenvalix.unityApp.communication.dto.IAPPurchaseStatus;
import com.fenvalix.unityApp.communication.dto.IAPQueryAvailableProductsCommand;
import com.fenvalix.unityApp.communication.dto.IAPQueryAvailableProductsResponse;
import com.fenvalix.unityApp.communication.dto.IAPRestoreCommand;
import com.fenvalix.unityApp.communication.dto.IAPRestoreResponse;
import com.fenvalix.unityApp.communication.dto.SetPlayerIdCommand;
import com.fenvalix.unityApp.communication.dto.SystemResponse;

import gameserver.GameServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InAppPurchaseTest
{
	/**
	 * Product details as the store lists them. The coins product is this same text with only the
	 * id replaced, so its title and description stay "Gems" and "Shiny", as the query test
	 * expects.
	 */
	private static final String GEMS = "{\"productId\":\"gems\",\"type\":\"inapp\",\"price\":\"€1\",\"title\":\"Gems\",\"description\":\"Shiny\"}";

	private UnityHost m_host;
	private InAppBillingStore m_store;
	private GameServer m_gameServer;

	@Before
	public void startStoreAndGameServer() throws Exception
	{
		m_host = new UnityHost(null);
		m_store = new InAppBillingStore(RuntimeEnvironment.getApplication());
		m_store.listProduct(GEMS);
		m_store.listProduct(GEMS.replace("gems", "coins"));
		m_host.bindStore(m_store);
		// Port 0 lets GameServer take a free port, which the tests read back with getPort.
		m_gameServer = new GameServer(0);
	}

	@After
	public void stopGameServer()
	{
		m_gameServer.stop();
	}

	/**
	 * Turns expected responses into the Base64 strings Unity would receive, to compare directly
	 * with send's result; with no arguments it gives the empty list for commands that must not
	 * reply.
	 */
	private static List<String> unity(SystemResponse... responses) throws Exception
	{
		List<String> messages = new ArrayList<String>();
		for (SystemResponse response : responses)
		{
			messages.add(toUnity(response));
		}
		return messages;
	}

	/**
	 * The replies argument is how many messages send waits for: 1 on a first init, 0 on a repeat
	 * init, which sends no second availability reply.
	 */
	private List<String> init(String gameServerUrl, int replies) throws Exception
	{
		IAPInitializeCommand init = new IAPInitializeCommand();
		init.gameServerUrl = gameServerUrl;
		init.version = "7";
		return m_host.send(init, replies);
	}

	/**
	 * Initializes against the running game server, expecting exactly one "available" reply, and
	 * sets the player only when one is given.
	 */
	private void ready(String playerId) throws Exception
	{
		assertEquals(unity(new IAPAvailableResponse(true)), init("http://127.0.0.1:" + m_gameServer.getPort(), 1));
		if (playerId != null)
		{
			setPlayer(playerId);
		}
	}

	private void setPlayer(String playerId) throws Exception
	{
		SetPlayerIdCommand player = new SetPlayerIdCommand();
		player.playerId = playerId;
		assertEquals(unity(), m_host.send(player, 0));
	}

	private List<String> purchase(String productId) throws Exception
	{
		IAPPurchaseItemCommand purchase = new IAPPurchaseItemCommand();
		purchase.itemId = productId;
		return m_host.send(purchase, 1);
	}

	private static IAPPurchaseStatus failed(String productId, String error, String errorType)
	{
		return new IAPPurchaseStatus(productId, null, false, error, errorType);
	}

	/**
	 * Asks the store directly for owned "inapp" purchases with API version 3 and takes the token
	 * of the first; each test buys at most once, so that is the purchase just made.
	 */
	private String ownedToken() throws Exception
	{
		String data = m_store.getPurchases(3, "", "inapp", null).getStringArrayList("INAPP_PURCHASE_DATA_LIST").get(0);
		return new JSONObject(data).getString("purchaseToken");
	}

	private String buyPaid() throws Exception
	{
		// Without this the store cancels the purchase, as purchaseFailures shows for gems.
		m_store.payNextPurchase();
		List<String> replies = purchase("gems");
		String token = ownedToken();
		// The token is read from the store after the purchase, and the success reply must carry
		// productId, that token and true.
		assertEquals(unity(new IAPPurchaseItemResponse(Arrays.asList(new IAPPurchaseStatus("gems", token, true, null, null)))), replies);
		return token;
	}

	@Test
	public void paidPurchaseIsVerifiedAtTheUrlOfTheLatestInit() throws Exception
	{
		// The first init points at port 1, and the second points at the real game server and gets
		// no reply. The paid purchase that follows succeeds, which shows verification used the URL
		// of the latest init.
		assertEquals(unity(new IAPAvailableResponse(true)), init("http://127.0.0.1:1", 1));
		assertEquals(unity(), init("http://127.0.0.1:" + m_gameServer.getPort(), 0));
		setPlayer("player-1");
		buyPaid();
	}

	@Test
	public void purchaseFailures() throws Exception
	{
		ready(null);
		// No player id is set yet, so the purchase fails as a GAME_SERVER_ERROR with the text "no
		// player".
		assertEquals(unity(new IAPPurchaseItemResponse(Arrays.asList(failed("gems", "no player", "GAME_SERVER_ERROR")))), purchase("gems"));

		setPlayer("player-1");
		// "gold" is not listed, so it fails with NO_SUCH_ITEM and no text; gems bought without
		// payNextPurchase comes back CANCELLED.
		assertEquals(unity(new IAPPurchaseItemResponse(Arrays.asList(failed("gold", null, "NO_SUCH_ITEM")))), purchase("gold"));
		assertEquals(unity(new IAPPurchaseItemResponse(Arrays.asList(failed("gems", null, "CANCELLED")))), purchase("gems"));
	}

	@Test
	public void queryGivesDetailsOfListedProductsAsked() throws Exception
	{
		ready(null);
		IAPQueryAvailableProductsCommand query = new IAPQueryAvailableProductsCommand();
		query.products = new ArrayList<IAPProduct>();
		for (String id : new String[] { "gold", "coins" })
		{
			IAPProduct product = new IAPProduct();
			product.productId = id;
			query.products.add(product);
		}
		// Of "gold" and "coins" only coins is listed, so the reply describes coins alone, with its
		// type "inapp" reported as INAPP.
		assertEquals(unity(new IAPQueryAvailableProductsResponse(Arrays.asList(
				new IAPProductDescription("coins", "Gems", "Shiny", "€1", "INAPP")), true, null)), m_host.send(query, 1));

		query.products.clear();
		// An empty product list gives a failed response with no products and empty error text.
		assertEquals(unity(new IAPQueryAvailableProductsResponse(null, false, "")), m_host.send(query, 1));
	}

	@Test
	public void ownedTokenIsConsumedOnce() throws Exception
	{
		ready("player-1");
		String token = buyPaid();
		IAPConsumeProductCommand consume = new IAPConsumeProductCommand();
		consume.productToken = token;
		assertEquals(unity(new IAPConsumeProductResponse(token, true, null)), m_host.send(consume, 1));
		// After the first consume the token is no longer owned, so consuming it again fails with
		// ITEM_NOT_OWNED.
		assertEquals(unity(new IAPConsumeProductResponse(token, false, "ITEM_NOT_OWNED")), m_host.send(consume, 1));
	}

	@Test
	public void restoreVerifiesOwnedPurchasesWithTheGameServer() throws Exception
	{
		ready("player-1");
		String token = buyPaid();
		// Restore reports the owned gems purchase as a successful status with its token.
		assertEquals(unity(new IAPRestoreResponse(Arrays.asList(new IAPPurchaseStatus("gems", token, true, null, null)), true, null)),
				m_host.send(new IAPRestoreCommand(), 1));

		m_gameServer.stop();
		// With the game server stopped, the whole restore fails with GAME_SERVER_ERROR and no
		// statuses.
		assertEquals(unity(new IAPRestoreResponse(null, false, "GAME_SERVER_ERROR")), m_host.send(new IAPRestoreCommand(), 1));
	}
}
