/*
 * Turns log monitoring on, captures standard output while one message is logged at each of the six
 * levels, and expects each message on the console as a monitored line.
 */
package org.zeroturnaround.javarebel.integration.log4j;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.apache.log4j.Logger;
import org.junit.Test;

/** With log monitoring on, logged messages reach the host's monitor. */
public class LogMonitorTest {

  @Test
  public void handsEachLevelsMessageToTheMonitor() throws Exception {
    System.setProperty("stub.logMonitoring", "true");
    ByteArrayOutputStream console = new ByteArrayOutputStream();
    PrintStream old = System.out;
    // Autoflush pushes each println into the buffer, and the finally block restores the old stream
    // even if logging throws.
    System.setOut(new PrintStream(console, true));
    try {
      Logger logger = Logger.getLogger("monitored");
      logger.trace("t1");
      logger.debug("d1");
      logger.info("i1");
      logger.warn("w1");
      logger.error("e1");
      logger.fatal("f1");
    } finally {
      System.setOut(old);
    }
    // All six are expected, trace and debug included, whatever levels the configuration lets
    // through.
    for (String message : new String[] {"t1", "d1", "i1", "w1", "e1", "f1"}) {
      assertTrue(message, console.toString().contains("monitored: " + message + "\n"));
    }
  }
}
