package com.branerix.ln.studio.apps.core.bflow;

import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlTransient;

/**
 * Superclass for container actions.
 */
@XmlTransient
public abstract class TestActionContainer 
  extends TestAction 
{
  
	@SuppressWarnings("javadoc")
	@XmlElements({
    // Each child element name maps to one action class. An action class not listed here cannot be
    // read or written as a nested action. Case and Default are listed so they still load in any
    // container, and validate then reports them through acceptsChild.
    @XmlElement(name = "AbortTest", type = AbortTest.class),
    @XmlElement(name = "AddToJob", type = AddToJob.class),
    @XmlElement(name = "Answer", type = Answer.class),
    @XmlElement(name = "Case", type = Choice.Case.class),
	  @XmlElement(name = "ChangeCompany", type = ChangeCompany.class),
	  @XmlElement(name = "ChangeFinCompany", type = ChangeFinCompany.class),
	  @XmlElement(name = "ChangeLogCompany", type = ChangeLogCompany.class),
	  @XmlElement(name = "ChangeRole", type = ChangeRole.class),
	  @XmlElement(name = "CheckField", type = CheckField.class),
	  @XmlElement(name = "CheckVariable", type = CheckVariable.class),
    @XmlElement(name = "Choice", type = Choice.class),
    @XmlElement(name = "CloseSession", type = CloseSession.class),
    @XmlElement(name = "Default", type = Choice.Default.class),
    @XmlElement(name = "Delete", type = Delete.class),
    @XmlElement(name = "DeselectAll", type = DeselectAll.class),
    @XmlElement(name = "Duplicate", type = Duplicate.class),
    @XmlElement(name = "DuplicateView", type = DuplicateView.class),
    @XmlElement(name = "EasyFilter", type = EasyFilter.class),
    @XmlElement(name = "ExecFunction", type = ExecFunction.class),
    @XmlElement(name = "ExecTest", type = ExecTest.class),
    @XmlElement(name = "ExitTest", type = ExitTest.class),
    @XmlElement(name = "Expression", type = Expression.class),
    @XmlElement(name = "Find", type = Find.class),
    @XmlElement(name = "FirstRecords", type = FirstRecords.class),
    @XmlElement(name = "FirstView", type = FirstView.class),
    @XmlElement(name = "ForEach", type = ForEach.class),
    @XmlElement(name = "FormCommand", type = FormCommand.class),
    @XmlElement(name = "GetCommandState", type = GetCommandState.class),
	  @XmlElement(name = "GetCompany", type = GetCompany.class),
    @XmlElement(name = "GetFieldState", type = GetFieldState.class),
	  @XmlElement(name = "GetFinCompany", type = GetFinCompany.class),
	  @XmlElement(name = "GetLogCompany", type = GetLogCompany.class),
    @XmlElement(name = "GetMessage", type = GetMessage.class),
	  @XmlElement(name = "GetRole", type = GetRole.class),
    @XmlElement(name = "If", type = If.class),
    @XmlElement(name = "IfField", type = IfField.class),
    @XmlElement(name = "IfVariable", type = IfVariable.class),
    @XmlElement(name = "Info", type = Info.class),
    @XmlElement(name = "InfoField", type = InfoField.class),
    @XmlElement(name = "InfoVariable", type = InfoVariable.class),
    @XmlElement(name = "LastRecords", type = LastRecords.class),
    @XmlElement(name = "LastView", type = LastView.class),
    @XmlElement(name = "Mark", type = Mark.class),
    @XmlElement(name = "New", type = New.class),
    @XmlElement(name = "NewView", type = NewView.class),
    @XmlElement(name = "NextRecords", type = NextRecords.class),
    @XmlElement(name = "NextView", type = NextView.class),
    @XmlElement(name = "Open", type = Open.class),
    @XmlElement(name = "OpenReadonly", type = OpenReadonly.class),
    @XmlElement(name = "PrevRecords", type = PrevRecords.class),
    @XmlElement(name = "PrevView", type = PrevView.class),
    @XmlElement(name = "Print", type = Print.class),
    @XmlElement(name = "Reconnect", type = Reconnect.class),
    @XmlElement(name = "Refresh", type = Refresh.class),
    @XmlElement(name = "RevertToSaved", type = RevertToSaved.class),
    @XmlElement(name = "RotateCurrency", type = RotateCurrency.class),
    @XmlElement(name = "Save", type = Save.class),
    @XmlElement(name = "SaveAndCloseSession", type = SaveAndCloseSession.class),
    @XmlElement(name = "SelectAll", type = SelectAll.class),
    @XmlElement(name = "SelectFormTab", type = SelectFormTab.class),
    @XmlElement(name = "SelectSatellite", type = SelectSatellite.class),
    @XmlElement(name = "SelectSession", type = SelectSession.class),
    @XmlElement(name = "SelectSyncDialog", type = SelectSyncDialog.class),
    @XmlElement(name = "SetField", type = SetField.class),
    @XmlElement(name = "SetVariable", type = SetVariable.class),
    @XmlElement(name = "SortBy", type = SortBy.class),
    @XmlElement(name = "StartSession", type = StartSession.class),
    @XmlElement(name = "Step", type = Step.class),
    @XmlElement(name = "Sum", type = Sum.class),
    @XmlElement(name = "Suspend", type = Suspend.class),
    @XmlElement(name = "While", type = While.class),
    @XmlElement(name = "WorkflowCheckIn", type = WorkflowCheckIn.class),
    @XmlElement(name = "WorkflowEdit", type = WorkflowEdit.class),
    @XmlElement(name = "WorkflowRecall", type = WorkflowRecall.class),
    @XmlElement(name = "WorkflowSubmit", type = WorkflowSubmit.class),
    @XmlElement(name = "WorkflowUndoChanges", type = WorkflowUndoChanges.class),
    @XmlElement(name = "ZoomField", type = ZoomField.class)
	})
  private List<TestAction> actions = new ArrayList<TestAction>();
  
  /**
   * Create a Container action.
   * @param supportedInTestScript  supported in test scripts?
   * @param supportedInTestCase supported in test cases?
   */
  public TestActionContainer( boolean supportedInTestScript, boolean supportedInTestCase )
  {
    super(supportedInTestScript, supportedInTestCase);
  }

  /* (non-Javadoc)
   * @see com.branerix.ln.studio.apps.core.bflow.TestAction#setTest(com.branerix.ln.studio.apps.core.bflow.Test)
   */
  @Override
  public void setTest(Test test)
  {
  	// Nested containers override this too, so the test reaches every action at any depth.
  	super.setTest(test);
  	for (TestAction action : actions)
  		action.setTest(test);
  }
  
  /**
   * Get the list of all nested actions.
   * @return an unmodifiable view of the nested actions
   */
  public List<TestAction> getActions()
  {
  	// Read-only view. Changes must go through addAction and removeAction so that parent, test and
  	// listeners stay in step.
  	return Collections.unmodifiableList(actions);
  }

  /**
   * Add a new test action at the end.
   * @param action the new action to add.
   */
  public void addAction(TestAction action)
  {
  	// Appending is inserting at index size().
  	addAction(actions.size(), action);
  }

  
  /**
   * Add a new test action.
   * @param index index at which to add(0 based).
   * @param action the new action.
   */
  public void addAction(int index, TestAction action)
  {
    // Throws IndexOutOfBoundsException for an index below 0 or above size(), before parent or test
    // are touched.
    actions.add(index, action);
  	action.setParent(this);
  	// The child takes this container's test, which may be null for a detached container.
  	action.setTest(getTest());
  	
  	// Only an attached container resets the test's lists and notifies. Listeners run last, so they
  	// see the lists already reset.
  	if (getTest()!= null)
  	{
      // Clear sessions and action list, then notify listeners.
  		getTest().clearCurrentSessions();
    	getTest().clearActionList();
  		getTest().notifyListeners(action, BflowModelChangeEvent.BflowModelChangeType.POST_ADD);
  	}
  }
  
  /**
   * Remove a test action.
   * @param action the action to remove.
   */
  public void removeAction(TestAction action)
  {
  	// PRE_REMOVE is sent before the list changes, and even when the action is not a child here, in
  	// which case nothing else happens.
  	if (getTest() != null)
  		getTest().notifyListeners(action, BflowModelChangeEvent.BflowModelChangeType.PRE_REMOVE);
  	// Removes the first element equal to the action.
  	if (actions.remove(action))
    {
  		// Only the parent link is cleared; the action keeps its test reference.
  		action.setParent(null);
  		if (getTest() != null)
  		{
	    	getTest().clearCurrentSessions();
	    	getTest().clearActionList();
  		}
    }
  }
  
  /* (non-Javadoc)
   * @see com.branerix.ln.studio.apps.core.bflow.TestAction#init(com.branerix.ln.studio.apps.core.bflow.Test, com.branerix.ln.studio.apps.core.bflow.TestActionContainer)
   */
  @Override
  void init(Test test, TestActionContainer parent)
  {
    // Children get this container, not the caller's parent, as their parent.
    super.init(test, parent);
    for (TestAction action : actions)
      action.init(test, this);
  }

  /**
   * Collect the session ids of all nested actions up to a given action.
   * @param sessionIds the collection to add the session ids to.
   * @param upToAction the action at which to stop.
   * @return false if upToAction was reached, true otherwise.
   */
  boolean addAllSessionIds(Collection<String> sessionIds, TestAction upToAction)
  {
    // Depth-first in document order, stopping at upToAction wherever it is nested. Containers add
    // only what their children give. For [StartSession id A, Step[StartSession id B, X], Y] up to
    // X the result is {A, B}. With a null upToAction the whole tree is walked and true is
    // returned.
    for (TestAction action : actions)
    {
      if ( action == upToAction )
        return false;
      if ( action instanceof TestActionContainer )
      { 
        // A false from a nested container means upToAction was found there, so the outer loops
        // stop too.
        if ( !((TestActionContainer) action).addAllSessionIds(sessionIds, upToAction) )
          return false; // Reached end
      }
      else
        sessionIds.addAll(action.getSessionIds());
    }
    return true;
  }  

  /**
   * Collect the session codes of all nested actions up to a given action.
   * @param sessionCodes the collection to add the session codes to.
   * @param upToAction the action at which to stop.
   * @return false if upToAction was reached, true otherwise.
   */
  boolean addAllSessionCodes(Collection<String> sessionCodes, TestAction upToAction)
  {
    // Same walk as addAllSessionIds, but collecting session codes.
    for (TestAction action : actions)
    {
      if ( action == upToAction )
        return false;
      if ( action instanceof TestActionContainer )
      { 
        if ( !((TestActionContainer) action).addAllSessionCodes(sessionCodes, upToAction) )
          return false; // Reached end
      }
      else
        sessionCodes.addAll(action.getSessionCodes());
    }
    return true;
  }  

  /**
   * Test if specific action is allowed as a child.
   * @param action the action to verify
   * @return true if the action is allowed. If the actions is not allowed false is returned.
   */
  public boolean acceptsChild( TestAction action )
  {
    // Case and Default are rejected here. A container meant to hold them must override this.
    if ( action instanceof Choice.Case )
      return false;
    if ( action instanceof Choice.Default )
      return false;
    return true;
  }
  
  @Override
  public List<Problem> validate()
  {
    // This does not clear problems; subclasses clear first and then call this.
    boolean nestedProblems = false;
    for (TestAction action : actions)
    {
      // A child that already has problems is not checked for placement, so it gets at most its own
      // problems, not also a placement error.
      if ( !action.validate().isEmpty() )
      {
        nestedProblems = true;
        continue;
      }
      if ( !acceptsChild(action) )
      {
        // The error is recorded on the child, so it shows at the misplaced action.
        action.createProblem(FourglstudioEnums.MessageType.error, "'" + action.getActionName() + "' action not allowed as a child.", "");
        nestedProblems = true;
      }
    }
    // The test's top-level container gets no summary warning, since its children's problems show
    // on their own. getTest() is only called when a child has problems, and then it must be set.
    if ( nestedProblems && this != getTest().getActions() ) 
      createProblem(FourglstudioEnums.MessageType.warning, "Nested actions have validation problems.", "Investigate validation problems.");
    return problems;
  }
  
  /**
   * Number of Xml Elements which are ignored at the beginning of the extra tag
   * @return number
   */
  public int ignoreNonActionTags()
  {
    // No leading non-action elements by default.
    return 0;
  }
  
  /* (non-Javadoc)
   * @see java.lang.Object#clone()
   */
  @Override
  public Object clone()
  {
    TestActionContainer clone = (TestActionContainer)super.clone();
    // super.clone() copies the list reference only. A new list keeps clone and original from
    // sharing children.
    clone.actions = new ArrayList<TestAction>();
    for (TestAction action : actions)
    {
      TestAction cloneAction = (TestAction)action.clone();
      clone.actions.add(cloneAction);
      // Each copied child points to the clone, not the original.
      cloneAction.setParent(clone);
    }
    return clone;
  }
}
