/*
 * Places a direct-edit text control over a figure, taking position and width from the figure's
 * absolute bounds and height from the text's preferred size.
 */
package com.branerix.ln.studio.intg.ui.core.editparts;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Text;

/**
 * The StudioCellEditorLocator locates the CellEditor for the StudioDirectEditManager.
 * 
 */
public class StudioCellEditorLocator implements CellEditorLocator
{

	private IFigure figure;

	/**
	 * Constructor.
	 * @param figure of the locator
	 */
	public StudioCellEditorLocator(final IFigure figure)
	{
		this.figure = figure;
	}

	/**
	 * Does the relocator.
	 * {@inheritDoc}
	 */
	public void relocate(final CellEditor cellEditor)
	{
		Text textWidget = (Text) cellEditor.getControl();
		// Both hints are -1 (SWT.DEFAULT), so the size is unconstrained; only its height is used
		// below.
		Point prefSize = textWidget.computeSize(-1, -1);
		// Copied because translateToAbsolute changes the rectangle in place, which would otherwise
		// alter the figure's own bounds.
		Rectangle rect = figure.getBounds().getCopy();
		figure.translateToAbsolute(rect);
		textWidget.setBounds(rect.x, rect.y, rect.width, prefSize.y);
	}
}
