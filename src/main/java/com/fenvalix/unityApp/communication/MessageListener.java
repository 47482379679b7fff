/*
 * Callback that receives each decoded command of the class it was registered for.
 */
package com.fenvalix.unityApp.communication;

import com.fenvalix.unityApp.communication.dto.SystemCommand;

public interface MessageListener {
    public void onMessage(SystemCommand message);
}
