package com.branerix.ln.studio.intg.ui.explorer;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.ModelManager;
import com.branerix.ln.studio.intg.core.model.application.Application;
import com.branerix.ln.studio.intg.core.model.application.ApplicationRefDT;
import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRefDT;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinitionRefDT;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.ComponentRefDT;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.bid.MethodArgument;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementationRefDT;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementationRelationship;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementationRefDT;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationRefDT;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTable;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTableDetail;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTableRefDT;
import com.branerix.ln.studio.intg.core.model.bii.MethodImplementation;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementation;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementationAttribute;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementationRefDT;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeRefDT;
import com.branerix.ln.studio.intg.core.model.module.Module;
import com.branerix.ln.studio.intg.core.model.module.ModuleRefDT;
import com.branerix.ln.studio.intg.core.model.module.Procedure;
import com.branerix.ln.studio.intg.core.model.module.ProcedureArgument;
import com.branerix.ln.studio.intg.core.model.module.ProcedureRefDT;
import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.table.TableRefDT;
import com.branerix.ln.studio.intg.core.model.types.AttributeImplTypeDT;
import com.branerix.ln.studio.intg.core.model.types.AttributeTypeDT;
import com.branerix.ln.studio.intg.core.model.types.PrimitiveDatatypeDT;
import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;

/**
 * This class is used to display a dialog to select a specific model type.
 * 
 */
public final class ModelTypeSelectionDialog extends ElementListSelectionDialog {

   /**
    * Constructor.
    * A private constructor is used so the dialog can only be opened via one
    * of the public static method 'select'. This has two advantages.
    * 1) It makes the code cleaner to create and open the dialog with one method.
    * 2) It allows a method for each model type so that the proper filters and list
    *    content is provided.
    * 
    * @param parent Shell reference
    * @param selection Object which should be selected in the dialog
    * @param selectionList List which must only contain objects of the requested model type
    * @param typeName Simple name of the model type. This is used for dialog title and message
    */
   private ModelTypeSelectionDialog(final Shell parent, final Object selection, final ModelTypeSelectionList selectionList, final String typeName) {
      super(parent, new SelectionLabelProvider());
      // The list is copied into an array once, and the same array is used for sizing and as the
      // dialog's elements.
      Object[] array = selectionList.get().toArray();
      setDialogSize(parent, array);
      setElements(array);
      setTitle(IStudioUIPlugin.getString("SelectionDialog.title", new Object[]{typeName}));
      setMessage(IStudioUIPlugin.getString("SelectionDialog.message", new Object[]{typeName}));
      // Both null and the empty string mean nothing is preselected. Any other value must equal one
      // of the listed elements to be highlighted.
      if ((selection != null) && !selection.equals("")) {
         setInitialSelections(new Object[]{selection});
      }

   }

   /**
    * Set the width and height of the dialog.
    * 
    * @param parent Shell reference
    * @param array Objects to display in the dialog
    */
   protected void setDialogSize(Shell parent, Object[] array) {
      // A separate provider of the same class as the dialog's, so the measured text is the text
      // the list will show.
      final SelectionLabelProvider slp = new SelectionLabelProvider();
      // Sixty characters is the minimum width basis, so short labels still get a usable dialog.
      int max = 60;
      for (int i = 0; i < array.length; i++) {
         final Object el = array[i];
         String text = slp.getText(el);
         int l = text.length();
         max = Math.max(max, l);
      }
      // Width is in characters: 20% wider than the longest label, capped at 120. Because max
      // starts at 60, the width is never below 72. Example: a longest label of 80 characters gives
      // 96, and one of 150 gives 180, which is capped to 120.
      int width = (int) Math.min(120, 1.2 * max);

      // The GC is only used to read the parent's font metrics. It is disposed at once because it
      // holds a native resource, and only the FontMetrics values are used afterwards.
      GC gc = new GC(parent);
      FontMetrics fm = gc.getFontMetrics();
      gc.dispose();
      // This is the ratio of full line pitch to bare glyph height. It is 1 when the font has no
      // leading, and above 1 otherwise.
      double heightFactor = ((double) (fm.getLeading() + fm.getHeight()) / (double) fm.getHeight());
      // Height is counted in list rows and scaled by heightFactor, so rows with leading still fit.
      // It stays between 5 and 25 rows' worth. Example: leading 2 and height 16 give a factor of
      // 1.125. Ten elements give 10 * 1.125 + 1 = 12.25, truncated to 12. An empty list gets 5.
      // Thirty elements give 34.75, which is capped at 25 * 1.125 = 28.125 and becomes 28.
      int height = (int) Math.min(Math.max((array.length * heightFactor) + 1, 5), 25 * heightFactor);
      setSize(width, height);
   }

   /**
    * Open the dialog and return the selected model type.
    * 
    * @return The EModelObject that is selected in the dialog
    */
   private EModelObject show() {
      // Null means the dialog was cancelled or closed. Callers cannot tell that apart from an
      // empty list.
      EModelObject result = null;
      if (open() == Window.OK) {
         // Every listed element must be an EModelObject, or this cast fails.
         result = (EModelObject) getFirstResult();
      }
      return result;
   }

   /**
    * Open the dialog and return the selected model types.
    * 
    * @return The List that is selected in the dialog
    */
   private List<? extends EModelObject> showMulti() {
      // Multiple selection must be switched on before open(), because the list is built during
      // open().
      setMultipleSelection(true);
      // The result is never null: cancelling gives an empty list.
      List<EModelObject> result = new ArrayList<EModelObject>();
      if (open() == Window.OK) {
         Object[] objectResult = getResult();
         for (int i = 0; i < objectResult.length; i++) {
            // Each selected element must be an EModelObject, or this cast fails.
            result.add((EModelObject) objectResult[i]);
         }
         return result;
      }
      return result;
   }
   
