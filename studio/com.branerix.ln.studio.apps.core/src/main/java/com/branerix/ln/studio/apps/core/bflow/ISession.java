/*
 * Marker interface with no methods, used only to tag the types that implement it.
 */
package com.branerix.ln.studio.apps.core.bflow;

public interface ISession
{ }
