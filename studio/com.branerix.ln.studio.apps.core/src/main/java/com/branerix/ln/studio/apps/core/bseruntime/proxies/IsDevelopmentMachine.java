/*
 * Sends an empty "FglStudio" request to the "isDevMachine" method through executeBde. The request
 * has no parameters, so a new instance can be executed at once and the response holds the server's
 * answer.
 */
package com.branerix.ln.studio.apps.core.bseruntime.proxies;

import com.branerix.ln.studio.apps.proxy.FourglstudioProxyPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;

public class IsDevelopmentMachine extends FourglStudioRequestMessage
{
  /**
   * The request body is empty, so there are no placeholders to replace before execute.
   */
  private static final String REQUESTTEMPLATE = 
    "@<FglStudio></FglStudio>";


  private static final String BUSINESSOBJECT = "FglStudio";
  private static final String METHOD = "isDevMachine";

  public IsDevelopmentMachine()
  {
    super(FourglstudioProxyPlugin.getDefault(), REQUESTTEMPLATE);
  }

  public ResponseMessage execute()
  {
    return super.executeBde(BUSINESSOBJECT, METHOD);
  }

}
