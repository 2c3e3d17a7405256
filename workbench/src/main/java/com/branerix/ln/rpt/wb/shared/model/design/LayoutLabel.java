/*
 * Models a report label element that shows a labelled value, on either the grid or exact
 * positioning. It keeps the label code, formatting, print condition, Excel output position, data
 * height, label variants, conditional formats and text-wrapping settings. The generic
 * getProperty/setProperty switches map property names onto these fields and pass unknown names to
 * the superclass. Designer work is routed to PropertiesPresenter and LayoutLabelController.
 * toPersoElement writes the label as a single "label" element. The positioning mode decides which
 * coordinates are used in copy, toString and serialization.
 */
package com.branerix.ln.rpt.wb.shared.model.design;

import com.google.gwt.core.shared.GwtIncompatible;
import com.branerix.component.shared.Pair;
import com.branerix.ln.rpt.wb.client.DesignerPerspective;
import com.branerix.ln.rpt.wb.client.WorkbenchReportingTool;
import com.branerix.ln.rpt.wb.client.presenter.design.LayoutLabelController;
import com.branerix.ln.rpt.wb.client.presenter.design.PropertiesPresenter;
import com.branerix.ln.rpt.wb.server.PersonalizationWriter;
import com.branerix.ln.rpt.wb.shared.Formatter;
import com.branerix.ln.rpt.wb.shared.PersonalizationElement;
import com.branerix.ln.rpt.wb.shared.Problem;
import com.branerix.ln.rpt.wb.shared.WBColor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import org.w3c.dom.Element;

public class LayoutLabel extends LayoutFieldWithText implements HasConditionalFormats {

	/**
	 * Label code returned by getName and written as the "code" attribute; it may be null or empty,
	 * in which case getDisplayName falls back to a generic caption.
	 */
	private String mLabelCode;
	private boolean mAlignAccordingToDomain = false;
	private String mPrintCondition = "";
	/**
	 * Zero means unset; getExcelOutputRow then derives a default row, while getExcelOutputColumn
	 * returns zero unchanged.
	 */
	private int mExcelOutputRow = 0;
	private int mExcelOutputColumn = 0;
	/**
	 * Set from displayHeight by the int constructor only; the Length constructor leaves it at zero
	 * until setDataHeight or setDataSize is called.
	 */
	private int mDataHeight;
	/**
	 * May be null; when not empty, its first entry must carry this label's name (see
	 * setLabelVariants).
	 */
	private List<LabelVariant> labelVariants;
	/**
	 * Assigned together with the variants and used as the sole condition for offering domain
	 * alignment.
	 */
	private boolean nameIsTableField;
	/**
	 * Held privately: the getter returns an unmodifiable view, and the setter copies the incoming
	 * list.
	 */
	private List<ConditionalFormat> mConditionalFormats = new ArrayList<ConditionalFormat>();
	private boolean mWrapData = false;
	/**
	 * Both line limits default to zero and are reset to zero when the label is converted to exact
	 * positioning.
	 */
	private int mMinTextLines = 0;
	private int mMaxTextLines = 0;
	/**
	 * Multiplier applied to the effective font size to get the serialized line height.
	 */
	private double mLineSpacing = 1.0;


	/**
	 * Registers only the conditional-format property; init is not called here, so the name stays
	 * null and the other label properties are not added.
	 */
	@SuppressWarnings("unused")
	private LayoutLabel() {
		addProperties();
	}

	/**
	 * copy uses this form for grid placement; the data height starts out equal to the display
	 * height.
	 */
	public LayoutLabel(int xpos, int ypos, int displayLength, int displayHeight, String labelcode) {
		super(xpos, ypos, displayLength, displayHeight);
		init(labelcode);
		mDataHeight = displayHeight;
	}

	/**
	 * Unlike the int form, this leaves mDataHeight at zero.
	 */
	public LayoutLabel(Length xpos, Length ypos, Length length, Length height, String labelcode) {
		super(xpos, ypos, length, height);
		init(labelcode);
	}

