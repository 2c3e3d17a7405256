/*
 * Shows a value indicator as a small figure joined to its component implementation table detail,
 * which is its only connection target. refreshVisuals places the figure, choosing a spot beside
 * the table detail's column when none is stored, and writes the position and size back into the
 * display info. The property sheet is borrowed from the table detail's edit part.
 */
package com.branerix.ln.studio.intg.ui.bii.editparts;

import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTableDetail;
import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.ui.bii.editpolicies.DeleteEditPolicy;
import com.branerix.ln.studio.intg.ui.bii.model.ValueIndicator;
import com.branerix.ln.studio.intg.ui.core.displaymodel.PositionInfo;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;
import com.branerix.ln.studio.intg.ui.core.editparts.EditPartPropertySource;
import com.branerix.ln.studio.intg.ui.core.editparts.IEditPartProperties;
import com.branerix.ln.studio.intg.ui.core.figures.LayoutUtil;
import com.branerix.ln.studio.intg.ui.core.figures.ValueIndicatorFigure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.gef.EditPolicy;
import org.eclipse.ui.views.properties.IPropertySource;

public class ValueIndicatorEditPart extends BaseEditPart {
  private IPropertySource propertySource;

  public ValueIndicatorEditPart(ValueIndicator model) {
    super(model);
  }

  protected void createEditPolicies() {
    installEditPolicy(EditPolicy.COMPONENT_ROLE, new DeleteEditPolicy());
  }

  protected IFigure createFigure() {
    return new ValueIndicatorFigure();
  }

  protected List<ComponentImplementationTableDetail> getModelTargetConnections() {
    // Exactly one entry: the indicator's table detail.
    List<ComponentImplementationTableDetail> result = new ArrayList<>(1);

    ValueIndicator value = (ValueIndicator) getModel();
    ComponentImplementationTableDetail tableDetail = value.getTableDetail();

    result.add(tableDetail);

    return result;
  }

  protected void refreshVisuals() {
    PositionInfo pos = (PositionInfo) getDisplayInfo();
    ValueIndicatorFigure valueIndicatorFigure = (ValueIndicatorFigure) getFigure();

    // Position (0,0) counts as not yet placed; the computed spot is stored so later refreshes keep
    // it instead of recomputing.
    if ((pos.getXPos() == 0) && (pos.getYPos() == 0)) {
      Point newPosition = calculateFreePosition();
      pos.setXPos(newPosition.x);
      pos.setYPos(newPosition.y);
    }
    // A width and height of -1 let the layout use the figure's preferred size; the figure's bounds
    // size is then recorded in the display info.
    valueIndicatorFigure.getParent().setConstraint(valueIndicatorFigure,
      new Rectangle(pos.getXPos(), pos.getYPos(), -1, -1));
    pos.setWidth(valueIndicatorFigure.getBounds().width);
    pos.setHeight(valueIndicatorFigure.getBounds().height);
  }

  public List<EAttribute> getReadOnlyEAttributes() {
    return Collections.emptyList();
  }

  protected IPropertySource getPropertySource() {
    // Built lazily and cached; when the table detail has no edit part implementing
    // IEditPartProperties, null is returned and the lookup is tried again on the next call.
    if (propertySource == null) {
      ValueIndicator value = (ValueIndicator) getModel();
      ComponentImplementationTableDetail tableDetail = value.getTableDetail();
      Object tableDetailEditPart = getViewer().getEditPartRegistry().get(tableDetail);

      if (tableDetailEditPart instanceof IEditPartProperties) {
        propertySource = new EditPartPropertySource((IEditPartProperties) tableDetailEditPart);
      }
    }
    return propertySource;
  }

  private Point calculateFreePosition() {
    // Falls back to (94,9) when the column has no edit part. Otherwise the parents are laid out
    // first so the bounds are current, and the result lies 30 right of and 17 above the middle of
    // the column figure's right edge: bounds (10,40,100,20) give a right point of (110,50) and a
    // result of (140,33).
    Point result = new Point(94, 9);
    ValueIndicator value = (ValueIndicator) getModel();
    ComponentImplementationTableDetail tableDetail = value.getTableDetail();
    Column column = tableDetail.getColumn().getIdref();
    ColEditPart colEditPart = (ColEditPart) getViewer().getEditPartRegistry().get(column);

    if (colEditPart != null) {
      IFigure tdFig = colEditPart.getFigure();

      LayoutUtil.layoutParents(tdFig);
      result = tdFig.getBounds().getRight().translate(30, -17);
    }
    return result;
  }
}
