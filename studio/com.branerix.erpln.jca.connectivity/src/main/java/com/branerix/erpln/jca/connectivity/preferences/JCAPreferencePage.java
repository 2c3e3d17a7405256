package com.branerix.erpln.jca.connectivity.preferences;

import com.branerix.erpln.jca.bdeclient.BdeException;
import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.erpln.jca.connectivity.JCAPlugin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.PlatformUI;

public class JCAPreferencePage extends PreferencePage implements IWorkbenchPreferencePage
{

	/* ************************* FIELDS ************************* */

	/**
	 * Entry in plugin.xml that refers to the Infor LN Connection Points
	 * in plugin.xml 
	 */
	private static final String extensionPointId = "com.branerix.erpln.jca.connectivity.Connection";

	static Logger LOG = Logger.getLogger(JCAPreferencePage.class);

	/** The preference manager to handle the connection points */
	private ConnectionPreferenceManager m_cfPrefs = new ConnectionPreferenceManager();

	/** Reference to the selected connection point */
	private ConnectionPointProperties m_selectedConnectionPoint = null;

	/** The edit button being part of the enterprise configuration settings */
	private Button m_btnEdit;

	/** The ping button for the connection test */
	private Button m_btnPing;

	/** The table holding the (static and dynamic) connection points */
	private Tree m_table;

	/** The Remove item of the context menu */
	private MenuItem m_contextMenuItemRemove;

	/** Flag indicating whether a connection point has been removed from the list */
	private boolean m_itemsRemoved = false;


	/* ************************* METHODS ************************* */

	/**
	 * Create the preference page.
	 */
	public JCAPreferencePage()
	{
		super();

		// store reference to use of preferences
		setPreferenceStore(JCAPlugin.getDefault().getPreferenceStore());

		setDescription("Set the connectivity properties for Infor LN");

		// No default button will be available
		noDefaultAndApplyButton();

		LOG.info("JCAPreferencePage() : Constructor");
	}


	/**
	 * When JCAPreferencePage is being called, the init method will be invoked
	 * as part of initialization where the old XML settings are converted
	 * into the preference store.
	 */
	public void init(IWorkbench iWorkbench)
	{
		LOG.info("init()");
		m_cfPrefs.convertXmlToPreferenceStore();
	}


	/**
	 * Generate the contents of the GUI when called.
	 */
	protected Control createContents(Composite parent)
	{
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout compositeLayout = new GridLayout();
		compositeLayout.numColumns = 1;
		compositeLayout.makeColumnsEqualWidth = false;
		composite.setLayout(compositeLayout);
		composite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		// Add the first (and only available) group to the GUI
		addConnectivityGroup(composite);

		PlatformUI.getWorkbench().getHelpSystem().setHelp(getControl(), "com.branerix.erpln.jca.connectivity.help.JCAPreferencePage");

		// Returns the parent rather than the new composite; the help context is attached to
		// getControl().
		return parent;
	}


	/**
	 * Add a Group that contains the table holding the connection points
	 * and the button(s) to manage these.
	 * 
	 * @param composite
	 */
	private void addConnectivityGroup(Composite composite)
	{
		Group connectivityGroup = new Group(composite, SWT.NONE);
		connectivityGroup.setText("&JCA Connection Points:");
		GridLayout groupLayoutBackground = new GridLayout();
		groupLayoutBackground.numColumns = 2;
		connectivityGroup.setLayout(groupLayoutBackground);
		GridData groupData = new GridData(SWT.FILL, SWT.FILL, true, true);
		connectivityGroup.setLayoutData(groupData);

		addTableGrid(connectivityGroup);

		addEditButton(connectivityGroup);
		addPingButton(connectivityGroup);
	}


