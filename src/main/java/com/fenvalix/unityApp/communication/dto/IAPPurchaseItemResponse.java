/*
 * Response that reports purchase results as a list of per-product IAPPurchaseStatus entries.
 */
package com.fenvalix.unityApp.communication.dto;

import com.fenvalix.clos.ClosElement;
import com.fenvalix.clos.ClosPossibleTypes;

import java.util.List;

public class IAPPurchaseItemResponse implements SystemResponse {

    public IAPPurchaseItemResponse(List<IAPPurchaseStatus> items) {
        super();
        this.items = items;
    }
    /**
     * ClosPossibleTypes names IAPPurchaseStatus as the element class of this list.
     */
    @ClosElement(id = 1)
    @ClosPossibleTypes(IAPPurchaseStatus.class)
    public List<IAPPurchaseStatus> items;

}
