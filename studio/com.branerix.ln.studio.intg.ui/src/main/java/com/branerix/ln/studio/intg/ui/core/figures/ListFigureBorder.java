package com.branerix.ln.studio.intg.ui.core.figures;

import org.eclipse.draw2d.AbstractBorder;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * Border of a list shown as a compartment of a bigger figure (attributes, methods, columns ...):
 * one line along the top separates the list from what is above it, in the figure's foreground
 * colour.
 */
public class ListFigureBorder extends AbstractBorder {

	private static final Insets INSETS = new Insets(1, 0, 1, 0);

	public Insets getInsets(IFigure figure) {
		return INSETS;
	}

	public void paint(IFigure figure, Graphics graphics, Insets insets) {
		Rectangle r = getPaintRectangle(figure, insets);
		graphics.setLineWidth(1);
		graphics.setForegroundColor(figure.getForegroundColor());
		graphics.drawLine(r.x, r.y, r.right() - 1, r.y);
	}

}
