/*
 * Opens a quick outline popup for the script editor, parented on the active workbench window's
 * shell.
 */
package com.branerix.ln.studio.apps.ui.script.actions;

import com.branerix.ln.studio.apps.ui.script.ScriptEditor;
import com.branerix.ln.studio.apps.ui.script.outline.QuickOutlineView;

import java.util.ResourceBundle;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.texteditor.TextEditorAction;

/**
 * QuickOutline
 * <p>
 * Quick outline for LN scripts.
 * <p>
 */
public class QuickOutline extends TextEditorAction {
	/**
	 * Kept as ScriptEditor because QuickOutlineView is built with that type.
	 */
	private ScriptEditor mTextEditor;
	

	/**
	 * Constructor for QuickOutline.
	 * 
	 * @param aBundle
	 * @param aPrefix
	 * @param aEditor
	 */
	public QuickOutline(ResourceBundle aBundle, String aPrefix, ScriptEditor aEditor) {
		super(aBundle, aPrefix, aEditor);
		mTextEditor = aEditor;
	}

	@Override
	public void run() {
		
		Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();

		// A fresh view is built on each run, and its contents are created on the same shell before
		// it opens; nothing carries over between runs.
		final QuickOutlineView dialog = new QuickOutlineView(shell, mTextEditor); 
		dialog.createContents(shell);
		dialog.open();
	}
}
