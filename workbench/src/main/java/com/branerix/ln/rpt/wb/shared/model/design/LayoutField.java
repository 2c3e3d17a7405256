package com.branerix.ln.rpt.wb.shared.model.design;

import com.google.gwt.user.client.rpc.IsSerializable;
import com.branerix.component.shared.Pair;
import com.branerix.ln.rpt.wb.client.DesignerPerspective;
import com.branerix.ln.rpt.wb.client.presenter.design.LayoutFieldController;
import com.branerix.ln.rpt.wb.client.presenter.design.PropertiesPresenter;
import com.branerix.ln.rpt.wb.shared.Formatter;
import com.branerix.ln.rpt.wb.shared.PersonalizationElement;
import com.branerix.ln.rpt.wb.shared.Problem;
import com.branerix.ln.rpt.wb.shared.UUID;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * A field placed on a report layout. It is positioned either on a grid (column, line, length, height) or exactly (x/y
 * position, length and height as {@link Length}).
 * <p>
 * Some fields can have a data expression. The current data expression may differ from the original one; the data is only
 * considered present while both are the same.
 */
public abstract class LayoutField implements IsSerializable, PersonalizationElement {
	public static final String TAG_ROW = "row";
	public static final String TAG_COLUMN = "column";
	public static final String TAG_CODE = "code";
	public static final String TAG_WIDTH = "width";
	public static final String TAG_HEIGHT = "height";
	public static final String TAG_CONDITION = "condition";
	public static final String TAG_TEXT = "text";
	public static final String TAG_PRINT_EXPRESSION = "printExpression";
	public static final String TAG_DOMAIN = "domain";
	public static final String TAG_LINK_DOMAIN = "linkWithDomain";
	public static final String TAG_DATA_LENGTH = "dataLength";
	public static final String TAG_DATA_HEIGHT = "dataHeight";
	public static final String TAG_PRINT_LENGTH = "printLength";
	public static final String TAG_PRINT_HEIGHT = "printHeight";
	public static final String TAG_PRINT_FORMAT = "printFormat";
	public static final String TAG_ALIGNMENT = "alignment";
	public static final String TAG_ALIGN_ACC_DOMAIN = "alignAccDomain";
	public static final String TAG_MIN_TEXTLINES = "minTextLines";
	public static final String TAG_MAX_TEXTLINES = "maxTextLines";
	public static final String TAG_DISPLAY_EXPRESSION = "displayExpression";
	public static final String TAG_SUPPR_IDENTICAL_VALUES = "supprIdenticalValues";
	public static final String TAG_SORT_FIELD_SUPPRIV = "sortfieldSupprIV";

	public static final String TAG_PRINT_CONDITION = "printCondition";
	public static final String TAG_EXCEL_OUTPUT_ROW = "excelOutputRow";
	public static final String TAG_EXCEL_OUTPUT_COLUMN = "excelOutputColumn";
	public static final String TAG_AGGR_FUNCTION = "aggFunction";
	public static final String TAG_AGGR_CONDITION = "aggExpression";

	public static final String TAG_TYPE = "type";
	public static final String TAG_FONT_SIZE = "fontSize";
	public static final String TAG_FONT_BOLD = "fontBold";
	public static final String TAG_FONT_ITALIC = "fontItalic";
	public static final String TAG_FONT_UNDERLINE = "fontUnderlined";
	public static final String TAG_SHOW_AS_IMAGE = "showAsImage";
	public static final String TAG_FOREGROUND_COLOR = "foregroundColor";
	public static final String TAG_FONT_FACE = "fontFace";
	public static final String TAG_BACKGROUND_COLOR = "backgroundColor";
	public static final String TAG_SOURCE = "source";

	public static final String TAG_DATA = "data";

	public static final String TAG_XPOS = "xpos";
	public static final String TAG_YPOS = "ypos";
	public static final String TAG_BELOW_TEXT = "belowText";
	public static final String TAG_VERT_ALIGNMENT = "verticalAlignment";
	public static final String TAG_HORZ_ALIGNMENT = "horizontalAlignment";
	public static final String TAG_SIG_IMG_POSITION = "imagePosition";
	public static final String TAG_COMMENTS = "comments";

