package com.branerix.ln.rpt.wb.shared.model.design;

import com.google.gwt.core.shared.GwtIncompatible;
import com.branerix.component.shared.Pair;
import com.branerix.ln.rpt.wb.client.DesignerPerspective;
import com.branerix.ln.rpt.wb.client.presenter.design.LayoutDataController;
import com.branerix.ln.rpt.wb.client.presenter.design.PropertiesPresenter;
import com.branerix.ln.rpt.wb.server.PersonalizationWriter;
import com.branerix.ln.rpt.wb.shared.Formatter;
import com.branerix.ln.rpt.wb.shared.PersonalizationElement;
import com.branerix.ln.rpt.wb.shared.Problem;
import com.branerix.ln.rpt.wb.shared.WBColor;
import com.branerix.ln.rpt.wb.shared.model.design.Domain.Alignment;
import com.branerix.ln.rpt.wb.shared.model.design.Domain.DataType;
import com.branerix.ln.rpt.wb.shared.model.design.ReportLayout.Category;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import org.w3c.dom.Element;

/**
 * A {@link LayoutField} with data.
 * 
 */
public class LayoutData extends LayoutFieldWithText implements HasConditionalFormats {
   /** The maximum length if the layout field is legacy grid based. */
   public static final int NAME_LENGTH = 60;
   /** The maximum length of a data field if it has alignment 'icon'. */
   public static final int NAME_LENGTH_ICON = 21;
   /** LN domain name for literals */
   public static final String LITERAL_DOMAIN = "ttmb512";

   public static final String NPAGES_EXPR = "\"%npages;\"";
   /**
    * These tags are the property names written by toPersoElement for the aggregation layout lists
    * and the condition variable.
    */
   public static final String TAG_AGGREGATION_CALCULATE_LAYOUTS = "aggrCalculateLayouts";
   public static final String TAG_AGGREGATION_RESET_LAYOUTS = "aggrResetLayouts";
   public static final String TAG_AGGREGATION_SUPPRESS_LAYOUTS = "aggrSuppressLayouts";
   public static final String TAG_AGGREGATION_COND_VAR = "aggrConditionVariable";

   /** The print expression. */
   private String mPrintExpression;
   /** The name of the domain if the layout field is linked to a domain. */
   private String mDomainName = "";
   /** Is the data linked to a domain? */
   private boolean mIsLinkedWithDomain = false;
   /** The LN display format of this layout data field. */
   private String mDisplayFormat = "";
   /** The minimum number of text lines to be displayed. */
   private int mMinTextLines = 0;
   /** The maximum number of text lines to be displayed. */
   private int mMaxTextLines = 0;
   /** Wrap data onto several lines? */
   private boolean mWrapData = false;
   /** The name of the display expression if enumerations are translated. */
   private String mLanguageExpression = "";
   /** The condition which determines whether the value of this data field is displayed. */
   private String mOutputCondition = "";
   /** The aggregation function or null */
   private AggregationFunction mAggregationFunction = null;
   /** The aggregation condition or null */
   private String mAggregationCondition = null;
   /** Switch on value suppression mode? */
   private boolean mSuppressIdenticalValues = false;
   /** The sortfield which is counted and must be different from the previous in order to unsuppress suppressed value. */
   private String mSuppressUnlessSortField = null;
   /** Show enum values as icon names? */
   private boolean mIsShownAsIcon = false;
   /** The space between two text lines. */
   private double mLineSpacing = 1;
   /** The row position for Excel export. */
   private int mExcelOutputRow = 0;
   /** The column position for Excel export. */
   private int mExcelOutputColumn = 0;
   /** The corresponding domain. */
   private Domain mDomain;
   /** The print expression when this LayoutData was created. */
   private String mOriginalName;
   /** The 0-based line numbers of the layouts that become involved in cumulative aggregation. */
   private List<String> mAggrCalcLayouts = new ArrayList<>();
   /** The 0-based line numbers of the layouts at which cumulative aggregation is reset to 0. */
   private List<String> mAggrResetLayouts = new ArrayList<>();
   /** The 0-based line numbers of the layouts at which data is suppressed. */
   private List<String> mAggrSuppressLayouts = new ArrayList<>();
   /** the expression to evaluate whether to reset the aggregation function or not */
   private String mAggregationConditionVariable = "";
   /** a list of conditional formats */
   private List<ConditionalFormat> mConditionalFormats = new ArrayList<>();
   /** true if this field represents a barcode */
   private boolean mIsBarcode = false;
   
   /**
    * Default constructor.
    */
   private LayoutData() {
   }

   /**
    * Constructor. Creates a new layout data field.
    * 
    * @param xpos
    *           The x position in pixels.
    * @param ypos
    *           The y position in pixels.
    * @param displayLength
    *           The length in pixels.
    * @param displayHeight
    *           The height in pixels.
    * @param expression
    *           The print expression
    */
   public LayoutData(int xpos, int ypos, int displayLength, int displayHeight, String expression) {
      // The superclass constructor runs before this class's field initializers, so the lists and
      // defaults are in place only after super returns.
      super(xpos, ypos, displayLength, displayHeight);
      addProperties();

      mPrintExpression = expression;
   }

   /**
    * Creates a new layout data field to be placed anywhere in a layout. Call when the layout grid uses exact positions,
    * i.e. {@link #useExactPositioning()} returns true.
    * 
    * @param xpos
    *           The x position in pixel or points.
    * @param ypos
    *           The y position in pixel or points.
    * @param length
    *           The length in pixel or points.
    * @param height
    *           The height in pixel or points.
    * @param expression
    *           The print expression
    */
   public LayoutData(Length xpos, Length ypos, Length length, Length height, String expression) {
      super(xpos, ypos, length, height);
      addProperties();

      mPrintExpression = expression;
   }

