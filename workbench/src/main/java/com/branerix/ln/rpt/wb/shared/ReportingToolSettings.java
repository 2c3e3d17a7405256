/*
 * Holds the per-perspective settings, stored as perspective elements under a settings root.
 * Callers fetch a perspective by name and get the stored entry, or the given defaults, which are
 * then stored. They can also drop a perspective by name.
 */
package com.branerix.ln.rpt.wb.shared;

import com.branerix.ln.workbench.shared.AbstractSettings;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "settings")
public class ReportingToolSettings extends AbstractSettings {
  @XmlElement(name = "perspective")
  private List<PerspectiveSettings> mPerspectives = new ArrayList<PerspectiveSettings>();

  public ReportingToolSettings() {
    super();
    mPerspectives = new ArrayList<PerspectiveSettings>();
  }

  /**
   * When no perspective has that name, the defaults object itself is appended and returned, so
   * later edits to it are kept here. A later call finds it only if its name equals the requested
   * one.
   */
  public PerspectiveSettings getSettings(String perspective, PerspectiveSettings defaults) {
    int iSettings = findSettings(perspective);
    if (iSettings >= 0) {
      return mPerspectives.get(iSettings);
    } else {
      mPerspectives.add(defaults);
      return defaults;
    }
  }

  /**
   * Linear scan that returns the index of the first name match, or -1 when there is none.
   */
  private int findSettings(String name) {
    for (int i = 0; i < mPerspectives.size(); i++) {
      if (mPerspectives.get(i).getName().equals(name)) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Removes only the first match; an unknown name is ignored.
   */
  public void removeSettings(String perspective) {
    int iSettings = findSettings(perspective);
    if (iSettings >= 0) {
      mPerspectives.remove(iSettings);
    }
  }

  /**
   * Equality and hash use only the perspective list, so two objects match when their lists match
   * entry by entry under PerspectiveSettings.equals.
   */
  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof ReportingToolSettings)) {
      return false;
    }
    return mPerspectives.equals(((ReportingToolSettings) obj).mPerspectives);
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + mPerspectives.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return mPerspectives.toString();
  }

}
