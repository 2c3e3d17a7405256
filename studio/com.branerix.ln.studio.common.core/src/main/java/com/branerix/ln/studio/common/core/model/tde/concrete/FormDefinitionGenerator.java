/*
 * Fills a PhysicalFormLayout with groups and fields generated from a table definition, with a
 * layout that depends on the component kind. Maintain and Display forms get a repeating group of
 * primary-key fields and a group of the remaining columns, plus read-only description fields for
 * related tables. Update, Print, Graph and Conversion forms instead get a selection-range group of
 * from/to inputs per key column, and the Print variants add a group of attachment checkboxes for
 * Text columns. Every generated input passes through defaultWindowsControl, which matches its
 * control to its domain's data type, and the layout and related-components cache are shared by all
 * steps.
 */
package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.FourglstudioEnums.DataType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.FormFieldLabelPosition;
import com.branerix.ln.studio.common.core.FourglstudioEnums.FormFieldType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.WindowsControl;
import com.branerix.ln.studio.common.core.cache.RelatedComponents;
import com.branerix.ln.studio.common.core.model.tde.FormTDEUtil;
import com.branerix.ln.studio.common.core.ps.ERPPackage;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;

public class FormDefinitionGenerator extends FormGenerator {

	/**
	 * Target layout; generateFormForTable replaces its group and field lists on each call.
	 */
	private PhysicalFormLayout pfl;

	/**
	 * Cache used to resolve related tables and domains and to reach the owning project.
	 */
	RelatedComponents rcp;

	/**
	 * Package name whose active status decides the domain of attachment checkboxes.
	 */
	private final static String TOOLS_PACKAGE = "tt";

	public FormDefinitionGenerator(PhysicalFormLayout pfl, RelatedComponents rcp) {
		super(pfl, rcp);

		this.pfl = pfl;
		this.rcp = rcp;
	}

	/**
	 * Callers get an unchanged layout when the table or its name is null. A component string that
	 * matches no case, compared case-sensitively, leaves only the emptied lists.
	 */
	public void generateFormForTable(DR_Table tableTde, String component, boolean generateFromToGroups) {
		if (tableTde != null && tableTde.getName() != null) {
			// Both lists are reset before anything is added, so a second call does not append to
			// the first layout.
			pfl.FormGroup = new ArrayList<FormGroup>(0);
			pfl.FormField = new ArrayList<FormField>(0);
			
			String tableName = tableTde.getName();
			// Key columns come back already expanded from combined columns, so they can be
			// compared one by one with plain columns below.
			List<Column> pkArr = getPrimaryIndexColumns(tableTde);			
			List<Column> columns = tableTde.getColumn();

			switch (component) {				
			case "Maintain":
			case "Display":
				// Key fields and remaining fields in separate groups
				FormGroup keysGroup = pfl.createFormGroup(pfl, true);
				// Only the key group is marked repeating; the rest-of-fields group keeps its
				// default.
				keysGroup.repeating = String.valueOf(true);

				FormGroup restOfFieldsGroup = pfl.createFormGroup(pfl, true);
				
				for (Column column : pkArr) {
					createFieldForGroup(keysGroup, column, tableTde);					
				}				
				
				for (Column column : columns) {
					// Combined columns are skipped because their part columns are listed on their
					// own, and key columns already sit in the key group; Blob and Set columns get
					// no field at all.
					if (!column.getIsCombined() && !pkArr.contains(column)) {
						if (!column.getDataType().getNativeTypeEnum().equals(DataType.Blob)
								&& !column.getDataType().getNativeTypeEnum().equals(DataType.Set)) {
							createFieldForGroup(restOfFieldsGroup, column, tableTde);
						}						
					}					
				}

				// For each relationship, the first field whose name after its first nine
				// characters matches the relationship's from-column gets a child field showing the
				// related table's description column.
				if(tableTde.TableRelationship != null)
				{			
					for(TableRelationship trs : tableTde.TableRelationship)
					{
						for(FormField ff : pfl.FormField)
						{
							if(trs.TableRelationshipColumn.from.equalsIgnoreCase(ff.fieldName.substring(9)))
							{
								String referenceField = findReferenceField(trs.name);								
								// An empty result means the related table is not cached or has no
								// desc/dsca field, and then the search continues with the next
								// field.
								if(!referenceField.isEmpty())
								{
									String fieldName = trs.name + "." + referenceField;
									FormField referenceFormField = pfl.createFormField(ff, WindowsControl.Normal, fieldName, true);									
									
									ff.childFieldsBehind = String.valueOf(true);
									referenceFormField.dependentOnParentField = String.valueOf(true);									
									
									defaultWindowsControl(rcp, referenceFormField);
									
									// Stops after one match, so each relationship adds at most one
									// reference field.
									break;
								}		
							}
							
						}
					}	
				}					
				
				// Maintain and Display layouts end here and never get a selection range.
				return;
			case "Update":
			case "Update + Print":
			case "Graph":
			case "Conversion":
			case "Print":
				break;
			default:
				return;
			}

			// Selection range form
			FormGroup fg = pfl.createFormGroup(pfl, true);
			ensureLabel("", getPackageString() + "gen.select", "Selection Range");
			fg.groupHeader = getPackageString() + "gen.select";
			fg.showGroupBox = "true";
			FormField field = null;

			// With generateFromToGroups each key column gets its own labelled row holding a from
			// and a to field; otherwise one From/To header row sits above all key columns, each
			// labelled on its from field.
			if (generateFromToGroups) {
				for (Column column : pkArr) {
					field = createSelectionLabelForGroup(fg, column, tableTde);
					createSelectionFieldsForGroup(field, column, tableName);
				}
			} else {		
				createSelectionLabelsSingleFromToGroup(fg);
				for (Column column : pkArr) {
					field = createSelectionFieldsSingleFromToGroup(fg, column, tableTde);
				}
			}

			// Only the two print components get attachment checkboxes.
			if (component.equalsIgnoreCase("Print") || component.equalsIgnoreCase("Update + Print")) {
				FormGroup fg2 = null;
				for (Column column : columns) {
					if (column.datatype != null && column.datatype.nativeDatatype
							.equalsIgnoreCase(DataType.Text.getItemIndex())) {
						// The Attachments group is created lazily on the first Text column, so a
						// table without Text columns gets no empty group.
						if (fg2 == null) {
							fg2 = pfl.createFormGroup(pfl, true);
							String header = getPackageString() + "gen.attach";
							ensureLabel("", header, "Attachments");
							fg2.groupHeader = header;
							fg2.showGroupBox = "true";
						}
						createTextCheckboxForGroup(fg2, column, tableTde);
					}
				}
			}

		}
	}

