/*
 * Supplies the shortest template: listPrograms with only the project file placeholder and no
 * --verbose flag.
 */
package research.ch.cern.unicos.plugins.s7pg.client.actions;

import research.ch.cern.unicos.plugins.s7pg.client.S7ClientConfig;

public class ListProgramsAction extends S7ClientAction {

  public static final String ACTION_NAME = S7ClientConfig.LIST_PROGRAMS;

  private static final String[] ACTION_PARAMS = new String[] { ACTION_NAME, "--project",
      S7ClientConfig.SIEMENS_PROJECT_FILE_PATH_KEY };

  public ListProgramsAction() {
    // Passes 2 and the action name to S7ClientAction.
    super(2, ACTION_NAME);
  }

  @Override
  public String[] getActionParameters() {
    // Returns a copy, so the static array is never shared with callers.
    return ACTION_PARAMS.clone();
  }

}
