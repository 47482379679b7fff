/*
 * Response listing product descriptions together with an overall success flag and an error text.
 */
package com.fenvalix.unityApp.communication.dto;

import com.fenvalix.clos.ClosElement;
import com.fenvalix.clos.ClosPossibleTypes;

import java.util.List;

public class IAPQueryAvailableProductsResponse implements SystemResponse{
	
	public IAPQueryAvailableProductsResponse(
			List<IAPProductDescription> products, boolean success,
			String error) {
		super();
		this.products = products;
		this.success = success;
		this.error = error;
	}

	/**
	 * Element ids are 1 for the IAPProductDescription list, 2 for success and 3 for error, in the
	 * same order as the constructor.
	 */
	@ClosElement(id = 1)
	@ClosPossibleTypes(IAPProductDescription.class)
    public List<IAPProductDescription> products;
	@ClosElement(id = 2)
    public boolean success;
	@ClosElement(id = 3)
    public String error;

}
