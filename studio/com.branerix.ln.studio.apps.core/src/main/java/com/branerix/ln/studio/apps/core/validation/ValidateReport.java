/*
 * Checks a report definition held in a DR_Report and records each finding as a Problem in the
 * inherited m_problems list. The constructor calls validateComponent and validateComplete;
 * validate() drives three groups of checks: page settings with module relationships, input fields,
 * and layouts. Each check first removes earlier problems of its own origin (and row, for per-row
 * checks) before adding new ones, so a single public check can be re-run for one edited value
 * without touching other findings. Per-row checks use the item's position in its list as the
 * problem index, while createProblem takes -1 for problems that have no row.
 */
package com.branerix.ln.studio.apps.core.validation;

import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Module;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Report;
import com.branerix.ln.studio.common.core.model.tde.concrete.InputField;
import com.branerix.ln.studio.common.core.model.tde.concrete.Layout;
import com.branerix.ln.studio.common.core.model.tde.concrete.ModuleRelationship;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.CoreException;

/**
 * This class implements the validation of the report definition.
 */
public class ValidateReport extends ValidateTDE implements IValidateTDE {

	private DR_Report mTDEReport;

	ValidateReport(DR_Report tdeReport) throws CoreException {
		super(tdeReport);
		// Set before the calls below so that any check they reach through validate() finds the
		// report in place.
		mTDEReport = tdeReport;

		// Root TDE, must be called explicitly
		validateComponent(tdeReport);
		
		// Complete Validation Process
		validateComplete();
	}

	/**
	 * For each method value will be validated.
	 * 
	 * @throws CoreException
	 */
	@Override
	void validate() throws CoreException {
		// Runs the general page settings first, then the input fields, then the layouts;
		// validateLayouts relies on the report's input field list when it checks field names.
		validateGeneral();
		validateInputFields();
		validateLayouts();
	}

	/**
	 * CoreException can only come from validateTIV here; the page-size checks catch their own
	 * exceptions and turn them into warnings.
	 */
	public void validateGeneral() throws CoreException {
		validateTIV();
		validateReportFootMargin();
		validateReportLength();
		validateReportWidth();
		validateModuleRelationships();
	}

	public void validateInputFields() {
		int index = 0;

		List<InputField> list = mTDEReport.getReportInputFields();

		// An empty list gives a single error with no row index and returns, so no per-field checks
		// run.
		if (list.size() == 0) {
			createProblem(ProblemOrigin.ReportNoInputFields,
					FourglstudioEnums.MessageType.error,
					Messages.getString("ValidateReport.noInputFieldInvalid"), "", -1); //$NON-NLS-1$
			return;
		}

		// index is the field's position in the list and becomes the row of every problem raised
		// for it.
		for (InputField inputfield : list) {
			validateInputField(index, inputfield.getFieldName(),
					inputfield.getDomain());
			// Do not check the domain of table fields and native data types
			if (!inputfield.isTableField() && !inputfield.isNativeDataType()) {
				// validateInputField runs for every field, but the domain lookup is skipped for
				// table fields and native data types.
				validateDomain(index, inputfield.getDomain());
			}

			index++;
		}
	}

	public void validateLayouts() {
		int index = 0;

		// Runs once per pass, whatever the number of layouts, and always uses row 0.
		validateLayoutPerm();

		for (Layout layout : mTDEReport.getReportLayouts()) {
			validateLayoutFieldName(index, layout.getInputField(),
					layout.getLayoutTypeName());
			validateLayoutOutputExpression(index, layout.getOutputExpression());
			validateLayoutType(index, layout.getLayoutTypeName());
			validateLayoutColumnNr(index, layout.getSequence());

			// The boolean result is not used here; the duplicate problem is still recorded by the
			// call itself.
			validateIsDuplicateLayout(index, layout.getLayoutTypeName(),
					layout.getInputField(), layout.getSequence());

			index++;

		}
	}

