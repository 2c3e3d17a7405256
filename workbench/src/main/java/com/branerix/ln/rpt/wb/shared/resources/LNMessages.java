/*
 * Holds the workbench reporting tool's user messages as one object that JAXB can read from a
 * "messages" XML document. Either init() or unmarshalling must fill the LNMessage fields before
 * any getter runs. Until then, the LNMessage getters return null and the String getters throw
 * NullPointerException when they call getMessage(). LNMessage getters hand out the shared message
 * objects, while String getters pass a message's getMessage() result and their arguments to
 * StringUtils.convertMessage. After unmarshalling, afterUnmarshal checks each message field, logs
 * any that are null, empty or hold "?????", sets someMessageNotResolved, and gives the empty or
 * marked ones a placeholder text.
 */
package com.branerix.ln.rpt.wb.shared.resources;

import com.google.gwt.core.shared.GwtIncompatible;
import com.branerix.component.client.utils.StringUtils;
import com.branerix.ln.rpt.wb.client.WorkbenchReportingTool;
import com.branerix.ln.workbench.shared.resources.AbstractLNMessages;
import com.branerix.ln.workbench.shared.resources.LNMessage;

import java.lang.reflect.Field;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.owasp.esapi.ESAPI;
import org.owasp.esapi.Logger;

@XmlRootElement(name="messages")
@XmlAccessorType(XmlAccessType.FIELD)
public class LNMessages extends AbstractLNMessages {

	/**
	 * Shared template behind getXMandatory and every no-argument String getter named ...Mandatory.
	 * Each of those getters supplies one label from WorkbenchReportingTool.getLabels() as the only
	 * argument, so a change to this message affects all of them at once.
	 */
	protected LNMessage mXMandatory;
	protected LNMessage mLabelWrongPackage;

	/**
	 * Same pattern as mXMandatory for the not-found case: getLabelNotFound, getDomainNotFound,
	 * getTableNotFound and getReportSizeNotFound each pass a single label to this one template.
	 */
	protected LNMessage mXNotFound;
	protected LNMessage mLabelDoesNotFit;

	/**
	 * Only mParseInvalid and mParseIOError have String overloads taking a detail text. The other
	 * parse messages and mUnexpectedError are handed out only as LNMessage objects.
	 */
	protected LNMessage mParseNoMem;
	protected LNMessage mParseInvalid;
	protected LNMessage mParseIOError;
	protected LNMessage mParseNotBML;
	protected LNMessage mParseErrors;
	protected LNMessage mUnexpectedError;

	protected LNMessage mPrintToPersonalize;
	protected LNMessage mFailedToSave;
	protected LNMessage mRemovePersonalizations;
	protected LNMessage mFailedToRemove;
	protected LNMessage mReportNotRecompiled;

	protected LNMessage mFieldDoesNotFit;
	protected LNMessage mDisplayFormatInvalid;
	/**
	 * Formatted with two int arguments, field count first and layout count second, both boxed to
	 * Integer.
	 */
	protected LNMessage mNFieldsSelected;

	protected LNMessage mReportHasNotBeenSaved;

	protected LNMessage mPreviewFileNoLongerExists;
	protected LNMessage mErrorDuringPreview;

	protected LNMessage mCreateGrid;

	protected LNMessage mInsertLayoutAfterSelection;
	protected LNMessage mRemoveOnlyAddedLayouts;
	protected LNMessage mRemoveSelectedLayout;
	protected LNMessage mInsertAsFirstInCategory;
	protected LNMessage mSelectToInsertLayout;

	protected LNMessage mReportSavedSuccesfully;

	protected LNMessage mImageTypeMustBeSelected;
	protected LNMessage mFieldOutsideLayout;
	protected LNMessage mFieldOnTopOfOtherField;
	protected LNMessage mImageFieldMustBeSelected;
	protected LNMessage mImageMustBeUploaded;
	protected LNMessage mLayoutWiderThanReport;

	/**
	 * The formatter takes an int, so the argument reaches convertMessage as an Integer.
	 */
	protected LNMessage mIconExpressionLength;

	protected LNMessage mEmptyTextFieldNotSaved;

	protected LNMessage mRevertToSaved;

	protected LNMessage mOnReport;
	protected LNMessage mGridSize;

	/**
	 * Both messages have int and String formatter overloads over the same template. The int
	 * versions box the value, so the overload a caller picks decides whether convertMessage sees
	 * an Integer or a String.
	 */
	protected LNMessage mFieldMightNotFit;
	protected LNMessage mFieldMightNotFitLines;

	/**
	 * These three are filled positionally by four or five String arguments, so swapping two
	 * parameters in a caller swaps them in the Object array given to convertMessage.
	 */
	protected LNMessage mReferenceViaReference;
	protected LNMessage mFieldFromTable;
	protected LNMessage mFieldFromReferencedTable;

	protected LNMessage mFieldsWithDirection;

	/**
	 * Exposed through getFailedToSaveGeneration and getGenerationSavedSuccesful, while
	 * mRevertGeneration is returned by getRevertToSavedGeneration; go by the field each getter
	 * reads, not by its name.
	 */
	protected LNMessage mFailedToSaveGeneration;
	protected LNMessage mGenerationSavedSuccessful;

	protected LNMessage mRevertGeneration;

