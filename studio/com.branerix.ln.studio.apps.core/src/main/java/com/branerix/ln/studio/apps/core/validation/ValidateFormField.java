/*
 * Checks one form field definition of a controller and records each issue it finds as a Problem in
 * the owning ValidateController's m_problems list. The constructor fixes the controller, the field
 * and a RelatedComponents lookup. validate() then runs every check in turn. Each check reads
 * string properties of the FormField, resolves domains, tables, labels, icons, messages, sessions
 * and menus through that lookup, and reports through addError or addWarning. Both of these end in
 * addMessage, which tags the Problem with the field and a property index. No check stops the
 * others, so one field can collect several problems, including the same mismatch reported under
 * two indices.
 */
package com.branerix.ln.studio.apps.core.validation;

import static com.branerix.ln.studio.common.core.model.tde.FormTDEUtil.TABLE_FIELD_PATTERN;

import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.FourglstudioEnums.DataType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.FormFieldLabelPosition;
import com.branerix.ln.studio.common.core.FourglstudioEnums.FormFieldType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.MessageType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.WindowsControl;
import com.branerix.ln.studio.common.core.FourglstudioEnums.ZoomType;
import com.branerix.ln.studio.common.core.cache.FourglDomain;
import com.branerix.ln.studio.common.core.cache.FourglDomain.EnumValue;
import com.branerix.ln.studio.common.core.cache.FourglSession;
import com.branerix.ln.studio.common.core.cache.FourglTable;
import com.branerix.ln.studio.common.core.cache.FourglTableField;
import com.branerix.ln.studio.common.core.cache.RelatedComponents;
import com.branerix.ln.studio.common.core.model.tde.FormTDEUtil;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Domain;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormField;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;
import com.branerix.ln.studio.common.core.request.Icon;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import java.util.List;
import java.util.regex.Matcher;

public class ValidateFormField {

    /**
     * Source for every repository lookup in the checks; the constructor guarantees it is never
     * null.
     */
    private RelatedComponents mRelatedComponents;
    private DR_Controller mController;
    private FormField mFormField;
    /**
     * Owner of the m_problems list that addMessage appends to; it also supplies the project when
     * no lookup is passed in.
     */
    private ValidateController mValidateController;

    /**
     * A null relatedComponents is replaced by a new lookup built from
     * validateController.m_Project, so validateController itself must not be null.
     */
    public ValidateFormField(ValidateController validateController, RelatedComponents relatedComponents, DR_Controller controller, FormField formField) {
        if (relatedComponents == null) {
            mRelatedComponents = new RelatedComponents(validateController.m_Project);
        }
        else {
            mRelatedComponents = relatedComponents;
        }
        mValidateController = validateController;
        mController = controller;
        mFormField = formField;
    }

    /**
     * No check reads the outcome of another; each one re-reads mFormField. Reordering these calls
     * therefore changes only the order of problems in the shared list, not which problems are
     * found.
     */
    public void validate() {
        validateFieldName();
        validateElement();
        validateIconName();
        validateFieldType();
        validateDomain();
        validateDefaultValue(); // according to fieldName and domain !!!
        validateUuid();
        validateFieldLabel();
        validateLabelPosition();
        validateLabelHeightDetail();
        validateLabelLengthDetail();
        validateLabelHeightOverview();
        validateLabelLengthOverview();
        validateMinimumInputLength();
        validateDisplayHeight();
        validateInputDigitsBefore();
        validateDisplayDigitsBefore();
        validateDisplayFormat();
        validateInputReferenceExpression();
        validateLanguageUnitExpression();
        validateStartPositionString();
        validateMessage();
        validateZoomProgram();
        validateZoomReturnField();
        validateSearchDescription();
        validateXPositionLabel();
        validateDuplicateInputFields();
    }

    /**
     * Reports under index -1, so the problem is tied to the field as a whole rather than to one
     * property.
     */
    private void validateUuid() {

        if (mFormField.uuid == null) {
            addError("Field UUID not found. Recover the session to solve this issue.","",-1);
        }
    }

