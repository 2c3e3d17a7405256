/*
 * Supplies build and version details for the JDBC connector and prints them from the command line.
 * Each detail is a three-element array whose value counts as set only when it differs from the two
 * placeholder halves joined; otherwise the getters return null. filter turns null into "Unknown",
 * and getInfoString and getAllInfo assemble the lines that main prints, chosen by the first
 * character of its first argument.
 */
package com.branerix.ln.dbc.jdbc;

import com.branerix.base.impl.about.IInstallationComponentInfo;

public class JDBCConnectorComponentInfo implements IInstallationComponentInfo {

  public String getComponentName() {
    return "Infor LN Database Connector for JDBC";
  }

  /**
   * Each entry holds the value followed by the two halves of its placeholder.
   * A value that still equals its placeholder counts as not set.
   */
  private static IInstallationComponentInfo s_instance   = new JDBCConnectorComponentInfo();
  /**
   * E.g. getVersion compares "10.5" with "VeRsIoN"+"sTrInG"; they differ, so it returns "10.5".
   */
  private static final String[] VERSIONSTRING =     {"10.5", "VeRsIoN", "sTrInG"};
  private static final String[] PATCHLEVEL =    {"0", "PaTcH", "lEvEl"};
  private static final String[] REVISIONNUMBER =    {"3113", "ReViSiOn", "NuMbEr"};
  private static final String[] BUILDGUID =             {"20160524193007239011088910412165", "BuIlD", "gUiD"};
  private static final String[] REVISIONDATE =          {"2016-05-18 18:11:22 +0200", "ReViSiOn", "DaTe"};
  private static final String[] COPYRIGHT =             {"Copyright (c) 2016 Example Vendor. All rights reserved. www.vendor.example.", "CoPyRiGhT", "sTrInG"};
  private static final String UNKNOWN_STRING = "Unknown";

  private static String nullIfNotReplaced(String[] values)
  {
    // A case-sensitive equals against elements 1 and 2 joined; equality yields null, anything else
    // returns element 0 as it is.
    return (values[0].equals(values[1]+values[2])) ? null : values[0];
  }

  protected static String filter(String value)
  {
    // Maps null to "Unknown" so each filtered field prints a value; non-null strings pass through.
    return value == null ? UNKNOWN_STRING : value;
  }

  /**
   * Returns a short message describing the component.
   * @return the component name, copyright, version, patch level and build
   */
  public static String getInfoString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append(s_instance.getComponentName());
    sb.append("\n\n");
    sb.append(s_instance.getCopyrightMessage());
    sb.append("\n");
    sb.append("\nVersion          : ").append(filter(s_instance.getVersion()));
    sb.append("\nPatch level      : ").append(filter(s_instance.getPatchLevel()));
    sb.append("\nBuild            : ").append(filter(s_instance.getRevisionNumber()));
    return sb.toString();
  }

  public static String getAllInfo()
  {
    StringBuilder sb = new StringBuilder();
    // Starts with the full getInfoString text, then adds the build GUID and revision date, each
    // passed through filter.
    sb.append(getInfoString());
    sb.append("\n");
    sb.append("\nBuild GUID       : ").append(filter(s_instance.getBuildGuid()));
    sb.append("\nRevision date    : ").append(filter(s_instance.getRevisionDateString()));
    return sb.toString();
  }

  public static void main(String[] args)
  {
    char option = 0;
    // Only the first character of the first argument is read, so "All" behaves like "A"; with no
    // arguments option stays 0 and selects the '\0' case.
    if(args.length > 0)
      option = args[0].charAt(0);

    switch(option)
    {
    case '\0':
      System.out.println(getInfoString());
      // The no-option output adds the revision date below the getInfoString lines.
      System.out.println("Revision date       : " + filter(s_instance.getRevisionDateString()));
      break;
    case 'A':
      System.out.println(getAllInfo());
      break;
    case 'B':
      System.out.println(filter(s_instance.getRevisionNumber()));
      break;
    case 'P':
      System.out.println(filter(s_instance.getPatchLevel()));
      break;
    case 'V':
      System.out.println(filter(s_instance.getVersion()));
      break;
    case 'd':
      System.out.println(filter(s_instance.getRevisionDateString()));
      break;
    case 'g':
      System.out.println(filter(s_instance.getBuildGuid()));
      break;
    default:
      // Any other character, h included, lands here and prints the usage text.
      System.out.println("Syntax: " + s_instance.getClass().getName() +
          " [A|B|c|d|g|h|P|V]");
      System.out.println("\t(no options) - User readable information");
      System.out.println("\t           A - print all version information");
      System.out.println("\t           B - print only the revision nr");
      System.out.println("\t           d - print only the revision date");
      System.out.println("\t           g - print only the build GUID");
      System.out.println("\t           h - print this help");
      System.out.println("\t           P - print only the patch level");
      System.out.println("\t           V - print only the version");
      break;
    }
  }

  public String getVersion()
  {
    // Each getter passes its own array through nullIfNotReplaced, so an unset field returns null
    // rather than the placeholder.
    return nullIfNotReplaced(VERSIONSTRING);
  }

    @Override
  public String getPatchLevel()    {         return nullIfNotReplaced(PATCHLEVEL);    }

    @Override
  public String getRevisionNumber() {       return nullIfNotReplaced(REVISIONNUMBER);    }

    @Override
  public String getBuildGuid()      {       return nullIfNotReplaced(BUILDGUID);    }

    @Override
  public String getRevisionDateString() {    return nullIfNotReplaced(REVISIONDATE);    }

    @Override
  public String getCopyrightMessage()     {  return nullIfNotReplaced(COPYRIGHT);    }
}
