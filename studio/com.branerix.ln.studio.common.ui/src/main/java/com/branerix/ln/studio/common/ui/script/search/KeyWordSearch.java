/*
 * Opens the workbench help system's search tab with the editor's current text selection as the
 * search word, or shows an information dialog when nothing is selected.
 */
package com.branerix.ln.studio.common.ui.script.search;

import com.branerix.ln.studio.common.ui.script.ISourceEditor;
import com.branerix.ln.studio.common.ui.script.ScriptEditorMessages;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ResourceBundle;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.eclipse.ui.texteditor.ResourceAction;

public class KeyWordSearch extends ResourceAction
{
	private ISourceEditor sourceEditor;
	/**
	 * Overwritten on each run with the selection just read, so it starts empty.
	 */
	private String sTextSelection="";

	public KeyWordSearch(ResourceBundle bundle, String prefix, ISourceEditor sourceEditor)
	{
		super(bundle, prefix);
		this.sourceEditor = sourceEditor;
	}

	public void run() 
	{
		sTextSelection = getSelection();
		if (!sTextSelection.equals(""))
		{			
			IWorkbenchHelpSystem wbHelp = PlatformUI.getWorkbench().getHelpSystem();
			// The selection is UTF-8 URL-encoded so characters such as & or spaces cannot break
			// the query; for example "a b" becomes searchWord=a+b.
			wbHelp.displayHelpResource("tab=search&searchWord=" + URLEncoder.encode(sTextSelection, StandardCharsets.UTF_8));
		}
		else 
		{
			keyWordSearchMessage("ApplicationSearch.NoTextSelected");
		}
	}

	/**
	 * Takes a message key rather than display text; the key is resolved through
	 * ScriptEditorMessages and shown in a dialog owned by the editor's shell.
	 */
	private void keyWordSearchMessage(String message)
	{
		MessageDialog.openInformation(
				sourceEditor.getEditorPart().getSite().getShell(),
				"KeyWord Search",
				ScriptEditorMessages.getString(message));
	}
	/**
	 * Never returns null: a missing editor, selection provider or selected text all yield an empty
	 * string, which run treats as no selection.
	 */
	private String getSelection()
	{
		String strSelectedText = "";

		if (sourceEditor == null) 
		{
			return strSelectedText;
		}

		ISelectionProvider provider = sourceEditor.getSelectionProvider();

		if (provider == null) 
		{
			return strSelectedText;
		}

		TextSelection selectedText = (TextSelection) provider.getSelection();
		strSelectedText = selectedText.getText();

		if (strSelectedText == null) 
		{
			return "";
		}

		return strSelectedText;
	}
}
