/*
 * Picks up deep-link URIs from the activity's intents and forwards them to Unity. The static
 * onCreate and onNewIntent hooks pass an intent to a lazily created singleton. The singleton
 * records the intent's data URI and sends it to the deeplinkReceived method of the DeeplinkManager
 * object. Unity classes are looked up once by reflection in the constructor; when UnitySendMessage
 * cannot be resolved, the message is instead shown as a toast on the UI thread and logged.
 */
package com.fenvalix.unityApp.prime31Proxy;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DeeplinkingActivity
{
    /**
     * Last deep-link URI received, as a string; null until an intent with data arrives, then
     * overwritten by each later one.
     */
    private String _appLaunchUrl;
    private Class<?> _unityPlayerClass;
    private Field _unityPlayerActivityField;
    private Method _unitySendMessageMethod;
    /**
     * Fallback returned by getActivity when the reflective currentActivity field is missing or
     * cannot be read.
     */
    public Activity _activity;


    private static DeeplinkingActivity _instance;
    /**
     * Creates the shared instance on the first call and returns that same instance afterwards; the
     * static hooks reach it only through here.
     */
    public static DeeplinkingActivity instance()
    {
        if(_instance == null)
            _instance = new DeeplinkingActivity();
        return _instance;
    }

    /**
     * grab references to Unity classes reflectively
     */
    public DeeplinkingActivity()
    {

        // A failed lookup is only logged and leaves the later fields null. For example, a missing
        // currentActivity field also skips the method lookup, so UnitySendMessage takes the toast
        // path.
        try
        {
            _unityPlayerClass = Class.forName( "com.unity3d.player.UnityPlayer" );
            _unityPlayerActivityField = _unityPlayerClass.getField( "currentActivity" );
            _unitySendMessageMethod = _unityPlayerClass.getMethod( "UnitySendMessage", String.class, String.class, String.class );
        }
        catch( ClassNotFoundException e )
        {
            Log.i( "DeeplinkActivity", "could not find UnityPlayer class: " + e.getMessage() );
        }
        catch( NoSuchFieldException e )
        {
            Log.i( "DeeplinkActivity", "could not find currentActivity field: " + e.getMessage() );
        }
        catch( Exception e )
        {
            Log.i( "DeeplinkActivity", "unkown exception occurred locating getActivity(): " + e.getMessage() );
        }
    }


    /**
     * Utility function used when referencing the Android Activity in this class.
     * This function sources the Activity from the UnityPlayer class reflectively looking up and grabbing the
     * instance of currentActivity. If that field is unavailable or cannot be read, the _activity field is
     * used instead.
     *
     * @return The current Activity
     */
    protected Activity getActivity()
    {
        Activity a = null;
        if( _unityPlayerActivityField != null )
        {
            try
            {
                // The field is static, so the object argument is ignored; a null result is logged
                // but still returned, without falling back to _activity.
                a = (Activity)_unityPlayerActivityField.get( _unityPlayerClass );
                if( a == null )
                {
                    Log.e(
                            "DeeplinkActivity",
                            "Something has gone terribly wrong. The Unity Activity does not exist. This could be due to a low memory situation"
                    );
                }
                return a;
            }
            catch( Exception e )
            {
                Log.i( "DeeplinkActivity", "error getting currentActivity: " + e.getMessage() );
            }
        }

        return _activity;
    }


    /**
     * Utility function used when referencing Unity in this class.
     * This function sources the UnitySendMessage from the UnityPlayer class using reflection.
     * If the function is not available the message is shown as a Toast and logged.
     */
    protected void UnitySendMessage( final String methodName, String param )
    {
        // A null param becomes an empty string, so both the reflective call and the toast text get
        // a string.
        if( param == null )
            param = "";
        final String p = param;

        if( _unitySendMessageMethod != null )
        {
            Log.i( "DeeplinkActivity", "Before Invoke UnitySendMessage: " + p );
            try
            {
                // The method is static, so the receiver is null; every message targets the
                // DeeplinkManager object under the given method name.
                _unitySendMessageMethod.invoke( null, "DeeplinkManager", methodName, p );
                Log.i( "DeeplinkActivity", "After Invoke UnitySendMessage: " + p );
            }
            catch( IllegalArgumentException e )
            {
                Log.i( "DeeplinkActivity", "could not find UnitySendMessage method: " + e.getMessage() );
            } catch( IllegalAccessException e ) {
                Log.i( "DeeplinkActivity", "could not find UnitySendMessage method: " + e.getMessage() );
            } catch( InvocationTargetException e ) {
                    Log.i( "DeeplinkActivity", "could not find UnitySendMessage method: " + e.getMessage() );
            }
        }
        else
        {
            Log.i( "DeeplinkActivity", "Before runsafe UnitySendMessage: " + p );
            // Posted without a method name, so an exception while showing the toast is only
            // logged.
            runSafelyOnUiThread( new Runnable() {

                public void run()
                {
                    Toast.makeText( getActivity(), "UnitySendMessage:\n" + methodName + "\n" + p, Toast.LENGTH_LONG ).show();
                    Log.i( "DeeplinkActivity", "UnitySendMessage: DeeplinkManager, " + methodName + ", " + p );
                }
            });
        }
    }


    // Helper methods to run an action object on the ui thread of the current activity


    protected void runSafelyOnUiThread( Runnable r )
    {
        runSafelyOnUiThread( r, null );
    }


    /**
     * Catches any exception r throws on the UI thread; when methodName is given, the exception
     * message is also sent to Unity under that name.
     */
    protected void runSafelyOnUiThread( final Runnable r, final String methodName )
    {
        getActivity().runOnUiThread( new Runnable() {

            public void run()
            {
                try
                {
                    r.run();
                }
                catch( Exception e )
                {
                    if( methodName != null )
                    {
                        UnitySendMessage( methodName, e.getMessage() );
                    }

                    Log.e( "DeeplinkActivity", "Exception running command on UI thread: " + e.getMessage() );
                }
            }
        } );
    }

    public String getAppLaunchUrl()
    {
        return _appLaunchUrl;
    }

    /**
     * Ignores intents without data; otherwise stores the URI and notifies Unity, so both the
     * launch intent and each new intent carrying a link reach deeplinkReceived.
     */
    private void analyseTargetUri( Intent intent )
    {
        if( intent == null )
            return;

        Uri targetUri = intent.getData();
        if( targetUri == null )
            return;

        _appLaunchUrl = targetUri.toString();
        Log.i( "DeeplinkActivity", "incoming deep link being processed by DeeplinkingActivity: " + _appLaunchUrl );
        UnitySendMessage( "deeplinkReceived", _appLaunchUrl );
    }

    public static void onCreate( Bundle savedInstanceState )
    {
        // Reads the intent that started the current Unity activity; with no activity yet, nothing
        // is processed.
        if( UnityPlayer.currentActivity != null )
            instance().analyseTargetUri(  UnityPlayer.currentActivity.getIntent() );
    }

    public static void onNewIntent( Intent intent )
    {
        // The intent is passed in directly here, and a null intent is dropped inside
        // analyseTargetUri.
        instance().analyseTargetUri( intent );
    }


}
