package com.fenvalix.inAppAndroid.googlePlay.market.states;

/**
 * Told by MarketBillingServiceConnection when the billing service is bound or lost.
 */
public interface ConnectionListener
{
	void onConnected();

	void onDisconnected();
}
