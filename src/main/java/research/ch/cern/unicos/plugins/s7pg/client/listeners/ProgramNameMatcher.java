package research.ch.cern.unicos.plugins.s7pg.client.listeners;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.inject.Inject;

import org.springframework.stereotype.Service;

import research.ch.cern.unicos.userreport.UABLogger;

/**
 * Matches that the given program name is part of the available programs. The
 * available programs are the ones returned by {@link GetS7ProgramsTask}.
 */
@Service
public class ProgramNameMatcher implements IReloadS7ProgramListener {

  /**
   * The task that will retrieve the programs.
   */
  @Inject
  private GetS7ProgramsTask task;

  /**
   * The set of available program names.
   */
  private Set<String> programs;

  /**
   * The logger that logs to the UI.
   */
  private static final UABLogger UABLOGGER = UABLogger.getLogger();

  /**
   * The global {@link Logger}.
   */
  private static final Logger LOGGER = Logger.getLogger(ProgramNameMatcher.class.getName());

  /**
   * Retrieves and matches the available programs.
   * 
   * @param projectName
   *          The name of the project.
   * @param baseProjectFolder
   *          The project base folder. Could be a relative or a full path name.
   * @param projectFolder
   *          The user project folder
   * @param programName
   *          The name of the program to match.
   * @return <code>true</code> if the program name matches one of the retrieved
   *         programs, <code>false</code> otherwise (name not found, error
   *         retrieving the programs, etc...)
   */
  public boolean matchesProgram(final String projectName, final String baseProjectFolder, final String projectFolder, final String programName) {
    task.addListener(this);
    task.setSilentMode(false);

    task.setProjectName(projectName);
    task.setBaseProjectFolder(baseProjectFolder);
    task.setProjectFolder(projectFolder);

    // Stays empty if the task fails before reporting any program names.
    programs = new HashSet<String>();

    final Thread reloadThread = new Thread(task, "ReloadProgramsTask");

    reloadThread.start();
    try {
      reloadThread.join();

      return programs.contains(programName);
    }
    catch (final InterruptedException e) {
      LOGGER.log(Level.FINE, "Interrupted exception in reloadThread.join()", e);

      return false;
    }
  }

  // The start and finish notifications are not used.
  /*
   * (non-Javadoc)
   * @see
   * research.ch.cern.unicos.plugins.s7pg.client.listeners.IReloadS7ProgramListener
   * #reloadProgramStarted()
   */
  @Override
  public void reloadProgramStarted() {
    // Nothing to do.
  }

  /*
   * (non-Javadoc)
   * @see
   * research.ch.cern.unicos.plugins.s7pg.client.listeners.IReloadS7ProgramListener
   * #reloadProgramFinished()
   */
  @Override
  public void reloadProgramFinished() {
    // Nothing to do.
  }

  /*
   * (non-Javadoc)
   * @see
   * research.ch.cern.unicos.plugins.s7pg.client.listeners.IReloadS7ProgramListener
   * #setProgramNames(java.lang.String[])
   */
  @Override
  public void setProgramNames(final String[] names) {
    if (names == null) {
      this.programs = new HashSet<String>();
    }
    else {
      this.programs = new HashSet<String>(Arrays.asList(names));
    }
  }

  /*
   * (non-Javadoc)
   * @see
   * research.ch.cern.unicos.plugins.s7pg.client.listeners.IReloadS7ProgramListener
   * #setErrorMessage(java.lang.String)
   */
  @Override
  public void setErrorMessage(final String message) {
    UABLOGGER.log(Level.SEVERE, "Error getting the Step-7 programs: " + message);
  }
}
