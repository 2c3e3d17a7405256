/*
 * Sends an empty "FglStudio" request to the "isCloudDevelopment" method through executeBde. No
 * parameters are needed, so construction followed by execute is the whole usage, and the response
 * carries the answer.
 */
package com.branerix.ln.studio.apps.core.bseruntime.proxies;

import com.branerix.ln.studio.apps.proxy.FourglstudioProxyPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;

public class IsCloudDevelopment extends FourglStudioRequestMessage
{
  /**
   * The request body is empty, so there are no placeholders to replace before execute.
   */
  private static final String REQUESTTEMPLATE = 
    "@<FglStudio></FglStudio>";


  private static final String BUSINESSOBJECT = "FglStudio";
  private static final String METHOD = "isCloudDevelopment";

  public IsCloudDevelopment()
  {
    super(FourglstudioProxyPlugin.getDefault(), REQUESTTEMPLATE);
  }

  public ResponseMessage execute()
  {
    return super.executeBde(BUSINESSOBJECT, METHOD);
  }

}
