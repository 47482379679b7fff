/*
 * Per-product result holding a product id, a 64-bit confirmation id and a success flag as Clos
 * elements 1 to 3.
 */
package com.fenvalix.unityApp.inappPurchase.dto;

import com.fenvalix.clos.ClosElement;
import com.fenvalix.clos.ClosRootElement;

@ClosRootElement(id = 328454282)
public class ProductVerification {

    @ClosElement(id = 1)
    public String productId;

    @ClosElement(id = 2)
    public long confirmationId;

    @ClosElement(id = 3)
    public boolean purchaseSuccess;
}
