package com.branerix.ln.studio.apps.core.validation;

import com.branerix.ln.studio.apps.core.FourglstudioCorePlugin;
import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntimeFactory;
import com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime;
import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.cache.RelatedComponents;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMComponent;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.model.tde.concrete.Column;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Table;
import com.branerix.ln.studio.common.core.model.tde.concrete.Index;
import com.branerix.ln.studio.common.core.model.tde.concrete.IndexColumn;
import com.branerix.ln.studio.common.core.model.tde.concrete.ModuleRelationship;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;
import com.branerix.ln.studio.common.core.model.tde.concrete.TableMessage;
import com.branerix.ln.studio.common.core.model.tde.concrete.TableRelationship;
import com.branerix.ln.studio.common.core.model.tde.concrete.datatype;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class ValidateTable extends ValidateTDE implements IValidateTDE {
	private DR_Table tdeTable;
	private RelatedComponents relatedComponents;
	private static final String REF_DELETE = "delete";
	private static final String REF_UPDATE = "update";

	/**
	 * Both fields are assigned before the validation calls so that any method reached from them
	 * sees the table and its related components.
	 */
	ValidateTable( DR_Table drTable, RelatedComponents relatedComponents ) throws CoreException {
		super(drTable);
		this.tdeTable = drTable;
		this.relatedComponents = relatedComponents;
		validateComponent(drTable);
		validateComplete();
	}

	@Override
	void validate() throws CoreException {
		validateName(tdeTable.name);
		// Check if project has write or release permission to maintain the underlying table definition
		// is the developer working in a package that is released?
		if (tdeTable.name != null && tdeTable.name.length() > 1) {
			// The package code is the first two characters of the table name; for example, "ab123"
			// checks package "ab". Names shorter than two characters skip the permission check.
			validateTableDefinitionPermission(tdeTable.name.substring(0, 2));
		}
		validateColumns();
		validateTableRelationships();
		validateDomains(false);
		validateTIV();
		validateModuleRelationships();
		validateIndices();
		// Each reference message is checked only when the table carries one with a non-null text.
		// An absent message leaves any earlier TableUpdRef or TableDelRef problems in place.
		TableMessage tbMessage = tdeTable.getTableMessage(REF_UPDATE);
		if(tbMessage != null && tbMessage.getMessage() != null) {
			updateRefMessageExists(tdeTable.getTableMessage(REF_UPDATE).message);
		}
		tbMessage = tdeTable.getTableMessage(REF_DELETE);
		if(tbMessage != null && tbMessage.getMessage() != null) {
			deleteRefMessageExists(tdeTable.getTableMessage(REF_DELETE).message);
		}
	}

	/**
	 * Check if project has write or release permission to maintain the underlying table definition
	 * is the developer working in a package that is released?
	 * 
	 */
	public void validateTableDefinitionPermission(String packageCode) throws CoreException {
		// Remove all previous errors (only one error message per table)
		removeProblems(ProblemOrigin.TablePermit);
		if (m_Project != null) {
			IAppsBseRuntime bseRuntime = AppsBseRuntimeFactory.createBseRuntime(m_Project);
			Problem problem;
			// Any failure while asking the runtime is only logged, so no permission problem is
			// added and the other checks still run.
			try {
				boolean writeReleasePermission = bseRuntime.hasTableEditPermission(packageCode);
				if (!writeReleasePermission) {
					problem = new Problem(ProblemOrigin.TablePermit);
					problem.setProblemType(FourglstudioEnums.MessageType.warning);
					problem.setProblemText("You have no permission to maintain Table Definitions for package " + packageCode);
					problem.setSolutionHint("Contact your database administrator about permissions.");
					this.m_problems.add(problem);
				}
			} catch (Exception e) {
				Status status = new Status(Status.ERROR, "com.branerix.ln.studio.apps.core.validation", IStatus.ERROR, "Unable to define Table Definition permission.", e);
				FourglstudioCorePlugin.log(status);
			}
		}
	}

	/**
	 * Validate TDE table name
	 * 
	 * @param name
	 */
	public void validateName(String name) {
		Problem problem;
		// Only a missing or empty name is reported. A name made only of spaces passes this check.
		if (name == null || name.equalsIgnoreCase("")) {
			problem = new Problem(ProblemOrigin.TableName);
			problem.setProblemText(Messages.getString("ValidateTable.nameMandatory"));
			problem.setSolutionHint(Messages.getString("ValidateTable.nameHint"));
			this.m_problems.add(problem);
		}
	}

	/**
	 * Validates the stored TIV value for this TDE table.
	 */
	public void validateTIV() throws CoreException {
		// Tables without a module, or whose module has DAL type None, get no TIV check.
		if (tdeTable.DR_Module != null
			&& !tdeTable.getDR_Module().getDalType().equalsIgnoreCase(FourglstudioEnums.DalType.None.getItemName())) {
			this.validateTIV(tdeTable.DR_Module.getToolsInterfaceVersion(), tdeTable.DR_Module.getName(), true);
		}
	}
	
	/**
	 * Validates the Indices of a table:
	 * - Is there at least one index?
	 * - does every index have at least one index field?
	 * 
	 */
	public void validateIndices() {
		// Both origins are cleared together because every problem they hold comes from this
		// method.
		removeProblems(ProblemOrigin.TableIndex);
		removeProblems(ProblemOrigin.IndexField);
		
		// A null index list adds no problem. An empty list adds one TableIndex problem at index 0.
		if (tdeTable.getIndex() != null && tdeTable.getIndex().size()==0) {
			createTableIndexProblem();
		}
		else if (tdeTable.getIndex() != null) {
			List<Index> indices = tdeTable.getIndex();
			for (int i = 0; i < indices.size(); i++) {
				Index idx = indices.get(i);
				if (idx.getIndexColumn() == null || idx.getIndexColumn().size() < 1) {
					// The problem index is the position of the index in the table's list, so the
					// problem can point back at that row.
					createIndexFieldProblem(i, idx);
				}
			}
		}
	}
	
	private void createTableIndexProblem() {
		Problem problem = new Problem(ProblemOrigin.TableIndex);
		problem.setProblemIndex(0);
		problem.setProblemText("No Table Index defined for table " + tdeTable.getName());
		problem.setSolutionHint("Create at least one Index for this table.");
		this.m_problems.add(problem);
	}
	
	private void createIndexFieldProblem(int index, Index idx) {
		Problem problem = new Problem(ProblemOrigin.IndexField);
		problem.setProblemIndex(index);
		problem.setProblemText("No Index Fields defined for index " + idx.getName());
		problem.setSolutionHint("Check Index fields for this Index.");
		this.m_problems.add(problem);
	}

	/**
	 * Validates all module relationships for this TDE table.
	 * 
	 */
	public void validateModuleRelationships() {
		removeProblems(ProblemOrigin.ModuleRel);
		if (tdeTable.DR_Module != null) {
			validateModuleRelationships(tdeTable.DR_Module);
		}
	}

	/**
	 * Validates a single module relationship, only when the table belongs to a module.
	 */
	@Override
	public String validateModuleRelationship(ModuleRelationship modRel, int row) {
		// This clears every ModuleRel problem, not only those for the given row.
		removeProblems(ProblemOrigin.ModuleRel);
		if (tdeTable.getDR_Module() != null) {
			return super.validateModuleRelationship(modRel, row);
		}
		return null;
	}
	
	/**
	 * Validates all module relationship for this TDE table.
	 */
	public void validateDuplicateModuleRelationships() {
		removeProblems(ProblemOrigin.ModuleRel);
		if (tdeTable.DR_Module != null) {
			removeProblems(ProblemOrigin.ModuleRel);
			validateDuplicate(tdeTable.DR_Module);
		}
	}
	
	/**
	 * Validate field names, labels and reference settings of all columns
	 */
	public void validateColumns() {
		// validate columns
		Problem problem;
		// The index counts column positions and is used as the problem index. It goes up once per
		// column, whether or not a problem was found.
		int index = 0;
		removeProblems(ProblemOrigin.FieldName);
		if (tdeTable.getColumn() != null) {
			List<Column> columns = tdeTable.getColumn();
			Iterator<Column> it = columns.listIterator();
			while (it.hasNext()) {
				Column column = it.next();
				// The name is trimmed and compared ignoring case, so " P.01 " is also reported.
				if (column.getName().trim().equalsIgnoreCase("p.01")) {
					problem = new Problem(ProblemOrigin.FieldName);
					problem.setProblemIndex(index);
					problem.setProblemText("Invalid field name " + column.getName());
					problem.setSolutionHint("Check column names of this table.");
					this.m_problems.add(problem);
				}
				
				// Field name should start with lowercase character 
				if (column.getName().length()==0 || column.getName().substring(0, 1).matches("[a-z]")==false) {
					problem = new Problem(ProblemOrigin.FieldName);
					problem.setProblemIndex(index);
					problem.setProblemText("Invalid field name " + column.getName()+", Field name should start with a lowercase character.");
					problem.setSolutionHint("Field name should start with a lowercase character.");
					this.m_problems.add(problem);
				}

				// The prefix 'cdf_' is reserved for customer-defined fields
				if (column.getName().length()>=4 && column.getName().substring(0, 4).equalsIgnoreCase("cdf_")) {
					problem = new Problem(ProblemOrigin.FieldName);
					problem.setProblemIndex(index);
					problem.setProblemText("Invalid field name " + column.getName()+", Prefix 'cdf_' reserved for customer-defined fields.");
					problem.setSolutionHint("Prefix 'cdf_' reserved for customer-defined fields.");
					this.m_problems.add(problem);
				}
				
				validateDuplicateColumn(index, column.getName());
				validateLabel(index, column.getDescriptionReference());
				// Check if a table relationship exists for this column
				TableRelationship tableRef = tdeTable.getTableRelationship(column);
				if (tableRef != null) {
					validateReferenceCompanyField(index, column, tableRef);
					validateReferenceMode(index, column, tableRef);
				}
				index++;
			}
		}
	}
	
	/**
	 * Iterate all columns of a table and check if the domain exists. 
	 * Only do an extra backend check if the parameter value 'readBackend' is true.
	 * 
	 * @param readBackend if true, the domain must exist in the Development Time Repository
	 */
	public void validateDomains(boolean readBackend) {
		// Iterate all columns of table
		removeProblems(ProblemOrigin.DomainName);
		removeProblems(ProblemOrigin.InitialValue);
		if (tdeTable.getColumn() != null) {
			int index = 0;
			List<Column> columns = tdeTable.getColumn();
			Iterator<Column> it = columns.listIterator();
			while (it.hasNext()) {
				Column column = it.next();
				validateDomain(index, column, readBackend);
				index++;
			}
		}
	}

	
	/**
	 * Check if the table has no duplicate column names
	 * @param index
	 * @param columnName
	 */
	public void validateDuplicateColumn(int index, String columnName) {
		// check duplicate table columns
		Problem problem;
		int counter = 0;
		List<Column> columns = tdeTable.getColumn();
		Iterator<Column> it = columns.listIterator();
		// The column being checked is in the list too, so the first match is itself. A second
		// case-insensitive match means a duplicate, and the loop stops there.
		while (it.hasNext() && counter < 2) {
			Column column = it.next();
			if (column.getName().equalsIgnoreCase(columnName))
				counter = counter + 1;
		}
		if (counter > 1) {
			problem = new Problem(ProblemOrigin.FieldName);
			problem.setProblemIndex(index);
			problem.setProblemText("Duplicate field " + columnName);
			problem.setSolutionHint("Check column names of this table.");
			this.m_problems.add(problem);
		}
	}
	
	/**
	 * Validates the domain of a column.
	 * 
	 * @param index
	 *            the TDE column position
	 * @param column
	 * @param readBackend
	 *            if true, the domain must exist in the Development Time
	 *            Repository
	 */
    
	public void validateDomain(int index, Column column, boolean readBackend) {
		removeProblems(ProblemOrigin.DomainName, index);
		removeProblems(ProblemOrigin.InitialValue, index);
		// Combined columns get no domain or initial-value check.
		if (!column.getIsCombined()) {
			Problem problem;
			datatype colDataType = column.getDataType();
			// Check if domain has been filled in.
			if (colDataType != null && !column.getDataType().getName().trim().equalsIgnoreCase("")) {
				String domainName = column.getDataType().getName();
				// Without a project the existence check is skipped and only the enum initial-value
				// check runs.
				if (m_Project != null
					&& !domainExists(domainName, readBackend)) {
					problem = new Problem(ProblemOrigin.DomainName);
					problem.setProblemIndex(index);
					problem.setProblemText("Domain "
						+ domainName + " for column " + column.getName() + " does not exist.");
					problem.setSolutionHint("Check domain for column "+ column.getName());
					this.m_problems.add(problem);
				} else {
					// Value for enumerated fields must have an initial value
					if (!hasEnumInitialValue(column)) {
						problem = new Problem(ProblemOrigin.InitialValue);
						problem.setProblemIndex(index);
						problem.setProblemType(FourglstudioEnums.MessageType.warning);
						problem.setProblemText("Default value for column "
							+ column.getName() + " is empty.");
						problem.setSolutionHint("Enter an initial value for column "
							+ column.getName());
						this.m_problems.add(problem);
					}
				}
			} else {
				problem = new Problem(ProblemOrigin.DomainName);
				problem.setProblemIndex(index);
				problem.setProblemText("Domain is mandatory for field "
					+ column.getName());
				problem.setSolutionHint("Enter a valid Domain for this field.");
				this.m_problems.add(problem);
			}
		}
	}

	/**
	 * Check if an enumerated column has an initial value.
	 * 
	 * @param column
	 *            The Column to check
	 * @return true if the field is not an enumerated field, or when the field
	 *         is enumerated and has a valid value.
	 */
	private boolean hasEnumInitialValue(Column column) {
		boolean hasInitVal = true;
		// Only columns whose native type is Enumerated can fail. For them, a default that is blank
		// after trimming counts as missing.
		if (column.getDataType().getNativeType().equalsIgnoreCase(
			FourglstudioEnums.DataType.Enumerated.getItemIndex())) {
			if (column.getDefaultValue().trim().equalsIgnoreCase("")) {
				hasInitVal = false;
			}
		}
		return hasInitVal;
	}

	/**
	 * Check if a table referenced by a TDE session or a column exists in the
	 * DVR. If so, return the description of the table.
	 * 
	 * @param tableName
	 * @return table description
	 */
	public String validateTable(String tableName) {
		
		// Each call replaces the previous TableName problem. Only the most recent table looked up
		// is reported.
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
	 * Checks whether the update reference message exists. If the message is valid, the description of the
	 * message is returned.
	 * 
	 * @param refMessageName
	 *            the message name to validate
	 * @return the description of the message, null if the reference message does not exist in the SCM
	 */
	public String updateRefMessageExists(String refMessageName) {
		String messageDescr = null;
		removeProblems(ProblemOrigin.TableUpdRef);
		if (!refMessageName.equalsIgnoreCase("")) {
			// The message must belong to the table's package, compared on the first two characters
			// ignoring case. For example, table "ab123" accepts "AB0001". A one-character message
			// or table name gets the invalid-package problem. An empty message name adds no
			// problem and returns null.
			if (refMessageName.length() > 1
				&& refMessageName.regionMatches(true, 0, tdeTable.name, 0, 2)) {
				ICMStore cmStore = CMFactory.createCMStore(m_Project);
				messageDescr = cmStore.getComponentDescription(FourglStudioFileExtensions.ComponentFileType.Message, refMessageName);
				if (messageDescr == null) {
					Problem problem = new Problem(ProblemOrigin.TableUpdRef);
					problem.setProblemText("Update Reference Message does not exist");
					this.m_problems.add(problem);
				}
			} else {
				Problem problem = new Problem(ProblemOrigin.TableUpdRef);
				problem.setProblemText("Invalid package code for Message " + refMessageName);
				problem
					.setSolutionHint("Check the package of this component with the package of the Message");
				this.m_problems.add(problem);
			}
		}
		return messageDescr;
	}

	/**
	 * Checks if the delete reference message exists. If the message is valid, the description of the
	 * message is returned.
	 * 
	 * @param refMessageName
	 *            the message name to validate
	 * @return the description of the message, null if the reference message does not exist in the SCM
	 */
	public String deleteRefMessageExists(String refMessageName) {
		String messageDescr = null;
		removeProblems(ProblemOrigin.TableDelRef);
		if (!refMessageName.equalsIgnoreCase("")) {
			if (refMessageName.length() > 1
				&& refMessageName.regionMatches(true, 0, tdeTable.name, 0, 2)) {
				ICMStore cmStore = CMFactory.createCMStore(m_Project);
				messageDescr = cmStore.getComponentDescription(FourglStudioFileExtensions.ComponentFileType.Message, refMessageName);
				if (messageDescr == null) {
					Problem problem = new Problem(ProblemOrigin.TableDelRef);
					problem.setProblemText("Delete Reference Message does not exist");
					this.m_problems.add(problem);
				}
			} else {
				Problem problem = new Problem(ProblemOrigin.TableDelRef);
				problem.setProblemText("Invalid package code for Message " + refMessageName);
				problem
					.setSolutionHint("Check the package of this component with the package of the Message");
				this.m_problems.add(problem);
			}
		}
		return messageDescr;
	}

	/**
	 * Checks if the table field reference message exists. If the message is valid, the description of the
	 * message is returned.
	 * 
	 * @param refMessageName
	 *            the message name to validate
	 * @return the description of the message, null if the reference message does not exist in the SCM
	 */
	public String tableFieldRefMessageExists(int index, String refMessageName) {
		String messageDescr = null;
		removeProblems(ProblemOrigin.TableFieldRef, index);
		// Unlike the update and delete messages, field reference messages have no package check.
		if (!refMessageName.equalsIgnoreCase("")) {
			ICMStore cmStore = CMFactory.createCMStore(m_Project);
			messageDescr = cmStore.getComponentDescription(FourglStudioFileExtensions.ComponentFileType.Message, refMessageName);
			if (messageDescr == null) {
				Problem problem = new Problem(ProblemOrigin.TableFieldRef);
				problem.setProblemIndex(index);
				problem.setProblemText("Table Field Reference Message does not exist");
				this.m_problems.add(problem);
			}
		}
		return messageDescr;
	}

	/**
	 * Validates if the reference table exists. If so, this table is returned.
	 * Compares the domains of column and index columns of the reference table. If they don't match, add a problem.
	 * 
	 * @param index
	 *            the column index
	 * @param column
	 * @return the reference table, null if the reference table could not be read
	 */
	public DR_Table validateReferenceTable(int index, Column column) {
		removeProblems(ProblemOrigin.ColumnRef, index);
		DR_Table refTable = null;

		// Get the domain/data type values of the column.
		List<String> columnDomainNames = getColumnDomainNames(this.tdeTable, column);

		// Extract all domains of the reference table
		List<String> indexDomainNames = new ArrayList<String>();

		// Check if a table relationship exists for this column
		TableRelationship tableRef = this.tdeTable.getTableRelationship(column);
		if (m_Project != null && tableRef != null) {
			String refTableName = tableRef.getName();
			refTable = getTableData(refTableName);
			// Domains are compared against the columns of index "1" of the referenced table. If
			// that table or index cannot be read, the list stays empty, and any column with a
			// domain is then reported as a mismatch.
			if (refTable != null && refTable.getIndex("1") != null) {
				List<IndexColumn> columns = refTable.getIndex("1").getIndexColumn();
				// extract domain names
				Iterator<IndexColumn> it = columns.listIterator();
				while (it.hasNext()) {
					IndexColumn idxColumn = it.next();
					Column refColumn = refTable.getColumn(idxColumn.getColumn());
					indexDomainNames.addAll(getColumnDomainNames(refTable, refColumn));
				}
			}
			if (!domainsDoMatch(columnDomainNames, indexDomainNames)) {
				Problem problem = new Problem(ProblemOrigin.ColumnRef);
				problem.setProblemText("Domain of column " + column.getName()
					+ " does not match with reference table.");
				problem.setProblemIndex(index);
				this.m_problems.add(problem);
			}
			
			// These checks run after the domain comparison and add their own ColumnRef problems at
			// the same index.
			validateReferenceCompanyField(index, column, tableRef);
			
			validateReferenceMode(index, column, tableRef);
		}
		return refTable;
	}
	
	private void validateReferenceCompanyField(final int index, final Column column, final TableRelationship tableRef) {
		// Perform checking if target field exists. 
		final String companyField = tableRef.getCompanyField();
		if (companyField != null && companyField.length()>0) {
			boolean found = false;
			Iterator<Column> it = this.tdeTable.getColumn().iterator();
			// The company field must name a column of this table, compared ignoring case. The
			// search stops at the first match.
			while (it.hasNext() && !found) {
				Column tableColumn = it.next();
				if (tableColumn.getName().equalsIgnoreCase(companyField)) {
					found = true;
				}
			}
			if (!found) {
				Problem problem = new Problem(ProblemOrigin.ColumnRef);
				problem.setProblemText("Reference Inter-Company Field " + companyField
					+ " of column " + column.getName() + " does not exist.");
				problem.setProblemIndex(index);
				this.m_problems.add(problem);
			}
		}
	}
	
	private void validateReferenceMode(final int index, final Column column, final TableRelationship tableRef) {
		// Perform checking if Not Applicable reference mode is used
		if (!tableRef.getName().isEmpty()) {
			// Not Applicable is rejected only when the repository reports the capability for it.
			// Otherwise any reference mode passes.
			if (FourglStudioCapabilities.Capability.supportsNotApplicableTableReference.
					hasCapability(ProjectProperties.instance(m_Project).
							getDevelopmentTimeRepositoryAddress()) &&  
							this.tdeTable.getReferenceMode(column, m_Project).
							equalsIgnoreCase(FourglstudioEnums.ColumnReferenceMode.NotApplicable.getItemDescription())) {
				Problem problem = new Problem(ProblemOrigin.ColumnRef);
				problem.setProblemText("Reference mode " + FourglstudioEnums.ColumnReferenceMode.NotApplicable.getItemDescription() + " not allowed " +
						" for column " + column.getName() + ".");
				problem.setProblemIndex(index);
				this.m_problems.add(problem);
			}
		}
	}

	/**
	 * Get the dataType/domain names of a column. In case of a combined column a list of all columns of the
	 * combined columns is returned.
	 * 
	 * @param table
	 *            the table the column belongs to
	 * @param column
	 *            the column to investigate
	 * @return a list consisting of 1 domain name, or more domain names in case the column is combined
	 */
	private List<String> getColumnDomainNames(DR_Table table, Column column) {
		List<String> colDomainNames = new ArrayList<String>();
		// Check if column is combined
		if (column.getColumnRelationship() != null && column.getColumnRelationship().size() > 0) {
			// Domain names follow the order of the column relationships, and domainsDoMatch
			// compares by position. For example, a combined column of a (domain X) and b (domain
			// Y) gives [X, Y]. That matches an index whose columns give [X, Y], but not [Y, X].
			for (int i = 0; i < column.getColumnRelationship().size(); i++) {
				Column childColumn = table.getColumn(column.getColumnRelationship().get(i).getColumn());
				colDomainNames.add(childColumn.getDataType().getName());
			}
		} else {
			// Only one column
			if (column.getDataType() != null) {
				colDomainNames.add(column.getDataType().getName());
			}
		}
		return colDomainNames;
	}

	/**
	 * Compares the domain names of the columns. If they don't match, return false.
	 * 
	 * @param columnDomainNames
	 *            The column dataType names
	 * @param indexDomainNames
	 *            The index dataType names
	 * @return true if the domain names match
	 */
	private boolean domainsDoMatch(List<String> columnDomainNames, List<String> indexDomainNames) {
		boolean matching = true;
		// Lists of different length never match. Equal lists are compared by position, trimmed and
		// ignoring case, and the loop stops at the first difference. Two empty lists match.
		if (columnDomainNames.size() == indexDomainNames.size()) {
			for (int i = 0; i < columnDomainNames.size() && matching; i++) {
				if (columnDomainNames.get(i).trim().equalsIgnoreCase((indexDomainNames.get(i)).trim())) {
					matching = true;
				} else {
					matching = false;
				}
			}
		} else {
			// Column(s) and Index(es) have a different size
			matching = false;
		}
		return matching;
	}

	/**
	 * Checks whether the Label listed for a column has a corresponding valid Label component in the
	 * Development Time Repository. If this is not the case, null is returned referring to a NON-existing
	 * label. If the referenced label is valid, the description of the label is returned.
	 * @param index
	 *            Column index
	 * @param labelName
	 *            Name of the label held for this column
	 * @return The description of the Label, null if the referenced Label does not exist in the Development
	 *         Time Repository
	 */
	public String validateLabel(int index, String labelName) {
		removeProblems(ProblemOrigin.LabelName, index);
		
		// The package check applies only when both the table name and the label name have at least
		// two characters.
		String packageCode = tdeTable.name.length() > 1 ? tdeTable.name.substring(0, 2) : null;  
		String labelPackage = labelName.length() > 1 ? labelName.substring(0,2) : null;
		
		if (labelPackage != null && packageCode != null && !packageCode.equalsIgnoreCase(labelPackage)) {
			Problem problem = new Problem(ProblemOrigin.LabelName);
			problem.setProblemText(String.format("Not allowed to use a label from a package other than '%s'.", packageCode));
			problem.setSolutionHint(String.format("Change the package code into '%s'.", packageCode));
			problem.setProblemIndex(index);
			this.m_problems.add(problem);
			// A label from another package returns at once, so its existence is not checked.
			return null;
		}

		String labelDescription = null;
		if (!labelName.equalsIgnoreCase("")) {
			// Without related components the existence check is skipped, and null is returned with
			// no problem added.
			if (this.relatedComponents != null) {
				labelDescription = this.relatedComponents.getRelatedLabel(labelName);
				if (labelDescription == null) {
					Problem problem = new Problem(ProblemOrigin.LabelName);
					problem.setProblemText("Label does not exist");
					problem.setProblemIndex(index);
					this.m_problems.add(problem);
				}
			}
		}
		return labelDescription;
	}

	 
	/**
	 * Check whether a domain exists. If readBackend is false, the Development Time Repository is not queried.
	 * @param domainName
	 *            the domain name to validate
	 * @param readBackend
	 *            if true, the domain must exist in the Development Time Repository, otherwise only check if
	 *            a domain has been entered
	 * @return true if the domain exists
	 */
	private boolean domainExists(String domainName, boolean readBackend) {
		boolean domainExist = false;
		// Without a backend read, any non-blank domain name counts as existing. A blank name never
		// exists.
		if (readBackend == false && !domainName.trim().equalsIgnoreCase("")) {
			domainExist = true;
		}
		if (readBackend && !domainName.trim().equalsIgnoreCase("")) {
			ICMStore cmStore = CMFactory.createCMStore(m_Project);
			domainExist = cmStore.exists(FourglStudioFileExtensions.ComponentFileType.Domain, domainName, false);
		}
		return domainExist;
	}
	
	/**
	 * Get table data from Development Time Repository
	 * @param tableName
	 * @return the table, null if it could not be read
	 */
	private DR_Table getTableData(String tableName) {
		DR_Table tableProperties = null;
		ICMComponent cmComponent = CMFactory.createCMComponent(m_Project);
		try {
			// Any failure while reading the table is logged and gives null. The caller then treats
			// the reference as unreadable.
			tableProperties = (DR_Table) cmComponent.copyToMemory(tableName, "table", true );
		} catch (Exception e) {
			Status status = new Status(
					Status.ERROR,
					"com.branerix.ln.studio.apps.internal.ui",
					IStatus.ERROR,
					"Unable to retrieve TDE properties for table:"
					+ tableName, e);
			FourglstudioCorePlugin.log(status);
		}
		return tableProperties;
	}

	/**
	 * Add a Table Problem object to the problems list.
	 * @param tableName
	 *            The name of the table that is not found
	 */
	private void createTableProblem(String tableName) {
		Problem problem = new Problem(ProblemOrigin.TableName);
		problem.setProblemText("Unable to find Table: " + tableName);
		problem.setSolutionHint("Check the Sessions' Main Table name.");
		this.m_problems.add(problem);
	}
	
	/**
	 * Checks if the source ID exists.
	 */
	@Override
	public String validateSourceID() {
		// An empty string is returned when the table has no module.
		String idName = "";
		if (tdeTable.DR_Module != null) {
			return validateSourceID(tdeTable.DR_Module.getSourceID());
		}
		return idName;
	}

	/**
	 * Checks if the object ID exists.
	 */
	@Override
	public String validateObjectID() {
		String idName = "";
		if (tdeTable.DR_Module != null) {
			return validateObjectID(tdeTable.DR_Module.getObjectID());

		}
		return idName;
	}

	/**
	 *  Validate the table relationship details is finding wrong delete and update modes
	 */
	public void validateTableRelationships() {
		ProjectProperties pp = ProjectProperties.instance(m_Project);
		if (tdeTable!=null) {
			if (tdeTable.TableRelationship!=null) {
				for( TableRelationship tableRelationShip : tdeTable.TableRelationship ) {
					validateTableRelationship( pp, tableRelationShip );
				}
			}
		}
	}

	/**
	 * Validate the table relationship details is finding wrong delete and update modes
	 * @param pp 
	 * @param tableRelationShip 
	 */
	public void validateTableRelationship(ProjectProperties pp, TableRelationship tableRelationShip) {
		if (tableRelationShip!=null) {
			String tableName = tableRelationShip.name;
			if (tableName.length()>1) {
				String packageName = tableName.substring(0,2);
				// The delete and update rules are restricted only for references into packages the
				// project holds read-only. Null or empty rules are accepted.
				if (pp.isPackageReadonly(packageName)) {
					if (tableRelationShip.deleteRule!=null && !tableRelationShip.deleteRule.isEmpty()) {
						// Rules are compared to the item names exactly, including case. Only
						// CascadeDelete or None passes.
						if (!FourglstudioEnums.ColumnDeleteMode.CascadeDelete.getItemName().equals(tableRelationShip.deleteRule) 
								&& !FourglstudioEnums.ColumnDeleteMode.None.getItemName().equals(tableRelationShip.deleteRule)) {
							Problem problem = new Problem(ProblemOrigin.TableFieldRef);
							// The problem points at the referencing column, found by its name in
							// "from". The index is -1 when no column has that name.
							problem.setProblemIndex(getProblemIndex(tableRelationShip.TableRelationshipColumn.from) );
							problem.setProblemText(String.format("Only reference delete modes '%s' or '%s' are allowed when referring to table '%s'.", FourglstudioEnums.ColumnDeleteMode.CascadeDelete.getItemDescription(), FourglstudioEnums.ColumnDeleteMode.None.getItemDescription(), tableName) );
							problem.setSolutionHint(String.format("Table '%s' is a standard application table." ,tableName));
							this.m_problems.add(problem);
						}
					}
					if (tableRelationShip.updateRule!=null && !tableRelationShip.updateRule.isEmpty()) {
						// As for delete, only the exact item names CascadeUpdate or None pass.
						if (!FourglstudioEnums.ColumnUpdateMode.CascadeUpdate.getItemName().equals(tableRelationShip.updateRule) 
								&& !FourglstudioEnums.ColumnUpdateMode.None.getItemName().equals(tableRelationShip.updateRule)) {
							Problem problem = new Problem(ProblemOrigin.TableFieldRef);
							problem.setProblemIndex(getProblemIndex(tableRelationShip.TableRelationshipColumn.from )  );
							problem.setProblemText(String.format("Only reference update modes '%s' or '%s' are allowed when referring to table '%s'.", FourglstudioEnums.ColumnUpdateMode.CascadeUpdate.getItemDescription(), FourglstudioEnums.ColumnUpdateMode.None.getItemDescription(), tableName) );
							problem.setSolutionHint(String.format("Table '%s' is a standard application table." ,tableName));
							this.m_problems.add(problem);
						}
					}
				}
			}
		}
	}

	/**
	 * Get the index value of a table field
	 * @param fieldName
	 * 			the name of the field which is contained within the Table
	 * @return index
	 * 			the index value of the field name
	 */
	private int getProblemIndex(String fieldName) {
		int index = -1;
		int counter = 0;
		// The match is exact and case-sensitive, and the first matching column wins. The loop
		// stops as soon as a position is found.
		while(index==-1 && counter<this.tdeTable.Column.size() ) {
			if (fieldName.equals(this.tdeTable.Column.get(counter).name)) {
				index = counter;
			}
			counter++;
		}
		return index;
	}

}
