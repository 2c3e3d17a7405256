package com.branerix.ln.rpt.wb.shared.model.design;

import com.google.gwt.core.shared.GwtIncompatible;
import com.branerix.ln.rpt.wb.client.DesignerPerspective;
import com.branerix.ln.rpt.wb.client.presenter.design.LayoutSpecialController;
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

/**
 * Represents a field in the report layout that is calculated through some
 * special function by LN, such as the current page number.
 *
 */
public class LayoutSpecial extends LayoutFieldWithText implements HasConditionalFormats {
    /** A row number to place the value in case of an output in Excel. */
    private int mExcelOutputRow = 0;
    /** A column number to place the value in case of an output in Excel. */
    private int mExcelOutputColumn = 0;
    /** The special represented by this layout field. */
    private Special mSpecial;
    /** Holds the data expression before the last parse. */
    private Special mOriginalSpecial;
    /** List of conditional formats. */
    private List<ConditionalFormat> mConditionalFormats = new ArrayList<>();

    /** Serialization constructor. */
    @SuppressWarnings("unused")
    private LayoutSpecial() {
        // Do not initialize
    }

    /**
     * Creates a new field representing the given special function.
     *
     * @param xPos
     *            the X position
     * @param yPos
     *            the Y position
     * @param length
     *            the width
     * @param height
     *            the height
     * @param special
     *            the Special represented by this field
     */
    public LayoutSpecial(int xPos, int yPos, int length, int height, Special special) {
        // Leaves the data length as the superclass constructor set it. Only the exact-positioning
        // constructor takes the Special's default length.
        super(xPos, yPos, length, height);
        addProperties();
        mSpecial = special;
    }

    /**
     * Creates a new field representing the given special function, with the
     * default length of the Special function.
     *
     * @param xPos
     *            the exact X position
     * @param yPos
     *            the exact Y position
     * @param length
     *            the exact width
     * @param height
     *            the exact height
     * @param special
     *            the Special represented by this field
     */
    public LayoutSpecial(Length xPos, Length yPos, Length length, Length height, Special special) {
        // The special must be non-null here, because its default length is read at once.
        super(xPos, yPos, length, height);
        addProperties();
        mSpecial = special;
        // Any caller that needs a different data length must set it after construction. copy()
        // relies on this when it overrides the default.
        setDataLength(mSpecial.getDefaultLength());
    }

    /**
     * Adds the editable property names to the inherited set. Both public constructors call this;
     * the serialization constructor does not.
     */
    private void addProperties() {
        mProperties.addAll(EnumSet.of( //
                PropertyName.SPECIAL, //
                PropertyName.DATA_LENGTH, //
                PropertyName.EXCEL_OUTPUT_COLUMN, //
                PropertyName.EXCEL_OUTPUT_ROW, //
                PropertyName.CONDITIONAL_FORMAT //
                ));
    }

    /** {@inheritDoc} */
    @Override
    public LayoutField copy(boolean copyData) {
        // Uses the constructor that matches the positioning mode, so an exact-positioned field
        // stays exact and a grid field keeps its column and line.
        LayoutSpecial ret;
        if (useExactPositioning()) {
            ret = new LayoutSpecial(getXPos(), getYPos(), getExactLength(), getExactHeight(), getSpecial());
        } else {
            ret = new LayoutSpecial(getColumn(), getLine(), getLength(), getHeight(), getSpecial());
        }
        ret.setFormatting(getAlignment(), isBold(), isItalic(), isUnderline());
        ret.setMarkup(getFontName(), getFontSize(), getForegroundColor(), getBackgroundColor());
        ret.setFont(getFont());
        // Must come after construction, because the Length constructor has just overwritten the
        // data length with the Special's default.
        ret.setDataLength(getDataLength());
        ret.setVertAlignment(getVertAlignment());
        ret.setExcelOutputColumn(mExcelOutputColumn);
        ret.setExcelOutputRow(mExcelOutputRow);
        ret.setBorder(getBorder());
        // Data is copied only on request and only when present. Otherwise the copy keeps whatever
        // data the constructor gave it.
        if (copyData && hasData()) {
            ret.setData(getData());
        }
        ret.setComments(getComments());
        // setConditionalFormats builds a new list, so the copy does not share the list with this
        // field. The format objects themselves are shared.
        ret.setConditionalFormats(getConditionalFormats());
        return ret;
    }

