/*
 * A layout field that draws a horizontal or vertical line on a report. It is placed either on the
 * character grid (column, line, length, height) or exactly with Length values. In exact mode the
 * line thickness replaces the extent across the line, and lines whose properties match can be
 * merged with joinAfterLine. Properties are read and written through getProperty and setProperty
 * keyed by PropertyName, and designer actions are handed to the presenter and controller. For
 * export, grid lines become text elements built from line-drawing characters, matched against the
 * writer's current row. Exact lines become line elements, and vertical ones are cut into parts
 * around the text fields beside them.
 */
package com.branerix.ln.rpt.wb.shared.model.design;

import com.google.gwt.core.shared.GwtIncompatible;
import com.branerix.component.shared.Pair;
import com.branerix.ln.rpt.wb.client.DesignerPerspective;
import com.branerix.ln.rpt.wb.client.WorkbenchReportingTool;
import com.branerix.ln.rpt.wb.client.presenter.design.LayoutLineController;
import com.branerix.ln.rpt.wb.client.presenter.design.PropertiesPresenter;
import com.branerix.ln.rpt.wb.server.PersonalizationWriter;
import com.branerix.ln.rpt.wb.shared.Formatter;
import com.branerix.ln.rpt.wb.shared.LineDrawingCharacter;
import com.branerix.ln.rpt.wb.shared.Problem;
import com.branerix.ln.rpt.wb.shared.WBColor;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.w3c.dom.Element;

public class LayoutLine extends LayoutField
{
	public static final String TAG_THICKNESS = "lineThickness";
	public static final String TAG_LINE_STYLE = "lineStyle";
	/**
	 * setLineThickness asserts against this minimum, and each new line starts at it.
	 */
	public static final Length MIN_LINE_THICKNESS = Length.fromPoints(0.3);

	/**
	 * Either HORIZONTAL or VERTICAL. It decides which exact extent reports the thickness and which
	 * export path toPersoElement takes.
	 */
	private LineDrawingCharacter mDirection;
	/**
	 * End characters exist only in grid mode: the setters assert null in exact mode, and
	 * convertToExactPositioning clears both.
	 */
	private LineDrawingCharacter mLeftEnd = null;
	private LineDrawingCharacter mRightEnd = null;
	private WBColor mForegroundColor;
	private Length mThickness = MIN_LINE_THICKNESS;
	private LineStyle mLineStyle = LineStyle.SOLID;

	/**
	 * Construct an empty line field.
	 */
	private LayoutLine()
	{
		// joinPossibleForProperties iterates mProperties, so these six line properties also become
		// criteria for merging two lines.
		mProperties.addAll(EnumSet.of(
			PropertyName.DIRECTION,
			PropertyName.LINE_LEFT_END, PropertyName.LINE_RIGHT_END,
			PropertyName.FGCOLOR,
			PropertyName.LINE_THICKNESS,
			PropertyName.LINE_STYLE));
	}

	/**
	 * Construct a line field for character-based positioning.
	 */
	public LayoutLine(LineDrawingCharacter lineChar, int xpos, int ypos, int length, int height, WBColor fgColor)
	{
		super(xpos, ypos, length, height);
		mProperties.addAll(EnumSet.of(
			PropertyName.DIRECTION,
			PropertyName.LINE_LEFT_END, PropertyName.LINE_RIGHT_END,
			PropertyName.FGCOLOR,
			PropertyName.LINE_THICKNESS,
			PropertyName.LINE_STYLE));
		mDirection = lineChar;
		mForegroundColor = fgColor;
	}