   /**
    * Open the dialog and return the selected model type.
    * 
    * @param shell Shell reference
    * @param selection Object which should be selected in the dialog
    * @param selectionList List which must only contain objects of the requested model type
    * @param typeName Simple name of the model type. This is used for dialog title and message
    * @return The EModelObject that is selected in the dialog
    */
   public static EModelObject select(final Shell shell, final Object selection, final ModelTypeSelectionList selectionList, final String typeName) {
      // Returns null on cancel. The list's elements decide the runtime type of the result.
      ModelTypeSelectionDialog dialog = new ModelTypeSelectionDialog(shell, selection, selectionList, typeName);
      return dialog.show();
   }

   /**
    * Open the dialog and return the selected model object.
    * 
    * @param shell Shell reference
    * @param resource Resource that implements the type. Project of it is used for filtering.
    * @param returnClass Class of the intended type, for example ApplicationRefDT
    * @param selection Object which should be selected in the dialog
    * @param filter Filter used to apply on all model types
    * @return The EModelObject that is selected in the dialog
    */
   public static EModelObject select(final Shell shell, final IResource resource, final Class<?> returnClass,
         final Object selection, final ISelectionFilter filter) {
      // With no model object and no reference, the branches that need them fall through. Some of
      // those end in the not-implemented message.
      return select(shell, resource, returnClass, selection, filter, null, null);
   }

