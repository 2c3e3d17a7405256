/*
 * Accepts dialog input only when every character is ASCII, returning the plugin's error text
 * otherwise and null when valid, as IInputValidator expects.
 */
package com.branerix.ln.studio.intg.ui.helper;

import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import org.eclipse.jface.dialogs.IInputValidator;

public class AsciiStringValidator implements IInputValidator {

  /**
   * @see org.eclipse.jface.dialogs.IInputValidator#isValid(java.lang.String)
   */
  @Override
  public String isValid(String newText) {
    boolean nameIsValid = false;
    if (newText != null) {
      // An empty string matches the starred class and passes, while null stays invalid.
      nameIsValid = newText.matches("[\\p{ASCII}]*");
    }
    if (!nameIsValid) {
      return IStudioUIPlugin.getString("AsciiStringValidator.InvalidDataEntered");
    } else {
      return null;
    }
  }
}
