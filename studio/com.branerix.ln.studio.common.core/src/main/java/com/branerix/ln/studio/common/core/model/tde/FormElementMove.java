/*
 * Moves a form field or group one step up, down, left or right within a PhysicalFormLayout, whose
 * tree is kept as string-ID links on the nodes rather than as child lists. Each public call builds
 * a fresh FormElementMove. Its constructor finds the node's parent and the whole tree level that
 * parent sits on. The private direction methods pick a target node and a RelativePosition from
 * that snapshot, then run canInsert, structuralRemove to unlink the node, insert to relink it, and
 * cleanup to drop empty virtual groups. The canMove methods repeat the same target choice but only
 * report canInsert's answer, changing nothing.
 */
package com.branerix.ln.studio.common.core.model.tde;

import com.branerix.ln.studio.common.core.model.tde.concrete.FormField;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormGroup;
import com.branerix.ln.studio.common.core.model.tde.concrete.PhysicalFormLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the state of a single move; only the static entry points create instances, and the fields
 * are set only in the constructor, so a snapshot is good for one direction call.
 */
public final class FormElementMove {

	private PhysicalFormLayout physicalFormLayout;
	private TDEParentNode nodeToInsert;
	/**
	 * After construction, every node at the depth of nodeToInsert's parent, each paired with its
	 * children, in breadth-first order; its neighbours serve as the parent's previous and next
	 * siblings, even when they sit under a different grandparent.
	 */
	private List<TDEChildrenByParent> previousLevel = new ArrayList<>();
	/**
	 * Entry whose children list contains nodeToInsert; it stays null when the search never meets
	 * the node, which the canMove methods report as false.
	 */
	private TDEChildrenByParent nodeToInsertParent;

	/**
	 * Where a node lands relative to a target: as the sibling after it, as the sibling before it,
	 * or at the head of its children.
	 */
	public enum RelativePosition {
		AFTER, BEFORE, FIRST_CHILD
	}

	/**
	 * Pairs a node with the children list getChildren gave for it when the snapshot was taken.
	 */
	private final class TDEChildrenByParent {
		TDEParentNode parent;
		List<TDEParentNode> children;

		private TDEChildrenByParent(TDEParentNode parent, List<TDEParentNode> children) {
			this.parent = parent;
			this.children = children;
		}
	}
	
	/**
	 * Breadth-first search from the layout root: each pass builds entries for all children of the
	 * previous level's nodes, and the loop ends when a pass finds the parent or a level has no
	 * entries. Example: for a direct child of the root, nodeToInsertParent is the root entry and
	 * previousLevel holds only that entry; for a grandchild, previousLevel becomes the entries of
	 * all root children.
	 */
	private FormElementMove(PhysicalFormLayout physicalFormLayout, TDEParentNode nodeToInsert) {
		this.physicalFormLayout = physicalFormLayout;
		this.nodeToInsert = nodeToInsert;

		List<TDEParentNode> children;
		TDEChildrenByParent childrenByParent;

		children = physicalFormLayout.getChildren(physicalFormLayout);
		childrenByParent = new TDEChildrenByParent(physicalFormLayout, children);

		// The root's own children are checked only here, as the loop inspects the children of
		// nodes already listed in previousLevel.
		if (children.contains(nodeToInsert))
			nodeToInsertParent = childrenByParent;
		previousLevel.add(childrenByParent);
		
		while (!previousLevel.isEmpty() && nodeToInsertParent == null) {
			List<TDEChildrenByParent> level = new ArrayList<>();
			// The scan does not stop at the first match, so level is complete and the parent's
			// neighbours at this depth can be looked up afterwards.
			for(TDEChildrenByParent previous : previousLevel) {
				for (TDEParentNode current : previous.children) {
					children = physicalFormLayout.getChildren(current);
					childrenByParent = new TDEChildrenByParent(current, children);
					level.add(childrenByParent);
					if (children.contains(nodeToInsert)) {
						nodeToInsertParent = childrenByParent;
					}
				}
			}
			// This also runs on the pass that finds the parent, which leaves previousLevel as the
			// parent's own level rather than the one above it.
			previousLevel = level;
		}
	}

	/**
	 * Moves the node one position earlier. With an earlier sibling it goes before that sibling. As
	 * a first child it goes to the end of the previous node on the parent's level: as that node's
	 * only child when it is empty, otherwise after its last child. Nothing happens when the parent
	 * is first on its level.
	 */
	private void up() {
		int index;
		index = nodeToInsertParent.children.indexOf(nodeToInsert);

		TDEParentNode target;
		if (index == 0) {
			// look up
			index = previousLevel.indexOf(nodeToInsertParent);
			if (index == 0)
				// Parent is in first position: nothing to move to
				return;
			TDEChildrenByParent nodeToInsertParentPreviousSibling = previousLevel.get(index - 1);
			// A field may go anywhere, but a group is not moved under a FormField, so the move is
			// skipped when the new parent would be a field.
			if (nodeToInsert instanceof FormField || !(nodeToInsertParentPreviousSibling.parent instanceof FormField)) {
				List<TDEParentNode> children = nodeToInsertParentPreviousSibling.children;
				if (children.isEmpty()) {
					// Empty, move to Last Child of previous parent
					moveAndCleanup(nodeToInsertParentPreviousSibling.parent, RelativePosition.FIRST_CHILD);
				} else {
					// Not empty, move after last child of previous
					TDEParentNode lastChild = children.get(children.size() - 1);
					moveAndCleanup(lastChild, RelativePosition.AFTER);
				}
			}
		} else {
			// Node has a previous sibling in same parent
			if (nodeToInsert instanceof FormField || !(nodeToInsertParent.parent instanceof FormField)) {
				target = nodeToInsertParent.children.get(index - 1);
				// Move
				moveAndCleanup(target, RelativePosition.BEFORE);
			}
		}
	}

