/*
 * Holds the design model of one report: its standard layouts, input fields and margins, plus a
 * personalized overlay of each, and reconciles the two. The constructor builds the effective
 * layouts by laying personalized layouts over copies of the standard ones; removePersonalizations
 * rebuilds that state from the standard data. Margins come from three sources: the values passed
 * in, the standard values, and PDF margin properties, where report-specific entries take
 * precedence over general ones. For matrix (character-grid) reports, a per-font column count
 * combined with the paper size and margins gives the grid cell size; convertToExactPositioning
 * uses it to move the report to millimetre positioning. toPersoElement writes the whole model as
 * an XML element through a PersonalizationWriter.
 */
package com.branerix.ln.rpt.wb.shared.model.design;

import com.google.gwt.core.shared.GwtIncompatible;
import com.google.gwt.regexp.shared.MatchResult;
import com.google.gwt.regexp.shared.RegExp;
import com.google.gwt.resources.client.ImageResource;
import com.google.gwt.user.client.rpc.IsSerializable;
import com.branerix.component.client.utils.AsyncResource;
import com.branerix.component.client.utils.ImageUtils;
import com.branerix.component.shared.Pair;
import com.branerix.ln.rpt.wb.server.PersonalizationWriter;
import com.branerix.ln.rpt.wb.shared.Formatter;
import com.branerix.ln.rpt.wb.shared.LNFont;
import com.branerix.ln.rpt.wb.shared.PersonalizationElement;
import com.branerix.ln.rpt.wb.shared.Problem;
import com.branerix.ln.rpt.wb.shared.WBColor;
import com.branerix.ln.rpt.wb.shared.WBPair;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

public class Report implements HasImage, IsSerializable, PersonalizationElement, HasConditionalFormats {

  /**
   * Written as the specVersion attribute of the report element by toPersoElement; reports in exact
   * positioning mode are written with SPEC_VERSION_EP instead.
   */
  public static final int SPEC_VERSION = 1;

  public static final int SPEC_VERSION_EP = 2;

  /**
   * Property keys passed to PersonalizationWriter.addProperties in toPersoElement; each names one
   * report-level property of the written element, so renaming one changes the stored format.
   */
  public static final String TAG_NAME = "name";

  public static final String TAG_USER = "user";

  public static final String TAG_TOP_MARGIN = "topMargin";

  public static final String TAG_STANDARD_TOP_MARGIN = "standardTopMargin";

  public static final String TAG_IS_TOP_MARGIN_FIXED = "fixedTopMargin";

  public static final String TAG_LEFT_MARGIN = "leftMargin";

  public static final String TAG_STANDARD_LEFT_MARGIN = "standardLeftMargin";

  public static final String TAG_IS_LEFT_MARGIN_FIXED = "fixedLeftMargin";

  public static final String TAG_RIGHT_MARGIN = "rightMargin";

  public static final String TAG_STANDARD_RIGHT_MARGIN = "standardRightMargin";

  public static final String TAG_IS_RIGHT_MARGIN_FIXED = "fixedRightMargin";

  public static final String TAG_BOTTOM_MARGIN = "bottomMargin";

  public static final String TAG_STANDARD_BOTTOM_MARGIN = "standardBottomMargin";

  public static final String TAG_IS_BOTTOM_MARGIN_FIXED = "fixedBottomMargin";

  public static final String TAG_FOOTER_MARGIN = "footerMargin";

  public static final String TAG_STANDARD_FOOTER_MARGIN = "standardFooterMargin";

  public static final String TAG_PAGE_LENGTH = "pageLength";

  public static final String TAG_STANDARD_PAGE_LENGTH = "standardPageLength";

  public static final String TAG_PAGE_WIDTH = "pageWidth";

  public static final String TAG_STANDARD_PAGE_WIDTH = "standardPageWidth";

  public static final String TAG_HAS_FIXED_COLUMNS = "hasFixedColumns";

  public static final String TAG_FONT_SIZE = "fontSize";

  public static final String TAG_FONT_COLOR = "fgcolor";

  public static final String TAG_FONT_FACE = "fontFace";

  public static final String TAG_USE_EXACT_POSITIONING = "useExactPositioning";

  public static final String TAG_PAPER_WIDTH = "paperWidth";

  public static final String TAG_PAPER_HEIGHT = "paperHeight";

  public static final String TAG_CONV_COLS = "convCols";

  public static final String TAG_CONV_PLEN = "convPlen";

  public static final String TAG_ORIGINAL_FONT = "originalFont";

  public static final String TAG_FOOTER_LINE = "footerLine";

  public static final String TAG_USE_IMPOVED_FOOTER_HANDLER = "imprFooterHndl";

  public static final String TAG_EXCEL_OUTPUT_SHEET_NAME = "excelOutputSheetName";

  public static final String TAG_COMMENTS = "comments";

  public static final String TAG_BACKGROUND_IMAGE = "backgroundImage";

  public static final String TAG_BACKGROUND_IMAGE_PRESERVE_RATIO = "backgroundImagePreserveRatio";

  public static final String TAG_PAGENO_RESET_LAYOUTS = "pagenoResetLayouts";

  public static final String TAG_REPORT_DESCRIPTION = "reportDescription";

  public static final int BML2PDF_PORTRAIT_LIMIT = 150;

  /**
   * Anchored pattern for a field reference: a name that starts with a letter, dot or underscore,
   * may end in one dollar sign, and is optionally followed by a parenthesised list of
   * comma-separated integers or names, with spaces allowed around the separators and parentheses;
   * for example "cust.name$( 3 , i )" matches, with group 1 being "cust.name$".
   */
  private static final String INPUTFIELD_MATCH =
      "^" +
      "([a-zA-Z._][a-zA-Z0-9._]*\\$?)" +
      "(" +
      "\\(\\s*" +
      "([0-9]+|[a-zA-Z._][a-zA-Z0-9._]*)" +
      "(\\s*,\\s*([0-9]+|[a-zA-Z._][a-zA-Z0-9._]*))*" +
      "(\\s*;\\s*([0-9]+|[a-zA-Z._][a-zA-Z0-9._]*))?" + // Optional number or name after a semicolon
      "\\s*\\)\\s*" +
      ")?$";
  /**
   * Compiled once for the class; findInputField and getExpressionType use group 1 of a match as
   * the bare field name without its subscripts.
   */
  private static final RegExp INPUTFIELD_REGEX = RegExp.compile(INPUTFIELD_MATCH);

  // Default value in mm.
  private static final int BML2PDF_DEFAULT_MARGIN_TOP_MM = 15;
  private static final int BML2PDF_DEFAULT_MARGIN_BOTTOM_MM = 15;

  // A point is defined as 1/72 of an inch.
  // An Inch is 2.54 Centimeter == 25.4 Millimeter
  private static final float MILLIMETERS_PER_POINT = 0.3528f;

  /**
   * Only changed through setDirty and replaceData; while it is true getDisplayName prefixes the
   * name with an asterisk.
   */
  private boolean mIsDirty;
  private boolean mIsHistorical;
  private boolean mUseExactPositioning;

  private String mUser;

  private ReportCode mCode;
  private String mDescription;
  private boolean mIsRTL;
  private String mLanguage;

  /**
   * Matrix dimensions in character columns and lines; the standard values are the unpersonalized
   * ones that removePersonalizations restores. convertToExactPositioning zeroes all of these
   * except mWidth, which toPersoElement then writes as the converted column count.
   */
  private int mWidth;
  private int mPageLength;
  private int mStandardWidth;
  private int mStandardPageLength;
  private Length mPaperWidth;
  private Length mPaperHeight;

  /**
   * Current margins; the standard margins below hold the unpersonalized values. When PDF margin
   * properties are applied, the fixed flags decide whether a margin keeps its own value or follows
   * the standard one.
   */
  private Length mLeftMargin = Length.ZERO;
  private Length mRightMargin = Length.ZERO;
  private Length mTopMargin = Length.ZERO;
  private Length mBottomMargin = Length.ZERO;
  private int mFooterMargin;
  private String mExcelOutputSheetName = "";

  private Length mStandardLeftMargin = Length.ZERO;
  private Length mStandardRightMargin = Length.ZERO;
  private Length mStandardTopMargin = Length.ZERO;
  private Length mStandardBottomMargin = Length.ZERO;
  private int mStandardFooterMargin;

  /**
   * Margins start fixed; a report-specific PDF margin clears the flag in
   * setReportMarginsWithPDFProperties and in the double overload of setMargins.
   */
  private boolean mIsLeftMarginFixed = true;
  private boolean mIsRightMarginFixed = true;
  private boolean mIsTopMarginFixed = true;
  private boolean mIsBottomMarginFixed = true;

  private String mComments = "";

  /**
   * Effective input fields with a name index over the same objects; the standard pair keeps the
   * unpersonalized definitions. setInputFields fills both pairs, and code that rebuilds a list
   * (deepCopy, removePersonalizations) refills its index alongside.
   */
  private List<ReportInputField> mInputFields;
  private Map<String, ReportInputField> mInputFieldsByName = new HashMap<String, ReportInputField>();
  private List<ReportInputField> mStandardInputFields;
  private Map<String, ReportInputField> mStandardInputFieldsByName = new HashMap<String, ReportInputField>();

  /**
   * Fields of mInputFields whose sort mode is not NONE, gathered once in setInputFields.
   */
  private List<ReportInputField> mSortFields;

  /**
   * Effective layouts, sorted, each pointing back to this report; standard layouts are kept apart
   * so they can be restored, and personalized layouts are keyed by layout name.
   */
  private List<ReportLayout> mLayouts;
  private List<ReportLayout> mStandardLayouts;
  private Map<String, ReportLayout> mPersonalizedLayouts;

  private List<Problem> mProblems = new LinkedList<Problem>();
  private String mRawCompileOutput;

