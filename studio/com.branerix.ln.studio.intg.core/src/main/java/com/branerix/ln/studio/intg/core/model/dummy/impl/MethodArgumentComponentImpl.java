package com.branerix.ln.studio.intg.core.model.dummy.impl;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.EModelObjectImpl;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionFactory;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.ComponentRefDT;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.bid.MethodArgument;
import com.branerix.ln.studio.intg.core.model.bid.MethodRefDT;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.dummy.DummyPackage;
import com.branerix.ln.studio.intg.core.model.dummy.MethodArgumentComponent;
import com.branerix.ln.studio.intg.core.model.types.ScopeDT;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionPackage;

/**
 * <!-- begin-user-doc --> An implementation of the model object '<em><b>Method Argument Component</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link MethodArgumentComponentImpl#getMethod <em>Method</em>}</li>
 *   <li>{@link MethodArgumentComponentImpl#getComponent <em>Component</em>}</li>
 *   <li>{@link MethodArgumentComponentImpl#getId <em>Id</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class MethodArgumentComponentImpl extends EModelObjectImpl implements MethodArgumentComponent
{
   /**
    * The cached value of the '{@link #getMethod() <em>Method</em>}' reference.
    * <!-- begin-user-doc -->
    * <!-- end-user-doc -->
    * @see #getMethod()
    * @generated
    * @ordered
    */
   protected MethodRefDT method;

   /**
    * The cached value of the '{@link #getComponent() <em>Component</em>}' reference.
    * <!-- begin-user-doc -->
    * <!-- end-user-doc -->
    * @see #getComponent()
    * @generated
    * @ordered
    */
   protected ComponentRefDT component;

   /**
    * The default value of the '{@link #getId() <em>Id</em>}' attribute.
    * <!-- begin-user-doc -->
    * <!-- end-user-doc -->
    * @see #getId()
    * @generated
    * @ordered
    */
   protected static final String ID_EDEFAULT = null;

   /**
    * The cached value of the '{@link #getId() <em>Id</em>}' attribute.
    * <!-- begin-user-doc -->
    * <!-- end-user-doc -->
    * @see #getId()
    * @generated
    * @ordered
    */
   protected String id = ID_EDEFAULT;

   /** The component to be used as an child for this MArgC. */
   private List<MethodArgumentComponent> m_childComponents = new ArrayList<MethodArgumentComponent>();


   /**
    * <!-- begin-user-doc --> Do not use (Only for EMF).
    * <!-- end-user-doc -->
    * @generated NOT
    */
   protected MethodArgumentComponentImpl ()
   {
      // Do nothing.
   }


   /**
    * Construct a model object connected to the specified Method and Component.
    *
    * @param a_method    Parent Method.
    * @param a_component Connected Component.
    */
   protected MethodArgumentComponentImpl (Method a_method, Component a_component)
   {
      component =
         BusinessinterfacedefinitionFactory.eINSTANCE.createComponentRefDT ();
      component.setIdref (a_component);
      component.setValue (a_component.getName ());

      method =
         BusinessinterfacedefinitionFactory.eINSTANCE.createMethodRefDT ();
      method.setIdref (a_method);
      method.setValue (a_method.getName ());

      this.setId (a_method.getId () + "_" + a_component.getName ());
   }


   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   @Override
   protected EClass eStaticClass ()
   {
      return DummyPackage.Literals.METHOD_ARGUMENT_COMPONENT;
   }


   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   public MethodRefDT getMethod ()
   {
      return method;
   }


   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated NOT
    */
   public Method getReferredMethod ()
   {
      Method result = null;

      // Delete of an model object doesn't set the ref to null, because the object might still be used.
      // Therefore the idref can be null or point to deleted object.

      if (method != null)
      {
         result = method.getIdref ();
      }

      return result;
   }


   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   public NotificationChain basicSetMethod (MethodRefDT newMethod, NotificationChain msgs)
   {
      MethodRefDT oldMethod = method;
      method = newMethod;
      if (eNotificationRequired ())
      {
         ENotificationImpl notification = new ENotificationImpl (this, Notification.SET, DummyPackage.METHOD_ARGUMENT_COMPONENT__METHOD, oldMethod, newMethod);
         if (msgs == null)
            msgs = notification;
         else
            msgs.add (notification);
      }
      return msgs;
   }


   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   public void setMethod (MethodRefDT newMethod)
   {
      if (newMethod != method)
      {
         NotificationChain msgs = null;
         if (method != null)
            msgs = ((InternalEObject)method).eInverseRemove (this, EOPPOSITE_FEATURE_BASE - DummyPackage.METHOD_ARGUMENT_COMPONENT__METHOD, null, msgs);
         if (newMethod != null)
            msgs = ((InternalEObject)newMethod).eInverseAdd (this, EOPPOSITE_FEATURE_BASE - DummyPackage.METHOD_ARGUMENT_COMPONENT__METHOD, null, msgs);
         msgs = basicSetMethod (newMethod, msgs);
         if (msgs != null)
            msgs.dispatch ();
      }
      else if (eNotificationRequired ())
         eNotify (new ENotificationImpl (this, Notification.SET, DummyPackage.METHOD_ARGUMENT_COMPONENT__METHOD, newMethod, newMethod));
   }


   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   public ComponentRefDT getComponent ()
   {
      return component;
   }


   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated NOT
    */
   public Component getReferredComponent ()
   {
      Component result = null;

      // Delete of an model object doesn't set the ref to null, because the object might still be used.
      // Therefore the idref can be null or point to deleted object.

      if (component != null)
      {
         result = component.getIdref ();
      }

      return result;
   }


   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   public NotificationChain basicSetComponent (ComponentRefDT newComponent, NotificationChain msgs)
   {
      ComponentRefDT oldComponent = component;
      component = newComponent;
      if (eNotificationRequired ())
      {
         ENotificationImpl notification = new ENotificationImpl (this, Notification.SET, DummyPackage.METHOD_ARGUMENT_COMPONENT__COMPONENT, oldComponent, newComponent);
         if (msgs == null)
            msgs = notification;
         else
            msgs.add (notification);
      }
      return msgs;
   }


   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   public void setComponent (ComponentRefDT newComponent)
   {
      if (newComponent != component)
      {
         NotificationChain msgs = null;
         if (component != null)
            msgs = ((InternalEObject)component).eInverseRemove (this, EOPPOSITE_FEATURE_BASE - DummyPackage.METHOD_ARGUMENT_COMPONENT__COMPONENT, null, msgs);
         if (newComponent != null)
            msgs = ((InternalEObject)newComponent).eInverseAdd (this, EOPPOSITE_FEATURE_BASE - DummyPackage.METHOD_ARGUMENT_COMPONENT__COMPONENT, null, msgs);
         msgs = basicSetComponent (newComponent, msgs);
         if (msgs != null)
            msgs.dispatch ();
      }
      else if (eNotificationRequired ())
         eNotify (new ENotificationImpl (this, Notification.SET, DummyPackage.METHOD_ARGUMENT_COMPONENT__COMPONENT, newComponent, newComponent));
   }


   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   public String getId ()
   {
      return id;
   }


   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   public void setId (String newId)
   {
      String oldId = id;
      id = newId;
      if (eNotificationRequired ())
         eNotify (new ENotificationImpl (this, Notification.SET, DummyPackage.METHOD_ARGUMENT_COMPONENT__ID, oldId, id));
   }


   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   @Override
   public NotificationChain eInverseRemove (InternalEObject otherEnd, int featureID, NotificationChain msgs)
   {
      switch (featureID)
      {
         case DummyPackage.METHOD_ARGUMENT_COMPONENT__METHOD:
            return basicSetMethod (null, msgs);
         case DummyPackage.METHOD_ARGUMENT_COMPONENT__COMPONENT:
            return basicSetComponent (null, msgs);
      }
      return super.eInverseRemove (otherEnd, featureID, msgs);
   }


   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   @Override
   public Object eGet (int featureID, boolean resolve, boolean coreType)
   {
      switch (featureID)
      {
         case DummyPackage.METHOD_ARGUMENT_COMPONENT__METHOD:
            return getMethod ();
         case DummyPackage.METHOD_ARGUMENT_COMPONENT__COMPONENT:
            return getComponent ();
         case DummyPackage.METHOD_ARGUMENT_COMPONENT__ID:
            return getId ();
      }
      return super.eGet (featureID, resolve, coreType);
   }


   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   @Override
   public void eSet (int featureID, Object newValue)
   {
      switch (featureID)
      {
         case DummyPackage.METHOD_ARGUMENT_COMPONENT__METHOD:
            setMethod ((MethodRefDT)newValue);
            return;
         case DummyPackage.METHOD_ARGUMENT_COMPONENT__COMPONENT:
            setComponent ((ComponentRefDT)newValue);
            return;
         case DummyPackage.METHOD_ARGUMENT_COMPONENT__ID:
            setId ((String)newValue);
            return;
      }
      super.eSet (featureID, newValue);
   }


   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   @Override
   public void eUnset (int featureID)
   {
      switch (featureID)
      {
         case DummyPackage.METHOD_ARGUMENT_COMPONENT__METHOD:
            setMethod ((MethodRefDT)null);
            return;
         case DummyPackage.METHOD_ARGUMENT_COMPONENT__COMPONENT:
            setComponent ((ComponentRefDT)null);
            return;
         case DummyPackage.METHOD_ARGUMENT_COMPONENT__ID:
            setId (ID_EDEFAULT);
            return;
      }
      super.eUnset (featureID);
   }


   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated
    */
   @Override
   public boolean eIsSet (int featureID)
   {
      switch (featureID)
      {
         case DummyPackage.METHOD_ARGUMENT_COMPONENT__METHOD:
            return method != null;
         case DummyPackage.METHOD_ARGUMENT_COMPONENT__COMPONENT:
            return component != null;
         case DummyPackage.METHOD_ARGUMENT_COMPONENT__ID:
            return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals (id);
      }
      return super.eIsSet (featureID);
   }


   /*
    *  (non-Javadoc)
    * @see com.branerix.ln.studio.intg.core.adapter.EModelObjectImpl#eNotify(org.eclipse.emf.common.notify.Notification)
    */
   @Override
   public void eNotify (Notification a_notification)
   {
      if (a_notification.getNotifier () instanceof Method)
      {
         switch (a_notification.getFeatureID (Method.class))
         {
            case BusinessinterfacedefinitionPackage.METHOD__METHOD_ARGUMENT: // method arguments of the method
            {
               if ((a_notification.getEventType () == Notification.ADD) || (a_notification.getEventType () == Notification.ADD_MANY) || (a_notification.getEventType () == Notification.REMOVE) || (a_notification.getEventType () == Notification.REMOVE_MANY))
               {
                  MethodArgument arg = null;

                  if (a_notification.getEventType () == Notification.ADD)
                  {
                     arg = (MethodArgument)a_notification.getNewValue ();
                  }
                  else if (a_notification.getEventType () == Notification.ADD_MANY)
                  {
                     List<MethodArgument> args = (List<MethodArgument>)a_notification.getNewValue ();
                     arg = args.get (0);
                  }
                  else if (a_notification.getEventType () == Notification.REMOVE_MANY)
                  {
                     List<MethodArgument> args = (List<MethodArgument>)a_notification.getOldValue ();
                     arg = args.get (0);
                  }
                  else
                  {
                     arg = (MethodArgument)a_notification.getOldValue ();
                  }

                  Component argComponent = arg.getReferredComponent ();
                  if ((argComponent == null) || (!argComponent.equals (this.getReferredComponent ())))
                  {
                     super.eNotify (a_notification);

                     // as this object change, also children needs to be notified.
                     List<EModelObject> children = getChildren ();
                     Iterator<EModelObject> iter = children.iterator ();
                     while (iter.hasNext ())
                     {
                        EModelObject child = iter.next ();
                        if (child instanceof MethodArgumentComponent)
                        {
                           ((MethodArgumentComponent)child).eNotify (a_notification);
                        }
                     }
                     return;
                  }
               }
               break;
            }
         }
      }
      else if (a_notification.getNotifier () instanceof MethodArgument)
      {
         switch (a_notification.getFeatureID (MethodArgument.class))
         {
            case BusinessinterfacedefinitionPackage.METHOD_ARGUMENT__COMPONENT: // scope of the method argument
            {
               super.eNotify (a_notification);

               // scope change, also children needs to be notified.
               List<EModelObject> children = getChildren ();
               Iterator<EModelObject> iter = children.iterator ();
               while (iter.hasNext ())
               {
                  EModelObject child = iter.next ();
                  if (child instanceof MethodArgumentComponent)
                  {
                     ((MethodArgumentComponent)child).eNotify (a_notification);
                  }
               }
               return;
            }
         }
      }
      super.eNotify (a_notification);

   }


   /**
    * <!-- begin-user-doc --> <!-- end-user-doc -->
    * @generated NOT
    */
   @Override
   public String toString ()
   {
      if (eIsProxy ())
         return super.toString ();

      StringBuffer result = new StringBuffer (super.toString ());
      result.append (" (id: ");
      result.append (id);
      result.append (')');
      return result.toString ();
   }


   @Override
   public String getDisplayName ()
   {
      Component referredComponent = this.getReferredComponent ();
      return (referredComponent != null) ? referredComponent.getDisplayName () : getId ();
   }


   @Override
   public IResource getResource ()
   {
      Method referredMethod = this.getReferredMethod ();
      return (referredMethod != null) ? referredMethod.getResource () : null;
   }


   public void setEContainer (InternalEObject parent)
   {
      eContainer = parent;
   }


   public List<EModelObject> getChildren ()
   {
      List<EModelObject> childs = null;

      if ((getReferredComponent () == null) || (getReferredMethod () == null))
      {
         childs = Collections.emptyList ();
      }
      else
      {
         childs = new ArrayList<EModelObject> ();
         List<Component> componentList = new ArrayList<Component> (); // Helper list to determine if an component has a MArg. If so only that MArgs are added. If not an MArgC.

         MethodArgument returnArgument = null;

         Iterator<MethodArgument> iter = this.getReferredMethod ().getMethodArgument ().iterator ();
         while (iter.hasNext ())
         {
            MethodArgument argument = iter.next ();
            Component argumentComponent = argument.getReferredComponent ();

            if (this.getReferredComponent ().equals (argumentComponent))
            {
               if (argument.getScope () == ScopeDT.RETURN_LITERAL)
               {
                  returnArgument = argument; // return argument have to be added after all other arguments. So it is handled separately.
               }
               else
               {
                  childs.add (argument);
               }
            }
            else
            {
               if (componentList.contains (argumentComponent) == false)
               {
                  componentList.add (argumentComponent);
               }
            }
         }

         if (returnArgument != null)
         {
            childs.add (returnArgument);
         }

         // Update current children list
         updateChildComponents ();

         // Add the new childs that added to this object
         Iterator<MethodArgumentComponent> childIter = m_childComponents.iterator ();
         while (childIter.hasNext ())
         {
            MethodArgumentComponent element = childIter.next ();

            if (componentIsVisibleChild (componentList, element.getReferredComponent ()))
            {
               childs.add (element);
            }
         }
      }

      return childs;
   }


   private void updateChildComponents ()
   {
      // Check if a new cild is added to this object
      EList<Relationship> rels = this.getReferredComponent ().getRelationship ();

      for (int i = 0; i < rels.size (); ++i)
      {
         Relationship rel = rels.get (i);
         Component component = rel.getComponent ();

         if (component != null)
         {
            boolean found = false;

            Iterator<MethodArgumentComponent> iter = m_childComponents.iterator ();
            while (iter.hasNext ())
            {
               MethodArgumentComponent element = iter.next ();
               if (element.getReferredComponent ().equals (component))
               {
                  found = true;
                  break;
               }
            }

            if (found == false)
            {
               MethodArgumentComponentImpl argComp = new MethodArgumentComponentImpl (this.getReferredMethod (), rel.getComponent ());
               argComp.setEContainer (this);
               m_childComponents.add (argComp);
            }
         }
      }

      // Check if a child is deleted of this object
      List<MethodArgumentComponent> removeComponents = new ArrayList<MethodArgumentComponent> (); // list need to be copied to avoid concurrent modification exception.

      Iterator<MethodArgumentComponent> iter = m_childComponents.iterator ();
      while (iter.hasNext ())
      {
         MethodArgumentComponent element = iter.next ();

         boolean found = false;

         Iterator<Relationship> itrRel = rels.iterator ();
         while (itrRel.hasNext ())
         {
            Relationship rel = itrRel.next ();
            if (element.getReferredComponent ().equals (rel.getComponent ()))
            {
               found = true;
               break;
            }
         }

         if (found == false)
         {
            removeComponents.add (element);
         }
      }

      // Delete removed childs from this object
      Iterator<MethodArgumentComponent> removeIter = removeComponents.iterator ();
      while (removeIter.hasNext ())
      {
         MethodArgumentComponent element = removeIter.next ();
         m_childComponents.remove (element);
      }
   }


   // Determine if the given component has to be a child or not.
   // A component is a child when is directly is a child or indirect through one of its relations.
   private boolean componentIsVisibleChild (List<Component> a_componentList, Component a_component)
   {
      return componentIsVisibleChild (a_componentList, a_component, new ArrayList<Component> ());
   }


   // Skips components already visited to stop on cyclic relations.
   private boolean componentIsVisibleChild (List<Component> a_componentList, Component a_component, List<Component> a_visited)
   {
      if ((a_component == null) || a_visited.contains (a_component))
      {
         return false;
      }
      a_visited.add (a_component);
      if (a_componentList.contains (a_component))
      {
         return true;
      }
      for (Relationship rel : a_component.getRelationship ())
      {
         if (componentIsVisibleChild (a_componentList, rel.getComponent (), a_visited))
         {
            return true;
         }
      }
      return false;
   }

}
