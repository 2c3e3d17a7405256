/*
 * Models a step that selects a satellite session by index or by code, optionally recording an id
 * for it. The index wins over the code in the details text. Validation only demands that at least
 * one of index and code is set. getSessionIds reports the id alone.
 */
package com.branerix.ln.studio.apps.core.bflow;

import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlAttribute;

public class SelectSatellite extends TestAction
  implements ISession
{

  @XmlAttribute
  private Integer index;

  @XmlAttribute
  private String code;

  @XmlAttribute
  private String id;
  public static final SelectSatellite PROTOTYPE;

  public Integer getIndex()
  {
    return this.index;
  }

  public void setIndex(Integer index)
  {
    this.index = index;
  }

  public String getCode()
  {
    return this.code;
  }

  public void setCode(String code)
  {
    this.code = code;
  }

  public String getId()
  {
    return this.id;
  }

  public void setId(String id)
  {
    this.id = id;
  }

  public String getActionName()
  {
    return "Select Satellite";
  }

  /**
   * With index 2, code ab and id s1 this yields "index: 2, id: s1"; the code appears only when the
   * index is null.
   */
  public String getActionDetailsText()
  {
    String details = "";
    if (this.index != null)
      details = details + "index: " + this.index;
    else if (this.code != null) {
      details = details + "code: " + this.code;
    }
    if (this.id != null) {
      details = details + ", id: " + this.id;
    }
    return details;
  }

  public List<Problem> validate()
  {
    this.problems.clear();

    if ((this.index == null) && (this.code == null)) {
      createProblem(FourglstudioEnums.MessageType.error, "Index or session code is not specified.", "Specify the index or session code.");
    }
    return this.problems;
  }

  /**
   * Returns an empty set when no id is set, otherwise a set holding just the id.
   */
  Collection<String> getSessionIds()
  {
    Set sessionIds = new HashSet();
    if (this.id != null) {
      sessionIds.add(this.id);
    }
    return sessionIds;
  }

  public SelectSatellite()
  {
    super(true, false);
  }

  /**
   * The prototype starts with index 1, while a plain new instance leaves index null.
   */
  static
  {
    PROTOTYPE = new SelectSatellite();

    PROTOTYPE.setIndex(Integer.valueOf(1));
  }
}
