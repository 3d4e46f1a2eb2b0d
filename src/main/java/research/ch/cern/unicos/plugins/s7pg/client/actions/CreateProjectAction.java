/*
 * Supplies the createProject template, in which the new project's name and directory are both
 * resolved from environment values when S7ClientConfig parses the parameters.
 */
package research.ch.cern.unicos.plugins.s7pg.client.actions;

import research.ch.cern.unicos.plugins.s7pg.client.S7ClientConfig;

public class CreateProjectAction extends S7ClientAction {

  public static final String ACTION_NAME = S7ClientConfig.CREATE_PROJECT;

  private static final String[] ACTION_PARAMS = new String[] { ACTION_NAME, "--name",
      S7ClientConfig.SIEMENS_PROJECT_NAME_KEY, "--dir", S7ClientConfig.SIEMENS_NEW_PROJECT_DIR_KEY, "--verbose" };

  public CreateProjectAction() {
    // Passes 0, the lowest value among the shown actions.
    super(0, ACTION_NAME);
  }

  @Override
  public String[] getActionParameters() {
    return ACTION_PARAMS.clone();
  }

}
