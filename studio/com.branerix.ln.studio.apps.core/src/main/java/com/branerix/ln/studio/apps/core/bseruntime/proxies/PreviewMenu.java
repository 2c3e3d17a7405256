/*
 * Requests a menu preview from the "DR_Menu" BDE's "PreviewMenu" method. The name and version ID
 * setters fill their placeholders in the template, and execute sends it through executeBde. The
 * request is bound to the core plugin rather than the proxy plugin.
 */
package com.branerix.ln.studio.apps.core.bseruntime.proxies;

import com.branerix.ln.studio.apps.core.FourglstudioCorePlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;

public class PreviewMenu extends FourglStudioRequestMessage
{
  private static final String BUSINESSOBJECT = "DR_Menu";
  
  //Business method
  private static final String METHOD = "PreviewMenu";

  private static final String NAME = "%name";
  private static final String VERSIONID = "%versionID";
  
  /**
   * The root element here is DR_Menu, matching BUSINESSOBJECT, unlike the FglStudio root used by
   * the other requests.
   */
  private static final String TEMPLATE = 
    "@<DR_Menu><name>%name</name><versionID>%versionID</versionID></DR_Menu>";
  
  public PreviewMenu()
  {
    super(FourglstudioCorePlugin.getDefault(), TEMPLATE);
  }
  
  public void setName(String aName)
  {
    super.replaceCode(NAME, aName);
  }
  
  public void setVersionID(String aVersionID)
  {
    super.replaceCode(VERSIONID, aVersionID);
  }
  
  public ResponseMessage execute()
  {
    return super.executeBde(BUSINESSOBJECT, METHOD);
  }
  
  
}
