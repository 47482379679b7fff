package com.fenvalix.inAppAndroid.utils;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;

/**
 * This class wrap system Android environnement (required to use InAppBilling plugin)
 */
public interface InAppContextWrapper
{
	/**
	 * @code Activity.startActivity
	 * @param activityToStart
	 */
	public void startActivity(Class<? extends  Activity> activityToStart);

	/**
	 * Retrieve package name
	 * @return
	 */
	public String getPackageName();
	
	/**
	 * @code Activity.startIntentSenderForResult
	 * @param intent
	 * @param requestCode
	 * @param fillInIntent
	 * @param flagsMask
	 * @param flagsValues
	 * @param extraFlags
	 * @throws SendIntentException
	 */
	public void startIntentSenderForResult(IntentSender intent, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags) throws IntentSender.SendIntentException;

	/**
	 * @code Context.startService
	 * @param service
	 */
	public void startService(Class<? extends Service> service);
	
	/**
	 * @code Context.bindService
	 * @param service
	 * @return
	 */
	public boolean bindService(Intent service, ServiceConnection serviceConnection, int flag);

	/**
	 * @code Context.unbindService
	 * @param service
	 */
	public void unbindService(Class<? extends Service> service);
}
