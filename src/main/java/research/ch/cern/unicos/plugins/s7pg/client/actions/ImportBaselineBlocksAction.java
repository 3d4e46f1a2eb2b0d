/*
 * Supplies the importLibBlocks template, which takes the project file, program and baseline
 * library name from placeholders. BASELINE_S7 has no % delimiters, so getParsedParameters passes
 * it literally after --libProgram.
 */
package research.ch.cern.unicos.plugins.s7pg.client.actions;

import research.ch.cern.unicos.plugins.s7pg.client.S7ClientConfig;

public class ImportBaselineBlocksAction extends S7ClientAction {

  public static final String ACTION_NAME = S7ClientConfig.IMPORT_BASELINE_BLOCKS;

  private static final String[] ACTION_PARAMS = new String[] { ACTION_NAME, "--project",
      S7ClientConfig.SIEMENS_PROJECT_FILE_PATH_KEY, "--program", S7ClientConfig.SIEMENS_PROGRAM_NAME_KEY, "--library",
      S7ClientConfig.SIEMENS_BASELINE_NAME_KEY, "--libProgram", "BASELINE_S7",
      "--overwrite", "--verbose" };

  public ImportBaselineBlocksAction() {
    super(6, ACTION_NAME);
  }

  @Override
  public String[] getActionParameters() {
    return ACTION_PARAMS.clone();
  }

}
