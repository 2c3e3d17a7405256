package com.branerix.ln.studio.apps.ui.script;

import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntimeFactory;
import com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime;
import com.branerix.ln.studio.apps.progguide.HelpInfo;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.debug.actions.DebugTextHover;
import com.branerix.ln.studio.apps.ui.debug.model.ScriptUnavailableSource;
import com.branerix.ln.studio.apps.ui.multipage.AbstractFourglEditor;
import com.branerix.ln.studio.apps.ui.script.actions.HighlightBrackets;
import com.branerix.ln.studio.apps.ui.script.actions.MarkOccurrences;
import com.branerix.ln.studio.apps.ui.script.actions.QuickOutline;
import com.branerix.ln.studio.apps.ui.script.actions.SelectEnclosingElementAction;
import com.branerix.ln.studio.apps.ui.script.actions.ShowWhiteSpaceCharacters;
import com.branerix.ln.studio.apps.ui.script.ast.model.OutlineUpdater;
import com.branerix.ln.studio.apps.ui.script.outline.OutLinePage;
import com.branerix.ln.studio.apps.ui.script.search.GlobalSearchAction;
import com.branerix.ln.studio.common.core.FglException;
import com.branerix.ln.studio.common.core.FglMessage;
import com.branerix.ln.studio.common.core.ast.ASTNode;
import com.branerix.ln.studio.common.core.ast.model.ParserASTModel;
import com.branerix.ln.studio.common.core.bseruntime.BseRuntimeFactory;
import com.branerix.ln.studio.common.core.bseruntime.IBseRuntime;
import com.branerix.ln.studio.common.core.cache.IScriptComponentProvider;
import com.branerix.ln.studio.common.core.cache.RelatedComponents;
import com.branerix.ln.studio.common.core.cm.CMComponentProperties;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.debug.FourglSourceNotFoundInStackframe;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.TDEStorage;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProject;
import com.branerix.ln.studio.common.core.ps.RelatedSoftwareProjectActivity;
import com.branerix.ln.studio.common.core.scanner.ContentBasedScanner;
import com.branerix.ln.studio.common.core.source.ComponentId;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.TDEEditorInput;
import com.branerix.ln.studio.common.ui.script.ColoredLimitedContentBasedScanner;
import com.branerix.ln.studio.common.ui.script.Configuration;
import com.branerix.ln.studio.common.ui.script.EditorPreference;
import com.branerix.ln.studio.common.ui.script.ISourceEditor;
import com.branerix.ln.studio.common.ui.script.ScriptEditorMessages;
import com.branerix.ln.studio.common.ui.script.ScriptUtils;
import com.branerix.ln.studio.common.ui.script.SyntaxPreferencePage;
import com.branerix.ln.studio.common.ui.script.actions.BracketsStrategy;
import com.branerix.ln.studio.common.ui.script.actions.DoubleClickStrategy;
import com.branerix.ln.studio.common.ui.script.ast.model.TODOUpdater;
import com.branerix.ln.studio.common.ui.script.codeassist.ContentAssistValues;
import com.branerix.ln.studio.common.ui.script.folding.FoldingProvider;
import com.branerix.ln.studio.common.ui.script.preferences.CodeAssist;
import com.branerix.ln.studio.common.ui.script.preferences.Folding;
import com.branerix.ln.studio.common.ui.script.search.KeyWordSearch;
import com.branerix.ln.studio.common.ui.script.search.OpenDeclarationAction;
import com.branerix.ln.studio.common.ui.script.search.OpenDeclarationShiftAction;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.lang.StringUtils;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextHover;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.text.contentassist.ContentAssistant;
import org.eclipse.jface.text.contentassist.IContentAssistant;
import org.eclipse.jface.text.source.IOverviewRuler;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.IVerticalRuler;
import org.eclipse.jface.text.source.SourceViewer;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.jface.text.source.projection.ProjectionAnnotationModel;
import org.eclipse.jface.text.source.projection.ProjectionSupport;
import org.eclipse.jface.text.source.projection.ProjectionViewer;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.jface.viewers.IPostSelectionProvider;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IStorageEditorInput;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchListener;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.editors.text.EditorsUI;
import org.eclipse.ui.editors.text.TextEditor;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.texteditor.GotoAnnotationAction;
import org.eclipse.ui.texteditor.IDocumentProvider;
import org.eclipse.ui.texteditor.ResourceAction;
import org.eclipse.ui.texteditor.TextEditorAction;
import org.eclipse.ui.texteditor.TextOperationAction;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Much of the state here is filled in stages by the Eclipse editor lifecycle. Fields set in init,
 * createSourceViewer, createActions and createPartControl are null before those calls run. Methods
 * such as handlePreferenceStoreChanged, setActiveTextHover and getTextWidget therefore either
 * check for null or assume that the matching step has already run.
 */
public class ScriptEditor extends TextEditor implements ISourceEditor
{
    /**
     * This class provides a custom {@link ProjectionViewer} <br>
     * that returns -1 instead of failing when the line mapping is not available.
     */
    private class ScriptEditorProjectionViewer extends ProjectionViewer
    {
        public ScriptEditorProjectionViewer(Composite parent, IVerticalRuler ruler, IOverviewRuler overviewRuler, boolean showsAnnotationOverview, int styles)
        {
            super(parent, ruler, overviewRuler, showsAnnotationOverview, styles);
        }

        /**
         * Returning -1 follows the JFace contract for a model line that has no visible widget
         * line. Callers then treat a line whose mapping is unavailable during projection changes
         * like a folded-away line, and they do not receive the IllegalStateException.
         */
        @Override
        public int modelLine2WidgetLine(int modelLine)
        {
            try
            {
                return super.modelLine2WidgetLine(modelLine);
            }
            catch(IllegalStateException e)
            {
                return -1;
            }
        }
    }
    
    /**
     * Form shown when the source is not attached.
     */
    private class SourceAttachmentForm implements IPropertyChangeListener
    {
        /**
         * Reference for the source is not found in the stackframe.
         */
        private ComponentId fFourglSourceNotFound;

        /**
         * The ScrolledComposite to show this form.
         */
        private ScrolledComposite fScrolledComposite;

        /**
         * Colors for the form.
         */
        private Color fBackgroundColor, fForegroundColor, fSeparatorColor;

        /**
         * List of labels that are of type 'banner'.
         */
        private List<Label> fBannerLabels = new ArrayList<Label>();

        /**
         * List of labels that are of type 'header'.
         */
        private List<Label> fHeaderLabels = new ArrayList<Label>();

        /**
         * Font for this form.
         */
        private Font fFont;

        /**
         * Increments for the scroll bars.
         */
        private static final int VERTICAL_SCROLL_INCREMENT = 10;
        private static final int HORIZONTAL_SCROLL_INCREMENT = 10;

