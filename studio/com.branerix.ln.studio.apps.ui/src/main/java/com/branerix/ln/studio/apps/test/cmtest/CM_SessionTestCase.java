/*
 * Supplies the session-specific steps for the generic CM component test, building a dialog display
 * session through CreateController, duplicating it through DuplicateController and changing its
 * window type. Sessions count as SCM components here, and removeRequired clears three labels named
 * after the component from CM and from the workspace.
 */
package com.branerix.ln.studio.apps.test.cmtest;

import com.branerix.ln.studio.apps.internal.ui.CreateController;
import com.branerix.ln.studio.apps.ui.wizards.DuplicateController;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.cm.CMComponentProperties;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;

import org.eclipse.core.resources.IFile;

/**
 * <BR>
 * Test TestCase for N4G Session
 */
public class CM_SessionTestCase extends CM_ComponentTestCase implements IStudioTest {
	/**
	 * Constructor that defines the Test Name
	 * 
	 * @param testName
	 *            TestName
	 */
	public CM_SessionTestCase(String testName, CM_TestData testData) {
		super(testName, testData);
	}

	/**
	 * Test Case Needs a default constructor.
	 */
	public CM_SessionTestCase() {
		super();
	}

	@Override
	public ComponentFileType getComponentType() {
		return ComponentFileType.Session;
	}

	@Override
	CM_ComponentTestCase createComponentTest(String testName, CM_TestData testData) {
		return new CM_SessionTestCase(testName, testData);
	}

	@Override
	TDEProperties getComponentToCreate() {
		CMComponentProperties testComponent = getTestComponent();
		CreateController createSession = new CreateController(null);
		// Creates with empty strings for the two arguments after the description, the Dialog
		// window type, the Display session type, the NoEngine script type, a null argument and the
		// WithoutMain standard script.
		TDEProperties newComponent = createSession.createNew(m_projectProperties, testComponent.getName(), "Description for " + testComponent.getName(), "", "", FourglstudioEnums.WindowType.Dialog.getItemName(), FourglstudioEnums.SessionType.Display.getItemName(), "true", false, FourglstudioEnums.ScriptType.NoEngine.getItemName(), null, FourglstudioEnums.StandardScript.WithoutMain.getItemName());

		return newComponent;
	}

	@Override
	TDEProperties getComponentToDuplicate(TDEProperties properties, IFile originalFile) {
		// Renames the caller's properties object to the duplicate name before DuplicateController
		// copies the original file.
		properties.name = getDuplicateName();
		DuplicateController duplicate = new DuplicateController((DR_Controller) properties, originalFile);
		TDEProperties tdeDuplicate = duplicate.isCreated();
		return tdeDuplicate;
	}

	@Override
	boolean isSCMComponent() {
		return true;
	}

	/**
	 * Sets windowType and returns true only when it already held sTestString, so a real change
	 * returns false; the previous value must not be null.
	 */
	boolean changeComponent(TDEProperties tdeProperties, String sTestString) {
		DR_Controller component = (DR_Controller) tdeProperties;
		String sChangedField = component.windowType;
		component.windowType = sTestString;
		return sChangedField.equals(sTestString);
	}

	@Override
	boolean changeComponent_value1(TDEProperties tdeProperties) {
		// Writes the Modeless index; value2 then writes the NoWindow index.
		return changeComponent(tdeProperties, FourglstudioEnums.WindowType.Modeless.getItemIndex());
	}

	@Override
	boolean changeComponent_value2(TDEProperties tdeProperties) {
		return changeComponent(tdeProperties, FourglstudioEnums.WindowType.NoWindow.getItemIndex());
	}

	@Override
	public void removeRequired() {
		CMComponentProperties testComponent = getTestComponent();
		CMComponentProperties label = new CMComponentProperties(testComponent.getName(), ComponentFileType.Label.getItemType());
		this.removeFromCM(label, true);
		this.removeFromWorkSpace(label, true);

		label = new CMComponentProperties(testComponent.getName() + "001", ComponentFileType.Label.getItemType());
		this.removeFromCM(label, true);
		this.removeFromWorkSpace(label, true);

		label = new CMComponentProperties(testComponent.getName() + "_", ComponentFileType.Label.getItemType());
		this.removeFromCM(label, true);
		this.removeFromWorkSpace(label, true);
	}
}