   /**
    * Open the dialog and return the selected model object.
    * 
    * @param shell Shell reference
    * @param resource Resource that implements the type. Project of it is used for filtering.
    * @param returnClass Class of the intended type, for example ApplicationRefDT
    * @param selection Object which should be selected in the dialog
    * @param filter Filter used to apply on all model types
    * @param modelObject (optional) model object of the resource. Can be a ComponentRefDT, or a MethodImplementation
    *           for example
    * @param reference (optional) reference to the class
    * @return The EModelObject that is selected in the dialog
    */
   @SuppressWarnings("all")
   public static EModelObject select(final Shell shell, final IResource resource, final Class<?> returnClass,
         final Object selection, final ISelectionFilter filter, final Object modelObject,
         final EReference reference) {
      // The resource must not be null. Its project is the scope for every project-based list
      // below.
      IProject project = resource.getProject();

      // Checks run in a fixed order and the first assignable type wins. A returnClass that matches
      // more than one would take the earliest branch.
      if (ApplicationRefDT.class.isAssignableFrom(returnClass)) {
         return selectApplication(shell, project, selection, filter);
      }
      if (BusinessInterfaceDefinitionRefDT.class.isAssignableFrom(returnClass)) {
         // Test projects also offer the BIDs of referenced projects
         boolean isTestProject = false;
         // hasNature throws CoreException when the project does not exist or is not open. In that
         // case the project is treated as a normal project and only its own BIDs are offered.
         try {
            isTestProject = project.hasNature("com.branerix.ln.studio.intg.core.testNature");
         } catch (CoreException e) {
            // project found doesn't exist, ignore
         }
         if (isTestProject) {
            return selectBID(shell, project, selection, filter, true);
         } else {
            return selectBID(shell, project, selection, filter);
         }
      }
      if (BusinessInterfaceImplementationRefDT.class.isAssignableFrom(returnClass)) {
         // If methodImplementation, an alternative BII is selected
         if (modelObject instanceof MethodImplementation) {
            return selectAlternativeBII(shell, project, selection, filter);
         } else {
            return selectBII(shell, project, selection, filter);
         }
      }
      if (DatatypeRefDT.class.isAssignableFrom(returnClass)) {
         return selectDatatype(shell, project, selection, filter);
      }
      if (ModuleRefDT.class.isAssignableFrom(returnClass)) {
         return selectModule(shell, project, selection, filter);
      }
      if (TableRefDT.class.isAssignableFrom(returnClass)) {
         // If modelObject is compImplTable, the 'table' could be a 'form' instead
         if (modelObject instanceof ComponentImplementationTable) {
            // When no referred table is set yet, the table list is offered.
            ComponentImplementationTable implTable = (ComponentImplementationTable) modelObject;
            Table tableOrForm = implTable.getReferredTable();
            URI tableOrFormURI = (tableOrForm == null) ? null : EcoreUtil.getURI(tableOrForm);
            // Tables and forms are both Table objects, so the only way this code tells them apart
            // is the file extension of the referred object's URI. A form extension switches to the
            // form list; everything else falls through to the table list.
            if ((tableOrFormURI != null) && tableOrFormURI.fileExtension().equals(ModelType.FORM.getExtension())) {
               return selectForm(shell, project, selection, filter);
            }
         }
         return selectTable(shell, project, selection, filter);
      }
      if (ComponentImplementationRefDT.class.isAssignableFrom(returnClass)) {
         return selectComponentImplementation(shell, project, selection, filter);
      }

      // references from current model object

      ModelManager modelManager = ModelManager.getModelManager();
      // From here on, the list depends on the resource's own model object rather than on the
      // project. So the project-based kinds above are resolved without loading it.
      EModelObject obj = modelManager.getEModelObject(resource, false);
      if (ComponentRefDT.class.isAssignableFrom(returnClass)) {
         if (obj instanceof ComponentImplementation) {
            // A ComponentImplementation resource offers components from the Component it refers
            // to.
            return selectComponent(shell, ((ComponentImplementation) obj).getReferredComponent(), selection, filter, modelObject);
         } else {
            // Any other model object here must be a Component, or the cast fails.
            return selectComponent(shell, (Component) obj, selection, filter, modelObject);
         }
      }
      if (AttributeRefDT.class.isAssignableFrom(returnClass)) {
         if (obj instanceof Component) {
            if (reference != null){
               // Feature ID 6 replaces the caller's filter rather than combining with it. The
               // model object must be a Relationship here, because it is cast without a check. The
               // list comes from the Component that contains the Relationship, not from the
               // resource's own Component. Qualifier attributes are hidden, and so is any
               // attribute whose parent attribute is complex.
               if (reference.getFeatureID() == 6){
                  return selectAttribute(shell, (Component) ((Relationship) modelObject).eContainer(), selection, new ISelectionFilter() {
                     @Override
                     public boolean showObject(EModelObject object) {
                        if (((Attribute) object).getType().equals(AttributeTypeDT.QUALIFIER_LITERAL)
                              || (((Attribute) object).getReferredParentAttribute() != null && ((Attribute) object).getReferredParentAttribute().getType().equals(
                                    AttributeTypeDT.COMPLEX_LITERAL))) {
                           return false;
                        }
                        return true;
                     }
                  });
               }
               // Feature ID 5 on a Relationship offers only group attributes from the
               // Relationship's containing Component. The caller's filter is dropped here too.
               if (reference.getFeatureID() == 5
                     && (modelObject instanceof Relationship)) {
                  return selectAttribute(shell, (Component) ((Relationship) modelObject).eContainer(), selection, new ISelectionFilter() {
                     @Override
                     public boolean showObject(EModelObject object) {
                        if (((Attribute) object).getType().equals(AttributeTypeDT.GROUP_LITERAL)) {
                           return true;
                        }
                        return false;
                     }
                  });
               }
               // Feature ID 5 on a Component offers group attributes and simple attributes whose
               // datatype is the any-type primitive. A simple attribute with no datatype is
               // hidden, and the null check keeps it from being dereferenced. The list comes from
               // the model object itself, which may differ from the resource's Component.
               if (reference.getFeatureID() == 5
                     && (modelObject instanceof Component)) {
                  return selectAttribute(shell, (Component) modelObject, selection, new ISelectionFilter() {
                     @Override
                     public boolean showObject(EModelObject object) {
                        Attribute attr = (Attribute) object;
                        if ((attr.getType().equals(AttributeTypeDT.SIMPLE_LITERAL) && attr.getReferredDatatype() != null && attr.getReferredDatatype()
                              .getPrimitiveDatatype().equals(PrimitiveDatatypeDT.ANY_TYPE_LITERAL)) || attr.getType().equals(AttributeTypeDT.GROUP_LITERAL)) {
                           return true;
                        }
                        return false;
                     }
                  });
               }
            }
            // Reached with no reference, or with a feature ID or model object that none of the
            // checks above handle. The search then recurses through attribute groups with the
            // caller's own filter.
            return selectAttributeRecurse(shell, (Component) obj, selection, filter);
         } else if (obj instanceof BusinessInterfaceImplementation) {
            // For a BusinessInterfaceImplementation, attributes are reached through the attribute
            // implementation's association. Any other model object falls through to the checks
            // below.
            if (modelObject instanceof AttributeImplementation) {
               return selectAttributeViaAssociation(shell, (AttributeImplementation) modelObject, selection, filter);
            }
         }
      }
      if (ProcedureRefDT.class.isAssignableFrom(returnClass)) {
         if (obj instanceof BusinessInterfaceImplementation) {
            // Procedures are only offered for a method implementation inside a
            // BusinessInterfaceImplementation. Other cases fall through to the not-implemented
            // message.
            if (modelObject instanceof MethodImplementation) {
               return selectImplementationProcedure(shell, (MethodImplementation) modelObject, selection, filter);
            }
         }
      }
      if (AttributeImplementationRefDT.class.isAssignableFrom(returnClass)) {
         if (modelObject instanceof AttributeImplementationRelationship) {
            // The AttributeImplementationRelationship sits two containment levels below its
            // ComponentImplementation. Both levels must exist, and the outer one must be a
            // ComponentImplementation, or the cast fails.
            ComponentImplementation compImpl = (ComponentImplementation) ((AttributeImplementationRelationship) modelObject).eContainer().eContainer();
            return selectAttributeImplementation(shell, compImpl, selection, filter);

         }

         else if (modelObject instanceof AttributeImplementation) {
            AttributeImplementation attrImpl = (AttributeImplementation) modelObject;
            // Only an association with a referred association gives a target. Any other attribute
            // implementation falls through to the not-implemented message.
            if (attrImpl.getType().equals(AttributeImplTypeDT.ASSOCIATION_LITERAL) && (attrImpl.getReferredAssociation() != null)) {
               // The referred-to ComponentImplementation is preferred. When it is absent, the
               // referred-to BusinessInterfaceImplementation is used, which is assignable to
               // ComponentImplementation here.
               ComponentImplementation compImpl = attrImpl.getReferredAssociation().getReferredToComponentImplementation();
               if (compImpl == null) {
                  compImpl = attrImpl.getReferredAssociation().getReferredToBusinessInterfaceImplementation();
               }
               return selectAttributeImplementation(shell, compImpl, selection, filter);
            }
         } else if (modelObject instanceof RelationshipImplementationAttribute) {
            ComponentImplementation compImpl;
            RelationshipImplementation rel = (RelationshipImplementation) ((RelationshipImplementationAttribute) modelObject).eContainer();
            // For a protected relationship, the attributes come from the ComponentImplementation
            // that contains the relationship.
            if (rel.isProtectedRelationship()) {
               compImpl = (ComponentImplementation) rel.eContainer();
            }
            else {
               RelationshipImplementationAttribute relImplAttr = ((RelationshipImplementationAttribute) modelObject);
               // With no referred-from side, the containing ComponentImplementation is also used.
               // Otherwise the relationship's own component implementation supplies the
               // attributes.
               if (relImplAttr.getReferredFrom() == null) {
                  compImpl = (ComponentImplementation) rel.eContainer();
               }
               else {
                  compImpl = rel.getComponentImplementation();
               }
            }
            return selectAttributeImplementation(shell, compImpl, selection, filter);
         }

      }
      if (RelationshipImplementationRefDT.class.isAssignableFrom(returnClass)) {
         if (modelObject instanceof AttributeImplementation) {
            // The attribute implementation's direct container must be a ComponentImplementation.
            ComponentImplementation compImpl = (ComponentImplementation) ((AttributeImplementation) modelObject).eContainer();
            return selectRelationshipImplementation(shell, compImpl, selection, filter);
         }
      }
      if (ComponentImplementationTableRefDT.class.isAssignableFrom(returnClass)) {
         if (modelObject instanceof AttributeImplementation) {
            // The attribute implementation's direct container must be a ComponentImplementation,
            // and its tables are offered.
            ComponentImplementation compImpl = (ComponentImplementation) ((AttributeImplementation) modelObject).eContainer();
            return selectComponentImplementationTable(shell, compImpl, selection, filter);
         }
         if (modelObject instanceof ComponentImplementationTableDetail) {
            ComponentImplementationTableDetail tableDetail = (ComponentImplementationTableDetail) modelObject;
            // Walks up to the root of the containment tree, whatever the nesting depth of the
            // table detail. The root must be a ComponentImplementation. Starting from the root
            // lets the list include tables of child component implementations.
            EObject currentObject = tableDetail.eContainer();
            while (currentObject.eContainer() != null) {
               currentObject = currentObject.eContainer();
            }
            return selectComponentImplementationTableIncludingChildCompImpl(shell, (ComponentImplementation) currentObject, selection, filter);
         }
      }

      // Any returnClass and model object combination not handled above ends here with an
      // information message. The caller then gets null, just as on cancel.
      MessageDialog.openInformation(shell, IStudioUIPlugin.getString("ModelTypeSelectionDialog.iStudioTitle"), IStudioUIPlugin
            .getString("ModelTypeSelectionDialog.NotImplemented"));
      return null;
   }

