package com.branerix.ln.rpt.wb.shared.model.design;

import com.google.gwt.core.shared.GwtIncompatible;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.rpc.IsSerializable;
import com.branerix.component.client.utils.AsyncResource;
import com.branerix.component.client.utils.ImageUtils;
import com.branerix.component.shared.Pair;
import com.branerix.ln.rpt.wb.server.PersonalizationWriter;
import com.branerix.ln.rpt.wb.shared.Formatter;
import com.branerix.ln.rpt.wb.shared.HasBackendName;
import com.branerix.ln.rpt.wb.shared.LineDrawingCharacter;
import com.branerix.ln.rpt.wb.shared.PersonalizationElement;
import com.branerix.ln.rpt.wb.shared.Problem;
import com.branerix.ln.rpt.wb.shared.WBColor;
import com.branerix.ln.rpt.wb.shared.WBPair;
import com.branerix.ln.wb.common.shared.BMLException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.logging.Logger;

import org.w3c.dom.Element;

/**
 * Layout of a report in response from backend.
 *
 */

public class ReportLayout implements HasImage, IsSerializable, Comparable<ReportLayout>, PersonalizationElement, HasConditionalFormats
{

	public enum Category implements HasBackendName
	{
		BEFORE_REPORT("before.report"),
		HEADER("header"),
		BEFORE_FIELD("before.field", "before"),
		DETAIL("detail"),
		AFTER_FIELD("after.field", "after"),
		FOOTER("footer"),
		AFTER_REPORT("after.report");

		private String name;
		private String displayName;
		private String prefix;

		private Category(String name)
		{
			// With one argument, the backend name doubles as the name prefix.
			this(name, name);
		}

		private Category(String name, String prefix)
		{
			this.name = name;
			this.prefix = prefix;
		}

		public String getDisplayName()
		{
			return displayName;
		}

		public void setDisplayName(String displayName)
		{
			// Display names start as null and may be set only once, outside the constructor.
			assert this.displayName == null : "Display name of enum should be set only once";
			this.displayName = displayName;
		}

		public String getPrefix()
		{
			return prefix;
		}

		@Override
		public String getBackendName()
		{
			return name;
		}

		@Override
		public Category find(String backendName)
		{
			// Matching ignores case. An unknown name returns null, and a null name throws
			// NullPointerException.
			for (Category e : Category.values())
				if (backendName.equalsIgnoreCase(e.getBackendName())) return e;
			return null;
		}
	}

	public static final String TAG_TYPE = "type";
	public static final String TAG_FIELD = "field";
	public static final String TAG_SEQ_STANDARD = "seqStandard";
	public static final String TAG_SEQ_PERS = "seqPers";
	public static final String TAG_EXPR_STANDARD = "exprStandard";
	public static final String TAG_EXPR_PERS = "exprPers";
	public static final String TAG_NUM_COLUMNS = "numColumns";
	public static final String TAG_NUM_ROWS = "numRows";
	public static final String TAG_NEW_PAGE = "newPage";
	public static final String TAG_EXTRA_NEED = "extraNeed";
	public static final String TAG_FONT_FACE = "fontFace";
	public static final String TAG_HEIGHT = "height";
	public static final String TAG_FIXED_OFFSET = "fixedOffset";
	public static final String TAG_FIXED_OFFSET_ANCHOR_TOP = "fixedOffsetAnchorTop";
	public static final String TAG_AFTER_TEXT_HEIGHT = "afterTextHeight";

	public static final String TAG_EXCEL_OUTPUT_SHEET_BREAK = "excelOutputSheetBreak";
	public static final String TAG_EXCEL_OUTPUT_SHEET_NAME_EXPRESSION = "excelOutputSheetNameExpression";
	public static final String TAG_EXCEL_OUTPUT_NUM_ROWS = "excelOutputNumRows";

	public static final String TAG_DATASET = "dataset";
	public static final String TAG_DATASET_PART = "datasetPart";
	public static final String TAG_ATTACHED_DATASETS = "attachedDatasets";

	public static final String TAG_COMMENTS = "comments";

	public static final String TAG_BACKGROUND_IMAGE = "backgroundImage";
	public static final String TAG_BACKGROUND_IMAGE_PRESERVE_RATIO = "backgroundImagePreserveRatio";
		
	/**
	 * Print condition that marks a literal on a row which is also a text row. setFieldDataMatrix
	 * then feeds it data.
	 */
	public static final String LITERAL_TEXT_AND_TEXT_FIELD = "\"literalRowIsTextRow\"=\"literalRowIsTextRow\"";

	private static final Logger LOG = Logger.getLogger(ReportLayout.class.getSimpleName());
	// Defines the allowed fuzz in millimeters so we're not unduly picky about "equal" coordinates.
	private static final double FUZZY = 0.2;

	private Report mReport;
	private String mName;
	private Category mCategory;
	private int mColumns;
	private Length mHeight;
	private int mLines;
	private List<LayoutField> mFields = new ArrayList<LayoutField>();
	private String mFieldName;
	private int mSequence;
	private int mPersonalizationSequence;
	private int mNeed;
	private Length mExactNeed;
	private boolean mPage;
	private boolean mIsNewInPerso; // added in personalization
	private String mConditionStandard; // not editable here, conditionalPrintStandard
	private String mConditionPersonalization; // editable here, conditionalPrintString

	private boolean mIsPrinted = false; // extra field to quickly determine that it is printed in inquiry.

	private String mFontName;

	// When using exact positions (i.e. the height is specified as Length), the line and column fields are not used.
	// This allows intermingling reports with text areas (which have no columns and lines) and without
	// (matrix positioning).
	private boolean mUseExactPositioning;

	private Length mFixedOffset; // Offset from the top (or bottom if mFixedOffsetIsFromTop is false)
	private boolean mFixedOffsetIsFromTop = true; // As opposed to fromBottom, ONLY valid for footers

	//transient field, not sent to backend
	@SuppressWarnings("squid:S1700")
	private Length mImplicitFixedOffset; // will be serialized to mFixedOffset (when mFixedOffset == null) then set to null

	private boolean mExcelOutputSheetBreak = false;
	private int mExcelOutputNumRows = 0; // 0 means "number of lines", or 1 if exact positioning.
	private List<String> mAttachedDatasets = new ArrayList<String>();

	private String mDataset = "";
	private ExtDatasetPart mDatasetPart = ExtDatasetPart.DETAIL;
	private boolean mIsDatasetFound = true;

	private String mComments = "";

	/**
	 * Image data of the background image.
	 */
	private String mBackgroundImage = "";

	private String mBase64Image = "";

	/**
	 * Indicates if the background image needs to preserve the aspect ratio.
	 */
	private boolean mBackgroundImagePreserveRatio = true;


	private String mExcelOutputSheetNameExpression = "";

	private List<ConditionalFormat> mConditionalFormats = new ArrayList<ConditionalFormat>();

	private ReportLayout()
	{
		// NO-OP for GWT
	}


	public ReportLayout(String name, Category category, boolean newPage, boolean isNewInPerso,
		String conditionPrintStandard, String conditionPrintPersonalization)
	{
		// Both conditions must be non-null; toPersoElement calls isEmpty on them without a null
		// check.
		assert (conditionPrintPersonalization != null && conditionPrintStandard != null);
		mCategory = category;
		mIsNewInPerso = isNewInPerso;
		// setName reads mCategory and mIsNewInPerso, so both must be assigned before this call.
		setName(name);
		mPage = newPage;
		mConditionStandard = conditionPrintStandard;
		mConditionPersonalization = conditionPrintPersonalization;
	}


	/**
	 * Make a deep copy of a shared layout.
	 *
	 * @return a deep copy of this designer layout
	 */
	public ReportLayout deepCopy()
	{
		// Fields are copied and then handed to setFields, which re-splits literals in matrix
		// layouts.
		List<LayoutField> copiedFields = new LinkedList<LayoutField>();
		for (LayoutField f : mFields)
			copiedFields.add(f.copy(true));
		ReportLayout copy = new ReportLayout(mName, mCategory, mPage, mIsNewInPerso, mConditionStandard,
			mConditionPersonalization);
		// The overload chosen restores the positioning mode of the copy.
		if (!useExactPositioning()) copy.setSize(mColumns, mLines, mNeed);
		else copy.setSize(mHeight, mExactNeed);
		copy.setFields(copiedFields);
		copy.setPrinted(isPrinted());
		copy.setFontName(mFontName);
		copy.setFixedOffset(getFixedOffset());
		copy.setFixedOffsetFromTop(isFixedOffsetFromTop());
		copy.setExcelOutputNumRows(mExcelOutputNumRows);
		copy.setExcelOutputSheetBreak(mExcelOutputSheetBreak);
		copy.setExcelOutputSheetNameExpression(mExcelOutputSheetNameExpression);
		copy.setAttachedDatasets(new ArrayList<String>(getAttachedDatasets()));
		copy.setDataset(getDataset());
		copy.setDatasetPart(getDatasetPart());
		copy.setDatasetFound(isDatasetFound());
		copy.setComments(getComments());
		copy.setImageData(getImageData());
		copy.setBase64Image(getBase64Image());
		copy.setBackgroundImagePreserveRatio(getBackgroundImagePreserveRatio());
		// The copy has no report, so isPersonalized returns false and getExactWidth fails until
		// setReport is called. The implicit fixed offset is not carried over.
		copy.setConditionalFormats(getConditionalFormats());
		return copy;
	}


	public String getName()
	{
		return mName;
	}


	/**
	 * Set the layout name as returned by the backend. If this is a new layout in personalization, the last value in the
	 * name is the personalization sequence and the one before it the standard sequence.
	 * 
	 * @param name
	 *            the layout name from the backend
	 */
	private void setName(String name)
	{
		assert mCategory != null : "Report layout has invalid type in response";
		mName = name;
		// The name is the category prefix, an optional field name, the standard sequence and, for
		// layouts new in personalization, the personalization sequence, joined by dots. The
		// trailing parts must be integers or parseInt throws. Example: an AFTER_FIELD layout new
		// in personalization named "after.ab.3.7" gets sequence 3, personalization sequence 7 and
		// field name "ab".
		int lastDot = mName.lastIndexOf('.');
		mSequence = Integer.parseInt(mName.substring(lastDot + 1));
		mPersonalizationSequence = 0;
		int prevDot = lastDot;
		if (mIsNewInPerso)
		{
			prevDot = mName.lastIndexOf('.', lastDot - 1);
			mPersonalizationSequence = mSequence;
			mSequence = Integer.parseInt(mName.substring(prevDot + 1, lastDot));
		}
		if (mCategory == Category.BEFORE_FIELD || mCategory == Category.AFTER_FIELD)
			mFieldName = mName.substring(mCategory.getPrefix().length() + 1, prevDot);
	}


