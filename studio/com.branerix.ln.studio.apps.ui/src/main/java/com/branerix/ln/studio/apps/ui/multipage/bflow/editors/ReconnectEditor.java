/*
 * Edits the connection properties of a Reconnect test action: OS and BSE usernames, password,
 * hostname, port, BSE, BShell and environment. Each is a labelled variable/value editor in a
 * two-column grid, grouped under "User:" and "Host:" headings. createEditorContent only builds the
 * widgets. init then binds each editor to an anonymous ReconnectPropertyEditor that reads and
 * writes one property of the action, so init must run after createEditorContent.
 * ReconnectPropertyEditor translates between the Getter the editors work with and the
 * ReconnectProperty wrapper stored on the action.
 */
package com.branerix.ln.studio.apps.ui.multipage.bflow.editors;

import com.branerix.ln.studio.apps.core.bflow.Getter;
import com.branerix.ln.studio.apps.core.bflow.IFieldVariableValue;
import com.branerix.ln.studio.apps.core.bflow.Reconnect;
import com.branerix.ln.studio.apps.core.bflow.TestScript;
import com.branerix.ln.studio.apps.core.bflow.Variable;
import com.branerix.ln.studio.apps.ui.multipage.bflow.BFlowEditorActions;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class ReconnectEditor extends TestActionEditor<Reconnect> {

	public  ReconnectEditor(Composite parent, Reconnect testAction, TDEProperties tde, BFlowEditorActions bFlowEditorActions) {
		super(parent, testAction, tde, bFlowEditorActions);
	}
	
	private Label osUsernameLabel;
	private SimpleFieldVariableValueEditor osUsernameEditor;
	private Label usernameLabel;
	private SimpleFieldVariableValueEditor usernameEditor;
	private Label passwordLabel;
	private SimpleFieldVariableValueEditor passwordEditor;
	private Label hostnameLabel;
	private SimpleFieldVariableValueEditor hostnameEditor;
	private Label portLabel;
	private SimpleFieldVariableValueEditor portEditor;
	private Label bseLabel;
	private SimpleFieldVariableValueEditor bseEditor;
	private Label bshellLabel;
	private SimpleFieldVariableValueEditor bshellEditor;
	private Label environmentLabel;
	private SimpleFieldVariableValueEditor environmentEditor;
	
	
	@Override
	protected void createEditorContent(final Composite parent) {
		// Two columns, so every row is a label followed by an editor; each heading label is paired
		// with an empty label to fill its row.
		parent.setLayout(new GridLayout(2, false));

		formPage.createLabel(parent, "User:");
		formPage.createLabel(parent, "");
		osUsernameLabel = formPage.createLabel(parent, "OS Username:");
		osUsernameLabel.setLayoutData(new GridData());
		// The third argument is true only when the test containing this action is a TestScript.
		// Every editor passes the same flags except passwordEditor.
		osUsernameEditor = new SimpleFieldVariableValueEditor(parent, this, test instanceof TestScript, true, true,true, formPage);
		
		usernameLabel = formPage.createLabel(parent, "BSE Username:");
		usernameLabel.setLayoutData(new GridData());
		usernameEditor = new SimpleFieldVariableValueEditor(parent, this, test instanceof TestScript, true, true,true, formPage);
		
		passwordLabel = formPage.createLabel(parent, "Password:");
		passwordLabel.setLayoutData(new GridData());
		// Uses the constructor overload that takes one more boolean than the other editors.
		passwordEditor = new SimpleFieldVariableValueEditor(parent, this, test instanceof TestScript, true, true, true,true, formPage);
		
		// Two empty labels form a blank row between the user group and the host group.
		formPage.createLabel(parent, "");
		formPage.createLabel(parent, "");
		
		formPage.createLabel(parent, "Host:");
		formPage.createLabel(parent, "");
		hostnameLabel = formPage.createLabel(parent, "Hostname:");
		hostnameLabel.setLayoutData(new GridData());
		hostnameEditor = new SimpleFieldVariableValueEditor(parent, this, test instanceof TestScript, true, true,true, formPage);
		
		portLabel = formPage.createLabel(parent, "Port:");
		portLabel.setLayoutData(new GridData());
		portEditor = new SimpleFieldVariableValueEditor(parent, this, test instanceof TestScript, true, true,true, formPage);
		
		bseLabel = formPage.createLabel(parent, "BSE:");
		bseLabel.setLayoutData(new GridData());
		bseEditor = new SimpleFieldVariableValueEditor(parent, this, test instanceof TestScript, true, true,true, formPage);
		
		bshellLabel = formPage.createLabel(parent, "BShell:");
		bshellLabel.setLayoutData(new GridData());
		bshellEditor = new SimpleFieldVariableValueEditor(parent, this, test instanceof TestScript, true, true, true,formPage);
		
		environmentLabel = formPage.createLabel(parent, "Environment:");
		environmentLabel.setLayoutData(new GridData());
		environmentEditor = new SimpleFieldVariableValueEditor(parent, this, test instanceof TestScript, true, true, true,formPage);
	}

	@Override
	public void init() {
		if (isDisposed()) { return; }
		
		// Each adapter keeps no copy of the value and reads or writes testAction on every call.
		// Repeated init calls therefore rebind the editors to the current model state.
		osUsernameEditor.init(new ReconnectPropertyEditor() {
			public Reconnect.ReconnectProperty getReconnectProperty() {
				return testAction.getOsUsername();
			}
			public void setReconnectProperty(Reconnect.ReconnectProperty reconnectProperty) {
				testAction.setOsUsername(reconnectProperty);
			}
		}, testAction, Variable.Type.String, null);
		
		usernameEditor.init(new ReconnectPropertyEditor() {
			public Reconnect.ReconnectProperty getReconnectProperty() {
				return testAction.getUsername();
			}
			public void setReconnectProperty(Reconnect.ReconnectProperty reconnectProperty) {
				testAction.setUsername(reconnectProperty);
			}
		}, testAction, Variable.Type.String, null);
		
		passwordEditor.init(new ReconnectPropertyEditor() {
			public Reconnect.ReconnectProperty getReconnectProperty() {
				return testAction.getPassword();
			}
			public void setReconnectProperty(Reconnect.ReconnectProperty reconnectProperty) {
				testAction.setPassword(reconnectProperty);
			}
		}, testAction, Variable.Type.String, null);
		
		hostnameEditor.init(new ReconnectPropertyEditor() {
			public Reconnect.ReconnectProperty getReconnectProperty() {
				return testAction.getHostname();
			}
			public void setReconnectProperty(Reconnect.ReconnectProperty reconnectProperty) {
				testAction.setHostname(reconnectProperty);
			}
		}, testAction, Variable.Type.String, null);

		// Port is edited with the String type like the other properties, not as a number.
		portEditor.init(new ReconnectPropertyEditor() {
			public Reconnect.ReconnectProperty getReconnectProperty() {
				return testAction.getPort();
			}
			public void setReconnectProperty(Reconnect.ReconnectProperty reconnectProperty) {
				testAction.setPort(reconnectProperty);
			}
		}, testAction, Variable.Type.String, null);
		
		bseEditor.init(new ReconnectPropertyEditor() {
			public Reconnect.ReconnectProperty getReconnectProperty() {
				return testAction.getBse();
			}
			public void setReconnectProperty(Reconnect.ReconnectProperty reconnectProperty) {
				testAction.setBse(reconnectProperty);
			}
		}, testAction, Variable.Type.String, null);
		
		bshellEditor.init(new ReconnectPropertyEditor() {
			public Reconnect.ReconnectProperty getReconnectProperty() {
				return testAction.getBshell();
			}
			public void setReconnectProperty(Reconnect.ReconnectProperty reconnectProperty) {
				testAction.setBshell(reconnectProperty);
			}
		}, testAction, Variable.Type.String, null);
		
		environmentEditor.init(new ReconnectPropertyEditor() {
			public Reconnect.ReconnectProperty getReconnectProperty() {
				return testAction.getEnvironment();
			}
			public void setReconnectProperty(Reconnect.ReconnectProperty reconnectProperty) {
				testAction.setEnvironment(reconnectProperty);
			}
		}, testAction, Variable.Type.String, null);
		
	}

    /**
     * Adapts one ReconnectProperty to IFieldVariableValue; each subclass supplies only the getter
     * and setter for its property.
     */
    private abstract class ReconnectPropertyEditor implements IFieldVariableValue {
    	public abstract Reconnect.ReconnectProperty getReconnectProperty();
    	public abstract void setReconnectProperty(Reconnect.ReconnectProperty reconnectProperty); 
		
    	public Getter getFieldVariableValue() { 
    		Reconnect.ReconnectProperty rp = getReconnectProperty();
    		// A missing property reads as no Getter, for example when the action has no hostname
    		// set.
    		if (rp == null) { return null; }
    		return rp.getFieldVariableValue(); 
    	}
		
    	public void setFieldVariableValue(Getter fieldVariableValue) {
    		// A null Getter removes the whole property from the action instead of storing an empty
    		// wrapper.
    		if (fieldVariableValue == null) {
    			setReconnectProperty(null);
    		} else {
        		// A new wrapper is created on each set, so the action's previous ReconnectProperty
        		// object is replaced rather than updated.
        		Reconnect.ReconnectProperty rp = new Reconnect.ReconnectProperty();
        		rp.setFieldVariableValue(fieldVariableValue);
    			setReconnectProperty(rp);
    		}
    	}
		
		
		/**
		 * No expected type or domain is reported here; the String type is passed to each editor's
		 * init instead.
		 */
		public Variable.Type getExpectedType() { return null; }
		public String getExpectedDomain() { return null; }

    }

}
