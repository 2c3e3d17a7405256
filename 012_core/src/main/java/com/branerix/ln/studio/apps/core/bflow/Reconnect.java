/*
 * Describes a test step that reconnects using up to eight optional connection settings. Each
 * setting is a ReconnectProperty whose getter reads a form field, a variable or a literal value. A
 * null property means the setting is not given, and the details text, validation, readsVariable
 * and clone all skip null properties. The test name prefix further limits where the step is
 * allowed, on top of the superclass rule.
 */
package com.branerix.ln.studio.apps.core.bflow;

import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder must list exactly these field names, because JAXB rejects a propOrder entry that names
 * no property; a renamed field has to be renamed here too.
 */
@XmlType(propOrder={"hostname", "port", "bse", "bshell", "environment", "osUsername", "username", "password"})
public class Reconnect extends TestAction {
	
	public final static Reconnect PROTOTYPE = new Reconnect();

	@XmlElement(name="Hostname")
	private ReconnectProperty hostname;
	@XmlElement(name="Port")
	private ReconnectProperty port;
	@XmlElement(name="BSE")
	private ReconnectProperty bse;
	@XmlElement(name="BShell")
	private ReconnectProperty bshell;
	@XmlElement(name="Environment")
	private ReconnectProperty environment;
	@XmlElement(name="OSUsername")
	private ReconnectProperty osUsername;
	@XmlElement(name="Username")
	private ReconnectProperty username;
	@XmlElement(name="Password")
	private ReconnectProperty password;
	
	
	public Reconnect() {
		super(true, true);
	}
	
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
	
	@Override
	public String getActionName() {
		return "Reconnect";
	}
	
	@Override
	public String getActionDetailsText() {
		String text = "";
		// osUsername takes precedence over username when both are set. The text reads "as user: X,
		// to host: Y", with X and Y taken from the getters' own details text. With no user set but
		// a host given, the text starts with ", to host:".
		if (osUsername != null) {
			text += "as user: " + osUsername.getActionDetailsText();
		} else if (username != null) {
			text += "as user: " + username.getActionDetailsText();
		}
		
		if (hostname != null) {
			text += ", to host: " + hostname.getActionDetailsText();
		}
		
		return text;
	}
	
	@Override
	public List<Problem> validate() {
		problems.clear();
		
		// Each setting that is given is checked as an input. Port must be Long and the rest
		// String, and only password passes true as the last argument.
		if (hostname != null) {
			validateFieldVariableValue(this, hostname.getFieldVariableValue(), Variable.Scope.In, Variable.Type.String, false);
		}		
		if (port != null) {
			validateFieldVariableValue(this, port.getFieldVariableValue(), Variable.Scope.In, Variable.Type.Long, false);
		}
		if (bse != null) {
			validateFieldVariableValue(this, bse.getFieldVariableValue(), Variable.Scope.In, Variable.Type.String, false);
		}
		if (bshell != null) {
			validateFieldVariableValue(this, bshell.getFieldVariableValue(), Variable.Scope.In, Variable.Type.String, false);
		}
		if (environment != null) {
			validateFieldVariableValue(this, environment.getFieldVariableValue(), Variable.Scope.In, Variable.Type.String, false);
		}
		if (osUsername != null) {
			validateFieldVariableValue(this, osUsername.getFieldVariableValue(), Variable.Scope.In, Variable.Type.String, false);
		}
		if (username != null) {
			validateFieldVariableValue(this, username.getFieldVariableValue(), Variable.Scope.In, Variable.Type.String, false);
		}
		if (password != null) {
			validateFieldVariableValue(this, password.getFieldVariableValue(), Variable.Scope.In, Variable.Type.String, true);
		}		
		
		return problems;
	}
	
	@Override
	boolean readsVariable(String variableName) {
		// Only a property whose getter is a GetVariable can match; field and value getters never
		// count as reading a variable.
		if (hostname != null && hostname.readsVariable(variableName)) return true;
		if (port != null && port.readsVariable(variableName)) return true;
		if (bse != null && bse.readsVariable(variableName)) return true;
		if (bshell != null && bshell.readsVariable(variableName)) return true;
		if (environment != null && environment.readsVariable(variableName)) return true;
		if (osUsername != null && osUsername.readsVariable(variableName)) return true;
		if (username != null && username.readsVariable(variableName)) return true;
		if (password != null && password.readsVariable(variableName)) return true;
		
		return false;
	}
	
	@Override
	public boolean isSupportedInTest(String testName) {
		// Both conditions must hold: the superclass must accept the test, and the name must start
		// with "tt", "tl" or "te". For example, "tl100" passes while "ts100" fails.
		if (super.isSupportedInTest(testName)) {
			return testName.startsWith("tt") || testName.startsWith("tl") || testName.startsWith("te");
		}
		return false;
	}
	
	@Override
	public Object clone() {
		// Each non-null property gets its own copy, so editing the clone's getters leaves this
		// step's alone. Null properties stay null through super.clone.
		Reconnect clone = (Reconnect)super.clone();
		
		if (hostname != null) {
			clone.hostname = (ReconnectProperty)hostname.clone();
		}
		if (port != null) {
			clone.port = (ReconnectProperty)port.clone();
		}
		if (bse != null) {
			clone.bse = (ReconnectProperty)bse.clone();
		}
		if (bshell != null) {
			clone.bshell = (ReconnectProperty)bshell.clone();
		}
		if (environment != null) {
			clone.environment = (ReconnectProperty)environment.clone();
		}
		if (osUsername != null) {
			clone.osUsername = (ReconnectProperty)osUsername.clone();
		}
		if (username != null) {
			clone.username = (ReconnectProperty)username.clone();
		}
		if (password != null) {
			clone.password = (ReconnectProperty)password.clone();
		}
		
		return clone;
	}
	
	
	// Holds one setting's getter, which defaults to a GetValue. Unlike the other holders in this
	// package, its XML binding also accepts a Field element.
	public static class ReconnectProperty implements Cloneable {
		
        @XmlElements({
            @XmlElement(name = "Field", type = Getter.GetField.class),
            @XmlElement(name = "Variable", type = Getter.GetVariable.class),
            @XmlElement(name = "Value", type = Getter.GetValue.class)})
		private Getter fieldVariableValue = new Getter.GetValue();
		
		
		public ReconnectProperty() {
		}

		public Getter getFieldVariableValue() {
			return fieldVariableValue;
		}

		public void setFieldVariableValue(Getter fieldVariableValue) {
			this.fieldVariableValue = fieldVariableValue;
		}
		
		public String getActionDetailsText() {
			return fieldVariableValue.getActionDetailsText();
		}
		
		boolean readsVariable(String variableName) {
			// The match is an exact, case-sensitive comparison with the variable getter's name.
			if (fieldVariableValue instanceof Getter.GetVariable) {
				if (variableName.equals(((Getter.GetVariable)fieldVariableValue).getName())) {
					return true;
				}
			}
			return false;
		}

		@Override
		public Object clone() {
			try {
				ReconnectProperty clone = (ReconnectProperty)super.clone();
				// The getter is copied so the two properties never share it; null comes back only
				// from the catch branch.
				clone.fieldVariableValue = (Getter)fieldVariableValue.clone();
				return clone;
			} catch (CloneNotSupportedException e) {
				return null;
			}
		}
	}
}
