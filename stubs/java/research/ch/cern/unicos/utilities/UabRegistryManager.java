/*
 * Stand-in for the host application's (UAB) framework, which no registry serves: only what the
 * plug-in calls.
 */
package research.ch.cern.unicos.utilities;

import java.io.File;

/**
 * The host's registry: here only the location of the local Maven repository, given by the system
 * property {@value #REPOSITORY_PROPERTY} (by default ~/.m2/repository).
 */
public final class UabRegistryManager {

  public static final String REPOSITORY_PROPERTY = "uab.repository";

  private static final UabRegistryManager INSTANCE = new UabRegistryManager();

  private UabRegistryManager() {
  }

  public static UabRegistryManager getInstance() throws CouldNotGetRegistryManagerException {
    return INSTANCE;
  }

  public String getRepositoryLocation() {
    return System.getProperty(REPOSITORY_PROPERTY,
                              System.getProperty("user.home") + File.separator + ".m2" + File.separator + "repository");
  }

  public static class CouldNotGetRegistryManagerException extends Exception {

    private static final long serialVersionUID = 1L;
  }
}