  private String mFontName;
  private String mOriginalFontName;
  private LNFont mFont;
  private WBColor mFontColor = WBColor.NO_COLOR;
  private Integer mFontSize;
  /**
   * Number of lines per page used for grid and margin calculations; null or 0 means unknown, which
   * makes grid sizes zero and disables the line-based margin recalculation.
   */
  private Integer mActualPageLength;
  /**
   * Font name to the number of character columns that font must fit across the printable width:
   * the report width for the report fonts, raised to the widest layout using that font.
   * getGridSizeForFont divides the width by this count.
   */
  private Map<String, Integer> mCharactersForFont = new HashMap<String, Integer>();
  private boolean mIsMonospace;
  private boolean mHasFixedColumns;
  private String mBackgroundImage = "";
  private String mBase64Image = "";
  private boolean mBackgroundImagePreserveRatio = true;
  private boolean mImprovedFooterHandling = false;

  private List<String> mPagenoResetLayouts = new ArrayList<String>();

  private List<ConditionalFormat> mConditionalFormats = new ArrayList<ConditionalFormat>();

  private String mPersonalizationLevel;

  private String mPersonalizationTarget;

  /**
   * Extra datasets keyed by name; findInputField falls back to them and layouts bound to a dataset
   * take their fields from it.
   */
  private Map<String, ExtDataset> mDatasets = new HashMap<String, ExtDataset>();
  private List<ReportInputField> mExtensionFields = new LinkedList<ReportInputField>();

  /**
   * PDF margin properties in insertion order; getPDFMargin prefers a "specific" entry for a side
   * over any other entry.
   */
  private List<PDFMargin> mMargins = new ArrayList<PDFMargin>();
  /**
   * When true, a report-specific PDF margin no longer clears the fixed flag in
   * setReportMarginsWithPDFProperties.
   */
  private boolean mParamOverrulePDFproperties = false;

  /**
   * GWT RPC serialization of an IsSerializable type needs a no-argument constructor; only the
   * field initializers run here, so the lists built by the public constructor stay null.
   */
  private Report() {
  }

  /**
   * Builds the effective model from the standard definitions and the personalizations; the given
   * lists are kept, not copied, and the layouts in them are attached to this report.
   */
  public Report(ReportCode code, String description, boolean useExactPositioning, List<ReportInputField> inputFields,
      List<ReportLayout> standardLayouts, Map<String, ReportLayout> personalizedLayouts, List<ReportLayout> newLayouts) {
    mCode = code;
    mDescription = description;
    mUseExactPositioning = useExactPositioning;
    // Every report starts as A4 portrait; deepCopy overwrites the paper size afterwards.
    setPaperSize(PaperSize.A4_PORTRAIT);

    // Set full field definitions at Report level
    setInputFields(inputFields);

    // Store layouts
    mStandardLayouts = standardLayouts;
    // Standard layouts are kept as given and only attached to this report; the effective list gets
    // deep copies, so editing an effective layout leaves its standard layout untouched.
    for (ReportLayout layout : mStandardLayouts) {
      layout.setReport(this);
    }
    mPersonalizedLayouts = personalizedLayouts;
    for (ReportLayout l : newLayouts) {
      l.setReport(this);
    }

    // Overlay the standard layouts with the personalized ones
    mLayouts = new LinkedList<ReportLayout>();
    for (ReportLayout layout : mStandardLayouts) {
      ReportLayout newLayout;
      // A personalized layout replaces the standard layout of the same name; entries in
      // personalizedLayouts whose name matches no standard layout are not added to mLayouts.
      if (personalizedLayouts.containsKey(layout.getName())) {
        newLayout = personalizedLayouts.get(layout.getName());
      } else {
        newLayout = layout.deepCopy();
      }
      newLayout.setReport(this);
      mLayouts.add(newLayout);
    }
    // Layouts that exist only in the personalization have no standard counterpart and are appended
    // as they are before sorting.
    mLayouts.addAll(newLayouts);

    // Sorting uses the natural order of ReportLayout, so the order of the input lists does not
    // carry over into mLayouts.
    Collections.sort(mLayouts);

    for (ReportLayout l : mLayouts) {
      assert (l.getReport() != null);
    }
    // No font name or font is set yet, so this returns without filling mCharactersForFont; setFont
    // and setFontName fill it later.
    if (!useExactPositioning) {
      updateCharactersForFont();
    }
  }

  /**
   * Rebuilds the report through the constructor from deep copies of the standard fields and
   * layouts, then copies over the personalized state that the constructor does not set.
   */
  public Report deepCopy() {
    List<ReportInputField> copiedStandardInputFields = new LinkedList<ReportInputField>();
    for (ReportInputField rif : mStandardInputFields) {
      copiedStandardInputFields.add(rif.deepCopy());
    }
    List<ReportLayout> copiedLayouts = new LinkedList<ReportLayout>();
    for (ReportLayout l : mStandardLayouts) {
      copiedLayouts.add(l.deepCopy());
    }
    Map<String, ReportLayout> copiedPersonalizedLayouts = new HashMap<String, ReportLayout>();
    List<ReportLayout> copiedNewLayouts = new LinkedList<ReportLayout>();
    // Layouts new in the personalization and personalized standard layouts are split into the two
    // constructor arguments; unpersonalized ones are recreated from the standard copies.
    for (ReportLayout l : mLayouts) {
      if (l.isNewInPerso() == true) {
        copiedNewLayouts.add(l.deepCopy());
      } else if (l.isPersonalized() == true) {
        copiedPersonalizedLayouts.put(l.getName(), l.deepCopy());
      }
    }
    Report copy =
        new Report(mCode, mDescription, useExactPositioning(), copiedStandardInputFields, copiedLayouts,
            copiedPersonalizedLayouts, copiedNewLayouts);
    // setReportSize also rebuilds the character counts; exact positioning reports only carry the
    // width, which toPersoElement writes as the converted column count.
    if (!useExactPositioning())
      copy.setReportSize(mWidth, mStandardWidth, mPageLength, mStandardPageLength);
    else
      copy.mWidth = mWidth;
    copy.mPaperWidth = mPaperWidth;
    copy.mPaperHeight = mPaperHeight;
    copy.setActualPageLength(getActualPageLength());
    copy.setExcelOutputSheetName(getExcelOutputSheetName());

    // The constructor filled mInputFields with copies of the standard fields; they are replaced
    // here with copies of this report's personalized fields, and the name index is rebuilt to
    // point at the new objects.
    copy.mInputFields.clear();
    copy.mInputFieldsByName.clear();
    for (ReportInputField rif : mInputFields) {
      ReportInputField rifcopy = rif.deepCopy();
      copy.mInputFields.add(rifcopy);
      copy.mInputFieldsByName.put(rifcopy.getName(), rifcopy);
    }

    copy.mExtensionFields.clear();
    for (ReportInputField rif : mExtensionFields) {
      ReportInputField rifcopy = rif.deepCopy();
      copy.mExtensionFields.add(rifcopy);
    }

    // PDF margins are copied before the margins; the Length overload of setMargins stores the
    // values and flags as given, without consulting them.
    copy.setPDFMargins(getPDFMargins());
    copy.setMargins(mLeftMargin, mStandardLeftMargin, mIsLeftMarginFixed, mRightMargin, mStandardRightMargin,
        mIsRightMarginFixed, mTopMargin, mStandardTopMargin, mIsTopMarginFixed, mBottomMargin, mStandardBottomMargin,
        mIsBottomMarginFixed, mFooterMargin, mStandardFooterMargin);

    copy.setRTL(mIsRTL);
    copy.setLanguage(mLanguage);
    copy.setFontName(mFontName);
    copy.setFontColor(mFontColor);
    copy.setFont(mFont);
    copy.setOriginalFontName(getOriginalFontName());
    copy.setFontSize(mFontSize);
    copy.setComments(mComments);
    copy.setMonospace(isMonospace());
    if (!useExactPositioning())
      copy.setHasFixedColumns(hasFixedColumns());
    // setDatasets puts the same ExtDataset objects into the copy's map, so the copy and this
    // report share their datasets.
    copy.setDatasets(getDatasets());
    copy.setImageData(getImageData());
    copy.setBase64Image(getBase64Image());
    copy.setBackgroundImagePreserveRatio(getBackgroundImagePreserveRatio());
    copy.setImprovedFooterHandling(getImprovedFooterHandling());
    copy.setConditionalFormats(getConditionalFormats());

    // The personalization level and target, the original-order page number reset list and the
    // overrule flag are not carried over to the copy.
    copy.setHistorical(isHistorical());

    return copy;
  }