	public void setSize(int numCols, int numLines, int need)
	{
		mUseExactPositioning = false;
		mColumns = numCols;
		mLines = numLines;
		mNeed = need;
	}


	public void setSize(Length height, Length need)
	{
		mUseExactPositioning = true;
		mHeight = height;
		mExactNeed = need;
	}


	@Override
	public String getDisplayName()
	{
		String dname;
		if (mFieldName == null) dname = mCategory.getDisplayName() + " " + mSequence;
		else dname = mCategory.getDisplayName() + " " + getFieldName() + " " + mSequence;
		if (mIsNewInPerso) dname += " " + mPersonalizationSequence;
		return dname;
	}


	public boolean isPersonalized()
	{
		// False without a report or without a standard layout of the same name. Otherwise it
		// depends on layoutEquals, so only the properties compared there count as personalization.
		ReportLayout stdLayout = null;
		if (mReport != null) stdLayout = mReport.getStandardLayout(mName);
		return (stdLayout == null) ? false : !stdLayout.layoutEquals(this);
	}


	/**
	 * Indicates in a glimpse if the layout is new in personalization
	 * 
	 * @return if the layout is new in perso
	 */
	public boolean isNewInPerso()
	{
		return mIsNewInPerso;
	}


	/**
	 * Get the value of the 'extra need' (in row/line units) for this report layout.
	 * When <code>useExactPositioning()</code> is true, this is set to 0, use <code>getExactNeed()</code> instead.
	 * 
	 * @return the 'extra need' for this report layout in number of lines.
	 */
	public int getNeed()
	{
		return mNeed;
	}


	/**
	 * Get the value of the 'extra need' for this report layout as a <code>Length</code>. This method is only available
	 * when exact
	 * positioning is used. Otherwise an assertion failure occurs.
	 * 
	 * @return the extra need
	 */
	public Length getExactNeed()
	{
		assert useExactPositioning();
		return mExactNeed;
	}


	public void setNeed(int need)
	{
		mNeed = need;
	}


	public boolean getPage()
	{
		return mPage;
	}


	public void setPage(boolean page)
	{
		mPage = page;
	}


	public String getFontName()
	{
		return mFontName;
	}


	public void setFontName(String fontName)
	{
		mFontName = fontName;
	}


	public List<LayoutField> getFields()
	{
		// Returns the live list; changes made through it are not re-sorted.
		return mFields;
	}


	/**
	 * Get the report this layout belongs to
	 *
	 * @return report this layout belongs to
	 */
	public Report getReport()
	{
		return mReport;
	}


	public void setReport(Report report)
	{
		mReport = report;
	}


	/**
	 * Computes a new name for the layout from the new personalization sequence.
	 *
	 * @param seq the new sequence number in personalization
	 */
	public void setPersonalizationSequence(int seq)
	{
		mPersonalizationSequence = seq;
		// Rebuilds the name in the form setName parses, always with the personalization sequence
		// appended. Example: prefix "after", field "ab", sequence 3 and seq 7 give "after.ab.3.7".
		// mIsNewInPerso is left unchanged. equals and hashCode use the name, so a layout renamed
		// while inside a hash-based collection can no longer be found there.
		mName = mCategory.getPrefix();
		if (mCategory == Category.BEFORE_FIELD || mCategory == Category.AFTER_FIELD) mName += "." + mFieldName;
		mName += "." + mSequence + "." + seq;
	}


	public LayoutField findField(String id)
	{
		for (LayoutField f : mFields)
			if (f.getId().equals(id)) return f;
		return null;
	}


	public int getFirstUsedLine()
	{
		// Returns 999 when the layout has no fields.
		int firstUsedLine = 999;
		for (LayoutField f : getFields())
			firstUsedLine = Math.min(firstUsedLine, f.getLine());
		return firstUsedLine;
	}


	public Length getExactFirstUsedLine()
	{
		// With no fields the layout height is returned. Calling this on a matrix layout trips the
		// getExactHeight assertion.
		Length firstUsedLine = getExactHeight();
		for (LayoutField f : getFields())
			if (f.getYPos().lt(firstUsedLine))
				firstUsedLine = f.getYPos();
		return firstUsedLine;
	}


	public int getLastUsedLine()
	{
		assert !useExactPositioning();
		int lastUsedLine = 0;
		for (LayoutField f : getFields())
			lastUsedLine = Math.max(lastUsedLine, f.getLine() + f.getHeight() - 1);
		return lastUsedLine;
	}


	public Length getExactLastUsedLine()
	{
		assert useExactPositioning();
		Length lastUsedLine = Length.ZERO;
		for (LayoutField f : getFields())
		{
			Length bottom = f.getYPos().add(f.getExactHeight());
			if (bottom.gt(lastUsedLine)) lastUsedLine = bottom;
		}
		return lastUsedLine;
	}


	public int getFirstUsedColumn()
	{
		int firstUsedColumn = 999;
		for (LayoutField f : getFields())
			firstUsedColumn = Math.min(firstUsedColumn, f.getColumn());
		return firstUsedColumn;
	}


	public int getLastUsedColumn()
	{
		int lastUsedColumn = 0;
		// Example: column 10 with length 5 ends at column 14.
		for (LayoutField f : getFields())
			lastUsedColumn = Math.max(lastUsedColumn, f.getColumn() + f.getLength() - 1);
		return lastUsedColumn;
	}


	public void setFields(List<? extends LayoutField> fields)
	{
		mFields = new ArrayList<LayoutField>(fields);
		for (LayoutField f : mFields)
			f.setLayout(this);
		// The positioning mode is taken from the first field only. An empty list is simply sorted.
		if (mFields.isEmpty() || mFields.get(0).useExactPositioning())
		{
			sortFields();
			return;
		}

		List<LayoutField> textFields = new LinkedList<LayoutField>();

		// Two segments with the same direction, line and column compare equal, so the set keeps
		// only the first of them.
		TreeSet<LayoutLine> lineSegments = new TreeSet<LayoutLine>(new Comparator<LayoutLine>()
		{

			/**
			 * compare according to pecking order of directions (horizontal first), then of line; column
			 *
			 * @param o1
			 *            layout line 1
			 * @param o2
			 *            layout line 2
			 * @return relative sort order
			 */
			@Override
			public int compare(LayoutLine o1, LayoutLine o2)
			{
				if (o1.getDirection() != o2.getDirection())
					return o1.getDirection() == LineDrawingCharacter.HORIZONTAL ? -1 : 1;
				if (o1.getLine() != o2.getLine()) return o1.getLine() < o2.getLine() ? -1 : 1;
				if (o1.getColumn() != o2.getColumn()) return o1.getColumn() < o2.getColumn() ? -1 : 1;
				return 0;
			}
		});
		List<LayoutLine> lineEndPoints = new LinkedList<LayoutLine>();
		// Convert line drawing characters in literals to a list of LayoutLine fields.
		// Horizontal and vertical characters are added to lineSegments.
		// Corners and intersections are added to lineEndPoints, and attached later.
		for (int i = 0; i < mFields.size();)
		{
			LayoutField f = mFields.get(i);
			if (f instanceof LayoutLiteral)
			{
				textFields.addAll(splitTextField((LayoutLiteral)f, lineSegments, lineEndPoints));
				// Removing the literal shifts the next field into index i, so i is not advanced.
				mFields.remove(f);
				continue;
			}
			i++;
		}
		attachEndPoints(lineSegments, lineEndPoints);
		// Split literals and lines replace the original literals, and the sort restores field
		// order.
		mFields.addAll(lineSegments);
		mFields.addAll(textFields);
		sortFields();
	}


	public Category getCategory()
	{
		return mCategory;
	}


	public boolean needIsApplicable()
	{
		// Extra need does not apply to before-report, header or footer layouts.
		return (getCategory() != Category.BEFORE_REPORT && getCategory() != Category.HEADER
			&& getCategory() != Category.FOOTER);
	}


	public int getLines()
	{
		return mLines;
	}


	public int getColumns()
	{
		return mColumns;
	}


	public Length getExactHeight()
	{
		assert useExactPositioning();
		return mHeight;
	}


	public Length getExactWidth()
	{
		// Requires the report to be set.
		return mReport.getPaperWidth().subtract(mReport.getLeftMargin()).subtract(mReport.getRightMargin());
	}


	public String getFieldName()
	{
		return mFieldName;
	}


	public int getSequence()
	{
		return mSequence;
	}


	public int getPersonalizationSequence()
	{
		return mPersonalizationSequence;
	}


	public String getStandardPrintCondition()
	{
		// A layout new in personalization has no standard condition.
		return mIsNewInPerso ? null : mConditionStandard;
	}


	public String getPrintCondition()
	{
		return mConditionPersonalization;
	}


	public void setPrintCondition(String condition)
	{
		mConditionPersonalization = condition;
	}


	public boolean getExcelOutputSheetBreak()
	{
		return mExcelOutputSheetBreak;
	}


	public void setExcelOutputSheetBreak(boolean excelOutputSheetBreak)
	{
		this.mExcelOutputSheetBreak = excelOutputSheetBreak;
	}


	public String getExcelOutputSheetNameExpression()
	{
		return mExcelOutputSheetNameExpression;
	}


	public void setExcelOutputSheetNameExpression(String excelOutputSheetNameExpression)
	{
		this.mExcelOutputSheetNameExpression = excelOutputSheetNameExpression;
	}


	/**
	 * No. of lines this layout outputs when generating Excel output. If the number of appended lines is set to 0
	 * (i.e. the
	 * default value when no data is available), this method returns the number of lines of the row, matrix positioning
	 * layout,
	 * or 1 for exact positioning. In other words, it is never 0.
	 * 
	 * @return number of lines in Excel spreadsheets for this layout.
	 */
	public int getExcelOutputNumRows()
	{
		if (mExcelOutputNumRows == 0) return useExactPositioning() ? 1 : getLines();
		return mExcelOutputNumRows;
	}


