/*
 * Wraps each SystemResponse in a SystemToUnityMessage, serializes it to Base64 with ClosHelper and
 * passes it to UnityPlayer.UnitySendMessage. If sending fails, a SystemErrorResponse naming the
 * response class is sent in its place. If that also fails, the stack trace is printed and nothing
 * is thrown to the caller.
 */
package com.fenvalix.unityApp.communication;

import android.util.Log;

import com.fenvalix.unityApp.communication.dto.ErrorModule;
import com.fenvalix.unityApp.communication.dto.SystemErrorResponse;
import com.fenvalix.unityApp.communication.dto.SystemResponse;
import com.fenvalix.unityApp.communication.dto.SystemToUnityMessage;
import com.fenvalix.unityApp.util.ClosHelper;
import com.unity3d.player.UnityPlayer;

public class UnityMessageSender  implements MessageSender {


    @Override
    public void sendMessage(SystemResponse message) {
        Log.d(DefaultCommunicationService.class.getName(), "Sending message to unity : " + message);
        SystemToUnityMessage systemMessage = new SystemToUnityMessage(message);
        SystemErrorResponse errorMessage;
        try {
            sendMessage(systemMessage);
        } catch (Exception e) {
            errorMessage = new SystemErrorResponse(ErrorModule.UNKNOWN,"error while sending reponse " + message.getClass());
            systemMessage = new SystemToUnityMessage(errorMessage);
            try {
                sendMessage(systemMessage);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    private void sendMessage(SystemToUnityMessage message) throws Exception {
        String serializedPayload = ClosHelper.serializeToBase64(message);
        // Unity resolves the target game object and method by these exact names, so they must
        // match the objects in the scene.
        UnityPlayer.UnitySendMessage("__ServicesRoot__", "onMessageFromSystem", serializedPayload);
    }
}
