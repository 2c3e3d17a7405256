/*
 * Models a barcode field of a report layout: its data expression, print condition, barcode type,
 * spreadsheet output cell and a set of barcode settings keyed by property name. The generic
 * getProperty and setProperty route a few fixed names to dedicated fields, route every barcode
 * setting to one enum-keyed map, and pass anything else to the parent field. Two static tables,
 * filled once when the class loads, give each barcode setting its output tag name and its expected
 * value type. On the server, toPersoElement turns the field into a "barcode" element with nested
 * name/value property entries that use those tag names. The dispatch methods hand the field to the
 * presenter or controller code for barcode fields.
 */
package com.branerix.ln.rpt.wb.shared.model.design;

import com.google.gwt.core.shared.GwtIncompatible;
import com.google.gwt.resources.client.ImageResource;
import com.branerix.component.client.utils.AsyncResource;
import com.branerix.component.client.utils.ImageUtils;
import com.branerix.ln.rpt.wb.client.DesignerPerspective;
import com.branerix.ln.rpt.wb.client.WorkbenchReportingTool;
import com.branerix.ln.rpt.wb.client.presenter.design.LayoutBarCodeController;
import com.branerix.ln.rpt.wb.client.presenter.design.PropertiesPresenter;
import com.branerix.ln.rpt.wb.server.PersonalizationWriter;
import com.branerix.ln.rpt.wb.shared.Formatter;
import com.branerix.ln.rpt.wb.shared.HasJ4LName;
import com.branerix.ln.rpt.wb.shared.Problem;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.w3c.dom.Element;

/**
 * LayoutBarCode represents a barcode field in the report layout.
 */
public class LayoutBarCode extends LayoutField {
    /**
     * Maps each barcode property to the tag name written in the personalization output. Several
     * properties share a tag, for example both the Aztec and the QR encoding map to "Encoding", so
     * the map cannot be reversed.
     */
    private static final Map<PropertyName, String> J4LPROPERTIES = new EnumMap<PropertyName, String>(PropertyName.class);
    /**
     * Maps each barcode property to the class its value is expected to have, exposed through
     * getBarCodePropertyType.
     */
    private static final Map<PropertyName, Class<?>> J4LTYPES = new EnumMap<>(PropertyName.class);
    
    /**
     * Tag names used in the personalization output; the property tags among them are the values
     * stored in J4LPROPERTIES.
     */
    public static final String TAG_BARCODE_EXPRESSION = "expression";
    public static final String TAG_BARCODE_TYPE = "barcodeType";
    public static final String TAG_BARCODE_BACKGROUND = "backColor";
    public static final String TAG_BARCODE_FOREGROUND = "barColor";
    public static final String TAG_BARCODE_ROTATION = "rotate";
    public static final String TAG_BARCODE_MARGIN_TOP = "topMarginCM";
    public static final String TAG_BARCODE_MARGIN_LEFT = "leftMarginCM";
    public static final String TAG_BARCODE_CALCULATE_CHECKSUM = "checkCharacter";
    public static final String TAG_BARCODE_WIDTH_RATIO = "N";
    public static final String TAG_BARCODE_INTERCHARACTER_SEPARATOR = "I";
    public static final String TAG_BARCODE_CODABAR_START = "CODABARStartChar";
    public static final String TAG_BARCODE_CODABAR_STOP = "CODABARStopChar";
    public static final String TAG_BARCODE_CODE128SET = "Code128Set";
    public static final String TAG_BARCODE_EXTEND_GUARD_BARS = "guardBars";
    public static final String TAG_BARCODE_SUPPLEMENT = "supplement";
    public static final String TAG_BARCODE_SUPPLEMENT_TWO = "UPCEANSupplement2";
    public static final String TAG_BARCODE_SUPPLEMENT_FIVE = "UPCEANSupplement5";
    public static final String TAG_BARCODE_SUPPLEMENT_HEIGHT_RATIO = "supHeight";
    public static final String TAG_BARCODE_SUPPLEMENT_SEPARATION = "supSeparationCM";
    public static final String TAG_BARCODE_UPCE_SYSTEM = "UPCESytem";
    public static final String TAG_BARCODE_PDF_COLUMNS = "PDFColumns";
    public static final String TAG_BARCODE_PDF_ROWS = "PDFRows";
    public static final String TAG_BARCODE_PDF_MAX_ROWS = "PDFMaxRows";
    public static final String TAG_BARCODE_PDF_ECLEVEL = "PDFECLevel";
    public static final String TAG_BARCODE_PDF_MODE = "PDFMode";
    public static final String TAG_BARCODE_DATAMATRIX_MODULE_SIZE = "dotPixels";
    public static final String TAG_BARCODE_DATAMATRIX_MARGIN = "margin";
    public static final String TAG_BARCODE_DATAMATRIX_ENCODING = "encoding";
    public static final String TAG_BARCODE_DATAMATRIX_PREFERRED_FORMAT = "preferredFormat";
    public static final String TAG_BARCODE_AUTOCONFIGURATE = "AutoConfigurate";
    public static final String TAG_BARCODE_AZTEC_CONFIGURATIONSET = "ConfigurationType";
    public static final String TAG_BARCODE_AZTEC_PREFERREDCONFIG = "PreferredConfiguration";
    public static final String TAG_BARCODE_AZTEC_READERINITIALIZATION = "ReaderInitilization";
    public static final String TAG_BARCODE_MSI_CHECKSUM = "MSIChecksum";
    public static final String TAG_BARCODE_QR_PREFERRED_VERSION = "PreferredVersion";
    public static final String TAG_BARCODE_QR_APPLICATION_INDICATOR = "ApplicationIndicator";
    public static final String TAG_BARCODE_ENCODING = "Encoding";
    public static final String TAG_BARCODE_ERRORCORRECTIONLEVEL = "ErrorCorrectionLevel";
    public static final String TAG_BARCODE_QR_FNC1_MODE = "Fnc1Mode";
    public static final String TAG_BARCODE_MARGIN = "Margin";
    public static final String TAG_BARCODE_MODULE_SIZE = "ModuleSize";
    public static final String TAG_FONTCOLOR = "fontColor";
    
