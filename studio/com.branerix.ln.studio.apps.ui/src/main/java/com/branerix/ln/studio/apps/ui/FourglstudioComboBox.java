/*
 * Builds an SWT drop-down, either a native Combo or a flat custom CCombo, and fills it with
 * display strings. Each constructor first records the combo type and the flat flag. It then fills
 * the shared string list, either from the caller's list or from the enum the combo type selects.
 * Only after that does it create the widget, and the widget's setter copies the list into it. The
 * list is read once at creation, so later changes to it do not reach the widget. Callers get the
 * widget back through getFourglStudioCombo and must cast it according to the flat flag they
 * passed.
 */
package com.branerix.ln.studio.apps.ui;

import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.FourglstudioEnums.Alignment;
import com.branerix.ln.studio.common.core.FourglstudioEnums.AuthorizationGroup;
import com.branerix.ln.studio.common.core.FourglstudioEnums.BooleanType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.ColumnDeleteMode;
import com.branerix.ln.studio.common.core.FourglstudioEnums.ColumnReferenceMode;
import com.branerix.ln.studio.common.core.FourglstudioEnums.ColumnUpdateMode;
import com.branerix.ln.studio.common.core.FourglstudioEnums.CommandType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.Conversion;
import com.branerix.ln.studio.common.core.FourglstudioEnums.DalType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.DataType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.FontSize;
import com.branerix.ln.studio.common.core.FourglstudioEnums.FormCommandActivation;
import com.branerix.ln.studio.common.core.FourglstudioEnums.FormCommandAvailability;
import com.branerix.ln.studio.common.core.FourglstudioEnums.FormCommandCategory;
import com.branerix.ln.studio.common.core.FourglstudioEnums.FormCommandExecute;
import com.branerix.ln.studio.common.core.FourglstudioEnums.FormCommandShortcut;
import com.branerix.ln.studio.common.core.FourglstudioEnums.FormCommandStartMode;
import com.branerix.ln.studio.common.core.FourglstudioEnums.FormCommandType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.FormFieldLabelPosition;
import com.branerix.ln.studio.common.core.FourglstudioEnums.FormFieldType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.KindOfSession;
import com.branerix.ln.studio.common.core.FourglstudioEnums.LabelContextType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.LayoutType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.LibraryType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.MultiColumns;
import com.branerix.ln.studio.common.core.FourglstudioEnums.QuestionAndMessageSeverity;
import com.branerix.ln.studio.common.core.FourglstudioEnums.ReportType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.RoundingMethod;
import com.branerix.ln.studio.common.core.FourglstudioEnums.ScriptType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.SessionCommand;
import com.branerix.ln.studio.common.core.FourglstudioEnums.SessionStatus;
import com.branerix.ln.studio.common.core.FourglstudioEnums.SessionType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.SortModeType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.StandardScript;
import com.branerix.ln.studio.common.core.FourglstudioEnums.StartCommandType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.TableReferenceType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.TableRelationType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.WindowType;
import com.branerix.ln.studio.common.core.FourglstudioEnums.WorkflowEnabled;
import com.branerix.ln.studio.common.core.FourglstudioEnums.ZoomType;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;

/**
 * Creates a Combo, or a flat CCombo, filled with the values belonging to a
 * combo box type, showing a limited number of visible items.
 */
public class FourglstudioComboBox implements IFourglstudioComboBox, ControlListener {

    /**
     * Chooses which widget field is set and returned; when true the CCombo field holds the widget
     * and the Combo field stays null, and the reverse when false.
     */
    private boolean isEclipseForm;
    private FourglstudioEnums.ComboBoxType comboBoxType;
    private CCombo CComboBox;
    private Combo ComboBox;
    /**
     * Item strings in the order they will appear; generated lists follow enum declaration order,
     * and each fill method clears the list first, so a refill replaces the items rather than
     * appending to them.
     */
    private List<String> arrayList = new ArrayList<String>();

