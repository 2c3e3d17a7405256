/*
 * Checks a session controller model and records each finding as a Problem in the inherited
 * m_problems list instead of throwing. The constructor stores the controller and then calls the
 * inherited validateComponent and validateComplete. validate() runs the individual checks in a
 * fixed order, and the public check methods can also be called on their own. Most checks first
 * clear earlier problems of their ProblemOrigin, or of that origin and a row index, and then add
 * new ones. The satellite-session, reference-session and label checks query the configuration
 * management store through CMFactory and CmBrowseComponents and read the first matching element of
 * the XML response.
 */
package com.branerix.ln.studio.apps.core.validation;

import com.branerix.erpln.jca.bdeclient.BdeFilter;
import com.branerix.ln.studio.common.connectivity.RequiredStudioCapabilities.RequiredCapability;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.CommonFunctions;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.FourglstudioEnums.FormCommandCategory;
import com.branerix.ln.studio.common.core.FourglstudioEnums.LabelContextType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.MessageType;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.cm.proxies.CmBrowseComponents;
import com.branerix.ln.studio.common.core.model.tde.concrete.Column;
import com.branerix.ln.studio.common.core.model.tde.concrete.ControllerSatelliteRelationship;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Table;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormCommand;
import com.branerix.ln.studio.common.core.model.tde.concrete.ModuleRelationship;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;
import com.branerix.ln.studio.common.core.model.tde.concrete.TextField;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Every check adds to the inherited m_problems list. Lookups need the inherited m_Project, and
 * several checks return early when it is null.
 */
public class ValidateController extends ValidateTDE implements IValidateTDE  {
  /**
   * Set once in the constructor. Every check reads the controller through this field.
   */
  private DR_Controller mController;
  /**
   * Passed as the last argument to every browseComponents call in this class.
   */
  private static final int BROWSE_GET_LIGHT = 5;
  /**
   * The field is assigned after super(...) and before validateComponent, so any overridden check
   * that the inherited call reaches can already read mController.
   */
  ValidateController(DR_Controller tdeController) throws CoreException {
    super(tdeController);
    mController = tdeController;
    validateComponent(tdeController);
    this.validateComplete();
  }

  @Override
  protected void validate() throws CoreException {
    this.validateName(mController.name);
    this.validateTIV();
    this.validateModuleRelationships();
    this.validateLabelOfObject(mController.getObjectLabel());
    this.validateFormCommands(mController.getFormCommands());
    this.validateTextFields(mController.getTextFields());
    this.validateSatelliteSessions(mController.getSatelliteRelations());
    this.validateReferenceSession();
    this.mainTableExists(mController.getMainTableName());
    
    // The synchronized child session is checked only when the relationship exists and its name is
    // non-blank. For example, a name of "  " trims to empty and is skipped.
    if ((mController.ControllerSynchronizedChildRelationship!=null) && (mController.ControllerSynchronizedChildRelationship.name!=null) && (!("".equals(mController.ControllerSynchronizedChildRelationship.name.trim())))) {
    	this.validateSyncDialog(mController.ControllerSynchronizedChildRelationship.name);
    }
  }

  /**
   * Clears earlier SessionName problems first, so a corrected name leaves none behind. Only an
   * exactly empty name is reported; the name is not trimmed, so a name made of spaces passes. The
   * problem text and hint are looked up through Messages by key.
   */
  public void validateName(String name) {
    this.removeProblems(ProblemOrigin.SessionName);
    if (name.equalsIgnoreCase("")) {
      Problem problem = new Problem(ProblemOrigin.SessionName);
      problem.setProblemText(Messages.getString("ValidateController.nameMandatory"));
      problem.setSolutionHint(Messages.getString("ValidateController.nameHint"));
      m_problems.add(problem);
    }
  }

  public void validateTIV() throws CoreException {
    // The tools interface version is checked only when a module is attached and the standard
    // script setting is explicitly No. A null setting skips the check.
    if ((mController.DR_Module != null) && (mController.getStandardScriptEnum() != null) && (mController.getStandardScriptEnum() == FourglstudioEnums.StandardScript.No)) {
      super.validateTIV(mController.DR_Module.getToolsInterfaceVersion(), mController.DR_Module.getName(), true);
    }
  }

