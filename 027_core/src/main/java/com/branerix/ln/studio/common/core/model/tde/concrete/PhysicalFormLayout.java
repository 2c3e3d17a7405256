/*
 * Holds a form layout as two lists, form groups and form fields, plus an application-specific
 * string. The fields are public and also have getters and setters. The lists start null and are
 * stored and returned exactly as given, so callers must check for null before iterating.
 */
package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.model.tde.TDEParentNode;

import java.util.List;

public class PhysicalFormLayout extends TDEParentNode {
	public  List<FormGroup> FormGroup               = null;
	public  List<FormField> FormField               = null;
	public  String		    applicationSpecific     = null;	
	
	public String getApplicationSpecific() {
		return applicationSpecific;
	}

	public void setApplicationSpecific(String applicationSpecific) {
		this.applicationSpecific = applicationSpecific;
	}

	public PhysicalFormLayout() {
		super();
	}

	public List<FormField> getFormField() {
		return this.FormField;
	}

	public void setFormField(List<FormField> a_formField) {
		this.FormField = a_formField;
	}

	public List<FormGroup> getFormGroup() {
		return this.FormGroup;
	}

	public void setFormGroup(List<FormGroup> a_formGroup) {
		this.FormGroup = a_formGroup;
	}
}
