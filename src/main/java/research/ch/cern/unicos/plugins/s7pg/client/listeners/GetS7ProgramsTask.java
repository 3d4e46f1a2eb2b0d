package research.ch.cern.unicos.plugins.s7pg.client.listeners;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang.StringUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Scope;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.stereotype.Service;

import research.ch.cern.unicos.core.CoreManager;
import research.ch.cern.unicos.cpc.plcclient.PlcClientExecutionException;
import research.ch.cern.unicos.cpc.plcclient.event.IPlcClientExecutionListener;
import research.ch.cern.unicos.cpc.plcclient.event.IStepExecutionCompletedEvent;
import research.ch.cern.unicos.cpc.plcclient.output.IPlcOutputParser;
import research.ch.cern.unicos.plugins.s7pg.client.S7Client;
import research.ch.cern.unicos.plugins.s7pg.client.S7ClientConfig;
import research.ch.cern.unicos.plugins.s7pg.client.output.S7ProjectPathParser;
import research.ch.cern.unicos.utilities.AbsolutePathBuilder;

/**
 * This task will retrieve the list of Siemens Step-7 programs of a Step-7
 * project.
 * <p>
 * The project path (starting from the project name and location) must be set in
 * order to retrieve the list of programs.
 * <p>
 * There are two ways to retrieve the programs list: as the creation of the S7
 * project file and the listing operations are both configured on the S7 client,
 * it can be executed only listing the programs (supposing that the path to the
 * S7 project file points to an existing project file) or adding the creation of
 * the project.
 * <p>
 * To decide between both ways, there are two functions available:
 * <ul>
 * <li>The project path (name and location)</li>
 * <li>The project file path (found during the creation of the project)</li>
 * </ul>
 * If the project file path is not found during the process, the listing
 * operation will not be done. In this case a <code>null</code> list of programs
 * will be returned (to differentiate between an empty project).
 * <p>
 * In order to be able to do an execution and stop the current one, a new thread
 * must be started to execute this.
 */
@Service
@Scope("prototype")
public class GetS7ProgramsTask implements Runnable, IPlcClientExecutionListener {

  /**
   * The project name. This corresponds to project name of the steps usecase.
   */
  private String projectName;

  /**
   * The base project folder. This corresponds to the project location of the
   * steps usecase.
   */
  private String baseProjectFolder;

  /**
   * The user project folder
   */
  private String projectFolder;

  /**
   * Defines if this listener should work on silent mode or not.
   */
  private boolean silentMode;

  /**
   * The S7 client configuration
   */
  private S7ClientConfig s7config;

  /**
   * The S7 client
   */
  private S7Client s7client;

  /**
   * The parser of the list of programs.
   */
  private IPlcOutputParser programListParser;

  /**
   * The parser of the project full path.
   */
  private IPlcOutputParser projectPathParser;

  /**
   * The listener of the start-stop reload actions.
   */
  private IReloadS7ProgramListener listener;

  /**
   * The global {@link Logger}.
   */
  private static final Logger LOGGER = Logger.getLogger(GetS7ProgramsTask.class.getName());

  /**
   * Sets the {@link IReloadS7ProgramListener} to be notified on the execution
   * events.
   * 
   * @param l
   *          The listener.
   */
  public void addListener(final IReloadS7ProgramListener l) {
    this.listener = l;
  }

  /**
   * Sets the project name.
   * <p>
   * The project name must not be empty or null.
   * <p>
   * It could full or relative.
   * 
   * @param name
   *          project name.
   */
  public void setProjectName(final String name) {
    projectName = name;
  }

  /**
   * Sets the project base folder.
   * <p>
   * The base folder must not be empty or null.
   * <p>
   * It could full or relative.
   * 
   * 
   * @param folder
   *          The base folder.
   */
  public void setBaseProjectFolder(final String folder) {
    baseProjectFolder = AbsolutePathBuilder.getAbsolutePath(folder);
  }

  /**
   * Sets the silent mode.
   * <p>
   * For more information about the silent mode see {@link S7Client}.
   * 
   * @param silent
   *          Enables the silent mode.
   */
  public void setSilentMode(final boolean silent) {
    this.silentMode = silent;
  }

  public void setProjectFolder(final String projectFolder) {
    this.projectFolder = projectFolder;
  }

