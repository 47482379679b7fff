/*
 * Fans out activity lifecycle events to registered LifeCycleListener objects. A static list holds
 * the listeners, and each static hook calls the method of the same name on every listener, in
 * order of registration. Only create, new-intent, pause and resume are forwarded.
 */
package com.fenvalix.unityApp.prime31Proxy;

import android.content.Intent;
import android.os.Bundle;

import com.fenvalix.unityApp.LifeCycleListener;

import java.util.ArrayList;
import java.util.List;

public class LifeCycleListenerActivity
{
    /**
     * Duplicates are allowed, so a listener added twice is called twice, and each remove call
     * drops one occurrence. Listeners must not add or remove entries while a hook is iterating,
     * because the ArrayList iterator then throws ConcurrentModificationException.
     */
    private static List<LifeCycleListener> m_lifeCycleListeners = new ArrayList<LifeCycleListener>();

    public static void onCreate( Bundle savedInstanceState )
    {
        for( LifeCycleListener l : m_lifeCycleListeners )
        {
            l.onCreate( savedInstanceState );
        }
    }

    public static void onNewIntent( Intent intent )
    {
        for( LifeCycleListener l : m_lifeCycleListeners )
        {
            l.onNewIntent( intent );
        }
    }

    public static void onPause()
    {
        for( LifeCycleListener l : m_lifeCycleListeners )
        {
            l.onPause();
        }
    }

    public static void onResume()
    {
        for( LifeCycleListener l : m_lifeCycleListeners )
        {
            l.onResume();
        }
    }


    public static void addLifeCycleListener( LifeCycleListener listener )
    {
        m_lifeCycleListeners.add( listener );
    }

    public static void removeLifeCycleListener( LifeCycleListener listener )
    {
        m_lifeCycleListeners.remove( listener );
    }
}
