/*
 * Checks the Clos format end to end. An object with one annotated field of each supported kind is
 * written and read back. A class that knows only some element ids reads the same bytes. A stream
 * whose root id or protocol version does not match is refused. The read helper deserializes raw
 * bytes with a fresh ClosContext on each call, so no reader state carries over between reads.
 */
package com.fenvalix.clos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.fenvalix.unityApp.util.ClosHelper;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ClosTest
{
	public enum Colour { RED, GREEN, BLUE }

	/**
	 * Part's only element is private, so the round trip shows that private annotated fields are
	 * written and read too.
	 */
	public static class Part
	{
		@ClosElement(id = 1)
		private String name;
	}

	public static class Tag
	{
		@ClosElement(id = 1)
		public long number;
	}

	@ClosRootElement(id = 42)
	public static class Everything
	{
		@ClosElement(id = 1) public boolean flag;
		@ClosElement(id = 2) public float ratio;
		@ClosElement(id = 3) public double precise;
		@ClosElement(id = 4) public byte small;
		@ClosElement(id = 5) public short medium;
		@ClosElement(id = 6) public int count;
		@ClosElement(id = 7) public long big;
		@ClosElement(id = 8) public String text;
		@ClosElement(id = 9) public Colour colour;
		@ClosElement(id = 10) @ClosPossibleTypes({ Part.class, Tag.class }) public List<Object> parts;
		@ClosElement(id = 11) public Part part;
	}

	/** Reads what Everything writes, knowing only two of its fields. */
	@ClosRootElement(id = 42)
	public static class Few
	{
		/**
		 * Few shares root id 42 with Everything, so the reader accepts Everything's bytes; ids 6
		 * and 11 match Everything's count and part.
		 */
		@ClosElement(id = 6) public int count;
		@ClosElement(id = 11) public Part part;
	}

	/**
	 * Elsewhere has no elements and root id 43, so its whole stream is short enough to compare
	 * byte for byte, and a reader expecting 42 refuses it.
	 */
	@ClosRootElement(id = 43)
	public static class Elsewhere
	{
	}

	/**
	 * Values sit at the edges: a negative byte, a short above 255, an int below -65535,
	 * Long.MIN_VALUE, a huge negative double and a non-ASCII string, so any width or sign slip in
	 * the encoding shows after the round trip.
	 */
	private static Everything everything()
	{
		Everything value = new Everything();
		value.flag = true;
		value.ratio = 1.5f;
		value.precise = -2.25e100;
		value.small = -7;
		value.medium = 300;
		value.count = -70000;
		value.big = Long.MIN_VALUE;
		value.text = "héllo";
		value.colour = Colour.BLUE;
		Tag tag = new Tag();
		tag.number = 5;
		value.parts = new ArrayList<Object>(Arrays.asList(part(new Part(), "a"), tag));
		value.part = part(new Part(), "c");
		return value;
	}

	private static Part part(Part part, String name)
	{
		part.name = name;
		return part;
	}

	/**
	 * Reads raw bytes rather than Base64 text, so tests can feed streams they have built or
	 * altered by hand.
	 */
	private static <T> T read(byte[] data, Class<T> type) throws Exception
	{
		return new ClosContext().getDeserializer().deserializeObject(new ByteArrayInputStream(data), type);
	}

	@Test
	public void annotatedObjectRoundTrips() throws Exception
	{
		Everything back = ClosHelper.deserializeFromBase64(ClosHelper.serializeToBase64(everything()), Everything.class);
		assertEquals(true, back.flag);
		assertEquals(1.5f, back.ratio, 0);
		assertEquals(-2.25e100, back.precise, 0);
		assertEquals(-7, back.small);
		assertEquals(300, back.medium);
		assertEquals(-70000, back.count);
		assertEquals(Long.MIN_VALUE, back.big);
		assertEquals("héllo", back.text);
		assertEquals(Colour.BLUE, back.colour);
		assertEquals("a", ((Part) back.parts.get(0)).name);
		assertEquals(5, ((Tag) back.parts.get(1)).number);
		assertEquals("c", back.part.name);
	}

	@Test
	public void unknownFieldsAreSkipped() throws Exception
	{
		// Everything's bytes carry ids 1 to 11, but Few declares only 6 and 11. The reader must
		// step over the other nine elements, the enum and the mixed list among them, and still
		// land on count and part.
		Few few = read(ClosHelper.serialize(everything()), Few.class);
		assertEquals(-70000, few.count);
		assertEquals("c", few.part.name);
	}

	@Test
	public void otherProtocolVersionOrRootIdIsRefused() throws Exception
	{
		byte[] data = ClosHelper.serialize(new Elsewhere());
		// An empty root is three bytes: the protocol version first, then two bytes the test pins
		// exactly.
		assertArrayEquals(new byte[] { ClosVersionInfo.PROTOCOL_VERSION, 86, -1 }, data);
		// The stream's root id, 43, differs from Everything's 42, and the reader rejects it with
		// IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> read(data, Everything.class));
		// Only the first byte changes and Elsewhere's root id still matches, so this refusal can
		// come only from the version byte.
		data[0] = ClosVersionInfo.PROTOCOL_VERSION + 1;
		assertThrows(UnsupportedProtocolVersionException.class, () -> read(data, Elsewhere.class));
	}
}
