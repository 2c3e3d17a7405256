/*
 * Binds an EMF model object and the display-info object that the editor's display registry holds
 * for it to a GEF figure, and keeps both in sync with the view. One adapter is attached to both
 * objects in activate and removed in deactivate. Changes to display info are wrapped in a
 * LayoutUtil save and rearrange, core model changes go to handleCoreNotification for subclasses,
 * and event type 20 starts a direct edit. The class also supplies the property source, the open
 * behaviour (open an editor or show the property sheet), help context ids and the label and
 * tooltip text, which depend on the diagram's HideInfo setting.
 */
package com.branerix.ln.studio.intg.ui.core.editparts;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.commands.SetValueCommand;
import com.branerix.ln.studio.intg.ui.core.displaymodel.CollapseInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplayInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.PositionInfo;
import com.branerix.ln.studio.intg.ui.core.editor.BaseGEFEditorWithFlyoutPalette;
import com.branerix.ln.studio.intg.ui.core.editor.IStudioGEFEditor;
import com.branerix.ln.studio.intg.ui.core.figures.LayoutUtil;
import com.branerix.ln.studio.intg.ui.core.util.DisplayRegistry;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.draw2d.LayoutManager;
import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.impl.AdapterImpl;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.EditDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartListener;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.editparts.AbstractEditPart;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gef.requests.DirectEditRequest;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.views.properties.IPropertyDescriptor;
import org.eclipse.ui.views.properties.IPropertySource;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelPackage;

/**
 * This is a base for all studio editparts. It defines the behaviour of the
 * editpart when the core model or dispalymodel changes. This also adds the help
 * listener & property source to the editparts.
 */