  @Override
  public String validateSourceID() {
    String idName = "";
    if (mController.DR_Module != null) {
      return super.validateSourceID(mController.DR_Module.getSourceID());
    }
    return idName;
  }

  @Override
  public String validateObjectID() {
    String idName = "";
    if (mController.DR_Module != null) {
      return super.validateObjectID(mController.DR_Module.getObjectID());
    }
    return idName;
  }

  /**
   * The ModuleRel problems are cleared even when there is no module, so a controller without a
   * module ends with no module-relationship problems.
   */
  public void validateModuleRelationships() {
    this.removeProblems(ProblemOrigin.ModuleRel);
    if (mController.DR_Module != null) {
      super.validateModuleRelationships(mController.DR_Module);
    }
  }

  /**
   * An empty question is skipped. Otherwise the question must exist, and its first two characters
   * must match the controller name's first two, ignoring case. For example, with controller
   * "abc001", the question "abq01" passes, "xyq01" is reported, and "ab" is reported because it is
   * not longer than two characters.
   */
  public void validateQuestion(String question) {
    if (question.length() == 0) {
      return;
    }
    this.validateComponentExists(question, ComponentFileType.Question, ProblemOrigin.QuestionName, null);
    if (question.length() <= 2 || !question.substring(0, 2).equalsIgnoreCase(mController.name.substring(0, 2))) {
      Problem problem = new Problem(ProblemOrigin.QuestionName);
      problem.setProblemText("Invalid package code for Question " + question);
      problem.setSolutionHint("Check the package of this component with the package of the Question");
      m_problems.add(problem);
    }
  }

  /**
   * The existence check runs only when the controller's main table name is non-empty and its main
   * table description reference is blank. In that case it returns validateComponentExists's
   * result; otherwise it returns "". The guard reads the controller, not the parameter.
   */
  public String mainTableExists(String mainTableName) {
    if ((mController.getMainTableName() != null) && (!(mController.getMainTableName().equalsIgnoreCase(""))) && mController.getMainTableDescriptionReference().trim().equalsIgnoreCase("")) {
      return this.validateComponentExists(mainTableName, ComponentFileType.Table, ProblemOrigin.TableName, "Check the Sessions' Main Table name.");
    }
    return "";
  }

  /**
   * Clears all TextField problems and then checks each row, passing the list index as the row. A
   * null list leaves no TextField problems.
   */
  public void validateTextFields(List<TextField> textFields) {
    this.removeProblems(ProblemOrigin.TextField);
    if (textFields != null) {
      for (int i=0; i<textFields.size(); i++) {
        TextField textField = textFields.get(i);
        this.validateTextField(textField.getName().trim(), textField.getDescription().trim(), i);
      }
    }
  }

  /**
   * The duplicate and self-link checks run after the per-row loop, whose calls clear row-level
   * SatSession problems. As a result, their problems are added last and are not cleared by that
   * loop.
   */
  public void validateSatelliteSessions(List<ControllerSatelliteRelationship> satRels) {
    this.removeProblems(ProblemOrigin.SatSession);
    if (satRels != null) {
      for (int i=0; i<satRels.size(); i++) {
        ControllerSatelliteRelationship satteliteRel = satRels.get(i);
        this.validateSatelliteSession(satteliteRel.getName().trim(), i);
      }
      this.validateDuplicate(satRels);
    }
  }

  /**
   * Clears this row's TextField problems, then resolves the description from a table column. A
   * non-empty current description is returned as it is, with no lookup and no problem. Otherwise,
   * the column must exist in the table and have the Text native type; if it does not, a row
   * problem is added and "" is returned.
   */
  public String validateTextField(String textFieldName, String textFieldDescriptionCurrent, int row) {
    this.removeProblems(ProblemOrigin.TextField, row);
    Column column = null;
    String tableName = "";
    String tableFieldName = "";
    String textFieldDescription = "";
    boolean validTextField = false;
    int l = textFieldName.length();
    // The name is split only when it is longer than 7 characters. For example, "abcde001.fld1"
    // gives the table "abcde001" (the first 8 characters) and the field "fld1" (the last 4).
    // Shorter names keep both parts empty.
    if (l > 7) {
      tableName = textFieldName.substring(0, 8);
      tableFieldName = textFieldName.substring(l - 4, l);
    }
    // This return comes after the row's problems are cleared, so a row that already has a
    // description ends with no TextField problem.
    if (!(textFieldDescriptionCurrent.equals(""))) {
      return textFieldDescriptionCurrent;
    }
    DR_Table tableTDE = this.getTable(tableName);
    if (tableTDE != null) {
      column = tableTDE.getColumn(tableFieldName);
      // Only a column whose native data type equals the Text item index counts as a valid text
      // field. A missing table or column also leaves validTextField false.
      if ((column != null) && (column.getDataType().getNativeType().equalsIgnoreCase(FourglstudioEnums.DataType.Text.getItemIndex()))) {
        validTextField = true;
      }
    }
    // retrieve text field description
    if (validTextField) {
      // column is never null when validTextField is true. The name check additionally requires a
      // named column before its description is read.
      if (column != null) {
        if (column.getName() != null) {
          textFieldDescription = column.getDescription().trim();
        }
      }
    }
    if (!validTextField) {
      this.createTextFieldProblem(row, textFieldName);
    }
    return textFieldDescription;
  }

