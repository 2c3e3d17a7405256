/*
 * A GEF diagram editor for business interface implementation models, with a flyout panel where the
 * hook script expressions of the selected diagram element are edited. A selection in the editor
 * passes through selectionChanged to selectObject. selectObject collects the element's editable
 * attributes whose names end in "HookExpression", fills typeCombo with them, loads one of them
 * into hookViewer and attaches modelChangeListener to the model object. Viewer text is written
 * back as a SetCommand through the command stack when the text widget loses focus, or before a
 * navigation action moves to another hook. Model notifications refresh the viewer and combo later
 * on the UI thread. The RelatedComponents instance gives the script viewer the names a hook may
 * use: components from integrated related projects, plus context names derived from the selected
 * attribute or method implementation.
 */
package com.branerix.ln.studio.intg.ui.bii.editor;

import com.branerix.ln.studio.common.core.cache.IRelatedComponents;
import com.branerix.ln.studio.common.core.cache.IScriptComponentProvider;
import com.branerix.ln.studio.common.core.cache.RelatedComponents;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProject;
import com.branerix.ln.studio.common.ui.script.ScriptSourceViewer;
import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementationRelationship;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationPackage;
import com.branerix.ln.studio.intg.core.model.bii.MethodArgumentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.MethodImplementation;
import com.branerix.ln.studio.intg.core.model.types.VisibilityDT;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bii.actions.AddArguImplAction;
import com.branerix.ln.studio.intg.ui.bii.actions.AddAssocImplAction;
import com.branerix.ln.studio.intg.ui.bii.actions.AddAttrImplAction;
import com.branerix.ln.studio.intg.ui.bii.actions.AddCompImplAction;
import com.branerix.ln.studio.intg.ui.bii.actions.AddMethImplAction;
import com.branerix.ln.studio.intg.ui.bii.actions.AddNotRelatedAttrImplAction;
import com.branerix.ln.studio.intg.ui.bii.actions.AddProtectedMethodAction;
import com.branerix.ln.studio.intg.ui.bii.actions.AddRelImplAttributeAction;
import com.branerix.ln.studio.intg.ui.bii.actions.AddUsedAttributeAction;
import com.branerix.ln.studio.intg.ui.bii.actions.AssociateAttrImplAction;
import com.branerix.ln.studio.intg.ui.bii.actions.ConvertToProtectedAttributeAction;
import com.branerix.ln.studio.intg.ui.bii.actions.ConvertToProtectedMethodAction;
import com.branerix.ln.studio.intg.ui.bii.actions.ConvertToProtectedRelationshipAction;
import com.branerix.ln.studio.intg.ui.bii.actions.LinkColumnAction;
import com.branerix.ln.studio.intg.ui.bii.actions.LinkFormAction;
import com.branerix.ln.studio.intg.ui.bii.actions.LinkProcedureAction;
import com.branerix.ln.studio.intg.ui.bii.actions.LinkTableAction;
import com.branerix.ln.studio.intg.ui.bii.actions.MapColumnToValueAction;
import com.branerix.ln.studio.intg.ui.bii.actions.SetAlternativeImplementationAction;
import com.branerix.ln.studio.intg.ui.bii.commands.BIIUtil;
import com.branerix.ln.studio.intg.ui.core.commands.SetCommand;
import com.branerix.ln.studio.intg.ui.core.editor.BaseGEFEditorWithFlyoutPalette;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseRelationEditPart;
import com.branerix.ln.studio.intg.ui.core.editparts.EditPartPropertySource;
import com.branerix.ln.studio.intg.ui.core.editparts.IEditPartProperties;
import com.branerix.ln.studio.intg.ui.core.util.NameUtil;
import com.branerix.ln.studio.intg.ui.datatype.LinkDatatypeAction;
import com.branerix.ln.studio.intg.ui.hook.LinkHookAction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.commands.common.NotDefinedException;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.palette.ConnectionCreationToolEntry;
import org.eclipse.gef.palette.PaletteGroup;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.SelectionToolEntry;
import org.eclipse.gef.palette.ToolEntry;
import org.eclipse.gef.requests.CreationFactory;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.contexts.IContextActivation;
import org.eclipse.ui.contexts.IContextService;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.wb.core.controls.flyout.FlyoutControlComposite;
import org.eclipse.wb.core.controls.flyout.PluginFlyoutPreferences;

public class BIIEditor extends BaseGEFEditorWithFlyoutPalette implements IRelatedComponents {

    /**
     * Prefixes and suffix used to build context names for hook scripts. For an attribute named
     * "qty", addContextRelatedComponents(String, String) yields qty, i.qty, o.qty, io.qty,
     * i.qty.isSet, o.qty.isSet and io.qty.isSet.
     */
    private static final String INPUT_PREFIX = "i."; //$NON-NLS-1$
    private static final String OUTPUT_PREFIX = "o."; //$NON-NLS-1$

    private static final String INPUT_OUTPUT_PREFIX = "io."; //$NON-NLS-1$
    private static final String IS_SET_SUFFIX = ".isSet"; //$NON-NLS-1$

    /**
     * Command ids of the four hook navigation actions. Their labels are read from the command
     * service and their key bindings are bound through setActionDefinitionId.
     */
    private static final String NEXT_HOOK_COMMAND_ID = "com.branerix.ln.studio.intg.ui.hook.NextHook"; //$NON-NLS-1$

