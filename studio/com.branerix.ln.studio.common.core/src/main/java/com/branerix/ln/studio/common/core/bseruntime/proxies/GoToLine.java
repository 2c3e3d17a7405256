/*
 * Tells the debugger to move a process to a line in a file. The process ID, file name and line
 * number are set into the Debug template, and execute sends it as dbgGotoLineNumber through
 * executeShow.
 */
package com.branerix.ln.studio.common.core.bseruntime.proxies;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;

@SuppressWarnings("javadoc")
public class GoToLine extends DebugLaunchRequestMessage {
    private static final String FILENAME        = "%FileName";
    private static final String LINENUMBER      = "%LineNumber";
    private static final String REQUESTTEMPLATE = "@<Debug><processID>%ProcessID</processID><fileName>%FileName</fileName><lineNumber>%LineNumber</lineNumber></Debug>";
    private static final String METHOD          = "dbgGotoLineNumber";

    public GoToLine() {
        super(LNStudioCommonCorePlugin.getDefault(), REQUESTTEMPLATE);
    }

    public void setProcessID(final String p_processID) {
        super.replaceCode(IDebugConstants.PROCESSID, p_processID);
    }
    /**
     * The line number arrives as a string and is placed as given, so no numeric or range check
     * happens here.
     */
    public void setLineNumber(final String p_lineNumber) {
        super.replaceCode(GoToLine.LINENUMBER, p_lineNumber);
    }

    public void setFileName(final String p_fileName) {
        super.replaceCode(GoToLine.FILENAME, p_fileName);
    }


    public ResponseMessage execute() {
        return super.executeShow(IDebugConstants.BUSINESSOBJECT, GoToLine.METHOD);
    }

}