	protected LNMessage mGenerateAndRun;
	protected LNMessage mGenerateAndDesign;
	protected LNMessage mStartGeneratedSession;
	protected LNMessage mStartDesign;
	protected LNMessage mSwitchGenerationMode;
	protected LNMessage mOverwriteReport;
	protected LNMessage mOverwriteSession;
	protected LNMessage mOverwriteReportAndSession;
	
	protected LNMessage mTableNotPartOfReport;
	
	protected LNMessage mUnsavedChangesWillBeLost;
	protected LNMessage mCheckoutNow;
	protected LNMessage mCouldNotCheckout;
	
	protected LNMessage mReportAndSessionMustChange;
	
	protected LNMessage mNotAllTablesFound;
	
	/**
	 * None of these clipboard and image messages has a String formatter here; callers only get the
	 * LNMessage objects.
	 */
	protected LNMessage mCopyToClipboardFailed;
	protected LNMessage mPasteFromClipboardFailed;
	protected LNMessage mErrorDuringCopyToClipboard;
	protected LNMessage mClipboardDoesNotHaveData;
	protected LNMessage mErrorsDuringPaste;
	protected LNMessage mImageMissing;
	
	protected LNMessage mUnableToLoadReportHistory;
	protected LNMessage mReplaceCurrentWithHistory;

	/**
	 * Each has an LNMessage getter plus a one-String formatter, getInvalidNumericValue(value) and
	 * getUnknownUnit(unit).
	 */
	protected LNMessage mInvalidNumericValue;	
	protected LNMessage mUnknownUnit;
	
	protected LNMessage mKeepEPAfterRemovePers;
	protected LNMessage mPrintFromSessionAgain;
	protected LNMessage mConfigureFixedLayout;
	
	protected LNMessage mLayoutOutsideOfPage;
	
	protected LNMessage mConfigureTextFilters;
	
	/**
	 * One of only two message fields with a setter, so it can be replaced after init() or
	 * unmarshalling.
	 */
	protected LNMessage mDuplicateExcelOutputRowCol;
	
	protected LNMessage mFatalErrorDuringPreview;
	
	protected LNMessage mNLayoutsSelected;
	
	protected LNMessage mMultiplePrintConditions;
	
	/**
	 * mLabelM, mTextM, mMinimum, mMaximum and mMissingFonts have no LNMessage getter. They are
	 * read only through formatters taking one String.
	 */
	protected LNMessage mBorderOrColorMandatory;
	protected LNMessage mLabelM;
	protected LNMessage mTextM;
	protected LNMessage mMinimum;
	protected LNMessage mMaximum;
	protected LNMessage mMissingFonts;
	
	protected LNMessage mSaveHistoryRecord;
	
	protected LNMessage mEnableAtLeastOneFormat;
	
	protected LNMessage mExcelOutputRowGreaterRows;
	
	protected LNMessage mNewLineNotAllowedInExpr;
	
	/**
	 * Read only through getLimitedSharedSize and getLimitedSharedDelta, each passing one String
	 * value to its own message.
	 */
	protected LNMessage mLimitedSharedSize;
	protected LNMessage mLimitedSharedDelta;
	
	/**
	 * Of this group, only mDatasetNotFound is returned as an LNMessage. The other five are read
	 * only through formatters that take one String.
	 */
	protected LNMessage mDatasetNotFound;
	protected LNMessage mSessionNotFound;
	protected LNMessage mSessionNotInConfig;
	protected LNMessage mErrorCheckSession;
	protected LNMessage mObjectNotFound;
	protected LNMessage mErrorCheckSessionObject;
	
	protected LNMessage mCheckLengthSegmentedDomain;
	
	protected LNMessage mHorizontalMarginsTooBig;
	protected LNMessage mVerticalMarginsTooBig;
	
	protected LNMessage mMaxSheetNameLengthInfo;
	
	@XmlTransient
	public boolean someMessageNotResolved;	

