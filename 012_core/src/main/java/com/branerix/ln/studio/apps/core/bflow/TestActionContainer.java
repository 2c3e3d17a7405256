/*
 * Models a test action that owns an ordered list of child actions, read from and written to XML by
 * mapping each tag name to a concrete action class. Adding and removing children keeps each
 * child's parent and test links in step with the tree. When the container is attached to a test,
 * each change also clears that test's cached session and action lists and notifies its listeners.
 * The init and setTest methods push the test reference down the whole tree. The session walks,
 * validation and cloning all recurse through nested containers in list order.
 */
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

@XmlTransient
public abstract class TestActionContainer extends TestAction {

	/**
	 * Each entry binds an XML tag to the action class built for it, so a new action type needs an
	 * entry here before its tag is mapped into this list.
	 */
	@XmlElements({
		@XmlElement(name="AbortTest", type=AbortTest.class),
		@XmlElement(name="AddToJob", type=AddToJob.class),
		@XmlElement(name="Answer", type=Answer.class),
		@XmlElement(name="Case", type=Choice.Case.class),
		@XmlElement(name="ChangeCompany", type=ChangeCompany.class),
		@XmlElement(name="ChangeFinCompany", type=ChangeFinCompany.class),
		@XmlElement(name="ChangeLogCompany", type=ChangeLogCompany.class),
		@XmlElement(name="ChangeRole", type=ChangeRole.class),
		@XmlElement(name="CheckField", type=CheckField.class),
		@XmlElement(name="CheckVariable", type=CheckVariable.class),
		@XmlElement(name="Choice", type=Choice.class),
		@XmlElement(name="CloseSession", type=CloseSession.class),
		@XmlElement(name="Default", type=Choice.Default.class),
		@XmlElement(name="Delete", type=Delete.class),
		@XmlElement(name="DeselectAll", type=DeselectAll.class),
		@XmlElement(name="Duplicate", type=Duplicate.class),
		@XmlElement(name="DuplicateView", type=DuplicateView.class),
		@XmlElement(name="EasyFilter", type=EasyFilter.class),
		@XmlElement(name="ExecFunction", type=ExecFunction.class),
		@XmlElement(name="ExecTest", type=ExecTest.class),
		@XmlElement(name="ExitTest", type=ExitTest.class),
		@XmlElement(name="Expression", type=Expression.class),
		@XmlElement(name="Find", type=Find.class),
		@XmlElement(name="FirstRecords", type=FirstRecords.class),
		@XmlElement(name="FirstView", type=FirstView.class),
		@XmlElement(name="ForEach", type=ForEach.class),
		@XmlElement(name="FormCommand", type=FormCommand.class),
		@XmlElement(name="GetCommandState", type=GetCommandState.class),
		@XmlElement(name="GetCompany", type=GetCompany.class),
		@XmlElement(name="GetFieldState", type=GetFieldState.class),
		@XmlElement(name="GetFinCompany", type=GetFinCompany.class),
		@XmlElement(name="GetLogCompany", type=GetLogCompany.class),
		@XmlElement(name="GetMessage", type=GetMessage.class),
		@XmlElement(name="GetRole", type=GetRole.class),
		@XmlElement(name="If", type=If.class),
		@XmlElement(name="IfField", type=IfField.class),
		@XmlElement(name="IfVariable", type=IfVariable.class),
		@XmlElement(name="Info", type=Info.class),
		@XmlElement(name="InfoField", type=InfoField.class),
		@XmlElement(name="InfoVariable", type=InfoVariable.class),
		@XmlElement(name="LastRecords", type=LastRecords.class),
		@XmlElement(name="LastView", type=LastView.class),
		@XmlElement(name="Mark", type=Mark.class),
		@XmlElement(name="New", type=New.class),
		@XmlElement(name="NewView", type=NewView.class),
		@XmlElement(name="NextRecords", type=NextRecords.class),
		@XmlElement(name="NextView", type=NextView.class),
		@XmlElement(name="Open", type=Open.class),
		@XmlElement(name="OpenReadonly", type=OpenReadonly.class),
		@XmlElement(name="PrevRecords", type=PrevRecords.class),
		@XmlElement(name="PrevView", type=PrevView.class),
		@XmlElement(name="Print", type=Print.class),
		@XmlElement(name="Reconnect", type=Reconnect.class),
		@XmlElement(name="Refresh", type=Refresh.class),
		@XmlElement(name="RevertToSaved", type=RevertToSaved.class),
		@XmlElement(name="RotateCurrency", type=RotateCurrency.class),
		@XmlElement(name="Save", type=Save.class),
		@XmlElement(name="SaveAndCloseSession", type=SaveAndCloseSession.class),
		@XmlElement(name="SelectAll", type=SelectAll.class),
		@XmlElement(name="SelectFormTab", type=SelectFormTab.class),
		@XmlElement(name="SelectSatellite", type=SelectSatellite.class),
		@XmlElement(name="SelectSession", type=SelectSession.class),
		@XmlElement(name="SelectSyncDialog", type=SelectSyncDialog.class),
		@XmlElement(name="SetField", type=SetField.class),
		@XmlElement(name="SetVariable", type=SetVariable.class),
		@XmlElement(name="SortBy", type=SortBy.class),
		@XmlElement(name="StartSession", type=StartSession.class),
		@XmlElement(name="Step", type=Step.class),
		@XmlElement(name="Sum", type=Sum.class),
		@XmlElement(name="Suspend", type=Suspend.class),
		@XmlElement(name="While", type=While.class),
		@XmlElement(name="ZoomField", type=ZoomField.class)
	})
	private List<TestAction> actions = new ArrayList<TestAction>();

