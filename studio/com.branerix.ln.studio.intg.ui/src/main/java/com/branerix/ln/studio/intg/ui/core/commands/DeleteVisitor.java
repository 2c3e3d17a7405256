/*
 * Turns references to a model object that is being deleted into GEF delete commands, all gathered
 * in one refactoring compound command. The visitor gets that compound as its extra object. For
 * each visited object whose idref points at the related object, remove picks a command from the
 * reference's type and the type of the object that holds it, adds the command to the compound and
 * records the owning main object as affected. When the chosen command deletes a whole container,
 * deleteRefs starts a fresh visitor from that container with the same compound, so references to
 * the container are removed too and everything undoes as one unit.
 */
package com.branerix.ln.studio.intg.ui.core.commands;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.ModelManager;
import com.branerix.ln.studio.intg.core.adapter.Visitor;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRefDT;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.ComponentRefDT;
import com.branerix.ln.studio.intg.core.model.bid.EventRefDT;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.bid.MethodArgument;
import com.branerix.ln.studio.intg.core.model.bid.MethodRefDT;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.bid.RelationshipAttribute;
import com.branerix.ln.studio.intg.core.model.bid.RelationshipRefDT;
import com.branerix.ln.studio.intg.core.model.bid.impl.MethodArgumentRefDTImpl;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementationRefDT;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementationRelationship;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationRefDT;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTableDetail;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTableRefDT;
import com.branerix.ln.studio.intg.core.model.bii.MethodArgumentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.MethodImplementation;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementation;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementationAttribute;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementationRefDT;
import com.branerix.ln.studio.intg.core.model.module.ProcedureArgumentRefDT;
import com.branerix.ln.studio.intg.core.model.module.ProcedureRefDT;
import com.branerix.ln.studio.intg.core.model.table.ColumnRefDT;
import com.branerix.ln.studio.intg.core.model.table.InteractionPointRefDT;
import com.branerix.ln.studio.intg.core.model.table.TableRelationship;
import com.branerix.ln.studio.intg.core.model.table.TableRelationshipColumn;
import com.branerix.ln.studio.intg.core.model.types.RelationshipTypeDT;
import com.branerix.ln.studio.intg.ui.bid.commands.DeleteArgumentCommand;
import com.branerix.ln.studio.intg.ui.bid.commands.DeleteAssociationCommand;
import com.branerix.ln.studio.intg.ui.bid.commands.DeleteAttributeMappingCommand;
import com.branerix.ln.studio.intg.ui.bid.commands.DeleteRelationshipAttributeCommand;
import com.branerix.ln.studio.intg.ui.bii.commands.DeleteArgumentImplementationCommand;
import com.branerix.ln.studio.intg.ui.bii.commands.DeleteArgumentMappingCommand;
import com.branerix.ln.studio.intg.ui.bii.commands.DeleteAttributeImplementationCommand;
import com.branerix.ln.studio.intg.ui.bii.commands.DeleteComponentImplementationCommand;
import com.branerix.ln.studio.intg.ui.bii.commands.DeleteMethodImplementationCommand;
import com.branerix.ln.studio.intg.ui.bii.commands.DeleteMethodMappingCommand;
import com.branerix.ln.studio.intg.ui.bii.commands.DeleteRelImplAttributeCommand;
import com.branerix.ln.studio.intg.ui.bii.commands.DeleteRelationshipImplementationCommand;
import com.branerix.ln.studio.intg.ui.bii.commands.DeleteTableDetailToColumnCommand;
import com.branerix.ln.studio.intg.ui.bii.commands.DeleteUsedAttributeCommand;
import com.branerix.ln.studio.intg.ui.table.command.DeleteAggregationColumnCommand;
import com.branerix.ln.studio.intg.ui.table.command.DeleteAggregationColumnMappingCommand;
import com.branerix.ln.studio.intg.ui.table.command.DeleteAssociationColumnCommand;
import com.branerix.ln.studio.intg.ui.table.command.DeleteAssociationColumnMappingCommand;

import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CompoundCommand;

/**
 * Holds no state of its own beyond what the Visitor base keeps; deleteRefs makes a new instance
 * for each nested pass.
 */
public class DeleteVisitor extends Visitor
{

