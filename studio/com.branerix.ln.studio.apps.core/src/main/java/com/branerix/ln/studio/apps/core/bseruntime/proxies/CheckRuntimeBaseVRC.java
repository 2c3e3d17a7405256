/*
 * Builds a Debug request for dbgCheckRuntimeBaseVRC carrying a session code, a base version and a
 * company number. Each value is set through its own setter after construction, and the request is
 * sent through executeShow on the Debug object. The setters do not depend on one another, but all
 * three should run before execute so every element holds a value.
 */
package com.branerix.ln.studio.apps.core.bseruntime.proxies;

import com.branerix.ln.studio.apps.proxy.FourglstudioProxyPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.bseruntime.proxies.DebugLaunchRequestMessage;

public class CheckRuntimeBaseVRC extends DebugLaunchRequestMessage {

    private static final String SESSIONCODE = "%SessionCode";

    private static final String BASEVERSION = "%BaseVersion";

    private static final String COMPANY = "%Company";

    private final static String METHOD = "dbgCheckRuntimeBaseVRC";

    /**
     * The base version fills the versionID element, not an element named after it.
     */
    private final static String TEMPLATE = "@<Debug><sessionCode>" + SESSIONCODE + "</sessionCode><versionID>"
            + BASEVERSION + "</versionID><companyNumber>" + COMPANY + "</companyNumber></Debug>";

    public CheckRuntimeBaseVRC() {
        super(FourglstudioProxyPlugin.getDefault(), TEMPLATE);
    }

    /**
     * Sets the session code.
     * 
     * @param sessionCode
     *            <code>String</code> session code.
     */
    public void setSessionCode(String sessionCode) {
        super.replaceCode(SESSIONCODE, sessionCode);
    }

    /**
     * Base rel.version.custcode
     * 
     * @param baseVersion
     *            <code>String</code> relevant version parts
     */
    public void setBaseVersion(String baseVersion) {
        super.replaceCode(BASEVERSION, baseVersion);
    }

    /**
     * company number in the currently opened company.
     * 
     * @param companyNumber
     *            <code>String</code> the company number.
     */
    public void setCompany(String companyNumber) {
        // The parameter is already a String, so String.valueOf leaves non-null input unchanged,
        // while a null argument yields the text "null" in companyNumber.
        super.replaceCode(COMPANY, String.valueOf(companyNumber));
    }

    /**
     * {@inheritDoc}
     * 
     * @see com.branerix.ln.studio.common.core.request.AbstractRequestMessage#execute()
     */
    public ResponseMessage execute() {
        // Execute
        return super.executeShow("Debug", METHOD);
    }
}
