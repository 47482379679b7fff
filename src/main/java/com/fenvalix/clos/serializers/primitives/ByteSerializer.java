/*
 * Writes and reads a boxed Byte field as a single stream byte through the Clos data interfaces,
 * with skip reusing the read path.
 */
package com.fenvalix.clos.serializers.primitives;

import com.fenvalix.clos.ClosFieldInfo;
import com.fenvalix.clos.serializers.ObjectSerializer;
import com.fenvalix.clos.streams.ClosDataInput;
import com.fenvalix.clos.streams.ClosDataOutput;

import java.io.IOException;

public class ByteSerializer implements ObjectSerializer
{
	/**
	 * Boxed class this serializer casts incoming objects to and returns from unserialize.
	 */
	public static final Class<?> TYPE = Byte.class;

	@Override
	public void serialize(ClosFieldInfo fieldInfo, ClosDataOutput dout, Object object) throws IOException
	{
		// The byte is widened to int for writeByte; the VarInt stream passes it to DataOutput,
		// which keeps only the low 8 bits.
		dout.writeByte(((Byte) object).byteValue());
	}

	@Override
	public Object unserialize(ClosFieldInfo fieldInfo, ClosDataInput din) throws IOException
	{
		return Byte.valueOf(readValue(din));
	}

	@Override
	public void skip(ClosDataInput din) throws IOException
	{
		// Consumes the same bytes unserialize would, keeping the stream aligned for the next
		// field.
		readValue(din);
	}

	private byte readValue(ClosDataInput din) throws IOException
	{
		return din.readByte();
	}
}
