/*
 * Builds and drives the General form page of a report editor, showing the report's identity, size,
 * margins, font, linked libraries and script links, plus document output management sources when
 * the repository supports them. addParts creates the sections, initPage copies values from the
 * shared report model into the widgets, and setProblemMarkers routes validation problems to each
 * section's message area. Edits return to the model through modify, focus and selection listeners.
 * Focus-loss handlers then run the matching check on the report validator and redraw the markers.
 * The script links add or remove the editor's source page, and fileChanged brings that page back
 * in line after outside edits.
 */
package com.branerix.ln.studio.apps.ui.multipage.report;

import com.branerix.ln.studio.apps.core.FourglstudioCorePlugin;
import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntimeFactory;
import com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime;
import com.branerix.ln.studio.apps.core.validation.ValidateReport;
import com.branerix.ln.studio.apps.internal.ui.ShowDefaultReportSizes;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.dialogs.BrowseReportDefaultSizesDialog;
import com.branerix.ln.studio.apps.ui.multipage.AbstractComponentFormPage;
import com.branerix.ln.studio.apps.ui.multipage.LibrarySection;
import com.branerix.ln.studio.apps.ui.multipage.label.LabelDescriptionProvider;
import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.FglException;
import com.branerix.ln.studio.common.core.FglMessage;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.cm.CMComponentProperties;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Report;
import com.branerix.ln.studio.common.core.model.tde.concrete.DocumentOutputManagementComponent;
import com.branerix.ln.studio.common.core.model.tde.concrete.Layout;
import com.branerix.ln.studio.common.core.model.tde.concrete.ModuleRelationship;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.ProjectServer;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.TreeMap;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.events.IHyperlinkListener;
import org.eclipse.ui.forms.widgets.FormText;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.forms.widgets.Section;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class creates a General Page for a Report in a multi-page editor.
 */
public class GeneralPage extends AbstractComponentFormPage {

    // File extensions
    static final String SSRS_DESIGN_SUFFIX = ".rdl";
    /**
     * Used with the suffix above to pick which Additional components get an external design
     * hyperlink; component names are lower-cased before the comparison, so both suffixes must stay
     * lower case to match.
     */
    static final String INFOR10_DESIGN_SUFFIX = ".irpack";

    private static final String TITLE = "Report";
    private static final String TITLE_GEN = "General Information";
    private static final String TITLE_SIZ = "Size";
    private static final String TITLE_MRG = "Margin";
    private static final String TITLE_FNT = "Font";
    private static final String TITLE_SCP = "Script";
    /**
     * Section titles, in the same order as the create*Section calls in addParts except for the
     * library section, which builds its own title.
     */
    private static final String TITLE_DOM = "Document Output Management Sources";

    /**
     * Editor id used for every document output management source link, whether the file came from
     * the report model or was fetched from the backend.
     */
    private static final String DOM_SCRIPT_EDITOR_ID = "com.branerix.ln.studio.apps.ui.script.report.debug.scripteditor";

    /**
     * Prefix put in front of exception messages logged by the hyperlink listeners and fileChanged,
     * so log entries can be traced to this page.
     */
    private static final String CLASS_NAME = "ReportGeneralPage";

    /**
     * Shown in an information dialog when the report has no debug source file to open.
     */
    private static final String MESSAGE_DEBUG =
        "Debug Script is not available at this moment. \nIt will be created when the report can be compiled successfully.";

    /**
     * Scratch layout reused by every section-client builder; each builder assigns a new instance,
     * so after construction it only refers to the last layout made.
     */
    private GridLayout mLayout;
    /**
     * Scratch layout data shared by all widget builders; each one assigns a fresh GridData before
     * setting it on its control, so no two controls share an instance.
     */
    private GridData mGrid;

    /**
     * Read-only form texts for the report name, label code and description, filled from the model
     * when they are built.
     */
    private FormText txtReport;
    private FormText txtLabelCode;
    private FormText txtReportDescription;
    /**
     * Editable fields; initPage checks each for null before filling it, so it stays usable even if
     * a field was never built.
     */
    private Text txtToolsInterfaceVersion;
    private Text txtReportDefaultSize;
    private Text txtReportLength;
    private Text txtReportWidth;
    private Text txtReportNrofMultiColumn;
    private Text txtReportRepeatExpression;
    private Text txtReportTopMargin;
    private Text txtReportBottomMargin;
    private Text txtReportLeftMargin;
    private Text txtReportFootMargin;
    /**
     * Kept so initPage can dispose this section and build it again with a fresh component list.
     */
    private Section domSection;
    private Button chkReportFixedDeviceFont;
    private Button btnDefaultSize;
    /**
     * Set to null when the repository lacks the design-present capability, so the checkbox only
     * exists when that capability is reported.
     */
    private Button chkExternalDesignPresent;
    /**
     * The create and remove script links are kept in opposite enabled states by their own
     * listeners and by fileChanged.
     */
    private Hyperlink mCreateScript;
    private Hyperlink mRemoveScript;
    private Hyperlink mReportDebugScript;
    private Hyperlink mLabelCode;
    /**
     * Only a selection listener writes this combo back to the model, so code that sets its text
     * also writes the font to the model itself.
     */
    public CCombo cmbReportFont;
    /**
     * Last list returned by the browse-sizes dialog, read by index: 0 size, 1 left, 2 top, 3
     * bottom, 4 foot margin, 5 length, 6 width, 7 font.
     */
    private List<String> mDefaultSizes;
    /**
     * Message areas, one per section, that setProblemMarkers clears and fills from the editor's
     * problem list.
     */
    private FormText sizeSectionMessage;
    private FormText overviewSectionMessage;
    private FormText marginSectionMessage;
    private FormText fontSectionMessage;
    private FormText scriptSectionMessage;
    /**
     * Field initializers run right after the superclass constructor returns and before the rest of
     * this constructor, so the report model is taken from whatever getTDE returns at that point.
     */
    private DR_Report tdeReport = (DR_Report) super.getTDE();
    /**
     * Must be set by createLibrariesSection before setProblemMarkers runs, because
     * setProblemMarkers reads its message area without a null check.
     */
    private LibrarySection librarySection;
    /**
     * The same editor as the constructor argument, kept with its concrete type to reach
     * source-page and layout-page operations.
     */
    private ReportEditor mFormEditor;
    /**
     * Assigned in addParts before the general section is built, because createReportDescription
     * registers the description text with it.
     */
    private LabelDescriptionProvider labelDescriptionProvider;

    /**
     * Creates a new instance of the Report General Page.
     * 
     * @param editor
     * @param id
     * @param title
     */
    public GeneralPage(FormEditor editor, String id, String title) {
        // The superclass constructor runs first; the tdeReport field initializer then runs before
        // the cast below.
        super(editor, id, title);
        // Throws ClassCastException unless the page belongs to a ReportEditor.
        mFormEditor = (ReportEditor) editor;
    }

    /*
     * (non-Javadoc)
     * @see com.branerix.ln.studio.apps.ui.multipage.AbstractFormPage#addParts(org.eclipse.swt.widgets.Composite, org.eclipse.ui.forms.IManagedForm)
     */
    protected void addParts(Composite parent, IManagedForm managedForm) {

        // Fetched before any section is built so createReportDescription and initPage can use it.
        labelDescriptionProvider = getEditor().getLabelDescriptionProvider();

        // Form and toolkit must be stored before the section builders run, since each builder
        // creates its widgets through the toolkit and adds them to the form body.
        this.setForm(managedForm.getForm());
        this.setToolkit(managedForm.getToolkit());

        form.setText(TITLE);

        // Sections are added to the form body in the order of these calls.
        createGeneralSection(form.getBody());

        createFontSection(form.getBody());
        createSizeSection(form.getBody());
        createMarginSection(form.getBody());
        // The library section is created before initPage and setProblemMarkers, which both use
        // librarySection.
        createLibrariesSection(form.getBody());
        createScriptSection(form.getBody());
        // The capability is checked against the project's development-time repository address;
        // without it no document output management section is built.
        if (supportsDomDebugging()) {
            createDocumentManagementSection(form.getBody());
        }
        // Runs after all widgets exist; with the capability on, it disposes the section built just
        // above and builds a new one at the end of the body.
        initPage();

        // Problem markers are drawn last, after every message area has been created.
        setProblemMarkers(this.getEditor().getProblems());
    }

