/*
 * Represents a layout box that draws a background color and a border and is printed under a
 * condition. It registers its three extra properties with the inherited property list, answers
 * generic get and set calls for them, and hands editing, refresh and validation to the presenter
 * and controller by double dispatch. Outside GWT-compiled code, it writes itself out as a single
 * personalization element.
 */
package com.branerix.ln.rpt.wb.shared.model.design;

import com.google.gwt.core.shared.GwtIncompatible;
import com.branerix.ln.rpt.wb.client.DesignerPerspective;
import com.branerix.ln.rpt.wb.client.WorkbenchReportingTool;
import com.branerix.ln.rpt.wb.client.presenter.design.LayoutBGItemController;
import com.branerix.ln.rpt.wb.client.presenter.design.PropertiesPresenter;
import com.branerix.ln.rpt.wb.server.PersonalizationWriter;
import com.branerix.ln.rpt.wb.shared.Formatter;
import com.branerix.ln.rpt.wb.shared.Problem;
import com.branerix.ln.rpt.wb.shared.WBColor;

import java.util.List;
import java.util.Objects;

import org.w3c.dom.Element;

public class LayoutBGItem extends LayoutField {

    private WBColor mBGColor = WBColor.NO_COLOR;
    /**
     * The default border has no sides, so no border attribute is written until sides are set.
     */
    private FieldBorder mBorder = new FieldBorder();
    private String mPrintCondition = "";

    /**
     * Takes no position and, unlike the public constructors, does not register the extra
     * properties.
     */
    private LayoutBGItem() {
    }

    public LayoutBGItem(int col, int line, int width, int height) {
        super(col, line, width, height);
        addProperties();
    }

    public LayoutBGItem(Length xpos, Length ypos, Length width, Length height) {
        super(xpos, ypos, width, height);
        addProperties();
    }

    private void addProperties() {
        // Appends these three properties to the inherited property list.
        mProperties.add(PropertyName.BGCOLOR);
        mProperties.add(PropertyName.BORDER);
        mProperties.add(PropertyName.OUTPUT_CONDITION);
    }

    @Override
    public LayoutBGItem copy(boolean copyData) {
        LayoutBGItem ret;
        if (useExactPositioning()) {
            ret = new LayoutBGItem(getXPos(), getYPos(), getExactLength(), getExactHeight());
        } else {
            ret = new LayoutBGItem(getColumn(), getLine(), getLength(), getHeight());
        }
        ret.setBackgroundColor(getBackgroundColor());
        ret.setPrintCondition(getPrintCondition());
        ret.setBorder(getBorder());
        ret.setComments(getComments());
        return ret;
    }

    public WBColor getBackgroundColor() {
        return mBGColor;
    }

    public void setBackgroundColor(WBColor bg) {
        mBGColor = bg;
    }

    public FieldBorder getBorder() {
        return mBorder;
    }

    public void setBorder(FieldBorder border) {
        mBorder = border;
    }

    public String getPrintCondition() {
        return mPrintCondition;
    }

    public void setPrintCondition(String condition) {
        mPrintCondition = condition;
    }

    @Override
    public Object getProperty(PropertyName property) {
        // COMMENTS is read here but written through the superclass, because setProperty has no
        // case for it.
        switch (property) {
            case BGCOLOR:
                return getBackgroundColor();
            case OUTPUT_CONDITION:
                return getPrintCondition();
            case BORDER:
                return getBorder();
            case COMMENTS:
                return getComments();
        }
        return super.getProperty(property);
    }

    @Override
    public void setProperty(PropertyName property, Object value) {
        // Casts the value to the type the property holds; a value of another type throws
        // ClassCastException.
        switch (property) {
            case BGCOLOR:
                setBackgroundColor((WBColor) value);
                break;
            case OUTPUT_CONDITION:
                setPrintCondition((String) value);
                break;
            case BORDER:
                setBorder((FieldBorder) value);
                break;
            default:
                super.setProperty(property, value);
        }
    }

    @Override
    public String getDisplayName() {
        // The display name comes from the tool's label set, not from the item.
        return WorkbenchReportingTool.getLabels().getBox().getLabel();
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
    public void dispatchSetProperty(DesignerPerspective perspective, PropertyName property, Object value) {
        LayoutBGItemController.setProperty(perspective, this, property, value);
    }

    @Override
    public boolean dispatchValidate(List<Problem> problems) {
        return LayoutBGItemController.validate(this, problems);
    }

    @Override
    public String toString() {
        // Prints grid column, line, length and height, or the exact positions and sizes when exact
        // positioning is on.
        return Formatter.format("{}(x={}, y={}, w={}, h={})",
                LayoutBGItem.class.getSimpleName(),
                useExactPositioning() ? getXPos() : getColumn(),
                useExactPositioning() ? getYPos() : getLine(),
                useExactPositioning() ? getExactLength() : getLength(),
                useExactPositioning() ? getExactHeight() : getHeight());
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + ((mBGColor == null) ? 0 : mBGColor.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof LayoutBGItem)) {
            return false;
        }
        LayoutBGItem o = (LayoutBGItem) obj;

        return Objects.equals(mBGColor, o.mBGColor) && super.equals(obj);
    }

    @Override
    @GwtIncompatible
    public Element[] toPersoElement(final PersonalizationWriter pw) {

        Element elem = pw.createElement("bgitem");
        if (useExactPositioning()) {
            pw.addProperties(elem, "xpos", getXPos(), "ypos", getYPos(), "width", getExactLength(), "height", getExactHeight());
        } else {
            pw.addProperties(elem, "column", getColumn(), "row", getLine(), "width", getLength(), "height", getHeight());
        }
        pw.addProperties(elem, "condition", getPrintCondition(), "backgroundColor", getBackgroundColor());
        if (getBorder().hasBorders()) {
            pw.addProperties(elem, "border", getBorder());
        }
        if (hasComments()) {
            pw.addProperties(elem, "comments", getComments());
        }
        return new Element[]{elem};
    }
}
