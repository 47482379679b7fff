/*
 * Maps between value classes, serializer instances and the one-byte serializer ids written before
 * each field value. The constructor registers the primitive serializers with ids 0 to 7. It binds
 * the object, enum and list serializers to negative ids; getSerializerFor picks these by rule
 * rather than by class. setSerializer and setDerializer wire the shared DefaultObjectSerializer to
 * the top-level serializer and deserializer, which closes the recursion for nested objects.
 */
package com.fenvalix.clos.serializers;

import com.fenvalix.clos.serializers.primitives.BooleanSerializer;
import com.fenvalix.clos.serializers.primitives.ByteSerializer;
import com.fenvalix.clos.serializers.primitives.DoubleSerializer;
import com.fenvalix.clos.serializers.primitives.FloatSerializer;
import com.fenvalix.clos.serializers.primitives.IntSerializer;
import com.fenvalix.clos.serializers.primitives.LongSerializer;
import com.fenvalix.clos.serializers.primitives.ShortSerializer;
import com.fenvalix.clos.serializers.primitives.StringSerializer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SerializerRepository {

	/**
	 * These ids are written into the stream, so changing them breaks reading of existing data.
	 * OBJECT_TYPE also serves as the type-index marker for the declared field type.
	 */
	final static byte LIST_TYPE = -2;
	final static byte OBJECT_TYPE = -1;
	final static byte ENUM_TYPE = -3;

	private Map<Class<?>, ObjectSerializer> m_serializerByType;
	private Map<Byte, ObjectSerializer> m_serializerById;
	private Map<ObjectSerializer, Byte> m_idBySerializer;
	private DefaultObjectSerializer m_objectSerializer;
	private CListSerializer m_listSerializer;
	private ObjectSerializer m_enumSerializer;

	public SerializerRepository() {
		m_enumSerializer = new CEnumSerializer();
		m_serializerByType = new HashMap<Class<?>, ObjectSerializer>();
		m_serializerById = new HashMap<Byte, ObjectSerializer>();
		m_idBySerializer = new HashMap<ObjectSerializer, Byte>();

		// The primitive ids 0 to 7 are part of the format too and must match between writer and
		// reader.
		addSerializer(BooleanSerializer.TYPE, new BooleanSerializer(), (byte) 0);
		addSerializer(FloatSerializer.TYPE, new FloatSerializer(), (byte) 1);
		addSerializer(DoubleSerializer.TYPE, new DoubleSerializer(), (byte) 2);
		addSerializer(ByteSerializer.TYPE, new ByteSerializer(), (byte) 3);
		addSerializer(ShortSerializer.TYPE, new ShortSerializer(), (byte) 4);
		addSerializer(IntSerializer.TYPE, new IntSerializer(), (byte) 5);
		addSerializer(LongSerializer.TYPE, new LongSerializer(), (byte) 6);
		addSerializer(StringSerializer.TYPE, new StringSerializer(), (byte) 7);

		m_objectSerializer = new DefaultObjectSerializer();
		// The list serializer uses this same object serializer, so list elements get the same
		// type-index encoding and the same sub-object wiring.
		m_listSerializer = new CListSerializer(m_objectSerializer);
		bindWithId(m_objectSerializer, OBJECT_TYPE);
		bindWithId(m_enumSerializer, ENUM_TYPE);
		bindWithId(m_listSerializer, LIST_TYPE);
	}

	private void addSerializer(Class<?> _class, ObjectSerializer _objectSerializer, byte _id) {
		m_serializerByType.put(_class, _objectSerializer);
		bindWithId(_objectSerializer, _id);
	}

	private void bindWithId(ObjectSerializer _objectSerializer, byte _id) {
		m_serializerById.put(_id, _objectSerializer);
		m_idBySerializer.put(_objectSerializer, _id);
	}

	public void setSerializer(SubObjectSerializer _serializer) {
		m_objectSerializer.setValueSerializer(_serializer);

	}

	public void setDerializer(SubObjectDeserializer _deserializer) {
		m_objectSerializer.setValueDeserializer(_deserializer);
	}

	public ObjectSerializer getSerializerFor(Class<?> _class) {
		ObjectSerializer primitiveSerializer;
		// The checks run in order: any List implementation, then enums, then an exact class
		// lookup, falling back to the object serializer. For example, an unregistered class gets
		// id -1.
		if (List.class.isAssignableFrom(_class)) {
			primitiveSerializer = m_listSerializer;
		} else if (_class.isEnum()) {
			primitiveSerializer = m_enumSerializer;
		} else {
			// The lookup uses the exact class, so a subclass of a registered type falls through to
			// the object serializer.
			primitiveSerializer = m_serializerByType.get(_class);
			if (primitiveSerializer == null) {
				primitiveSerializer = m_objectSerializer;
			}
		}
		return primitiveSerializer;
	}

	public int getId(ObjectSerializer _serializer) {
		return m_idBySerializer.get(_serializer);
	}

	public ObjectSerializer getSerializerById(byte _type) {
		return m_serializerById.get(_type);
	}
}