    /**
     * Image-related tags; the image guid, its alignments and its width ratio are stored and
     * written like any other barcode property.
     */
    public static final String TAG_BARCODE_IMAGE = "image";
    public static final String TAG_BARCODE_IMAGE_HORIZONTAL_ALIGN = "imageHAlign";
    public static final String TAG_BARCODE_IMAGE_VERTICAL_ALIGN = "imageVAlign";
    public static final String TAG_BARCODE_IMAGE_WIDTH_RATIO = "imageWidth";
    
    static {
        // Static initializers run in textual order, so this block runs after both maps above are
        // created; moving it above their declarations would fill null maps.
        storeJ4LBarcodePropertyNames(J4LPROPERTIES);
        storeJ4LBarcodePropertyTypes(J4LTYPES);
    }
    
    /**
     * Backs the NAME property, so setting NAME through setProperty replaces the data expression.
     */
    private String mDataExpression;
    private String mPrintCondition;
    /**
     * Must be set before applyDefaults or toPersoElement, because both call methods on it.
     */
    private BarCode mBarcodeType;
    
    /**
     * Zero means not set; getExcelOutputRow then derives a row, while getExcelOutputColumn returns
     * zero unchanged.
     */
    private int mExcelOutputRow = 0;
    private int mExcelOutputColumn = 0;
    
    /**
     * Gets a key for every barcode property in init, with null as the value; the presence of a
     * key, not a non-null value, decides whether getProperty and setProperty treat a name as a
     * barcode setting.
     */
    private Map<PropertyName, Object> mBarcodeProperties = new EnumMap<>(PropertyName.class);
    /**
     * Image content as Base64 text, held outside the property map, so copy and toPersoElement
     * carry only the image guid and not this data.
     */
    private String mBase64Image;
    
    
    /**
     * No-argument constructor; not for direct use.
     */
    @SuppressWarnings("unused")
    private LayoutBarCode() {
    }

    /**
     * Creates a barcode field in the report with given expression and position and size.
     * @param expression The expression for the field content.
     * @param column The column of the field.
     * @param line The line of the field.
     * @param length The length/width of the field in columns.
     * @param height The height of the field in lines.
     * @param condition The output condition.
     */
    public LayoutBarCode(final String expression, int column, int line, int length, int height, final String condition) {
        // Position and size go to the parent first; init then adds the barcode state, so both
        // constructors leave the field in the same configuration.
        super(column, line, length, height);
        init(expression, condition);
    }
    
    /**
     * Creates a barcode field in the report with given expression and exact position and size.
     * @param expression The expression for the field content.
     * @param xpos The x-position of the field.
     * @param ypos The y-position of the field.
     * @param length The length of the field.
     * @param height The height of the field.
     * @param condition The output condition.
     */
    public LayoutBarCode(final String expression, Length xpos, Length ypos, Length length, Length height, final String condition) {
        super(xpos, ypos, length, height);
        init(expression, condition);
    }
    
