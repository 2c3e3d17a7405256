package com.branerix.ln.rpt.wb.shared.model.design;

import com.google.gwt.core.shared.GwtIncompatible;
import com.google.gwt.resources.client.ImageResource;
import com.branerix.component.client.utils.AsyncResource;
import com.branerix.component.client.utils.ImageUtils;
import com.branerix.ln.rpt.wb.client.DesignerPerspective;
import com.branerix.ln.rpt.wb.client.WorkbenchReportingTool;
import com.branerix.ln.rpt.wb.client.presenter.design.LayoutSignatureController;
import com.branerix.ln.rpt.wb.client.presenter.design.PropertiesPresenter;
import com.branerix.ln.rpt.wb.server.PersonalizationWriter;
import com.branerix.ln.rpt.wb.shared.Formatter;
import com.branerix.ln.rpt.wb.shared.HasBackendName;
import com.branerix.ln.rpt.wb.shared.LNFont;
import com.branerix.ln.rpt.wb.shared.Problem;
import com.branerix.ln.rpt.wb.shared.WBColor;

import java.util.List;

import org.w3c.dom.Element;

/**
 * A Signature field on a layout.
 * It can either be an image or a text
 */
public class LayoutSignature extends LayoutField implements HasImage {
    /**
     * Backend names are lower case, so TOP is written as "top". The find method matches
     * case-insensitively, so "Top" finds TOP.
     */
    public enum SignatureImagePosition implements HasBackendName {
        LEFT,
        RIGHT,
        TOP,
        BOTTOM;

        @Override
        public SignatureImagePosition find(String name) {
            try {
                // Unknown names give null rather than an exception, but a null name still throws a
                // NullPointerException.
                return valueOf(name.toUpperCase());
            } catch (IllegalArgumentException e) {
                return null;
            }
        }

        @Override
        public String getBackendName() {
            return name().toLowerCase();
        }
    }

    /**
     * The format of the image source.
     */
    private ImageSource mImageSource = null;
    /**
     * The image data expression.
     */
    private String mImageDataExpression = null;
    /**
     * The base64 encoded string of the picture.
     */
    private String mBase64Image = null;
    /**
     * The position of the image.
     */
    private SignatureImagePosition mImagePosition = SignatureImagePosition.LEFT;
    /**
     * The vertical alignment of the image.
     */
    private VertAlignment mImageVerticalAlignment = VertAlignment.MIDDLE;
    /**
     * The alignment of the text in the text field.
     */
    private Domain.Alignment mTextHorizontalAlignment = Domain.Alignment.LEFT;
    /**
     * The actual text to display.
     */
    private String mText = null;
    /**
     * The color of the content of this text field (foreground).
     */
    private WBColor mForegroundColor = WBColor.NO_COLOR;
    /**
     * The background color of this text field.
     */
    private WBColor mBackgroundColor = WBColor.NO_COLOR;
    /**
     * Name of the font to display.
     */
    private String mFontName = null;
    /**
     * The LN font of the text field.
     */
    private LNFont mFontFace = null;
    /**
     * The font size.
     */
    private Integer mFontSize = null;
    /**
     * Indicates whether the text of this signature is bold.
     */
    private boolean mIsBold = false;
    /**
     * Indicates whether the text of this signature is italic.
     */
    private boolean mIsItalic = false;
    /**
     * Indicates whether the text of this signature is underlined.
     */
    private boolean mIsUnderline = false;

    /**
     * Hidden constructor for serialization. Do not use!
     */
    private LayoutSignature() {}

    /**
     * Creates a new signature.
     *
     * @param xpos    The horizontal position of this signature.
     * @param ypos    The vertical position of this signature
     * @param width   The width of this signature.
     * @param height  The height of this signature.
     */
    public LayoutSignature(int xpos, int ypos, int width, int height) {
        // Grid positioning, in columns and lines.
        super(xpos, ypos, width, height);
        addProperties();
    }

    /**
     * Creates a new signature with exact positioning
     * @param xpos    The horizontal position of this signature.
     * @param ypos    The vertical position of this signature
     * @param width   The width of this signature.
     * @param height  The height of this signature.
     */
    public LayoutSignature(Length xpos, Length ypos, Length width, Length height) {
        // Exact positioning, in Length units.
        super(xpos, ypos, width, height);
        addProperties();
    }

