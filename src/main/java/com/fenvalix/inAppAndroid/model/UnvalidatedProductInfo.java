/*
 * Holds one purchase as the store returned it, before server validation: product id, raw purchase
 * data, its signature and the localised price. equals and hashCode both use all four fields and
 * treat null as equal only to null. This keeps them consistent, so equal instances collapse to one
 * entry in hash sets and maps.
 */
package com.fenvalix.inAppAndroid.model;

public class UnvalidatedProductInfo
{
	public final String productId;
	public final String purchaseInfo;
	public final String signature;
	public final String localisedPrice;
	
	public UnvalidatedProductInfo(String productId, String purchaseInfo, String signature, String localisedPrice)
	{
		this.productId = productId;
		this.purchaseInfo = purchaseInfo;
		this.signature = signature;
		this.localisedPrice = localisedPrice;
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		// Each field is folded in with the multiplier 31, and a null field adds 0. With all four
		// fields null the result goes 1, 31, 961, 29791, 923521.
		result = prime * result + ((localisedPrice == null) ? 0 : localisedPrice.hashCode());
		result = prime * result + ((productId == null) ? 0 : productId.hashCode());
		result = prime * result + ((purchaseInfo == null) ? 0 : purchaseInfo.hashCode());
		result = prime * result + ((signature == null) ? 0 : signature.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// An exact class match is required, so an instance of a subclass never equals an instance
		// of this class.
		if (getClass() != obj.getClass())
			return false;
		UnvalidatedProductInfo other = (UnvalidatedProductInfo) obj;
		// The four null-aware checks return false at the first field that differs, in the same
		// field order that hashCode uses.
		if (localisedPrice == null)
		{
			if (other.localisedPrice != null)
				return false;
		}
		else if (!localisedPrice.equals(other.localisedPrice))
			return false;
		if (productId == null)
		{
			if (other.productId != null)
				return false;
		}
		else if (!productId.equals(other.productId))
			return false;
		if (purchaseInfo == null)
		{
			if (other.purchaseInfo != null)
				return false;
		}
		else if (!purchaseInfo.equals(other.purchaseInfo))
			return false;
		if (signature == null)
		{
			if (other.signature != null)
				return false;
		}
		else if (!signature.equals(other.signature))
			return false;
		return true;
	}

	@Override
	public String toString()
	{
		return "UnvalidatedProductInfo [productId=" + productId + ", purchaseInfo=" + purchaseInfo + ", signature=" + signature + ", m_localiszedPrice=" + localisedPrice + "]";
	}

}
