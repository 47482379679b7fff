/*
 * Immutable pair of a product id and its purchase token, handed to listeners once validation
 * succeeds.
 */
package com.fenvalix.inAppAndroid.model;

public class PurchaseProduct
{
	final public String productId;
	final public String productToken;
	
	public PurchaseProduct(String productId, String productToken)
	{
		this.productId = productId;
		this.productToken = productToken;
	}
}
