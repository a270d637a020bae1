// Stands in for the host's SDK: the host's log monitoring, set on by -Dstub.logMonitoring=true.
package org.zeroturnaround.javarebel.integration.util;

/**
 * Hands logged messages to the host.
 */
public class LogMonitorHelper {

  /** @return whether log methods are to be monitored */
  public static boolean shouldMonitorLogMethod() {
    return Boolean.getBoolean("stub.logMonitoring");
  }

  /** @param message a logged message, shown on the console */
  public static void monitorLogMethod(Object message) {
    System.out.println("[host] monitored: " + message);
  }
}
