/*
 * Lists the formats of one business object in a two-column dialog holding a table grid. setTdeName
 * must be called before executeBrowse, because the name both selects the request and names the XML
 * elements that become table rows. executeBrowse starts a server connection for the project and
 * runs a BrowseFormats request. It then shows the fault, or passes the response document to
 * populateTableGrid. populateTableGrid takes its column names from the child nodes of the first
 * matching element and passes every matching element to populateTablePresorted.
 */
package com.branerix.ln.studio.apps.ui.dialogs;

import com.branerix.ln.studio.apps.internal.ui.BrowseFormats;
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

public class BrowseFormatsDialog extends AbstractBrowseDialog {
	/**
	 * Name of the business object; it stays null until setTdeName is called.
	 */
	private String businessObject;
	
	public BrowseFormatsDialog(IResource selectedFolder, String title) {
		super(selectedFolder,title,"com.branerix.ln.studio.apps.help.BrowseFormatsDialog");
	}
	
	@Override
	public void executeBrowse() {
		BrowseFormats browseFormats;
		ResponseMessage responseMessage = null;
		browseFormats = new BrowseFormats();
		browseFormats.setTdeName(businessObject);
		// The connection is started before execute, which sends the request.
		browseFormats.startServerOWConnection( super.getProject() );
		responseMessage = browseFormats.execute();
		// On a fault the table is left as it was, and only the message is shown.
		if (responseMessage.hasFault())	{
			createMessage(responseMessage.getFaultStatus().getMessage(), (Exception) responseMessage.getFaultStatus().getException());
		}
		else {
			populateTableGrid(responseMessage.getResponseMessageDataAreaAsDocument());
		}
	}
	
	@Override
	protected void populateTableGrid(Document  responseDomDocument) 
	{
			List<String> columNames = new ArrayList<String>();
			// Resets the row counter and clears the grid so that a repeated browse does not append
			// to old rows.
			setTableRowIndex(0);
			getTableGrid().removeAll();
			String NodeName = null;
			Node LayoutNode = null;
			Node LayoutChildNode = null;
			NodeList nodes;
			nodes = responseDomDocument.getElementsByTagName(businessObject);
			// The response may hold no element named after the business object.
			LayoutNode = nodes.item(0);
			// Column names are the node names of the first element's children, so
			// <Obj><code/><desc/></Obj> gives columns "code" and "desc". DOM child lists also
			// include text nodes, whose name is "#text".
			if(LayoutNode != null && LayoutNode.getChildNodes().getLength()>0) {
				for(int i=0; i< LayoutNode.getChildNodes().getLength(); i++)
				{	
					LayoutChildNode = LayoutNode.getChildNodes().item(i);
					if(LayoutChildNode!=null) {
						NodeName = LayoutChildNode.getNodeName();
						columNames.add(NodeName);
					}
				}
			}
			
			// One length entry per column, each starting at zero.
			setStringLength(new int[columNames.size()]);//Set all column string length to zero
			addColumNames(getTableGrid(), columNames);
			// All matching elements are passed on, not only the first one that was used for the
			// columns.
			populateTablePresorted(nodes, columNames);								
	}
	
	@Override
	protected Control createDialogArea(Composite parent) {
		// page group
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		// Margins and spacing are converted from dialog units to pixels, so the layout scales with
		// the dialog font.
		layout.marginHeight = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_MARGIN);
		layout.marginWidth = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_MARGIN);
		layout.verticalSpacing = convertVerticalDLUsToPixels(IDialogConstants.VERTICAL_SPACING);
		layout.horizontalSpacing = convertHorizontalDLUsToPixels(IDialogConstants.HORIZONTAL_SPACING);
		layout.numColumns = 2;
		layout.makeColumnsEqualWidth = false;
		composite.setLayout(layout);
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		applyDialogFont(composite);
		
		addTableGrid( composite );
		// The help context is attached only when a parent is given.
		if (parent != null) {
			IWorkbench wb= PlatformUI.getWorkbench();
			IWorkbenchHelpSystem hs= wb.getHelpSystem();
			hs.setHelp(composite, "com.branerix.ln.studio.apps.help.BrowseFormatsDialog");
		}
			
		return composite;
	}
	
	@Override
	protected String[] getColumValues(Element rowElement, List<String> columNames)
	{
		String columName = null;
		Node node = null;		
		String[] rowString = new String[columNames.size()];
		int j=0;
		Iterator<String> si = columNames.listIterator(); 
		while(si.hasNext()) {									
				columName = si.next();
				if(rowElement.getElementsByTagName(columName).item(0) != null) {
					node = rowElement.getElementsByTagName(columName).item(0).getFirstChild();
					if(node != null)
						rowString[j] = node.getNodeValue();
					else
						rowString[j] = "";
				}
				// The index advances for every column, even a missing one, so values stay aligned
				// with the column names.
				j++;
		}
		return rowString;
	}
	
	public void setTdeName(String tdeName)
	{
		businessObject = tdeName;
	}
}