    /**
     * Number of rows shown in the open drop-down before it scrolls; the same count is applied to
     * both widget kinds.
     */
    private int VISIBLE_COMBO_ITEM_COUNT = 15;
    /**
     * Stays null unless the five-argument constructor is used; only the data type list reads it.
     */
    private ProjectProperties mProjProps;

	/**
	 * 
	 * @param aComposite
	 * @param aComboType
	 * @param isFlat
	 *            - Used if we need a flat combo box or just a 3D view.
	 * @param style
	 */
	public FourglstudioComboBox(Composite aComposite,
			FourglstudioEnums.ComboBoxType aComboType, boolean isFlat, int style) {

		// The type must be stored before createComboBoxValues, which switches on it; a null type
		// would make that switch throw a NullPointerException.
		setComboType(aComboType);
		setEclipseForm(isFlat);
		// The list has to be filled before the widget is created, because the widget setter copies
		// the list only once; swapping these two calls would leave the combo empty.
		createComboBoxValues();
		createSWTCombo(aComposite, isFlat, style);
	}

    /**
     * 
     * @param aComposite
     * @param aComboType
     * @param isFlat
     *            - Used if we need a flat combo box or just a 3D view.
     * @param style
     * @param projProps
     */
    public FourglstudioComboBox(Composite aComposite, FourglstudioEnums.ComboBoxType aComboType, boolean isFlat, int style, ProjectProperties projProps) {
        // Assigned before the list is filled, because setDataTypeValues reads it to decide whether
        // Raw is offered.
        mProjProps = projProps;
        
        setComboType(aComboType);
        setEclipseForm(isFlat);
        createComboBoxValues();
        createSWTCombo(aComposite, isFlat, style);
    }

	/**
	 * Creates a Combo with the items specified.
	 * 
	 * @param aComposite
	 * @param aComboType
	 * @param aComboValues
	 *            - the items of the combo
	 * @param isFlat
	 */
	public FourglstudioComboBox(Composite aComposite,
			FourglstudioEnums.ComboBoxType aComboType,
			List<String> aComboValues, boolean isFlat) {

		// The type is stored, but no enum list is generated here; the items come only from
		// aComboValues.
		setComboType(aComboType);
		setEclipseForm(isFlat);
		// Copies the caller's strings into this instance's list, so later changes to the caller's
		// list do not affect this one; a null list throws a NullPointerException.
		arrayList.addAll(aComboValues);
		// Fixed style bits stand in for the caller-supplied style that the other two constructors
		// accept.
		int style = SWT.BORDER | SWT.SINGLE | SWT.DROP_DOWN;
		createSWTCombo(aComposite, isFlat, style);
	}

	/**
	 * Creates exactly one widget kind; on the flat path SWT.FLAT is OR'd into the given style
	 * bits, and in both cases the setter loads the already filled list.
	 */
	private void createSWTCombo(Composite aComposite, boolean isFlat, int style) {

		if (isFlat) {

			setCcomboBox(new CCombo(aComposite, SWT.FLAT | style));

		} else {

			setComboBox(new Combo(aComposite, style));
		}
	}

	private FourglstudioEnums.ComboBoxType getComboBoxType() {
		return comboBoxType;
	}

	private void setComboType(FourglstudioEnums.ComboBoxType aComboBoxType) {
		this.comboBoxType = aComboBoxType;
	}

