/*
 * Writes and reads a boxed Double field through the Clos data interfaces; skip consumes the value
 * through the same read as unserialize.
 */
package com.fenvalix.clos.serializers.primitives;

import com.fenvalix.clos.ClosFieldInfo;
import com.fenvalix.clos.serializers.ObjectSerializer;
import com.fenvalix.clos.streams.ClosDataInput;
import com.fenvalix.clos.streams.ClosDataOutput;

import java.io.IOException;

public class DoubleSerializer implements ObjectSerializer
{
	/**
	 * Boxed class this serializer casts incoming objects to and returns from unserialize.
	 */
	public static final Class<?> TYPE = Double.class;

	@Override
	public void serialize(ClosFieldInfo fieldInfo, ClosDataOutput dout, Object object) throws IOException
	{
		// Auto-unboxing here means a null object throws NullPointerException before anything is
		// written.
		dout.writeDouble((Double) object);
	}

	@Override
	public Object unserialize(ClosFieldInfo fieldInfo, ClosDataInput din) throws IOException
	{
		return Double.valueOf(readValue(din));
	}

	@Override
	public void skip(ClosDataInput din) throws IOException
	{
		// Reads the full encoded double (eight bytes in the VarInt stream) and discards it so the
		// following field starts at the right offset.
		readValue(din);
	}

	private double readValue(ClosDataInput din) throws IOException
	{
		return din.readDouble();
	}
}
