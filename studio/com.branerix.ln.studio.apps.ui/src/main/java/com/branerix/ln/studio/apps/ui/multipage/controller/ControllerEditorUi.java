package com.branerix.ln.studio.apps.ui.multipage.controller;

import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntimeFactory;
import com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime;
import com.branerix.ln.studio.apps.core.validation.IValidateTDE;
import com.branerix.ln.studio.apps.core.validation.ValidateController;
import com.branerix.ln.studio.apps.ui.DFEInstaller;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.ShortKey;
import com.branerix.ln.studio.apps.ui.dialogs.BrowseLabelDialog;
import com.branerix.ln.studio.apps.ui.dialogs.BrowseTextFieldsDialog;
import com.branerix.ln.studio.apps.ui.dialogs.SelectChartDialog;
import com.branerix.ln.studio.apps.ui.dialogs.SelectReportDialog;
import com.branerix.ln.studio.apps.ui.multipage.AbstractComponentFormPage;
import com.branerix.ln.studio.apps.ui.multipage.BrowseKeyListener;
import com.branerix.ln.studio.apps.ui.multipage.IMovableGridItemListener;
import com.branerix.ln.studio.apps.ui.multipage.IMovableTreeItemListener;
import com.branerix.ln.studio.apps.ui.multipage.MovableItemGrid;
import com.branerix.ln.studio.apps.ui.multipage.MovableItemTree;
import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.core.CommonFunctions;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.FourglstudioEnums.ComboBoxType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.CommandType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.Direction;
import com.branerix.ln.studio.common.core.FourglstudioEnums.SessionCommand;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMLocalRegistry;
import com.branerix.ln.studio.common.core.model.tde.concrete.ChartGroup;
import com.branerix.ln.studio.common.core.model.tde.concrete.ChartRelation;
import com.branerix.ln.studio.common.core.model.tde.concrete.ControllerGraphRelationship;
import com.branerix.ln.studio.common.core.model.tde.concrete.ControllerReportRelationship;
import com.branerix.ln.studio.common.core.model.tde.concrete.ControllerTree;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormCommand;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;
import com.branerix.ln.studio.common.core.model.tde.concrete.ReportGroup;
import com.branerix.ln.studio.common.core.model.tde.concrete.ReportRelation;
import com.branerix.ln.studio.common.core.model.tde.concrete.StandardCommand;
import com.branerix.ln.studio.common.core.model.tde.concrete.TextField;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.dnd.DND;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.events.IHyperlinkListener;
import org.eclipse.ui.forms.widgets.FormText;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.forms.widgets.Section;
import org.w3c.dom.Document;

/**
 * Form page for a controller's user interface settings. Every edit is written straight into
 * tdeController. Each listener first asks isAllowedToModifyTDE and otherwise restores the widgets
 * from the TDE. The page also listens to the report and chart trees and to the text field grid.
 */
public class ControllerEditorUi extends AbstractComponentFormPage implements IMovableTreeItemListener, IMovableGridItemListener

{
	private ControllerEditor controllerEditor;
	private Section textSection;
	private GridLayout layout;
	private GridData gd;
	private TreeViewer treeReports;
	private TreeViewer treeCharts;
	private Text txtLabelName;
	private Button brwLabel;
	private Tree treeTextFields;
	private CCombo cmbCommandType;
	private CCombo cmbDefaultButton;
	private CCombo cmbWorkflowEnabled;
	private DR_Controller tdeController = (DR_Controller) super.getTDE();
	
	private MovableItemGrid migTextFields = new MovableItemGrid(true);

	private Hyperlink hplDFE;
	
	/**
	 * REPORTS and GRID_TEXTFIELDS share the origin value 1. They stay apart because the report
	 * tree calls the overloads that take an ISelection, while the text field grid calls the
	 * overloads that take a TreeItem array. Check every switch on origin before adding or
	 * renumbering a constant.
	 */
	private static final int REPORTS 				= 1;
	private static final int CHARTS 				= 3;
	private static final int GRID_TEXTFIELDS 		= 1;
	/**
	 * TEXTFIELD_* are column indexes of the text field grid. They must follow the order of the
	 * addColumn calls in createTextFields: Name, Description, Writable.
	 */
	private static final int TEXTFIELD_NAME 		= 0;
	private static final int TEXTFIELD_DESCRIPTION 	= 1;
	private static final int TEXTFIELD_WRITABLE 	= 2;

	private MovableItemTree mvReportsTree = new MovableItemTree();
	private MovableItemTree mvChartsTree = new MovableItemTree();
	
	private Button rdAlways;
	private Button rdNo;
	private Button rdRestart;
	private Button chkShowView;
	private Button chkWebtopEnabled;
	private Button chkCustomizationProhibited;
	private Hyperlink hplObjectLabelHyperLink;
	private FormText textFieldSectionMessage;
	private FormText textFormSectionMessage;
	
	public ControllerEditorUi(FormEditor editor, String id, String title) {
		super(editor, id, title);
		setControllerEditor((ControllerEditor) editor);
	}

	@Override
	protected void addParts(Composite aParent, final IManagedForm managedForm) {

		setForm(managedForm.getForm());
		// This runs before any section is created, because creating the sections already reads the
		// controller TDE.
		checkAndIfNeededReloadTDE();
		
		setToolkit(managedForm.getToolkit());

		form.setText("User Interface");

		// The creation order sets the vertical order of the sections. initPage and
		// setProblemMarkers must follow, because they fill and mark widgets created here.
		createFormSection(form.getBody());
		createDefaultButtonSection(form.getBody());
		createDynamicIndexSection(form.getBody());
		createWorkflowSection(form.getBody());
		createReportsSection(form.getBody());
		createChartsSection(form.getBody());
		createTextFieldsSection(form.getBody());

		initPage();
		setProblemMarkers(getEditor().getProblems());
	}

	/**
	 * Initializes the Master Editor page with TDE data.
	 * 
	 */
	private void initPage() {
		// Listeners stay off while widgets are filled from the TDE, so filling does not count as a
		// user edit. They must be turned back on at the end, on every path.
		setEnabledModifyListeners(false);

		// The command type must be set before the default button. setDefaultButtonControl refills
		// the button items for that type, and getDefaultButtonText reads the command type's
		// selection index.
		if(cmbCommandType != null) {
			cmbCommandType.setText(tdeController.getCommandType().getItemName());
			setDefaultButtonControl(cmbCommandType.getSelectionIndex());
		}
		
		if(cmbDefaultButton != null) {
			cmbDefaultButton.setText(getDefaultButtonText(cmbCommandType.getSelectionIndex()));
		}
		
		if(txtLabelName != null){
			txtLabelName.setText(tdeController.getObjectLabel());
		}

		if(cmbWorkflowEnabled != null) {
			cmbWorkflowEnabled.setText(tdeController.getWorkflowEnabled());
		}
		
		if(chkWebtopEnabled != null) {
			chkWebtopEnabled.setSelection(tdeController.getWebtopEnabled());
		}

		if(chkCustomizationProhibited != null) {
			chkCustomizationProhibited.setSelection(tdeController.Form.getCustProhibited());
		}

		if(chkShowView  != null){
			chkShowView.setSelection(tdeController.getShowView());
		}
		
		// rdNo stands for the whole index switching group. The three radio buttons and chkShowView
		// are always created together.
		if(rdNo != null) {
			setIndexSwitchingFields();
		}

		if(treeReports != null) {
			initReportRelationTree();
		}
		
		if(treeCharts != null){
			initChartRelationTree();
		}

		if(treeTextFields != null){
			addTextFields();
		}

		setEnabledModifyListeners(true);
	}
	
	/**
	 * Creates a Section-widget. On this widget Composites are placed
	 * 
	 * @param aComposite with information about layout data of the composite
	 */
	private void createFormSection(Composite aComposite) {
		Section section = toolkit.createSection(aComposite, Section.EXPANDED | Section.TITLE_BAR);

		gd = new GridData(GridData.FILL, GridData.FILL, true, true);
		section.setLayoutData(gd);

		section.setText("Form");
		// The section stays visible but is disabled when the editor rejects the 3GL script type or
		// the form is named "sessionnoform", ignoring case. Its widgets are still created, so
		// initPage can fill them.
		boolean active = ((ControllerEditor)getEditor()).isEnabledForThreeGLScriptType(tdeController) && 
				!(tdeController.Form.name.equalsIgnoreCase("sessionnoform"));
		section.setEnabled(active);
		section.setClient(getFormSection(section));
	}
	
	
	/**
	 * Creates a Section-widget. On this widget Composites are placed
	 * 
	 * @param aComposite with information about layout data of the composite
	 */
	private void createDefaultButtonSection(Composite aComposite) {
		Section section = toolkit.createSection(aComposite, Section.EXPANDED | Section.TITLE_BAR);

		gd = new GridData(GridData.FILL, GridData.FILL, true, true);
		section.setLayoutData(gd);

		section.setText("Default Button");
		boolean active = ((ControllerEditor)getEditor()).isEnabledForThreeGLScriptType(tdeController) && 
				!(tdeController.Form.name.equalsIgnoreCase("sessionnoform"));
		section.setEnabled(active);
		section.setClient(getDefaultButtonSection(section));
	}

	/**
	 * Creates a Section-widget. On this widget Composites are placed
	 * 
	 * @param aComposite with information about layout data of the composite
	 */
	private void createDynamicIndexSection(Composite aComposite) {
		Section section = toolkit.createSection(aComposite, Section.EXPANDED | Section.TITLE_BAR);

		gd = new GridData(GridData.FILL, GridData.FILL, true, true);
		section.setLayoutData(gd);

		section.setText("Dynamic Index Switching");
		boolean active = ((ControllerEditor)getEditor()).isEnabledForThreeGLScriptType(tdeController) && 
				!(tdeController.Form.name.equalsIgnoreCase("sessionnoform"));
		section.setEnabled(active);
		section.setClient(getDynamicIndexSection(section));
	}

