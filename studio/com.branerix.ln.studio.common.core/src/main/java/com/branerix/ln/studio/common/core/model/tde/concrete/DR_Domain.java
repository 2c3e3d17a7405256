/*
 * Holds the editable properties of a domain definition and keeps them consistent with its native
 * data type. Alignment, conversion and rounding method are stored as enum item indexes, and paired
 * getters and setters translate them to and from the item names shown in value lists. When the
 * data type changes, handleDataTypeChangeInternal resets the fields that depend on the type and
 * then derives the display format from the digit counts, so the digits are in place before the
 * format is built. Validation methods return an empty string for an acceptable value and an error
 * message otherwise; display format checks for Double, Date and UTC look codes up on a server
 * through ShowFormat requests. Enumeration constants are kept in a list whose numeric positions
 * drive the next-constant and step-size helpers.
 */
package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.FourglstudioEnums.Alignment;
import com.branerix.ln.studio.common.core.FourglstudioEnums.Conversion;
import com.branerix.ln.studio.common.core.FourglstudioEnums.DataType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.RoundingMethod;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.request.ShowFormat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * Typical TDE is
 * <br/>
 * <code><br/>
 * //Domain: domain<br/>
 * <br/>
 * //Name<br/>
 * domain<br/>
 * <br/>
 * //Description<br/>
 * DOMAIN<br/>
 * <br/>
 * //DataType<br/>
 * integer<br/>
 * <br/>
 * //Application<br/>
 * blb<br/>
 * <br/>
 * //Alignment<br/>
 * Not<br/>
 * <br/>
 * //SQL case<br/>
 * Not<br/>
 * <br/>
 * //Internal format<br/>
 * long<br/>
 * <br/>
 * //Length<br/>
 * 0<br/>
 * <br/>
 * //Divide factor<br/>
 * 0<br/>
 * <br/>
 * //Rounding method<br/>
 * Off<br/>
 * <br/>
 * //Display format<br/>
 * Z(9)<br/>
 * <br/>
 * //Enumeration<br/>
 * //<br/>
 * <br/>
 * <br/>
 * //Range<br/>
 * &quot;&quot;<br/>
 * <br/>
 * //Range Message<br/>
 * Range_Message<br/>
 * <br/>
 * //Documentation<br/>
 * Domain<br/>
 * </code><br/>
 */
public class DR_Domain extends TDEProperties {
/**
 * Added to the highest constant when no step is given, and used as the fallback step size when the
 * constants give no usable spread.
 */
private static final int DEFAULT_STEP_SIZE = 5;
	/**
	 * Native type descriptor that also holds digits, max length and legal/illegal characters; most
	 * type-dependent methods dereference it without a null check, so it must be set before calling
	 * getLength, setLength, the handle methods or the validators.
	 */
	public datatype datatype = null;
    @Override
    public void setCMSaveBatchNr(String newCMSaveBatchNr) {
        // no change for a domain
    }

	public String application			= null;
	/**
	 * Holds an Alignment item index, not its display name; conversion and roundingMethod below
	 * work the same way, with the *Name getters and *BasedOnName setters doing the translation.
	 */
	public String alignment				= null;
	public String conversion			= null;
	public String internalFormat		= "";
	/**
	 * Length for types other than String, MultiByte and Raw; for those three the length lives in
	 * the datatype's max length and setLength leaves this at "0".
	 */
	public String displayLength			= "";
	public String divideFactor			= "";
	public String roundingMethod		= null;
	public String displayFormat			= "";
	public String range					= "";
	public String rangeMessage			= "";
	/**
	 * Created lazily by addEnum, so it stays null until the first constant is added; the
	 * enum-characteristic helpers treat null as an empty list.
	 */
	public List<Enumeration> Enumeration			= null;
	public List<Attachment> Attachment = null;
	public String documentation			= null;
	
	public String getAlignmentName() {
		
		String alignmentText = "";

		if (this.alignment == null) {
			return "";
		}
		
		// Every item is visited without a break, so if several indexes match case-insensitively
		// the last one wins; an index that matches nothing yields an empty string.
		for (Alignment alg : FourglstudioEnums.Alignment.values()) {
			if (alg.getItemIndex().equalsIgnoreCase(alignment)) {
				alignmentText = alg.getItemName();
			}
		}
			
		return alignmentText;
	}


	public void setAlignment(String alignmentIndex) {

		this.alignment = alignmentIndex;
	}

	public void setAlignmentBasedOnName(String alignmentName) {
		
		// A null or unmatched name leaves the stored index unchanged.
		if (alignmentName != null) {
			for (Alignment alg : FourglstudioEnums.Alignment.values()) {
				if (alg.getItemName().equalsIgnoreCase(alignmentName)) {
					this.alignment = alg.getItemIndex();
				}
			}
		}
	}

	public String getConversionName() {
		
		String conversionText = "";

		if (this.conversion == null) {
			return "";
		}

		// Same lookup as getAlignmentName, against Conversion items.
		for (Conversion cnv : FourglstudioEnums.Conversion.values()) {
			if (cnv.getItemIndex().equalsIgnoreCase(conversion)) {
				conversionText = cnv.getItemName();
			}
		}
		return conversionText;
	}