    /**
     * Checks the maximum display length (index 2): it must be numeric, and it must be at least the
     * minimum input length when FormTDEUtil says a display length applies for the field's domain.
     * validateMinimumInputLength repeats the comparison under index 20, so a display length of 5
     * with a minimum of 8 yields two errors.
     */
    public void validateDisplayDigitsBefore() {

        // before we try to convert it from String to integer
        if (!validInteger(mFormField.displayDigitsBefore, "Enter a numeric value for 'maximum display length'.",2)) {
            return;
        }

        int minInputLength;
        try {
            minInputLength = Integer.valueOf(mFormField.minimumInputLength);
        }
        catch (NumberFormatException e) {
            return; // a non-numeric minimum input length is reported by its own check
        }
        // Parsing cannot fail here, because validInteger has already accepted the same string.
        int maxDisplayLength= Integer.valueOf(mFormField.displayDigitsBefore);
        if (FormTDEUtil.displayLengthAccordingDomainIsApplicable(mRelatedComponents, mFormField)) {
            if (maxDisplayLength < minInputLength) {
                addError("Maximum display length must be greater or equal to the minimum input length", "", 2);
            }
        }

    }

    /**
     * Label controls are exempt, and so are fields whose displayFormatLinked parses as true. A
     * multibyte check comes first, then the format is judged against the datatype of the domain
     * resolved by FormTDEUtil.getDomainName.
     */
    private void validateDisplayFormat() {
        if (WindowsControl.Label.getItemIndex().equals(mFormField.windowsControl))
            return;

        if (Boolean.valueOf(mFormField.displayFormatLinked))
            return;

        if (containsMultiByte(mFormField.displayFormat)) {
            addError("Display format contains multibyte characters.", "", 3);
            return;
        }

        // validate display format according domain definition

        FourglDomain domain = null;
        String domainCode = FormTDEUtil.getDomainName(mRelatedComponents, mFormField);

        // An empty domain code skips the lookup and leads straight to the "Domain could not be
        // found." error.
        if (!domainCode.isEmpty()) {
            domain = mRelatedComponents.getRelatedDomain(domainCode);
        }

        if (domain == null) {
            addError("Domain could not be found.", "", 3);
            return;
        }

        // DR_Domain.isValidDisplayFormat returns an empty string for an accepted format and a
        // message text otherwise; that text becomes the error as is.
        String result = DR_Domain.isValidDisplayFormat(mRelatedComponents.getProject(), mFormField.displayFormat, DataType.getByName(domain.getDatatype()));

        if (!result.isEmpty()) {
            addError(result, "", 3);
        }

    }

    /**
     * Only requires a numeric display height; no range is enforced.
     */
    private void validateDisplayHeight() {
        validInteger(mFormField.displayHeight, "Enter a numeric value for 'display heigth'.",4);
    }

    /**
     * Label and Image controls need no domain. An empty domain is accepted only when the field
     * name matches TABLE_FIELD_PATTERN and names an existing field of an existing table. A named
     * domain must resolve and must not have the Blob or Set datatype.
     */
    public void validateDomain() {
        if (WindowsControl.Label.getItemIndex().equals(mFormField.windowsControl))
            return;

        if (WindowsControl.Image.getItemIndex().equals(mFormField.windowsControl))
            return;

        if (mFormField.domain.isEmpty()) {
            // is it tablefield ?
            final Matcher matcher = TABLE_FIELD_PATTERN.matcher(mFormField.fieldName);
            if (matcher.matches()) {
                // The first eight characters of the name are used as the table name and everything
                // from index 9 as the table field name; the character at index 8 is skipped.
                FourglTable table = mRelatedComponents.getRelatedTableWithDetails(mFormField.fieldName.substring(0, 8));
                if (table != null && table.getTableFields().containsKey(mFormField.fieldName.substring(9))) {
                    return;
                }
            }
            addError("Enter a domain.", "", 5);
            return;
        }

        FourglDomain domain = null;
        // Any exception from the lookup leaves domain null, so it is reported the same way as a
        // domain that does not exist.
        try {
            domain = mRelatedComponents.getRelatedDomain(mFormField.domain);
        } catch (Exception e) {
            // Ignore
        }

        if (domain == null) {
            addError("Domain not found.", "", 5);
            return;
        }

        DataType dataType = DataType.getByName(domain.getDatatype());

        switch (dataType) {
            case Blob:
            case Set:
                addError(String.format("Field with datatype '%s' can 't be placed on form.", dataType.getItemName()), "", 5);
                break;
            default:
                break;
        }
    }

