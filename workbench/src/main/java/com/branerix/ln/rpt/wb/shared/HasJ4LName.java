/*
 * Contract for objects that return a J4L name and find an implementer by one.
 */
package com.branerix.ln.rpt.wb.shared;

public interface HasJ4LName {
	public String getJ4LName();
	public HasJ4LName findj4l(String j4l);
}
