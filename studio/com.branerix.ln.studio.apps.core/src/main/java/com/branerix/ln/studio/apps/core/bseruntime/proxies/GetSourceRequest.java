/*
 * Base for source requests. Subclasses must create m_fglStudioMessage and set m_bdeName, after
 * which the setters fill the %type, %name and %versionID placeholders of TEMPLATE in that message.
 * setBdeManager passes a BDE manager and CM context on to the message, and the subclass execute
 * sends it.
 */
package com.branerix.ln.studio.apps.core.bseruntime.proxies;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;

import org.w3c.dom.Element;

public abstract class GetSourceRequest
{
  private static final String TYPE = "%type";
  private static final String NAME = "%name";
  private static final String VERSIONID = "%versionID";

  /**
   * The fragment starts with ">" and ends with "</", so a subclass completes it as "@<" + name +
   * TEMPLATE + name + ">".
   */
  protected static String TEMPLATE ="><type>" + TYPE + "</type><name>" + NAME +"</name><versionID>" + VERSIONID + "</versionID></";  
  
  protected FourglStudioRequestMessage m_fglStudioMessage;
  protected String m_bdeName;
  
  public void setName(String Name)
  {
    m_fglStudioMessage.replaceCode(NAME, Name);
  }
  public void setType(String Type){
    m_fglStudioMessage.replaceCode(TYPE, Type);
  }
  public void setVersionID(String versionID)
  {
    m_fglStudioMessage.replaceCode(VERSIONID, versionID);
  }
  
  /**
   * @param name new BDE name
   */
  public void setBdeName(String name)
  {
    // The rename replaces the old BDE name text in the message, which covers both the opening and
    // closing root tags. It does nothing when no name was set yet or the name is unchanged, and
    // m_bdeName is updated only after the text has been replaced.
    if (m_bdeName != null && !m_bdeName.equals(name))
    {
      m_fglStudioMessage.replaceCode(m_bdeName, name);
      m_bdeName = name;
    }
  }

  
  /**
   * @param p_bdeManager BDE manager object
   * @param p_cmContext CM context
   */
  public void setBdeManager(BdeManager p_bdeManager, Element p_cmContext)
  {
    m_fglStudioMessage.setBdeManager(p_bdeManager, p_cmContext);
  } 
  
  public abstract ResponseMessage execute();
}