  /**
   * Replaces the data associated with the Report object, but ignores fields
   * that are typically kept after loading a Report.
   */
  public void replaceData(Report other) {
    // Assigns references, so list and map fields are shared with other afterwards and changes
    // through either report show in both. mIsHistorical, mUseExactPositioning, mOriginalFontName,
    // mSortFields, the personalization level and target, the Excel sheet name, the page number
    // reset list and the overrule flag keep their current values.
    mIsDirty = other.mIsDirty;
    mUser = other.mUser;
    mCode = other.mCode;
    mDescription = other.mDescription;
    mIsRTL = other.mIsRTL;
    mLanguage = other.mLanguage;
    mWidth = other.mWidth;
    mPageLength = other.mPageLength;
    mStandardWidth = other.mStandardWidth;
    mStandardPageLength = other.mStandardPageLength;
    mLeftMargin = other.mLeftMargin;
    mRightMargin = other.mRightMargin;
    mTopMargin = other.mTopMargin;
    mBottomMargin = other.mBottomMargin;
    mFooterMargin = other.mFooterMargin;
    mStandardLeftMargin = other.mStandardLeftMargin;
    mStandardRightMargin = other.mStandardRightMargin;
    mStandardTopMargin = other.mStandardTopMargin;
    mStandardBottomMargin = other.mStandardBottomMargin;
    mStandardFooterMargin = other.mStandardFooterMargin;
    mIsLeftMarginFixed = other.mIsLeftMarginFixed;
    mIsRightMarginFixed = other.mIsRightMarginFixed;
    mIsTopMarginFixed = other.mIsTopMarginFixed;
    mIsBottomMarginFixed = other.mIsBottomMarginFixed;
    mInputFields = other.mInputFields;
    mInputFieldsByName = other.mInputFieldsByName;
    mStandardInputFields = other.mStandardInputFields;
    mStandardInputFieldsByName = other.mStandardInputFieldsByName;
    mExtensionFields = other.mExtensionFields;
    mLayouts = other.mLayouts;
    mStandardLayouts = other.mStandardLayouts;
    mPersonalizedLayouts = other.mPersonalizedLayouts;
    mProblems = other.mProblems;
    mRawCompileOutput = other.mRawCompileOutput;
    mFontName = other.mFontName;
    mFont = other.mFont;
    mFontColor = other.mFontColor;
    mFontSize = other.mFontSize;
    mComments = other.mComments;
    mActualPageLength = other.mActualPageLength;
    mCharactersForFont = other.mCharactersForFont;
    mIsMonospace = other.mIsMonospace;
    mHasFixedColumns = other.mHasFixedColumns;
    mPaperHeight = other.mPaperHeight;
    mPaperWidth = other.mPaperWidth;
    mDatasets = other.mDatasets;
    mBackgroundImage = other.mBackgroundImage;
    mBase64Image = other.mBase64Image;
    mBackgroundImagePreserveRatio = other.mBackgroundImagePreserveRatio;
    mImprovedFooterHandling = other.mImprovedFooterHandling;
    mConditionalFormats = other.mConditionalFormats;
    mMargins = other.mMargins;
  }

  /**
   * Applies each side's PDF margin property to the standard and current margin. The four blocks
   * are the same apart from the side; a side with no property is left unchanged.
   */
  public void setReportMarginsWithPDFProperties() {
    PDFMargin lm = getPDFMargin("left");
    if (lm != null) {
      // A report-specific property unfixes the margin so it follows the standard value, unless the
      // overrule parameter is set.
      if (getParamOverrulePDFproperties() == false && lm.propertyType.equals("specific")) {
        setIsLeftMarginFixed(false);
      }
      // addPDFMargin only stores values that Double.parseDouble accepts, so this parse does not
      // fail for stored entries.
      Double lmv = Double.parseDouble(lm.marginValue);
      // The personalization level is only read when the margin is fixed, so it must be non-null
      // then; an unpersonalized report takes the property even for a fixed margin. The value "1.5"
      // gives 1.5 mm in exact positioning and 1.5 cm otherwise.
      if (!isLeftMarginFixed()
          || getPersonalizationLevel().isEmpty()) { // only set if it isn't fixed or the report isn't personalized
        if (useExactPositioning()) // entered in mm
          setStandardLeftMargin(Length.fromMillimeter(lmv));
        else
          setStandardLeftMargin(Length.fromCentimeter(lmv));

        setLeftMargin(getStandardLeftMargin());
      }
    }
    PDFMargin rm = getPDFMargin("right");
    if (rm != null) {
      if (getParamOverrulePDFproperties() == false && rm.propertyType.equals("specific")) {
        setIsRightMarginFixed(false);
      }
      Double rmv = Double.parseDouble(rm.marginValue);
      if (!isRightMarginFixed() || getPersonalizationLevel().isEmpty()) {
        if (useExactPositioning())
          setStandardRightMargin(Length.fromMillimeter(rmv));
        else
          setStandardRightMargin(Length.fromCentimeter(rmv));

        setRightMargin(getStandardRightMargin());
      }
    }

    PDFMargin tm = getPDFMargin("top");
    if (tm != null) {
      if (getParamOverrulePDFproperties() == false && tm.propertyType.equals("specific")) {
        setIsTopMarginFixed(false);
      }
      Double tmv = Double.parseDouble(tm.marginValue);
      if (!isTopMarginFixed() || getPersonalizationLevel().isEmpty()) {
        if (useExactPositioning())
          setStandardTopMargin(Length.fromMillimeter(tmv));
        else
          setStandardTopMargin(Length.fromCentimeter(tmv));

        setTopMargin(getStandardTopMargin());
      }
    }
    PDFMargin bm = getPDFMargin("bottom");
    if (bm != null) {
      if (getParamOverrulePDFproperties() == false && bm.propertyType.equals("specific")) {
        setIsBottomMarginFixed(false);
      }
      Double bmv = Double.parseDouble(bm.marginValue);
      if (!isBottomMarginFixed() || getPersonalizationLevel().isEmpty()) {
        if (useExactPositioning())
          setStandardBottomMargin(Length.fromMillimeter(bmv));
        else
          setStandardBottomMargin(Length.fromCentimeter(bmv));

        setBottomMargin(getStandardBottomMargin());
      }
    }
  }

  /**
   * Values are in centimetres. Report-specific PDF margins unfix their side, so PDF margins should
   * be added before this is called, and the actual page length should be set first because top and
   * bottom may be recalculated from lines.
   */
  public void setMargins(double left, double stdleft, boolean fixedleft, double right, double stdright,
      boolean fixedright, double top, double stdtop, boolean fixedtop, double bottom, double stdbottom,
      boolean fixedbottom, int footer, int stdfooter) {
    mLeftMargin = Length.fromCentimeter(left);
    mStandardLeftMargin = Length.fromCentimeter(stdleft);
    // A "specific" PDF margin for the side forces the flag to false whatever fixedleft says.
    mIsLeftMarginFixed = marginIsReportSpecific("left") ? false : fixedleft;

    mRightMargin = Length.fromCentimeter(right);
    mStandardRightMargin = Length.fromCentimeter(stdright);
    mIsRightMarginFixed = marginIsReportSpecific("right") ? false : fixedright;

    mFooterMargin = footer;
    mStandardFooterMargin = stdfooter;
    // Top and bottom go through the page-length-aware fixup; footer margins are plain line counts
    // and are stored as given.
    fixupTopBottomMargins(top, stdtop, marginIsReportSpecific("top") ? false : fixedtop, bottom, stdbottom,
        marginIsReportSpecific("bottom") ? false : fixedbottom);
  }

  /**
   * Stores every value and flag exactly as given, without PDF margin overrides or line-based
   * recalculation.
   */
  public void setMargins(Length left, Length stdleft, boolean fixedleft, Length right, Length stdright,
      boolean fixedright, Length top, Length stdtop, boolean fixedtop, Length bottom, Length stdbottom,
      boolean fixedbottom, int footer, int stdfooter) {
    mLeftMargin = left;
    mStandardLeftMargin = stdleft;
    mIsLeftMarginFixed = fixedleft;

    mRightMargin = right;
    mStandardRightMargin = stdright;
    mIsRightMarginFixed = fixedright;

    mTopMargin = top;
    mStandardTopMargin = stdtop;
    mIsTopMarginFixed = fixedtop;

    mBottomMargin = bottom;
    mStandardBottomMargin = stdbottom;
    mIsBottomMarginFixed = fixedbottom;

    mFooterMargin = footer;
    mStandardFooterMargin = stdfooter;
  }

  /**
   * Changing the width changes the column count of the report fonts, so the character map is
   * rebuilt here.
   */
  public void setReportSize(int width, int standardWidth, int pageLength, int standardPageLength) {
    mWidth = width;
    mStandardWidth = standardWidth;
    mPageLength = pageLength;
    mStandardPageLength = standardPageLength;
    updateCharactersForFont();
  }

  public void setPaperSize(Length width, Length height) {
    mPaperWidth = width;
    mPaperHeight = height;
  }

  public void setPaperSize(PaperSize size) {
    setPaperSize(size.getWidth(), size.getHeight());
  }

  /**
   * Converts matrix layouts to exact positioning, standard and effective ones, without changing
   * the report-level mode or dimensions.
   */
  public void convertMatrixLayouts() {
    // create characters for font so ConvertToExactPositioning will have sensible value for width and pagelength (used for XHeight)
    updateCharactersForFont(mStandardLayouts);
    // Every standard layout is converted; effective layouts that already use exact positioning are
    // skipped.
    for (ReportLayout l : mStandardLayouts) {
      l.convertToExactPositioning();
    }
    for (ReportLayout l : mLayouts) {
      if (!l.useExactPositioning()) {
        l.convertToExactPositioning();
      }
    }
  }

  public double getDefaultLeftMargin() {
    return getDefaultMargin("left", mStandardLeftMargin);
  }

  public double getDefaultRightMargin() {
    return getDefaultMargin("right", mStandardRightMargin);
  }

  public double getDefaultTopMargin() {
    return getDefaultMargin("top", mStandardTopMargin);
  }

  public double getDefaultBottomMargin() {
    return getDefaultMargin("bottom", mStandardBottomMargin);
  }

  /**
   * Determines the default margin value: a PDF margin property is used first, then the standard margin.
   * If neither is available, 2 is used for left and right and -1 for top and bottom.
   */
  private double getDefaultMargin(String location, Length stdMargin) {
    // Returns a PDF margin value exactly as parsed, in the unit it was entered, but a standard
    // margin in millimetres; a standard margin of zero counts as absent, so 1.5 cm gives 15.0
    // while 0 cm falls through to the defaults.
    PDFMargin m = getPDFMargin(location);
    if (m != null) {
      // If we have found a property type specific or general we can return the value
      return Double.parseDouble(m.marginValue);
    }
    if (stdMargin != null && stdMargin.asCentimeter() != 0) {
      // user specific value available
      return stdMargin.asMillimeter();
    }
    if (location.equals("left") || location.equals("right")) {
      return 2;
    }
    return -1;
  }

