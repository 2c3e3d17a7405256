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
 * <pre>
 * Proxy to the Browse Components extension of the Configuration Management BDE
 * </pre>
 */
public class CmBrowseComponents {

	/**
	 * Business method used unless setBusinessMethod changes it.
	 */
	private static final String DEFAULT_METHOD = "GetBrowseList";
	/**
	 * Target BDE when the server supports supportsStudioComponentGet; otherwise the TDE name
	 * derived from the type is used.
	 */
	private static final String DEFAULT_BDE = "StudioComponent";

	private ConfigurationMgtRequestMessage cmMessage;

	private BdeFilter.Expression resultFilterExpression;
	private BdeFilter filter;
	private String tdeName;
	private String componentType;
	private String searchKeyAttribute;

	/**
	 * Key attribute used in setDefaultSelectionAndFilter; change it with setKeyName before that
	 * call.
	 */
	private String keyName = "name";
	/**
	 * These flags are sent as the strings "yes" or "no".
	 */
	private String includeExpired = "no";
	private String includeReportTypeDesign = "no";
	private String includeProjectLock = "no";

	private String searchPattern;
	private String erpPackage = "";
	private int browseAction;
	private String businessMethod = DEFAULT_METHOD;
	private ProjectProperties projProps;

	/**
	 * <pre>
	 * New instance of Browse Components
	 * </pre>
	 * 
	 * @param sType
	 *            Type of component for example 4gl20002flatsfile
	 * @param sErpPackage
	 *            ERP Package for example erpln900
	 * @param sSearchPattern
	 *            Search pattern
	 * @param browseAction
	 *            Operator to filter on.
	 * 
	 */
	public CmBrowseComponents(String sType, String sErpPackage, String sSearchPattern, int browseAction , ProjectProperties projProps) {
		// Set internal vars
		// Converts the type of the component to LN TDE name
		tdeName = FourglStudioFileExtensions.ComponentFileType.getBdeNameFromType(sType);

		this.componentType = sType;
		this.erpPackage = sErpPackage;
		this.searchPattern = sSearchPattern;
		this.browseAction = browseAction;
		this.projProps = projProps;

		// No template: the request is built from controlling attributes, selections and a filter.
		cmMessage = new ConfigurationMgtRequestMessage(LNStudioCommonCorePlugin.getDefault(), null);
	}

	/**
	 * <pre>
	 * Execute a Browse Components command
	 * </pre>
	 * 
	 * @return Executed Response Message
	 */
	public ResponseMessage execute() {

		// Call setDefaultSelectionAndFilter or setResultFilterExpression first; otherwise
		// addFilter passes a null expression to the message.
		ResponseMessage response = null;

		// Add some required Input for ERP Package
		cmMessage.addInputControllingAttribute(getBusinessMethod(), "package", erpPackage);

		// Add some required Input for Type to Browse
		cmMessage.addInputControllingAttribute(getBusinessMethod(), "type", componentType);
		
		// Add all filters
		cmMessage.addInputControllingAttribute(getBusinessMethod(), "includeExpired", includeExpired);
		
		// includeReportTypeDesign is sent only when it is "yes" in any case; includeExpired and
		// includeProjectLock are always sent.
		if (this.includeReportTypeDesign.equalsIgnoreCase("yes")) {
			cmMessage.addInputControllingAttribute(getBusinessMethod(), "includeReportTypeDesign", includeReportTypeDesign);
		}
		cmMessage.addInputControllingAttribute(getBusinessMethod(), "includeProjectLock", includeProjectLock);
		
		addFilter();

		// projProps must not be null here, because its repository address decides which BDE
		// receives the request.
		if (FourglStudioCapabilities.Capability.supportsStudioComponentGet.hasCapability(projProps.getDevelopmentTimeRepositoryAddress())) {
			response = cmMessage.executeBrowseList(DEFAULT_BDE, getBusinessMethod());
		} else {
			response = cmMessage.executeBrowseList(tdeName, getBusinessMethod());
		}
		return response;

	}

	/**
	 * <pre>
	 * Set Maximum number of object to return
	 * </pre>
	 * 
	 * @param maxNumberOfObjects
	 *            Maximum number of object to return
	 */
	public void setMaxNumberOfObjects(int maxNumberOfObjects) {
		// Forwarded to the message directly, so it can be called before or after the filter is
		// set.
		cmMessage.setMaxNoOfObjects(maxNumberOfObjects);
	}

	/**
	 * <pre>
	 * Add the result filter expression to the message.
	 * </pre>
	 */
	private void addFilter() {
		cmMessage.addFilter(resultFilterExpression);
	}

