/*
 * Configures log4j from a properties file at INFO, rewrites it at DEBUG with a new prefix, and
 * expects the change to hold at the next log call.
 */
package org.zeroturnaround.javarebel.integration.log4j;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A file given to PropertyConfigurator is reloaded after it changes. */
public class PropertiesReloadTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void reloadsChangedFile() throws Exception {
    File log = tmp.newFile("out.log");
    File cfg = tmp.newFile("log4j.properties");
    ConfigFiles.write(cfg, ConfigFiles.properties(log, "INFO", "A"));
    PropertyConfigurator.configure(cfg.toURI().toURL());
    Logger logger = Logger.getLogger("properties");
    // Dropped at INFO, so "one" does not appear in the expected output.
    logger.debug("one");
    logger.info("two");
    ConfigFiles.write(cfg, ConfigFiles.properties(log, "DEBUG", "B"));
    // Appears only if the rewritten DEBUG level is in force, and then with prefix B.
    logger.debug("three");
    assertEquals("A two\nB three\n", ConfigFiles.read(log));
  }
}
