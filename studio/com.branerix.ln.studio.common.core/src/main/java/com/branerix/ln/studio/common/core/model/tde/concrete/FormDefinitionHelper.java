package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.cache.RelatedComponents;
import com.branerix.ln.studio.common.core.model.tde.FormElementMove;
import com.branerix.ln.studio.common.core.model.tde.TDEParentNode;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Inserts dropped columns, fields and groups into physicalFormLayout. Copies are renumbered so
 * their sequence modes and group IDs stay clear of the range the dropped originals occupy.
 */
public class FormDefinitionHelper extends FormGenerator {
	private PhysicalFormLayout physicalFormLayout;
	
	// ranges of the dropped items, used to calculate the next sequence mode / group ID
	private int maxSeqMode = 0;
	/**
	 * A value of 0 in either minimum means nothing has been recorded yet; setOriginalIDRanges
	 * relies on this.
	 */
	private int minGroupID = 0;
	private int minSeqMode = 0;
	private int maxGroupID = 0;
	
	/**
	 * Replaced by the last PhysicalFormLayout found among the dropped items. Children and the
	 * label prefix are read from this layout, not from the target layout.
	 */
	private PhysicalFormLayout sourceFormLayoutData = new PhysicalFormLayout(); 
	
	public FormDefinitionHelper(PhysicalFormLayout physicalFormLayout, RelatedComponents relatedComponents) {
		super(physicalFormLayout, relatedComponents);
		this.physicalFormLayout = physicalFormLayout;
	}
	
	/**
	 * Processes dropped items on a form's Screen Layout section.
	 * @param items list of TDENode objects. Can be FormField, FormGroup objects - either with TREE_CHILD or TREE_LEAF nature. 
	 * If an item is of type Column then a FormField is created accordingly and added as 
	 * child of the Controller in the Screen Layout of the Form Definition. The item with TREE_CHILD nature will also bring in its children 
	 * @param receiverItem TDENode item on which the source items should be dropped
	 * @param isCopy if true, the source items are cloned and get a new Sequence Number / Mode, UUID and Group ID
	 * @param asChild depending on this flag, the source items is set as a child of the receiver item on which it was dropped
	 * @return List of TDENode objects which were added to the form layout
	 */
	public List<TDEParentNode> processDroppedItems(List<?> items, TDEParentNode receiverItem, boolean isCopy, boolean asChild) {
		// This must run before setOriginalIDRanges, which walks children through
		// sourceFormLayoutData.
		for(Object item: items) {
			if(item instanceof PhysicalFormLayout) {
				sourceFormLayoutData = (PhysicalFormLayout)item; 
			}
		}
		// collect the sequence mode and group ID ranges of the dropped items
		setOriginalIDRanges(items);
		
		return processDroppedItemsFurther(items, receiverItem, isCopy, asChild);
	}
	
