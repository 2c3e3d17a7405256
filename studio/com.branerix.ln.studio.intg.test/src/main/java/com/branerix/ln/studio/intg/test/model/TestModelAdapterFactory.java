/*
 * Supplies IWorkbenchAdapter objects for test model elements and an ILaunchable adapter for tests
 * and scenarios. Every other request goes to the studio base factory. Each workbench adapter is
 * created once per factory and shared by every element of its type.
 */
package com.branerix.ln.studio.intg.test.model;

import com.branerix.ln.studio.intg.core.model.test.RegressionTest;
import com.branerix.ln.studio.intg.core.model.test.ScenarioResult;
import com.branerix.ln.studio.intg.core.model.test.Test;
import com.branerix.ln.studio.intg.core.model.test.TestScenario;
import com.branerix.ln.studio.intg.test.explorer.TestScenarioResultGroup;
import com.branerix.ln.studio.intg.ui.model.StudioModelAdapterFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.debug.ui.actions.ILaunchable;
import org.eclipse.ui.model.IWorkbenchAdapter;

public class TestModelAdapterFactory extends StudioModelAdapterFactory {

	private IWorkbenchAdapter testAdapter = new TestAdapter();
	private IWorkbenchAdapter testScenarioAdapter = new TestScenarioAdapter();
	private IWorkbenchAdapter regressionTestAdapter = new RegressionTestAdapter();
	private IWorkbenchAdapter testScenarioResultAdapter = new TestScenarioResultAdapter();
	private IWorkbenchAdapter testScenarioResultGroupAdapter = new TestScenarioResultGroupAdapter();

	/**
	 * The type checks run in this order, so an object that matches more than one type gets the
	 * first matching adapter.
	 */
	protected Object getWorkbenchElement(Object element) {
		if (element instanceof Test) {
			return testAdapter;
		} else if (element instanceof TestScenario) {
			return testScenarioAdapter;
		} else if (element instanceof RegressionTest) {
			return regressionTestAdapter;
		} else if (element instanceof ScenarioResult) {
			return testScenarioResultAdapter;
		} else if(element instanceof TestScenarioResultGroup) {
			return testScenarioResultGroupAdapter;
		} else {
			return super.getWorkbenchElement(element);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public Class[] getAdapterList() {
		// Copies the superclass list into a growable list before appending ILaunchable, because
		// the list from Arrays.asList has a fixed size and cannot be extended.
		List<Class> adapterList = new ArrayList<Class>(Arrays.asList(super.getAdapterList()));
		adapterList.add(ILaunchable.class);
		return adapterList.toArray(new Class[0]);
	}

	@Override
	public Object getAdapter(Object adaptableObject, Class adapterType) {
		// Other types, such as a regression test, fall through to the superclass even for
		// ILaunchable. Each matching call returns a new object.
		if ((adapterType == ILaunchable.class) && ((adaptableObject instanceof Test) || (adaptableObject instanceof TestScenario))) {
			return new ILaunchable() {
				// Marker adapter, nothing to implement
			};
		} else {
			return super.getAdapter(adaptableObject, adapterType);
		}
	}

}