	/**
	 * Maps each combo type to its fill method. A type not listed falls through to default, which
	 * adds nothing, so the widget starts with no items.
	 */
	private void createComboBoxValues() {

		switch (getComboBoxType()) {

		case Alignment:
			setAlignmentValues();
			break;
		case AuthorizationGroup:
			setAuthorizationGroup();
			break;
		case BooleanType:
			setBooleanTypeValues();
			break;
		case ColumnDeleteMode:
			setColumnDeleteModeValues();
			break;
		case ColumnReferenceMode:
			setColumnReferenceModeValues();
			break;
		case ColumnUpdateMode:
			setColumnUpdateModeValues();
			break;
		case CommandType:
			setCommandTypeValues();
			break;
		case ComponentType:
			setComponentTypeValues();
			break;
		case Conversion:
			setConversionValues();
			break;
		case DalType:
			setDalTypeValues();
			break;
		case DataType:
			setDataTypeValues();
			break;
		case FontSize:
			setFontSizeValues();
			break;
		case FormCommandActivation:
			setFormCommandActivationValues();
			break;
		case FormCommandAvailability:
			setFormCommandAvailabilityValues();
			break;
		case FormCommandCategory:
			setFormCommandCategoryValues();
			break;
		case FormCommandExecute:
			setFormCommandExecuteValues();
			break;
		case FormCommandShortcut:
			setFormCommandShortcutValues();
			break;
		case FormCommandStartMode:
			setFormCommandStartModeValues();
			break;
		case FormCommandType:
			setFormCommandTypeValues();
			break;
		case FormFieldLabelPosition:
			setFormFieldLabelPosition();
			break;
		case FormFieldType:
			setFormFieldTypeValues();
			break;
		case KindOfSession:
			setKindOfSessionValues();
			break;
		case LabelContextType:
			setLabelContextValues();
			break;
		case LayoutType:
			setLayoutTypeValues();
			break;
		case LibraryType:
			setLibraryTypeValues();
			break;
		// MessageType and QuestionSeverity both read QuestionAndMessageSeverity descriptions, so
		// the two types produce identical item lists.
		case MessageType:
			setMessageTypeValues();
			break;
		case MultiColumns:
			setMultiColumnsValues();
			break;
		case QuestionSeverity:
			setQuestionTypeValues();
			break;
		case ReportType:
			setReportTypeValues();
			break;
		case RoundingMethod:
			setRoundingMethodValues();
			break;
		case ScriptType:
			setScriptTypeValues();
			break;
		case SessionCommand:
			setSessionCommandValues();
			break;
		case SessionStatus:
			setSessionStatusValues();
			break;
		case SessionType:
			setSessionTypeValues();
			break;
		case SortModeType:
			setSortModeValues();
			break;
		case StandardScript:
			setStandardScriptValues();
			break;
		case StartCommandType:
			setStartCommandTypeValues();
			break;
		case TableReferenceType:
			setTableReferenceTypeValues();
			break;
		case TableRelationType:
			setTableRelationTypeValues();
			break;
		case WindowType:
			setWindowTypeValues();
			break;
		case WorkflowEnabled:
			setWorkflowEnabledValues();
			break;
		case ZoomType:
			setZoomType();
			break;
		default:
			break;
		}
	}

	/**
	 * Takes its values from the component file types in the file extension definitions instead of
	 * from FourglstudioEnums.
	 */
	private void setComponentTypeValues() {

		getArrayList().clear();
		for (ComponentFileType sct : FourglStudioFileExtensions.ComponentFileType
				.values()) {
			getArrayList().add(sct.getItemName());
		}
	}

	private void setSessionStatusValues() {

		getArrayList().clear();
		for (SessionStatus sct : FourglstudioEnums.SessionStatus.values()) {
			getArrayList().add(sct.getItemName());
		}

	}

	private void setSessionTypeValues() {

		getArrayList().clear();
		for (SessionType sct : FourglstudioEnums.SessionType.values()) {
			getArrayList().add(sct.getItemName());
		}

	}

	private void setStandardScriptValues() {

		getArrayList().clear();
		for (StandardScript sct : FourglstudioEnums.StandardScript.values()) {
			getArrayList().add(sct.getItemName());
		}

	}

	private void setStartCommandTypeValues() {

		getArrayList().clear();
		for (StartCommandType sct : FourglstudioEnums.StartCommandType.values()) {
			getArrayList().add(sct.getItemName());
		}

	}

	private void setFormCommandShortcutValues() {

		getArrayList().clear();
		for (FormCommandShortcut sct : FourglstudioEnums.FormCommandShortcut
				.values()) {
			getArrayList().add(sct.getItemName());
		}

	}

