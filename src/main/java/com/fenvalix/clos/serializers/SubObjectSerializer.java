/*
 * Lets value serializers write nested objects through the top-level serializer.
 */
package com.fenvalix.clos.serializers;

import com.fenvalix.clos.streams.ClosDataOutput;

public interface SubObjectSerializer {
	
	void serialize(Object _object, ClosDataOutput _dout) throws Exception;

}
