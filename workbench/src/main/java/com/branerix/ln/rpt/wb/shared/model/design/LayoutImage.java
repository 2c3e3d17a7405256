/*
 * Models an image placed on a report layout, positioned either on the character grid (column,
 * line, length, height) or by exact Length values. Both public constructors pass the position to
 * LayoutField and then call init, which registers the image's property names and sets the source,
 * data expression, print condition and default alignments. Generic editing goes through
 * getProperty and setProperty, which switch on PropertyName and hand unknown names to the
 * superclass. The dispatch methods pass this field to PropertiesPresenter or
 * LayoutImageController, and toPersoElement writes the same state to an "image" element.
 */
package com.branerix.ln.rpt.wb.shared.model.design;

import com.google.gwt.core.shared.GwtIncompatible;
import com.google.gwt.resources.client.ImageResource;
import com.branerix.component.client.utils.AsyncResource;
import com.branerix.component.client.utils.ImageUtils;
import com.branerix.ln.rpt.wb.client.DesignerPerspective;
import com.branerix.ln.rpt.wb.client.WorkbenchReportingTool;
import com.branerix.ln.rpt.wb.client.presenter.design.LayoutImageController;
import com.branerix.ln.rpt.wb.client.presenter.design.PropertiesPresenter;
import com.branerix.ln.rpt.wb.server.PersonalizationWriter;
import com.branerix.ln.rpt.wb.shared.Formatter;
import com.branerix.ln.rpt.wb.shared.Problem;

import java.util.EnumSet;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Represents an image field on the report.
 */
public class LayoutImage extends LayoutField implements HasImage
{
    /**
     * Horizontal and vertical alignment properties
     */
    private Domain.Alignment mHAlign;
    /**
     * Both alignments are set only by init and the setters, so the private no-argument constructor
     * leaves them null.
     */
    private VertAlignment mVAlign;

    /**
     * Zero means no explicit Excel row, and getExcelOutputRow then derives one; the column has no
     * such fallback, so 0 is returned as is.
     */
    private int mExcelOutputRow = 0;
    private int mExcelOutputColumn = 0;

    /**
     * The source of the image
     */
    private ImageSource mSource;

    /**
     * The optional condition that needs to be met for this image to be printed.
     */
    private String mPrintCondition;

    /**
     * String used for actual source
     */
    private String mDataExpression;


    /**
     * Base 64 encoded string describing the image
     */
    private String mBase64Image;


    /**
     * Empty constructor.
     */
    @SuppressWarnings("unused")
    private LayoutImage()
    {
    }

    /**
     * Constructor.
     */
    public LayoutImage(ImageSource source, String data, int xpos, int ypos, int length, int height, String condition)
    {
        super(xpos, ypos, length, height);
        init(source, data, condition);
    }

    /**
     * Constructor for exact positioning.
     */
    public LayoutImage(ImageSource source, String data, Length xpos, Length ypos, Length length, Length height, String condition)
    {
        super(xpos, ypos, length, height);
        init(source, data, condition);
    }

    /**
     * Must run after the superclass constructor, because it adds to mProperties rather than
     * replacing it, keeping the properties LayoutField registered.
     */
    private void init(ImageSource source, String data, String condition)
    {
        mProperties.addAll(EnumSet.of(PropertyName.IMAGE_SOURCE, PropertyName.IMAGE_DATA, PropertyName.OUTPUT_CONDITION, PropertyName.ALIGNMENT, PropertyName.VERT_ALIGNMENT,
                                      PropertyName.EXCEL_OUTPUT_ROW, PropertyName.EXCEL_OUTPUT_COLUMN));

        mSource = source;
        mDataExpression = data;
        mPrintCondition = condition;
        // Defaults are LEFT and TOP; copy overwrites them straight after construction with the
        // source field's values.
        mHAlign = Domain.Alignment.LEFT;
        mVAlign = VertAlignment.TOP;
    }