    /**
     * Sets the formatting attributes.
     *
     * @param alignment
     *            the alignment
     * @param isBold
     *            the bold flag
     * @param isItalic
     *            the italic flag
     * @param isUnderline
     *            the underline flag
     */
    public void setFormatting(Domain.Alignment alignment, boolean isBold, boolean isItalic, boolean isUnderline) {
        setAlignment(alignment);
        setBold(isBold);
        setItalic(isItalic);
        setUnderline(isUnderline);
    }

    /**
     * Sets the markup.
     *
     * @param fontName
     *            font name
     * @param fontSize
     *            font size
     * @param fgColor
     *            font color
     * @param bgColor
     *            background color
     */
    public void setMarkup(String fontName, Integer fontSize, WBColor fgColor, WBColor bgColor) {
        setFontName(fontName);
        setFontSize(fontSize);
        setForegroundColor(fgColor);
        setBackgroundColor(bgColor);
    }

    /**
     * Gets the special function represented by this field.
     *
     * @return the special
     */
    public Special getSpecial() {
        return mSpecial;
    }

    public void setSpecial(Special special) {
        mSpecial = special;
    }

    /**
     * The row number to place in Excel. If not set, use the real position of
     * the field.
     *
     * @return the 1-based Excel row number
     */
    public int getExcelOutputRow() {
        // Zero means "not set". Exact-positioned fields then fall back to row 1 and grid fields to
        // their own line, so the returned row is at least 1 whenever the line is.
        if (mExcelOutputRow == 0) {
            return useExactPositioning() ? 1 : getLine();
        }
        return mExcelOutputRow;
    }

    public void setExcelOutputRow(int excelOutputRow) {
        mExcelOutputRow = excelOutputRow;
    }

    /**
     * The column number to place in Excel. If not set, it is 0.
     *
     * @return the Excel column number
     */
    public int getExcelOutputColumn() {
        // Unlike the row, zero is returned as is, with no fallback.
        return mExcelOutputColumn;
    }

    public void setExcelOutputColumn(int excelOutputColumn) {
        mExcelOutputColumn = excelOutputColumn;
    }

    @Override
    public Object getProperty(PropertyName property) {
        // COMMENTS is answered here even though addProperties does not register it.
        switch (property) {
        case SPECIAL:
            return getSpecial();
        case DATA_LENGTH:
            return getDataLength();
        case EXCEL_OUTPUT_COLUMN:
            return getExcelOutputColumn();
        case EXCEL_OUTPUT_ROW:
            return getExcelOutputRow();
        case COMMENTS:
            return getComments();
        case CONDITIONAL_FORMAT:
            return getConditionalFormats();
        default:
            return super.getProperty(property);
        }
    }

    @Override
    public void setProperty(PropertyName property, Object value) {
        // DATA_LENGTH has no case here and falls through to the superclass setter.
        switch (property) {
        case SPECIAL:
            setSpecial((Special) value);
            break;
        case EXCEL_OUTPUT_COLUMN:
            // Excel values must be Integer; a null value throws NullPointerException when unboxed
            // to int.
            setExcelOutputColumn((Integer) value);
            break;
        case EXCEL_OUTPUT_ROW:
            setExcelOutputRow((Integer) value);
            break;
        case CONDITIONAL_FORMAT:
            @SuppressWarnings("unchecked")
            List<ConditionalFormat> formats = (List<ConditionalFormat>) value;
            setConditionalFormats(formats);
            break;
        default:
            super.setProperty(property, value);
        }
    }

    /** {@inheritDoc} */
    @Override
    public boolean canHaveData() {
        return true;
    }

    @Override
    public boolean hasBorderProperties() {
        return false;
    }

    @Override
    public void updateOriginalDataExpression() {
        // Stores the Special before a parse, so it can later be compared with
        // getCurrentDataExpression().
        mOriginalSpecial = getSpecial();
    }

    @Override
    public Object getOriginalDataExpression() {
        return mOriginalSpecial;
    }

    @Override
    public Object getCurrentDataExpression() {
        return getSpecial();
    }

    @Override
    public String getDisplayName() {
        // Requires a non-null special.
        return getSpecial().getDisplayName();
    }

    /** {@inheritDoc} */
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
    public boolean dispatchValidate(List<Problem> problems) {
        return LayoutSpecialController.validate(this, problems);
    }

    @Override
    public void dispatchValidateFontSize(List<Problem> problems) {
        LayoutSpecialController.validateFontSize(this, problems);
    }

