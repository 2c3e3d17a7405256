package com.branerix.ln.studio.common.ui.grid;

/**
 * Notified with the annotation model whose markers changed.
 */
public interface IStudioGridAnnotationModelListener {

	/**
	 * Is called after a model changed event has occurred.
	 */
	void modelChanged(StudioGridMarkerAnnotationModel model);
}
