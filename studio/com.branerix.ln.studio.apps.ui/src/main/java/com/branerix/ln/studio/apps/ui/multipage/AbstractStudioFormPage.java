package com.branerix.ln.studio.apps.ui.multipage;

import com.branerix.ln.studio.apps.ui.FourglstudioComboBox;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.IFourglstudioComboBox;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.CommonFunctions;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.TDERevisionStorage;
import com.branerix.ln.studio.common.core.ps.IModelChangedListener;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.verify.Domain;
import com.branerix.ln.studio.common.core.verify.VerifyText;
import com.branerix.ln.studio.common.ui.TDEEditorInput;

import java.util.function.Consumer;
import java.util.function.Supplier;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.jface.bindings.keys.KeyLookupFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorRegistry;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.INavigationLocation;
import org.eclipse.ui.INavigationLocationProvider;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.IFormColors;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.FormText;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Abstract base implementation of an Eclipse form page.
 * 
 */
public abstract class AbstractStudioFormPage extends FormPage
    implements IModelChangedListener, INavigationLocationProvider {

    private static final int arrowUpCode = KeyLookupFactory.getSWTKeyLookup().formalKeyLookup("ARROW_UP");
    private static final int arrowDownCode = KeyLookupFactory.getSWTKeyLookup().formalKeyLookup("ARROW_DOWN");
    private static final int arrowRightCode = KeyLookupFactory.getSWTKeyLookup().formalKeyLookup("ARROW_RIGHT");
    private static final int arrowLeftCode = KeyLookupFactory.getSWTKeyLookup().formalKeyLookup("ARROW_LEFT");
    /** The maximum number of columns. */
    private static final int MAX_COLUMNS = 6;

    /** Shell */
    protected Shell m_shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
    /** form toolkit */
    public FormToolkit toolkit;
    /** form */
    public ScrolledForm form;

    /** indication whether this form page has unsaved changes (=dirty) */
    private boolean m_dirty;
    /** label */
    private Label label;
    /** tab folder */
    private CTabFolder tabFolder;
    /** true while the file is being saved */
    public boolean m_saving = false;
    /** enableModifyListeners */    
    private boolean enabledModifyListeners = true;

    public AbstractStudioFormPage(FormEditor editor, String id, String title) {
        super(editor, id, title);
    }

    @Override
    public void dispose() {

        super.dispose();
    }

    /**
     * A page must belong to an AbstractStudioMPEditor, or this cast throws ClassCastException.
     */
    @Override
    public AbstractStudioMPEditor getEditor() {

        return (AbstractStudioMPEditor) super.getEditor();
    }
 
    @Override
    protected void createFormContent(IManagedForm managedForm) {

        Composite body = createPageLayout(managedForm);

        addParts(body, managedForm);

        managedForm.reflow(true);

        // Runs after addParts, because disabling walks only widgets that already exist. It reads
        // the form field rather than managedForm, so form must be set before this point on a page
        // that reports itself disabled.
        if (pageIsDisabled()) {            
            disableControls();
        }
        
        final IManagedForm mForm = managedForm;
        
        // Auto scroll of panel
        managedForm.getForm().addControlListener(new ControlAdapter() {
            public void controlResized (ControlEvent e) {
                int width = mForm.getForm().getContent().getSize().x;
                int visible = mForm.getForm().getClientArea().width;
                
                // Before the first layout the content reports a width of 0, so its preferred width
                // is computed instead.
                if (width == 0) { // content is not yet initialized
                    // Compute the expected min-resize width of the content
                    width = mForm.getForm().getContent().computeSize(SWT.DEFAULT , SWT.DEFAULT).x;
                }
                // ensure that whenever the scrollbar appears, it is always in a scrolled state
                // and not just the top part of the page
                if (width > 0) {
                    // The page increment scales with the visible share of the content. A visible
                    // width of 400 over a content width of 800 gives a step of 400 * 400 / 800 =
                    // 200. The width > 0 guard keeps the division off zero.
                    mForm.getForm().getHorizontalBar().setPageIncrement(visible * visible/width);
                }
            };
            
        });
    }

    /**
     * By default the page is always active i.e. not disabled!
     * @return true if the page is disabled otherwise false
     */
    protected boolean pageIsDisabled() {
        return false;
    }
    
    /**
     * Disables all the controls available on inside the form of the current panel.
     */
    public void disableControls() {        
        Control[] formControls = form.getBody().getChildren();
        
        for (int i = 0; i < formControls.length; i++) {
            Control ctrl = formControls[i];
            
            if (ctrl instanceof Section) {
                disableSectionControls((Section)ctrl);
            }
        }
    }
    
    /**
     * Disables all the controls available on inside the section.
     * @param sectionControl section contains the controls 
     */
    protected void disableSectionControls(Section sectionControl) {        
        Control[] sectionControls = sectionControl.getChildren();
        
        for (int i = 0; i < sectionControls.length; i++) {
            Control ctrl = sectionControls[i];
            
            if (ctrl instanceof Composite) {
                disableCompositeControls((Composite)ctrl);
            }
        }
    }
    
    /**
     * Disables all the controls available on inside the composite.
     * @param composite composite contains the controls 
     */
    protected void disableCompositeControls(Composite composite) {        
        Control[] compositeControls = composite.getChildren();
        
        for (int i = 0; i < compositeControls.length; i++) {
            Control ctrl = compositeControls[i];
            if (ctrl instanceof Tree) {
                ctrl.setEnabled(false);
            }
            if (ctrl instanceof Text) {
                ctrl.setEnabled(false);
            }
            if (ctrl instanceof CCombo) {
                ctrl.setEnabled(false);
            }
            if (ctrl instanceof Button) {
                ctrl.setEnabled(false);
            }
        }
    }
    
    /**
     * Creates the page layout on the body of <code>managedForm</code>.
     * 
     * @param managedForm
     *            the managed form
     * 
     * @return the created page layout widget
     */
    protected Composite createPageLayout(final IManagedForm managedForm) {

        final Composite body = managedForm.getForm().getBody();
        GridLayout layout = new GridLayout();
        layout.marginBottom = 10;
        layout.marginTop = 5;
        layout.marginLeft = 10;
        layout.marginRight = 10;
        layout.numColumns = getNumberOfPageColumns();
        layout.horizontalSpacing = 10;

        body.setLayout(layout);


        return body;
    }

    /**
     * Returns the number of columns for page layout
     * 
     * @return the number of columns for this page layout
     */
    protected int getNumberOfPageColumns() {

        return 2;
    }

    /**
     * Adds the parts of this page to the page body.
     * 
     * @param parent
     *            the page body
     * @param managedForm
     *            the managed form
     */
    protected abstract void addParts(Composite parent, IManagedForm managedForm);

    /**
     * Before the managed form exists only the flag is stored. Once it exists, the form is told so
     * the editor can refresh its dirty marker.
     */
    public void markDirty(boolean isDirty) {

        m_dirty = isDirty;

        if (getManagedForm() != null) {
            getManagedForm().dirtyStateChanged();
        }
    }

    @Override
    public boolean isDirty() {

        return m_dirty;
    }


    /**
     * @param parent
     * @return the tab folder
     */
    public CTabFolder createCTabFolder(final Composite parent) {

        Composite comp = toolkit.createComposite(parent);
        GridLayout gdLayout = new GridLayout();
        gdLayout.numColumns = 2;
        comp.setLayout(gdLayout);

        GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
        // The wrapper spans two columns, which assumes the parent uses a GridLayout.
        gd.horizontalSpan = 2;

        comp.setLayoutData(gd);

        tabFolder = new CTabFolder(comp, SWT.TOP | SWT.FLAT);

        GridData data = new GridData(GridData.FILL_HORIZONTAL);
        toolkit.adapt(tabFolder, true, true);
        tabFolder.setLayoutData(data);

        // The section toolbar colors must be initialized first, or the TB_BG lookups return no
        // color.
        toolkit.getColors().initializeSectionToolBarColors();
        Color backgroundColor = toolkit.getColors().getColor(IFormColors.TB_BG);
        Color gradientColor = toolkit.getColors().getColor(IFormColors.TB_BG);

        // Three colors with stops at 50 and 100 percent, drawn vertically. The tab keeps the
        // toolbar background over its top half and fades into the form background over the bottom
        // half.
        tabFolder.setSelectionBackground(new Color[] {backgroundColor, gradientColor, toolkit.getColors().getBackground() }, new int[] {50, 100 }, true);

        toolkit.paintBordersFor(parent);

        return tabFolder;
    }

    public CTabItem createCTabItem(final CTabFolder tabFolder, final String name) {

        CTabItem tabItem = new CTabItem(tabFolder, SWT.NULL);
        tabItem.setText(name);

        return tabItem;
    }

    /**
     * @param aComposite
     *            the composite to add this label in.
     * @param aText
     *            the title of label to be displayed.
     * @return label the label created.
     */
    public Label createLabel(final Composite aComposite, final String aText) {
        // The label field is overwritten on every call and so holds only the most recently created
        // label.
        label = toolkit.createLabel(aComposite, aText);
        
        label.setForeground(toolkit.getColors().getColor(IFormColors.TITLE));

        return label;
    }
    
    /**
     * @param aComposite the composite to add this link in.
     * @param aText the label of the created link.
     * @return A new link widget.
     */
    public Hyperlink createHyperlink(final Composite aComposite, final String aText) {
        return toolkit.createHyperlink(aComposite, aText, SWT.NONE);
    }
    

    /**
     * @param aComposite
     *            The composite to add this text in.
     * @param strText
     *            The text to be displayed.
     * @return The form text created.
     */
    public FormText createFormText(final Composite aComposite, final String strText) {
        FormText formText = getToolkit().createFormText(aComposite, true);
        formText.setText(strText, false, false);

        return formText;
    }

    /**
     * 
     * @param aComposite
     *            The composite to add this text in.
     * @return The empty form text created.
     */
    public FormText createFormText(final Composite aComposite) {
        FormText formText = getToolkit().createFormText(aComposite, true);
        GridData gridData = new GridData(SWT.NONE, SWT.NONE, true, false);
        // Spans MAX_COLUMNS (6) columns, so the parent must use a GridLayout. With fewer columns
        // the text takes a whole row.
        gridData.horizontalSpan = MAX_COLUMNS;
        formText.setLayoutData(gridData);

        return formText;
    }

    /**
     * 
     * @param formText
     *            the form text that shows the message.
     * @param errorMessage
     *            the error message text to display.
     */
    public void setErrorMessage(final FormText formText, final String errorMessage) {
        StringBuffer buf = new StringBuffer();
        if (formText != null) {
            if (errorMessage != null) {
                buf.append("<form>");
                buf.append("<p>");
                buf.append("<img href=\"image\"/>");
                buf.append(CommonFunctions.stringToHTMLString(errorMessage));
                buf.append("</p>");
                buf.append("</form>");

                formText.setImage("image", FourglstudioUiPlugin.getImage("error.gif"));
                formText.setText(buf.toString(), true, false);
            } else {
                formText.setText(null, false, false);
            }
            formText.redraw();
            formText.getParent().layout();
        }
    }
    
    /**
     * 
     * @param formText
     *            the form text that implements the link.
     * @param errorMessage
     *            the error message text to display in hyperlink.
     */
    public void setErrorHyperlink(final FormText formText, final String errorMessage) {
    	setTextHyperlink(formText, errorMessage, "error.gif");
    }

    
    /**
     * 
     * @param formText
     *            the form text that shows the message.
     * @param errorMessage
     *            the warning message text to display.
     */
    public void setWarningMessage(final FormText formText, final String errorMessage) {
        StringBuffer buf = new StringBuffer();
        if (formText != null) {
            if (errorMessage != null) {
                buf.append("<form>");
                buf.append("<p>");
                buf.append("<img href=\"image\"/>");
                buf.append(CommonFunctions.stringToHTMLString(errorMessage));
                buf.append("</p>");
                buf.append("</form>");

                formText.setImage("image", FourglstudioUiPlugin.getImage("warning.gif"));
                formText.setText(buf.toString(), true, false);
            } else {
                formText.setText(null, false, false);
            }
            formText.redraw();
            formText.getParent().layout();
        }
    }
    
    /**
     * 
     * @param formText
     *            the form text that implements the link.
     * @param warningMessage
     *            the warning message text to display in hyperlink.
     */
    public void setWarningHyperlink(final FormText formText, final String warningMessage) {
    	setTextHyperlink(formText, warningMessage, "warning.gif");
    }

    
    /**
     * 
     * @param formText
     *            the form text that implements the link.
     * @param errorMessage
     *            the message text to display in hyperlink.
     * @param imageName
     *            the name of the image shown before the link.
     */
    private void setTextHyperlink(final FormText formText, final String errorMessage, final String imageName) {

        if (formText != null) {
            if (errorMessage != null) {
                // The message, escaped, becomes the body of a hyperlink anchor. A null message
                // clears the text.
                formText.setText(String.format("<form><p><img href=\"image\"/><a>%s</a></p></form>", CommonFunctions.stringToHTMLString(errorMessage)), true, false);
                formText.setImage("image", FourglstudioUiPlugin.getImage(imageName));
            } else {
                formText.setText(null, false, false);
            }
            formText.redraw();
            formText.getParent().layout();
        }
    }
    
    /**
     * @param aComposite
     *            The composite to add this link in.
     * @param hyperlinkText
     *            The text to be displayed as hyperlink.
     * @return The form text created.
     */
    public FormText createImageHyperlink(final Composite aComposite, final Image image, String hyperlinkText, String hyperDescription) {

        FormText formText = toolkit.createFormText(aComposite, true);

        StringBuffer buf = new StringBuffer();

        // When hyperDescription is null, StringBuffer.append writes the word "null". The link
        // carries the href "runtime" for hyperlink listeners. URLs in the text are expanded too.
        // Unlike the message setters, the parent is not laid out again here.
        if (hyperlinkText != null) {
            buf.append("<form>");
            buf.append("<li style=\"image\" value=\"imgvalue\" bindent=\"5\"><a href=\"runtime\">");
            buf.append(hyperlinkText);
            buf.append("</a>: ");
            buf.append(hyperDescription);
            buf.append("</li>");

            buf.append("</form>");

            formText.setImage("imgvalue", image);
            formText.setText(buf.toString(), true, true);

        } else {
            formText.setText(null, false, false);
        }
        formText.redraw();

        return formText;
    }

    /**
     * Creates a new textbox.
     * 
     * @param aComposite
     *            the composite to create the text box in.
     * @param aText
     *            the label of the textbox.
     * @return The created text object.
     */
    public Text createTextBox(final Composite aComposite, final String aText, final Domain aDomain) {
        return createTextBox(aComposite, aText, aDomain, SWT.SINGLE);
    }

    /**
     * Creates a new textbox.
     *
     * @param aComposite
     *            the composite to create the text box in.
     * @param aText
     *            the label of the textbox.
     * @param style
     *            the style of the TextBox
     *
     * @see SWT
     * @return The created text object.
     */
    public Text createTextBox(final Composite aComposite, final String aText, final Domain aDomain, int style) {

        if (aText != null) {
            createLabel(aComposite, aText);
        }
        // Needs the toolkit field to be set, as do all the widget factory methods in this class.
        final Text text = toolkit.createText(aComposite, "", style);
        if (aDomain != null) {
        	// The text limit is taken from the domain length, and only when a domain is given.
        	text.setTextLimit(aDomain.getLength());
        }
        
        text.addFocusListener(new FocusListener() {
            /**
             * FocusGained over a text field, select the text.
             * @param pEvent The FocusEvent object.
             */
            public void focusGained(final FocusEvent pEvent) {
                // Selecting all on focus lets typing replace the whole value.
                text.selectAll();
            }

            /**
             * FocusLost over a text field.
             * @param pEvent The FocusEvent object.
             */
            public void focusLost(final FocusEvent pEvent) {
                // Not implemented.
            }
        });
        
        // Vetoes edits in three steps. While modify listeners are off, during a model refresh,
        // every change passes unchecked. A change with keyCode 0 comes from no key press, such as
        // a setText call, so it passes without an edit check and does not mark the page dirty. A
        // key-driven change first needs edit access, then has to match the domain.
        text.addVerifyListener(new VerifyListener() {
            public void verifyText(final VerifyEvent e) {
                if (isEnabledModifyListeners()) {
                    if (e.keyCode == 0) {
                        // assume do it when not key pressed change
                        return;
                    }
                    // This call is not a pure check. On the first keystroke it runs workspace edit
                    // validation and marks the page dirty. A denied edit, or a page with no
                    // resolvable file, vetoes the keystroke.
                    if (!isAllowedToModifyTDE()) {
                        e.doit = false;
                    } else {
                        // verification according domain attributes
                        if ( aDomain != null
                        && aDomain.getExpression() != null
                        && !aDomain.getExpression().equalsIgnoreCase("") ) {
                            VerifyText vt = new VerifyText();
                            // The whole text after the change is matched, not only the new characters.
                            e.doit = vt.matchesDomain(text.getText(), e, aDomain);
                        }
                    }
                }
            }
        });
        
        return text;
    }

    /**
     * Verifies edit access and returns whether modification is allowed.
     * 
     * @return <code>true</code> iff it is allowed to modify the tde
     */
    public boolean isAllowedToModifyTDE() {
        return setPageDirty(true);
    }

    /**
     * Returns whether the current page has pending changes. If not yet dirty, attempt to make the tde
     * dirty. If the tde was not yet open for editing access could get denied by a repository!
     * 
     * @param status
     *            <code>true</code> to mark dirty, <code>false</code> otherwise
     * @return <code>true</code> iff the current status was already dirty or this is now possible
     */
    public boolean setPageDirty(final boolean status) {
        // already dirty?
        if (isDirty() && status) {
            return true;
        } 
            // make it dirty!
        IFile file = getFile();
        if ( file != null ) {
            IWorkspace workspace = file.getWorkspace();
            // A null context is passed, so validation gets no shell to prompt the user with.
            IStatus istatus = workspace.validateEdit(new IFile[] {file}, null);
            if (istatus.isOK()) {
                markDirty(status);
                return true;
            } 
        }
        return false;
    }

    /**
     * Creates a Combo with the given style.
     * 
     * @param aComposite
     *            The composite to add this combo in.
     * @param aText
     *            The text label of the combo.
     * @param aType
     *            The type of this combo.
     * @return The created combo widget.
     */
    public CCombo createComboBox(final Composite aComposite, final String aText, final FourglstudioEnums.ComboBoxType aType, final int style) {
        // The label is created only for non-null text. Project properties are passed only when the
        // page resolves a file.
        if ( aText != null ) createLabel(aComposite, aText);
 
        // Create LN Combo Box
        IFourglstudioComboBox fglCombo = new FourglstudioComboBox(aComposite, aType, true,
                style, getFile() == null ? null : ProjectProperties.instance(getFile())
        );   
        final CCombo comboBox = (CCombo)fglCombo.getFourglStudioCombo();

        comboBox.setBackground(toolkit.getColors().getBackground());
        
        comboBox.setVisibleItemCount(15);  
        // Same access rule as for text boxes, but with no domain pattern check.
        comboBox.addVerifyListener(new VerifyListener() {
            @Override
            public void verifyText(final VerifyEvent e) {
                if (isEnabledModifyListeners()) {
                    if (e.keyCode == 0) {
                        return;
                    }
                    if (!isAllowedToModifyTDE()) {
                        e.doit = false;
                    }
                }                
            }
        });
        // A selection from the list also counts as an edit. It runs the access check and marks the
        // page dirty.
        refuseSelectionWithoutModifyRight(comboBox, comboBox::getText, comboBox::setText);

        return comboBox;
    }

    /**
     * A selection from the combo's list runs the access check. When the TDE may not be modified,
     * the selection is refused and the text from before it is put back. The selected text has
     * already arrived through a modify event by then, so the modify events keep the last two
     * texts and the older one is restored.
     */
    private void refuseSelectionWithoutModifyRight(final Control comboBox, final Supplier<String> getText,
            final Consumer<String> setText) {
        final String[] lastText = { getText.get(), getText.get() };
        comboBox.addListener(SWT.Modify, new Listener() {
            public void handleEvent(final Event e) {
                lastText[0] = lastText[1];
                lastText[1] = getText.get();
            }
        });
        comboBox.addListener(SWT.Selection, new Listener() {
            public void handleEvent(final Event e) {
                if (isEnabledModifyListeners()) {
                    if (!isAllowedToModifyTDE()) {
                        e.doit = false;
                        setEnabledModifyListeners(false);
                        setText.accept(lastText[0]);
                        setEnabledModifyListeners(true);
                    }
                }
            }
        });
    }

    /**
     * @param composite
     *            the composite to add the combo box in.
     * @param style
     *            the style of the ComboBox object.
     *
     * @see SWT
     * @return a simple ComboBox created with given style.
     */
    public Combo createComboBox(final Composite composite, final int style) {
 
        // Create Combo Box
        final Combo comboBox = new Combo(composite, style);

        comboBox.setBackground(toolkit.getColors().getBackground());

        comboBox.setVisibleItemCount(15);
        comboBox.addVerifyListener(new VerifyListener() {
            @Override
            public void verifyText(final VerifyEvent e) {
                if (isEnabledModifyListeners()) {
                    if (e.keyCode == 0) {
                        return;
                    }
                    if (!isAllowedToModifyTDE()) {
                        e.doit = false;
                    }
                }                
            }
        });
        refuseSelectionWithoutModifyRight(comboBox, comboBox::getText, comboBox::setText);

        return comboBox;
    }

    /**
     * @param parent The composite to add this composite in.
     * @return composite A new composite object.
     */
    public Composite createComposite(final Composite parent) {
        return toolkit.createComposite(parent, SWT.NONE);
    }

    /**
     * @param parent
     *            The composite to add this button in.
     * @param text
     *            The button text.
     * @return The newly created button.
     */
    public Button createButton(final Composite parent, final String text) {
        return toolkit.createButton(parent, text, SWT.PUSH);
    }

    /**
     * @param aComposite
     *            The composite to add this button in.
     * @param aText
     *            The label of the checkbox.
     * @return chkButton the check button created.
     */
    public Button createCheckBox(final Composite aComposite, final String aText) {

        Button button = toolkit.createButton(aComposite, aText, SWT.CHECK);
        button.setForeground(toolkit.getColors().getColor(IFormColors.TITLE));

        return button;
    }

    /**
     * @param aComposite
     *            The composite to add this button in.
     * @param aText
     *            The label of the radiobutton .
     * @return radButton the radio button created.
     */
    public Button createRadioButton(final Composite aComposite, final String aText) {

        Button button = toolkit.createButton(aComposite, aText, SWT.RADIO);
        button.setForeground(toolkit.getColors().getColor(IFormColors.TITLE));

        return button;
    }

    /**
     * @param aComposite
     *            the composite which will contain the movable list items.
     * @param createAddRemoveControls
     *            it creates a new controls to add or remove an item.
     * @param createUpDownControls
     *            it creates a new controls to move an item up or down the list.
     * @return a list with of movable/selectable items.
     */
    public List createMovableItemList(final Composite aComposite, final AbstractComponentFormPage abstractCompFormPage, final boolean createAddRemoveControls,
            final boolean createUpDownControls, int origin) {

        List movableItems = null;
        MovableItemList movableItemList = new MovableItemList();
        // The page passed in must implement IMovableListItemListener, or this cast throws
        // ClassCastException.
        movableItemList.addMovableListItemListener((IMovableListItemListener) abstractCompFormPage);
        movableItemList.setOrigin(origin);
        movableItemList.setToolkit(toolkit);
        movableItemList.createList(aComposite, createAddRemoveControls, createUpDownControls);
        movableItems = movableItemList.getLstMovableItems();

        return movableItems;
    }

    /**
     * @return the IFile of the TD-File.
     */
    public IFile getFile() {
        IEditorInput edi = getEditorInput();
        if (edi instanceof IFileEditorInput) {
            return ((IFileEditorInput) edi).getFile();
        } else if (edi instanceof TDEEditorInput) {
            try {
                IStorage storage = ((TDEEditorInput) edi).getStorage();
                if (!(storage instanceof TDERevisionStorage)) {
                    return null;
                }
                TDERevisionStorage revisionStorage = (TDERevisionStorage)storage;
                return revisionStorage.getFile();
            } catch (CoreException e) {
                FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", "getFile: Unable to determine TDERevisionStorage. " + e.getMessage(), e));
            }
        }
        return null;
    }

    /**
     * @return the Editor ID of the associated file.
     */
    public String getEditorId(final IFile file) {

        try {
            if (file == null) {
                return null;
            }
            IWorkbench workbench = PlatformUI.getWorkbench();
            // Falls back to the system external editor when no default is registered for the file
            // name. A null file, or any exception on the way, gives null, and the exception is
            // logged.
            IEditorDescriptor desc = workbench.getEditorRegistry().getDefaultEditor(file.getName());
            if (desc == null) { // no editor found, use default editor
                desc = workbench.getEditorRegistry().findEditor(IEditorRegistry.SYSTEM_EXTERNAL_EDITOR_ID);
            }
            return desc.getId();
        } catch (Exception e) {
            FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", IStatus.OK, "getEditorId: Unable to determine Editor ID. " + e.getMessage(), e));
            return null;
        }
    }

    /**
     * @return form
     */
    public ScrolledForm getForm() {
        return form;
    }

    /**
     * @param form
     *            the form to set
     */
    public void setForm(ScrolledForm form) {
        this.form = form;
    }

    /**
     * @return toolkit
     */
    public FormToolkit getToolkit() {
        return toolkit;
    }

    /**
     * @param toolkit
     *            the toolkit to set
     */
    public void setToolkit(FormToolkit toolkit) {
        this.toolkit = toolkit;
    }

    public void linkEntered(HyperlinkEvent e) {

        // Shows the link label on the status line of the action bars that all pages of the editor
        // share.
        IStatusLineManager mng = getActionBars().getStatusLineManager();
        mng.setMessage(e.getLabel());
    }

    /**
     * Returns the action bars to use for the specified page of this editor. <code>AbstractForm Editor</code> creates one set of action bars for all pages.
     * 
     * @return the action bars
     */
    protected IActionBars getActionBars() {

        return getEditor().getEditorSite().getActionBars();
    }

    /**
     * Call when the core model changed and updates should be reflected in the GUI.
     */
    public void modelChanged() {
        if (!m_saving) {
            setEnabledModifyListeners(false); // disable other onModify() calls

            Display display = m_shell.getDisplay();
            // Uses the display of the shell captured at construction, and posts the refresh with
            // asyncExec so it runs on the UI thread whatever thread reports the change.
            if (!display.isDisposed()) {
                display.asyncExec(new Runnable() {
                    @Override
                    public void run() {
                        if (getForm() != null && !getForm().isDisposed()) {
                            getEditor().validateTDE();
                            fileChanged();
                        }

                        setEnabledModifyListeners(true);  // enable other onModify() calls
                    }
                });
            }
        }
    }

    /**
     * Call when the file was deleted. Overloadable. Default: not implemented
     */
    public void fileDeleted() {
        //not implemented here
    }


    /**
     * Call when the file or tde changed and GUI updates should be reflected. Overloadable. Default: not implemented
     * 
     * @param bBlocked
     *            Read/Write state of the associated tde
     */
    public void modelInUse(boolean bBlocked) {

        //not implemented here
    }


    /**
     * Returns a widget section to add a number of widgets to
     * 
     * @param section
     *            parent section widget
     * @param columns
     *            number of columns
     * @param marginh
     *            the marginHeight
     * @param marginw
     *            the marginWidth
     * @param width_hint
     *            the width hint, or 0 to grab excess horizontal space
     * @return returns the widget section created
     */
    protected Composite getWidgetSection(Composite section, int columns, int marginh, int marginw, int width_hint) {
        Composite widgetSection = toolkit.createComposite(section);
        GridLayout layout = new GridLayout();
        layout.numColumns = columns;
        layout.makeColumnsEqualWidth = false;
        layout.marginHeight = marginh;
        layout.marginWidth = marginw;
        widgetSection.setLayout(layout);

        // A positive width hint fixes the width. Zero or a negative value makes the section grab
        // the excess horizontal space.
        GridData gd = new GridData(SWT.FILL, SWT.CENTER, false, false);
        if (width_hint > 0)
            gd.widthHint = width_hint;
        else
            gd.grabExcessHorizontalSpace = true; // assume want to grab excess window space

        widgetSection.setLayoutData(gd);
        return widgetSection;
    }

    /**
     * Defaults: margins of 2 pixels and no width hint.
     */
    protected Composite getWidgetSection(Composite section, int columns) {
        return getWidgetSection(section, columns, 2, 2, 0);
    }

    /**
     * Defaults: two columns, margins of 2 pixels and no width hint.
     */
    protected Composite getWidgetSection(Composite section) {
        return getWidgetSection(section, 2, 2, 2, 0);
    }

    /**
     * Call when the file, tde or model changed and updates should be reflected.
     */
    public abstract void fileChanged();

    /**
     * Gets the Package
     * 
     * @param packageCode
     *            the package code
     * @return String packageName
     */
    public String getPackage(String packageCode) {

        // Returns the first two characters, so "abcd" gives "ab". A code of one character or an
        // empty code is returned unchanged. A null code throws NullPointerException.
        if (packageCode.length() > 1) {
            return packageCode.substring(0, 2);
        } else {
            return packageCode;
        }
    }

    /**
     * Logs an error message to the Eclipse error logger.
     * 
     * @param rspMessage
     *            response message.
     * @param origin
     *            origin of the error
     */
    public void logErrorMessage(final ResponseMessage rspMessage, final String origin) {

        // The origin is used as the plugin id of the logged status. The response must carry a
        // fault status, whose message and exception are logged.
        IStatus status = new Status(IStatus.ERROR, origin, IStatus.ERROR, rspMessage.getFaultStatus().getMessage(), rspMessage.getFaultStatus().getException());
        FourglstudioUiPlugin.log(status);
    }

    /**
     * @return is modify listeners enabled or disabled
     */
    public boolean isEnabledModifyListeners() {
        return enabledModifyListeners;
    }

    /**
     * @param enableListeners
     */
    public void setEnabledModifyListeners(boolean enableListeners) {
        this.enabledModifyListeners = enableListeners;
    }
    
    public INavigationLocation createEmptyNavigationLocation() {
        // The flag passed here is false, while createNavigationLocation passes true. Both create a
        // location for this page.
        return new FormPageNavigationLocation(this, false);
    }

    public INavigationLocation createNavigationLocation() {
        return new FormPageNavigationLocation(this, true);
    }
    
    public void storeNavigationLocation(final IMemento memento) {
        
    }

    public void restoreNavigationLocation(final IMemento memento) {
        
    }
    
    
}
