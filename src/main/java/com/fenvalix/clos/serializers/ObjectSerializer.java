/*
 * Encodes one kind of value: serialize writes it, unserialize rebuilds it using the field's
 * metadata, and skip consumes it unread.
 */
package com.fenvalix.clos.serializers;

import com.fenvalix.clos.ClosFieldInfo;
import com.fenvalix.clos.streams.ClosDataInput;
import com.fenvalix.clos.streams.ClosDataOutput;

public interface ObjectSerializer {
	
	void serialize(ClosFieldInfo _field, ClosDataOutput _stream, Object _object) throws Exception;

	Object unserialize(ClosFieldInfo _field, ClosDataInput _stream) throws Exception;

	void skip(ClosDataInput _stream) throws Exception;
	
}
