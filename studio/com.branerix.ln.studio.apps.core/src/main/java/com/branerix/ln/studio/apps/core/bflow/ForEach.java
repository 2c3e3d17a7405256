package com.branerix.ln.studio.apps.core.bflow;

import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlType;

/**
 * Implementation of the test action {@code ForEach}.
 * 
 * <pre>
 * &lt;ForEach&gt;
 *   &lt;!--  Sequence of action specifications --!&gt;
 * &lt;/ForEach&gt;
 * </pre>
 */
@XmlType(propOrder = { "actions" })
public class ForEach extends TestActionContainer {

  /**
   * Static prototype of {@code ForEach}.
   */
  public static final ForEach PROTOTYPE = new ForEach();

  /**
   * Default constructor.
   */
  public ForEach() {
    super(true, false);
  }

  @Override
  public String getActionName() {
    return "For Each";
  }

  @Override
  public String getActionDetailsText() {
    return "";
  }

  @Override
  public List<Problem> validate() {
    problems.clear();
    // Walks up the parent chain to the nearest enclosing ForEach. When there is none, this is a
    // top-level ForEach and the nesting check is skipped.
    ForEach parentForEach = null;
    TestAction parent = getParent();
    while (parent != null) {
      if (parent instanceof ForEach) {
        parentForEach = (ForEach) parent;
        break;
      }
      parent = parent.getParent();
    }
    if (parentForEach != null) {
      // a nested For Each needs a session action between the enclosing For Each and itself
      boolean check = false;
      boolean sessionActionFound = false;
      // Scans the test's action list from just after the enclosing ForEach up to this action. Any
      // ISession action in between satisfies the rule. If this action is never reached, the scan
      // runs to the end of the list.
      for (TestAction a : getTest().getActionList()) {
        if (!check) {
          check = (a == parentForEach);
        } else if (a != this) {
          if (a instanceof ISession) {
            sessionActionFound = true;
            break;
          }
        } else {
          break;
        }
      }
      if (sessionActionFound == false) {
        createProblem(FourglstudioEnums.MessageType.error, "For Each is already active for the currect session.", "Select another session.");
      }
    }

    // Runs after this action's own check, once problems has been cleared above.
    super.validate();
    return problems;
  }
}
