/*
 * Holds one label reference: a label code, a numeric context, the current description text, and
 * either a widget or an updater callback that shows the text. The provider creates these entries
 * and the cache indexes them. refeshDescription stores new text and then hands it to the UI
 * thread. It goes through the updater when one is set and a widget exists; otherwise it sets the
 * widget's text directly.
 */
package com.branerix.ln.studio.apps.ui.multipage.label;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.forms.widgets.FormText;

public class LabelDescription
{
    /**
     * The provider trims the code when it creates the entry; updateLabelCode replaces it without
     * touching the cache indexes.
     */
    private String labelCode = null;
    private int context;
    private String description = null;
    private DescriptionUpdater descriptionUpdater = null;
    private Widget widget = null;

    public String getLabelCode()
    {
        return this.labelCode;
    }

    public int getContext()
    {
        return context;
    }

    public String getDescription()
    {
        return this.description;
    }

    public boolean hasWidget()
    {
        if (this.widget != null)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Package-private, so entries can only be created by classes in this package, such as the
     * provider.
     */
    LabelDescription(Widget widget,
                     String labelCode,
                     int labelContext,
                     String labelDescription,
                     DescriptionUpdater updater)
    {
        this.labelCode = labelCode;
        this.context = labelContext;
        this.description = labelDescription;
        this.descriptionUpdater = updater;
        this.widget = widget;
    }

    public void updateLabelCode(String labelCode)
    {
        this.labelCode = labelCode;
    }

    public void refeshDescription(String labelDescription)
    {
        // The field is set before any UI work, so getDescription returns the new text at once,
        // even when there is no widget and nothing else happens.
        this.description = labelDescription;

        if (this.descriptionUpdater != null && widget != null)
        {
            Display dp = widget.getDisplay();
            if (dp != null)
            {
                // asyncExec runs the update later on the UI thread, so this method may be called
                // from a resource-change thread. The runnable reads the field when it runs, so two
                // quick refreshes both show the latest text.
                dp.asyncExec(new Runnable()
                {
                    public void run()
                    {
                        descriptionUpdater.updateDescription(description);
                    }
                });
            }
        }
        else
        {
            if (widget == null || widget.isDisposed())
            {
                return;
            }
            Display dp = widget.getDisplay();
            if (dp != null)
            {
                dp.asyncExec(new Runnable()
                {
                    public void run()
                    {
                        // Only Text and FormText are updated. FormText gets plain text, with no
                        // tag parsing and no URL expansion. A widget disposed since (its editor
                        // closed) is left alone.
                        if (widget.isDisposed())
                        {
                            return;
                        }
                        if (widget instanceof Text)
                        {
                            ((Text) widget).setText(description);
                        }

                        if (widget instanceof FormText)
                        {
                            ((FormText) widget).setText(description, false, false);
                        }
                    }
                });
            }
        }
    }
}
