package com.branerix.ln.studio.apps.core.bflow;

/**
 * Workflow action that undoes the changes of the current record.
 */
public class WorkflowUndoChanges
  extends TestWorkflowAction
{
  public static final WorkflowUndoChanges PROTOTYPE = new WorkflowUndoChanges();

  @Override
  public String getActionName()
  {
    return "Workflow Undo Changes";
  }
}
