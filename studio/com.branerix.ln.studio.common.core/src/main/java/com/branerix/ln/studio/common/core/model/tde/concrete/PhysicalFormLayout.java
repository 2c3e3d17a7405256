package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.cache.RelatedComponents;
import com.branerix.ln.studio.common.core.model.tde.FormElementMove;
import com.branerix.ln.studio.common.core.model.tde.TDEParentNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Model that implements the Physical Form Layout.
 */
public class PhysicalFormLayout extends TDEParentNode implements Cloneable {
    /**
     * Returned by findGroupId when the node is neither a group nor a field, so the layout itself
     * maps to group "1". This is the same ID that getChildren and getSortedFormFields treat as the
     * top of the hierarchy.
     */
    private static final String PHYSICAL_FORM_LAYOUT_LEVEL = "1";
    public List<FormGroup> FormGroup = null;
    public List<FormField> FormField = null;
    public String applicationSpecific = null;

    public String getApplicationSpecific() {
        return applicationSpecific;
    }

    public void setApplicationSpecific(String applicationSpecific) {
        this.applicationSpecific = applicationSpecific;
    }

    public List<FormField> getFormField() {
        return FormField;
    }

    /**
     * Get active Form Fields for the specified Parent Group ID
     * 
     * @param groupID
     * @return
     */
    public List<FormField> getFormFieldsForGroup(final String groupID) {
        List<FormField> fieldsForGroup = new ArrayList<FormField>(0);
        // first add the first level of form fields without subgroups.
        if (FormField != null) {
            for (final FormField ff : FormField) {
                // A parent field of "0" marks a field that is not a follow-up of another field.
                // Follow-up fields are reached through getChildFieldsForField instead.
                if (ff.getGroupID().equals(groupID) && ff.getParentField().equals("0")) {
                    fieldsForGroup.add(ff);
                }
            }
        }

        // After adding first level fields also add one level of virtual groups to ensure the sequence
        if (FormGroup != null) {
            for (final FormGroup virtualGroup : FormGroup) {
                // A virtual group's own first-level fields are listed as if they were direct
                // fields of groupID. This goes one level deep only, so fields of a virtual group
                // nested in another virtual group are not included.
                if (virtualGroup.parentGroup.equalsIgnoreCase(groupID)
                        && virtualGroup.getVirtualGroup().equalsIgnoreCase("true")) {
                    // virtualGroup active
                    if (FormField != null) {
                        for (final FormField ff : FormField) {
                            if (ff.getGroupID().equals(virtualGroup.groupID) && ff.getParentField().equals("0")) {
                                fieldsForGroup.add(ff);
                            }
                        }
                    }
                }
            }
        } else {
            return fieldsForGroup;
        }
        return fieldsForGroup;
    }

    /**
     * Search Group Id for the specified tde object
     * 
     * @param tde
     *            used to search the groupId from
     * @param asChild
     *            should be true when group id of child should be given
     * @return
     */
    public String findGroupId(final TDEParentNode tde, final boolean asChild) {

        if (asChild) {
            if (tde instanceof FormGroup) {
                return ((FormGroup) tde).getGroupID();
            }
            if (tde instanceof FormField) {
                return ((FormField) tde).getGroupID();
            }
        }
        // default of handled only Group and Field selection
        if (tde instanceof FormGroup) {
            return ((FormGroup) tde).getParentGroup();
        }
        if (tde instanceof FormField) {
            return ((FormField) tde).getGroupID();
        }
        return PHYSICAL_FORM_LAYOUT_LEVEL;
    }

    /**
     * Create a new Group ID for the Form Group
     * 
     * @return
     */
    public String getNewGroupID() {
        int groupID = 0;
        if (FormGroup != null) {
            for (final FormGroup fg : FormGroup) {
                // Group IDs must be numeric strings; any other value throws NumberFormatException.
                // For IDs "1" and "3" the result is "4", and for no groups it is "1".
                if (Integer.valueOf(groupID) < Integer.valueOf(fg.groupID)) {
                    groupID = Integer.valueOf(fg.groupID);
                }
            }

        }
        return String.valueOf(groupID + 1);
    }

