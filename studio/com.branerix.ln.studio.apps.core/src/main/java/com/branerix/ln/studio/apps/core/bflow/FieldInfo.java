/*
 * An immutable carrier for one form field's details: the FormField itself, its name, description,
 * variable type, domain, and two flags that mark a display field and a main-table field. Every
 * value is set once in the constructor and then only read back through getters.
 */
package com.branerix.ln.studio.apps.core.bflow;

import com.branerix.ln.studio.common.core.cache.FourglDomain;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormField;

public class FieldInfo {
  private FormField mFormField;
  private String mFieldName;
  private String mFieldDesc;
  private Variable.Type mFieldType;
  private FourglDomain mFieldDomain;
  private boolean mDisplayField;
  private boolean mMainTableField;

  /**
   * Stores each argument exactly as given, with no null or consistency checks.
   */
  public FieldInfo(FormField aFormField, String aFieldName, String aFieldDesc, Variable.Type aFieldType, FourglDomain aFieldDomain, boolean aDisplayField,
      boolean aMainTableField) {
    mFormField = aFormField;
    mFieldName = aFieldName;
    mFieldDesc = aFieldDesc;
    mFieldType = aFieldType;
    mFieldDomain = aFieldDomain;
    mDisplayField = aDisplayField;
    mMainTableField = aMainTableField;
  }

  public String getFieldName() {
    return mFieldName;
  }

  public String getFieldDesc() {
    return mFieldDesc;
  }

  public FormField getFormField() {
    return mFormField;
  }

  public Variable.Type getFieldType() {
    return mFieldType;
  }

  public FourglDomain getFieldDomain() {
    return mFieldDomain;
  }

  public boolean isDisplayField() {
    return mDisplayField;
  }

  public boolean isMainTableField() {
    return mMainTableField;
  }
}
