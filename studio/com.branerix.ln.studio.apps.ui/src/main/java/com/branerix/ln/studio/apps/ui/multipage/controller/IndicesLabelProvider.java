/*
 * Labels each index tree element with its own toString text.
 */
package com.branerix.ln.studio.apps.ui.multipage.controller;

import org.eclipse.jface.viewers.LabelProvider;

public class IndicesLabelProvider extends LabelProvider {

    @Override
    public String getText(Object obj) {
        return obj.toString();
    }
}
