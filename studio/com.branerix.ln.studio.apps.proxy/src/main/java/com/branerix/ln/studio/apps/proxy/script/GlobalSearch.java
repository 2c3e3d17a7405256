/*
 * Sends a Searchpattern request on the FglStudio business object, carrying a search pattern and a
 * package code. Both setters go through replaceCodeWithoutPattern rather than replaceCode, and
 * execute passes the request to executeBde.
 */
package com.branerix.ln.studio.apps.proxy.script;

import com.branerix.ln.studio.apps.proxy.FourglstudioProxyPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;

public class GlobalSearch
  extends FourglStudioRequestMessage
{
  private static final String BUSINESSOBJECT = "FglStudio";
  private static final String METHOD = "Searchpattern";
  /**
   * Each of the two tokens appears once, inside the pattern and packageCode elements.
   */
  private static final String OWTEMPLATE = "@<FglStudio><pattern>%pattern</pattern><packageCode>%packageCode</packageCode></FglStudio>";
  private static final String PATTERN = "%pattern";
  private static final String PACKAGECODE = "%packageCode";
  
  public GlobalSearch()
  {
    super(FourglstudioProxyPlugin.getDefault(), "@<FglStudio><pattern>%pattern</pattern><packageCode>%packageCode</packageCode></FglStudio>");
  }
  
  public void setSearchPattern(String pattern)
  {
    super.replaceCodeWithoutPattern("%pattern", pattern);
  }
  
  public void setPackageCode(String packageCode)
  {
    // Uses the same substitution call as setSearchPattern, so both values are handled the same way
    // by the base class.
    super.replaceCodeWithoutPattern("%packageCode", packageCode);
  }
  
  public ResponseMessage execute()
  {
    return super.executeBde("FglStudio", "Searchpattern");
  }
}
