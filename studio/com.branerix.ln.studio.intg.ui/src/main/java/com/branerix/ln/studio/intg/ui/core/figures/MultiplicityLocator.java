package com.branerix.ln.studio.intg.ui.core.figures;

import org.eclipse.draw2d.Connection;
import org.eclipse.draw2d.ConnectionLocator;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;

public class MultiplicityLocator extends ConnectionLocator {

	private Label multiplicityLabel;
	
	public MultiplicityLocator(Connection connection) {
		super(connection);
	}
	
	/**
	 * setMultiplicityLabel must be called before layout. For a 40x16 label and middle (100,50),
	 * the result is (125,63).
	 */
	protected Point getLocation(PointList points) {
		Point middle = super.getLocation(points);
		Point mult = new Point(middle);
		// Offset the label from the middle by half its preferred size plus a padding of 5 to the line.
		mult.x = (int) (mult.x + (multiplicityLabel.getPreferredSize().width*0.5)) + 5;
		mult.y = (int) (mult.y + (multiplicityLabel.getPreferredSize().height*0.5)) + 5;
		return mult;
	}
	
	public void setMultiplicityLabel(Label multLabel) {
		multiplicityLabel = multLabel;
	}
	
}
