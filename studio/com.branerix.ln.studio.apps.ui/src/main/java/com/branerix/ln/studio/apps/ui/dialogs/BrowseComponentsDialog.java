/*
 * Shows a browse dialog for components of one type, using the configuration-management (CM) store
 * and filling the table grid of AbstractBrowseDialog. The type string given to a constructor is
 * used for the title, the file type and the browse request. executeBrowse creates the browse
 * command. When the search is on description rather than name, it adds a LIKE filter chosen by
 * component type. It then calls the customizeBrowse hook, runs the command and fills the table
 * from the response. The isBflow flag and the read-only setting widen what the dialog allows.
 */
package com.branerix.ln.studio.apps.ui.dialogs;

import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.cm.proxies.CmBrowseComponents;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import org.eclipse.core.resources.IResource;
import org.w3c.dom.Document;

public class BrowseComponentsDialog extends AbstractBrowseDialog
{
	/**
	 * Prefix joined with the type to form the title, so type "Label" gives the title "Browse
	 * Label".
	 */
	private static String sTitle = "Browse ";
	/**
	 * Component type passed to the CM store as the kind of object to browse.
	 */
	private String mType = null;
	/**
	 * Only the three-argument constructor sets this flag; it turns on description browsing for
	 * Additional types and allows read-only packages.
	 */
	private boolean isBflow = false;
	private boolean bAllowReadOnlyPackages = false;
	
	public BrowseComponentsDialog(IResource selectedFolder, String sType)
	{
		super(selectedFolder, sTitle + sType, "com.branerix.ln.studio.apps.help.BrowseComponentsDialog");
		setFileType(sType);
		mType = sType;
	}

	public BrowseComponentsDialog(String sType)
	{
		super(sTitle + sType, "com.branerix.ln.studio.apps.help.BrowseComponentsDialog");
		setFileType(sType);
		mType = sType;
	}
	
	public BrowseComponentsDialog(IResource selectedFolder, String sType, boolean isBflow) 
	{
		// The folder constructor runs first, so the title and file type are set before the flag.
		this(selectedFolder, sType);
		this.isBflow = isBflow;
	}
	
	
	
	@Override
	public void executeBrowse()
	{
		ICMStore cmStore = CMFactory.createCMStore(getProject());

		CmBrowseComponents browseComponents;
				try
				{
					// The command is created before the null check, but nothing is executed or put
					// in the table when the search pattern is null.
					browseComponents = cmStore.browseComponents(mType, getErpPackage(), getSearchPattern(), getBrowseDirection());
		            /*
		             * If search filter is not set,  empty list should be returned
		             */
		            if (getSearchPattern() == null )
		            {
		            	return;
		            }
					browseComponents.setDefaultSelectionAndFilter();
					// Type-specific filters and the row limit apply only when browsing on
					// description and the dialog supports it.
					if( !browsingOnName() && isBrowseOnDescriptionSupported()) {
						FourglStudioFileExtensions.ComponentFileType compType = FourglStudioFileExtensions.ComponentFileType.getComponentTypeFromType( getFileType() );
						// An unrecognised type string skips the switch but still falls through to
						// the row limit below.
						if( compType != null ) {
							switch (compType) {
						
								case Label:
									setBrowseLabelFilter(browseComponents);
									break;
								case Library:
									setBrowseModuleFilter(browseComponents);
									break;
								case Message:
									setBrowseMessageFilter(browseComponents);
									break;
								case Question:
									setBrowseQuestionFilter(browseComponents);
									break;
								case Domain:
									setBrowseDomainFilter(browseComponents);
									break;
								// Additional components keep the default selection and filter from
								// setDefaultSelectionAndFilter.
								case Additional:
									break;
								default:
										// This exception is caught below and shown through
										// createMessage, so the table is not updated.
										Exception e = new Exception("Comptype not found: " + compType.name()); 
										throw e;	
								}	
						}
						browseComponents.setMaxNumberOfObjects( Integer.valueOf(getMaxComponents()) );
					}
					// Runs after every filter is in place, so a subclass can replace or extend
					// them just before execution.
					customizeBrowse(browseComponents ); //-Callback for the dialog that calls the browse command
					Document browseResponse = browseComponents.execute().getResponseMessageDataAreaAsDocument();
					populateTableGrid(browseResponse);
				}
				catch (Exception e1)
				{
					// Every failure, including the unknown-type exception above, ends here and is
					// reported by its message.
					createMessage(e1.getMessage(),e1);
				}	
	}
	
	private void setBrowseDomainFilter(CmBrowseComponents browseCustom)
	{
		addDescriptionFilter( browseCustom, "DR_Domain.description" );
	}

	private void setBrowseMessageFilter(CmBrowseComponents browseCustom)
	{
		addDescriptionFilter( browseCustom, "DR_Message.description" );
	}

