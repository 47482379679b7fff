/*
 * Builds a matching ClosDataInput and ClosDataOutput over raw streams, so reader and writer
 * encodings can be swapped together.
 */
package com.fenvalix.clos.streams;

import java.io.InputStream;
import java.io.OutputStream;

public interface ClosStreamFactory {
	public ClosDataInput createDataInput(InputStream inputStream);
	public ClosDataOutput createDataOutput(OutputStream outputStream);
}
