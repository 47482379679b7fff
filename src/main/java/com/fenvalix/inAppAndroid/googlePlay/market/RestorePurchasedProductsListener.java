/*
 * Receives the restored purchases as unvalidated entries, one per returned item, or the
 * ResponseCode explaining why restoring failed.
 */
package com.fenvalix.inAppAndroid.googlePlay.market;

import com.fenvalix.inAppAndroid.googlePlay.commons.ResponseCode;
import com.fenvalix.inAppAndroid.model.UnvalidatedProductInfo;

import java.util.List;

public interface RestorePurchasedProductsListener {
    void onRestorePurchasesSucceeded(List<UnvalidatedProductInfo> restoredProducts);

    void onRestorePurchasesFailed(ResponseCode responseCode);
}
