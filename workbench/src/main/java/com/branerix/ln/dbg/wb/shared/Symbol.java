/*
 * Represents a debugger symbol as JAXB reads it, then normalizes it with determine. For arrays,
 * determine turns the dimensions element into a size and an array of per-dimension sizes. For
 * scalars, it drops incomplete values, reconciles the base64 and string forms, and appends derived
 * hex, binary or boolean values. Callers must run determine after unmarshalling and before reading
 * getArraySize or getArrayDimensions.
 */
package com.branerix.ln.dbg.wb.shared;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlValue;

public class Symbol implements Serializable {

	@XmlAttribute(name = "name")
	private String name = "";

	@XmlAttribute(name = "type")
	private String type = "";

	/**
	 * The yes/no flags default to "no"; only the exact string "yes" turns one on.
	 */
	@XmlAttribute(name = "array")
	private String array = "no";

	@XmlAttribute(name = "fixed")
	private String fixed = "no";

	@XmlAttribute(name = "based")
	private String based = "no";

	@XmlElement(name = "dimensions")
	private Dimensions dimensions;
	
	@XmlElement(name="value")
	private List<Value> values = new ArrayList<>();
	
	@XmlElement(name="ml_string")
	private List<MlString> mlStrings = new ArrayList<>();

	/**
	 * Not mapped to XML; computed by determine and 0 until then.
	 */
	private int arraySize;
	
	/**
	 * Not mapped to XML; null until determine runs for an array that has dimensions.
	 */
	private int[] arrayDimensions = null;

	public Symbol() {
	}
	
	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public boolean isArray()
	{
		return "yes".equals(array);
	}

	public boolean isBased()
	{
		return "yes".equals(based);
	}

	public boolean isFixed()
	{
		return "yes".equals(fixed);
	}

	public List<Value> getValues() {
		return values;
	}
	
	public List<MlString> getMlStrings() {
		return mlStrings;
	}

	/**
	 * Each call appends the derived values again, so a second call on a long symbol adds another
	 * hex and bin pair.
	 */
	public void determine() {
		if (isArray()) {
			if (this.dimensions != null) {
				if (getType().equals("string") || getType().equals("mb string")) {
					// String and mb string arrays count one dimension fewer. With size 3 and type
					// string, arraySize is 2.
					arraySize = dimensions.size - 1;
				} else {
					arraySize = dimensions.size;
				}
				arrayDimensions = new int[arraySize];
				for (Symbol.Dimension dimension : dimensions.getDimensions()) {
					// Ids start at 1, so id k fills slot k-1. Id 0 and ids above arraySize are
					// skipped, and their slots stay 0.
					if ((dimension.getId() != 0) && (dimension.getId() <= this.getArraySize())) {
						arrayDimensions[dimension.getId()-1] = dimension.getSize();
					}
				}
			}
		} else {
			Symbol.Value base64value = null;
			Symbol.Value stringValue = null;
			
			// Invalid values are collected and removed after the loop, because removing during the
			// for-each would throw ConcurrentModificationException.
			List<Symbol.Value> invalidValues = new ArrayList<Symbol.Value>();
			for (Symbol.Value value : values) {
				if (value.isValid()) {
					if (value.getFormat().equals("base64")) {
						base64value = value;
					} else if (value.getFormat().equals("string") || value.getFormat().equals("mb string")) {
						stringValue = value;
					}
				} else {
					invalidValues.add(value);
				}
			}
	
			// Remove the invalid values
			values.removeAll(invalidValues);
	
			// Acts only when both forms are present and valid; the last valid one of each format
			// wins. A string-typed symbol replaces its text with the trimmed base64 decoding,
			// using the platform default charset. Other types only trim the text.
			if (base64value != null && stringValue != null) {
				if (getType().equals("string")) {
					stringValue.setValue(new String(Utils.Base64.decode(base64value.getValue())).trim());
				} else {
					stringValue.setValue(stringValue.getValue().trim());
				}
			}
			// Parses the first remaining value as a decimal long, so non-numeric text throws
			// NumberFormatException. For 10 it appends hex "a" and bin "1010"; a negative value
			// gives the 64-bit two's-complement digits.
			if (getType().equals("long") && values.size() > 0) {
				Symbol.Value baseValue = values.get(0);
				long longValue = Long.valueOf(baseValue.getValue());
				
				Symbol.Value hexValue = new Symbol.Value("hex", Long.toHexString(longValue));
				values.add(hexValue);
				Symbol.Value binValue = new Symbol.Value("bin", Long.toBinaryString(longValue));
				values.add(binValue);
			}
			// Appends a copy of the first value's text under format boolean; the text itself is
			// not converted.
			if (getType().equals("boolean") && values.size() > 0) {
				Symbol.Value booleanValue = new Symbol.Value("boolean", new String(values.get(0).getValue()));
				values.add(booleanValue);
			}
		}
	}
	
