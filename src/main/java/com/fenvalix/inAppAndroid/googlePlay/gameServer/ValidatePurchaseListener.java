/*
 * Receives the result of validatePurchase: the validated products, or a failure reason with its
 * exception.
 */
package com.fenvalix.inAppAndroid.googlePlay.gameServer;

import com.fenvalix.inAppAndroid.model.PurchaseProduct;

import java.util.List;

public interface ValidatePurchaseListener {

	void onPurchaseValidationSucceed(List<PurchaseProduct> product);

	void onPurchaseValidationError(ValidatationFailedReason reason, Exception exception);

}
