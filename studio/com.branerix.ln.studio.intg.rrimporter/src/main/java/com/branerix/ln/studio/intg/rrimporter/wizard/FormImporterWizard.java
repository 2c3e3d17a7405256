/*
 * Imports forms into a business interface model through a wizard, from one of two sources. In
 * runtime mode, loadObjects lists forms over BDE and importForm fetches each form with a "show"
 * call and converts the result to a BI node. Otherwise, both steps read Session components from
 * the related software project. convertDRSession and finalizeConversion then build a
 * BusinessInterface with a FORM table whose columns come from the form fields, with datatypes,
 * labels and a unique index resolved from FourglCache. loadObjects fills the tree under a subgroup
 * and then refreshes mainPage, and performFinish imports each checked Form in a forked, cancelable
 * workspace operation. addPages must run first, because both of those methods use mainPage.
 */
package com.branerix.ln.studio.intg.rrimporter.wizard;

import com.branerix.erpln.jca.bdeclient.BdeElementIterator;
import com.branerix.erpln.jca.bdeclient.BdeException;
import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.erpln.jca.bdeclient.BdeSelection;
import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.erpln.jca.connectivity.BdeResultException;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.cache.FourglCache;
import com.branerix.ln.studio.common.core.cache.FourglTable;
import com.branerix.ln.studio.common.core.cache.FourglTableField;
import com.branerix.ln.studio.common.core.model.tde.TDEFactory;
import com.branerix.ln.studio.common.core.model.tde.concrete.ControllerTableRelationship;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Label;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormField;
import com.branerix.ln.studio.common.core.model.tde.concrete.IndexUsage;
import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProject;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.intg.biimporter.wizard.BiImporter;
import com.branerix.ln.studio.intg.core.model.bi.BiFactory;
import com.branerix.ln.studio.intg.core.model.bi.BusinessInterface;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeFactory;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeRefDT;
import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.ColumnRefDT;
import com.branerix.ln.studio.intg.core.model.table.Index;
import com.branerix.ln.studio.intg.core.model.table.IndexColumn;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.table.TableFactory;
import com.branerix.ln.studio.intg.core.model.types.TableTypeDT;
import com.branerix.ln.studio.intg.rrimporter.RRImporterPlugin;
import com.branerix.ln.studio.intg.rrimporter.model.Form;
import com.branerix.ln.studio.intg.rrimporter.model.Group;
import com.branerix.ln.studio.intg.rrimporter.model.ImporterNode;
import com.branerix.ln.studio.intg.rrimporter.model.SubGroup;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Wizard to import forms
 *
 */
public class FormImporterWizard extends RRImporterWizard {

	/**
	 * Icon file name resolved through the plug-in and used as the wizard's default page image in
	 * init.
	 */
	private static final String FORM_WIZARD_IMAGE = "form_import_wiz.gif";

	/**
	 * Set only by addPages; loadObjects refreshes it and performFinish takes the importer and the
	 * checked nodes from it.
	 */
	private WizardRuntimeRepositoryPage mainPage;

	@Override
	public void init(IWorkbench workbench, IStructuredSelection currentSelection) {
		super.init(workbench, currentSelection);
		setDefaultPageImageDescriptor(RRImporterPlugin.getImageDescriptor(FORM_WIZARD_IMAGE));
	}

	@Override
	protected void checkValidLicense(BdeManager bdeManager)	throws BdeException {
		// Sends a Form data area with a null name to the CheckLicense method; any BdeException
		// propagates to the caller.
		Element dataArea = createElement("Form", "name", null);
		bdeManager.executeShow(dataArea, "CheckLicense", (BdeSelection) null, null);
	}

	public void addPages() {
		mainPage = addMainPage("FormImporterPage", "FormImporter", true);
	}	