	private void setSessionCommandValues() {

		getArrayList().clear();
		for (SessionCommand sct : FourglstudioEnums.SessionCommand.values()) {
			getArrayList().add(sct.getItemName());
		}

	}

	/**
	 * Like the column mode, table relation, label context and severity lists, this one shows each
	 * constant's item description instead of its item name.
	 */
	private void setWorkflowEnabledValues() {

		getArrayList().clear();
		for (WorkflowEnabled sct : FourglstudioEnums.WorkflowEnabled.values()) {
			getArrayList().add(sct.getItemDescription());
		}

	}

	private void setWindowTypeValues() {

		getArrayList().clear();
		for (WindowType sct : FourglstudioEnums.WindowType.values()) {
			getArrayList().add(sct.getItemName());
		}

	}

	private void setScriptTypeValues() {

		getArrayList().clear();
		for (ScriptType sct : FourglstudioEnums.ScriptType.values()) {
			getArrayList().add(sct.getItemName());
		}

	}

	private void setDalTypeValues() {

		getArrayList().clear();
		for (DalType sct : FourglstudioEnums.DalType.values()) {
			getArrayList().add(sct.getItemName());
		}

	}

	private void setLibraryTypeValues() {

		getArrayList().clear();
		for (LibraryType sct : FourglstudioEnums.LibraryType.values()) {
			getArrayList().add(sct.getItemName());
		}

	}

	private void setCommandTypeValues() {

		getArrayList().clear();
		for (CommandType sct : FourglstudioEnums.CommandType.values()) {
			getArrayList().add(sct.getItemName());
		}

	}

	private void setBooleanTypeValues() {

		getArrayList().clear();
		for (BooleanType sct : FourglstudioEnums.BooleanType.values()) {
			getArrayList().add(sct.getItemName());
		}

	}

	private void setAlignmentValues() {

		getArrayList().clear();
		for (Alignment sct : FourglstudioEnums.Alignment.values()) {
			getArrayList().add(sct.getItemName());
		}

	}

	private void setConversionValues() {

		getArrayList().clear();
		for (Conversion sct : FourglstudioEnums.Conversion.values()) {
			getArrayList().add(sct.getItemName());
		}

	}

	private void setSortModeValues() {

		getArrayList().clear();
		for (SortModeType sct : FourglstudioEnums.SortModeType.values()) {
			getArrayList().add(sct.getItemName());
		}

	}

	private void setRoundingMethodValues() {

		getArrayList().clear();
		for (RoundingMethod sct : FourglstudioEnums.RoundingMethod.values()) {
			getArrayList().add(sct.getItemName());
		}

	}

	private void setLayoutTypeValues() {

		getArrayList().clear();
		for (LayoutType sct : FourglstudioEnums.LayoutType.values()) {
			getArrayList().add(sct.getItemName());
		}

	}

	private void setMultiColumnsValues() {

		getArrayList().clear();
		for (MultiColumns sct : FourglstudioEnums.MultiColumns.values()) {
			getArrayList().add(sct.getItemName());
		}

	}

	private void setFontSizeValues() {

		getArrayList().clear();
		for (FontSize sct : FourglstudioEnums.FontSize.values()) {
			getArrayList().add(sct.getItemName());
		}

	}

	/**
	 * Lists every data type name in enum order, except that Raw is left out when project
	 * properties are present and their development repository lacks raw datatype support.
	 */
	private void setDataTypeValues() {

        // Defaults to true, so without project properties every data type, Raw included, is
        // listed.
        boolean rawSupported = true;
        if (mProjProps != null) {
            rawSupported = FourglStudioCapabilities.Capability.supportsRawDatatype.hasCapability(mProjProps
                    .getDevelopmentTimeRepositoryAddress());
        }

		getArrayList().clear();
		for (DataType sct : FourglstudioEnums.DataType.values()) {

            // Example: when the properties point at a repository without the capability, the loop
            // skips only Raw and adds every other type in its usual position.
            if (sct.equals(DataType.Raw) && !rawSupported) {
                continue;
            }

			getArrayList().add(sct.getItemName());
		}

	}

