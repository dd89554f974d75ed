/*
 * Reads and writes DER tag-length-value data. The parsing constructor walks one level of TLV items
 * and groups their contents by tag in a map. Nested items are parsed only when getDERObject is
 * called on a tag. The add methods append encoded items to a separate output buffer that
 * toByteArray returns, so a parsed object's toByteArray holds only what add wrote later.
 */
package com.zalsatro.util;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class DERObject {
	static transient Logger logger = Logger.getLogger(DERObject.class);

	/**
	 * Output buffer filled only by the add methods.
	 */
	ByteArrayOutputStream data;
	/**
	 * Read cursor into the input array, moved forward by getObjectTag, getObjectLength and the
	 * constructor's copy of each value.
	 */
	int dataInOffset;
	/**
	 * Maps an uppercase hex tag to the contents of every item with that tag, in input order; only
	 * the parsing constructor creates it, so get methods need a parsed instance.
	 */
	HashMap<String, ArrayList<byte[]>> mapObject = null;

	public DERObject() {
		data = new ByteArrayOutputStream();
		dataInOffset = 0;
	}

	/**
	 * For input 30 03 02 01 05, the result is one entry, "30" mapped to [02 01 05]; the inner
	 * INTEGER stays unparsed. A length that runs past the input end makes arraycopy throw.
	 */
	public DERObject(byte[] dataIn) throws Exception {
		data = new ByteArrayOutputStream();
		this.dataInOffset = 0;
		this.mapObject = new HashMap<String, ArrayList<byte[]>>();
		while (dataInOffset < dataIn.length) {
			String tag = getObjectTag(dataIn);
			int length = getObjectLength(dataIn);
			byte[] obj = new byte[length];
			System.arraycopy(dataIn, dataInOffset, obj, 0, length);
			dataInOffset += length;

			ArrayList<byte[]> al = mapObject.get(tag);
			if (al == null) {
				al = new ArrayList<byte[]>();
				mapObject.put(tag, al);
			}
			al.add(obj);
		}
	}

	/***
	 * returns the content of the first object with the given tag.
	 **/
	public byte[] getObject(String tag) {
		return getObject(tag, 0, false);
	}

	/**
	 * index picks among items with the same tag. unsigned drops one leading 0x00, e.g. INTEGER
	 * content 00 C3 becomes C3. A tag that is absent makes the map return null, and the call then
	 * throws NullPointerException.
	 */
	public byte[] getObject(String tag, int index, boolean unsigned) {
		byte[] r = mapObject.get(tag).get(index);
		if (unsigned && r[0] == 0) {
			byte[] t = new byte[r.length - 1];
			System.arraycopy(r, 1, t, 0, t.length);
			r = t;
		}
		return r;
	}

	public ArrayList getObjectList(String tag) {
		return mapObject.get(tag);
	}

	/**
	 * Parses the first item's content with this tag as a new item sequence, for constructed types
	 * such as SEQUENCE.
	 */
	public DERObject getDERObject(String tag) throws Exception {
		return new DERObject(getObject(tag));
	}

	public byte[] toByteArray() {
		return data.toByteArray();
	}

	public void add(String tag, DERObject value) throws Exception {
		this.add(HexString.parseHexString(tag), value.toByteArray());
	}

	public void add(String tag, String value) throws Exception {
		this.add(HexString.parseHexString(tag), HexString.parseHexString(value));
	}

	public void add(String tag, byte[] value) throws Exception {
		add(HexString.parseHexString(tag), value);
	}

	public void add(byte tag, byte[] value) throws Exception {
		add(new byte[] { tag }, value);
	}

	/**
	 * A null or empty value writes just the tag and a single 00 length byte.
	 */
	public void add(byte[] tag, byte[] value) throws Exception {
		data.write(tag);
		data.write(getLength(value));
		if (value != null && value.length > 0)
			data.write(value);
	}

	/**
	 * Gives the DER length octets: 0x7F gives 7F, 0x80 gives 81 80, and 0x1234 gives 82 12 34.
	 * Values of 0x10000 bytes or more throw.
	 */
	byte[] getLength(byte[] value) throws Exception {
		int l = value == null ? 0 : value.length;
		byte[] len;
		if (l < 0x80) {
			len = new byte[1];
			len[0] = (byte) l;
		} else if (l < 0x100) {
			len = new byte[2];
			len[0] = (byte) 0x81;
			len[1] = (byte) l;
		} else if (l < 0x10000) {
			len = new byte[3];
			len[0] = (byte) 0x82;
			len[1] = (byte) (l / 0x100);
			len[2] = (byte) (l % 0x100);
		} else {
			throw new Exception("value with length>0x10000 not yet implemented");
		}
		return len;
	}

	/**
	 * Gives the tag bytes as uppercase hex and moves the cursor past them. For example, 1F 81 01
	 * reads three bytes and gives "1F8101".
	 */
	String getObjectTag(byte[] dataIn) {
		int len = 1;
		// low 5 bits all set: high-tag-number form, the following bytes
		// belong to the tag as long as bit 8 of the previous one is set
		if ((0x1F & dataIn[dataInOffset]) == 0x1F) {
			do {
				len++;
			} while (((dataIn[dataInOffset + len - 1]) & 0x80) == 0x80);
		}
		String tag = HexString.hexifyC(dataIn, dataInOffset, len);
		dataInOffset += len;
		return tag;
	}

	/**
	 * 05 gives 5 and moves the cursor one byte; 82 01 00 gives 256 and moves it three. A first
	 * byte of 0x80 gives length 0, and more than four length bytes throw.
	 */
	int getObjectLength(byte[] dataIn) throws Exception {
		int length = 0;
		int len = 1;
		if ((dataIn[dataInOffset] & 0x80) == 0x80) { // long form: low 7 bits
														// give the number of length bytes
			len = 0x7F & dataIn[dataInOffset];
			if (len > 4) {
				throw new Exception("invalid object length:" + length);
			}

			for (int i = 0; i < len; i++)
				length = length * 0x100 + (0xFF & dataIn[dataInOffset + i + 1]);
			len++; // length bytes plus the leading length-of-length byte
		} else {
			// The short form is below 0x80, so the signed byte is never negative here.
			length = dataIn[dataInOffset];
		}
		dataInOffset += len;
		return length;
	}

	/**
	 * Parses a sample hex encoding and prints the object.
	 */
	public static void main(String[] args) {
		try {
			DERObject o = new DERObject(HexString
					.parseHexString("02820100112233"));
			System.out.println(o);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
