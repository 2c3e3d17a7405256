package com.branerix.ln.studio.common.core.model.tde;

import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.cache.FourglDomain;
import com.branerix.ln.studio.common.core.cache.RelatedComponents;
import com.branerix.ln.studio.common.core.model.tde.concrete.Column;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Label;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Table;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormField;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormGroup;
import com.branerix.ln.studio.common.core.model.tde.concrete.LabelVariant;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Util class to combined commonly used logic to handle forms
 * 
 */
public final class FormTDEUtil {

	/** Option mask for group records -- first checkbox on group box */
	public static final int MASK_FIRST_CHECKBOX_ON_GROUP_BOX = 1;
	/** Option mask for group records -- rich view */
	public static final int MASK_RICH_VIEW = 2;
	/** Option mask for group records -- overview session subgroups on new page */
	public static final int MASK_OVERVIEW_SESSION_SUBGROUPS_NEW_PAGE = 4;
	/** Option mask for group records -- button group dashboard */
	public static final int MASK_BUTTON_GROUP_DASHBOARD = 8;

	/** Field constant for bitwise evaluation -- record allowed in grid */
	public static final int MASK_ALLOWED_IN_GRID = 1;
	/** Field constant for bitwise evaluation -- independent occurrence */
	public static final int MASK_OCCURRENCE_INDEPENDENT = 2;
	/** Field constant for bitwise evaluation -- initially hidden in details */
	public static final int MASK_INIT_HIDDEN_DETAILS = 4;
	/** Field constant for bitwise evaluation -- initially hidden in overview */
	public static final int MASK_INIT_HIDDEN_OVERVIEW = 8;
	
	/**
	 * The class holds only static helpers and cannot be instantiated.
	 */
	private FormTDEUtil() {
	}

