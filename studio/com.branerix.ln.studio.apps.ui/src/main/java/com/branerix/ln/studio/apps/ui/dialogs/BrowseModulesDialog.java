/*
 * Lets the user browse library components in the project's configuration-management store.
 * executeBrowse asks the store for libraries of the project's ERP package using the search pattern
 * and browse direction. When not browsing on name, it narrows the result to rows whose description
 * or any of three keywords contains the pattern. It can also keep only rows whose source type is
 * in an optional list. The response document goes to populateTableGrid, and getColumValues turns
 * each row element into cell strings, showing source-type codes as module type names.
 */
package com.branerix.ln.studio.apps.ui.dialogs;

import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.cm.proxies.CmBrowseComponents;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class BrowseModulesDialog extends AbstractBrowseDialog {
	
	/**
	 * Only stored and returned by its accessors; executeBrowse does not read it when building the
	 * filter.
	 */
	private ArrayList excludedLibraryList = null;
	/**
	 * Null means no source-type restriction; when set, each entry becomes an equality test on
	 * DR_Module.sourceType and the tests are ORed together.
	 */
	private String[] allowedSourceTypeList = null;
	
	public BrowseModulesDialog(IResource resource) {
		super(resource, "Browse library", "com.branerix.ln.studio.apps.help.BrowseModulesDialog");
		 setFileType(FourglStudioFileExtensions.ComponentFileType.Library.getItemType());
	}
    
	/**
	 * Procedure to perform the search.
	 * This procedure is implemented by the derived classes.
	 * 
	 */
	public void executeBrowse(){

		ICMStore cmStore = CMFactory.createCMStore(getProject());

		try {

			// Paging and name matching are left to the store through the pattern and direction;
			// the filter expressions built below only narrow what that browse returns.
			CmBrowseComponents browseCustom = 
				cmStore.browseComponents(FourglStudioFileExtensions.ComponentFileType.Library.getItemType(), getErpPackage(), getSearchPattern(), getBrowseDirection());
		
			//Set the selection and filter to be the default 
			browseCustom.setDefaultSelectionAndFilter();
			
			BdeFilter filter = browseCustom.getFilter();
			
			BdeFilter.Expression searchDescrFilterExpression = null;
			BdeFilter.Expression searchKeyOneFilterExpression = null;
			BdeFilter.Expression searchKeyTwoFilterExpression = null;
			BdeFilter.Expression searchKeyThreeFilterExpression = null;
		
			BdeFilter.Expression descrOrKeyOneFilterExpression = null;
			BdeFilter.Expression keyTwoOrKeyThreeFilterExpression = null;
			
			BdeFilter.Expression allowedDataTypeListFilterExpression = null;
			
			// For a description search the pattern is wrapped as %pattern%, so "sales" matches any
			// row whose description, keyword1, keyword2 or keyword3 contains "sales". The four
			// LIKE tests are combined as (description OR keyword1) OR (keyword2 OR keyword3) and
			// installed as the result filter.
			if(! browsingOnName()){
				
				searchDescrFilterExpression = filter.createComparisonLike
				(
						"DR_Module.description",
						"%" + browseCustom.convertToAnsi(getSearchPattern()) + "%"
				);
			
				searchKeyOneFilterExpression = filter.createComparisonLike
				(
						"DR_Module.keyword1",
						"%" + browseCustom.convertToAnsi(getSearchPattern()) + "%"
				);
			
				descrOrKeyOneFilterExpression = filter.createLogicalOr(
					searchDescrFilterExpression, searchKeyOneFilterExpression);
			
				searchKeyTwoFilterExpression = filter.createComparisonLike
				(
						"DR_Module.keyword2",
						"%" + browseCustom.convertToAnsi(getSearchPattern()) + "%"
				);
							
				searchKeyThreeFilterExpression = filter.createComparisonLike
				(
						"DR_Module.keyword3",
						"%" + browseCustom.convertToAnsi(getSearchPattern()) + "%"
				);
						
				keyTwoOrKeyThreeFilterExpression = filter.createLogicalOr(
					searchKeyTwoFilterExpression, searchKeyThreeFilterExpression);
				
				browseCustom.setResultFilterExpression(filter.createLogicalOr
						(descrOrKeyOneFilterExpression, keyTwoOrKeyThreeFilterExpression));
			}
			
			// Filter on the given allowed source types
			if(getAllowedSourceTypeList() != null) {
				
				// Each later type is ORed in front of the expression built so far, so
				// ["A","B","C"] yields C OR (B OR A).
				for (int i = 0; i < allowedSourceTypeList.length; i++){
					if(i == 0){
						allowedDataTypeListFilterExpression = filter.createComparisonEqual
							("DR_Module.sourceType", allowedSourceTypeList[i].toString());
					}else {
						allowedDataTypeListFilterExpression = filter.createLogicalOr(	filter.createComparisonEqual
							("DR_Module.sourceType", allowedSourceTypeList[i].toString()), allowedDataTypeListFilterExpression);
					}
				}
				
				// ANDs the source-type test with whatever result filter is current. For a
				// description search both conditions must hold; for a name search it is combined
				// with the filter left by setDefaultSelectionAndFilter.
				browseCustom.setResultFilterExpression(browseCustom.getFilter().createLogicalAnd(browseCustom.getResultFilterExpression(), allowedDataTypeListFilterExpression));
			}
			
			//Execute the browse
			Document browseResponse = browseCustom.execute().getResponseMessageDataAreaAsDocument();	
						
			populateTableGrid(browseResponse);			
		} catch (Exception e) {
			// Any exception from building, executing or reading the browse is reported through
			// createMessage, and the table is not refilled.
			createMessage(e.getMessage(), e);
		}
	}

	/**
	 * @return the excludedLibraryList
	 */
	public ArrayList getExcludedLibraryList() {
		return excludedLibraryList;
	}

	/**
	 * @param excludedLibraryList the excludedLibraryList to set
	 */
	public void setExcludedLibraryList(ArrayList excludedLibraryList) {
		this.excludedLibraryList = excludedLibraryList;
	}
	
	/**
	 * @return the allowedSourceTypeList
	 */
	public String[] getAllowedSourceTypeList() {
		return allowedSourceTypeList;
	}

	/**
	 * @param allowedSourceTypeList the allowedSourceTypeList to set
	 */
	public void setAllowedSourceTypeList(String[] allowedSourceTypeList) {
		this.allowedSourceTypeList = allowedSourceTypeList;
	}
	
	/**
	 * Get the values for the selected row.
	 *
	 */
	protected String[] getColumValues(Element rowElement, List columNames) {
		// j is advanced in step with the column iterator so rowString[j] lines up with columNames.
		// It is incremented even when a row lacks a tag, so that column's cell stays null.
		int j = 0;
		String[] rowString = new String[columNames.size()];
		Node node;

		for (Iterator si = columNames.listIterator(); si.hasNext();) {
			String columName = (String) si.next();
			if (rowElement.getElementsByTagName(columName).item(0) != null){
				node = rowElement.getElementsByTagName(columName).item(0)
						.getFirstChild();
				// A tag with no child node is reported as missing and its cell stays null. A
				// sourceType value, matched ignoring case, is shown through translateModuleType
				// instead of as the raw code.
				if (node != null) {
					if(columName.equalsIgnoreCase("sourceType"))
						rowString[j] = translateModuleType(node.getNodeValue());
					else 
						rowString[j] = node.getNodeValue();
				}
				else
					createMessage("Unable to find tag: <" + columName +">" + 
							 " in GetBrowseListResponse of " + title + " Dialog." ,null);
			}
			j++;
		}
		
		return rowString;

	}
	
	/**
	 * Translate module type
	 *
	 */
	private String translateModuleType(String moduleCode){
		
		
		// Scans every ModuleType and returns the name of the first whose item index equals the
		// code, ignoring case. An unknown code is returned unchanged, so the cell still shows
		// something.
		for (FourglstudioEnums.ModuleType modType : FourglstudioEnums.ModuleType.values()){
			if(moduleCode.equalsIgnoreCase(modType.getItemIndex())){
				return modType.getItemName();
			}
		}
		
		return moduleCode;
		
	}
	
}
