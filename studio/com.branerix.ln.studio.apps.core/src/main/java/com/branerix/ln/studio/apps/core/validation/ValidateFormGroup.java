package com.branerix.ln.studio.apps.core.validation;

import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.cache.FourglTable;
import com.branerix.ln.studio.common.core.cache.RelatedComponents;
import com.branerix.ln.studio.common.core.model.tde.FormTDEUtil;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormGroup;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;

import java.util.List;

/**
 * Checks one form group of a controller's physical form layout and appends problems straight into
 * the owning ValidateController's problem list; it never removes problems. validate() runs the
 * header, subgroup count, repeating, selection group, parent table and form format checks in that
 * order. Errors carry the FormDefinition origin, the form group as object, and a fixed index per
 * check: 0 header, 1 subgroup count, 2 parent table, 3 repeating, 4 selection group. The form
 * format check instead adds a warning on the layout with index -1.
 */
public class ValidateFormGroup {
	private FormGroup mFormGroup;
	private ValidateController mValidateController;
	private RelatedComponents mRelatedComponents;
	private DR_Controller mController;

	public ValidateFormGroup(ValidateController validateController, RelatedComponents relatedComponents,
			DR_Controller controller, FormGroup formGroup) {
		mValidateController = validateController;
		mRelatedComponents = relatedComponents;
		mController = controller;
		mFormGroup = formGroup;
	}

	public void validate() {
		validateGroupHeader();
		validateNrSubGroups();
		validateRepeating();
		validateSelectionGroup();
		validateParentTable();
		validateFormFormat();
	}

	public void validateGroupHeader() {
		if (mFormGroup.groupHeader.isEmpty()) {
			return;
		}

		// Labels are looked up by the first two characters of the controller name followed by the
		// header, e.g. controller "xy1000" with header "abc" gives "xyabc".
		String label = mRelatedComponents.getRelatedLabel(mController.name.substring(0, 2) + mFormGroup.groupHeader);
		if (null == label) {
			addError("Label does not exist.", "", 0);
			return;
		}
	}

	private void validateNrSubGroups() {
		validateInteger(mFormGroup.nrSubGroups, "Enter a numeric value for 'number of subgroups next to each other'.",
				1);
	}

	public void validateParentTable() {
		// Only a group whose selectionGroup is "true", in any letter case, must point at an
		// existing table; a null flag skips the check.
		if (mFormGroup.selectionGroup == null || !mFormGroup.selectionGroup.equalsIgnoreCase("true"))
			return;
		FourglTable table = mRelatedComponents.getRelatedTableWithDetails(mFormGroup.parentTable);

		if (null == table) {
			addError("Table does not exist.", "Enter an existing table", 2);
			return;
		}
	}

	public void validateRepeating() {
		// Virtual groups are not validated
		if (Boolean.valueOf(mFormGroup.virtualGroup)) {
			return;
		}

		// If we don't repeat this group we don't have to validate
		if (!Boolean.valueOf(mFormGroup.repeating))
			return;

		// If we repeat this group, it must be the first subgroup in its parents
		// group
		FormGroup parentGroup = mController.Form.PhysicalFormLayout.findGroup(mFormGroup.parentGroup);
		// Boolean.valueOf is true only for "true" ignoring case, so null counts as not repeating.
		// A group whose parent is not found skips this rule. The checks stop at the first failure,
		// so each call reports at most one repeating error.
		if (null != parentGroup && !parentGroup.firstChildGroup.equals(mFormGroup.groupID)) {
			addError("Form group cannot be repeating, because it is not the first group under its parent.", "",
					3);
			return;
		}

		// We cannot repeat a group if a child group is already repeating. We can
		// only handle 1 repeating group per form
		if (anyChildGroupRepeating(mFormGroup)) {
			addError("Form Group cannot be repeating, because one of its children is repeating.", "",
					3);
			return;
		}

		// We cannot repeat a group if a parent group is already repeating. We can
		// only handle 1 repeating group per form
		if (anyParentGroupRepeating(mFormGroup)) {
			addError("Form Group cannot be repeating, because one of its parents is repeating.", "",
					3);
			return;
		}
	}

	private boolean anyChildGroupRepeating(FormGroup formGroup) {
		// Check if any of the child groups are repeating
		List<FormGroup> children = mController.Form.PhysicalFormLayout.getActiveFormGroup(formGroup.groupID);
		// Depth-first walk over the active child groups at each level, stopping at the first
		// repeating descendant.
		for (FormGroup fg : children) {
			if (Boolean.valueOf(fg.repeating)) {
				return true;
			}

			if (anyChildGroupRepeating(fg)) {
				return true;
			}
		}

		return false;
	}

	private boolean anyParentGroupRepeating(FormGroup formGroup) {
		// Recursive method to check if any parent groups are repeating
		FormGroup parent = mController.Form.PhysicalFormLayout.findGroup(formGroup.parentGroup);

		// Climbs through parentGroup until findGroup returns null; a repeating ancestor at any
		// level counts.
		if (null != parent) {
			if (Boolean.valueOf(parent.repeating)) {
				return true;
			} else if (anyParentGroupRepeating(parent)) {
				return true;
			}
		}

		return false;
	}

	private void validateSelectionGroup() {
		// Groups without a parent table are skipped, and so are forms at tiv 1306 or higher, e.g.
		// tiv 1305 is still checked.
		if (mFormGroup.parentTable.isEmpty())
			return;
		// Only validated for a tiv below 1306
		if (FormTDEUtil.getTiv(mRelatedComponents, mController) >= 1306)
			return;
		if (mController.Form != null && mController.Form.PhysicalFormLayout != null) {
			// Each other group with the same parent table adds its own error, so two such groups
			// give two errors; the table comparison is case-sensitive.
			for (FormGroup fg : mController.Form.PhysicalFormLayout.FormGroup) {

				if (!fg.groupID.equals(mFormGroup.groupID) && fg.parentTable.equals(mFormGroup.parentTable)) {
					addError(String.format("Group %s is selection group for the same table as group %s.",
							mFormGroup.groupID, fg.groupID), "", 4);
				}
			}
		}
	}

	private void validateFormFormat() {
		// Only the root group, ID "1", is checked for form format: a value of 3 gives the warning,
		// while 4 or more does not.
		if ("1".equals(mFormGroup.groupID)) {
			if ((Integer.valueOf(mFormGroup.formFormat).intValue() < 4)) {
				String problemText = "When changing this session, the form will be converted to a new format. The new format cannot be read by classic LN tools.";
				Problem problem = new Problem(problemText, "", FourglstudioEnums.MessageType.warning,
						ProblemOrigin.FormDefinition);
				problem.setProblemObject(mController.Form.PhysicalFormLayout);
				problem.setProblemIndex(-1);
				mValidateController.m_problems.add(problem);
			}
		}
	}

	private void validateInteger(String member, String message, int problemIndex) {
		if (member.isEmpty()) {
			addError(message, "", problemIndex);
			return;
		}
		try {
			// Only parsability matters and the value is discarded, so "-2" passes while "1.5" or
			// "2a" fail.
			Integer.valueOf(member);
		} catch (NumberFormatException e) {
			addError(message, "", problemIndex);
		}
	}

	private void addError(String problemText, String hintText, int problemIndex) {
		Problem problem = new Problem(problemText, hintText, FourglstudioEnums.MessageType.error,
				ProblemOrigin.FormDefinition);
		problem.setProblemObject(mFormGroup);
		problem.setProblemIndex(problemIndex);
		mValidateController.m_problems.add(problem);
	}
}
