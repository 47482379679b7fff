package com.fenvalix.clos.streams;

import java.io.IOException;

/**
 * Read side of ClosDataOutput: each read takes back what the matching write wrote.
 */
public interface ClosDataInput
{
	public boolean readBoolean() throws IOException;
	public byte readByte() throws IOException;
	public short readShort() throws IOException;
	public int readInt() throws IOException;
	public long readLong() throws IOException;
	public float readFloat() throws IOException;
	public double readDouble() throws IOException;
	
	public String readString() throws IOException;
}
