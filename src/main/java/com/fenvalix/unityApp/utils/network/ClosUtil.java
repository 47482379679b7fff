/*
 * Tries to read a CLOS ErrorResponse from the stream and returns its exception text, or null if
 * decoding fails. Afterwards it resets the stream to the mark set at entry, so the caller can read
 * the same bytes again.
 */
package com.fenvalix.unityApp.utils.network;

import android.util.Log;

import com.fenvalix.clos.ClosContext;
import com.fenvalix.unityApp.inappPurchase.dto.ErrorResponse;

import java.io.IOException;
import java.io.InputStream;

public class ClosUtil
{
	public static String getClosError( InputStream bin )
	{
		bin.mark(Integer.MAX_VALUE);
		ClosContext clos = new ClosContext();
		String excp = null;
		try
		{
			excp = clos.getDeserializer().deserializeObject( bin, ErrorResponse.class ).exception;
			Log.d(ClosUtil.class.getSimpleName(), "clos response was an error : " + excp);
		}
		catch( Exception e ) {}
		try
		{
			bin.reset();
		}
		catch( IOException e1 ){}
		return excp;
	}
}