   // ////////////////
   // BID

   /**
    * Open the dialog and return the selected BusinessInterfaceDefinition.
    * 
    * @param shell Shell reference
    * @param project Project used to filter
    * @return The BusinessInterfaceDefinition that is selected in the dialog
    */
   public static BusinessInterfaceDefinition selectBID(final Shell shell, final IProject project) {
      // No preselection and no filter.
      return selectBID(shell, project, null, null);
   }

   /**
    * Open the dialog and return the selected BusinessInterfaceDefinition.
    * 
    * @param shell Shell reference
    * @param project Project used to filter
    * @param selection Object which should be selected in the dialog
    * @param filter Filter used to apply on all BusinessInterfaceDefinitions
    * @return The BusinessInterfaceDefinition that is selected in the dialog
    */
   public static BusinessInterfaceDefinition selectBID(final Shell shell, final IProject project, final Object selection, final ISelectionFilter filter) {
      // Only the given project's BIDs are listed, because referenced projects are not included.
      ModelTypeSelectionDialog dialog = new ModelTypeSelectionDialog(shell, selection, ModelTypeSelectionList
            .selectBID(project, filter), IStudioUIPlugin.getString("SelectionDialog.BID"));
      return (BusinessInterfaceDefinition) dialog.show();
   }

   /**
    * Open the dialog and return the selected BusinessInterfaceDefinition.
    * 
    * @param shell Shell reference
    * @param project Project used to filter
    * @param selection Object which should be selected in the dialog
    * @param filter Filter used to apply on all BusinessInterfaceDefinitions
    * @param includeReferencedProjects true to include referenced projects
    * @return The BusinessInterfaceDefinition that is selected in the dialog
    */
   public static BusinessInterfaceDefinition selectBID(final Shell shell, final IProject project, final Object selection, final ISelectionFilter filter,
         final boolean includeReferencedProjects) {
      // With includeReferencedProjects true, BIDs from referenced projects are offered as well.
      // Test projects use this through the generic select.
      ModelTypeSelectionDialog dialog = new ModelTypeSelectionDialog(shell, selection, ModelTypeSelectionList.selectBID(project, filter,
            includeReferencedProjects), IStudioUIPlugin.getString("SelectionDialog.BID"));
      return (BusinessInterfaceDefinition) dialog.show();
   }

   // //////////
   // BII

   /**
    * Open the dialog and return the selected BusinessInterfaceImplementation.
    * 
    * @param shell Shell reference
    * @param project Project used to filter
    * @param selection Object which should be selected in the dialog
    * @param filter Filter used to apply on all BusinessInterfaceImplementations
    * @return The BusinessInterfaceImplementation that is selected in the dialog
    */
   public static BusinessInterfaceImplementation selectBII(final Shell shell, final IProject project, final Object selection, final ISelectionFilter filter) {
      ModelTypeSelectionDialog dialog = new ModelTypeSelectionDialog(shell, selection, ModelTypeSelectionList
            .selectBII(project, filter), IStudioUIPlugin.getString("SelectionDialog.BII"));
      return (BusinessInterfaceImplementation) dialog.show();
   }

   /**
    * Open the dialog and return the selected BusinessInterfaceImplementation for an 'Alternative BII'. The list is
    * the same as for a 'normal' BII; only the dialog title differs.
    * 
    * @param shell Shell reference
    * @param project Project used to filter
    * @param selection Object which should be selected in the dialog
    * @param filter Filter used to apply on all BusinessInterfaceImplementations
    * @return The BusinessInterfaceImplementation that is selected in the dialog
    */
   public static BusinessInterfaceImplementation selectAlternativeBII(final Shell shell, final IProject project, final Object selection,
         final ISelectionFilter filter) {
      ModelTypeSelectionDialog dialog = new ModelTypeSelectionDialog(shell, selection, ModelTypeSelectionList
            .selectBII(project, filter), IStudioUIPlugin.getString("SelectionDialog.AlternativeBII"));
      // The cast holds because the list comes from the same BII selection as selectBII.
      return (BusinessInterfaceImplementation) dialog.show();
   }

   // //////////
   // CompImpl

   /**
    * Open the dialog and return the selected ComponentImplementation.
    * 
    * @param shell Shell reference
    * @param project Project used to filter
    * @param selection Object which should be selected in the dialog
    * @param filter Filter used to apply on all ComponentImplementations
    * @return The ComponentImplementation that is selected in the dialog
    */
   public static ComponentImplementation selectComponentImplementation(final Shell shell, final IProject project, final Object selection,
         final ISelectionFilter filter) {
      ModelTypeSelectionDialog dialog = new ModelTypeSelectionDialog(shell, selection, ModelTypeSelectionList.selectComponentImplementation(
            project, filter), IStudioUIPlugin.getString("SelectionDialog.ComponentImplementation"));
      return (ComponentImplementation) dialog.show();
   }

   // ////////////////////////////
   // component implementation table

