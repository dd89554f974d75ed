/*
 * Stand-in for the JDK-internal sun.misc.BASE64Decoder, which JDK 17 no longer has. It hands its
 * work on to java.util.Base64 and holds only the member that com.zalsatro.util.Base64 calls.
 */
package sun.misc;

import java.io.IOException;

public class BASE64Decoder {
	/**
	 * The MIME decoder skips the line breaks that an encoded buffer may hold.
	 */
	public byte[] decodeBuffer(String s) throws IOException {
		return java.util.Base64.getMimeDecoder().decode(s);
	}
}
