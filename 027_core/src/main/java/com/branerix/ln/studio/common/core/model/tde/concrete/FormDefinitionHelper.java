package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.TDEParentNode;

import java.util.ArrayList;
import java.util.List;

/**
 * This class handles the changes in the model when columns, form fields or form groups are dropped on the form layout.
 */
public class FormDefinitionHelper {

    private PhysicalFormLayout pfl;
    private boolean asChild;

	public FormDefinitionHelper(PhysicalFormLayout pfl, boolean asChild){
		this.pfl = pfl;
		this.asChild = asChild;
	}
		
	/**
	 * This method moves fields and groups to the Form Layout.
	 * 
	 * 1. Check the objects of the dragged items and translate columns to Form fields, if required
	 * 2. add them to the sorted List of processed items so that we can walk through the Form Definition in sequence.
	 * 3. For Form Fields, add them all as children to the receiver item.
	 * 4. Check for existing Virtual Form Groups. If there are, set them as child of the receiver item.
	 * 5. If there are no virtual groups, create virtual Form Groups to hold the Form fields.
	 * 6. When adding a group, add all children, for fields and groups set the group ID accordingly. 
	 * 7. When a group is added, check if Form Fields are within a virtual group and create virtual groups.
	 * 8. Update references to fields, groups and sequence modes. 
	 * 
	 * During the whole process steps 1-7 are performed for each column or group dragged from the model to the layout. 
	 * The algorithm needs to keep a List of items which have been processed, so that after a group or field has been added, no field will be added again.
	 * Fields or groups can be resorted during the process and this will result in a different order compared to what the user originally applied the drag and drop operation on. 
	 * Therefore the sequence mode has to be found from the data in the original dragged objects. 
	 *   
	 * @param items The list of the dragged items. Could be a list of FormFields, FormGroups, Columns or the source PhysicalFormLayout
	 * @param targetObject The target in the RCP model onto which the dragged items were dropped
	 * @param processFormField Whether the form fields have to be cloned (Copy) or can be used as the references in the new tree (Move)
	 * @return the fields and groups that were inserted
	 */
	public List<TDEParentNode> processDroppedItems(List<?> items, TDEParentNode targetObject, boolean processFormField) {
		// This empty layout is the source when no PhysicalFormLayout is among the items, so
		// lookups in it find nothing.
		PhysicalFormLayout sourceFormLayoutData = new PhysicalFormLayout();
		List<TDEParentNode> processedItems = new ArrayList<TDEParentNode>(0);
		List<TDEParentNode> toProcessItems = new ArrayList<TDEParentNode>(0);
		
		/* the highest sequence mode of the dragged fields */
		int maxSeqMode = 0;
		/* the highest group ID of the dragged groups */
		int maxGroupID = 0;
		/* the lowest sequence mode of the dragged fields */
		int minSeqMode = 0;
		/* the lowest group ID of the dragged groups */
		int minGroupID = 0;
		
		for (Object item : items) {
			/* if the dropped item is a column, get the "table.column" value and transform it to a form field*/
			if (item instanceof Column) {
				Column column = (Column) item;
				// Combined columns are skipped and produce no field.
				boolean combinedField = column.getIsCombined();
				if (!combinedField) {
					FormField formField = new FormField();
					// The layout's parent is assumed to be a DR_Controller. The cast fails
					// otherwise.
					DR_Controller ct = (DR_Controller) pfl.getParent();
					formField.setDefaults(ct.subType);
					formField.fieldName = ((DR_Table)column.getParent()).getName() + "." + column.getName();
					formField.sequenceMode = "0";
					formField.windowsControl = FourglstudioEnums.WindowsControl.Normal.getItemIndex();
					toProcessItems.add(formField);
				}
			}
			/* otherwise if selected field is a FormField just add it */
			if (item instanceof FormField) {
				FormField originalFormField = (FormField) item;
				// When copying, a clone is inserted so the source tree keeps its own nodes. When
				// moving, the dragged node itself is relinked.
				FormField formField = processFormField ? (FormField) originalFormField.clone() : originalFormField;
				toProcessItems.add(formField);
				/* get the maximum sequence mode */
				if (Integer.valueOf(maxSeqMode) < Integer.valueOf(formField.sequenceMode)) {
					maxSeqMode = Integer.valueOf(formField.sequenceMode);
				}
				/* get the minimum sequence mode */
				if ((minSeqMode == 0) || (Integer.valueOf(minSeqMode) > Integer.valueOf(formField.sequenceMode))) {
					minSeqMode = Integer.valueOf(formField.sequenceMode);
				}
			}
			/* otherwise if selected field is a FormGroup just add it */
			if (item instanceof FormGroup) {
				FormGroup originalFormGroup = (FormGroup) item;
				FormGroup formGroup = processFormField ? (FormGroup) originalFormGroup.clone() : originalFormGroup;
				toProcessItems.add(formGroup);
				/* get the maximum group ID */
				if (Integer.valueOf(maxGroupID) < Integer.valueOf(formGroup.groupID)) {
					maxGroupID = Integer.valueOf(formGroup.groupID);
				}
				/* get the minimum group ID */
				if ((minGroupID == 0) || (Integer.valueOf(minGroupID) > Integer.valueOf(formGroup.groupID))) {
					minGroupID = Integer.valueOf(formGroup.groupID);
				}
			}
			/* otherwise if object is a form layout, we use copy & move and just set reference to original physical form layout*/
			if (item instanceof PhysicalFormLayout) {
				sourceFormLayoutData = (PhysicalFormLayout)item;
			}
		}
		
		for (TDEParentNode processItem : toProcessItems) {
			if ((processItem instanceof FormField) && (!processedItems.contains(processItem))) {
				FormField formField = (FormField)processItem;
				// The old mode must be saved before insertFormField assigns a new one, because
				// updateReferences finds the fields that point to this one by the old value.
				String origSeqMode = formField.sequenceMode; 

				// The field first ends its chain. It is linked onward only when dropped on a
				// field.
				formField.nextField = "0";
				
				/* children of the target before the field is inserted */
				List<TDEParentNode> children = pfl.getChildren(targetObject);
				
				/* now insert the field */
				insertFormField(sourceFormLayoutData, targetObject, formField, minSeqMode, maxSeqMode);

				/* re-link items */
				if ((targetObject instanceof FormField) && (formField.parentField.equalsIgnoreCase("0"))) {
					/* dropped on a field, so chain the new field after the target */
					FormField targetField = (FormField)targetObject;
					// This splices the new field into the chain right after the target, taking
					// over the target's old successor.
					formField.nextField = targetField.nextField;
					targetField.nextField = formField.sequenceMode;					
				} else if ((targetObject instanceof FormGroup) && (formField.parentField.equalsIgnoreCase("0"))) {
					/* this is a child of a group  */
					TDEParentNode lastTarget = null;
					FormGroup lastGroup = null;
					if (children.size() > 0) {
						lastTarget = children.get(children.size() - 1);
						if (lastTarget instanceof FormField) {
							FormField lastField = (FormField)lastTarget;
							lastField.nextField = formField.sequenceMode;
							lastGroup = pfl.findGroup(lastField.groupID);
						}
					}
					
					if (lastGroup != null) {
						formField.groupID = lastGroup.groupID;
					} else {
						if (requiresVirtualGroup(children)) {
							FormGroup virtualGroup = (FormGroup)targetObject;
							/* add to a new virtual group */
							lastGroup = pfl.createVirtualGroup(virtualGroup.groupID, "0", formField.sequenceMode, String.valueOf(Integer.valueOf(virtualGroup.level) + 1));
							formField.groupID = lastGroup.groupID;
							lastGroup.previousGroup = "0";
							lastGroup.nextGroup = "0";
							List<TDEParentNode> list = pfl.getChildren(virtualGroup);
							// When the new virtual group is the only child, it becomes the first
							// child group and the group no longer points to a field directly.
							if (list.size() == 1) {
								/* newly added first group */
								virtualGroup.firstField = "0";
								virtualGroup.firstChildGroup = lastGroup.groupID;
							}
							if (list.size() > 1) {
								 // The new virtual group is last, so size - 2 is the sibling to
								 // chain it after.
								 TDEParentNode groupItem = list.get(list.size() - 2);
								 if (groupItem instanceof FormGroup) {
									 FormGroup formGroup = (FormGroup)groupItem;
									 formGroup.nextGroup = lastGroup.groupID;
									 lastGroup.previousGroup = formGroup.groupID;
								 }
							}						
						} else {
							FormGroup virtualGroup = (FormGroup)targetObject;
							virtualGroup.firstField = formField.sequenceMode;
						}
					}
					
				}
				
				// This runs before the field is added to processedItems, while sequenceMode
				// already holds the new value.
				updateReferences(formField, processedItems, toProcessItems, origSeqMode);
				
				processedItems.add(processItem);
			} else if ((processItem instanceof FormGroup) && (!processedItems.contains(processItem))) {
				/* reinsert the group and it's contents */
				FormGroup formGroup = (FormGroup)processItem;
				// Children that are also dragged on their own are inserted here once.
				// processedItems then makes this loop skip them.
				processChildren(sourceFormLayoutData, targetObject, formGroup, processedItems, toProcessItems, minSeqMode, maxSeqMode, minGroupID, maxGroupID);
			}
		}
		
		return processedItems;
	}
	
