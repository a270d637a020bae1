// Stands in for the host's SDK: watches a resource's modification time.
package org.zeroturnaround.javarebel.integration.monitor;

import org.zeroturnaround.javarebel.Resource;

/**
 * Watches a resource for changes.
 */
public class MonitoredResource {

  private final Resource resource;
  private long lastModified;

  /** @param resource the resource to watch */
  public MonitoredResource(Resource resource) {
    this.resource = resource;
    lastModified = resource.lastModified();
  }

  /** @return true once for each change of the resource's modification time */
  public synchronized boolean modified() {
    long now = resource.lastModified();
    if (now == lastModified) return false;
    lastModified = now;
    return true;
  }

  /** @return the resource's URL */
  public String toString() {
    return resource.toString();
  }
}
