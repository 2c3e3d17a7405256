package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.TDEParentNode;

import java.util.UUID;

/**
 * The Class FormField.
 */
public class FormField extends TDEParentNode implements Cloneable {


	/**
	 * Every property is stored as a String, including numbers, flags and enum indexes. Each stays
	 * null until setDefaults or a caller assigns it.
	 */
	public String sequenceNumber = null;
	public String columnScreenPosition = null;
	public String rowScreenPosition = null;
	public String fieldName = null;
	public String element = null;
	public String domain = null;
	public String fieldType = null;
	public String displayFormat = null;
	public String displayFormatLinked = null;
	public String minimumInputLength = null;
	public String displayDigitsBefore = null;
	public String linkDisplayDigitsBefore = null;
	public String inputDigitsBefore = null;
	public String linkInputDigitsBefore = null;
	public String startPositionString = null;
	public String zoomType = null;
	public String zoomProgram = null;
	public String zoomReturnField = null;
	public String defaultExpression = null;
	public String message = null;
	public String echoField = null;
	public String fieldLength = null;
	/**
	 * This must hold an integer string before FormDefinitionHelper scans a drop that contains this
	 * field, because it is parsed with Integer.valueOf. setDefaults leaves it empty.
	 */
	public String sequenceMode = null;
	public String mandatoryInput = null;
	public String languageUnitExpression = null;
	public String fieldLabel = null;
	public String inputReferenceExpression = null;
	public String defaultValue = null;
	public String synchronizedField = null;
	/**
	 * groupID, nextField, parentField and followUpField are all reset to "0" when the field is
	 * dropped into a layout.
	 */
	public String groupID = null;
	public String nextField = null;
	public String followUp = null;
	public String childFieldsBehind = null;
	/**
	 * detailsSession and overviewSession hold "true" or "false". FormDefinitionHelper tests them
	 * with Boolean.valueOf, so any other text counts as false.
	 */
	public String detailsSession = null;
	public String overviewSession = null;
	public String fieldBelowGrid = null;
	public String windowsControl = null;
	public String labelAlignment = null;
	public String followUpField = null;
	public String xPositionLabel = null;
	public String dependentOnParentField = null;
	public String labelPosition = null;
	public String labelLengthDetail = null;
	public String labelHeightDetail = null;
	public String labelLengthOverview = null;
	public String labelHeightOverview = null;
	public String parentField = null;
	public String endXPosition = null;
	public String columnID = null;
	public String displayHeight = null;
	public String viewField = null;
	public String constantValueForYes = null;
	public String searchDescription = null;
	public String hyperlink = null;
	public String behindEnumConstant = null;
	public String autoEnableDisable = null;
	public String additionalProperties1 = null;
	public String additionalProperties2 = null;
	public String iconName = null;
	public String indexZoomSession = null;
	public String fieldAlignment = null;

	/**
	 * A new random value is issued by setDefaults and by the copy path in FormDefinitionHelper;
	 * clone keeps the existing value.
	 */
	public String uuid = null;


	/**
	 * Gets the additional properties1.
	 *
	 * @return the additionalProperties1
	 */
	public String getAdditionalProperties1() {
		return additionalProperties1;
	}

	/**
	 * Sets the additional properties1.
	 *
	 * @param additionalProperties1 the new additional properties1
	 */
	public void setAdditionalProperties1(String additionalProperties1) {
		this.additionalProperties1 = additionalProperties1;
	}

	/**
	 * Gets the additional properties2.
	 *
	 * @return the additionalProperties2
	 */
	public String getAdditionalProperties2() {
		return additionalProperties2;
	}

	/**
	 * Sets the additional properties2.
	 *
	 * @param additionalProperties2 the new additional properties2
	 */
	public void setAdditionalProperties2(String additionalProperties2) {
		this.additionalProperties2 = additionalProperties2;
	}

	/**
	 * Gets the auto enable disable.
	 *
	 * @return the autoEnableDisable
	 */
	public String getAutoEnableDisable() {
		return autoEnableDisable;
	}

	/**
	 * Sets the auto enable disable.
	 *
	 * @param autoEnableDisable the new auto enable disable
	 */
	public void setAutoEnableDisable(String autoEnableDisable) {
		this.autoEnableDisable = autoEnableDisable;
	}

