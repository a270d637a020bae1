package org.zeroturnaround.javarebel.integration.log4j;

/**
 * Holds the class loader that log4j's Loader last asked for a resource. Log4jReloader searches
 * for new configuration files with it.
 */
public class Log4jClassloaderHolder {

  private static volatile ClassLoader classLoader;

  /**
   * @param cl the class loader log4j looks up resources with
   */
  public static void setClassLoader(ClassLoader cl) {
    classLoader = cl;
  }

  /**
   * @return the class loader log4j looks up resources with, or null before log4j looked up any
   */
  public static ClassLoader getClassLoader() {
    return classLoader;
  }
}
