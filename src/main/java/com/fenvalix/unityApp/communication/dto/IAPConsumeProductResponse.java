/*
 * Result of a consume request: it echoes the token and adds a success flag and an error text.
 */
package com.fenvalix.unityApp.communication.dto;

import com.fenvalix.clos.ClosElement;

public class IAPConsumeProductResponse implements SystemResponse {

    public IAPConsumeProductResponse(String token, boolean success,
                                     String error) {
        super();
        this.token = token;
        this.success = success;
        this.error = error;
    }
    /**
     * The constructor arguments map in order to element ids 1 to 3: token, success, error.
     */
    @ClosElement(id = 1)
    public String token;
    @ClosElement(id = 2)
    public boolean success;
    @ClosElement(id = 3)
    public String error;

}
