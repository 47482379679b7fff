/*
 * Client-facing billing operations. Their results come back through the listener set with
 * setListener.
 */
package com.fenvalix.inAppAndroid;

import java.util.List;

public interface InAppPurchaseService {
    void setListener(InAppPurchaseServiceListener listener);
    void checkBillingAvailability();
    void queryAvailableProducts(List<String> productIds);
    void buy(String productId);
    void consumeProduct(String productId);
    void getOwnedProducts();
}
