package com.branerix.ln.studio.apps.core.bflow;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The Test Case.
 */
@XmlRootElement(name="TestCase")
@XmlType(propOrder =
{
  "company",
  "logCompany",
  "finCompany",
  "comment",
  "variables",
  "actions",
  "userArea"
})
public class TestCase 
  extends Test 
{

	//
  // Public static constants
  //

  /** The latest bfcase schema target namespace. */
  public static final String SCHEMA_ALIAS = "http://applicationstudio.branerix.com/bfcase_v1";
  
  /** The latest bfcase schema relative URI. */
  public static final String SCHEMA_URI = "platform:/plugin/com.branerix.ln.studio.apps.core/resources/bfcase_v1.xsd";

  // Static, so the format version is shared by all test cases.
  @XmlAttribute
  private static String version = "1.0";

  /**
   * Get the Test Case format version.
   * @return the version.
   */
  public static String getVersion()
  {
    return version;
  }
  
  //
  // Attributes
  //
  
  @XmlElement(name = "Company")
  private String company;

  @XmlElement(name = "LogCompany")
  private String logCompany;

  @XmlElement(name = "FinCompany")
  private String finCompany;

  //
  // Getter/Setters for attributes
  //

  /**
   * Get the starting company.
   * @return the starting company.
   */
  public String getCompany()
  {
    return company;
  }

  /**
   * Set the starting company
   * @param aCompany the starting company.
   */
  public void setCompany(String aCompany)
  {
    company = aCompany;
  }

  /**
   * Get the Logistic Options company.
   * @return logistic Options company.
   */
  public String getLogCompany()
  {
    return logCompany;
  }

  /**
   * Set the Logistic Options company.
   * @param aLogCompany the Logistic Options company.
   */
  public void setLogCompany(String aLogCompany)
  {
    logCompany = aLogCompany;
  }

  /**
   * Get the Finance Options company.
   * @return the Finance Options company.
   */
  public String getFinCompany()
  {
    return finCompany;
  }

  /**
   * Set the Finance Options company.
   * @param aFinCompany the Finance Options company.
   */
  public void setFinCompany(String aFinCompany)
  {
    finCompany = aFinCompany;
  }

  /*
   * @see com.branerix.ln.studio.apps.core.bflow.Test#getXmlIndexActions()
   */
  @Override
  public int getXmlIndexActions()
  {
    // Gives the position of the actions element among the child elements, following propOrder:
    // every optional element written before it moves it by one. With company and comment set and
    // no variables the result is 3; with all five present it is 6.
    int posActionsTag = 1; // Default
    if (getCompany() != null)
      posActionsTag++;
    if (getLogCompany() != null)
      posActionsTag++;
    if (getFinCompany() != null)
      posActionsTag++;
    if (getComment() != null)
      posActionsTag++;
    // A non-empty variables list counts as one position, whatever its size.
    if (getVariables().size() > 0)
      posActionsTag++;
    return posActionsTag;
  }
}
