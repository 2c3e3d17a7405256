/*
 * Wraps a base request message, rather than extending it, to send an AcceptWarning request for one
 * VSC warning with a reason text. The template is built once in the constructor from the warning
 * ID and text, so each instance serves one warning. setBdeManager forwards the manager and context
 * to the wrapped message, and execute calls executeShow with a null first argument.
 */
package com.branerix.ln.studio.apps.proxy.vsc;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.apps.proxy.FourglstudioProxyPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.CommonFunctions;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;

import org.w3c.dom.Element;

public class AcceptVSCMessage
{
  private static final String METHOD_ACCEPT = "AcceptWarning";
  private FourglStudioRequestMessage m_requestMessage;
  
  public AcceptVSCMessage(String iWarningID, String acceptText)
  {
    // Only the acceptance text passes through stringToXmlText; the warning ID is inserted as
    // given.
    String l_requestTemplate = "@<VSC><warningID>" + iWarningID + "</warningID><acceptionReason>" + CommonFunctions.stringToXmlText(acceptText) + "</acceptionReason></VSC>";
    
    this.m_requestMessage = new FourglStudioRequestMessage(FourglstudioProxyPlugin.getDefault(), l_requestTemplate);
  }
  
  public void setBdeManager(BdeManager p_bdeManager, Element p_cmContext)
  {
    this.m_requestMessage.setBdeManager(p_bdeManager, p_cmContext);
  }
  
  public ResponseMessage execute()
  {
    return this.m_requestMessage.executeShow(null, "AcceptWarning");
  }
}
