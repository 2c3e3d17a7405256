/*
 * Lists product IDs from the project's server in a table dialog. executeBrowse runs a
 * BrowseProductIDs request over a started server connection and either shows the fault or passes
 * the data area to populateTableGrid. populateTableGrid derives the column names from the child
 * nodes of the first ProductIDs element and adds one row per ProductIDs element. getColumValues
 * reads each row's texts in that column order, using "" for an empty tag. createDialogArea
 * supplies a two-column grid holding the table and binds this dialog's help context.
 */
package com.branerix.ln.studio.apps.ui.dialogs;

import com.branerix.ln.studio.apps.core.validation.BrowseProductIDs;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BrowseProductIDsDialog extends AbstractBrowseDialog {

	/**
	 * Dialog to browse product IDs
	 * 
	 */
	public BrowseProductIDsDialog(IResource resource) {
		super(resource, "Browse product ID", "com.branerix.ln.studio.apps.help.BrowseProductIDsDialog");
	}
	
	/**
	 * 
	 * Execute the browse
	 * 
	 */
	public void executeBrowse() {
		
		ResponseMessage responseMessage = null;		
		BrowseProductIDs browseProductIDs = new BrowseProductIDs();
		
		// Starts the server connection that execute then uses; the request cannot run before this
		// call.
		browseProductIDs.startServerOWConnection(super.getProject());	
		responseMessage = browseProductIDs.execute();		
		
		// On a fault the error is reported and the table is left as it was; otherwise the response
		// data area is rendered.
		if (responseMessage.hasFault()) {
			createMessage(responseMessage.getFaultStatus().getMessage(), (Exception) responseMessage.getFaultStatus().getException());		
		} else {
			populateTableGrid(responseMessage.getResponseMessageDataAreaAsDocument());
		}
	}
	

	/**
	 * 
	 * Populating table grid with records retrieved from ProductIDs
	 * 
	 * @param responseDomDocument
	 */
	protected void populateTableGrid(Document responseDomDocument) {
		
		/** Names of the columns of the table grid */
		List<String> columNames = new ArrayList<String>();
		
		// Resets the row counter and empties the table so a repeated browse starts from an empty
		// grid.
		setTableRowIndex(0);
		
		getTableGrid().removeAll();
		
		// All ProductIDs elements are rows; the first one supplies the column layout.
		NodeList nodes = responseDomDocument.getElementsByTagName("ProductIDs");
		
		Node LayoutNode = nodes.item(0);
		//Get the column's names
		if (LayoutNode != null && LayoutNode.getChildNodes().getLength() > 0) {
			for (int i = 0; i < LayoutNode.getChildNodes().getLength(); i++) {
				Node LayoutChildNode = LayoutNode.getChildNodes().item(i);
				// Every child node is taken, not only elements; in DOM a text node's name is
				// "#text", so such a node would add a column under that name.
				if (LayoutChildNode != null) {
					String NodeName = LayoutChildNode.getNodeName();
					columNames.add(NodeName);
				}
			}
		}
	
		
		// Sized to the final column count so there is one length entry per column.
		setStringLength(new int[columNames.size()]);
		
		//Add the column's names to the table grid
		addColumNames(getTableGrid(), columNames);
		
		//Populate the table grid
		populateTablePresorted(nodes, columNames);
			
	}
	
	/**
	 * 
	 * Overridden in order to add custom dialog Help action
	 * 
	 */
	protected Control createDialogArea(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.marginHeight = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_MARGIN);
		layout.marginWidth = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_MARGIN);
		layout.verticalSpacing = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_SPACING);
		layout.horizontalSpacing = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_SPACING);
		// Two grid columns, unlike the eight used by the option-set and report-size dialogs.
		layout.numColumns = 2;
		layout.makeColumnsEqualWidth = false;
		composite.setLayout(layout);
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		
		applyDialogFont(composite);
		
		addTableGrid(composite);

		if (parent != null) {
			final IWorkbench wb = PlatformUI.getWorkbench();
			final IWorkbenchHelpSystem hs = wb.getHelpSystem();
			hs.setHelp(composite , "com.branerix.ln.studio.apps.help.BrowseProductIDsDialog");
		}	
		
		return composite;
	}
	
	
	/**
	 * Get the values for the selected row.
	 * @param rowElement
	 * @param columNames
	 * @return the row strings
	 */
	protected String[] getColumValues(Element rowElement, List<String> columNames) {
		int j = 0;
		String[] rowString = new String[columNames.size()];
		Node node;

		for (Iterator<String> si = columNames.listIterator(); si.hasNext();) {
			String columName = si.next();
			
			// Cells follow columNames order through j. An empty tag yields "", and a tag absent
			// from the row leaves null.
			if (rowElement.getElementsByTagName(columName).item(0) != null){
				node = rowElement.getElementsByTagName(columName).item(0)
						.getFirstChild();
				if (node != null) {
					rowString[j] = node.getNodeValue();
				}else {
					rowString[j] = "";
				}

			}
			j++;
		}
		
		return rowString;
	}
	
	
}
