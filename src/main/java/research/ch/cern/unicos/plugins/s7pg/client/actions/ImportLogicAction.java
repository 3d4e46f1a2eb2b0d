/*
 * Supplies an importSourcesDir template pointed at the logic directory placeholder. As with
 * ImportInstancesAction, the command word differs from the action name.
 */
package research.ch.cern.unicos.plugins.s7pg.client.actions;

import research.ch.cern.unicos.plugins.s7pg.client.S7ClientConfig;

public class ImportLogicAction extends S7ClientAction {

  public static final String ACTION_NAME = S7ClientConfig.IMPORT_LOGIC;

  private static final String[] ACTION_PARAMS = new String[] { "importSourcesDir", "--project",
      S7ClientConfig.SIEMENS_PROJECT_FILE_PATH_KEY, "--program", S7ClientConfig.SIEMENS_PROGRAM_NAME_KEY,
      "--sourcesDir", S7ClientConfig.UAB_PROJECT_LOGIC_DIR_KEY, "--overwrite", "--verbose" };

  /**
   * Passes 3 and the given execute flag to S7ClientAction, whereas the no-argument constructor,
   * which S7ClientConfig uses, passes 10.
   */
  public ImportLogicAction(boolean execute) {
    super(3, ACTION_NAME, execute);
  }

  public ImportLogicAction() {
    super(10, ACTION_NAME);
  }

  @Override
  public String[] getActionParameters() {
    return ACTION_PARAMS.clone();
  }

}
