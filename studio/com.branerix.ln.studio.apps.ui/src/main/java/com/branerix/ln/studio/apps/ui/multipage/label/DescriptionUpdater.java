/*
 * Callback that receives refreshed label description text to show.
 */
package com.branerix.ln.studio.apps.ui.multipage.label;

public interface DescriptionUpdater
{
	void updateDescription(String description);
}