	public void validateTIV() throws CoreException {
		// Delegates to the inherited three-argument validateTIV with the report's tools interface
		// version and name.
		validateTIV(mTDEReport.getReportToolsInterfaceVersion(),
				mTDEReport.getReportName(), false);
	}

	public void validateReportWidth() {
		String message = "Width not allowed.";
		// Passed to createProblem as the solution hint.
		String hit = "Enter a value between 1-255.";
		try {
			removeProblems(ProblemOrigin.ReportPageWidth);
			if (mTDEReport.getReportWidth().equalsIgnoreCase("")) {
				createProblem(ProblemOrigin.ReportPageWidth,
						FourglstudioEnums.MessageType.warning, message, hit, -1);
			} else {
				// Integer.valueOf throws on a non-numeric width or left margin; the catch below
				// turns that into the same warning.
				int lValue = Integer.valueOf(mTDEReport.getReportWidth());
				int leftMargin = Integer.valueOf(mTDEReport
						.getReportMarginLeft());

				// With a left margin of 10 the width must lie in 11..255, so 10 or 256 gives a
				// warning and 11 passes.
				if ((lValue > 255) || (lValue < leftMargin + 1)) {
					createProblem(ProblemOrigin.ReportPageWidth,
							FourglstudioEnums.MessageType.warning, message,
							hit, -1);
				}
			}
		} catch (Exception e) {
			// Also covers a null width or margin, since calling equalsIgnoreCase on null throws a
			// NullPointerException.
			createProblem(ProblemOrigin.ReportPageWidth,
					FourglstudioEnums.MessageType.warning, message, hit, -1);
		}
	}

	public void validateReportLength() {
		String message = "Length not allowed.";
		String hit = "The total page length including top and bottom margin. If this value is -1, the report can be printed on paper types with different page length.";
		try {
			removeProblems(ProblemOrigin.ReportLength);
			if (mTDEReport.getReportLength().equalsIgnoreCase("")) {
				createProblem(ProblemOrigin.ReportLength,
						FourglstudioEnums.MessageType.warning, message, hit, -1);
			} else {
				// Any of the three values being non-numeric ends in the catch below with the same
				// warning.
				int lValue = Integer.valueOf(mTDEReport.getReportLength());
				int topMargin = Integer
						.valueOf(mTDEReport.getReportMarginTop());
				int bottomMargin = Integer.valueOf(mTDEReport
						.getReportMarginBottom());

				// Length = -1 is supported; if Length < (TM + BM + 1), the
				// length is not supported
				if (((lValue != -1) && (lValue < topMargin + bottomMargin + 1))) {
					// With top margin 3 and bottom margin 2 the length must be at least 6 or
					// exactly -1; a length of 5 warns, while -1 passes.
					createProblem(ProblemOrigin.ReportLength,
							FourglstudioEnums.MessageType.warning, message,
							hit, -1);
				}
			}
		} catch (Exception e) {
			createProblem(ProblemOrigin.ReportLength,
					FourglstudioEnums.MessageType.warning, message, hit, -1);
		}

	}

	public void validateReportFootMargin() {
		String message = "Foot Margin not allowed.";
		String hit = "";

		try {
			removeProblems(ProblemOrigin.ReportFootMargin);
			if (mTDEReport.getReportMarginFoot().equalsIgnoreCase("")) {
				createProblem(ProblemOrigin.ReportFootMargin,
						FourglstudioEnums.MessageType.warning, message, hit, -1);
			} else {
				int lValue = Integer.valueOf(mTDEReport.getReportMarginFoot());

				// Only -1 or a positive value is accepted; for example 0 and -2 warn, while -1 and
				// 5 pass.
				if ((lValue == 0) || (lValue < -1)) {
					createProblem(ProblemOrigin.ReportFootMargin,
							FourglstudioEnums.MessageType.warning, message,
							hit, -1);
				}
			}
		} catch (Exception e) {
			createProblem(ProblemOrigin.ReportFootMargin,
					FourglstudioEnums.MessageType.warning, message, hit, -1);
		}
	}

