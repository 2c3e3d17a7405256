/*
 * Holds a pair of draw2d dimensions for a bendpoint and converts it to and from text. toString
 * writes the form (w1,h1;w2,h2), which parseBendpointDimensions reads back, so (10,20;30,40)
 * survives a round trip.
 */
package com.branerix.ln.studio.intg.ui.core.displaymodel;

import java.util.StringTokenizer;

import org.eclipse.draw2d.geometry.Dimension;

public class BendpointDimensions {
	private Dimension dim1;
	private Dimension dim2;

	public static final BendpointDimensions INVALID = new BendpointDimensions(
			0, 0, 0, 0);

	public BendpointDimensions(Dimension a_firstDimension,
			Dimension a_secondDimension) {
		dim1 = a_firstDimension;
		dim2 = a_secondDimension;
	}

	public BendpointDimensions(int a_firstWidth, int a_firstHeight,
			int a_secondWidth, int a_secondHeight) {
		dim1 = new Dimension(a_firstWidth, a_firstHeight);
		dim2 = new Dimension(a_secondWidth, a_secondHeight);
	}

	public static BendpointDimensions parseBendpointDimensions(String a_string)
			throws IllegalArgumentException {
		try {
			// Each of the characters ( , ; ) is a delimiter, and runs of them give no empty
			// tokens, so their order is not checked. "(10,20;30,40)" and "10;20;30;40" both give
			// widths 10 and 30 and heights 20 and 40.
			StringTokenizer tokenizer = new StringTokenizer(a_string, "(,;)");
			if (tokenizer.hasMoreTokens()) {
				String intString = tokenizer.nextToken();
				int width1 = Integer.parseInt(intString.trim());
				if (tokenizer.hasMoreTokens()) {
					intString = tokenizer.nextToken();
					int height1 = Integer.parseInt(intString.trim());
					if (tokenizer.hasMoreTokens()) {
						intString = tokenizer.nextToken();
						int width2 = Integer.parseInt(intString.trim());
						if (tokenizer.hasMoreTokens()) {
							intString = tokenizer.nextToken();
							int height2 = Integer.parseInt(intString.trim());
							// Returns after the fourth number, so any further tokens are ignored.
							return new BendpointDimensions(width1, height1,
									width2, height2);
						}
					}
				}
			}
		} catch (Exception e) {
			// do nothing, just throw the exception at the end
		}
		// Reached when there are fewer than four tokens or any step threw. A token such as "1a"
		// makes parseInt fail; that failure is swallowed above and replaced by this exception.
		throw new IllegalArgumentException("String \"" + a_string
				+ "\" cannot be parsed as BendPointDimensions");
	}

	public Dimension getFirstDimension() {
		return dim1;
	}
	
	public void setFirstDimension(Dimension a_firstDimension) {
		dim1 = a_firstDimension;
	}

	public Dimension getSecondDimension() {
		return dim2;
	}
	
	public void setSecondDimension(Dimension a_secondDimension) {
		dim2 = a_secondDimension;
	}

	@Override
	public String toString() {
		StringBuffer result = new StringBuffer("(");
		result.append(this.dim1.width).append(",").append(this.dim1.height)
				.append(";");
		result.append(this.dim2.width).append(",").append(this.dim2.height)
				.append(")");
		return result.toString();
	}

}
