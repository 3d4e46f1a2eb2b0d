/*
 * Stand-in for the host application's (UAB) framework, which no registry serves: only what the
 * plug-in calls.
 */
package research.ch.cern.unicos.resources.exceptions;

public class CouldNotGetResourcesPackageConfigException extends Exception {

  private static final long serialVersionUID = 1L;

  public CouldNotGetResourcesPackageConfigException(String message) {
    super(message);
  }
}