	/**
	 * Adds the label-specific property names to the inherited mProperties set and stores the code.
	 */
	private void init(String labelcode) {
		mProperties.addAll(EnumSet.of(PropertyName.NAME,
				PropertyName.ALIGN_ACC_DOMAIN,
				PropertyName.ALIGNMENT, PropertyName.BOLD, PropertyName.ITALIC, PropertyName.UNDERLINE,
				PropertyName.OUTPUT_CONDITION,
				PropertyName.FGCOLOR,
				PropertyName.FONT_NAME, PropertyName.FONT_FACE, PropertyName.FONT_SIZE, PropertyName.BGCOLOR,
				PropertyName.DATA_LENGTH,
				PropertyName.DATA_HEIGHT,
				PropertyName.EXCEL_OUTPUT_COLUMN, PropertyName.EXCEL_OUTPUT_ROW,
				PropertyName.WRAP_DATA,
				PropertyName.MIN_TEXTLINES,
				PropertyName.MAX_TEXTLINES,
				PropertyName.LINE_SPACING));
		mLabelCode = labelcode;
	}

	/**
	 * Chooses the constructor by positioning mode, so the copy keeps exact lengths or grid cells
	 * as they were.
	 */
	@Override
	public LayoutLabel copy(boolean copyData) {
		LayoutLabel layoutLabel;
		if (useExactPositioning()) {
			layoutLabel = new LayoutLabel(
					getXPos(), getYPos(), getExactLength(), getExactHeight(), getName());
		}
		else {
			layoutLabel = new LayoutLabel(
					getColumn(), getLine(), getLength(), getHeight(), getName());
		}
		//noinspection ConstantConditions
		layoutLabel.setFormatting(isAlignedAccordingToDomain(), getAlignment(), isBold(), isItalic(), isUnderline());
		layoutLabel.setMarkup(getFontName(), getFontSize(), getForegroundColor(), getBackgroundColor());
		layoutLabel.setPrintCondition(getPrintCondition());
		// Passes the same list reference, so the copy shares its variants with this label.
		layoutLabel.setLabelVariants(getLabelVariants(), nameIsTableField);
		layoutLabel.setFont(getFont());
		layoutLabel.setDataSize(getDataLength(), getDataHeight());
		// The fields are read directly rather than through the getters, so an unset (zero) row
		// stays unset in the copy instead of being fixed to a derived value.
		layoutLabel.setExcelOutputColumn(mExcelOutputColumn);
		layoutLabel.setExcelOutputRow(mExcelOutputRow);
		layoutLabel.setVertAlignment(getVertAlignment());
		layoutLabel.setBorder(getBorder());

		// Data is carried over only on request, and only when there is some.
		if (copyData && hasData()) {
			layoutLabel.setData(getData());
		}

		layoutLabel.setComments(getComments());

		// setConditionalFormats builds a fresh list, so the copy's formats can be replaced
		// independently of this label's.
		layoutLabel.setConditionalFormats(getConditionalFormats());
		layoutLabel.setWrapData(getWrapData());
		layoutLabel.setMinTextLines(getMinTextLines());
		layoutLabel.setMaxTextLines(getMaxTextLines());
		layoutLabel.setLineSpacing(getLineSpacing());

		return layoutLabel;
	}

	public void setFormatting(boolean alignmentAccordingToDomain, Domain.Alignment alignment, boolean isBold, boolean isItalic, boolean isUnderline) {
		setAlignedAccordingToDomain(alignmentAccordingToDomain);
		setAlignment(alignment);
		setBold(isBold);
		setItalic(isItalic);
		setUnderline(isUnderline);
	}

	public void setMarkup(String fontName, Integer fontSize, WBColor fgColor, WBColor bgColor) {
		setFontName(fontName);
		setFontSize(fontSize);
		setForegroundColor(fgColor);
		setBackgroundColor(bgColor);
	}

