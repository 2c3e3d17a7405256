package com.branerix.ln.dbg.wb.shared;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlElement;

/**
 * Superclass for breakpoints
 */
public abstract class Breakpoint implements Serializable, Comparable<Breakpoint> {
    public static final String HTMLCLASS_DISABLED = "breakpoint_disabled";
    public static final String HTMLCLASS_SKIPPED = "breakpoint_skipped";
    public static final String HTMLCLASS_INVALID = "breakpoint_invalid";

    @XmlElement(name = "script")
    private String scriptName = "";

    @XmlElement(name = "enabled")
    private boolean enabled = true;

    @XmlElement(name = "sourceType")
    private LNSourceTypes sourceType;

    /**
     * No-arg constructor for unmarshalling. The script stays "" and the breakpoint enabled unless
     * the XML sets them, and sourceType stays null.
     */
    protected Breakpoint() {
    }

    /**
     * Subclasses supply compareTo, and DebugModel.addBreakpoint sorts breakpoints with it after
     * every insert.
     */
    public Breakpoint(String scriptName, LNSourceTypes sourceType) {
        this.scriptName = scriptName;
        this.sourceType = sourceType;
    }

    /**
     * Gets the path of the script related to this breakpoint.
     *
     * @return the path of the script
     */
    public String getScriptName() {
        return this.scriptName;
    }

    /**
     * Gets if the breakpoint is enabled.
     *
     * @return true if the breakpoint is enabled.
     */
    public boolean getEnabled() {
        return this.enabled;
    }

    /**
     * Sets the status enabled/disabled of the breakpoint.
     *
     * @param enabled true to enable the breakpoint, false to disable.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Get the type of the script related to this breakpoint.
     *
     * @return LNSourceType The LNSourceType of the related script.
     */
    public LNSourceTypes getSourceType() {
        return this.sourceType;
    }

    /**
     * Set the type of the script related to this breakpoint.
     *
     */
    public void setSourceType(LNSourceTypes sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * Get the LineNumber related to the breakpoint
     */
    public abstract int getLineNumber();

    /**
     * Get the name of the class in which the breakpoint is set
     */
    public abstract String getClassName();


    /**
     * Get the description of this breakpoint
     *
     * @return Description of the breakpoint
     */
    public String getDescription() {
        // A null script name is passed through, so string concatenation puts "null" into the
        // result.
        String script = getScriptName();
        if (script != null) {
            String[] result = Utils.splitPath(script);
            // Only a non-empty first part of the split path replaces the name; otherwise the full
            // script name is used.
            if (!result[0].isEmpty()) {
                script = result[0];
            }
        }
        // sourceType must be set here, or this throws NullPointerException.
        return script + getSourceType().getScriptExtension();
    }

}
