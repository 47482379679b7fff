/*
 * Converts objects to and from the CLOS binary form, optionally wrapped in Base64 text. Every call
 * creates a fresh ClosContext, so no serializer state is shared between calls. The Base64 variants
 * only chain the encoding step onto the byte-level methods.
 */
package com.fenvalix.unityApp.util;

import com.fenvalix.clos.CloSerializer;
import com.fenvalix.clos.ClosContext;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import net.iharder.Base64;

public abstract class ClosHelper {
	public static byte[] serialize(Object closObj) throws Exception {
		ClosContext context = new ClosContext();
	    CloSerializer serializer = context.getSerializer();
	    
	    //serialize à outputstream
	    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
	    serializer.serializeObject(closObj, byteArrayOutputStream);
		return byteArrayOutputStream.toByteArray();
	}
	
	public static String serializeToBase64(Object closObj) throws Exception
	{
		return Base64.encodeBytes(serialize(closObj));
	}
	
	public static <T> T deserialize(byte[] closData, Class<T> classObj) throws Exception {
		ClosContext context = new ClosContext();
		ByteArrayInputStream inputStream = new ByteArrayInputStream(closData);
		// Reads from the start of the given array, and classObj selects the type of the returned
		// object.
		return context.getDeserializer().deserializeObject(inputStream, classObj);
	}
	
	public static <T> T deserializeFromBase64(String closDataBase64, Class<T> classObj) throws Exception
	{
		return deserialize(Base64.decode(closDataBase64), classObj);
	}
}