    /**
     * Fills the controls of the page with the values of the report.
     */
    private void initPage() {

        // Modify listeners are switched off while filling, paired with the call near the end, so
        // that setText here does not feed the displayed values straight back into the model.
        setEnabledModifyListeners(false);

        if (txtReport != null) {
            txtReport.setText(tdeReport.getReportName(), false, false);
        }

        // Lets the provider recompute descriptions that depend on the current label code.
        if (labelDescriptionProvider != null) {
            labelDescriptionProvider.refreshDescriptions();
        }

        if (txtToolsInterfaceVersion != null) {
            txtToolsInterfaceVersion.setText(tdeReport.getReportToolsInterfaceVersion());
        }

        if (txtReportDefaultSize != null) {
            txtReportDefaultSize.setText(tdeReport.getReportDefaultReportSize());
        }

        if (txtReportLength != null) {
            txtReportLength.setText(tdeReport.getReportLength());
        }

        if (txtReportWidth != null) {
            txtReportWidth.setText(tdeReport.getReportWidth());
        }

        if (txtReportNrofMultiColumn != null) {
            txtReportNrofMultiColumn.setText(tdeReport.getReportPageSetupNrOfMultiColumn());
        }

        if (txtReportRepeatExpression != null) {
            txtReportRepeatExpression.setText(tdeReport.getReportRepeatExpression());
        }

        if (txtReportTopMargin != null) {
            txtReportTopMargin.setText(tdeReport.getReportMarginTop());
        }

        if (txtReportBottomMargin != null) {
            txtReportBottomMargin.setText(tdeReport.getReportMarginBottom());
        }

        if (txtReportLeftMargin != null) {
            txtReportLeftMargin.setText(tdeReport.getReportMarginLeft());
        }

        if (txtReportFootMargin != null) {
            txtReportFootMargin.setText(tdeReport.getReportMarginFoot());
        }

        if (cmbReportFont != null) {
            cmbReportFont.setText(tdeReport.getReportFontDefaultFont());
        }

        if (chkReportFixedDeviceFont != null) {
            chkReportFixedDeviceFont.setSelection(tdeReport.isReportFontFixedFont());
        }

        // Guarantees the library list exists before it is handed to the library section below.
        setModuleRelationship();
        if (librarySection != null) {
            librarySection.setModuleRelationships(tdeReport.getModuleRelationship());
            // Rebuilds the library entries from the module relationships just passed in.
            librarySection.addLibraries();
        }

        // The section is disposed and created again so its hyperlinks reflect a new backend query;
        // the new section is added as the last child of the form body.
        if ((supportsDomDebugging()) && (domSection != null)) {
            domSection.dispose();
            createDocumentManagementSection(form.getBody());
        }

        setEnabledModifyListeners(true);

        // Reflow makes the form lay out the replaced section and any changed text sizes.
        if (this.form != null) {
            this.form.reflow(true);
        }
    }

    /**
     * Set the markers on the page based on a list of problems.
     * 
     * @param problems
     */
    public void setProblemMarkers(List<Problem> problems) {

        // All section messages are cleared first, so problems that no longer appear in the list
        // vanish from the page.
        super.setErrorMessage(overviewSectionMessage, null);
        super.setErrorMessage(sizeSectionMessage, null);
        super.setErrorMessage(marginSectionMessage, null);
        super.setErrorMessage(fontSectionMessage, null);
        super.setErrorMessage(scriptSectionMessage, null);
        // Library problems are written into the message area owned by the library section.
        super.setErrorMessage(librarySection.getLinkedLibrariesSectionMessage(), null);

        // Problems are applied in list order; when several share a section, each one is passed to
        // the same message area and the last one is passed last.
        for (ListIterator<Problem> ite = problems.listIterator(); ite.hasNext();) {

            Problem problem = ite.next();
            String problemText = problem.getProblemText();
            ProblemOrigin problemOrigin = problem.getProblemOrigin();

            // Origins without a case here get no marker on this page.
            switch (problemOrigin) {
                case TIV:
                    super.setErrorMessage(overviewSectionMessage, problemText);
                break;
                case ModuleRel:
                    super.setErrorMessage(librarySection.getLinkedLibrariesSectionMessage(), problemText);
                break;
                case ComponentSource:
                    // Script source problems are shown as warnings, not errors.
                    super.setWarningMessage(scriptSectionMessage, problemText);
                break;
                // Width and length problems both land in the size section's message area.
                case ReportPageWidth:
                case ReportLength:
                    super.setErrorMessage(sizeSectionMessage, problemText);
                break;
                case ReportFootMargin:
                    super.setErrorMessage(marginSectionMessage, problemText);
                break;
                default:
                break;
            }
        }
        // Reflow so message texts that appeared or vanished resize their sections.
        this.form.reflow(true);
    }

    /**
     * Creates the General Section.
     * 
     * @param Composite aComposite
     */
    private void createGeneralSection(final Composite aComposite) {

        // Each create*Section method builds a title-bar section on the form body and sets the
        // client composite built by the matching get*Section method.
        Section section = toolkit.createSection(aComposite, Section.TITLE_BAR);
        mGrid = new GridData(SWT.FILL, SWT.FILL, true, true);
        section.setLayoutData(mGrid);
        section.setText(TITLE_GEN);
        section.setClient(getGeneralSection(section));

    }

    /**
     * Creates the Size Section.
     * 
     * @param Composite aComposite
     */
    private void createSizeSection(final Composite aComposite) {

        Section section = toolkit.createSection(aComposite, Section.TITLE_BAR);
        mGrid = new GridData(SWT.FILL, SWT.FILL, true, true);
        section.setLayoutData(mGrid);
        section.setText(TITLE_SIZ);
        section.setClient(getSizeSection(section));

    }

    /**
     * Creates the Margin Section.
     * 
     * @param Composite aComposite
     */
    private void createMarginSection(final Composite aComposite) {

        Section section = toolkit.createSection(aComposite, Section.TITLE_BAR);
        mGrid = new GridData(SWT.FILL, SWT.FILL, true, true);
        section.setLayoutData(mGrid);
        section.setText(TITLE_MRG);
        section.setClient(getMarginSection(section));

    }

    /**
     * Creates the Font Section.
     * 
     * @param Composite aComposite
     */
    private void createFontSection(final Composite aComposite) {

        Section section = toolkit.createSection(aComposite, Section.TITLE_BAR);
        mGrid = new GridData(SWT.FILL, SWT.FILL, true, true);
        section.setLayoutData(mGrid);
        section.setText(TITLE_FNT);
        section.setClient(getFontSection(section));

    }

    /**
     * Creates the Source Section.
     * 
     * @param Composite aComposite
     */
    private void createScriptSection(final Composite aComposite) {

        Section section = toolkit.createSection(aComposite, Section.TITLE_BAR);
        // Unlike the other sections, the script section grabs extra horizontal space only, so it
        // keeps its natural height.
        mGrid = new GridData(SWT.FILL, SWT.FILL, true, false);
        section.setLayoutData(mGrid);
        section.setText(TITLE_SCP);
        section.setClient(getScriptSection(section));

    }

