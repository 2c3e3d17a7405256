/*
 * Holds one conditional style rule: a condition string plus optional overrides for colours, font
 * flags, alignments and border, where a null field means the override is not set. Each override
 * has get, has, set and remove methods; has reports presence and remove resets to null. copy,
 * equals and hashCode cover the same nine fields, and toPersoElement writes them as name/value
 * properties of a single value element through the personalization writer. A rule whose condition
 * is empty is written as no element at all.
 */
package com.branerix.ln.rpt.wb.shared.model.design;

import com.google.gwt.core.shared.GwtIncompatible;
import com.google.gwt.user.client.rpc.IsSerializable;
import com.branerix.ln.rpt.wb.server.PersonalizationWriter;
import com.branerix.ln.rpt.wb.shared.Formatter;
import com.branerix.ln.rpt.wb.shared.PersonalizationElement;
import com.branerix.ln.rpt.wb.shared.WBColor;

import java.util.Objects;

import org.w3c.dom.Element;

/**
 * A conditional format.
 */
public class ConditionalFormat implements IsSerializable, PersonalizationElement {

    public static final String TAG_CONDITIONAL_FORMATS = "conditionalFormats";
    /**
     * Property names paired with the field values in toPersoElement.
     */
    public static final String TAG_CONDITION = "condition";
    public static final String TAG_FGCOLOR = "foregroundColor";
    public static final String TAG_BGCOLOR = "backgroundColor";
    public static final String TAG_BOLD = "fontBold";
    public static final String TAG_ITALIC = "fontItalic";
    public static final String TAG_UNDERLINE = "fontUnderlined";
    public static final String TAG_HOR_ALIGNMENT = "horizontalAlignment";
    public static final String TAG_VERT_ALIGNMENT = "verticalAlignment";
    public static final String TAG_BORDER = "border";

    /**
     * Never null: it starts empty and setCondition maps null to empty, which lets toPersoElement
     * call isEmpty directly.
     */
    private String mCondition = "";
    /**
     * Null in each of these fields means not set, which is what the has methods test.
     */
    private WBColor mForegroundColor = null;
    private WBColor mBackgroundColor = null;
    /**
     * Boxed so that null can mean not set, distinct from an explicit false.
     */
    private Boolean mBold = null;
    private Boolean mItalic = null;
    private Boolean mUnderline = null;
    private String mHorizontalAlignment = null;
    private String mVerticalAlignment = null;
    private FieldBorder mFieldBorder = null;

    /**
     * Colour and border references are shared with this rule, not duplicated.
     */
    public ConditionalFormat copy() {
        ConditionalFormat copy = new ConditionalFormat();
        copy.mCondition = this.mCondition;
        copy.mForegroundColor = this.mForegroundColor;
        copy.mBackgroundColor = this.mBackgroundColor;
        copy.mBold = this.mBold;
        copy.mItalic = this.mItalic;
        copy.mUnderline = this.mUnderline;
        copy.mHorizontalAlignment = this.mHorizontalAlignment;
        copy.mVerticalAlignment = this.mVerticalAlignment;
        copy.mFieldBorder = this.mFieldBorder;
        return copy;
    }

    public String getCondition() {
        return mCondition;
    }

    public void setCondition(String condition) {
        mCondition = condition == null ? "" : condition;
    }

    public WBColor getForegroundColor() {
        return mForegroundColor;
    }

    public boolean hasForegroundColor() {
        return mForegroundColor != null;
    }

    public void removeForegroundColor() {
        mForegroundColor = null;
    }

    public void setForegroundColor(WBColor color) {
        mForegroundColor = color;
    }

    public WBColor getBackgroundColor() {
        return mBackgroundColor;
    }

    public boolean hasBackgroundColor() {
        return mBackgroundColor != null;
    }

    public void removeBackgroundColor() {
        mBackgroundColor = null;
    }

    public void setBackgroundColor(WBColor color) {
        mBackgroundColor = color;
    }

    public Boolean getBold() {
        return mBold;
    }

    public boolean hasBold() {
        return mBold != null;
    }

    public void removeBold() {
        mBold = null;
    }

    /**
     * Passing null has the same effect as removeBold.
     */
    public void setBold(Boolean bold) {
        mBold = bold;
    }

    public Boolean getItalic() {
        return mItalic;
    }

    public boolean hasItalic() {
        return mItalic != null;
    }

    public void removeItalic() {
        mItalic = null;
    }

