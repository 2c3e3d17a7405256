/*
 * Stand-in for the component library's state change event (the library is not on Maven Central):
 * fired by a tree item when it is opened or closed; the source is the item.
 */
package com.branerix.component.client.widgets.events;

import com.google.gwt.event.shared.EventHandler;
import com.google.gwt.event.shared.GwtEvent;

public class StateChangeEvent extends GwtEvent<StateChangeEvent.Handler> {

    public interface Handler extends EventHandler {
        void onStateChange(StateChangeEvent event);
    }

    public static final Type<Handler> TYPE = new Type<Handler>();

    private final boolean open;

    public StateChangeEvent(boolean open) {
        this.open = open;
    }

    public boolean isOpen() {
        return open;
    }

    @Override
    public Type<Handler> getAssociatedType() {
        return TYPE;
    }

    @Override
    protected void dispatch(Handler handler) {
        handler.onStateChange(this);
    }
}
