/*
 * Stand-in for the host application's (UAB) framework, which no registry serves: only what the
 * plug-in calls.
 */
package research.ch.cern.unicos.resourcespackage;

/**
 * A baseline of the resources package: a name and a version.
 */
public class Baseline {

  private final String name;

  private final String version;

  public Baseline(String name, String version) {
    this.name = name;
    this.version = version;
  }

  public String getName() {
    return name;
  }

  public String getVersion() {
    return version;
  }
}
