/*
 * Writes an object: serializeObject emits the version byte and the class's root id, then serialize
 * writes each ClosElement field of the runtime class. Each field is written as an id byte, a
 * serializer id byte and the serializer's payload, and -1 ends the list. The repository's object
 * serializer calls serialize again for nested objects.
 */
package com.fenvalix.clos;

import com.fenvalix.clos.serializers.ObjectSerializer;
import com.fenvalix.clos.serializers.SerializerRepository;
import com.fenvalix.clos.serializers.SubObjectSerializer;
import com.fenvalix.clos.streams.ClosDataOutput;
import com.fenvalix.clos.streams.ClosStreamFactory;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;

class DefaultCloSerializer implements CloSerializer, SubObjectSerializer {

	private SerializerRepository m_serializerRepository;
	private ClosStreamFactory m_streamFactory;

	public DefaultCloSerializer(SerializerRepository _m_serializerRepository, ClosStreamFactory _streamFactory) {
		this.m_serializerRepository = _m_serializerRepository;
		m_streamFactory = _streamFactory;
	}

	@Override
	public void serializeObject(Object _instance, OutputStream _out) throws Exception {
		ClosRootElement annotation = _instance.getClass().getAnnotation(ClosRootElement.class);
		if (annotation == null) {
			throw new IllegalArgumentException("Object is not a ClosRootElement");
		}

		ClosDataOutput dout = m_streamFactory.createDataOutput(_out);

		dout.writeByte(ClosVersionInfo.PROTOCOL_VERSION);
		dout.writeInt(annotation.id());
		
		serialize(_instance, dout);
	}

	@Override
	public void serialize(Object _instance, ClosDataOutput _dout) throws Exception {
		Class<? extends Object> type = _instance.getClass();
		// Only fields declared on the runtime class itself are written; inherited fields are not.
		Field[] declaredFields = type.getDeclaredFields();
		for (Field field : declaredFields) {
			ClosElement closElement = field.getAnnotation(ClosElement.class);
			if (closElement == null) {
				continue;
			}
			ClosFieldInfo closFieldInfo = new ClosFieldInfo(field);
			writeField(_dout, _instance, closFieldInfo, closElement);
		}
		// -1 marks the end of the object's fields
		_dout.writeByte(-1);
	}

	public void writeField(ClosDataOutput _dout, Object _object, ClosFieldInfo _field, ClosElement _annotation) throws Exception {
		Object fieldValue = _field.getFieldValue(_object);
		// Null fields are left out entirely, so the reader keeps the constructor's value for them.
		if (fieldValue == null) {
			return;
		}

		// Field ids must fit in a byte and must not be -1. The reader compares the byte it reads
		// with the int id, and it stops at -1.
		_dout.writeByte(_annotation.id());
		serializeField(_dout, fieldValue, _field);
	}

	private void serializeField(ClosDataOutput _dout, Object _field, ClosFieldInfo _closFieldInfo) throws IOException, Exception {
		Class<? extends Object> clazz = _field.getClass();
		// The serializer is chosen by the value's runtime class, not the declared field type. For
		// an ArrayList value this is the list serializer, so -2 is written.
		ObjectSerializer objectSerializer = m_serializerRepository.getSerializerFor(clazz);
		int id = m_serializerRepository.getId(objectSerializer);
		_dout.writeByte(id);
		objectSerializer.serialize(_closFieldInfo, _dout, _field);
	}

	void setStreamFactory(ClosStreamFactory _streamFactory) {
		this.m_streamFactory = _streamFactory;
	}

}
