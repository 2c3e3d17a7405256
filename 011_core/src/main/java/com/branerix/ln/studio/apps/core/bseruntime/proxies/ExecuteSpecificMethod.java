/*
 * Builds and sends a request that runs one method on a business object by filling placeholders in
 * an XML template string held in the template field. The name, checked-out and option setters edit
 * template directly, while setMethod and setBusinessObject only store values that execute uses
 * later. execute calls finishTemplate, which writes the business object into both tags, drops the
 * options placeholder and passes the result on as the complete message. So every template edit has
 * to happen before execute.
 */
package com.branerix.ln.studio.apps.core.bseruntime.proxies;

import com.branerix.ln.studio.apps.core.FourglstudioCorePlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;

import org.eclipse.swt.widgets.Button;

/**
 * Request message that executes a method on a business object.
 *
 */


public class ExecuteSpecificMethod extends FourglStudioRequestMessage {
  private static final String DEFAULT_BUSINESSOBJECT = "DR_Table";
  private static final String DEFAULT_METHOD = "ExecGetFieldDependencies";
  private static final String NAME = "%name";
  private static final String B_OBJECT = "%businessObject";
  private static final String OPTIONS = "%options";
  private static final String ISCHECKEDOUT = "%isCheckedOut";

  /**
   * The leading "@" is stripped in finishTemplate, and the business object placeholder occurs
   * twice, once in the opening tag and once in the closing tag.
   */
  private static final String DEFAULT_TEMPLATE = "@<" + B_OBJECT + "><name>" + NAME + "</name><isCheckedOut>" + ISCHECKEDOUT
      + "</isCheckedOut><options><options>" + OPTIONS + "</options></options></" + B_OBJECT + ">";

  /**
   * These are per instance, so a setter call affects only the instance it is called on. template is
   * edited in place by replace/addNode, and each instance starts from DEFAULT_TEMPLATE.
   */
  protected String method = DEFAULT_METHOD;
  protected String businessObject = DEFAULT_BUSINESSOBJECT;
  protected String template = DEFAULT_TEMPLATE;

  public ExecuteSpecificMethod() {
    super(FourglstudioCorePlugin.getDefault(), DEFAULT_TEMPLATE);
  }

  public void setName(String aName) {
    // Each placeholder can be replaced only once: a second call finds no placeholder, indexOf
    // returns -1 and substring throws.
    this.replace(NAME, aName);
  }

  public void setMethod(String aMethod) {
    method = aMethod;
  }

  public void setBusinessObject(String aBO) {
    businessObject = aBO;
  }

  public void setIsCheckedOut(boolean isCheckedOut) {
    this.replace(ISCHECKEDOUT, isCheckedOut?"yes":"no");
  }

  public ResponseMessage execute() {
    finishTemplate();
    // Adds the "processingScope" attribute with the value "not_applicable" for the method that is
    // about to be called.
    super.addInputControllingAttribute(method, "processingScope", "not_applicable");
    return super.executeBde(businessObject, method);
  }

  public void finishTemplate() {
    // replace handles only the first occurrence, so the first call fills the opening tag, e.g.
    // "<DR_Table>".
    replace(B_OBJECT, businessObject);
    // The second call fills the closing tag, e.g. "</DR_Table>"; without it the message would keep
    // the raw placeholder.
    replace(B_OBJECT, businessObject);
    // Options were inserted in front of the placeholder, so removing it leaves only the added
    // option elements inside the nested options tags.
    this.remove(OPTIONS);
    // substring(1) drops the "@" prefix of the template.
    super.setCompleteTDEMessage(this.template.substring(1));
  }

  /**
   * Insert the xmlText string in template before the replacementCode.
   *
   */
  protected void addNode(String replacementCode, String xmlText) {
      StringBuffer result = new StringBuffer(this.template);
      // The placeholder is kept and text goes in front of it, so repeated calls append options in
      // the order they were called.
      int pos = result.indexOf(replacementCode);
      String start = result.substring(0, pos);
      String end = result.substring(pos);
      StringBuffer finalResult = new StringBuffer(start);
      finalResult = finalResult.append(xmlText);
      finalResult = finalResult.append(end);
      this.template = finalResult.toString();
  }

  /**
   * Remove the replacementCode from template.
   *
   */
  protected void remove(String replacementCode) {
      StringBuffer result = new StringBuffer(this.template);
      int pos = result.indexOf(replacementCode);
      String start = result.substring(0, pos);
      String end = result.substring(pos + replacementCode.length());
      StringBuffer finalResult = new StringBuffer(start);
      finalResult = finalResult.append(end);
      this.template = finalResult.toString();
  }

  /**
   * Replace the replacementCode in template with the xmlText string.
   *
   */
  protected void replace(String replacementCode, String xmlText) {
      StringBuffer result = new StringBuffer(this.template);
      int pos = result.indexOf(replacementCode);
      String start = result.substring(0, pos);
      String end = result.substring(pos + replacementCode.length());
      StringBuffer finalResult = new StringBuffer(start);
      finalResult = finalResult.append(xmlText);
      finalResult = finalResult.append(end);
      this.template = finalResult.toString();
  }

  public void addOption(String iOption, String iValue) {
    this.addNode(OPTIONS, "<" + iOption + ">" + iValue + "</" + iOption + ">" );
  }
  
  public void addOptionButton(String iOption, Button iButton) {
    // The button's current selection is read at call time and written as "yes" or "no"; later
    // clicks don't change the message.
    this.addNode(OPTIONS, "<" + iOption + ">" + (iButton.getSelection()?"yes":"no") + "</" + iOption + ">" );
  }
  
}
