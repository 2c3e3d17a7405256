/*
 * Maps core EObjects to their DisplayInfo objects and holds loaded display data until the matching
 * core objects appear. mergeDisplayInfos attaches loaded infos by the unique name from the
 * DisplayFactory and parks unmatched ones in extras. getDisplayObject later claims a matching
 * extra, takes over the entry of an object that now has the same name, or creates a new info.
 * register and unregister walk containment trees, and updateDisplayInfos refreshes core IDs before
 * getDisplayInfoList exports them.
 */
package com.branerix.ln.studio.intg.ui.core.util;

import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplayInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplayInfoList;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelFactory;
import com.branerix.ln.studio.intg.ui.core.displaymodel.PositionInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.RootEditPart;

public class DisplayRegistry {
	
	private DisplayFactory displayFactory;
	
	/**
	 * Values are real infos or nullInfo, which marks an object for which the factory produced
	 * nothing.
	 */
	private HashMap<EObject, DisplayInfo> coreToDisplay = new HashMap<EObject, DisplayInfo>();

	/**
	 * Loaded infos whose core ID matched no known object; one is removed when a core object with
	 * that name is first looked up.
	 */
	private List<DisplayInfo> extras = new ArrayList<DisplayInfo>();
	private DisplayInfo nullInfo;

	
	public DisplayRegistry(DisplayFactory factory) {
		nullInfo = DisplaymodelFactory.eINSTANCE.createDisplayInfo();
		// Its empty core ID keeps it out of getDisplayInfoList.
		nullInfo.setCoreID("");
		displayFactory = factory;
	}
	
	public DisplayInfo getDisplayObject(EObject coreObject) {

		if(coreObject == null) return null;
		
		DisplayInfo displayInfo = coreToDisplay.get(coreObject);

		// Lookup order for an unmapped object: a parked extra with the same name, then an entry
		// held by another object with that name, then a fresh info from the factory.
		if (displayInfo == null) {
			String name = displayFactory.getFullUniqueName(coreObject);
			for (DisplayInfo info : extras) {
				if (name.equals(info.getCoreID())) {
					// The loaded attribute values are copied onto a freshly created info, and the
					// extra is discarded; break leaves the loop right after the removal.
					displayInfo = displayFactory.createDisplayInfo(coreObject);					
					mergeInfoObjects(info, displayInfo);
					extras.remove(info);
					break;
				}
			}
			// An entry keyed by a different object that now yields the same name is moved to this
			// object; this is skipped for an empty name, which unidentified objects may share.
			if (displayInfo == null && !"".equals(name)) {
				EObject oldCoreObject = findCoreObjectByID(name);
				if (oldCoreObject != null) {
					displayInfo = coreToDisplay.remove(oldCoreObject);
				}
			}

			if (displayInfo == null) {
				displayInfo = displayFactory.createDisplayInfo(coreObject);
			}

			// A null result is cached as nullInfo so the search is not repeated, and callers still
			// receive null.
			if (displayInfo != null) {
				coreToDisplay.put(coreObject, displayInfo);
			} else {
				// Dummy to avoid searching every time
				coreToDisplay.put(coreObject, nullInfo);
			}
	    }
		
       return (displayInfo == nullInfo) ? null : displayInfo;
	}

	/**
	 * Adds infos for the object and all contained descendants, keeping existing entries; a null
	 * factory result leaves the object unmapped, so getDisplayObject may try again later.
	 */
	public void register(EObject coreObject) {
		if(coreObject == null) return;
		if(!coreToDisplay.containsKey(coreObject))
		{
			DisplayInfo displayInfo = displayFactory.createDisplayInfo(coreObject);
			if (displayInfo != null) {
				coreToDisplay.put(coreObject, displayInfo);
				}
		}
		for(EObject child : coreObject.eContents()) {
			register(child);
		}
	}
	
	public void unregister(EObject coreObject) {
		if(coreObject == null) return;
		// Adapters are cleared on the removed info, and the same is done for every contained
		// child.
		DisplayInfo oldDisplayInfo = coreToDisplay.remove(coreObject);
		 if(oldDisplayInfo != null) {
			 oldDisplayInfo.eAdapters().clear();
		 }
		for(EObject child : coreObject.eContents()) {
			unregister(child);
		}
		
	}

	/**
	 * Recomputes each info's core ID from its object's current name, for example after a rename;
	 * nullInfo keeps its empty ID.
	 */
	public void updateDisplayInfos() {
	
		for(EObject coreObject : coreToDisplay.keySet()) {
			
			DisplayInfo displayObject = coreToDisplay.get(coreObject);
			if(displayObject != nullInfo) {	
			    displayObject.setCoreID(displayFactory.getFullUniqueName(coreObject));						
			}
		}	

	}
 	
	
	public DisplayInfoList getDisplayInfoList() {
		DisplayInfoList displayInfos = DisplaymodelFactory.eINSTANCE.createDisplayInfoList();
		
		// Only infos with a non-empty core ID are exported; parked extras are not included.
		for (DisplayInfo info : coreToDisplay.values()) {
			// filter anything without ID
			if (info.getCoreID().length() > 0) {
				displayInfos.getDisplayInfos().add(info);
			}
		}
		return displayInfos;
	}

