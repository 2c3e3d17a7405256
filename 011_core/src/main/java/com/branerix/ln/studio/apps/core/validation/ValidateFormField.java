/*
 * Checks one form field definition of a session against the project's other components and appends
 * an error Problem for each rule it breaks. validate stores the validate controller, the
 * related-components cache, the owning session controller and the field in instance fields, then
 * runs every check in a fixed order. Each check reads those fields and reports through addError
 * into the validate controller's shared problem list. Many checks look up tables, domains, labels,
 * messages, icons, sessions and menus through the cache, and some return early when a value they
 * depend on is not numeric. The stored state is replaced on each call, so an instance validates
 * one field per call.
 */
package com.branerix.ln.studio.apps.core.validation;

import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.FourglstudioEnums.DataType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.MessageType;
import com.branerix.ln.studio.common.core.cache.RelatedComponents;
import com.branerix.ln.studio.common.core.model.tde.FormTDEUtil;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.Column;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Domain;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Table;
import com.branerix.ln.studio.common.core.model.tde.concrete.Enumeration;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormField;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;
import com.branerix.ln.studio.common.core.model.tde.concrete.TableRelationship;
import com.branerix.ln.studio.common.core.request.Icon;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;

public class ValidateFormField {

  // file scope for all validation
  private ValidateController mValidateController;
  /**
   * Cache used for every component lookup: either the one passed in or a new one built from the
   * validate controller's project.
   */
  private RelatedComponents mRelatedComponents;
  /**
   * Session controller that owns the form. The first two characters of its name prefix label,
   * message and icon lookups, and its form layout supplies the group's fields.
   */
  private DR_Controller mController;
  /**
   * Field under validation. Every check reads its string properties, and addError attaches it to
   * each Problem.
   */
  private FormField mFormField;