	public void validateModuleRelationships() {
		// Clear previous ModuleRelationship problems
		removeProblems(ProblemOrigin.ModuleRel);

		// With no relationships, the clearing above leaves no ModuleRel problems at all.
		if (mTDEReport.getModuleRelationship() != null) {

			// Wrap the relationships in a module to reuse the
			// validateModuleRelationships of ValidateTDE class
			DR_Module module = new DR_Module();
			// The temporary module carries only the relationships and the report name, which is
			// all the inherited module validation receives.
			module.setModuleRelationship(mTDEReport.getModuleRelationship());
			module.setName(mTDEReport.getReportName());

			super.validateModuleRelationships(module);
		}
	}

	/**
	 * This can be used to validate one ModRel in particular
	 */
	@Override
	public String validateModuleRelationship(ModuleRelationship modRel, int row) {

		// A null relationship gives null without calling the inherited check.
		if (modRel != null) {
			return super.validateModuleRelationship(modRel, row);
		}

		return null;
	}

	/**
	 * Checks the module relationships of the report for duplicates.
	 */
	public void validateDuplicateModuleRelationships() {
		// Clear previous ModuleRelationship problems
		removeProblems(ProblemOrigin.ModuleRel);

		// Uses the same wrapper module as validateModuleRelationships, but runs only the inherited
		// duplicate check.
		if (mTDEReport.getModuleRelationship() != null) {
			DR_Module module = new DR_Module();
			module.setModuleRelationship(mTDEReport.getModuleRelationship());
			module.setName(mTDEReport.getReportName());

			// Clear previous ModuleRelationship problems
			removeProblems(ProblemOrigin.ModuleRel);

			validateDuplicate(module);
		}

	}

	public void validateInputField(int aRow, String aInputField, String aDomain) {
		// Clears only this row's input field problems, so the other rows keep theirs.
		removeProblems(ProblemOrigin.ReportInputField, aRow);

		if (aInputField.equalsIgnoreCase("")) {
			createProblem(ProblemOrigin.ReportInputField,
					FourglstudioEnums.MessageType.error,
					Messages.getString("ValidateReport.inputFieldInvalid"), "", aRow); //$NON-NLS-1$
			return;
		}
		// A domain of "-1" raises the same error as an empty name, but unlike that case the
		// duplicate check below still runs.
		if (aDomain.equalsIgnoreCase("-1")) {
			createProblem(ProblemOrigin.ReportInputField,
					FourglstudioEnums.MessageType.error,
					Messages.getString("ValidateReport.inputFieldInvalid"), "", aRow); //$NON-NLS-1$
		}

		// Check for duplicate input fields
		int counter = 0;

		// Matching ignores case and stops once two matches are found; when called for a field in
		// the list, its own entry counts once, so "Item" next to "ITEM" reaches 2 and is flagged.
		for (Iterator<InputField> it = mTDEReport.getReportInputFields()
				.listIterator(); it.hasNext() && counter < 2;) {

			InputField inputField = it.next();

			if (inputField.getFieldName().equalsIgnoreCase(aInputField)) {
				counter++;
			}
		}
		if (counter > 1) {
			createProblem(ProblemOrigin.ReportInputField,
					FourglstudioEnums.MessageType.error,
					Messages.getString("ValidateReport.duplicateInputField"), "", aRow); //$NON-NLS-1$
		}
	}
	
