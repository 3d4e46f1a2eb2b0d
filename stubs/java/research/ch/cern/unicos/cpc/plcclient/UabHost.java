/*
 * Stand-in for the host application (UAB), which loads the plug-in and runs its generation. It
 * does the host's part and no more: it fills the generation parameters from a properties file,
 * runs the generation on a thread of its own, and on Ctrl-C interrupts it as the host's Stop
 * button does. It lies in the framework's package to reach the plug-in's protected members.
 */
package research.ch.cern.unicos.cpc.plcclient;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;

import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.MutablePropertyValues;

import research.ch.cern.unicos.plugins.interfaces.GenerationException;
import research.ch.cern.unicos.plugins.s7pg.S7ProjectGenerator;
import research.ch.cern.unicos.userreport.UABLogger;

public final class UabHost {

  private UabHost() {
  }

  /**
   * @param args the generation parameters file (Java properties, one key per parameter)
   */
  public static void main(String[] args) throws IOException, InterruptedException {
    Properties parameters = new Properties();
    try (Reader reader = Files.newBufferedReader(Paths.get(args[0]))) {
      parameters.load(reader);
    }
    AProjectGeneratorPlugin plugin = S7ProjectGenerator.getPluginManager();
    new BeanWrapperImpl(plugin.getPluginConfig()).setPropertyValues(new MutablePropertyValues(parameters));

    AtomicBoolean failed = new AtomicBoolean();
    Thread generation = new Thread(() -> {
      try {
        plugin.generate();
      } catch (GenerationException e) {
        UABLogger.getLogger().log(Level.SEVERE, "The generation failed: " + e.getMessage());
        failed.set(true);
      }
    }, "Generation");
    Thread stop = new Thread(() -> {
      generation.interrupt();
      try {
        generation.join();
      } catch (InterruptedException e) {
        Thread.currentThread().interrupt();
      }
    });
    Runtime.getRuntime().addShutdownHook(stop);
    generation.start();
    generation.join();
    Runtime.getRuntime().removeShutdownHook(stop);
    System.exit(failed.get() ? 1 : 0);
  }
}
