/*
 * Reads one variable's value from a debugged process. The process ID, object-in-process name,
 * function name and variable name are set into the Debug template, and execute sends it as
 * dbgGetVariableValue through executeShow.
 */
package com.branerix.ln.studio.common.core.bseruntime.proxies;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;

@SuppressWarnings("javadoc")
public class GetVariableValue extends DebugLaunchRequestMessage {
    private static final String OBJECTINPROCESSID = "%ObjectInProcess";
    private static final String FUNCTIONNAME      = "%FunctionName";
    private static final String VARIABLENAME      = "%VariableName";

    private static final String REQUESTTEMPLATE   = "@<Debug><processID>%ProcessID</processID><objectInProcessName>%ObjectInProcess</objectInProcessName><functionName>%FunctionName</functionName><variableName>%VariableName</variableName></Debug>";
    private static final String METHOD            = "dbgGetVariableValue";

    /**
     * Creates a new GetVariableValue Object.
     */
    public GetVariableValue() {
        super(LNStudioCommonCorePlugin.getDefault(), GetVariableValue.REQUESTTEMPLATE);
    }

    public void setProcessID(final String p_processID) {
        super.replaceCode(IDebugConstants.PROCESSID, p_processID);
    }

    public void setObjectInProcessID(final String p_objectInProcessID) {
        super.replaceCode(GetVariableValue.OBJECTINPROCESSID, p_objectInProcessID);
    }

    /**
     * Lower-cased before placing, matching how GetSymbols sends function names; a null name throws
     * NullPointerException.
     */
    public void setFunctionName(final String p_functionName) {
        super.replaceCodeWithoutPattern(GetVariableValue.FUNCTIONNAME, p_functionName.toLowerCase());
    }

    /**
     * The variable name is lower-cased too, so "Total" and "TOTAL" produce the same request text.
     */
    public void setVariableName(final String p_varName) {
        super.replaceCodeWithoutPattern(GetVariableValue.VARIABLENAME, p_varName.toLowerCase());
    }

    /**
     * @return ResponseMessage
     */
    public ResponseMessage execute() {
        // The setters fill distinct placeholders, so they can be called in any order before this.
        return super.executeShow(IDebugConstants.BUSINESSOBJECT, GetVariableValue.METHOD);
    }

}
