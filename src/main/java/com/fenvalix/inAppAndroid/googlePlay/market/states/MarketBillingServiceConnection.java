/*
 * Wraps the binder connection to the Play in-app billing service. When the system connects, the
 * binder is turned into an IInAppBillingService proxy and the listener is told. Each query method
 * then forwards to that proxy with the fixed API version, the stored package name and, where the
 * call takes an item type, "inapp". setListener must run before either connection callback fires,
 * since both call m_listener. The query methods need the service to be connected, because the
 * service field is null before onServiceConnected and after onServiceDisconnected.
 */
package com.fenvalix.inAppAndroid.googlePlay.market.states;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;
import com.fenvalix.inAppAndroid.googlePlay.commons.BillingConstants;

public class MarketBillingServiceConnection implements ServiceConnection
{
	private String m_packageName = null;
	private IInAppBillingService m_marketBillingService = null;
	private ConnectionListener m_listener = null;

	public MarketBillingServiceConnection(String packageName)
	{
		m_packageName = packageName;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service)
	{
		m_marketBillingService = IInAppBillingService.Stub.asInterface(service);
		m_listener.onConnected();
	}

	@Override
	public void onServiceDisconnected(ComponentName name)
	{
		m_marketBillingService = null;
		m_listener.onDisconnected();
	}

	public boolean isBillingSupported(String apiVersion) throws RemoteException
	{
		// Any response code other than BILLING_RESPONSE_RESULT_OK gives false, so callers cannot
		// tell a refusal from other error codes.
		return m_marketBillingService.isBillingSupported(BillingConstants.API_VERSION, m_packageName, apiVersion) == BillingConstants.BILLING_RESPONSE_RESULT_OK;
	}

	public void setListener(ConnectionListener listener)
	{
		m_listener = listener;
	}

	public Bundle queryProducts(Bundle querySkus) throws RemoteException
	{
		return m_marketBillingService.getSkuDetails(BillingConstants.API_VERSION, m_packageName, "inapp", querySkus);
	}

	public Bundle getPurchasePendingIntent(String productId, String payload) throws RemoteException
	{
		return m_marketBillingService.getBuyIntent(BillingConstants.API_VERSION, m_packageName, productId, "inapp", payload);
	}

	public Bundle restorePurchasedProducts() throws RemoteException
	{
		// A null continuation token asks for the first page of owned in-app items.
		return m_marketBillingService.getPurchases(BillingConstants.API_VERSION, m_packageName, "inapp", null);
	}

	public int consumeProduct(String purchaseToken) throws RemoteException
	{
		// Returns the raw response code, so the caller has to compare it with the OK constant
		// itself.
		return m_marketBillingService.consumePurchase(BillingConstants.API_VERSION, m_packageName, purchaseToken);
	}
}
