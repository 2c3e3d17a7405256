/*
 * Applies an in-place edit of a model object's name, and optionally its datatype, through the EMF
 * features called name and datatype. The features are found by name at run time, so any model
 * class that carries them can be edited. Callers set the model and the text, then execute. Execute
 * records the old values and parses the text, and undo and redo replay the recorded old and new
 * values. Text of the form name:datatype also changes the datatype.
 */
package com.branerix.ln.studio.intg.ui.core.commands;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeFactory;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeRefDT;
import com.branerix.ln.studio.intg.ui.explorer.ISelectionFilter;
import com.branerix.ln.studio.intg.ui.explorer.ModelTypeSelectionList;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.gef.commands.Command;

public class DirectEditCommand extends Command
{

   private EObject              model;
   private String               newText;
   private String               oldText;
   private DatatypeRefDT        oldDatatype;
   private DatatypeRefDT        newDatatype;

   public DirectEditCommand()
   {
   }
   
   public void setModel(EObject model)
   {
      this.model = model;
   }
   
   public void setText(String newText)
   {
      this.newText = newText;
   }
   
   @Override
   public boolean canExecute()
   {
      // Both the model and the text must be set, because execute dereferences them.
      if (model != null && newText != null)
         return true;
      return false;
   }

   @Override
   public void execute()
   {
      EStructuralFeature nameFeature = getNameFeature(model);
      EStructuralFeature datatypeFeature = getDatatypeFeature(model);
      oldDatatype = null;
      oldText = null;
      if (datatypeFeature != null)
         oldDatatype = getDatatype(model, datatypeFeature);
      if (nameFeature != null)
         oldText = getName(model, nameFeature);

      // Without a colon the datatype is kept, so only the name changes.
      newDatatype = oldDatatype;

      if (newText.indexOf(":") > -1)
      {
         // For example, "code:long" gives the name "code" and the datatype "long", while "code:"
         // splits to just "code", which clears the datatype. "a:b:c" uses only "a" and "b". A lone
         // ":" splits to an empty array, which is replaced so that the name becomes the empty
         // string and the datatype is cleared.
         String[] strings = newText.split(":");
         if (strings.length == 0)
            strings = new String[] { "" };
         
         if (datatypeFeature != null)
         {
            if (strings.length == 1)
            {
                  newDatatype = null;
            }
            else if (oldDatatype == null || !strings[1].equals(oldDatatype.getValue()))
            {
               ModelTypeSelectionList selectionList = ModelTypeSelectionList.selectDatatype(((EModelObject) model).getResource().getProject(), new ISelectionFilter() 
               {
                  @Override
                  public boolean showObject(EModelObject object)
                  {
                     Datatype dType = (Datatype)object;
                     
                     // Qualifier attributes accept only datatypes with no children that are
                     // neither translatable nor repeatable. For every model, complex datatypes
                     // with no datatype relationships are excluded.
                     if (model instanceof Attribute && ((Attribute)model).isQualifier())
                     {
                        if (dType.hasChildren())
                           return false;
                        if (dType.isIsTranslatable() || dType.isRepeatable())
                           return false;
                     }
                     if ((dType).isComplex() && dType.getDatatypeRelationship().isEmpty())
                     {
                        return false;
                     }
                     return true;
                  }
               });
               Datatype datatype = (Datatype) selectionList.get(strings[1]);

               // If no accepted datatype has that name, newDatatype keeps the old reference.
               if (datatype != null)
               {
                  newDatatype = DatatypeFactory.eINSTANCE.createDatatypeRefDT();
                  newDatatype.setValue(strings[1]);
                  newDatatype.setIdref(datatype);
               }
            }
         }
         // newText is overwritten with the name part, so redo reapplies the stripped name.
         newText = strings[0];
      }
      setName(model, newText);
      setDatatype(model, newDatatype);
   }

   @Override
   public void redo()
   {
      setName(model, newText);
      setDatatype(model, newDatatype);
   }

   @Override
   public void undo()
   {
      setName(model, oldText);
      setDatatype(model, oldDatatype);
   }

   /**
    * Public and overridable so a wrapping command can redirect datatype access. Returns null when
    * the model's class has no datatype feature.
    */
   public EStructuralFeature getDatatypeFeature(EObject model)
   {
      if (model != null)
         return model.eClass().getEStructuralFeature("datatype");
      return null;
   }

   public DatatypeRefDT getDatatype(EObject model, EStructuralFeature datatypeFeature)
   {
      if (model != null)
         return (DatatypeRefDT) model.eGet(datatypeFeature);
      return null;
   }

   /**
    * Does nothing for a null model or for a class without a datatype feature, so name-only objects
    * go through the same execute, undo and redo paths.
    */
   public void setDatatype(EObject model, DatatypeRefDT datatype)
   {
      if (model != null)
      {
         EStructuralFeature datatypeFeature = getDatatypeFeature(model);
         if (datatypeFeature != null)
            model.eSet(datatypeFeature, datatype);
      }
   }

   protected EStructuralFeature getNameFeature(EObject model)
   {
      if (model != null)
         return model.eClass().getEStructuralFeature("name");
      return null;
   }

   protected String getName(EObject model, EStructuralFeature nameFeature)
   {
      if (model != null)
         return (String) model.eGet(nameFeature);
      return null;
   }

   protected void setName(EObject model, String text)
   {
      if (model != null)
      {
         EStructuralFeature nameFeature = getNameFeature(model);
         if (nameFeature != null)
            model.eSet(nameFeature, text);
      }
   }

}
