/*
 * Stand-in for WindowBuilder's org.eclipse.wb.core.controls.flyout.FlyoutControlComposite (not served
 * by any Maven repository). A composite split into a client area and a flyout panel docked on the
 * west or east side (north and south are shown on the east side). The panel has a title row with a
 * button that collapses it to a narrow strip or opens it again; a sash resizes it. State and width are
 * read from and written to the flyout preferences, so layout() after a preference change shows it.
 */
package org.eclipse.wb.core.controls.flyout;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.swt.widgets.Sash;

public final class FlyoutControlComposite extends Composite {
	private static final int COLLAPSED_WIDTH = 24;
	private static final int MIN_WIDTH = 50;
	private static final int SASH_WIDTH = 4;

	private final IFlyoutPreferences preferences;
	private final Composite clientParent;
	private final Composite flyoutContainer;
	private final Label titleLabel;
	private final Button toggleButton;
	private final Composite flyoutParent;
	private final Sash sash;

	public FlyoutControlComposite(Composite parent, int style, IFlyoutPreferences preferences) {
		super(parent, style);
		this.preferences = preferences;
		clientParent = new Composite(this, SWT.NONE);
		clientParent.setLayout(new FillLayout());
		sash = new Sash(this, SWT.VERTICAL);
		flyoutContainer = new Composite(this, SWT.BORDER);
		GridLayout containerLayout = new GridLayout(2, false);
		containerLayout.marginWidth = 0;
		containerLayout.marginHeight = 0;
		flyoutContainer.setLayout(containerLayout);
		titleLabel = new Label(flyoutContainer, SWT.NONE);
		titleLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		toggleButton = new Button(flyoutContainer, SWT.ARROW);
		toggleButton.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false));
		flyoutParent = new Composite(flyoutContainer, SWT.NONE);
		flyoutParent.setLayout(new FillLayout());
		flyoutParent.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));

		toggleButton.addListener(SWT.Selection, event -> {
			preferences.setState(isOpen() ? IFlyoutPreferences.STATE_COLLAPSED : IFlyoutPreferences.STATE_OPEN);
			layout();
		});
		sash.addListener(SWT.Selection, event -> {
			Rectangle area = getClientArea();
			int width = isWest() ? event.x : area.width - event.x - SASH_WIDTH;
			preferences.setWidth(Math.max(MIN_WIDTH, width));
			layout();
		});
		setLayout(new FlyoutLayout());
	}

	/** The composite the main control is created in. */
	public Composite getClientParent() {
		return clientParent;
	}

	/** The composite the flyout's control is created in. */
	public Composite getFlyoutParent() {
		return flyoutParent;
	}

	public void setTitleText(String text) {
		titleLabel.setText(text);
		titleLabel.setToolTipText(text);
		toggleButton.setToolTipText(text);
		flyoutContainer.layout();
	}

	private boolean isOpen() {
		return preferences.getState() != IFlyoutPreferences.STATE_COLLAPSED;
	}

	private boolean isWest() {
		return preferences.getDockLocation() == IFlyoutPreferences.DOCK_WEST;
	}

	/** Places client, sash and flyout from the current preferences. */
	private final class FlyoutLayout extends Layout {
		@Override
		protected Point computeSize(Composite composite, int wHint, int hHint, boolean flushCache) {
			Point size = clientParent.computeSize(wHint, hHint, flushCache);
			return new Point(wHint == SWT.DEFAULT ? size.x + COLLAPSED_WIDTH : wHint,
					hHint == SWT.DEFAULT ? size.y : hHint);
		}

		@Override
		protected void layout(Composite composite, boolean flushCache) {
			Rectangle area = composite.getClientArea();
			boolean open = isOpen();
			boolean west = isWest();
			int flyoutWidth = open ? Math.min(Math.max(preferences.getWidth(), MIN_WIDTH),
					Math.max(MIN_WIDTH, area.width - MIN_WIDTH)) : COLLAPSED_WIDTH;
			int sashWidth = open ? SASH_WIDTH : 0;
			int clientWidth = Math.max(0, area.width - flyoutWidth - sashWidth);

			titleLabel.setVisible(open);
			((GridData) titleLabel.getLayoutData()).exclude = !open;
			flyoutParent.setVisible(open);
			((GridData) flyoutParent.getLayoutData()).exclude = !open;
			toggleButton.setAlignment(open == west ? SWT.LEFT : SWT.RIGHT);
			sash.setVisible(open);

			if (west) {
				flyoutContainer.setBounds(area.x, area.y, flyoutWidth, area.height);
				sash.setBounds(area.x + flyoutWidth, area.y, sashWidth, area.height);
				clientParent.setBounds(area.x + flyoutWidth + sashWidth, area.y, clientWidth, area.height);
			} else {
				clientParent.setBounds(area.x, area.y, clientWidth, area.height);
				sash.setBounds(area.x + clientWidth, area.y, sashWidth, area.height);
				flyoutContainer.setBounds(area.x + clientWidth + sashWidth, area.y, flyoutWidth, area.height);
			}
			flyoutContainer.layout(true);
		}
	}
}
