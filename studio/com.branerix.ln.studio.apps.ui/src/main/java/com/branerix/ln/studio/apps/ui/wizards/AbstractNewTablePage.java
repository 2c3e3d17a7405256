/*
 * Base wizard page for naming a new table component, wiring listeners to the name text field. Each
 * edit clears the duplicate-check flags and revalidates, while the verify listener vetoes
 * insertions that take the name outside the table-code domain. On focus loss the page checks
 * permission, then asks the CM store whether the name already exists as a table, then a session,
 * then a library, and records the kind of clash in messageDuplicate. validatePage combines these
 * flags with package, module, length and description checks, and subclasses supply the name and
 * description.
 */
package com.branerix.ln.studio.apps.ui.wizards;

import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.core.verify.VerifyText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IProject;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;

public abstract class AbstractNewTablePage extends AbstractNewComponentPage  {

	/**
	 * Any edit makes the earlier store lookup stale, so both flags are reset. validatePage then
	 * skips the duplicate error until focus is lost again.
	 */
	protected ModifyListener modifyListener = new ModifyListener() {
		public void modifyText(ModifyEvent e) {
			setValidTable(false);
			setTableRead(false);
			setPageComplete(validatePage());
			}
		};
		
		/**
		 * Builds the text as it would read with the insertion in place of e.start to e.end and vetoes
		 * the keystroke if it leaves the table-code domain; deletions pass.
		 */
		protected VerifyListener compNameVerifyListener = new VerifyListener() {
		    public void verifyText(VerifyEvent e) {
		    	String prevCode = ((Text)e.getSource()).getText();
		    	StringBuilder stringBuilder = new StringBuilder(prevCode);
		    	stringBuilder.replace(e.start, e.end, e.text);
		    	String newCode = stringBuilder.toString();
		    	// Text that would be four characters or shorter passes unchecked. For example,
		    	// typing "a" into "abcd" gives "abcda", which is checked against the domain.
		    	if (newCode.length() > 4 && !e.text.isEmpty()){
		    		VerifyText vt = new VerifyText();
		    		e.doit = vt.matchesDomain(newCode, IFourglStudioDomain.TABLE_CODE );
		    	}
		    }
		  };
		  
		protected FocusListener compNameFocusListener = new FocusListener() {

				@Override
				public void focusGained(FocusEvent e) { }

				@Override
				public void focusLost(FocusEvent e) {
					String newComponentName = ((Text)e.getSource()).getText();
					validateComponentPermission(newComponentName, FourglStudioFileExtensions.ComponentFileType.Table.getItemType());
					checkTableExists(newComponentName);
			    	// Each later lookup runs only while the earlier ones found no clash, so
			    	// messageDuplicate names the first kind found, in the order table, session,
			    	// library.
			    	if(isValidTable()){ checkTableExistsAsSession(newComponentName); }
			    	if(isValidTable()){ checkTableExistsAsLibrary(newComponentName); }
			    	setPageComplete(validatePage());
				}
			  };
		/**
		 * True when the last lookup found no clash. It only matters while tableRead is true.
		 */
		private boolean validTable;
		/**
		 * Holds the kind of the most recent clash, which is appended to the duplicate error
		 * message.
		 */
		String messageDuplicate = "";
		private boolean tableRead = false;
		private static Pattern TABLE_CODE_PATTERN;
		
		static{
			// Five lowercase letters then three digits. For example, "tdsls400" matches, but
			// "tdsls40" and "TDsls400" do not.
			TABLE_CODE_PATTERN = Pattern.compile("^[a-z]{5}[0-9]{3}$");
		}
		
		protected AbstractNewTablePage(String pageName, String title,
				String description, IProject project) {
			super(pageName, title, description, project);
		}
		
		  public void handleEvent(Event event) {
			  setPageComplete(validatePage());
		}
		
		private void checkTableExists(String newComponentName){
			// Short names are marked invalid without a store query and without setting tableRead,
			// so no duplicate message can appear for them.
			if (newComponentName.length() <= 5){
				setValidTable(false);
				return;
			}
			// Setting the read flag before the lookup is what lets validatePage report a clash.
			setTableRead(true);
			ICMStore cmStore = CMFactory.createCMStore(getProject());
			if(cmStore.exists(FourglStudioFileExtensions.ComponentFileType.Table, newComponentName, true)){
				messageDuplicate ="Table.";
				setValidTable(false);
			}else{ setValidTable(true);	}
			return;
		}
		
		private void checkTableExistsAsSession(String newComponentName){
			setTableRead(true);
			ICMStore cmStore = CMFactory.createCMStore(getProject());
			if(cmStore.exists(FourglStudioFileExtensions.ComponentFileType.Session, newComponentName, true)){
				messageDuplicate ="Session.";
				setValidTable(false);
			}else{ setValidTable(true);	}
			return;
		}
		
		private void checkTableExistsAsLibrary(String newComponentName){
			setTableRead(true);
			ICMStore cmStore = CMFactory.createCMStore(getProject());
			if(cmStore.exists(FourglStudioFileExtensions.ComponentFileType.Library, newComponentName, true)){
				messageDuplicate ="Library.";
				setValidTable(false);
			}else{ setValidTable(true);	}
			return;
		}
		
		boolean isValidTable() {
			return validTable;
		}

		void setValidTable(boolean validTable) {
			this.validTable = validTable;
		}

		boolean isTableRead() {
			return tableRead;
		}

		private void setTableRead(boolean tableRead) {
			this.tableRead = tableRead;
		}
		  
		  boolean isValidTableCode(String sTableCode){
			  // Short input gets its own message. A six-character name like "tdsls4" passes this
			  // check but then fails the pattern.
			  if (sTableCode.length() <= 5){
				  setErrorMessage("Please enter a valid table number.");
				  return false;
			  }
			  Matcher m = TABLE_CODE_PATTERN.matcher(sTableCode);
			  if (!m.matches()){
				  setErrorMessage("Invalid table name. Table name must consist of a package, a module and a 3-digit table number.");
				  return false;
			  }
			  return true;
		  }
		  
		  
		  
		  public boolean validatePage() {
			  // The checks run in order and the first failure returns false, so only one error
			  // applies at a time.
			  if (!isValidPackage(getNewComponentName())) return false;
			  if (!isValidModule(getNewComponentName())) return false;
			  if (getNewComponentName().length() <= 5) return false;
			  if (!m_hasPermission) {
				  setErrorMessage(m_fglMessage.messageText());
				  return false;
			  }
			  // For example, this produces "Component tdsls400 already exists as Session.", but
			  // only after a lookup has run since the last edit.
			  if(isTableRead() && !isValidTable()){
				  setErrorMessage("Component "+getNewComponentName()+ " already exists as " +messageDuplicate );
				  return false;
			  }
			  if (! isValidComponentDescription(getNewComponentDesc(), false)) return false;
			  return true;
		  }
		  
		  /**
		   * Supplies the name that validatePage checks.
		   */
		  public abstract String getNewComponentName();
		  
		  public abstract String getNewComponentDesc();
	}
