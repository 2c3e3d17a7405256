/*
 * Supplies the question-specific steps for the generic CM component test: building a question with
 * CreateQuestion, duplicating it with DuplicateQuestion and editing its description.
 * createRequired stores a label and an enumerated domain, both named after the test component plus
 * "_", then checks the domain out, gives it an enumeration called "myname" that refers to the
 * label, and saves, puts and checks it back in. removeRequired deletes that domain and label from
 * CM and then from the workspace.
 */
package com.branerix.ln.studio.apps.test.cmtest;

import com.branerix.ln.studio.apps.internal.ui.CreateDomain;
import com.branerix.ln.studio.apps.internal.ui.CreateLabel;
import com.branerix.ln.studio.apps.internal.ui.CreateQuestion;
import com.branerix.ln.studio.apps.ui.wizards.DuplicateQuestion;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.cm.CMComponentProperties;
import com.branerix.ln.studio.common.core.model.tde.TDEFactory;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Domain;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Question;
import com.branerix.ln.studio.common.core.model.tde.concrete.Enumeration;
import com.branerix.ln.studio.common.core.model.tde.concrete.QuestionTranslation;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;

/**
 * <BR>
 * Test TestCase for N4G Questions
 */
public class CM_QuestionTestCase extends CM_ComponentTestCase implements IStudioTest {
	/**
	 * Constructor that defines the Test Name
	 * 
	 * @param testName
	 *            TestName
	 */
	public CM_QuestionTestCase(String testName, CM_TestData testData) {
		super(testName, testData);
	}

	/**
	 * Test Case Needs a default constructor.
	 */
	public CM_QuestionTestCase() {
		super();
	}

	@Override
	CM_ComponentTestCase createComponentTest(String testName, CM_TestData testData) {
		return new CM_QuestionTestCase(testName, testData);
	}

	@Override
	public ComponentFileType getComponentType() {
		return ComponentFileType.Question;
	}

	@Override
	TDEProperties getComponentToCreate() {
		CMComponentProperties testComponent = getTestComponent();
		CreateQuestion createComponent = new CreateQuestion(null);
		// Passes the Warning severity index, the domain name (component name plus "_") and the
		// value "myname" that createRequired sets up; for a component named QX the domain is QX_.
		TDEProperties newComponent = createComponent.createNew(m_projectProperties, testComponent.getName(), "Description for " + testComponent.getName(), FourglstudioEnums.QuestionAndMessageSeverity.Warning.getItemIndex(), testComponent.getName() + "_", "myname");

		return newComponent;
	}

	@Override
	TDEProperties getComponentToDuplicate(TDEProperties properties, IFile originalFile) {
		// Renames the caller's properties object to the duplicate name before DuplicateQuestion
		// copies the original file under it.
		properties.name = getDuplicateName();
		DuplicateQuestion duplicate = new DuplicateQuestion((DR_Question) properties, originalFile);
		TDEProperties tdeDuplicate = duplicate.isCreated();
		return tdeDuplicate;
	}

	@Override
	boolean isSCMComponent() {
		return false;
	}

	/**
	 * Writes sTestString into the description and into the first translation, then reports whether
	 * the old description already held that text; changing "Description for QX" to "Check if
	 * Change Is working" returns false, while repeating the same call would return true.
	 */
	boolean changeComponent(TDEProperties tdeProperties, String sTestString) {
		DR_Question component = (DR_Question) tdeProperties;
		String sChangedField = component.description;
		component.description = sTestString;

		// Assumes the question has at least one translation.
		QuestionTranslation l_questionTranslation = component.QuestionTranslation.get(0);
		l_questionTranslation.setDescription(sTestString);

		// The old description must not be null, or equals cannot be called on it.
		return sChangedField.equals(sTestString);
	}

	@Override
	boolean changeComponent_value1(TDEProperties tdeProperties) {
		return changeComponent(tdeProperties, "Check if Change Is working");
	}

	@Override
	boolean changeComponent_value2(TDEProperties tdeProperties) {
		return changeComponent(tdeProperties, "Check if Change for the second time Is working");
	}

	@Override
	public void createRequired() {
		try {
			CMComponentProperties testComponent = getTestComponent();

			CreateLabel createLabel = new CreateLabel(null);
			// The label is created first because the domain's enumeration below uses its name and
			// description.
			TDEProperties newLabel = createLabel.createNew(m_projectProperties, testComponent.getName() + "_", "LABEL", FourglstudioEnums.LabelContextType.enumerate.getIndex());
			this.create(newLabel, true);

			CreateDomain createDomain = new CreateDomain(null);
			DR_Domain newDomain = (DR_Domain) createDomain.createNew(m_projectProperties, testComponent.getName() + "_", "Description for " + testComponent.getName(), FourglstudioEnums.DataType.Enumerated.getItemIndex(), "1");
			this.create(newDomain, true);

			// Builds a CM key for the same domain so it can be checked out, found on disk and
			// edited.
			CMComponentProperties domainData = new CMComponentProperties(testComponent.getName() + "_", ComponentFileType.Domain.getItemType());
			this.checkOut(domainData, true);
			TDEFactory f = new TDEFactory();
			IFile componentFile = this.getComponentFileFromProperties(domainData);
			// The edits below go to the domain loaded from the checked-out file, while the next
			// constant still comes from newDomain.
			DR_Domain myDomain = (DR_Domain) f.getTDEProperties(componentFile);
			myDomain.addEnum(newDomain.getNextEnumConstant(), "", "");
			Enumeration l_enumeration = myDomain.getEnumeration().get(0);
			l_enumeration.setName("myname");
			l_enumeration.setDescriptionReference(newLabel.getName());
			l_enumeration.setDescription(newLabel.description);
			// Saves to the file, then puts it to CM and checks it in, closing the checkout opened
			// above.
			myDomain.save();
			this.put(domainData, true);
			this.checkIn(domainData, true);
		} catch (CoreException e) {
			// Only CoreException becomes a test failure; other exceptions propagate to the caller.
			fail("Error Creating required components");
		}
	}

	@Override
	public void removeRequired() {
		// Removes the domain before the label, each from CM first and then from the workspace,
		// using the names createRequired gave them.
		CMComponentProperties testComponent = getTestComponent();
		CMComponentProperties domain = new CMComponentProperties(testComponent.getName() + "_", ComponentFileType.Domain.getItemType());
		this.removeFromCM(domain, true);
		this.removeFromWorkSpace(domain, true);

		CMComponentProperties label = new CMComponentProperties(testComponent.getName() + "_", ComponentFileType.Label.getItemType());
		this.removeFromCM(label, true);
		this.removeFromWorkSpace(label, true);
	}

}
