package research.ch.cern.unicos.plugins.s7pg.client.listeners;

/**
 * Provides an event listener which will be triggered when a listing of the
 * available Siemens Step-7 programs is executed.
 * <p>
 * It can be used to obtain the data retrieved by this operation.
 */
public interface IReloadS7ProgramListener {

  /**
   * Notifies a new reloading of the programs started.
   */
  void reloadProgramStarted();

  /**
   * Notifies that a reloading of the programs finished.
   */
  void reloadProgramFinished();

  /**
   * 
   * Sets the program names found on the Step-7 project file.
   * 
   * @param programs
   *          The program names. It can be empty, or <code>null</code> if the
   *          programs could not be retrieved.
   */
  void setProgramNames(String[] programs);

  /**
   * Sets the error message of the program listing.
   * 
   * @param message
   *          The error message.
   */
  void setErrorMessage(String message);
}