	/**
	 * Fills the tree under subGroup with Form nodes and then queues a refresh of that subtree on
	 * the page.
	 */
	@Override
	public void loadObjects(final SubGroup subGroup) throws Exception{
		try {
			// The parent is cast to Group, and its name joined with the subgroup name forms the
			// prefix used to find forms.
			Group group = (Group) subGroup.getParent();
			String groupName = group.getName();
			String subGroupName = subGroup.getName();
			if (getIsRuntime()) {
				BdeManager bdeManager = Group.getBdeManager(subGroup, false);
				BdeSelection bdeSelection = null;
				BdeFilter bdeFilter = null;
				ImporterNode parent = null;

				bdeSelection = bdeManager.createBdeSelection();
				bdeSelection.addSelection("Form.name"); 
				bdeSelection.addSelection("Form.description");	

				parent = subGroup;
				bdeFilter = bdeManager.createBdeFilter();
				// The filter compares Form.name with the group and subgroup names followed by '*',
				// for example group "tc" and subgroup "mcs" give "tcmcs*".
				bdeFilter.setExpression(
						bdeFilter.createComparisonEqual("Form.name", groupName + subGroupName + '*')
						);

				try {
					BdeElementIterator bdeElementIterator = bdeManager.executeList("Form", "list", bdeSelection, bdeFilter);
					showInformationForMethodCall("FormImporter", bdeManager); 
					while (bdeElementIterator.hasNext()) {
						Element elem = bdeElementIterator.nextElement();
						// Only elements named "Table" produce Form nodes and all other elements
						// are skipped.
						if(elem.getNodeName().equals("Table"))
							// Do nothing with the element here. The constructor of Form will do it
							new Form(parent, elem);
					}
				}
				catch (BdeResultException bdeResultException) {
					// A listing failure is shown but not rethrown, so the refresh below still
					// runs.
					showErrorGettingListException(bdeResultException, "FormImporter");
				}
			} else {
				RelatedSoftwareProject softwareProject = Group.getRelatedSoftwareProject(subGroup);
				// Outside runtime, the Session component named after the group plus subgroup is
				// fetched, and each DR_Controller element in its data area becomes a Form under
				// subGroup.
				ResponseMessage response = getComponent(FourglStudioFileExtensions.ComponentFileType.Session, (groupName + subGroupName), softwareProject, false, false);
				if (response != null) {
					Document responseDoc = response.getResponseMessageDataAreaAsDocument();
					if(responseDoc != null) {
						NodeList nodeList = responseDoc.getElementsByTagName("DR_Controller");
						for(int i=0; i < nodeList.getLength(); i++) {
							Node node = nodeList.item(i);
							if(node instanceof Element)
								new Form(subGroup, (Element)node);
						}
					}
				}
			}
		} catch (Exception e) {
			// Any failure is logged and rethrown, so the refresh below is skipped in that case.
			Status status = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.RRimporter", 0, e.getMessage(), e);
			RRImporterPlugin.getDefault().getLog().log(status);
			throw e;
		}
		// asyncExec queues the refresh on the display thread and returns at once.
		Display.getDefault().asyncExec(new Runnable() {	
			@Override
			public void run() {
				mainPage.refresh(subGroup);
			}
		});	
	}	

