/*
 * Receives the result of askPayload: the payload string, or the failure.
 */
package com.fenvalix.inAppAndroid.googlePlay.gameServer;

public interface PayloadRequestListener {

	void onPayloadRequestSucceeded(String payload);

	void onPayloadRequestFailed(Exception exception);

}
