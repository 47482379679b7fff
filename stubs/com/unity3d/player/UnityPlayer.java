package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Unity engine's UnityPlayer, which the game hands in at run time. It holds the
 * activity the host sets and prints and keeps every message sent to Unity, in order.
 */
public class UnityPlayer
{
	public static Activity currentActivity;

	/** Each entry is { gameObject, method, message }. */
	public static final List<String[]> sentMessages = Collections.synchronizedList(new ArrayList<String[]>());

	public static void UnitySendMessage(String gameObject, String method, String message)
	{
		System.out.println("UnitySendMessage " + gameObject + "." + method + " : " + message);
		sentMessages.add(new String[] { gameObject, method, message });
	}
}
