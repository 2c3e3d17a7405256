package com.branerix.ln.studio.intg.ui.core.editparts;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.requests.DirectEditRequest;
import org.eclipse.gef.tools.CellEditorLocator;
import org.eclipse.gef.tools.DirectEditManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Text;

/**
 * The StudioEditManager is used for all direct edits from the editors like the ModBOEditor.
 * 
 */
public class StudioDirectEditManager extends DirectEditManager
{

	/**
	 * Request type used for the StudioTextCellEditorFactory. This refers to
	 * an extended feature of the StudioTextCellEditor that does not refactor
	 * when performing the rename.
	 */
	public static final String REQ_DIRECT_EDIT_WITHOUT_REFACTORING = "direct edit without refactoring";

	/**
	 * Event type of the eNotification for this EditManager.
	 */
	public static final int DIRECT_EDIT_EVENTTYPE = 20;

	private EObject model;
	private GraphicalEditPart source;
	private boolean committing;
	private boolean directEditWithoutRefactoring;
	
	/**
	 * Constructor.
	 * @param sourcePart source
	 * @param editorType type
	 * @param locator used
	 */
	public StudioDirectEditManager(final GraphicalEditPart sourcePart,
									final Class<?> editorType,
									final CellEditorLocator locator)
	{
		super(sourcePart, editorType, locator);
		
		if (sourcePart instanceof BaseEditPart)
		{
			// A BaseEditPart may name another object to edit than its model. Either way the edited
			// object must be an EObject.
			model = (EObject) ((BaseEditPart) sourcePart).getDirectEditObject();
		}
		else
		{
			model = (EObject) sourcePart.getModel();
		}
		this.source = sourcePart;
	}

	/** {@inheritDoc}*/
	@Override
	protected void initCellEditor()
	{
		String value = getValueFor(model);
		getCellEditor().setValue(value);

		Text text = (Text) getCellEditor().getControl();
		// Select everything so typing replaces the current name.
		text.selectAll();
	}

	/**
	 * Gets the value of the name feature.
	 * @param obj object to retrieve value from
	 * @return value of of name feature
	 */
	private String getValueFor(final EObject obj)
	{
		String value;
		// The feature is looked up by the literal name "name". If it is absent, an error is logged
		// and null is returned.
		EStructuralFeature sf = obj.eClass().getEStructuralFeature("name");
		if (sf != null)
		{
			value = (String) obj.eGet(sf);
			return value;

		}
		IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui", 5,
				IStudioUIPlugin.getString("StudioDirectEditManager.NoNameFeateFound",
						obj.getClass().getName()), null);
		IStudioUIPlugin.getDefault().getLog().log(error);

		return null;
	}

	/**
	 * This method uses the default mechanism to start direct edit.
	 *
	 * @param modelObject which is going run direct edit.
	 */
	public static void requestDirectEdit(final EModelObject modelObject)
	{
		// send the refresh to the EditPart via enotifies
		modelObject.eNotify(new ENotificationImpl((InternalEObject) modelObject, DIRECT_EDIT_EVENTTYPE, -1, null, null));
	}

	/** {@inheritDoc}*/
	@Override
	protected DirectEditRequest createDirectEditRequest()
	{
		// The request type decides whether the edit part performs a refactoring rename or a plain
		// value change.
		DirectEditRequest req = null;
		if (directEditWithoutRefactoring)
		{
			req = new DirectEditRequest(REQ_DIRECT_EDIT_WITHOUT_REFACTORING);
		}
		else
		{
			req = new DirectEditRequest();
		}
		req.setCellEditor(getCellEditor());
		return req;
	}

	/**
	 * Sets if this is performed as pure direct edit without refactoring, e.g. from
	 * column editing. Default is false.
	 * @param editWithoutRefactoring boolean false or true
	 */
	public void setDirectEditWithoutRefactoring(final boolean editWithoutRefactoring)
	{
		this.directEditWithoutRefactoring = editWithoutRefactoring;
	}

	/** {@inheritDoc}*/
	protected void commit()
	{

		// Guards against re-entering commit while a commit is already running.
		if (committing)
		{
			return;
		}
		
		// The type is compared by reference. It matches only because createDirectEditRequest
		// passes this same constant.
		if (getDirectEditRequest().getType() != REQ_DIRECT_EDIT_WITHOUT_REFACTORING)
		{
			String text = (String) getDirectEditRequest().getCellEditor().getValue();
			// Saving is only needed when the text actually differs from the current name.
			if (!text.equals(getValueFor(model)))
			{
				
				// If the automatic save does not succeed, the editor is closed, a warning is
				// shown, and no command is executed.
				if (!UICoreUtil.handleAutomaticSaveBeforeAction())
				{
					bringDown();
					committing = false;
					MessageDialog.openWarning(
							source instanceof BaseEditPart
									? ((BaseEditPart) source).getStudioGEFEditor().getEditorSite().getShell()
									: source.getViewer().getControl().getShell(),
							IStudioUIPlugin.getString("RefactorEditorDirtyWarning.Title"),
							IStudioUIPlugin.getString("RefactorEditorDirtyWarning.Message"));
					
					return;
				}
				
			}
		}
		
		// Set before the command runs so nested commit calls return at once. The finally block
		// always closes the editor and clears the flag, even if the command throws.
		committing = true;
		try
		{			
			eraseFeedback();

			// Only an edit that changed the value produces a command on the stack.
			if (isDirty())
			{
				CommandStack stack = getEditPart().getViewer().getEditDomain()
						.getCommandStack();
				stack.execute(getEditPart().getCommand(getDirectEditRequest()));
			}
		}
		finally
		{
			bringDown();
			committing = false;
		}
	}
}
