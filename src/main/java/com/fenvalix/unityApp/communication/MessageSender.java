/*
 * Outbound channel that carries SystemResponse objects back to Unity.
 */
package com.fenvalix.unityApp.communication;

import com.fenvalix.unityApp.communication.dto.SystemResponse;

public interface MessageSender {

    public void sendMessage(SystemResponse message);
}
