/*
 * Keeps a fixed collection of LNLabel objects, one per named field, and fills it in one of two
 * ways. init overwrites the caption fields with new LNLabel objects, each built from a code string
 * and a context: GENERAL for most and ENUMERATE for five. Otherwise JAXB fills the same fields
 * from a labels element through field access. afterUnmarshal then walks the LNLabel fields, gives
 * any null or empty-text label a placeholder text of the form <<fieldName>>, logs each case and
 * raises someLabelNotResolved. Getters return the stored objects, three setters replace single
 * fields, and GwtIncompatible keeps the logger and afterUnmarshal on the JVM side only.
 */
package com.branerix.ln.rpt.wb.shared.resources;

import com.google.gwt.core.shared.GwtIncompatible;
import com.branerix.ln.workbench.shared.resources.AbstractLNLabels;
import com.branerix.ln.workbench.shared.resources.LNLabel;
import com.branerix.ln.workbench.shared.resources.LNLabel.LNLabelContext;

import java.lang.reflect.Field;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.owasp.esapi.ESAPI;
import org.owasp.esapi.Logger;

/**
 * JAXB maps a root element named labels onto this class. With FIELD access, every non-static field
 * that is not marked XmlTransient is bound directly to a child element named after the field,
 * whether it is private or protected. Getters and setters therefore play no part in unmarshalling,
 * and renaming a field changes which XML element fills it.
 */
@XmlRootElement (name = "labels")
@XmlAccessorType(XmlAccessType.FIELD)
public class LNLabels extends AbstractLNLabels {

    // Marked XmlTransient, so it is neither read from nor written to the XML. afterUnmarshal sets
    // it to true as soon as one label needs a placeholder. Nothing in this class sets it back to
    // false and init does not touch it, so once raised it stays raised for this object. As a
    // boolean, it is also passed over by the type check in that pass.
    @XmlTransient
    public boolean someLabelNotResolved;

    // Caption fields start as null, the Java default, until init, JAXB or a setter assigns them.
    // Most are protected, so subclasses can read and write them directly. Any field still null
    // after unmarshalling receives a new placeholder label from afterUnmarshal.
    protected LNLabel mAbout;
    // init builds this one, like mAbout, from a code outside the numbered series that most
    // captions below use. Callers still read it through its getter in the same way as any other
    // caption.
    protected LNLabel mRevision;
    // Private, unlike the captions around it, so a subclass reaches it only through
    // getProductVersion and setProductVersion. JAXB field access still binds it. When the object
    // is an LNLabels itself, afterUnmarshal still inspects it, because getDeclaredFields lists
    // private fields too.
    private LNLabel mProductVersion;
    // Private like mProductVersion and handled the same way: init assigns it next to
    // mProductVersion near its end, and setBuildNumber lets callers replace it afterwards.
    private LNLabel mBuildNumber;
    protected LNLabel mCalculated;
    protected LNLabel mLeftMargin;
    protected LNLabel mTopMargin;
    protected LNLabel mBottomMargin;
    protected LNLabel mFooterMargin;
    // Distinct from mLayouts, declared further down. The two receive different codes in init and
    // are read through different getters, getLayout and getLayouts.
    protected LNLabel mLayout;
    protected LNLabel mWidth;
    protected LNLabel mHeight;
    protected LNLabel mExtraLines;
    protected LNLabel mStartNewPage;
    protected LNLabel mOutputExpression;
    protected LNLabel mAlignment;
    protected LNLabel mLeftEnd;
    protected LNLabel mRightEnd;
    protected LNLabel mSpecial;
    // An ordinary caption field despite its name: getLabel simply returns it and performs no
    // lookup.
    protected LNLabel mLabel;
    protected LNLabel mShowAll;
    protected LNLabel mLayouts;
    protected LNLabel mInputFields;
    protected LNLabel mSpecialItems;
    protected LNLabel mProperties;
    protected LNLabel mPrintConditions;
    protected LNLabel mShowFieldData;
    protected LNLabel mShowFieldName;
    protected LNLabel mSmall;
    protected LNLabel mMedium;
    protected LNLabel mLarge;
    protected LNLabel mGridSize;
    protected LNLabel mSaveLayout;
    protected LNLabel mResetLayout;
    protected LNLabel mCompanyDescription;
    protected LNLabel mCompanyNumber;
    protected LNLabel mDate;
    protected LNLabel mTime;
    protected LNLabel mNumberOfRecords;
    protected LNLabel mPage;
    protected LNLabel mReportDescription;
    protected LNLabel mLeft;
    protected LNLabel mCenter;
    protected LNLabel mRight;
    protected LNLabel mBeforeReport;
    protected LNLabel mHeader;
    protected LNLabel mBeforeField;
    protected LNLabel mDetail;
    protected LNLabel mAfterField;
    protected LNLabel mFooter;
    protected LNLabel mAfterReport;
    protected LNLabel mHorizontal;
    protected LNLabel mVertical;
    protected LNLabel mDownAndRight;
    protected LNLabel mDownAndLeft;
    protected LNLabel mUpAndRight;
    protected LNLabel mUpAndLeft;
    protected LNLabel mVerticalAndRight;
    protected LNLabel mVerticalAndLeft;
    protected LNLabel mDownAndHorizontal;
    protected LNLabel mUpAndHorizontal;
    protected LNLabel mVerticalAndHorizontal;
    protected LNLabel mBold;
    protected LNLabel mItalic;
    protected LNLabel mUnderline;
    protected LNLabel mActions;
    protected LNLabel mRemovePersonalizations;
    protected LNLabel mPageLength;
    // Declared among the early captions but assigned last in init. The order of assignments there
    // has no effect, because each statement writes a different field.
    protected LNLabel mImprovedFooterHandling;
    protected LNLabel mDomain;
    protected LNLabel mLinkedWithDomain;
    protected LNLabel mDisplayFormat;
    protected LNLabel mPrintCondition;
    protected LNLabel mMinLines;
    protected LNLabel mMaxLines;
    protected LNLabel mLanguageExpression;
    protected LNLabel mCurrencyExpression;
    protected LNLabel mAggregationFunction;
    protected LNLabel mAggregationCondition;
    protected LNLabel mSuppressIdenticalValues;
    protected LNLabel mCount;
    protected LNLabel mTotal;
    protected LNLabel mCumulative;
    protected LNLabel mMinimum;
    protected LNLabel mMaximum;
    protected LNLabel mAverage;
    protected LNLabel mUnlessFieldChanges;
    protected LNLabel mSelectAll;
    protected LNLabel mSelectAllFieldsInLayout;
    protected LNLabel mImage;
    protected LNLabel mCompanyLogo;
    protected LNLabel mStaticImage;
    protected LNLabel mImageField;
    protected LNLabel mText;
    protected LNLabel mAlignAccordingToDomain;
    protected LNLabel mSaveAndPreview;
    protected LNLabel mPreviewWithoutSaving;
    protected LNLabel mCancelPreview;
    protected LNLabel mPreview;
    protected LNLabel mPreviewReport;
    protected LNLabel mHorizontalLine;
    protected LNLabel mVerticalLine;
    protected LNLabel mPredefinedField;
    protected LNLabel mCreateGrid;
    protected LNLabel mStandard;
    protected LNLabel mPersonalized;
    protected LNLabel mImagePath;
    protected LNLabel mProblems;
    protected LNLabel mOverview;
    protected LNLabel mPlainOutput;

    // lint
    protected LNLabel mMessage;
    // Singular mField is a separate caption from mFields, which is declared with the wizard
    // captions. Each has its own code in init and its own getter.
    protected LNLabel mField;
    protected LNLabel mShowReport;

    // barcode
    protected LNLabel mRightMargin;

    // Barcode option captions start here, and init assigns them in the same order as these
    // declarations. Keeping the two lists in step makes it easy to check that every new field also
    // received an assignment.
    protected LNLabel mBarcodeType;
    protected LNLabel mDataExpression;
    protected LNLabel mCalculateChecksum;
    protected LNLabel mExtendGuardBars;
    protected LNLabel mSupplementData;
    protected LNLabel mNoSupplement;
    protected LNLabel mSupplementTwo;
    protected LNLabel mSupplementFive;
    protected LNLabel mStartCharacter;
    protected LNLabel mStopCharacter;
    protected LNLabel mCode128Set;
    protected LNLabel mUPCESystem;
    // mColumns and mRows are barcode captions. The Excel column and row captions are the separate
    // fields mExcelColumn and mExcelRow. Those are read through getColumn and getRow, so the
    // singular and plural getter names lead to different labels.
    protected LNLabel mColumns;
    protected LNLabel mRows;
    protected LNLabel mMaximumRows;
    protected LNLabel mErrorCorrectionLevel;
    protected LNLabel mEncodingMethod;
    protected LNLabel mModuleSize;
    protected LNLabel mPreferredFormat;
    protected LNLabel mAutoConfigurate;
    protected LNLabel mTypes;
    protected LNLabel mAdvancedProperties;
    protected LNLabel mForeground;
    protected LNLabel mBackground;
    protected LNLabel mRotation;
    protected LNLabel mWideBarRatio;
    protected LNLabel mIntercharacterSeparation;
    protected LNLabel mSupplementHeightRatio;
    protected LNLabel mSupplementSeparation;
    protected LNLabel mMargin;
    protected LNLabel mReaderInitialization;
    protected LNLabel mAutomatic;
    protected LNLabel mBinary;
    protected LNLabel mNumeric;
    protected LNLabel mASCII;
    protected LNLabel mBase256;
    protected LNLabel mNormal;
    protected LNLabel mAny;
    protected LNLabel mFull;
    protected LNLabel mCompact;

    // Each symbology name is its own field rather than an entry in a collection. Adding one
    // therefore needs a field, an init assignment and a getter, and JAXB then expects a matching
    // element of the same name.
    protected LNLabel mBar39;
    protected LNLabel mBar39Ext;
    protected LNLabel mCode93;
    protected LNLabel mMSI;
    protected LNLabel mCode11;
    protected LNLabel mCodabar;
    protected LNLabel mCode93Ext;
    protected LNLabel mCode128;
    protected LNLabel mEAN13;
    protected LNLabel mEAN8;
    protected LNLabel mEAN128;
    protected LNLabel mIndustrial25;
    protected LNLabel mInterleaved25;
    protected LNLabel mPostnet;