	/**
	 * Returns the related table's first non-key column name only when it is "desc" or "dsca" (any
	 * case), else an empty string. A table whose first non-key column is, say, "item" yields ""
	 * even if a later column is named "desc".
	 */
	private String findReferenceField(String tableName) {

		String field = "";
		DR_Table tableTDE = (DR_Table) rcp
				.getRelatedTDEFromCache(ComponentFileType.Table, tableName);
		if (tableTDE != null) {
			List<Column> pkArr = getPrimaryIndexColumns(tableTDE);		
			
			// Only the first non-key column is considered
			for (Column column : tableTDE.getColumn())
			{				
				if (!pkArr.contains(column)) {
					
					if(column.getName().equalsIgnoreCase("desc") || column.getName().equalsIgnoreCase("dsca"))
						field = column.getName();
					break;
				}
			}			
		}
		return field;
	}

	/**
	 * Uses only the first index flagged primary (the flag compared ignoring case) and drops index
	 * columns that do not resolve to a column; with no indexes the list is empty.
	 */
	private List<Column> getPrimaryIndexColumns(DR_Table tableTde) {
		List<Column> pkArr = new ArrayList<Column>(0);
		if (tableTde.Index != null) {
			for (Index idx : tableTde.Index) {
				if (idx.isPrimaryKey.equalsIgnoreCase("true")) {
					for (IndexColumn idxColumn : idx.IndexColumn) {
						Column pkColumn = tableTde.getColumn(idxColumn.getColumn());
						if (pkColumn != null)
							setIndexColumns(tableTde, pkColumn, pkArr);
					}
					break;
				}
			}
		}
		return pkArr;
	}

	/**
	 * Recursively replaces a combined column by its parts, keeping index order. A key on combined
	 * column k made of a and b, where b is itself combined of c and d, yields a, c, d.
	 */
	private void setIndexColumns(DR_Table tableTde, Column pkColumn, List<Column> pkArr) {
		if (pkColumn.getIsCombined()) {
			for (ColumnRelationship cr : pkColumn.getColumnRelationship()) {
				Column childField = tableTde.getColumn(cr.getColumn());
				setIndexColumns(tableTde, childField, pkArr);
			}
		} else
			pkArr.add(pkColumn);
	}

