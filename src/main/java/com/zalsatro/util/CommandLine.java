/*
 * Runs an external command, picking the Windows or Unix form by the os.name property, and waits
 * for it to end. Its stderr and stdout go to StreamGobbler threads labeled ERROR and OUTPUT, which
 * start before waitFor.
 */
package com.zalsatro.util;

import com.zalsatro.util.priv.StreamGobbler;

import org.apache.log4j.Logger;

public class CommandLine {
	static transient Logger logger = Logger.getLogger(CommandLine.class);

	public static boolean executeCommand(String winCmd, String unixCmd)
			throws Exception {
		String cmd;
		if (System.getProperty("os.name").startsWith("Win"))
			cmd = winCmd;
		else
			cmd = unixCmd;
		return executeCommand(cmd);
	}

	public static boolean executeCommand(String cmd) throws Exception {

		logger.debug(cmd);

		Process p = Runtime.getRuntime().exec(cmd);
		StreamGobbler errorGobbler = new StreamGobbler(p.getErrorStream(),
				"ERROR");
		StreamGobbler outputGobbler = new StreamGobbler(p.getInputStream(),
				"OUTPUT");
		errorGobbler.start();
		outputGobbler.start();
		p.waitFor();

		int ret = p.exitValue();
		logger.debug(cmd + " ----> returns " + ret);

		// A nonzero exit code throws, so the method either returns true or throws.
		if (ret != 0) {
			logger.error(cmd + " failed");
			throw new Exception(cmd + " failed");
		}
		if (ret == 0)
			return true;
		return false;
	}

}
