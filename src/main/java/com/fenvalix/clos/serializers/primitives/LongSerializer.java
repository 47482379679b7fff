/*
 * Writes and reads a boxed Long field through the Clos data interfaces; skip consumes the value
 * through the same read as unserialize.
 */
package com.fenvalix.clos.serializers.primitives;

import com.fenvalix.clos.ClosFieldInfo;
import com.fenvalix.clos.serializers.ObjectSerializer;
import com.fenvalix.clos.streams.ClosDataInput;
import com.fenvalix.clos.streams.ClosDataOutput;

import java.io.IOException;

public class LongSerializer implements ObjectSerializer
{
	/**
	 * Boxed class this serializer casts incoming objects to and returns from unserialize.
	 */
	public static final Class<?> TYPE = Long.class;

	@Override
	public void serialize(ClosFieldInfo fieldInfo, ClosDataOutput dout, Object object) throws IOException
	{
		// With the VarInt stream this becomes a zigzag varint of one to ten bytes, so small
		// magnitudes of either sign stay short.
		dout.writeLong(((Long) object).longValue());
	}

	@Override
	public Object unserialize(ClosFieldInfo fieldInfo, ClosDataInput din) throws IOException
	{
		return Long.valueOf(readValue(din));
	}

	@Override
	public void skip(ClosDataInput din) throws IOException
	{
		// The encoding is variable-length, so the value must be decoded byte by byte to find where
		// the next field begins.
		readValue(din);
	}

	private long readValue(ClosDataInput din) throws IOException
	{
		return din.readLong();
	}
}
