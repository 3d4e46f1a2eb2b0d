/*
 * Supplies a template that imports the directory held under the instance-directory placeholder
 * into the project's program, overwriting existing entries.
 */
package research.ch.cern.unicos.plugins.s7pg.client.actions;

import research.ch.cern.unicos.plugins.s7pg.client.S7ClientConfig;

public class ImportInstancesAction extends S7ClientAction {

  public static final String ACTION_NAME = S7ClientConfig.IMPORT_INSTANCES;

  /**
   * The first element is the literal importSourcesDir rather than ACTION_NAME, so the executable
   * receives importSourcesDir while the action is keyed as importInstanceSources.
   */
  private static final String[] ACTION_PARAMS = new String[] { "importSourcesDir", "--project",
      S7ClientConfig.SIEMENS_PROJECT_FILE_PATH_KEY, "--program", S7ClientConfig.SIEMENS_PROGRAM_NAME_KEY,
      "--sourcesDir", S7ClientConfig.UAB_PROJECT_INSTANCE_DIR_KEY, "--overwrite", "--verbose" };

  public ImportInstancesAction() {
    super(8, ACTION_NAME);
  }

  @Override
  public String[] getActionParameters() {
    return ACTION_PARAMS.clone();
  }

}