  /**
   * Needs a project and a non-blank name; otherwise it returns "" and adds nothing beyond clearing
   * the row. It browses sessions in the package given by the name's first two characters, keeps
   * only the allowed window types, and returns the first description found.
   */
  public String validateSatelliteSession(String satSessionName, int row) {
    this.removeProblems(ProblemOrigin.SatSession, row);
    String satelliteDescription = "";
    if ((m_Project != null) && (satSessionName != null) && (!(satSessionName.trim().equalsIgnoreCase("")))) {
      ICMStore cmStore = CMFactory.createCMStore(m_Project);
      try {
        CmBrowseComponents browseComponents = cmStore.browseComponents(ComponentFileType.Session.getItemType(), satSessionName.substring(0, 2), satSessionName, BROWSE_GET_LIGHT);
        browseComponents.setDefaultSelectionAndFilter();
        BdeFilter filter = browseComponents.getFilter();
        BdeFilter.Expression alloweWindowTypeListFilterExpression = null;
        // Check if session is a list dialog
        String[] allowedWindowTypeList = {"6"}; // ListDialog
        // Builds an OR chain: the first type becomes the expression, and each later type is ORed
        // with what has been built so far. With one entry, only the first branch runs.
        for (int i=0; i<allowedWindowTypeList.length; i++) {
          if (i == 0) {
            alloweWindowTypeListFilterExpression = filter.createComparisonEqual("DR_Controller.windowType", allowedWindowTypeList[i].toString());
          } else {
            alloweWindowTypeListFilterExpression = filter.createLogicalOr(filter.createComparisonEqual("DR_Controller.windowType", allowedWindowTypeList[i].toString()), alloweWindowTypeListFilterExpression);
          }
        }
        // ANDing with the default result filter keeps the default restrictions and narrows them to
        // the allowed window types.
        browseComponents.setResultFilterExpression(browseComponents.getFilter().createLogicalAnd(browseComponents.getResultFilterExpression(), alloweWindowTypeListFilterExpression));
        Document browseResponse = browseComponents.execute().getResponseMessageDataAreaAsDocument();
        if (browseResponse != null) {
          // Only the text of the first description element is used; an element with no child
          // leaves the description "".
          Node nDescription = browseResponse.getElementsByTagName("description").item(0);
          if (nDescription != null) {
            if (nDescription.getFirstChild() != null) {
              satelliteDescription = nDescription.getFirstChild().getNodeValue();
            }
          }
        }
      } catch (Exception e) {
        // Do nothing, but create a problem
        this.createSatelliteProblem(row, "Unable to find Satellite Session: " + satSessionName);
      }
      // This test also runs after the catch block, so a failed browse records two problems for the
      // row: the "Unable to find" one and this one.
      if (satelliteDescription.trim().equalsIgnoreCase("")) {
        this.createSatelliteProblem(row, "Session " + satSessionName + " does not exist or is not of type List Window.");
      }
    }
    return satelliteDescription;
  }

  /**
   * Loads the table model through GetComponentData for the project and casts it. validateTextField
   * treats a null result as an invalid text field.
   */
  private DR_Table getTable(String tableName) {
    DR_Table tableTDE = (DR_Table) new GetComponentData(ComponentFileType.Table.getItemType(), tableName, m_Project).getComponentTDE();
    return tableTDE;
  }

