package com.branerix.ln.studio.apps.core.bflow;

import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * Start a new business session.
 */
public class StartSession 
  extends TestAction 
  implements ISession
{
	@SuppressWarnings("javadoc")
	public static  final StartSession PROTOTYPE = new StartSession();
	
	/**
	 * Defaults to an empty string, so a new instance never has a null code; an empty code is not
	 * null and goes to validateSessionCode.
	 */
	@XmlAttribute(required=true)
  private String code = "";

  @XmlAttribute
  private String id;
  
  /**
   * Create an instance.
   */
  public StartSession()
  {
    // Supported in test scripts but not in test cases.
    super(true, false);
  }
  
  /**
   * Get the session code.
   * @return the session code.
   */
  public String getCode()
  {
    return code;
  }
  
  /**
   * Set the session code.
   * @param aCode the session code.
   */
  public void setCode(String aCode)
  {
    code = aCode;
  }
  
  /**
   * Gets the session id.
   * @return the session id.
   */
  public String getId()
  {
    return id;
  }
  
  /**
   * Sets the session id.
   * @param aId the session id.
   */
  public void setId(String aId)
  {
    id = aId;
  }
  
  @Override
  public String getActionName()
  {
    return "Start Session";
  }
  
  @Override
  public String getActionDetailsText()
  {
    // With code "ABC" and id "2" this gives "ABC, id: 2"; without an id, only "ABC".
    String text = code;
    if (id != null)
      text += ", id: " + id;
    return text;
  }
  
  /* (non-Javadoc)
   * @see com.branerix.ln.studio.apps.core.bflow.TestAction#validate()
   */
  @Override
  public List<Problem> validate()
  {
    // Clear first, since createProblem and validateSessionCode add to the list.
    problems.clear();
    if (code == null)
        createProblem(FourglstudioEnums.MessageType.error, "Session not specified.", "Specify the session.");
    else
      validateSessionCode(code);
    return problems;
  }
  
  @Override
  Collection<String> getSessionCodes()
  {
    // A new set on each call, empty when the field is null, so callers may add to it freely.
    Set<String> sessionCodes = new HashSet<String>();
    if (code != null)
      sessionCodes.add(code);
    return sessionCodes;
  }

  @Override
  Collection<String> getSessionIds()
  {
    Set<String> sessionIds = new HashSet<String>();
    if (id != null)
      sessionIds.add(id);
    return sessionIds;
  }
  
}