	public String getName() {
		return mLabelCode;
	}

	public void setName(String name) {
		mLabelCode = name;
	}

	public int getMinTextLines() {
		return mMinTextLines;
	}

	public void setMinTextLines(int minTextLines) {
		mMinTextLines = minTextLines;
	}

	/**
	 * A minimum line count applies only to exact-positioned labels that wrap.
	 */
	public boolean isMinTextLinesApplicable() {
		return useExactPositioning() && getWrapData();
	}

	public int getMaxTextLines() {
		return mMaxTextLines;
	}

	public void setMaxTextLines(int maxTextLines) {
		mMaxTextLines = maxTextLines;
	}

	public boolean isMaxTextLinesApplicable() {
		// Also excluded in footer layouts; this needs getLayout to return a layout.
		return useExactPositioning() && getWrapData() && getLayout().getCategory() != ReportLayout.Category.FOOTER;
	}

	public boolean isAlignedAccordingToDomain() {
		return mAlignAccordingToDomain;
	}

	public void setAlignedAccordingToDomain(boolean alignedAccordingToDomain) {
		mAlignAccordingToDomain = alignedAccordingToDomain;
	}

	public boolean isAlignAccordingToDomainApplicable() {
		return nameIsTableField;
	}

	public boolean getWrapData() {
		return mWrapData;
	}

	public void setWrapData(boolean wrapData) {
		mWrapData = wrapData;
	}

	/**
	 * Wrapping is offered only for exact placement with single-line data; for example, a data
	 * height of 2 gives false.
	 */
	public boolean isWrapDataApplicable() {
		return useExactPositioning() && getDataHeight() == 1;
	}

	public void setLabelVariants(List<LabelVariant> variants, boolean nameIsTableField) {
		// Checked only when assertions are enabled. A null or empty list passes; otherwise the
		// first variant's label must equal getName.
		assert variants == null || variants.isEmpty() || variants.get(0).getLabel().equals(getName()) : "Attempting to set variants for field " + getName() + " but variant is for " + variants.get(0).getLabel();
		this.labelVariants = variants;
		this.nameIsTableField = nameIsTableField;
	}

	public List<LabelVariant> getLabelVariants() {
		return labelVariants;
	}
	
	public String getLabelDescription() {
		// Picks the variant that best fits the current data length and height; when none matches,
		// the result is an empty string.
		LabelVariant best = LabelVariant.pickBestMatch(getLabelVariants(), getDataLength(), getDataHeight());
		return best == null ? "" : best.getDescription(); 
	}

	public boolean nameIsTableField() {
		return nameIsTableField;
	}

	public String getPrintCondition() {
		return mPrintCondition;
	}

	public void setPrintCondition(String condition) {
		this.mPrintCondition = condition;
	}

	@Override
	public int getDataHeight() {
		return mDataHeight;
	}

	public void setDataHeight(int height) {
		mDataHeight = height;
	}

	public double getLineSpacing() {
		return mLineSpacing;
	}

	public boolean isLineSpacingApplicable() {
		return useExactPositioning() && getWrapData();
	}

	public void setLineSpacing(double factor) {
		mLineSpacing = factor;
	}

	public int getExcelOutputRow() {
		if (mExcelOutputRow == 0) {
			// Use grid line as default if exact positioning is not used
			return useExactPositioning() ? 1 : getLine();
		}
		return mExcelOutputRow;
	}

	public void setExcelOutputRow(int excelOutputRow) {
		mExcelOutputRow = excelOutputRow;
	}

	public int getExcelOutputColumn() {
		return mExcelOutputColumn;
	}

	public void setExcelOutputColumn(int excelOutputColumn) {
		mExcelOutputColumn = excelOutputColumn;
	}

	public void setDataSize(int length, int height) {
		setDataLength(length);
		setDataHeight(height);
	}