	private void setBrowseQuestionFilter(CmBrowseComponents browseCustom)
	{
		addDescriptionFilter( browseCustom, "DR_Question.description" );
	}

	/**
	 * Wraps the ANSI-converted search pattern in % on both sides, so "cust" becomes "%cust%" and
	 * matches any value containing it. The result replaces the command's result filter expression.
	 */
	private void addDescriptionFilter( CmBrowseComponents browseCustom, String keyWord ) {
        BdeFilter filter = browseCustom.getFilter();
        BdeFilter.Expression searchKeyFilterExpression = null;
        searchKeyFilterExpression = filter
        		.createComparisonLike(keyWord, "%" + browseCustom.convertToAnsi(getSearchPattern()) + "%" );
        browseCustom.setResultFilterExpression(searchKeyFilterExpression);
	}
	
	/**
	 * Matches a label when its keyword or its description contains the pattern.
	 */
	private void setBrowseLabelFilter(CmBrowseComponents browseCustom)
	{
        BdeFilter filter = browseCustom.getFilter();
        BdeFilter.Expression searchKeyFilterExpression = null;
        BdeFilter.Expression descrFilterExpression = null;
        searchKeyFilterExpression = filter
        		.createComparisonLike("DR_Label.keyword", "%" + browseCustom.convertToAnsi(getSearchPattern()) + "%" );
        descrFilterExpression = filter
        		.createComparisonLike( "DR_Label.description", "%" + browseCustom.convertToAnsi(getSearchPattern()) + "%" );
        filter.createLogicalOr(searchKeyFilterExpression, descrFilterExpression);
        browseCustom.setResultFilterExpression(filter.createLogicalOr(searchKeyFilterExpression, descrFilterExpression ));
	}
	
	/**
	 * Matches a module when any of four fields contains the pattern, combined as (description OR
	 * keyword1) OR (keyword2 OR keyword3).
	 */
	private void setBrowseModuleFilter(CmBrowseComponents browseCustom)
	{
        BdeFilter filter = browseCustom.getFilter();
        BdeFilter.Expression searchDescrFilterExpression = null;
        BdeFilter.Expression searchKeyOneFilterExpression = null;
        BdeFilter.Expression searchKeyTwoFilterExpression = null;
        BdeFilter.Expression searchKeyThreeFilterExpression = null;
        BdeFilter.Expression descrOrKeyOneFilterExpression = null;
        BdeFilter.Expression keyTwoOrKeyThreeFilterExpression = null;

        searchDescrFilterExpression = filter
                .createComparisonLike("DR_Module.description", "%" + 
                		browseCustom.convertToAnsi(getSearchPattern()) + "%" );
        searchKeyOneFilterExpression = filter
                .createComparisonLike("DR_Module.keyword1", "%" + 
                		browseCustom.convertToAnsi(getSearchPattern()) + "%" );
        descrOrKeyOneFilterExpression = filter.createLogicalOr(searchDescrFilterExpression, searchKeyOneFilterExpression);
        searchKeyTwoFilterExpression = filter
                .createComparisonLike("DR_Module.keyword2", "%" + 
                		browseCustom.convertToAnsi(getSearchPattern()) + "%" );
        searchKeyThreeFilterExpression = filter
                .createComparisonLike("DR_Module.keyword3", "%" + 
                		browseCustom.convertToAnsi(getSearchPattern()) + "%" );
        keyTwoOrKeyThreeFilterExpression = filter.createLogicalOr(searchKeyTwoFilterExpression, searchKeyThreeFilterExpression);
        browseCustom.setResultFilterExpression(filter.createLogicalOr(descrOrKeyOneFilterExpression, keyTwoOrKeyThreeFilterExpression));
	}

	/**
	 * Hook for subclasses; the default adds nothing to the command.
	 */
	protected void customizeBrowse(CmBrowseComponents browseComponents) 
	{
		// Default empty custom method
	}
	
	@Override
	public boolean isBrowseOnDescriptionSupported() {
		// Additional types in the Bflow case always support description browsing, but only when
		// the file type is set and non-empty. Every other case defers to the base class.
		if( getFileType() != null && !getFileType().isEmpty() && getComponentType() == FourglStudioFileExtensions.ComponentFileType.Additional && isBflow )
			return true;
		return super.isBrowseOnDescriptionSupported();
	}
	
	@Override
	public boolean allowReadonlyPackages() {
		// Either flag is enough to allow read-only packages; otherwise the base class decides.
		if (isBflow || bAllowReadOnlyPackages) {
			return true;
		}
		
		return super.allowReadonlyPackages();
	}

	public boolean getAllowReadOnlyPackages() {
		return bAllowReadOnlyPackages;
	}

	public void setAllowReadOnlyPackages(boolean allowReadOnlyPackages) {
		this.bAllowReadOnlyPackages = allowReadOnlyPackages;
	}
}
