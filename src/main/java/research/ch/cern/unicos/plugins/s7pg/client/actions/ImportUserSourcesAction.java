/*
 * Supplies an importSourcesDir template that targets the user-sources directory of the project's
 * program, with --overwrite and --verbose.
 */
package research.ch.cern.unicos.plugins.s7pg.client.actions;

import research.ch.cern.unicos.plugins.s7pg.client.S7ClientConfig;

public class ImportUserSourcesAction extends S7ClientAction {
  
  public static final String ACTION_NAME = S7ClientConfig.IMPORT_USER_SOURCES;

  /**
   * These literals are identical to SIEMENS_PROJECT_FILE_PATH_KEY, SIEMENS_PROGRAM_NAME_KEY and
   * UAB_PROJECT_USER_SOURCES_DIR_KEY, so they resolve the same way.
   */
  private static final String[] ACTION_PARAMS = new String[] {"importSourcesDir", "--project",
      "%siemens_project_file_path%", "--program", "%siemens_project_program_name%", "--sourcesDir",
      "%uab_project_user_sources_dir%", "--overwrite", "--verbose" };

  public ImportUserSourcesAction() {
    super(9, ACTION_NAME);
  }

  @Override
  public String[] getActionParameters() {
    return ACTION_PARAMS.clone();
  }

}
