/*
 * Draws a relation line with a multiplicity label placed beside its midpoint by a
 * MultiplicityLocator. Foreground colors come from preference keys built from a caller prefix,
 * each set call disposing the color it made before, and finalize disposes whatever remains.
 */
package com.branerix.ln.studio.intg.ui.core.figures;

import com.branerix.ln.studio.intg.ui.preferences.IStudioColorPreferencePage;
import com.branerix.ln.studio.intg.ui.preferences.IStudioPreferenceStore;

import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.swt.graphics.Color;

public class RelationFigure extends PolylineConnection {

	/**
	 * Codes accepted by setMultiplicity, shown there as 0 .. 1, 1 .. 1, 0 .. * and 1 .. *.
	 */
	public final static int ZERO_TO_ONE = 0;
	public final static int ONE_TO_ONE = 1;
	public final static int ZERO_TO_MANY = 2;
	public final static int ONE_TO_MANY = 3;

	private int multiplicity;
	
	/**
	 * One locator serves every label this figure shows; setMultiplicity points it at the current
	 * label so the offset uses that label's size.
	 */
	private MultiplicityLocator locator = new MultiplicityLocator(this);
	
	private Label multLabel;

	private Color editableFgColor;
	
	private Color readOnlyFgColor;
	
	public void setEditableColors(String prefix) {
		IStudioPreferenceStore prefStore = new IStudioPreferenceStore();
		if (editableFgColor != null) {
			editableFgColor.dispose();
		}
		editableFgColor = new Color(null, prefStore.getRGB(prefix + "FgEditable", IStudioColorPreferencePage.ENABLED_FG)); //$NON-NLS-1$
		setForegroundColor(editableFgColor);
	}
	
	public void setReadOnlyColors(String prefix) {
		IStudioPreferenceStore prefStore = new IStudioPreferenceStore();
		if (readOnlyFgColor != null) {
			readOnlyFgColor.dispose();
		}
		readOnlyFgColor = new Color(null, prefStore.getRGB(prefix + "FgReadOnly", IStudioColorPreferencePage.DISABLED_FG)); //$NON-NLS-1$
		setForegroundColor(readOnlyFgColor);
	}
	
	protected void finalize() throws Throwable {
		try {
			if (editableFgColor != null) {
				editableFgColor.dispose();
				editableFgColor = null;
			}
			if (readOnlyFgColor != null) {
				readOnlyFgColor.dispose();
				readOnlyFgColor = null;
			}
		} finally {
			super.finalize();
		}
	}
	
	public void setMultiplicity(int multiplicity) {
		this.multiplicity = multiplicity;
		if (multLabel != null) {
			this.remove(multLabel);
		}
		// A code outside 0 to 3 leaves multLabel unchanged, so an earlier label is removed and
		// added back, and with no earlier label nothing is added.
		if (multiplicity == ONE_TO_MANY) {
			multLabel = new Label("1 .. *"); //$NON-NLS-1$
		} else if (multiplicity == ONE_TO_ONE) {
			multLabel = new Label("1 .. 1"); //$NON-NLS-1$
		} else if (multiplicity == ZERO_TO_MANY) {
			multLabel = new Label("0 .. *"); //$NON-NLS-1$
		} else if (multiplicity == ZERO_TO_ONE) {
			multLabel = new Label("0 .. 1"); //$NON-NLS-1$
		}
		if (multLabel != null) {
			locator.setMultiplicityLabel(multLabel);
			this.add(multLabel, locator);
		}
	}
	
}
