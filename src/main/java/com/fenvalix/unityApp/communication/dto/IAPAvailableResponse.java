/*
 * Response telling Unity whether in-app purchasing is available, sent as a single boolean.
 */
package com.fenvalix.unityApp.communication.dto;

import com.fenvalix.clos.ClosElement;

public class IAPAvailableResponse implements SystemResponse {
    @ClosElement(id = 1)
	public boolean available;

    public IAPAvailableResponse (boolean isAvailable) {
        this.available = isAvailable;
    }
}
