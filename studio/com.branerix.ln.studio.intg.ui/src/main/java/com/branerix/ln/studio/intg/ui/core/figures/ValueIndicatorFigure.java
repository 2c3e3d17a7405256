/*
 * Shows one image with a two-pixel line border; the image is loaded once into a static field and
 * every instance shares it.
 */
package com.branerix.ln.studio.intg.ui.core.figures;

import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import org.eclipse.draw2d.ImageFigure;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.swt.graphics.Image;

public class ValueIndicatorFigure extends ImageFigure {

	private static final Image VALUE_IMAGE = IStudioUIPlugin.getImage("calculator.jpg"); //$NON-NLS-1$

	public ValueIndicatorFigure() {
		super(VALUE_IMAGE);
		this.setBorder(new LineBorder(2));
	}

}
