package com.branerix.ln.studio.apps.ui.views;

import com.branerix.ln.studio.apps.cm.internal.ui.CMViewerImages;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMComponent;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.DecorationOverlayIcon;
import org.eclipse.jface.viewers.IDecoration;
import org.eclipse.jface.viewers.ILabelDecorator;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Decorator; used to display icons in the Editor page associated with the checked out status of a component file
 */
public class DependentInContextModelViewerDecorator extends LabelProvider implements ILabelDecorator {
	
	/** property holding reference to the CM component */
	private ICMComponent cmComponent;
	/** property holding cache of checked out overlay images */
	private Map<Image, Image> checkedOutImages = new HashMap<Image, Image>();
	/** property holding cache of changed overlay images */
	private Map<Image, Image> changedImages = new HashMap<Image, Image>();
	/** property holding cache of shared overlay images */
	private Map<Image, Image> sharedImages = new HashMap<Image, Image>();
	
	/**
	 * Objects other than InContextModelNode get null, which leaves their image undecorated.
	 */
	@Override
	public Image decorateImage(Image image, Object object) {
		Image result = null;
		if (object instanceof InContextModelNode) {
			InContextModelNode icmModel = (InContextModelNode)object;
			IFile componentFile = icmModel.getComponentFile();
			// setCmComponent must have been called before the first decoration. Checked out takes
			// priority over changed; anything else gets the shared overlay.
			if (cmComponent.isCheckedout(componentFile)) {
				result = decorateImage(image, CMViewerImages.CHECKED_OUT, checkedOutImages);
			}
			else {
				if (cmComponent.isChanged(componentFile)) {
					result = decorateImage(image, CMViewerImages.CHANGED, changedImages);
				}
				else {
					result = decorateImage(image, CMViewerImages.SHARED, sharedImages);
				}
			}
		}
		return result;
	}

	/**
	 * Decorate image
	 * @param image
	 * @param desc
	 * @param imagesCache
	 * @return
	 */
	private Image decorateImage(Image image, ImageDescriptor desc,  Map<Image, Image> imagesCache) {
		// Each state has its own cache keyed by the base image, so each overlay image is created
		// once per base image and state. The overlays are owned here and released in dispose; base
		// images are not.
		Image decoratedImage = imagesCache.get(image);
		if (decoratedImage == null) {
			decoratedImage = new DecorationOverlayIcon(image, desc, IDecoration.BOTTOM_RIGHT).createImage();
			imagesCache.put(image, decoratedImage);
		}
		return decoratedImage;
	}
	
	/**
	 * Set CM component reference
	 * @param project
	 */
	public void setCmComponent(IProject project) {
		this.cmComponent = CMFactory.createCMStore(project).getCMComponent();
	}

	@Override
	public String decorateText(String text, Object element) {
		// Null leaves the label text unchanged.
		return null;
	}

	@Override
	public void dispose() {
		// Disposes only the overlay images this decorator created; the base images belong to the
		// caller.
		for (Image image : checkedOutImages.values()) {
			image.dispose();
		}
		for (Image image : changedImages.values()) {
			image.dispose();
		}
		for (Image image : sharedImages.values()) {
			image.dispose();
		}
	}
}
