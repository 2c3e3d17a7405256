/*
 * Overrides the message texts inherited from LNMessages with pseudo-translated English, so the
 * wording is plainly altered while every format placeholder keeps its position. The single method
 * runs the parent init first and then assigns a new text to each listed entry, so any entry not
 * named here keeps whatever the parent left. Entries up to mReferenceViaReference are changed
 * through setMessage, and the rest through setText.
 */
package com.branerix.ln.rpt.wb.shared.resources;

/**
 * Replaces the LNMessages texts with pseudo-translated ones.
 */
public class FakeLNMessages extends LNMessages {
		
	/**
	 * Replaces the parent's text setup rather than adding to it: the parent runs first, then each
	 * assignment below replaces one entry.
	 */
	@Override
	public void init() {
		// Must come before the assignments, because any text the parent assigns during its init
		// would otherwise overwrite the pseudo texts set below.
		super.init();
		// Placeholders use Formatter-style positional syntax: %1$s takes the first argument
		// rendered as a string, so this text expects exactly one argument.
		mXMandatory.setMessage("%1$s moost be-a intered");
		mLabelWrongPackage.setMessage("Lebel moost be-a in zee seme-a peckege-a es zee repurt");
		mXNotFound.setMessage("%1$s nut fuoond");
		mLabelDoesNotFit.setMessage("Lebel dues nut feet");
		mParseNoMem.setMessage("Zeere-a ves nut inuoogh memury efeeeleble-a tu prucess zee repurt feele-a");
		mParseInvalid.setMessage("Zee repurt feele-a is incurrect oor infeleed");
		mParseIOError.setMessage("Zee repurt feele-a cuoold nut be-a reed");
		mParseNotBML.setMessage("Zee repurt feele-a is nut un intermedeeete-a XML feele-a");
		mParseErrors.setMessage("Zee fullooeeng irrurs vere-a incuoontered vhee reedeeng zee repurts:");
		mUnexpectedError.setMessage("Unexpected irrur tryeeng tu get repurts, pleese-a restert zee vurkbench.");
		mPrintToPersonalize.setMessage("Preent a repurt tu stert persuneleezing. Bork Bork Bork!");
		mFailedToSave.setMessage("Feeeled tu sefe-a zee repurt persuneleezeshun fur %1$s");
		mRemovePersonalizations.setMessage("Ere-a yuoo soore-a yuoo vunt tu remufe-a ell persuneleezeshuns fur thees repurt? Thees ecshun cunnut be-a undune-a.");
		mFailedToRemove.setMessage("Feeeled tu remufe-a zee persuneleezeshun");
		mReportNotRecompiled.setMessage("Repurt %1$s hes nut beee recumpeeled");
		mFieldDoesNotFit.setMessage("Feeeld dues nut feet");
		mDisplayFormatInvalid.setMessage("%1$s is nut a feleed deespley furmet");
		// %1$d and %2$d take the first and second arguments as integers: with arguments 3 and 2
		// the text reads "3 feeelds selected in 2 leyuoots".
		mNFieldsSelected.setMessage("%1$d feeelds selected in %2$d leyuoots");
		mReportHasNotBeenSaved.setMessage("Repurt %1$s hes nut beee sefed yet.");
		mPreviewFileNoLongerExists.setMessage("Zee prefeeoo feele-a nu lunger ixeests. Repreent frum zee sesseeun insteed.");
		mErrorDuringPreview.setMessage("Un irrur ooccoorred dooreeng zee prefeeoo (irrur cude-a: %1$s)");
		mCreateGrid.setMessage("Creete-a a greed soorruoondeeng zee selected feeelds");
		mInsertLayoutAfterSelection.setMessage("Insert a noo leyuoot effter zee selected leyuoot");
		mRemoveOnlyAddedLayouts.setMessage("Oonly leyuoots thet vere-a edded in zee persuneleezeshun cun be-a remufed");
		mRemoveSelectedLayout.setMessage("Remufe-a zee selected leyuoot inturely");
		mInsertAsFirstInCategory.setMessage("Insert a noo leyuoot et zee furst puseeshun in thees cetegury");
		mSelectToInsertLayout.setMessage("Select a leyuoot oor cetegury tu insert a noo leyuoot");
		mReportSavedSuccesfully.setMessage("Sooccessffoolly sefed zee repurt persuneleezeshun");
		mImageTypeMustBeSelected.setMessage("Imege-a type-a moost be-a selected");
		mFieldOutsideLayout.setMessage("Feeeld is ooootseede-a ooff its leyuoot");
		mFieldOnTopOfOtherField.setMessage("Feeeld is oon tup ooff unuzeer feeeld");
		mImageFieldMustBeSelected.setMessage("Imege-a feeeld moost be-a selected");
		mImageMustBeUploaded.setMessage("Imege-a moost be-a uplueded");
		mLayoutWiderThanReport.setMessage("Leyuoot is veeder thun zee repurt");
		// The icon expression limit is passed in as an integer argument, unlike the Excel sheet
		// name limit, which is written into its text.
		mIconExpressionLength.setMessage("Zee mexeemoom ixpresseeun lengt fur icuns is %1$d");
		mEmptyTextFieldNotSaved.setMessage("Un impty text feeeld veell nut be-a sefed");
		mRevertToSaved.setMessage("Ere-a yuoo soore-a yuoo vunt tu refert thees repurt tu zee lest sefed ferseeun?");
		mOnReport.setMessage("Oon repurt: %1$s");
		mGridSize.setMessage("Greed seeze-a: %1$s");
		mFieldMightNotFit.setMessage("Feeeld meeght nut feet; sooggested deespley lengt: %1$d");
		mFieldMightNotFitLines.setMessage("Feeeld meeght nut feet; sooggested deespley heeeght: %1$d");
		// Takes four positional arguments, each used once and in order: with A, B, C and D the
		// text becomes "A (B) feea C (D)".
		mReferenceViaReference.setMessage("%1$s (%2$s) feea %3$s (%4$s)");

		// From here on, entries are assigned with setText instead of setMessage, and a new entry
		// must use the setter its own field offers.
		mFieldFromTable.setText("%1$s (%2$s) frum %3$s (%4$s)");

		// Uses the same first four placeholders as the text above, plus a fifth appended after
		// "feea".
		mFieldFromReferencedTable.setText("%1$s (%2$s) frum %3$s (%4$s) feea %5$s");

		mFieldsWithDirection.setText("Feeelds: %1$s");
		mFailedToSaveGeneration.setText("Feeeled tu sefe-a zee genereshun setteengs.");
		mGenerationSavedSuccessful.setText("Sooccessffoolly genereted zee repurt und sesseeun");
		mRevertGeneration.setText("Ere-a yuoo soore-a yuoo vunt tu refert tu zee lest sefed ferseeun? Thees ecshun cunnut be-a undune-a.");
		mGenerateAndRun.setText("Generete-a zee repurt und stert zee sesseeun");
		mGenerateAndDesign.setText("Generete-a zee repurt und stert deseegn mude-a effter preenting");
		mStartGeneratedSession.setText("Stert zee genereted sesseeun");
		mStartDesign.setText("Stert zee genereted sesseeun und stert deseegn mude-a effter preenting");
		mSwitchGenerationMode.setText("Sveetch beck tu genereshun mude-a");
		mOverwriteReport.setText("Repurt elreedy ixeests. Oofervreete-a?");
		mOverwriteSession.setText("Sesseeun elreedy ixeests. Oofervreete-a?");
		mOverwriteReportAndSession.setText("Repurt und sesseeun elreedy ixeest. Oofervreete-a?");
		mTableNotPartOfReport.setText("Thees teble-a is nut pert ooff zee repurt");
		mUnsavedChangesWillBeLost.setText("Unsefed chunges veell be-a lust vhee zee repurt is re-a-genereted");
		mCheckoutNow.setText("Zee Genereted Repurt hes nut beee checked oooot. Du yuoo vunt tu check it oooot noo?");
		mCouldNotCheckout.setText("Cuoold nut check oooot zee Genereted Repurt");
		mReportAndSessionMustChange.setText("But zee repurt und sesseeun cude-a moost be-a chunged");
		mNotAllTablesFound.setText("Nut ell tebles cuoold be-a fuoond");
		mCopyToClipboardFailed.setText("Cuoold nut eccess zee cleepbuerd. Cupy frum zee feeeld beloo");
		mPasteFromClipboardFailed.setText("Cuoold nut eccess zee cleepbuerd. Peste-a intu zee feeeld beloo");
		mErrorDuringCopyToClipboard.setText("Unexpected irrur dooreeng cupy tu cleepbuerd");
		mClipboardDoesNotHaveData.setText("Zee cleepbuerd dues nut cunteeen feleed deta");
		mErrorsDuringPaste.setText("Zee fullooeeng issooes vere-a fuoond veet zee feeelds tu peste-a");
		mImageMissing.setText("Un imege-a is nut present");
		mUnableToLoadReportHistory.setText("Cuoold nut looood Repurt Pursonalizeesjun Historie");
		mReplaceCurrentWithHistory.setText("Dis wil replees jor kurrent Repurt wid Historie. Du yuoo vunt tu kontinjoe ?");
		mInvalidNumericValue.setText("Infeleed Noomereec Felooe-a: %1$s");
		mUnknownUnit.setText("Unknoon Uneet: %1$s");
		mKeepEPAfterRemovePers.setText("Keep ixect puseeshuning effter remufeeng persuneleezeshuns?");
		mPrintFromSessionAgain.setText("Preent zee repurt frum zee sesseeun tu edd it tu zee vurkbench egeeen");
		mConfigureFixedLayout.setText("Cunffeegoore-a feexed puseeshun ooff leyuoots");
		mLayoutOutsideOfPage.setText("Leyuoot is ooootseede-a ooff zee pege-a");

		mConfigureTextFilters.setText("Cunffeegoore-a text feeeld feelters.");
		// The two column names are inserted between single quotes that stay literal, since a
		// single quote has no meaning in Formatter syntax.
		mDuplicateExcelOutputRowCol.setText("Doopleecete-a Ixcel Ooootpoot Roo/Culoomn cumbeeneshun fur culoomn '%1$s' und '%2$s'");
		mFatalErrorDuringPreview.setText("Repurt hed a fetel irrur dooreeng prefeeoo. Try preenting frum zee sesseeun insteed, oor refert tu a prefeeuoos ferseeun.");
		mNLayoutsSelected.setText("%1$d leyuoots selected");
		
		mMultiplePrintConditions.setText("Moolteeple-a preent cundeeshuns");
		mBorderOrColorMandatory.setText("A burder oor beckgruoond culur moost be-a intered");

		// %1$s is filled with the first argument, so with "Total" this reads "Lebel Total".
		mLabelM.setText("Lebel %1$s");
		// The escaped double quotes become literal quote marks around the inserted text, for
		// example Text "abc" for the argument abc.
		mTextM.setText("Text \"%1$s\"");

		// Both limits are inserted as strings, so any value type can be passed and is shown
		// through its string form.
		mMinimum.setText("Meenimoom: %1$s");
		mMaximum.setText("Mexeemoom: %1$s");
		
		// The missing fonts arrive as one argument, which is inserted before the closing full
		// stop.
		mMissingFonts.setText("Zee fullooeeng funts ere-a meessing: %1$s.");
		mSaveHistoryRecord.setText("A persuneleezeshun oopened frum heestury veell be-a sefed oon user lefel. Cunteenooe-a?");
		mEnableAtLeastOneFormat.setText("Ineble-a et leest oone-a furmet");

		mExcelOutputRowGreaterRows.setText("Ixcel Ooootpoot Roo grajter dann Leyuoot Ixcel Ooootpoot Rooos");
		
		mNewLineNotAllowedInExpr.setText("Niiwlyne charakter is not allouwd in ekspressions");
		mSessionNotFound.setText("Sessioonnot faunt");
		mSessionNotInConfig.setText("Sessioon faunt bat not in konfig");
		mErrorCheckSession.setText("Errror in sjekking te presesnce of ssessioon");
		mObjectNotFound.setText("Sessioon objekt not faunt");
		mErrorCheckSessionObject.setText("Erreur in sjek the presense off sessioon objeckt");

		mCheckLengthSegmentedDomain.setText("Joesage ekspresn in sechmmnt domaijn = OK but lengt ekspr result = domaijnlengt");

		mHorizontalMarginsTooBig.setText("Levt plu > marchin tobig");
		mVerticalMarginsTooBig.setText("Topp plu botm marchin tobig");
		
		// The limit of 31 is fixed in the text rather than passed as an argument, so this text
		// takes no format arguments and must be edited if that limit changes.
		mMaxSheetNameLengthInfo.setText("Zee maksimum runtaim lengt for an Eksel Shiet Neem is 31 tjarakters");
	}
}