	/**
	 * Label-only field that carries the key column's label; the from/to inputs are placed relative
	 * to it.
	 */
	private FormField createSelectionLabelForGroup(FormGroup fg, Column column, DR_Table tableTde) {
		FormField ff = pfl.createFormField(fg, WindowsControl.Label, "label.only", true);
		setFormFieldLabelToColumnLabel(column, ff);
		ff.labelLengthDetail = getLabelLength(column.getDescriptionReference());
		return ff;
	}

	/**
	 * Both inputs are named after the column with ".f" and ".t" suffixes and share type, domain
	 * and length, the to field copying each value from the from field.
	 */
	private void createSelectionFieldsForGroup(FormField labelField, Column column, String tableName) {
		FormField ff1 = pfl.createFormField(labelField, WindowsControl.Normal, column.getName() + ".f", true);
		
		defaultWindowsControl(rcp, ff1);
		
		FormField ff2 = pfl.createFormField(labelField, WindowsControl.Normal, column.getName() + ".t", true);
		
		defaultWindowsControl(rcp, ff2);

		ff1.fieldType = FormFieldType.Input.getItemIndex();
		ensureLabel("", "gen.from.lc", "From");
		ff1.fieldLabel = "gen.from.lc";
		ff1.labelLengthDetail = getLabelLength(getPackageString() + "gen.from.lc");
		ff1.domain = column.datatype.name;
		// The column's maximum data-type length also serves as the digits before the decimal point
		// for input and display.
		ff1.fieldLength = getColumnDataTypeMaxLength(column.getDataType());
		ff1.inputDigitsBefore = ff1.fieldLength;
		ff1.displayDigitsBefore = ff1.fieldLength;
		ff1.labelLengthOverview = "999";

		ff2.fieldType = ff1.fieldType;
		ensureLabel("", "gen.to.lc", "To");
		ff2.fieldLabel = "gen.to.lc";
		ff2.labelLengthDetail = getLabelLength(getPackageString() + "gen.to.lc");
		ff2.domain = ff1.domain;
		ff2.fieldLength = ff1.fieldLength;
		ff2.inputDigitsBefore = ff1.fieldLength;
		ff2.displayDigitsBefore = ff1.fieldLength;
		ff2.labelLengthOverview = ff1.labelLengthOverview;
	}

	/**
	 * Builds the header row once per form: a From label, then a To label placed relative to it,
	 * both with labels above.
	 */
	private void createSelectionLabelsSingleFromToGroup(FormGroup fg) {
		FormField field1;
		FormField field2;
		field1 = pfl.createFormField(fg, WindowsControl.Label, "label.only", true);
		field1.labelPosition = FormFieldLabelPosition.Above.getItemIndex();
		ensureLabel("", "gen.from.uc", "From");
		field1.fieldLabel = "gen.from.uc";
		field1.labelLengthDetail = getLabelLength(getPackageString() + field1.fieldLabel);
		field1.labelLengthOverview = "999";

		field2 = pfl.createFormField(field1, WindowsControl.Label, "label.only", true);
		field2.labelPosition = FormFieldLabelPosition.Above.getItemIndex();
		ensureLabel("", "gen.to.uc", "To");
		field2.fieldLabel = "gen.to.uc";
		field2.labelLengthDetail = getLabelLength(getPackageString() + field2.fieldLabel);
		field2.labelLengthOverview = "999";
	}

	/**
	 * The from field takes the column's own label, while the to field is labelled with a hyphen
	 * whose detail label length is fixed at 1; the from field is returned to the caller.
	 */
	private FormField createSelectionFieldsSingleFromToGroup(FormGroup fg, Column column, DR_Table tableTde) {
		FormField from;
		FormField minus;
		from = pfl.createFormField(fg, WindowsControl.Normal, column.getName() + ".f", true);
		defaultWindowsControl(rcp, from);
		
		minus = pfl.createFormField(from, WindowsControl.Normal, column.getName() + ".t", true);
		defaultWindowsControl(rcp, minus);
		from.fieldType = FormFieldType.Input.getItemIndex();
		setFormFieldLabelToColumnLabel(column, from);
		from.domain = column.datatype.name;
		from.fieldLength = getColumnDataTypeMaxLength(column.getDataType());
		from.inputDigitsBefore = from.fieldLength;
		from.displayDigitsBefore = from.fieldLength;
		from.labelLengthDetail = getLabelLength(getPackageString() + from.fieldLabel);
		from.labelLengthOverview = "999";

		minus.fieldType = from.fieldType;
		ensureLabel("", "gen.hyphen", "-");
		minus.fieldLabel = "gen.hyphen";
		minus.labelLengthDetail = "1";
		minus.domain = from.domain;
		minus.fieldLength = from.fieldLength;
		minus.inputDigitsBefore = from.fieldLength;
		minus.displayDigitsBefore = from.fieldLength;
		minus.labelLengthOverview = from.labelLengthOverview;

		return from;
	}

