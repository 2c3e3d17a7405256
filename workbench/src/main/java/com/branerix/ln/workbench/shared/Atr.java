package com.branerix.ln.workbench.shared;

import java.io.Serializable;

/**
 * One attribute of a SpodsElement: a name and its String value.
 */
public class Atr implements Serializable {

	private String m_name;
	private String m_value;

	public Atr() {
	}

	public Atr(String a_name, String a_value) {
		m_name = a_name;
		m_value = a_value;
	}

	public String getName() {
		return m_name;
	}

	public String getValue() {
		return m_value;
	}
}
