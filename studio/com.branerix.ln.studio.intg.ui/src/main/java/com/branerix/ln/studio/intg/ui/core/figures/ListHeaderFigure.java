/*
 * Draws one header row of a collapsible list: an optional indentation figure followed by a
 * DualIconLabel whose icon doubles as the collapse toggle. A left click on that icon fires a
 * COLLAPSE property change when the icon is the minus image and EXPAND when it is the plus image,
 * but the icon itself changes only when setCollapsed is called. setBounds and the size methods lay
 * out both children by hand, placing the indentation width before the label.
 */
package com.branerix.ln.studio.intg.ui.core.figures;

import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseListener;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Image;

public class ListHeaderFigure extends Figure implements MouseListener {

	private DualIconLabel labelFigure = null;

	private IndentationFigure indentationFigure = null;

	private ConnectionAnchor anchor = new TwoEdgeConnectionAnchor(this);

	private Image plus = IStudioUIPlugin.getImage("plus.ico"); //$NON-NLS-1$

	private Image minus = IStudioUIPlugin.getImage("minus.ico"); //$NON-NLS-1$

	public final static String COLLAPSE = "collapse"; //$NON-NLS-1$

	public final static String EXPAND = "expand"; //$NON-NLS-1$

	/**
	 * When false, icon clicks fire nothing and setCollapsed leaves the icon alone.
	 */
	private boolean collapsable = true;
	
	public ListHeaderFigure(String name, int nrIndents) {
		super();
		
		if (nrIndents > 0) {
			this.indentationFigure = new IndentationFigure(nrIndents);
			this.add(indentationFigure);
		}
		
		this.labelFigure = new DualIconLabel(name);
		// Starts in the expanded look with the default minus image; images set later through
		// setMinusIcon do not alter it.
		this.labelFigure.setIcon(minus);
		this.labelFigure.addMouseListener(this);
		this.add(this.labelFigure);
	}

	public ListHeaderFigure(String name) {
		this(name, 0);
	}

	public ConnectionAnchor getAnchor() {
		return anchor;
	}

	public void mouseDoubleClicked(MouseEvent me) {
	}

	public void mousePressed(MouseEvent me) {
		if (me.button == 1) {
			if (collapsable
					&& labelFigure.getIcon() != null
					&& labelFigure.getIconBounds().contains(me.x, me.y)) {
				// The icon is matched against the current plus and minus fields, so any other
				// icon, such as one from setIcon, fires nothing while the click is still consumed.
				if (this.labelFigure.getIcon().equals(minus)) {
					firePropertyChange(COLLAPSE, null, null);
				} else if (this.labelFigure.getIcon().equals(plus)) {
					firePropertyChange(EXPAND, null, null);
				}
				me.consume();
			}
		}
	}

	public void mouseReleased(MouseEvent me) {
	}

	public void setName(String name) {
		labelFigure.setText(name);
	}

	public void setCollapsable(boolean collapsable) {
		this.collapsable = collapsable;
	}
	
	public boolean isCollapsable() {
		return this.collapsable;
	}
	
	public void setCollapsed(boolean collapsed) {
		if (collapsable) {
			if (collapsed) {
				labelFigure.setIcon(plus);
			} else {
				labelFigure.setIcon(minus);
			}
		}
	}

	public void setIcon(Image image) {
		labelFigure.setIcon(image);
	}

	/**
	 * Replaces only the reference used by later setCollapsed calls and click checks; the shown
	 * icon stays until setCollapsed runs.
	 */
	public void setMinusIcon(Image minus) {
		this.minus = minus;
	}

	public void setPlusIcon(Image plus) {
		this.plus = plus;
	}

	public void setAdditionalIcon(Image image) {
		labelFigure.setAdditionalIcon(image);
	}

	public void addAdditionalImageMouseListener(MouseListener mouseListener) {
		labelFigure.getAdditionalImageFigure().addMouseListener(mouseListener);
	}
	
	public int getIndentationWidth() {
		if (indentationFigure != null) {
			return indentationFigure.getWidth();
		}
		return 0;
	}

	public void setBounds(Rectangle rect) {
		super.setBounds(rect);
		int indentWidth = getIndentationWidth();
		if (indentationFigure != null) {
			// The indentation gets the header's origin, its own width and zero height; the label
			// takes the rest, e.g. a 200-wide header with indentation 30 gives the label x+30 and
			// width 170.
			indentationFigure.setBounds(new Rectangle(rect.x, rect.y, indentWidth, 0));
		}
		labelFigure.setBounds(new Rectangle(rect.x + indentWidth, rect.y, rect.width - indentWidth, rect.height));
	}

	public Dimension getMinimumSize(int wHint, int hHint) {
		int indentWidth = getIndentationWidth();
		Dimension labelDim = labelFigure.getMinimumSize(wHint, hHint);
		return new Dimension(labelDim.width + indentWidth, labelDim.height);
	}

	public Dimension getPreferredSize(int wHint, int hHint) {
		int indentWidth = getIndentationWidth();
		Dimension labelDim = labelFigure.getPreferredSize(wHint, hHint);
		return new Dimension(labelDim.width + indentWidth, labelDim.height);
	}
	
}