	/**
	 * Field name is table name, a dot and column name; its domain is looked up for display format
	 * and height.
	 */
	private void createFieldForGroup(FormGroup fg, Column column, DR_Table tableTDE) {
		FormField ff = pfl.createFormField(fg, WindowsControl.Normal,
				tableTDE.getName() + "." + column.getName(), true);
		
		defaultWindowsControl(rcp, ff);
		
		String domainName = column.datatype.name;
		// A domain missing from the related-components cache leaves the display format and height
		// at their defaults.
		DR_Domain domainTDE = (DR_Domain) rcp
				.getRelatedTDEFromCache(ComponentFileType.Domain,
						domainName);

		ff.fieldType = FormFieldType.Input.getItemIndex();
		if (domainTDE != null)
			ff.displayFormat = domainTDE.getDisplayFormat();
		setFormFieldLabelToColumnLabel(column, ff);
		ff.labelLengthDetail = getLabelLength(getPackageString() + ff.fieldLabel);
		ff.fieldLength = getColumnDataTypeMaxLength(column.getDataType());
		ff.inputDigitsBefore = ff.fieldLength;
		ff.displayDigitsBefore = ff.fieldLength;
		// Text domains get a display height of 5.
		if (domainTDE != null && domainTDE.getDatatype().getNativeTypeEnum().equals(DataType.Text))
			ff.displayHeight = "5";
		ff.labelLengthOverview = "999";
		// A group whose firstField is still "0" takes this field's sequenceMode, so the first
		// field created becomes the group's first field.
		if (fg.firstField.equalsIgnoreCase("0")) {
			fg.firstField = ff.sequenceMode;
		}
	}

	/**
	 * Attachment checkbox named after the column with a ".txt" suffix, with a yes constant of "1"
	 * and a default of the domain's ".no" value.
	 */
	private void createTextCheckboxForGroup(FormGroup fg, Column column, DR_Table tableTDE) {
		FormField ff = pfl.createFormField(fg, WindowsControl.CheckBox,
				column.getName() + ".txt", true);

		// Default domain, replaced below only when the project holds an active tools package.
		ff.domain = "tcyesno";
		IProject iprog = rcp.getProject();
		if(iprog !=null) {
			ProjectProperties projProps = ProjectProperties.instance(iprog);
			List<ERPPackage> erpPkgList = projProps.getPackages();
			// Only the first package whose trimmed name matches ignoring case is checked; its
			// isActive must be "yes" ignoring case.
			for(ERPPackage erpPkg:erpPkgList) {
				if(erpPkg.getPackageName().trim().equalsIgnoreCase(TOOLS_PACKAGE)) {
					if(erpPkg.getIsActive().equalsIgnoreCase("yes")) {
						ff.domain = "ttyeno";
					}
					break;
				}
			}
		}		

		ff.fieldType = FormFieldType.Input.getItemIndex();
		setFormFieldLabelToColumnLabel(column, ff);
		ff.labelLengthDetail = getLabelLength(column.getDescriptionReference());
		ff.fieldLength = "1";
		ff.constantValueForYes = "1";
		// Built after the domain is settled, e.g. "ttyeno.no" when the tools package is active.
		ff.defaultValue = ff.domain + ".no";
		ff.detailsSession = "true";
		ff.overviewSession = "true";
		ff.labelLengthDetail = getLabelLength(getPackageString() + ff.fieldLabel);
		ff.labelHeightOverview = "1";
		ff.inputDigitsBefore = ff.fieldLength;
		ff.displayDigitsBefore = ff.fieldLength;
		ff.labelLengthOverview = "999";

		if (fg.firstField.equalsIgnoreCase("0"))
			fg.firstField = ff.sequenceMode;
	}	

