/*
 * Registration side of message dispatch: listeners are added or removed for one concrete
 * SystemCommand class at a time.
 */
package com.fenvalix.unityApp.communication;

import com.fenvalix.unityApp.communication.dto.SystemCommand;

public interface ListenerRepository {
    public void register(Class<? extends SystemCommand> type, MessageListener listener);
    public void unregister(Class<? extends SystemCommand> type, MessageListener listener);
}
