/*
 * Models a step that selects a synchronized dialog under a parent session named by parent id or
 * parent code, with an optional dialog id. Validation never requires a value; it only
 * format-checks a parent id or parent code that is present. The parent code feeds getSessionCodes,
 * and both the parent id and the dialog id feed getSessionIds.
 */
package com.branerix.ln.studio.apps.core.bflow;

import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlAttribute;

public class SelectSyncDialog extends TestAction
  implements ISession
{

  @XmlAttribute
  private String parentId;

  @XmlAttribute
  private String parentCode;

  @XmlAttribute
  private String id;
  public static final SelectSyncDialog PROTOTYPE;

  public String getParentId()
  {
    return this.parentId;
  }

  public void setParentId(String parentId)
  {
    this.parentId = parentId;
  }

  public String getParentCode()
  {
    return this.parentCode;
  }

  public void setParentCode(String parentCode)
  {
    this.parentCode = parentCode;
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
    return "Select Synchronized Dialog";
  }

  /**
   * The parent id wins over the parent code; with parent code ab and id d1 the text is "parent
   * code: ab, id: d1".
   */
  public String getActionDetailsText()
  {
    String details = "";
    if (this.parentId != null)
      details = details + "parent id: " + this.parentId;
    else if (this.parentCode != null) {
      details = details + "parent code: " + this.parentCode;
    }
    if (this.id != null) {
      details = details + ", id: " + this.id;
    }
    return details;
  }

  /**
   * Both parent values are checked when both are set; nothing here reports an error when all three
   * values are null.
   */
  public List<Problem> validate()
  {
    this.problems.clear();

    if (this.parentId != null) {
      validateSessionId(this.parentId, "Parent ID");
    }
    if (this.parentCode != null) {
      validateSessionCode(this.parentCode);
    }
    return this.problems;
  }

  Collection<String> getSessionCodes()
  {
    Set sessionCodes = new HashSet();
    if (this.parentCode != null) {
      sessionCodes.add(this.parentCode);
    }
    return sessionCodes;
  }

  Collection<String> getSessionIds()
  {
    Set sessionIds = new HashSet();
    if (this.parentId != null) {
      sessionIds.add(this.parentId);
    }
    if (this.id != null) {
      sessionIds.add(this.id);
    }
    return sessionIds;
  }

  public SelectSyncDialog()
  {
    super(true, false);
  }

  static
  {
    PROTOTYPE = new SelectSyncDialog();
  }
}