	/**
	 * Mirror of up: a node with a later sibling goes after that sibling, and a last child moves to
	 * the head of the next node on the parent's level, unless the parent is last on that level.
	 */
	private void down() {
		int index;
		index = nodeToInsertParent.children.indexOf(nodeToInsert);

		if (index == nodeToInsertParent.children.size() - 1) {
			// node is last node in current parent
			// is parent of this node, last in parent ?
			index = previousLevel.indexOf(nodeToInsertParent);
			if (index == previousLevel.size() - 1)
				// parent is last in its parent
				return;
			TDEChildrenByParent nodeToInsertParentNextSibling = previousLevel.get(index + 1);
			if (nodeToInsert instanceof FormField || !(nodeToInsertParentNextSibling.parent instanceof FormField)) {
				// Move to First Child of next parent
				moveAndCleanup(nodeToInsertParentNextSibling.parent, RelativePosition.FIRST_CHILD);
			}
		} else {
			if (nodeToInsert instanceof FormField || !(nodeToInsertParent.parent instanceof FormField)) {
				TDEParentNode target = nodeToInsertParent.children.get(index + 1);
				moveAndCleanup(target, RelativePosition.AFTER);
			}
		}
	}

	/**
	 * Moves the node out one level, right after its current parent; a node directly under the
	 * layout root has nowhere to go and stays.
	 */
	private void left() {
		if (!(nodeToInsertParent.parent instanceof PhysicalFormLayout)) {
			moveAndCleanup(nodeToInsertParent.parent, RelativePosition.AFTER);
		}
	}

	/**
	 * Moves the node in one level, under its previous sibling, which becomes its new parent. That
	 * sibling's children are read fresh from the layout rather than from the snapshot. The node
	 * becomes the sibling's first child when it has none and otherwise goes after its last child.
	 * A first child has no previous sibling and stays put.
	 */
	private void right() {
		int index = nodeToInsertParent.children.indexOf(nodeToInsert);
		if (index != 0) {
			TDEParentNode target = nodeToInsertParent.children.get(index - 1);

			List<TDEParentNode> children = physicalFormLayout.getChildren(target);
			if (children.isEmpty()) {
				moveAndCleanup(target, RelativePosition.FIRST_CHILD);
			} else {
				TDEParentNode lastChild = children.get(children.size() - 1);
				moveAndCleanup(lastChild, RelativePosition.AFTER);
			}
		}
	}
	
	/**
	 * Every direction method moves through here, so each move is followed by a cleanup pass, even
	 * when canInsert refused it.
	 */
	private void moveAndCleanup(TDEParentNode target, RelativePosition relativePosition) {
		move(physicalFormLayout, nodeToInsert, target, relativePosition);
		cleanup();
	}

	/**
	 * The node is unlinked first so its old neighbours are patched while its own links still
	 * describe the old position; insert then overwrites those links. When canInsert refuses, the
	 * layout is left untouched.
	 */
	private static void move(PhysicalFormLayout physicalFormLayout, TDEParentNode nodeToInsert, TDEParentNode target, RelativePosition relativePosition) {
		if (canInsert(nodeToInsert.getClass(), target, relativePosition)) {
			structuralRemove(physicalFormLayout, nodeToInsert);
			insert(physicalFormLayout, nodeToInsert, target, relativePosition);
		}
	}

	/**
	 * Drops virtual groups that have neither fields nor child groups, which a move leaves behind
	 * when it takes out their last member.
	 */
	private void cleanup() {
		List<TDEParentNode> formGroupsToBeRemoved = new ArrayList<>();
		for (FormGroup aFormGroup : physicalFormLayout.getFormGroup()) {
			// virtualGroup is a string flag, true only when it reads "true" ignoring case; "0" in
			// firstField and firstChildGroup means there is no first member.
			if (Boolean.valueOf(aFormGroup.virtualGroup) && aFormGroup.firstField.equals("0") && aFormGroup.firstChildGroup.equals("0")) {
				structuralRemove(physicalFormLayout, aFormGroup);
				formGroupsToBeRemoved.add(aFormGroup);
			}
		}
		// Removal waits until after the loop because the loop iterates this same list.
		physicalFormLayout.getFormGroup().removeAll(formGroupsToBeRemoved);
	}
	
