/*
 * Persists the workbench's debug state as XML: open editors, breakpoints of three kinds, watch
 * expressions, a skip-all switch, configuration settings and a model version number. The
 * breakpoint list is kept sorted by Breakpoint's natural order for entries that go through
 * addBreakpoint, while the editor and expression lists are returned live for callers to edit.
 * Collections and the configuration start non-null, so an XML document missing those elements
 * still yields usable empty defaults.
 */
package com.branerix.ln.dbg.wb.shared;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlElements;

public class DebugModel implements Serializable {
    @XmlElementWrapper(name = "editors")
    @XmlElement(name = "editor")
    private List<Editor> editors = new ArrayList<>();

    /**
     * The breakpoint list is polymorphic: the element name picks the subclass when reading and the
     * runtime class picks the element name when writing, so any new Breakpoint subclass stored
     * here needs its own entry in this list.
     */
    @XmlElementWrapper(name = "breakpoints")
    @XmlElements({
            @XmlElement(name = "lineBreakpoint", type = LineBreakpoint.class),
            @XmlElement(name = "functionBreakpoint", type = FunctionBreakpoint.class),
            @XmlElement(name = "watchpoint", type = Watchpoint.class)
    })
    private List<Breakpoint> breakpoints = new ArrayList<>();

    /**
     * Expressions sit inside one expressions wrapper with a watchExpression child per entry.
     */
    @XmlElementWrapper(name = "expressions")
    @XmlElement(name = "watchExpression")
    private List<WatchExpression> expressions = new ArrayList<>();

    @XmlElement(name = "skipAllBreakpoints")
    private boolean skipAllBreakpoints;

    /**
     * Starts with default settings, which stay in place when the configuration element is absent.
     */
    @XmlElement(name = "configuration")
    private Configuration config = new Configuration();

    /**
     * Stays 0 when the element is missing, so a document written without a version reads as
     * version 0.
     */
    @XmlElement(name = "dbgModelVersion")
    private int dbgModelVersion;

    public List<Editor> getEditors() {
        return this.editors;
    }

    /**
     * Returns the live list; adding through it skips the sort done by addBreakpoint.
     */
    public List<Breakpoint> getBreakpoints() {
        return this.breakpoints;
    }

    /**
     * Re-sorts the whole list after each insert using Breakpoint's compareTo; the sort is stable,
     * so a new entry that compares equal to existing ones ends up after them.
     */
    public void addBreakpoint(Breakpoint breakpoint) {
        this.breakpoints.add(breakpoint);
        Collections.sort(this.breakpoints);
    }

    /**
     * Removes only the first entry equal to the argument under equals; removal keeps the remaining
     * order, so no re-sort is needed, and nothing changes if no entry matches.
     */
    public void removeBreakpoint(Breakpoint breakpoint) {
        this.breakpoints.remove(breakpoint);
    }

    public boolean getSkipAllBreakpoints() {
        return this.skipAllBreakpoints;
    }

    public void setSkipAllBreakpoints(boolean skipAllBreakpoints) {
        this.skipAllBreakpoints = skipAllBreakpoints;
    }

    public List<WatchExpression> getExpressions() {
        return this.expressions;
    }

    public Configuration getConfiguration() {
        return this.config;
    }

    public int getDbgModelVersion() {
        return this.dbgModelVersion;
    }

    public void setDbgModelVersion(int dbgModelVersion) {
        this.dbgModelVersion = dbgModelVersion;
    }

    /**
     * One open editor: its script, source type, whether it is active, and a company number that is
     * 0 when not stored.
     */
    public static class Editor implements Serializable {

        @XmlElement(name = "script")
        private String scriptName = "";

        @XmlElement(name = "type")
        private LNSourceTypes type;

        @XmlElement(name = "active")
        private boolean active = false;

        @XmlElement(name = "originalCompany")
        private int originalCompany;

        public String getScriptName() {
            return this.scriptName;
        }

        public void setScriptName(String scriptName) {
            this.scriptName = scriptName;
        }

