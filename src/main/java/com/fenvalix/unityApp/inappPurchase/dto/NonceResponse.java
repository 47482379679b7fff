/*
 * Data holder for one Clos element, a 64-bit nonce numbered 1.
 */
package com.fenvalix.unityApp.inappPurchase.dto;

import com.fenvalix.clos.ClosElement;
import com.fenvalix.clos.ClosRootElement;

@ClosRootElement(id = -483426000)
public class NonceResponse {

    @ClosElement(id = 1)
    public long nonce;

}
