/*
 * Model node describing a data type by name, primitive and native type codes, dimensions and a
 * list of Facet entries identified by their type string. The digit, character and length accessors
 * read or write the "fractionDigits", "totalDigits", "pattern" and "maxLength" facets, adding a
 * facet through getFacet's null result when none of that type exists. The digit methods use the
 * private int fields as scratch values. Native type conversion maps between DataType indexes and
 * names.
 */
package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.TDEParentNode;

import java.util.ArrayList;
import java.util.List;

public class datatype extends TDEParentNode {
	public String name = null;
	public String primitiveDatatype = null;
	public String nativeDatatype = null;
	public String dimensions = null;

	public List<Facet> Facet = new ArrayList<Facet>();
	
	/**
	 * Scratch values overwritten by the digit methods; setDigitsBeforeDecimal keeps the previous
	 * fractionDigits when no fractionDigits facet exists.
	 */
	private int fractionDigits = 0;
	private int totalDigits = 0;
	private int beforeDigits = 0;
	private int intDigitsBeforeDecimal;
	
	/**
	 * Returns the first fractionDigits facet's value as text, or "0" when the list is empty or
	 * holds no such facet.
	 */
	public String getDigitsAfterDecimal() {
		if (Facet.size() > 0) {
			for (int i = 0; i < Facet.size(); i++) {
				if (Facet.get(i).type.equals("fractionDigits")) {
					return Facet.get(i).value.toString();
				}
			}
		} else {
			return "0";
		}
		return "0";
	}
	
	/**
	 * Integer-part digits are totalDigits minus fractionDigits, so 10 and 3 give "7"; a missing
	 * facet counts as 0, and a zero or negative difference gives "0". Integer.parseInt throws
	 * NumberFormatException on a non-numeric facet value.
	 */
	public String getDigitsBeforeDecimal() {
		if (Facet.size() > 0) {
			fractionDigits = 0;
			totalDigits = 0;
			for (int i = 0; i < Facet.size(); i++) {
				if (Facet.get(i).type.equals("fractionDigits")) {
					fractionDigits = Integer.parseInt(Facet.get(i).value.toString());
				}
				if (Facet.get(i).type.equals("totalDigits")) {
					totalDigits = Integer.parseInt(Facet.get(i).value.toString());
				}
			}
			beforeDigits = totalDigits - fractionDigits;
			if(beforeDigits <=0)
				beforeDigits = 0;
			return String.valueOf(beforeDigits);
		} else {
			return "0";
		}
	}

	/**
	 * Rewrites totalDigits as the requested count plus the current fractionDigits: "7" with
	 * fraction 3 writes 10. An empty string counts as 0, and the fractionDigits facet is left as
	 * it is.
	 */
	public void setDigitsBeforeDecimal(String digitsBeforeDecimal) {
		// first check fractionDigits
		for (int i = 0; i < Facet.size(); i++) {
			if (Facet.get(i).type.equals("fractionDigits")) {
				fractionDigits = Integer.parseInt(Facet.get(i).value.toString());
			}
		}
		if (digitsBeforeDecimal.equals("")) {
			intDigitsBeforeDecimal = 0;
		} else {
			intDigitsBeforeDecimal = Integer.parseInt(digitsBeforeDecimal);
		}
		totalDigits = intDigitsBeforeDecimal + fractionDigits;

		Facet totalDigitsFacet = getFacet("totalDigits");
		if (totalDigitsFacet != null) {
			totalDigitsFacet.setValue(Integer.toString(totalDigits));
		} else {
			if (Facet == null)
				Facet = new ArrayList<Facet>();
			totalDigitsFacet = new Facet();
			totalDigitsFacet.setType("totalDigits");
			totalDigitsFacet.setValue(Integer.toString(totalDigits));
			Facet.add(totalDigitsFacet);
		}
	}

	/**
	 * Keeps the integer part fixed while changing the fraction. With totalDigits 10 and
	 * fractionDigits 3 the integer part is 7, so "5" writes totalDigits 12 and fractionDigits 5. A
	 * non-numeric argument throws before any facet changes.
	 */
	public void setDigitsAfterDecimal(String digitsAfterDecimal) {
		// update fractionDigits and totalDigits elements
		// first check fractionDigits
		for (int i = 0; i < Facet.size(); i++) {
			if (Facet.get(i).type.equals("fractionDigits")) {
				fractionDigits = Integer.parseInt(Facet.get(i).value.toString());
			}
			if (Facet.get(i).type.equals("totalDigits")) {
				totalDigits = Integer.parseInt(Facet.get(i).value.toString());
			}
		}
		int intdigitsBeforeDecimal = totalDigits - fractionDigits;
		int intDigitsAfterDecimal = Integer.parseInt(digitsAfterDecimal);
		totalDigits = intdigitsBeforeDecimal + intDigitsAfterDecimal;
		fractionDigits = Integer.parseInt(digitsAfterDecimal);

		Facet totalDigitsFacet = getFacet("totalDigits");
		if (totalDigitsFacet != null) {
			totalDigitsFacet.setValue(Integer.toString(totalDigits));
		} else {
			if (Facet == null)
				Facet = new ArrayList<Facet>();
			totalDigitsFacet = new Facet();
			totalDigitsFacet.setType("totalDigits");
			totalDigitsFacet.setValue(Integer.toString(totalDigits));
			Facet.add(totalDigitsFacet);
		}

		Facet fractionDigitsFacet = getFacet("fractionDigits");
		if (fractionDigitsFacet != null) {
			fractionDigitsFacet.setValue(Integer.toString(fractionDigits));
		} else {
			if (Facet == null)
				Facet = new ArrayList<Facet>();
			fractionDigitsFacet = new Facet();
			fractionDigitsFacet.setType("fractionDigits");
			fractionDigitsFacet.setValue(Integer.toString(fractionDigits));
			Facet.add(fractionDigitsFacet);
		}
	}