	private void setFormCommandActivationValues() {

		getArrayList().clear();
		for (FormCommandActivation sct : FourglstudioEnums.FormCommandActivation
				.values()) {
			getArrayList().add(sct.getItemName());
		}
	}

	private void setFormCommandTypeValues() {

		getArrayList().clear();
		for (FormCommandType sct : FourglstudioEnums.FormCommandType.values()) {
			getArrayList().add(sct.getItemName());
		}
	}

	private void setFormCommandCategoryValues() {

		getArrayList().clear();
		for (FormCommandCategory sct : FourglstudioEnums.FormCommandCategory
				.values()) {
			getArrayList().add(sct.getItemName());
		}
	}

	private void setAuthorizationGroup() {

		getArrayList().clear();
		for (AuthorizationGroup sct : FourglstudioEnums.AuthorizationGroup
				.values()) {
			getArrayList().add(sct.getItemName());
		}
	}

	private void setFormCommandAvailabilityValues() {

		getArrayList().clear();
		for (FormCommandAvailability sct : FourglstudioEnums.FormCommandAvailability
				.values()) {
			getArrayList().add(sct.getItemName());
		}

	}

	private void setFormCommandExecuteValues() {

		getArrayList().clear();
		for (FormCommandExecute sct : FourglstudioEnums.FormCommandExecute
				.values()) {
			getArrayList().add(sct.getItemName());
		}

	}

	private void setFormCommandStartModeValues() {

		getArrayList().clear();
		for (FormCommandStartMode sct : FourglstudioEnums.FormCommandStartMode
				.values()) {
			getArrayList().add(sct.getItemName());
		}

	}

	private void setKindOfSessionValues() {

		getArrayList().clear();
		for (KindOfSession sct : FourglstudioEnums.KindOfSession.values()) {
			getArrayList().add(sct.getItemName());
		}

	}

	private void setColumnUpdateModeValues() {

		getArrayList().clear();
		for (ColumnUpdateMode sct : FourglstudioEnums.ColumnUpdateMode.values()) {
			// Column update, delete and reference modes show descriptions, so the visible text is
			// each constant's description rather than its item name.
			getArrayList().add(sct.getItemDescription());
		}

	}

	private void setColumnDeleteModeValues() {

		getArrayList().clear();
		for (ColumnDeleteMode sct : FourglstudioEnums.ColumnDeleteMode.values()) {
			getArrayList().add(sct.getItemDescription());
		}

	}

	private void setColumnReferenceModeValues() {

		getArrayList().clear();
		for (ColumnReferenceMode sct : FourglstudioEnums.ColumnReferenceMode
				.values()) {
			getArrayList().add(sct.getItemDescription());
		}

	}

	private void setTableRelationTypeValues() {

		getArrayList().clear();
		for (TableRelationType sct : FourglstudioEnums.TableRelationType
				.values()) {
			getArrayList().add(sct.getItemDescription());
		}

	}

	private void setLabelContextValues() {

		getArrayList().clear();
		for (LabelContextType sct : FourglstudioEnums.LabelContextType.values()) {
			getArrayList().add(sct.getItemDescription());
		}

	}

	/**
	 * Builds the same items as setQuestionTypeValues, from the same enum and accessor.
	 */
	private void setMessageTypeValues() {

		getArrayList().clear();
		for (QuestionAndMessageSeverity sct : FourglstudioEnums.QuestionAndMessageSeverity
				.values()) {
			getArrayList().add(sct.getItemDescription());
		}

	}

	private void setReportTypeValues() {

		getArrayList().clear();
		for (ReportType sct : FourglstudioEnums.ReportType.values()) {
			getArrayList().add(sct.getItemName());
		}

	}

	private void setQuestionTypeValues() {

		getArrayList().clear();
		for (QuestionAndMessageSeverity sct : FourglstudioEnums.QuestionAndMessageSeverity
				.values()) {
			getArrayList().add(sct.getItemDescription());
		}

	}