	private void processChildren(PhysicalFormLayout sourceFormLayoutData, TDEParentNode targetObject, FormGroup formGroup, List<TDEParentNode> processedItems, List<TDEParentNode> toProcessItems, int minSeqMode, int maxSeqMode, int minGroupID, int maxGroupID) {
		if (!processedItems.contains(formGroup)) {
			String origGroupID = formGroup.groupID;

			// Children are read from the source layout before insertFormGroup runs, and the old
			// group ID is kept, because the insert may give the group a new ID.
			List<TDEParentNode> children = sourceFormLayoutData.getChildren(formGroup);

			/* insert group */
			pfl.insertFormGroup(targetObject, formGroup, minGroupID, maxGroupID, asChild);
			/* add the group to the processed items */
			processedItems.add(formGroup);

			FormGroup lastGroup = null;
			
			for (TDEParentNode item : children) {
				FormField formField;
				FormGroup childGroup;
				
				if (item instanceof FormField) {
					if (!processedItems.contains(item)) {
						formField = findFormField(toProcessItems, (FormField)item);
						/* for each non processed child, insert it */
						
						FormGroup realGroup = sourceFormLayoutData.findRealGroup(formField.groupID);
						if (realGroup != null) {
							/* if direct child of group or virtual group, insert, groups are inserted recursively */
							if (realGroup.groupID.equalsIgnoreCase(origGroupID)) {
								String origSeqMode = formField.sequenceMode;
								/* insert the field - also using target group id, so the field would be added to the group */
								insertFormField(sourceFormLayoutData, formGroup, formField, minSeqMode, maxSeqMode);
								/* re-link items */
								if (origSeqMode.equalsIgnoreCase(formGroup.firstField)) {
									formGroup.firstField = formField.sequenceMode;
								}
								if (lastGroup != null) {
									/* keep the group ID in sequence */
									formField.groupID = lastGroup.groupID;
								}									
								if (lastGroup == null) {
									if (requiresVirtualGroup(children)) {
										/* add to a new virtual group */
										lastGroup = pfl.createVirtualGroup(formGroup.groupID, "0", formField.sequenceMode, String.valueOf(Integer.valueOf(formGroup.level) + 1));
										formField.groupID = lastGroup.groupID;
										lastGroup.previousGroup = "0";
										lastGroup.nextGroup = "0";
										List<TDEParentNode> list = pfl.getChildren(formGroup);
										if (list.size() == 1) {
											/* newly added first group */
											formGroup.firstField = "0";
											formGroup.firstChildGroup = lastGroup.groupID;
										}
										if (list.size() > 1) {
											 TDEParentNode groupItem = list.get(list.size() - 2);
											 if (groupItem instanceof FormGroup) {
												 FormGroup childFormGroup = (FormGroup)groupItem;
												 childFormGroup.nextGroup = lastGroup.groupID;
												 lastGroup.previousGroup = childFormGroup.groupID;
											 }
										}										
									}
								}
		
								updateReferences(formField, processedItems, toProcessItems, origSeqMode);

								processedItems.add(formField);
							}
						}						
					}
				} else if (item instanceof FormGroup) {
					if (!processedItems.contains(item)) {
						/* in case there is a parent child relationship, the grouping has to be restored, call recursively if so */
						childGroup = findFormGroup(toProcessItems, (FormGroup)item);
						String origChildGroupID = childGroup.groupID;
						
						// Only direct child groups recurse, with this group as their new target,
						// so the nesting is rebuilt.
						if (childGroup.parentGroup.equalsIgnoreCase(origGroupID)) {
							processChildren(sourceFormLayoutData, formGroup, childGroup, processedItems, toProcessItems, minSeqMode, maxSeqMode, minGroupID, maxGroupID);
							
							// firstChildGroup still holds the child's old ID and has to follow the
							// child's new ID.
							if (formGroup.firstChildGroup.equalsIgnoreCase(origChildGroupID)) {
								formGroup.firstChildGroup = childGroup.groupID; 
							}
							
							List<TDEParentNode> list = pfl.getChildren(formGroup);
							if (list.size() > 1) {
								// The newly added child is last, so size - 2 is its preceding
								// sibling. A preceding field links through its own group.
								TDEParentNode groupItem = list.get(list.size() - 2);
								if (groupItem instanceof FormGroup) {
									FormGroup lastFormGroup = (FormGroup)groupItem;
									lastFormGroup.nextGroup = childGroup.groupID;
									childGroup.previousGroup = lastFormGroup.groupID;
									childGroup.nextGroup = "0";
								}
								if (groupItem instanceof FormField) {
									FormField lastFormField = (FormField)groupItem;
									FormGroup lastFormGroup = pfl.findGroup(lastFormField.groupID);
									lastFormGroup.nextGroup = childGroup.groupID;
									childGroup.previousGroup = lastFormGroup.groupID;
									childGroup.nextGroup = "0";
								}
							}
							
							// A child group ends the current run, so later fields start from no
							// group.
							lastGroup = null;
						} else {
							/* must be within the same group, started further down*/ 
							lastGroup = null;
						}
					}
				}
			}
		}
	}