	public boolean performFinish() {
		BiImporter biImporter;
		boolean result = true;
		try {
			// The importer and the checked list are taken before the operation starts and are
			// shared by every form imported in it.
			biImporter = mainPage.createImporter();
			final List<?> forms = mainPage.getCheckedNodes();
			// Runs forked and cancelable, with one unit of work per form.
			getContainer().run(true, true, new WorkspaceModifyOperation() {
				public void execute(IProgressMonitor monitor) throws InvocationTargetException {
					try {
						String title = 	RRImporterPlugin.getString("FormImporter.progressLabel"); 
						monitor.beginTask(title, forms.size());

						Iterator< ? > it = forms.iterator();
						while (it.hasNext()) {
							Form form = (Form) it.next();
							try {
								monitor.subTask(form.getName());
								importForm(biImporter, new SubProgressMonitor(monitor, 1), form);
							} catch (OperationCanceledException e) {
								// Cancellation passes through unwrapped; WorkspaceModifyOperation
								// turns it into the InterruptedException handled below.
								throw e;
							} catch (Exception e) {
								// Other failures are wrapped so the handler below can unwrap the
								// cause and show it.
								throw new InvocationTargetException(e);
							}
							// Checked after each form, so a cancel request stops the loop before
							// the next form; importForm also sets this flag when a project cannot
							// import.
							if (monitor.isCanceled()) {
								throw new OperationCanceledException();
							}
						}
					} finally {
						// Ends the task on success, failure or cancellation alike.
						monitor.done();
					}
				}
			});
		} catch (InvocationTargetException te) {
			// A BdeResultException supplies its own status, and every other cause gets a generic
			// error status.
			Throwable t = te.getTargetException();
			if (t instanceof BdeResultException) {
				BdeResultException e = (BdeResultException) t;
				IStatus status = e.getStatusFromBdeException();
				RRImporterPlugin.getDefault().getLog().log(status);
				ErrorDialog.openError(getShell(), RRImporterPlugin.getString("FormImporter.title"),
						RRImporterPlugin.getString("FormImporter.ErrorImporting"), status);
			} else {
				Status status = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.RRimporter", 0, t.getMessage(), t);
				RRImporterPlugin.getDefault().getLog().log(status);
				ErrorDialog.openError(getShell(),
						RRImporterPlugin.getString("RRImporter.importWizardFailed"), 
						status.getMessage(), status); 
			}
			// Returning false keeps the wizard open after an error.
			result = false;
		} catch (InterruptedException e1) {
			// Cancellation returns false without logging or showing a dialog.
			result = false;
		} catch (Exception e1) {
			Status status = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.RRimporter", 0, e1.getMessage(), e1);
			RRImporterPlugin.getDefault().getLog().log(status);
			ErrorDialog.openError(getShell(), 
					RRImporterPlugin.getString("RRImporter.importWizardFailed"), 
					status.getMessage(), status); 
			result = false;
		}
		return result;
	}

	/**
	 * In runtime mode, the form is shown over BDE and the converted node is passed to importBI.
	 * Otherwise the Session component is converted into a BusinessInterface model, saved and
	 * passed to importBI as a stream.
	 */
	private void importForm(BiImporter biImporter, IProgressMonitor monitor, Form form) throws Exception {
		if (getIsRuntime()) {
			BdeManager bdeManager = Group.getBdeManager(form, false);
			Element dataArea = createElement("Form", "name", form.getName());
			Node bi = null;
			Element showElement = bdeManager.executeShow(dataArea, "show", (BdeSelection) null, null);
			showInformationForMethodCall("FormImporter", bdeManager);
			bi = convertToBusinessInterfaceNode(showElement);
			if (monitor.isCanceled())
				throw new OperationCanceledException();
			biImporter.importBI(bi, monitor, form.getName());
		} else {
			RelatedSoftwareProject relatedSoftwareProject = Group.getRelatedSoftwareProject(form);
			if (!isRelatedSoftwareProjectCapableForImport(relatedSoftwareProject)) {
				// Cancelling the sub-monitor also cancels the parent, so the loop in performFinish
				// aborts all remaining forms, not only this one.
				monitor.setCanceled(true);
				return;
			}
			ResponseMessage response = getComponent(FourglStudioFileExtensions.ComponentFileType.Session, form.getName(), relatedSoftwareProject, true, true);
			// A missing component skips this form without an error.
			if (response == null)
				return;
			BusinessInterface bi = BiFactory.eINSTANCE.createBusinessInterface();
			TDEFactory tdeFactory = new  TDEFactory();
			// The component properties are expected to be a DR_Controller; any other type fails
			// the cast.
			DR_Controller drSession = (DR_Controller)tdeFactory.getTDEProperties(response);
			convertDRSession(relatedSoftwareProject, drSession, bi);
			if (monitor.isCanceled())
				throw new OperationCanceledException();
			// The model is serialized into memory and imported from a byte stream, and
			// try-with-resources closes the output stream.
			try (
					ByteArrayOutputStream out = new ByteArrayOutputStream();
				) {
				bi.save(out, null);
				biImporter.importBI(new ByteArrayInputStream(out.toByteArray()), monitor, form.getName());
			}
		}
	}