	/**
	 * Gets the behind enum constant.
	 *
	 * @return the behindEnumConstant
	 */
	public String getBehindEnumConstant() {
		return behindEnumConstant;
	}

	/**
	 * Sets the behind enum constant.
	 *
	 * @param behindEnumConstant the new behind enum constant
	 */
	public void setBehindEnumConstant(String behindEnumConstant) {
		this.behindEnumConstant = behindEnumConstant;
	}

	/**
	 * Gets the child fields behind.
	 *
	 * @return the childFieldsBehind
	 */
	public String getChildFieldsBehind() {
		return childFieldsBehind;
	}

	/**
	 * Sets the child fields behind.
	 *
	 * @param childFieldsBehind the new child fields behind
	 */
	public void setChildFieldsBehind(String childFieldsBehind) {
		this.childFieldsBehind = childFieldsBehind;
	}

	/**
	 * Gets the column id.
	 *
	 * @return the columnID
	 */
	public String getColumnID() {
		return columnID;
	}

	/**
	 * Sets the column id.
	 *
	 * @param columnID the new column id
	 */
	public void setColumnID(String columnID) {
		this.columnID = columnID;
	}

	/**
	 * Gets the column screen position.
	 *
	 * @return the columnScreenPosition
	 */
	public String getColumnScreenPosition() {
		return columnScreenPosition;
	}

	/**
	 * Sets the column screen position.
	 *
	 * @param columnScreenPosition the new column screen position
	 */
	public void setColumnScreenPosition(String columnScreenPosition) {
		this.columnScreenPosition = columnScreenPosition;
	}

	/**
	 * Gets the constant value for yes.
	 *
	 * @return the constantValueForYes
	 */
	public String getConstantValueForYes() {
		return constantValueForYes;
	}

	/**
	 * Sets the constant value for yes.
	 *
	 * @param constantValueForYes the new constant value for yes
	 */
	public void setConstantValueForYes(String constantValueForYes) {
		this.constantValueForYes = constantValueForYes;
	}

	/**
	 * Gets the default expression.
	 *
	 * @return the defaultExpression
	 */
	public String getDefaultExpression() {
		return defaultExpression;
	}

	/**
	 * Sets the default expression.
	 *
	 * @param defaultExpression the new default expression
	 */
	public void setDefaultExpression(String defaultExpression) {
		this.defaultExpression = defaultExpression;
	}

	/**
	 * Gets the default value.
	 *
	 * @return the defaultValue
	 */
	public String getDefaultValue() {
		return defaultValue;
	}

	/**
	 * Sets the default value.
	 *
	 * @param defaultValue the new default value
	 */
	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	/**
	 * Gets the dependent on parent field.
	 *
	 * @return the dependentOnParentField
	 */
	public String getDependentOnParentField() {
		return dependentOnParentField;
	}

	/**
	 * Sets the dependent on parent field.
	 *
	 * @param dependentOnParentField the new dependent on parent field
	 */
	public void setDependentOnParentField(String dependentOnParentField) {
		this.dependentOnParentField = dependentOnParentField;
	}

	/**
	 * Gets the details session.
	 *
	 * @return the detailsSession
	 */
	public String getDetailsSession() {
		return detailsSession;
	}

	/**
	 * Sets the details session.
	 *
	 * @param detailsSession the new details session
	 */
	public void setDetailsSession(String detailsSession) {
		this.detailsSession = detailsSession;
	}

	/**
	 * Gets the display digits before.
	 *
	 * @return the displayDigitsBefore
	 */
	public String getDisplayDigitsBefore() {
		return displayDigitsBefore;
	}

	/**
	 * Sets the display digits before.
	 *
	 * @param displayDigitsBefore the new display digits before
	 */
	public void setDisplayDigitsBefore(String displayDigitsBefore) {
		this.displayDigitsBefore = displayDigitsBefore;
	}

	/**
	 * Gets the display format.
	 *
	 * @return the displayFormat
	 */
	public String getDisplayFormat() {
		return displayFormat;
	}

	/**
	 * Sets the display format.
	 *
	 * @param displayFormat the new display format
	 */
	public void setDisplayFormat(String displayFormat) {
		this.displayFormat = displayFormat;
	}

