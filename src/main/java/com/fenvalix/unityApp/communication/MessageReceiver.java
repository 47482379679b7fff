/*
 * Entry point for raw encoded messages; implementations may throw on input they cannot decode.
 */
package com.fenvalix.unityApp.communication;

public interface MessageReceiver {
    void onMessage(String message) throws Exception;
}
