package com.branerix.ln.studio.apps.internal.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;

/**
 * To create the layout for the application editor
 * 
 */
public class ApplicationLayout {

	/**
	 * Reassigned on every getGridData call. SWT layout data must not be shared between controls,
	 * so each control gets its own instance.
	 */
	private GridData gridData;
	/**
	 * Applies to every combo built by this class.
	 */
	private int COMBO_VISIBLE_ITEMS = 15;

	/*
	 * This method creates Application Group
	 * 
	 * @param SWTComposite Composite
	 * @return Group
	 */
	public Group getApplicationGroup(Composite composite) {
		final Group appGroup = new Group(composite, SWT.NONE);
		// '&' marks the mnemonic letter. 'p' is used here because 'A' belongs to the Application
		// name label.
		appGroup.setText("A&pplication");

		GridLayout groupAppLayout = new GridLayout();
		// Two columns, so each getter below fills one row: its label in column 1 and its field in
		// column 2. The label must be created before the field.
		groupAppLayout.numColumns = 2;
		appGroup.setLayout(groupAppLayout);

		GridData groupAppData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
		// Spans both columns of the parent's GridLayout.
		groupAppData.horizontalSpan = 2;
		appGroup.setLayoutData(groupAppData);

		return appGroup;
	}

	/*
	 * This method creates CTabFolder where Package, Language and Documentation
	 * tabs are created
	 * 
	 * @param SWTComposite Composite
	 * @return CTabFolder
	 */
	public CTabFolder getTabFolder(Composite composite) {
		final CTabFolder tabFolder = new CTabFolder(composite, SWT.BORDER);

		Color backgroundColor = composite.getBackground();
		// Three identical colours give a flat selected-tab background that matches the composite.
		// The percents array must have one entry fewer than the colours array.
		tabFolder.setSelectionBackground(new Color[] { backgroundColor,
				backgroundColor, backgroundColor }, new int[] { 50, 100 }, true);

		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.horizontalSpan = 2;
		tabFolder.setLayoutData(data);

		return tabFolder;
	}

	/*
	 * This method creates Documentation Group
	 * 
	 * @param SWTComposite Composite
	 * @return Group
	 */
	public Group getDocumentationGroup(Composite composite) {
		final Group docGroup = new Group(composite, SWT.NONE);

		GridLayout groupDocLayout = new GridLayout();
		groupDocLayout.numColumns = 1;
		docGroup.setLayout(groupDocLayout);

		docGroup.setText("Docu&mentation");

		GridData groupDocData = new GridData();
		groupDocData.horizontalSpan = 2;
		docGroup.setLayoutData(groupDocData);

		return docGroup;
	}

	/*
	 * This method creates Application Name TextBox
	 * 
	 * @param Application Group
	 * @return Text
	 */
	public Text getApplicationName(Group aGroup) {
		Label name = new Label(aGroup, SWT.NONE);
		name.setText("&Application name:");

		Text appName = new Text(aGroup, SWT.BORDER | SWT.SINGLE);
		appName.setToolTipText("Application Name uniquely identifies a Application.");
		appName.setLayoutData(getGridData(200));
		// Input is capped at 30 characters.
		appName.setTextLimit(30);

		return appName;
	}

	/*
	 * This method creates a read-only Application Name TextBox
	 * 
	 * @param Application Group
	 * @return Text
	 */
	public Text getApplicationNameAsLabel(Group aGroup) {
		Label name = new Label(aGroup, SWT.NONE);
		// Has no mnemonic because the field is read-only.
		name.setText("Application name:");

		Text appName = new Text(aGroup, SWT.BORDER | SWT.READ_ONLY | SWT.SINGLE);
		appName.setLayoutData(getGridData(200));
		appName.setTextLimit(30);

		return appName;
	}

	/*
	 * This method creates Application Description TextBox
	 * 
	 * @param Application Group
	 * @return Text
	 */
	public Text getApplicationDescription(Group aGroup) {
		Label description = new Label(aGroup, SWT.NONE);
		description.setText("De&scription:");

		Text appDesc = new Text(aGroup, SWT.BORDER | SWT.SINGLE);
		appDesc.setToolTipText("Short description of the Application.");
		appDesc.setLayoutData(getGridData(200));
		appDesc.setTextLimit(50);

		return appDesc;
	}

