/*
 * Watches one log4j configuration file and reapplies it when it changes. Instrumented log4j code
 * calls registerConfigurationFile after each configure, recording the file URL and the
 * configurator that read it. The logging methods call checkAndReload, which runs at most once per
 * check interval. Until a file is registered, checkAndReload searches for one, but only after
 * LogManager has finished its static init; once a file is registered, a change resets the
 * repository and reconfigures it. All state is static and changed under the class lock.
 */
package org.zeroturnaround.javarebel.integration.log4j;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.LogManager;
import org.apache.log4j.helpers.OptionConverter;
import org.apache.log4j.spi.Configurator;
import org.zeroturnaround.javarebel.ConfigurationFactory;
import org.zeroturnaround.javarebel.IntegrationFactory;
import org.zeroturnaround.javarebel.Logger;
import org.zeroturnaround.javarebel.LoggerFactory;
import org.zeroturnaround.javarebel.integration.monitor.MonitoredResource;
import org.zeroturnaround.javarebel.integration.util.ResourceUtil;
import org.zeroturnaround.javarebel.support.ResourceUtils;

public class Log4jReloader {

  /**
   * Read once at class load; when true, checkForNewConfigurationFile never searches.
   */
  private static final boolean INIT_OVERRIDE = Boolean.getBoolean("log4j.defaultInitOverride");

  private static final String  DEFAULT_CONFIGURATION_FILE = "log4j.properties";
  private static final String  DEFAULT_XML_CONFIGURATION_FILE = "log4j.xml";
  /**
   * Null when the property is unset, in which case the search tries log4j.xml and then
   * log4j.properties.
   */
  static final String CONFIGURATION_FILE = System.getProperty("log4j.configuration");
  public static final String CONFIGURATOR_CLASS = System.getProperty("log4j.configuratorClass");
  private static final Logger  log = LoggerFactory.getLogger("Log4j");
  /**
   * Compared against System.currentTimeMillis() differences, so it is used as milliseconds.
   */
  private static final int     INTERVAL = ConfigurationFactory.getInstance().getCheckInterval();

  private static MonitoredResource log4jFile;
  private static URL               log4jUrl;
  private static Configurator      configurator;

  private static long lastCheckTime;
  private static boolean checkInProgress = false;
  private static boolean logManagerInitialized = false;
  /**
   * External forms of every URL registered or found, so the search never configures the same file
   * twice.
   */
  private static Set<String> log4jUrlCandidates = new HashSet<String>();

  public static synchronized void setLogManagerInitialized(boolean isInitialized) {
    logManagerInitialized = isInitialized;
  }

  public static synchronized boolean isLogManagerInitialized() {
    return logManagerInitialized;
  }

  public static void registerConfigurationFile(URL url, Configurator cfgr) {
    if (url == null || !ResourceUtils.isFileURL(url)) {
      if (url != null) log.info("Skip log4j configuration file: {}", url);
      return;
    }
    synchronized (Log4jReloader.class) {
      // URLs are compared by external form. Registering the same URL again keeps the existing
      // monitor and timer; a different URL replaces the monitored file and configurator.
      if (log4jUrl == null || !url.toExternalForm().equals(log4jUrl.toExternalForm())) {
        log.infoEcho("Monitoring Log4j configuration in '" + url + "'.");
        configurator = cfgr;
        // Restarting the timer delays the first modification check by one interval.
        lastCheckTime = System.currentTimeMillis();
        log4jFile = new MonitoredResource(ResourceUtil.asResource(url));
        log4jUrl = url;
        log4jUrlCandidates.add(url.toExternalForm());
      }
    }
  }

  /**
   * Called from log classes.
   */
  public static void checkAndReload() {
    long currentTime = System.currentTimeMillis();
    // Example: with INTERVAL 3000 and a last check at 10000, a call at 12000 returns here (13000 >
    // 12000), while a call at 13000 proceeds.
    if (lastCheckTime + INTERVAL > currentTime) {
      return;
    }
    lastCheckTime = currentTime;

    if (log4jFile == null) {
      synchronized (Log4jReloader.class) {
        // Java monitors are reentrant, so the lock alone would not stop the logging done inside
        // selectAndConfigure from re-entering this search on the same thread; checkInProgress
        // does.
        if (checkInProgress || !logManagerInitialized) {
          return;
        }
        try {
          checkInProgress = true;
          checkForNewConfigurationFile();
        } finally {
          checkInProgress = false;
        }
        return;
      }
    }

    if (log4jFile.modified()) {
      synchronized (Log4jReloader.class) {
        log.info("log4j configuration file has been modified: {}", log4jFile);
        log.infoEcho("Reloading configuration.");
        // The reset must come before doConfigure so settings from the old file do not survive. For
        // a DOM configurator, the appender bag is also replaced so appenders cached from the
        // previous parse are not reused.
        LogManager.resetConfiguration();
        if (configurator instanceof JrDOMConfigurator) {
          log.info("Cleaning appender bag");
          ((JrDOMConfigurator) configurator).cleanAppenderBag();
        }
        // The file is reread with the same configurator and URL that were registered.
        configurator.doConfigure(log4jUrl, LogManager.getLoggerRepository());
      }
    }
  }
  /**
   * Looks up the configuration file the way {@link org.apache.log4j.LogManager} does,
   * but configures it without calling resetConfiguration().
   */
  private static void checkForNewConfigurationFile() {
    if (INIT_OVERRIDE) {
      return;
    }
    // Null until instrumented Loader.getResource has recorded a loader, so there is nothing to
    // search with yet.
    ClassLoader cl = Log4jClassloaderHolder.getClassLoader();
    if (cl == null) {
      return;
    }
    URL url = null;
    if (CONFIGURATION_FILE == null) {
      url = IntegrationFactory.getInstance().findResource(cl, DEFAULT_XML_CONFIGURATION_FILE);
      if (url == null) {
        url = IntegrationFactory.getInstance().findResource(cl, DEFAULT_CONFIGURATION_FILE);
      }
    } else {
      // The property is tried as a full URL first; if it is not a URL, it is treated as a resource
      // name.
      try {
        url = new URL(CONFIGURATION_FILE);
      } catch (MalformedURLException ex) {
        url = IntegrationFactory.getInstance().findResource(cl, CONFIGURATION_FILE);
      }
    }

    if (ResourceUtils.isFileURL(url)) {
      if (log4jUrlCandidates.contains(url.toExternalForm())) {
        return;
      }
      log.info("Found new log4j configuration file: {}", url);
      // The URL is recorded before configuring, so a reentrant or later search skips it.
      // selectAndConfigure's instrumented doConfigure then registers the file, which moves
      // checkAndReload to the modification branch.
      log4jUrlCandidates.add(url.toExternalForm());
      OptionConverter.selectAndConfigure(url, CONFIGURATOR_CLASS, LogManager.getLoggerRepository());
    }
  }
}