    /**
     * Copy whole object
     */
    @Override
    public LayoutField copy(boolean copyData)
    {
        LayoutImage ret;

        // The constructor is chosen by positioning mode so the copy keeps either the exact Length
        // coordinates or the grid column and line.
        if (useExactPositioning()) {
            ret = new LayoutImage(getImageSource(), getImageData(), getXPos(), getYPos(), getExactLength(), getExactHeight(), getOutputCondition());
        } else {
            ret = new LayoutImage(getImageSource(), getImageData(), getColumn(), getLine(), getLength(), getHeight(), getOutputCondition());
        }

        ret.setAlignment(getAlignment());
        ret.setVertAlignment(getVertAlignment());

        // The raw fields are copied rather than the getters' results, so an unset row of 0 stays 0
        // and the copy still derives its row from its own position.
        ret.setExcelOutputColumn(mExcelOutputColumn);
        ret.setExcelOutputRow(mExcelOutputRow);

        // The encoded image is shared by reference; a String cannot be changed, so the two fields
        // cannot affect each other through it.
        ret.setBase64Image(getBase64Image());

        // Data is copied only when asked for and present; otherwise the copy has none.
        if (copyData && hasData()) {
            ret.setData(getData());
        }
        ret.setComments(getComments());
        return ret;
    }

    @Override
    public ImageSource getImageSource()
    {
        return mSource;
    }

    @Override
    public void setImageSource(ImageSource source)
    {
        mSource = source;
    }

    @Override
    public String getImageData()
    {
        return mDataExpression;
    }

    @Override
    public void setImageData(String data)
    {
        mDataExpression = data;
    }

    public String getOutputCondition()
    {
        return mPrintCondition;
    }

    private void setOutputCondition(String condition)
    {
        mPrintCondition = condition;
    }


    public Domain.Alignment getAlignment()
    {
        return mHAlign;
    }

    public void setAlignment(Domain.Alignment align)
    {
        mHAlign = align;
    }

    public VertAlignment getVertAlignment()
    {
        return mVAlign;
    }

    public void setVertAlignment(VertAlignment align)
    {
        mVAlign = align;
    }

    /**
     * Set the base 64 encoded image data
     */
    @Override
    public void setBase64Image(String data)
    {
        mBase64Image = data;
    }

    /**
     * @return  the base 64 encoded image data
     */
    @Override
    public String getBase64Image()
    {
        return mBase64Image;
    }

    public int getExcelOutputRow()
    {
        if (mExcelOutputRow == 0) // if user has not intervened, try to guess a good value.
            return useExactPositioning() ? 1 : getLine();
        else
            return mExcelOutputRow;
    }

    public void setExcelOutputRow(int excelOutputRow)
    {
        this.mExcelOutputRow = excelOutputRow;
    }

    public int getExcelOutputColumn()
    {
        return mExcelOutputColumn;
    }

    public void setExcelOutputColumn(int excelOutputColumn)
    {
        this.mExcelOutputColumn = excelOutputColumn;
    }

    /**
     * Create a model image resource from our base64 string
     * Returns null in case there is no BASE64 encoded string set
     */
    public AsyncResource<ImageResource> getImage()
    {
        // A null or empty string gives null; otherwise the resource is named from getId() plus
        // "-img", so each image field gets its own name.
        if (mBase64Image != null && !mBase64Image.isEmpty()) {
            return ImageUtils.createImageFromBase64String(getId() + "-img", mBase64Image);

        }
        return null;
    }

    @Override
    public Object getProperty(PropertyName property)
    {
        // The switch does not check mProperties, so these names are answered even if they were
        // never registered; COMMENTS is read here but written only through the superclass.
        switch (property) {
            case IMAGE_SOURCE:
                return getImageSource();
            case IMAGE_DATA:
                return getImageData();
            case OUTPUT_CONDITION:
                return getOutputCondition();
            case ALIGNMENT:
                return getAlignment();
            case VERT_ALIGNMENT:
                return getVertAlignment();
            case EXCEL_OUTPUT_COLUMN:
                return getExcelOutputColumn();
            case EXCEL_OUTPUT_ROW:
                return getExcelOutputRow();
            case COMMENTS:
                return getComments();
            default:
                return super.getProperty(property);
        }
    }

