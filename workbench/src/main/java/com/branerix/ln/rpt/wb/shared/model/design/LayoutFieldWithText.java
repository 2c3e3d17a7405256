package com.branerix.ln.rpt.wb.shared.model.design;

import com.branerix.component.shared.Pair;
import com.branerix.ln.rpt.wb.shared.LNFont;
import com.branerix.ln.rpt.wb.shared.WBColor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

/**
 * Represents a text (i.e. data referencing) field on the report.
 */
public abstract class LayoutFieldWithText extends LayoutField
{
    public static final String TAG_BORDER = "border";

    /**
     * Horizontal alignment of the data.
     */
    private Domain.Alignment mAlignment = Domain.Alignment.NOT;

    /**
     * Indication if the data should be displayed bold.
     */
    private boolean mIsBold = false;

    /**
     * Indication if the data should be displayed italic.
     */
    private boolean mIsItalic = false;

    /**
     * Indication if the data should be displayed underline.
     */
    private boolean mIsUnderline = false;

    /**
     * The color to render the data in.
     */
    private WBColor mForegroundColor = WBColor.NO_COLOR;

    /**
     * The color to fill the background cell with that hold the data.
     */
    private WBColor mBackgroundColor = WBColor.NO_COLOR;

    /**
     * Specific font name to display the data in, if not the standard report font.
     */
    private String mFontName = null;

    /**
     * Specific font face to display the data in, if differs from the font defined on the report.
     */
    private LNFont mFontFace = null;

    /**
     * Specific font size to display the data in, if not the standard report font.
     */
    private Integer mFontSize = null;

    /**
     * The length of the data (number of characters)
     * In Grid mode initialised to the display length
     */
    private int mDataLength;

    /**
     * The vertical alignment of the data within this field.
     */
    private VertAlignment mVAlignment = VertAlignment.TOP;

    /**
     * The border (lines) surrounding this field.
     */
    private FieldBorder mBorder = new FieldBorder();

    /**
     * Conditional formats that can influence the display color.
     */
    private List<ConditionalFormat> mConditionalFormats = new ArrayList<ConditionalFormat>();

    /**
     * Constructor.
     */
    public LayoutFieldWithText()
    {
    }

    /**
     * Constructor.
     */
    protected LayoutFieldWithText(int xpos, int ypos, int displayLength, int displayHeight)
    {
        super(xpos, ypos, displayLength, displayHeight);
        addProperties();
        // Grid fields start with a data length equal to the display length. The exact-positioning
        // constructor leaves it at 0.
        mDataLength = displayLength;
    }

    /**
     * Constructor.
     */
    public LayoutFieldWithText(Length xpos, Length ypos, Length length, Length height)
    {
        super(xpos, ypos, length, height);
        addProperties();
    }


    /**
     * Update the set of properties to include the LayoutField specific ones.
     */
    private void addProperties()
    {
        mProperties.addAll(EnumSet.of(PropertyName.ALIGNMENT, PropertyName.BOLD, PropertyName.ITALIC, PropertyName.UNDERLINE, PropertyName.FGCOLOR, PropertyName.BGCOLOR, PropertyName.FONT_NAME, PropertyName.FONT_FACE, PropertyName.FONT_SIZE, PropertyName.DATA_LENGTH, PropertyName.VERT_ALIGNMENT, PropertyName.BORDER, PropertyName.CONDITIONAL_FORMAT));
    }

    /**
     * @return  The horizontal alignment of the data.
     */
    public Domain.Alignment getAlignment()
    {
        return mAlignment;
    }

    /**
     * Update the alignment.
     */
    public void setAlignment(Domain.Alignment alignment)
    {
        mAlignment = alignment;
    }

    /**
     * @return  Indication if data should be displayed bold.
     */
    public boolean isBold()
    {
        return mIsBold;
    }

    /**
     * Update bold property.
     */
    public void setBold(Boolean isBold)
    {
        mIsBold = isBold;
    }

    /**
     * @return  Indication if data should be displayed italic.
     */
    public boolean isItalic()
    {
        return mIsItalic;
    }

    /**
     * Update italic property.
     */
    public void setItalic(Boolean isItalic)
    {
        mIsItalic = isItalic;
    }

    /**
     * @return  Indication if data should be displayed underline.
     */
    public boolean isUnderline()
    {
        return mIsUnderline;
    }

    /**
     * Update underline property.
     */
    public void setUnderline(Boolean isUnderline)
    {
        mIsUnderline = isUnderline;
    }

    /**
     * @return  The foreground color
     */
    public WBColor getForegroundColor()
    {
        return mForegroundColor;
    }

    /**
     * Update the foreground color.
     */
    public void setForegroundColor(WBColor fgColor)
    {
        mForegroundColor = fgColor;
    }

    /**
     * @return  The specific font name to display the data in, or null if field doesn't require a specific font
     */
    public String getFontName()
    {
        return mFontName;
    }