    private static final String PREV_HOOK_COMMAND_ID = "com.branerix.ln.studio.intg.ui.hook.PreviousHook"; //$NON-NLS-1$
    private static final String NEXT_AVAIL_HOOK_COMMAND_ID = "com.branerix.ln.studio.intg.ui.hook.NextAvailableHook"; //$NON-NLS-1$

    private static final String PREV_AVAIL_HOOK_COMMAND_ID = "com.branerix.ln.studio.intg.ui.hook.PreviousAvailableHook"; //$NON-NLS-1$
    /**
     * Context that is active only while the hook text widget has focus; the focus listener in
     * createPartControl activates and deactivates it.
     */
    private static final String BII_HOOK_CONTEXTID = "com.branerix.ln.studio.intg.ui.bii.hook"; //$NON-NLS-1$

    /**
     * Fixed argument names added to the context components. GEN entries are added for every
     * object, METHOD entries only for method implementations, and ATTR entries, an empty array
     * here, for attribute implementations.
     */
    private static final String[] GEN_HOOK_ARGUMENTS = { INPUT_OUTPUT_PREFIX + "cancel" }; //$NON-NLS-1$
    private static final String[] ATTR_HOOK_ARGUMENTS = {};
    private static final String[] METHOD_HOOK_ARGUMENTS = { INPUT_OUTPUT_PREFIX + "default", INPUT_PREFIX + "request", OUTPUT_PREFIX + "response", INPUT_PREFIX + "response", OUTPUT_PREFIX + "result", OUTPUT_PREFIX + "anythingFetched", INPUT_PREFIX
            + "anythingFetched" }; //$NON-NLS-1$

    /**
     * Holds the "Mapping tools" group built by getPaletteRoot and is returned by
     * getHidablePaletteGroups. It is null until getPaletteRoot has run.
     */
    private List<PaletteGroup> hidablePaletteGroups;
    /**
     * Hook attributes of the current selection, in the same order as the typeCombo items. Combo
     * index i maps to element i, so the list and the combo must be rebuilt together.
     * setEditableHookAttributes replaces this list object instead of clearing it.
     */
    private List<EAttribute> editableHookEAttributes = new ArrayList<EAttribute>();

    private ScriptSourceViewer hookViewer;
    private CCombo typeCombo;
    private FlyoutControlComposite flyoutControlComposite;

    /**
     * Hook attribute whose text is in the viewer. saveHookCodeInModelIfNeeded writes to this
     * attribute, and a null value turns saving off.
     */
    private EAttribute selectedEAttribute;

    /**
     * Created in createPartControl. It supplies script components to hookViewer and holds the
     * context names set by addContextRelatedComponents.
     */
    private RelatedComponents relatedComponents;
    /**
     * Stores the flyout's state in the plugin preference store under "hooks".
     * updateHookEditorViewer changes a state of 1 to 0 and lays out the flyout again.
     */
    private PluginFlyoutPreferences flyoutPreferences;

    /**
     * The base receives one DisplayAndEditPartFactory, and configureGraphicalViewer installs
     * another new instance on the viewer.
     */
    public BIIEditor() {
        super(new DisplayAndEditPartFactory());
    }

    /**
     * selectObject attaches this listener only to currModelObject; it is removed on the next
     * selection and in dispose. Its work is posted with asyncExec, so it runs later on the UI
     * thread and not inside the notification.
     */
    private Adapter modelChangeListener = new AdapterImpl() {
        @Override
        public void notifyChanged(final Notification notification) {
            Display.getDefault().asyncExec(new Runnable() {
                public void run() {
                    // The notifier is checked again when the runnable runs, because the selection
                    // may have moved to another object after the notification was posted.
                    if (notification.getNotifier() == BIIEditor.this.currModelObject) {
                        // Only a change to the hook that is shown reloads the viewer, with a null
                        // value shown as empty text. Setting a new Document replaces any viewer
                        // text that was not yet saved.
                        if (notification.getFeature() == selectedEAttribute) {
                            String hookExpr = (String) currModelObject.eGet(selectedEAttribute);

                            if (hookExpr == null) {
                                hookExpr = ""; //$NON-NLS-1$
                            }

                            hookViewer.setSource(new Document(hookExpr), currModelObject.getId());
                        }

                        // The list and the combo are rebuilt after every change to the current
                        // object. updateHookCombo reselects selectedEAttribute, or index 0 if that
                        // attribute is no longer in the list.
                        setEditableHookAttributes(currEditPartProps);
                        updateHookCombo(selectedEAttribute);

                        // A change to the attribute implementation relationships changes which
                        // names a hook may use, so the context components are rebuilt.
                        if (notification.getFeature() instanceof EReference && notification.getFeature().equals(BusinessinterfaceimplementationPackage.eINSTANCE.getAttributeImplementation_AttributeImplementationRelationship())) {
                            addContextRelatedComponents(currModelObject);
                        }
                    }
                }
            });
        }
    };

