package com.fenvalix.clos.streams;

import java.io.DataOutput;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Writes Clos primitives to a DataOutput delegate in a compact form: shorts, ints and longs as
 * zigzag varints, floats and doubles with their bytes reversed, and strings as a varint byte count
 * plus UTF-8. An 8-byte scratch buffer is reused for the float and double byte swaps, so one
 * instance should not be shared across threads. VarIntClosDataInputStream reverses each step.
 */
public class VarIntClosDataOutputStream implements ClosDataOutput
{
	private static final String ENCODING = "UTF-8";

	private ByteBuffer m_buffer = ByteBuffer.allocate(8);

	private DataOutput m_delegate;

	public VarIntClosDataOutputStream(DataOutput delegate)
	{
		m_delegate = delegate;
	}

	@Override
	public void writeBoolean(boolean value) throws IOException
	{
		m_delegate.writeBoolean(value);
	}

	@Override
	public void writeByte(int value) throws IOException
	{
		m_delegate.writeByte(value);
	}

	@Override
	public void writeShort(int value) throws IOException
	{
		writeVarInt32(value);
	}

	@Override
	public void writeInt(int value) throws IOException
	{
		writeVarInt32(value);
	}

	@Override
	public void writeLong(long value) throws IOException
	{
		writeVarInt64(value);
	}

	@Override
	public void writeFloat(float value) throws IOException
	{
		// The float is stored big-endian and read back little-endian, and DataOutput then writes
		// that int big-endian, so the float's bytes reach the stream in little-endian order.
		m_buffer.order(ByteOrder.BIG_ENDIAN);
		m_buffer.putFloat(0, value);
		m_buffer.order(ByteOrder.LITTLE_ENDIAN);
		m_delegate.writeInt(m_buffer.getInt(0));
	}

	@Override
	public void writeDouble(double value) throws IOException
	{
		m_buffer.order(ByteOrder.BIG_ENDIAN);
		m_buffer.putDouble(0, value);
		m_buffer.order(ByteOrder.LITTLE_ENDIAN);
		m_delegate.writeLong(m_buffer.getLong(0));
	}

	@Override
	public void writeString(String value) throws IOException
	{
		// The prefix counts UTF-8 bytes, not chars, since the reader allocates by byte count.
		byte[] bytes = value.getBytes(ENCODING);
		writeVarInt32(bytes.length);
		m_delegate.write(bytes);
	}

	public void writeVarInt32(int value) throws IOException
	{
		// Zigzag maps signed to unsigned so small negatives stay short: 0→0, -1→1, 1→2, 300→600.
		int i = (value << 1) ^ (value >> 31);

		// Emits 7 bits per byte, low group first, with bit 7 set while more remain; 600 becomes
		// 0xD8 then 0x04.
		while ((i & ~0x7F) != 0)
		{
			m_delegate.writeByte((i & 0x7f) | 0x80);
			i >>>= 7;
		}

		m_delegate.writeByte(i);
	}

	public void writeVarInt64(long value) throws IOException
	{
		// Same zigzag mapping as the 32-bit form, using the sign bit at position 63.
		long i = (value << 1) ^ (value >> 63);

		while ((i & ~0x7FL) != 0)
		{
			m_delegate.writeByte((int) ((i & 0x7f) | 0x80));
			i >>>= 7;
		}

		m_delegate.writeByte((int) i);
	}
}
