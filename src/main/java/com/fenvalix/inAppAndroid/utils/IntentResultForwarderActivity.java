/*
 * Activity that launches a pending IntentSender for a single static requester and hands the result
 * back. A caller stores itself with setCurrentRequester before starting this activity. onCreate
 * then launches that requester's sender under request code 123984. onActivityResult finishes the
 * activity, clears the static slot and forwards the result. Only one requester is held at a time,
 * and setting another while one is stored replaces it after logging a warning.
 */
package com.fenvalix.inAppAndroid.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

public class IntentResultForwarderActivity extends Activity
{
	private static Requester s_currentRequester = null;

	public interface Requester
	{
		public IntentSender getIntentSender();
		public void onActivityResult(final int requestCode, final int resultCode, final Intent data);
	}
	
	public static void setCurrentRequester(Requester requester)
	{
		if(s_currentRequester != null)
		{
			Log.e(IntentResultForwarderActivity.class.getSimpleName(), "Warning, overwriting other requester");
		}
		
		s_currentRequester = requester;
	}
	
	public static Requester getRequester()
	{
		return s_currentRequester;
	}
	
	
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// If the sender cannot be launched, the requester still gets its callback, as
		// RESULT_CANCELED with null data.
		try { startIntentSenderForResult(s_currentRequester.getIntentSender(), 123984, new Intent(), 0, 0, 0); }
		catch (IntentSender.SendIntentException e) { e.printStackTrace(); onActivityResult(123984, RESULT_CANCELED, null); }		
	}
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Retrieve requester and clear field
		Requester requester = s_currentRequester;
		finish();
		s_currentRequester = null;
		
		requester.onActivityResult(requestCode, resultCode, data);
	}
}