  /**
   * Clears FormCommand problems, and clears LabelName problems only when there is a project.
   */
  public void validateFormCommands(List<FormCommand> formCommands) {
    this.removeProblems(ProblemOrigin.FormCommand);
    if (m_Project != null) {
      this.removeProblems(ProblemOrigin.LabelName);
    }
    if (formCommands != null) {
      List<Problem> labelProblems = new ArrayList<Problem>();
      // Each label check clears all LabelName problems, so the problems of each command are moved
      // into labelProblems right after its check. For example, if commands 0 and 2 have missing
      // labels, both problems survive, not just the last one.
      for (int i=0; i<formCommands.size(); i++) {
        FormCommand formCommand = (FormCommand) formCommands.get(i);
        this.validateFormCommand(formCommand, i);
        labelProblems.addAll(this.getProblems(ProblemOrigin.LabelName));
        this.removeProblems(ProblemOrigin.LabelName);
      }
      // The collected label problems are put back once the loop is done. The category check runs
      // only for a non-null list.
      m_problems.addAll(labelProblems);
      validateSpecialCategories(formCommands);
    }
  }

  /**
   * Resolves the session that owns the UI script and returns it as a new DR_Controller, or null
   * when there is no project. A reference equal to the controller's own name is filled from the
   * controller itself. Another non-blank reference is looked up in the store. A blank or null
   * reference adds an ownership problem.
   */
  public DR_Controller validateReferenceSession() {
    if (m_Project == null) {
      return null;
    }
    this.removeProblems(ProblemOrigin.RefSession);
    DR_Controller tdeRefSession = new DR_Controller();
    String refDescription = "";
    String refDescriptionRef = "";
    String uiScript = "";
    String sessRef = mController.getSessionReference();
    // The comparison trims both sides and ignores case, so " ABC001 " matches the name "abc001"
    // and needs no store lookup.
    if ((sessRef != null) && sessRef.trim().equalsIgnoreCase(mController.name.trim())) {
      refDescription = mController.description;
      refDescriptionRef = mController.descriptionReference;
      uiScript = mController.getUIScript();
    } else if ((sessRef != null) && 
               (!(sessRef.trim().equalsIgnoreCase(""))) &&
               (!(sessRef.trim().equalsIgnoreCase(mController.name.trim())))) { // If sessionReference is not blank and not own name
      ICMStore cmStore = CMFactory.createCMStore(m_Project);
      try {
        CmBrowseComponents browseComponents = cmStore.browseComponents(ComponentFileType.Session.getItemType(), sessRef.substring(0, 2), sessRef, BROWSE_GET_LIGHT);
        browseComponents.setDefaultSelectionAndFilter();
        // Adds the onlyOwners controlling attribute. The two extra selections make
        // descriptionReference and UIScript elements available in the response read below.
        browseComponents.addInputControllingAttribute("onlyOwners", "yes");
        browseComponents.addSelection("descriptionReference");
        browseComponents.addSelection("UIScript");
        Document browseResponse = browseComponents.execute().getResponseMessageDataAreaAsDocument();
        if (browseResponse != null) {
          Node nDescription = browseResponse.getElementsByTagName("description").item(0);
          Node nDescriptionRef = browseResponse.getElementsByTagName("descriptionReference").item(0);
          Node nUIScript = browseResponse.getElementsByTagName("UIScript").item(0);
          if (nDescription != null) {
            if (nDescription.getFirstChild() != null) {
              refDescription = nDescription.getFirstChild().getNodeValue();
            }
          }
          if (nDescriptionRef != null) {
            if (nDescriptionRef.getFirstChild() != null) {
              refDescriptionRef = nDescriptionRef.getFirstChild().getNodeValue();
            }
          }
          if (nUIScript != null) {
            if (nUIScript.getFirstChild() != null) {
              uiScript = nUIScript.getFirstChild().getNodeValue();
            }
          }
        }
      } catch (Exception e) {
        // Do nothing, but create a problem
        this.createSessionRefProblem(sessRef, "Unable to find Reference Session: " + sessRef);
      }
      // This test also runs after the catch block, so a failed browse records two RefSession
      // problems.
      if (refDescription.trim().equalsIgnoreCase("")) {
        this.createSessionRefProblem(sessRef, "Session " + sessRef + " does not exist or is not owner.");
      }
    } else if ((sessRef == null) || (sessRef.trim().equalsIgnoreCase(""))) {
      // The problem is keyed by the controller's own trimmed name, because there is no reference
      // to name.
      this.createSessionRefProblem(mController.name.trim(), "Ownership of the UI-script has not been set. Run ttadv2930m000 to assign ownership and recover this session.");
    }
    // The fields that were not found stay "". The session name is stored as given, which may be
    // null or untrimmed.
    tdeRefSession.setSessionName(sessRef);
    tdeRefSession.setSessionDescription(refDescription);
    tdeRefSession.setSessionReference(refDescriptionRef);
    tdeRefSession.setUIScript(uiScript);
    return tdeRefSession;
  }