	public int getArraySize() {
		return arraySize;
	}

	public int[] getArrayDimensions() {
		return arrayDimensions;
	}

	/**
	 * size is the declared dimension count, read separately from the dimension entries.
	 */
	public static class Dimensions implements Serializable {
		@XmlAttribute(name = "size")
		private int size;

		@XmlElement(name = "dimension")
		private List<Dimension> dimensions = new ArrayList<>();

		public int getSize()
		{
			return size;
		}

		public List<Dimension> getDimensions()
		{
			return dimensions;
		}

	}

	/**
	 * id is the attribute that names the dimension; size is the element's text content.
	 */
	public static class Dimension implements Serializable {
		@XmlAttribute(name = "id")
		private int id;

		@XmlValue
		private int size;

		public int getId()
		{
			return id;
		}

		public int getSize()
	   {
	      return size;
	   }
	}

	/**
	 * A value with a format attribute and text; the package-private constructor lets determine add
	 * derived values.
	 */
	public static final class Value implements Serializable {
		@XmlAttribute(name="format")
		private String format;

		@XmlValue
		private String value;
		
		private Value() {
			
		}
		
		Value(String format, String value) {
			this.format = format;
			this.value = value;
		}

		public String getFormat() {
			return format;
		}

		public String getValue() {
			return value;
		}
		
		public void setValue(String value) {
			this.value = value;
		}

		public boolean isValid()
		{
			// A value missing either its format or its text counts as invalid and is removed by
			// determine.
			return (format != null) && (value != null);
		}
	}

	/**
	 * Groups per-language strings; the private constructors and setter serve JAXB.
	 */
	public static final class MlString implements Serializable {
		@XmlElement(name="sl_string")
		private List<SlString> valuesSl = new ArrayList<>();

		private MlString() {		
		}

		private MlString(List<SlString> valueList) {
			valuesSl = valueList;
		}

		public List<SlString> getValuesMl() {
			return valuesSl;
		}

		private void setValuesMl(List<SlString> valueList) {
			valuesSl = valueList;
		}

		public boolean isValid() {
			return (valuesSl != null);
		}
	}

	/**
	 * One language's values for a multi-language string; it is valid only when both the language
	 * and the list are present.
	 */
	public static final class SlString implements Serializable {
		@XmlAttribute(name="language")
		private String language;

		@XmlElement(name="value")
		private List<Value> valuesOfSl = new ArrayList<>();
		
	 	private SlString() {		
		}
		
	 	private SlString(String language, List<Value> valueList) {
			this.language = language;
	 		valuesOfSl = valueList;
		}

		public String getLanguage() {
			return language;
		}

		public List<Value>	getValueList() {
			return valuesOfSl;
		}

		private void setValue(List<Value> valueList)
		{
			valuesOfSl = valueList;
		}

		public boolean isValid() {
	   	return (language != null) && (valuesOfSl != null);
	   }
	}
}
