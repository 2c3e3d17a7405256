/*
 * Links a library to the module behind the active editor, using the name under the caret. run
 * scans the document into partitions and takes the partition text at the caret, with quotes
 * removed, as the name. It stops if a function with that name is defined in the script itself, and
 * otherwise asks the runtime for the component that implements the name. If one is found and is
 * not already linked, a new ModuleRelationship with the next free position is appended and the
 * editor is marked dirty. isEnabled requires the document provider to return an IFile.
 */
package com.branerix.ln.studio.apps.ui.script.actions;

import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntimeFactory;
import com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime;
import com.branerix.ln.studio.apps.ui.multipage.AbstractFourglEditor;
import com.branerix.ln.studio.apps.ui.script.IScriptEditorDocumentProvider;
import com.branerix.ln.studio.apps.ui.script.ScriptEditor;
import com.branerix.ln.studio.common.core.ast.model.FourglFunction;
import com.branerix.ln.studio.common.core.ast.model.ParserASTModel;
import com.branerix.ln.studio.common.core.cm.CMComponentProperties;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Module;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Table;
import com.branerix.ln.studio.common.core.model.tde.concrete.ModuleRelationship;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.scanner.Partition;
import com.branerix.ln.studio.common.core.scanner.Scanner;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.texteditor.IDocumentProvider;
import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.ui.texteditor.ResourceAction;

public class AddLinkedLibraryAction extends ResourceAction {

	private IDocument document = null;
	private ITextEditor mEditor = null;
	/**
	 * The name taken from the caret's partition, with double quotes stripped.
	 */
	private String mSelection;
	private Partition mPartition;
	private int mIndexPartition;
	/**
	 * The caret offset; 0 also means that reading the selection failed.
	 */
	private int mPositionSelection;

	public AddLinkedLibraryAction(ResourceBundle bundle, String prefix, ITextEditor editor) {
		super(bundle, prefix);
		mEditor = editor;
	}

	@Override
	public void run() {
		try {
			// The document is fetched and rescanned on every run, so the partitions always match
			// the current text.
			document = mEditor.getDocumentProvider().getDocument(mEditor.getEditorInput());
			mPartition = new Scanner().getPartitioning(document.get());
			mPartition.ScanAll();
			mPositionSelection = getCursorPosition(mEditor);

			// The failure value of getCursorPosition is 0, so a caret at the very start of the
			// document also does nothing.
			if (mPositionSelection == 0)
				return;

			mIndexPartition = mPartition.findIndex(mPositionSelection);
			mSelection = getTextFromPartition(mPartition, mIndexPartition);

			// Only a ScriptEditor provides the parsed function list, so every other editor ends
			// the action here.
			if (mEditor instanceof ScriptEditor) {
				ParserASTModel model = ((ScriptEditor) mEditor).getModel();
				ArrayList<FourglFunction> functions = model.getFunctions();

				// A function defined in this script needs no linked library
				for (Iterator iterator2 = functions.iterator(); iterator2.hasNext();) {
					FourglFunction fourglFunction = (FourglFunction) iterator2.next();
					if (fourglFunction.getName().equals(mSelection))
						return;
				}
			} else
				return;

			// The result is null when no component implements the name or when the lookup throws.
			CMComponentProperties component = externalSearch(mSelection);

			if (component != null) {

				IEditorPart targetPart = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();

				TDEProperties tde = ((AbstractFourglEditor) targetPart).getTDE();

				List<ModuleRelationship> lstModules = null;

				// Tables and controllers keep their relationships on their DR_Module; any other
				// TDE type leaves lstModules null.
				if (tde instanceof DR_Module) {
					lstModules = ((DR_Module) tde).getModuleRelationship();
				} else if (tde instanceof DR_Table) {
					lstModules = ((DR_Table) tde).getDR_Module().getModuleRelationship();
				} else if (tde instanceof DR_Controller) {
					lstModules = ((DR_Controller) tde).getDR_Module().getModuleRelationship();
				}

				if (lstModules != null) {
					for (Iterator<ModuleRelationship> iterator = lstModules.iterator(); iterator.hasNext();) {
						ModuleRelationship moduleRelationship = iterator.next();
						// The names are compared ignoring case, so "Lib" and "LIB" count as the
						// same library and nothing is added.
						if (moduleRelationship.getModuleName().equalsIgnoreCase(component.getName()))
							return;
					}
				} else {
					// The new list is attached to the owning module first, so the add below
					// reaches it through the getter.
					lstModules = new ArrayList<ModuleRelationship>();
					if (tde instanceof DR_Module) {
						((DR_Module) tde).setModuleRelationship(lstModules);
					} else if (tde instanceof DR_Table) {
						((DR_Table) tde).getDR_Module().setModuleRelationship(lstModules);
					} else if (tde instanceof DR_Controller) {
						((DR_Controller) tde).getDR_Module().setModuleRelationship(lstModules);
					}
				}

				ModuleRelationship newModule = new ModuleRelationship();

				newModule.setModuleName(component.getName());

				ICMStore cmStore = CMFactory.createCMStore(getFile().getProject());
				String description = component.getDescription();
				// If the component has no description, the library description from the CM store
				// is used, and an empty string if that is also null.
				if (description == null) {
					description = cmStore.getComponentDescription(
							FourglStudioFileExtensions.ComponentFileType.Library, component.getName());
				}

				newModule.setDescription((description == null ? "" : description));
				newModule.setDocumentation("");
				newModule.setPosition(getNextPosition(lstModules));
				newModule.setParent(tde);
				// The new relationship carries the same version ID as its parent TDE.
				newModule.versionID = tde.versionID;

				if (tde instanceof DR_Module) {
					((DR_Module) tde).getModuleRelationship().add(newModule);
				} else if (tde instanceof DR_Table) {
					((DR_Table) tde).getDR_Module().getModuleRelationship().add(newModule);
				} else if (tde instanceof DR_Controller) {
					((DR_Controller) tde).getDR_Module().getModuleRelationship().add(newModule);
				}

				((AbstractFourglEditor) targetPart).getScriptOverviewPage().fileChanged();
				((AbstractFourglEditor) targetPart).getScriptOverviewPage().setPageDirty(true);
				((AbstractFourglEditor) targetPart).editorDirtyStateChanged();
			}

		} catch (Exception e) {
			// Any exception ends the action with no message shown.
			return;
		}

	}

