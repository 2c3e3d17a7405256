/*
 * Supplies the Eclipse Properties view with descriptors, values and cell editors for the EMF
 * object behind an edit part. getPropertyDescriptors builds descriptors from the object's
 * attributes and references, sorted into editable and read-only by lists the edit part returns,
 * and adds extra descriptors from the edit part. Each editable descriptor picks a cell editor by
 * feature type: enum combo, checkbox, validated text, multi-line dialog or reference chooser.
 * Property IDs are feature IDs plus an offset shared by all instances for the same edit part
 * class, and the value methods subtract it again to find the feature. References are read and
 * written through an intermediate reference object whose value feature holds display text and
 * whose id-ref feature holds the target.
 */
package com.branerix.ln.studio.intg.ui.core.editparts;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.ModelManager;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.plugin.EMFManager;
import com.branerix.ln.studio.intg.core.util.EModelUtil;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bii.dialogs.AttributeImplementationHookDialog;
import com.branerix.ln.studio.intg.ui.bii.editor.BIIEditor;
import com.branerix.ln.studio.intg.ui.core.dialogs.MultiLineInputDialog;
import com.branerix.ln.studio.intg.ui.core.editor.BaseGEFEditorWithFlyoutPalette;
import com.branerix.ln.studio.intg.ui.core.util.NameUtil;
import com.branerix.ln.studio.intg.ui.explorer.ISelectionFilter;
import com.branerix.ln.studio.intg.ui.explorer.ModelTypeSelectionDialog;
import com.branerix.ln.studio.intg.ui.explorer.ModelTypeSelectionList;
import com.branerix.ln.studio.intg.ui.helper.AsciiStringValidator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.Enumerator;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.emf.ecore.ENamedElement;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.ComboBoxCellEditor;
import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.jface.viewers.ICellEditorValidator;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.model.IWorkbenchAdapter;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import org.eclipse.ui.views.properties.PropertyDescriptor;

/**
 * This class is used to provide property support for an EMF object in a GEF
 * environment, including references.
 * 
 * This class can be extended to provide custom property support.
 * 
 */
public class EditPartPropertySource implements IPropertySource {

    /**
     * Prefix for every help context ID built by getContextId; the part after it comes from the
     * element's own help ID or from the model object and feature name.
     */
    private static final String ISTUDIO_HELP_PACKAGE = "com.branerix.ln.studio.intg.help."; //$NON-NLS-1$
    
    /**
     * Cell editor for references: a text field plus a button that selects the
     * referenced object.
     */
    static private final class EReferenceCellEditor extends DialogCellEditor implements ISelectionFilter {

        /**
         * The reference for which this cell editor will create a selection
         * dialog.
         */
        private EReference reference;

        /**
         * Resource for the source model, given to filter during selection.
         */
        private IResource resource;

        /**
         * The type of this reference.
         */
        private EClass refType;

        /**
         * Edit part whose model is the object being edited; through showObject it also decides
         * which candidates appear in selection lists.
         */
        IEditPartProperties editPart;

        /**
         * Assigned in createContents, which runs inside the superclass constructor; these fields
         * have no initializers, so those assignments are not overwritten when this class's
         * constructor body starts.
         */
        Text text;
        /**
         * Last label string written to the text field by updateContents.
         */
        String value;
        private Button editorButton;
        /**
         * Set by selectObject when nothing was chosen while the open button is enabled; the next
         * focus loss then refocuses the control instead of ending the edit, and clears the flag.
         */
        boolean ignoreNextFocusLost;

        /**
         * super(parent) already creates the control, so text and editorButton exist when
         * handleEditorButton runs at the end. The reference type is cached for the instance-class
         * lookups used in matching and in the dialogs.
         */
        private EReferenceCellEditor(Composite parent, EReference reference, IResource resource, IEditPartProperties editPart) {
            super(parent);
            this.reference = reference;
            this.resource = resource;
            refType = reference.getEReferenceType();
            this.editPart = editPart;
            handleEditorButton();
        }

        /**
         * Selection filter callback; passes the reference's plain feature ID, not the offset
         * property ID, so the edit part sees the same number as reference.getFeatureID().
         */
        @Override
        public boolean showObject(EModelObject object) {
            return editPart.showObject(reference.getFeatureID(), object);
        }

        /**
         * Builds the editing area: a text field for typing the target's name and an open button,
         * placed by DialogCellLayout so the button sits at the right edge. When the text field
         * loses focus, editing normally ends through focusLost.
         */
        protected Control createContents(Composite cell) {
            Composite container = new Composite(cell, getStyle());
            container.setFont(cell.getFont());
            container.setBackground(cell.getBackground());
            container.setLayout(new DialogCellLayout());
            text = new Text(container, SWT.LEFT);
            text.setFont(cell.getFont());
            text.setBackground(cell.getBackground());
            text.addFocusListener(new FocusListener() {
                public void focusLost(FocusEvent event) {
                    // Keep the editor open once after a selection that did not set a value.
                    if (ignoreNextFocusLost) {
                        ignoreNextFocusLost = false;
                        EReferenceCellEditor.this.getControl().setFocus();
                    } else {
                        EReferenceCellEditor.this.focusLost();
                    }
                }

                public void focusGained(FocusEvent event) {
                }
            });

            editorButton = new Button(container, SWT.DOWN);
            editorButton.setText(IStudioUIPlugin.getString("EditPartPropertySource.ReferenceCellEditor.open")); //$NON-NLS-1$
            // The open button resolves the typed text to a target through selectObject, rather
            // than going straight to the full selection dialog.
            editorButton.addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(SelectionEvent ev) {
                    selectObject();
                }
            });