	/**
	 * Construct a line field for exact positioning.
	 *
	 * When constructing e.g. vertical lines, make sure that the height is at least MIN_LINE_THICKNESS.
	 */
	private LayoutLine(LineDrawingCharacter direction, Length xpos, Length ypos, Length length, Length height)
	{
		// End characters stay null here, which matches the assertions in setLeftEnd and
		// setRightEnd for exact lines.
		super(xpos, ypos, length, height);
		mProperties.addAll(EnumSet.of(
			PropertyName.DIRECTION,
			PropertyName.LINE_LEFT_END, PropertyName.LINE_RIGHT_END,
			PropertyName.FGCOLOR,
			PropertyName.LINE_THICKNESS,
			PropertyName.LINE_STYLE));
		mDirection = direction;
		mForegroundColor = new WBColor(0xC0, 0xC0, 0xC0);
	}

	/** Construct a new horizontal line. */
	public static LayoutLine horizontal(Length xpos, Length ypos, Length length)
	{
		// The stored height of zero is never reported, because getExactHeight returns the
		// thickness for horizontal lines.
		return new LayoutLine(LineDrawingCharacter.HORIZONTAL, xpos, ypos, length, Length.ZERO);
	}

	/** Construct a new vertical line. */
	public static LayoutLine vertical(Length xpos, Length ypos, Length height)
	{
		return new LayoutLine(LineDrawingCharacter.VERTICAL, xpos, ypos, Length.ZERO, height);
	}

	@Override
	public LayoutLine copy(boolean copyData)
	{
		final LayoutLine ret;
		// Exact copies skip the end characters, since exact lines must keep them null; grid copies
		// carry them over.
		if(useExactPositioning())
		{
			ret = new LayoutLine(getDirection(), getXPos(), getYPos(), getExactLength(), getExactHeight());
			ret.setForegroundColor(getForegroundColor());
		}
		else
		{
			ret = new LayoutLine(getDirection(), getColumn(), getLine(), getLength(), getHeight(), getForegroundColor());
			ret.setLeftEnd(getLeftEnd());
			ret.setRightEnd(getRightEnd());
		}
		ret.setLineThickness(getLineThickness());
		ret.setLineStyle(getLineStyle());

		ret.setComments(getComments());

		return ret;
	}

	@Override
	public Length getExactHeight()
	{
		// For example, a horizontal line with thickness 0.3 pt reports an exact height of 0.3 pt,
		// whatever height the base class stores.
		if(mDirection == LineDrawingCharacter.HORIZONTAL)
			return mThickness;
		return super.getExactHeight();
	}

	@Override
	public Length getExactLength()
	{
		// The same substitution applies across the other axis: a vertical line's exact length is
		// its thickness.
		if(mDirection == LineDrawingCharacter.VERTICAL)
			return mThickness;
		return super.getExactLength();
	}

	// direction

	public LineDrawingCharacter getDirection()
	{
		return mDirection;
	}

	public void setDirection(LineDrawingCharacter dir)
	{
		mDirection = dir;
	}

	// left end

	public LineDrawingCharacter getLeftEnd()
	{
		return mLeftEnd;
	}

	public void setLeftEnd(LineDrawingCharacter end)
	{
		// Ends may only be set to non-null while the field uses grid positioning.
		assert !useExactPositioning()  ||  end == null;
		mLeftEnd = end;
	}

	// right end

	public LineDrawingCharacter getRightEnd()
	{
		return mRightEnd;
	}

	public void setRightEnd(LineDrawingCharacter end)
	{
		assert !useExactPositioning()  ||  end == null;
		mRightEnd = end;
	}

	// foreground color

	public WBColor getForegroundColor()
	{
		return mForegroundColor;
	}

	public void setForegroundColor(WBColor color)
	{
		mForegroundColor = color;
	}

	// line thickness

	public void setLineThickness(Length thickness)
	{
		// The minimum is enforced only when assertions are enabled.
		assert thickness.ge(MIN_LINE_THICKNESS);
		mThickness = thickness;
	}

	public Length getLineThickness()
	{
		return mThickness;
	}

	// line style

	public void setLineStyle(LineStyle style)
	{
		mLineStyle = style;
	}

	public LineStyle getLineStyle()
	{
		return mLineStyle;
	}

	// ------------------------------------------------------------------------
	// exact positioning

