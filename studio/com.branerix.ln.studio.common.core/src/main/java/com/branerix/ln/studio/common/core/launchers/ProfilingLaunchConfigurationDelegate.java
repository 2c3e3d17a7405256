/*
 * Reads the profiling options of a launch configuration for the launch delegates that extend this
 * class. Each flag comes from a boolean attribute that defaults to false. Each text option is
 * returned only when its paired boolean attribute is true, so a disabled or absent option yields
 * an empty string.
 */
package com.branerix.ln.studio.common.core.launchers;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.model.LaunchConfigurationDelegate;

@SuppressWarnings("restriction")
public abstract class ProfilingLaunchConfigurationDelegate extends
        LaunchConfigurationDelegate {

    protected boolean getProfileMode(ILaunchConfiguration configuration)
            throws CoreException {
        return configuration.getAttribute("com.branerix.ln.studio.common.core.ATTR_ENABLE_PROFILE",
                false);
    }
    
    protected boolean getProfileSort(ILaunchConfiguration configuration)
            throws CoreException {
        return configuration.getAttribute("com.branerix.ln.studio.common.core.ATTR_PROFILE_SORT",
                false);
    }    

    /**
     * The filter text counts only while the filter flag is set: with the flag off any stored text
     * is ignored, and with the flag on but no text attribute the result is also empty.
     */
    protected String getProfileFilter(ILaunchConfiguration configuration)
            throws CoreException {
        boolean hasFilter = configuration.getAttribute("com.branerix.ln.studio.common.core.ATTR_PROFILE_FILTER",
                false);
        if (hasFilter)
        {    
            return configuration.getAttribute("com.branerix.ln.studio.common.core.ATTR_PROFILE_TXT_FILTER", "");
        }

        return "";
    }
    
    /**
     * Same flag-then-text pattern as the filter: the server directory is read only when its flag
     * attribute is true.
     */
    protected String getProfileServerDir(ILaunchConfiguration configuration)
            throws CoreException {
        boolean hasFilter = configuration.getAttribute("com.branerix.ln.studio.common.core.ATTR_PROFILE_SDIR",
                false);
        if (hasFilter)
        {    
            return configuration.getAttribute("com.branerix.ln.studio.common.core.ATTR_PROFILE_TXT_SDIR", "");
        }

        return "";
    }
    
    protected String getProfileClientDir(ILaunchConfiguration configuration)
            throws CoreException {
        boolean hasFilter = configuration.getAttribute("com.branerix.ln.studio.common.core.ATTR_PROFILE_CDIR",
                false);
        if (hasFilter)
        {    
            return configuration.getAttribute("com.branerix.ln.studio.common.core.ATTR_PROFILE_TXT_CDIR", "");
        }

        return "";
    }
    
    protected boolean getProfileDefaultBrowser(ILaunchConfiguration configuration)
            throws CoreException {
        return  configuration.getAttribute("com.branerix.ln.studio.common.core.ATTR_PROFILE_DEFAULT_BROWSER",
                 false);
    }
}