   /**
    * Constructor. Creates a new layout data field and inserts a domain into the layout. All properties are derived from
    * the domain.
    * 
    * @param name
    *           The print expression of the new layout field.
    * @param xpos
    *           The x position in pixels.
    * @param ypos
    *           The y position in pixels.
    * @param domain
    *           The domain.
    */
   public LayoutData(String name, int xpos, int ypos, Domain domain) {
      // The height is 1 in grid units, and the length starts as the domain's display length.
      this(xpos, ypos, domain.getDisplayLength(), 1, name);

      setAlignment(domain.getAlignment());

      if (domain.getDataType() == DataType.TEXT) {
         // Text domains are stored unlinked with a fixed width and data length of NAME_LENGTH
         // (60). Since the field is unlinked, the later setDomain call keeps these values. Other
         // domains are linked, so setDomain then takes the display format and data length from the
         // domain.
         setDataFormatting(domain.getName(), false, "", 0, 0, "", false, false);
         setSize(NAME_LENGTH, getHeight());
         setDataLength(NAME_LENGTH);
      } else {
         setDataFormatting(domain.getName(), true, domain.getDisplayFormat(), 0, 0, "", false, false);
      }

      // This must follow setDataFormatting, because setDomain consults the linked flag set there.
      setDomain(domain);
   }

   /**
    * These data-field properties are added to the set inherited from the superclass.
    */
   private void addProperties() {
      mProperties.addAll(EnumSet.of(
            PropertyName.NAME,
                     PropertyName.DOMAIN_NAME,
                     PropertyName.DOMAIN_LINKED,
                     PropertyName.DISPLAY_FORMAT,
                     PropertyName.MIN_TEXTLINES,
                     PropertyName.MAX_TEXTLINES,
                     PropertyName.LANGUAGE_EXPRESSION,
                     PropertyName.OUTPUT_CONDITION,
                     PropertyName.AGGREGATION_FUNCTION,
                     PropertyName.AGGREGATION_CONDITION,
                     PropertyName.SUPPRESS_IDENTICAL_VALUES,
                     PropertyName.SUPPRESS_UNLESS_SORTFIELD,
                     PropertyName.ENUM_AS_ICON,
                     PropertyName.LINE_SPACING,
                     PropertyName.EXCEL_OUTPUT_COLUMN,
                     PropertyName.EXCEL_OUTPUT_ROW,
                     PropertyName.AGGREGATION_CALCULATE_LAYOUTS,
                     PropertyName.AGGREGATION_RESET_LAYOUTS,
                     PropertyName.AGGREGATION_SUPPRESS_LAYOUTS,
                     PropertyName.AGGREGATION_CONDITION_VARIABLE,
                     PropertyName.CONDITIONAL_FORMAT,
                     PropertyName.WRAP_DATA
      ));
   }

   /**
    * Sets alignment, bold, italic and underline.
    * 
    * @param alignment
    *           The alignment.
    * @param isBold
    *           Use boldface?
    * @param isItalic
    *           Use italic face?
    * @param isUnderline
    *           Use underlining?
    */
   public void setFormatting(Alignment alignment, boolean isBold, boolean isItalic, boolean isUnderline) {
      setAlignment(alignment);
      setBold(isBold);
      setItalic(isItalic);
      setUnderline(isUnderline);
   }

   /**
    * Sets font name, font size, foreground and background color, i.e. the markup that is not domain dependent.
    * 
    * @param fontName
    *           The font name.
    * @param fontSize
    *           The font size in pt.
    * @param fgColor
    *           The foreground color
    * @param bgColor
    *           The background color
    */
   public void setMarkup(String fontName, Integer fontSize, WBColor fgColor, WBColor bgColor) {
      setFontName(fontName);
      setFontSize(fontSize);
      setForegroundColor(fgColor);
      setBackgroundColor(bgColor);
   }

   /**
    * Sets properties related to data formatting.
    * 
    * @param domainName
    *           The LN domain name.
    * @param domainLinked
    *           Is the data field linked to the domain?
    * @param displayFormat
    *           The LN display format.
    * @param minTextLines
    *           The minimum number of lines for string fields.
    * @param maxTextLines
    *           The maximum number of lines for string fields.
    * @param languageExpression
    *           The name of the language expression for enumeration fields.
    * @param wrapData
    *           Wrap data onto several lines?
    * @param showAsIcon
    *           Show enumeration fields as icon?
    */
   public void setDataFormatting(String domainName, boolean domainLinked, String displayFormat, int minTextLines,
            int maxTextLines, String languageExpression, boolean wrapData, boolean showAsIcon) {
      setDomainName(domainName);
      setDomainLinked(domainLinked);
      setDisplayFormat(displayFormat);
      setMinTextLines(minTextLines);
      setMaxTextLines(maxTextLines);
      setLanguageExpression(languageExpression);
      setWrapData(wrapData);
      setShowAsIcon(showAsIcon);
   }

   /**
    * Sets properties related to data formatting. Fixes inconsistencies that could occur when upgrading from Grid based
    * to exact positioning. Resets lineSpacing.
    * 
    * @param useExactPositioning
    *           Is the underlying report converted to use h and w of the {@link Area} to position fields?
    */
   public void repairDataFieldProperties(boolean useExactPositioning) {
      // In exact positioning an icon field cannot wrap. Wrapping is switched off, and the line
      // counts and spacing return to their defaults of 0, 0 and 1.
      if(useExactPositioning && isShownAsIcon() && getWrapData()) {
         setWrapData(false);
         setMinTextLines(0);
         setMaxTextLines(0);
         setLineSpacing(1);
      }

      // Icon fields keep no font, font name, font size, border or conditional formats. Each is
      // reset to its empty form.
      if (isShownAsIcon()) {
         if (getFont() != null) {
            setFont(null);
         }
         if (getFontName() != null) {
            setFontName(null);
         }
         if (getFontSize() != null) {
            setFontSize(null);
         }
         if (getBorder().hasBorders()) {
            FieldBorder fb = new FieldBorder();
            setBorder(fb);
         }
         // getConditionalFormats never returns null, so for icon fields the list is always
         // replaced by an empty one.
         if (getConditionalFormats() != null) {
            setConditionalFormats(new ArrayList<ConditionalFormat>());
         }
      }
   }

