/*
 * Shows a test in the workbench with the test icon and reports the test's resource as its parent
 * in the tree.
 */
package com.branerix.ln.studio.intg.test.model;

import com.branerix.ln.studio.intg.core.model.test.Test;
import com.branerix.ln.studio.intg.test.TestPlugin;
import com.branerix.ln.studio.intg.ui.model.StudioWorkbenchAdapter;

import org.eclipse.jface.resource.ImageDescriptor;

public class TestAdapter extends StudioWorkbenchAdapter {
	@Override
	public Object getParent(Object object) {
		// Any object other than a Test fails this cast.
		Test test = (Test) object;
		return test.getResource();
	}

	@Override
	public ImageDescriptor getImageDescriptor(Object object) {
		return TestPlugin.getImageDescriptor("test.ico");
	}
}
