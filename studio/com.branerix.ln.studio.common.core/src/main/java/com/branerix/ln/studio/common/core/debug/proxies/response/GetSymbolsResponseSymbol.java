/*
 * Builds one debugger symbol from a symbol element of a get-symbols response, or from an already
 * parsed array element. The Node constructor hands off to parseResponse, which reads the
 * attributes first because the array flag and the type pick the branch. Array symbols fill
 * arrayDimensions from a dimensions child. Other symbols turn their value children into
 * GetSymbolsResponseSymbolValue objects, with base64 text replacing string text and long symbols
 * gaining hex and bin entries. All setters are private, so the state is fixed once construction
 * ends.
 */
package com.branerix.ln.studio.common.core.debug.proxies.response;

import com.branerix.ln.studio.common.core.BinBase64;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class GetSymbolsResponseSymbol {

	private static final String SYMBOL_ATTR_NAME = "name"; //$NON-NLS-1$

	private static final String SYMBOL_ATTR_TYPE = "type"; //$NON-NLS-1$

	private static final String SYMBOL_ATTR_BASED = "based"; //$NON-NLS-1$

	private static final String SYMBOL_ATTR_FIXED = "fixed"; //$NON-NLS-1$

	private static final String SYMBOL_ATTR_ARRAY = "array"; //$NON-NLS-1$

	private static final String SYMBOL_VALUE_TAG = "value"; //$NON-NLS-1$

	private static final String SYMBOL_DIMENSIONS_TAG = "dimensions"; //$NON-NLS-1$

	private static final String SYMBOL_DIMENSIONS_ATTR_SIZE = "size"; //$NON-NLS-1$

	private static final String SYMBOL_DIMENSION_TAG = "dimension"; //$NON-NLS-1$

	private static final String SYMBOL_DIMENSION_ATTR_ID = "id"; //$NON-NLS-1$

	/**
	 * Name and type start empty rather than null, so the type checks in parseResponse still work
	 * when the attribute is missing.
	 */
	private String name = "";

	private String type = "";

	private boolean isBased = false;

	private boolean isFixed = false;

	private boolean isArray = false;

	private int arraySize = 0;

	/**
	 * Holds arraySize slots, where slot k-1 is the size given for dimension id k; it stays null
	 * for symbols that are not arrays.
	 */
	private int[] arrayDimensions = null;

	private GetSymbolsResponseSymbolValue[] formattedValues = null;

	/**
	 * Any exception while parsing is swallowed, so a malformed node gives a partly filled symbol
	 * instead of a failure.
	 */
	public GetSymbolsResponseSymbol(final Node symbolNode) {
		parseResponse(symbolNode);
	}

	/**
	 * Takes the element's values as they are, with no base64 or long handling; the array fields
	 * keep their defaults.
	 */
	public GetSymbolsResponseSymbol(final String name, final GetArrayValuesResponseElement el, String type) {
		setName(name);
		setType(type);
		setFormattedValues(el.getFormattedValues());
	}

	/**
	 * A flag is true only for the exact text yes, so YES gives false. An exception at any step
	 * stops parsing and keeps whatever was set before it.
	 */
	private void parseResponse(final Node symbolNode) {
		try {
			NamedNodeMap map = symbolNode.getAttributes();
			if(map.getNamedItem(SYMBOL_ATTR_NAME) != null) {
				this.setName(map.getNamedItem(SYMBOL_ATTR_NAME).getNodeValue());
			}
			if(map.getNamedItem(SYMBOL_ATTR_TYPE) != null) {
				this.setType(map.getNamedItem(SYMBOL_ATTR_TYPE).getNodeValue());
			}
			if(map.getNamedItem(SYMBOL_ATTR_BASED) != null) {
				this.setBased(map.getNamedItem(SYMBOL_ATTR_BASED).getNodeValue().equals("yes"));
			}
			if(map.getNamedItem(SYMBOL_ATTR_FIXED) != null) {
				this.setFixed(map.getNamedItem(SYMBOL_ATTR_FIXED).getNodeValue().equals("yes"));
			}
			if(map.getNamedItem(SYMBOL_ATTR_ARRAY) != null) {
				this.setArray(map.getNamedItem(SYMBOL_ATTR_ARRAY).getNodeValue().equals("yes"));
			}
			if(this.isArray()) {
				Node dimensionsNode = symbolNode.getFirstChild();
				// The dimensions element is either the first child or that child's next sibling,
				// for example when a whitespace text node comes first; nothing further along is
				// searched.
				if(!dimensionsNode.getNodeName().equals(SYMBOL_DIMENSIONS_TAG)) {
					dimensionsNode = dimensionsNode.getNextSibling();
				}
				map = dimensionsNode.getAttributes();
				if(map.getNamedItem(SYMBOL_DIMENSIONS_ATTR_SIZE) != null) {
					// Parsing the size also allocates arrayDimensions, and the string case
					// reallocates it one shorter, so the dimension loop must run after this.
					this.setArraySize(map.getNamedItem(SYMBOL_DIMENSIONS_ATTR_SIZE).getNodeValue());
					if(this.getType().equals(IVariableType.TYPE_STRING)) {
						// means the last array element is \0
						this.setArraySize(this.getArraySize() - 1);
					}
				}
				// read all the dimensions
				Element dimensionsElement = (Element)dimensionsNode;
				NodeList dimensionList = dimensionsElement.getElementsByTagName(SYMBOL_DIMENSION_TAG);
				if(dimensionList != null) {
					for(int i=0; i < dimensionList.getLength(); i++) {
						Node dimension = dimensionList.item(i);
						map = dimension.getAttributes();
						if(map.getNamedItem(SYMBOL_DIMENSION_ATTR_ID) != null) {
							String id = map.getNamedItem(SYMBOL_DIMENSION_ATTR_ID).getNodeValue();
							String value = dimension.getFirstChild().getNodeValue();
							// Given a string symbol with size 4, arraySize becomes 3 and the
							// dimension with id 4 is skipped instead of indexing past the array.
							if(this.getType().equals(IVariableType.TYPE_STRING)) {
								setStringDimension(id, value);
							} else {
								setDimension(id, value);
							}
						}
					} 
				}
			} else { // means that the symbol node can have child nodes "value"
				Element valueElement = (Element)symbolNode;
				NodeList valueList = valueElement.getElementsByTagName(SYMBOL_VALUE_TAG);
				if(valueList != null) {
					// If several base64 values appear, only the last one is kept.
					String base64value = null;
					List<GetSymbolsResponseSymbolValue> values = new ArrayList<>();
					for(int i = 0; i < valueList.getLength(); i++) {
						Node v = valueList.item(i);
						GetSymbolsResponseSymbolValue symbolValue = new GetSymbolsResponseSymbolValue(v);
						// Values that lack either a format or text are dropped here.
						if(symbolValue.isValid()) {
							if(symbolValue.getFormat().equals(IVariableType.TYPE_BASE64)) {
								base64value = symbolValue.getValue();
							}
							values.add(symbolValue);
						}
					}
					if(base64value != null) {
						// decode the base64 only if available and replace the other values
						for(GetSymbolsResponseSymbolValue value : values) {
							if(value.getFormat().equals(IVariableType.TYPE_STRING)) {
								if(value.getValue() != null) {
									// Every string-format value receives the same decoded bytes,
									// which are converted with the platform default charset and
									// then trimmed.
									value.setValue(new String(BinBase64.byteArrayFromBase64String(base64value)).trim());
								}
							}
						}
					}
					// The extra entries are appended after the values from the response, so
					// callers see them last.
					if(this.getType().equals(IVariableType.TYPE_LONG)) {
						// in case of long add hex and bin representation!!!
						if(values.size() > 0) {
							GetSymbolsResponseSymbolValue lv = values.get(0);
							// Only the first value is parsed. A non-numeric value adds no hex or
							// bin representation, and the other values are kept. For example 255
							// adds "ff" and "11111111", and -1 adds sixteen f's.
							try {
								long l = Long.valueOf(lv.getValue());
								GetSymbolsResponseSymbolValue value = new GetSymbolsResponseSymbolValue(IVariableType.TYPE_HEX, Long.toHexString(l));
								values.add(value);
								value = new GetSymbolsResponseSymbolValue(IVariableType.TYPE_BIN, Long.toBinaryString(l));
								values.add(value);
							} catch (NumberFormatException e) {
								// no hex and bin representation
							}
						}						
					}
					this.setFormattedValues(values);
				}
			}
		} catch (Exception e) {
			// skip
		}
	}

	/**
	 * Copies the list in order; a null or empty list gives null rather than an empty array, and
	 * each element must be a GetSymbolsResponseSymbolValue or the cast fails.
	 */
	private void setFormattedValues(final List valuesList) {
		formattedValues = null;
		if(valuesList != null && valuesList.size() > 0) {
			formattedValues = new GetSymbolsResponseSymbolValue[valuesList.size()];
			for(int i = 0; i < valuesList.size(); i++) {
				formattedValues[i] = (GetSymbolsResponseSymbolValue)valuesList.get(i);
			}
		}
	}

	/**
	 * Stores the caller's array reference itself.
	 */
	private void setFormattedValues(final GetSymbolsResponseSymbolValue[] formattedValues) {
		this.formattedValues = formattedValues;
	}

	public GetSymbolsResponseSymbolValue[] getFormattedValues() {
		return formattedValues;
	}

	public boolean isArray() {
		return isArray;
	}

	private void setArray(final boolean isArray) {
		this.isArray = isArray;
	}

	public boolean isBased() {
		return isBased;
	}

	private void setBased(final boolean isBased) {
		this.isBased = isBased;
	}

	public boolean isFixed() {
		return isFixed;
	}

	private void setFixed(final boolean isFixed) {
		this.isFixed = isFixed;
	}

	public String getName() {
		return name;
	}

	private void setName(final String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	private void setType(final String type) {
		this.type = type;
	}

	public int getArraySize() {
		return arraySize;
	}

	public int[] getArrayDimensions() {
		return arrayDimensions;
	}

	/**
	 * Resets size and dimensions first, so a null size leaves 0 and no array; text that is not a
	 * number throws, and parseResponse swallows that.
	 */
	private void setArraySize(final String arraySize) {
		this.arraySize = 0;
		this.arrayDimensions = null;
		if(arraySize != null) {
			setArraySize(Integer.valueOf(arraySize).intValue());
		}
	}

	/**
	 * Replaces any earlier dimensions with a new zeroed array of this length.
	 */
	private void setArraySize(final int arraySize) {
		this.arraySize = arraySize;
		this.arrayDimensions = new int[arraySize];
	}

	/**
	 * Ids are one-based, so id 2 with size 10 stores 10 in arrayDimensions[1]; id 0 or an id above
	 * arraySize throws and ends parsing.
	 */
	private void setDimension(final String dimension, final String dimensionSize) {
		if(dimension != null) {
			int dim = Integer.valueOf(dimension);
			int dimSize = Integer.valueOf(dimensionSize);
			this.arrayDimensions[dim - 1] = dimSize;
		}
	}

	private void setStringDimension(final String dimension, final String dimensionSize) {
		if(dimension != null) {
			int dim = Integer.valueOf(dimension);
			if(dim <= this.getArraySize()) {
				setDimension(String.valueOf(dim), dimensionSize);
			}
		}
	}
}
