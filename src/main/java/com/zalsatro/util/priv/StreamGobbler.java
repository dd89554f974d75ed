/*
 * Runs as its own thread and reads one child-process stream line by line until end of file,
 * logging each line at debug level as the type tag, '>' and the text. A caller creates and starts
 * one per stream. A read failure ends the loop and is logged at error level with the same tag.
 */
package com.zalsatro.util.priv;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.log4j.Logger;

/**
 * Reads a child process stream to its end and logs each line tagged with its type, so the child
 * never blocks on a full pipe.
 */
public class StreamGobbler extends Thread {
	static transient Logger logger = Logger.getLogger(StreamGobbler.class);

	InputStream is;
	String type;

	public StreamGobbler(InputStream is, String type) {
		this.is = is;
		this.type = type;
	}

	public void run() {
		try {
			// No charset is given, so bytes are decoded with the platform default.
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String line;
			while ((line = br.readLine()) != null)
				logger.debug(type + ">" + line);
		} catch (IOException e) {
			logger.error(type + " read failed", e);
		}
	}
}
