package com.branerix.ln.studio.common.ui.script;

import org.eclipse.jface.text.DefaultInformationControl;
import org.eclipse.swt.widgets.Shell;

/**
 * The popup that shows hover information of the 4GL editor and its pages: the JFace default
 * information control with a presenter and a status line.
 */
public class InformationControl extends DefaultInformationControl {

	/**
	 * @param parent the parent shell
	 * @param style the style of the text
	 * @param presenter the presenter of the information, or null for plain text
	 * @param statusFieldText the text of the status line, or null for none
	 */
	public InformationControl(Shell parent, int style, IInformationPresenter presenter, String statusFieldText) {
		super(parent, style, presenter, statusFieldText);
	}

	/**
	 * @param parent the parent shell
	 * @param shellStyle the style of the popup shell
	 * @param style the style of the text
	 * @param presenter the presenter of the information, or null for plain text
	 * @param statusFieldText the text of the status line, or null for none
	 */
	public InformationControl(Shell parent, int shellStyle, int style, IInformationPresenter presenter, String statusFieldText) {
		super(parent, shellStyle, style, presenter, statusFieldText);
	}
}
