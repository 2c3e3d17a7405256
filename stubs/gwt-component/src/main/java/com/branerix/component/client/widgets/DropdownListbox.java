/*
 * Stand-in for the component library's drop-down list (the library is not on Maven Central): a GWT
 * list box whose value is the index of the selected item.
 */
package com.branerix.component.client.widgets;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.logical.shared.HasValueChangeHandlers;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.ListBox;

public class DropdownListbox extends Composite implements HasValueChangeHandlers<Integer> {

    private final ListBox listBox = new ListBox();

    public DropdownListbox() {
        initWidget(listBox);
        listBox.addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(ChangeEvent event) {
                ValueChangeEvent.fire(DropdownListbox.this, listBox.getSelectedIndex());
            }
        });
    }

    public void setItems(ListItem[] items) {
        listBox.clear();
        for (ListItem item : items) {
            listBox.addItem(item.getText());
        }
    }

    /** Selects the item at the index without firing a value change. */
    public void selectItem(int index) {
        listBox.setSelectedIndex(index);
    }

    public int getSelectedIndex() {
        return listBox.getSelectedIndex();
    }

    @Override
    public HandlerRegistration addValueChangeHandler(ValueChangeHandler<Integer> handler) {
        return addHandler(handler, ValueChangeEvent.getType());
    }
}