	/**
	 * Join the given line after this one.
	 *
	 * @return true if lines were joined
	 */
	public boolean joinAfterLine(LayoutLine after)
	{
		// Only y positions and heights are compared, and every registered property except LINE and
		// HEIGHT must match, so a merged line keeps this line's x position.
		if(joinPossibleForProperties(after))
		{
			// Roles are swapped in this call: the joined line is the "own" side and this line is
			// the "existing" one.
			switch(after.joinPossibleForPosition(this))
			{
				case 0: // no join
					return false;

				case 1: // completely contained, can be ignored
					return true;

				case 2:	// starts at the end of this line: extend the height of this line
					// For example, this line at y=10 with height 5 and the other at y=15 with
					// height 3 give a new height of 8 and an unchanged y.
					setSize(getExactLength(), getExactHeight().add(after.getExactHeight()));
					return true;

				case 3: // join possible: extend size and position of existing
					// For example, this line covers 10 to 15 and the other covers 12 to 18. Then
					// newYPos is 10, the larger end is 18, and the new height is 8. If the other
					// line were 5 to 12, the result would be y=5 with height 10.
					final Length newYPos = getYPos().lt(after.getYPos()) ?
						getYPos() : after.getYPos();
					final Length ownEnd    = getYPos().add(getExactHeight());
					final Length otherEnd  = after.getYPos().add(after.getExactHeight());
					final Length newHeight = ownEnd.gt(otherEnd) ?
						ownEnd.add(newYPos.neg()) : otherEnd.add(newYPos.neg());
					setPosition(getXPos(), newYPos);
					setSize(getExactLength(), newHeight);
					return true;

				default:
					assert false;
			}

		}
		return false;
	}

	/**
	 * Check if join is possible, i.e. all properties of both lines are the same,
	 * for any PropertyName other than line and height.
	 */
	private boolean joinPossibleForProperties(LayoutLine other)
	{
		// Objects.equals lets null end characters compare equal to each other.
		for(final PropertyName p : mProperties)
			if(p != PropertyName.LINE  &&  p != PropertyName.HEIGHT  &&  !Objects.equals(getProperty(p), other.getProperty(p)))
				return false;
		return true;
	}

	/**
	 * Check if join is possible or not, return value contains info describing how to join.
	 *
	 *   0 = no join
	 *   1 = completely contained, can be ignored
	 *   2 = starts at the end of existing, extend size of existing only
	 *   3 = join possible: extend size and position of existing
	 */
	private int joinPossibleForPosition(LayoutLine existing)
	{
		final Length ownStart = getYPos();
		final Length ownEnd = getYPos().add(getExactHeight());
		final Length otherStart = existing.getYPos();
		final Length otherEnd = otherStart.add(existing.getExactHeight());

		// The touching-end case is tested first. An "own" line that begins above and ends below
		// the existing one matches no branch and returns 0.
		if (ownStart.eq(otherEnd))
		{
			return 2;
		}
		else if (ownStart.ge(otherStart)  &&  ownEnd.le(otherEnd))
		{
			return 1;
		}
		else if ((ownStart.ge(otherStart) && ownStart.le(otherEnd))
			  || (ownEnd  .ge(otherStart) && ownEnd  .le(otherEnd)))
		{
			return 3;
		}

		return 0;
	}

	@Override
	void convertToExactPositioning(Pair<Double, Double> gridSize)
	{
		// The base class converts the position first, and the line is then shifted by half a grid
		// cell along the axis across it.
		super.convertToExactPositioning(gridSize);

		if (getDirection() == LineDrawingCharacter.HORIZONTAL)
		{
			// position: move down enough so that we are exactly between the 2 lines
			final Length newYPos = getYPos().add(Length.fromMillimeter(gridSize.getLeft() / 2));
			setPosition(getXPos(), newYPos);

			// size
			setSize(getExactLength(), Length.ZERO);
		}
		else
		{
			// position: move right enough so that we are exactly between the 2 lines
			final Length newXPos = getXPos().add(Length.fromMillimeter(gridSize.getRight() / 2));
			setPosition(newXPos, getYPos());

			// size
			setSize(Length.ZERO, getExactHeight());
		}

		// line-specific settings
		mLeftEnd = null;
		mRightEnd = null;
		// A line without a color gets the same gray that the exact-positioning constructor
		// assigns.
		if (mForegroundColor.equals(WBColor.NO_COLOR))
			mForegroundColor = new WBColor(0xC0, 0xC0, 0xC0);
	}

