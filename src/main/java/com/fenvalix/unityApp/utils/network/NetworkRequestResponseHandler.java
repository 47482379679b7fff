/*
 * Callbacks used by the async request senders: the response body, or the failure.
 */
package com.fenvalix.unityApp.utils.network;

public interface NetworkRequestResponseHandler
{
    public void handleStream( byte[] stream );
    
    public void onNetworkError( Exception e );
}
