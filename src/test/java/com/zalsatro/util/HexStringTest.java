/*
 * Checks the hex, binary and little-endian parsers, the number-to-bytes helpers, and the text and
 * HTML hex dumps down to the exact spacing.
 */
package com.zalsatro.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HexStringTest {

	@Test
	public void hexText() {
		// Lower and upper case hex digits both parse.
		assertArrayEquals(new byte[] { 0x0A, (byte) 0xFF }, HexString.parseHexString("0aFF"));
		// With the flag set, spaces, newlines and tabs are skipped.
		assertArrayEquals(new byte[] { 0x0A, (byte) 0xFF, 1 },
				HexString.parseHexString("0A FF\n\t01", true));
		// An odd number of digits fails.
		assertThrows(StringIndexOutOfBoundsException.class, () -> HexString.parseHexString("0A1"));
		assertEquals("1FA0", HexString.hexifyC(new byte[] { 0x1F, (byte) 0xA0 }));
		// hexify puts 16 bytes on a line and adds no newline after the last one.
		assertEquals("00 01 02 03 04 05 06 07 08 09 0A 0B 0C 0D 0E 0F\n10",
				HexString.hexify(HexString.parseHexString("000102030405060708090A0B0C0D0E0F10")));
		assertEquals("ABCD", HexString.hexifyShort((byte) 0xAB, (byte) 0xCD));
		assertArrayEquals(new byte[] { 1, 0x23, 0x45, 0x67 }, HexString.getInt(0x1234567));
		// Only the low two bytes are kept: 0x12345 gives 23 45.
		assertArrayEquals(new byte[] { 0x23, 0x45 }, HexString.getShort(0x12345));
		// Whitespace is skipped, 01000000 = 0x40, 10000001 = 0x81, and the odd last bit is
		// dropped.
		assertArrayEquals(new byte[] { 0x40, (byte) 0x81 },
				HexString.parseBinString("0100 0000\n1000 0001 1", true));
		// The bytes are reversed to 02 01 and a 00 byte is added in front.
		assertArrayEquals(new byte[] { 0, 2, 1 }, HexString.parseLittleEndianHexString("0102"));
	}

	@Test
	public void dumps() {
		byte[] data = new byte[17];
		data[0] = 'A';
		data[1] = 0x7F;
		data[16] = 'z';
		// 0x7F and zero bytes show as dots, and the short last row is padded so that its text
		// column lines up with the full row.
		assertEquals("0000:  41 7F" + " 00".repeat(14) + "  A" + ".".repeat(15) + "\n"
				+ "0010:  7A " + "   ".repeat(15) + " z" + " ".repeat(15) + "\n", HexString.dump(data));

		String html = HexString.dumpHtml(HexString.parseHexString("263C3E61"));
		assertTrue(html, html.contains(">26 3C 3E 61 " + "   ".repeat(12) + "</TD>"));
		// '&', '<' and '>' show as dots in the text column, so they are never written as markup.
		assertTrue(html, html.contains(">...a" + " ".repeat(12) + "</TD>"));

		// A true flag marks its byte in red in both the hex and the text column.
		html = HexString.dumpHtml(new byte[] { 'A', 'B' }, new boolean[] { false, true });
		assertTrue(html, html.startsWith("<font face=\"courier\">0000:  <B>41 <font color=\"red\">42 </font>"));
		assertTrue(html, html.contains(" A<font color=\"red\">B</font> "));
	}
}
