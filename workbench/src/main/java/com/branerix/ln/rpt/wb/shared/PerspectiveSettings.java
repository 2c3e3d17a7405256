package com.branerix.ln.rpt.wb.shared;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * PerspectiveSettings stores zero or more WorkbenchSettings, lets you retrieve settings by name,
 * add them by name, and returns defaults when settings don't exist
 *
 */
@XmlRootElement(name = "perspective")
public class PerspectiveSettings implements IsSerializable {
  @XmlAttribute(name = "name")
  private String mName;

  @XmlAttribute(name = "version")
  private int mVersion;

  @XmlElement(name = "setting")
  private List<WorkbenchSetting> mSettings = new ArrayList<WorkbenchSetting>();

  /**
   * No-argument constructor for JAXB and GWT RPC, which fill the fields in afterwards.
   */
  private PerspectiveSettings() {
  }

  public PerspectiveSettings(String name, int version) {
    mName = name;
    mVersion = version;
  }

  public String getName() {
    return mName;
  }

  public int getVersion() {
    return mVersion;
  }

  public void setVersion(int version) {
    mVersion = version;
  }

  /**
   * Store additional properties
   *
   * @param name
   * @param value
   */
  public void put(String name, String value) {
    // Overwrites the first setting with an equal name, otherwise appends, so names stay unique
    // when added through put.
    for (WorkbenchSetting setting : mSettings) {
      if (setting.getName().equals(name)) {
        setting.setValue(value);
        return;
      }
    }
    mSettings.add(new WorkbenchSetting(name, value));
  }

  /**
   * Retrieve a setting
   *
   * @param name
   * @return The "name" property or "defaultv" if name isn't set
   */
  public String get(String name, String defaultv) {
    // defaultv is returned but never stored.
    for (WorkbenchSetting setting : mSettings) {
      if (setting.getName().equals(name)) {
        return setting.getValue();
      }
    }
    return defaultv;
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof PerspectiveSettings)) {
      return false;
    }
    PerspectiveSettings other = (PerspectiveSettings) obj;
    // List.equals compares by position, so the same settings put in a different order are unequal.
    return mName.equals(other.mName) && mVersion == other.mVersion && mSettings.equals(other.mSettings);
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // Version is left out of the hash; this stays consistent with equals because equal objects
    // share name and settings.
    result = prime * result + mName.hashCode();
    result = prime * result + mSettings.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "[" + mName + "(" + mVersion + "); " + mSettings.toString() + "]";
  }

}
