/*
 * Holds one instance of every S7 action keyed by its name, and turns an action's parameter
 * template into a concrete argument list. Template entries written as %...% are placeholders read
 * from the inherited environmentMap, and every other entry is passed through literally. S7Client
 * first calls getGenerationActions to get the ordered enabled actions, then calls
 * getParsedParameters for each one to build its command line.
 */
package research.ch.cern.unicos.plugins.s7pg.client;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

import research.ch.cern.unicos.cpc.plcclient.PlcClientConfig;
import research.ch.cern.unicos.plugins.s7pg.client.actions.CompileAction;
import research.ch.cern.unicos.plugins.s7pg.client.actions.CreateBaselineLibraryAction;
import research.ch.cern.unicos.plugins.s7pg.client.actions.CreateProjectAction;
import research.ch.cern.unicos.plugins.s7pg.client.actions.ExportSourcesAction;
import research.ch.cern.unicos.plugins.s7pg.client.actions.ExportSymbolsAction;
import research.ch.cern.unicos.plugins.s7pg.client.actions.ImportBaselineBlocksAction;
import research.ch.cern.unicos.plugins.s7pg.client.actions.ImportBaselineSourcesAction;
import research.ch.cern.unicos.plugins.s7pg.client.actions.ImportInstancesAction;
import research.ch.cern.unicos.plugins.s7pg.client.actions.ImportLogicAction;
import research.ch.cern.unicos.plugins.s7pg.client.actions.ImportSymbolsAction;
import research.ch.cern.unicos.plugins.s7pg.client.actions.ImportUserSourcesAction;
import research.ch.cern.unicos.plugins.s7pg.client.actions.ListProgramsAction;
import research.ch.cern.unicos.plugins.s7pg.client.actions.ListProjectsAfterBaselineCreation;
import research.ch.cern.unicos.plugins.s7pg.client.actions.ListProjectsAfterProjectCreation;
import research.ch.cern.unicos.plugins.s7pg.client.actions.ListProjectsBeforeProjectCreation;
import research.ch.cern.unicos.plugins.s7pg.client.actions.S7ClientAction;

@Service
public class S7ClientConfig extends PlcClientConfig<S7ClientAction> {

  /**
   * Action names, used as the keys of actionsMap and, for most actions, as the first command-line
   * argument. S7Client.isCompilationStep compares index 1 of the command against COMPILE.
   */
  public static final String CREATE_PROJECT = "createProject";
  public static final String CREATE_BASELINE_LIBRARY = "createLibrary";
  public static final String IMPORT_BASELINE_SOURCES = "importLibSources";
  public static final String IMPORT_BASELINE_BLOCKS = "importLibBlocks";
  public static final String IMPORT_SYMBOLS = "importSymbols";
  public static final String IMPORT_INSTANCES = "importInstanceSources";
  public static final String IMPORT_USER_SOURCES = "importUserSources";
  public static final String IMPORT_LOGIC = "importLogicSources";
  public static final String COMPILE = "compileSources";
  public static final String LIST_PROGRAMS = "listPrograms";
  public static final String LIST_PROJECTS_BEFORE_PROJECT_CREATION = "listProjectsBeforeCreation";
  public static final String LIST_PROJECTS_AFTER_PROJECT_CREATION = "listProjectsAfterCreation";
  public static final String LIST_PROJECTS_AFTER_BASELINE_CREATION = "List projects after baseline creation";
  public static final String EXPORT_SOURCES = "exportAllSources";
  public static final String EXPORT_SYMBOLS = "exportSymbols";

  /**
   * Placeholder keys: each begins and ends with %, so isEnvironmentParameter recognizes it, and
   * its value is looked up in environmentMap when parameters are parsed.
   */
  public static final String UAB_PROJECT_DIR_KEY = "%uab_project_path%";
  public static final String UAB_PROJECT_INSTANCE_DIR_KEY = "%uab_project_instance_dir%";
  public static final String UAB_PROJECT_USER_SOURCES_DIR_KEY = "%uab_project_user_sources_dir%";
  public static final String UAB_PROJECT_LOGIC_DIR_KEY = "%uab_project_logic_dir%";
  public static final String UAB_PROJECT_SYMBOLS_PATH_KEY = "%uab_project_symbols%";
  public static final String UAB_PROJECT_COMPILATION_FILES_KEY = "%uab_project_compilation_files%";