  /**
   * Adds a RefSession problem with the given text and a fixed hint.
   */
  private void createSessionRefProblem(String sessRef, String problemText) {
    Problem problem = new Problem(ProblemOrigin.RefSession);
    problem.setProblemText(problemText);
    problem.setSolutionHint("Check the SessionReference");
    m_problems.add(problem);
  }
  

  /**
   * A null or empty reference returns null without clearing or adding LabelOfObject problems.
   */
  public String validateLabelOfObject(String descReference) {
    if (( descReference != null ) && (!descReference.isEmpty())) {
      return this.validateLabel(descReference, LabelContextType.description, ProblemOrigin.LabelOfObject);
    }
    return null;
  }

  /**
   * Works like validateLabelOfObject, but uses the form-command context and the LabelName origin
   * that validateFormCommands collects per command.
   */
  public String validateFormCommandLabel(String descReference) {
    if (( descReference != null) && (!descReference.isEmpty())) {
      return this.validateLabel(descReference, LabelContextType.form_cmd, ProblemOrigin.LabelName);
    }
    return null;
  }
  
  /**
   * Returns "" without a project, null when the label is cross-package or not found, and the
   * label's description otherwise. Before any lookup, the first two characters of the controller
   * name and of the reference are compared, ignoring case. For example, controller "abx100" and
   * label "cdl01" give a cross-package problem. If either string is shorter than two characters,
   * the comparison is skipped.
   */
  private String validateLabel(String descReference, LabelContextType labelContext, ProblemOrigin origin) {
    if (m_Project == null) {
      return "";
    }
    this.removeProblems(origin);
    String labelDescription = null;
    String packageCode = mController.name.length()>1?mController.name.substring(0, 2):null;
    String labelPackage = descReference.length()>1?descReference.substring(0, 2):null;
    
    if ((labelPackage != null) && (packageCode != null) && !packageCode.equalsIgnoreCase(labelPackage)) {
      createCrossPackageLabelProblem(packageCode, origin);
      return null;
    }
    
    try {
      ICMStore cmStore = CMFactory.createCMStore(m_Project);
      CmBrowseComponents browseCustom = cmStore.browseComponents(ComponentFileType.Label.getItemType(), CommonFunctions.getErpPackage(descReference), descReference, BROWSE_GET_LIGHT);
      browseCustom.setDefaultSelectionAndFilter();
      // Keeps only label variants whose context equals the given context's index, ANDed with the
      // default result filter.
      BdeFilter.Expression allowedDataTypeListFilterExpression = browseCustom.getFilter().createComparisonEqual("DR_Label.LabelVariant.context", labelContext.getIndex());
      browseCustom.setResultFilterExpression(browseCustom.getFilter().createLogicalAnd(browseCustom.getResultFilterExpression(), allowedDataTypeListFilterExpression));
      ResponseMessage responseMessage = browseCustom.execute();
      if (!responseMessage.hasFault()) {
        // If no description element is present, item(0) is null and the resulting exception is
        // caught. That case, like a fault response, leaves labelDescription null and leads to a
        // label problem.
        Node node = responseMessage.getResponseMessageDataAreaAsDocument().getElementsByTagName("description").item(0).getLastChild();
        labelDescription = node.getNodeValue();
      }        
    }
    catch (Exception e) { } // null already set
    if (labelDescription == null) {
      createLabelProblem (descReference, origin, labelContext);
    }
    return labelDescription;
  }

