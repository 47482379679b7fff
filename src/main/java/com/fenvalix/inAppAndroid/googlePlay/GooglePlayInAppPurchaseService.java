/*
 * Implements the purchase service on top of a MarketRequestSender and a GameServerAdapter, turning
 * their callbacks into calls on the one listener set by setListener. Billing checks, product
 * queries and consumption go straight to the market sender. Purchases and owned-product listing
 * are handed to new BuyRequest and RestoreRequest objects that carry the listener, sender and
 * adapter. The product list from the latest successful query is cached, and buy uses it to find a
 * product's description. Callbacks dereference m_listener, so setListener has to be called before
 * any request.
 */
package com.fenvalix.inAppAndroid.googlePlay;

import android.os.RemoteException;
import android.util.Log;

import com.fenvalix.inAppAndroid.InAppPurchaseService;
import com.fenvalix.inAppAndroid.InAppPurchaseServiceListener;
import com.fenvalix.inAppAndroid.googlePlay.buy.BuyRequest;
import com.fenvalix.inAppAndroid.googlePlay.commons.ResponseCode;
import com.fenvalix.inAppAndroid.googlePlay.gameServer.GameServerAdapter;
import com.fenvalix.inAppAndroid.googlePlay.market.CheckAvailablibiltyListener;
import com.fenvalix.inAppAndroid.googlePlay.market.ConsumeProductListener;
import com.fenvalix.inAppAndroid.googlePlay.market.DefaultMarketRequestSender;
import com.fenvalix.inAppAndroid.googlePlay.market.MarketRequestSender;
import com.fenvalix.inAppAndroid.googlePlay.market.QueryProductsListener;
import com.fenvalix.inAppAndroid.googlePlay.restore.RestoreRequest;
import com.fenvalix.inAppAndroid.model.InAppProductDescription;
import com.fenvalix.inAppAndroid.utils.InAppContextWrapper;

import java.util.List;

public class GooglePlayInAppPurchaseService implements InAppPurchaseService {
    private MarketRequestSender m_marketRequestSender;
    private GameServerAdapter m_gameServerAdapter;
    /**
     * Descriptions from the most recent successful query. Null until a query succeeds, and
     * replaced as a whole on each later success.
     */
    private List<InAppProductDescription> m_availableProducts;
    private InAppPurchaseServiceListener m_listener;
    private InAppContextWrapper m_contextWrapper;

    public GooglePlayInAppPurchaseService(MarketRequestSender marketRequestSender, GameServerAdapter gameServerAdapter, InAppContextWrapper contextWrapper) {
        m_marketRequestSender = marketRequestSender;
        m_gameServerAdapter = gameServerAdapter;
        m_contextWrapper = contextWrapper;
    }

    /**
     * Builds the default market sender from the same context wrapper that purchases use.
     */
    public GooglePlayInAppPurchaseService(GameServerAdapter gameServerAdapter, InAppContextWrapper contextWrapper) {
        this(new DefaultMarketRequestSender(contextWrapper), gameServerAdapter, contextWrapper);
    }

    @Override
    public void setListener(InAppPurchaseServiceListener listener) {
        this.m_listener = listener;
    }

    @Override
    public void checkBillingAvailability() {
        m_marketRequestSender.checkAvailability(new CheckAvailablibiltyListener() {
            @Override
            public void onAvailabilityChecked(boolean isAvailable) {
                m_listener.onCheckBillingAvailabilityResult(isAvailable);
            }
        });
    }

    @Override
    public void queryAvailableProducts(List<String> productIds) {
        m_marketRequestSender.queryProducts(productIds, new QueryProductsListener() {
            // Send failures pass on the RemoteException's message, while onError below has no
            // detail to pass.
            @Override
            public void onSendError(RemoteException exception) {
                m_listener.onQueryProductsFailed(exception.getMessage());
            }

            @Override
            public void onProductsDetailAvailable(List<InAppProductDescription> products) {
                // Cached before the listener is notified, so a buy issued from inside the success
                // callback already finds the products.
                m_availableProducts = products;
                m_listener.onQueryProductsSucceeded(products);
            }

            @Override
            public void onError() {
                m_listener.onQueryProductsFailed("");
            }
        });
    }

    @Override
    public void buy(String productId) {
        Log.i(getClass().getName(), "buying " + productId);
        InAppProductDescription product = null;
        // With a cached list, the id must exactly match one of its entries. Otherwise an
        // IllegalArgumentException is thrown before any request starts, for example for an id the
        // last query did not return.
        if (m_availableProducts != null) {
            for (InAppProductDescription item : m_availableProducts) {
                if (item.m_productId.equals(productId)) {
                    product = item;
                    break;
                }
            }
            if (product == null) {
                throw new IllegalArgumentException("Invalid productId : " + productId);
            }
        }
        else {
            // Without a query, a placeholder description with "n/a" fields and the INAPP type is
            // used, so later steps such as validation receive "n/a" as the price.
            Log.w(getClass().getSimpleName(), "queryAvailableProducts not called, won't be able to check productId or send additionable info");
            product = new InAppProductDescription(productId, "n/a", "n/a", "n/a", InAppProductDescription.ProductType.INAPP);

        }
        // Each call creates its own BuyRequest, which keeps the listener that is current at this
        // moment.
        BuyRequest buyRequest = new BuyRequest(product, m_listener, m_marketRequestSender, m_contextWrapper, m_gameServerAdapter);
        buyRequest.start();
    }

    @Override
    public void getOwnedProducts() {
        // Each call starts a separate RestoreRequest bound to the current listener, sender and
        // adapter.
        RestoreRequest restoreRequest = new RestoreRequest(m_listener, m_marketRequestSender, m_gameServerAdapter);
        restoreRequest.start();
    }

    @Override
    public void consumeProduct(final String productId) {
        m_marketRequestSender.consumeProduct(productId, new ConsumeProductListener() {
            @Override
            public void onProductConsumed() {
                m_listener.onProductConsumed(productId);
            }

            @Override
            public void onError(ResponseCode responseCode) {
                // The market response code is mapped to the listener's error category through its
                // inAppOperationResult.
                m_listener.onProductConsumtionFailed(productId, responseCode.inAppOperationResult);
            }
        });
    }

}
