/*
 * Wraps a reflected field for the serializers. It exposes the field's declared type, name and
 * annotations, and reads or writes the field's value on a given instance. Equality and hash code
 * depend only on the wrapped field.
 */
package com.fenvalix.clos;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;

public class ClosFieldInfo {

	private Field m_field;
	
	public ClosFieldInfo(Field _field){
		m_field = _field;
		// The field is made accessible once here, so private fields can be read and set later.
		m_field.setAccessible(true);
	}

	public Class<?> getFieldType() {
		return m_field.getType();
	}

	public <T extends Annotation> T getAnnotation(Class<T> _class) {
		return m_field.getAnnotation(_class);
	}

	public Class<?>[] getClosPossibleTypes() {
		ClosPossibleTypes annotation = m_field.getAnnotation(ClosPossibleTypes.class);
		// Null, not an empty array, means no possible types were declared; DefaultObjectSerializer
		// then expects the value's class to equal the declared field type.
		return annotation == null ? null : annotation.value();
	}
	
	public String getFieldName(){
		return m_field.getName();
	}

	public void setValue(Object _instance, Object _value) throws Exception {
		m_field.set(_instance, _value);
	}
	
	@Override
	public String toString() {
		return m_field.toString();
	}

	public Object getFieldValue(Object _object) throws Exception {
		return m_field.get(_object);
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((m_field == null) ? 0 : m_field.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ClosFieldInfo other = (ClosFieldInfo) obj;
		if (m_field == null) {
			if (other.m_field != null)
				return false;
		} else if (!m_field.equals(other.m_field))
			return false;
		return true;
	}

}
