/*
 * Decodes Base64 messages from Unity into UnityToSystemMessage objects and dispatches the carried
 * command to every listener registered for that command's exact runtime class. Listeners are kept
 * in a map from command class to list, which register and unregister both reach through the shared
 * getListeners lookup. When no listener exists for a command, a SystemErrorResponse goes back
 * through the MessageSender given at construction.
 */
package com.fenvalix.unityApp.communication;

import android.util.Log;

import com.fenvalix.unityApp.communication.dto.ErrorModule;
import com.fenvalix.unityApp.communication.dto.SystemCommand;
import com.fenvalix.unityApp.communication.dto.SystemErrorResponse;
import com.fenvalix.unityApp.communication.dto.UnityToSystemMessage;
import com.fenvalix.unityApp.util.ClosHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultCommunicationService implements MessageReceiver, ListenerRepository {

    private MessageSender m_messageSender;
    /**
     * Keyed by concrete command class, so a listener registered for one class never sees commands
     * of another class, not even a subclass.
     */
    private Map<Class<? extends SystemCommand>, List<MessageListener>> m_listeners = new HashMap<Class<? extends SystemCommand>, List<MessageListener>>();

    public DefaultCommunicationService(MessageSender messageSender) {
        m_messageSender = messageSender;
    }

    /**
     * Returns the live list, creating and storing an empty one when it is absent, so lookups from
     * unregister and dispatch also leave an entry in the map.
     */
    private List<MessageListener> getListeners(Class<? extends SystemCommand> type) {
        List<MessageListener> result = m_listeners.get(type);
        if (result == null) {
            result = new ArrayList<MessageListener>();
            m_listeners.put(type, result);
        }
        return result;
    }

    @Override
    public void register(Class<? extends SystemCommand> type, MessageListener listener) {
        List<MessageListener> listeners = getListeners(type);
        // Null listeners and listeners already present (by equals) are ignored, so each one is
        // called at most once per command of this type.
        if (!listeners.contains(listener) && listener != null) {
            listeners.add(listener);
        }
    }

    @Override
    public void unregister(Class<? extends SystemCommand> type, MessageListener listener) {
        List<MessageListener> listeners = getListeners(type);
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    @Override
    public void onMessage(String message) throws Exception {
        // Decoding errors from ClosHelper reach the caller unchanged.
        UnityToSystemMessage unityMessage = ClosHelper.deserializeFromBase64(message, UnityToSystemMessage.class);
        onMessage(unityMessage);
    }

    public void onMessage(UnityToSystemMessage unityToSystemMessage) {
        Log.d(DefaultCommunicationService.class.getName(), "receiving message " + unityToSystemMessage.command.getClass());
        // The command must be non-null, because its getClass is read for both logging and lookup.
        List<MessageListener> listeners = getListeners(unityToSystemMessage.command.getClass());
        if (listeners.isEmpty()) {
            Log.e(DefaultCommunicationService.class.getName(), "No listener for message: " + unityToSystemMessage.command.getClass());
            m_messageSender.sendMessage(new SystemErrorResponse(ErrorModule.UNKNOWN, "No listener for message" + unityToSystemMessage.command.getClass()));
        } else {
            // Listeners run synchronously, in registration order, on the calling thread.
            for (MessageListener listener : listeners) {
                listener.onMessage(unityToSystemMessage.command);
            }
        }
    }
}
