package com.branerix.ln.studio.common.ui.script.actions;

import com.branerix.ln.studio.common.ui.script.ISourceEditor;
import com.branerix.ln.studio.common.ui.script.folding.ContentProvider;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextDoubleClickStrategy;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.ui.editors.text.EditorsUI;

/**
 * On double click, widens the selection to the word around the caret and, if enabled, schedules
 * occurrence marking for it.
 */
public class DoubleClickStrategy implements ITextDoubleClickStrategy{

	private ISourceEditor mSourceEditor;
	private String mSelectedText;
	
	/**
	 * Double click strategy that selects the word under the caret and marks its occurrences
	 * 
	 * @param aEditor, ISourceEditor
	 */
	public DoubleClickStrategy(ISourceEditor aEditor ){
		mSourceEditor = aEditor;
	}
	
	@Override
	public void doubleClicked(ITextViewer aTextViewer) {
    	// Must run first so the selection read next is the widened word.
    	scan(aTextViewer);	
    	/** determine selected text */
    	mSelectedText = ((TextSelection) aTextViewer.getSelectionProvider().getSelection()).getText();
        if(getStore().getBoolean("booleanMarkOccurrences")){
            startMarkingOccurences(aTextViewer.getDocument());
        }
	}
	
    private void startMarkingOccurences(IDocument document){
        // okay mark the occurrences
        Job lContentProviderJob = new ContentProvider(mSourceEditor, document, this);
        // A system job is kept out of the progress UI.
        lContentProviderJob.setSystem(true);
        lContentProviderJob.schedule();
    }
    
    /**
     * to get the selected text
     * 
     * @return mSelectedText, String
     */
    public String getSelectedText(){
    	// Read by the scheduled job; holds the text of the most recent double click.
    	return mSelectedText;
    }
    
	private IPreferenceStore getStore(){
        return EditorsUI.getPreferenceStore();
    }
    
	/**
	 * method to scan the caret position in a text widget and select the word
	 * around the caret position, delimited by separator characters and whitespace
	 * @param aTextViewer, ITextViewer
	 */
    private void scan(ITextViewer aTextViewer) {
		IDocument lDoc;
		int lStartOffset, lEndOffset;
		int lPos=aTextViewer.getSelectedRange().x;
		// Offset 0 and a caret at line end leave the selection as the viewer set it.
		if (lPos <= 0)
		{
			return;
		}
		
		try {
			lDoc = aTextViewer.getDocument();
			IRegion aRegion = lDoc.getLineInformationOfOffset(lPos);			
			
			if (lPos == aRegion.getOffset() + aRegion.getLength()) {
				return;
			}
			
			// Backward returns the delimiter index, so +1 is the word start. Forward returns one
			// past the delimiter, so -1 is the exclusive end. For example, in "a foo;" with the
			// caret at 3: start 2, end 5, selecting "foo". A backward scan reaching offset 0
			// returns -1, giving start 0.
			lStartOffset = getOffset(aTextViewer, lPos, false) + 1;
			lEndOffset = getOffset(aTextViewer, lPos, true) - 1;
			
			if(lStartOffset != lEndOffset && lStartOffset != -1 && lEndOffset != -1) {
				aTextViewer.setSelectedRange(lStartOffset, lEndOffset - lStartOffset);
			}
		}
		catch (Exception e){
			return;
		}
	}
    
    /**
	 * method used to scan and get the start/end of a word
	 * @param aTextViewer, ITextViewer
	 * @param aPos, int
	 * @param aForward, boolean
	 * @return int
	 */
	private int getOffset(ITextViewer aTextViewer, int aPos, boolean aForward) {
		IDocument aDoc;
		char lC = 0;
		try {
			aDoc = aTextViewer.getDocument();
			int lPos=aPos;
			for (;;) {
				if(lPos<=0)return -1;
				if(aForward && lPos>=aDoc.getLength())return lPos+1;
				if(aForward)
					lC = aDoc.getChar(lPos++);
				else
					lC = aDoc.getChar(--lPos);
				
				// '.', '_', '$', '#' and '@' are not delimiters, so they stay part of the word.
				if(lC=='~'||lC=='!'||lC=='%'||lC=='^'||lC=='&'||lC=='*'||lC=='('||lC==')'||lC=='-'||lC=='+'||lC=='='||lC=='|'||lC=='\\'||lC=='/'||lC=='{'
					||lC=='}'||lC=='['||lC==']'||lC==';'||lC=='\"'||lC=='\''||lC=='<'||lC=='>'||lC==','||lC=='?'||lC=='`'||lC=='\n'||lC=='\r'||lC==':'||lC=='\t')
					break;

				if (Character.isWhitespace( lC ))
					break;
				
			}
			return lPos;
		}
		catch (Exception e) {
			return -1;
		}
	}
}
