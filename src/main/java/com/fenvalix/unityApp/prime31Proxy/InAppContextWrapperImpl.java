/*
 * Adapts one Activity to the InAppContextWrapper interface by forwarding each call to it. Intents
 * that start activities and services are built explicitly from the classes given.
 */
package com.fenvalix.unityApp.prime31Proxy;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;

import com.fenvalix.inAppAndroid.utils.InAppContextWrapper;

public class InAppContextWrapperImpl implements InAppContextWrapper
{
    /**
     * The activity that every call is forwarded to; it is set only in the constructor.
     */
    private Activity _activity;

    public InAppContextWrapperImpl(Activity activity)
    {

        _activity = activity;
    }

    @Override
    public boolean bindService(Intent service, ServiceConnection conn, int flags)
    {
        // Changes the caller's intent so that it targets only the com.android.vending package; the
        // bind can then reach only that package's service.
        service.setPackage("com.android.vending");
        return _activity.bindService(service, conn, flags);
    }

    @Override
    public String getPackageName()
    {
        return _activity.getPackageName();
    }

    @Override
    public void startActivity(Class<? extends Activity> activityType)
    {
        _activity.startActivity(new Intent( _activity, activityType ));
    }

    @Override
    public void startIntentSenderForResult(IntentSender intent, int requestCode, Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags) throws IntentSender.SendIntentException {
        // The result comes back to this activity's onActivityResult with the same requestCode.
        _activity.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
    }

    @Override
    public void startService(Class<? extends Service> serviceType)
    {
        Intent intent = new Intent(_activity, serviceType);
        _activity.startService(intent);
    }

    @Override
    public void unbindService(Class<? extends Service> serviceType)
    {
        Intent intent = new Intent(_activity, serviceType);
        _activity.stopService(intent);
    }
}
