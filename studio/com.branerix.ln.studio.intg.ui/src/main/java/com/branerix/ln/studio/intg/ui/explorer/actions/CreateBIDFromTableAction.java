/*
 * Turns each selected table, given either as a file or as a Table model object, into two models: a
 * BusinessInterfaceDefinition saved as a .bid file and a BusinessInterfaceImplementation saved as
 * a .bii file, which are then opened in editors. run names both files after the table, asks before
 * overwriting, fills the definition and implementation, adds a fixed set of default methods and
 * saves. traverseTable does the mapping. Each column becomes an attribute plus a column-bound
 * attribute implementation. Each aggregation relationship becomes a child component whose table is
 * traversed recursively, with the parent's identifier attributes copied down to link parent and
 * child. The selection and window fields are filled by the workbench callbacks selectionChanged
 * and setActivePart, so run depends on selectionChanged having been called first.
 */
package com.branerix.ln.studio.intg.ui.explorer.actions;

import com.branerix.ln.studio.common.core.StudioProjectSettings;
import com.branerix.ln.studio.intg.core.model.application.ApplicationFactory;
import com.branerix.ln.studio.intg.core.model.application.ApplicationRefDT;
import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRefDT;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinitionRefDT;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionFactory;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.ComponentRefDT;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.bid.RelationshipRefDT;
import com.branerix.ln.studio.intg.core.model.bid.util.BIDUtil;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementationRefDT;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationFactory;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTable;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTableRefDT;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementation;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementationAttribute;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeFactory;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeRefDT;
import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.ColumnRefDT;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.table.TableFactory;
import com.branerix.ln.studio.intg.core.model.table.TableRefDT;
import com.branerix.ln.studio.intg.core.model.table.TableRelationship;
import com.branerix.ln.studio.intg.core.model.types.AttributeImplTypeDT;
import com.branerix.ln.studio.intg.core.model.types.MultiplicityDT;
import com.branerix.ln.studio.intg.core.model.types.RelationshipTypeDT;
import com.branerix.ln.studio.intg.core.model.types.StatusDT;
import com.branerix.ln.studio.intg.core.model.types.VisibilityDT;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bii.commands.BIIUtil;
import com.branerix.ln.studio.intg.ui.core.dialogs.QuestionDetailDialog;
import com.branerix.ln.studio.intg.ui.core.util.NameUtil;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;

/**
 * The Class CreateBIDFromTableAction.
 */
public class CreateBIDFromTableAction implements IObjectActionDelegate {

	/**
	 * Structured selection last handed over by selectionChanged; run iterates it and throws a
	 * NullPointerException if no selection was ever delivered.
	 */
	private StructuredSelection selection;

	/**
	 * Window of the active part; run only checks it for null to decide whether to open the .bii
	 * editor after saving.
	 */
	private IWorkbenchWindow workbench;

