package com.branerix.ln.studio.apps.cm.internal.ui;

import org.eclipse.jface.viewers.DecoratingLabelProvider;

/**
 * Combines the label provider and the label decorator of the CM viewer
 * TreeViewer
 * 
 */
public class CMViewerLabelAndDecoratorProvider extends DecoratingLabelProvider {

	/**
	 * Accepts only the CM viewer's own label provider and decorator.
	 */
	public CMViewerLabelAndDecoratorProvider(CMViewerLabelProvider labelProvider, CMViewerDecorator labelDecorator) {
		super(labelProvider, labelDecorator);
	}

}
