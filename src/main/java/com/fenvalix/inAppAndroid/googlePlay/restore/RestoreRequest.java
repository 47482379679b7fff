/*
 * Runs a restore of owned purchases as a two-step chain. start asks the market sender for
 * purchased products. On success the unvalidated purchase data goes to the game server adapter for
 * validation. The outcome goes back to the service listener as a validated product list or an
 * error type. This object is the callback for both steps and keeps no state beyond its three
 * collaborators, so each step's result flows straight into the next call or to the listener.
 */
package com.fenvalix.inAppAndroid.googlePlay.restore;

import com.fenvalix.inAppAndroid.InAppErrorType;
import com.fenvalix.inAppAndroid.InAppPurchaseServiceListener;
import com.fenvalix.inAppAndroid.googlePlay.commons.ResponseCode;
import com.fenvalix.inAppAndroid.googlePlay.gameServer.GameServerAdapter;
import com.fenvalix.inAppAndroid.googlePlay.gameServer.ValidatationFailedReason;
import com.fenvalix.inAppAndroid.googlePlay.gameServer.ValidatePurchaseListener;
import com.fenvalix.inAppAndroid.googlePlay.market.MarketRequestSender;
import com.fenvalix.inAppAndroid.googlePlay.market.RestorePurchasedProductsListener;
import com.fenvalix.inAppAndroid.model.PurchaseProduct;
import com.fenvalix.inAppAndroid.model.UnvalidatedProductInfo;

import java.util.List;

public class RestoreRequest implements RestorePurchasedProductsListener, ValidatePurchaseListener
{
	private final MarketRequestSender m_marketRequestSender;
	private final GameServerAdapter m_gameServerAdapter;
	private final InAppPurchaseServiceListener m_listener;

	public RestoreRequest(InAppPurchaseServiceListener listener, MarketRequestSender marketRequestSender, GameServerAdapter gameServerAdapter)
	{
		m_listener = listener;
		m_marketRequestSender = marketRequestSender;
		m_gameServerAdapter = gameServerAdapter;
	}

	public void start()
	{
		m_marketRequestSender.restorePurchasedProducts(this);
	}

	@Override
	public void onRestorePurchasesFailed(ResponseCode error)
	{
		// A market failure is reported with the operation result that the ResponseCode carries,
		// and validation is never attempted.
		m_listener.onGetOwnedProductsFailed(error.inAppOperationResult);
	}

	@Override
	public void onRestorePurchasesSucceeded(List<UnvalidatedProductInfo> purchasesInfo)
	{
		// The whole restored list goes to validation in one call; this object receives the answer
		// as a ValidatePurchaseListener.
		m_gameServerAdapter.validatePurchase(purchasesInfo, this);
	}

	@Override
	public void onPurchaseValidationSucceed(List<PurchaseProduct> purchases)
	{
		m_listener.onGetOwnedProductsSucceeded(purchases);
	}

	@Override
	public void onPurchaseValidationError(ValidatationFailedReason reason, Exception e)
	{
		// Only GAME_SERVER_ERROR keeps its own error type, and every other reason becomes
		// VALIDATION_FAILED. The exception is not passed on to the listener.
		InAppErrorType errType = reason == ValidatationFailedReason.GAME_SERVER_ERROR ? InAppErrorType.GAME_SERVER_ERROR : InAppErrorType.VALIDATION_FAILED;
		m_listener.onGetOwnedProductsFailed(errType);
	}
}