  public static final String SIEMENS_PROJECT_NAME_KEY = "%siemens_project_name%";
  public static final String SIEMENS_PROJECT_FILE_PATH_KEY = "%siemens_project_file_path%";
  public static final String SIEMENS_NEW_PROJECT_DIR_KEY = "%siemens_project_dir%";
  public static final String SIEMENS_PROGRAM_NAME_KEY = "%siemens_project_program_name%";
  public static final String SIEMENS_EXPORT_FOLDER_KEY = "%siemens_export_folder%";
  public static final String SIEMENS_TMP_EXPORT_FOLDER_KEY = "%siemens_tmp_export_folder%";
  public static final String SIEMENS_EXPORT_SYMBOLS_FILE_KEY = "%siemens_export_symbols_file%";
  public static final String SIEMENS_BASELINE_DIR_KEY = "%siemens_baseline_dir_file%";
  public static final String SIEMENS_BASELINE_NAME_KEY = "%siemens_baseline_name%";

  /**
   * Every action is built with its no-argument constructor, so all fifteen are present after
   * construction.
   */
  public S7ClientConfig() {
    actionsMap.put(LIST_PROJECTS_BEFORE_PROJECT_CREATION, new ListProjectsBeforeProjectCreation());
    actionsMap.put(CREATE_PROJECT, new CreateProjectAction());
    actionsMap.put(LIST_PROJECTS_AFTER_PROJECT_CREATION, new ListProjectsAfterProjectCreation());
    actionsMap.put(LIST_PROGRAMS, new ListProgramsAction());
    actionsMap.put(CREATE_BASELINE_LIBRARY, new CreateBaselineLibraryAction());
    actionsMap.put(LIST_PROJECTS_AFTER_BASELINE_CREATION, new ListProjectsAfterBaselineCreation());
    actionsMap.put(IMPORT_BASELINE_SOURCES, new ImportBaselineSourcesAction());
    actionsMap.put(IMPORT_BASELINE_BLOCKS, new ImportBaselineBlocksAction());
    actionsMap.put(IMPORT_SYMBOLS, new ImportSymbolsAction());
    actionsMap.put(IMPORT_INSTANCES, new ImportInstancesAction());
    actionsMap.put(IMPORT_USER_SOURCES, new ImportUserSourcesAction());
    actionsMap.put(IMPORT_LOGIC, new ImportLogicAction());
    actionsMap.put(COMPILE, new CompileAction());
    actionsMap.put(EXPORT_SOURCES, new ExportSourcesAction());
    actionsMap.put(EXPORT_SYMBOLS, new ExportSymbolsAction());
  }

  /**
   * Copies the map's values, sorts them by S7ClientAction's natural ordering and keeps only those
   * whose isExecute is true. The result is a fresh list, so changing it does not touch actionsMap.
   */
  public List<S7ClientAction> getGenerationActions() {
    List<S7ClientAction> generateActions = new ArrayList<>();
    List<S7ClientAction> actions = new ArrayList<>(actionsMap.values());
    Collections.sort(actions);

    for (S7ClientAction action : actions) {
      if (action.isExecute()) {
        generateActions.add(action);
      }
    }
    return generateActions;
  }

  /**
   * Walks the template in order, drops null or empty entries, swaps %...% entries for their
   * environment value and keeps the rest unchanged. For example, ListProgramsAction's
   * listPrograms, --project, %siemens_project_file_path% becomes listPrograms, --project and the
   * value stored under that key.
   */
  public List<String> getParsedParameters(S7ClientAction action) {
    List<String> parameters = new ArrayList<>();

    for (String param : action.getActionParameters()) {
      // Spring's StringUtils.isEmpty treats both null and the empty string as empty, so such
      // entries never reach the command.
      if (!StringUtils.isEmpty(param)) {
        String command;
        if (isEnvironmentParameter(param)) {
          // The value is cast to String, so environment entries under placeholder keys must hold
          // strings or this cast fails.
          command = (String) environmentMap.get(param);
        } else {
          command = param;
        }
        parameters.add(command);
      }
    }
    return parameters;
  }

  /**
   * Same lookup and cast that getParsedParameters uses, for callers that need one value by key.
   */
  public String getEnvironmentValue(String name) {
    return (String) environmentMap.get(name);
  }

  /**
   * True when the first and last characters are both %. For example, %siemens_baseline_name%
   * matches, while --name and BASELINE_S7 do not. A lone % also matches, because its first and
   * last character are the same one.
   */
  private boolean isEnvironmentParameter(String param) {
    if (StringUtils.isEmpty(param)) {
      return false;
    }
    return (param.charAt(0) == '%' && param.charAt(param.length() - 1) == '%');
  }
}
