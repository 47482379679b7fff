/*
 * Writes one root-annotated object and its tagged fields to a stream.
 */
package com.fenvalix.clos;

import java.io.OutputStream;

public interface CloSerializer {
	
	void serializeObject(Object _object, OutputStream _out) throws Exception;

}
