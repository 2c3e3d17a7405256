/*
 * Supplies outline icons and labels for parsed script elements. getImage picks an image by element
 * class and, for functions and sections, by the numeric outline type. getText formats
 * FourglFunction elements through getDisplayFormat and gives the default label for anything else.
 * Whether return and argument types appear comes from the "hide_arguments" editors preference,
 * read once when the provider is built; setHideDetail overrides it afterwards.
 */
package com.branerix.ln.studio.apps.ui.script.outline;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.core.ast.ASTNode;
import com.branerix.ln.studio.common.core.ast.model.FourglFunction;
import com.branerix.ln.studio.common.core.ast.model.FourglSection;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.editors.text.EditorsUI;

public class OutLineLabelProvider extends LabelProvider{
	/**
	 * This is read only at construction, so later preference changes are seen only if
	 * setHideDetail is called.
	 */
	private boolean mHideDetail = EditorsUI.getPreferenceStore().getBoolean("com.branerix.ln.studio.apps.ui.hide_arguments");
	
	public Image getImage(Object obj) {
		// The folder icon is the default for elements that match none of the branches below.
		ImageDescriptor descriptor=FourglstudioUiPlugin.getImageDescriptor("obj16/fldr_obj.gif");

		if(obj instanceof FourglFunction){
			// function icon
			if(((FourglFunction)obj).getOutlineType()==1){
				if(((FourglFunction)obj).isExternalFunction()==true){
					descriptor=FourglstudioUiPlugin.getImageDescriptor("obj16/var_global_obj.gif");
				}else{
					descriptor = FourglstudioUiPlugin.getImageDescriptor("obj16/var_internal_obj.gif");	
				}
			}else{
				descriptor = FourglstudioUiPlugin.getImageDescriptor("obj16/fldr_obj.gif");
			}
		}else if (obj instanceof FourglSection) { // section icon
			// Types 0, 1 and 9 share program_section.gif, types 2 to 8 each have their own icon,
			// and any other value falls back to envvar.gif.
			int nodeType = ((FourglSection)obj).getOutlineType();
			if (nodeType == 0) {
				descriptor = LNStudioCommonUIPlugin.getImageDescriptor("program_section.gif");
			}
			else if(nodeType == 2)
			{
				descriptor = LNStudioCommonUIPlugin.getImageDescriptor("choice_section.gif");
			}

			else if (nodeType == 3)
			{
				descriptor = FourglstudioUiPlugin.getImageDescriptor("field_section.gif");
			}else if (nodeType == 4)
			{
				descriptor = FourglstudioUiPlugin.getImageDescriptor("form_section.gif");
			}
			else if (nodeType == 9)
			{	
				descriptor = LNStudioCommonUIPlugin.getImageDescriptor("program_section.gif");
			}else if (nodeType == 5)
			{
				descriptor = FourglstudioUiPlugin.getImageDescriptor("group_section.gif");
			}
			else if (nodeType == 7)
			{
				descriptor = LNStudioCommonUIPlugin.getImageDescriptor("report.gif");
			}
			else if (nodeType == 6)
			{
				descriptor = FourglstudioUiPlugin.getImageDescriptor("maintable_section.gif");
			}
			else if(nodeType == 1)
			{
				descriptor = LNStudioCommonUIPlugin.getImageDescriptor("program_section.gif");
			}
			else if( nodeType == 8)
			{
				descriptor = FourglstudioUiPlugin.getImageDescriptor("zoomfrom_section.gif");
			}
			else
			{
				descriptor = LNStudioCommonUIPlugin.getImageDescriptor("envvar.gif");
			}
			
		}
		else if(obj instanceof ASTNode){
			// Functions and sections are taken by the branches above, so here nodeType stays -1
			// and prj_obj.gif is chosen.
			int nodeType = -1;
			if (obj instanceof FourglSection) {
				nodeType = ((FourglSection)obj).getOutlineType();
			}
			else if (obj instanceof FourglFunction) {
				nodeType = ((FourglFunction)obj).getOutlineType();
			}
			
			if (nodeType == 0) { 
				descriptor = FourglstudioUiPlugin.getImageDescriptor("obj16/fldr_obj.gif");
			} 
			else
				descriptor = FourglstudioUiPlugin.getImageDescriptor("obj16/prj_obj.gif");
			
		}
		return FourglstudioUiPlugin.getImage(descriptor);
	}
	
	/**
	 * Functions are shown in their display format instead of super.getText(obj).
	 */
	@Override
	public String getText(Object obj) {
		if(obj instanceof FourglFunction){
			return getDisplayFormat((FourglFunction)obj);
		}else{
			return super.getText(obj);
		}
	}

	/**
	 * get display format
	 * 
	 * @param function
	 * @return the function name, with return type and argument types unless details are hidden
	 */
	public String getDisplayFormat(FourglFunction function) {
		StringBuilder text = new StringBuilder();

		if(mHideDetail==false){
			// return value
			if(function.getReturnType()!=null&&!function.getReturnType().equalsIgnoreCase("")){
				text.append("[").append(function.getReturnType()).append("] ");
			}
			text.append(function.getName());
			
			// arguments
			StringBuilder argtext = null;
			// argtext stays null for an empty argument list, so the label becomes "f" rather than
			// "f ()".
			for (String arg : function.getArgumentTypeList()) {
				if (argtext == null) {
					argtext = new StringBuilder();
				} else {
					argtext.append(", ");
				}
				argtext.append(arg);
			}
			if (argtext != null) {
				text.append(" (").append(argtext).append(")");
			}
		}else{
			// With details hidden, only the bare name is shown, whatever the return type or
			// arguments.
			text.append(function.getName());
		}
		return text.toString();
	}

	/**
	 * @return the mHideDetail
	 */
	public boolean getHideDetail() {
		return mHideDetail;
	}

	/**
	 * @param hideDetail the mHideDetail to set
	 */
	public void setHideDetail(boolean hideDetail) {
		// Only labels computed after this call use the new value; the preference store itself is
		// not written.
		this.mHideDetail = hideDetail;
	}
	
}