	/**
	 * Builds each message object from its code alone, giving a populated instance without any XML.
	 * Each call stores brand-new LNMessage objects in the fields, so objects handed out earlier by
	 * the LNMessage getters are no longer the ones the fields hold. The afterUnmarshal check does
	 * not run here, so someMessageNotResolved is left untouched.
	 */
	public void init() {
		mXMandatory = new LNMessage("ttpersrep0001");
		mLabelWrongPackage = new LNMessage("ttpersrep0002");

		mXNotFound = new LNMessage("ttpersrep0003");
		mLabelDoesNotFit = new LNMessage("ttpersrep0004");

		mParseNoMem = new LNMessage("ttpersrep0005");
		mParseInvalid = new LNMessage("ttpersrep0006");
		mParseIOError = new LNMessage("ttpersrep0007");
		mParseNotBML = new LNMessage("ttpersrep0008");
		mParseErrors = new LNMessage("ttpersrep0009");
		mUnexpectedError = new LNMessage("ttpersrep0010");

		mPrintToPersonalize = new LNMessage("ttpersrep0011");
		mFailedToSave = new LNMessage("ttpersrep0012");
		mRemovePersonalizations = new LNMessage("ttpersrep0013");
		mFailedToRemove = new LNMessage("ttpersrep0014");
		mReportNotRecompiled = new LNMessage("ttpersrep0015");

		mDisplayFormatInvalid = new LNMessage("ttpersrep0016");
		mFieldDoesNotFit = new LNMessage("ttpersrep0017");

		mNFieldsSelected = new LNMessage("ttpersrep0021");
		mReportHasNotBeenSaved = new LNMessage("ttpersrep0022");
		mPreviewFileNoLongerExists = new LNMessage("ttpersrep0023");
		mErrorDuringPreview = new LNMessage("ttpersrep0024");
		
		mCreateGrid = new LNMessage("ttpersrep0025");
		
		mInsertLayoutAfterSelection = new LNMessage("ttpersrep0026");
		mRemoveOnlyAddedLayouts = new LNMessage("ttpersrep0027");
		mRemoveSelectedLayout = new LNMessage("ttpersrep0028");
		mInsertAsFirstInCategory = new LNMessage("ttpersrep0029");
		mSelectToInsertLayout = new LNMessage("ttpersrep0030");
		
		mReportSavedSuccesfully = new LNMessage("ttpersrep0031");
		
		mImageTypeMustBeSelected = new LNMessage("ttpersrep0032");
		mFieldOutsideLayout = new LNMessage("ttpersrep0033");
		mFieldOnTopOfOtherField = new LNMessage("ttpersrep0034");
		mImageFieldMustBeSelected = new LNMessage("ttpersrep0035");
		mImageMustBeUploaded = new LNMessage("ttpersrep0036");
		mLayoutWiderThanReport = new LNMessage("ttpersrep0037");
		
		mIconExpressionLength = new LNMessage("ttpersrep0038");
		
		mEmptyTextFieldNotSaved = new LNMessage("ttpersrep0039");
		
		mRevertToSaved = new LNMessage("ttpersrep0040");
		mOnReport = new LNMessage("ttpersrep0041");
		mGridSize = new LNMessage("ttpersrep0042");
		
		mFieldMightNotFit = new LNMessage("ttpersrep0043");
		mFieldMightNotFitLines = new LNMessage("ttpersrep0044");
		
		mReferenceViaReference = new LNMessage("ttpersrep0045");
		mFieldFromTable = new LNMessage("ttpersrep0046");
		mFieldFromReferencedTable = new LNMessage("ttpersrep0047");
		
		mFieldsWithDirection = new LNMessage("ttpersrep0048");
		
		mFailedToSaveGeneration = new LNMessage("ttpersrep0049");
		mGenerationSavedSuccessful = new LNMessage("ttpersrep0050");
		
		mRevertGeneration = new LNMessage("ttpersrep0051");
		
		mGenerateAndRun = new LNMessage("ttpersrep0052");
		mGenerateAndDesign = new LNMessage("ttpersrep0053");
		mStartGeneratedSession = new LNMessage("ttpersrep0054");
		mStartDesign = new LNMessage("ttpersrep0055");
		mSwitchGenerationMode = new LNMessage("ttpersrep0056");
		mOverwriteReport = new LNMessage("ttpersrep0057");
		mOverwriteSession = new LNMessage("ttpersrep0058");
		mOverwriteReportAndSession = new LNMessage("ttpersrep0059");
		
		mTableNotPartOfReport = new LNMessage("ttpersrep0062");
		
		mUnsavedChangesWillBeLost	= new LNMessage("ttpersrep0063");
		mCheckoutNow = new LNMessage("ttpersrep0064");
		mCouldNotCheckout = new LNMessage("ttpersrep0065");
		
		mReportAndSessionMustChange = new LNMessage("ttpersrep0066");
		
		mNotAllTablesFound = new LNMessage("ttpersrep0067");
		
		mCopyToClipboardFailed = new LNMessage("ttpersrep0068");
		mPasteFromClipboardFailed = new LNMessage("ttpersrep0069");
		mErrorDuringCopyToClipboard = new LNMessage("ttpersrep0070");
		mClipboardDoesNotHaveData = new LNMessage("ttpersrep0071");
		mErrorsDuringPaste = new LNMessage("ttpersrep0072");
		mImageMissing = new LNMessage("ttpersrep0073");
		
		mUnableToLoadReportHistory	= new LNMessage("ttpersrep0074");
		mReplaceCurrentWithHistory = new LNMessage("ttpersrep0075");
		
		mInvalidNumericValue = new LNMessage("ttpersrep0076");
		mUnknownUnit = new LNMessage("ttpersrep0077");
		
		mKeepEPAfterRemovePers = new LNMessage("ttpersrep0078");
		mPrintFromSessionAgain = new LNMessage("ttpersrep0079");
		mConfigureFixedLayout = new LNMessage("ttpersrep0080");
		mLayoutOutsideOfPage = new LNMessage("ttpersrep0081");
		
		mConfigureTextFilters = new LNMessage("ttpersrep0083");
		
		mDuplicateExcelOutputRowCol = new LNMessage("ttpersrep0084");
		
		mFatalErrorDuringPreview = new LNMessage("ttpersrep0085");
		
		mNLayoutsSelected = new LNMessage("ttpersrep0090");
		
		mMultiplePrintConditions = new LNMessage("ttpersrep0105");
		
		mFatalErrorDuringPreview = new LNMessage("ttpersrep0085");
		
		mBorderOrColorMandatory = new LNMessage("ttpersrep0092");
		mLabelM = new LNMessage("ttpersrep0093");
		mTextM = new LNMessage("ttpersrep0094");
		
		mMinimum = new LNMessage("ttpersrep0096");
		mMaximum = new LNMessage("ttpersrep0097");
		
		mMissingFonts = new LNMessage("ttpersrep0098");
		
		mSaveHistoryRecord = new LNMessage("ttpersrep0099");
		
		mEnableAtLeastOneFormat = new LNMessage("ttpersrep0100");
		
		mExcelOutputRowGreaterRows = new LNMessage("ttpersrep0101");
		
		mNewLineNotAllowedInExpr = new LNMessage("ttpersrep0102");
		
		mLimitedSharedSize = new LNMessage("ttpersrep0103");
		mLimitedSharedDelta = new LNMessage("ttpersrep0104");
		
		mDatasetNotFound = new LNMessage("ttpersrep0106");
		mSessionNotFound = new LNMessage("ttpersrep0107");
		mSessionNotInConfig = new LNMessage("ttpersrep0108");
		mErrorCheckSession = new LNMessage("ttpersrep0109");
		mObjectNotFound = new LNMessage("ttpersrep0110");
		mErrorCheckSessionObject = new LNMessage("ttpersrep0111");
		
		mCheckLengthSegmentedDomain =  new LNMessage("ttpersrep0112");
		
		mHorizontalMarginsTooBig =  new LNMessage("ttpersrep0113");
		mVerticalMarginsTooBig =  new LNMessage("ttpersrep0114");
		
		mMaxSheetNameLengthInfo =  new LNMessage("ttpersrep0115");
		
	}
	