  /**
   * True whenever a "specific" entry exists for the side, because getPDFMargin returns one in
   * preference to any general entry.
   */
  private boolean marginIsReportSpecific(String lrtb) {
    PDFMargin m = getPDFMargin(lrtb);
    if (m != null && m.propertyType.equals("specific")) {
      return true;
    }
    return false;
  }

  /**
   * Reads mActualPageLength, the paper height and the personalization level, so those must be set
   * before setMargins is called for the recalculation to use them.
   */
  private void fixupTopBottomMargins(double top, double stdtop, boolean fixedtop, double bottom, double stdbottom,
      boolean fixedbottom) {
    // No changes when no actual page length is known
    if (getActualPageLength() == null || getActualPageLength() == 0) {
      // Without a line count the values are taken as centimetres, and report-specific PDF margins
      // unfix the margin as for left and right.
      mTopMargin = Length.fromCentimeter(top);
      mStandardTopMargin = Length.fromCentimeter(stdtop);
      mIsTopMarginFixed = marginIsReportSpecific("top") ? false : fixedtop;

      mBottomMargin = Length.fromCentimeter(bottom);
      mStandardBottomMargin = Length.fromCentimeter(stdbottom);
      mIsBottomMarginFixed = marginIsReportSpecific("bottom") ? false : fixedbottom;
    } else {
      // The top and bottom margins of matrix reports are recalculated from lines:
      // 1) Available paper height = paper height - default top margin - default bottom margin
      // 2) Height per line = 1) / page length
      // 3) Margin = default margin + 2) * margin in lines
      fixupTopMargin(top, stdtop, fixedtop);
      fixupBottomMargin(bottom, stdbottom, fixedbottom);
    }
  }

  /**
   * A standard top of -1.0 marks a margin given in lines; it is recalculated only when fixed, and
   * the standard margin becomes the same value. In this method the fixed flag is stored as passed.
   */
  private void fixupTopMargin(double top, double stdtop, boolean fixedtop) {
    if (stdtop == -1.0) {
      mTopMargin = fixedtop ? Length.fromCentimeter(recalcTopMargin(top)) : Length.fromCentimeter(top);
      mStandardTopMargin = mTopMargin;
    } else {
      // With a real standard value a fixed margin keeps top and an unfixed one follows stdtop.
      mTopMargin = fixedtop ? Length.fromCentimeter(top) : Length.fromCentimeter(stdtop);
      mStandardTopMargin = Length.fromCentimeter(stdtop);
    }
    mIsTopMarginFixed = fixedtop;
  }

  /**
   * Converts a margin in lines to centimetres. With a 297 mm paper height the usable height is 297
   * - 15 - 15 = 267 mm; at 66 lines and top = 3 this gives 267 / 66 * 3 ≈ 12.14 mm, plus 15 mm, so
   * about 2.71 cm.
   */
  private double recalcTopMargin(double top) {
    Length topMargin;
    if (mPersonalizationLevel == null || mPersonalizationLevel.isEmpty()) {
      if (top >= 0.0) {
        // The int cast drops fractions of a millimetre, so a 279.4 mm paper gives 249 mm rather
        // than 249.4 mm.
        int paperHeight = (int) (getPaperHeight().asMillimeter() - BML2PDF_DEFAULT_MARGIN_TOP_MM - BML2PDF_DEFAULT_MARGIN_BOTTOM_MM);
        double marginHeightMM = (double) paperHeight / getActualPageLength() * top;
        topMargin = Length.fromMillimeter((BML2PDF_DEFAULT_MARGIN_TOP_MM + marginHeightMM));
      } else {
        // Negative values and personalized reports are taken as centimetres unchanged.
        topMargin = Length.fromCentimeter(top);
      }
    } else {
      topMargin = Length.fromCentimeter(top);
    }
    return topMargin.asCentimeter();
  }

  /**
   * As for the top margin, but a -1.0 standard bottom is recalculated whether or not the margin is
   * fixed, and otherwise bottom and stdbottom are stored as given.
   */
  private void fixupBottomMargin(double bottom, double stdbottom, boolean fixedbottom) {
    if (stdbottom == -1.0) {
      mBottomMargin = Length.fromCentimeter(recalcBottomMargin(bottom));
      mStandardBottomMargin = mBottomMargin;
    } else {
      mBottomMargin = Length.fromCentimeter(bottom);
      mStandardBottomMargin = Length.fromCentimeter(stdbottom);
    }
    mIsBottomMarginFixed = fixedbottom;
  }

  /**
   * Same line-to-centimetre conversion as recalcTopMargin, adding the default bottom offset: 3
   * lines on a 297 mm page of 66 lines again give about 2.71 cm.
   */
  private double recalcBottomMargin(double bottom) {
    Length bottomMargin;
    int paperHeight;
    if (mPersonalizationLevel == null || mPersonalizationLevel.isEmpty()) {
      if (bottom >= 0.0) {
        paperHeight = (int) (getPaperHeight().asMillimeter() - BML2PDF_DEFAULT_MARGIN_TOP_MM - BML2PDF_DEFAULT_MARGIN_BOTTOM_MM);
        double marginHeightMM = (double) paperHeight / getActualPageLength() * bottom;
        bottomMargin = Length.fromMillimeter((BML2PDF_DEFAULT_MARGIN_BOTTOM_MM + marginHeightMM));
      } else {
        bottomMargin = Length.fromCentimeter(bottom);
      }
    } else {
      bottomMargin = Length.fromCentimeter(bottom);
    }
    return bottomMargin.asCentimeter();
  }

  /**
   * Resets the effective layouts, input fields, margins, font and formatting to the standard
   * definitions, leaving this report unpersonalized.
   */
  public void removePersonalizations() {
    mPersonalizedLayouts.clear();
    mLayouts.clear();

    for (ReportLayout l : mStandardLayouts) {
      ReportLayout newLayout = l.deepCopy();
      newLayout.setReport(this);
      mLayouts.add(newLayout);
    }

    Collections.sort(mLayouts);

    // The level must be empty before setReportMarginsWithPDFProperties runs below, so that it
    // applies PDF margins even to fixed sides.
    setPersonalizationLevel("", "");

    mInputFields.clear();
    mInputFieldsByName.clear();
    for (ReportInputField rif : mStandardInputFields) {
      ReportInputField rifcopy = rif.deepCopy();
      mInputFields.add(rifcopy);
      mInputFieldsByName.put(rifcopy.getName(), rifcopy);
    }

    // getDefaultMargin returns millimetres for standard margins, hence fromMillimeter; sides with
    // a PDF margin are set again below in the unit of the positioning mode.
    setLeftMargin(Length.fromMillimeter(getDefaultLeftMargin()));
    setRightMargin(Length.fromMillimeter(getDefaultRightMargin()));
    setTopMargin(Length.fromMillimeter(getDefaultTopMargin()));
    setBottomMargin(Length.fromMillimeter(getDefaultBottomMargin()));

    // Exact positioning reports have no footer margin, page length or width to restore.
    if (!useExactPositioning()) {
      setFooterMargin(mStandardFooterMargin);
      setPageLength(mStandardPageLength);
      setWidth(mStandardWidth);
    }
    setIsLeftMarginFixed(true);
    setIsRightMarginFixed(true);
    setIsTopMarginFixed(true);
    setIsBottomMarginFixed(true);
    // Runs after every margin is fixed again and the level is empty, so each side with a PDF
    // property is reset to it.
    setReportMarginsWithPDFProperties();
    // Each font setter rebuilds the character map; after both calls the map is keyed by the
    // original font name.
    setFont(null);
    setFontName(mOriginalFontName);
    setFontColor(WBColor.BLACK);
    if (!useExactPositioning()) {
      setFontSize(null);
      setHasFixedColumns(false);
    }
    setImageData(null);
    setBase64Image(null);
    setBackgroundImagePreserveRatio(true);
    setImprovedFooterHandling(false);
    setExcelOutputSheetName("");
    setConditionalFormats(new ArrayList<ConditionalFormat>());
  }

  public boolean isDirty() {
    return mIsDirty;
  }

  public void setDirty(boolean dirty) {
    mIsDirty = dirty;
  }

  public boolean isHistorical() {
    return mIsHistorical;
  }

  public void setHistorical(boolean historical) {
    mIsHistorical = historical;
  }

  public ReportCode getCode() {
    return mCode;
  }

  public void setCode(ReportCode code) {
    mCode = code;
  }

  public String getDescription() {
    return mDescription;
  }

  public void setDescription(String description) {
    mDescription = description;
  }

  @Override
  public String getDisplayName() {
    // Formats as "[* ]report - [variant - ]description"; with variant "A" and a dirty report, "*
    // R1 - A - Sales" results, and an empty variant drops the middle part.
    StringBuilder sb = new StringBuilder();
    if (isDirty()) {
      sb.append("* ");
    }
    sb.append(getCode().getReport());
    sb.append(" - ");
    if (!"".equals(getCode().getVariant())) {
      sb.append(getCode().getVariant());
      sb.append(" - ");
    }
    sb.append(getDescription());
    return sb.toString();
  }

  public Integer getActualPageLength() {
    return mActualPageLength;
  }

  public void setActualPageLength(Integer length) {
    mActualPageLength = length;
  }

  public Length getPaperWidth() {
    return mPaperWidth;
  }

  public Length getPaperHeight() {
    return mPaperHeight;
  }

  public boolean isRTL() {
    return mIsRTL;
  }

  public void setRTL(boolean isRTL) {
    mIsRTL = isRTL;
  }

  /**
   * Returns "2" when no language has been set.
   */
  public String getLanguage() {
    return (mLanguage == null) ? "2" : mLanguage;
  }

  public void setLanguage(String language) {
    mLanguage = language;
  }

  public boolean isMonospace() {
    return mIsMonospace;
  }

  public void setMonospace(boolean monospace) {
    mIsMonospace = monospace;
  }