   /**
    * Sets aggregation and value suppression properties.
    * 
    * @param aggrFunc
    *           The aggregation function
    * @param aggrCond
    *           The aggregation condition
    * @param supprIV
    *           Are identical values suppressed?
    * @param supprIVField
    *           The sort field when a different value unsuppresses a value
    */
   public void setAggregationAndSuppression(AggregationFunction aggrFunc, String aggrCond, boolean supprIV,
            String supprIVField) {
      setAggregationFunction(aggrFunc);
      setAggregationCondition(aggrCond);
      setSuppressIdenticalValues(supprIV);
      setSuppressUnlessSortField(supprIVField);
   }

   /**
    * @return The print expression.
    */
   public String getName() {
      return mPrintExpression;
   }

   /**
    * @param name
    *           The print expression.
    */
   public void setName(String name) {
      mPrintExpression = name;
   }

   /**
    * @return The name of the domain associated with this data field.
    */
   public String getDomainName() {
      return mDomainName;
   }

   /**
    * @param domainName
    *           Sets the name of the domain associated with this data field.
    */
   public void setDomainName(String domainName) {
      mDomainName = domainName;
   }

   /**
    * Sets the domain of this field.
    * 
    * @param domain
    *           The domain.
    */
   public void setDomain(Domain domain) {
      // The domain must not be null. The domain name is always taken from it. The display format
      // and data length are only taken when the field is linked. The size is only adjusted in grid
      // mode when the length is still 0, so a width that is already set is kept.
      mDomain = domain;
      mDomainName = domain.getName();
      if (getDomainLinked()) {
         mDisplayFormat = domain.getDisplayFormat();
         setDataLength(domain.getDisplayLength());

         if (!useExactPositioning() && getLength() == 0) {
            setSize(domain.getDisplayLength(), getHeight());
         }
      }
   }

   /**
    * @return The corresponding domain.
    */
   public Domain getDomain() {
      return mDomain;
   }

   /**
    * Properties of a data field with an expression must be read-only.
    *
    * @return true if the domain of the field must be read-only and the domain must not be edited, false otherwise.
    */
   public boolean isDomainReadonly() {
      // The field must already be in a layout that belongs to a report. A non-null expression type
      // marks the name as an expression.
      return getLayout().getReport().getExpressionType(getName()) != null;
   }
   
   /**
    * @return true, if this field has an associated domain.
    */
   public boolean getDomainLinked() {
      return mIsLinkedWithDomain;
   }

   /**
    * @param linked
    *           Sets whether field has associated domain or not.
    */
   public void setDomainLinked(boolean linked) {
      mIsLinkedWithDomain = linked;
   }

   /**
    * Can this field have an associated domain?
    * 
    * @return true, if domain property is applicable, false otherwise.
    */
   public boolean isDomainLinkedApplicable() {
      // This requires a domain, because getDomain() is dereferenced without a check. The same
      // holds for the other applicability checks, except the wrap and line spacing checks, which
      // test for null first.
      if (useExactPositioning() && getDomain().getDataType() == DataType.TEXT) {
         // No domain can be assigned to this field
         return false;
      }
      return !isShownAsIcon() && !isBarcode();
   }

   /**
    * @return true, if the data length must not be edited.
    */
   public boolean isDataLengthReadonly() {
      // A linked field's data length is always read-only. Unlinked string and text fields can be
      // edited. An unlinked enumerate field is read-only only when shown as an icon. All other
      // types are read-only.
      if (!getDomainLinked()) {
         switch (getDomain().getDataType()) {
         case STRING:
         case TEXT:
            return false;
         case ENUMERATE:
            return isShownAsIcon();
         default:
            break;
         }
      }

      return true;
   }

   /**
    * Can this field have a data length?
    * 
    * @return true, if data length is applicable, false otherwise.
    */
   public boolean isDataLengthApplicable() {
      if (useExactPositioning() && getDomain().getDataType() == DataType.TEXT) {
         return false;
      }
      return !isShownAsIcon() && !isBarcode();
   }

   /**
    * @return The optional display format.
    */
   public String getDisplayFormat() {
      return mDisplayFormat;
   }

   /**
    * @param displayFormat
    *           Sets the display format.
    */
   public void setDisplayFormat(String displayFormat) {
      mDisplayFormat = displayFormat;
   }

   /**
    * @return true, if the defined format can be respected
    */
   public boolean isDisplayFormatApplicable() {
      if (isBarcode()) {
         return false;
      }

      // A display format only applies to types other than string, text and enumerate.
      switch (getDomain().getDataType()) {
      case STRING:
      case TEXT:
      case ENUMERATE:
         return false;
      default:
         return true;
      }
   }

   /**
    * @return true, if the format must not be changed
    */
   public boolean isDisplayFormatReadonly() {
      return getDomainLinked();
   }

   /**
    * @return The minimum number of text lines to display.
    */
   public int getMinTextLines() {
      return mMinTextLines;
   }

   /**
    * @param minTextLines
    *           Sets the minimum number of text lines to display.
    */
   public void setMinTextLines(int minTextLines) {
      mMinTextLines = minTextLines;
   }