	/**
	 * Get Miscellaneous attribute of the FormGroup as Boolean
	 * 
	 * @param formGroup
	 *            form group to read from
	 * @param mask
	 *            bit mask for property. see other MASK_ constants
	 * @return Boolean value corresponding to bitwise evaluation
	 */
	public static boolean getMiscOptionBytesAsBoolean(FormGroup formGroup, int mask) {
		// The stored string must be a decimal integer; an empty or non-numeric value throws
		// NumberFormatException. The result is true only when every bit of the mask is set, so
		// mask 3 needs both bit 1 and bit 2.
		int optionBytes = Integer.valueOf(formGroup.miscellaneous);
		if ((optionBytes & mask) == mask) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Set Miscellaneous Option Bytes of the FormGroup
	 * 
	 * @param formGroup
	 *            form group to write to
	 * @param mask
	 *            bit mask for property. see other MASK_ constants
	 * @param enabled
	 *            target value
	 */
	public static void setMiscOptionBytesAsBoolean(FormGroup formGroup, int mask, boolean enabled) {
		int miscOptionBytes = Integer.valueOf(formGroup.miscellaneous);
		if (enabled) {
			// Setting bits that are already set leaves the value unchanged.
			miscOptionBytes = miscOptionBytes | mask;
		} else {
			// Only the mask bits are cleared. For example, 6 with mask 2 becomes 4, and a mask
			// that is not set leaves the value unchanged.
			miscOptionBytes = miscOptionBytes & ~mask;
		}
		formGroup.miscellaneous = String.valueOf(miscOptionBytes);
	}

	/**
	 * Get Property for given field.
	 * See MASK_ constants.
	 * 
	 * @param field
	 *            form field to read from
	 * @param mask
	 *            bit mask for property. see other MASK_ constants
	 * @return Boolean value corresponding to bitwise evaluation
	 */
	public static boolean getMiscOptionBytesAsBoolean(FormField field, int mask) {
		int optionBytes = Integer.valueOf(field.additionalProperties1);
		if ((optionBytes & mask) == mask) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Set Property for given field.
	 * See MASK_ constants.
	 * 
	 * @param field
	 *            form field to write to
	 * @param mask
	 *            bit mask for property. see other MASK_ constants
	 * @param enabled
	 *            target value
	 */
	public static void setMiscOptionBytesAsBoolean(FormField field, int mask, boolean enabled) {
		int miscOptionBytes = Integer.valueOf(field.additionalProperties1);
		if (enabled) {
			miscOptionBytes = miscOptionBytes | mask;
		} else {
			miscOptionBytes = miscOptionBytes & ~mask;
		}
		field.additionalProperties1 = String.valueOf(miscOptionBytes);
	}

	/**
	 * Fills the descriptions of the given variants from the best fitting
	 * non-expired variants of the label; a fitting variant must not exceed
	 * the length and height of the variant it is used for.
	 * 
	 * @param related
	 *            related components
	 * @param labelCode
	 *            code of the label
	 * @param variants
	 *            variants which have to be filled
	 **/
	public static void findFittingLabelVariants(RelatedComponents related, String labelCode,
			LabelVariant[] variants) {

		// Codes of two characters or fewer are not looked up, and the variants keep their
		// descriptions.
		if (labelCode.length() > 2) {
			DR_Label labelTdm = (DR_Label) related.getRelatedTDEFromCache(FourglStudioFileExtensions.ComponentFileType.Label,
					labelCode);
			if (labelTdm != null) {
				LabelVariant[] chosen = new LabelVariant[variants.length];
				// Candidates are tried in array order, and each one that fits can overwrite the
				// description set by an earlier one.
				for (LabelVariant candidate : labelTdm.LabelVariant) {
					if (!candidate.isExpired()) {
						for (int i = 0; i < variants.length; i++) {
							LabelVariant variant = variants[i];
							// The limits are the variant's own length and height. Once a
							// candidate is chosen, a later fitting candidate replaces it only if
							// it is at least as high and as long as the chosen one.
							LabelVariant current = chosen[i] != null ? chosen[i] : variant;
							LabelVariant fittingLabelVariant = handleLabelVariant(current, candidate,
									Integer.valueOf(variant.length), Integer.valueOf(variant.height));
							if (fittingLabelVariant != variant) {
								chosen[i] = fittingLabelVariant;
							}
							// This assignment also runs when the variant itself or the earlier
							// choice is returned, and then leaves the description unchanged.
							variant.description = fittingLabelVariant.description;
						}
					}
				}
			}
		}
	}

	/**
	 * Verify if variants are fitting dimensions
	 * 
	 * @param var
	 *            variant to check
	 * @param newVar
	 *            new variant
	 * @param width
	 *            maximum length
	 * @param height
	 *            maximum height
	 * @return new variant if more fitting then variant else variant
	 */
	private static LabelVariant handleLabelVariant(LabelVariant var, LabelVariant newVar,
			int width, int height) {

		// A candidate that is higher or longer than the limit is never used, whatever the current
		// description.
		if (Integer.valueOf(newVar.height) > height) {
			return var;
		}

		if (Integer.valueOf(newVar.length) > width) {
			return var;
		}

		// Any fitting candidate wins while the variant has no description yet.
		if (var.description.isEmpty()) {
			return newVar;
		}

		if (Integer.valueOf(var.height) > Integer.valueOf(newVar.height)) {
			return var;
		}

		if (Integer.valueOf(var.length) > Integer.valueOf(newVar.length)) {
			return var;
		}

		// default
		return newVar;
	}

	/** Label length value for link-to-field information */
	public static final String LABEL_LENGTH_LINK_TO_FIELD = "999";

	/**
	 * Determine if max input length is from the applicable domain
	 * 
	 * @param related
	 *            RelatedComponents
	 * @param field
	 *            form field
	 * @return boolean whether the max input length according to the domain is applicable
	 */
	public static boolean maxInputLengthAccordingDomainIsApplicable(RelatedComponents related,
			FormField field) {
		FourglDomain domain = related.getRelatedDomain(field.domain);
		FourglstudioEnums.DomainDataType datatype = null;
		if (domain != null) {
			datatype = FourglstudioEnums.DomainDataType.findByDescription(domain.getDatatype());
		}

		if (datatype != null && domain != null) {
			// datatypes where the domain is relevant
			switch (datatype) {
			case DOUBLE:
			case FLOAT:
			case STRING:
			case STRING_MB:

				// Only the four numeric and string types qualify, and only when the domain has at
				// least one segment.
				if (domain.getSegments().isEmpty()) {
					return false;
				}
				return true;

			default:
			}
		}
		return false;
	}

	/**
	 * Determine if label max display length is applicable according to domain
	 * 
	 * @param related
	 *            RelatedComponents
	 * @param field
	 *            form field
	 * @return boolean whether the display length based on segment length is applicable
	 */
	public static boolean displayLengthAccordingDomainIsApplicable(RelatedComponents related,
			FormField field) {
		FourglDomain domain = related.getRelatedDomain(field.domain);
		FourglstudioEnums.DomainDataType datatype = null;
		if (domain != null) {
			datatype = FourglstudioEnums.DomainDataType.findByDescription(domain.getDatatype());
		}

		if (datatype != null && domain != null) {
			// data types where the determination of length is not relevant
			switch (datatype) {
			case TEXT:
			case UTC_DATE:
				break;

			default:
				// Only an unsegmented domain that is not shown as a checkbox qualifies. TEXT and
				// UTC_DATE always yield false.
				if (!FourglstudioEnums.ControlType.CHECKBOX.getConstant().equals(field.windowsControl)
						&& domain.getSegments().isEmpty()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Pattern for table fields (Table code ends with 3 digits and contains a dot in full string)
	 */
	public static final Pattern TABLE_FIELD_PATTERN = Pattern.compile("[a-z]{5}[0-9]{3}\\..+");

	/**
	 * Return actual domain for field code
	 * 
	 * @param related
	 *            RelatedComponents
	 * @param field
	 *            form field
	 * 
	 * @return domain code
	 */
	public static String getDomainName(RelatedComponents related, FormField field) {
		String domainName;
		if (FourglstudioEnums.ControlType.LABEL_ONLY.getName().equals(field.windowsControl)) {
			/* for Label only field's Domain should be blank */
			return "";
		} else {
			domainName = field.domain;
		}

		// Reaching this point requires a non-null domain, because label-only fields have already
		// returned.
		if (field.domain.isEmpty()) {

			Matcher matcher = TABLE_FIELD_PATTERN.matcher(field.fieldName);

			if (matcher.matches()) {
				// The pattern guarantees at least ten characters with the dot at index 8. For
				// "aaaaa001.col", the table code is "aaaaa001" and the column is "col".
				DR_Table drTable = (DR_Table) related.getRelatedTDEFromCache(FourglStudioFileExtensions.ComponentFileType.Table,
						field.fieldName.substring(0, 8));
				Column col = null;
				if (drTable != null) {
					col = drTable.getColumnByName(field.fieldName.substring(9));
				}
				// If the table or column cannot be resolved, the empty field domain is returned
				// unchanged.
				if (col != null && col.datatype != null) {
					domainName = col.datatype.name;
				}
			}
		}
		return domainName;
	}

	/**
	 * Get TIV of given controller.
	 * 
	 * In case the controller has no module, the TIV is retrieved from the referenced session; 0 if there is no reference.
	 * 
	 * @param related
	 *            RelatedComponents
	 * @param contr
	 *            controller
	 * @return TIV of the given controller
	 */
	public static int getTiv(RelatedComponents related, DR_Controller contr) {
		// Session references are followed recursively until a controller with a module is found.
		// If the cache yields null, 0 is returned.
		if (contr.DR_Module == null) {
			final String reference = contr.getSessionReference();
			if (reference == null || reference.isEmpty()) {
				return 0;
			}
			DR_Controller baseController = (DR_Controller) related.getRelatedTDEFromCache(FourglStudioFileExtensions.ComponentFileType.Session,
					reference);
			if (baseController == null) {
				return 0;
			}
			return getTiv(related, baseController);
		} else {
			// The tools interface version must parse as an integer.
			return Integer.valueOf(contr.DR_Module.getToolsInterfaceVersion());
		}
	}

}