	/**
	 * Builds one FORM table holding the session's properties and one column per form field. Names
	 * of the datatypes it meets are gathered in a set, so each is added to the BI once; names that
	 * getDataType cannot resolve are skipped.
	 */
	private void convertDRSession(RelatedSoftwareProject relatedSoftwareProject, DR_Controller drSession, BusinessInterface bi) throws Exception {
		Set<String> dataTypeNames = new HashSet<String>();
		Table form = TableFactory.eINSTANCE.createTable();
		bi.getTable().add(form);
		convertDRObjectToEObject(drSession, form, dataTypeNames);
		// The type is set after the generic conversion, so the conversion cannot leave a different
		// type on the table.
		form.setType(TableTypeDT.FORM_LITERAL);

		if (drSession.Form != null) {
			// When Form is present, its PhysicalFormLayout is dereferenced as well.
			for (FormField drFormField : drSession.Form.PhysicalFormLayout.getFormField()) {
				Column column = TableFactory.eINSTANCE.createColumn();
				form.getColumn().add(column);
				convertDRObjectToEObject(drFormField, column, dataTypeNames);
			}
		}

		// Must follow column creation, because it trims names, adds datatypes and renumbers the
		// columns built above.
		finalizeConversion(relatedSoftwareProject, drSession, form, dataTypeNames);

		// add datatypes to the BI
		for (String name : dataTypeNames) {
			Datatype datatype = getDataType(relatedSoftwareProject, name);
			if (datatype != null) {
				bi.getDatatype().add(datatype);
			}
		}

		bi.getApplication().add(getApplication(relatedSoftwareProject));
	}

	/**
	 * Maps session field names onto BI feature names, for example "fieldLabel" to "description"
	 * and "FormField" to "column". Any other name passes through unchanged.
	 */
	@Override
	protected EStructuralFeature getFeatureForField(EObject eObject, String fieldName) {
		String convertedFieldName = fieldName;
		switch (fieldName) {
			case "domain":
				convertedFieldName = "datatype";
				break;
			case "fieldName":
				convertedFieldName = "name";
				break;
			case "fieldLabel":
				convertedFieldName = "description";
				break;
			case "FormField":
				convertedFieldName = "column";
				break;
		}
		return super.getFeatureForField(eObject, convertedFieldName);
	}


