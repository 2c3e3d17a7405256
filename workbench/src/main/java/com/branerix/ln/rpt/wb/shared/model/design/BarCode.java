/*
 * Lists the supported barcode symbologies and, for each, the properties a designer may set along
 * with their starting values. getDefaults builds a per-constant map on its first call through
 * initializeDefaults, and getApplicableProperties takes its list from that map's keys. A property
 * therefore counts as applicable exactly when initializeDefaults puts it, even with a null value.
 * The J4L name and the BML value are both the constant's name. Because enum constants are
 * singletons, the cached defaults and the display name are shared by every caller.
 */
package com.branerix.ln.rpt.wb.shared.model.design;

import com.branerix.ln.rpt.wb.shared.HasDisplayName;
import com.branerix.ln.rpt.wb.shared.HasJ4LName;

import java.util.EnumMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public enum BarCode implements HasDisplayName, HasJ4LName
	{
	BAR39(),
	BAR39EXT(),
	CODE93(),
	MSI(),
	CODE11(),
	CODABAR(),
	CODE93EXT(),
	CODE128(),
	EAN13(),
	EAN8(),
	EAN128(),
	IND25(),
	INTERLEAVED25(),
	POSTNET(),
	UPCA(),
	UPCE(),
	MAT25(),
	PDF417(),
	QRCODE(),
	DATAMATRIX(),
	AZTECCODE();
	
	private String mDisplayName;
	/**
	 * Keys follow PropertyName order, and values mix String, Integer, Double, Boolean and enum
	 * types, so readers must know the property before casting. EnumMap accepts null values, which
	 * marks a property as applicable without giving it a default.
	 */
	private Map<PropertyName, Object> mPropertyDefaults = new EnumMap<PropertyName, Object>(PropertyName.class);
	/**
	 * Guards the lazy fill in getDefaults and stays false until the first call.
	 */
	private boolean mPropertiesInitialized;
	
	private BarCode()
		{
		}

	@Override
	public String getDisplayName()
		{
		return mDisplayName;
		}
	
	@Override
	public String getJ4LName()
		{
		// Same text as the constant, so fromBMLValue and findj4l accept only exact, case-sensitive
		// names such as "CODE128".
		return name();
		}

	@Override
	public HasJ4LName findj4l(String aJ4LName)
		{
		for (HasJ4LName e : values())
			{
			if (aJ4LName.equals(e.getJ4LName()))
				{
				return e;
				}
			}
		return null;
		}

	public void setDisplayName(String aName)
		{
		assert(mDisplayName == null) : "Display name of enum should be set only once";
		mDisplayName = aName;
		}
	
	/**
	 * Retrieves the default values of all properties that are applicable for this barcode type.
	 * 
	 * @return A map where the keys are the Barcode properties and the values are the default value for each property.
	 */
	public Map<PropertyName, Object> getDefaults()
		{
		// The flag is raised before filling, so initializeDefaults runs at most once per constant;
		// its assert checks that the map is still empty.
		if (mPropertiesInitialized == false)
			{
			mPropertiesInitialized = true;
			initializeDefaults();
			}
		
		// Returns the cached map itself rather than a copy, so a caller's changes are seen by
		// every later call for this constant.
		return mPropertyDefaults;
		}

	/**
	 * Gives the list of properties that are applicable for the barcode.
	 * @return A list of applicable property names.
	 */
	public List<PropertyName> getApplicableProperties()
		{
		// Copies the keys in PropertyName order. For CODE93 this gives the five common keys plus
		// BARCODE_CALCULATE_CHECKSUM, six in all.
		return new LinkedList<PropertyName>(getDefaults().keySet());
		}
	

	/**
	 * Returns null when no name matches, and a null argument throws at equals.
	 */
	public static BarCode fromBMLValue(String aFromBML)
		{
		for (BarCode bc : BarCode.values())
			{
			if (aFromBML.equals(bc.getJ4LName()))
				{
				return bc;
				}
			}
		
		return null;
		}

	private void initializeDefaults()
		{
		assert(mPropertyDefaults.isEmpty()) : "BarCode defaults should be initialized only once";

		// These entries are shared by every type, and later cases may overwrite them with put or
		// drop them with remove. Colours and rotation are stored as strings, while margins are
		// integers.
		mPropertyDefaults.put(PropertyName.BARCODE_BACKGROUND, "16777215");
		mPropertyDefaults.put(PropertyName.BARCODE_FOREGROUND, "0");
		mPropertyDefaults.put(PropertyName.BARCODE_ROTATION, "0");
		mPropertyDefaults.put(PropertyName.BARCODE_MARGIN_TOP, 0);
		mPropertyDefaults.put(PropertyName.BARCODE_MARGIN_LEFT, 0);

		switch (this)
			{
			case BAR39:
			case BAR39EXT:
				mPropertyDefaults.put(PropertyName.BARCODE_CALCULATE_CHECKSUM, true);
				mPropertyDefaults.put(PropertyName.BARCODE_INTERCHARACTER_SEPARATOR, 1.0);
				mPropertyDefaults.put(PropertyName.BARCODE_WIDTH_RATIO, 2.0);
				break;
			case CODE93:
				mPropertyDefaults.put(PropertyName.BARCODE_CALCULATE_CHECKSUM, true);
				break;
			case CODE11:
			case IND25:
			case INTERLEAVED25:
				// CODE11, IND25 and INTERLEAVED25 add the checksum flag and then fall through to
				// MAT25. All four get a width ratio of 2.0, but MAT25 gets no checksum entry.
				mPropertyDefaults.put(PropertyName.BARCODE_CALCULATE_CHECKSUM, true);
				//falls through to add the width ratio
			case MAT25:
				mPropertyDefaults.put(PropertyName.BARCODE_WIDTH_RATIO, 2.0);
				break;
			case MSI:
				mPropertyDefaults.put(PropertyName.BARCODE_CALCULATE_CHECKSUM, true);
				mPropertyDefaults.put(PropertyName.BARCODE_WIDTH_RATIO, 2.0);
				mPropertyDefaults.put(PropertyName.BARCODE_MSI_CHECKSUM, MSIChecksum.MOD10);
				break;
			case CODABAR:
				mPropertyDefaults.put(PropertyName.BARCODE_CALCULATE_CHECKSUM, true);
				mPropertyDefaults.put(PropertyName.BARCODE_WIDTH_RATIO, 2.0);
				mPropertyDefaults.put(PropertyName.BARCODE_CODABAR_START, "A");
				mPropertyDefaults.put(PropertyName.BARCODE_CODABAR_STOP, "B");
				break;
			case CODE93EXT:
				mPropertyDefaults.put(PropertyName.BARCODE_CALCULATE_CHECKSUM, true);
				break;
			case CODE128:
				mPropertyDefaults.put(PropertyName.BARCODE_CALCULATE_CHECKSUM, true);
				mPropertyDefaults.put(PropertyName.BARCODE_CODE128SET, "B");
				break;
			case EAN13:
			case EAN8:
			case UPCA:
				//EAN 13, 8 and UPC A 
				mPropertyDefaults.put(PropertyName.BARCODE_CALCULATE_CHECKSUM, true);
				mPropertyDefaults.put(PropertyName.BARCODE_EXTEND_GUARD_BARS, true);
				mPropertyDefaults.put(PropertyName.BARCODE_SUPPLEMENT_TWO, false);
				mPropertyDefaults.put(PropertyName.BARCODE_SUPPLEMENT_FIVE, false);
				mPropertyDefaults.put(PropertyName.BARCODE_SUPPLEMENT, "");
				mPropertyDefaults.put(PropertyName.BARCODE_SUPPLEMENT_HEIGHT_RATIO, 0.8);
				mPropertyDefaults.put(PropertyName.BARCODE_SUPPLEMENT_SEPARATION, 12);
				// Replaces the common left margin of 0 with 25; UPCE below does the same.
				mPropertyDefaults.put(PropertyName.BARCODE_MARGIN_LEFT, 25);
				break;
			case EAN128:
				mPropertyDefaults.put(PropertyName.BARCODE_CALCULATE_CHECKSUM, true);
				break;
			case POSTNET:
				mPropertyDefaults.put(PropertyName.BARCODE_WIDTH_RATIO, 2.0);
				break;
			case UPCE:
				mPropertyDefaults.put(PropertyName.BARCODE_CALCULATE_CHECKSUM, true);
				mPropertyDefaults.put(PropertyName.BARCODE_EXTEND_GUARD_BARS, true);
				mPropertyDefaults.put(PropertyName.BARCODE_SUPPLEMENT_TWO, false);
				mPropertyDefaults.put(PropertyName.BARCODE_SUPPLEMENT_FIVE, false);
				mPropertyDefaults.put(PropertyName.BARCODE_SUPPLEMENT, "");
				mPropertyDefaults.put(PropertyName.BARCODE_SUPPLEMENT_HEIGHT_RATIO, 0.8);
				mPropertyDefaults.put(PropertyName.BARCODE_SUPPLEMENT_SEPARATION, 12);
				mPropertyDefaults.put(PropertyName.BARCODE_UPCE_SYSTEM, "1");
				mPropertyDefaults.put(PropertyName.BARCODE_MARGIN_LEFT, 25);
				break;
			case PDF417:
				mPropertyDefaults.put(PropertyName.BARCODE_PDF_COLUMNS, 10);
				mPropertyDefaults.put(PropertyName.BARCODE_PDF_ROWS, 3);
				mPropertyDefaults.put(PropertyName.BARCODE_PDF_MAX_ROWS, 30);
				mPropertyDefaults.put(PropertyName.BARCODE_PDF_ECLEVEL, 0);
				mPropertyDefaults.put(PropertyName.BARCODE_PDF_MODE, PDFEncodingMethod.BINARY);
				break;
			case QRCODE:
				// QR codes drop the top margin, left margin and rotation entries, leaving only the
				// two colours from the common set. With the twelve entries added below,
				// getApplicableProperties returns fourteen keys.
				mPropertyDefaults.remove(PropertyName.BARCODE_MARGIN_TOP);
				mPropertyDefaults.remove(PropertyName.BARCODE_MARGIN_LEFT);
				mPropertyDefaults.remove(PropertyName.BARCODE_ROTATION);

				mPropertyDefaults.put(PropertyName.BARCODE_QR_AUTOCONFIGURATE, true);
				mPropertyDefaults.put(PropertyName.BARCODE_QR_PREFERRED_VERSION, 1);
				mPropertyDefaults.put(PropertyName.BARCODE_QR_ERRORCORRECTIONLEVEL, QRCodeErrorCorrectionLevel.LOW);
				mPropertyDefaults.put(PropertyName.BARCODE_QR_ENCODING, QRCodeEncodingMethod.AUTO);
				mPropertyDefaults.put(PropertyName.BARCODE_QR_FNC1_MODE, QRCodeFNC1Mode.FNC1_NO);
				mPropertyDefaults.put(PropertyName.BARCODE_QR_APPLICATION_INDICATOR, 0);
				mPropertyDefaults.put(PropertyName.BARCODE_QR_MARGIN, 0);
				mPropertyDefaults.put(PropertyName.BARCODE_QR_MODULE_SIZE, 4);
				//Images
				mPropertyDefaults.put(PropertyName.BARCODE_IMAGE, null);
				mPropertyDefaults.put(PropertyName.BARCODE_IMAGE_HORIZONTAL_ALIGN, null);
				mPropertyDefaults.put(PropertyName.BARCODE_IMAGE_VERTICAL_ALIGN, null);
				mPropertyDefaults.put(PropertyName.BARCODE_IMAGE_WIDTH_RATIO, null);
				
				break;
			case DATAMATRIX:
				// DataMatrix, and Aztec below, drop only the margins, so rotation stays applicable
				// with its "0" default.
				mPropertyDefaults.remove(PropertyName.BARCODE_MARGIN_TOP);
				mPropertyDefaults.remove(PropertyName.BARCODE_MARGIN_LEFT);
				
				mPropertyDefaults.put(PropertyName.BARCODE_DATAMATRIX_MODULE_SIZE, 8);
				mPropertyDefaults.put(PropertyName.BARCODE_DATAMATRIX_MARGIN, 0);
				mPropertyDefaults.put(PropertyName.BARCODE_DATAMATRIX_ENCODING, DataMatrixEncodingMethod.AUTO);
				mPropertyDefaults.put(PropertyName.BARCODE_DATAMATRIX_PREFERRED_FORMAT, null);

				break;
			case AZTECCODE:
				mPropertyDefaults.remove(PropertyName.BARCODE_MARGIN_TOP);
				mPropertyDefaults.remove(PropertyName.BARCODE_MARGIN_LEFT);
				
				mPropertyDefaults.put(PropertyName.BARCODE_AZTEC_AUTOCONFIGURATE, true);
				mPropertyDefaults.put(PropertyName.BARCODE_AZTEC_CONFIGURATIONSET, AztecTypes.ANY);
				mPropertyDefaults.put(PropertyName.BARCODE_AZTEC_ENCODING, AztecEncodingMethod.NORMAL);
				mPropertyDefaults.put(PropertyName.BARCODE_AZTEC_ERRORCORRECTIONLEVEL, 23);
				mPropertyDefaults.put(PropertyName.BARCODE_AZTEC_MARGIN, 30);
				mPropertyDefaults.put(PropertyName.BARCODE_AZTEC_MODULESIZE, 4);
				mPropertyDefaults.put(PropertyName.BARCODE_AZTEC_PREFERREDCONFIG, AztecFormat.F15X15C);
				mPropertyDefaults.put(PropertyName.BARCODE_AZTEC_READERINITIALIZATION, false);
				
				break;
			default:
				// Reached only by a constant with no case above. With assertions enabled this
				// fails; otherwise the map is emptied and the type has no applicable properties.
				assert(false) : "No defaults defined for barcode " + name();
				mPropertyDefaults.clear();
				break;
			}
		}

	
	}
