/*
 * Shows the server's default report sizes in a table dialog. executeBrowse runs a
 * ListDefaultReportSizes request over a started connection, reports any fault, and otherwise gives
 * the data area to populateTableGrid. populateTableGrid takes its column names from the child
 * nodes of the first ReportDefaultSizes element and adds one row per such element. getColumValues
 * returns the row's texts in column order, showing the Font column through DR_Report's font-name
 * lookup. One constructor takes a project resource and the other only a dialog name; both use the
 * same help context id.
 */
package com.branerix.ln.studio.apps.ui.dialogs;

import com.branerix.ln.studio.apps.internal.ui.ListDefaultReportSizes;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Report;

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

public class BrowseReportDefaultSizesDialog extends AbstractBrowseDialog {
	
	/**
	 * BrowseReportDefaultSizesDialog class for browse
	 * 
	 */
	public BrowseReportDefaultSizesDialog(IResource resource, final String dialogName) {
		super(resource, dialogName, "com.branerix.ln.studio.apps.help.BrowseReportDefaultSizesDialog");
	}
	
	/**
	 * Builds the dialog from a name and help id only, with no IResource passed to the base class.
	 */
	public BrowseReportDefaultSizesDialog(final String dialogName) {
		super(dialogName, "com.branerix.ln.studio.apps.help.BrowseReportDefaultSizesDialog");
	}
		
	protected Control createDialogArea( Composite parent ){
		 
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.marginHeight = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_MARGIN);
		layout.marginWidth = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_MARGIN);
		layout.verticalSpacing = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_SPACING);
		layout.horizontalSpacing = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_SPACING);
		layout.numColumns = 8;
		layout.makeColumnsEqualWidth = false;
		composite.setLayout(layout);
		// Both calls set layout data on the same composite; only the later GridData, filling and
		// grabbing in both directions, is kept.
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		applyDialogFont(composite);
		
		addTableGrid(composite);

		// Attaches this dialog's help context id to the composite.
		if (parent != null) {
			final IWorkbench wb = PlatformUI.getWorkbench();
			final IWorkbenchHelpSystem hs = wb.getHelpSystem();
			hs.setHelp(composite , "com.branerix.ln.studio.apps.help.BrowseReportDefaultSizesDialog");
		}	
			
		return composite;
	}
	
	/**
	 * 
	 * Execute the browse
	 * 
	 */
	public void executeBrowse() {

		ResponseMessage responseMessage = null;		
		ListDefaultReportSizes browseSizes = new ListDefaultReportSizes();		
		// The connection must be started before execute.
		browseSizes.startServerOWConnection(super.getProject());	
		responseMessage = browseSizes.execute();		

		if (responseMessage.hasFault()) {
			createMessage(responseMessage.getFaultStatus().getMessage(), (Exception) responseMessage.getFaultStatus().getException());		
		} else {
			populateTableGrid(responseMessage.getResponseMessageDataAreaAsDocument());	
		}
	}
	
	/**
	 * 
	 * Populating table grid with records retrieved from ReportDefaultSizes
	 * 
	 * @param responseDomDocument
	 */
	protected void populateTableGrid(Document responseDomDocument) {
		
		/** Names of the columns of the table grid */
		List<String> columNames = new ArrayList<String>();
		
		// The row index is reset and old rows are removed, so a second browse replaces rather than
		// extends the table.
		setTableRowIndex(0);
		
		getTableGrid().removeAll();
		
		// Each ReportDefaultSizes element is a row, and the first one fixes the column names.
		NodeList nodes = responseDomDocument.getElementsByTagName("ReportDefaultSizes");
		
		Node LayoutNode = nodes.item(0);
		//Get the column's names
		if (LayoutNode != null && LayoutNode.getChildNodes().getLength() > 0) {
			for (int i = 0; i < LayoutNode.getChildNodes().getLength(); i++) {
				Node LayoutChildNode = LayoutNode.getChildNodes().item(i);
				// Child nodes are taken without checking their type, so any text node among them
				// also contributes a name, "#text" in DOM.
				if (LayoutChildNode != null) {
					String NodeName = LayoutChildNode.getNodeName();
					columNames.add(NodeName);
				}
			}
		}
	
		setStringLength(new int[columNames.size()]);
		
		//Add the column's names to the table grid
		addColumNames(getTableGrid(), columNames);
		
		//Populate the table grid
		populateTablePresorted(nodes, columNames);
			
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
			
			if (rowElement.getElementsByTagName(columName).item(0) != null){
				node = rowElement.getElementsByTagName(columName).item(0)
						.getFirstChild();
				if (node != null) {
					// The Font column, matched ignoring case, is resolved through a new
					// DR_Report's getReportLineFontName for each row; other columns show their raw
					// text, an empty tag shows "", and a missing tag leaves null.
					if(columName.equalsIgnoreCase("Font")) {
						DR_Report report = new DR_Report();
						rowString[j] = report.getReportLineFontName(node.getNodeValue());
					}else {
						rowString[j] = node.getNodeValue();
					}
				}else {
					rowString[j] = "";
				}

			}
			j++;
		}
		
		return rowString;
	}
}
