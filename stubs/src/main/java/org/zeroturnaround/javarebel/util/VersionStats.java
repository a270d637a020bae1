// Stands in for the host's SDK: the host's version statistics, shown on the console.
package org.zeroturnaround.javarebel.util;

/**
 * Collects the versions of the libraries in use.
 */
public class VersionStats {

  /**
   * @param library the library's name
   * @param version the version in use
   */
  public static void addVersion(String library, String version) {
    System.out.println("[host] version in use: " + library + " " + version);
  }
}