	public static final String TAG_BESIDES_TEXT = "besidesText";
	public static final String TAG_WRAP_DATA = "wrapData";
	public static final String TAG_LINE_SPACING = "lineSpacing";

	/**
	 * This orders by column, then by line, using pending-aware values. Fields at the same column
	 * and line compare as equal.
	 */
	public static final Comparator<LayoutField> MATRIX_COMPARATOR = new Comparator<LayoutField>() {
		@Override
		public int compare(LayoutField o1, LayoutField o2) {
			return (o1.getColumn() < o2.getColumn() || (o1.getColumn() == o2.getColumn() && o1.getLine() < o2.getLine())) ? -1
					: ((o1.getColumn() == o2.getColumn() && o1.getLine() == o2.getLine()) ? 0 : 1);
		}
	};
	/**
	 * This orders by line, then by column, using pending-aware values.
	 */
	public static final Comparator<LayoutField> MATRIX_COMPARATOR_ROW_MAJOR = new Comparator<LayoutField>() {
		@Override
		public int compare(LayoutField o1, LayoutField o2) {
			return (o1.getLine() < o2.getLine() || (o1.getLine() == o2.getLine() && o1.getColumn() < o2.getColumn())) ? -1
					: ((o1.getLine() == o2.getLine() && o1.getColumn() == o2.getColumn()) ? 0 : 1);
		}
	};

	/**
	 * Background items always sort before all other fields and are equal among themselves. Other
	 * fields are ordered by y-position, then x-position. Every field compared must use exact
	 * positioning.
	 */
	public static final Comparator<LayoutField> EXACT_COMPARATOR = new Comparator<LayoutField>() {
		@Override
		public int compare(LayoutField o1, LayoutField o2) {
			if (o1 instanceof LayoutBGItem)
				return o2 instanceof LayoutBGItem ? 0 : -1;
			if (o2 instanceof LayoutBGItem)
				return 1;
			return (o1.getYPos().lt(o2.getYPos()) || (o1.getYPos().eq(o2.getYPos()) && o1.getXPos().lt(o2.getXPos()))) ? -1
					: ((o1.getYPos().eq(o2.getYPos()) && o1.getXPos().eq(o2.getXPos())) ? 0 : 1);
		}
	};

	/**
	 * This orders by x-position, then y-position. Every field compared must use exact positioning.
	 */
	public static final Comparator<LayoutField> EXACT_COMPARATOR_COL_MAJOR = new Comparator<LayoutField>() {
		@Override
		public int compare(LayoutField o1, LayoutField o2) {
			return (o1.getXPos().lt(o2.getXPos()) || (o1.getXPos().eq(o2.getXPos()) && o1.getYPos().lt(o2.getYPos()))) ? -1
					: ((o1.getXPos().eq(o2.getXPos()) && o1.getYPos().eq(o2.getYPos())) ? 0 : 1);
		}
	};

	protected Set<PropertyName> mProperties = new HashSet<>();

	private String mUuid = null;
	/** The layout this field belongs to, null if none. */
	private ReportLayout mLayout;
	private int mLine;
	private int mColumn;
	private int mLength;
	private int mHeight;
	private Length mXPos;
	private Length mYPos;
	private Length mExactLength;
	private Length mExactHeight;

	/** The data expression. */
	protected String mData = null;
	/** Whether data has been set; distinguishes no data from an empty data expression. */
	private boolean mHasData = false;

	private Integer mPendingLength;
	private Integer mPendingHeight;
	private Integer mPendingColumn;
	private Integer mPendingLine;
	private Length mExactPendingLength;
	private Length mExactPendingHeight;
	private Length mExactPendingXPos;
	private Length mExactPendingYPos;
	private boolean mUseExactPositioning;

	private String mComments = "";
	/** Optional sequence number for texts. */
	private Integer mTextSequence;
	private String mFromLayout;

	/**
	 * The base properties every field offers. Subclasses add their own properties to this set.
	 */
	protected LayoutField() {
		mProperties.addAll(EnumSet.of(PropertyName.COLUMN, PropertyName.LINE, PropertyName.LENGTH, PropertyName.HEIGHT,
				PropertyName.COMMENTS));
	}