	public TestActionContainer(boolean supportedInTestScript, boolean supportedInTestCase) {
		super(supportedInTestScript, supportedInTestCase);
	}

	@Override
	public void setTest(Test test) {
		// Containers among the children override this method too, so the test reference reaches
		// every level of the tree.
		super.setTest(test);
		for (TestAction action : actions) {
			action.setTest(test);
		}
	}

	/**
	 * The view is read-only, so every change must go through addAction or removeAction, which keep
	 * the parent links and the test caches correct.
	 */
	public List<TestAction> getActions() {
		return Collections.unmodifiableList(actions);
	}

	public void addAction(TestAction action) {
		// Passing the current size appends the action at the end of the list.
		addAction(actions.size(), action);
	}

	public void addAction(int index, TestAction action) {
		// List.add accepts an index from 0 to size and throws otherwise, and it runs before any
		// link or cache is touched, so a bad index leaves the tree unchanged.
		actions.add(index, action);
		action.setParent(this);
		// The child takes this container's test, which is null while the container is detached; in
		// that case no caches are cleared and no listeners are called.
		action.setTest(getTest());
		if (getTest() != null) {
			getTest().clearCurrentSessions();
			getTest().clearActionList();
			getTest().notifyListeners(action, BflowModelChangeEvent.BflowModelChangeType.POST_ADD);
		}
	}

	public void removeAction(TestAction action) {
		if (getTest() != null) {
			// PRE_REMOVE is sent before membership is checked, so listeners see it even when the
			// action is not a child of this container.
			getTest().notifyListeners(action, BflowModelChangeEvent.BflowModelChangeType.PRE_REMOVE);
		}
		// The parent link and the test caches change only when the action was actually in the
		// list.
		if (actions.remove(action)) {
			action.setParent(null);
			if (getTest() != null) {
				getTest().clearCurrentSessions();
				getTest().clearActionList();
			}
		}
	}

	@Override
	void init(Test test, TestActionContainer parent) {
		// The parent's own links are set before its children's, and each child receives this
		// container as its parent.
		super.init(test, parent);
		for (TestAction action : actions) {
			action.init(test, this);
		}
	}

	/**
	 * Collects, depth first, the session ids of the leaf actions that come before upToAction;
	 * containers add none of their own. It returns false once upToAction is found at any depth,
	 * which stops every enclosing loop. For [A, C1[B, X], D] with upToAction X, it adds the ids of
	 * A and B, then returns false, so D is never visited. When upToAction is null or absent, it
	 * collects all leaves and returns true.
	 */
	boolean addAllSessionIds(Collection<String> sessionIds, TestAction upToAction) {
		for (TestAction action : actions) {
			if (action == upToAction) {
				return false;
			}
			if (action instanceof TestActionContainer) {
				if (!((TestActionContainer) action).addAllSessionIds(sessionIds, upToAction)) {
					return false;
				}
			} else {
				sessionIds.addAll(action.getSessionIds());
			}
		}
		return true;
	}

	/**
	 * Uses the same walk and stop rule as addAllSessionIds, but collects session codes.
	 */
	boolean addAllSessionCodes(Collection<String> sessionCodes, TestAction upToAction) {
		for (TestAction action : actions) {
			if (action == upToAction) {
				return false;
			}
			if (action instanceof TestActionContainer) {
				if (!((TestActionContainer) action).addAllSessionCodes(sessionCodes, upToAction)) {
					return false;
				}
			} else {
				sessionCodes.addAll(action.getSessionCodes());
			}
		}
		return true;
	}

	/**
	 * Case and Default are rejected, and any other action is accepted.
	 */
	public boolean acceptsChild(TestAction action) {
		if (action instanceof Choice.Case) return false;
		if (action instanceof Choice.Default) return false;
		return true;
	}

	/**
	 * @return the number of non-action tags to ignore; none by default
	 */
	public int ignoreNonActionTags() {
		return 0;
	}

	@Override
	public List<Problem> validate() {
		boolean nestedProblems = false;
		// Every child is validated, because the loop does not stop at the first child with
		// problems.
		for (TestAction action : actions) {
			if (!action.validate().isEmpty()) {
				nestedProblems = true;
			}
		}
		if (nestedProblems) {
			// no extra warning on the test's top-level action container
			if (this != getTest().getActions()) {
				createProblem(FourglstudioEnums.MessageType.warning, "Nested actions have validation problems.", "Investigate validation problems.");
			}
		}
		return problems;
	}

	@Override
	public Object clone() {
		TestActionContainer clone = (TestActionContainer) super.clone();
		// super.clone copies only the reference, so without a fresh list the clone would share its
		// children with the original.
		clone.actions = new ArrayList<TestAction>();
		for (TestAction action : actions) {
			TestAction clonedAction = (TestAction) action.clone();
			clone.actions.add(clonedAction);
			// Each cloned child points back to the cloned container; its test reference is left as
			// the clone copied it.
			clonedAction.setParent(clone);
		}
		return clone;
	}
}
