/*
 * Sends a DeclineWarning request for one VSC warning, identified by the warningID element. The ID
 * string is concatenated into the template in the constructor, so each instance serves one
 * warning. setBdeManager forwards the manager and context to the wrapped message, and execute
 * calls executeShow with a null first argument.
 */
package com.branerix.ln.studio.apps.proxy.vsc;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.apps.proxy.FourglstudioProxyPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;

import org.w3c.dom.Element;

public class UnAcceptVSCMessage
{
  private static final String METHOD_UNACCEPT = "DeclineWarning";
  private FourglStudioRequestMessage m_requestMessage;
  
  public UnAcceptVSCMessage(String iWarningID)
  {
    String l_requestTemplate = "@<VSC><warningID>" + iWarningID + "</warningID></VSC>";
    
    this.m_requestMessage = new FourglStudioRequestMessage(FourglstudioProxyPlugin.getDefault(), l_requestTemplate);
  }
  
  public void setBdeManager(BdeManager p_bdeManager, Element p_cmContext)
  {
    this.m_requestMessage.setBdeManager(p_bdeManager, p_cmContext);
  }
  
  public ResponseMessage execute()
  {
    return this.m_requestMessage.executeShow(null, "DeclineWarning");
  }
}
