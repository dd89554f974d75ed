/*
 * Pulls the PKCS#1 key bytes out of an X.509 public key encoding. It parses the outer SEQUENCE
 * (tag 30), reads the first BIT STRING (tag 03) inside it, and drops the BIT STRING's leading
 * unused-bits byte when that byte is zero.
 */
package com.zalsatro.util;

public class DERFormatHelper {

	public static byte[] publicKeyX509ToPkcs1(byte[] pubKey) throws Exception {
		DERObject x509 = new DERObject(pubKey);
		byte[] bits = x509.getDERObject("30").getObject("03");
		// The first content byte of a BIT STRING counts its unused trailing bits; zero means the
		// rest is whole bytes.
		if (bits[0] == 0) {
			byte[] t = new byte[bits.length - 1];
			System.arraycopy(bits, 1, t, 0, t.length);
			bits = t;
		}
		return bits;

	}

	/**
	 * Converts two key files from fixed paths and prints hex dumps of the results.
	 */
	public static void main(String[] args) {

		try {
			byte[] pkcs1 = publicKeyX509ToPkcs1(FileHelper
					.readFile("N:/tools/dumpASN1/rnPubKey.X.509"));
			System.out.println(HexString.dump(pkcs1));

			pkcs1 = publicKeyX509ToPkcs1(FileHelper
					.readFile("N:/tools/dumpASN1/caPubKey.X.509"));
			System.out.println(HexString.dump(pkcs1));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