  public int getWidth() {
    return mWidth;
  }

  public void setWidth(int width) {
    mWidth = width;
  }

  public int getStandardWidth() {
    return mStandardWidth;
  }

  public boolean isWidthApplicable() {
    return !useExactPositioning();
  }

  public int getPageLength() {
    return mPageLength;
  }

  public int getStandardPageLength() {
    return mStandardPageLength;
  }

  public void setPageLength(int length) {
    mPageLength = length;
  }

  public boolean isPageLengthApplicable() {
    return !useExactPositioning();
  }

  public Length getLeftMargin() {
    return mLeftMargin;
  }

  public Length getStandardLeftMargin() {
    return mStandardLeftMargin;
  }

  public boolean isLeftMarginFixed() {
    return mIsLeftMarginFixed;
  }

  public void setLeftMargin(Length margin) {
    mLeftMargin = margin;
  }

  public void setStandardLeftMargin(Length margin) {
    mStandardLeftMargin = margin;
  }

  public void setIsLeftMarginFixed(Boolean fixedMargin) {
    mIsLeftMarginFixed = fixedMargin;
  }

  public Length getRightMargin() {
    return mRightMargin;
  }

  public Length getStandardRightMargin() {
    return mStandardRightMargin;
  }

  public boolean isRightMarginFixed() {
    return mIsRightMarginFixed;
  }

  public void setRightMargin(Length margin) {
    mRightMargin = margin;
  }

  public void setStandardRightMargin(Length margin) {
    mStandardRightMargin = margin;
  }

  public void setIsRightMarginFixed(Boolean fixedMargin) {
    mIsRightMarginFixed = fixedMargin;
  }

  public boolean isTopMarginFixed() {
    return mIsTopMarginFixed;
  }

  public Length getTopMargin() {
    return mTopMargin;
  }

  public Length getStandardTopMargin() {
    return mStandardTopMargin;
  }

  public void setTopMargin(Length margin) {
    mTopMargin = margin;
  }

  public void setStandardTopMargin(Length margin) {
    mStandardTopMargin = margin;
  }

  public void setIsTopMarginFixed(Boolean fixedMargin) {
    mIsTopMarginFixed = fixedMargin;
  }

  public Length getBottomMargin() {
    return mBottomMargin;
  }

  public Length getStandardBottomMargin() {
    return mStandardBottomMargin;
  }

  public boolean isBottomMarginFixed() {
    return mIsBottomMarginFixed;
  }

  public void setBottomMargin(Length margin) {
    mBottomMargin = margin;
  }

  public void setStandardBottomMargin(Length margin) {
    mStandardBottomMargin = margin;
  }

  public void setIsBottomMarginFixed(Boolean fixedMargin) {
    mIsBottomMarginFixed = fixedMargin;
  }

  public int getFooterMargin() {
    // Footer margins only exist for matrix reports; callers check isFooterMarginApplicable first.
    assert !useExactPositioning();
    return mFooterMargin;
  }

  public int getStandardFooterMargin() {
    return mStandardFooterMargin;
  }

  public void setFooterMargin(int margin) {
    mFooterMargin = margin;
  }

  public boolean isFooterMarginApplicable() {
    return !useExactPositioning();
  }

  public void setUser(String user) {
    mUser = user;
  }

  public LNFont getFont() {
    return mFont;
  }

  public void setFont(LNFont font) {
    // The font object's name takes precedence over mFontName in getActualFontName, so the
    // character map is rebuilt for it.
    mFont = font;
    updateCharactersForFont();
  }

  public WBColor getFontColor() {
    return mFontColor;
  }

  public void setFontColor(WBColor fontColor) {
    mFontColor = fontColor;
  }

  public String getFontName() {
    return mFontName;
  }

  public void setFontName(String fontName) {
    // Rebuilding is skipped while getActualFontName is null.
    mFontName = fontName;
    updateCharactersForFont();
  }

  public String getOriginalFontName() {
    return mOriginalFontName;
  }

  public void setOriginalFontName(String fontName) {
    mOriginalFontName = fontName;
  }

  public String getActualFontName() {
    // A chosen font object overrides the plain font name.
    return mFont != null ? mFont.getName() : mFontName;
  }

  public Integer getFontSize() {
    return mFontSize;
  }

  public void setFontSize(Integer fontSize) {
    mFontSize = fontSize;
  }

  public boolean hasFixedColumns() {
    return mHasFixedColumns;
  }

  public void setHasFixedColumns(boolean hasFixedColumns) {
    // Fixed columns only apply to matrix reports; callers such as deepCopy and
    // removePersonalizations guard with useExactPositioning first.
    assert !useExactPositioning();
    mHasFixedColumns = hasFixedColumns;
  }

  public boolean isFixedColumnsApplicable() {
    return !useExactPositioning();
  }

  public String getPersonalizationLevel() {
    return mPersonalizationLevel;
  }

  public String getPersonalizationTarget() {
    return mPersonalizationTarget;
  }

  public void setPersonalizationLevel(String level, String target) {
    // Null is stored as an empty string, which callers treat as not personalized.
    mPersonalizationLevel = (level == null) ? "" : level;
    mPersonalizationTarget = (target == null) ? "" : target;
  }

  public String getExcelOutputSheetName() {
    return mExcelOutputSheetName;
  }

  public void setExcelOutputSheetName(String excelOutputSheetName) {
    this.mExcelOutputSheetName = excelOutputSheetName;
  }

  public String getComments() {
    return mComments;
  }

  public boolean hasComments() {
    return !(getComments() == null || getComments().isEmpty());
  }

  public void setComments(String comments) {
    mComments = comments;
  }

  public List<String> getPagenoResetLayouts() {
    // Read-only view; the setter copies the given list, so later changes to the caller's list do
    // not affect the report.
    return Collections.unmodifiableList(mPagenoResetLayouts);
  }

  public void setPagenoResetLayouts(List<String> prl) {
    mPagenoResetLayouts = new ArrayList<String>(prl);
  }

  public List<ExtDataset> getDatasets() {
    // A snapshot in hash map order; adding to or removing from it leaves the report's datasets
    // unchanged.
    return new ArrayList<ExtDataset>(mDatasets.values());
  }

  public ExtDataset findDataset(String name) {
    return mDatasets.get(name);
  }

  public void setDatasets(List<ExtDataset> datasets) {
    // Datasets are keyed by name, so with duplicate names the last one in the list wins.
    mDatasets.clear();
    for (ExtDataset d : datasets) {
      mDatasets.put(d.getName(), d);
    }
  }

  public List<ReportLayout> getLayouts() {
    return mLayouts;
  }

  public List<ReportLayout> getStandardLayouts() {
    return mStandardLayouts;
  }

  public ReportLayout getStandardLayout(String name) {
    // Compares l.getName() to name, so name may be null here but each standard layout needs a
    // name.
    for (ReportLayout l : mStandardLayouts) {
      if (l.getName().equals(name)) {
        return l;
      }
    }
    return null;
  }

  public ReportLayout findLayout(String name) {
    for (ReportLayout l : mLayouts) {
      // name must be non-null because equals is called on it.
      if (name.equals(l.getName()))
        return l;
    }
    return null;
  }

  public boolean layoutsEquals(Report other) {
    return layoutListsEqual(mLayouts, other.mLayouts);
  }

  public boolean standardLayoutsEquals(Report other) {
    return layoutListsEqual(mStandardLayouts, other.mStandardLayouts);
  }

  private boolean layoutListsEqual(List<ReportLayout> tl, List<ReportLayout> ol) {
    // Equality is positional: same size and layoutEquals for each index, so the same layouts in
    // another order compare unequal.
    if (ol.size() != tl.size()) {
      return false;
    }
    for (int i = 0; i < tl.size(); i++) {
      if (!(tl.get(i).layoutEquals(ol.get(i)))) {
        return false;
      }
    }
    return true;
  }

  public boolean hasBackgroundImage() {
    // True only for a non-null, non-empty image reference; toPersoElement writes the background
    // properties only then.
    return !(getImageData() == null || getImageData().isEmpty());
  }

  @Override
  public ImageSource getImageSource() {
    return ImageSource.PICTURE;
  }

  @Override
  public void setImageSource(ImageSource source) {
  }

  @Override
  public String getImageData() {
    return mBackgroundImage;
  }

  @Override
  public void setImageData(String data) {
    this.mBackgroundImage = data;
  }

  @Override
  public String getBase64Image() {
    return mBase64Image;
  }

  @Override
  public void setBase64Image(String data) {
    this.mBase64Image = data;
  }

  public AsyncResource<ImageResource> getImage() {
    // The resource is named from the report code plus "-img"; without base64 data the result is
    // null.
    if (mBase64Image != null && !mBase64Image.isEmpty()) {
      return ImageUtils.createImageFromBase64String(getCode() + "-img", mBase64Image);
    }

    return null;
  }

  public boolean getBackgroundImagePreserveRatio() {
    return mBackgroundImagePreserveRatio;
  }

  public void setBackgroundImagePreserveRatio(boolean backgroundImagePreserveRatio) {
    this.mBackgroundImagePreserveRatio = backgroundImagePreserveRatio;
  }

  public boolean getImprovedFooterHandling() {
    return mImprovedFooterHandling;
  }

  public void setImprovedFooterHandling(boolean improvedFooterHandling) {
    this.mImprovedFooterHandling = improvedFooterHandling;
  }

  @Override
  public boolean hasConditionalFormat() {
    return !mConditionalFormats.isEmpty();
  }

  @Override
  public List<ConditionalFormat> getConditionalFormats() {
    // Read-only view; the setter copies the given list, so deepCopy and replaceData share the
    // format objects but not the list.
    return Collections.unmodifiableList(mConditionalFormats);
  }

  @Override
  public boolean hasBorderProperties() {
    return false;
  }