    /**
     * Creates the Document Management section on the General page.
     * 
     * @param Composite aComposite
     */
    private void createDocumentManagementSection(final Composite aComposite) {

        domSection = toolkit.createSection(aComposite, Section.TITLE_BAR);
        // Extra vertical margin for this section only.
        domSection.marginHeight = 10;
        mGrid = new GridData(SWT.FILL, SWT.FILL, true, true);
        domSection.setLayoutData(mGrid);
        domSection.setText(TITLE_DOM);
        domSection.setClient(getDocumentManagementSection(domSection));
    }

    /**
     * Creates the Libraries Section.
     * 
     * @param Composite aComposite
     */
    private void createLibrariesSection(Composite aComposite) {

        // Create the library children if not present
        setModuleRelationship();

        // The library section gets the model's own relationship list and this page.
        librarySection = new LibrarySection(aComposite, tdeReport.getModuleRelationship(), this);
        GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
        // The library section spans two rows of the body's layout.
        gd.verticalSpan = 2;
        librarySection.getLibrarySection().setLayoutData(gd);
    }

    /**
     * Ensures the report has a list of module relationships.
     */
    private void setModuleRelationship() {

        // A list is created only when the model has none; an existing list, even an empty one, is
        // kept.
        if (tdeReport.getModuleRelationship() == null) {
            List<ModuleRelationship> modRels = new ArrayList<ModuleRelationship>();
            tdeReport.setModuleRelationship(modRels);
        }
    }

    /**
     * Creates the General Section client.
     * 
     * @param aSection
     * @return aComposite
     */
    private Composite getGeneralSection(Section aSection) {

        Composite sectionClient = toolkit.createComposite(aSection);
        mLayout = new GridLayout();
        // Five columns: each general row is a one-cell caption followed by a field spanning four
        // cells, or a three-cell field plus the Browse button.
        mLayout.numColumns = 5;
        sectionClient.setLayout(mLayout);

        // The message area is created first, so it takes the first cell of this grid.
        overviewSectionMessage = super.createFormText(sectionClient);
        createReport(sectionClient);
        createReportLabel(sectionClient);
        createReportDescription(sectionClient);
        createReportToolsInterfaceVersion(sectionClient);
        createReportDefaultSize(sectionClient);
        createExternalDesignPresent(sectionClient);

        toolkit.paintBordersFor(sectionClient);

        return sectionClient;
    }

    /**
     * Creates the Size Section client.
     * 
     * @param aSection
     * @return aComposite
     */
    private Composite getSizeSection(Section aSection) {

        Composite sectionClient = toolkit.createComposite(aSection);
        mLayout = new GridLayout();
        // Three columns, so each size field spans the two cells after its caption.
        mLayout.numColumns = 3;
        sectionClient.setLayout(mLayout);

        sizeSectionMessage = super.createFormText(sectionClient);
        createReportLength(sectionClient);
        createReportWidth(sectionClient);
        createReportNrofMultiColumn(sectionClient);
        createReportRepeatExpression(sectionClient);

        toolkit.paintBordersFor(sectionClient);

        return sectionClient;
    }

    /**
     * Creates the Margin Section client.
     * 
     * @param aSection
     * @return aComposite
     */
    private Composite getMarginSection(Section aSection) {

        Composite sectionClient = toolkit.createComposite(aSection);
        mLayout = new GridLayout();
        // Same three-column layout as the size section.
        mLayout.numColumns = 3;
        sectionClient.setLayout(mLayout);

        marginSectionMessage = super.createFormText(sectionClient);
        createReportTopMargin(sectionClient);
        createReportBottomMargin(sectionClient);
        createReportLeftMargin(sectionClient);
        createReportFootMargin(sectionClient);

        toolkit.paintBordersFor(sectionClient);

        return sectionClient;
    }

    /**
     * Creates the Font Section client.
     * 
     * @param aSection
     * @return aComposite
     */
    private Composite getFontSection(Section aSection) {

        Composite sectionClient = toolkit.createComposite(aSection);
        mLayout = new GridLayout();
        mLayout.numColumns = 3;
        sectionClient.setLayout(mLayout);

        fontSectionMessage = super.createFormText(sectionClient);
        createReportFont(sectionClient);
        createReportFixedDeviceFont(sectionClient);

        toolkit.paintBordersFor(sectionClient);

        return sectionClient;
    }

    /**
     * Creates the Source Section client.
     * 
     * @param aSection
     * @return aComposite
     */
    private Composite getScriptSection(Section aSection) {

        Composite sectionClient = toolkit.createComposite(aSection);
        mLayout = new GridLayout();
        // Two columns for the script hyperlinks.
        mLayout.numColumns = 2;
        sectionClient.setLayout(mLayout);

        scriptSectionMessage = super.createFormText(sectionClient);
        createReportScript(sectionClient);
        removeReportScript(sectionClient);
        createReportHyperLinkCompileScript(sectionClient);

        toolkit.paintBordersFor(sectionClient);

        return sectionClient;
    }

    /**
     * Creates the DOM Section client.
     * 
     * @param aSection
     * @return aComposite
     */
    private Composite getDocumentManagementSection(Section aSection) {

        Composite sectionClient = toolkit.createComposite(aSection);
        mLayout = new GridLayout();
        // Two columns: an optional caption followed by a source hyperlink.
        mLayout.numColumns = 2;
        sectionClient.setLayout(mLayout);

        // The component list comes from a backend query keyed by the report name each time this
        // client is built; it is null when the query failed.
        TreeMap<String, DocumentOutputManagementComponent> domSourceComponents =
            getDomComponentsList(tdeReport.getReportName());

        // On failure the section is still created, just with no entries.
        if (domSourceComponents != null) {
            // TreeMap values iterate in ascending key order, so the links appear sorted by map
            // key.
            for (Iterator<DocumentOutputManagementComponent> components = domSourceComponents.values().iterator(); components.hasNext();) {
                DocumentOutputManagementComponent domComp = components.next();
                // Only document-type and report-rule scripts get a caption; another type has its
                // hyperlink placed in the caption column, which shifts the pairing of every row
                // after it.
                switch (domComp.getComponentType()) {
                    case DocTypeScript:
                        super.createLabel(sectionClient, "Document Type:");
                    break;
                    case ReportRuleScript:
                        super.createLabel(sectionClient, "Report Rule:");
                    break;
                    default:
                    break;
                }
                createDocumentManagementScriptHyperlink(sectionClient, domComp);
            }
        }

        toolkit.paintBordersFor(sectionClient);

        return sectionClient;
    }

    /**
     * Draws the Report Name field (read-only).
     * 
     * @param aComposite
     */
    private void createReport(Composite aComposite) {

        super.createLabel(aComposite, "Report:");
        // The name is shown as form text, so it cannot be edited here.
        txtReport = super.createFormText(aComposite, tdeReport.getReportName());
        mGrid = new GridData(SWT.FILL, SWT.NONE, true, false);
        // Spans the remaining four of the five columns after the caption.
        mGrid.horizontalSpan = 4;
        txtReport.setLayoutData(mGrid);

    }

    /**
     * Draws the Label hyperlink and field.
     * 
     * @param aComposite
     */
    private void createReportLabel(Composite aComposite) {

        // The caption is itself a hyperlink that opens the label's editor.
        mLabelCode = toolkit.createHyperlink(aComposite, "Label Name:", 1);
        txtLabelCode = super.createFormText(aComposite, tdeReport.getReportLabelCode());
        // The listener reads the label code when clicked, not when created, so later changes to
        // the model's label code are respected.
        mLabelCode.addHyperlinkListener(getLabelHyperlinkListener());
        mGrid = new GridData(SWT.FILL, SWT.NONE, true, false);
        mGrid.horizontalSpan = 4;
        txtLabelCode.setLayoutData(mGrid);
    }

