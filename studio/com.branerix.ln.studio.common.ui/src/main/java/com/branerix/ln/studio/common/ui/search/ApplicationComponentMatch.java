/*
 * A search match that stores its position relative to a line: getOffset adds the MatchLocation's
 * line offset to an in-line offset, and setOffset converts back. Without a location, getOffset
 * reports -1 and setOffset has no effect.
 */
package com.branerix.ln.studio.common.ui.search;

import org.eclipse.core.resources.IFile;
import org.eclipse.search.ui.text.Match;

public class ApplicationComponentMatch extends Match 
{
	/**
	 * Stays -1 until a location supplies it; measured from the start of the location's line.
	 */
	private int inLineOffset = -1;
    private MatchLocation location;

    public ApplicationComponentMatch(IFile file) 
    {
        // The base offset and length are -1 because getOffset derives the real position from the
        // location.
        super(file, -1, -1);
    }

    public ApplicationComponentMatch(IFile element, MatchLocation location) 
    {
        super(element, -1, -1);
        assert (location != null);

        this.location = location;

        inLineOffset = location.getInLineOffset();
        setLength(location.getMatchLength());
    }
    
    public LineElement getLineElement() 
    {
    	return location.getLineElement();
    }

    public int getInLineOffset() 
    {
        return inLineOffset;
    }
    
    public MatchLocation getLocation() 
    {
    	return location;
    }

    public int getOffset() 
    {
        if (location != null) 
        {
        	int lineOffset = location.getOffset();
        	
        	if (lineOffset >= 0) 
        	{        		
        		return lineOffset + inLineOffset;
        	}
        }
        
        return -1;
    }

    public void setOffset(int offset) 
    {
        if (location != null) 
        {
            int lineOffset = location.getOffset();
            
            if (lineOffset >= 0) 
            {
                // For example, line offset 100 and new offset 112 give 12; an offset before the
                // line start is clamped to 0.
                inLineOffset = offset - lineOffset;
                
                if (inLineOffset < 0) 
                {
                    inLineOffset = 0;
                }
            }
        }
    }
}
