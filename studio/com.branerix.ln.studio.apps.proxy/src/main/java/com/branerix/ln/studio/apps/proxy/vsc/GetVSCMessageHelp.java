/*
 * Requests help for one VSC message by sending getVSCMessageHelp with the numeric ID in a
 * messageID element. The int is turned into decimal text when the constructor builds the template,
 * so an ID of 42 yields <messageID>42</messageID>. setBdeManager forwards the connection to the
 * wrapped message, and execute calls executeShow with a null first argument.
 */
package com.branerix.ln.studio.apps.proxy.vsc;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.apps.proxy.FourglstudioProxyPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;

import org.w3c.dom.Element;

public class GetVSCMessageHelp
{
  private static final String METHOD_GETHELP = "getVSCMessageHelp";
  private FourglStudioRequestMessage m_requestMessage;
  
  public GetVSCMessageHelp(int iWarningID)
  {
    String l_requestTemplate = "@<VSC><messageID>" + iWarningID + "</messageID></VSC>";
    
    this.m_requestMessage = new FourglStudioRequestMessage(FourglstudioProxyPlugin.getDefault(), l_requestTemplate);
  }
  
  public void setBdeManager(BdeManager p_bdeManager, Element p_cmContext)
  {
    this.m_requestMessage.setBdeManager(p_bdeManager, p_cmContext);
  }
  
  public ResponseMessage execute()
  {
    return this.m_requestMessage.executeShow(null, "getVSCMessageHelp");
  }
}