    /**
     * Creates a Hyperlink Listener for the Labels.
     */
    private IHyperlinkListener getLabelHyperlinkListener() {

        // Create hyperlink listener to Label Editor
        IHyperlinkListener hll = new IHyperlinkListener() {
            public void linkActivated(HyperlinkEvent e) {

                // Open the Label editor when the link is clicked
                String sLabelCode = tdeReport.getReportLabelCode();
                // Null or empty label code means there is nothing to open, so the click does
                // nothing.
                if ((sLabelCode == null) || (sLabelCode.length() == 0)) {
                    return;
                }

                // Opens the component editor for the label item type in this page's project.
                LNStudioCommonUIPlugin.getDefault().openComponentEditor(sLabelCode,
                    FourglStudioFileExtensions.ComponentFileType.Label.getItemType(), getProject(), false);
            }

            public void linkEntered(HyperlinkEvent e) {
            }

            public void linkExited(HyperlinkEvent e) {
            }
        };
        return hll;
    }

    /**
     * Draws the Description field
     * 
     * @param aComposite
     */
    private void createReportDescription(Composite aComposite) {

        super.createLabel(aComposite, "Description:");
        txtReportDescription = super.createFormText(aComposite, tdeReport.getReportDescription());
        mGrid = new GridData(SWT.FILL, SWT.NONE, true, false);
        mGrid.horizontalSpan = 4;
        txtReportDescription.setLayoutData(mGrid);

        if (labelDescriptionProvider != null) {
            // Registers the description text with the provider under the label code that is
            // current at build time.
            labelDescriptionProvider.addLabelDescription(txtReportDescription, tdeReport.getReportLabelCode(),
                2, tdeReport.getReportDescription(), null);
        }
    }

    /**
     * Draws the Tools Interface Version field.
     * 
     * @param aComposite
     */
    private void createReportToolsInterfaceVersion(Composite aComposite) {

        txtToolsInterfaceVersion =
            super.createTextBox(aComposite, "Tools Interface Version:", IFourglStudioDomain.TOOLS_INTERFACE_VERSION);
        // This field has no modify listener; the model only receives its text when focus leaves
        // the field.
        txtToolsInterfaceVersion.addFocusListener(new FocusListener() {

            public void focusGained(FocusEvent e) {
            }

            public void focusLost(FocusEvent e) {

                // The text is written to the model before validation so the check sees the new
                // value.
                tdeReport.setReportToolsInterfaceVersion(txtToolsInterfaceVersion.getText());

                // Initiate Toolsinterface Version Validation
                try {
                    // A CoreException from the check is logged as a connection failure; the
                    // markers are redrawn anyway.
                    getValidateReport().validateTIV();
                } catch (CoreException e1) {
                    FourglstudioUiPlugin.logConnectionFailure(e1, true);
                }

                // Redraws markers from the editor's problem list so a new or cleared
                // interface-version problem shows at once.
                setProblemMarkers(getEditor().getProblems());

            }
        });
        mGrid = new GridData(SWT.FILL, SWT.NONE, true, false);
        mGrid.horizontalSpan = 4;
        txtToolsInterfaceVersion.setLayoutData(mGrid);
    }

    /**
     * Draws the Report Default Size field and button.
     * 
     * @param aComposite
     */
    private void createReportDefaultSize(Composite aComposite) {

        txtReportDefaultSize = super.createTextBox(aComposite, "Report Size:", IFourglStudioDomain.REPORT_DEFAULT_SIZE);
        txtReportDefaultSize.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
            }