    /**
     * Create a new Sequence Mode for the Form Field
     * 
     * @return
     */
    public String getNewSequenceMode() {
        int sequenceMode = 0;
        if (FormField != null) {
            for (final FormField ff : FormField) {
                if (Integer.valueOf(sequenceMode) < Integer.valueOf(ff.sequenceMode)) {
                    sequenceMode = Integer.valueOf(ff.sequenceMode);
                }
            }

        }
        // Sequence modes step by 10. A highest value of 30 gives "40", and an empty list gives
        // "10".
        return String.valueOf(sequenceMode + 10);
    }

    /**
     * Create a new Sequence Number for the Form Field
     * 
     * @return
     */
    public String getNewSequenceNumber() {
        int sequenceNumber = 0;
        if (FormField != null) {
            for (final FormField ff : FormField) {
                if (Integer.valueOf(sequenceNumber) < Integer.valueOf(ff.sequenceNumber)) {
                    sequenceNumber = Integer.valueOf(ff.sequenceNumber);
                }
            }

        }
        // A highest sequence number of 7 gives "8", and an empty list gives "1".
        return String.valueOf(sequenceNumber + 1);
    }

    /**
     * Provide Form field child for the specified sequence mode
     * 
     * @param sequenceMode
     * @return
     */
    private List<FormField> getChildFieldsForField(final String sequenceMode) {
        List<FormField> fieldsForParent = new ArrayList<FormField>(0);
        // "0" is the parent value of top-level fields, so it is excluded here. Otherwise it would
        // return every top-level field as a child.
        if (!sequenceMode.equals("0")) {
            for (FormField ff : FormField) {
                if (ff.getParentField().equals(sequenceMode)) {
                    fieldsForParent.add(ff);
                }
            }
        } else {
            return fieldsForParent;
        }
        return fieldsForParent;
    }

    /**
     * @param formField
     *            the formField to set
     */
    public void setFormField(List<FormField> formField) {
        this.FormField = formField;
    }

    /**
     * @return the formGroup
     */
    public List<FormGroup> getFormGroup() {
        return FormGroup;
    }

    /**
     * Provide form group children for the specified group Id
     * 
     * @param groupID
     * @return
     */
    public List<FormGroup> getActiveFormGroup(final String groupID) {
        List<FormGroup> activeGroups = new ArrayList<FormGroup>(0);
        if (FormGroup != null) {
            for (FormGroup fg : FormGroup) {
                if (!fg.getVirtualGroup().equalsIgnoreCase("true")) {
                    // no virtual group
                    if (fg.parentGroup.equalsIgnoreCase(groupID)) {
                        activeGroups.add(fg);
                    }
                }
            }
        } else {
            return activeGroups;
        }
        return activeGroups;
    }

    /**
     * @param formGroup
     *            the formGroup to set
     */
    public void setFormGroup(List<FormGroup> formGroup) {
        this.FormGroup = formGroup;
    }

    /**
     * Create a Form Group after specified tde
     * 
     * @param tde
     * @param asChild
     *            when true current item is parent, false then the new item is added after the current item
     * @return
     */
    public FormGroup createFormGroup(final TDEParentNode tde, final boolean asChild) {
        // On an empty list, getNewGroupID yields "1", so this virtual group becomes group "1", the
        // top-level group used by getChildren. The group list must not be null.
        if (getFormGroup().size() == 0) {
            // no groups generate a virtual parent group.
            createVirtualGroup("0", "0");
        }
        FormGroup formGroup = new FormGroup();
        // The parent must be a DR_Controller; any other parent throws ClassCastException.
        final DR_Controller ct = (DR_Controller) getParent();
        formGroup.setDefaults(ct.subType);
        insertFormGroup(tde, formGroup, 0, 0, asChild);
        return formGroup;
    }

    /**
     * Create form group with virtual group setting true
     * 
     * @param parentGroupID
     * @param level
     *            the level of this group in the hierarchy
     * @return
     */
    public FormGroup createVirtualGroup(final String parentGroupID, final String level) {
        FormGroup formGroup = new FormGroup();
        final DR_Controller ct = (DR_Controller) getParent();
        formGroup.setDefaults(ct.subType);
        formGroup.groupID = getNewGroupID();
        // The alignment is the group ID with a leading minus; group 5 gets "-5".
        formGroup.groupAlignment = new StringBuilder("-").append(formGroup.groupID).toString();
        formGroup.parentGroup = parentGroupID;
        formGroup.virtualGroup = "true";
        formGroup.nrSubGroups = "1";
        formGroup.level = level;
        getFormGroup().add(formGroup);
        return formGroup;
    }

