/*
 * Builds nested DER by hand, checks the exact length bytes, then reads the same bytes back by tag,
 * index and leading-zero flag. It also covers rejected lengths and turning an X.509 RSA key into
 * its PKCS#1 pair.
 */
package com.zalsatro.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;

import org.junit.Test;

public class DERObjectTest {

	@Test
	public void buildAndParse() throws Exception {
		DERObject seq = new DERObject();
		seq.add("02", "00FF");
		seq.add("04", new byte[200]);
		seq.add((byte) 0x04, new byte[300]);
		DERObject outer = new DERObject();
		outer.add("30", seq);
		byte[] der = outer.toByteArray();
		// The inner content is 4 + (3 + 200) + (4 + 300) = 511 = 0x1FF, so the outer length needs
		// the 82 form, and 200 = 0xC8 is over 127, so it needs 81.
		assertEquals("308201FF020200FF0481C8", HexString.hexifyC(der, 0, 11));
		// The second OCTET STRING starts after the 4-byte outer header, the 4-byte INTEGER and the
		// 203-byte first OCTET STRING; 300 = 0x12C.
		assertEquals("0482012C", HexString.hexifyC(der, 4 + 4 + 203, 4));

		DERObject parsed = new DERObject(der).getDERObject("30");
		assertArrayEquals(new byte[] { 0, (byte) 0xFF }, parsed.getObject("02"));
		// With the flag set, the leading 00 byte of the INTEGER is dropped.
		assertArrayEquals(new byte[] { (byte) 0xFF }, parsed.getObject("02", 0, true));
		assertEquals(2, parsed.getObjectList("04").size());
		// Index 1 picks the second element with tag 04.
		assertEquals(300, parsed.getObject("04", 1, false).length);
		// A tag that starts with 1F takes more bytes: 1F 81 02 is one tag, then length 01 and
		// value AA.
		assertArrayEquals(new byte[] { (byte) 0xAA },
				new DERObject(HexString.parseHexString("1F810201AA")).getObject("1F8102"));
	}

	@Test
	public void errors() {
		// A 0x10000-byte value is refused.
		assertThrows(Exception.class, () -> new DERObject().add("04", new byte[0x10000]));
		// Length byte 85 announces five length bytes, which parsing refuses.
		assertThrows(Exception.class, () -> new DERObject(HexString.parseHexString("04850000000001AA")));
		// Length 03 with only one content byte left fails.
		assertThrows(Exception.class, () -> new DERObject(HexString.parseHexString("040301")));
	}

	@Test
	public void publicKeyX509ToPkcs1() throws Exception {
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
		kpg.initialize(1024);
		RSAPublicKey key = (RSAPublicKey) kpg.generateKeyPair().getPublic();
		DERObject pkcs1 = new DERObject(DERFormatHelper.publicKeyX509ToPkcs1(key.getEncoded()))
				.getDERObject("30");
		// The PKCS#1 SEQUENCE holds the modulus as its first INTEGER and the public exponent as
		// its second.
		assertEquals(key.getModulus(), new BigInteger(1, pkcs1.getObject("02", 0, true)));
		assertEquals(key.getPublicExponent(), new BigInteger(1, pkcs1.getObject("02", 1, true)));
	}
}
