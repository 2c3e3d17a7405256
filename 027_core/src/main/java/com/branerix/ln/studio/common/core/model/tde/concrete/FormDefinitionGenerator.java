/*
 * Builds the groups and fields of a form layout from a table definition, writing straight into the
 * PhysicalFormLayout given to the constructor. generateFormForTable resets the layout's group and
 * field lists and then picks a layout by session type. Display and Maintain get detail groups:
 * primary-key columns first, then the remaining plain columns, and description fields for related
 * tables. Print, Update and the other selection sessions get a from/to selection group over the
 * primary-key columns, and Print types may add an attachments group. Related table, label and
 * domain definitions are looked up through the shared RelatedComponents cache.
 */
package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.cache.RelatedComponents;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;

import java.util.ArrayList;
import java.util.List;

public class FormDefinitionGenerator {
  /**
   * Target of every generated group and field; its parent must be a DR_Controller, because
   * getPackageString casts it to one.
   */
  private PhysicalFormLayout formLayout; 
  /**
   * Cache used to resolve related tables, labels and domains by type and name; it is read only.
   */
  RelatedComponents relatedComponents;
  
  /**
   * Prefixed to label names before their lengths are looked up, and compared with the controller's
   * package to choose the checkbox domain.
   */
  private static final String TOOLS_PACKAGE = "tt";
  
  public FormDefinitionGenerator(PhysicalFormLayout formLayout, RelatedComponents relatedComponents) {
    this.formLayout = formLayout;
    this.relatedComponents = relatedComponents;
  }
  
  /**
   * This function will create a form for the selected table.
   * @param tableTde Selected table TDE. 
   * @param sessionType Session for the form, Maintain, Display, Update, Conversion, Graph, Print or Update + Print.
   * @param useSeparateFromToGroups When true every index column gets its own from/to group,
   *        otherwise all from/to fields are placed in a single group.
   */
  public void generateFormForTable(DR_Table tableTde, String sessionType, boolean useSeparateFromToGroups) {
    // A null sessionType would still throw at the switch, because switching on a null String
    // raises NullPointerException.
    if (tableTde == null || tableTde.getName() == null){
      // Nothing to generate without a named table.
      return;  
    }
    
    // Replacing both lists means each call discards any groups and fields left by an earlier
    // generation into the same layout.
    formLayout.FormGroup = new ArrayList<FormGroup>(0);
    formLayout.FormField = new ArrayList<FormField>(0);
    String tableName = tableTde.getName();
    // Combined key columns come back already expanded into their part columns, so the loops below
    // only see plain columns.
    List<Column> indexColumns = getPrimaryIndexColumns(tableTde); 
    List<Column> tableColumns = tableTde.getColumn();
    // Update, Update + Print, Conversion, Graph and Print break out of the switch into the
    // selection-group code below. Display and Maintain build detail groups and return, and any
    // other value returns with the lists left empty. Matching is exact and case sensitive.
    switch (sessionType)
    {
      case "Update":
        break;
      case "Update + Print":
        break;
      case "Conversion":
        break;
      case "Graph":
        break;
      case "Display":
      case "Maintain": {
        FormGroup detailsKeyGroup = formLayout.createFormGroup(formLayout, true);
        FormGroup detailsOptionalGroup = formLayout.createFormGroup(formLayout, true);
        
        for (Column col : indexColumns){
          createFieldForGroup(detailsKeyGroup, col, tableName);
        }
       
        for (Column col : tableColumns){
          // Combined columns are skipped so their parts are not shown twice, and key columns are
          // skipped because the key group already holds them.
          if (!col.getIsCombined() && !indexColumns.contains(col)) {
            createFieldForGroup(detailsOptionalGroup, col, tableName);
          }
        }
        
        if (tableTde.TableRelationship != null) {
          for (TableRelationship trs : tableTde.TableRelationship){
            for(FormField ff : formLayout.FormField) {
              // The relationship's from column is compared, ignoring case, with each field name
              // after its first nine characters are dropped. Only the first matching field for
              // each relationship gets a description field, because of the break.
              if(trs.TableRelationshipColumn.from.equalsIgnoreCase(ff.fieldName.substring(9))) {
                // For relationship "abc" whose table has a "desc" column this gives "abc.desc".
                // When no name is found the suffix is empty and the result is "abc.".
                String refTableField = trs.name + "." + findReferenceField(trs.name);
                FormField descriptionLabelField = formLayout.createFormField(ff, FourglstudioEnums.WindowsControl.Normal, refTableField, true);
                // Points the key field at the new description field, so that field shows next to
                // the key value.
                ff.followUpField = descriptionLabelField.sequenceMode;
                break;
              }
            }
          }
        }
        return;
      }
      case "Print":
        break;
      default:
        return;
    }

    //
    // Create selection fields for Update, Conversion, Graph, Print and Update + Print sessions
    //  
    FormGroup selectGroup = formLayout.createFormGroup(formLayout, true);
    selectGroup.groupHeader = getPackageString() + "gen.select";
    selectGroup.showGroupBox = "true";
    // The group's entry point is the next sequence value handed out by the layout.
    selectGroup.firstField = formLayout.getNewSequenceMode();
    FormField lastFromRangeField = null;
    // Create the selection group
    // Two different options, single group for the selection fields or separate group per field.
    if (useSeparateFromToGroups) {
      for (Column col : indexColumns) {
        // The field saved from the previous column receives a fresh sequence value, so navigation
        // carries on into the next column's fields.
        if (lastFromRangeField != null) {
          // Make sure the field from different group is also in the navigation.
          lastFromRangeField.nextField = formLayout.getNewSequenceMode();
        }
        // In this mode each column gets its own label field, and its from/to inputs are children
        // of that label rather than of the group.
        lastFromRangeField = createSelectionLabelForGroup(selectGroup, col, tableName);
        createSelectionFieldsForGroup(lastFromRangeField, col, tableName);
      }
    } else {
      // Create line with the From and To headers.
      createSelectionLabelsSingleFromToGroup(selectGroup);
      for (Column col : indexColumns) {
        if (lastFromRangeField != null) {
          // Make sure the field from different group is also in the navigation.
          lastFromRangeField.nextField = formLayout.getNewSequenceMode();
        }
        lastFromRangeField = createSelectionFieldsSingleFromToGroup(selectGroup, col, tableName);
      }
    }
    // A nextField of "0" closes the navigation chain. When there are no key columns nothing is
    // linked.
    if (lastFromRangeField != null) {
      // Make sure that the navigation between fields is finished.
      lastFromRangeField.nextField = "0";
    }
    
    if (sessionType.equalsIgnoreCase("Print") ||
        sessionType.equalsIgnoreCase("Update + Print")){
      // Special case for print and update + print: add an attachments group for text columns.
      // The group is only created if there are any text columns.
      FormGroup textGroup = null;
      for (Column col : tableColumns) {
        if (col.datatype != null) {
          // A column counts as text when its native datatype equals the item index of the Text
          // data type.
          if (col.datatype.nativeDatatype.equalsIgnoreCase(FourglstudioEnums.DataType.Text.getItemIndex())) {
            if (textGroup == null) {
              textGroup = formLayout.createFormGroup(formLayout, true);
              // Set group header to attachments
              textGroup.groupHeader = getPackageString() + "gen.attachments";
              textGroup.showGroupBox = "true";
              textGroup.firstField = formLayout.getNewSequenceMode();
              // Chains the attachments group after the selection group in both directions.
              selectGroup.nextGroup = textGroup.groupID;
              textGroup.previousGroup = selectGroup.groupID;
            }
            createTextCheckboxForGroup(textGroup, col, tableName);
          }
        }
      }
      return;
    }
  }
  
