package com.branerix.ln.studio.apps.core.bflow;

/**
 * Workflow action that starts editing the current record.
 */
public class WorkflowEdit
  extends TestWorkflowAction
{
  public static final WorkflowEdit PROTOTYPE = new WorkflowEdit();

  @Override
  public String getActionName()
  {
    return "Workflow Edit";
  }
}
