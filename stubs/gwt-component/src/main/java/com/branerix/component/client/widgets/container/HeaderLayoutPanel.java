/*
 * Stand-in for the component library's header layout panel (the library is not on Maven Central): a
 * header strip above a content widget that fills the rest.
 */
package com.branerix.component.client.widgets.container;

import com.google.gwt.dom.client.Style.Unit;
import com.google.gwt.user.client.ui.DockLayoutPanel;
import com.google.gwt.user.client.ui.ResizeComposite;
import com.google.gwt.user.client.ui.Widget;

public class HeaderLayoutPanel extends ResizeComposite {

    private static final double HEADER_HEIGHT = 32;

    private final DockLayoutPanel panel = new DockLayoutPanel(Unit.PX);
    private Widget header;
    private Widget content;

    public HeaderLayoutPanel() {
        initWidget(panel);
    }

    public void setHeaderWidget(Widget widget) {
        if (header != null) {
            panel.remove(header);
        }
        header = widget;
        if (content != null) {
            panel.remove(content);
        }
        panel.addNorth(widget, HEADER_HEIGHT);
        if (content != null) {
            panel.add(content);
        }
    }

    public void setContentWidget(Widget widget) {
        if (content != null) {
            panel.remove(content);
        }
        content = widget;
        panel.add(widget);
    }
}
