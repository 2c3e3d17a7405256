/*
 * Records a warning or error against a report layout, a field and optionally a property. One
 * constructor takes serializable aids, a layout name and a field position, which setReport later
 * resolves into live layout and field objects. The other constructors take those live objects
 * directly. The stale and font-size flags are set separately after construction.
 */
package com.branerix.ln.rpt.wb.shared;

import com.google.gwt.user.client.rpc.IsSerializable;
import com.branerix.ln.rpt.wb.shared.model.design.LayoutField;
import com.branerix.ln.rpt.wb.shared.model.design.PropertyName;
import com.branerix.ln.rpt.wb.shared.model.design.Report;
import com.branerix.ln.rpt.wb.shared.model.design.ReportLayout;

public class Problem implements IsSerializable {
  public enum Severity {
    WARNING("icon-alert"), ERROR("icon-error");

    String mIconName;

    Severity(String iconName) {
      this.mIconName = iconName;
    }

    public String getIconName() {
      return mIconName;
    }
  }

  private boolean mStale;
  private Severity mSeverity;
  private String mLayoutName;
  private ReportLayout mLayout;
  /**
   * When exact positioning is off, holds line then column. When it is on, index 1 holds a
   * one-based count among fields that can hold data. Only setReport reads it.
   */
  private int[] mFieldPos;
  private LayoutField mField;
  private PropertyName mProperty;
  private String mMessage;
  private boolean mIsFontSizeProblem;

  public Problem() {
  }

  public Problem(Severity severity, String layoutName, int[] fieldPos, PropertyName property, String message) {
    this.mSeverity = severity;
    this.mLayoutName = layoutName;
    this.mFieldPos = fieldPos;
    this.mProperty = property;
    this.mMessage = message;
  }

  public Problem(Severity severity, ReportLayout layout, LayoutField field,
      String message) {
    // Delegates with a null property, for problems tied to a field as a whole.
    this(severity, layout, field, null, message);
  }

  public Problem(Severity severity, ReportLayout layout, LayoutField field,
      PropertyName property, String message) {
    this.mSeverity = severity;
    this.mLayout = layout;
    this.mField = field;
    this.mProperty = property;
    this.mMessage = message;
  }

  /**
   * Sets the report link for a problem that was initially created with serializable aides (layout names, etc.)
   *
   * @param report
   */
  public void setReport(Report report) {
    boolean ep = report.useExactPositioning();

    // Stops at the first layout whose name matches; if none matches, the layout and field are left
    // as they were.
    for (ReportLayout l : report.getLayouts()) {
      if (l.getName().equals(mLayoutName)) {
        mLayout = l;
        int idx = 0;
        for (LayoutField f : l.getFields()) {
          // Counts only data-capable fields, so an mFieldPos[1] of 3 picks the third such field.
          if (ep && f.canHaveData()) {
            idx++;
            if (idx == mFieldPos[1]) {
              mField = f;
              return;
            }
          }
          // Without exact positioning, the field is matched on line mFieldPos[0] and column
          // mFieldPos[1].
          if (!ep
              && f.getLine() == mFieldPos[0]
              && f.getColumn() == mFieldPos[1]) {
            mField = f;
            return;
          }
        }
        // A matched layout with no matching field sets mLayout but leaves mField unchanged.
        return;
      }
    }
  }

  /**
   * @return the layout
   */
  public ReportLayout getLayout() {
    return mLayout;
  }

  /**
   * @return the field
   */
  public LayoutField getField() {
    return mField;
  }

  /**
   * @return the severity
   */
  public Severity getSeverity() {
    return mSeverity;
  }

  /**
   * @return the property
   */
  public PropertyName getProperty() {
    return mProperty;
  }

  /**
   * @return the message
   */
  public String getMessage() {
    return mMessage;
  }

  /**
   * @return the stale
   */
  public boolean isStale() {
    return this.mStale;
  }

  /**
   * @param stale the stale to set
   */
  public void setStale(boolean stale) {
    this.mStale = stale;
  }

  /**
   * @return the isFontSizeProblem
   */
  public boolean isFontSizeProblem() {
    return this.mIsFontSizeProblem;
  }

  /**
   * @param isFontSizeProblem the isFontSizeProblem to set
   */
  public void setIsFontSizeProblem(boolean isFontSizeProblem) {
    this.mIsFontSizeProblem = isFontSizeProblem;
  }

}