	/**
	 * Cleans up the converted columns and adds an index. Each column's datatype comes from its
	 * table field's domain, its position from iteration order and its description from a label
	 * component. The first active index usage of the main table becomes a unique index, and its
	 * columns are marked as mandatory key columns.
	 */
	private void finalizeConversion(RelatedSoftwareProject relatedSoftwareProject, DR_Controller drSession, Table form, Set<String> dataTypeNames) {
		FourglCache fourglCache = FourglCache.getDefault(relatedSoftwareProject);
		int columnPosition = 0;
		for (Iterator< ? > it = form.getColumn().iterator(); it.hasNext();) {
			Column column = (Column) it.next();

			// trim white spaces from name and try to find datatype from cache
			String columnName = column.getName().trim();
			column.setName(columnName);
			int posDot = columnName.indexOf(".");
			if (posDot > 0) {
				String tableName = columnName.substring(0, posDot);
				FourglTable fourglTable = fourglCache.getTableWithDetails(tableName);
				if (fourglTable != null) {
					FourglTableField tableField = fourglTable.getTableFields().get(columnName.substring(posDot + 1));
					if ((tableField != null) && (tableField.getDomain() != null)) {
						dataTypeNames.add(tableField.getDomain().trim());
						DatatypeRefDT datatypeRefDT = DatatypeFactory.eINSTANCE.createDatatypeRefDT();
						datatypeRefDT.setValue(tableField.getDomain().trim());
						column.setDatatype(datatypeRefDT);
					}
				}
			}

			// renumber columns
			columnPosition += 1;
			column.setPosition(columnPosition);

			// The description still holds the label code mapped from fieldLabel. The label
			// component name is the first two characters of the session name plus that code, so
			// session "tdsls" with code "x1" gives "tdx1". A CoreException leaves the code as the
			// description.
			String fieldLabel = column.getDescription();
			if (fieldLabel != null) {
				try {
					ResponseMessage response = getComponent(FourglStudioFileExtensions.ComponentFileType.Label, drSession.getName().substring(0, 2) + fieldLabel, relatedSoftwareProject, true, true);
					if (response != null) {
						TDEFactory tdeFactory = new  TDEFactory();
						DR_Label drLabel = (DR_Label)tdeFactory.getTDEProperties(response);
						if (drLabel != null) 
							column.setDescription(drLabel.getDescription());
					}
				} catch (CoreException ce) {
				}
			}
		}

		// create a unique index from the first active index usage of the main table
		if ((drSession.ControllerTableRelationship != null) && (drSession.ControllerTableRelationship.size() > 0)) {
			// Only the first controller-table relationship is used. The break below stops at the
			// first active usage even when no index field is found for it.
			for (Iterator< ? > it = drSession.ControllerTableRelationship.get(0).IndexUsage.iterator(); it.hasNext();) {
				IndexUsage indexUsage = (IndexUsage) it.next();
				if (indexUsage.getActive().equalsIgnoreCase("true")) {
					FourglTable fourglTable = fourglCache.getTableWithDetails(drSession.getMainTableName());
					// The index field is taken at the usage's position in the main table, and a
					// missing table or field adds no index.
					FourglTableField drIndexField = fourglTable != null ? fourglTable.getIndexField(indexUsage.getPosition()) : null;
					if (drIndexField != null) {
						Index index = TableFactory.eINSTANCE.createIndex();
						form.getIndex().add(index);
						int indexColPos = 0;
						// Index columns are numbered from 1 in the order of the child-field map's
						// values, and each refers to its column as "mainTable.field".
						for (String tableFieldName : drIndexField.getChildFields().values()) {
							IndexColumn indexColumn = TableFactory.eINSTANCE.createIndexColumn();
							index.getIndexColumn().add(indexColumn);
							indexColPos += 1;
							indexColumn.setPosition(indexColPos);
							ColumnRefDT columnRefDT = TableFactory.eINSTANCE.createColumnRefDT();
							indexColumn.setColumn(columnRefDT);
							columnRefDT.setValue(drSession.getMainTableName() + "." + tableFieldName);
						}
						index.setName(drIndexField.getName().substring(1)); // drop the leading character of the name
						index.setDescription(drIndexField.getDescription());
						// Only the usage at position "1" is marked as primary key, but every index
						// created here is unique.
						index.setIsPrimaryKey(indexUsage.getPosition().equals("1"));
						index.setIsUnique(true);

						// mark index fields as mandatory and primary key fields
						for (IndexColumn indexColumn : index.getIndexColumn()) {
							// Columns are matched by qualified name; index columns with no
							// matching form column are left unmarked.
							Column column = (Column) form.getColumn(indexColumn.getColumn().getValue());
							if (column != null) {
								column.setIsPrimaryKey(true);
								column.setIsMandatory(true);
							}
						}
					}
					break;
				}
			}
		}
		return;
	}
}
