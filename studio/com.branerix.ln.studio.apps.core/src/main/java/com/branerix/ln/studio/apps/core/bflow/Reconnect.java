/*
 * Models a reconnect step as eight optional connection settings, each held in a ReconnectProperty
 * that wraps a Getter reading a field, a variable or a literal value. The settings are bound to
 * XML through JAXB. A setting left null is skipped by the details text, validation, variable
 * lookup and cloning. validate checks each present setting as an input, and clone gives the copy
 * its own wrapper for each present setting.
 */
package com.branerix.ln.studio.apps.core.bflow;

import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB writes the eight settings as child elements in exactly this order.
 */
@XmlType(propOrder = {"hostname", "port", "bse", "bshell", "environment", "osUsername", "username", "password"})
public class Reconnect extends TestAction {

	// Wrapper for one connection setting; it holds the Getter that supplies the value and forwards
	// details text and variable checks to it.
	public static class ReconnectProperty implements Cloneable {
		/**
		 * JAXB chooses the element name from the getter's runtime class, so a setting is stored as
		 * a Field, Variable or Value element; a new property starts as a GetValue.
		 */
		@XmlElements({@XmlElement(name = "Field", type = Getter.GetField.class), @XmlElement(name = "Variable", type = Getter.GetVariable.class), @XmlElement(name = "Value", type = Getter.GetValue.class)})
		private Getter fieldVariableValue = new Getter.GetValue();

		public Getter getFieldVariableValue() {
			return fieldVariableValue;
		}

		public void setFieldVariableValue(Getter fieldVariableValue) {
			this.fieldVariableValue = fieldVariableValue;
		}

		public String getActionDetailsText() {
			return fieldVariableValue.getActionDetailsText();
		}

		/**
		 * Object.clone copies the getter reference as is, so the copy is then given the getter's
		 * own clone. The catch branch cannot run because the class implements Cloneable.
		 */
		@Override
		public Object clone() {
			try {
				ReconnectProperty clone = (ReconnectProperty)super.clone();
				clone.fieldVariableValue = (Getter)fieldVariableValue.clone();
				return clone;
			} catch (CloneNotSupportedException _ex) {
				return null;
			}
		}

		/**
		 * True only when the getter is a GetVariable whose name equals the given name; field and
		 * value getters never count as reading a variable.
		 */
		boolean readsVariable(String name) {
			if (fieldVariableValue instanceof Getter.GetVariable && name.equals(
					((Getter.GetVariable)fieldVariableValue).getName()))
				return true;
			return false;
		}
	}

	@XmlElement(name = "Hostname")
	private ReconnectProperty hostname;
	@XmlElement(name = "Port")
	private ReconnectProperty port;
	@XmlElement(name = "BSE")
	private ReconnectProperty bse;
	@XmlElement(name = "BShell")
	private ReconnectProperty bshell;
	@XmlElement(name = "Environment")
	private ReconnectProperty environment;
	@XmlElement(name = "OSUsername")
	private ReconnectProperty osUsername;
	@XmlElement(name = "Username")
	private ReconnectProperty username;
	@XmlElement(name = "Password")
	private ReconnectProperty password;
	// Shared instance with every setting null.
	public static final Reconnect PROTOTYPE = new Reconnect();

	public ReconnectProperty getHostname() {
		return hostname;
	}

	public void setHostname(ReconnectProperty hostname) {
		this.hostname = hostname;
	}

	public ReconnectProperty getPort() {
		return port;
	}

	public void setPort(ReconnectProperty port) {
		this.port = port;
	}

	public ReconnectProperty getBse() {
		return bse;
	}

	public void setBse(ReconnectProperty bse) {
		this.bse = bse;
	}

	public ReconnectProperty getBshell() {
		return bshell;
	}

	public void setBshell(ReconnectProperty bshell) {
		this.bshell = bshell;
	}

	public ReconnectProperty getEnvironment() {
		return environment;
	}

	public void setEnvironment(ReconnectProperty environment) {
		this.environment = environment;
	}

	public ReconnectProperty getOsUsername() {
		return osUsername;
	}

	public void setOsUsername(ReconnectProperty osUsername) {
		this.osUsername = osUsername;
	}

	public ReconnectProperty getUsername() {
		return username;
	}

	public void setUsername(ReconnectProperty username) {
		this.username = username;
	}

	public ReconnectProperty getPassword() {
		return password;
	}