	/**
	 * Processes dropped items on a form's Screen Layout section, recursing into the children of each item.
	 * @param dropItems list of TDENode objects. Can be FormField, FormGroup objects - either with TREE_CHILD or TREE_LEAF nature. 
	 * If an item is of type Column then a FormField is created accordingly and added as 
	 * child of the Controller in the Screen Layout of the Form Definition. The item with TREE_CHILD nature will also bring in its children 
	 * @param receiverItem TDENode item on which the source items should be dropped
	 * @param isSameForm if true, the source items are cloned and get a new Sequence Number / Mode, UUID and Group ID
	 * @param asChild depending on this flag, the source items is set as a child of the receiver item on which it was dropped
	 * @return List of TDENode objects which were added to the form layout
	 */
	private List<TDEParentNode> processDroppedItemsFurther(List<?> dropItems, TDEParentNode receiverItem, boolean isSameForm, boolean asChild) {
		List<TDEParentNode> convertedItems = new ArrayList<TDEParentNode>(0);
		
		// Holds only the nodes dropped at this level. convertedItems also collects every
		// descendant inserted by the recursion.
		List<TDEParentNode> potentialItems = new ArrayList<TDEParentNode>(0);
		
		for(Object item: dropItems) {
			if(item instanceof Column) {
				Column column = (Column)item;
				// Combined columns and Blob or Set columns are skipped and produce no field.
				if(!column.getIsCombined() && (!column.getDataType().getNativeTypeEnum().equals(FourglstudioEnums.DataType.Blob)
						&& !column.getDataType().getNativeTypeEnum().equals(FourglstudioEnums.DataType.Set))) {
					FormField formField = new FormField();
					
					// Precondition: the target layout's parent is a DR_Controller, otherwise a
					// ClassCastException is thrown.
					DR_Controller controller = (DR_Controller) physicalFormLayout.getParent();
					formField.setParent(controller);
					formField.setDefaults(controller.subType);
					
					// Qualified as table.column; table orders with column id gives "orders.id".
					formField.fieldName = ( (DR_Table) column.getParent()).getName() + "." + column.getName();
					// Set to "0" instead of the empty string left by setDefaults, so a later
					// Integer.valueOf on it does not throw.
					formField.sequenceMode = "0";
					formField.windowsControl = FourglstudioEnums.WindowsControl.Normal.getItemIndex();
					
					FormDefinitionGenerator.defaultWindowsControl(getRelatedComponents(), formField);

					setFormFieldLabelToColumnLabel(column, formField);
					
					// Boolean.valueOf is true only for "true", ignoring case; null or any other
					// text is false.
					if(Boolean.valueOf(formField.detailsSession)) {
						formField.labelLengthDetail = getLabelLength(getPackageString() + formField.fieldLabel);
					}
					
					if(Boolean.valueOf(formField.overviewSession)) {
						formField.labelLengthOverview = "999";
					}
					
					potentialItems.add(formField);
				}
			}
			
			if(item instanceof FormField) {
				FormField formField = (FormField)item;
				// On this path the clone is inserted and the original node stays where it was. The
				// clone shares every value until it is renumbered below.
				if(isSameForm) {
					formField = (FormField)formField.clone();
				}
				// Takes the first two characters of the source controller's name. A name shorter
				// than two characters throws StringIndexOutOfBoundsException.
				ensureLabel(((DR_Controller)sourceFormLayoutData.getParent()).getName().substring(0,2), formField.fieldLabel);
				potentialItems.add(formField);
			}
			
			if(item instanceof FormGroup) {
				FormGroup formGroup = (FormGroup)item;
				if(isSameForm) {
					formGroup = (FormGroup)formGroup.clone();
				}
				ensureLabel(((DR_Controller)sourceFormLayoutData.getParent()).getName().substring(0,2), formGroup.groupHeader);
				potentialItems.add(formGroup);
			}
			
		} // for - finish processing dropped items and preparation before inserting
		
		for(TDEParentNode anItem: potentialItems) {
			convertedItems.add(anItem);
			
			// children of the item in the source layout, processed recursively below
			List<TDEParentNode> sourceChildren = sourceFormLayoutData.getChildren(anItem);
			
			if(anItem instanceof FormField) {
				if(isSameForm) {
					// when copying, generate new sequence mode / number and UUID
					int next = Integer.valueOf(physicalFormLayout.getNewSequenceMode());
					// Example: the dropped fields span modes 20 to 40. A proposed 30 falls inside
					// that range, so the copy gets 50; a proposed 60 is kept.
					if(next >= minSeqMode && next <= maxSeqMode) {
						((FormField) anItem).sequenceMode = String.valueOf(maxSeqMode + 10);
					} else {
						((FormField) anItem).sequenceMode = String.valueOf(next);
					}
					
					((FormField) anItem).sequenceNumber = physicalFormLayout.getNewSequenceNumber();
					
					((FormField) anItem).uuid = UUID.randomUUID().toString();
				}
				
				// then reset relationships
				((FormField) anItem).groupID = "0";
				((FormField) anItem).parentField = "0";
				((FormField) anItem).nextField = "0";
				((FormField) anItem).followUpField = "0";

				
			} else if(anItem instanceof FormGroup) {
				if(isSameForm) {
					// when copying, generate a new group ID
					int next = Integer.valueOf(physicalFormLayout.getNewGroupID());
					// Example: the dropped groups have IDs 3 and 5. A proposed 4 becomes 6; a
					// proposed 9 is kept.
					if(next >= minGroupID && next <= maxGroupID) {
						((FormGroup)anItem).groupID = String.valueOf(maxGroupID + 1);
					} else {
						((FormGroup)anItem).groupID = String.valueOf(next);
					}
					
					((FormGroup) anItem).groupAlignment = "-"+ ((FormGroup) anItem).groupID;
				}
				
				// then reset relationships
				((FormGroup) anItem).firstChildGroup = "0";
				((FormGroup) anItem).firstField = "0";
				((FormGroup) anItem).nextGroup = "0";
				((FormGroup) anItem).previousGroup = "0";
				((FormGroup) anItem).parentGroup = "0";
			}
			
			List<TDEParentNode> receiverChildren;
			
			// As a child, the item goes after the receiver's current last child, so successive
			// items keep their drop order. A receiver with no children gets it as its first child.
			if(asChild) {
				receiverChildren = physicalFormLayout.getChildren(receiverItem);
				if(receiverChildren.isEmpty()) {
					FormElementMove.insert(physicalFormLayout, anItem, receiverItem, FormElementMove.RelativePosition.FIRST_CHILD);
				} else {
					FormElementMove.insert(physicalFormLayout, anItem, receiverChildren.get(receiverChildren.size()-1), FormElementMove.RelativePosition.AFTER);
				}
			} else {
				FormElementMove.insert(physicalFormLayout, anItem, receiverItem, FormElementMove.RelativePosition.AFTER);
			}
			
			if(anItem instanceof FormField) {
				// The contains check keeps a node from being listed twice when an uncloned node
				// that is already in this layout is dropped again.
				if(!physicalFormLayout.getFormField().contains(anItem)) {
					physicalFormLayout.getFormField().add((FormField)anItem);
				}
			} else if(anItem instanceof FormGroup) {
				if(!physicalFormLayout.getFormGroup().contains(anItem)) {
					physicalFormLayout.getFormGroup().add((FormGroup)anItem);
				}
			}
			
			if(!sourceChildren.isEmpty()) {
				// Children are always nested under the newly inserted node, whatever asChild was
				// at this level.
				convertedItems.addAll(processDroppedItemsFurther(sourceChildren, anItem, isSameForm, true));
			}
		}
		
		return convertedItems;
	}
	