	/**
	 * Gets the display format linked.
	 *
	 * @return the displayFormatLinked
	 */
	public String getDisplayFormatLinked() {
		return displayFormatLinked;
	}

	/**
	 * Sets the display format linked.
	 *
	 * @param displayFormatLinked the new display format linked
	 */
	public void setDisplayFormatLinked(String displayFormatLinked) {
		this.displayFormatLinked = displayFormatLinked;
	}

	/**
	 * Gets the display height.
	 *
	 * @return the displayHeight
	 */
	public String getDisplayHeight() {
		return displayHeight;
	}

	/**
	 * Sets the display height.
	 *
	 * @param displayHeight the new display height
	 */
	public void setDisplayHeight(String displayHeight) {
		this.displayHeight = displayHeight;
	}

	/**
	 * Gets the domain.
	 *
	 * @return the domain
	 */
	public String getDomain() {
		return domain;
	}

	/**
	 * Sets the domain.
	 *
	 * @param domain the new domain
	 */
	public void setDomain(String domain) {
		this.domain = domain;
	}

	/**
	 * Gets the echo field.
	 *
	 * @return the echoField
	 */
	public String getEchoField() {
		return echoField;
	}

	/**
	 * Sets the echo field.
	 *
	 * @param echoField the new echo field
	 */
	public void setEchoField(String echoField) {
		this.echoField = echoField;
	}

	/**
	 * Gets the element.
	 *
	 * @return the element
	 */
	public String getElement() {
		return element;
	}

	/**
	 * Sets the element.
	 *
	 * @param element the new element
	 */
	public void setElement(String element) {
		this.element = element;
	}

	/**
	 * Gets the end x position.
	 *
	 * @return the endXPosition
	 */
	public String getEndXPosition() {
		return endXPosition;
	}

	/**
	 * Sets the end x position.
	 *
	 * @param endXPosition the new end x position
	 */
	public void setEndXPosition(String endXPosition) {
		this.endXPosition = endXPosition;
	}

	/**
	 * Gets the field alignment.
	 *
	 * @return the fieldAlignment
	 */
	public String getFieldAlignment() {
		return fieldAlignment;
	}

	/**
	 * Sets the field alignment.
	 *
	 * @param fieldAlignment the new field alignment
	 */
	public void setFieldAlignment(String fieldAlignment) {
		this.fieldAlignment = fieldAlignment;
	}

	/**
	 * Gets the field below grid.
	 *
	 * @return the fieldBelowGrid
	 */
	public String getFieldBelowGrid() {
		return fieldBelowGrid;
	}

	/**
	 * Sets the field below grid.
	 *
	 * @param fieldBelowGrid the new field below grid
	 */
	public void setFieldBelowGrid(String fieldBelowGrid) {
		this.fieldBelowGrid = fieldBelowGrid;
	}

	/**
	 * Gets the field label.
	 *
	 * @return the fieldLabel
	 */
	public String getFieldLabel() {
		return fieldLabel;
	}

	/**
	 * Sets the field label.
	 *
	 * @param fieldLabel the new field label
	 */
	public void setFieldLabel(String fieldLabel) {
		this.fieldLabel = fieldLabel;
	}

	/**
	 * Gets the field length.
	 *
	 * @return the fieldLength
	 */
	public String getFieldLength() {
		return fieldLength;
	}

	/**
	 * Sets the field length.
	 *
	 * @param fieldLength the new field length
	 */
	public void setFieldLength(String fieldLength) {
		this.fieldLength = fieldLength;
	}

	/**
	 * Gets the field name.
	 *
	 * @return the fieldName
	 */
	public String getFieldName() {
		return fieldName;
	}

	/**
	 * Sets the field name.
	 *
	 * @param fieldName the new field name
	 */
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	/**
	 * Gets the field type.
	 *
	 * @return the fieldType
	 */
	public String getFieldType() {
		return fieldType;
	}

	/**
	 * Sets the field type.
	 *
	 * @param fieldType the new field type
	 */
	public void setFieldType(String fieldType) {
		this.fieldType = fieldType;
	}

	/**
	 * Gets the follow up.
	 *
	 * @return the followUp
	 */
	public String getFollowUp() {
		return followUp;
	}