    protected LNLabel mUPCA;
    protected LNLabel mUPCE;
    protected LNLabel mMatrix25;

    protected LNLabel mPDF417;
    protected LNLabel mQRCode;
    protected LNLabel mDataMatrix;
    protected LNLabel mAztecCode;
    protected LNLabel mBarcode;
    protected LNLabel mChecksumMethod;
    protected LNLabel mModulo10;
    protected LNLabel mModulo11;
    protected LNLabel mModulo1010;
    protected LNLabel mModulo1110;
    protected LNLabel mPreferredVersion;
    protected LNLabel mFNC1Mode;
    protected LNLabel mApplicationIndicator;
    protected LNLabel mAlpha;
    protected LNLabel mByte;
    protected LNLabel mKanji;
    // mLow, mQuartile and mHigh are plain captions. Nothing here ties them to a value or an order
    // beyond their declaration and init sequence.
    protected LNLabel mLow;
    protected LNLabel mQuartile;
    protected LNLabel mHigh;
    protected LNLabel mNone;
    protected LNLabel mFirst;
    protected LNLabel mSecond;

    // From here the captions return to general layout options. They are still GENERAL labels, so
    // nothing but their position separates them from the barcode ones.
    protected LNLabel mShowAsIcon;
    protected LNLabel mShowPersonalized;
    protected LNLabel mRemoveLayoutPersonalization;
    protected LNLabel mColor;
    protected LNLabel mFont;
    protected LNLabel mFontSize;

    // mShowGridDuringPreview and mShowGrid, declared further down, are separate labels with
    // separate codes and getters.
    protected LNLabel mShowGridDuringPreview;
    protected LNLabel mDataLength;
    protected LNLabel mLabelLines;
    protected LNLabel mFixedColumnWidth;

    // new wizard
    protected LNLabel mReportConfiguration;
    // mTables here and mTable further down are different captions. init gives mTable a code
    // outside the numbered series and mTables a numbered one.
    protected LNLabel mTables;
    protected LNLabel mFields;
    protected LNLabel mSelectedFields;
    protected LNLabel mReportCode;
    protected LNLabel mSessionCode;
    protected LNLabel mSessionDescription;
    protected LNLabel mSize;
    protected LNLabel mMainTable;
    protected LNLabel mCurrentGroup;
    protected LNLabel mFieldDirection;
    protected LNLabel mFilterPresent;
    protected LNLabel mFilterText;
    protected LNLabel mTable;
    protected LNLabel mDescription;
    protected LNLabel mGenerateAndRun;
    protected LNLabel mGenerateAndDesign;
    protected LNLabel mRunSession;
    protected LNLabel mStartDesign;
    protected LNLabel mGenerationSettings;
    // mReport and mSession are built in init with the ENUMERATE context instead of GENERAL. So are
    // mPersonalizationOnUserLevel, mYes and mNo, making these five the only ENUMERATE labels in
    // the class.
    protected LNLabel mReport;
    protected LNLabel mSession;

    protected LNLabel mShowGrid;

    protected LNLabel mPrintGroupIfNoSubgroupsPrinted;
    protected LNLabel mPageCount;

    // designer
    protected LNLabel mLabelVariantsByDescription;
    // Declared under the designer heading but assigned in init before the clipboard and history
    // captions. The grouping here is by declaration only and has no effect on binding.
    protected LNLabel mSeverity;

    protected LNLabel mReportPersonalizationHistory;
    // One of only three caption fields with a public setter, setPositionXY. Most other captions
    // change only through init, JAXB, or a subclass writing the protected field.
    protected LNLabel mPositionXY;
    protected LNLabel mCopyToClipboard;
    protected LNLabel mPasteFromClipboard;
    protected LNLabel mMissingLabels;
    protected LNLabel mMissingDomains;
    protected LNLabel mErrorsInPastedFields;
    protected LNLabel mHistorical;
    // ENUMERATE label, unlike the GENERAL captions around it. The context is fixed in init and is
    // not checked by afterUnmarshal.
    protected LNLabel mPersonalizationOnUserLevel;

    // new report options
    protected LNLabel mTop;

    protected LNLabel mExtraNeededSpace;
    protected LNLabel mShowFieldBorders;
    protected LNLabel mLineSpacing;
    protected LNLabel mConvertToExactPositioning;
    protected LNLabel mUnit;
    protected LNLabel mMillimeter;
    protected LNLabel mInch;
    protected LNLabel mLineThickness;
    protected LNLabel mLineStyle;
    protected LNLabel mSolid;
    protected LNLabel mDashed;
    protected LNLabel mDotted;

    // Captions for fixed layout positions. init assigns the five of them one after another, just
    // after the line-style captions.
    protected LNLabel mLayoutPositions;
    protected LNLabel mFromTop;
    protected LNLabel mFromBottom;
    protected LNLabel mOnlyPositionedLayouts;
    protected LNLabel mNoFixedPosition;

    protected LNLabel mPaperHeight;
    protected LNLabel mLayoutHeight;
    
    // xls options
    protected LNLabel mPaperSize;
    // Paper-size captions, one field per orientation and size pair. mCustomSize and mLines close
    // the group in init.
    protected LNLabel mA4Portrait;
    protected LNLabel mA4Landscape;
    protected LNLabel mLetterPortrait;
    protected LNLabel mLetterLandscape;
    protected LNLabel mLegalPortrait;
    protected LNLabel mLegalLandscape;
    protected LNLabel mCustomSize;
    protected LNLabel mLines;
    
    protected LNLabel mExcelOutput;
    protected LNLabel mSheetName;
    protected LNLabel mSheetBreak;
    // Read through getColumn, not a getter named after the field. Searching for getExcelColumn
    // finds nothing.
    protected LNLabel mExcelColumn;
    // Read through getRow, the counterpart of getColumn for mExcelColumn.
    protected LNLabel mExcelRow;
    
    protected LNLabel mMiddle;
    protected LNLabel mBottom;
    
    protected LNLabel mShowRulers;
    
    // Text driver options
    protected LNLabel mTextFilters;
    protected LNLabel mNoFilter;
    protected LNLabel mShowExternal;
    protected LNLabel mShowInternal;

    // mDataset and mDatasetsToPrint are separate captions with adjacent codes in init and separate
    // getters.
    protected LNLabel mDataset;
    protected LNLabel mDatasetsToPrint;
    
    // Read through getCalculateInLayout, whose name differs from the field's. JAXB still binds the
    // element by the field name mCalcInLayout.
    protected LNLabel mCalcInLayout;
    protected LNLabel mResetAfterLayout;
    protected LNLabel mSuppressAfterLayout;
    protected LNLabel mConditionVariable;
    protected LNLabel mBox;
    
    protected LNLabel mSaveAsNewVariant;
    
    protected LNLabel mOverlayImage;
    protected LNLabel mWidthRatio;
    protected LNLabel mBorder;
    // One of the image and overlay captions that init assigns as a block right after
    // mSaveAsNewVariant.
    protected LNLabel mSignature;
    protected LNLabel mImagePosition;
    protected LNLabel mVerticalAlignmentOfImage;
    protected LNLabel mHorizontalAlignmentOfText;
    protected LNLabel mComments;
    
    // background
    protected LNLabel mBackgroundImage;
    // Paired with mBackgroundImage and assigned right after it in init. Both are GENERAL labels.
    protected LNLabel mBackgroundImagePreserveRatio;
    
    // line
    protected LNLabel mLine;
    
    // reset pages
    protected LNLabel mResetPagenoBeforeLayout;

    // conditional formatting
    protected LNLabel mConditionalFormatting;
    // mCondition is separate from mPrintCondition and mConditionVariable. Each of the three has
    // its own field, code and getter.
    protected LNLabel mCondition;
    protected LNLabel mFormat;
    protected LNLabel mConditionalFormats;
    
    // Excel cell format
    protected LNLabel mVerticalAlignment;
    // Separate from mAlignment and mHorizontalAlignmentOfText. The class holds three distinct
    // alignment-related captions for horizontal placement alone.
    protected LNLabel mHorizontalAlignment;
    protected LNLabel mBorderSides;
    protected LNLabel mBorderThickness;
    protected LNLabel mBorderStyle;
    protected LNLabel mBorderColor;
    
    // No layouts
    protected LNLabel mFieldsOf;
    
    // Worksheet naming
    protected LNLabel mSheetNameExpression;
    
    // Standard enumerate
    protected LNLabel mYes;
    // ENUMERATE label paired with mYes. Together they are the last two of the five ENUMERATE
    // labels created in init.
    protected LNLabel mNo;
    
    // mDataWrapping and mWrapData are two captions with adjacent codes, assigned together near the
    // end of init.
    protected LNLabel mDataWrapping;
    protected LNLabel mWrapData;

