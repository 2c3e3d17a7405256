/*
 * Lists text fields by sending a table-type component browse that is redirected to the
 * ListTextFields business method instead of the default BDE. The response data area fills the
 * table grid, and any exception is shown as a message.
 */
package com.branerix.ln.studio.apps.ui.dialogs;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.cm.proxies.CmBrowseComponents;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import org.eclipse.core.resources.IResource;

public class BrowseTextFieldsDialog extends AbstractBrowseDialog {

	public BrowseTextFieldsDialog(IResource resource){
		super(resource, "Browse text field", "com.branerix.ln.studio.apps.help.BrowseTextFieldsDialog");
	}

	@Override
	public void executeBrowse() {
		
		ICMStore cmStore = CMFactory.createCMStore(getProject());
		
		try {
			CmBrowseComponents browseCustom = cmStore.browseComponents(
					FourglStudioFileExtensions.ComponentFileType.Table.getItemType(), 
					getErpPackage(), getSearchPattern(),
					getBrowseDirection());
			
			// Replaces the default browse method with ListTextFields while keeping the table item
			// type, package and search pattern.
			browseCustom.setBusinessMethod("ListTextFields");
			// Without this override the request would use the default BDE rather than the business
			// method named above.
			browseCustom.setOverrideDefaultBDE(true);
			browseCustom.setDefaultSelectionAndFilter();
			
			ResponseMessage rspMessage = browseCustom.execute();
			
			populateTableGrid(rspMessage.getResponseMessageDataAreaAsDocument());
			
		} catch (Exception e) {
			createMessage(e.getMessage(), e);
		}
	}

}
