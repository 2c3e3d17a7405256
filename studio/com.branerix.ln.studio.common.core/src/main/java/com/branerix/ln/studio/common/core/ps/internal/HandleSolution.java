package com.branerix.ln.studio.common.core.ps.internal;

import com.branerix.ln.studio.common.connectivity.DynamicConnection;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;

/**
 * Builds one DR_Solution request from the inline template below. Call the setters first, then
 * execute once with the BDE method name.
 */
public class HandleSolution extends DynamicConnection {

    private final static String SOLUTIONCODE = "%solutionCode";
    private final static String BASEVRC = "%baseVRC";
    private final static String PUBLISHED = "%published";
    private final static String PUBLISHED_TAG = "<published>%published</published>";
    /**
     * The published element is embedded whole, through PUBLISHED_TAG, so that execute can strip it
     * out for every method except ReleaseSolution.
     */
    private final static String OWTEMPLATE = "@<DR_Solution>" + "<solutionCode>" + SOLUTIONCODE
        + "</solutionCode>" + "<baseVRC>" + BASEVRC + "</baseVRC>" + PUBLISHED_TAG + "</DR_Solution>";

    private final static String BUSINESSOBJECT = "DR_Solution";

    public HandleSolution() {
        super(LNStudioCommonCorePlugin.getDefault(), OWTEMPLATE);
    }

    /**
     * Set the SolutionCode parameter for this version of the template.
     */
    public void setSolutionCode(String solutionCode) {
        super.replaceCodeWithoutPattern(SOLUTIONCODE, solutionCode);
    }

    /**
     * Set the BaseVRC parameter for this version of the template.
     */
    public void setBaseVRC(String baseVRC) {
        super.replaceCodeWithoutPattern(BASEVRC, baseVRC);
    }

    /**
     * Set the Published parameter for this version of the template.
     */
    public void setPublished(String published) {
        super.replaceCodeWithoutPattern(PUBLISHED, published);
    }

    /**
     * Handle the message and get some result
     * @param method BDE method to execute.
     */
    public ResponseMessage execute(String method) {
        // The check ignores case. A null method throws NullPointerException here. The match text
        // includes the %published placeholder, so call setPublished only when the method is
        // ReleaseSolution.
        if (!method.equalsIgnoreCase("ReleaseSolution")) {
            super.replaceCodeWithoutPattern(PUBLISHED_TAG, "");
        }
        return super.executeShow(BUSINESSOBJECT, method);
    }

}
