/*
 * Creates marker annotation models for workspace files, mapping a .bflow.xml or .bfcase.xml
 * location to the same path with its last extension removed. It returns null when no workspace
 * file exists at the resulting location.
 */
package com.branerix.ln.studio.apps.ui;

import org.eclipse.core.filebuffers.FileBuffers;
import org.eclipse.core.filebuffers.IAnnotationModelFactory;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.text.source.IAnnotationModel;
import org.eclipse.ui.texteditor.ResourceMarkerAnnotationModel;

public class XMLResourceMarkerAnnotationModelFactory implements IAnnotationModelFactory {
    public IAnnotationModel createAnnotationModel(IPath location) {
	IAnnotationModel model = null;
	String lastSegment = null;
	IPath newLocation = location;

	if (location != null) {
	    lastSegment = location.lastSegment();
	}

	// removeFileExtension drops only the final ".xml", so "a.bflow.xml" maps to "a.bflow".
	if (lastSegment != null && (lastSegment.endsWith(".bflow.xml") || lastSegment.endsWith(".bfcase.xml"))) {
	    newLocation = location.removeFileExtension();
	}

	IFile file = FileBuffers.getWorkspaceFileAtLocation(newLocation);
	if (file != null) {
	    model = new ResourceMarkerAnnotationModel(file);
	}

	return model;
    }
}