    /**
     * Creates the related components and hookViewer first. Then it builds the GEF canvas inside
     * the flyout's client area, adds the combo and viewer to the flyout side, and wires focus
     * handling. The viewer starts empty and read-only.
     */
    @Override
    public void createPartControl(Composite parent) {
        int styles = SWT.MULTI | SWT.FULL_SELECTION;
        // Anonymous RelatedComponents with one script component provider per integrated related
        // software project. The providers are created on each call, so they reflect the viewer
        // text at that moment.
        relatedComponents = new RelatedComponents(ProjectProperties.instance(this.getModelInstance().getResource()).getRelatedSoftwareProjects()) {

            @Override
            public List<IScriptComponentProvider> getScriptComponentProviders() {

                // hookExpression is computed once per call and captured by every provider. It is
                // the viewer text, preceded by the root BII's include hook expression and a
                // newline unless the current object is the BII itself. For example, include "x"
                // and viewer text "y" give "x\ny" for a method, but only "y" for the BII.
                List<IScriptComponentProvider> providers = new ArrayList<IScriptComponentProvider>();

                // include the current hook script as well
                String hookExpression = ((BIIEditor.this.currModelObject instanceof BusinessInterfaceImplementation) ? "" : ((BusinessInterfaceImplementation) BIIEditor.this.getModelInstance()).getIncludeHookExpression() + '\n') //$NON-NLS-1$
                        + BIIEditor.this.hookViewer.getDocument().get();

                for (final RelatedSoftwareProject relatedSoftwareProject : getRelatedSoftwareProjects()) {
                    // Projects that are not integrated contribute no provider.
                    if (!relatedSoftwareProject.getIsIntegrated()) {
                        continue;
                    }
                    providers.add(new IScriptComponentProvider() {

                        @Override
                        public String getName() {
                            return relatedSoftwareProject.getProjectName();
                        }

                        @Override
                        public org.w3c.dom.Document getScriptComponents() throws Exception {
                            // Queries that project's runtime with an empty first argument and the
                            // combined hook text. Exceptions pass to the caller of
                            // getScriptComponents.
                            return relatedSoftwareProject.getBseRuntime().getRelatedScriptComponents("", hookExpression); //$NON-NLS-1$
                        }

                        @Override
                        public Object getSource() {
                            return relatedSoftwareProject;
                        }
                    });
                }

                return providers;
            }
        };

        // hookViewer must exist before any provider list is built, because
        // getScriptComponentProviders reads its document.
        hookViewer = new ScriptSourceViewer(this, SWT.NONE, relatedComponents);

        flyoutPreferences = new PluginFlyoutPreferences(IStudioUIPlugin.getDefault().getPreferenceStore(), "hooks"); //$NON-NLS-1$
        // Defaults are registered before the FlyoutControlComposite below reads these preferences.
        flyoutPreferences.initializeDefaults(2, SWT.NONE, 350);

        flyoutControlComposite = new FlyoutControlComposite(parent, SWT.NONE, flyoutPreferences);
        flyoutControlComposite.setTitleText("Hooks"); //$NON-NLS-1$

        // The diagram editor is built inside the flyout's client parent, so the hook panel sits
        // beside the diagram.
        super.createPartControl(flyoutControlComposite.getClientParent());

        Composite flyoutComposite = new Composite(flyoutControlComposite.getFlyoutParent(), styles);
        GridLayout gridLayout = new GridLayout();
        flyoutComposite.setLayout(gridLayout);

        // Add a combo with the attributes to display the code for.
        typeCombo = new CCombo(flyoutComposite, SWT.BORDER);
        typeCombo.setFont(parent.getFont());
        GridData gridData = new GridData(300, SWT.DEFAULT);
        typeCombo.setLayoutData(gridData);
        // The selection index indexes editableHookEAttributes, which relies on the combo and the
        // list having the same order. A null hook value shows as empty text. The navigation
        // actions reuse this path through notifyListeners(SWT.Selection).
        typeCombo.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                int selectedIndex = typeCombo.getSelectionIndex();

                // An index of -1 means no item is selected, and nothing changes.
                if (selectedIndex >= 0) {
                    selectedEAttribute = editableHookEAttributes.get(selectedIndex);

                    String hookExpr = (String) currModelObject.eGet(selectedEAttribute);

                    if (hookExpr == null) {
                        hookExpr = ""; //$NON-NLS-1$
                    }

                    hookViewer.setSource(new Document(hookExpr), currModelObject.getId());
                    hookViewer.getSourceViewer().setEditable(true);
                    hookViewer.getSourceViewer().getTextWidget().setFocus();
                }
            }
        });

        // Create the viewer with the hook source
        gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
        // The source viewer context menu actions need the viewer widgets, so they are added right
        // after createUI.
        hookViewer.createUI(flyoutComposite, gridData, SWT.H_SCROLL | SWT.V_SCROLL | styles);
        this.addSourceViewerContextMenuActions();
        hookViewer.setSource(new Document(), ""); //$NON-NLS-1$
        hookViewer.getSourceViewer().setEditable(false);

        IContextService contextService = getSite().getService(IContextService.class);
        // When the text widget gains focus, the hook context is activated. When it loses focus,
        // edited text is saved and selectLastAvailableHook is reset, so later selections open at
        // their first set hook.
        hookViewer.getSourceViewer().getTextWidget().addFocusListener(new FocusAdapter() {

            // Held per listener so focusLost deactivates the exact activation. It is cleared
            // afterwards, so a second focus loss does nothing.
            private IContextActivation contextActivation = null;

            @Override
            public void focusGained(FocusEvent e) {
                contextActivation = contextService.activateContext(BII_HOOK_CONTEXTID);
            }

            @Override
            public void focusLost(FocusEvent e) {
                BIIEditor.this.selectLastAvailableHook = false;
                BIIEditor.this.saveHookCodeInModelIfNeeded();

                if (contextActivation != null) {
                    contextService.deactivateContext(contextActivation);

                    contextActivation = null;
                }
            }
        });
    }

    /**
     * Adds four actions to the viewer's context menu. Previous and next hook move by combo
     * position. Previous and next available hook move to a hook attribute that eIsSet reports as
     * set, and cross to sibling edit parts when needed. Each action saves the current text before
     * it moves, so edits made before the switch are kept.
     */
    private void addSourceViewerContextMenuActions() {
        ICommandService commandService = getSite().getService(ICommandService.class);

        try {
            Action nextHook = new Action(commandService.getCommand(NEXT_HOOK_COMMAND_ID).getName()) {
                public void run() {
                    int selectedIndex = typeCombo.getSelectionIndex();

                    if (selectedIndex >= 0) {
                        saveHookCodeInModelIfNeeded();
                        // On the last item, select(index + 1) is out of range, and SWT ignores
                        // out-of-range indices. With 3 items at index 2, the listener then reloads
                        // item 2.
                        typeCombo.select(selectedIndex + 1);
                        typeCombo.notifyListeners(SWT.Selection, null);
                    }
                }
            };
            nextHook.setActionDefinitionId(NEXT_HOOK_COMMAND_ID);
            hookViewer.addContextMenuAction(nextHook);

            Action prevHook = new Action(commandService.getCommand(PREV_HOOK_COMMAND_ID).getName()) {
                public void run() {
                    int selectedIndex = typeCombo.getSelectionIndex();

                    // The first item has no previous item, so index 0 does nothing.
                    if (selectedIndex > 0) {
                        saveHookCodeInModelIfNeeded();
                        typeCombo.select(selectedIndex - 1);
                        typeCombo.notifyListeners(SWT.Selection, null);
                    }
                }
            };
            prevHook.setActionDefinitionId(PREV_HOOK_COMMAND_ID);
            hookViewer.addContextMenuAction(prevHook);

            Action nextAvailHook = new Action(commandService.getCommand(NEXT_AVAIL_HOOK_COMMAND_ID).getName()) {
                public void run() {
                    // Cleared so that a sibling reached below opens at its first set hook.
                    BIIEditor.this.selectLastAvailableHook = false;

                    boolean found = false;
                    int selectedIndex = typeCombo.getSelectionIndex();

                    // Searches forward in the current object's hooks. With hooks [a unset, b set,
                    // c set] and index 0 selected, b at index 1 is chosen.
                    if (selectedIndex < typeCombo.getItemCount() - 1) {
                        for (int i = selectedIndex + 1; i < typeCombo.getItemCount(); i++) {
                            EAttribute attribute = editableHookEAttributes.get(i);
                            boolean isSet = currModelObject.eIsSet(attribute);

                            if (isSet) {
                                saveHookCodeInModelIfNeeded();
                                selectedEAttribute = attribute;
                                typeCombo.select(i);
                                typeCombo.notifyListeners(SWT.Selection, null);

                                found = true;
                                break;
                            }
                        }
                    }

                    // When no later set hook exists, the action walks the later children of the
                    // same parent edit part and selects the first one with any set hook. That
                    // selection then reaches selectObject through selectionChanged.
                    if (!found && currEditPartProps != null) {
                        EditPart parentEditPart = ((EditPart) currEditPartProps).getParent();

                        if (parentEditPart != null) {
                            List<?> siblings = parentEditPart.getChildren();
                            int index = siblings.indexOf(currEditPartProps);

                            if (index != -1 && siblings.size() > index + 1) {
                                for (int i = index + 1; i < siblings.size(); i++) {
                                    BaseEditPart sibling = (BaseEditPart) siblings.get(i);

                                    if (hasHookAttributeSet(sibling)) {
                                        saveHookCodeInModelIfNeeded();
                                        ((EditPart) currEditPartProps).getViewer().select(sibling);
                                        ((EditPart) currEditPartProps).getViewer().reveal(sibling);

                                        break;
                                    }
                                }
                            }
                        }
                    }

                }
            };
            nextAvailHook.setActionDefinitionId(NEXT_AVAIL_HOOK_COMMAND_ID);
            hookViewer.addContextMenuAction(nextAvailHook);

            Action prevAvailHook = new Action(commandService.getCommand(PREV_AVAIL_HOOK_COMMAND_ID).getName()) {
                public void run() {
                    // Set before a sibling is selected, so selectObject opens that sibling at its
                    // last set hook and moving backwards continues from the end.
                    BIIEditor.this.selectLastAvailableHook = true;

                    boolean found = false;
                    int selectedIndex = typeCombo.getSelectionIndex();

                    // Searches backward from the item before the current one. At index 0 there is
                    // nothing before it, so the search goes straight to the siblings.
                    if (selectedIndex > 0) {
                        for (int i = selectedIndex - 1; i >= 0; i--) {
                            EAttribute attribute = editableHookEAttributes.get(i);
                            boolean isSet = currModelObject.eIsSet(attribute);

                            if (isSet) {
                                saveHookCodeInModelIfNeeded();
                                selectedEAttribute = attribute;
                                typeCombo.select(i);
                                typeCombo.notifyListeners(SWT.Selection, null);

                                found = true;
                                break;
                            }
                        }
                    }

                    // Mirrors the forward sibling search, walking earlier children of the same
                    // parent from nearest to farthest.
                    if (!found && currEditPartProps != null) {
                        EditPart parentEditPart = ((EditPart) currEditPartProps).getParent();

                        if (parentEditPart != null) {
                            List<?> siblings = parentEditPart.getChildren();
                            int index = siblings.indexOf(currEditPartProps);

                            if (index != -1 && index > 0) {
                                for (int i = index - 1; i >= 0; i--) {
                                    BaseEditPart sibling = (BaseEditPart) siblings.get(i);

                                    if (hasHookAttributeSet(sibling)) {
                                        saveHookCodeInModelIfNeeded();
                                        ((EditPart) currEditPartProps).getViewer().select(sibling);
                                        ((EditPart) currEditPartProps).getViewer().reveal(sibling);

                                        break;
                                    }
                                }
                            }

                        }
                    }
                }
            };
            prevAvailHook.setActionDefinitionId(PREV_AVAIL_HOOK_COMMAND_ID);
            hookViewer.addContextMenuAction(prevAvailHook);

        } catch (NotDefinedException e) {
            // Do nothing
        }

    }

    /**
     * Compares the viewer text with the attribute value, counting null as empty. Only when they
     * differ does it run a SetCommand through the editor's command stack. Any exception while
     * reading or executing is caught, and the model is then left as it was.
     */
    private void saveHookCodeInModelIfNeeded() {
        if (selectedEAttribute != null) {
            try {
                String oldCode = (String) currModelObject.eGet(selectedEAttribute);

                if (oldCode == null) {
                    oldCode = ""; //$NON-NLS-1$
                }

                String currCode = hookViewer.getSourceViewer().getTextWidget().getText();

                if (!currCode.equals(oldCode)) {
                    final SetCommand command = new SetCommand(currModelObject, selectedEAttribute, currCode);
                    getCommandStack().execute(command);
                }

            } catch (Exception e) {
                // Do nothing
            }
        }
    }

    /**
     * Shows the hook whose combo label equals hookItem, ignoring case, then changes a flyout state
     * of 1 to 0 and gives the text widget focus. If no label matches, the previous
     * selectedEAttribute is loaded. A non-null hookItem needs a current model object and a
     * selected attribute, because eGet is called on them. A null hookItem changes only the flyout
     * and the focus.
     */
    public void updateHookEditorViewer(String hookItem) {

        if (hookItem != null) {
            for (int i = 0; i < typeCombo.getItemCount(); i++) {
                if (typeCombo.getItem(i).equalsIgnoreCase(hookItem)) {
                    typeCombo.select(i);
                    selectedEAttribute = editableHookEAttributes.get(i);

                    break;
                }
            }

            String hookExpr = (String) currModelObject.eGet(selectedEAttribute);

            if (hookExpr == null) {
                hookExpr = ""; //$NON-NLS-1$
            }

            hookViewer.setSource(new Document(hookExpr), currModelObject.getId());
            hookViewer.getSourceViewer().setEditable(true);
        }

        if (flyoutPreferences.getState() == 1) {
            flyoutPreferences.setState(0);
            flyoutControlComposite.redraw();
            flyoutControlComposite.layout();
        }

        hookViewer.getSourceViewer().getTextWidget().setFocus();
    }

    /**
     * Builds a selection group holding the default tool, and a "Mapping tools" group with one
     * connection tool whose factory returns null for both the object and the type.
     * hidablePaletteGroups is cleared first, so repeated calls keep only the latest mapping group.
     */
    @Override
    protected PaletteRoot getPaletteRoot() {
        PaletteRoot paletteRoot = new PaletteRoot();
        PaletteGroup group = new PaletteGroup("Selection tools"); //$NON-NLS-1$
        ToolEntry select = new SelectionToolEntry();
        group.add(select);
        paletteRoot.add(group);
        paletteRoot.setDefaultEntry(select);
        PaletteGroup group2 = new PaletteGroup("Mapping tools"); //$NON-NLS-1$
        if (hidablePaletteGroups == null) {
            hidablePaletteGroups = new ArrayList<PaletteGroup>(1);
        } else {
            hidablePaletteGroups.clear();
        }
        hidablePaletteGroups.add(group2);
        group2.add(new ConnectionCreationToolEntry(IStudioUIPlugin.getString("BIIEditor.GeneralMapping"), null, new CreationFactory() { //$NON-NLS-1$
                @Override
                public Object getNewObject() {
                    return null;
                }

                @Override
                public Object getObjectType() {
                    return null;
                }
            }, IStudioUIPlugin.getImageDescriptor("mapping16.gif"), IStudioUIPlugin.getImageDescriptor("mapping24.gif"))); //$NON-NLS-1$ //$NON-NLS-2$ 
        paletteRoot.add(group2);
        return paletteRoot;
    }

    /**
     * Installs the edit part factory and the context menu provider after the base configuration.
     * The menu reads its actions from the action registry filled by createActions.
     */
    @Override
    protected void configureGraphicalViewer() {
        super.configureGraphicalViewer();
        GraphicalViewer viewer = getGraphicalViewer();
        viewer.setEditPartFactory(new DisplayAndEditPartFactory());
        viewer.setContextMenu(new BIIContextMenuProvider(viewer, getActionRegistry()));
    }

    /**
     * Registers every editor action. AddMethImplAction with false and with true, and
     * AddArguImplAction with 1 and with 2, are separate registrations of the same class.
     */
    @Override
    protected void createActions() {
        super.createActions();
        ActionRegistry registry = getActionRegistry();
        IHandlerService service = getSite().getService(IHandlerService.class);
        registerAction(registry, service, new LinkTableAction(this));
        registerAction(registry, service, new LinkFormAction(this));
        registerAction(registry, service, new LinkProcedureAction(this));
        registerAction(registry, service, new SetAlternativeImplementationAction(this));
        registerAction(registry, service, new MapColumnToValueAction(this));
        registerAction(registry, service, new LinkHookAction(this));
        registerAction(registry, service, new LinkDatatypeAction(this));
        registerAction(registry, service, new LinkColumnAction(this));
        registerAction(registry, service, new AddCompImplAction(this));
        registerAction(registry, service, new AddAttrImplAction(this));
        registerAction(registry, service, new AddMethImplAction(this, false));
        registerAction(registry, service, new AddMethImplAction(this, true));
        registerAction(registry, service, new ConvertToProtectedMethodAction(this));
        registerAction(registry, service, new AddArguImplAction(this, 1));
        registerAction(registry, service, new AddArguImplAction(this, 2));
        registerAction(registry, service, new AddUsedAttributeAction(this));
        registerAction(registry, service, new ConvertToProtectedAttributeAction(this));
        registerAction(registry, service, new AddAssocImplAction(this));
        registerAction(registry, service, new AssociateAttrImplAction(this));
        registerAction(registry, service, new AddNotRelatedAttrImplAction(this));
        registerAction(registry, service, new AddRelImplAttributeAction(this));
        registerAction(registry, service, new ConvertToProtectedRelationshipAction(this));
        registerAction(registry, service, new AddProtectedMethodAction(this));
    }

    /**
     * The root model object comes first in the list, followed by the children that
     * BIIUtil.addDiagramChildren appends.
     */
    @Override
    protected List<EObject> getDiagramElements(EObject coreModel) {
        List<EObject> result = new ArrayList<EObject>();
        result.add(coreModel);
        BIIUtil.addDiagramChildren(coreModel, result);
        return result;
    }

    /**
     * Any visibility other than public is shown in brackets; for example, a non-public BII
     * displayed as "Order" gives "[Order]". Without a model instance the base name is used.
     */
    @Override
    protected String getName() {
        BusinessInterfaceImplementation bii = (BusinessInterfaceImplementation) getModelInstance();
        if (bii != null) {
            if (!bii.getVisibility().equals(VisibilityDT.PUBLIC_LITERAL)) {
                return "[" + bii.getDisplayName() + "]"; //$NON-NLS-1$ //$NON-NLS-2$
            } else {
                return bii.getDisplayName();
            }
        } else {
            return super.getName();
        }
    }

    @Override
    protected void setInput(IEditorInput input) {
        super.setInput(input);
    }

    /**
     * Detaches the listener from the current object, so the model no longer notifies this editor
     * after it closes.
     */
    @Override
    public void dispose() {
        if (currModelObject != null) {
            currModelObject.eAdapters().remove(modelChangeListener);
        }
        super.dispose();
    }

    @Override
    public final List<PaletteGroup> getHidablePaletteGroups() {
        return hidablePaletteGroups;
    }

    /**
     * Model object whose hooks are shown; it is null when no single diagram element is selected.
     */
    private EModelObject currModelObject;
    /**
     * Properties of the selected edit part. The navigation actions cast them to EditPart to reach
     * the parent and the viewer.
     */
    private IEditPartProperties currEditPartProps;
    /**
     * Set by the previous-available action and cleared by the next-available action and by focus
     * loss. selectObject reads it to choose between the last and the first set hook.
     */
    private boolean selectLastAvailableHook;

    /**
     * Selections from other BIIEditor instances are ignored. A selection in this editor that holds
     * exactly one BaseEditPart or BaseRelationEditPart resolves to its edit part properties and
     * model. Any other selection here, whether empty, multiple or of another type, calls
     * selectObject with nulls and clears the panel. Parts that are not a BIIEditor reach only
     * super.
     */
    @Override
    public void selectionChanged(IWorkbenchPart part, ISelection selection) {
        EModelObject selectedModelObject = null;
        IEditPartProperties selectedEditPart = null;

        super.selectionChanged(part, selection);

        if (part instanceof BIIEditor && part != this) {
            return;
        }

        if (part instanceof BIIEditor && selection instanceof IStructuredSelection) {
            IStructuredSelection structSelection = (IStructuredSelection) selection;
            if (structSelection.size() == 1 && (structSelection.getFirstElement() instanceof BaseEditPart || (structSelection.getFirstElement() instanceof BaseRelationEditPart))) {
                EditPartPropertySource propSource = (EditPartPropertySource) ((EditPart) structSelection.getFirstElement()).getAdapter(IPropertySource.class);
                selectedEditPart = propSource.getEditPartProperties();
                selectedModelObject = (EModelObject) selectedEditPart.getModel();
            }

            selectObject(selectedModelObject, selectedEditPart);
        }
    }

    /**
     * Resets the combo, makes the viewer read-only and detaches the listener from the previous
     * object. When an edit part is given, it rebuilds the hook list, picks the hook to show, fills
     * the combo, sets selectedEAttribute, rebuilds the context names and attaches the listener.
     * The listener is attached only when the object has hooks. With no edit part, the panel is
     * emptied and the current object and attribute are set to null.
     */
    private void selectObject(EModelObject selectedModelObject, IEditPartProperties selectedEditPart) {
        this.currEditPartProps = selectedEditPart;

        // The list is cleared before updateHookCombo(null), so the combo is emptied as well.
        this.editableHookEAttributes.clear();
        updateHookCombo(null);
        hookViewer.getSourceViewer().setEditable(false);

        // Detached first, so notifications from the previous object no longer reach the panel.
        if (currModelObject != null) {
            currModelObject.eAdapters().remove(modelChangeListener);
        }

        if (selectedEditPart != null) {
            setEditableHookAttributes(selectedEditPart);
            currModelObject = selectedModelObject;

            flyoutControlComposite.setTitleText("Hooks " + currModelObject.getDisplayName()); //$NON-NLS-1$
            flyoutControlComposite.getFlyoutParent().redraw();

            if (editableHookEAttributes.size() > 0) {
                EAttribute shownHookEAttr = null;

                hookViewer.getSourceViewer().setEditable(true);

                // With hooks [a set, b unset, c set], the flag set shows c, and the flag cleared
                // shows a.
                if (this.selectLastAvailableHook) {
                    for (int i = editableHookEAttributes.size() - 1; i >= 0; i--) {
                        EAttribute attr = editableHookEAttributes.get(i);

                        if (currModelObject.eIsSet(attr)) {
                            shownHookEAttr = attr;
                            break;
                        }
                    }
                } else {
                    for (EAttribute attr : editableHookEAttributes) {
                        if (currModelObject.eIsSet(attr)) {
                            shownHookEAttr = attr;
                            break;
                        }
                    }
                }

                // When no hook is set, nothing is loaded here; the viewer is emptied below, after
                // the listener is attached.
                if (shownHookEAttr != null) {
                    hookViewer.setSource(new Document((String) currModelObject.eGet(shownHookEAttr)), currModelObject.getId());
                }

                updateHookCombo(shownHookEAttr);

                // The combo index follows shownHookEAttr, or is 0 when no hook is set, so in that
                // case the first hook becomes the target for saving.
                selectedEAttribute = editableHookEAttributes.get(typeCombo.getSelectionIndex());
                addContextRelatedComponents(currModelObject);

                currModelObject.eAdapters().add(modelChangeListener);

                if (shownHookEAttr == null) {
                    hookViewer.setSource(new Document(), ""); //$NON-NLS-1$                     
                }
            } else {
                hookViewer.setSource(new Document(), ""); //$NON-NLS-1$                    
            }
        } else {
            selectedEAttribute = null;
            currModelObject = null;
            flyoutControlComposite.setTitleText("Hooks"); //$NON-NLS-1$

            hookViewer.setSource(new Document(), ""); //$NON-NLS-1$
            flyoutControlComposite.getFlyoutParent().redraw();
        }
    }

    /**
     * Refills the combo with the NameUtil.getPropertyName label of each hook attribute. It selects
     * the entry equal to shownHookEAttr, or index 0 when that is null or not found. The disposed
     * check covers calls that arrive after the widget is gone, such as from the asynchronous model
     * listener.
     */
    private void updateHookCombo(EAttribute shownHookEAttr) {
        if (typeCombo.isDisposed()) {
            return;
        }

        typeCombo.removeAll();
        typeCombo.setEditable(false);

        if (editableHookEAttributes.size() > 0) {
            typeCombo.setEditable(true);
        }

        int selectedType = 0;
        for (EAttribute attr : editableHookEAttributes) {
            String propertyName = NameUtil.getPropertyName(attr);

            if (attr.equals(shownHookEAttr)) {
                selectedType = typeCombo.getItemCount();
            }

            typeCombo.add(propertyName);
        }

        typeCombo.select(selectedType);
        // Puts the text selection at 0..0, so the label is not shown highlighted.
        typeCombo.setSelection(new Point(0, 0));
    }

    /**
     * Clears the context names, then adds them according to the object's type. An attribute
     * implementation adds its own name with an empty description, plus each relationship's display
     * name. A method implementation adds the name of each argument's referred attribute
     * implementation. Every object then gets the general hook arguments.
     */
    private void addContextRelatedComponents(EModelObject modelObject) {
        relatedComponents.clearContextRelatedComponent();

        if (modelObject instanceof AttributeImplementation) {
            AttributeImplementation attrImpl = (AttributeImplementation) modelObject;

            // Get all related components for available attributes (attr, i.attr, i.attr.isSet, o.attr, o.attr.isSet, io.attr and io.attr.isSet)
            addContextRelatedComponents(attrImpl.getName(), ""); //$NON-NLS-1$

            for (AttributeImplementationRelationship attrImplRel : attrImpl.getAttributeImplementationRelationship()) {
                String relatedCompDesc;

                try {
                    relatedCompDesc = attrImplRel.getReferredAttributeImplementation().getReferredAttribute().getDescription();

                    // An empty or null description falls back to the referred attribute's
                    // documentation. Method arguments below use the description only.
                    if (relatedCompDesc == null || relatedCompDesc.isEmpty()) {
                        relatedCompDesc = attrImplRel.getReferredAttributeImplementation().getReferredAttribute().getDocumentation();

                        if (relatedCompDesc == null) {
                            relatedCompDesc = ""; //$NON-NLS-1$
                        }
                    }
                } catch (Exception e) {
                    relatedCompDesc = ""; //$NON-NLS-1$
                }

                addContextRelatedComponents(attrImplRel.getDisplayName(), relatedCompDesc);
            }

        } else if (modelObject instanceof MethodImplementation) {
            MethodImplementation methodImpl = (MethodImplementation) modelObject;

            for (MethodArgumentImplementation argImpl : methodImpl.getMethodArgumentImplementation()) {
                AttributeImplementation attrImpl = argImpl.getReferredAttributeImplementation();

                if (attrImpl != null) {
                    String attrDesc = null;

                    try {
                        attrDesc = attrImpl.getReferredAttribute().getDescription();
                    } catch (Exception e) {
                        // Do nothing
                    }

                    if (attrDesc == null) {
                        attrDesc = ""; //$NON-NLS-1$
                    }

                    addContextRelatedComponents(attrImpl.getName(), attrDesc);
                }
            }
        }

        addGeneralHookArguments(modelObject);
    }

    /**
     * Adds seven names for one base name: the plain name, the i., o. and io. forms, and the .isSet
     * form of each prefixed name. All of them share the same description.
     */
    private void addContextRelatedComponents(String name, String desc) {
        relatedComponents.addContextRelatedComponent(name, desc);
        relatedComponents.addContextRelatedComponent(INPUT_PREFIX + name, desc);
        relatedComponents.addContextRelatedComponent(OUTPUT_PREFIX + name, desc);
        relatedComponents.addContextRelatedComponent(INPUT_OUTPUT_PREFIX + name, desc);

        relatedComponents.addContextRelatedComponent(INPUT_PREFIX + name + IS_SET_SUFFIX, desc);
        relatedComponents.addContextRelatedComponent(OUTPUT_PREFIX + name + IS_SET_SUFFIX, desc);
        relatedComponents.addContextRelatedComponent(INPUT_OUTPUT_PREFIX + name + IS_SET_SUFFIX, desc);
    }

    /**
     * The GEN names are added for every object. Methods add the seven METHOD names, and attribute
     * implementations add none because ATTR_HOOK_ARGUMENTS is empty.
     */
    private void addGeneralHookArguments(EModelObject modelObject) {
        for (String arg : GEN_HOOK_ARGUMENTS) {
            relatedComponents.addContextRelatedComponent(arg, ""); //$NON-NLS-1$
        }

        if (modelObject instanceof MethodImplementation) {
            for (String arg : METHOD_HOOK_ARGUMENTS) {
                relatedComponents.addContextRelatedComponent(arg, ""); //$NON-NLS-1$
            }
        } else if (modelObject instanceof AttributeImplementation) {
            for (String arg : ATTR_HOOK_ARGUMENTS) {
                relatedComponents.addContextRelatedComponent(arg, ""); //$NON-NLS-1$
            }
        }
    }

    /**
     * Builds a new list of the edit part's editable attributes whose names end in
     * "HookExpression", keeping the edit part's order. A null edit part gives an empty list.
     */
    private void setEditableHookAttributes(IEditPartProperties selectedEditPart) {
        editableHookEAttributes = new ArrayList<EAttribute>();

        if (selectedEditPart != null) {
            for (Iterator<EAttribute> iter = selectedEditPart.getEditableEAttributes().iterator(); iter.hasNext();) {
                EAttribute attribute = iter.next();
                if (attribute.getName().endsWith("HookExpression")) { //$NON-NLS-1$
                    editableHookEAttributes.add(attribute);
                }
            }
        }
    }

    /**
     * Uses the same name filter as setEditableHookAttributes and returns true as soon as one such
     * attribute is set on the part's model. The navigation actions use it to skip siblings that
     * have no hook code.
     */
    private boolean hasHookAttributeSet(BaseEditPart editPart) {
        EObject modelObject = (EObject) editPart.getModel();

        for (Iterator<EAttribute> iter = editPart.getEditableEAttributes().iterator(); iter.hasNext();) {
            EAttribute attribute = iter.next();
            if (attribute.getName().endsWith("HookExpression")) { //$NON-NLS-1$
                if (modelObject.eIsSet(attribute)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns null before createPartControl has run.
     */
    public RelatedComponents getRelatedComponents() {
        return relatedComponents;
    }
}