   /**
    * Open the dialog and return the selected ComponentImplementationTable.
    * 
    * @param shell Shell reference
    * @param compImpl ComponentImplementation to be used for filtering
    * @param selection Object which should be selected in the dialog
    * @param filter Filter used to apply on all ComponentImplementationTables
    * @return The ComponentImplementationTable that is selected in the dialog
    */
   public static ComponentImplementationTable selectComponentImplementationTable(final Shell shell, final ComponentImplementation compImpl,
         final Object selection, final ISelectionFilter filter) {
      ModelTypeSelectionDialog dialog = new ModelTypeSelectionDialog(shell, selection, ModelTypeSelectionList
            .selectComponentImplementationTable(compImpl, filter), IStudioUIPlugin
            .getString("SelectionDialog.ComponentImplementationTable"));
      return (ComponentImplementationTable) dialog.show();
   }

   /**
    * Open the dialog and return the selected ComponentImplementationTable. This selection list will also include
    * ComponentImplementationTables from child Component implementations.
    * 
    * @param shell Shell reference
    * @param compImpl ComponentImplementation to be used for filtering
    * @param selection Object which should be selected in the dialog
    * @param filter Filter used to apply on all ComponentImplementationTables
    * @return The ComponentImplementationTable that is selected in the dialog
    */
   public static ComponentImplementationTable selectComponentImplementationTableIncludingChildCompImpl(final Shell shell,
         final ComponentImplementation compImpl, final Object selection, final ISelectionFilter filter) {
      ModelTypeSelectionDialog dialog = new ModelTypeSelectionDialog(shell, selection, ModelTypeSelectionList
            .selectComponentImplementationTableIncludingChildCompImpl(compImpl, filter), IStudioUIPlugin
            .getString("SelectionDialog.ComponentImplementationTable"));
      return (ComponentImplementationTable) dialog.show();
   }

   // ////////////////
   // Application

   /**
    * Open the dialog and return the selected Application.
    * 
    * @param shell Shell reference
    * @param project Project used to filter
    * @param selection Object which should be selected in the dialog
    * @param filter Filter used to apply on all Applications
    * @return The Application that is selected in the dialog
    */
   public static Application selectApplication(final Shell shell, final IProject project, final Object selection, final ISelectionFilter filter) {
      ModelTypeSelectionDialog dialog = new ModelTypeSelectionDialog(shell, selection, ModelTypeSelectionList
            .selectApplication(project, filter), IStudioUIPlugin.getString("SelectionDialog.Application"));
      return (Application) dialog.show();
   }

   // //////////////
   // Datatype

   /**
    * Open the dialog and return the selected Datatype.
    * 
    * @param shell Shell reference
    * @param project Project used to filter
    * @param selection Object which should be selected in the dialog
    * @param filter Filter used to apply on all Datatypes
    * @return The Datatype that is selected in the dialog
    */
   public static Datatype selectDatatype(final Shell shell, final IProject project, final Object selection, final ISelectionFilter filter) {
      ModelTypeSelectionDialog dialog = new ModelTypeSelectionDialog(shell, selection, ModelTypeSelectionList
            .selectDatatype(project, filter), IStudioUIPlugin.getString("SelectionDialog.Datatype"));
      return (Datatype) dialog.show();
   }

   // /////////
   // Table

   /**
    * Open the dialog and return the selected Table.
    * 
    * @param shell Shell reference
    * @param project Project used to filter
    * @return The Table that is selected in the dialog
    */
   public static Table selectTable(final Shell shell, final IProject project) {
      // No preselection and no filter.
      return selectTable(shell, project, null, null);
   }

   /**
    * Open the dialog and return the selected Table.
    * 
    * @param shell Shell reference
    * @param project Project used to filter
    * @param selection Object which should be selected in the dialog
    * @param filter Filter used to apply on all Tables
    * @return The Table that is selected in the dialog
    */
   public static Table selectTable(final Shell shell, final IProject project, final Object selection, final ISelectionFilter filter) {
      ModelTypeSelectionDialog dialog = new ModelTypeSelectionDialog(shell, selection, ModelTypeSelectionList.selectTable(project, filter),
            IStudioUIPlugin.getString("SelectionDialog.Table"));
      return (Table) dialog.show();
   }
   
   /**
    * Open the dialog and return the selected Form.
    * 
    * @param shell Shell reference
    * @param project Project used to filter
    * @param selection Object which should be selected in the dialog
    * @param filter Filter used to apply on all Forms
    * @return The Table that is selected in the dialog
    */
   public static Table selectForm(final Shell shell, final IProject project, final Object selection, final ISelectionFilter filter) {
	   ModelTypeSelectionDialog dialog = new ModelTypeSelectionDialog(shell, selection, ModelTypeSelectionList.selectForm(project, filter),
			   IStudioUIPlugin.getString("SelectionDialog.Form"));
	   // A form is represented as a Table object, so the result is cast to Table.
	   return (Table) dialog.show();
   }

   // ///////
   // Module

   /**
    * Open the dialog and return the selected Module.
    * 
    * @param shell Shell reference
    * @param project Project used to filter
    * @return The Module that is selected in the dialog
    */
   public static Module selectModule(final Shell shell, final IProject project) {
      // No preselection and no filter.
      return selectModule(shell, project, null, null);
   }

   /**
    * Open the dialog and return the selected Module.
    * 
    * @param shell Shell reference
    * @param project Project used to filter
    * @param selection Object which should be selected in the dialog
    * @param filter Filter used to apply on all Modules
    * @return The Module that is selected in the dialog
    */
   public static Module selectModule(final Shell shell, final IProject project, final Object selection, final ISelectionFilter filter) {
      ModelTypeSelectionDialog dialog = new ModelTypeSelectionDialog(shell, selection, ModelTypeSelectionList.selectModule(project, filter),
            IStudioUIPlugin.getString("SelectionDialog.Module"));
      return (Module) dialog.show();
   }

   // ////////////////
   // Attribute

   /**
    * Open the dialog and return the selected Attribute.
    * 
    * @param shell Shell reference
    * @param component Component used for filtering
    * @param selection Object which should be selected in the dialog
    * @param filter Filter used to apply on all Attributes
    * @return The Attribute that is selected in the dialog
    */
   public static Attribute selectAttribute(final Shell shell, final Component component, final Object selection, final ISelectionFilter filter) {
      ModelTypeSelectionDialog dialog = new ModelTypeSelectionDialog(shell, selection, ModelTypeSelectionList.selectAttribute(component, filter),
            IStudioUIPlugin.getString("SelectionDialog.Attribute"));
      return (Attribute) dialog.show();
   }
   
