/*
 * Runs the shared component CM test sequence for additional-file components by supplying the
 * type-specific hooks that the abstract base calls. createRequired writes a fixed text file into
 * the project under package, item type and module folders. getComponentToCreate then registers a
 * new component that points at that file's absolute OS path, so the file must exist before the
 * create step. changeComponent edits only the description, and removeRequired deletes the same
 * file once the component has left CM.
 */
package com.branerix.ln.studio.apps.test.cmtest;

import com.branerix.ln.studio.apps.internal.ui.CreateAdditionalFile;
import com.branerix.ln.studio.apps.ui.wizards.DuplicateAdditionalFile;
import com.branerix.ln.studio.common.core.cm.CMComponentProperties;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_AdditionalFile;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.tde.resource.TDEResource;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;

public class CM_AdditionalTestCase extends CM_ComponentTestCase implements IStudioTest {

	public CM_AdditionalTestCase(String p_sTestName, CM_TestData p_CMTestData) {
		super(p_sTestName, p_CMTestData);
	}

	public CM_AdditionalTestCase()
	{super(); }


	@Override
	public FourglStudioFileExtensions.ComponentFileType getComponentType() {
		return FourglStudioFileExtensions.ComponentFileType.Additional;
	}
	/**
	 * Builds the resource from the project, the folder segments package, item type and module, and
	 * a fixed file name, so that createRequired, removeRequired and getComponentToCreate all
	 * resolve the same file.
	 */
	private TDEResource getAddTestFile(){
		TDEResource addFile = new TDEResource(m_project,
				new String[]{
				m_testPackage,
				getComponentType().getItemType(), 
				m_testModule},
				"regressionTestAddfile.nix");
		return addFile;
	}
	@Override
	public void createRequired() {
		try {
			TDEResource addFile = getAddTestFile();
			// The fixed content is seventeen numbered lines, each followed by an unnumbered line,
			// and it is written unchanged on every run.
			final String sAddContent = 
					"1  Dit is een testfile voor de Infor LN CM\n"+
					"Dit is een testfile voor de Infor LN CM\n"+
					"2  Dit is een testfile voor de Infor LN CM\n"+
					"Dit is een testfile voor de Infor LN CM\n"+
					"3  Dit is een testfile voor de Infor LN CM\n"+
					"Dit is een testfile voor de Infor LN CM\n"+
					"4  Dit is een testfile voor de Infor LN CM\n"+
					"Dit is een testfile voor de Infor LN CM\n"+
					"5  Dit is een testfile voor de Infor LN CM\n"+
					"Dit is een testfile voor de Infor LN CM\n"+
					"6  Dit is een testfile voor de Infor LN CM\n"+
					"Dit is een testfile voor de Infor LN CM\n"+
					"7  Dit is een testfile voor de Infor LN CM\n"+
					"Dit is een testfile voor de Infor LN CM\n"+
					"8  Dit is een testfile voor de Infor LN CM\n"+
					"Dit is een testfile voor de Infor LN CM\n"+
					"9  Dit is een testfile voor de Infor LN CM\n"+
					"Dit is een testfile voor de Infor LN CM\n"+
					"10 Dit is een testfile voor de Infor LN CM\n"+
					"Dit is een testfile voor de Infor LN CM\n"+
					"11 Dit is een testfile voor de Infor LN CM\n"+
					"Dit is een testfile voor de Infor LN CM\n"+
					"12 Dit is een testfile voor de Infor LN CM\n"+
					"Dit is een testfile voor de Infor LN CM\n"+
					"13 Dit is een testfile voor de Infor LN CM\n"+
					"Dit is een testfile voor de Infor LN CM\n"+
					"14 Dit is een testfile voor de Infor LN CM\n"+
					"Dit is een testfile voor de Infor LN CM\n"+
					"15 Dit is een testfile voor de Infor LN CM\n"+
					"Dit is een testfile voor de Infor LN CM\n"+
					"16 Dit is een testfile voor de Infor LN CM\n"+
					"Dit is een testfile voor de Infor LN CM\n"+
					"17 Dit is een testfile voor de Infor LN CM\n"+
					"Dit is een testfile voor de Infor LN CM\n"
			;

			addFile.saveResource(sAddContent, true);
		} catch (CoreException e) {
			fail("Error creating additional test content file");
		}
	}
	@Override
	public void removeRequired() {
		try {
			TDEResource addFile = getAddTestFile();
			IPath filePath = addFile.filePath();
			IFile file = m_project.getFile(filePath);
			// Deletes with force true and no progress monitor; the base suite schedules this after
			// removeFromCM and before removeFromWS.
			file.delete(true, null);
		} catch (CoreException e) { 
			fail("Error removing additional test content file");
		}

	}

	@Override
	CM_ComponentTestCase createComponentTest(String p_sMethodName, CM_TestData p_CMTestData) {
		return new CM_AdditionalTestCase(p_sMethodName, p_CMTestData);
	}

	@Override
	TDEProperties getComponentToCreate() {
		CMComponentProperties testComponent = this.getTestComponent();
		// The creator is built with a null argument. The description is derived from the name, so
		// a component named tcabctest gets "Description for tcabctest".
		CreateAdditionalFile createLibrary = new CreateAdditionalFile(null);
		TDEResource addFile = getAddTestFile();
		IFile file = m_project.getFile(addFile.filePath());
		// Uses the file's file-system location as an OS path string, which depends on
		// createRequired having run earlier in the suite.
		String filePath = file.getRawLocation().toOSString();

		TDEProperties newComponent = createLibrary.createNew(m_projectProperties, testComponent.getName(), 
				"Description for " + testComponent.getName(), filePath, false);
		return newComponent;
	}

	@Override
	TDEProperties getComponentToDuplicate(TDEProperties p_tdeProperties, IFile p_originalFile) {
		// Renames the caller's properties object in place to the component name plus an underscore
		// before wrapping it.
		p_tdeProperties.name = getDuplicateName(); 
		// The cast requires the properties read from the original file to be DR_AdditionalFile;
		// isCreated yields the properties that duplicate() then creates in CM.
		DuplicateAdditionalFile duplicate = new DuplicateAdditionalFile((DR_AdditionalFile) p_tdeProperties,p_originalFile);
		TDEProperties tdeDuplicate = duplicate.isCreated();
		return tdeDuplicate;
	}

	@Override
	boolean isSCMComponent() {
		// Returning false makes getTestSuite take its non-SCM branch, where the second change is
		// checked in instead of undone.
		return false;
	}
	/**
	 * Overwrites description and returns whether the old value already equalled the test string.
	 * The change steps ignore this result, while the check steps use it to confirm the value read
	 * back from CM; the old description must be non-null.
	 */
	boolean changeComponent(TDEProperties p_tdeProperties, String p_sTestString) {
		DR_AdditionalFile component=(DR_AdditionalFile)p_tdeProperties;
		String sChangedField  = component.description;
		component.description = p_sTestString;
		return sChangedField.equals(p_sTestString);		
	}
	boolean changeComponent_value1(TDEProperties p_tdeProperties) {
		return changeComponent(p_tdeProperties,"Check if Change Is working");
	}
	boolean changeComponent_value2(TDEProperties p_tdeProperties) {
		return changeComponent(p_tdeProperties, "Check if Change for the second time Is working");
	}

}