	private void setTableReferenceTypeValues() {

		getArrayList().clear();
		for (TableReferenceType trt : FourglstudioEnums.TableReferenceType
				.values()) {
			getArrayList().add(trt.getItemName());
		}

	}

	private void setFormFieldTypeValues() {

		getArrayList().clear();
		for (FormFieldType fft : FourglstudioEnums.FormFieldType.values()) {
			getArrayList().add(fft.getItemName());
		}

	}

	private void setFormFieldLabelPosition() {

		getArrayList().clear();
		for (FormFieldLabelPosition fflp : FourglstudioEnums.FormFieldLabelPosition
				.values()) {
			getArrayList().add(fflp.getItemName());
		}

	}

	/**
	 * Fills the list with zoom type item names in declaration order.
	 */
	private void setZoomType() {

		getArrayList().clear();
		for (ZoomType z : FourglstudioEnums.ZoomType.values()) {

			getArrayList().add(z.getItemName());
		}
	}

	private CCombo getCcomboBox() {
		return CComboBox;
	}

	/**
	 * Returns the widget as Object. Exactly one of the two widget fields is set, so the result is
	 * a CCombo when the flat flag was true and a Combo otherwise; callers cast accordingly.
	 */
	@Override
	public Object getFourglStudioCombo() {

		if (isEclipseForm) {

			return getCcomboBox();
		}

		return getComboBox();
	}

	/**
	 * Only the flat path gets a white background, a control listener and the form border tag; the
	 * native Combo gets just its items and visible row count.
	 */
	private void setCcomboBox(CCombo combo) {

		CComboBox = combo;
		CComboBox.setVisibleItemCount(VISIBLE_COMBO_ITEM_COUNT);
		// Clears any items already in the widget before the list strings are added in order, so
		// the widget shows exactly the list contents.
		getCcomboBox().removeAll();
		for (Iterator li = getArrayList().iterator(); li.hasNext();) {

			String aValue = (String) li.next();
			getCcomboBox().add(aValue);

		}

		// A Color created with no device still holds a native resource; disposing it in the
		// widget's dispose listener ties the color's lifetime to the combo.
		Color color = new Color(null, 255, 255, 255);
		getCcomboBox().setBackground(color);
		getCcomboBox().addDisposeListener(new DisposeListener() {

			@Override
			public void widgetDisposed(DisposeEvent e) {

				color.dispose();

			}
		});
		getCcomboBox().addControlListener(this);
		// Tags the CCombo with the data key that Eclipse Forms border painting looks for on a
		// composite's children, so that painting draws a text-style border around it.
		getCcomboBox().setData("FormWidgetFactory.drawBorder", "textBorder"); //$NON-NLS-1$ //$NON-NLS-2$

	}

	private Combo getComboBox() {
		return ComboBox;
	}

	/**
	 * Adds the strings in list order, so an index selected in the widget matches that string's
	 * index in the list at creation time.
	 */
	private void setComboBox(Combo combo) {

		ComboBox = combo;
		ComboBox.setVisibleItemCount(VISIBLE_COMBO_ITEM_COUNT);
		getComboBox().removeAll();
		for (Iterator li = getArrayList().iterator(); li.hasNext();) {

			String aValue = (String) li.next();
			getComboBox().add(aValue);

		}
	}

	/**
	 * Returns the live list rather than a copy; every fill method clears and appends to it
	 * directly.
	 */
	private List<String> getArrayList() {
		return arrayList;
	}

	@Override
	public void controlMoved(ControlEvent e) {

	}

	@Override
	public void controlResized(ControlEvent e) {

	}

	/**
	 * Set in every constructor before the widget is created; getFourglStudioCombo later reads it
	 * to pick which widget field to return.
	 */
	private void setEclipseForm(boolean isEclipseForm) {
		this.isEclipseForm = isEclipseForm;
	}
}
