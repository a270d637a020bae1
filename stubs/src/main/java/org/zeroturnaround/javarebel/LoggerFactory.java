// Stands in for the host's SDK: gives the host's loggers.
package org.zeroturnaround.javarebel;

/**
 * Gives loggers of the host's log.
 */
public class LoggerFactory {

  /**
   * @param name the logger's name
   * @return a logger of the host's log
   */
  public static Logger getLogger(String name) {
    return new Logger(name);
  }
}