    private void init(final String expression, final String condition) {
        // Registers the property names this field exposes, on top of whatever the parent already
        // added to mProperties.
        mProperties.addAll(EnumSet.of(
                PropertyName.NAME,
                PropertyName.OUTPUT_CONDITION,
                PropertyName.BARCODE_TYPE,
                PropertyName.EXCEL_OUTPUT_ROW,
                PropertyName.EXCEL_OUTPUT_COLUMN));
        mProperties.addAll(PropertyName.BARCODE_PROPERTIES);
        
        mDataExpression = expression;
        mPrintCondition = condition;
        
        // Seeding null values matters: EnumMap accepts null values, and the key makes getProperty
        // answer null for an unset barcode setting instead of asking the parent.
        for (PropertyName p : PropertyName.BARCODE_PROPERTIES) {
            mBarcodeProperties.put(p, null);
        }
    }
    
    /**
     * Builds the copy in the same positioning mode as this field, because the grid constructor and
     * the exact constructor take different coordinate types. It then copies the type, the
     * spreadsheet cell, every barcode property and the comments.
     */
    @Override
    public LayoutField copy(boolean copyData) {
        LayoutBarCode copy;
        if (this.useExactPositioning()) {
            copy = new LayoutBarCode(getPrintExpression(), getXPos(), getYPos(), getExactLength(), getExactHeight(), getOutputCondition());
        } else {
            copy = new LayoutBarCode(getPrintExpression(), getColumn(), getLine(), getLength(), getHeight(), getOutputCondition());
        }
        copy.setBarCodeType(getBarCodeType());
        // Copies the raw fields, not the derived getter values, so an unset row of zero stays
        // unset in the copy and keeps following the copy's line.
        copy.setExcelOutputColumn(mExcelOutputColumn);
        copy.setExcelOutputRow(mExcelOutputRow);
        for (PropertyName p : PropertyName.BARCODE_PROPERTIES) {
            // Goes through setProperty, which stores each value in the copy's map; the Base64
            // image text is not among these and is not carried over.
            copy.setProperty(p, getProperty(p));
        }
        copy.setComments(this.getComments());
        return copy;
    }
    
    /**
     * Replaces all barcode settings with the defaults of the current type. For example, after
     * switching from a QR type to a PDF type, any QR settings are null again and only keys in the
     * PDF defaults hold values. The barcode type must be set first.
     */
    public void applyDefaults() {
        for (PropertyName p : PropertyName.BARCODE_PROPERTIES) {
            // Clearing first is needed because putAll only overwrites the keys present in the
            // defaults, so without it values from the previous type would survive.
            mBarcodeProperties.put(p, null);
        }
        mBarcodeProperties.putAll(getBarCodeType().getDefaults());
    }

    public String getPrintExpression() {
        return mDataExpression;
    }
    
    private void setPrintExpression(String expression) {
        mDataExpression = expression;
    }
    
    public String getOutputCondition() {
        return mPrintCondition;
    }
    
    private void setOutputCondition(String condition) {
        mPrintCondition = condition;
    }
    
    public BarCode getBarCodeType() {
        return mBarcodeType;
    }

    public void setBarCodeType(BarCode type) {
        mBarcodeType = type;
    }

    /**
     * The typed accessors read through getProperty and cast the result; the boolean ones unbox it,
     * so they expect the property to hold a Boolean rather than the null it starts with.
     */
    public boolean getCalculateChecksum() {
        return (boolean)getProperty(PropertyName.BARCODE_CALCULATE_CHECKSUM);
    }

    public void setCalculateChecksum(boolean calculateChecksum) {
        setProperty(PropertyName.BARCODE_CALCULATE_CHECKSUM, calculateChecksum);
    }

    public boolean hasSupplement2() {
        return (boolean)getProperty(PropertyName.BARCODE_SUPPLEMENT_TWO);
    }
    
    public void setHasSupplement2(boolean hasSupplement2) {
        setProperty(PropertyName.BARCODE_SUPPLEMENT_TWO, hasSupplement2);
    }
    
    public boolean hasSupplement5() {
        return (boolean)getProperty(PropertyName.BARCODE_SUPPLEMENT_FIVE);
    }

    public void setHasSupplement5(boolean hasSupplement5) {
        setProperty(PropertyName.BARCODE_SUPPLEMENT_FIVE, hasSupplement5);
    }

    /**
     * There is no dedicated setter; the supplement expression is written through setProperty with
     * BARCODE_SUPPLEMENT.
     */
    public String getSupplementExpression() {
        return (String)getProperty(PropertyName.BARCODE_SUPPLEMENT);
    }
    
    public boolean isAztecAutoConfigured() {
        return (boolean)getProperty(PropertyName.BARCODE_AZTEC_AUTOCONFIGURATE);
    }
    
