/*
 * Supplies the report-specific steps for the generic CM component test: creating a report with
 * CreateReport, duplicating it with DuplicateReport and editing its page-setup column count.
 * createRequired adds a label and a string domain that share the test component name plus "_r",
 * and changeCreated checks out the stored report, appends an input field bound to that domain,
 * then saves, puts and checks it in. removeRequired clears several labels and the "_r" domain from
 * CM and from the workspace.
 */
package com.branerix.ln.studio.apps.test.cmtest;

import com.branerix.ln.studio.apps.internal.ui.CreateDomain;
import com.branerix.ln.studio.apps.internal.ui.CreateLabel;
import com.branerix.ln.studio.apps.internal.ui.CreateReport;
import com.branerix.ln.studio.apps.ui.wizards.DuplicateReport;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.cm.CMComponentProperties;
import com.branerix.ln.studio.common.core.model.tde.TDEFactory;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Domain;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Report;
import com.branerix.ln.studio.common.core.model.tde.concrete.InputField;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;

import java.util.List;

import org.eclipse.core.resources.IFile;

/**
 * <BR>
 * Test TestCase for N4G reports
 */
public class CM_ReportTestCase extends CM_ComponentTestCase implements IStudioTest {
	/**
	 * Constructor that defines the Test Name
	 * 
	 * @param testName
	 *            TestName
	 */
	public CM_ReportTestCase(String testName, CM_TestData testData) {
		super(testName, testData);
	}

	/**
	 * Test Case Needs a default constructor.
	 */
	public CM_ReportTestCase() {
		super();
	}

	@Override
	public ComponentFileType getComponentType() {
		return ComponentFileType.Report;
	}

	@Override
	CM_ComponentTestCase createComponentTest(String testName, CM_TestData testData) {
		return new CM_ReportTestCase(testName, testData);
	}

	@Override
	TDEProperties getComponentToCreate() {
		CMComponentProperties testComponent = getTestComponent();
		CreateReport createLibrary = new CreateReport(null);
		// Uses the component name, a description built from it, a set of fixed string arguments
		// and the Italic item name.
		TDEProperties newComponent = createLibrary.createNew(m_projectProperties, testComponent.getName(), "Description for " + testComponent.getName(), "-1", "2", "1", "3", "-1", "132", FourglstudioEnums.FontSize.Italic.getItemName());
		return newComponent;
	}

	@Override
	TDEProperties getComponentToDuplicate(TDEProperties properties, IFile originalFile) {
		// Renames the caller's properties object to the duplicate name before DuplicateReport
		// copies the original file.
		properties.name = getDuplicateName();
		DuplicateReport duplicate = new DuplicateReport((DR_Report) properties, originalFile);
		TDEProperties tdeDuplicate = duplicate.isCreated();
		return tdeDuplicate;
	}

	@Override
	boolean isSCMComponent() {
		return true;
	}

	/**
	 * Sets PageSetup.nrColumns and returns true only when it already held sTestString; if it held
	 * "3", value1 writes "1" and returns false, and value2 then writes "2" and also returns false.
	 */
	boolean changeComponent(TDEProperties tdeProperties, String sTestString) {
		DR_Report component = (DR_Report) tdeProperties;
		String sChangedField = component.PageSetup.nrColumns;
		component.PageSetup.nrColumns = sTestString;

		return sChangedField.equals(sTestString);
	}

	@Override
	boolean changeComponent_value1(TDEProperties tdeProperties) {
		return changeComponent(tdeProperties, "1");
	}

	@Override
	boolean changeComponent_value2(TDEProperties tdeProperties) {
		return changeComponent(tdeProperties, "2");
	}

	@Override
	public void createRequired() {
		try {
			CMComponentProperties testComponent = getTestComponent();

			CreateLabel createLabel = new CreateLabel(null);
			// The label and the domain below share the "_r" name but differ in component type, so
			// removeRequired removes each one separately.
			TDEProperties newLabel = createLabel.createNew(m_projectProperties, testComponent.getName() + "_r", "LABEL", FourglstudioEnums.LabelContextType.general.getIndex());
			this.create(newLabel, true);

			CreateDomain createDomain = new CreateDomain(null);
			// A string domain; changeCreated binds its new input field to this domain by the same
			// name.
			DR_Domain newDomain = (DR_Domain) createDomain.createNew(m_projectProperties, testComponent.getName() + "_r", "Description for " + testComponent.getName(), FourglstudioEnums.DataType.String.getItemIndex(), "1");
			this.create(newDomain, true);
		} catch (Exception e) {
			fail("Error Creating required components");
		}
	}

	@Override
	public void changeCreated() {
		try {
			// Runs checkout, load, edit, save, put and checkin in that order on the test component
			// itself, so the added field ends up stored in CM.
			checkOut();

			CMComponentProperties testComponent = getTestComponent();
			IFile componentFile = getComponentFileFromProperties(testComponent);
			TDEFactory f = new TDEFactory();
			DR_Report tdeComponent = (DR_Report) f.getTDEProperties(componentFile);

			// The new field is appended to this list before save is called on the same report.
			List<InputField> l_inputFields = tdeComponent.getReportInputFields();

			InputField l_inputField = new InputField();
			l_inputField.setFieldName("my_name");
			l_inputField.setDepth(0);
			l_inputField.isTableField = "no";
			l_inputField.nativeDatatype = "6";
			l_inputField.sortMode = "1";
			l_inputField.sortSequence = "99";
			// The domain name must match the one createRequired made, the component name plus
			// "_r".
			l_inputField.setDomain(testComponent.getName() + "_r");

			l_inputFields.add(l_inputField);

			tdeComponent.save();

			this.put(testComponent, true);
			checkIn();
		} catch (Exception e) {
			// Any failure in the sequence, including a failed checkout, ends the test with this
			// message.
			fail("Error Creating changing created component");
		}
	}

	@Override
	public void removeRequired() {
		// Removes labels named after the component, with "001" and with "_", then the "_r" domain
		// and the "_r" label, each from CM before the workspace.
		CMComponentProperties testComponent = getTestComponent();
		CMComponentProperties toRemove = new CMComponentProperties(testComponent.getName(), ComponentFileType.Label.getItemType());
		this.removeFromCM(toRemove, true);
		this.removeFromWorkSpace(toRemove, true);

		toRemove = new CMComponentProperties(testComponent.getName() + "001", ComponentFileType.Label.getItemType());
		this.removeFromCM(toRemove, true);
		this.removeFromWorkSpace(toRemove, true);

		toRemove = new CMComponentProperties(testComponent.getName() + "_", ComponentFileType.Label.getItemType());
		this.removeFromCM(toRemove, true);
		this.removeFromWorkSpace(toRemove, true);

		toRemove = new CMComponentProperties(testComponent.getName() + "_r", ComponentFileType.Domain.getItemType());
		this.removeFromCM(toRemove, true);
		this.removeFromWorkSpace(toRemove, true);

		toRemove = new CMComponentProperties(testComponent.getName() + "_r", ComponentFileType.Label.getItemType());
		this.removeFromCM(toRemove, true);
		this.removeFromWorkSpace(toRemove, true);
	}
}