	public void setConversion(String conversionIndex) {

		this.conversion = conversionIndex;
	}

	public void setConversionBasedOnName(String conversionName) {
		// A null or unknown name keeps the stored index.
		if (conversionName != null) {
			for (Conversion cvs : FourglstudioEnums.Conversion.values()) {
				if (cvs.getItemName().equalsIgnoreCase(conversionName)) {
					this.conversion = cvs.getItemIndex();
				}
			}
		}
	}

	public String getRoundingMethodName() {
		
		String roundingMethodText = "";

		if (this.roundingMethod == null) {
			return "";
		}
			
		// Same index-to-name lookup over RoundingMethod items; no match gives an empty string.
		for (RoundingMethod rmd : FourglstudioEnums.RoundingMethod.values()) {
			if (rmd.getItemIndex().equalsIgnoreCase(roundingMethod)) {
				roundingMethodText = rmd.getItemName();
			}
		}
			
		return roundingMethodText;
	}

	public void setRoundingMethod(String roundingMethodIndex) {

		this.roundingMethod = roundingMethodIndex;
	}

	public void setRoundingMethodBasedOnName(String roundingMethodName) {
		
		if (roundingMethodName != null) {
			for (RoundingMethod rmd : FourglstudioEnums.RoundingMethod.values()) {
				if (rmd.getItemName().equalsIgnoreCase(roundingMethodName)) {
					this.roundingMethod = rmd.getItemIndex();
				}
			}
		}	
	
	}


	public datatype getDatatype() {
		return datatype;
	}

	public void setDatatype(datatype datatype) {
		this.datatype = datatype;
	}

	@Override
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDisplayFormat() {
		return displayFormat;
	}

	public void setDisplayFormat(String displayFormat) {
		this.displayFormat = displayFormat;
	}

	/**
	 * @return the length. For MultiByte, String and Raw the maximum length of the data type is returned.
	 */
	public String getLength() {
		// For String, MultiByte and Raw the datatype's max length is returned, so a value written
		// by setLength for those types comes back here; any other type returns displayLength.
		String domainType = getDatatype().getNativeType();
		if (domainType.equals(DataType.MultiByte.getItemIndex()) ||
		domainType.equals(DataType.String.getItemIndex()) ||
		domainType.equals(DataType.Raw.getItemIndex())) {
			return (this.getDatatype().getMaxLength());
		} else {
			return displayLength;
		}
	}
	
	/**
	 * @param length the length to set
	 */
	public void setLength(String length) {
		String domainType = getDatatype().getNativeType();
		// Keeps the two length stores exclusive: the store used by the current type gets the value
		// and the other is reset to "0". For an Integer domain, setLength("4") sets displayLength
		// to "4" and max length to "0". The native type must therefore already be the new one when
		// this runs.
		if (domainType.equals(DataType.MultiByte.getItemIndex()) ||
		domainType.equals(DataType.String.getItemIndex()) ||
		domainType.equals(DataType.Raw.getItemIndex())) {
			this.getDatatype().setMaxLength(length);
			displayLength = "0";
		} else {
			this.displayLength = length;
			this.getDatatype().setMaxLength("0");
		}
	} //setLength
	
	public String getDivideFactor() {
		return divideFactor;
	}

	public void setDivideFactor(String divideFactor) {
		this.divideFactor = divideFactor;
	}

	public List<Enumeration> getEnumeration() {
		return Enumeration;
	}

	public void setEnumeration(List<Enumeration> enumeration) {
		Enumeration = enumeration;
	}

	public String getInternalFormat() {
		return internalFormat;
	}

