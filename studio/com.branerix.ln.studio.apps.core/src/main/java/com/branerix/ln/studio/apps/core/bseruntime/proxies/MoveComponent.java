/*
 * Builds a "MoveComponent" request for the "FglStudio" BDE and sends it through executeBde. The
 * template has an ActivityID block with four placeholders, filled by the four activity setters,
 * and a %Components placeholder that setComponentsToMove replaces with caller-built XML. Every
 * placeholder that is not set stays in the sent text as its literal %-name, so all five setters
 * should run before execute. The order among them does not matter, since each placeholder is
 * distinct.
 */
package com.branerix.ln.studio.apps.core.bseruntime.proxies;

import com.branerix.ln.studio.apps.proxy.FourglstudioProxyPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;

public class MoveComponent extends FourglStudioRequestMessage
{
  private static final String BUSINESSOBJECT = "FglStudio";

  //Business method
  private static final String METHOD = "MoveComponent";
  
  private static final String ACTIVITYNAME = "%Name";
  private static final String ACTIVITYUUID = "%UUID";
  private static final String BASEVRC = "%Base";
  private static final String ACTIVITYCONTEXT = "%Context";
  private static final String COMPONENTS = "%Components";
  
  /**
   * %Components sits directly under the root, after ActivityID, so the inserted string must be
   * complete element nodes rather than text.
   */
  private static final String MOVEREQUESTTEMPLATE = 
    "@<FglStudio>" +
    "<ActivityID>" + 
      "<activityName>"+ACTIVITYNAME+"</activityName>" + 
      "<activityUUID>"+ACTIVITYUUID+"</activityUUID>" + 
      "<baseVRC>"+BASEVRC+"</baseVRC>" +
      "<activityContext>"+ACTIVITYCONTEXT+"</activityContext>" +        
    "</ActivityID>" + 
    COMPONENTS +    
  "</FglStudio>";
      
  public MoveComponent()
  {
    super(FourglstudioProxyPlugin.getDefault(), MOVEREQUESTTEMPLATE);
  }
  
  public void setActivityName(String activityName)
  {
    super.replaceCodeWithoutPattern(ACTIVITYNAME, activityName);
  }
  
  public void setActivityUUID(String activityUUID)
  {
    super.replaceCodeWithoutPattern(ACTIVITYUUID, activityUUID);
  }
  
  public void setActivityBaseVRC(String baseVRC)
  {
    super.replaceCodeWithoutPattern(BASEVRC, baseVRC);
  }
  
  public void setActivityContext(String activityContext)
  {
    super.replaceCodeWithoutPattern(ACTIVITYCONTEXT, activityContext);
  }
  
  /**
   * Sets the components which should be moved
   * @param componentString component nodes to insert into the request
   */
  public void setComponentsToMove(String componentString)
  {
    // The string is inserted as is, with no wrapping element, so the caller supplies the full
    // component nodes.
    super.replaceCodeWithoutPattern(COMPONENTS, componentString);
  }
  
  public ResponseMessage execute()
  {
    return super.executeBde(BUSINESSOBJECT, METHOD);
  }
}