	/**
	 * Recursively records the minimum and maximum sequence mode over fields and the minimum and
	 * maximum group ID over groups, including their source-layout children. Integer.valueOf throws
	 * NumberFormatException on null, empty or non-numeric values.
	 */
	private void setOriginalIDRanges(List<?> dropItems) {
		for(Object item: dropItems) {
			if(item instanceof FormField) {
				FormField fField = (FormField)item;
				if(Integer.valueOf(maxSeqMode) < Integer.valueOf(fField.sequenceMode)) {
					maxSeqMode = Integer.valueOf(fField.sequenceMode);
				}
				
				// Because 0 doubles as "unset", a field with mode 0 never holds the minimum.
				if(minSeqMode == 0 || Integer.valueOf(minSeqMode) > Integer.valueOf(fField.sequenceMode)) {
					minSeqMode = Integer.valueOf(fField.sequenceMode);
				}
			}
			
			if(item instanceof FormGroup) {
				FormGroup fGroup = (FormGroup)item;
				if(Integer.valueOf(maxGroupID) < Integer.valueOf(fGroup.groupID)) {
					maxGroupID = Integer.valueOf(fGroup.groupID);
				}
				
				if(minGroupID == 0 || Integer.valueOf(minGroupID) > Integer.valueOf(fGroup.groupID)) {
					minGroupID = Integer.valueOf(fGroup.groupID);
				}
			}
			
			if(item instanceof FormField || item instanceof FormGroup ) {
				List<TDEParentNode> sourceChildren = sourceFormLayoutData.getChildren((TDEParentNode)item);
				if(!sourceChildren.isEmpty()) {
					setOriginalIDRanges(sourceChildren);
				}
			}
		}
	}
}
