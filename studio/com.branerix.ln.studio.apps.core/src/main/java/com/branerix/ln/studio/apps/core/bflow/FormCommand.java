/*
 * A test action that triggers a form command chosen by name. validate sorts an empty name from a
 * name the current session does not offer, and gives those two cases different severities.
 */
package com.branerix.ln.studio.apps.core.bflow;

import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;

/**
 * Implementation of the test action {@code FormCommand}.
 * 
 * <pre>
 * &lt;FormCommand name="Name Of Command"/&gt;
 * 
 * </pre>
 */
public class FormCommand extends TestAction {

  /**
   * Static prototype of {@code FormCommand}.
   */
  public static final FormCommand PROTOTYPE = new FormCommand();

  /**
   * Starts empty rather than null, so a new action fails validation with an error until a name is
   * set.
   */
  @XmlAttribute(required = true)
  private String name = "";

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public FormCommand() {
    super(true, false);
  }

  @Override
  public String getActionName() {
    return "Form Command";
  }

  @Override
  public String getActionDetailsText() {
    // The details text is the bare command name and is empty for a new action.
    return name;
  }

  @Override
  public List<Problem> validate() {
    problems.clear();
    // A null or empty name is an error. A name that is set but missing from getFormCommands() is
    // only a warning, so a command outside the current session's list can still be kept.
    if ((name == null) || name.isEmpty()) {
      createProblem(FourglstudioEnums.MessageType.error, "Form command is not specified.", "Specify the form command.");
    } else if (!getFormCommands().contains(name)) {
      createProblem(FourglstudioEnums.MessageType.warning, "Form command not found in the current session.", "Select a form command from the current session.");
    }
    return problems;
  }
}