	public void setExcelOutputNumRows(int excelOutputNumRows)
	{
		mExcelOutputNumRows = excelOutputNumRows;
	}


	public void setSize(int columns, int lines)
	{
		// Unlike the three-argument overload, this keeps the extra need and does not switch the
		// positioning mode.
		assert lines >= 0 && columns >= 0;
		assert !useExactPositioning();
		mColumns = columns;
		mLines = lines;
	}


	public void setFixedOffset(Length offset)
	{
		mFixedOffset = offset;
	}


	public Length getFixedOffset()
	{
		return mFixedOffset;
	}


	void setImplicitFixedOffset(Length offset)
	{
		// Only footers without an explicit offset get an implicit one.
		assert mFixedOffset == null && getCategory() == Category.FOOTER;
		mImplicitFixedOffset = offset;
	}


	public void setFixedOffsetFromTop(boolean isFromTop)
	{
		mFixedOffsetIsFromTop = isFromTop;
	}


	public boolean isFixedOffsetFromTop()
	{
		return mFixedOffsetIsFromTop;
	}


	public List<String> getAttachedDatasets()
	{
		return mAttachedDatasets;
	}


	public void setAttachedDatasets(List<String> datasets)
	{
		// The list is stored as given, not copied.
		this.mAttachedDatasets = datasets;
	}


	public String getDataset()
	{
		return mDataset;
	}


	public void setDataset(String dataset)
	{
		this.mDataset = dataset;
	}


	public ExtDatasetPart getDatasetPart()
	{
		return mDatasetPart;
	}


	public void setDatasetPart(ExtDatasetPart part)
	{
		this.mDatasetPart = part;
	}


	/**
	 * Get the comments of the layout
	 * 
	 * @return the comments
	 */
	public String getComments()
	{
		return mComments;
	}


	/**
	 * Check if the layout has comments
	 * 
	 * @return if the layout has comments
	 */
	public boolean hasComments()
	{
		return getComments() != null && !getComments().isEmpty();
	}


	/**
	 * Set the comments of the layout
	 * 
	 * @param comments
	 *            to be set
	 */
	public void setComments(String comments)
	{
		mComments = comments;
	}


	/**
	 * Checks if the report layout has a background image
	 * 
	 * @return has background
	 */
	public boolean hasBackgroundImage()
	{
		// Based on the image data, not on the Base64 form.
		return getImageData() != null && !getImageData().isEmpty();
	}


	@Override
	public ImageSource getImageSource()
	{
		return ImageSource.PICTURE;
	}


	@Override
	public void setImageSource(ImageSource source)
	{
		// NO-OP not used
	}


	@Override
	public String getImageData()
	{
		return mBackgroundImage;
	}


	@Override
	public void setImageData (String data)
	{
		mBackgroundImage = data;
	}


	@Override
	public String getBase64Image ()
	{
		return mBase64Image;
	}


	@Override
	public void setBase64Image (String data)
	{
		mBase64Image = data;
	}


	public AsyncResource<ImageResource> getImage()
	{
		// Returns null when no Base64 image is set. The resource is named after the layout.
		AsyncResource<ImageResource> resource = null;
		if (mBase64Image != null && !mBase64Image.isEmpty())
		{
			resource = ImageUtils.createImageFromBase64String(getName() + "-img", mBase64Image);
		}
		return resource;
	}


	/**
	 * Get the value for preserving the ratio for the background image.
	 * 
	 * @return if the ratio should be preserved
	 */
	public boolean getBackgroundImagePreserveRatio()
	{
		return mBackgroundImagePreserveRatio;
	}


	/**
	 * Set the value for preserving the ratio of the background image
	 * 
	 * @param backgroundImagePreserveRatio
	 *            the ratio flag
	 */
	public void setBackgroundImagePreserveRatio(boolean backgroundImagePreserveRatio)
	{
		this.mBackgroundImagePreserveRatio = backgroundImagePreserveRatio;
	}


	@Override
	public boolean hasConditionalFormat()
	{
		return !mConditionalFormats.isEmpty();
	}


	@Override
	public List<ConditionalFormat> getConditionalFormats()
	{
		// Returns a read-only view; use setConditionalFormats to change the list.
		return Collections.unmodifiableList(mConditionalFormats);
	}


	@Override
	public boolean hasBorderProperties()
	{
		return false;
	}


	@Override
	public void setConditionalFormats(List<ConditionalFormat> formats)
	{
		// The list is copied, while the formats in it are shared.
		mConditionalFormats = new ArrayList<>(formats);
	}




	/**
	 * Assigns text values in a row to the text fields it contains.
	 *
	 * @param line the line number in the report. Ignored (and should supply 0) when
	 *        <code>useExactPositioning</code> is set.
	 * @param data a list of text values to be assigned to the fields in this row.
	 * @param useExactPositioning set to true if the report design was made in with exact positioning.
	 * @param pseudoLayoutName the "From layout" property of the text fields. This is used only for text fields
	 *    of dynamic text variables, and set to null or the empty string for other fields.
	 * @throws BMLException if the number of elements in <code>data</code>
	 *    differs from the number of valid fields in the row
	 */
	public void setFieldData(int line, List<String> data, boolean useExactPositioning, String pseudoLayoutName)
		throws BMLException
	{
		if (useExactPositioning) setFieldDataExact(data, pseudoLayoutName);
		else setFieldDataMatrix(line, data);
	}


	private void setFieldDataMatrix(int line, List<String> data) throws BMLException
	{
		// Fields are visited in sorted order, so data values are consumed left to right in column
		// order.
		int prevColumn = 0;
		int fieldNumber = 0;
		for (int i = 0; i < mFields.size(); i++)
		{
			LayoutField f = mFields.get(i);
			boolean canHaveData = f.canHaveData();
			if (f instanceof LayoutLiteral)
			{
				LayoutLiteral ll = (LayoutLiteral) f;

				// Marker for a row that is both "literal row" and "text row": the literal gets its content as data
				if (!ll.getPrintCondition().isEmpty() && ll.getPrintCondition().equals(LITERAL_TEXT_AND_TEXT_FIELD)
					&& f.getLine() == line)
				{
					// Clearing the marker makes the conversion one-time; on later calls the
					// literal behaves as an ordinary literal.
					ll.setPrintCondition("");
					canHaveData = true;
				}
			}
			// Fields take data on their own line, and multi-line fields also on following lines
			// within their data height.
			if (!canHaveData || !(f.getLine() == line
				|| f.hasMultiLineData() && line >= f.getLine() && line < f.getLine() + f.getDataHeight())) continue;
			assert prevColumn < f.getColumn() : "Column " + f.getColumn() + " of field " + f.toString()
				+ " is lower than previous column " + prevColumn;
			prevColumn = f.getColumn();
			if (fieldNumber < data.size())
			{
				// Following lines of multi-line data are appended to the data of the first line
				if (line == f.getLine()) f.setData(data.get(fieldNumber));
				else f.setData(f.getData() + "\n" + data.get(fieldNumber));
			}
			fieldNumber++;
		}
		// Data is assigned as far as it fits before the count check. Example: 3 values for 2
		// eligible fields set both fields and then throw with "row has 3, layout has 2".
		if (data.size() != fieldNumber)
			throw new BMLException("Different number of fields in a row for layout " + mName
				+ " line " + line + "; row has " + data.size() + ", layout has " + fieldNumber);
	}


	private void setFieldDataExact(List<String> data, String pseudoLayoutName) throws BMLException
	{
		// The rule is (I)
		//  if the From Layout field of the data is left empty, the data is assigned to fields in the report
		//  with empty From Layout field
		//  else
		//  the data is assigned to fields in the report that have the same From Layout field.
		//  Fields of data with a minimum number of text lines and wrapping labels are skipped (II).
		int fieldNumber = 0;
		for (int i = 0; i < mFields.size(); i++)
		{

			LayoutField f = mFields.get(i);
			if (  ((pseudoLayoutName == null || pseudoLayoutName.isEmpty())     // (I)  line 1
					&&
				  (f.getFromLayout() == null || f.getFromLayout().isEmpty()))   // (I)  line 2
		   	 		||
			   		(f.getFromLayout() != null && f.getFromLayout().equals(pseudoLayoutName)))  // (I)  line 3
			{
				// Only fields matching the From Layout rule count toward the expected number of
				// values.
				if (!f.canHaveData()) continue;
				if (f instanceof LayoutData)    // (II)
				{
					LayoutData ld = (LayoutData)f;
					if (ld.getMinTextLines() > 0) continue;
				}
				if (f instanceof LayoutLabel) // (II)
				{
					LayoutLabel lab = (LayoutLabel)f;
					if (lab.getWrapData()) continue;
				}
				if (fieldNumber < data.size()) f.setData(data.get(fieldNumber));
				fieldNumber++;
			}
		}
		// As in the matrix case, values are assigned before a count mismatch throws.
		if (data.size() != fieldNumber)
			throw new BMLException("Different number of fields in a row for layout " + mName
				+ "; row has " + data.size() + ", layout has " + fieldNumber);
	}


	/**
	 * Update the field data of this layout with the data from another layout.
	 *
	 * @param other the layout containing the row data
	 * @return <code>true</code> if one of the fields of <code>other</code> changed <code>this</code>'s field data
	 */
	public boolean setFieldData(ReportLayout other)
	{
		// Fields are paired by index, so both layouts must hold the same fields in the same order.
		assert mFields.size() == other.mFields.size();
		boolean changed = false;
		for (int i = 0; i < mFields.size(); i++)
		{
			LayoutField of = other.mFields.get(i);
			LayoutField mf = mFields.get(i);
			if (!of.hasData() && mf.hasData())
			{
				mf.setData(null);
				changed = true;
			}
			else if (of.hasData() && (!mf.hasData() || !mf.getData().equals(of.getData())))
			{
				mf.setData(of.getData());
				changed = true;
			}
		}
		return changed;
	}


	/**
	 * @return boolean flag which tells if the data of this matrix can be printed or not
	 */
	public boolean isPrinted()
	{
		return mIsPrinted;
	}