    public Domain.Alignment getAlignment() {
        return (Domain.Alignment) getProperty(PropertyName.BARCODE_IMAGE_HORIZONTAL_ALIGN);
    }
    
    public VertAlignment getVertAlignment() {
        return (VertAlignment) getProperty(PropertyName.BARCODE_IMAGE_VERTICAL_ALIGN);
    }
    
    /**
     * True only for a non-null, non-empty guid: null and "" both mean no image.
     */
    public boolean hasImage() {
        String imageguid = getImageGuid();
        return imageguid != null && !imageguid.isEmpty();
    }
    
    public String getImageGuid() {
        return (String) getProperty(PropertyName.BARCODE_IMAGE);
    }
    
    public void setImageGuid(String guid) {
        setProperty(PropertyName.BARCODE_IMAGE, guid);
    }
    
    public void setBase64Image(String data) {
        mBase64Image = data;
    }
    
    public String getBase64Image() {
        return mBase64Image;
    }
    
    /**
     * Creates the image from the Base64 text under the resource name formed by the field id plus
     * "-img". Returns null when no Base64 data is loaded, even if an image guid is set.
     */
    public AsyncResource<ImageResource> getImage() {
        if (mBase64Image != null && !mBase64Image.isEmpty()) {
            return ImageUtils.createImageFromBase64String(getId() + "-img", mBase64Image);
        }
        return null;
    }
    
    public Integer getImageWidthRatio() {
        return (Integer) getProperty(PropertyName.BARCODE_IMAGE_WIDTH_RATIO);
    }

    public int getExcelOutputRow() {
        if (mExcelOutputRow == 0) {
            return this.useExactPositioning() ? 1 : this.getLine();
        }
        return mExcelOutputRow;
    }

    public void setExcelOutputRow(int excelOutputRow) {
        this.mExcelOutputRow = excelOutputRow;
    }

    public int getExcelOutputColumn() {
        return mExcelOutputColumn;
    }

    public void setExcelOutputColumn(int excelOutputColumn) {
        this.mExcelOutputColumn = excelOutputColumn;
    }
    
    public QRCodeFNC1Mode getQRFNC1Mode() {
        return (QRCodeFNC1Mode) getProperty(PropertyName.BARCODE_QR_FNC1_MODE);
    }
    
    /**
     * Fixed names are answered from dedicated fields or getters, so EXCEL_OUTPUT_ROW yields the
     * derived row, not the raw zero.
     */
    @Override
    public Object getProperty(PropertyName property) {
        switch (property) {
        case NAME:
            return getPrintExpression();
        case OUTPUT_CONDITION:
            return getOutputCondition();
        case BARCODE_TYPE:
            return getBarCodeType();
        case EXCEL_OUTPUT_COLUMN:
            return getExcelOutputColumn();
        case EXCEL_OUTPUT_ROW:
            return getExcelOutputRow();
        // COMMENTS has a case only here; setProperty has none, so writes to it go through its
        // default branch.
        case COMMENTS:
            return getComments();
        default:
            // Barcode keys exist from init onward, so an unset barcode setting returns null here;
            // only names without a key reach the parent.
            return mBarcodeProperties.containsKey(property) ? mBarcodeProperties.get(property) : super.getProperty(property);
        }
    }
    
    /**
     * Values are cast to the type of the matching field; the two spreadsheet cases unbox an
     * Integer, so they need a non-null Integer.
     */
    @Override
    public void setProperty(PropertyName property, Object value) {
        switch (property) {
        case NAME:
            setPrintExpression((String) value);
            break;
        case OUTPUT_CONDITION:
            setOutputCondition((String) value);
            break;
        case BARCODE_TYPE:
            setBarCodeType((BarCode) value);
            break;
        case EXCEL_OUTPUT_COLUMN:
            setExcelOutputColumn((Integer) value);
            break;
        case EXCEL_OUTPUT_ROW:
            setExcelOutputRow((Integer) value);
            break;
        default:
            // A barcode key always exists after init, so barcode settings are stored here, and any
            // other name goes to the parent.
            if (mBarcodeProperties.containsKey(property)) {
                mBarcodeProperties.put(property, value);
            } else {
                super.setProperty(property, value);
            }
            break;
        }
    }
    
    /**
     * Barcode fields always report that they can carry data.
     */
    @Override
    public boolean canHaveData() {
        return true;
    }

    @Override
    public String getDisplayName() {
        // Takes the display name from the tool's label set, not from the barcode type.
        return WorkbenchReportingTool.getLabels().getBarcode().getLabel();
    }
    
