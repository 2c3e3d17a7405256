/*
 * Builds the Report editor page: a LayoutSection lists the report's layouts, and a Format section
 * holds widgets that edit the selected Layout. addParts creates both sections, runs initPage,
 * selects the first tree row if there is one and loads it through setLayoutDetailData. The widget
 * listeners write into mSelectedLayout when isAllowedToModifyTDE is true and otherwise call
 * initPage to reload the widgets. setLayoutDetailData and initPage switch modify listeners off
 * while they fill the widgets and back on afterwards.
 */
package com.branerix.ln.studio.apps.ui.multipage.report;

import com.branerix.ln.studio.apps.ui.multipage.AbstractComponentFormPage;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Report;
import com.branerix.ln.studio.common.core.model.tde.concrete.Layout;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Layout page.<br>
 *
 */
public class LayoutPage extends AbstractComponentFormPage {
	private static final String TITLE = "Report";
	/**
	 * Field initializers run after the super constructor, so this casts the TDE the superclass
	 * already holds.
	 */
	private DR_Report tdeReport = (DR_Report)super.getTDE();
	private LayoutSection layoutSection;
	private Section formatSection;
	/**
	 * Scratch objects: each create method assigns a new GridData here before setting it on its
	 * widget.
	 */
	private GridLayout layout;
	private GridData gd;    

	private Text txtExtraLines;
	private Text txtColumns;
	private Text txtRows;
	private CCombo cmbLineFont;
	private CCombo cmbPosColumns;
	private Button chkNewPage;

	/**
	 * Layout that the Format widgets show and edit; setLayoutDetailData sets it and every listener
	 * writes into it.
	 */
	private Layout mSelectedLayout;
	
	public LayoutPage(FormEditor editor, String id, String title) {
		super(editor, id, title);
	}
	
	@Override
	protected void addParts(Composite parent, IManagedForm managedForm) {
		super.form = managedForm.getForm();
		toolkit = managedForm.getToolkit();
		form.setText(TITLE);
		// The order matters: the layout section must exist before initPage reads its tree, and the
		// format widgets must exist before setLayoutDetailData writes into them.
		createLayoutSection(form.getBody());
		createFormatSection(form.getBody());
		initPage();
		Tree tree = getLayoutSection().getLayoutTable();
		// An empty tree leaves mSelectedLayout null, which the extra-lines focus listener checks
		// for.
		if(tree.getItemCount() > 0) {
	        // The first row is both selected and loaded, so the Format section shows a layout
	        // whenever the tree has rows.
	        mSelectedLayout = (Layout)tree.getItem(0).getData();
			TreeItem firstItem = tree.getItem(0);
			TreeItem[] items = {firstItem};
			tree.setSelection(items);
			setLayoutDetailData(mSelectedLayout);
		}
		layoutSection.setProblemMarkers(getEditor().getProblems());
	}

	private void initPage() {
		setEnabledModifyListeners(false);
		if(layoutSection != null) {
			Tree tree = layoutSection.getLayoutTable();
			// Only the first selected row drives the widgets; with no selection they keep their
			// current values.
			if(tree.getSelection().length > 0) {
				TreeItem treeItem = tree.getSelection()[0];
				setLayoutDetailData((Layout)treeItem.getData());
			}
    		layoutSection.Refresh();
		}
		setEnabledModifyListeners(true);
	}
	
	/**
	 * Loads the Format section data for selected layout.
	 * 
	 * @param aLayout
	 */
	public void setLayoutDetailData(Layout aLayout) {
		
		// Listeners are off so that setting the widget values below does not fire them.
		setEnabledModifyListeners(false);
		mSelectedLayout = aLayout;
		cmbLineFont.setText(mSelectedLayout.getLineFontName());
		txtExtraLines.setText(mSelectedLayout.getExtraNeed());
		cmbPosColumns.setText(mSelectedLayout.getPositioningColumnsName());
		chkNewPage.setSelection(mSelectedLayout.isNewPageSet());
		txtColumns.setText(mSelectedLayout.getColumns());
		txtRows.setText(mSelectedLayout.getRows());
		
		// The line-font check below sets this combo's enabled state again, so its result is the
		// one that remains.
		if(tdeReport.isReportFontFixedFont()) {
			cmbLineFont.setEnabled(false);
		} 
		else {
			cmbLineFont.setEnabled(true);
		}
		
		if(tdeReport.isLineFontAvailable()) { 
			setLineFont(true);
		} 
		else {
			setLineFont(false);
		}
		
		// Header and Footer layouts, matched by type name ignoring case, get New Page and Extra
		// Need disabled; every other type gets both enabled.
		if(mSelectedLayout.getLayoutTypeName().equalsIgnoreCase("Footer") || 
				mSelectedLayout.getLayoutTypeName().equalsIgnoreCase("Header")) {
			setNewPageEnabled(false);
			setExtraLinesEnabled(false);
		} 
		else {
			setNewPageEnabled(true);
			setExtraLinesEnabled(true);
		}
		
		setEnabledModifyListeners(true);
	}
	