    /**
     * Only requires a numeric element value.
     */
    private void validateElement() {
        validInteger(mFormField.element, "Enter a numeric value for 'element'.", 6);
    }

    /**
     * An empty label is allowed. Otherwise the repository key is the first two characters of the
     * controller name plus the label, except for the exact label "ttocm999.stts", which is
     * prefixed with "tt". For example, a controller named "abxyz" with label "foo" looks up
     * "abfoo". The controller name must have at least two characters or substring throws.
     */
    public void validateFieldLabel() {
        if (mFormField.fieldLabel.isEmpty()) {
            return;
        }

        String reposFieldLabel = (mFormField.fieldLabel.equals("ttocm999.stts")) ? "tt" + mFormField.fieldLabel : mController.name.substring(0, 2) + mFormField.fieldLabel;

        String label = mRelatedComponents.getRelatedLabel(reposFieldLabel);
        if (label == null) {
            addError("Label does not exist.", "", 7);
            return;
        }

    }

    /**
     * Tests run in order: the name must be non-empty, then free of multibyte characters. After
     * that, Label controls and fields with their own domain are accepted. A domainless name
     * matching the table-field pattern must name an existing table and field, and must not be used
     * for an Image control. Domainless names that do not match the pattern pass here and are
     * reported by validateDomain instead.
     */
    public void validateFieldName() {
        if (mFormField.fieldName.isEmpty()) {
            addError("Specify a field name.", "", 8);
            return;
        }

        if (containsMultiByte(mFormField.fieldName)) {
            addError("Field name contains multibyte characters.", "", 8);
            return;
        }

        if (WindowsControl.Label.getItemIndex().equals(mFormField.windowsControl)) {
            return;
        }

        if (!mFormField.domain.isEmpty()) {
            // standard field
            return;
        }

        // table field
        final Matcher matcher = TABLE_FIELD_PATTERN.matcher(mFormField.fieldName);

        if (matcher.matches()) {
            FourglTable table = mRelatedComponents.getRelatedTableWithDetails(mFormField.fieldName.substring(0, 8));

            if (table == null) {
                addError("Field name looks like tablefield, but is no tablefield.", "", 8);
                return;
            }

            if (!table.getTableFields().containsKey(mFormField.fieldName.substring(9))) {
                addError("Field name looks like tablefield, but is no tablefield.", "", 8);
                return;
            }

            if (WindowsControl.Image.getItemIndex().equals(mFormField.windowsControl)) {
                // table field name not allowed for pictures
                addError("A table field name is not a valid name for a picture.", "", 8);
            }
        }

    }

    /**
     * The stored code is passed to FormFieldType.Display.getItemName, and an empty name back is
     * treated as a code outside the list of field types.
     */
    private void validateFieldType() {
        if (mFormField.fieldType.isEmpty()) {
            addError("Specify a field type.", "", 9);
            return;
        }

        if (FormFieldType.Display.getItemName(mFormField.fieldType).isEmpty()) {
            addError("Choose a field type from the list.", "", 9);
            return;
        }
    }

    /**
     * Applies only to Image controls with an icon name. The icon is looked up under the first two
     * characters of the controller name, and this is the only check that supplies a hint text.
     */
    public void validateIconName() {
        if (!WindowsControl.Image.getItemIndex().equals(mFormField.windowsControl))
            return;

        if (mFormField.iconName.isEmpty())
            return;

        Icon icon = mRelatedComponents.getRelatedIcon(mController.name.substring(0, 2), mFormField.iconName);
        if (icon == null) {
            addError("Icon could not be found.", "Specify an existing icon.", 10);
            return;
        }

    }

