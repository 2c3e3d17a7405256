package com.branerix.ln.studio.apps.ui.multipage.bflow;

import com.branerix.ln.studio.apps.ui.multipage.AbstractStudioFormPage;
import com.branerix.ln.studio.common.ui.grid.StudioGridTextEditor;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Abstract BFlow grid text editor that marks its BFlowEditor dirty when the text is edited.
 * 
 */
@SuppressWarnings("restriction")
public abstract class BFlowGridTextEditor extends StudioGridTextEditor {

    @Override
    protected void init(Composite parent) {
        super.init(parent);
        // The cast requires the inherited control to be a Text widget.
        Text text = (Text) super.getControl();

        text.addVerifyListener(new VerifyListener() {
            public void verifyText(VerifyEvent e) {
                // While modify listeners are disabled, text set by the page never marks the editor
                // dirty.
                if (getFormPage().isEnabledModifyListeners()) {
                    // no key involved and the text has no focus: the text was not entered by the user
                    if (e.keyCode == 0 && !text.isFocusControl()) {
                        return;
                    }
                    // Another listener may have vetoed the edit, and a rejected edit does not mark
                    // the editor dirty.
                    if (e.doit) {
                        getBFlowEditor().setDirty(true);
                    }
                }
            }
        });

    }

    /**
     * Gets the form page, implemented by the sub-classes
     * 
     * @return the form page
     */
    protected abstract AbstractStudioFormPage getFormPage();

    /**
     * Returns the BFlow editor, implemented by the sub-classes
     * 
     * @return the BFlow editor
     */
    protected abstract BFlowEditor getBFlowEditor();
}