	private void createLayoutSection(Composite aComposite) {
		layoutSection = new LayoutSection(aComposite, tdeReport, this);
	}
	
	private void createFormatSection(Composite aComposite) {
		
		formatSection = toolkit.createSection(aComposite, ExpandableComposite.TITLE_BAR | ExpandableComposite.TWISTIE | ExpandableComposite.EXPANDED);
		gd = new GridData(SWT.FILL, SWT.FILL, false, true);
		formatSection.setLayoutData(gd);
		formatSection.setText("Format");
		formatSection.setClient(getFormatSection(formatSection));
	}
	
	private Composite getFormatSection(Section section) {
		
		final Composite sectionClient = toolkit.createComposite(section);
		layout = new GridLayout();
		// Rows such as Number of Columns put a label in the first column and the widget across the
		// other two; the New Page checkbox spans all three.
		layout.numColumns = 3;
		sectionClient.setLayout(layout);
		
		createLineFont(sectionClient);
		createExtraLines(sectionClient);
		createPosColumns(sectionClient);
		createNewPage(sectionClient);
		createColumns(sectionClient);
		createRows(sectionClient);
		section.setClient(sectionClient);
		// FormToolkit draws a text-style border around a widget with this key when paintBordersFor
		// runs.
		cmbLineFont.setData("FormWidgetFactory.drawBorder","textBorder");
		toolkit.paintBordersFor(sectionClient);
		
		return sectionClient;
	}
	
	/**
	 * Method to Create Combobox to display list of all different fonts available.
	 * @param aComposite Composite passed in from Create Method
	 */
	private void createLineFont(Composite aComposite){
		
		cmbLineFont = super.createComboBox(aComposite, "Different Font:", FourglstudioEnums.ComboBoxType.FontSize, 8);
		cmbLineFont.addSelectionListener(new SelectionAdapter()	{
			public void widgetSelected(SelectionEvent e) {
				// When the TDE may not be modified, initPage reloads the widgets from the layout
				// selected in the tree, which undoes the user's choice.
				if (isAllowedToModifyTDE()) {
					// The layout converts the shown font name back to its stored value.
					mSelectedLayout.setLineFont(mSelectedLayout.getLineFontName(cmbLineFont.getText()));
				}
				else
					initPage();
			}
		});
		
		gd = new GridData(SWT.FILL, SWT.FILL, true, false);		
		gd.horizontalSpan = 2;
		cmbLineFont.setLayoutData(gd);
		// Initial state only; setLayoutDetailData sets it again for each layout shown.
		cmbLineFont.setEnabled(tdeReport.isLineFontAvailable());
	}
	
	/**
	 * Enable and disable the Line Font combo box.
	 * @param aStatus
	 */
	public void setLineFont(boolean aStatus) {
		cmbLineFont.setEnabled(aStatus);
	}

	/**
	 * Method to create Extra Lines display.
	 * @param aComposite Composite passed in from Create Method
	 */

	private void createExtraLines(Composite aComposite){
		
		txtExtraLines = super.createTextBox(aComposite, "Extra Need:", IFourglStudioDomain.REPORT_EXTRA_LINES );
		txtExtraLines.addFocusListener(addExtralinesFocusListener());
		gd = new GridData(SWT.FILL, SWT.NONE, true, false);			
		gd.horizontalSpan = 2;
		txtExtraLines.setLayoutData(gd);		
	}
	
	public void setExtraLinesEnabled(boolean aStatus) {
		txtExtraLines.setEnabled(aStatus);
	}

	public void setExtraLines(String aValue) {
		txtExtraLines.setText(aValue);
	}

