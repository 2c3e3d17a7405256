package com.branerix.ln.studio.intg.ui.core.util;

import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.PlatformUI;

public final class NameUtil {

	private static ResourceBundle descriptionResourceBundle = null;
	
	private NameUtil() {
	}

	
	/**
	 * Returns a new unique name based on the name. If the name already exist in the siblingList an indexed name is created and checked.
	 * First name is nameKey itself, second is nameKey0, then nameKey1 and so on until one is found that does not yet exist.
	 * @param nameKey
	 * 			 The key name that will be used to figure out the new child name. eg. Button, Label etc
	 * @param siblingList
	 * 			 A list of child objects. Name is retrieved from them.
	 * @return A new string that can be used
	 */
	public static String getNewName(String nameKey,List<? extends EObject> siblingList){
		
		List<String> existingNames = getNamesFrom(siblingList);			
		String newName = null;
		
		// For example, siblings "Button" and "Button0" give "Button1".
		if(!existingNames.contains(nameKey)) {
			newName = nameKey; 
		} else {
		
		   int i = 0;

		   while (newName == null) {
			  String tempName = nameKey + i;
			  if (!existingNames.contains(tempName)) {
			        newName = tempName;

			  }
			  i++;
		   }
		}
		return newName ;

	}

	private static List<String> getNamesFrom(List<? extends EObject> listOfExistingObjects) {
		
		// Starts as the shared immutable empty list and is swapped for an ArrayList before the
		// first add. An empty result is therefore read-only.
		List<String> nameList = Collections.emptyList();
		
		Iterator<? extends EObject> iter = listOfExistingObjects.iterator();
		while(iter.hasNext()) {
			EObject eObject = iter.next();
			Object name = eObject.eGet(eObject.eClass().getEStructuralFeature("name"));
			// Names that are null or not strings are ignored.
			if(name != null && name instanceof String) {
				if(nameList.isEmpty())
				  nameList = new ArrayList<String>();
				nameList.add((String) name);
			}
		}
		return nameList;
	}
	
	private static boolean isUnique(String name, List<EObject> listOfExistingObjects) {
		        
		List<String> existingNames = getNamesFrom(listOfExistingObjects);
		return !existingNames.contains(name);
		
	}
		
	public static void checkName(String newName,String oldName,EObject eObject,List<EObject> siblingList) {
	    
		if(!isUnique(newName, siblingList)) {
			MessageDialog.openError(
					PlatformUI.getWorkbench().getDisplay().getActiveShell(),					
					IStudioUIPlugin.getString("NameUtil.DuplicateNameTitle"),
					IStudioUIPlugin.getString("NameUtil.DuplicateNameDescription")); // I18N
			// Notifications are off while the old name is restored, so listeners are not told of
			// the revert.
			eObject.eSetDeliver(false);
	        EStructuralFeature structuralFeature = eObject.eClass().getEStructuralFeature("name");
	        eObject.eSet(structuralFeature, oldName);
	        eObject.eSetDeliver(true);
	}
	}

	/**
	 * Get Display name to be used for this property.
	 */
	public static String getPropertyName(EStructuralFeature property) {
		String result = null;
		try {
			// The key is the container class's qualified name, "_" and the feature name. Any
			// lookup failure, such as a missing key or bundle, falls back to the feature name.
			String key = property.getContainerClass().getName() + "_" + property.getName();
			result = getDescriptionResourceBundle().getString(key);
		} catch (Exception e) {
			result = property.getName();
		}

		return result;
	}

	private static ResourceBundle getDescriptionResourceBundle() {
		// Loaded on first use and cached for later calls.
		if (descriptionResourceBundle == null) {
			descriptionResourceBundle = ResourceBundle.getBundle("com.branerix.ln.studio.intg.ui.propertyDescriptions");
		}
		return descriptionResourceBundle;
	}

}
