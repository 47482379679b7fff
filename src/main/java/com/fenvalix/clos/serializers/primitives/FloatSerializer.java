/*
 * Writes and reads a boxed Float field through the Clos data interfaces; skip consumes the value
 * through the same read as unserialize.
 */
package com.fenvalix.clos.serializers.primitives;

import com.fenvalix.clos.ClosFieldInfo;
import com.fenvalix.clos.serializers.ObjectSerializer;
import com.fenvalix.clos.streams.ClosDataInput;
import com.fenvalix.clos.streams.ClosDataOutput;

import java.io.IOException;

public class FloatSerializer implements ObjectSerializer
{
	/**
	 * Boxed class this serializer casts incoming objects to and returns from unserialize.
	 */
	public static final Class<?> TYPE = Float.class;

	@Override
	public void serialize(ClosFieldInfo fieldInfo, ClosDataOutput dout, Object object) throws IOException
	{
		// A null object throws NullPointerException and a non-Float throws ClassCastException
		// before the stream is touched.
		dout.writeFloat(((Float) object).floatValue());
	}

	@Override
	public Object unserialize(ClosFieldInfo fieldInfo, ClosDataInput din) throws IOException
	{
		return Float.valueOf(readValue(din));
	}

	@Override
	public void skip(ClosDataInput din) throws IOException
	{
		// Reads the full encoded float (four bytes in the VarInt stream) and discards it so the
		// following field starts at the right offset.
		readValue(din);
	}

	private float readValue(ClosDataInput din) throws IOException
	{
		return din.readFloat();
	}
}
