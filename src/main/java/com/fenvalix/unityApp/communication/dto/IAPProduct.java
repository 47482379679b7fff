/*
 * Names one product by its id inside Unity's product lists.
 */
package com.fenvalix.unityApp.communication.dto;

import com.fenvalix.clos.ClosElement;

public class IAPProduct {

	@ClosElement(id = 1)
	public String productId;
}
