/*
 * Runs commands through CommandLine.executeCommand: large output must finish within the timeout, a
 * failing command must throw, and the form with "true" must return true.
 */
package com.zalsatro.util;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CommandLineTest {

	@Test(timeout = 20000)
	public void executeCommand() throws Exception {
		// Output beyond a pipe buffer only ends when the gobblers read it.
		assertTrue(CommandLine.executeCommand("seq 100000"));
		assertThrows(Exception.class, () -> CommandLine.executeCommand("false"));
		assertTrue(CommandLine.executeCommand("cmd /c exit 1", "true"));
	}
}