	/**
	 * In this constructor xpos and ypos are the grid column and line.
	 */
	public LayoutField(final int xpos, final int ypos, final int displayLength, final int displayHeight) {
		this();

		this.mUseExactPositioning = false;
		this.mColumn = xpos;
		this.mLine = ypos;
		this.mLength = displayLength;
		this.mHeight = displayHeight;
	}

	public LayoutField(final Length xpos, final Length ypos, final Length length, final Length height) {
		this();

		this.mUseExactPositioning = true;
		this.mXPos = xpos;
		this.mYPos = ypos;
		this.mExactLength = length;
		this.mExactHeight = height;
	}

	// -------------------------------------------
	// Generic Property Getters/Setters
	// -------------------------------------------

	public boolean hasProperty(PropertyName property) {
		return mProperties.contains(property);
	}

	/**
	 * The value's type depends on the positioning mode: Integer for grid fields and Length for
	 * exact fields. Any other type throws ClassCastException. The coordinate or size that is not
	 * being set is read through the pending-aware getters, so a pending value for it is written
	 * into the stored value.
	 */
	public void setProperty(PropertyName property, Object value) {
		switch (property) {
		case COLUMN:
			if (!useExactPositioning()) {
				setPosition((Integer) value, getLine());
			} else {
				setPosition((Length) value, getYPos());
			}
			break;
		case LINE:
			if (!useExactPositioning()) {
				setPosition(getColumn(), (Integer) value);
			} else {
				setPosition(getXPos(), (Length) value);
			}
			break;
		case LENGTH:
			if (!useExactPositioning()) {
				setSize((Integer) value, getHeight());
			} else {
				setSize((Length) value, getExactHeight());
			}
			break;
		case HEIGHT:
			if (!useExactPositioning()) {
				setSize(getLength(), (Integer) value);
			} else {
				setSize(getExactLength(), (Length) value);
			}
			break;
		case COMMENTS:
			setComments((String) value);
			break;
		// Subclasses handle their own properties before delegating here. The assert flags a
		// property listed in mProperties that reached this branch unhandled.
		default:
			// Property should be handled by child class
			assert !mProperties.contains(property) : Formatter.format(
					"Property {} should have been handled by {}.setProperty", property, getClass().getSimpleName());
			throw new IllegalArgumentException("Attempting to set property that is not applicable: " + property.name());
		}
	}

	/**
	 * This returns an Integer in grid mode and a Length in exact mode. Pending values take
	 * precedence over stored ones.
	 */
	public Object getProperty(PropertyName property) {
		switch (property) {
		case COLUMN:
			return useExactPositioning() ? getXPos() : getColumn();
		case LINE:
			return useExactPositioning() ? getYPos() : getLine();
		case LENGTH:
			return useExactPositioning() ? getExactLength() : getLength();
		case HEIGHT:
			return useExactPositioning() ? getExactHeight() : getHeight();
		case COMMENTS:
			return getComments();
		default:
			// Property should be handled by child class
			assert !mProperties.contains(property) : Formatter.format(
					"Property {} should have been handled by {}.getProperty", property, getClass().getSimpleName());
			throw new IllegalArgumentException("Attempting to get property that is not applicable: " + property.name());
		}
	}

	// -------------------------------------------
	// Standard generic getters/setters
	// -------------------------------------------

	/** @return id which is unique */
	public String getId() {
		// The id is created on first request and stays the same for the life of this instance.
		if (mUuid == null) {
			mUuid = UUID.uuid();
		}
		return mUuid;
	}

	/** @return The ReportLayout instance in which this field lives. */
	public ReportLayout getLayout() {
		return mLayout;
	}

	/** Sets the layout in which this field lives (if any, because otherwise it's null). */
	public void setLayout(ReportLayout layout) {
		// A field's positioning mode must match that of its layout.
		assert layout == null || layout.useExactPositioning() == mUseExactPositioning;
		mLayout = layout;
	}

	public String getFromLayout() {
		return mFromLayout;
	}

	public void setFromLayout(String layout) {
		assert layout != null;
		mFromLayout = layout;
	}

	/** @return length, a pending length taking precedence. */
	public int getLength() {
		return getLength(true);
	}

	/** @return length, a pending length taking precedence if {@code pending} is set. */
	public int getLength(boolean pending) {
		if (pending && mPendingLength != null) {
			return mPendingLength;
		}
		return mLength;
	}

