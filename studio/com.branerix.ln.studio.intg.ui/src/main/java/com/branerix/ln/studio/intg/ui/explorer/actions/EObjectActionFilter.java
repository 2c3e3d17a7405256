/*
 * Lets plugin-declared action filters test an EMF object by feature name. testAttribute is true
 * only when the feature named anName exists, holds a non-null value, and that value's toString
 * equals anValue.
 */
package com.branerix.ln.studio.intg.ui.explorer.actions;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.ui.IActionFilter;

public class EObjectActionFilter implements IActionFilter {

   /* (non-Javadoc)
    * @see org.eclipse.ui.IActionFilter#testAttribute(java.lang.Object, java.lang.String, java.lang.String)
    */
   public boolean testAttribute(Object anTarget, String anName, String anValue) {
      boolean result= false;
      // Every step sits inside the try, so any exception, such as a null anValue, leaves the
      // result false.
      try{
           if(anTarget instanceof EObject){
               EObject modelObject= (EObject)anTarget;  
               EStructuralFeature valueFeature = modelObject.eClass().getEStructuralFeature(anName);
               if (valueFeature != null) {
                   Object value=modelObject.eGet(valueFeature);
                   if(value!=null){
                       // Values are compared by their text form, so an enum or number matches when
                       // its toString equals the expected string.
                       result= anValue.equals(value.toString());
                   }
               }
           }
       }catch(Exception e){}
      return result;
   }

}