	/**
	 * Sets boolean flag which tells if the data of this matrix can be printed or not
	 *
	 * @param printed the new boolean value
	 */
	public void setPrinted(boolean printed)
	{
		mIsPrinted = printed;
	}


	/**
	 * @return boolean flag which tells if the dataset of this layout has been found in the report design DS
	 */
	public boolean isDatasetFound()
	{
		return mIsDatasetFound;
	}


	/**
	 * Sets boolean flag which tells if the dataset of this layout has been found in the report design DS
	 *
	 * @param found the new boolean value
	 */
	public void setDatasetFound(boolean found)
	{
		mIsDatasetFound = found;
	}


	/**
	 * Test if any of the report layout fields contains any data.
	 *
	 * @param line the line to test on.
	 * @param fromLayout layout name
	 * @return true if at least one of the fields on the line contains data
	 */
	public boolean hasData(int line, String fromLayout)
	{
		// With a From Layout name, exact layouts ignore the line and match by From Layout, while
		// matrix layouts ignore the name and match by line. Without a name, any field with data on
		// the line counts, in either mode.
		if (fromLayout != null && !fromLayout.isEmpty())
			for (LayoutField f : mFields)
				if (useExactPositioning())
				{
					if (f.getFromLayout() != null && f.getFromLayout().equals(fromLayout)
						&& f.hasData())
						return true;
				}
				else
				{
					if (f.hasData() && line == f.getLine()) return true;
				}
		else
			for (LayoutField f : mFields)
				if ((useExactPositioning() && (f.getFromLayout() == null || f.getFromLayout().isEmpty())
					&& f.hasData())
					|| (f.hasData() && line == f.getLine())) return true;
		return false;
	}


	/**
	 * Test if this layout equals another, testing only parts that are relevant for the Layout Designer application.
	 * Specifically, the size (which accounts for 'extra need'), check if the order of the fields in both are equal,
	 * and check all per-field properties with the exception of the underlying data.
	 *
	 * @param other the other layout to compare with
	 * @return <code>true</code> if both are equal.
	 */
	public boolean layoutEquals(ReportLayout other)
	{
		// Both layouts are re-sorted as a side effect so the field lists compare by position. The
		// standard print condition, font, fixed offset, printed flag and Base64 image are not
		// compared.
		sortFields();
		other.sortFields();
		return Objects.equals(mName, other.mName)
				&& Objects.equals(mColumns, other.mColumns)
				&& Objects.equals(mLines, other.mLines)
				&& Objects.equals(mHeight, other.mHeight)
				&& Objects.equals(mExactNeed, other.mExactNeed)
				&& Objects.equals(mConditionPersonalization, other.mConditionPersonalization)
				&& Objects.equals(mNeed, other.mNeed)
				&& Objects.equals(mPage, other.mPage)
				&& Objects.equals(mExcelOutputSheetBreak, other.mExcelOutputSheetBreak)
				&& Objects.equals(mExcelOutputSheetNameExpression, other.mExcelOutputSheetNameExpression)
				&& Objects.equals(mExcelOutputNumRows, other.mExcelOutputNumRows)
				&& Objects.equals(mDataset, other.mDataset)
				&& Objects.equals(mDatasetPart, other.mDatasetPart)
				&& Objects.equals(mAttachedDatasets, other.mAttachedDatasets)
				&& Objects.equals(mFields, other.mFields)
				&& Objects.equals(mComments, other.mComments)
				&& Objects.equals(mBackgroundImage, other.mBackgroundImage)
				&& Objects.equals(mBackgroundImagePreserveRatio, other.mBackgroundImagePreserveRatio)
				&& Objects.equals(mConditionalFormats, other.mConditionalFormats);

	}


	/**
	 * Add a list of <code>LayoutField</code>s to the current layout in one go and sort the fields afterwards.
	 *
	 * @param fieldSet list of new fields to be added.
	 */
	public void addFields(Set<LayoutField> fieldSet)
	{
		// Set order does not matter, because the fields are sorted afterwards.
		for (LayoutField f : fieldSet)
		{
			mFields.add(f);
			f.setLayout(this);
		}
		sortFields();
	}


	/**
	 * Remove the fields passed in the field set from the layout.
	 *
	 * @param fieldSet list of fields to be removed.
	 */
	public void removeFields(Set<LayoutField> fieldSet)
	{
		// The layout reference is cleared only on fields that were actually removed.
		for (LayoutField f : fieldSet)
			if (mFields.remove(f)) f.setLayout(null);
	}


	/**
	 * Check if the specific layout field collides with other field(s) on the Layout.
	 *
	 * @param field
	 *            the field concerned
	 * @return collided field, or <code>null</code> if no collision was detected.
	 */
	public LayoutField findCollision(LayoutField field)
	{
		if (field.useExactPositioning())
			return findCollision(field, field.getXPos(), field.getYPos(),
				field.getExactLength(), field.getExactHeight());
		return findCollision(field, field.getColumn(), field.getLine(),
			field.getLength(), field.getHeight());
	}


	/**
	 * Check if the specific layout field will collide with other field(s) on the Layout after change of it's position
	 * or
	 * size.
	 *
	 * @param field
	 *            field that will have its position or size changed
	 * @param column
	 *            new column
	 * @param line
	 *            new line
	 * @param length
	 *            new length
	 * @param height
	 *            new height
	 * @return collided field, or <code>null</code> if no collision was detected.
	 */
	public LayoutField findCollision(LayoutField field, int column, int line, int length, int height)
	{
		// Rectangles are half-open. Example: a field at column 5 with length 3 covers 5 to 7, so a
		// field starting at column 8 does not collide with it.
		assert !useExactPositioning();
		if (field instanceof LayoutBGItem) return null;
		for (LayoutField target : mFields)
		{
			// Matrix fields are matched by id, while the exact overload matches by reference.
			if (!(target.getId().equals(field.getId()))
				&& !(target instanceof LayoutBGItem) // Background items do not collide with each other.
				&& (column < target.getColumn() + target.getLength()
				&& column + length > target.getColumn()
				&& line < target.getLine() + target.getHeight()
				&& line + height > target.getLine())) return target;
		}
		return null;
	}


	/**
	 * Check if the specific exact positioning layout field collides with other field(s) on the Layout. Line
	 * and background fields do not check collision and always return null for this method.
	 *
	 * @param field
	 *            field that will have its position or size changed
	 * @param xpos
	 *            new x position
	 * @param ypos
	 *            new y position
	 * @param length
	 *            new length
	 * @param height
	 *            new height
	 * @return collided field, or <code>null</code> if no collision was detected.
	 */
	public LayoutField findCollision(LayoutField field, Length xpos, Length ypos, Length length, Length height)
	{
		assert useExactPositioning();
		// Lines and background items neither collide nor are collided with in exact mode.
		if (field instanceof LayoutLine || field instanceof LayoutBGItem) return null;
		for (LayoutField target : mFields)
		{
			if (target != field
				&& !(target instanceof LayoutLine)
				&& !(target instanceof LayoutBGItem)
				&& (xpos.lt(target.getXPos().add(target.getExactLength()))
				&& xpos.add(length).gt(target.getXPos())
				&& ypos.lt(target.getYPos().add(target.getExactHeight()))
				&& ypos.add(height).gt(target.getYPos()))) return target;
		}
		return null;
	}


	/**
	 * Checks whether the field can be positioned at specified position, validating both field collisions and
	 * field positioning outside the paper width or layout height.
	 *
	 * @param field
	 *            field whose position or size will be changed
	 * @param column
	 *            new column
	 * @param line
	 *            new line
	 * @param length
	 *            new length
	 * @param height
	 *            new height
	 * @return <code>true</code> if field can't be positioned at specified position.
	 */
	public boolean findFieldCollision(LayoutField field, Object column, Object line, Object length, Object height)
	{
		// The positions must be Length values for exact fields and Integer values for matrix
		// fields; otherwise the casts throw ClassCastException.
		if (field.useExactPositioning())
		{
			LayoutField collision = findCollision(field, (Length)column, (Length)line, (Length)length, (Length)height);
			if (collision != null) return true;
			// Bounds come from the field's own layout rather than this one.
			Length paperWidth = field.getLayout().getExactWidth();
			Length layoutHeight = field.getLayout().getExactHeight();
			return !(!((Length)length).le(Length.ZERO) && !((Length)height).le(Length.ZERO)
				&& !((Length)line).lt(Length.ZERO) && !((Length)column).lt(Length.ZERO)
				&& !((Length)column).add((Length)length).gt(paperWidth)
				&& !((Length)line).add((Length)height).gt(layoutHeight));
		}
		LayoutField collision = findCollision(field, ((Integer)column).intValue(), ((Integer)line).intValue(),
			((Integer)length).intValue(), ((Integer)height).intValue());
		if (collision != null) return true;
		// Columns and lines are 1-based and inclusive. Example: with 80 columns, column 71 with
		// length 10 fits, and length 11 does not.
		return (((Integer)length).intValue() <= 0 || ((Integer)height).intValue() <= 0 ||
			((Integer)column).intValue() + ((Integer)length).intValue() - 1 > field.getLayout().getColumns() ||
			((Integer)line).intValue() + ((Integer)height).intValue() - 1 > field.getLayout().getLines());
	}


	/**
	 * Secondary variation of the above method findFieldCollision(),
	 * for cases where findFieldCollision() would be used multiple times against multiple fields for collision check,
	 * such as multiple selected fields being checked for collisions.
	 * <p>
	 * Collisions with fields contained in <code>fieldSet</code> are ignored.
	 * 
	 * @param field
	 *            field whose position or size will be changed
	 * @param fieldSet
	 *            collection of fields whose collisions are ignored
	 * @param column
	 *            new column
	 * @param line
	 *            new line
	 * @param length
	 *            new length
	 * @param height
	 *            new height
	 * @return <code>true</code> if field can't be positioned at specified position.
	 */
	public boolean findFieldCollisionSpecial(LayoutField field, Set<LayoutField> fieldSet, Object column, Object line, Object length, Object height)
	{
		if (field.useExactPositioning())
		{
			LayoutField collision = findCollision(field, (Length)column, (Length)line, (Length)length, (Length)height);
			if (collision != null && !fieldSet.contains(collision)) return true;
			// Out of paper collision detection.
			Length paperWidth = field.getLayout().getExactWidth();
			Length layoutHeight = field.getLayout().getExactHeight();
			return !(!((Length)length).le(Length.ZERO) && !((Length)height).le(Length.ZERO)
				&& !((Length)line).lt(Length.ZERO) && !((Length)column).lt(Length.ZERO)
				&& !((Length)column).add((Length)length).gt(paperWidth)
				&& !((Length)line).add((Length)height).gt(layoutHeight));
		}
		LayoutField collision = findCollision(field, ((Integer)column).intValue(), ((Integer)line).intValue(),
			((Integer)length).intValue(), ((Integer)height).intValue());
		if (collision != null && !fieldSet.contains(collision)) return true;
		// Out of paper collision detection.
		return (((Integer)length).intValue() <= 0 || ((Integer)height).intValue() <= 0 ||
			((Integer)column).intValue() + ((Integer)length).intValue() - 1 > field.getLayout().getColumns() ||
			((Integer)line).intValue() + ((Integer)height).intValue() - 1 > field.getLayout().getLines());
	}


