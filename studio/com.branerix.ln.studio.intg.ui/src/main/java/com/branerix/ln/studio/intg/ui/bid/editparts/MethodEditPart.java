/*
 * Shows one method of a business interface definition as a collapsible list whose entries come
 * from the method's getChildren. The figure is titled with the method name; for a method that
 * BIDUtil reports as a default method it is drawn in italics with a tooltip. Direct editing is
 * only installed when the containing definition is of type BDE_LITERAL. On a rename the method is
 * either re-sorted in its current list or, when the rename changes whether it is a default method,
 * every MethodListEditPart under the grandparent is refreshed so the method lands in the right
 * list. Changes to its arguments rebuild the children and may expand the method.
 */
package com.branerix.ln.studio.intg.ui.bid.editparts;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionPackage;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.bid.util.BIDUtil;
import com.branerix.ln.studio.intg.core.model.types.BusinessInterfaceDefinitionTypeDT;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bid.editpolicies.DeletePartEditPolicy;
import com.branerix.ln.studio.intg.ui.bid.editpolicies.GraphicalAddEditPolicy;
import com.branerix.ln.studio.intg.ui.bid.editpolicies.MoveAddPartEditPolicy;
import com.branerix.ln.studio.intg.ui.core.displaymodel.CollapseInfo;
import com.branerix.ln.studio.intg.ui.core.editparts.CollapsibleEditPart;
import com.branerix.ln.studio.intg.ui.core.editpolicies.GenericDropLayoutEditPolicy;
import com.branerix.ln.studio.intg.ui.core.editpolicies.StudioDirectEditPolicy;
import com.branerix.ln.studio.intg.ui.core.figures.ICollapsibleFigure;
import com.branerix.ln.studio.intg.ui.core.figures.ListFigure;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.gef.EditPart;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.Font;

/**
 * Editpart for a business interface definition method.
 * 
 */
public class MethodEditPart extends CollapsibleEditPart {

  /**
   * Constructor.
   * 
   * @param model The model object
   */
  public MethodEditPart(final EObject model) {
    super(model);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected ICollapsibleFigure createCollapsibleFigure() {
    ListFigure methodFigure = null;
    // The name is read only when the figure is created; later renames reach the figure through
    // refreshVisuals.
    methodFigure = new ListFigure(((Method) getModel()).getName(), 1, false);
    return methodFigure;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void createEditPolicies() {
    // The method must be contained in a BusinessInterfaceDefinition; with no container, bid is
    // null and getType throws NullPointerException.
    BusinessInterfaceDefinition bid = (BusinessInterfaceDefinition) ((Method) getModel())
        .eContainer();
    // In-place editing exists only for BDE_LITERAL definitions, while the four policies below are
    // installed for every type.
    if (bid.getType() == BusinessInterfaceDefinitionTypeDT.BDE_LITERAL) {
      installEditPolicy("DirectEditPolicy", new StudioDirectEditPolicy());
    }
    installEditPolicy("ComponentEditPolicy", new DeletePartEditPolicy());
    installEditPolicy("LayoutEditPolicy", new MoveAddPartEditPolicy());
    installEditPolicy("ContainerEditPolicy", new GraphicalAddEditPolicy());
    installEditPolicy("GenericDropLayoutEditPolicy", new GenericDropLayoutEditPolicy());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected void refreshVisuals() {
    // The base refresh runs first, then name, font and tooltip are applied on top of it.
    super.refreshVisuals();
    Method model = (Method) getModel();
    ListFigure listFigure = (ListFigure) getFigure();
    listFigure.setName(model.getName());
    // Only the default-method case changes font and tooltip; for other names neither is set here.
    if (BIDUtil.methodIsDefaultMethod(model.getName())) {
      // The italic font is taken from the registry by the family name in the first FontData entry
      // of the figure's current font.
      Font italicFont = JFaceResources.getFontRegistry().getItalic(
          listFigure.getFont().getFontData()[0].getName());
      listFigure.setFont(italicFont);
      // The tooltip is the resource string with the method name filled in as its argument.
      listFigure.setToolTip(new Label(IStudioUIPlugin.getString("MethodEditPart.standardMethod",
          model.getName())));
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  protected List<EModelObject> getModelChildren() {
    List<EModelObject> methodChildren = new ArrayList<EModelObject>();
    CollapseInfo collapseInfo = (CollapseInfo) getDisplayInfo();
    // When collapsed the empty list created above is returned.
    if (!collapseInfo.isCollapsed()) {
      // The list from getChildren replaces the empty one and is sorted in place when the editor
      // sorts alphabetically.
      methodChildren = ((Method) getModel()).getChildren();
      if (UICoreUtil.isEditorDataSortedAlphabetic(this)) {
        UICoreUtil.sortStringAlpabetic(methodChildren, 0);
      }
    }

    return methodChildren;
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
    if (notification.getNotifier() instanceof Method) {
      switch (notification.getFeatureID(Method.class)) {
      case BusinessinterfacedefinitionPackage.METHOD__NAME:
        // The old and new names are compared by default-ness. For example, renaming between two
        // non-default names gives false on both sides, so the method stays in its list and takes
        // this branch; renaming a non-default name to a default name gives false against true and
        // takes the else branch.
        if (BIDUtil.methodIsDefaultMethod(notification.getOldStringValue()) == BIDUtil
            .methodIsDefaultMethod(notification.getNewStringValue())) {
          // Sort methods if needed
          if (UICoreUtil.isEditorDataSortedAlphabetic(this)) {
            // The parent list is refreshed so the renamed method is placed in its new sorted
            // position.
            getParent().refresh();
          }
          // The figure title and the default-method styling are then updated for the new name.
          refreshVisuals();
        } else {
          // Refresh if the method is moved between the lists of standard
          // methods and other methods
          Iterator<?> iter = getParent().getParent().getChildren().iterator();
          while (iter.hasNext()) {
            EditPart editPart = (EditPart) iter.next();
            if (editPart instanceof MethodListEditPart) {
              editPart.refresh();
            }
          }
        }
        break;
      case BusinessinterfacedefinitionPackage.METHOD__METHOD_ARGUMENT:
        // Any change to the method-argument feature rebuilds the children and may then expand the
        // method.
        refreshChildren();
        this.deCollapseIfNeeded(notification);
        break;
      }
    }
    super.handleCoreNotification(notification);
  }

  @Override
  public List<EAttribute> getEditableEAttributes() {
    // Unlike an event, a method's name and visibility can be edited here.
    List<EAttribute> result = new ArrayList<EAttribute>();
    result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getMethod_Description());
    result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getMethod_Name());
    result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getMethod_Visibility());
    result.add(BusinessinterfacedefinitionPackage.eINSTANCE.getMethod_Documentation());
    return result;
  }

  @Override
  public List<EReference> getReadOnlyEReferences() {
    // An empty immutable list means no references are shown read-only.
    return Collections.emptyList();
  }
}
