/*
 * Checks that a file log4j finds through the log4j.configuration system property, with no
 * configure call, is reloaded once rewritten, so the line logged afterwards carries prefix B.
 */
package org.zeroturnaround.javarebel.integration.log4j;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.apache.log4j.Logger;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The file named by log4j.configuration is reloaded after it changes. */
public class DefaultInitReloadTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void reloadsFileNamedBySystemProperty() throws Exception {
    File log = tmp.newFile("out.log");
    File cfg = tmp.newFile("app.properties");
    ConfigFiles.write(cfg, ConfigFiles.properties(log, "INFO", "A"));
    // Set before the first getLogger, because log4j reads this property when LogManager starts up.
    System.setProperty("log4j.configuration", cfg.toURI().toURL().toString());
    Logger logger = Logger.getLogger("defaultInit");
    logger.info("one");
    ConfigFiles.write(cfg, ConfigFiles.properties(log, "INFO", "B"));
    logger.info("two");
    assertEquals("A one\nB two\n", ConfigFiles.read(log));
  }
}
