/*
 * Supplies the exportSymbols template: project file, program and export-symbols file come from
 * placeholders, followed by the literal flags --overwrite and --verbose.
 */
package research.ch.cern.unicos.plugins.s7pg.client.actions;

import research.ch.cern.unicos.plugins.s7pg.client.S7ClientConfig;

public class ExportSymbolsAction extends S7ClientAction {

  public static final String ACTION_NAME = S7ClientConfig.EXPORT_SYMBOLS;

  private static final String[] ACTION_PARAMS = new String[] { ACTION_NAME, "--project",
      S7ClientConfig.SIEMENS_PROJECT_FILE_PATH_KEY, "--program", S7ClientConfig.SIEMENS_PROGRAM_NAME_KEY,
      "--symbolFile", S7ClientConfig.SIEMENS_EXPORT_SYMBOLS_FILE_KEY, "--overwrite", "--verbose" };

  public ExportSymbolsAction() {
    // Passes 13, the highest value among the shown actions.
    super(13, ACTION_NAME);
  }

  @Override
  public String[] getActionParameters() {
    return ACTION_PARAMS.clone();
  }

}
