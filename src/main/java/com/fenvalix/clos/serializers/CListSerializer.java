/*
 * Encodes a List as an int size followed by each element, written through the shared object
 * serializer. That serializer tags each element with an index into the list field's
 * ClosPossibleTypes. Reading always returns an ArrayList.
 */
package com.fenvalix.clos.serializers;

import com.fenvalix.clos.ClosFieldInfo;
import com.fenvalix.clos.streams.ClosDataInput;
import com.fenvalix.clos.streams.ClosDataOutput;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class CListSerializer implements ObjectSerializer {

	private DefaultObjectSerializer m_defaultObjectSerializer;

	public CListSerializer(DefaultObjectSerializer _defaultObjectSerializer) {
		this.m_defaultObjectSerializer = _defaultObjectSerializer;
	}

	@Override
	public void serialize(ClosFieldInfo _field, ClosDataOutput _stream, Object _object) throws Exception {
		List<?> list = (List<?>) _object;
		_stream.writeInt(list.size());
		// Elements are encoded against the list field's own annotation, so ClosPossibleTypes is
		// required here.
		Class<?>[] possibleTypes = _field.getClosPossibleTypes();
		if (possibleTypes == null) {
			throw new IOException("no type defined for list " + _field.getFieldName());
		}

		for (Object listElement : list) {
			m_defaultObjectSerializer.serialize(_field, _stream, listElement);
		}
	}

	@Override
	public Object unserialize(ClosFieldInfo _field, ClosDataInput _stream) throws Exception {
		int size = _stream.readInt();
		if (size < 0) {
			throw new IOException("invalid list size " + size + " for " + _field.getFieldName());
		}
		// The concrete list class is not recorded, so a LinkedList comes back as an ArrayList.
		List<Object> value = new ArrayList<Object>();
		for (int i = 0; i < size; i++) {
			Object elem = m_defaultObjectSerializer.unserialize(_field, _stream);
			value.add(elem);
		}

		return value;
	}

	@Override
	public void skip(ClosDataInput _stream) throws Exception {
		int size = _stream.readInt();
		// Each element is skipped by reading its type byte and then consuming its fields.
		for (int i = 0; i < size; i++) {
			m_defaultObjectSerializer.skip(_stream);
		}
	}

}
