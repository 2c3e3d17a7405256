/*
 * Builds an XML request that lists components and sends it to the "FglStudio" business object's
 * "GetObjectList" method through executeShow. The template keeps a single %Component placeholder
 * inside the Components element. Each setComponent call with a non-empty type swaps that
 * placeholder for a filled Component element followed by a new %Component, so repeated calls
 * append entries. A call with an empty type removes the placeholder and ends the list. execute
 * sends whatever text has been built so far.
 */
package com.branerix.ln.studio.apps.core.bseruntime.proxies;

import com.branerix.ln.studio.apps.proxy.FourglstudioProxyPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;

public class GetObjectList extends FourglStudioRequestMessage
{
  /**
   * Business object name passed to executeShow together with METHOD.
   */
  private static final String BUSINESSOBJECT = "FglStudio";
  
  //Business method
  private static final String METHOD = "GetObjectList";

  /**
   * These three placeholders occur only inside COMPONENT_TAG, so they exist in the request only
   * after setComponent has inserted a new tag.
   */
  private static final String TYPE = "%type";
  private static final String NAME = "%name";
  private static final String ENVIRONMENT = "%environment";
  
  private static final String ACTIVITYNAME = "%Name";
  private static final String ACTIVITYUUID = "%UUID";
  private static final String BASEVRC = "%Base";
  private static final String ACTIVITYCONTEXT = "%Context";
  
  
  /**
   * The Components element holds only the %Component placeholder, so a request sent without any
   * setComponent call still contains that literal placeholder text.
   */
  private static final String OBJECTLISTTEMPLATE  =
    "@<FglStudio><ComponentList><Components>%Component</Components></ComponentList></FglStudio>";

  private static final String COMPONENT = "%Component";
  /**
   * A filled tag looks like
   * <Component><environment>Runtime</environment><type>t</type><name>n</name></Component>.
   */
  private static final String COMPONENT_TAG = "<Component><environment>%environment</environment><type>%type</type><name>%name</name></Component>";

  /**
   * The two environment values; the isRuntime flag of setComponent chooses between them.
   */
  private static final String RUNTIME = "Runtime";
  private static final String DEVELOPMENT = "Development";
  
  public GetObjectList()
  {
    super(FourglstudioProxyPlugin.getDefault(), OBJECTLISTTEMPLATE);
  }
  
  void setActivityName(String activityName)
  {
    super.replaceCodeWithoutPattern(ACTIVITYNAME, activityName);
  }
  
  void setActivityUUID(String activityUUID)
  {
    super.replaceCodeWithoutPattern(ACTIVITYUUID, activityUUID);
  }
  
  void setActivityBaseVRC(String baseVRC)
  {
    super.replaceCodeWithoutPattern(BASEVRC, baseVRC);
  }
  
  void setActivityContext(String activityContext)
  {
    super.replaceCodeWithoutPattern(ACTIVITYCONTEXT, activityContext);
  }
  
  /**
   * Sets a component to the request
   * @param componentType type of the component
   * @param componentName name of the component
   */
  public void setComponent(String componentType, String componentName, boolean isRuntime)
  {
    String componentNode = null;
    // An empty type replaces the placeholder with nothing, which closes the list. A null type
    // throws NullPointerException here.
    if(componentType.equals(""))
    {
      componentNode = "";
      super.replaceCodeWithoutPattern(COMPONENT, componentNode);
    }
    else 
    {
      // Appending COMPONENT after the tag keeps a placeholder for the next call. Earlier tags are
      // already filled, so the following replacements reach only the new tag.
      componentNode = COMPONENT_TAG + COMPONENT;
      super.replaceCodeWithoutPattern(COMPONENT, componentNode);
      super.replaceCodeWithoutPattern(TYPE,componentType);
      super.replaceCodeWithoutPattern(NAME,componentName);
      if(isRuntime)
      {
        super.replaceCodeWithoutPattern(ENVIRONMENT, RUNTIME );
      }
      else 
      {
        super.replaceCodeWithoutPattern(ENVIRONMENT, DEVELOPMENT );
      }
    }
  }

  public ResponseMessage execute()
  {
    return super.executeShow(BUSINESSOBJECT, METHOD);
  }

	
}
