/*
 * Data holder for one Clos element, a payload string numbered 1.
 */
package com.fenvalix.unityApp.inappPurchase.dto;

import com.fenvalix.clos.ClosElement;
import com.fenvalix.clos.ClosRootElement;

@ClosRootElement(id = -1648057393)
public class PayloadResponse {


    @ClosElement(id = 1)
    public String payload;

}
