/*
 * Stand-in for com.branerix.base.impl.about.IInstallationComponentInfo of the server framework,
 * which Maven Central does not serve: the version information a component reports (a getter
 * returns null when the value was not filled in at build time).
 */
package com.branerix.base.impl.about;

public interface IInstallationComponentInfo {

  String getComponentName();

  String getVersion();

  String getPatchLevel();

  String getRevisionNumber();

  String getBuildGuid();

  String getRevisionDateString();

  String getCopyrightMessage();
}
