// Stands in for the host's SDK: hands out the host's one Integration.
package org.zeroturnaround.javarebel;

/**
 * Gives the Integration.
 */
public class IntegrationFactory {

  private static final Integration INSTANCE = new Integration();

  /** @return the host's Integration */
  public static Integration getInstance() {
    return INSTANCE;
  }
}