    // Overwrites the caption fields with fresh LNLabel objects, each made from a code and a
    // context. Anything stored earlier is replaced, including values from JAXB or from
    // setPositionXY, setProductVersion and setBuildNumber. It resolves no text itself and leaves
    // someLabelNotResolved as it is. A second call creates new objects, so references that callers
    // kept from earlier getter calls no longer match the fields.
    public void init() {
        // mAbout and mRevision take codes outside the numbered series that the later captions
        // follow. Being GENERAL labels, they are built the same way.
        mAbout = new LNLabel("ttextm0001", LNLabelContext.GENERAL);
        mRevision = new LNLabel("ttextrevision", LNLabelContext.GENERAL);
        mCalculated = new LNLabel("ttstppersrep0001", LNLabelContext.GENERAL);
        mLeftMargin = new LNLabel("ttstppersrep0002", LNLabelContext.GENERAL);
        mTopMargin = new LNLabel("ttstppersrep0003", LNLabelContext.GENERAL);
        mBottomMargin = new LNLabel("ttstppersrep0004", LNLabelContext.GENERAL);
        mFooterMargin = new LNLabel("ttstppersrep0005", LNLabelContext.GENERAL);
        mLayout = new LNLabel("ttstppersrep0006", LNLabelContext.GENERAL);
        mWidth = new LNLabel("ttstppersrep0007", LNLabelContext.GENERAL);
        mHeight = new LNLabel("ttstppersrep0008", LNLabelContext.GENERAL);
        mExtraLines = new LNLabel("ttstppersrep0009", LNLabelContext.GENERAL);
        mStartNewPage = new LNLabel("ttstppersrep0010", LNLabelContext.GENERAL);
        mOutputExpression = new LNLabel("ttstppersrep0011", LNLabelContext.GENERAL);
        mAlignment = new LNLabel("ttstppersrep0012", LNLabelContext.GENERAL);
        mLeftEnd = new LNLabel("ttstppersrep0013", LNLabelContext.GENERAL);
        mRightEnd = new LNLabel("ttstppersrep0014", LNLabelContext.GENERAL);
        mSpecial = new LNLabel("ttstppersrep0015", LNLabelContext.GENERAL);
        mLabel = new LNLabel("ttstppersrep0016", LNLabelContext.GENERAL);
        mShowAll = new LNLabel("ttstppersrep0017", LNLabelContext.GENERAL);
        mLayouts = new LNLabel("ttstppersrep0018", LNLabelContext.GENERAL);
        mInputFields = new LNLabel("ttstppersrep0019", LNLabelContext.GENERAL);
        mSpecialItems = new LNLabel("ttstppersrep0020", LNLabelContext.GENERAL);
        mProperties = new LNLabel("ttstppersrep0021", LNLabelContext.GENERAL);
        mPrintConditions = new LNLabel("ttstppersrep0022", LNLabelContext.GENERAL);
        mShowFieldData = new LNLabel("ttstppersrep0023", LNLabelContext.GENERAL);
        mShowFieldName = new LNLabel("ttstppersrep0024", LNLabelContext.GENERAL);
        mGridSize = new LNLabel("ttstppersrep0025", LNLabelContext.GENERAL);
        mSmall = new LNLabel("ttstppersrep0026", LNLabelContext.GENERAL);
        mMedium = new LNLabel("ttstppersrep0027", LNLabelContext.GENERAL);
        mLarge = new LNLabel("ttstppersrep0028", LNLabelContext.GENERAL);
        mSaveLayout = new LNLabel("ttstppersrep0029", LNLabelContext.GENERAL);
        mResetLayout = new LNLabel("ttstppersrep0030", LNLabelContext.GENERAL);
        mCompanyDescription = new LNLabel("ttstppersrep0031", LNLabelContext.GENERAL);
        mCompanyNumber = new LNLabel("ttstppersrep0032", LNLabelContext.GENERAL);
        // mDate, mTime and mPage take codes outside the numbered series, while the captions around
        // them use numbered ones. The order of statements does not matter, since each writes its
        // own field.
        mDate = new LNLabel("ttgen.date", LNLabelContext.GENERAL);
        mTime = new LNLabel("ttgen.time", LNLabelContext.GENERAL);
        mNumberOfRecords = new LNLabel("ttstppersrep0033", LNLabelContext.GENERAL);
        mPage = new LNLabel("ttgen.page", LNLabelContext.GENERAL);
        mReportDescription = new LNLabel("ttstppersrep0034", LNLabelContext.GENERAL);
        mLeft = new LNLabel("ttstppersrep0036", LNLabelContext.GENERAL);
        mCenter = new LNLabel("ttstppersrep0037", LNLabelContext.GENERAL);
        mRight = new LNLabel("ttstppersrep0038", LNLabelContext.GENERAL);
        mBeforeReport = new LNLabel("ttstppersrep0039", LNLabelContext.GENERAL);
        mHeader = new LNLabel("ttstppersrep0040", LNLabelContext.GENERAL);
        mBeforeField = new LNLabel("ttstppersrep0041", LNLabelContext.GENERAL);
        mDetail = new LNLabel("ttstppersrep0042", LNLabelContext.GENERAL);
        mAfterField = new LNLabel("ttstppersrep0043", LNLabelContext.GENERAL);
        mFooter = new LNLabel("ttstppersrep0044", LNLabelContext.GENERAL);
        mAfterReport = new LNLabel("ttstppersrep0045", LNLabelContext.GENERAL);
        mHorizontal = new LNLabel("ttstppersrep0048", LNLabelContext.GENERAL);
        mVertical = new LNLabel("ttstppersrep0049", LNLabelContext.GENERAL);
        mDownAndRight = new LNLabel("ttstppersrep0050", LNLabelContext.GENERAL);
        mDownAndLeft = new LNLabel("ttstppersrep0051", LNLabelContext.GENERAL);
        mUpAndRight = new LNLabel("ttstppersrep0052", LNLabelContext.GENERAL);
        mUpAndLeft = new LNLabel("ttstppersrep0053", LNLabelContext.GENERAL);
        mVerticalAndRight = new LNLabel("ttstppersrep0054", LNLabelContext.GENERAL);
        mVerticalAndLeft = new LNLabel("ttstppersrep0055", LNLabelContext.GENERAL);
        mDownAndHorizontal = new LNLabel("ttstppersrep0056", LNLabelContext.GENERAL);
        mUpAndHorizontal = new LNLabel("ttstppersrep0057", LNLabelContext.GENERAL);
        mVerticalAndHorizontal = new LNLabel("ttstppersrep0058", LNLabelContext.GENERAL);
        mBold = new LNLabel("ttstppersrep0059", LNLabelContext.GENERAL);
        mItalic = new LNLabel("ttstppersrep0060", LNLabelContext.GENERAL);
        mUnderline = new LNLabel("ttstppersrep0061", LNLabelContext.GENERAL);
        mActions = new LNLabel("ttstppersrep0062", LNLabelContext.GENERAL);
        mRemovePersonalizations = new LNLabel("ttstppersrep0063", LNLabelContext.GENERAL);
        mPageLength = new LNLabel("ttstppersrep0064", LNLabelContext.GENERAL);
        mDomain = new LNLabel("ttstppersrep0065", LNLabelContext.GENERAL);
        mLinkedWithDomain = new LNLabel("ttstppersrep0066", LNLabelContext.GENERAL);
        mDisplayFormat = new LNLabel("ttstppersrep0067", LNLabelContext.GENERAL);
        mPrintCondition = new LNLabel("ttstppersrep0068", LNLabelContext.GENERAL);
        mMinLines = new LNLabel("ttstppersrep0069", LNLabelContext.GENERAL);
        mMaxLines = new LNLabel("ttstppersrep0070", LNLabelContext.GENERAL);
        mLanguageExpression = new LNLabel("ttstppersrep0071", LNLabelContext.GENERAL);
        mCurrencyExpression = new LNLabel("ttstppersrep0072", LNLabelContext.GENERAL);
        mAggregationFunction = new LNLabel("ttstppersrep0073", LNLabelContext.GENERAL);
        mAggregationCondition = new LNLabel("ttstppersrep0074", LNLabelContext.GENERAL);
        mSuppressIdenticalValues = new LNLabel("ttstppersrep0075", LNLabelContext.GENERAL);
        mCount = new LNLabel("ttstppersrep0076", LNLabelContext.GENERAL);
        mTotal = new LNLabel("ttstppersrep0077", LNLabelContext.GENERAL);
        mCumulative = new LNLabel("ttstppersrep0078", LNLabelContext.GENERAL);
        mMinimum = new LNLabel("ttstppersrep0079", LNLabelContext.GENERAL);
        mMaximum = new LNLabel("ttstppersrep0080", LNLabelContext.GENERAL);
        mAverage = new LNLabel("ttstppersrep0081", LNLabelContext.GENERAL);
        mUnlessFieldChanges = new LNLabel("ttstppersrep0082", LNLabelContext.GENERAL);
        mSelectAll = new LNLabel("ttstppersrep0083", LNLabelContext.GENERAL);
        mSelectAllFieldsInLayout = new LNLabel("ttstppersrep0084", LNLabelContext.GENERAL);
        mImage = new LNLabel("ttstppersrep0085", LNLabelContext.GENERAL);
        mCompanyLogo = new LNLabel("ttstppersrep0086", LNLabelContext.GENERAL);
        mStaticImage = new LNLabel("ttstppersrep0087", LNLabelContext.GENERAL);
        mImageField = new LNLabel("ttstppersrep0088", LNLabelContext.GENERAL);
        mText = new LNLabel("ttstppersrep0089", LNLabelContext.GENERAL);
        mAlignAccordingToDomain = new LNLabel("ttstppersrep0090", LNLabelContext.GENERAL);
        mSaveAndPreview = new LNLabel("ttstppersrep0091", LNLabelContext.GENERAL);
        mPreviewWithoutSaving = new LNLabel("ttstppersrep0092", LNLabelContext.GENERAL);
        mCancelPreview = new LNLabel("ttstppersrep0093", LNLabelContext.GENERAL);
        // mPreview and mPreviewReport share one code and one context and differ only in the first
        // number passed: 10 for mPreview, 20 for mPreviewReport, with 1 as the second number for
        // both. These two are the only labels built with the four-argument constructor, so a
        // change to their shared code must be made in both.
        mPreview = new LNLabel("ttstppersrep0094", 10, 1, LNLabelContext.GENERAL);
        mPreviewReport = new LNLabel("ttstppersrep0094", 20, 1, LNLabelContext.GENERAL);
        mHorizontalLine = new LNLabel("ttstppersrep0095", LNLabelContext.GENERAL);
        mVerticalLine = new LNLabel("ttstppersrep0096", LNLabelContext.GENERAL);
        mPredefinedField = new LNLabel("ttstppersrep0097", LNLabelContext.GENERAL);
        mCreateGrid = new LNLabel("ttstppersrep0098", LNLabelContext.GENERAL);
        mStandard = new LNLabel("ttstppersrep0099", LNLabelContext.GENERAL);
        mPersonalized = new LNLabel("ttstppersrep0100", LNLabelContext.GENERAL);
        mImagePath = new LNLabel("ttstppersrep0101", LNLabelContext.GENERAL);
        mProblems = new LNLabel("ttstppersrep0102", LNLabelContext.GENERAL);
        mOverview = new LNLabel("ttstppersrep0103", LNLabelContext.GENERAL);
        mPlainOutput = new LNLabel("ttstppersrep0104", LNLabelContext.GENERAL);
        mMessage = new LNLabel("ttstppersrep0105", LNLabelContext.GENERAL);
        mField = new LNLabel("ttstppersrep0106", LNLabelContext.GENERAL);
        mShowReport = new LNLabel("ttstppersrep0107", LNLabelContext.GENERAL);
        mRightMargin = new LNLabel("ttstppersrep0108", LNLabelContext.GENERAL);

        // Barcode captions are assigned in the same order as their declarations, from mBarcodeType
        // through mSecond, so a missing assignment is easy to spot by comparing the two lists.
        mBarcodeType = new LNLabel("ttstppersrep0109", LNLabelContext.GENERAL);
        mDataExpression = new LNLabel("ttstppersrep0110", LNLabelContext.GENERAL);
        mCalculateChecksum = new LNLabel("ttstppersrep0111", LNLabelContext.GENERAL);
        mExtendGuardBars = new LNLabel("ttstppersrep0112", LNLabelContext.GENERAL);
        mSupplementData = new LNLabel("ttstppersrep0113", LNLabelContext.GENERAL);
        mNoSupplement = new LNLabel("ttstppersrep0114", LNLabelContext.GENERAL);
        mSupplementTwo = new LNLabel("ttstppersrep0115", LNLabelContext.GENERAL);
        mSupplementFive = new LNLabel("ttstppersrep0116", LNLabelContext.GENERAL);
        mStartCharacter = new LNLabel("ttstppersrep0117", LNLabelContext.GENERAL);
        mStopCharacter = new LNLabel("ttstppersrep0118", LNLabelContext.GENERAL);
        mCode128Set = new LNLabel("ttstppersrep0119", LNLabelContext.GENERAL);
        mUPCESystem = new LNLabel("ttstppersrep0120", LNLabelContext.GENERAL);
        mColumns = new LNLabel("ttstppersrep0121", LNLabelContext.GENERAL);
        mRows = new LNLabel("ttstppersrep0122", LNLabelContext.GENERAL);
        mMaximumRows = new LNLabel("ttstppersrep0123", LNLabelContext.GENERAL);
        mErrorCorrectionLevel = new LNLabel("ttstppersrep0124", LNLabelContext.GENERAL);
        mEncodingMethod = new LNLabel("ttstppersrep0125", LNLabelContext.GENERAL);
        mModuleSize = new LNLabel("ttstppersrep0126", LNLabelContext.GENERAL);
        mPreferredFormat = new LNLabel("ttstppersrep0127", LNLabelContext.GENERAL);
        mAutoConfigurate = new LNLabel("ttstppersrep0128", LNLabelContext.GENERAL);
        mTypes = new LNLabel("ttstppersrep0129", LNLabelContext.GENERAL);
        mAdvancedProperties = new LNLabel("ttstppersrep0130", LNLabelContext.GENERAL);
        mForeground = new LNLabel("ttstppersrep0131", LNLabelContext.GENERAL);
        mBackground = new LNLabel("ttstppersrep0132", LNLabelContext.GENERAL);
        mRotation = new LNLabel("ttstppersrep0133", LNLabelContext.GENERAL);

        mWideBarRatio = new LNLabel("ttstppersrep0134", LNLabelContext.GENERAL);
        mIntercharacterSeparation = new LNLabel("ttstppersrep0135", LNLabelContext.GENERAL);
        mSupplementHeightRatio = new LNLabel("ttstppersrep0136", LNLabelContext.GENERAL);
        mSupplementSeparation = new LNLabel("ttstppersrep0137", LNLabelContext.GENERAL);
        mMargin = new LNLabel("ttstppersrep0138", LNLabelContext.GENERAL);

        mReaderInitialization = new LNLabel("ttstppersrep0139", LNLabelContext.GENERAL);

        mAutomatic = new LNLabel("ttstppersrep0140", LNLabelContext.GENERAL);
        mBinary = new LNLabel("ttstppersrep0141", LNLabelContext.GENERAL);
        mNumeric = new LNLabel("ttstppersrep0142", LNLabelContext.GENERAL);
        mASCII = new LNLabel("ttstppersrep0143", LNLabelContext.GENERAL);
        mBase256 = new LNLabel("ttstppersrep0144", LNLabelContext.GENERAL);

        mNormal = new LNLabel("ttstppersrep0145", LNLabelContext.GENERAL);
        mAny = new LNLabel("ttstppersrep0146", LNLabelContext.GENERAL);
        mFull = new LNLabel("ttstppersrep0147", LNLabelContext.GENERAL);
        mCompact = new LNLabel("ttstppersrep0148", LNLabelContext.GENERAL);

        // Symbology names are assigned one per line. The shape of each statement here is the same
        // as for every other GENERAL caption.
        mBar39 = new LNLabel("ttstppersrep0149", LNLabelContext.GENERAL);
        mBar39Ext = new LNLabel("ttstppersrep0150", LNLabelContext.GENERAL);
        mCode93 = new LNLabel("ttstppersrep0151", LNLabelContext.GENERAL);
        mMSI = new LNLabel("ttstppersrep0152", LNLabelContext.GENERAL);
        mCode11 = new LNLabel("ttstppersrep0153", LNLabelContext.GENERAL);
        mCodabar = new LNLabel("ttstppersrep0154", LNLabelContext.GENERAL);
        mCode93Ext = new LNLabel("ttstppersrep0155", LNLabelContext.GENERAL);
        mCode128 = new LNLabel("ttstppersrep0156", LNLabelContext.GENERAL);
        mEAN13 = new LNLabel("ttstppersrep0157", LNLabelContext.GENERAL);
        mEAN8 = new LNLabel("ttstppersrep0158", LNLabelContext.GENERAL);
        mEAN128 = new LNLabel("ttstppersrep0159", LNLabelContext.GENERAL);
        mIndustrial25 = new LNLabel("ttstppersrep0160", LNLabelContext.GENERAL);
        mInterleaved25 = new LNLabel("ttstppersrep0161", LNLabelContext.GENERAL);
        mPostnet = new LNLabel("ttstppersrep0162", LNLabelContext.GENERAL);

        mUPCA = new LNLabel("ttstppersrep0163", LNLabelContext.GENERAL);
        mUPCE = new LNLabel("ttstppersrep0164", LNLabelContext.GENERAL);
        mMatrix25 = new LNLabel("ttstppersrep0165", LNLabelContext.GENERAL);
        mPDF417 = new LNLabel("ttstppersrep0166", LNLabelContext.GENERAL);
        mQRCode = new LNLabel("ttstppersrep0167", LNLabelContext.GENERAL);
        mDataMatrix = new LNLabel("ttstppersrep0168", LNLabelContext.GENERAL);
        mAztecCode = new LNLabel("ttstppersrep0169", LNLabelContext.GENERAL);

        mBarcode = new LNLabel("ttstppersrep0170", LNLabelContext.GENERAL);

        mChecksumMethod = new LNLabel("ttstppersrep0171", LNLabelContext.GENERAL);
        mModulo10 = new LNLabel("ttstppersrep0172", LNLabelContext.GENERAL);
        mModulo11 = new LNLabel("ttstppersrep0173", LNLabelContext.GENERAL);
        mModulo1010 = new LNLabel("ttstppersrep0174", LNLabelContext.GENERAL);
        mModulo1110 = new LNLabel("ttstppersrep0175", LNLabelContext.GENERAL);

        mPreferredVersion = new LNLabel("ttstppersrep0176", LNLabelContext.GENERAL);
        mFNC1Mode = new LNLabel("ttstppersrep0177", LNLabelContext.GENERAL);
        mApplicationIndicator = new LNLabel("ttstppersrep0178", LNLabelContext.GENERAL);
        mAlpha = new LNLabel("ttstppersrep0179", LNLabelContext.GENERAL);
        mByte = new LNLabel("ttstppersrep0180", LNLabelContext.GENERAL);
        mKanji = new LNLabel("ttstppersrep0181", LNLabelContext.GENERAL);

        mLow = new LNLabel("ttstppersrep0182", LNLabelContext.GENERAL);
        mQuartile = new LNLabel("ttstppersrep0183", LNLabelContext.GENERAL);
        mHigh = new LNLabel("ttstppersrep0184", LNLabelContext.GENERAL);
        mNone = new LNLabel("ttstppersrep0185", LNLabelContext.GENERAL);
        mFirst = new LNLabel("ttstppersrep0186", LNLabelContext.GENERAL);
        mSecond = new LNLabel("ttstppersrep0187", LNLabelContext.GENERAL);

        mShowAsIcon = new LNLabel("ttstppersrep0188", LNLabelContext.GENERAL);
        mShowPersonalized = new LNLabel("ttstppersrep0189", LNLabelContext.GENERAL);
        mRemoveLayoutPersonalization = new LNLabel("ttstppersrep0190", LNLabelContext.GENERAL);

        mColor = new LNLabel("ttstppersrep0191", LNLabelContext.GENERAL);
        mFont = new LNLabel("ttstppersrep0193", LNLabelContext.GENERAL);
        mFontSize = new LNLabel("ttstppersrep0192", LNLabelContext.GENERAL);

        mShowGridDuringPreview = new LNLabel("ttstppersrep0194", LNLabelContext.GENERAL);

        mDataLength = new LNLabel("ttstppersrep0195", LNLabelContext.GENERAL);
        mLabelLines = new LNLabel("ttstppersrep0196", LNLabelContext.GENERAL);
        mFixedColumnWidth = new LNLabel("ttstppersrep0200", LNLabelContext.GENERAL);

        // new wizard
        mReportConfiguration = new LNLabel("ttstppersrep0201", LNLabelContext.GENERAL);
        // mSelectedFields is assigned before mTables and mFields, out of declaration order. This
        // has no effect, because each statement writes a different field.
        mSelectedFields = new LNLabel("ttstppersrep0202", LNLabelContext.GENERAL);

        mTables = new LNLabel("ttstppersrep0203", LNLabelContext.GENERAL);
        mFields = new LNLabel("ttstppersrep0204", LNLabelContext.GENERAL);

        mReportCode = new LNLabel("ttstppersrep0205", LNLabelContext.GENERAL);
        mSessionCode = new LNLabel("ttstppersrep0206", LNLabelContext.GENERAL);
        mSessionDescription = new LNLabel("ttstppersrep0207", LNLabelContext.GENERAL);

        mSize = new LNLabel("ttstppersrep0208", LNLabelContext.GENERAL);
        mMainTable = new LNLabel("ttstppersrep0209", LNLabelContext.GENERAL);

        mCurrentGroup = new LNLabel("ttstppersrep0210", LNLabelContext.GENERAL);
        mFieldDirection = new LNLabel("ttstppersrep0211", LNLabelContext.GENERAL);
        mFilterPresent = new LNLabel("ttstppersrep0212", LNLabelContext.GENERAL);
        mFilterText = new LNLabel("ttstppersrep0213", LNLabelContext.GENERAL);

        // mTable and mDescription use codes from outside the numbered series while staying
        // GENERAL. Their getters are getTable and getDescription.
        mTable = new LNLabel("ttttaad400.table", LNLabelContext.GENERAL);
        mDescription = new LNLabel("ttdesc", LNLabelContext.GENERAL);
        
        mGenerateAndRun = new LNLabel("ttstppersrep0214", LNLabelContext.GENERAL);
        mGenerateAndDesign = new LNLabel("ttstppersrep0215", LNLabelContext.GENERAL);
        mRunSession = new LNLabel("ttstppersrep0216", LNLabelContext.GENERAL);
        mStartDesign = new LNLabel("ttstppersrep0217", LNLabelContext.GENERAL);
        mGenerationSettings = new LNLabel("ttstppersrep0218", LNLabelContext.GENERAL);

        // ENUMERATE rather than GENERAL. This is one of the five places in init that pass that
        // context.
        mReport = new LNLabel("ttadv.cmpt006", LNLabelContext.ENUMERATE);
        mSession = new LNLabel("ttadv.cmpt001", LNLabelContext.ENUMERATE);
        
        mShowGrid = new LNLabel("ttstppersrep0219", LNLabelContext.GENERAL);
        
        mPrintGroupIfNoSubgroupsPrinted = new LNLabel("ttstppersrep0220", LNLabelContext.GENERAL);
        mPageCount = new LNLabel("ttstppersrep0221", LNLabelContext.GENERAL);

        mLabelVariantsByDescription = new LNLabel("ttstppersrep0222", LNLabelContext.GENERAL);
        mSeverity = new LNLabel("ttstppersrep0223", LNLabelContext.GENERAL);
        
        // Assigned before mPositionXY, mCopyToClipboard and mPasteFromClipboard, although its code
        // number comes after theirs. Each statement stands alone, so the order is free.
        mReportPersonalizationHistory = new LNLabel("ttstppersrep0227", LNLabelContext.GENERAL);
        mPositionXY = new LNLabel("ttstppersrep0224", LNLabelContext.GENERAL);
        mCopyToClipboard = new LNLabel("ttstppersrep0225", LNLabelContext.GENERAL);
        mPasteFromClipboard = new LNLabel("ttstppersrep0226", LNLabelContext.GENERAL);
        
        mMissingLabels = new LNLabel("ttstppersrep0228", LNLabelContext.GENERAL);
        mMissingDomains = new LNLabel("ttstppersrep0229", LNLabelContext.GENERAL);
        mErrorsInPastedFields = new LNLabel("ttstppersrep0230", LNLabelContext.GENERAL);
        mHistorical = new LNLabel("ttstppersrep0231", LNLabelContext.GENERAL);
        // The third ENUMERATE label in init, built from a code outside the numbered series.
        mPersonalizationOnUserLevel = new LNLabel("ttadv.culv001", LNLabelContext.ENUMERATE);
        
        mTop = new LNLabel("ttstppersrep0232", LNLabelContext.GENERAL);
        mExtraNeededSpace = new LNLabel("ttstppersrep0233", LNLabelContext.GENERAL);
        mShowFieldBorders = new LNLabel("ttstppersrep0234", LNLabelContext.GENERAL);
        mLineSpacing = new LNLabel("ttstppersrep0235", LNLabelContext.GENERAL);
        mConvertToExactPositioning = new LNLabel("ttstppersrep0236", LNLabelContext.GENERAL);
        mUnit = new LNLabel("ttstppersrep0237", LNLabelContext.GENERAL);
        mMillimeter = new LNLabel("ttstppersrep0238", LNLabelContext.GENERAL);
        mInch = new LNLabel("ttstppersrep0239", LNLabelContext.GENERAL);
        mLineThickness = new LNLabel("ttstppersrep0240", LNLabelContext.GENERAL);
        mLineStyle = new LNLabel("ttstppersrep0241", LNLabelContext.GENERAL);
        mSolid = new LNLabel("ttstppersrep0242", LNLabelContext.GENERAL);
        mDashed = new LNLabel("ttstppersrep0243", LNLabelContext.GENERAL);
        mDotted = new LNLabel("ttstppersrep0244", LNLabelContext.GENERAL);
        
        mLayoutPositions = new LNLabel("ttstppersrep0245", LNLabelContext.GENERAL);
        mFromTop = new LNLabel("ttstppersrep0246", LNLabelContext.GENERAL);
        mFromBottom = new LNLabel("ttstppersrep0247", LNLabelContext.GENERAL);
        mOnlyPositionedLayouts = new LNLabel("ttstppersrep0248", LNLabelContext.GENERAL);
        mNoFixedPosition = new LNLabel("ttstppersrep0249", LNLabelContext.GENERAL);
        
        mPaperHeight = new LNLabel("ttstppersrep0250", LNLabelContext.GENERAL);
        mLayoutHeight = new LNLabel("ttstppersrep0251", LNLabelContext.GENERAL);
        
        // Excel output captions. mSheetNameExpression, declared with them under its own heading,
        // is assigned much later in init.
        mExcelOutput = new LNLabel("ttstppersrep0252", LNLabelContext.GENERAL);
        mSheetName = new LNLabel("ttstppersrep0253", LNLabelContext.GENERAL);
        mSheetBreak = new LNLabel("ttstppersrep0254", LNLabelContext.GENERAL);
        mExcelColumn = new LNLabel("ttstppersrep0255", LNLabelContext.GENERAL);
        mExcelRow = new LNLabel("ttstppersrep0256", LNLabelContext.GENERAL);
        
        // Paper-size captions assigned as a block. The order follows their declaration under the
        // xls heading.
        mPaperSize = new LNLabel("ttstppersrep0257", LNLabelContext.GENERAL);
        mA4Portrait = new LNLabel("ttstppersrep0258", LNLabelContext.GENERAL);
        mA4Landscape = new LNLabel("ttstppersrep0259", LNLabelContext.GENERAL);
        mLetterPortrait = new LNLabel("ttstppersrep0260", LNLabelContext.GENERAL);
        mLetterLandscape = new LNLabel("ttstppersrep0261", LNLabelContext.GENERAL);
        mLegalPortrait = new LNLabel("ttstppersrep0262", LNLabelContext.GENERAL);
        mLegalLandscape = new LNLabel("ttstppersrep0263", LNLabelContext.GENERAL);
        mCustomSize = new LNLabel("ttstppersrep0264", LNLabelContext.GENERAL);
        mLines = new LNLabel("ttstppersrep0265", LNLabelContext.GENERAL);
        
        mMiddle = new LNLabel("ttstppersrep0266", LNLabelContext.GENERAL);
        mBottom = new LNLabel("ttstppersrep0267", LNLabelContext.GENERAL);
        
        mShowRulers = new LNLabel("ttstppersrep0268", LNLabelContext.GENERAL);
        
        // Text driver options
        mTextFilters = new LNLabel("ttstppersrep0269", LNLabelContext.GENERAL);
        // Text filter captions, assigned right after mTextFilters. mDataset and mDatasetsToPrint
        // follow them in this block even though they are declared separately.
        mNoFilter = new LNLabel("ttstppersrep0270", LNLabelContext.GENERAL);
        mShowExternal = new LNLabel("ttstppersrep0271", LNLabelContext.GENERAL);
        mShowInternal = new LNLabel("ttstppersrep0272", LNLabelContext.GENERAL);
        mDataset = new LNLabel("ttstppersrep0273", LNLabelContext.GENERAL);
        mDatasetsToPrint = new LNLabel("ttstppersrep0274", LNLabelContext.GENERAL);
        
        // group
        mCalcInLayout = new LNLabel("ttstppersrep0275", LNLabelContext.GENERAL);
        // Group-related captions, assigned as a block with mCalcInLayout. mBox closes the block.
        mResetAfterLayout = new LNLabel("ttstppersrep0276", LNLabelContext.GENERAL);
        mSuppressAfterLayout = new LNLabel("ttstppersrep0277", LNLabelContext.GENERAL);
        mConditionVariable = new LNLabel("ttstppersrep0278", LNLabelContext.GENERAL);
        mBox = new LNLabel("ttstppersrep0279", LNLabelContext.GENERAL);
        
        // session name
        mSaveAsNewVariant = new LNLabel("ttstppersrep0280", LNLabelContext.GENERAL);
        
        // Image and signature captions, assigned as a block. mComments is the last of the eight.
        mOverlayImage = new LNLabel("ttstppersrep0281", LNLabelContext.GENERAL);
        mWidthRatio = new LNLabel("ttstppersrep0282", LNLabelContext.GENERAL);
        mBorder = new LNLabel("ttstppersrep0283", LNLabelContext.GENERAL);
        mSignature = new LNLabel("ttstppersrep0284", LNLabelContext.GENERAL);
        mImagePosition = new LNLabel("ttstppersrep0285", LNLabelContext.GENERAL);
        mVerticalAlignmentOfImage = new LNLabel("ttstppersrep0286", LNLabelContext.GENERAL);
        mHorizontalAlignmentOfText = new LNLabel("ttstppersrep0287", LNLabelContext.GENERAL);
        mComments = new LNLabel("ttstppersrep0288", LNLabelContext.GENERAL);
        
        // background
        mBackgroundImage = new LNLabel("ttstppersrep0289", LNLabelContext.GENERAL);
        // Assigned right after mBackgroundImage, in declaration order.
        mBackgroundImagePreserveRatio = new LNLabel("ttstppersrep0290", LNLabelContext.GENERAL);
        
        // line
        mLine = new LNLabel("ttstppersrep0291", LNLabelContext.GENERAL);
        
        // reset pages
        mResetPagenoBeforeLayout = new LNLabel("ttstppersrep0292", LNLabelContext.GENERAL);

        // conditional formatting
        mConditionalFormatting = new LNLabel("ttstppersrep0293", LNLabelContext.GENERAL);
        // Conditional formatting captions. mConditionalFormats is assigned last of the four.
        mCondition = new LNLabel("ttstppersrep0294", LNLabelContext.GENERAL);
        mFormat = new LNLabel("ttstppersrep0295", LNLabelContext.GENERAL);
        mConditionalFormats = new LNLabel("ttstppersrep0296", LNLabelContext.GENERAL);
        
        // Excel cell format
        mVerticalAlignment = new LNLabel("ttstppersrep0297", LNLabelContext.GENERAL);
        // Excel cell format captions. Four more border captions follow mHorizontalAlignment.
        mHorizontalAlignment = new LNLabel("ttstppersrep0298", LNLabelContext.GENERAL);
        mBorderSides = new LNLabel("ttstppersrep0299", LNLabelContext.GENERAL);
        mBorderThickness = new LNLabel("ttstppersrep0300", LNLabelContext.GENERAL);
        mBorderStyle = new LNLabel("ttstppersrep0301", LNLabelContext.GENERAL);
        mBorderColor = new LNLabel("ttstppersrep0302", LNLabelContext.GENERAL);
        
        // No layouts
        mFieldsOf = new LNLabel("ttstppersrep0303", LNLabelContext.GENERAL);
        
        // Worksheet naming
        mSheetNameExpression = new LNLabel("ttstppersrep0305", LNLabelContext.GENERAL);
        
        // Standard enumerate
        mYes = new LNLabel("ttyeno001", LNLabelContext.ENUMERATE);
        // mNo closes the ENUMERATE pair. mProductVersion and mBuildNumber are assigned just after
        // it, far from where they are declared, together with the last three captions.
        mNo = new LNLabel("ttyeno002", LNLabelContext.ENUMERATE);
        mProductVersion = new LNLabel("ttstppersrep0306", LNLabelContext.GENERAL);
        mBuildNumber = new LNLabel("ttstppersrep0307", LNLabelContext.GENERAL);
        
        mDataWrapping = new LNLabel("ttstppersrep0308", LNLabelContext.GENERAL);
        mWrapData = new LNLabel("ttstppersrep0309", LNLabelContext.GENERAL);
        // mImprovedFooterHandling is the last assignment. If init is left before this point by a
        // failure in LNLabel, it would stay null or keep its earlier value.
        mImprovedFooterHandling = new LNLabel("ttstppersrep0310", LNLabelContext.GENERAL);
    }

