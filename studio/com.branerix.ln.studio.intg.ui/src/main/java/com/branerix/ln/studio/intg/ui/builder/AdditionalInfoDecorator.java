/*
 * Adds a top-right overlay icon to model objects in viewers. Attributes and attribute
 * implementations get an identifier or mandatory mark, primary indexes and primary-index columns
 * get a primary-key mark, and method, implementation and procedure arguments get a mark for their
 * scope. decorate dispatches by type to private helpers and decorates only EModelObject elements
 * that have a resource. Exceptions are logged to the plugin log instead of being passed on to the
 * viewer.
 */
package com.branerix.ln.studio.intg.ui.builder;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.MethodArgument;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.MethodArgumentImplementation;
import com.branerix.ln.studio.intg.core.model.module.ProcedureArgument;
import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.Index;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.types.ScopeDT;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.table.util.Util;

import java.util.Iterator;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IDecoration;
import org.eclipse.jface.viewers.ILightweightLabelDecorator;
import org.eclipse.jface.viewers.LabelProvider;

public class AdditionalInfoDecorator extends LabelProvider implements ILightweightLabelDecorator {

	/**
	 * The descriptors are created once when the class loads and are shared by every instance.
	 */
	private static final ImageDescriptor IDENTIFIER = IStudioUIPlugin.getImageDescriptor("identifier.gif");

	private static final ImageDescriptor MANDATORY = IStudioUIPlugin.getImageDescriptor("mandatory.gif");

	private static final ImageDescriptor SCOPE_IN = IStudioUIPlugin.getImageDescriptor("scope_in.gif");

	private static final ImageDescriptor SCOPE_OUT = IStudioUIPlugin.getImageDescriptor("scope_out.gif");

	private static final ImageDescriptor SCOPE_INOUT = IStudioUIPlugin.getImageDescriptor("scope_inout.gif");

	private static final ImageDescriptor SCOPE_RETURN = IStudioUIPlugin.getImageDescriptor("scope_return.gif");

	private static final ImageDescriptor SCOPE_RESULTSET = IStudioUIPlugin.getImageDescriptor("scope_resultset.gif");
	
	private static final ImageDescriptor PRIMARY_KEY = IStudioUIPlugin.getImageDescriptor("primary_key.gif");


	public AdditionalInfoDecorator() {

		super();
	}


	public void decorate(Object anElement, IDecoration decoration) {
		IResource resource = null;
		try {
			// Elements that are not EModelObject fall through and get no overlay.
			if (anElement instanceof EModelObject) {
				EModelObject studioObject = (EModelObject) anElement;

				resource = studioObject.getResource();
				// Objects with no resource return here and get no overlay.
				if (resource == null) {
					return;
				}

				// The first matching branch wins, so an element matching several types gets only
				// that branch's overlay.
				if (anElement instanceof Attribute) {
					decorateAttribute((Attribute) anElement, decoration);
				} else if (anElement instanceof MethodArgument) {
					MethodArgument methodArgument = (MethodArgument) anElement;
					decorateScope(methodArgument.getScope(), decoration);
				} else if (anElement instanceof AttributeImplementation) {
					decorateAttributeImplementation((AttributeImplementation) anElement, decoration);
				} else if (anElement instanceof MethodArgumentImplementation) {
					MethodArgumentImplementation methodArguementImplementation = (MethodArgumentImplementation) anElement;
					decorateScope(methodArguementImplementation.getScope(), decoration);
				} else if (anElement instanceof Index) {
					decorateIndex((Index) anElement, decoration);
				} else if (anElement instanceof Column) {
					decorateColumn((Column) anElement, decoration);
				} else if (anElement instanceof ProcedureArgument) {
					ProcedureArgument procArg = (ProcedureArgument) anElement;
					decorateScope(procArg.getScope(), decoration);
				}
			}
		} catch (Exception e) {
			// The failure is logged with ERROR severity and a message naming the element's
			// resource.
			IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui", 6, IStudioUIPlugin.getString("AdditionalInfoDecorator.DecorationFailed", resource.getName()), e);
			IStudioUIPlugin.getDefault().getLog().log(error);
		}
	}

	private void decorateColumn(Column column, IDecoration decoration) {
		// The column's container is assumed to be a Table.
		Table table = (Table) column.eContainer();
		Index primIndex = Util.getPrimaryIndex(table);
		boolean decorated = false;
		// Without a primary index, only the mandatory check below can add an overlay.
		if (primIndex != null) {
			for (Iterator iterator2 = primIndex.getColumn().iterator(); iterator2.hasNext();) {
				Column indexColumn = (Column) iterator2.next();
				// Columns are matched by identity (==), not by equals.
				if (indexColumn == column) {
					decoration.addOverlay(PRIMARY_KEY, IDecoration.TOP_RIGHT);
					decorated = true;
					break;
				}
			}
		}
		// The key overlay takes precedence, so a mandatory primary-key column shows only the key
		// icon.
		if (!decorated){
			if (column.isIsMandatory()) {
				decoration.addOverlay(MANDATORY, IDecoration.TOP_RIGHT);
			}	
		}
		
	}

	private void decorateIndex(Index index, IDecoration decoration) {
		if (index.isIsPrimaryKey()) {
			decoration.addOverlay(PRIMARY_KEY, IDecoration.TOP_RIGHT);
		}
	}

	/**
	 * A null scope or one not listed here adds no overlay.
	 */
	private void decorateScope(ScopeDT arguScope, IDecoration decoration) {
		if (arguScope == ScopeDT.IN_LITERAL) {
			decoration.addOverlay(SCOPE_IN, IDecoration.TOP_RIGHT);
		} else if (arguScope == ScopeDT.OUT_LITERAL) {
			decoration.addOverlay(SCOPE_OUT, IDecoration.TOP_RIGHT);
		} else if (arguScope == ScopeDT.INOUT_LITERAL) {
			decoration.addOverlay(SCOPE_INOUT, IDecoration.TOP_RIGHT);
		} else if (arguScope == ScopeDT.RETURN_LITERAL) {
			decoration.addOverlay(SCOPE_RETURN, IDecoration.TOP_RIGHT);
		} else if (arguScope == ScopeDT.RESULTSET_LITERAL) {
			decoration.addOverlay(SCOPE_RESULTSET, IDecoration.TOP_RIGHT);
		}
	}


	private void decorateAttribute(Attribute attribute, IDecoration decoration) {
		// Identifier takes precedence, so an attribute that is both identifier and mandatory shows
		// only the identifier icon.
		if (attribute.isIsIdentifier()) {
			decoration.addOverlay(IDENTIFIER, IDecoration.TOP_RIGHT);
		} else if (attribute.isIsMandatory()) {
			decoration.addOverlay(MANDATORY, IDecoration.TOP_RIGHT);
		}
	}

	private void decorateAttributeImplementation(AttributeImplementation attributeImplementation, IDecoration decoration) {
		if (attributeImplementation.isIsIdentifier()) {
			decoration.addOverlay(IDENTIFIER, IDecoration.TOP_RIGHT);
		} else if (attributeImplementation.isIsMandatory()) {
			decoration.addOverlay(MANDATORY, IDecoration.TOP_RIGHT);
		}
	}
	/**
	 * @see org.eclipse.jface.viewers.ILabelProvider#isLabelProperty(java.lang.Object, java.lang.String)
	 */
	public boolean isLabelProperty(Object anElement, String anProperty) {
		// Returning false means no property change alone asks the viewer to redecorate.
		return false;
	}

}
