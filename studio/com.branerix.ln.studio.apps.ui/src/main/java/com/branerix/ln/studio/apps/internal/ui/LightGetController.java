/*
 * Declares an empty public class with no fields or methods.
 */
package com.branerix.ln.studio.apps.internal.ui;

public class LightGetController{

}