	public void validateDomain(int aRow, String aDomain) {
		// Clears only this row's domain problems.
		removeProblems(ProblemOrigin.ReportDomain, aRow);

		if (aDomain.equalsIgnoreCase("")) {
			createProblem(ProblemOrigin.ReportDomain,
					FourglstudioEnums.MessageType.error,
					Messages.getString("ValidateReport.domainInvalid"), "", aRow); //$NON-NLS-1$
		}
		// A non-CDF domain that does not exist is invalid
		else if (!isCDFDomain(aDomain)) 
		{
			// Check if it exists in CMRepository
			if (!checkDomainExists(aDomain)) {
				// Only a non-CDF domain reaches this lookup; a CDF domain is accepted without
				// checking the store.
				createProblem(ProblemOrigin.ReportDomain,
						FourglstudioEnums.MessageType.error,
						Messages.getString("ValidateReport.domainInvalid"), "", aRow); //$NON-NLS-1$
			}
		}
	}

	/**
	 * Verifies if the aDomain is a CDF_ domain
	 * 
	 * @param aDomain
	 *            domain name
	 * @return true if the name after the first two characters starts with
	 *         "cdf_"
	 */
	private boolean isCDFDomain(String aDomain) {
		// For example, "abcdf_x" gives "cdf_x" and counts as a CDF domain. The first two
		// characters are ignored; a shorter name is no CDF domain.
		if (aDomain.length() > 2 && aDomain.substring(2).startsWith("cdf_"))
		{
			return true;
		}

		return false;
	}

	/**
	 * Check domain exists in the ICMStore
	 * 
	 * @param aDomain
	 *            domain name
	 * @return true if the domain exists
	 */
	private boolean checkDomainExists(String aDomain) {

		ICMStore cmStore = CMFactory.createCMStore(m_Project.getProject());

		return cmStore.exists(FourglStudioFileExtensions.ComponentFileType.Domain, aDomain, false);
	}

	/**
	 * aLayoutType, Before Head, ...
	 * 
	 * @param aRow
	 * @param aLayoutType
	 */
	public void validateLayoutType(int aRow, String aLayoutType) {
		// Clears only this row's layout type problems.
		removeProblems(ProblemOrigin.ReportLayoutType, aRow);

		if (aLayoutType.equalsIgnoreCase("")) {
			createProblem(ProblemOrigin.ReportLayoutType,
					FourglstudioEnums.MessageType.error,
					Messages.getString("ValidateReport.LayoutTypeInvalid"), "", aRow); //$NON-NLS-1$
		}
	}

	public void validateLayoutPerm() {
		// Problems of this origin always use row 0, so clearing row 0 removes the earlier warning.
		removeProblems(ProblemOrigin.ReportLayoutPerm, 0);

		// If cloud development is active then create a Warning
		ProjectProperties projectProperties = ProjectProperties
				.instance(m_Project);

		// The warning needs both conditions: the repository address must support cloud development
		// and the project must have cloud development switched on.
		if (FourglStudioCapabilities.Capability.supportsCloudDevelopment
				.hasCapability(projectProperties
						.getDevelopmentTimeRepositoryAddress())) {
			if (projectProperties.isCloudDevelopment()) {
				createProblem(ProblemOrigin.ReportLayoutPerm,
						FourglstudioEnums.MessageType.warning,
						Messages.getString("ValidateReport.LayoutEditPermissionCloud"), "", 0); //$NON-NLS-1$
			}
		}
	}

	public void validateLayoutOutputExpression(int aRow, String aOutputExpr) {
		removeProblems(ProblemOrigin.ReportLayoutOutputExpr, aRow);

		// The expression is trimmed first, so one made only of whitespace is rejected as empty.
		if (aOutputExpr.trim().equalsIgnoreCase("")) {
			createProblem(ProblemOrigin.ReportLayoutOutputExpr,
					FourglstudioEnums.MessageType.error,
					Messages.getString("ValidateReport.OutputExprInvalid"), "", aRow); //$NON-NLS-1$
		}
	}