    // Returns the stored object itself, not a copy. A caller that changes its text changes it for
    // every other holder of this LNLabels.
    public LNLabel getAbout() {
        return mAbout;
    }

    public LNLabel getRevision() {
        return mRevision;
    }

    public LNLabel getCalculated() {
        return mCalculated;
    }

    public LNLabel getLeftMargin() {
        return mLeftMargin;
    }

    public LNLabel getTopMargin() {
        return mTopMargin;
    }

    public LNLabel getBottomMargin() {
        return mBottomMargin;
    }

    public LNLabel getFooterMargin() {
        return mFooterMargin;
    }

    // Returns mLayout, not mLayouts. The plural caption has its own getter, getLayouts.
    public LNLabel getLayout() {
        return mLayout;
    }

    public LNLabel getWidth() {
        return mWidth;
    }

    public LNLabel getHeight() {
        return mHeight;
    }

    public LNLabel getExtraLines() {
        return mExtraLines;
    }

    public LNLabel getStartNewPage() {
        return mStartNewPage;
    }

    public LNLabel getOutputExpression() {
        return mOutputExpression;
    }

    public LNLabel getAlignment() {
        return mAlignment;
    }

    public LNLabel getLeftEnd() {
        return mLeftEnd;
    }

    public LNLabel getRightEnd() {
        return mRightEnd;
    }

