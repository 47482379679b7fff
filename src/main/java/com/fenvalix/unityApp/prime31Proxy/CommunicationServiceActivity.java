/*
 * Builds the pipeline for messages arriving from Unity and routes each message into it. onCreate
 * takes UnityPlayer.currentActivity and wraps it in an InAppContextWrapperImpl. It creates a
 * UnityMessageSender and a DefaultCommunicationService around that sender, registers handlers for
 * LogCommand and IAPInitializeCommand, and then stores the service in a static field. onMessage
 * hands a base64 Clos string to that service, so onCreate has to run first.
 */
package com.fenvalix.unityApp.prime31Proxy;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.fenvalix.inAppAndroid.utils.InAppContextWrapper;
import com.fenvalix.unityApp.LogModule;
import com.fenvalix.unityApp.ServicesInitializer;
import com.fenvalix.unityApp.communication.DefaultCommunicationService;
import com.fenvalix.unityApp.communication.MessageReceiver;
import com.fenvalix.unityApp.communication.UnityMessageSender;
import com.fenvalix.unityApp.communication.dto.IAPInitializeCommand;
import com.fenvalix.unityApp.communication.dto.LogCommand;
import com.unity3d.player.UnityPlayer;

public class CommunicationServiceActivity
{
    private static UnityMessageSender m_messageSender;
    private static MessageReceiver m_communicationService;
    private static final String TAG = CommunicationServiceActivity.class.getSimpleName();

    public static void onCreate( Bundle savedInstanceState )
    {
        Activity activity = UnityPlayer.currentActivity;
        InAppContextWrapper iacw = new InAppContextWrapperImpl(activity);

        m_messageSender = new UnityMessageSender();
        DefaultCommunicationService communicationService = new DefaultCommunicationService( m_messageSender );


        ServicesInitializer servicesInitializer = new ServicesInitializer(communicationService, iacw, m_messageSender, activity);

        communicationService.register(LogCommand.class, new LogModule());
        communicationService.register(IAPInitializeCommand.class, servicesInitializer);


        m_communicationService = communicationService;
    }

    public static void onMessage(String base64ClosMessage)
    {
        try
        {
            m_communicationService.onMessage( base64ClosMessage );
        }
        catch (Exception e)
        {
            // Any failure is logged here rather than thrown back to the caller, including the null
            // service seen when onCreate has not run.
            Log.e(TAG, "onMessage failed : ", e);
        }
    }




}
