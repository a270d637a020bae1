package org.zeroturnaround.javarebel.integration.log4j;

import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.jar.Attributes;

import org.zeroturnaround.javarebel.LoggerFactory;
import org.zeroturnaround.javarebel.util.VersionStats;

/**
 * Finds the version of the log4j jar in use and reports it to the version statistics.
 */
public class Log4jVersionDetector {

  /**
   * Reports the version of the jar that the given log4j class came from.
   *
   * @param c a class of log4j's org.apache.log4j package
   */
  public static void detectVersion(Class c) {
    String version = c.getPackage().getImplementationVersion();
    if (version == null) {
      // From 1.2.15 on the manifest section is named "org.apache.log4j", which Package does not read.
      try {
        String name = c.getName();
        URL url = c.getResource(name.substring(name.lastIndexOf('.') + 1) + ".class");
        URLConnection con = url.openConnection();
        if (con instanceof JarURLConnection) {
          Attributes attrs = ((JarURLConnection) con).getManifest().getAttributes("org.apache.log4j");
          version = attrs == null ? null : attrs.getValue(Attributes.Name.IMPLEMENTATION_VERSION);
        }
      } catch (Exception e) {
        LoggerFactory.getLogger("Log4j").warn("Unable to read the log4j version: " + e);
      }
    }
    if (version != null) {
      VersionStats.addVersion("log4j", version);
    }
  }
}