   /**
    * Can this data field have a number of text lines assigned?
    *
    * @return true, if minimal number of text lines can be applied and must be set
    */
   public boolean isMinTextLinesApplicable() {
      // Line counts apply to text domains and to wrapped fields, but never to barcodes or icons.
      return (getDomain().getDataType() == DataType.TEXT || getWrapData()) && !isBarcode() && !isShownAsIcon();
   }

   /**
    * @return The maximum number of text lines to display.
    */
   public int getMaxTextLines() {
      return mMaxTextLines;
   }

   /**
    * @param maxTextLines
    *           Sets the maximum number of text lines to display.
    */
   public void setMaxTextLines(int maxTextLines) {
      mMaxTextLines = maxTextLines;
   }

   /**
    * Can this data field have a number of text lines assigned?
    *
    * @return true, if maximal number of text lines can be applied and must be set
    */
   public boolean isMaxTextLinesApplicable() {
      // Footers are excluded because toPersoElement derives their line limit from the layout
      // height in exact positioning.
      return (getDomain().getDataType() == DataType.TEXT || getWrapData()) && !isBarcode() && !isShownAsIcon()
               && getLayout().getCategory() != Category.FOOTER;
   }

   /**
    * @return true, if the data field's height is fixed and must not be edited
    */
   public boolean isHeightReadonly() {
      return useExactPositioning() && getDomain().getDataType() == DataType.TEXT;
   }

   /**
    * @return The language expression as defined in ttaad.
    */
   public String getLanguageExpression() {
      return mLanguageExpression;
   }

   /**
    * @param languageExpression
    *           Sets the language expression.
    */
   public void setLanguageExpression(String languageExpression) {
      mLanguageExpression = languageExpression;
   }

   /**
    * @return true, if a language expression can be defined
    */
   public boolean isLanguageExpressionApplicable() {
      if (isBarcode()) {
         return false;
      }

      switch (getDomain().getDataType()) {
      case TEXT:
      case FLOAT:
      case DATE:
      case DATETIME:
         return true;
      case ENUMERATE:
         return !isShownAsIcon();
      default:
         return false;
      }
   }

   /**
    * @return true, if data wrapping is activated
    */
   public boolean getWrapData() {
      return mWrapData;
   }

   /**
    * @param wrapData
    *           Sets whether data is wrapped onto several lines.
    */
   public void setWrapData(boolean wrapData) {
      mWrapData = wrapData;
   }

   /**
    * @return true, if data wrapping can be defined (grid positioning has no multi-line data fields)
    */
   public boolean isWrapDataApplicable() {
      // Wrapping and icon display exclude each other. This method requires the field not to be an
      // icon, and isShowAsIconApplicable requires it not to wrap.
      return useExactPositioning() 
               && getDomain() != null
               && getDomain().getDataType() != DataType.TEXT 
               && !isBarcode()
               && !isShownAsIcon();
   }

   /**
    * @return The optional output condition.
    */
   public String getOutputCondition() {
      return mOutputCondition;
   }

   /**
    * @param outputCondition
    *           Sets the output condition.
    */
   public void setOutputCondition(String outputCondition) {
      mOutputCondition = outputCondition;
   }

   /**
    * @return The aggregation function.
    */
   public AggregationFunction getAggregationFunction() {
      return mAggregationFunction;
   }

   /**
    * @param function
    *           The aggregation function to set.
    */
   public void setAggregationFunction(AggregationFunction function) {
      mAggregationFunction = function;
   }

   /**
    * @return true, if the aggregation function is determined by suppressMode and must not be edited.
    */
   public boolean isAggregationFunctionReadonly() {
      // Suppression and aggregation lock each other. Suppression makes the function read-only, and
      // a function makes suppression read-only.
      return getSuppressIdenticalValues();
   }

   /**
    * @return The aggregation condition
    */
   public String getAggregationCondition() {
      return mAggregationCondition;
   }

   /**
    * @param condition
    *           Sets the given condition for aggregation.
    */
   public void setAggregationCondition(String condition) {
      // An empty condition is stored as null, so the getter returns either null or a non-empty
      // string.
      mAggregationCondition = (condition == null || condition.isEmpty()) ? null : condition;
   }

   /**
    * @return true, if aggregation control fields are applicable, i.e. an aggregation function is defined
    */
   public boolean isAggregationConditionApplicable() {
      return getAggregationFunction() != null && !isBarcode();
   }

   /**
    * @return Unmodifiable list of 0-based page-break numbers in which the aggregation is calculated
    */
   public List<String> getAggregationCalculateLayouts() {
      // This is a read-only view. The setters copy their argument, so neither callers nor copies
      // share the list stored here.
      return Collections.unmodifiableList(mAggrCalcLayouts);
   }

   /**
    * @param acl
    *           The layout list of the field
    */
   public void setAggregationCalculateLayouts(List<String> acl) {
      mAggrCalcLayouts = new ArrayList<>(acl);
   }

   /**
    * @return true, if aggregation calculate fields are applicable, i.e. the aggregation function is 'cumulative'
    */
   public boolean isAggregationCalculateLayoutsApplicable() {
      return getAggregationFunction() == AggregationFunction.CUMULATIVE && !isBarcode();
   }

   /**
    * @return Unmodifiable list of 0-based page-break numbers in which the aggregation function is reset
    */
   public List<String> getAggregationResetLayouts() {
      return Collections.unmodifiableList(mAggrResetLayouts);
   }
   
   /**
    * @param arl
    *           The reset list of the field
    */
   public void setAggregationResetLayouts(List<String> arl) {
      mAggrResetLayouts = new ArrayList<>(arl);
   }