  /**
   * Looks the related table up in the cache and returns "" when it is not cached.
   */
  private String findReferenceField(String tableName){
    String refField = "";
    DR_Table tableTde = (DR_Table)relatedComponents.getRelatedTDEFromCache(FourglStudioFileExtensions.ComponentFileType.Table, tableName);
    if (tableTde != null){
      List<Column> indexColumns = getPrimaryIndexColumns(tableTde);
      // find non index column.
      for (Column col : tableTde.getColumn()){
        if (!indexColumns.contains(col)){
          // Only the names "desc" or "dsca" are accepted, in any case.
          if (col.getName().equalsIgnoreCase("desc") || col.getName().equalsIgnoreCase("dsca")){
            refField = col.getName();
            return refField;
          }
          return refField;
        }
      }
    }
    return refField;
  }
  
  /**
   * Uses only the first index whose isPrimaryKey is "true" in any case. Index columns that cannot
   * be resolved to a column are skipped. With no primary index the list is empty.
   */
  private List<Column> getPrimaryIndexColumns(DR_Table tableTde) {
    List<Column> indexColumns = new ArrayList<Column>(0); 
    for (Index idx : tableTde.Index){
      if (idx.isPrimaryKey.equalsIgnoreCase("true")){
        for (IndexColumn idxCol : idx.IndexColumn) {
          Column col = tableTde.getColumn(idxCol.getColumn());
          if (col != null){
           setIndexColumns(tableTde,col, indexColumns);
          }
        }
        return indexColumns;
      }
    }   
    return indexColumns;
  }

  private void setIndexColumns(DR_Table tableTde, Column col, List<Column> indexColumns) {
    // Expands combined columns recursively. For example, a key on combined column C built from A
    // and B adds A then B, and if B is itself combined its parts are added in its place.
    if (col.getIsCombined()){
      for(ColumnRelationship cr: col.getColumnRelationship()){
        Column crcol =  tableTde.getColumn(cr.getColumn());
        setIndexColumns(tableTde, crcol, indexColumns);
      }
    } else {
      indexColumns.add(col);
    }
    
  }
  
