/*
 * Describes one reported problem: its text, a hint for solving it, a message type, the kind of
 * item it concerns, an index, a related object and a set of marker attributes. Instances are
 * filled through the constructors and setters and read through the getters. Marker attributes are
 * collected one by one with addMarkerAttribute and read back together as a single map.
 */
package com.branerix.ln.studio.common.core.model.tde.concrete;

import com.branerix.ln.studio.common.core.FourglstudioEnums.MessageType;

import java.util.HashMap;
import java.util.Map;

public class Problem {
	private String                      m_problemText                   = null;
	private String                      m_solutionHint                  = null;
	/**
	 * Defaults to error, so a problem built with only an origin counts as an error.
	 */
	private MessageType                 m_problemType                   = MessageType.error;
	private ProblemOrigin               m_problemOrigin                 = null;
	/**
	 * Starts at -1 and keeps that value until setProblemIndex is called.
	 */
	private int                         m_problemIndex                  = -1;
	private Object                      m_problemObject                 = null;
	/**
	 * Attributes of the resource marker that shows this problem, by marker attribute name.
	 */
	private final Map<String, Object>   m_markerAttributes              = new HashMap<String, Object>();

	/**
	 * Leaves text, hint and object null, with type error and index -1.
	 */
	public Problem(ProblemOrigin p_problemOrigin){
		m_problemOrigin = p_problemOrigin;
	}
	
	public Problem(String p_problemText, String p_solutionHint, MessageType p_problemType, ProblemOrigin p_problemOrigin) {
		m_problemText = p_problemText;
		m_solutionHint = p_solutionHint;
		m_problemType = p_problemType;
		m_problemOrigin = p_problemOrigin;
	}

    public String getProblemText() {
        return m_problemText;
    }

    public void setProblemText(String p_problemText) {
        m_problemText = p_problemText;
    }

    public String getSolutionHint() {
        return m_solutionHint;
    }

    public void setSolutionHint(String p_solutionHint) {
        m_solutionHint = p_solutionHint;
    }

    public MessageType getProblemType() {
        return m_problemType;
    }

    public void setProblemType(MessageType p_problemType) {
        m_problemType = p_problemType;
    }

    public ProblemOrigin getProblemOrigin() {
        return m_problemOrigin;
    }

    public void setProblemOrigin(ProblemOrigin p_problemOrigin) {
        m_problemOrigin = p_problemOrigin;
    }

    public int getProblemIndex() {
        return m_problemIndex;
    }

    public void setProblemIndex(int p_problemIndex) {
        m_problemIndex = p_problemIndex;
    }

    public Object getProblemObject() {
		return m_problemObject;
	}

	public void setProblemObject(Object p_problemObject) {
		m_problemObject = p_problemObject;
	}

	/**
	 * Because the map is keyed on attribute name, a later call with the same name replaces the
	 * earlier value.
	 */
	public void addMarkerAttribute(String attributeName, String value) {
		m_markerAttributes.put(attributeName, value);
	}

	/**
	 * Stores the number boxed as an Integer rather than as text, so readers get an Integer for
	 * this attribute.
	 */
	public void addMarkerAttribute(String attributeName, int value) {
		m_markerAttributes.put(attributeName, Integer.valueOf(value));
	}

	/**
	 * @return the marker attributes added so far; a marker created for this problem takes them as
	 *         they are
	 */
	public Map<String, Object> getMarkerAttributes() {
		// Returns the live map, not a copy, so changes made through it show up in later calls.
		return m_markerAttributes;
	}
}