    /**
     * Mirror of validateDisplayDigitsBefore for the maximum input length (index 11). The
     * comparison is made only when FormTDEUtil says a maximum input length applies for the domain,
     * and it is repeated under index 20 by validateMinimumInputLength.
     */
    public void validateInputDigitsBefore() {

        if (!validInteger(mFormField.inputDigitsBefore, "Enter a numeric value for 'maximum input length'.",11)) {
            return;
        }

        int minInputLength;
        try {
            minInputLength = Integer.valueOf(mFormField.minimumInputLength);
        }
        catch (NumberFormatException e) {
            return; // a non-numeric minimum input length is reported by its own check
        }
        int maxInputLength = Integer.valueOf(mFormField.inputDigitsBefore);

        if (FormTDEUtil.maxInputLengthAccordingDomainIsApplicable(mRelatedComponents, mFormField)) {
            if (maxInputLength < minInputLength) {
                addError("Maximum input length must be greater or equal to the minimum input length", "", 11);
            }
        }

    }

    /**
     * Only rejects characters above 0x7e; the expression is not otherwise parsed.
     */
    private void validateInputReferenceExpression()
    {
        if (containsMultiByte(mFormField.inputReferenceExpression)) {
            addError("Input/Reference Expression contains multibyte characters.", "", 12);
            return;
        }
    }


    /**
     * Runs only when detailsSession parses as true. The height must be numeric and between 1 and 3
     * inclusive, so 0 and 4 each produce an error.
     */
    public void validateLabelHeightDetail() {
        if (!Boolean.valueOf(mFormField.detailsSession)) {
            return;            // label height only applicable in details session
        }

        if (!validInteger(mFormField.labelHeightDetail, "Enter a numeric value for 'label height in details session'.", 13)) {
            return;
        }

        int mFormField_detailHeight = Integer.valueOf(mFormField.labelHeightDetail);     // can't be 0 !!

        if (mFormField_detailHeight < 1) {
            addError("Label height in details session cannot be smaller than 1.", "", 13);
            return;
        }

        if (mFormField_detailHeight > 3) {
            addError("Label height in details session cannot be greater than 3.", "", 13);
            return;
        }

    }


    /**
     * Runs only when overviewSession parses as true and the controller subtype is Maintain or
     * Display. The height must be numeric and between 0 and 3 inclusive, so unlike the details
     * height, 0 is allowed.
     */
    public void validateLabelHeightOverview() {

        if (!Boolean.valueOf(mFormField.overviewSession)) {
            return;            // label height only applicable in overview session
        }

        // label height only relevant for maintain and display sessions
        if (!mController.subType.equals(FourglstudioEnums.SessionType.Maintain.getItemIndex()) && !mController.subType.equals(FourglstudioEnums.SessionType.Display.getItemIndex())) {
            return;
        }

        if (!validInteger(mFormField.labelHeightOverview, "Enter a numeric value for 'label height in overview session'.", 14)) {
            return;
        }

        int mFormField_overviewHeight = Integer.valueOf(mFormField.labelHeightOverview);

        if (mFormField_overviewHeight < 0) {
            addError("Label height in overview session cannot be smaller than 0.", "", 14);
            return;
        }

        if (mFormField_overviewHeight > 3) {
            addError("Label height in overview session cannot be greater than 3.", "", 14);
            return;
        }

    }

    /**
     * Runs only when detailsSession parses as true and enforces only an upper bound: 71 is
     * rejected, while 0 or a negative number passes.
     */
    public void validateLabelLengthDetail() {

        if (!Boolean.valueOf(mFormField.detailsSession)) {
            return;            // label length only applicable in details session
        }

        if (!validInteger(mFormField.labelLengthDetail, "Enter a numeric value for 'label length in details session'.", 15)) {
            return;
        }

        int mFormField_detailHeight = Integer.valueOf(mFormField.labelLengthDetail);

        if (mFormField_detailHeight > 70) {
            addError("Label length in details session cannot be greater than 70.", "", 15);
            return;
        }

    }

