/*
 * The empty test only triggers StartedGame's setup; the stream is set in @BeforeClass so the whole
 * start-up log is printed.
 */
package com.bf.hzmjhd;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Starts the game in Robolectric with the log on stdout: mvn -B test -Dtest=Launch */
public class Launch extends StartedGame {
	
	@BeforeClass
	public static void logToStdout() {
		ShadowLog.stream = System.out;
	}
	
	@Test
	public void started() {
	}
}
