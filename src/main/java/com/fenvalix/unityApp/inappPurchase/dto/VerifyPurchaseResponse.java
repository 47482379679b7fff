/*
 * Wraps one Clos element, numbered 1: a list whose entries are declared through ClosPossibleTypes
 * to be ProductVerification objects.
 */
package com.fenvalix.unityApp.inappPurchase.dto;

import com.fenvalix.clos.ClosElement;
import com.fenvalix.clos.ClosPossibleTypes;
import com.fenvalix.clos.ClosRootElement;

import java.util.List;

@ClosRootElement(id = 860967707)
public class VerifyPurchaseResponse {

    @ClosElement(id = 1)
    @ClosPossibleTypes(ProductVerification.class)
    public List<ProductVerification> products;

}