            public void focusLost(FocusEvent e) {

                // Only a checked-out component looks up sizes; otherwise focus loss leaves the
                // typed text in the field and the model untouched.
                if (isCheckedOut()) {
                    // When the text still equals the model's size no lookup is made, and the reset
                    // at the end writes the same value back.
                    if (!txtReportDefaultSize.getText().equals(tdeReport.getReportDefaultReportSize())) {

                        // A new lookup object and server connection are made for each focus loss
                        // that changes the size.
                        ShowDefaultReportSizes browseSizes = new ShowDefaultReportSizes();
                        browseSizes.setSizes(txtReportDefaultSize.getText());

                        browseSizes.startServerOWConnection(getProject());

                        ResponseMessage responseMessage;
                        responseMessage = browseSizes.execute();

                        Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
                        // A response fault counts as "not found": an information dialog appears
                        // and the field is reset to the model's size.
                        if (!responseMessage.hasFault()) {

                            Document responseDomDocument = responseMessage.getResponseMessageDataAreaAsDocument();

                            // Every ReportDefaultSizes element is a candidate; its first child's
                            // text is compared with the typed size by case-sensitive equals.
                            NodeList nodes = responseDomDocument.getElementsByTagName("ReportDefaultSizes");
                            boolean dbrFound = false;
                            // Example: with the model at size P and the user typing Q, if the
                            // second element's first child holds Q, that element is chosen and the
                            // user is asked whether to replace the options.
                            for (int i = 0; i < nodes.getLength(); i++) {

                                Node reportSize = nodes.item(i).getFirstChild();
                                if (reportSize.getFirstChild().getNodeValue().equals(txtReportDefaultSize.getText())) {

                                    dbrFound = true;

                                    if (MessageDialog.openConfirm(PlatformUI.getWorkbench().getActiveWorkbenchWindow()
                                        .getShell(), "Report Editor", "Replace current options?")) {

                                        // The default size field has no modify listener, so the
                                        // model must be updated here explicitly. The margin,
                                        // length and width fields set below write themselves
                                        // through their own modify listeners, because setText
                                        // fires a modify event; the font (its combo listens to
                                        // selections only) is written where it is set.
                                        tdeReport.setReportDefaultReportSize(txtReportDefaultSize.getText());

                                        // Child elements are matched by name ignoring case;
                                        // children with other names are skipped.
                                        NodeList childs = nodes.item(i).getChildNodes();

                                        for (int j = 0; j < childs.getLength(); j++) {

                                            if (childs.item(j).getNodeName().equalsIgnoreCase("leftmargin")) {
                                                txtReportLeftMargin.setText(childs.item(j).getFirstChild().getNodeValue());
                                            } else if (childs.item(j).getNodeName().equalsIgnoreCase("TopMargin")) {
                                                txtReportTopMargin.setText(childs.item(j).getFirstChild().getNodeValue());
                                            } else if (childs.item(j).getNodeName().equalsIgnoreCase("BottomMargin")) {
                                                txtReportBottomMargin.setText(childs.item(j).getFirstChild().getNodeValue());
                                            } else if (childs.item(j).getNodeName().equalsIgnoreCase("FootMargin")) {
                                                txtReportFootMargin.setText(childs.item(j).getFirstChild().getNodeValue());
                                            } else if (childs.item(j).getNodeName().equalsIgnoreCase("PageLength")) {
                                                txtReportLength.setText(childs.item(j).getFirstChild().getNodeValue());
                                            } else if (childs.item(j).getNodeName().equalsIgnoreCase("PageWidth")) {
                                                txtReportWidth.setText(childs.item(j).getFirstChild().getNodeValue());
                                            } else if (childs.item(j).getNodeName().equalsIgnoreCase("Font")) {
                                                // The server's font value is converted through the
                                                // report's font-name lookup before it is shown and
                                                // stored.
                                                String font =
                                                    tdeReport.getReportLineFontName(childs.item(j).getFirstChild().getNodeValue());
                                                cmbReportFont.setText(font);
                                                tdeReport.setReportFontDefaultFont(font);
                                            }
                                        }
                                        // Returning here skips the reset at the end, so the
                                        // accepted size stays in the field.
                                        return;
                                    } else {
                                        // Declining restores the model's size in the field, and
                                        // the margins, length, width and font stay as they were.
                                        txtReportDefaultSize.setText(tdeReport.getReportDefaultReportSize());
                                    }
                                    // Only the first matching element is used; later elements are
                                    // not examined.
                                    return;
                                }
                            }
                            // No element matched, so the user is told and the field is reset
                            // below.
                            if (dbrFound == false) {
                                MessageDialog.openInformation(shell, "Report Editor", "Report size not found.");
                            }
                        } else {
                            MessageDialog.openInformation(shell, "Report Editor", "Report size not found.");
                        }
                    }
                    // Reached after a failed lookup, an unmatched size or an unchanged text; it
                    // puts the model's size back into the field.
                    txtReportDefaultSize.setText(tdeReport.getReportDefaultReportSize());
                }
            }
        });
        mGrid = new GridData(SWT.FILL, SWT.CENTER, true, false);
        // A span of three leaves one cell of the five-column row for the Browse button created
        // next.
        mGrid.horizontalSpan = 3;
        txtReportDefaultSize.setLayoutData(mGrid);

        btnDefaultSize = toolkit.createButton(aComposite, "Browse...", SWT.PUSH);
        btnDefaultSize.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected(SelectionEvent e) {

                // Nothing happens unless the report may be modified; declining the confirmation
                // also does nothing.
                if (isAllowedToModifyTDE()) {

                    if (MessageDialog.openConfirm(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
                        "Report Editor", "Replace current options?")) {

                        // User wants to proceed
                        BrowseReportDefaultSizesDialog lDefaultSizes =
                            new BrowseReportDefaultSizesDialog(getProject(), "Browse Default Sizes");
                        // The first two characters of the component name are sent as the package;
                        // a name shorter than two characters makes substring throw
                        // StringIndexOutOfBoundsException.
                        String strPackage = getTDE().getName().substring(0, 2); // 2 character package code
                        lDefaultSizes.setErpPackage(strPackage);
                        // Values are applied only when the dialog closes with OK.
                        if (lDefaultSizes.open() == Dialog.OK) {
                            mDefaultSizes = lDefaultSizes.getReturnObject();
                            // A null result leaves every field alone; otherwise the list must hold
                            // at least eight entries, read by the fixed indices below.
                            if (mDefaultSizes != null) {
                                txtReportDefaultSize.setText((mDefaultSizes.get(0)).toString());
                                // Written directly because the size field has no modify listener,
                                // as the font below (its combo listens to selections only). The
                                // margin and size fields below reach the model through their own
                                // listeners.
                                tdeReport.setReportDefaultReportSize(txtReportDefaultSize.getText());
                                txtReportLeftMargin.setText((mDefaultSizes.get(1)).toString());
                                txtReportTopMargin.setText((mDefaultSizes.get(2)).toString());
                                txtReportBottomMargin.setText((mDefaultSizes.get(3)).toString());
                                txtReportFootMargin.setText((mDefaultSizes.get(4)).toString());
                                txtReportLength.setText((mDefaultSizes.get(5)).toString());
                                txtReportWidth.setText((mDefaultSizes.get(6)).toString());
                                // Unlike the focus-loss lookup, this font text is used as
                                // returned, without the font-name conversion.
                                cmbReportFont.setText((mDefaultSizes.get(7)).toString());
                                tdeReport.setReportFontDefaultFont(cmbReportFont.getText());
                            }
                        }
                    } else {
                        return;
                    }
                }
            }
        });
    }

    /**
     * Creates External Design Present checkbox.
     * 
     * @param aComposite
     */
    private void createExternalDesignPresent(Composite aComposite) {

        // The flag is read from the model once, when the checkbox is built.
        boolean extDesignAvailable = tdeReport.isExternalDesignAvailable();
        ProjectProperties projectProperties = ProjectProperties.instance(getProject());
        String bcAddress = projectProperties.getDevelopmentTimeRepositoryAddress();

        // The capability is checked against the project's development-time repository address.
        if (FourglStudioCapabilities.Capability.supportsReportDesignPresent.hasCapability(bcAddress)) {
            chkExternalDesignPresent = super.createCheckBox(aComposite, "External Design Present");
            chkExternalDesignPresent.setSelection(extDesignAvailable);
            mGrid = new GridData();
            mGrid.horizontalSpan = 1;
            // The checkbox is disabled, so it only displays the model's flag.
            chkExternalDesignPresent.setEnabled(false);
            chkExternalDesignPresent.setLayoutData(mGrid);

            // Design hyperlinks are listed only when the model says an external design exists.
            if (extDesignAvailable) {
                ICMStore cmStore = CMFactory.createCMStore(getProject());
                // Lists Additional components for the report's name from the project's component
                // store.
                CMComponentProperties[] components =
                    cmStore.listComponents(FourglStudioFileExtensions.ComponentFileType.Additional, tdeReport.getName(), 50, true);
                for (CMComponentProperties component : components) {
                    String componentName = component.getName();
                    // Names are lower-cased before the suffix test, so "Sales.RDL" matches the
                    // same as "sales.rdl".
                    if (StringUtils.endsWith(componentName.toLowerCase(), SSRS_DESIGN_SUFFIX)
                        || StringUtils.endsWith(componentName.toLowerCase(), INFOR10_DESIGN_SUFFIX)) {
                        // Each matching design adds a one-cell hyperlink after the checkbox,
                        // wrapping through the five-column grid.
                        Hyperlink externalDesign = toolkit.createHyperlink(aComposite, componentName, 1);
                        // The listener receives the lower-cased name, so the editor is opened with
                        // that spelling even when the link shows mixed case.
                        externalDesign.addHyperlinkListener(getExternalDesignHyperlinkListener(externalDesign.getText()
                            .toLowerCase()));
                    }
                }
            }
        } else {
            // Cleared so nothing refers to a checkbox that was never created.
            chkExternalDesignPresent = null;
        }
    }

    /**
     * Creates a Hyperlink Listener for an external design.
     */
    private IHyperlinkListener getExternalDesignHyperlinkListener(final String externalDesign) {

        // Create hyperlink listener to Component name
        IHyperlinkListener hll = new IHyperlinkListener() {
            public void linkActivated(HyperlinkEvent e) {

                // A null or empty name opens nothing.
                if ((externalDesign == null) || (externalDesign.length() == 0)) {
                    return;
                }

                // Opens the design as an Additional component in this page's project.
                LNStudioCommonUIPlugin.getDefault().openComponentEditor(externalDesign,
                    FourglStudioFileExtensions.ComponentFileType.Additional.getItemType(), getProject(), false);
            }

            public void linkEntered(HyperlinkEvent e) {
            }

            public void linkExited(HyperlinkEvent e) {
            }
        };
        return hll;
    }

    /**
     * Creates the Report Length field.
     * 
     * @param aComposite
     */
    private void createReportLength(Composite aComposite) {

        txtReportLength = super.createTextBox(aComposite, "Length:", IFourglStudioDomain.REPORT_LENGTH);
        txtReportLength.addFocusListener(new FocusListener() {

            public void focusGained(FocusEvent event) {
            }

            public void focusLost(FocusEvent event) {

                // The length reaches the model through the modify listener below; focus loss only
                // validates and redraws markers.
                getValidateReport().validateReportLength();
                setProblemMarkers(getEditor().getProblems());
            }
        });
        txtReportLength.addModifyListener(new ModifyListener() {

            public void modifyText(ModifyEvent event) {

                tdeReport.setReportLength(txtReportLength.getText());
            }
        });
        mGrid = new GridData(SWT.FILL, SWT.NONE, true, false);
        mGrid.horizontalSpan = 2;
        txtReportLength.setLayoutData(mGrid);
    }

    /**
     * Creates the Report Width field.
     * 
     * @param aComposite
     */
    private void createReportWidth(Composite aComposite) {

        txtReportWidth = super.createTextBox(aComposite, "Width:", IFourglStudioDomain.REPORT_WIDTH);
        txtReportWidth.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent event) {
            }

            public void focusLost(FocusEvent event) {

                // Writes the same text the modify listener below has already stored, then
                // validates width.
                tdeReport.setReportWidth(txtReportWidth.getText());

                getValidateReport().validateReportWidth();
                setProblemMarkers(getEditor().getProblems());
            }
        });
        txtReportWidth.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent event) {
                tdeReport.setReportWidth(txtReportWidth.getText());
            }
        });
        mGrid = new GridData(SWT.FILL, SWT.NONE, true, false);
        mGrid.horizontalSpan = 2;
        txtReportWidth.setLayoutData(mGrid);
    }

    /**
     * Creates the Report Number of Multi-Columns field.
     * 
     * @param aComposite
     */
    private void createReportNrofMultiColumn(Composite aComposite) {

        txtReportNrofMultiColumn =
            super.createTextBox(aComposite, "Nr. of Multi Column:", IFourglStudioDomain.REPORT_NR_OF_MULTI_COLUMN);
        txtReportNrofMultiColumn.addModifyListener(new ModifyListener() {

            public void modifyText(ModifyEvent e) {

                // Example: typing "00" calls setText("0"), which fires this listener again inside
                // itself and stores "0"; the outer call then stores "0" once more. Only the exact
                // text "00" is collapsed, so "000" or "05" stay as typed.
                if (txtReportNrofMultiColumn.getText().equals("00")) {
                    txtReportNrofMultiColumn.setText("0");
                }
                tdeReport.setReportPageSetupNrOfMultiColumn(txtReportNrofMultiColumn.getText());
            }
        });
        mGrid = new GridData(SWT.FILL, SWT.NONE, true, false);
        mGrid.horizontalSpan = 2;
        txtReportNrofMultiColumn.setLayoutData(mGrid);
    }

    /**
     * Creates the Report Repeat Expression field.
     * 
     * @param aComposite
     */
    private void createReportRepeatExpression(Composite aComposite) {

        txtReportRepeatExpression =
            super.createTextBox(aComposite, "Repeat Expression:", IFourglStudioDomain.REPORT_REPEAT_EXPRESSION);
        txtReportRepeatExpression.addModifyListener(new ModifyListener() {
            public void modifyText(ModifyEvent e) {
                tdeReport.setReportRepeatExpression(txtReportRepeatExpression.getText());
            }
        });
        mGrid = new GridData(SWT.FILL, SWT.NONE, true, false);
        mGrid.horizontalSpan = 2;
        txtReportRepeatExpression.setLayoutData(mGrid);
    }

    /**
     * Creates the Report Top Margin field.
     * 
     * @param aComposite
     */
    private void createReportTopMargin(Composite aComposite) {

        txtReportTopMargin = super.createTextBox(aComposite, "Top:", IFourglStudioDomain.REPORT_TOP_MARGIN);
        txtReportTopMargin.addFocusListener(new FocusListener() {

            public void focusGained(FocusEvent event) {
            }

            public void focusLost(FocusEvent event) {

                // Normalization traces: "00" becomes "0"; "05" becomes "5"; "007" loses one zero
                // and becomes "07"; "0" becomes "" and then "0". Each setText fires the modify
                // listener below, so the model holds the normalized value before validation.
                if (txtReportTopMargin.getText().equals("00")) {
                    txtReportTopMargin.setText("0");
                } else if (txtReportTopMargin.getText().startsWith("0")) {
                    txtReportTopMargin.setText(txtReportTopMargin.getText().substring(1));
                }
                if (txtReportTopMargin.getText().equals("")) {
                    txtReportTopMargin.setText("0");
                }

                // The top margin is checked by the length validation, since it takes up vertical
                // page space.
                getValidateReport().validateReportLength();
                setProblemMarkers(getEditor().getProblems());
            }
        });
        txtReportTopMargin.addModifyListener(new ModifyListener() {

            public void modifyText(ModifyEvent e) {
                tdeReport.setReportMarginTop(txtReportTopMargin.getText());
            }
        });
        mGrid = new GridData(SWT.FILL, SWT.NONE, true, false);
        mGrid.horizontalSpan = 2;
        txtReportTopMargin.setLayoutData(mGrid);
    }

    /**
     * Creates the Report Bottom Margin field.
     * 
     * @param aComposite
     */
    private void createReportBottomMargin(Composite aComposite) {

        txtReportBottomMargin = super.createTextBox(aComposite, "Bottom:", IFourglStudioDomain.REPORT_BOTTOM_MARGIN);
        txtReportBottomMargin.addFocusListener(new FocusListener() {

            public void focusGained(FocusEvent event) {
            }

            public void focusLost(FocusEvent event) {

                if (txtReportBottomMargin.getText().equals("00")) {
                    txtReportBottomMargin.setText("0");
                } else if (txtReportBottomMargin.getText().startsWith("0")) {
                    txtReportBottomMargin.setText(txtReportBottomMargin.getText().substring(1));
                }
                if (txtReportBottomMargin.getText().equals("")) {
                    txtReportBottomMargin.setText("0");
                }

                // Bottom margin, like top, is checked by the length validation.
                getValidateReport().validateReportLength();
                setProblemMarkers(getEditor().getProblems());
            }
        });
        txtReportBottomMargin.addModifyListener(new ModifyListener() {

            public void modifyText(ModifyEvent e) {
                tdeReport.setReportMarginBottom(txtReportBottomMargin.getText());
            }
        });
        mGrid = new GridData(SWT.FILL, SWT.NONE, true, false);
        mGrid.horizontalSpan = 2;
        txtReportBottomMargin.setLayoutData(mGrid);
    }

    /**
     * Creates the Report Left Margin field.
     * 
     * @param aComposite
     */
    private void createReportLeftMargin(Composite aComposite) {

        txtReportLeftMargin = super.createTextBox(aComposite, "Left:", IFourglStudioDomain.REPORT_LEFT_MARGIN);
        txtReportLeftMargin.addFocusListener(new FocusListener() {

            public void focusGained(FocusEvent event) {
            }

            public void focusLost(FocusEvent event) {

                // Same leading-zero normalization as the top and bottom margins.
                if (txtReportLeftMargin.getText().equals("00")) {
                    txtReportLeftMargin.setText("0");
                } else if (txtReportLeftMargin.getText().startsWith("0")) {
                    txtReportLeftMargin.setText(txtReportLeftMargin.getText().substring(1));
                }
                if (txtReportLeftMargin.getText().equals("")) {
                    txtReportLeftMargin.setText("0");
                }

                // The left margin is checked by the width validation, since it takes up horizontal
                // page space.
                getValidateReport().validateReportWidth();
                setProblemMarkers(getEditor().getProblems());
            }
        });
        txtReportLeftMargin.addModifyListener(new ModifyListener() {

            public void modifyText(ModifyEvent e) {
                tdeReport.setReportMarginLeft(txtReportLeftMargin.getText());
            }
        });
        mGrid = new GridData(SWT.FILL, SWT.NONE, true, false);
        mGrid.horizontalSpan = 2;
        txtReportLeftMargin.setLayoutData(mGrid);
    }

    /**
     * Creates the Report Foot Margin field.
     * 
     * @param aComposite
     */
    private void createReportFootMargin(Composite aComposite) {

        txtReportFootMargin = super.createTextBox(aComposite, "Foot:", IFourglStudioDomain.REPORT_FOOT_MARGIN);
        txtReportFootMargin.addFocusListener(new FocusListener() {

            public void focusGained(FocusEvent event) {
            }

            public void focusLost(FocusEvent event) {

                // The foot margin gets no leading-zero normalization and has its own check.
                getValidateReport().validateReportFootMargin();
                setProblemMarkers(getEditor().getProblems());
            }
        });
        txtReportFootMargin.addModifyListener(new ModifyListener() {

            public void modifyText(ModifyEvent e) {
                tdeReport.setReportMarginFoot(txtReportFootMargin.getText());
            }
        });
        mGrid = new GridData(SWT.FILL, SWT.NONE, true, false);
        mGrid.horizontalSpan = 2;
        txtReportFootMargin.setLayoutData(mGrid);
    }

    /**
     * Creates the Report Font field.
     * 
     * @param aComposite
     */
    private void createReportFont(Composite aComposite) {

        // A font combo with the caption "Report:"; the modify-listener switch does not affect it
        // because it only listens to selections.
        cmbReportFont = super.createComboBox(aComposite, "Report:", FourglstudioEnums.ComboBoxType.FontSize, 8);
        cmbReportFont.addSelectionListener(new SelectionAdapter() {

            // Typed text is not written to the model; only a selection from the list is.
            public void widgetSelected(SelectionEvent e) {

                if (isAllowedToModifyTDE()) {

                    tdeReport.setReportFontDefaultFont(cmbReportFont.getText());

                    // When the fixed device font is off, layouts take the report font, so every
                    // layout is updated to the new default.
                    if (!chkReportFixedDeviceFont.getSelection()) {
                        // Report fonts must be implied - update layouts
                        // accordingly
                        updateAllLayoutFonts();
                    }
                } else {
                    // When modification is not allowed, initPage puts the model's font back into
                    // the combo.
                    initPage();
                }
            }
        });
        mGrid = new GridData(SWT.FILL, SWT.NONE, true, false);
        mGrid.horizontalSpan = 2;
        cmbReportFont.setLayoutData(mGrid);
    }

    /**
     * Creates the Report Fixed Device Font check-box.
     * 
     * @param aComposite
     */
    private void createReportFixedDeviceFont(Composite aComposite) {

        chkReportFixedDeviceFont = super.createCheckBox(aComposite, "Fixed Device Font");
        chkReportFixedDeviceFont.setSelection(tdeReport.isReportFontFixedFont());
        chkReportFixedDeviceFont.addSelectionListener(new SelectionAdapter() {

            public void widgetSelected(SelectionEvent e) {

                if (isAllowedToModifyTDE()) {

                    // Cases: unchecking and confirming stores false and updates all layouts;
                    // checking, or unchecking and then declining, forces the box checked and
                    // stores true. The flag therefore only becomes false through the confirmation.
                    if (!chkReportFixedDeviceFont.getSelection()
                        && MessageDialog.openConfirm(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
                            "Report Editor", "Update all Layouts with the default Font?")) {
                        tdeReport.setReportFontFixedFont(chkReportFixedDeviceFont.getSelection());
                        updateAllLayoutFonts();
                    } else {
                        chkReportFixedDeviceFont.setSelection(true);
                        tdeReport.setReportFontFixedFont(chkReportFixedDeviceFont.getSelection());
                        // Report currently set as fixed - refresh the layout page
                        // for the layout in focus
                        updateLayoutPage();
                    }
                } else {
                    // Without permission to modify, initPage restores the checkbox from the model.
                    initPage();
                }
            }
        });
        mGrid = new GridData();
        mGrid.horizontalSpan = 2;
        chkReportFixedDeviceFont.setLayoutData(mGrid);
    }

    /**
     * Creates a Create Script hyper-link on the page.
     * 
     * @param aComposite
     */
    private void createReportScript(Composite aComposite) {

        mCreateScript = toolkit.createHyperlink(aComposite, "Create Script...", SWT.PUSH);
        mCreateScript.setEnabled(true);
        // Creating is offered only while the report has no source code; the remove link built next
        // is enabled in the opposite case.
        if (tdeReport.isReportSourceCodeAvailable()) {
            mCreateScript.setEnabled(false);
        }
        // The listener uses mRemoveScript, which removeReportScript assigns right after this
        // method; that is fine because the listener only runs on a later click.
        mCreateScript.addHyperlinkListener(new IHyperlinkListener() {
            public void linkActivated(HyperlinkEvent e) {

                if (isAllowedToModifyTDE()) {
                    String userName = ProjectServer.getCurrentUser();
                    // A source template is built for the current user and project and written as
                    // the source file of the edited file.
                    String source = tdeReport.getReportSourceTemplate(userName, getProject());
                    tdeReport.createReportSourceFile(getFile(), source);
                    mCreateScript.setEnabled(false);
                    mRemoveScript.setEnabled(true);

                    // The source page is inserted before it is focused, since focusing needs the
                    // page to exist.
                    mFormEditor.insertSourcePage();
                    mFormEditor.focusScriptPage();
                }
            }

            public void linkExited(HyperlinkEvent e) {
            }

            public void linkEntered(HyperlinkEvent e) {
            }
        });
        mGrid = new GridData(SWT.FILL, SWT.NONE, false, false);
        mGrid.horizontalSpan = 3;
        mCreateScript.setLayoutData(mGrid);
    }

    /**
     * Creates a Remove Script hyper-link on the page.
     * 
     * @param aComposite
     */
    private void removeReportScript(Composite aComposite) {

        mRemoveScript = toolkit.createHyperlink(aComposite, "Remove Script...", SWT.PUSH);
        mRemoveScript.setEnabled(false);
        if (tdeReport.isReportSourceCodeAvailable()) {
            mRemoveScript.setEnabled(true);
        }
        mRemoveScript.addHyperlinkListener(new IHyperlinkListener() {
            public void linkActivated(HyperlinkEvent e) {

                if (isAllowedToModifyTDE()) {
                    // The source page is removed from the editor first, and then the model's
                    // source is cleared.
                    mFormEditor.removePage(mFormEditor.getSourcePageIndex());

                    tdeReport.Source = null;

                    mRemoveScript.setEnabled(false);
                    mCreateScript.setEnabled(true);
                }
            }

            public void linkExited(HyperlinkEvent e) {
            }

            public void linkEntered(HyperlinkEvent e) {
            }
        });
        mGrid = new GridData(SWT.FILL, SWT.NONE, false, false);
        mGrid.horizontalSpan = 3;
        mRemoveScript.setLayoutData(mGrid);
    }

    /**
     * Creates a Report Debug script hyper-link on the page.
     * 
     * @param aComposite
     */
    private void createReportHyperLinkCompileScript(Composite aComposite) {

        mReportDebugScript = toolkit.createHyperlink(aComposite, "View Debug Script", 1);
        mReportDebugScript.addHyperlinkListener(new IHyperlinkListener() {

            public void linkActivated(HyperlinkEvent e) {

                try {
                    // A null file means no debug source exists yet, and the user gets a dialog
                    // instead of an editor.
                    IFile file = tdeReport.getReportDebugSource();
                    if (file == null) {
                        createMessage(MESSAGE_DEBUG);
                        return;
                    }
                    // The editor id is chosen from the file itself rather than fixed.
                    String id = getEditorId(file);
                    openEditor(file, id);
                } catch (Exception ex) {

                    FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", Status.OK,
                        CLASS_NAME + ": " + ex.getMessage(), ex));
                }
            }

            public void linkExited(HyperlinkEvent e) {
            }

            public void linkEntered(HyperlinkEvent e) {
            }
        });
        mGrid = new GridData(SWT.FILL, SWT.NONE, true, false);
        mGrid.horizontalSpan = 3;
        mReportDebugScript.setLayoutData(mGrid);
    }

    /**
     * Creates a Document Output Management script viewer hyperlink on the page.
     * 
     * @param aComposite - Composite to which the controls are added.
     * @param domComp - The object that contains document management information.
     */
    private void createDocumentManagementScriptHyperlink(Composite aComposite,
            final DocumentOutputManagementComponent domComp) {

        // The link text is the component's name.
        final String domName = domComp.getComponentName();
        Hyperlink domSrcLink = toolkit.createHyperlink(aComposite, domName, SWT.PUSH);
        domSrcLink.setEnabled(true);
        domSrcLink.addHyperlinkListener(new IHyperlinkListener() {

            public void linkActivated(HyperlinkEvent e) {

                try {
                    // The report model is asked first; only when it has no file is the backend
                    // queried.
                    IFile file = tdeReport.getDocumentManagementSource(domComp);
                    if (file == null) {
                        file = getDocumentManagementSourceFromBackend(domComp);
                        // A null from the backend, which is also what a failed fetch returns after
                        // logging, leaves the click without effect.
                        if (file == null)
                            return;
                    }
                    openEditor(file, DOM_SCRIPT_EDITOR_ID);
                } catch (Exception ex) {
                    FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", Status.OK,
                        CLASS_NAME + ": " + ex.getMessage(), ex));
                }
            }

            public void linkExited(HyperlinkEvent e) {
            }

            public void linkEntered(HyperlinkEvent e) {
            }
        });
        // Default span of one, pairing the link with the caption cell before it.
        mGrid = new GridData(SWT.FILL, SWT.NONE, false, false);
        domSrcLink.setLayoutData(mGrid);
    }

    /**
     * Logs an error message.
     * 
     * @param messageText - The text of the message to log.
     * @param e - The exception to log.
     */
    public void createMessage(String messageText, Exception e) {

        // This public two-argument overload only logs; the private one-argument overload below
        // shows a dialog instead.
        IStatus status =
            new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui.multipage.report", IStatus.ERROR, messageText, e);
        FourglstudioUiPlugin.log(status);
    }

    /**
     * Creates a Message Box.
     * 
     * @param text
     */
    private void createMessage(String text) {
        // Information dialog on the active workbench window's shell.
        Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
        MessageDialog.openInformation(shell, "Report Editor", text);
    }

    /**
     * Obtains this Report's validator.
     * 
     * @return ValidateReport
     */
    private ValidateReport getValidateReport() {
        // The editor's validation factory must be a ValidateReport, otherwise the cast throws
        // ClassCastException.
        return (ValidateReport) getEditor().getTdeValidationFactory();
    }

    /**
     * Updates all the layouts fonts to the default Report font.
     */
    private void updateAllLayoutFonts() {

        // Each layout works out its own line font from the report's default font name.
        for (Layout layout : tdeReport.getReportLayouts()) {

            layout.setLineFont(layout.getLineFontName(tdeReport.getReportFontDefaultFont()));
        }

        // Layout of focus
        updateLayoutPage();
    }

    /**
     * Update the focussed layout page with respect to the details of the focussed layout detail's
     * data.
     */
    private void updateLayoutPage() {

        // Does nothing when there is no layout page, no layout section or no selected layout.
        if ((mFormEditor != null) && (mFormEditor.getLayoutPage() != null)) {

            LayoutPage layoutPage = mFormEditor.getLayoutPage();

            if ((layoutPage != null) && (layoutPage.getLayoutSection() != null)) {

                Layout layout = layoutPage.getLayoutSection().getCurrentSelection();

                if (layout != null) {
                    // Reloads the detail fields from the selected layout, picking up model changes
                    // such as a new line font.
                    layoutPage.setLayoutDetailData(layout);
                }
            }
        }
    }

    /**
     * Listener takes care of source editor changes outside this component.
     */
    public void fileChanged() {

        boolean srcPresent = false;
        boolean srcPagePresent = false;

        // Widgets are reloaded from the model before the source page is brought back in line.
        initPage();

        try {
            // If a check throws, the exception is logged and each flag keeps the value set before
            // the throw.
            if ((mFormEditor.getTDE().getSource() != null)) {
                srcPresent = true;
            }

            // An index of -1 means the editor has no source page.
            if (mFormEditor.getSourcePageIndex() != -1) {
                srcPagePresent = true;
            }
        } catch (Exception ex) {
            FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", Status.OK, CLASS_NAME
                + ": " + ex.getMessage(), ex));
        }

        // Source without a page inserts the page; a page without source removes it; when both or
        // neither exist nothing changes.
        if (srcPresent && !srcPagePresent) {

            // add a new source
            mFormEditor.insertSourcePage();
            mRemoveScript.setEnabled(true);
            mCreateScript.setEnabled(false);
        }
        if (!srcPresent && srcPagePresent) {

            // remove the source page
            mFormEditor.removePage(mFormEditor.getSourcePageIndex());
            mRemoveScript.setEnabled(false);
            mCreateScript.setEnabled(true);
        }
    }

    /**
     * Checks if the project properties supports DOM debugging.
     * 
     * @return boolean
     */
    private boolean supportsDomDebugging() {
        // The capability is checked on every call against the project's development-time
        // repository address.
        if (FourglStudioCapabilities.Capability.supportsDomDebugging
            .hasCapability(ProjectProperties.instance(getProject()).getDevelopmentTimeRepositoryAddress())) {
            return true;
        }

        return false;
    }

    /**
     * Fetch the current components that will need to be listed on the General page.
     * 
     * @param compCode - the component code.
     * @return The list of components of the given component code, or null on failure.
     */
    @SuppressWarnings("null")
    private TreeMap<String, DocumentOutputManagementComponent> getDomComponentsList(String compCode) {

        // Stays null when either exception is caught, which callers treat as "no components".
        TreeMap<String, DocumentOutputManagementComponent> domSourceComponents = null;

        try {
            IAppsBseRuntime runtime = AppsBseRuntimeFactory.createBseRuntime(getProject());
            domSourceComponents = runtime.getDocumentManagementComponentList(compCode);
        } catch (CoreException e) {
            // A CoreException is only logged, with a callback-failure message naming this method.
            FourglstudioCorePlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", new FglException(
                FglMessage.CALLBACK_FAILURE, new Object[] {"getDomComponentsList"}).getMessage()));
        } catch (FglException e) {
            // An FglException is logged and its message text is also shown to the user in a
            // dialog.
            FourglstudioCorePlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", e.getFglMessage()
                .messageText()));
            createMessage(e.getFglMessage().messageText());
        }
        return domSourceComponents;
    }

    /**
     * Fetch the source component.
     * 
     * @param domComp The object that contains information about the component for which the
     *            document management source has to be fetched.
     * @return The file containing the document management source.
     */
    @SuppressWarnings("null")
    private IFile getDocumentManagementSourceFromBackend(DocumentOutputManagementComponent domComp) {
        // Stays null when the fetch throws, so the caller opens nothing.
        IFile sourceFile = null;

        try {
            IAppsBseRuntime runtime = AppsBseRuntimeFactory.createBseRuntime(getProject());
            // The backend is asked for the source by component name and by the file extension of
            // its type.
            sourceFile =
                runtime.getDocumentManagementSource(domComp.getComponentName(), domComp.getComponentType()
                    .getExtension());
        } catch (CoreException e) {
            // Same handling as getDomComponentsList: a CoreException is logged only, while an
            // FglException is logged and shown in a dialog.
            FourglstudioCorePlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", new FglException(
                FglMessage.CALLBACK_FAILURE, new Object[] {"getDocumentManagementSourceFromBackend"}).getMessage()));
        } catch (FglException ex) {
            FourglstudioCorePlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", ex.getFglMessage()
                .messageText()));
            createMessage(String.format(ex.getFglMessage().messageText()));
        }

        return sourceFile;
    }
}
