package org.zeroturnaround.javarebel.integration.log4j;

/**
 * Added to log4j's DOMConfigurator by DOMConfiguratorCBP.
 */
public interface JrDOMConfigurator {

  /**
   * Forgets the appenders built by the previous parse, so that the next one builds them anew.
   */
  void cleanAppenderBag();
}