   /**
    * @return true, if aggregation reset layout fields are applicable, i.e. the aggregation function is 'cumulative'
    */
   public boolean isAggregationResetLayoutsApplicable() {
      // Reset layouts only apply once at least one calculate layout is set. The suppress layouts
      // follow the same rule.
      return getAggregationFunction() == AggregationFunction.CUMULATIVE && !getAggregationCalculateLayouts().isEmpty() && !isBarcode();
   }
   
   /**
    * @return Unmodifiable list of 0-based page-break numbers in which the current row is suppressed
    */
   public List<String> getAggregationSuppressLayouts() {
      return Collections.unmodifiableList(mAggrSuppressLayouts);
   }

   /**
    * @param asl
    *           The suppressed list of the field
    */
   public void setAggregationSuppressLayouts(List<String> asl) {
      mAggrSuppressLayouts = new ArrayList<>(asl);
   }

   /**
    * @return true, if aggregation suppress layout fields are applicable, i.e. the aggregation function is 'cumulative'
    */
   public boolean isAggregationSuppressLayoutsApplicable() {
      return getAggregationFunction() == AggregationFunction.CUMULATIVE && !getAggregationCalculateLayouts().isEmpty() && !isBarcode();
   }

   /**
    * @return The aggregation condition variable
    */
   public String getAggregationConditionVariable() {
      return mAggregationConditionVariable;
   }

   /**
    * @param variable
    *           The aggregation condition variable
    */
   public void setAggregationConditionVariable(String variable) {
      // Unlike the aggregation condition, null is stored as the empty string here. toPersoElement
      // writes the empty string back out as null.
      mAggregationConditionVariable = variable == null ? "" : variable;
   }
   
   /**
    * @return true, if aggregation condition variable field is applicable, i.e. there have to be aggregation suppress layouts
    */
   public boolean isAggregationConditionVariableApplicable() {
      // This depends only on the suppress layouts and the barcode flag, not directly on the
      // aggregation function.
      return !getAggregationSuppressLayouts().isEmpty() && !isBarcode();
   }

   /**
    * @return Is value suppression on?
    */
   public Boolean getSuppressIdenticalValues() {
      // This returns a boxed value but is never null, because the backing field is a primitive.
      return mSuppressIdenticalValues;
   }

   /**
    * @param suppress
    *           Sets whether to suppress identical values.
    */
   public void setSuppressIdenticalValues(boolean suppress) {
      mSuppressIdenticalValues = suppress;
   }

   /**
    * @return true, if it must be indicated by a read-only state that an aggregation function determines suppressMode
    */
   public boolean isSuppressIdenticalValuesReadonly() {
      return getAggregationFunction() != null;
   }

   /**
    * @return The sortfield which unsuppresses identical values when the former sortfield value is different.
    */
   public String getSuppressUnlessSortField() {
      return mSuppressUnlessSortField;
   }

   /**
    * @param sortField
    *           Sets the sortfield to compare the former sortfield value with. Unsuppresses identical values when both
    * values are different.
    */
   public void setSuppressUnlessSortField(String sortField) {
      // An empty sort field is stored as null, like the aggregation condition.
      mSuppressUnlessSortField = (sortField == null || sortField.isEmpty()) ? null : sortField;
   }

   /**
    * @return true, if suppressUnlessSortfield can be defined.
    */
   public boolean isSuppressUnlessSortFieldApplicable() {
      // Sort-field suppression needs suppression to be on and the report to have at least one sort
      // field.
      return getSuppressIdenticalValues() && !getLayout().getReport().getSortFields().isEmpty() && !isBarcode();
   }

   /**
    * Alignment is applicable if the field is not shown as icon, is no barcode and its domain is not of type text.
    * 
    * @return The applicability of the alignment property.
    */
   public boolean isAlignmentApplicable() {
      return !isShownAsIcon() && getDomain().getDataType() != DataType.TEXT && !isBarcode();
   }

   /**
    * Compute the read-only state of alignment. Alignment is read-only for fields linked to their domain and for text,
    * date and datetime fields.
    * 
    * @return The readonly state of the alignment property.
    */
   public boolean isAlignmentReadonly() {
      // The field is read-only by default. Only unlinked fields whose type is not text, date or
      // datetime become editable.
      boolean readonly = true;
      if (!getDomainLinked()) {
         switch (getDomain().getDataType()) {
         case TEXT:
         case DATE:
         case DATETIME:
            break;
         default:
            readonly = false;
            break;
         }
      }

      return readonly;
   }
   
   /**
    * Bold is applicable if data field is not a icon display or barcode.
    * 
    * @return whether the bold flag can be applied.
    */
   public boolean isBoldApplicable() {
      return !isShownAsIcon() && !isBarcode();
   }
   
   /**
    * Italic is applicable if data field is not a icon display or barcode.
    * 
    * @return whether the italic flag can be applied.
    */
   public boolean isItalicApplicable() {
      return !isShownAsIcon() && !isBarcode();
   }
   
   /**
    * Underline is applicable if data field is not a icon display or barcode.
    * 
    * @return whether the underline flag can be applied.
    */
   public boolean isUnderlineApplicable() {
      return !isShownAsIcon() && !isBarcode();
   }

   /**
    * Checks, if this data field will be displayed as an icon or name in reports and forms.
    * 
    * @return Will icon be displayed?
    */
   public boolean isShownAsIcon() {
      return mIsShownAsIcon;
   }

   /**
    * Sets if this data field will be displayed as an icon or name.
    * 
    * @param showAsIcon
    *           Display icon.
    */
   public void setShowAsIcon(boolean showAsIcon) {
      mIsShownAsIcon = showAsIcon;
   }

