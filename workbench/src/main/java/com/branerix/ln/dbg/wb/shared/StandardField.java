/*
 * Describes one standard table field as JAXB reads it: element count, enumerate flag, reference
 * table and optional child field names. A field with children builds its description from the
 * children's descriptions, which it looks up in its owning table, so the parent table must already
 * be linked.
 */
package com.branerix.ln.dbg.wb.shared;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

public class StandardField extends TableField {

	@XmlElement(name = "numberOfElements")
	private int numberOfElements;

	@XmlElement(name = "isEnumerate")
	private String isEnumerate;

	@XmlElement(name = "referenceTable")
	private String referenceTable;

	@XmlElementWrapper(name = "children")
	@XmlElement(name = "field")
	private List<String> children;

	/**
	 * No-argument constructor for JAXB.
	 */
	private StandardField() {
		super();
	}

	public StandardField(String fieldName, String fieldDescription) {
		super(fieldName, fieldDescription);
	}

	@Override
	public String getDescription() {
		// For children a and b this gives "descA, descB". Each child name must resolve through
		// getTable().getStandardField in the same table, and a child with children of its own is
		// expanded in turn.
		if (getChildren() != null && !getChildren().isEmpty()) {
			String desc = "";
			for (String child : getChildren()) {
				if (!desc.isEmpty()) {
					desc += ", ";
				}
				desc += getTable().getStandardField(child).getDescription();
			}
			return desc;
		} else {
			return super.getDescription();
		}
	}

	public int getNumberOfElements() {
		return numberOfElements;
	}

	public void setNumberOfElements(int numberOfElements) {
		this.numberOfElements = numberOfElements;
	}

	/**
	 * True only when the count is above 1; 0 and 1 both count as single fields.
	 */
	public boolean isRepeatingField() {
		return getNumberOfElements() > 1;
	}

	/**
	 * Only the exact string "1" counts as true; null or any other text is false.
	 */
	public boolean isEnumerate() {
		return isEnumerate != null && isEnumerate.equals("1");
	}

	public String getReferenceTable() {
		return referenceTable;
	}

	public List<String> getChildren() {
		return children;
	}
}
