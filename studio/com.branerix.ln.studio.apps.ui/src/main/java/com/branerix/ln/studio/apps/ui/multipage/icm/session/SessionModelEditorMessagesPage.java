package com.branerix.ln.studio.apps.ui.multipage.icm.session;

import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntimeFactory;
import com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime;
import com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime.ContextMessageMappingsAndHooks;
import com.branerix.ln.studio.apps.core.model.adapter.EModelObject;
import com.branerix.ln.studio.apps.core.model.additional.AdditionalFactory;
import com.branerix.ln.studio.apps.core.model.additional.AdditionalPackage;
import com.branerix.ln.studio.apps.core.model.additional.ContextMessageType;
import com.branerix.ln.studio.apps.core.model.additional.ContextMessagesType;
import com.branerix.ln.studio.apps.core.model.additional.HookType;
import com.branerix.ln.studio.apps.core.model.additional.InContextImplementationModel;
import com.branerix.ln.studio.apps.core.model.additional.MappingType;
import com.branerix.ln.studio.apps.core.model.additional.ReferencePathType;
import com.branerix.ln.studio.apps.core.model.additional.SourceType;
import com.branerix.ln.studio.apps.core.model.additional.impl.InContextImplementationModelImpl;
import com.branerix.ln.studio.apps.core.validation.ValidateSessionModel;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.multipage.SplitterLayout;
import com.branerix.ln.studio.apps.ui.multipage.icm.AbstractIcmModelEditor;
import com.branerix.ln.studio.apps.ui.multipage.icm.AbstractStudioHookViewerFormPage;
import com.branerix.ln.studio.common.core.FourglstudioEnums.ContextMessageMappingType;
import com.branerix.ln.studio.common.core.cache.FourglCache;
import com.branerix.ln.studio.common.core.cache.FourglTable;
import com.branerix.ln.studio.common.core.cache.RelatedComponents;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.grid.StudioGrid;
import com.branerix.ln.studio.common.ui.grid.StudioGridAdapter;
import com.branerix.ln.studio.common.ui.grid.StudioGridCheckboxEditor;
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

import org.apache.commons.lang.StringUtils;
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

/**
 * <p>
 * Messages page within the Session model editor component.
 * </p>
 */
public class SessionModelEditorMessagesPage extends AbstractStudioHookViewerFormPage {

  private static final String MINUS_SEPARATOR = " - ";

  private static final String TITLE_GIF = "General Information";
  private static final String TITLE_CONTEXT_MESSAGES = "Context Messages";
  private static final String TITLE_MAPPING = "Mapping";
  private static final String STATUSLINE_TEXT = null;
  private static final String REFRESH_TITLE = "Refresh Context Messages";
  private static final String REFRESH_MESSAGE = "A refresh of the Context Messages is needed before saving. "
      + "Do you wish to perform a refresh now?";
  private static final String TITLE_HOOK = "Hook"; //$NON-NLS-1$

  // Context Messages grid columns
  private static final int GRID_CONTEXT_MESSAGES_ID_COLUMN = 0;
  private static final int GRID_CONTEXT_MESSAGES_DESC_COLUMN = 1;
  private static final int GRID_CONTEXT_MESSAGES_TABLE_COLUMN = 2;
  private static final int GRID_CONTEXT_MESSAGES_SEQ_COLUMN = 3;
  private static final int GRID_CONTEXT_MESSAGES_HIDDEN_COLUMN = 4;
  private static final int GRID_CONTEXT_MESSAGES_REFPATH_COLUMN = 5;

  // Mapping grid columns
  private static final int GRID_MAPPING_TARGET_COLUMN = 0;
  private static final int GRID_MAPPING_TYPE_COLUMN = 1;
  private static final int GRID_MAPPING_SOURCE_COLUMN = 2;

  // Hooks
  private static final EStructuralFeature CONDITION_HOOK = AdditionalPackage.eINSTANCE
      .getContextMessageType_ConditionHook();
  private static final EStructuralFeature BEFORE_MAPPING_HOOK = AdditionalPackage.eINSTANCE
      .getContextMessageType_BeforeMappingHook();
  private static final EStructuralFeature AFTER_MAPPING_HOOK = AdditionalPackage.eINSTANCE
      .getContextMessageType_AfterMappingHook();
  private static final EStructuralFeature MAPPING_HOOK = AdditionalPackage.eINSTANCE.getSourceType_Hook();

  private Section mSectionGeneralInformation;
  private FormText mSectionGeneralInfoMessage;
  private Hyperlink mLinkSession;
  private FormText mFrmSession;
  private FormText mFrmSessionDesc;
  private Hyperlink mLinkTable;
  private FormText mFrmTable;
  private FormText mFrmTableDesc;
  private Section mSectionContextMessages;
  private StudioGrid<ContextMessageType> contextMessagesGrid;
  private StudioGridCutCopyPasteDelete<ContextMessageType> contextMessagesGridCutCopyPasteDelete;
  private Font mStrikeThroughFont;
  /**
   * The system font and wait cursor belong to the display and are not disposed by this page.
   */
  private Font mNormalFont = m_shell.getDisplay().getSystemFont();
  private Cursor mWaitCursor = m_shell.getDisplay().getSystemCursor(SWT.CURSOR_WAIT);
  private ContextMessageType mSelectedContextMessage;
  private InformationControl mInfoControl;
  /**
   * The map stays empty if BSE could not be read in the constructor. The ID combo then offers no
   * values.
   */
  private Map<String, String> mContextMessagesMap = Collections.emptyMap();

  // Mapping section objects
  private Section mSectionMapping;
  private StudioGrid<MappingType> mappingsGrid;
  private MappingType mSelectedMapping;

  private Hyperlink mConditionHookLink;
  private Hyperlink mBeforeHookLink;
  private Hyperlink mAfterHookLink;
  private Section mSectionHook;

