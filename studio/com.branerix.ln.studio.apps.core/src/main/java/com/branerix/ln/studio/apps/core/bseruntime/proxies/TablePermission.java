/*
 * Checks through the "FglStudio" BDE's "hasPermission" method whether a package grants table
 * permission. It wraps a ConfigurationMgtRequestMessage instead of extending a request class, and
 * forwards the BDE manager with its CM context and the package code to it. Call setBdeManager and
 * setPackageCode before execute.
 */
package com.branerix.ln.studio.apps.core.bseruntime.proxies;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.apps.core.FourglstudioCorePlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.cm.ConfigurationMgtRequestMessage;

import org.w3c.dom.Element;

public class TablePermission
{
  /**
   * PACKAGECODE is a compile-time constant, so this instance initializer can use it even though it
   * is declared below.
   */
  private ConfigurationMgtRequestMessage cmMessage = 
    new ConfigurationMgtRequestMessage(FourglstudioCorePlugin.getDefault(), "@<FglStudio><packageCode>"+PACKAGECODE+"</packageCode></FglStudio>");
  private static final String PACKAGECODE="%packageCode";

  private static final String BUSINESSOBJECT = "FglStudio";
  
  //Business method
  private static final String METHOD = "hasPermission";
  //Template
  private static final String ATTR_TEMPATE = "><packageCode>" + PACKAGECODE
    + "</packageCode></";
  
  public TablePermission()
  {

  }
  
  /**
   * The manager and CM context go to the wrapped message, which is the object that executes the
   * request.
   */
  public void setBdeManager(BdeManager bdeManager, Element cmContext)
  {
    cmMessage.setBdeManager(bdeManager, cmContext);
  }
  
  public void setPackageCode(String packageCode)
  {
    // Replaces %packageCode in the template with the given package code.
    cmMessage.replaceCode(PACKAGECODE, packageCode);
  }
  
  public ResponseMessage execute()
  {
    // The response comes back unchanged, so callers read the permission result from it themselves.
    ResponseMessage response = cmMessage.executeBde(
       BUSINESSOBJECT, METHOD);
    return response;
  }
  
}
