/*
 * Shows an installer page that gathers the settings for one ODBC data source: name, multi-tenant
 * flag, login protocol, host and port, and either OS login or key/trust store details. getComps
 * builds one Swing component per HMProperties constant in declaration order, so each constant's
 * ordinal is its component's index in m_comps. Starting values come from the installer variables
 * "LNDBC_U_<name>", or from the data source's ODBC.INI registry key when an installed unit exists
 * and selectionMode is DEFAULT. The protocol combo and the multi-tenant box switch fields on and
 * off through enableSSL. okToContinue checks the input, then writes it back to the variables and
 * the silent properties.
 */
package com.branerix.install.lndbc;

import at.jta.Key;
import at.jta.Regor;

import com.branerix.install.actions.FindExistingIUs;
import com.branerix.install.actions.SilentAction;
import com.branerix.install.base.BaseCustomPanel;
import com.branerix.install.base.BaseTextPanel;
import com.branerix.install.utils.ChoiceDialog;
import com.branerix.install.utils.GeneralUtils;
import com.branerix.install.utils.InstallableUnit;
import com.branerix.install.utils.InstallerUtils;
import com.branerix.install.utils.LogFile;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class HostMASPanel extends BaseCustomPanel implements ItemListener{

	/**
	 * Declaration order must match the order in which getComps adds components, because ordinal()
	 * is used as the index into m_comps and into the label array.
	 */
	private enum HMProperties {DSN,MULTI_TENANT,BSE_PROTOCOL,BSE_PORT,BSE_HOSTNAME,BSE,BSE_OSUSER,
		BSE_OSPASSWORD,BSE_OSPASSWORD2,KEY_STORE,KEY_STORE_PASSPHRASE,
		KEY_STORE_PASSPHRASE2,TRUST_STORE,TRUST_STORE_PASSPHRASE,TRUST_STORE_PASSPHRASE2,
		BSE_IDENTITY2,BSE_TENANT,PROPERTIES};
	/**
	 * Names of the fields that enableSSL turns on only for the plain protocol.
	 */
	private enum LoginProperties {BSE_OSUSER,BSE_OSPASSWORD,BSE_OSPASSWORD2};
	/**
	 * Names of the fields that enableSSL turns on only for the SSL protocol; BSE_TENANT also needs
	 * the multi-tenant flag.
	 */
	private enum LoginPropertiesSSL {KEY_STORE,KEY_STORE_PASSPHRASE,
		KEY_STORE_PASSPHRASE2,TRUST_STORE,TRUST_STORE_PASSPHRASE,TRUST_STORE_PASSPHRASE2,
		BSE_IDENTITY2,BSE_TENANT}
	
	public static final String BAANLOGIN="BaanLogin";
	public static final String BAANLOGINSSL="BaanLoginSSL";
	
	private static final long serialVersionUID = 1L;
	/**
	 * Values of selectionMode: DEFAULT makes initValues read the registry and CURRENT makes it
	 * read the installer variables.
	 */
	private static final int DEFAULT = 0;
	private static final int CURRENT = 1;
	
	/**
	 * Working values keyed by HMProperties name, filled by initValues and the two select buttons
	 * and read back into the components.
	 */
	private Hashtable<String, String> m_properties = new Hashtable<String, String>();
	
	/**
	 * BaanLoginSSL comes first, so index 1 is BaanLogin; getComps relies on this when no protocol
	 * is stored.
	 */
	private String [] m_protocols = {BAANLOGINSSL,BAANLOGIN};
	/**
	 * Static, so the choice outlives this panel instance; okToContinue sets it to CURRENT so a
	 * later visit reloads what was entered.
	 */
	private static int selectionMode = DEFAULT;
	private InstallableUnit m_iu = null;
	private InstallableUnit m_existingIU = null;
	
	/***
	 * looks up an already installed unit; the panel is never skipped
	 */
	public boolean skip() {
		// setupUI and initValues read m_existingIU; if this method has not run, it stays null and
		// the registry is never consulted.
		m_iu = m_support.getCurrentIU();
		m_existingIU = FindExistingIUs.getExistingIU(m_support, m_iu.getKey());
		return false;
	}	
	
	public boolean setupUI() throws Exception{
		
		// Puts an empty value under every key so later lookups have no missing entries.
		for(HMProperties property : HMProperties.values()){
			
			m_properties.put(property.name(), "");
		}
		boolean setupUI = super.setupUI();
		
		// The two buttons only make sense when an installed unit exists; actionPerformed handles
		// commands with these names.
		if(setupUI && m_existingIU != null){
			
			this.addButton("L_SELECT_DEFAULT");
			this.addButton("L_SELECT_CURRENT");
			GeneralUtils.makeButtonsSameSize(getEastPane(), true, false);
		}
		
		return setupUI;
	}
	
	public String getTitle() {
		return InstallerUtils.getLabel(m_support, "L_HOSTMAS_PANEL");
	}

	public boolean okToContinue() {
		if(!checkJVM())
			return false;
		Hashtable<String, String> silentProperties = new Hashtable<String, String>();
		// The host is read from m_properties, which holds the loaded values, not from the host
		// field's current text; an empty host turns off the required-field and minimum-length
		// checks.
		String host = m_properties.get(HMProperties.BSE_HOSTNAME.name());
		for(HMProperties property : HMProperties.values()){
			int pos = property.ordinal();
			if(((Component)m_comps.elementAt(pos)).isEnabled()){
				if(m_comps.elementAt(pos) instanceof JTextField){
					String value = ((JTextField)m_comps.elementAt(pos)).getText().trim();
					// Every enabled text field, password fields included, must be filled unless it
					// is a trust store passphrase or PROPERTIES; the error text is looked up as
					// "E_MISSING_" plus the name, e.g. E_MISSING_BSE_PORT.
					if(!host.isEmpty() && value.equals("") && !property.name().equals(HMProperties.TRUST_STORE_PASSPHRASE.name()) && !property.name().equals(HMProperties.TRUST_STORE_PASSPHRASE2.name()) && !property.name().equals(HMProperties.PROPERTIES.name())){
						String title = InstallerUtils.getLabel(m_support, "L_ERROR");
						String message = InstallerUtils.getLabel(m_support, "E_MISSING_" + property.name());
						InstallerUtils.ShowMessage(m_support, title, message);
						return false;
					}
					// JPasswordField extends JTextField, so password fields pass through this
					// branch too and get their trimmed text stored first.
					if(m_comps.elementAt(pos) instanceof JPasswordField){
						m_support.setVariable("LNDBC_U_" + property, value, false);
					}else{
						m_support.setVariable("LNDBC_U_" + property, value);
					}
					silentProperties.put("LNDBC_U_" + property, value);
				}
				// For a password field the untrimmed value is stored below, replacing the trimmed
				// value written above.
				if(m_comps.elementAt(pos) instanceof JPasswordField){
					JPasswordField f1 = (JPasswordField)m_comps.elementAt(pos);
					int pos2 =  pos+1;
					// Only the first field of each pair is followed by another password field:
					// BSE_OSPASSWORD2 is followed by KEY_STORE, a text field, so each pair is
					// compared exactly once; the last component is a text field, so pos+1 stays in
					// range.
					if(m_comps.elementAt(pos2) instanceof JPasswordField){
						JPasswordField f2 =  (JPasswordField)m_comps.elementAt(pos2);

						char[] v1 = f1.getPassword();
						char[] v2 = f2.getPassword();

						boolean eq = true;
						if (v1.length != v2.length){
							eq = false;
						}else{
							for (int j=0;j<(Math.min(v1.length, v2.length));j++){
								if (v1[j] != v2[j]){
									eq = false;
									break;
								}
							}						
						}
						if(!eq) {
							String title = InstallerUtils.getLabel(m_support, "L_ERROR");
							String message = InstallerUtils.getLabel(m_support, "E_PASSWORD_2");
							InstallerUtils.ShowMessage(m_support, title, message);
							return false;
						}
						// When a host is given, a password shorter than six characters is
						// rejected, e.g. "abc12" (length 5); only an empty trust store passphrase
						// is let through.
						if(v1.length<6 && host.length()>0 && !(v1.length==0 && (property.name().equals(HMProperties.TRUST_STORE_PASSPHRASE.name()) || property.name().equals(HMProperties.TRUST_STORE_PASSPHRASE2.name())))){
							String title = InstallerUtils.getLabel(m_support, "L_ERROR");
							String message = InstallerUtils.getLabel(m_support, "E_WRONG_PASSWORD");
							InstallerUtils.ShowMessage(m_support, title, message);
							return false;
						}
						// Only the first field of a pair reaches this line, so the second field
						// keeps the trimmed value stored above.
						String password = String.copyValueOf(v1);
						
						m_support.setVariable("LNDBC_U_" + property, password, false);
						silentProperties.put("LNDBC_U_" + property, password);
					}
				}
			}else if(m_comps.elementAt(pos) instanceof JTextField){
				// Disabled text fields are saved as empty, so values from the protocol that is not
				// in use are not kept.
				m_support.setVariable("LNDBC_U_" + property, "");
				silentProperties.put("LNDBC_U_" + property, "");
			}
			// The combo and the checkbox are saved whether or not they are enabled.
			if(m_comps.elementAt(pos) instanceof JComboBox){
				String value = (String)((JComboBox)m_comps.elementAt(pos)).getSelectedItem();
				m_support.setVariable("LNDBC_U_" + property, value);
				silentProperties.put("LNDBC_U_" + property, value);
			}
			if(m_comps.elementAt(pos) instanceof JCheckBox){
				// Stored as "1" or an empty string, the same form getComps and enableSSL test for.
				String value = ((JCheckBox)m_comps.elementAt(pos)).isSelected() ? "1" : "";
				m_support.setVariable("LNDBC_U_" + property, value);
				silentProperties.put("LNDBC_U_" + property, value);
			}
		}
		SilentAction.writeSilentProperties(m_support, silentProperties);
		// Once the page is accepted, the next build of the page shows these values and not the
		// registry values.
		selectionMode = CURRENT;
		return true;
	}

	public boolean okToGoPrevious(){
		
		return true;
	}

	public void panelIsDisplayed() {		
	}

	protected String[] getLabels()
	{			
		// One label per constant in enum order, using the key "L_HOSTMAS_<NAME>", so each label
		// lines up with its component.
		String[] labels = new String[HMProperties.values().length];
		
		int count=0;
		
		for(HMProperties property: HMProperties.values()){
			
			labels[count++] = this.getLabelHtml("L_HOSTMAS_" + property,BaseTextPanel.getDefaultFontColor(),InstallerUtils.NORMAL);
		}	
		
		return labels;
	}

	protected Vector<Object> getComps()
	{
		try{
			// Each addElement below must follow HMProperties order; adding, removing or reordering
			// a field means changing the enum to match.
			m_comps = new Vector<Object>();			
			JTextField field;
			JComboBox protocols = null;
			JCheckBox multiTenant = null;
			String val = "";

			// Must run before any lookup below, since it decides where m_properties is loaded
			// from.
			initValues();
		
		//DSN
			String dsn = m_properties.get(HMProperties.DSN.name());
			field = new JTextField();
			field.setText(dsn);
			m_comps.addElement(field);
		//Multi Tenant
			String tenant = m_properties.get(HMProperties.MULTI_TENANT.name());
			// Clicks reach actionPerformed through the "L_MULTI_TENANT" command.
			multiTenant = new JCheckBox("");
			multiTenant.setActionCommand("L_MULTI_TENANT");
			multiTenant.addActionListener(this);
			m_comps.addElement(multiTenant);
			multiTenant.setSelected(tenant.equals("1"));
			
		//Protocol
			protocols = new JComboBox<String>(m_protocols);
			protocols.setEditable(false);
			// Selection changes reach itemStateChanged, which calls enableSSL.
			protocols.addItemListener(this);
			m_comps.addElement(protocols);
		//BSE Port
			String port = m_properties.get(HMProperties.BSE_PORT.name());
			field = new JTextField();      			
			field.setText(port);
			m_comps.addElement(field);
		//BSE Host
			String host = m_properties.get(HMProperties.BSE_HOSTNAME.name());
			field = new JTextField(host);
			m_comps.addElement(field);
		//BSE	
			String bse = m_properties.get(HMProperties.BSE.name());
			field = new JTextField(bse);
			m_comps.addElement(field);
		//OS user
			String user = m_properties.get(HMProperties.BSE_OSUSER.name());
			field = new JTextField(user);
			m_comps.addElement(field);
		//BSE OS Password
			val = m_properties.get(HMProperties.BSE_OSPASSWORD.name());
			JPasswordField pw =  new JPasswordField(val);
			m_comps.addElement(pw);
		
			val = m_properties.get(HMProperties.BSE_OSPASSWORD2.name());
			pw =  new JPasswordField(val);
			m_comps.addElement(pw);
		//Key store
			val = m_properties.get(HMProperties.KEY_STORE.name());
			field = new JTextField(val);
			m_comps.addElement(field);
		//Key store secret
			val = m_properties.get(HMProperties.KEY_STORE_PASSPHRASE.name());
			pw =  new JPasswordField(val);
			m_comps.addElement(pw);
		
			val = m_properties.get(HMProperties.KEY_STORE_PASSPHRASE2.name());
			pw =  new JPasswordField(val);
			m_comps.addElement(pw);
			
		//Trust Store
			val = m_properties.get(HMProperties.TRUST_STORE.name());
			field = new JTextField(val);
			m_comps.addElement(field);
		//Trust Store secret
			val = m_properties.get(HMProperties.TRUST_STORE_PASSPHRASE.name());
			pw =  new JPasswordField(val);
			m_comps.addElement(pw);
		
			val = m_properties.get(HMProperties.TRUST_STORE_PASSPHRASE2.name());
			pw =  new JPasswordField(val);
			m_comps.addElement(pw);
		//BSE_IDENTITY2
			val = m_properties.get(HMProperties.BSE_IDENTITY2.name());
			field = new JTextField(val);
			m_comps.addElement(field);
		//BSE_TENANT
			val = m_properties.get(HMProperties.BSE_TENANT.name());
			field = new JTextField(val);
			m_comps.addElement(field);		
		//PROPERTIES
			val = m_properties.get(HMProperties.PROPERTIES.name());
			field = new JTextField(val);
			m_comps.addElement(field);			
		//DEFAULT have to be the last one because of setEnabled!!!
		    String def = m_properties.get(HMProperties.BSE_PROTOCOL.name());
		    // Puts the focus on the first empty text field in enum order.
		    for(int i=0;i<m_comps.size(); i++){
		    	
		    	if(m_comps.elementAt(i) instanceof JTextField) {
		    		
		    		JTextField f = (JTextField)m_comps.elementAt(i);
		    		if(f.getText().equals("")){
		    			f.requestFocus();
		    			break;
		    		}
		    	
		    	}
		    }
		    // A combo built from an array starts on its first entry, BaanLoginSSL, so selecting
		    // index 1 changes the selection and itemStateChanged runs enableSSL(false).
		    if(def.equals("")){
		    	
		    	protocols.setSelectedIndex(1);
		    	return m_comps;
		    }
		    // BaanLoginSSL is already selected, so no item event fires and enableSSL has to be
		    // called directly.
		    if(def.equals(BAANLOGINSSL)){
		    	
		    	protocols.setSelectedItem(def);
		    	enableSSL(true);
		    	return m_comps;
		    }
		    // Any other stored protocol value leaves the combo and the enabled state of the fields
		    // unchanged.
		    if(def.equals(BAANLOGIN)){
		       	protocols.setSelectedItem(def);
		       	enableSSL(false);
		    }
		    return m_comps;
		} catch (Exception ex){
			// The error is logged and whatever components were built so far are returned.
			LogFile.Log(ex.getMessage(), 20, ex.getStackTrace());
		}
	    return m_comps;
	}

	protected String getTopPanelText()
	{			
		return getHeaderHtml("L_HOSTMAS_HEADER",BaseTextPanel.getDefaultFontColor(),InstallerUtils.LARGE);
	}

	protected String getBottomPanelText()
	{
		return "";
	}
	private void initValues() throws Exception{
		
		// The registry is used only when a unit is already installed and the user has not chosen
		// the entered values.
		if(m_existingIU != null){
			
			if(selectionMode==DEFAULT){
				updatePropertiesFromRegistry();
			}else{
				updateFromCurrent();
			}
		}else{
			updateFromCurrent();
		}
	}
	private void updateFromCurrent(){
		m_properties.clear();
		for(HMProperties property : HMProperties.values()){
			
			String key = property.name();
			// Each value is the installer variable "LNDBC_U_" plus the constant name.
			String value = m_support.substitute("LNDBC_U_" + key);
			m_properties.put(key, value);
		}
	}
	private void updatePropertiesFromRegistry() throws Exception{
		try{
			Regor regor = new Regor();
		//DSN
			String dsn = m_support.substitute("LNDBC_U_" + HMProperties.DSN.name());
			// The DSN always comes from the installer variable, not from the registry, and names
			// the ODBC.INI subkey under HKEY_LOCAL_MACHINE.
			Key key = regor.openKey(Regor.HKEY_LOCAL_MACHINE, "SOFTWARE\\ODBC\\ODBC.INI\\" + dsn);
			// If the key cannot be opened, m_properties keeps its earlier values.
			if(key != null) {
				try{
				m_properties.clear();
				for(HMProperties property : HMProperties.values()){		
					String name = property.name();
					if(name.equals(HMProperties.DSN.name())){
						m_properties.put(HMProperties.DSN.name(), dsn);
					}else if(name.equals(HMProperties.BSE_OSPASSWORD.name())
							|| name.equals(HMProperties.BSE_OSPASSWORD2.name())
							|| name.equals(HMProperties.KEY_STORE_PASSPHRASE.name())
							|| name.equals(HMProperties.KEY_STORE_PASSPHRASE2.name())
							|| name.equals(HMProperties.TRUST_STORE_PASSPHRASE.name())
							|| name.equals(HMProperties.TRUST_STORE_PASSPHRASE2.name())){
						// secrets are not read from the registry
						String secret = m_support.substitute("LNDBC_U_" + name);
						if(secret==null || secret.isEmpty()){
							secret="";
						}
						m_properties.put(name, secret);
					}else{
						// Registry value names are the constant names; a missing value becomes an
						// empty string.
						String val = regor.readValueAsString(key, name);
						if(val != null){
							m_properties.put(name, val);
						}else{
							m_properties.put(name, "");
						}
					}
				}
				}finally{
					// The key is closed even if a read fails partway.
					regor.closeKey(key);
				}
			}
		}catch (Exception e) {	
			
			LogFile.Log(e.getMessage(), 20,e.getStackTrace());
			// Rethrown after logging, so getComps logs it again and actionPerformed prints the
			// stack trace.
			throw e;
		}
	}
	public void actionPerformed(ActionEvent e) {

		if(e.getActionCommand().equals("L_MULTI_TENANT") && e.getSource() instanceof JCheckBox){

			JCheckBox cb = (JCheckBox)e.getSource();
			boolean multiTenant = cb.isSelected();
			int pos = HMProperties.BSE_PROTOCOL.ordinal();

			JComboBox jcb = (JComboBox)(m_comps.elementAt(pos));//multi tenant requires BaanLoginSSL
			String protocolIn = (String)((JComboBox)m_comps.elementAt(pos)).getSelectedItem();
			String protocolOut = null;
			// MULTI_TENANT is updated before the combo changes, because enableSSL, run through the
			// item event, reads it to decide whether BSE_TENANT is enabled.
			if(multiTenant){
				m_properties.put(HMProperties.MULTI_TENANT.name(), "1");
				if(!protocolIn.equals(BAANLOGINSSL)){
					jcb.setSelectedItem(BAANLOGINSSL);
					protocolOut = BAANLOGINSSL;
				}else{
					protocolOut = protocolIn;
				}			
			}else{
				m_properties.put(HMProperties.MULTI_TENANT.name(), "");
				protocolOut = protocolIn;
			}
			// Runs even when the combo change above already ran enableSSL, so the result also
			// holds when no item event fired.
			if(protocolOut.equals(BAANLOGINSSL)){
				enableSSL(true);
			}else{
				enableSSL(false);
			}
		}
		if(e.getActionCommand().equals("L_SELECT_DEFAULT")){
			try{
				updatePropertiesFromRegistry();
			}catch(Exception ex){
				// The fields are still refreshed from whatever m_properties holds after a failed
				// registry read.
				ex.printStackTrace();
			}
			updateComponents();
			selectionMode = DEFAULT;
		}else if(e.getActionCommand().equals("L_SELECT_CURRENT")){
			updateFromCurrent();
			updateComponents();
			selectionMode = CURRENT;
		}
	}
	/**
	 * The combo is set first, which can fire itemStateChanged and clear fields for the other
	 * protocol; the text of every text and password field is then set from m_properties.
	 */
	private void updateComponents(){
		String protocol = m_properties.get(HMProperties.BSE_PROTOCOL.name());
		int pos = HMProperties.BSE_PROTOCOL.ordinal();
		JComboBox jcb = (JComboBox)(m_comps.elementAt(pos));
		jcb.setSelectedItem(protocol);
		for(HMProperties p:HMProperties.values()){
			int i = p.ordinal();
			Component c = (Component)m_comps.elementAt(i);
			if(c instanceof JTextField){
				JTextField jc = (JTextField)c;
				jc.setText(m_properties.get(p.name()));
			}
		}				
	}
	public void itemStateChanged(ItemEvent ie) {
		
		// Fires for both the deselected and the selected item, and each time reads the current
		// selection, so enableSSL sees the final state.
		if (ie.getSource() instanceof JComboBox) {
		
			JComboBox cb = (JComboBox)ie.getSource();
			String protocol = (String)cb.getSelectedItem();
			if(protocol.equals(BAANLOGINSSL)){
				enableSSL(true);
			}else{
				// Multi-tenant requires BaanLoginSSL, so picking the plain protocol clears the
				// checkbox.
				int pos = HMProperties.MULTI_TENANT.ordinal();
				JCheckBox jcb = (JCheckBox)(m_comps.elementAt(pos));
				jcb.setSelected(false);
				enableSSL(false);
			}
		}
	}
	private void enableSSL(boolean val){
		String multiTenant = m_properties.get(HMProperties.MULTI_TENANT.name());
	
        // Example: val true with MULTI_TENANT "" enables the key and trust store fields and
        // BSE_IDENTITY2, disables BSE_TENANT without clearing it, and clears and disables the OS
        // user and passwords below.
        for(HMProperties property: HMProperties.values()){
	    	
	    	for(LoginPropertiesSSL lpssl:LoginPropertiesSSL.values()){	    		
	    		if(property.name().equals(lpssl.name())){
	    			int pos = property.ordinal();
	    			Component c = (Component)m_comps.elementAt(pos);
	    			// BSE_TENANT is enabled only when both SSL and multi-tenant are on.
	    			if(property.name().equals(HMProperties.BSE_TENANT.name())){
	    				if(multiTenant.isEmpty()) {
	    					c.setEnabled(false);
	    				} else {
	    					c.setEnabled(val);
	    				}
	    			} else {
	    				c.setEnabled(val);
	    				if(c instanceof JTextField && !val){
	    					JTextField field = (JTextField)c;
	    					field.setText("");
	    				}
	    			}
	    		}
	    	}
	    }   
        // The OS login fields take the opposite state and are cleared when SSL is turned on.
        for(HMProperties property: HMProperties.values()){
	    	
	    	for(LoginProperties lp:LoginProperties.values()){	    		
	    		if(property.name().equals(lp.name())){
	    			int pos = property.ordinal();
	    			Component c = (Component)m_comps.elementAt(pos);
	    			c.setEnabled(!val);
	    			if(c instanceof JTextField && val) {
	    				JTextField field = (JTextField)c;
	    				field.setText("");
	    			}
	    		}
	    	}
	    }                                                                     		
	}	
	/**
	 * Returns false when the user answers No to a missing-DLL question or when the lookup throws;
	 * answering Yes to the first question goes on to the second check.
	 */
	private boolean checkJVM(){
		try{
			// The boolean argument chooses which jvm.dll folder is looked up; an empty result
			// means it was not found.
			String jvmDllFolder = InstallLNDBCAction.getJvmDllFolder(false);	
			if(jvmDllFolder.isEmpty()){
				ChoiceDialog dialog = new ChoiceDialog();
				String title = InstallerUtils.getLabel(m_support, "L_INFO");
				String infoBtnText =  InstallerUtils.getLabel(m_support, "L_YES");
				String cancelBtnText = InstallerUtils.getLabel(m_support, "L_NO");
				String message = InstallerUtils.getLabel(m_support, "E_JVMDLLNOTFOUND");
				Vector<String> buttons = new Vector<String>();
				buttons.addElement(infoBtnText);
				buttons.addElement(cancelBtnText);
				dialog.create(title, message, buttons);
				String answer = dialog.getAnswer();
				if(answer.equals(cancelBtnText)){
					return false;
				}
			}
			// the 32-bit jvm.dll folder is checked as well
			jvmDllFolder = InstallLNDBCAction.getJvmDllFolder(true);
			if(jvmDllFolder.isEmpty()){
				ChoiceDialog dialog = new ChoiceDialog();
				String title = InstallerUtils.getLabel(m_support, "L_INFO");
				String infoBtnText =  InstallerUtils.getLabel(m_support, "L_YES");
				String cancelBtnText = InstallerUtils.getLabel(m_support, "L_NO");
				String message = InstallerUtils.getLabel(m_support, "E_JVMDLL32NOTFOUND");
				Vector<String> buttons = new Vector<String>();
				buttons.addElement(infoBtnText);
				buttons.addElement(cancelBtnText);
				dialog.create(title, message, buttons);
				String answer = dialog.getAnswer();
				if(!answer.equals(cancelBtnText)){
					return true;
				}else return false;
			}
			return true; 
		}catch(Exception e){
			String title = InstallerUtils.getLabel(m_support, "L_ERROR");
			InstallerUtils.ShowMessage(m_support, title, e.getMessage());
			return false;
		}
	}
}
