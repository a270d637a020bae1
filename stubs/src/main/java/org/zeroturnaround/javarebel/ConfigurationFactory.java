// Stands in for the host's SDK: the host's settings, read from system properties.
package org.zeroturnaround.javarebel;

/**
 * The host's settings.
 */
public class ConfigurationFactory {

  private static final ConfigurationFactory INSTANCE = new ConfigurationFactory();

  /** @return the host's settings */
  public static ConfigurationFactory getInstance() {
    return INSTANCE;
  }

  /** @return milliseconds between checks of a file: -Dstub.checkInterval, 1000 by default */
  public int getCheckInterval() {
    return Integer.getInteger("stub.checkInterval", 1000);
  }
}