	public void validateLayoutFieldName(int aRow, String aFieldName,
			String aLayoutType) {
		removeProblems(ProblemOrigin.ReportLayoutFieldName, aRow);

		// Only "Before Field" and "After Field" layouts, compared without case, need a field name;
		// for every other type this row gets no field-name problem.
		if (aLayoutType.equalsIgnoreCase("Before Field")
				|| aLayoutType.equalsIgnoreCase("After Field")) {
			// For field layouts the field name must refer to a valid input
			// field of the report
			if (aFieldName.trim().equalsIgnoreCase("")) {
				createProblem(ProblemOrigin.ReportLayoutFieldName,
						FourglstudioEnums.MessageType.error,
						Messages.getString("ValidateReport.LayoutFieldNameInvalid"), "", aRow); //$NON-NLS-1$
			} else if (!isValidInputField(aFieldName)) {
				// The name is not empty but matches no input field that qualifies under
				// isValidInputField.
				createProblem(ProblemOrigin.ReportLayoutFieldName,
						FourglstudioEnums.MessageType.error,
						Messages.getString("ValidateReport.LayoutFieldNameInvalid"), "", aRow); //$NON-NLS-1$
			}
		}
	}

	/**
	 * Returns true at the first case-insensitive name match whose sort mode is not 1, so a name
	 * found only on fields with sort mode 1 gives false.
	 */
	private boolean isValidInputField(String aFieldName) {
		for (Iterator<InputField> iterator = mTDEReport.getReportInputFields()
				.iterator(); iterator.hasNext();) {
			InputField l_inputField = iterator.next();

			// Fields with sort mode 1 are skipped
			if (l_inputField.getFieldName().equalsIgnoreCase(aFieldName)
					&& l_inputField.getSortMode() != 1) {
				return true;
			}
		}

		return false;
	}

	public void validateLayoutColumnNr(int aRow, String aColumnNr) {
		removeProblems(ProblemOrigin.ReportLayoutNumber, aRow);

		// The comparison is textual, so only "" and "0" are rejected; for example "00" passes.
		if (aColumnNr.equalsIgnoreCase("") || aColumnNr.equalsIgnoreCase("0")) {
			createProblem(ProblemOrigin.ReportLayoutNumber,
					FourglstudioEnums.MessageType.error,
					Messages.getString("ValidateReport.LayoutColumnNrInvalid"), "", aRow); //$NON-NLS-1$
		}
	}

	public boolean validateIsDuplicateLayout(int aRow, String aLayoutType,
			String aFieldName, String aColumnNr) {
		removeProblems(ProblemOrigin.ReportLayout, aRow);

		int counter = 0;

		// Counts layouts equal in type, field name and sequence, ignoring case, and stops at 2;
		// the row's own layout counts once, so a second identical layout makes both rows report a
		// duplicate.
		for (Iterator<Layout> it = mTDEReport.getReportLayouts()
				.listIterator(); it.hasNext() && counter < 2;) {

			Layout l_Layout = it.next();
			if (l_Layout.getLayoutTypeName().equalsIgnoreCase(aLayoutType)
					&& l_Layout.getInputField().equalsIgnoreCase(aFieldName)
					&& l_Layout.getSequence().equalsIgnoreCase(aColumnNr)) {
				counter++;
			}
		}

		if (counter > 1) {
			createProblem(ProblemOrigin.ReportLayout,
					FourglstudioEnums.MessageType.error,
					Messages.getString("ValidateReport.LayoutDuplicate"), "", aRow); //$NON-NLS-1$
			// True tells a caller that the row is a duplicate and that a problem was recorded for
			// it.
			return true;
		}
		return false;
	}

	/**
	 * Helper method. A row of -1 means the problem has no index.
	 * 
	 * @param aOrigin
	 * @param aType
	 * @param aProblemText
	 * @param aHint
	 * @param aRow
	 */
	public void createProblem(ProblemOrigin aOrigin,
			FourglstudioEnums.MessageType aType, String aProblemText,
			String aHint, int aRow) {
		// Create problem
		Problem problem = new Problem(aProblemText, aHint, aType, aOrigin);
		// With -1 the problem index is left unset.
		if (aRow != -1) {
			problem.setProblemIndex(aRow);
		}
		m_problems.add(problem);
	}

}
