/*
 * Game-server adapter that makes no network request. validatePurchase accepts each purchase by
 * reading productId and purchaseToken from its purchase JSON and reports them all as validated.
 * askPayload returns 20 random bytes encoded as Base64. The player id and server URL setters
 * ignore their arguments.
 */
package com.fenvalix.unityApp.inappPurchase;

import android.util.Base64;

import com.fenvalix.inAppAndroid.googlePlay.gameServer.GameServerAdapter;
import com.fenvalix.inAppAndroid.googlePlay.gameServer.PayloadRequestListener;
import com.fenvalix.inAppAndroid.googlePlay.gameServer.ValidatePurchaseListener;
import com.fenvalix.inAppAndroid.model.PurchaseProduct;
import com.fenvalix.inAppAndroid.model.UnvalidatedProductInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

public class DummyGameServerAdapter implements GameServerAdapter, InAppPurchaseGameServer {

	@Override
	public void validatePurchase(List<UnvalidatedProductInfo> productInfo, ValidatePurchaseListener listener) {
		List<PurchaseProduct> purchaseProducts = new ArrayList<PurchaseProduct>();
		for (UnvalidatedProductInfo unvalidatedProductInfo : productInfo) {
			try {
				JSONObject obj = new JSONObject(unvalidatedProductInfo.purchaseInfo);
				PurchaseProduct purchaseProduct = new PurchaseProduct(obj.getString("productId"), obj.getString("purchaseToken"));
				purchaseProducts.add(purchaseProduct);
			} catch (Exception e) {}
		}
		
		listener.onPurchaseValidationSucceed(purchaseProducts);
	}

	@Override
	public void askPayload(PayloadRequestListener listener) {
		Random random = new Random();
		byte[] bytes = new byte[20];
		random.nextBytes(bytes);
		// Base64.DEFAULT ends the string with a newline, so the 20 bytes give 28 characters plus a
		// newline.
		String payload = Base64.encodeToString(bytes, Base64.DEFAULT);
		listener.onPayloadRequestSucceeded(payload);
	}

	@Override
	public void setPlayerId(String playerId) {
		
	}

	@Override
	public void setGameServerUrl(String gameServerUrl) {
		
	}

}