  @Override
  public void setConditionalFormats(List<ConditionalFormat> formats) {
    mConditionalFormats = new ArrayList<ConditionalFormat>(formats);
  }

  /**
   * Update this Report with the data from the other Report, if both Reports have similar layout.
   * 
   * @return true from the method iff data was updated.
   */
  public boolean updateData(Report other) {
    // Layouts are matched by index, so both reports must have the same number of layouts in the
    // same order.
    assert mLayouts.size() == other.mLayouts.size();

    boolean changed = false;
    for (int i = 0; i < mLayouts.size(); ++i) {
      ReportLayout thisLayout = mLayouts.get(i);
      ReportLayout otherLayout = other.mLayouts.get(i);
      if (thisLayout.isPrinted() != otherLayout.isPrinted()) {
        changed = true;
        thisLayout.setPrinted(otherLayout.isPrinted());
      }

      // Field data is copied even when the printed flag is unchanged; changed becomes true if
      // either step reports a change.
      if (thisLayout.setFieldData(otherLayout)) {
        changed = true;
      }
    }
    return changed;
  }

  // Update number of characters in mCharactersForFont for calculation of character size
  public void updateCharactersForFont(String fontname) {
    // Recomputes one font's entry. The report fonts start at mWidth and every other font at 0;
    // each layout using the font then raises the count to its column number.
    if (fontname == null) {
      return;
    }
    // Remove existing entries in CharactersForFont
    mCharactersForFont.remove(fontname);

    int curval = 0;

    // Initialize passed font with report width
    if (fontname.equals(mOriginalFontName)) {
      mCharactersForFont.put(fontname, mWidth);
      curval = mWidth;
    } else if (fontname.equals(getActualFontName())) {
      mCharactersForFont.put(getActualFontName(), mWidth);
      curval = mWidth;
    }
    // With a width of 80 and two layouts of 132 and 100 columns in the font, the entry ends at
    // 132; a font that is neither report font nor used by a layout ends with no entry.
    for (ReportLayout l : mLayouts) {
      // If a layout has selected the font of report
      if (fontname.equals(l.getFontName())) {
        // if the number of columns in the layout is higher that the
        // curval of that specified font, adjust that value for that layout.
        int newval = l.getColumns();
        if (newval > curval) {
          mCharactersForFont.put(fontname, newval);
          curval = newval;
        }
      }
    }
  }

  // Update the entire list of CharactersForFont
  private void updateCharactersForFont() {
    // Leaves the map untouched while no report font is known.
    if (getActualFontName() == null) {
      return;
    }
    updateCharactersForFont(mLayouts);
  }

  // Update the entire list of CharactersForFont
  private void updateCharactersForFont(List<ReportLayout> layouts) {
    // The map is rebuilt from scratch, so fonts no longer used by any layout drop out.
    mCharactersForFont.clear();
    // Initialize the mCharactersForFont with report width
    if (mOriginalFontName != null)
      mCharactersForFont.put(mOriginalFontName, mWidth);
    if (getActualFontName() != null)
      mCharactersForFont.put(getActualFontName(), mWidth);

    for (ReportLayout l : layouts) {
      // Only layouts that have selected a font
      if (l.getFontName() == null)
        continue;

      // A font only a layout uses gets that layout's column count even if smaller than mWidth; a
      // report font is only raised above mWidth.
      Integer curval = mCharactersForFont.get(l.getFontName());
      int newval = l.getColumns();
      if (curval != null && newval <= curval) {
        continue;
      }
      mCharactersForFont.put(l.getFontName(), newval);
    }
  }

  public double determineGridHeight() {
    // The first value of the pair is the cell height, in points.
    return getGridSizeForFont(getActualFontName()).getLeft();
  }

  public double determineGridHeight(LayoutField f) {
    // A layout's own font takes precedence over the report font.
    String fontname =
        (f.getLayout().getFontName() != null) ? f.getLayout().getFontName() : getActualFontName();
    return getGridSizeForFont(fontname).getLeft();
  }

  public Pair<Double, Double> getGridSizeForFont(String fontname) {
    // An unknown page length is passed as 0, which makes both sizes zero.
    return getGridSizeForFont(fontname, getActualPageLength() == null ? 0 : getActualPageLength(),
        false);
  }

  public WBPair<Double, Double> getGridSizeForFont(String fontname, int pageLength,
      boolean inMillimeter) {
    // Each of the following guards returns (0, 0): no page length, a font with no entry in the
    // map, or a count of zero, which would otherwise divide by zero.
    if (pageLength == 0) {
      return new WBPair<Double, Double>(0.0, 0.0);
    }
    if (!mCharactersForFont.containsKey(fontname)) {
      // When mCharactersForFont hasn't been set yet;
      return new WBPair<Double, Double>(0.0, 0.0);
    }
    if (mCharactersForFont.get(fontname) == 0) {
      return new WBPair<Double, Double>(0.0, 0.0);
    }

    // The int cast drops fractions of a millimetre before the margins are subtracted.
    int paperwidth = (int) getPaperWidth().asMillimeter();

    double modifiedPaperWidthInMM =
        paperwidth - getLeftMargin().asMillimeter() - getRightMargin().asMillimeter();

    // On a 210 mm page with 10 mm side margins and 80 columns, 190 / 80 = 2.375 mm per cell.
    double cellWidthInMM = modifiedPaperWidthInMM / mCharactersForFont.get(fontname);
    // 0.3528 is 25.4 / 72 rounded, so 2.375 mm is about 6.73 pt.
    double cellWidthInPt = cellWidthInMM / MILLIMETERS_PER_POINT;

    // First we calculate how much mm we have available in total
    int paperheight = (int) getPaperHeight().asMillimeter();

    // The height limit: 297 mm with 10 mm top and bottom margins leaves 277 mm, which at 66 lines
    // is about 4.20 mm per line.
    double modifiedPaperHeightInMM =
        paperheight - getTopMargin().asMillimeter() - getBottomMargin().asMillimeter();

    // First calculate how much lines we use for this page length
    double calculatedCellHeightInMM = modifiedPaperHeightInMM / pageLength;

    // Get a derived cellheight
    double derivedCellHeightInMM = 3 * cellWidthInMM;

    // Use the lower of the two
    double cellHeightInMM = Math.min(derivedCellHeightInMM, calculatedCellHeightInMM);
    // The smaller of 3 * 2.375 = 7.125 mm and 4.20 mm wins, so the cell is about 4.20 mm or 11.9
    // pt high; the pair is (height, width).
    double cellHeightInPt = cellHeightInMM / MILLIMETERS_PER_POINT;

    if (inMillimeter) {
      return new WBPair<Double, Double>(cellHeightInMM, cellWidthInMM);
    }

    return new WBPair<Double, Double>(cellHeightInPt, cellWidthInPt);
  }

  public List<ReportInputField> getInputFields() {
    return mInputFields;
  }

  public List<ReportInputField> getStandardInputFields() {
    return mStandardInputFields;
  }

  private void setInputFields(List<ReportInputField> inputFields) {
    // The given list is kept as the standard fields, and the effective fields are deep copies, so
    // personalizing a field never alters its standard definition.
    mStandardInputFields = inputFields;
    for (ReportInputField f : mStandardInputFields) {
      mStandardInputFieldsByName.put(f.getName(), f);
    }

    mInputFields = new ArrayList<ReportInputField>();
    for (ReportInputField f : inputFields) {
      mInputFields.add(f.deepCopy());
    }
    for (ReportInputField f : mInputFields) {
      mInputFieldsByName.put(f.getName(), f);
    }

    // Sort fields refer to the effective field objects built just above.
    mSortFields = new LinkedList<ReportInputField>();
    for (ReportInputField f : mInputFields) {
      if (f.getSortMode() != ReportInputField.SortMode.NONE) {
        mSortFields.add(f);
      }
    }
  }

  private List<ReportInputField> getExtensionFields() {
    return mExtensionFields;
  }

  public void setExtensionFields(List<ReportInputField> extensionFields) {
    // Stored as deep copies, so later changes to the given fields do not reach the report.
    mExtensionFields = new ArrayList<ReportInputField>();
    for (ReportInputField f : extensionFields) {
      mExtensionFields.add(f.deepCopy());
    }
  }

  public List<ReportInputField> getSortFields() {
    return mSortFields;
  }

  public List<ReportInputField> getImageFields(ReportLayout layout) {
    List<ReportInputField> fields = mInputFields;
    // A layout bound to a dataset takes its fields from that dataset, which must be registered
    // under that name since the lookup result is used directly.
    if (layout != null && !layout.getDataset().isEmpty()) {
      fields = findDataset(layout.getDataset()).getInputFields();
    }

    List<ReportInputField> ret = new LinkedList<ReportInputField>();
    for (ReportInputField f : fields) {
      // Only top-level or single-level fields whose domain can hold a GUID qualify.
      if ( f.getDomain() != null && f.getDepth() <= 1 && f.getDomain().canBeGUID() ) {
        ret.add(f);
      }
    }
    return ret;
  }

  public List<ReportInputField> getPathFields(ReportLayout layout) {
    List<ReportInputField> fields = mInputFields;
    // Same dataset rule as getImageFields.
    if (layout != null && !layout.getDataset().isEmpty()) {
      fields = findDataset(layout.getDataset()).getInputFields();
    }

    // Only single-byte string fields with a domain length of at least 60 characters are returned
    List<ReportInputField> ret = new LinkedList<ReportInputField>();
    for (ReportInputField f : fields) {
      if (f.getDomain().getDataType() == Domain.DataType.STRING && !f.getDomain().isMultibyte() && f.getDepth() <= 1
          && f.getDomain().getLength() >= 60) {
        ret.add(f);
      }
    }
    return ret;
  }

