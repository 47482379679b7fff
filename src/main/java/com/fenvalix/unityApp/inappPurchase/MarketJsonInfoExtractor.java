/*
 * Parses a JSON string once in the constructor, then looks up the notificationId of the first
 * element in its "orders" array whose productId matches. Invalid JSON becomes an IOException. A
 * missing "orders" array leaves zero transactions, so every lookup then returns null.
 */
package com.fenvalix.unityApp.inappPurchase;

import android.util.Log;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarketJsonInfoExtractor {

    private JSONObject jObject;
    private JSONArray jTransactionsArray = null;
    private int numTransactions = 0;

    public MarketJsonInfoExtractor(String json) throws IOException {
        try {
            jObject = new JSONObject(json);
            jTransactionsArray = jObject.optJSONArray("orders");
            if (jTransactionsArray != null) {
                numTransactions = jTransactionsArray.length();
            }
        } catch (JSONException e1) {
            throw new IOException("Unable to read json");
        }
    }

    public String getMarketConfirmationId(String productId) {
        try {
            for (int i = 0; i < numTransactions; i++) {
                JSONObject jElement = jTransactionsArray.getJSONObject(i);
                // This is read before the productId test; with a null default, an element that
                // lacks notificationId gives null even when it matches.
                String confirmationId = jElement.optString("notificationId", null);
                if (productId.equals(jElement.getString("productId"))) {
                    return confirmationId;
                }
            }
        } catch (JSONException e) {
            // An element that isn't an object or lacks productId ends the whole search with null,
            // even when a later element would match.
            Log.e(getClass().getSimpleName(), "JSON exception: ", e);
            return null;
        }
        return null;
    }
}
