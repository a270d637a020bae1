// Stands in for the host's SDK: the host's log is standard error; echoed lines go to the console.
package org.zeroturnaround.javarebel;

/**
 * Writes to the host's log.
 */
public class Logger {

  private final String name;

  Logger(String name) {
    this.name = name;
  }

  /** @param msg written to the host's log */
  public void info(String msg) {
    System.err.println("[host] " + name + " INFO " + msg);
  }

  /**
   * @param msg written to the host's log, with arg in place of its first {}
   * @param arg the value for {}
   */
  public void info(String msg, Object arg) {
    int i = msg.indexOf("{}");
    info(i < 0 ? msg : msg.substring(0, i) + arg + msg.substring(i + 2));
  }

  /** @param msg written to the console */
  public void infoEcho(String msg) {
    System.out.println("[host] " + msg);
  }

  /** @param msg written to the host's log as a warning */
  public void warn(String msg) {
    System.err.println("[host] " + name + " WARN " + msg);
  }
}
