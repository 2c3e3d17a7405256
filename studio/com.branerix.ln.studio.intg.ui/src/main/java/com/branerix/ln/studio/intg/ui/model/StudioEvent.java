/*
 * Chooses an event's icon from whether it can be published, received or both, using the three
 * image names held as constants.
 */
package com.branerix.ln.studio.intg.ui.model;

import com.branerix.ln.studio.intg.core.model.bid.Event;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;

import org.eclipse.jface.resource.ImageDescriptor;

public class StudioEvent extends StudioWorkbenchAdapter {

	private static final String EVENT_IN = "event_in.gif"; //$NON-NLS-1$
	private static final String EVENT_OUT = "event_out.gif"; //$NON-NLS-1$
	private static final String EVENT_INOUT = "event_inout.gif"; //$NON-NLS-1$

	@Override
	public ImageDescriptor getImageDescriptor(Object object) {
		Event event = (Event) object;
		if (event.isCanBePublished()) {
			if (event.isCanBeReceived()) {
				return IStudioUIPlugin.getImageDescriptor(EVENT_INOUT);
			} else {
				return IStudioUIPlugin.getImageDescriptor(EVENT_OUT);
			}
		} else {
			if (event.isCanBeReceived()) {
				return IStudioUIPlugin.getImageDescriptor(EVENT_IN);
			}
		}
		// An event that can be neither published nor received gets no image at all.
		return null;
	}
}