    /**
     * Called after the superclass constructor, which provides mProperties. Every property listed
     * here must be handled in getProperty and setProperty.
     */
    private void addProperties() {
        mProperties.add(PropertyName.IMAGE_SOURCE);
        mProperties.add(PropertyName.IMAGE_DATA);
        mProperties.add(PropertyName.SIG_IMAGE_POSITION);
        mProperties.add(PropertyName.VERT_ALIGNMENT);
        mProperties.add(PropertyName.SIG_TEXT);
        mProperties.add(PropertyName.ALIGNMENT);
        mProperties.add(PropertyName.FGCOLOR);
        mProperties.add(PropertyName.BGCOLOR);
        mProperties.add(PropertyName.FONT_NAME);
        mProperties.add(PropertyName.FONT_FACE);
        mProperties.add(PropertyName.FONT_SIZE);
        mProperties.add(PropertyName.BOLD);
        mProperties.add(PropertyName.ITALIC);
        mProperties.add(PropertyName.UNDERLINE);
    }

    /**
     * Every attribute is copied through its setter. A new field must be added here and also in
     * getProperty, setProperty and toPersoElement.
     */
    @Override
    public LayoutSignature copy(boolean copyData) {
        LayoutSignature ret;
        if (useExactPositioning()) {
            ret = new LayoutSignature(getXPos(), getYPos(), getExactLength(), getExactHeight());
        } else {
            ret = new LayoutSignature(getColumn(), getLine(), getLength(), getHeight());
        }
        ret.setImageSource(getImageSource());
        ret.setImageData(getImageData());
        ret.setImagePosition(getImagePosition());
        ret.setImageVerticalAlignment(getImageVerticalAlignment());
        ret.setText(getText());
        ret.setTextHorizontalAlignment(getTextHorizontalAlignment());
        ret.setForegroundColor(getForegroundColor());
        ret.setBackgroundColor(getBackgroundColor());
        ret.setFontName(getFontName());
        ret.setFontFace(getFontFace());
        ret.setFontSize(getFontSize());
        ret.setBold(isBold());
        ret.setItalic(isItalic());
        ret.setUnderline(isUnderline());
        ret.setComments(getComments());
        return ret;
    }

    @Override
    public ImageSource getImageSource() {
        return mImageSource;
    }

    @Override
    public void setImageSource(ImageSource imageSource) {
        mImageSource = imageSource;
    }

    /**
     * This is an expression that yields the image, separate from the Base64 image data used for
     * display.
     */
    @Override
    public String getImageData() {
        return mImageDataExpression;
    }

    @Override
    public void setImageData(String imageDataExpression) {
        mImageDataExpression = imageDataExpression;
    }

    @Override
    public String getBase64Image() {
        return mBase64Image;
    }

    @Override
    public void setBase64Image(String data) {
        mBase64Image = data;
    }

    /**
     * @return The position of the image on the signature field.
     */
    public SignatureImagePosition getImagePosition() {
        // The image position defaults to LEFT.
        return mImagePosition;
    }

    /**
     * Sets the position of the image on the signature field.
     * @param imagePosition Position of the image.
     */
    public void setImagePosition(SignatureImagePosition imagePosition) {
        mImagePosition = imagePosition;
    }

    /**
     * @return The vertical alignment of the image.
     */
    public VertAlignment getImageVerticalAlignment() {
        // The image's vertical alignment defaults to MIDDLE.
        return mImageVerticalAlignment;
    }

    /**
     * Sets the vertical alignment of the image.
     * @param imageVerticalAlignment The image vertical alignment.
     */
    public void setImageVerticalAlignment(VertAlignment imageVerticalAlignment) {
        mImageVerticalAlignment = imageVerticalAlignment;
    }

    /**
     * @return The text displayed.
     */
    public String getText() {
        return mText;
    }

    /**
     * Sets the text to display.
     * @param text The text to display.
     */
    public void setText(String text) {
        mText = text;
    }

    /**
     * @return The text horizontal alignment.
     */
    public Domain.Alignment getTextHorizontalAlignment() {
        return mTextHorizontalAlignment;
    }