    /**
     * Each dispatch method passes this with its static type LayoutBarCode, so the presenter or
     * controller method written for barcode fields is the one selected.
     */
    @Override
    public void dispatchSetData(PropertiesPresenter presenter) {
        presenter.setData(this);
    }
    
    @Override
    public void dispatchRefresh(PropertiesPresenter presenter, PropertyName property) {
        presenter.refresh(this);
    }
    
    @Override
    public void dispatchUpdatePropertyState(PropertiesPresenter presenter) {
        presenter.updatePropertyState(this);
    }
    
    /**
     * Validation is handed to LayoutBarCodeController with the caller's problem list, and its
     * boolean result is returned unchanged.
     */
    @Override
    public boolean dispatchValidate(List<Problem> problems) {
        return LayoutBarCodeController.validate(this, problems);
    }

    @Override
    public void dispatchSetProperty(DesignerPerspective perspective, PropertyName property, Object value) {
        LayoutBarCodeController.setProperty(perspective, this, property, value);
    }
    
    /**
     * Shows grid values (column, line, length, height) or exact values (x, y, exact length, exact
     * height), matching the positioning mode, followed by the barcode type.
     */
    @Override
    public String toString() {
        return Formatter.format("{}(x={}, y={}, w={}, h={}, type={})",
                LayoutBarCode.class.getSimpleName(),
                this.useExactPositioning() ? getXPos() : getColumn(),
                this.useExactPositioning() ? getYPos() : getLine(),
                this.useExactPositioning() ? getExactLength() : getLength(),
                this.useExactPositioning() ? getExactHeight() : getHeight(),
                getBarCodeType());
    }
    
    /**
     * Server-only because of GwtIncompatible, which keeps it and its helpers out of the GWT client
     * compile. It writes the expression, the position, the condition, the type, the spreadsheet
     * cell, the barcode properties and, if present, the comments.
     */
    @Override
    @GwtIncompatible
    public Element[] toPersoElement(PersonalizationWriter pw) {
        Element elem = pw.createElement("barcode");
        pw.addProperties(elem, TAG_BARCODE_EXPRESSION, getPrintExpression());
        // Grid mode writes row and column; exact mode writes xpos and ypos. Width and height come
        // from the getter that matches the mode.
        if (!this.useExactPositioning()) {
            pw.addProperties(elem, "row", getLine(), "column", getColumn(), "width", getLength(), "height", getHeight());
        } else {
            pw.addProperties(elem, "xpos", getXPos(), "ypos", getYPos(), "width", this.getExactLength(), "height", this.getExactHeight());
        }
        // The type is written by its J4L name. The spreadsheet cell comes from the getters, so an
        // unset row is written as its derived value.
        pw.addProperties(elem,
                "printCondition", getOutputCondition(),
                "barcodeType", getBarCodeType().getJ4LName(),
                "excelOutputColumn", getExcelOutputColumn(),
                "excelOutputRow", getExcelOutputRow());
        // Depends on the preceding addProperties call leaving the node for property entries as the
        // element's last child; adding anything to elem between the two would put the entries in
        // the wrong node.
        Element propsNode = (Element) elem.getLastChild();
        
        // Every barcode property is written under its tag; addProperty skips the entry when the
        // value is null or of an unknown type.
        for (PropertyName p : PropertyName.BARCODE_PROPERTIES) {
            addProperty(pw, propsNode, J4LPROPERTIES.get(p), getObjectString(getProperty(p)));
        }
        // The foreground is written a second time, under the fontColor tag, but only when it is
        // set.
        if (getProperty(PropertyName.BARCODE_FOREGROUND) != null) {
            addProperty(pw, propsNode, TAG_FONTCOLOR, getObjectString(getProperty(PropertyName.BARCODE_FOREGROUND)));
        }
        if (hasComments()) {
            // Added after propsNode was taken, so the comments do not affect where the property
            // entries go.
            pw.addProperties(elem, "comments", getComments());
        }
        
        return new Element[] {elem};
    }
    
    /**
     * Converts a property value to its output text. For example, Boolean true becomes "true",
     * Double 2.5 becomes "2.5", Integer 3 becomes "3", and a value implementing HasJ4LName becomes
     * its J4L name. Null, and any other type (which is logged as severe), yield null, so the entry
     * is dropped.
     */
    @GwtIncompatible
    private static String getObjectString(Object v) {
        if (v == null) return null;
        else if (v instanceof Boolean) return ((Boolean) v).toString();
        else if (v instanceof HasJ4LName) return ((HasJ4LName) v).getJ4LName();
        else if (v instanceof Double) return ((Double) v).toString();
        else if (v instanceof Integer) return ((Integer) v).toString();
        else if (v instanceof String) return (String) v;
        else { 
            Logger.getLogger(LayoutBarCode.class.getSimpleName()).severe("Barcode property has unknown type; " + v);
            return null;
        }
    }
    
