/*
 * Implements MessageSender by only writing each outgoing SystemResponse to the debug log, so
 * nothing is delivered anywhere.
 */
package com.fenvalix.unityApp.test;

import android.util.Log;

import com.fenvalix.unityApp.communication.MessageSender;
import com.fenvalix.unityApp.communication.dto.SystemResponse;

public class DummyMessageSender implements MessageSender
{

	@Override
	public void sendMessage(SystemResponse message)
	{
		Log.d(DummyMessageSender.class.getSimpleName(), "send message " + message);
	}

}