	@Override
	public Object getProperty(PropertyName property) {
		// Label-specific names are answered here; COMMENTS is read here but written through the
		// superclass in setProperty.
		switch (property) {
			case NAME:
				return getName();
			case ALIGN_ACC_DOMAIN:
				return isAlignedAccordingToDomain();
			case OUTPUT_CONDITION:
				return getPrintCondition();
			case DATA_HEIGHT:
				return getDataHeight();
			case EXCEL_OUTPUT_COLUMN:
				return getExcelOutputColumn();
			case EXCEL_OUTPUT_ROW:
				return getExcelOutputRow();
			case COMMENTS:
				return getComments();
			case CONDITIONAL_FORMAT:
				return getConditionalFormats();
			case WRAP_DATA:
				return getWrapData();
			case MIN_TEXTLINES:
				return getMinTextLines();
			case MAX_TEXTLINES:
				return getMaxTextLines();
			case LINE_SPACING:
				return getLineSpacing();
		}
		return super.getProperty(property);
	}

	@Override
	public void setProperty(PropertyName property, Object value) {
		switch (property) {
			case NAME:
				setName((String) value);
				break;
			case ALIGN_ACC_DOMAIN:
				setAlignedAccordingToDomain((Boolean) value);
				break;
			case OUTPUT_CONDITION:
				setPrintCondition((String) value);
				break;
			case DATA_HEIGHT:
				setDataHeight((Integer) value);
				break;
			case EXCEL_OUTPUT_COLUMN:
				setExcelOutputColumn((Integer) value);
				break;
			case EXCEL_OUTPUT_ROW:
				setExcelOutputRow((Integer) value);
				break;
			case CONDITIONAL_FORMAT:
				// Unchecked cast: the value must be a list of ConditionalFormat, and the setter
				// copies it.
				final List<ConditionalFormat> formats = (List<ConditionalFormat>)value;
			setConditionalFormats(formats);
			break;
			case WRAP_DATA:
				setWrapData((Boolean) value);
				break;
			case MIN_TEXTLINES:
				setMinTextLines((Integer) value);
				break;
			case MAX_TEXTLINES:
				setMaxTextLines((Integer) value);
				break;
			case LINE_SPACING:
				setLineSpacing((Double) value);
				break;
			default:
				// Handles all remaining names, COMMENTS included.
				super.setProperty(property, value);
				break;
		}
	}

	@Override
	public boolean canHaveData() {
		return true;
	}

	@Override
	public boolean hasMultiLineData() {
		return true;
	}

	@Override
	public String getDisplayName() {
		// A null or empty code falls back to the localized generic label caption.
		if ((getName() == null) || getName().isEmpty()) {
			return WorkbenchReportingTool.getLabels().getLabel().getLabel();
		}
		return getName();
	}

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

	@Override
	public boolean dispatchPreviewSize(DesignerPerspective perspective, int column, int line, int length, int height) {
		// The designer-side logic lives in LayoutLabelController's static methods; this class only
		// forwards to them.
		return LayoutLabelController.previewSize(perspective, this, column, line, length, height);
	}

	@Override
	public boolean dispatchValidate(List<Problem> problems) {
		return LayoutLabelController.validate(this, problems);
	}

	@Override
	public void dispatchValidateFontSize(List<Problem> problems) {
		LayoutLabelController.validateFontSize(this, problems);
	}

	@Override
	public void dispatchSetProperty(DesignerPerspective perspective, PropertyName property, Object value) {
		LayoutLabelController.setProperty(perspective, this, property, value);
	}

	@Override
	public String toString() {
		// Reports the coordinates and size of whichever positioning mode is active.
		return Formatter.format("{}(x={}, y={}, w={}, h={}, name={})",
				LayoutLabel.class.getSimpleName(),
				useExactPositioning() ? getXPos() : getColumn(),
				useExactPositioning() ? getYPos() : getLine(),
				useExactPositioning() ? getExactLength() : getLength(),
				useExactPositioning() ? getExactHeight() : getHeight(),
				getName());
	}