	/**
	 * Creates a Section-widget. On this widget Composites are placed
	 * 
	 * @param aComposite with information about layout data of the composite
	 */
	private void createWorkflowSection(Composite aComposite) {
		Section section = toolkit.createSection(aComposite, Section.EXPANDED | Section.TITLE_BAR);

		gd = new GridData(GridData.FILL, GridData.FILL, true, true);
		section.setLayoutData(gd);

		// Unlike the other sections, the Workflow section is always enabled.
		section.setText("Workflow / Web UI");
		section.setClient(getWorkflowWebtopSection(section));
	}

	/**
	 * Creates a Section-widget. On this widget Composites are placed
	 * 
	 * @param aComposite with information about layout data of the composite
	 */
	private void createReportsSection(Composite aComposite) {
		// TWISTIE without EXPANDED makes the section start collapsed.
		Section section = toolkit.createSection(aComposite, Section.TITLE_BAR | Section.TWISTIE);

		gd = new GridData(GridData.FILL, GridData.FILL, true, true);
		section.setLayoutData(gd);

		section.setText("Reports");
		section.setEnabled(((ControllerEditor)getEditor()).isEnabledForThreeGLScriptType(tdeController) && 
				!(tdeController.Form.name.equalsIgnoreCase("sessionnoform")));
		section.setClient(getReportSection(section));
	}

	/**
	 * Creates a Section-widget. On this widget Composites are placed
	 * 
	 * @param aComposite with information about layout data of the composite
	 */
	private void createChartsSection(Composite aComposite) {
		Section section = toolkit.createSection(aComposite, Section.TITLE_BAR | Section.TWISTIE);

		gd = new GridData(GridData.FILL, GridData.FILL, true, true);
		section.setLayoutData(gd);

		section.setText("Charts");
		section.setEnabled(((ControllerEditor)getEditor()).isEnabledForThreeGLScriptType(tdeController) && 
				!(tdeController.Form.name.equalsIgnoreCase("sessionnoform")));
		section.setClient(getChartSection(section));
	}

	/**
	 * Creates a Section-widget. On this widget Composites are placed
	 * 
	 * @param aComposite with information about layout data of the composite
	 */
	private void createTextFieldsSection(Composite aComposite) {
		textSection = toolkit.createSection(aComposite, Section.TITLE_BAR | Section.TWISTIE);

		gd = new GridData(GridData.FILL, GridData.FILL, true, true);
		textSection.setLayoutData(gd);

		textSection.setText("Text Fields");
		textSection.setEnabled(((ControllerEditor)getEditor()).isEnabledForThreeGLScriptType(tdeController) && 
				!(tdeController.Form.name.equalsIgnoreCase("sessionnoform")));
		textSection.setClient(getTextFieldsSection(textSection));
	}

	/**
	 * Creates the internal layout that is necessary to display all the UI fields.
	 * 
	 * @param section The widget on which the internal layout is created on.
	 * @return sectionClient
	 */
	private Composite getFormSection(Section section) {
		Composite sectionClient = toolkit.createComposite(section);

		layout = new GridLayout();
		layout.numColumns = 3;
		sectionClient.setLayout(layout);

		textFormSectionMessage = super.createFormText(sectionClient);
		createForm(sectionClient);
		createLabel(sectionClient);
		createCustomizationProhibited(sectionClient);
		section.setClient(sectionClient);
		toolkit.paintBordersFor(sectionClient);
		return sectionClient;
	}

	/**
	 * Creates the internal layout that is necessary to display all the UI fields.
	 * 
	 * @param section The widget on which the internal layout is created on.
	 * @return sectionClient
	 */
	private Composite getDefaultButtonSection(Section section) {
		Composite sectionClient = toolkit.createComposite(section);

		layout = new GridLayout();
		layout.numColumns = 3;
		sectionClient.setLayout(layout);

		createCommandType(sectionClient);
		createDefaultButton(sectionClient);
		
		section.setClient(sectionClient);
		toolkit.paintBordersFor(sectionClient);
		return sectionClient;
	}

	
	
	/**
	 * Creates the internal layout that is necessary to display all the UI fields.
	 * 
	 * @param section The widget on which the internal layout is created on.
	 * @return sectionClient
	 */
	private Composite getDynamicIndexSection(Section section) {
		Composite sectionClient = toolkit.createComposite(section);

		layout = new GridLayout();
		layout.numColumns = 3;
		sectionClient.setLayout(layout);

		createIndexSwitching(sectionClient);
		createShowView(sectionClient);
		section.setClient(sectionClient);
		toolkit.paintBordersFor(sectionClient);
		return sectionClient;
	}

	/**
	 * Creates the internal layout that is necessary to display all the UI fields.
	 * 
	 * @param section The widget on which the internal layout is created on.
	 * @return sectionClient
	 */
	private Composite getWorkflowWebtopSection(Section section) {
		Composite sectionClient = toolkit.createComposite(section);

		layout = new GridLayout();
		layout.numColumns = 3;
		sectionClient.setLayout(layout);

		createWorkflowEnabled(sectionClient);
		createWebtopEnabled(sectionClient);
		
		section.setClient(sectionClient);
		toolkit.paintBordersFor(sectionClient);
		return sectionClient;
	}

	
	/**
	 * Creates the internal layout that is necessary to display all the UI fields.
	 * 
	 * @param section The widget on which the internal layout is created on.
	 * @return sectionClient
	 */
	private Composite getReportSection(Section section) {
		Composite sectionClient = toolkit.createComposite(section);

		layout = new GridLayout();
		layout.numColumns = 2;
		sectionClient.setLayout(layout);

		createReports(sectionClient);

		section.setClient(sectionClient);
		toolkit.paintBordersFor(sectionClient); 
		return sectionClient;
	}

	/**
	 * Creates the internal layout that is necessary to display all the UI fields.
	 * 
	 * @param section The widget on which the internal layout is created on.
	 * @return sectionClient
	 */
	private Composite getChartSection(Section section) {
		Composite sectionClient = toolkit.createComposite(section);

		layout = new GridLayout();
		layout.numColumns = 2;
		sectionClient.setLayout(layout);

		createCharts(sectionClient);

		section.setClient(sectionClient);
		toolkit.paintBordersFor(sectionClient); 
		return sectionClient;
	}

	
	/**
	 * Creates the internal layout that is necessary to display all the UI fields.
	 * 
	 * @param section The widget on which the internal layout is created on.
	 * @return sectionClient
	 */
	private Composite getTextFieldsSection(Section section) {
		Composite sectionClient = toolkit.createComposite(section);

		layout = new GridLayout();
		layout.numColumns = 2;
		sectionClient.setLayout(layout);

		textFieldSectionMessage = super.createFormText(sectionClient);
		createTextFields(sectionClient);
		section.setClient(sectionClient);
		
		// This FormToolkit key makes paintBordersFor draw a text border around the grid. It has to
		// be set before paintBordersFor is called.
		treeTextFields.setData("FormWidgetFactory.drawBorder", "textBorder");
		toolkit.paintBordersFor(sectionClient); 
		return sectionClient;
	}

	/**
	 * Creates the form widgets that are necessary to display all the UI fields.
	 * 
	 * @param aComposite with information about layout data of the composite
	 */
	private void createForm(Composite aComposite) {
		// When the repository supports form definitions, neither the link nor its label is
		// created, and hplDFE stays null.
		if (FourglStudioCapabilities.Capability.supportsFormDefinition.hasCapability(ProjectProperties.instance(tdeController.getTDEPropertiesFile().getProject()).getDevelopmentTimeRepositoryAddress())) {
			// No Dynamic Form Editor link when the repository supports form definitions
			return;
		}
		hplDFE = toolkit.createHyperlink(aComposite, "Edit/View Form:", 1);
		// Without a form name the link is still shown, but clicking it does nothing.
		if(tdeController.Form != null && !tdeController.Form.name.equals("")){
			hplDFE.addHyperlinkListener(getFormEditorHyperlinkListener());
		}
		
		Label dfeLabel = super.createLabel(aComposite, "Start Dynamic Form Editor");
		// The label spans two columns, so together with the link it fills the section's
		// three-column row.
		gd = new GridData(SWT.NONE, SWT.NONE, true, false);
		gd.horizontalSpan = 2;
		dfeLabel.setLayoutData(gd);
	}

	/**
	 * Creates the form widgets that are necessary to display all the UI fields.
	 * 
	 * @param aComposite with information about layout data of the composite
	 */
	private void createIndexSwitching(Composite aComposite) {
		createRadioNo(aComposite);
		createRadioRestart(aComposite);
		createRadioAlways(aComposite);
	}

