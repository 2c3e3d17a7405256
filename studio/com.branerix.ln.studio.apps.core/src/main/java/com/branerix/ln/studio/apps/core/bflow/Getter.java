package com.branerix.ln.studio.apps.core.bflow;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.bind.annotation.XmlValue;

/**
 * Operand of an action: a form field, a test variable or a literal value. The XML element name
 * (Field, Variable or Value) tells which one it is.
 */
@XmlTransient
public abstract class Getter implements Cloneable {

	public abstract String getActionDetailsText();

	public boolean readsVariable(String variableName) {
		return false;
	}

	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}

	/**
	 * A form field of the current session, optionally at a given occurrence.
	 */
	public static class GetField extends Getter {

		@XmlAttribute(required = true)
		private String name = "";

		@XmlAttribute
		private Integer occ;

		public GetField() {
		}

		public GetField(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public Integer getOcc() {
			return occ;
		}

		public void setOcc(Integer occ) {
			this.occ = occ;
		}

		@Override
		public String getActionDetailsText() {
			String text = name;
			if (occ != null)
				text += ", occ: " + occ;
			return text;
		}
	}

	/**
	 * A test variable.
	 */
	public static class GetVariable extends Getter {

		@XmlAttribute(required = true)
		private String name = "";

		public GetVariable() {
		}

		public GetVariable(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		@Override
		public boolean readsVariable(String variableName) {
			return variableName.equals(name);
		}

		@Override
		public String getActionDetailsText() {
			return name;
		}
	}

	/**
	 * A literal value, held as the element's text.
	 */
	public static class GetValue extends Getter {

		@XmlValue
		private String text = "";

		public GetValue() {
		}

		public GetValue(String text) {
			this.text = text;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		@Override
		public String getActionDetailsText() {
			return (text == null) ? "" : text;
		}
	}
}