            return container;
        }

        /**
         * Return list of matches.
         * 
         * @param modelObject
         *            the object to edit
         * @param searchForStartWith
         *            boolean - true if looking for any "starts with" matches,
         *            false to only consider perfect matches
         * @return List - list of EModelObjects
         */
        final List<EModelObject> getMatchesFromList(EObject modelObject, boolean searchForStartWith) {
            // Candidates are objects of the reference's instance class in the resource, filtered
            // through showObject, and matched against the current text: by prefix when
            // searchForStartWith is true, otherwise exactly.
            Class<?> instanceClass = refType.getInstanceClass();
            ModelTypeSelectionList selectionList = ModelTypeSelectionList.getList(resource, instanceClass, this, modelObject);
            return selectionList.getAllMatches(text.getText(), searchForStartWith);
        }

        /**
         * Select an object and assign it to reference. Will open dialog if
         * ambiguous.
         */
        final void selectObject() {
            Class<?> instanceClass = refType.getInstanceClass();
            Object currentValue = null;
            EObject modelObject = (EObject) editPart.getModel();
            Object obj = modelObject.eGet(reference);
            // The current target's id-ref value becomes the preselected entry in a dialog; it
            // stays null when the reference is unset or its type has no id-ref feature.
            EStructuralFeature idrefFeature = EModelUtil.getIdRefFeature(refType);
            if ((obj != null) && (idrefFeature != null)) {
                currentValue = ((EObject) obj).eGet(idrefFeature);
            }

            Object newValue = null;

            // Prefix matching decides the path. Zero matches asks whether to browse all
            // candidates, one match is taken without a prompt, and several ask whether to choose
            // among only those matches. Example: two prefix matches take the default branch and,
            // if confirmed, show a dialog of just those two.
            List<EModelObject> matches = getMatchesFromList(modelObject, true);
            switch (matches.size()) {
                case 0:
                    if (MessageDialog.openConfirm(text.getShell(), NameUtil.getPropertyName(reference), IStudioUIPlugin.getString("EditPartPropertySource.noMatchFound", //$NON-NLS-1$
                        new Object[] { text.getText(), NameUtil.getPropertyName(reference) }))) {
                        newValue = ModelTypeSelectionDialog.select(text.getShell(), resource, instanceClass, currentValue, this, modelObject, reference);
                    }
                    break;
                case 1:
                    newValue = matches.get(0);
                    break;
                default:
                    if (MessageDialog.openConfirm(text.getShell(), NameUtil.getPropertyName(reference), IStudioUIPlugin.getString("EditPartPropertySource.multipleMatchesFound", //$NON-NLS-1$
                        new Object[] { text.getText(), NameUtil.getPropertyName(reference) }))) {
                        // This dialog lists only the prefix matches, wrapped in a
                        // ModelTypeSelectionList with no resource.
                        newValue = ModelTypeSelectionDialog.select(text.getShell(), currentValue, new ModelTypeSelectionList(null, matches), ""); //$NON-NLS-1$
                    }
                    break;
            }

            // A null result means the user declined or cancelled a dialog; the stored value is
            // then left unchanged.
            if (newValue != null) {
                doSetValue(newValue);
            } else {
                if (editorButton.getEnabled()) {
                    ignoreNextFocusLost = true;
                }
            }

        }

        /**
         * Opens the selection dialog for this reference and returns the
         * selected value.
         * 
         * @param cellEditorWindow
         * @return
         */
        protected Object openDialogBox(Control cellEditorWindow) {
            // DialogCellEditor hook: shows the full selection dialog over every candidate of the
            // reference type in the resource, preselecting the current target's id-ref value.
            // DialogCellEditor applies a non-null result as the new value and ignores null.
            Shell shell = cellEditorWindow.getShell();
            Class<?> instanceClass = refType.getInstanceClass();
            Object currentValue = null;
            EObject modelObject = (EObject) editPart.getModel();
            Object obj = modelObject.eGet(reference);
            EStructuralFeature idrefFeature = EModelUtil.getIdRefFeature(refType);
            if ((obj != null) && (idrefFeature != null)) {
                currentValue = ((EObject) obj).eGet(idrefFeature);
            }
            return ModelTypeSelectionDialog.select(shell, resource, instanceClass, currentValue, this, modelObject, reference);
        }

        /**
         * Updates the text field which tells the name of the selected object.
         * 
         * @param value
         */
        @Override
        protected void updateContents(Object value) {
            Object objValue = value;

            // A null value leaves the previous text and button state in place.
            if (objValue == null) {
                return;
            }
            
            // Adaptable values are shown by their workbench label when an IWorkbenchAdapter is
            // available; otherwise toString of the value is used.
            if (objValue instanceof IAdaptable) {
                IWorkbenchAdapter adapter = ((IAdaptable) objValue).getAdapter(IWorkbenchAdapter.class);
                if (adapter != null) {
                    objValue = adapter.getLabel(objValue);
                }
            }

            this.value = objValue.toString();
            text.setText(this.value);

            // Rechecked after every update, because the button's state depends on the text now
            // shown.
            handleEditorButton();
        }

        /**
         * Determines whether the open button should be enabled or disabled.
         * The button is enabled only if there's exactly one match and that
         * match has no container. Otherwise it is disabled. The button is
         * visible only when enabled.
         * 
         */
        final void handleEditorButton() {
            // Uses exact matching here, unlike the prefix matching in selectObject. So the button
            // is enabled only when the text matches exactly one candidate exactly and that
            // candidate has no container; empty text always disables it.
            String cellText = text.getText();
            if ((cellText == null) || ("".equals(cellText))) { //$NON-NLS-1$
                // No text has been entered or list has been cleared.
                // Disable open button.
                editorButton.setEnabled(false);
            } else {
                EObject modelObject = (EObject) editPart.getModel();
                List<?> matches = getMatchesFromList(modelObject, false);
                if (matches.size() == 1) {
                    // There's only one match. Only enable if not already used
                    // in another context.
                    EModelObject currentValue = (EModelObject) matches.get(0);
                    if (currentValue.eContainer() == null) {
                        editorButton.setEnabled(true);
                    } else {
                        editorButton.setEnabled(false);
                    }
                } else {
                    // There isn't only one match. Disable.
                    editorButton.setEnabled(false);
                }
            }
            // Visibility follows the enabled state; DialogCellLayout still reserves the button's
            // width.
            editorButton.setVisible(editorButton.getEnabled());
        }

        private class DialogCellLayout extends Layout {
            public void layout(Composite editor, boolean force) {
                // Gives the button its preferred width at the right and the text the rest of the
                // client area. Example: client width 200 and button width 30 place the text over 0
                // to 170 and the button over 170 to 200, both at full height.
                Rectangle bounds = editor.getClientArea();
                Point size = editorButton.computeSize(SWT.DEFAULT, SWT.DEFAULT, force);
                if (text != null)
                    text.setBounds(0, 0, bounds.width - size.x, bounds.height);
                editorButton.setBounds(bounds.width - size.x, 0, size.x, bounds.height);
            }

            public Point computeSize(Composite editor, int wHint, int hHint, boolean force) {
                // With both hints given, the hints are returned unchanged; otherwise the width is
                // the button's alone and the height is the larger of the text and button heights.
                if (wHint != SWT.DEFAULT && hHint != SWT.DEFAULT)
                    return new Point(wHint, hHint);
                Point contentsSize = text.computeSize(SWT.DEFAULT, SWT.DEFAULT, force);
                Point buttonSize = editorButton.computeSize(SWT.DEFAULT, SWT.DEFAULT, force);
                return new Point(buttonSize.x, Math.max(contentsSize.y, buttonSize.y));
            }
        }
    }

    /**
     * This special descriptor applies an offset to ensure that each
     * property has a distinct ID.
     * 
     * Also, this descriptor customizes the editor to the attribute type (e.g.
     * whether it is multi-line or not, and what the datatype is).
     */
    public static class EDataTypePropertyDescriptor extends PropertyDescriptor {
        /**
         * Its name decides multi-line handling and hook-expression routing in
         * createPropertyEditor.
         */
        private EAttribute attribute;

        /**
         * The data type of <code>attribute</code>.
         */
        private EDataType datatype;

        /**
         * Whether this property should use a multi-line text field (e.g. for documentation).
         */
        private boolean isMultiLineText;
        
        /**
         * The examined object's edit part / controller
         */
        private IEditPartProperties editPart;

        /**
         * Offset 0, so the property ID equals the feature ID; no edit part is stored.
         */
        public EDataTypePropertyDescriptor(EAttribute attribute) {
            this(attribute, 0);
        }

        /**
         * Create an EAttribute Property Descriptor with an offset applied to
         * the ID.
         * 
         * @param attr
         * @param offset
         */
        public EDataTypePropertyDescriptor(EAttribute attr, int offset) {
            // Example: feature ID 4 with offset 200 gives property ID 204.
            this(Integer.valueOf(attr.getFeatureID() + offset), attr);
        }

        /**
         * Creates an EAttribute Property Descriptor with a provided ID.
         * 
         * @param key
         * @param attribute
         */
        public EDataTypePropertyDescriptor(Object key, EAttribute attribute) {
            // The display name comes from NameUtil. Names "documentation" or
            // "additionalInstructions" in any letter case, or names ending in "HookExpression" in
            // that exact case, mark the property as multi-line and give it the flattening label
            // provider.
            super(key, NameUtil.getPropertyName(attribute));
            this.attribute = attribute;
            datatype = attribute.getEAttributeType();
            isMultiLineText = attribute.getName().equalsIgnoreCase("documentation") || attribute.getName().equalsIgnoreCase("additionalInstructions") || attribute.getName().endsWith("HookExpression"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            if (isMultiLineText) {
                setLabelProvider(new MultiLineLabelProvider());
            }
        }
        
        /**
         * Creates an EAttribute Property Descriptor with an offset applied to
         * the ID, for the given edit part.
         * 
         * @param attr
         * @param offset
         * @param editPart
         */
        public EDataTypePropertyDescriptor(EAttribute attr, int offset, IEditPartProperties editPart) {
            // The only constructor that stores an edit part; MultiLineCellEditor's dialog reads
            // the model object from it.
            this(Integer.valueOf(attr.getFeatureID() + offset), attr);
            this.editPart = editPart;
        }

        @Override
        public CellEditor createPropertyEditor(Composite parent) {
            // Three outcomes: hook expressions get no cell editor, other multi-line attributes get
            // a dialog-based editor, and every other attribute gets a text editor validated
            // against its data type.
            if (isMultiLineText) {
                boolean isExpression = attribute.getName().endsWith("HookExpression"); //$NON-NLS-1$
                if (isExpression) {
                    // notify editor we are editing an attribute hook
                    IEditorPart editor = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
                    if (editor instanceof BIIEditor) {
                        ((BIIEditor) editor).updateHookEditorViewer(getDisplayName());
                    }
                    return null; // hook expressions get no cell editor here
                } else {
                    // isExpression is always false on this branch, so this editor always opens its
                    // text dialog.
                    return new MultiLineCellEditor(parent, this, isExpression, editPart);
                }
            } else {
                return new EDataTypeCellEditor(parent, datatype);
            }
        }

        /**
         * Label provider for multi-lined attributes in a property view. Replaces line breaks with spaces and shortens long texts.
         */
        private class MultiLineLabelProvider extends LabelProvider {
            @Override
            public String getText(Object element) {
                // Example: a 600-character text with line breaks becomes a single line made of the
                // first 500 characters followed by "...", 503 characters in all. A null text
                // passes through unchanged.
                String s = super.getText(element);
                if (s != null) {
                    s = s.replace('\r', ' ').replace('\n', ' ');
                    if (s.length() > 500) {
                        s = s.substring(0, 500) + "..."; //$NON-NLS-1$
                    }
                }
                return s;
            }
        }

        /**
         * @return the attribute being modified by this descriptor
         */
        protected EAttribute getAttribute() {
            return attribute;
        }
    }

    /**
     * Descriptor for editable enum attributes. It keeps its offset so that createPropertyEditor
     * can recover the feature ID from the property ID and ask the edit part which literals to
     * offer.
     */
    private static final class EEnumPropertyDescriptor extends PropertyDescriptor {

        private EEnum eenum;

        private IEditPartProperties editPart;

        /**
         * Stays 0 unless the offset constructor sets it; it must equal the offset used to build
         * the ID.
         */
        private int offset = 0;

        private EEnumPropertyDescriptor(EAttribute attribute, IEditPartProperties editPart) {
            this(attribute, editPart, 0);
        }

        private EEnumPropertyDescriptor(EAttribute attribute, IEditPartProperties editPart, int offset) {
            this(Integer.valueOf(attribute.getFeatureID() + offset), attribute, editPart);
            this.offset = offset;
        }

        private EEnumPropertyDescriptor(Object key, EAttribute attribute, IEditPartProperties editPart) {
            super(key, NameUtil.getPropertyName(attribute));
            eenum = (EEnum) attribute.getEAttributeType();
            this.editPart = editPart;
        }

        public CellEditor createPropertyEditor(Composite parent) {
            // Example: ID 305 with offset 300 asks the edit part for the literals of feature 5.
            // Their names, in the order returned, become the combo entries, so the edit part can
            // restrict or reorder the choices.
            List<EEnumLiteral> literals = editPart.getEnumLiterals(((Integer) getId()).intValue() - offset, eenum);

            String[] values = new String[literals.size()];
            for (int i = 0; i < literals.size(); i++) {
                EEnumLiteral literal = literals.get(i);
                values[i] = literal.getName();
            }

            return new EEnumCellEditor(parent, values, eenum);
        }
    }

    /**
     * Descriptor for editable attributes of primitive boolean type, edited through
     * BooleanCellEditor; the attribute only supplies the ID and the display name.
     */
    private static final class BooleanPropertyDescriptor extends PropertyDescriptor {

        private BooleanPropertyDescriptor(EAttribute attribute) {
            this(attribute, 0);
        }

        private BooleanPropertyDescriptor(EAttribute attribute, int offset) {
            this(Integer.valueOf(attribute.getFeatureID() + offset), attribute);
        }

        private BooleanPropertyDescriptor(Object key, EAttribute attribute) {
            super(key, NameUtil.getPropertyName(attribute));
        }

        public CellEditor createPropertyEditor(Composite parent) {
            return new BooleanCellEditor(parent);
        }
    }

    /**
     * Descriptor for editable references. It holds the resource that scopes the candidate lookup
     * and passes it, with the edit part, to a new EReferenceCellEditor each time an editor is
     * created.
     */
    private static final class EReferencePropertyDescriptor extends PropertyDescriptor {

        private EReference reference;

        private IResource resource;

        private IEditPartProperties editPart;

        private EReferencePropertyDescriptor(EReference reference, IResource resource, IEditPartProperties editPart) {
            this(reference, resource, editPart, 0);
        }

        private EReferencePropertyDescriptor(EReference reference, IResource resource, IEditPartProperties editPart, int offset) {
            this(Integer.valueOf(reference.getFeatureID() + offset), reference, resource, editPart);
        }

        private EReferencePropertyDescriptor(Object key, EReference reference, IResource resource, IEditPartProperties editPart) {
            super(key, NameUtil.getPropertyName(reference));
            this.reference = reference;
            this.resource = resource;
            this.editPart = editPart;
        }

        public CellEditor createPropertyEditor(Composite parent) {
            return new EReferenceCellEditor(parent, reference, resource, editPart);
        }
    }

    /**
     * Custom cell editor to validate EDatatypes.
     */
    private static final class EDataTypeCellEditor extends TextCellEditor {

        private EDataType datatype;

        /**
         * A null text is valid. Non-serializable types whose instance class is set but is not one
         * a String belongs to are rejected with a type message. Otherwise the text must also
         * survive the package factory's createFromString, and any exception there becomes a
         * message naming the type and the text.
         */
        private EDataTypeCellEditor(Composite parent, final EDataType datatype) {
            super(parent);
            this.datatype = datatype;
            setValidator(new ICellEditorValidator() {
                public String isValid(Object theValue) {
                    String value = (String) theValue;
                    try {
                        if (value != null) {
                            boolean correct = false;

                            if (datatype.isSerializable()) {
                                correct = true;
                            } else if (datatype.getInstanceTypeName() == null) {
                                correct = true;
                            } else {
                                Class<?> instanceClass = datatype.getInstanceClass();
                                if (instanceClass != null) {
                                    correct = instanceClass.isInstance(value) || instanceClass == String.class;
                                } else {
                                    correct = (datatype.getInstanceTypeName() != null);
                                }
                            }

                            if (correct) {
                                datatype.getEPackage().getEFactoryInstance().createFromString(datatype, value);
                            } else {
                                return IStudioUIPlugin.getString("EditPartPropertySource.ERROR_InvalidType", //$NON-NLS-1$
                                    new Object[] { datatype.getInstanceTypeName() });
                            }
                        }
                        return null;
                    } catch (Exception exception) {
                        return IStudioUIPlugin.getString("EditPartPropertySource.ERROR_InvalidType", //$NON-NLS-1$
                            new Object[] { datatype.getInstanceTypeName() + ':' + value });
                    }
                }
            });
        }

        @Override
        protected Object doGetValue() {
            // Values leave the editor converted by the package factory into the data type's object
            // form, and enter it converted back to text by the same factory, so the properties
            // view deals in typed values.
            String stringValue = (String) super.doGetValue();
            return datatype.getEPackage().getEFactoryInstance().createFromString(datatype, stringValue);
        }

        @Override
        protected void doSetValue(Object value) {
            String stringValue = datatype.getEPackage().getEFactoryInstance().convertToString(datatype, value);
            super.doSetValue(stringValue);
            // Reports the new text to listeners and records whether it passes the validator.
            valueChanged(true, isCorrect(stringValue));
        }
    }

    /**
     * Combo editor for enum attributes; it maps between the selected index in values and the
     * enum's literal instances by literal name.
     */
    private static final class EEnumCellEditor extends ComboBoxCellEditor {

        private String[] values;

        private EEnum eenum;

        private EEnumCellEditor(Composite parent, String[] values, EEnum eenum) {
            super(parent, values);
            this.values = values;
            this.eenum = eenum;
        }

        @Override
        protected Object doGetValue() {
            Integer integerValue = (Integer) super.doGetValue();
            int iValue = integerValue.intValue();
            // ComboBoxCellEditor reports a selection index, and an index outside the entries, such
            // as -1, gives null. Example: entries {"A","B"} and index 1 return the instance of
            // literal "B".
            if (iValue >= 0 && iValue < values.length) {
                String stringValue = values[iValue];
                return eenum.getEEnumLiteral(stringValue).getInstance();
            }
            return null;
        }

        @Override
        protected void doSetValue(Object value) {
            // The value must be an Enumerator. Its name is looked up among the entries, and a name
            // that is not offered leaves the selection as it was.
            Enumerator enumerator = (Enumerator) value;
            String stringValue = enumerator.getName();
            for (int i = 0; i < values.length; i++) {
                if (values[i].equals(stringValue)) {
                    Integer integerValue = new Integer(i);
                    super.doSetValue(integerValue);
                    valueChanged(true, isCorrect(integerValue));
                    break;
                }
            }
        }
    }

    /**
     * Checkbox editor paired with a label that shows "true" or "false"; clicking the label also
     * toggles the checkbox.
     */
    private static final class BooleanCellEditor extends CheckboxCellEditor {

        Button checkButton;

        private Label label;

        private SelectionListener selectionListener = new SelectionAdapter() {
            public void widgetSelected(final SelectionEvent e) {
                updateLabelText();
            }
        };

        private MouseListener mouseListener = new MouseAdapter() {
            // Toggles the checkbox directly, because a label click produces no checkbox selection
            // event, then refreshes the label.
            public void mouseDown(MouseEvent e) {
                if (checkButton != null && !checkButton.isDisposed()) {
                    checkButton.setSelection(!checkButton.getSelection());
                }
                updateLabelText();
            }
        };

        /**
         * super(parent) calls createControl, which assigns checkButton and label. The two listener
         * fields are initialized only after that returns, which is why they are attached in
         * activate rather than in createControl.
         */
        private BooleanCellEditor(Composite parent) {
            super(parent);
        }

        /**
         * Reads the checkbox state directly rather than a value stored by the superclass.
         */
        protected Object doGetValue() {
            return new Boolean(checkButton.getSelection());
        }

        protected void doSetValue(Object value) {
            // The value must be a Boolean. The label is refreshed here because setSelection fires
            // no selection event.
            checkButton.setSelection(((Boolean) value).booleanValue());
            updateLabelText();
        }

        protected Control createControl(Composite parent) {
            Font font = parent.getFont();
            Color bg = parent.getBackground();

            Composite editor = new Composite(parent, getStyle());
            editor.setBackground(bg);
            // Two columns, checkbox then label, with no vertical margin so the pair fits the row.
            GridLayout layout = new GridLayout(2, false);
            layout.marginHeight = 0;
            editor.setLayout(layout);

            checkButton = new Button(editor, SWT.CHECK);
            checkButton.setFont(font);
            checkButton.setBackground(bg);

            label = new Label(editor, SWT.LEFT);
            label.setBackground(bg);
            label.setFont(font);

            return editor;
        }

        /**
         * Replaces CheckboxCellEditor.activate, which toggles the value and applies it at once;
         * here activation only attaches the listeners, so the user toggles explicitly. The null
         * and dispose checks cover calls made before the controls exist or after they are gone.
         */
        public void activate() {
            if (selectionListener != null && checkButton != null && !checkButton.isDisposed()) {
                checkButton.addSelectionListener(selectionListener);
            }
            if (mouseListener != null && label != null && !label.isDisposed()) {
                label.addMouseListener(mouseListener);
            }
        }

        @Override
        public void deactivate() {
            // Removes the listeners that activate added, so a later activate does not attach them
            // a second time.
            if (selectionListener != null && checkButton != null && !checkButton.isDisposed()) {
                checkButton.removeSelectionListener(selectionListener);
            }
            if (mouseListener != null && label != null && !label.isDisposed()) {
                label.removeMouseListener(mouseListener);
            }
            super.deactivate();
        }

        final void updateLabelText() {
            if (label != null && !label.isDisposed()) {
                // pack resizes the label to fit its new text.
                label.setText(Boolean.toString(checkButton.getSelection()));
                label.pack();
            }
        }
    }

    /**
     * Provides a multi-line input dialog for multi-line attributes.
     * In the cell itself, line breaks are shown as spaces.
     */
    private static final class MultiLineCellEditor extends DialogCellEditor {

        private EDataTypePropertyDescriptor descriptor;

        /**
         * When true, openDialogBox opens nothing and returns null.
         */
        private boolean isHookExpression;

        private IEditPartProperties editPart;

        private MultiLineCellEditor(Composite parent, EDataTypePropertyDescriptor descriptor, boolean isHookExpression, IEditPartProperties editPart) {
            super(parent);
            this.descriptor = descriptor;
            this.isHookExpression = isHookExpression;
            this.editPart = editPart;
        }

        @Override
        protected void updateContents(Object value) {
            // Only the cell's display is flattened; the stored value keeps its line breaks,
            // because doGetValue returns the value the superclass holds.
            if (value != null) {
                String s = (String) value;
                value = s.replace('\r', ' ').replace('\n', ' ');
            }
            super.updateContents(value);
        }

        protected Object openDialogBox(Control cellEditorWindow) {
            Shell shell = cellEditorWindow.getShell();
            if (!isHookExpression) {
                MultiLineInputDialog dialog;
                // Attribute implementations get the hook dialog, which also receives the model
                // object; every other model gets the plain multi-line dialog. Both start from the
                // current value, validate with AsciiStringValidator and use a proportional font.
                if (editPart.getModel() instanceof AttributeImplementation) {
                    dialog = new AttributeImplementationHookDialog(shell, descriptor.getDisplayName(), descriptor.getDisplayName() + ':', (String) doGetValue(), new AsciiStringValidator(),
                        (AttributeImplementation) editPart.getModel());
                }
                else {
                    dialog = new MultiLineInputDialog(shell, descriptor.getDisplayName(), descriptor.getDisplayName() + ':', (String) doGetValue(), new AsciiStringValidator());
                }
                dialog.setFixedFont(false);
                // Cancel returns null, which DialogCellEditor treats as no change.
                if (dialog.open() == Window.OK) {
                    return dialog.getValue();
                }
            }
            return null;
        }
    }

    /**
     * Category labels are loaded once, when the class is initialized.
     */
    private static final String CATEGORY_RO_ATTRIBUTES = IStudioUIPlugin.getString("EditPartPropertySource.CategoryReadOnlyAttributes"); //$NON-NLS-1$

    private static final String CATEGORY_RW_ATTRIBUTES = IStudioUIPlugin.getString("EditPartPropertySource.CategoryEditableAttributes"); //$NON-NLS-1$

    private static final String CATEGORY_RO_REFERENCES = IStudioUIPlugin.getString("EditPartPropertySource.CategoryReadOnlyReferences"); //$NON-NLS-1$

    private static final String CATEGORY_RW_REFERENCES = IStudioUIPlugin.getString("EditPartPropertySource.CategoryEditableReferences"); //$NON-NLS-1$

    private static final String CATEGORY_ADVANCED = IStudioUIPlugin.getString("EditPartPropertySource.CategoryAdvanced"); //$NON-NLS-1$

    /**
     * The editPart providing property details for the property source.
     */
    private IEditPartProperties editPartProps;

    /**
     * Offset added to feature IDs to form property IDs. This value is
     * assigned in the constructor based on the type of the edit part used.
     */
    private int offset = 0;

    /**
     * Next offset to hand out; it grows by OFFSET_STEPSIZE for each new edit part class.
     */
    private static int savedOffset = 0;

    /**
     * Maps types of edit parts to offset values.
     */
    private static HashMap<Class<? extends IEditPartProperties>, Integer> offsetMap = new HashMap<Class<? extends IEditPartProperties>, Integer>();

    /**
     * Width of each class's ID range: inRange treats IDs from offset up to offset + 99 as
     * belonging to this source.
     */
    private static final int OFFSET_STEPSIZE = 100;

    /**
     * Gets (or creates) the offset for a particular edit part type.
     * 
     * @param c
     * @return
     */
    private static synchronized int getOffset(Class<? extends IEditPartProperties> c) {
        // Synchronized because the map and the counter are shared by every instance. Example: the
        // first class asked for gets 0 and the second gets 100, and asking again for the first
        // still returns 0. Entries are never removed, so a class keeps its offset.
        Integer i = offsetMap.get(c);
        if (i == null) {
            i = new Integer(savedOffset);
            savedOffset += OFFSET_STEPSIZE;
            offsetMap.put(c, i);
        }
        return i.intValue();
    }

    /**
     * Creates a property source from the given edit part properties.
     * 
     * @param editPartProps
     */
    public EditPartPropertySource(IEditPartProperties editPartProps) {
        this.editPartProps = editPartProps;
        // Instances for the same edit part class share one offset, so their property IDs line up.
        offset = getOffset(editPartProps.getClass());
    }

    /**
     * Returns the edited EObject as the editable value.
     */
    public Object getEditableValue() {
        return getEObject();
    }

    /**
     * Returns a list of property descriptors.
     * 
     * @return
     */
    public IPropertyDescriptor[] getPropertyDescriptors() {

        // Keyed by property ID. Attributes go in first, then references, then the edit part's
        // extras, so a later descriptor with the same ID replaces an earlier one. The returned
        // array follows HashMap order, not insertion order.
        Map<Object, IPropertyDescriptor> descriptors = new HashMap<Object, IPropertyDescriptor>();

        getAttributeDescriptors(descriptors);
        getReferenceDescriptors(descriptors);
        getAdditionalDescriptors(descriptors);

        return descriptors.values().toArray(new IPropertyDescriptor[descriptors.size()]);

    }

    /**
     * Gets the list of additional descriptors from the edit part, and adds them to the descriptor map.
     * 
     * @param descriptors
     */
    private void getAdditionalDescriptors(Map<Object, IPropertyDescriptor> descriptors) {
        // Extras with an empty category are moved to the advanced category, and a null category is
        // left as it is. The cast requires every extra with an empty category to be a
        // PropertyDescriptor.
        List<IPropertyDescriptor> additionalPropertyDescriptors = editPartProps.getAdditionalPropertyDescriptors();
        Iterator<IPropertyDescriptor> iter = additionalPropertyDescriptors.iterator();
        while (iter.hasNext()) {
            IPropertyDescriptor desc = iter.next();
            if ("".equals(desc.getCategory())) { //$NON-NLS-1$
                ((PropertyDescriptor) desc).setCategory(CATEGORY_ADVANCED);
            }
            descriptors.put(desc.getId(), desc);
        }
    }

    /**
     * Gets property descriptors for EReferences.
     * 
     * @param descriptors
     * @return
     */
    private void getReferenceDescriptors(Map<Object, IPropertyDescriptor> descriptors) {
        // Editable references win over read-only ones when a reference is in both lists;
        // references in neither list get no descriptor.
        List<EReference> readOnlyReferences = editPartProps.getReadOnlyEReferences();
        List<EReference> editableReferences = Collections.emptyList();
        PropertyDescriptor desc;
        EList<EReference> allReferences = getEObject().eClass().getEAllReferences();
        // In a read-only file the editable references are appended to the read-only list and the
        // editable list stays empty, so every listed reference is shown without an editor. A list
        // that is not an ArrayList is copied first, since lists such as Collections.emptyList
        // reject additions.
        if (isEditorReadOnly()) {
            if (!(readOnlyReferences instanceof ArrayList<?>)) {
                readOnlyReferences = new ArrayList<EReference>(readOnlyReferences);
            }
            readOnlyReferences.addAll(editPartProps.getEditableEReferences());
        } else {
            editableReferences = editPartProps.getEditableEReferences();
        }
        for (Iterator<EReference> iter = allReferences.iterator(); iter.hasNext();) {
            EReference reference = iter.next();
            desc = null;
            if (editableReferences.contains(reference)) {

                // Read/Write reference
                desc = new EReferencePropertyDescriptor(reference, ((EModelObject) getEObject()).getResource(), editPartProps, offset);
                desc.setCategory(CATEGORY_RW_REFERENCES);

            } else if (readOnlyReferences.contains(reference)) {

                // Read only reference, display only
                desc = new PropertyDescriptor(Integer.valueOf(reference.getFeatureID() + offset), NameUtil.getPropertyName(reference));
                desc.setCategory(CATEGORY_RO_REFERENCES);

            }
            if (desc != null) {
                // Always-incompatible descriptors appear only when a single element is selected.
                desc.setAlwaysIncompatible(true);
                desc.setHelpContextIds(getContextId(reference));
                descriptors.put(desc.getId(), desc);
            }
        }
    }

    /**
     * Gets property descriptors for EAttributes.
     * 
     * @param descriptors
     * @return
     */
    private void getAttributeDescriptors(Map<Object, IPropertyDescriptor> descriptors) {
        // Uses the same classification as references, including merging the editable list into the
        // read-only one for read-only files.
        List<EAttribute> readOnlyProperties = editPartProps.getReadOnlyEAttributes();
        List<EAttribute> editableProperties = Collections.emptyList();

        PropertyDescriptor desc;
        List<EAttribute> allAttributes = getEObject().eClass().getEAllAttributes();

        if (isEditorReadOnly()) {
            if (!(readOnlyProperties instanceof ArrayList<?>)) {
                readOnlyProperties = new ArrayList<EAttribute>(readOnlyProperties);
            }
            readOnlyProperties.addAll(editPartProps.getEditableEAttributes());
        } else {
            editableProperties = editPartProps.getEditableEAttributes();
        }

        for (Iterator<EAttribute> iter = allAttributes.iterator(); iter.hasNext();) {
            EAttribute attr = iter.next();
            EDataType type = attr.getEAttributeType();

            desc = null;

            if (!attr.isID()) { // No property for ID attributes.
                // Editor choice by type: enums get a combo of literals, primitive boolean gets a
                // checkbox, and any other type, including the Boolean wrapper, gets the text or
                // multi-line editor.
                if (editableProperties.contains(attr)) {

                    // Read/Write attribute
                    if (type instanceof EEnum) {
                        desc = new EEnumPropertyDescriptor(attr, editPartProps, offset);
                    } else if (type.getInstanceClass() == boolean.class) {
                        desc = new BooleanPropertyDescriptor(attr, offset);
                    } else {
                        desc = new EDataTypePropertyDescriptor(attr, offset, editPartProps);
                    }
                    desc.setCategory(CATEGORY_RW_ATTRIBUTES);

                } else if (readOnlyProperties.contains(attr)) {

                    // Read only attribute
                    desc = new PropertyDescriptor(Integer.valueOf(attr.getFeatureID() + offset), NameUtil.getPropertyName(attr));
                    desc.setCategory(CATEGORY_RO_ATTRIBUTES);

                }
                if (desc != null) {
                    desc.setAlwaysIncompatible(true);
                    desc.setHelpContextIds(getContextId(attr));
                    descriptors.put(desc.getId(), desc);
                }
            }
        }
    }

    /**
     * @return the property value for the value
     */
    public Object getPropertyValue(Object id) {
        // Example: offset 100 and ID 103 address feature 3 of the object's class.
        int featureID = (((Integer) id).intValue()) - offset;
        EStructuralFeature feature = getEObject().eClass().getEStructuralFeature(featureID);
        Object result = null;
        if (feature instanceof EAttribute) {
            result = getEObject().eGet(feature);
        } else if (feature instanceof EReference) {
            // A reference is shown by the text in the referenced object's value feature rather
            // than by the object itself; a type without a value feature shows as empty.
            Object obj = getEObject().eGet(feature);
            if (obj != null && obj instanceof EObject) {
                EObject ref = (EObject) obj;
                EClass refType = ((EReference) feature).getEReferenceType();
                EStructuralFeature valueFeature = EModelUtil.getValueFeature(refType);
                if (valueFeature != null) {
                    result = ref.eGet(valueFeature);
                }
            }
        }
        // Unset or unresolved values become an empty string for display.
        if (result == null) {
            result = ""; //$NON-NLS-1$
        }
        return result;
    }

    /**
     * @return the property feature ID
     */
    public int getPropertyFeatureID(Object id) {
        // Inverse of the ID scheme used when the descriptors are built.
        return (((Integer) id).intValue()) - offset;
    }

    /**
     * @return whether the property is set
     */
    @Override
    public boolean isPropertySet(Object id) {
        int featureID = (((Integer) id).intValue()) - offset;
        EStructuralFeature feature = getEObject().eClass().getEStructuralFeature(featureID);
        // Delegates to EMF eIsSet, which the properties view uses to decide whether the property
        // can be reset.
        return getEObject().eIsSet(feature);
    }

    /**
     * Unsets the property value, unless it is required and has no default.
     */
    public void resetPropertyValue(Object id) {
        int featureID = (((Integer) id).intValue()) - offset;
        EStructuralFeature feature = getEObject().eClass().getEStructuralFeature(featureID);
        if (getEObject().eIsSet(feature)) {
            // A required feature with no default stays set, so reset never strips it of a value.
            // Optional features, and required ones that have a default, are unset, which returns
            // them to their default.
            if (!feature.isRequired() || feature.getDefaultValue() != null) {
                getEObject().eUnset(feature);
            }
        }
    }

    /**
     * Assigns the value to the property.
     */
    @Override
    public void setPropertyValue(Object id, Object value) {
        int featureID = (((Integer) id).intValue()) - offset;
        EStructuralFeature feature = getEObject().eClass().getEStructuralFeature(featureID);
        // Translates the ID to its feature and passes it to the feature-based overload, which
        // callers may also use directly.
        setPropertyValue(feature, value);
    }

    /**
     * Sets a property for the given EStructuralFeature and value.
     * 
     * @param feature
     * @param value
     */
    public void setPropertyValue(EStructuralFeature feature, Object value) {
        if (feature instanceof EAttribute) {
            // Attribute values are stored as given; the cell editors have already converted them
            // to the attribute's type.
            getEObject().eSet(feature, value);
        } else if (feature instanceof EReference) {
            if (value == null) {
                // Unsets only when set, so clearing an already empty reference changes nothing.
                if (getEObject().eIsSet(feature)) {
                    getEObject().eUnset(feature);
                }
            } else if (value instanceof EObject) {
                EObject refObject = (EObject) value;
                // A chosen object, such as one returned by EReferenceCellEditor, is wrapped by
                // EMFManager into a reference object for this feature.
                EObject ref = EMFManager.createRefDTForReference((EReference) feature, (EModelObject) refObject);
                getEObject().eSet(feature, ref);
            } else if (value instanceof String) {
                // Typed text updates the existing reference object in place, or a new one of the
                // reference type, by storing the text in its value feature.
                EObject ref = (EObject) getEObject().eGet(feature);
                if (ref == null) {
                    ref = EMFManager.createRefDTObject(((EReference) feature).getEReferenceType());
                }
                EStructuralFeature valueFeature = EModelUtil.getValueFeature(ref.eClass());
                ref.eSet(valueFeature, value);
                getEObject().eSet(feature, ref);
                
                // If the referenced object can be resolved, replace the reference
                // with one that points to it and carries its display name.
                ModelManager modelManager = ModelManager.getModelManager();
                // The lookup is given only the edited object and the feature, after the text has
                // been stored. If there is no model for the resource or no resolved target, the
                // reference keeps only the text.
                EModelObject obj = modelManager.getEModelObject(((EModelObject)getEObject()).getResource(), false);
                if (obj != null) {
                    EModelObject selectedObject = obj.getReferencedObject(getEObject(), feature);
                    if (selectedObject != null) {
                        EClass refType = ((EReference) feature).getEReferenceType();
                        EStructuralFeature refFeature = EModelUtil.getIdRefFeature(refType);
                        ref = EMFManager.createRefDTObject(refType);
                        ref.eSet(refFeature, selectedObject);
                        ref.eSet(valueFeature, selectedObject.getDisplayName());
                        getEObject().eSet(feature, ref);
                    }
                }
            } else {
                // Any other kind of value is not applied; an error with code 5, the feature ID and
                // the object's URI is written to the plug-in log.
                IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui", 5, IStudioUIPlugin.getString( //$NON-NLS-1$
                    "EditPartPropertySource.CannotUndoChange", //$NON-NLS-1$
                    new Object[] { Integer.valueOf(feature.getFeatureID()), EcoreUtil.getURI(getEObject()) }), null);
                IStudioUIPlugin.getDefault().getLog().log(error);
            }
        }
    }

    /**
     * Returns the underlying EObject that is edited by this property source.
     * From the EObject, the actual properties can be gotten at, modified, and
     * reset.
     * 
     * @return
     */
    public EObject getEObject() {
        // The edit part's model must be an EObject; it is read on every call, so a model the edit
        // part replaces is picked up.
        return (EObject) editPartProps.getModel();
    }

    private String getContextId(ENamedElement namedElement) {
        String helpId = ""; //$NON-NLS-1$
        // An element with its own help ID uses that ID with dots replaced; no feature name is
        // appended in that case.
        if (namedElement instanceof IHelpId) {
            helpId = ((IHelpId) namedElement).getHelpId().replace('.', '_');
        } else {
            // Help id: <HelpId>_<ModelTypeExtension>_<FeatureName>, dots replaced by underscores
            EModelObject modelObject = (EModelObject) editPartProps.getModel();
            // Help ID "a.b", extension "x" and feature "name" give
            // "com.branerix.ln.studio.intg.help.a_b_x_name". The feature name is appended after the
            // dot replacement.
            helpId = HelpIdHelper.getHelpId(modelObject) + '_' + HelpIdHelper.getModelTypeExtension(modelObject);
            helpId = helpId.replace('.', '_');
            helpId += '_';
            helpId += namedElement.getName();
        }

        return ISTUDIO_HELP_PACKAGE + helpId;
    }

    private boolean isEditorReadOnly() {
        // Requires the edit part to also implement IEditorPropertyProvider; the answer is whether
        // the editor's file is read-only.
        BaseGEFEditorWithFlyoutPalette editor = ((IEditorPropertyProvider) editPartProps).getStudioGEFEditor();
        return editor.isReadOnlyFile();
    }

    public int getOffset() {
        return offset;
    }

    /**
     * Example: with offset 200, IDs 200 through 299 are in range and 300 is not.
     */
    public boolean inRange(int propertyID) {
        if (propertyID >= offset && propertyID < (offset + OFFSET_STEPSIZE)) {
            return true;
        }
        return false;
    }

    public IEditPartProperties getEditPartProperties() {
        return editPartProps;
    }
}
