package com.branerix.ln.studio.apps.ui.script.outline;

import com.branerix.ln.studio.common.core.ast.ASTNode;
import com.branerix.ln.studio.common.core.ast.model.FourglFunction;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;

/**
 * Sorter on {@link ASTNode}s. By default sorting is done alphabetically, but can
 * optionally make external functions stand out from normal functions.
 */
public class OutlineSorter extends ViewerSorter
{    
    /** The order of sorting: true->ascending false->descending. Default: ascending. */
    private boolean isAscending = true;

    /** Whether we should group external functions at the top of the list. */
    private boolean externalFunctionsFirst;

    /**
     * Constructor.
     * @param externalFunctionsFirst Whether we should make external functions
     *            stand out from normal nodes.
     */
    public OutlineSorter(boolean externalFunctionsFirst)
    {
        this.externalFunctionsFirst = externalFunctionsFirst;
    }

    /**
     * 
     * @see ViewerSorter#compare(Viewer, Object, Object)
     */
    @Override
    public int compare(Viewer viewer, Object e1, Object e2)
    {
        // Fall back to the default comparison for other elements
        if (!(e1 instanceof ASTNode && e2 instanceof ASTNode))
        {
            return super.compare(viewer, e1, e2);
        }

        // Make external functions stand out if option has been selected
        if (externalFunctionsFirst && e1 instanceof FourglFunction && e2 instanceof FourglFunction)
        {
            FourglFunction f1 = (FourglFunction) e1;
            FourglFunction f2 = (FourglFunction) e2;
            // This returns only when exactly one of the two is external. When both or neither are
            // external, the order falls through to the names.
            if (f1.isExternalFunction() != f2.isExternalFunction())
            {
                if (f1.isExternalFunction())
                {
                    // External function is first
                    return -1;
                }
                // External function is second
                return 1;
            }
        }

        // The names go through the ViewerSorter collator, so the order follows locale collation
        // rather than raw character codes.
        String name1 = ((ASTNode) e1).getName();
        String name2 = ((ASTNode) e2).getName();

        // Descending order swaps the arguments instead of negating the result. External functions
        // still come first in descending mode, because the grouping above ignores isAscending.
        if (isAscending)
        {
            return getComparator().compare(name1, name2);
        }

        return getComparator().compare(name2, name1);
    }

    /**
     * 
     * @return Whether we are sorting ascending (normal) of descending (inverse).
     */
    public boolean isAscending()
    {
        return isAscending;
    }

    /**
     * @return Whether external functions are grouped at the top of the list.
     */
    boolean isExternalFunctionsFirst()
    {
        return externalFunctionsFirst;
    }

    /**
     * This takes effect only the next time the viewer sorts; it does not re-sort on its own.
     */
    public void setAscendingSortMode(boolean status)
    {
        isAscending = status;
    }
}
