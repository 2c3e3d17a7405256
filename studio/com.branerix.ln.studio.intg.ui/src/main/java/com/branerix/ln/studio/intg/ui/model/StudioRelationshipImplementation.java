/*
 * Supplies the tree children and icon of a RelationshipImplementation. A protected relationship
 * lists its attribute implementations. Otherwise there is at most one child, a component
 * implementation, chosen by the type of the relationship it refers to. An empty array is returned
 * when the referred relationship or the target cannot be found.
 */
package com.branerix.ln.studio.intg.ui.model;

import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementation;
import com.branerix.ln.studio.intg.core.model.types.RelationshipTypeDT;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import org.eclipse.jface.resource.ImageDescriptor;

public class StudioRelationshipImplementation extends StudioWorkbenchAdapter {


	@Override
	public Object[] getChildren(Object object){
		ComponentImplementation componentImpl = null;

		RelationshipImplementation relationImpl = (RelationshipImplementation)object;

		// A protected relationship returns its attribute implementations, never the component
		// implementation.
		if(relationImpl.isProtectedRelationship()){
			return relationImpl.getRelationshipImplementationAttribute().toArray();
		}

		Relationship relation = relationImpl.getReferredRelationship();

		if(relation != null){
			RelationshipTypeDT type = relation.getType();

			// An aggregation shows its own component implementation, while any other type shows
			// the resolved target of toComponentImplementation.
			if(type == RelationshipTypeDT.AGGREGATION_LITERAL){
				componentImpl = relationImpl.getComponentImplementation();
			}
			else{
				if(relationImpl.getToComponentImplementation() != null){
					componentImpl = relationImpl.getToComponentImplementation().getIdref();
				}
			}
		}

		// Callers get an empty array instead of an array holding null.
		if(componentImpl == null){
			return new Object[0];
		}

		return new Object[]{componentImpl};
	}


	@Override
	public ImageDescriptor getImageDescriptor(Object object){
		RelationshipImplementation relationImpl = (RelationshipImplementation)object;

		Relationship relation = relationImpl.getReferredRelationship();

		// When no referred relationship exists, the association icon is used.
		if(relation != null && relation.getType() == RelationshipTypeDT.AGGREGATION_LITERAL){
			return IStudioUIPlugin.getImageDescriptor("relationship_aggregation.gif");			
		}

		return IStudioUIPlugin.getImageDescriptor("relationship_association.gif");
	}
}
