/*
 * Static helpers for slicing, concatenating and XOR-ing byte arrays, using HexString to turn hex
 * text into bytes.
 */
package com.zalsatro.util;

import java.io.ByteArrayOutputStream;

public class ByteUtil {
	public static byte[] getArr(byte[] src, int offset, int len) {
		byte[] rsp = new byte[len];
		System.arraycopy(src, offset, rsp, 0, len);
		return rsp;
	}

	/**
	 * Each String argument is read as hex, each byte[] is appended as is, and each Integer adds
	 * only its low 8 bits; any other type, including null, is skipped. For example, ("0A0B", new
	 * byte[]{1}, 0x1FF) gives 0A 0B 01 FF.
	 */
	public static byte[] toByteArray(Object... objs) throws Exception {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		for (Object obj : objs) {
			if (String.class.isInstance(obj)) {
				baos.write(HexString.parseHexString(obj.toString()));
			} else if (byte[].class.isInstance(obj)) {
				baos.write((byte[]) obj);
			} else if (Integer.class.isInstance(obj)) {
				baos.write(((Integer) obj).intValue());
			}
		}
		return baos.toByteArray();
	}

	/**
	 * Only arrays of equal length are accepted, and the result has that same length.
	 */
	public static byte[] xor(byte[] a, byte[] b) throws Exception {
		if (a.length != b.length)
			throw new Exception("not the same length");
		return xor(a, 0, b, 0, a.length);
	}

	/**
	 * Reads len bytes from each array starting at its own offset; a range past either array's end
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static byte[] xor(byte[] a, int aOffset, byte[] b, int bOffset,
			int len) {
		byte[] result = new byte[len];
		for (int i = 0; i < len; i++)
			result[i] = (byte) (a[aOffset + i] ^ b[bOffset + i]);
		return result;
	}

	public static void main(String[] args) {
		System.out.println();
	}

}