	/**
	 * Performs overlap analysis for the fields in the passed set and returns
	 * true if there is overlap and false if there is no overlap.
	 *
	 * @param fields
	 *            the fields for which overlap check needs to be done
	 * @param isTopNotLeft
	 *            <code>true</code> to compare the horizontal extents of the fields, <code>false</code> to compare
	 *            their vertical extents
	 * @return <code>true</code> if fields overlap, <code>false</code> if they do not overlap.
	 */
	public boolean findInnerCollision(Set<LayoutField> fields, boolean isTopNotLeft)
	{
		Length aX;
		Length aL;
		Length aY;
		Length aH;
		int aC;
		int aW;
		int aL2;
		int aH2;
		// The mode is taken from one arbitrary element, so an empty set throws
		// NoSuchElementException.
		if (fields.iterator().next().useExactPositioning())
		{
			if (isTopNotLeft)
			{
				for (LayoutField fieldA : fields)
				{
					aX = fieldA.getXPos();
					aL = fieldA.getExactLength();
					for (LayoutField fieldB : fields)
					{
						// Only pairs within the same layout are compared.
						if (!(fieldB.equals(fieldA)) && fieldB.getLayout().equals(fieldA.getLayout()))
						{
							Length bX = fieldB.getXPos();
							Length bL = fieldB.getExactLength();
							if (bX.gt(aX) && bX.lt(aX.add(aL))
								|| (bX.add(bL)).gt(aX) && (bX.add(bL)).lt(aX.add(aL))
								|| bX.le(aX) && bX.add(bL).ge(aX.add(aL))) return true;
						}
					}
				}
			}
			else
			{
				for (LayoutField fieldA : fields)
				{
					aY = fieldA.getYPos();
					aH = fieldA.getExactHeight();
					for (LayoutField fieldB : fields)
					{
						if (!(fieldB.equals(fieldA)) && fieldB.getLayout().equals(fieldA.getLayout()))
						{
							Length bY = fieldB.getYPos();
							Length bH = fieldB.getExactHeight();
							if (bY.gt(aY) && bY.lt(aY.add(aH))
								|| bY.add(bH).gt(aY) && bY.add(bH).lt(aY.add(aH))
								|| bY.le(aY) && bY.add(bH).ge(aY.add(aH))) return true;
						}
					}
				}
			}
		}
		else
		{
			if (isTopNotLeft)
			{
				for (LayoutField fieldA : fields)
				{
					aC = fieldA.getColumn();
					aW = fieldA.getLength();
					for (LayoutField fieldB : fields)
					{
						if (!(fieldB.equals(fieldA)) && fieldB.getLayout().equals(fieldA.getLayout()))
						{
							int bC = fieldB.getColumn();
							int bW = fieldB.getLength();
							// Touching edges do not count as overlap. Example: a at column 5 with
							// width 3 and b at column 8 do not overlap; identical extents do.
							if (bC > aC && bC < aC + aW
								|| bC + bW > aC && bC + bW < aC + aW
								|| bC <= aC && bC + bW >= aC + aW) return true;
						}
					}
				}
			}
			else
			{
				for (LayoutField fieldA : fields)
				{
					aL2 = fieldA.getLine();
					aH2 = fieldA.getHeight();
					for (LayoutField fieldB : fields)
					{
						if (!(fieldB.equals(fieldA)) && fieldB.getLayout().equals(fieldA.getLayout()))
						{
							int bL2 = fieldB.getLine();
							int bH2 = fieldB.getHeight();
							if (bL2 > aL2 && bL2 < aL2 + aH2
								|| bL2 + bH2 > aL2 && bL2 + bH2 < aL2 + aH2
								|| bL2 <= aL2 && bL2 + bH2 >= aL2 + aH2) return true;
						}
					}
				}
			}
		}
		return false;
	}


	public void sortFields()
	{
		// The comparator must match the positioning mode, and every lookup by order depends on
		// this sort.
		Collections.sort(mFields, useExactPositioning() ? LayoutField.EXACT_COMPARATOR : LayoutField.MATRIX_COMPARATOR);
	}


	public void joinAfterTextLines(List<LayoutLine> lines)
	{
		// Both lists are sorted column-major so one pass with two cursors can pair lines with
		// equal x positions.
		lines.sort(LayoutField.EXACT_COMPARATOR_COL_MAJOR);
		java.util.Collections.sort(mFields, LayoutField.EXACT_COMPARATOR_COL_MAJOR);
		Iterator<LayoutLine> afterIter = lines.iterator();
		Iterator<LayoutField> layoutIter = mFields.iterator();
		LayoutLine afterLine = afterIter.hasNext() ? afterIter.next() : null;
		LayoutLine layoutLine = nextLineInIterator(layoutIter);
		while (afterLine != null && layoutLine != null)
		{
			// Only vertical lines of this layout are visited; nextLineInIterator skips every other
			// field.
			if (afterLine.getXPos().gt(layoutLine.getXPos())) layoutLine = nextLineInIterator(layoutIter);
			else if (afterLine.getXPos().lt(layoutLine.getXPos()))
				afterLine = afterIter.hasNext() ? afterIter.next() : null;
			else
			{
				if (layoutLine.joinAfterLine(afterLine))
				{
					// Joined lines are removed from the caller's list. Lines left there were not
					// joined.
					afterIter.remove();
					afterLine = afterIter.hasNext() ? afterIter.next() : null;
				}
				else layoutLine = nextLineInIterator(layoutIter);
			}
		}
		// Restores the normal field order after the column-major sort above.
		sortFields();
	}


	private static LayoutLine nextLineInIterator(Iterator<LayoutField> iter)
	{
		// Advances the shared iterator past every field that is not a vertical line.
		while (iter.hasNext())
		{
			LayoutField f = iter.next();
			if (f instanceof LayoutLine)
			{
				LayoutLine l = (LayoutLine)f;
				if (l.getDirection() == LineDrawingCharacter.VERTICAL) return l;
			}
		}
		return null;
	}


	void convertToExactPositioning()
	{
		String fontName = getFontName();
		if (fontName == null || fontName.isEmpty()) fontName = getReport().getFontName();
		// Falls back to 66 lines per page when the report has no page length.
		int pageLength = getReport().getActualPageLength() == null ? 66 : getReport().getActualPageLength();
		WBPair<Double, Double> gridSize = getReport().getGridSizeForFont(fontName, pageLength, true);
		// Row heights are converted to millimeters. Example: a 4.2 mm row with 3 lines gives a
		// height of 12.6 mm.
		mHeight = Length.fromMillimeter(gridSize.getLeft() * mLines);
		mExactNeed = Length.fromMillimeter(gridSize.getLeft() * mNeed);
		List<LayoutLine> lines = new ArrayList<LayoutLine>();
		for (Iterator<LayoutField> iter = mFields.iterator(); iter.hasNext();)
		{
			LayoutField f = iter.next();
			if (f instanceof LayoutLine)
			{
				lines.add((LayoutLine)f);
				// Lines are removed here and converted as a group, because end points and adjacent
				// segments must be merged.
				iter.remove();
			}
			else
			{
				f.convertToExactPositioning(gridSize);
			}
		}
		List<LayoutLine> newLines = convertLinesToExactPositioning(lines, gridSize, mHeight);
		// Must be set before sortFields so the exact comparator is used. getExactHeight and the
		// collision checks also depend on it.
		mUseExactPositioning = true;
		mFields.addAll(newLines);
		// Stubs created from end points belong to no layout until this loop runs.
		for (LayoutLine l : newLines)
			l.setLayout(this);
		sortFields();
		// The matrix sizes are zeroed, so getNeed returns 0 from now on and getExactNeed must be
		// used instead.
		mLines = 0;
		mColumns = 0;
		mNeed = 0;
	}


	public List<LayoutData> getFieldsForSetHeightForFontSize()
	{
		List<LayoutData> fieldsToBeSetHeight = new ArrayList<LayoutData>();
		for (LayoutField f : getFields())
			if (f instanceof LayoutData)
			{
				LayoutData d = (LayoutData)f;
				// Collects text fields that have no explicit font size.
				if (d.getDomain().getDataType() == Domain.DataType.TEXT && d.getFontSize() == null)
				{
					fieldsToBeSetHeight.add(d);
				}
			}
		return fieldsToBeSetHeight;
	}


	void validateFontSize(int fontSize, List<Problem> problems)
	{
		for (Iterator<LayoutField> iter = mFields.iterator(); iter.hasNext();)
		{
			LayoutField f = iter.next();
			if (f instanceof LayoutFieldWithText)
			{
				f.dispatchValidate(problems);
			}
		}
	}