  // public methods ////////////////////////////
  public void validate(ValidateController validateController, RelatedComponents relatedComponents, DR_Controller controller, FormField formField) {

    // A null cache is replaced by a fresh one for the project, so the lookups below never run
    // against a null cache.
    if (relatedComponents == null) {
      mRelatedComponents = new RelatedComponents(validateController.m_Project);

    } else {
      mRelatedComponents = relatedComponents;
    }
    // All four fields must be set before the first check, because addError and every lookup read
    // them and the checks take no arguments.
    mValidateController = validateController;
    mController = controller;
    mFormField = formField;
    // execute all validations
    validateFieldName();
    validateElement();
    validateIconName();
    validateFieldType();
    validateDomain();
    validateDefaultValue();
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

  // validations ////////////////////////////
  private void validateDisplayDigitsBefore() {
    // validInteger reports an empty or non-numeric maximum display length itself, and the
    // comparison runs only when both values parse. Example: display length "5", minimum input
    // length "8" and an applicable domain give the error under index 2, while "8" and "8" pass.
    if (!validInteger(mFormField.displayDigitsBefore, "Enter a numeric value for 'maximum display length'.", 2)) {
      return; // validation failed, further tests don't make sense
    }
    int minInputLength;
    try {
      minInputLength = Integer.valueOf(mFormField.minimumInputLength);
    } catch (NumberFormatException e) {
      return; // a non-numeric minimum input length is reported by its own check
    }
    int maxDisplayLength = Integer.valueOf(mFormField.displayDigitsBefore);
    // The comparison applies only when the domain-based rule in FormTDEUtil says the display
    // length is relevant for this field.
    if (FormTDEUtil.displayLengthAccordingDomainIsApplicable(mRelatedComponents, mFormField) && maxDisplayLength < minInputLength) {
      addError("Maximum display length must be greater or equal to the minimum input length", "", 2);
    }
  }

  private void validateDisplayFormat() {
    // Label-only controls are not checked for a display format.
    if (FourglstudioEnums.ControlType.LABEL_ONLY.getConstant().equals(mFormField.windowsControl)) {
      return;
    }
    // display format linked with domain needs no check
    if (Boolean.valueOf(mFormField.displayFormatLinked)) {
      return;
    }
    // test for multibyte chars
    if (containsMultiByte(mFormField.displayFormat)) {
      addError("Display format contains multibyte characters.", "", 3);
    } else {
      // The domain name is resolved by FormTDEUtil. An empty name leaves domain null, and that is
      // reported as not found.
      String domainCode = FormTDEUtil.getDomainName(mRelatedComponents, mFormField);
      DR_Domain domain = null;
      if (!domainCode.isEmpty()) {
        domain = (DR_Domain) mRelatedComponents.getRelatedTDEFromCache(ComponentFileType.Domain, domainCode);
      }
      if (domain == null) {
        addError("Domain could not be found.", "", 3);
      } else {
        // The domain decides whether the format fits it. An empty string means valid, and any
        // other text is reported unchanged as the error.
        String result = domain.isValidDisplayFormat(mFormField.displayFormat);
        if (!result.isEmpty()) {
          addError(result, "", 3);
        }
      }
    }
  }

  private void validateDisplayHeight() {
    // Only the numeric form is checked; no range applies to the display height.
    validInteger(mFormField.displayHeight, "Enter a numeric value for 'display heigth'.", 4);
  }

  private void validateDomain() {
    // Label and image controls need no domain, so neither branch below runs for them.
    if (FourglstudioEnums.WindowsControl.Label.getItemIndex().equals(mFormField.windowsControl)
            || FourglstudioEnums.WindowsControl.Image.getItemIndex().equals(mFormField.windowsControl)) {
      return;
    }
    if (mFormField.domain.isEmpty()) { // no domain

      // exception: Possible Table field
      Matcher matcher;
      // A field without a domain is accepted only if its name matches the table-field pattern, the
      // table named by the first eight characters exists, and that table has a column named by the
      // text from index 9 on. The character at index 8 is skipped.
      matcher = FormTDEUtil.TABLE_FIELD_PATTERN.matcher(mFormField.fieldName);
      if (matcher.matches()) {
        DR_Table table = (DR_Table) mRelatedComponents.getRelatedTDEFromCache(ComponentFileType.Table, mFormField.fieldName.substring(0, 8));
        if (table != null) {
          if (table.getColumnByName(mFormField.fieldName.substring(9)) != null) {
            return; // OK, it is a table field
          }
        }
      }
      // Reached when the name does not match, the table is missing or the column is missing.
      addError("Enter a domain.", "", 5);
    } else { // domain entered
      DR_Domain domain = null;
      try {
        // Any exception from the lookup leaves domain null, so it is reported the same way as a
        // missing domain.
        domain = (DR_Domain) mRelatedComponents.getRelatedTDEFromCache(ComponentFileType.Domain, mFormField.domain);
      } catch (Exception e) {
      }
      if (domain == null) {
        // domain does not exist
        addError("Domain not found.", "", 5);
      } else {
        // Blob and Set domains are rejected; every other native type falls through the empty
        // default.
        DataType dataType = domain.getDatatype().getNativeTypeEnum();
        switch (dataType) {
          case Blob:
          case Set:
            addError(String.format("Field with datatype '%s' can 't be placed on form.", dataType.getItemName()), "", 5);
            break;
          default:
        }
      }
    }
  }

  private void validateElement() {
    validInteger(mFormField.element, "Enter a numeric value for 'element'.", 6);
  }

  private void validateFieldLabel() {
    if (mFormField.fieldLabel.isEmpty()) {
      return;
    }
    // Labels are looked up under the session name's first two characters followed by the label
    // code. For example, a session named "xy…" with label "abc" looks for "xyabc". The session
    // name must therefore have at least two characters.
    TDEProperties label = mRelatedComponents.getRelatedTDEFromCache(ComponentFileType.Label, mController.name.substring(0, 2) + mFormField.fieldLabel);
    if (label == null) {
      addError("Label does not exist.", "", 7);
    }
  }

  private void validateFieldName() {
    // An empty name is reported alone; the multibyte and table-field checks run only on a
    // non-empty name.
    if (mFormField.fieldName.isEmpty()) {
      addError("Specify a field name.", "", 8);
    } else {
      if (containsMultiByte(mFormField.fieldName)) {
        addError("Field name contains multibyte characters.", "", 8);
        return;
      }
      // fieldname with domain can't be table field
      if (FourglstudioEnums.WindowsControl.Label.getItemIndex().equals(mFormField.windowsControl) || !mFormField.domain.isEmpty()) {
        return;
      }
      // A name matching the table-field pattern must resolve to an existing table and column. Each
      // of the three failures below is reported under index 8, the index shared by all field-name
      // errors.
      Matcher matcher = FormTDEUtil.TABLE_FIELD_PATTERN.matcher(mFormField.fieldName);
      if (matcher.matches()) {
        DR_Table table = (DR_Table) mRelatedComponents.getRelatedTDEFromCache(ComponentFileType.Table, mFormField.fieldName.substring(0, 8));
        if (table == null) {
          // <table>.<fieldname> pattern, table not found
          addError("Field name looks like tablefield, but is no tablefield.", "", 8);
        } else if (table.getColumnByName(mFormField.fieldName.substring(9)) == null) {
          // <table>.<fieldname> pattern, column not found
          addError("Field name looks like tablefield, but is no tablefield.", "", 8);
        } else if (FourglstudioEnums.WindowsControl.Image.getItemIndex().equals(mFormField.windowsControl)) {
          // <table>.<fieldname> pattern, column found, is picture, this is not allowed
          addError("A table field name is not a valid name for a picture.", "", 8);
        }
      }
    }
  }

  private void validateFieldType() {
    // An empty type gets its own message. Otherwise the code is looked up with getItemName, and an
    // empty item name means the stored code is not one of the listed field types.
    if (mFormField.fieldType.isEmpty()) {
      addError("Specify a field type.", "", 9);
    } else if (FourglstudioEnums.FormFieldType.Display.getItemName(mFormField.fieldType).isEmpty()) {
      addError("Choose a field type from the list.", "", 9);
    }
  }

  private void validateIconName() {
    // Icons are required only for image controls; every other control type skips this check.
    if (!FourglstudioEnums.WindowsControl.Image.getItemIndex().equals(mFormField.windowsControl)) {
      return;
    }
    if (mFormField.iconName.isEmpty()) {
      addError("Specify an icon name.", "", 10);
    } else {
      // The icon is looked up by the session name's two-character prefix and the icon name, so the
      // session name must have at least two characters.
      Icon icon = mRelatedComponents.getRelatedIcon(mController.name.substring(0, 2), mFormField.iconName);
      if (icon == null) {
        addError("Icon could not be found.", "Specify an existing icon.", 10);
      }
    }
  }

  private void validateInputDigitsBefore() {
    // Mirrors validateDisplayDigitsBefore for the input length. A maximum of "3" with a minimum of
    // "5" gives an error under index 11 when the domain rule applies. validateMinimumInputLength
    // repeats this comparison under index 20, so one violation yields a problem for each index.
    if (!validInteger(mFormField.inputDigitsBefore, "Enter a numeric value for 'maximum input length'.", 11)) {
      return; // validation failed, further test don't make sense
    }
    int minInputLength;
    try {
      minInputLength = Integer.valueOf(mFormField.minimumInputLength);
    } catch (NumberFormatException e) {
      return; // a non-numeric minimum input length is reported by its own check
    }
    int maxInputLength = Integer.valueOf(mFormField.inputDigitsBefore);
    if (FormTDEUtil.maxInputLengthAccordingDomainIsApplicable(mRelatedComponents, mFormField) && maxInputLength < minInputLength) {
      addError("Maximum input length must be greater or equal to the minimum input length", "", 11);
    }
  }

  private void validateInputReferenceExpression() {
    // Any character above '~' counts, as in containsMultiByte; an empty expression passes.
    if (containsMultiByte(mFormField.inputReferenceExpression)) {
      addError("Input/Reference Expression contains multibyte characters.", "", 12);
    }

  }

  private void validateLabelHeightDetail() {
    // Detail label checks apply only when detailsSession holds "true", in any case.
    if (!Boolean.valueOf(mFormField.detailsSession)) {
      return;
    }
    if (!validInteger(mFormField.labelHeightDetail, "Enter a numeric value for 'label height in details session'.", 13)) {
      return; // validation failed, further tests don't make sense
    }
    int height = Integer.valueOf(mFormField.labelHeightDetail);
    // Allowed heights are 1 to 3. "0" reports the lower bound, "4" reports the upper bound, and
    // "2" passes.
    if (height < 1) {
      addError("Label height in details session cannot be smaller than 1.", "", 13);
    } else if (height > 3) {
      addError("Label height in details session cannot be greater than 3.", "", 13);
    }
  }

  private void validateLabelHeightOverview() {
    // Same rules as the detail height, but gated by overviewSession and reported under index 14.
    if (!Boolean.valueOf(mFormField.overviewSession)) {
      return;
    }
    if (!validInteger(mFormField.labelHeightOverview, "Enter a numeric value for 'label height in overview session'.", 14)) {
      return; // validation failed, further tests don't make sense
    }
    int height = Integer.valueOf(mFormField.labelHeightOverview);
    if (height < 1) {
      addError("Label height in overview session cannot be smaller than 1.", "", 14);
    } else if (height > 3) {
      addError("Label height in overview session cannot be greater than 3.", "", 14);
    }
  }

  private void validateLabelLengthDetail() {
    if (!Boolean.valueOf(mFormField.detailsSession))
      return;
    if (!validInteger(mFormField.labelLengthDetail, "Enter a numeric value for 'label length in details session'.", 15)) {
      return; // validation failed, further tests don't make sense
    }
    int length = Integer.valueOf(mFormField.labelLengthDetail);

    // Only the upper limit is enforced here: "71" is reported and "70" passes.
    if (length > 70) {
      addError("Label length in details session cannot be greater than 70.", "", 15);
    }
  }

  private void validateLabelLengthOverview() {
    if (!Boolean.valueOf(mFormField.overviewSession))
      return;

    // Only the exact string "999" is accepted before the numeric check. "0999" is not equal to it,
    // parses to 999 and is reported as greater than 70.
    if ("999".equals(mFormField.labelLengthOverview))
      return;

    if (!validInteger(mFormField.labelLengthOverview, "Enter a numeric value for 'label length in overview session'.", 16)) {
      return; // validation failed, further tests don't make sense
    }

    int length = Integer.valueOf(mFormField.labelLengthOverview);

    if (length > 70) {
      addError("Label length in overview session cannot be greater than 70.", "", 16);
    }
  }

  private void validateLabelPosition() {
    // As with the field type, the position code is checked through getItemName, and an empty item
    // name marks an unknown code.
    if (mFormField.labelPosition.isEmpty()) {
      addError("Specify a label position.", "", 17);
    } else if (FourglstudioEnums.FormFieldLabelPosition.Above.getItemName(mFormField.labelPosition).isEmpty()) {
      addError("Choose a label position from the list.", "", 17);
    }
  }

  private void validateLanguageUnitExpression() {
    // At most one error is reported, because the double-quote test runs only when no multibyte
    // character was found.
    if (containsMultiByte(mFormField.languageUnitExpression)) {
      addError("Language/Unit Expression contains multibyte characters.", "", 18);
    } else if (mFormField.languageUnitExpression.indexOf(String.valueOf('"')) >= 0) {
      addError("Language/Unit Expression contains double quotes.", "", 18);
    }
  }

  private void validateMessage() {
    if (mFormField.message.isEmpty()) {
      return;
    }
    // Built like the label key: the session name's first two characters followed by the message
    // code.
    TDEProperties message = mRelatedComponents.getRelatedTDEFromCache(ComponentFileType.Message, mController.name.substring(0, 2) + mFormField.message);
    if (message == null) {
      addError("Message does not exist.", "", 19);
    }
  }

  private void validateMinimumInputLength() {
    // Applies the length rules from the minimum side. A non-numeric minimum is reported here, and
    // the two comparisons are then skipped.
    if (!validInteger(mFormField.minimumInputLength, "Enter a numeric value for 'minimum input length'.", 20)) {
      return; // validation failed, further test don't make sense
    }
    int minInputLength = Integer.valueOf(mFormField.minimumInputLength);
    try {
      // Both comparisons share one try block, so a non-numeric maximum input length also skips the
      // display-length comparison. The non-numeric values themselves are reported by their own
      // checks.
      int maxInputLength = Integer.valueOf(mFormField.inputDigitsBefore);
      if (FormTDEUtil.maxInputLengthAccordingDomainIsApplicable(mRelatedComponents, mFormField) && maxInputLength < minInputLength) {
        addError("Maximum input length must be greater or equal to the minimum input length", "", 20);
      }
      int maxDisplayLength = Integer.valueOf(mFormField.displayDigitsBefore);
      if (FormTDEUtil.displayLengthAccordingDomainIsApplicable(mRelatedComponents, mFormField) && maxDisplayLength < minInputLength) {
        addError("Maximum display length must be greater or equal to the minimum input length", "", 20);
      }
    } catch (NumberFormatException e) {

    }
  }

  private void validateSearchDescription() {
    // Every outcome of this check is reported under index 1.
    if (mFormField.searchDescription.isEmpty()) {
      return; // ok
    }
    // only table fields can have a search description
    Matcher matcher;
    matcher = FormTDEUtil.TABLE_FIELD_PATTERN.matcher(mFormField.fieldName);
    Column column = null;
    DR_Table table = null;
    TableRelationship relation = null;
    // Table and column are resolved as in validateDomain. A missing table leaves column null, so a
    // non-matching name, a missing table and a missing column all end in the last else branch.
    if (matcher.matches()) {
      table = (DR_Table) mRelatedComponents.getRelatedTDEFromCache(ComponentFileType.Table, mFormField.fieldName.substring(0, 8));
    }
    if (table != null) {
      column = table.getColumnByName(mFormField.fieldName.substring(9));
    }
    if (table != null && column != null) {
      // search description is only applicable if the column references another table
      relation = table.getTableRelationship(column);
      // The column must have a relationship whose target table is set. The target's name is then
      // used both as the required prefix of the description and to load the referenced table.
      if (relation != null && relation.getToTable() != null) {
        // search description must be from referenced table
        if (mFormField.searchDescription.startsWith(relation.getToTable()) && mFormField.searchDescription.length() > 8) {
          // column must exist in referenced table
          table = (DR_Table) mRelatedComponents.getRelatedTDEFromCache(ComponentFileType.Table, relation.getToTable());
          if (table == null) {
            // referenced table not found
            addError(String.format("Referenced table %s could not be found.", relation.getToTable()), "", 1);
          } else {
            // The column name is read from index 9 on, skipping the character at index 8. The
            // length test above (more than 8 characters) keeps substring(9) within bounds.
            column = table.getColumnByName(mFormField.searchDescription.substring(9));
            if (column == null) {
              addError(String.format("Referenced table %s does not contain field '%s'.", relation.getToTable(), mFormField.searchDescription.substring(9)), "", 1);
            }
          }
        } else {
          addError(String.format("Description field can only be a field of referenced table %s", relation.getToTable()), "", 1);
        }
      } else {
        addError("Description field is only applicable for table fields with a reference to another table.", "", 1);
      }
    } else {
      addError("Description field is only applicable for table fields.", "", 1);
    }
  }

  private void validateStartPositionString() {
    // Only the numeric form is checked.
    validInteger(mFormField.startPositionString, "Enter a numeric value for 'start position of string'.", 21);
  }

  private void validateXPositionLabel() {
    if (!validInteger(mFormField.xPositionLabel, "Enter a numeric value for 'x-position of label'.", 22)) {
      return; // validation failed, further tests don't make sense
    }
    // Positions up to 255 pass; "256" is reported.
    int xPosition = Integer.valueOf(mFormField.xPositionLabel);
    if (xPosition > 255) {
      addError(String.format("x-Position (%s) of field '%s' must be smaller than 256.", mFormField.xPositionLabel, mFormField.fieldName), "", 22);
    }

  }

  private void validateZoomProgram() {
    // Nothing is checked when there is no zoom or no zoom program, and an empty program is not
    // reported here.
    if (FourglstudioEnums.ZoomType.No.getItemIndex().equals(mFormField.zoomType)) {
      return;
    }
    if (mFormField.zoomProgram.isEmpty()) {
      return;
    }
    if (FourglstudioEnums.ZoomType.Session.getItemIndex().equals(mFormField.zoomType)) {
      // A zoom session must exist and have a main table, because validateZoomReturnField checks
      // the return field against that table.
      DR_Controller controller = (DR_Controller) mRelatedComponents.getRelatedTDEFromCache(ComponentFileType.Session, mFormField.zoomProgram);
      if (controller == null) {
        addError("Zoom session does not exist.", "", 23);
      } else if (controller.getMainTableName().isEmpty()) {
        addError("Zoom session does not have a main table.", "", 23);
      }
    } else if (FourglstudioEnums.ZoomType.Menu.getItemIndex().equals(mFormField.zoomType)) {
      // For a menu only its existence is checked; other zoom types are not examined.
      TDEProperties menu = mRelatedComponents.getRelatedTDEFromCache(ComponentFileType.Menu, mFormField.zoomProgram);
      if (menu == null) {
        addError("Zoom menu does not exist.", "", 23);
      }
    }
  }

  private void validateZoomReturnField() {
    // The multibyte test runs before the zoom-type test, so it applies even when zooming is
    // switched off.
    if (containsMultiByte(mFormField.zoomReturnField)) {
      addError("Zoom field contains multibyte characters.", "", 24);
      return;
    }
    if (FourglstudioEnums.ZoomType.No.getItemIndex().equals(mFormField.zoomType)) {
      return;
    }
    if (mFormField.zoomReturnField.isEmpty()) {
      return;
    }
    // The return field is checked only for session zooms that name a program. A missing session or
    // main table found in validateZoomProgram is reported again here under index 24.
    if (FourglstudioEnums.ZoomType.Session.getItemIndex().equals(mFormField.zoomType) && !mFormField.zoomProgram.isEmpty()) {
      DR_Controller controller = (DR_Controller) mRelatedComponents.getRelatedTDEFromCache(ComponentFileType.Session, mFormField.zoomProgram);
      if (controller == null) {
        addError("Zoom session does not exist.", "", 24);
      } else if (controller.getMainTableName().isEmpty()) {
        addError("Zoom session does not have a main table.", "", 24);
      } else {
        // Fewer than nine characters cannot hold an eight-character table name plus the character
        // at index 8. This test also keeps the substring calls below in bounds.
        if (mFormField.zoomReturnField.length() < 9) {
          addError("Zoom field is not a field from the zoom session's main table.", "", 24);
        } else if (!controller.getMainTableName().equals(mFormField.zoomReturnField.substring(0, 8))) {
          addError("Zoom field belongs to another table than the zoom session's main table.", "", 24);
        } else {
          // The return field must name a column of the main table. A missing table definition is
          // reported the same way as a missing column.
          DR_Table table = (DR_Table) mRelatedComponents.getRelatedTDEFromCache(ComponentFileType.Table, controller.getMainTableName());
          if (table == null || table.getColumnByName(mFormField.zoomReturnField.substring(9)) == null) {
            addError("Zoom field is not a field from the zoom session's main table.", "", 24);
          }
        }
      }
    }
  }

  private void validateDefaultValue() {
    // Only option-set controls are checked, and Display and DisplayOnDemand field types skip the
    // check.
    if (FourglstudioEnums.ControlType.OPTIONSET.getConstant().equals(mFormField.windowsControl)) {
      if (FourglstudioEnums.FormFieldType.Display.getItemIndex().equals(mFormField.fieldType)
              || FourglstudioEnums.FormFieldType.DisplayOnDemand.getItemIndex().equals(mFormField.fieldType)) {
        return;
      }
      String defaultExpression = mFormField.defaultExpression;
      // For a table field without its own domain, the column's default value replaces the form
      // default. If the table or column is missing, the form default stays in use.
      if (mFormField.domain.isEmpty() && FormTDEUtil.TABLE_FIELD_PATTERN.matcher(mFormField.fieldName).matches()) {
          DR_Table table = (DR_Table) mRelatedComponents.getRelatedTDEFromCache(ComponentFileType.Table, mFormField.fieldName.substring(0, 8));
          if(table!=null) {
            Column col = table.getColumnByName(mFormField.fieldName.substring(9));
            if(col!=null) {
              defaultExpression = col.getDefaultValue();
            }
          }
      }
      if (defaultExpression.isEmpty()) {
        addError("An option set should always have a default value.", "", 0);
      } else {
        // fmin($#) and fmax($#) are accepted without a domain check in any session type other than
        // maintain and display. This test reads the form's own default expression, not a column
        // default substituted above.
        if (!mController.subType.equals(FourglstudioEnums.SessionType.Maintain.getItemIndex()) && !mController.subType.equals(FourglstudioEnums.SessionType.Display.getItemIndex())
                && (mFormField.defaultExpression.equals("fmin($#)") || mFormField.defaultExpression.equals("fmax($#)"))) {
          // OK: fmin/fmax are accepted outside maintain and display sessions
        } else {
          // Otherwise the default must be a constant of the field's enumerated domain.
          String domainCode = FormTDEUtil.getDomainName(mRelatedComponents, mFormField);
          DR_Domain domain = (DR_Domain) mRelatedComponents.getRelatedTDEFromCache(ComponentFileType.Domain, domainCode);
          if (domain == null) {
            addError("Domain could not be found.", "", 0);
          } else if (domain.getEnumeration() == null) {
            addError("An option set is only available for enumerate domains.", "", 0);
          } else {
            // check and returns error if value is not in the list
            for (Iterator<Enumeration> iterator = domain.getEnumeration().iterator(); iterator.hasNext();) {
              Enumeration e = iterator.next();
              // A constant matches as the domain name, a dot and the enumeration name. For a
              // domain "d" with constant "yes", only "d.yes" is accepted, and the first match
              // returns without an error.
              if (defaultExpression.equals(String.format("%s.%s", domain.getName(), e.getName()))) {
                return;
              }
            }
            // Reached only when no constant of the domain matched.
            addError("Not a valid default value selected. Type a constant name, or select one form the list.", "", 0);
          }
        }
      }
    }
  }
  
  private void validateDuplicateInputFields() {
    // The group's fields come from the session's physical form layout and may include the field
    // being validated.
    List<FormField> formFieldsInGroup = mController.Form.PhysicalFormLayout.getFormFieldsForGroup(mFormField.groupID);
    for (FormField formField: formFieldsInGroup) {
        if (FourglstudioEnums.FormFieldType.Input.getItemIndex().equals(formField.fieldType)) {
          // two formfields with the same fieldname in a group
          if ((!mFormField.uuid.equals(formField.uuid) || !mFormField.sequenceNumber.equals(formField.sequenceNumber)) && mFormField.fieldName.equals(formField.fieldName)) {
            // A field counts as itself only when both uuid and sequence number are equal. Every
            // other input field in the group with the same name adds one problem under index 8.
            // For example, if three fields share a name, validating one of them gives two
            // problems.
            addError(String.format("Field %s occurs more than once as an input field in group %s.", mFormField.fieldName, mFormField.groupID), "", 8);
        }
      }
    }
  }
  
  // validation utils in this file scope ////////////////////////////
  /**
   * check if a string contains multibyte characters
   * @param string
   * @return true if there are multibyte characters in the string
   */
  private boolean containsMultiByte(String string) {
    // Any character above '~' (0x7E), that is DEL and everything beyond ASCII, counts as
    // multibyte. The empty string returns false, and a null string would throw on length().
    for (int position = 0; position < string.length(); position++) {
      if (string.charAt(position) > '~') {
        return true;
      }
    }
    return false;
  }

  private boolean validInteger(String member, String message, int problemIndex) {
    // Empty and unparsable input get the same message and problem index. Integer.valueOf accepts
    // an optional sign and decimal digits within int range, so "-3" passes while "1.5", " 7" and
    // "2147483648" fail. The boolean result lets callers skip range checks that parse the value
    // again.
    if (member.isEmpty()) {
      addError(message, "", problemIndex);
      return false;
    } else {
      try {
        Integer.valueOf(member);
        return true;
      } catch (NumberFormatException e) {
        addError(message, "", problemIndex);
        return false;
      }
    }
  }

  private void addError(String problemText, String hintText, int problemIndex) {
    // Every problem is an error from the form definition, tied to the current field and the
    // property index, and goes into the validate controller's shared list; nothing is returned to
    // the check.
    Problem problem = new Problem(problemText, hintText, MessageType.error, ProblemOrigin.FormDefinition);
    problem.setProblemObject(mFormField);
    problem.setProblemIndex(problemIndex);
    mValidateController.m_problems.add(problem);
  }

}
