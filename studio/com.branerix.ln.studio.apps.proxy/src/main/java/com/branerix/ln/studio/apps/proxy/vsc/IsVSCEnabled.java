/*
 * Asks whether VSC is enabled by sending isVSCEnabled with a fixed template naming the component
 * tlvsc, so no input is needed. setBdeManager forwards the manager and context to the wrapped
 * message, and execute calls executeShow with m_bdeName as its first argument.
 */
package com.branerix.ln.studio.apps.proxy.vsc;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.apps.proxy.FourglstudioProxyPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;

import org.w3c.dom.Element;

public class IsVSCEnabled
{
  private static final String METHOD = "isVSCEnabled";
  private FourglStudioRequestMessage m_requestMessage;
  private String m_bdeName;
  
  public IsVSCEnabled()
  {
    String l_requestTemplate = "@<VSC><componentName>tlvsc</componentName></VSC>";
    
    this.m_requestMessage = new FourglStudioRequestMessage(FourglstudioProxyPlugin.getDefault(), l_requestTemplate);
  }
  
  public void setBdeManager(BdeManager p_bdeManager, Element p_cmContext)
  {
    this.m_requestMessage.setBdeManager(p_bdeManager, p_cmContext);
  }
  
  public ResponseMessage execute()
  {
    return this.m_requestMessage.executeShow(this.m_bdeName, "isVSCEnabled");
  }
}
