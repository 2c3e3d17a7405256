/*
 * Adds error or warning overlays to explorer elements based on test model markers, and tells
 * viewers to redecorate a resource when the core plugin reports a problem change. The constructor
 * registers the decorator as a problem listener and dispose removes it again. decorate handles
 * model objects, resources and model type nodes. An error overlay ends the search at once, while a
 * warning overlay is only added after every marker has been checked without finding an error.
 */
package com.branerix.ln.studio.intg.test.explorer;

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

public class ModelDecorator extends LabelProvider implements ILightweightLabelDecorator, IProblemChangedListener 
{
	/**
	 * The overlay images are looked up once, when the class is loaded, and shared by all
	 * decorations.
	 */
	private static final ImageDescriptor OVERLAY_ERROR   = IStudioUIPlugin.getImageDescriptor("error_co.gif");
	private static final ImageDescriptor OVERLAY_WARNING = IStudioUIPlugin.getImageDescriptor("warning_co.gif");
	
	public ModelDecorator() {
		IStudioCorePlugin.getPlugin().addProblemChangedListener(this);
	}

	public void decorate(Object anElement, IDecoration decoration) {
		
		// The resource is declared outside the try block so the catch block can name it in the log
		// message.
		IMarker[]  markers = null;
		IResource  resource = null;
		boolean    warningIsFound = false;
		
		try {
			if (anElement instanceof EModelObject) {
				
				EModelObject studioObject = (EModelObject)anElement;
				
				resource = studioObject.getResource();
				if (resource == null) {
					return;
				}
				
				if (!resource.exists()) {
					return;
				}
				// The search includes marker subtypes and the whole resource tree below the
				// resource.
				markers = resource.findMarkers("com.branerix.ln.studio.intg.core.testModelMarker", true, IResource.DEPTH_INFINITE);
				// An object without a container is a root, so every marker of its file counts;
				// nested objects only count markers whose uri points at them.
				if (studioObject.eContainer() == null) {
					// Root level node: take all markers of the resource into account
					for (int i=0; i < markers.length; i++) {
						// The default of -1 matches neither error nor warning, so markers without
						// a severity never produce an overlay.
						if (IMarker.SEVERITY_ERROR == markers[i].getAttribute(IMarker.SEVERITY, -1)) {
							decoration.addOverlay(OVERLAY_ERROR);
							// we are done
							return;
						} else if (!warningIsFound && IMarker.SEVERITY_WARNING == markers[i].getAttribute(IMarker.SEVERITY, -1)) {
							warningIsFound = true;
						}
					}
				} else {
					// Show only markers related to this studio object
					for (int i=0; i < markers.length; i++) {
						// Markers without a uri cannot be matched to an object, so they count only
						// for root objects.
						// A marker a running build has deleted meanwhile gives no uri and no severity
						// (getAttribute(String) threw).
						String markerUriString = markers[i].getAttribute("uri", null);
						if (markerUriString != null) {
							String objectUriString  = EcoreUtil.getURI(studioObject).toString();
							// A marker matches its own object and anything with a dash suffix; for
							// object uri f#//a, marker f#//a-1 matches but f#//ab does not.
							if (markerUriString.equals(objectUriString) || markerUriString.startsWith(objectUriString + "-")) {
								if (IMarker.SEVERITY_ERROR == markers[i].getAttribute(IMarker.SEVERITY, -1)) {
									decoration.addOverlay(OVERLAY_ERROR);
									// we are done
									return;
								} else if (!warningIsFound && IMarker.SEVERITY_WARNING == markers[i].getAttribute(IMarker.SEVERITY, -1)) {
									warningIsFound = true;
								}
							}
						}
					}					
				}
			
			} else if (anElement instanceof IResource) {
			
				resource = (IResource)anElement;
				// A closed project is left undecorated, since its markers cannot be read.
				if (resource.getType() == IResource.PROJECT && !resource.getProject().isOpen()) {
					return;
				}
				if (!resource.exists()) {
					return;
				}
				markers = resource.findMarkers("com.branerix.ln.studio.intg.core.testModelMarker", true, IResource.DEPTH_INFINITE);
				for (int i=0; i < markers.length; i++) {
					if (IMarker.SEVERITY_ERROR == markers[i].getAttribute(IMarker.SEVERITY, -1)) {
						decoration.addOverlay(OVERLAY_ERROR);
						// we are done
						return;
					} else if (!warningIsFound && IMarker.SEVERITY_WARNING == markers[i].getAttribute(IMarker.SEVERITY, -1)) {
						warningIsFound = true;
					}
				}
			} else if (anElement instanceof ModelTypeNode) {
				ModelTypeNode node = (ModelTypeNode)anElement;
				// Each child of the node is treated as a resource, and an error in any child marks
				// the whole node; children that do not exist are skipped.
				Object[] children = node.getChildren();
				for (int i=0 ; i < children.length ; i++) {
					resource = (IResource)children[i];
					if (!resource.exists()) {
						continue;
					}
					markers = resource.findMarkers("com.branerix.ln.studio.intg.core.testModelMarker", true, IResource.DEPTH_INFINITE);
					for (int j=0; j < markers.length; j++) {
						if (IMarker.SEVERITY_ERROR == markers[j].getAttribute(IMarker.SEVERITY, -1)) {
							decoration.addOverlay(OVERLAY_ERROR);
							// we are done
							return;
						} else if (!warningIsFound && IMarker.SEVERITY_WARNING == markers[j].getAttribute(IMarker.SEVERITY, -1)) {
							warningIsFound = true;
						}
					}
				}
			}
			
			// Reached only when no error was found, because every error path returns earlier.
			if (warningIsFound) {
				decoration.addOverlay(OVERLAY_WARNING);
			}
			
		}
		catch (Exception e) {
			// Failures are logged with code 6 and the element is left without an overlay.
			IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui", 6,
										IStudioUIPlugin.getString("ModelDecorator.DecorationFailed", resource.getName()), e);
			IStudioUIPlugin.getDefault().getLog().log(error);
		}
		
	}

	public void dispose() {
		IStudioCorePlugin.getPlugin().removeProblemChangedListener(this);
		super.dispose();
	}

	public boolean isLabelProperty(Object anElement, String anProperty) {
		// Label property changes never trigger redecoration; updates come only from
		// problemChanged.
		return false;
	}

	/*
	 * @see com.branerix.ln.studio.intg.core.builder.IProblemChangedListener#problemChanged(org.eclipse.core.resources.IResource)
	 */
	public void problemChanged(IResource resource) {	
		// The event names just the changed resource, so viewers update the labels of that element.
		LabelProviderChangedEvent event = new LabelProviderChangedEvent(this, resource);
		fireLabelProviderChanged(event);
	}

}