    /**
     * Update the specific font name to display the data in, or set to null if field doesn't require a specific font
     */
    public void setFontName(String fontName)
    {
        mFontName = fontName;
    }

    /**
     * @return  The specific font face to display the data in, or null if field doesn't require a specific font
     */
    public LNFont getFont()
    {
        return mFontFace;
    }

    /**
     * Update the specific font face to display the data in, or set to null if field doesn't require a specific font
     */
    public void setFont(LNFont font)
    {
        mFontFace = font;
    }

    /**
     * @return  The specific font size to display the data in, or null if field doesn't require a specific font
     */
    public Integer getFontSize()
    {
        return mFontSize;
    }

    /**
     * @return  The specific font size to display the data in, or if not specified the default for the report.
     *          May not return null, requires exact positioning.
     */
    public int getEffectiveFontSize()
    {
        // Checked only when assertions are enabled; without them the report size is still used as
        // fallback.
        assert useExactPositioning();
        return getFontSize() != null ? getFontSize() : getLayout().getReport().getFontSize();
    }

    /**
     * Update the specific font size to display the data in, or set to null if field doesn't require a specific font
     */
    public void setFontSize(Integer fontSize)
    {
        mFontSize = fontSize;
    }

    /**
     * @return  The background color
     */
    public WBColor getBackgroundColor()
    {
        return mBackgroundColor;
    }

    /**
     * Update the background color.
     */
    public void setBackgroundColor(WBColor color)
    {
        mBackgroundColor = color;
    }

    /**
     * @return  The length of the data (number of characters)
     */
    public int getDataLength()
    {
        return mDataLength;
    }

    /**
     * Update the length of the data (number of characters)
     */
    public void setDataLength(int length)
    {
        mDataLength = length;
    }

    /**
     * @return  The vertical alignment of the data within this field.
     */
    public VertAlignment getVertAlignment()
    {
        return mVAlignment;
    }

    /**
     * Update the vertical alignment of the data within this field.
     */
    public void setVertAlignment(VertAlignment align)
    {
        mVAlignment = align;
    }

    /**
     * @return  the border (lines) surrounding this field.
     */
    public FieldBorder getBorder()
    {
        return mBorder;
    }

    /**
     * Update the border (lines) surrounding this field.
     */
    public void setBorder(FieldBorder border)
    {
        mBorder = border;
    }

    /**
     * Update the list of conditional formats
     */
    public void setConditionalFormats(List<ConditionalFormat> formats)
    {
        // Stores the given list itself, so later changes by the caller show through; the getter
        // only wraps it read-only.
        mConditionalFormats = formats;
    }

    /**
     * @return  Get the conditional formats
     */
    public List<ConditionalFormat> getConditionalFormats()
    {
        // Read-only view; changes must go through setConditionalFormats.
        return Collections.<ConditionalFormat>unmodifiableList(mConditionalFormats);
    }

    /**
     * Returns the required width in grid positions for a certain number of data characters.
     * Takes into account the font if set for the field, or report if not.
     */
    public int determineRequiredDisplayLength(int dataLength)
    {
        ReportLayout layout = getLayout();
        Report report = layout.getReport();

        LNFont actualFont = getFont() != null ? getFont() : report.getFont();
        // The font name comes from the layout, falling back to the report's actual font name.
        String fontname = layout.getFontName() != null ? layout.getFontName() : report.getActualFontName();
        Integer actualFontSize = getFontSize() != null ? getFontSize() : report.getFontSize();

        // If the font, font name or size cannot be resolved, 0 is returned instead of a size.
        if (actualFont != null && fontname != null && actualFontSize != null) {
            // The grid size pair holds the cell height on the left and the cell width on the
            // right.
            double cellWidth = report.getGridSizeForFont(fontname).getRight();
            // Guards the division: a zero cell width would give Infinity, which the int cast turns
            // into Integer.MAX_VALUE.
            if (cellWidth == 0) {
                return 0;
            }
            // Rounded up so the field never gets fewer grid positions than the text needs; a
            // product of 50 over a cell width of 6 gives 9.
            return (int) Math.ceil(dataLength * actualFont.getWidth() * actualFontSize / cellWidth);
        }
        return 0;
    }

    /**
     * Calculate the required display height for nr of lines of data
     * Takes into account the font if set for the field, or report if not.
     */
    public int determineRequiredDisplayHeight(int dataLines)
    {
        ReportLayout layout = getLayout();
        Report report = layout.getReport();

        LNFont actualFont = getFont() != null ? getFont() : report.getFont();
        Integer actualFontSize = getFontSize() != null ? getFontSize() : report.getFontSize();
        String fontname = (layout.getFontName() != null ? layout.getFontName() : report.getActualFontName());

        if (actualFont != null && fontname != null && actualFontSize != null) {
            // Left is the cell height; the right value is the width used for lengths.
            double cellHeight = report.getGridSizeForFont(fontname).getLeft();
            // A zero cell height would divide to Infinity and saturate the int cast.
            if (cellHeight == 0) {
                return 0;
            }
            return (int) Math.ceil(dataLines * actualFont.getHeight() * actualFontSize / cellHeight);
        }
        return 0;
    }