	public void setPassword(ReconnectProperty password) {
		this.password = password;
	}

	public Reconnect() {
		super(true, true);
	}

	public String getActionName() {
		return "Reconnect";
	}

	// Shows the OS user if set, otherwise the plain user, then the host, giving text such as "as
	// user: X, to host: Y"; the other five settings never appear.
	public String getActionDetailsText() {
		String details = "";
		if (osUsername != null)
			details = details + "as user: " + osUsername.getActionDetailsText();
		else if (username != null) {
			details = details + "as user: " + username.getActionDetailsText();
		}
		if (hostname != null) {
			details = details + ", to host: " + hostname.getActionDetailsText();
		}

		return details;
	}

	// Clears the inherited problem list, then checks each present setting in In scope: the port
	// against Long and all others against String. Only the password passes true as the final
	// argument. With every setting null no check runs, so the returned list is empty.
	public List<Problem> validate() {
		problems.clear();
		if (hostname != null) {
			validateFieldVariableValue(this, hostname.getFieldVariableValue(), Variable.Scope.In, Variable.Type.String, null, false);
		}

		if (port != null) {
			validateFieldVariableValue(this, port.getFieldVariableValue(), Variable.Scope.In, Variable.Type.Long, null, false);
		}

		if (bse != null) {
			validateFieldVariableValue(this, bse.getFieldVariableValue(), Variable.Scope.In, Variable.Type.String, null, false);
		}

		if (bshell != null) {
			validateFieldVariableValue(this, bshell.getFieldVariableValue(), Variable.Scope.In, Variable.Type.String, null, false);
		}

		if (environment != null) {
			validateFieldVariableValue(this, environment.getFieldVariableValue(), Variable.Scope.In, Variable.Type.String, null, false);
		}

		if (osUsername != null) {
			validateFieldVariableValue(this, osUsername.getFieldVariableValue(), Variable.Scope.In, Variable.Type.String, null, false);
		}

		if (username != null) {
			validateFieldVariableValue(this, username.getFieldVariableValue(), Variable.Scope.In, Variable.Type.String, null, false);
		}

		if (password != null) {
			validateFieldVariableValue(this, password.getFieldVariableValue(), Variable.Scope.In, Variable.Type.String, null, true);
		}

		return problems;
	}

	// Returns true as soon as any present setting reports reading the name; null settings are
	// skipped by the short-circuit checks.
	public boolean readsVariable(String name) {
		if (((hostname != null) && (hostname.readsVariable(name))) || (
				(port != null) && (port.readsVariable(name))) || (
				(bse != null) && (bse.readsVariable(name))) || (
				(bshell != null) && (bshell.readsVariable(name))) || (
				(environment != null) && (environment.readsVariable(name))) || (
				(osUsername != null) && (osUsername.readsVariable(name))) || (
				(username != null) && (username.readsVariable(name))) || (
				(password != null) && (password.readsVariable(name)))) return true;
		return false;
	}

	// Requires both the inherited check and a test name starting with tt, tl or te; a name
	// starting with tx fails even when the superclass accepts it.
	public boolean isSupportedInTest(String testName) {
		if ((super.isSupportedInTest(testName)) && (
				(testName.startsWith("tt")) || (testName.startsWith("tl")) || (testName
				.startsWith("te")))) return true;
		return false;
	}

	// Takes the rest of the state from the superclass clone, then swaps in a cloned
	// ReconnectProperty for each non-null setting, so editing a setting on the copy leaves the
	// original's wrapper untouched.
	@Override
	public Object clone() {
		Reconnect clone = (Reconnect)super.clone();
		if (hostname != null)
			clone.hostname = ((Reconnect.ReconnectProperty)hostname.clone());
		if (port != null)
			clone.port = ((Reconnect.ReconnectProperty)port.clone());
		if (bse != null)
			clone.bse = ((Reconnect.ReconnectProperty)bse.clone());
		if (bshell != null)
			clone.bshell = ((Reconnect.ReconnectProperty)bshell.clone());
		if (environment != null)
			clone.environment = ((Reconnect.ReconnectProperty)environment.clone());
		if (osUsername != null)
			clone.osUsername = ((Reconnect.ReconnectProperty)osUsername.clone());
		if (username != null)
			clone.username = ((Reconnect.ReconnectProperty)username.clone());
		if (password != null)
			clone.password = ((Reconnect.ReconnectProperty)password.clone());
		return clone;
	}
}
