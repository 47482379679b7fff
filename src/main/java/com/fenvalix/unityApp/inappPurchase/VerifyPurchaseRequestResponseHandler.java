/*
 * Turns a game server's reply to a purchase-verification request into a ValidatePurchaseListener
 * callback. handleStream checks the stream for a Clos error and, if there is none, deserializes a
 * VerifyPurchaseResponse. Each product the server marked successful is matched back to the
 * purchase that was sent, and a PurchaseProduct is built from it. Server-side errors are reported
 * as VALIDATION_FAILED, parse and other exceptions as OTHER, and transport errors as
 * GAME_SERVER_ERROR.
 */
package com.fenvalix.unityApp.inappPurchase;

import android.util.Log;

import com.fenvalix.clos.CloDeserializer;
import com.fenvalix.clos.ClosContext;
import com.fenvalix.inAppAndroid.googlePlay.gameServer.ValidatationFailedReason;
import com.fenvalix.inAppAndroid.googlePlay.gameServer.ValidatePurchaseListener;
import com.fenvalix.inAppAndroid.model.PurchaseProduct;
import com.fenvalix.inAppAndroid.model.UnvalidatedProductInfo;
import com.fenvalix.unityApp.inappPurchase.dto.ProductVerification;
import com.fenvalix.unityApp.inappPurchase.dto.VerifyPurchaseResponse;
import com.fenvalix.unityApp.utils.network.ClosUtil;
import com.fenvalix.unityApp.utils.network.NetworkRequestResponseHandler;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class VerifyPurchaseRequestResponseHandler implements NetworkRequestResponseHandler {

	private ValidatePurchaseListener m_listener;
	/**
	 * Holds the purchases sent for verification. The reply names only product ids, so findProduct
	 * needs this list to recover each purchase's JSON and token.
	 */
	private final List<UnvalidatedProductInfo> m_productInfo;
	
	public VerifyPurchaseRequestResponseHandler(ValidatePurchaseListener listener, List<UnvalidatedProductInfo> productInfo) {
		m_listener = listener;
		m_productInfo = productInfo;
	}

	@Override
	public void handleStream(byte[] stream) {
		Log.d(getClass().getSimpleName(), "receiving server verification");
		ClosContext context = new ClosContext();
		try {
			ByteArrayInputStream bin = new ByteArrayInputStream(stream);
			String error = ClosUtil.getClosError(bin);
			if (error != null) {
				Log.e(getClass().getSimpleName(), "Validation returned an error : " + error);
				m_listener.onPurchaseValidationError(ValidatationFailedReason.VALIDATION_FAILED,
					new Exception(error));
			}
			else {
				List<PurchaseProduct> purchases = getVerifiedProducts(context, bin);
				Log.d(getClass().getSimpleName(), "VerifyPurchase received. products status : " + purchases);
				m_listener.onPurchaseValidationSucceed(purchases);
			}
		}
		catch(Exception e) {
			// This also catches exceptions from onPurchaseValidationSucceed, so the listener can
			// then get an error callback after its success callback.
			m_listener.onPurchaseValidationError(ValidatationFailedReason.OTHER, e);
		}
	}

	private List<PurchaseProduct> getVerifiedProducts(ClosContext context,
			ByteArrayInputStream bin) throws Exception {
		CloDeserializer d = context.getDeserializer();
		VerifyPurchaseResponse r = d.deserializeObject(bin, VerifyPurchaseResponse.class);
		List<PurchaseProduct> verifiedPurchases = new ArrayList<PurchaseProduct>();
		// r.products must not be null, or the loop throws and the listener gets an OTHER error.
		for (ProductVerification productVerification : r.products) {
			// Failed verifications are only logged and left out, so a reply where every product
			// failed still reaches onPurchaseValidationSucceed, with an empty list.
			if (productVerification.purchaseSuccess) {
				UnvalidatedProductInfo unvalidatedProduct = findProduct(productVerification.productId);
				if (unvalidatedProduct != null) {
					Log.d(getClass().getSimpleName(), "purchase success for product id : " + productVerification.productId);

					PurchaseProduct product =
						new PurchaseProduct(unvalidatedProduct.productId, extractPurchaseToken(unvalidatedProduct.purchaseInfo));
					verifiedPurchases.add(product);
				}
				else {
					Log.e(getClass().getSimpleName(), "unvalidated product not found for verified product id : " + productVerification.productId);
				}
			}
			else {
				Log.d(getClass().getSimpleName(), "purchase failed for product id : " + productVerification.productId);
			}
		}
		return verifiedPurchases;
	}

	@Override
	public void onNetworkError(Exception e) {
		Log.e(getClass().getSimpleName(), "validate error", e);
		m_listener.onPurchaseValidationError(ValidatationFailedReason.GAME_SERVER_ERROR, e);
	}

    /**
     * Returns null instead of throwing on bad JSON, so one malformed purchase does not fail the
     * whole batch.
     */
    protected String extractPurchaseToken(String purchaseInfo) {
        String token = null;
        try {
            JSONObject jObj = new JSONObject(purchaseInfo);
            token = jObj.getString("purchaseToken");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return token;
    }

	/**
	 * Linear search returning the first entry with this id. If two purchases share a product id,
	 * both verifications map to the first, so its token appears twice. Each stored productId must
	 * be non-null.
	 */
	protected UnvalidatedProductInfo findProduct(String productId) {
		for (UnvalidatedProductInfo p : m_productInfo) {
			if (p.productId.equals(productId)) {
				return p;
			}
		}
		return null;
	}
	
}
