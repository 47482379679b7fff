/*
 * Drives one purchase through four steps, each handled by a short-lived state object that reports
 * back through the BuyStateManager callbacks. First a payload is requested from the game server.
 * Next the market is asked for a purchase PendingIntent with that payload. Then the intent runs
 * through a forwarding activity, and finally the game server validates the returned purchase data.
 * Each callback starts the next step, so control follows that order strictly. An error at any step
 * goes to onError and ends the purchase with onPurchaseFailed.
 */
package com.fenvalix.inAppAndroid.googlePlay.buy;

import android.app.PendingIntent;
import android.util.Log;

import com.fenvalix.inAppAndroid.InAppErrorType;
import com.fenvalix.inAppAndroid.InAppPurchaseServiceListener;
import com.fenvalix.inAppAndroid.googlePlay.gameServer.GameServerAdapter;
import com.fenvalix.inAppAndroid.googlePlay.market.MarketRequestSender;
import com.fenvalix.inAppAndroid.model.InAppProductDescription;
import com.fenvalix.inAppAndroid.model.PurchaseProduct;
import com.fenvalix.inAppAndroid.utils.InAppContextWrapper;

import java.util.List;

public class BuyRequest implements BuyStateManager {
    private InAppProductDescription m_product;
    private InAppPurchaseServiceListener m_listener;
    private InAppContextWrapper m_contextWrapper;
    private GameServerAdapter m_gameServerAdapter;
    private MarketRequestSender m_marketRequestSender;

    public BuyRequest(InAppProductDescription product, InAppPurchaseServiceListener listener, MarketRequestSender marketRequestSender, InAppContextWrapper contextWrapper, GameServerAdapter gameServerAdapter) {
        this.m_product = product;
        this.m_listener = listener;
        m_marketRequestSender = marketRequestSender;
        this.m_contextWrapper = contextWrapper;
        this.m_gameServerAdapter = gameServerAdapter;
    }

    public void start() {
        new RequestPayloadState(this).start(m_gameServerAdapter);
    }


    @Override
    public void onError(InAppErrorType errorType, Exception exception) {
        m_listener.onPurchaseFailed(m_product.m_productId, errorType, exception);
    }

    @Override
    public void onPayloadReceived(String payload) {
        new RequestMarketIntentState(this).start(m_marketRequestSender, m_product.m_productId, payload);
    }

    @Override
    public void onBuyPendingEventReceived(PendingIntent pendingIntent) {
        new ExecuteBuyPendingIntentState(this, pendingIntent).start(m_contextWrapper);
    }

    @Override
    public void onBuyIntentSucceeded(String purchaseData, String dataSignature) {
        new ValidatePurchaseState(this).start(m_gameServerAdapter, purchaseData, dataSignature, m_product);
    }

    @Override
    public void onValidationSucceeded(List<PurchaseProduct> purchaseProducts) {
        // Only the first validated product is reported. Any extra entries are just logged.
        if (purchaseProducts.size() != 1) {
            Log.e(getClass().getSimpleName(), "Several product validated for purchase : " + purchaseProducts);
        }
        m_listener.onPurchaseSucceeded(purchaseProducts.get(0));
    }
}
