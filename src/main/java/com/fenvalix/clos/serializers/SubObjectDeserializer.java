/*
 * Lets value serializers read nested objects through the top-level deserializer.
 */
package com.fenvalix.clos.serializers;

import com.fenvalix.clos.streams.ClosDataInput;

public interface SubObjectDeserializer {

	<T> T deserialize(ClosDataInput _din, Class<T> _type) throws Exception;

}