	/**
	 * Add the Ping button to the button group following
	 * the edit button.
	 * 
	 * @param composite
	 */
	private void addPingButton(Composite composite)
	{
		m_btnPing = new Button(composite, SWT.PUSH);
		m_btnPing.setText("&Ping");

		m_btnPing.setEnabled(false);

		GridData gd = new GridData(GridData.HORIZONTAL_ALIGN_END);
		gd.horizontalSpan = 1;
		m_btnPing.setLayoutData(gd);

		m_btnPing.addSelectionListener(
				new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						doPing();
					}
				}
				);
	}


	/**
	 * Add the Edit button to the Group.
	 * 
	 * @param composite
	 */
	private void addEditButton(Composite composite)
	{
		m_btnEdit = new Button(composite, SWT.PUSH);
		m_btnEdit.setText("&Edit");

		m_btnEdit.setEnabled(false);

		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
		gridData.horizontalSpan = 1;
		m_btnEdit.setLayoutData(gridData);

		m_btnEdit.addSelectionListener(
				new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						openConfigWizard();
					}
				}
				);
	}


	/**
	 * Generate the table holding the (static and dynamic) Connection
	 * Points and add to the Group.
	 * 
	 * Setup the listeners enabling the Edit and Ping buttons only when
	 * a row is indeed selected. Additionally listen for double-clicks
	 * on the row to immediately open the Configuration Wizard.
	 * 
	 * @param connectivityGroup
	 */
	private void addTableGrid(Group connectivityGroup)
	{
		int style = SWT.MULTI | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.HIDE_SELECTION;

		m_table = new Tree(connectivityGroup, style);
		m_table.setHeaderVisible(true);
		m_table.setLinesVisible(true);
		GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		gridData.horizontalSpan = 1;
		gridData.widthHint = 560;
		gridData.verticalSpan = 20;
		gridData.grabExcessHorizontalSpace = true;
		m_table.setLayoutData(gridData);

		// Listen to the selection of the row in the table
		m_table.addSelectionListener(
				new SelectionAdapter() {
					public void widgetSelected(SelectionEvent e) {
						Tree tbl = (Tree) e.widget;
						TreeItem[] selection = tbl.getSelection();
						if (selection.length == 0)
						{
							m_selectedConnectionPoint = null;
							m_btnEdit.setEnabled(false);
							m_btnPing.setEnabled(false);
							m_contextMenuItemRemove.setEnabled(false);
							return;
						}
						// With SWT.MULTI only the first of several selected rows becomes the
						// selected connection point.
						TreeItem row = selection[0];
						Object obj = row.getData();
						// The selection is kept until another row is chosen, even after the row is
						// removed via the context menu.
						m_selectedConnectionPoint = (ConnectionPointProperties) obj;
						enableControls();
					}
				}
				);

		// Listen to double-click -> open Configuration Wizard
		m_table.addMouseListener(
				new MouseAdapter() {
					public void mouseDoubleClick(MouseEvent e) {
						openConfigWizard();
					}
				}
				);

		// Establish the columns
		addColumn("Name", 150, SWT.LEFT, 0);
		addColumn("Description", 200, SWT.LEFT, 1);
		addColumn("Activation", 100, SWT.LEFT, 2);
		addColumn("Shared with", 100, SWT.LEFT, 3);

		addContextMenu();

		updateGridFromPrefStore();
	}


	/**
	 * This method makes sure that when a row/Connection Point in
	 * the table is selected, that buttons (edit, ping) and the
	 * context menu (remove) are properly set.
	 *
	 */
	private void enableControls()
	{
		// Edit is available once a row has been selected.
		m_btnEdit.setEnabled(true);

		// The ping button depends on the selected row.
		if (m_selectedConnectionPoint.getActivationType().
				equalsIgnoreCase(ActivationType.ActivationTypeEnum.SocketIn.getItemName()))
		{
			m_btnPing.setEnabled(false);
		}
		else
		{
			m_btnPing.setEnabled(true);
		}

		// if the current connection point has been setup using
		// the extension points (static), then the context (menu)
		// item will be disabled (not allowed to Remove)
		if (m_selectedConnectionPoint.isStatic())
		{
			m_contextMenuItemRemove.setEnabled(false);
		}
		else
		{
			m_contextMenuItemRemove.setEnabled(true);
		}
	}


	/**
	 * Add a column to the table with the specified properties.
	 * 
	 * @param nameColumn
	 * @param columnSize
	 * @param style
	 * @param index
	 */
	private void addColumn(String nameColumn, int columnSize, int style, int index)
	{
		TreeColumn column = new TreeColumn(m_table, style, index);
		column.setText(nameColumn);
		column.setWidth(columnSize);
	}


	/**
	 * Adds the context menu (right-clicking in the table)
	 * that makes it possible to REMOVE the selected
	 * Connection Point.
	 */
	private void addContextMenu() {

		// Build the Menu.
		Menu contextMenu = new Menu(m_table);

		// Set the menu as the popup menu for the Tree
		m_table.setMenu(contextMenu);

		addMenuItemRemove(contextMenu);
	}


	/**
	 * Add a menu-item that enables a Connection Point
	 * to be removed from the list.
	 * 
	 * @param aMenu
	 */
	protected void addMenuItemRemove(Menu aMenu)
	{
		// Create the menu items and set them up as required.
		m_contextMenuItemRemove = new MenuItem(aMenu, SWT.PUSH);

		m_contextMenuItemRemove.setText("&Remove");
		m_contextMenuItemRemove.setImage(JCAPlugin.getImage("delete.gif"));
		m_contextMenuItemRemove.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event)
			{
				TreeItem[] selectedItems = m_table.getSelection();
				for (int i = 0; i < selectedItems.length; i++)
				{
					TreeItem treeItem = selectedItems[i];
					if (((ConnectionPointProperties) treeItem.getData()).isStatic())
					{
						continue;
					}
					// Disposing the row removes it only from the table; the store changes only in
					// performOk, which rewrites the remaining rows by position.
					treeItem.dispose();
					// Set per removed row, so an empty selection leaves the flag unchanged and
					// nothing is stored on OK.
					m_itemsRemoved = true;
				}
			}
		});

		// Only available after the row has been selected in the
		// table and enableControls has been called.
		m_contextMenuItemRemove.setEnabled(false);
	}


	/**
	 * Clear the table and refill with the contents of the
	 * ConnectionPreferenceManager instance.
	 */
	private void updateGridFromPrefStore()
	{
		m_table.removeAll();

		// A fresh manager replaces the old one, so edits made on the in-memory objects are dropped
		// and the table reflects only what is stored; the wizard's cancel path relies on this to
		// discard unsaved changes.
		m_cfPrefs = new ConnectionPreferenceManager();
		// Static points are inserted first at indices 0..n-1, so dynamic points always follow them
		// in the table and in the order used when storing.
		updateTableStaticConnections();
		updateTableDynamicConnections();
	}


	/**
	 * Read the dynamic Connection Points from the preference store and 
	 * write to the table.
	 */
	private void updateTableDynamicConnections() 
	{
		LOG.info("updateTableFromPreferenceStore()");

		Iterator<ConnectionPointProperties> iterator = m_cfPrefs.getList().listIterator();
		int index = 0;

		while (iterator.hasNext())
		{
			ConnectionPointProperties cpp = iterator.next();
			if (!cpp.isStatic())
			{
				String activation = "";
				if (!cpp.hasSharedWith())
				{
					activation = ActivationType.ActivationTypeEnum.getItemDescription(cpp.getActivationType());
				}
				// The index counts only dynamic rows and starts at zero, so these rows are
				// inserted before rows already present; this holds only because the static rows
				// are added earlier and the insert index is relative to the whole tree.
				TreeItem row = new TreeItem(m_table, SWT.NONE,index);
				row.setText( new String[] { cpp.getName(), cpp.getDescription(), activation, cpp.getSharedWith()});
				row.setData(cpp);
				index++;
			}
		}
	}


	/**
	 * This method will read the static Connection Points defined in the 
	 * plugin.xml and update the existing preferences with these settings.
	 * 
	 * If the connection point does not yet exist, new ConnectionPointProperties'
	 * will be made to reflect the contents of plugin.xml. This will serve as
	 * the base for writing the preferences. Those remain when no overriding
	 * static settings are present.
	 */
	private void updateTableStaticConnections() 
	{
		LOG.info("updateTableFromExtensionPoints()");

		IExtensionRegistry registry = Platform.getExtensionRegistry();
		if (registry != null)
		{
			IExtensionPoint exPoint = registry.getExtensionPoint(extensionPointId);
			if (exPoint != null)
			{
				IExtension[] extensions = exPoint.getExtensions();
				if (extensions != null)
				{
					for (int i = 0; i < extensions.length; i++)
					{
						String activation = "";
						String shared = "";
						// The row is created before the properties are resolved, so a point whose
						// creation fails still appears, holding the empty properties object
						// returned by createNewPoint.
						TreeItem row = new TreeItem(m_table, SWT.NONE,i);
						String label = extensions[i].getLabel();
						String id = extensions[i].getSimpleIdentifier();
						List<String> allowedAttributes = getAllowedActivationTypes(extensions[i]);
						String fixedCompany = getFixedCompany(extensions[i]);
						// Lookup is by the extension's simple identifier, which is also written to
						// the Name column and used as the name of a newly created point.
						ConnectionPointProperties cpp = m_cfPrefs.getConnectionPointProperties(id);
						if (null != cpp)
						{
							// point exists
							if (!cpp.hasSharedWith())
							{
								activation = ActivationType.ActivationTypeEnum.getItemDescription(cpp.getActivationType());
							}
							shared = cpp.getSharedWith();

							// Same connection point but perhaps some updates in the
							// name (label), allowed activation types or company.
							cpp.setDescription(label);
							cpp.setAllowedActivationTypes(allowedAttributes);
							// An empty or blank FixedCompanyNumber leaves the stored company
							// untouched; only a non-blank value overrides it and marks it as
							// fixed.
							if (!fixedCompany.trim().equalsIgnoreCase(""))
							{
								cpp.setCompany(fixedCompany);
								cpp.setFixedCompany(true);
							}
						}
						else
						{
							cpp = createNewPoint(id, label, allowedAttributes, fixedCompany);
						}
						row.setText( new String[] { id, label, activation, shared});
						row.setData(cpp);
					}			
				}
			}
		}
	}


	/**
	 * Obtain all allowed activation types for the connection point being
	 * passed as argument.
	 * 
	 * @param extension
	 * @return
	 */
	private List<String> getAllowedActivationTypes(IExtension extension)
	{
		List<String> allowedAttr = new ArrayList<String>(0);
		IConfigurationElement[] ice = extension.getConfigurationElements();
		for (int j = 0; j < ice.length; j++) {
			IConfigurationElement ce = ice[j];
			String[] attributes = ce.getAttributeNames();
			for (int i = 0; i < attributes.length; i++)
			{
				if (isActivationTypeAttribute(attributes[i]))
				{
					// Activation type attribute found, now
					// check for TRUE or FALSE (include or exclude)
					if (ce.getAttribute(attributes[i]).trim().equalsIgnoreCase("true"))
					{
						allowedAttr.add(ActivationType.ActivationTypeEnum.getItemName(attributes[i]));
					}
				}
			}
		}
		return allowedAttr;
	}


	/**
	 * Check if the attribute name is one of the allowed activation types.
	 * 
	 * @param attributeName
	 * @return
	 */
	private boolean isActivationTypeAttribute(String attributeName)
	{
		// Check activation types
		if (attributeName.equalsIgnoreCase("BW") ||
				attributeName.equalsIgnoreCase("BaanLogin") ||
				attributeName.equalsIgnoreCase("None") ||
				attributeName.equalsIgnoreCase("Rexec") ||
				attributeName.equalsIgnoreCase("Socket-In") ||
				attributeName.equalsIgnoreCase("HTTP-Basic") ||
				attributeName.equalsIgnoreCase("HTTP-OAuth2"))
		{
			return true;
		}
		return false;
	}


	/**
	 * Find the fixed company number, if any, inside the extension point.
	 * 
	 * @param extension
	 * @return
	 */
	private String getFixedCompany(IExtension extension)
	{
		String fixedCompany = "";
		IConfigurationElement[] ice = extension.getConfigurationElements();
		for (int j = 0; j < ice.length; j++) {
			IConfigurationElement ce = ice[j];
			String[] attributes = ce.getAttributeNames();
			for (int i = 0; i < attributes.length; i++)
			{
				if (isFixedCompanyAttribute(attributes[i]) && 
						!ce.getAttribute(attributes[i]).trim().equalsIgnoreCase(""))
				{
					// When several configuration elements carry a non-blank FixedCompanyNumber,
					// the last one read wins.
					fixedCompany = ce.getAttribute(attributes[i]).trim();
				}
			}
		}
		return fixedCompany;
	}


	/**
	 * Will return whether the attribute name is named FixedCompanyNumber
	 * 
	 * @param attributeName
	 * @return
	 */
	private boolean isFixedCompanyAttribute(String attributeName)
	{
		if (attributeName.equalsIgnoreCase("FixedCompanyNumber"))
		{
			return true;
		}
		return false;
	}


	/**
	 * Will write the new connection point to the preference
	 * store on the disk after which a new ConnectionPointProperties
	 * instance will be generated and added to the ConnectionPreferenceManager.
	 * 
	 * @param id
	 * @param label
	 * @param allowedAttributes
	 * @param fixedCompany
	 * @return
	 */
	private ConnectionPointProperties createNewPoint(String id, String label, List<String> allowedAttributes, String fixedCompany)
	{
		ConnectionPointProperties cpp = new ConnectionPointProperties();
		try
		{
			String[] attr = new String[allowedAttributes.size()];
			for (int l = 0; l < allowedAttributes.size(); l++)
			{
				attr[l] = allowedAttributes.get(l);
			}

			// The in-memory object is built before the point is written to the preference store;
			// if writing throws, the returned object keeps its settings but is not in the
			// manager's list.
			cpp = new ConnectionPointProperties();
			cpp.setName(id);
			cpp.setDescription(label);
			cpp.setState("initial");
			cpp.setAllowedActivationTypes(allowedAttributes);
			cpp.setStatic(true);
			if (!fixedCompany.trim().equalsIgnoreCase(""))
			{
				cpp.setCompany(fixedCompany);
				cpp.setFixedCompany(true);
			}
			m_cfPrefs.create(id, label, attr, true, fixedCompany);
			// Adding to the manager's list keeps it in step with the store, so a later wizard run
			// or dynamic listing sees this point too.
			m_cfPrefs.getList().add(cpp);
		}
		catch (Exception e)
		{
			LOG.error("Unable to create Connection Point " + id, e);
		}
		return cpp;
	}


	/**
	 * Verify that port and company of the selected connection point
	 * are numeric when filled in.
	 */
	public boolean isValid()
	{
		if (null != m_selectedConnectionPoint)
		{
			// Empty port or company counts as valid; only non-empty text that Integer.valueOf
			// rejects, for example "12a" or a value above 2147483647, fails.
			if ((m_selectedConnectionPoint.getPort().length() > 0) && (!isValidInt(m_selectedConnectionPoint.getPort())))
			{
				super.setErrorMessage("Connection port must be numeric");
				return false;
			}
			else if ((m_selectedConnectionPoint.getCompany().length() > 0) && (!isValidInt(m_selectedConnectionPoint.getCompany())))
			{
				super.setErrorMessage("Company must be numeric");
				return false;
			}
		}
		setErrorMessage(null);
		return true;
	}


	/**
	 * Check whether the given input can indeed be converted
	 * to an integer.
	 * 
	 * @param input
	 * @return
	 */
	private boolean isValidInt(String input)
	{
		try
		{
			// Accepts a leading sign, so "-5" counts as numeric here.
			Integer.valueOf(input);
			return true;
		}
		catch (NumberFormatException e)
		{
			return false;
		}
	}


	/**
	 * Call the configuration wizard and update the GUI
	 * in case it has been finished with OK
	 * or reload the table contents for the GUI in any other case.
	 */
	private void openConfigWizard()
	{
		// a double-click may occur before any row has been selected
		if (m_selectedConnectionPoint == null)
		{
			return;
		}

		LOG.info("OpenConfigurationWizard for ConnectionPoint: " + m_selectedConnectionPoint.getName());

		ConfigureConnectionWizard confConnWizard = new ConfigureConnectionWizard(m_cfPrefs, m_selectedConnectionPoint);
		confConnWizard.init(PlatformUI.getWorkbench(), null);
		WizardDialog dialog = new WizardDialog(getShell(), confConnWizard);
		int dialogResult = dialog.open();
		// On OK the wizard has updated the shared objects, so only the row texts are refreshed;
		// any other result reloads everything from the store.
		if (dialogResult == Window.OK)
		{
			updateGridFromObjects();
		}
		else
		{
			updateGridFromPrefStore();
		}
	}


	/**
	 * Update the table such that it reflects the ConnectionPointProperties settings
	 */
	private void updateGridFromObjects()
	{
		for (int i = 0; i < m_table.getItemCount(); i++)
		{
			TreeItem ti = m_table.getItem(i);
			ConnectionPointProperties cpp = (ConnectionPointProperties) ti.getData();
			String id = cpp.getName();
			String label = cpp.getDescription();
			String activation = "";
			if (!cpp.hasSharedWith())
			{
				activation = ActivationType.ActivationTypeEnum.getItemDescription(cpp.getActivationType());
			}
			String shared = cpp.getSharedWith();
			ti.setText(new String[] { id, label, activation, shared});
		}
	}


	/**
	 * Ping the selected connection point by opening and closing a
	 * connection; the result is shown in a message dialog.
	 */
	private void doPing()
	{
		try
		{
			// Obtaining the manager opens the connection; closing it right away makes success mean
			// only that a connection could be opened.
			BdeManager manager = JCAPlugin.getDefault().getBdeManager(m_selectedConnectionPoint.getName());
			manager.closeConnection();

			MessageDialog.openInformation(
					getShell(),
					"Ping to Connection Point: " + m_selectedConnectionPoint.getName(),
					"Ping succeeded");
		}
		catch (BdeException e)
		{
			String details = e.getMessage();
			Throwable nextCause = e.getCause();

			// Each cause's message is appended, for example "timeout - refused", so nested
			// failures show in the dialog.
			while (nextCause != null)
			{
				details = details + " - " + nextCause.getMessage();
				nextCause = nextCause.getCause();
			}

			MessageDialog.openError(
					getShell(),
					"Ping to Connection Point: " + m_selectedConnectionPoint.getName(),
					"Ping failed: " + details);
		}
	}


	/**
	 * Store the settings when connection points have been removed.
	 */
	public boolean performOk()
	{
		// Only removals trigger a rewrite here; edits are left to the wizard.
		if (m_itemsRemoved)
		{
			storeSettings();
		}
		return !m_itemsRemoved;
	}


	/**
	 * Persist the connection points of the table in the preference store.
	 * Failures are logged and shown as an error message.
	 */
	private void storeSettings()
	{
		try
		{
			for (int i = 0; i < m_table.getItemCount(); i++)
			{
				ConnectionPointProperties cpp = (ConnectionPointProperties) m_table.getItem(i).getData();

				// Each point is stored under its current row index, so the remaining rows are
				// renumbered from 0 with no gaps.
				cpp.storeAsPreference(i);
			}
			// also store the new connection point count
			m_cfPrefs.setConfigPrefCount(m_table.getItemCount());
			m_itemsRemoved = false;

		}
		catch (Exception e)
		{
			LOG.error("com.branerix.erpln.jca.connectivityUnable to store Configuration Settings into the preference store.", e);
			setErrorMessage("Unable to store the connection points");
		}
	}

}
