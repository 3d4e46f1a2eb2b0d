/*
 * Supplies the compileSources template: the project file, program and compilation-files list all
 * come from placeholders, and --verbose follows them.
 */
package research.ch.cern.unicos.plugins.s7pg.client.actions;

import research.ch.cern.unicos.plugins.s7pg.client.S7ClientConfig;

public class CompileAction extends S7ClientAction {

  public static final String ACTION_NAME = S7ClientConfig.COMPILE;

  /**
   * The first element equals S7ClientConfig.COMPILE, which S7Client.isCompilationStep detects at
   * command index 1.
   */
  private static final String[] ACTION_PARAMS = new String[] { ACTION_NAME, "--project",
      S7ClientConfig.SIEMENS_PROJECT_FILE_PATH_KEY, "--program", S7ClientConfig.SIEMENS_PROGRAM_NAME_KEY, "--sources",
      S7ClientConfig.UAB_PROJECT_COMPILATION_FILES_KEY, "--verbose" };

  public CompileAction() {
    super(11, ACTION_NAME);
  }

  @Override
  public String[] getActionParameters() {
    return ACTION_PARAMS.clone();
  }
}
