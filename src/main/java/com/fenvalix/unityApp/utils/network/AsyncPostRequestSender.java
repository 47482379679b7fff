/*
 * Sends an HTTP POST on a new background thread, with the given name-value pairs form-urlencoded
 * as the body, and passes the full response body as bytes to a NetworkRequestResponseHandler. A
 * status other than 200 becomes an HttpResponseException. That exception, and any encoding,
 * connection, read or handler failure, ends up in onNetworkError. The connection manager is shut
 * down in every case once the request finishes.
 */
package com.fenvalix.unityApp.utils.network;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class AsyncPostRequestSender implements Runnable
{
    
    private String m_url;
    private NetworkRequestResponseHandler m_responseHandler;
    private List<NameValuePair> m_params;

    public AsyncPostRequestSender( String url, List<NameValuePair> params, NetworkRequestResponseHandler responseHandler )
    {
        m_url = url;
        m_params = params;
        m_responseHandler = responseHandler;
    }

    @Override
    public void run()
    {
        // Create a new HttpClient and Post Header
        HttpClient httpClient = new DefaultHttpClient();

        try
        {
            Log.d("download", "POST : " + m_url);
            HttpPost httpPost = new HttpPost(m_url);
            // Builds an application/x-www-form-urlencoded body from m_params; with no charset
            // given, the library's default charset applies.
            UrlEncodedFormEntity ent = new UrlEncodedFormEntity(m_params);
            httpPost.setEntity(ent);
            // Logs the request object itself, which shows the method and URL but not the form
            // parameters.
            Log.d("download", "" + httpPost);

            HttpResponse response = httpClient.execute(httpPost);
            int responseCode = response.getStatusLine().getStatusCode();
            Log.d("download", "response : " + responseCode + " for " + m_url);
            if (responseCode != HttpStatus.SC_OK)
            {
            	throw new HttpResponseException(responseCode, "");
            }
            HttpEntity resEntity = response.getEntity();
            m_responseHandler.handleStream( readBytes( resEntity ) );
        }
        catch( Exception e )
        {
            m_responseHandler.onNetworkError( e );
        }
        finally
        {
            httpClient.getConnectionManager().shutdown();
        }
        
    }

    private byte[] readBytes( HttpEntity resEntity ) throws IOException
    {
        
        InputStream inputStream = resEntity.getContent();
        
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        
        // Copies the body byte by byte until read returns -1, so an empty body gives a zero-length
        // array.
        int b = inputStream.read();
        
        while ( b >= 0 )
        {
            bout.write( b );
            b = inputStream.read();
        }
        
        return bout.toByteArray();
    }
    
    
    
    
    /**
     * Returns immediately; the result arrives later through the handler, on the new thread.
     */
    public static void sendPostRequest( String url, List<NameValuePair> params, NetworkRequestResponseHandler responseHandler )
    {
        AsyncPostRequestSender sender = new AsyncPostRequestSender( url, params, responseHandler );
        Thread thread = new Thread( sender );
        thread.start();
    }
}