        /**
         * The id is only stored here. It is read when the attach button is pressed, to copy the
         * source into the workspace and, for a stack-frame reference, to report it as resolved.
         */
        public SourceAttachmentForm(ComponentId object)
        {
           fFourglSourceNotFound = object;
        }
        /**
         * Creates the control for this form.
         */
        public Control createControl(Composite parent)
        {
            try
            {
                Display display = parent.getDisplay();
                // System colors belong to the display and must not be disposed. That is why the
                // dispose listener below releases only the separator color created on the next
                // line.
                fBackgroundColor = display.getSystemColor(SWT.COLOR_LIST_BACKGROUND);
                fForegroundColor = display.getSystemColor(SWT.COLOR_LIST_FOREGROUND);
                fSeparatorColor = new Color(display, 0x98, 0xaa, 0xcb);

                // The registry keeps this form as a listener until the scrolled composite is
                // disposed. Until then, propertyChange re-applies the banner and header fonts to
                // the registered labels.
                JFaceResources.getFontRegistry().addListener(this);

                /*
                 * Create the ScrolledComposite for this form.
                 */
                fScrolledComposite = new ScrolledComposite(parent, SWT.V_SCROLL | SWT.H_SCROLL);
                fScrolledComposite.setAlwaysShowScrollBars(false);
                // Expanding in both directions, together with the minimum size set at the end,
                // lets the content fill a large editor area. Scroll bars appear only once the area
                // is smaller than the content's preferred size.
                fScrolledComposite.setExpandHorizontal(true);
                fScrolledComposite.setExpandVertical(true);
                fScrolledComposite.addDisposeListener(new DisposeListener()
                {
                    public void widgetDisposed(DisposeEvent e)
                    {
                        // Runs once when the form is torn down, for example when verifyInput
                        // disposes it after the source was attached. It releases the font
                        // registration, the owned color and font, and the label lists.
                        JFaceResources.getFontRegistry().removeListener(SourceAttachmentForm.this);
                        fScrolledComposite = null;
                        fSeparatorColor.dispose();
                        fSeparatorColor = null;
                        fBannerLabels.clear();
                        fHeaderLabels.clear();
                        if (fFont != null)
                        {
                            fFont.dispose();
                            fFont = null;
                        }
                    }
                });

                fScrolledComposite.addControlListener(new ControlListener()
                {
                    public void controlMoved(ControlEvent e)
                    {
                    }

                    public void controlResized(ControlEvent e)
                    {
                        /*
                         * Make the scroll increments dependent on the size of
                         * the scroll area.
                         */
                        Rectangle clientArea = fScrolledComposite.getClientArea();
                        ScrollBar verticalBar = fScrolledComposite.getVerticalBar();
                        verticalBar.setIncrement(VERTICAL_SCROLL_INCREMENT);
                        // A page step scrolls one view less one line increment, so part of the
                        // previous view stays visible. With a client area 300 pixels high, the
                        // vertical page increment is 300 - 10 = 290.
                        verticalBar.setPageIncrement(clientArea.height - verticalBar.getIncrement());
                        ScrollBar horizontalBar = fScrolledComposite.getHorizontalBar();
                        horizontalBar.setIncrement(HORIZONTAL_SCROLL_INCREMENT);
                        horizontalBar.setPageIncrement(clientArea.width - horizontalBar.getIncrement());
                    }
                });

                /*
                 * Create the content of the form and set it as the content of
                 * the ScrolledComposite.
                 */
                Composite composite = createComposite(fScrolledComposite);

                // Creates a layout for the form
                composite.setLayout(new GridLayout());

                // Creates title and empty line
                createTitleLabel(composite, ScriptEditorMessages.getString("SourceAttachmentForm.title"));
                // Labels with null text act as blank rows in the single-column grid, which gives
                // vertical spacing without a separate spacer control.
                createLabel(composite, null);
                createLabel(composite, null);

                // Creates heading and separator
                createHeadingLabel(composite, ScriptEditorMessages.getString("SourceAttachmentForm.heading"));
                Composite separator = createCompositeSeparator(composite);
                GridData data = new GridData(GridData.FILL_HORIZONTAL);
                // A composite 2 pixels high, stretched across the row and painted in the separator
                // color, acts as the horizontal rule under the heading and again under the button.
                data.heightHint = 2;
                separator.setLayoutData(data);
                // Create text for description and empty line
                createLabel(composite, ScriptEditorMessages.getString("SourceAttachmentForm.text10"));
                createLabel(composite, ScriptEditorMessages.getString("SourceAttachmentForm.text20"));
                createLabel(composite, null);

                Button button = createButton(composite, ScriptEditorMessages.getString("SourceAttachmentForm.button.attachSource"));
                // Pressing the button copies the missing source into the workspace and switches
                // this editor's input, as getButtonListener shows.
                button.addSelectionListener(getButtonListener());
                separator = createCompositeSeparator(composite);
                data = new GridData(GridData.FILL_HORIZONTAL);
                data.heightHint = 2;
                separator.setLayoutData(data);

                fScrolledComposite.setContent(composite);
                // The minimum size is the content's preferred size. propertyChange recomputes it
                // because font changes alter the label sizes.
                fScrolledComposite.setMinSize(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT));
                return fScrolledComposite;
            }
            catch(Exception e)
            {
                // On any failure the error is logged and null is returned, so the caller gets no
                // control to put on top of the stack.
                FourglstudioUiPlugin.log(
                    new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, "The createControl method of the class SourceAttachmentForm failed. ", e));
            }
            return null;
        }

        private SelectionListener getButtonListener()
        {
            return new SelectionAdapter()
                {

                    public void widgetSelected(SelectionEvent event)
                    {
                        try
                        {
                            // copyToWorkSpace yields the storage the source now lives in. A null
                            // result leaves both the input and the form unchanged.
                            IStorage storage = fFourglSourceNotFound.copyToWorkSpace();
                            if (storage != null)
                            {
                                // A workspace file gets a FileEditorInput, so getFile returns an
                                // IFile and checkout, markers and bracket support apply to it;
                                // other storage gets a TDEEditorInput. doSetInput then runs
                                // verifyInput, which removes this form once the new input is not a
                                // ScriptUnavailableSource.
                                if(storage instanceof IFile)
                                    doSetInput(new FileEditorInput((IFile)storage));
                                else
                                    doSetInput(new TDEEditorInput(storage));

                                // The stack-frame reference is told it is resolved only after the
                                // input was switched. If doSetInput throws, this call is skipped
                                // and the error goes to the log.
                                if((Object)fFourglSourceNotFound instanceof FourglSourceNotFoundInStackframe)
                                {
                                    ((FourglSourceNotFoundInStackframe)(Object)fFourglSourceNotFound).resolved();
                                }

                            }
                        }
                        catch(Exception e)
                        {
                            FourglstudioUiPlugin.log(
                                new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, "The method getButtonListener of the class SourceAttachmentForm failed. ", e));
                        }
                    }
                };
        }

        /**
         * Gets called on font change.
         */
        public void propertyChange(PropertyChangeEvent event)
        {
            // update fonts for the heading elements
            Iterator<Label> bannerIterator = fBannerLabels.iterator();
            // The font registry reports any font change. The banner and header labels are
            // therefore simply given their current registry fonts again, without checking which
            // font changed.
            while(bannerIterator.hasNext())
            {
                Label label = bannerIterator.next();
                label.setFont(JFaceResources.getBannerFont());
            }
            Iterator<Label> headerIterator = fHeaderLabels.iterator();
            while(headerIterator.hasNext())
            {
                Label label = headerIterator.next();
                label.setFont(JFaceResources.getHeaderFont());
            }

            // update the scrolled composite
            Control control = fScrolledComposite.getContent();
            // New fonts change the labels' preferred sizes, so the minimum size is recomputed and
            // the content is laid out and redrawn again to keep the scroll bars correct.
            fScrolledComposite.setMinSize(control.computeSize(SWT.DEFAULT, SWT.DEFAULT));
            fScrolledComposite.setContent(control);
            fScrolledComposite.layout(true);
            fScrolledComposite.redraw();
        }

        private Composite createComposite(Composite parent)
        {
            Composite composite = new Composite(parent, SWT.NULL);
            composite.setBackground(fBackgroundColor);
            return composite;
        }

        private Composite createCompositeSeparator(Composite parent)
        {
            Composite composite = new Composite(parent, SWT.NULL);
            composite.setBackground(fSeparatorColor);
            return composite;
        }

        private Label createLabel(Composite parent, String text)
        {
            // A null text leaves the label empty, which createControl uses for blank rows.
            Label label = new Label(parent, SWT.NULL);
            if(text != null)
            {
                label.setText(text);
            }
            label.setBackground(fBackgroundColor);
            label.setForeground(fForegroundColor);
            return label;
        }

        private Label createTitleLabel(Composite parent, String text)
        {
            Label label = new Label(parent, SWT.NULL);
            if(text != null)
            {
                label.setText(text);
            }
            label.setBackground(fBackgroundColor);
            label.setForeground(fForegroundColor);
            // Title labels use the header font and are kept in fHeaderLabels, so propertyChange
            // can refresh them after a font change.
            label.setFont(JFaceResources.getHeaderFont());
            fHeaderLabels.add(label);
            return label;
        }

        private Label createHeadingLabel(Composite parent, String text)
        {
            Label label = new Label(parent, SWT.NULL);
            if(text != null)
            {
                label.setText(text);
            }
            label.setBackground(fBackgroundColor);
            label.setForeground(fForegroundColor);
            // Heading labels use the banner font and are kept in fBannerLabels for the same
            // refresh.
            label.setFont(JFaceResources.getBannerFont());
            fBannerLabels.add(label);
            return label;
        }

        private Button createButton(Composite parent, String text)
        {
            Button button = new Button(parent, SWT.FLAT);
            button.setBackground(fBackgroundColor);
            button.setForeground(fForegroundColor);
            if(text != null)
            {
                button.setText(text);
            }
            return button;
        }
    }

    /**
     * Selects the range from offset to offset + lenght, scrolls it into view and activates this
     * editor in its page. Any exception is dropped, so the reload runnable still goes on to reset
     * the background color.
     */
    private void gotoLine(int offset, int lenght)
    {
        try
        {
            selectAndReveal(offset, lenght);
            IWorkbenchPage page = this.getSite().getPage();
            page.activate(this);
        }
        catch(Exception e)
        {
        }
    }

    protected void handlePreferenceStoreChanged(PropertyChangeEvent event)
    {
        // The superclass applies its own text preferences first. The steps below keep the
        // assistant, the forced IP color and the three toggle actions in line with the store.
        super.handlePreferenceStoreChanged(event);
        // The assistant is taken from the configuration for fViewer, so changed assist preferences
        // reach the assistant of this open editor.
        IContentAssistant c = getSourceViewerConfiguration().getContentAssistant(fViewer);
        if (c instanceof ContentAssistant)
        {
            ContentAssistValues.changeConfiguration((ContentAssistant) c, getPreferenceStore(), event);
        }
        if(event.getProperty().equalsIgnoreCase("currentIPColor"))
        {
            String value = getPreferenceStore().getString("currentIPColor");
            if(!value.equalsIgnoreCase("255,255,255"))
            {
                // Set the color back to white, if attempted to change by UI
                getPreferenceStore().setValue("currentIPColor", "255,255,255");
            }
        }
        // mOccurrences is created only in createActions, hence the null check. Switching the
        // preference off also removes the occurrence markers already on a workspace file.
        if(event.getProperty().equalsIgnoreCase("booleanMarkOccurrences") && mOccurrences != null)
        {
            if(getPreferenceStore().getBoolean("booleanMarkOccurrences"))
            {
                mOccurrences.setChecked(true);
            }
            else
            {
                mOccurrences.setChecked(false);
                // Markers exist only on workspace resources, so other storage has nothing to
                // delete.
                if(getFile() instanceof IFile)
                    mOccurrences.deleteMarkers((IFile)getFile());
            }
        }
        // Keeps the toggle action's checked state equal to the preference. Unlike the other two
        // toggles, no markers are deleted here.
        if(event.getProperty().equalsIgnoreCase("showWhitespaceCharacters"))
        {
            if(getPreferenceStore().getBoolean("showWhitespaceCharacters"))
            {
                mShowWhiteSpace.setChecked(true);
            }
            else
            {
                mShowWhiteSpace.setChecked(false);
            }
        }
        if(event.getProperty().equalsIgnoreCase("booleanHighLightBrackets"))
        {
            if(getPreferenceStore().getBoolean("booleanHighLightBrackets"))
            {
                mHighlightBrackets.setChecked(true);
            }
            else
            {
                mHighlightBrackets.setChecked(false);
                // As with occurrences, turning bracket highlighting off deletes the bracket
                // markers of a workspace file.
                if(getFile() instanceof IFile)
                    mHighlightBrackets.deleteMarkers((IFile)getFile());
            }
        }
    }

    /**
     * Content outline page
     */
    private OutLinePage fOutlinePage;
    /**
     * Projection support
     */
    private ProjectionSupport fProjectionSupport;

    /**
     * Default content type of the document partitions.
     */
    static final String DEFAULT_CONTENT_TYPE = "__dftl_partition_content_type";

    /**
     * Set by createSourceViewer. The text hover methods, the double-click step in selectAndReveal
     * and the content-assist lookup use it, and it stays null if viewer creation failed.
     */
    private SourceViewer fViewer = null;

    /**
     * Shared parse model, handed out through getModel and getASTModel and to the content scanner.
     * dispose sets it to null after stopping the updaters.
     */
    private ParserASTModel model;

	/**
	 * The stack layout and its two composites exist only when createPartControl ran for a
	 * ScriptUnavailableSource input. Otherwise fParent stays null and verifyInput returns at once.
	 */
	private StackLayout fStackLayout;
    private Composite fParent;
    private Composite fViewerComposite;
    private Control fSourceAttachmentForm;
    
    /**
     * Last selection pushed to the outline tree, so repeated caret events that resolve to the same
     * node do not select it again.
     */
    private StructuredSelection previousSelection;

    /** Selection changed listener for editor selection. */
    private EditorSelectionChangedListener editorSelectionChangedListener;

    /**
     * Set only by the constructor that takes a parent editor, and cleared by dispose. While it is
     * null there are no related components, focusScript does nothing and the parent save check is
     * skipped.
     */
    private AbstractFourglEditor mParentEditor = null;

    private BracketsStrategy mCurlyBracesAndParenthesisStrategy;

    private TODOUpdater mTODOUpdater;

    private OutlineUpdater mOutlineUpdater;

    private FoldingProvider mFoldingProvider;

    private MarkOccurrences mOccurrences;

    private ShowWhiteSpaceCharacters mShowWhiteSpace;

    private HighlightBrackets mHighlightBrackets;

    private ContentBasedScanner mContentScanner;
    
    /**
     * True while doSave runs and from the start of dispose on. The resource listener ignores
     * events while it is set, so the editor's own save does not trigger a reload.
     */
    private boolean isSaving = false;

    private DebugTextHover txtHover;

    /**
     * Current background color of the text widget. This editor owns it, and setBackGroundColor
     * replaces it.
     */
    private Color fTextBackgroundColor;

    /**
     * Registered in init and removed in dispose. It reacts to content changes made to the edited
     * file outside this editor.
     */
    private IResourceChangeListener fResourceChangedListener = new IResourceChangeListener()
    {
        public void resourceChanged(IResourceChangeEvent event)
        {
            // dispose sets isSaving under the same lock, so the editor is not torn down while an
            // event is being checked against its file.
            synchronized(this)
            {
                reloadEditorInput(event);
            }
        }

        /**
         * reload editorInput if it occurs modification outside
         */
        private void reloadEditorInput(IResourceChangeEvent event)
        {
            try
            {
                // Skips events without a delta, and events whose root delta carries exactly the
                // MARKERS flag. A root with MARKERS combined with other flags still goes on.
                if(event == null || event.getDelta() == null || ((event.getDelta().getFlags()) == IResourceDelta.MARKERS))
                    return;

                // && binds tighter than ||. So this returns if this editor is saving, or if a
                // parent editor exists whose TDE reports that it is saving.
                if(isSaving || mParentEditor != null && mParentEditor.getTDE() != null && mParentEditor.getTDE().isSaving())
                    return;

                // Only POST_CHANGE events are handled, once the workspace change is complete.
                if(event.getType() == IResourceChangeEvent.POST_CHANGE)
                {
                    IResourceDelta delta = checkDelta(event.getDelta());
                    if(delta != null)
                    {
                        // Only content changes cause a reload. A matching delta for a removal
                        // without the CONTENT flag is ignored here.
                        if((delta.getFlags() & IResourceDelta.CONTENT) != 0)
                        {
                            // checkDelta returns only deltas whose resource is an IFile, so this
                            // cast holds.
                            final IFile changedFile = (IFile) delta.getResource();
                            if(changedFile != null)
                            {
                                final IEditorInput input = new FileEditorInput(changedFile);
                                Display display = PlatformUI.getWorkbench().getDisplay();
                                if(display != null)
                                {
                                    // Resource change events can arrive on any thread, so setInput
                                    // and the viewer calls are posted to the display thread; an
                                    // editor closed meanwhile (no viewer or widget left) is not
                                    // reloaded, nor one with unsaved edits, made up to then on that
                                    // thread: the next save writes them (the build that a save
                                    // started writes the file again meanwhile).
                                    display.asyncExec(new Runnable()
                                    {
                                        public void run()
                                        {
                                            final ISourceViewer viewer = getSourceViewer();
                                            if(viewer == null || viewer.getTextWidget() == null || isDirty())
                                                return;
                                            // Puts the viewer's installed plug-ins back to their
                                            // initial state before the new document arrives.
                                            viewer.resetPlugins();
                                            // The selection is taken before setInput replaces the
                                            // document and is restored afterwards by gotoLine. A
                                            // selection at offset 120 of length 8 is selected
                                            // again as 120..128 in the reloaded text.
                                            Point point = viewer.getSelectedRange();
                                            setInput(input);
                                            gotoLine(point.x, point.y);
                                            // The background is recomputed from the checkout
                                            // state, picking the normal or the read-only color for
                                            // the reloaded file.
                                            setBackGroundColor(viewer.getTextWidget().getShell());
                                        }
                                    });
                                }
                            }
                        }
                    }
                }
            }
            catch(Exception e)
            {
                FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, "reloadEditorInput. ", e));
            }
        }
    };

    /**
     * Depth-first search of the delta tree for the edited file. A node matches when it is a file
     * that was either changed in more than its markers or removed, and its full path equals
     * getFile()'s path ignoring case. Returns the first match, or null.
     */
    private IResourceDelta checkDelta(IResourceDelta delta)
    {
        // Example: a file delta with flags CONTENT | MARKERS matches, because only a flag value
        // equal to MARKERS alone is excluded. A folder delta never matches itself, but its
        // children are searched.
        if(delta != null)
        {
            if((delta.getKind() == IResourceDelta.CHANGED && delta.getFlags() != IResourceDelta.MARKERS || delta.getKind() == IResourceDelta.REMOVED)
                && delta.getResource() instanceof IFile)
            {
                String changedPath = delta.getResource().getFullPath().toString();
                String editorPath = getFile().getFullPath().toString();
                if(changedPath.equalsIgnoreCase(editorPath))
                    return delta;
            }

            // Children are searched in getAffectedChildren order, so the first matching file in
            // that order wins. A node without children ends its branch with null.
            IResourceDelta[] children = delta.getAffectedChildren();
            if(children != null && children.length > 0)
            {
                for(IResourceDelta child : children)
                {
                    if(checkDelta(child) != null)
                        return checkDelta(child);
                }
                return null;
            }
        }
        return null;

    }

    /**
     * Public workbench listener. Before shutdown, it closes the report debug and clean-source
     * editors of the active window.
     */
    public IWorkbenchListener removeScriptEditor = new IWorkbenchListener()
    {
        public void postShutdown(IWorkbench workbench){}

        public boolean preShutdown(IWorkbench workbench, boolean forced)
        {
            try
            {
                // Only the pages of the active workbench window are searched. getPart(false) does
                // not restore editors that were never instantiated; those yield null and fail the
                // instanceof tests.
                for(final IWorkbenchPage page : PlatformUI.getWorkbench().getActiveWorkbenchWindow().getPages())
                {
                    for(IEditorReference eRef : page.getEditorReferences())
                    {
                        IEditorPart ePart = (IEditorPart) eRef.getPart(false);
                        // Closing with save set to false discards unsaved changes in these editors
                        // without prompting.
                        if(ePart instanceof ReportDebugEditor || ePart instanceof CleanSourceScriptEditor)
                            page.closeEditor(ePart, false);
                    }
                }
                return true;
            }
            catch(Exception e)
            {
                FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", new FglException(FglMessage.CLOSE_EDITOR_FAILURE, new Object[]
                    {
                        "Stand alone Script Editor"
                    }).getMessage()));
                // Shutdown is never vetoed: the normal path and the failure path both return true,
                // and the failure is only logged.
                return true;
            }
        }
    };

    /**
     * Focus on ScriptEditor
     */
    public void focusScript()
    {
        // Without a parent editor there is no script page to bring forward, so nothing happens.
        if(mParentEditor != null)
            mParentEditor.focusScriptPage(true);
    }

    /**
     * getter for model
     *
     * @return model
     */
    public ParserASTModel getModel()
    {
        return model;
    }

    /**
     * setter for model
     *
     * @param astModel
     *            model
     */
    public void setModel(ParserASTModel astModel)
    {
        model = astModel;
    }

    /**
     * Creates the TODO updater for file inputs and the outline updater.
     */
    public void addStandardUpdaters()
    {
        if(getEditorInput() instanceof IFileEditorInput)
            mTODOUpdater = new TODOUpdater(this);
        if(mOutlineUpdater == null)
            mOutlineUpdater = new OutlineUpdater(this);
    }

    public OutlineUpdater getOutlineUpdater()
    {
        if(mOutlineUpdater == null)
            mOutlineUpdater = new OutlineUpdater(this);
        return mOutlineUpdater;
    }

    /**
     * Replaces TextEditor's own initialization. It sets the help context, takes the shared editors
     * preference store, and removes smart insert from the available modes so plain INSERT is used.
     */
    protected void initializeEditor()
    {
        // This line of code connects the help with the editor
        setHelpContextId("com.branerix.ln.studio.apps.help.ScriptEditor");
        setPreferenceStore(EditorsUI.getPreferenceStore());
        configureInsertMode(SMART_INSERT, false);
        setInsertMode(INSERT);
    }

    /**
     * Creates the editor with the given document provider.
     */
    protected ScriptEditor(IDocumentProvider provider)
    {
        try
        {
            // A failure here is logged, which leaves the editor with whatever was set before the
            // exception.
            setModel(new ParserASTModel());
            setDocumentProvider(provider);
        }
        catch(Exception e)
        {
            FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, "The Constructor of the ScriptEditor failed.", e));
        }
    }

    /**
     * Constructor for the this class.
     */
    protected ScriptEditor(AbstractFourglEditor parentEditor)
    {
        // The parent editor is handed straight to the document provider. mParentEditor is assigned
        // only after the delegated constructor returns.
        this(new ScriptEditorTDEDocumentProvider(parentEditor));
        mParentEditor = parentEditor;
    }

    public void init(IEditorSite site, IEditorInput input) throws PartInitException
    {
        try
        {
            // super.init stores the site and input first, which getFile and getRelatedComponents
            // below need.
            super.init(site, input);
            setEditorDefaults();

            // Providers are built before start is called, so the first run of the related
            // components sees them. doSave repeats both steps.
            addRelatedComponents();
            
            RelatedComponents relatedComps = getRelatedComponents();
            if (relatedComps != null)
            {
                relatedComps.start(2500);
            }
            
            // The configuration must be set here, before createPartControl builds the viewer. A
            // file without an extension makes getFileExtension return null and the equals call
            // throw. The catch logs that, and the configuration and listener registration are
            // skipped.
            String sExtension = getFile().getFullPath().getFileExtension();
            if(!sExtension.equals("clnsrc"))
            {
                setSourceViewerConfiguration(new Configuration(this));
            }
            ResourcesPlugin.getWorkspace().addResourceChangeListener(fResourceChangedListener);
        }
        catch(Exception e)
        {
            FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, "The init method of the ScriptEditor failed. ", e));
        }
    }

    protected AbstractFourglEditor getParentEditor()
    {
        return mParentEditor;
    }
    

    public RelatedComponents getRelatedComponents()
    {
        // Related components belong to the parent editor. A stand-alone editor has none, so
        // addRelatedComponents builds its providers without storing them.
        if (mParentEditor != null)
        {
            return mParentEditor.getRelatedComponents();
        }
        return null;
    }
    
    /**
     * Defines in which mode the source was generated
     */
    public int getTypeOfSource()
    {
        // Passed to the colored scanner created in getContentBasedScanner.
        return 0;
    }

    /**
     * Defining default values for some preference, if required.
     */
    private void setEditorDefaults()
    {
        // setDefault only fills values the user has not set. The IP color is also written with
        // setValue, so any stored value is overwritten each time an editor is initialized.
        getPreferenceStore().setDefault("tabWidth", 8);
        getPreferenceStore().setDefault("printMargin", true);
        getPreferenceStore().setDefault("printMarginColumn", 80);
        getPreferenceStore().setDefault("lineNumberRuler", true);
        getPreferenceStore().setDefault("currentIPColor", "255,255,255");
        getPreferenceStore().setValue("currentIPColor", "255,255,255");
        // preference should show in white
        CodeAssist.setDefaults();
        Folding.setDefaults();
        SyntaxPreferencePage.setDefaults();
        EditorPreference.setDefaults();
        getPreferenceStore().setDefault("booleanMarkOccurrences", true);
        getPreferenceStore().setDefault("booleanHighLightBrackets", true);
    }

    public StyledText getTextWidget()
    {
        // Valid only after createPartControl, because the viewer is created there as a
        // ProjectionViewer.
        ProjectionViewer viewer = (ProjectionViewer) getSourceViewer();
        return viewer.getTextWidget();
    }

    public boolean isCheckedOut()
    {
        IStorage file = getFile();
        // Storage outside the workspace counts as not checked out. Such text therefore gets the
        // read-only color, and the verify listener refuses every edit.
        if(file instanceof IFile)
            return CMFactory.createCMLocalRegistry(getProject()).isCheckedout((IFile)file);
        else
            return false;
    }
    
    public boolean isChanged()
    {
        IStorage file = getFile();
        if(file instanceof IFile)
            return CMFactory.createCMLocalRegistry(getProject()).isChanged((IFile)file);
        else
            return false;
    }
    
    public IProject getProject()
    {
        // The first segment of the full path is the project name: /sales/src/order.txt gives the
        // project sales. getFile must not return null here.
        return ResourcesPlugin.getWorkspace().getRoot().getProject(getFile().getFullPath().segment(0));
    }
    

    public void createPartControl(Composite parent)
    {

        try
        {
            addStandardUpdaters();

            if(getEditorInput() instanceof ScriptUnavailableSource)
            {
                // The viewer is placed in one layer of a stack layout. verifyInput can then put
                // the source-attachment form over it, and switch back after the source is
                // attached.
                fParent = new Composite(parent, SWT.NONE);
                fStackLayout = new StackLayout();
                fParent.setLayout(fStackLayout);
                
                fViewerComposite = new Composite(fParent, SWT.NONE);
                fViewerComposite.setLayout(new FillLayout());

                super.createPartControl(fViewerComposite);
                fStackLayout.topControl = parent;
                fParent.layout();
               
            }
            else
                super.createPartControl(parent);
            // createSourceViewer builds a ScriptEditorProjectionViewer, which is why this cast
            // holds.
            ProjectionViewer viewer = (ProjectionViewer) getSourceViewer();
            setBackGroundColor(parent);
            /** Needed by ProjectionViewer */
            fProjectionSupport = new ProjectionSupport(viewer, getAnnotationAccess(), getSharedColors());
            fProjectionSupport.addSummarizableAnnotationType("com.branerix.ui.vscwarningAnnotation");
            fProjectionSupport.install();
            viewer.getTextWidget().getSelectionBackground();
            if(viewer.canDoOperation(ProjectionViewer.TOGGLE))
            {
                viewer.doOperation(ProjectionViewer.TOGGLE);
            }
            // For a ScriptUnavailableSource input this shows the attachment form. For other inputs
            // fParent is null and nothing changes.
            verifyInput(getEditorInput());
            mFoldingProvider = new FoldingProvider(this);
            // The model was built from the document above, before the provider listened to it:
            // its regions are folded now, later builds start the provider themselves.
            mFoldingProvider.start();
            if(getFile() instanceof IFile)
            {
                // Mouse-driven bracket matching is installed only for workspace files.
                mCurlyBracesAndParenthesisStrategy = new BracketsStrategy(this, viewer);
                mCurlyBracesAndParenthesisStrategy.addMouseStrategy();
            }
            // Only checked-out files may be edited
            getSourceViewer().getTextWidget().addVerifyListener(new VerifyListener()
            {

                @Override
                public void verifyText(VerifyEvent event)
                {
                    // Setting event.doit to false vetoes the edit. This happens for every
                    // keystroke unless the storage is a workspace file checked out in the CM
                    // registry. The registry is queried anew each time, so a checkout made while
                    // the editor is open takes effect at once.
                    if(getFile() instanceof IFile)
                        {
                        	if(!CMFactory.createCMLocalRegistry(getProject()).isCheckedout((IFile)getFile()))
                            event.doit = false;
                        }
                    else
                        event.doit = false;
                }
            });

        }
        catch(Exception e)
        {
            FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, "The createPartControl method of the ScriptEditor failed. ", e));
        }
    }

    /**
     * The first provider describes the edited file itself; the rest come from integrated related
     * projects. The list is handed to the parent's related components, or discarded when there are
     * none.
     */
    private void addRelatedComponents()
    {
        List<IScriptComponentProvider> providers = new ArrayList<IScriptComponentProvider>();
        
        // Files stored in a TDE get their components from a BSE runtime built from the TDE's
        // project properties, looked up by the TDE's type and name.
        if (getFile() instanceof TDEStorage)
        {
            final ProjectProperties projectProperties = ((TDEStorage) getFile()).getProjectProperties();
            providers.add(new IScriptComponentProvider()
            {

                @Override
                public String getName()
                {
                    return projectProperties.getProjectName();
                }
                
                @Override
                public Document getScriptComponents() throws Exception
                {
                    TDEProperties tde = ((TDEStorage) getFile()).getTdeProperties();
                    IBseRuntime bseRuntime = BseRuntimeFactory.createBseRuntime(projectProperties);
                    return bseRuntime.getScriptComponents(tde.getType(), tde.getName());
                }

                @Override
                public Object getSource()
                {
                    return projectProperties;
                }
                
            });
        }
        else
        {
            final IStorage file = getFile();
            // Storage that is neither a TDE storage nor a workspace file gets no providers. The
            // providers already stored in the related components stay as they were.
            if (!(file instanceof IFile))
            {
                return;
            }
            // Document-management sources are scanned locally by retrieveRelatedComponentsForDOM
            // instead of asking a BSE runtime.
            if (isDocumentManagementFile((IFile) file))
            {
                providers.add(new IScriptComponentProvider()
                    {
        
                        @Override
                        public String getName()
                        {
                            return ((IFile) file).getProject().getName();
                        }
        
                        @Override
                        public Document getScriptComponents() throws Exception
                        {
                            return retrieveRelatedComponentsForDOM((IFile)file);
                       
                        }
    
                        @Override
                        public Object getSource()
                        {
                            return ((IFile) file).getProject();
                        }
    
                    });
            }
            else
            {
                providers.add(new IScriptComponentProvider()
                {
    
                    @Override
                    public String getName()
                    {
                        return ((IFile) file).getProject().getName();
                    }
    
                    @Override
                    public Document getScriptComponents() throws Exception
                    {
                        // Other workspace sources ask the project's apps runtime for the
                        // components of the type and name read from the file's CM properties.
                        IAppsBseRuntime bseRuntime = AppsBseRuntimeFactory.createBseRuntime(getProject());
                        CMComponentProperties componentProperties;
                        // Read under the file's rule: a save of the editor writes the file meanwhile.
                        Job.getJobManager().beginRule((IFile) file, null);
                        try
                        {
                            componentProperties = new CMComponentProperties((IFile)file);
                        }
                        finally
                        {
                            Job.getJobManager().endRule((IFile) file);
                        }
                        return bseRuntime.getScriptComponents(componentProperties.getType(), componentProperties.getName());
                    }

                    @Override
                    public Object getSource()
                    {
                        return ((IFile) file).getProject();
                    }
    
                });
            }
        }
        if (getRelatedComponents() != null)
        {
            for (final RelatedSoftwareProject relatedSoftwareProject: getRelatedComponents().getRelatedSoftwareProjects())
            {
                // Related projects that are not marked integrated contribute nothing.
                if (!relatedSoftwareProject.getIsIntegrated())
                {
                    continue;
                }
                    RelatedSoftwareProjectActivity mostRelevantActivity = null;
                    // An activity is taken if none is chosen yet and it can be opened. Any
                    // activity marked for use in the task replaces the choice. Example: A (cannot
                    // open), B (can open), C (use for task), D (can open) ends with C.
                    for (Object activityObject: relatedSoftwareProject.getActivities())
                    {
                        RelatedSoftwareProjectActivity activity = (RelatedSoftwareProjectActivity) activityObject;
                        if ((mostRelevantActivity == null && activity.getCanOpen()) || activity.getUseForTask())
                        {
                            mostRelevantActivity = activity;
                        }
                    }
                    // If no activity can be opened or is marked for the task, the first activity
                    // is used. A project with no activities falls through to the provider below.
                    if (mostRelevantActivity == null && relatedSoftwareProject.getActivities().size() > 0)
                    {
                        mostRelevantActivity = relatedSoftwareProject.getActivities().get(0);
                    }
                    if (mostRelevantActivity != null)
                    {
                        final ProjectProperties prop = ProjectProperties.instance(mostRelevantActivity);
                        providers.add(new IScriptComponentProvider()
                        {
                                @Override
                                public String getName()
                                {
                                    return prop.getProjectName();
                                }

                                @Override
                                public Document getScriptComponents() throws Exception
                                {
                                    IBseRuntime bseRuntime = BseRuntimeFactory.createBseRuntime(prop);
                                    // Sends the document text as it is when components are
                                    // requested, unsaved edits included, not as it was when the
                                    // provider was built.
                                    return bseRuntime.getRelatedScriptComponents("", getDocument().get());
                                }

                                @Override
                                public Object getSource()
                                {
                                    return prop;
                                }
                        });
                    }
                    else
                    {
                        providers.add(new IScriptComponentProvider()
                        {
                        
                            @Override
                            public String getName()
                            {
                                return relatedSoftwareProject.getProjectName();
                            }

                            @Override
                            public Document getScriptComponents() throws Exception
                            {
                                // Uses the runtime that the related project supplies itself,
                                // because there is no activity to build project properties from.
                                IBseRuntime bseRuntime = relatedSoftwareProject.getBseRuntime();
                                return bseRuntime.getRelatedScriptComponents("", getDocument().get());
                            }

                            @Override
                            public Object getSource()
                            {
                                return relatedSoftwareProject;
                            }

                        });
                    }
                }
    
                // Called only when related components exist. Each call hands over a newly built
                // list.
                getRelatedComponents().setScriptComponentProviders(providers);
            }
        }
   
    
    private boolean isDocumentManagementFile(IResource resource)
    {
        // The extension is compared case-sensitively, so only lower-case doctsrc and rulesrc
        // count. A file without an extension gives null, and the call throws.
        if(resource.getFileExtension().equals("doctsrc")
                || resource.getFileExtension().equals("rulesrc"))
        {
                return true;
        }
        return false;
    }

    private Document retrieveRelatedComponentsForDOM(IFile file) 
        throws ParserConfigurationException, CoreException, IOException
    {
        // Builds an XML Components document with one Component element per dependency line,
        // holding its type, name, description and a lastChanged of 0.
        ICMStore cmStore = CMFactory.createCMStore(file.getProject());
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder builder = dbf.newDocumentBuilder();
        Document doc = builder.newDocument();
        
        Element rootElement = doc.createElement("Components");
        doc.appendChild(rootElement);

        // The file is read as UTF-8 and closed in the finally block, even when handling a line
        // throws.
        BufferedReader sourceReader = new BufferedReader(new InputStreamReader(file.getContents(), "UTF-8"));
        try
        {
        String line = null;
        String compName = "";
        while( ( line = sourceReader.readLine() ) != null )
        {
            // Lines are lower-cased first, so the patterns match regardless of case and the
            // extracted names come out in lower case.
            line = line.toLowerCase();
            FourglStudioFileExtensions.ComponentFileType compType = findComponentType(line);
            if(compType != null){
                switch (compType) {
                case Table:
                    // Cuts everything up to and including the last "table". Example: "table
                    // tfoo001" becomes " tfoo001".
                    compName = line.replaceAll(".*table","");
                    break;
                case Library:
                    compName = line.replaceAll(".*used*.dll","");
                    break;
                case Function:
                    // Cuts everything up to the last "include" and removes all double quotes.
                    // Example: '#include "ibaz"' becomes ' ibaz'.
                    compName = line.replaceAll(".*include", "");
                    compName = compName.replaceAll("\"", "");
                    break;
                default:
                    break;
                }
                // A trailing comment starting with | is cut off, the spaces are stripped and the
                // first character is dropped. So " tfoo001" becomes "foo001", " obar" becomes
                // "bar" and " ibaz" becomes "baz". A name that is empty after stripping makes
                // substring(1) throw, which ends the whole scan.
                compName = compName.replaceAll("\\|.*","");
                compName = StringUtils.strip(compName);
                compName = compName.substring(1);
                //create elements
                Element componentElement = doc.createElement("Component");
                rootElement.appendChild(componentElement);
            
                Element typeElement = doc.createElement("type");
                componentElement.appendChild(typeElement);
                // insertBefore with a null reference child, as on a fresh element, appends the
                // text node. Each of these elements therefore gets exactly one text child.
                typeElement.insertBefore(doc.createTextNode(compType.getItemName().toLowerCase()), typeElement.getLastChild());
              
                Element nameElement = doc.createElement("name");
                componentElement.appendChild(nameElement);
                nameElement.insertBefore(doc.createTextNode(compName), nameElement.getLastChild());
              
                Element descriptionElement = doc.createElement("description");
                componentElement.appendChild(descriptionElement);
                // The description comes from the project's CM store, looked up by this type and
                // name.
                descriptionElement.insertBefore(doc.createTextNode(cmStore.getComponentDescription(compType,compName)), descriptionElement.getLastChild());
              
                Element lastChangedElement = doc.createElement("lastChanged");
                componentElement.appendChild(lastChangedElement);
                lastChangedElement.insertBefore(doc.createTextNode("0"), lastChangedElement.getLastChild());
            }
        }
        }
        finally
        {
            sourceReader.close();
        }
        return doc;
    }

    /**
     * Checks run in a fixed order and the first match wins, so a line matching both the library
     * and the table pattern counts as a library. Lines whose first non-blank character is | are
     * comments and give null.
     */
    private FourglStudioFileExtensions.ComponentFileType findComponentType(String line)
    {
        // Condition to check if its commented
        if(StringUtils.strip(line).startsWith("|"))
            return null;
       
        // Condition to check if its library
        Pattern pattern = Pattern.compile(".*pragma.*used.*dll");
        Matcher matcher = pattern.matcher(line);
        if(matcher.find())
            return FourglStudioFileExtensions.ComponentFileType.Library;
        
        //Condition to check if its function
        pattern = Pattern.compile(".*#include.*\"i");
        // A function include needs a double quote followed directly by i somewhere after #include,
        // as in #include "ibaz".
        matcher = pattern.matcher(line);
        if(matcher.find())
            return FourglStudioFileExtensions.ComponentFileType.Function;
        
        // Condition to check if its table
        pattern = Pattern.compile("table.*t");
        // Matches "table" followed later on the same line by any t, as in "table tfoo001". The
        // word may stand anywhere in the line.
        matcher = pattern.matcher(line);
        if(matcher.find())
            return FourglStudioFileExtensions.ComponentFileType.Table;
        return null;
    }
    

    protected void updateOutlineViewSelection(StructuredSelection selection)
    {
        // Skips the update when there is no outline page, when the selection is null or unchanged,
        // and when the page is not linked with the editor. previousSelection changes only when the
        // tree actually receives the selection.
        if((fOutlinePage != null) && (selection != null) && !selection.equals(previousSelection))
        {
            if(fOutlinePage.isLinkedWithEditor()) 
            {
                if(fOutlinePage.getTreeViewer() != null) 
                {
                    this.previousSelection = selection;
                    fOutlinePage.setTreeSelection(selection);
                }
            }
        }
    }

    /*
     * sets background color. param parent.
     */

    public void setBackGroundColor(Composite parent)
    {
        String strColor;
        ProjectionViewer viewer = (ProjectionViewer) getSourceViewer();
        StyledText styledText = viewer.getTextWidget();
        // Colors are stored as r,g,b strings. When the file is not checked out, the read-only
        // color replaces the normal one.
        strColor = getPreferenceStore().getString("stringBackGroundColor");
        if(!isCheckedOut())
        {
            strColor = getPreferenceStore().getString("stringReadOnlyColor");
        }
        String[] rgb = strColor.split(",");
        // Example: "240,240,240" gives Color(240, 240, 240). A value with fewer than three parts
        // makes the array access throw.
        final Color color = new Color(parent.getDisplay(), Integer.valueOf(rgb[0]).intValue(), Integer.valueOf(rgb[1]).intValue(), Integer.valueOf(rgb[2]).intValue());
        styledText.setBackground(color);
        // The Color is an operating system resource: a replaced one is disposed at once, and the
        // current one is disposed together with the text widget.
        if(fTextBackgroundColor != null)
        {
            fTextBackgroundColor.dispose();
        }
        else
        {
            // Registered once, for the first color; it disposes whichever color is current then.
            styledText.addDisposeListener(new DisposeListener()
            {
                public void widgetDisposed(DisposeEvent e)
                {
                    fTextBackgroundColor.dispose();
                }
            });
        }
        fTextBackgroundColor = color;

    }

    /**
     * Sets the active text hover.
     */
    public void setActiveTextHover()
    {

        // Hovers go through fViewer, so nothing happens before createSourceViewer has run. The
        // state mask 0 registers the hover for plain hovering, with no modifier keys.
        SourceViewer sourceViewer = fViewer;
        if(sourceViewer != null)
        {
            SourceViewerConfiguration config = getSourceViewerConfiguration();
            if(config != null)
            {
                // DEFAULT_CONTENT_TYPE holds the same value as JFace's
                // IDocument.DEFAULT_CONTENT_TYPE, so the hover applies to the default partition.
                sourceViewer.setTextHover(config.getTextHover(sourceViewer, DEFAULT_CONTENT_TYPE), DEFAULT_CONTENT_TYPE, 0);
            }
        }
    }

    /**
     * Removes the text hovers.
     */
    public void removeTextHover()
    {
        SourceViewer sourceViewer = fViewer;
        if(sourceViewer != null)
        {
            // Removing the default partition's hovers stops hovering until setActiveTextHover
            // installs the configured hover again.
            sourceViewer.removeTextHovers(DEFAULT_CONTENT_TYPE);
        }

    }

    /**
     * {@inheritDoc}
     */
    public ISourceViewer createSourceViewer(Composite parent, IVerticalRuler ruler, int styles)
    {
        try
        {

            removeRulerContextMenuListener(super.getContextMenuListener());

            // The custom viewer receives the overview ruler and its visibility, and its line
            // mapping returns -1 where the plain viewer would throw.
            ISourceViewer viewer = new ScriptEditorProjectionViewer(parent, ruler, getOverviewRuler(), isOverviewRulerVisible(), styles);
            // Ensures that the decoration support, which paints annotations, the current line and
            // margins, is created and configured for this viewer.
            getSourceViewerDecorationSupport(viewer);

            fViewer = (SourceViewer) viewer;
            return viewer;

        }
        catch(Exception e)
        {
            FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, "The method ISourceViewer of the ScriptEditor failed. ", e));
        }
        return null;
    }

    @Override
    protected void createActions()
    {
        // The superclass creates the standard text actions first. The ids used below are the keys
        // that the context menus later pass to addAction.
        super.createActions();
        ResourceBundle bundle = LNStudioCommonUIPlugin.getDefault().getResourceBundle();
        Action action = new OpenDeclarationAction(bundle, "open.declaration", this);
        action.setActionDefinitionId("com.branerix.ln.studio.apps.command.open.declaration");
        setAction("open.declaration", action);
        action = new OpenDeclarationShiftAction(bundle, "open.declaration.shift", this);
        action.setActionDefinitionId("com.branerix.ln.studio.apps.command.open.declaration.shift");
        setAction("open.declaration.shift", action);
        action = new GlobalSearchAction(bundle, "application.search", this);
        action.setActionDefinitionId("com.branerix.ln.studio.apps.command.search.in.application");
        setAction("application.search", action);
        action = new KeyWordSearch(bundle, "keyword.search", this);
        action.setActionDefinitionId("com.branerix.ln.studio.apps.command.keyword.search");
        setAction("keyword.search", action);
        action = new QuickOutline(bundle, "quick.outline", this);
        action.setActionDefinitionId("com.branerix.ln.studio.apps.command.quick.outline");
        setAction("quick.outline", action);
        TextOperationAction textaction = new TextOperationAction(bundle, null, this, ISourceViewer.INFORMATION, true);
        // The information action reads the text hover from the configuration in its constructor,
        // so it must be created after init has set the Configuration.
        ResourceAction resAction = new InformationDispatchAction(bundle);
        resAction.setActionDefinitionId("com.branerix.ln.studio.apps.ui.hover.focus");
        setAction("ShowJavaDoc", resAction);
        // The three toggle actions are kept in fields so that handlePreferenceStoreChanged can set
        // their checked state.
        mOccurrences = new MarkOccurrences();
        mOccurrences.setActionDefinitionId("com.branerix.ln.studio.apps.command.mark.occurrences");
        setAction("mark.occurrences", mOccurrences);
        mShowWhiteSpace = new ShowWhiteSpaceCharacters();
        mShowWhiteSpace.setActionDefinitionId("com.branerix.ln.studio.apps.command.white.space.characters");
        setAction("white.space.characters", mShowWhiteSpace);
        mHighlightBrackets = new HighlightBrackets();
        mHighlightBrackets.setActionDefinitionId("com.branerix.ln.studio.apps.command.highlight.brackets");
        setAction("highlight.brackets", mHighlightBrackets);
        textaction = new TextOperationAction(bundle, "expand.all.folding", this, ProjectionViewer.EXPAND_ALL, true);
        textaction.setActionDefinitionId("com.branerix.ln.studio.apps.command.expand.all.folding");
        setAction("expand.all.folding", textaction);
        textaction = new TextOperationAction(bundle, "collapse.all.folding", this, ProjectionViewer.COLLAPSE_ALL, true);
        textaction.setActionDefinitionId("com.branerix.ln.studio.apps.command.collapse.all.folding");
        setAction("collapse.all.folding", textaction);
        action = new GotoAnnotationAction(bundle, "next.annotation", this, true);
        action.setActionDefinitionId("com.branerix.ln.studio.apps.ui.next.annotation");
        setAction("next.annotation", action);
        action = new GotoAnnotationAction(bundle, "previous.annotation", this, false);
        action.setActionDefinitionId("com.branerix.ln.studio.apps.ui.previous.annotation");
        setAction("previous.annotation", action);
        action = new SelectEnclosingElementAction(bundle, "select.enclosing.element", this);
        action.setActionDefinitionId("com.branerix.ln.studio.apps.ui.select.enclosing.element");
        setAction("select.enclosing.element", action);
    }

    /**
     * Ruler context menu about to show.
     */
    @Override
    protected void rulerContextMenuAboutToShow(IMenuManager menu)
    {
        super.rulerContextMenuAboutToShow(menu);
        menu.add(new Separator("group.editor"));
        // Adds a Folding submenu with expand-all and collapse-all to the ruler menu, followed by
        // the three toggles in the rulers group.
        MenuManager mMenuManager = new MenuManager("&Folding", "&Folding");
        menu.appendToGroup("group.editor", mMenuManager);
        menu.appendToGroup("group.editor", new Separator("group.folding"));
        mMenuManager.add(new Separator("group.folding"));
        addAction(mMenuManager, "group.folding", "expand.all.folding");
        addAction(mMenuManager, "group.folding", "collapse.all.folding");
        addAction(menu, "rulers", "mark.occurrences");
        addAction(menu, "rulers", "highlight.brackets");
        addAction(menu, "rulers", "white.space.characters");
    }

    @Override
    protected void editorContextMenuAboutToShow(IMenuManager menu)
    {
        // The superclass menu is not built, so this context menu holds only the groups added here
        // and the search actions placed in group.search.
        menu.add(new Separator("additions"));
        menu.add(new Separator("group.search"));
        menu.add(new Separator("group.source"));
        menu.add(new Separator("group.clean"));
        menu.appendToGroup("additions", new Separator("group.search"));
        menu.appendToGroup("additions", new Separator("group.source"));
        menu.appendToGroup("additions", new Separator("group.clean"));
        addAction(menu, "group.search", "application.search");
        addAction(menu, "group.search", "keyword.search");
        addAction(menu, "group.search", "open.declaration");
        addAction(menu, "group.search", "open.declaration.shift");
        addAction(menu, "group.search", "quick.outline");
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object getAdapter(Class required)
    {
    	try
        {
            // Inputs without source use only the superclass adapters, with no outline and no
            // projection adapters.
            if(getEditorInput() instanceof ScriptUnavailableSource)
            {
                return super.getAdapter(required);
            }
            if(IContentOutlinePage.class.equals(required))
            {
                return getOutLinePage();
            }
            else if(fProjectionSupport != null)
            {
                // Projection support answers requests such as the projection annotation model; a
                // null answer falls through to the superclass. Any exception is logged and null is
                // returned.
                Object adapter = fProjectionSupport.getAdapter(getSourceViewer(), required);
                if(adapter != null)
                    return adapter;
            }

            return super.getAdapter(required);

        }
        catch(Exception e)
        {
            FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, "The getApdapter method of the ScriptEditor failed. ", e));

        }
        return null;
    }

    public OutLinePage getOutLinePage()
    {
        // Created lazily on the first outline request, together with the listener that moves the
        // outline selection with the caret. outlinePageClosed clears the page, so the next request
        // builds a new one.
        if(fOutlinePage == null)
        {
            /** Create the Enclosing Members Outline */
            fOutlinePage = new OutLinePage(this);
            editorSelectionChangedListener = new EditorSelectionChangedListener();
            editorSelectionChangedListener.install(getSelectionProvider());
        }
        return fOutlinePage;
    }

    /**
     * Outline page closed
     */
    public void outlinePageClosed()
    {
        fOutlinePage = null;
    }

    /**
     * {@inheritDoc}
     */
    public void doSetInput(IEditorInput input) throws CoreException
    {
        // Every input change, including the reload and the attach button, checks again whether the
        // attachment form or the viewer must be on top.
        super.doSetInput(input);
        verifyInput(getEditorInput());
    }

    /**
     * {@inheritDoc}
     */
    public void doSave(IProgressMonitor monitor)
    {
        // Set first, so the workspace event caused by this save is ignored by the resource
        // listener. If the preference is on, trailing whitespace is removed from the document
        // before it is written.
        isSaving  = true;
        if (getPreferenceStore().getBoolean("booleanRemoveTrailingWhitespaces"))
            ScriptUtils.removeTrailingWhitespaces(getDocument());
        
        System.gc();
        super.doSave(monitor);
        
        // Related components are rebuilt from the saved text after the save and started again, as
        // in init.
        addRelatedComponents();
        
        RelatedComponents relatedComps = getRelatedComponents();
        if (relatedComps != null)
        {
            relatedComps.start(2500);
        }
        isSaving = false;
    }

    /**
     * {@inheritDoc}
     */
    public void doSaveAs()
    {
        super.doSaveAs();
    }

    /**
     * {@inheritDoc}
     */
    public void doRevertToSaved()
    {
        super.doRevertToSaved();
    }

    /**
     * Returns the content scanner, creating a colored limited scanner on first
     * use.
     *
     * @return content scanner.
     */
    public ContentBasedScanner getContentBasedScanner()
    {
        // Created once, with the model and source type current at the first call. dispose clears
        // it.
        if(mContentScanner == null)
            mContentScanner = new ColoredLimitedContentBasedScanner(getModel(), getTypeOfSource());
        return mContentScanner;
    }

    /**
     * {@inheritDoc}
     */
    public void dispose()
    {
        // Set first so resource events arriving during teardown are ignored; the listener is
        // removed right after. The listener's lock waits for an event being checked.
        synchronized(fResourceChangedListener)
        {
            isSaving = true;
        }
        // The updaters are disposed only while the model is still set, and the model is cleared
        // afterwards, so a second dispose skips them.
        mParentEditor = null;
        mContentScanner = null;
        ResourcesPlugin.getWorkspace().removeResourceChangeListener(fResourceChangedListener);
        if(mCurlyBracesAndParenthesisStrategy != null)
        {
            mCurlyBracesAndParenthesisStrategy.removeMouseStrategy();
        }
        if(model != null)
        {
            if(mTODOUpdater != null)
            {
                mTODOUpdater.dispose();
            }
            mOutlineUpdater.dispose();
            if(mFoldingProvider != null)
            {
                mFoldingProvider.dispose();
            }
        }
        model = null;
        super.dispose();
        System.gc();
    }

    /**
     * Verify the input of the file open.
     *
     * @param input
     *            param
     */
    private void verifyInput(IEditorInput input)
    {
        try
        {
            // fParent exists only for editors created with a ScriptUnavailableSource, so every
            // other editor returns here.
            if(fParent == null || input == null)
                return;

            // An unavailable source gets a new attachment form on top of the stack. For any other
            // input an existing form is disposed, the viewer layer is shown again and the text
            // gets focus.
            if(input instanceof ScriptUnavailableSource && !(input instanceof IFile))
            {
                ScriptUnavailableSource source = (ScriptUnavailableSource) input;
                SourceAttachmentForm form = new SourceAttachmentForm(source.getSourceNotFound());
                fSourceAttachmentForm = form.createControl(fParent);
                fStackLayout.topControl = fSourceAttachmentForm;
                fParent.layout();
            }
            else if(fSourceAttachmentForm != null)
            {
                // Disposing the form fires its dispose listener, which releases the form's color,
                // font and font-registry listener.
                fSourceAttachmentForm.dispose();
                fSourceAttachmentForm = null;
                fStackLayout.topControl = fViewerComposite;
                fParent.layout();
                setFocus();
            }
        }
        catch(Exception e)
        {
            FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, "The method VerifyInput of ScriptEditor failed. ", e));

        }
    }

    @Override
    public void setFocus()
    {
        super.setFocus();
        // The form takes focus while it is shown; otherwise the viewer keeps the focus that
        // super.setFocus gave it.
        if(fSourceAttachmentForm != null && !fSourceAttachmentForm.isDisposed())
            fSourceAttachmentForm.setFocus();
        // The checkout state is published on every focus, so the system property follows the
        // editor focused last.
        setSourceContextMenu(isCheckedOut());
    }

    /**
     * Set content selected & handle double click.
     *
     * @param start
     *            offset.
     * @param length
     *            element length.
     */
    public void selectAndReveal(int start, int length)
    {
        super.selectAndReveal(start, length);
        // For a non-empty range, the configuration's double-click strategy runs on fViewer as if
        // the user had double-clicked. selectAndReveal(120, 8) triggers it; selectAndReveal(120,
        // 0) only moves the caret. The strategy must be a DoubleClickStrategy.
        if(length > 0 && getSourceViewerConfiguration() != null)
        {
            DoubleClickStrategy strategy = (DoubleClickStrategy) getSourceViewerConfiguration().getDoubleClickStrategy(fViewer, "");
            strategy.doubleClicked(fViewer);
        }

    }

    /**
     * Publishes through a system property whether the source context menu is
     * enabled.
     *
     * @param status
     *            true if the source context menu is enabled, otherwise false
     */
    private void setSourceContextMenu(boolean status)
    {
        // A JVM-wide property shared by all editors; its value is the string "true" or "false".
        String strSourcProperty = "com.branerix.ln.studio.apps.core.scripteditor.contextpopupmenu.source.systemproperty";
        String strProperty = String.valueOf(status);
        System.setProperty(strSourcProperty, strProperty);

    }

    /**
     * Returns a selection provider that ignores all requests.
     */
    public static ISelectionProvider getEmptySelectionPovider()
    {
        // Each call returns a new provider that keeps no listeners and reports a null selection.
        ISelectionProvider selectionProvider = new ISelectionProvider()
        {
            public void setSelection(ISelection selection)
            {
            }

            public void removeSelectionChangedListener(ISelectionChangedListener listener)
            {
            }

            public ISelection getSelection()
            {
                return null;
            }

            public void addSelectionChangedListener(ISelectionChangedListener listener)
            {
            }
        };
        return selectionProvider;
    }

    public IEditorPart getEditorPart()
    {
        return this;
    }

    /**
     * Returns the source file being edited.
     */
    public IStorage getFile()
    {
        try
        {
            // The input must be an IStorageEditorInput. A CoreException while reading the storage
            // yields null.
            return ((IStorageEditorInput) getEditorInput()).getStorage();
        }
        catch(CoreException e)
        {
            return null;
        }
    }
    
    public IDocument getDocument()
    {
        // Asks the document provider for the document of the current input, so the result follows
        // input changes.
        return getDocumentProvider().getDocument(getEditorInput());
    }
    

    public Document executeAddComments() throws CoreException
    {
        // The edited storage must be a workspace file; the project's apps runtime does the work.
        IAppsBseRuntime bseRuntime = AppsBseRuntimeFactory.createBseRuntime(getProject());
        return  bseRuntime.executeAddCommentToScript((IFile) getFile());
        
    }

    public ParserASTModel getASTModel()
    {
        return model;
    }


    public String getSourceID()
    {
        return null;
    }

    public Display getDisplay()
    {
        return getSite().getShell().getDisplay();
    }

    public ProjectionAnnotationModel getProjectionAnnotiationModel()
    {
        // Resolved through getAdapter, where the projection support answers once createPartControl
        // has installed it and the input is not a ScriptUnavailableSource.
        return (ProjectionAnnotationModel) getAdapter(ProjectionAnnotationModel.class);
    }

    class InformationDispatchAction extends TextEditorAction
    {
        /**
         * Creates a dispatch action.
         */
        protected InformationDispatchAction(ResourceBundle bundle)
        {
            super(bundle, null, ScriptEditor.this);
            ScriptEditor se = ScriptEditor.this;
            Configuration sesvc = (Configuration)se.getSourceViewerConfiguration();
            // The hover is stored in the editor's txtHover field. The configuration must be a
            // Configuration whose hover is a DebugTextHover, otherwise the cast throws while
            // actions are created.
            txtHover = (DebugTextHover)sesvc.getTextHover(null,null);
        }

        /*
         * @see IAction#run()
         */
        public void run()
        {
            // Help is shown for the hover's current text, and only while the hover is visible.
            if (txtHover != null)
            {
                if (txtHover.isVisible())
                    HelpInfo.displayHelp(txtHover.getHoverText());
            }
        }
    }
    public ITextHover getTextHover()
    {
        // Each call creates a new hover bound to this editor.
        return new DebugTextHover(this);

    }

    /**
     * Utility class to synchronize the outline to the selected text in the
     * editor
     */
    private final class EditorSelectionChangedListener implements ISelectionChangedListener
    {
        public void install(ISelectionProvider selectionProvider)
        {
            if(selectionProvider != null)
            {
                // Post-selection events arrive once the selection settles, for example while a key
                // is held down, so outline updates do not fire on every caret step.
                if(selectionProvider instanceof IPostSelectionProvider)
                {
                    IPostSelectionProvider provider = (IPostSelectionProvider) selectionProvider;
                    provider.addPostSelectionChangedListener(this);
                }
                else
                {
                    selectionProvider.addSelectionChangedListener(this);
                }
            }
        }

        /**
         * @param event
         *            - the selection changed event.
         */
        public void selectionChanged(SelectionChangedEvent event)
        {
            handleSelectionChangedSourcePage(event);
        }

        /**
         * Handle the selection changed in the editor.
         *
         * @param event
         *            - the SelectionChangedEvent.
         */
        protected void handleSelectionChangedSourcePage(SelectionChangedEvent event)
        {
            ISelection selection = event.getSelection();
            ITextSelection textSel = null;
            int offset = 0;

            // Non-text and empty selections are ignored. The caret offset is mapped to the AST
            // node found by the outline updater, and a found node becomes the outline selection.
            if(!selection.isEmpty() && selection instanceof ITextSelection)
            {
                textSel = (ITextSelection) selection;
                offset = textSel.getOffset();
                ASTNode node = mOutlineUpdater.findNodeByOffset(mOutlineUpdater.getContent(), offset);
                if(node != null)
                {
                    updateOutlineViewSelection(new StructuredSelection(node));
                }
            }
        }
    }

}
