/*
 * Builds and sends a browse request that lists LN components of one type in a package. The
 * constructor maps the component type to a BDE name and creates one request message, which every
 * later call adds to. Callers can adjust the business method, include flags, key name and limits,
 * then call setDefaultSelectionAndFilter to add selections and the search filter. execute() then
 * adds the controlling attributes and the filter and runs the request. It uses the StudioComponent
 * object when the server reports that capability and no override is set, and the type's own BDE
 * otherwise.
 */
package com.branerix.ln.studio.common.core.cm.proxies;

import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.cm.ConfigurationMgtRequestMessage;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import org.w3c.dom.Element;

/**
 * Class to issue a 'Browse' Request to LN. The LN business object that provides
 * this functionality is the 'StudioComponent' and the generic method is
 * 'GetBrowseList'.
 * 
 * 
 */
public class CmBrowseComponents {

    /**
     * Created once in the constructor; selections, attributes and filters from all methods are
     * added to this one message.
     */
    private ConfigurationMgtRequestMessage cmMessage;

    /**
     * Sent by execute as the filter; stays null unless setDefaultSelectionAndFilter or
     * setResultFilterExpression assigns it.
     */
    private BdeFilter.Expression resultFilterExpression;
    private BdeFilter filter;
    private static final String DEFAULT_METHOD = "GetBrowseList";
    private static final String DEFAULT_BDE = "StudioComponent";
    private String tdeName;
    private String componentType;
    private String searchKeyAttribute;
    /**
     * Attribute used as the search key; setKeyName must come before setDefaultSelectionAndFilter
     * to take effect.
     */
    private String keyName = "name";
    private String includeExpired = "no";
    private String includeReportTypeDesign = "no";
    private String includeProjectLock = "no";
    private String searchPattern;
    private String erpPackage = "";
    /**
     * Picks the comparison built in setDefaultSelectionAndFilter; only values 0 to 5 build a
     * filter, others leave it null.
     */
    private int browseAction;
    private String businessMethod = DEFAULT_METHOD;
    private boolean overrideDefaultBDE = false;
    private ProjectProperties projProps;

    public CmBrowseComponents(String sType, String sErpPackage, String sSearchPattern, int browseAction, ProjectProperties projProps) {
        super();
        // tdeName prefixes every selection and is the object browsed on the fallback path.
        this.tdeName = FourglStudioFileExtensions.ComponentFileType.getBdeNameFromType(sType);
        this.componentType = sType;
        this.erpPackage = sErpPackage;
        this.searchPattern = sSearchPattern;
        this.browseAction = browseAction;
        this.projProps = projProps;

        cmMessage = new ConfigurationMgtRequestMessage(LNStudioCommonCorePlugin.getDefault(), null);
    }

    public ResponseMessage execute() {
        ResponseMessage response = null;
        // Attributes are keyed by the business method at call time, so setBusinessMethod must
        // precede execute and any addInputControllingAttribute call.
        cmMessage.addInputControllingAttribute(getBusinessMethod(), "package", erpPackage);
        cmMessage.addInputControllingAttribute(getBusinessMethod(), "type", componentType);
        cmMessage.addInputControllingAttribute(getBusinessMethod(), "includeExpired", includeExpired);
        // Unlike the other flags, this one is sent only when it equals "yes", ignoring case.
        if (includeReportTypeDesign.equalsIgnoreCase("yes")) {
            cmMessage.addInputControllingAttribute(getBusinessMethod(), "includeReportTypeDesign", includeReportTypeDesign);
        }
        cmMessage.addInputControllingAttribute(getBusinessMethod(), "includeProjectLock", includeProjectLock);

        // Add filter to select components
        addFilter();
        // Use the StudioComponent BO when the server supports it and it is not
        // overridden, otherwise browse the component's own BO
        if (!this.overrideDefaultBDE && FourglStudioCapabilities.Capability.supportsStudioComponentGet.hasCapability(this.projProps.getDevelopmentTimeRepositoryAddress())) {
        	response = cmMessage.executeBrowseList(DEFAULT_BDE, getBusinessMethod());
        } else {
            // On the fallback path a "businessobject" type returns null without sending anything,
            // so callers must handle a null response.
            if (this.componentType.equals("businessobject"))
        	return null;
            response = cmMessage.executeBrowseList(tdeName, getBusinessMethod());
        }
        return response;
    }

    public void setMaxNumberOfObjects(int maxNumberOfObjects) {
        cmMessage.setMaxNoOfObjects(maxNumberOfObjects);
    }

