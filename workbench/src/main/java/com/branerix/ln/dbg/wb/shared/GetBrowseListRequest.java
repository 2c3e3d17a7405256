package com.branerix.ln.dbg.wb.shared;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;

/**
 * Search criteria of the component browser: the text to look for (in names or descriptions), the
 * package, which kinds of components to list and how many of each at most. The defaults are those
 * of the debugger's search configuration (DebugModel.Configuration).
 */
public class GetBrowseListRequest implements Serializable {

    @XmlElement(name = "searchText")
    private String searchText = "";

    @XmlElement(name = "searchOnName")
    private boolean searchOnName = true;

    @XmlElement(name = "lnPackage")
    private String lnPackage = "";

    @XmlElement(name = "includeSessions")
    private boolean includeSessions = true;

    @XmlElement(name = "includeTables")
    private boolean includeTables = true;

    @XmlElement(name = "includeFunctions")
    private boolean includeFunctions = true;

    @XmlElement(name = "includeReports")
    private boolean includeReports = true;

    @XmlElement(name = "includeLibraries")
    private boolean includeLibraries = true;

    @XmlElement(name = "includeExchangeBatches")
    private boolean includeExchangeBatches = true;

    @XmlElement(name = "includeReportRules")
    private boolean includeReportRules = true;

    @XmlElement(name = "includeDocumentTypes")
    private boolean includeDocumentTypes = true;

    @XmlElement(name = "includeReportDbgScripts")
    private boolean includeReportDbgScripts = true;

    @XmlElement(name = "maxNumberOfComponentsPerType")
    private int maxNumberOfComponentsPerType = 50;

    public GetBrowseListRequest() {
    }

    /**
     * Criteria taken from the debugger's search configuration, for the given text.
     */
    public GetBrowseListRequest(String searchText, DebugModel.Configuration config) {
        this.searchText = searchText;
        this.searchOnName = config.isSearchOnName();
        this.lnPackage = config.getLnPackage();
        this.includeSessions = config.isIncludeSessions();
        this.includeTables = config.isIncludeTables();
        this.includeFunctions = config.isIncludeFunctions();
        this.includeReports = config.isIncludeReports();
        this.includeLibraries = config.isIncludeLibraries();
        this.includeExchangeBatches = config.isIncludeExchangeBatches();
        this.includeReportRules = config.isIncludeReportRules();
        this.includeDocumentTypes = config.isIncludeDocumentTypes();
        this.includeReportDbgScripts = config.isIncludeReportDbgScripts();
        this.maxNumberOfComponentsPerType = config.getMaxNumberOfComponentsPerType();
    }

    public String getSearchText() {
        return this.searchText;
    }
}
