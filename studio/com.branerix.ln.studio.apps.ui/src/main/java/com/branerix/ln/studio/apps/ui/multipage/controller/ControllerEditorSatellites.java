package com.branerix.ln.studio.apps.ui.multipage.controller;

import com.branerix.ln.studio.apps.core.validation.GetComponentData;
import com.branerix.ln.studio.apps.core.validation.ValidateController;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.ShortKey;
import com.branerix.ln.studio.apps.ui.dialogs.BrowseSessionsDialog;
import com.branerix.ln.studio.apps.ui.multipage.AbstractComponentFormPage;
import com.branerix.ln.studio.apps.ui.multipage.BrowseKeyListener;
import com.branerix.ln.studio.apps.ui.multipage.IMovableGridItemListener;
import com.branerix.ln.studio.apps.ui.multipage.MovableItemGrid;
import com.branerix.ln.studio.common.connectivity.RequiredStudioCapabilities;
import com.branerix.ln.studio.common.core.FourglstudioEnums.Direction;
import com.branerix.ln.studio.common.core.FourglstudioEnums.WindowType;
import com.branerix.ln.studio.common.core.cache.RelatedComponents;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.cm.proxies.CmBrowseComponents;
import com.branerix.ln.studio.common.core.model.tde.TDEStorage;
import com.branerix.ln.studio.common.core.model.tde.concrete.Column;
import com.branerix.ln.studio.common.core.model.tde.concrete.ControllerSatelliteRelationship;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Table;
import com.branerix.ln.studio.common.core.model.tde.concrete.FieldMapping;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.TDEEditorInput;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.FormText;
import org.eclipse.ui.forms.widgets.Section;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ControllerEditorSatellites extends AbstractComponentFormPage implements IMovableGridItemListener
{
	private Section satellitesSection;
	private Section mappingSection;
	private GridLayout layout;
	private GridData gd;
	private Tree treeSatelliteSessions;
	private Tree treeFieldMappings;
	private MovableItemGrid migSatelliteSessions = new MovableItemGrid(true);
	private MovableItemGrid migFieldMappings = new MovableItemGrid(true);
	/**
	 * This field initializer runs after the superclass constructor has returned, so getTDE() sees
	 * the TDE it set up. The cast means this page only works for a controller TDE.
	 */
	private DR_Controller tdeController = (DR_Controller) super.getTDE();
	/**
	 * These are column indexes into the satellite grid, and they must match the order of the
	 * addColumn calls. Index 0 is the unnamed image column that shows error markers.
	 * INITIAL_HIDDEN_COLUMN exists only when the backend supports it.
	 */
	private static final int GRID_SATELLITES = 1;
	private final static int SATELLITE_NAME = 1;
	private final static int SESSION_OPEN = 2;
	private final static int SATELLITE_DESCRIPTION = 3;
	private final static int INITIAL_HIDDEN_COLUMN = 4;

	/**
	 * The origin values are passed to setOrigin. Every listener callback switches on them to tell
	 * the two grids apart.
	 */
	private static final int GRID_FIELD_MAPPINGS = 2;
	private static final int MMT_FIELD = 0;
	private static final int SATELLITE_FIELD = 1;
	/**
	 * This is the key under which each satellite row caches its main table. The browse request
	 * then runs only once per row.
	 */
	private static final String MAIN_TABLE_DATA = "TABLEDATA";
	private DR_Table tableDataMMT;
	private DR_Table tableDataSatellite;
	private List<String> lstMMTFields = new ArrayList<String>();
	private List<String> lstSatelliteFields = new ArrayList<String>();
	private FormText satelliteSectionMessage;
	private MenuItem contextMenuItemCopy;
	private MenuItem contextMenuItemPaste;
	/**
	 * A null value means the capability has not been asked yet. After the first call the answer is
	 * kept for the life of the page.
	 */
	private Boolean supportsSatelliteInitialHidden;
	

	public ControllerEditorSatellites(FormEditor editor, String id, String title)
	{
		super(editor, id, title);
	}

	@Override
	protected void addParts(Composite aParent, IManagedForm managedForm)
	{
		/**
		 * Reload the TDE file when reloadNeeded is set
		 */
		checkAndIfNeededReloadTDE();

		setForm(managedForm.getForm());
		setToolkit(managedForm.getToolkit());

		form.setText("Satellite Sessions");

		createSatellitesSection(form.getBody());
		/**
		 * first fill MMT table
		 */
		setTableDataMMT();
		// Order matters here. setTableDataMMT must run before the mapping grid exists, so its
		// combo boxes can offer the MMT fields. createSatellitesSection has already filled the
		// session rows. selectFirstSatellite comes last because it sets the title of
		// mappingSection.
		createFieldMappingSection(form.getBody());
		/**
		 * initialize field mapping and mapping title on load of page
		 */
		selectFirstSatellite();
	}
	/**
	 * this method load controller-satellite data
	 */
	private void initPage()
	{
		/**
		 * At load of form, check if controller and satellite tables have data
		 */
		if (treeSatelliteSessions != null)
		{
			addControllerSatelliteRelationships();
			selectFirstSatellite();
		}
	}
	/** 
	 * this method generate satellite sesion section 
	 * @param aComposite complete form body
	 */
	private void createSatellitesSection(Composite aComposite)
	{
		satellitesSection = toolkit.createSection(aComposite, Section.TITLE_BAR);
		gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		satellitesSection.setLayoutData(gd);
		satellitesSection.setText("All Satellite Sessions");
		satellitesSection.setClient(this.getSatellitesSection(satellitesSection));
	}

	private void createFieldMappingSection(Composite aComposite)
	{
		mappingSection = toolkit.createSection(aComposite, Section.TITLE_BAR | Section.EXPANDED);
		gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		mappingSection.setLayoutData(gd);
		mappingSection.setText("Field mapping                            ");
		mappingSection.setClient(this.getFieldMappingSection(mappingSection));
	}

	private Composite getSatellitesSection(Section section)
	{
		Composite sectionClient = toolkit.createComposite(section);
		layout = new GridLayout();
		layout.numColumns = 2;
		layout.makeColumnsEqualWidth = false;
		sectionClient.setLayout(layout);
		satelliteSectionMessage = super.createFormText(sectionClient);
		createSatelliteGrid(sectionClient);
		section.setClient(sectionClient);
		toolkit.paintBordersFor(sectionClient);
		return sectionClient;
	}

	private Composite getFieldMappingSection(Section section)
	{
		Composite sectionClient = toolkit.createComposite(section);
		layout = new GridLayout();
		layout.numColumns = 2;
		layout.makeColumnsEqualWidth = false;
		sectionClient.setLayout(layout);
		createFieldMappingGrid(sectionClient);
		section.setClient(sectionClient);
		toolkit.paintBordersFor(sectionClient);
		return sectionClient;
	}

	private void createSatelliteGrid(Composite aComposite)
	{
		/**
		 * registers the listener for callbacks
		 */
		migSatelliteSessions.addMovableGridItemListener(this);
		migSatelliteSessions.setOrigin(GRID_SATELLITES);
		migSatelliteSessions.setToolkit(toolkit);
		migSatelliteSessions.createGrid(aComposite, true, true);
		treeSatelliteSessions = migSatelliteSessions.getGridMovableItems();
		treeSatelliteSessions.setLinesVisible(true);
		treeSatelliteSessions.setHeaderVisible(true);

		/**
		 * Context menu handling
		 */
		// new Separator
		new MenuItem(migSatelliteSessions.getContextMenu(), SWT.SEPARATOR);
		/**
		 * context menu copy item
		 */
		contextMenuItemCopy = new MenuItem(migSatelliteSessions.getContextMenu(), SWT.PUSH);
		contextMenuItemCopy.setText("&Copy\tCtrl+C");
		contextMenuItemCopy.addSelectionListener(migSatelliteSessions.getCopySelectionListener());
		/**
		 * context menu paste item
		 */
		contextMenuItemPaste = new MenuItem(migSatelliteSessions.getContextMenu(), SWT.PUSH);
		contextMenuItemPaste.setText("&Paste\tCtrl+V");
		contextMenuItemPaste.addSelectionListener(migSatelliteSessions.getPasteSelectionListener());

		// make the first column containing none text
		migSatelliteSessions.addImageColumn();
		// configure for session name
		migSatelliteSessions.addColumn(
			"Session",
			2,
			100,
			SWT.NONE,
			IFourglStudioDomain.CONTROLLER_CODE);
		//configure for open Session link
		migSatelliteSessions.addImageColumn("Open this session in the Session Editor");
		// configure for description
		migSatelliteSessions.addColumn(
			"Description",
			2,
			180,
			SWT.READ_ONLY,
			null);
		// The Hidden column is created only when the backend has the capability. Every later
		// checkbox call is guarded by the same check, so column 4 is never addressed without it.
		if(backendSupportsSatelliteInitialHidden())
		{
			// configure for initial hidden column
			migSatelliteSessions.addColumn(
			"Hidden",
			3,
			50,
			SWT.NONE,
			null,
			"Initially Hidden");
		}
		// Rows are filled only after every column exists, because setText and setImage address
		// columns by index.
		addControllerSatelliteRelationships();

		gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.verticalSpan = 3;
		treeSatelliteSessions.setLayoutData(gd);
	}

	private void createFieldMappingGrid(Composite aComposite)
	{
		/**
		 * registers the listener for callbacks
		 */
		migFieldMappings.addMovableGridItemListener(this);
		migFieldMappings.setOrigin(GRID_FIELD_MAPPINGS);
		migFieldMappings.setToolkit(toolkit);
		migFieldMappings.setAddButtonText("A&dd");
		migFieldMappings.setContextMenuItemAddText("A&dd\tAlt+D");

		migFieldMappings.createGrid(aComposite, true, false);
		treeFieldMappings = migFieldMappings.getGridMovableItems();
		treeFieldMappings.setLinesVisible(true);
		treeFieldMappings.setHeaderVisible(true);

		migFieldMappings.addColumn(
			"Field in MMT Session",
			1,
			150,
			SWT.READ_ONLY,
			IFourglStudioDomain.CONTROLLER_CODE);
		migFieldMappings.addColumn(
			"Field in Satellite Session",
			1,
			150,
			SWT.NONE,
			null);

		gd = new GridData(SWT.NONE, SWT.FILL, true, true);
		gd.verticalSpan = 3;
		treeFieldMappings.setLayoutData(gd);
	}

	/**
	 * add controller satellite session relations to the UI
	 */
	private void addControllerSatelliteRelationships()
	{
		/**
		 * disposes initial hidden checkboxes first before populating the grid again
		 * to avoid accidentally wrong selection status of the checkboxes.
		 */
		migSatelliteSessions.disposeAllCheckboxes();
		// The checkboxes are disposed first, so none are left floating over rows that are about to
		// be removed.
		treeSatelliteSessions.removeAll();
		/**
		 * get the list of satellite sessions from the tde
		 */
		List<ControllerSatelliteRelationship> tdeSatelliteRel = tdeController.getSatelliteRelations();
		if (tdeSatelliteRel != null)
		{
			Iterator<ControllerSatelliteRelationship> iterator = tdeSatelliteRel.listIterator();
			// The tree was just emptied, so i is also the index of the row created in this pass,
			// and getItem(i) returns that row.
			int i = 0;
			while (iterator.hasNext())
			{
				ControllerSatelliteRelationship satelliteSession = iterator.next();
				TreeItem row = new TreeItem(treeSatelliteSessions, SWT.NONE);
				row.setText(SATELLITE_NAME, satelliteSession.name);
				row.setImage(SESSION_OPEN, FourglstudioUiPlugin.getImage("controller.gif"));
				row.setText(SATELLITE_DESCRIPTION, satelliteSession.description);
				// The checkbox value is set directly after addStaticControl for the same row, so
				// keep the two calls together.
				if(backendSupportsSatelliteInitialHidden())
				{
					/**
					 * 
					 * add the grid control for initial hidden (checkbox).
					 */
					migSatelliteSessions.addStaticControl(row, i, INITIAL_HIDDEN_COLUMN);
					// set the data of the checkbox
					migSatelliteSessions.getStaticCheckBox().setSelection(satelliteSession.isInitialHidden());
				}
				/**
				 * attach object as the row data of the SWT-tree
				 */
				treeSatelliteSessions.getItem(i).setData(satelliteSession);
				i++;
			}
		}
	}

	/**
	 * get the field mapping from the ControllerSatelliteRelationship
	 * and set the values to the grid of the field mapping
	 */
	private void setControllerSatelliteFieldMappings()
	{
		// The tree is null until createFieldMappingGrid has run.
		if (treeFieldMappings == null)
		{
			return;
		}
		ControllerSatelliteRelationship satelliteRel = this.getSelectedRelationship();
		/**
		 * remove previous data
		 */
		clearFieldMappingData();
		// With no relationship selected, Add is disabled, so a mapping can never be added without
		// a parent relationship.
		if (satelliteRel == null)
		{
			mappingSection.setText("Field Mapping                                   ");
			migFieldMappings.getBtnAdd().setEnabled(false);
			return;
		}
		/**
		 * change all the fiel mapping texts again
		 */
		mappingSection.setText("Field Mapping for " + this.getSelectedSatelliteSession().getText(SATELLITE_NAME));
		migFieldMappings.getBtnAdd().setEnabled(true);
		if (satelliteRel.getFieldMapping() != null)
		{
			List<FieldMapping> fieldMappings = satelliteRel.getFieldMapping();
			Iterator<FieldMapping> iterator = fieldMappings.listIterator();
			int i = 0;
			while (iterator.hasNext())
			{
				FieldMapping fieldMapping = iterator.next();
				String[] rowText = { fieldMapping.getFieldNameMMTSession(), fieldMapping.getFieldNameSatelliteSession()};
				TreeItem row = new TreeItem(treeFieldMappings, SWT.NONE, i);
				// set the table data to the row of the SWT-tree
				row.setText(rowText);
				// attach object as the row data of the SWT-tree
				treeFieldMappings.getItem(i).setData(fieldMapping);
				i++;
			}
		}
	}

	private void setMMTComboBoxValues(CCombo combo)
	{
		Iterator<String> iterator = lstMMTFields.listIterator();
		while (iterator.hasNext())
		{
			String tableField = iterator.next();
			combo.add(tableField);
		}
	}
	private void setSatelliteComboBoxValues(CCombo combo)
	{
		Iterator<String> iterator = lstSatelliteFields.listIterator();
		while (iterator.hasNext())
		{
			String tableField = iterator.next();
			combo.add(tableField);
		}
	}
	private ControllerSatelliteRelationship getSelectedRelationship()
	{
		TreeItem firstItem = getSelectedSatelliteSession();
		if ((firstItem != null) && (firstItem.getData() != null))
		{
			return (ControllerSatelliteRelationship) firstItem.getData();
		}
		return null;
	}

	private TreeItem getSelectedSatelliteSession()
	{
		// check if any item has been selected
		TreeItem[] selectedItem = treeSatelliteSessions.getSelection();
		if (selectedItem.length > 0)
		{
			// retrieve TreeItem object when selected
			TreeItem firstItem = selectedItem[0];
			if (firstItem != null)
			{
				return firstItem;
			}
		}
		return null;
	}

	private void setTableDataMMT()
	{
		/**
		 * get table data from controller
		 */
		DR_Table tableDom = null;
		// With no project, the table is read through the project properties of the editor's
		// storage; otherwise it comes from GetComponentData. A CoreException leaves tableDom null,
		// and the MMT combo then stays empty.
		if(this.getProject() == null)
		{
			if (this.getEditorInput() instanceof TDEEditorInput)
			{
				try
				{
					TDEStorage storage = (TDEStorage)((TDEEditorInput)this.getEditorInput()).getStorage();
					tableDom = (DR_Table) RelatedComponents.getTDE(storage.getProjectProperties(), ComponentFileType.Table, tdeController.getMainTableName());
				}
				catch (CoreException e) {
					//to do log exception
				}
			}
		}
		else
		{
			tableDom = (DR_Table) new GetComponentData(ComponentFileType.Table.getItemType(), tdeController.getMainTableName(), this.getProject()).getComponentTDE();
		}
		// The list is only appended to. This method is called once, from addParts.
		tableDataMMT = tableDom;
		/**
		 * check if table data is retrieved correctly
		 */
		if ((tableDataMMT != null) && (tableDataMMT.getName() != null))
		{
			String tableName = tableDataMMT.getName();
			/**
			 * for all fields of table
			 */
			List<Column> tableColumn = tableDataMMT.getColumn();
			Iterator<Column> iterator = tableColumn.listIterator();
			while (iterator.hasNext())
			{
				Column tableField = iterator.next();
				// add the Table-name + Field-name to the available items
				lstMMTFields.add(tableName + "." + tableField.getName());
			}
		}
	}
	/**
	 * gets the components data for satellite Session
	 */
	private void setTableDataSatellite()
	{
		// With no row selected, the satellite field list is emptied and nothing is looked up.
		// Modify listeners are switched off around the change.
		if(this.migSatelliteSessions.getSelectedItem() == null)
		{
			setEnabledModifyListeners(false);
			/**
			 * if no session is selected, remove previous fields
			 */
			lstSatelliteFields.removeAll(lstSatelliteFields);
			setEnabledModifyListeners(true);
			return;
		}
		TreeItem satSessionItem = getSelectedSatelliteSession();
		String mainTableName = "";
		String satelliteSession = satSessionItem.getText(SATELLITE_NAME);
		/**
		 * if satellite session is not selected or valid return just return
		 */
		if(
			(satelliteSession == null) 
			|| (satelliteSession.equalsIgnoreCase(""))
		)
		{
			return;
		}
		/**
		 * check if table exists in satellite session
		 * else retreive table data
		 */
		
		Object obj = satSessionItem.getData(MAIN_TABLE_DATA);
		// A table cached on the row is reused. Otherwise the session's main table name is browsed
		// for and the table is loaded.
		if((obj != null) && obj instanceof DR_Table)
		{
			tableDataSatellite = (DR_Table) obj;
		}
		else
		{
			try
			{
				// The first two characters of the session name are passed as the package. A name
				// shorter than two characters throws here. The broad catch below logs that and
				// leaves mainTableName empty.
				ICMStore cmStore = CMFactory.createCMStore(this.getProject());
				// retrieve the main table of the satellite session
				CmBrowseComponents browseComponents = cmStore.browseComponents(
						ComponentFileType.Session.getItemType(),
						satelliteSession.substring(0, 2),
						satelliteSession,
						5);
				browseComponents.setDefaultSelectionAndFilter();
				browseComponents.addSelection("ControllerTableRelationship.name");
				Document browseResponse = browseComponents.execute().getResponseMessageDataAreaAsDocument();
				if(browseResponse != null)
				{
					NodeList nlTableRel = browseResponse.getElementsByTagName("ControllerTableRelationship");
					// If the response has no ControllerTableRelationship element, eTableRel is
					// null. The exception that follows is caught and logged below.
					Element eTableRel = (Element) nlTableRel.item(0);
					Node nTableRel = eTableRel.getElementsByTagName("name").item(0);
					if((nTableRel != null) && (nTableRel.getFirstChild() != null))
					{
						Node nDescription = nTableRel.getFirstChild();
						mainTableName = nDescription.getNodeValue();
					}
				}
			}
			catch (Exception e)
			{
				IStatus status= new Status(
					IStatus.ERROR, 
					"com.branerix.ln.studio.apps.internal.ui", 
					IStatus.ERROR, 
					"Unable to find maintable for satellite session " + satelliteSession, 
					e);
					FourglstudioUiPlugin.log(status);
			}
			// The table is looked up and cached only when a main table name was found. Otherwise
			// tableDataSatellite keeps its earlier value.
			if((mainTableName != null) && !(mainTableName.isEmpty()))
			{
				if(this.getProject() == null)
				{
					if (this.getEditorInput() instanceof TDEEditorInput)
					{
						try
						{
							TDEStorage storage = (TDEStorage)((TDEEditorInput)this.getEditorInput()).getStorage();
							tableDataSatellite = (DR_Table) RelatedComponents.getTDE(storage.getProjectProperties(), ComponentFileType.Table, mainTableName);
						}
						catch (CoreException e) {
							tableDataSatellite = null;
							FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.internal.ui", IStatus.ERROR, "Unable to load main table " + mainTableName, e));
						}
					}
				}
				else
				{
					tableDataSatellite = (DR_Table) new GetComponentData(ComponentFileType.Table.getItemType(), mainTableName, this.getProject()).getComponentTDE();
				}	
				/**
				 * store the main table data as object with the satellite session
				 */
				satSessionItem.setData(MAIN_TABLE_DATA, tableDataSatellite);
			}
		}
		
		// The satellite list is rebuilt as "table.field" entries. For example, table abc with
		// fields x and y gives "abc.x" and "abc.y".
		if ((tableDataSatellite != null) && (tableDataSatellite.getName() != null))
		{
			/**
			 * remove previous fields
			 */
			lstSatelliteFields.removeAll(lstSatelliteFields);
			String tableName = tableDataSatellite.getName();
			/**
			 * for all fields of table
			 */
			List<Column> tableColumn = tableDataSatellite.getColumn();
			Iterator<Column> iterator = tableColumn.listIterator();
			while (iterator.hasNext())
			{
				Column tableField = iterator.next();
				// add the Table-name + Field-name to the available items
				lstSatelliteFields.add(tableName + "." + tableField.getName());
			}
		}
	}

	private void clearFieldMappingData()
	{
		// The children are inline editor controls placed over the tree. They are disposed
		// separately, because removeAll only removes the items.
		Control[] controls = treeFieldMappings.getChildren();
		for (int j = 0; j < controls.length; j++)
		{
			controls[j].dispose();
		}
		treeFieldMappings.removeAll();
	}

	/**
	 * add a new item to the grid and TDE
	 */
	private TreeItem addSatelliteSession()
	{
		if (satellitesSection != null)
		{
			satellitesSection.setFocus();
		}
		/**
		 * The text in the case below will be uninitialized.
		 */
		String[] rowText = new String[0];
		TreeItem row = new TreeItem(treeSatelliteSessions, SWT.NONE, treeSatelliteSessions.getItemCount());
		row.setText(rowText);
		row.setImage(SESSION_OPEN, FourglstudioUiPlugin.getImage("controller.gif"));
		migSatelliteSessions.setUpDownControls();
		//update the tde
		ControllerSatelliteRelationship ctr = new ControllerSatelliteRelationship();
		ctr.setName("");
		ctr.setDescription("");
		ctr.setToSession("");
		// The count already includes the new row, so the nth row gets position n*10. For example,
		// the fourth row gets "40", in the same steps that updateSatellitesInTDE and
		// updateTdeSatellitePosition use.
		ctr.setPosition(String.valueOf(treeSatelliteSessions.getItemCount() * 10));
		if(backendSupportsSatelliteInitialHidden())
		{
			ctr.setInitialHidden(false);
		}
		// The empty relationship is added to the TDE at once. If its name stays blank,
		// itemFocusLost or itemEscaped removes it again.
		tdeController.addSatelliteRelation(ctr);
		/**
		 * attach object as the row data of the SWT-tree
		 */
		treeSatelliteSessions.getItem(treeSatelliteSessions.getItemCount() - 1).setData(ctr);

		return row;
	}

	/**
	 * This adds an empty mapping row and an empty FieldMapping to the selected relationship, both
	 * at the end.
	 */
	private TreeItem addFieldMapping()
	{
		if (mappingSection != null)
		{
			mappingSection.setFocus();
		}
		/**
		 * The text in the case below will be uninitialized.
		 */
		String[] rowText = new String[0];
		TreeItem row = new TreeItem(treeFieldMappings, SWT.NONE, treeFieldMappings.getItemCount());
		row.setText(rowText);
		FieldMapping fldMapping = new FieldMapping();
		fldMapping.setFieldNameMMTSession("");
		fldMapping.setFieldNameSatelliteSession("");
		// Field mapping positions count in steps of 1, so the third mapping gets "3".
		fldMapping.setPosition(String.valueOf(treeFieldMappings.getItemCount()));
		// Precondition: a satellite row with a relationship must be selected. itemAdd checks this
		// before calling.
		this.getSelectedRelationship().addFieldMapping(fldMapping);
		treeFieldMappings.getItem(treeFieldMappings.getItemCount() - 1).setData(fldMapping);
		return row;
	}

	/**
	 * Set the selected TreeItem to the first satellite 
	 */
	private void selectFirstSatellite()
	{
		if (treeSatelliteSessions.getItemCount() > 0)
		{
			TreeItem fc = treeSatelliteSessions.getItem(0);
			TreeItem[] fcs = { fc };
			/**
			 * set the selection on the first satellite
			 */
			treeSatelliteSessions.setSelection(fcs);
			setTableDataSatellite();
			setControllerSatelliteFieldMappings();
			/**
			 * initialize title of the field mapping
			 */
			mappingSection.setText("Field Mapping for " + this.getSelectedSatelliteSession().getText(SATELLITE_NAME));
		}
		else
		{
			clearFieldMappingData();
			mappingSection.setText("Field Mapping                                   ");		}
	}

	/**
	 * method that updates all the session within the grid into the TDE 
	 */
	private void updateSatellitesInTDE()
	{
		// The list is rebuilt from the row data in grid order, with positions 10, 20, 30 and so
		// on. Every row must carry its relationship as data.
		tdeController.ControllerSatelliteRelationship = null;
		tdeController.ControllerSatelliteRelationship = new ArrayList<ControllerSatelliteRelationship>();
		/**
		 * Get all the  currently visible grid items
		 */
		for (int i = 0; i < treeSatelliteSessions.getItemCount(); i++)
		{
			/**
			 * Set the TDE values
			 */
			TreeItem tblItem = treeSatelliteSessions.getItem(i);
			ControllerSatelliteRelationship ccr = (ControllerSatelliteRelationship) tblItem.getData();
			ccr.setPosition(String.valueOf((i + 1) * 10));
			tdeController.ControllerSatelliteRelationship.add(ccr);
		}
	}

	@SuppressWarnings("incomplete-switch")
	public void setProblemMarkers(List<Problem> problems)
	{
		/**
		 * first disable all the problem markers in the section
		 */
		setErrorMessage(satelliteSectionMessage, null);
		/**
		 * set the error markers again
		 */
		Iterator<Problem> it =  problems.listIterator();
		while(it.hasNext())
		{
			Problem problem = it.next();
			String problemText =  problem.getProblemText();
			ProblemOrigin probOrigin = problem.getProblemOrigin();
			// Only problems from SatSession are shown. getProblemIndex is taken as the grid row,
			// and the error image goes into column 0.
			switch (probOrigin)
			{
				case SatSession:
					/**
					 * set error in section
					 */
					setErrorMessage(satelliteSectionMessage,problemText);
					TreeItem row = treeSatelliteSessions.getItem(problem.getProblemIndex());
					row.setImage(FourglstudioUiPlugin.getImage("error.gif"));
					break;
			}
		}
		// A reflow is needed because setting or clearing the section message can change its
		// height.
		getForm().reflow(true);
	}

	@Override
	public void itemAdd(int origin)
	{
		if(isAllowedToModifyTDE())
		{
			/**
			 * add item to the grid
			 */
			switch (origin)
			{
				case GRID_SATELLITES:
					addSatelliteSession();
					// addSatelliteSession always appends, so the new row is the last one.
					TreeItem trItem = treeSatelliteSessions.getItem(treeSatelliteSessions.getItemCount() - 1);
					migSatelliteSessions.addInLineControl(trItem, treeSatelliteSessions.getItemCount() - 1, SATELLITE_NAME);
					if(backendSupportsSatelliteInitialHidden())
					{
						/**
						 * add the grid control for initial hidden (checkbox).
						 */
						migSatelliteSessions.addStaticControl(trItem, treeSatelliteSessions.getItemCount()-1, INITIAL_HIDDEN_COLUMN);
						
					}
					break;
				case GRID_FIELD_MAPPINGS:
					// Without a selected relationship there is nothing to attach a mapping to, so
					// nothing is added.
					if (this.getSelectedRelationship() != null)
					{
						addFieldMapping();
						trItem = treeFieldMappings.getItem(treeFieldMappings.getItemCount() - 1);
						migFieldMappings.addInLineControl(trItem, treeFieldMappings.getItemCount() - 1, MMT_FIELD);
					}
					break;
			}
		}
	}

	@Override
	public boolean itemCanAdd(int origin)
	{
		return true;
	}

	@Override
	public void itemSelected(int origin)
	{
		switch (origin)
		{
			case GRID_SATELLITES:
				setTableDataSatellite();
				setControllerSatelliteFieldMappings();
				break;
		}
	}

	@Override
	public void fileChanged()
	{
		initPage();
		//set the problems on the component
		if(this.satelliteSectionMessage != null)
		{
			// The problems are shown after initPage has rebuilt the rows.
			List<Problem> problemList = this.getEditor().getProblems();
			setProblemMarkers(problemList);
		}
	}

	@Override
	public void afterInLineControlAdded(int origin, final int gridRow, final int gridColumn)
	{
		/**
		 * after the control has been added, we can set the select, deselect actions
		 */
		switch (origin)
		{
			case GRID_SATELLITES:
				switch (gridColumn)
				{
					/**
					 * For the session name, the browse key opens a dialog
					 * to browse for matching sessions
					 */
					case SATELLITE_NAME:
						final Text text = migSatelliteSessions.getInLineTextBox();
						//Add the listeners 
						text.addListener(
								SWT.KeyDown, 
								new BrowseKeyListener() 
								{
									@Override
									public void handleBrowse()
									{
										TreeItem treeItem;
										// If no row is selected when the browse key is used, a new
										// row and relationship are created to receive the choice.
										if (treeSatelliteSessions.getSelection().length > 0)
										{
											treeItem = treeSatelliteSessions.getSelection()[0];
										}
										else
										{
											treeItem = addSatelliteSession();
										}
										List<String> selectedItem = openBrowseSessionsFieldsDialog(text.getText());
										if (selectedItem != null) // user selected a session, let's check what was chosen
										{
											// The dialog returns a list with the session code
											// first and its description second.
											treeItem.setText(gridColumn,selectedItem.get(0).toString());
											treeItem.setText(SATELLITE_DESCRIPTION,selectedItem.get(1).toString());
											//retrieve the data DR_Controller 
											ControllerSatelliteRelationship satRel = (ControllerSatelliteRelationship) treeItem.getData();
											satRel.setName(treeItem.getText(gridColumn));
											satRel.setDescription(treeItem.getText(SATELLITE_DESCRIPTION));
											// The target session is always kept equal to the
											// relationship name.
											satRel.setToSession(satRel.getName());
											Image image = null;
											//clear image
											treeItem.setImage(image);
											// Validate the session field
											getValidateController().validateSatelliteSession(satRel.getName().trim(), gridRow);
											// Update table and satellite
											setProblemMarkers(getEditor().getProblems());
											// If OK, select the next cell
											migSatelliteSessions.selectNextCell(treeItem, gridColumn, gridRow);
											// Positions are rewritten in grid order after the
											// change.
											updateTdeSatellitePosition();
										}
										else   // Cancel-button, go back in edit mode
										{
											migSatelliteSessions.selectNextCell(treeItem, gridColumn, gridRow - 1);
										}
									}
								});
						break;
				}
				break;
			case GRID_FIELD_MAPPINGS:
				switch (gridColumn)
				{
					case MMT_FIELD:
						CCombo combo = migFieldMappings.getInLineComboBox();
						this.setMMTComboBoxValues(combo);
						break;
					case SATELLITE_FIELD:
						combo = migFieldMappings.getInLineComboBox();
						this.setSatelliteComboBoxValues(combo);
						break;
				}
				break;
		}
	}

	/**
	 * Opens the dialog to browse for list sessions.
	 * @param searchPattern the initial search pattern
	 * @return the selected session code and description, or null if nothing was selected
	 */
	private List<String> openBrowseSessionsFieldsDialog(String searchPattern)
	{
		// open a dialog where all possible session fields can be selected
		List<String> selectedItem = null;
		BrowseSessionsDialog brwSessionsDialog = new BrowseSessionsDialog(getProject());
		// The browse is limited to the package given by the first two characters of the controller
		// name, and to sessions of window type List.
		String strPackage = getTDE().getName().substring(0,2);
		brwSessionsDialog.setErpPackage(strPackage);
		brwSessionsDialog.setSearchPattern(searchPattern);
		String[] allowedWindowTypes =
			{
				WindowType.List.getItemIndex() };
		brwSessionsDialog.setAllowedWindowTypeList(allowedWindowTypes);
		// A choice made while the TDE may not be modified is dropped, and null is returned as on
		// Cancel.
		if (brwSessionsDialog.open() == Dialog.OK && isAllowedToModifyTDE())
		{
			// a session is selected
			selectedItem = brwSessionsDialog.getReturnObject();
		}
		return selectedItem;
	}

	@Override
	public void beforeInLineControlAdded(int origin, int gridRow, int gridColumn)
	{
		switch (origin) // check where the activation was carried out
		{
			case GRID_FIELD_MAPPINGS:
			switch(gridColumn)
			{
				case MMT_FIELD:
					migFieldMappings.setStyleColumn(1, SWT.NONE);
					break;
				case SATELLITE_FIELD:
					migFieldMappings.setStyleColumn(1, SWT.READ_ONLY);
					break;
			}
			break;
		}
	}

	@Override
	public boolean itemCanMove(int origin, TreeItem[] item, Direction direction)
	{
		return isAllowedToModifyTDE();
	}

	@Override
	public boolean itemCanRemove(int origin, TreeItem[] item)
	{
		return true;
	}

	@Override
	public void itemCellChanged(int origin, TreeItem item, int gridRow, int gridColumn)
	{
		if(isAllowedToModifyTDE())
		{
			/**
			 * The user is allowed to edit the TDE.
			 */
			switch (origin)
			{
				case GRID_SATELLITES:
					/**
					 * A cell in a row has been discarded, save SWT values to the TDE
					 * row data
					 */
					ControllerSatelliteRelationship satRel = (ControllerSatelliteRelationship) item.getData();
					switch (gridColumn)
					{
						case INITIAL_HIDDEN_COLUMN:
							//set the returned data to getInitialHidden
							satRel.setInitialHidden(migSatelliteSessions.getCheckBoxValue());
							break;
					}
					break;
				case GRID_FIELD_MAPPINGS:
					/**
		 			* A cell in a row has been discarded, save SWT values to the TDE
		 			* row data
		 			*/
					FieldMapping fldMapping = (FieldMapping) item.getData();
					switch (gridColumn)
					{
						case MMT_FIELD:
							fldMapping.setFieldNameMMTSession(item.getText(gridColumn));
							break;
						case SATELLITE_FIELD:
							fldMapping.setFieldNameSatelliteSession(item.getText(gridColumn));
							break;
					}
					break;
			}
		}
		else
		{
			/**
			 * This code is needed to undo a checkbox change, when the form is read-only
			 */
			switch(origin)
			{
				// The TDE may not be modified, so the row's checkbox is redrawn from the model to
				// undo the click.
				case GRID_SATELLITES:
					updateRowComps(gridRow);
					break;
			}

		}
	}

	@Override
	public void itemCellHyperlinkActivated(int origin, TreeItem item, int gridColumn)
	{
		switch (origin)
		{
			case GRID_SATELLITES:
				/**
				 * The open session column has been clicked, open Session component
				 * editor
				 */
				ControllerSatelliteRelationship satRel = (ControllerSatelliteRelationship) item.getData();
				switch (gridColumn)
				{
					case SESSION_OPEN:
						/**
						 * Check if the field is filled in
						 */
						String sSatSessionCode = satRel.getName();
						// A blank session code opens no editor.
						if (sSatSessionCode != null && sSatSessionCode.length() == 0)
						{
							break;
						}
						/**
						 * Open the session with the same name
						 */
						LNStudioCommonUIPlugin.getDefault().openComponentEditor(sSatSessionCode, ComponentFileType.Session.getItemType(), this.getProject(), false);
						break;
				}
				break;
		}
	}

	@Override
	public void itemEscaped(int origin, TreeItem item, int gridRow, int gridColumn)
	{
		switch (origin)
		{
			case GRID_SATELLITES:
				/**
				 * if the grid item's satellite session is not edited
				 */
				if (item.getText(SATELLITE_NAME).trim().equalsIgnoreCase(""))
				{
					// Escaping a row whose name is still blank removes it through itemRemove. That
					// only has an effect when the TDE may be modified.
					TreeItem[] aItem =
						{ item };
					this.itemRemove(origin, aItem);
				}
				break;
			case GRID_FIELD_MAPPINGS:
				// A mapping row is dropped on Escape only when both of its fields are blank.
				if (item.getText(MMT_FIELD).trim().equalsIgnoreCase("") && item.getText(SATELLITE_FIELD).trim().equalsIgnoreCase(""))
				{
					FieldMapping fm = (FieldMapping) item.getData();
					ControllerSatelliteRelationship ccr = this.getSelectedRelationship();
					ccr.getFieldMapping().remove(fm);
					item.dispose();
				}
				break;
		}

	}
	
	/**
	 * called when the textboxes are out of focus
	 */
	@Override
	public void itemFocusLost(int origin, TreeItem item, int gridRow, int gridColumn)
	{
		switch (origin)
		{
			case GRID_SATELLITES:
				 ControllerSatelliteRelationship satelliteRel = (ControllerSatelliteRelationship) item.getData();
				switch (gridColumn)
				{
					case SATELLITE_NAME:
						// A blank name on focus loss removes both the relationship and the row.
						// This is how the placeholder from addSatelliteSession is discarded.
						if(item.getText(gridColumn).trim().equalsIgnoreCase(""))
						{
							//the field is empty, remove relationship from the tde
							tdeController.ControllerSatelliteRelationship.remove(satelliteRel);
							/**
							 * if the grid item's satellite session is not edited
							 * dispose the row
							 */
							item.dispose();
							break;
						}
						// Validation runs only when the name changed. The comparison ignores case,
						// so a change of case alone is not stored.
						if(!satelliteRel.getName().equalsIgnoreCase(item.getText(gridColumn)))
						{
							// the item has changed, update it's values
							satelliteRel.setName(item.getText(gridColumn));
							satelliteRel.setToSession(satelliteRel.name);
							eraseGridProblemMarkers();
							//validate to remove the problems

							String fieldDesc = getValidateController().validateSatelliteSession(satelliteRel.getName().trim(), gridRow);
							// A null result gives no description, so any old description is
							// cleared from both the row and the TDE.
							if(fieldDesc == null)
							{
								item.setText(SATELLITE_DESCRIPTION, "");
								satelliteRel.setDescription("");
							}
							else
							{
								//set description
								item.setText(SATELLITE_DESCRIPTION, fieldDesc.trim());
								satelliteRel.setDescription(fieldDesc.trim());
							}
							// The duplicate check runs only when validating this single session
							// raised no problem.
							if (getEditor().getProblems().size() > 0) // if there are problems
							{
								// add the problem markers to the editor
								setProblemMarkers(getEditor().getProblems());
							}
							else // otherwise check for duplicate satellite sessions
							{
								getValidateController().validateDuplicateSatelliteSessions();
								if (getEditor().getProblems().size() > 0) // if there are problems
								{
									// add the problem markers to the editor
									setProblemMarkers(getEditor().getProblems());
								}
								else
								{
									super.setErrorMessage(satelliteSectionMessage, null);
								}
							}
						}
						break;
				}
				break;
			case GRID_FIELD_MAPPINGS:
				FieldMapping fm = (FieldMapping) item.getData();
				switch (gridColumn)
				{
					case MMT_FIELD:
						if (item.getText(gridColumn).trim().equalsIgnoreCase(""))
						{
							ControllerSatelliteRelationship ccr = this.getSelectedRelationship();
							if (fm != null)
							{
								ccr.getFieldMapping().remove(fm);
							}
							item.dispose();
						}
						break;
				}
				break;
		}
	}

	private void eraseGridProblemMarkers()
	{
		Image image = null;
		if(treeSatelliteSessions != null)
		{
			for ( int i =0;i<treeSatelliteSessions.getItemCount();i++)
			{
				treeSatelliteSessions.getItem(i).setImage(image);
			}
		}
	}
	
	/**
	 * Returns the validator of the controller.
	 */
	private ValidateController getValidateController()
	{
		return (ValidateController) getEditor().getTdeValidationFactory();
	}

	@Override
	public void itemMovedDown(int origin,TreeItem item)
	{
		if(isAllowedToModifyTDE())
		{
			switch (origin)
			{
				case GRID_SATELLITES:
					/**
					 * Update the tdeController with the data
					 */
					int rowIndex = treeSatelliteSessions.indexOf(item);
					// After a move down, the item is at rowIndex and the row it swapped with is at
					// rowIndex - 1. Both checkboxes are redrawn, then the TDE list is rebuilt in
					// grid order.
					updateRowComps(rowIndex - 1);
					updateRowComps(rowIndex);
					updateSatellitesInTDE();
					break;
			}
		}
	}

	@Override
	public void itemMovedUp(int origin, TreeItem item)
	{
		if(isAllowedToModifyTDE())
		{
			switch (origin)
			{
				case GRID_SATELLITES:
					/**
					 * Update the tdeController with the data
					 */
					int rowIndex = treeSatelliteSessions.indexOf(item);
					// This mirrors the move down: the row it swapped with is now at rowIndex + 1.
					updateRowComps(rowIndex + 1);
					updateRowComps(rowIndex);
					updateSatellitesInTDE();
					break;
			}
		}
	}
	
	/**
	 * This re-creates the row's checkbox and sets it from the relationship, so the checkbox
	 * follows the row after a move or a refused edit.
	 */
	private void updateRowComps(int rowIndex)
	{
		/**
		 * update the layout of the controls in the newly created row
		 */
		TreeItem item = treeSatelliteSessions.getItem(rowIndex);
		migSatelliteSessions.selectCurrent(item);
		if(backendSupportsSatelliteInitialHidden())
		{
			migSatelliteSessions.addStaticControl(item, rowIndex, INITIAL_HIDDEN_COLUMN);
			ControllerSatelliteRelationship ccr1 = (ControllerSatelliteRelationship) item.getData();
			//set the returned data to getInitialHidden
			migSatelliteSessions.getStaticCheckBox().setSelection(ccr1.isInitialHidden());
		}
		
	}

	@Override
	public void itemRemove(int origin, TreeItem[] item)
	{
		if(isAllowedToModifyTDE())
		{
			switch (origin)
			{
				case GRID_SATELLITES:
					/**
					 * dispose the checkboxes to make the correct removal possible in the grid.
					 */
				migSatelliteSessions.disposeAllCheckboxes();
				for (int i = 0; i < item.length; i++)
					{
					TreeItem treeItem = item[i];
					ControllerSatelliteRelationship ccr = (ControllerSatelliteRelationship) treeItem.getData();
					//delete item from tde
					tdeController.ControllerSatelliteRelationship.remove(ccr);
					//dispose the tree item
					treeItem.dispose();
					treeSatelliteSessions.redraw();
					}
					/**
					 * Update the grid
					 */
					this.addControllerSatelliteRelationships();
					// The rows were just rebuilt from the TDE list, so grid and list have the same
					// length for the set(i) calls.
					updateTdeSatellitePosition();
					// The duplicate check runs again only when satellite problems were already
					// present, since a removal can clear them.
					if (this.getEditor().getTdeValidationFactory().getProblems(ProblemOrigin.SatSession).size() > 0)
					{
						eraseGridProblemMarkers();
						getValidateController().validateDuplicateSatelliteSessions();
						// add the problem markers to the editor
						setProblemMarkers(getEditor().getProblems());
					}
					// Reselecting the first row refreshes the field mappings, or clears them when
					// no rows are left.
					this.selectFirstSatellite();
					break;
				case GRID_FIELD_MAPPINGS:
					for (int i = 0; i < item.length; i++)
					{
						TreeItem treeItem = item[i];
						FieldMapping fm = (FieldMapping) treeItem.getData();
						ControllerSatelliteRelationship ccr = this.getSelectedRelationship();
						ccr.getFieldMapping().remove(fm);
						treeItem.dispose();
					}
					// The remaining mappings are renumbered 1..n in grid order.
					updateTdeMappingPosition();
					break;
			}
		}
	}
	
	/**
	 * updates the positions of the satellite sessions in the TDE in grid order
	 */
	private void updateTdeSatellitePosition()
	{
		if(treeSatelliteSessions != null)
		{
			for ( int i =0;i<treeSatelliteSessions.getItemCount();i++)
			{
				TreeItem currentItem = treeSatelliteSessions.getItem(i);
				ControllerSatelliteRelationship idx = (ControllerSatelliteRelationship) currentItem.getData();
				idx.setPosition(String.valueOf((i + 1) *10));
				// set(i) overwrites slot i of the TDE list. The list must therefore hold at least
				// as many entries as the grid has rows, in the same order. Callers keep this by
				// rebuilding the rows from that list first, or by appending to both.
				tdeController.getControllerSatelliteRelationship().set(i, idx);
			}
		}
	}
	/**
	 * updates the positions of the field mappings of the selected satellite in grid order
	 */
	private void updateTdeMappingPosition()
	{
		ControllerSatelliteRelationship ccr = this.getSelectedRelationship();
		if(treeFieldMappings != null)
		{
			for ( int i =0;i<treeFieldMappings.getItemCount();i++)
			{
				TreeItem currentItem = treeFieldMappings.getItem(i);
				FieldMapping idx = (FieldMapping) currentItem.getData();
				idx.setPosition(String.valueOf(i +1));
				ccr.getFieldMapping().set(i, idx);
			}
		}
	}
	

	/**
	 * Short key 0 is copy and 1 is paste, matching the Ctrl+C and Ctrl+V menu texts.
	 * unRegisterShortKeys turns off both.
	 */
	@Override
	public void registerShortKeys(int origin)
	{
		MovableItemGrid mig = null;
		switch (origin)
		{
			case GRID_SATELLITES:
				mig = this.migSatelliteSessions;
				break;
			case GRID_FIELD_MAPPINGS:
				mig = this.migFieldMappings;
				break;
			default:
				return;
		}
		final MovableItemGrid grid = mig;
		// register the Ctrl+C Copy shortkey.
		new ShortKey(mig, 0)
		{
			@Override
			public void fireDoIt(int keyType)
			{
				// The key can still fire after the page widgets have been disposed.
				if(!grid.getGridMovableItems().isDisposed())
				{
					grid.doCopy();
				}
			}
		};

		// register the Ctrl+V Paste shortkey.
		new ShortKey(mig, 1)
		{
			@Override
			public void fireDoIt(int keyType)
			{
				if(!grid.getGridMovableItems().isDisposed())
				{
					// the tree may already be disposed when this is called,
					// so paste only into a tree that is still alive
					grid.doPaste();
					
				}
			}
		};
	}

	@Override
	public void unRegisterShortKeys(int origin)
	{
		// Both keys are turned off whatever the origin.
		ShortKey.deactivate(0);
		ShortKey.deactivate(1);
	}

	@Override
	public void setUpDownControls()
	{
	    //do nothing because there are no up down arrow buttons required
	}

	/**
	 * pastes the satellite sessions from the clipboard as new items
	 */
	@Override
	public void executePaste(int origin, String clipboardData)
	{
		switch (origin)
		{
			case GRID_SATELLITES:
				// Only the satellite grid accepts a paste.
				boolean itemsAdded = false;
				//check if TDE modification is allowed
				if(isAllowedToModifyTDE())
				{
				/**
				 * Get the data from the String
				 */
					DR_Controller newController = loadControllerSatelliteData(clipboardData);
					// If the clipboard text could not be loaded, the error was logged, and a null
					// list leads to nothing being pasted.
					List<ControllerSatelliteRelationship> lstSatSessions =newController.ControllerSatelliteRelationship;
					if(lstSatSessions != null)
					{
						Iterator<ControllerSatelliteRelationship> li = lstSatSessions.listIterator();
						while(li.hasNext())
						{
							ControllerSatelliteRelationship satRel = li.next();
							// A controller without satellites starts with an empty list here.
							if(tdeController.ControllerSatelliteRelationship == null)
							{
								tdeController.ControllerSatelliteRelationship = new ArrayList<ControllerSatelliteRelationship>(0);
							}
							tdeController.ControllerSatelliteRelationship.add(satRel);
							itemsAdded = true;
						}
						if(itemsAdded)
						{
							// The pasted relationships go to the end. The grid is rebuilt from the
							// TDE, and then positions are renumbered.
							this.addControllerSatelliteRelationships();
							updateTdeSatellitePosition();
						}
					}
				}
		}
	}

	@Override
	public String getTdeAsString(int origin)
	{
		String tdeAsString = "";
		switch (origin)
		{
			case GRID_SATELLITES:
                DR_Controller sourceController =  getSourceControllerData();
				// The clipboard text is the controller TDE, written under the DR_Controller class
				// name. loadControllerSatelliteData reads it back in executePaste.
				tdeAsString = sourceController.getTDEAsString(DR_Controller.class.getSimpleName());
				break;
		}

	    return tdeAsString;
	}

	/**
	 * returns only the selected items into a clone of the tde
	 * @return a controller holding the selected satellite sessions
	 */
	private DR_Controller getSourceControllerData()
	{
		/**
		 * clone the tde
		 */
		DR_Controller sourceController = new DR_Controller();
		try
		{
			// A load failure is logged, and the copy goes on with the selected relationships
			// alone.
			sourceController.load(tdeController.getTDEPropertiesFile());
		}
		catch (CoreException e)
		{
			IStatus status= new Status(
					IStatus.ERROR, 
					"com.branerix.ln.studio.apps.internal.ui", 
					IStatus.ERROR, 
					"Copy action: unable to load TDE from TDE PropertiesFile", 
					e);
					FourglstudioUiPlugin.log(status);
		}
		/**
		 * get the selected items in the satellite
		 */
		TreeItem[] selectedItem = treeSatelliteSessions.getSelection();
		// Only the selected rows are copied, in selection order.
		sourceController.setControllerSatelliteRelationship(new ArrayList<ControllerSatelliteRelationship>(0));
		for (int i = 0; i < selectedItem.length; i++)
		{
			ControllerSatelliteRelationship csr =  (ControllerSatelliteRelationship) selectedItem[i].getData();
			sourceController.ControllerSatelliteRelationship.add(csr);
		}
		// A serialized snapshot is taken, so the relationships of the open controller stay as they are.
		DR_Controller copyController = loadControllerSatelliteData(sourceController.getTDEAsString(DR_Controller.class.getSimpleName()));
		if (copyController.ControllerSatelliteRelationship != null)
		{
			for (ControllerSatelliteRelationship csr : copyController.ControllerSatelliteRelationship)
			{
				// Copied relationships carry no field mappings, so pasted ones start without any.
				csr.FieldMapping = new ArrayList<FieldMapping>(0);
			}
		}
		return copyController;
	}
	/**
	 * gets the Xml document into a Model object.
	 * @param data a xml document in a string representing a TDE
	 * @return the TDE Model object from that TDE
	 */
	private DR_Controller loadControllerSatelliteData(String data)
	{
		DR_Controller controller = new DR_Controller();
		// convert to tde
		Document xmlDoc = controller.getXmlDocumentFromString(data);
		try
		{
			controller.load(xmlDoc);
		}
		catch (Exception e)
		{
			IStatus status= new Status(
					IStatus.ERROR, 
					"com.branerix.ln.studio.apps.internal.ui", 
					IStatus.ERROR, 
					"Unable to retrieve TDE from Clipboard ", 
					e);
					FourglstudioUiPlugin.log(status);
		}
		return controller;
	}

	private boolean backendSupportsSatelliteInitialHidden()
	{
		if(supportsSatelliteInitialHidden == null)
		{
			String devConnectionPoint = getTDE().getDevelopmentTimeRepositoryAddress();
			// The answer depends on the development repository address of the TDE and is asked
			// only once.
			supportsSatelliteInitialHidden = (RequiredStudioCapabilities.RequiredCapability.requiredSatelliteInitialHidden.hasCapability(devConnectionPoint));
		}
		return supportsSatelliteInitialHidden;
	}
}
