/*
 * Holds the settings of one form field as public string properties on a TDEParentNode tree node,
 * with one plain getter and setter per property. Every value is kept as text and starts as null
 * until set, including values that look numeric such as positions, lengths and digit counts. No
 * accessor checks, converts or derives a value. Because the fields are public, code can read or
 * write them directly without going through the accessors, and no call order is required.
 */
package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.model.tde.TDEParentNode;

/**
 * Class to represent a form field.
 *
 */

public class FormField extends TDEParentNode {

	/*
	 * Field
	 */
	public  String sequenceNumber = null;
	/**
	 * Screen row and column positions are stored exactly as given; any parsing into numbers is
	 * left to the reader, and null means the position was never set.
	 */
	public  String columnScreenPosition = null;
	public  String rowScreenPosition = null;
	public  String fieldName = null;
	public  String element = null;
	public  String domain = null;
	public  String fieldType = null;
	public  String displayFormat = null;
	/**
	 * The linked display format is a separate value from displayFormat, so setting one never
	 * changes the other.
	 */
	public  String displayFormatLinked = null;
	public  String minimumInputLength = null;
	/**
	 * Digit counts come in plain and linked pairs for display and for input. Each is independent
	 * text with no check that it is numeric or that the pair agrees.
	 */
	public  String displayDigitsBefore = null;
	public  String linkDisplayDigitsBefore = null;
	public  String inputDigitsBefore = null;
	public  String linkInputDigitsBefore = null;
	public  String startPositionString = null;
	public  String zoomType = null;
	public  String zoomProgram = null;
	public  String zoomReturnField = null;
	public  String defaultExpression = null;
	public  String message = null;
	public  String echoField = null;
	/**
	 * Field length and minimum input length are both plain strings, so nothing here enforces that
	 * the minimum is not larger than the length.
	 */
	public  String fieldLength = null;
	public  String sequenceMode = null;
	public  String mandatoryInput = null;
	public  String languageUnitExpression = null;
	
	/**
	 * Values that name other fields, such as nextField, followUpField or parentField, are held as
	 * plain strings rather than references to other FormField objects, so renaming a field does
	 * not update them.
	 */
	public  String fieldLabel = null;
	public  String inputReferenceExpression = null;
	public  String defaultValue = null;
	public  String synchronizedField = null;
	public  String groupID = null;
	public  String nextField = null;
	public  String followUp = null;
	public  String childFieldsBehind = null;
	public  String detailsSession = null;

	public  String overviewSession = null;
	public  String fieldBelowGrid = null;
	public  String windowsControl = null;
	public  String labelAlignment = null;

	public  String followUpField = null;
	public  String xPositionLabel = null;
	public  String dependentOnParentField = null;
	public  String labelPosition = null;
	/**
	 * Label sizes are kept separately for the detail and overview layouts, so changing one
	 * layout's length or height leaves the other untouched.
	 */
	public  String labelLengthDetail = null;
	public  String labelHeightDetail = null;
	public  String labelLengthOverview = null;
	public  String labelHeightOverview = null;
	public  String parentField = null;
	public  String endXPosition = null;

	/*
	 * Column
	 */

	public  String columnID = null;
	/**
	 * Column-level settings start here. They live on the same object as the field settings above
	 * and follow the same rule: text values that default to null.
	 */
	public  String displayHeight = null;
	
	public  String viewField = null;
	public  String constantValueForYes = null;
	public  String searchDescription = null;
	public  String hyperlink = null;
	public  String behindEnumConstant = null;
	public  String autoEnableDisable = null;
	/**
	 * The two additional-properties slots are independent strings; nothing combines, splits or
	 * orders them.
	 */
	public  String additionalProperties1 = null;
	public  String additionalProperties2 = null;
	public  String iconName = null;
	public  String indexZoomSession = null;
	public  String fieldAlignment = null;
	
	/**
	 * The identifier is kept as a plain string. Nothing here generates it or checks its format, so
	 * it stays null until a caller sets it.
	 */
	public  String uuid = null;
	
