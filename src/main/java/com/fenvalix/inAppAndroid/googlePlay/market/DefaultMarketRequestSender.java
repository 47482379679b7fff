/*
 * Sends billing requests to the Play billing service and binds to that service on demand. Each
 * public method wraps its arguments in a MarketRequest and runs it on a new thread. If a
 * connection already exists, the request executes at once. Otherwise the request is parked as the
 * single pending request while connect() binds the service. onConnected then runs the parked
 * request, and a bind failure sends it onConnectionError. m_connection and m_pendingRequest are
 * shared by the worker threads and the connection callbacks.
 */
package com.fenvalix.inAppAndroid.googlePlay.market;

import android.content.Context;
import android.content.Intent;

import com.fenvalix.inAppAndroid.googlePlay.commons.BillingConstants;
import com.fenvalix.inAppAndroid.googlePlay.market.states.ConnectionListener;
import com.fenvalix.inAppAndroid.googlePlay.market.states.MarketBillingServiceConnection;
import com.fenvalix.inAppAndroid.utils.InAppContextWrapper;

import java.util.List;

public class DefaultMarketRequestSender implements MarketRequestSender, ConnectionListener {

    /**
     * Intent action used to bind the billing service; connect() also limits the intent to the Play
     * Store package.
     */
    public static final String MARKET_BILLING_SERVICE_ACTION = "com.android.vending.billing.InAppBillingService.BIND";

    private final InAppContextWrapper m_contextWrapper;
    /**
     * Set as soon as binding starts, before onConnected arrives. Cleared on bind failure or on
     * disconnect.
     */
    private MarketBillingServiceConnection m_connection;
    /**
     * At most one request waits for a connection. It is cleared when it runs or when the service
     * disconnects.
     */
    private MarketRequest m_pendingRequest;

    public DefaultMarketRequestSender(InAppContextWrapper contextWrapper) {
        m_contextWrapper = contextWrapper;
    }

    /**
     * Each call starts its own thread, so the billing calls and the listener callbacks run off the
     * caller's thread.
     */
    private void executeAction(final MarketRequest request) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                connectAndExecuteAction(request);
            }
        }).start();
    }

    protected void connectAndExecuteAction(MarketRequest request) {
        if (m_connection != null) {
            // Service is already connected
            request.execute(m_connection);
        } else {
            // Not connected, we should connect before we try to execute the task

            if (m_pendingRequest != null) {
                // Only one request can wait for a connection. A second call made while no
                // connection exists and a request is still pending throws on its worker thread.
                throw new IllegalStateException("Already a pending request");
            }

            // Must be stored before connect(), which reads it when binding fails.
            m_pendingRequest = request;
            connect();
        }
    }

    private void connect() {
        // Gives the connection the app's package name and registers this sender as its listener,
        // so onConnected and onDisconnected arrive here.
        m_connection = new MarketBillingServiceConnection(m_contextWrapper.getPackageName());
        m_connection.setListener(this);

        Intent serviceIntent = new Intent(MARKET_BILLING_SERVICE_ACTION);
        // Setting the package makes the intent resolve only to the Play Store's service.
        serviceIntent.setPackage("com.android.vending");

        // BIND_AUTO_CREATE starts the service if needed. A true result only means binding began;
        // the outcome arrives later through the listener.
        boolean result = m_contextWrapper.bindService(serviceIntent, m_connection, Context.BIND_AUTO_CREATE);

        // When binding fails, the connection is dropped so the next request tries binding again,
        // and the pending request receives onConnectionError.
        if (!result) {
            m_connection = null;
            m_pendingRequest.onConnectionError();
        }


    }

    @Override
    public void onConnected() {
        if (m_pendingRequest != null) {
            MarketRequest request = m_pendingRequest;
            // Cleared before executing, so the slot is free again once the request starts.
            m_pendingRequest = null;
            request.execute(m_connection);
        }
    }

    @Override
    public void onDisconnected() {
        // Dropping both fields makes the next request bind afresh. A request still waiting is
        // discarded without any listener call.
        m_connection = null;
        m_pendingRequest = null;
    }


    @Override
    public void queryProducts(List<String> productIds, QueryProductsListener listener) {
        executeAction(new QueryProductsRequest(productIds, listener));
    }

    @Override
    public void checkAvailability(CheckAvailablibiltyListener listener) {
        // Availability is checked only for the in-app product type, never for subscriptions.
        executeAction(new CheckAvailablilityRequest(BillingConstants.SKU_DETAILS_INAPP, listener));
    }

    @Override
    public void getPurchasePendingIntent(String productId, String devPayload, GetPurchasePendingIntentListener listener) {
        executeAction(new PurchasePendingIntentRequest(productId, devPayload, listener));
    }

    @Override
    public void restorePurchasedProducts(RestorePurchasedProductsListener listener) {
        executeAction(new RestorePurchaseRequest(listener));
    }

    @Override
    public void consumeProduct(String productId, ConsumeProductListener listener) {
        executeAction(new ConsumeProductRequest(productId, listener));
    }
}
