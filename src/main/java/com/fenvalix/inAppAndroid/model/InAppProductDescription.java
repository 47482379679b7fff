/*
 * Immutable record of a product's store listing: id, title, description, price and whether it is a
 * one-time product or a subscription. toString prints every field, for logging.
 */
package com.fenvalix.inAppAndroid.model;

public class InAppProductDescription
{
	public static enum ProductType
	{
		// product
		INAPP,
		// subscription
		SUBSCRIPTION
	}
	
	final public String m_productId;
	final public String m_title;
	final public String m_description;
	/**
	 * The price is kept as text as given, not as a number, so it cannot be used in arithmetic
	 * without parsing.
	 */
	final public String m_price;
	final public ProductType m_type;
	
	
	public InAppProductDescription(String productId, String title, String description, String price, ProductType type)
	{
		m_productId = productId;
		m_title = title;
		m_description = description;
		m_price = price;
		m_type = type;
	}


	@Override
	public String toString()
	{
		return "InAppProductDescription [m_productId=" + m_productId + ", m_title=" + m_title + ", m_description=" + m_description + ", m_price=" + m_price + ", m_type=" + m_type + "]";
	}

	
}
