package com.branerix.ln.studio.intg.ui.core.actions;

import com.branerix.ln.studio.intg.ui.core.editor.BaseGEFEditorWithFlyoutPalette;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Baseclass for toggle actions whose checked state follows the editors of the editor
 * class specified in its constructor.
 *
 */
public abstract class ToolbarToggleAction extends Action {

    private IWorkbenchPage page;
    private Class editorClass;
    private IPartListener partListener;

    /**
     * Create and initialize this action.
     *
     * @param page the active page
     * @param editorClass the class of the editors whose state this action reflects
     */
    public ToolbarToggleAction(IWorkbenchPage page, Class editorClass) {
        super(null, AS_CHECK_BOX);

        this.page = page;
        // Any class that is not a BaseGEFEditorWithFlyoutPalette falls back to that base class, so
        // the action then follows every editor of that kind.
        if (BaseGEFEditorWithFlyoutPalette.class.isAssignableFrom(editorClass)) {
            this.editorClass = editorClass;
        } else {
            this.editorClass = BaseGEFEditorWithFlyoutPalette.class;
        }

        // These abstract factories run inside the superclass constructor, before subclass fields
        // are initialized, so implementations must not rely on their own instance state.
        setId(createId());
        setImageDescriptor(createImageDescriptor());
        setText(createText());

        partListener = new IPartListener() {
            @Override
            public void partActivated(IWorkbenchPart part) {
                // The state is read again whenever a matching editor is activated, so the checked
                // flag follows the editor in front.
                if (ToolbarToggleAction.this.editorClass.isAssignableFrom(part.getClass())) {
                    ToolbarToggleAction.this.setChecked(getToggleState());
                }
            }

            @Override
            public void partBroughtToTop(IWorkbenchPart part) {
            }

            @Override
            public void partClosed(IWorkbenchPart part) {
                if (ToolbarToggleAction.this.editorClass.isAssignableFrom(part.getClass())) {
                    // check if there are any more editors and if not unregister
                    IEditorReference[] otherEditors = ToolbarToggleAction.this.page.getEditorReferences();
                    for (int i = 0; i < otherEditors.length; i++) {
                        // With false, editors that have not been restored yet give null and are
                        // skipped, so they do not keep the listener registered.
                        IEditorPart otherEditor = otherEditors[i].getEditor(false);
                        if ((otherEditor != null) && (ToolbarToggleAction.this.editorClass.isAssignableFrom(otherEditor.getClass()))) {
                            return;
                        }
                    }

                    // The listener is added only in the constructor, so after this the action no
                    // longer follows matching editors opened later.
                    ToolbarToggleAction.this.page.removePartListener(partListener);
                }
            }

            @Override
            public void partDeactivated(IWorkbenchPart part) {
            }

            @Override
            public void partOpened(IWorkbenchPart part) {
            }
        };

        this.page.addPartListener(partListener);
    }

    @Override
    public void run() {
        // Only the subclass state is flipped here; the checked flag is refreshed when a matching
        // editor is next activated or when setChecked is called.
        setToggleState(!getToggleState());
    }

    @Override
    public void setChecked(boolean checked) {
        // Overridden so the tooltip always matches the checked state, whichever path changes it.
        super.setChecked(checked);
        setToolTipText(checked ? this.getActiveTooltip() : this.getInactiveTooltip());
    }

    /**
     * Creates the tooltip text of this action if it is currently active.
     * (setChecked == true)
     *
     * @return the tooltip text for active state
     */
    protected abstract String getActiveTooltip();

    /**
     * Creates the tooltip text of this action if it is currently inactive.
     * (setChecked == false)
     *
     * @return the tooltip text for inactive state
     */
    protected abstract String getInactiveTooltip();

    /**
     * Creates the text for this action.
     *
     * @return the text for this action
     */
    protected abstract String createText();

    /**
     * Creates the id for this action.
     *
     * @return the id for this action
     */
    protected abstract String createId();

    /**
     * Creates the ImageDescriptor for this action.
     *
     * @return the ImageDescriptor for this action
     */
    protected abstract ImageDescriptor createImageDescriptor();

    /**
     * @return <code>true</code> if action is currently active, <code>false</code> otherwise
     */
    protected abstract boolean getToggleState();

    /**
     * @param state the new state for this action, <code>true</code> for active, <code>false</code> for inactive.
     */
    protected abstract void setToggleState(boolean state);

    /**
     * @return the active page
     */
    protected IWorkbenchPage getPage() {
        return this.page;
    }

}
