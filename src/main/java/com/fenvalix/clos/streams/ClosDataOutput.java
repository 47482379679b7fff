/*
 * Defines the primitive writes that serializers call, so the bytes on the wire are decided by
 * whichever implementation is plugged in, such as VarIntClosDataOutputStream.
 */
package com.fenvalix.clos.streams;

import java.io.IOException;

public interface ClosDataOutput
{
	public void writeBoolean(boolean value) throws IOException;
	/**
	 * Byte and short values arrive widened to int; how many of their bits are kept is up to the
	 * implementation.
	 */
	public void writeByte(int value) throws IOException;
	public void writeShort(int value) throws IOException;
	public void writeInt(int value) throws IOException;
	public void writeLong(long value) throws IOException;
	public void writeFloat(float value) throws IOException;
	public void writeDouble(double value) throws IOException;
	
	/**
	 * The implementation chooses how the string's length and characters are framed; the VarInt one
	 * writes a varint byte count and then UTF-8 bytes.
	 */
	public void writeString(String value) throws IOException;
}