  /**
   * Looks up a form-command label variant of limited length for the command's description
   * reference. A blank reference returns "" without clearing anything. Default commands, whose
   * flag is "true" ignoring case, report under DefaultCommand; other commands report under
   * LabelName.
   */
  public String validateFormCommandShortLabel(FormCommand formCommand) {
    String descReference = formCommand.getDescriptionReference();
    if ((descReference == null) || (descReference.equals(""))) {
      return "";
    }

    ProblemOrigin problemOrig = null;
    if (formCommand.getDefaultCommand().equalsIgnoreCase("true")) { 
      problemOrig = ProblemOrigin.DefaultCommand;
    } else {
      problemOrig = ProblemOrigin.LabelName;
    }
    this.removeProblems(problemOrig);
    String labelDescription = null;
    try {
      ICMStore cmStore = CMFactory.createCMStore(m_Project);
      CmBrowseComponents browseCustom = cmStore.browseComponents(ComponentFileType.Label.getItemType(), CommonFunctions.getErpPackage(descReference), descReference, BROWSE_GET_LIGHT);
      browseCustom.setDefaultSelectionAndFilter();
      BdeFilter.Expression allowedDataTypeListFilterExpression = browseCustom.getFilter().createComparisonEqual("DR_Label.LabelVariant.context", LabelContextType.form_cmd.getIndex());
      // Only variants whose length is at most 17 pass. A label whose only form-command variants
      // are longer therefore produces the warning.
      BdeFilter.Expression allowedLength = browseCustom.getFilter().createComparisonLessOrEqual("DR_Label.LabelVariant.length", "17");
      BdeFilter.Expression resultExpression = browseCustom.getFilter().createLogicalAnd(allowedDataTypeListFilterExpression, allowedLength);
      browseCustom.setResultFilterExpression(browseCustom.getFilter().createLogicalAnd(browseCustom.getResultFilterExpression(), resultExpression));
      ResponseMessage responseMessage = browseCustom.execute();
      if (!responseMessage.hasFault()) {
        Node node = responseMessage.getResponseMessageDataAreaAsDocument().getElementsByTagName("description").item(0).getLastChild();
        labelDescription = node.getNodeValue();
      }        
    }
    catch (Exception e) { } // null already set
    // Unlike validateLabel, a missing label here becomes a warning, named by the command's
    // description, and the method returns "" instead of null.
    if (labelDescription == null) {
      // WARNING
      createShortLabelWarning(formCommand.getDescription(), problemOrig);
      labelDescription = "";
    }
    return labelDescription;
  }

  
  private void createLabelProblem(String descRef, ProblemOrigin origin, LabelContextType labelContext) {
    Problem problem = new Problem(origin);
    // The context is shown by its item description, not its index.
    problem.setProblemText(String.format("Unable to find Label %1$s with context %2$s", descRef, labelContext.getItemDescription()));
    problem.setSolutionHint("Check the Label Code");
    m_problems.add(problem);
  }

  /**
   * Both the problem text and the hint name the controller's package code.
   */
  private void createCrossPackageLabelProblem(String packageCode, ProblemOrigin origin) {
    Problem problem = new Problem(origin);
    problem.setProblemText(String.format("Not allowed to use a label from a package other than '%s'.", packageCode));
    problem.setSolutionHint(String.format("Change the package code into '%s'.", packageCode));
    m_problems.add(problem);
  }


  /**
   * The problem is marked as a warning, and its text names a default command when the origin is
   * DefaultCommand.
   */
  private void createShortLabelWarning(String descRef, ProblemOrigin problemOrig) {
    Problem problem = new Problem(problemOrig);
    if (problemOrig == ProblemOrigin.DefaultCommand) {
      problem.setProblemText("No short description found for Default Form Command: " + descRef);
    } else {
      problem.setProblemText("No short description found for Form Command: " + descRef);
    }
    problem.setProblemType(MessageType.warning);
    problem.setSolutionHint("Check the Label Code");
    m_problems.add(problem);
  }

  /**
   * The row index ties the problem to a text-field row, which matches the row whose problems
   * validateTextField clears.
   */
  private void createTextFieldProblem(int index, String descRef) {
    Problem problem = new Problem(ProblemOrigin.TextField);
    problem.setProblemIndex(index);
    problem.setProblemText("Unable to find TextField: " + descRef);
    problem.setSolutionHint("Check the Field Name");
    m_problems.add(problem);
  }

