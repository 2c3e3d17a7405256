/*
 * Marker interface without members; MoveBendpointCommand implements it.
 */
package com.branerix.ln.studio.intg.ui.core.commands;

public interface IGraphicalOnlyCommand
{

}
