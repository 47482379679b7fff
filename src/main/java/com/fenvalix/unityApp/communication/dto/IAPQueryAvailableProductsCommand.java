/*
 * Command from Unity that names, as an IAPProduct list, the products to query for availability.
 */
package com.fenvalix.unityApp.communication.dto;

import com.fenvalix.clos.ClosElement;
import com.fenvalix.clos.ClosPossibleTypes;

import java.util.List;

public class IAPQueryAvailableProductsCommand implements SystemCommand {

    @ClosElement(id = 1)
    @ClosPossibleTypes(IAPProduct.class)
	public List<IAPProduct> products;

}
