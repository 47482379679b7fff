/*
 * Turns a game server's reply to a payload request into a PayloadRequestListener callback.
 * handleStream checks the bytes for a Clos error first and, if there is none, deserializes a
 * PayloadResponse from the same stream and passes its payload on. Network errors, Clos errors and
 * parse exceptions all end in onPayloadRequestFailed.
 */
package com.fenvalix.unityApp.inappPurchase;

import android.util.Log;

import com.fenvalix.clos.CloDeserializer;
import com.fenvalix.clos.ClosContext;
import com.fenvalix.inAppAndroid.googlePlay.gameServer.PayloadRequestListener;
import com.fenvalix.unityApp.inappPurchase.dto.PayloadResponse;
import com.fenvalix.unityApp.utils.network.ClosUtil;
import com.fenvalix.unityApp.utils.network.NetworkRequestResponseHandler;

import java.io.ByteArrayInputStream;

class AskPayloadRequestResponseHandler implements NetworkRequestResponseHandler {

	private PayloadRequestListener m_listener;
	
	public AskPayloadRequestResponseHandler(PayloadRequestListener listener) {
		m_listener = listener;
	}

	@Override
	public void handleStream(byte[] stream) {
		ClosContext context = new ClosContext();
		try {
			ByteArrayInputStream bin = new ByteArrayInputStream(stream);
			String error = ClosUtil.getClosError(bin);
			if (error != null) {
				m_listener.onPayloadRequestFailed(new Exception(error));
			}
			else {
				CloDeserializer d = context.getDeserializer();
				PayloadResponse r = d.deserializeObject(bin, PayloadResponse.class);
				Log.d(getClass().getSimpleName(), "Payload received : " + r.payload);
				m_listener.onPayloadRequestSucceeded(r.payload);
			}
		}
		catch(Exception e) {
			m_listener.onPayloadRequestFailed(e);
		}
	}

	@Override
	public void onNetworkError(Exception e) {
		m_listener.onPayloadRequestFailed(e);
	}

}
