package com.branerix.ln.studio.intg.biimporter.wizard;

import com.branerix.ln.studio.common.core.StudioProjectSettings;
import com.branerix.ln.studio.intg.biimporter.BiImporterPlugin;
import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.ModelManager;
import com.branerix.ln.studio.intg.core.model.application.Application;
import com.branerix.ln.studio.intg.core.model.bi.BusinessInterface;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.module.Module;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.plugin.IStudioCorePlugin;
import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.core.validator.EReferenceValidator;
import com.branerix.ln.studio.intg.ui.core.dialogs.QuestionDetailDialog;
import com.branerix.ln.studio.intg.ui.preferences.IStudioPreferenceStore;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.BasicDiagnostic;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.dialogs.FileSystemElement;
import org.eclipse.ui.dialogs.WizardResourceImportPage;
import org.eclipse.ui.model.WorkbenchContentProvider;
import org.eclipse.ui.wizards.datatransfer.FileSystemStructureProvider;
import org.eclipse.ui.wizards.datatransfer.IImportStructureProvider;
import org.eclipse.ui.wizards.datatransfer.ImportOperation;

public class WizardFileSystemBIImportPage extends WizardResourceImportPage
implements Listener {
	protected Combo sourceNameField;
	protected Button sourceBrowseButton;
	protected Button selectAllButton;
	protected Button deselectAllButton;
	protected Button overwriteExistingResourcesCheckbox;
	protected Button ignoreMissingReferencesCheckbox;
	protected Button suppressMultiplicityCheckbox;

	private boolean entryChanged = false;
	// Index of the button chosen in the overwrite dialog:
	// 0 = Yes, 1 = Yes to all, 2 = No, 3 = No to all
	private int overwriteAnswer = 0;

	private static ModelManager modelManager = ModelManager.getModelManager();

	// dialog store id constants
	private static final String STORE_SOURCE_NAMES_ID = "WizardFileSystemBIImportPage.STORE_SOURCE_NAMES_ID";//$NON-NLS-1$

	private static final String STORE_OVERWRITE_EXISTING_RESOURCES_ID = "WizardFileSystemBIImportPage.STORE_OVERWRITE_EXISTING_RESOURCES_ID";//$NON-NLS-1$

	private static final String STORE_IGNORE_MISSING_REFERENCES_ID = "WizardFileSystemBIImportPage.STORE_IGNORE_MISSING_REFERENCES_ID";//$NON-NLS-1$

	private static final String STORE_SUPPRESS_MULTIPLICITY_ID = "WizardFileSystemBIImportPage.STORE_SUPPRESS_MULTIPLICITY_ID";//$NON-NLS-1$

	private static final String SELECT_ALL_TITLE = BiImporterPlugin
	.getString("DataTransfer.selectAll");

	private static final String DESELECT_ALL_TITLE = BiImporterPlugin
	.getString("DataTransfer.deselectAll");

	private static final String SELECT_SOURCE_TITLE = BiImporterPlugin
	.getString("FileImport.selectSourceTitle");

	private static final String SELECT_SOURCE_MESSAGE = BiImporterPlugin
	.getString("FileImport.selectSource");

	protected static final String SOURCE_EMPTY_MESSAGE = BiImporterPlugin
	.getString("FileImport.sourceEmpty");

	private String fileExtension;

	protected WizardFileSystemBIImportPage(String name, IWorkbench aWorkbench,
			IStructuredSelection selection) {
		super(name, selection);
	}

	/**
	 * Create an instance of this class.
	 * 
	 * @param aWorkbench
	 *            org.eclipse.ui.IWorkbench The workbench object
	 * @param selection
	 *            The current selection value
	 * @param fileExtension
	 *            the type to import from the filesystem
	 */

	public WizardFileSystemBIImportPage(IWorkbench aWorkbench,
			IStructuredSelection selection, String fileExtension) {
		this("fileSystemBIImportPage", aWorkbench, selection);//$NON-NLS-1$

		setTitle(BiImporterPlugin.getString("DataTransfer.fileSystemTitle"));

		setDescription(BiImporterPlugin.getString("FileImport." + fileExtension
				+ ".importFileSystem"));

		// Only files with this extension are offered. The extension also builds the description
		// and progress message keys, e.g. "FileImport.xsd.importFileSystem".
		selectedTypes.add(fileExtension);
		this.fileExtension = fileExtension;
	}

	/**
	 * Create a button in the button group and prepare it as the appropriate
	 * width and data.
	 * 
	 * @param parent
	 * @param id
	 * @param label
	 * @param defaultButton
	 * @return Button
	 */
	protected Button createButton(Composite parent, int id, String label,
			boolean defaultButton) {
		// increment the number of columns in the button bar
		((GridLayout) parent.getLayout()).numColumns++;
		Button button = new Button(parent, SWT.PUSH);
		button.setFont(parent.getFont());
		GridData buttonData = new GridData(GridData.FILL_HORIZONTAL);
		button.setLayoutData(buttonData);
		button.setData(new Integer(id));
		button.setText(label);

		if (defaultButton) {
			Shell shell = parent.getShell();
			if (shell != null) {
				shell.setDefaultButton(button);
			}
			button.setFocus();
		}

		return button;
	}

	/**
	 * Creates the buttons for selecting all or none of the elements.
	 * 
	 * @param parent
	 *            the parent control
	 */
	protected final void createButtonsGroup(Composite parent) {
		// top level group
		Composite buttonComposite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		// createButton adds one column per button on top of these two, so after both buttons the
		// grid has four columns.
		layout.numColumns = 2;
		layout.makeColumnsEqualWidth = true;
		buttonComposite.setLayout(layout);
		buttonComposite.setFont(parent.getFont());

		GridData buttonData = new GridData(GridData.VERTICAL_ALIGN_FILL
				| GridData.HORIZONTAL_ALIGN_FILL);
		buttonData.horizontalSpan = 2;
		buttonComposite.setLayoutData(buttonData);

		SelectionListener listener;

		selectAllButton = createButton(buttonComposite, IDialogConstants.SELECT_ALL_ID,
				SELECT_ALL_TITLE, false);
		listener = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				setAllSelections(true);
			}
		};
		selectAllButton.addSelectionListener(listener);
		setButtonLayoutData(selectAllButton);

		deselectAllButton = createButton(buttonComposite,
				IDialogConstants.DESELECT_ALL_ID, DESELECT_ALL_TITLE, false);
		listener = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				setAllSelections(false);
			}
		};
		deselectAllButton.addSelectionListener(listener);
		setButtonLayoutData(deselectAllButton);
	}

	/*
	 * (non-Javadoc) Method declared on IDialogPage. Validates the source
	 * group and registers the context help.
	 */
	public void createControl(Composite parent) {

		super.createControl(parent);

		// Runs once the controls exist, so the page opens with a message and button state that
		// match the initial source.
		validateSourceGroup();

		BiImporterPlugin.getDefault().getWorkbench().getHelpSystem().setHelp(getControl(), 
		"com.branerix.ln.studio.intg.help.com_ssaglobal_istudio_biimporter_importpage");

	}

	/**
	 * Create the import option checkboxes.
	 */
	protected void createOptionsGroupButtons(Group optionsGroup) {
		// overwrite... checkbox
		overwriteExistingResourcesCheckbox = new Button(optionsGroup,
				SWT.CHECK);
		overwriteExistingResourcesCheckbox.setFont(optionsGroup.getFont());
		overwriteExistingResourcesCheckbox.setText(BiImporterPlugin
				.getString("FileImport.overwriteExisting")); //$NON-NLS-1$

		// ignore-missing-references checkbox
		ignoreMissingReferencesCheckbox = new Button(optionsGroup, SWT.CHECK);
		ignoreMissingReferencesCheckbox.setFont(optionsGroup.getFont());
		ignoreMissingReferencesCheckbox.setText(BiImporterPlugin
				.getString("FileImport.ignoreMissingReferences"));

		// suppress multiplicity checkbox. Only if a XSD file is imported
		if (fileExtension.equals("xsd")) {
			// Created only for xsd imports. Otherwise the field stays null, and finish,
			// restoreWidgetValues and saveWidgetValues check for that.
			suppressMultiplicityCheckbox = new Button(optionsGroup, SWT.CHECK);
			suppressMultiplicityCheckbox.setFont(optionsGroup.getFont());
			suppressMultiplicityCheckbox.setText(BiImporterPlugin
					.getString("BiImporter.SuppressMultiplicity"));
		}
	}

	/**
	 * Create a composite that contains the entry field specifying the source
	 * directory and a browse button. This group allows the user to specify
	 * the location of the source.
	 * 
	 * @param parent
	 *            Composite
	 */
	protected void createRootDirectoryGroup(Composite parent) {
		Composite sourceContainerGroup = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 3;
		sourceContainerGroup.setLayout(layout);
		sourceContainerGroup.setFont(parent.getFont());
		sourceContainerGroup.setLayoutData(new GridData(
				GridData.FILL_HORIZONTAL));

		Label groupLabel = new Label(sourceContainerGroup, SWT.NONE);
		groupLabel.setText(getSourceLabel());
		groupLabel.setFont(parent.getFont());

		// source name entry field
		sourceNameField = new Combo(sourceContainerGroup, SWT.BORDER);

		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 250;
		sourceNameField.setLayoutData(data);
		sourceNameField.setFont(parent.getFont());

		sourceNameField.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				updateFromSourceField();
			}
		});

		sourceNameField.addKeyListener(new KeyListener() {
			// Remember that the text was edited, so that the source is
			// updated when the focus is lost

			public void keyReleased(KeyEvent e) {
				// do nothing
			}

			public void keyPressed(KeyEvent e) {
				entryChanged = true;
			}
		});

		sourceNameField.addFocusListener(new FocusListener() {

			public void focusGained(FocusEvent e) {
				// Do nothing when getting focus
			}

			// Typed changes take effect only when focus leaves the combo. The flag is cleared
			// first, so focus changes without typing do not rebuild the tree again.
			public void focusLost(FocusEvent e) {
				// Clear the flag to prevent constant update
				if (entryChanged) {
					entryChanged = false;
					updateFromSourceField();
				}

			}

		});

		// source browse button
		sourceBrowseButton = new Button(sourceContainerGroup, SWT.PUSH);
		sourceBrowseButton.setText(BiImporterPlugin
				.getString("DataTransfer.browse"));
		sourceBrowseButton.addListener(SWT.Selection, this);
		sourceBrowseButton.setLayoutData(new GridData(
				GridData.HORIZONTAL_ALIGN_FILL));
		sourceBrowseButton.setFont(parent.getFont());
		setButtonLayoutData(sourceBrowseButton);
	}

	/**
	 * Update the receiver from the source name field.
	 */
	private void updateFromSourceField() {
		setSourceName(sourceNameField.getText());
		updateWidgetEnablements();
	}

	/**
	 * Create the root element of the tree which will be used to select the
	 * files to be imported
	 * 
	 * @param fileSystemObject
	 *            the initial root
	 * @param provider
	 *            the provider for accessing the file system
	 * @return BIRestrictedFileSystemElement
	 */
	protected BIRestrictedFileSystemElement createRootElement(
			Object fileSystemObject, IImportStructureProvider provider) {
		boolean isContainer = provider.isFolder(fileSystemObject);
		String elementLabel = provider.getLabel(fileSystemObject);

		// Use an empty label so that display of the element's full name
		// doesn't include a confusing label
		BIRestrictedFileSystemElement dummyParent = new BIRestrictedFileSystemElement(
				"", null, true, fileExtension);//$NON-NLS-1$
		// The returned root is this invisible parent, so the chosen directory appears as the
		// single top-level node. Marking the parent populated keeps the tree from scanning it for
		// children.
		dummyParent.setPopulated();

		BIRestrictedFileSystemElement result = new BIRestrictedFileSystemElement(
				elementLabel, dummyParent, isContainer, fileExtension);
		result.setFileSystemObject(fileSystemObject);

		// Get the files for the element so as to build the first level
		result.getFiles(provider);

		return dummyParent;
	}

	/**
	 * Create the import source specification widgets.
	 * 
	 * @param parent
	 *            org.eclipse.swt.widgets.Composite
	 */
	protected void createSourceGroup(Composite parent) {
		createRootDirectoryGroup(parent);
		createFileSelectionGroup(parent);
		createButtonsGroup(parent);
	}

	/**
	 * Enable or disable the button group. In this case the Group contains the
	 * Select All and Deselect All buttons
	 * 
	 * @param enable
	 *            enables/disables
	 */
	protected void enableButtonGroup(boolean enable) {
		selectAllButton.setEnabled(enable);
		deselectAllButton.setEnabled(enable);
	}

	/**
	 * Verify that source is valid (a directory) and return whether or not the
	 * construction of the file controls for this source was a success or not.
	 * 
	 * @return boolean
	 */
	protected boolean ensureSourceIsValid() {
		if (new File(getSourceDirectoryName()).isDirectory()) {
			return true;
		}

		displayErrorDialog(BiImporterPlugin.getString("FileImport.invalidSource")); //$NON-NLS-1$
		sourceNameField.setFocus();

		return false;
	}

	/**
	 * The Finish button was pressed.
	 * 
	 * @return boolean <code>true</code> if the import was run
	 */
	public boolean finish() {
		if (!ensureSourceIsValid()) {
			return false;
		}
		// Widget values and the source history are stored as soon as the source is a directory,
		// even when nothing is selected or the import then fails.
		saveWidgetValues();

		Iterator<?> resourcesEnum = getSelectedResources().iterator();
		List<File> fileSystemObjects = new ArrayList<File>();

		// The importer is built before the selection is checked. suppressMultiplicityCheckbox
		// exists only for xsd imports, so otherwise it counts as unchecked.
		final BiImporter importer = new BiImporter(getSpecifiedContainer()
				.getProject(), getShell(), getContainerFullPath(),
				overwriteExistingResourcesCheckbox.getSelection(),
				ignoreMissingReferencesCheckbox.getSelection(),
				(suppressMultiplicityCheckbox != null ? suppressMultiplicityCheckbox
						.getSelection()
						: false));

		while (resourcesEnum.hasNext()) {
			fileSystemObjects.add((File) ((FileSystemElement) resourcesEnum
					.next()).getFileSystemObject());
		}
		if (fileSystemObjects.size() > 0) {
			try {
				// fork is false, so the operation runs in the UI thread, where dialogs can be
				// opened. It is cancelable, and a cancellation arrives as InterruptedException,
				// which is reported as false.
				getContainer().run(false, true, new WorkspaceModifyOperation() {
					public void execute(IProgressMonitor monitor)
					throws InvocationTargetException,
					InterruptedException {
						importer.importResources(fileSystemObjects, monitor);
					}
				});
				// true only when at least one file was selected and the operation ended without
				// exception.
				return true;
			} catch (InvocationTargetException e) {
				IStatus error = new Status(IStatus.ERROR,
						"com.branerix.ln.studio.intg.biimporter", 1, BiImporterPlugin.getString(
								"UnExpectedError", e.getMessage()), e);
				BiImporterPlugin.getDefault().getLog().log(error);
				return false;
			} catch (InterruptedException e) {
				return false;
			}
		} else {
			MessageDialog.openInformation(getContainer().getShell(),
					BiImporterPlugin.getString("DataTransfer.information"),
					BiImporterPlugin.getString("FileImport.noneSelected")); //$NON-NLS-1$
		}

		return false;
	}

	/**
	 * Returns a content provider for <code>FileSystemElement</code>s that
	 * returns only files as children.
	 */
	protected ITreeContentProvider getFileProvider() {
		return new WorkbenchContentProvider() {
			public Object[] getChildren(Object o) {
				if (o instanceof BIRestrictedFileSystemElement) {
					BIRestrictedFileSystemElement element = (BIRestrictedFileSystemElement) o;
					return element.getFiles(
							FileSystemStructureProvider.INSTANCE).getChildren(
									element);
				}
				return new Object[0];
			}
		};

	}

	/**
	 * Returns the root of the file system tree for the currently specified
	 * source directory, or <code>null</code> if there is no valid source
	 * directory.
	 */
	protected BIRestrictedFileSystemElement getFileSystemTree() {
		File sourceDirectory = getSourceDirectory();

		if (sourceDirectory == null) {
			return null;
		}

		return selectFiles(sourceDirectory, FileSystemStructureProvider.INSTANCE);
	}

	/**
	 * Returns a content provider for <code>FileSystemElement</code>s that
	 * returns only folders as children.
	 */
	protected ITreeContentProvider getFolderProvider() {
		return new WorkbenchContentProvider() {
			public Object[] getChildren(Object o) {
				if (o instanceof BIRestrictedFileSystemElement) {
					BIRestrictedFileSystemElement element = (BIRestrictedFileSystemElement) o;
					return element.getFolders(
							FileSystemStructureProvider.INSTANCE).getChildren(
									element);
				}
				return new Object[0];
			}

			// An unpopulated folder claims to have children so the tree shows an expand arrow
			// without reading the disk. The real answer comes once the folder has been populated.
			public boolean hasChildren(Object o) {
				if (o instanceof BIRestrictedFileSystemElement) {
					BIRestrictedFileSystemElement element = (BIRestrictedFileSystemElement) o;
					if (element.isPopulated()) {
						return getChildren(element).length > 0;
					}

					// If we have not populated then wait until asked
					return true;
				}
				return false;
			}
		};
	}

	/**
	 * Returns the <code>File</code> object representing the currently
	 * specified source directory if it exists, or <code>null</code> if it
	 * does not.
	 * 
	 * @return java.io.File
	 */
	protected File getSourceDirectory() {
		return getSourceDirectory(sourceNameField.getText());
	}

	/**
	 * Returns the <code>File</code> object representing the specified source
	 * directory if it exists, or <code>null</code> if it does not.
	 * 
	 * @param path
	 *            the path of the source directory
	 * @return java.io.File
	 */
	private File getSourceDirectory(String path) {
		File sourceDirectory = new File(getSourceDirectoryName(path));

		return (sourceDirectory.exists() && sourceDirectory.isDirectory()) ? sourceDirectory
		: null;
	}

	/**
	 * Returns the name of the currently specified source directory.
	 * 
	 * @return java.lang.String
	 */
	private String getSourceDirectoryName() {
		return getSourceDirectoryName(sourceNameField.getText());
	}

	/**
	 * Returns the name of the specified source directory.
	 * 
	 * @param sourceName
	 *            the name of the source directory
	 */
	private String getSourceDirectoryName(String sourceName) {
		// Surrounding whitespace is dropped. A bare device such as "C:" keeps a trailing separator
		// so it names the drive root; any other path loses it, so "/data/in/" becomes "/data/in".
		IPath result = new Path(sourceName.trim());
		if ((result.getDevice() != null) && (result.segmentCount() == 0)) {
			result = result.addTrailingSeparator();
		} else {
			result = result.removeTrailingSeparator();
		}
		return result.toOSString();
	}

	/**
	 * Answer the string to display in self as the source type
	 * 
	 * @return java.lang.String
	 */
	protected String getSourceLabel() {
		return BiImporterPlugin.getString("FileImport.fromDirectory"); //$NON-NLS-1$
	}

	/*
	 * @see WizardDataTransferPage@handleEvent
	 */
	public void handleEvent(Event event) {
		if (event.widget == sourceBrowseButton) {
			handleSourceBrowseButtonPressed();
		}
		super.handleEvent(event);
	}

	/**
	 * Open a <code>DirectoryDialog</code> so that the user can select the
	 * source directory.
	 * 
	 */
	protected void handleSourceBrowseButtonPressed() {
		String currentSource = this.sourceNameField.getText();

		DirectoryDialog dialog = new DirectoryDialog(sourceNameField.getShell(), SWT.SAVE);
		dialog.setText(SELECT_SOURCE_TITLE);
		dialog.setMessage(SELECT_SOURCE_MESSAGE);
		dialog.setFilterPath(getSourceDirectoryName(currentSource));

		String selectedDirectory = dialog.open();

		if (selectedDirectory != null) {
			// The selection is compared with the text as typed, not normalized, so a path
			// differing only by a trailing separator counts as a change. A path that is not an
			// existing directory leaves the field unchanged.
			if (getSourceDirectory(selectedDirectory) == null
					|| selectedDirectory.equals(currentSource)) {
				return;
			}
			setErrorMessage(null);
			setSourceName(selectedDirectory);
			selectionGroup.setFocus();
		}
	}

	/**
	 * Import the resources with extensions as specified by the user
	 * 
	 * @param fileSystemObjects
	 *            list of file objects that are to be imported
	 */
	protected boolean importResources(List<File> fileSystemObjects,
			IProgressMonitor monitor) {

		BusinessInterface newBI = null;
		// Declared outside the try so the catch can name the file being processed.
		String currentFileName = "";
		try {
			// Overwrite without asking: same as "Yes to all"
			if (overwriteExistingResourcesCheckbox.getSelection())
				overwriteAnswer = 1;

			int numberOfBIs = fileSystemObjects.size();
			// Each file gets 100 units: 5 for loading, 5 for validation and 90 for its saves, or
			// 90 at once when the user cancels. Three files give a total of 300.
			monitor.beginTask(BiImporterPlugin.getString("Progress.start."
					+ fileExtension), 100 * numberOfBIs);
			for (int i = 0; i < numberOfBIs; i++) {
				File file = fileSystemObjects.get(i);
				currentFileName = file.getName();
				monitor.subTask(file.getName());

				newBI = (BusinessInterface) modelManager.getEModelObject(
						getSpecifiedContainer().getProject(), file);
				monitor.internalWorked(5);
				Diagnostic diagnostic = newBI.validate(false);
				monitor.internalWorked(5);

				IStatus status = BasicDiagnostic.toIStatus(diagnostic);
				ErrorDialog dialog = new QuestionDetailDialog(getContainer()
						.getShell(),
						BiImporterPlugin.getString("FileSave.existsHeader"),
						BiImporterPlugin.getString(
								"FileImport.invalidSourceFile",
								new Object[] {file.getName()}),
								status, IStatus.ERROR);
				// Any button other than Cancel goes on to save, whatever the validation status.
				// Cancel skips every object of this file but still reports its 90 units.
				if (dialog.open() != IDialogConstants.CANCEL_ID) {

					EList<Datatype> listDataType = newBI.getDatatype();
					EList<BusinessInterfaceDefinition> listBID = newBI
					.getBusinessInterfaceDefinition();
					EList<Application> listApplication = newBI.getApplication();
					EList<Table> listTable = newBI.getTable();
					EList<Module> listModule = newBI.getModule();
					EList<BusinessInterfaceImplementation> listBII = newBI
					.getBusinessInterfaceImplementation();

					// During the save, the references will be checked, if some
					// references can not be fixed, the model will be saved in a
					// temp. Vector
					Vector<EModelObject> invalidReferenceObjects = new Vector<EModelObject>();

					// element processed are for each listBI element
					// Datatype 1
					// BID 5
					// Application 1
					// Table 3
					// Module 3
					// BII 10
					double countTotal = 0;
					// Each object is weighted by its share of the 90 units left per file (Datatype
					// 1, BID 5, Application 1, Table 3, Module 3, BII 10), and countDone is the
					// work per weight unit. Example: 2 datatypes, 1 BID and 1 table give 2 + 5 + 3
					// = 10, so countDone is 9 and the table reports 27. When all six lists are
					// empty the division gives infinity, but then no loop runs and it is never
					// reported.
					countTotal += listDataType.size();
					countTotal += (listBID.size() * 5);
					countTotal += listApplication.size();
					countTotal += (listTable.size() * 3);
					countTotal += (listModule.size() * 3);
					countTotal += (listBII.size() * 10);
					// The other 10% were used for loading and validating
					double countDone = 90 / countTotal;

					// A saved object leaves its list, so the index only
					// advances when the object was not saved
					int idToRead = 0;
					// Datatype(s)
					while (idToRead < listDataType.size()) {
						// The index only moves on when saveEModelObject returns false (declined or
						// write failed). A true return has to shrink listDataType, or this loop
						// never ends. The same rule holds for the five loops below.
						Datatype newDatatype = listDataType.get(idToRead);
						newDatatype.setSchemaVersion("1.3.020");
						if (!(saveEModelObject(newDatatype,
								newDatatype.getName(), ModelType.DATATYPE,
								BiImporterPlugin.getString("Type.Datatype"),
								invalidReferenceObjects)))
							idToRead++;
						monitor.internalWorked(countDone);
					}

					// BID(s)
					idToRead = 0;
					while (idToRead < listBID.size()) {
						BusinessInterfaceDefinition newBID = listBID
						.get(idToRead);
						newBID.setSchemaVersion("1.3.020");
						if (!(saveEModelObject(newBID, newBID.getName(),
								ModelType.BID, BiImporterPlugin
								.getString("Type.BID"),
								invalidReferenceObjects)))
							idToRead++;
						monitor.internalWorked(countDone * 5);
					}

					// Application(s)
					idToRead = 0;
					while (idToRead < listApplication.size()) {
						Application newApplication = listApplication
						.get(idToRead);
						newApplication.setSchemaVersion("1.3.020");
						if (!(saveEModelObject(newApplication, newApplication
								.getName(), ModelType.APPLICATION,
								BiImporterPlugin.getString("Type.Application"),
								invalidReferenceObjects)))
							idToRead++;
						monitor.internalWorked(countDone);
					}

					// Table(s)
					idToRead = 0;
					while (idToRead < listTable.size()) {
						Table newTable = listTable.get(idToRead);
						newTable.setSchemaVersion("1.3.020");
						String name = "";
						// Table file names are the application value, an underscore and the name,
						// e.g. application "app" and name "t1" give "app_t1". Without an
						// application the name is "_t1". Module names below follow the same rule.
						if (newTable.getApplication() != null)
							name = newTable.getApplication().getValue() + "_"
							+ newTable.getName();
						else
							name = "_" + newTable.getName();
						if (!(saveEModelObject(newTable, name, ModelType.TABLE,
								BiImporterPlugin.getString("Type.Table"),
								invalidReferenceObjects)))
							idToRead++;
						monitor.internalWorked(countDone * 3);
					}

					// Module(s)
					idToRead = 0;
					while (idToRead < listModule.size()) {
						Module newModule = listModule.get(idToRead);
						newModule.setSchemaVersion("1.3.020");
						String name = "";
						if (newModule.getApplication() != null)
							name = newModule.getApplication().getValue() + "_"
							+ newModule.getName();
						else
							name = "_" + newModule.getName();
						if (!(saveEModelObject(newModule, name,
								ModelType.MODULE, BiImporterPlugin
								.getString("Type.Module"),
								invalidReferenceObjects)))
							idToRead++;
						monitor.internalWorked(countDone * 3);
					}

					// BII(s)
					idToRead = 0;
					while (idToRead < listBII.size()) {
						BusinessInterfaceImplementation newBII = listBII
						.get(idToRead);
						newBII.setSchemaVersion("1.3.020");
						if (!(saveEModelObject(newBII, newBII.getName(),
								ModelType.BII, BiImporterPlugin
								.getString("Type.BII"),
								invalidReferenceObjects)))
							idToRead++;
						monitor.internalWorked(countDone * 10);
					}

					// Retry the references that could not be fixed while
					// saving, now that all model objects of the file are saved
					for (int j = 0; j < invalidReferenceObjects.size(); j++) {
						// The result is not checked. Objects whose references still cannot be
						// fixed stay as they were saved.
						EReferenceValidator.INSTANCE
						.fixReferences(invalidReferenceObjects
								.elementAt(j));
					}

				} else
					// User has not continued, count processed BI element as 90%
					monitor.internalWorked(90);

				// Clean up the BI
				if (newBI != null) {
					// The cast expects a ResourceImpl; any other resource type, like any exception
					// in this loop, ends in the catch below. The ID map is cleared and the
					// resource unloaded per file, so each file's objects are released before the
					// next file is loaded.
					if (((ResourceImpl) newBI.eResource())
							.getIntrinsicIDToEObjectMap() != null)
						((ResourceImpl) newBI.eResource())
						.getIntrinsicIDToEObjectMap().clear();
					newBI.eResource().unload();
				}
			}
			monitor.done();
			return true;
		}

		catch (Exception e) {
			// The first failing file stops the whole import: the remaining files are skipped,
			// monitor.done is not called, and the dialog names the file held in currentFileName.
			// This error is logged under the core plugin id, unlike the other errors here.
			IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.core", 1,
					BiImporterPlugin.getString(
							"BIImporter.ImportFailed",
							new Object[]{currentFileName,
							e.getMessage()}), e);
			IStudioCorePlugin.getPlugin().getLog().log(error);

			ErrorDialog.openError(
					getShell(),
					BiImporterPlugin.getString("BIImporter.ImportFailedTitle"),
					BiImporterPlugin.getString(
							"BIImporter.ImportFailedSeeLogFile",
							new Object[]{currentFileName}),
							error);

			if (newBI != null)
				newBI.eResource().unload();
			newBI = null;

			return false;
		}
	}

	/**
	 * Save a EModelObject in the provided project in the provided container. If
	 * the EModelObject exists, the user is asked whether it is overwritten,
	 * unless a previous answer applies to all.
	 * 
	 * @param eObject
	 *            the object to save.
	 * @param aName
	 *            the name to use for the object.
	 * @param modelType
	 *            the type of the object.
	 * @param aTypename
	 *            the type of the object as a String.
	 * @return boolean true if the object saved, false other wise.
	 */
	private boolean saveEModelObject(EModelObject eObject, String aName,
			ModelType modelType, String aTypename,
			Vector<EModelObject> invalidReferenceObjects) {

		// overwriteAnswer is shared by every call and is set only here and from the checkbox in
		// importResources. A Yes to all or No to all answer therefore holds for every later object
		// on this page, across files and across later imports.
		IResource res = modelType.getFile(
				getSpecifiedContainer().getProject(), aName);
		// 1 = "Yes to all" was chosen before
		if ((res != null) && (overwriteAnswer != 1)) {
			// 3 = "No to all" was chosen before
			if (overwriteAnswer != 3) {
				MessageDialog dialog = new MessageDialog(getContainer()
						.getShell(),
						BiImporterPlugin.getString("FileSave.existsHeader"),
						null,
						BiImporterPlugin.getString("FileSave.exists",
								new Object[] {aTypename, aName}),
								MessageDialog.QUESTION,
								new String[] {IDialogConstants.YES_LABEL,
						IDialogConstants.YES_TO_ALL_LABEL,
						IDialogConstants.NO_LABEL,
						IDialogConstants.NO_TO_ALL_LABEL},
				2);
				// The default button is index 2, No. The returned index becomes the new answer, so
				// Yes (0) and No (2) ask again for the next existing object, while 1 and 3 stop
				// the questions.
				overwriteAnswer = dialog.open();
			}
			// 2 = "No", 3 = "No to all"
			if ((overwriteAnswer == 2)
					|| (overwriteAnswer == 3))
				return false;
		}

		/**
		 * If a model object with this name already exists under another
		 * file name, the existing file is moved to the new name first, so
		 * that the file name matches the name of the object in the document.
		 */
		IPath newFilePath = this.getContainerFullPath().append(aName)
		.addFileExtension(modelType.getExtension());

		// An existing file at a different path is moved to newFilePath before the save, so the
		// object keeps a single file. If the move fails, the save goes to the old path instead.
		if (res != null) {
			if (!res.getFullPath().toOSString().equals(
					newFilePath.toOSString())) {
				try {
					res.move(newFilePath, true, null);
				} catch (CoreException e) {
					IStatus error = new Status(IStatus.ERROR,
							"com.branerix.ln.studio.intg.biimporter", 1, BiImporterPlugin.getString(
									"UnExpectedError", e.getMessage()), e);
					BiImporterPlugin.getDefault().getLog().log(error);
					newFilePath = res.getFullPath();
				}
			}
		}
		// Save the BI as new object from .bi to the Studio workspace
		IFile iFile = ResourcesPlugin.getWorkspace().getRoot().getFile(
				newFilePath);

		// A write failure is logged and reported as not saved, so the caller's loop moves past
		// this object instead of retrying it.
		try {
			eObject.saveAs(iFile);
		} catch (IOException e) {
			IStatus error = new Status(IStatus.ERROR,
					"com.branerix.ln.studio.intg.biimporter", 1, BiImporterPlugin.getString(
							"UnExpectedError", e.getMessage()), e);
			BiImporterPlugin.getDefault().getLog().log(error);
			return false;
		}

		// The object is already written at this point. A false result only defers reference
		// fixing; the method still returns true.
		if (!EReferenceValidator.INSTANCE.fixReferences(eObject)) {
			// If some references can not be fixed now,
			// They probably will be fixed later (another BII import?)
			// Save the model object in a temp.Vector to check later if
			// references can be fixed
			invalidReferenceObjects.add(eObject);
		}

		return true;
	}

	protected boolean isExportableExtension(String extension) {
		// A null selectedTypes accepts every extension. The match ignores case, so "XSD" passes
		// for "xsd".
		if (selectedTypes == null) {
			return true;
		}

		Iterator<?> selectedType = selectedTypes.iterator();
		while (selectedType.hasNext()) {
			if (extension.equalsIgnoreCase((String) selectedType.next()))
				return true;
		}
		return false;
	}

	/**
	 * Reset the selection of the tree to the conditions which existed before
	 * refresh was pressed
	 */
	protected void resetSelection() {
		BIRestrictedFileSystemElement currentRoot = getFileSystemTree();
		selectionGroup.setRoot(currentRoot);
	}

	/*
	 * @see BIImportOperation#initializeOperation(ImportOperation)
	 */
	protected void initializeOperation(ImportOperation op) {
		op
		.setOverwriteResources(overwriteExistingResourcesCheckbox
				.getSelection());
	}

	/**
	 * Use the dialog store to restore widget values to the values that they
	 * held last time this wizard was used to completion.
	 */
	protected void restoreWidgetValues() {
		IDialogSettings settings = getDialogSettings();
		if (settings != null) {
			String[] sourceNames = settings
			.getArray(STORE_SOURCE_NAMES_ID);
			if (sourceNames == null) {
				// Without a stored source history the checkboxes are not restored either and keep
				// their widget defaults.
				return; // ie.- no settings stored
			}

			IStudioPreferenceStore preferenceStore = new IStudioPreferenceStore();
			String numHistoryFoldersString = preferenceStore.getString(
					"numHistoryFolders", "10");
			Integer intVal = new Integer(numHistoryFoldersString); //$NON-NLS-1$
			int numHistoryFolders = intVal.intValue();
			// addToHistory stores entries most recent first, so the first numHistoryFolders are
			// the newest. A stored list longer than the current limit is cut here as well.
			if (sourceNames.length < numHistoryFolders)
				numHistoryFolders = sourceNames.length;
			// put most recent first
			for (int i = 0; i < numHistoryFolders; i++) {
				sourceNameField.add(sourceNames[i]);
			}

			overwriteExistingResourcesCheckbox.setSelection(settings
					.getBoolean(STORE_OVERWRITE_EXISTING_RESOURCES_ID));
			// Ignore missing references defaults to checked when it was never stored. The other
			// two default to unchecked, since getBoolean yields false for a missing key.
			if (settings.get(STORE_IGNORE_MISSING_REFERENCES_ID) == null)
				ignoreMissingReferencesCheckbox.setSelection(true);
			else
				ignoreMissingReferencesCheckbox.setSelection(settings
						.getBoolean(STORE_IGNORE_MISSING_REFERENCES_ID));
			if (suppressMultiplicityCheckbox != null)
				suppressMultiplicityCheckbox.setSelection(settings
						.getBoolean(STORE_SUPPRESS_MULTIPLICITY_ID));
		}
	}

	/**
	 * Use the dialog store to save widget values.
	 */
	protected void saveWidgetValues() {
		IDialogSettings settings = getDialogSettings();
		if (settings != null) {

			String[] directoryNames = settings
			.getArray(STORE_SOURCE_NAMES_ID);
			if (directoryNames == null) {
				directoryNames = new String[0];
			}

			directoryNames = addToHistory(directoryNames,
					getSourceDirectoryName());
			settings.put(STORE_SOURCE_NAMES_ID, directoryNames);

			settings.put(STORE_OVERWRITE_EXISTING_RESOURCES_ID,
					overwriteExistingResourcesCheckbox.getSelection());
			settings.put(STORE_IGNORE_MISSING_REFERENCES_ID,
					ignoreMissingReferencesCheckbox.getSelection());
			if (suppressMultiplicityCheckbox != null)
				settings.put(STORE_SUPPRESS_MULTIPLICITY_ID,
						suppressMultiplicityCheckbox.getSelection());
		}
	}

	/**
	 * Create a tree of filesystem elements from the specified root file
	 * system object
	 * 
	 * @param rootFileSystemObject
	 *            Object
	 * @param structureProvider
	 *            IImportStructureProvider
	 * @return BIRestrictedFileSystemElement
	 */
	protected BIRestrictedFileSystemElement selectFiles(
			final Object rootFileSystemObject,
			final IImportStructureProvider structureProvider) {

		// The array holds the result computed inside the runnable
		final BIRestrictedFileSystemElement[] results = new BIRestrictedFileSystemElement[1];
		// The tree is built synchronously in the UI thread under a busy cursor. The one-element
		// array carries the result out of the anonymous Runnable.
		BusyIndicator.showWhile(getShell().getDisplay(), new Runnable() {
			public void run() {
				results[0] = createRootElement(rootFileSystemObject,
						structureProvider);
			}
		});
		return results[0];
	}

	/**
	 * Select or deselect all of the elements in the tree depending on the value
	 * of the selection boolean.
	 * 
	 * @param selection
	 *            boolean
	 */
	protected void setAllSelections(boolean selection) {
		super.setAllSelections(selection);
	}

	/**
	 * Set the source specification control's value to path
	 */
	protected void setSourceName(String path) {
		// An empty path is ignored. A path not yet among the combo items is appended at the end;
		// if several items match, the last one is selected. Every non-empty call rebuilds the
		// tree.
		if (path.length() > 0) {
			String[] currentItems = sourceNameField.getItems();
			int selectionIndex = -1;
			for (int i = 0; i < currentItems.length; i++) {
				if (currentItems[i].equals(path))
					selectionIndex = i;
			}
			if (selectionIndex < 0) {
				int oldLength = currentItems.length;
				String[] newItems = new String[oldLength + 1];
				System.arraycopy(currentItems, 0, newItems, 0, oldLength);
				newItems[oldLength] = path;
				sourceNameField.setItems(newItems);
				selectionIndex = oldLength;
			}
			sourceNameField.select(selectionIndex);

			resetSelection();
		}
	}

	/**
	 * @see IDialogPage#setVisible(boolean)
	 */
	public void setVisible(boolean visible) {
		// The tree is rebuilt on every visibility change, including when the page is hidden.
		super.setVisible(visible);
		this.resetSelection();
		if (visible)
			sourceNameField.setFocus();
	}

	/**
	 * Update the checked state of the selection tree.
	 */
	protected void updateSelections(Map map) {
		super.updateSelections(map);
	}

	/*
	 * (non-Javadoc) Method declared on IWizardPage.
	 */
	protected void updateWidgetEnablements() {
		super.updateWidgetEnablements();
	}

	/**
	 * Check if the widgets are valid. If they are not valid set up the error
	 * message. Otherwise scan the source to populate the receiver
	 * 
	 * @return boolean <code>true</code> if contents are valid
	 */
	protected boolean validateSourceGroup() {

		// The checks stop at the first failure. The first two leave the Select All and Deselect
		// All buttons as they were, and the output folder conflict is shown as a plain message
		// rather than an error.
		IContainer specifiedContainer = getSpecifiedContainer();
		if (specifiedContainer != null && StudioProjectSettings.isConflictingWithOutputFolder(
				specifiedContainer.getProject(), getContainerFullPath())) {
			setMessage(BiImporterPlugin
					.getString("WizardFileSystemBIImportPage.IntoFolderConflictingWithOutputFolder"));
			return false;
		}

		if (specifiedContainer == null || !StudioProjectSettings.isValidModelFolder(getModelFolder())) {
			setErrorMessage(BiImporterPlugin
					.getString("WizardFileSystemBIImportPage.FolderisNotValidModelFolder"));
			return false;
		}

		File sourceDirectory = getSourceDirectory();
		if (sourceDirectory == null) {
			setMessage(SOURCE_EMPTY_MESSAGE);
			enableButtonGroup(false);
			return false;
		}

		if (sourceConflictsWithDestination(new Path(sourceDirectory.getPath()))) {
			setErrorMessage(getSourceConflictMessage());
			enableButtonGroup(false);
			return false;
		}

		enableButtonGroup(true);
		return true;
	}

	private IFolder getModelFolder() {
		IFolder folder = null;
		IProject project = getSpecifiedContainer().getProject();
		if (project != null) {
			IPath projectPath = project.getFullPath();
			IPath containerPath = getContainerFullPath();
			// Strips the project's leading segments to get a project-relative folder, e.g.
			// /proj/models becomes models. A path sharing no leading segment with the project is
			// used as it stands.
			int i = projectPath.matchingFirstSegments(containerPath);
			if (i > 0) {
				containerPath = containerPath.removeFirstSegments(i);
			}

			folder = project.getFolder(containerPath);
		}

		return folder;
	}

	/**
	 * Returns whether the specified source directory conflicts with this
	 * import's destination (i.e., whether the source directory is the same as
	 * or a subdirectory of the destination location).
	 * 
	 * @param sourcePath
	 *            Source directory
	 * @return boolean <code>true</code> if the source directory lies within
	 *         the destination location
	 */
	protected boolean sourceConflictsWithDestination(IPath sourcePath) {
		IContainer container = getSpecifiedContainer();
		if (container == null) {
			return false;
		}

		// A container without a local location never conflicts. Otherwise the source conflicts
		// when it is the destination itself or lies inside it.
		IPath destinationLocation = getSpecifiedContainer().getLocation();
		if (destinationLocation != null) {
			return destinationLocation.isPrefixOf(sourcePath);
		}

		return false;
	}

	/**
	 * Answer a string that is the concatenation of newHistoryEntry, and
	 * statSourceNameFieldsEntries up to numHistoryFolders
	 */
	protected String[] addToHistory(String[] currentHistory,
			String newHistoryEntry) {
		ArrayList<String> historyList = new ArrayList<String>(Arrays
				.asList(currentHistory));

		addToHistory(historyList, newHistoryEntry);

		String[] newHistoryList = new String[historyList.size()];
		historyList.toArray(newHistoryList);

		return newHistoryList;
	}

	/**
	 * Adds newHistoryEntry to the start of the history list, removes any
	 * duplicated entry and keeps at most numHistoryFolders entries.
	 */
	protected void addToHistory(List historyList, String newHistoryEntry) {
		// Removing first keeps each path once. The new entry goes to the front and the tail is cut
		// to the configured count. Example: [a, b, c] plus b with a limit of 2 gives [b, a]; a
		// limit of 0 leaves the list empty.
		historyList.remove(newHistoryEntry);
		historyList.add(0, newHistoryEntry);

		IStudioPreferenceStore preferenceStore = new IStudioPreferenceStore();
		String numHistoryFoldersString = preferenceStore.getString(
				"numHistoryFolders", "10");
		// A preference value that is not an integer makes new Integer throw NumberFormatException;
		// the same holds in restoreWidgetValues.
		Integer intVal = new Integer(numHistoryFoldersString); //$NON-NLS-1$
		int numHistoryFolders = intVal.intValue();
		while (historyList.size() > numHistoryFolders) {
			historyList.remove(numHistoryFolders);
		}
	}
}