	/** @return height, a pending height taking precedence. */
	public int getHeight() {
		return getHeight(true);
	}

	/** @return height, a pending height taking precedence if {@code pending} is set. */
	public int getHeight(boolean pending) {
		if (pending && mPendingHeight != null) {
			return mPendingHeight;
		}
		return mHeight;
	}

	/** @return the column, a pending column taking precedence. */
	public int getColumn() {
		return getColumn(true);
	}

	/** @return the column, a pending column taking precedence if {@code pending} is set. */
	public int getColumn(boolean pending) {
		if (pending && mPendingColumn != null) {
			return mPendingColumn;
		}
		return mColumn;
	}

	/** @return the line, a pending line taking precedence. */
	public int getLine() {
		return getLine(true);
	}

	/** @return the line, a pending line taking precedence if {@code pending} is set. */
	public int getLine(boolean pending) {
		if (pending && mPendingLine != null) {
			return mPendingLine;
		}
		return mLine;
	}

	/** @return The exact x-position of the field. */
	public Length getXPos() {
		return getXPos(true);
	}

	/** @return The exact x-position of the field. */
	public Length getXPos(boolean pending) {
		// This is valid only in exact mode. In grid mode the exact fields are never set by the
		// constructor.
		assert useExactPositioning();
		if (pending && mExactPendingXPos != null) {
			return mExactPendingXPos;
		}
		return mXPos;
	}

	/** @return The exact y-position of the field. */
	public Length getYPos() {
		return getYPos(true);
	}

	/** @return The exact y-position of the field. */
	public Length getYPos(boolean pending) {
		assert useExactPositioning();
		if (pending && mExactPendingYPos != null) {
			return mExactPendingYPos;
		}
		return mYPos;
	}

	/** @return The exact length of the field. */
	public Length getExactLength() {
		return getExactLength(true);
	}

	/** @return The exact length of the field. */
	public Length getExactLength(boolean pending) {
		assert useExactPositioning();
		if (pending && mExactPendingLength != null) {
			return mExactPendingLength;
		}
		return mExactLength;
	}

	/** @return The exact height of the field. */
	public Length getExactHeight() {
		return getExactHeight(true);
	}

	/** @return The exact height of the field. */
	public Length getExactHeight(boolean pending) {
		assert useExactPositioning();
		if (pending && mExactPendingHeight != null) {
			return mExactPendingHeight;
		}
		return mExactHeight;
	}

	/**
	 * This writes the stored size only. A pending size still takes precedence in the no-argument
	 * getters until removePendingSize is called.
	 */
	public void setSize(int length, int height) {
		assert !useExactPositioning();
		this.mLength = length;
		this.mHeight = height;
	}

	public void setSize(Length length, Length height) {
		assert useExactPositioning();
		this.mExactLength = length;
		this.mExactHeight = height;
	}

	public void setPendingSize(int length, int height) {
		assert !useExactPositioning();
		mPendingLength = length;
		mPendingHeight = height;
	}

	public void setPendingSize(Length length, Length height) {
		assert useExactPositioning();
		mExactPendingLength = length;
		mExactPendingHeight = height;
	}

	/**
	 * Pending sizes of both positioning modes are cleared, whichever mode is active.
	 */
	public void removePendingSize() {
		mPendingLength = null;
		mPendingHeight = null;
		mExactPendingLength = null;
		mExactPendingHeight = null;
	}

	public void setPendingPosition(int column, int line) {
		assert !useExactPositioning();
		mPendingColumn = column;
		mPendingLine = line;
	}

	public void setPendingPosition(Length xpos, Length ypos) {
		assert useExactPositioning();
		mExactPendingXPos = xpos;
		mExactPendingYPos = ypos;
	}

	/**
	 * Pending positions of both positioning modes are cleared, whichever mode is active.
	 */
	public void removePendingPosition() {
		mPendingColumn = null;
		mPendingLine = null;
		mExactPendingXPos = null;
		mExactPendingYPos = null;
	}