	/**
	 * @see IObjectActionDelegate#setActivePart
	 */
	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		// Refreshed whenever the workbench binds this action to a part, so it always reflects the
		// most recent part.
		workbench = targetPart.getSite().getWorkbenchWindow();
	}

	/**
	 * @see IActionDelegate#run
	 */
	@SuppressWarnings("unchecked")
	public void run(IAction action) {
		IFolder modelFolder = null;
		IFile bidFile = null;
		IFile biiFile = null;
		// These flags and the file handles are reassigned for every selected table, so no value
		// carries over from one table to the next.
		boolean biiFileExists = false;
		boolean bidFileExists = false;
		BusinessInterfaceDefinition bid;
		BusinessInterfaceImplementation bii;

		Iterator<?> selectionIterator = selection
				.iterator();

		// Each selected element is handled on its own; an element that is neither an IFile nor a
		// Table leaves both locals null and is skipped by the check below.
		while (selectionIterator.hasNext()) {
			Object obj = selectionIterator.next();
			IFile tableFile = null;
			Table table = null;

			// try to get the table from the selected object

			if (obj instanceof IFile) {
				tableFile = (IFile) obj;
				// The file is asked to adapt to a Table; a file that cannot provide one yields
				// null and is skipped.
				table = tableFile.getAdapter(Table.class);
			} else if (obj instanceof Table) {
				table = (Table) obj;
				// Going the other way, a Table object supplies its own resource, which is assumed
				// to be a file.
				tableFile = (IFile) table.getResource();
			}

			if (tableFile != null && table != null) {

				// The base name prefers the table description and falls back to the table name
				// when the description is null or blank; e.g. the description "sales order.lines"
				// becomes "SalesOrderLines", which names both files and both models.
				String baseForTableName = table.getDescription();
				if (baseForTableName == null || baseForTableName.trim().equals("")) //$NON-NLS-1$
					baseForTableName = table.getName();
				final String tableName = getFriendlyName(baseForTableName, true);

				// get the location of the model folder

				modelFolder = StudioProjectSettings.getModelFolder(table
						.getResource().getProject());

				// Both files go into the project's configured model folder; when the project has
				// none they are placed at the project root.
				if (modelFolder != null) {

					// get the new name for the bid

					bidFile = modelFolder.getFile(tableName + ".bid"); //$NON-NLS-1$

					// get the new name for the bii

					biiFile = modelFolder.getFile(tableName + ".bii"); //$NON-NLS-1$

				} else {
					bidFile = tableFile.getProject().getFile(
							tableName + ".bid"); //$NON-NLS-1$
					biiFile = tableFile.getProject().getFile(
							tableName + ".bii"); //$NON-NLS-1$
				}

				biiFileExists = biiFile.exists();
				bidFileExists = bidFile.exists();

				// prompt user

				String overwriteMessageKey = null;
				// The message key tells which of the two files already exist; when neither exists
				// no dialog is shown.
				if (biiFileExists && bidFileExists) {
					overwriteMessageKey = "StudioExplorer.DefaultBidBiiOverwriteBoth"; //$NON-NLS-1$
				} else if (bidFileExists) {
					overwriteMessageKey = "StudioExplorer.DefaultBidBiiOverwriteBid"; //$NON-NLS-1$
				} else if (biiFileExists) {
					overwriteMessageKey = "StudioExplorer.DefaultBidBiiOverwriteBii"; //$NON-NLS-1$
				}

				if (overwriteMessageKey != null) {

					Status status = new org.eclipse.core.runtime.Status(IStatus.WARNING, "com.branerix.ln.studio.intg.ui", //$NON-NLS-1$
							0, IStudioUIPlugin.getString(overwriteMessageKey), null);
					// A fresh shell parents the dialog and is disposed as soon as the dialog
					// returns.
					Shell dialogShell = new Shell();
					QuestionDetailDialog dialog = new QuestionDetailDialog(dialogShell, IStudioUIPlugin.getString("StudioExplorer.DefaultBidBiiOverwriteHeader"), //$NON-NLS-1$
							IStudioUIPlugin.getString("StudioExplorer.DefaultBidBiiOverwriteMessage"), status, 2); //$NON-NLS-1$

					int result = dialog.open();
					dialogShell.dispose();
					// A result of 1 skips this table entirely, leaving both existing files
					// untouched, and continues with the next selected element.
					if (result == 1) {
						continue;
					}
				}

				// create a new bid

				bid = BusinessinterfacedefinitionFactory.eINSTANCE
						.createBusinessInterfaceDefinition();
				bid.setName(tableName);
				bid.setDescription(table.getDescription());
				bid.setDocumentation(table.getDocumentation());
				// status and isTransactional are required: a new BID starts developing and not transactional.
				bid.setStatus(StatusDT.DEVELOPING_LITERAL);
				bid.setIsTransactional(false);

				// With an existing .bid file the freshly created definition is saved over it right
				// away, and the object returned by saveAs replaces bid. The references built below
				// therefore point at that instance, and the final save writes it back. A failure
				// here is only printed, and processing goes on with the unsaved object.
				if (bidFileExists) {
					try {
						bid = (BusinessInterfaceDefinition) bid
								.saveAs(bidFile);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}

				// create a new bii and initialize it

				bii = BusinessinterfaceimplementationFactory.eINSTANCE
						.createBusinessInterfaceImplementation();

				// The implementation refers to the definition both as its definition and as its
				// component, because the definition itself acts as the root component that
				// traverseTable fills.
				BusinessInterfaceDefinitionRefDT bidRefDT = BusinessinterfacedefinitionFactory.eINSTANCE
						.createBusinessInterfaceDefinitionRefDT();
				bidRefDT.setIdref(bid);
				bidRefDT.setValue(bid.getName());
				bii.setBusinessInterfaceDefinition(bidRefDT);

				ComponentRefDT compRefDT = BusinessinterfacedefinitionFactory.eINSTANCE
						.createComponentRefDT();
				compRefDT.setIdref(bid);
				compRefDT.setValue(bid.getName());
				bii.setComponent(compRefDT);

				ApplicationRefDT applicationRefDT = ApplicationFactory.eINSTANCE
						.createApplicationRefDT();
				// The application reference is copied from the table's own application reference,
				// which must be present or this throws a NullPointerException.
				applicationRefDT
						.setIdref(table.getApplication()
								.getIdref());
				applicationRefDT
						.setValue(table.getApplication().getValue());
				bii.setApplication(applicationRefDT);

				bii.setName(tableName);
				bii.setDescription(table.getDescription());
				// The implementation identifier is the raw table name, unlike the friendly name
				// used for the files and model names.
				bii.setImplementationIdentifier(table.getName());
				bii.setDocumentation(table.getDocumentation());
				// visibility and status are required: a new BII starts public and developing.
				bii.setVisibility(VisibilityDT.PUBLIC_LITERAL);
				bii.setStatus(StatusDT.DEVELOPING_LITERAL);

				// recursive traversing the table

				traverseTable(table, bid, bii, true);

				// create default methods in the bid

				List<String> defaultMethodNames = new ArrayList<String>();
				// Eleven method names are handed to BIDUtil.createDefaultMethodsFromList after
				// traversal, and whatever methods it returns are appended to the definition.
				defaultMethodNames.add("Create"); //$NON-NLS-1$
				defaultMethodNames.add("Change"); //$NON-NLS-1$
				defaultMethodNames.add("Delete"); //$NON-NLS-1$
				defaultMethodNames.add("List"); //$NON-NLS-1$
				defaultMethodNames.add("Show"); //$NON-NLS-1$
				defaultMethodNames.add("SubscribeList");//$NON-NLS-1$
				defaultMethodNames.add("SubscribeEvent");//$NON-NLS-1$
				defaultMethodNames.add("UnSubscribeEvent");//$NON-NLS-1$
				defaultMethodNames.add("PublishEvent");//$NON-NLS-1$
				defaultMethodNames.add("OnEvent");//$NON-NLS-1$
				defaultMethodNames.add("SupportsProcessingScope");//$NON-NLS-1$

				List<Method> methodsCreated = BIDUtil
						.createDefaultMethodsFromList(bid, defaultMethodNames);
				bid.getMethod().addAll(methodsCreated);

				// traverse to the methods and initialize it

				Iterator<Method> methodIterator = bid.getMethod().iterator();
				// Every method of the definition is initialized in the implementation. Names in
				// the event, subscription and processing-scope set count as batch methods, while
				// Create, Change, Delete, List and Show get batchMethod false.
				while (methodIterator.hasNext()) {
					Method meth = methodIterator.next();
					String name = meth.getName();
					boolean batchMethod = name.equals("OnEvent") || name.equals("SubscribeList") || name.equals("SubscribeEvent") || name.equals("PublishEvent") //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
									|| name.equals("UnSubscribeEvent") || name.equals("SupportsProcessingScope") || name.equals("SupportsReferentialIntegrity"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					BIIUtil.initializeMethod(bii, meth, batchMethod);
				}

				try {
					// An existing .bid was already written to its file by the earlier saveAs, so
					// save is enough; otherwise saveAs creates the file. The .bid editor opens
					// before the .bii is saved.
					if (bidFileExists) {
						bid.save();
					} else {
						bid.saveAs(bidFile);
					}
					UICoreUtil.openEditor(bidFile);

					bii.saveAs(biiFile);
					// Only the .bii editor depends on a known workbench window; the .bid editor is
					// opened either way.
					if (workbench != null) {
						UICoreUtil.openEditor(biiFile);
					}
				} catch (final Exception ex0) {
					String errorMess = ex0.getMessage();
					// Severity 4 is IStatus.ERROR; the exception message is used when there is
					// one, else a generic localized text.
					IStatus error = new org.eclipse.core.runtime.Status(4, "com.branerix.ln.studio.intg.ui", //$NON-NLS-1$
							1, errorMess != null ? errorMess : IStudioUIPlugin.getString("CreateBIDFromTableAction.Error"), //$NON-NLS-1$
							ex0);
					IStudioUIPlugin.getDefault().getLog().log(error);
					Shell errorShell = new Shell();
					ErrorDialog.openError(errorShell, null, null, error);
					errorShell.dispose();
					// Returning ends the whole action, so selected tables after the failing one
					// are not processed.
					return;
				}

			}

		}

	}

	/**
	 * Traverse table.
	 * 
	 * @param table
	 *            the table
	 * @param component
	 *            the component
	 * @param componentImpl
	 *            the component impl
	 * @param includingAssociations
	 *            the including associations
	 */
	private void traverseTable(final Table table,
			final Component component,
			final ComponentImplementation componentImpl,
			final boolean includingAssociations) {
		// Maps one table into the given component and its implementation, then recurses into
		// aggregated tables. Columns are processed before relationships because
		// createRelationImplAttributes reads the parent implementation's attribute
		// implementations. The identifier columns of this table must therefore already be mapped
		// when child relationships are built.
		EList<Column> columns = table.getColumn();
		EList<Attribute> bidAttributes = component.getAttribute();
		Attribute bidAttribute = null;
		EList<TableRelationship> tableRelations = table.getTableRelationship();
		EList<Relationship> bidRelations = component.getRelationship();
		Relationship bidRelation = null;
		EList<AttributeImplementation> biiAttributes = componentImpl
				.getAttributeImplementation();
		EList<RelationshipImplementation> biiRelations = componentImpl
				.getRelationshipImplementation();
		AttributeImplementation biiAttribute = null;
		RelationshipImplementation biiRelation = null;
		Column column = null;
		Iterator<TableRelationship> relationIterator = null;
		ComponentImplementationTable biiCompImplTable = null;

		// create table impl

		biiCompImplTable = createBIICompImplTable(table);
		// The implementation table is named by NameUtil.getNewName from the table name and the
		// tables the component implementation already holds. It is added before any attribute
		// implementation refers to it.
		biiCompImplTable.setName(NameUtil.getNewName(table.getName(),
				componentImpl.getComponentImplementationTable()));
		componentImpl.getComponentImplementationTable().add(biiCompImplTable);

		// add biiattributes

		List<String> attributeNames = BIDUtil
				.getNames(biiAttributes);
		// attributeNames is a snapshot taken before this loop, so it holds only implementation
		// names present on entry; for a child component these are the identifier link attributes
		// added by createRelationImplAttributes.
		Iterator<Column> columnIterator = columns.iterator();
		while (columnIterator.hasNext()) {
			// Each new attribute is appended only after it is fully built, so NameUtil.getNewName
			// compares it only with the attributes of earlier columns and those the component
			// already had.
			column = columnIterator.next();

			// get all new bid attributes and store them

			bidAttribute = createAttributeOfColumn(column, bidAttributes);

			// store after create complete

			bidAttributes.add(bidAttribute);

			// A matching name means a link attribute already exists for this column. For example,
			// a parent identifier copied down as orderNumber meets a child column described as
			// "Order Number". Instead of adding a second implementation, the existing one is bound
			// to this implementation table and column and set to the column type.
			if (!attributeNames.contains(bidAttribute.getName())) {
				biiAttribute = createAttributeImpl(bidAttribute,
						biiCompImplTable, column);
				biiAttributes.add(biiAttribute);
			} else {
				Iterator<AttributeImplementation> attrImplIterator = componentImpl
						.getAttributeImplementation().iterator();
				while (attrImplIterator.hasNext()) {
					AttributeImplementation attrImpl = attrImplIterator.next();
					if (bidAttribute.getName().equals(attrImpl.getName())) {
						ComponentImplementationTableRefDT compImplTableRefDT = BusinessinterfaceimplementationFactory.eINSTANCE
								.createComponentImplementationTableRefDT();
						compImplTableRefDT.setIdref(biiCompImplTable);
						compImplTableRefDT.setValue(biiCompImplTable.getName());
						attrImpl.setComponentImplementationTable(compImplTableRefDT);
						ColumnRefDT tableColumnRefDT = TableFactory.eINSTANCE
								.createColumnRefDT();
						tableColumnRefDT.setIdref(column);
						tableColumnRefDT.setValue(column.getName());
						attrImpl.setColumn(tableColumnRefDT);
						attrImpl.setType(AttributeImplTypeDT.COLUMN_LITERAL);
					}
				}
			}
		}

		// add bid relations and traverse on it

		relationIterator = tableRelations.iterator();
		// Associations are skipped below the root. Because createBIDRelationOfTableRelation
		// returns null for anything but an aggregation, only aggregations ever produce a
		// relationship, at the root as well.
		while (relationIterator.hasNext()) {
			TableRelationship tableRelation = relationIterator.next();

			// get all new bid relations and store them

			if (tableRelation.getType() == RelationshipTypeDT.ASSOCIATION_LITERAL
					&& !includingAssociations) {
				continue;
			}

			bidRelation = createBIDRelationOfTableRelation(tableRelation);

			if (bidRelation != null) {

				// The relationship is added to the component before createBIIRelationImpl runs,
				// because createComponentImpl finds the owning definition by following eContainer
				// upward from the child component.
				bidRelations.add(bidRelation);

				// get all new biirelations and store them

				biiRelation = createBIIRelationImpl(componentImpl, bidRelation);
				// The recursive call then fills the child component and its new implementation
				// from the aggregated table, with associations turned off.
				biiRelations.add(biiRelation);

				// traverse on it

				traverseTable(tableRelation.getToTable().getIdref(),
						bidRelation.getComponent(),
						biiRelation.getComponentImplementation(), false);

			}
		}

	}

	/**
	 * Creates the attribute of column.
	 * 
	 * @param column
	 *            the column
	 * @param attributeList
	 *            the attribute list
	 * @return the attribute
	 */
	private Attribute createAttributeOfColumn(final Column column,
			List<Attribute> attributeList) {
		// Builds a definition attribute from a column. The datatype reference is copied only when
		// the column has one, the primary key flag becomes the identifier flag, and the mandatory
		// flag carries over.
		Attribute attribute = null;
		DatatypeRefDT datatypeRefDT = null;

		attribute = BusinessinterfacedefinitionFactory.eINSTANCE
				.createAttribute();

		if (column.getDatatype() != null) {
			datatypeRefDT = DatatypeFactory.eINSTANCE
					.createDatatypeRefDT();
			datatypeRefDT.setIdref(column.getDatatype()
					.getIdref());
			datatypeRefDT.setValue(column.getDatatype().getValue());
			attribute.setDatatype(datatypeRefDT);
		}

		attribute.setDescription(column.getDescription());
		attribute.setDocumentation(column.getDocumentation());
		attribute.setIsIdentifier(column.isIsPrimaryKey());
		attribute.setIsMandatory(column.isIsMandatory());
		// The name comes from the description, or from the column name when the description is
		// blank. It is converted with a lower first letter and then made to fit among the
		// attributes already present via NameUtil.getNewName.
		String baseForAttributeName = column.getDescription();
		if (baseForAttributeName == null || baseForAttributeName.trim().equals("")) //$NON-NLS-1$
			baseForAttributeName = column.getName();
		String attributeName = getFriendlyName(baseForAttributeName, false);
		attribute.setName(NameUtil.getNewName(attributeName, attributeList));

		return attribute;
	}

	/**
	 * @param aName
	 *            a filename
	 * @return a valid filename for a bid or bii. A valid filename is the old
	 *         filename, wihtout spaces, dots and in camelcase
	 */
	private String getFriendlyName(final String aName, boolean firstUpper) {
		// Works on the lowercased input one character at a time. Spaces and dots are dropped and
		// mark the next kept character for upper case, and firstUpper marks the very first one.
		String name = aName.toLowerCase();
		String namePart = ""; //$NON-NLS-1$
		String newName = ""; //$NON-NLS-1$
		boolean space = firstUpper;

		for (int i = 0; i < name.length(); i++) {
			namePart = name.substring(i, i + 1);
			if (namePart.equals(" ") || namePart.equals(".")) { //$NON-NLS-1$ //$NON-NLS-2$
				space = true;
				continue;
			}

			// check on a valid bli identifier

			String testString = newName + namePart;
			// A character is kept only if the name so far plus that character still matches the
			// identifier pattern, so leading digits or underscores and characters such as hyphens
			// are dropped. A dropped character leaves any pending upper-case mark in place; e.g.
			// "2nd line-item" with firstUpper false gives "ndLineitem".
			if (testString.matches("[a-zA-Z][\\w_\\.]*")) { //$NON-NLS-1$

				newName = newName + (space ? namePart.toUpperCase() : namePart);
				space = false;
			}
		}
		// Input without any letter gives an empty string, and a null input throws, which is why
		// every caller falls back from a blank description to a name.
		return newName;
	}

	/**
	 * Creates the attribute impl.
	 * 
	 * @param bidAttribute
	 *            the bid attribute
	 * @param compImplTable
	 *            the comp impl table
	 * @param column
	 *            the column
	 * @return the attribute implementation
	 */
	private AttributeImplementation createAttributeImpl(
			final Attribute bidAttribute,
			ComponentImplementationTable compImplTable, Column column) {
		// Creates a column-type implementation that points at the definition attribute, the source
		// column and the implementation table, with documentation taken from the attribute; no
		// name is set here.
		AttributeImplementation attributeImpl = null;
		AttributeRefDT bidAttrRefDT = null;
		ColumnRefDT tableColumnRefDT = null;

		attributeImpl = BusinessinterfaceimplementationFactory.eINSTANCE
				.createAttributeImplementation();
		bidAttrRefDT = BusinessinterfacedefinitionFactory.eINSTANCE
				.createAttributeRefDT();
		bidAttrRefDT.setIdref(bidAttribute);
		bidAttrRefDT.setValue(bidAttribute.getName());
		attributeImpl.setAttribute(bidAttrRefDT);

		// set column - we need to set this for generating

		tableColumnRefDT = TableFactory.eINSTANCE.createColumnRefDT();
		tableColumnRefDT.setIdref(column);
		tableColumnRefDT.setValue(column.getName());
		attributeImpl.setColumn(tableColumnRefDT);

		// set documentation

		attributeImpl.setDocumentation(bidAttribute.getDocumentation());

		// set the referenced impltable

		ComponentImplementationTableRefDT compImplTableRefDT = BusinessinterfaceimplementationFactory.eINSTANCE
				.createComponentImplementationTableRefDT();
		compImplTableRefDT.setIdref(compImplTable);
		compImplTableRefDT.setValue(compImplTable.getName());
		attributeImpl.setComponentImplementationTable(compImplTableRefDT);

		// we set the type to column - the rest has to be done manually

		attributeImpl.setType(AttributeImplTypeDT.COLUMN_LITERAL);

		return attributeImpl;
	}

	/**
	 * Creates the component impl table.
	 * 
	 * @param table
	 *            the table
	 * @return the component implementation table
	 */
	private ComponentImplementationTable createBIICompImplTable(Table table) {
		// Every implementation table built here is flagged as root table at position 1, including
		// those for aggregated child tables, since traverseTable gives each child component
		// implementation its own list of tables.
		ComponentImplementationTable biiCompImplTable = null;
		TableRefDT tableRefDT = null;

		// now create a bii for the table first

		biiCompImplTable = BusinessinterfaceimplementationFactory.eINSTANCE
				.createComponentImplementationTable();
		biiCompImplTable.setDocumentation(table.getDocumentation());
		biiCompImplTable.setIsRootTable(true);
		biiCompImplTable.setPosition(1L);

		tableRefDT = TableFactory.eINSTANCE.createTableRefDT();
		tableRefDT.setIdref(table);
		tableRefDT.setValue(table.getName());
		biiCompImplTable.setTable(tableRefDT);

		return biiCompImplTable;
	}

	/**
	 * Creates the relation of table relation.
	 * 
	 * @param tableRelation
	 *            the table relation
	 * @return the relationship
	 */
	private Relationship createBIDRelationOfTableRelation(
			TableRelationship tableRelation) {
		// Returns null for any relationship type other than aggregation, which is how
		// traverseTable drops associations.
		Relationship relation = null;
		Component component = null;
		Table table = null;

		if (tableRelation.getType() == RelationshipTypeDT.AGGREGATION_LITERAL) {
			relation = BusinessinterfacedefinitionFactory.eINSTANCE
					.createRelationship();
			relation.setDescription(tableRelation.getDescription());
			relation.setDocumentation(tableRelation.getDocumentation());
			relation.setType(tableRelation.getType());
			// Each aggregation gets zero-to-many multiplicity whatever the table relationship
			// says.
			relation.setMultiplicity(MultiplicityDT.ZERO_TO_MANY_LITERAL);

			// The target table becomes a new child component named like the definition itself:
			// description first, table name as fallback, with an upper first letter.
			table = tableRelation.getToTable().getIdref();
			component = createComponentOfTable(table);
			relation.setComponent(component);

			String baseForComponentName = table.getDescription();
			if (baseForComponentName == null || baseForComponentName.trim().equals("")) //$NON-NLS-1$
				baseForComponentName = table.getName();
			component.setName(getFriendlyName(baseForComponentName, true));
		}
		return relation;
	}

	/**
	 * Creates the component of table.
	 * 
	 * @param table
	 *            the table
	 * @return the component
	 */
	private Component createComponentOfTable(Table table) {
		// Only description and documentation are copied; the caller sets the name, and
		// traverseTable adds attributes and relationships later.
		Component component = null;

		component = BusinessinterfacedefinitionFactory.eINSTANCE
				.createComponent();
		component.setDescription(table.getDescription());
		component.setDocumentation(table.getDocumentation());

		return component;
	}

	/**
	 * Creates the relation impl.
	 * 
	 * @param compImpl
	 *            the comp impl
	 * @param bidRelation
	 *            the bid relation
	 * @return the relationship implementation
	 */
	private RelationshipImplementation createBIIRelationImpl(
			ComponentImplementation compImpl, Relationship bidRelation) {
		// Pairs a relationship implementation with the definition relationship and with a new
		// blank implementation for the child component. For aggregations it also adds identifier
		// link attributes taken from the parent implementation compImpl.
		RelationshipImplementation biiRelation = null;
		RelationshipRefDT bidRelationRefDT = null;
		ComponentImplementation componentImpl = null;

		biiRelation = BusinessinterfaceimplementationFactory.eINSTANCE
				.createRelationshipImplementation();
		biiRelation.setDocumentation(bidRelation.getDocumentation());

		bidRelationRefDT = BusinessinterfacedefinitionFactory.eINSTANCE
				.createRelationshipRefDT();
		bidRelationRefDT.setIdref(bidRelation);
		bidRelationRefDT.setValue(bidRelation.getName());
		biiRelation.setRelationship(bidRelationRefDT);

		// create for all components a blank component impl

		componentImpl = createComponentImpl(bidRelation.getComponent());
		biiRelation.setComponentImplementation(componentImpl);

		if (bidRelation.getType() == RelationshipTypeDT.AGGREGATION_LITERAL) {
			createRelationImplAttributes(compImpl, biiRelation);
		}

		return biiRelation;
	}

	/**
	 * Creates the relation impl attributes.
	 * 
	 * @param parentCompImpl
	 *            the parent comp impl
	 * @param biiRelation
	 *            the bii relation
	 */
	private void createRelationImplAttributes(
			ComponentImplementation parentCompImpl,
			RelationshipImplementation biiRelation) {
		// For each parent attribute implementation whose definition attribute is an identifier, a
		// matching identifier implementation is added to the child, and a from/to pair links the
		// two. Implementations whose attribute BIIUtil.findAttributeOfAttrImpl cannot resolve are
		// skipped.
		ComponentImplementation childCompImpl = null;
		RelationshipImplementationAttribute relImplAttr = null;
		AttributeImplementation attrImpl = null;
		AttributeImplementation toAttrImpl = null;
		AttributeImplementationRefDT fromAttrImplRefDT = null;
		AttributeImplementationRefDT toAttrImplRefDT = null;
		Attribute attrOfAttrImpl = null;

		Iterator<AttributeImplementation> iter = parentCompImpl
				.getAttributeImplementation().iterator();
		while (iter.hasNext()) {
			attrImpl = iter.next();
			attrOfAttrImpl = BIIUtil.findAttributeOfAttrImpl(attrImpl);
			if (attrOfAttrImpl != null && attrOfAttrImpl.isIsIdentifier()) {
				childCompImpl = biiRelation.getComponentImplementation();

				// The child's copy is named after the parent attribute's display name, kept unique
				// among the child's implementations, so that traverseTable can later bind the
				// child table's column of the same name to it.
				toAttrImpl = BusinessinterfaceimplementationFactory.eINSTANCE
						.createAttributeImplementation();

				// give this same name, so we can create relationship
				// implementation very easy later

				toAttrImpl.setName(NameUtil.getNewName(attrOfAttrImpl
						.getDisplayName(), childCompImpl
						.getAttributeImplementation()));
				toAttrImpl.setIsIdentifier(true);

				// add datatype ref

				if (attrImpl.getReferredDatatype() != null) {
					DatatypeRefDT datatypeRefDT = DatatypeFactory.eINSTANCE
							.createDatatypeRefDT();
					datatypeRefDT.setIdref(attrImpl
							.getReferredDatatype());
					datatypeRefDT.setValue(attrImpl.getDatatype()
							.getValue());
					toAttrImpl.setDatatype(datatypeRefDT);
				}

				childCompImpl.getAttributeImplementation().add(toAttrImpl);

				// The link records the parent implementation as from and the new child
				// implementation as to, each labelled with its display name.
				relImplAttr = BusinessinterfaceimplementationFactory.eINSTANCE
						.createRelationshipImplementationAttribute();

				fromAttrImplRefDT = BusinessinterfaceimplementationFactory.eINSTANCE
						.createAttributeImplementationRefDT();
				fromAttrImplRefDT.setIdref(attrImpl);
				fromAttrImplRefDT.setValue(attrImpl.getDisplayName());
				relImplAttr.setFrom(fromAttrImplRefDT);

				toAttrImplRefDT = BusinessinterfaceimplementationFactory.eINSTANCE
						.createAttributeImplementationRefDT();
				toAttrImplRefDT.setIdref(toAttrImpl);
				toAttrImplRefDT.setValue(toAttrImpl.getDisplayName());
				relImplAttr.setTo(toAttrImplRefDT);

				biiRelation.getRelationshipImplementationAttribute().add(
						relImplAttr);
			}
		}

	}

	/**
	 * Creates the component impl.
	 * 
	 * @param component
	 *            the component
	 * @return the component implementation
	 */
	private ComponentImplementation createComponentImpl(Component component) {
		// Builds a blank implementation for a component that references both the component and its
		// owning definition and copies the component's documentation.
		ComponentImplementation componentImpl = null;
		BusinessInterfaceDefinitionRefDT bidRefDT = null;
		BusinessInterfaceDefinition bidOfComponent = null;
		ComponentRefDT bidCompRefDT = null;
		EObject container = null;
		EObject currentObject = null;

		componentImpl = BusinessinterfaceimplementationFactory.eINSTANCE
				.createComponentImplementation();

		// to able to create relationship implementation attribs - we need this
		// bidcomprefdt

		currentObject = component;
		// The walk follows eContainer from the component upward until the first
		// BusinessInterfaceDefinition. If the component is not yet inside the model tree,
		// eContainer returns null and the next step throws a NullPointerException.
		while (!(container instanceof BusinessInterfaceDefinition)) {
			container = currentObject.eContainer();
			currentObject = container;
		}
		bidOfComponent = (BusinessInterfaceDefinition) currentObject;

		bidRefDT = BusinessinterfacedefinitionFactory.eINSTANCE
				.createBusinessInterfaceDefinitionRefDT();
		bidRefDT
				.setIdref(bidOfComponent);
		bidRefDT.setValue(bidOfComponent.getName());
		componentImpl.setBusinessInterfaceDefinition(bidRefDT);

		bidCompRefDT = BusinessinterfacedefinitionFactory.eINSTANCE
				.createComponentRefDT();
		bidCompRefDT.setIdref(component);
		bidCompRefDT.setValue(component.getName());
		componentImpl.setComponent(bidCompRefDT);

		componentImpl.setDocumentation(component.getDocumentation());

		return componentImpl;
	}

	/**
	 * @see IActionDelegate#selectionChanged
	 */
	public void selectionChanged(IAction action, ISelection aSelection) {
		// The cast assumes a StructuredSelection; any other ISelection type throws a
		// ClassCastException.
		selection = (StructuredSelection) aSelection;

	}

}
