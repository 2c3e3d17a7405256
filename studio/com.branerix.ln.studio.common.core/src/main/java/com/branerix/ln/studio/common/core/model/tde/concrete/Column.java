/*
 * Model object for a table column whose flags and options are kept as strings, with getters and
 * setters converting them to booleans or filling in defaults. A column depth is stored inside
 * additionalInstructions as a "columnDepth:" prefix followed by the elements. getElements reads
 * that prefix back and setElements writes it. Some getters turn null into an empty string, while
 * others return the raw field.
 */
package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.model.tde.ITDELabeledComponent;
import com.branerix.ln.studio.common.core.model.tde.TDEParentNode;

import java.util.List;

/**
 * Model object class for <em><b>Column</b></em>
 */
public class Column extends TDEParentNode implements ITDELabeledComponent {
public String name = null;
public String description = null;
public String descriptionReference = null;
public String type = null;
public datatype datatype = null;
public String position = null;
public String defaultValue = null;
public String isPrimaryKey = null;
public String isMandatory = null;
public String isActive = null;
public String isNullable = null;
public String isUnique = null;
public String additionalInstructions = null;
public String documentation = null;
public List<ColumnRelationship> ColumnRelationship = null;
public  String versionID = null;
public Version Version = null;
private static final String SEPARATOR = ":";
/**
 * The key is compared ignoring case, so "COLUMNDEPTH:3" is read as a depth too.
 */
private static final String COLUMN_DEPTH = "columnDepth";
	
public datatype getDataType() {
	return datatype;
}


/**
 * Returns "" when unset, so callers get text rather than null.
 */
public String getAdditionalInstructions() {
	return (additionalInstructions != null) ? additionalInstructions : "";
}
public void setAdditionalInstructions(String additionalInstructions) {
	this.additionalInstructions = additionalInstructions;
}

public String getElements() {
	String elements = "";
	if (this.getAdditionalInstructions() != null) {
		 int separatorPosition = this.getAdditionalInstructions().indexOf(SEPARATOR);
		 // The key must sit before the first colon. For "columnDepth:5,6" the colon is at index 11
		 // and the result is "5,6". For "other:5", or text with no colon, the result is "".
		 if (separatorPosition > 0 && this.getAdditionalInstructions().
				 substring(0, separatorPosition).equalsIgnoreCase(COLUMN_DEPTH)) {
			 elements = this.getAdditionalInstructions().substring((separatorPosition + 1));
		 }
	}
	return elements;
}

public void setElements(String elements) {
	// Overwrites the whole field, so any other instructions held there are replaced.
	this.additionalInstructions = COLUMN_DEPTH + SEPARATOR + elements;
}


public List<ColumnRelationship> getColumnRelationship() {
	return ColumnRelationship;
}
public void setColumnRelationship(List<ColumnRelationship> columnRelationship) {
	ColumnRelationship = columnRelationship;
}

public boolean getGenerateUniqueDefaultValue() {
	// True only for the marker "$__unique", compared ignoring case.
	return (this.defaultValue.equalsIgnoreCase("$__unique")) ? true:false;
}

public void setGenerateUniqueDefaultValue(boolean genUniqueDefaultValue) {
	// Writes the marker, or clears the default value to "".
	this.defaultValue = (genUniqueDefaultValue == true) ? "$__unique" : "";
}

public String getDefaultValue() {
	return (defaultValue != null) ? defaultValue : "";
}
public void setDefaultValue(String defaultValue) {
	this.defaultValue = defaultValue;
}

public String getDescription() {
	// Trims the stored text, so surrounding spaces are dropped on read.
	return description.trim();
}
public void setDescription(String description) {
	this.description = description;
}
public String getDescriptionReference() {
	return (descriptionReference == null) ? "":descriptionReference;
}
public void setDescriptionReference(String descriptionReference) {
	this.descriptionReference = descriptionReference;
}
public String getDocumentation() {
	return documentation;
}
public void setDocumentation(String documentation) {
	this.documentation = documentation;
}
public String getIsActive() {
	return (isActive != null) ? isActive : "";
}
public void setIsActive(String isActive) {
	this.isActive = isActive;
}
public boolean getIsMandatory() {
	// Matches "true" ignoring case; any other text counts as not mandatory.
	return (isMandatory.equalsIgnoreCase("true")) ? true : false;
}
public void setIsMandatory(boolean mandatory) {
	this.isMandatory = mandatory == true ? "true" : "false";
}
public boolean getIsNullable() {
	// Null counts as not nullable. Any text other than "false" (ignoring case), such as "yes",
	// counts as nullable.
	return (isNullable != null && !isNullable.equalsIgnoreCase("false")) ? true:false;
}
public void setIsNullable(boolean nullable) {
	this.isNullable = nullable == true ? "true" : "false";
}
public String getIsPrimaryKey() {
	return isPrimaryKey;
}
public void setIsPrimaryKey(String isPrimaryKey) {
	this.isPrimaryKey = isPrimaryKey;
}
public String getIsUnique() {
	return isUnique;
}
public void setIsUnique(String isUnique) {
	this.isUnique = isUnique;
}
public String getName() {
	return name.trim();
}
public void setName(String name) {
	this.name = name;
}
public String getPosition() {
	return position;
}
public void setPosition(String position) {
	this.position = position;
}
public boolean getIsCombined() {
	// Only the type "group" means combined.
	return (type.equalsIgnoreCase("group")) ? true:false;
}
public void setIsCombined(boolean isCombined) {
	// Writes "group" or "simple", the two values the getter distinguishes.
	this.type = isCombined == true ? "group" : "simple";
}
public Version getVersion() {
	return Version;
}
public void setVersion(Version version) {
	Version = version;
}
public String getVersionID() {
	return versionID;
}
public void setVersionID(String versionID) {
	this.versionID = versionID;
}
public void setDataType (datatype dataType) {
	this.datatype = dataType;
}
}
