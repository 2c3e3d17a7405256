/*
 * Sends an OpenDeclaration request on the FglStudio business object, naming a component by code,
 * type and version ID. The no-argument constructor uses the fixed template in OWTEMPLATE, while
 * the second constructor takes the plugin and template from the caller. The three setters then
 * hand tokens and values to replaceCode before execute calls executeBde.
 */
package com.branerix.ln.studio.apps.proxy.script;

import com.branerix.ln.studio.apps.proxy.FourglstudioProxyPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;

public class OpenDeclaration
  extends FourglStudioRequestMessage
{
  private static final String BUSINESSOBJECT = "FglStudio";
  private static final String METHOD = "OpenDeclaration";
  private static final String COMPCODE = "%compCode";
  private static final String COMPTYPE = "%compType";
  private static final String VERSIONID = "%versionID";
  private static final String OWTEMPLATE = "<FglStudio><compCode>%compCode</compCode><compType>%compType</compType><versionID>%versionID</versionID></FglStudio>";
  
  public OpenDeclaration()
  {
    super(FourglstudioProxyPlugin.getDefault(), "<FglStudio><compCode>%compCode</compCode><compType>%compType</compType><versionID>%versionID</versionID></FglStudio>");
  }
  
  /**
   * The setters still pass the %compCode, %compType and %versionID tokens, so a template given
   * here should use those same tokens.
   */
  public OpenDeclaration(FourglstudioProxyPlugin p_plugin, String p_templateName)
  {
    super(p_plugin, p_templateName);
  }
  
  public void setVersionID(String versionID)
  {
    super.replaceCode("%versionID", versionID);
  }
  
  public void setComponentCode(String compCode)
  {
    super.replaceCode("%compCode", compCode);
  }
  
  public void setComponentType(String compType)
  {
    super.replaceCode("%compType", compType);
  }
  
  public ResponseMessage execute()
  {
    return super.executeBde("FglStudio", "OpenDeclaration");
  }
}