	/**
	 * Sets the follow up.
	 *
	 * @param followUp the new follow up
	 */
	public void setFollowUp(String followUp) {
		this.followUp = followUp;
	}

	/**
	 * Gets the follow up field.
	 *
	 * @return the followUpField
	 */
	public String getFollowUpField() {
		return followUpField;
	}

	/**
	 * Sets the follow up field.
	 *
	 * @param followUpField the new follow up field
	 */
	public void setFollowUpField(String followUpField) {
		this.followUpField = followUpField;
	}

	/**
	 * Gets the group id.
	 *
	 * @return the groupID
	 */
	public String getGroupID() {
		return groupID;
	}

	/**
	 * Sets the group id.
	 *
	 * @param groupID the new group id
	 */
	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}

	/**
	 * Gets the hyperlink.
	 *
	 * @return the hyperlink
	 */
	public String getHyperlink() {
		return hyperlink;
	}

	/**
	 * Sets the hyperlink.
	 *
	 * @param hyperlink the new hyperlink
	 */
	public void setHyperlink(String hyperlink) {
		this.hyperlink = hyperlink;
	}

	/**
	 * Gets the icon name.
	 *
	 * @return the iconName
	 */
	public String getIconName() {
		return iconName;
	}

	/**
	 * Sets the icon name.
	 *
	 * @param iconName the new icon name
	 */
	public void setIconName(String iconName) {
		this.iconName = iconName;
	}

	/**
	 * Gets the index zoom session.
	 *
	 * @return the indexZoomSession
	 */
	public String getIndexZoomSession() {
		return indexZoomSession;
	}

	/**
	 * Sets the index zoom session.
	 *
	 * @param indexZoomSession the new index zoom session
	 */
	public void setIndexZoomSession(String indexZoomSession) {
		this.indexZoomSession = indexZoomSession;
	}

	/**
	 * Gets the input digits before.
	 *
	 * @return the inputDigitsBefore
	 */
	public String getInputDigitsBefore() {
		return inputDigitsBefore;
	}

	/**
	 * Sets the input digits before.
	 *
	 * @param inputDigitsBefore the new input digits before
	 */
	public void setInputDigitsBefore(String inputDigitsBefore) {
		this.inputDigitsBefore = inputDigitsBefore;
	}

	/**
	 * Gets the input reference expression.
	 *
	 * @return the inputReferenceExpression
	 */
	public String getInputReferenceExpression() {
		return inputReferenceExpression;
	}

	/**
	 * Sets the input reference expression.
	 *
	 * @param inputReferenceExpression the new input reference expression
	 */
	public void setInputReferenceExpression(String inputReferenceExpression) {
		this.inputReferenceExpression = inputReferenceExpression;
	}

	/**
	 * Gets the label alignment.
	 *
	 * @return the labelAlignment
	 */
	public String getLabelAlignment() {
		return labelAlignment;
	}

	/**
	 * Sets the label alignment.
	 *
	 * @param labelAlignment the new label alignment
	 */
	public void setLabelAlignment(String labelAlignment) {
		this.labelAlignment = labelAlignment;
	}

	/**
	 * Gets the label height detail.
	 *
	 * @return the labelHeightDetail
	 */
	public String getLabelHeightDetail() {
		return labelHeightDetail;
	}

	/**
	 * Sets the label height detail.
	 *
	 * @param labelHeightDetail the new label height detail
	 */
	public void setLabelHeightDetail(String labelHeightDetail) {
		this.labelHeightDetail = labelHeightDetail;
	}

	/**
	 * Gets the label height overview.
	 *
	 * @return the labelHeightOverview
	 */
	public String getLabelHeightOverview() {
		return labelHeightOverview;
	}

	/**
	 * Sets the label height overview.
	 *
	 * @param labelHeightOverview the new label height overview
	 */
	public void setLabelHeightOverview(String labelHeightOverview) {
		this.labelHeightOverview = labelHeightOverview;
	}

	/**
	 * Gets the label length detail.
	 *
	 * @return the labelLengthDetail
	 */
	public String getLabelLengthDetail() {
		return labelLengthDetail;
	}

	/**
	 * Sets the label length detail.
	 *
	 * @param labelLengthDetail the new label length detail
	 */
	public void setLabelLengthDetail(String labelLengthDetail) {
		this.labelLengthDetail = labelLengthDetail;
	}

	/**
	 * Gets the label length overview.
	 *
	 * @return the labelLengthOverview
	 */
	public String getLabelLengthOverview() {
		return labelLengthOverview;
	}

	/**
	 * Sets the label length overview.
	 *
	 * @param labelLengthOverview the new label length overview
	 */
	public void setLabelLengthOverview(String labelLengthOverview) {
		this.labelLengthOverview = labelLengthOverview;
	}

	/**
	 * Gets the label position.
	 *
	 * @return the labelPosition
	 */
	public String getLabelPosition() {
		return labelPosition;
	}

	/**
	 * Sets the label position.
	 *
	 * @param labelPosition the new label position
	 */
	public void setLabelPosition(String labelPosition) {
		this.labelPosition = labelPosition;
	}

	/**
	 * Gets the language unit expression.
	 *
	 * @return the languageUnitExpression
	 */
	public String getLanguageUnitExpression() {
		return languageUnitExpression;
	}

	/**
	 * Sets the language unit expression.
	 *
	 * @param languageUnitExpression the new language unit expression
	 */
	public void setLanguageUnitExpression(String languageUnitExpression) {
		this.languageUnitExpression = languageUnitExpression;
	}

	/**
	 * Gets the link display digits before.
	 *
	 * @return the linkDisplayDigitsBefore
	 */
	public String getLinkDisplayDigitsBefore() {
		return linkDisplayDigitsBefore;
	}

	/**
	 * Sets the link display digits before.
	 *
	 * @param linkDisplayDigitsBefore the new link display digits before
	 */
	public void setLinkDisplayDigitsBefore(String linkDisplayDigitsBefore) {
		this.linkDisplayDigitsBefore = linkDisplayDigitsBefore;
	}

	/**
	 * Gets the link input digits before.
	 *
	 * @return the linkInputDigitsBefore
	 */
	public String getLinkInputDigitsBefore() {
		return linkInputDigitsBefore;
	}

	/**
	 * Sets the link input digits before.
	 *
	 * @param linkInputDigitsBefore the new link input digits before
	 */
	public void setLinkInputDigitsBefore(String linkInputDigitsBefore) {
		this.linkInputDigitsBefore = linkInputDigitsBefore;
	}

	/**
	 * Gets the mandatory input.
	 *
	 * @return the mandatoryInput
	 */
	public String getMandatoryInput() {
		return mandatoryInput;
	}

	/**
	 * Sets the mandatory input.
	 *
	 * @param mandatoryInput the new mandatory input
	 */
	public void setMandatoryInput(String mandatoryInput) {
		this.mandatoryInput = mandatoryInput;
	}

	/**
	 * Gets the message.
	 *
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * Sets the message.
	 *
	 * @param message the new message
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Gets the minimum input length.
	 *
	 * @return the minimumInputLength
	 */
	public String getMinimumInputLength() {
		return minimumInputLength;
	}

	/**
	 * Sets the minimum input length.
	 *
	 * @param minimumInputLength the new minimum input length
	 */
	public void setMinimumInputLength(String minimumInputLength) {
		this.minimumInputLength = minimumInputLength;
	}

	/**
	 * Gets the next field.
	 *
	 * @return the nextField
	 */
	public String getNextField() {
		return nextField;
	}

	/**
	 * Sets the next field.
	 *
	 * @param nextField the new next field
	 */
	public void setNextField(String nextField) {
		this.nextField = nextField;
	}

	/**
	 * Gets the overview session.
	 *
	 * @return the overviewSession
	 */
	public String getOverviewSession() {
		return overviewSession;
	}

	/**
	 * Sets the overview session.
	 *
	 * @param overviewSession the new overview session
	 */
	public void setOverviewSession(String overviewSession) {
		this.overviewSession = overviewSession;
	}

	/**
	 * Gets the parent field.
	 *
	 * @return the parentField
	 */
	public String getParentField() {
		return parentField;
	}

	/**
	 * Sets the parent field.
	 *
	 * @param parentField the new parent field
	 */
	public void setParentField(String parentField) {
		this.parentField = parentField;
	}

	/**
	 * Gets the row screen position.
	 *
	 * @return the rowScreenPosition
	 */
	public String getRowScreenPosition() {
		return rowScreenPosition;
	}

	/**
	 * Sets the row screen position.
	 *
	 * @param rowScreenPosition the new row screen position
	 */
	public void setRowScreenPosition(String rowScreenPosition) {
		this.rowScreenPosition = rowScreenPosition;
	}






	/**
 * Gets the search description.
 *
 * @return the searchDescription
 */
