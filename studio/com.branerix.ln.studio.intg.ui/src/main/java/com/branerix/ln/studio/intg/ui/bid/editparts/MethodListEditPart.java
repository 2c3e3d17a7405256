/*
 * Shows one of two collapsible lists of the methods of the business interface definition held by
 * the parent edit part: the default methods or the other methods, chosen by a constructor flag.
 * Each list filters all methods with BIDUtil.methodIsDefaultMethod against that flag, so a method
 * matches the filter for only one flag value. The flag also picks the title. When the definition's
 * method feature changes, the list rebuilds its children and expands only if an added method
 * belongs in it. MethodEditPart refreshes these lists when a rename moves a method from one kind
 * to the other.
 */
package com.branerix.ln.studio.intg.ui.bid.editparts;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.bid.util.BIDUtil;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.displaymodel.CollapseInfo;
import com.branerix.ln.studio.intg.ui.core.editparts.CollapsibleEditPart;
import com.branerix.ln.studio.intg.ui.core.editpolicies.GenericDropLayoutEditPolicy;
import com.branerix.ln.studio.intg.ui.core.editpolicies.ListSelectionEditPolicy;
import com.branerix.ln.studio.intg.ui.core.figures.ICollapsibleFigure;
import com.branerix.ln.studio.intg.ui.core.figures.ListFigure;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionPackage;

/**
 * Editpart to show a list of standard methods or specific methods.
 * 
 */
public class MethodListEditPart extends CollapsibleEditPart {

  /** True if the edit part is a list of standard methods, false otherwise */
  private boolean standardMethodList;

  /**
   * Constructor.
   * 
   * @param model The model object
   * @param standardMethodList true if the edit part is a list of standard methods, false otherwise
   */
  public MethodListEditPart(final EObject model, final boolean standardMethodList) {
    super(model);
    // The flag is fixed for the life of the part; no setter exists.
    this.standardMethodList = standardMethodList;
  }

  /**
   * Is this edit part a standard method list
   * 
   * @return true if this edit part is for standard methods
   */
  public boolean isStandardMethodList() {
    return this.standardMethodList;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected ICollapsibleFigure createCollapsibleFigure() {
    // The flag picks the resource key for the title, standard or specific methods.
    if (isStandardMethodList()) {
      return new ListFigure(IStudioUIPlugin.getString("BIDEditpart.StandardMethods"), true);
    } else {
      return new ListFigure(IStudioUIPlugin.getString("BIDEditpart.SpecificMethods"), true);
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void createEditPolicies() {
    installEditPolicy("LayoutEditPolicy", new ListSelectionEditPolicy());
    installEditPolicy("GenericDropLayoutEditPolicy", new GenericDropLayoutEditPolicy());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected List<EModelObject> getModelChildren() {
    // The parent must be a BIDEditPart whose model is a BusinessInterfaceDefinition, otherwise
    // these casts throw ClassCastException.
    BIDEditPart parent = (BIDEditPart) getParent();
    BusinessInterfaceDefinition bid = (BusinessInterfaceDefinition) parent.getModel();
    List<EModelObject> methods = new ArrayList<EModelObject>();
    CollapseInfo collapseInfo = (CollapseInfo) getDisplayInfo();
    if (!collapseInfo.isCollapsed()) {
      // Methods are copied into the new list in model order, so sorting later never reorders the
      // definition's own method list.
      for (int i = 0; i < bid.getMethod().size(); i++) {
        Method method = bid.getMethod().get(i);
        // A default method gives true and goes only into the list built with the flag set. For
        // example, with five methods of which two are default, the standard list gets those two
        // and the specific list the other three.
        if (BIDUtil.methodIsDefaultMethod(method) == isStandardMethodList()) {
          methods.add(method);
        }
      }
      // Sorting runs after filtering, so each list is sorted on its own.
      if (UICoreUtil.isEditorDataSortedAlphabetic(this)) {
        UICoreUtil.sortStringAlpabetic(methods, 0);
      }
      return methods;
    } else {
      // While collapsed the list is returned empty, so no method entries are shown.
      return methods;
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public IFigure getContentPane() {
    ListFigure listFigure = (ListFigure) getFigure();
    return listFigure.getListContentFigure();
  }

  /** {@inheritDoc} */
  @Override
  public void handleCoreNotification(final Notification notification) {
    if (notification.getNotifier() instanceof BusinessInterfaceDefinition) {
      switch (notification.getFeatureID(BusinessInterfaceDefinition.class)) {
      case BusinessinterfacedefinitionPackage.BUSINESS_INTERFACE_DEFINITION__METHOD:
        // Both lists rebuild their children on any change to the method feature, since either may
        // gain or lose a method.
        this.refreshChildren();
        if (notification.getEventType() == Notification.ADD) {
          Method newMethod = (Method) notification.getNewValue();
          // The new value can be null
          if (newMethod != null) {
            // Only the list the new method belongs in may expand. For example, adding a
            // non-default method can expand the specific list while a collapsed standard list
            // stays collapsed.
            if (BIDUtil.methodIsDefaultMethod(newMethod) == isStandardMethodList()) {
              this.deCollapseIfNeeded(notification);
            }
          }
        }
        break;
      }
    }
    // Every notification is passed on, including the ones handled above.
    super.handleCoreNotification(notification);
  }

  @Override
  public List<EAttribute> getReadOnlyEAttributes() {
    // Empty immutable lists mean nothing is shown read-only for this list.
    return Collections.emptyList();
  }

  @Override
  public List<EReference> getReadOnlyEReferences() {
    return Collections.emptyList();
  }

}
