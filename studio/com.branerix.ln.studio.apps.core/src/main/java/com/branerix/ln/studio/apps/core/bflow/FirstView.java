package com.branerix.ln.studio.apps.core.bflow;

/**
 * Implementation of the test action {@code FirstView}.
 * 
 * <pre>
 * &lt;FirstView/&gt;
 * </pre>
 */
public class FirstView extends TestAction {

  /**
   * Static prototype of {@code FirstView}.
   */
  public static final FirstView PROTOTYPE = new FirstView();

  /**
   * Default constructor.
   */
  public FirstView() {
    super(true, false);
  }

  @Override
  public String getActionName() {
    // The display name differs from the XML element name. With no attributes, the details text is
    // empty.
    return "First View";
  }

  @Override
  public String getActionDetailsText() {
    return "";
  }
}