    /**
     * Create a Form Field after the specified tde
     * 
     * @param tde
     * @param wc
     *            Windows Control type
     * @param fieldName
     *            name of the field
     * @param addAsChild
     *            when true current item is parent, false then the new item is added after the current item
     * @return
     */
    public FormField createFormField(final TDEParentNode tde, final FourglstudioEnums.WindowsControl wc,
            final String fieldName, final boolean addAsChild) {
        String sequenceMode = getNewSequenceMode();

        if (getFormGroup().size() == 0) {
            // no groups exist, generate a virtual parent group.
            createVirtualGroup("0", "0");
        }
        FormField formField = new FormField();
        final DR_Controller ct = (DR_Controller) getParent();
        formField.setDefaults(ct.subType);

        // A list box shows the field name as its label.
        if (wc == FourglstudioEnums.WindowsControl.ListBoxEnum) {
            formField.fieldLabel = fieldName;
        }
        formField.sequenceMode = sequenceMode;
        formField.sequenceNumber = getNewSequenceNumber();
        formField.windowsControl = wc.getItemIndex();
        formField.fieldName = fieldName;
        // Fixed layout values for an image control; these overwrite the subtype defaults.
        if (wc == FourglstudioEnums.WindowsControl.Image) {
            formField.fieldAlignment = "0";
            formField.fieldLength = "20";
            formField.linkDisplayDigitsBefore = "false";
            formField.endXPosition = "36";
            formField.additionalProperties1 = "0";
            formField.additionalProperties2 = "0";
        }

        if (addAsChild) {
            // The children list is sorted along the links, so inserting after its last entry
            // places the new field at the end.
            List<TDEParentNode> children = getChildren(tde);
            if (children.isEmpty()) {
                // add as first Child
                FormElementMove.insert(this, formField, tde, FormElementMove.RelativePosition.FIRST_CHILD);
            } else {
                // add as last real Child
                FormElementMove.insert(this, formField, children.get(children.size() - 1),
                        FormElementMove.RelativePosition.AFTER);
            }
        } else {
            // add as next after tde item
            FormElementMove.insert(this, formField, tde, FormElementMove.RelativePosition.AFTER);
        }
        getFormField().add(formField);

        return formField;
    }

    /**
     * insert a Form Group as an after the specified tde
     * 
     * @param tde
     *            item
     * @param formGroup
     *            model to add
     * @param minGroupID
     *            Min Group iD of the tree where the new group will be stored in
     * @param maxGroupID
     *            Max GroupID of the tree where the new group will be stored in
     * 
     * @param asChild
     *            when true, the new element will be added as a child of tde
     */
    public void insertFormGroup(final TDEParentNode tde, FormGroup formGroup, final int minGroupID,
            final int maxGroupID, final boolean asChild) {

        if (getFormGroup().size() == 0) {
            // no groups generate a virtual parent group.
            createVirtualGroup("0", "0");
        }

        int newGroupID = Integer.valueOf(getNewGroupID());
        // Keeps the new ID out of the range [minGroupID, maxGroupID]. For example, with min 3, max
        // 7 and a next free ID of 5, the group gets 8. Because the next free ID is one above the
        // highest existing ID, max + 1 cannot collide. With 0/0 as passed by createFormGroup, the
        // next free ID (at least 1) is always used.
        if (newGroupID >= minGroupID && newGroupID <= maxGroupID) {
            formGroup.groupID = String.valueOf(maxGroupID + 1);
        } else {
            formGroup.groupID = String.valueOf(newGroupID);
        }
        formGroup.groupAlignment = new StringBuilder("-").append(formGroup.groupID).toString();
        getFormGroup().add(formGroup);

        if (asChild) {
            List<TDEParentNode> children = getChildren(tde);
            if (children.size() > 0) {
                // add as last real child
                TDEParentNode lastItem = children.get(children.size() - 1);
                FormElementMove.insert(this, formGroup, lastItem, FormElementMove.RelativePosition.AFTER);
            } else {
                // Add as first child
                FormElementMove.insert(this, formGroup, tde, FormElementMove.RelativePosition.FIRST_CHILD);
            }
        } else {
            // Add as next item
            FormElementMove.insert(this, formGroup, tde, FormElementMove.RelativePosition.AFTER);
        }
    }

