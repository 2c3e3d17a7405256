package com.branerix.ln.studio.intg.ui.core.figures;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.geometry.Insets;

/**
 * Border of a component that stands for an association: the frame of a plain component
 * ({@link LineBorder}) drawn dashed, so the associated component is told apart from the
 * components of the definition itself.
 */
public class AssociationComponentBorder extends LineBorder {

	@Override
	public void paint(IFigure figure, Graphics graphics, Insets insets) {
		graphics.pushState();
		graphics.setLineStyle(Graphics.LINE_DASH);
		super.paint(figure, graphics, insets);
		graphics.popState();
	}

}