    @Override
    public void dispatchSetProperty(DesignerPerspective perspective, PropertyName property, Object value) {
        LayoutSpecialController.setProperty(perspective, this, property, value);
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        // Shows position and size in whichever mode is active: x/y and exact sizes, or column/line
        // and grid sizes.
        return Formatter.format("{}(x={}, y={}, w={}, h={}, special={})", LayoutSpecial.class.getSimpleName(),
                useExactPositioning() ? getXPos() : getColumn(), useExactPositioning() ? getYPos() : getLine(),
                useExactPositioning() ? getExactLength() : getLength(), useExactPositioning() ? getExactHeight() : getHeight(),
                getSpecial());
    }

    /** {@inheritDoc} */
    @GwtIncompatible
    @Override
    public Element[] toPersoElement(PersonalizationWriter pw) {
        if (getSpecial() == Special.NPAGES) {
            // The number of pages is written as a data field with the %npages; expression
            LayoutData d;
            if (useExactPositioning()) {
                d = new LayoutData(getXPos(), getYPos(), getExactLength(), getExactHeight(), "\"%npages;\"");
            } else {
                d = new LayoutData(getColumn(), getLine(), getLength(), getHeight(), "\"%npages;\"");
            }
            d.setFormatting(getAlignment(), isBold(), isItalic(), isUnderline());
            d.setMarkup(getFontName(), getFontSize(), getForegroundColor(), getBackgroundColor());
            d.setFont(getFont());
            // Fixed formatting and a data length of 8 for the generated page-count field. They are
            // independent of this field's own data length.
            d.setDataFormatting("ttmb512", false, "", 0, 0, "", false, false);
            d.setDataLength(8);
            d.setVertAlignment(getVertAlignment());
            d.setConditionalFormats(getConditionalFormats());
            d.setExcelOutputColumn(getExcelOutputColumn());
            // Passes the effective row, including the fallback from getExcelOutputRow(), not the
            // raw stored zero.
            d.setExcelOutputRow(getExcelOutputRow());
            d.setBorder(getBorder());
            return pw.serialize(d);
        }
        Element elem = pw.createElement("special");
        // A font object, when set, takes precedence over the plain font name.
        String font = getFontName();
        if (getFont() != null) {
            font = getFont().getName();
        }
        // Grid fields are written with row/column, exact fields with xpos/ypos. Width and height
        // below follow the same choice.
        if (!useExactPositioning()) {
            pw.addProperties(elem, "row", getLine(), "column", getColumn());
        } else {
            pw.addProperties(elem, "xpos", getXPos(), "ypos", getYPos());
        }
        pw.addProperties(elem //
                , "type", getSpecial() //
                , "fontBold", isBold() //
                , "fontItalic", isItalic() //
                , "fontUnderlined", isUnderline() //
                , "alignment", getAlignment().getBackendName() //
                , "width", useExactPositioning() ? getExactLength() : getLength() //
                , "height", useExactPositioning() ? getExactHeight() : getHeight() //
                , "dataLength", getDataLength() //
                , "foregroundColor", getForegroundColor() //
                , "fontFace", font //
                , "fontSize", getFontSize() //
                , "backgroundColor", getBackgroundColor() //
                , "excelOutputColumn", getExcelOutputColumn() //
                , "excelOutputRow", getExcelOutputRow() //
                );
        // Vertical alignment is written only in exact positioning mode.
        if (useExactPositioning()) {
            pw.addProperties(elem, "verticalAlignment", getVertAlignment());
        }
        // Border and comments are written only when present, to keep the element minimal.
        if (getBorder().hasBorders()) {
            pw.addProperties(elem, "border", getBorder());
        }
        if (hasComments()) {
            pw.addProperties(elem, "comments", getComments());
        }
        // Conditional formats are always nested, even when the list is empty.
        pw.addNestedElementProperty(elem, "conditionalFormats", mConditionalFormats.toArray(new PersonalizationElement[0]));
        return new Element[] { elem };
    }

    /** {@inheritDoc} */
    @Override
    public boolean hasConditionalFormat() {
        return !mConditionalFormats.isEmpty();
    }

    /** {@inheritDoc} */
    @Override
    public List<ConditionalFormat> getConditionalFormats() {
        // Read-only view of the current list. setConditionalFormats replaces the list, so a view
        // taken earlier does not show the new formats.
        return Collections.unmodifiableList(mConditionalFormats);
    }

    /** {@inheritDoc} */
    @Override
    public void setConditionalFormats(List<ConditionalFormat> formats) {
        // Takes its own copy, so later changes to the caller's list have no effect. A null
        // argument throws NullPointerException.
        mConditionalFormats = new ArrayList<>(formats);
    }
}