	/**
	 * <pre>
	 * Add an input controlling attribute for a business method.
	 * </pre>
	 */
	public void addInputControllingAttribute(String attribute, String value) {
		cmMessage.addInputControllingAttribute(getBusinessMethod(), attribute, value);
	}

	/**
	 * <pre>
	 * Add a attribute for the selection to the message
	 * </pre>
	 * 
	 * @param selectAttribute
	 *            Attribute to select.
	 */
	public void addSelection(String selectAttribute) {
		// Attributes are qualified with the TDE name, for example tdeName + ".description".
		cmMessage.addSelection(tdeName + "." + selectAttribute);
	}

	/**
	 * <pre>
	 * Set the default selection for the message and the filter
	 * belonging to the browse action
	 * </pre>
	 */
	public void setDefaultSelectionAndFilter() {

		// Built from keyName at this moment; a later setKeyName does not change this filter.
		searchKeyAttribute = tdeName + "." + keyName;
		// Add some required attributes to be selected
		cmMessage.addSelection(searchKeyAttribute);
		cmMessage.addSelection(tdeName + "." + "description");

		filter = cmMessage.getBdeFilter();

		resultFilterExpression = null;

		// Codes: 0 like or from pattern, 1 from package, 2 after pattern, 3 before pattern
		// descending, 4 up to package descending, 5 equal. Other codes leave the expression null.
		switch (browseAction) {
		case 0:
			// searchPattern must not be null for code 0. A "*" or "?" switches to a LIKE
			// comparison; otherwise names greater than or equal to the pattern are returned.
			if (searchPattern.contains("*") || searchPattern.contains("?")) {
				resultFilterExpression = filter.createComparisonLike(searchKeyAttribute,
						this.convertToAnsi(searchPattern));
			} else {
				resultFilterExpression = filter.createComparisonGreaterOrEqual(searchKeyAttribute, searchPattern);
			}
			break;
		case 1:
			// Compares the key with erpPackage, not with searchPattern.
			resultFilterExpression = filter.createComparisonGreaterOrEqual(searchKeyAttribute, erpPackage);
			break;
		case 2:
			resultFilterExpression = filter.createComparisonGreater(searchKeyAttribute, searchPattern);
			break;
		case 3:
			resultFilterExpression = filter.createComparisonLess(searchKeyAttribute, searchPattern);
			// Sorting descending returns the entries closest below the pattern first.
			this.cmMessage.addInputControllingAttribute(getBusinessMethod(), "sortingExpression", (searchKeyAttribute) + " DESC");
			break;
		case 4:
			// Upper bound is the package plus "z", for example "erpln900" gives "erpln900z".
			resultFilterExpression = filter.createComparisonLessOrEqual(searchKeyAttribute, erpPackage + "z");
			this.cmMessage.addInputControllingAttribute(getBusinessMethod(), "sortingExpression", (searchKeyAttribute) + " DESC");

			break;
		case 5:
			resultFilterExpression = filter.createComparisonEqual(searchKeyAttribute, searchPattern);
			break;
		default:
			break;
		}
	}

	/**
	 * <pre>
	 * Set the BDE Manager to be used.
	 * </pre>
	 * 
	 * @param bdeManager
	 *            BDEManager
	 * @param cmContext
	 */
	public void setBdeManager(BdeManager bdeManager, Element cmContext) {
		this.cmMessage.setBdeManager(bdeManager, cmContext);
	}

	public String getBusinessMethod() {
		return businessMethod;
	}

	public void setBusinessMethod(String businessMethod) {
		this.businessMethod = businessMethod;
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

	/**
	 * @param includeProjectLock
	 * 		  the includeProjectLock to set
	 */
	public void setIncludeProjectLock(String includeProjectLock) {
		this.includeProjectLock = includeProjectLock;
	}

	/**
	 * @param includeReportTypeDesign
	 *            the includeReportTypeDesign to set
	 */
	public void setIncludeReportTypeDesign(String includeReportTypeDesign) {
		this.includeReportTypeDesign = includeReportTypeDesign;
	}

	/**
	 * @param keyName
	 *            the keyName to set
	 */
	public void setKeyName(String keyName) {
		this.keyName = keyName;
	}

	/**
	 * <pre>
	 * Convert a 4gl pattern to an SQL pattern
	 * </pre>
	 * 
	 * @param searchString
	 *            String to be converted
	 * @return Converted string
	 */
	public String convertToAnsi(String searchString) {
		String lStr = searchString;
		// For example "tc*00?" becomes "tc%00_". A literal "%" or "_" in the input passes through
		// and still acts as a wildcard.
		lStr = lStr.replace('*', '%');
		lStr = lStr.replace('?', '_');
		return lStr;
	}
}
