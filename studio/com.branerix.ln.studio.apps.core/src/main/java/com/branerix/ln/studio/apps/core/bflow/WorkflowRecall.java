package com.branerix.ln.studio.apps.core.bflow;

/**
 * Workflow action that recalls the current record.
 */
public class WorkflowRecall
  extends TestWorkflowAction
{
  public static final WorkflowRecall PROTOTYPE = new WorkflowRecall();

  @Override
  public String getActionName()
  {
    return "Workflow Recall";
  }
}
