package com.branerix.ln.studio.apps.ui.debug.actions;

import com.branerix.ln.studio.common.core.debug.breakpoints.AbstractFourglLineBreakpoint;
import com.branerix.ln.studio.common.core.debug.breakpoints.FourglFunctionBreakpoint;

/**
 * Display the properties of the selected Fourgl function breakpoint.
 */
public class FunctionBreakpointPropertiesAction extends FourglBreakpointPropertiesAction
{
    /**
     * Returns the stored breakpoint only when it is a function breakpoint. Any other kind yields
     * null.
     */
    @Override
    protected AbstractFourglLineBreakpoint getBreakpoint()
    {
        if (super.getBreakpoint() instanceof FourglFunctionBreakpoint)
        {
            return super.getBreakpoint();
        }
        else
        {
            return null;
        }
    }

    /**
     * Sets this action to the given breakpoint if it is a function breakpoint.
     * 
     * @param breakpoint The breakpoint to set.
     */
    @Override
    public void setBreakpoint(AbstractFourglLineBreakpoint breakpoint)
    {
        // Other breakpoint kinds are ignored, and whatever the base class holds is left unchanged.
        if (breakpoint instanceof FourglFunctionBreakpoint)
        {
            super.setBreakpoint(breakpoint);
        }
    }

}