	/**
	 * This is true if any pending value is set, in either positioning mode.
	 */
	public boolean hasPendingSizeOrPosition() {
		return (mPendingColumn != null || mPendingLine != null || mPendingLength != null || mPendingHeight != null
				|| mExactPendingXPos != null || mExactPendingYPos != null || mExactPendingLength != null
				|| mExactPendingHeight != null);
	}

	/** @return The field name that can be shown to the user, NOT the name that is used in the report meta model. */
	public abstract String getDisplayName();

	/** @see #mLine */
	public void setPosition(int column, int line) {
		// This writes the stored position only. A pending position still takes precedence in the
		// no-argument getters until removePendingPosition is called.
		assert !useExactPositioning();
		mColumn = column;
		mLine = line;
	}

	/** @see #mLine */
	public void setPosition(Length xpos, Length ypos) {
		assert useExactPositioning();
		mXPos = xpos;
		mYPos = ypos;
	}

	/** @return comments */
	public String getComments() {
		return mComments;
	}

	public boolean hasComments() {
		// This is false when comments are null or empty.
		return getComments() != null && !getComments().isEmpty();
	}

	/** @param comments comments */
	public void setComments(String comments) {
		this.mComments = comments;
	}

	public void setTextSequence(Integer sequence) {
		this.mTextSequence = sequence;
	}

	public Integer getTextSequence() {
		return mTextSequence;
	}

	// -------------------------------------------
	// Data expression getters/setters
	// -------------------------------------------

	/** Sets the data expression; null means the field has no data. */
	public void setData(String dataExpression) {
		assert canHaveData() : "Trying to set data for a field that cannot have data";
		// This must run before mData changes, so the original expression is captured from the
		// state before this call.
		updateOriginalDataExpression();
		// A null expression means no data. An empty string still counts as data that has been set.
		mHasData = dataExpression != null;
		mData = dataExpression;
	}

	/** @return data expression */
	public String getData() {
		// This never returns null. It returns an empty string when there is no data or the
		// expressions differ.
		return mData != null && hasData() ? mData : "";
	}

	public boolean hasData() {
		// With no current expression, mHasData alone decides. Otherwise data counts only while the
		// current expression equals the original one.
		return (mHasData && (getCurrentDataExpression() == null || getCurrentDataExpression().equals(
				getOriginalDataExpression())));
	}

	/**
	 * Fields cannot have data by default. setData asserts this, so subclasses that accept data
	 * must override it.
	 */
	public boolean canHaveData() {
		return false;
	};

	// -------------------------------------------
	// Data related convenience methods
	// -------------------------------------------
	// CHECKSTYLE:off
	public Object getCurrentDataExpression() {
		return null;
	};

	public void updateOriginalDataExpression() {
	};

	public Object getOriginalDataExpression() {
		return null;
	};

	public boolean hasMultiLineData() {
		return false;
	};

	/**
	 * The default is the height with any pending value applied.
	 */
	public int getDataHeight() {
		return getHeight();
	};

	/**
	 * Switches a grid field to exact positioning. Columns and lines are 1-based: column 1 maps to
	 * 0 mm. The right value of gridSize is the column width and the left value is the line height.
	 * For example, with a column width of 2.5, column 3 and length 4, the x-position is 2.5 × 2 =
	 * 5 mm and the length is 2.5 × 6 − 5 = 10 mm. Only the stored values are converted; pending
	 * values are ignored.
	 */
	void convertToExactPositioning(Pair<Double, Double> gridSize) {
		mXPos = Length.fromMillimeter((gridSize.getRight() * (mColumn - 1)));
		// The length is taken as the converted end minus the converted start. The right edge
		// therefore comes from the same conversion that gives a field starting at the next column
		// its x-position.
		mExactLength = Length.fromMillimeter((gridSize.getRight() * (mColumn - 1 + mLength))).subtract(mXPos);
		mYPos = Length.fromMillimeter((gridSize.getLeft() * (mLine - 1)));
		mExactHeight = Length.fromMillimeter((gridSize.getLeft() * (mLine - 1 + mHeight))).subtract(mYPos);
		// The grid values are zeroed after conversion, so only the exact values describe the field
		// from here on.
		mColumn = 0;
		mLine = 0;
		mLength = 0;
		mHeight = 0;
		mUseExactPositioning = true;
	}

	public boolean useExactPositioning() {
		return mUseExactPositioning;
	}

