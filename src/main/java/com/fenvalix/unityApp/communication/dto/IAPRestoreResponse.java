/*
 * Response to a restore: one status for each restored purchase, plus an overall success flag and
 * an error text.
 */
package com.fenvalix.unityApp.communication.dto;

import com.fenvalix.clos.ClosElement;
import com.fenvalix.clos.ClosPossibleTypes;

import java.util.List;

public class IAPRestoreResponse implements SystemResponse {
    public IAPRestoreResponse(List<IAPPurchaseStatus> items, boolean success,
                              String error) {
        super();
        this.items = items;
        this.success = success;
        this.error = error;
    }
    /**
     * The list elements are IAPPurchaseStatus, the same per-product type that
     * IAPPurchaseItemResponse uses.
     */
    @ClosElement(id = 1)
    @ClosPossibleTypes(IAPPurchaseStatus.class)
    public List<IAPPurchaseStatus> items;
    @ClosElement(id = 2)
    public boolean success;
    @ClosElement(id = 3)
    public String error;

}