   /**
    * @return true, if field (should) contain a barcode.
    */
   public boolean isBarcode() {
      return mIsBarcode;
   }

   /**
    * Set to true, if field (should) contain a barcode.
    */
   public void setIsBarcode(boolean isBarcode) {
      mIsBarcode = isBarcode;
   }

   /**
    * Can this data field be shown as an icon?
    * 
    * @return true, if field has corresponding domain data type, false otherwise.
    */
   public boolean isShowAsIconApplicable() {
      // Only enumerate domains can be shown as icons, and only while wrapping is off.
      return getDomain().getDataType() == DataType.ENUMERATE && !isBarcode() && !getWrapData();
   }

   /**
    * @return The space between two text lines.
    */
   public double getLineSpacing() {
      return mLineSpacing;
   }

   /**
    * @return true, if line spacing is used.
    */
   public boolean isLineSpacingApplicable() {
      return useExactPositioning()
               && getDomain() != null
               && (getDomain().getDataType() == DataType.TEXT || getWrapData())
               && !isBarcode(); 
   }
   
   /**
    * Sets line spacing to the given value.
    * 
    * @param factor
    *           The factor to determine the line spacing when printing text.
    */
   public void setLineSpacing(double factor) {
      mLineSpacing = factor;
   }

   /**
    * @return The row position for Excel export. Returns the line position if not specified in the report.
    */
   public int getExcelOutputRow() {
      // A stored row of 0 means unset. In that case exact positioning reports row 1 and grid
      // positioning reports the field's line.
      if (mExcelOutputRow == 0) {
         return useExactPositioning() ? 1 : getLine();
      }
      return mExcelOutputRow;
   }

   /**
    * Sets the row position for Excel export.
    * 
    * @param excelOutputRow
    *           The row to set.
    */
   public void setExcelOutputRow(int excelOutputRow) {
      mExcelOutputRow = excelOutputRow;
   }

   /**
    * @return The column position for Excel export.
    */
   public int getExcelOutputColumn() {
      return mExcelOutputColumn;
   }

   /**
    * Sets the column position for Excel export.
    * 
    * @param excelOutputColumn
    *           The column to set.
    */
   public void setExcelOutputColumn(int excelOutputColumn) {
      mExcelOutputColumn = excelOutputColumn;
   }

   // from HasConditionalFormats
   @Override
   public boolean hasConditionalFormat() {
      return !mConditionalFormats.isEmpty();
   }

   // from HasConditionalFormats
   @Override
   public List<ConditionalFormat> getConditionalFormats() {
      return Collections.unmodifiableList(mConditionalFormats);
   }
   
   @Override 
   public boolean hasBorderProperties() {
     return true; 
   }

   /**
    * @param formats
    *           The conditional formats to set.
    */
   @Override
   public void setConditionalFormats(List<ConditionalFormat> formats) {
      mConditionalFormats = new ArrayList<>(formats);
   }

   @Override
   public Object getProperty(PropertyName property) {
      switch (property) {
      case NAME:
         return getName();

      case ALIGNMENT:
         return getAlignment();

      case DOMAIN_NAME:
         return getDomainName();

      case DOMAIN_LINKED:
         return getDomainLinked();

      case DISPLAY_FORMAT:
         return getDisplayFormat();

      case MIN_TEXTLINES:
         return getMinTextLines();

      case MAX_TEXTLINES:
         return getMaxTextLines();

      case WRAP_DATA:
         return getWrapData();
         
      case LANGUAGE_EXPRESSION:
         return getLanguageExpression();

      case OUTPUT_CONDITION:
         return getOutputCondition();

      case AGGREGATION_FUNCTION:
         return getAggregationFunction();

      case AGGREGATION_CONDITION:
         return getAggregationCondition();

      case SUPPRESS_IDENTICAL_VALUES:
         return getSuppressIdenticalValues();

      case SUPPRESS_UNLESS_SORTFIELD:
         return getSuppressUnlessSortField();

      case ENUM_AS_ICON:
         return isShownAsIcon();

      case LINE_SPACING:
         return getLineSpacing();

      case EXCEL_OUTPUT_COLUMN:
         return getExcelOutputColumn();

      case EXCEL_OUTPUT_ROW:
         return getExcelOutputRow();

      case AGGREGATION_CALCULATE_LAYOUTS:
         return getAggregationCalculateLayouts();
         
      case AGGREGATION_RESET_LAYOUTS:
         return getAggregationResetLayouts();         

      case AGGREGATION_SUPPRESS_LAYOUTS:
         return getAggregationSuppressLayouts();
         
      case AGGREGATION_CONDITION_VARIABLE:
         return getAggregationConditionVariable();
         
      case COMMENTS:
         return getComments();

      case CONDITIONAL_FORMAT:
         return getConditionalFormats();
      default:
         // ALIGNMENT and COMMENTS are read here, but writing them is left to the superclass.
         return super.getProperty(property);
      }
   }