    /**
     * Generate model of the Physical Form Layout for the specified Table
     * 
     * @param sessionType
     *            type of the session the form is generated for
     * @param useSeparateFromToGroups
     *            when true separate form groups are used for display from and to fields of a range field
     * @return the first group of the generated form, or null when the layout has no group
     */
    public FormGroup generateFormForTable(RelatedComponents relatedComponents, DR_Table table, String sessionType,
            boolean useSeparateFromToGroups) {
        FormDefinitionGenerator fg = new FormDefinitionGenerator(this, relatedComponents);
        fg.generateFormForTable(table, sessionType, useSeparateFromToGroups);

        return (FormGroup == null || FormGroup.isEmpty()) ? null : FormGroup.get(0);
    }

    /**
     * Remove Form Group and Field recursive starting with the specified tde
     * 
     * @param tde
     */
    public void removeRecursive(final TDEParentNode tde) {
        // Clearing the layout empties both lists directly. No relinking is needed because nothing
        // remains.
        if (tde instanceof PhysicalFormLayout) {
            // remove all children of the PhysicalFormLayout
            ((PhysicalFormLayout) tde).FormField.clear();
            ((PhysicalFormLayout) tde).FormGroup.clear();
        } else {
            // Descendants are dropped first without a sequence update. Only the top item is
            // removed through FormElementMove.structuralRemove, because the whole subtree goes
            // with it.
            removeChildren(tde, false);
            removeItem(tde, true);
        }
    }

    /**
     * Do remove the children of the selected Item
     * 
     * @param tde
     * @param deleteParent
     */
    private void removeChildren(final TDEParentNode tde, final boolean deleteParent) {
        // Remove child Fields and groups
        List<TDEParentNode> groupsAndFields = getChildren(tde);
        for (TDEParentNode tdep : groupsAndFields) {
            // Recursion is depth-first. Every descendant is removed from the lists before its
            // ancestor, and for fields this includes follow-up fields.
            removeChildren(tdep, true);
        }
        // getChildren does not return virtual sub-groups, so remove them here as well
        if (tde instanceof FormGroup) {
            for (FormGroup fg : new ArrayList<FormGroup>(FormGroup)) {
                if (fg.getVirtualGroup().equalsIgnoreCase("true")
                        && fg.parentGroup.equalsIgnoreCase(((FormGroup) tde).getGroupID())) {
                    removeChildren(fg, true);
                }
            }
        }
        if (deleteParent) {
            removeItem(tde, false);
        }
    }

    /**
     * Remove the item from the model
     * 
     * @param tdep
     */
    private void removeItem(TDEParentNode tdep, boolean updateSequence) {
        // Only the top item of a removal relinks its neighbours; nested items are removed from the
        // lists only.
        if (updateSequence) {
            FormElementMove.structuralRemove(this, tdep);
        }
        if (tdep instanceof FormField) {
            this.FormField.remove(tdep);
        }
        if (tdep instanceof FormGroup) {
            this.FormGroup.remove(tdep);
        }
    }

    /**
     * Get children of the specified item
     * 
     * @param tde
     * @return
     */
    public List<TDEParentNode> getChildren(final TDEParentNode tde) {

        List<TDEParentNode> groupsAndFields = new ArrayList<TDEParentNode>(0);

        if (tde instanceof PhysicalFormLayout) {
            // top of the hierarchy
            groupsAndFields.addAll(getFormFieldsForGroup("1"));
            groupsAndFields.addAll(getActiveFormGroup("1"));
        } else if (tde instanceof FormGroup) {
            // group selected
            FormGroup fg = (FormGroup) tde;
            groupsAndFields.addAll(getFormFieldsForGroup(fg.getGroupID()));
            groupsAndFields.addAll(getActiveFormGroup(fg.getGroupID()));
        } else if (tde instanceof FormField) {
            // field selected
            groupsAndFields.addAll(getChildFieldsForField(((FormField) tde).getSequenceMode()));
        } else {
            // all other tde's has no child-like elements
            return groupsAndFields;
        }

        // sort the return list if needed
        return groupsAndFields.size() > 1 ? sortGroupsAndFields(groupsAndFields) : groupsAndFields;
    }