	/**
	 * Returns the offset of the editor selection, or 0 if the selection is not a TextSelection or
	 * reading it throws.
	 */
	private int getCursorPosition(ITextEditor aEditor) {
		int lOffset;

		try {
			TextSelection selectedText = (TextSelection) aEditor.getEditorSite().getSelectionProvider().getSelection();
			lOffset = selectedText.getOffset();
		} catch (Exception e) {
			return 0;
		}

		return lOffset;
	}

	private String getTextFromPartition(Partition aPartition, int aIndexPartition) {
		// Double quotes are removed, so a partition holding "mylib" in quotes yields mylib.
		return aPartition.getPatternText(aIndexPartition).replace("\"", "");
	}

	/**
	 * Queries the runtime with the current component's name and type, read from the properties
	 * file paired with the source file, plus the selected name.
	 */
	private CMComponentProperties externalSearch(String aSelection) {

		try {
			IFile sourceFile = getFile();
			if (sourceFile == null)
				return null;

			ProjectProperties proj = ProjectProperties.instance(sourceFile);
			IProject project = proj.getProject();

			IAppsBseRuntime runtime = AppsBseRuntimeFactory.createBseRuntime(project);

			IFile propertiesFile = FourglStudioFileExtensions.getPropertiesFile(sourceFile);

			CMComponentProperties compProps = new CMComponentProperties(propertiesFile);

			return runtime.getComponentImplementation(compProps.getName(), compProps.getType(), aSelection);

		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Returns null when the editor has no document provider; any other provider must be an
	 * IScriptEditorDocumentProvider.
	 */
	private IFile getFile() {
		IFile file;
		IDocumentProvider provider = mEditor.getDocumentProvider();

		if (provider == null) {
			return null;
		}

		file = (IFile) ((IScriptEditorDocumentProvider) provider).getFile();

		return file;
	}

	/**
	 * Returns one more than the largest numeric position, skipping null positions; for example
	 * positions "1" and "3" give "4", and an empty or null list gives "1". A non-numeric position
	 * throws, and run's catch then ends the action.
	 */
	private String getNextPosition(List<ModuleRelationship> lstModules) {
		if (lstModules == null)
			return "1";

		int positionIntMax = 0;

		for (Iterator<ModuleRelationship> iter = lstModules.iterator(); iter.hasNext();) {
			ModuleRelationship moduleRel = iter.next();
			if (moduleRel.getPosition() != null) {
				String positionValue = moduleRel.getPosition();
				int positionInt = new Integer(positionValue);
				if (positionInt > positionIntMax) {
					positionIntMax = positionInt;
				}
			}
		}

		String nextPosition = new Integer(positionIntMax + 1).toString();

		return nextPosition;

	}

	@Override
	public boolean isEnabled() {
		if (!super.isEnabled())
			return false;

		IDocumentProvider provider = mEditor.getDocumentProvider();

		if (provider == null) {
			return false;
		}

		// The action is enabled only when the provider's file is an IFile, which is also what
		// getFile's cast relies on.
		return ((IScriptEditorDocumentProvider) provider).getFile() instanceof IFile;

	}
}
