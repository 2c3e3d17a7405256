/*
 * Asks the debugger for source information about one file in a running process. setProcessID and
 * setFileName fill the Debug template, and execute sends it as dbgGetSourceInfo through
 * executeShow on the Debug business object.
 */
package com.branerix.ln.studio.common.core.bseruntime.proxies;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;

public class GetSourceInfo extends DebugLaunchRequestMessage {
    private static final String FILENAME        = "%FileName";
    private static final String REQUESTTEMPLATE = "@<Debug><processID>%ProcessID</processID><fileName>%FileName</fileName></Debug>";
    private static final String METHOD          = "dbgGetSourceInfo";

    public GetSourceInfo() {
        super(LNStudioCommonCorePlugin.getDefault(), REQUESTTEMPLATE);
    }

    public void setProcessID(String p_processID) {
        // The process ID placeholder comes from IDebugConstants and is shared with the other debug
        // requests.
        super.replaceCode(IDebugConstants.PROCESSID, p_processID);
    }
    public void setFileName(String p_fileName) {
        super.replaceCode(GetSourceInfo.FILENAME, p_fileName);
    }
    public ResponseMessage execute() {
        return super.executeShow(IDebugConstants.BUSINESSOBJECT, GetSourceInfo.METHOD);
    }
}