   @Override
   public void setProperty(PropertyName property, Object value) {
      switch (property) {
      case NAME:
         setName((String) value);
         break;

      case DOMAIN_NAME:
         setDomainName((String) value);
         break;

      case DOMAIN_LINKED:
         setDomainLinked((Boolean) value);
         break;

      case DISPLAY_FORMAT:
         setDisplayFormat((String) value);
         break;

      case MIN_TEXTLINES:
         // The value must be the exact wrapper type. An Integer is required here, so a Long or
         // Double throws ClassCastException. A null Boolean, Integer or Double throws
         // NullPointerException when unboxed.
         setMinTextLines((Integer) value);
         break;

      case MAX_TEXTLINES:
         setMaxTextLines((Integer) value);
         break;

      case WRAP_DATA:
         setWrapData((Boolean) value);
         break;
         
      case LANGUAGE_EXPRESSION:
         setLanguageExpression((String) value);
         break;

      case OUTPUT_CONDITION:
         setOutputCondition((String) value);
         break;

      case AGGREGATION_FUNCTION:
         setAggregationFunction((AggregationFunction) value);
         break;

      case AGGREGATION_CONDITION:
         setAggregationCondition((String) value);
         break;

      case SUPPRESS_IDENTICAL_VALUES:
         setSuppressIdenticalValues((Boolean) value);
         break;

      case SUPPRESS_UNLESS_SORTFIELD:
         setSuppressUnlessSortField((String) value);
         break;

      case ENUM_AS_ICON:
         setShowAsIcon((Boolean) value);
         break;
         
      case LINE_SPACING:
         setLineSpacing((Double) value);
         break;

      case EXCEL_OUTPUT_COLUMN:
         setExcelOutputColumn((Integer) value);
         break;

      case EXCEL_OUTPUT_ROW:
         setExcelOutputRow((Integer) value);
         break;

      case AGGREGATION_CALCULATE_LAYOUTS:
         @SuppressWarnings("unchecked")
         List<String> acl = (List<String>)value;
         setAggregationCalculateLayouts(acl);
         break;
         
      case AGGREGATION_RESET_LAYOUTS:
         @SuppressWarnings("unchecked")
         List<String> arl = (List<String>)value;
         setAggregationResetLayouts(arl);
         break;         

      case AGGREGATION_SUPPRESS_LAYOUTS:
         @SuppressWarnings("unchecked")
         List<String> asl = (List<String>)value;
         setAggregationSuppressLayouts(asl);
         break;
         
      case AGGREGATION_CONDITION_VARIABLE:
         setAggregationConditionVariable((String) value);
         break;  
         
      case CONDITIONAL_FORMAT:
         @SuppressWarnings("unchecked")
         List<ConditionalFormat> formats = (List<ConditionalFormat>) value;
         setConditionalFormats(formats);
         break;

      case DATA_LENGTH:
         // The cast from Object to int needs an Integer value. This property is settable here even
         // though addProperties does not list it.
         setDataLength((int)value);
         break;
      default:
         super.setProperty(property, value);
         break;
      }
   }

   @Override
   public boolean canHaveData() {
      return true;
   }

   @Override
   public Object getOriginalDataExpression() {
      return mOriginalName;
   }

   /**
    * This records the current name as the original. Until it is called, getOriginalDataExpression
    * returns null.
    */
   @Override
   public void updateOriginalDataExpression() {
      mOriginalName = getName();
   }

   @Override
   public Object getCurrentDataExpression() {
      return getName();
   }

   @Override
   public LayoutData copy(boolean copyData) {
      final LayoutData ret;

      // The constructor is chosen to match the positioning mode, so the copy's coordinates stay in
      // the same units.
      if (useExactPositioning()) {
         ret = new LayoutData(getXPos(), getYPos(), getExactLength(), getExactHeight(), getName());
      } else {
         ret = new LayoutData(getColumn(), getLine(), getLength(), getHeight(), getName());
      }

      ret.setIsBarcode(isBarcode());
      ret.setFormatting(getAlignment(), isBold(), isItalic(), isUnderline());
      ret.setDataFormatting(getDomainName(), getDomainLinked(), getDisplayFormat(), getMinTextLines(), getMaxTextLines(), getLanguageExpression(), getWrapData(), isShownAsIcon());
      ret.setAggregationAndSuppression(getAggregationFunction(), getAggregationCondition(), getSuppressIdenticalValues(), getSuppressUnlessSortField());
      ret.setMarkup(getFontName(), getFontSize(), getForegroundColor(), getBackgroundColor());
      ret.setOutputCondition(getOutputCondition());
      ret.setShowAsIcon(isShownAsIcon());
      ret.setFont(getFont());
      ret.setDataLength(getDataLength());
      ret.setLineSpacing(getLineSpacing());
      // The raw fields are copied instead of the getters. This keeps 0 meaning "unset" on the
      // copy, so its row is still derived from its own position instead of being fixed to this
      // field's derived row.
      ret.setExcelOutputColumn(mExcelOutputColumn);
      ret.setExcelOutputRow(mExcelOutputRow);
      ret.setVertAlignment(getVertAlignment());
      ret.setAggregationCalculateLayouts(getAggregationCalculateLayouts());
      ret.setAggregationResetLayouts(getAggregationResetLayouts());
      ret.setAggregationSuppressLayouts(getAggregationSuppressLayouts());
      ret.setAggregationConditionVariable(getAggregationConditionVariable());
      ret.setBorder(getBorder());

      // The copy is only bound to a domain when this field has one, because setDomain dereferences
      // its argument.
      if (getDomain() != null) {
         // This runs after setDataFormatting and setDataLength. For a linked field, setDomain
         // therefore replaces the copied display format and data length with the domain's values.
         ret.setDomain(getDomain());
      }

      // Data is only carried over when it is requested and present.
      if (copyData && hasData()) {
         ret.setData(getData());
      }

      ret.setComments(getComments());
      
      ret.setConditionalFormats(getConditionalFormats());
      ret.setTextSequence(getTextSequence());

      return ret;
   }

   /**
    * The display name for a data field is the print expression.
    * 
    * @return the display name of this element.
    */
   @Override
   public String getDisplayName() {
      return getName();
   }

