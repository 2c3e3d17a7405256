/*
 * Holds a named script's description, last-updated text, type and its functions keyed by name in
 * insertion order. The function map stays null until addFunction or setScriptFunctions fills it,
 * so getScriptFunctions can return null.
 */
package com.branerix.ln.studio.common.core.cache;

import com.branerix.ln.studio.apps.progguide.FunctionInfo;

import java.util.LinkedHashMap;

public class FourglScript {

    private String name;

    private String description;

    private String lastUpdated;

    /**
     * Null until first use; a LinkedHashMap keeps functions in the order they were added.
     */
    private LinkedHashMap<String,FunctionInfo> scriptFunctions;

    private String scriptType;


    public FourglScript(String name) {
        this.name = name;
    }


    public String getName() {
        return name;
    }


    public void setName(String name) {
        this.name = name;
    }


    public String getDescription() {
        return description;
    }


    public void setDescription(String description) {
        this.description = description;
    }


    public String getScriptType() {
        return scriptType;
    }


    public void setScriptType(String scriptType) {
        this.scriptType = scriptType;
    }


    public String getLastUpdated() {
        return lastUpdated;
    }


    public void setLastUpdated(String lastUpdated) {
        this.lastUpdated = lastUpdated;
    }


    public LinkedHashMap<String,FunctionInfo> getScriptFunctions() {
        return scriptFunctions;
    }


    public void setScriptFunctions(LinkedHashMap<String,FunctionInfo> scriptFunctions) {
        this.scriptFunctions = scriptFunctions;
    }


    public void addFunction(String function,FunctionInfo functionInfo) {
        // Creates the map on the first add; putting a name already present replaces its
        // FunctionInfo but keeps its original position.
        if (scriptFunctions == null) {
            scriptFunctions = new LinkedHashMap<String,FunctionInfo>();
        }
        scriptFunctions.put(function,functionInfo);
    }
 
}
