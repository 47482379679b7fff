/*
 * Builds a shared stream factory and serializer repository, and creates the serializer and
 * deserializer lazily on first request. Each getter also registers its new instance with the
 * repository, because nested objects are handed back to it through the object serializer. Later
 * calls return the same instance.
 */
package com.fenvalix.clos;

import com.fenvalix.clos.serializers.SerializerRepository;
import com.fenvalix.clos.streams.ClosStreamFactory;
import com.fenvalix.clos.streams.VarIntClosStreamFactory;

public class ClosContext {

	private ClosStreamFactory m_streamFactory;

	private DefaultCloDeserializer m_deserializer;

	private DefaultCloSerializer m_serializer;

	private SerializerRepository m_repository;

	public ClosContext() {
		m_streamFactory = new VarIntClosStreamFactory();
		m_repository = new SerializerRepository();
	}

	public CloSerializer getSerializer() {
		if (m_serializer == null) {
			m_serializer = new DefaultCloSerializer(m_repository, m_streamFactory);
			m_repository.setSerializer(m_serializer);
		}
		return m_serializer;
	}

	public CloDeserializer getDeserializer() {
		if (m_deserializer == null) {
			m_deserializer = new DefaultCloDeserializer(m_repository, m_streamFactory);
			m_repository.setDerializer(m_deserializer);
		}
		return m_deserializer;
	}

}