  /**
   * The row index ties the problem to a satellite row, which matches the row whose problems
   * validateSatelliteSession clears.
   */
  private void createSatelliteProblem(int index, String problemText) {
    Problem problem = new Problem(ProblemOrigin.SatSession);
    problem.setProblemIndex(index);
    problem.setProblemText(problemText);
    problem.setSolutionHint("Check the Session Type");
    m_problems.add(problem);
  }

  /**
   * Checks the question, then the short label of a default command, then the command's label.
   * validateFormCommands depends on the label check replacing LabelName problems on each call.
   */
  public void validateFormCommand(FormCommand formCommand, int row) {
    this.validateQuestion(formCommand.getQuestion().name);
    this.validateDefaultCommand(formCommand);
    this.validateFormCommandLabel(formCommand.getDescriptionReference());
  }

  @Override
  public String validateModuleRelationship(ModuleRelationship modRel, int row) {
    String desc = null;
    if (mController.getDR_Module() != null) {
      desc = super.validateModuleRelationship(modRel, row);
    }
    return desc;
  }

  /**
   * This also clears ModuleRel problems added by validateModuleRelationships, so only duplicate
   * findings remain afterwards.
   */
  public void validateDuplicateModuleRelationships() {
    this.removeProblems(ProblemOrigin.ModuleRel);
    if (mController.DR_Module != null) {
      super.validateDuplicate(mController.DR_Module);
    }
  }

  /**
   * Clears every SatSession problem, including the per-row lookup problems, and then reruns only
   * the duplicate and self-link checks on the controller's satellite list.
   */
  public void validateDuplicateSatelliteSessions() {
    this.removeProblems(ProblemOrigin.SatSession);
    if (mController.ControllerSatelliteRelationship != null) {
      this.validateDuplicate(mController.ControllerSatelliteRelationship);
    }
  }

  /**
   * Each entry is checked at its own index, so a duplicate pair yields one problem per occurrence.
   * For example, ["abs1", "ABS1", "abs2"] gives problems at indices 0 and 1.
   */
  protected void validateDuplicate(final List<ControllerSatelliteRelationship> satRelations){
    if(satRelations!=null){
      Iterator<ControllerSatelliteRelationship> it = satRelations.listIterator();
      int index = 0;
      while(it.hasNext()){
        ControllerSatelliteRelationship satRel = it.next();
        this.validateDuplicateSatelliteSession(satRelations, index, satRel.getName());
        this.validateIsEqualToOwn(mController.name, index, satRel.getName());
        index++;
      }
    }
  }


  /**
   * The entry is compared with every entry, itself included, so its own occurrence counts once. A
   * count above 1 means another entry has the same name, ignoring case but not trimming. Counting
   * stops once the count reaches 2.
   */
  protected void validateDuplicateSatelliteSession(final List<ControllerSatelliteRelationship> satRel, int index, final String sessionName){
    int counter=0;
    Iterator<ControllerSatelliteRelationship> it = satRel.listIterator();
    while( it.hasNext() && counter<2 ){
      ControllerSatelliteRelationship modRel = it.next();
      if( modRel.getName().equalsIgnoreCase (sessionName) ){
        counter++;
      }
    }
    if( counter > 1){
      // found a duplicate
      Problem problem = new Problem(ProblemOrigin.SatSession);
      problem.setProblemIndex(index);
      problem.setProblemText( "Duplicate satellite session " + sessionName);
      problem.setSolutionHint( "Check satellite sessions of this session." );
      m_problems.add(problem);
    }
  }

  /**
   * The controller name is trimmed but the satellite name is not, and case is ignored. For
   * example, "abc001 " matches "ABC001", but " abc001" does not.
   */
  protected void validateIsEqualToOwn( final String sessionName, int index, final String satSessionName){
    if( sessionName.trim().equalsIgnoreCase(satSessionName) ){
      Problem problem = new Problem(ProblemOrigin.SatSession);
      problem.setProblemIndex(index);
      problem.setProblemText( "Satellite session " + satSessionName + " cannot be linked to istelf");
      problem.setSolutionHint( "Check satellite sessions of this module." );
      m_problems.add(problem);
    }
  }

  public void validateDuplicateTextFields() {
    this.removeProblems(ProblemOrigin.TextField);
    mController.getTextFields();
  }