	/**
	 * Nothing is cached: each call asks WorkbenchReportingTool.getLabels() again, so a changed
	 * label appears in the next message. The chain getLabels().getLabel().getLabel() yields the
	 * single text passed to mXMandatory.
	 */
	public String getLabelMandatory() {
		return StringUtils.convertMessage(mXMandatory.getMessage(), 
				new Object[]{WorkbenchReportingTool.getLabels().getLabel().getLabel()});
	}

	/**
	 * Raw shared template; a caller formatting it directly must supply the one label argument the
	 * ...Mandatory getters pass.
	 */
	public LNMessage getXMandatory() {
		return mXMandatory;
	}

	public LNMessage getLabelWrongPackage() {
		return mLabelWrongPackage;
	}

	public LNMessage getXNotFound() {
		return mXNotFound;
	}

	/**
	 * Same label lookup as getLabelMandatory but into mXNotFound, so the two differ only in
	 * template.
	 */
	public String getLabelNotFound() {
		return StringUtils.convertMessage(mXNotFound.getMessage(), 
				new Object[]{WorkbenchReportingTool.getLabels().getLabel().getLabel()});
	}

	public LNMessage getLabelDoesNotFit() {
		return mLabelDoesNotFit;
	}

	public LNMessage getParseNoMemory() {
		return mParseNoMem;
	}

	public LNMessage getParseInvalid() {
		return mParseInvalid;
	}

	/**
	 * Overload that fills mParseInvalid with one detail string. The no-argument version returns
	 * the raw object for callers that format it themselves.
	 */
	public String getParseInvalid(String detail) {
		return StringUtils.convertMessage(mParseInvalid.getMessage(), new Object[]{detail});
	}

	public LNMessage getParseIOError() {
		return mParseIOError;
	}

	public String getParseIOError(String detail) {
		return StringUtils.convertMessage(mParseIOError.getMessage(), new Object[]{detail});
	}

	public LNMessage getParseNotBML() {
		return mParseNotBML;
	}

	public LNMessage getParseErrors() {
		return mParseErrors;
	}

	public LNMessage getUnexpectedError() {
		return mUnexpectedError;
	}

	public LNMessage getPrintToPersonalize() {
		return mPrintToPersonalize;
	}

	public LNMessage getFailedToSave() {
		return mFailedToSave;
	}

	/**
	 * Formats mFailedToSave with the report code as its only argument. getFailedToSave() without
	 * arguments returns the unformatted object.
	 */
	public String getFailedToSave(String reportCode) {
		return StringUtils.convertMessage(mFailedToSave.getMessage(), new Object[]{reportCode});
	}

	public LNMessage getRemovePersonalizations() {
		return mRemovePersonalizations;
	}

	public LNMessage getFailedToRemove() {
		return mFailedToRemove;
	}

	public LNMessage getReportNotRecompiled() {
		return mReportNotRecompiled;
	}

	public String getReportNotRecompiled(String reportCode) {
		return StringUtils.convertMessage(mReportNotRecompiled.getMessage(), new Object[]{reportCode});
	}

	/**
	 * Reuses mXMandatory with the domain label; getDomainNotFound does the same with mXNotFound.
	 */
	public String getDomainMandatory() {
		return StringUtils.convertMessage(mXMandatory.getMessage(), 
				new Object[]{WorkbenchReportingTool.getLabels().getDomain().getLabel()});
	}

	public LNMessage getFieldDoesNotFit() {
		return mFieldDoesNotFit;
	}

	public LNMessage getDisplayFormatInvalid() {
		return mDisplayFormatInvalid;
	}

	public String getDisplayFormatInvalid(String displayFormat) {
		return StringUtils.convertMessage(mDisplayFormatInvalid.getMessage(), 
				new Object[]{displayFormat});
	}

	public LNMessage getNFieldsSelected() {
		return mNFieldsSelected;
	}

	/**
	 * Positional: getNFieldsSelected(3, 2) passes {3, 2}, fieldCount first and layoutCount second.
	 */
	public String getNFieldsSelected(int fieldCount, int layoutCount) {
		return StringUtils.convertMessage(mNFieldsSelected.getMessage(), 
				new Object[]{fieldCount, layoutCount});
	}

