/*
 * Converts between Base64 text and raw bytes or hex strings, using the JDK-internal sun.misc
 * encoder and decoder for Base64 and HexString for the hex side.
 */
package com.zalsatro.util;

import java.io.IOException;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

public class Base64 {

	public static String encode(String hexStr) {
		return encode(HexString.parseHexString(hexStr));
	}

	public static String encode(byte[] buf) {
		return new BASE64Encoder().encode(buf);
	}

	public static byte[] decode(String s) throws IOException {
		return new BASE64Decoder().decodeBuffer(s);
	}

	/**
	 * The hex result is uppercase with no separators, e.g. "AAE=" gives "0001".
	 */
	public static String decodeToHexStr(String s) throws IOException {
		return HexString.hexifyC(decode(s));
	}

}
