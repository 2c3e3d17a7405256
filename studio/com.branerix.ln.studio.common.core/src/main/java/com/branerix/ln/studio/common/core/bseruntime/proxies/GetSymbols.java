/*
 * Requests the symbols visible in one function of a debugged process. The setters fill the process
 * ID, object-in-process name, function name and symbol flag in the Debug template, and execute
 * sends it as dbgGetSymbols through executeShow.
 */
package com.branerix.ln.studio.common.core.bseruntime.proxies;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;

@SuppressWarnings("javadoc")
public class GetSymbols extends DebugLaunchRequestMessage {

    /**
     * Bit flags meant to be OR-ed together: INTERNAL_SYMBOLS|EXTERNAL_SYMBOLS gives 5.
     */
    public static final int INTERNAL_SYMBOLS = 1;
    public static final int GLOBAL_SYMBOLS   = 2;
    public static final int EXTERNAL_SYMBOLS = 4;

    /**
     * 255 sets all eight low bits, so it covers every flag above.
     */
    public static final int ALL_SYMBOLS      = 255;

    private static final String OBJECTINPROCESSID = "%ObjectInProcess";
    private static final String FUNCTIONNAME      = "%FunctionName";
    private static final String SYMBOLFLAG        = "%SymbolFlag";
    private static final String REQUESTTEMPLATE   = "@<Debug><processID>%ProcessID</processID><objectInProcessName>%ObjectInProcess</objectInProcessName><functionName>%FunctionName</functionName><symbolFlag>%SymbolFlag</symbolFlag></Debug>";
    private static final String METHOD            = "dbgGetSymbols";

    /**
     * Creates a new GetSymbols Object.
     */
    public GetSymbols() {
        super(LNStudioCommonCorePlugin.getDefault(), GetSymbols.REQUESTTEMPLATE);
    }

    public void setProcessID(final String p_processID) {
        super.replaceCode(IDebugConstants.PROCESSID, p_processID);
    }

    public void setObjectInProcessID(final String p_objectInProcessID) {
        super.replaceCode(GetSymbols.OBJECTINPROCESSID, p_objectInProcessID);
    }

    public void setFunctionName(final String p_functionName) {
        // The function name is lower-cased before it is placed, so "MainFunc" is sent as
        // "mainfunc"; a null name throws NullPointerException.
        super.replaceCodeWithoutPattern(GetSymbols.FUNCTIONNAME, p_functionName.toLowerCase());
    }

    /**
     * @see GetSymbols#INTERNAL_SYMBOLS
     * @see GetSymbols#GLOBAL_SYMBOLS
     * @see GetSymbols#EXTERNAL_SYMBOLS
     * @see GetSymbols#ALL_SYMBOLS
     * @param p_flag
     */
    public void setSymbolFlag(final int p_flag) {
        // The flag goes in as decimal text, e.g. ALL_SYMBOLS as "255"; nothing here restricts it
        // to the defined values.
        super.replaceCode(GetSymbols.SYMBOLFLAG, String.valueOf(p_flag));
    }
    /**
     * @return ResponseMessage
     */
    public ResponseMessage execute() {
        return super.executeShow(IDebugConstants.BUSINESSOBJECT, GetSymbols.METHOD);
    }
}