	/**
	 * Method to Create Combobox to display list of all Positioning columns available.
	 * 
	 * @param aComposite Composite passed in from Create Method
	 */	
	private void createPosColumns(Composite aComposite){
		
		cmbPosColumns = super.createComboBox(aComposite, "Multi Columns:", FourglstudioEnums.ComboBoxType.MultiColumns, 8);
		cmbPosColumns.addSelectionListener(new SelectionAdapter()	{
			public void widgetSelected(SelectionEvent e) {
				if (isAllowedToModifyTDE()) {		
					// The report, not the layout, maps the combo text to a positioning-columns
					// value.
					mSelectedLayout.setPositioningColumns(tdeReport.getReportLayoutPositioningColumns(cmbPosColumns.getText()));
				}
				else 
					initPage();
			}
		});
		
		gd = new GridData(SWT.FILL, SWT.FILL, true, false);		
		gd.horizontalSpan = 2;
		cmbPosColumns.setLayoutData(gd);
	}

	/**
	 * Method to create the check box for 'New Page'.  TDE updated when this check box is changed.
	 * 
	 * @param aComposite Composite passed in from Create Method
	 */	
	private void createNewPage(Composite aComposite){

		chkNewPage = super.createCheckBox(aComposite, "New Page");
		chkNewPage.addSelectionListener(new SelectionAdapter()
		{
		public void widgetSelected(SelectionEvent e) {			
				if (isAllowedToModifyTDE()) {
					// Stores the checkbox state directly on the selected layout.
					mSelectedLayout.setNewPage(chkNewPage.getSelection());
				}
				else 
					initPage();
			}
		});

		gd = new GridData();
		gd.horizontalSpan = 3;		
		chkNewPage.setLayoutData(gd);
	}
	
	/**
	 * Enables/Disables the 'New Page' check box on page.
	 * @param aStatus
	 */
	public void setNewPageEnabled(boolean aStatus) {
		
		chkNewPage.setEnabled(aStatus);
	}

	/**
	 * Selects/De-selects the 'New Page' check box on page.
	 * @param aStatus
	 */
	public void isNewPageEnabled(boolean aStatus) {
		
		// Changes only the checked state; setNewPageEnabled controls whether the box can be used.
		chkNewPage.setSelection(aStatus);
	}
	
	/**
	 * Method to Create Columns Display.
	 * 
	 * @param aComposite Composite passed in from Create Method
	 */

	private void createColumns(Composite aComposite){
		
		super.createLabel(aComposite, "Number of Columns:");
		// A read-only display with no listener, filled from the layout's getColumns in
		// setLayoutDetailData.
		txtColumns = toolkit.createText(aComposite, null, SWT.SINGLE | SWT.READ_ONLY);  		
		gd = new GridData(SWT.FILL, SWT.NONE, true, false);			
		gd.horizontalSpan = 2;
		txtColumns.setLayoutData(gd);	
		txtColumns.setEditable(false);
	}
	
	/**
	 * Method to Create Rows Display.
	 * @param aComposite Composite passed in from Create Method
	 */
	private void createRows(Composite aComposite){
		
		super.createLabel(aComposite, "Number of Rows:");
		// A read-only display filled from the layout's getRows in setLayoutDetailData.
		txtRows = toolkit.createText(aComposite, null, SWT.SINGLE | SWT.READ_ONLY);		
		gd = new GridData(SWT.FILL, SWT.NONE, true, false);			
		gd.horizontalSpan = 2;
		txtRows.setLayoutData(gd);	
		txtRows.setEditable(false);
	}		

	/**
	 * Extra Need is committed on focus loss rather than on each keystroke, so the text is checked
	 * only when the user leaves the field.
	 */
	private FocusListener addExtralinesFocusListener() {
		return new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				// Leaving the field unchanged is no edit.
				if (mSelectedLayout == null || txtExtraLines.getText().equals(mSelectedLayout.getExtraNeed()))
					return;
				// Empty or non-numeric text is not stored; the widgets are reloaded from the layout.
				if (isAllowedToModifyTDE()) {
					// '12' is stored as 12, '-1' parses and is stored as is, and ' 12' with a
					// space throws, which triggers the reload.
					try {
						mSelectedLayout.setExtraNeed(Integer.valueOf(txtExtraLines.getText()));	
					}
					catch (NumberFormatException ex) {
						initPage();
					}
				}
				else
					initPage();
			}
		};
	}

	@Override
	public void fileChanged() {
		// Only reloads the widgets; initPage already refreshes the layout section.
		initPage();
	}

	/**
	 * Refreshes the layout tree without reloading the Format widgets.
	 */
	public void refreshPage() {
		if(layoutSection != null) {
    		layoutSection.Refresh();
		}
	}
	
	public LayoutSection getLayoutSection() {
		return layoutSection;
	}

	public Section getFormatSection() {
		return formatSection;
	}

}
