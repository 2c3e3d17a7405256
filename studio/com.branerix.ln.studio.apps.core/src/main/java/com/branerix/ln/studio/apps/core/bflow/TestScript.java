package com.branerix.ln.studio.apps.core.bflow;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The Test Script.
 */
@XmlRootElement(name = "TestScript")
@XmlType(propOrder =
{
  "comment",
  "variables",
  "actions",
  "userArea"
})
public class TestScript extends Test
{
  //
  // Public static constants
  //

  /** The latest bflow schema target namespace. */
  public static final String SCHEMA_ALIAS = "http://applicationstudio.branerix.com/bflow_v3";
  
  /** The latest bflow schema relative URI. */
  public static final String SCHEMA_URI =  "platform:/plugin/com.branerix.ln.studio.apps.core/resources/bflow_v3.xsd";

  @XmlAttribute
  private static String version = "3.0";

  /**
   * Get the Test Script format version.
   * @return the version.
   */
  public static String getVersion()
  {
    return version;
  }

  /*
   * @see com.branerix.ln.studio.apps.core.bflow.Test#getXmlIndexActions()
   */
  @Override
  public int getXmlIndexActions()
  {
    // Same count as in TestCase, but only comment and variables come before actions here. The
    // order of the checks does not matter, as only the total counts. Both present gives 3.
    int posActionsTag = 1; // Default
    if (getVariables().size() > 0)
      posActionsTag++;
    if (getComment() != null)
      posActionsTag++;
    return posActionsTag;
  }
}
