/*
 * Writes and reads a boxed Short field through the Clos data interfaces; skip consumes the value
 * through the same read as unserialize.
 */
package com.fenvalix.clos.serializers.primitives;

import com.fenvalix.clos.ClosFieldInfo;
import com.fenvalix.clos.serializers.ObjectSerializer;
import com.fenvalix.clos.streams.ClosDataInput;
import com.fenvalix.clos.streams.ClosDataOutput;

import java.io.IOException;

public class ShortSerializer implements ObjectSerializer
{
	/**
	 * Boxed class this serializer casts incoming objects to and returns from unserialize.
	 */
	public static final Class<?> TYPE = Short.class;

	@Override
	public void serialize(ClosFieldInfo fieldInfo, ClosDataOutput dout, Object object) throws IOException
	{
		// The short is sign-extended to int, so with the VarInt stream -1 encodes as the single
		// byte 0x01, not as 65535.
		dout.writeShort(((Short) object).shortValue());
	}

	@Override
	public Object unserialize(ClosFieldInfo fieldInfo, ClosDataInput din) throws IOException
	{
		return Short.valueOf(readValue(din));
	}

	@Override
	public void skip(ClosDataInput din) throws IOException
	{
		// The encoding is variable-length, so the value must be decoded to find where the next
		// field begins.
		readValue(din);
	}

	private short readValue(ClosDataInput din) throws IOException
	{
		return din.readShort();
	}
}