        public LNSourceTypes getType() {
            return this.type;
        }

        public void setType(LNSourceTypes type) {
            this.type = type;
        }

        public boolean getActive() {
            return this.active;
        }

        public void setActive(boolean active) {
            this.active = active;
        }

        public int getOriginalCompany() {
            return this.originalCompany;
        }

        public void setOriginalCompany(int originalCompany) {
            this.originalCompany = originalCompany;
        }
    }

    /**
     * Options stored with the model: the nine include flags and searchOnName default to true, the
     * package and storage strings to empty, and the per-type component limit to 50, and each
     * default survives when its element is missing from the XML.
     */
    public static class Configuration implements Serializable {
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
        @XmlElement(name = "searchOnName")
        private boolean searchOnName = true;
        @XmlElement(name = "lnPackage")
        private String lnPackage = "";
        @XmlElement(name = "maxNumberOfComponentsPerType")
        private int maxNumberOfComponentsPerType = 50;
        @XmlElement(name = "personalizationStorage")
        private String personalizationStorage = "";
        @XmlElement(name = "defaultPersonalizationStorage")
        private String defaultPersonalizationStorage = "";

        public boolean isIncludeTables() {
            return includeTables;
        }

        public void setIncludeTables(boolean includeTable) {
            this.includeTables = includeTable;
        }

        public boolean isIncludeFunctions() {
            return includeFunctions;
        }

        public void setIncludeFunctions(boolean includeFunction) {
            this.includeFunctions = includeFunction;
        }

        public boolean isIncludeReports() {
            return includeReports;
        }

        public void setIncludeReports(boolean includeReport) {
            this.includeReports = includeReport;
        }

        public boolean isIncludeSessions() {
            return includeSessions;
        }

        public void setIncludeSessions(boolean includeSession) {
            this.includeSessions = includeSession;
        }

        public boolean isIncludeLibraries() {
            return includeLibraries;
        }

        public void setIncludeLibraries(boolean includeLibrary) {
            this.includeLibraries = includeLibrary;
        }

        public boolean isIncludeExchangeBatches() {
            return includeExchangeBatches;
        }

        public void setIncludeExchangeBatches(boolean includeExchangeBatches) {
            this.includeExchangeBatches = includeExchangeBatches;
        }

        public boolean isIncludeReportRules() {
            return includeReportRules;
        }

        public void setIncludeReportRules(boolean includeReportRules) {
            this.includeReportRules = includeReportRules;
        }

        public boolean isIncludeDocumentTypes() {
            return includeDocumentTypes;
        }

        public void setIncludeDocumentTypes(boolean includeDocumentTypes) {
            this.includeDocumentTypes = includeDocumentTypes;
        }

        public boolean isSearchOnName() {
            return searchOnName;
        }

        public void setSearchOnName(boolean searchOnName) {
            this.searchOnName = searchOnName;
        }

        public String getLnPackage() {
            return lnPackage;
        }

        public void setLnPackage(String lnPackage) {
            this.lnPackage = lnPackage;
        }

        public int getMaxNumberOfComponentsPerType() {
            return maxNumberOfComponentsPerType;
        }

        /**
         * No range check, so zero or negative values are stored as given.
         */
        public void setMaxNumberOfComponentsPerType(int maxNumberOfComponentsPerType) {
            this.maxNumberOfComponentsPerType = maxNumberOfComponentsPerType;
        }


        public String getPersonalizationStorage() {
            return personalizationStorage;
        }

        public void setPersonalizationStorage(String storage) {
            this.personalizationStorage = storage;
        }

        public String getDefaultPersonalizationStorage() {
            return defaultPersonalizationStorage;
        }

        public void setDefaultPersonalizationStorage(String storage) {
            this.defaultPersonalizationStorage = storage;
        }

        public boolean isIncludeReportDbgScripts() {
            return this.includeReportDbgScripts;
        }

        public void setIncludeReportDbgScripts(boolean includeReportDbgScripts) {
            this.includeReportDbgScripts = includeReportDbgScripts;
        }
    }
}
