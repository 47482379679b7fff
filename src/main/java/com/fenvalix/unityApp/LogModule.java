/*
 * Writes log commands from the message channel to the Android log. The category is the tag, the
 * text gets the timestamp as a prefix, and the level picks the Log method.
 */
package com.fenvalix.unityApp;

import android.util.Log;

import com.fenvalix.unityApp.communication.MessageListener;
import com.fenvalix.unityApp.communication.dto.LogCommand;
import com.fenvalix.unityApp.communication.dto.SystemCommand;

public class LogModule implements MessageListener
{
	@Override
	public void onMessage(SystemCommand command)
	{
		// The cast expects this listener to be registered only for LogCommand; any other command
		// type throws ClassCastException.
		LogCommand logCommand = (LogCommand) command;
		String msg = logCommand.timestamp + " - " + logCommand.text;
		
		// Levels other than these four cases are dropped without output.
		switch(logCommand.logLevel)
		{
		case DEBUG:
			Log.d(logCommand.category, msg);
			break;
		case INFO:
			Log.i(logCommand.category, msg);
			break;
		case WARN:
			Log.w(logCommand.category, msg);
			break;
		case ERROR:
			Log.e(logCommand.category, msg);
			break;
		}
		
	}

}
