/*
 * Carries the result of a data browse as XML: eight lists of repository components, one per kind,
 * each bound to repeated elements with no wrapper, so a DR_Module element, for example, adds one
 * DRModule to getModules(). Every entry type extends ComponentProperties for its name and
 * description; the controller, exchange, report rule, document type and report debug entries add a
 * UI script name. Lists start empty and getters return them live, while the setters for the last
 * four kinds replace the list object.
 */
package com.branerix.ln.dbg.wb.shared;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "dataBrowse")
public class DataArea implements Serializable {
    @XmlElement(name = "DR_Controller")
    private List<DRController> drControllers = new ArrayList<>();

    @XmlElement(name = "DR_Module")
    private List<DRModule> drModules = new ArrayList<>();

    @XmlElement(name = "DR_Table")
    private List<DRTable> drTables = new ArrayList<>();

    @XmlElement(name = "DR_Report")
    private List<DRReport> drReports = new ArrayList<>();

    @XmlElement(name = "DR_Exchange")
    private List<DRExchange> drExchanges = new ArrayList<>();

    @XmlElement(name = "DR_ReportRule")
    private List<DRReportRule> drReportRules = new ArrayList<>();

    @XmlElement(name = "DR_DocumentType")
    private List<DRDocumentType> drDocumentTypes = new ArrayList<>();

    @XmlElement(name = "DR_ReportDbg")
    private List<DRReportDbg> drReportDbgScripts = new ArrayList<>();

    /**
     * Sessions are read from the DR_Controller elements; the method name and the element name
     * differ.
     */
    public List<DRController> getSessions() {
        return this.drControllers;
    }

    public List<DRModule> getModules() {
        return this.drModules;
    }

    public List<DRTable> getTables() {
        return this.drTables;
    }

    public List<DRReport> getReports() {
        return this.drReports;
    }

    public List<DRExchange> getExchangeBatches() { return this.drExchanges;}

    /**
     * Stores the caller's list itself, so later changes to that list show here; passing null makes
     * getExchangeBatches return null.
     */
    public void setExchangeBathes(List<DRExchange> drExchanges) {
        this.drExchanges = drExchanges;
    }

    public List<DRReportRule> getReportRules() { return this.drReportRules;}

    public void setReportRules(List<DRReportRule> drReportRules) {
        this.drReportRules = drReportRules;
    }

    public List<DRDocumentType> getDocumentTypes() { return this.drDocumentTypes;}

    public void setDocumentTypes(List<DRDocumentType> drDocumentTypes) {
        this.drDocumentTypes = drDocumentTypes;
    }

    public List<DRReportDbg> getReportDbgScripts() {
        return this.drReportDbgScripts;
    }

    public void setReportDbgScripts(List<DRReportDbg> drReportDbgScripts) {
        this.drReportDbgScripts = drReportDbgScripts;
    }

    /**
     * XmlRootElement lets each entry be marshalled or unmarshalled on its own under the same
     * element name it has inside the data area; the private constructor leaves creation to JAXB.
     */
    @XmlRootElement(name = "DR_Controller")
    public final static class DRController extends ComponentProperties {
        /**
         * Null when the UIScript element is absent.
         */
        @XmlElement(name = "UIScript")
        private String uiScript;

        public String getUiScript() {
            return this.uiScript;
        }

        private DRController()
        {
        }
    }

    @XmlRootElement(name = "DR_Exchange")
    public final static class DRExchange extends ComponentProperties {
        @XmlElement(name = "UIScript")
        private String uiScript;

        public String getUiScript() {
            return this.uiScript;
        }

        private DRExchange()
        {
        }
    }

    @XmlRootElement(name = "DR_ReportRule")
    public final static class DRReportRule extends ComponentProperties {
        @XmlElement(name = "UIScript")
        private String uiScript;

        public String getUiScript() {
            return this.uiScript;
        }

        private DRReportRule()
        {
        }
    }

    @XmlRootElement(name = "DR_DocumentType")
    public final static class DRDocumentType extends ComponentProperties {
        @XmlElement(name = "UIScript")
        private String uiScript;

        public String getUiScript() {
            return this.uiScript;
        }

        private DRDocumentType()
        {
        }
    }

    @XmlRootElement(name = "DR_ReportDbg")
    public final static class DRReportDbg extends ComponentProperties {
        @XmlElement(name = "UIScript")
        private String uiScript;

        public String getUiScript() {
            return this.uiScript;
        }

        private DRReportDbg()
        {
        }
    }

    /**
     * Modules, tables and reports carry only the name and description from ComponentProperties.
     */
    @XmlRootElement(name = "DR_Module")
    public final static class DRModule extends ComponentProperties {
        private DRModule() {
        }
    }

    @XmlRootElement(name = "DR_Table")
    public final static class DRTable extends ComponentProperties {
        private DRTable() {
        }
    }

    @XmlRootElement(name = "DR_Report")
    public final static class DRReport extends ComponentProperties {
        private DRReport() {
        }
    }

    /**
     * Shared base for every entry kind; name and description have no initial value, so they stay
     * null when their elements are absent.
     */
    public static class ComponentProperties implements Serializable {
        @XmlElement(name = "name")
        private String name;

        @XmlElement(name = "description")
        private String description;

        public ComponentProperties() {
        }

        public String getName() {
            return this.name;
        }

        public String getDescription() {
            return this.description;
        }
    }
}
