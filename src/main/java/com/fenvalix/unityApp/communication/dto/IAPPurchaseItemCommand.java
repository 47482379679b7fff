/*
 * Command from Unity asking to buy the item with the given id.
 */
package com.fenvalix.unityApp.communication.dto;

import com.fenvalix.clos.ClosElement;

public class IAPPurchaseItemCommand implements SystemCommand {
    @ClosElement(id = 1)
	public String itemId;
}
