/*
 * Gives regression tests the same test icon used for tests, whatever object is passed, and leaves
 * everything else to the studio base adapter.
 */
package com.branerix.ln.studio.intg.test.model;

import com.branerix.ln.studio.intg.test.TestPlugin;
import com.branerix.ln.studio.intg.ui.model.StudioWorkbenchAdapter;

import org.eclipse.jface.resource.ImageDescriptor;

public class RegressionTestAdapter extends StudioWorkbenchAdapter {
	@Override
	public ImageDescriptor getImageDescriptor(Object object) {
		return TestPlugin.getImageDescriptor("test.ico");
	}
}
