package com.branerix.ln.studio.apps.core.bflow;

/**
 * Workflow action that checks in the current record.
 */
public class WorkflowCheckIn
  extends TestWorkflowAction
{
  public static final WorkflowCheckIn PROTOTYPE = new WorkflowCheckIn();

  @Override
  public String getActionName()
  {
    return "Workflow Check In";
  }
}