	private void insertFormField(PhysicalFormLayout sourceFormLayoutData, TDEParentNode targetObject, FormField formField, int minSeqMode, int maxSeqMode) {
		/* get a new sequence mode */
		int seqMode = Integer.valueOf(pfl.getNewSequenceMode());
		// A fresh mode that falls inside the range of the dragged fields' original modes is pushed
		// above it, so it cannot equal an original mode that updateReferences still matches on.
		// For example, min 10, max 30 and a fresh 20 give 40, while a fresh 50 stays 50.
		if ((seqMode >= minSeqMode) && (seqMode <= maxSeqMode)) {
			/* a sequence mode within the range */
			formField.sequenceMode = String.valueOf(maxSeqMode + 10);
		} else {
			formField.sequenceMode = String.valueOf(seqMode);
		}

		// With no groups yet, a root virtual group "0" is made before findGroupId needs one.
		if (pfl.getFormGroup().size() == 0) {
			pfl.createVirtualGroup("0", "0", formField.sequenceMode, "0");
		}

		formField.groupID = pfl.findGroupId(targetObject, true);

		List<TDEParentNode> children = pfl.getChildren(targetObject);
		if (children.size() > 0) {
			TDEParentNode lastTarget = children.get(children.size() - 1);
			if (lastTarget instanceof FormField) {
				FormField lastField = (FormField)lastTarget;
				lastField.nextField = formField.sequenceMode;
			}
		}
		
		// The field is registered in the layout only after its mode, group and links are set.
		formField.sequenceNumber = pfl.getNewSequenceNumber();
		pfl.getFormField().add(formField);
	}
	
