/*
 * Checks that the extractor returns the notificationId of the order whose productId matches, null
 * for a product with no order, and that it throws IOException when the text is not JSON.
 */
package com.fenvalix.unityApp.inappPurchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.IOException;

import org.junit.Test;

public class MarketJsonInfoExtractorTest
{
	@Test
	public void confirmationIdIsTheNotificationIdOfTheProductsOrder() throws Exception
	{
		MarketJsonInfoExtractor extractor = new MarketJsonInfoExtractor(
				"{\"orders\":[{\"notificationId\":\"n-1\",\"productId\":\"gems\"},{\"notificationId\":\"n-2\",\"productId\":\"coins\"}]}");
		assertEquals("n-2", extractor.getMarketConfirmationId("coins"));
		assertEquals(null, extractor.getMarketConfirmationId("gold"));
		assertThrows(IOException.class, () -> new MarketJsonInfoExtractor("not json"));
	}
}
