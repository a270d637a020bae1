package org.zeroturnaround.javarebel.integration.log4j;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.apache.log4j.Logger;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A log4j.properties that appears on the class path after log4j started is configured. */
public class LateConfigurationTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void configuresFileThatAppearsLater() throws Exception {
    File log = tmp.newFile("out.log");
    // the test classes' directory is on the class path
    File cfg = new File(new File(getClass().getProtectionDomain().getCodeSource().getLocation().toURI()),
        "log4j.properties");
    cfg.delete();
    try {
      Logger logger = Logger.getLogger("late");
      logger.info("one");
      ConfigFiles.write(cfg, ConfigFiles.properties(log, "INFO", "A"));
      logger.info("two");
    } finally {
      cfg.delete();
    }
    assertEquals("A two\n", ConfigFiles.read(log));
  }
}
