/*
 * Tracks the host activity's lifecycle in one static ApplicationState value that callers read
 * through getApplicationState. Each static hook, named after an activity callback, overwrites that
 * value: create, start, restart and resume set RUNNING, pause sets PAUSED, stop sets STOPPED and
 * destroy sets KILLED.
 */
package com.fenvalix.unityApp.prime31Proxy;

import android.os.Bundle;

public class ApplicationStateActivity
{

    public static enum ApplicationState {
        UNKNOW,
        RUNNING,
        PAUSED,
        STOPPED,
        KILLED
    }

    /**
     * Stays UNKNOW until the first hook runs; being static, the value is shared by the whole
     * process.
     */
    private static ApplicationState m_state = ApplicationState.UNKNOW;



    public static ApplicationState getApplicationState()
    {
        return m_state;
    }



    public static void onCreate(Bundle savedInstanceState)
    {
        m_state = ApplicationState.RUNNING;
    }

    public static void onStart()
    {
        m_state = ApplicationState.RUNNING;
    }

    public static void onStop()
    {
        m_state = ApplicationState.STOPPED;
    }

    public static void onDestroy()
    {
        m_state = ApplicationState.KILLED;
    }

    public static void onRestart()
    {
        m_state = ApplicationState.RUNNING;
    }

    public static void onPause()
    {
        m_state = ApplicationState.PAUSED;
    }

    public static void onResume()
    {
        m_state = ApplicationState.RUNNING;
    }


}
