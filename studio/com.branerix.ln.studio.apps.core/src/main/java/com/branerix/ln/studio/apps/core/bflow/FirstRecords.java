package com.branerix.ln.studio.apps.core.bflow;

/**
 * Implementation of the test action {@code FirstRecords}.
 * 
 * <pre>
 * &lt;FirstRecords/&gt;
 * </pre>
 */
public class FirstRecords extends TestAction {

  /**
   * Static prototype of {@code FirstRecords}.
   */
  public static final FirstRecords PROTOTYPE = new FirstRecords();

  /**
   * Default constructor.
   */
  public FirstRecords() {
    super(true, false);
  }

  @Override
  public String getActionName() {
    // The display name differs from the XML element name. With no attributes, the details text is
    // empty.
    return "First Record(s)";
  }

  @Override
  public String getActionDetailsText() {
    return "";
  }
}
