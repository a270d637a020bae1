package org.zeroturnaround.javarebel.integration.log4j;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;

import org.apache.log4j.Logger;
import org.junit.Test;

/** The version of the log4j jar in use goes to the host's version statistics. */
public class VersionDetectionTest {

  @Test
  public void reportsVersionOnceAtFirstGetLogger() throws Exception {
    ByteArrayOutputStream console = new ByteArrayOutputStream();
    PrintStream old = System.out;
    System.setOut(new PrintStream(console, true));
    try {
      Logger.getLogger("first");
      Logger.getLogger("second");
      // 1.2.12 names its manifest section after the package's path, as Package reads it
      URL jar = new File("target/lib/log4j-1.2.12.jar").toURI().toURL();
      ClassLoader cl = new URLClassLoader(new URL[] {jar}, null);
      Log4jVersionDetector.detectVersion(Class.forName("org.apache.log4j.LogManager", false, cl));
    } finally {
      System.setOut(old);
    }
    assertEquals("[host] version in use: log4j 1.2.17\n[host] version in use: log4j 1.2.12\n",
        console.toString());
  }
}
