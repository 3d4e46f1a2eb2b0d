/*
 * Supplies the importLibSources template. Apart from the command word and the value 5 given to
 * S7ClientAction, its arguments match ImportBaselineBlocksAction, including the literal library
 * program BASELINE_S7.
 */
package research.ch.cern.unicos.plugins.s7pg.client.actions;

import research.ch.cern.unicos.plugins.s7pg.client.S7ClientConfig;

public class ImportBaselineSourcesAction extends S7ClientAction {

  public static final String ACTION_NAME = S7ClientConfig.IMPORT_BASELINE_SOURCES;

  private static final String[] ACTION_PARAMS = new String[] { ACTION_NAME, "--project",
      S7ClientConfig.SIEMENS_PROJECT_FILE_PATH_KEY, "--program", S7ClientConfig.SIEMENS_PROGRAM_NAME_KEY, "--library",
      S7ClientConfig.SIEMENS_BASELINE_NAME_KEY, "--libProgram", "BASELINE_S7",
      "--overwrite", "--verbose" };

  public ImportBaselineSourcesAction() {
    super(5, ACTION_NAME);
  }

  @Override
  public String[] getActionParameters() {
    return ACTION_PARAMS.clone();
  }

}