	/*
	 * This method creates Release Combo
	 * 
	 * @param Application Group
	 * @return Combo
	 */
	public Combo getRelease(Group aGroup) {
		Label release = new Label(aGroup, SWT.NONE);
		release.setText("&Release:");

		// DROP_DOWN lets the user type a value that is not in the list, up to the text limit of 20
		// characters.
		Combo appRelease = new Combo(aGroup, SWT.BORDER | SWT.DROP_DOWN);
		appRelease.setToolTipText("Specifies the Release for this Application.");
		appRelease.setLayoutData(getGridData(100));
		appRelease.setTextLimit(20);
		appRelease.setVisibleItemCount(COMBO_VISIBLE_ITEMS);

		return appRelease;
	}

	/*
	 * This method creates Base Combo
	 * 
	 * @param Application Group
	 * @return Combo
	 */
	public Combo getBase(Group aGroup) {
		Label base = new Label(aGroup, SWT.NONE);
		base.setText("&Base:");

		Combo appBase = new Combo(aGroup, SWT.BORDER | SWT.DROP_DOWN);
		appBase.setToolTipText("Specifies the Base for this Application.");
		appBase.setLayoutData(getGridData(100));
		appBase.setTextLimit(30);
		appBase.setVisibleItemCount(COMBO_VISIBLE_ITEMS);

		return appBase;
	}

	/*
	 * This method creates RefModel Combo
	 * 
	 * @param Application Group
	 * @return Combo
	 */
	public Combo getRefModel(Group aGroup) {
		Label refModel = new Label(aGroup, SWT.NONE);
		refModel.setText("&InContext Reference Model:");

		Combo combo = new Combo(aGroup, SWT.BORDER | SWT.DROP_DOWN);
		combo.setToolTipText("Specifies the InContext Reference Model for this Application.");
		combo.setLayoutData(getGridData(200));
		combo.setTextLimit(60);
		combo.setVisibleItemCount(COMBO_VISIBLE_ITEMS);

		return combo;
	}

	/*
	 * This method creates UseSCM CheckBox
	 * 
	 * @param Application Group
	 * @return Button
	 */
	public Button getUseSCM(Group aGroup) {
		Button useSCM = new Button(aGroup, SWT.CHECK);
		useSCM.setToolTipText("Denotes whether SCM is applicable.");
		useSCM.setLayoutData(getGridData(200));
		useSCM.setText("U&se SCM");

		// The checkbox has no separate label, so it spans both columns. This layout data replaces
		// the one set just above.
		GridData gridData = new GridData();
		gridData.horizontalSpan = 2;
		useSCM.setLayoutData(gridData);

		return useSCM;

	}

	/*
	 * This method creates Package Table where package for the application will
	 * be added/deleted/updated
	 * 
	 * @param Tabfolder
	 * @return Table
	 */
	public Table getPackages(Composite tabFolder) {
		Table packages = new Table(tabFolder, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL | SWT.FULL_SELECTION);
		packages.setToolTipText("Packages for this Application.");
		packages.setLinesVisible(true);
		packages.setHeaderVisible(true);

		// Arguments: no horizontal or vertical alignment, no horizontal grab, vertical grab. The
		// hints fix the preferred size at 200 by 200 pixels.
		GridData gridData = new GridData(SWT.NONE, SWT.NONE, false, true);
		gridData.widthHint = 200;
		gridData.heightHint = 200;
		packages.setLayoutData(gridData);

		return packages;
	}

	/*
	 * This method creates Language Table where language for the application
	 * will be added/deleted/updated
	 * 
	 * @param TabFolder
	 * @return Table
	 */
	public Table getLanguages(Composite tabFolder) {
		Table languages = new Table(tabFolder, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL | SWT.FULL_SELECTION);
		languages.setToolTipText("Languages for this Application.");
		languages.setLinesVisible(true);
		languages.setHeaderVisible(true);

		GridData gridData = new GridData(SWT.NONE, SWT.NONE, false,	true);
		gridData.widthHint = 200;
		gridData.heightHint = 200;
		languages.setLayoutData(gridData);

		return languages;
	}

	/*
	 * This method creates Documentation Text field
	 * 
	 * @param TabFolder
	 * @return Text
	 */
	public Text getDocumentation(Composite tabFolder) {
		Text fullText = new Text(tabFolder, SWT.MULTI | SWT.WRAP| SWT.V_SCROLL | SWT.BORDER | SWT.H_SCROLL);
		fullText.setToolTipText("Detailed description of the application.");

		GridData gridDocData = new GridData();
		gridDocData.widthHint = 300;
		gridDocData.heightHint = 200;
		fullText.setLayoutData(gridDocData);

		return fullText;
	}

	private GridData getGridData(int size) {
		// A fresh GridData is built on each call, so no two controls share one.
		gridData = new GridData();
		gridData.widthHint = size;
		return gridData;
	}
}