  /**
   * Makes a label-only field for one column; its label is the description reference without its
   * first two characters.
   */
  private FormField createSelectionLabelForGroup(FormGroup group, Column col, String tableName) {
    FormField lf = formLayout.createFormField(group, FourglstudioEnums.WindowsControl.Label, "label.only", true);
    // References of two characters or fewer keep the layout's default label, although the length
    // lookup still uses the full reference.
    if (col.getDescriptionReference().length() > 2){
      lf.fieldLabel= col.getDescriptionReference().substring(2);
    }
    lf.labelLengthDetail = getLabelLength(col.getDescriptionReference());
    return lf;
  }
  
  /**
   * The inputs are named after the column with ".f" and ".t", for example "item.f" and "item.t".
   * Both take the column's datatype name as their domain and its maximum length as their digits.
   * col.datatype must be set.
   */
  private void createSelectionFieldsForGroup(FormField lf, Column col, String tableName) {
    FormField fromFf = formLayout.createFormField(lf, FourglstudioEnums.WindowsControl.Normal, col.getName() + ".f", true);
    FormField toFf = formLayout.createFormField(lf, FourglstudioEnums.WindowsControl.Normal, col.getName() + ".t", true);
    // From
    fromFf.fieldType = FourglstudioEnums.FormFieldType.Input.getItemIndex();
    fromFf.fieldLabel = getPackageString() + "gen.from.lc";
    // From leads to To; the To field's nextField is not set here.
    fromFf.nextField = toFf.sequenceMode;
    fromFf.parentField = lf.sequenceMode;
    fromFf.domain = col.datatype.name;
    fromFf.fieldLength = col.getDataType().getMaxLength();
    fromFf.inputDigitsBefore = fromFf.fieldLength;
    fromFf.displayDigitsBefore = fromFf.fieldLength;
    fromFf.labelLengthOverview = "999";
    
    // To
    toFf.fieldType = fromFf.fieldType;
    toFf.fieldLabel = getPackageString() + "gen.to.lc";
    toFf.parentField = lf.sequenceMode;
    toFf.domain = fromFf.domain;
    toFf.fieldLength = fromFf.fieldLength;
    toFf.inputDigitsBefore = fromFf.fieldLength;
    toFf.displayDigitsBefore = fromFf.fieldLength;
    toFf.labelLengthOverview = fromFf.labelLengthOverview;
    
    lf.followUpField = fromFf.sequenceMode;
  }
  
  /**
   * Gives the length of the first variant of the cached label, or "" when the label is not cached
   * or has no variants.
   */
  private String getLabelLength(String labelName){
    DR_Label labelTDE = (DR_Label)relatedComponents.getRelatedTDEFromCache(FourglStudioFileExtensions.ComponentFileType.Label, labelName);
    if (labelTDE != null){
      if (labelTDE.getLabelVariants().size() > 0){
        return ((LabelVariant) labelTDE.getLabelVariants().get(0)).length;
      }
    }
    return "";
  }
  
  /**
   * Builds the From and To header labels once for the shared group. The To header is linked as the
   * From header's follow-up and child.
   */
  private void createSelectionLabelsSingleFromToGroup(FormGroup selectGroup) {
    FormField lfFrom = formLayout.createFormField(selectGroup, FourglstudioEnums.WindowsControl.Label, "label.only", true);
    lfFrom.fieldLabel = getPackageString() + "gen.from.uc";
    lfFrom.labelLengthDetail = getLabelLength(TOOLS_PACKAGE + lfFrom.fieldLabel);
    lfFrom.labelLengthOverview = "999";
    
    FormField lfTo = formLayout.createFormField(selectGroup, FourglstudioEnums.WindowsControl.Label, "label.only", true);
    lfTo.fieldLabel = getPackageString() + "gen.to.uc";
    lfTo.labelLengthDetail = getLabelLength(TOOLS_PACKAGE + lfTo.fieldLabel);
    lfTo.labelLengthOverview = "999";
    
    // Set the follow up field and parent fields.
    lfFrom.followUpField = lfTo.sequenceMode;
    lfTo.parentField = lfFrom.sequenceMode;
    // Gives the header row a nextField so navigation continues into the first column's inputs.
    lfFrom.nextField = formLayout.getNewSequenceMode();
  }
  
