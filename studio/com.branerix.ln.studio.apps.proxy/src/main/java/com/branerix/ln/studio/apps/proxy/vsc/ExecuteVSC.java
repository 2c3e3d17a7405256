/*
 * Sends an executeVSC request for one component, given by name and type, through a wrapped request
 * message. The name and type are concatenated into the template at construction. setBdeManager
 * forwards the connection to the wrapped message, and execute sets the timeout and calls
 * executeShow with a null first argument.
 */
package com.branerix.ln.studio.apps.proxy.vsc;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.apps.proxy.FourglstudioProxyPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;

import org.w3c.dom.Element;

public class ExecuteVSC
{
  private static final String METHOD = "executeVSC";
  private FourglStudioRequestMessage m_requestMessage;
  
  public ExecuteVSC(String a_componentName, String a_componentType)
  {
    String l_requestTemplate = "@<VSC><componentName>" + a_componentName + "</componentName>" + "<componentType>" + a_componentType + "</componentType></VSC>";
    
    this.m_requestMessage = new FourglStudioRequestMessage(FourglstudioProxyPlugin.getDefault(), l_requestTemplate);
  }
  
  public void setBdeManager(BdeManager p_bdeManager, Element p_cmContext)
  {
    this.m_requestMessage.setBdeManager(p_bdeManager, p_cmContext);
  }
  
  public ResponseMessage execute()
  {
    // The timeout is set on this instance's own wrapped message, just before executeShow runs.
    this.m_requestMessage.setTimeOut(1200000);
    return this.m_requestMessage.executeShow(null, "executeVSC");
  }
}