    /**
     * Sort the selection according to groups and field sequence order
     * 
     * @param selection
     * @return
     */
    private List<TDEParentNode> sortGroupsAndFields(final List<TDEParentNode> selection) {

        List<TDEParentNode> sortedList = new ArrayList<TDEParentNode>(0);
        TDEParentNode firstElement = findFirstElement(selection);
        if (firstElement != null && selection.contains(firstElement)) {
            sortedList.add(firstElement);
            selection.remove(firstElement);
        }
        // The walk follows the linked next pointers and continues through elements outside the
        // selection, but only selected elements are moved into the result. Elements the chain
        // never reaches are appended afterwards in their original order. The passed list is
        // emptied as a side effect.
        TDEParentNode currentElement = firstElement;

        while (currentElement != null) {
            TDEParentNode nextElement = findNextElement(currentElement, selection);
            if (nextElement != null && selection.contains(nextElement)) {
                sortedList.add(nextElement);
                selection.remove(nextElement);
            }
            currentElement = nextElement;
        }

        // Add any elements that are not connected to the linked list.
        if (selection.size() > 0) {
            sortedList.addAll(selection);
        }

        return sortedList;
    }

    /**
     * Find the first element in the selection list
     * 
     * @param selection
     * @return
     */
    private TDEParentNode findFirstElement(final List<TDEParentNode> selection) {

        FormGroup formGroup = null;
        FormField formField = null;

        TDEParentNode tde = selection.get(0);
        if (tde instanceof FormGroup) {
            formGroup = (FormGroup) tde;
            FormGroup parentGroup = findGroup(formGroup.parentGroup);
            FormGroup firstGroup = null;
            if (parentGroup != null) {
                firstGroup = findGroup(parentGroup.firstChildGroup);
            }
            // Virtual groups with no fields (firstField "0") are skipped. A virtual group's fields
            // appear as direct children of its parent, so a landing on a virtual group yields its
            // first field rather than the group.
            while (firstGroup != null && firstGroup.virtualGroup.equalsIgnoreCase("true")
                    && firstGroup.firstField.equals("0")) {
                firstGroup = findGroup(firstGroup.nextGroup);
            }
            if (firstGroup != null && firstGroup.virtualGroup.equalsIgnoreCase("true")) {
                return findField(firstGroup.firstField);
            } else {
                // When the parent group or its first child cannot be found, the first selected
                // item itself is taken as the start of the chain.
                return firstGroup == null ? tde : firstGroup;
            }
        } else if (tde instanceof FormField) {
            formField = (FormField) tde;
            FormGroup fieldGroup = findGroup(formField.groupID);

            // For a follow-up field, the chain starts at the parent field's followUpField. A null
            // result makes sortGroupsAndFields keep the original order.
            if (!formField.parentField.equalsIgnoreCase("0")) {
                FormField field = findField(formField.parentField);
                if (field == null) {
                    return null;
                }
                return findField(field.followUpField);
            }
            if (!fieldGroup.virtualGroup.equalsIgnoreCase("true")) {
                return findField(fieldGroup.firstField);
            } else {
                // In Virtual group
                if (fieldGroup.parentGroup.equalsIgnoreCase("0")) {
                    return findField(fieldGroup.firstField);
                }
                FormGroup parentGroup = findGroup(fieldGroup.parentGroup);
                FormGroup firstChildGroup = findGroup(parentGroup.firstChildGroup);
                if (firstChildGroup != null && firstChildGroup.virtualGroup.equalsIgnoreCase("true")) {
                    return findField(firstChildGroup.firstField);
                } else {
                    return firstChildGroup;
                }
            }
        }
        return null;
    }

    /**
     * Find group for the specified group Id
     * 
     * @param groupID
     * @return
     */
    public FormGroup findGroup(final String groupID) {
        if (FormGroup != null) {
            for (FormGroup fg : FormGroup) {
                // Returns the first group with this ID, or null when the list is null or nothing
                // matches.
                if (fg.groupID.equals(groupID)) {
                    return fg;
                }
            }
        }
        return null;
    }

    /**
     * Find first not virtual group
     * 
     * @param groupID
     * @return
     */
    public FormGroup findRealGroup(final String groupID) {

        // Walks up through virtual parents until a non-virtual group is found. The result is null
        // if an ID in the chain is not present.
        for (FormGroup fg : FormGroup) {
            if (fg.groupID.equals(groupID)) {
                if (fg.virtualGroup.equalsIgnoreCase("true")) {
                    return findRealGroup(fg.parentGroup);
                }
                return fg;
            }
        }

        return null;
    }