    public LNLabel getSpecial() {
        return mSpecial;
    }

    // Returns the mLabel caption field and nothing more. There is no lookup by code here.
    public LNLabel getLabel() {
        return mLabel;
    }

    public LNLabel getShowAll() {
        return mShowAll;
    }

    public LNLabel getLayouts() {
        return mLayouts;
    }

    public LNLabel getInputFields() {
        return mInputFields;
    }

    public LNLabel getSpecialItems() {
        return mSpecialItems;
    }

    public LNLabel getProperties() {
        return mProperties;
    }

    public LNLabel getPrintConditions() {
        return mPrintConditions;
    }

    public LNLabel getShowFieldData() {
        return mShowFieldData;
    }

    public LNLabel getShowFieldName() {
        return mShowFieldName;
    }

    public LNLabel getSmall() {
        return mSmall;
    }

    public LNLabel getMedium() {
        return mMedium;
    }

    public LNLabel getLarge() {
        return mLarge;
    }

    public LNLabel getGridSize() {
        return mGridSize;
    }

    public LNLabel getSaveLayout() {
        return mSaveLayout;
    }

    public LNLabel getResetLayout() {
        return mResetLayout;
    }

    public LNLabel getCompanyDescription() {
        return mCompanyDescription;
    }

    public LNLabel getCompanyNumber() {
        return mCompanyNumber;
    }

