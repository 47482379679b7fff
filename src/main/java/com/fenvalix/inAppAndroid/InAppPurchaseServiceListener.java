/*
 * Callbacks that receive the results of InAppPurchaseService calls, in a success and failure pair
 * for each operation. Failures carry an InAppErrorType category. Query failures carry only a
 * message, and purchase failures may also carry an exception, which can be null.
 */
package com.fenvalix.inAppAndroid;

import com.fenvalix.inAppAndroid.model.InAppProductDescription;
import com.fenvalix.inAppAndroid.model.PurchaseProduct;

import java.util.List;

public interface InAppPurchaseServiceListener {
    void onCheckBillingAvailabilityResult(boolean isAvailable);

    void onQueryProductsSucceeded(List<InAppProductDescription> products);
    void onQueryProductsFailed(String message);

    void onPurchaseSucceeded(PurchaseProduct product);
    void onPurchaseFailed(String productId, InAppErrorType errorType, Exception exception);

    void onProductConsumed(String productId);
    void onProductConsumtionFailed(String productId, InAppErrorType errorType);

    void onGetOwnedProductsSucceeded(List<PurchaseProduct> products);
    void onGetOwnedProductsFailed(InAppErrorType errorType);
}
