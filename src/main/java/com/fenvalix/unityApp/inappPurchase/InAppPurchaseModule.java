/*
 * Connects commands from the app's message channel to an InAppPurchaseService and reports each
 * outcome back through a MessageSender. onMessage dispatches commands by type to private handlers.
 * All handlers except the player-id one call the service only after checkForMarket confirms that
 * billing is available. The service answers through the listener callbacks here, and each callback
 * turns its result into a response DTO and sends it. m_marketAvailable is the shared state: it
 * stays false until onCheckBillingAvailabilityResult reports, so billing commands that arrive
 * earlier are rejected with a SystemErrorResponse.
 */
package com.fenvalix.unityApp.inappPurchase;

import android.util.Log;

import com.fenvalix.inAppAndroid.InAppErrorType;
import com.fenvalix.inAppAndroid.InAppPurchaseService;
import com.fenvalix.inAppAndroid.InAppPurchaseServiceListener;
import com.fenvalix.inAppAndroid.model.InAppProductDescription;
import com.fenvalix.inAppAndroid.model.PurchaseProduct;
import com.fenvalix.unityApp.communication.MessageListener;
import com.fenvalix.unityApp.communication.MessageSender;
import com.fenvalix.unityApp.communication.dto.ErrorModule;
import com.fenvalix.unityApp.communication.dto.IAPAvailableResponse;
import com.fenvalix.unityApp.communication.dto.IAPConsumeProductCommand;
import com.fenvalix.unityApp.communication.dto.IAPConsumeProductResponse;
import com.fenvalix.unityApp.communication.dto.IAPProduct;
import com.fenvalix.unityApp.communication.dto.IAPProductDescription;
import com.fenvalix.unityApp.communication.dto.IAPPurchaseItemCommand;
import com.fenvalix.unityApp.communication.dto.IAPPurchaseItemResponse;
import com.fenvalix.unityApp.communication.dto.IAPPurchaseStatus;
import com.fenvalix.unityApp.communication.dto.IAPQueryAvailableProductsCommand;
import com.fenvalix.unityApp.communication.dto.IAPQueryAvailableProductsResponse;
import com.fenvalix.unityApp.communication.dto.IAPRestoreCommand;
import com.fenvalix.unityApp.communication.dto.IAPRestoreResponse;
import com.fenvalix.unityApp.communication.dto.SetPlayerIdCommand;
import com.fenvalix.unityApp.communication.dto.SystemCommand;
import com.fenvalix.unityApp.communication.dto.SystemErrorResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InAppPurchaseModule implements MessageListener, InAppPurchaseServiceListener {

	private MessageSender m_messageSender;
	private InAppPurchaseService m_inAppPurchaseService;
	/**
	 * Written only by onCheckBillingAvailabilityResult and read by checkForMarket; it starts as
	 * false.
	 */
	private boolean m_marketAvailable;
	private InAppPurchaseGameServer m_gameServer;

	public InAppPurchaseModule(MessageSender messageSender, InAppPurchaseService inAppPurchaseService, InAppPurchaseGameServer gameServer) {
		m_messageSender = messageSender;
		m_inAppPurchaseService = inAppPurchaseService;
		// The module registers itself before requesting the availability check, so the result
		// reaches onCheckBillingAvailabilityResult.
		m_inAppPurchaseService.setListener(this);
		m_inAppPurchaseService.checkBillingAvailability();
		
		m_gameServer = gameServer;
	}

	@Override
	public void onGetOwnedProductsFailed(InAppErrorType errType) {
		Log.d(getClass().getName(), "restore failed : errType=" + errType);
		// A failed restore sends a null product list plus the error type's string form; a null
		// errType would throw here.
		m_messageSender.sendMessage(new IAPRestoreResponse(null, false, errType.toString()));
	}

	@Override
	public void onGetOwnedProductsSucceeded(List<PurchaseProduct> products) {
		Log.d(getClass().getName(), "restore succeeded");
		List<IAPPurchaseStatus> purchaseStatus = new ArrayList<IAPPurchaseStatus>();
		for (PurchaseProduct p : products) {
			// Every owned product is reported as purchased, with a token and no error fields.
			purchaseStatus.add(new IAPPurchaseStatus(p.productId, p.productToken, true, null, null));
		}
		m_messageSender.sendMessage(new IAPRestoreResponse(purchaseStatus, true, null));
	}

	@Override
	public void onProductConsumed(String productToken) {
		Log.d(getClass().getName(), "consume product succeeded : token=" + productToken);
		m_messageSender.sendMessage(new IAPConsumeProductResponse(productToken, true, null));
	}

	@Override
	public void onProductConsumtionFailed(String productToken, InAppErrorType errType) {
		Log.d(getClass().getName(), "consume product failed : token=" + productToken + ", errType=" + errType);
		// The token is echoed back, so the receiver can tell which consume request failed.
		m_messageSender.sendMessage(new IAPConsumeProductResponse(productToken, false, errType.toString()));
	}
	

	@Override
	public void onPurchaseFailed(String itemId, InAppErrorType errorType, Exception error) {
		Log.d(getClass().getName(), "purchase failed : item=" + itemId + ", errorType=" + errorType + ", error=" + error);
		// The exception may be null; the status then carries a null message but still the error
		// type's name.
		String s = error != null ? error.getMessage() : null;
		// A failure status carries the requested item id and no token.
		IAPPurchaseStatus purchaseStatus = new IAPPurchaseStatus(itemId, null, false, s, errorType.name());
		// Purchase responses always wrap a list, here holding a single status.
		m_messageSender.sendMessage(new IAPPurchaseItemResponse(Arrays.asList(purchaseStatus)));
	}

	@Override
	public void onPurchaseSucceeded(PurchaseProduct product) {
		Log.d(getClass().getName(), "purchased product : id=" + product.productId + ", token=" + product.productToken);
		List<IAPPurchaseStatus> purchaseStatus = new ArrayList<IAPPurchaseStatus>();
		purchaseStatus.add(new IAPPurchaseStatus(product.productId, product.productToken, true, null, null));
		
		m_messageSender.sendMessage(new IAPPurchaseItemResponse(purchaseStatus));
	}

	@Override
	public void onQueryProductsFailed(String message) {
		Log.d(getClass().getName(), "query products failed : " + message);
		// A failed query sends a null product list together with the message.
		m_messageSender.sendMessage(new IAPQueryAvailableProductsResponse(null, false, message));
	}

	@Override
	public void onQueryProductsSucceeded(List<InAppProductDescription> products) {
		Log.d(getClass().getName(), "query products succeeded : " + products);
		List<IAPProductDescription> list = new ArrayList<IAPProductDescription>();
		// A null product list still yields a success response, with an empty list.
		if (products != null) {
			for (InAppProductDescription p : products) {
				// The product type is sent as its enum constant name.
				list.add(new IAPProductDescription(p.m_productId, p.m_title,
					p.m_description, p.m_price, p.m_type.name()));
			}
		}
		m_messageSender.sendMessage(new IAPQueryAvailableProductsResponse(list, true, null));
	}

	@Override
	public void onMessage(SystemCommand command) {
		// Commands are tested in this order. SetPlayerIdCommand is not gated by market
		// availability, and any other command type gets an "unknown command" error.
		if (command instanceof SetPlayerIdCommand)
			handleSetPlayerIdCommand((SetPlayerIdCommand) command);
		
		else if (command instanceof IAPPurchaseItemCommand) 
			handlePurchaseCommand((IAPPurchaseItemCommand)command);
		
		else if (command instanceof IAPConsumeProductCommand)
			handleConsumeCommand((IAPConsumeProductCommand) command);
		
		else if (command instanceof IAPRestoreCommand)
			handleRestoreCommand((IAPRestoreCommand) command);
		
		else if (command instanceof IAPQueryAvailableProductsCommand)
			handleQueryAvailableProducts((IAPQueryAvailableProductsCommand) command);

		else
			m_messageSender.sendMessage(new SystemErrorResponse(ErrorModule.IN_APP_PURCHASE, "unknown command"));
	}

	@Override
	public void onCheckBillingAvailabilityResult(boolean available) {
		// The flag is stored before the response is sent, so commands handled after that already
		// see the new value.
		m_marketAvailable = available;
		Log.d(getClass().getName(), "market available : " + available);
		m_messageSender.sendMessage(new IAPAvailableResponse(available));
	}

	private void handleSetPlayerIdCommand(SetPlayerIdCommand command) {
		Log.d(getClass().getName(), "setting playerId=" + command.playerId);
		// The id goes to the game server adapter, which uses it in later payload and verification
		// requests.
		m_gameServer.setPlayerId(command.playerId);
	}
	
	private void handlePurchaseCommand(IAPPurchaseItemCommand command) {
		if (checkForMarket()) {
			Log.d(getClass().getName(), "starting buy item: " + command.itemId);
			m_inAppPurchaseService.buy(command.itemId);
		}
	}
	
	private void handleQueryAvailableProducts(IAPQueryAvailableProductsCommand command) {
		if (checkForMarket()) {
			List<String> list = new ArrayList<>();
			// command.products must not be null; only each product's id is passed on, in order.
			for (IAPProduct p : command.products) {
				list.add(p.productId);
			}
			Log.d(getClass().getName(), "query available products: " + list);
			m_inAppPurchaseService.queryAvailableProducts(list);
		}
	}
	
	private void handleRestoreCommand(IAPRestoreCommand command) {
		if (checkForMarket()) {
			Log.d(getClass().getName(), "request restore");
			m_inAppPurchaseService.getOwnedProducts();
		}
	}
	
	private void handleConsumeCommand(IAPConsumeProductCommand command) {
		if (checkForMarket()) {
			Log.d(getClass().getName(), "consume product: token=" + command.productToken);
			m_inAppPurchaseService.consumeProduct(command.productToken);
		}
	}
	
	/**
	 * Sends the error response itself when billing is unavailable. A rejected command therefore
	 * produces one SystemErrorResponse and no IAP response, and callers just skip the service call
	 * on false.
	 */
	private boolean checkForMarket() {
		if (m_marketAvailable) return true;
		else {
			m_messageSender.sendMessage(new SystemErrorResponse(ErrorModule.IN_APP_PURCHASE, "Market not available"));
			return false;
		}
	}
}