   /**
    * Open the dialog and collect multiple selected Attributes.
    * 
    * @param shell Shell reference
    * @param component Component used for filtering
    * @param selection Object which should be selected in the dialog
    * @param filter Filter used to apply on all Attributes
    * @return The Attributes that are selected in the dialog
    */
   public static List<?> selectMultiAttribute(final Shell shell, final Component component, final Object selection, final ISelectionFilter filter) {
      ModelTypeSelectionDialog dialog = new ModelTypeSelectionDialog(shell, selection, ModelTypeSelectionList.selectAttribute(component, filter),
            IStudioUIPlugin.getString("SelectionDialog.Attribute"));
      // Returns an empty list on cancel, never null.
      return dialog.showMulti();
   }
   
   /**
    * Open the dialog and return the selected Attribute. This will also search recursively through attribute groups.
    * 
    * @param shell Shell reference
    * @param component Component used for filtering
    * @param selection Object which should be selected in the dialog
    * @param filter Filter used to apply on all Attributes
    * @return The Attribute that is selected in the dialog
    */
   public static Attribute selectAttributeRecurse(final Shell shell, final Component component, final Object selection, final ISelectionFilter filter) {
      ModelTypeSelectionDialog dialog = new ModelTypeSelectionDialog(shell, selection, ModelTypeSelectionList.selectAttributeRecurse(component,
            filter), IStudioUIPlugin.getString("SelectionDialog.Attribute"));
      return (Attribute) dialog.show();
   }

   /**
    * Open the dialog and return the selected Attribute. This will also include attribute from parents.
    * 
    * @param shell Shell reference
    * @param component Component used for filtering
    * @param selection Object which should be selected in the dialog
    * @param filter Filter used to apply on all Attributes
    * @return The Attribute that is selected in the dialog
    */
   public static Attribute selectAttributeInclParents(final Shell shell, final Component component, final Object selection, final ISelectionFilter filter) {
      ModelTypeSelectionDialog dialog = new ModelTypeSelectionDialog(shell, selection, ModelTypeSelectionList.selectAttributeInclParents(component,
            filter), IStudioUIPlugin.getString("SelectionDialog.Attribute"));
      return (Attribute) dialog.show();
   }

   // //////////////
   // Column

   /**
    * Open the dialog and return the selected Column.
    * 
    * @param shell Shell reference
    * @param table Table used for filtering
    * @param selection Object which should be selected in the dialog
    * @param filter Filter used to apply on all Columns
    * @return The Column that is selected in the dialog
    */
   public static Column selectColumn(final Shell shell, final Table table, final Object selection, final ISelectionFilter filter) {
      ModelTypeSelectionDialog dialog = new ModelTypeSelectionDialog(shell, selection, ModelTypeSelectionList.selectColumn(table, filter),
            IStudioUIPlugin.getString("SelectionDialog.Column"));
      return (Column) dialog.show();
   }

   // ////////////////
   // Component

   /**
    * Open the dialog and return the selected Component. This version will include inherited Components.
    * 
    * @param shell Shell reference
    * @param component Component used for filtering
    * @param selection Object which should be selected in the dialog
    * @param filter Filter used to apply on all Components
    * @param modelObject (optional) model object of the resource. Can be a ComponentRefDT, or a MethodImplementation
    *          for example
    * @return The Component that is selected in the dialog
    */
   public static Component selectComponent(final Shell shell, final Component component, final Object selection,
         final ISelectionFilter filter, final Object modelObject) {
      ModelTypeSelectionDialog dialog = new ModelTypeSelectionDialog(shell, selection, ModelTypeSelectionList.selectComponent(component, filter,
            modelObject), IStudioUIPlugin.getString("SelectionDialog.Component"));
      return (Component) dialog.show();
   }
   
   /**
    * Open the dialog and collect multiple selected Components. This version will include inherited Components.
    * 
    * @param shell Shell reference
    * @param component Component used for filtering
    * @param selection Object which should be selected in the dialog
    * @param filter Filter used to apply on all Components
    * @param modelObject (optional) model object of the resource. Can be a ComponentRefDT, or a MethodImplementation
    *          for example
    * @return The Components that are selected in the dialog
    */
   public static List<?> selectMultiComponent(final Shell shell, final Component component, final Object selection,
         final ISelectionFilter filter, final Object modelObject) {
      ModelTypeSelectionDialog dialog = new ModelTypeSelectionDialog(shell, selection, ModelTypeSelectionList.selectComponent(component, filter,
            modelObject), IStudioUIPlugin.getString("SelectionDialog.Component"));
      // Returns an empty list on cancel, never null.
      return dialog.showMulti();
   }

   /**
    * Open the dialog and return the selected Component. This version will not include inherited Components.
    * 
    * @param shell Shell reference
    * @param project Project used to filter
    * @param selection Object which should be selected in the dialog
    * @param filter Filter used to apply on all Components
    * @return The Component that is selected in the dialog
    */
   public static Component selectComponent(final Shell shell, final IProject project, final Object selection, final ISelectionFilter filter) {
      // Only components of the project are listed, without inherited ones.
      ModelTypeSelectionDialog dialog = new ModelTypeSelectionDialog(shell, selection, ModelTypeSelectionList.selectComponent(project, filter),
            IStudioUIPlugin.getString("SelectionDialog.Component"));
      return (Component) dialog.show();
   }

   // ///////////////
   // Method

   /**
    * Open the dialog and return the selected Method.
    * 
    * @param shell Shell reference
    * @param bid BusinessInterfaceDefinition used for filtering
    * @param selection Object which should be selected in the dialog
    * @param filter Filter used to apply on all Methods
    * @return The Method that is selected in the dialog
    */
   public static Method selectMethod(final Shell shell, final BusinessInterfaceDefinition bid, final Object selection, final ISelectionFilter filter) {
      ModelTypeSelectionDialog dialog = new ModelTypeSelectionDialog(shell, selection, ModelTypeSelectionList.selectMethod(bid, filter),
            IStudioUIPlugin.getString("SelectionDialog.Method"));
      return (Method) dialog.show();
   }
   
