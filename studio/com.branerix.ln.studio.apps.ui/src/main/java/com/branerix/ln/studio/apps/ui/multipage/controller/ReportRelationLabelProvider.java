/*
 * Labels a report relation as its code and description joined by one space, e.g. code "A1" and
 * description "Sales" give "A1 Sales"; other elements use toString.
 */
package com.branerix.ln.studio.apps.ui.multipage.controller;

import com.branerix.ln.studio.common.core.model.tde.concrete.ReportRelation;

import org.eclipse.jface.viewers.LabelProvider;

public class ReportRelationLabelProvider extends LabelProvider {

    @Override
	public String getText(Object obj) {
		if (obj instanceof ReportRelation){
			ReportRelation l_rl = (ReportRelation) obj;
			return l_rl.getCode()+" "+l_rl.getDescription();
		}
		else {
			return obj.toString();
		}
	}
}
