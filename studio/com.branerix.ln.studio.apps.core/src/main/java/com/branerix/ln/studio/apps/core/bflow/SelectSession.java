/*
 * Models a step that selects a session by id or by code, with an optional parent id. Validation
 * requires a non-empty id or code, format-checks the id only when no code is given, and checks a
 * code and a parent id whenever they are present. getSessionCodes returns the code, and
 * getSessionIds returns the id and the parent id, each as a set.
 */
package com.branerix.ln.studio.apps.core.bflow;

import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlAttribute;

public class SelectSession extends TestAction
  implements ISession
{

  @XmlAttribute
  private String id;

  @XmlAttribute
  private String code;

  @XmlAttribute
  private String parentId;
  public static final SelectSession PROTOTYPE;

  public String getId()
  {
    return this.id;
  }

  public void setId(String id)
  {
    this.id = id;
  }

  public String getCode()
  {
    return this.code;
  }

  public void setCode(String code)
  {
    this.code = code;
  }

  public String getParentId()
  {
    return this.parentId;
  }

  public void setParentId(String parentId)
  {
    this.parentId = parentId;
  }

  public String getActionName()
  {
    return "Select Session";
  }

  /**
   * For id s1 alone the text is "id: s1"; adding code ab with parent p1 gives "code: ab, parentId:
   * p1", so the parent id is shown only alongside a code.
   */
  public String getActionDetailsText()
  {
    String details = "";
    if (this.id != null)
      details = "id: " + this.id;
    if (this.code != null) {
      // a code takes precedence over the id
      details = "code: " + this.code;
      if (this.parentId != null) {
        details = details + ", parentId: " + this.parentId;
      }
    }

    return details;
  }

  public List<Problem> validate()
  {
    this.problems.clear();

    // An empty string counts as missing here, so an empty id with no code still raises this error.
    if (((this.id == null) || (this.id.isEmpty())) && ((this.code == null) || (this.code.isEmpty()))) {
      createProblem(FourglstudioEnums.MessageType.error, "Neither ID nor code is specified.", "Specify ID or code.");
    }

    // With a code present the id is left unchecked, which matches the details text showing the
    // code in place of the id.
    if ((this.id != null) && (this.code == null)) {
      validateSessionId(this.id, "Session ID");
    }
    if (this.code != null) {
      validateSessionCode(this.code);
    }
    if (this.parentId != null) {
      validateSessionId(this.parentId, "Parent ID");
    }
    return this.problems;
  }

  Collection<String> getSessionCodes()
  {
    Set sessionCodes = new HashSet();
    if (this.code != null) {
      sessionCodes.add(this.code);
    }
    return sessionCodes;
  }

  /**
   * Both ids go into one set, so an id equal to the parent id appears once.
   */
  Collection<String> getSessionIds()
  {
    Set sessionIds = new HashSet();
    if (this.id != null) {
      sessionIds.add(this.id);
    }
    if (this.parentId != null) {
      sessionIds.add(this.parentId);
    }
    return sessionIds;
  }

  public SelectSession()
  {
    super(true, false);
  }

  static
  {
    PROTOTYPE = new SelectSession();
  }
}