	public void setInternalFormat(String internalFormat) {
		this.internalFormat = internalFormat;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRange() {
		return range;
	}

	public void setRange(String range) {
		this.range = range;
	}

	public String getRangeMessage() {
		return rangeMessage;
	}

	public void setRangeMessage(String rangeMessage) {
		this.rangeMessage = rangeMessage;
	}

	public void setType(String type) {
		this.type = type;
	}

	
	/**
	 * Changes the type without applying defaults, so digits, and for String and MultiByte the
	 * alignment and conversion, survive where the new type allows them.
	 */
	public void setNativeTypeBasedOnName (String dataTypeName) {
		this.getDatatype().setNativeTypeBasedOnName(dataTypeName);
		handleDataTypeChangeInternal(false);
	}
	
	/**
	 * Name matching here is case-sensitive, unlike the *BasedOnName setters; a name that matches
	 * no DataType is never valid.
	 */
	public boolean isValidTypeChange(String dataTypeName) {
		
		boolean isValid = false;
		
		DataType currentDT = this.getDatatype().getNativeTypeEnum();
		DataType newDT = null;
		
		for (DataType dataType: FourglstudioEnums.DataType.values()) {
			if (dataType.getItemName().equals(dataTypeName)) {
				newDT = dataType;
				break;
			}
		}
		
		if (newDT == null) {
			return false;
		}
		
		// Changes are allowed within the groups String/MultiByte, Double/Float and
		// Byte/Long/Integer, plus a one-way Integer to Float step; Float to Integer, for example,
		// returns false.
		if (currentDT.equals(newDT)) {
			isValid = true;
		} else if ((currentDT == DataType.String || currentDT == DataType.MultiByte)
				&& (newDT == DataType.String || newDT == DataType.MultiByte)) {
				isValid = true;
		} else 	if ((currentDT == DataType.Double || currentDT == DataType.Float)
					&& (newDT == DataType.Double || newDT == DataType.Float)) {
					isValid = true;
		} else if ((currentDT == DataType.Byte || currentDT == DataType.Long || currentDT == DataType.Integer) 
					&& (newDT == DataType.Byte || newDT == DataType.Long || newDT == DataType.Integer)) {
				isValid = true;
		} else if (currentDT == DataType.Integer && newDT == DataType.Float) {
			isValid = true;
		}
		
		return isValid;
	}
	
	
	/**
	 * @param setDefault will only set all fields to default value
	 * @param digits string with digits before decimal
	 */
	private void handleIntegerType(boolean setDefault, String digits) {
		// Integer types keep no length, alignment or conversion; digits before the decimal point
		// are only replaced when defaults apply, while digits after are zeroed in every case.
		setLength("0");
		setAlignment(Alignment.NotApplicable.getItemIndex());
		setConversion(Conversion.NotApplicable.getItemIndex());
		setInternalFormat("");
		if (setDefault) {
			getDatatype().setDigitsBeforeDecimal(digits);
		}
		getDatatype().setDigitsAfterDecimal("0");
		setDivideFactor("0");
		setRoundingMethod(RoundingMethod.NotApplicable.getItemIndex());
	}
	
	/**
	 * @param setDefault will only set all fields to default value
	 * @param digitsb string with digits before decimal
	 * @param digitsa string with digits after decimal
	 */
	private void handleDoubleType(boolean setDefault, String digitsb, String digitsa) {
		// Clears the same non-numeric fields as handleIntegerType before dealing with digits and
		// rounding.
		setLength("0");
		setAlignment(Alignment.NotApplicable.getItemIndex());
		setConversion(Conversion.NotApplicable.getItemIndex());
		setInternalFormat("");
		// Without setDefault, digits are left as they were, and so are divide factor and rounding
		// method unless the rounding method is not applicable, as after a change from Integer.
		if (setDefault) {
			getDatatype().setDigitsBeforeDecimal(digitsb);
			getDatatype().setDigitsAfterDecimal(digitsa);
		}
		if (setDefault || RoundingMethod.NotApplicable.getItemIndex().equals(roundingMethod)) {
			setDivideFactor("1");
			setRoundingMethod(RoundingMethod.Off.getItemIndex());
		}
	}
	
	/** 
	 * Handle the change
	 */
	public void handleDataTypeChange() {
		// Used for new domains: applies default digits, alignment and conversion in addition to
		// clearing the fields the type does not use.
		handleDataTypeChangeInternal (true);
	}

	/**
	 * Handle the change
	 * @param setDefault will also set all values according to default template. Used for new domain
	 */
	
	protected void handleDataTypeChangeInternal (boolean setDefault) {

		// Requires datatype to be set; every branch below ends by falling through to the display
		// format derivation after the switch.
		DataType currentDT = this.getDatatype().getNativeTypeEnum();
		
		switch (currentDT) {
		
		case Byte:
			handleIntegerType(setDefault, "2");
			break;
		// Date gets a fixed length of "8" and alignment Not; enumeration and range are left as
		// they are.
		case Date:
			setLength("8");
			setAlignment(Alignment.Not.getItemIndex());
			setConversion(Conversion.NotApplicable.getItemIndex());
			setInternalFormat("");
			getDatatype().setDigitsBeforeDecimal("0");
			getDatatype().setDigitsAfterDecimal("0");
			setDivideFactor("0");
			setRoundingMethod(RoundingMethod.NotApplicable.getItemIndex());
			getDatatype().setIllegalCharacters("");
			getDatatype().setLegalCharacters("");
			// don't clear enumeration
			break;
		case Double:
			// Reads the display format before it is replaced at the end of this method: a format
			// containing "%A" selects defaults of 15 digits before and 4 after, otherwise 6 and 0.
			// Without setDefault these digit values are not applied.
			if (hasDoubleDisplayFormat()) {
				handleDoubleType(setDefault, "15", "4");
			} else {
				handleDoubleType(setDefault, "6", "0");
			}
			break;
		// Enumerated and Set share handling; the length is not touched, so a previous length
		// remains.
		case Enumerated:
		case Set:
			setAlignment(Alignment.NotApplicable.getItemIndex());
			setConversion(Conversion.NotApplicable.getItemIndex());
			setInternalFormat("");
			getDatatype().setDigitsBeforeDecimal("0");
			getDatatype().setDigitsAfterDecimal("0");
			setDivideFactor("0");
			setRoundingMethod(RoundingMethod.NotApplicable.getItemIndex());
			getDatatype().setIllegalCharacters("");
			getDatatype().setLegalCharacters("");
			// don't clear enumeration
			break;
		case Float:
			handleDoubleType(setDefault, "6", "0");
			break;
		case Integer:
			handleIntegerType(setDefault, "4");
			break;
		case Long:
			handleIntegerType(setDefault, "6");
			break;
		case MultiByte:
			// Alignment and conversion are only set when defaults apply, so a String to MultiByte
			// change made without defaults keeps the existing choices.
			if (setDefault) {
				setAlignment(Alignment.Not.getItemIndex());
				setConversion(Conversion.Not.getItemIndex());
			}
			setInternalFormat("");
			getDatatype().setDigitsBeforeDecimal("0");
			getDatatype().setDigitsAfterDecimal("0");
			setDivideFactor("0");
			setRoundingMethod(RoundingMethod.NotApplicable.getItemIndex());
			//	don't clear illegal/legal characters
			break;
		case String:
			if (setDefault) {
				setAlignment(Alignment.Not.getItemIndex());
				setConversion(Conversion.Not.getItemIndex());
			}
			// Same as MultiByte except that internal format is not cleared here.
			getDatatype().setDigitsBeforeDecimal("0");
			getDatatype().setDigitsAfterDecimal("0");
			setDivideFactor("0");
			setRoundingMethod(RoundingMethod.NotApplicable.getItemIndex());
			//	don't clear illegal/legal characters 
			break;
		// Text is the only type that also clears range and range message.
		case Text:
			setLength("0");
			setAlignment(Alignment.NotApplicable.getItemIndex());
			setConversion(Conversion.NotApplicable.getItemIndex());
			setInternalFormat("");
			getDatatype().setDigitsBeforeDecimal("0");
			getDatatype().setDigitsAfterDecimal("0");
			setDivideFactor("0");
			setRoundingMethod(RoundingMethod.NotApplicable.getItemIndex());
			getDatatype().setIllegalCharacters("");
			getDatatype().setLegalCharacters("");
			setRange("");
			setRangeMessage("");
			break;
		case UTC:
			// UTC gets a fixed length of "15".
			setLength("15");
			setAlignment(Alignment.Not.getItemIndex());
			setConversion(Conversion.NotApplicable.getItemIndex());
			setInternalFormat("");
			getDatatype().setDigitsBeforeDecimal("0");
			getDatatype().setDigitsAfterDecimal("0");
			setDivideFactor("0");
			setRoundingMethod(RoundingMethod.NotApplicable.getItemIndex());
			getDatatype().setIllegalCharacters("");
			getDatatype().setLegalCharacters("");
		default:
			break;
		}
		// Runs after the digits are set above, so the derived format matches them; this replaces
		// any display format the domain had, whether or not defaults apply.
		setDisplayFormat(this.getDefaultDisplayFormatValue());
	}
	
	/**
	 * Returns item names for value lists, not indexes; the argument is a native type index and
	 * must not be null. For String, MultiByte, Date and UTC every alignment except NotApplicable
	 * is offered.
	 */
	public String [] getAllowedAlignmentValues(String nativeDatatypeIndex) {
		ArrayList<String> allowedAlignments = new ArrayList<String>();
		
		// Other data types only allow 'NotApplicable'.
		if (nativeDatatypeIndex.equals(FourglstudioEnums.DataType.String.getItemIndex()) ||
			nativeDatatypeIndex.equals(FourglstudioEnums.DataType.MultiByte.getItemIndex()) ||
			nativeDatatypeIndex.equals(FourglstudioEnums.DataType.Date.getItemIndex()) ||
			nativeDatatypeIndex.equals(FourglstudioEnums.DataType.UTC.getItemIndex())) {

			for (Alignment alignment : FourglstudioEnums.Alignment.values()) {
				if (!alignment.getItemIndex().equals(FourglstudioEnums.Alignment.NotApplicable.getItemIndex())) {
					allowedAlignments.add(alignment.getItemName());
				} 
			}
		} else {
			allowedAlignments.add(FourglstudioEnums.Alignment.NotApplicable.getItemName());
		}
				
		return allowedAlignments.toArray(new String[allowedAlignments.size()]);
		
	}

	/**
	 * Only String and MultiByte can choose a real conversion; every other type gets just
	 * NotApplicable.
	 */
	public String [] getAllowedConversionValues(String nativeDatatypeIndex) {
		ArrayList<String> allowedConversions = new ArrayList<String>();
	
		// Other data types only allow 'NotApplicable'.
		if (nativeDatatypeIndex.equals(FourglstudioEnums.DataType.String.getItemIndex()) ||
			nativeDatatypeIndex.equals(FourglstudioEnums.DataType.MultiByte.getItemIndex())) {

			for (Conversion conversion : FourglstudioEnums.Conversion.values()) {
				if (!conversion.getItemIndex().equals(FourglstudioEnums.Conversion.NotApplicable.getItemIndex())) {
					allowedConversions.add(conversion.getItemName());
				}
			}
		} else {
			allowedConversions.add(FourglstudioEnums.Conversion.NotApplicable.getItemName());
		}
		return allowedConversions.toArray(new String[allowedConversions.size()]);	}
	
	public String [] getAllowedRoundingMethodValues(String nativeDatatypeIndex) {
		ArrayList<String> allowedRoundings = new ArrayList<String>();		

		// The rounding method must be 'NotApplicable' when the DataType is not Float nor Double.
		if (nativeDatatypeIndex.equals(FourglstudioEnums.DataType.Double.getItemIndex()) ||
			nativeDatatypeIndex.equals(FourglstudioEnums.DataType.Float.getItemIndex())){

			// Mirrors the alignment list: Double and Float get every method except NotApplicable,
			// as names.
			for (RoundingMethod method : FourglstudioEnums.RoundingMethod.values()) {
				if (!method.getItemIndex().equals(FourglstudioEnums.RoundingMethod.NotApplicable.getItemIndex())) {
					allowedRoundings.add(method.getItemName());
				}
			}
		} else {
			allowedRoundings.add(FourglstudioEnums.RoundingMethod.NotApplicable.getItemName());
		}

		return allowedRoundings.toArray(new String[allowedRoundings.size()]);
	}
	
	/**
	 * @return returns the default value for the display format in the domain TDE. 
	 * If the domain does not have a dataType for which a default value is supported, an empty string is returned.
	 */
	public String getDefaultDisplayFormatValue() {
		// We construct the default display format value based on 
		// the number of digits before and after the decimal point.
		String displayFormat="";
		// Any exception, such as a digit string that does not parse or a missing datatype, is
		// logged and the format built so far is returned: empty for the integer types, or "Z9VD"
		// for a Float with 2 digits before when only the digits after fail to parse.
		try {
			String domainType = getDatatype().getNativeType();

			if (domainType.equals(FourglstudioEnums.DataType.Byte.getItemIndex()) ||
					domainType.equals(FourglstudioEnums.DataType.Integer.getItemIndex()) ||
					domainType.equals(FourglstudioEnums.DataType.Long.getItemIndex())) {

				
				String zString = "";
				// One "9" plus one "Z" for each extra digit: 4 digits give "ZZZ9", while 0 or 1
				// digit give just "9".
				int digitsBeforeDecimal = Integer.parseInt(this.getDatatype().getDigitsBeforeDecimal());
				for (int i=1; i < digitsBeforeDecimal; i++) {
					zString = zString + "Z";
				}
				displayFormat = zString + "9";
			} else if (domainType.equals(FourglstudioEnums.DataType.Float.getItemIndex()) ||
					   domainType.equals(FourglstudioEnums.DataType.Double.getItemIndex())){
				// Example: 6 digits before and 3 after give "ZZZZZ9VD99", since the second loop
				// adds one "9" fewer than the count of digits after.
				int digitsBeforeDecimal = Integer.parseInt(this.getDatatype().getDigitsBeforeDecimal());
				for (int i=1; i < digitsBeforeDecimal; i++) {
					displayFormat = displayFormat + "Z";
				}
				displayFormat = displayFormat + "9VD";
				int digitsAfterDigital = Integer.parseInt(this.getDatatype().getDigitsAfterDecimal());
				for (int j=1; j < digitsAfterDigital; j++) {
					displayFormat = displayFormat + "9";
				}
			} else if (domainType.equals(FourglstudioEnums.DataType.Date.getItemIndex())) {
				// Date, UTC and Text use fixed formats that ignore the digit counts; any other
				// type keeps the empty string.
				displayFormat = "%D001";
			} else if (domainType.equals(FourglstudioEnums.DataType.UTC.getItemIndex())) {
				displayFormat = "%u001 %U001";
			} else if (domainType.equals(FourglstudioEnums.DataType.Text.getItemIndex())) {
				displayFormat = "ZZZZZZZZZ9";
			}

		} catch (Exception e){
			LNStudioCommonCorePlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", IStatus.OK,
					"DR_Domain: " + e.getMessage(), e));
		}

