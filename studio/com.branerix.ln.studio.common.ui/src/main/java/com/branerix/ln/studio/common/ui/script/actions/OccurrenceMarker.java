package com.branerix.ln.studio.common.ui.script.actions;

import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.script.ISourceEditor;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * The OccurrenceMarker is used to place occurrence markers in the script view.
 * 
 */
public class OccurrenceMarker {

	public static final String MARK_ID = "com.branerix.ln.studio.common.ui.occurrencemarker"; //$NON-NLS-1$

	private IResource resource;
	private String sourceId;

	/**
	 * Constructor. Instantiate a new OccurrenceMarker.
	 *
	 * @param sourceEditor the source Editor
	 */
	public OccurrenceMarker(ISourceEditor sourceEditor) {
		// The cast throws ClassCastException here when the editor's file is not a workspace
		// resource.
		this.resource = (IResource) sourceEditor.getFile();
		this.sourceId = sourceEditor.getSourceID();
	}

	/**
	 * Deletes the Markers of the specified file.
	 */
	public void deleteTaskMarkers() {
		try {
			// Removes every marker of this type on this file alone, with no subtypes and no
			// children, whatever its sourceID.
			resource.deleteMarkers(MARK_ID, false, IResource.DEPTH_ZERO);
		} catch (Exception e) {
			LNStudioCommonUIPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui", 0, "Could not delete Occurrence Marker. ", e)); //$NON-NLS-1$
		}
	}

	/**
	 * Creates a Marker for the specified file.
	 * 
	 * @param text
	 *            The message text for the task marker
	 * @param lineNumber
	 *            The line number of the task marker
	 * @param offset 
	 * 			  The offset of the task marker start
	 */
	public void createTaskMarker(String text, int lineNumber, int offset) {
		try {
			// If a later setAttribute fails, the marker remains with only the attributes set so
			// far.
			IMarker marker = resource.createMarker(MARK_ID);
			marker.setAttribute(IMarker.LINE_NUMBER, new Integer(lineNumber));
			marker.setAttribute(IMarker.SEVERITY, IMarker.SEVERITY_INFO);
			marker.setAttribute(IMarker.MESSAGE, text);
			marker.setAttribute(IMarker.CHAR_START, new Integer(offset));
			// The end assumes text is the occurrence as it appears in the document, so offset 120
			// with "abc" spans 120 to 123.
			marker.setAttribute(IMarker.CHAR_END, new Integer(offset + text.length()));
			if (sourceId != null) {
				marker.setAttribute("sourceID", sourceId); //$NON-NLS-1$
			}
		} catch (Exception e)
		{
			LNStudioCommonUIPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui", 0, "Could not create Occurrence Marker. ", e)); //$NON-NLS-1$
		}
	}
}
