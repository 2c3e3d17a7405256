/*
 * Base wizard page for exporting model objects to a destination file. The constructor turns the
 * incoming selection of files into model objects and picks a current project, and subclasses build
 * the controls with createDestinationGroup, createListViewer and createOptionsGroup. Checking
 * items, Select All, Deselect All, editing the destination combo and browsing all lead to
 * updatePageSelection, which sets the error message and page completeness from the destination
 * path alone. updatePageSelection reads mDestinationNameField, so createDestinationGroup must run
 * before createListViewer. The history helpers keep a most-recent-first list capped at
 * COMBO_HISTORY_LENGTH entries.
 */
package com.branerix.ln.studio.intg.biexporter.wizard;

import com.branerix.ln.studio.intg.biexporter.BiExporterPlugin;
import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.ModelManager;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;
import com.branerix.ln.studio.intg.ui.explorer.StudioContentProvider;
import com.branerix.ln.studio.intg.ui.explorer.StudioLabelProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Widget;

public abstract class ExportPage extends WizardPage implements IWizardPage,
		Listener, ICheckStateListener {

	protected ExportBIWizard mWizard;
	/**
	 * Height hint for the checkbox table, so it keeps a usable size inside the FILL_BOTH layout.
	 */
	private static final int PREFERRED_HEIGHT = 150;

	protected CheckboxTableViewer mListViewer;
	protected IProject mCurrentProject;
	protected IStructuredSelection mSelection;
	protected Combo mDestinationNameField;

	// destination specification group
	private Button mDestinationBrowseButton;

	/**
	 * Both providers are built once in the constructor and only installed on the viewer in
	 * createListViewer; the content provider is disposed in dispose.
	 */
	private IStructuredContentProvider mListContentProvider;
	private ILabelProvider mListLabelProvider;

	protected static final int SIZING_TEXT_FIELD_WIDTH = 250;
	protected static final int COMBO_HISTORY_LENGTH = 5;

	public ExportPage(String pageName, ExportBIWizard aWizard,
			IStructuredSelection aSelection) {
		super(pageName);
		mWizard = aWizard;
		mListContentProvider = new StudioContentProvider(mWizard);
		mListLabelProvider = new StudioLabelProvider();

		// Convert IFiles to EModelObjects
		Object[] selection = aSelection.toArray();
		// Selection elements that are not IFile are dropped here, so mSelection holds only
		// converted file objects.
		List<EModelObject> selectedResources = new ArrayList<EModelObject>();
		for (int i = 0; i < selection.length; i++) {
			if (selection[i] instanceof IFile) {
				EModelObject obj = ModelManager.getModelManager()
						.getEModelObject((IFile) selection[i], false);
				selectedResources.add(obj);
			}
		}
		mSelection = new StructuredSelection(selectedResources);
		// The project comes from the first selected element only when it is a resource; otherwise
		// UICoreUtil.findProject(null) supplies it.
		if (aSelection.getFirstElement() instanceof IResource) {
			mCurrentProject = ((IResource) aSelection.getFirstElement())
					.getProject();
		}
		if (mCurrentProject == null) {
			mCurrentProject = UICoreUtil.findProject(null);
		}
	}

	public abstract void createControl(Composite parent);

	protected void createOptionsGroup(Composite parent) {

	}

	/**
	 * Adapts each checked table element to EModelObject and skips non-adaptable elements and null
	 * adapters. Duplicates are removed by equals, and first-occurrence order is kept.
	 */
	protected List<EModelObject> getSelectedObjects() {
		ArrayList<EModelObject> objectList = new ArrayList<EModelObject>();
		Object[] selection = mListViewer.getCheckedElements();
		for (int i = 0; i < selection.length; i++) {
			if (selection[i] instanceof IAdaptable) {
				EModelObject eModelObject = ((IAdaptable) selection[i])
						.getAdapter(EModelObject.class);
				if (eModelObject != null) {
					if (!objectList.contains(eModelObject))
						objectList.add(eModelObject);
				}
			}
		}
		return objectList;
	}

	protected void createListViewer(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		composite.setLayout(gridLayout);
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		// A single-column table whose rows carry check boxes; checking one calls checkStateChanged
		// on this page.
		mListViewer = CheckboxTableViewer.newCheckList(composite, SWT.BORDER);
		GridData data = new GridData(GridData.FILL_BOTH);
		data.heightHint = PREFERRED_HEIGHT;
		mListViewer.getTable().setLayoutData(data);
		mListViewer.getTable().setFont(parent.getFont());
		mListViewer.setContentProvider(mListContentProvider);
		mListViewer.setLabelProvider(mListLabelProvider);
		mListViewer.addCheckStateListener(this);

		// Without a project the viewer gets no input and the table stays empty.
		if (mCurrentProject != null) {
			mListViewer.setInput(getListViewerInput());
		}

		Composite buttons = new Composite(composite, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		buttons.setLayout(layout);
		GridData gridData = new GridData();
		gridData.horizontalAlignment = SWT.END;
		gridData.verticalAlignment = SWT.TOP;
		buttons.setLayoutData(gridData);

		Button selectAll = new Button(buttons, SWT.PUSH);
		selectAll.setText(BiExporterPlugin.getString("ExportPage.SelectAll"));
		selectAll.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		selectAll.addSelectionListener(new SelectionListener() {
			// Default selection and normal selection perform the same action, so a keyboard
			// activation also checks everything.
			public void widgetDefaultSelected(SelectionEvent e) {
				mListViewer.setAllChecked(true);
				updatePageSelection();
			}

			public void widgetSelected(SelectionEvent e) {
				mListViewer.setAllChecked(true);
				updatePageSelection();
			}
		});

		// Deselect All button
		Button deselectAll = new Button(buttons, SWT.PUSH);
		deselectAll.setText(BiExporterPlugin
				.getString("ExportPage.DeselectAll"));
		deselectAll.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		deselectAll.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
				mListViewer.setAllChecked(false);
				updatePageSelection();
			}

			public void widgetSelected(SelectionEvent e) {
				mListViewer.setAllChecked(false);
				updatePageSelection();
			}
		});

		// Sets the initial error state before the user touches anything, which needs the
		// destination combo to exist already.
		updatePageSelection();
	}

	protected Object getListViewerInput() {
		return null;
	}

	/**
	 * Only the destination path decides completeness; the checked items are never consulted. For
	 * example, blank text gives noValidDestination, an existing read-only file gives
	 * noWritableDestination, and a path that does not exist yet passes.
	 */
	public void updatePageSelection() {
		if (!isValidFile(getDestinationValue())) {
			setErrorMessage(BiExporterPlugin
					.getString("ExportPage.noValidDestination"));
			setPageComplete(false);
		} else if (!isWritableFile(getDestinationValue())) {
			setErrorMessage(BiExporterPlugin
					.getString("ExportPage.noWritableDestination"));
			setPageComplete(false);
		} else {
			setErrorMessage(null);
			setPageComplete(true);
		}
	}

	protected boolean isValidFile(String fileName) {
		// Whitespace-only text counts as empty and is rejected.
		if (fileName.trim().length() == 0)
			return false;
		return true;
	}

	protected boolean isWritableFile(String fileName) {
		File file = new File(fileName);
		// Only an existing regular file that cannot be written is rejected; directories and
		// missing paths are accepted here.
		if (file.isFile() && !file.canWrite())
			return false;
		return true;
	}

	protected void createDestinationGroup(Composite parent) {
		// destination specification group
		Composite destinationSelectionGroup = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 3;
		destinationSelectionGroup.setLayout(layout);
		destinationSelectionGroup.setLayoutData(new GridData(
				GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL));

		new Label(destinationSelectionGroup, SWT.NONE)
				.setText(getDestinationLabel());

		// destination name entry field
		mDestinationNameField = new Combo(destinationSelectionGroup,
				SWT.SINGLE | SWT.BORDER);
		// Typing and picking a history entry both reach handleEvent and re-run validation.
		mDestinationNameField.addListener(SWT.Modify, this);
		mDestinationNameField.addListener(SWT.Selection, this);
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL
				| GridData.GRAB_HORIZONTAL);
		data.widthHint = SIZING_TEXT_FIELD_WIDTH;
		mDestinationNameField.setLayoutData(data);

		// destination browse button
		mDestinationBrowseButton = new Button(destinationSelectionGroup,
				SWT.PUSH);
		mDestinationBrowseButton.setText(BiExporterPlugin
				.getString("ExportPage.browse"));
		mDestinationBrowseButton
				.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		mDestinationBrowseButton.addListener(SWT.Selection, this);

		// spacer below the destination group
		new Label(parent, SWT.NONE);
	}

	/**
	 * For the browse button the dialog runs first, so validation afterwards sees any newly chosen
	 * path; other sources only re-validate.
	 */
	public void handleEvent(Event e) {
		Widget source = e.widget;
		if (source == mDestinationBrowseButton)
			handleDestinationBrowseButtonPressed();
		updatePageSelection();
	}

	protected String getDestinationLabel() {
		return BiExporterPlugin.getString("ExportPage.destinationLabel");
	}

	/**
	 * Appends ".bi" when the trimmed text has no dot anywhere. For example, "out" becomes "out.bi"
	 * and "out.csv" is kept. Because lastIndexOf scans the whole path, "dir.v2/out" also stays
	 * unchanged. Empty text stays empty.
	 */
	protected String getDestinationValue() {
		String fileName = mDestinationNameField.getText().trim();
		if (fileName.length() > 0) {
			int i = fileName.lastIndexOf(".");
			if (i < 0) {
				fileName += ".bi";
			}
		}
		return fileName;
	}

	protected void setDestinationValue(String value) {
		mDestinationNameField.setText(value);
	}

	protected void handleDestinationBrowseButtonPressed() {

		FileDialog dialog = new FileDialog(getContainer().getShell(), SWT.SAVE);
		dialog.setText(BiExporterPlugin.getString("ExportPage.destinationLabel"));
		dialog.setFilterExtensions(new String[] { "*.bi" });
		// The dialog opens in the folder of the current destination and shows its name, with
		// ".bi" already added when it had no extension.
		File destination = new File(getDestinationValue());
		// The parent is null when the value has no directory part, as with an empty destination.
		dialog.setFilterPath(destination.getParent());
		dialog.setFileName(destination.getName());
		String selectedFileName = dialog.open();

		// A null result means the dialog was cancelled, and the combo is left as it was.
		if (selectedFileName != null) {
			setDestinationValue(selectedFileName);
		}
	}

	protected void saveWidgetValues() {
	}

	protected void restoreWidgetValues() {
	}

	/**
	 * Falls back to the default only when the key is absent; a stored value is read as a boolean.
	 */
	protected boolean getSetting(IDialogSettings settings, String key,
			boolean defaultSettting) {
		if (settings.get(key) == null)
			return defaultSettting;
		return settings.getBoolean(key);
	}

	protected String[] addToHistory(String[] history, String newEntry) {
		// Arrays.asList returns a fixed-size list, so it is copied into an ArrayList before
		// entries are removed and inserted.
		ArrayList<String> l = new ArrayList<String>(Arrays.asList(history));
		addToHistory(l, newEntry);
		String[] r = new String[l.size()];
		l.toArray(r);
		return r;
	}

	/**
	 * Moves or inserts the entry at the front. With [a,b,c,d,e], adding c removes it, giving
	 * [a,b,d,e], then inserts it, giving [c,a,b,d,e], and no trim is needed. Adding f instead
	 * gives six entries, so index 5 (e) is dropped. remove(Object) deletes only the first equal
	 * occurrence.
	 */
	protected void addToHistory(List<String> history, String newEntry) {
		history.remove(newEntry);
		history.add(0, newEntry);

		// since only one new item was added, we can be over the limit
		// by at most one item
		if (history.size() > COMBO_HISTORY_LENGTH)
			history.remove(COMBO_HISTORY_LENGTH);
	}

	// ICheckStateListener implementation
	public void checkStateChanged(CheckStateChangedEvent anEvent) {
		// Re-validates so the message and completeness stay current, although the result depends
		// only on the destination.
		updatePageSelection();
	}

	@Override
	public void dispose() {
		// The page created this content provider in its constructor, so it releases it before the
		// superclass disposes the controls.
		mListContentProvider.dispose();
		super.dispose();
	}
}