  /**
   * <p>
   * Constructor for a SessionModelEditorMessagesPage object.
   * </p>
   * 
   * @param editor the editor that owns this page
   * @param pageId id of this editor page
   * @param pageTitle page title
   */
  public SessionModelEditorMessagesPage(SessionModelEditor editor, String pageId, String pageTitle) {
    super(editor, pageId, pageTitle);

    // Create a strike-through font for use with the hidden context messages
    FontData fontData = m_shell.getDisplay().getSystemFont().getFontData()[0];
    // SWT fonts have no portable strike-out, so the hidden messages are shown in italic. The font
    // built from it is owned by this page and is disposed in dispose().
    fontData.setStyle(fontData.getStyle() | SWT.ITALIC);
    mStrikeThroughFont = new Font(m_shell.getDisplay(), fontData);

    // Get all context messages from the BSE Runtime
    try {
      IAppsBseRuntime bseRuntime = AppsBseRuntimeFactory.createBseRuntime(getTDE().getTDEPropertiesFile().getProject());
      mContextMessagesMap = bseRuntime.getAllContextMessages();
    } catch (CoreException e) {
      FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, getClass().getSimpleName()
          + ": " + e.getMessage(), e));
    }
  }

  @Override
  protected void addParts(Composite parent, IManagedForm managedForm) {
    setForm(managedForm.getForm());
    setToolkit(managedForm.getToolkit());
    getForm().setText("Session InContext Model");

    SplitterLayout layout = new SplitterLayout();
    getForm().getBody().setLayout(layout);
    createGeneralInfoSection(getForm().getBody());
    createContextMessagesSection(getForm().getBody());
    SplitterLayout.addSplitter(getForm().getBody(), toolkit);
    createMappingSection(getForm().getBody());
    SplitterLayout.addSplitter(getForm().getBody(), toolkit);
    createHookSection(getForm().getBody());
    SplitterLayout.addSplitter(getForm().getBody(), toolkit);

    // initPage runs only after every section exists, because the refresh methods touch all grids
    // and links.
    initPage();
  }

  // General information section

  /**
   * <p>
   * Create the GIF section including its sub-parts.
   * </p>
   * 
   * @param aComposite Composite where the GIF section will be created
   */
  private void createGeneralInfoSection(Composite aComposite) {
    // Create Section
    mSectionGeneralInformation = toolkit.createSection(aComposite, Section.TITLE_BAR);
    mSectionGeneralInformation.setText(TITLE_GIF);
    mSectionGeneralInformation.setClient(getGeneralInfoSection(mSectionGeneralInformation));
  }

  /**
   * <p>
   * Compose the Control Element for the general information Section.
   * </p>
   * 
   * @param section parent section
   * @return Control that was created
   */
  private Composite getGeneralInfoSection(Section section) {
    Composite sectionClient = toolkit.createComposite(section);
    sectionClient.setLayout(new GridLayout(6, false));

    // Section description area.
    mSectionGeneralInfoMessage = super.createFormText(sectionClient);

    mLinkSession = toolkit.createHyperlink(sectionClient, "Session:", SWT.NONE);
    mLinkSession.addHyperlinkListener(new HyperlinkAdapter() {
      @Override
      public void linkActivated(HyperlinkEvent event) {
        LNStudioCommonUIPlugin.getDefault().openComponentEditor(
            getSessionModel().getSession().getName(), ComponentFileType.Session.getItemType(), getProject(), false);
      }
    });
    mFrmSession = super.createFormText(sectionClient, "");
    mFrmSessionDesc = super.createFormText(sectionClient, "");

    mLinkTable = toolkit.createHyperlink(sectionClient, "Main Table:", SWT.NONE);
    mLinkTable.addHyperlinkListener(new HyperlinkAdapter() {
      @Override
      public void linkActivated(HyperlinkEvent event) {
        LNStudioCommonUIPlugin.getDefault().openComponentEditor(
            getSessionModel().getSession().getTableExtends().getTable(), ComponentFileType.Table.getItemType(),
            getProject(), false);
      }
    });
    mFrmTable = super.createFormText(sectionClient, "");
    mFrmTableDesc = super.createFormText(sectionClient, "");

    toolkit.paintBordersFor(sectionClient);
    return sectionClient;
  }

  // Context messages section

  /**
   * <p>
   * Create the Context Messages section including all of its child controls.
   * </p>
   * 
   * @param aComposite Composite in which the section must be added
   */
  private void createContextMessagesSection(Composite aComposite) {
    // Create Section
    mSectionContextMessages = toolkit.createSection(aComposite, Section.TITLE_BAR);
    mSectionContextMessages.setText(TITLE_CONTEXT_MESSAGES);
    mSectionContextMessages.setClient(getContextMessagesSection(mSectionContextMessages));
  }

  /**
   * <p>
   * Create the controls for the Context Messages section.
   * </p>
   * 
   * @param section the parent container
   * @return The resulting Control
   */
  private Control getContextMessagesSection(Section section) {
    // Create table paned section as main parent client.
    Composite sectionClient = toolkit.createComposite(section);
    sectionClient.setLayout(new GridLayout(2, false));

    // Create the Grid
    createContextMessagesGrid(sectionClient);
    // The grid spans two rows so that the Add and Refresh buttons stack beside it in the second
    // column.
    GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
    gd.verticalSpan = 2;
    contextMessagesGrid.setLayoutData(gd);

    // Create the buttons on the right hand side
    Button addButton = toolkit.createButton(sectionClient, "&Add", SWT.PUSH);
    addButton.addSelectionListener(new SelectionAdapter() {
      @Override
      public void widgetSelected(SelectionEvent e) {
        addContextMessage();
      }
    });
    gd = new GridData(SWT.FILL, SWT.NONE, false, false);
    addButton.setLayoutData(gd);

    Button refreshButton = toolkit.createButton(sectionClient, "Refre&sh", SWT.PUSH);
    refreshButton.addSelectionListener(new SelectionAdapter() {
      @Override
      public void widgetSelected(SelectionEvent e) {
        refreshButtonPressed();
      }
    });
    gd = new GridData(SWT.FILL, SWT.NONE, false, false);
    refreshButton.setLayoutData(gd);

    return sectionClient;
  }

  /**
   * <p>
   * Create the Context Messages grid.
   * </p>
   * 
   * @param sectionClient parent composite
   */
  private void createContextMessagesGrid(Composite sectionClient) {
    contextMessagesGrid = new StudioGrid<ContextMessageType>(sectionClient, 8388608, StudioGrid.GridType.TABLE,
        getToolkit()) {

      @Override
      public int getColumnCount() {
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
        if (getSessionModel().getSession().getContextMessages() != null) {
          return getSessionModel().getSession().getContextMessages().getContextMessage()
              .toArray(new ContextMessageType[0]);
        }
        else {
          return new ContextMessageType[0];
        }
      }

      @Override
      public String getCellText(ContextMessageType item, int columnIndex) {
        switch (columnIndex) {
          case GRID_CONTEXT_MESSAGES_ID_COLUMN:
            return item.getMessageId();

          case GRID_CONTEXT_MESSAGES_DESC_COLUMN:
            return getMessageDescription(item.getMessageId());

          case GRID_CONTEXT_MESSAGES_TABLE_COLUMN:
            return item.getTable();

          case GRID_CONTEXT_MESSAGES_SEQ_COLUMN:
            return String.valueOf(item.getSequenceNumber());

          case GRID_CONTEXT_MESSAGES_HIDDEN_COLUMN:
            // This column has no text. Its value is edited through the checkbox editor.
            return "";

          case GRID_CONTEXT_MESSAGES_REFPATH_COLUMN:
            return AbstractIcmModelEditor.getRefPathDescription(item);

          default:
            return "";
        }
      }

      @Override
      public boolean isCellEditable(ContextMessageType item, int columnIndex) {
        switch (columnIndex) {
          // Message ids can be chosen only while still unset. Existing rows keep their id.
          case GRID_CONTEXT_MESSAGES_ID_COLUMN:
            // Editable for new messages only
            if (item.getMessageId() == null) {
              return true;
            }
            else {
              return false;
            }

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
            // The reference path cell returns an empty tooltip because the MouseHover listener
            // below shows an HTML popup for it instead.
            return "";

          default:
            return super.getToolTipAt(item, columnIndex);
        }
      }

      @Override
      protected void decorateGridItem(Item gridItem, ContextMessageType contextMessage) {
        // Hidden messages are drawn struck through. The font is set on every decoration so that
        // reused rows lose the strike-through again.
        if (contextMessage.isHidden()) {
          ((TableItem) gridItem).setFont(mStrikeThroughFont);
        }
        else {
          ((TableItem) gridItem).setFont(mNormalFont);
        }
      }

      @Override
      public void fillContextMenu(IMenuManager menuManager) {
        // Add Context Message
        Action addAction = new Action("&Add Context Message\tAlt+A") {
          @Override
          public void run() {
            addContextMessage();
          }
        };
        menuManager.add(addAction);

        // Seperator
        menuManager.add(new Separator());

        // Delete
        Action removeAction = new Action("Remove\tDelete") {
          @Override
          public void run() {
            contextMessagesGridCutCopyPasteDelete.delete();
          }
        };
        removeAction.setImageDescriptor(FourglstudioUiPlugin.getImageDescriptor("delete.gif"));
        // The action stays visible but disabled when the selection contains a table-owned message.
        removeAction.setEnabled(contextMessagesGridCutCopyPasteDelete.canDelete());
        menuManager.add(removeAction);
      }
    };

    // Listener for selection changes in the Context Messages grid
    contextMessagesGrid.addGridListener(new StudioGridAdapter<ContextMessageType>() {
      /* (non-Javadoc)
       * @see com.branerix.ln.studio.common.ui.grid.StudioGridAdapter#selectionChanged(java.util.List, java.util.List) */
      @Override
      public void selectionChanged(List<ContextMessageType> oldSelection, List<ContextMessageType> newSelection) {
        if (newSelection.size() == 1) {
          mSelectedContextMessage = newSelection.get(0);
          refreshMappingSection();
          // The hook feature that is currently shown is kept when another message is selected. A
          // mapping hook belongs to a mapping of the previous message, so that case, like having
          // no feature, falls back to the condition hook. Hooks of hidden messages are shown
          // read-only.
          refreshHookSection(mSelectedContextMessage, (getHookFeature() == null || getHookFeature() == MAPPING_HOOK) ? CONDITION_HOOK
              : getHookFeature(), !mSelectedContextMessage.isHidden(), false);
        }
        else {
          mSelectedContextMessage = null;
          refreshMappingSection();
          refreshHookSection(null, null, false, false);
        }
      }
    });

    // Listener for showing RefPath tooltip information
    contextMessagesGrid.addListener(SWT.MouseHover, new Listener() {
      @Override
      public void handleEvent(Event event) {
        ContextMessageType item = contextMessagesGrid.getItem(event);
        int columnIndex = contextMessagesGrid.getColumnIndex(event);

        if (columnIndex == GRID_CONTEXT_MESSAGES_REFPATH_COLUMN && item != null) {
          showPopupInfo(item, m_shell.getDisplay().getCursorLocation());
        }
        else {
          removePopupInfo();
        }
      }
    });

    // Listener to hide the RefPath tooltip
    contextMessagesGrid.addListener(SWT.MouseExit, new Listener() {
      @Override
      public void handleEvent(Event event) {
        switch (event.type) {
          case SWT.MouseExit:
            removePopupInfo();
            break;
          default:
            break;
        }
      }
    });

    // Cut/Copy/Paste/Delete behaviour for the context messages grid
    contextMessagesGridCutCopyPasteDelete = new StudioGridCutCopyPasteDelete<ContextMessageType>(contextMessagesGrid) {
      @Override
      public boolean canDragMove() {
        // Drag-move reordering is allowed only while the component is checked out.
        if (isCheckedOut() && super.canDragMove()) {
          return true;
        }
        else {
          return false;
        }
      }

      @Override
      public List<ContextMessageType> cut() {
        if (isAllowedToModifyTDE()) {
          // The selection is read before delete(), because delete() clears the grid selection.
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
        // Only the first item is type-checked here. paste() skips any later item that is not a
        // ContextMessageType.
        if ((!items.isEmpty()) && items.get(0) instanceof ContextMessageType) {
          return true;
        }
        else {
          return false;
        }
      }

      @Override
      public void paste(List<?> items, ContextMessageType item, RelativeLocation location, Operation operation) {
        if (isAllowedToModifyTDE()) {
          List<ContextMessageType> selection = new ArrayList<ContextMessageType>();
          for (Object o : items) {
            if (o instanceof ContextMessageType) {
              ContextMessageType contextMessage = (ContextMessageType) o;

              // EcoreUtil.copy copies the message together with its contained mappings and hooks.
              // The pasted message therefore shares nothing with the source. Adding the original
              // itself to a containment list would move it out of its current container instead.
              ContextMessageType newContextMessage = EcoreUtil.copy(contextMessage);
              selection.add(newContextMessage);
              // The copy becomes a session-owned message: it can be deleted, and it gets the next
              // free sequence number for its message id. For example, existing session messages
              // with that id at 1 and 3 give the copy 4.
              newContextMessage.setTable(null); // Pasted messages never belong to a table
              newContextMessage.setManuallyChanged(true);

              ContextMessagesType contextMessages = getSessionModel().getSession().getContextMessages();
              // The container is created lazily when the session has no context messages yet.
              if (contextMessages == null) {
                contextMessages = AdditionalFactory.eINSTANCE.createContextMessagesType();
                getSessionModel().getSession().setContextMessages(contextMessages);
              }
              newContextMessage.setSequenceNumber(getNextSequenceNumber(contextMessage.getMessageId()));
              contextMessages.getContextMessage().add(newContextMessage);
            }
          }
          modelVersionNeedsUpdate();
          contextMessagesGrid.refresh();
          contextMessagesGrid.setSelection(selection);
        }
      }

      @Override
      public boolean canDelete() {
        // One table-owned message in the selection disables delete for the whole selection.
        for (ContextMessageType selectedMessage : contextMessagesGrid.getSelection()) {
          if (selectedMessage.getTable() != null) {
            // Context messages coming from the table cannot be deleted!
            return false;
          }
        }
        return super.canDelete();
      }

      @Override
      public void delete() {
        if (isAllowedToModifyTDE()) {
          for (ContextMessageType message : contextMessagesGrid.getSelection()) {
            // delete() is also reached from cut() without going through canDelete(). Table-owned
            // messages are therefore skipped here as well, even in a mixed selection.
            if (message.getTable() == null) {
              // Only entries without a table can be deleted
              getSessionModel().getSession().getContextMessages().getContextMessage().remove(message);
            }
          }
          modelVersionNeedsUpdate();
          contextMessagesGrid.refresh();
          contextMessagesGrid.clearSelection();
        }
      }
    };
  }

  /**
   * <p>
   * Create combo box cell editor for the Message Id column in the context message grid.
   * </p>
   * 
   * @param item the selected item in the grid
   * @return the cell editor to use
   */
  private StudioGridEditor<String> createContextMessageMessageIdEditor(final ContextMessageType item) {
    return new StudioGridComboEditor<String>() {

      @Override
      protected void init(Composite parent) {
        super.init(parent);
        getControl().addFocusListener(new FocusAdapter() {
          @Override
          public void focusLost(FocusEvent e) {
            // Leaving the ID combo without a choice removes the row. This editor only opens while
            // the message id is null, which means a row just created by addContextMessage.
            int selectedIndex = ((CCombo)e.getSource()).getSelectionIndex();
            if (selectedIndex == -1) {
              // Nothing selected, indicate cancel and remove context message
              ContextMessagesType container = (ContextMessagesType)item.eContainer();
              container.getContextMessage().remove(item);
              contextMessagesGrid.refresh();
            }
          }

        });
      }

      @Override
      protected String[] getValues() {
        return mContextMessagesMap.keySet().toArray(new String[0]);
      }

      @Override
      protected String getModelValue() {
        return item.getMessageId();
      }

      @Override
      protected void setModelValue(String value) {
        if (isAllowedToModifyTDE()) {
          // Set the context message ID
          item.setMessageId(value);
          // The item is already in the list with sequence 0 and no table, so it never raises the
          // result. For example, an existing session message with the same id at 2 gives this item
          // 3, and no such message gives 1.
          item.setSequenceNumber(getNextSequenceNumber(item.getMessageId()));
          item.setManuallyChanged(true);

          // Copy over the mappings and hooks from BSE
          ContextMessageMappingsAndHooks mappingsAndHooks = getContextMessageMappingsAndHooks(value);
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
          // Readonly mode - set editor value back to previous value
          setEditorValue(getModelValue());
        }
      }
    };
  }

  /**
   * <p>
   * Create checkbox cell editor for the Hidden column in the context message grid.
   * </p>
   * 
   * @param item the selected item in the grid
   * @return the cell editor to use
   */
  private StudioGridEditor<Boolean> createContextMessageHiddenEditor(final ContextMessageType item) {
    return new StudioGridCheckboxEditor() {

      @Override
      protected Boolean getModelValue() {
        return item.isHidden();
      }

      @Override
      protected void setModelValue(Boolean value) {
        // Check if the context message change is allowed
        if (isAllowedToModifyTDE()) {
          item.setHidden(value);
          // Mark the session model as manually changed
          getSessionModel().setManuallyChanged(true);
          modelVersionNeedsUpdate();
        }
        else {
          // Readonly mode - set editor value back to previous value
          setEditorValue(getModelValue());
        }
      }

    };
  }

  // Mapping section

  /**
   * <p>
   * Create the Mapping section including all of its child controls.
   * </p>
   * 
   * @param aComposite Composite in which the section must be added
   */
  private void createMappingSection(Composite aComposite) {
    // Create Section
    mSectionMapping = toolkit.createSection(aComposite, Section.TITLE_BAR);
    GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
    mSectionMapping.setLayoutData(gd);
    mSectionMapping.setText(TITLE_MAPPING);
    mSectionMapping.setClient(getMappingSection(mSectionMapping));
  }

  /**
   * <p>
   * Create the controls for the Mapping section.
   * </p>
   * 
   * @param section the parent container
   * @return Control that was created
   */
  private Control getMappingSection(Section section) {
    // Create table paned section as main parent client.
    Composite sectionClient = toolkit.createComposite(section);
    sectionClient.setLayout(new GridLayout(2, false));

    // Create the grid
    createMappingGrid(sectionClient);
    GridData gd = new GridData(SWT.DEFAULT, SWT.FILL, false, true);
    gd.widthHint = 500;
    mappingsGrid.setLayoutData(gd);

    // Hook Hyperlinks next to the grid
    Composite links = toolkit.createComposite(sectionClient);
    links.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false));
    links.setLayout(new GridLayout());
    mConditionHookLink = toolkit.createHyperlink(links, "Condition Hook", SWT.NONE);
    mConditionHookLink.setEnabled(false);
    mConditionHookLink.addHyperlinkListener(new HyperlinkAdapter() {
      @Override
      public void linkActivated(HyperlinkEvent e) {
        // The links are enabled only while a context message is selected, so
        // mSelectedContextMessage is not null here. Re-opening the hook that is already shown is
        // skipped.
        if (SessionModelEditorMessagesPage.this.getHookFeature() != SessionModelEditorMessagesPage.CONDITION_HOOK) {
          refreshHookSection(mSelectedContextMessage, CONDITION_HOOK, !mSelectedContextMessage.isHidden(), true);
        }
      }
    });
    mBeforeHookLink = toolkit.createHyperlink(links, "Before Mappings Hook", SWT.NONE);
    mBeforeHookLink.setEnabled(false);
    mBeforeHookLink.addHyperlinkListener(new HyperlinkAdapter() {
      @Override
      public void linkActivated(HyperlinkEvent e) {
        if (SessionModelEditorMessagesPage.this.getHookFeature() != SessionModelEditorMessagesPage.BEFORE_MAPPING_HOOK) {
          refreshHookSection(mSelectedContextMessage, BEFORE_MAPPING_HOOK, !mSelectedContextMessage.isHidden(), true);
        }
      }
    });
    mAfterHookLink = toolkit.createHyperlink(links, "After Mappings Hook", SWT.NONE);
    mAfterHookLink.setEnabled(false);
    mAfterHookLink.addHyperlinkListener(new HyperlinkAdapter() {
      @Override
      public void linkActivated(HyperlinkEvent e) {
        if (SessionModelEditorMessagesPage.this.getHookFeature() != SessionModelEditorMessagesPage.AFTER_MAPPING_HOOK) {
          refreshHookSection(mSelectedContextMessage, AFTER_MAPPING_HOOK, !mSelectedContextMessage.isHidden(), true);
        }
      }
    });

    return sectionClient;
  }

  /**
   * <p>
   * Create the Mapping grid.
   * </p>
   * 
   * @param sectionClient parent composite
   */
  private void createMappingGrid(Composite sectionClient) {
    mappingsGrid = new StudioGrid<MappingType>(sectionClient, 8388608, StudioGrid.GridType.TABLE, getToolkit()) {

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
        if ((mSelectedContextMessage == null) || (mSelectedContextMessage.getMappings() == null)) {
          return new MappingType[0];
        }
        else {
          return mSelectedContextMessage.getMappings().getMapping().toArray(new MappingType[0]);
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

      @Override
      public boolean isCellEditable(MappingType item, int columnIndex) {
        switch (columnIndex) {
          case GRID_MAPPING_TARGET_COLUMN:
            return false;

          case GRID_MAPPING_TYPE_COLUMN:
            // Mappings of hidden messages are read-only.
            return !mSelectedContextMessage.isHidden();

          case GRID_MAPPING_SOURCE_COLUMN: {
            if (mSelectedContextMessage.isHidden()) {
              return false;
            }
            ContextMessageMappingType sourceType = getMappingType(item);
            // Only field and function have source text. Hook sources are edited in the hook
            // section, and none has no source at all.
            if (sourceType == ContextMessageMappingType.field || sourceType == ContextMessageMappingType.function) {
              return true;
            }
            return false;
          }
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
    // Listener for selection changes in the mappings grid
    mappingsGrid.addGridListener(new StudioGridAdapter<MappingType>() {
      /* (non-Javadoc)
       * @see com.branerix.ln.studio.common.ui.grid.StudioGridAdapter#selectionChanged(java.util.List, java.util.List) */
      @Override
      public void selectionChanged(List<MappingType> oldSelection, List<MappingType> newSelection) {
        if (newSelection.size() == 1) {
          mSelectedMapping = newSelection.get(0);
          // Selecting a hook mapping shows its hook. Selecting any other mapping clears the hook
          // section only if it was showing a mapping hook, so message-level hooks stay visible.
          if (SessionModelEditorMessagesPage.this.getMappingType(mSelectedMapping) == ContextMessageMappingType.hook) {
            refreshHookSection(mSelectedMapping.getSource(), MAPPING_HOOK, !mSelectedContextMessage.isHidden(), false);
          }
          else if (SessionModelEditorMessagesPage.this.getHookFeature() == MAPPING_HOOK) {
            refreshHookSection(null, null, false, false);
          }
        }
        else {
          mSelectedMapping = null;
          if (SessionModelEditorMessagesPage.this.getHookFeature() == MAPPING_HOOK) {
            refreshHookSection(null, null, false, false);
          }
        }
      }
    });
  }

  /**
   * <p>
   * Create combo box cell editor for the Type column in the mappings grid.
   * </p>
   * 
   * @param item the selected item in the grid
   * @return the cell editor to use
   */
  private StudioGridEditor<?> createMappingTypeEditor(final MappingType item) {
    return new StudioGridComboEditor<ContextMessageMappingType>() {

      @Override
      protected ContextMessageMappingType[] getValues() {
        return ContextMessageMappingType.values();
      }

      @Override
      protected String getLabel(ContextMessageMappingType value) {
        return value.getItemName();
      }

      @Override
      protected ContextMessageMappingType getModelValue() {
        return getMappingType(item);
      }

      @Override
      protected void setModelValue(ContextMessageMappingType value) {
        if (isAllowedToModifyTDE()) {
          setMappingType(item, value);
          mSelectedContextMessage.setManuallyChanged(true);
          modelVersionNeedsUpdate();
          if (value == ContextMessageMappingType.hook) {
            refreshHookSection(item.getSource(), MAPPING_HOOK, !mSelectedContextMessage.isHidden(), false);
          }
          else if (SessionModelEditorMessagesPage.this.getHookFeature() == MAPPING_HOOK) {
            refreshHookSection(null, null, false, false);
          }
        }
        else {
          // Readonly mode - set editor value back to previous value
          setEditorValue(getModelValue());
        }
      }
    };
  }

  /**
   * <p>
   * Create text cell editor for the Source column in the mappings grid.
   * </p>
   * 
   * @param item the selected item in the grid
   * @return the cell editor to use
   */
  private StudioGridEditor<?> createMappingSourceEditor(final MappingType item) {
    return new StudioGridTextEditor() {
      @Override
      protected String getModelValue() {
        return getMappingSourceForGrid(item);
      }

      @Override
      protected void setModelValue(String value) {
        if (isAllowedToModifyTDE()) {

          ContextMessageMappingType sourceType = getMappingType(item);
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
              // No source text for any other type
              break;
          }
        }
        else {
          // Readonly mode - set editor value back to previous value
          setEditorValue(getModelValue());
        }
      }
    };
  }

  /**
   * <p>
   * Update the mapping type for a given mapping instance.
   * </p>
   * 
   * @param mapping the mapping instance
   * @param newSourceType the new mapping type
   */
  private void setMappingType(MappingType mapping, ContextMessageMappingType newSourceType) {
    // Reset all values first
    mapping.getSource().setField(null);
    mapping.getSource().setFunction(null);
    mapping.getSource().unsetNone();
    mapping.getSource().setHook(null);

    // Initialize selected type
    switch (newSourceType) {
      // The reset above is required because getMappingType tests field, hook, function and none in
      // that order. A field left at "" would keep the mapping reported as field after switching to
      // hook. Each type is then marked by a non-null empty value, or by the none flag for none.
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
      default:
        break;
    }

  }

  // Hook section

  /**
   * Create the hook section in the ln studio form based editor.
   * 
   * @param parent the form item to use as parent
   */
  private void createHookSection(Composite parent) {
    mSectionHook = toolkit.createSection(parent, Section.TITLE_BAR);
    mSectionHook.setText(TITLE_HOOK);
    mSectionHook.setClient(getHookSection(mSectionHook, true));
  }

  // Refresh

  /**
   * <p>
   * Update the page to display data from the model in the editor.
   * </p>
   */
  private void initPage() {
    // Modify listeners are switched off while widgets are filled from the model, and switched on
    // again at the end.
    setEnabledModifyListeners(false);

    // Save Hook container and feature
    EModelObject hookContainerToRestore = getHookContainer();
    EStructuralFeature hookFeatureToRestore = getHookFeature();

    // Refresh GUI elements
    refreshGeneralInformationSection();
    refreshContextMessagesSection();
    refreshMappingSection();
    refreshHookSection(findMatchingModelObject(hookContainerToRestore, getSessionModel()), hookFeatureToRestore,
        isHookEditable(), false);

    setEnabledModifyListeners(true);
  }

  /**
   * <p>
   * Update the general information section with values from the model.
   * </p>
   */
  private void refreshGeneralInformationSection() {
    // GIF Session Item
    mFrmSession.setText(getSessionModel().getSession().getName(), false, false);
    mFrmSessionDesc.setText(getSessionModelEditor().getSessionDescription(), false, false);

    // GIF Table
    if (getSessionModel().getSession().getTableExtends() == null
        || getSessionModel().getSession().getTableExtends().getTable() == null) {
      mLinkTable.setVisible(false);
      mFrmTable.setVisible(false);
      mFrmTableDesc.setVisible(false);
    }
    else {
      mLinkTable.setVisible(true);
      mFrmTable.setVisible(true);
      mFrmTable.setText(getSessionModel().getSession().getTableExtends().getTable(), false, false);

      FourglTable tableDetails = FourglCache.getDefault(getProject()).getTable(
          getSessionModel().getSession().getTableExtends().getTable());
      mFrmTableDesc.setVisible(true);
      // Asterisks are shown when the main table is not in the cache.
      mFrmTableDesc.setText(tableDetails != null ? tableDetails.getDescription() : "***************", false, false);
    }

    // changed() makes the section recompute sizes after the table row was shown or hidden.
    mSectionGeneralInformation.changed(new Control[] {mLinkSession, mFrmSession, mFrmSessionDesc, mLinkTable, mFrmTable,
        mFrmTableDesc });
    mSectionGeneralInformation.layout();
  }

  /**
   * <p>
   * Refresh the context messages section with values from the model.
   * </p>
   */
  private void refreshContextMessagesSection() {
    contextMessagesGrid.refresh();
  }

  /**
   * <p>
   * Refresh the mapping information section with values from the model.
   * </p>
   */
  private void refreshMappingSection() {
    mappingsGrid.refresh();
    // The hook links work only with a selected context message.
    mConditionHookLink.setEnabled((mSelectedContextMessage != null));
    mBeforeHookLink.setEnabled((mSelectedContextMessage != null));
    mAfterHookLink.setEnabled((mSelectedContextMessage != null));
  }

  /**
   * <p>
   * Refresh the hook section with values from the model.
   * </p>
   * 
   * @param hookContainer the model object containing the hook
   * @param hookFeature the structural feature selected in the editor
   * @param isEditable indication if the hook can also be accessed in edit mode
   * @param setFocus indicator if editor focus must be set to the hook section
   */
  @Override
  protected void refreshHookSection(EModelObject hookContainer, EStructuralFeature hookFeature, boolean isEditable,
      boolean setFocus) {
    super.refreshHookSection(hookContainer, hookFeature, isEditable, setFocus);
    if (hookContainer instanceof ContextMessageType) {
      contextMessagesGrid.setSelection((ContextMessageType) hookContainer);
    }
    else if (hookContainer instanceof SourceType) {
      // A SourceType sits in a MappingType, which sits in the mappings object of a
      // ContextMessageType. The three eContainer hops depend on that nesting.
      ContextMessageType contextMessage = (ContextMessageType) hookContainer.eContainer().eContainer().eContainer();
      MappingType mapping = (MappingType) hookContainer.eContainer();
      contextMessagesGrid.setSelection(contextMessage);
      mappingsGrid.setSelection(mapping);
    }
  }

  /**
   * <p>
   * Find the element in the new model that matches an element in the old model.
   * </p>
   * 
   * @param modelObject the old model element
   * @param model the new model
   * @return the new element that matches the modelObject element
   */
  private EModelObject findMatchingModelObject(EModelObject modelObject, InContextImplementationModel model) {
    if (model != null) {
      if (modelObject instanceof ContextMessageType) {
        // Find the new contextMessage instance
        ContextMessageType oldContextMessage = (ContextMessageType) modelObject;
        ContextMessagesType contextMessages = null;
        if (model.getSession() != null) {
          contextMessages = model.getSession().getContextMessages();
        }
        else if (model.getTable() != null) {
          contextMessages = model.getTable().getContextMessages();
        }
        if (contextMessages != null) {
          for (ContextMessageType contextMessage : contextMessages.getContextMessage()) {
            // Matching uses id, table and sequence number. A null table is treated like an empty
            // one, so two session-owned messages still match each other. The same id with a
            // different sequence number does not match.
            if (contextMessage.getId().equals(oldContextMessage.getId())
                && StringUtils.defaultString(contextMessage.getTable()).equals(
                    StringUtils.defaultString(oldContextMessage.getTable()))
                && contextMessage.getSequenceNumber() == oldContextMessage.getSequenceNumber()) {
              return contextMessage;
            }
          }
        }
      }
      else if (modelObject instanceof MappingType) {
        // Find the new mapping instance
        MappingType oldMapping = (MappingType) modelObject;
        ContextMessageType oldContextMessage = (ContextMessageType) oldMapping.eContainer().eContainer();
        ContextMessageType contextMessage = (ContextMessageType) findMatchingModelObject(oldContextMessage, model);
        if ((contextMessage != null) && (contextMessage.getMappings() != null)) {
          for (MappingType mapping : contextMessage.getMappings().getMapping()) {
            // A mapping is matched only by target, and only if it is still a hook mapping. A
            // mapping whose type changed away from hook is not found.
            if (mapping.getTarget().equals(oldMapping.getTarget())
                && getMappingType(mapping) == ContextMessageMappingType.hook) {
              return mapping;
            }
          }
        }
      }
      else if (modelObject instanceof SourceType) {
        // Find the new mapping instance, then give its source
        MappingType oldMapping = (MappingType) ((SourceType) modelObject).eContainer();
        MappingType mapping = (MappingType) findMatchingModelObject(oldMapping, model);
        if (mapping != null) {
          return mapping.getSource();
        }
      }
    }

    return null;
  }

  /**
   * <p>
   * Get the context message mappings and hooks from the BSE runtime for a given message ID.
   * </p>
   * 
   * @param messageId the message ID to use
   * @return context message mappings and hooks
   */
  private ContextMessageMappingsAndHooks getContextMessageMappingsAndHooks(String messageId) {
    try {
      // This default is used when the session extends no main table, or when that table has no
      // name.
      String tableName = "TABLE";
      if (getSessionModel().getSession().getTableExtends() != null
          && getSessionModel().getSession().getTableExtends().getTable() != null) {
        tableName = getSessionModel().getSession().getTableExtends().getTable();
      }
      IAppsBseRuntime bseRuntime = AppsBseRuntimeFactory.createBseRuntime(getProject());
      return bseRuntime.getContextMessageMappingsAndHooksForTable(messageId, tableName);
    }
    catch (CoreException ex) {
      FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, getClass()
          .getSimpleName()
          + ": "
          + ex.getMessage(), ex));
      return null;
    }
  }

  // Events

  /**
   * <p>
   * Method to handle the Add button for Context Messages.
   * </p>
   */
  private void addContextMessage() {
    if (isAllowedToModifyTDE()) {
      ContextMessageType newContextMessage = AdditionalFactory.eINSTANCE.createContextMessageType();
      newContextMessage.setManuallyChanged(true);
      // Sequence 0 and no table are placeholders. A real sequence number is assigned once a
      // message id is chosen in the ID combo.
      newContextMessage.setSequenceNumber(0);
      newContextMessage.setTable(null);

      ContextMessagesType contextMessages = getSessionModel().getSession().getContextMessages();
      if (contextMessages == null) {
        contextMessages = AdditionalFactory.eINSTANCE.createContextMessagesType();
        getSessionModel().getSession().setContextMessages(contextMessages);
      }
      contextMessages.getContextMessage().add(newContextMessage);

      contextMessagesGrid.refresh();
      // Editing starts at once so the ID combo opens on the new row. Leaving it without a choice
      // removes the row again.
      contextMessagesGrid.startEditing(newContextMessage);
    }
  }

  /**
   * <p>
   * Method to handle the Refresh button for Context Messages.
   * </p>
   */
  protected void refreshButtonPressed() {
    // The finally block restores the default cursor even when loading or refreshing throws.
    try {
      // Set wait cursor
      getForm().setCursor(mWaitCursor);

      // Reload the table model
      getSessionModelEditor().loadTableModel(true);

      // Refresh the context message mappings and hooks
      SessionModelRefreshHelper refreshHelper = new SessionModelRefreshHelper(getSessionModel(), getTableModel());
      refreshHelper.analyze();
      // analyze() must run before refreshNeeded() is asked. The refresh is executed only when the
      // TDE may be modified. Without that permission the button only reloads the table model.
      if (refreshHelper.refreshNeeded() && isAllowedToModifyTDE()) {
        boolean changed = refreshHelper.execute();
        if (changed) {
          afterRefresh();
        }
      }

    }
    finally {
      // Revert cursor to default
      getForm().setCursor(null);
    }
  }

  /**
   * <p>
   * Do all the required actions after a Refresh operation has been performed.
   * </p>
   */
  private void afterRefresh() {
    // initPage runs last, so the grids and hook section show the refreshed model, with the
    // previous hook restored where it can be matched.
    markDirty(true);
    getValidateSessionModel().validateTableExtendsModels(getSessionModel());
    getSessionModelEditor().updateProblemMarkers();
    modelVersionNeedsUpdate();
    initPage();
  }

  // Reference Path Tooltip

  /**
   * <p>
   * Update the context message reference path perform tooltip information.
   * </p>
   * 
   * @param item the context message instance to be used for the tooltip
   * @param location the location where the tooltip must be shown
   */
  protected void showPopupInfo(ContextMessageType item, Point location) {
    String info = getRefPathTooltip(item);
    // Messages without a reference path give an empty string and hide any open popup.
    if (info.length() > 0) {
      createInfoControlIfNeeded();

      mInfoControl.setInformation(info);
      // popupLocation is the same Point object as location, so the caller's point is shifted as
      // well. The hover listener passes a fresh point each time. The 15-pixel offset keeps the
      // popup away from the cursor.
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
   * <p>
   * Get the reference path description for the given context message instance.
   * </p>
   * 
   * @param contextMessage the context message instance
   * @return reference path description
   */
  protected String getRefPathTooltip(ContextMessageType contextMessage) {
    ReferencePathType referencePath = contextMessage.getReferencePath();
    if (referencePath != null) {
      return AbstractIcmModelEditor.getRefPathDescriptionHTML(getSessionModel().getSession().getName(), contextMessage,
          getProject());
    }
    return "";
  }

  /**
   * <p>
   * Remove the popup tooltip.
   * </p>
   */
  protected void removePopupInfo() {
    hideInfoControl();
  }

  /**
   * <p>
   * Get the validate session model helper instance.
   * </p>
   * 
   * @return the validate session model helper instance
   */
  private ValidateSessionModel getValidateSessionModel() {
    return (ValidateSessionModel) getEditor().getTdeValidationFactory();
  }

  // TDE File Changed

  /**
   * <p>
   * Update page when the file is changed.
   * </p>
   */
  @Override
  public void fileChanged() {
    initPage();

    // Check for unresolved errors in the page
    if (mSectionGeneralInfoMessage != null) {
      this.setProblemMarkers(getEditor().getProblems());
    }
  }

  // Version and ChkSum

  /**
   * <p>
   * Mark the model version for update.
   * </p>
   */
  @Override
  protected void modelVersionNeedsUpdate() {
    getSessionModelEditor().setUpdateVersion(true);
  }

  /**
   * <p>
   * Set manually changed flag on the context message.
   * </p>
   * 
   * @param value the manually changed flag
   */
  @Override
  protected void setManuallyChanged(boolean value) {
    // Update the manually changed flag of the context message owning the active hook
    if (getHookContainer() instanceof ContextMessageType) {
      ((ContextMessageType) getHookContainer()).setManuallyChanged(value);
    }
    else if (getHookContainer() instanceof SourceType) {
      ((ContextMessageType) getHookContainer().eContainer().eContainer().eContainer()).setManuallyChanged(value);
    }
  }

  // Helper methods

  private String getMessageDescription(String messageId) {
    String desc = mContextMessagesMap.get(messageId);
    if (desc == null) {
      // This placeholder appears for ids unknown to BSE, for a new row whose id is still null, and
      // for every row if loading the message map failed.
      desc = "***************";
    }
    return desc;
  }

  /**
   * A null source, or a source with nothing set, counts as none. When several values are set,
   * field wins over hook, and hook wins over function.
   */
  private ContextMessageMappingType getMappingType(MappingType selectedMapping) {
    ContextMessageMappingType type = ContextMessageMappingType.none;
    if (selectedMapping.getSource() != null) {
      if (selectedMapping.getSource().getField() != null) {
        type = ContextMessageMappingType.field;
      }
      else if (selectedMapping.getSource().getHook() != null) {
        type = ContextMessageMappingType.hook;
      }
      else if (selectedMapping.getSource().getFunction() != null) {
        type = ContextMessageMappingType.function;
      }
      else if (selectedMapping.getSource().isNone()) {
        type = ContextMessageMappingType.none;
      }
    }
    return type;
  }

  private String getMappingTypeName(MappingType selectedMapping) {
    ContextMessageMappingType type = getMappingType(selectedMapping);
    if (type != null) {
      return type.getItemName();
    }
    return "";
  }

  /**
   * Hook and none mappings show an empty source cell.
   */
  private String getMappingSourceForGrid(MappingType selectedMapping) {
    String source = "";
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

  /**
   * <p>
   * Create Information Control when needed.
   * </p>
   */
  private void createInfoControlIfNeeded() {
    if (mInfoControl == null) {
      Shell parentShell = getSite().getShell();
      // The popup is created once, on first hover, and is limited to the size of the workbench
      // shell.
      mInfoControl = new InformationControl(parentShell, SWT.TOOL | SWT.NO_TRIM, 0, new HTMLTextPresenter(
          parentShell.getDisplay()), STATUSLINE_TEXT);

      Point parentShellSize = parentShell.getSize();
      mInfoControl.setSizeConstraints(parentShellSize.x, parentShellSize.y);
    }
  }

  /**
   * <p>
   * Hide tooltip information control.
   * </p>
   */
  private void hideInfoControl() {
    if (mInfoControl != null) {
      mInfoControl.setVisible(false);
    }
  }

  /**
   * <p>
   * Dispose this page.
   * </p>
   * 
   * @see org.eclipse.ui.part.WorkbenchPart#dispose()
   */
  @Override
  public void dispose() {
    if (mInfoControl != null) {
      mInfoControl.dispose();
      mInfoControl = null;
    }
    // Only the strike-through font created in the constructor is disposed here.
    mStrikeThroughFont.dispose();
    super.dispose();
  }

  /**
   * <p>
   * Get the hook code for the active hook.
   * </p>
   * 
   * @return hook code
   * @see com.branerix.ln.studio.apps.ui.multipage.icm.AbstractStudioHookViewerFormPage#getHookCodeForCompile()
   */
  @Override
  protected String getHookCodeForCompile() {
    // The code is assembled in this order: the session's compilable hook code, then the session
    // form fields, then the active hook. A hook container and feature must be set when this is
    // called.
    StringBuilder codeBuilder = new StringBuilder();

    // Include compilable sections from parts
    codeBuilder.append(getSessionModel().getCompilableHookCode(false));

    // Context form fields of Session model
    InContextImplementationModelImpl.appendFormFields(getSessionModelEditor().getSession(), codeBuilder);

    // Include code from active hook
    HookType sessionHook = (HookType) getHookContainer().eGet(getHookFeature());
    InContextImplementationModelImpl.appendHookCode(sessionHook, codeBuilder);

    return codeBuilder.toString();
  }

  /**
   * <p>
   * Compute the package name for compilation.
   * </p>
   * 
   * @return package name
   * @see com.branerix.ln.studio.apps.ui.multipage.icm.AbstractStudioHookViewerFormPage#getPackageCodeForCompile()
   */
  @Override
  protected String getPackageCodeForCompile() {
    // This takes the first two characters of the display name. A shorter name throws
    // StringIndexOutOfBoundsException.
    return getSessionModel().getDisplayName().substring(0, 2);
  }

  /**
   * <p>
   * Show problem information on this page.
   * </p>
   * 
   * @param problems the problems to show
   */
  public void setProblemMarkers(List<Problem> problems) {
    // Clear error message
    setErrorMessage(mSectionGeneralInfoMessage, null);
    // The message is cleared first, so only problems from the given list remain shown.
    for (Problem problem : problems) {
      switch (problem.getProblemOrigin()) {
        case ActualModelVersion:
        case InvalidICModel:
        case MainTableModel:
          // Set error message
          setErrorMessage(mSectionGeneralInfoMessage, problem.getProblemText());
          break;
        default:
          break;
      }
    }

    getForm().getBody().layout();
  }

  // Hook PageNavigation

  @Override
  protected String getHookName(EClass eClassHook, EStructuralFeature hookFeature, EModelObject hookContainer) {
    String linkName = "Unknown Hook";
    if (eClassHook.getInstanceClass().equals(ContextMessageType.class)) {
      if (hookFeature == CONDITION_HOOK) {
        linkName = "Condition Hook" + MINUS_SEPARATOR + ((ContextMessageType) hookContainer).getDisplayName();
      }
      else if (hookFeature == BEFORE_MAPPING_HOOK) {
        linkName = "Before Mappings Hook" + MINUS_SEPARATOR + ((ContextMessageType) hookContainer).getDisplayName();
      }
      else if (hookFeature == AFTER_MAPPING_HOOK) {
        linkName = "After Mappings Hook" + MINUS_SEPARATOR + ((ContextMessageType) hookContainer).getDisplayName();
      }
    }
    if (eClassHook.getInstanceClass().equals(SourceType.class)) {
      if (hookFeature == MAPPING_HOOK) {
        // Without a container only "Mapping Hook" is shown. Otherwise the message name and the
        // mapping target are appended.
        linkName = "Mapping Hook"
            + ((hookContainer != null) ? (MINUS_SEPARATOR
                + ((ContextMessageType) hookContainer.eContainer().eContainer().eContainer()).getDisplayName()
                + MINUS_SEPARATOR + ((MappingType) hookContainer.eContainer()).getTarget()) : "");
      }
    }

    return linkName;
  }

  @Override
  protected boolean canHandleHook(EClass eClassHook, EStructuralFeature hookFeature) {
    if (eClassHook.getInstanceClass().equals(ContextMessageType.class)) {
      if ((hookFeature == CONDITION_HOOK) || (hookFeature == BEFORE_MAPPING_HOOK)
          || (hookFeature == AFTER_MAPPING_HOOK)) {
        return true;
      }
      return false;
    }
    if (eClassHook.getInstanceClass().equals(SourceType.class)) {
      if (hookFeature == MAPPING_HOOK) {
        return true;
      }
      return false;
    }
    return false;
  }

  /**
   * Navigation order within one message is condition, before mappings, after mappings, then each
   * hook mapping, then the condition hook of the next message. Stepping back from a condition hook
   * is possible only if it is not the first message.
   */
  @Override
  protected boolean hasPreviousHook() {
    EModelObject hookContainer = findMatchingModelObject(getHookContainer(), getSessionModel());
    if (getHookFeature() == CONDITION_HOOK) {
      if (hookContainer != null) {
        ContextMessagesType messages = getSessionModel().getSession().getContextMessages();
        if ((messages != null) && !messages.getContextMessage().isEmpty()) {
          if (hookContainer != messages.getContextMessage().get(0)) {
            return true;
          }
        }
      }
    }
    else if (getHookFeature() == BEFORE_MAPPING_HOOK) {
      return true; // Always goto Condition Hook, even if no hook
    }
    else if (getHookFeature() == AFTER_MAPPING_HOOK) {
      return true; // Always goto Before Mappings Hook, even if no hook
    }
    else if (getHookFeature() == MAPPING_HOOK) {
      return true; // Always goto previous mapping or else After Mappings Hook, even if no hook
    }
    return false;
  }

  /**
   * <p>
   * Show previous hook in the Message Mappings page.
   * </p>
   * 
   * @see com.branerix.ln.studio.apps.ui.multipage.icm.AbstractStudioHookViewerFormPage#showPreviousHook()
   */
  @Override
  protected void showPreviousHook() {
    EModelObject hookContainer = findMatchingModelObject(getHookContainer(), getSessionModel());
    if (getHookFeature() == CONDITION_HOOK) {
      ContextMessagesType messages = getSessionModel().getSession().getContextMessages();
      // An index of 0, or -1 when the container was not found, leaves the current hook shown.
      int index = messages.getContextMessage().indexOf(hookContainer);
      if (index > 0) {
        // Goto last hook of previous ContextMessage: last mapping hook, or else after mappings hook
        ContextMessageType previousContextMessage = messages.getContextMessage().get(index - 1);
        List<MappingType> hookMappings = getHookMappings(previousContextMessage);
        if (hookMappings.size() > 0) {
          // Goto last Mapping
          refreshHookSection(hookMappings.get(hookMappings.size() - 1).getSource(), MAPPING_HOOK,
              !previousContextMessage.isHidden(), true);
        }
        else {
          // Goto After Mappings Hook of previous ContextMessage
          refreshHookSection(previousContextMessage, AFTER_MAPPING_HOOK, !previousContextMessage.isHidden(), true);
        }
      }
    }
    else if (getHookFeature() == BEFORE_MAPPING_HOOK) {
      // Goto Condition Hook
      refreshHookSection(hookContainer, CONDITION_HOOK, !((ContextMessageType) hookContainer).isHidden(), true);
    }
    else if (getHookFeature() == AFTER_MAPPING_HOOK) {
      // Goto Before Mappings Hook
      refreshHookSection(hookContainer, BEFORE_MAPPING_HOOK, !((ContextMessageType) hookContainer).isHidden(), true);
    }
    else if (getHookFeature() == MAPPING_HOOK) {
      ContextMessageType contextMessage = (ContextMessageType) hookContainer.eContainer().eContainer().eContainer();
      List<MappingType> hookMappings = getHookMappings(contextMessage);
      // For the first hook mapping, or one not found in the list, navigation goes back to the
      // after mappings hook of the same message.
      if (hookMappings.indexOf(hookContainer.eContainer()) > 0) {
        // Goto previous mapping
        refreshHookSection(hookMappings.get(hookMappings.indexOf(hookContainer.eContainer()) - 1).getSource(),
            MAPPING_HOOK, !contextMessage.isHidden(), true);
      }
      else {
        // Goto After Mappings Hook
        refreshHookSection(contextMessage, AFTER_MAPPING_HOOK, !contextMessage.isHidden(), true);
      }
    }
  }

  /**
   * <p>
   * Determine if next hook is available.
   * </p>
   * 
   * @return true when next hook is available.
   * @see com.branerix.ln.studio.apps.ui.multipage.icm.AbstractStudioHookViewerFormPage#hasNextHook()
   */
  @Override
  protected boolean hasNextHook() {
    EModelObject hookContainer = findMatchingModelObject(getHookContainer(), getSessionModel());

    if (getHookFeature() == CONDITION_HOOK) {
      return true; // Always goto Before Mappings Hook, even if no hook
    }
    if (getHookFeature() == BEFORE_MAPPING_HOOK) {
      return true; // Always goto After Mappings Hook, even if no hook
    }
    else if (getHookFeature() == AFTER_MAPPING_HOOK) {
      ContextMessageType contextMessage = (ContextMessageType) hookContainer;
      ContextMessagesType messages = getSessionModel().getSession().getContextMessages();
      // The list is assumed to be non-empty, because the current hook belongs to one of its
      // messages. On the last message, a next hook exists only if the message has hook mappings.
      if (contextMessage != messages.getContextMessage().get(messages.getContextMessage().size() - 1)) {
        // Goto Condition Hook of next ContextMessage, even if no hook
        return true;
      }
      return !getHookMappings((ContextMessageType) hookContainer).isEmpty();
    }
    else if (getHookFeature() == MAPPING_HOOK) {
      ContextMessageType contextMessage = (ContextMessageType) hookContainer.eContainer().eContainer().eContainer();
      ContextMessagesType messages = getSessionModel().getSession().getContextMessages();
      if (contextMessage != messages.getContextMessage().get(messages.getContextMessage().size() - 1)) {
        // Goto Condition Hook of next ContextMessage, even if no hook
        return true;
      }

      // Check if there are more mappings
      List<MappingType> hookMappings = getHookMappings(contextMessage);
      if (hookMappings.indexOf(hookContainer.eContainer()) < hookMappings.size() - 1) {
        // Goto next Mapping
        return true;
      }
    }
    return false;
  }

  /**
   * <p>
   * Show next hook in the Message Mappings page.
   * </p>
   * 
   * @see com.branerix.ln.studio.apps.ui.multipage.icm.AbstractStudioHookViewerFormPage#showNextHook()
   */
  @Override
  protected void showNextHook() {
    EModelObject hookContainer = findMatchingModelObject(getHookContainer(), getSessionModel());

    if (getHookFeature() == CONDITION_HOOK) {
      refreshHookSection(hookContainer, BEFORE_MAPPING_HOOK, !((ContextMessageType) hookContainer).isHidden(), true);
    }
    else if (getHookFeature() == BEFORE_MAPPING_HOOK) {
      refreshHookSection(hookContainer, AFTER_MAPPING_HOOK, !((ContextMessageType) hookContainer).isHidden(), true);
    }
    else if (getHookFeature() == AFTER_MAPPING_HOOK) {
      List<MappingType> hookMappings = getHookMappings((ContextMessageType) hookContainer);
      if (hookMappings.size() > 0) {
        // Goto first Mapping
        refreshHookSection(hookMappings.get(0).getSource(), MAPPING_HOOK,
            !((ContextMessageType) hookContainer).isHidden(), true);
      }
      else {
        // Goto Condition Hook of next ContextMessage, even if no hook
        ContextMessagesType messages = getSessionModel().getSession().getContextMessages();
        int index = messages.getContextMessage().indexOf(hookContainer);
        // On the last message nothing happens. This mirrors hasNextHook, which reports false there
        // when there are no hook mappings.
        if ((index >= 0) && (index < messages.getContextMessage().size() - 1)) {
          ContextMessageType nextContextMessage = messages.getContextMessage().get(index + 1);
          refreshHookSection(messages.getContextMessage().get(index + 1), CONDITION_HOOK,
              !nextContextMessage.isHidden(), true);
        }
      }
    }
    else if (getHookFeature() == MAPPING_HOOK) {
      ContextMessageType contextMessage = (ContextMessageType) hookContainer.eContainer().eContainer().eContainer();
      List<MappingType> hookMappings = getHookMappings(contextMessage);
      int index = hookMappings.indexOf(hookContainer.eContainer());
      // For the last hook mapping, index is size - 1, so navigation moves to the next message's
      // condition hook.
      if (index < hookMappings.size() - 1) {
        // Goto next Mapping
        refreshHookSection(hookMappings.get(index + 1).getSource(), MAPPING_HOOK, !contextMessage.isHidden(), true);
      }
      else {
        // Goto Condition Hook of next ContextMessage, even if no hook
        ContextMessagesType messages = getSessionModel().getSession().getContextMessages();
        int index2 = messages.getContextMessage().indexOf(contextMessage);
        if ((index2 >= 0) && (index2 < messages.getContextMessage().size() - 1)) {
          ContextMessageType nextContextMessage = messages.getContextMessage().get(index2 + 1);
          refreshHookSection(messages.getContextMessage().get(index2 + 1), CONDITION_HOOK,
              !nextContextMessage.isHidden(), true);
        }
      }
    }
  }

  /**
   * <p>
   * Get the list of mappings that have a hook type as source for the given context message.
   * </p>
   * 
   * @param contextMessage the context message instance to use
   * @return list of mappings that have a hook type as source
   */
  private List<MappingType> getHookMappings(ContextMessageType contextMessage) {
    // Only mappings whose source is a hook are returned, in model order. A message without
    // mappings gives an empty list.
    List<MappingType> hookMappings = new ArrayList<MappingType>();
    if (contextMessage.getMappings() != null) {
      for (MappingType mapping : contextMessage.getMappings().getMapping()) {
        if (getMappingType(mapping) == ContextMessageMappingType.hook) {
          hookMappings.add(mapping);
        }
      }
    }
    else {
      return hookMappings;
    }
    return hookMappings;
  }

  // Context Message Sequence Number Support code

  /**
   * <p>
   * Calculate the next sequence number for the given message ID.
   * </p>
   * 
   * @param messageId the message ID to be used for the calculation of the next sequence number
   * @return the next sequence number
   */
  private int getNextSequenceNumber(String messageId) {
    // Only session-owned messages (no table) with the same id count. The result is at least 1 and
    // one above the highest such sequence number. messageId must not be null, and the session must
    // already have a context messages container.
    int seqNo = 1;
    ContextMessagesType messages = getSessionModel().getSession().getContextMessages();
    for (ContextMessageType contextMessage : messages.getContextMessage()) {
      if (messageId.equals(contextMessage.getMessageId()) && (contextMessage.getTable() == null)) {
        seqNo = Math.max(seqNo, contextMessage.getSequenceNumber() + 1);
      }
    }
    return seqNo;
  }

  /**
   * Save is blocked only when a refresh is needed and the user declines it. If the user accepts,
   * the refresh runs without the isAllowedToModifyTDE check used by the Refresh button. Save is
   * allowed even if the refresh changed nothing.
   */
  public boolean isSaveAllowed() {
    /*
     * If the context message mappings and hooks are not up-to-date, then force a refresh.
     */
    boolean allowed = true;
    SessionModelRefreshHelper refreshHelper = new SessionModelRefreshHelper(getSessionModel(), getTableModel());
    refreshHelper.analyze();
    if (refreshHelper.refreshNeeded()) {
      if (MessageDialog.openQuestion(m_shell, REFRESH_TITLE, REFRESH_MESSAGE)) {
        boolean changed = refreshHelper.execute();
        if (changed) {
          afterRefresh();
        }
      }
      else {
        allowed = false;
      }
    }

    return allowed;
  }

  // Helpers

  private SessionModelEditor getSessionModelEditor() {
    return (SessionModelEditor) getEditor();
  }

  private InContextImplementationModel getSessionModel() {
    return getSessionModelEditor().getSessionModel();
  }

  private InContextImplementationModel getTableModel() {
    return getSessionModelEditor().getTableModel();
  }

  @Override
  protected RelatedComponents getRelatedComponents() {
    return getSessionModelEditor().getRelatedComponents();
  }

  @Override
  protected int getNumberOfPageColumns() {
    return 1;
  }
}