	/**
	 * Unlinks a node from its neighbours and leaves the node's own link fields as they were. "0"
	 * marks an absent link, and a field is referenced by its sequenceMode. Fields form singly
	 * linked chains whose head is stored in the group's firstField or in the parent field's
	 * followUpField. Groups form a doubly linked chain through previousGroup and nextGroup, with
	 * the head in the parent's firstChildGroup.
	 */
	public static void structuralRemove(PhysicalFormLayout physicalFormLayout, TDEParentNode nodeToRemove) {

		if (nodeToRemove instanceof FormField) {
			FormField selectedField = (FormField) nodeToRemove;
			
			// The field is the first field of its group ?
			FormGroup selectedFieldFormGroup = physicalFormLayout.findGroup(selectedField.groupID);
			if (selectedFieldFormGroup.firstField.equals(selectedField.sequenceMode))
				selectedFieldFormGroup.firstField = selectedField.nextField;
			
			// Remove the field from parent's follow-up list.
			if (!selectedField.parentField.equals("0")) {
				FormField selectedFieldParentField = physicalFormLayout.findField(selectedField.parentField);
				if (selectedFieldParentField != null && selectedFieldParentField.followUpField.equals(selectedField.sequenceMode))
					selectedFieldParentField.followUpField = selectedField.nextField;
			}

			// The field is within the list of its siblings ?
			for (FormField selectedFieldPreviousField : physicalFormLayout.getFormField()) {
				if (selectedFieldPreviousField.nextField.equals(selectedField.sequenceMode)) {
					selectedFieldPreviousField.nextField = selectedField.nextField;
					break;
				}
			}
		} else if (nodeToRemove instanceof FormGroup) {
			FormGroup selectedGroup = (FormGroup) nodeToRemove;

			// Not a member of parent's first child group list ?
			if (!selectedGroup.parentGroup.equals("0")) {
				FormGroup selectedGroupParentGroup = physicalFormLayout.findGroup(selectedGroup.parentGroup);
				if (selectedGroupParentGroup != null && selectedGroupParentGroup.firstChildGroup.equals(selectedGroup.groupID)) {
					selectedGroupParentGroup.firstChildGroup = selectedGroup.nextGroup;
				}
			}

			// Each neighbour is patched only when its link still names this group, so a neighbour
			// that points elsewhere is not overwritten.
			if (!selectedGroup.previousGroup.equals("0")) {
				FormGroup selectedGroupPreviousGroup = physicalFormLayout.findGroup(selectedGroup.previousGroup);
				if (selectedGroupPreviousGroup != null && selectedGroupPreviousGroup.nextGroup.equals(selectedGroup.groupID)) {
					selectedGroupPreviousGroup.nextGroup = selectedGroup.nextGroup;
				}
			}

			if (!selectedGroup.nextGroup.equals("0")) {
				FormGroup selectedGroupNextGroup = physicalFormLayout.findGroup(selectedGroup.nextGroup);
				if (selectedGroupNextGroup != null && selectedGroupNextGroup.previousGroup.equals(selectedGroup.groupID)) {
					selectedGroupNextGroup.previousGroup = selectedGroup.previousGroup;
				}
			}
		}
	}

	/**
	 * Dispatches on the exact runtime class, so an instance of a subclass of FormField or
	 * FormGroup gets false.
	 */
	public static boolean canInsert(Class<?> clazz, TDEParentNode target, RelativePosition relativePosition) {
		if (clazz.equals(FormField.class))
			return canInsertFormField(target, relativePosition);
		else if (clazz.equals(FormGroup.class))
			return canInsertFormGroup(target, relativePosition);
		return false;
	}

	/**
	 * Links nodeToInsert at the target without unlinking it first. move pairs it with
	 * structuralRemove, while the rebuild code below calls it directly on nodes already unlinked
	 * or newly created. When the group list is empty, a virtual group is created first, with "0"
	 * for both the parent-ID and level arguments used elsewhere.
	 */
	public static void insert(PhysicalFormLayout physicalFormLayout, TDEParentNode nodeToInsert, TDEParentNode target, RelativePosition relativePosition) {
		if (physicalFormLayout.getFormGroup().size() == 0) {
			physicalFormLayout.createVirtualGroup("0", "0");
		}
		if (nodeToInsert instanceof FormField) {
			insertFormField(physicalFormLayout, (FormField) nodeToInsert, target, relativePosition);
		} else if (nodeToInsert instanceof FormGroup) {
			insertFormGroup(physicalFormLayout, (FormGroup) nodeToInsert, target, relativePosition);
		}
	}

	// FormGroup
	private static boolean canInsertFormGroup(TDEParentNode target, RelativePosition relativePosition) {
		if(target instanceof PhysicalFormLayout)
			return canInsertFormGroupTargetPhysicalFormLayout(relativePosition);
		else if(target instanceof FormGroup)
			return true;
		else if(target instanceof FormField)
			return canInsertFormGroupTargetFormField((FormField) target, relativePosition);
	
		return false;
	}
	
	private static void insertFormGroup(PhysicalFormLayout physicalFormLayout, FormGroup groupToInsert, TDEParentNode target, RelativePosition relativePosition) {
		if(target instanceof PhysicalFormLayout)
			insertFormGroupTargetPhysicalFormLayout(physicalFormLayout, groupToInsert, relativePosition);
		else if(target instanceof FormGroup)
			insertFormGroupTargetFormGroup(physicalFormLayout, groupToInsert, (FormGroup) target, relativePosition);
		else if(target instanceof FormField)
			insertFormGroupTargetFormField(physicalFormLayout, groupToInsert, (FormField) target, relativePosition);
	}
	
