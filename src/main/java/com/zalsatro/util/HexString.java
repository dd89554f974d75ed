/*
 * Converts between bytes and text. It writes compact or spaced uppercase hex and builds text and
 * HTML hex dumps with an offset column and an ASCII column. It also parses hex and binary strings
 * back to bytes and packs ints into big-endian arrays. All hex output takes its digits from
 * hexChars, and each dump shows 16 bytes per row.
 */
package com.zalsatro.util;

public class HexString {
	/** 16 element array of characters used to convert a byte into hex format **/
	protected static final String[] hexChars = { "0", "1", "2", "3", "4", "5",
			"6", "7", "8", "9", "A", "B", "C", "D", "E", "F" };

	public static String dump(byte[] data) {
		return dump(data, 0, data.length);
	}

	public static String dumpHtml(byte[] data) {
		return dumpHtml(data, 0, data.length);
	}

	/**
	 * Builds an HTML table with one row per 16 bytes: offset, hex and ASCII cells. &, < and > show
	 * as '.' so they cannot break the markup. Cells past the array end are blank.
	 */
	public static String dumpHtml(byte[] data, int offset, int len) {
		if (data == null)
			return "null";

		char[] ascii = new char[16];
		int b;
		StringBuffer out = new StringBuffer(256);

		out.append("<table>");
		for (int i = offset; i < offset + len;) {
			out.append("<TR>");
			out.append("<TD style='font-family:\"Courier New\";color:blue;font-weight:bolder;'>");
			// The offset prints as four digits from its low 16 bits, e.g. 0x1230 gives "1230" and
			// 0x11230 also gives "1230".
			out.append(hexify((i >>> 8) & 0xff));
			out.append(hexify(i & 0xff));
			out.append("</TD>");
			out.append("<TD style='font-family:\"Courier New\";color:black;'>");
			for (int j = 0; j < 16; j++, i++) {
				if (i < data.length) {
					b = data[i] & 0xff;
					out.append(hexify(b)).append(' ');
					ascii[j] = ((b >= 0x20) && (b < 0x7f) && (b != 0x26)
							&& (b != 0x3C) && (b != 0x3E)) ? (char) b : '.';
				} else {
					out.append("   ");
					ascii[j] = ' ';
				}
			}
			out.append("</TD>");
			out.append("<TD style='font-family:\"Courier New\";color:rgb(00,00,200);'>");
			out.append(ascii);
			out.append("</TD>");
			out.append("</TR>\n");
		}
		out.append("</table>");
		return out.toString();
	}

	public static String hexifyCompact(byte[] data) {
		return hexifyC(data, 0, data.length);
	}

	public static String hexifyC(byte[] data) {
		return hexifyC(data, 0);
	}

	public static String hexifyC(byte[] data, int offset) {
		return hexifyC(data, offset, data.length - offset);
	}

	/**
	 * Uppercase, no separators, e.g. {0x0A, (byte) 0xFF} gives "0AFF". The & 0x0f mask removes the
	 * sign extension that >> 4 adds for negative bytes. A null array gives the text "null".
	 */
	public static String hexifyC(byte[] data, int offset, int len) {
		if (data == null)
			return "null";

		StringBuffer out = new StringBuffer(256);
		for (int i = 0; i < len; i++) {
			out.append(hexChars[(data[offset + i] >> 4) & 0x0f]);
			out.append(hexChars[data[offset + i] & 0x0f]);
		}
		return out.toString();
	}

	/**
	 * Each line looks like "0010:  41 42 ... AB": offset, hex bytes, then printable ASCII, with
	 * '.' for control and high bytes.
	 */
	public static String dump(byte[] data, int offset, int len) {
		if (data == null)
			return "null";

		char[] ascii = new char[16];
		int b;
		StringBuffer out = new StringBuffer(256);

		for (int i = offset; i < offset + len;) {
			out.append(hexify((i >>> 8) & 0xff));
			out.append(hexify(i & 0xff));
			out.append(":  ");
			for (int j = 0; j < 16; j++, i++) {
				if (i < data.length) {
					b = data[i] & 0xff;
					out.append(hexify(b)).append(' ');
					ascii[j] = (b >= 0x20) && (b < 0x7f) ? (char) b : '.';
				} else {
					out.append("   ");
					ascii[j] = ' ';
				}
			}
			out.append(' ').append(ascii).append("\n"); // ascii
		}
		return out.toString();
	}

	/**
	 * Dumps the whole array and wraps each byte whose effect entry is true in red font tags, in
	 * both the hex and ASCII parts. effect must be at least as long as data.
	 */
	public static String dumpHtml(byte[] data, boolean[] effect) {
		if (data == null)
			return "null";

		StringBuffer ascii = new StringBuffer(256);
		int b;
		StringBuffer out = new StringBuffer(256);

		out.append("<font face=\"courier\">");
		for (int i = 0; i < data.length;) {
			out.append(hexify((i >>> 8) & 0xff));
			out.append(hexify(i & 0xff));
			out.append(":  ");
			out.append("<B>");
			for (int j = 0; j < 16; j++, i++) {
				if (i < data.length) {
					b = data[i] & 0xff;
					if (effect[i]) {
						out.append("<font color=\"red\">");
						ascii.append("<font color=\"red\">");
					}
					out.append(hexify(b)).append(' ');
					ascii.append(((b >= 0x20) && (b < 0x7f) && (b != 0x26)
							&& (b != 0x3C) && (b != 0x3E)) ? (char) b : '.');
					if (effect[i]) {
						out.append("</font>");
						ascii.append("</font>");
					}
				} else {
					out.append("   ");
					ascii.append(" ");
				}
			}
			out.append("</B>");
			out.append(' ').append(ascii).append("<br>\n"); // ascii
			// Clears the ASCII column for the next 16-byte row.
			ascii.setLength(0);
		}
		out.append("</font>");
		return out.toString();
	}

