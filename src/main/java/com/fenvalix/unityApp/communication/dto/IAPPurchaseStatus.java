/*
 * Outcome for one product: its id and token, a success flag, and an error text with its type.
 * SystemToUnityMessage can carry it on its own or inside a list.
 */
package com.fenvalix.unityApp.communication.dto;

import com.fenvalix.clos.ClosElement;

public class IAPPurchaseStatus implements SystemResponse {

    public IAPPurchaseStatus(String productId, String productToken, boolean success,
                             String error, String errorType) {
        super();
        this.productId = productId;
        this.success = success;
        this.error = error;
        this.errorType = errorType;
        this.productToken = productToken;
    }
    @ClosElement(id = 1)
    public String productId;
    @ClosElement(id = 2)
    public boolean success;
    @ClosElement(id = 3)
    public String error;
    /**
     * These ids are not in declaration order: errorType is 5 and productToken is 4.
     */
    @ClosElement(id = 5)
    public String errorType;
    @ClosElement(id = 4)
    public String productToken;

}