  public ReportInputField findInputField(String name) {
    MatchResult result = INPUTFIELD_REGEX.exec(name);
    String searchName = name;
    // For "total(i, 2)" the lookup uses "total"; a string that doesn't fit the pattern is looked
    // up as given.
    if (result != null && result.getGroupCount() > 1) {
      searchName = result.getGroup(1);
    }

    ReportInputField rif = null;
    // Effective report fields come first; datasets are searched only on a miss, in hash map order,
    // and the first hit is returned.
    rif = mInputFieldsByName.get(searchName);
    if (rif == null) {
      for (ExtDataset dataset : mDatasets.values()) {
        rif = dataset.findInputField(searchName);
        if (rif != null) {
          return rif;
        }
      }
    }
    return rif;
  }

  public ReportInputField findStandardInputField(String name) {
    return mStandardInputFieldsByName.get(name);
  }

  public Domain.DataType getExpressionType(String expression) {
    // Returns null when the expression is not a field reference or its field is unknown.
    MatchResult result = INPUTFIELD_REGEX.exec(expression);
    if (result == null || result.getGroupCount() == 1) {
      return null;
    }

    ReportInputField field = findInputField(result.getGroup(1));
    return (field == null) ? null : field.getDomain().getDataType();
  }

  public List<Problem> getProblems() {
    return mProblems;
  }

  public String getRawCompileOutput() {
    return mRawCompileOutput;
  }

  public void setRawCompileOutput(String rawCompileOutput) {
    this.mRawCompileOutput = rawCompileOutput;
  }

  /**
   * Converts a matrix report to exact positioning: fills in page length, font and font size if
   * missing, converts every layout, shrinks the font until layouts validate, then clears the
   * matrix dimensions.
   */
  public void convertToExactPositioning(LNFont.LNFontList backendFonts) {
    assert !useExactPositioning();

    // 66 lines is used when the line count is unknown, so the grid size used for the font size
    // below is not zero.
    if (getActualPageLength() == null || getActualPageLength() == 0) {
      setActualPageLength(66);
    }
    if (getFont() == null && backendFonts != null) {
      setFont(backendFonts.findByFamily("Arial"));
    }
    // The font size comes from the grid cell height while the matrix dimensions are still set; the
    // int cast truncates, so 11.9 pt becomes 11.
    if (getFontSize() == null) {
      setFontSize((int) determineGridHeight());
    }

    // Invoke the convertToExactPositioning on each layout;
    for (ReportLayout l : mStandardLayouts) {
      l.convertToExactPositioning();
    }
    for (ReportLayout l : mLayouts) {
      l.convertToExactPositioning();
    }

    // Adjust font sizes
    if (mFont != null) {
      // Only runs when a font object is set; problems found are collected in mProblems.
      adjustFontSize(getFontSize(), mProblems);
    }

    // The mode flag changes only after all layouts are converted; mWidth is kept and later written
    // as the converted column count.
    mUseExactPositioning = true;
    mStandardWidth = 0;
    mPageLength = 0;
    mStandardPageLength = 0;
    mFooterMargin = 0;
    mStandardFooterMargin = 0;
  }

  /**
   * Validates the standard layouts at fontSize and, while the problem list is non-empty, empties
   * it and retries one point smaller, resizing text fields each time. If 11 gives problems and 10
   * none, the report ends at 10; at size 1 it stops with the problems still listed.
   */
  public void adjustFontSize(int fontSize, List<Problem> problems) {
    // Validate the report and generate a new problem message if needed.
    for (ReportLayout l : mStandardLayouts) {
      l.validateFontSize(fontSize, problems);
    }

    // Go for fontSize -1 if fontSize has been adjusted
    if (problems.size() > 0 && fontSize > 1) {
      // Removing the list from itself empties it, so the next round starts without the old
      // problems.
      problems.removeAll(problems);
      setFontSize(fontSize - 1);
      updateReportLayoutsTextFieldHeightForFontSize(fontSize - 1);
      adjustFontSize(fontSize - 1, problems);
    }
  }

  /** 
   * Updates the size of the fields so that they are big enough to hold n lines of text
   * using the new fontsize
   * @param fontSize : the new font size
   */
  void updateReportLayoutsTextFieldHeightForFontSize(int fontSize) {
    // Each field's width is kept and its height set to font size times line spacing times minimum
    // lines, in points: 10 * 1.2 * 2 = 24 pt.
    for (ReportLayout l : mStandardLayouts) {
      for (LayoutData d : l.getFieldsForSetHeightForFontSize()) {
        Length newHeight = Length.fromPoints(fontSize * d.getLineSpacing() * d.getMinTextLines());

        // Set the data size
        d.setSize(d.getExactLength(), newHeight);
      }
    }
    // Also the personalized and new layouts
    for (ReportLayout l : mLayouts) {
      // Effective layouts are separate copies of the standard ones, so they need the same resize.
      for (LayoutData d : l.getFieldsForSetHeightForFontSize()) {
        Length newHeight = Length.fromPoints(fontSize * d.getLineSpacing() * d.getMinTextLines());

        // Set the data size
        d.setSize(d.getExactLength(), newHeight);
      }
    }
  }

  public boolean useExactPositioning() {
    return mUseExactPositioning;
  }

  /**
   * Returns the lowest fixed footer offset, or Length.MAX if none, and the offset where the
   * stacked non-fixed footers start.
   */
  private Length[] determineFooterLine() {
    Length minFixedOffset = Length.MAX;
    Length nonFixedOffset = getBottomMargin();
    for (ReportLayout l : mLayouts) {
      if (l.getCategory() == ReportLayout.Category.FOOTER) {
        if (l.getFixedOffset() != null) {
          minFixedOffset = Length.min(l.getFixedOffset(), minFixedOffset);
        } else {
          nonFixedOffset = nonFixedOffset.add(l.getExactHeight());
        }
      }
    }
    // With a 297 mm paper, a 15 mm bottom margin and non-fixed footers of 10 mm and 20 mm, the
    // stack starts at 297 - 45 = 252 mm.
    nonFixedOffset = mPaperHeight.subtract(nonFixedOffset);
    return new Length[] { minFixedOffset, nonFixedOffset };
  }

