/*
 * Lists option sets from the project's server in a table dialog. executeBrowse starts a server
 * connection for a ListOptionSets request, runs it, and either reports the fault or passes the
 * data area to populateTableGrid. populateTableGrid takes column names from the child elements of
 * the first OptionSet element, skipping Options, and turns every OptionSet into a row.
 * getColumValues reads each row's cell texts in that same column order. createDialogArea builds
 * the grid-laid-out area holding the table and attaches this dialog's help context.
 */
package com.branerix.ln.studio.apps.ui.dialogs;

import com.branerix.ln.studio.apps.internal.ui.ListOptionSets;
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

public class BrowseOptionSetsDialog extends AbstractBrowseDialog {
	

	/**
	 * Dialog to browse option sets
	 * 
	 */
	public BrowseOptionSetsDialog(IResource resource, String title) {
		super(resource, title, "com.branerix.ln.studio.apps.help.BrowseOptionSetsDialog");
	}
	
	/**
	 * 
	 * Execute the browse
	 * 
	 */
	public void executeBrowse() {
		
		ResponseMessage responseMessage = null;		
		ListOptionSets listOptionSets = new ListOptionSets();
		
		// The connection must be started before execute, which sends the request over it.
		listOptionSets.startServerOWConnection(super.getProject());	
		responseMessage = listOptionSets.execute();		
		
		// A fault's message and exception are shown instead of the table; the fault's throwable is
		// cast to Exception.
		if (responseMessage.hasFault()) {
			createMessage(responseMessage.getFaultStatus().getMessage(), (Exception) responseMessage.getFaultStatus().getException());		
		} else {
			populateTableGrid(responseMessage.getResponseMessageDataAreaAsDocument());
		}
	}
	

	/**
	 * 
	 * Populating table grid with records retrieved from Optionsets
	 * 
	 * @param responseDomDocument
	 */
	protected void populateTableGrid(Document responseDomDocument) {
		
		/** Names of the columns of the table grid */
		List<String> columNames = new ArrayList<String>();
		
		// Resetting the row index and removing all rows first means each browse replaces the table
		// instead of appending to it.
		setTableRowIndex(0);
		
		getTableGrid().removeAll();
		
		// Every OptionSet element becomes a row, but only the first one decides the columns. If
		// there is none, no columns are added.
		NodeList nodes = responseDomDocument.getElementsByTagName("OptionSet");
		
		Node LayoutNode = nodes.item(0);
		//Get the column's names
		if (LayoutNode != null && LayoutNode.getChildNodes().getLength() > 0) {
			for (int i = 0; i < LayoutNode.getChildNodes().getLength(); i++) {
				Node LayoutChildNode = LayoutNode.getChildNodes().item(i);
				// Only element children count, so whitespace text nodes never become columns. The
				// nested Options element is left out; an OptionSet with children Name, Description
				// and Options yields the columns Name and Description.
				if (LayoutChildNode != null && LayoutChildNode.getNodeType() == Node.ELEMENT_NODE) {
					String NodeName = LayoutChildNode.getNodeName();
					if(!NodeName.equalsIgnoreCase("Options"))
						columNames.add(NodeName);
				}
			}
		}
	
		
		// One length slot per column, sized only after the column list is complete.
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
		// The grid has eight columns, and the table is added as the composite's only child here.
		layout.numColumns = 8;
		layout.makeColumnsEqualWidth = false;
		composite.setLayout(layout);
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		
		applyDialogFont(composite);
		
		addTableGrid(composite);

		// Binds the dialog's help context id to the composite so the help key opens this dialog's
		// help.
		if (parent != null) {
			final IWorkbench wb = PlatformUI.getWorkbench();
			final IWorkbenchHelpSystem hs = wb.getHelpSystem();
			hs.setHelp(composite , "com.branerix.ln.studio.apps.help.BrowseOptionSetsDialog");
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
			
			// A tag that is present but empty gives "", while a tag missing from the row leaves
			// that cell null.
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
