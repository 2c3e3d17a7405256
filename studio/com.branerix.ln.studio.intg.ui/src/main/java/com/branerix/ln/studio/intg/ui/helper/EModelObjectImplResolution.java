/*
 * Supplies the quick fix for model-object marker code 1000. Label and description come from plugin
 * strings, and solving removes the object's id from its resource's id map and then clears the id.
 * Any other code gets null texts and a solve that reports failure, which the base run turns into
 * the failure dialog.
 */
package com.branerix.ln.studio.intg.ui.helper;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.EModelObjectImpl;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;

public class EModelObjectImplResolution extends EModelObjectResolution {

  public EModelObjectImplResolution(IMarker anMarker, int id) {
    super(anMarker, id);
  }

  @Override
  public String getDescription() {
    switch (id) {
    case 1000:
      return IStudioUIPlugin.getString("EModelObjectImplResolution.DuplicateId.description");
    default:
      return null;
    }
  }

  @Override
  public String getLabel() {
    switch (id) {
    case 1000:
      return IStudioUIPlugin.getString("EModelObjectImplResolution.DuplicateId.label");
    default:
      return null;
    }
  }

  @Override
  public boolean solve(IMarker marker) throws CoreException {
    // The object is found through the marker's "uri" attribute. A failed cast below throws out of
    // solve, and the base run logs that and shows the failure dialog.
    EModelObject modelObject = getModelObjectOfMarker(marker);
    switch (id) {
    case 1000:

      // update resource which holds id
      ResourceImpl res = (ResourceImpl) modelObject.eResource();
      // The entry is removed while the object still has its id, because the lookup key is the
      // current id; resetting it first would leave the old entry in the map.
      res.getIntrinsicIDToEObjectMap().remove(modelObject.getId());

      // reset id
      ((EModelObjectImpl) modelObject).setId(null);
      return true;
    default:
      return false;
    }
  }
}
