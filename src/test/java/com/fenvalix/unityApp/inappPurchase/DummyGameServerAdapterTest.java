/*
 * Checks DummyGameServerAdapter without any server. Purchase validation keeps only the purchases
 * whose data parses as JSON, and the payload it hands out is Base64. Both listeners append to one
 * list, so the final assertion also pins the order of the callbacks.
 */
package com.fenvalix.unityApp.inappPurchase;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import com.fenvalix.inAppAndroid.googlePlay.gameServer.PayloadRequestListener;
import com.fenvalix.inAppAndroid.googlePlay.gameServer.ValidatationFailedReason;
import com.fenvalix.inAppAndroid.googlePlay.gameServer.ValidatePurchaseListener;
import com.fenvalix.inAppAndroid.model.PurchaseProduct;
import com.fenvalix.inAppAndroid.model.UnvalidatedProductInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DummyGameServerAdapterTest
{
	@Test
	public void readablePurchasesAreValidatedAndPayloadIsBase64()
	{
		final List<String> results = new ArrayList<String>();
		// The coins purchase carries data that is not JSON. The expected list holds no "error"
		// entry, so it is dropped rather than reported as a failure.
		new DummyGameServerAdapter().validatePurchase(Arrays.asList(
				new UnvalidatedProductInfo("gems", "{\"productId\":\"gems\",\"purchaseToken\":\"t-1\"}", "sig", null),
				new UnvalidatedProductInfo("coins", "not json", "sig", null)), new ValidatePurchaseListener()
		{
			public void onPurchaseValidationSucceed(List<PurchaseProduct> products)
			{
				for (PurchaseProduct product : products)
				{
					results.add(product.productId + " " + product.productToken);
				}
			}

			public void onPurchaseValidationError(ValidatationFailedReason reason, Exception exception)
			{
				results.add("error " + reason);
			}
		});
		new DummyGameServerAdapter().askPayload(new PayloadRequestListener()
		{
			public void onPayloadRequestSucceeded(String payload)
			{
				// Decoding and counting bytes checks that the payload is valid Base64 of 20 bytes
				// without depending on its content.
				results.add("payload of " + Base64.decode(payload, Base64.DEFAULT).length + " bytes");
			}

			public void onPayloadRequestFailed(Exception exception)
			{
				results.add("payload failed");
			}
		});
		// The readable gems purchase yields its productId and purchaseToken, and the unreadable
		// one is simply left out.
		assertEquals(Arrays.asList("gems t-1", "payload of 20 bytes"), results);
	}
}
