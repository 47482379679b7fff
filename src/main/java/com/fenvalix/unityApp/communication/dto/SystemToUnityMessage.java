/*
 * Envelope for every reply to Unity: UnityMessageSender wraps one SystemResponse in it before
 * serializing it to Base64.
 */
package com.fenvalix.unityApp.communication.dto;

import com.fenvalix.clos.ClosElement;
import com.fenvalix.clos.ClosPossibleTypes;
import com.fenvalix.clos.ClosRootElement;

@ClosRootElement(id = -1861953252)
public class SystemToUnityMessage {
	/**
	 * Lists the seven concrete response classes this field may hold; IAPPurchaseStatus can appear
	 * here directly as well as inside list responses.
	 */
	@ClosElement(id = 1)
    @ClosPossibleTypes({IAPPurchaseStatus.class, IAPPurchaseItemResponse.class, IAPRestoreResponse.class,
            IAPConsumeProductResponse.class, IAPQueryAvailableProductsResponse.class, IAPAvailableResponse.class,
            SystemErrorResponse.class})
	public SystemResponse message;
	
	public SystemToUnityMessage (SystemResponse msg) {
		this.message = msg;
	}

}