    // Returns the label that init built from a non-numbered code. Callers handle it exactly like
    // any numbered caption.
    public LNLabel getDate() {
        return mDate;
    }

    public LNLabel getTime() {
        return mTime;
    }

    public LNLabel getNumberOfRecords() {
        return mNumberOfRecords;
    }

    public LNLabel getPage() {
        return mPage;
    }

    public LNLabel getReportDescription() {
        return mReportDescription;
    }

    public LNLabel getLeft() {
        return mLeft;
    }

    public LNLabel getCenter() {
        return mCenter;
    }

    public LNLabel getRight() {
        return mRight;
    }

    public LNLabel getBeforeReport() {
        return mBeforeReport;
    }

    public LNLabel getHeader() {
        return mHeader;
    }

    public LNLabel getBeforeField() {
        return mBeforeField;
    }

    public LNLabel getDetail() {
        return mDetail;
    }

    public LNLabel getAfterField() {
        return mAfterField;
    }

    public LNLabel getFooter() {
        return mFooter;
    }

    public LNLabel getAfterReport() {
        return mAfterReport;
    }

    public LNLabel getHorizontal() {
        return mHorizontal;
    }

    public LNLabel getVertical() {
        return mVertical;
    }

    public LNLabel getDownAndRight() {
        return mDownAndRight;
    }

    public LNLabel getDownAndLeft() {
        return mDownAndLeft;
    }

    public LNLabel getUpAndRight() {
        return mUpAndRight;
    }

    public LNLabel getUpAndLeft() {
        return mUpAndLeft;
    }

    public LNLabel getVerticalAndRight() {
        return mVerticalAndRight;
    }

    public LNLabel getVerticalAndLeft() {
        return mVerticalAndLeft;
    }

    public LNLabel getDownAndHorizontal() {
        return mDownAndHorizontal;
    }

    public LNLabel getUpAndHorizontal() {
        return mUpAndHorizontal;
    }

    public LNLabel getVerticalAndHorizontal() {
        return mVerticalAndHorizontal;
    }

    public LNLabel getBold() {
        return mBold;
    }

    public LNLabel getItalic() {
        return mItalic;
    }

    public LNLabel getUnderline() {
        return mUnderline;
    }

    public LNLabel getActions() {
        return mActions;
    }

    public LNLabel getRemovePersonalizations() {
        return mRemovePersonalizations;
    }

    public LNLabel getPageLength() {
        return mPageLength;
    }
    
    // Placed among the early getters to match the declaration of mImprovedFooterHandling, although
    // init assigns that field last.
    public LNLabel getImprovedFooterHandling() {
        return mImprovedFooterHandling;
    }

    public LNLabel getDomain() {
        return mDomain;
    }

    public LNLabel getLinkedWithDomain() {
        return mLinkedWithDomain;
    }

    public LNLabel getDisplayFormat() {
        return mDisplayFormat;
    }

    public LNLabel getPrintCondition() {
        return mPrintCondition;
    }

    public LNLabel getMinLines() {
        return mMinLines;
    }

    public LNLabel getMaxLines() {
        return mMaxLines;
    }

    public LNLabel getLanguageExpression() {
        return mLanguageExpression;
    }

    public LNLabel getCurrencyExpression() {
        return mCurrencyExpression;
    }

    public LNLabel getAggregationFunction() {
        return mAggregationFunction;
    }

    public LNLabel getAggregationCondition() {
        return mAggregationCondition;
    }

    public LNLabel getSuppressIdenticalValues() {
        return mSuppressIdenticalValues;
    }

    public LNLabel getCount() {
        return mCount;
    }

    public LNLabel getTotal() {
        return mTotal;
    }

    public LNLabel getCumulative() {
        return mCumulative;
    }

    public LNLabel getMinimum() {
        return mMinimum;
    }

    public LNLabel getMaximum() {
        return mMaximum;
    }

    public LNLabel getAverage() {
        return mAverage;
    }

    public LNLabel getUnlessFieldChanges() {
        return mUnlessFieldChanges;
    }

    public LNLabel getSelectAll() {
        return mSelectAll;
    }

    public LNLabel getSelectAllFieldsInLayout() {
        return mSelectAllFieldsInLayout;
    }

    public LNLabel getImage() {
        return mImage;
    }

    public LNLabel getCompanyLogo() {
        return mCompanyLogo;
    }

    public LNLabel getStaticImage() {
        return mStaticImage;
    }

    public LNLabel getImageField() {
        return mImageField;
    }

    public LNLabel getText() {
        return mText;
    }

    public LNLabel getAlignAccordingToDomain() {
        return mAlignAccordingToDomain;
    }

    public LNLabel getSaveAndPreview() {
        return mSaveAndPreview;
    }

    public LNLabel getPreviewWithoutSaving() {
        return mPreviewWithoutSaving;
    }

    public LNLabel getCancelPreview() {
        return mCancelPreview;
    }

    // Returns the label built with 10 as its first number. getPreviewReport returns the other
    // label with the same code.
    public LNLabel getPreview() {
        return mPreview;
    }

    // Returns the label built with 20 as its first number. Apart from that number and the object
    // identity, it matches getPreview.
    public LNLabel getPreviewReport() {
        return mPreviewReport;
    }

    public LNLabel getHorizontalLine() {
        return mHorizontalLine;
    }

    public LNLabel getVerticalLine() {
        return mVerticalLine;
    }

    public LNLabel getPredefinedField() {
        return mPredefinedField;
    }

    public LNLabel getCreateGrid() {
        return mCreateGrid;
    }

    public LNLabel getStandard() {
        return mStandard;
    }

    public LNLabel getPersonalized() {
        return mPersonalized;
    }

    public LNLabel getImagePath() {
        return mImagePath;
    }

    public LNLabel getProblems() {
        return mProblems;
    }

    public LNLabel getOverview() {
        return mOverview;
    }

    public LNLabel getPlainOutput() {
        return mPlainOutput;
    }