	private boolean requiresVirtualGroup(List<TDEParentNode> children) {
		boolean hasFormGroup = false;
		boolean hasFormField = false;

		for (TDEParentNode item : children) {
			if (item instanceof FormGroup) {
				hasFormGroup = true;
			}
			if (item instanceof FormGroup) {
				hasFormField = true;
			}
		}
		
		return (hasFormField && hasFormGroup);
	}

	/**
	 * If no sequence mode matches, this returns the last FormField in the list, or null if there
	 * is none.
	 */
	private FormField findFormField(List<TDEParentNode> toProcessItems, FormField originalFormField) {
		FormField ff = null;
		for (TDEParentNode item : toProcessItems) {
			if (item instanceof FormField) {
				ff = (FormField)item;
				if (ff.sequenceMode.equalsIgnoreCase(originalFormField.sequenceMode)) {
					return ff;
				}
			}
		}
		
		return ff;
	}

	/**
	 * If no group ID matches, this returns the last FormGroup in the list, or null if there is
	 * none.
	 */
	private FormGroup findFormGroup(List<TDEParentNode> toProcessItems, FormGroup originalFormGroup) {
		FormGroup fg = null;
		for (TDEParentNode item : toProcessItems) {
			if (item instanceof FormGroup) {
				fg = (FormGroup)item;
				if (fg.groupID.equalsIgnoreCase(originalFormGroup.groupID)) {
					return fg;
				}
			}
		}
		
		return fg;
	}

