/*
 * Entry points for billing operations, each answering asynchronously through the listener passed
 * in. DefaultMarketRequestSender runs each one on its own thread and binds the service when
 * needed.
 */
package com.fenvalix.inAppAndroid.googlePlay.market;

import java.util.List;

public interface MarketRequestSender {

    public void queryProducts(List<String> productIds, QueryProductsListener listener);

    public void checkAvailability(CheckAvailablibiltyListener listener);

    public void getPurchasePendingIntent(String productId, String devPayload, GetPurchasePendingIntentListener listener);

    void restorePurchasedProducts(RestorePurchasedProductsListener listener);

    void consumeProduct(String productId, ConsumeProductListener listener);
}
