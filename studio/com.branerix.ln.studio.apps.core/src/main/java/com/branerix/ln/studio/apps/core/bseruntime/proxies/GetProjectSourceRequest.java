/*
 * Requests the source of a project from the "DR_Module" BDE. It wraps the shared GetSourceRequest
 * template in a root element named after the BDE and calls executeBde with the "GetProjectSource"
 * method.
 */
package com.branerix.ln.studio.apps.core.bseruntime.proxies;

import com.branerix.ln.studio.apps.proxy.FourglstudioProxyPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;

public class GetProjectSourceRequest extends GetSourceRequest 
{
  private static final String METHOD = "GetProjectSource";
  
  public GetProjectSourceRequest(String a_type){
    // m_bdeName must be set before the template is built, because it names both the opening and
    // the closing root element, giving "@<DR_Module><type>%type</type>...</DR_Module>".
    m_bdeName = "DR_Module";
    m_fglStudioMessage = new FourglStudioRequestMessage(FourglstudioProxyPlugin.getDefault(), 
        ("@<" + m_bdeName + TEMPLATE + m_bdeName +  ">"));    
  }
  
  public ResponseMessage execute() 
  {
    return m_fglStudioMessage.executeBde(m_bdeName, METHOD);
  }  
}