  /**
   * Gets the beans to work with. The beans:
   * <ul>
   * <li>S7 client configuration: {@link #s7config}.</li>
   * <li>S7 client: {@link #s7client}.</li>
   * <li>Project list parser: {@link #programListParser}.</li>
   * <li>Project path parser: {@link #projectPathParser}.</li>
   * </ul>
   * <p>
   * It is necessary to close the context.
   */
  private void getContextElements() {
    final ApplicationContext parentContext = CoreManager.getCoreBeansFactory();
    final ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext(new String[] { "spring/s7-project-generator.xml" }, parentContext);

    this.s7config = (S7ClientConfig) context.getBean("s7ClientConfig");
    this.s7client = (S7Client) context.getBean("s7Client");
    this.programListParser = (IPlcOutputParser) context.getBean("s7ProgramListParser");
    this.projectPathParser = (IPlcOutputParser) context.getBean("s7ProjectPathParser");

    ((S7ProjectPathParser) this.projectPathParser).setProjectName(projectName);
    ((S7ProjectPathParser) this.projectPathParser).setBaseFolder(baseProjectFolder);

    // Closes the application context to release the
    // resources attached to it.
    context.close();
  }

  /*
   * (non-Javadoc)
   * @see java.lang.Runnable#run()
   */
  @Override
  public void run() {
    if (!checkParameters()) {
      // If the check fails, returns. The error message is already set.
      return;
    }

    listener.reloadProgramStarted();
    getContextElements();

    final String[] programNames = getProgramNames();

    // Each time the program finishes sets its result in the listener.
    listener.setProgramNames(programNames);
    listener.reloadProgramFinished();
  }

  /**
   * Checks the necessary parameters to work with the Step-7 programs.
   * 
   * @return True if all the parameter are correctly set. False otherwise.
   */
  private boolean checkParameters() {
    if (this.listener == null) {
      throw new NullPointerException("The IReloadS7ProgramListener cannot be null!");
    }
    if (StringUtils.isEmpty(this.projectName) || StringUtils.isBlank(this.projectName)) {
      this.listener.setErrorMessage("The project name cannot be empty");
      return false;
    }
    if (StringUtils.isEmpty(this.baseProjectFolder) || StringUtils.isBlank(this.baseProjectFolder)) {
      this.listener.setErrorMessage("The base project folder cannot be empty");
      return false;
    }

    return true;
  }

  /**
   * Executes the client of Step-7 to obtain the available programs of the
   * project.
   * <p>
   * First, it will create the project and store the project file path. Then it
   * will list the programs.
   * <p>
   * This method is blocking.
   * 
   * @return The list of available programs, <code>null</code> if there is an
   *         exception executing the PLC client
   */
  private String[] getProgramNames() {
    this.s7client.addClientExecutionListener(this);

    this.s7config.setClientAction("listProjectsAfterCreation", true);
    this.s7config.addActionOutputParser("listProjectsAfterCreation", projectPathParser);
    final String s7ProjectFolder = new File(this.baseProjectFolder + File.separator + this.projectName).getAbsolutePath();
    this.s7config.setEnvironmentValue("%siemens_project_name%", s7ProjectFolder);

    this.s7config.setClientAction("listPrograms", true);
    this.s7config.addActionOutputParser("listPrograms", programListParser);

    try {
      this.s7client.setSilentMode(silentMode);
      this.s7client.run(projectName);
    }
    catch (final PlcClientExecutionException e) {
      final String message = "Exception getting the list of S7 programs: " + e.getMessage();
      LOGGER.log(Level.WARNING, message, e);
      return null;
    }

    return programListParser.getResult();
  }

  /*
   * (non-Javadoc)
   * @see research.ch.cern.unicos.cpc.plcclient.event.IPlcClientExecutionListener#
   * stepExecutionCompleted
   * (research.ch.cern.unicos.cpc.plcclient.event.IStepExecutionCompletedEvent )
   */
  public void stepExecutionCompleted(final IStepExecutionCompletedEvent e) {
    if ("listProjectsAfterCreation".equals(e.getStepName())) {
      final String[] projectPath = this.projectPathParser.getResult();

      if (projectPath.length <= 0 || StringUtils.isEmpty(projectPath[0]) || StringUtils.isBlank(projectPath[0])) {
        this.s7config.setClientAction("listPrograms", false);
      }
      else {
        this.s7config.setEnvironmentValue("%siemens_project_file_path%", projectPath[0]);
      }
    }
  }
}
