/*
 * Returns the product bundle's Bundle-Version header, or a fixed fallback string when the lookup
 * throws, for example when the bundle is not installed.
 */
package com.branerix.ln.studio.apps.core.bseruntime.proxies;

import org.eclipse.core.runtime.Platform;

public class FourglStudioVersion {
	
	  public static String getFourglStudioProductVersion() {
	    String version = null;
	    try {
	      version = Platform.getBundle("com.branerix.ln.studio.product").getHeaders().get(
	          "Bundle-Version");
	    } catch (Exception e) {
	      version = "8.6.0.0000";
	    }
	    return version;
	  }
}
