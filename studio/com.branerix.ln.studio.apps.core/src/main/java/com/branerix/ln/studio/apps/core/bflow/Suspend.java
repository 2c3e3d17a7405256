package com.branerix.ln.studio.apps.core.bflow;

import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * Pause the test execution.
 */
public class Suspend 
  extends TestAction 
{
	
	@SuppressWarnings("javadoc")
	public static  final Suspend PROTOTYPE = new Suspend();
	
	/**
	 * Create an instance.
	 */
	public Suspend()
  {
    super(true, true);
  }
  
	/**
	 * The wait time in milliseconds
	 */
	@XmlAttribute(required=true)
  private Integer msec = 1000;
  
	/**
	 * Get the wait time in milliseconds.
	 * @return the wait time in milliseconds.
	 */
	public Integer getMsec()
  {
    return msec;
  }

	/**
	 * Set the wait time in milliseconds.
	 * @param aMsec the wait time in milliseconds.
	 */
	public void setMsec(Integer aMsec)
  {
    msec = aMsec;
  }

	@Override
	public String getActionName() 
	{
		return "Suspend";
	}
	
  @Override
  public String getActionDetailsText()
  {
    // 1000 shows as "1000ms".
    return msec == null ? "" : msec + "ms";
  }
  
  /* (non-Javadoc)
   * @see com.branerix.ln.studio.apps.core.bflow.TestAction#validate()
   */
  @Override
  public List<Problem> validate()
  {
    problems.clear();
    // The null check must come first, because unboxing a null msec throws. Zero is rejected as
    // well as negatives.
    if ( msec == null || msec <= 0 )
      createProblem(FourglstudioEnums.MessageType.error, "Milliseconds must be a positiv integer.", "Specify a positive integer.");
    return problems;
  }

}
