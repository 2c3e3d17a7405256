/*
 * Marker type that adds nothing to the listener type it extends.
 */
package com.branerix.erpln.jca.connectivity.event;

import com.branerix.erpln.jca.bdeclient.IBdeEventListener;

public interface IEventListener extends IBdeEventListener {

}