    /**
     * Calculate the required size using exact positioning given the number of cols and rows
     *
     * @return  a pair with first the width, second the height
     */
    public Pair<Length, Length> determineRequiredSize(int dataLength, int dataLines)
    {
        assert useExactPositioning();

        LNFont actualFont = getFont() != null ? getFont() : getLayout().getReport().getFont();
        // This is never null because the effective size is an int, so only the font decides
        // whether the pair below is null.
        Integer actualSize = getEffectiveFontSize();

        if (actualFont != null && actualSize != null) {
            Length requiredHeight = Length.fromPoints(actualFont.getHeight() * actualSize * dataLines);
            // Width is capped at the characters actually held. With data "abc" and a data length
            // of 20 the width covers 3 characters; with no data it covers the full data length,
            // and empty data gives zero width.
            Length requiredWidth = Length.fromPoints(actualFont.getWidth() * actualSize * Math.min(dataLength, mData == null ? dataLength : mData.length()));

            return new Pair<Length, Length>(requiredWidth, requiredHeight);
        }
        // Both lengths are null when neither the field nor the report supplies a font.
        return new Pair<Length, Length>(null, null);
    }

    @Override
    public void setData(String data)
    {
        super.setData(data);
        // Runs after super.setData so it trims the stored value; null data is left untouched.
        if (data != null) {
            // An aligned value is trimmed on both ends. An unaligned one keeps its leading
            // whitespace and loses only trailing whitespace.
            if (getAlignment() != Domain.Alignment.NOT) {
                mData = mData.trim();
            } else {
                mData = rtrim(mData);
            }
        }
    }

    /**
     * Removes trailing whitespace.
     */
    private static String rtrim(String s)
    {
        // Uses Character.isWhitespace, which does not match String.trim on every character, so the
        // two branches of setData can strip different sets. An all-whitespace string yields "".
        int i = s.length() - 1;
        while (i >= 0 && Character.isWhitespace(s.charAt(i))) {
            i--;
        }
        return s.substring(0, i + 1);
    }


    @Override
    public void setProperty(PropertyName property, Object value)
    {
        // Only properties registered for this field are handled here; all others go to the
        // superclass.
        if (mProperties.contains(property)) {
            switch (property) {
                case ALIGNMENT:
                    setAlignment((Domain.Alignment) value);
                    break;
                case BOLD:
                    // Unboxing a null Boolean here throws NullPointerException; the same holds for
                    // DATA_LENGTH with a null Integer.
                    setBold((Boolean) value);
                    break;
                case ITALIC:
                    setItalic((Boolean) value);
                    break;
                case UNDERLINE:
                    setUnderline((Boolean) value);
                    break;
                case FGCOLOR:
                    setForegroundColor((WBColor) value);
                    break;
                case BGCOLOR:
                    setBackgroundColor((WBColor) value);
                    break;
                case FONT_NAME:
                    setFontName((String) value);
                    break;
                case FONT_FACE:
                    setFont((LNFont) value);
                    break;
                case FONT_SIZE:
                    setFontSize((Integer) value);
                    break;
                case DATA_LENGTH:
                    setDataLength((Integer) value);
                    break;
                case VERT_ALIGNMENT:
                    setVertAlignment((VertAlignment) value);
                    break;
                case BORDER:
                    setBorder((FieldBorder) value);
                    break;
                case CONDITIONAL_FORMAT:
                    // Unchecked cast: the element type is not verified, so a list of the wrong
                    // type fails only when its elements are used.
                    List<ConditionalFormat> formats = (List<ConditionalFormat>) value;
                    setConditionalFormats(formats);
                    break;
                default:
                    super.setProperty(property, value);
            }
        } else {
            super.setProperty(property, value);
        }
    }

    @Override
    public Object getProperty(PropertyName property)
    {
        if (mProperties.contains(property)) {
            switch (property) {
                case ALIGNMENT:
                    return getAlignment();
                case BOLD:
                    return isBold();
                case ITALIC:
                    return isItalic();
                case UNDERLINE:
                    return isUnderline();
                case FGCOLOR:
                    return getForegroundColor();
                case BGCOLOR:
                    return getBackgroundColor();
                case FONT_NAME:
                    return getFontName();
                case FONT_FACE:
                    return getFont();
                case FONT_SIZE:
                    return getFontSize();
                case DATA_LENGTH:
                    return getDataLength();
                case VERT_ALIGNMENT:
                    return getVertAlignment();
                case BORDER:
                    return getBorder();
                case CONDITIONAL_FORMAT:
                    return getConditionalFormats();
                // Reached only if COMMENTS is in the property set, which this class does not add;
                // otherwise the superclass answers.
                case COMMENTS:
                    return getComments();
                default:
                    return super.getProperty(property);
            }
        }
        return super.getProperty(property);
    }
}
