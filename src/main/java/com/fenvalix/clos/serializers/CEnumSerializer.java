/*
 * Encodes an enum value as a single byte holding its ordinal. It rebuilds the value from the
 * constants of the field's declared type.
 */
package com.fenvalix.clos.serializers;

import com.fenvalix.clos.ClosFieldInfo;
import com.fenvalix.clos.streams.ClosDataInput;
import com.fenvalix.clos.streams.ClosDataOutput;

import java.io.IOException;

class CEnumSerializer implements ObjectSerializer {

	@Override
	public void serialize(ClosFieldInfo _field, ClosDataOutput _stream, Object _object) throws IOException {
		Enum<?> enumValue = (Enum<?>) _object;
		int ordinal = enumValue.ordinal();
		_stream.writeByte((byte) ordinal);
	}

	@Override
	public Object unserialize(ClosFieldInfo _fieldInfo, ClosDataInput _stream) throws IOException {
		Class<?> fieldType = _fieldInfo.getFieldType();
		Object[] enumConstants = fieldType.getEnumConstants();
		// The mask reads the byte as 0 to 255. An ordinal of 300 is written as 44 and would be
		// read back as constant 44.
		return enumConstants[readValue(_stream) & 0xFF];
	}

	@Override
	public void skip(ClosDataInput _stream) throws IOException {
		readValue(_stream);
	}

	private byte readValue(ClosDataInput _stream) throws IOException {
		return _stream.readByte();
	}

}
