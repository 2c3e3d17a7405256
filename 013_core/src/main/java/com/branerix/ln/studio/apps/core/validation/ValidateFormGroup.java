/*
 * Checks one form group of a controller's form layout and appends error Problems to the problem
 * list of the given ValidateController. validate stores its four arguments in fields and then runs
 * five checks in a fixed order; every private check reads those fields, so none of them can run
 * before validate has set them. The checks cover the header label, the number of subgroups,
 * repeating, the selection group and the parent table. Each error goes through addError, which
 * attaches the form group and a per-check index. The repeating check walks the layout recursively
 * through child groups and up through parent groups.
 */
package com.branerix.ln.studio.apps.core.validation;

import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.cache.RelatedComponents;
import com.branerix.ln.studio.common.core.model.tde.FormTDEUtil;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Table;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormGroup;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidateFormGroup {
	/**
	 * These four fields are replaced on each validate call, so one instance can be reused, and the
	 * last call determines which group the checks and addError refer to.
	 */
	private RelatedComponents mRelatedComponents;
	private DR_Controller mController;
	private FormGroup mFormGroup;
	private ValidateController mValidateController;

	/**
	 * The pattern needs five lowercase letters, three digits, a dot and at least one more
	 * character; a parentTable that does not match is never looked up and so never reported.
	 */
	private static final Pattern TABLE_PATTERN = Pattern.compile("[a-z]{5}[0-9]{3}\\..+");

	public ValidateFormGroup() {
	}

	public void validate(ValidateController validateController, RelatedComponents relatedComponents, DR_Controller controller, FormGroup formGroup) {
		mValidateController = validateController;
		mRelatedComponents = relatedComponents;
		mController = controller;
		mFormGroup = formGroup;

		validateGroupHeader();
		validateNrSubGroups();
		validateRepeating();
		validateSelectionGroup();
		validateParentTable();
	}

	private void validateGroupHeader() {
		if (mFormGroup.groupHeader.isEmpty()) {
			return;
		}

		// The label key is the first two characters of the controller name followed by the header,
		// e.g. controller "abcde" and header "xyz" give "abxyz"; a name shorter than two
		// characters makes substring throw.
		TDEProperties lab = mRelatedComponents.getRelatedTDEFromCache(FourglStudioFileExtensions.ComponentFileType.Label, mController.name.substring(0, 2) + mFormGroup.groupHeader);
		if (lab == null) {
			addError("Label does not exist.", "", 0);
			return;
		}
	}

	private void validateNrSubGroups() {
		validateInteger(mFormGroup.nrSubGroups, "Enter a numeric value for 'number of subgroups next to each other'.", 1);
	}

	private void validateParentTable() {
		Matcher matcher = TABLE_PATTERN.matcher(mFormGroup.parentTable);
		if (matcher.matches()) {
			DR_Table table = (DR_Table) mRelatedComponents.getRelatedTDEFromCache(FourglStudioFileExtensions.ComponentFileType.Table, mFormGroup.parentTable);
			if (table == null) {
				addError("Table does not exist.", "Enter an existing table", 2);
				return;
			}
		}
	}

	private void validateRepeating() {
		// Boolean.valueOf(String) is true only for "true", ignoring case, so any other value,
		// including empty, counts as false.
		if (Boolean.valueOf(mFormGroup.virtualGroup)) {
			return;
		}

		if (!Boolean.valueOf(mFormGroup.repeating)) {
			return;
		}

		// Only the first child group of a parent may repeat; when the parent id is not found in
		// the layout, this test is skipped and the recursive tests still run.
		FormGroup parentGroup = mController.Form.PhysicalFormLayout.findGroup(mFormGroup.parentGroup);
		if (parentGroup != null && !parentGroup.firstChildGroup.equals(mFormGroup.groupID)) {
			addError("Form group cannot be repeating, because it is not the first group under its parent.", "", 3);
			return;
		}

		if (anyChildGroupRepeating(mFormGroup)) {
			addError("Form Group cannot be repeating, because one of its children is repeating.", "", 3);
			return;
		}

		if (anyParentGroupRepeating(mFormGroup)) {
			addError("Form Group cannot be repeating, because one of its parents is repeating.", "", 3);
			return;
		}
	}

	/**
	 * A depth-first walk over the active child groups that returns true at the first repeating
	 * descendant at any depth.
	 */
	private boolean anyChildGroupRepeating(FormGroup formGroup) {
		List<FormGroup> children = mController.Form.PhysicalFormLayout.getActiveFormGroup(formGroup.groupID);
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

	/**
	 * Follows parentGroup links upward until findGroup returns null, returning true at the first
	 * repeating ancestor.
	 */
	private boolean anyParentGroupRepeating(FormGroup formGroup) {
		FormGroup parent = mController.Form.PhysicalFormLayout.findGroup(formGroup.parentGroup);
		if (parent != null) {
			if (Boolean.valueOf(parent.repeating)) {
				return true;
			}

			if (anyParentGroupRepeating(parent)) {
				return true;
			}
		}

		return false;
	}

	private void validateSelectionGroup() {
		if (mFormGroup.parentTable.isEmpty()) {
			return;
		}

		// Duplicate selection groups are reported only when the value from getTiv is below 1306
		// and the form and its layout are present.
		if ((FormTDEUtil.getTiv(mRelatedComponents, mController) >= 1306) || (mController.Form == null) || (mController.Form.PhysicalFormLayout == null)) {
			return;
		}

		for (FormGroup fg : mController.Form.PhysicalFormLayout.FormGroup) {
			// The reference comparison skips the group itself, and each other group with the same
			// table adds its own error.
			if (fg != mFormGroup && fg.parentTable.equals(mFormGroup.parentTable)) {
				addError(String.format("Group %s is selection group for the same table as group %s.", mFormGroup.groupID, fg.groupID), "", 4);
			}
		}
	}

	/**
	 * An empty value, or text that Integer.valueOf rejects such as "2a" or a number beyond int
	 * range, gives the message; the range is not checked, so "0" or "-3" pass.
	 */
	private void validateInteger(String member, String message, int problemIndex) {
		if (member.isEmpty()) {
			addError(message, "", problemIndex);
			return;
		}

		try {
			Integer.valueOf(member);
		} catch (NumberFormatException e) {
			addError(message, "", problemIndex);
			return;
		}
	}

	/**
	 * Every problem made here is an error from the form definition, with the group currently being
	 * validated as its problem object.
	 */
	private void addError(String problemText, String hintText, int problemIndex) {
		Problem problem = new Problem(problemText, hintText, FourglstudioEnums.MessageType.error, ProblemOrigin.FormDefinition);
		problem.setProblemObject(mFormGroup);
		problem.setProblemIndex(problemIndex);

		mValidateController.m_problems.add(problem);
	}
}
