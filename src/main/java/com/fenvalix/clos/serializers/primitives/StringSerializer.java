/*
 * Writes and reads a String field through the Clos data interfaces, with skip reusing the read so
 * a skipped string still consumes its length prefix and bytes.
 */
package com.fenvalix.clos.serializers.primitives;

import com.fenvalix.clos.ClosFieldInfo;
import com.fenvalix.clos.serializers.ObjectSerializer;
import com.fenvalix.clos.streams.ClosDataInput;
import com.fenvalix.clos.streams.ClosDataOutput;

import java.io.IOException;

public class StringSerializer implements ObjectSerializer
{
	/**
	 * Class this serializer casts incoming objects to and returns from unserialize.
	 */
	public static final Class<?> TYPE = String.class;

	@Override
	public void serialize(ClosFieldInfo fieldInfo, ClosDataOutput dout, Object object) throws IOException
	{
		dout.writeString((String) object);
	}

	@Override
	public Object unserialize(ClosFieldInfo fieldInfo, ClosDataInput din) throws IOException
	{
		// The decoded String is returned as is, with no boxing step, unlike the numeric
		// serializers.
		return readValue(din);
	}

	@Override
	public void skip(ClosDataInput din) throws IOException
	{
		// Skipping still decodes the whole string, because its byte length is only known after
		// reading the prefix.
		readValue(din);
	}

	private String readValue(ClosDataInput din) throws IOException
	{
		return din.readString();
	}

}
