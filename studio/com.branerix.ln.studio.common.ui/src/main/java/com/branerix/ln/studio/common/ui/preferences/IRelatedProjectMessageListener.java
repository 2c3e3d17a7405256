package com.branerix.ln.studio.common.ui.preferences;

/**
 * Shows the messages of a {@link RelatedSoftwareProjectsView}, e.g. in the message line of the
 * page or dialog holding it.
 */
public interface IRelatedProjectMessageListener {

	/**
	 * Removes the message shown.
	 */
	void clearMessage();

	/**
	 * Shows an error; the content of the view is invalid.
	 */
	void handleErrorMessage(String message);

	/**
	 * Shows a notice.
	 */
	void handleInfoMessage(String message);
}