	private void updateReferences(FormField formField, List<TDEParentNode> processedItems, List<TDEParentNode> toProcessItems, String origSeqMode) {
		boolean parentSelected = false;
		
		// Fields made from columns carry "0", so nothing can refer to them and relinking is
		// skipped. A non-numeric mode throws NumberFormatException.
		if (Integer.valueOf(origSeqMode) > 0) {
			/* the field had a sequence mode before, so links to it may need to change */

			for (TDEParentNode otherItem : toProcessItems) {
				if ((otherItem instanceof FormField) && (!processedItems.contains(otherItem))) {
					/* for all non processed form fields */
					if (((FormField)otherItem).parentField.equalsIgnoreCase(origSeqMode)) {
						((FormField)otherItem).parentField = formField.sequenceMode;
					}
					if (((FormField)otherItem).followUpField.equalsIgnoreCase(origSeqMode)) {
						((FormField)otherItem).followUpField = formField.sequenceMode;
					}
					if (((FormField)otherItem).sequenceMode.equalsIgnoreCase(formField.parentField)) {
						parentSelected = true;
					}
				}
			}
			
			for (TDEParentNode otherItem : processedItems) {
				if (otherItem instanceof FormField) {
					/* for all processed form fields */
					if (((FormField)otherItem).parentField.equalsIgnoreCase(origSeqMode)) {
						((FormField)otherItem).parentField = formField.sequenceMode;
					}
					if (((FormField)otherItem).followUpField.equalsIgnoreCase(origSeqMode)) {
						((FormField)otherItem).followUpField = formField.sequenceMode;
					}
					if (((FormField)otherItem).sequenceMode.equalsIgnoreCase(formField.parentField)) {
						parentSelected = true;
					}
				}
			}

			// The parent link is kept only when the parent field is among the dragged fields.
			// Otherwise the field becomes top level.
			if (!parentSelected) {
				formField.parentField = "0";
			}			
		}
	}
	
	
}
