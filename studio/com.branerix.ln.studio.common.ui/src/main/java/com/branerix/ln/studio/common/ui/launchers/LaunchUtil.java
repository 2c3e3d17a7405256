/*
 * Produces names for new launch configurations. A file's TDE description, or any candidate string,
 * has characters that are not allowed in a configuration name replaced, and then a counter is
 * appended until the name differs from every existing configuration of the given type. The IFile
 * variant passes its description to the String variant and returns null when the file is null or
 * when anything in that path throws.
 */
package com.branerix.ln.studio.common.ui.launchers;

import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.model.tde.TDEFactory;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;

import java.util.Collection;
import java.util.HashSet;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationType;

public class LaunchUtil
{
  /**
   * Any exception, including a CoreException from the name lookup, is caught here, logged and
   * turned into a null result, so this overload does not pass exceptions on to its caller.
   */
  public static String getUniqueLaunchConfigurationId(IFile file, ILaunchConfigurationType launchConfigType)
    throws CoreException
  {
    if (file != null) {
      try {
        TDEFactory tdeFactory = new TDEFactory();
        TDEProperties tdeProperties = tdeFactory.getTDEProperties(file);
        return getUniqueLaunchConfigurationId(tdeProperties.getDescription(), launchConfigType);
      } catch (Exception e) {
        LNStudioCommonCorePlugin.log(4, "Exception while retrieving session properties.", e);
      }
    }
    return null;
  }

  public static String getUniqueLaunchConfigurationId(String idCandidate, ILaunchConfigurationType launchConfigType)
    throws CoreException
  {
    // Only names of the given type are collected, and lookups are exact and case-sensitive.
    Collection<String> launchConfigurationNames = new HashSet<>();

    for (ILaunchConfiguration launchConfig : DebugPlugin.getDefault().getLaunchManager().getLaunchConfigurations(launchConfigType))
    {
      launchConfigurationNames.add(launchConfig.getName());
    }

    int i = 0;
    // For example, "report<1>" becomes "report_1_"; if that name is taken the loop tries
    // "report_1_ (1)", then "report_1_ (2)", and so on.
    String validCandidate = replaceInvalidCharactersInLaunchConfigName(idCandidate, "_");
    String uniqueId = validCandidate;
    // Append a counter until the name is not used by an existing configuration
    while (launchConfigurationNames.contains(uniqueId)) {
      i++;
      uniqueId = validCandidate + " (" + i + ")";
    }

    return uniqueId;
  }

  public static String replaceInvalidCharactersInLaunchConfigName(String name, String replacement)
  {
    String validName = name;

    // Each pattern is a regular expression, which is why |, *, ? and the backslash are escaped.
    // The replacement is also parsed by replaceAll, where $ and backslash have special meaning.
    // For example, "a/b:c" with "_" becomes "a_b_c", and a null name throws NullPointerException.
    validName = validName.replaceAll("<", replacement); validName = validName.replaceAll(">", replacement); validName = validName.replaceAll("\"", replacement); validName = validName.replaceAll("\\|", replacement); validName = validName.replaceAll("\\*", replacement); validName = validName.replaceAll("&", replacement); validName = validName.replaceAll("\\/", replacement); validName = validName.replaceAll("\\\\", replacement); validName = validName.replaceAll("@", replacement); validName = validName.replaceAll("\\?", replacement); validName = validName.replaceAll("\\:", replacement);

    return validName;
  }
}
