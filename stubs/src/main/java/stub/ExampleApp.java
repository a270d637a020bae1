// Part of the stand-in for the host: an application that logs through log4j, to try the plugin with.
package stub;

import java.io.File;
import java.net.URL;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.apache.log4j.xml.DOMConfigurator;

/**
 * Configures log4j and logs one line at each level every second until stopped.
 */
public class ExampleApp {

  /**
   * @param args a .properties or .xml configuration file; none for log4j's default initialisation
   * @throws Exception when the file's name can't be made a URL
   */
  public static void main(String[] args) throws Exception {
    if (args.length > 0) {
      URL url = new File(args[0]).toURI().toURL();
      if (args[0].endsWith(".xml")) {
        DOMConfigurator.configure(url);
      } else {
        PropertyConfigurator.configure(url);
      }
    }
    Logger log = Logger.getLogger(ExampleApp.class);
    for (int i = 1; ; i++) {
      log.trace("trace " + i);
      log.debug("debug " + i);
      log.info("info " + i);
      log.warn("warn " + i);
      log.error("error " + i);
      log.fatal("fatal " + i);
      Thread.sleep(1000);
    }
  }
}