	/**
	 * Each accessor pair only returns or assigns its field. A getter returns null for any value
	 * never set, and a setter accepts null, which clears the value.
	 */
	public String getAdditionalProperties1() {
		return additionalProperties1;
	}
	public void setAdditionalProperties1(String additionalProperties1) {
		this.additionalProperties1 = additionalProperties1;
	}
	public String getAdditionalProperties2() {
		return additionalProperties2;
	}
	public void setAdditionalProperties2(String additionalProperties2) {
		this.additionalProperties2 = additionalProperties2;
	}
	public String getAutoEnableDisable() {
		return autoEnableDisable;
	}
	public void setAutoEnableDisable(String autoEnableDisable) {
		this.autoEnableDisable = autoEnableDisable;
	}
	public String getBehindEnumConstant() {
		return behindEnumConstant;
	}
	public void setBehindEnumConstant(String behindEnumConstant) {
		this.behindEnumConstant = behindEnumConstant;
	}
	public String getChildFieldsBehind() {
		return childFieldsBehind;
	}
	public void setChildFieldsBehind(String childFieldsBehind) {
		this.childFieldsBehind = childFieldsBehind;
	}
	public String getColumnID() {
		return columnID;
	}
	public void setColumnID(String columnID) {
		this.columnID = columnID;
	}
	public String getColumnScreenPosition() {
		return columnScreenPosition;
	}
	public void setColumnScreenPosition(String columnScreenPosition) {
		this.columnScreenPosition = columnScreenPosition;
	}
	public String getConstantValueForYes() {
		return constantValueForYes;
	}
	public void setConstantValueForYes(String constantValueForYes) {
		this.constantValueForYes = constantValueForYes;
	}
	public String getDefaultExpression() {
		return defaultExpression;
	}
	public void setDefaultExpression(String defaultExpression) {
		this.defaultExpression = defaultExpression;
	}
	public String getDefaultValue() {
		return defaultValue;
	}
	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}
	public String getDependentOnParentField() {
		return dependentOnParentField;
	}
	public void setDependentOnParentField(String dependentOnParentField) {
		this.dependentOnParentField = dependentOnParentField;
	}
	public String getDetailsSession() {
		return detailsSession;
	}
	public void setDetailsSession(String detailsSession) {
		this.detailsSession = detailsSession;
	}
	public String getDisplayDigitsBefore() {
		return displayDigitsBefore;
	}
	public void setDisplayDigitsBefore(String displayDigitsBefore) {
		this.displayDigitsBefore = displayDigitsBefore;
	}
	public String getDisplayFormat() {
		return displayFormat;
	}
	public void setDisplayFormat(String displayFormat) {
		this.displayFormat = displayFormat;
	}
	public String getDisplayFormatLinked() {
		return displayFormatLinked;
	}
	public void setDisplayFormatLinked(String displayFormatLinked) {
		this.displayFormatLinked = displayFormatLinked;
	}
	public String getDisplayHeight() {
		return displayHeight;
	}
	public void setDisplayHeight(String displayHeight) {
		this.displayHeight = displayHeight;
	}
	public String getDomain() {
		return domain;
	}
	public void setDomain(String domain) {
		this.domain = domain;
	}
	public String getEchoField() {
		return echoField;
	}
	public void setEchoField(String echoField) {
		this.echoField = echoField;
	}
	public String getElement() {
		return element;
	}
	public void setElement(String element) {
		this.element = element;
	}
	public String getEndXPosition() {
		return endXPosition;
	}
	public void setEndXPosition(String endXPosition) {
		this.endXPosition = endXPosition;
	}
	public String getFieldAlignment() {
		return fieldAlignment;
	}
	public void setFieldAlignment(String fieldAlignment) {
		this.fieldAlignment = fieldAlignment;
	}
	public String getFieldBelowGrid() {
		return fieldBelowGrid;
	}
	public void setFieldBelowGrid(String fieldBelowGrid) {
		this.fieldBelowGrid = fieldBelowGrid;
	}
	public String getFieldLabel() {
		return fieldLabel;
	}
	public void setFieldLabel(String fieldLabel) {
		this.fieldLabel = fieldLabel;
	}
	public String getFieldLength() {
		return fieldLength;
	}
	public void setFieldLength(String fieldLength) {
		this.fieldLength = fieldLength;
	}
	public String getFieldName() {
		return fieldName;
	}
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
	public String getFieldType() {
		return fieldType;
	}
	public void setFieldType(String fieldType) {
		this.fieldType = fieldType;
	}
	public String getFollowUp() {
		return followUp;
	}
	public void setFollowUp(String followUp) {
		this.followUp = followUp;
	}
	public String getFollowUpField() {
		return followUpField;
	}
	public void setFollowUpField(String followUpField) {
		this.followUpField = followUpField;
	}
	public String getGroupID() {
		return groupID;
	}
	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}
	public String getHyperlink() {
		return hyperlink;
	}
	public void setHyperlink(String hyperlink) {
		this.hyperlink = hyperlink;
	}
	public String getIconName() {
		return iconName;
	}
	public void setIconName(String iconName) {
		this.iconName = iconName;
	}
	public String getIndexZoomSession() {
		return indexZoomSession;
	}
	public void setIndexZoomSession(String indexZoomSession) {
		this.indexZoomSession = indexZoomSession;
	}
	public String getInputDigitsBefore() {
		return inputDigitsBefore;
	}
	public void setInputDigitsBefore(String inputDigitsBefore) {
		this.inputDigitsBefore = inputDigitsBefore;
	}
	public String getInputReferenceExpression() {
		return inputReferenceExpression;
	}
	public void setInputReferenceExpression(String inputReferenceExpression) {
		this.inputReferenceExpression = inputReferenceExpression;
	}
	public String getLabelAlignment() {
		return labelAlignment;
	}
	public void setLabelAlignment(String labelAlignment) {
		this.labelAlignment = labelAlignment;
	}
	public String getLabelHeightDetail() {
		return labelHeightDetail;
	}
	public void setLabelHeightDetail(String labelHeightDetail) {
		this.labelHeightDetail = labelHeightDetail;
	}
	public String getLabelHeightOverview() {
		return labelHeightOverview;
	}
	public void setLabelHeightOverview(String labelHeightOverview) {
		this.labelHeightOverview = labelHeightOverview;
	}
	public String getLabelLengthDetail() {
		return labelLengthDetail;
	}
	public void setLabelLengthDetail(String labelLengthDetail) {
		this.labelLengthDetail = labelLengthDetail;
	}
	public String getLabelLengthOverview() {
		return labelLengthOverview;
	}
	public void setLabelLengthOverview(String labelLengthOverview) {
		this.labelLengthOverview = labelLengthOverview;
	}
	public String getLabelPosition() {
		return labelPosition;
	}
	public void setLabelPosition(String labelPosition) {
		this.labelPosition = labelPosition;
	}
	public String getLanguageUnitExpression() {
		return languageUnitExpression;
	}
	public void setLanguageUnitExpression(String languageUnitExpression) {
		this.languageUnitExpression = languageUnitExpression;
	}
	public String getLinkDisplayDigitsBefore() {
		return linkDisplayDigitsBefore;
	}
	public void setLinkDisplayDigitsBefore(String linkDisplayDigitsBefore) {
		this.linkDisplayDigitsBefore = linkDisplayDigitsBefore;
	}
	public String getLinkInputDigitsBefore() {
		return linkInputDigitsBefore;
	}
	public void setLinkInputDigitsBefore(String linkInputDigitsBefore) {
		this.linkInputDigitsBefore = linkInputDigitsBefore;
	}
	public String getMandatoryInput() {
		return mandatoryInput;
	}
	public void setMandatoryInput(String mandatoryInput) {
		this.mandatoryInput = mandatoryInput;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getMinimumInputLength() {
		return minimumInputLength;
	}
	public void setMinimumInputLength(String minimumInputLength) {
		this.minimumInputLength = minimumInputLength;
	}
	public String getNextField() {
		return nextField;
	}
	public void setNextField(String nextField) {
		this.nextField = nextField;
	}
	public String getOverviewSession() {
		return overviewSession;
	}
	public void setOverviewSession(String overviewSession) {
		this.overviewSession = overviewSession;
	}
	public String getParentField() {
		return parentField;
	}
	public void setParentField(String parentField) {
		this.parentField = parentField;
	}
	public String getRowScreenPosition() {
		return rowScreenPosition;
	}
	public void setRowScreenPosition(String rowScreenPosition) {
		this.rowScreenPosition = rowScreenPosition;
	}
	public String getSearchDescription() {
		return searchDescription;
	}
	public void setSearchDescription(String searchDescription) {
		this.searchDescription = searchDescription;
	}
	public String getSequenceMode() {
		return sequenceMode;
	}
	public void setSequenceMode(String sequenceMode) {
		this.sequenceMode = sequenceMode;
	}
	public String getSequenceNumber() {
		return sequenceNumber;
	}
	public void setSequenceNumber(String sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}
	public String getStartPositionString() {
		return startPositionString;
	}
	public void setStartPositionString(String startPositionString) {
		this.startPositionString = startPositionString;
	}
	public String getSynchronizedField() {
		return synchronizedField;
	}
	public void setSynchronizedField(String synchronizedField) {
		this.synchronizedField = synchronizedField;
	}
	public String getViewField() {
		return viewField;
	}
	public void setViewField(String viewField) {
		this.viewField = viewField;
	}
	public String getWindowsControl() {
		return windowsControl;
	}
	public void setWindowsControl(String windowsControl) {
		this.windowsControl = windowsControl;
	}
	public String getXPositionLabel() {
		return xPositionLabel;
	}
	/**
	 * The parameter name differs from the field, so the assignment needs no this qualifier and
	 * still writes xPositionLabel.
	 */
	public void setXPositionLabel(String positionLabel) {
		xPositionLabel = positionLabel;
	}
	public String getZoomProgram() {
		return zoomProgram;
	}
	public void setZoomProgram(String zoomProgram) {
		this.zoomProgram = zoomProgram;
	}
	public String getZoomReturnField() {
		return zoomReturnField;
	}
	public void setZoomReturnField(String zoomReturnField) {
		this.zoomReturnField = zoomReturnField;
	}
	public String getZoomType() {
		return zoomType;
	}
	public void setZoomType(String zoomType) {
		this.zoomType = zoomType;
	}
	/**
	 * Returns null on a freshly created instance until setUuid or a direct field write supplies a
	 * value.
	 */
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
}
