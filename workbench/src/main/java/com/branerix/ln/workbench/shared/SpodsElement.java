/*
 * Models a serializable tree node with a name, string attributes, an optional text value, ordered
 * children and a link back to its parent. The child mutators keep that link in step, so elements
 * added through them point to their container and removed ones point to null. Typed helpers store
 * integers and booleans as strings in the same attribute map, and copy, deep comparison and merge
 * work over the whole node.
 */
package com.branerix.ln.workbench.shared;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SpodsElement implements Serializable {

	private String m_name;
	/**
	 * Every attribute is held as a string; the int and boolean setters below convert their values
	 * before storing them here.
	 */
	private HashMap<String, String> m_atrs = new HashMap<String, String>();
	private List<SpodsElement> m_children = new ArrayList<SpodsElement>();
	/**
	 * Assigned only by the child mutators of this class; a root or detached element keeps null.
	 */
	private SpodsElement m_parent = null;
	
    private String m_value = null;
	
	public SpodsElement() {
	}
	
	public SpodsElement(String a_name) {
		m_name = a_name;
	}
	
	public String getName() {
		return m_name;
	}
	
	public void setName(String a_name) {
		this.m_name = a_name;
	}
	
	public String getValue() {
	    return m_value;
	}
	
	public void setValue(String a_value) {
	    this.m_value = a_value;
	}
	
	public HashMap<String, String> getAtrs() {
		return m_atrs;
	}
	
	/**
	 * Stores the given map itself, not a copy, so later changes to that map show up here;
	 * getShallowCopy passes it a cloned map.
	 */
	public void setAtrs(HashMap<String, String> a_atrs) {
		this.m_atrs = a_atrs;
	}
	
	public String getAtr(String a_name) {
		return m_atrs.get(a_name);
	}
	
	public void setAtr(String a_name, String a_value) {
		m_atrs.put(a_name, a_value);
	}
	   
    public void setAtr(Atr a_atr) {
        this.setAtr(a_atr.getName(), a_atr.getValue());
    }
    
    /**
     * Returns null for a missing or empty attribute; otherwise Integer.valueOf parses it, so "12"
     * gives 12 while "x" throws NumberFormatException.
     */
    public Integer getIntAtr(String a_name) {
		Integer value = null;
		String strvalue = getAtr(a_name);
		if ((strvalue != null) && (strvalue.length() > 0)) {
			value = Integer.valueOf(strvalue);
		}
		return value;
    }
    
    public void setAtr(String a_name, int a_value) {
    	String v = String.valueOf(a_value);
    	this.setAtr(a_name, v);
    }
    
	/**
	 * Only the exact string "1" counts as true; a missing attribute, "0" or any other text gives
	 * false.
	 */
	public boolean getBoolAtr(String a_name) {
		String atr = getAtr(a_name);
		return "1".equals(atr);
	}
	
	public void setAtr(String a_name, boolean a_value) {
        this.setAtr(a_name, a_value?"1":"0");
	}
	
	/**
	 * Reads like getBoolAtr, but the matching setter writes "2" for false rather than "0"; both
	 * read back as false here.
	 */
	public boolean getYesNoAtr(String a_name) {
		String atr = getAtr(a_name);
		return "1".equals(atr);
	}
	
	public void setYesNoAtr(String a_name, boolean a_value) {
        this.setAtr(a_name, a_value?"1":"2");
	}
	
	public void removeAtr(String a_name) {
		m_atrs.remove(a_name);
	}
	
	public List<SpodsElement> getChildren() {
		return m_children;
	}
	
	/**
	 * Adopts the given list rather than a copy, so later changes to it affect this element, and
	 * points each child's parent at this element.
	 */
	public void setChildren(List<SpodsElement> a_children) {
		this.m_children = a_children;
		for (SpodsElement child: a_children) {
			child.m_parent = this;
		}
	}
	
	/**
	 * Only the back-link is reassigned; the child is not taken out of any list it already belongs
	 * to.
	 */
	public void addChild(SpodsElement a_child) {
		m_children.add(a_child);
		a_child.m_parent = this;
	}
	
	/**
	 * The index must be between 0 and the current child count inclusive, otherwise List.add throws
	 * IndexOutOfBoundsException.
	 */
	public void addChild(int a_index, SpodsElement a_child) {
		m_children.add(a_index, a_child);
		a_child.m_parent = this;
	}

	public void insertChild(SpodsElement a_child) {
		m_children.add(0, a_child);
		a_child.m_parent = this;
	}

	/**
	 * SpodsElement does not override equals, so this finds the same instance rather than a
	 * deepEquals match; it returns -1 if absent.
	 */
	public int indexOf(SpodsElement a_child) {
		return m_children.indexOf(a_child);
	}
	
	public void removeChild(SpodsElement a_child) {
		a_child.m_parent = null;
		m_children.remove(a_child);
	}
	
	public void clearChildren() {
        for (SpodsElement child: m_children) {
            child.m_parent = null;
        }
        m_children.clear();
	}
	
	public SpodsElement getParent() {
		return m_parent;
	}
	
	public SpodsElement getChild(String name) {
		for (SpodsElement child: this.m_children) {
			if (child.getName().equals(name))
				return child;
		}
		return null;
	}

	// Recursively finds a child element with the specified name 
	public SpodsElement findChild(String value) {
		// Checks this element before its children, so a match on its own name returns this;
		// otherwise children are searched depth-first in list order and the first non-null result
		// wins, e.g. for root A with children B and C where B also has a child C, findChild("C")
		// returns B's child.
		SpodsElement results = null;

		if (this.getName().equals(value)) {
			results = this;
		} else {
			// If a result hasn't been found yet then recurse
			for (SpodsElement child : m_children) {
				results = child.findChild(value);
				if (results != null)
					break;
			}
		}

		return results;
	}
	
	/**
	 * Copies name, attributes and value but no children, and the copy's parent stays null.
	 */
	public SpodsElement getShallowCopy() {
	    SpodsElement copy = new SpodsElement(this.getName());
	    // the clone() implementation for a HashMap only does a shallow copy,
	    // which is enough here since keys and values are immutable Strings
	    HashMap<String, String> copiedAtrs = (HashMap<String, String>)m_atrs.clone();
	    copy.setAtrs(copiedAtrs);
	    copy.setValue(this.getValue());
	    return copy;
	}
	
	/**
	 * Recursively copy this SpodsElement.
	 * 
	 * @return the newly created copy with all children / descendants.
	 */
	public SpodsElement getDeepCopy() {
	    // Children are copied recursively and attached with addChild, so each copied child's
	    // parent points into the new tree rather than the original.
	    SpodsElement copy = this.getShallowCopy();
	    for (SpodsElement elt : this.getChildren()) {
	        SpodsElement eltCopy = elt.getDeepCopy();
	        copy.addChild(eltCopy);
	    }
	    return copy;
	}
	
	/**
	 * Deeply compares this SpodsElement with another one.
	 * 
	 * @return true if the 2 SpodsElements are equal, all the way down.
	 */
	public boolean deepEquals(SpodsElement otherElement) {
	    // name, atrs, value
	    if (this.m_name == null) {
	        if (otherElement.m_name != null) {
	            return false;
	        }
	    } else if (!this.m_name.equals(otherElement.m_name)) {
	        return false;
	    }
	    // HashMap.equals ignores insertion order; the parent link is never compared, so a detached
	    // deep copy still equals its original.
	    if (!this.m_atrs.equals(otherElement.m_atrs)) {
	        return false;
	    }
	    // size of children is equal...
        if (this.m_children.size() != otherElement.m_children.size()) {
            return false;
        }
	    // Children are compared pairwise by position, so the same children in another order are
	    // not equal.
	    for (int i = 0; i < this.m_children.size(); i++) {
	        // and they all deep equal
    	    if (!this.m_children.get(i).deepEquals(otherElement.m_children.get(i))) {
    	        return false;
    	    }
	    }
        if (this.m_value == null) {
            if (otherElement.m_value != null) {
                return false;
            }
        } else if (!this.m_value.equals(otherElement.m_value)) {
            return false;
        }
        // ok, all fields of this SpodsElement are equal to the other one.
	    return true;
	}
	
	// Used to merge attributes from one Spods Element to another
	public void mergeAtrs(SpodsElement from) {		
		// Copies every attribute of from into this element, overwriting values for names both
		// share and keeping names only this element has; from itself is left as it was.
		Set<Map.Entry<String, String>> fromSet = from.getAtrs().entrySet();
		for (Iterator<Map.Entry<String, String>> it = fromSet.iterator(); it.hasNext(); ) {
			Map.Entry<String, String> entry =  it.next();
			this.setAtr(entry.getKey(), entry.getValue());
		}
	}
}
