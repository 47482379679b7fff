/*
 * Callbacks for following the host activity's create, resume, new-intent and pause events.
 */
package com.fenvalix.unityApp;

import android.content.Intent;
import android.os.Bundle;

public interface LifeCycleListener
{
	public void onCreate(Bundle savedInstanceState);
	
	public void onResume();

	public void onNewIntent(Intent intent);

	public void onPause();
}