	/**
	 * Creates a copy of the field.
	 *
	 * @param withData Copies the data if specified.
	 * @return A copy of the field.
	 */
	public abstract LayoutField copy(boolean withData);

	// -------------------------------------------
	// Core dispatch methods
	// -------------------------------------------

	/**
	 * The field dispatches call to the {@link PropertiesPresenter} with the available data
	 * This data contains all the characteristics of the field that is used to
	 * fill the property window
	 */
	public abstract void dispatchSetData(PropertiesPresenter propertiesPresenter);

	/**
	 * The field dispatches call to the {@link PropertiesPresenter} with the data
	 * related to the property that changed.
	 */
	public abstract void dispatchRefresh(PropertiesPresenter propertiesPresenter, PropertyName property);

	/** Dispatches to the presenter to update the state of a property. */
	public abstract void dispatchUpdatePropertyState(PropertiesPresenter propertiesPresenter);

	/**
	 * Asks presenter to check if the specified size update is valid, used for dragging, should be preview values.
	 *
	 * @param perspective Perspective to get current designer model from.
	 */
	public boolean dispatchPreviewSize(DesignerPerspective perspective, int column, int line, int length, int height) {
		return LayoutFieldController.previewSize(perspective, this, column, line, length, height);
	}

	/**
	 * Asks presenter to check if the specified fieldset size update is valid, used for dragging, should be preview values.
	 *
	 * @param perspective Perspective to get current designer model from.
	 */
	public boolean dispatchPreviewSizeForFieldSet(DesignerPerspective perspective, int column, int line, int length,
			int height) {
		return LayoutFieldController.previewSizeForFieldSet(perspective, this, column, line, length, height);
	}

	/**
	 * Asks presenter to check if the specified size update is valid, used for dragging, should be preview values.
	 *
	 * @param perspective Perspective to get current designer model from.
	 */
	public boolean dispatchPreviewSize(DesignerPerspective perspective, Length xpos, Length ypos, Length length,
			Length height) {
		return LayoutFieldController.previewSize(perspective, this, xpos, ypos, length, height);
	}

	/**
	 * Asks presenter to check if the specified fieldset size update is valid, used for dragging, should be preview values.
	 *
	 * @param perspective Perspective to get current designer model from.
	 */
	public boolean dispatchPreviewSizeForFieldSet(DesignerPerspective perspective, Length xpos, Length ypos,
			Length length, Length height) {
		return LayoutFieldController.previewSizeForFieldSet(perspective, this, xpos, ypos, length, height);
	}

	// -------------------------------------------
	// Layout field type specific methods
	// -------------------------------------------

	/** @return true if no problems */
	public boolean dispatchValidate(List<Problem> problems) {
		return LayoutFieldController.validate(this, problems);
	}

	/** Validates the font size; does nothing by default. */
	public void dispatchValidateFontSize(List<Problem> problems) {
		// Do nothing
	}

	/** Used to set the property in a possible subClass. */
	public abstract void dispatchSetProperty(DesignerPerspective perspective, PropertyName property, Object value);

	// -------------------------------------------
	// Class model methods.
	// -------------------------------------------
	@Override
	public abstract String toString();

	@Override
	public int hashCode() {
		return getClass().getName().hashCode();
	}

	/**
	 * Fields are equal when they share the layout and the class, and all their listed properties
	 * have equal values. getProperty is used for the comparison, so pending positions and sizes
	 * count. State not exposed as a property is not compared.
	 */
	@Override
	public boolean equals(final Object obj) {
		if (!(obj instanceof LayoutField)) {
			return false;
		}
		final LayoutField other = (LayoutField) obj;
		if (!Objects.equals(getLayout(), other.getLayout())) {
			return false;
		}

		if (getClass() != other.getClass()) {
			return false;
		}
		if (mProperties.size() != other.mProperties.size()) {
			return false;
		}
		for (PropertyName p : mProperties) {
			if (!other.mProperties.contains(p)) {
				return false;
			}
			Object tv = getProperty(p);
			Object ov = other.getProperty(p);
			if (tv == null ? ov != null : !tv.equals(ov)) {
				return false;
			}
		}
		return true;
	}
	// CHECKSTYLE:on
}
