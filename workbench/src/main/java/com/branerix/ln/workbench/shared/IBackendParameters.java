/*
 * Describes a serializable bundle of backend settings with a getter and setter for each value: two
 * map keys, a first day of the week, a permission level, a default map type and four graph
 * settings. The two nested enums give their constants lowercase XML names through XmlEnumValue,
 * such as "readonly" for READONLY, so marshalled documents carry those strings rather than the
 * Java constant names.
 */
package com.branerix.ln.workbench.shared;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlEnumValue;

public interface IBackendParameters extends Serializable {

  public enum Permission {
    @XmlEnumValue("full") FULL,
    @XmlEnumValue("readonly") READONLY,
    @XmlEnumValue("none") NONE
  }

  public enum MapType {
    @XmlEnumValue("bingmaps") BINGMAPS,
    @XmlEnumValue("googlemaps") GOOGLEMAPS,
    @XmlEnumValue("openstreetmap") OPENSTREETMAP
  }
  
  public abstract String getBingKey();
  public abstract void setBingKey(String bingKey);
  public abstract Integer getFirstDayOfWeek();
  public abstract void setFirstDayOfWeek(Integer firstDayOfWeek);
  public abstract Permission getPermission();
  public abstract void setPermission(Permission permission);
  public abstract String getGoogleKey();
  public abstract void setGoogleKey(String googleKey);
  public abstract MapType getDefaultMap();
  public abstract void setDefaultMap(MapType defaultMap);
  
  public abstract String getGraphUrl();
  public abstract void setGraphUrl(String graphUrl);
  public abstract String getGraphRepository();
  public abstract void setGraphRepository(String graphRepository);
  public abstract String getGraphProject();
  public abstract void setGraphProject(String graphProject);
  public abstract String getGraphCatalog();
  public abstract void setGraphCatalog(String graphCatalog);
  

}
