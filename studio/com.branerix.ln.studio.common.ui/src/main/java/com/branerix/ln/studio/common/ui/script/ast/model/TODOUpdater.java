package com.branerix.ln.studio.common.ui.script.ast.model;

import com.branerix.ln.studio.common.core.ast.model.CommentLine;
import com.branerix.ln.studio.common.core.ast.model.IUpdater;
import com.branerix.ln.studio.common.core.ast.model.ParserASTModel;
import com.branerix.ln.studio.common.ui.script.ISourceEditor;
import com.branerix.ln.studio.common.ui.script.actions.ToDoMarker;

import java.util.ArrayList;

import org.eclipse.core.resources.IFile;
import org.eclipse.jface.text.IDocument;

public class TODOUpdater implements Runnable, IUpdater {

	private static final String TODO_TEXT = "TODO:"; //$NON-NLS-1$

	/**
	 * Written only inside the synchronized start and stop; volatile makes the latest reference
	 * visible across threads.
	 */
	private volatile Thread todoUpdater;

	private ParserASTModel model;

	private IFile file;

	private IDocument document;

	private ISourceEditor sourceEditor;

	public TODOUpdater(ISourceEditor sourceEditor) {
		file = (IFile) sourceEditor.getFile();
		this.sourceEditor = sourceEditor;
		model = sourceEditor.getASTModel();
		model.addModelListener(this);
	}

	public void dispose() {
		model.removeModelListener(this);
		stop();
	}

	/**
	 * Only the initial sleep responds to the interrupt; once scanning has begun, the run continues
	 * to the end.
	 */
	public synchronized void stop() {
		Thread kill = todoUpdater;
		if (kill != null) {
			kill.interrupt();
		}
		todoUpdater = null;
	}

	public synchronized void start() {
		todoUpdater = new Thread(this);
		todoUpdater.setName("TODO Updater"); //$NON-NLS-1$
		todoUpdater.setDaemon(true);
		todoUpdater.start();
	}

	@Override
	public void run() {
		try {
			
			Thread.sleep(500);
			// the editor's current document (a viewer may show another one than at construction)
			document = sourceEditor.getDocument();

			ToDoMarker lMarker = new ToDoMarker(file, document);
			
			ArrayList<CommentLine> lCommentLines = new ArrayList<CommentLine>(1);
			
			for (CommentLine lModelLine : model.getCommentLines()) {
				
				int lOffset = lModelLine.getOffset();
				int lLine = document.getLineOfOffset(lOffset + 3);
				lModelLine.setLineNumber(lLine);
			

				int lLenghtLine = document.getLineLength(lLine);
				int lOffSetLine = document.getLineOffset(lLine);
								
				
				String lOrgText = document.get(lOffSetLine, lLenghtLine);
				String lText = lOrgText.toUpperCase();
				
				int lIndex = lText.indexOf(TODO_TEXT);
				
				if (lIndex > 0) {
					lOrgText = lOrgText.substring(lIndex, lOrgText.length());
					
					CommentLine newLine = new CommentLine();
					newLine.setLineNumber(lLine+1);
					newLine.setOffset(lOffset);
					newLine.setContent(lOrgText);					
					
					lCommentLines.add(newLine);
				}
				
			}
			
			lCommentLines.trimToSize();
			
			
			// Replaces the markers only after the scan, so a failure while scanning keeps the
			// existing ones.
			lMarker.setToDoMarkers(lCommentLines);
			
			lMarker = null;
			lCommentLines = null;
			
		} catch (InterruptedException e) {
			// stopped during the delay
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
