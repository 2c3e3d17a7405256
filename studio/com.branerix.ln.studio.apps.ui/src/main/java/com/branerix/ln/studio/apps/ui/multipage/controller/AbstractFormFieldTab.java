/*
 * Builds one tab of the controller form-definition editor and gives subclasses shared logic for
 * the selected form field or group. The constructor creates the tab and its three-column
 * composite, then calls addTabContent. Later, updateContent refreshes the page, calls
 * updateTabContent and sets which controls are enabled. A form field name is split into an
 * eight-character table name and a column name after the ninth character, and both are checked
 * against the related-components cache. Default field lengths come from the field's domain and,
 * when a display format applies, from a DLL connection that is opened on first use and closed when
 * the tab item is disposed.
 */
package com.branerix.ln.studio.apps.ui.multipage.controller;

import com.branerix.erpln.jca.connectivity.DllManager;
import com.branerix.erpln.jca.connectivity.JCAPlugin;
import com.branerix.erpln.jca.dllclient.Parameter;
import com.branerix.ln.studio.apps.core.validation.ValidateController;
import com.branerix.ln.studio.apps.core.validation.ValidateFormField;
import com.branerix.ln.studio.apps.core.validation.ValidateFormGroup;
import com.branerix.ln.studio.apps.ui.script.ScriptEditor;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.ast.model.Identifier;
import com.branerix.ln.studio.common.core.cache.FourglTable;
import com.branerix.ln.studio.common.core.cache.FourglTableField;
import com.branerix.ln.studio.common.core.model.tde.FormTDEUtil;
import com.branerix.ln.studio.common.core.model.tde.TDEParentNode;
import com.branerix.ln.studio.common.core.model.tde.concrete.Column;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Domain;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Table;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormField;
import com.branerix.ln.studio.common.core.model.tde.concrete.FormGroup;
import com.branerix.ln.studio.common.core.model.tde.concrete.PhysicalFormLayout;
import com.branerix.ln.studio.common.core.model.tde.concrete.datatype;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.search.IMatchLocator;
import com.branerix.ln.studio.common.ui.search.MatchLocation;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IStorageEditorInput;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.events.IHyperlinkListener;
import org.eclipse.ui.forms.widgets.Hyperlink;

public abstract class AbstractFormFieldTab {
	
   /** Field length used for image controls. **/
   private static final String ICON_WIDTH = "20"; //$NON-NLS-1$

   /**
    * Owning form definition; it supplies the toolkit, the current selection, the editor and the
    * controller TDE used throughout this class.
    */
   public ControllerEditorFormDefinition formDefinition;
	
   /**
    * Three-column composite that holds the tab's controls; enableAll walks only its direct
    * children.
    */
   public Composite pageComposite;

   /**
    * Five lowercase letters followed by three digits. It is only applied to the first eight
    * characters of a trimmed field name, so a match covers the whole candidate table name.
    */
   private static final Pattern TABLE_PATTERN = Pattern.compile("[a-z]{5}[0-9]{3}"); //$NON-NLS-1$

   /**
    * Holds the field name text box, and it carries the tooltip whenever that box is disabled.
    */
   private Composite fieldNameContainer;
   
   /**
    * Created on first use by getDllManager and reused by later format calls; the dispose listener
    * closes its connection.
    */
   private DllManager dllManager;
   
