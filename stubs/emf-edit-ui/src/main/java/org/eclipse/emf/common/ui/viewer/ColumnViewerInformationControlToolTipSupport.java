/*
 * Stand-in for EMF's org.eclipse.emf.common.ui.viewer.ColumnViewerInformationControlToolTipSupport
 * (EMF's UI bundles are not on Maven Central): shows a cell's tool tip text as HTML in a browser and
 * passes clicks on its links to the location listener. Where no browser can be created the text is
 * shown plain.
 */
package org.eclipse.emf.common.ui.viewer;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.ColumnViewerToolTipSupport;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.jface.window.ToolTip;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTError;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.LocationListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;

public class ColumnViewerInformationControlToolTipSupport extends ColumnViewerToolTipSupport {
	private static final int WIDTH = 400;
	private static final int HEIGHT = 200;

	private final LocationListener locationListener;

	public ColumnViewerInformationControlToolTipSupport(ColumnViewer viewer, LocationListener locationListener) {
		super(viewer, ToolTip.NO_RECREATE, false);
		this.locationListener = locationListener;
	}

	@Override
	protected Composite createViewerToolTipContentArea(Event event, ViewerCell cell, Composite parent) {
		String text = getText(event);
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout());
		try {
			Browser browser = new Browser(composite, SWT.NONE);
			GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
			data.widthHint = WIDTH;
			data.heightHint = HEIGHT;
			browser.setLayoutData(data);
			browser.setText(text == null ? "" : text);
			if (locationListener != null) {
				browser.addLocationListener(locationListener);
			}
			return composite;
		} catch (SWTError e) {
			composite.dispose();
			return super.createViewerToolTipContentArea(event, cell, parent);
		}
	}
}