    /**
     * Runs under the same session and subtype conditions as the overview height. The value is
     * capped at 70.
     */
    public void validateLabelLengthOverview() {

        if (!Boolean.valueOf(mFormField.overviewSession)) {
            return;            // label length only applicable in overview session
        }

        // label length only relevant for maintain and display sessions
        if (!mController.subType.equals(FourglstudioEnums.SessionType.Maintain.getItemIndex()) && !mController.subType.equals(FourglstudioEnums.SessionType.Display.getItemIndex())) {
            return;
        }

        // The exact string "999" is accepted before the numeric and range checks, so it is exempt
        // from the 70 limit.
        if ("999".equals(mFormField.labelLengthOverview)) {
            return;
        }

        if (!validInteger(mFormField.labelLengthOverview, "Enter a numeric value for 'label length in overview session'.", 16)) {
            return;
        }

        int mFormField_overviewHeight = Integer.valueOf(mFormField.labelLengthOverview);

        if (mFormField_overviewHeight > 70) {
            addError("Label length in overview session cannot be greater than 70.", "", 16);
            return;
        }

    }


    /**
     * An empty position or "0" needs no check; any other code must have a name in
     * FormFieldLabelPosition, otherwise it is rejected as outside the list.
     */
    private void validateLabelPosition() {

        if (mFormField.labelPosition.isEmpty() || "0".equals(mFormField.labelPosition)) {
            return;
        }

        if (FormFieldLabelPosition.Above.getItemName(mFormField.labelPosition).isEmpty()) {
            addError("Choose a label position from the list.", "", 17);
            return;
        }

    }

    /**
     * Rejects, in this order, characters above 0x7e and any double-quote character; the first
     * failure ends the check.
     */
    private void validateLanguageUnitExpression()
    {
        if (containsMultiByte(mFormField.languageUnitExpression)) {
            addError("Language/Unit Expression contains multibyte characters.", "", 18);
            return;
        }

        if (mFormField.languageUnitExpression.indexOf(String.valueOf('"')) >= 0) {
            addError("Language/Unit Expression contains double quotes.", "", 18);
            return;
        }

    }

    /**
     * An empty message is allowed. Otherwise the first two characters of the controller name are
     * prefixed to the message code, and the result must exist among the cached Message components.
     */
    public void validateMessage() {
        if (mFormField.message.isEmpty()) {
            return;
        }

        TDEProperties messageTDE = mRelatedComponents.getRelatedTDEFromCache(FourglStudioFileExtensions.ComponentFileType.Message, mController.name.substring(0, 2) + mFormField.message);
        if (messageTDE == null) {
            addError("Message does not exist.", "", 19);
            return;
        }
    }

    /**
     * Checks the minimum input length (index 20): it must be numeric, then it is compared against
     * both maxima under their domain conditions. Both comparisons share one try block, so a
     * non-numeric maximum input length also skips the display comparison; those values are
     * reported by their own checks.
     */
    public void validateMinimumInputLength() {

        if (!validInteger(mFormField.minimumInputLength, "Enter a numeric value for 'minimum input length'.", 20)) {
            return;
        }

        int minInputLength = Integer.valueOf(mFormField.minimumInputLength);

        try {
            int maxInputLength = Integer.valueOf(mFormField.inputDigitsBefore);
            if (FormTDEUtil.maxInputLengthAccordingDomainIsApplicable(mRelatedComponents, mFormField)) {
                if (maxInputLength < minInputLength) {
                    addError("Maximum input length must be greater or equal to the minimum input length", "", 20);
                }
            }

            int maxDisplayLength= Integer.valueOf(mFormField.displayDigitsBefore);
            if (FormTDEUtil.displayLengthAccordingDomainIsApplicable(mRelatedComponents, mFormField)) {
                if (maxDisplayLength < minInputLength) {
                    addError("Maximum display length must be greater or equal to the minimum input length", "", 20);
                }
            }

        }
        catch (NumberFormatException e) {
            // Ignore
        }

    }

