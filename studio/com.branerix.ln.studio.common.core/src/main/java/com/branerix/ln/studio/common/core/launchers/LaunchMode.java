/*
 * Launch modes whose display text comes from the messages bundle through toString.
 */
package com.branerix.ln.studio.common.core.launchers;

public enum LaunchMode {
	BW,
	Attach;
    
	public String description() {
		return Messages.getString("LaunchMode."+ name());
	}
	
	public String toString() {
		return description();
	}
}