	/**
	 * Converts a list of LayoutLine fields to their exact positioning equivalent. End points of horizontal lines
	 * are converted to additional vertical lines, and adjacent lines are merged.
	 *
	 * @param lines
	 *            the matrix positioning lines
	 * @param gridSize
	 *            the grid size
	 * @param layoutHeight
	 *            the height of the layout; vertical lines are cut off at this height
	 * @return list of exact lines
	 */
	private static List<LayoutLine> convertLinesToExactPositioning(List<LayoutLine> lines,
		Pair<Double, Double> gridSize, Length layoutHeight)
	{
		if (lines.isEmpty()) return Collections.emptyList();

		List<LayoutLine> verticals = new ArrayList<LayoutLine>();
		List<LayoutLine> horizontals = new ArrayList<LayoutLine>();
		for (LayoutLine l : lines)
		{
			if (l.getDirection() == LineDrawingCharacter.HORIZONTAL)
			{
				LineDrawingCharacter leftEP = l.getLeftEnd();
				// The end characters are read before the line is converted and shortened, and are
				// then passed on to both helpers.
				LineDrawingCharacter rightEP = l.getRightEnd();
				l.convertToExactPositioning(gridSize);
				shiftHorizontalLineForEndPoints(l, leftEP, rightEP, gridSize);
				LayoutLine vl = createVerticalLineForEndPoint(l, leftEP, true, gridSize);
				if (vl != null)
				{
					// End-point stubs and converted vertical lines are clipped so they never reach
					// past the layout height.
					if (vl.getYPos().add(vl.getExactHeight()).gt(layoutHeight))
						vl.setSize(vl.getExactLength(), layoutHeight.subtract(vl.getYPos()));
					verticals.add(vl);
				}
				vl = createVerticalLineForEndPoint(l, rightEP, false, gridSize);
				if (vl != null)
				{
					if (vl.getYPos().add(vl.getExactHeight()).gt(layoutHeight))
						vl.setSize(vl.getExactLength(), layoutHeight.subtract(vl.getYPos()));
					verticals.add(vl);
				}
				horizontals.add(l);
			}
			else // Vertical
			{
				l.convertToExactPositioning(gridSize);
				if (l.getYPos().add(l.getExactHeight()).gt(layoutHeight))
					l.setSize(l.getExactLength(), layoutHeight.subtract(l.getYPos()));
				verticals.add(l);
			}
		}

		List<LayoutLine> ret = new ArrayList<LayoutLine>();
		// ret receives the merged vertical lines first, then the horizontal ones.
		mergeConvertedVerticalLines(verticals, ret);
		mergeConvertedHorizontalLines(horizontals, ret);
		if (!ret.isEmpty()) Formatter.fmt2log(LOG, "Converted lines: {}", ret);
		return ret;
	}


	private static void mergeConvertedHorizontalLines(List<LayoutLine> horizontals, List<LayoutLine> ret)
	{
		Formatter.fmt2log(LOG, "Merging horizontal lines");
		horizontals.sort(new Comparator<LayoutField>()
		{

			@Override
			public int compare(LayoutField o1, LayoutField o2)
			{
				// Positions within FUZZY (0.2 mm) of each other compare as equal. Lines on nearly
				// the same row are therefore grouped together and then ordered left to right.
				double dy = o1.getYPos().subtract(o2.getYPos()).asMillimeter();
				if (dy < -FUZZY) return -1;
				if (dy > FUZZY) return 1;
				double dx = o1.getXPos().subtract(o2.getXPos()).asMillimeter();
				if (dx < -FUZZY) return -1;
				if (dx > FUZZY) return 1;
				return 0;
			}
		});
		HorizontalLineStack hls = new HorizontalLineStack(ret);
		for (LayoutLine l : horizontals)
			hls.push(l);
		hls.flush();
	}


	private static void mergeConvertedVerticalLines(List<LayoutLine> verticals, List<LayoutLine> ret)
	{
		Formatter.fmt2log(LOG, "Merging vertical lines");
		verticals.sort(new Comparator<LayoutField>()
		{

			@Override
			public int compare(LayoutField o1, LayoutField o2)
			{
				// Vertical lines are grouped by column first, so the stack only ever sees lines in
				// one column in top-to-bottom order.
				double dx = o1.getXPos().subtract(o2.getXPos()).asMillimeter();
				if (dx < -FUZZY) return -1;
				if (dx > FUZZY) return 1;
				double dy = o1.getYPos().subtract(o2.getYPos()).asMillimeter();
				if (dy < -FUZZY) return -1;
				if (dy > FUZZY) return 1;
				return 0;
			}
		});
		VerticalLineStack vls = new VerticalLineStack(ret);
		for (LayoutLine l : verticals)
			vls.push(l);
		vls.flush();
	}


	/**
	 * Helper function to return a new vertical line for an end point of a horizontal line. If no vertical
	 * line is needed as part of the conversion none is created and <code>null</code> is returned.
	 *
	 * @param l
	 *            the horizontal line
	 * @param ep
	 *            the character (or line drawing character) at the end point
	 * @param leftEnd
	 *            <code>true</code> if this is the left end point, <code>false</code> for the right
	 *            end point
	 * @param gridSize
	 *            the gridsize
	 * @return <code>null</code> or the new <code>LayoutLine</code>
	 */
	private static LayoutLine createVerticalLineForEndPoint(LayoutLine l, LineDrawingCharacter ep, boolean leftEnd,
		Pair<Double, Double> gridSize)
	{

		if (ep == null)
		{
			Formatter.fmt2log(LOG, "cVLFEP - noop");
			return null;
		}
		// gridSize left is the row height and right is the column width, both in millimeters.
		// Example: grid (4, 2) gives halfVer 2 mm and halfHor 1 mm. A DOWN_AND_HORIZONTAL left end
		// on a line at x=10, y=20 then yields a vertical from x=11, y=20 with height 2.
		Length halfVer = Length.fromMillimeter(gridSize.getLeft() / 2);
		Length halfHor = Length.fromMillimeter(gridSize.getRight() / 2);
		Length height, ypos = Length.ZERO, xpos = Length.ZERO;
		switch (ep)
		{
			case DOWN_AND_HORIZONTAL:
				xpos = leftEnd ? halfHor : halfHor.neg();
				ypos = halfVer;
				height = halfVer;
				break;
			case DOWN_AND_LEFT:
			case DOWN_AND_RIGHT:
				ypos = halfVer;
				height = halfVer;
				break;
			case UP_AND_HORIZONTAL:
				xpos = leftEnd ? halfHor : halfHor.neg();
				height = halfVer;
				break;
			case UP_AND_LEFT:
			case UP_AND_RIGHT:
				height = halfVer;
				break;
			case VERTICAL_AND_HORIZONTAL:
				xpos = leftEnd ? halfHor : halfHor.neg();
				height = Length.fromMillimeter(gridSize.getLeft());
				break;
			case VERTICAL_AND_LEFT:
			case VERTICAL_AND_RIGHT:
				height = Length.fromMillimeter(gridSize.getLeft());
				break;
			case HORIZONTAL:
				return null;
			default:
				assert false;
				return null;
		}
		LayoutLine ret = LayoutLine.vertical(xpos, ypos, height);
		ret.setForegroundColor(l.getForegroundColor());
		// Offsets are relative to the converted horizontal line. The subtraction of halfVer takes
		// y from the line's y back to the top of its row. UP and VERTICAL stubs start there; DOWN
		// stubs start at the line.
		if (leftEnd)
			ret.setPosition(ret.getXPos().add(l.getXPos()), ret.getYPos().add(l.getYPos()).subtract(halfVer));
		else
			ret.setPosition(ret.getXPos().add(l.getXPos()).add(l.getExactLength()),
				ret.getYPos().add(l.getYPos()).subtract(halfVer));
		Formatter.fmt2log(LOG, "cVLFEP(l={}, ep={}, leftend={}, gridSize={})", l, ep, leftEnd, gridSize);
		Formatter.fmt2log(LOG, "ret={}", ret);
		return ret;

	}


	/**
	 * Shortens a horizontal line by half a grid cell at each end point that turns away from the line.
	 */
	private static void shiftHorizontalLineForEndPoints(LayoutLine l, LineDrawingCharacter lep,
		LineDrawingCharacter rep, Pair<Double, Double> gridSize)
	{
		// Corner ends are shortened so the line stops at the middle of the end cell. Example: with
		// halfHor 1 mm, a line at x=10 with length 8 and corners at both ends becomes x=11 with
		// length 6. Tee and cross ends keep their length; their vertical stub is moved inward by
		// halfHor instead, so in both cases the stub lands in the middle of the cell.
		boolean shift = false;
		boolean reduce = false;
		if (lep != null) switch (lep)
		{
			case DOWN_AND_RIGHT:
			case UP_AND_RIGHT:
			case VERTICAL_AND_RIGHT:
				shift = true;
				break;
			default:
				break;
		}
		if (rep != null) switch (rep)
		{
			case DOWN_AND_LEFT:
			case UP_AND_LEFT:
			case VERTICAL_AND_LEFT:
				reduce = true;
				break;
			default:
				break;
		}
		Length halfHor = Length.fromMillimeter(gridSize.getRight() / 2);
		Length xpos = l.getXPos();
		Length length = l.getExactLength();
		if (shift)
		{
			xpos = xpos.add(halfHor);
			length = length.subtract(halfHor);
		}
		if (reduce) length = length.subtract(halfHor);
		Formatter.fmt2log(LOG, "sHLFEP(shift={}, reduce={})", shift, reduce);
		Formatter.fmt2log(LOG, "before={}", l);
		l.setPosition(xpos, l.getYPos());
		l.setSize(length, l.getExactHeight());
		Formatter.fmt2log(LOG, "after={}", l);

	}


	public boolean useExactPositioning()
	{
		return mUseExactPositioning;
	}


