/*
 * Supplies the table-specific steps for the generic CM component test, creating a table through
 * CreateTable, duplicating it through DuplicateTable and changing its lock group type.
 * getTestComponent cuts the test name to eight characters, and getDuplicateName derives the
 * duplicate's suffix by incrementing the last three characters of that shortened name.
 */
package com.branerix.ln.studio.apps.test.cmtest;

import com.branerix.ln.studio.apps.internal.ui.CreateTable;
import com.branerix.ln.studio.apps.ui.wizards.DuplicateTable;
import com.branerix.ln.studio.common.core.cm.CMComponentProperties;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Table;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;

import org.eclipse.core.resources.IFile;

/**
 * <BR>
 * Test TestCase for N4G Tables
 */
public class CM_TableTestCase extends CM_ComponentTestCase implements IStudioTest {
	/**
	 * Constructor that defines the Test Name
	 * 
	 * @param testName
	 *            TestName
	 */
	public CM_TableTestCase(String testName, CM_TestData testData) {
		super(testName, testData);
	}

	/**
	 * Test Case Needs a default constructor.
	 */
	public CM_TableTestCase() {
		super();
	}

	@Override
	CM_ComponentTestCase createComponentTest(String testName, CM_TestData testData) {
		return new CM_TableTestCase(testName, testData);
	}

	@Override
	public ComponentFileType getComponentType() {
		return ComponentFileType.Table;
	}

	@Override
	CMComponentProperties getTestComponent() {
		CMComponentProperties testComponent = super.getTestComponent();

		// Table names are limited to 8 characters: keep the first 7 and the last one
		String l_name = testComponent.getName();
		if (l_name.length() > 8) {
			// For "tstmodx0012" (11 characters) this keeps "tstmodx" and "2", giving "tstmodx2";
			// names of eight characters or fewer stay unchanged.
			l_name = l_name.substring(0, 7) + l_name.substring(l_name.length() - 1, l_name.length());
		}
		// Because this overrides the base method, any base-class call to getTestComponent also
		// gets the shortened name.
		return new CMComponentProperties(l_name, getComponentType().getItemType());
	}

	@Override
	TDEProperties getComponentToCreate() {
		CMComponentProperties testComponent = getTestComponent();
		CreateTable createTable = new CreateTable(null);
		TDEProperties newComponent = createTable.createNew(m_projectProperties, testComponent.getName(), "Description for " + testComponent.getName());

		return newComponent;
	}

	@Override
	public String getDuplicateName() {
		// The suffix comes from the shortened name, but the result is prefixed with m_testPackage
		// and m_testModule rather than the component name.
		String orgName = getTestComponent().getName();

		// Increment the three-digit suffix, wrapping 999 around to 000
		String l_substring = orgName.substring(orgName.length() - 3, orgName.length());
		// The last three characters must parse as an integer, or parseInt throws
		// NumberFormatException.
		int i = Integer.parseInt(l_substring);
		i++;
		String newName = i + "";
		// Pads back to three digits: "004" becomes 5 and then "005", "099" gives "100", and "999"
		// gives 1000, which is replaced by "000".
		if (newName.length() == 1)
			newName = "00" + newName;
		if (newName.length() == 2)
			newName = "0" + newName;
		if (newName.length() == 4)
			newName = "000";

		return m_testPackage + m_testModule + newName;
	}

	@Override
	TDEProperties getComponentToDuplicate(TDEProperties properties, IFile originalFile) {
		// Computes the name once and stores it in the caller's properties object; DuplicateTable
		// also gets null and the current description.
		String duplicateName = getDuplicateName();
		properties.name = duplicateName;
		DuplicateTable duplicate = new DuplicateTable((DR_Table) properties, originalFile, null, properties.description);
		TDEProperties tdeDuplicate = duplicate.isCreated();
		return tdeDuplicate;
	}

	@Override
	boolean isSCMComponent() {
		return true;
	}

	/**
	 * Sets lockGroupType, first to "specified" and then to "none", and returns true only when the
	 * field already held that value.
	 */
	boolean changeComponent(TDEProperties tdeProperties, String sTestString) {
		DR_Table component = (DR_Table) tdeProperties;
		String sChangedField = component.lockGroupType;
		component.lockGroupType = sTestString;

		return sChangedField.equals(sTestString);
	}

	@Override
	boolean changeComponent_value1(TDEProperties tdeProperties) {
		return changeComponent(tdeProperties, "specified");
	}

	@Override
	boolean changeComponent_value2(TDEProperties tdeProperties) {
		return changeComponent(tdeProperties, "none");
	}

	@Override
	public void removeRequired() {
		// Removes labels named after the shortened component name, that name plus "001", and the
		// duplicate name, each from CM before the workspace.
		CMComponentProperties testComponent = getTestComponent();
		CMComponentProperties label = new CMComponentProperties(testComponent.getName(), ComponentFileType.Label.getItemType());
		this.removeFromCM(label, true);
		this.removeFromWorkSpace(label, true);

		label = new CMComponentProperties(testComponent.getName() + "001", ComponentFileType.Label.getItemType());
		this.removeFromCM(label, true);
		this.removeFromWorkSpace(label, true);

		label = new CMComponentProperties(getDuplicateName(), ComponentFileType.Label.getItemType());
		this.removeFromCM(label, true);
		this.removeFromWorkSpace(label, true);
	}
}
