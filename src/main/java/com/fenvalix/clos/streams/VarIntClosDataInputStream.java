package com.fenvalix.clos.streams;

import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Decodes the format written by VarIntClosDataOutputStream: booleans and bytes pass straight
 * through, shorts, ints and longs are zigzag varints, floats and doubles are byte-reversed IEEE
 * values, and strings are a varint byte count followed by UTF-8. Reads go through a DataInput
 * delegate, and an 8-byte scratch buffer is reused for the float and double byte swaps, so one
 * instance should not be read from two threads at once.
 */
public class VarIntClosDataInputStream implements ClosDataInput
{
	private static final String ENCODING = "UTF-8";

	private static final int READ_CHUNK_SIZE = 8192;

	/**
	 * Scratch space for reversing float and double bytes; eight bytes holds the larger of the two.
	 */
	private ByteBuffer m_buffer = ByteBuffer.allocate(8);

	private DataInput m_delegate;

	public VarIntClosDataInputStream(DataInput delegate)
	{
		m_delegate = delegate;
	}

	@Override
	public boolean readBoolean() throws IOException
	{
		return m_delegate.readBoolean();
	}

	@Override
	public byte readByte() throws IOException
	{
		return m_delegate.readByte();
	}

	@Override
	public short readShort() throws IOException
	{
		// Truncates to the low 16 bits, so a varint written from a larger int loses its high bits.
		return (short) readVarInt32();
	}

	@Override
	public int readInt() throws IOException
	{
		return readVarInt32();
	}

	@Override
	public long readLong() throws IOException
	{
		return readVarInt64();
	}

	@Override
	public float readFloat() throws IOException
	{
		// The delegate reads big-endian; putting that int in little-endian order reverses its
		// bytes, undoing the reversal the writer applied.
		m_buffer.order(ByteOrder.LITTLE_ENDIAN);
		m_buffer.putInt(0, m_delegate.readInt());
		m_buffer.order(ByteOrder.BIG_ENDIAN);
		return m_buffer.getFloat(0);
	}

	@Override
	public double readDouble() throws IOException
	{
		m_buffer.order(ByteOrder.LITTLE_ENDIAN);
		m_buffer.putLong(0, m_delegate.readLong());
		m_buffer.order(ByteOrder.BIG_ENDIAN);
		return m_buffer.getDouble(0);
	}

	@Override
	public String readString() throws IOException
	{
		int length = readVarInt32();
		// A varint can decode to a negative number, which cannot be a byte count.
		if (length < 0)
		{
			throw new IOException("Invalid string length: " + length);
		}
		// Short strings are read in one exact-size array.
		if (length <= READ_CHUNK_SIZE)
		{
			byte[] bytes = new byte[length];
			m_delegate.readFully(bytes);
			return new String(bytes, ENCODING);
		}
		// Longer strings are copied in 8192-byte chunks, so memory grows only as bytes actually
		// arrive rather than being allocated upfront from the declared length.
		ByteArrayOutputStream out = new ByteArrayOutputStream(READ_CHUNK_SIZE);
		byte[] chunk = new byte[READ_CHUNK_SIZE];
		int remaining = length;
		while (remaining > 0)
		{
			int count = Math.min(remaining, chunk.length);
			m_delegate.readFully(chunk, 0, count);
			out.write(chunk, 0, count);
			remaining -= count;
		}
		return out.toString(ENCODING);
	}

	public int readVarInt32() throws IOException
	{
		int value = 0;

		// Starting at -1 sets bit 7, so the loop body runs at least once.
		int b = -1;

		int shift = 0;
		// Each byte adds its low 7 bits, lowest group first, and bit 7 says more bytes follow; the
		// bytes D8 04 give 0x58 | (4 << 7) = 600.
		while ((b & 0x80) != 0)
		{
			b = readByte();
			value |= (b & 0x7F) << shift;
			shift += 7;
		}

		// Zigzag decode: 600 gives 300 ^ 0 = 300, and 1 gives 0 ^ -1 = -1.
		return (value >>> 1) ^ -(value & 1);
	}

	public long readVarInt64() throws IOException
	{
		long value = 0;

		int b = -1;

		int shift = 0;
		while ((b & 0x80) != 0)
		{
			b = readByte();
			// Widening to long before shifting keeps groups past bit 31 from being lost.
			value |= (long) (b & 0x7F) << shift;
			shift += 7;
		}

		return (value >>> 1) ^ -(value & 1);
	}

}
