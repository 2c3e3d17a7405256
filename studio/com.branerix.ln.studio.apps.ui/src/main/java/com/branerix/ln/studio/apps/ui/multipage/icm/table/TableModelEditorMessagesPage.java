/*
 * Edits the context messages of a table's in-context implementation model. The page shows four
 * stacked sections: general table information, a grid of context messages, a mapping grid for the
 * one selected message, and a hook section. Selecting a message or a hook-type mapping sets the
 * shared fields mSelectedContextMessage and mSelectedMapping, which drive the mapping grid, the
 * hook links and the hook shown. Every hook switch runs through refreshHookSection, which also
 * re-selects the owning grid rows. Edits first check isAllowedToModifyTDE, then set the
 * manually-changed flags and call modelVersionNeedsUpdate; a refresh helper reconciles the
 * messages on request and before saving.
 */
package com.branerix.ln.studio.apps.ui.multipage.icm.table;

import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntimeFactory;
import com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime;
import com.branerix.ln.studio.apps.core.model.adapter.EModelObject;
import com.branerix.ln.studio.apps.core.model.additional.AdditionalFactory;
import com.branerix.ln.studio.apps.core.model.additional.ContextMessageType;
import com.branerix.ln.studio.apps.core.model.additional.ContextMessagesType;
import com.branerix.ln.studio.apps.core.model.additional.HookType;
import com.branerix.ln.studio.apps.core.model.additional.InContextImplementationModel;
import com.branerix.ln.studio.apps.core.model.additional.MappingType;
import com.branerix.ln.studio.apps.core.model.additional.ReferencePathType;
import com.branerix.ln.studio.apps.core.model.additional.SourceType;
import com.branerix.ln.studio.apps.core.model.additional.impl.AdditionalPackageImpl;
import com.branerix.ln.studio.apps.core.model.additional.impl.InContextImplementationModelImpl;
import com.branerix.ln.studio.apps.core.validation.ValidateTableModel;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.multipage.SplitterLayout;
import com.branerix.ln.studio.apps.ui.multipage.icm.AbstractIcmModelEditor;
import com.branerix.ln.studio.apps.ui.multipage.icm.AbstractStudioHookViewerFormPage;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.cache.FourglCache;
import com.branerix.ln.studio.common.core.cache.FourglTable;
import com.branerix.ln.studio.common.core.cache.RelatedComponents;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.grid.StudioGrid;
import com.branerix.ln.studio.common.ui.grid.StudioGridAdapter;
import com.branerix.ln.studio.common.ui.grid.StudioGridComboEditor;
import com.branerix.ln.studio.common.ui.grid.StudioGridCutCopyPasteDelete;
import com.branerix.ln.studio.common.ui.grid.StudioGridEditor;
import com.branerix.ln.studio.common.ui.grid.StudioGridTextEditor;
import com.branerix.ln.studio.common.ui.script.InformationControl;
import com.branerix.ln.studio.common.ui.script.htmltotext.HTMLTextPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.FormText;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.forms.widgets.Section;

public class TableModelEditorMessagesPage extends AbstractStudioHookViewerFormPage {

	/**
	 * Joins the parts of a hook label in getHookName, giving for example "Condition Hook - "
	 * followed by the message's display name.
	 */
	private static final String MINUS_SEPARATOR = " - ";
	private static final String TITLE_GIF = "General Information";
	private static final String TITLE_CONTEXT_MESSAGES = "Context Messages";
	private static final String TITLE_MAPPING = "Mapping";
	/**
	 * Passed as the status-line text when createInfoControlIfNeeded builds the reference-path
	 * popup.
	 */
	private static final String STATUSLINE_TEXT = null;
	private static final String REFRESH_TITLE = "Refresh Context Messages";
	/**
	 * Asked by isSaveAllowed whenever the refresh helper reports that a refresh is pending;
	 * answering no blocks the save.
	 */
	private static final String REFRESH_MESSAGE = "A refresh of the Context Messages is needed before saving. Do you wish to perform a refresh now?";
	private static final String TITLE_HOOK = "Hook";
	/**
	 * Column indices of the context message grid. They must match the switch cases of every grid
	 * callback and stay below the 6 returned by getColumnCount.
	 */
	private static final int GRID_CONTEXT_MESSAGES_ID_COLUMN = 0;
	private static final int GRID_CONTEXT_MESSAGES_DESC_COLUMN = 1;
	private static final int GRID_CONTEXT_MESSAGES_TABLE_COLUMN = 2;
	private static final int GRID_CONTEXT_MESSAGES_SEQ_COLUMN = 3;
	private static final int GRID_CONTEXT_MESSAGES_HIDDEN_COLUMN = 4;
	private static final int GRID_CONTEXT_MESSAGES_REFPATH_COLUMN = 5;
	/**
	 * Column indices of the mapping grid; they must stay below the 3 returned by its
	 * getColumnCount.
	 */
	private static final int GRID_MAPPING_TARGET_COLUMN = 0;
	private static final int GRID_MAPPING_TYPE_COLUMN = 1;
	private static final int GRID_MAPPING_SOURCE_COLUMN = 2;
	/**
	 * The hook features are always compared by identity (==) on this page. The first three live on
	 * a ContextMessageType; MAPPING_HOOK lives on the SourceType of a mapping.
	 */
	private static final EStructuralFeature CONDITION_HOOK = AdditionalPackageImpl.eINSTANCE.getContextMessageType_ConditionHook();
	private static final EStructuralFeature BEFORE_MAPPING_HOOK = AdditionalPackageImpl.eINSTANCE.getContextMessageType_BeforeMappingHook();
	private static final EStructuralFeature AFTER_MAPPING_HOOK = AdditionalPackageImpl.eINSTANCE.getContextMessageType_AfterMappingHook();
	private static final EStructuralFeature MAPPING_HOOK = AdditionalPackageImpl.eINSTANCE.getSourceType_Hook();
	
	private Section mSectionGeneralInformation;
	private Hyperlink mLinkTable;
	private FormText mFrmTable;
	private FormText mFrmTableDesc;

	private Section mSectionContextMessages;
	/**
	 * Rows come from getItems over the table's context message list and are rebuilt on every
	 * refresh.
	 */
	private StudioGrid<ContextMessageType> contextMessagesGrid;
	/**
	 * Handles cut, copy, paste, delete and drag for the message grid. The Remove action of the
	 * grid's context menu calls into it.
	 */
	private StudioGridCutCopyPasteDelete<ContextMessageType> contextMessagesGridCutCopyPasteDelete;
	/**
	 * Italic font built in the constructor from the system font; this page owns it and disposes it
	 * in dispose.
	 */
	private Font mStrikeThroughFont;
	/**
	 * System font of the display; it is not created here, so dispose leaves it alone.
	 */
	private Font mNormalFont;
	private Cursor mWaitCursor;
	/**
	 * The message when exactly one row is selected, otherwise null. The mapping grid's getItems,
	 * its edit checks and the three hook links read it.
	 */
	private ContextMessageType mSelectedContextMessage;
	/**
	 * Created lazily on the first hover over a reference path and disposed in dispose.
	 */
	private InformationControl mInfoControl;
	/**
	 * Maps message id to description, loaded once in the constructor. If loading fails it stays an
	 * empty map, so the id combo offers nothing and descriptions show the asterisk placeholder.
	 */
	private Map<String, String> mContextMessagesMap = Collections.emptyMap();

	private Section mSectionMapping;
	private StudioGrid<MappingType> mappingsGrid;
	/**
	 * Mapping selected alone in the mapping grid, or null; set by the mapping grid's selection
	 * listener.
	 */
	private MappingType mSelectedMapping;
	/**
	 * The three hook links are enabled only while a context message is selected, as set in
	 * refreshMappingSection.
	 */
	private Hyperlink mConditionHookLink;
	private Hyperlink mBeforeHookLink;
	private Hyperlink mAfterHookLink;

	private Section mSectionHook;
	