    /**
     * Sets the text horizontal alignment.
     * @param textHorizontalAlignment The text horizontal alignment.
     */
    public void setTextHorizontalAlignment(Domain.Alignment textHorizontalAlignment) {
        mTextHorizontalAlignment = textHorizontalAlignment;
    }

    /**
     *
     * @return The current foreground color.
     */
    public WBColor getForegroundColor() {
        // The foreground color defaults to WBColor.NO_COLOR.
        return mForegroundColor;
    }

    /**
     *
     * @param foregroundColor Sets the foreground color.
     */
    public void setForegroundColor(WBColor foregroundColor) {
        mForegroundColor = foregroundColor;
    }

    /**
     *
     * @return The current background color.
     */
    public WBColor getBackgroundColor() {
        // The background color defaults to WBColor.NO_COLOR.
        return mBackgroundColor;
    }

    /**
     *
     * @param backgroundColor the expected background color.
     */
    public void setBackgroundColor(WBColor backgroundColor) {
        mBackgroundColor = backgroundColor;
    }

    /**
     *
     * @return the name of the font.
     */
    public String getFontName() {
        return mFontName;
    }

    /**
     *
     * @param fontName Sets the current font name.
     */
    public void setFontName(String fontName) {
        mFontName = fontName;
    }

    /**
     * @return The font of the text displayed.
     */
    public LNFont getFontFace() {
        return mFontFace;
    }

    /**
     * Sets the font of the text.
     * @param fontFace The font of the text displayed.
     */
    public void setFontFace(LNFont fontFace) {
        mFontFace = fontFace;
    }

    /**
     * @return The current font size.
     */
    public Integer getFontSize() {
        return mFontSize;
    }

    /**
     * Sets the font size of the text displayed.
     * @param fontSize The font size of the text displayed.
     */
    public void setFontSize(Integer fontSize) {
        mFontSize = fontSize;
    }

    /**
     * @return true if the mText is bold
     */
    public boolean isBold() {
        return mIsBold;
    }

    /**
     * Set the mText bold
     * @param bold true if the mText is bold
     */
    public void setBold(boolean bold) {
        mIsBold = bold;
    }

    /**
     * @return true if the mText is italic
     */
    public boolean isItalic() {
        return mIsItalic;
    }

    /**
     * Set the mText italic
     * @param italic true if the mText is italic
     */
    public void setItalic(boolean italic) {
        mIsItalic = italic;
    }

    /**
     * @return true if the mText is underlined
     */
    public boolean isUnderline() {
        return mIsUnderline;
    }

    /**
     * Set the mText underlined
     * @param underline true if the mText is underlined
     */
    public void setUnderline(boolean underline) {
        mIsUnderline = underline;
    }

    /**
     * Gets image from data stored in mBase64Image.
     * @return The actual signature image, or null if none found.
     */
    public AsyncResource<ImageResource> getImage() {
        // Without Base64 data there is no image, even if a source and a data expression are set.
        // The resource name is the id plus "-img"; an id of 7 gives "7-img".
        if ((mBase64Image != null) && (!mBase64Image.isEmpty())) {
            return ImageUtils.createImageFromBase64String(getId() + "-img", mBase64Image);
        }
        return null;
    }

    /**
     * VERT_ALIGNMENT maps to the image's vertical alignment and ALIGNMENT to the text's horizontal
     * alignment, not to the generic field meaning. COMMENTS is read here, but writing it is left
     * to the superclass.
     */
    @Override
    public Object getProperty(PropertyName property) {
        switch (property) {
            case IMAGE_SOURCE:
                return getImageSource();
            case IMAGE_DATA:
                return getImageData();
            case SIG_IMAGE_POSITION:
                return getImagePosition();
            case VERT_ALIGNMENT:
                return getImageVerticalAlignment();
            case SIG_TEXT:
                return getText();
            case ALIGNMENT:
                return getTextHorizontalAlignment();
            case FGCOLOR:
                return getForegroundColor();
            case BGCOLOR:
                return getBackgroundColor();
            case FONT_NAME:
                return getFontName();
            case FONT_FACE:
                return getFontFace();
            case FONT_SIZE:
                return getFontSize();
            case BOLD:
                return isBold();
            case ITALIC:
                return isItalic();
            case UNDERLINE:
                return isUnderline();
            case COMMENTS:
                return getComments();
            default:
                return super.getProperty(property);
        }
    }

