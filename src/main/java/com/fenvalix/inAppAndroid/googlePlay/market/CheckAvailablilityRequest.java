/*
 * Asks the billing connection whether a product type is supported and passes the answer to the
 * listener as a boolean. Any exception thrown during the check, and any failure to bind the
 * service, is reported as false.
 */
package com.fenvalix.inAppAndroid.googlePlay.market;

import com.fenvalix.inAppAndroid.googlePlay.market.states.MarketBillingServiceConnection;

public class CheckAvailablilityRequest implements MarketRequest {

    private final String m_skuType;
    private final CheckAvailablibiltyListener m_listener;

    public CheckAvailablilityRequest(String skuType, CheckAvailablibiltyListener listener) {
        m_skuType = skuType;
        m_listener = listener;
    }

    @Override
    public void execute(MarketBillingServiceConnection connection) {
        // Catches every Exception, not only RemoteException, so a failed check becomes
        // "unavailable" instead of escaping into the sender's worker thread.
        try {
            m_listener.onAvailabilityChecked(connection.isBillingSupported(m_skuType));
        } catch (Exception e) {
            m_listener.onAvailabilityChecked(false);
        }
    }

    @Override
    public void onConnectionError() {
        m_listener.onAvailabilityChecked(false);
    }
}
