/*
 * Builds the Position tab of the form field editor: checkboxes and one enum-constant combo that
 * edit the form field selected in the controller's tree. addTabContent must run first, because it
 * creates every widget and attaches listeners. Each listener writes the new state into the
 * FormField, either as a "true"/"false" string or through FormTDEUtil's misc option setter, and
 * then calls updateFormFieldDetailsAndTreeItem. updateTabContent copies the selected field's
 * values back into the widgets, and handleEnabling enables each widget from other flags of the
 * same field. Both of those walk the chain of parent fields through getParentField to find whether
 * any ancestor is a view field.
 */
package com.branerix.ln.studio.apps.ui.multipage.controller;

import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.FormTDEUtil;
import com.branerix.ln.studio.common.core.model.tde.concrete.Column;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Domain;
import com.branerix.ln.studio.common.core.model.tde.concrete.Enumeration;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormField;
import com.branerix.ln.studio.common.core.model.tde.concrete.PhysicalFormLayout;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;

public class FormFieldPositionTab extends AbstractFormFieldTab
{
    /**
     * These references stay null until addTabContent creates the widgets, which is why
     * updateTabContent and handleEnabling test each one before use.
     */
    private Button detailsSession;
    private Button overviewSession;
    private Button allowedInGrid;
    private Button viewField;
    private Button occurrenceIndependent;
    private Button dependentOnOtherField;
    private Button childFieldsBehind;
    private ComboViewer behindEnumConstantViewer;
    private Button initialHiddenDetails;
    private Button initialHiddenOverview;

    public FormFieldPositionTab(ControllerEditorFormDefinition formDef, CTabFolder tabFolder)
    {
        super(formDef, tabFolder, "Position"); //$NON-NLS-1$
    }

    @Override
    public void addTabContent()
    {
        // The order of these calls is the order in which the widgets are added to pageComposite,
        // so together with the horizontal span passed to each GridData it fixes where every widget
        // sits in the grid.
        createDetailsSession();
        createOverviewSession();
        createAllowedInGrid();
        createViewField();
        createOccurrenceIndependent();
        createDependentOnOtherField();
        createChildFieldsBehind();
        createBehindEnumConstant();
        createInitialHiddenDetails();
        createInitialHiddenOverview();
    }

