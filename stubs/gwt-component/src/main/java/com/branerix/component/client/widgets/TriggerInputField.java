/*
 * Stand-in for the component library's input field with a trigger icon (the library is not on Maven
 * Central): the input and an icon side by side.
 */
package com.branerix.component.client.widgets;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;

public class TriggerInputField extends Composite {

    private final FlowPanel panel = new FlowPanel();
    private final TextInputField input;
    private SvgIcon icon;

    public TriggerInputField(TextInputField input, SvgIcon icon) {
        this.input = input;
        initWidget(panel);
        panel.setStylePrimaryName("TriggerInputField");
        panel.add(input);
        setSvgIcon(icon);
    }

    public void setSvgIcon(SvgIcon newIcon) {
        if (icon != null) {
            panel.remove(icon);
        }
        icon = newIcon;
        if (icon != null) {
            panel.add(icon);
        }
    }

    public void setEnabled(boolean enabled) {
        input.setEnabled(enabled);
    }

    public TextInputField getInputField() {
        return input;
    }
}