	/**
	 * Constructor.
	 * 
	 * @param editor
	 *            editor containing this form page
	 * @param pageId
	 *            page id
	 * @param pageTitle
	 *            page title
	 */
	public TableModelEditorMessagesPage(TableModelEditor editor, String pageId, String pageTitle) {
		// The base constructor runs first because m_shell and getTDE, used below, come from the
		// base class.
		super(editor, pageId, pageTitle);

		// The system font and the wait cursor belong to the display, so this page never disposes
		// them.
		this.mNormalFont = m_shell.getDisplay().getSystemFont();
		this.mWaitCursor = m_shell.getDisplay().getSystemCursor(SWT.CURSOR_WAIT);

		// Takes the first FontData of the system font and adds the italic bit to its existing
		// style bits before building the owned font.
		FontData fontData = m_shell.getDisplay().getSystemFont().getFontData()[0];
		// SWT fonts have no portable strike-out, so hidden rows render in italic.
		fontData.setStyle(fontData.getStyle() | SWT.ITALIC);
		this.mStrikeThroughFont = new Font(m_shell.getDisplay(), fontData);

		// Loads all context message ids and descriptions from the runtime of the TDE properties
		// file's project. On a CoreException the error is logged and the map stays empty.
		try {
			IAppsBseRuntime bseRuntime = AppsBseRuntimeFactory.createBseRuntime(getTDE().getTDEPropertiesFile()
					.getProject());
			mContextMessagesMap = bseRuntime.getAllContextMessages();
		}
		catch (CoreException e) {
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, getClass()
					.getSimpleName() + ": " + e.getMessage(), e));
		}
	}

	/*-------------------------------------------------
	 * Overriding base methods.
	 *-------------------------------------------------*/

	@Override
	protected void addParts(Composite parent, IManagedForm managedForm) {
		// Form and toolkit must be set before the sections are built, because every create method
		// below uses the toolkit field.
		setForm(managedForm.getForm());
		setToolkit(managedForm.getToolkit());

		getForm().setText("Table InContext Model");

		// Sections are added to the SplitterLayout body in display order, and a splitter follows
		// each of the last three sections.
		SplitterLayout layout = new SplitterLayout();
		getForm().getBody().setLayout(layout);

		// General Information
		createGeneralInfoSection(getForm().getBody());

		// Context Messages
		createContextMessagesSection(getForm().getBody());
		SplitterLayout.addSplitter(getForm().getBody(), toolkit);

		// Mapping
		createMappingSection(getForm().getBody());
		SplitterLayout.addSplitter(getForm().getBody(), toolkit);

		// Hook
		createHookSection(getForm().getBody());
		// initPage below fills the sections, so it must run only after all the widgets it
		// refreshes exist.
		SplitterLayout.addSplitter(getForm().getBody(), toolkit);

		/*
		 * Init the complete page.
		 */
		initPage();
	}

	private void createGeneralInfoSection(Composite aComposite) {
		mSectionGeneralInformation = toolkit.createSection(aComposite, Section.TITLE_BAR);
		mSectionGeneralInformation.setText(TITLE_GIF);
		mSectionGeneralInformation.setClient(getGeneralInfoSection(mSectionGeneralInformation));
	}

	/**
	 * Three-column client: the form text created first, then the "Table:" hyperlink, then the
	 * table name and its description.
	 */
	private Composite getGeneralInfoSection(Section section) {
		Composite sectionClient = toolkit.createComposite(section);
		sectionClient.setLayout(new GridLayout(3, false));

		super.createFormText(sectionClient);
		mLinkTable = toolkit.createHyperlink(sectionClient, "Table:", SWT.NONE);
		mLinkTable.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				// Opens the component editor for the model's table, looked up by name with the
				// Table item type in this page's project.
				LNStudioCommonUIPlugin.getDefault().openComponentEditor(
						getTableModel().getTable().getName(),
						FourglStudioFileExtensions.ComponentFileType.Table.getItemType(),
						TableModelEditorMessagesPage.this.getProject(), 
						false);
			}
		});
		mFrmTable = super.createFormText(sectionClient, "");
		mFrmTableDesc = super.createFormText(sectionClient, "");

		toolkit.paintBordersFor(sectionClient);

		toolkit.paintBordersFor(sectionClient);
		return sectionClient;
	}

	private void createContextMessagesSection(Composite aComposite) {
		mSectionContextMessages = toolkit.createSection(aComposite, Section.TITLE_BAR);
		mSectionContextMessages.setText(TITLE_CONTEXT_MESSAGES);
		mSectionContextMessages.setClient(getContextMessagesSection(mSectionContextMessages));
	}

	private Control getContextMessagesSection(Section section) {
		Composite sectionClient = toolkit.createComposite(section);
		// Two columns: the grid spans two rows on the left, and Add and Refresh stack on the
		// right.
		sectionClient.setLayout(new GridLayout(2, false));

		// grid
		createContextMessagesGrid(sectionClient);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		// The span of two rows lets both buttons sit in the second column beside the grid instead
		// of wrapping to a new row.
		gd.verticalSpan = 2;
		contextMessagesGrid.setLayoutData(gd);

		Button addButton = toolkit.createButton(sectionClient, "&Add", SWT.PUSH);
		addButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				addContextMessage();
			}
		});
		gd = new GridData(SWT.FILL, SWT.TOP, false, false);
		addButton.setLayoutData(gd);

		Button refreshButton = toolkit.createButton(sectionClient, "Refre&sh", SWT.PUSH);
		refreshButton.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent event) {
				refreshButtonPressed();
			}
		});
		gd = new GridData(SWT.FILL, SWT.TOP, false, false);
		refreshButton.setLayoutData(gd);

		return sectionClient;
	}

	private void createContextMessagesGrid(Composite sectionClient) {
		this.contextMessagesGrid = new StudioGrid<ContextMessageType>(sectionClient, 8388608, StudioGrid.GridType.TABLE,
				getToolkit()) {
			@Override
			public int getColumnCount() {
				// Must equal the number of GRID_CONTEXT_MESSAGES_* indices, which run from 0 to 5.
				return 6;
			}

			@Override
			public String getColumnLabel(int columnIndex) {
				switch (columnIndex) {
					case GRID_CONTEXT_MESSAGES_ID_COLUMN:
						return "Message";
					case GRID_CONTEXT_MESSAGES_DESC_COLUMN:
						return "Description";
					case GRID_CONTEXT_MESSAGES_TABLE_COLUMN:
						return "Table";
					case GRID_CONTEXT_MESSAGES_SEQ_COLUMN:
						return "Seq.";
					case GRID_CONTEXT_MESSAGES_HIDDEN_COLUMN:
						return "Hidden";
					case GRID_CONTEXT_MESSAGES_REFPATH_COLUMN:
						return "Reference Path";
					default:
						return "";
				}
			}

			@Override
			public int getColumnWidth(int columnIndex) {
				switch (columnIndex) {
					case GRID_CONTEXT_MESSAGES_ID_COLUMN:
						return 150;
					case GRID_CONTEXT_MESSAGES_DESC_COLUMN:
						return 150;
					case GRID_CONTEXT_MESSAGES_TABLE_COLUMN:
						return 100;
					case GRID_CONTEXT_MESSAGES_SEQ_COLUMN:
						return 50;
					case GRID_CONTEXT_MESSAGES_HIDDEN_COLUMN:
						return 50;
					case GRID_CONTEXT_MESSAGES_REFPATH_COLUMN:
						return 150;
					default:
						return 100;
				}
			}

			@Override
			public ContextMessageType[] getItems() {
				// With no ContextMessagesType container the grid is empty; otherwise it shows an
				// array copy of the live list, in list order.
				if (getTableModel().getTable().getContextMessages() != null) {
					return getTableModel().getTable().getContextMessages().getContextMessage()
							.toArray(new ContextMessageType[0]);
				}
				else
				{
					return new ContextMessageType[0];
				}
			}

			@Override
			public String getCellText(ContextMessageType item, int columnIndex) {
				switch (columnIndex) {
					case GRID_CONTEXT_MESSAGES_ID_COLUMN:
						return item.getMessageId();
					case GRID_CONTEXT_MESSAGES_DESC_COLUMN:
						// Unknown ids and rows still without an id show the asterisk placeholder
						// from getMessageDescription.
						return getMessageDescription(item.getMessageId());
					case GRID_CONTEXT_MESSAGES_TABLE_COLUMN:
						return item.getTable();
					case GRID_CONTEXT_MESSAGES_SEQ_COLUMN:
						// Appending "" turns the int into text, so 2 becomes "2".
						return item.getSequenceNumber() + "";
					case GRID_CONTEXT_MESSAGES_HIDDEN_COLUMN:
						// Folds the hidden and final flags into one label, for example hidden
						// without final shows "Current level".
						return HiddenState.getState(item.isHidden(), item.isFinal()).getDescription();
					case GRID_CONTEXT_MESSAGES_REFPATH_COLUMN:
						return AbstractIcmModelEditor.getRefPathDescription(item);
					default:
						return "";
				}
			}

			@Override
			public boolean isCellEditable(ContextMessageType item, int columnIndex) {
				// The message id is editable only while it is null, which is the state of a row
				// just created by addContextMessage; once an id is chosen the cell is fixed.
				switch (columnIndex) {
					case GRID_CONTEXT_MESSAGES_ID_COLUMN:
						if (item.getMessageId() == null) {
							return true;
						}
						else {
							return false;
						}
					// Always offered as editable; the editor's setter still checks the modify
					// permission and reverts if it fails.
					case GRID_CONTEXT_MESSAGES_HIDDEN_COLUMN:
						return true;
					default:
						return false;
				}
			}

			@Override
			public StudioGridEditor<?> getCellEditor(ContextMessageType item, int columnIndex, Composite parent) {
				switch (columnIndex) {
					case GRID_CONTEXT_MESSAGES_ID_COLUMN:
						return createContextMessageMessageIdEditor(item);
					case GRID_CONTEXT_MESSAGES_HIDDEN_COLUMN:
						return createContextMessageHiddenEditor(item);
					default:
						return null;
				}
			}

			@Override
			public String getToolTipAt(ContextMessageType item, int columnIndex) {
				switch (columnIndex) {
					case GRID_CONTEXT_MESSAGES_REFPATH_COLUMN:
						// An empty tooltip here keeps the standard tooltip from competing with the
						// HTML reference-path popup that the hover listener shows.
						return "";
					default:
						return super.getToolTipAt(item, columnIndex);
				}
			}

			/**
			 * Decorate the grid row.
			 * 
			 * @param gridItem
			 *            the grid row being decorated.
			 * @param contextMessage
			 *            the context message related to the grid row.
			 */
			@Override
			protected void decorateGridItem(Item gridItem, ContextMessageType contextMessage) {
				// Hidden rows get the italic font; all other rows are reset to the normal font,
				// because rows can be reused after a refresh.
				if (contextMessage.isHidden() == true) {
					((TableItem) gridItem).setFont(mStrikeThroughFont);
				}
				else {
					((TableItem) gridItem).setFont(mNormalFont);
				}
			}

			@Override
			public void fillContextMenu(IMenuManager menuManager) {
				Action addAction = new Action("&Add Context Message\tAlt+A") {
					@Override
					public void run() {
						addContextMessage();
					};
				};
				menuManager.add(addAction);
				menuManager.add(new Separator());

				// Enablement is read from canDelete once, when the menu is built.
				Action removeAction = new Action("Remove\tDelete") {
					@Override
					public void run() {
						contextMessagesGridCutCopyPasteDelete.delete();
					};
				};
				removeAction.setImageDescriptor(FourglstudioUiPlugin.getImageDescriptor("delete.gif"));
				removeAction.setEnabled(contextMessagesGridCutCopyPasteDelete.canDelete());
				menuManager.add(removeAction);
			}
		};

		// listeners
		contextMessagesGrid.addGridListener(new StudioGridAdapter<ContextMessageType>() {
			@Override
			public void selectionChanged(List<ContextMessageType> oldSelection, List<ContextMessageType> newSelection) {
				// With exactly one row selected, the mapping grid is refilled and a hook of that
				// message is shown. With none or several selected, both are cleared and the hook
				// section is emptied.
				if (newSelection.size() == 1) {
					mSelectedContextMessage = newSelection.get(0);

					refreshMappingSection();
					// Keeps the current hook kind when it is one of the three message hooks and
					// otherwise falls back to the condition hook. For example, if a mapping hook
					// was shown, picking another message shows its condition hook. The hook is
					// editable only when the message is not hidden.
					refreshHookSection(mSelectedContextMessage, getHookFeature() != null	                                                                    	
	                                   && getHookFeature() != MAPPING_HOOK ? getHookFeature() : CONDITION_HOOK
	                                   		, !mSelectedContextMessage.isHidden(), false);	                                   
				}
				else {
					mSelectedContextMessage = null;
					
					refreshMappingSection();	
					refreshHookSection(null
	                                   , null, false, false);
				}
			}
		});
		// Screen position of the mouse for refpath popup show.		
		contextMessagesGrid.addListener(SWT.MouseHover, new Listener() {
			@Override
			public void handleEvent(Event event) {
				// Resolves the row and column under the mouse; the popup appears only over the
				// reference path cell of an actual row.
				ContextMessageType item = contextMessagesGrid.getItem(event);
				int columnIndex = contextMessagesGrid.getColumnIndex(event);

				if (columnIndex == GRID_CONTEXT_MESSAGES_REFPATH_COLUMN && item != null) {
					// Uses the display's cursor location rather than the event coordinates, since
					// the popup is placed in screen coordinates.
					showPopupInfo(item, m_shell.getDisplay().getCursorLocation());
				}
				else {
					removePopupInfo();
				}
			}
		});
		
		// Hides the popup as soon as the mouse leaves the grid.
		contextMessagesGrid.addListener(SWT.MouseExit, new Listener() {
			@Override
			public void handleEvent(Event event) {
				switch (event.type) {
					case SWT.MouseExit:
						removePopupInfo();
						break;
				}
			}
		});

		contextMessagesGridCutCopyPasteDelete = new StudioGridCutCopyPasteDelete<ContextMessageType>(contextMessagesGrid) {
			@Override
			public boolean canDragMove() {
				// Drag-moving rows is allowed only when the file is checked out and the base class
				// agrees.
				if (isCheckedOut() && super.canDragMove()) {
					return true;
				}
				else {
					return false;
				}
			}

			@Override
			public List<ContextMessageType> cut() {
				// The selection is captured before delete runs, because delete clears the grid
				// selection. Without permission nothing is cut and an empty list is returned.
				if (isAllowedToModifyTDE() == true) {
					List<ContextMessageType> selection = contextMessagesGrid.getSelection();
					delete();
					return selection;
				}
				else {
					return Collections.emptyList();
				}
			}

			@Override
			public List<ContextMessageType> copy() {
				return contextMessagesGrid.getSelection();
			}

			@Override
			public boolean canPaste(List<?> items, ContextMessageType item, RelativeLocation location, Operation operation) {
				// Only the first clipboard item's type is checked here; paste filters each item
				// again.
				if(!items.isEmpty() && items.get(0) instanceof ContextMessageType) {
					return true; 
				}
				else {
					return false;
				}
			}

			@Override
			public void paste(List<?> items, ContextMessageType item, RelativeLocation location, Operation operation) {
				if (isAllowedToModifyTDE() == true) {
					// Builds the list of ids still free: every known id minus those used by
					// messages that have no reference path. Pasted messages with a reference path,
					// or with an id not in that list, are skipped. Each accepted id is then
					// removed, so duplicates paste once. Example: known ids A, B and C with A in
					// use; pasting A, B, B adds a single B.
					List<String> messageIds = new ArrayList<String>(mContextMessagesMap.keySet());
					ContextMessagesType contextMessages = getTableModel().getTable().getContextMessages();
					if (contextMessages != null) {
						for (ContextMessageType contextMessage : contextMessages.getContextMessage()) {
							if (contextMessage.getReferencePath() == null) {
								messageIds.remove(contextMessage.getMessageId());
							}
						}
					}
					
					List<ContextMessageType> selection = new ArrayList<ContextMessageType>();
					for (Object o : items) {
						if (!(o instanceof ContextMessageType)) {
							continue;
						}
						
						ContextMessageType contextMessage = (ContextMessageType) o;	
						if (contextMessage.getReferencePath() != null) {
							continue;
						}
						if (!messageIds.contains(contextMessage.getMessageId())) {
							continue;
						}
						messageIds.remove(contextMessage.getMessageId());
						
						// A copy is added, leaving the clipboard object and its container
						// untouched, and it is flagged as manually changed.
						ContextMessageType newContextMessage = EcoreUtil.copy(contextMessage);
						selection.add(newContextMessage);
						newContextMessage.setManuallyChanged(true);
						// The container is created lazily on the first accepted item, so an empty
						// table model gains one only when something is pasted.
						if (contextMessages == null) {
							contextMessages = AdditionalFactory.eINSTANCE.createContextMessagesType();
							getTableModel().getTable().setContextMessages(contextMessages);						
						}
						// The sequence number is computed before the copy is added, from the
						// messages already in the container.
						newContextMessage.setSequenceNumber(getNextSequenceNumber(contextMessage.getMessageId()));
						contextMessages.getContextMessage().add(newContextMessage);
					}
					modelVersionNeedsUpdate();
					contextMessagesGrid.refresh();
					// Selects exactly the new copies, or nothing when every item was skipped.
					contextMessagesGrid.setSelection(selection);
				}
			}	
			
			@Override
			public boolean canDelete() {
				// Deletion is refused if any selected message has a reference path, or if its id
				// also occurs in the model returned by getTableReferenceModel; only then does the
				// base class decide.
				for (ContextMessageType selectedMessage : contextMessagesGrid.getSelection()) {
					if (selectedMessage.getReferencePath() != null) {
						return false;
					}
					InContextImplementationModel tableRefModel = getTableModelEditor().getTableReferenceModel();
					if (tableRefModel.getTable().getContextMessages() == null) {
						continue;
					}
					for (ContextMessageType message : tableRefModel.getTable().getContextMessages().getContextMessage()) {
						if (message.getMessageId().equals(selectedMessage.getMessageId())) {
							return false;
						}
					}
				}
				return super.canDelete();
			}
			
			@Override
			public void delete() {
				if (isAllowedToModifyTDE() == true) {
					// Messages with a reference path are skipped even when selected; the rest are
					// removed from the table's container before one model version update.
					for (ContextMessageType message : contextMessagesGrid.getSelection()) {
						if (message.getReferencePath() != null) {
							continue;
						}
						getTableModel().getTable().getContextMessages().getContextMessage().remove(message);	
					}
					modelVersionNeedsUpdate();
					contextMessagesGrid.refresh();
					contextMessagesGrid.clearSelection();
				}
			}
		};
	}

	/**
	 * Combo editor for the id of a new row; only rows without an id reach it, as isCellEditable
	 * allows.
	 */
	private StudioGridEditor<String> createContextMessageMessageIdEditor(final ContextMessageType item) {
		return new StudioGridComboEditor<String>() {
			
			@Override
			protected void init(Composite parent){
				super.init(parent);
				
				// Remove when no value was selected.
				this.getControl().addFocusListener(new FocusAdapter(){
					@Override
					public void focusLost(FocusEvent e) {
						CCombo combo = (CCombo)e.getSource();
						int selectedIndex = combo.getSelectionIndex();
						if (selectedIndex == -1) { 
							// Remove entire Context Message
							ContextMessagesType container = (ContextMessagesType)item.eContainer();
							container.getContextMessage().remove(item);
							contextMessagesGrid.refresh();
						}
					}				
				});						
			}

			@Override
			protected String[] getValues() {
				// Offers the same free ids as paste: all known ids minus those used by messages
				// without a reference path.
				List<String> messageIds = new ArrayList<String>(mContextMessagesMap.keySet());
				ContextMessagesType contextMessages = getTableModel().getTable().getContextMessages();
				if (contextMessages != null) {
					for (ContextMessageType contextMessage : contextMessages.getContextMessage()) {
						if (contextMessage.getReferencePath() == null) {
							messageIds.remove(contextMessage.getMessageId());
						}
					}
				}
				return messageIds.toArray(new String[0]);
			}

			@Override
			protected String getModelValue() {
				return item.getMessageId();
			}

			@Override
			protected void setModelValue(String value) {
				// Sets the id and then a sequence number for it, and copies any default mappings
				// and hooks the runtime holds for this id and table. Parts the runtime returns as
				// null keep the item's current values. The mapping and hook sections are then
				// refreshed. Without permission the editor reverts to the model value.
				if (isAllowedToModifyTDE() == true) {
					item.setMessageId(value);
					// Must follow setMessageId, because getNextSequenceNumber matches on the id.
					item.setSequenceNumber(getNextSequenceNumber(item.getMessageId()));
					item.setManuallyChanged(true);
					
					IAppsBseRuntime.ContextMessageMappingsAndHooks mappingsAndHooks = getContextMessageMappingsAndHooks(value);
					if (mappingsAndHooks != null) {
						if (mappingsAndHooks.mappings != null) {
							item.setMappings(mappingsAndHooks.mappings);
						}
						if (mappingsAndHooks.conditionHook != null) {
							item.setConditionHook(mappingsAndHooks.conditionHook);
						}
						if (mappingsAndHooks.beforeMappingHook != null) {
							item.setBeforeMappingHook(mappingsAndHooks.beforeMappingHook);
						}
						if (mappingsAndHooks.afterMappingHook != null) {
							item.setAfterMappingHook(mappingsAndHooks.afterMappingHook);
						}
					}
					
					modelVersionNeedsUpdate();
					refreshMappingSection();
					refreshHookSection(getHookContainer(), getHookFeature(), isHookEditable(), false);
				}
				else {
					setEditorValue(getModelValue());
				}
			}
		};
	}
	
	/**
	 * Offers the four HiddenState values. The setter writes both flags, and it marks the whole
	 * table model as manually changed rather than the message.
	 */
	private StudioGridEditor<?> createContextMessageHiddenEditor(final ContextMessageType item) {
		return new StudioGridComboEditor<HiddenState>() {		
			@Override
			protected HiddenState[] getValues() {
				return HiddenState.values();
			}

			@Override
			protected String getLabel(HiddenState value) {
				return value.getDescription();
			}

			@Override
			protected HiddenState getModelValue() {
				return HiddenState.getState(item.isHidden(), item.isFinal());
			}

			@Override
			protected void setModelValue(HiddenState value) {
				if (isAllowedToModifyTDE() == true) {
					item.setHidden(value.isHidden());
					item.setFinal(value.isFinal());
					getTableModel().setManuallyChanged(true);
					modelVersionNeedsUpdate();
				}
				else {
					setEditorValue(getModelValue());
				}
			}
		};
	}

	private void createMappingSection(Composite aComposite) {
		mSectionMapping = toolkit.createSection(aComposite, Section.TITLE_BAR);
		mSectionMapping.setText(TITLE_MAPPING);
		mSectionMapping.setClient(getMappingSection(mSectionMapping));
	}

	/**
	 * Two columns: the mapping grid with a width hint of 500 on the left, and the three hook links
	 * stacked on the right.
	 */
	private Control getMappingSection(Section section) {
		Composite sectionClient = toolkit.createComposite(section);
		sectionClient.setLayout(new GridLayout(2, false));

		// grid
		createMappingGrid(sectionClient);
		GridData gd = new GridData(SWT.DEFAULT, SWT.FILL, false, true);
		gd.widthHint = 500;
		mappingsGrid.setLayoutData(gd);

		// links
		Composite links = toolkit.createComposite(sectionClient);
		links.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false));
		links.setLayout(new GridLayout());

		mConditionHookLink = toolkit.createHyperlink(links, "Condition Hook", SWT.NONE);
		mConditionHookLink.setEnabled(false);
		mConditionHookLink.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				// Switches only when another hook kind is shown. The links are enabled only while
				// a message is selected, so mSelectedContextMessage is set here; the hook is
				// editable unless that message is hidden.
				if (getHookFeature() != CONDITION_HOOK) {
					refreshHookSection(mSelectedContextMessage, CONDITION_HOOK, !mSelectedContextMessage.isHidden(), true);
				}
			}
		});

		mBeforeHookLink = toolkit.createHyperlink(links, "Before Mappings Hook", SWT.NONE);
		mBeforeHookLink.setEnabled(false);
		mBeforeHookLink.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				if (getHookFeature() != BEFORE_MAPPING_HOOK) {
					refreshHookSection(mSelectedContextMessage, BEFORE_MAPPING_HOOK, !mSelectedContextMessage.isHidden(), true);
				}
			}
		});

		mAfterHookLink = toolkit.createHyperlink(links, "After Mappings Hook", SWT.NONE);
		mAfterHookLink.setEnabled(false);
		mAfterHookLink.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				if (getHookFeature() != AFTER_MAPPING_HOOK) {
					refreshHookSection(mSelectedContextMessage, AFTER_MAPPING_HOOK, !mSelectedContextMessage.isHidden(), true);
				}
			}
		});

		return sectionClient;
	}

	private void createMappingGrid(Composite sectionClient) {
		this.mappingsGrid = new StudioGrid<MappingType>(sectionClient, 8388608, StudioGrid.GridType.TABLE, getToolkit()) {
			@Override
			public int getColumnCount() {
				return 3;
			}

			@Override
			public String getColumnLabel(int columnIndex) {
				switch (columnIndex) {
					case GRID_MAPPING_TARGET_COLUMN:
						return "Target";
					case GRID_MAPPING_TYPE_COLUMN:
						return "Type";
					case GRID_MAPPING_SOURCE_COLUMN:
						return "Source";
					default:
						return "";
				}
			}

			@Override
			public int getColumnWidth(int columnIndex) {
				switch (columnIndex) {
					case GRID_MAPPING_TARGET_COLUMN:
						return 150;
					case GRID_MAPPING_TYPE_COLUMN:
						return 150;
					case GRID_MAPPING_SOURCE_COLUMN:
						return 150;
					default:
						return 100;
				}
			}

			@Override
			public MappingType[] getItems() {
				// Empty unless exactly one message is selected and it has a mappings container.
				if (mSelectedContextMessage != null
						&& mSelectedContextMessage.getMappings() != null) {
					return mSelectedContextMessage.getMappings().getMapping().toArray(new MappingType[0]);
				}
				else {
					return new MappingType[0];
				}
			}

			@Override
			public String getCellText(MappingType item, int columnIndex) {
				switch (columnIndex) {
					case GRID_MAPPING_TARGET_COLUMN:
						return item.getTarget();
					case GRID_MAPPING_TYPE_COLUMN:
						return getMappingTypeName(item);
					case GRID_MAPPING_SOURCE_COLUMN:
						return getMappingSourceForGrid(item);
					default:
						return "";
				}
			}

			// Type is editable unless the selected message is hidden. Source is editable only for
			// field or function sources, since hooks are edited in the hook section and none has
			// no value.
			@Override
			public boolean isCellEditable(MappingType item, int columnIndex) {
				switch (columnIndex) {
				case GRID_MAPPING_TYPE_COLUMN:
					return !mSelectedContextMessage.isHidden();
				case GRID_MAPPING_SOURCE_COLUMN:
					if (mSelectedContextMessage.isHidden()){
						return false;
					}
					FourglstudioEnums.ContextMessageMappingType sourceType = getMappingType(item);
					if (!(sourceType == FourglstudioEnums.ContextMessageMappingType.field) 
						&& !(sourceType == FourglstudioEnums.ContextMessageMappingType.function))  {
						return false;
					}
					return true;
				default:
					return false;
				}
			}

			@Override
			public StudioGridEditor<?> getCellEditor(MappingType item, int columnIndex, Composite parent) {
				switch (columnIndex) {
					case GRID_MAPPING_TYPE_COLUMN:
						return createMappingTypeEditor(item);
					case GRID_MAPPING_SOURCE_COLUMN:
						return createMappingSourceEditor(item);
					default:
						return null;
				}
			}
		};

		// listeners
		mappingsGrid.addGridListener(new StudioGridAdapter<MappingType>() {
			@Override
			public void selectionChanged(List<MappingType> oldSelection, List<MappingType> newSelection) {
				// Selecting a single hook-type mapping shows its source's hook. Selecting anything
				// else clears the hook section only if it shows a mapping hook, so a condition,
				// before or after hook stays visible.
				if (newSelection.size() == 1) {
					mSelectedMapping = newSelection.get(0);

					if (getMappingType(mSelectedMapping) == FourglstudioEnums.ContextMessageMappingType.hook) {
						refreshHookSection(mSelectedMapping.getSource(), MAPPING_HOOK, !mSelectedContextMessage.isHidden(), false);
					}
					else {
						if (getHookFeature() == MAPPING_HOOK) {
							refreshHookSection(
								null
			                    	,null,false, false);
						}
					}
				}
				else {
					mSelectedMapping = null;
					
					if (getHookFeature() == MAPPING_HOOK) {
						refreshHookSection(null
		                    				,null,false, false);	
					}
				}
			}
		});
	}

	private StudioGridEditor<?> createMappingTypeEditor(final MappingType item) {
		return new StudioGridComboEditor<FourglstudioEnums.ContextMessageMappingType>() {
			
			@Override
			protected FourglstudioEnums.ContextMessageMappingType[] getValues() {
				return FourglstudioEnums.ContextMessageMappingType.values();
			}

			@Override
			protected String getLabel(FourglstudioEnums.ContextMessageMappingType value) {
				return value.getItemName();
			}

			@Override
			protected FourglstudioEnums.ContextMessageMappingType getModelValue() {
				return getMappingType(item);
			}

			@Override
			protected void setModelValue(FourglstudioEnums.ContextMessageMappingType value) {
				// setMappingType replaces the source kind. The message is flagged changed, and the
				// hook section follows the new kind just as the mapping selection listener does.
				if (isAllowedToModifyTDE() == true) {
					setMappingType(item, value);
					mSelectedContextMessage.setManuallyChanged(true);
					modelVersionNeedsUpdate();
					
					if (value == FourglstudioEnums.ContextMessageMappingType.hook) {
						refreshHookSection(item.getSource(), MAPPING_HOOK, !mSelectedContextMessage.isHidden(), false);
					}
					else {
						if (getHookFeature() == MAPPING_HOOK) {
							refreshHookSection(
								null
			                    	,null,false, false);
						}
					}
				}
				else {
					setEditorValue(getModelValue());
				}
			}
		};
	}

	private StudioGridEditor<?> createMappingSourceEditor(final MappingType item) {
		return new StudioGridTextEditor() {
			@Override
			protected String getModelValue() {
				return getMappingSourceForGrid(item);
			}

			@Override
			protected void setModelValue(String value) {
				// Writes the text into the field or the function, whichever is the current source
				// kind. For other kinds the value is dropped, but the change flag and the version
				// update have already been set.
				if (isAllowedToModifyTDE() == true) {
					FourglstudioEnums.ContextMessageMappingType sourceType = getMappingType(item);
					mSelectedContextMessage.setManuallyChanged(true);
					modelVersionNeedsUpdate();
					switch (sourceType) {
						case field:
							item.getSource().setField(value);
							break;
						case function:
							item.getSource().setFunction(value);
							break;
						default:
							break;				
					}
				}
				else {
					setEditorValue(getModelValue());
				}
			}
		};
	}

	private void createHookSection(Composite parent) {
		mSectionHook = toolkit.createSection(parent, Section.TITLE_BAR);
		mSectionHook.setText(TITLE_HOOK);
		// The true argument is passed to the base class's getHookSection, which builds the hook
		// editor client.
		mSectionHook.setClient(getHookSection(mSectionHook, true));
	}

	/*-------------------------------------------------
	 * Other methods.
	 *-------------------------------------------------*/
	
	private void initPage() {
		// Modify listeners are off while the widgets are refilled and turned back on at the end,
		// so the refilling itself does not fire them.
		setEnabledModifyListeners(false);

		// The hook being shown is captured before the refresh. It may belong to an earlier model
		// instance after a file change or refresh, so findMatchingModelObject finds its
		// counterpart in the current table model.
		EModelObject hookContainerToRestore = getHookContainer();
		EStructuralFeature hookFeatureToRestore = getHookFeature();

		refreshGeneralInformationSection();
		refreshContextMessagesSection();
		refreshMappingSection();
		
		refreshHookSection(findMatchingModelObject(hookContainerToRestore, getTableModel()), 
                 			hookFeatureToRestore, isHookEditable(), false);

		setEnabledModifyListeners(true);
	}

	private void refreshGeneralInformationSection() {
		// Shows the table name; the false flags make FormText treat the text as plain, not markup.
		mFrmTable.setText(getTableModel().getTable().getName(), false, false);

		FourglTable tableDetails = FourglCache.getDefault(getProject()).getTable(getTableModel().getTable().getName());
		// The description comes from the project's FourglCache; a table not in the cache shows the
		// asterisk placeholder.
		mFrmTableDesc.setText((tableDetails != null ? tableDetails.getDescription() : "***************"), false, false);

		mSectionGeneralInformation.changed(new Control[] { mLinkTable, mFrmTable, mFrmTableDesc });
		mSectionGeneralInformation.layout();
	}

	private void refreshContextMessagesSection() {
		contextMessagesGrid.refresh();
	}

	/**
	 * Refills the mapping grid from mSelectedContextMessage and enables the hook links only while
	 * a message is selected.
	 */
	private void refreshMappingSection() {
		mappingsGrid.refresh();

		mConditionHookLink.setEnabled(mSelectedContextMessage != null);
		mBeforeHookLink.setEnabled(mSelectedContextMessage != null);
		mAfterHookLink.setEnabled(mSelectedContextMessage != null);
	}
	
	@Override
	protected void refreshHookSection(EModelObject hookContainer, EStructuralFeature hookFeature, boolean isEditable, boolean setFocus) {
		// After the base class shows the hook, the owning rows are selected, so the grids always
		// match the hook shown, including during previous and next navigation.
		super.refreshHookSection(hookContainer, hookFeature, isEditable, setFocus);
		if (hookContainer instanceof ContextMessageType) {
			contextMessagesGrid.setSelection((ContextMessageType)hookContainer);
		}
		else if (hookContainer instanceof SourceType) {
			// A SourceType sits in a MappingType, which sits in a mappings container inside a
			// ContextMessageType, so the message is three containers up and the mapping one up.
			ContextMessageType contextMessage = (ContextMessageType)hookContainer.eContainer().eContainer().eContainer();
			MappingType mapping = (MappingType)hookContainer.eContainer();
			contextMessagesGrid.setSelection(contextMessage);
			mappingsGrid.setSelection(mapping);			
		}
	}

	/**
	 * Messages match on id, table and sequence number; mappings on target, among the hook-type
	 * mappings of the matched message; sources through their matched mapping. Returns null for a
	 * null model or object, an unsupported type, or no match.
	 */
	private EModelObject findMatchingModelObject(EModelObject modelObject, InContextImplementationModel model) {
		if (model != null) {
			if (modelObject instanceof ContextMessageType) {
				ContextMessageType oldContextMessage = (ContextMessageType)modelObject;
				ContextMessagesType contextMessages = model.getTable().getContextMessages();
				if (contextMessages != null) {
					for (ContextMessageType contextMessage : contextMessages.getContextMessage()) {
						if (contextMessage.getId().equals(oldContextMessage.getId()) &&
							contextMessage.getTable().equals(oldContextMessage.getTable()) &&
							contextMessage.getSequenceNumber() == oldContextMessage.getSequenceNumber()) {
							return contextMessage;
						}
					}
				}
			}
			else if (modelObject instanceof MappingType) {
				MappingType oldMapping = (MappingType)modelObject;
				ContextMessageType oldContextMessage = (ContextMessageType)oldMapping.eContainer().eContainer();
				ContextMessageType contextMessage = (ContextMessageType)findMatchingModelObject(oldContextMessage, model);
				if (contextMessage != null && contextMessage.getMappings() != null) {
					for (MappingType mapping : contextMessage.getMappings().getMapping()) {
						if (mapping.getTarget().equals(oldMapping.getTarget()) &&
							getMappingType(mapping) == FourglstudioEnums.ContextMessageMappingType.hook) {
							return mapping;
						}
					}
				}
			}
			else if (modelObject instanceof SourceType) {
				MappingType oldMapping = (MappingType)((SourceType)modelObject).eContainer();
				MappingType mapping = (MappingType)findMatchingModelObject(oldMapping, model);
				if (mapping != null) {
					return mapping.getSource();
				}
			}
		}
		return null;
	}

	/**
	 * Asks a runtime built for the project for the default mappings and hooks of this message on
	 * this table. On a CoreException it logs the error and returns null, and the caller then
	 * changes nothing beyond the id.
	 */
	private IAppsBseRuntime.ContextMessageMappingsAndHooks getContextMessageMappingsAndHooks(String messageId) {
		try {
			String tableName = getTableModel().getTable().getName();
			IAppsBseRuntime bseRuntime = AppsBseRuntimeFactory.createBseRuntime(getProject());
			return bseRuntime.getContextMessageMappingsAndHooksForTable(messageId, tableName);
		}
		catch (CoreException ex) {
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, getClass()
					.getSimpleName() + ": " + ex.getMessage(), ex));
		}
		return null;
	}
		
	/**
	 * Adds a message with no id, sequence 1 and the table's name, creating the container if
	 * needed, and opens editing on it. Picking an id later recomputes the sequence; leaving the
	 * combo empty removes the row again.
	 */
	private void addContextMessage() {
		if (isAllowedToModifyTDE()) {
			ContextMessageType newContextMessage = AdditionalFactory.eINSTANCE.createContextMessageType();
			newContextMessage.setManuallyChanged(true);
			newContextMessage.setSequenceNumber(1);
			newContextMessage.setTable(getTableModel().getTable().getName());
			ContextMessagesType contextMessages = getTableModel().getTable().getContextMessages();
			if (contextMessages == null) {
				contextMessages = AdditionalFactory.eINSTANCE.createContextMessagesType();
				getTableModel().getTable().setContextMessages(contextMessages);
			}
			contextMessages.getContextMessage().add(newContextMessage);
			contextMessagesGrid.refresh();
			contextMessagesGrid.startEditing(newContextMessage);
		}
	}

	/**
	 * All four source kinds are cleared first, because getMappingType checks field, then hook,
	 * then function, then none, and a leftover value would win. Empty strings are used because
	 * getMappingType only tests for non-null. A hook source gets a new HookType whose override is
	 * "".
	 */
	private void setMappingType(MappingType mapping, FourglstudioEnums.ContextMessageMappingType newSourceType) {
		mapping.getSource().setField(null);
		mapping.getSource().setFunction(null);
		mapping.getSource().unsetNone();
		mapping.getSource().setHook(null);
		switch (newSourceType) {
			case field:
				mapping.getSource().setField("");
				break;
			case function:
				mapping.getSource().setFunction("");
				break;
			case hook:
				HookType newHook = AdditionalFactory.eINSTANCE.createHookType();
				newHook.setOverride("");
				mapping.getSource().setHook(newHook);
				break;
			case none:
				mapping.getSource().setNone(true);
				break;
		}
	}
	
	protected void refreshButtonPressed() {
		try {
			// The wait cursor is reset in the finally block, even when the helper throws.
			getForm().setCursor(mWaitCursor);

			TableModelRefreshHelper refreshHelper = new TableModelRefreshHelper(getTableModel().getTable(), getProject());
			refreshHelper.analyze();
			// Changes are applied only when the helper found a pending refresh and the file may be
			// modified; afterRefresh runs only when execute reports a change.
			if (refreshHelper.refreshNeeded() == true && isAllowedToModifyTDE()) {
				boolean changed = refreshHelper.execute();
				if (changed == true) {
					afterRefresh();
				}
			}		
		}
		finally {
			getForm().setCursor(null);
		}
	}
	
	/**
	 * Marks the editor dirty, revalidates the referenced table models and updates the problem
	 * markers, requests a new version, and rebuilds every section through initPage.
	 */
	private void afterRefresh() {
		markDirty(true);

		getValidateTableModel().validateReferencedTableModels(getTableModel());
		getTableModelEditor().updateProblemMarkers();			

		modelVersionNeedsUpdate();
		initPage();
	}

	/**
	 * Shows the reference path HTML 15 pixels right of and below the cursor, shifting the passed
	 * Point itself, and sizes the popup from its size hint. An empty text hides the popup.
	 */
	protected void showPopupInfo(ContextMessageType item, Point location) {
		String info = getRefPathTooltip(item);  
		if (info.length() > 0) {
			createInfoControlIfNeeded();
			mInfoControl.setInformation(info);
			Point popupLocation = location;
			popupLocation.x += 15;
			popupLocation.y += 15;
			mInfoControl.setLocation(popupLocation);
			Point sizeHint = mInfoControl.computeSizeHint();
			mInfoControl.setSize(sizeHint.x, sizeHint.y);
			mInfoControl.setVisible(true);
		}
		else {
			hideInfoControl();
		}
	}

	/**
	 * Only messages with a reference path get HTML; others return "", which makes showPopupInfo
	 * hide the popup.
	 */
	protected String getRefPathTooltip(ContextMessageType contextMessage) {
		ReferencePathType referencePath = contextMessage.getReferencePath();
		if (referencePath != null) {
			return AbstractIcmModelEditor.getRefPathDescriptionHTML(getTableModel().getTable().getName(), contextMessage, getProject());
		}
		else {
			return "";
		}
	}

	protected void removePopupInfo() {
		hideInfoControl();
	}

	/**
	 * Casts the editor's validation factory; afterRefresh relies on it being a ValidateTableModel.
	 */
	private ValidateTableModel getValidateTableModel() {
		return (ValidateTableModel) getEditor().getTdeValidationFactory();
	}
	
	@Override
	protected void modelVersionNeedsUpdate() {
		// Every model edit on this page reaches the editor's newVersionNeeded through this call.
		getTableModelEditor().newVersionNeeded();
	}
		
	/*********************************************
	 * GET/SET specific methods.
	 *********************************************/
	
	public boolean isSaveAllowed() {				
		// Saving is refused only when a refresh is pending and the user declines it. Accepting
		// runs the refresh, and saving is allowed whether or not it changed anything.
		boolean allowed = true;
		
		TableModelRefreshHelper refreshHelper = new TableModelRefreshHelper(getTableModel().getTable(), getProject());
		refreshHelper.analyze();
		if (refreshHelper.refreshNeeded() == true) {
			if (MessageDialog
					.openQuestion(
							m_shell,
							REFRESH_TITLE,
							REFRESH_MESSAGE)) {
				boolean changed = refreshHelper.execute();
				if (changed == true) {
					afterRefresh();
				}
			}
			else {
				allowed = false;
			}
		}
		return allowed;
	}
	
	@Override
	protected void setManuallyChanged(boolean value) {
		// Flags the message that owns the hook shown: directly for a message hook, three
		// containers up for a mapping hook. With no hook container nothing is flagged.
		if (getHookContainer() instanceof ContextMessageType) {
			((ContextMessageType)getHookContainer()).setManuallyChanged(value);
		}
		else if (getHookContainer() instanceof SourceType){
			((ContextMessageType)getHookContainer().eContainer().eContainer().eContainer()).setManuallyChanged(value);
		}		
	}
	
	@Override
	public void fileChanged() {
		// Rebuilds the page; initPage re-finds the hook shown in the reloaded model.
		initPage();
	}
	
	//************************************************************/
	//** CONVENIENCE METHODS
	//************************************************************/

	private String getMessageDescription(String messageId) {
		// Ids missing from the runtime map, including null, get the asterisk placeholder.
		String desc = mContextMessagesMap.get(messageId);
		if (desc == null) {
			desc = "***************";
		}
		return desc;
	}

	/**
	 * Field wins over hook, hook over function, and function over none. A missing source or one
	 * with nothing set counts as none. For example, a source holding both a field "" and a hook
	 * reads as field.
	 */
	private FourglstudioEnums.ContextMessageMappingType getMappingType(MappingType selectedMapping) {
		FourglstudioEnums.ContextMessageMappingType type = FourglstudioEnums.ContextMessageMappingType.none;
		if (selectedMapping.getSource() != null) {
			if (selectedMapping.getSource().getField() != null) {
				type = FourglstudioEnums.ContextMessageMappingType.field;
			}
			else if (selectedMapping.getSource().getHook() != null) {
				type = FourglstudioEnums.ContextMessageMappingType.hook;
			}
			else if (selectedMapping.getSource().getFunction() != null) {
				type = FourglstudioEnums.ContextMessageMappingType.function;
			}
			else if (selectedMapping.getSource().isNone() == true){
				type = FourglstudioEnums.ContextMessageMappingType.none;
			}
		}
		return type;
	}

	private String getMappingTypeName(MappingType selectedMapping) {
		String type = "";
		// getMappingType never returns null, so the label is always the item name of one of the
		// kinds.
		FourglstudioEnums.ContextMessageMappingType mappingType = getMappingType(selectedMapping);
		if (mappingType != null) {
			type = mappingType.getItemName();
		}
		return type;
	}

	private String getMappingSourceForGrid(MappingType selectedMapping) {
		String source = "";
		// Only field and function sources have grid text; hook and none sources show "".
		if (selectedMapping.getSource() != null) {
			if (selectedMapping.getSource().getField() != null) {
				source = selectedMapping.getSource().getField();
			}
			else if (selectedMapping.getSource().getFunction() != null) {
				source = selectedMapping.getSource().getFunction();
			}
		}
		return source;
	}

	private void createInfoControlIfNeeded() {
		// Created once, on the site's shell, with an HTML presenter. Its size is capped at the
		// parent shell's size as measured at creation time.
		if (mInfoControl == null) {
			Shell parentShell = getSite().getShell();
			mInfoControl = new InformationControl(parentShell, SWT.NO_TRIM | SWT.TOOL, SWT.NONE, new HTMLTextPresenter(
					parentShell.getDisplay()), STATUSLINE_TEXT);
			Point parentShellSize = parentShell.getSize();
			mInfoControl.setSizeConstraints(parentShellSize.x, parentShellSize.y);
		}
	}

	/**
	 * Hide the popup info control if it has been created.
	 */
	private void hideInfoControl() {
		if (mInfoControl != null) {
			mInfoControl.setVisible(false);
		}
	}
	
	@Override
	public void dispose() {
		// Disposes the popup and the owned italic font before the base class; the system font is
		// not disposed because the display owns it.
		if (mInfoControl != null) {
			mInfoControl.dispose();
			mInfoControl = null;
		}
		this.mStrikeThroughFont.dispose();
		super.dispose();
	}
	
	@Override
	protected String getHookCodeForCompile() {
		StringBuilder codeBuilder = new StringBuilder();
		
		// The table model's compilable hook code (with the flag false) comes first, then the code
		// of the hook shown, read from its container through the current feature.
		codeBuilder.append(getTableModel().getCompilableHookCode(false));
		
		HookType tableHook = (HookType)getHookContainer().eGet(getHookFeature());
		InContextImplementationModelImpl.appendHookCode(tableHook, codeBuilder);
		
		return codeBuilder.toString();
	}

	@Override
	protected String getPackageCodeForCompile() {
		// The package code is the first two characters of the model's display name, so "xy123"
		// gives "xy".
		return getTableModel().getDisplayName().substring(0,2);
	}

	@Override
	protected String getHookName(EClass eClassHook, EStructuralFeature hookFeature, EModelObject hookContainer) {
		// Falls back to "Unknown Hook". A mapping hook reads "Mapping Hook - message - target", or
		// just "Mapping Hook" when no container is given.
		String linkName = "Unknown Hook";
		if (eClassHook.getInstanceClass().equals(ContextMessageType.class)) {
			if (hookFeature == CONDITION_HOOK) {
				linkName = "Condition Hook" + MINUS_SEPARATOR
						+ ((ContextMessageType) hookContainer).getDisplayName();
			}
			else if (hookFeature == BEFORE_MAPPING_HOOK) {
				linkName = "Before Mappings Hook" + MINUS_SEPARATOR
						+ ((ContextMessageType) hookContainer).getDisplayName();
			}
			else if (hookFeature == AFTER_MAPPING_HOOK) {
				linkName = "After Mappings Hook" + MINUS_SEPARATOR
						+ ((ContextMessageType) hookContainer).getDisplayName();
			}
		}
		if (eClassHook.getInstanceClass().equals(SourceType.class)) {
			if (hookFeature == MAPPING_HOOK) {
				linkName = "Mapping Hook"
						+
						(hookContainer != null ? 
							MINUS_SEPARATOR
							+
							((ContextMessageType)hookContainer.eContainer().eContainer().eContainer()).getDisplayName()
							+
							MINUS_SEPARATOR
							+
							((MappingType)hookContainer.eContainer()).getTarget()
						: "");
			}
		}
		
		return linkName;
	}

	@Override
	protected boolean canHandleHook(EClass eClassHook, EStructuralFeature hookFeature) {
		// Accepts only the three message hook features on ContextMessageType and MAPPING_HOOK on
		// SourceType.
		if (eClassHook.getInstanceClass().equals(ContextMessageType.class)) {
			if (hookFeature != CONDITION_HOOK && hookFeature != BEFORE_MAPPING_HOOK && hookFeature != AFTER_MAPPING_HOOK) {
				return false;
			}
			return true;
		}
		else if (eClassHook.getInstanceClass().equals(SourceType.class)) {
			if (hookFeature == MAPPING_HOOK) {
				return true;
			}
			return false;
		}
		return false;
	}

	@Override
	protected boolean hasPreviousHook() {
		// Hook order: for each message, condition, before, after, then its hook-type mappings in
		// mapping order, then the next message's condition. A condition hook has a predecessor
		// unless its message is first; the other kinds always have one.
		if (getHookFeature() == CONDITION_HOOK) {
			if (getHookContainer() != null) {
				ContextMessagesType messages = getTableModel().getTable().getContextMessages();
				if (messages != null && !messages.getContextMessage().isEmpty() && getHookContainer() != messages.getContextMessage().get(0)) {
					return true;
				}
			}
		}
		else {
			if (getHookFeature() == BEFORE_MAPPING_HOOK) {
				return true;
			}
			else if (getHookFeature() == AFTER_MAPPING_HOOK) {
				return true;
			}
			else if (getHookFeature() == MAPPING_HOOK) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void showPreviousHook() {
		if (getHookFeature() == CONDITION_HOOK) {
			ContextMessagesType messages = getTableModel().getTable().getContextMessages();
			int index = messages.getContextMessage().indexOf(getHookContainer());
			// The hook before a message's condition is the last hook mapping of the previous
			// message, or that message's after hook when it has none. The first message has
			// nothing before it.
			if (index > 0) {
				ContextMessageType previousContextMessage = messages.getContextMessage().get(index - 1);
				List<MappingType> hookMappings = getHookMappings(previousContextMessage);
				if (hookMappings.size() > 0) {
					refreshHookSection(hookMappings.get(hookMappings.size() - 1).getSource(), MAPPING_HOOK, !previousContextMessage.isHidden(), true);
				}
				else {
					refreshHookSection(previousContextMessage, AFTER_MAPPING_HOOK, !previousContextMessage.isHidden(), true);
				}
			}
		}
		else if (getHookFeature() == BEFORE_MAPPING_HOOK) {
			refreshHookSection(getHookContainer(), CONDITION_HOOK, !((ContextMessageType)getHookContainer()).isHidden(), true);
		}
		else if (getHookFeature() == AFTER_MAPPING_HOOK) {
			refreshHookSection(getHookContainer(), BEFORE_MAPPING_HOOK, !((ContextMessageType)getHookContainer()).isHidden(), true);
		}
		else if (getHookFeature() == MAPPING_HOOK) {
			ContextMessageType contextMessage = (ContextMessageType)getHookContainer().eContainer().eContainer().eContainer();
			List<MappingType> hookMappings = getHookMappings(contextMessage);
			// Steps back to the previous hook mapping; the first hook mapping steps back to its
			// message's after hook.
			if (hookMappings.indexOf(getHookContainer().eContainer()) > 0) {
				refreshHookSection(hookMappings.get(hookMappings.indexOf(getHookContainer().eContainer()) - 1).getSource(), MAPPING_HOOK, !contextMessage.isHidden(), true);				
			}
			else {
				refreshHookSection(contextMessage, AFTER_MAPPING_HOOK, !contextMessage.isHidden(),true);							
			}
		}
	}

	@Override
	protected boolean hasNextHook() {
		if (getHookFeature() == CONDITION_HOOK) {
			return true;
		}
		else if (getHookFeature() == BEFORE_MAPPING_HOOK) {
			return true;
		}
		else if (getHookFeature() == AFTER_MAPPING_HOOK) {
			ContextMessageType contextMessage = (ContextMessageType)getHookContainer();
			ContextMessagesType messages = getTableModel().getTable().getContextMessages();
			// An after hook has a successor unless its message is last and has no hook mappings.
			// For example, the last message with one hook mapping still answers true.
			if (contextMessage != messages.getContextMessage().get(messages.getContextMessage().size() - 1)) {
				return true;
			}
			return !getHookMappings((ContextMessageType)getHookContainer()).isEmpty();
		}
		else if (getHookFeature() == MAPPING_HOOK) {
			ContextMessageType contextMessage = (ContextMessageType)getHookContainer().eContainer().eContainer().eContainer();
			ContextMessagesType messages = getTableModel().getTable().getContextMessages();
			if (contextMessage != messages.getContextMessage().get(messages.getContextMessage().size() - 1)) {
				return true;
			}
			List<MappingType> hookMappings = getHookMappings(contextMessage);
			// A mapping hook on the last message has a successor only if it is not that message's
			// last hook mapping.
			if (hookMappings.indexOf(getHookContainer().eContainer()) < hookMappings.size() - 1) {
				return true;
			}
			return false;
		}
		return false;
	}

	@Override
	protected void showNextHook() {
		if (getHookFeature() == CONDITION_HOOK) {
			refreshHookSection(getHookContainer(), BEFORE_MAPPING_HOOK, !((ContextMessageType)getHookContainer()).isHidden(), true);
		}
		else if (getHookFeature() == BEFORE_MAPPING_HOOK) {
			refreshHookSection(getHookContainer(), AFTER_MAPPING_HOOK, !((ContextMessageType)getHookContainer()).isHidden(), true);
		}
		else if (getHookFeature() == AFTER_MAPPING_HOOK) {
			// From an after hook, the next hook is the message's first hook mapping; with none it
			// is the next message's condition hook, if there is a next message.
			List<MappingType> hookMappings = getHookMappings((ContextMessageType)getHookContainer());
			if (hookMappings.size() > 0) {
				refreshHookSection(hookMappings.get(0).getSource(), MAPPING_HOOK, !((ContextMessageType)getHookContainer()).isHidden(), true);				
			}
			else {
				ContextMessagesType messages = getTableModel().getTable().getContextMessages();
				int index = messages.getContextMessage().indexOf(getHookContainer());
				if (index >= 0 && index < messages.getContextMessage().size() - 1) {
					ContextMessageType nextContextMessage = messages.getContextMessage().get(index + 1);
					refreshHookSection(nextContextMessage, CONDITION_HOOK, !nextContextMessage.isHidden(), true);
				}
			}
		}
		else if (getHookFeature() == MAPPING_HOOK) {
			ContextMessageType contextMessage = (ContextMessageType)getHookContainer().eContainer().eContainer().eContainer();
			List<MappingType> hookMappings = getHookMappings(contextMessage);
			int index = hookMappings.indexOf(getHookContainer().eContainer());
			// Moves to the next hook mapping of the same message; after the last one it moves to
			// the next message's condition hook, if there is one.
			if (index < hookMappings.size() - 1) {
				refreshHookSection(hookMappings.get(index + 1).getSource(), MAPPING_HOOK, !contextMessage.isHidden(), true);
			}
			else {
				ContextMessagesType messages = getTableModel().getTable().getContextMessages();
				int messageIndex = messages.getContextMessage().indexOf(contextMessage);
				if (messageIndex >= 0 && messageIndex < messages.getContextMessage().size() - 1) {
					ContextMessageType nextContextMessage = messages.getContextMessage().get(messageIndex + 1);
					refreshHookSection(nextContextMessage, CONDITION_HOOK, !nextContextMessage.isHidden(), true);
				}
			}
		}
	}
	
	/**
	 * Collects the mappings whose source reads as hook, in mapping order; empty when the message
	 * has no mappings container.
	 */
	private List<MappingType> getHookMappings(ContextMessageType contextMessage) {
		List<MappingType> hookMappings = new ArrayList<MappingType>();
		if (contextMessage.getMappings() != null) {
			for (MappingType mapping : contextMessage.getMappings().getMapping()) {
				if (getMappingType(mapping) == FourglstudioEnums.ContextMessageMappingType.hook) {
					hookMappings.add(mapping);
				}
			}
			return hookMappings;
		}
		return hookMappings;
	}

	/**
	 * Counts only messages with the same id and a null table, returning one more than their
	 * highest sequence, with a minimum of 1. Example: matching sequences 1 and 3 give 4; no match
	 * gives 1. The container must exist, as it does at every call.
	 */
	private int getNextSequenceNumber(String messageId) {
		int seqNo = 1;
		ContextMessagesType messages = getTableModel().getTable().getContextMessages();
		for(ContextMessageType contextMessage : messages.getContextMessage()) {
			if (messageId.equals(contextMessage.getMessageId()) && contextMessage.getTable() == null) {
				seqNo = Math.max(seqNo, contextMessage.getSequenceNumber() + 1);
			}
		}
		return seqNo; 
	}
	
	/*------------------------------------------------*
	 * Methods to retrieve specific information objects
	 *------------------------------------------------*/
	
	private TableModelEditor getTableModelEditor() {
		return (TableModelEditor)getEditor();
	}
	
	private InContextImplementationModel getTableModel() {
		return getTableModelEditor().getTableModel();
	}
	
	@Override
	protected RelatedComponents getRelatedComponents() {
		return getTableModelEditor().getRelatedComponents();
	}
	
	/*------------------------------------------------*
	 * Enum
	 *------------------------------------------------*/
	
	private static enum HiddenState {
		/**
		 * Each value encodes one pair of hidden and final flags: NONE neither, CURRENT hidden
		 * only, CHILDREN final only, ALL both. getState and the isHidden/isFinal pair are inverse,
		 * so getState(s.isHidden(), s.isFinal()) returns s.
		 */
		NONE ("No"),
		CURRENT ("Current level"),
		CHILDREN ("Child level"),
		ALL ("All");
		
		private String description;
		
		private HiddenState (String description) {
			this.description = description;
		}
		
		public String getDescription() {
			return description;
		}
		
		/**
		 * Example: hidden false and final true gives CHILDREN, labelled "Child level".
		 */
		public static HiddenState getState(boolean isHidden, boolean isFinal) {
			HiddenState result = NONE;
			if (isHidden) {
				result = isFinal ? ALL : CURRENT;
			}
			else if (isFinal) {
				result = CHILDREN;
			}
			return result;
		}
		
		public boolean isHidden() {
			switch (this) {
			case CURRENT:
			case ALL:
				return true;
			default:
				return false;
			}
		}
		
		public boolean isFinal() {
			switch (this) {
			case CHILDREN:
			case ALL:
				return true;
			default:
				return false;
			}
		}
	}

	@Override
	protected int getNumberOfPageColumns() {
		// Lays out the page body in a single column for the base class.
		return 1;
	}
}
