/*
 * Game-server adapter that talks HTTP to a configured server. validatePurchase packs the purchases
 * into JSON and posts it, with the player id, to the verify endpoint;
 * VerifyPurchaseRequestResponseHandler handles the reply. askPayload sends a GET to the payload
 * endpoint, and AskPayloadRequestResponseHandler handles that reply. Both URLs are built from the
 * current server URL, player id and version at call time, so the setters must run before the
 * requests they should affect.
 */
package com.fenvalix.unityApp.inappPurchase;

import android.util.Log;

import com.fenvalix.inAppAndroid.googlePlay.gameServer.GameServerAdapter;
import com.fenvalix.inAppAndroid.googlePlay.gameServer.PayloadRequestListener;
import com.fenvalix.inAppAndroid.googlePlay.gameServer.ValidatationFailedReason;
import com.fenvalix.inAppAndroid.googlePlay.gameServer.ValidatePurchaseListener;
import com.fenvalix.inAppAndroid.model.PurchaseProduct;
import com.fenvalix.inAppAndroid.model.UnvalidatedProductInfo;
import com.fenvalix.unityApp.utils.network.AsyncGetRequestSender;
import com.fenvalix.unityApp.utils.network.AsyncPostRequestSender;
import com.fenvalix.unityApp.utils.network.NetworkRequestResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WordoxGameServerAdapter implements GameServerAdapter, InAppPurchaseGameServer {

	private static final String ASK_PAYLOAD_SERVICE = "/payload";
	private static final String VERIFY_PURCHASE_SERVICE = "/verify3";

	private String m_gameServerUrl;
	private String m_version;
	/**
	 * Empty until setPlayerId is called, so earlier requests send an empty player value.
	 */
	private String m_playerId = "";
	
	public WordoxGameServerAdapter(String gameServerUrl, String version) {
		m_version = version;
		// Goes through the setter so the initial URL is logged as well.
		setGameServerUrl(gameServerUrl);
	}

	@Override
	public void setPlayerId(String playerId) {
		m_playerId = playerId;
	}
	
	@Override
	public void setGameServerUrl(String gameServerUrl) {
		m_gameServerUrl = gameServerUrl;
		Log.d(getClass().getSimpleName(), "Gameserver url : " + m_gameServerUrl);
	}
	
	@Override
	public void validatePurchase(List<UnvalidatedProductInfo> productInfo, ValidatePurchaseListener listener) {
		Log.i(getClass().getSimpleName(), "requiring purchase validation for: " + productInfo);
		// With nothing to verify, it reports success with an empty list and sends no request.
		if (productInfo == null || productInfo.isEmpty()) {
			Log.d(getClass().getSimpleName(), "- no products to validate - skip");
			listener.onPurchaseValidationSucceed(new ArrayList<PurchaseProduct>());
			return;
		}
		
		String json;
		try {
			json = prepareJson(productInfo);
		} catch (JSONException e) {
			// A JSON build failure is reported as OTHER before any request is made.
			listener.onPurchaseValidationError(ValidatationFailedReason.OTHER, e);
			return;
		}
		Log.d(getClass().getSimpleName(), "- json : " + json);
		List<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("purchases", json));
		parameters.add(new BasicNameValuePair("player", m_playerId));
		Log.d(getClass().getSimpleName(), "- parameters : " + parameters);

		// For example, server URL S and version 2 give S/verify3?version=2; the version is the
		// only query parameter, and the rest goes in the POST body.
		String url = m_gameServerUrl + VERIFY_PURCHASE_SERVICE + "?version=" + m_version;
		// The handler keeps productInfo so the server's per-id verdicts can be matched back to the
		// purchases sent.
		NetworkRequestResponseHandler responseHandler = new VerifyPurchaseRequestResponseHandler(listener, productInfo);

		AsyncPostRequestSender.sendPostRequest(url, parameters, responseHandler);
	}

	/**
	 * Builds {"data":[{"price":…,"data":…,"signature":…}, …]}, with one object per purchase in
	 * input order.
	 */
	private String prepareJson(List<UnvalidatedProductInfo> productInfo) throws JSONException {
		JSONArray array = new JSONArray();
		for (UnvalidatedProductInfo unvalidatedProductInfo : productInfo) {
			JSONObject obj = new JSONObject();
			// The price key is left out when there is no localised price.
			if (unvalidatedProductInfo.localisedPrice != null) {
				obj.put("price", unvalidatedProductInfo.localisedPrice);
			}
			obj.put("data", unvalidatedProductInfo.purchaseInfo);
			obj.put("signature", unvalidatedProductInfo.signature);
			array.put(obj);
		}
		
		JSONObject main = new JSONObject();
		main.put("data", array);

		return main.toString();
	}

	@Override
	public void askPayload(PayloadRequestListener listener) {
		// Here the player id goes in the query string, while validatePurchase sends it as a form
		// parameter; for example, S, player p and version 2 give S/payload?player=p&version=2.
		String url = m_gameServerUrl + ASK_PAYLOAD_SERVICE + "?player=" + m_playerId + "&version=" + m_version;
		NetworkRequestResponseHandler handler = new AskPayloadRequestResponseHandler(listener);
		AsyncGetRequestSender.sendGetRequest(url, handler);
	}

}
