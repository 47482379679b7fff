/*
 * Command from Unity asking to consume the product with the given token.
 */
package com.fenvalix.unityApp.communication.dto;

import com.fenvalix.clos.ClosElement;

public class IAPConsumeProductCommand implements SystemCommand {
    @ClosElement(id = 1)
	public String productToken;
}
