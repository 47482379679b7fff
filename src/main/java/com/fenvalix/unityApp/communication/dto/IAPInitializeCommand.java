/*
 * Command from Unity carrying a game server URL, a version string and the list of products to set
 * up purchasing with.
 */
package com.fenvalix.unityApp.communication.dto;

import com.fenvalix.clos.ClosElement;
import com.fenvalix.clos.ClosPossibleTypes;

import java.util.List;

public class IAPInitializeCommand implements SystemCommand {
    @ClosElement(id = 1)
	public String gameServerUrl;
    @ClosElement(id = 2)
	public String version;
    @ClosElement(id = 3)
    @ClosPossibleTypes(IAPProduct.class)
	public List<IAPProduct> products;

}
