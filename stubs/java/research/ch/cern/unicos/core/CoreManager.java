/*
 * Stand-in for the host application's (UAB) framework, which no registry serves: only what the
 * plug-in calls.
 */
package research.ch.cern.unicos.core;

import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import research.ch.cern.unicos.resources.XMLResourcesPackageConfigFactory;

/**
 * Holds the host's core Spring context, the parent of the plug-ins' contexts.
 */
public final class CoreManager {

  private static ApplicationContext coreBeansFactory;

  private CoreManager() {
  }

  public static synchronized ApplicationContext getCoreBeansFactory() {
    if (coreBeansFactory == null) {
      coreBeansFactory = new AnnotationConfigApplicationContext(XMLResourcesPackageConfigFactory.class);
    }
    return coreBeansFactory;
  }
}
