package com.branerix.ln.studio.intg.ui.builder;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.builder.IProblemChangedListener;
import com.branerix.ln.studio.intg.core.plugin.IStudioCorePlugin;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.explorer.ModelTypeNode;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IDecoration;
import org.eclipse.jface.viewers.ILightweightLabelDecorator;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.LabelProviderChangedEvent;

/**
 * Label decorator that puts a marker on studio model object if the model is
 * faulty.
 */
public class ModelDecorator extends LabelProvider implements ILightweightLabelDecorator, IProblemChangedListener {

	
	private static final ImageDescriptor OVERLAY_ERROR = IStudioUIPlugin.getImageDescriptor("error_co.gif");

	private static final ImageDescriptor OVERLAY_WARNING = IStudioUIPlugin.getImageDescriptor("warning_co.gif");

	
	
	public ModelDecorator() {

		super();
		// Registered here and removed in dispose. The pair must stay balanced, or the core plug-in
		// keeps notifying a disposed decorator.
		IStudioCorePlugin.getPlugin().addProblemChangedListener(this);
	}


	public void decorate(Object anElement, IDecoration decoration) {
		IMarker[] markers = null;
		IResource resource = null;
		boolean warningIsFound = false;
		try {
			if (anElement instanceof EModelObject) {
				EModelObject studioObject = (EModelObject) anElement;
				resource = studioObject.getResource();

				if (resource == null) {
					return;
				}

				if (!resource.exists()) {
					return;
				}
				
				// Markers are collected for the whole resource tree. Non-root objects then filter
				// them by their "uri" attribute.
				markers = resource.findMarkers("com.branerix.ln.studio.intg.core.modelMarker", true, IResource.DEPTH_INFINITE);
				// A marker the validator is still filling in has no severity yet (-1): it counts as neither.
				// if it is a root node, just check if there is any problem, we do
				// not need to parse the uri.
				if (studioObject.eContainer() == null) {
					for (int i = 0; i < markers.length; i++) {

						if (IMarker.SEVERITY_ERROR == markers[i].getAttribute(IMarker.SEVERITY, -1)) {
							// An error outranks a warning, so the first error ends the scan. The
							// warning overlay is added only after all markers are checked.
							decoration.addOverlay(OVERLAY_ERROR);
							// if this method is called and there is an error that and this is
							// the root object we can just return here
							return;
						}
						if (!warningIsFound) {
							if (IMarker.SEVERITY_WARNING == markers[i].getAttribute(IMarker.SEVERITY, -1)) {
								warningIsFound = true;
							}
						}
					}
				} else {
					for (int i = 0; i < markers.length; i++) {
						// A marker a running build has deleted meanwhile gives no uri (getAttribute(String) threw).
						String markerUriString = markers[i].getAttribute("uri", null);
						if (markerUriString != null) {
							String objectUriString = EcoreUtil.getURI (studioObject).toString();
							// A marker belongs to this object when its uri equals the object's uri
							// or extends it after a dash. For example, object "U" matches "U" and
							// "U-1" but not "U1".
							if ((markerUriString.equals(objectUriString)) || (markerUriString.startsWith(objectUriString + "-"))) {
								if (IMarker.SEVERITY_ERROR == markers[i].getAttribute(IMarker.SEVERITY, -1)) {
									decoration.addOverlay(OVERLAY_ERROR);
									return;
								}
								
								if (!warningIsFound) {
										if (IMarker.SEVERITY_WARNING == markers[i].getAttribute(IMarker.SEVERITY, -1)) {
											warningIsFound = true;
										}
									}
									
								
							}
						}
					}
				}
			} else if (anElement instanceof IResource) {
				resource = (IResource) anElement;
				// if this resource is a project and is closed it is not necessary to
				// try to get the markers.
				if ((resource.getType() == IResource.PROJECT) && !resource.getProject().isOpen()) {
					return;
				}

				if (!resource.exists()) {
					return;
				}
				markers = resource.findMarkers("com.branerix.ln.studio.intg.core.modelMarker", true, IResource.DEPTH_INFINITE);
				for (int i = 0; i < markers.length; i++) {
					if (IMarker.SEVERITY_ERROR == markers[i].getAttribute(IMarker.SEVERITY, -1)) {
						decoration.addOverlay(OVERLAY_ERROR);
						return;
					}
					if (!warningIsFound) {
							if (IMarker.SEVERITY_WARNING == markers[i].getAttribute(IMarker.SEVERITY, -1)) {
								warningIsFound = true;
					}
				}
			} 
			} else if (anElement instanceof ModelTypeNode) {
				ModelTypeNode node = (ModelTypeNode) anElement;
				Object[] children = node.getChildren();
				for (int n = 0; n < children.length; n++) {
					// Children of a ModelTypeNode are expected to be IResources. Anything else
					// throws, and the catch below logs it.
					resource = (IResource) children[n];

					if (!resource.exists()) {
						continue;
					}
					markers = resource.findMarkers("com.branerix.ln.studio.intg.core.modelMarker", true, IResource.DEPTH_INFINITE);
					for (int i = 0; i < markers.length; i++) {
						if (IMarker.SEVERITY_ERROR == markers[i].getAttribute(IMarker.SEVERITY, -1)) {
							decoration.addOverlay(OVERLAY_ERROR);
							return;
						}

						if (!warningIsFound) {
							if (IMarker.SEVERITY_WARNING == markers[i].getAttribute(IMarker.SEVERITY, -1)) {
								warningIsFound = true;
							}
						}
					}
				}
			}
			if (warningIsFound) {
				decoration.addOverlay(OVERLAY_WARNING);
			}
		} catch (Exception e) {
			IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui", 6, IStudioUIPlugin.getString("ModelDecorator.DecorationFailed", resource != null ? resource.getName() : String.valueOf(anElement)), e);
			IStudioUIPlugin.getDefault().getLog().log(error);
		}
	}

	
	
	/*
	 * @see ILabelDecorator#dispose()
	 */
	@Override
	public void dispose() {
		IStudioCorePlugin.getPlugin().removeProblemChangedListener(this);
		super.dispose();
	}

	/**
	 * @see org.eclipse.jface.viewers.ILabelProvider#isLabelProperty(java.lang.Object, java.lang.String)
	 */
	public boolean isLabelProperty(Object anElement, String anProperty) {
		return false;
	}

	public void problemChanged(IResource resource) {
		// Asks viewers to call decorate again for this resource after its markers change.
		LabelProviderChangedEvent event = new LabelProviderChangedEvent(this, resource);
		fireLabelProviderChanged(event);
	}

}
