/*
 * Stand-in for the Remote System Explorer (org.eclipse.rse.*, not served by any Maven repository):
 * only the members the studio calls, over one connection "Local" that is this machine.
 */
package org.eclipse.rse.ui.widgets;

import org.eclipse.rse.core.model.IHost;
import org.eclipse.rse.core.model.SystemStartHere;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;

/** A read-only combo listing the connections by alias name. */
public class SystemHostCombo extends Composite {

	private final Combo combo;
	private final IHost[] hosts;

	public SystemHostCombo(Composite parent, int style, IHost defaultConnection, boolean showNewButton, String ssConfigurationId,
			boolean showLabel) {
		super(parent, style);
		GridLayout layout = new GridLayout();
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		setLayout(layout);
		combo = new Combo(this, SWT.READ_ONLY | SWT.DROP_DOWN);
		combo.setLayoutData(new org.eclipse.swt.layout.GridData(SWT.FILL, SWT.CENTER, true, false));
		hosts = SystemStartHere.getSystemRegistry().getHosts();
		for (IHost host : hosts) {
			combo.add(host.getAliasName());
		}
		for (int i = 0; i < hosts.length; i++) {
			if (hosts[i] == defaultConnection) {
				combo.select(i);
			}
		}
	}

	public Combo getCombo() {
		return combo;
	}

	/** @return the selected connection, or null */
	public IHost getHost() {
		int index = combo.getSelectionIndex();
		return index < 0 ? null : hosts[index];
	}

	public String[] getItems() {
		return combo.getItems();
	}

	public void select(int index) {
		combo.select(index);
	}

	public String getText() {
		return combo.getText();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		combo.setEnabled(enabled);
	}
}
