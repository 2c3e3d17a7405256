/*
 * Lists VSC entries that match one component name and type, by sending List with an empty VSC
 * template plus a filter. The name and type are stored at construction and turned into a filter
 * only when execute runs. setBdeManager forwards the connection to the wrapped message.
 */
package com.branerix.ln.studio.apps.proxy.vsc;

import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.apps.proxy.FourglstudioProxyPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;

import org.w3c.dom.Element;

public class ListVSC
{
  private static final String METHOD = "List";
  /**
   * Created during field initialisation, before the constructor body runs, so the message already
   * exists when setBdeManager is called.
   */
  private FourglStudioRequestMessage m_requestMessage = new FourglStudioRequestMessage(FourglstudioProxyPlugin.getDefault(), "@<VSC></VSC>");
  private String m_componentName;
  private String m_componentType;
  
  public ListVSC(String a_componentName, String a_componentType)
  {
    this.m_componentName = a_componentName;
    this.m_componentType = a_componentType;
  }
  
  public void setBdeManager(BdeManager p_bdeManager, Element p_cmContext)
  {
    this.m_requestMessage.setBdeManager(p_bdeManager, p_cmContext);
  }
  
  public ResponseMessage execute()
  {
    // The filter comes from the wrapped message's own BdeFilter and joins both comparisons with
    // AND. An entry therefore matches only when its componentName and its componentType both equal
    // the stored values.
    BdeFilter filter = this.m_requestMessage.getBdeFilter();
    BdeFilter.Expression nameFilter = filter.createComparisonEqual("VSC.componentName", this.m_componentName);
    BdeFilter.Expression typeFilter = filter.createComparisonEqual("VSC.componentType", this.m_componentType);
    BdeFilter.Expression completeFilter = filter.createLogicalAnd(nameFilter, typeFilter);
    
    this.m_requestMessage.addFilter(completeFilter);
    
    return this.m_requestMessage.executeShow(null, "List");
  }
}