	/**
	 * Break up text field which may contain a mixture of text and line drawing
	 * characters up into separate string fields for the text, and <code>LayoutLine</code> fields for characters, if any.
	 * Lines will be connected to preceding or following lines if their end points connect. Other lines will be
	 * added to a list for further processing later.
	 *
	 * @param textField the text field to add
	 * @param lineSegments the set of line segments from the current layout
	 *    (from previously deconstructed text fields)
	 * @param lineEndPoints the set of lines with "incomplete" end points. These
	 *    will be attached to a horizontal line if possible in <code>attachEndPoints</code>.
	 * @return a list of fields split from <code>textField</code>s name (possibly empty)
	 */
	private List<LayoutField> splitTextField(LayoutLiteral textField,  // NOSONAR Cognitive complexity score
		TreeSet<LayoutLine> lineSegments, List<LayoutLine> lineEndPoints)
	{
		List<LayoutField> splitFields = new LinkedList<LayoutField>();
		String text = textField.getName();
		int column = textField.getColumn(), line = textField.getLine(), start = 0, end;
		boolean prevHorizontal = false, forceHorizontal = false;

		// Leading whitespace is skipped; the first non-whitespace character is used as the left edge of the literal.
		for (start = 0; start < text.length() && text.charAt(start) <= ' '; ++start)
		{
			// Nothing to do
		}
		// An all-blank literal yields no fields and so drops out of the layout, because setFields
		// has already removed it.
		if (start == text.length()) return new LinkedList<>();
		// Example: "  AB" at column 5 becomes "AB" at column 7.
		column += start;

		text = text.substring(start);
		boolean mustbesplit = false;
		for (LineDrawingCharacter lc : LineDrawingCharacter.values())
		{
			if (text.indexOf(lc.toString()) >= 0)
			{
				mustbesplit = true;
				break;
			}
		}
		if (!mustbesplit)
		{
			textField.setLayout(this);
			textField.setName(text);
			textField.setPosition(column, line);
			// An existing length loses the skipped blanks, so the right edge stays; only a length
			// of zero is replaced by the trimmed text length.
			if (textField.getLength() == 0) textField.setSize(text.length(), textField.getHeight());
			else if (textField.getLength() > start) textField.setSize(textField.getLength() - start, textField.getHeight());
			return Arrays.asList((LayoutField)textField);
		}
		start = 0;
		for (end = 0; end < text.length(); end++)
		{
			// A '-' after a horizontal line character and followed by a horizontal line character
			// forces the following characters to be treated as horizontal line.
			if (prevHorizontal && end + 1 < text.length() && text.charAt(end) == '-'
				&& LineDrawingCharacter.find(text.charAt(end + 1)) == LineDrawingCharacter.HORIZONTAL)
				forceHorizontal = true;

			LineDrawingCharacter ldc = forceHorizontal ? LineDrawingCharacter.HORIZONTAL
				: LineDrawingCharacter.find(text.charAt(end));

			prevHorizontal = ldc == LineDrawingCharacter.HORIZONTAL;
			if (ldc != null)
			{
				// Blank runs between line characters are dropped; text runs become separate
				// one-line literals.
				if (end > start)
				{
					if (!text.substring(start, end).trim().isEmpty())
						addSplitTextField(textField, splitFields, text, column, line, start, end);
					start = end;
				}
				// Each line character occupies exactly one cell at column + start.
				addLineCharacter(ldc, column + start, line, lineSegments, lineEndPoints,
					textField.getForegroundColor(), textField.getComments());
				start++;
			}
		}
		if (end > start)
		{
			assert !text.substring(start, end).trim().isEmpty();
			addSplitTextField(textField, splitFields, text, column, line, start, end);
		}
		return splitFields;
	}


	/**
	 * Add a text label with the given name to the list of split fields for this text field
	 *
	 * @param textField
	 *            a text field.
	 * @param splitFields
	 *            The list of text fields under construction
	 * @param text
	 *            the complete name with separators included
	 * @param column
	 *            the start column for <code>text</code>
	 * @param line
	 *            the line number for the text
	 * @param start
	 *            index in text for beginning of substring
	 * @param end
	 *            index in text for end of substring
	 */
	private void addSplitTextField(LayoutLiteral textField, List<LayoutField> splitFields, String text, int column,
		int line, int start, int end)
	{
		String content = text.substring(start, end).trim();
		LayoutLiteral splitText = textField.copy(false);
		splitText.setLayout(this);
		splitText.setName(content);
		splitText.setSize(content.length(), 1);
		splitText.setPosition(column + start, line);
		splitFields.add(splitText);
	}


	/**
	 * Add a line character to the lines of this layout. A horizontal or vertical character extends an
	 * existing segment in <code>lineSegments</code> when their end points touch, otherwise it is added as a
	 * new segment. Any other character is added to <code>lineEndPoints</code> for later processing.
	 *
	 * @param ldc the character
	 * @param column the column it is in
	 * @param line the line it is in
	 * @param lineSegments the line segments from the current layout, to which new segments are added
	 *    or updated.
	 * @param lineEndPoints the set of line segments with incomplete end points.
	 * @param fgColor Foreground color
	 * @param comments Comments
	 */
	private void addLineCharacter(LineDrawingCharacter ldc, int column, int line, TreeSet<LayoutLine> lineSegments, // NOSONAR Cognitive complexity is acceptable
		List<LayoutLine> lineEndPoints, WBColor fgColor, String comments)
	{
		switch (ldc)
		{
			case HORIZONTAL:
				// Only the first touching segment is extended, so a character between two segments
				// joins just one of them.
				for (LayoutLine f : lineSegments)
				{
					if (f.getDirection() == LineDrawingCharacter.HORIZONTAL && f.getLine() == line)
					{
						if (f.getColumn() == column + 1)
						{
							f.setPosition(f.getColumn() - 1, line);
							f.setSize(f.getLength() + 1, 1);
							return;
						}
						else if (f.getColumn() + f.getLength() == column)
						{
							f.setSize(f.getLength() + 1, 1);
							return;
						}
					}
				}
				break;
			case VERTICAL:
				for (LayoutLine f : lineSegments)
				{
					if (f.getDirection() == LineDrawingCharacter.VERTICAL && f.getColumn() == column)
					{
						if (f.getLine() == line + 1)
						{
							f.setPosition(column, f.getLine() - 1);
							f.setSize(1, f.getHeight() + 1);
							return;
						}
						else if (f.getLine() + f.getHeight() == line)
						{
							f.setSize(1, f.getHeight() + 1);
							return;
						}
					}
				}
				break;
			default:
				// Intersections and corners
				lineEndPoints.add(new LayoutLine(ldc, column, line, 1, 1, fgColor));
				return;
		}
		// No adjacent segment was found, so the character starts a new one-cell segment.
		LayoutLine splitLine = new LayoutLine(ldc, column, line, 1, 1, fgColor);
		splitLine.setComments(comments);
		splitLine.setLayout(this);
		lineSegments.add(splitLine);
	}


	/**
	 * Attach end points (corners and intersections) to horizontal lines. End points that cannot be
	 * attached become single-character horizontal lines with the corresponding end and are added to the
	 * segments as well.
	 * 
	 * @param segments the horizontal and vertical line segments of this layout,
	 *    which are modified in-place to accommodate the end points.
	 * @param endPoints the end points
	 */
	private void attachEndPoints(TreeSet<LayoutLine> segments, List<LayoutLine> endPoints) // NOSONAR Cognitive complexity is acceptable
	{
		List<LayoutLine> unattached = new LinkedList<LayoutLine>();
		for (LayoutLine ep : endPoints)
		{
			boolean attached = false;
			Iterator iterator = segments.iterator();
			while (iterator.hasNext())
			{
				LayoutLine l;
				l = (LayoutLine)iterator.next();
				// Only non-vertical segments can take an end point. The segment must already start
				// or end in the cell next to the end point.
				if (l.getDirection() != LineDrawingCharacter.VERTICAL && l.getLine() == ep.getLine())
				{
					if (ep.getDirection().attachesLeft() && l.getLeftEnd() == null
						&& l.getColumn() == ep.getColumn() + 1)
					{
						// The segment grows one cell to the left to cover the end point. Example:
						// an end point at column 4 and a segment at columns 5 to 6 become one
						// segment at column 4 with length 3.
						l.setLeftEnd(ep.getDirection());
						l.setPosition(l.getColumn() - 1, l.getLine());
						l.setSize(l.getLength() + 1, l.getHeight());
						attached = true;
						break;
					}
					else if (ep.getDirection().attachesRight() && l.getRightEnd() == null
						&& l.getColumn() + l.getLength() == ep.getColumn())
					{
						l.setRightEnd(ep.getDirection());
						l.setSize(l.getLength() + 1, l.getHeight());
						attached = true;
						break;
					}
				}
			}
			if (attached) continue;
			// Failed to attach
			if (ep.getDirection().attachesLeft())
			{
				ep.setLeftEnd(ep.getDirection());
			}
			else
			{
				ep.setRightEnd(ep.getDirection());
			}
			ep.setDirection(LineDrawingCharacter.HORIZONTAL);
			ep.setLayout(this);
			unattached.add(ep);
		}
		// Added after the loop, so later end points cannot attach to lines that were themselves
		// unattached end points.
		segments.addAll(unattached);
	}


	/**
	 * Get the string representation of the layout. This is the layout's name; the displayName should be
	 * used for display purposes.
	 */
	@Override
	public String toString()
	{
		return mName;
	}


	/**
	 * Layouts are equal when their names are equal.
	 */
	@Override
	@SuppressWarnings({ "checkstyle:hiddenField", "squid:S1210" })
	public boolean equals(Object obj)
	{
		// Only the name takes part, so two layouts with different content but the same name are
		// equal.
		return obj instanceof ReportLayout && mName.equals(((ReportLayout)obj).mName);
	}


	/**
	 * WARNING: The hashCode must be the same both for "before" and "after". Do not use all attributes.
	 */
	@Override
	public int hashCode()
	{
		return mName.hashCode(); // constant name
	}


	@Override
	public int compareTo(ReportLayout other)
	{
		// #0 by category
		int x = Integer.signum(mCategory.ordinal() - other.mCategory.ordinal());
		if (x != 0) return x;
		// #1 If fieldName is not null then by input field sequence
		if (mFieldName != null)
		{
			// The categories are equal at this point, so both layouts are field layouts. The
			// report must be set and must resolve both input fields.
			int aseq = getReport().findInputField(mFieldName).getSortSequence();
			int bseq = getReport().findInputField(other.mFieldName).getSortSequence();
			x = Integer.signum(aseq - bseq);
			if (x != 0) return x;
		}
		// #2 By (standard) sequence, then by personalization sequence if either is new in personalization
		switch ((mIsNewInPerso ? 2 : 0) + (other.mIsNewInPerso ? 1 : 0))
		{
			case 1:
			case 2:
			case 3:
				if (mSequence != other.mSequence) return mSequence - other.mSequence;
				return mPersonalizationSequence - other.mPersonalizationSequence;
			default: // 0: neither is new in personalization
				return mSequence - other.mSequence;
		}
	}


