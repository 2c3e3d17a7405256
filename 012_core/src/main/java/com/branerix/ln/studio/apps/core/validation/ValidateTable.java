/*
 * Checks a table definition and records each issue it finds as a Problem in the inherited problem
 * list. Each Problem is tagged with a ProblemOrigin and, for per-row issues, the row position.
 * Most checks first remove earlier problems of their own origin, so one check can be run again
 * alone, for example after a single column is edited. validate() runs the table-wide checks in a
 * fixed order: name, package permission, columns, domains, tools interface version, module
 * relationships, indices and the update/delete reference messages. Messages, domains, tables and
 * labels are looked up through the CM store and component factories or through the
 * RelatedComponents cache.
 */
package com.branerix.ln.studio.apps.core.validation;

import com.branerix.ln.studio.apps.core.FourglstudioCorePlugin;
import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntimeFactory;
import com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.cache.RelatedComponents;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMComponent;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.model.tde.concrete.Column;
import com.branerix.ln.studio.common.core.model.tde.concrete.ColumnRelationship;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Table;
import com.branerix.ln.studio.common.core.model.tde.concrete.Index;
import com.branerix.ln.studio.common.core.model.tde.concrete.IndexColumn;
import com.branerix.ln.studio.common.core.model.tde.concrete.ModuleRelationship;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;
import com.branerix.ln.studio.common.core.model.tde.concrete.TableMessage;
import com.branerix.ln.studio.common.core.model.tde.concrete.datatype;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class ValidateTable extends ValidateTDE implements IValidateTDE {

	/**
	 * Table under validation; the same object is handed to the superclass constructor.
	 */
	private DR_Table tdeTable;

	/**
	 * Cache used only for label lookups; when null, validateLabel skips the label existence check.
	 */
	private RelatedComponents relatedComponents;

	/**
	 * Keys passed to getTableMessage to fetch the table's delete and update reference messages.
	 */
	private static final String REF_DELETE = "delete";

	private static final String REF_UPDATE = "update";

	/**
	 * The fields are assigned before validateComponent and validateComplete run, so any method of
	 * this class they reach already sees the table and the cache.
	 */
	ValidateTable(DR_Table drTable, RelatedComponents relatedComponents) throws CoreException {
		super(drTable);
		this.tdeTable = drTable;
		this.relatedComponents = relatedComponents;
		validateComponent(drTable);
		validateComplete();
	}

	@Override
	void validate() throws CoreException {
		// A missing name is recorded but does not stop the later checks.
		validateName(tdeTable.name);
		
		// The permission check needs a two-character package code, so names shorter than two
		// characters skip it; for a name such as "tdabc001" the code is "td".
		if ((tdeTable.name!=null)&&(tdeTable.name.length()>1)) {
			validateTableDefinitionPermission(tdeTable.name.substring(0, 2));
		}
		
		validateColumns();
		validateDomains(false);
		validateTIV();
		validateModuleRelationships();
		validateIndices();

		// The message is passed on only when both the entry and its text are non-null, because
		// updateRefMessageExists calls equalsIgnoreCase on its argument.
		TableMessage tbMessage = tdeTable.getTableMessage(REF_UPDATE);
		if (tbMessage != null && tbMessage.getMessage() != null) {
			updateRefMessageExists(tdeTable.getTableMessage(REF_UPDATE).message);
		}
		
		tbMessage = tdeTable.getTableMessage(REF_DELETE);
		if (tbMessage != null && tbMessage.getMessage() != null) {
			deleteRefMessageExists(tdeTable.getTableMessage(REF_DELETE).message);
		}
	}
	
	/**
	 * Without a project no runtime can be created, so no permission problem is raised. A refusal
	 * is only a warning. A failing runtime call is written to the plugin log and adds no problem,
	 * so validation carries on.
	 */
	public void validateTableDefinitionPermission(String packageCode) throws CoreException {
		removeProblems(ProblemOrigin.TablePermit);
		
		if (m_Project != null) {
			IAppsBseRuntime bseRuntime = AppsBseRuntimeFactory.createBseRuntime(m_Project);
			try {
				if (!bseRuntime.hasTableEditPermission(packageCode)) {
					Problem problem = new Problem(ProblemOrigin.TablePermit);
					problem.setProblemType(FourglstudioEnums.MessageType.warning);
					problem.setProblemText("You have no permission to maintain Table Definitions for package " + packageCode);
					problem.setSolutionHint("Contact your database administrator about permissions.");
					m_problems.add(problem);
				}
			} catch (Exception e) {
				IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.core.validation", IStatus.ERROR,
						"Unable to define Table Definition permission.", e);
				FourglstudioCorePlugin.log(status);
			}
		}
	}

	/**
	 * Adds a TableName problem for a null or empty name; it does not clear earlier TableName
	 * problems.
	 */
	public void validateName(String name) {
		if (name == null || name.equalsIgnoreCase("")) {
			Problem problem = new Problem(ProblemOrigin.TableName);
			problem.setProblemText(Messages.getString("ValidateTable.nameMandatory"));
			problem.setSolutionHint(Messages.getString("ValidateTable.nameHint"));
			m_problems.add(problem);
		}
	}

	/**
	 * The interface version is checked only when a module is attached and its DAL type is not
	 * None, compared case-insensitively. The module's version and name are handed to the inherited
	 * overload.
	 */
	public void validateTIV() throws CoreException {
		if (tdeTable.DR_Module != null
				&& !tdeTable.getDR_Module().getDalType().equalsIgnoreCase(FourglstudioEnums.DalType.None.getItemName())) {
			validateTIV(tdeTable.DR_Module.getToolsInterfaceVersion(), tdeTable.DR_Module.getName(), true);
		}
	}

	/**
	 * A null index list raises nothing, and an empty list raises one table-level problem.
	 * Otherwise each index without columns is reported at its list position; with two indexes
	 * where only the second is empty, the problem index is 1.
	 */
	public void validateIndices() {
		removeProblems(ProblemOrigin.TableIndex); // Table Index
		removeProblems(ProblemOrigin.IndexField); // Index Field
		if (tdeTable.getIndex() != null && tdeTable.getIndex().size() == 0) {
			createTableIndexProblem();
		} else if (tdeTable.getIndex() != null ) {
			List<Index> indices = tdeTable.getIndex();
			for (int i = 0; i < indices.size(); i++) {
				Index idx = indices.get(i);
				if (idx.getIndexColumn() == null || idx.getIndexColumn().size() < 1) {
					createIndexFieldProblem(i, idx);
				}
			}
		}
	}

	/**
	 * Index 0 is used because the problem concerns the whole table, not one index row.
	 */
	private void createTableIndexProblem() {
		Problem problem = new Problem(ProblemOrigin.TableIndex);
		problem.setProblemIndex(0);
		problem.setProblemText("No Table Index defined for table "+tdeTable.getName());
		problem.setSolutionHint("Create at least one Index for this table.");
		m_problems.add(problem);
	}

	private void createIndexFieldProblem(int index, Index idx) {
		Problem problem = new Problem(ProblemOrigin.IndexField);
		problem.setProblemIndex(index);
		problem.setProblemText("No Index Fields defined for index " + idx.getName());
		problem.setSolutionHint("Check Index fields for this Index.");
		m_problems.add(problem);
	}

	/**
	 * Clears all module relationship problems, then checks the attached module's relationships;
	 * without a module nothing is reported.
	 */
	public void validateModuleRelationships() {
		removeProblems(ProblemOrigin.ModuleRel);
		if (tdeTable.DR_Module != null) {
			validateModuleRelationships(tdeTable.DR_Module);
		}
	}

	/**
	 * Clears every ModuleRel problem, not only those of the given row, then delegates when a
	 * module is attached; returns null without a module.
	 */
	@Override
	public String validateModuleRelationship(ModuleRelationship modRel, int row) {
		removeProblems(ProblemOrigin.ModuleRel);
		if (tdeTable.getDR_Module() != null) {
			return super.validateModuleRelationship(modRel, row);
		}
		return null;
	}

	/**
	 * Duplicate module relationships are checked only against an attached module.
	 */
	public void validateDuplicateModuleRelationships() {
		removeProblems(ProblemOrigin.ModuleRel);
		if (tdeTable.DR_Module != null) {
			removeProblems(ProblemOrigin.ModuleRel);
			validateDuplicate(tdeTable.DR_Module);
		}
	}

	/**
	 * Each column is checked in list order, and index tracks its position so problems point at its
	 * row. One name can collect several problems: "CDF_x" fails both the lowercase rule and the
	 * reserved-prefix rule.
	 */
	public void validateColumns() {
		removeProblems(ProblemOrigin.FieldName);
		if (tdeTable.getColumn() != null) {
			List<Column> columns = tdeTable.getColumn();
			Iterator<Column> it = columns.listIterator();
			int index = 0;
			while (it.hasNext()) {
				Column column = (Column) it.next();
				// The name is compared after trimming and ignoring case.
				if (column.getName().trim().equalsIgnoreCase("p.01")) {
					Problem problem = new Problem(ProblemOrigin.FieldName);
					problem.setProblemIndex(index);
					problem.setProblemText("Invalid field name " + column.getName());
					problem.setSolutionHint("Check column names of this table.");
					m_problems.add(problem);
				}
				// The first character must be an ASCII letter a to z; an empty name is flagged
				// too, and "Item" or "_x" fail while "item" passes.
				if (column.getName().length() == 0 || !column.getName().substring(0, 1).matches("[a-z]")) {
					Problem problem = new Problem(ProblemOrigin.FieldName);
					problem.setProblemIndex(index);
					problem.setProblemText("Invalid field name " + column.getName() + 
										   ", Field name should start with a lowercase character.");
					problem.setSolutionHint("Field name should start with a lowercase character.");
					m_problems.add(problem);
				}
				// The length guard keeps substring(0, 4) in range for short names.
				if (column.getName().length() >= 4) {
					if (column.getName().substring(0, 4).equalsIgnoreCase("cdf_")) { 
						Problem problem = new Problem(ProblemOrigin.FieldName);
						problem.setProblemIndex(index);
						problem.setProblemText("Invalid field name " + column.getName() + ", Prefix 'cdf_' reserved for customer-defined fields.");
						problem.setSolutionHint("Prefix 'cdf_' reserved for customer-defined fields.");
						m_problems.add(problem);
					}
				}
				// The duplicate and label checks run for every column, even one already flagged
				// above.
				validateDuplicateColumn(index, column.getName());
				validateLabel(index, column.getDescriptionReference());
				index++;
			}
		}
	}

	/**
	 * With readBackend false, as validate() passes, a domain counts as existing when its name is
	 * non-blank. With true, the CM store is queried for each column.
	 */
	public void validateDomains(boolean readBackend) {
		removeProblems(ProblemOrigin.DomainName); // Domain Name
		removeProblems(ProblemOrigin.InitialValue); // Initial Value
		if (tdeTable.getColumn() != null) {
			List<Column> columns = tdeTable.getColumn();
			Iterator<Column> it = columns.listIterator();
			int index = 0;
			while (it.hasNext()) {
				Column column = (Column) it.next();
				validateDomain(index, column, readBackend);
				index++;
			}
		}
	}

	/**
	 * Counts columns with this name, ignoring case, and stops at two. The count includes the
	 * column itself, so more than one means another column shares the name. When called per
	 * column, both "item" at row 0 and "ITEM" at row 1 get a problem. Earlier duplicate problems
	 * are removed by validateColumns clearing FieldName, not here.
	 */
	public void validateDuplicateColumn(int index, String columnName) {
		int counter = 0;
		List<Column> columns = tdeTable.getColumn();
		Iterator<Column> it = columns.listIterator();
		while (it.hasNext() && counter < 2) {
			Column column = (Column) it.next();
			if (column.getName().equalsIgnoreCase(columnName)) {
				counter++;
			}
		}
		if (counter > 1) {
			Problem problem = new Problem(ProblemOrigin.FieldName);
			problem.setProblemIndex(index);
			problem.setProblemText("Duplicate field " + columnName);
			problem.setSolutionHint("Check column names of this table.");
			m_problems.add(problem);
		}
	}

	/**
	 * Clears this row's domain and initial-value problems first, so a combined column ends with
	 * none. The checks stop at the first failing stage: missing domain, unknown domain, then empty
	 * enumerated default.
	 */
	public void validateDomain(int index, Column column, boolean readBackend) {
		removeProblems(ProblemOrigin.DomainName, index);
		removeProblems(ProblemOrigin.InitialValue, index);
		if (!column.getIsCombined()) {
			datatype colDataType = column.getDataType();
			if (colDataType == null || column.getDataType().getName().trim().equalsIgnoreCase("")) {
				Problem problem = new Problem(ProblemOrigin.DomainName);
				problem.setProblemIndex(index);
				problem.setProblemText("Domain is mandatory for field " + column.getName());
				problem.setSolutionHint("Enter a valid Domain for this field.");
				m_problems.add(problem);
			} else {
				String domainName = column.getDataType().getName();
				// Without a project the existence check is skipped and the column goes straight to
				// the initial-value check.
				if (m_Project != null && !domainExists(domainName, readBackend)) {
					Problem problem = new Problem(ProblemOrigin.DomainName);
					problem.setProblemIndex(index);
					problem.setProblemText("Domain " + domainName + " for column " + column.getName() + " does not exist.");
					problem.setSolutionHint("Check domain for column " + column.getName());
					m_problems.add(problem);
				} else {
					if (!hasEnumInitialValue(column)) {
						Problem problem = new Problem(ProblemOrigin.InitialValue);
						problem.setProblemIndex(index);
						problem.setProblemType(FourglstudioEnums.MessageType.warning);
						problem.setProblemText("Default value for column " + column.getName() + " is empty.");
						problem.setSolutionHint("Enter an initial value for column " + column.getName());
						m_problems.add(problem);
					}
				}
			}
		}
	}

	/**
	 * Returns false only for a column whose domain's native type equals the Enumerated item index
	 * and whose default value is blank; columns of any other native type always pass.
	 */
	private boolean hasEnumInitialValue(Column column) {
		boolean hasInitVal = true;
		if (column.getDataType().getNativeType().equalsIgnoreCase(FourglstudioEnums.DataType.Enumerated.getItemIndex())
				&& column.getDefaultValue().trim().equalsIgnoreCase("")) {
			hasInitVal = false;
		}
		return hasInitVal;
	}

	/**
	 * Looks up the named table's description in the CM store and returns it, or null with a
	 * TableName problem when the table is not found. Clearing TableName also removes a problem
	 * raised by validateName.
	 */
	public String validateTable(String tableName) {
		removeProblems(ProblemOrigin.TableName);
		String tableDescription = null;
		ICMStore cmStore = CMFactory.createCMStore(m_Project);
		tableDescription = cmStore.getComponentDescription(FourglStudioFileExtensions.ComponentFileType.Table, tableName);
		if (tableDescription == null) {
			createTableProblem(tableName);
		}
		return tableDescription;
	}

	/**
	 * An empty name clears earlier problems and returns null. Otherwise the message must start
	 * with the table's two-character package code, ignoring case. With table "tdsls400",
	 * "tdsls0001" is looked up, while "whinh001" gets an invalid-package problem. If the table
	 * name is shorter than two characters, regionMatches returns false and the package problem is
	 * raised. Returns the message description, or null.
	 */
	public String updateRefMessageExists(String refMessageName) {
		String messageDescr = null;
		removeProblems(ProblemOrigin.TableUpdRef); // Update Reference Message
		if (!refMessageName.equalsIgnoreCase("")) {
			if ((refMessageName.length() > 1) && refMessageName.regionMatches(true, 0, tdeTable.name, 0, 2)) {
				ICMStore cmStore = CMFactory.createCMStore(m_Project);
				messageDescr = cmStore.getComponentDescription(FourglStudioFileExtensions.ComponentFileType.Message, refMessageName);
				if (messageDescr == null) {
					Problem problem = new Problem(ProblemOrigin.TableUpdRef);
					problem.setProblemText("Update Reference Message does not exist");
					m_problems.add(problem);
				}
			} else {
				Problem problem = new Problem(ProblemOrigin.TableUpdRef);
				problem.setProblemText("Invalid package code for Message " + refMessageName);
				problem.setSolutionHint("Check the package of this component with the package of the Message");
				m_problems.add(problem);
			}
		}

		return messageDescr;
	}

	/**
	 * Same rules as updateRefMessageExists, recorded under the delete reference origin.
	 */
	public String deleteRefMessageExists(String refMessageName) {
		String messageDescr = null;
		removeProblems(ProblemOrigin.TableDelRef); // Delete Reference
													// Message
		if (!refMessageName.equalsIgnoreCase("")) {
			if ((refMessageName.length() > 1) && refMessageName.regionMatches(true, 0, tdeTable.name, 0, 2)) {
				ICMStore cmStore = CMFactory.createCMStore(m_Project);
				messageDescr = cmStore.getComponentDescription(FourglStudioFileExtensions.ComponentFileType.Message, refMessageName);
				if (messageDescr == null) {
					Problem problem = new Problem(ProblemOrigin.TableDelRef);
					problem.setProblemText("Delete Reference Message does not exist");
					m_problems.add(problem);
				}
			} else {
				Problem problem = new Problem(ProblemOrigin.TableDelRef);
				problem.setProblemText("Invalid package code for Message " + refMessageName);
				problem.setSolutionHint("Check the package of this component with the package of the Message");
				m_problems.add(problem);
			}
		}

		return messageDescr;
	}

	/**
	 * Per-row check of a field's reference message; unlike the table-level messages it has no
	 * package code check. It returns the description, or null when the name is empty or the
	 * message is missing.
	 */
	public String tableFieldRefMessageExists(int index, String refMessageName) {
		String messageDescr = null;
		removeProblems(ProblemOrigin.TableFieldRef, index); // Table Field
															// Reference
															// Message
		if (!refMessageName.equalsIgnoreCase("")) {
			ICMStore cmStore = CMFactory.createCMStore(m_Project);
			messageDescr = cmStore.getComponentDescription(FourglStudioFileExtensions.ComponentFileType.Message, refMessageName);
			if (messageDescr == null) {
				Problem problem = new Problem(ProblemOrigin.TableFieldRef);
				problem.setProblemIndex(index);
				problem.setProblemText("Table Field Reference Message does not exist");
				m_problems.add(problem);
			}
		}
		return messageDescr;
	}

	/**
	 * Compares the domains of the column, or of its combined parts, with the domains of the
	 * columns of index "1" of the referenced table, in order. A referenced table that cannot be
	 * loaded leaves the index list empty, so a mismatch is reported unless the column's list is
	 * empty too. Returns the loaded referenced table, or null.
	 */
	public DR_Table validateReferenceTable(int index, Column column) {
		removeProblems(ProblemOrigin.ColumnRef, index);
		DR_Table refTable = null;
		List<String> columnDomainNames = getColumnDomainNames(tdeTable, column);
		List<String> indexDomainNames = new ArrayList<String>();
		if (m_Project != null && tdeTable.getTableRelationship(column) != null) {
			String refTableName = tdeTable.getTableRelationship(column).getName();
			refTable = getTableData(refTableName);
			// Only the index keyed "1" of the referenced table is used for the comparison.
			if (refTable != null && refTable.getIndex("1") != null) {
				List<IndexColumn> columns = refTable.getIndex("1").getIndexColumn();
				Iterator<IndexColumn> it = columns.listIterator();
				while (it.hasNext()) {
					IndexColumn idxColumn = (IndexColumn) it.next();
					Column refColumn = refTable.getColumn(idxColumn.getColumn());
					indexDomainNames.addAll(getColumnDomainNames(refTable, refColumn));
				}
			}
			if (!domainsDoMatch(columnDomainNames, indexDomainNames)) {
				Problem problem = new Problem(ProblemOrigin.ColumnRef);
				problem.setProblemText("Domain of column " + column.getName() + " does not match with reference table.");
				
				problem.setProblemIndex(index);
				m_problems.add(problem);
			}
		}
		return refTable;
	}

	/**
	 * For a column with relationship entries, each related column's domain is collected from the
	 * given table in relationship order; otherwise only the column's own domain, if it has one.
	 */
	private List<String> getColumnDomainNames(DR_Table table, Column column) {
		List<String> colDomainNames = new ArrayList<String>();
		if (column.getColumnRelationship() != null && column.getColumnRelationship().size() > 0) {
			for (int i = 0; i < column.getColumnRelationship().size(); i++) {
				Column childColumn = table.getColumn(((ColumnRelationship) column.getColumnRelationship().get(i)).getColumn());
				colDomainNames.add(childColumn.getDataType().getName());
			}
		} else {
			if (column.getDataType() != null) {
				colDomainNames.add(column.getDataType().getName());
			}
		}
		return colDomainNames;
	}

	/**
	 * The lists match only when they have the same size and every pair is equal after trimming and
	 * ignoring case, so "tcitem" matches "tcitem ". Two empty lists match, and the loop stops at
	 * the first differing pair.
	 */
	private boolean domainsDoMatch(List<String> columnDomainNames, List<String> indexDomainNames) {
		boolean matching = true;
		if (columnDomainNames.size() == indexDomainNames.size()) {
			for (int i = 0; i < columnDomainNames.size() && matching; i++) {
				if (columnDomainNames.get(i).trim().equalsIgnoreCase(indexDomainNames.get(i).trim())) {
					matching = true;
				} else {
					matching = false;
				}
			}
		} else {
			matching = false;
		}
		return matching;
	}

	/**
	 * When both names have at least two characters, the label's first two characters must equal
	 * the table's package code; a mismatch is reported and null is returned without a lookup.
	 * Otherwise a non-empty label is looked up in the cache, and a missing entry is reported.
	 * Returns the label description, or null.
	 */
	public String validateLabel(int index, String labelName) {
		removeProblems(ProblemOrigin.LabelName, index);
		
		final String packageCode = tdeTable.name.length() > 1 ? tdeTable.name.substring(0, 2) : null;
		final String labelPackage = labelName.length() > 1 ? labelName.substring(0, 2) : null;
		if (labelPackage != null && packageCode != null && !packageCode.equalsIgnoreCase(labelPackage)) {
			Problem problem = new Problem(ProblemOrigin.LabelName);
			problem.setProblemText(String.format("Not allowed to use a label from a package other than '%s'.", packageCode));
			problem.setSolutionHint(String.format("Change the package code into '%s'.", packageCode));
			problem.setProblemIndex(index);
			m_problems.add(problem);
			return null;
		}
		
		String labelDescription = null;
		if (!labelName.equalsIgnoreCase("") && relatedComponents != null) {
			labelDescription = relatedComponents.getRelatedLabel(labelName);
			if (labelDescription == null) {
				Problem problem = new Problem(ProblemOrigin.LabelName);
				problem.setProblemText("Label does not exist");
				problem.setProblemIndex(index);
				m_problems.add(problem);
			}
		}
		return labelDescription;
	}

	/**
	 * A blank name is never treated as existing. Without readBackend any non-blank name counts as
	 * existing; with it, the CM store decides.
	 */
	private boolean domainExists(String domainName, boolean readBackend) {
		boolean domainExist = false;
		if (!readBackend && !domainName.trim().equalsIgnoreCase("")) {
			domainExist = true;
		}
		if (readBackend && !domainName.trim().equalsIgnoreCase("")) {
			ICMStore cmStore = CMFactory.createCMStore(m_Project);
			return cmStore.exists(FourglStudioFileExtensions.ComponentFileType.Domain, domainName, false);
		}
		return domainExist;
	}

	/**
	 * Loads the named table into memory through the CM component. On any failure the error is
	 * logged and null is returned, which callers treat as "table not available".
	 */
	private DR_Table getTableData(String tableName) {
		DR_Table tableProperties = null;
		ICMComponent cmComponent = CMFactory.createCMComponent(m_Project);
		try {
			tableProperties = (DR_Table) cmComponent.copyToMemory(tableName, "table", true);
		} catch (Exception e) {
			IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.internal.ui", IStatus.ERROR,
					"Unable to retrieve TDE properties for table:" + tableName, e);
			FourglstudioCorePlugin.log(status);
		}
		return tableProperties;
	}

	/**
	 * Records that the given table name could not be found in the CM store.
	 */
	private void createTableProblem(String tableName) {
		Problem problem = new Problem(ProblemOrigin.TableName);
		problem.setProblemText("Unable to find Table: " + tableName);
		problem.setSolutionHint("Check the Sessions' Main Table name.");
		m_problems.add(problem);
	}

	/**
	 * Without a module there is no source ID to check, and an empty string is returned.
	 */
	@Override
	public String validateSourceID() {
		String idName = "";
		if (tdeTable.DR_Module != null) {
			return super.validateSourceID(tdeTable.DR_Module.getSourceID());
		}
		return idName;
	}

	/**
	 * Without a module there is no object ID to check, and an empty string is returned.
	 */
	@Override
	public String validateObjectID() {
		String idName = "";
		if (tdeTable.DR_Module != null) {
			return super.validateObjectID(tdeTable.DR_Module.getObjectID());
		}
		return idName;
	}

}
