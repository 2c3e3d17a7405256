package com.branerix.ln.studio.common.core.scanner;

import com.branerix.threegl.scanner.ECategory;
import com.branerix.threegl.scanner.IIncluder;
import com.branerix.threegl.scanner.IPatternMatch;
import com.branerix.threegl.scanner.Partitioning;

import java.io.IOException;
import java.io.Reader;

/**
 * This class utilizes the Partitioning component of the common scanner framework. It creates an instance of a
 * Partition around a given reader, and forwards several methods to the Partitioning class.
 * 
 */

public class Partition extends Partitioning {

    /**
     * The constructor is basically a pass-through to the base class constructor.
     * 
     * @param aReader
     *            A reader that returns the original script.
     * @param aIncluder
     */
    public Partition(Reader aReader, IIncluder aIncluder) {
        super(aReader, aIncluder);
    }

    /**
     * Only delegates. Index-based queries below read the results of the base class scan.
     */
    @Override
    public void ScanAll() throws IOException {

        super.ScanAll();

    }

    /**
     * @see com.branerix.threegl.scanner.Partitioning#GetCount()
     */
    public int getCount() {
        return super.GetCount();
    }

    // Makes the offset accessible from outside
    public int getOffset(int aIndex) {
        // Same value as getTokenOffset; both read the start offset of the match at aIndex.
        return super.GetOffset(aIndex);
    }

    /**
     * 
     * @param aIndex
     * @param aECategoryType
     *            The ordinal of feeding category
     * @return
     */
    public boolean isECategory(int aIndex, int aECategoryType) {
        // aECategoryType must be an ECategory ordinal, e.g. ICategoryScanner.getOrdinal().
        // ICategoryScanner.ordinal() is a different value. The match at aIndex is dereferenced
        // without a null check.
        IPatternMatch lPatternMatch = super.GetPatternMatch(aIndex);
        ECategory lECategory = lPatternMatch.GetCategory();

        if (aECategoryType == lECategory.ordinal()) {
            return true;
        }
        return false;
    }

    // Returns the category ordinal to distinguish keyword, label, identifier, comment etc.
    public int getECategoryID(int aIndex) {
        // Returns the same ordinal that isECategory compares against, so the two can be used
        // interchangeably.
        IPatternMatch lPatternMatch = super.GetPatternMatch(aIndex);
        return lPatternMatch.GetCategory().ordinal();
    }

    public ECategory getECategory(int aIndex) {
        IPatternMatch lPatternMatch = super.GetPatternMatch(aIndex);
        return lPatternMatch.GetCategory();
    }

    // Returns the matched text by index
    public String getPatternText(int aIndex) {
        IPatternMatch lPatternMatch = super.GetPatternMatch(aIndex);
        return lPatternMatch.GetMatchedText();
    }

    // Returns the pattern ID
    public int getPatternId(int aIndex) {
        IPatternMatch lPatternMatch = super.GetPatternMatch(aIndex);
        // Compare the result with the constants in IPatternScanner.
        return lPatternMatch.GetPatternId();
    }

    // Returns the Token Length
    public int getTokenLenght(int aIndex) {
        // Length in characters of the match at aIndex, as reported by GetSize.
        return super.GetSize(aIndex);
    }

    // Returns the Token offset
    public int getTokenOffset(int aIndex) {
        return super.GetOffset(aIndex);
    }

    // Returns the Cumulative Size of Pattern Matching
    public int getCumulativeSize() {
        return super.GetCumulativeSize();
    }

    // Returns the find Index by Offset
    public int findIndex(int aOffset) {
        // Maps a character offset back to a match index, the reverse of getTokenOffset.
        return super.FindIndex(aOffset);
    }
}