	/**
	 * Builds a name-to-object index once, then handles each loaded info: if its core ID names a
	 * known object, it is merged into that object's existing info or stored as its info; otherwise
	 * it is parked in extras.
	 */
	public void mergeDisplayInfos(DisplayInfoList displayInfoList) {
		
		Object[] displayInfos = displayInfoList.getDisplayInfos().toArray();
		
		HashMap<String, EObject> idCoreObjectMap = new HashMap<String, EObject>(coreToDisplay.size());

		Iterator<EObject> iter = coreToDisplay.keySet().iterator();
		while(iter.hasNext()) {
			EObject coreObject = iter.next();
			String name = displayFactory.getFullUniqueName(coreObject);
			if(name != null) {
			   idCoreObjectMap.put(name, coreObject);
			}
		}
		
		for(int i = 0; i < displayInfos.length; i++)	{
			boolean matched = false;
			DisplayInfo info = (DisplayInfo) displayInfos[i];
			String coreID = info.getCoreID();
			EObject coreObject = idCoreObjectMap.get(coreID);			
			if(coreObject != null) {
				DisplayInfo previous = coreToDisplay.get(coreObject);
				// An existing info is kept, and the loaded values overwrite its shared attributes.
				if(previous != null) {
					mergeInfoObjects(info, previous);					
				} else {
				    coreToDisplay.put(coreObject, info);
				    idCoreObjectMap.put(coreID, coreObject);
				}
				matched = true;
			}
			if(!matched) {
				extras.add(info);
			}
		}
	}

	
	public void clear() {
		//Clear adapters
		for(Object displayInfo : coreToDisplay.values()) {
			if(displayInfo instanceof DisplayInfo) 
		         ((DisplayInfo) displayInfo).eAdapters().clear();
		}
		coreToDisplay.clear();
		extras.clear();
	}

	/**
	 * Copies the current figure width and height into each PositionInfo whose model has a
	 * GraphicalEditPart in the viewer; any exception is logged and ends the pass.
	 */
	public void updateSizeInfos(RootEditPart rootEditPart) {
		try {
			Map<?,?> editPartRegistry = rootEditPart.getViewer().getEditPartRegistry(); 
			for(EObject model : coreToDisplay.keySet()) {
				DisplayInfo displayInfo = coreToDisplay.get(model);

				if(!(displayInfo instanceof PositionInfo)) continue;
				
				EditPart editPart = (EditPart) editPartRegistry.get(model);
				if(editPart instanceof GraphicalEditPart) {
					GraphicalEditPart graphicalEditPart = (GraphicalEditPart) editPart;
			        IFigure figure = graphicalEditPart.getFigure();
			        Rectangle bounds = figure.getBounds();
			        PositionInfo posInfo = (PositionInfo) displayInfo;
			        posInfo.setWidth(bounds.width);
			        posInfo.setHeight(bounds.height);
			    }
			}
		} catch (Exception ex) {
			IStatus error = new Status(IStatus.ERROR,"com.branerix.ln.studio.intg.ui", 5, IStudioUIPlugin.getString("UnExpectedError",ex.getMessage()), ex);
			IStudioUIPlugin.getDefault().getLog().log(error);
		}
	}
	
	/**
	 * Merge attributes of the given info object into the target one
	 * 
	 * @param source
	 * @param target
	 */
	private void mergeInfoObjects(DisplayInfo source, DisplayInfo target) {

		// Copies each source attribute that the target's class also has, using eGet values, so
		// attributes the source never set overwrite the target with their defaults.
		if(target == null) return;		
		
		List<EAttribute> targetAttributes = target.eClass().getEAllAttributes();
		
		for(Iterator<EAttribute> it = source.eClass().getEAllAttributes().iterator(); it.hasNext();) {
			EAttribute attribute = it.next(); 
		    Object value = source.eGet(attribute);
		    if(targetAttributes.contains(attribute)) {			   
			         target.eSet(attribute, value);
			}
		}
	}

	/**
	 * Lookup the corresponding core object with the combined ID
	 * Renaming can have changed the core object name
	 * @param anId
	 * @return the matching core object, or null if none
	 */
	private EObject findCoreObjectByID(String anId) {
		// A linear scan that recomputes every name and returns the first object whose name equals
		// anId.
		for(Iterator<EObject> iter = coreToDisplay.keySet().iterator(); iter.hasNext(); ) {
			 EObject coreObject = iter.next();
             String id = displayFactory.getFullUniqueName(coreObject);
             if(id.equals(anId))
            	 return coreObject;
		}
		return null;
	}
	
	
}