   @Override
   void convertToExactPositioning(Pair<Double, Double> gridSize) {
      // The minimum line count is read before the base conversion and written back after it, so
      // the value decided here is the one that remains. Text domains get at least 1 line, and
      // every other field gets 0. Line spacing returns to 1.
      int minLines = getMinTextLines();

      if (getDomain() != null && getDomain().getDataType() == DataType.TEXT) {
         if (minLines == 0) {
            minLines = 1;
         }
      } else {
         minLines = 0;
      }

      super.convertToExactPositioning(gridSize);

      setMinTextLines(minLines);
      setLineSpacing(1);
   }

   /**
    * These methods dispatch to the presenter and controller overloads for LayoutData.
    */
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
      return LayoutDataController.validate(this, problems);
   }

   @Override
   public void dispatchValidateFontSize(List<Problem> problems) {
      LayoutDataController.validateFontSize(this, problems);
   }

   @Override
   public void dispatchSetProperty(DesignerPerspective perspective, PropertyName property, Object value) {
      LayoutDataController.setProperty(perspective, this, property, value);
   }

   @Override
   public String toString() {
      // Coordinates and size are printed in the units of the current positioning mode.
      return Formatter.format("{}(x={}, y={}, w={}, h={}, name={})", 
               LayoutData.class.getSimpleName(),
               useExactPositioning() ? getXPos(): getColumn(),
               useExactPositioning() ? getYPos(): getLine(),
               useExactPositioning() ? getExactLength(): getLength(),
               useExactPositioning() ? getExactHeight(): getHeight(),
               getName()
      );
   }
   

   /**
    * This is excluded from the GWT client build and runs only on the server side.
    */
   @Override
   @GwtIncompatible
   public Element[] toPersoElement(PersonalizationWriter pw) {
      final Element elem = pw.createElement("field");

      // A font object takes precedence over the plain font name.
      String font = getFontName();
      if (getFont() != null)
         font = getFont().getName();

      if (!useExactPositioning()) {
         pw.addProperties(elem, "row", getLine(), "column", getColumn());
      } else {
         pw.addProperties(elem, "xpos", getXPos(), "ypos", getYPos());
      }

      int maxTextLines = getMaxTextLines();
      // footer fields: derive the line limit from the layout height
      if (useExactPositioning() 
               && getLayout() != null 
               && getLayout().getCategory() == Category.FOOTER) {
         // Footer fields in exact positioning get their line limit from the layout height rather
         // than the stored value. For example, a 72 pt footer with a 10 pt font and spacing 1.2
         // gives 72 / 12 = 6 lines, with any fraction truncated. The division is done in double
         // arithmetic, so a zero font size yields infinity, which the int cast turns into
         // Integer.MAX_VALUE.
         maxTextLines = (int) (getLayout().getExactHeight().as(Length.Unit.POINTS) 
                  / (getEffectiveFontSize()*getLineSpacing()));
      }
      
      Object height = useExactPositioning()?getExactHeight():getHeight();
      if (isLineSpacingApplicable()) {
         // When line spacing applies, the printed height is one text line, not the field height.
         // For example, a 10 pt font with spacing 1.5 writes a height of 15 pt.
         height = Length.fromPoints(getEffectiveFontSize()*getLineSpacing());
      }
      
      // The layout lists are joined with commas, so ["0", "2"] is written as "0,2". Line spacing
      // is written only when it applies and is null otherwise.
      pw.addProperties(elem, 
               "printExpression", getName(),
               "domain", getDomainName(),
               "linkWithDomain", getDomainLinked(),
               "dataLength", getDataLength(),
               "printLength", useExactPositioning()?getExactLength():getLength(),
               "printHeight", height,
               "printFormat", getDisplayFormat(),
               "alignment", getAlignment(),
               "minTextLines", getMinTextLines(),
               "maxTextLines", maxTextLines,
               "lineSpacing", useExactPositioning()&&isLineSpacingApplicable()?getLineSpacing():null,
               "displayExpression", getLanguageExpression(),
               "supprIdenticalValues", getSuppressIdenticalValues(),
               "sortfieldSupprIV", getSuppressUnlessSortField(),
               "printCondition", getOutputCondition(),
               "aggFunction", getAggregationFunction(),
               "aggExpression", getAggregationCondition(),

               "fontSize", getFontSize(),
               "fontBold", isBold(),
               "fontItalic", isItalic(),
               "fontUnderlined", isUnderline(),
               "showAsImage", isShownAsIcon(),
               "foregroundColor", getForegroundColor(),
               "fontFace", font,
               "backgroundColor", getBackgroundColor(),

               "excelOutputColumn", getExcelOutputColumn(),
               "excelOutputRow", getExcelOutputRow(),

               TAG_AGGREGATION_CALCULATE_LAYOUTS, Formatter.join(',', getAggregationCalculateLayouts()),
               TAG_AGGREGATION_RESET_LAYOUTS, Formatter.join(',', getAggregationResetLayouts()),
               TAG_AGGREGATION_SUPPRESS_LAYOUTS, Formatter.join(',', getAggregationSuppressLayouts()),
               TAG_AGGREGATION_COND_VAR, "".equals(getAggregationConditionVariable()) ? null : getAggregationConditionVariable()
      );
      
      // Vertical alignment is only written in exact positioning. wrapData is only written there,
      // and only when it is true.
      if (useExactPositioning()) {
         pw.addProperties(elem, "verticalAlignment", getVertAlignment());
         if (getWrapData()) {
            pw.addProperties(elem, "wrapData", getWrapData());
         }
      }
      
      if (getBorder().hasBorders()) {
         pw.addProperties(elem, "border", getBorder());
      }

      if (hasComments()) {
         pw.addProperties(elem, "comments", getComments());
      }

      // Conditional formats are always written as a nested element, even when the list is empty.
      pw.addNestedElementProperty(elem, "conditionalFormats", mConditionalFormats.toArray(new PersonalizationElement[0]));

      return new Element[]{ elem };
   }
}
