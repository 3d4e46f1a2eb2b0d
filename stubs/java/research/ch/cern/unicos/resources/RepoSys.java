/*
 * Stand-in for the host application's (UAB) framework, which no registry serves: only what the
 * plug-in calls.
 */
package research.ch.cern.unicos.resources;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.aether.artifact.Artifact;
import org.eclipse.aether.artifact.DefaultArtifact;
import org.eclipse.aether.resolution.ArtifactRequest;
import org.eclipse.aether.resolution.ArtifactResolutionException;
import org.eclipse.aether.resolution.ArtifactResult;
import org.eclipse.aether.resolution.DependencyRequest;
import org.eclipse.aether.resolution.DependencyResult;
import org.eclipse.aether.transfer.ArtifactNotFoundException;

import research.ch.cern.unicos.resources.exceptions.RepoSysException;

/**
 * Resolves artifacts from a local Maven repository, by its standard layout.
 */
public class RepoSys implements IRepoSys {

  private final File repository;

  private final List<Artifact> dependencies = new ArrayList<>();

  private DependencyResult dependencyResult;

  public RepoSys(String repositoryLocation) throws RepoSysException {
    repository = new File(repositoryLocation);
    if (!repository.isDirectory()) {
      throw new RepoSysException("The local repository does not exist: " + repository.getAbsolutePath());
    }
  }

  @Override
  public void addDependency(String groupId, String artifactId, String classifier, String extension, String version) {
    dependencies.add(new DefaultArtifact(groupId, artifactId, classifier, extension, version));
  }

  @Override
  public void resolveLocalDependencies() throws ArtifactResolutionException {
    List<ArtifactResult> results = new ArrayList<>();
    boolean resolved = true;
    for (Artifact artifact : dependencies) {
      ArtifactResult result = new ArtifactResult(new ArtifactRequest(artifact, null, null));
      String fileName = artifact.getArtifactId() + "-" + artifact.getVersion()
                        + (artifact.getClassifier().isEmpty() ? "" : "-" + artifact.getClassifier()) + "."
                        + artifact.getExtension();
      File file = new File(repository, artifact.getGroupId().replace('.', '/') + "/" + artifact.getArtifactId()
                                       + "/" + artifact.getVersion() + "/" + fileName);
      if (file.isFile()) {
        result.setArtifact(artifact.setFile(file));
      } else {
        result.addException(new ArtifactNotFoundException(artifact, null));
        resolved = false;
      }
      results.add(result);
    }
    if (!resolved) {
      throw new ArtifactResolutionException(results);
    }
    dependencyResult = new DependencyResult(new DependencyRequest()).setArtifactResults(results);
  }

  @Override
  public DependencyResult getDependencyResult() {
    return dependencyResult;
  }
}
