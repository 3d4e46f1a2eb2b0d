/*
 * Stand-in for the host application's (UAB) framework, which no registry serves: only what the
 * plug-in calls.
 */
package research.ch.cern.unicos.resources;

import java.util.List;

import research.ch.cern.unicos.resourcespackage.Baseline;

public interface IResourcesPackageConfig {

  List<Baseline> getBaselines();
}