	@GwtIncompatible
	@Override
	public Element[] toPersoElement(PersonalizationWriter pw) {
		Element elem = pw.createElement("label");
		// The font face is the font name, unless a font object is set, in which case that font's
		// name wins.
		String font = getFontName();
		if (getFont() != null) {
			font = getFont().getName();
		}

		// Grid labels write row and column; exact labels write xpos and ypos.
		if (! useExactPositioning()) {
			pw.addProperties(elem, "row", getLine(), "column", getColumn());
		}
		else {
			pw.addProperties(elem, "xpos", getXPos(), "ypos", getYPos());
		}

		Object height = useExactPositioning() ? getExactHeight() : getHeight();
		// When exact positioning and wrapping both hold, the height becomes one text line in
		// points: for example, font size 10 with spacing 1.5 gives 15 points.
		if (isLineSpacingApplicable()) {
			height = Length.fromPoints(getEffectiveFontSize() * getLineSpacing());
		}

		pw.addProperties(elem,
				"code", getName(),
				"fontSize", getFontSize(),
				"fontBold", isBold(),
				"fontItalic", isItalic(),
				"fontUnderlined", isUnderline(),
				"width", useExactPositioning() ? getExactLength() : getLength(),
				"height", height,
				"dataLength", getDataLength(),
				"dataHeight", getDataHeight(),
				"alignAccDomain", isAlignedAccordingToDomain(),
				"alignment", getAlignment(),
				"printCondition", getPrintCondition(),
				"foregroundColor", getForegroundColor(),
				"fontFace", font,
				"backgroundColor", getBackgroundColor(),
				"excelOutputColumn", getExcelOutputColumn(),
				"excelOutputRow", getExcelOutputRow());
		// Vertical alignment is written only for exact placement, and the wrap attributes only
		// when wrapping is also on, so grid labels never carry them.
		if (useExactPositioning()) {
			pw.addProperties(elem, "verticalAlignment", getVertAlignment());
			if (getWrapData()) {
				pw.addProperties(elem,
						"wrapData", getWrapData(),
						"minTextLines", getMinTextLines(),
						"maxTextLines", getMaxTextLines(),
						"lineSpacing", getLineSpacing());
			}
		}
		// Border and comments are omitted when empty, to keep the element minimal.
		if (getBorder().hasBorders()) {
			pw.addProperties(elem, "border", getBorder());
		}
		if (hasComments()) {
			pw.addProperties(elem, "comments", getComments());
		}

		// Always written, even when there are no formats (an empty array).
		pw.addNestedElementProperty(elem, "conditionalFormats", mConditionalFormats.toArray(new PersonalizationElement[0]));
		return new Element[] { elem };
	}

	@Override
	public boolean hasConditionalFormat() {
		return !mConditionalFormats.isEmpty();
	}

	@Override
	public boolean hasBorderProperties() {
		return false;
	}

	@Override
	public List<ConditionalFormat> getConditionalFormats() {
		// Callers cannot change the stored list through this view.
		return Collections.unmodifiableList(mConditionalFormats);
	}

	private void addProperties() {
		mProperties.addAll(EnumSet.of(PropertyName.CONDITIONAL_FORMAT));
	}

	@Override
	public void setConditionalFormats(List<ConditionalFormat> formats) {
		// Copies the list so that later changes to the caller's list have no effect; a null
		// argument fails in the ArrayList constructor.
		mConditionalFormats = new ArrayList<>(formats);
	}

	@Override
	void convertToExactPositioning(Pair<Double, Double> gridSize) {
		// After switching to exact positioning, the line limits and spacing return to their
		// defaults (0, 0, 1.0); the wrap flag is kept.
		super.convertToExactPositioning(gridSize);
		setMinTextLines(0);
		setMaxTextLines(0);
		setLineSpacing(1.0);
	}
}
