/*
 * Supplies the createLibrary template, which takes the baseline directory and baseline name from
 * placeholder keys and ends with --verbose.
 */
package research.ch.cern.unicos.plugins.s7pg.client.actions;

import research.ch.cern.unicos.plugins.s7pg.client.S7ClientConfig;

/**
 * The action is responsible for creating the Baseline library. For more details see
 * {@link S7ClientConfig}
 *
 *
 */
public class CreateBaselineLibraryAction extends S7ClientAction {

  public static final String ACTION_NAME = S7ClientConfig.CREATE_BASELINE_LIBRARY;

  private static final String[] ACTION_PARAMS = 
      new String[] {ACTION_NAME, "--dir", S7ClientConfig.SIEMENS_BASELINE_DIR_KEY, "--name",
          S7ClientConfig.SIEMENS_BASELINE_NAME_KEY, "--verbose" };

  public CreateBaselineLibraryAction() {
    // Passes 3 and the action name to S7ClientAction.
    super(3, ACTION_NAME);
  }

  @Override
  public String[] getActionParameters() {
    // A clone is returned, so edits by a caller never reach the shared static template.
    return ACTION_PARAMS.clone();
  }
}
