package com.fenvalix.clos.streams;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Wraps raw streams in DataInputStream and DataOutputStream and hands them to the VarInt reader
 * and writer, so both sides share one encoding.
 */
public class VarIntClosStreamFactory implements ClosStreamFactory {

	@Override
	public ClosDataInput createDataInput(InputStream inputStream) {
		// Each call creates a new wrapper, and its scratch buffer belongs to that wrapper alone.
		return new VarIntClosDataInputStream(new DataInputStream(inputStream));
	}

	@Override
	public ClosDataOutput createDataOutput(OutputStream outputStream) {
		return new VarIntClosDataOutputStream(new DataOutputStream(outputStream));
	}

}