   /**
    * Open the dialog and collect multiple Methods.
    * 
    * @param shell Shell reference
    * @param bid BusinessInterfaceDefinition used for filtering
    * @param selection Object which should be selected in the dialog
    * @param filter Filter used to apply on all Methods
    * @return The Methods that are selected in the dialog
    */
   public static List<?> selectMultiMethod(final Shell shell, final BusinessInterfaceDefinition bid, final Object selection, final ISelectionFilter filter) {
      ModelTypeSelectionDialog dialog = new ModelTypeSelectionDialog(shell, selection, ModelTypeSelectionList.selectMethod(bid, filter),
            IStudioUIPlugin.getString("SelectionDialog.Method"));
      // Returns an empty list on cancel, never null.
      return dialog.showMulti();
   }
   
   // ///////////////
   // Method Argument

   /**
    * Open the dialog and return the selected MethodArgument.
    * 
    * @param shell Shell reference
    * @param method Method used for filtering
    * @param selection Object which should be selected in the dialog
    * @param filter Filter used to apply on all MethodArguments
    * @return The MethodArgument that is selected in the dialog
    */
   public static MethodArgument selectMethodArgument(final Shell shell, final Method method, final Object selection, final ISelectionFilter filter) {
      ModelTypeSelectionDialog dialog = new ModelTypeSelectionDialog(shell, selection, ModelTypeSelectionList.selectMethodArgument(method, filter),
            IStudioUIPlugin.getString("SelectionDialog.MethodArgument"));
      return (MethodArgument) dialog.show();
   }
   
   /**
    * Open the dialog and collect multiple MethodArguments.
    * 
    * @param shell Shell reference
    * @param method Method used for filtering
    * @param selection Object which should be selected in the dialog
    * @param filter Filter used to apply on all MethodArguments
    * @return The MethodArguments that are selected in the dialog
    */
   public static List<?> selectMultiMethodArgument(final Shell shell, final Method method, final Object selection, final ISelectionFilter filter) {
      ModelTypeSelectionDialog dialog = new ModelTypeSelectionDialog(shell, selection, ModelTypeSelectionList.selectMethodArgument(method, filter),
            IStudioUIPlugin.getString("SelectionDialog.MethodArgument"));
      // Returns an empty list on cancel, never null.
      return dialog.showMulti();
   }

   // ////////////////
   // Procedure

   /**
    * Open the dialog and return the selected Procedure.
    * 
    * @param shell Shell reference
    * @param module Module used for filtering
    * @param selection Object which should be selected in the dialog
    * @param filter Filter used to apply on all Procedures
    * @return The Procedure that is selected in the dialog
    */
   public static Procedure selectProcedure(final Shell shell, final Module module, final Object selection, final ISelectionFilter filter) {
      ModelTypeSelectionDialog dialog = new ModelTypeSelectionDialog(shell, selection, ModelTypeSelectionList.selectProcedure(module, filter),
            IStudioUIPlugin.getString("SelectionDialog.Procedure"));
      return (Procedure) dialog.show();
   }

   /**
    * Open the dialog and return the selected Procedure. This version does not filter on Module.
    * 
    * @param shell Shell reference
    * @param project Project used for filtering
    * @param selection Object which should be selected in the dialog
    * @param filter Filter used to apply on all Procedures
    * @return The Procedure that is selected in the dialog
    */
   public static Procedure selectProcedure(final Shell shell, final IProject project, final Object selection, final ISelectionFilter filter) {
      // Procedures of the whole project are listed, not those of one module.
      ModelTypeSelectionDialog dialog = new ModelTypeSelectionDialog(shell, selection, ModelTypeSelectionList.selectProcedure(project, filter),
            IStudioUIPlugin.getString("SelectionDialog.Procedure"));
      return (Procedure) dialog.show();
   }

   // ////////////////////
   // Procedure Argument

   /**
    * Open the dialog and return the selected ProcedureArgument.
    * 
    * @param shell Shell reference
    * @param procedure Procedure used for filtering
    * @param selection Object which should be selected in the dialog
    * @param filter Filter used to apply on all ProcedureArguments
    * @return The ProcedureArgument that is selected in the dialog
    */
   public static ProcedureArgument selectProcedureArgument(final Shell shell, final Procedure procedure, final Object selection,
         final ISelectionFilter filter) {
      ModelTypeSelectionDialog dialog = new ModelTypeSelectionDialog(shell, selection, ModelTypeSelectionList.selectProcedureArgument(procedure,
            filter), IStudioUIPlugin.getString("SelectionDialog.ProcedureArgument"));
      return (ProcedureArgument) dialog.show();
   }

   // //////////////////////////
   // Attribute Implementation

   /**
    * Open the dialog and return the selected AttributeImplementation.
    * 
    * @param shell Shell reference
    * @param compImpl ComponentImplementation used for filtering
    * @param selection Object which should be selected in the dialog
    * @param filter Filter used to apply on all AttributeImplementation
    * @return The AttributeImplementation that is selected in the dialog
    */
   public static AttributeImplementation selectAttributeImplementation(final Shell shell, final ComponentImplementation compImpl,
         final Object selection, final ISelectionFilter filter) {
      ModelTypeSelectionDialog dialog = new ModelTypeSelectionDialog(shell, selection, ModelTypeSelectionList.selectAttributeImplementation(
            compImpl, filter), IStudioUIPlugin.getString("SelectionDialog.AttributeImplementation"));
      return (AttributeImplementation) dialog.show();
   }
   
   /**
    * Open the dialog and collect multiple AttributeImplementations.
    * 
    * @param shell Shell reference
    * @param compImpl ComponentImplementation used for filtering
    * @param selection Object which should be selected in the dialog
    * @param filter Filter used to apply on all AttributeImplementation
    */
   public static List<?> selectMultiAttributeImplementation(final Shell shell, final ComponentImplementation compImpl,
         final Object selection, final ISelectionFilter filter) {
      ModelTypeSelectionDialog dialog = new ModelTypeSelectionDialog(shell, selection, ModelTypeSelectionList.selectAttributeImplementation(
            compImpl, filter), IStudioUIPlugin.getString("SelectionDialog.AttributeImplementation"));
      // Returns an empty list on cancel, never null.
      return dialog.showMulti();
   }
   