    public void setItalic(Boolean italic) {
        mItalic = italic;
    }

    public Boolean getUnderline() {
        return mUnderline;
    }

    public boolean hasUnderline() {
        return mUnderline != null;
    }

    public void removeUnderline() {
        mUnderline = null;
    }

    public void setUnderline(Boolean underline) {
        mUnderline = underline;
    }

    public String getHorizontalAlignment() {
        return mHorizontalAlignment;
    }

    public boolean hasHorizontalAlignment() {
        // An empty string counts as absent here, yet equals still tells an empty alignment apart
        // from null, and removeHorizontalAlignment sets null.
        return mHorizontalAlignment != null && !mHorizontalAlignment.isEmpty();
    }

    public void removeHorizontalAlignment() {
        mHorizontalAlignment = null;
    }

    public void setHorizontalAlignment(String horizontalAlignment) {
        mHorizontalAlignment = horizontalAlignment;
    }

    public String getVerticalAlignment() {
        return mVerticalAlignment;
    }

    public boolean hasVerticalAlignment() {
        // Same empty-as-absent rule as the horizontal alignment.
        return mVerticalAlignment != null && !mVerticalAlignment.isEmpty();
    }

    public void removeVerticalAlignment() {
        mVerticalAlignment = null;
    }

    public void setVerticalAlignment(String verticalAlignment) {
        mVerticalAlignment = verticalAlignment;
    }

    public FieldBorder getFieldBorder() {
        return mFieldBorder;
    }

    public boolean hasFieldBorder() {
        return mFieldBorder != null;
    }

    public void removeFieldBorder() {
        mFieldBorder = null;
    }

    public void setFieldBorder(FieldBorder fieldBorder) {
        mFieldBorder = fieldBorder;
    }

    @Override
    public String toString() {
        // Lists all nine fields, with the condition in quotes.
        return Formatter.format(
                "ConditionalFormat(condition=\"{}\", fgcolor={}, bgcolor={}, bold={}, italic={}, underline={}, horAlignment={}, vertAlignment={}, fieldBorder={})",
                mCondition, mForegroundColor, mBackgroundColor, mBold, mItalic, mUnderline, mHorizontalAlignment,
                mVerticalAlignment, mFieldBorder);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof is also false for null, so equals(null) returns false.
        if (!(obj instanceof ConditionalFormat)) {
            return false;
        }
        ConditionalFormat that = (ConditionalFormat) obj;
        // Objects.equals treats two nulls as equal, so rules with the same unset overrides compare
        // equal.
        return Objects.equals(this.mCondition, that.mCondition)
                && Objects.equals(this.mForegroundColor, that.mForegroundColor)
                && Objects.equals(this.mBackgroundColor, that.mBackgroundColor)
                && Objects.equals(this.mBold, that.mBold) && Objects.equals(this.mItalic, that.mItalic)
                && Objects.equals(this.mUnderline, that.mUnderline)
                && Objects.equals(this.mHorizontalAlignment, that.mHorizontalAlignment)
                && Objects.equals(this.mVerticalAlignment, that.mVerticalAlignment)
                && Objects.equals(this.mFieldBorder, that.mFieldBorder);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal rules get equal hash codes.
        return Objects.hash(mCondition, mForegroundColor, mBackgroundColor, mBold, mItalic, mUnderline,
                mHorizontalAlignment, mVerticalAlignment, mFieldBorder);
    }

    /**
     * GwtIncompatible keeps this method out of the GWT client build, since it needs DOM Element
     * and the server-side writer.
     */
    @GwtIncompatible
    @Override
    public Element[] toPersoElement(PersonalizationWriter pw) {
        // An empty condition yields an empty array rather than null.
        if (mCondition.isEmpty()) {
            return new Element[0];
        }
        Element valueNode = pw.createElement("value");
        // Arguments alternate property name and value; all nine fields are passed, including those
        // that are null.
        pw.insertProperties(
                valueNode,
                TAG_CONDITION, mCondition, TAG_FGCOLOR, mForegroundColor, TAG_BGCOLOR, mBackgroundColor, TAG_BOLD,
                mBold, TAG_ITALIC, mItalic, TAG_UNDERLINE, mUnderline, TAG_HOR_ALIGNMENT, mHorizontalAlignment,
                TAG_VERT_ALIGNMENT, mVerticalAlignment, TAG_BORDER, mFieldBorder);
        return new Element[] { valueNode };
    }
}
