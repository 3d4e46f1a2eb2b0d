/*
 * Supplies the exportAllSources template, which names the project file and program and passes the
 * temporary export folder placeholder after --sourcesDir.
 */
package research.ch.cern.unicos.plugins.s7pg.client.actions;

import research.ch.cern.unicos.plugins.s7pg.client.S7ClientConfig;

public class ExportSourcesAction extends S7ClientAction {

  public static final String ACTION_NAME = S7ClientConfig.EXPORT_SOURCES;

  private static final String[] ACTION_PARAMS = new String[] { ACTION_NAME, "--project",
      S7ClientConfig.SIEMENS_PROJECT_FILE_PATH_KEY, "--program", S7ClientConfig.SIEMENS_PROGRAM_NAME_KEY,
      "--sourcesDir", S7ClientConfig.SIEMENS_TMP_EXPORT_FOLDER_KEY, "--verbose" };

  public ExportSourcesAction() {
    super(12, ACTION_NAME);
  }

  @Override
  public String[] getActionParameters() {
    // Cloned, so the static template stays unchanged whatever the caller does with the result.
    return ACTION_PARAMS.clone();
  }

}
