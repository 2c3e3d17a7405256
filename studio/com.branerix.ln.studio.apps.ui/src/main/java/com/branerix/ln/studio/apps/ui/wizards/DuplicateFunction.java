/*
 * Turns a loaded module model into a function model for duplication by changing that same object
 * in place rather than copying it. isCreated clears Version, sets type to "function" and takes
 * versionID from the project's application base VRC, then returns the model. If any step throws,
 * the error is logged and null is returned.
 */
package com.branerix.ln.studio.apps.ui.wizards;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Module;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class DuplicateFunction implements IDuplicateComponent {
  /**
   * The model passed to the constructor; isCreated edits and returns this same instance.
   */
  private DR_Module mFunctionTDE;

  private IResource selectedResource;

  public DuplicateFunction(final DR_Module aModuleTDE, final IResource resource) {
    setFunctionTDE(aModuleTDE);
    setSelectedResource(resource);

  }

  @Override
  public TDEProperties isCreated() {

    try {
      DR_Module newModule = getFunctionTDE();

      // The properties are resolved from the selected resource's project, so the resource must be
      // set and belong to a project.
      final ProjectProperties projProp = ProjectProperties.instance(getSelectedResource().getProject());

      final String script = newModule.name;
      if (script != null && !script.equalsIgnoreCase("")) {
        newModule.setScriptCode(mFunctionTDE.getScriptCode());
      }
      newModule.Version = null;
      newModule.type = "function";
      newModule.versionID = projProp.getApplicationBaseVRC();
      return newModule;

    } catch (final Exception e) {
      FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0,
          "DuplicateSession: " + e.getMessage(), e));
    }

    return null;
  }

  public DR_Module getFunctionTDE() {
    return mFunctionTDE;
  }

  public void setFunctionTDE(final DR_Module aTDEFunction) {
    this.mFunctionTDE = aTDEFunction;
  }

  public IResource getSelectedResource() {
    return selectedResource;
  }

  public void setSelectedResource(final IResource selectedResource) {
    this.selectedResource = selectedResource;
  }

}
