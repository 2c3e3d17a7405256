package com.branerix.ln.studio.common.ui.grid;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IMarkerDelta;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.text.source.Annotation;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.texteditor.MarkerAnnotation;

/**
 * The annotations shown by the rulers of a {@link StudioGrid}: the problem markers of the grid's
 * resource (kept in step with the workspace while connected) plus the annotations the grid's
 * owner adds. Grid rows have no text positions; the ruler decides per row which annotations apply.
 */
public class StudioGridMarkerAnnotationModel implements IResourceChangeListener {

	/**
	 * The resource whose markers are shown, or null.
	 */
	private final IResource resource;

	/**
	 * Annotations of the resource's markers.
	 */
	private final List<Annotation> markerAnnotations = new ArrayList<Annotation>();

	/**
	 * Annotations added by the grid's owner.
	 */
	private final List<Annotation> annotations = new ArrayList<Annotation>();

	private final List<IStudioGridAnnotationModelListener> listeners = new ArrayList<IStudioGridAnnotationModelListener>();

	private boolean connected;

	/**
	 * @param resource the resource whose markers are shown, or null
	 */
	public StudioGridMarkerAnnotationModel(IResource resource) {
		this.resource = resource;
	}

	/**
	 * Reads the markers of the resource and follows their changes.
	 */
	public void connect() {
		if (connected) {
			return;
		}
		connected = true;
		if (resource != null) {
			readMarkers();
			ResourcesPlugin.getWorkspace().addResourceChangeListener(this, IResourceChangeEvent.POST_CHANGE);
		}
		fireModelChanged();
	}

	/**
	 * Stops following the markers.
	 */
	public void disconnect() {
		if (!connected) {
			return;
		}
		connected = false;
		if (resource != null) {
			ResourcesPlugin.getWorkspace().removeResourceChangeListener(this);
		}
	}

	public void addAnnotationModelListener(IStudioGridAnnotationModelListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeAnnotationModelListener(IStudioGridAnnotationModelListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Adds an annotation; fireModelChanged tells the listeners.
	 */
	public void addAnnotation(Annotation annotation, boolean fireModelChanged) {
		synchronized (annotations) {
			annotations.add(annotation);
		}
		if (fireModelChanged) {
			fireModelChanged();
		}
	}

	/**
	 * Adds annotations; fireModelChanged tells the listeners.
	 */
	public void addAnnotations(Collection<Annotation> newAnnotations, boolean fireModelChanged) {
		synchronized (annotations) {
			annotations.addAll(newAnnotations);
		}
		if (fireModelChanged) {
			fireModelChanged();
		}
	}

	/**
	 * Removes the added annotations of the given type.
	 */
	public void removeAnnotations(String annotationType) {
		synchronized (annotations) {
			for (Iterator<Annotation> iterator = annotations.iterator(); iterator.hasNext();) {
				Annotation annotation = iterator.next();
				if (annotationType == null ? annotation.getType() == null : annotationType.equals(annotation.getType())) {
					iterator.remove();
				}
			}
		}
		fireModelChanged();
	}

	/**
	 * @return all annotations: those of the markers, then the added ones
	 */
	public List<Annotation> getAnnotations() {
		List<Annotation> all = new ArrayList<Annotation>();
		synchronized (markerAnnotations) {
			all.addAll(markerAnnotations);
		}
		synchronized (annotations) {
			all.addAll(annotations);
		}
		return all;
	}

	public IResource getResource() {
		return resource;
	}

	@Override
	public void resourceChanged(IResourceChangeEvent event) {
		IMarkerDelta[] deltas = event.findMarkerDeltas(null, true);
		for (IMarkerDelta delta : deltas) {
			if (resource.equals(delta.getResource())) {
				readMarkers();
				Display display = Display.getDefault();
				display.asyncExec(new Runnable() {
					@Override
					public void run() {
						fireModelChanged();
					}
				});
				return;
			}
		}
	}

	private void readMarkers() {
		List<Annotation> read = new ArrayList<Annotation>();
		if (resource.exists()) {
			try {
				for (IMarker marker : resource.findMarkers(IMarker.PROBLEM, true, IResource.DEPTH_ZERO)) {
					read.add(new MarkerAnnotation(marker));
				}
			} catch (CoreException e) {
				// no markers to show
			}
		}
		synchronized (markerAnnotations) {
			markerAnnotations.clear();
			markerAnnotations.addAll(read);
		}
	}

	private void fireModelChanged() {
		for (IStudioGridAnnotationModelListener listener : new ArrayList<IStudioGridAnnotationModelListener>(listeners)) {
			listener.modelChanged(this);
		}
	}
}