	//------------------------------------------------------------------------

	@Override
	public Object getProperty(PropertyName property)
	{
		switch(property)
		{
			case DIRECTION  : return getDirection();
			case LINE_LEFT_END   : return getLeftEnd();
			case LINE_RIGHT_END  : return getRightEnd();
			case FGCOLOR    : return getForegroundColor();
			case LINE_THICKNESS: return getLineThickness();
			case LINE_STYLE: return getLineStyle();

			default         : return super.getProperty(property);
		}
	}

	@Override
	public void setProperty(PropertyName property, Object value)
	{
		switch(property)
		{
			// Each value is cast to the type the setter expects, so a value of the wrong type
			// throws ClassCastException.
			case DIRECTION    : setDirection((LineDrawingCharacter) value);  break;
			case LINE_LEFT_END     : setLeftEnd((LineDrawingCharacter) value);    break;
			case LINE_RIGHT_END    : setRightEnd((LineDrawingCharacter) value);   break;
			case FGCOLOR      : setForegroundColor((WBColor) value); break;
			case LINE_THICKNESS: setLineThickness((Length) value); break;
			case LINE_STYLE: setLineStyle((LineStyle) value); break;
			default           : super.setProperty(property, value); break;
		}
	}

	//------------------------------------------------------------------------

	@Override
	public String getDisplayName()
	{
		if(getDirection() == LineDrawingCharacter.HORIZONTAL)
			return WorkbenchReportingTool.getLabels().getHorizontalLine().getLabel();
		else
			return WorkbenchReportingTool.getLabels().getVerticalLine().getLabel();
	}

	@Override
	public void dispatchSetData(PropertiesPresenter presenter)
	{
		presenter.setData(this);
	}

	@Override
	public void dispatchRefresh(PropertiesPresenter presenter, PropertyName property)
	{
		presenter.refresh(this);
	}

	@Override
	public void dispatchUpdatePropertyState(PropertiesPresenter presenter)
	{
		presenter.updatePropertyState(this);
	}

	@Override
	public boolean dispatchPreviewSize(DesignerPerspective perspective, int column, int line, int length, int height)
	{
		return LayoutLineController.previewSize(perspective, this, column, line, length, height);
	}

	@Override
	public boolean dispatchValidate(List<Problem> problems)
	{
		return LayoutLineController.validate(this, problems);
	}

	@Override
	public void dispatchSetProperty(DesignerPerspective perspective, PropertyName property, Object value)
	{
		LayoutLineController.setProperty(perspective, this, property, value);
	}

	//------------------------------------------------------------------------

	@Override
	public String toString()
	{
		return Formatter.format("{}(x={}, y={}, w={}, h={}, direction={})",
			LayoutLine.class.getSimpleName(),
			useExactPositioning() ? getXPos() : getColumn(),
			useExactPositioning() ? getYPos() : getLine(),
			useExactPositioning() ? getExactLength() : getLength(),
			useExactPositioning() ? getExactHeight() : getHeight(),
			getDirection()
		);
	}

	//------------------------------------------------------------------------

	@Override
	@GwtIncompatible
	public Element[] toPersoElement(PersonalizationWriter pw)
	{
		// Exact lines are written once. A grid vertical line yields one character for each row in
		// its range, while a grid horizontal line is written only when the writer reaches its own
		// row; every other row gets an empty array.
		if(useExactPositioning())
		{
			return toLineElement(pw);
		}
		else if(getDirection() == LineDrawingCharacter.VERTICAL)
		{
			return toTextElementVertical(pw);
		}
		else if(getLine() == pw.line)
		{
			return toTextElementHorizontal(pw);
		}
		else
		{
			return new Element[] {};
		}
	}