	public LNMessage getReportHasNotBeenSaved() {
		return mReportHasNotBeenSaved;
	}

	public String getReportHasNotBeenSaved(String report) {
		return StringUtils.convertMessage(mReportHasNotBeenSaved.getMessage(), new Object[]{report});
	}

	public String getDomainNotFound() {
		return StringUtils.convertMessage(mXNotFound.getMessage(), 
				new Object[]{WorkbenchReportingTool.getLabels().getDomain().getLabel()});
	}

	public String getOutputExpressionMandatory() {
		return StringUtils.convertMessage(mXMandatory.getMessage(), 
				new Object[]{WorkbenchReportingTool.getLabels().getOutputExpression().getLabel()});
	}

	public String getDisplayFormatMandatory() {
		return StringUtils.convertMessage(mXMandatory.getMessage(), 
				new Object[]{WorkbenchReportingTool.getLabels().getDisplayFormat().getLabel()});
	}

	public LNMessage getPreviewFileNoLongerExists() {
		return mPreviewFileNoLongerExists;
	}

	public LNMessage getErrorDuringPreview() {
		return mErrorDuringPreview;
	}

	public String getErrorDuringPreview(String error) {
		return StringUtils.convertMessage(mErrorDuringPreview.getMessage(), new Object[]{error});
	}

	public LNMessage getCreateGrid() {
		return mCreateGrid;
	}

	public LNMessage getInsertLayoutAfterSelection() {
		return mInsertLayoutAfterSelection;
	}

	public LNMessage getRemoveOnlyAddedLayouts() {
		return mRemoveOnlyAddedLayouts;
	}

	public LNMessage getRemoveSelectedLayout() {
		return mRemoveSelectedLayout;
	}

	public LNMessage getInsertLayoutAsFirstInCategory() {
		return mInsertAsFirstInCategory;
	}

	public LNMessage getSelectToInsertLayout() {
		return mSelectToInsertLayout;
	}

	public LNMessage getReportSavedSuccessfully() {
		return mReportSavedSuccesfully;
	}

	public LNMessage getImageTypeMustBeSelected() {
		return mImageTypeMustBeSelected;
	}

	public LNMessage getFieldOutsideLayout() {
		return mFieldOutsideLayout;
	}

	public LNMessage getFieldOnTopOfOtherField() {
		return mFieldOnTopOfOtherField;
	}

	public LNMessage getImageFieldMustBeSelected() {
		return mImageFieldMustBeSelected;
	}

	public LNMessage getImageMustBeUploaded() {
		return mImageMustBeUploaded;
	}

	public LNMessage getLayoutWiderThanReport() {
		return mLayoutWiderThanReport;
	}

	public String getDataExpressionMandatory() {
		return StringUtils.convertMessage(mXMandatory.getMessage(), 
				new Object[]{WorkbenchReportingTool.getLabels().getDataExpression().getLabel()});
	}

	public String getSupplementDataMandatory() {
		return StringUtils.convertMessage(mXMandatory.getMessage(), 
				new Object[]{WorkbenchReportingTool.getLabels().getSupplementData().getLabel()});
	}

	public LNMessage getIconExpressionLength() {
		return mIconExpressionLength;
	}

	/**
	 * length is boxed, so getIconExpressionLength(40) passes new Object[]{40}.
	 */
	public String getIconExpressionLength(int length) {
		return StringUtils.convertMessage(mIconExpressionLength.getMessage(), new Object[]{length});
	}

	public LNMessage getEmptyTextFieldWillNotBeSaved() {
		return mEmptyTextFieldNotSaved;
	}

	public LNMessage getRevertToSaved() {
		return mRevertToSaved;
	}

	public LNMessage getOnReport() {
		return mOnReport;
	}

	public String getOnReport(String value) {
		return StringUtils.convertMessage(mOnReport.getMessage(), new Object[]{value});
	}

	public LNMessage getGridSize() {
		return mGridSize;
	}

	public String getGridSize(String value) {
		return StringUtils.convertMessage(mGridSize.getMessage(), new Object[]{value});
	}

	public LNMessage getFieldMightNotFit() {
		return mFieldMightNotFit;
	}

	/**
	 * int overload; shares mFieldMightNotFit with the String overload below.
	 */
	public String getFieldMightNotFit(int length) {
		return StringUtils.convertMessage(mFieldMightNotFit.getMessage(), new Object[]{length});
	}
	
	/**
	 * For a length the caller already turned into text. The template is the same, only the
	 * argument's type differs.
	 */
	public String getFieldMightNotFit(String length) {
		return StringUtils.convertMessage(mFieldMightNotFit.getMessage(), new Object[]{length});
	}

	public LNMessage getFieldMightNotFitLines() {
		return mFieldMightNotFitLines;
	}

	/**
	 * Same int/String pairing as getFieldMightNotFit, here on mFieldMightNotFitLines with a
	 * height.
	 */
	public String getFieldMightNotFitLines(int height) {
		return StringUtils.convertMessage(mFieldMightNotFitLines.getMessage(), new Object[]{height});
	}

	public String getFieldMightNotFitLines(String height) {
		return StringUtils.convertMessage(mFieldMightNotFitLines.getMessage(), new Object[]{height});
	}

	public LNMessage getReferenceViaReference() {
		return mReferenceViaReference;
	}

