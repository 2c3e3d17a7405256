package com.branerix.ln.studio.apps.ui.debug.actions;

import com.branerix.ln.studio.common.core.debug.breakpoints.AbstractFourglLineBreakpoint;
import com.branerix.ln.studio.common.core.debug.breakpoints.FourglLineBreakpoint;

/**
 * Display the properties of the selected Fourgl line breakpoint.
 */
public class LineBreakpointPropertiesAction extends FourglBreakpointPropertiesAction
{
    /**
     * Returns the stored breakpoint only when it is a line breakpoint. Any other kind yields null.
     */
    @Override
    protected AbstractFourglLineBreakpoint getBreakpoint()
    {
        if (super.getBreakpoint() instanceof FourglLineBreakpoint)
        {
            return super.getBreakpoint();
        }
        else
        {
            return null;
        }
    }

    /**
     * Sets this action to the given breakpoint if it is a line breakpoint.
     * 
     * @param breakpoint The breakpoint to set.
     */
    @Override
    public void setBreakpoint(AbstractFourglLineBreakpoint breakpoint)
    {
        // Other breakpoint kinds are ignored, and whatever the base class holds is left unchanged.
        if (breakpoint instanceof FourglLineBreakpoint)
        {
            super.setBreakpoint(breakpoint);
        }
    }

}