   /**
    * Open the dialog and collect multiple AttributeImplementations. This list will include the parent
    * CompImpls of the specified ComponentImplementation.
    * 
    * @param shell Shell reference
    * @param compImpl ComponentImplementation used for filtering
    * @param selection Object which should be selected in the dialog
    * @param filter Filter used to apply on all AttributeImplementation
    */
   public static List<?> selectMultiAttributeImplementationInclParents(final Shell shell, final ComponentImplementation compImpl,
         final Object selection, final ISelectionFilter filter) {
      ModelTypeSelectionDialog dialog = new ModelTypeSelectionDialog(shell, selection,
            ModelTypeSelectionList.selectAttributeImplementationInclParents(compImpl, filter),
            IStudioUIPlugin.getString("SelectionDialog.AttributeImplementation"));
      // Parent component implementations contribute attribute implementations too. An empty list
      // is returned on cancel.
      return dialog.showMulti();
   }
   
   /**
    * Open the dialog and collect multiple AttributeImplementations. This list will include Child
    * CompImpls that are associated with the specified ComponentImplementation.
    * 
    * @param shell Shell reference
    * @param compImpl ComponentImplementation used for filtering
    * @param selection Object which should be selected in the dialog
    * @param filter Filter used to apply on all AttributeImplementation
    */
   public static List<?> selectMultiAttributeImplementationInclChildren(final Shell shell, final ComponentImplementation compImpl,
         final Object selection, final ISelectionFilter filter) {
      ModelTypeSelectionDialog dialog = new ModelTypeSelectionDialog(shell, selection,
            ModelTypeSelectionList.selectAttributeImplementationInclChildren(compImpl, filter),
            IStudioUIPlugin.getString("SelectionDialog.AttributeImplementation"));
      // Associated child component implementations contribute attribute implementations too. An
      // empty list is returned on cancel.
      return dialog.showMulti();
   }
   
   /**
    * Open the dialog and return the selected Attribute. This method is used
    * To select Attributes via parent/child relationship
    * @param shell Shell reference
    * @param attrImpl AttributeImplementation used for filtering
    * @param selection Object which should be selected in the dialog
    * @param filter Filter used to apply on all AttributeImplementation
    * @return The Attribute that is selected in the dialog
    */
   public static Attribute selectAttributeViaAssociation(final Shell shell, final AttributeImplementation attrImpl, final Object selection,
         final ISelectionFilter filter) {
      ModelTypeSelectionDialog dialog = new ModelTypeSelectionDialog(shell, selection, ModelTypeSelectionList.selectAttributeViaAssociation(attrImpl, filter),
            IStudioUIPlugin.getString("SelectionDialog.Attribute"));
      return (Attribute) dialog.show();
   }

   // ////////////////
   // Relationship Implementation

   /**
    * Open the dialog and return the selected RelationshipImplementation.
    * 
    * @param shell Shell reference
    * @param compImpl ComponentImplementation used for filtering
    * @param selection Object which should be selected in the dialog
    * @param filter Filter used to apply on all RelationshipImplementations
    * @return The RelationshipImplementation that is selected in the dialog
    */
   public static RelationshipImplementation selectRelationshipImplementation(final Shell shell, final ComponentImplementation compImpl,
         final Object selection, final ISelectionFilter filter) {
      ModelTypeSelectionDialog dialog = new ModelTypeSelectionDialog(shell, selection, ModelTypeSelectionList.selectRelationshipImplementation(
            compImpl, filter), IStudioUIPlugin.getString("SelectionDialog.RelationImplementation"));
      return (RelationshipImplementation) dialog.show();
   }

   // ////////////////////////////////
   // Relationship

   /**
    * Open the dialog and return the selected Relationship.
    * 
    * @param shell Shell reference
    * @param component Component used for filtering
    * @param selection Object which should be selected in the dialog
    * @param filter Filter used to apply on all RelationshipImplementations
    * @return The Relationship that is selected in the dialog
    */
   public static Relationship selectRelationship(final Shell shell, final Component component, final Object selection, final ISelectionFilter filter) {
      ModelTypeSelectionDialog dialog = new ModelTypeSelectionDialog(shell, selection, ModelTypeSelectionList
            .selectRelationship(component, filter), IStudioUIPlugin.getString("SelectionDialog.Relationship"));
      return (Relationship) dialog.show();
   }
   
   /**
    * Open the dialog and collect multiple Relationships.
    * 
    * @param shell Shell reference
    * @param component Component used for filtering
    * @param selection Object which should be selected in the dialog
    * @param filter Filter used to apply on all RelationshipImplementations
    * @return The Relationships that are selected in the dialog
    */
   public static List<?> selectMultiRelationship(final Shell shell, final Component component, final Object selection, final ISelectionFilter filter) {
      ModelTypeSelectionDialog dialog = new ModelTypeSelectionDialog(shell, selection, ModelTypeSelectionList
            .selectRelationship(component, filter), IStudioUIPlugin.getString("SelectionDialog.Relationship"));
      // Returns an empty list on cancel, never null.
      return dialog.showMulti();
   }

   // ////////////////////
   // Implementation procedure

   /**
    * Open the dialog and return the selected Procedure for a method implementation.
    * 
    * @param shell Shell reference
    * @param methodImpl MethodImplementation used for filtering
    * @param selection Object which should be selected in the dialog
    * @param filter Filter used to apply on all Procedures
    * @return The Procedure that is selected in the dialog
    */
   public static Procedure selectImplementationProcedure(final Shell shell, final MethodImplementation methodImpl, final Object selection,
         final ISelectionFilter filter) {
      ModelTypeSelectionDialog dialog = new ModelTypeSelectionDialog(shell, selection, ModelTypeSelectionList.selectImplementationProcedure(
            methodImpl, filter), IStudioUIPlugin.getString("SelectionDialog.Procedure"));
      return (Procedure) dialog.show();
   }
}
