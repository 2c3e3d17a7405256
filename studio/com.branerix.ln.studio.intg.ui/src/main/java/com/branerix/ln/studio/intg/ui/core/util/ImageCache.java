package com.branerix.ln.studio.intg.ui.core.util;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

/**
 * Creates each image once per descriptor and keeps it until {@link #dispose()}, for label
 * providers that show the same icons many times. The cache owns the images: callers must not
 * dispose them.
 */
public class ImageCache {

	private final Map<ImageDescriptor, Image> images = new HashMap<ImageDescriptor, Image>();

	/**
	 * Returns the image of the descriptor, creating it on first use.
	 * 
	 * @param descriptor the image descriptor
	 * @return the image, or null for a null descriptor
	 */
	public Image getImage(ImageDescriptor descriptor) {
		if (descriptor == null) {
			return null;
		}
		Image image = images.get(descriptor);
		if (image == null) {
			image = descriptor.createImage();
			images.put(descriptor, image);
		}
		return image;
	}

	/**
	 * Disposes all images created by this cache.
	 */
	public void dispose() {
		for (Image image : images.values()) {
			if (image != null) {
				image.dispose();
			}
		}
		images.clear();
	}

}