	@GwtIncompatible
	private Element[] toTextElementHorizontal(PersonalizationWriter pw)
	{
		// create text
		String lineText = "";
		if(getLeftEnd() != null)
			lineText += getLeftEnd().toString();
		// For example, length 10 with both ends set gives 8 middle characters, so the text is 10
		// characters long. The length must be at least the number of ends, otherwise the char
		// array size is negative and construction throws.
		final int midLength = getLength()
			- (getLeftEnd()  != null ? 1 : 0)
			- (getRightEnd() != null ? 1 : 0);
		// This builds midLength NUL characters and replaces each one with the horizontal drawing
		// character.
		lineText += new String(new char[midLength]).replace("\0", LineDrawingCharacter.HORIZONTAL.toString());
		if(getRightEnd() != null)
			lineText += getRightEnd().toString();

		// create element
		final Element elem = pw.createElement("text");
		pw.addProperties(elem,
			"row",        getLine(),
			"column",     getColumn(),
			"text",       lineText,
			"foregroundColor", getForegroundColor()
			);
		if(hasComments())
			pw.addProperties(elem, "comments", getComments());
		return new Element[] {elem};
	}

	@GwtIncompatible
	private Element[] toTextElementVertical(PersonalizationWriter pw)
	{
		// For example, a line at row 4 with height 3 emits a character on rows 4, 5 and 6 only.
		if(getLine() <= pw.line && pw.line < getLine() + getHeight())
		{
			final Element elem = pw.createElement("text");
			pw.addProperties(elem,
				"row",        pw.line,      // current line
				"column",     getColumn(),
				"text",       LineDrawingCharacter.VERTICAL.toString(),
				"foregroundColor", getForegroundColor()
				);
			if(hasComments())
				pw.addProperties(elem, "comments", getComments());
			return new Element[] {elem};
		}
		else
		{
			return new Element[] {};
		}
	}

	@GwtIncompatible
	private Element[] toLineElement(PersonalizationWriter pw)
	{
		if(getDirection() == LineDrawingCharacter.HORIZONTAL)
		{
			// A horizontal line below all text fields takes its y from the writer's offset and is
			// flagged belowText; only the width is given, and the height is left null.
			final Length yPos = pw.isBelowAllTextFields(this)  ?  pw.getOffsetFromTextField(this)  :  getYPos(); // move line above new text field lines in same row
			return new Element[] {createLineElement(pw, yPos, getExactLength(), null, pw.isBelowAllTextFields(this), null)};
		}

		// A vertical line crossing text fields is split into an optional part above them, one part
		// per field beside it, and an optional part below, in that order.
		Set<LayoutField> textFields = pw.getTextFieldsBesidesField(this);
		if(textFields.isEmpty())
		{
			return new Element[] {createLineElement(pw, getYPos(), null, getExactHeight(), false, null)};
		}
		else
		{
			final List<Element> elements = new ArrayList<Element>();

			final Element beforePart = createLineElementAboveText(pw, textFields);
			if(beforePart != null)
				elements.add(beforePart);

			for(LayoutField textField : textFields)
				elements.add(createLineElementBesidesText(pw, textField));

			final Element afterPart = createLineElementBelowText(pw);
			if(afterPart != null)
				elements.add(afterPart);

			return elements.toArray(new Element[] {});
		}
	}

	@GwtIncompatible
	private Length getLinePartYpos(LayoutField f)
	{
		// This is the line's top relative to the field's top, clamped at zero. For example, line
		// y=12 and field y=10 give 2, while line y=8 gives 0.
		return Length.max(Length.ZERO, getYPos().subtract(f.getYPos()));
	}

