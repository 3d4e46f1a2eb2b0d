/*
 * Stand-in for the host application's (UAB) framework, which no registry serves: only what the
 * plug-in calls.
 */
package research.ch.cern.unicos.resources;

import org.eclipse.aether.collection.DependencyCollectionException;
import org.eclipse.aether.resolution.ArtifactResolutionException;
import org.eclipse.aether.resolution.DependencyResolutionException;
import org.eclipse.aether.resolution.DependencyResult;

public interface IRepoSys {

  void addDependency(String groupId, String artifactId, String classifier, String extension, String version);

  void resolveLocalDependencies()
      throws DependencyCollectionException, ArtifactResolutionException, DependencyResolutionException;

  DependencyResult getDependencyResult();
}
