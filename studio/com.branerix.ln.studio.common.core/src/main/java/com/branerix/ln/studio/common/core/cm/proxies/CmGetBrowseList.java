/*
 * Builds a configuration-management GetBrowseList request that lists components of one type, which
 * name filters and field selections can narrow. The message starts with no template. The type,
 * package and include-expired flag are added as controlling attributes only when execute runs, so
 * setErpPackage and setCmType take effect only if they are called before it. Filters and
 * selections build up on the message's BdeFilter, and getNameFilterExpression returns the last
 * name filter built.
 */
package com.branerix.ln.studio.common.core.cm.proxies;

import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.erpln.jca.bdeclient.BdeFilter.Expression;
import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.cm.ConfigurationMgtRequestMessage;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import org.w3c.dom.Element;

public class CmGetBrowseList {

	private final static String ATTR_NAME = ".name"; 

	/**
	 * Attribute path appended to the BDE name when a label is filtered by its keyword rather than
	 * its code.
	 */
	private final static String ATTR_LABEL_KEY = ".LabelVariant.keyword";

	private final static String METHOD = "GetBrowseList";

	private ConfigurationMgtRequestMessage cmMessage;

	private String bdeName = null;

	private String erpPackage;

	private String cmType;

	private String filterAttributeName;

	private Expression nameFilterExpression; 

	/**
	 * Constructor CmGetBrowseList.
	 */
	public CmGetBrowseList( String sType ) {

		cmType = sType;

		bdeName = FourglStudioFileExtensions.ComponentFileType
				.getBdeNameFromType(sType);

		cmMessage = new ConfigurationMgtRequestMessage(LNStudioCommonCorePlugin
				.getDefault(), null );

	}


	public ResponseMessage execute(int maxNoObjects, boolean includeExpired ) {

		// A sortingExpression is set only for labels (keyword, then name) and for business
		// objects; other types are sent without one.
		if (cmType.equals("label"))
			cmMessage.addInputControllingAttribute(METHOD, "sortingExpression", "DR_Label.LabelVariant.keyword, DR_Label.name");
		else 						
		if (cmType.equals("businessobject"))
			cmMessage.addInputControllingAttribute(METHOD, "sortingExpression", "DR_BusinessObject.name");  

		cmMessage.addInputControllingAttribute(METHOD, "package", erpPackage);
		cmMessage.addInputControllingAttribute(METHOD, "type", cmType);
		cmMessage.addInputControllingAttribute(METHOD, "includeExpired", includeExpired ? "yes" : "no");		

		cmMessage.setMaxNoOfObjects(maxNoObjects);


		return cmMessage.executeBrowseList(bdeName, METHOD);
	}

	/**
	 * The field name is qualified with the BDE name derived from cmType, not with bdeName, so
	 * setBdeName does not change selection paths.
	 */
	public void addSelection(String selectedField) {
		String bdeNameField = FourglStudioFileExtensions.ComponentFileType	.getBdeNameFromType(cmType)+"."+selectedField;

		cmMessage.addSelection(bdeNameField);

	}

	public BdeFilter getBdeFilter() {
		return cmMessage.getBdeFilter();
	}


	/**
	 * Adds a range filter of name >= searchNameFrom AND name < searchNameTo followed by fifty z
	 * characters, and a null searchNameTo reuses searchNameFrom. For example, addNamefilter("tc",
	 * null, true) matches names from tc up to tczzz..., which includes names that start with tc
	 * and go on with characters ordered below z. For labels, bCode chooses the code (.name) over
	 * the keyword.
	 */
	public void addNamefilter(String searchNameFrom, String searchNameTo, 	boolean bCode) {

		BdeFilter filter = getBdeFilter();

		String nameTo = searchNameTo;
		if (cmType.equals("label")) {
			if (bCode) { 					
				filterAttributeName = FourglStudioFileExtensions.ComponentFileType.getBdeNameFromType(cmType)+".name";										
			}
			else {					
				filterAttributeName = FourglStudioFileExtensions.ComponentFileType.getBdeNameFromType(cmType)+ATTR_LABEL_KEY;															
			}							
		}
		else {
			filterAttributeName = FourglStudioFileExtensions.ComponentFileType.getBdeNameFromType(cmType)+"."+"name";
		}

		Expression fromFilterExpr = filter.createComparisonGreaterOrEqual(filterAttributeName, searchNameFrom);
		if(nameTo == null) nameTo = searchNameFrom;
		Expression toFilterExpr = filter.createComparisonLess(filterAttributeName, nameTo+"zzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzzz");

		nameFilterExpression = filter.createLogicalAnd(fromFilterExpr, toFilterExpr );
		cmMessage.addFilter(nameFilterExpression);

	}



	/**
	 * Filters on the exact name (for labels: the code when bCode is true, else the keyword).
	 */
	public void addNamefilterEq(String searchName, boolean bCode) {
		BdeFilter filter = getBdeFilter();
		// Only a label with bCode false is compared on its keyword; every other case compares
		// .name for equality.
		if (cmType.equals("label") && !bCode) {
			filterAttributeName = FourglStudioFileExtensions.ComponentFileType.getBdeNameFromType(cmType) + ATTR_LABEL_KEY;
		} else {
			filterAttributeName = FourglStudioFileExtensions.ComponentFileType.getBdeNameFromType(cmType) + ".name";
		}
		nameFilterExpression = filter.createComparisonEqual(filterAttributeName, searchName);
		cmMessage.addFilter(nameFilterExpression);
	}

	/**
	 * Changes only the BDE that execute uses; filter and selection paths still come from cmType.
	 */
	public void setBdeName(String name) {
		bdeName = name;
	}

	public void setCmType(String type) {
		cmType = type;
	}

	public void setErpPackage(String packageName) {
		erpPackage = packageName;
	}


	public void setBdeManager(BdeManager bdeManager, Element cmContext){
		cmMessage.setBdeManager(bdeManager,cmContext);
	}


	public Expression getNameFilterExpression() {
		return nameFilterExpression;
	}
	
	public void addFilter(Expression filterExpression) {
		cmMessage.addFilter(filterExpression);
	}
}
