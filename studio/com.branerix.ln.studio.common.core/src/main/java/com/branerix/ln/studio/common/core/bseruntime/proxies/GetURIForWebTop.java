/*
 * Asks the debugger for a URI to launch a WebTop session. The runtime address and trace option are
 * set into the Debug template, and execute sends it as dbgGetURIForWebTopLaunch through
 * executeShow on the Debug business object.
 */
package com.branerix.ln.studio.common.core.bseruntime.proxies;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;

/**
 * Extends FourglStudioRequestMessage rather than DebugLaunchRequestMessage, yet still addresses
 * the Debug business object.
 */
public class GetURIForWebTop extends FourglStudioRequestMessage {
    private static final String RUNTIME_ADDRESS = "%runtimeAddress";
    private static final String TRACE_OPTION = "%trace";
    private static final String METHOD = "dbgGetURIForWebTopLaunch";
    private static final String TEMPLATE = "@<Debug><runtimeAddress>%runtimeAddress</runtimeAddress><trace>%trace</trace></Debug>";
    
    public GetURIForWebTop() {
    	super(LNStudioCommonCorePlugin.getDefault(), TEMPLATE);
	}
    
    public void setRuntimeAddress(String p_runtime) {
    	super.replaceCode(GetURIForWebTop.RUNTIME_ADDRESS, p_runtime);
    }
    
    public void setTrace(String p_trace) {
    	super.replaceCode(GetURIForWebTop.TRACE_OPTION, p_trace);
    }
    
    public ResponseMessage execute() {
        return super.executeShow(IDebugConstants.BUSINESSOBJECT, GetURIForWebTop.METHOD);
    }

}