  /**
   * Unlike createSelectionFieldsForGroup, these inputs sit directly in the group. The From field
   * is labelled table.column and the To field is labelled with a hyphen. The From field is
   * returned so the caller can link its nextField to the next column.
   */
  private FormField createSelectionFieldsSingleFromToGroup(FormGroup group, Column col, String tableName) {
    FormField fromFf = formLayout.createFormField(group, FourglstudioEnums.WindowsControl.Normal, col.getName() + ".f", true);
    FormField toFf = formLayout.createFormField(group, FourglstudioEnums.WindowsControl.Normal, col.getName() + ".t", true);
    // From
    fromFf.fieldType = FourglstudioEnums.FormFieldType.Input.getItemIndex();
    fromFf.fieldLabel = tableName + "." + col.getName();
    fromFf.followUpField = toFf.sequenceMode;
    fromFf.domain = col.datatype.name;
    fromFf.fieldLength = col.getDataType().getMaxLength();
    fromFf.inputDigitsBefore = fromFf.fieldLength;
    fromFf.displayDigitsBefore = fromFf.fieldLength;
    fromFf.labelLengthDetail = getLabelLength(TOOLS_PACKAGE + fromFf.fieldLabel);
    fromFf.labelLengthOverview = "999";
    
    // To
    toFf.fieldType = fromFf.fieldType;
    toFf.fieldLabel = getPackageString() + "gen.hyphen";
    // The hyphen label needs only one character.
    toFf.labelLengthDetail = "1";
    toFf.parentField = fromFf.sequenceMode;
    toFf.domain = fromFf.domain;
    toFf.fieldLength = fromFf.fieldLength;
    toFf.inputDigitsBefore = fromFf.fieldLength;
    toFf.displayDigitsBefore = fromFf.fieldLength;
    toFf.labelLengthOverview = fromFf.labelLengthOverview;
    return fromFf;
  }
  
  /**
   * Creates one detail input named table.column. Its display format comes from the column's domain
   * when that domain is cached.
   */
  private void createFieldForGroup(FormGroup group, Column col, String tableName) {
    FormField ff =formLayout.createFormField(group, FourglstudioEnums.WindowsControl.Normal, tableName + "." + col.getName(), true);
    String domainName = col.datatype.name;
    DR_Domain domainTDE = (DR_Domain)relatedComponents.getRelatedTDEFromCache(FourglStudioFileExtensions.ComponentFileType.Domain, domainName);
    ff.fieldType = FourglstudioEnums.FormFieldType.Input.getItemIndex();
    if (domainTDE != null){
      ff.displayFormat =  domainTDE.getDisplayFormat();
    }
    if (col.descriptionReference.length() > 2){
      ff.fieldLabel = col.descriptionReference.substring(2);
    }
    ff.fieldLength = col.getDataType().getMaxLength();
    ff.inputDigitsBefore = ff.fieldLength;
    ff.displayDigitsBefore = ff.fieldLength;
    ff.labelLengthOverview = "999";
    // A firstField of "0" is treated as unset, so the first field added becomes the group's entry
    // point.
    if (group.firstField.equalsIgnoreCase("0")){
      group.firstField = ff.sequenceMode;
    }
  }
  
  /**
   * Creates a one-character yes/no checkbox named after the column plus ".txt". It defaults to the
   * domain's no value and is enabled in both the details and the overview session.
   */
  private void createTextCheckboxForGroup(FormGroup group, Column col, String tableName) {
    FormField ff = formLayout.createFormField(group, FourglstudioEnums.WindowsControl.CheckBox, col.getName() + ".txt", true);
    // The domain depends on whether the controller's package equals TOOLS_PACKAGE.
    if (getPackageString().equalsIgnoreCase(TOOLS_PACKAGE)){
      ff.domain = "ttyeno";
    } else {
      ff.domain = "tcyesno";
    }
    ff.fieldType = FourglstudioEnums.FormFieldType.Input.getItemIndex();
    if (col.descriptionReference.length() > 2){
      ff.fieldLabel = col.descriptionReference.substring(2);
    }
    ff.fieldLength = "1";
    ff.constantValueForYes = "1";
    ff.defaultValue = ff.domain + ".no";
    ff.detailsSession = "true";
    ff.overviewSession = "true";
    ff.labelLengthDetail = getLabelLength(TOOLS_PACKAGE + ff.fieldLabel);
    ff.labelHeightOverview = "1";
    ff.inputDigitsBefore = ff.fieldLength;
    ff.displayDigitsBefore = ff.fieldLength;
    ff.labelLengthOverview = "999";
    if (group.firstField.equalsIgnoreCase("0")){
      group.firstField = ff.sequenceMode;
    }
  }
  
  /**
   * The package name of the object is the first 2 letters of the controller. 
   * Note that this assumption can only be made as long as all standard objects have 2 letters.
   * @return Package name of the object.
   */
  private String getPackageString() {
    // For a controller named "abcdef" this returns "ab". Names shorter than two characters make
    // substring throw StringIndexOutOfBoundsException.
    return ((DR_Controller)formLayout.getParent()).getName().substring(0, 2);
  }
}