public abstract class BaseEditPart extends AbstractGraphicalEditPart
    implements IEditPartProperties, IStudioHelpContextProvider,
    IEditorPropertyProvider
{

  /**
   * One adapter instance is added to both the core model and its DisplayInfo, so deactivate can
   * remove the same object from each list. Each notification is routed by its event type first and
   * then by the class of its notifier.
   */
  private Adapter modelListener = new AdapterImpl()
  {

    public final void notifyChanged(Notification notification)
    {
      // Custom event type 20 triggers a direct edit on this editpart
      if (notification.getEventType() == 20)
      {
        // The direct edit manager is created lazily and shared with performDirectEdit. The
        // no-refactoring flag is set here only when this path creates the manager; otherwise it
        // keeps the value the last performDirectEdit call gave it.
        if (directEditManager == null)
        {
          directEditManager =
              new StudioDirectEditManager(BaseEditPart.this,
                  TextCellEditor.class, new StudioCellEditorLocator(
                      getFigure()));
          directEditManager.setDirectEditWithoutRefactoring(true);
        }

        DirectEditRequest request =
            directEditManager.createDirectEditRequest();

        // The request type is compared by reference with the same literal that performRequest and
        // performDirectEdit use. The rename check below runs only for the other request type.
        if (request.getType() != "direct edit without refactoring") //$NON-NLS-1$
        {
          String text = (String) request.getCellEditor().getValue();

          // A changed text means a rename. The automatic save must succeed first; otherwise a
          // warning is shown and the request is dropped. When the text equals the old string
          // value, no save is attempted.
          if (!text.equals(notification.getOldStringValue()))
          {
            if (!UICoreUtil.handleAutomaticSaveBeforeAction())
            {
              MessageDialog
                  .openWarning(getStudioGEFEditor().getEditorSite()
                      .getShell(), IStudioUIPlugin
                      .getString("RefactorEditorDirtyWarning.Title"), //$NON-NLS-1$
                      IStudioUIPlugin
                          .getString("RefactorEditorDirtyWarning.Message")); //$NON-NLS-1$
              return;
            }
          }
        }
        
        // The request then passes the same policy and read-only checks in performRequest as a
        // direct edit started by the user.
        performRequest(request);
      }
      else
      {
        // One of the display model objects changed. Save the current
        // location and size of all the editparts, handle the change and
        // then rearrange the editparts.
        if (notification.getNotifier() instanceof DisplayInfo)
        {
          // The layout is saved before the handler runs and rearranged in the finally block, so it
          // is restored even if handleDisplayNotification throws.
          LayoutUtil.save(BaseEditPart.this);

          try
          {
            handleDisplayNotification(notification);
          }
          finally
          {
            LayoutUtil.rearrange(BaseEditPart.this);
          }
        }
        else
        {
          // Every notifier that is not a DisplayInfo ends here, and this class's own handler does
          // nothing with it.
          handleCoreNotification(notification);
        }
      }
    }
  };
  /**
   * Created on first use by getPropertySource and reused after that.
   */
  private IPropertySource propertySource;
  /**
   * Registered on this editpart in the constructor, so it lives as long as the editpart. The size
   * is adjusted only when this editpart is the diagram, and each child is cast to BaseEditPart, so
   * children of a diagram must be BaseEditParts.
   */
  private EditPartListener.Stub editPartListener = new EditPartListener.Stub() {
	  public void childAdded(EditPart child, int index) {
		  EditPart parent = null;
		  parent = child.getParent();
		  if(parent instanceof DiagramEditPart)
			  setWidthAndHeight((BaseEditPart) child, true);
	  }
	  
	  public void removingChild(EditPart child, int index) {
		  EditPart parent = null;
		  parent = child.getParent();
		  if(parent instanceof DiagramEditPart)
			  setWidthAndHeight((BaseEditPart) child, false);
	  }

  };
  /**
   * Null until the first direct edit, from either the model listener or performDirectEdit.
   */
  private StudioDirectEditManager directEditManager;
  /**
   * Attached to the viewer's control in activate and detached in deactivate.
   */
  private StudioHelpListener helpListener = new StudioHelpListener(this);
  /**
   * Keeps its previous value when setHelpContextIds receives null or an empty array.
   */
  private String[] helpContextIds;

  /**
   * This is the base constructor for all editparts. It sets its model to the
   * model passed and also registers to its listener on the nodes.
   * 
   * @param model
   */
  public BaseEditPart(EObject model)
  {
    super();
    setModel(model);
    // The listener is added here rather than in activate, so child tracking also happens while the
    // editpart is inactive.
    this.addEditPartListener(editPartListener);
  }
  
  /**
   * Grows (child added) or shrinks (child removed) the stored size of the
   * editpart towards the preferred size of its figure.
   */
  protected void setWidthAndHeight(BaseEditPart editPart, boolean childAdded){
	  // Only a PositionInfo is resized; any other display info is left alone. Example: stored
	  // 100x80 and preferred 120x60 give 120x80 after an add, and 100x60 after a removal.
	  DisplayInfo displayInfo = editPart.getDisplayInfo();
	  if (displayInfo instanceof PositionInfo) {
		  PositionInfo pos = (PositionInfo) displayInfo;
		  int curWidth = pos.getWidth();
		  int curHeight = pos.getHeight();
		  LayoutManager layoutManager = editPart.getFigure().getLayoutManager();
		  if(layoutManager != null){
			  // The layout is invalidated first so that the preferred size reflects the changed
			  // children rather than a cached value.
			  layoutManager.invalidate();
		  }
		  int prefWidth =
			  editPart.getFigure()
							.getPreferredSize().width;
		  
		  int prefHeight = editPart.getFigure()
		  					.getPreferredSize().height;
		  
		  if(childAdded) {
			  if(prefWidth > curWidth ) {
				  pos.setWidth(prefWidth);
			  }
			  if(prefHeight > curHeight )
				  pos.setHeight(prefHeight);
		  }else{
			  if(prefWidth < curWidth )
				  pos.setWidth(prefWidth);
			  if(prefHeight < curHeight )
				  pos.setHeight(prefHeight); 
		  }
	  }
}

  //-----------------------------------------------------------------------------
  // @see org.eclipse.gef.EditPart#activate()
  @Override
  public void activate()
  {
    // The guard makes a repeated activate a no-op, so the adapter and the help listener are added
    // only once.
    if (!isActive())
    {
      super.activate();
      EObject coreModelObject = (EObject) getModel();
      coreModelObject.eAdapters().add(modelListener);
	  
      // This can be null when no editor or registry is reachable, because getDisplayInfoForModel
      // returns null on any failure.
      DisplayInfo displayModelObject = getDisplayInfo();
      if (displayModelObject != null)
      {
        displayModelObject.eAdapters().add(modelListener);
      }
      EditPartViewer viewer = getViewer();
      if (viewer != null)
      {
        viewer.getControl().addHelpListener(helpListener);
      }

      // Runs after super.activate, once the connection lists are in place.
      checkConnections();
    }
  }

  /*
  *  Re-attaches connections whose source or target does not point to this
  *  editpart, so that they are drawn again.
  */
  protected final void checkConnections() {
	 // Any source connection whose source is not this editpart, and any target connection whose
	 // target is not this editpart, is pointed back at this editpart; the others are left as they
	 // are.
	 ConnectionEditPart conn;
	  
	Iterator<?> it = getSourceConnections().iterator();	  
    while (it.hasNext()) {
       conn = (ConnectionEditPart) it.next();
       if (conn.getSource() != this) {
    	   conn.setSource(this);
         
       }
    }

    it = getTargetConnections().iterator();
    while (it.hasNext()) {
       conn = (ConnectionEditPart) it.next();
       if (conn.getTarget() != this) {
    	   conn.setTarget(this);
       }
    }
  }

  //-----------------------------------------------------------------------------
  // @see org.eclipse.gef.EditPart#deactivate()
  @Override
  public void deactivate()
  {
    // Undoes activate and calls super.deactivate last; the guard makes a second call a no-op.
    if (isActive())
    {
      EObject coreModelObject = (EObject) getModel();
      coreModelObject.eAdapters().remove(modelListener);
      DisplayInfo displayModelObject = getDisplayInfo();
      if (displayModelObject != null)
      {
        displayModelObject.eAdapters().remove(modelListener);
      }
      EditPartViewer viewer = getViewer();
      if (viewer != null)
      {
        viewer.getControl().removeHelpListener(helpListener);
      }
      super.deactivate();
    }
  }

  /**
   * This gets the displayInfo object from the display registry for the model
   * object.
   */
  public DisplayInfo getDisplayInfo()
  {
    EObject coreObject = (EObject) getModel();
    return this.getDisplayInfoForModel(coreObject);
  }

  public DisplayInfo getDisplayInfoForModel(EObject modelObject)
  {
    try
    {
      // Any failure in this chain yields null: a missing viewer, an edit domain that is not a
      // DefaultEditDomain, or an editor that is not an IStudioGEFEditor. Callers must therefore
      // handle null.
      EditDomain ed = getRoot().getViewer().getEditDomain();
      IEditorPart ep = ((DefaultEditDomain) ed).getEditorPart();
      DisplayRegistry reg = ((IStudioGEFEditor) ep).getDisplayRegistry();
      return reg.getDisplayObject(modelObject);
    }
    catch (Exception e)
    {
      // No Editor, no Display Object
      return null;
    }
  }

  /**
   * This handles notifications from the display registry. All the editparts
   * refresh positon & visuals at this stage.
   * 
   * @param notification
   */
  public void handleDisplayNotification(Notification notification)
  {
    // The three notifier checks are separate ifs, not else branches. Only the x and y position
    // features refresh visuals here; other position features cause no action in this method.
    if (notification.getNotifier() instanceof PositionInfo)
    {
      switch (notification.getFeatureID(PositionInfo.class))
      {
        // width, height
        case DisplaymodelPackage.POSITION_INFO__XPOS:
        case DisplaymodelPackage.POSITION_INFO__YPOS:
          refreshVisuals();
          break;
      }
    }

    if (notification.getNotifier() instanceof CollapseInfo)
    {
      switch (notification.getFeatureID(CollapseInfo.class))
      {
        // collapsed
        case DisplaymodelPackage.COLLAPSE_INFO__COLLAPSED:
          // A collapse change refreshes both the figure and the child editparts.
          refreshVisuals();
          refreshChildren();
          break;
      }
    }
    
    if (notification.getNotifier() instanceof HideInfo)
    {
      switch (notification.getFeatureID(HideInfo.class))
      {
        // show description
        case DisplaymodelPackage.HIDE_INFO__SHOW_DESCRIPTION:
          // Children are refreshed only when the editor's data is sorted alphabetically; the
          // figure's visuals are refreshed in both cases.
          if (UICoreUtil.isEditorDataSortedAlphabetic(this)) {
            refreshChildren();    	
          }
          refreshVisuals();
          break;
        // sort alphabetic
        case DisplaymodelPackage.HIDE_INFO__ALPHABETIC_SORT:
          refreshChildren();
          break;
      }
    }
  }

  /**
   * This is the method that the editparts override to handle the core model
   * notification.
   * 
   * @param notification
   */
  public void handleCoreNotification(Notification notification)
  {
    // Sub-classes handle notification for core objects here!
  }

  /**
   * Expands the editpart when something is added to it and touches the height
   * of the nearest parent that has position info.
   * 
   * @param notification
   */
  public void deCollapseIfNeeded(Notification notification)
  {
    // The display info is cast to CollapseInfo, so it must be one or null. Only ADD and ADD_MANY
    // expand the editpart, but the ancestor walk below runs for every notification.
    if (notification.getEventType() == Notification.ADD
        || notification.getEventType() == Notification.ADD_MANY)
    {
      CollapseInfo displayInfo = (CollapseInfo) getDisplayInfo();
      if (displayInfo != null && displayInfo.isCollapsed())
      {
        displayInfo.setCollapsed(false);
      }
    }
    EditPart parent = this.getParent();
    while (parent != null)
    {
      if (parent instanceof BaseEditPart)
      {
        DisplayInfo di = ((BaseEditPart) parent).getDisplayInfo();
        if (di instanceof PositionInfo)
        {
          PositionInfo pi = (PositionInfo) di;
          // Writes back the unchanged height of the nearest BaseEditPart ancestor that has a
          // PositionInfo; the walk stops at the first one it finds.
          pi.setHeight(pi.getHeight());
          break;
        }
      }
      parent = parent.getParent();
    }
  }

  @SuppressWarnings("unchecked")
  @Override
  public Object getAdapter(Class key)
  {
    // Returns the lazily built property source, or the model's resource when the model is an
    // EModelObject with a non-null resource. Every other case falls through to super.
    if (key == IPropertySource.class)
    {
      return getPropertySource();
    }
    else if (key == IResource.class)
    {
      if (getModel() instanceof EModelObject)
      {
        EModelObject modelObject = (EModelObject) this.getModel();
        if (modelObject != null)
        {
          IResource resource = modelObject.getResource();
          if (resource != null)
          {
            return resource;
          }
        }
      }
    }

    return super.getAdapter(key);
  }

  /**
   * Method to insert children at the end
   * 
   * @param child
   *          the child
   */
  public void addChild(EditPart child)
  {
    // An index of -1 appends the child after the existing children.
    super.addChild(child, -1);
  }

  /**
   * Together with the methods below, these defaults mark every attribute as read-only, with
   * nothing editable, no references, no extra descriptors and every enum literal offered;
   * subclasses override them.
   */
  public List<EAttribute> getEditableEAttributes()
  {
    return Collections.emptyList();
  }

  public List<EAttribute> getReadOnlyEAttributes()
  {
    return ((EObject) getModel()).eClass().getEAllAttributes();
  }

  public List<EReference> getEditableEReferences()
  {
    return Collections.emptyList();
  }

  public List<EReference> getReadOnlyEReferences()
  {
    return Collections.emptyList();
  }

  public List<EEnumLiteral> getEnumLiterals(int featureId, EEnum anEnum)
  {
    return anEnum.getELiterals();
  }

  public List<IPropertyDescriptor> getAdditionalPropertyDescriptors()
  {
    return Collections.emptyList();
  }

  public boolean showObject(int featureID, EModelObject object)
  {
    return true;
  }

  public SetValueCommand getSetValueCommand(String propertyDescription,
      int featureID)
  {
    // A new command is built on every call, holding only the description.
    return new SetValueCommand(propertyDescription);
  }

  /**
   * This provides the property source for all the base editparts which use the
   * editparts descriptors, as defined by the EditPart for creating the
   * properties.
   * 
   * @return the propertySource
   */
  protected IPropertySource getPropertySource()
  {
    if (propertySource == null)
    {
      propertySource = new EditPartPropertySource(this);
    }
    return propertySource;
  }

  @Override
  public void performRequest(Request req)
  {
    // A direct edit runs only when a policy is registered under the key "DirectEditPolicy" and the
    // editor's file is not read-only. super.performRequest is called afterwards whatever the
    // request type.
    if ((req.getType() == RequestConstants.REQ_DIRECT_EDIT || req.getType() == "direct edit without refactoring") //$NON-NLS-1$
        && getEditPolicy("DirectEditPolicy") != null //$NON-NLS-1$
        && !getStudioGEFEditor().isReadOnlyFile())
    {
      performDirectEdit(req);
    }
    if (req.getType() == RequestConstants.REQ_OPEN)
    {
      if (hasOpenCommand())
      {
        // Opens the model's resource, cast to IFile, in an editor. When there is no open command,
        // the property sheet is shown instead, and a failure to show it is logged rather than
        // thrown.
        performOpenEditor();
      }
      else
      {
        IWorkbenchPage page =
            PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
        try
        {
          page.showView("org.eclipse.ui.views.PropertySheet"); //$NON-NLS-1$
        }
        catch (PartInitException ex)
        {
          IStatus error =
              new Status(
                  IStatus.ERROR,
                  "com.branerix.ln.studio.intg.ui", //$NON-NLS-1$
                  5,
                  IStudioUIPlugin
                      .getString("UnExpectedError", //$NON-NLS-1$
                          ex.getMessage()), ex);
          IStudioUIPlugin.getDefault().getLog().log(error);
        }
      }
    }
    super.performRequest(req);
  }

  private void performDirectEdit(Request req)
  {
    // Unlike the model listener, this path sets the no-refactoring flag from the request type on
    // every call.
    if (directEditManager == null)
    {
      directEditManager =
          new StudioDirectEditManager(this, TextCellEditor.class,
              new StudioCellEditorLocator(getFigure()));
    }
    if (req.getType() == "direct edit without refactoring") //$NON-NLS-1$
    {
      directEditManager.setDirectEditWithoutRefactoring(true);
    }
    else
    {
      directEditManager.setDirectEditWithoutRefactoring(false);
    }
    directEditManager.show();
  }

  /**
   * Subclasses that return true must also make sure getModelObjectForOpenCommand gives a model
   * whose resource is an IFile.
   */
  protected boolean hasOpenCommand()
  {
    // No open command by default
    return false;
  }

  protected EModelObject getModelObjectForOpenCommand()
  {
     return (EModelObject) getModel();
  }

  private void performOpenEditor()
  {
	      UICoreUtil
	          .openEditor((IFile) getModelObjectForOpenCommand().getResource());
  }

  public Adapter getModelListener()
  {
    return modelListener;
  }

  /**
   * This returns true if the particular editpart for which this method is
   * called is the primary selection in the editor.
   * 
   * @return selected
   */
  protected boolean isSelected()
  {
    // True only for the primary selection; a secondary selection returns false.
    if (getSelected() == EditPart.SELECTED_PRIMARY)
    {
      return true;
    }
    return false;
  }

  /**
   * This returns the help context ID/IDs for their respective editparts.
   */
  @Override
  public String[] getHelpContextIds()
  {
    // Help ids are offered only while this editpart is the primary selection, and null is returned
    // otherwise.
    if (isSelected())
    {
      return helpContextIds;
    }
    return null;
  }

  @Override
  public void setHelpContextIds(String[] helpContextIds)
  {
    if (helpContextIds != null && helpContextIds.length > 0)
    {
      this.helpContextIds = helpContextIds;
    }
  }

  public BaseGEFEditorWithFlyoutPalette getStudioGEFEditor()
  {
    return LocalBaseEditPartHelper.getStudioGEFEditor(this);
  }

  public Object getDirectEditObject()
  {
    return getModel();
  }

  protected boolean showDescriptionsInsteadOfNames()
  { 
    try
    {
      // Reads the diagram's HideInfo through the root contents. Any failure, such as contents that
      // are not a DiagramEditPart or a missing HideInfo, returns false, so names are shown.
      DiagramEditPart diagramEditPart = 
        (DiagramEditPart) getRoot().getContents();
      HideInfo info = (HideInfo) diagramEditPart.getDisplayInfo(); 
      return info.isShowDescription(); 
    }
    catch (Exception e)
    {
      return false;
    }
  }

  protected String getName()
  {
    return ((EModelObject) getModel()).getDisplayName();
  }

  protected String getDescription()
  {
    // The description defaults to the name, so label and tooltip show the same text unless a
    // subclass overrides this.
    return getName();
  }

  protected String getDisplayText()
  {
    // Label and tooltip swap roles. With showDescription true, the label shows the description and
    // the tooltip shows the name.
    return showDescriptionsInsteadOfNames() ? getDescription() : getName();
  }

  protected String getTooltipText()
  {
    return showDescriptionsInsteadOfNames() ? getName() : getDescription();
  }

  public List<EditPolicy> getEditPolicies()
  {
    // The policies are copied into a new list, so callers can change it without touching the
    // editpart's policies.
    List<EditPolicy> policies = new ArrayList<EditPolicy>();
    AbstractEditPart.EditPolicyIterator iterator = getEditPolicyIterator();
    while (iterator.hasNext())
    {
      policies.add(iterator.next());
    }
    return policies;
  }

  public List<?> getAllModelChildren()
  {
    // Makes the protected getModelChildren result available to callers outside the class
    // hierarchy.
    return getModelChildren();
  }
}