  @Override
  @GwtIncompatible
  public Element[] toPersoElement(PersonalizationWriter pw) {
    // Writes standard layouts, personalized and new layouts, input field definitions and report
    // properties into one report element; it updates margins and footer offsets on this report as
    // it goes.
    Element elem = pw.createElement("report");

    if (useExactPositioning()) {
      // Flag EP reports with spec version EP.
      elem.setAttribute("specVersion", String.valueOf(SPEC_VERSION_EP));
    } else {
      elem.setAttribute("specVersion", String.valueOf(SPEC_VERSION));
    }

    // Save layouts
    boolean asIfPerso = pw.asIfPersonalized;
    // Standard layouts are written as standard definitions whatever mode the writer was in.
    pw.asIfPersonalized = false;
    Element layoutsNode = pw.createElement("layouts");
    for (ReportLayout layout : mStandardLayouts) {
      assert !layout.isPersonalized() : "standard layout must never be marked as personalized";
      pw.serialize(layout, layoutsNode);
    }

    // All info to determine an implicit footer line position
    Length footerLine = null;
    Length implicitOffset = null;
    // Exact positioning reports record the footer line, the lower of the fixed and the stacked
    // footer position.
    if (useExactPositioning()) {
      Length[] footers = determineFooterLine();
      footerLine = Length.min(footers[0], footers[1]);
      implicitOffset = footers[1];
    }

    // Exact positioning reports write every effective layout as personalized; otherwise only
    // personalized and new layouts are written unless the caller asked for all.
    pw.asIfPersonalized = asIfPerso || useExactPositioning();
    for (ReportLayout layout : mLayouts) {
      // Non-fixed footers get consecutive offsets in layout order: with the 252 mm start, a 10 mm
      // footer gets 252 mm and the next 262 mm.
      if ((implicitOffset != null) && (layout.getCategory() == ReportLayout.Category.FOOTER)
          && (layout.getFixedOffset() == null)) {
        layout.setImplicitFixedOffset(implicitOffset);
        implicitOffset = implicitOffset.add(layout.getExactHeight());
      }
      if (!pw.asIfPersonalized && !layout.isPersonalized() && !layout.isNewInPerso()) {
        continue;
      }

      pw.serialize(layout, layoutsNode);
    }
    elem.appendChild(layoutsNode);

    // Save field definitions
    Element fieldsNode = pw.createElement("inputfields");
    // Definitions are written first as standard and then again as personalized overrides.
    asIfPerso = pw.asIfPersonalized;
    pw.asIfPersonalized = false;
    pw.serialize(mStandardInputFields, fieldsNode);

    for (ExtDataset dataset : getDatasets()) {
      pw.serialize(dataset.getInputFields(), fieldsNode);
    }

    // Overwrite standard definitions
    pw.asIfPersonalized = true;
    // Only effective fields that differ from the standard field of the same name are written as
    // overrides.
    for (ReportInputField f : mInputFields) {
      if (!f.equals(mStandardInputFieldsByName.get(f.getName()))) {
        pw.serialize(f, fieldsNode);
      }
    }
    // Dataset fields are written as overrides only when they differ from the standard field of the
    // same name and carry a text filter other than NO_FILTER.
    for (ExtDataset dataset : getDatasets()) {
      for (ReportInputField f : dataset.getInputFields()) {
        if (!f.equals(mStandardInputFieldsByName.get(f.getName()))
            && (f.getTextFilter() != null && f.getTextFilter() != ReportInputField.TextFilter.NO_FILTER)) {
          pw.serialize(f, fieldsNode);
        }
      }
    }
    pw.asIfPersonalized = asIfPerso;
    elem.appendChild(fieldsNode);

    pw.addProperties(elem, TAG_NAME, mCode.getReport(), TAG_USER, mUser);

    // Margins are brought in line with the PDF properties before they are written.
    correctMargins();
    // Matrix reports write margins and paper size in centimetres plus line and column counts;
    // exact positioning reports write the Length values and the conversion data instead.
    if (!useExactPositioning()) {
      pw.addProperties(elem, TAG_TOP_MARGIN, mTopMargin.asCentimeter(true), TAG_STANDARD_TOP_MARGIN,
          mStandardTopMargin.asCentimeter(true), TAG_IS_TOP_MARGIN_FIXED, mIsTopMarginFixed, TAG_LEFT_MARGIN,
          mLeftMargin.asCentimeter(true), TAG_STANDARD_LEFT_MARGIN, mStandardLeftMargin.asCentimeter(true),
          TAG_IS_LEFT_MARGIN_FIXED, mIsLeftMarginFixed, TAG_RIGHT_MARGIN, mRightMargin.asCentimeter(true),
          TAG_STANDARD_RIGHT_MARGIN, mStandardRightMargin.asCentimeter(true), TAG_IS_RIGHT_MARGIN_FIXED,
          mIsRightMarginFixed, TAG_BOTTOM_MARGIN, mBottomMargin.asCentimeter(true), TAG_STANDARD_BOTTOM_MARGIN,
          mStandardBottomMargin.asCentimeter(true), TAG_IS_BOTTOM_MARGIN_FIXED, mIsBottomMarginFixed,
          TAG_FOOTER_MARGIN, mFooterMargin, TAG_STANDARD_FOOTER_MARGIN, mStandardFooterMargin, TAG_PAGE_LENGTH,
          mPageLength, TAG_STANDARD_PAGE_LENGTH, mStandardPageLength, TAG_PAGE_WIDTH, mWidth, TAG_STANDARD_PAGE_WIDTH,
          mStandardWidth, TAG_PAPER_WIDTH, mPaperWidth.asCentimeter(), TAG_PAPER_HEIGHT, mPaperHeight.asCentimeter());
    } else {
      pw.addProperties(elem, TAG_USE_EXACT_POSITIONING, true, TAG_TOP_MARGIN, mTopMargin,
          TAG_STANDARD_TOP_MARGIN, mStandardTopMargin, TAG_IS_TOP_MARGIN_FIXED, mIsTopMarginFixed,
          TAG_LEFT_MARGIN, mLeftMargin, TAG_STANDARD_LEFT_MARGIN, mStandardLeftMargin, TAG_IS_LEFT_MARGIN_FIXED,
          mIsLeftMarginFixed, TAG_RIGHT_MARGIN, mRightMargin, TAG_STANDARD_RIGHT_MARGIN, mStandardRightMargin,
          TAG_IS_RIGHT_MARGIN_FIXED, mIsRightMarginFixed, TAG_BOTTOM_MARGIN, mBottomMargin,
          TAG_STANDARD_BOTTOM_MARGIN, mStandardBottomMargin, TAG_IS_BOTTOM_MARGIN_FIXED, mIsBottomMarginFixed,
          TAG_PAPER_WIDTH, mPaperWidth, TAG_PAPER_HEIGHT, mPaperHeight, TAG_FOOTER_LINE, footerLine,
          TAG_CONV_COLS, mWidth, TAG_CONV_PLEN, getActualPageLength());
    }
    pw.addProperties(elem, TAG_FONT_SIZE, mFontSize, TAG_FONT_COLOR, mFontColor, TAG_FONT_FACE,
        getActualFontName(), TAG_ORIGINAL_FONT, mOriginalFontName, TAG_EXCEL_OUTPUT_SHEET_NAME,
        mExcelOutputSheetName, TAG_PAGENO_RESET_LAYOUTS, Formatter.join(',', getPagenoResetLayouts()),
        TAG_REPORT_DESCRIPTION, mDescription, TAG_USE_IMPOVED_FOOTER_HANDLER, (getImprovedFooterHandling()) ? "yes" : "no");
    if (!useExactPositioning()) {
      // A null value is passed when the report has no fixed columns.
      pw.addProperties(elem, TAG_HAS_FIXED_COLUMNS, hasFixedColumns() ? "yes" : null);
    }
    if (hasComments()) {
      pw.addProperties(elem, TAG_COMMENTS, getComments());
    }
    if (hasBackgroundImage()) {
      pw.addProperties(elem, TAG_BACKGROUND_IMAGE, getImageData());
      pw.addProperties(elem, TAG_BACKGROUND_IMAGE_PRESERVE_RATIO, (getBackgroundImagePreserveRatio()) ? "yes" : "no");
    }
    //NOTE: conditional formats at report level can be personalized !
    //therefore they are handled as usual personalizable nested element
    pw.addNestedElementProperty(elem, "conditionalFormats", mConditionalFormats.toArray(new PersonalizationElement[0]));

    return new Element[] { elem };
  }

  // Resets the standard margins from the PDF margin properties;
  // margins that aren't fixed follow the standard margins.
  private void correctMargins() {
    // Values are read as millimetres in exact positioning and as centimetres otherwise; unlike
    // setReportMarginsWithPDFProperties, the fixed flags are left unchanged.
    PDFMargin lm = getPDFMargin("left");
    if (lm != null) {
      Double lmv = Double.parseDouble(lm.marginValue);
      if (useExactPositioning()) { // values entered in mm
        mStandardLeftMargin = Length.fromMillimeter(lmv);
      } else {
        mStandardLeftMargin = Length.fromCentimeter(lmv);
      }
      if (!mIsLeftMarginFixed) mLeftMargin = mStandardLeftMargin;
    }
    PDFMargin rm = getPDFMargin("right");
    if (rm != null) {
      Double rmv = Double.parseDouble(rm.marginValue);
      if (useExactPositioning()) { //entered in mm
        mStandardRightMargin = Length.fromMillimeter(rmv);
      } else {
        mStandardRightMargin = Length.fromCentimeter(rmv);
      }
      if (!mIsRightMarginFixed) mRightMargin = mStandardRightMargin;
    }
    PDFMargin tm = getPDFMargin("top");
    if (tm != null) {
      Double tmv = Double.parseDouble(tm.marginValue);
      if (useExactPositioning()) { // entered in mm
        mStandardTopMargin = Length.fromMillimeter(tmv);
      } else {
        mStandardTopMargin = Length.fromCentimeter(tmv);
      }
      if (!mIsTopMarginFixed) mTopMargin = mStandardTopMargin;
    }
    PDFMargin bm = getPDFMargin("bottom");
    if (bm != null) {
      Double bmv = Double.parseDouble(bm.marginValue);
      if (useExactPositioning()) { //entered in mm
        mStandardBottomMargin = Length.fromMillimeter(bmv);
      } else {
        mStandardBottomMargin = Length.fromCentimeter(bmv);
      }
      if (!mIsBottomMarginFixed) mBottomMargin = mStandardBottomMargin;

    }
  }

  /**
   * Copies onto each dataset field the text filter of the extension field with the same name; the
   * first matching extension field wins and unmatched fields keep their filter.
   */
  public void PersonalizeDataSets() {
    for (ExtDataset dataSet : getDatasets()) {

      for (ReportInputField datasetFld : dataSet.getInputFields()) {
        for (ReportInputField extensionField : getExtensionFields()) {
          if (extensionField.getName().equals(datasetFld.getName())) {
            datasetFld.setTextFilter(extensionField.getTextFilter());
            break;
          }
        }
      }
    }
  }

  /**
   * Values that don't parse as a double are dropped without notice, so "1,5" is not stored while
   * "1.5" is.
   */
  public void addPDFMargin(String location, String propertyType, String marginValue) {
    if (valueIsCorrectValue(marginValue)) {
      PDFMargin m = new PDFMargin();
      m.location = location;
      m.propertyType = propertyType;
      m.marginValue = marginValue;

      mMargins.add(m);
    }
  }

  /**
   * False for null or any string Double.parseDouble rejects.
   */
  private boolean valueIsCorrectValue(String pdfMarginValue) {
    if (pdfMarginValue != null) {
      try {
        Double.valueOf(Double.parseDouble(pdfMarginValue));
      } catch (NumberFormatException e) {
        return false;
      }
      return true;
    }
    return false;
  }

  public PDFMargin getPDFMargin(String location) {
    boolean isFixed = false;

    if (location.equals("left")) {
      isFixed = isLeftMarginFixed();
    } else if (location.equals("right")) {
      isFixed = isRightMarginFixed();
    } else if (location.equals("top")) {
      isFixed = isTopMarginFixed();
    } else if (location.equals("bottom")) {
      isFixed = isBottomMarginFixed();
    }
    return getPDFMargin(location, isFixed);
  }

  /**
   * Report-specific entries win regardless of list order; within each kind the first entry added
   * wins, and null means the side has no property.
   */
  public PDFMargin getPDFMargin(String location, boolean isFixed) {
    // First search for report specific value
    for (PDFMargin m : mMargins) {
      if (m.propertyType.equals("specific") && m.location.equals(location)) {
        return (m);
      }
    }

    // Otherwise take general
    for (PDFMargin m : mMargins) {
      if (!m.propertyType.equals("specific") && m.location.equals(location)) {
        return (m);
      }
    }
    return null;
  }

  public void setParamOverrulePDFproperties(Boolean param) {
    // A null Boolean fails when unboxed into the primitive field.
    mParamOverrulePDFproperties = param;
  }

  public Boolean getParamOverrulePDFproperties() {
    return mParamOverrulePDFproperties;
  }

  public List<PDFMargin> getPDFMargins() {
    return Collections.unmodifiableList(mMargins);
  }

  public void setPDFMargins(List<PDFMargin> margins) {
    mMargins = new ArrayList<PDFMargin>(margins);
  }

  /**
   * Side is "left", "right", "top" or "bottom"; type "specific" marks a report-specific value and
   * any other type is general; the value is a numeric string in the unit of the positioning mode.
   */
  public static class PDFMargin implements Serializable {
    public String location;
    public String propertyType;
    public String marginValue;
  }
}
