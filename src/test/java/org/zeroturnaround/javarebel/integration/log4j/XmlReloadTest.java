/*
 * Configures log4j through DOMConfigurator from an XML file, rewrites the file with another
 * prefix, and expects the next message to carry it.
 */
package org.zeroturnaround.javarebel.integration.log4j;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** A file given to DOMConfigurator is reloaded with fresh appenders. */
public class XmlReloadTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void reloadsChangedFileWithNewAppenders() throws Exception {
    File log = tmp.newFile("out.log");
    File cfg = tmp.newFile("log4j.xml");
    ConfigFiles.write(cfg, ConfigFiles.xml(log, "info", "A"));
    DOMConfigurator.configure(cfg.toURI().toURL());
    Logger logger = Logger.getLogger("xml");
    logger.info("one");
    // Both versions name the appender out, so the expected B line needs the second parse to build
    // that appender from the new layout.
    ConfigFiles.write(cfg, ConfigFiles.xml(log, "info", "B"));
    logger.info("two");
    assertEquals("A one\nB two\n", ConfigFiles.read(log));
  }
}
