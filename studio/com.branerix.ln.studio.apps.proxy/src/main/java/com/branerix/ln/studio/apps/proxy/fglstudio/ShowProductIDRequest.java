/*
 * Builds a Show request from a fixed ProductIDs template: setProductID hands the %name token and
 * the product ID to replaceCode, and execute then sends the request through executeBde.
 */
package com.branerix.ln.studio.apps.proxy.fglstudio;

import com.branerix.ln.studio.apps.proxy.FourglstudioProxyPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;

public class ShowProductIDRequest
  extends FourglStudioRequestMessage
{
  private static final String METHOD = "Show";
  private static final String REQUESTTEMPLATE = "@<ProductIDs><name>%name</name></ProductIDs>";
  private static final String TDENAME = "<ProductIDs>";
  private static final String NAME = "%name";
  
  public ShowProductIDRequest()
  {
    super(FourglstudioProxyPlugin.getDefault(), "@<ProductIDs><name>%name</name></ProductIDs>");
  }
  
  public void setProductID(String productID)
  {
    super.replaceCode("%name", productID);
  }
  
  public ResponseMessage execute()
  {
    // The tag and method are passed as literals that hold the same text as TDENAME and METHOD.
    return super.executeBde("<ProductIDs>", "Show");
  }
}