    /**
     * All problems here use index 1. A search description is only valid on a table field. If that
     * table field has no reference table, any description is accepted. Otherwise the description
     * must name a field of the referenced table, and when that field's domain resolves, its
     * datatype must be String or MultiByte; a domain that does not resolve passes.
     */
    public void validateSearchDescription()
    {
       if (mFormField.searchDescription.isEmpty()) {
          return;
       }

       FourglTable table = null;
       FourglTableField fourglTableField = null;

       final Matcher matcher = TABLE_FIELD_PATTERN.matcher(mFormField.fieldName);
       if (matcher.matches()) {
          table = mRelatedComponents.getRelatedTableWithDetails(mFormField.fieldName.substring(0, 8));
       }
       if (table != null) {
          fourglTableField = table.getTableFields().get(mFormField.fieldName.substring(9));
       }
       if (table == null || fourglTableField == null) {
          addError("Description field is only applicable for table fields.", "", 1);
          return;
       }

       String referenceTable = fourglTableField.getReferenceTable();
       if (referenceTable == null) {
          return;
       }

       // The minimum length of 9 also guarantees that the substring(9) calls below cannot throw.
       if (mFormField.searchDescription.startsWith(referenceTable) == false || mFormField.searchDescription.length() < 9) {
          addError(String.format("Description field can only be a field of referenced table %s", referenceTable), "", 1);
          return;
       }

       // referenced table

       table = mRelatedComponents.getRelatedTableWithDetails(referenceTable);
       if (table == null) {
          addError(String.format("Referenced table %s could not be found.", referenceTable), "", 1);
          return;
       }

       // As with the field name, the part from index 9 onward is taken as the field name in the
       // referenced table.
       fourglTableField = table.getTableFields().get(mFormField.searchDescription.substring(9));
       if (fourglTableField == null) {
          addError(String.format("Referenced table %s does not contain field '%s'.", referenceTable, mFormField.searchDescription.substring(9)), "", 1);
          return;
       }

       String domainName = fourglTableField.getDomain();
       FourglDomain domain = null;
       if (domainName != null)
       {
          domain = mRelatedComponents.getRelatedDomain(domainName);
       }
       if (domain != null) {

          switch(DataType.getByName(domain.getDatatype()))
          {
              case MultiByte:
              case String:
                  break;
              default:
                  addError(String.format("Zoom field '%s' is not a string field.", mFormField.searchDescription), "", 1);
          }

       }
    }

    /**
     * Only requires a numeric start position; no range is enforced.
     */
    private void validateStartPositionString() {
        validInteger(mFormField.startPositionString, "Enter a numeric value for 'start position of string'.", 21);
    }

    /**
     * Only an upper bound is enforced: 255 passes and 256 is reported, while negative numbers are
     * not rejected.
     */
    private void validateXPositionLabel() {
        if (!validInteger(mFormField.xPositionLabel, "Enter a numeric value for 'x-position of label'.", 22)) {
            return;
        }
        int xPos = Integer.valueOf(mFormField.xPositionLabel);
        if (xPos > 255)
        {
            addError(String.format("x-Position (%s) of field '%s' must be smaller than 256.", mFormField.xPositionLabel, mFormField.fieldName), "", 22);
        }
    }

    /**
     * Skipped when the zoom type is No or no program is given. A Session zoom must name an
     * existing session, and a session without a main table is only a warning. A Menu zoom must
     * name a cached Menu component. Any other zoom type is not checked further.
     */
    public void validateZoomProgram() {

        if (ZoomType.No.getItemIndex().equals(mFormField.zoomType)) {
            return;
        }

        if (mFormField.zoomProgram.isEmpty()) {
            return;
        }

        if (ZoomType.Session.getItemIndex().equals(mFormField.zoomType)) {
            FourglSession session = mRelatedComponents.getRelatedSession(mFormField.zoomProgram);
            if (session == null) {
                addError("Zoom session does not exist.", "", 23);
                return;
            }
            if (session.getMainTableName().isEmpty()) {
                addWarning("Zoom session does not have a main table.", "", 23);
                return;
            }
        }
        else if (ZoomType.Menu.getItemIndex().equals(mFormField.zoomType)) {
            TDEProperties zoomProgramMenuTDE = mRelatedComponents.getRelatedTDEFromCache(FourglStudioFileExtensions.ComponentFileType.Menu, mFormField.zoomProgram);
            if (zoomProgramMenuTDE == null) {
                addError("Zoom menu does not exist.", "", 23);
                return;
            }
        }

    }