public String getSearchDescription() {
		return searchDescription;
	}

	/**
	 * Sets the search description.
	 *
	 * @param searchDescription the new search description
	 */
	public void setSearchDescription(String searchDescription) {
		this.searchDescription = searchDescription;
	}

	/**
	 * Gets the sequence mode.
	 *
	 * @return the sequenceMode
	 */
	public String getSequenceMode() {
		return sequenceMode;
	}

	/**
	 * Sets the sequence mode.
	 *
	 * @param sequenceMode the new sequence mode
	 */
	public void setSequenceMode(String sequenceMode) {
		this.sequenceMode = sequenceMode;
	}

	/**
	 * Gets the sequence number.
	 *
	 * @return the sequenceNumber
	 */
	public String getSequenceNumber() {
		return sequenceNumber;
	}

	/**
	 * Sets the sequence number.
	 *
	 * @param sequenceNumber the new sequence number
	 */
	public void setSequenceNumber(String sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}

	/**
	 * Gets the start position string.
	 *
	 * @return the startPositionString
	 */
	public String getStartPositionString() {
		return startPositionString;
	}

	/**
	 * Sets the start position string.
	 *
	 * @param startPositionString the new start position string
	 */
	public void setStartPositionString(String startPositionString) {
		this.startPositionString = startPositionString;
	}

	/**
	 * Gets the synchronized field.
	 *
	 * @return the synchronizedField
	 */
	public String getSynchronizedField() {
		return synchronizedField;
	}

	/**
	 * Sets the synchronized field.
	 *
	 * @param synchronizedField the new synchronized field
	 */
	public void setSynchronizedField(String synchronizedField) {
		this.synchronizedField = synchronizedField;
	}

	/**
	 * Gets the view field.
	 *
	 * @return the viewField
	 */
	public String getViewField() {
		return viewField;
	}

	/**
	 * Sets the view field.
	 *
	 * @param viewField the new view field
	 */
	public void setViewField(String viewField) {
		this.viewField = viewField;
	}

	/**
	 * Gets the windows control.
	 *
	 * @return the windowsControl
	 */
	public String getWindowsControl() {
		return windowsControl;
	}

	/**
	 * Sets the windows control.
	 *
	 * @param windowsControl the new windows control
	 */
	public void setWindowsControl(String windowsControl) {
		this.windowsControl = windowsControl;
	}

	/**
	 * Gets the x position label.
	 *
	 * @return the xPositionLabel
	 */
	public String getXPositionLabel() {
		return xPositionLabel;
	}

	/**
	 * Sets the x position label.
	 *
	 * @param positionLabel the new x position label
	 */
	public void setXPositionLabel(String positionLabel) {
		xPositionLabel = positionLabel;
	}

	/**
	 * Gets the zoom program.
	 *
	 * @return the zoomProgram
	 */
	public String getZoomProgram() {
		return zoomProgram;
	}

	/**
	 * Sets the zoom program.
	 *
	 * @param zoomProgram the new zoom program
	 */
	public void setZoomProgram(String zoomProgram) {
		this.zoomProgram = zoomProgram;
	}

	/**
	 * Gets the zoom return field.
	 *
	 * @return the zoomReturnField
	 */
	public String getZoomReturnField() {
		return zoomReturnField;
	}

	/**
	 * Sets the zoom return field.
	 *
	 * @param zoomReturnField the new zoom return field
	 */
	public void setZoomReturnField(String zoomReturnField) {
		this.zoomReturnField = zoomReturnField;
	}

	/**
	 * Gets the zoom type.
	 *
	 * @return the zoomType
	 */
	public String getZoomType() {
		return zoomType;
	}

	/**
	 * Sets the zoom type.
	 *
	 * @param zoomType the new zoom type
	 */
	public void setZoomType(String zoomType) {
		this.zoomType = zoomType;
	}

	/**
	 * Gets the uuid.
	 *
	 * @return the uuid
	 */
	public String getUuid() {
		return uuid;
	}

	/**
	 * Sets the uuid.
	 *
	 * @param uuid the new uuid
	 */
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	/**
	 * Creates a shallow copy of this form field.
	 */
	@Override
	public Object clone(){
		try {
			// Shallow copy: every field declared here, including uuid, the sequence values and the
			// relationship ids, is carried over unchanged, so callers must renumber the copy. All
			// fields declared here are Strings, so the copy shares no mutable state from this
			// class.
			FormField f = (FormField)super.clone();
			return f;
		} catch (CloneNotSupportedException e) {
			// null is returned only when super.clone throws.
			return null;
		}
	}

	/**
	 * Sets the defaults.
	 *
	 * @param controller the sub type of the controller session
	 */
	public void setDefaults(String controller) {
			// Overwrites every property declared here, so call it before assigning specific
			// values, not after. Precondition: controller is non-null, since a switch on a null
			// String throws NullPointerException.
			this.additionalProperties1 = "1";
			this.additionalProperties2 = "0";
			this.autoEnableDisable = "false";
			this.behindEnumConstant = "";
			this.childFieldsBehind = "false";
			this.columnID = "1";
			this.columnScreenPosition = "1";
			this.constantValueForYes = "";
			this.defaultExpression = "false";
			this.defaultValue = "";
			this.dependentOnParentField = "false";
			this.displayDigitsBefore = "1";
			this.displayFormat = "";
			this.displayFormatLinked = "true";
			this.displayHeight = "1";
			this.domain = "";
			this.echoField = "true";
			this.element = "1";
			this.endXPosition = "0";
			// Enum-backed properties store the getItemIndex() string, not the enum name.
			this.fieldAlignment = FourglstudioEnums.Alignment.Left.getItemIndex();
			this.fieldBelowGrid = "";
			this.fieldLabel = "";
			this.fieldLength = "1";
			this.fieldName = "";
			this.fieldType = FourglstudioEnums.FormFieldType.Display.getItemIndex();
			this.followUp = "false";
			this.followUpField = "0";
			// Left empty here, while the other relationship fields default to "0".
			this.groupID = "";
			this.hyperlink = "false";
			this.iconName = "";
			this.indexZoomSession = "0";
			this.inputDigitsBefore = "0";
			this.inputReferenceExpression = "1";
			this.labelAlignment = FourglstudioEnums.Alignment.Left.getItemIndex();
			this.labelLengthDetail = "0";
			this.labelLengthOverview = "0";
			this.labelPosition = "1";
			this.languageUnitExpression = "";
			this.linkDisplayDigitsBefore = "true";
			this.linkInputDigitsBefore = "true";
			this.mandatoryInput = "false";
			this.message = "";
			this.minimumInputLength = "0";
			this.nextField = "0";
			this.parentField = "0";
			this.rowScreenPosition = "1";
			this.searchDescription = "";
			// Left empty; the value must be set to a number before the field takes part in a drop
			// scan.
			this.sequenceMode = "";
			this.sequenceNumber = "1";
			this.startPositionString = "1";
			this.synchronizedField = "false";
			// Every call issues a new random UUID, so calling this on an existing field changes
			// its identity.
			this.uuid = UUID.randomUUID().toString();
			this.viewField = "false";
			// Left empty here; FormDefinitionHelper sets it to the Normal index and then applies
			// defaultWindowsControl.
			this.windowsControl = "";
			this.xPositionLabel = "0";
			this.zoomProgram = "";
			this.zoomReturnField = "";
			this.zoomType = FourglstudioEnums.ZoomType.No.getItemIndex();

			// Sub types "5" and "1" enable both sessions with label height 1. Any other sub type
			// keeps the details session only and sets the overview label height to 0.
			switch(controller) {
			case "5":
			case "1":
				this.detailsSession = "true";
				this.overviewSession = "true";
				this.labelHeightDetail = "1";
				this.labelHeightOverview = "1";
				break;
			default:
				this.detailsSession = "true";
				this.overviewSession = "false";
				this.labelHeightDetail = "1";
				this.labelHeightOverview = "0";
				break;
			}
	}

}
