/*
 * Stand-in for the host application's (UAB) framework, which no registry serves: only what the
 * plug-in calls.
 */
package research.ch.cern.unicos.plugins.model;

public interface ICodeGenerationPluginConfig {

  /**
   * @return the application folder
   */
  String getProjectPath();
}
