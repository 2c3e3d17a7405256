package com.branerix.ln.studio.common.core.model.tde;

import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.cache.FourglDomain;
import com.branerix.ln.studio.common.core.cache.FourglTable;
import com.branerix.ln.studio.common.core.cache.FourglTableField;
import com.branerix.ln.studio.common.core.cache.RelatedComponents;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Label;
import com.branerix.ln.studio.common.core.model.tde.concrete.Form;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormCommand;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormField;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormGroup;
import com.branerix.ln.studio.common.core.model.tde.concrete.LabelVariant;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static helpers for form bit options, label fitting, domain lookup, TIV resolution and sequence
 * renumbering. The class is not instantiable.
 */
public final class FormTDEUtil {

    private FormTDEUtil() {
    }

    /** Form details bit variable masks (see {@link FormGroup#miscellaneous}) */
    public static final int MASK_FIRST_CHECKBOX_ON_GROUP_BOX = 1;
    public static final int MASK_RICH_VIEW = 2;
    public static final int MASK_OVERVIEW_SESSION_SUBGROUPS_NEW_PAGE = 4;
    public static final int MASK_BUTTON_GROUP_DASHBOARD = 8;
    public static final int MASK_NAVIGATION_LIST_GROUP = 128;

    /** Form field additional property bit variable masks (see {@link FormField#additionalProperties1}) */
    public static final int MASK_ALLOWED_IN_GRID = 1;
    public static final int MASK_OCCURRENCE_INDEPENDENT = 2;
    /**
     * These two are declared out of numeric order, and each is a distinct bit.
     */
    public static final int MASK_INIT_HIDDEN_DETAILS = 8;
    public static final int MASK_INIT_HIDDEN_OVERVIEW = 4;

    // Maximum possible label-length in form, used for links to field
    public static final String LABEL_LENGTH_LINK_TO_FIELD = "999";

    // [table name]XXX.[field name] (like 'tccom001.sequ')
    public static final Pattern TABLE_FIELD_PATTERN = Pattern.compile("[a-z]{5}[0-9]{3}\\..+");

    /**
     * Gets the misc option bit as boolean
     * 
     * @param formGroup
     *            FormGroup
     * @param option
     *            the bit mask
     * @return boolean value
     */
    public static boolean getMiscOptionBytesAsBoolean(FormGroup formGroup, int option) {
        // The field must hold a decimal integer string, or Integer.valueOf throws. A multi-bit
        // option is true only when all its bits are set.
        int bitData = Integer.valueOf(formGroup.miscellaneous);
        if ((bitData & option) == option) {
            return true;
        }
        return false;
    }

    /**
     * Sets the misc option bit from boolean
     * 
     * @param formGroup
     *            FormGroup
     * @param option
     *            the bit mask
     * @param value
     *            the boolean value
     */
    public static void setMiscOptionBytesAsBoolean(FormGroup formGroup, int option, boolean value) {
        int bitData = Integer.valueOf(formGroup.miscellaneous);

        if (value) {
            // add the option to the bit data
            bitData |= option;
        } else {
            // remove the option from the bit data
            bitData &= ~option;
        }
        // The bits are stored back as a decimal string. For "5", setting MASK_RICH_VIEW gives "7",
        // and then clearing MASK_FIRST_CHECKBOX_ON_GROUP_BOX gives "6".
        formGroup.miscellaneous = String.valueOf(bitData);
    }

    /**
     * Gets the additional property bit as boolean
     * 
     * @param formField
     *            FormField
     * @param option
     *            the bit mask
     * @return boolean value
     */
    public static boolean getMiscOptionBytesAsBoolean(FormField formField, int option) {
        // additionalProperties1 must hold a decimal integer string, or Integer.valueOf throws.
        int bitData = Integer.valueOf(formField.additionalProperties1);
        if ((bitData & option) == option) {
            return true;
        }
        return false;
    }