	public String getNativeType() {
		return (nativeDatatype != null ? nativeDatatype : "");
	}

	public void setNativeType(String aNativeType) {
		nativeDatatype = aNativeType;
	}

	/**
	 * Keeps the last DataType whose index equals nativeDatatype and returns its name, or "" when
	 * none matches.
	 */
	public String getNativeTypeName() {
		String dataTypeEnum = "";
		for (FourglstudioEnums.DataType dataType : FourglstudioEnums.DataType.values()) {
			if (dataType.getItemIndex().equals(nativeDatatype)) {
				dataTypeEnum = dataType.getItemName();
			}
		}
		return dataTypeEnum;
	}

	/**
	 * Returns the first DataType whose index matches, or null.
	 */
	public FourglstudioEnums.DataType getNativeTypeEnum() {
		for (FourglstudioEnums.DataType dataType : FourglstudioEnums.DataType.values()) {
			if (dataType.getItemIndex().equals(nativeDatatype)) {
				return dataType;
			}
		}
		return null;

	}
	
	public String getName() {
		return name;
	}

	public String getDimensions() {
		return dimensions;
	}

	/**
	 * Inverse of getNativeTypeName; nativeDatatype stays unchanged when no name matches.
	 */
	public void setNativeTypeBasedOnName(String dataTypeName) {
		for (FourglstudioEnums.DataType dataType : FourglstudioEnums.DataType.values()) {
			if (dataType.getItemName().equals(dataTypeName)) {
				nativeDatatype = dataType.getItemIndex();
			}
		}
	}

	/**
	 * Strips the leading bracket and the trailing "]*", so "[abc]*" gives "abc"; a "[^" exclusion
	 * pattern or any other form gives "".
	 */
	public String getLegalCharacters() {
		Facet patternFacet = getFacet("pattern");
		if (patternFacet != null) {
			String pattern = patternFacet.getValue();
			if (pattern.startsWith("[^"))
				return "";
			else if (pattern.startsWith("["))
				return pattern.substring(1, pattern.length() - 2);
		}
		return "";
	}

	/**
	 * Legal and illegal characters share one pattern facet, so this replaces any pattern set by
	 * setIllegalCharacters.
	 */
	public void setLegalCharacters(String legalChars) {
		Facet patternFacet = getFacet("pattern");
		String pattern = "[" + legalChars + "]*";
		if (patternFacet != null) {
			patternFacet.setValue(pattern);
		} else {
			if (Facet == null)
				Facet = new ArrayList<Facet>();
			patternFacet = new Facet();
			patternFacet.setType("pattern");
			patternFacet.setValue(pattern);
			Facet.add(patternFacet);
		}
	}

	/**
	 * Counterpart for "[^chars]*" patterns: "[^xy]*" gives "xy".
	 */
	public String getIllegalCharacters() {
		Facet patternFacet = getFacet("pattern");
		if (patternFacet != null) {
			String pattern = patternFacet.getValue();
			if (pattern.startsWith("[^"))
				return pattern.substring(2, pattern.length() - 2);
			else
				return "";
		}
		return "";
	}

	public void setIllegalCharacters(String illChars) {
		Facet patternFacet = getFacet("pattern");
		String pattern = "[^" + illChars + "]*";
		if (patternFacet != null) {
			patternFacet.setValue(pattern);
		} else {
			if (Facet == null)
				Facet = new ArrayList<Facet>();
			patternFacet = new Facet();
			patternFacet.setType("pattern");
			patternFacet.setValue(pattern);
			Facet.add(patternFacet);
		}
	}

	public String getMaxLength() {
		Facet maxLengthFacet = getFacet("maxLength");
		if (maxLengthFacet != null) {
			return maxLengthFacet.getValue();
		}
		return "";
	}

	public void setMaxLength(String maxLength) {
		Facet maxLengthFacet = getFacet("maxLength");
		if (maxLengthFacet != null) {
			maxLengthFacet.setValue(maxLength);
		} else {
			if (Facet == null)
				Facet = new ArrayList<Facet>();
			maxLengthFacet = new Facet();
			maxLengthFacet.setType("maxLength");
			maxLengthFacet.setValue(maxLength);
			Facet.add(maxLengthFacet);
		}
	}
	
	/**
	 * Linear search for the first facet whose type equals facetName; null when the list is null or
	 * has none.
	 */
	private Facet getFacet(String facetName) {
		if (Facet != null) {
			for (int i = 0; i < Facet.size(); i++) {
				if (Facet.get(i).type.equals(facetName)) {
					return Facet.get(i);
				}
			}
		} else {
			return null;
		}
		return null;
	}

	public void setName(String p_name) {
		this.name = p_name;
	}

	public String getPrimitiveDatatype() {
		return (primitiveDatatype != null ? primitiveDatatype : "");
	}
	
	public void setPrimitiveDatatype(String primitiveDatatype) {
		this.primitiveDatatype = primitiveDatatype;
	}
}
