package com.branerix.ln.studio.apps.core.bflow;

/**
 * Workflow action that submits the current record.
 */
public class WorkflowSubmit
  extends TestWorkflowAction
{
  public static final WorkflowSubmit PROTOTYPE = new WorkflowSubmit();

  @Override
  public String getActionName()
  {
    return "Workflow Submit";
  }
}