    private void addFilter() {
        cmMessage.addFilter(this.resultFilterExpression);
    }

    public void addInputControllingAttribute(String attribute, String value) {
        cmMessage.addInputControllingAttribute(getBusinessMethod(), attribute, value);
    }

    /**
     * Qualifies the attribute with the BDE name, so "name" becomes tdeName + ".name".
     */
    public void addSelection(String selection) {
        cmMessage.addSelection(tdeName + "." + selection);
    }

    /**
     * Selects the key and the description, then builds the key comparison for the browse action.
     * It must run before execute, or no search filter is sent.
     */
    public void setDefaultSelectionAndFilter() {
        this.searchKeyAttribute = tdeName + "." + keyName;
        cmMessage.addSelection(searchKeyAttribute);
        cmMessage.addSelection(tdeName + "." + "description");
        this.filter = cmMessage.getBdeFilter();
        this.resultFilterExpression = null;
        // The browse action decides how the search key is compared
        switch (browseAction) {
            case 0:
                // Wildcards switch to a LIKE match on the converted pattern, e.g. "tc*" matches
                // keys starting "tc". Without them, keys from the pattern upward are listed.
                if (this.searchPattern.contains("*") || this.searchPattern.contains("?"))
                    this.resultFilterExpression = this.filter.createComparisonLike(this.searchKeyAttribute, convertToAnsi(this.searchPattern));
                else
                    this.resultFilterExpression = this.filter.createComparisonGreaterOrEqual(this.searchKeyAttribute, this.searchPattern);
                break;
            case 1:
                // Action 1 ignores the search pattern and starts the list at the package name.
                this.resultFilterExpression = this.filter.createComparisonGreaterOrEqual(this.searchKeyAttribute, this.erpPackage);
                break;
            case 2:
                this.resultFilterExpression = this.filter.createComparisonGreater(this.searchKeyAttribute, this.searchPattern);
                break;
            case 3:
                // Keys strictly below the pattern, sorted descending, so the nearest preceding key
                // comes first.
                this.resultFilterExpression = this.filter.createComparisonLess(this.searchKeyAttribute, this.searchPattern);
                cmMessage.addInputControllingAttribute(getBusinessMethod(), "sortingExpression", this.searchKeyAttribute + " DESC");
                break;
            case 4:
                // Upper bound is the package name followed by a run of 'z' characters, sorted
                // descending. Keys that start with the package name and continue with characters
                // sorting at or below 'z' fall inside the range.
                this.resultFilterExpression = this.filter.createComparisonLessOrEqual(this.searchKeyAttribute, this.erpPackage + "zzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzz");
                cmMessage.addInputControllingAttribute(getBusinessMethod(), "sortingExpression", this.searchKeyAttribute + " DESC");
                break;
            case 5:
                // Exact match on the pattern; control then reaches the default branch, which only
                // breaks.
                this.resultFilterExpression = this.filter.createComparisonEqual(this.searchKeyAttribute, this.searchPattern);
            default:
                break;
        }

    }

    public void setBdeManager(BdeManager bdeManager, Element cmContext) {
        cmMessage.setBdeManager(bdeManager, cmContext);
    }

    public String getBusinessMethod() {
        return businessMethod;
    }

    public void setBusinessMethod(String businessMethod) {
        this.businessMethod = businessMethod;
    }

    public void setOverrideDefaultBDE(boolean override) {
        this.overrideDefaultBDE = override;
    }

    public BdeFilter.Expression getResultFilterExpression() {
        return resultFilterExpression;
    }

    public void setResultFilterExpression(BdeFilter.Expression resultFilterExpression) {
        this.resultFilterExpression = resultFilterExpression;
    }

    public BdeFilter getFilter() {
        return filter;
    }

    public void setIncludeExpired(String includeExpired) {
        this.includeExpired = includeExpired;
    }

    public void setIncludeReportTypeDesign(String includeReportTypeDesign) {
        this.includeReportTypeDesign = includeReportTypeDesign;
    }

    public void setIncludeProjectLock(String includeProjectLock) {
        this.includeProjectLock = includeProjectLock;
    }

    public void setKeyName(String keyName) {
        this.keyName = keyName;
    }

    /**
     * Maps the user wildcards to SQL LIKE wildcards, e.g. "tc*?" becomes "tc%_"; other characters,
     * including existing % and _, are left unchanged.
     */
    public String convertToAnsi(String searchString) {
        String lStr = searchString;
        lStr = lStr.replace('*', '%');
        lStr = lStr.replace('?', '_');
        return lStr;
    }

}
