/*
 * Builds and sends requests to the online service from a template file by extending
 * DynamicConnection. Each override passes its arguments straight to the superclass and returns its
 * result unchanged, so all template filling, selection handling and execution is inherited.
 */
package com.branerix.ln.studio.common.core.cm;

import com.branerix.ln.studio.common.connectivity.DynamicConnection;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;

import org.eclipse.core.runtime.Plugin;

/**
 * This Class creates the requests to the online service, based on template
 * files.
 */
public class ConfigurationMgtRequestMessage extends DynamicConnection {

    /**
     * Hands the plugin and template file name to DynamicConnection unchanged.
     */
    public ConfigurationMgtRequestMessage(Plugin plugin, String templateFile) {
        super(plugin, templateFile);
    }


    /**
     * Adds no checks, so any parameter or value reaches the superclass as given.
     */
    @Override
    public void replaceCode(String parameter, String valueToFill) {
        super.replaceCode(parameter, valueToFill);
    }


    @Override
    public void replaceCodeWithoutPattern(String parameter, String valueToFill) {
        super.replaceCodeWithoutPattern(parameter, valueToFill);
    }


    /**
     * This and the other execute methods return the superclass's ResponseMessage without
     * inspecting it.
     */
    @Override
    public ResponseMessage executeSpecialList(String businessObject, String listName) {
        return super.executeSpecialList(businessObject, listName);
    }


    @Override
    public ResponseMessage executeBde(String bo, String method) {
        return super.executeBde(bo, method);
    }


    @Override
    public ResponseMessage executeShow(String businessobject, String method) {
        return super.executeShow(businessobject, method);
    }


    @Override
    public ResponseMessage executeBrowseList(String businessObject, String browseName) {
        return super.executeBrowseList(businessObject, browseName);
    }


    @Override
    public void addSelection(String selectionToAdd) {
        super.addSelection(selectionToAdd);
    }


    @Override
    public void addInputControllingAttribute(String tag, String property, String value) {
        super.addInputControllingAttribute(tag, property, value);
    }

}
