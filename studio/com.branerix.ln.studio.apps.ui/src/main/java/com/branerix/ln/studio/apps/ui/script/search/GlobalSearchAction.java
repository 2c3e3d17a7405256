package com.branerix.ln.studio.apps.ui.script.search;

import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.ln.studio.apps.proxy.script.GlobalSearch;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.connectivity.ConnectivityProxyPlugin;
import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.ui.script.ISourceEditor;
import com.branerix.ln.studio.common.ui.script.ScriptEditorMessages;

import java.util.ResourceBundle;

import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.search.ui.NewSearchUI;
import org.eclipse.ui.texteditor.ResourceAction;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class GlobalSearchAction extends ResourceAction
{	
	private ISourceEditor sourceEditor;
	private String sTextSelection = "";
	
	/** 
	 * Constructor.
	 * @param bundle ResourceBundle
	 * @param prefix Resource key prefix.
	 * @param sourceEditor Source Editor.
	 */
	public GlobalSearchAction(ResourceBundle bundle, String prefix, ISourceEditor sourceEditor)
	{
		super(bundle, prefix); 
		this.sourceEditor = sourceEditor;
	}
	
	/** 
	  * Method is Overridden to add support to run the global search  
	  */
	@Override
	public void run()
	{								
		//get Selected text in the 4GL editor.
		sTextSelection= getSelection();		
		//Check the forbidden characters in the selected text.
		if(containsForbiddenChar(sTextSelection))
		{
			ApplicationSearchMessage("ApplicationSearch.ForbiddenChar");
			return;
		}		
		//Start the search.
		search(sTextSelection);	
	}
	
	  /** 
	   * open the information message box for the alerting the user about invalid 
	   * search string
	   */
	private void ApplicationSearchMessage(String message)
	{
		try 
		{
			// A failure to show the message is only logged, so the user gets no feedback in that
			// case.
			MessageDialog.openInformation( sourceEditor.getEditorPart().getSite().getShell(),"Application Search",ScriptEditorMessages.getString(message));
		} 
		catch (Exception e) 
		{
			FourglstudioUiPlugin.log(new Status(Status.ERROR,"com.branerix.ln.studio.apps.ui",0,"ApplicationSearchMessage in global search failed. ",e));
		}
	}
	
	/** 
	   * get the selected text in the 4GL editor.
	   */
	public String getSelection()
	{
		try 
		{
			TextSelection selectedText = (TextSelection) sourceEditor.getSelectionProvider().getSelection();
			return selectedText.getText();
		} 
		catch (Exception e) 
		{
			FourglstudioUiPlugin.log(new Status(Status.ERROR,"com.branerix.ln.studio.apps.ui",0,"getSelection in global search failed. ",e));
		}
		
		// A failed or non-text selection yields an empty string, never null, so run can test it
		// directly.
		return "";

	}
	
	
	/** 
	   * To check the illegal characters.
	   */ 
	private boolean containsForbiddenChar(String text)
	{
		
		// Any selection containing '<', '>' or '&' is rejected before it reaches the search
		// request. An empty selection passes.
		if (text.indexOf("<") >= 0 || text.equals("<"))
			return true;
		else if (text.indexOf(">") >= 0 || text.equals(">"))
			return true;
		else if (text.indexOf("&") >= 0 || text.equals("&"))
			return true;

		return false;
	}
	/** 
	   * Launch the application search dialog if supported, otherwise run the global search on the server
	   */
	public void search(String selection)
	{
		// get the edited file
		IStorage file = sourceEditor.getFile();
		// get the current project properties
		ProjectProperties projectProperties = ProjectProperties.instance(sourceEditor.getProject());
		//get the repository address
		String bc_address = projectProperties.getDevelopmentTimeRepositoryAddress();
		//check the repository for application search capabilities
		if (FourglStudioCapabilities.Capability.supportsApplicationSearch.hasCapability(bc_address))
		{
			NewSearchUI.openSearchDialog(sourceEditor.getEditorPart().getEditorSite().getWorkbenchWindow(), "com.branerix.ln.studio.apps.ui.dialogs.ApplicationSearchDialog");
		}
		else
		{
			try 
			{
				//create the object of global search
				GlobalSearch search = new GlobalSearch();
				//set the search pattern to global search object
				search.setSearchPattern(selection);
				//start the connection
				search.startServerOWConnection(sourceEditor.getProject());
				BdeManager bdeManager = ConnectivityProxyPlugin.getOLEBdeManager(bc_address);
				//set the bde manager 
				Element cmContext = projectProperties.getActivityID();
				search.setBdeManager(bdeManager,cmContext);
				//set the package code 
				search.setPackageCode(file.getName().substring(0, 2));
				//execute the search on the server	
				ResponseMessage rspMessage = search.execute();
				Document doc = rspMessage.getResponseMessageDataAreaAsDocument();
				Node node=null;
				// Only the first errMsg element is read. Its absence is treated as success.
				node = doc.getElementsByTagName("errMsg").item(0);
				if (node!=null) 
				{
					String error = node.getFirstChild().getNodeValue();
					Status status = new Status(Status.ERROR, "com.branerix.ln.studio.apps.ui", 0, error, null);
					FourglstudioUiPlugin.log(status);
					// This exception is caught by the catch below, so the caller never sees it.
					// The error is logged a second time under the connection-failed message.
					throw new RuntimeException(error);
				}
			} 
			catch (Exception e) 
			{
				FourglstudioUiPlugin.log(new Status(Status.ERROR,"com.branerix.ln.studio.apps.ui",0,"Global search connection failed. ",e));
				MessageDialog.openError(sourceEditor.getEditorPart().getSite().getShell(), "Global Search", e.getMessage());
			}
		}
	}
}
