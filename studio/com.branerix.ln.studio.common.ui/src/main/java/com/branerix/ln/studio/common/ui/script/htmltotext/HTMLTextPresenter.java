package com.branerix.ln.studio.common.ui.script.htmltotext;

import org.eclipse.jface.text.TextPresentation;
import org.eclipse.swt.graphics.Drawable;
import org.eclipse.swt.widgets.Display;

/**
 * Presents hover information written in HTML as styled text (the JFace HTML presenter), or, when
 * preformatted, shows the text as it is given.
 */
@SuppressWarnings("restriction")
public class HTMLTextPresenter extends org.eclipse.jface.internal.text.html.HTMLTextPresenter {

	private final boolean preformatted;

	/**
	 * @param display the display the information is shown on
	 */
	public HTMLTextPresenter(Display display) {
		this(display, false);
	}

	/**
	 * @param display the display the information is shown on
	 * @param preformatted true to show the text as it is given
	 */
	public HTMLTextPresenter(Display display, boolean preformatted) {
		super(true);
		this.preformatted = preformatted;
	}

	@Override
	public String updatePresentation(Drawable drawable, String hoverInfo, TextPresentation presentation, int maxWidth,
			int maxHeight) {
		if (preformatted) {
			return hoverInfo;
		}
		return super.updatePresentation(drawable, hoverInfo, presentation, maxWidth, maxHeight);
	}
}
