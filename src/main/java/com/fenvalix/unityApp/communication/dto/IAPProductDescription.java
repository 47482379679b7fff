/*
 * Describes one product for Unity with five string fields, including a price already held as text,
 * and travels inside IAPQueryAvailableProductsResponse.
 */
package com.fenvalix.unityApp.communication.dto;

import com.fenvalix.clos.ClosElement;

public class IAPProductDescription {
	
	public IAPProductDescription(String productId, String title, String description,
			String localizedPrice, String productType) {
		super();
		this.productId = productId;
		this.title = title;
		this.description = description;
		this.localizedPrice = localizedPrice;
		this.productType = productType;
	}

	/**
	 * Element ids 1 to 5 follow the constructor's argument order.
	 */
	@ClosElement(id = 1)
	public String productId;
	@ClosElement(id = 2)
	public String title;
	@ClosElement(id = 3)
	public String description;
	@ClosElement(id = 4)
	public String localizedPrice;
	@ClosElement(id = 5)
	public String productType;
}
