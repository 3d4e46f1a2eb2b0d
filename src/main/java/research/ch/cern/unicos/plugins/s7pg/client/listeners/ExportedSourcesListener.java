package research.ch.cern.unicos.plugins.s7pg.client.listeners;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import research.ch.cern.unicos.cpc.plcclient.PlcClientExecutionException;
import research.ch.cern.unicos.cpc.plcclient.event.IPlcClientExecutionListener;
import research.ch.cern.unicos.cpc.plcclient.event.IStepExecutionCompletedEvent;
import research.ch.cern.unicos.plugins.s7pg.client.S7Client;
import research.ch.cern.unicos.plugins.s7pg.client.S7ClientConfig;
import research.ch.cern.unicos.userreport.UABLogger;

/**
 * Provides an event listener which will be triggered when the PLC client
 * execution to create an S7 project is completed.
 * <p>
 * When the occurred step is "exportAllSources", it will copy the exported files
 * from the temporal folder to the final destination.
 */
@Service
public class ExportedSourcesListener implements IPlcClientExecutionListener {

  /**
   * The config.
   */
  private S7ClientConfig config;
  private final UABLogger uabLogger = UABLogger.getLogger();

  /**
   * Constructor that takes the configuration parameters for the listener.
   * 
   * @param config
   *          The S7 client configuration.
   * @param client
   *          The S7 client to listen for its events
   */
  @Autowired
  public ExportedSourcesListener(final S7ClientConfig config, final S7Client client) {
    this.config = config;
    client.addClientExecutionListener(this);
  }

  /*
   * (non-Javadoc)
   * @see research.ch.cern.unicos.cpc.plcclient.event.IPlcClientExecutionListener#
   * stepExecutionCompleted(research.ch.cern.unicos.cpc.plcclient.event.
   * IStepExecutionCompletedEvent)
   */
  public void stepExecutionCompleted(final IStepExecutionCompletedEvent e) throws PlcClientExecutionException {
    if ("exportAllSources".equals(e.getStepName())) {
      try {
        File srcDir = new File(config.getEnvironmentValue("%siemens_tmp_export_folder%").replaceAll("\"", ""));
        File dstDir = new File(config.getEnvironmentValue("%siemens_export_folder%").replaceAll("\"", ""));

        uabLogger.info(String.format("Copying exported sources from %s to %s", srcDir.getAbsolutePath(), dstDir.getAbsolutePath()));

        FileUtils.copyDirectory(srcDir, dstDir);
      }
      catch (IOException exception) {
        throw new PlcClientExecutionException(exception.getMessage());
      }
    }
  }
}
