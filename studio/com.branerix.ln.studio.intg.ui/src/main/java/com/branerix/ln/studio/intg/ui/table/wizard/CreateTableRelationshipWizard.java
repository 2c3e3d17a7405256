package com.branerix.ln.studio.intg.ui.table.wizard;

import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import java.util.List;

import org.eclipse.jface.wizard.Wizard;

/**
 * This wizard is a container for different pages used to create a table
 * association or table aggregation. Multiple pages are used to
 * define the relationships between tables.
 * 
 */
@SuppressWarnings("restriction")
public class CreateTableRelationshipWizard extends Wizard {

	/**
	 * The same image is used for both associations and aggregations.
	 */
	private static final String ATTRIBUTE_ASSOCIATION_WIZARD_IMAGE = "association_relationship_wizard.gif";

	private Table table;
	private WizardCreateRelationshipPage1 associationPage1;
	private WizardCreateRelationshipPage2 associationPage2;
	private boolean association;

	/**
	 * Creates the wizard for the given table.
	 * 
	 * @param table
	 *        The table the relationship is created for
	 * @param isAssociation
	 *        True for an association, false for an aggregation
	 */
	public CreateTableRelationshipWizard(Table table, boolean isAssociation) {
		super();
		if (isAssociation) {
			setWindowTitle(IStudioUIPlugin.getString("CreateTableRelationshipWizard.association.title"));
		} else {
			setWindowTitle(IStudioUIPlugin.getString("CreateTableRelationshipWizard.aggregation.title"));
		}
		setDefaultPageImageDescriptor(IStudioUIPlugin.getImageDescriptor(ATTRIBUTE_ASSOCIATION_WIZARD_IMAGE));
		this.table = table;
		// This flag is passed to both pages and decides which kind of relationship they set up.
		association = isAssociation;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addPages() {
		super.addPages();
		// Page order matters: the first page supplies the name and related table, the second the
		// column pairs.
		associationPage1 = new WizardCreateRelationshipPage1(table, association);
		addPage(associationPage1);
		associationPage2 = new WizardCreateRelationshipPage2(table, association);
		addPage(associationPage2);
	}

	/**
	 * Return the relationship name
	 * 
	 * @return the relationship name
	 */
	public String getRelationshipName() {
		// Valid only after addPages has run; the pages are null before that.
		return associationPage1.getRelationshipName();
	}

	/**
	 * Return the associated table
	 * 
	 * @return the associated table
	 */
	public Table getAssociatedTable() {
		return associationPage1.getAssociatedTable();
	}

	/**
	 * Return the list of the columns of the associated table
	 * 
	 * @return The list of the columns of the associated table
	 */
	public List<Column> getToColumnList() {
		// Reads from the second page, so it reflects whatever that page holds when called.
		return associationPage2.getToColumnList();
	}

	/**
	 * Return the list of the columns as setup for the from table.
	 * 
	 * @return The list of the columns of the from table
	 */
	public List<Column> getFromColumnList() {
		return associationPage2.getFromColumns();
	}

	/**
	 * Used when pressing the finish button of the wizard
	 * 
	 * @return True if operation passed, false if not
	 */
	@Override
	public boolean performFinish() {
		// Nothing is created here. Callers read the results through the getters after the wizard
		// closes.
		return true;
	}
}
