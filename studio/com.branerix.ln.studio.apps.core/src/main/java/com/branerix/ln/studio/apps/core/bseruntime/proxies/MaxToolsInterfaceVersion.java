/*
 * Asks the "fglstudio" object for a maximum tools interface version for a package through
 * executeShow. The package code is fixed at construction, and the boolean passed to execute
 * selects between the script method and the report method.
 */
package com.branerix.ln.studio.apps.core.bseruntime.proxies;

import com.branerix.ln.studio.apps.proxy.FourglstudioProxyPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;

public class MaxToolsInterfaceVersion extends FourglStudioRequestMessage
{
  /**
   * Unlike the other requests, this object name is written in lower case.
   */
  private static final String OBJECT = "fglstudio";
  private static final String METHOD = "getMaxTiv";
  private static final String METHOD_REPORT = "getMaxReportTiv";
  
  public MaxToolsInterfaceVersion(String packageCode){
    super(FourglstudioProxyPlugin.getDefault(), "@<FglStudio><packageCode>"+packageCode+"</packageCode></FglStudio>");
  }
  
  public ResponseMessage execute(boolean scriptCheck)
  {
    // true calls "getMaxTiv" and false calls "getMaxReportTiv", both with the same package
    // request.
    if (scriptCheck)
      return super.executeShow(OBJECT, METHOD);
    else
      return super.executeShow(OBJECT, METHOD_REPORT);
  }
}
