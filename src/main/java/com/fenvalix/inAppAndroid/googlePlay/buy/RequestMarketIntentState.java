/*
 * Asks the market sender for a purchase PendingIntent for a product, passing along the game-server
 * payload. It then forwards either the intent or a failure to the BuyStateManager.
 */
package com.fenvalix.inAppAndroid.googlePlay.buy;

import android.app.PendingIntent;

import com.fenvalix.inAppAndroid.googlePlay.commons.ResponseCode;
import com.fenvalix.inAppAndroid.googlePlay.market.GetPurchasePendingIntentListener;
import com.fenvalix.inAppAndroid.googlePlay.market.MarketRequestSender;

public class RequestMarketIntentState implements BuyState, GetPurchasePendingIntentListener {
    private final BuyStateManager m_stateManager;

    public RequestMarketIntentState(BuyStateManager stateManager) {
        this.m_stateManager = stateManager;
    }

    public void start(MarketRequestSender marketRequestSender, String productId, String payload) {
        marketRequestSender.getPurchasePendingIntent(productId, payload, this);
    }

    @Override
    public void onPendingIntentReceived(PendingIntent pendingIntent) {
        m_stateManager.onBuyPendingEventReceived(pendingIntent);
    }

    @Override
    public void onGetPurchasePendingIntentError(ResponseCode responseCode) {
        // Market failures are mapped to an error category through the response code's
        // inAppOperationResult, and no exception is attached.
        m_stateManager.onError(responseCode.inAppOperationResult, null);
    }
}
