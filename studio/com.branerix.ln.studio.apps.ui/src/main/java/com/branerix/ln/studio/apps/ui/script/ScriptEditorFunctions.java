package com.branerix.ln.studio.apps.ui.script;

import com.branerix.ln.studio.common.core.ast.model.FourglFunction;
import com.branerix.ln.studio.common.core.ast.model.ParserASTModel;
import com.branerix.ln.studio.common.core.scanner.FourglParser;
import com.branerix.ln.studio.common.core.scanner.Partition;
import com.branerix.ln.studio.common.core.scanner.Scanner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Static helpers that list a model's external function names. The model, list and result array are
 * shared static fields that every call replaces.
 */
public class ScriptEditorFunctions {

	private static ParserASTModel model = null;
	
	private static ArrayList<String> allFunctions = new ArrayList<String>();
	private static String[] allFunctionsSorted = null;

	//parses the given source and returns its external functions sorted
    public static String[] getAllExtFunctionsSorted(String aSource, int sourceType){
    	
        // The parsed model is kept in the static field and replaced on every call to this
        // overload.
        model = new ParserASTModel();
        Scanner mScanner = new Scanner();
        Partition mPartition = mScanner.getPartitioning(aSource);
        FourglParser parser = new FourglParser(mPartition);
        model.build(parser, sourceType);

        return retrieveExtFunctionsSorted(model);
    }
    
    //a method to gather the external functions of the given model sorted
    public static String[] getAllExtFunctionsSorted(ParserASTModel aModel){
    	return retrieveExtFunctionsSorted(aModel);
    }
    
    //static helperfunction to retrieve the functions sorted
    //used by both functionalities
    private static String[] retrieveExtFunctionsSorted(ParserASTModel aModel){
    	// Names from the previous call are dropped so they don't carry into this result.
    	allFunctions.clear();
    	allFunctions.trimToSize();

        for (FourglFunction function : aModel.getFunctions())
        {
        	if (function.isExternalFunction() ){
        		allFunctions.add(function.getName());
        	}
        }
    
    // The array is sized to the list so toArray fills it in place; a model with no external
    // functions yields an empty array.
    allFunctionsSorted = new String[allFunctions.size()];
    allFunctionsSorted = allFunctions.toArray(allFunctionsSorted);
    // Natural, case-sensitive order, so "B" sorts before "a" because uppercase letters sort
    // first.
    Arrays.sort(allFunctionsSorted);
     	
    	return allFunctionsSorted;
    }
   
}
