package com.branerix.ln.studio.apps.core.bflow;

import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A Step action line.
 */
@XmlType(propOrder =
{
  "comment",
  "actions"
})
public class Step
  extends TestActionContainer
{
	@SuppressWarnings("javadoc")
	public static final Step PROTOTYPE = new Step();
	
	@XmlAttribute
	private String info;
	
	// Written after the "info" attribute and before the nested actions, as set by propOrder.
	@XmlElement(name="Comment")
	private String comment;
	
	/**
	 * Create an instance.
	 */
	public Step()
	{
		// Allowed in both test scripts and test cases.
		super(true, true);
	}
	
	/**
	 * Get the step information.
	 * @return the step information.
	 */
	public String getInfo()
	{
		return info;
	}
	
	/**
	 * Set the step information.
	 * @param aInfo the step information.
	 */
	public void setInfo(String aInfo)
	{
		info = aInfo;
	}
	
	/**
	 * Get the comment.
	 * @return the comment.
	 */
	public String getComment()
	{
		return comment;
	}
	
	/**
	 * Set the comment.
	 * @param aComment the comment.
	 */
	public void setComment(String aComment)
	{
		comment = aComment;
	}

	/* (non-Javadoc)
	 * @see com.branerix.ln.studio.apps.core.bflow.TestAction#getActionName()
	 */
	@Override
	public String getActionName()
	{
		return "Step";
	}

	/* (non-Javadoc)
	 * @see com.branerix.ln.studio.apps.core.bflow.TestAction#getActionDetailsText()
	 */
	@Override
	public String getActionDetailsText()
	{
		// A null info shows as an empty string, never as "null".
		return (info == null) ? "" : info;
	}
	
  /* (non-Javadoc)
   * @see com.branerix.ln.studio.apps.core.bflow.TestActionContainer#validate()
   */
  @Override
  public List<Problem> validate()
  {
    // The container's validate only adds to problems, so results from an earlier run must be
    // cleared here or they pile up.
    problems.clear();
    super.validate();
    return problems;
  }
	
}
