/*
 * Stand-in for the component library's text input (the library is not on Maven Central).
 */
package com.branerix.component.client.widgets;

import com.google.gwt.user.client.ui.TextBox;

public class TextInputField extends TextBox {

    public TextInputField() {
        super();
        addStyleName("TextInputField");
    }
}