	@GwtIncompatible
	@Override
	@SuppressWarnings("squid:S3776")
	public Element[] toPersoElement(PersonalizationWriter pw)
	{
		Element elem = pw.createElement("layout");
		String pers = "no";
		if (isNewInPerso()) pers = "new";
		else if (isPersonalized() || pw.asIfPersonalized) pers = "yes";
		elem.setAttribute("pers", pers);
		pw.createTextElement("id", mName, elem);
		// Sorting first makes the order of serialized fields follow the layout order.
		sortFields();
		if (!useExactPositioning())
		{
			// Rows are numbered from 1 to mLines, and the writer's current line is set before each
			// row is written.
			for (int i = 1; i <= mLines; i++)
			{
				pw.line = i;
				rowToPersoElement(pw, elem, i);
			}
		}
		else
		{
			pw.processTextFields(mFields);
			pw.serialize(mFields, elem);
		}
		// Empty print conditions are written as null.
		pw.addProperties(elem,
			TAG_TYPE, mCategory,
			TAG_FIELD, mFieldName,
			TAG_SEQ_STANDARD, mSequence,
			TAG_SEQ_PERS, mPersonalizationSequence,
			TAG_EXPR_STANDARD, mConditionStandard.isEmpty() ? null : mConditionStandard,
			TAG_EXPR_PERS, mConditionPersonalization.isEmpty() ? null : mConditionPersonalization,
			TAG_EXCEL_OUTPUT_SHEET_BREAK, mExcelOutputSheetBreak,
			TAG_EXCEL_OUTPUT_SHEET_NAME_EXPRESSION, mExcelOutputSheetNameExpression,
			TAG_EXCEL_OUTPUT_NUM_ROWS, mExcelOutputNumRows);
		if (!useExactPositioning()) pw.addProperties(elem,
			TAG_NUM_COLUMNS, mColumns,
			TAG_NUM_ROWS, mLines);
		else
		{
			Length afterTextHeight = pw.getHeightAfterTextField(getExactHeight());
			// The anchor attribute is written only for an explicit fixed offset, never for an
			// implicit one.
			pw.addProperties(elem,
				TAG_HEIGHT, mHeight,
				TAG_FIXED_OFFSET, mFixedOffset == null ? mImplicitFixedOffset : mFixedOffset,
				TAG_FIXED_OFFSET_ANCHOR_TOP,
				mFixedOffset == null ? null : Boolean.valueOf(mFixedOffsetIsFromTop));
			if (afterTextHeight != null) pw.addProperties(elem, TAG_AFTER_TEXT_HEIGHT, afterTextHeight);
		}
		pw.addProperties(elem,
			TAG_NEW_PAGE, mPage);
		if (!useExactPositioning()) pw.addProperties(elem, TAG_EXTRA_NEED, mNeed);
		else pw.addProperties(elem, TAG_EXTRA_NEED, mExactNeed);
		// The dataset part is left out when no dataset is set.
		pw.addProperties(elem,
			TAG_FONT_FACE, mFontName,
			TAG_DATASET, mDataset.isEmpty() ? null : mDataset,
			TAG_DATASET_PART, mDataset.isEmpty() ? null : mDatasetPart,
			TAG_ATTACHED_DATASETS, Formatter.join(',', mAttachedDatasets));
		if (hasComments()) pw.addProperties(elem, TAG_COMMENTS, getComments());
		if (hasBackgroundImage())
		{
			pw.addProperties(elem, TAG_BACKGROUND_IMAGE, getImageData());
			pw.addProperties(elem,
				TAG_BACKGROUND_IMAGE_PRESERVE_RATIO, getBackgroundImagePreserveRatio() ? "yes" : "no");
		}

		pw.addNestedElementProperty(elem, "conditionalFormats",  mConditionalFormats.toArray(new PersonalizationElement[0]));
		// The implicit offset is written once by the statement above and then dropped.
		mImplicitFixedOffset = null;
		return new Element[] { elem };
	}


	@GwtIncompatible
	private void rowToPersoElement(PersonalizationWriter pw, Element elem, int row)
	{
		Element rowElem = pw.createElement("row");
		pw.createTextElement("id", mName + "." + row, rowElem);
		for (LayoutField f : mFields)
		{
			// Line fields are written into every row element, not only the row matching their
			// line.
			if (f.getLine() == row || f instanceof LayoutLine) pw.serialize(f, rowElem);
		}
		elem.appendChild(rowElem);
	}


	/**
	 * @param line the line to test data for
	 * @param dt the data type to test for
	 * @return <code>true</code> if the layout's line contains a <code>LayoutData</code> field
	 *         with the indicated dataType, <code>false</code> otherwise.
	 */
	boolean lineContainsFieldOfType(int line, Domain.DataType dt)
	{
		for (LayoutField lf : getFields())
		{
			if (lf.getLine() == line && lf instanceof LayoutData)
			{
				LayoutData ld = (LayoutData)lf;
				Domain d = ld.getDomain();
				// Fields without a domain never match.
				if (d != null && d.getDataType() == dt) return true;
			}
		}
		return false;
	}


	/**
	 * Utility class for joining chains of lines. The stack maintains a reference to the
	 * previous line on the stack, and uses <code>push</code> to merge an incoming line into
	 * the chain.
	 *
	 */
	private abstract static class LineStack
	{

		/**
		 * Same 0.2 mm tolerance as FUZZY, used by the merging stacks.
		 */
		protected static final double FUZZ = 0.2; // mm.

		/** The target list of lines. Merged lines are added here. */
		List<LayoutLine> target;
		/**
		 * Previous line pushed; the current line to fuse with
		 * the incoming one.
		 */
		LayoutLine previous;


		LineStack(List<LayoutLine> t)
		{
			target = t;
		}


		/**
		 * Add an incoming line to the stack.
		 *
		 * @param l the line to add.
		 */
		void push(LayoutLine l)
		{
			Formatter.fmt2log(LOG, "LS.push({})", l);
			// A line in a different column or row ends the current chain. With an empty stack the
			// flush adds nothing.
			if (positionChanged(l))
			{
				Formatter.fmt2log(LOG, "position changed, clearing stack");
				flush();
			}
			if (previous == null)
				previous = l;
			else tryMerge(l);

			Formatter.fmt2log(LOG, "Current stack: {}", previous);
		}


		/**
		 * Flush out the last line from the stack
		 */
		void flush()
		{
			if (previous != null) target.add(previous);
			previous = null;
		}


		/**
		 * Attempt to merge <code>l</code> with the current <code>previous</code> line.
		 * If <code>l</code> can't be merged, then <code>previous</code> is added to the target list and
		 * replaced by <code>l</code>.
		 *
		 * @param l the line to merge
		 */
		private void tryMerge(LayoutLine l)
		{
			// Result 1 keeps previous, which has absorbed l. Result 2 makes l the new previous
			// because it absorbed previous. Result 0 emits previous and starts a new chain with l.
			switch (merge(previous, l))
			{
				case 0:
					target.add(previous);
					previous = l;
					break;
				case 2:
					previous = l;
					break;
			}
		}


		/**
		 * @param l the line to check for position changes.
		 * @return <code>true</code> if the position of the line has changed, thereby
		 *         effectively clearing the stack.
		 */
		protected abstract boolean positionChanged(LayoutLine l);

		/**
		 * Attempt to merge two layout lines.
		 *
		 * @param a a line
		 * @param b a potentially adjecent line.
		 * @return 0 if nothing was done, 1 if b is absorbed into a, 2 if a is
		 *         absorbed into b.
		 */
		protected abstract int merge(LayoutLine a, LayoutLine b);
	}

	private static class VerticalLineStack extends LineStack
	{

		VerticalLineStack(List<LayoutLine> t)
		{
			super(t);
		}


		@Override
		protected boolean positionChanged(LayoutLine l)
		{
			Length nx = l.getXPos();
			// With no previous line, 1 mm is outside FUZZ (0.2 mm), so a change is reported and
			// the flush does nothing.
			double dx = previous == null ? 1 : nx.subtract(previous.getXPos()).asMillimeter();
			return -FUZZ > dx || dx > FUZZ;
		}


		@Override
		protected int merge(LayoutLine a, LayoutLine b)
		{
			Formatter.fmt2log(LOG, "merge(a={}, b={})", a, b);
			// A line starting within FUZZ of the bottom of the line above is fused into the upper
			// line, which then ends where the lower one ended. Example: a at y=0 with height 5 and
			// b at y=5.1 with height 3 give a gap of 0.1, so a gets height 8.1.
			if (a.getYPos().le(b.getYPos()))
			{
				// a is above b
				Length endDiff = b.getYPos().subtract(a.getYPos().add(a.getExactHeight()));
				double dy = endDiff.asMillimeter();
				if (-FUZZ < dy && dy < FUZZ)
				{
					Formatter.fmt2log(LOG, "merging");
					a.setSize(a.getExactLength(), a.getExactHeight().add(b.getExactHeight()).add(endDiff));
					return 1;
				}
			}
			else
			{
				// The lines are out of order; merging them the other way round and reporting 2
				// tells tryMerge to keep b.
				if (merge(b, a) == 1) return 2;
			}
			Formatter.fmt2log(LOG, "not merged");
			return 0;
		}

	}

	private static class HorizontalLineStack extends LineStack
	{

		HorizontalLineStack(List<LayoutLine> t)
		{
			super(t);
		}


		@Override
		protected boolean positionChanged(LayoutLine l)
		{
			Length ny = l.getYPos();
			double dy = previous == null ? 1 : ny.subtract(previous.getYPos()).asMillimeter();
			return -FUZZ > dy || dy > FUZZ;
		}


		@Override
		protected int merge(LayoutLine a, LayoutLine b)
		{
			Formatter.fmt2log(LOG, "merge(a={}, b={})", a, b);
			// Mirrors the vertical merge along the x axis: a line that starts within FUZZ of the
			// other line's right end is merged into the left one.
			if (a.getXPos().le(b.getXPos()))
			{
				// a is to the left of b
				Length endDiff = b.getXPos().subtract(a.getXPos().add(a.getExactLength()));
				double dx = endDiff.asMillimeter();
				if (-FUZZ < dx && dx < FUZZ)
				{
					Formatter.fmt2log(LOG, "merging");
					a.setSize(a.getExactLength().add(b.getExactLength()).add(endDiff), a.getExactHeight());
					return 1;
				}
			}
			else
			{
				if (merge(b, a) == 1) return 2;
			}
			Formatter.fmt2log(LOG, "not merged");
			return 0;
		}
	}

}