	/**
	 * Argument order is target description and code first, then source description and code, so
	 * ("A","a1","B","b1") passes {"A","a1","B","b1"}.
	 */
	public String getReferenceViaReference(String toDescription,
			String toCode, String fromDescription, String fromCode) {
		return StringUtils.convertMessage(mReferenceViaReference.getMessage(), 
				new Object[]{toDescription, toCode, fromDescription, fromCode});
	}

	public LNMessage getFieldFromTable() {
		return mFieldFromTable;
	}

	/**
	 * Field description and code come before table description and code.
	 * getFieldFromReferencedTable below keeps those four in the same order and adds the reference
	 * as a fifth.
	 */
	public String getFieldFromTable(String fieldDesc, String fieldCode, 
			String tableDesc, String tableCode) {
		return StringUtils.convertMessage(mFieldFromTable.getMessage(), 
				new Object[]{fieldDesc, fieldCode, tableDesc, tableCode});
	}

	public LNMessage getFieldFromReferencedTable() {
		return mFieldFromReferencedTable;
	}

	public String getFieldFromReferencedTable(String fieldDesc, String fieldCode, 
			String tableDesc, String tableCode, String reference) {
		return StringUtils.convertMessage(mFieldFromReferencedTable.getMessage(), 
				new Object[]{fieldDesc, fieldCode, tableDesc, tableCode, reference});
	}

	public LNMessage getFieldsWithDirection() {
		return mFieldsWithDirection;
	}

	public String getFieldsWithDirection(String direction) {
		return StringUtils.convertMessage(mFieldsWithDirection.getMessage(), new Object[]{direction});
	}
	
	public LNMessage getFailedToSaveGeneration() {
		return mFailedToSaveGeneration;
	}

	public LNMessage getGenerationSavedSuccesful() {
		return mGenerationSavedSuccessful;
	}

	/**
	 * getTableNotFound and getReportSizeNotFound reuse mXNotFound with the table and size labels.
	 * getReportSizeMandatory below pairs the same size label with mXMandatory.
	 */
	public String getTableNotFound() {
		return StringUtils.convertMessage(mXNotFound.getMessage(), 
				new Object[]{WorkbenchReportingTool.getLabels().getTable().getLabel()});
	}

	public String getReportSizeNotFound() {
		return StringUtils.convertMessage(mXNotFound.getMessage(), 
				new Object[]{WorkbenchReportingTool.getLabels().getSize().getLabel()});
	}

	public LNMessage getRevertToSavedGeneration() {
		return mRevertGeneration;
	}

	public String getReportCodeMandatory() {
		return StringUtils.convertMessage(mXMandatory.getMessage(), 
				new Object[]{WorkbenchReportingTool.getLabels().getReportCode().getLabel()});
	}
	
	public String getReportDescriptionMandatory() {
		return StringUtils.convertMessage(mXMandatory.getMessage(), 
				new Object[]{WorkbenchReportingTool.getLabels().getReportDescription().getLabel()});
	}

	public String getReportSizeMandatory() {
		return StringUtils.convertMessage(mXMandatory.getMessage(), 
				new Object[]{WorkbenchReportingTool.getLabels().getSize().getLabel()});
	}

	public String getSessionCodeMandatory() {
		return StringUtils.convertMessage(mXMandatory.getMessage(), 
				new Object[]{WorkbenchReportingTool.getLabels().getSessionCode().getLabel()});
	}

	public String getSessionDescriptionMandatory() {
		return StringUtils.convertMessage(mXMandatory.getMessage(), 
				new Object[]{WorkbenchReportingTool.getLabels().getSessionDescription().getLabel()});
	}

	public String getMainTableMandatory() {
		return StringUtils.convertMessage(mXMandatory.getMessage(), 
				new Object[]{WorkbenchReportingTool.getLabels().getMainTable().getLabel()});
	}

	public LNMessage getGenerateAndRun() {
		return mGenerateAndRun;
	}

	public LNMessage getGenerateAndDesign() {
		return mGenerateAndDesign;
	}

	public LNMessage getStartGeneratedSession() {
		return mStartGeneratedSession;
	}

	public LNMessage getStartDesign() {
		return mStartDesign;
	}

	public LNMessage getSwitchGenerationMode() {
		return mSwitchGenerationMode;
	}

	public LNMessage getOverwriteReport() {
		return mOverwriteReport;
	}

	public LNMessage getOverwriteSession() {
		return mOverwriteSession;
	}

	public LNMessage getOverwriteReportAndSession() {
		return mOverwriteReportAndSession;
	}

	public LNMessage getTableNotPartOfReport() {
		return mTableNotPartOfReport;
	}

	public LNMessage getUnsavedChangesWillBeLost() {
		return mUnsavedChangesWillBeLost;
	}
	
	public LNMessage getCheckoutNow() {
		return mCheckoutNow;
	}
	
	public LNMessage getCouldNotCheckout() {
		return mCouldNotCheckout;
	}
	
	public LNMessage getReportAndSessionMustChange() {
		return mReportAndSessionMustChange;
	}
	
	public LNMessage getNotAllTablesCouldBeFound() {
		return mNotAllTablesFound;
	}
	
	public LNMessage getCopyToClipboardFailed() {
		return mCopyToClipboardFailed;
	}
	
