/*
 * A background job that takes the text selected through a double-click strategy and marks where it
 * occurs in the editor's document. Each run partitions the whole document text and parses it for
 * the file's script type. It then hands the parser the selection and the editor's AST model and
 * scans for occurrences. Finally it rebuilds the markers from the offset list held by that same
 * model. Marker work runs inside a workspace runnable, and failures become a CANCEL status instead
 * of escaping the job.
 */
package com.branerix.ln.studio.common.ui.script.folding;

import com.branerix.ln.studio.common.core.scanner.FourglParser;
import com.branerix.ln.studio.common.core.scanner.Partition;
import com.branerix.ln.studio.common.core.scanner.Scanner;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.ui.script.ISourceEditor;
import com.branerix.ln.studio.common.ui.script.actions.DoubleClickStrategy;
import com.branerix.ln.studio.common.ui.script.actions.OccurrenceMarker;

import java.util.ArrayList;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRunnable;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;

public class ContentProvider extends Job {

	private IDocument mDocument;
	private Scanner mScanner;
	private DoubleClickStrategy mClickStrategy;
	private ISourceEditor mSourceEditor;
	/**
	 * Set once in the constructor from the editor's file, so every run parses with the same script
	 * type.
	 */
	private int mScriptType;


	public ContentProvider(ISourceEditor sourceEditor,
			IDocument document, DoubleClickStrategy aStrategy) {
		super("Content Provider - DoubleClick");
		mDocument = document;
		mScanner = new Scanner();
		mClickStrategy = aStrategy;
		mSourceEditor = sourceEditor;
		mScriptType = FourglStudioFileExtensions.getLanguageScriptType(sourceEditor.getFile());
	}

	protected IStatus run(IProgressMonitor monitor) {
		try {

			FourglParser parser = getParser();

			// A null strategy, or a parser that failed to build, skips marking entirely, yet the
			// job still returns OK.
			if (mClickStrategy != null && parser != null) {
				parser.setMarkOccurrences(mClickStrategy.getSelectedText());
				// The editor's AST model given to the parser is the same object that
				// setOccurrencesMarker reads its marker offsets from.
				parser.setParserASTModel(mSourceEditor.getASTModel());
				parser.scanPartitionForOccurrences();
				setOccurrencesMarker(parser);
			}
			return new Status(IStatus.OK, "com.branerix.ln.studio.common.ui", IStatus.OK, "", null);			

		} catch (Exception e) {
			// Exceptions thrown by the parser calls end the job with CANCEL and carry the
			// exception's message.
			return new Status(IStatus.CANCEL, "com.branerix.ln.studio.common.ui", IStatus.CANCEL,
					e.getMessage(), null);
		}
	}

	/**
	 * Partitions the current document text and parses it. Any failure is swallowed and yields
	 * null, which run treats as nothing to mark.
	 */
	private FourglParser getParser() {
		Partition mPartition;
		FourglParser parser;
		try {
			mPartition = mScanner.getPartitioning(mDocument.get());
			parser = new FourglParser(mPartition);
			parser.doParse(mScriptType);
			return parser;
		} catch (Exception e) {
		}

		return null;
	}
	
	/**
	 * Runs deleteTaskMarkers, then creates one marker per offset in the AST model's occurrence
	 * list. Errors are swallowed.
	 */
	private void setOccurrencesMarker(final FourglParser parser) { 
		try {
			final ArrayList<Integer> listOfMarkers = mSourceEditor.getASTModel().getMarkOccurrences();
			IWorkspaceRunnable lRunnable = new IWorkspaceRunnable() {
				public void run(IProgressMonitor monitor) throws CoreException {
					try {
						int lOffset = -1;
						int lLine = -1;						
						OccurrenceMarker marker = new OccurrenceMarker (mSourceEditor);
						marker.deleteTaskMarkers();
						for (int index = 0; index < listOfMarkers.size(); index++) {
							lOffset = listOfMarkers.get(index);
							lLine = mDocument.getLineOfOffset(lOffset);
							marker.createTaskMarker(mClickStrategy.getSelectedText(), 
									lLine + 1, 
									lOffset);
						}
					} catch (BadLocationException e) {
						System.out.println("setOccurrencesMarker failt");
					} 
				}
			};
			// Without a backing file there is no workspace to run in, so existing markers are left
			// untouched. AVOID_UPDATE lets the workspace defer resource-change notifications until
			// the runnable finishes.
			if (mSourceEditor.getFile() != null) {
				(((IResource) mSourceEditor.getFile()).getWorkspace()).run(lRunnable, null, IWorkspace.AVOID_UPDATE, null);
			}
		} catch (Exception e) {			
		}
		
	}
}