	/**
	 * Separates bytes with spaces and ends each group of 16 with a newline. After the newline n is
	 * 0, so the 17th byte has no leading space: "...FF\n10".
	 */
	public static String hexify(byte[] data) {
		if (data == null)
			return "null";

		StringBuffer out = new StringBuffer(256);
		int n = 0;
		for (int i = 0; i < data.length; ++i) {
			if (n > 0)
				out.append(' ');
			out.append(hexChars[(data[i] >> 4) & 0x0F]);
			out.append(hexChars[data[i] & 0x0F]);
			if (++n == 16) {
				out.append('\n');
				n = 0;
			}
		}

		return out.toString();
	}

	/**
	 * Uses only the low 8 bits, e.g. 0x1AB gives "AB".
	 */
	public static String hexify(int val) {
		return hexChars[(val & 0xff & 0xF0) >>> 4] + hexChars[(val & 0xF)];
	}

	public static String hexifyByte(int val) {
		return hexChars[(val & 0xF0) >>> 4] + hexChars[(val & 0xF)];
	}

	public static String hexifyShort(byte a, byte b) {
		return hexifyShort(a & 0xff, b & 0xff);
	}

	/**
	 * Four digits from the low 16 bits, e.g. 0x12345 gives "2345".
	 */
	public static String hexifyShort(int val) {
		return hexChars[(val & 0xffff & 0xF000) >>> 12]
				+ hexChars[(val & 0xfff & 0x0F00) >>> 8]
				+ hexChars[(val & 0xff & 0x00F0) >>> 4] + hexChars[val & 0xF];
	}

	/**
	 * a is the high byte: (0x12, 0x34) gives "1234".
	 */
	public static String hexifyShort(int a, int b) {
		return hexifyShort(((a & 0xff) << 8) + (b & 0xff));
	}

	/**
	 * Big-endian, most significant byte first: 0x1234567 gives 01 23 45 67.
	 */
	public static byte[] getInt(int val) {
		byte[] d = new byte[4];
		for (int i = 0; i < d.length; i++) {
			d[i] = (byte) ((val >> (8 * (3 - i))) & 0xff);

		}
		return d;

	}

	/**
	 * Keeps only the low 16 bits, high byte first.
	 */
	public static byte[] getShort(int val) {
		byte[] d = new byte[2];
		d[0] = (byte) ((val >> 8) & 0xff);
		d[1] = (byte) ((val) & 0xff);

		return d;

	}

	public static byte[] parseHexString(String byteString) {
		return parseHexString(byteString, false);
	}

	/**
	 * Reads two digits per byte, in either case: "0aFF" gives {0x0A, (byte) 0xFF}. The length must
	 * be even, or the last substring throws. removeBlank strips only spaces, newlines and tabs.
	 */
	public static byte[] parseHexString(String byteString, boolean removeBlank) {
		if (removeBlank)
			byteString = byteString.replaceAll("[ \n\t]", "");
		byte[] result = new byte[byteString.length() / 2];
		for (int i = 0; i < byteString.length(); i += 2) {
			String toParse = byteString.substring(i, i + 2);
			result[i / 2] = (byte) (Integer.parseInt(toParse, 16));
		}
		return result;
	}

	/**
	 * Reads eight bits per byte, e.g. "01000000" gives 0x40; bits past the last full group of
	 * eight are ignored.
	 */
	public static byte[] parseBinString(String binString, boolean removeBlank) {

		if (removeBlank)
			binString = binString.replaceAll("[ \n\t]", "");
		byte[] result = new byte[binString.length() / 8];
		for (int i = 0; i < result.length; i += 1) {
			String toParse = binString.substring(i * 8, i * 8 + 8);
			result[i] = (byte) (Integer.parseInt(toParse, 2));
		}
		return result;

	}

	/**
	 * Reverses the byte order into an array one byte longer whose first byte is 0. For "0102",
	 * length 4 gives size 3: "01" goes to index 2 and "02" to index 1, so the result is {00, 02,
	 * 01}.
	 */
	public static byte[] parseLittleEndianHexString(String byteString) {
		byte[] result = new byte[byteString.length() / 2 + 1];
		for (int i = 0; i < byteString.length(); i += 2) {
			String toParse = byteString.substring(i, i + 2);
			result[(byteString.length() - i) / 2] = (byte) (Integer.parseInt(
					toParse, 16));
		}
		result[0] = 0;
		return result;
	}

	/**
	 * Prints dumps of a sample int and two sample bit strings.
	 */
	public static void main(String[] args) {

		System.out.println(HexString.dump(HexString.getInt(0x1234567)));
		System.out
				.println(HexString.dump(HexString.parseBinString("01000000",
						true)));
		System.out
				.println(HexString
						.dump(HexString
								.parseBinString(
										"1001000110010100010010100101110011111101110010111100011110010110",
										true)));
	}

}