    @GwtIncompatible
    private static void addProperty(PersonalizationWriter pw, Element propsNode, String name, String value) {
        if (value != null) {
            Element propNode = pw.createElement("property");
            pw.createTextElement("name", name, propNode);
            pw.createTextElement("value", value, propNode);
            propsNode.appendChild(propNode);
        }
    }

    /**
     * Returns the output tag for a barcode property, or null for any name that is not a barcode
     * property.
     */
    public static String getJ4LName(PropertyName property) {
        return J4LPROPERTIES.get(property);
    }
    
    /**
     * Returns the expected value class of a barcode property, or null for any name that is not a
     * barcode property.
     */
    public static Class<?> getBarCodePropertyType(PropertyName property) {
        return J4LTYPES.get(property);
    }
    
    /**
     * Fills the name table with one entry per barcode property; a new barcode property needs an
     * entry here, in the type table and in BARCODE_PROPERTIES.
     */
    private static void storeJ4LBarcodePropertyNames(Map<PropertyName, String> j4lnames) {
        j4lnames.put(PropertyName.BARCODE_BACKGROUND, TAG_BARCODE_BACKGROUND);
        j4lnames.put(PropertyName.BARCODE_FOREGROUND, TAG_BARCODE_FOREGROUND);
        j4lnames.put(PropertyName.BARCODE_ROTATION, TAG_BARCODE_ROTATION);
        j4lnames.put(PropertyName.BARCODE_MARGIN_TOP, TAG_BARCODE_MARGIN_TOP);
        j4lnames.put(PropertyName.BARCODE_MARGIN_LEFT, TAG_BARCODE_MARGIN_LEFT);
        j4lnames.put(PropertyName.BARCODE_CALCULATE_CHECKSUM, TAG_BARCODE_CALCULATE_CHECKSUM);
        j4lnames.put(PropertyName.BARCODE_WIDTH_RATIO, TAG_BARCODE_WIDTH_RATIO);
        j4lnames.put(PropertyName.BARCODE_INTERCHARACTER_SEPARATOR, TAG_BARCODE_INTERCHARACTER_SEPARATOR);
        j4lnames.put(PropertyName.BARCODE_CODABAR_START, TAG_BARCODE_CODABAR_START);
        j4lnames.put(PropertyName.BARCODE_CODABAR_STOP, TAG_BARCODE_CODABAR_STOP);
        j4lnames.put(PropertyName.BARCODE_CODE128SET, TAG_BARCODE_CODE128SET);
        j4lnames.put(PropertyName.BARCODE_EXTEND_GUARD_BARS, TAG_BARCODE_EXTEND_GUARD_BARS);
        j4lnames.put(PropertyName.BARCODE_SUPPLEMENT, TAG_BARCODE_SUPPLEMENT);
        j4lnames.put(PropertyName.BARCODE_SUPPLEMENT_TWO, TAG_BARCODE_SUPPLEMENT_TWO);
        j4lnames.put(PropertyName.BARCODE_SUPPLEMENT_FIVE, TAG_BARCODE_SUPPLEMENT_FIVE);
        j4lnames.put(PropertyName.BARCODE_SUPPLEMENT_HEIGHT_RATIO, TAG_BARCODE_SUPPLEMENT_HEIGHT_RATIO);
        j4lnames.put(PropertyName.BARCODE_SUPPLEMENT_SEPARATION, TAG_BARCODE_SUPPLEMENT_SEPARATION);
        j4lnames.put(PropertyName.BARCODE_UPCE_SYSTEM, TAG_BARCODE_UPCE_SYSTEM);
        j4lnames.put(PropertyName.BARCODE_PDF_COLUMNS, TAG_BARCODE_PDF_COLUMNS);
        j4lnames.put(PropertyName.BARCODE_PDF_ROWS, TAG_BARCODE_PDF_ROWS);
        j4lnames.put(PropertyName.BARCODE_PDF_MAX_ROWS, TAG_BARCODE_PDF_MAX_ROWS);
        j4lnames.put(PropertyName.BARCODE_PDF_ECLEVEL, TAG_BARCODE_PDF_ECLEVEL);
        j4lnames.put(PropertyName.BARCODE_PDF_MODE, TAG_BARCODE_PDF_MODE);
        j4lnames.put(PropertyName.BARCODE_DATAMATRIX_MODULE_SIZE, TAG_BARCODE_DATAMATRIX_MODULE_SIZE);
        j4lnames.put(PropertyName.BARCODE_DATAMATRIX_MARGIN, TAG_BARCODE_DATAMATRIX_MARGIN);
        j4lnames.put(PropertyName.BARCODE_DATAMATRIX_ENCODING, TAG_BARCODE_DATAMATRIX_ENCODING);
        j4lnames.put(PropertyName.BARCODE_DATAMATRIX_PREFERRED_FORMAT, TAG_BARCODE_DATAMATRIX_PREFERRED_FORMAT);
        j4lnames.put(PropertyName.BARCODE_AZTEC_AUTOCONFIGURATE, TAG_BARCODE_AUTOCONFIGURATE);
        j4lnames.put(PropertyName.BARCODE_AZTEC_CONFIGURATIONSET, TAG_BARCODE_AZTEC_CONFIGURATIONSET);
        j4lnames.put(PropertyName.BARCODE_AZTEC_ENCODING, TAG_BARCODE_ENCODING);
        j4lnames.put(PropertyName.BARCODE_AZTEC_ERRORCORRECTIONLEVEL, TAG_BARCODE_ERRORCORRECTIONLEVEL);
        j4lnames.put(PropertyName.BARCODE_AZTEC_MARGIN, TAG_BARCODE_MARGIN);
        j4lnames.put(PropertyName.BARCODE_AZTEC_MODULESIZE, TAG_BARCODE_MODULE_SIZE);
        j4lnames.put(PropertyName.BARCODE_AZTEC_PREFERREDCONFIG, TAG_BARCODE_AZTEC_PREFERREDCONFIG);
        j4lnames.put(PropertyName.BARCODE_AZTEC_READERINITIALIZATION, TAG_BARCODE_AZTEC_READERINITIALIZATION);
        j4lnames.put(PropertyName.BARCODE_MSI_CHECKSUM, TAG_BARCODE_MSI_CHECKSUM);
        j4lnames.put(PropertyName.BARCODE_QR_AUTOCONFIGURATE, TAG_BARCODE_AUTOCONFIGURATE);
        j4lnames.put(PropertyName.BARCODE_QR_PREFERRED_VERSION, TAG_BARCODE_QR_PREFERRED_VERSION);
        j4lnames.put(PropertyName.BARCODE_QR_APPLICATION_INDICATOR, TAG_BARCODE_QR_APPLICATION_INDICATOR);
        j4lnames.put(PropertyName.BARCODE_QR_ENCODING, TAG_BARCODE_ENCODING);
        j4lnames.put(PropertyName.BARCODE_QR_ERRORCORRECTIONLEVEL, TAG_BARCODE_ERRORCORRECTIONLEVEL);
        j4lnames.put(PropertyName.BARCODE_QR_FNC1_MODE, TAG_BARCODE_QR_FNC1_MODE);
        j4lnames.put(PropertyName.BARCODE_QR_MARGIN, TAG_BARCODE_MARGIN);
        j4lnames.put(PropertyName.BARCODE_QR_MODULE_SIZE, TAG_BARCODE_MODULE_SIZE);
        j4lnames.put(PropertyName.BARCODE_IMAGE, TAG_BARCODE_IMAGE);
        j4lnames.put(PropertyName.BARCODE_IMAGE_HORIZONTAL_ALIGN, TAG_BARCODE_IMAGE_HORIZONTAL_ALIGN);
        j4lnames.put(PropertyName.BARCODE_IMAGE_VERTICAL_ALIGN, TAG_BARCODE_IMAGE_VERTICAL_ALIGN);
        j4lnames.put(PropertyName.BARCODE_IMAGE_WIDTH_RATIO, TAG_BARCODE_IMAGE_WIDTH_RATIO);
        
        // Checked only when assertions are enabled; it catches a barcode property left without a
        // tag, which toPersoElement would otherwise pass to addProperty with a null name.
        assert j4lnames.size() == PropertyName.BARCODE_PROPERTIES.size();
    }

