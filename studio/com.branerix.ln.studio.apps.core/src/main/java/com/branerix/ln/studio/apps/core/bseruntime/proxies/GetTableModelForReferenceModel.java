/*
 * Asks the "FglStudio" BDE's "getRefModelDetails" method for table model details. The reference
 * model and table name both go into the XML template at construction, so an instance is ready to
 * execute at once and has no setters.
 */
package com.branerix.ln.studio.apps.core.bseruntime.proxies;

import com.branerix.ln.studio.apps.proxy.FourglstudioProxyPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;

public class GetTableModelForReferenceModel extends FourglStudioRequestMessage
{
  private static final String REQUESTTEMPLATE = 
    "@<FglStudio><modelID>%refModel</modelID><tableID>%tableName</tableID></FglStudio>";

  private static final String REFERENCE_MODEL = "%refModel";
  private static final String TABLE_NAME = "%tableName";
  
  private static final String TDE = "FglStudio";
  private static final String METHOD = "getRefModelDetails";
  
  public GetTableModelForReferenceModel(String referenceModel, String tableName)
  {
    super(FourglstudioProxyPlugin.getDefault(), REQUESTTEMPLATE);
    // Filling both placeholders here means each instance is bound to a single reference model and
    // table.
    super.replaceCode(REFERENCE_MODEL, referenceModel);
    super.replaceCode(TABLE_NAME, tableName);
  }

  public ResponseMessage execute()
  {
    // The request goes through executeBde, not executeShow.
    return super.executeBde(TDE, METHOD);
  }
}
