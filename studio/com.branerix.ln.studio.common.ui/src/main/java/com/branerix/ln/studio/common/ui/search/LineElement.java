/*
 * Models one matched line of a component's script and works out the character offset where that
 * line starts, caching it in lineStartOffset. The script is read from the TDE storage when one is
 * set, otherwise from the owner file if set, else from the file itself. A changed modification
 * stamp clears the cached offsets of every line matched in the same file of the search result.
 * After parsing a script it also fills in the still-missing offsets of those other lines from the
 * same document. Matches are found in the ApplicationSearchResult and tied to a line by object
 * identity.
 */
package com.branerix.ln.studio.common.ui.search;

import com.branerix.ln.studio.common.core.model.tde.TDEFactory;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.TDEStorage;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import java.util.ArrayList;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.text.Document;
import org.eclipse.search.ui.text.Match;

/**
 * Represents a line of a document.
 */
public class LineElement {

	/**
	 * One-based: getOffset asks the document for line fLineNumber - 1.
	 */
	private final int fLineNumber;

	private final String fLineContents;

	// computed lazily
	private int lineStartOffset = -1;

	private final ApplicationSearchResult fSearchResult;
	
	/**
	 * File the cached offset was last computed for; switching between owner and own file clears
	 * the cache.
	 */
	private IFile mLastFile;
	
	/**
	 * Key for looking up matches in the search result and the basis of equals and hashCode.
	 */
	private IFile mFile;
	
	/**
	 * When set, the script is read from this file instead of mFile, while matches are still looked
	 * up under mFile.
	 */
	private IFile mFileOwner;
	
	private long modificationStamp = 0;

	/**
	 * The server component shown in a read-only editor; when set, the line is looked up in its
	 * script instead of a file.
	 */
	private TDEStorage mTDEStorage;

	public LineElement(final IFile file, final int lineNumber, final String lineContents,
			final ApplicationSearchResult searchResult) {
		mFile 			= file;
		fLineNumber 	= lineNumber;
		fLineContents 	= lineContents;
		fSearchResult 	= searchResult;
		mFileOwner		= null;
		
	}

	public IFile getParent() {
		return mFile;
	}

	public int getLineNumber() {
		return fLineNumber;
	}

	public String getContents() {
		return fLineContents;
	}

	public int getOffset() {
        // The storage path skips the stamp checks: its offset stays cached until setTDEStorage
        // resets it.
        if (mTDEStorage != null) {
            if (lineStartOffset == -1) {
                try {
                    String script = mTDEStorage.getTdeProperties().getScriptCode();
                    lineStartOffset = new Document(script != null ? script : "").getLineOffset(fLineNumber - 1);
                } catch (Exception e) {
                    LNStudioCommonUIPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui", e.getMessage(), e));
                }
            }
            return lineStartOffset;
        }
        IFile lFile;

		if ( mFileOwner != null )
			lFile = mFileOwner;
		else
            lFile = mFile;

		// Clears the offsets of all lines matched in mFile, this one included, so each is read
		// again from the changed file.
		if ( lFile.getModificationStamp() != modificationStamp ) {
            // taken now: getMatches sorts the matches by their offsets, which asks this line again
            modificationStamp = lFile.getModificationStamp();
            Match[] matches = fSearchResult.getMatches(mFile);
            for (int i= 0; i < matches.length; i++) {
                LineElement lineElement= ((ApplicationComponentMatch)matches[i]).getLineElement();
                if (lineElement != null) {
                    lineElement.lineStartOffset = -1;
                }
            }
		}
        
        if ( ( mLastFile == null ) || !lFile.equals(mLastFile) )
        	lineStartOffset = -1;
        
        mLastFile = lFile;
            
		// Still -1 when the file is gone, unsupported or the lookup fails, and that -1 is
		// returned.
		if (lineStartOffset == -1) {
            // document has different content: compute now
            if ( ( lFile.exists() ) && FourglStudioFileExtensions.ComponentFileType.isSupportedFile(lFile) )
            {// file might be removed
                try {
					Document doc = new Document();
					TDEFactory tdeFactory = new TDEFactory();
					TDEProperties tdeProperties = null;
	        
					tdeProperties = tdeFactory.getTDEProperties(lFile);
					String script = tdeProperties.getScriptCode();
					if (script != null) {
						doc.set(script);
					} else {
						doc.set("");
					}
					lineStartOffset = doc.getLineOffset(fLineNumber - 1);
					modificationStamp = lFile.getModificationStamp();
                    // Reuses the parsed document for the other lines of the same file that have no
                    // offset yet, stamping them so the change check above leaves them alone.
                    Match[] matches = fSearchResult.getMatches(mFile);
                    for (Match match : matches)
                    {
                    	LineElement lineElement = ((ApplicationComponentMatch) match).getLineElement();
                        if (lineElement != null) {
                            if ( mFileOwner != null )   
                        		lineElement.setFileOwner(mFileOwner);
                    		if ( lineElement.lineStartOffset < 0 )
                    			lineElement.lineStartOffset = doc.getLineOffset(lineElement.fLineNumber - 1);
                        	lineElement.modificationStamp = lFile.getModificationStamp();
                        }
                    }
                } catch (Exception e) {
    				IStatus status = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui", e.getMessage(), e);
    				LNStudioCommonUIPlugin.log(status);
                }
            }
		}
		return lineStartOffset;
	}

	/**
	 * Length of the line text captured when the line was created, not re-read from the file.
	 */
	public int getLength() {
		return fLineContents.length();
	}

	public ApplicationComponentMatch[] getMatches() {
		ArrayList<ApplicationComponentMatch> res= new ArrayList<ApplicationComponentMatch>();
		Match[] matches= fSearchResult.getMatches(mFile);
		for (int i= 0; i < matches.length; i++) {
			ApplicationComponentMatch curr= (ApplicationComponentMatch) matches[i];
			// Identity test: only matches holding this very instance count, not an equal
			// LineElement.
			if (curr.getLineElement() == this) {
				res.add(curr);
			}
		}
		return res.toArray(new ApplicationComponentMatch[res.size()]);
	}
	
	public int getNumberOfMatches() {
		int count = 0;
		Match[] matches= fSearchResult.getMatches(mFile);
		for (int i= 0; i < matches.length; i++) {
			ApplicationComponentMatch curr= (ApplicationComponentMatch) matches[i];
			if (curr.getLineElement() == this) {
				count++;
			}
		}
		return count;
	}

	ApplicationSearchResult getSearchResult() {
		return fSearchResult;
	}


	/**
	 * Only fills an unset file; a file given earlier is kept.
	 */
	void setFile(final IFile file) {
		if ( mFile == null )
			mFile = file;
	}
	
	/**
	 * Clearing the storage sends getOffset back to the file path, where the new owner differs from
	 * mLastFile and forces recomputation.
	 */
	public void setFileOwner(final IFile file) {
		mFileOwner = file;
		mTDEStorage = null;
	}

	/**
	 * Makes the line refer to the script of a server component shown in a read-only editor.
	 */
	public void setTDEStorage(final TDEStorage storage) {
		mTDEStorage = storage;
		lineStartOffset = -1;
	}
	
	/**
	 * Uses the same two values as equals, so lines with the same file and number are equal
	 * whatever their text.
	 */
	public int hashCode() {
		return mFile.hashCode() + fLineNumber;
	}
	
	public boolean equals(Object o) {
		if (o == null || !(o instanceof LineElement))
			return false;
		LineElement le = (LineElement)o;
		if (!mFile.equals(le.getParent()) || fLineNumber != le.getLineNumber())
			return false;
		return true;
	}
}
