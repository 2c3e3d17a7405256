/*
 * Builds the Report editor page that hosts an InputFieldSection for the report's input fields.
 * addParts creates the section, fills it through initPage and then passes the editor's problems to
 * it. fileChanged repeats initPage and refreshes the section with its per-field problems.
 */
package com.branerix.ln.studio.apps.ui.multipage.report;

import com.branerix.ln.studio.apps.ui.multipage.AbstractComponentFormPage;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Report;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;

/**
 * InputField page.<br>
 *
 */
public class InputFieldPage extends AbstractComponentFormPage {
	private final String TITLE = "Report";
	/**
	 * Field initializers run after the super constructor, so this reads the TDE the superclass
	 * already holds and casts it to DR_Report.
	 */
	private DR_Report tdeReport = (DR_Report)super.getTDE();
	private InputFieldSection inputFieldSection;

	public InputFieldPage(FormEditor editor, String id, String title) {
		super(editor, id, title);
	}
	
	@Override
	protected void addParts(Composite parent, IManagedForm managedForm) {
		super.form = managedForm.getForm();
		toolkit = managedForm.getToolkit();
		form.setText(TITLE);
		createInputFieldSection(form.getBody());
		initPage();
		inputFieldSection.setProblemMarkers(getEditor().getProblems());
	}

	/**
	 * Initialize page data.
	 */
	private void initPage() {
		// Modify listeners are switched off while rows are loaded, so filling the section does not
		// fire them, and are switched back on afterwards.
		setEnabledModifyListeners(false);
		// fileChanged can call this before addParts has created the section.
		if(inputFieldSection != null) {
			// Fields are sorted by sequence before loading, and the grid is then marked sorted, a
			// state InputFieldDragListener.dragStart requires before it allows a drag.
			inputFieldSection.addInputFields(InputFieldSection.sortBySequence(tdeReport.getReportInputFields()), true);
			inputFieldSection.setGridSorted(true);
		}
		setEnabledModifyListeners(true);
	}	
	
	private void createInputFieldSection(Composite aComposite) {
		inputFieldSection = new InputFieldSection(aComposite, tdeReport.getReportInputFields(), this, tdeReport);
	}

	@Override
	public void fileChanged() {
		initPage();
		if(inputFieldSection != null)
			inputFieldSection.Refresh(inputFieldSection.getProblemsByInputfield());
	}

}
