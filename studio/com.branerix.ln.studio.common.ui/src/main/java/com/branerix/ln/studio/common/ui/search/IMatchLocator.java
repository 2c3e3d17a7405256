/*
 * Declares one operation that takes a MatchLocation and reports a boolean outcome.
 */
package com.branerix.ln.studio.common.ui.search;

public interface IMatchLocator {
	
    public boolean visualizeMatch(MatchLocation location);

}
