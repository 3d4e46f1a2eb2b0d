/*
 * Supplies the listProjects template, run after the project is created, so that its project file
 * can be found. The command takes no parameter.
 */
package research.ch.cern.unicos.plugins.s7pg.client.actions;

import research.ch.cern.unicos.plugins.s7pg.client.S7ClientConfig;

public class ListProjectsAfterProjectCreation extends S7ClientAction {

  public static final String ACTION_NAME = S7ClientConfig.LIST_PROJECTS_AFTER_PROJECT_CREATION;

  private static final String[] ACTION_PARAMS = new String[] { "listProjects" };

  public ListProjectsAfterProjectCreation() {
    super(1, ACTION_NAME);
  }

  @Override
  public String[] getActionParameters() {
    return ACTION_PARAMS.clone();
  }

}