	/**
	 * Ignores any extra object that is not a CompoundCommand. It acts only when the visited
	 * object's idref is the very same instance as relatedObject, so equal but distinct objects are
	 * left alone. The compound must also be a RefactorDeleteCommand for the cast in the call to
	 * succeed. Always returns null.
	 */
	@Override
	public EModelObject visitEModelObject(EModelObject currObject, EModelObject relatedObject, Object extraObject) 
   {
		CompoundCommand compoundDelete = null;
	  
		if (extraObject instanceof CompoundCommand){
			compoundDelete = (CompoundCommand)extraObject;
			//need  to go to the model object here to find the feature
			EStructuralFeature idrefFeature = currObject.eClass().getEStructuralFeature("idref");
			if (idrefFeature != null) {
			   //feature exists
				EModelObject ref = (EModelObject)currObject.eGet(idrefFeature);
				if (ref == relatedObject)
					 remove(currObject, (RefactorDeleteCommand) compoundDelete);
			}
		}
		return null;
	}
	
   /**
    * Chooses at most one command. The branches are tried in order and the first whose reference
    * type and container type both match wins, so an AttributeRefDT inside a MethodArgument is
    * handled by the argument branch even though later branches also test AttributeRefDT. If no
    * branch matches, or a matching branch meets a feature name it does not handle, command stays
    * null and nothing is added.
    */
   private void remove(EModelObject modelObject, RefactorDeleteCommand compoundDelete) 
   {
      EStructuralFeature feature;
      Command command = null;
      // A reference held by a method argument removes the whole argument from its method. The
      // argument's container is cast to Method, so it must be one.
      if ((modelObject instanceof AttributeRefDT || modelObject instanceof ComponentRefDT) && modelObject.eContainer() instanceof MethodArgument) 
      {
         MethodArgument argument = (MethodArgument) modelObject.eContainer();
         Method method = (Method) argument.eContainer();
         command = new DeleteArgumentCommand(method,argument);
         // The argument itself goes away, so anything that refers to it is collected into the same
         // compound as well.
         deleteRefs(argument, compoundDelete);
      } 
      else if (modelObject instanceof AttributeRefDT && modelObject.eContainer() instanceof AttributeImplementation) 
      {
         AttributeImplementation attrImpl = (AttributeImplementation) modelObject.eContainer();
         // The whole attribute implementation is deleted, and references to it are gathered next.
         command = new DeleteAttributeImplementationCommand(attrImpl);
         deleteRefs(attrImpl, compoundDelete);
      } 
      else if (modelObject instanceof AttributeRefDT && modelObject.eContainer() instanceof RelationshipAttribute) 
      {
         feature = modelObject.eContainingFeature();
         RelationshipAttribute relAttr = (RelationshipAttribute) modelObject.eContainer();
         // The feature holding the reference decides the command: the from side removes only the
         // attribute mapping, and any other feature removes the relationship attribute.
         if ("from".equals(feature.getName())) 
         {
            command = new DeleteAttributeMappingCommand(relAttr);
         } 
         else 
         {
            command = new DeleteRelationshipAttributeCommand(relAttr);
         }
      } 
      else if (modelObject instanceof AttributeRefDT && modelObject.eContainer() instanceof Relationship) 
      {
         Relationship rel = (Relationship) modelObject.eContainer();
         // Only the relationship's feature that holds the reference is cleared; the relationship
         // itself stays.
         command = new SetCommand(rel, modelObject.eContainingFeature().getName(), null);
      }
      //Method
      else if (modelObject instanceof MethodRefDT && modelObject.eContainer() instanceof MethodImplementation) 
      {
         MethodImplementation methImpl = (MethodImplementation) modelObject.eContainer();
         command = new DeleteMethodImplementationCommand(methImpl);
      } 
      else if (modelObject instanceof MethodArgumentRefDTImpl && modelObject.eContainer() instanceof MethodArgumentImplementation) 
      {
         MethodArgumentImplementation methArgImpl = (MethodArgumentImplementation) modelObject.eContainer();
         command = new DeleteArgumentImplementationCommand(methArgImpl);
      } 
      else if (modelObject instanceof EventRefDT && modelObject.eContainer() instanceof MethodImplementation) 
      {
         MethodImplementation methImpl = (MethodImplementation) modelObject.eContainer();
         command = new DeleteMethodImplementationCommand(methImpl);
      } 
      //Entitys and references
      else if (modelObject instanceof ComponentRefDT && modelObject.eContainer() instanceof ComponentImplementation) 
      {
         ComponentImplementation compImpl = (ComponentImplementation) modelObject.eContainer();
         // Deleting the component implementation also gathers deletes for everything that refers
         // to it.
         command = new DeleteComponentImplementationCommand(compImpl, false);
         deleteRefs(compImpl, compoundDelete);

      } 
      else if (modelObject instanceof ComponentRefDT && modelObject.eContainer() instanceof Relationship) 
      {
         Relationship relation = (Relationship) modelObject.eContainer();
         // The relationship's container is taken as the source component, so the relationship must
         // sit inside a Component here.
         Component fromComp = (Component)relation.eContainer();
         command = new DeleteAssociationCommand(relation, fromComp, false);
         deleteRefs(relation, compoundDelete);

      }
      else if (modelObject instanceof RelationshipRefDT &&  modelObject.eContainer() instanceof RelationshipImplementation) 
      {
         RelationshipImplementation relImpl = (RelationshipImplementation) modelObject.eContainer();
         command = new DeleteRelationshipImplementationCommand(relImpl, false);
         deleteRefs(relImpl, compoundDelete);
         
      }
      //Relationships
      else if (modelObject instanceof RelationshipImplementationRefDT && modelObject.eContainer() instanceof AttributeImplementation) 
      {
         AttributeImplementation attrImpl = (AttributeImplementation) modelObject.eContainer();
         // Uses the bii DeleteAttributeMappingCommand, not the bid one imported above; the fully
         // qualified name keeps the two apart.
         command = new com.branerix.ln.studio.intg.ui.bii.commands.DeleteAttributeMappingCommand(attrImpl);
      }
      else if((modelObject instanceof AttributeImplementationRefDT || modelObject instanceof ComponentImplementationRefDT) && 
            modelObject.eContainer() instanceof AttributeImplementationRelationship) 
      {
         AttributeImplementationRelationship attrImplRel = (AttributeImplementationRelationship) modelObject.eContainer();
         command = new DeleteUsedAttributeCommand(attrImplRel);
      } 
      else if (modelObject instanceof AttributeImplementationRefDT && modelObject.eContainer() instanceof RelationshipImplementationAttribute) 
      {
         RelationshipImplementationAttribute relImplAttr = (RelationshipImplementationAttribute) modelObject.eContainer();
         command = new DeleteRelImplAttributeCommand(relImplAttr);
      }
      else if (modelObject instanceof AttributeImplementationRefDT && modelObject.eContainer() instanceof MethodArgumentImplementation) 
      {
         MethodArgumentImplementation argImpl = (MethodArgumentImplementation) modelObject.eContainer();
         command = new DeleteArgumentImplementationCommand(argImpl);
      } 
      else if (modelObject instanceof AttributeImplementationRefDT && modelObject.eContainer() instanceof AttributeImplementation) 
      {
         AttributeImplementation attrImpl = (AttributeImplementation) modelObject.eContainer();
         feature = modelObject.eContainingFeature();
         // Only a reference in the attributeFromAssociation feature is cleared; in any other
         // feature of the attribute implementation no command is made.
         if ("attributeFromAssociation".equals(feature.getName())) 
         {
            command = new SetCommand(attrImpl, feature.getName(), null);
         }
      }
      else if (modelObject instanceof ComponentImplementationRefDT && modelObject.eContainer() instanceof RelationshipImplementation) 
      {
         RelationshipImplementation relImpl = (RelationshipImplementation) modelObject.eContainer();
         command = new DeleteRelationshipImplementationCommand(relImpl, false);
         deleteRefs(relImpl, compoundDelete);
      } 
       //Mappings
      else if (modelObject instanceof ColumnRefDT && modelObject.eContainer() instanceof TableRelationshipColumn) 
      {
          feature = modelObject.eContainingFeature();
         TableRelationshipColumn column = (TableRelationshipColumn) modelObject.eContainer();
         TableRelationship relation = (TableRelationship) column.eContainer();
         RelationshipTypeDT type = relation.getType();
         // Side and relationship type together pick one of four commands. For an aggregation, the
         // from side deletes the aggregation column together with its relation, and the other side
         // deletes only the aggregation column mapping. For any other type the roles are swapped:
         // the from side deletes only the association column mapping, and the other side deletes
         // the association column with its relation.
         if ("from".equals(feature.getName())) {// the left hand
            if(type == RelationshipTypeDT.AGGREGATION_LITERAL){
               command = new DeleteAggregationColumnCommand(column, relation);
            }else{
               command = new DeleteAssociationColumnMappingCommand(column);
            }
         } else {
            if(type == RelationshipTypeDT.AGGREGATION_LITERAL){
               command = new DeleteAggregationColumnMappingCommand(column);
            }else{
               command = new DeleteAssociationColumnCommand(column, relation);
            }
         }
      } 
      else if (modelObject instanceof ColumnRefDT && modelObject.eContainer() instanceof ComponentImplementationTableDetail) 
      {
         ComponentImplementationTableDetail tableDetail = (ComponentImplementationTableDetail) modelObject.eContainer();
         command = new DeleteTableDetailToColumnCommand(tableDetail);
      }
      else if (modelObject instanceof ColumnRefDT && modelObject.eContainer() instanceof AttributeImplementation) 
      {
         AttributeImplementation attrImpl = (AttributeImplementation) modelObject.eContainer();
         command = new com.branerix.ln.studio.intg.ui.bii.commands.DeleteAttributeMappingCommand(attrImpl);
      } 
      else if (modelObject instanceof InteractionPointRefDT && modelObject.eContainer() instanceof AttributeImplementation) 
      {
         AttributeImplementation attrImpl = (AttributeImplementation) modelObject.eContainer();
         command = new com.branerix.ln.studio.intg.ui.bii.commands.DeleteAttributeMappingCommand(attrImpl);
      } 
      else if (modelObject instanceof ProcedureArgumentRefDT && modelObject.eContainer() instanceof MethodArgumentImplementation) 
      {
         MethodArgumentImplementation methArgImpl = (MethodArgumentImplementation) modelObject.eContainer();
         command = new DeleteArgumentMappingCommand(methArgImpl);
      } 
      else if (modelObject instanceof ProcedureRefDT && modelObject.eContainer() instanceof MethodImplementation) 
      {
         MethodImplementation methImpl = (MethodImplementation) modelObject.eContainer();
         feature = modelObject.eContainingFeature();
         // A reference in procedure removes the method mapping, one in implementationProcedure is
         // only cleared, and any other feature yields no command.
         if ("procedure".equals(feature.getName())) 
         {
            command = new DeleteMethodMappingCommand(methImpl);
         } 
         else if ("implementationProcedure".equals(feature.getName())) 
         {
            command = new SetCommand(methImpl, feature.getName(), null);
         }
      } 
      else if (modelObject instanceof ComponentImplementationTableRefDT) 
      {
         // Table references are handled only inside attribute implementations and table details;
         // in any other container no command is made.
         if (modelObject.eContainer() instanceof AttributeImplementation) {
            AttributeImplementation attrImpl = (AttributeImplementation) modelObject.eContainer();
            command = new com.branerix.ln.studio.intg.ui.bii.commands.DeleteAttributeMappingCommand(attrImpl);
         } 
         else if (modelObject.eContainer() instanceof ComponentImplementationTableDetail) 
         {
            ComponentImplementationTableDetail compImplTablDetail = (ComponentImplementationTableDetail) modelObject.eContainer();
            command = new DeleteTableDetailToColumnCommand(compImplTablDetail);
         }
      }
      //Add the created command
      if (command != null) 
      {
         compoundDelete.add(command);
         // The main object is the one ModelManager holds for the reference's resource. It is added
         // to the affected objects at most once, even when many references in the same resource
         // are removed.
         EModelObject main = getMainObject(modelObject);
         if (!compoundDelete.getAffectedObjects().contains(main))
            compoundDelete.getAffectedObjects().add(main);
      }
   }
   
   /**
    * Delete references to the modelObject by running an additional visitor
    * that adds its commands to the given command.
    * 
    * @param modelObject
    * @param compoundDeleteCommand
    */
   private void deleteRefs(EModelObject modelObject, RefactorDeleteCommand compoundDeleteCommand)
   {
      // A separate visitor is set up for the container, leaving this visitor's own start and scope
      // as they are.
      DeleteVisitor visitor = new DeleteVisitor();
      visitor.setScope(modelObject.getVisitorScope());
      visitor.setStart(modelObject);
      // Passing the same compound makes the nested commands join the current delete and undo with
      // it. Because remove and deleteRefs call each other through the visit, deletions cascade as
      // deep as container references go.
      visitor.setExtras(compoundDeleteCommand);
      // References inside linked libraries get no delete commands.
      visitor.setVisitLinkedLibraries(false);
      visitor.visitAllChilds();
   }
   
   /**
    * Returns the model object that ModelManager holds for the resource containing childObject; it
    * is used as the affected object of the compound.
    */
   private EModelObject getMainObject(EModelObject childObject)
   {
      return ModelManager.getModelManager().getEModelObject(childObject.getResource(), false);
   }
   

}