    // Returns the caption declared under the lint heading. It is a plain GENERAL label like the
    // rest.
    public LNLabel getMessage() {
        return mMessage;
    }

    public LNLabel getField() {
        return mField;
    }

    public LNLabel getShowReport() {
        return mShowReport;
    }

    public LNLabel getRightMargin() {
        return mRightMargin;
    }

    public LNLabel getBarcodeType() {
        return mBarcodeType;
    }

    public LNLabel getDataExpression() {
        return mDataExpression;
    }

    public LNLabel getCalculateChecksum() {
        return mCalculateChecksum;
    }

    public LNLabel getExtendGuardBars() {
        return mExtendGuardBars;
    }

    public LNLabel getSupplementData() {
        return mSupplementData;
    }

    public LNLabel getNoSupplement() {
        return mNoSupplement;
    }

    public LNLabel getSupplementTwo() {
        return mSupplementTwo;
    }

    public LNLabel getSupplementFive() {
        return mSupplementFive;
    }

    public LNLabel getStartCharacter() {
        return mStartCharacter;
    }

    public LNLabel getStopCharacter() {
        return mStopCharacter;
    }

    public LNLabel getCode128Set() {
        return mCode128Set;
    }

    public LNLabel getUPCESystem() {
        return mUPCESystem;
    }

    // Barcode caption. The Excel column caption is returned by getColumn instead.
    public LNLabel getColumns() {
        return mColumns;
    }

    // Barcode caption. The Excel row caption is returned by getRow instead.
    public LNLabel getRows() {
        return mRows;
    }

    public LNLabel getMaximumRows() {
        return mMaximumRows;
    }

    public LNLabel getErrorCorrectionLevel() {
        return mErrorCorrectionLevel;
    }

    public LNLabel getEncodingMethod() {
        return mEncodingMethod;
    }

    public LNLabel getModuleSize() {
        return mModuleSize;
    }

    public LNLabel getPreferredFormat() {
        return mPreferredFormat;
    }

    public LNLabel getAutoConfigurate() {
        return mAutoConfigurate;
    }

    public LNLabel getTypes() {
        return mTypes;
    }

    public LNLabel getAdvancedProperties() {
        return mAdvancedProperties;
    }

    public LNLabel getForeground() {
        return mForeground;
    }

    public LNLabel getBackground() {
        return mBackground;
    }

    public LNLabel getRotation() {
        return mRotation;
    }

    public LNLabel getWideBarRatio() {
        return mWideBarRatio;
    }

    public LNLabel getIntercharacterSeparation() {
        return mIntercharacterSeparation;
    }

    public LNLabel getSupplementHeightRatio() {
        return mSupplementHeightRatio;
    }

    public LNLabel getSupplementSeparation() {
        return mSupplementSeparation;
    }

    public LNLabel getMargin() {
        return mMargin;
    }

    public LNLabel getReaderInitialization() {
        return mReaderInitialization;
    }

    public LNLabel getAutomatic() {
        return mAutomatic;
    }

    public LNLabel getBinary() {
        return mBinary;
    }

    public LNLabel getNumeric() {
        return mNumeric;
    }

    public LNLabel getASCII() {
        return mASCII;
    }

    public LNLabel getBase256() {
        return mBase256;
    }

    public LNLabel getNormal() {
        return mNormal;
    }

    public LNLabel getAny() {
        return mAny;
    }

    public LNLabel getFull() {
        return mFull;
    }

    public LNLabel getCompact() {
        return mCompact;
    }

    public LNLabel getBar39() {
        return mBar39;
    }

    public LNLabel getBar39Ext() {
        return mBar39Ext;
    }

    public LNLabel getCode93() {
        return mCode93;
    }

    public LNLabel getMSI() {
        return mMSI;
    }

    public LNLabel getCode11() {
        return mCode11;
    }

    public LNLabel getCodabar() {
        return mCodabar;
    }

    public LNLabel getCode93Ext() {
        return mCode93Ext;
    }

    public LNLabel getCode128() {
        return mCode128;
    }

    public LNLabel getEAN13() {
        return mEAN13;
    }

    public LNLabel getEAN8() {
        return mEAN8;
    }

    public LNLabel getEAN128() {
        return mEAN128;
    }

    public LNLabel getIndustrial25() {
        return mIndustrial25;
    }

    public LNLabel getInterleaved25() {
        return mInterleaved25;
    }

    public LNLabel getPostnet() {
        return mPostnet;
    }

    public LNLabel getUPCA() {
        return mUPCA;
    }

    public LNLabel getUPCE() {
        return mUPCE;
    }

    public LNLabel getMatrix25() {
        return mMatrix25;
    }

    public LNLabel getPDF417() {
        return mPDF417;
    }

    public LNLabel getQRCode() {
        return mQRCode;
    }

    public LNLabel getDataMatrix() {
        return mDataMatrix;
    }

    public LNLabel getAztecCode() {
        return mAztecCode;
    }

    // Returns the general barcode caption. The individual symbology names have their own getters
    // above.
    public LNLabel getBarcode() {
        return mBarcode;
    }

    public LNLabel getChecksumMethod() {
        return mChecksumMethod;
    }

    public LNLabel getModulo10() {
        return mModulo10;
    }

    public LNLabel getModulo11() {
        return mModulo11;
    }

    public LNLabel getModulo1010() {
        return mModulo1010;
    }

    public LNLabel getModulo1110() {
        return mModulo1110;
    }

    public LNLabel getPreferredVersion() {
        return mPreferredVersion;
    }

    public LNLabel getFNC1Mode() {
        return mFNC1Mode;
    }

    public LNLabel getApplicationIndicator() {
        return mApplicationIndicator;
    }

    public LNLabel getAlpha() {
        return mAlpha;
    }

    public LNLabel getByte() {
        return mByte;
    }

    public LNLabel getKanji() {
        return mKanji;
    }

    public LNLabel getLow() {
        return mLow;
    }

    public LNLabel getQuartile() {
        return mQuartile;
    }

    public LNLabel getHigh() {
        return mHigh;
    }

    public LNLabel getNone() {
        return mNone;
    }

    public LNLabel getFirst() {
        return mFirst;
    }

    public LNLabel getSecond() {
        return mSecond;
    }

    public LNLabel getShowAsIcon() {
        return mShowAsIcon;
    }

    public LNLabel getShowPersonalized() {
        return mShowPersonalized;
    }

    public LNLabel getRemoveLayoutPersonalization() {
        return mRemoveLayoutPersonalization;
    }

    public LNLabel getColor() {
        return mColor;
    }

    // getFont and getFontSize return two different labels that init assigns one after the other.
    public LNLabel getFont() {
        return mFont;
    }

    public LNLabel getFontSize() {
        return mFontSize;
    }

    public LNLabel getShowGridDuringPreview() {
        return mShowGridDuringPreview;
    }

    public LNLabel getDataLength() {
        return mDataLength;
    }

    public LNLabel getLabelLines() {
        return mLabelLines;
    }

    public LNLabel getFixedColumnWidth() {
        return mFixedColumnWidth;
    }

    public LNLabel getReportConfiguration() {
        return mReportConfiguration;
    }

    public LNLabel getTables() {
        return mTables;
    }

    public LNLabel getFields() {
        return mFields;
    }

    public LNLabel getSelectedFields() {
        return mSelectedFields;
    }

    public LNLabel getReportCode() {
        return mReportCode;
    }

    public LNLabel getSessionCode() {
        return mSessionCode;
    }

    public LNLabel getSessionDescription() {
        return mSessionDescription;
    }

    public LNLabel getSize() {
        return mSize;
    }

    public LNLabel getMainTable() {
        return mMainTable;
    }

    public LNLabel getCurrentGroup() {
        return mCurrentGroup;
    }

    public LNLabel getFieldDirection() {
        return mFieldDirection;
    }

    public LNLabel getFilterPresent() {
        return mFilterPresent;
    }

    public LNLabel getFilterText() {
        return mFilterText;
    }

    // Returns the singular table caption. getTables returns the separate plural one.
    public LNLabel getTable() {
        return mTable;
    }

    public LNLabel getDescription() {
        return mDescription;
    }

    public LNLabel getGenerateAndRun() {
        return mGenerateAndRun;
    }

    public LNLabel getGenerateAndDesign() {
        return mGenerateAndDesign;
    }

    public LNLabel getRunSession() {
        return mRunSession;
    }
    
    public LNLabel getStartDesign() {
        return mStartDesign;
    }

    public LNLabel getGenerationSettings() {
        return mGenerationSettings;
    }

    // Returns one of the ENUMERATE labels. Its context differs from the GENERAL captions returned
    // by most getters.
    public LNLabel getReport() {
        return mReport;
    }

    public LNLabel getSession() {
        return mSession;
    }

    public LNLabel getShowGrid() {
        return mShowGrid;
    }

    public LNLabel getPrintGroupIfNoSubgroupsPrinted() {
        return mPrintGroupIfNoSubgroupsPrinted;
    }

    public LNLabel getPageCount() {
        return mPageCount;
    }

    public LNLabel getLabelVariantsByDescription() {
        return mLabelVariantsByDescription;
    }

    public LNLabel getReportPersonalizationHistory() {
        return mReportPersonalizationHistory;
    }

    public LNLabel getHistorical() {
        return mHistorical;
    }

    public LNLabel getSeverity() {
        return mSeverity;
    }

    // Returns whatever was stored last, by init, JAXB or setPositionXY.
    public LNLabel getPositionXY() {
        return mPositionXY;
    }

    // Stores the given object as passed, null included. afterUnmarshal runs only when JAXB
    // unmarshals, so a null set afterwards keeps no placeholder, and a later init call overwrites
    // whatever was set here.
    public void setPositionXY(LNLabel positionXY) {
        this.mPositionXY = positionXY;
    }

    public LNLabel getCopyToClipboard() {
        return mCopyToClipboard;
    }

    public LNLabel getPasteFromClipboard() {
        return mPasteFromClipboard;
    }

    public LNLabel getMissingLabels() {
        return mMissingLabels;
    }

    public LNLabel getMissingDomains() {
        return mMissingDomains;
    }

    public LNLabel getErrorsInPastedFields() {
        return mErrorsInPastedFields;
    }

    // Returns an ENUMERATE label. mPersonalizationOnUserLevel is built in init from a code outside
    // the numbered series.
    public LNLabel getPersonalizationOnUserLevel() {
        return mPersonalizationOnUserLevel;
    }