	public AbstractFormFieldTab(ControllerEditorFormDefinition formDef, CTabFolder tabFolder, String tabText) {
		// The order matters: formDefinition must be set before createTab and addTabContent use its
		// toolkit, and the composite must exist before it becomes the tab item's control.
		this.formDefinition = formDef;
		CTabItem tabItem = this.formDefinition.createCTabItem(tabFolder, tabText);
		this.pageComposite = createTab(tabFolder);
		addTabContent();
		tabItem.setControl(this.pageComposite);
		// Closes the DLL connection only if defaultFieldLength has opened one.
		tabItem.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				if (dllManager != null) {
					dllManager.closeConnection();
				}
			}
		});
	}
	
   public Composite createTab(CTabFolder tabFolder) {
      Composite composite = formDefinition.toolkit.createComposite(tabFolder);
      GridLayout layout = new GridLayout();

      // Three columns: a label or hyperlink in the first, and controls spanning the other two, as
      // createFieldName does.
      layout.numColumns = 3;
      layout.makeColumnsEqualWidth = false;
      composite.setLayout(layout);
      GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
      composite.setLayoutData(gd);
      formDefinition.toolkit.paintBordersFor(composite);
      return composite;
   }
   
   public Text createFieldName() {
      GridData gd = new GridData(SWT.FILL, SWT.NONE, true, false);
      // The container spans the two columns to the right of the hyperlink label.
      gd.horizontalSpan = 2;
      GridLayout gl = new GridLayout();
      gl.marginWidth = 0;
      Hyperlink txtColumnNameHyperLink = formDefinition.createHyperlink(pageComposite, "Field Name:"); //$NON-NLS-1$
      fieldNameContainer = formDefinition.createComposite(pageComposite);
      fieldNameContainer.setLayout(gl);
      fieldNameContainer.setLayoutData(gd);

      Text txtColumnName = formDefinition.createTextBox(fieldNameContainer, null, IFourglStudioDomain.TEXT_FIELD);
      txtColumnName.setLayoutData(new GridData(SWT.FILL, SWT.NONE, true, false));
      // The box is read-only and only shows the field name; the hyperlink reads its current text
      // when clicked to decide where to jump.
      txtColumnName.setEnabled(false);
      txtColumnNameHyperLink.addHyperlinkListener(getColumnNameHyperlinkListener(txtColumnName));
      return txtColumnName;
   }
   
   public void fieldNameSetToolTip(Text fieldName) {
		FormField formField = (FormField) formDefinition.getSelection();
		// Empty unless the field name starts with a cached table name and names a column of that
		// table.
		String tableFieldName = getTableFieldNameFromField(formField.fieldName);
		
		Control tooltipTarget = null;
		// The tooltip goes on the text box while it is enabled, and on its container otherwise.
		if (fieldName.isEnabled()) {
			tooltipTarget = fieldName;
		}
		else {
			tooltipTarget = fieldNameContainer;
		}
		
		// Fields that are not table columns get no tooltip.
		if (tableFieldName.isEmpty()) {
			tooltipTarget.setToolTipText(null);
			return;
		}

		// Not null here: a non-empty tableFieldName already proves that both the table and its
		// column are in the cache.
		DR_Table table = this.getTableFromCache(this.getTableNameFromField(formField.fieldName));
		Column column = table.getColumnByName(tableFieldName);
		
		FourglTable fourglTable =
			formDefinition.getEditor().getRelatedComponents().getRelatedTableWithDetails(getTableNameFromField(formField.fieldName));
		// When the related table details are unavailable, the existing tooltip is left unchanged.
		if (fourglTable != null) {
			FourglTableField fourglTableField = fourglTable.getTableFields().get(tableFieldName);
			if (fourglTableField == null) {
				tooltipTarget.setToolTipText(null);
			}
			else {
				// The default value line is only appended when the column defines one, for example
				// "...\nDefault Value: 0".
				if (column.defaultValue == null) {
					tooltipTarget.setToolTipText(fourglTableField.getHoverText(fourglTable, false));
				}
				else {
					tooltipTarget.setToolTipText(fourglTableField.getHoverText(fourglTable, false) + "\nDefault Value: " + column.defaultValue); //$NON-NLS-1$
				}
			}
		}
   }
   
  public boolean isMaintainOrDisplaySession() {
    DR_Controller controller = (DR_Controller) this.formDefinition.getTDE();
    // Compares the controller subtype with the item index of the Maintain and Display session
    // types.
    if (controller.subType.equals(FourglstudioEnums.SessionType.Maintain.getItemIndex()) ||
        controller.subType.equals(FourglstudioEnums.SessionType.Display.getItemIndex())) {
       return true;
    }
    return false;
  }

  public boolean supportsSelectionGroup() {
    // Selection groups are only supported when the TIV from FormTDEUtil is 1075 or higher.
    if (FormTDEUtil.getTiv(this.formDefinition.getEditor().getRelatedComponents(),
        this.formDefinition.getTdeController()) < 1075) {
       return false;
    }
    return true;
  }

  public FormGroup getGroupByID(String groupID) {
    // Looks up the group ID in the physical layout of the controller's form.
    PhysicalFormLayout physicalFormLayout = ((DR_Controller) this.formDefinition.getTDE()).Form.PhysicalFormLayout;
    return physicalFormLayout.findGroup(groupID);
  }

	/**
	 * Checks whether the group, one of its child groups or (optionally) one of its
	 * sibling groups contains fields.<br>
	 * Returns true, if one or more fields are found, otherwise false.
	 * Workhorse method for enabling radio buttons.
	 * 
	 * @param formGroup
	 * @param checkSiblingGroups
	 * @return boolean
	 */
	protected boolean groupContainsFields(FormGroup formGroup, boolean checkSiblingGroups) {
		// A missing group, such as an ID that getGroupByID cannot find, counts as holding no
		// fields.
		if (formGroup == null) return false;

		/** Does the group contain at least one field? Then return true. */
		if (formGroup.firstField != null && !formGroup.firstField.isEmpty() 
				&& Integer.valueOf(formGroup.firstField) > 0) {
			return true;
		}

		// Sibling groups are followed only when checkSiblingGroups is
		// true. The top-level call passes false, so the selected group's own siblings never count,
		// while every child level checks its siblings.
		if (!formGroup.firstChildGroup.isEmpty()) {// Does it have a first child group?
			// Group IDs are numeric strings; zero or less means there is no child group.
			if (Integer.valueOf(formGroup.firstChildGroup) > 0) { // Does the first child group contain fields?
				if (groupContainsFields(getGroupByID(formGroup.firstChildGroup), true)) {
					return true;
				}
			}
		}
			
		if (!formGroup.nextGroup.isEmpty() && checkSiblingGroups) {// Does it have a next group?
			if (Integer.valueOf(formGroup.nextGroup) > 0) { // Does the next group contain fields?
				if (groupContainsFields(getGroupByID(formGroup.nextGroup), true)) {
					return true;
				}
			}
		}
		return false;
	}

	public abstract void addTabContent();
	public abstract void updateTabContent();
	public abstract void handleEnabling();
	
	public void updateContent() {
		// The page is refreshed only while modify listeners are active.
		if (formDefinition.isEnabledModifyListeners()) {
			formDefinition.refreshPage();
		}
		
		updateTabContent();
		
		// handleEnabling runs after enableAll(true) so that enableAll does not overwrite the
		// subclass's own disabling. For a selection group field, every control stays disabled.
		if (this.mustDisableAll()) {
			enableAll(false);
		}
		else {
			enableAll(true);
			handleEnabling();
		}
	}
	
	private boolean mustDisableAll() {
		// Check if current selection is a (sequenced) selection group field (SEL.XXXXXXXX)
		// In that case everything must be disabled...
		TDEParentNode selectedNode = this.formDefinition.getSelection();
		if (selectedNode instanceof FormField && isSelectionGroupField((FormField)selectedNode)) {
			return true;
		}
		
		return false;
	}
	
	private void enableAll(boolean enabled) {
		for (Control c: this.pageComposite.getChildren()) {
			// Hyperlinks are never disabled, so they stay clickable.
			if (!(c instanceof Hyperlink)) {
				c.setEnabled(enabled);
			}
		}
	}
	
	private IHyperlinkListener getColumnNameHyperlinkListener(final Text text) {
		IHyperlinkListener hyperlinkListener = new IHyperlinkListener() {
			
			public void linkEntered(HyperlinkEvent e) {
			}
			
			public void linkExited(HyperlinkEvent e) {
			}
			
			public void linkActivated(HyperlinkEvent e) {
				// Both parts come from the text at click time; if either is empty, the name is not
				// a cached table column.
				String tableName = getTableNameFromField(text.getText());
				String tableFieldName = getTableFieldNameFromField(text.getText());
				if (tableName.isEmpty() || tableFieldName.isEmpty()) {
					/*
					 * The field is a FourGL field, so no need to jump to other editor,
					 * but to jump to the FourGL-source instead...
					 */
					ScriptEditor editor = formDefinition.getEditor().getScriptEditor();
					ArrayList<Identifier> identifiers = editor.getModel().getIdentifiers();
					// Jumps to the first script identifier whose name equals the field name
					// exactly; if none matches, nothing happens.
					for (Iterator<Identifier> iterator = identifiers.iterator(); iterator.hasNext();) {
						Identifier identifier = iterator.next();
						if (identifier.getName().equals(text.getText())) {
							editor.focusScript();
							editor.selectAndReveal(identifier.getOffset(), identifier.getName().length());
							break;
						}
					}
					return;
				}
				
				/*
				 * Table schema field!
				 */
				if (formDefinition.getEditorInput() instanceof IStorageEditorInput) {
					try {
						IStorage storage = ((IStorageEditorInput)formDefinition.getEditorInput()).getStorage();
						IEditorPart iEditorPart = LNStudioCommonUIPlugin.getDefault().openComponentEditor(
							storage, tableName, FourglStudioFileExtensions.ComponentFileType.Table,
							formDefinition.getProject(), false);
						if (iEditorPart != null) {
							// Only editors that implement IMatchLocator are asked to reveal the
							// column in their Fields section.
							if (iEditorPart instanceof IMatchLocator) {
								((IMatchLocator)iEditorPart).visualizeMatch(new MatchLocation(MatchLocation.Type.OPEN_DECLARATION, null, "Fields",tableFieldName)); //$NON-NLS-1$
							}
						}
					}
					catch (CoreException ce) {
						// Ignore. Just do not open.
					}
				}
			}
		};
		return hyperlinkListener;
	}
	
   protected String getTableNameFromField(String formFieldName) {
		// The name is trimmed first. For example, "abcde123.seqn" gives "abcde123" when that table
		// is cached, while "abc" or "ABCDE123.x" give an empty string.
		String tableName = formFieldName.trim();
		if (tableName.length() < 8) {
			return ""; //$NON-NLS-1$
		}
		
		tableName = tableName.substring(0, 8);
		if (!TABLE_PATTERN.matcher(tableName).find()) {
			return ""; //$NON-NLS-1$
		}

		if (this.getTableFromCache(tableName) == null) {
			return ""; //$NON-NLS-1$
		}
		return tableName;
   }
   
   protected String getTableFieldNameFromField(String formFieldName) {
		// Only a field name with a valid table part can name a table column.
		String tableName = this.getTableNameFromField(formFieldName);
		if (tableName.isEmpty()){
			return ""; //$NON-NLS-1$
		}
		
		String tableFieldName = formFieldName.trim();
		// At least ten characters are needed, so that one character remains after the
		// eight-character table name and the separator at index 8.
		if (tableFieldName.length() < 10) {
			return ""; //$NON-NLS-1$
		}
		
		// Fieldname is after '.'
		tableFieldName = tableFieldName.substring(9);
		
		DR_Table table = this.getTableFromCache(tableName);
		if (table == null) {
			return ""; //$NON-NLS-1$
		}
		
		// The column must exist in the cached table; for example, "abcde123.seqn" yields "seqn"
		// only if that table has a column named seqn.
		if (table.getColumnByName(tableFieldName) == null) {
			return ""; //$NON-NLS-1$
		}
		
		return tableFieldName;
   }
   
   protected boolean isTableField(FormField formField) {
		if (this.getTableFieldNameFromField(formField.fieldName).isEmpty()) {
			return false;
		}
		return true;
   }
   
   protected boolean isSelectionGroupField(FormField formField) {
		// A field counts as a selection group field when it has the selection group prefix and the
		// text from index 8 onward names a cached table.
		if (!formField.fieldName.startsWith(PhysicalFormLayout.getSelectionGroupFieldPrefix())) {
			return false;
		}
		
		String tableName = formField.fieldName.substring(8);
		DR_Table table = this.getTableFromCache(tableName);
		if (table == null) {
			return false;
		}
		
		return true;
   } 
   
   public String getPackage() {
       // the package is the first two characters of the component name
       return formDefinition.getTDE().getName().substring(0, 2);
   } // end of get package
   
   DR_Table getTableFromCache(String tableName) {
	   // Names shorter than eight characters are not looked up, so the empty string from a failed
	   // getTableNameFromField gives null.
	   if (tableName.length() < 8) {
		   return null;
	   }
	   return (DR_Table) formDefinition.getEditor().getRelatedComponents()
	   	.getRelatedTDEFromCache(FourglStudioFileExtensions.ComponentFileType.Table, tableName);
   }
   
   /**
    * Returns the column tableFieldName of the table the form field name starts with, or null when
    * that table is not in the cache or has no such column.
    */
   Column getTableColumn(String formFieldName, String tableFieldName) {
	   DR_Table table = getTableFromCache(getTableNameFromField(formFieldName));
	   return table == null ? null : table.getColumnByName(tableFieldName);
   }
   
   DR_Domain getDomainFromCache(String domainName) {
	   return (DR_Domain) formDefinition.getEditor().getRelatedComponents()
	   	.getRelatedTDEFromCache(FourglStudioFileExtensions.ComponentFileType.Domain, domainName);
   }
   
   public void focusOnProblem(int problemIndex) {
		// Subclasses map the problem index to a control; null means there is nothing to focus.
		Control control = getControl(problemIndex);

		// Set focus on problem control.
		if (control != null) {
			control.setFocus();
		}
   }
   
	public abstract Control getControl(int problemIndex);

   public ValidateFormField getValidateFormField() {
 	  // Precondition: the current selection must be a FormField, or the cast throws
 	  // ClassCastException. A new validator is built on every call.
 	  FormField formField = (FormField) formDefinition.getSelection();
 	   ValidateFormField vff = new ValidateFormField((ValidateController)formDefinition.getEditor().getTdeValidationFactory(),
 	  		formDefinition.getEditor().getRelatedComponents(), formDefinition.getTdeController(),
 	  		formField);
 	   return vff;
    }
    
   public ValidateFormGroup getValidateFormGroup() {
  	    // Precondition: the current selection must be a FormGroup, or the cast throws
  	    // ClassCastException.
  	    FormGroup formGroup = (FormGroup) formDefinition.getSelection();
  	    ValidateFormGroup vfg = new ValidateFormGroup((ValidateController)formDefinition.getEditor().getTdeValidationFactory(),
	  		formDefinition.getEditor().getRelatedComponents(), formDefinition.getTdeController(),
	  		formGroup);
  	    return vfg;
     }
   
	protected void defaultDisplayFormat(FormField formField) {
		String domainName = FormTDEUtil.getDomainName(
			formDefinition.getEditor().getRelatedComponents(),
			formField);
		DR_Domain domainFromCache = getDomainFromCache(domainName);

		// Only for linked and domain containing a format...
		if (!Boolean.valueOf(formField.displayFormatLinked) || domainFromCache == null) {
			return;
		}
		formField.displayFormat = domainFromCache.displayFormat;
	}

	protected void defaultFieldLength(FormField formField) {
		
		// Image controls always get the fixed ICON_WIDTH and skip the domain lookup.
		if(FourglstudioEnums.WindowsControl.Image.getItemIndex().equals(formField.windowsControl)) {
			formField.fieldLength = ICON_WIDTH;		
			return;
		}

		String domainName = FormTDEUtil.getDomainName(
				formDefinition.getEditor().getRelatedComponents(),
				formField);
		DR_Domain domainFromCache = getDomainFromCache(domainName);
		// Without a cached domain, the field length is left as it was.
		if (domainFromCache == null) {
			return;
		}

		datatype datatype = domainFromCache.getDatatype();

		int fieldLength = Integer.valueOf(formField.displayDigitsBefore);
		switch (datatype.getNativeTypeEnum()) {
		case Float:
		case Double:
			// display formats like #0,00 are supported, that is
			// digits before = 0 digits after = 2
			if (fieldLength == 0) {
				fieldLength = 1;
			}

			// For example, display digits before 0 and input digits before 2 give 1 + 2 + 1 = 4.
			fieldLength += Integer.valueOf(formField.inputDigitsBefore) + 1;

			break;

		default:
			break;
		}
		
		// This length stays when there is no display format, when no DLL call is made, or when the
		// call fails.
		formField.fieldLength = "" + fieldLength; //$NON-NLS-1$
		
		// Is there a format? If not then length is difc (determined above)
		if (formField.displayFormat.isEmpty()) {
			return;
		}
		
		// There is a format...
		int digitsBefore = 0;
		int digitsAfter = 0;
		boolean doFormat = true;
		
		// With a linked format, the listed native types call the DLL with both digit counts at
		// zero. Enumerated and Set take the display digits as the length, and any other type keeps
		// the length computed above.
		if (Boolean.valueOf(formField.displayFormatLinked)) {
			switch (datatype.getNativeTypeEnum()) {
			case Byte:
			case Date:
			case Double:
			case Float:
			case Integer:
			case Long:
			case MultiByte:
			case String:
			case UTC:
				break;
				
			case Enumerated:
			case Set:
				
				formField.fieldLength = formField.displayDigitsBefore;
				doFormat = false;
				break;
				
			default:
				// if display format linked and data type is any other, then no need to invoke baan.format dll
				doFormat = false;
				break;
			}
		} else {
			// An unlinked format passes the field's own digits, with inputDigitsBefore sent as the
			// digits after.
			digitsBefore = Integer.valueOf(formField.displayDigitsBefore);
			digitsAfter = Integer.valueOf(formField.inputDigitsBefore);
		}
		
		if (!doFormat) {
			return;
		}
		
		// Any exception, including a failure to obtain the DLL manager, leaves the length computed
		// above.
		try {
			Parameter parameterFieldDatatype = getParameter("field.datatype", "in", "i8", datatype.getNativeTypeEnum().getItemIndex()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$				
			Parameter parameterDifo = getParameter("difo", "in", "string", formField.displayFormat); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$	
			Parameter parameterDigb = getParameter("digb", "in", "i8", digitsBefore); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$			
			Parameter parameterDiga = getParameter("diga", "in", "i8", digitsAfter); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		    // Calls baan.format in ottdllextint with the native type index, the format and the two
		    // digit counts; its long result becomes the field length.
		    Parameter result = getDllManager().execute("ottdllextint", "baan.format", "i8", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		    		new Parameter[]{ parameterFieldDatatype, parameterDifo, parameterDigb, parameterDiga });

			formField.fieldLength = "" + result.getLongValue(); //$NON-NLS-1$

		} catch (Exception e) {
			// Ignore: just keep what was there.
		}
	}
	
	private DllManager getDllManager () throws Exception {
		// Created once from the project's development-time repository address, then reused until
		// the tab is disposed.
		if (dllManager == null) {
			String iConnectionPointName = ProjectProperties.instance(formDefinition.getProject())
				.getDevelopmentTimeRepositoryAddress();
			dllManager = JCAPlugin.getDefault().getDllManager(iConnectionPointName);
		}
		return dllManager;
	}
	
	/**
	 * Builds a DLL parameter from a name, a scope such as "in", a type such as "string" or "i8",
	 * and a text value; the overload below takes an int value.
	 */
	Parameter getParameter(String iName, String iScope, String iType, String iValue) {
		Parameter parameter = new Parameter(iName,iScope);
		parameter.setType(iType);
		parameter.setValue(iValue);
		return parameter;
	}
	
	Parameter getParameter(String iName, String iScope, String iType, int iValue) {
		Parameter parameter = new Parameter(iName,iScope);
		parameter.setType(iType);
		parameter.setValue(iValue);
		return parameter;
	}	
	
}