	/**
	 * Returns mUnableToLoadReportHistory. The String overload further down formats that same field
	 * with one value.
	 */
	public LNMessage getUnableToLoadReport() {
		return mUnableToLoadReportHistory;
	}
	
	public LNMessage getPasteFromClipboardFailed() {
		return mPasteFromClipboardFailed;
	}
	
	public LNMessage getErrorDuringCopyToClipboard() {
		return mErrorDuringCopyToClipboard;
	}
	
	public LNMessage getClipboardDoesNotHaveData() {
		return mClipboardDoesNotHaveData;
	}
	
	public LNMessage getErrorsDuringPaste() {
		return mErrorsDuringPaste;
	}
	
	public LNMessage getImageMissing() {
		return mImageMissing;
	}
	
	/**
	 * Formats the same object that getUnableToLoadReport() returns, with one value.
	 */
	public String getUnableToLoadReport(String value) {
		return StringUtils.convertMessage(mUnableToLoadReportHistory.getMessage(), new Object[]{value});
	}
	
	public LNMessage getReplaceRepPersWithHistory() {
		return mReplaceCurrentWithHistory;
	}
	
	public LNMessage getInvalidNumericValue() {
		return mInvalidNumericValue;
	}
	
	public String getInvalidNumericValue(String value) {
		return StringUtils.convertMessage(mInvalidNumericValue.getMessage(), new Object[]{value});
	}
	
	public LNMessage getUnknownUnit() {
		return mUnknownUnit;
	}
	
	public String getUnknownUnit(String unit) {
		return StringUtils.convertMessage(mUnknownUnit.getMessage(), new Object[]{unit});
	}
	
	public LNMessage getKeepEPAfterRemovingPersonalizations() {
		return mKeepEPAfterRemovePers;
	}
	
	public LNMessage getPrintFromSessionAgain() {
		return mPrintFromSessionAgain;
	}
	
	public LNMessage getConfigureFixedLayout() {
		return mConfigureFixedLayout;
	}
	
	public LNMessage getLayoutOutsideOfPage() {
		return mLayoutOutsideOfPage;
	}
	
	public LNMessage getConfigureTextFilters() {
		return mConfigureTextFilters;
	}
	
	/**
	 * Swaps in the caller's object. A message set this way after unmarshalling is not checked by
	 * afterUnmarshal, and a null argument makes the formatter below throw NullPointerException.
	 */
	public void setDuplicateExcelOutputRowColumn(LNMessage duplOutputRowCol) {
		this.mDuplicateExcelOutputRowCol = duplOutputRowCol;
	}
	
	public LNMessage getDuplicateExcelOutputRowColumn() {
		return mDuplicateExcelOutputRowCol;
	}
	
	/**
	 * Two String arguments in order, col1 then col2.
	 */
	public String getDuplicateExcelOutputRowColumn(String col1, String col2) {
		return StringUtils.convertMessage(mDuplicateExcelOutputRowCol.getMessage(),
				new Object[]{col1, col2});
	}
	
	/**
	 * The other setter here, with the same effect as setDuplicateExcelOutputRowColumn but on
	 * mExcelOutputRowGreaterRows.
	 */
	public void setExcelOutputRowGreaterThanLayoutRows(LNMessage rowGreaterThanRows) {
		this.mExcelOutputRowGreaterRows = rowGreaterThanRows;
	}
	
	public LNMessage getExcelOutputRowGreaterThanLayoutRows() {
		return mExcelOutputRowGreaterRows;
	}
	
	/**
	 * layout is passed first, then column.
	 */
	public String getExcelOutputRowGreaterThanLayoutRows(String layout, String column) {
		return StringUtils.convertMessage(mExcelOutputRowGreaterRows.getMessage(),
				new Object[]{layout, column});
	}
	
	public LNMessage getFatalErrorDuringPreview() {
		return mFatalErrorDuringPreview;
	}

	public LNMessage getNLayoutsSelected() {
		return mNLayoutsSelected;
	}
	
	/**
	 * count is boxed, so getNLayoutsSelected(5) passes {5}.
	 */
	public String getNLayoutsSelected(int count) {
		return StringUtils.convertMessage(mNLayoutsSelected.getMessage(), new Object[]{count});
	}
	
	public LNMessage getMultiplePrintConditions() {
		return mMultiplePrintConditions;
	}
	
	public LNMessage getDatasetNotFound() {
		return mDatasetNotFound;
	}
	
	public String getFontMandatory() {
		return StringUtils.convertMessage(mXMandatory.getMessage(), 
				new Object[]{WorkbenchReportingTool.getLabels().getFont().getLabel()});
	}

	public LNMessage getBorderOrColorMandatory() {
		return mBorderOrColorMandatory;
	}
	
	/**
	 * These one-argument String formatters are the only way mLabelM, mTextM, mMinimum and mMaximum
	 * are read here.
	 */
	public String getLabelM(String label) {
		return StringUtils.convertMessage(mLabelM.getMessage(), new Object[]{label});
	}
	
	public String getTextM(String text) {
		return StringUtils.convertMessage(mTextM.getMessage(), new Object[]{text});
	}
	
	public String getMinimum(String min) {
		return StringUtils.convertMessage(mMinimum.getMessage(), new Object[]{min});
	}

	public String getMaximum(String max) {
		return StringUtils.convertMessage(mMaximum.getMessage(), new Object[]{max});
	}
	
