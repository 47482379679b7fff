/*
 * Writes and reads a boxed Boolean field through the Clos stream interfaces, so the encoding is
 * whatever the stream's boolean primitive produces.
 */
package com.fenvalix.clos.serializers.primitives;

import com.fenvalix.clos.ClosFieldInfo;
import com.fenvalix.clos.serializers.ObjectSerializer;
import com.fenvalix.clos.streams.ClosDataInput;
import com.fenvalix.clos.streams.ClosDataOutput;

import java.io.IOException;

public class BooleanSerializer implements ObjectSerializer
{
	/**
	 * Boxed class whose instances serialize casts to and unserialize returns.
	 */
	public static final Class<?> TYPE = Boolean.class;

	@Override
	public void serialize(ClosFieldInfo fieldInfo, ClosDataOutput dout, Object object) throws IOException
	{
		// A null object throws NullPointerException at the unboxing call, and any other type
		// throws ClassCastException.
		dout.writeBoolean(((Boolean) object).booleanValue());
	}

	@Override
	public Object unserialize(ClosFieldInfo fieldInfo, ClosDataInput din) throws IOException
	{
		return Boolean.valueOf(readValue(din));
	}

	@Override
	public void skip(ClosDataInput din) throws IOException
	{
		// Reading and discarding through the same readValue as unserialize advances the stream by
		// exactly the bytes a real read would consume.
		readValue(din);
	}

	private boolean readValue(ClosDataInput din) throws IOException
	{
		return din.readBoolean();
	}
}
