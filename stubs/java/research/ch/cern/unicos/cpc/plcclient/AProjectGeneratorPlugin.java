/*
 * Stand-in for the host application's (UAB) framework, which no registry serves: only what the
 * plug-in calls.
 */
package research.ch.cern.unicos.cpc.plcclient;

import java.io.File;
import java.util.logging.Level;

import org.apache.commons.lang.StringUtils;
import org.springframework.context.support.ClassPathXmlApplicationContext;

import research.ch.cern.unicos.core.CoreManager;
import research.ch.cern.unicos.cpc.plcclient.event.IPlcClientExecutionListener;
import research.ch.cern.unicos.cpc.plcclient.event.IStepExecutionCompletedEvent;
import research.ch.cern.unicos.cpc.plcclient.model.IPlcClient;
import research.ch.cern.unicos.cpc.plcclient.model.IPlcClientConfig;
import research.ch.cern.unicos.plugins.interfaces.GenerationException;
import research.ch.cern.unicos.plugins.model.ICodeGenerationPluginConfig;
import research.ch.cern.unicos.userreport.UABLogger;

/**
 * A plug-in that generates a project by driving a PLC client, and follows the progress of its steps.
 */
public abstract class AProjectGeneratorPlugin implements IPlcClientExecutionListener {

  protected final UABLogger uabLogger = UABLogger.getLogger();

  private double generationPercentage;

  private double generationPercentageStep;

  /**
   * Loads the plug-in's context, a child of the host's core context.
   *
   * @return the bean of the given class
   */
  protected static <T> T loadSpringAppContext(Class<T> beanClass, String appContext) {
    ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext(new String[] { appContext },
                                                                                CoreManager.getCoreBeansFactory());
    return context.getBean(beanClass);
  }

  /**
   * Listens to the client and resets the progress.
   */
  protected void initializePlugin() {
    getPlcClient().addClientExecutionListener(this);
    generationPercentage = 0;
  }

  protected void setGenerationPercentage(double percentage) {
    generationPercentage = percentage;
  }

  /**
   * Shares what is left of 100% among the enabled actions.
   */
  protected void calculateGenerationPercentageStep() {
    long actions = getPlcClientConfig().countEnabledActions();
    generationPercentageStep = actions == 0 ? 0 : (100 - generationPercentage) / actions;
  }

  @Override
  public void stepExecutionCompleted(IStepExecutionCompletedEvent e) throws PlcClientExecutionException {
    generationPercentage += generationPercentageStep;
    uabLogger.info(String.format("Step completed: %s (%.0f%%)", e.getStepName(), generationPercentage));
  }

  protected void setClientAction(String name, boolean execute) {
    getPlcClientConfig().setClientAction(name, execute);
  }

  /**
   * Sets the action, but leaves it off with a warning when the path it needs does not exist.
   */
  protected void setClientAction(String name, boolean execute, String path, String message) {
    boolean exists = !StringUtils.isEmpty(path) && new File(path).exists();
    if (execute && !exists) {
      uabLogger.warning(message);
    }
    setClientAction(name, execute && exists);
  }

  protected void checkGenerationInterrupted() throws GenerationException {
    if (Thread.currentThread().isInterrupted()) {
      throw new GenerationException("The generation was interrupted");
    }
  }

  protected void logClientExitStatus(int exitValue, String clientName) {
    if (exitValue == 0) {
      uabLogger.log(Level.INFO, "The " + clientName + " client ended successfully");
    } else {
      uabLogger.log(Level.SEVERE, "The " + clientName + " client ended with the exit status " + exitValue);
    }
  }

  /**
   * @return the application folder
   */
  protected String getApplicationPath() {
    return getPluginConfig().getProjectPath();
  }

  public abstract String getId();

  protected abstract void generate() throws GenerationException;

  protected abstract IPlcClient getPlcClient();

  protected abstract IPlcClientConfig getPlcClientConfig();

  protected abstract ICodeGenerationPluginConfig getPluginConfig();
}