    public LNLabel getTop() {
        return mTop;
    }

    public LNLabel getExtraNeededSpace() {
        return mExtraNeededSpace;
    }

    public LNLabel getShowFieldBorders() {
        return mShowFieldBorders;
    }

    public LNLabel getLineSpacing() {
        return mLineSpacing;
    }

    public LNLabel getConvertToExactPositioning() {
        return mConvertToExactPositioning;
    }

    public LNLabel getUnit() {
        return mUnit;
    }

    public LNLabel getMillimeter() {
        return mMillimeter;
    }

    public LNLabel getInch() {
        return mInch;
    }

    public LNLabel getLineThickness() {
        return mLineThickness;
    }

    public LNLabel getLineStyle() {
        return mLineStyle;
    }

    public LNLabel getSolid() {
        return mSolid;
    }

    public LNLabel getDashed() {
        return mDashed;
    }

    public LNLabel getDotted() {
        return mDotted;
    }
    
    public LNLabel getLayoutPositions() {
        return mLayoutPositions;
    }

    public LNLabel getFromTop() {
        return mFromTop;
    }
    
    public LNLabel getFromBottom() {
        return mFromBottom;
    }

    public LNLabel getOnlyPositionedLayouts() {
        return mOnlyPositionedLayouts;
    }

    public LNLabel getNoFixedPosition() {
        return mNoFixedPosition;
    }

    public LNLabel getPaperHeight() {
        return mPaperHeight;
    }

    public LNLabel getLayoutHeight() {
        return mLayoutHeight;
    }

    public LNLabel getExcelOutput() {
        return mExcelOutput;
    }

    public LNLabel getSheetName() {
        return mSheetName;
    }

    public LNLabel getSheetNameExpression() {
        return mSheetNameExpression;
    }
    
    public LNLabel getSheetBreak() {
        return mSheetBreak;
    }

    // Returns mExcelColumn. The getter name omits the Excel prefix that the field carries.
    public LNLabel getColumn() {
        return mExcelColumn;
    }

    // Returns mExcelRow. The name pairs with getColumn, not with the barcode getRows.
    public LNLabel getRow() {
        return mExcelRow;
    }

    public LNLabel getPaperSize() {
        return mPaperSize;
    }

    public LNLabel getA4Portrait() {
        return mA4Portrait;
    }

    public LNLabel getA4Landscape() {
        return mA4Landscape;
    }

    public LNLabel getLetterPortrait() {
        return mLetterPortrait;
    }

    public LNLabel getLetterLandscape() {
        return mLetterLandscape;
    }

    public LNLabel getLegalPortrait() {
        return mLegalPortrait;
    }

    public LNLabel getLegalLandscape() {
        return mLegalLandscape;
    }

    public LNLabel getCustomSize() {
        return mCustomSize;
    }

    public LNLabel getLines() {
        return mLines;
    }

    public LNLabel getMiddle() {
        return mMiddle;
    }

    public LNLabel getBottom() {
        return mBottom;
    }

    public LNLabel getShowRulers() {
        return mShowRulers;
    }

    public LNLabel getTextFilters() {
        return mTextFilters;
    }

    public LNLabel getNoFilter() {
        return mNoFilter;
    }

    public LNLabel getShowExternal() {
        return mShowExternal;
    }

    public LNLabel getShowInternal() {
        return mShowInternal;
    }

    public LNLabel getDataset() {
        return mDataset;
    }

    public LNLabel getDatasetsToPrint() {
        return mDatasetsToPrint;
    }

    // Returns mCalcInLayout, so the getter and field names differ.
    public LNLabel getCalculateInLayout() {
        return mCalcInLayout;
    }

    public LNLabel getResetAfterLayout() {
        return mResetAfterLayout;
    }

    public LNLabel getSuppressAfterLayout() {
        return mSuppressAfterLayout;
    }

    public LNLabel getConditionVariable() {
        return mConditionVariable;
    }

    public LNLabel getBox() {
        return mBox;
    }

    public LNLabel getSaveAsNewVariant() {
        return mSaveAsNewVariant;
    }

    public LNLabel getOverlayImage() {
        return mOverlayImage;
    }

    public LNLabel getWidthRatio() {
        return mWidthRatio;
    }


    public LNLabel getBorder() {
        return mBorder;
    }

    public LNLabel getSignature() {
        return mSignature;
    }

    public LNLabel getImagePosition() {
        return mImagePosition;
    }

    public LNLabel getVerticalAlignmentOfImage() {
        return mVerticalAlignmentOfImage;
    }

    public LNLabel getHorizontalAlignmentOfText() {
        return mHorizontalAlignmentOfText;
    }

    public LNLabel getBorderSides() {
        return mBorderSides;
    }

    public LNLabel getBorderThickness() {
        return mBorderThickness;
    }

    public LNLabel getBorderStyle() {
        return mBorderStyle;
    }

    public LNLabel getBorderColor() {
        return mBorderColor;
    }

    public LNLabel getComments() {
        return mComments;
    }

    public LNLabel getBackgroundImage() {
        return mBackgroundImage;
    }

    public LNLabel getBackgroundImagePreserveRatio() {
        return mBackgroundImagePreserveRatio;
    }

    public LNLabel getLine() {
        return mLine;
    }

    // Returns mResetPagenoBeforeLayout. The getter name leaves out the page number part of the
    // field name.
    public LNLabel getResetBeforeLayout() {
        return mResetPagenoBeforeLayout;
    }

    public LNLabel getConditionalFormatting() {
        return mConditionalFormatting;
    }

    public LNLabel getCondition() {
        return mCondition;
    }

    public LNLabel getFormat() {
        return mFormat;
    }

    public LNLabel getConditionalFormats() {
        return mConditionalFormats;
    }

    public LNLabel getVerticalAlignment() {
        return mVerticalAlignment;
    }

    public LNLabel getHorizontalAlignment() {
        return mHorizontalAlignment;
    }

    public LNLabel getFieldsOf() {
        return mFieldsOf;
    }

    // Returns the ENUMERATE yes label. getNo returns its pair.
    public LNLabel getYes() {
        return mYes;
    }

    public LNLabel getNo() {
        return mNo;
    }
    
    // getDataWrapping and getWrapData return two separate labels assigned together near the end of
    // init.
    public LNLabel getDataWrapping() {
        return mDataWrapping;
    }
    
    public LNLabel getWrapData() {
        return mWrapData;
    }
    
    // GwtIncompatible leaves this ESAPI logger out of GWT translation, so the class still compiles
    // for the browser while the JVM side can log. Being static, it is not bound by JAXB field
    // access, and afterUnmarshal passes over it because its type is not LNLabel.
    @GwtIncompatible
    private static final Logger LOG = ESAPI.getLogger(LNLabels.class);

    // Gives every missing or untranslated label a "<<fieldName>>" placeholder text
    @GwtIncompatible
    private void afterUnmarshal(Unmarshaller unmarshaller, Object parent) {
        // JAXB calls afterUnmarshal by its name and parameter types once this object's fields have
        // been filled from the XML, and neither argument is used. getDeclaredFields lists the
        // fields declared by the runtime class itself, private ones included, in no guaranteed
        // order. Inherited fields are not visited, so when getClass() is a subclass of LNLabels,
        // only that subclass's own fields are examined.
        for (Field f : getClass().getDeclaredFields()) {
            // An exact type match. Fields whose type is a subclass of LNLabel are passed over, as
            // are someLabelNotResolved and LOG.
            if (f.getType() == LNLabel.class) {
                try {
                    // Field.get needs no setAccessible call for the private and protected fields
                    // declared here, because the calling code is LNLabels itself. If access is
                    // refused, IllegalAccessException is caught below and that field is left as it
                    // was.
                    LNLabel l = (LNLabel) f.get(this);
                    // Null means nothing filled the field, neither the XML nor anything else. The
                    // log line that follows names only the field, since there is no label to take
                    // a code from.
                    if (l == null) {
                        // Set before logging and patching, and once per affected field. Several
                        // affected fields still leave one true value, with no count kept.
                        someLabelNotResolved = true;
                        // Logged at error level with EVENT_FAILURE, one line per affected field.
                        // An XML document that fills no captions at all therefore produces one
                        // line for each LNLabel field.
                        LOG.error(Logger.EVENT_FAILURE, "Label not initialized: " + f.getName());
                        // A new LNLabel is made from an empty string and stored through
                        // reflection, then read back so its text can be set. For example, a null
                        // mAbout ends with text <<mAbout>>, so readers get the field name in angle
                        // brackets instead of a null label.
                        f.set(this, new LNLabel(""));
                        ((LNLabel) f.get(this)).setText("<<" + f.getName() + ">>");
                    } else if (l.getText().isEmpty()) {
                        // isEmpty is true only for a length of zero, so text holding just spaces
                        // counts as resolved and is left alone. Only a label whose text is exactly
                        // empty reaches this branch.
                        someLabelNotResolved = true;
                        // Unlike the null branch, this log line includes the label's code. This
                        // ties the field name to the code that produced the empty text.
                        LOG.error(Logger.EVENT_FAILURE, "Label not resolved: " + f.getName() + " (" + l.getCode() + ")");
                        // Patched in place: the existing object keeps its code, and only its text
                        // changes. For example, mPreview with empty text becomes <<mPreview>>
                        // while still carrying the code it had.
                        l.setText("<<" + f.getName() + ">>");
                    }
                } catch (IllegalAccessException ex) {
                }
            }
        }
    }

    // Returns the private mProductVersion field. Subclasses cannot read the field directly, so
    // this getter is their way to it.
    public LNLabel getProductVersion() {
        return mProductVersion;
    }

    // The parameter has the same name as the field, so this. is what makes the assignment reach
    // the field. Without it, the parameter would be assigned to itself and the field would stay
    // unchanged.
    public void setProductVersion(LNLabel mProductVersion) {
        this.mProductVersion = mProductVersion;
    }

    // Returns the private mBuildNumber field, last assigned by init, JAXB or setBuildNumber.
    public LNLabel getBuildNumber() {
        return mBuildNumber;
    }

    // As in setProductVersion, the parameter shadows the field, and this. targets the field. A
    // null passed here is stored as is.
    public void setBuildNumber(LNLabel mBuildNumber) {
        this.mBuildNumber = mBuildNumber;
    }
}
