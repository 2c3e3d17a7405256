/*
 * Stand-in for the component library's loading indicator (the library is not on Maven Central): a
 * spinner shown in its own popup.
 */
package com.branerix.component.client.widgets;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.SimplePanel;

public class LoadingIndicator extends Composite {

    private final PopupPanel popupPanel;

    /**
     * @param modal whether the popup blocks the rest of the page while it shows
     */
    public LoadingIndicator(boolean modal) {
        SimplePanel spinner = new SimplePanel();
        initWidget(spinner);
        setStylePrimaryName("LoadingIndicator");
        popupPanel = new PopupPanel(false, modal);
        popupPanel.setWidget(this);
    }

    public void setTransparentStyle(boolean transparent) {
        popupPanel.setStyleName("transparent", transparent);
    }

    protected PopupPanel getPopupPanel() {
        return popupPanel;
    }

    /** Showing means: its popup is open. */
    @Override
    public boolean isVisible() {
        return popupPanel.isShowing();
    }
}