    private void createDetailsSession()
    {
        detailsSession = formDefinition.createCheckBox(pageComposite, "Details Session"); //$NON-NLS-1$
        detailsSession.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false, 3, 1));
        detailsSession.addSelectionListener(new SelectionListener()
        {
            public void widgetSelected(SelectionEvent e)
            {
                // Without modify permission the model is left unchanged; otherwise the checkbox
                // state is stored as String.valueOf(boolean), giving "true" or "false", which
                // updateTabContent reads back with Boolean.valueOf.
                if (formDefinition.isAllowedToModifyTDE())
                {
                    FormField formField = (FormField) formDefinition.getSelectedTreeItem();
                    Button button = (Button) e.getSource();
                    formField.detailsSession = String.valueOf(button.getSelection());
                    // Passes the edited field to the controller so the details and the tree item
                    // reflect the change.
                    formDefinition.updateFormFieldDetailsAndTreeItem(formField);
                }
            }

            public void widgetDefaultSelected(SelectionEvent e)
            {
            }
        });
    }

    private void createOverviewSession()
    {
        overviewSession = formDefinition.createCheckBox(pageComposite, "Overview Session"); //$NON-NLS-1$
        overviewSession.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false, 2, 1));
        overviewSession.addSelectionListener(new SelectionListener()
        {
            public void widgetSelected(SelectionEvent e)
            {
                if (formDefinition.isAllowedToModifyTDE())
                {
                    FormField formField = (FormField) formDefinition.getSelectedTreeItem();
                    Button button = (Button) e.getSource();
                    // Besides being shown, this string drives handleEnabling, which enables
                    // Allowed in Grid and Hidden (Overview) only while it reads as true.
                    formField.overviewSession = String.valueOf(button.getSelection());
                    formDefinition.updateFormFieldDetailsAndTreeItem(formField);
                }
            }

            public void widgetDefaultSelected(SelectionEvent e)
            {
            }
        });
    }

    private void createAllowedInGrid()
    {
        allowedInGrid = formDefinition.createCheckBox(pageComposite, "Allowed in Grid"); //$NON-NLS-1$
        allowedInGrid.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false));
        allowedInGrid.addSelectionListener(new SelectionListener()
        {
            public void widgetSelected(SelectionEvent e)
            {
                if (formDefinition.isAllowedToModifyTDE())
                {
                    FormField formField = (FormField) formDefinition.getSelectedTreeItem();
                    Button button = (Button) e.getSource();
                    // This flag is kept through the misc option helper under the value 1 rather
                    // than in a string field; updateTabContent reads it back with the same value,
                    // so both places must change together.
                    FormTDEUtil.setMiscOptionBytesAsBoolean(formField, 1, button.getSelection());
                    formDefinition.updateFormFieldDetailsAndTreeItem(formField);
                }
            }

            public void widgetDefaultSelected(SelectionEvent e)
            {
            }
        });
    }

    private void createViewField()
    {
        viewField = formDefinition.createCheckBox(pageComposite, "View Field"); //$NON-NLS-1$
        viewField.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false, 2, 1));
        viewField.addSelectionListener(new SelectionListener()
        {
            public void widgetSelected(SelectionEvent e)
            {
                if (formDefinition.isAllowedToModifyTDE())
                {
                    FormField formField = (FormField) formDefinition.getSelectedTreeItem();
                    Button button = (Button) e.getSource();
                    // handleEnabling enables Occurrence Independent only while this reads as true,
                    // and fields that depend on this one through their parent chain show View
                    // Field checked and disabled.
                    formField.viewField = String.valueOf(button.getSelection());
                    formDefinition.updateFormFieldDetailsAndTreeItem(formField);
                }
            }

            public void widgetDefaultSelected(SelectionEvent e)
            {
            }
        });
    }

    private void createOccurrenceIndependent()
    {
        occurrenceIndependent = formDefinition.createCheckBox(pageComposite, "Occurrence Independent"); //$NON-NLS-1$
        occurrenceIndependent.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false));
        occurrenceIndependent.addSelectionListener(new SelectionListener()
        {
            public void widgetSelected(SelectionEvent e)
            {
                if (formDefinition.isAllowedToModifyTDE())
                {
                    FormField formField = (FormField) formDefinition.getSelectedTreeItem();
                    Button button = (Button) e.getSource();
                    // Misc option value 2, the same value updateTabContent passes to the getter
                    // for this checkbox.
                    FormTDEUtil.setMiscOptionBytesAsBoolean(formField, 2, button.getSelection());
                    formDefinition.updateFormFieldDetailsAndTreeItem(formField);
                }
            }

            public void widgetDefaultSelected(SelectionEvent e)
            {
            }
        });
    }

    private void createDependentOnOtherField()
    {
        dependentOnOtherField = formDefinition.createCheckBox(pageComposite, "Dependent on Other Field"); //$NON-NLS-1$
        dependentOnOtherField.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false, 3, 1));
        dependentOnOtherField.addSelectionListener(new SelectionListener()
        {
            public void widgetSelected(SelectionEvent e)
            {
                if (formDefinition.isAllowedToModifyTDE())
                {
                    FormField formField = (FormField) formDefinition.getSelectedTreeItem();
                    Button button = (Button) e.getSource();
                    // The label says "other field" but the value lands in dependentOnParentField,
                    // the flag the parent-chain walks test to decide whether to keep climbing.
                    formField.dependentOnParentField = String.valueOf(button.getSelection());
                    formDefinition.updateFormFieldDetailsAndTreeItem(formField);
                }
            }

            public void widgetDefaultSelected(SelectionEvent e)
            {
            }
        });
    }

    private void createChildFieldsBehind()
    {
        childFieldsBehind = formDefinition.createCheckBox(pageComposite, "Child Fields Behind"); //$NON-NLS-1$
        childFieldsBehind.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false, 3, 1));
        childFieldsBehind.addSelectionListener(new SelectionListener()
        {
            public void widgetSelected(SelectionEvent e)
            {
                if (formDefinition.isAllowedToModifyTDE())
                {
                    FormField formField = (FormField) formDefinition.getSelectedTreeItem();
                    Button button = (Button) e.getSource();
                    formField.childFieldsBehind = String.valueOf(button.getSelection());
                    formDefinition.updateFormFieldDetailsAndTreeItem(formField);
                }
            }

            public void widgetDefaultSelected(SelectionEvent e)
            {
            }
        });
    }

    private void createBehindEnumConstant()
    {
        // The Dummy combo type and 0 are only passed to the controller's factory; the items shown
        // come from the viewer input that updateTabContent sets.
        CCombo behindEnumConstant = formDefinition.createComboBox(pageComposite, "Behind Enum Constant:", FourglstudioEnums.ComboBoxType.Dummy, 0); //$NON-NLS-1$
        behindEnumConstantViewer = new ComboViewer(behindEnumConstant);
        behindEnumConstantViewer.setContentProvider(new ArrayContentProvider());
        // Each item reads "parent.name - description"; for a constant named "red" under a parent
        // named "colour" with description "Red", the label is "colour.red - Red".
        behindEnumConstantViewer.setLabelProvider(new LabelProvider()
        {
            @Override
            public String getText(Object object)
            {
                Enumeration enumeration = ((Enumeration) object);
                return String.format("%s.%s - %s", enumeration.getParent().name, enumeration.getName(), enumeration.getDescription()); //$NON-NLS-1$
            }
        });

        behindEnumConstant.addSelectionListener(new SelectionListener()
        {
            public void widgetSelected(SelectionEvent e)
            {
                if (formDefinition.isAllowedToModifyTDE())
                {
                    // The selection is taken from the viewer, so the first element is the
                    // Enumeration object itself rather than its label text.
                    StructuredSelection selection = (StructuredSelection) behindEnumConstantViewer.getSelection();
                    Enumeration enumItem = (Enumeration) selection.getFirstElement();
                    FormField formField = (FormField) formDefinition.getSelectedTreeItem();
                    // Only the position is stored; updateTabContent finds the matching constant
                    // again by comparing positions with equals.
                    formField.behindEnumConstant = enumItem.getPosition();
                    formDefinition.updateFormFieldDetailsAndTreeItem(formField);
                }
            }

            public void widgetDefaultSelected(SelectionEvent e)
            {
            }
        });
        behindEnumConstant.setEditable(false); // remove input handling
        behindEnumConstant.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false, 2, 1));
        behindEnumConstant.setData("FormWidgetFactory.drawBorder", "textBorder"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    private void createInitialHiddenDetails()
    {
        initialHiddenDetails = formDefinition.createCheckBox(pageComposite, "Hidden (Details)"); //$NON-NLS-1$
        initialHiddenDetails.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false, 3, 1));
        initialHiddenDetails.addSelectionListener(new SelectionListener()
        {
            public void widgetSelected(SelectionEvent e)
            {
                if (formDefinition.isAllowedToModifyTDE())
                {
                    FormField formField = (FormField) formDefinition.getSelectedTreeItem();
                    Button button = (Button) e.getSource();
                    // Misc option value 8 belongs to Hidden (Details) and 4 to Hidden (Overview);
                    // the getters in updateTabContent use the same pairing, so swapping one side
                    // would show each flag on the other checkbox.
                    FormTDEUtil.setMiscOptionBytesAsBoolean(formField, 8, button.getSelection());
                    formDefinition.updateFormFieldDetailsAndTreeItem(formField);
                }
            }

            public void widgetDefaultSelected(SelectionEvent e)
            {
            }
        });
    }

    private void createInitialHiddenOverview()
    {
        initialHiddenOverview = formDefinition.createCheckBox(pageComposite, "Hidden (Overview)"); //$NON-NLS-1$
        initialHiddenOverview.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false, 3, 1));
        initialHiddenOverview.addSelectionListener(new SelectionListener()
        {
            public void widgetSelected(SelectionEvent e)
            {
                if (formDefinition.isAllowedToModifyTDE())
                {
                    FormField formField = (FormField) formDefinition.getSelectedTreeItem();
                    Button button = (Button) e.getSource();
                    FormTDEUtil.setMiscOptionBytesAsBoolean(formField, 4, button.getSelection());
                    formDefinition.updateFormFieldDetailsAndTreeItem(formField);
                }
            }

            public void widgetDefaultSelected(SelectionEvent e)
            {
            }
        });
    }

    @Override
    public void updateTabContent()
    {
        // The field is taken from getSelection here, while the listeners write to
        // getSelectedTreeItem.
        FormField formField = (FormField) formDefinition.getSelection();
        if (detailsSession != null)
        {
            // Boolean.valueOf(String) is true only for "true" in any letter case, so a null or any
            // other text leaves the checkbox unchecked.
            detailsSession.setSelection(Boolean.valueOf(formField.detailsSession));
        }
        if (overviewSession != null)
        {
            overviewSession.setSelection(Boolean.valueOf(formField.overviewSession));
        }
        if (allowedInGrid != null)
        {
            allowedInGrid.setSelection(FormTDEUtil.getMiscOptionBytesAsBoolean(formField, 1));
        }
        if (viewField != null)
        {
            // Climbs the parent chain while the current field is dependent and its parent sequence
            // mode parses to a positive integer, stopping at a missing parent or the first view
            // field. For example, if this field depends on "3", field "3" is not a view field but
            // depends on "1", and field "1" is a view field, the loop ends with
            // anyParentIsViewField true.
            String parentSequenceMode = formField.parentField;
            boolean dependentOnParentField = Boolean.valueOf(formField.dependentOnParentField);

            boolean anyParentIsViewField = false;            
            while(dependentOnParentField
                  && Integer.valueOf(parentSequenceMode).intValue() > 0 ) 
            {
                FormField parentField = getParentField(parentSequenceMode);
                if ( null == parentField )
                    break;

                if ( Boolean.valueOf(parentField.viewField) )
                {
                    anyParentIsViewField = true;
                    break;
                }

                parentSequenceMode = parentField.parentField;
                dependentOnParentField = Boolean.valueOf(parentField.dependentOnParentField);
            }

            // A view field inherited from an ancestor is shown checked even when this field's own
            // viewField is "false"; the model value itself is not touched here.
            if (anyParentIsViewField)
                viewField.setSelection(true);
            else
                viewField.setSelection(Boolean.valueOf(formField.viewField));
        }
        if (occurrenceIndependent != null)
        {
            occurrenceIndependent.setSelection(FormTDEUtil.getMiscOptionBytesAsBoolean(formField, 2));
        }
        if (dependentOnOtherField != null)
        {
            dependentOnOtherField.setSelection(Boolean.valueOf(formField.dependentOnParentField));
        }
        if (childFieldsBehind != null)
        {
            childFieldsBehind.setSelection(Boolean.valueOf(formField.childFieldsBehind));
        }
        if (behindEnumConstantViewer != null)
        {
            FormField parentField = null;
            String domainName = "";                 //$NON-NLS-1$

            // Without a parent field there are no constants to offer, so the combo input is
            // cleared.
            if (formField.parentField.isEmpty())   // no parent field
            {
                behindEnumConstantViewer.setInput(null);
            }
            else
            {
                parentField = getParentField(formField.parentField);

                // Constants are offered only when the parent exists and its windowsControl equals
                // the OptionSet item index; any other parent clears the combo.
                if (parentField != null && FourglstudioEnums.WindowsControl.OptionSet.getItemIndex().equals(parentField.windowsControl))
                {     
                    // With no table field name the field's own domain is used; otherwise the
                    // domain is the datatype name of the matching table column.
                    String tableFieldName = getTableFieldNameFromField(formField.fieldName);
                    if (tableFieldName.isEmpty())
                    {
                        domainName = formField.domain;
                    }
                    else
                    {
                        Column column = getTableColumn(formField.fieldName, tableFieldName);
                        domainName = column.datatype.name;
                    }

                    if (domainName.isEmpty())
                    {
                        behindEnumConstantViewer.setInput(null);
                    }
                    else
                    {
                        // A domain that is not found, or that has no Enumeration list, clears the
                        // combo as well.
                        DR_Domain drDomain = getDomainFromCache(domainName);
                        if (drDomain != null && drDomain.Enumeration != null)
                        {
                            behindEnumConstantViewer.setInput(drDomain.Enumeration);
                            // After the input is set, the combo text becomes "parent.name" without
                            // the description for the constant whose position equals the stored
                            // behindEnumConstant; if none matches, no text is set here.
                            for (Enumeration e : drDomain.Enumeration)
                            {
                                if (e.getPosition().equals(formField.behindEnumConstant))
                                {
                                    behindEnumConstantViewer.getCCombo().setText(String.format("%s.%s", e.getParent().name, e.getName())); //$NON-NLS-1$
                                    break;
                                }
                            }
                        }
                        else
                        {
                            behindEnumConstantViewer.setInput(null);
                        }
                    }
                }
                else
                {
                    behindEnumConstantViewer.setInput(null);
                }
            }
        }
        if (initialHiddenDetails != null)
        {
            initialHiddenDetails.setSelection(FormTDEUtil.getMiscOptionBytesAsBoolean(formField, 8));
        }
        if (initialHiddenOverview != null)
        {
            initialHiddenOverview.setSelection(FormTDEUtil.getMiscOptionBytesAsBoolean(formField, 4));
        }
    }

    @Override
    public void handleEnabling()
    {
        FormField formField = (FormField) formDefinition.getSelection();
        if (detailsSession != null)
        {
            detailsSession.setEnabled(true);
        }
        if (overviewSession != null)
        {
            overviewSession.setEnabled(true);
        }
        if (allowedInGrid != null)
        {
            // Allowed in Grid is editable only when the field has an overview session and the
            // session is a maintain or display session.
            allowedInGrid.setEnabled(Boolean.valueOf(formField.overviewSession) && isMaintainOrDisplaySession());
        }
        if (viewField != null)
        {
            // The same ancestor walk as in updateTabContent, except that it stops on an empty
            // parent sequence mode instead of requiring a positive number. A view-field ancestor
            // disables the checkbox, so the inherited state that updateTabContent shows as checked
            // cannot be edited here.
            if ( isMaintainOrDisplaySession() )
            {
                String parentSequenceMode = formField.parentField;
                boolean dependentOnParentField = Boolean.valueOf(formField.dependentOnParentField);
    
                boolean anyParentIsViewField = false;
                while (dependentOnParentField
                       && !parentSequenceMode.isEmpty() )
                {
                    FormField parentField = getParentField(parentSequenceMode);
                    if ( null == parentField )
                        break;
                              
                    if ( Boolean.valueOf(parentField.viewField) )
                    {
                        anyParentIsViewField = true;
                        break;
                    }
    
                    parentSequenceMode = parentField.parentField;
                    dependentOnParentField = Boolean.valueOf(parentField.dependentOnParentField);
                }
                viewField.setEnabled(!anyParentIsViewField);
            }
            else
            {
                // Outside maintain or display sessions View Field is always disabled.
                viewField.setEnabled(false);
            }
        }
        if (occurrenceIndependent != null)
        {
            // Occurrence Independent needs both a maintain or display session and the field's own
            // viewField reading as true.
            occurrenceIndependent.setEnabled( isMaintainOrDisplaySession() &&
                                            Boolean.valueOf(formField.viewField) );
        }
        if (dependentOnOtherField != null)
        {
            // Dependency on another field only makes sense once a parent field is set, so an empty
            // parentField disables it.
            dependentOnOtherField.setEnabled(!formField.parentField.isEmpty());
        }
        if (childFieldsBehind != null)
        {
            childFieldsBehind.setEnabled(true);
        }
        if (initialHiddenDetails != null)
        {
            // Each hidden flag is editable only while its matching session flag, details or
            // overview, reads as true.
            initialHiddenDetails.setEnabled(Boolean.valueOf(formField.detailsSession));
        }
        if (initialHiddenOverview != null)
        {
            initialHiddenOverview.setEnabled(Boolean.valueOf(formField.overviewSession));
        }
    }

    /**
     * Finds the form field of the physical layout whose sequence mode matches the given one.
     *
     * @param sequenceMode sequence mode of the wanted field
     * @return the matching form field, or null if there is none
     */
    private FormField getParentField(String sequenceMode)
    {
        PhysicalFormLayout form = formDefinition.getTdeController().Form.PhysicalFormLayout;
        FormField parent = null;
        // An empty sequence mode returns null without scanning; otherwise the layout is searched
        // in order, so if sequence modes repeat, the earliest field wins.
        if (!sequenceMode.isEmpty())
        {
            for (FormField ff : form.FormField)
            {
                if (sequenceMode.equals(ff.sequenceMode))
                {
                    parent = ff;
                    break;
                }
            }
        }
        return parent;
    }

    @Override
    public Control getControl(int problemIndex)
    {
        // Returns null for every problem index, so no problem is mapped to a control on this tab.
        return null;
    }

}
