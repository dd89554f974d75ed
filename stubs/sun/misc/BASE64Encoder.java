/*
 * Stand-in for the JDK-internal sun.misc.BASE64Encoder, which JDK 17 no longer has. It hands its
 * work on to java.util.Base64 and holds only the member that com.zalsatro.util.Base64 calls.
 */
package sun.misc;

public class BASE64Encoder {
	public String encode(byte[] buf) {
		// Unlike the JDK class, this stub inserts no line breaks every 76 characters.
		return java.util.Base64.getEncoder().encodeToString(buf);
	}
}
