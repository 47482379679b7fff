/*
 * Reads one object of a given root-annotated class from a stream.
 */
package com.fenvalix.clos;

import java.io.InputStream;

public interface CloDeserializer {
	
	<T> T deserializeObject(InputStream _in, Class<T> _clazz) throws Exception;

}