	@GwtIncompatible
	private Length getLinePartHeight(LayoutField f, boolean fullHeight)
	{
		Length lineHeight = null;
		if (f instanceof LayoutData)
		{
			final LayoutData d = (LayoutData)f;
			// The height in points is spacing × font size × lines. For example, spacing 1.2, font
			// 10 and three minimum lines give 36 pt when fullHeight is set and 12 pt otherwise.
			int minLines = fullHeight && d.getMinTextLines() > 0 ? d.getMinTextLines() : 1;
			lineHeight = Length.fromPoints(d.getLineSpacing() * d.getEffectiveFontSize() * minLines);
		}
		else
		{
			// Any field that is not LayoutData is cast to LayoutLabel, so other field types throw
			// ClassCastException.
			final LayoutLabel l = (LayoutLabel)f;
			int minLines = fullHeight && l.getMinTextLines() > 0 ? l.getMinTextLines() : 1;
			lineHeight = Length.fromPoints(l.getLineSpacing() * l.getEffectiveFontSize() * minLines);
		}
		return lineHeight;
	}

	@GwtIncompatible
	private String getLinePartFieldName(LayoutField f)
	{
		String fieldName = null;
		if (f instanceof LayoutData)
		{
			final LayoutData d = (LayoutData)f;
			fieldName = d.getName();
		}
		else
		{
			final LayoutLabel l = (LayoutLabel)f;
			fieldName = l.getName();
		}
		return fieldName;
	}

	@GwtIncompatible
	private Element createLineElementAboveText(PersonalizationWriter pw, Set<LayoutField> textFields)
	{
		// The upper part spans the gap down to the first text field plus the tallest full-height
		// field beside the line.
		Length height = pw.getHeightUntilFirstTextField(this);
		if(height.le(Length.ZERO))
		{
			return null;
		}
		else
		{
			Length fieldHeight = Length.ZERO;
			for(LayoutField textField : textFields)
        	{
				fieldHeight = Length.max(fieldHeight, getLinePartHeight(textField, true));
        	}
        	height = height.add(fieldHeight);
        	return createLineElement(pw, getYPos(), null, height, false, null);
		}
	}

	@GwtIncompatible
	private Element createLineElementBelowText(PersonalizationWriter pw)
	{
		// No lower part is written when the writer reports no remaining height, either null or
		// zero and below.
		Length height = pw.getHeightAfterTextField(getYPos().add(getExactHeight()));
		if((height == null) || height.le(Length.ZERO))
		{
			return null;
		}
		else
		{
			final Length yPos = Length.max(Length.ZERO, pw.getOffsetFromTextField(this));
			return createLineElement(pw, yPos, null, height, true, null);
		}
	}

	@GwtIncompatible
	private Element createLineElementBesidesText(PersonalizationWriter pw, LayoutField textField)
	{
		final Length lineYpos = getLinePartYpos(textField);
		final Length lineHeight = getLinePartHeight(textField, false);
		final String fieldName = getLinePartFieldName(textField);

		// the part is no higher than the line itself
		final Length height = Length.min( getExactHeight(), lineHeight);

		return createLineElement(pw, lineYpos, null, height, false, fieldName);
	}

	@GwtIncompatible
	private Element createLineElement(PersonalizationWriter pw, Length yPos, Length length, Length height, boolean belowText, String besidesTextFieldName)
	{
		// Exact vertical parts pass a null width and horizontal lines pass a null height.
		// besidesText names the text field a part belongs to, or is null.
		final Element elem = pw.createElement("line");

		pw.addProperties(elem,
			"xpos",        getXPos(),
			"ypos",        yPos,
			"belowText",   belowText ? Boolean.TRUE : null,
			"width",       length,
			"height",      height,
			"lineThickness",    getLineThickness(),
			"foregroundColor", getForegroundColor(),
			"lineStyle", getLineStyle(),
			"besidesText", besidesTextFieldName
		);

		if (hasComments())
		{
			pw.addProperties(elem, "comments", getComments());
		}

		return elem;
	}
}
