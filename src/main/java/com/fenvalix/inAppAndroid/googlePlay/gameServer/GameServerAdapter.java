/*
 * Game-server side of a purchase: fetching a payload, then validating purchases, both through
 * listeners.
 */
package com.fenvalix.inAppAndroid.googlePlay.gameServer;

import com.fenvalix.inAppAndroid.model.UnvalidatedProductInfo;

import java.util.List;

public interface GameServerAdapter {

	void askPayload(PayloadRequestListener listener);

	void validatePurchase(List<UnvalidatedProductInfo> product, ValidatePurchaseListener listener);

}