	/**
	 * Leaves the field untouched when its domain name is empty or its current control belongs to
	 * none of the three families below. A field with no control change keeps its
	 * constantValueForYes.
	 */
	public static void defaultWindowsControl(RelatedComponents rcp, FormField ff) {
		String domainName = FormTDEUtil.getDomainName(rcp, ff);
		if (!domainName.isEmpty()) {
			DR_Domain drDomain = (DR_Domain) rcp.getRelatedTDEFromCache(ComponentFileType.Domain,
					domainName);

			// Adjust the windows control to the data type of the domain
			if (FourglstudioEnums.WindowsControl.NormalString.getItemIndex().equals(ff.windowsControl) ||
					FourglstudioEnums.WindowsControl.ListBoxString.getItemIndex().equals(ff.windowsControl) ||
					FourglstudioEnums.WindowsControl.ComboBox.getItemIndex().equals(ff.windowsControl) ||
					FourglstudioEnums.WindowsControl.URLArea.getItemIndex().equals(ff.windowsControl)) 
			{
				switch (drDomain.getDatatype().getNativeTypeEnum()) 
				{					
				case String:
				case MultiByte:
					break;
				case Enumerated:
					if (drDomain.getEnumeration().size() == 2) {
						ff.windowsControl = FourglstudioEnums.WindowsControl.CheckBox.getItemIndex();
						ff.constantValueForYes = drDomain.getEnumeration().get(0).getPosition();
					} else {
						ff.windowsControl = FourglstudioEnums.WindowsControl.ListBoxEnum.getItemIndex();
						ff.constantValueForYes = "";
					}
					break;
				default:
					ff.windowsControl = FourglstudioEnums.WindowsControl.Normal.getItemIndex();
					ff.constantValueForYes = "";
				}
			}		
			else if (FourglstudioEnums.WindowsControl.CheckBox.getItemIndex().equals(ff.windowsControl) ||
					FourglstudioEnums.WindowsControl.ListBoxEnum.getItemIndex().equals(ff.windowsControl) ||
					FourglstudioEnums.WindowsControl.OptionSet.getItemIndex().equals(ff.windowsControl)) {
				switch (drDomain.getDatatype().getNativeTypeEnum()) {
				case String:
				case MultiByte:
					ff.windowsControl = FourglstudioEnums.WindowsControl.NormalString.getItemIndex();
					ff.constantValueForYes = "";
					break;
				case Enumerated:
					if (drDomain.getEnumeration().size() == 2) {
						ff.windowsControl = FourglstudioEnums.WindowsControl.CheckBox.getItemIndex();
						ff.constantValueForYes = drDomain.getEnumeration().get(0).getPosition();
					} else {
						ff.windowsControl = FourglstudioEnums.WindowsControl.ListBoxEnum.getItemIndex();
						ff.constantValueForYes = "";
					}
					break;
				default:
					ff.windowsControl = FourglstudioEnums.WindowsControl.Normal.getItemIndex();
					ff.constantValueForYes = "";
				}
			} 
			else if (FourglstudioEnums.WindowsControl.Normal.getItemIndex().equals(ff.windowsControl) ||
					FourglstudioEnums.WindowsControl.Color.getItemIndex().equals(ff.windowsControl) ||
					FourglstudioEnums.WindowsControl.ColorSwatch.getItemIndex().equals(ff.windowsControl) ||
					FourglstudioEnums.WindowsControl.DurationDaysTime.getItemIndex().equals(ff.windowsControl) ||
					FourglstudioEnums.WindowsControl.DurationTime.getItemIndex().equals(ff.windowsControl))
			{
				switch (drDomain.getDatatype().getNativeTypeEnum()) 
				{
				case Long:
					
					break;
				case String:
				case MultiByte:
					ff.windowsControl = FourglstudioEnums.WindowsControl.NormalString.getItemIndex();
					ff.constantValueForYes = "";
					break;
				case Enumerated:
					if (drDomain.getEnumeration().size() == 2) {
						ff.windowsControl = FourglstudioEnums.WindowsControl.CheckBox.getItemIndex();
						ff.constantValueForYes = drDomain.getEnumeration().get(0).getPosition();
					} else {
						ff.windowsControl = FourglstudioEnums.WindowsControl.ListBoxEnum.getItemIndex();
						ff.constantValueForYes = "";
					}
					break;
				default:
					ff.windowsControl = FourglstudioEnums.WindowsControl.Normal.getItemIndex();
					ff.constantValueForYes = "";
				}
			}
		}
	}

}