    @Override
    public void setProperty(PropertyName property, Object value)
    {
        switch (property) {
            case IMAGE_SOURCE:
                setImageSource((ImageSource) value);
                break;
            case IMAGE_DATA:
                setImageData((String) value);
                break;
            case OUTPUT_CONDITION:
                // setOutputCondition is private, so after construction this case is the only way
                // outside code can change the print condition.
                setOutputCondition((String) value);
                break;
            case ALIGNMENT:
                setAlignment((Domain.Alignment) value);
                break;
            case VERT_ALIGNMENT:
                setVertAlignment((VertAlignment) value);
                break;
            case EXCEL_OUTPUT_COLUMN:
                // The value must be a non-null Integer; it is unboxed into the int setter, and
                // null would throw a NullPointerException.
                setExcelOutputColumn((Integer) value);
                break;
            case EXCEL_OUTPUT_ROW:
                setExcelOutputRow((Integer) value);
                break;
            default:
                super.setProperty(property, value);
        }
    }

    @Override
    public boolean canHaveData()
    {
        return true;
    }

    @Override
    public String getDisplayName()
    {
        // A null source, or any source outside the four listed cases, falls through to the generic
        // image label.
        if (getImageSource() != null) {
            switch (getImageSource()) {
                case LOGO:
                    return WorkbenchReportingTool.getLabels().getCompanyLogo().getLabel();
                case PICTURE:
                    return WorkbenchReportingTool.getLabels().getStaticImage().getLabel();
                case FIELD:
                    return WorkbenchReportingTool.getLabels().getImageField().getLabel();
                case CALCPATH:
                    return WorkbenchReportingTool.getLabels().getImagePath().getLabel();
            }
        }
        return WorkbenchReportingTool.getLabels().getImage().getLabel();
    }

    @Override
    public void dispatchSetData(PropertiesPresenter presenter)
    {
        presenter.setData(this);
    }

    @Override
    public void dispatchRefresh(PropertiesPresenter presenter, PropertyName property)
    {
        presenter.refresh(this, property);
    }

    @Override
    public void dispatchUpdatePropertyState(PropertiesPresenter presenter)
    {
        presenter.updatePropertyState(this);
    }

    @Override
    public boolean dispatchValidate(List<Problem> problems)
    {
        return LayoutImageController.validate(this, problems);
    }

    @Override
    public void dispatchSetProperty(DesignerPerspective perspective, PropertyName property, Object value)
    {
        LayoutImageController.setProperty(perspective, this, property, value);
    }

    @Override
    public String toString()
    {
        // Each coordinate and size is taken from the active positioning mode, so grid fields show
        // cell counts and exact fields show Length values.
        return Formatter.format("{}(x={}, y={}, w={}, h={}, source={}, data={})",
                LayoutImage.class.getSimpleName(),
                useExactPositioning() ? getXPos() : getColumn(),
                useExactPositioning() ? getYPos() : getLine(),
                useExactPositioning() ? getExactLength() : getLength(),
                useExactPositioning() ? getExactHeight() : getHeight(),
                getImageSource(),
                getImageData());
    }

    @Override
    @GwtIncompatible
    public Element[] toPersoElement(PersonalizationWriter pw)
    {
        Element elem = pw.createElement("image");
        pw.addProperties(elem, "source", getImageSource(), "data", getImageData());

        // Grid mode writes row and column with grid sizes; exact mode writes xpos and ypos with
        // exact sizes, and both modes use the keys "width" and "height".
        if (!useExactPositioning()) {
            pw.addProperties(elem, "row", getLine(), "column", getColumn(), "width", getLength(), "height", getHeight());
        } else {
            pw.addProperties(elem, "xpos", getXPos(), "ypos", getYPos(), "width", getExactLength(), "height", getExactHeight());
        }

        // excelOutputRow goes through the getter, so an unset row is saved as its derived value
        // (the line, or 1), not as 0.
        pw.addProperties(elem, "condition", getOutputCondition(),
                               "horizontalAlignment", getAlignment(),
                               "verticalAlignment", getVertAlignment(),
                               "excelOutputColumn", getExcelOutputColumn(),
                               "excelOutputRow", getExcelOutputRow());

        // Comments are written only when present, so the element has no empty comments entry.
        if (hasComments()) {
            pw.addProperties(elem, "comments", getComments());
        }

        // Always a single element; the array return type comes from the overridden signature.
        return new Element[] { elem };
    }
}