    /**
     * Find the Form Field for the specified sequence mode
     * 
     * @param sequenceMode
     * @return
     */
    public FormField findField(final String sequenceMode) {
        // Sequence modes serve as field identifiers; the first match is returned.
        for (FormField ff : FormField) {
            if (ff.sequenceMode.equals(sequenceMode)) {
                return ff;
            }
        }
        return null;
    }

    /**
     * Find Next element in the current selection
     * 
     * @param currentElement
     * @param selection
     * @return
     */
    private TDEParentNode findNextElement(final TDEParentNode currentElement, final List<TDEParentNode> selection) {

        FormGroup formGroup = null;
        FormField formField = null;

        if (currentElement instanceof FormGroup) {
            formGroup = (FormGroup) currentElement;
            String nextId = formGroup.nextGroup;
            if (!nextId.equalsIgnoreCase("0")) {
                formGroup = findGroup(nextId);
                // Same skipping rule as in findFirstElement: empty virtual groups are passed over,
                // and a non-empty virtual group is represented by its first field.
                while (formGroup != null && formGroup.virtualGroup.equalsIgnoreCase("true")
                        && formGroup.firstField.equals("0")) {
                    nextId = formGroup.nextGroup;
                    formGroup = findGroup(nextId);
                }
                if (formGroup != null && formGroup.virtualGroup.equalsIgnoreCase("true")) {
                    return findField(formGroup.firstField);
                }
                return formGroup;
            }
        }
        if (currentElement instanceof FormField) {
            formField = (FormField) currentElement;
            String nextId = formField.nextField;
            if (!nextId.equalsIgnoreCase("0")) {
                return findField(nextId);
            } else {
                // At the end of a field chain, the walk continues at the selected group that
                // follows the field's own group. If that group is a virtual group, the walk
                // continues at its first field.
                for (TDEParentNode e : selection) {
                    if (e instanceof FormGroup) {
                        if (((FormGroup) e).previousGroup.equalsIgnoreCase(((FormField) currentElement).groupID)) {
                            return e;
                        }
                    } else if (e instanceof FormField) {
                        FormGroup g = findGroup(((FormField) e).groupID);
                        if (g != null && Boolean.parseBoolean(g.virtualGroup)
                                && g.previousGroup.equals(((FormField) currentElement).groupID)) {
                            return findField(g.firstField);
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Move the selection up one position in the Form Definition
     * 
     * @param selection
     */
    public void moveUp(final TDEParentNode selection) {
        FormElementMove.up(this, selection);
    }

    /**
     * Move the selection down one position in the Form Definition
     * 
     * @param selection
     */
    public void moveDown(final TDEParentNode selection) {
        FormElementMove.down(this, selection);
    }

    /**
     * Move the selection LEFT one position in the Form Definition
     * 
     * @param selection
     */
    public void moveLeft(final TDEParentNode selection) {
        FormElementMove.left(this, selection);
    }

    /**
     * Move the selection RIGHT one position in the Form Definition
     * 
     * @param selection
     */
    public void moveRight(final TDEParentNode selection) {
        FormElementMove.right(this, selection);
    }

    /**
     * @return a copy of this layout with cloned fields and groups
     */
    public PhysicalFormLayout getClonedData() {
        PhysicalFormLayout original = new PhysicalFormLayout();
        original.setParent(getParent());

        // Only the parent and element-wise clones of both lists are carried over.
        // applicationSpecific is left null in the copy.
        original.FormField = cloneFormFields();
        original.FormGroup = cloneFormGroups();

        return original;
    }

    /**
     * clone FormFields
     * 
     * @return
     */
    private List<FormField> cloneFormFields() {
        List<FormField> clone = new ArrayList<FormField>(this.FormField.size());
        for (FormField item : this.FormField) {
            clone.add((FormField) item.clone());
        }
        return clone;
    }

    /**
     * Clone FormGroups
     * 
     * @return
     */
    private List<FormGroup> cloneFormGroups() {
        List<FormGroup> clone = new ArrayList<FormGroup>(this.FormGroup.size());
        for (FormGroup item : this.FormGroup) {
            clone.add((FormGroup) item.clone());
        }
        return clone;
    }

    public List<TDEParentNode> processDroppedItems(final List<?> list, final TDEParentNode tde, boolean isCopy,
            boolean info, RelatedComponents relatedComponents) {

        FormDefinitionHelper pdh = new FormDefinitionHelper(this, relatedComponents);
        return pdh.processDroppedItems(list, tde, isCopy, info);

    }

    /**
     * Add or modify the selection group field name to the passed group
     * 
     * @param formGroup
     * @param oldTableName
     * @param newTableName
     */
    public void updateSelectionGroupField(FormGroup formGroup, String oldTableName, String newTableName) {
        // An empty new table name leaves the layout unchanged.
        if (newTableName.isEmpty()) {
            return;
        }

        // Find out if a selection group field exist
        FormField formField = null;
        for (FormField ff : FormField) {
            // The existing field is matched by prefix plus old table name; only the first match is
            // used.
            if (ff.fieldName.equals(getSelectionGroupFieldPrefix() + oldTableName)) {
                formField = ff;
                break;
            }
        }
        // Create a new field if nothing is found
        if (formField == null) {
            String sequenceMode = getNewSequenceMode();
            formField = new FormField();
            final DR_Controller ct = (DR_Controller) getParent();
            formField.setDefaults(ct.subType);
            formField.sequenceMode = sequenceMode;
            formField.sequenceNumber = getNewSequenceNumber();
            formField.windowsControl = FourglstudioEnums.WindowsControl.OptionSet.getItemIndex();
            formField.fieldName = getSelectionGroupFieldPrefix() + newTableName;
            formField.domain = "ttstpselection";
            // The default value is an expression string, not a literal.
            formField.defaultExpression = Boolean.toString(true);
            formField.defaultValue = "ttstpselection.custom";
            formField.fieldType = FourglstudioEnums.FormFieldType.Input.getItemIndex();
            // insert before the group
            FormElementMove.insert(this, formField, formGroup, FormElementMove.RelativePosition.BEFORE);
            getFormField().add(formField);
        } else {
            // Update name of existing field
            formField.fieldName = getSelectionGroupFieldPrefix() + newTableName;
        }

    }

    public static String getSelectionGroupFieldPrefix() {
        // For a table named "orders", the field name becomes "sel.use.orders".
        return "sel.use.";
    }

    public List<FormField> getSortedFormFields() {
        List<FormField> result = new ArrayList<FormField>();
        FormGroup topLevelGroup = findGroup("1");
        addFormFieldsForGroup(topLevelGroup, result);
        return result;
    }

    private void addFormFieldsForGroup(FormGroup group, List<FormField> fieldList) {
        if (group == null) {
            return;
        }
        // Order is depth-first: the group's field chain, with follow-ups before siblings, then
        // nested groups, then following groups. Each link adds one level of recursion.
        if (!("0".equals(group.firstField))) {
            FormField firstField = findField(group.firstField);
            fieldList.add(firstField);
            // follow child links
            addFormFieldsForField(firstField, fieldList);
        }

        if (!("0".equals(group.firstChildGroup))) {
            FormGroup nestedGroup = findGroup(group.firstChildGroup);
            addFormFieldsForGroup(nestedGroup, fieldList);
        }

        if (!("0".equals(group.nextGroup))) {
            FormGroup nextGroup = findGroup(group.nextGroup);
            addFormFieldsForGroup(nextGroup, fieldList);
        }
    }

    private void addFormFieldsForField(FormField field, List<FormField> fieldList) {
        if (field == null) {
            return;
        }
        // add children
        if (!("0".equals(field.followUpField))) {
            FormField childField = findField(field.followUpField);
            fieldList.add(childField);
            addFormFieldsForField(childField, fieldList);
        }
        // add sibling
        if (!("0".equals(field.nextField))) {
            FormField nextField = findField(field.nextField);
            fieldList.add(nextField);
            addFormFieldsForField(nextField, fieldList);
        }
    }

    public void removeEmptyVirtualGroups() {
        List<FormGroup> toBeRemoved = new ArrayList<FormGroup>();
        // Candidates are collected first because removeItem removes from this same list, which
        // would throw ConcurrentModificationException inside the loop. Only virtual groups with
        // neither fields nor child groups at scan time qualify.
        for (FormGroup group1 : FormGroup) {
            if (Boolean.parseBoolean(group1.virtualGroup) && group1.firstField.equals("0")
                    && group1.firstChildGroup.equals("0")) {
                // empty virtual group
                toBeRemoved.add(group1);
            }
        }

        for (FormGroup group1 : toBeRemoved) {
            // Removed with a sequence update, so the neighbours are relinked around each group.
            removeItem(group1, true);
        }
    }

}