		return displayFormat;
	}

	public boolean hasDoubleDisplayFormat () {
		// Only the presence of "%A" anywhere in the format is tested; handleDataTypeChangeInternal
		// uses this to choose the Double digit defaults.
		if (this.getDisplayFormat().contains("%A")) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * @return returns a String with an error message if the display format is not valid
	 */
	public String hasValidDisplayFormat (IProject project) {
		// Checks the stored format against the current native type; an empty result means valid.
		return (isValidDisplayFormat(project, this.displayFormat, this.datatype.getNativeTypeEnum()));
	}
	
	/**
	 * Static so a candidate value can be checked before it is stored. Returns "" when valid or
	 * when the type is not Byte, Integer, Long, Float, Double, Date or UTC; otherwise the first
	 * error found. Each Double, Date or UTC code lookup opens a server connection for the given
	 * project.
	 */
	public static String isValidDisplayFormat (IProject project, String formatToCheck, FourglstudioEnums.DataType dataType)  {

		ShowFormat checkRequest;
		if (!(dataType.equals(FourglstudioEnums.DataType.Byte) ||
				dataType.equals(FourglstudioEnums.DataType.Integer) ||
				dataType.equals(FourglstudioEnums.DataType.Long) ||
				dataType.equals(FourglstudioEnums.DataType.Float))) { 

			if (dataType.equals(FourglstudioEnums.DataType.Double)) {
				if (formatToCheck == null || formatToCheck.equals("")) {
					return "A Display Format is needed for this DataType";
				}		
				// A Double format without "%A" passes after the non-empty check; with it, the text
				// after the first "%A" is looked up in the Formats table, so "%A012" looks up
				// "012".
				if (formatToCheck.contains("%A")) {
					int posFormatCode = formatToCheck.indexOf("%A") + 2;
					String formatCode = formatToCheck.substring(posFormatCode);
					checkRequest = new ShowFormat();
					checkRequest.setTdeName("Formats");
					checkRequest.setFormatName(formatCode);
					checkRequest.startServerOWConnection(project);
					ResponseMessage response = checkRequest.execute();

					if (response.hasFault()) {
						return "Display Format not found";
					}
				}
			}
			else if (dataType.equals(FourglstudioEnums.DataType.Date)) {
				if (formatToCheck == null || formatToCheck.equals("")) {
					return "A Display Format is needed for this Data Type";
				}		
				// The test is contains, not a prefix check, so the text after the first "%D"
				// anywhere is used; "%D001" looks up "001" in DateFormats.
				if (!formatToCheck.contains("%D")) {
					return "A Display Format for Data Type Date must start with %D";
				}
				int posFormatCode = formatToCheck.indexOf("%D") + 2;
				String formatCode = formatToCheck.substring(posFormatCode);
				checkRequest = new ShowFormat();
				checkRequest.setTdeName("DateFormats");
				checkRequest.setFormatName(formatCode);
				checkRequest.startServerOWConnection(project);
				ResponseMessage response = checkRequest.execute();

				if (response.hasFault()) {
					return "Display Format not found";
				}
			}
			else if (dataType.equals(FourglstudioEnums.DataType.UTC)) {
			if (formatToCheck == null || formatToCheck.equals("")) {
				return "A Display Format is needed for this Data Type";
			}		
				// Accepts "%u" or "%U" followed by one to three characters, or a "%u" code, one
				// space and a "%U" code.
				Pattern pattern = Pattern.compile("^%(u|U).{1,3}$|^%u.{1,3} %U.{1,3}$");
				if (!pattern.matcher(formatToCheck).matches()) {
					return "The Display Format must be a date (%u) or time format (%U), " + 
							"or %u followed by %U.";
				}
				// Trace for "%u001 %U001": the date code loses the leading "%u" and then the
				// trailing " %U001", leaving "001". For "%U12" nothing starts with lowercase "%u",
				// and the whole string is then removed as the time part, leaving an empty date
				// code.
				String dateFormatCode = formatToCheck.replaceFirst("^%u", "");
				dateFormatCode = dateFormatCode.replaceFirst(" ?%U.{1,3}$", "");
				// The lazy one-to-three match stops at the space before a valid "%U" code, so
				// "%u001 %U001" loses "%u001 " and the next line leaves "001"; for "%u5" the match
				// runs to the end, leaving no time code.
				String timeFormatCode = formatToCheck.replaceFirst("^%u.{1,3}?( (?=%U.{1,3}$)|$)", "");
				timeFormatCode = timeFormatCode.replaceFirst("%U", "");
				// An empty code skips its lookup; the time code is checked before the date code,
				// so a bad time format is reported first.
				if (!timeFormatCode.isEmpty()) {
					checkRequest = new ShowFormat();
					checkRequest.setTdeName("TimeFormats");
					checkRequest.setFormatName(timeFormatCode);
					checkRequest.startServerOWConnection(project);
					ResponseMessage response = checkRequest.execute();

					if (response.hasFault()) {
						return "Time Format '" + timeFormatCode+ "' not found";
					}
				}
				if (!dateFormatCode.isEmpty()) {
					checkRequest = new ShowFormat();
					checkRequest.setTdeName("DateFormats");
					checkRequest.setFormatName(dateFormatCode);
					checkRequest.startServerOWConnection(project);
					ResponseMessage response = checkRequest.execute();

					if (response.hasFault()) {
						return "Date Format '" + dateFormatCode+ "' not found";
					}
				}
			} 
		} else { //Byte, Integer, Long, Float
			// Integer types and Float only need a non-empty format without "%A"; the text itself
			// is not checked against the server.
			if (formatToCheck == null || formatToCheck.equals("")) {
				return "A Display Format is needed for this Data Type";
			}		
			if (formatToCheck.contains("%A")) {
				return "Display Format with %A is only allowed for DataType Double";
			}
		}
		return "";
	}
	
		
	/**
	 * @return returns a String with an error message if the digits before decimal is not valid
	 */
	public String hasValidDigitsBeforeDecimal () {
		return (this.isValidDigitsBeforeDecimal(this.getDatatype().getDigitsBeforeDecimal()));
	}
	
	
	/**
	 * Numeric types need a digit count other than null, empty or "0". Upper limits apply only to
	 * Byte (3), Integer (5) and Long (10); Double and Float have none here. For every other type
	 * the string is still parsed, so it must hold a number.
	 */
	public String isValidDigitsBeforeDecimal (String digitsToCheck)  {
		String domainType = this.getDatatype().getNativeType();
		if ((domainType.equals(DataType.Byte.getItemIndex()) ||
				domainType.equals(DataType.Integer.getItemIndex()) ||
				domainType.equals(DataType.Long.getItemIndex()) ||
				domainType.equals(DataType.Double.getItemIndex())||
				domainType.equals(DataType.Float.getItemIndex()))
				&&(digitsToCheck == null || digitsToCheck.equals("") || digitsToCheck.equals("0"))) { 
			return "Digits before Decimal &gt; 0 is needed for this Data Type";
		} else {
			int digits = new Integer(digitsToCheck).intValue();
			if (domainType.equals(DataType.Byte.getItemIndex()) && digits > 3) {
				return "Digits before Decimal &gt; 0 and &lt; 4 is needed for this Data Type";
			}
			if (domainType.equals(DataType.Integer.getItemIndex()) && digits > 5) {
				return "Digits before Decimal &gt; 0 and &lt; 6 is needed for this Data Type";
			}
			if (domainType.equals(DataType.Long.getItemIndex()) && digits > 10) {
				return "Digits before Decimal &gt; 0 and &lt; 11 is needed for this Data Type";
			}
		}
		return "";
	}	

	/**
	 * @return returns a String with an error message if the divide factor is not valid
	 */
	public String hasValidDivideFactor () {
			return (this.isValidDivideFactor(this.getDivideFactor()));
	}
	
	
	/**
	 * Only presence is required for Double and Float, so "0" passes; other types always pass.
	 */
	public String isValidDivideFactor (String divideFactorToCheck)  {
		String domainType = this.getDatatype().getNativeType();
		if ((domainType.equals(DataType.Double.getItemIndex()) ||
			 domainType.equals(DataType.Float.getItemIndex()))
			&&(divideFactorToCheck == null || divideFactorToCheck.equals(""))) { 
				return "A Divide Factor is needed for this Data Type";
			}
		return "";
	}	

	/**
	 * @return returns a String with an error message if the length is not valid
	 */
	public String hasValidLength () {
		// Uses getLength, so String and MultiByte are checked through the datatype's max length
		// and the other types through displayLength.
		return (isValidLength(this.getLength()));
	}
	
	
	/**
	 * For String, MultiByte, Enumerated, Set, Date and UTC an empty length counts as 0 and fails,
	 * and the value must be empty or numeric because it is parsed; other types always pass.
	 */
	public String isValidLength (String lengthToCheck)  {
		String domainType = this.getDatatype().getNativeType();
		if (domainType.equals(DataType.String.getItemIndex()) ||
			domainType.equals(DataType.MultiByte.getItemIndex()) ||
			domainType.equals(DataType.Enumerated.getItemIndex()) ||
			domainType.equals(DataType.Set.getItemIndex()) ||
			domainType.equals(DataType.Date.getItemIndex()) ||
			domainType.equals(DataType.UTC.getItemIndex())) {
			int length = 0;
			if (!lengthToCheck.equals("")) {
				length = new Integer(lengthToCheck).intValue();
			}
			if (length <= 0) {
				return "A Length &gt; 0 should be entered";
			}
		}
		return "";
	}	
	
	
	/**
	 * Creates the list on first use and appends a constant parented to this domain, storing the
	 * constant as its position; null arguments leave those fields at their defaults. If an
	 * exception occurs it is logged, and the returned object may be null or not added to the list.
	 */
	public Enumeration addEnum(String constant, String constantName, String description) {
		Enumeration newEnum = null;
		
		if (Enumeration == null) {
			Enumeration = new ArrayList<Enumeration>();
		}
		try {
			newEnum = new Enumeration();
			newEnum.setParent(this);
			if (constant != null) { newEnum.setPosition(constant); }
			if (constantName != null) { newEnum.setName(constantName); }
			if (description  != null) { newEnum.setDescription(description); }		
			
			Enumeration.add(newEnum);
		} catch(Exception e) {
			IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", 
					IStatus.OK, "Cannot set enumeration content", e);
			LNStudioCommonCorePlugin.log(status);
		}
		return newEnum;
	}
	
	/**
	 *  Get the next - unused - enum constant to be used for the creation of new enumerates.
	 * @return the next available enum constant
	 */
	public String getNextEnumConstant() {
		return getNextEnumConstant(DEFAULT_STEP_SIZE);
	}
	
		/**
		 * Get the next - unused - enum constant to be used for the creation of new enumerates.
		 * <p>
		 * The result will be greater than any other constant, and will depend on the specified
		 * step size.
		 *
		 * @param stepSize a step size for the enum constant
		 * @return the next available enum constant
		 */
	public String getNextEnumConstant(int stepSize) {
		// The assertion only runs when assertions are enabled; the result is the highest parsed
		// constant plus the step, so constants 10 and 20 give "25" with the default step, and an
		// empty list gives "5".
		assert stepSize > 0;
		int nextValue = getMaxEnumConstant() + stepSize;
		return String.valueOf(nextValue);
	}
	
		/**
		 * Get the highest constant in a domain.
		 * <p>
		 * @return the maximum enum constant
		 */
	public int getMaxEnumConstant() {
		// Index 2 of the characteristics array; it is 0 when no position parses or when every
		// position is negative.
		return getEnumCharacteristics()[2];
	}
	
	/**
	 * Get the average step size of the current enum constants.
	 * <p>
	 * When no constants have been established yet, the DEFAULT_STEP_SIZE will be returned.
	 * When the enum size is 1 and the maximum value of the position is greater than 0, the maximum
	 * of the position will be returned. When the enum size is > 1 and the maximum position value is greater
	 * than the minimum position, the average step size will be returned. Otherwise, DEFAULT_STEP_SIZE will
	 * be returned.
	 *
	 * @return the step size for enumerates
	 */
	public int getAverageStepSize() {
		int stepSize = DEFAULT_STEP_SIZE;
		int [] data = getEnumCharacteristics();
		int enumSize = data[0];
		int minPos   = data[1];
		int maxPos   = data[2];
		if( enumSize > 1 && maxPos > minPos) {
			// Integer division rounded to the nearest value: constants 10, 20 and 30 give (20 + 1)
			// / 2 = 10, and four constants from 5 to 20 give (15 + 1) / 3 = 5.
			stepSize = (maxPos - minPos + (enumSize - 1)/2) / (enumSize - 1);
		}
		else if( enumSize == 1 && maxPos > 0 ) {
				stepSize = maxPos;
		}
		return stepSize;
	}
	
		/**
		 * @return an array of enum characteristics, consisting of
		 * the number of constants, the minimum value and the maximum value of all
		 * established constants.
		 */
	private int [] getEnumCharacteristics() {

		// Every entry is counted, including those whose position does not parse, but only
		// parseable positions move min and max. Max starts at 0, so negative positions never raise
		// it; if entries exist but none parse, min stays Integer.MAX_VALUE.
		int numConstants = 0;
		int minConstant = Integer.MAX_VALUE;
		int maxConstant = 0;

		List<Enumeration> tdeEnums = getEnumeration();
		if (tdeEnums != null) {
			numConstants = tdeEnums.size();
			Iterator<Enumeration> iter = tdeEnums.iterator();
			while (iter.hasNext()) {
				Enumeration enumeration = iter.next();
				String positionString = enumeration.getPosition();
				try {
					int position = Integer.valueOf(positionString);
					if (position > maxConstant) {
						maxConstant = position;
					}
					if (position < minConstant) {
						minConstant = position;
					}
				} catch (NumberFormatException e) {
					// we silently ignore this
				}
			}
		}
		// With no entries min is forced to 0, so callers get {0, 0, 0}.
		if (numConstants == 0) {
			minConstant = 0;
		}
		return new int [] { numConstants, minConstant, maxConstant };
	}

	
	/**
	 * Removes the first element equal to the argument; a null list or argument does nothing.
	 */
	public void removeEnum(Enumeration enumToRemove) {
		if ((Enumeration != null) && (enumToRemove != null)) {
			Enumeration.remove(enumToRemove);
		}
	}

	@Override
	public boolean supportsModule() {
		return false;
	}
	
	/**
	 * Builds a new domain with the given name, an unset Version and a versionID taken from the
	 * project's application base VRC; any exception, including a missing properties file, is
	 * logged and null is returned.
	 */
	public DR_Domain duplicate (String newName)  {
		
		DR_Domain newDomain;
		ProjectProperties projProp;

		try {
			newDomain = new DR_Domain();  
			projProp = ProjectProperties.instance(this.getTDEPropertiesFile().getProject());

			newDomain.name = newName;
			newDomain.Version = null;
			newDomain.versionID = projProp.getApplicationBaseVRC();
			newDomain.application = this.application;
			// Attachment and datatype are assigned by reference, so the copy shares them with this
			// domain: setLength or digit changes made through either domain's datatype are seen by
			// both.
			newDomain.Attachment = this.Attachment;
			newDomain.description = this.description;
			newDomain.documentation = this.documentation;
			newDomain.datatype = this.datatype;
			newDomain.alignment = this.alignment;
			newDomain.conversion = this.conversion;
			newDomain.internalFormat = this.internalFormat;
			newDomain.displayLength = this.displayLength;
			newDomain.divideFactor = this.divideFactor;
			newDomain.roundingMethod = this.roundingMethod;
			newDomain.displayFormat = this.displayFormat;
			newDomain.range = this.range;
			newDomain.rangeMessage = this.rangeMessage;
			// Enumeration entries are rebuilt through addEnum as new objects parented to the copy,
			// and only for Enumerated and Set; for other types the copy's list stays null.
			if ((this.datatype.getNativeType().equals(DataType.Enumerated.getItemIndex()) ||
				this.datatype.getNativeType().equals(DataType.Set.getItemIndex())) && Enumeration != null) {
				for (Enumeration enumeration : Enumeration) {
					newDomain.addEnum(enumeration.getPosition(), enumeration.getName(), enumeration.getDescription());
				}
			}
		} catch (Exception e) {
			LNStudioCommonCorePlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.common.core", IStatus.OK,
					"Duplicate Domain: " + e.getMessage(), e));
			return null;
		}

		return (newDomain);   
	}

	@Override
	public Source getSource() {
		// Domains report no source: this returns null and supportsSource returns false.
		return null;
	}

	@Override
	public boolean supportsSource() {
		return false;
	}
}