    /**
     * Fills the type table. Besides plain String, Integer, Double and Boolean, some properties
     * expect a specific enum or model class, such as PDFEncodingMethod or QRCodeFNC1Mode.
     */
    private static void storeJ4LBarcodePropertyTypes(Map<PropertyName, Class<?>> types) {
        types.put(PropertyName.BARCODE_BACKGROUND, String.class);
        types.put(PropertyName.BARCODE_FOREGROUND, String.class);
        types.put(PropertyName.BARCODE_ROTATION, String.class);
        types.put(PropertyName.BARCODE_MARGIN_TOP, Integer.class);
        types.put(PropertyName.BARCODE_MARGIN_LEFT, Integer.class);
        types.put(PropertyName.BARCODE_CALCULATE_CHECKSUM, Boolean.class);
        types.put(PropertyName.BARCODE_WIDTH_RATIO, Double.class);
        types.put(PropertyName.BARCODE_INTERCHARACTER_SEPARATOR, Double.class);
        types.put(PropertyName.BARCODE_CODABAR_START, String.class);
        types.put(PropertyName.BARCODE_CODABAR_STOP, String.class);
        types.put(PropertyName.BARCODE_CODE128SET, String.class);
        types.put(PropertyName.BARCODE_EXTEND_GUARD_BARS, Boolean.class);
        types.put(PropertyName.BARCODE_SUPPLEMENT, String.class);
        types.put(PropertyName.BARCODE_SUPPLEMENT_TWO, Boolean.class);
        types.put(PropertyName.BARCODE_SUPPLEMENT_FIVE, Boolean.class);
        types.put(PropertyName.BARCODE_SUPPLEMENT_HEIGHT_RATIO, Double.class);
        types.put(PropertyName.BARCODE_SUPPLEMENT_SEPARATION, Integer.class);
        types.put(PropertyName.BARCODE_UPCE_SYSTEM, String.class);
        types.put(PropertyName.BARCODE_PDF_COLUMNS, Integer.class);
        types.put(PropertyName.BARCODE_PDF_ROWS, Integer.class);
        types.put(PropertyName.BARCODE_PDF_MAX_ROWS, Integer.class);
        types.put(PropertyName.BARCODE_PDF_ECLEVEL, Integer.class);
        types.put(PropertyName.BARCODE_PDF_MODE, PDFEncodingMethod.class);
        types.put(PropertyName.BARCODE_DATAMATRIX_MODULE_SIZE, Integer.class);
        types.put(PropertyName.BARCODE_DATAMATRIX_MARGIN, Integer.class);
        types.put(PropertyName.BARCODE_DATAMATRIX_ENCODING, DataMatrixEncodingMethod.class);
        types.put(PropertyName.BARCODE_DATAMATRIX_PREFERRED_FORMAT, DataMatrixFormat.class);
        types.put(PropertyName.BARCODE_AZTEC_AUTOCONFIGURATE, Boolean.class);
        types.put(PropertyName.BARCODE_AZTEC_CONFIGURATIONSET, AztecTypes.class);
        types.put(PropertyName.BARCODE_AZTEC_ENCODING, AztecEncodingMethod.class);
        types.put(PropertyName.BARCODE_AZTEC_ERRORCORRECTIONLEVEL, Integer.class);
        types.put(PropertyName.BARCODE_AZTEC_MARGIN, Integer.class);
        types.put(PropertyName.BARCODE_AZTEC_MODULESIZE, Integer.class);
        types.put(PropertyName.BARCODE_AZTEC_PREFERREDCONFIG, AztecFormat.class);
        types.put(PropertyName.BARCODE_AZTEC_READERINITIALIZATION, Boolean.class);
        types.put(PropertyName.BARCODE_MSI_CHECKSUM, MSIChecksum.class);
        types.put(PropertyName.BARCODE_QR_AUTOCONFIGURATE, Boolean.class);
        types.put(PropertyName.BARCODE_QR_PREFERRED_VERSION, Integer.class);
        types.put(PropertyName.BARCODE_QR_APPLICATION_INDICATOR, Integer.class);
        types.put(PropertyName.BARCODE_QR_ENCODING, QRCodeEncodingMethod.class);
        types.put(PropertyName.BARCODE_QR_ERRORCORRECTIONLEVEL, QRCodeErrorCorrectionLevel.class);
        types.put(PropertyName.BARCODE_QR_FNC1_MODE, QRCodeFNC1Mode.class);
        types.put(PropertyName.BARCODE_QR_MARGIN, Integer.class);
        types.put(PropertyName.BARCODE_QR_MODULE_SIZE, Integer.class);
        types.put(PropertyName.BARCODE_IMAGE, String.class);
        types.put(PropertyName.BARCODE_IMAGE_HORIZONTAL_ALIGN, Domain.Alignment.class);
        types.put(PropertyName.BARCODE_IMAGE_VERTICAL_ALIGN, VertAlignment.class);
        types.put(PropertyName.BARCODE_IMAGE_WIDTH_RATIO, Integer.class);

        // As with the name table, this runs only when assertions are enabled and checks that no
        // barcode property is missing a type.
        assert types.size() == PropertyName.BARCODE_PROPERTIES.size();
    }
    
}
