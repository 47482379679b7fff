/*
 * Fetches the purchases the billing service reports and passes them on as UnvalidatedProductInfo
 * entries. execute checks the response code, then handleResponse pairs the item, purchase data and
 * signature lists by index. Non-OK codes, remote failures and bind failures all go to
 * onRestorePurchasesFailed with a ResponseCode.
 */
package com.fenvalix.inAppAndroid.googlePlay.market;

import android.os.Bundle;
import android.os.RemoteException;

import com.fenvalix.inAppAndroid.googlePlay.commons.BillingConstants;
import com.fenvalix.inAppAndroid.googlePlay.commons.ResponseCode;
import com.fenvalix.inAppAndroid.googlePlay.market.states.MarketBillingServiceConnection;
import com.fenvalix.inAppAndroid.model.UnvalidatedProductInfo;

import java.util.ArrayList;

public class RestorePurchaseRequest implements MarketRequest {

    private final RestorePurchasedProductsListener m_listener;

    public RestorePurchaseRequest(RestorePurchasedProductsListener listener) {
        m_listener = listener;
    }

    @Override
    public void execute(MarketBillingServiceConnection connection) {
        try {
            final Bundle purchases = connection.restorePurchasedProducts();

            // A reply without RESPONSE_CODE reads as -1 and is reported as RESULT_ERROR.
            int response = purchases.getInt(BillingConstants.RESPONSE_RESPONSE_CODE, -1);
            if (response != BillingConstants.BILLING_RESPONSE_RESULT_OK) {
                m_listener.onRestorePurchasesFailed(ResponseCode.fromValue(response));
                return;
            }

            handleResponse(purchases);
        } catch (RemoteException e) {
            m_listener.onRestorePurchasesFailed(ResponseCode.RESULT_ERROR);
        }


    }

    private void handleResponse(Bundle purchases) {
        // Pull the purchase information from the response.

        ArrayList<String> purchasedSkus = purchases.getStringArrayList(BillingConstants.RESPONSE_INAPP_PURCHASE_ITEM_LIST);

        // The lists are read as parallel: index i of each one describes the same purchase.
        ArrayList<String> purchaseDataList = purchases.getStringArrayList(BillingConstants.RESPONSE_INAPP_PURCHASE_DATA_LIST);
        ArrayList<String> signatureList = purchases.getStringArrayList(BillingConstants.RESPONSE_INAPP_DATA_SIGNATURE_LIST);

        // The item list must be present and sets the count. The data list must be at least that
        // long, and so must the signature list when it is present.
        int purchasesCount = purchasedSkus.size();

        ArrayList<UnvalidatedProductInfo> productInfos = new ArrayList<UnvalidatedProductInfo>();

        for (int i = 0; i < purchasesCount; i++) {

            // A missing signature list is tolerated; each entry then gets an empty signature.
            String signature = signatureList == null ? "" : signatureList.get(i);

            // The last constructor argument is null for every restored purchase.
            productInfos.add(new UnvalidatedProductInfo(purchasedSkus.get(i), purchaseDataList.get(i), signature, null));
        }

        // An empty item list still succeeds, with an empty list passed to the listener.
        m_listener.onRestorePurchasesSucceeded(productInfos);
    }

    @Override
    public void onConnectionError() {
        // A bind failure is reported as SERVICE_UNAVAILABLE.
        m_listener.onRestorePurchasesFailed(ResponseCode.RESULT_SERVICE_UNAVAILABLE);
    }
}
