/*
 * Stand-in for the component library's label (the library is not on Maven Central).
 */
package com.branerix.component.client.widgets;

import com.google.gwt.user.client.ui.HasText;

public class Label extends com.google.gwt.user.client.ui.Label {

    public Label(String text) {
        super(text);
    }

    /** A label showing the text of a resource (e.g. an ERP label). */
    public Label(HasText text) {
        super(text == null ? "" : text.getText());
    }
}
