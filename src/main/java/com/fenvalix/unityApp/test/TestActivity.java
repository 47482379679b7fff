/*
 * Sets up a fullscreen landscape activity with an empty frame layout and a communication service
 * wired to a sender that only logs. Two seconds after creation, a timer feeds the service an
 * application-ready message. The static onMessage entry point forwards encoded strings to the
 * service of the most recently created instance. The static instance is set in onCreate, so an
 * onMessage call before any activity exists throws, and the catch block logs the failure.
 */
package com.fenvalix.unityApp.test;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.fenvalix.unityApp.communication.DefaultCommunicationService;
import com.fenvalix.unityApp.communication.MessageReceiver;
import com.fenvalix.unityApp.communication.dto.ApplicationReadyCommand;
import com.fenvalix.unityApp.communication.dto.UnityToSystemMessage;

import java.util.Timer;
import java.util.TimerTask;

public class TestActivity extends Activity 
{
	private FrameLayout m_frameLayout;
	private DefaultCommunicationService m_communicationService;

	
	private static TestActivity s_instance;
	private static String TAG = TestActivity.class.getSimpleName();
			
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// Tweaks to slightly customize the look of the Activity
		setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);		
		// Window features must be requested before setContentView further down, otherwise the
		// framework rejects the request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);		
	
		s_instance = this;
		super.onCreate(savedInstanceState);
		this.m_frameLayout = new FrameLayout(this);
		DummyMessageSender messageSender = new DummyMessageSender();

		setContentView(this.m_frameLayout);
		  
		Log.d(TAG, "onCreate - after parent");
		DefaultCommunicationService communicationService = new DefaultCommunicationService(messageSender);
		Log.d(TAG, "communication service : " + communicationService);
    	this.m_communicationService = communicationService;   
    	
    	Timer timer = new Timer();

    	timer.schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				// Runs on the timer's own background thread, not the UI thread, so the service
				// receives this message off the main thread.
				TestActivity.this.m_communicationService.onMessage(new UnityToSystemMessage(new ApplicationReadyCommand()));
			}
		}, 2000);
	}

	private FrameLayout getMainLayout() 
	{
		return m_frameLayout;
	}
	
	private MessageReceiver getCommunicationService()
	{
		return this.m_communicationService;
	}
	
	
	public static void onMessage(String base64ClosMessage)
	{
		Log.d(TAG, "onMessage : " + base64ClosMessage);
		try
		{
	    	MessageReceiver communicationService = s_instance.getCommunicationService();
	    	Log.d(TAG, "onMessage communicationService= " + communicationService);
	    	communicationService.onMessage(base64ClosMessage);
		}
		catch(Exception e)
		{
			Log.e(TAG, "onMessage failed : ", e);
		}
		

	}
	
}
