/*
 * Writes and reads a boxed Integer field through the Clos data interfaces; skip consumes the value
 * through the same read as unserialize.
 */
package com.fenvalix.clos.serializers.primitives;

import com.fenvalix.clos.ClosFieldInfo;
import com.fenvalix.clos.serializers.ObjectSerializer;
import com.fenvalix.clos.streams.ClosDataInput;
import com.fenvalix.clos.streams.ClosDataOutput;

import java.io.IOException;

public class IntSerializer implements ObjectSerializer
{
	/**
	 * Boxed class this serializer casts incoming objects to and returns from unserialize.
	 */
	public static final Class<?> TYPE = Integer.class;

	@Override
	public void serialize(ClosFieldInfo fieldInfo, ClosDataOutput dout, Object object) throws IOException
	{
		// With the VarInt stream this becomes a zigzag varint of one to five bytes, so small
		// magnitudes of either sign stay short.
		dout.writeInt(((Integer) object).intValue());
	}

	@Override
	public Object unserialize(ClosFieldInfo fieldInfo, ClosDataInput din) throws IOException
	{
		return Integer.valueOf(readValue(din));
	}

	@Override
	public void skip(ClosDataInput din) throws IOException
	{
		// Because the encoding is variable-length, the value must actually be decoded to find its
		// end; it cannot be skipped by a fixed count.
		readValue(din);
	}

	private int readValue(ClosDataInput din) throws IOException
	{
		return din.readInt();
	}
}
