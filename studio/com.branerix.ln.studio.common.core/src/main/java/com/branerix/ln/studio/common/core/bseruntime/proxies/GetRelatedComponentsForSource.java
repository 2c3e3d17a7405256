/*
 * Builds a FglStudio request that carries a package code and a source expression, both filled in
 * at construction. execute sends it through executeBde as method GetScriptComponents; there are no
 * setters to call first.
 */
package com.branerix.ln.studio.common.core.bseruntime.proxies;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;

public class GetRelatedComponentsForSource extends FourglStudioRequestMessage {
	private static final String REQUESTTEMPLATE = "@<FglStudio><packageCode>%Package</packageCode><source><expression><expression>%Source</expression></expression></source></FglStudio>";
	private static final String TDE = "FglStudio";
	private static final String METHOD = "GetScriptComponents";
	private static final String PACKAGE_CODE = "%Package";
	private static final String SOURCE = "%Source";

	
	public GetRelatedComponentsForSource(String p_packageCode, String p_source) {
		super(LNStudioCommonCorePlugin.getDefault(), REQUESTTEMPLATE);
		super.replaceCode(PACKAGE_CODE, p_packageCode);
		// The source text lands inside the nested expression elements of the template.
		super.replaceCode(SOURCE, p_source);
	}

	public ResponseMessage execute() {
		return super.executeBde(TDE, METHOD);
	}
}
