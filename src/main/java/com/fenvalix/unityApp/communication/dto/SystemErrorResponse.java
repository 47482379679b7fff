/*
 * Error reply to Unity naming the ErrorModule it comes from and a reason text. The dispatcher and
 * UnityMessageSender both build it with UNKNOWN.
 */
package com.fenvalix.unityApp.communication.dto;

import com.fenvalix.clos.ClosElement;

public class SystemErrorResponse implements SystemResponse {
    public SystemErrorResponse(ErrorModule module, String errorReason) {
        super();
        this.type = module;
        this.reason = errorReason;
    }
    @ClosElement(id = 1)
    public ErrorModule type;
    @ClosElement(id = 2)
    public String reason;

}
