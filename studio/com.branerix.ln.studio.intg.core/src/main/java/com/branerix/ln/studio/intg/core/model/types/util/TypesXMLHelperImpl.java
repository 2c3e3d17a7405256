/*
 * Extends the studio XML helper so that, when storing a parsed value fails, a value "hook" for a
 * feature whose type has classifier ID 4 becomes "calculated" if the root carries no schema
 * version or version "1.0.000"; a warning is logged and the store is retried.
 */
package com.branerix.ln.studio.intg.core.model.types.util;

import com.branerix.ln.studio.intg.core.plugin.IStudioCorePlugin;
import com.branerix.ln.studio.intg.core.util.StudioXMLHelperImpl;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * <!-- begin-user-doc -->
 * The <b>Xml Helper</b> associated with the package.
 * 
 * <!-- end-user-doc -->
 * @see com.branerix.ln.studio.intg.core.model.types.util.TypesResourceFactoryImpl
 */
public class TypesXMLHelperImpl extends StudioXMLHelperImpl {
  @Override
  public void setValue(EObject object, EStructuralFeature feature, Object value, int position) {
    try {
      super.setValue(object, feature, value, position);
    }
    catch (Exception e)
    {
      // The retry below runs in every failure case; with no conversion it repeats the same value,
      // so its exception reaches the caller.
      int featureId = feature.getEType().getClassifierID();
      // "hook" values of old schema versions are converted to "calculated"
      if(featureId == 4 && value.equals("hook"))
      {
        EObject root = getRootContainer(object);
        String version = getSchemaVersion(root);
        boolean warning = false;
        if(version == null)
          warning = true;
        else if(version.equals("1.0.000"))
          warning = true;
        if(warning)
        {
          value = "calculated";
          // Logged only when converting, with the feature name and the original exception message.
          IStatus status = new Status(IStatus.WARNING, "com.branerix.ln.studio.intg.core", 1,
            IStudioCorePlugin.getString("TypesXMLHelperImpl.ConverversionHookCalculatedFailed",
            new Object[]{feature.getName(), e.getMessage()}), e);
          IStudioCorePlugin.getPlugin().getLog().log(status);
        }
      }
      super.setValue(object, feature, value, position);
    }
  }
}