	/**
	 * Size and delta use separate messages, each filled with one String value.
	 */
	public String getLimitedSharedSize(String val) {
		return StringUtils.convertMessage(mLimitedSharedSize.getMessage(), new Object[]{val});
	}
	
	public String getLimitedSharedDelta(String val) {
		return StringUtils.convertMessage(mLimitedSharedDelta.getMessage(), new Object[]{val});
	}

	public String getFontSizeMandatory() {
		return StringUtils.convertMessage(mXMandatory.getMessage(), 
				new Object[]{WorkbenchReportingTool.getLabels().getFontSize().getLabel()});
	}
	
	public String getMissingFonts(String fonts) {
		return StringUtils.convertMessage(mMissingFonts.getMessage(), new Object[]{fonts});
	}
	
	public LNMessage getSaveHistoryRecord() {
		return mSaveHistoryRecord;
	}
	
	public String getDescriptionMandatory() {
		return StringUtils.convertMessage(mXMandatory.getMessage(), 
				new Object[]{WorkbenchReportingTool.getLabels().getDescription().getLabel()});
	}
	
	public String getConditionMandatory() {
		return StringUtils.convertMessage(mXMandatory.getMessage(), 
				new Object[]{WorkbenchReportingTool.getLabels().getCondition().getLabel()});
	}
	
	public LNMessage getEnableAtLeastOneFormat() {
		return mEnableAtLeastOneFormat;
	}
	
	/**
	 * Uses mNewLineNotAllowedInExpr rather than mXMandatory, but fills it the same way, with the
	 * output expression label that getOutputExpressionMandatory uses.
	 */
	public String getNewlineCharNotAllowedInOutputExpr() {
		return StringUtils.convertMessage(mNewLineNotAllowedInExpr.getMessage(), 
				new Object[]{WorkbenchReportingTool.getLabels().getOutputExpression().getLabel()});
	}
	
	/**
	 * Each session formatter below passes its one String to its own message. getObjectNotFound
	 * names its parameter session but formats mObjectNotFound.
	 */
	public String getSessionNotFound(String session) {
		return StringUtils.convertMessage(mSessionNotFound.getMessage(), new Object[]{session});
	}
	
	public String getSessionNotInConfig(String session) {
		return StringUtils.convertMessage(mSessionNotInConfig.getMessage(), new Object[]{session});
	}
	
	public String getErrorCheckSession(String session) {
		return StringUtils.convertMessage(mErrorCheckSession.getMessage(), new Object[]{session});
	}
	
	public String getObjectNotFound(String session) {
		return StringUtils.convertMessage(mObjectNotFound.getMessage(), new Object[]{session});
	}
	
	public String getErrorCheckSessionObject(String session) {
		return StringUtils.convertMessage(mErrorCheckSessionObject.getMessage(), new Object[]{session});
	}
	
	/**
	 * Returns mCheckLengthSegmentedDomain under a different getter name; the field read, not the
	 * name, decides the message.
	 */
	public LNMessage getWarningCheckExprLengthInSegmentedDomains() {
		return mCheckLengthSegmentedDomain;
	}
	
	public LNMessage getHorizontalMarginsTooBig() {
		return mHorizontalMarginsTooBig;
	}
	
	public LNMessage getVerticalMarginsTooBig() {
		return mVerticalMarginsTooBig;
	}
	
	public LNMessage getMaxExcelSheetNameInfo() {
		return mMaxSheetNameLengthInfo;
	}
	
	@GwtIncompatible
	private static final Logger LOG = ESAPI.getLogger(LNMessages.class);
	
	/**
	 * JAXB calls a private afterUnmarshal(Unmarshaller, Object) on a bound class after filling the
	 * object's fields. It runs once per unmarshalled instance, with parent null when this object
	 * is the root. init() does not trigger it.
	 */
	@GwtIncompatible
	private void afterUnmarshal(Unmarshaller unmarshaller, Object parent) {
		// getDeclaredFields on the runtime class lists only fields that class declares itself, so
		// fields inherited from AbstractLNMessages are not checked. The type test below skips LOG
		// and the boolean flag.
		for (Field f : getClass().getDeclaredFields()) {
			// Exact class comparison, so a field whose declared type is a subclass of LNMessage
			// would not match.
			if (f.getType() == LNMessage.class) {
				try {
					// The fields are protected and read from code in this class, so the reflective
					// get succeeds here without setAccessible. An IllegalAccessException only
					// skips that one field.
					LNMessage m = (LNMessage) f.get(this);
					// null means nothing was bound to the field. It stays null, so its getter
					// still returns null and only the flag and the log record the gap.
					if (m == null) {
						this.someMessageNotResolved = true;
						LOG.error(Logger.EVENT_FAILURE, "Message not resolved: " + f.getName() + " is null");
					} else if (m.getText().isEmpty()|| m.getText().contains("?????") ) {
						// Text that is empty, or that contains five question marks in a row
						// anywhere, counts as unresolved. The log names both the field and the
						// message code.
						this.someMessageNotResolved = true;
						LOG.error(Logger.EVENT_FAILURE, "Message not resolved: " + f.getName() + " (" + m.getCode() + ")");
						// Gives the object its field name in double angle brackets, so
						// "<<mGridSize>>" for mGridSize, instead of empty or marked text. The
						// LNMessage object itself is kept.
						m.setText("<<" + f.getName() + ">>");
					}
				} catch (IllegalAccessException e) {
					// do nothing
				}
			}
		}
	}

}
