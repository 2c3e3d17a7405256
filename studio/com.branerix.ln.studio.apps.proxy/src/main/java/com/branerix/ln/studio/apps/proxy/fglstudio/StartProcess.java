/*
 * Assembles a StartSession request for the fglstudio object from an XML template. The template
 * holds a return value, module, package and session codes, a task name, a UUID and a task-context
 * block. Each setter hands one placeholder token and its value to replaceCode. setTaskContext
 * first builds a run of TaskContext elements from the related projects' activities. The setters
 * work on the same instance that execute then sends through executeShow.
 */
package com.branerix.ln.studio.apps.proxy.fglstudio;

import com.branerix.ln.studio.apps.proxy.FourglstudioProxyPlugin;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProject;
import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProjectActivity;
import com.branerix.ln.studio.common.core.request.FourglStudioRequestMessage;

import java.util.List;

public class StartProcess
  extends FourglStudioRequestMessage
{
  private static final String OBJECT = "fglstudio";
  private static final String RETVAL = "%RetVal";
  private static final String MODULECODE = "%ModuleCode";
  private static final String PACKAGECODE = "%PackageCode";
  private static final String SESSIONCODE = "%SessionCode";
  private static final String UUID = "%UUID";
  private static final String TASKNAME = "%TaskName";
  private static final String TASK_CONTEXT = "%TaskContext";
  /**
   * Each %-token appears once in the template. %TaskContext sits bare inside FglStudio rather than
   * inside its own element, so setTaskContext supplies whole elements, not text.
   */
  private static final String REQUESTTEMPLATE = "@<FglStudio><RetVal>%RetVal</RetVal><moduleCode>%ModuleCode</moduleCode><packageCode>%PackageCode</packageCode><sessionCode>%SessionCode</sessionCode><TaskName>%TaskName</TaskName><UUID>%UUID</UUID>%TaskContext</FglStudio>";
  private static final String METHOD = "StartSession";
  
  public StartProcess()
  {
    super(FourglstudioProxyPlugin.getDefault(), REQUESTTEMPLATE);
  }
  
  public void setRetVal(String retVal)
  {
    super.replaceCode(RETVAL, retVal);
  }
  
  public void setModuleCode(String moduleCode)
  {
    super.replaceCode("%ModuleCode", moduleCode);
  }
  
  public void setSessionCode(String sessionCode)
  {
    super.replaceCode("%SessionCode", sessionCode);
  }
  
  public void setTaskName(String taskName)
  {
    super.replaceCode("%TaskName", taskName);
  }
  
  public void setUUID(String taskLabel)
  {
    super.replaceCode("%UUID", taskLabel);
  }
  
  public void setTaskContext(List<RelatedSoftwareProject> relatedProjects)
  {
    // Stays empty when relatedProjects is null or none of its projects has activities. The token
    // is then replaced with an empty string and no TaskContext element is sent.
    String taskContext = "";
    if (relatedProjects != null)
    {
      // The sequence counter runs across all projects and does not restart for each one. For
      // example, a first project with two activities and a second with one give sequences 1, 2 and
      // 3.
      int i = 1;
      for (RelatedSoftwareProject relatedProject : relatedProjects)
      {
        // getActivities must not return null, or the inner loop throws NullPointerException.
        List<RelatedSoftwareProjectActivity> plannedActivities = relatedProject.getActivities();
        for (RelatedSoftwareProjectActivity relatedActivity : plannedActivities)
        {
          taskContext = taskContext + "<TaskContext>";
          taskContext = taskContext + "<sequence>";
          taskContext = taskContext + i;
          taskContext = taskContext + "</sequence>";
          taskContext = taskContext + "<taskName>";
          taskContext = taskContext + relatedActivity.getActivityName();
          taskContext = taskContext + "</taskName>";
          taskContext = taskContext + "</TaskContext>";
          i++;
        }
      }
    }
    super.replaceCode("%TaskContext", taskContext);
  }
  
  public void setPackageCode(String packageCode)
  {
    super.replaceCode("%PackageCode", packageCode);
  }
  
  public ResponseMessage execute()
  {
    // Without setRetVal the request sends 1.
    super.replaceCode(RETVAL, "1");
    return super.executeShow("fglstudio", "StartSession");
  }
}
