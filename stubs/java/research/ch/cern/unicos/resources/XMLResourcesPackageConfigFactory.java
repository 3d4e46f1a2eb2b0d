/*
 * Stand-in for the host application's (UAB) framework, which no registry serves: only what the
 * plug-in calls.
 */
package research.ch.cern.unicos.resources;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import research.ch.cern.unicos.resources.exceptions.CouldNotGetResourcesPackageConfigException;
import research.ch.cern.unicos.resourcespackage.Baseline;

/**
 * Reads the resources-package file of an application folder, e.g.
 * &lt;resourcesPackage&gt;&lt;baseline name="ucpc-plc-s7-300-400" version="1.3.5"/&gt;&lt;/resourcesPackage&gt;
 */
public class XMLResourcesPackageConfigFactory {

  public static final String RESOURCES_PACKAGE_FILE = "ResourcesPackage.xml";

  public IResourcesPackageConfig getResourcesPackageConfig(String applicationPath)
      throws CouldNotGetResourcesPackageConfigException {
    File file = new File(applicationPath, RESOURCES_PACKAGE_FILE);
    try {
      NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file)
                                             .getElementsByTagName("baseline");
      List<Baseline> baselines = new ArrayList<>();
      for (int i = 0; i < nodes.getLength(); i++) {
        Element baseline = (Element) nodes.item(i);
        baselines.add(new Baseline(baseline.getAttribute("name"), baseline.getAttribute("version")));
      }
      return () -> baselines;
    } catch (ParserConfigurationException | SAXException | IOException e) {
      throw new CouldNotGetResourcesPackageConfigException("Could not read " + file + ": " + e.getMessage());
    }
  }
}