    /**
     * Sets the additional property bit from boolean
     * 
     * @param formField
     *            FormField
     * @param option
     *            the bit mask
     * @param value
     *            the boolean value
     */
    public static void setMiscOptionBytesAsBoolean(FormField formField, int option, boolean value) {
        int bitData = Integer.valueOf(formField.additionalProperties1);

        if (value) {
            // add the option to the bit data
            bitData |= option;
        } else {
            // remove the option from the bit data
            bitData &= ~option;
        }
        // The bits are stored back as a decimal string, in the same way as for FormGroup.
        formField.additionalProperties1 = String.valueOf(bitData);
    }

    /**
     * Find label variant data for according length and height to display the description
     * 
     * @param relatedComponents
     *            the related components
     * 
     * @param labelCode
     *            the label code to find after DR_Label
     * 
     * @param labelVariants
     *            the label variants where to set descriptions
     */
    public static void findFittingLabelVariants(RelatedComponents relatedComponents, String labelCode,
            LabelVariant[] labelVariants) {
        // Label codes of two characters or fewer skip the lookup and leave all variants unchanged.
        if (labelCode.length() > 2) {
            DR_Label label = (DR_Label) relatedComponents.getRelatedTDEFromCache(
                    FourglStudioFileExtensions.ComponentFileType.Label, labelCode);
            if (label != null) {
                Map<LabelVariant, LabelVariant> chosenVariants = new IdentityHashMap<LabelVariant, LabelVariant>();
                // Every non-expired cached variant is compared with every target. The target's
                // description is updated in place, so the best match over all cached variants
                // survives, and on a tie the later one wins.
                for (LabelVariant labelVariant : label.LabelVariant) {
                    if (!labelVariant.isExpired()) {
                        for (LabelVariant lvFg : labelVariants) {
                            // Targets with an empty length or height keep their description.
                            // Non-numeric values make Integer.valueOf throw.
                            if (!lvFg.length.isEmpty() && !lvFg.height.isEmpty()) {
                                LabelVariant chosen = chosenVariants.get(lvFg);
                                LabelVariant compareVal = handleLabelVariant(chosen != null ? chosen : lvFg,
                                        labelVariant, Integer.valueOf(lvFg.length), Integer.valueOf(lvFg.height));
                                lvFg.description = compareVal.description;
                                if (compareVal != lvFg) {
                                    chosenVariants.put(lvFg, compareVal);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Handle the label variant to set proper label descriptions
     * 
     * @param currentVariant
     *            the current label variant
     * 
     * @param labelVariantFromCache
     *            the label variant from cache to compare
     * 
     * @param maxLength
     *            maximum length of the label
     * 
     * @param maxHeight
     *            maximum height of the label
     */
    private static LabelVariant handleLabelVariant(LabelVariant currentVariant, LabelVariant labelVariantFromCache,
            int maxLength, int maxHeight) {
        // cached label variant is higher than maximum height
        if (Integer.valueOf(labelVariantFromCache.height) > maxHeight) {
            return currentVariant;

            // cached label variant is lengthier than maximum length
        } else if (Integer.valueOf(labelVariantFromCache.length) > maxLength) {
            return currentVariant;

            // description not yet set, simply take it in
        } else if (currentVariant.description.isEmpty()) {
            return labelVariantFromCache;

            // current label variant is higher than the cached one
        } else if (Integer.valueOf(currentVariant.height) > Integer.valueOf(labelVariantFromCache.height)) {

            return currentVariant;

            // current label variant is lengthier than the cached one
        } else if (Integer.valueOf(currentVariant.length) > Integer.valueOf(labelVariantFromCache.length)) {
            return currentVariant;

        } else {
            return labelVariantFromCache;
        }
    }

    /**
     * Check if only the max input length according to the related domain is applicable
     * 
     * @param relatedComponents
     *            the related components
     * @param formField
     *            the form field
     * @return true, if applicable
     */
    public static boolean maxInputLengthAccordingDomainIsApplicable(RelatedComponents relatedComponents,
            FormField formField) {
        String domainName = getDomainName(relatedComponents, formField);
        FourglDomain domain = null;
        if (!domainName.isEmpty()) {
            domain = relatedComponents.getRelatedDomain(domainName);
        }
        FourglstudioEnums.DomainDataType dataType = null;
        if (domain != null) {
            dataType = FourglstudioEnums.DomainDataType.findByDescription(domain.getDatatype());
        }
        // This returns true only for DOUBLE, FLOAT, STRING and STRING_MB domains without segments.
        // It is false when there is no domain name, the domain is unknown, or the datatype is
        // unrecognised.
        if (dataType != null && domain != null) {
            switch (dataType) {
            case DOUBLE:
            case FLOAT:
            case STRING:
            case STRING_MB:
                return domain.getSegments().isEmpty();
            default:
            }
        }
        return false;
    }

    /**
     * Check if the display length according to the related domain is applicable
     * 
     * @param relatedComponents
     *            the related components
     * @param formField
     *            the form field
     * @return true, if applicable
     */
    public static boolean displayLengthAccordingDomainIsApplicable(RelatedComponents relatedComponents,
            FormField formField) {

        String domainName = getDomainName(relatedComponents, formField);
        FourglDomain domain = null;
        if (!domainName.isEmpty()) {
            domain = relatedComponents.getRelatedDomain(domainName);
        }
        FourglstudioEnums.DomainDataType dataType = null;
        if (domain != null) {
            dataType = FourglstudioEnums.DomainDataType.findByDescription(domain.getDatatype());
        }
        // This returns false for TEXT and UTC_DATE, for checkboxes, for segmented domains and when
        // no domain resolves. Otherwise it returns true.
        if (dataType != null && domain != null) {
            switch (dataType) {
            case TEXT:
            case UTC_DATE:
                return false;
            default:
                // never possible on a checkbox
                if (FourglstudioEnums.WindowsControl.CheckBox.getItemIndex().equals(formField.windowsControl)) {
                    return false;
                } else {
                    // if the usedSegments are filled, it only works for a segmented field
                    if (domain.getSegments().isEmpty()) {
                        return true;
                    }
                }
            }
        }
        return false;

    }

    /**
     * Gets the domain name from the form field or table field
     * 
     * @param relatedComponents
     *            the related components
     * @param formField
     *            the form field
     * 
     * @return the name of the domain, empty string when none found
     */
    public static String getDomainName(RelatedComponents relatedComponents, FormField formField) {
        // Do not calculate max/display length for labels
        if (FourglstudioEnums.WindowsControl.Label.getItemIndex().equals(formField.windowsControl)) {
            // A label returns an empty name even when formField.domain is filled.
            return "";
        } else if (formField.domain.isEmpty()) {
            // calculate from db field
            Matcher matcher = TABLE_FIELD_PATTERN.matcher(formField.fieldName);
            if (matcher.matches()) {
                FourglTable fourGLTblCol = relatedComponents.getRelatedTableWithDetails(formField.fieldName.substring(
                        0, 8));
                FourglTableField tfd = null;
                if (fourGLTblCol != null) {
                    tfd = fourGLTblCol.getTableFields().get(formField.fieldName.substring(9));
                }
                // If the table or field is not found, or the field has no domain, the empty
                // formField.domain is returned.
                if (tfd != null && tfd.getDomain() != null) {
                    return tfd.getDomain();
                }
            }
        }
        // An explicit domain on the form field always takes precedence over the table field's
        // domain.
        return formField.domain;
    }

    /**
     * Get the first session reference and return the TIV, if found.
     * 
     * @param controller
     *            the session
     * 
     * @return the tiv, if controller found, else 0.
     */
    public static int getTiv(RelatedComponents relatedComponents, DR_Controller controller) {
        if (controller.DR_Module != null) {
            try {
                // An unparsable TIV on the controller's own module gives 0 and does not fall back
                // to the session reference.
                return Integer.parseInt(controller.DR_Module.getToolsInterfaceVersion());
            } catch (NumberFormatException e) {
                // do nothing
            }
        } else {
            String sessionRef = controller.getSessionReference();
            if (!sessionRef.isEmpty()) {
                Set<String> alreadyFoundReferences = new HashSet<String>();
                // The starting controller's name is seeded so that a chain leading back to it ends
                // with 0.
                alreadyFoundReferences.add(controller.getName());
                return getTivForSessionCode(sessionRef, relatedComponents, alreadyFoundReferences);
            }
        }
        return 0;
    }

    private static int getTivForSessionCode(String sessionCode, RelatedComponents relatedComponents,
            Set<String> alreadyFoundReferences) {
        // The visited set stops reference cycles. For A→B→A, A is seeded, B is added before
        // recursing, and the lookup of A then returns 0.
        if (alreadyFoundReferences.contains(sessionCode)) {
            // circular referenced
            return 0;
        }
        DR_Controller controller = (DR_Controller) relatedComponents.getRelatedTDEFromCache(
                FourglStudioFileExtensions.ComponentFileType.Session, sessionCode);
        if (controller != null) {
            if (controller.DR_Module != null) {
                String tivString = controller.DR_Module.getToolsInterfaceVersion();
                try {
                    return Integer.parseInt(tivString);
                } catch (NumberFormatException e) {
                    // do nothing
                }
            } else {
                String sessionRef = controller.getSessionReference();
                if (!sessionRef.isEmpty()) {
                    alreadyFoundReferences.add(sessionCode);
                    return getTivForSessionCode(sessionRef, relatedComponents, alreadyFoundReferences);
                }
            }
        }
        return 0;
    }

    /**
     * Renumber all sequence modes in steps of 10 (and take care of proper references)
     * 
     * @param form
     *            the form
     */
    public static void renumberSequenceModes(Form form) {
        List<FormField> formFields = form.PhysicalFormLayout.getSortedFormFields();
        Map<String, String> replacedFSNs = new HashMap<String, String>();
        int fsn = 10;
        for (FormField formField : formFields) {
            String fsnExpected = String.valueOf(fsn);
            String fsnCurrent = formField.getSequenceMode();
            // The mapping goes from old to new number and holds only fields whose number changes.
            // With sorted values 10, 25, 40 it holds 25→20 and 40→30. If two fields share an old
            // number, the later put wins and both get that new number.
            if (!fsnExpected.equals(fsnCurrent)) {
                // we must change this one
                replacedFSNs.put(fsnCurrent, fsnExpected);
            }
            fsn = fsn + 10;
        }
        // This returns early when the fields are already numbered 10, 20, 30 and so on in sorted
        // order.
        if (replacedFSNs.isEmpty()) {
            // nothing to do
            return;
        }

        // loop the fields
        for (FormField formField : formFields) {
            String replacedFSN = replacedFSNs.get(formField.getSequenceMode());
            if (replacedFSN != null) {
                formField.setSequenceMode(replacedFSN);
            }
            replacedFSN = replacedFSNs.get(formField.getNextField());
            if (replacedFSN != null) {
                formField.setNextField(replacedFSN);
            }
            replacedFSN = replacedFSNs.get(formField.getFollowUpField());
            if (replacedFSN != null) {
                formField.setFollowUpField(replacedFSN);
            }
            replacedFSN = replacedFSNs.get(formField.getParentField());
            if (replacedFSN != null) {
                formField.setParentField(replacedFSN);
            }
        }
        // loop the groups
        for (FormGroup formGrp : form.PhysicalFormLayout.FormGroup) {
            String replacedFSN = replacedFSNs.get(formGrp.getFirstField());
            if (replacedFSN != null) {
                formGrp.setFirstField(replacedFSN);
            }
        }
        // loop the form commands
        if (form.FormCommand != null) {
            for (FormCommand formCmd : form.FormCommand) {
                // Only field-type commands carry a field number, and the other command types are
                // left untouched.
                if (FourglstudioEnums.FormCommandType.Field.getItemIndex().equals(formCmd.getType())) {
                    String replacedFSN = replacedFSNs.get(formCmd.getGroupFieldNr());
                    if (replacedFSN != null) {
                        formCmd.setGroupFieldNr(replacedFSN);
                    }
                }
            }
        }
    }
}
