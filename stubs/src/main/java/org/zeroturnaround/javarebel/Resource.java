// Stands in for the host's SDK: a resource behind a URL.
package org.zeroturnaround.javarebel;

import java.io.File;
import java.net.URL;

/**
 * A resource behind a URL.
 */
public class Resource {

  private final URL url;

  /** @param url where the resource is */
  public Resource(URL url) {
    this.url = url;
  }

  /** @return the modification time of a file, or 0 where it has none */
  public long lastModified() {
    try {
      return new File(url.toURI()).lastModified();
    } catch (Exception e) {
      return 0;
    }
  }

  /** @return the URL */
  public String toString() {
    return url.toString();
  }
}
