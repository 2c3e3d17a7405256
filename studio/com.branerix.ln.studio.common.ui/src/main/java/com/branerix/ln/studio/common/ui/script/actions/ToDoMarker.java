package com.branerix.ln.studio.common.ui.script.actions;

import com.branerix.ln.studio.common.core.ast.model.CommentLine;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRunnable;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.text.IDocument;

public class ToDoMarker {

	private IFile file;
	private IDocument document;
	/**
	 * Marker type used both to create markers and to delete them; deleteMarkers matches this exact
	 * type (subtypes excluded) on the file itself only (DEPTH_ZERO).
	 */
	private static final String TODO_TASK_ID = "com.branerix.ln.studio.common.ui.todotask"; 
	
	public ToDoMarker(IFile file, IDocument document) {
		this.file = file;
		this.document = document;
	}
	
	public void setToDoMarkers(final ArrayList<CommentLine> mLines) {
		try {
			final ArrayList<CommentLine> mTODOLines = mLines;
			
			IWorkspaceRunnable lRunnable = new IWorkspaceRunnable() {
				public void run(IProgressMonitor monitor) throws CoreException {
					try {
						
						deleteTaskMarkers();

						if (document != null) {
							for (CommentLine todo : mTODOLines) {
								int line = document.getLineOfOffset(todo.getOffset() + 3) + 1;
								createTaskMarker(todo.getContent().trim(), line);
							}

						}					
					} catch (Exception e) {
						LNStudioCommonUIPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui", 0, "Could not set TODO Task Markers. ", e)); //$NON-NLS-1$ //$NON-NLS-2$
					}
				}
			};

			if (file != null) {
				// AVOID_UPDATE lets the workspace hold back resource change notifications while
				// the runnable runs, so listeners see the delete and all creates together rather
				// than one change per marker.
				file.getWorkspace().run(lRunnable, null, IWorkspace.AVOID_UPDATE, null);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void deleteTaskMarkers() {
		if (file != null) {
			try {
				file.deleteMarkers(TODO_TASK_ID, false, IResource.DEPTH_ZERO);
			} catch (Exception e) {
				LNStudioCommonUIPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui", 0, "Could not delete TODO Task Markers. ", e)); //$NON-NLS-1$ //$NON-NLS-2$
			}

		}
	}

	private void createTaskMarker(String text, int lineNumber) {
		if (file != null) {
			try {
				IMarker marker = file.createMarker(TODO_TASK_ID);

				Map<String, Object> attributes = new HashMap<String, Object>();

				attributes.put(IMarker.PRIORITY, new Integer(IMarker.PRIORITY_NORMAL));
				attributes.put(IMarker.DONE, new Boolean(false));
				attributes.put(IMarker.MESSAGE, cleanText(text));
				attributes.put(IMarker.LINE_NUMBER, new Integer(lineNumber)); // line number matters
				// The marker is not user editable, so its text can only change when the markers
				// are rebuilt from the comments.
				attributes.put(IMarker.USER_EDITABLE, new Boolean(false));

				marker.setAttributes(attributes);
				
			} catch (Exception e) {
				LNStudioCommonUIPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui", 0, "Could not create TODO Task Marker. ", e));
			}
		}
	}
	
	private String cleanText(String name) {
		String cleanName = ""; //$NON-NLS-1$
		
		try {
			cleanName = name.trim();
			
			cleanName = cleanName.replaceAll("\\r", ""); //$NON-NLS-1$ //$NON-NLS-2$
			cleanName = cleanName.replaceAll("\\n", ""); //$NON-NLS-1$ //$NON-NLS-2$
			cleanName = cleanName.replaceAll("\\f", ""); //$NON-NLS-1$ //$NON-NLS-2$
			cleanName = cleanName.replaceAll("\\t", " "); //$NON-NLS-1$ //$NON-NLS-2$
			cleanName = cleanName.replaceAll("[ ]+", " "); //$NON-NLS-1$ //$NON-NLS-2$
			cleanName = cleanName.replaceAll("^[ ]+", ""); //$NON-NLS-1$ //$NON-NLS-2$
			cleanName = cleanName.replaceAll("$[ ]+", ""); //$NON-NLS-1$ //$NON-NLS-2$
			
			
			// Only a single trailing "(" is removed; "x((" becomes "x(".
			if (cleanName.endsWith("(")) {
				cleanName = cleanName.substring(0, cleanName.length() - 1);
			}
			
		} catch (Exception e) {
			LNStudioCommonUIPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui", 0, "Error occurs in cleantext. ", e));
			cleanName = ""; //$NON-NLS-1$
		}
		
		return cleanName;
	}
}