	/**
	 * Creates the form widget that is necessary to display the UI checkbox.
	 * 
	 * @param aComposite with information about layout data of the composite
	 */
	private void createRadioNo(Composite aComposite) {
		rdNo =  super.createRadioButton(aComposite, "No");
		rdNo.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				// A radio group reports selection events for the button turned off as well as the
				// one turned on. The getSelection check keeps only the one turned on. The codes
				// "1", "2" and "3" match the cases in setIndexSwitchingFields.
				if (rdNo.getSelection()) {
					if(isAllowedToModifyTDE()) {
						tdeController.setDynamicIndexSwitching ("1");
						chkShowView.setEnabled (false);
					}
					else {
						// When the TDE may not be changed, initPage resets every widget from the
						// TDE, which undoes the click. The other listeners on this page follow the
						// same rule.
						initPage();
					}
				}
			}
		});
		gd = new GridData();
		gd.horizontalSpan = 2;
		rdNo.setLayoutData(gd);
	}

	
	/**
	 * Creates the form widget that is necessary to display the UI checkbox.
	 * 
	 * @param aComposite with information about layout data of the composite
	 */
	private void createRadioRestart(Composite aComposite) {
		rdRestart =  super.createRadioButton(aComposite, "Restart when View Fields differ");
		rdRestart.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				if (rdRestart.getSelection()) {
					if(isAllowedToModifyTDE()) {
						tdeController.setDynamicIndexSwitching ("2");
						chkShowView.setEnabled (true);
					}
					else {
						initPage();
					}
				}
			}
		});
		gd = new GridData();
		gd.horizontalSpan = 2;
		rdRestart.setLayoutData(gd);
	}

	
	/**
	 * Creates the form widget that is necessary to display the UI checkbox.
	 * 
	 * @param aComposite with information about layout data of the composite
	 */
	private void createRadioAlways(Composite aComposite) {
		rdAlways =  super.createRadioButton(aComposite, "Always restart");
		rdAlways.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				if (rdAlways.getSelection()) {
					if(isAllowedToModifyTDE()) {
						tdeController.setDynamicIndexSwitching ("3");
						chkShowView.setEnabled (true);
					}
					else {
						initPage();
					}
				}
			}
		});
		gd = new GridData();
		gd.horizontalSpan = 3;
		rdAlways.setLayoutData(gd);
	}

	/**
	 * Creates the form widget that  is necessary to display the UI checkbox.
	 * 
	 * @param aComposite with information about layout data of the composite
	 */
	private void createShowView(Composite aComposite) {
	    chkShowView = super.createCheckBox(aComposite, "Show name of Index");
        chkShowView.setSelection(tdeController.getShowView());
		chkShowView.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				if(isAllowedToModifyTDE()) {
					tdeController.setShowView(chkShowView.getSelection());
				}
				else {
					initPage();
				}
			}
		});

		// This must run after chkShowView exists, because setIndexSwitchingFields uses all three
		// radio buttons and chkShowView without null checks.
		setIndexSwitchingFields();
		gd = new GridData();
		gd.horizontalSpan = 4;
		chkShowView.setLayoutData(gd);
	}
	/**
	 * Creates the form widgets that are necessary to display all the UI fields.
	 * 
	 * @param aComposite with information about layout data of the composite
	 */
	private void createCommandType(Composite aComposite) {
		cmbCommandType = super.createComboBox(aComposite, "Command Type:", ComboBoxType.CommandType ,8);
		cmbCommandType.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				if(isAllowedToModifyTDE()) {
					// The items are refilled first and the TDE is written second.
					// setDefaultButtonTde stores whatever text the default button combo holds
					// after the refill.
					setDefaultButtonControl(cmbCommandType.getSelectionIndex ());
					setDefaultButtonTde(cmbCommandType.getSelectionIndex ());
				}
				else {
					initPage();
				}
			}
		});
		gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		gd.horizontalSpan = 2;
		cmbCommandType.setLayoutData(gd);
	}

	
	
	/**
	 * Creates the form widgets that are necessary to display all the UI fields.
	 * 
	 * @param aComposite with information about layout data of the composite
	 */
	private void createDefaultButton(Composite aComposite) {
		cmbDefaultButton = super.createComboBox(aComposite, "Default Button:", ComboBoxType.Dummy, 8);
		cmbDefaultButton.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				if(isAllowedToModifyTDE()) {
					setDefaultButtonTde(cmbCommandType.getSelectionIndex ());
				}
				else {
					initPage();
				}
			}
		});
		gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		gd.horizontalSpan = 2;
		cmbDefaultButton.setLayoutData(gd);
	}
	
	
	/**
	 * Creates the form widgets that are necessary to display all the UI fields.
	 * 
	 * @param aComposite with information about layout data of the composite
	 */
	private void createLabel(Composite aComposite) {
		hplObjectLabelHyperLink = toolkit.createHyperlink(aComposite, "Label of Object:", 1);
		
		txtLabelName = super.createTextBox(aComposite, null,IFourglStudioDomain.LABEL_CODE);
		txtLabelName.addFocusListener(new FocusListener() {
			
			@Override
			public void focusLost(FocusEvent e) {
				// A non-empty label is stored only when labelExists finds a description. That
				// check also validates and refreshes the markers, so an unknown label stays
				// visible but is not written. An empty label is stored as "" and its problems are
				// removed.
				if(txtLabelName.getText() != null && !txtLabelName.getText().isEmpty()) {
					if (labelExists()) {
						tdeController.setObjectLabel (txtLabelName.getText());
					} 
				} else {
					txtLabelName.setText("");
					tdeController.setObjectLabel (txtLabelName.getText());
					getEditor().getTdeValidationFactory().removeProblems(ProblemOrigin.LabelOfObject);
					setProblemMarkers(getEditor().getProblems());
				}
			}
			
			@Override
			public void focusGained(FocusEvent e) {
				
			}
		});
		
		hplObjectLabelHyperLink.addHyperlinkListener(getLabelHyperlinkListener());

		gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
		txtLabelName.setLayoutData(gd);

		brwLabel = toolkit.createButton(aComposite, "Browse...", SWT.PUSH);
		brwLabel.addSelectionListener(getBrowseLabelListener());
	}

	/**
	 * 
	 * @return listener
	 */
	private IHyperlinkListener getLabelHyperlinkListener() {
		IHyperlinkListener listener = new IHyperlinkListener() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				String sLabelCode = tdeController.getObjectLabel();
				// An empty label code opens no editor.
				if ((sLabelCode != null) && (sLabelCode.length() ==0) ) {
					return;
				}
				LNStudioCommonUIPlugin.getDefault().openComponentEditor(sLabelCode, ComponentFileType.Label.getItemType(), getProject(), false);
			}

			@Override
			public void linkEntered(HyperlinkEvent e) {	//Not in use
			}

			@Override
			public void linkExited(HyperlinkEvent e) {	//Not in use
			}
		};
		return listener;
	}

	
	/**
	 * @return listener
	 */
	private SelectionListener getBrowseLabelListener() {
		SelectionListener listener = new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if(isAllowedToModifyTDE()) {
					openBrowseLabelDialog();
				}
			}
			public void widgetDefaultSelected(SelectionEvent e) { }
		};
		return listener;
	}

	/**
	 * Creates the form widgets that are necessary to display all the UI fields.
	 * 
	 * @param aComposite with information about layout data of the composite
	 */
	private void createWorkflowEnabled(Composite aComposite) {
		cmbWorkflowEnabled = super.createComboBox(aComposite, "Workflow Enabled:", ComboBoxType.WorkflowEnabled, 8);
		cmbWorkflowEnabled.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				if(isAllowedToModifyTDE()) {
					tdeController.setWorkflowEnabled(cmbWorkflowEnabled.getText());
				}
				else {
					initPage();
				}
			}
		});
		gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		gd.horizontalSpan = 2;
		cmbWorkflowEnabled.setLayoutData(gd);
	}

	
	/**
	 * Creates the form widgets that are necessary to display all the UI fields.
	 * 
	 * @param aComposite with information about layout data of the composite
	 */
	private void createWebtopEnabled(Composite aComposite) {
		chkWebtopEnabled = super.createCheckBox(aComposite, "Web UI Enabled");
		chkWebtopEnabled.setSelection(tdeController.getWebtopEnabled());
		chkWebtopEnabled.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				if(isAllowedToModifyTDE()) {
					tdeController.setWebtopEnabled(chkWebtopEnabled.getSelection());
				}
				else {
					initPage();
				}
			}
		});
		gd = new GridData();
		gd.horizontalSpan = 3;
		chkWebtopEnabled.setLayoutData(gd);
	}
	
	
	
	/**
	 * Creates the form widgets that are necessary to display all the UI fields.
	 * 
	 * @param aComposite with information about layout data of the composite
	 */
	private void createCustomizationProhibited(Composite aComposite) {
		chkCustomizationProhibited = super.createCheckBox(aComposite, "Customization prohibited");
		chkCustomizationProhibited.setSelection(tdeController.getWebtopEnabled());
		chkCustomizationProhibited.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				if(isAllowedToModifyTDE()) {
					tdeController.Form.setCustProhibited (chkCustomizationProhibited.getSelection());
				}
				else {
					initPage();
				}
			}
		});
		gd = new GridData();
		gd.horizontalSpan = 3;
		chkCustomizationProhibited.setLayoutData(gd);
	}

	/**
	 * Open a popup with a list of Labels  
	 * 
	 */
	private void openBrowseLabelDialog() {
		BrowseLabelDialog brwLabelsDialog = new BrowseLabelDialog(getProject(), false);
		// The first two characters of the TDE name are passed as the package, so the name needs at
		// least two characters.
		String strPackage = getTDE().getName().substring(0, 2);
		brwLabelsDialog.setErpPackage(strPackage);
		brwLabelsDialog.setSearchPattern(txtLabelName.getText());
		brwLabelsDialog.setLabelContext(FourglstudioEnums.LabelContextType.description.getIndex ());
		if (brwLabelsDialog.open() == Window.OK) {
			List<String> selectedItem = brwLabelsDialog.getReturnObject();
			// Only the first selected label is used. It is validated immediately, so markers
			// reflect the new value.
			if(selectedItem != null) {
				{
					setPageDirty(true);
					txtLabelName.setText(selectedItem.get(0).toString());
					tdeController.setObjectLabel (txtLabelName.getText());
					getValidateController().validateLabelOfObject(txtLabelName.getText());
					setProblemMarkers(getEditor().getProblems());
				}
			}
		}
	}

	
	
	/**
	 * Creates the form widgets that are necessary to display all the UI fields.
	 * 
	 * @param aComposite with information about layout data of the composite
	 */
	private void createReports(Composite aComposite) {
		mvReportsTree.addMovableTreeItemListener(this);
		mvReportsTree.setOrigin(REPORTS);
		mvReportsTree.setToolkit(toolkit);
		mvReportsTree.createTree(aComposite, true, true);
		treeReports = mvReportsTree.getTreeMovableItems();
		
		// Create ContentProvider first then add to the TreeViewer
		ReportRelationContentProvider repCp = new ReportRelationContentProvider(aComposite, getEditor().getLabelDescriptionProvider(), treeReports);
		
		treeReports.setContentProvider(repCp);
		treeReports.setLabelProvider(new ReportRelationLabelProvider());
		treeReports.setInput(repCp.initialize());
		treeReports.setAutoExpandLevel(0);
		
		treeReports.addDoubleClickListener(new IDoubleClickListener() {
			@Override
			public void doubleClick(DoubleClickEvent event) {
				IStructuredSelection selection = (IStructuredSelection) event.getSelection();
				// Double-clicking a group expands or collapses it by one level. Double-clicking a
				// relation opens its report, but only when the code is non-empty.
				if(selection.getFirstElement() instanceof ReportGroup) {
    				ReportGroup element = (ReportGroup) selection.getFirstElement();
					if(treeReports.getExpandedState(element)){
						treeReports.collapseToLevel(element, 1);
					}else{
						treeReports.expandToLevel(element, 1);
					}
				} else if(selection.getFirstElement() instanceof ReportRelation) {
    				ReportRelation repRel = (ReportRelation) selection.getFirstElement();
					String sReportCode = repRel.getCode();
					if(sReportCode != null && sReportCode.length() > 0){
						LNStudioCommonUIPlugin.getDefault().openComponentEditor(sReportCode, ComponentFileType.Report.getItemType(), getProject(), false);
					}
				}
			}
		});
		
		Transfer[] transferOut = new Transfer[] { ReportTransfer.getInstance() };
		// Drag and drop both use ReportTransfer, so only report items can be dropped on this tree.
		treeReports.addDragSupport(DND.DROP_MOVE | DND.DROP_COPY, transferOut, new ReportRelationDragListener(treeReports, this));
		Transfer[] transferIn = new Transfer[] { ReportTransfer.getInstance() };
		treeReports.addDropSupport(DND.DROP_MOVE | DND.DROP_COPY, transferIn, new ReportTreeDropAdapter(treeReports));
		// This sets the input again and hands the tree's root to the TDE.
		initReportRelationTree();
		gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.verticalSpan = 3;
		treeReports.getTree().setLayoutData(gd);
	}


	/**
	 * 
	 * Move the currently selected report up a level. Items are
	 * moved from position 2 to position 1 etc., i.e. items move
	 * up the menu
	 * 
	 * 
	 * @param selection of an {@link Object} containing the currently
	 * 				 selected object.
	 *  
	 */
	private void reportMoveUp(ISelection selection) {
	
		ReportGroup reportGroup = null;
		ReportRelation reportRelation = null;
		ReportRelationContentProvider rpC = (ReportRelationContentProvider)treeReports.getContentProvider();
		Object obj = ((IStructuredSelection) selection).getFirstElement();
	
		if (obj != null && obj instanceof ReportGroup)  {
			reportGroup = (ReportGroup) obj;
			int grpPos = getReportGroupPosition(reportGroup);
			// Position 0 is already first. Removing and then inserting at pos-1 swaps the item
			// with its upper neighbour. For groups [A,B,C], moving C (position 2) gives [A,C,B].
			if (grpPos > 0 ) {
				rpC.getInvisibleRoot().removeChild(grpPos);
				rpC.getInvisibleRoot().addChild(grpPos-1, reportGroup);
			}
		} else if (obj != null & obj instanceof ReportRelation) {
			reportRelation = (ReportRelation)obj;
			reportGroup = (ReportGroup)reportRelation.getParent();
			int relPos = getReportRelationPosition(reportRelation);
			if (relPos > 0) {
				reportGroup.removeChild(relPos);
				reportGroup.addChild(relPos-1, reportRelation);
			}
		}
		
		// The tree is refreshed first, then the TDE list is rebuilt from the new order.
		treeReports.refresh();
		updateTdeReportRelationship();
		
	}


	/**
	 * 
	 * Move selected report item down a level. Items are moved from position 1
	 * to position 2 etc., i.e. items move further down the menu
	 * 
	 * @param selection of an {@link Object} containing the currently
	 * 				 selected object.
	 * 
	 */
	private void reportMoveDown(ISelection selection) {
	
		ReportGroup reportGroup = null;
		ReportRelation reportRelation = null;
		ReportRelationContentProvider rpC = (ReportRelationContentProvider)treeReports.getContentProvider();
		Object obj = ((IStructuredSelection) selection).getFirstElement();

	
		if (obj != null && obj instanceof ReportGroup)  {
			reportGroup = (ReportGroup) obj;
			int grpPos = getReportGroupPosition(reportGroup);
			// The last position cannot move further down.
			if (grpPos < rpC.getInvisibleRoot().getChildren().length-1) {
				rpC.getInvisibleRoot().removeChild(grpPos);
				rpC.getInvisibleRoot().addChild(grpPos+1, reportGroup);	
			}
		} else if (obj != null & obj instanceof ReportRelation){
			reportRelation = (ReportRelation)obj;
			int relPos = getReportRelationPosition(reportRelation);
			reportGroup = (ReportGroup)reportRelation.getParent();
			if (relPos < reportGroup.getChildren().length-1) {
				reportGroup.removeChild(relPos);
				reportGroup.addChild(relPos + 1, reportRelation);
			}
		}
	
		treeReports.refresh();
		updateTdeReportRelationship();
		
	}

	/**
	 * Update the TDE reports relationship with items currently in the tree.
	 * 
	 */
	public void updateTdeReportRelationship() {
		int j = 0;

		ReportRelationContentProvider rpC = (ReportRelationContentProvider)treeReports.getContentProvider();
		
		ControllerTree[] ctree = rpC.getInvisibleRoot().getChildren();
		// The relationship list is dropped and rebuilt from the tree on every change, so the tree
		// is the only source of order. Positions restart at 1 in each group. A group holding R1,
		// R2 and R3 yields positions "1", "2" and "3". Top-level nodes that are not groups are
		// skipped, and every child of a group is cast to ReportRelation.
		tdeController.ControllerReportRelationship = null;
		for(; j < ctree.length; j++) {
			if (ctree[j] instanceof ReportGroup) {
				ReportGroup repGrp = (ReportGroup)ctree[j];
				ControllerTree[] reportRels = repGrp.getChildren(); 
				for(int k = 0; k < reportRels.length; k++) {
					ReportRelation repRel = (ReportRelation)reportRels[k];
					ControllerReportRelationship ctRepRel = new ControllerReportRelationship();
					ctRepRel.setName(repRel.getCode());
					ctRepRel.setDescription(repRel.getDescription());
					ctRepRel.setGroup(repGrp.getGroup());
					ctRepRel.setToReport(repRel.getCode());
					ctRepRel.setPosition(String.valueOf(k+1));
					tdeController.addControllerReportRelationship(ctRepRel);
				}
			
			}
			
		}
		setPageDirty(true);
	}

	/**
	 * Update the TDE charts relationship with items currently in the tree.
	 * 
	 */
	public void updateTdeChartRelationship() {
		int j = 0;

		ChartRelationContentProvider gpC = (ChartRelationContentProvider) treeCharts.getContentProvider();

		ControllerTree[] ctree = gpC.getInvisibleRoot().getChildren();
		// Same rebuild as for reports: the list is cleared, then filled from the chart tree with
		// per-group positions starting at "1".
		tdeController.ControllerGraphRelationship = null;
		for (; j < ctree.length; j++) {
			if (ctree[j] instanceof ChartGroup) {
				ChartGroup crtGrp = (ChartGroup) ctree[j];
				ControllerTree[] chartRels = crtGrp.getChildren();
				for (int k = 0; k < chartRels.length; k++) {
					ChartRelation crtRel = (ChartRelation) chartRels[k];
					ControllerGraphRelationship ctChartRel = new ControllerGraphRelationship();
					ctChartRel.setName(crtRel.getCode());
					ctChartRel.setDescription(crtRel.getDescription());
					ctChartRel.setGroup(crtGrp.getGroup());
					ctChartRel.setToChart(crtRel.getCode());
					ctChartRel.setPosition(String.valueOf(k + 1));
					tdeController.addControllerGraphRelationship(ctChartRel);
				}

			}

		}
		setPageDirty(true);
	}
		
	/**
	 * Determine the position index of selected report group in the entire tree
	 * of reports
	 * 
	 * @param selectedReportGroup of an type of {@link ReportGroup}
	 * @return int 
	 */
	private int getReportGroupPosition(ReportGroup selectedReportGroup) {
		ReportRelationContentProvider icp = (ReportRelationContentProvider)treeReports.getContentProvider();
		ControllerTree[] ctree = icp.getInvisibleRoot().getChildren();
		return selectedReportGroup.getGroupPosition(ctree, selectedReportGroup);
	}
	
	/**
	 * Determine the position index of selected report item in the entire tree
	 * @param selectedReportRelation of an {@link ReportRelation} type
	 * @return int
	 */
	private int getReportRelationPosition(ReportRelation selectedReportRelation) {
		ReportRelationContentProvider icp = (ReportRelationContentProvider)treeReports.getContentProvider();
		ControllerTree[] ctree = icp.getInvisibleRoot().getChildren();
		return selectedReportRelation.getReportRelationPosition(ctree, selectedReportRelation);
	}

	
	/**
	 * Creates the form widgets that are necessary to display all the UI fields.
	 * 
	 * @param aComposite with information about layout data of the composite
	 */
	private void createCharts(Composite aComposite) {
		mvChartsTree.addMovableTreeItemListener(this);
		mvChartsTree.setOrigin(CHARTS);
	    mvChartsTree.setToolkit(toolkit);
	    mvChartsTree.createTree(aComposite, true, true);
	    treeCharts = mvChartsTree.getTreeMovableItems();
	    
		// Create ContentProvider first then add to the TreeViewer
		ChartRelationContentProvider chartCp = new ChartRelationContentProvider();
		
		treeCharts.setContentProvider(chartCp);
		treeCharts.setLabelProvider(new ChartRelationLabelProvider());
		treeCharts.setInput(chartCp.initialize());
		treeCharts.setAutoExpandLevel(0);
		
		treeCharts.addDoubleClickListener(new IDoubleClickListener() {
			@Override
			public void doubleClick(DoubleClickEvent event) {
				IStructuredSelection selection = (IStructuredSelection) event.getSelection();
				if(selection.getFirstElement() instanceof ChartGroup) {
    				ChartGroup element = (ChartGroup) selection.getFirstElement();
					if(treeCharts.getExpandedState(element)){
						treeCharts.collapseToLevel(element, 1);
					}else{
						treeCharts.expandToLevel(element, 1);
					}
				} 
			}
		});
	    
	    Transfer[] transferOut = new Transfer[] { ChartTransfer.getInstance() };
	    treeCharts.addDragSupport(DND.DROP_MOVE | DND.DROP_COPY, transferOut, new ChartRelationDragListener(treeCharts, this));
	    Transfer[] transferIn = new Transfer[] { ChartTransfer.getInstance() };
	    treeCharts.addDropSupport(DND.DROP_MOVE | DND.DROP_COPY, transferIn,  new ChartTreeDropAdapter(treeCharts));
	    
		initChartRelationTree();
		gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.verticalSpan = 3;
		treeCharts.getTree().setLayoutData(gd);
	}
	
	
	/**
	 * Creates the form widgets that are necessary to display all the UI fields.
	 * 
	 * @param aComposite with information about layout data of the composite
	 */
	private void createTextFields(Composite aComposite) {
		
		migTextFields.addMovableGridItemListener(this);
		migTextFields.setOrigin(GRID_TEXTFIELDS);
		migTextFields.setToolkit(toolkit);
		migTextFields.createGrid(aComposite, true, true);
	    treeTextFields = migTextFields.getGridMovableItems();

	    // CopyPaste 
		new MenuItem(migTextFields.getContextMenu(), SWT.SEPARATOR);					    

		MenuItem contextMenuItemCopy = new MenuItem(migTextFields.getContextMenu(), SWT.PUSH);
		contextMenuItemCopy.setText("&Copy\tCtrl+C");
		contextMenuItemCopy.addSelectionListener(migTextFields.getCopySelectionListener());

		MenuItem contextMenuItemPaste = new MenuItem(migTextFields.getContextMenu(), SWT.PUSH);
		contextMenuItemPaste.setText("&Paste\tCtrl+V");
		contextMenuItemPaste.addSelectionListener(migTextFields.getPasteSelectionListener());
	    
	    
	    gd = new GridData(SWT.FILL, SWT.FILL, true, true);
	    gd.verticalSpan = 3;
	    treeTextFields.setLayoutData(gd);

	    migTextFields.addColumn("Name", 2, 100, SWT.NONE, IFourglStudioDomain.TEXT_FIELD); 
	    migTextFields.addColumn("Description", 2, 180, SWT.READ_ONLY, null );
	    migTextFields.addColumn("Writable", 3, 60, SWT.NONE, null);
	    
	    
	 } 


	private DR_Controller loadControllerTextFieldData(String data) {
		
		DR_Controller lController = new DR_Controller();
		
		Document xmlDoc = lController.getXmlDocumentFromString (data);
			
		try {
			lController.load(xmlDoc);
		} catch (Exception e) {
			IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.internal.ui", IStatus.ERROR, "Unable to retrieve TDE from Clipboard ", e);
			FourglstudioUiPlugin.log(status);
		}
		return lController; 
	}


	/**
	 * Creates a DR_Controller using data from the source TreeItem
	 */
	private  DR_Controller getSourceControllerData() {
		
		DR_Controller lSourceController = new DR_Controller();
		
		try {
			lSourceController.load(tdeController.getTDEPropertiesFile());
		} catch (CoreException e) {
			IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.internal.ui", IStatus.ERROR, "Copy action: unable to load TDE from TDE PropertiesFile", e);
			FourglstudioUiPlugin.log(status);
		}
		
		TreeItem[] selectedItem = treeTextFields.getSelection();
		
		// The copy is built from the saved controller file, with its text fields replaced by only
		// the selected grid rows. If loading fails, the error is logged and the selected text
		// fields are still returned.
		lSourceController.TextField = new ArrayList<TextField>(0);

		for (int i=0; i<selectedItem.length;i++) {
			final TextField tfc = (TextField) selectedItem[i].getData();
			lSourceController.TextField.add(tfc);
		}
		return lSourceController;
	}

	/**
	 * Fills the text fields grid with the text fields of the TDE.
	 */
	private void addTextFields() {
		
		if(textSection != null) {
			textSection.setFocus();
		}
		
		// Checkboxes are disposed before the rows are removed, and the grid is rebuilt from the
		// TDE list. After this, row i shows list entry i.
		migTextFields.disposeAllCheckboxes();
		treeTextFields.removeAll();

		List<TextField> tdeTextFields = tdeController.getTextFields();
		if(tdeTextFields != null) {
			for(Iterator<TextField> iterator = tdeTextFields.listIterator();iterator.hasNext();) {
				TextField textField = iterator.next();
				TreeItem row = new TreeItem(treeTextFields, SWT.NONE);
				row.setText(TEXTFIELD_NAME, textField.getName().trim());
				row.setText(TEXTFIELD_DESCRIPTION, textField.getDescription().trim());
				// getItemCount()-1 is the row just created. Its static checkbox is ticked only
				// when writable equals "true", ignoring case.
				migTextFields.addStaticControl(row, treeTextFields.getItemCount()-1, TEXTFIELD_WRITABLE);
				Boolean active = textField.getWritable().equalsIgnoreCase("true");
				migTextFields.getStaticCheckBox().setSelection(active); 
				row.setData(textField);
			}
		}
	}

	/**
	 * Sets the editor this page belongs to.
	 * 
	 * @param controllerEditor 
	 */
	private void setControllerEditor(ControllerEditor controllerEditor) {
		this.controllerEditor = controllerEditor;
	}

	/**
	 * Enables and fills the combobox "cmbDefaultButton" for the given command type.
	 * 
	 * @param i index of the selected command type
	 */
	private void setDefaultButtonControl(int i){
		
		// i indexes CommandType.values(), so the command type combo must list its items in enum
		// order. An index outside that range, such as -1 when nothing is selected, throws
		// ArrayIndexOutOfBoundsException.
		switch (CommandType.values()[i]) {
	    case Form: 
	    	cmbDefaultButton.setEnabled(true);
	    	cmbDefaultButton.removeAll();
	    	setFormCommandItems();
	    	break;
	    case Not:
	    	cmbDefaultButton.setText("");
	    	cmbDefaultButton.setEnabled(false);
	 	    break;
	    case Standard: 
	    	cmbDefaultButton.removeAll();
	    	cmbDefaultButton.setEnabled(true);
	    	setStandardCommandItems();
	    	break;
	   default : 
	 }
	}

	/**
	 * Stores the selected default button in the TDE for the given command type.
	 * 
	 * @param i index of the selected command type
	 */
	private void setDefaultButtonTde(int i) {
		switch (FourglstudioEnums.CommandType.values()[i]) {
	    case Form: 
			// Each kind of default command sets its own value and always resets the other kind
			// with (true, ""). "Not" resets both.
			tdeController.setDefaultFormCommand (false, cmbDefaultButton.getText ());
			tdeController.setDefaultStandardCommand (true, "") ;
	    	break;
	    case Not:
			tdeController.setDefaultFormCommand (true, "") ;
			tdeController.setDefaultStandardCommand (true, "");
	 	    break;
	   case Standard: 
			tdeController.setDefaultStandardCommand (false, cmbDefaultButton.getText ());
			tdeController.setDefaultFormCommand (true, "");
	    	break;
	  default : 
	 }
	}

	
	/**
	 * Returns the text of the default button for the given command type.
	 * 
	 * @param i index of the selected command type
	 */
	private String getDefaultButtonText(int i){
		String btnText = "";
		
		switch (CommandType.values()[i]) {
	    case Form: 
	    	btnText = tdeController.getDefaultFormCommand().name;
	    	break;
	    case Standard:
	    	// The TDE name is the fallback. When the position maps to a session command, its item
	    	// name is shown instead, matching the items listed by setStandardCommandItems.
	    	btnText = tdeController.getDefaultStandardCommand().name;
	    	StandardCommand stdCommand = tdeController.getDefaultStandardCommand();
	    	SessionCommand sc = tdeController.getStandardCommand(stdCommand.position);
	    	if(sc != null){
	    		btnText = sc.getItemName();
	    	}
	    	break;
	   default : 
	}

		return btnText;
	}
	
	/**
	 * @return listener
	 */
	private IHyperlinkListener getFormEditorHyperlinkListener() {
		IHyperlinkListener listener = new IHyperlinkListener() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				try {

					DFEInstaller dfeInstaller = new DFEInstaller();
					dfeInstaller.install();

					// The steps run in a fixed order: install DFE, require a saved editor, require
					// a server-synchronized file, then start DFE. Any exception is only logged,
					// and no dialog is shown.
					if (controllerEditor.isDirty()) {
						MessageDialog
							.openWarning(
								PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
								"Open Dynamic Form Editor.",
								"The session has been changed.\nPlease save changes " +"before starting Dynamic Form Editor.");
						return;
					}

					ICMLocalRegistry lRegistry = CMFactory.createCMLocalRegistry(getProject());
					if (lRegistry.isDirty(getFile())) {
						MessageDialog
							.openWarning(
								PlatformUI
									.getWorkbench()
									.getActiveWorkbenchWindow()
									.getShell(),
								"Open Dynamic Form Editor.",
								"The session has not yet been synchronized with the server.\nBe sure to build the session before starting the Dynamic Form Editor.");
						return;
					}
					IAppsBseRuntime bseRuntime = AppsBseRuntimeFactory.createBseRuntime(getProject());
					IStatus status = bseRuntime.executeSessionDFE(controllerEditor, tdeController);
					if (!status.isOK() ) {
						LNStudioCommonUIPlugin.viewErrorMessageDialog("Unable to open Dynamic Form Editor", 
								"Probably Dynamic Form Editor has not been installed on Client system.", status);
					}
				} catch (Exception ex) {
					FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 
							0,"ControllerEditorUI: " + ex.getMessage(), ex));
				}
			}
			@Override
			public void linkEntered(HyperlinkEvent e) {	// not in use
			}
			@Override
			public void linkExited(HyperlinkEvent e) {	// not in use
		}};
		
		return listener;
	}

	
	
	/**
	 * Fills the default button combobox with the form commands of type Form that are not menu commands.
	 */
	private void setFormCommandItems(){
		List<FormCommand> commands = tdeController.getFormCommands();
		if(commands != null) {
			for(Iterator<FormCommand> iterator = commands.listIterator (); iterator.hasNext();) {
				FormCommand controllerCommand = iterator.next ();
				// Only named commands of type Form that are not activated by Menu can be the
				// default button.
				if (controllerCommand.name != null && !controllerCommand.name.equalsIgnoreCase ("") && 
						controllerCommand.type.equals(FourglstudioEnums.FormCommandType.Form.getItemIndex()) && 
						!controllerCommand.activationType.equals(FourglstudioEnums.FormCommandActivation.Menu.getItemIndex())) {
					cmbDefaultButton.add (controllerCommand.name);
				}
			}
		}
		
	}

	/**
	 * Fills the default button combobox with the active standard commands.
	 */
	private void setStandardCommandItems(){
		List<StandardCommand> stdCommands = tdeController.getActiveStandardCommands();
		if(stdCommands != null) {
			for(Iterator<StandardCommand> iterator = stdCommands.listIterator (); iterator.hasNext();) {
				StandardCommand cfc = iterator.next ();
				// Standard commands whose position has no session command are left out of the
				// list.
				SessionCommand sc = tdeController.getStandardCommand(cfc.position);
				if(sc != null){
					cmbDefaultButton.add(sc.getItemName());
				}
			}
		}
		
	}
	
	/**
	 * Initialize the report relationship tree using data retrieved from the TDE.
	 * 
	 */
	private void initReportRelationTree() {
		
		ReportRelationContentProvider reportsCp = (ReportRelationContentProvider)treeReports.getContentProvider();
		treeReports.setInput(reportsCp.initialize());
		tdeController.setReportRelationTree(reportsCp.getInvisibleRoot());
		treeReports.refresh();
 	}

	
	/**
	 * Initialize the chart relationship tree using data retrieved from the TDE.
	 * 
	 */
	private void initChartRelationTree() {

		ChartRelationContentProvider chartsCp = (ChartRelationContentProvider)treeCharts.getContentProvider();
		treeCharts.setInput(chartsCp.initialize());
		tdeController.setChartRelationTree(chartsCp.getInvisibleRoot());
		treeCharts.refresh();
	}


	
	/**
	 * 
	 * Move the currently selected chart up a level. Items are
	 * moved from position 2 to position 1 etc., i.e. items move
	 * up the menu
	 * 
	 * 
	 * @param selection of an {@link Object} containing the currently
	 * 				 selected object.
	 *  
	 */
	private void chartMoveUp(ISelection selection) {
	
		ChartGroup chartGroup = null;
		ChartRelation chartRelation = null;
		ChartRelationContentProvider rpC = (ChartRelationContentProvider) treeCharts.getContentProvider();
		Object obj = ((IStructuredSelection) selection).getFirstElement();

		if (obj != null && obj instanceof ChartGroup) {
			chartGroup = (ChartGroup) obj;
			int grpPos = getChartGroupPosition(chartGroup);
			if (grpPos > 0) {
				rpC.getInvisibleRoot().removeChild(grpPos);
				rpC.getInvisibleRoot().addChild(grpPos - 1, chartGroup);
			}
		} else if (obj != null & obj instanceof ChartRelation) {
			chartRelation = (ChartRelation) obj;
			chartGroup = (ChartGroup) chartRelation.getParent();
			int relPos = getChartRelationPosition(chartRelation);
			if (relPos > 0) {
				chartGroup.removeChild(relPos);
				chartGroup.addChild(relPos - 1, chartRelation);
			}
		}

		updateTdeChartRelationship(); 
		treeCharts.refresh();
	}


	/**
	 * 
	 * Move selected chart item down a level. Items are moved from position 1
	 * to position 2 etc., i.e. items move further down the menu
	 * 
	 * @param selection of an {@link Object} containing the currently
	 * 				 selected object.
	 * 
	 */
	private void chartMoveDown(ISelection selection) {
	
		ChartGroup chartGroup = null;
		ChartRelation chartRelation = null;
		ChartRelationContentProvider rpC = (ChartRelationContentProvider)treeCharts.getContentProvider();
		Object obj = ((IStructuredSelection) selection).getFirstElement();

		if (obj != null && obj instanceof ChartGroup)  {
			chartGroup = (ChartGroup) obj;
			int grpPos = getChartGroupPosition(chartGroup);
			if (grpPos < rpC.getInvisibleRoot().getChildren().length-1) {
				rpC.getInvisibleRoot().removeChild(grpPos);
				rpC.getInvisibleRoot().addChild(grpPos+1, chartGroup);	
			}
		} else if (obj != null & obj instanceof ChartRelation){
			chartRelation = (ChartRelation)obj;
			int relPos = getChartRelationPosition(chartRelation);
			chartGroup = (ChartGroup)chartRelation.getParent();
			if (relPos < chartGroup.getChildren().length-1) {
				chartGroup.removeChild(relPos);
				chartGroup.addChild(relPos + 1, chartRelation);
			}
		}

		updateTdeChartRelationship(); 
		treeCharts.refresh();
	}

	/**
	 * Determine the position index of selected chart group in the entire tree
	 * of charts
	 * 
	 * @param selectedChartGroup of an type of {@link ChartGroup}
	 * @return int 
	 */
	private int getChartGroupPosition(ChartGroup selectedChartGroup) {
		ChartRelationContentProvider icp = (ChartRelationContentProvider)treeCharts.getContentProvider();
		ControllerTree[] ctree = icp.getInvisibleRoot().getChildren();
		return selectedChartGroup.getGroupPosition(ctree, selectedChartGroup);
	}
	
	/**
	 * Determine the position index of selected chart item in the entire tree
	 * @param selectedChartRelation of an {@link ChartRelation} type
	 * @return int
	 */
	private int getChartRelationPosition(ChartRelation selectedChartRelation) {
		ChartRelationContentProvider icp = (ChartRelationContentProvider)treeCharts.getContentProvider();
		ControllerTree[] ctree = icp.getInvisibleRoot().getChildren();
		return selectedChartRelation.getChartRelationPosition(ctree, selectedChartRelation);
	}

		
	/**
	 * Add a report from the repository. This report is currently
	 * not selected i.e. is not currently included in the report 
	 * relationship tree in the controller tde. 
	 * 
	 */
	private void addReport() {
		
		SelectReportDialog addReportDialog = new SelectReportDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), tdeController);
		if (addReportDialog.open() == Window.OK) {
			String strReportGroup = addReportDialog.getReportGroup();
			ReportRelationContentProvider reportsCp = (ReportRelationContentProvider)treeReports.getContentProvider();
			ReportGroup rootNode = reportsCp.getInvisibleRoot();
			// Report nodes are labelled name plus description, while chart nodes use the name
			// only. updateTdeReportRelationship then renumbers every position from the tree.
			ReportRelation reportRel = new ReportRelation(addReportDialog.getReportName() + " " + addReportDialog.getReportDescription());
			reportRel.setCode(addReportDialog.getReportName());
			reportRel.setDescription(addReportDialog.getReportDescription());
			reportRel.setPosition("1");
			tdeController.addReportRelation(rootNode, reportRel, strReportGroup);
			treeReports.refresh();
			ControllerReportRelationship ctRepRel = new ControllerReportRelationship();
			ctRepRel.setName(reportRel.getName());
			ctRepRel.setDescription(reportRel.getDescription());
			ctRepRel.setGroup(strReportGroup);
			ctRepRel.setToReport(reportRel.getName());
			ctRepRel.setPosition("1");
			tdeController.addControllerReportRelationship(ctRepRel);
			updateTdeReportRelationship();
		}
	}
	
	
	/**
	 * Add a chart from the repository. This chart is currently
	 * not selected i.e. is not currently included in the chart 
	 * relationship tree in the controller tde. 
	 * 
	 */
	private void addChart() {
		
		SelectChartDialog addChartDialog = new SelectChartDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), tdeController);
		if (addChartDialog.open() == Window.OK) {
			String strChartGroup = addChartDialog.getChartGroup();
			ChartRelationContentProvider chartsCp = (ChartRelationContentProvider)treeCharts.getContentProvider();
			ChartGroup rootNode = chartsCp.getInvisibleRoot();
			ChartRelation chartRel = new ChartRelation(addChartDialog.getChartName());
			chartRel.setCode(addChartDialog.getChartName());
			chartRel.setDescription(addChartDialog.getChartDescription());
			chartRel.setPosition("1");
			tdeController.addChartRelation(rootNode, chartRel, strChartGroup);
			treeCharts.refresh();
			ControllerGraphRelationship ctChartRel = new ControllerGraphRelationship();
			ctChartRel.setName(chartRel.getName());
			ctChartRel.setDescription(chartRel.getDescription());
			ctChartRel.setGroup(strChartGroup);
			ctChartRel.setToChart(chartRel.getName());
			ctChartRel.setPosition("1");
			tdeController.addControllerGraphRelationship(ctChartRel);
			updateTdeChartRelationship();
		}
	}
	
	
	/**
	 * put an empty row in the text fields based
	 * for filling with an in-place editor. 
	 */
	private TreeItem addVirtualRow(){
		
		// An empty text array leaves every cell blank until the in-line editor fills the name.
		String [] rowText = new String [0];
		TreeItem row = new TreeItem(treeTextFields, SWT.NONE,treeTextFields.getItemCount());
		row.setText(rowText);
		
		TextField textField = new TextField();
		textField.setName ("");
		textField.setDescription ("");
		textField.setWritable ("false");
		
		// The new text field enters the TDE at once, with an empty name and writable "false".
		// itemEscaped or itemFocusLost removes it again if no name is entered.
		tdeController.addTextField (textField);
		treeTextFields.getItem(treeTextFields.getItemCount()-1).setData(textField);
		return row;
	}


	@Override
	public void itemSelected(int origin) {
		// Nothing to do on selection
	}

	/**
	 * Renumbers the position field of all text fields to match their order in the grid.
	 * 
	 */
	private void updateTextFieldsSequence() {
		if(treeTextFields != null) {
			for(int i=0; i< treeTextFields.getItemCount(); i++) {
				TextField txtField = (TextField) treeTextFields.getItem(i).getData();
				txtField.setPosition(String.valueOf(i + 1));
				// This writes by index, so it relies on the TDE list holding the text fields in
				// grid order with the same length. Callers rebuild or reorder the grid first and
				// renumber afterwards. For example, three rows get positions "1", "2" and "3".
				tdeController.TextField.set(i, txtField);
			}
		}

	}

	@Override
	public boolean itemCanAdd(int origin) {
		return true;
	}

	@Override
	public void itemAdd(int origin) {
		if(isAllowedToModifyTDE()) {
			switch (origin) {
			case GRID_TEXTFIELDS:
				addVirtualRow();
				// The added row is always the last one. The in-line editor opens on its Name
				// column.
				TreeItem trItem = treeTextFields.getItem(treeTextFields.getItemCount()-1);
				migTextFields.addInLineControl(trItem,treeTextFields.getItemCount()-1,TEXTFIELD_NAME);
				break;
			}
		}
		
	}

	@Override
	public void itemRemove(int origin, TreeItem[] item) {
		if(isAllowedToModifyTDE()) {
			// Now remove relevant TreeItem objects
			switch (origin) {
			case GRID_TEXTFIELDS:
				// Checkboxes are disposed before rows go away, and the grid is then rebuilt from
				// the TDE. This brings row indexes back in line with list indexes before
				// renumbering.
				migTextFields.disposeAllCheckboxes ();
				for(int i=0; i< item.length;i++){
					TreeItem treeItem = item[i];
					TextField txtField = (TextField) treeItem.getData();
					tdeController.TextField.remove(txtField);
					treeItem.dispose();
					treeTextFields.redraw();
				}
				addTextFields();
				updateTextFieldsSequence();

				// Check whether any problem mark are still needed
				IValidateTDE tdeValidationFactory = getEditor().getTdeValidationFactory();
				// Problem indexes refer to grid rows, which shift after a removal. If text field
				// problems exist, they are validated again from scratch.
				if(tdeValidationFactory.getProblems(ProblemOrigin.TextField).size() > 0) {
					eraseGridProblemMarkers();
					getValidateController().validateTextFields (tdeController.getTextFields());
					setProblemMarkers(getEditor().getProblems());
				}
				break;
			}
		}
	}

	@Override
	public void itemAdd(int origin, ISelection item) {
		if(isAllowedToModifyTDE()) {
			switch (origin) {
			case REPORTS:
				addReport();
				break;
			case CHARTS:
				addChart();
				break;
			}
		}
	}

	@Override
	public void itemMovedUp(int origin, ISelection item){
		if(isAllowedToModifyTDE()) {
			switch (origin) {
			case REPORTS:
				reportMoveUp(item);
				break;
			case CHARTS:
				chartMoveUp(item);
				break;
			}
		}
	}

	@Override
	public void itemMovedDown(int origin, ISelection item) {
		if(isAllowedToModifyTDE()) {
			switch (origin) {
			case REPORTS:
				reportMoveDown(item);
				break;
			case CHARTS:
				chartMoveDown(item);
				break;
			}
		}
	}

	@Override
	public void itemRemove(int origin, ISelection item){
		if(isAllowedToModifyTDE()) {
			switch (origin) {
	
			case REPORTS:
				Object repObj = ((IStructuredSelection) item).getFirstElement();
				// Only the first selected element is removed, whether it is a relation or a whole
				// group.
				if(repObj != null && repObj instanceof ReportRelation) {
					ReportRelation repRel = (ReportRelation)repObj;
					ReportGroup repGrp = (ReportGroup) repRel.getParent();
					repGrp.removeChild(repRel);
				}
				if(repObj != null && repObj instanceof ReportGroup) {
					ReportGroup repGrp = (ReportGroup)repObj;
					ReportGroup parentGrp = (ReportGroup) repGrp.getParent();
					parentGrp.removeChild(repGrp);
				}
				treeReports.refresh();
				updateTdeReportRelationship();
				break;

			case CHARTS:
				Object crtObj = ((IStructuredSelection) item).getFirstElement();
				if(crtObj != null && crtObj instanceof ChartRelation) {
					ChartRelation repRel = (ChartRelation)crtObj;
					ChartGroup repGrp = (ChartGroup) repRel.getParent();
					repGrp.removeChild(repRel);
				}
				if(crtObj != null && crtObj instanceof ChartGroup) {
					ChartGroup repGrp = (ChartGroup)crtObj;
					ChartGroup parentGrp = (ChartGroup) repGrp.getParent();
					parentGrp.removeChild(repGrp);
				}
				treeCharts.refresh();
				updateTdeChartRelationship();
				break;
	 
			}
		}
	}

	private boolean labelExists() {
		String labelDesc = getValidateController().validateLabelOfObject(txtLabelName.getText());
		setProblemMarkers(getEditor().getProblems());
		if(labelDesc != null && !labelDesc.equalsIgnoreCase("")) {
			return true;
		}
		return false;		
	}

	/**
	 * Selects the dynamic index switching radio buttons according to the value in the TDE.
	 * 
	 */
	private void setIndexSwitchingFields() {
	    // Enablement is set before selection. The per-value chkShowView setting below must win
	    // over the blanket enable of codes 1-3.
	    setIndexSwithingMode ();
		// Codes 0 and 1 both select "No". A value outside 0-3 leaves the radio buttons as they
		// are.
		int i = CommonFunctions.string2Int (tdeController.getDynamicIndexSwitchingCode());
		switch (i) {
			case 0 : rdNo.setSelection(true);
			rdRestart.setSelection(false);
			rdAlways.setSelection(false);
			chkShowView.setEnabled(false);
			break;
			case 1 : rdNo.setSelection(true);
			rdRestart.setSelection(false);
			rdAlways.setSelection(false);
			chkShowView.setEnabled(false);
			break;
			case 2 : rdNo.setSelection(false);
			rdRestart.setSelection(true);
			rdAlways.setSelection(false);
			chkShowView.setEnabled(true);
			break;
			case 3 : rdNo.setSelection(false);
			rdRestart.setSelection(false);
			rdAlways.setSelection(true);
			chkShowView.setEnabled(true);
			break;
		}
	}

	/**
	 * The active function of fields used for the purpose of changing the view name. 
	 * The fields are activated based on the given initial view value.
	 */
	public void setIndexSwithingMode() {
		 if(rdNo != null && rdRestart != null && rdAlways != null && chkShowView  != null) {
			// Integer.parseInt throws NumberFormatException unless the code is a plain integer
			// string.
			int i = Integer.parseInt (tdeController.getDynamicIndexSwitchingCode());
			switch (i) {
				// Code 0 disables the whole index switching group. Codes 1-3 enable every button,
				// and setIndexSwitchingFields then disables chkShowView again for code 1.
				case 0 : rdNo.setEnabled(false);
				rdRestart.setEnabled(false);
				rdAlways.setEnabled(false);
				chkShowView.setEnabled(false);
				break;
				case 1 : 
				case 2 :
				case 3 :
					rdNo.setEnabled(true);
				rdRestart.setEnabled(true);
				rdAlways.setEnabled(true);
				chkShowView.setEnabled(true);
				break;
			}
		}
	}


	@Override
	public boolean itemCanRemove(int origin, ISelection item) {
		return true;
	}

	@Override
	public void fileChanged() {

		// Markers are refreshed only once the form section has been built. initPage then refills
		// all widgets from the TDE.
		if(textFormSectionMessage != null) {
			setProblemMarkers(getEditor().getProblems());
		}
		
		initPage();
	}

	@Override
	public void afterInLineControlAdded(int origin, final int gridRow, final int gridColumn) {
		
		switch (origin) {
		case GRID_TEXTFIELDS:
			switch (gridColumn) {
		 		
				case TEXTFIELD_NAME: 
					
					final Text lText = migTextFields.getInLineTextBox();
					lText.addListener(SWT.KeyDown, 
							new BrowseKeyListener() {
						@Override
						public void handleBrowse() {
							List<String> selectedItem = openBrowseFextFieldsDialog(lText.getText());
							if( selectedItem != null){
								TreeItem treeItem;
								// A browse result fills the selected row, or a new row when none
								// is selected. Entry 0 of the result is the name and entry 1 the
								// description.
								if(treeTextFields.getSelection().length > 0) {
									treeItem = treeTextFields.getSelection()[0];
								} else {
									treeItem = addVirtualRow();
								}
								treeItem.setText(gridColumn, selectedItem.get(0).toString ());
								treeItem.setText(TEXTFIELD_DESCRIPTION, selectedItem.get(1).toString ());
								TextField txtField = (TextField) treeItem.getData();
								txtField.setName (treeItem.getText(gridColumn));
								txtField.setDescription(treeItem.getText(TEXTFIELD_DESCRIPTION));
								txtField.setWritable("false");
								// The browsed name is split at fixed offsets, so it needs at least
								// 9 characters. Characters 0-7 go to toTable and everything after
								// index 8 goes to toColumn. For example, "aaaaaaaa.bbb" gives
								// toTable "aaaaaaaa" and toColumn "bbb", and the character at
								// index 8 is dropped.
								txtField.toTable = txtField.name.substring(0, 8);
								txtField.toColumn = txtField.name.substring(9);
								// Remove any Problem for a previously selected field
								getEditor().getTdeValidationFactory().removeProblems(ProblemOrigin.TextField, gridRow);
								setProblemMarkers(getEditor().getProblems());
								Image image = null;
								treeItem.setImage (image);
								// The editor moves to the next cell before positions are
								// renumbered.
								migTextFields.selectNextCell (treeItem,gridColumn,gridRow);
								updateTextFieldsSequence();
							}
						}
					});
					break;
		 
			}
			break;
		}
	}

	/**
	 * 
	 * Creates a popup with a list of Text fields   
	 * @param searchPattern of type {@link String} 
	 * 
	 */
	private List<String> openBrowseFextFieldsDialog(String searchPattern) {
		List<String> selectedItem = null;

		BrowseTextFieldsDialog brwTextFieldsDialog = new BrowseTextFieldsDialog(getProject());
		String strPackage = getTDE().getName().substring(0, 2);
		brwTextFieldsDialog.setErpPackage(strPackage);
		brwTextFieldsDialog.setSearchPattern(searchPattern);
		if (brwTextFieldsDialog.open() == Window.OK) {
			//  Only if the TDE may be modified
			if (isAllowedToModifyTDE()) {
				selectedItem = brwTextFieldsDialog.getReturnObject();
			}
		}
		return selectedItem;
	}

	@Override
	public void beforeInLineControlAdded(int origin, int gridRow,int gridColumn) {
	}

	@Override
	public boolean itemCanMove(int origin, TreeItem[] item, Direction direction) {
		return isAllowedToModifyTDE();
	}

	@Override
	public boolean itemCanMove(int origin, ISelection item,Direction direction) {
		return isAllowedToModifyTDE();
	}

	@Override
	public boolean itemCanRemove(int origin, TreeItem[] item) {
		return true;
	}

	@Override
	public void itemCellChanged(int origin, TreeItem item, int gridRow,	int gridColumn) {
		if(isAllowedToModifyTDE()) {
			switch (origin) {
			case GRID_TEXTFIELDS:
				TextField tableIndex = (TextField) item.getData();
				switch (gridColumn) {
					case TEXTFIELD_WRITABLE:
						tableIndex.setWritable(migTextFields.getCheckBoxValue());
						break;
				}
			 	break;
		 	}
		}
		else {
			// When editing is not allowed, the checkbox is recreated from the TDE value, which
			// undoes the click.
			migTextFields.addStaticControl(item, gridRow, TEXTFIELD_WRITABLE);
			TextField txfData = (TextField) item.getData();
			migTextFields.getStaticCheckBox().setSelection(txfData.getWritable().equalsIgnoreCase("true")); 
		}
	}


	@Override
	public void itemCellHyperlinkActivated(int origin, TreeItem item, int gridColumn) {
	}

	@Override
	public void itemEscaped(int origin, TreeItem item, int gridRow, int gridColumn) {
		switch (origin) {
 		case GRID_TEXTFIELDS:
 			
				// Escape on a row whose name is blank removes the row from both the TDE and the
				// grid. This abandons a row added by addVirtualRow.
				if(item.getText(0).trim().equalsIgnoreCase("")) {
					TextField txtField = (TextField) item.getData();
					tdeController.TextField.remove(txtField);
					item.dispose();
				}
				break;
		 		
		}
		
	}

	@Override
	public void itemFocusLost(int origin, TreeItem item, int gridRow, int gridColumn) {
		switch (origin) {
		 case GRID_TEXTFIELDS:
			 
			TextField txtField = (TextField) item.getData();
			switch (gridColumn) {
				 case TEXTFIELD_NAME:
					 // Empty row
					 if(item.getText (gridColumn).trim().equalsIgnoreCase("")) {
						if (tdeController.TextField != null){
							tdeController.TextField.remove(txtField);
						}
						migTextFields.disposeCheckboxes (item);
						item.dispose();
						return;
					 } else {
						// Only a changed name resets writable to "false" and validates again. A
						// null description from the validator becomes an empty string.
						if(!txtField.getName().equalsIgnoreCase(item.getText (gridColumn))){
							txtField.setName(item.getText (gridColumn));
							txtField.setWritable("false");
							// Same split as in the browse handler. Here it only runs when the name
							// has at least 9 characters, so typing a shorter name leaves toTable
							// and toColumn as they were.
							if(txtField.getName().length() >= 9) {
								txtField.toTable = txtField.name.substring(0, 8);
								txtField.toColumn =  txtField.name.substring(9);
							}
							eraseGridProblemMarkers();
							String fieldDesc = getValidateController().validateTextField(txtField.getName().trim(), "", gridRow);
							if(fieldDesc == null){
								item.setText(TEXTFIELD_DESCRIPTION,"");
								txtField.setDescription("");
							}else{
								item.setText(TEXTFIELD_DESCRIPTION,fieldDesc.trim());
								txtField.setDescription(fieldDesc.trim());
							}
							// When no problems remain, the text field message is cleared directly.
							if(getEditor().getProblems().size() > 0)
								setProblemMarkers(getEditor().getProblems());
							else
								super.setErrorMessage(textFieldSectionMessage, null);
						}
						return;
					 }
		 	}
		}
	}
	
	private ValidateController getValidateController() {
		// The validation factory is expected to be a ValidateController. Otherwise this cast
		// throws ClassCastException.
		return (ValidateController) getEditor().getTdeValidationFactory();
	}	

	/**
	 * Erase problem marks from the grid first
	 */
	private void eraseGridProblemMarkers() {
		Image image = null;
		if (treeTextFields != null) {
			for(int i=0; i< treeTextFields.getItemCount(); i++) {
				treeTextFields.getItem(i).setImage (image);
			}
		}
	}

	@Override
	public void itemMovedDown(int origin, TreeItem item) {
		if(isAllowedToModifyTDE()) {
			switch (origin) {
			case GRID_TEXTFIELDS:
				updateTextFieldsSequence();
				break;
			}
		}
	}

	@Override
	public void itemMovedUp(int origin, TreeItem item) {
		if(isAllowedToModifyTDE()) {
			switch (origin) {
			case GRID_TEXTFIELDS:
				updateTextFieldsSequence();
				break;
			}
		}
	}
	
	/**
	 * Register short keys for  composite. 
	 * 
	 */
	@Override
	public void registerShortKeys(int origin) {
		// 0: copy, 1: paste
		new ShortKey(migTextFields, 0) {
			@Override
			public void fireDoIt(int keyType) {
				// A shortcut can fire after the grid is disposed, so the grid is checked first.
				// Ids 0 and 1 must match the ones deactivated in unRegisterShortKeys.
				if(!treeTextFields.isDisposed()) {
					migTextFields.doCopy();
				}
			}
		};

		new ShortKey(migTextFields, 1) {
			@Override
			public void fireDoIt(int keyType) {
				if(!treeTextFields.isDisposed()) {
					migTextFields.doPaste();
				}
			}
		};
	}

	/**
	 * UI support
	 */
	@Override
	public void unRegisterShortKeys(int origin) {
		ShortKey.deactivate(0);
		ShortKey.deactivate(1);
	}

	/**
	 * UI support
	 */
	@Override
	public void setUpDownControls() {
	}

	private void setProblemMarkers(List<Problem> problems) {
		// Both section messages are cleared first, so a problem that has gone away stops showing.
		// reflow lets the form resize to the new message text.
		super.setErrorMessage(textFieldSectionMessage, null);
		super.setErrorMessage(textFormSectionMessage, null);
		for(Iterator<Problem> it=problems.listIterator(); it.hasNext();) {
			Problem problem = it.next();
			String problemText = problem.getProblemText();
			switch (problem.getProblemOrigin()) {
				case LabelOfObject:
					super.setErrorMessage(textFormSectionMessage, problemText);
					break;
				case TextField:
					super.setErrorMessage(textFieldSectionMessage, problemText);
					// getProblemIndex is used as a grid row index, so it must lie within the
					// current row count. Error images are only added here. eraseGridProblemMarkers
					// clears them.
					TreeItem row = treeTextFields.getItem(problem.getProblemIndex());
					row.setImage(FourglstudioUiPlugin.getImage("error.gif"));
					break;
				default:
					break;
			}
		}
		getForm().reflow(true);	
	}

	@Override
	public void executePaste(int origin, String clipboardData) {
	
		switch(origin){
			case GRID_TEXTFIELDS:
			
				boolean itemsAdded = false;
	
				if(isAllowedToModifyTDE()) {
					// All text fields from the clipboard are appended to the existing text fields
					DR_Controller newController = loadControllerTextFieldData(clipboardData);
					List<TextField> listFormCommands = newController.TextField; 
					if (listFormCommands != null) {
						for(Iterator<TextField> li = listFormCommands.listIterator();li.hasNext();) {
							TextField txtField = li.next();
							if (tdeController.TextField == null) {
								tdeController.TextField = new ArrayList<TextField>(0);
							}
							tdeController.TextField.add(txtField);
							itemsAdded = true;
						}
					}
				
					// Reset the positions and refresh the grid if text fields were pasted
					if (itemsAdded) {
						// The grid is rebuilt before positions are renumbered, so the positions
						// match the order in the TDE list.
						addTextFields();
						updateTextFieldsSequence();
					}
				}
				break;
			}	
			
	}
	
	@Override
	public String getTdeAsString(int origin) {
		String tdeAsString = "";
		
		switch(origin){
			case GRID_TEXTFIELDS:
				DR_Controller sourceController = getSourceControllerData();
				tdeAsString = sourceController.getTDEAsString("DR_Controller");
				break;
		}
	
		return tdeAsString;
	}

}
