/*
 * Requests a purchase intent for one product, carrying a developer payload, then reads the reply
 * Bundle. A RESPONSE_CODE of 0 leads to onPendingIntentReceived with the BUY_INTENT parcelable.
 * Any other code goes to the error callback with the mapped ResponseCode. Remote failures and bind
 * failures also reach the error callback, as RESULT_ERROR and SERVICE_UNAVAILABLE.
 */
package com.fenvalix.inAppAndroid.googlePlay.market;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.RemoteException;

import com.fenvalix.inAppAndroid.googlePlay.commons.BillingConstants;
import com.fenvalix.inAppAndroid.googlePlay.commons.ResponseCode;
import com.fenvalix.inAppAndroid.googlePlay.market.states.MarketBillingServiceConnection;

public class PurchasePendingIntentRequest implements MarketRequest {

    private final String m_productId;
    private final String m_payload;
    private final GetPurchasePendingIntentListener m_listener;

    public PurchasePendingIntentRequest(final String productId, final String payload, final GetPurchasePendingIntentListener listener) {
        m_productId = productId;
        m_payload = payload;
        m_listener = listener;
    }

    @Override
    public void execute(MarketBillingServiceConnection connection) {
        try {
            final Bundle result = connection.getPurchasePendingIntent(m_productId, m_payload);

            // A missing RESPONSE_CODE defaults to -1, which fromValue maps to RESULT_ERROR, so a
            // reply without a code counts as a failure.
            final int response = result.getInt(BillingConstants.RESPONSE_RESPONSE_CODE, -1);
            if (response != BillingConstants.BILLING_RESPONSE_RESULT_OK) {
                m_listener.onGetPurchasePendingIntentError(ResponseCode.fromValue(response));
            } else {
                // Read only after a success code. Whatever the Bundle holds under BUY_INTENT is
                // passed on without a null check here.
                PendingIntent pendingIntent = result.getParcelable(BillingConstants.BUY_INTENT);
                m_listener.onPendingIntentReceived(pendingIntent);
            }
        } catch (RemoteException e) {
            // A RemoteException carries no service code, so the generic RESULT_ERROR is reported.
            m_listener.onGetPurchasePendingIntentError(ResponseCode.RESULT_ERROR);
        }
    }

    @Override
    public void onConnectionError() {
        // Binding never succeeded, so SERVICE_UNAVAILABLE is reported.
        m_listener.onGetPurchasePendingIntentError(ResponseCode.RESULT_SERVICE_UNAVAILABLE);
    }
}