    /**
     * The value must have the type the property expects, or a ClassCastException follows. A null
     * value for BOLD, ITALIC or UNDERLINE fails with a NullPointerException when it is unboxed.
     */
    @Override
    public void setProperty(PropertyName property, Object value) {
        switch (property) {
            case IMAGE_SOURCE:
                setImageSource((ImageSource) value);
                break;
            case IMAGE_DATA:
                setImageData((String) value);
                break;
            case SIG_IMAGE_POSITION:
                setImagePosition((SignatureImagePosition) value);
                break;
            case VERT_ALIGNMENT:
                setImageVerticalAlignment((VertAlignment) value);
                break;
            case SIG_TEXT:
                setText((String) value);
                break;
            case ALIGNMENT:
                setTextHorizontalAlignment((Domain.Alignment) value);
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
                setFontFace((LNFont) value);
                break;
            case FONT_SIZE:
                setFontSize((Integer) value);
                break;
            case BOLD:
                setBold((Boolean) value);
                break;
            case ITALIC:
                setItalic((Boolean) value);
                break;
            case UNDERLINE:
                setUnderline((Boolean) value);
                break;
            default:
                super.setProperty(property, value);
                break;
        }
    }

    /**
     * The display name is the fixed signature label, not the signature text.
     */
    @Override
    public String getDisplayName() {
        return WorkbenchReportingTool.getLabels().getSignature().getLabel();
    }

    @Override
    public void dispatchSetData(PropertiesPresenter presenter) {
        presenter.setData(this);
    }

    @Override
    public void dispatchRefresh(PropertiesPresenter presenter, PropertyName property) {
        // The changed property is passed on so that the presenter can refresh just that property.
        presenter.refresh(this, property);
    }

    @Override
    public void dispatchUpdatePropertyState(PropertiesPresenter presenter) {
        presenter.updatePropertyState(this);
    }

    @Override
    public void dispatchSetProperty(DesignerPerspective perspective, PropertyName property, Object value) {
        LayoutSignatureController.setProperty(perspective, this, property, value);
    }

    @Override
    public boolean dispatchValidate(List<Problem> problems) {
        return LayoutSignatureController.validate(this, problems);
    }

    @Override
    public String toString() {
        return Formatter.format("{}(x={}, y={}, w={}, h={})",
                LayoutSignature.class.getSimpleName(),
                (useExactPositioning() ? getXPos() : getColumn()),
                (useExactPositioning() ? getYPos() : getLine()),
                (useExactPositioning() ? getExactLength() : getLength()),
                (useExactPositioning() ? getExactHeight() : getHeight()));
    }

    @GwtIncompatible
    @Override
    public Element[] toPersoElement(PersonalizationWriter pw) {
        // A missing data expression is written as an empty string, so the data attribute always
        // carries a value.
        Element elem = pw.createElement("signature");
        pw.addProperties(elem,
                "source", getImageSource(),
                "data", (getImageData() == null ? "" : getImageData()),
                "verticalAlignment", getImageVerticalAlignment(),
                "imagePosition", getImagePosition());
        // In both positioning modes the size goes under width and height; only the units differ.
        if (!useExactPositioning()) {
            pw.addProperties(elem,
                    "row", getLine(),
                    "column", getColumn(),
                    "width", getLength(),
                    "height", getHeight());
        } else {
            pw.addProperties(elem,
                    "xpos", getXPos(),
                    "ypos", getYPos(),
                    "width", getExactLength(),
                    "height", getExactHeight());
        }
        // The fontFace attribute holds the LN font's name, or the font name when no LN font is set.
        pw.addProperties(elem,
                "text", getText(),
                "horizontalAlignment", getTextHorizontalAlignment(),
                "fontBold", isBold(),
                "fontItalic", isItalic(),
                "fontUnderlined", isUnderline(),
                "fontFace", (getFontFace() == null ? getFontName() : getFontFace().getName()),
                "fontSize", getFontSize(),
                "foregroundColor", getForegroundColor(),
                "backgroundColor", getBackgroundColor());
        // Comments are written only when the signature has any.
        if (hasComments()) {
            pw.addProperties(elem, "comments", getComments());
        }
        return new Element[]{elem};
    }
}