    /**
     * The multibyte test runs even when the zoom type is No. The remaining checks apply only to a
     * Session zoom with a program; they repeat the session tests of validateZoomProgram under
     * index 24, so a missing session is reported twice. A return field of more than eight
     * characters must start with the main table name and name a field of that table, and a
     * mismatch there is only a warning. Shorter return fields are not checked further.
     */
    public void validateZoomReturnField() {

        if (containsMultiByte(mFormField.zoomReturnField)) {
            addError("Zoom field contains multibyte characters.", "", 24);
            return;
        }

        if (ZoomType.No.getItemIndex().equals(mFormField.zoomType)) {
            return;
        }

        if (mFormField.zoomReturnField.isEmpty()) {
            return;
        }

        if (ZoomType.Session.getItemIndex().equals(mFormField.zoomType) && !mFormField.zoomProgram.isEmpty()) {
            FourglSession session = mRelatedComponents.getRelatedSession(mFormField.zoomProgram);
            if (session == null) {
                addError("Zoom session does not exist.", "", 24);
                return;
            }
            if (session.getMainTableName().isEmpty()) {
                addWarning("Zoom session does not have a main table.", "", 24);
                return;
            }

            if (mFormField.zoomReturnField.length() > 8) {
                if (!session.getMainTableName().equals(mFormField.zoomReturnField.substring(0, 8))) {
                    addWarning("Zoom field belongs to another table than the zoom session's main table.", "", 24);
                    return;
                }

                FourglTable table = mRelatedComponents.getRelatedTableWithDetails(session.getMainTableName());
                if (table == null || !table.getTableFields().containsKey(mFormField.zoomReturnField.substring(9))) {
                    addWarning("Zoom field is not a field from the zoom session's main table.", "", 24);
                    return;
                }
            }
        }

    }

    /**
     * Applies only to OptionSet controls that are not of type Display or DisplayOnDemand. For a
     * domainless table field, the table field's own default value replaces the form value. The
     * default must then spell domain and enumeration as "<domain>.<enum>"; for example, a domain
     * "dom" with an enumeration "yes" accepts "dom.yes".
     */
    private void validateDefaultValue() {
        if (!WindowsControl.OptionSet.getItemIndex().equals(mFormField.windowsControl)) {
            return;
        }

        if (FormFieldType.Display.getItemIndex().equals(mFormField.fieldType) || FormFieldType.DisplayOnDemand.getItemIndex().equals(mFormField.fieldType)) {
            return;
        }

        String defaultValue = mFormField.defaultValue;

        if (mFormField.domain.isEmpty() && TABLE_FIELD_PATTERN.matcher(mFormField.fieldName).matches()) {
            FourglTable table = mRelatedComponents.getRelatedTableWithDetails(mFormField.fieldName.substring(0, 8));
            if (table != null) {
                FourglTableField tableField = table.getTableFields().get(mFormField.fieldName.substring(9));
                if (tableField != null) {
                    defaultValue = tableField.getDefaultValue();
                }
            }
        }

        // A null default is possible because the table field's default value can replace the form
        // value.
        if ((defaultValue == null) || (defaultValue.isEmpty())) {
            return;
        }

        // Outside Maintain and Display sessions, a default expression of exactly "fmin($#)" or
        // "fmax($#)" ends the check before any enumeration test.
        if (!mController.subType.equals(FourglstudioEnums.SessionType.Maintain.getItemIndex()) && !mController.subType.equals(FourglstudioEnums.SessionType.Display.getItemIndex())) {
            if (mFormField.defaultExpression.equals("fmin($#)") || mFormField.defaultExpression.equals("fmax($#)")) {
                return;
            }
        }

        // get domain and enums from repository
        String domainName = FormTDEUtil.getDomainName(mRelatedComponents, mFormField);
        // A domain that cannot be resolved is reported with the same message as a domain without
        // enumerations.
        FourglDomain domain = mRelatedComponents.getRelatedDomain(domainName);
        if (domain == null || domain.getEnumerations() == null) {
            addError("An option set is only available for enumerate domains.", "", 0);
            return;
        }

        boolean okay = false;
        for (EnumValue enumeration : domain.getEnumerations().values()) {
            if (defaultValue.equals(String.format("%s.%s", domain.getName(), enumeration.getName()))) {
                okay = true;
                break;
            }
        }

        if (!okay) {
            addError("Not a valid default value selected. Type a constant name or select one from the list.", "", 0);
            return;
        }
    }

