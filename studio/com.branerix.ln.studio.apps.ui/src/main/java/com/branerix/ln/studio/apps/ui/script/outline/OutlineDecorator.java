/*
 * Adds a top-right overlay to the outline icon of functions whose getIsTrusted() returns true, and
 * leaves every other image unchanged and every label's text to the wrapped provider. The composed
 * image is built on first use, cached under one key and reused for later such functions; dispose
 * releases every cached image.
 */
package com.branerix.ln.studio.apps.ui.script.outline;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.core.ast.model.FourglFunction;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.viewers.DecorationOverlayIcon;
import org.eclipse.jface.viewers.IDecoration;
import org.eclipse.jface.viewers.ILabelDecorator;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.swt.graphics.Image;

public class OutlineDecorator implements ILabelDecorator {

    /**
     * Holds the images this decorator creates; SWT images need explicit disposal, which dispose
     * does.
     */
    private Map<String, Image> imageMap = new HashMap<String, Image>();

    private static final String TRUSTED_METHOD = "trustedMethod";

    @Override
    public void addListener(final ILabelProviderListener listener) {
        // Ignore, we don't need listeners
    }

    @Override
    public void dispose() {
        for (final Image image : imageMap.values()) {
            image.dispose();
        }
    }

    @Override
    public boolean isLabelProperty(final Object element, final String property) {
        // No property change makes the viewer redraw a label on this decorator's account.
        return false;
    }

    @Override
    public void removeListener(final ILabelProviderListener listener) {
        // Ignore, we don't need listeners
    }

    @Override
    public Image decorateImage(final Image image, final Object element) {
        Image decoratedImage = image;
        if (element instanceof FourglFunction) {
            final FourglFunction function = (FourglFunction)element;
            if (function.getIsTrusted()) {
                // One cache entry serves all such functions, so the overlay is built from the base
                // image of the first one decorated.
                decoratedImage = imageMap.get(TRUSTED_METHOD);
                if (decoratedImage == null) {
                    decoratedImage =
                        new DecorationOverlayIcon(image, FourglstudioUiPlugin.getImageDescriptor("ovr16/trusted.gif"),
                            IDecoration.TOP_RIGHT).createImage();
                    imageMap.put(TRUSTED_METHOD, decoratedImage);
                }

            }
        }

        return decoratedImage;
    }

    @Override
    public String decorateText(final String text, final Object element) {
        // We only decorate the image
        return null;
    }
}
