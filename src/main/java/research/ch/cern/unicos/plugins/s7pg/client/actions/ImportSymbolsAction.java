/*
 * Supplies the importSymbols template. Here the symbol-file placeholder comes before --program,
 * and getParsedParameters keeps that order on the command line.
 */
package research.ch.cern.unicos.plugins.s7pg.client.actions;

import research.ch.cern.unicos.plugins.s7pg.client.S7ClientConfig;

public class ImportSymbolsAction extends S7ClientAction {

  public static final String ACTION_NAME = S7ClientConfig.IMPORT_SYMBOLS;

  private static final String[] ACTION_PARAMS = new String[] { ACTION_NAME, "--project",
      S7ClientConfig.SIEMENS_PROJECT_FILE_PATH_KEY, "--symbolFile", S7ClientConfig.UAB_PROJECT_SYMBOLS_PATH_KEY,
      "--program", S7ClientConfig.SIEMENS_PROGRAM_NAME_KEY, "--verbose" };

  public ImportSymbolsAction() {
    // Passes 7 and the action name to S7ClientAction.
    super(7, ACTION_NAME);
  }

  @Override
  public String[] getActionParameters() {
    return ACTION_PARAMS.clone();
  }

}
