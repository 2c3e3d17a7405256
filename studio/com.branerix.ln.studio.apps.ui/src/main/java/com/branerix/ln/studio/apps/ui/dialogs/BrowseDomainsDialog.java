/*
 * Shows a browse dialog restricted to domain components. It builds a CM browse command, can narrow
 * it by a description match and by a list of allowed native datatypes, then fills the table grid
 * from the response. setAllowedDataTypeList affects only browses run after it is called.
 */
package com.branerix.ln.studio.apps.ui.dialogs;

import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.cm.proxies.CmBrowseComponents;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import org.eclipse.core.resources.IResource;
import org.w3c.dom.Document;

public class BrowseDomainsDialog extends AbstractBrowseDialog{

	/**
	 * When null, the datatype restriction is skipped entirely.
	 */
	private String[] allowedDataTypeList = null;
	
	public BrowseDomainsDialog(IResource selectedFolder) {
		super(selectedFolder,"Browse domain", "com.branerix.ln.studio.apps.help.BrowseDomainsDialog");
		setFileType( FourglStudioFileExtensions.ComponentFileType.Domain.getItemType() );
	}
	
	@Override
	public void executeBrowse() {
		ICMStore cmStore = CMFactory.createCMStore(getProject());
		CmBrowseComponents browseCustom;
		try {
				browseCustom = cmStore.browseComponents(FourglStudioFileExtensions.ComponentFileType.Domain.getItemType(),
						getErpPackage(), getSearchPattern(), getBrowseDirection());
				browseCustom.setDefaultSelectionAndFilter();
	            BdeFilter filter = browseCustom.getFilter();
	            BdeFilter.Expression allowedDataTypeListFilterExpression = null;
	            BdeFilter.Expression searchKeyFilterExpression = null;

				// The description LIKE filter replaces the default result filter, and the row
				// limit applies only in this case.
				if( !browsingOnName() ) {
	            	searchKeyFilterExpression = filter
    						.createComparisonLike("DR_Domain.description",
    								"%" + browseCustom.convertToAnsi(getSearchPattern()) + "%" );
    				browseCustom.setResultFilterExpression(searchKeyFilterExpression);   
    				browseCustom.setMaxNumberOfObjects( Integer.valueOf(getMaxComponents()) );
				}
	           
				// Builds an OR chain of equality tests on the native datatype. Each new test goes
				// in front, so types t0, t1, t2 give t2 OR (t1 OR t0).
				if( getAllowedDataTypeList() != null ) {
		            for(int i=0; i<allowedDataTypeList.length; i++)
		            {
		            	if( i == 0 )
		            	{
		            		allowedDataTypeListFilterExpression = filter
		                            .createComparisonEqual("DR_Domain.datatype.nativeDatatype",
		                            		allowedDataTypeList[i].toString());
		            	}
		            	else
		            	{
		            		 allowedDataTypeListFilterExpression = filter
		                             .createLogicalOr(filter
		                             		.createComparisonEqual("DR_Domain.datatype.nativeDatatype", allowedDataTypeList[i].toString()),
		                             				allowedDataTypeListFilterExpression);
		            	}
		            	
		            }
		            // ANDs the datatype chain with the current result filter, whether default or
		            // description, so a domain must satisfy both.
		            browseCustom.setResultFilterExpression(browseCustom.getFilter().createLogicalAnd(browseCustom.getResultFilterExpression(), allowedDataTypeListFilterExpression));
		        }
				Document browseResponse = browseCustom.execute().getResponseMessageDataAreaAsDocument();
				populateTableGrid(browseResponse);
			}catch (Exception e1) {
				// Any failure in building or running the browse is reported here instead of
				// updating the table.
				createMessage(e1.getMessage(),e1);
			}			
	}
	
	public String[] getAllowedDataTypeList()
	{
		return allowedDataTypeList;
	}
	
	public void setAllowedDataTypeList(String[] allowedDataTypeList)
	{
		this.allowedDataTypeList = allowedDataTypeList;
	}
}
