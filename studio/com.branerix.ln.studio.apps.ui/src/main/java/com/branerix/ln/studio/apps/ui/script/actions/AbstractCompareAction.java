/*
 * Opens a compare editor that sets the active script editor's current text against the script code
 * held in an XML document. Subclasses supply the two side labels and decide when the action is
 * enabled. setActiveEditor stores the editor and recomputes enablement, and selectionChanged
 * recomputes it again. compareDocument reads one text from the stored editor's document provider
 * and the other from a DR_Module built from the XML, so mTextEditor and mCurrentFile must be set
 * before it runs. supportsCompareScript gates the feature on the editor type and on a capability
 * of the active editor's repository address.
 */
package com.branerix.ln.studio.apps.ui.script.actions;

import com.branerix.ln.studio.apps.ui.multipage.AbstractFourglEditor;
import com.branerix.ln.studio.apps.ui.script.IScriptEditorDocumentProvider;
import com.branerix.ln.studio.apps.ui.script.ReportDebugEditor;
import com.branerix.ln.studio.apps.ui.script.ScriptEditor;
import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.core.model.tde.TDEFactory;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Module;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import org.eclipse.compare.CompareConfiguration;
import org.eclipse.compare.CompareUI;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorActionDelegate;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.texteditor.IDocumentProvider;
import org.eclipse.ui.texteditor.ITextEditor;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

abstract public class AbstractCompareAction extends Action implements IEditorActionDelegate {
	
	protected ScriptEditor mTextEditor = null;
	protected IFile mCurrentFile = null;
	
	abstract protected String getRightLabel();
	
	abstract protected String getLeftLabel();

	/**
	 * If the document is null, or its first element does not map to a DR_Module, the content stays
	 * empty and the whole editor text is compared against an empty string.
	 */
	protected void compareDocument(Document document) throws CoreException {
	
		String content = "";   	
		
		if (document != null) {
			// The property element is taken as the first child of the document's first node.
			Element tPROPELement = (Element)document.getFirstChild().getFirstChild();
			
			if ( tPROPELement != null)
			{
				TDEFactory f = new TDEFactory();
				TDEProperties props = f.getTDEProperties(tPROPELement);
				
				if (props instanceof DR_Module)
					content = ((DR_Module)props).getScriptCode();
			}
		}
		
		IDocument document1 = getProvider().getDocument();
		
		CompareConfiguration cc = new CompareConfiguration();  
		// Each label is the subclass prefix followed by the file name, so the two sides differ
		// only by their prefixes.
		cc.setLeftLabel(getLeftLabel() + mCurrentFile.getName());    
		cc.setRightLabel(getRightLabel() + mCurrentFile.getName());    
		
		CompareUI.openCompareEditor(new StringCompareInput(cc, mCurrentFile, document1.get(), content));
	}

	protected boolean supportsCompareScript() {

		// Debug report editors are refused silently, with no dialog.
		if (mTextEditor instanceof ReportDebugEditor)
			return false;

		IEditorPart targetPart = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();

		// The active editor is cast to AbstractFourglEditor, and its development repository
		// address is the key for the capability lookup.
		String connectionPointID = ((AbstractFourglEditor) targetPart).getTDE().getDevelopmentTimeRepositoryAddress();

		boolean supportsCompareScriptVersion = FourglStudioCapabilities.Capability.supportsCompareScriptVersion
				.hasCapability(connectionPointID);

		// The error dialog is shown here, so callers only need to act on the returned boolean.
		if (supportsCompareScriptVersion == false) {
			LNStudioCommonUIPlugin.viewErrorMessageDialog("Error",
					"Not implemented yet. To use this function you need to have at least Enterprise Server 8.7 with solution 248922 installed",
					null);		
			return false;
		}

		return true;
	}

	@Override
	public void setActiveEditor(IAction action, IEditorPart targetEditor) {

		// Every editor passed in must be a ScriptEditor, or the cast throws.
		mTextEditor = (ScriptEditor)targetEditor;
		
		setActionEnablement(action);
	}

	@Override
	public void selectionChanged(IAction action, ISelection selection) {
	
		setActionEnablement(action);		
	}
	
	/**
	 * The stored editor's provider must implement IScriptEditorDocumentProvider, or the cast
	 * throws.
	 */
	protected IScriptEditorDocumentProvider getProvider() {
		IDocumentProvider provider = ((ITextEditor)mTextEditor).getDocumentProvider();
		return (IScriptEditorDocumentProvider)provider;		
	}
	
	abstract protected void setActionEnablement( IAction action);	
}
