package com.branerix.ln.studio.intg.test.explorer;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

/**
 * This sorter relies on the viewer's sort being stable: because every pair compares equal,
 * elements stay in provider order.
 */
public class DummySorter 
	extends ViewerSorter
{        
    public int compare(Viewer viewer, Object e1, Object e2) {
    	// we use this dummy sorter to prevent the explorer from sorting resources 
    	// itself; the order of the content provider is kept
    	return 0;
    }
}
