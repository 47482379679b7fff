/*
 * Queries the billing service for the details of a list of product ids and converts the JSON reply
 * into InAppProductDescription objects. execute sends the ids in a Bundle under ITEM_ID_LIST.
 * handleResponse checks the response code, and convertAvailableProducts parses each DETAILS_LIST
 * entry. A RemoteException goes to onSendError, a non-OK code or failed binding goes to onError,
 * and success goes to onProductsDetailAvailable.
 */
package com.fenvalix.inAppAndroid.googlePlay.market;

import android.os.Bundle;
import android.os.RemoteException;

import com.fenvalix.inAppAndroid.googlePlay.commons.BillingConstants;
import com.fenvalix.inAppAndroid.googlePlay.market.states.MarketBillingServiceConnection;
import com.fenvalix.inAppAndroid.model.InAppProductDescription;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryProductsRequest implements MarketRequest {

    private final List<String> m_productIds;
    private final QueryProductsListener m_listener;

    public QueryProductsRequest(List<String> productIds, final QueryProductsListener listener) {
        m_productIds = productIds;
        m_listener = listener;
    }

    @Override
    public void execute(MarketBillingServiceConnection connection) {
        Bundle skuDetails = new Bundle();
        // Copied into a new ArrayList because putStringArrayList takes that type; the caller's
        // list is left untouched.
        skuDetails.putStringArrayList(BillingConstants.ITEM_ID_LIST, new ArrayList<String>(m_productIds));

        Bundle marketResponse;

        try {
            marketResponse = connection.queryProducts(skuDetails);
        } catch (RemoteException e) {
            // Returns at once so handleResponse never runs without a reply.
            m_listener.onSendError(e);
            return;
        }

        // Handle the result.
        handleResponse(marketResponse);
    }

    private void handleResponse(Bundle marketResponse) {
        // A missing code reads as -1 and is treated as an error. The service's actual code is not
        // passed to the listener.
        int response = marketResponse.getInt(BillingConstants.RESPONSE_RESPONSE_CODE, -1);
        if (response != BillingConstants.BILLING_RESPONSE_RESULT_OK) {

            m_listener.onError();
            return;
        }

        // Can be null when the reply has no DETAILS_LIST; it is passed to the listener as is.
        List<InAppProductDescription> availableProducts = convertAvailableProducts(marketResponse);
        m_listener.onProductsDetailAvailable(availableProducts);
    }


    private List<InAppProductDescription> convertAvailableProducts(Bundle marketResponse) {
        ArrayList<String> details = marketResponse.getStringArrayList(BillingConstants.DETAILS_LIST);

        ArrayList<InAppProductDescription> results;

        // Null rather than an empty list. This lets a listener tell a reply with no details apart
        // from one where no products matched.
        if (details == null) {
            results = null;
        } else {
            results = new ArrayList<InAppProductDescription>();
            // An entry that is not valid JSON, or that lacks one of the five fields, is logged and
            // skipped. The result can therefore hold fewer products than were requested.
            for (String detail : details) {

                try {
                    JSONObject object = new JSONObject(detail);

                    String productId = object.getString(BillingConstants.QUERY_PRODUCTS_ANSWER_PRODUCT_ID);
                    String price = object.getString(BillingConstants.QUERY_PRODUCTS_ANSWER_PRICE);
                    String title = object.getString(BillingConstants.QUERY_PRODUCTS_ANSWER_TITLE);
                    String description = object.getString(BillingConstants.QUERY_PRODUCTS_ANSWER_DESCRIPTION);

                    // Only the exact type string inapp gives INAPP; subs and any other value
                    // become SUBSCRIPTION.
                    InAppProductDescription.ProductType productType = object.getString(BillingConstants.QUERY_PRODUCTS_ANSWER_TYPE).equals(BillingConstants.SKU_DETAILS_INAPP) ? InAppProductDescription.ProductType.INAPP : InAppProductDescription.ProductType.SUBSCRIPTION;

                    // The constructor takes id, title, description, price, then type, an order
                    // that differs from the order the fields are read in.
                    results.add(new InAppProductDescription(productId, title, description, price, productType));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        return results;
    }

    @Override
    public void onConnectionError() {
        // Bind failures share onError with non-OK replies, so the listener cannot tell the two
        // apart.
        m_listener.onError();
    }


}
