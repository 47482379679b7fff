/*
 * Encodes a nested object as a type-index byte followed by its fields. The fields themselves go to
 * the sub-object serializer and deserializer that SerializerRepository installs through the two
 * setters, which must run before use. An index of -1 means the declared field type; any other
 * value indexes the field's ClosPossibleTypes.
 */
package com.fenvalix.clos.serializers;

import com.fenvalix.clos.ClosFieldInfo;
import com.fenvalix.clos.streams.ClosDataInput;
import com.fenvalix.clos.streams.ClosDataOutput;

import java.io.IOException;

class DefaultObjectSerializer implements ObjectSerializer {

	private SubObjectSerializer m_valueSerializer;
	private SubObjectDeserializer m_valueDeserializer;

	public void setValueSerializer(SubObjectSerializer _valueSerializer) {
		this.m_valueSerializer = _valueSerializer;
	}

	public void setValueDeserializer(SubObjectDeserializer _valueDeserializer) {
		this.m_valueDeserializer = _valueDeserializer;
	}

	@Override
	public void serialize(ClosFieldInfo _field, ClosDataOutput _stream, Object _object) throws Exception {
		int typeIndex = -1;
		Class<?>[] possibleTypes = _field.getClosPossibleTypes();
		// Without ClosPossibleTypes, the runtime class must equal the declared type exactly, so a
		// subclass is rejected. typeIndex stays -1, which the reader sees as OBJECT_TYPE.
		if (possibleTypes == null) {
			Class<?> fieldType = _field.getFieldType();
			if (_object.getClass() != fieldType) {
				throw new IOException("no type defined for field " + _field.getFieldName());
			}
		} else {
			// Matching is by exact class. With types {A, B}, a B value writes index 1.
			typeIndex = findPossibleTypeIndex(possibleTypes, _object.getClass());
			if (typeIndex == -1) {
				throw new IOException("Instance type not compatible with declared types : " + _field.getFieldName());
			}
		}
		_stream.writeByte((byte) typeIndex);
		m_valueSerializer.serialize(_object, _stream);
	}

	@Override
	public Object unserialize(ClosFieldInfo _field, ClosDataInput _stream) throws Exception {
		byte typeIndex = _stream.readByte();
		Class<?> actualType;
		if (typeIndex == SerializerRepository.OBJECT_TYPE) {
			actualType = _field.getFieldType();
		} else {
			Class<?>[] closPossibleTypes = _field.getClosPossibleTypes();
			// An index past the end of the array, such as 3 with two declared types, names a type
			// this reader does not know. Its fields are consumed and the field becomes null.
			if (closPossibleTypes.length <= typeIndex) {
				skipValue(_stream);
				return null;
			}
			actualType = closPossibleTypes[typeIndex];
		}

		return m_valueDeserializer.deserialize(_stream, actualType);
	}

	private int findPossibleTypeIndex(Class<?>[] _possibleTypes, Class<?> _valueType) {
		int typeIndex = -1;
		for (int i = 0; i < _possibleTypes.length; i++) {
			if (_possibleTypes[i] == _valueType) {
				typeIndex = i;
				break;
			}
		}
		return typeIndex;
	}

	@Override
	public void skip(ClosDataInput _stream) throws Exception {
		_stream.readByte();
		skipValue(_stream);
	}

	private void skipValue(ClosDataInput _stream) throws Exception {
		// Object declares no ClosElement fields, so every entry is skipped up to the -1 marker.
		m_valueDeserializer.deserialize(_stream, Object.class);
	}

}
