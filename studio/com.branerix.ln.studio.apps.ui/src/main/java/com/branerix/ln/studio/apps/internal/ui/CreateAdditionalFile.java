/*
 * Creates an "additional file" component from the new-component wizard and returns the resulting
 * workspace file. The component name picks the additional-file type. Session and table models are
 * handed to InContextModelControl and returned at once. For bflow tests, an existing import file
 * is parsed back into a Test, or an empty TestScript or TestCase is made, and the Test is written
 * to a temporary file that replaces the import path. The remaining path builds a DR_AdditionalFile
 * with createNew, stores it through createInWorkspaceAndCM and, when its content is not included,
 * sends the file to the backend and copies it to the preview location.
 */
package com.branerix.ln.studio.apps.internal.ui;

import com.branerix.ln.studio.apps.core.bflow.Test;
import com.branerix.ln.studio.apps.core.bflow.TestCase;
import com.branerix.ln.studio.apps.core.bflow.TestScript;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.multipage.InContextModelControl;
import com.branerix.ln.studio.apps.ui.multipage.additionalfile.GetAdditionalFileLocation;
import com.branerix.ln.studio.apps.ui.wizards.NewSwComponentWizard;
import com.branerix.ln.studio.common.connectivity.ConnectivityProxyPlugin;
import com.branerix.ln.studio.common.core.model.tde.TDEFactory;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_AdditionalFile;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.internal.UserObject;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.sourcelookup.containers.LocalFileStorage;

public class CreateAdditionalFile extends AbstractCreateComponent {

	public CreateAdditionalFile(NewSwComponentWizard cw) {
		super(cw);
	}

	@Override
	protected IFile createComponent() throws CoreException {

		ProjectProperties projProp = ProjectProperties.instance(getComponentWizard().getProjectName());
		String compName = getComponentWizard().getComponentName();
		String compDescription = getComponentWizard().getComponentDescription();
		// The page returns a file system path, not text, since it is later opened with new File
		// and passed to setFileContentByFile.
		String fileContent = getComponentWizard().getNewAdditionalFilePage().getImportFile();

		// Only the bflow test branch sets this to true; every other kind of additional file is
		// created read-only.
		boolean isEditable = false;

		FourglStudioFileExtensions.AdditionalFileType addType;
		// A null result skips the switch, so a plain additional file is created from the unchanged
		// import path.
		addType = FourglStudioFileExtensions.AdditionalFileType.getAdditionalTypeFromComponentName(compName);
		if (addType != null) {

			switch (addType) {

			case SessionModel:
			case TableModel:

				// Model types return here, so createNew, the workspace step and the backend
				// transfer never run for them.
				return new InContextModelControl(projProp.getProject(), compName).createInContextModel();

			case BFlowTestScript:
			case BFlowTestCase:

				Object xBflowTest = null;

				File file = new File(fileContent);
				// If parsing throws or the descriptor is not a DR_AdditionalFile, xBflowTest stays
				// null and the original import path is kept.
				if (file.exists()) {
					try {
						TDEFactory tdeFactory = new TDEFactory();
						TDEProperties tde = tdeFactory.getTDEProperties(new LocalFileStorage(file));

						if (tde instanceof DR_AdditionalFile) {
							xBflowTest = Test.unmarshal(Test.getTestXml((DR_AdditionalFile) tde));
						}

					} catch (Exception e) {
						// ignore
					}

				} else {
					// import file does not exist: a new empty test must be created "programmatically"
					if (addType == FourglStudioFileExtensions.AdditionalFileType.BFlowTestScript) {
						xBflowTest = new TestScript();
					} else if (addType == FourglStudioFileExtensions.AdditionalFileType.BFlowTestCase) {
						xBflowTest = new TestCase();
					}
				}

				// When xBflowTest is null, nothing is written and fileContent still points at the
				// user's import file.
				if (xBflowTest != null) {

					try {
						File tempFile;
						// The test is written again into a fresh temporary file. If marshalling
						// fails, the error is only logged and the original path is kept.
						tempFile = File.createTempFile("bf_", "");
						try (FileOutputStream out = new FileOutputStream(tempFile)) {
							((Test) xBflowTest).marshal(out);
						}
						// replace importFile with the marshalled bflow
						fileContent = tempFile.getAbsolutePath();
					}
					catch (Exception e) {
						FourglstudioUiPlugin.log(
								new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0,
										getClass().getName() + ": " + e.getMessage(), e));
					}
				}

				// Keep in mind: Editable attribute does not depend on xBflowTest!
				isEditable = true;
				// Bflow tests end up editable even when no Test object could be built.
				break;

			default:
				break;
			}
		}

		TDEProperties newAdd = createNew(projProp, compName, compDescription, fileContent, isEditable);

		// Only test cases record the current user's name in keyword2, not test scripts. A null
		// addType simply fails this comparison.
		if (addType == FourglStudioFileExtensions.AdditionalFileType.BFlowTestCase) {
			UserObject uob = UserObject.getUserInfo();
			((DR_AdditionalFile) newAdd).setKeyword2(uob.getUserName());
		}

		// This file is returned whatever happens later in the transfer or the preview copy.
		IFile retFile = createInWorkspaceAndCM(newAdd, projProp.getProject());

		// Transfer the file to the backend and copy it to the preview location
		if (!((DR_AdditionalFile) newAdd).includeContent()) {
			File previewLocation = new File(
					FourglstudioUiPlugin.getAdditionalFileAttachmentPath(projProp.getProject().getName(), compName));
			File sourceLocation = new File(fileContent);

			String loca = GetAdditionalFileLocation.getBackendFileLocation(projProp, compName);

			String bcaddress = projProp.getDevelopmentTimeRepositoryAddress();
			// The file is sent before the local copy. For bflow tests fileContent may be the
			// temporary file path rather than the user's file.
			ConnectivityProxyPlugin.getDefault().transferFileToServer(bcaddress, loca, fileContent, false);

			try {
				// REPLACE_EXISTING lets a newer source overwrite a preview left by an earlier
				// component with the same name. A copy failure is only logged.
				Files.copy(sourceLocation.toPath(), previewLocation.toPath(), StandardCopyOption.REPLACE_EXISTING);
			} catch (IOException e) {
				FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0,
						getClass().getName() + ": " + e.getMessage(), e));
			}
		}

		return retFile;
	}

	/**
	 * Builds the descriptor only, without touching the workspace. Unlike domains and sessions, the
	 * component name is kept in its original case, and the version comes from the project's
	 * application base VRC.
	 */
	public TDEProperties createNew(ProjectProperties projProp, String componentName, String componentDescription,
			String fileContent, boolean isEditable) {
		DR_AdditionalFile addFile = new DR_AdditionalFile();

		addFile.name = componentName;
		addFile.description = componentDescription;

		addFile.type = "additional";
		addFile.setIsEditable(isEditable);

		addFile.setFileContentByFile(fileContent);

		addFile.versionID = projProp.getApplicationBaseVRC();

		return addFile;
	}
}