    /**
     * validateDuplicateInputFields checks if an input field with the same name and element occurs more than once in a group.
     */
    private void validateDuplicateInputFields() {


        // All fields of the same group are fetched from the controller's physical layout; the loop
        // below compares this field against each of them.
        List<FormField> fieldsInGroup = mController.Form.PhysicalFormLayout.getFormFieldsForGroup(mFormField.groupID);

        // Only Input fields take part, both as the checked field and as the fields it is compared
        // with.
        if (!FormFieldType.Input.getItemIndex().equals(mFormField.fieldType)) {
            return;
        }


        // The first field found with the same field name and element ends the loop, so at most one
        // warning is added per validated field.
        for (FormField formField : fieldsInGroup) {
            if (!FormFieldType.Input.getItemIndex().equals(formField.fieldType)) {
                continue;
            }

            // skip the field itself
            boolean differentUuid = (mFormField.uuid != null || formField.uuid != null)
                    && (mFormField.uuid == null || !mFormField.uuid.equals(formField.uuid));
            // differentUuid is false when both UUIDs are null or both are equal. In that case an
            // equal sequence number marks the entry as this field itself. For example, two fields
            // without UUIDs and with different sequence numbers are still compared.
            if (!differentUuid && mFormField.sequenceNumber.equals(formField.sequenceNumber)) {
                continue;
            }

            // Label controls in the group are never counted as duplicates.
            if (WindowsControl.Label.getItemIndex().equals(formField.windowsControl)) {
                continue;
            }

            if (mFormField.fieldName.equals(formField.fieldName) && mFormField.element.equals(formField.element)) {
                addWarning(String.format("Field %s occurs more than once as an input field in group %s.", mFormField.fieldName, mFormField.groupID), "", 8);
                break;
            }
        }

    }


    /**
     * Flags any character above 0x7e, which covers DEL and everything outside ASCII; control
     * characters below 0x20 pass. The text must not be null.
     */
    private boolean containsMultiByte(String text) {
        for (int index = 0; index < text.length(); index++) {
            if (text.charAt(index) > 0x7e)
                return true;
        }
        return false;
    }

    /**
     * Returns false and adds an error with the given text for an empty string or one that
     * Integer.valueOf rejects. For example, "12" and "-3" pass, while " 12" and "3000000000" fail
     * because they contain a space or fall outside the int range.
     */
    private boolean validInteger(String s, String text, int problemIndex ) {
        if (s.isEmpty()) {
            addError(text, "", problemIndex);
            return false;
        }

        try {
            Integer.valueOf(s);
        }
        catch (NumberFormatException e) {
            addError(text, "", problemIndex);
            return false;
        }
        return true;
    }

     /**
      * addError adds an error to the validation problems of the form field.
      * @param problemText Explanation of the error
      * @param hintText Hint to solve the error
      * @param problemIndex Identifies the related FormField property of the error
      */
    private void addError(String problemText, String hintText, int problemIndex) {
        addMessage(MessageType.error, problemText, hintText, problemIndex);
    }

    /**
     * Same as 'addError', but yields a warning
     */
    private void addWarning(String problemText, String hintText, int problemIndex) {
        addMessage(MessageType.warning, problemText, hintText, problemIndex);
    }

    /**
     * Every Problem is created with origin FormDefinition and attached to this form field and
     * property index before it is appended to the shared list.
     */
    private void addMessage(MessageType messageType, String problemText, String hintText, int problemIndex) {
        Problem problem = new Problem(problemText, hintText, messageType, ProblemOrigin.FormDefinition);
        problem.setProblemObject(mFormField);
        problem.setProblemIndex(problemIndex);
        mValidateController.m_problems.add(problem);
    }


}
