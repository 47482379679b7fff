/*
 * Reads the format written by DefaultCloSerializer: a version byte, an int root id, then tagged
 * field entries ended by -1. deserializeObject checks this header and hands off to deserialize.
 * The repository's object serializer calls deserialize again for nested objects, so nesting
 * recurses through both classes. Each field entry is an id byte, a serializer id byte and that
 * serializer's payload.
 */
package com.fenvalix.clos;

import com.fenvalix.clos.serializers.ObjectSerializer;
import com.fenvalix.clos.serializers.SerializerRepository;
import com.fenvalix.clos.serializers.SubObjectDeserializer;
import com.fenvalix.clos.streams.ClosDataInput;
import com.fenvalix.clos.streams.ClosStreamFactory;

import java.io.InputStream;
import java.lang.reflect.Field;

class DefaultCloDeserializer implements CloDeserializer, SubObjectDeserializer {

	private SerializerRepository m_serializerRepository;
	private ClosStreamFactory m_streamFactory;

	public DefaultCloDeserializer(SerializerRepository _serializerRepository, ClosStreamFactory _streamFactory) {
		m_serializerRepository = _serializerRepository;
		m_streamFactory = _streamFactory;
	}

	@Override
	public <T> T deserializeObject(InputStream _in, Class<T> _clazz) throws Exception {
		ClosDataInput din = m_streamFactory.createDataInput(_in);
		
		byte protocolVersion = din.readByte();
		if(protocolVersion != ClosVersionInfo.PROTOCOL_VERSION){
			throw new UnsupportedProtocolVersionException(protocolVersion);
		}

		ClosRootElement annotation = _clazz.getAnnotation(ClosRootElement.class);
		if (annotation == null) {
			throw new IllegalArgumentException(_clazz + " is not a ClosRootElement");
		}

		// The root id is read as an int, unlike the field ids, which are read as bytes.
		int rootElementId = din.readInt();
		if (rootElementId != annotation.id()) {
			throw new IllegalArgumentException(_clazz + " is not a serialized type");
		}

		return deserialize(din, _clazz);
	}

	@Override
	public <T> T deserialize(ClosDataInput _din, Class<T> _type) throws Exception {

		Field[] declaredFields = _type.getDeclaredFields();
		// This needs a no-argument constructor. Fields missing from the stream keep the values it
		// sets, because the writer leaves out null fields.
		T newInstance = _type.newInstance();

		// -1 marks the end of the object's fields
		int annotationId = _din.readByte();
		while (annotationId != -1) {
			boolean found = false;
			// Fields are matched by ClosElement id, so declaration order need not agree between
			// writer and reader.
			for (Field field : declaredFields) {
				ClosElement closElement = field.getAnnotation(ClosElement.class);
				if (closElement == null || closElement.id() != annotationId) {
					continue;
				}

				ClosFieldInfo closFieldInfo = new ClosFieldInfo(field);
				readField(_din, newInstance, closFieldInfo);
				found = true;
				break;
			}
			// Unknown ids are skipped rather than rejected. This works because each value carries
			// its serializer id, and a skipped nested object is read into a plain Object.
			if (!found) {
				skipField(_din);
			}
			annotationId = _din.readByte();
		}
		return newInstance;
	}

	public void skipField(ClosDataInput _din) throws Exception {
		byte type = _din.readByte();
		ObjectSerializer objectSerializer = m_serializerRepository.getSerializerById(type);
		objectSerializer.skip(_din);

	}

	public void readField(ClosDataInput _din, Object _object, ClosFieldInfo _closFieldInfo) throws Exception {
		byte type = _din.readByte();
		ObjectSerializer serializer = m_serializerRepository.getSerializerById(type);
		Object value = serializer.unserialize(_closFieldInfo, _din);
		_closFieldInfo.setValue(_object, value);
	}
}
