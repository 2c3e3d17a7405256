/*
 * Requests process information from the debugger via dbgGetProcessInfo. Callers set the process
 * ID, an info flag and optionally an external variable name. execute then fills the remaining
 * slots and sends the request through executeShow.
 */
package com.branerix.ln.studio.common.core.bseruntime.proxies;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;

@SuppressWarnings("javadoc")
public class GetStackFrame extends DebugLaunchRequestMessage {
    private static final String INFOFLAG          = "%InfoFlag";
    private static final String STACKDEPTH        = "%StackDepth";
    private static final String STACKDEPTH_TAG    = "stackDepth";
    private static final String EXT_VARIABLE      = "%ExtVariable";
    private static final String EXT_VARIABLE_NAME = "externalSymbolName";
    
    /**
     * %StackDepth and %ExtVariable sit between elements rather than inside one, so each is
     * replaced by a whole element or by nothing.
     */
    private static final String REQUESTTEMPLATE = "@<Debug><processID>%ProcessID</processID><infoFlag>%InfoFlag</infoFlag>%StackDepth%ExtVariable</Debug>";
    private static final String METHOD          = "dbgGetProcessInfo";

    public GetStackFrame() {
        super(LNStudioCommonCorePlugin.getDefault(), REQUESTTEMPLATE);
    }

    public void setProcessID(String p_processID) {
        super.replaceCode(IDebugConstants.PROCESSID, p_processID);
    }
    public void setInfoFlag(int p_infoFlag) {
        // The flag is sent as its decimal text, e.g. FLAG_STACKTRACE becomes "16", and the
        // combination 16|2 becomes "18".
        String l_flag = ProcessInfoConstants.getConstant(p_infoFlag);
        super.replaceCode(GetStackFrame.INFOFLAG, l_flag);
    }
    public void setExternalVariable(String p_extVar) {
        super.replaceCodeWithoutPattern(GetStackFrame.EXT_VARIABLE, new StringBuilder().append("<").append(GetStackFrame.EXT_VARIABLE_NAME).append(">").append(p_extVar).append("</").append(GetStackFrame.EXT_VARIABLE_NAME).append(">").toString());
    }
    /**
     * Fixes the stack depth at <stackDepth>0</stackDepth> for every call. setExternalVariable has
     * to come before execute, since execute empties any external-variable slot still unfilled.
     */
    public ResponseMessage execute() {
        super.replaceCodeWithoutPattern(GetStackFrame.STACKDEPTH, new StringBuilder().append("<").append(GetStackFrame.STACKDEPTH_TAG).append(">0</").append(GetStackFrame.STACKDEPTH_TAG).append(">").toString());
        super.replaceCode(GetStackFrame.EXT_VARIABLE, "");
        return super.executeShow(IDebugConstants.BUSINESSOBJECT, GetStackFrame.METHOD);
    }
}
