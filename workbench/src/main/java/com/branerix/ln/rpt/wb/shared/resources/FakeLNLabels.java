/*
 * Overrides the label set's init so that, after the base setup, each inherited label gets a
 * deliberately respelled caption in place of its usual wording. A screen built on this class
 * therefore shows the respelled text wherever it reads one of these labels. Every field used here
 * is inherited from LNLabels, and this subclass declares no state of its own. The only work is one
 * long, order-independent run of setText calls that follows the call to super.init().
 */
package com.branerix.ln.rpt.wb.shared.resources;

/**
 * Takes all its mX fields and the init() it overrides from LNLabels; only the texts differ when
 * this class is used.
 */
public class FakeLNLabels extends LNLabels
{
	/**
	 * Sets all our labels.
	 */
	@SuppressWarnings("nls")
	@Override
	public void init()
	{
		// Runs first so that the calls below are the last writes to each label; with the order
		// reversed, any text the base init sets would win. A field not named below keeps whatever
		// the base init left on it.
		super.init();
		
		// Page setup captions: margins, layout width and height, extra lines and the new-page
		// option.
		mAbout.setText("Ebuoot");
		mRevision.setText("Refeesiun");
		mCalculated.setText("Celcooleted");
		mLeftMargin.setText("Lefft Mergeen");
		mTopMargin.setText("Tup Mergeen");
		mBottomMargin.setText("Buttum Mergeen");
		mFooterMargin.setText("Fuuter Mergeen");
		mLayout.setText("Leyuoot");
		mWidth.setText("Veedt");
		mHeight.setText("Heeeght");
		mExtraLines.setText("Ixtra Leenes");
		mStartNewPage.setText("Stert oon Noo Pege-a");
		mOutputExpression.setText("Ooootpoot Ixpresseeun");
		// Alignment and layout panel captions; mLeftEnd and mLeft share the "Lefft" stem and
		// differ only in the added word.
		mAlignment.setText("Eleegnment");
		mLeftEnd.setText("Lefft End");
		mRightEnd.setText("Reeght End");
		mSpecial.setText("Speceeel");
		mLabel.setText("Lebel");
		mShowAll.setText("Shoo Ell");
		mLayouts.setText("Leyuoots");
		mInputFields.setText("Inpoot Feeelds");
		mSpecialItems.setText("Speceeel Items");
		mProperties.setText("Pruperteees");
		mPrintConditions.setText("Preent Cundeeshuns");
		mShowFieldData.setText("Shoo Feeeld Deta");
		mShowFieldName.setText("Shoo Feeeld Neme-a");
		// Grid size choices small, medium and large follow their heading, then the layout save and
		// reset actions.
		mGridSize.setText("Greed Seeze-a");
		mSmall.setText("Smell");
		mMedium.setText("Medeeoom");
		mLarge.setText("Lerge-a");
		mSaveLayout.setText("Sefe-a Leyuoot");
		mResetLayout.setText("Reset Leyuoot");
		// Captions for predefined page items such as company, date, time, record count and page;
		// mPage and mPageLength share the "Pege-a" stem.
		mCompanyDescription.setText("Cumpuny Descreepshun");
		mCompanyNumber.setText("Cumpuny Noomber");
		mDate.setText("Dete-a");
		mTime.setText("Teeme-a");
		mNumberOfRecords.setText("Noomber ooff Recurds");
		mPage.setText("Pege-a");
		mReportDescription.setText("Repurt Descreepshun");
		mLeft.setText("Lefft");
		mCenter.setText("Center-bork");
		mRight.setText("Reeght");
		// Section names run in print order here, from before report through header, detail and
		// footer to after report.
		mBeforeReport.setText("Beffure-a Repurt");
		mHeader.setText("Heeder");
		mBeforeField.setText("Beffure-a Feeeld");
		mDetail.setText("Deteeel");
		mAfterField.setText("Effter Feeeld");
		mFooter.setText("Fuuter");
		mAfterReport.setText("Effter Repurt");
		// Eleven direction captions, from mHorizontal to mVerticalAndHorizontal, built from up,
		// down, left, right, horizontal and vertical.
		mHorizontal.setText("Hureezuntel");
		mVertical.setText("Ferteecel");
		mDownAndRight.setText("Doon und Reeght");
		mDownAndLeft.setText("Doon und Lefft");
		mUpAndRight.setText("Up und Reeght");
		mUpAndLeft.setText("Up und Lefft");
		mVerticalAndRight.setText("Ferteecel und Reeght");
		mVerticalAndLeft.setText("Ferteecel und Lefft");
		mDownAndHorizontal.setText("Doon und Hureezuntel");
		mUpAndHorizontal.setText("Up und Hureezuntel");
		mVerticalAndHorizontal.setText("Ferteecel und Hureezuntel");
		// Text style captions bold, italic and underline, followed by the personalization and
		// domain-related labels.
		mBold.setText("Buld");
		mItalic.setText("Iteleec");
		mUnderline.setText("Underleene-a");
		mActions.setText("Ecshuns");
		mRemovePersonalizations.setText("Remufe-a Ell Persuneleezeshuns");
		mPageLength.setText("Pege-a Lengt");
		mDomain.setText("Dumeeen");
		mLinkedWithDomain.setText("Leenked veet Dumeeen");
		mDisplayFormat.setText("Deespley Furmet");
		mPrintCondition.setText("Preent Cundeeshun");
		mMinLines.setText("Meenimoom Leenes");
		mMaxLines.setText("Mexeemoom Leenes");
		mLanguageExpression.setText("Lungooege-a Ixpresseeun");
		mCurrencyExpression.setText("Coorrency Ixpresseeun");
		// Aggregation captions: the function and condition labels, then the choices count, total,
		// cumulative, minimum, maximum and average.
		mAggregationFunction.setText("Eggregeshun Fooncshun");
		mAggregationCondition.setText("Eggregeshun Ixpresseeun");
		mSuppressIdenticalValues.setText("Sooppress Identeecel Felooes");
		mCount.setText("Cuoont");
		mTotal.setText("Tutel");
		mCumulative.setText("Coomooleteefe-a");
		// mMinimum and mMaximum reuse the exact words that begin mMinLines and mMaxLines.
		mMinimum.setText("Meenimoom");
		mMaximum.setText("Mexeemoom");
		mAverage.setText("Eferege-a");
		mUnlessFieldChanges.setText("Unless thees feeeld chunges");
		mSelectAll.setText("Select Ell");
		mSelectAllFieldsInLayout.setText("Select ell feeelds in thees leyuoot");
		mImage.setText("Imege-a");
		mCompanyLogo.setText("Cumpuny lugu");
		mStaticImage.setText("Steteec Imege-a");
		mImageField.setText("Imege-a Feeeld");
		mText.setText("Tecst");
		mAlignAccordingToDomain.setText("Eleegn Eccurdeeng tu Dumeeen");
		mSaveAndPreview.setText("Sefe-a und prefeeoo");
		mPreviewWithoutSaving.setText("Prefeeoo veethuoot sefeeng");
		mCancelPreview.setText("Cuncel prefeeoo");
		mPreview.setText("Prefeeoo");
		mPreviewReport.setText("Prefeeoo Repurt");
		// Line, field and grid insertion captions, then the standard and personalized view names
		// and the problems panel labels.
		mHorizontalLine.setText("Hureezuntel Leene-a");
		mVerticalLine.setText("Ferteecel Leene-a");
		mPredefinedField.setText("Predeffeened Feeeld");
		mCreateGrid.setText("Creete-a Greed");
		mStandard.setText("Stunderd");
		mPersonalized.setText("Persuneleezed");
		mImagePath.setText("Imege-a Pet");
		mProblems.setText("Prublems");
		mOverview.setText("Ooferfeeoo");
		mPlainOutput.setText("Pleeen Ooootpoot");
		mMessage.setText("Messege-a");
		mField.setText("Feeeld");
		mShowReport.setText("Shoo Repurt");
		
		// Barcode property captions begin here; numbers and acronyms such as 128, UPC and PDF417
		// keep their form and only the surrounding words are respelled.
		mRightMargin.setText("Reeght Mergeen");
		mBarcodeType.setText("Bercude-a Type-a");
		mDataExpression.setText("Deta Ixpresseeun");
		mCalculateChecksum.setText("Celcoolete-a Checksoom");
		mExtendGuardBars.setText("Ixtend Gooerd Bers");
		mSupplementData.setText("Soopplement Deta");
		mNoSupplement.setText("Nu Soopplement");
		mSupplementTwo.setText("Soopplement Tvu");
		mSupplementFive.setText("Soopplement Feefe-a");
		mStartCharacter.setText("Stert Cherecter");
		mStopCharacter.setText("Stup Cherecter");
		
		mCode128Set.setText("Cude-a 128 Set");
		// mUPCESystem reuses the mUPCE text "UPC-I" with "System" added.
		mUPCESystem.setText("UPC-I System");
		
		// Captions for column, row, error correction, encoding and module size settings.
		mColumns.setText("Culoomns");
		mRows.setText("Roos");
		mMaximumRows.setText("Mexeemoom Roos");
		mErrorCorrectionLevel.setText("Irrur Currecshun Lefel");
		mEncodingMethod.setText("Incudeeng Methud");
		mModuleSize.setText("Mudoole-a Seeze-a");
		mPreferredFormat.setText("Prefferred Furmet");
		
		// Advanced barcode options: colours, rotation, ratios, separations, margin and reader
		// initialization.
		mAutoConfigurate.setText("Ootu Cunffeegoorete-a");
		mTypes.setText("Taipes");
		mAdvancedProperties.setText("Edfunced Pruperteees");
		mForeground.setText("Furegruoond");
		mBackground.setText("Beckgruoond");
		mRotation.setText("Ruteshun");
		mWideBarRatio.setText("Veede-a Ber Reteeu");
		mIntercharacterSeparation.setText("Intercherecter Sepereshun");
		mSupplementHeightRatio.setText("Soopplement Heeeght Reteeu");
		mSupplementSeparation.setText("Soopplement Sepereshun");
		mMargin.setText("Mergeen");
		mReaderInitialization.setText("Reeder Ineetielizeshun");
		
		// Encoding method choices; the numeric part of "Bese-a 256" is kept.
		mAutomatic.setText("Ootumeteec");
		mBinary.setText("Beenery");
		mNumeric.setText("Noomereec");
		mASCII.setText("ESCII");
		mBase256.setText("Bese-a 256");
		
		mNormal.setText("Nurmel");
		mAny.setText("Uny");
		mFull.setText("Fooll");
		mCompact.setText("Cumpect");
		
		// Symbology names. MSI, PDF417, UPC-A and the digits in the others stay as written, while
		// EAN becomes "IEN".
		mBar39.setText("Ber 39");
		mBar39Ext.setText("Ixtended Ber 39");
		mCode93.setText("Cude-a 93");
		mMSI.setText("MSI");
		mCode11.setText("Cude-a 11");
		mCodabar.setText("Cudeber");
		mCode93Ext.setText("Ixtended Cude-a 93");
		mCode128.setText("Cude-a 128");
		mEAN13.setText("IEN-13");
		mEAN8.setText("IEN-8");
		mEAN128.setText("IEN-128");
		mIndustrial25.setText("Indoostreeel 2 ooff 5");
		mInterleaved25.setText("Interleefed 2 ooff 5");
		mPostnet.setText("Pustnet");
		mUPCA.setText("UPC-A");
		mUPCE.setText("UPC-I");
		mMatrix25.setText("Metreex 2 ooff 5");
		mPDF417.setText("PDF417");
		mQRCode.setText("QR Cude-a");
		mDataMatrix.setText("Deta Metreex");
		mAztecCode.setText("Eztec Cude-a");
		
		mBarcode.setText("Bercude-a");
		// Checksum method choices; the two combined moduli are written as "10 und 10" and "11 und
		// 10".
		mChecksumMethod.setText("Checksoom Methud");
		mModulo10.setText("Mudoolu 10");
		mModulo11.setText("Mudoolu 11");
		mModulo1010.setText("Mudoolu 10 und 10");
		mModulo1110.setText("Mudoolu 11 und 10");
		mPreferredVersion.setText("Prefferred Ferseeun");
		mFNC1Mode.setText("FNC1 Mude-a");
		mApplicationIndicator.setText("Eppleeceshun Indeecetur");
		
		// Three mode choices, then the level choices low, quartile, high and none, then first and
		// second.
		mAlpha.setText("Elpha");
		mByte.setText("Byte-a");
		mKanji.setText("Kunjee");
		
		mLow.setText("Loo");
		mQuartile.setText("Qooerteele-a");
		mHigh.setText("Heegh");
		mNone.setText("Nune-a");
		
		mFirst.setText("Furst");
		mSecond.setText("Secund");
		
		// Display, font and grid captions for the designer.
		mShowAsIcon.setText("Shoo es Icun");
		mShowPersonalized.setText("Shoo oonly persuneleezed leyuoots");
		mRemoveLayoutPersonalization.setText("Remufe-a persuneleezeshuns fur zee selected leyuoots");
		mColor.setText("Culur");
		mFont.setText("Funt");
		mFontSize.setText("Funt Seeze-a");
		mShowGridDuringPreview.setText("Shoo Greed Dooreeng Prefeeoo");
		mDataLength.setText("Deta Lengt");
		mLabelLines.setText("Lebel Leenes");
		mFixedColumnWidth.setText("Greed culoomns hefe-a feexed veedt");
		
		// Report configuration and session captions: tables, fields, codes, descriptions, size and
		// filtering.
		mReportConfiguration.setText("Repurt Cunffeegooreshun");
		mTables.setText("Tebles");
		mFields.setText("Feeelds");
		mSelectedFields.setText("Selected Feeelds");
		mReportCode.setText("Repurt Cude-a");
		mSessionCode.setText("Sesseeun Cude-a");
		mSessionDescription.setText("Sesseeun Descreepshun");
		mSize.setText("Seeze-a");
		mMainTable.setText("Meeen Teble-a");
		mCurrentGroup.setText("Coorrent Gruoop");
		mFieldDirection.setText("Feeeld Durecshun");
		mFilterPresent.setText("Feelter Present");
		mFilterText.setText("Feelter Text");
	
		// Generation actions run, design, generate-and-run and generate-and-design, with their
		// settings caption.
		mTable.setText("Teble-a");
		mDescription.setText("Descreepshun");
		mGenerateAndRun.setText("Generete-a und Roon");
		mGenerateAndDesign.setText("Generete-a und Deseegn");
		mRunSession.setText("Roon");
		mStartDesign.setText("Deseegn");
		mGenerationSettings.setText("Genereshun Setteengs");
		
		// Group printing, page count, severity and position captions; the position label keeps
		// "(x/y)" as written.
		mPrintGroupIfNoSubgroupsPrinted.setText("Preent gruoop iff nu soobgruoops ere-a preented");
		mPageCount.setText("Pege-a Cuoont");
		mSeverity.setText("Sefereety");
		mPositionXY.setText("Puseeshun (x/y)");
		
		// Clipboard actions, then the three captions for problems found in pasted content.
		mCopyToClipboard.setText("Cupy tu cleepbuerd");
		mPasteFromClipboard.setText("Peste-a frum cleepbuerd");
		
		mMissingLabels.setText("Meessing lebels");
		mMissingDomains.setText("Meessing dumeeens");
		mErrorsInPastedFields.setText("Irrurs in pested feeelds lebel");
		
		// mHistorical repeats the mReportPersonalizationHistory text with a parenthesised suffix,
		// so the two captions differ only in that suffix.
		mReportPersonalizationHistory.setText("Repurt Pursonalizeesjun Historie");
		mHistorical.setText("Repurt Pursonalizeesjun Historie (nod seeft)");
		mPersonalizationOnUserLevel.setText("Persuneleezeshun oon User Lefel");
		mTop.setText("Tup");
		mExtraNeededSpace.setText("Ixtra Needed Spece-a");
		mShowFieldBorders.setText("Shoo Feeeld Burders");
		mLineSpacing.setText("Leene-a speceeng");
		mConvertToExactPositioning.setText("Cunfert tu Ixect Puseeshuning");
		// Measuring unit choices millimeter and inch, then line thickness and the solid, dashed
		// and dotted line styles.
		mUnit.setText("Uneet");
		mMillimeter.setText("Meellimeter");
		mInch.setText("Eench");
		mLineThickness.setText("Leene-a Theeckness");
		mLineStyle.setText("Leene-a Style-a");
		mSolid.setText("Suleed");
		mDashed.setText("Deshed");
		mDotted.setText("Dutted");
		// Layout position captions, measured from top or from bottom, with the paper and layout
		// heights.
		mLayoutPositions.setText("Leyuoot Puseeshuns");
		mFromTop.setText("Frum Tup");
		mFromBottom.setText("Frum Buttum");
		mOnlyPositionedLayouts.setText("Shoo oonly puseeshuned leyuoots");
		mNoFixedPosition.setText("Nu feexed puseeshun");
		mPaperHeight.setText("Peper heeeght");
		mLayoutHeight.setText("Leyuoot Heeeght");
		mPaperSize.setText("Peper Seeze-a");
		// Six fixed paper presets, A4, Letter and Legal, each in portrait and landscape, followed
		// by the custom size option.
		mA4Portrait.setText("E4 Purtreeet");
		mA4Landscape.setText("E4 Lundscepe-a");
		mLetterPortrait.setText("Letter Purtreeet");
		mLetterLandscape.setText("Letter Lundscepe-a");
		mLegalPortrait.setText("Legel Purtreeet");
		mLegalLandscape.setText("Legel Lundscepe-a");
		mCustomSize.setText("Coostum Seeze-a");
		mLines.setText("Leenes");
		
		// Spreadsheet captions are written as single words without spaces, unlike most texts here.
		mExcelOutput.setText("EkselAutpoet");
		mSheetName.setText("EkselSjeetNeem");
		mSheetBreak.setText("EkselSjeetBreek");
		mExcelColumn.setText("EkselKooolum");
		mExcelRow.setText("EkselRoooow");
		
		// Vertical position choices, rulers, filters, dataset and layout calculation captions.
		mMiddle.setText("Meeddle-a");
		mBottom.setText("Buttum");
		mShowRulers.setText("Shoo Roolers");
		mTextFilters.setText("Text Feelters");
		mNoFilter.setText("Nu Feelter");
		mShowExternal.setText("Shoo Ixternel");
		mShowInternal.setText("Shoo Internal");
		mDataset.setText("Deteset");
		mDatasetsToPrint.setText("Deteset tu preent");
		mCalcInLayout.setText("Celcoolete-a in leyuoot");
		mResetAfterLayout.setText("Reset effter leyuoot");
		mSuppressAfterLayout.setText("Sooppress effter leyuoot");
		mConditionVariable.setText("Sooppresseeun fereeeble-a");
		mBox.setText("Bux");
		mSaveAsNewVariant.setText("Sefe-a es Noo Fereeunt");
		
		// Image overlay, border, signature and image alignment captions.
		mOverlayImage.setText("Ooferley Imege-a");
		mWidthRatio.setText("Veedt Reteeu");
		mBorder.setText("Burder");
		mSignature.setText("Seegnetoore-a");
		mImagePosition.setText("Imege-a Puseeshun");
		mVerticalAlignmentOfImage.setText("Ferteecel Eleegnment ooff Imege-a");
		mHorizontalAlignmentOfText.setText("Hureezuntel Eleegnment ooff Text");
		mComments.setText("Comments");
		mBackgroundImage.setText("Background Image");
		mBackgroundImagePreserveRatio.setText("Preserve Ratio");
		mLine.setText("Leene-a");
		
		// Conditional formatting captions; the border captions that follow use a different
		// respelling from the rest.
		mResetPagenoBeforeLayout.setText("Reset Pege-a Noomber Beffure-a Leyuoots");
		mConditionalFormatting.setText("Cundeeshunel Furmetteeng");
		mCondition.setText("Cundeeshun");
		mFormat.setText("Furmet");
		mConditionalFormats.setText("Cundeeshunel Furmets");
		mVerticalAlignment.setText("Vertikal a-leingment");
		mHorizontalAlignment.setText("Horizontol a-leingment");
		mBorderSides.setText("Bordur seids");
		mBorderThickness.setText("Bordur tiknes");
		mBorderStyle.setText("Bordur staeile");
		mBorderColor.setText("Bordur kollor");
		mFieldsOf.setText("Fielts ohf");
		// mSheetNameExpression reuses the mSheetName text with the expression word added.
		mSheetNameExpression.setText("EkselSjeetNeem Ixpresseeun");
		
		mYes.setText("Yes");
		mNo.setText("No");
		
		// The last two captions, data wrapping and footer handling, close the list.
		mWrapData.setText("Wrep deta");
		mImprovedFooterHandling.setText("Footerr Hijght pir Pega");
	
	}

}
