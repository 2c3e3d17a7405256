/*
 * Preference page that keeps a set of default library file paths and a link-or-copy choice in an
 * IStudioPreferenceStore. init splits the stored comma-joined string into a sorted set.
 * createContents shows two radio buttons and a two-column table bound to that set, and the add and
 * remove buttons edit the set and refresh the table. performOk joins the set back with commas and
 * stores it together with the radio choice. The static getters read the same two keys from a new
 * store, so other code can get these values without opening the page.
 */
package com.branerix.ln.studio.intg.ui.preferences;

import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class DefaultLibrariesPreferencePage extends PreferencePage implements IWorkbenchPreferencePage {

	/**
	 * The instance methods and the static getters share both keys; renaming one would stop values
	 * already stored from being read.
	 */
	private static final String DEFAULT_LIBRARIES = "defaultLibraries";
	private static final String LINK_LIBRARIES = "linkLibraries";
	/**
	 * All paths are stored as one string joined with this separator and split on it again when
	 * read.
	 */
	private static final String SEPARATOR = ",";

	private final IStudioPreferenceStore preferenceStore = new IStudioPreferenceStore();

	private TableViewer tableViewer;

	/**
	 * TreeSet keeps the paths sorted and unique, so the table lists them in order and adding a
	 * path that is already listed changes nothing.
	 */
	private SortedSet<String> libraries = new TreeSet<String>();

	private Button linkButton;
	private Button copyButton;

	/**
	 * This holds the stored choice only to set the first radio selection; performOk reads
	 * linkButton instead.
	 */
	private boolean linkLibraries;

	/**
	 * Default constructor.
	 */
	public DefaultLibrariesPreferencePage() {
		super();

		// Set the preference store.
		setPreferenceStore(preferenceStore);
		setDescription(IStudioUIPlugin.getString("DefaultLibrariesPreference.description"));
		// Without the Restore Defaults and Apply buttons, values are written only through
		// performOk.
		noDefaultAndApplyButton();
	}

	/**
	 * Initializes this preference page for the given workbench.
	 * 
	 * @param workbench
	 *            the workbench
	 */
	@Override
	public void init(IWorkbench workbench) {

		String librariesStr = preferenceStore.getString(DEFAULT_LIBRARIES, "");
		// An unset preference comes back as an empty string, and splitting it would give one empty
		// path shown as a blank row.
		if (!librariesStr.isEmpty()) {
			libraries.addAll(Arrays.asList(librariesStr.split(SEPARATOR)));
		}

		linkLibraries = preferenceStore.getBoolean(LINK_LIBRARIES);
	}

	@Override
	protected Control createContents(Composite parent) {
		Group group = new Group(parent, SWT.SHADOW_NONE);
		group.setText(IStudioUIPlugin.getString("DefaultLibrariesPreference.libraries"));
		group.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		group.setLayout(new GridLayout(2, false));

		linkButton = new Button(group, SWT.RADIO);
		linkButton.setText(IStudioUIPlugin.getString("IStudioPropertyPage.LinkLibrary"));
		// Both radio buttons sit in the same group, so selecting one clears the other; only
		// linkButton is read back in performOk.
		linkButton.setSelection(linkLibraries);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1);
		linkButton.setLayoutData(gd);

		copyButton = new Button(group, SWT.RADIO);
		copyButton.setText(IStudioUIPlugin.getString("IStudioPropertyPage.CopyLibrary"));
		copyButton.setSelection(!linkLibraries);
		gd = new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1);
		copyButton.setLayoutData(gd);

		// table
		tableViewer = new TableViewer(group, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION
				| SWT.BORDER);

		// The table spans two grid rows, so the add and remove buttons stack in the second column
		// beside it.
		gd = new GridData(SWT.FILL, SWT.FILL, true, false, 1, 2);
		gd.heightHint = 200;
		tableViewer.getTable().setLayoutData(gd);

		tableViewer.getTable().setHeaderVisible(true);
		tableViewer.getTable().setLinesVisible(true);

		// create the columns
		TableColumn column = new TableColumn(tableViewer.getTable(), SWT.NONE);
		column.setText(IStudioUIPlugin.getString("IStudioPropertyPage.LibraryName"));
		column.setWidth(200);

		column = new TableColumn(tableViewer.getTable(), SWT.NONE);
		column.setText(IStudioUIPlugin.getString("IStudioPropertyPage.LibraryPath"));
		column.setWidth(400);

		tableViewer.setContentProvider(new ArrayContentProvider());
		tableViewer.setLabelProvider(new LibraryLabelProvider());
		// The viewer is bound to the live set, so every change to libraries needs a refresh before
		// the table matches it.
		tableViewer.setInput(libraries);

		Button addButton = new Button(group, SWT.CENTER);
		addButton.setText(IStudioUIPlugin.getString("IStudioPropertyPage.addLabel"));
		addButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				addLibrary();
			}
		});
		addButton.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false));

		final Button removeButton = new Button(group, SWT.CENTER);
		removeButton.setText(IStudioUIPlugin.getString("IStudioPropertyPage.deleteLabel"));
		// Remove starts disabled; the selection listener below enables it only while table rows
		// are selected.
		removeButton.setEnabled(false);
		removeButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				removeLibraries();
			}
		});
		tableViewer.addSelectionChangedListener(new ISelectionChangedListener() {

			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				removeButton.setEnabled(!tableViewer.getSelection().isEmpty());
			}
		});
		removeButton.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false));
		return group;
	}

	private void addLibrary() {
		final String biExt = ModelType.BI.getExtension();
		FileDialog selectionDialog = new FileDialog(getShell(), SWT.MULTI);
		selectionDialog.setText(IStudioUIPlugin.getString("LinkBI.link"));
		selectionDialog.setFilterExtensions(new String[] { "*." + biExt });
		// open returns null on cancel. With SWT.MULTI, the full choice comes from getFileNames,
		// each name resolved against getFilterPath.
		String selectedFile = selectionDialog.open();
		if (selectedFile != null) {
			List<String> selectedFiles = new ArrayList<String>();
			String dir = selectionDialog.getFilterPath();
			for (String fileName : selectionDialog.getFileNames()) {
				selectedFiles.add(new File(dir, fileName).getPath());
			}

			libraries.addAll(selectedFiles);
			tableViewer.refresh();
			// Selecting the new paths highlights them and fires the selection listener, which
			// enables Remove.
			tableViewer.setSelection(new StructuredSelection(selectedFiles));
		}
	}

	private void removeLibraries() {
		IStructuredSelection sel = (IStructuredSelection) tableViewer.getSelection();
		// The table elements are the path strings from the set, so removeAll matches them
		// directly.
		libraries.removeAll(sel.toList());
		tableViewer.refresh();
	}

	/*
	 * @see org.eclipse.jface.preference.IPreferencePage#performOk()
	 */
	@Override
	public boolean performOk() {
		// The separator goes only between entries, so the set {/lib/a, /lib/b} is stored as
		// /lib/a,/lib/b and an empty set as an empty string.
		String librariesStr = "";
		for (String library : libraries) {
			if (!librariesStr.isEmpty()) {
				librariesStr += SEPARATOR;
			}
			librariesStr += library;
		}
		preferenceStore.setValue(DEFAULT_LIBRARIES, librariesStr);
		preferenceStore.setValue(LINK_LIBRARIES, linkButton.getSelection());
		return true;
	}

	/**
	 * Returns the paths in stored order, which is sorted because performOk writes them from the
	 * TreeSet; if nothing is stored, the list is empty.
	 */
	public static List<String> getDefaultLibraries() {
		IStudioPreferenceStore preferenceStore = new IStudioPreferenceStore();
		String librariesStr = preferenceStore.getString(DEFAULT_LIBRARIES, "");
		List<String> list = new ArrayList<String>();
		if (!librariesStr.isEmpty()) {
			list.addAll(Arrays.asList(librariesStr.split(SEPARATOR)));
		}
		return list;
	}

	/**
	 * Reads the link choice from a new store instance, so callers need no open page.
	 */
	public static boolean getLinkLibraries() {
		IStudioPreferenceStore preferenceStore = new IStudioPreferenceStore();
		return preferenceStore.getBoolean(LINK_LIBRARIES);
	}

	private class LibraryLabelProvider implements ITableLabelProvider {

		@Override
		public void addListener(ILabelProviderListener listener) {
		}

		@Override
		public void dispose() {
			// no resources to dispose
		}

		@Override
		public boolean isLabelProperty(Object element, String property) {
			return false;
		}

		@Override
		public void removeListener(ILabelProviderListener listener) {
			// no listeners to remove
		}

		@Override
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		@Override
		public String getColumnText(Object element, int columnIndex) {
			// Each element is a path string. Column 0 shows the file name and column 1 the parent
			// directory, so /lib/a shows as a and /lib.
			File file = new File(element.toString());
			switch (columnIndex) {
			case 0:
				return file.getName();
			case 1:
				return file.getParentFile().getPath();
			default:
				return "";
			}
		}
	}

}
