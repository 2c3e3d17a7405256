package com.branerix.ln.rpt.wb.shared.model.design;

import com.google.gwt.core.shared.GwtIncompatible;
import com.branerix.ln.rpt.wb.client.DesignerPerspective;
import com.branerix.ln.rpt.wb.client.presenter.design.LayoutLiteralController;
import com.branerix.ln.rpt.wb.client.presenter.design.PropertiesPresenter;
import com.branerix.ln.rpt.wb.server.PersonalizationWriter;
import com.branerix.ln.rpt.wb.shared.Formatter;
import com.branerix.ln.rpt.wb.shared.Problem;
import com.branerix.ln.rpt.wb.shared.WBColor;

import java.util.EnumSet;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Represents a text in a layout. A text is not bound to actual data. It is
 * used to add informational text to the output document. A convenient way to
 * insert column headers.
 */
public class LayoutLiteral extends LayoutFieldWithText {
    /**
     * A regEx to recognize literal texts with print conditions. They can be
     * converted into conditional text fields.
     */
    public static final String LITERAL_WITH_CONDITION_REGEX = "^\"([^\"]|\"\")+\"$";

    /**
     * The text of this literal.
     */
    private String mText;

    /**
     * The printCondition of this text field. May be empty. If set, the literal
     * is written as a conditional text field.
     */
    private String mPrintCondition = "";

    /**
     * Hidden constructor for serialization. Do not use!
     */
    private LayoutLiteral() {}

    /**
     * Creates a new literal.
     *
     * @param xpos          The horizontal position of this literal.
     * @param ypos          The vertical position of this literal
     * @param displayLength The length of this literal.
     * @param displayHeight The height of this literal.
     * @param text          The displayed text.
     */
    public LayoutLiteral(int xpos, int ypos, int displayLength, int displayHeight, String text) {
        super(xpos, ypos, displayLength, displayHeight);
        // Checked only with assertions enabled; a null text then also fails, with a
        // NullPointerException.
        assert !text.isEmpty();
        addProperties();
        mText = text;
    }

    /**
     * Creates a new literal.
     *
     * @param xpos    The horizontal position of this literal.
     * @param ypos    The vertical position of this literal
     * @param length  The length of this literal.
     * @param height  The height of this literal.
     * @param text    The displayed text.
     */
    public LayoutLiteral(Length xpos, Length ypos, Length length, Length height, String text) {
        super(xpos, ypos, length, height);
        assert !text.isEmpty();
        addProperties();
        mText = text;
    }

    /**
     * Called after the superclass constructor, which provides mProperties. DATA_LENGTH is dropped
     * because the data length always follows from the text.
     */
    private void addProperties() {
        mProperties.addAll(EnumSet.of(PropertyName.NAME, PropertyName.OUTPUT_CONDITION));
        mProperties.remove(PropertyName.DATA_LENGTH);
    }

    @Override
    public LayoutLiteral copy(boolean copyData) {
        LayoutLiteral ret;
        // The copy keeps the positioning mode, either exact units or grid column and line.
        if (useExactPositioning()) {
            ret = new LayoutLiteral(getXPos(), getYPos(), getExactLength(), getExactHeight(), getName());
        } else {
            ret = new LayoutLiteral(getColumn(), getLine(), getLength(), getHeight(), getName());
        }
        ret.setFormatting(getAlignment(), isBold(), isItalic(), isUnderline());
        ret.setMarkup(getFontName(), getFontSize(), getForegroundColor(), getBackgroundColor());
        ret.setFont(getFont());
        ret.setPrintCondition(getPrintCondition());
        ret.setVertAlignment(getVertAlignment());
        ret.setBorder(getBorder());
        ret.setComments(getComments());
        return ret;
    }

    /**
     * Sets alignment and emphasis attributes.
     *
     * @param alignment   The alignment of this literal.
     * @param isBold      Indicates if the {@code mText} are printed emphasized.
     * @param isItalic    Indicates if the {@code mText} are printed in italic style.
     * @param isUnderline Indicates if the {@code mText} are printed underlined.
     */
    public void setFormatting(Domain.Alignment alignment, boolean isBold, boolean isItalic, boolean isUnderline) {
        setAlignment(alignment);
        setBold(isBold);
        setItalic(isItalic);
        setUnderline(isUnderline);
    }

    /**
     * Sets markup attributes.
     *
     * @param fontName The font name. Optional.
     * @param fontSize The font size.
     * @param fgColor  The foreground color.
     * @param bgColor  The background color.
     */
    public void setMarkup(String fontName, Integer fontSize, WBColor fgColor, WBColor bgColor) {
        setFontName(fontName);
        setFontSize(fontSize);
        setForegroundColor(fgColor);
        setBackgroundColor(bgColor);
    }

    public String getName() {
        return mText;
    }

    public void setName(String name) {
        assert !name.isEmpty();
        mText = name;
    }

    @Override
    public int getDataLength() {
        // Returns 0 when there is no text; the serialization constructor leaves mText null.
        return getName() == null ? 0 : getName().length();
    }

    /**
     * The getter for mPrintCondition.
     *
     * @return The print condition.
     */
    public String getPrintCondition() {
        return mPrintCondition;
    }

    /**
     * The setter for mPrintCondition.
     *
     * @param condition A print condition for this text field. May be empty, but
     *                  not {@code null}.
     */
    public void setPrintCondition(String condition) {
        // Must not be null: canHaveData and toPersoElement call isEmpty on it.
        mPrintCondition = condition;
    }