	private static boolean canInsertFormGroupTargetPhysicalFormLayout(RelativePosition relativePosition) {
		switch (relativePosition) {
		case FIRST_CHILD:
			return true;
		case AFTER:
		case BEFORE:
		default:
			return false;
		}
	}
	
	/**
	 * The head of the root is redirected to the head of the group with ID "1"; AFTER and BEFORE do
	 * nothing, matching canInsert.
	 */
	private static void insertFormGroupTargetPhysicalFormLayout(PhysicalFormLayout physicalFormLayout, FormGroup groupToInsert, RelativePosition relativePosition) {
		switch (relativePosition) {
		case FIRST_CHILD:
			insert(physicalFormLayout, groupToInsert, physicalFormLayout.findGroup("1"), RelativePosition.FIRST_CHILD);
			break;
		case AFTER:
		case BEFORE:
		default:
			break;
		}
	}
	
	private static void insertFormGroupTargetFormGroup(PhysicalFormLayout physicalFormLayout, FormGroup groupToInsert, FormGroup targetGroup, RelativePosition relativePosition) {
		FormGroup aFormGroup;
		switch (relativePosition) {

		// The parent's firstChildGroup needs no change here, because a group placed after the
		// target can never be first.
		case AFTER:
			// Place fields structurally to form fields in correct form groups.
			groupToInsert.parentGroup = targetGroup.parentGroup;
			groupToInsert.level = targetGroup.level;

			// insert in target chain
			groupToInsert.previousGroup = targetGroup.groupID;
			groupToInsert.nextGroup = targetGroup.nextGroup;
			targetGroup.nextGroup = groupToInsert.groupID;

			// update next of the moved node
			if (!groupToInsert.nextGroup.equals("0")) {
				aFormGroup = physicalFormLayout.findGroup(groupToInsert.nextGroup);
				if (aFormGroup != null)
					aFormGroup.previousGroup = groupToInsert.groupID;
			}
			break;
		case BEFORE:
			// Place fields structurally to form fields in correct form groups.
			groupToInsert.parentGroup = targetGroup.parentGroup;
			groupToInsert.level = targetGroup.level;

			// insert in target chain
			groupToInsert.previousGroup = targetGroup.previousGroup;
			groupToInsert.nextGroup = targetGroup.groupID;
			targetGroup.previousGroup = groupToInsert.groupID;

			// update parent node
			if (!targetGroup.parentGroup.equals("0")) {
				aFormGroup = physicalFormLayout.findGroup(targetGroup.parentGroup);
				if (aFormGroup != null && aFormGroup.firstChildGroup.equals(targetGroup.groupID))
					aFormGroup.firstChildGroup = groupToInsert.groupID;
			}
			// update previous of the moved node
			if (!groupToInsert.previousGroup.equals("0")) {
				aFormGroup = physicalFormLayout.findGroup(groupToInsert.previousGroup);
				if (aFormGroup != null)
					aFormGroup.nextGroup = groupToInsert.groupID;
			}
			break;
		case FIRST_CHILD:
			// A group without fields takes the new group directly at the head of its child groups,
			// one level deeper; for example, target level "2" gives the new group level "3".
			if ("0".equals(targetGroup.firstField)) {
				// set parent group and, by consequence, level
				groupToInsert.parentGroup = targetGroup.groupID;
				int level = Integer.valueOf(targetGroup.level);
				groupToInsert.level = String.valueOf(++level);

				// insert in target chain
				groupToInsert.nextGroup = targetGroup.firstChildGroup;
				if (!groupToInsert.nextGroup.equals("0")) {
					aFormGroup = physicalFormLayout.findGroup(groupToInsert.nextGroup);
					if (aFormGroup != null)
						aFormGroup.previousGroup = groupToInsert.groupID;
				}
				groupToInsert.previousGroup = "0";
				targetGroup.firstChildGroup = groupToInsert.groupID;
			} else {
				// target group has some fields
				
				// Remove children fields of targetGroup and place them in a virtual group
				List<FormField> children = physicalFormLayout.getFormFieldsForGroup(targetGroup.groupID);
				for (FormField aFormField : children) {
					structuralRemove(physicalFormLayout, aFormField);
				}
				
				int level = Integer.valueOf(targetGroup.level) + 1;
				FormGroup virtualGroup = physicalFormLayout.createVirtualGroup(targetGroup.groupID, String.valueOf(level));
				
				insert(physicalFormLayout, virtualGroup, targetGroup, RelativePosition.FIRST_CHILD);
				
				// replaces children previously present at the beginning of the group
				TDEParentNode aTarget = virtualGroup;
				// insert in the same order as moved
				RelativePosition aPosition = RelativePosition.FIRST_CHILD;
				// The first field goes to the head of the virtual group and each later one after
				// the field before it, so the old order is kept.
				for (FormField aFormField : children) {
					insert(physicalFormLayout, aFormField, aTarget, aPosition);
					aTarget = aFormField;
					aPosition = RelativePosition.AFTER;
				}
				
				// insert Group last
				insert(physicalFormLayout, groupToInsert, targetGroup, RelativePosition.FIRST_CHILD);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * A group may only sit before or after a top-level field, one whose parentField is "0";
	 * follow-up fields and the head position are refused.
	 */
	private static boolean canInsertFormGroupTargetFormField(FormField target, RelativePosition relativePosition) {
		String parentOfTarget = target.getParentField();
		if(!"0".equals(parentOfTarget))
			// Child Field
			return false;
		switch (relativePosition) {
		case AFTER:
		case BEFORE:
			return true;
		case FIRST_CHILD:
			return false;
		default:
			return false;
		}
	}
	
	/**
	 * Places a group beside a top-level field by rebuilding the whole child list of the field's
	 * real group. Every child is unlinked, the new group is spliced in next to the field, and the
	 * list is relinked with runs of fields wrapped in virtual groups. Without a real group for the
	 * field, the group with ID "1" is used.
	 */
	private static void insertFormGroupTargetFormField(PhysicalFormLayout physicalFormLayout, FormGroup groupToInsert, FormField targetField, RelativePosition relativePosition) {
		
		FormGroup targetRealGroup = physicalFormLayout.findRealGroup(targetField.groupID);
		if (targetRealGroup == null)
			targetRealGroup = physicalFormLayout.findGroup("1");
		
		switch (relativePosition) {
		case AFTER:
		case BEFORE:
			// The children are copied into a separate list before anything is unlinked, so the
			// loops and the cut-off work on the order as it was.
			List<TDEParentNode> targetRealGroupChildren = new ArrayList<>();
			targetRealGroupChildren.addAll(physicalFormLayout.getChildren(targetRealGroup));
			
			for (TDEParentNode aChild : targetRealGroupChildren) {
				structuralRemove(physicalFormLayout, aChild);
			}
			// The cut off point is the target
			
			targetRealGroupChildren.remove(groupToInsert);
			// Example: children [A, f1, f2] with target f1 give cutOff 1 for BEFORE and 2 for
			// AFTER, so AFTER yields [A, f1, G, f2].
			int cutOff = targetRealGroupChildren.indexOf(targetField);
			if (relativePosition == RelativePosition.AFTER)
				cutOff += 1;
			
			List<TDEParentNode> targetRealGroupNewChildren = new ArrayList<>();
			if (cutOff >= 0)
				targetRealGroupNewChildren.addAll(targetRealGroupChildren.subList(0, cutOff));
			targetRealGroupNewChildren.add(groupToInsert);
			if (cutOff <= targetRealGroupChildren.size())
				targetRealGroupNewChildren.addAll(targetRealGroupChildren.subList(cutOff, targetRealGroupChildren.size()));
			
			// Virtual groups under the real group are unlinked and kept by ID, so fields that
			// already shared one can go back into it.
			HashMap<String, FormGroup> virtualGroupsForReuse = new HashMap<>();
			for (FormGroup formGroup : physicalFormLayout.getFormGroup()) {
				if (Boolean.valueOf(formGroup.virtualGroup) && formGroup.parentGroup.equals(targetRealGroup.groupID)) {
					structuralRemove(physicalFormLayout, formGroup);
					virtualGroupsForReuse.put(formGroup.groupID, formGroup);
				}
			}
			
			// Collect list of children in reverse order, to reuse existing group of fields
			List<TDEParentNode> withinVirtualGroupFields = new ArrayList<>();
			FormGroup virtualGroup = null;

			// Walking backwards and always inserting at a parent's head rebuilds the list in
			// forward order. Consecutive fields collect, last first, until a group is met; they
			// are then flushed into one virtual group, and the group is placed in front. Example:
			// [A, f1, G, f2] gives V1 holding f2, then G, then V2 holding f1, then A, so the
			// result reads A, V2, G, V1.
			for (int index = targetRealGroupNewChildren.size(); index > 0; index--) {
				TDEParentNode aChild = targetRealGroupNewChildren.get(index - 1);
				if (aChild instanceof FormField) {
					withinVirtualGroupFields.add(aChild);
					// Each matching field overwrites the choice, so a batch reuses the virtual
					// group of its earliest field in forward order.
					if (virtualGroupsForReuse.containsKey(((FormField) aChild).groupID))
						virtualGroup = virtualGroupsForReuse.get(((FormField) aChild).groupID);
				} else {
					if (!withinVirtualGroupFields.isEmpty()) {
						if (virtualGroup == null) {
							// (re)create or pick virtual group
							int level = Integer.valueOf(targetRealGroup.level) + 1;
							virtualGroup = physicalFormLayout.createVirtualGroup(targetRealGroup.groupID, String.valueOf(level));
							insert(physicalFormLayout, virtualGroup, targetRealGroup, RelativePosition.FIRST_CHILD);
						} else {
							// A reused group leaves the map so a later batch cannot take it too,
							// and is then relinked at the head of the real group through move.
							virtualGroupsForReuse.remove(virtualGroup.groupID);
							move(physicalFormLayout, virtualGroup, targetRealGroup, RelativePosition.FIRST_CHILD);
						}
						// The batch holds its fields last first, so inserting each at the head
						// restores their forward order.
						for (TDEParentNode virtualGroupField : withinVirtualGroupFields) {
							insert(physicalFormLayout, virtualGroupField, virtualGroup, RelativePosition.FIRST_CHILD);
						}
						withinVirtualGroupFields.clear();
						// Reset so the next batch picks its own virtual group.
						virtualGroup = null;
					}
					insert(physicalFormLayout, aChild, targetRealGroup, RelativePosition.FIRST_CHILD);

					// put back fix the ones added too soon.
					if (!physicalFormLayout.getFormGroup().contains(aChild))
						physicalFormLayout.getFormGroup().add((FormGroup) aChild);
				}
			}
			
			// Fields before the first group in forward order are still pending when the loop ends;
			// they are flushed the same way and land at the very head.
			if (!withinVirtualGroupFields.isEmpty()) {
				if (virtualGroup == null) {
					// (re)create or pick virtual group
					int level = Integer.valueOf(targetRealGroup.level) + 1;
					virtualGroup = physicalFormLayout.createVirtualGroup(targetRealGroup.groupID, String.valueOf(level));
					insert(physicalFormLayout, virtualGroup, targetRealGroup, RelativePosition.FIRST_CHILD);
				} else {
					virtualGroupsForReuse.remove(virtualGroup.groupID);
					move(physicalFormLayout, virtualGroup, targetRealGroup, RelativePosition.FIRST_CHILD);
				}
				for (TDEParentNode virtualGroupField : withinVirtualGroupFields) {
					insert(physicalFormLayout, virtualGroupField, virtualGroup, RelativePosition.FIRST_CHILD);
				}
				withinVirtualGroupFields.clear();
				virtualGroup = null;
			}		

			// No need to clean up unused virtual groups because the normal cleanup will occur at the move end.

			break;
		default:
			break;
		}
	}

	// FormField
	private static boolean canInsertFormField(TDEParentNode target, RelativePosition relativePosition) {
		if(target instanceof PhysicalFormLayout)
			return canInsertFormFieldTargetPhysicalFormLayout(relativePosition);
		else if(target instanceof FormGroup)
			return true;
		else if(target instanceof FormField)
			return true;
		return false;
	}
	
	private static void insertFormField(PhysicalFormLayout physicalFormLayout, FormField fieldToInsert, TDEParentNode target, RelativePosition relativePosition) {
		if(target instanceof PhysicalFormLayout)
			insertFormFieldTargetPhysicalFormLayout(physicalFormLayout, fieldToInsert, relativePosition);
		else if(target instanceof FormGroup)
			insertFormFieldTargetFormGroup(physicalFormLayout, fieldToInsert, (FormGroup) target, relativePosition);
		else if(target instanceof FormField)
			insertFormFieldTargetFormField(physicalFormLayout, fieldToInsert, (FormField) target, relativePosition);
	}
	
	private static boolean canInsertFormFieldTargetPhysicalFormLayout(RelativePosition relativePosition) {
		switch (relativePosition) {
		case FIRST_CHILD:
			return true;
		case AFTER:
		case BEFORE:
		default:
			return false;
		}
	}
	
	/**
	 * As for groups, the head of the root is redirected to the head of the group with ID "1".
	 */
	private static void insertFormFieldTargetPhysicalFormLayout(PhysicalFormLayout physicalFormLayout, FormField fieldToInsert, RelativePosition relativePosition) {
		switch (relativePosition) {
		case FIRST_CHILD:
			insert(physicalFormLayout, fieldToInsert, physicalFormLayout.findGroup("1"), RelativePosition.FIRST_CHILD);
			break;
		case AFTER:
		case BEFORE:
		default:
			break;
		}
	}
	
	/**
	 * In this method a field is never put directly beside a group, nor into a group that has child
	 * groups; in those cases it is wrapped in a new virtual group.
	 */
	private static void insertFormFieldTargetFormGroup(PhysicalFormLayout physicalFormLayout, FormField fieldToInsert, FormGroup targetGroup, RelativePosition relativePosition) {
		switch (relativePosition) {
		case AFTER:
		case BEFORE:
			// User makes Sibling : beside means creating a virtual parent group.
			FormGroup virtualGroup;
			// For AFTER and BEFORE, insertFormGroupTargetFormGroup overwrites this parent ID and
			// level with targetGroup's own, so the virtual group ends up as the target's sibling.
			virtualGroup = physicalFormLayout.createVirtualGroup(targetGroup.groupID, targetGroup.level);
			insert(physicalFormLayout, virtualGroup, targetGroup, relativePosition);
			insert(physicalFormLayout, fieldToInsert, virtualGroup, RelativePosition.FIRST_CHILD);
			break;
		case FIRST_CHILD:
			// Only a group without child groups takes the field at the head of its own field
			// chain; parentField "0" makes it a top-level field there.
			if("0".equals(targetGroup.firstChildGroup)) {
				// set group ID
				fieldToInsert.groupID = targetGroup.groupID;
				// insert in target chain
				fieldToInsert.nextField = targetGroup.firstField;
				fieldToInsert.parentField = "0";
				targetGroup.firstField = fieldToInsert.sequenceMode;
				// set group and its children to target group
				updateGroupIDDescendantFormFields(physicalFormLayout, fieldToInsert, targetGroup.groupID);
			} else {
				// Otherwise the field goes into a new virtual group one level deeper, placed at
				// the head of the child groups.
				int level = Integer.valueOf(targetGroup.level) + 1;
				virtualGroup = physicalFormLayout.createVirtualGroup(targetGroup.groupID, String.valueOf(level));
				insert(physicalFormLayout, virtualGroup, targetGroup, RelativePosition.FIRST_CHILD);
				insert(physicalFormLayout, fieldToInsert, virtualGroup, RelativePosition.FIRST_CHILD);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Fields link as a tree: parentField names the parent, followUpField heads the children, and
	 * nextField points at the next sibling. The moved field and all its follow-up descendants
	 * first take the target's groupID.
	 */
	private static void insertFormFieldTargetFormField(PhysicalFormLayout physicalFormLayout, FormField fieldToInsert, FormField targetField, RelativePosition relativePosition) {
		// Place fields structurally to form fields in correct groups.
		fieldToInsert.groupID = targetField.groupID;
		// set group and its children to target group
		updateGroupIDDescendantFormFields(physicalFormLayout, fieldToInsert, targetField.groupID);
		switch (relativePosition) {
		// The field joins the target's sibling chain under the same parent; no head pointer
		// changes, because the new field follows the target.
		case AFTER:
			// insert in target chain
			fieldToInsert.nextField = targetField.nextField;
			fieldToInsert.parentField = targetField.parentField;
			targetField.nextField = fieldToInsert.sequenceMode;
			break;
		// Whatever pointed at the target now points at the new field: the group head, the parent's
		// follow-up head, or a previous sibling.
		case BEFORE:
			// Something is before this one ?
			FormGroup targetFieldFormGroup = physicalFormLayout.findGroup(targetField.groupID);
			if (targetFieldFormGroup != null && targetFieldFormGroup.firstField.equals(targetField.sequenceMode)) {
				// It is the first Field of its group. Update the group.
				targetFieldFormGroup.firstField = fieldToInsert.sequenceMode;				
			}
			// The target is the first field of its parent's follow-up list ?
			FormField targetFieldParentField = physicalFormLayout.findField(targetField.parentField);
			if (targetFieldParentField != null && targetFieldParentField.followUpField.equals(targetField.sequenceMode)) {
				targetFieldParentField.followUpField = fieldToInsert.sequenceMode;
			}
			// Search for previous one and split list ...
			for (FormField targetFieldPreviousField : physicalFormLayout.getFormField()) {
				if (targetFieldPreviousField.nextField.equals(targetField.sequenceMode)) {
					targetFieldPreviousField.nextField = fieldToInsert.sequenceMode;
					break;
				}
			}
			// Move before insert :
			fieldToInsert.nextField = targetField.sequenceMode;
			fieldToInsert.parentField = targetField.parentField;
			break;
		// The field becomes the target's first follow-up child, and the former first child becomes
		// its next sibling.
		case FIRST_CHILD:
			// insert in target chain
			fieldToInsert.parentField = targetField.sequenceMode;
			fieldToInsert.nextField = targetField.followUpField;
			targetField.followUpField = fieldToInsert.sequenceMode;
			break;
		default:
			break;
		}
	}
	
	/**
	 * Depth-first walk over follow-up children as getChildren lists them; only FormField entries
	 * are updated and descended into.
	 */
	private static void updateGroupIDDescendantFormFields(PhysicalFormLayout physicalFormLayout, FormField parentField, String newGroupID) {
		for (TDEParentNode aField : physicalFormLayout.getChildren(parentField)) {
			if(aField instanceof FormField) {
				((FormField) aField).groupID = newGroupID;
				updateGroupIDDescendantFormFields(physicalFormLayout, (FormField) aField, newGroupID);
			}
		}
	}

	// Public interface
	public static boolean canMoveDown(PhysicalFormLayout physicalFormLayout, TDEParentNode nodeToInsert) {
		int index;
		TDEParentNode target;
		
		FormElementMove formElementMove = new FormElementMove(physicalFormLayout, nodeToInsert);
		if (formElementMove.nodeToInsertParent == null)
			return false;
		index = formElementMove.nodeToInsertParent.children.indexOf(formElementMove.nodeToInsert);
		if (index == formElementMove.nodeToInsertParent.children.size() - 1) {

			// parent node
			index = formElementMove.previousLevel.indexOf(formElementMove.nodeToInsertParent);
			if (index == formElementMove.previousLevel.size() - 1)
				// parent is last in its parent
				return false;

			TDEChildrenByParent nodeToInsertParentNextSibling = formElementMove.previousLevel.get(index + 1);

			// first child of next group
			if (formElementMove.nodeToInsert instanceof FormField || !(nodeToInsertParentNextSibling.parent instanceof FormField)) {
				return canInsert(nodeToInsert.getClass(), nodeToInsertParentNextSibling.parent, RelativePosition.FIRST_CHILD);
			} else {
				return false;
			}
		} else {
			if (formElementMove.nodeToInsert instanceof FormField || !(formElementMove.nodeToInsertParent.parent instanceof FormField)) {
				target = formElementMove.nodeToInsertParent.children.get(index + 1);
				return canInsert(nodeToInsert.getClass(), target, RelativePosition.AFTER);
			} else {
				return false;
			}
		}
	}

	/**
	 * Same relation to up(): the target and position match up() exactly, including the empty
	 * previous node case, which asks about FIRST_CHILD.
	 */
	public static boolean canMoveUp(PhysicalFormLayout physicalFormLayout, TDEParentNode nodeToInsert) {
		int index;
		TDEParentNode target;

		FormElementMove formElementMove = new FormElementMove(physicalFormLayout, nodeToInsert);
		if (formElementMove.nodeToInsertParent == null)
			return false;
		
		index = formElementMove.nodeToInsertParent.children.indexOf(formElementMove.nodeToInsert);

		if (index == 0) {
			// look up
			index = formElementMove.previousLevel.indexOf(formElementMove.nodeToInsertParent);
			
			if (index == 0)
				// Parent is in first position: nothing to move to
				return false;
			TDEChildrenByParent nodeToInsertParentPreviousSibling = formElementMove.previousLevel.get(index - 1);

			// last child of previous
			if (formElementMove.nodeToInsert instanceof FormField || !(nodeToInsertParentPreviousSibling.parent instanceof FormField)) {
				List<TDEParentNode> children = nodeToInsertParentPreviousSibling.children;
				if (children.isEmpty()) {
					// Empty, move to Last Child of previous parent
					return canInsert(nodeToInsert.getClass(), nodeToInsertParentPreviousSibling.parent, RelativePosition.FIRST_CHILD);
				} else {
					// Not empty, move after last child of previous
					TDEParentNode lastChild = children.get(children.size() - 1);
					return canInsert(nodeToInsert.getClass(), lastChild, RelativePosition.AFTER);
				}
			} else {
				return false;
			}
		} else {
			// Node has a previous sibling in same parent
			if (formElementMove.nodeToInsert instanceof FormField || !(formElementMove.nodeToInsertParent.parent instanceof FormField)) {
				target = formElementMove.nodeToInsertParent.children.get(index - 1);
				return canInsert(nodeToInsert.getClass(), target, RelativePosition.BEFORE);
			} else {
				return false;
			}
		}
	}

	/**
	 * True only when the parent is not the layout root and the parent accepts the node as the
	 * sibling after it.
	 */
	public static boolean canMoveLeft(PhysicalFormLayout physicalFormLayout, TDEParentNode nodeToInsert) {
		FormElementMove formElementMove = new FormElementMove(physicalFormLayout, nodeToInsert);
		if (formElementMove.nodeToInsertParent == null)
			return false;
		if (!(formElementMove.nodeToInsertParent.parent instanceof PhysicalFormLayout)) {
			return canInsert(nodeToInsert.getClass(), formElementMove.nodeToInsertParent.parent, RelativePosition.AFTER);
		}
		return false;
	}

	/**
	 * Same relation to right(): false for a first child, otherwise asks about the previous
	 * sibling's head or its last child, using fresh children from the layout.
	 */
	public static boolean canMoveRight(PhysicalFormLayout physicalFormLayout, TDEParentNode nodeToInsert) {
		int index;
		TDEParentNode target;
		List<TDEParentNode> children;

		FormElementMove formElementMove = new FormElementMove(physicalFormLayout, nodeToInsert);
		if (formElementMove.nodeToInsertParent == null)
			return false;

		index = formElementMove.nodeToInsertParent.children.indexOf(formElementMove.nodeToInsert);
		if (index == 0)
			return false;
		target = formElementMove.nodeToInsertParent.children.get(index - 1);
		children = formElementMove.physicalFormLayout.getChildren(target);
		if (children.isEmpty()) {
			return canInsert(nodeToInsert.getClass(), target, RelativePosition.FIRST_CHILD);
		} else {
			TDEParentNode lastChild = children.get(children.size() - 1);
			return canInsert(nodeToInsert.getClass(), lastChild, RelativePosition.AFTER);
		}
	}

	/**
	 * Each call builds a new snapshot, so a sequence of moves must go through separate calls.
	 */
	public static void down(PhysicalFormLayout physicalFormLayout, TDEParentNode nodeToInsert) {
		FormElementMove formElementMove = new FormElementMove(physicalFormLayout, nodeToInsert);
		formElementMove.down();
	}

	public static void up(PhysicalFormLayout physicalFormLayout, TDEParentNode nodeToInsert) {
		FormElementMove formElementMove = new FormElementMove(physicalFormLayout, nodeToInsert);
		formElementMove.up();
	}

	public static void left(PhysicalFormLayout physicalFormLayout, TDEParentNode nodeToInsert) {
		FormElementMove formElementMove = new FormElementMove(physicalFormLayout, nodeToInsert);
		formElementMove.left();
	}

	public static void right(PhysicalFormLayout physicalFormLayout, TDEParentNode nodeToInsert) {
		FormElementMove formElementMove = new FormElementMove(physicalFormLayout, nodeToInsert);
		formElementMove.right();
	}
	
}
