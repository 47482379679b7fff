/*
 * Consumes one product through the billing connection and turns the integer reply into a listener
 * callback. Code 0 calls onProductConsumed; any other code calls onError with the mapped
 * ResponseCode.
 */
package com.fenvalix.inAppAndroid.googlePlay.market;

import android.os.RemoteException;

import com.fenvalix.inAppAndroid.googlePlay.commons.BillingConstants;
import com.fenvalix.inAppAndroid.googlePlay.commons.ResponseCode;
import com.fenvalix.inAppAndroid.googlePlay.market.states.MarketBillingServiceConnection;

public class ConsumeProductRequest implements MarketRequest {

    private final String m_productId;
    private final ConsumeProductListener m_listener;

    public ConsumeProductRequest(String productId, ConsumeProductListener listener) {
        m_productId = productId;
        m_listener = listener;
    }

    @Override
    public void execute(MarketBillingServiceConnection connection) {
        try {
            int response = connection.consumeProduct(m_productId);
            if (response == BillingConstants.BILLING_RESPONSE_RESULT_OK) {
                m_listener.onProductConsumed();
            } else {
                // Codes the enum does not know become RESULT_ERROR; for example, 8 maps to
                // ITEM_NOT_OWNED and 99 maps to RESULT_ERROR.
                m_listener.onError(ResponseCode.fromValue(response));
            }
        } catch (RemoteException e) {
            // A failed remote call has no service code, so the generic RESULT_ERROR is reported.
            m_listener.onError(ResponseCode.RESULT_ERROR);
        }
    }

    @Override
    public void onConnectionError() {
        // Binding failed before the request could run, so the listener gets SERVICE_UNAVAILABLE.
        m_listener.onError(ResponseCode.RESULT_SERVICE_UNAVAILABLE);
    }
}
