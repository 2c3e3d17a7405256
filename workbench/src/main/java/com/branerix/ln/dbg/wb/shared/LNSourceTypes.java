package com.branerix.ln.dbg.wb.shared;

/**
 * The kinds of 4GL/3GL sources the debugger shows, with the extension shown after a script's name.
 * Sessions, libraries and functions are program code of the application packages; their sources are
 * shown only to an authenticated user (or for the customer package "tx"). Reports, exchange
 * batches, report rules, document types and report debug scripts are open to every user of the
 * debugger ({@link #getAuthorized()}).
 */
public enum LNSourceTypes {
    SESSION(".ses", false),
    LIBRARY(".lib", false),
    FUNCTION(".fnc", false),
    REPORT(".rpt", true),
    EXCHANGE_BATCH(".exb", true),
    REPORT_RULE(".rulesrc", true),
    DOCUMENT_TYPE(".doctsrc", true),
    REPORT_DBG(".rptdsrc", true);

    private final String scriptExtension;
    private final boolean authorized;

    private LNSourceTypes(String scriptExtension, boolean authorized) {
        this.scriptExtension = scriptExtension;
        this.authorized = authorized;
    }

    /**
     * True when any user may read sources of this kind, without authentication.
     */
    public boolean getAuthorized() {
        return authorized;
    }

    /**
     * The extension shown after a script name, with its dot, e.g. ".lib".
     */
    public String getScriptExtension() {
        return scriptExtension;
    }
}
