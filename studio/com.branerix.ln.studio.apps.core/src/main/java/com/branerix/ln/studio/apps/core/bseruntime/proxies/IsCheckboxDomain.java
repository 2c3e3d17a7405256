/*
 * Asks the "FglStudio" BDE's "isCheckboxDomain" method whether a domain is a checkbox domain. The
 * domain code is written straight into the request XML inside a compCode element, and execute
 * sends it through executeBde.
 */
package com.branerix.ln.studio.apps.core.bseruntime.proxies;

import com.branerix.ln.studio.apps.proxy.FourglstudioProxyPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;

public class IsCheckboxDomain extends FourglStudioRequestMessage
{
  private static final String BUSINESSOBJECT = "FglStudio";
  
  //Business method
  private static final String METHOD = "isCheckboxDomain";
  
  public IsCheckboxDomain(String domainCode)
  {
    // The code is concatenated without a placeholder, so domainCode "ab" gives
    // "@<FglStudio><compCode>ab</compCode></FglStudio>".
    super(FourglstudioProxyPlugin.getDefault(), "@<"+BUSINESSOBJECT+"><compCode>"+domainCode+"</compCode></"+ BUSINESSOBJECT+">");
  }
  
  public ResponseMessage execute()
  {
    return super.executeBde(BUSINESSOBJECT, METHOD);
  }

}
