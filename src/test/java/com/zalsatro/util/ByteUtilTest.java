/*
 * Checks the byte helpers: slicing, joining mixed values, xor, Base64 in both directions including
 * hex input and output, and the date stamp in both text and byte form.
 */
package com.zalsatro.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;

public class ByteUtilTest {

	@Test
	public void byteArrays() throws Exception {
		assertArrayEquals(new byte[] { 2, 3 }, ByteUtil.getArr(new byte[] { 1, 2, 3, 4 }, 1, 2));
		// Arguments are joined in order: "0102" is read as hex and gives 01 02, the array gives
		// 03, and 0x104 adds only its low byte 04.
		assertArrayEquals(new byte[] { 1, 2, 3, 4 },
				ByteUtil.toByteArray("0102", new byte[] { 3 }, 0x104, 5L, null));
		// 0x3C ^ 0x33 = 0x0F and 0x55 ^ 0x55 = 0, byte by byte.
		assertArrayEquals(new byte[] { 0x0F, 0 },
				ByteUtil.xor(new byte[] { 0x3C, 0x55 }, new byte[] { 0x33, 0x55 }));
		// Arrays of different length are rejected.
		assertThrows(Exception.class, () -> ByteUtil.xor(new byte[1], new byte[2]));
	}

	@Test
	public void base64() throws Exception {
		// The string is read as hex, giving bytes 00 FF, and two bytes encode to three characters
		// plus one '=' pad.
		assertEquals("AP8=", Base64.encode("00FF"));
		assertEquals("YWJj", Base64.encode("abc".getBytes("US-ASCII")));
		assertArrayEquals("abc".getBytes("US-ASCII"), Base64.decode("YWJj"));
		assertEquals("00FF", Base64.decodeToHexStr("AP8="));
		byte[] buf = new byte[100];
		for (int i = 0; i < buf.length; i++)
			buf[i] = (byte) (i * 7);
		String enc = Base64.encode(buf);
		assertArrayEquals(buf, Base64.decode(enc));
		// 100 bytes encode to 136 characters, and decoding must skip a CRLF placed after the first
		// 76.
		assertArrayEquals(buf, Base64.decode(enc.substring(0, 76) + "\r\n" + enc.substring(76)));
	}

	@Test
	public void timestamp() {
		String today = LocalDate.now().format(DateTimeFormatter.ofPattern("yyMMdd"));
		assertEquals(today, DateUtil.getTimestamp("yyMMdd"));
		// The six date digits read as hex give three bytes, one per two-digit field.
		assertArrayEquals(HexString.parseHexString(today), DateUtil.getTimestampArr("yyMMdd"));
	}
}
