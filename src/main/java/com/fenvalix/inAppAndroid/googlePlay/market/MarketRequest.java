/*
 * One billing operation: execute runs it on a connection, and onConnectionError reports that
 * binding failed.
 */
package com.fenvalix.inAppAndroid.googlePlay.market;

import com.fenvalix.inAppAndroid.googlePlay.market.states.MarketBillingServiceConnection;

public interface MarketRequest {

    void execute(MarketBillingServiceConnection connection);

    void onConnectionError();

}