  /**
   * Returns "" without a project. Otherwise it returns validateComponentExists's result, which
   * reports under SessionName.
   */
  public String validateSession(String sessionName) {
    if (m_Project != null) {
      return this.validateComponentExists(sessionName, ComponentFileType.Session, ProblemOrigin.SessionName, null);
    } else {
      return "";
    }
  }

  /**
   * Returns "" without a project. Otherwise it checks that the menu exists and reports under
   * MenuName.
   */
  public String validateMenu(String menuName) {
    if (m_Project != null) {
      return this.validateComponentExists(menuName, ComponentFileType.Menu, ProblemOrigin.MenuName, null);
    } else {
      return "";
    }
  }

  /**
   * Called from validate with the synchronized child's name. Problems are reported under
   * SyncSession.
   */
  public String validateSyncDialog (String sessionName) {
	    if (m_Project != null) {
	      return this.validateComponentExists(sessionName, ComponentFileType.Session, ProblemOrigin.SyncSession, null);
	    } else {
	      return "";
	    }
	  }
	  
  /**
   * Adds a TableName problem with the same hint that mainTableExists passes to its existence
   * check.
   */
  public void createTableNotExistProblem() {
    Problem problem = new Problem(ProblemOrigin.TableName);
    problem.setProblemText("Unable to find Main Table");
    problem.setSolutionHint("Check the Sessions' Main Table name.");
    m_problems.add(problem);
  }


  /**
   * Short-label checks run only when the controller's development-time repository has the
   * form-command category capability, and only for commands whose default flag is "true", ignoring
   * case.
   */
  private void validateDefaultCommand(FormCommand formCommand) {
    if (RequiredCapability.requiredFormCommandCategory.
        hasCapability(mController.getDevelopmentTimeRepositoryAddress())) {
      // Default Commands 
      if (formCommand.getDefaultCommand().equalsIgnoreCase("true")) { 
        this.validateFormCommandShortLabel(formCommand);
      }
    }
  }

  /**
   * Requires the same capability as validateDefaultCommand. A category that has any commands must
   * have exactly one default command. Categories are matched by item index, ignoring case.
   */
  private void validateSpecialCategories(List<FormCommand> formCommands) {
    // Check on number of special1 command and default special1 command
    if (!RequiredCapability.requiredFormCommandCategory.
        hasCapability(mController.getDevelopmentTimeRepositoryAddress())) {
      return;
    }
    int nrOfSpecial1 = 0;
    int nrOfSpecial2 = 0;
    int nrOfDefaultsSpecial1 = 0;
    int nrOfDefaultsSpecial2 = 0;
    for (FormCommand formCommand : formCommands) {
      if (formCommand.getCategory().equalsIgnoreCase(FormCommandCategory.Special1.getItemIndex())) {
        nrOfSpecial1++;
        if (formCommand.getDefaultCommand().equalsIgnoreCase("true")) {
          nrOfDefaultsSpecial1++;
        }
      } else if (formCommand.getCategory().equalsIgnoreCase(FormCommandCategory.Special2.getItemIndex())) {
        nrOfSpecial2++;
        if (formCommand.getDefaultCommand().equalsIgnoreCase("true")) {
          nrOfDefaultsSpecial2++;
        }
      }
    }
    // Only the first failing category is reported, because Special2 is checked only when Special1
    // passes. For example, three Special1 commands with no default give "Category Special1 has no
    // default command(s)", and two defaults give "has 2".
    if ((nrOfSpecial1 > 0) && (nrOfDefaultsSpecial1 != 1)) {
      Problem problem = new Problem(ProblemOrigin.FormCommand);
      problem.setProblemText("Category Special1 has " + ((nrOfDefaultsSpecial1==0)?"no":nrOfDefaultsSpecial1) + " default command(s)");
      problem.setSolutionHint("Check all default commands for category Special1.");
      m_problems.add(problem);
    } else if ((nrOfSpecial2 > 0) && (nrOfDefaultsSpecial2 != 1)) {
      Problem problem = new Problem(ProblemOrigin.FormCommand);
      problem.setProblemText("Category Special2 has " + ((nrOfDefaultsSpecial2==0)?"no":nrOfDefaultsSpecial2) + " default command(s)");
      problem.setSolutionHint("Check all default commands for category Special2.");
      m_problems.add(problem);
    } 
  }

}