    @Override
    public Object getProperty(PropertyName property) {
        switch (property) {
            case NAME:
                return getName();
            case OUTPUT_CONDITION:
                return getPrintCondition();
            default:
                return super.getProperty(property);
        }
    }

    @Override
    public void setProperty(PropertyName property, Object value) {
        switch (property) {
            case NAME:
                setName((String) value);
                break;
            case OUTPUT_CONDITION:
                setPrintCondition((String) value);
                break;
            default:
                super.setProperty(property, value);
                break;
        }
    }

    @Override
    public boolean canHaveData() {
        // Only a literal with a print condition can carry data, because only then is it written as
        // a text field.
        return !getPrintCondition().isEmpty();
    }

    @Override
    public String getDisplayName() {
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
    public boolean dispatchValidate(List<Problem> problems) {
        return LayoutLiteralController.validate(this, problems);
    }

    @Override
    public void dispatchValidateFontSize(List<Problem> problems) {
        LayoutLiteralController.validateFontSize(this, problems);
    }

    @Override
    public void dispatchSetProperty(DesignerPerspective perspective, PropertyName property, Object value) {
        LayoutLiteralController.setProperty(perspective, this, property, value);
    }

    @Override
    public String toString() {
        // Positions and sizes are in exact units or grid cells, depending on the positioning mode.
        return Formatter.format("{}(x={}, y={}, w={}, h={}, content=\"{}\")",
                LayoutLiteral.class.getSimpleName(),
                (useExactPositioning() ? getXPos() : getColumn()),
                (useExactPositioning() ? getYPos() : getLine()),
                (useExactPositioning() ? getExactLength() : getLength()),
                (useExactPositioning() ? getExactHeight() : getHeight()),
                getName());
    }

    @GwtIncompatible
    @Override
    public Element[] toPersoElement(PersonalizationWriter pw) {
        assert !getName().isEmpty();
        // A literal of only blanks writes no element at all. The assert above catches a truly
        // empty name only when assertions are enabled.
        if (getName().matches("^\\s*$")) {
            //ignore empty literals
            return new Element[] {};
        }

        String printCondition = getPrintCondition();
        if (!useExactPositioning() && printCondition.isEmpty() && getLayout() != null &&
                getLayout().lineContainsFieldOfType(getLine(), Domain.DataType.TEXT)) {
            // The condition compares two equal string constants, so it always holds. Its only
            // effect is to send a grid literal on a line that also has a TEXT data field through
            // the text-field branch below. It is used only for this write and is not stored on
            // this literal.
            printCondition = "\"literalRowIsTextRow\"=\"literalRowIsTextRow\"";
        }

        if (!printCondition.isEmpty()) {
            //Write as text field as there is a print condition
            String expr = "\"" + getName().replace("\"", "\"\"") + "\"";
            // Double quotes in the text are doubled and the whole text is quoted into an
            // expression; for example, ab"c becomes "ab""c".
            LayoutData d;
            if (useExactPositioning()) {
                d = new LayoutData(getXPos(), getYPos(), getExactLength(), getExactHeight(), expr);
            } else {
                d = new LayoutData(getColumn(), getLine(), getLength(), getHeight(), expr);
            }
            d.setFormatting(getAlignment(), isBold(), isItalic(), isUnderline());
            d.setDataFormatting("ttmb512", false, "", 0, 0, "", false, false);
            d.setMarkup(getFontName(), getFontSize(), getForegroundColor(), getBackgroundColor());
            d.setFont(getFont());
            // Data length is the unquoted text length: ab"c gives 4, not the 7 characters of its
            // expression.
            d.setDataLength(getDataLength());
            d.setOutputCondition(printCondition);
            d.setVertAlignment(getVertAlignment());
            d.setBorder(getBorder());
            return pw.serialize(d);
        }

        Element elem = pw.createElement("text");
        String font = getFontName();
        // When an LN font is set, its name overrides the plain font name as fontFace.
        if (getFont() != null) {
            font = getFont().getName();
        }

        if (!useExactPositioning()) {
            pw.addProperties(elem,
                    "row", getLine(),
                    "column", getColumn());
        } else {
            // The offset from the text field replaces ypos only for a literal inside a layout that
            // lies below all text fields.
            boolean belowText = getLayout() == null ? false : pw.isBelowAllTextFields(this);
            pw.addProperties(elem,
                    "xpos", getXPos(),
                    "ypos", (belowText ? pw.getOffsetFromTextField(this) : getYPos()),
                    "belowText", (belowText ? true : null));
        }
        pw.addProperties(elem,
                "printLength", (useExactPositioning() ? getExactLength() : getLength()),
                "printHeight", (useExactPositioning() ? getExactHeight() : getHeight()),
                "text", getName(),
                "fontSize", getFontSize(),
                "fontBold", isBold(),
                "fontItalic", isItalic(),
                "fontUnderlined", isUnderline(),
                "alignment", getAlignment(),
                "foregroundColor", getForegroundColor(),
                "fontFace", font,
                "backgroundColor", getBackgroundColor());
        // Vertical alignment is written only in exact positioning mode.
        if (useExactPositioning()) {
            pw.addProperties(elem, "verticalAlignment", getVertAlignment());
        }
        if (getBorder().hasBorders()) {
            pw.addProperties(elem, "border", getBorder());
        }
        if (hasComments()) {
            pw.addProperties(elem, "comments", getComments());
        }
        return new Element[]{elem};
    }
}
