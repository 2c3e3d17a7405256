/*
 * Base multi-page editor for component definitions that shows form pages next to an optional
 * script source page, and answers the text-editor interfaces by forwarding them to the embedded
 * script editor. init loads the component's TDE properties, label description provider and related
 * components from a file or storage input, and records whether the source tab should open first.
 * Subclasses then add their pages; addSourcePage picks a script editor subclass from the file
 * extension and stores its tab index in mSourcePageIndex. That index is -1 when there is no source
 * page, and most methods test it before switching tabs or delegating. Markers, search matches,
 * debug suspensions and file-search offsets are each routed to the right page. When the input
 * reports a missing script, the ordinary pages are suppressed and only an error page is shown.
 */
package com.branerix.ln.studio.apps.ui.multipage;

import com.branerix.ln.studio.apps.core.validation.ValidateTdeFactory;
import com.branerix.ln.studio.apps.internal.ui.LabelReference;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.debug.model.ScriptUnavailableSource;
import com.branerix.ln.studio.apps.ui.multipage.controller.ControllerEditorFormDefinition;
import com.branerix.ln.studio.apps.ui.multipage.label.LabelDescriptionProvider;
import com.branerix.ln.studio.apps.ui.script.FunctionScriptEditor;
import com.branerix.ln.studio.apps.ui.script.LibraryScriptEditor;
import com.branerix.ln.studio.apps.ui.script.ReportScriptEditor;
import com.branerix.ln.studio.apps.ui.script.ScriptEditor;
import com.branerix.ln.studio.apps.ui.script.SessionScriptEditor;
import com.branerix.ln.studio.apps.ui.script.TableScriptEditor;
import com.branerix.ln.studio.common.core.LNStudioCommonCorePlugin;
import com.branerix.ln.studio.common.core.cache.IRelatedComponents;
import com.branerix.ln.studio.common.core.cache.RelatedComponents;
import com.branerix.ln.studio.common.core.cm.administration.Administration;
import com.branerix.ln.studio.common.core.cm.administration.IAdministration;
import com.branerix.ln.studio.common.core.debug.model.FourglDebugTarget;
import com.branerix.ln.studio.common.core.debug.model.FourglStackFrame;
import com.branerix.ln.studio.common.core.model.tde.TDEFactory;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.TDERevisionStorage;
import com.branerix.ln.studio.common.core.model.tde.TDEStorage;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Label;
import com.branerix.ln.studio.common.core.model.tde.concrete.Source;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.source.ComponentId;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.ui.script.ISourceEditor;
import com.branerix.ln.studio.common.ui.search.ApplicationComponentMatch;
import com.branerix.ln.studio.common.ui.search.ApplicationSearchType;
import com.branerix.ln.studio.common.ui.search.IMatchLocator;
import com.branerix.ln.studio.common.ui.search.MatchLocation;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugEvent;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.DebugPlugin;
import org.eclipse.debug.core.IDebugEventSetListener;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.dialogs.IPageChangedListener;
import org.eclipse.jface.dialogs.PageChangedEvent;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.FindReplaceDocumentAdapter;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.team.core.history.IFileRevision;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.INavigationLocation;
import org.eclipse.ui.INavigationLocationProvider;
import org.eclipse.ui.IStorageEditorInput;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.editor.IFormPage;
import org.eclipse.ui.ide.IGotoMarker;
import org.eclipse.ui.texteditor.IDocumentProvider;
import org.eclipse.ui.texteditor.IStatusField;
import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.ui.texteditor.ITextEditorExtension;
import org.eclipse.ui.texteditor.ITextEditorExtension2;
import org.eclipse.ui.texteditor.ITextEditorExtension3;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;

/**
 * Implements ITextEditor and its extensions by forwarding to mScriptEditor, so workbench actions,
 * navigation history and search can treat this editor as one text editor even while a form page is
 * showing.
 */
@SuppressWarnings ( "restriction")
public abstract class AbstractFourglEditor extends AbstractStudioMPEditor
        implements ITextEditor, ITextEditorExtension, ITextEditorExtension2, ITextEditorExtension3,
        INavigationLocationProvider, IMatchLocator, IRelatedComponents
{
    // Created once when the class loads and shared by every instance as the source tab icon.
    private static final Image SCRIPT_IMAGE = FourglstudioUiPlugin.getImageDescriptor("fglScript.gif").createImage();
    // Set in init from the input's project; stays null for storage inputs whose path is not
    // absolute.
    private LabelDescriptionProvider mLabelDescriptionProvider;
    // Loaded in init through setTDE; doSave, modelChanged, validateTDE and addSourcePage read it,
    // and dispose releases it.
    private TDEProperties mTdeProperties = null;
    // Id and title handed to the TDE page; the ampersand in the title marks the tab's keyboard
    // mnemonic, as in "S&ource" for the source tab.
    private static final String PAGE_TDE_ID = "TDE OverView";
    private static final String PAGE_TDE_DOC = "&TDE Documentation";
    // Tab index of the script source page, or -1 while no source page exists; focusScriptPage,
    // gotoMarker, the debug listener and modelChanged test it before switching tabs.
    protected int mSourcePageIndex = -1;
    // Set by addSourcePage, or by init to a function script editor for an unavailable script;
    // while null, the delegating text-editor methods below return neutral defaults.
    private ScriptEditor mScriptEditor = null;
    // When true, addSourcePage activates the new source tab; init sets it from the OPEN_SOURCE_TAB
    // preference or when the opened file is itself a script file.
    private boolean mStartedFromSource = false;
    // True only when init received a ScriptUnavailableSource input; it makes addPage refuse every
    // form page.
    private boolean mScriptUnavailable = false;
    // Registered with the debug plug-in by the constructor and unregistered in dispose.
    public IDebugEventSetListener debugListener;
    // Built in init from the file's project or from the storage's project properties, and passed
    // to validation in validateTDE.
    private RelatedComponents relatedComponents;

    // Registers the debug listener at once, so it is live before init runs. The page-changed
    // listener marks a navigation-history location on every tab switch, so Back and Forward can
    // return to earlier tabs.
    public AbstractFourglEditor(String aContextID)
    {
        super(aContextID);
        addDebugListener();
        addPageChangedListener(new IPageChangedListener()
        {
            @Override
            public void pageChanged(PageChangedEvent event)
            {
                // This will track the page activation
                IWorkbenchPage workbenchPage = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
                // Skips marking when the window has no active page.
                if (workbenchPage != null)
                {
                    workbenchPage.getNavigationHistory().markLocation(workbenchPage.getActiveEditor());
                }

            }
        });
    }

    // Returns the new page's index, or -1 when the "MultiPage" preference is absent or false, when
    // adding fails, or when addPage suppresses the page for an unavailable script.
    protected int addTDEPage()
    {
        try
        {
            IPreferenceStore store = FourglstudioUiPlugin.getDefault().getPreferenceStore();

            // An absent key and a false value both disable the TDE page.
            if (!store.contains("MultiPage")
                    || !store.getBoolean("MultiPage"))
            {
                return -1;
            }

            return addPage(new TDEPage(this, PAGE_TDE_ID, PAGE_TDE_DOC));
        }
        catch (CoreException e)
        {
            // PartInitException from addPage is a CoreException; the failure is logged and the
            // editor carries on without the page.
            FourglstudioUiPlugin
                    .log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", Status.OK,
                            "Failed to add TDE page. " + e.getMessage(), e));
            return -1;
        }
    }

    // Override the super method, in case of a script not found no pages are added (all the other
    // pages suppressed).
    @Override
    public int addPage(IFormPage page) throws PartInitException
    {
        // Subclasses call this for each form page. For an unavailable script it returns -1 and
        // adds nothing, so the error page from checkSourceAndSetPage stays the only tab.
        if (!mScriptUnavailable)
        {
            return super.addPage(page);
        }
        else
        {
            return -1;
        }
    }

    // Set the page depending on if the editor was opened using a script-not-found input.
    // If the script cannot be found an error page (not an editor) is displayed.
    protected boolean checkSourceAndSetPage()
    {
        // Returns the flag so a subclass's addPages can stop before adding its usual pages.
        if (mScriptUnavailable)
        {
            try
            {
                // The cast holds because init sets mScriptUnavailable only when the input is a
                // ScriptUnavailableSource.
                ScriptUnavailableSource source = (ScriptUnavailableSource) getEditorInput();
                ComponentId compInfo = source.getSourceNotFound();
                // The tab title becomes the missing component's name. The error page is added
                // through super.addPage because this class's own addPage would reject it while
                // mScriptUnavailable is true.
                setPartName(compInfo.getComponentName());
                // Add an "error" page (not an editor) for the script that was not found.
                super.addPage(new SourceNotFoundForm(this, compInfo));
            }
            catch (PartInitException e)
            {
                FourglstudioUiPlugin
                        .log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", Status.OK,
                                "Failed to add source not found page. " + e.getMessage(), e));
            }
        }
        return mScriptUnavailable;
    }


    // Outline requests go to the script editor when one exists and otherwise to the superclass;
    // ISourceEditor requests return mScriptEditor directly, which may be null.
    @SuppressWarnings ( "unchecked")
    @Override
    public Object getAdapter(Class required)
    {

        if (IContentOutlinePage.class.equals(required))
        {
            if (mScriptEditor != null)
            {
                return mScriptEditor.getAdapter(required);
            }
        }
        else if (ISourceEditor.class.equals(required))
        {
            return mScriptEditor;
        }

        return super.getAdapter(required);
    }

    /**
     * A method which can be called from within a form page to switch to the source page view or back to the first page.
     * 
     * @param show
     *            {@code true} to show the source editor. {@code false} to return to the first page.
     */
    public void focusScriptPage(boolean show)
    {
        if (show)
        {
            if (mSourcePageIndex != -1)
            {
                // Saves the tab being left in the inherited m_previousPage before switching; when
                // there is no source page the call does nothing.
                m_previousPage = getActivePage();
                setActivePage(mSourcePageIndex);
            }
        }
        else
        {
            // Going back always selects index 0, not m_previousPage.
            setActivePage(0);
        }
    }

    // Declared public; the value is exactly the superclass's active page.
    @Override
    public int getActivePage()
    {
        return super.getActivePage();
    }

    @Override
    public void showEditorInput(IEditorInput editorInput)
    {
        // An input whose name ends in "src" only brings the source tab forward, if there is one;
        // the input itself is not reopened.
        if (editorInput.getName().endsWith("src"))
        {
            focusScriptPage(true);
        }
        else
        {
            super.showEditorInput(editorInput);
        }
    }

    @Override
    public void gotoMarker(IMarker marker)
    {
        try
        {
            // Form-definition markers go to the first ControllerEditorFormDefinition page, and the
            // marker is ignored if there is no such page. All other markers go to the script
            // editor.
            if (marker.getType().equals("com.branerix.ln.studio.apps.core.formdefinitionproblemmarker"))
            {
                for (int i = 0; i < getPageCount(); i++)
                {
                    // pages is the inherited page list, indexed like the tabs, so i can be passed
                    // straight to setActivePage.
                    Object page = pages.get(i);
                    if (page instanceof ControllerEditorFormDefinition)
                    {
                        setActivePage(i);
                        ((ControllerEditorFormDefinition) page).gotoMarker(marker);
                        return;
                    }
                }
            }
            else if (mScriptEditor != null)
            {
                // The tab is switched before the marker is passed on so the reveal happens in a
                // visible editor; without a source tab the script editor still receives the
                // marker.
                if (mSourcePageIndex != -1)
                {
                    setActivePage(mSourcePageIndex);
                }
                IGotoMarker gotoM = (IGotoMarker) mScriptEditor.getAdapter(IGotoMarker.class);
                gotoM.gotoMarker(marker);
            }
        }
        catch (CoreException e)
        {
            // IMarker.getType throws CoreException when the marker no longer exists; the error is
            // only printed.
            e.printStackTrace();
        }
    }

    protected void addSourcePage()
    {
        // Appends the source tab after all current pages.
        addSourcePage(getPageCount());
    }

    // Does nothing when the TDE has no Source. Otherwise the ComponentFileType of the input
    // storage's path extension picks the editor class; for example a Session type yields a
    // SessionScriptEditor.
    protected void addSourcePage(int index)
    {
        try
        {
            TDEProperties tdeProperties = getTDE();
            Source source = tdeProperties.getSource();
            if (source == null)
            {
                return;
            }

            // The input is cast to IStorageEditorInput; any failure here or below is caught and
            // logged by the catch at the end.
            final FourglStudioFileExtensions.ComponentFileType componentType = FourglStudioFileExtensions.ComponentFileType
                    .getComponentTypeFromExtension(
                            ((IStorageEditorInput) getEditorInput()).getStorage().getFullPath().getFileExtension());

            switch (componentType)
            {
                case Session:
                    mScriptEditor = new SessionScriptEditor(this);
                    break;
                case Report:
                    mScriptEditor = new ReportScriptEditor(this);
                    break;
                case Table:
                    mScriptEditor = new TableScriptEditor(this);
                    break;
                case Library:
                    mScriptEditor = new LibraryScriptEditor(this);
                    break;
                case Function:
                    mScriptEditor = new FunctionScriptEditor(this);
                    break;
                // An unlisted type keeps whatever mScriptEditor already held, such as the function
                // editor init created for an unavailable script, or null.
                default:
                    break;
            }

            // Uses the editor-part overload of addPage, not the IFormPage override above, so the
            // source tab is not affected by page suppression. The index is stored only after the
            // add succeeds; a thrown exception leaves mSourcePageIndex unchanged.
            addPage(index, mScriptEditor, getEditorInput());
            this.mSourcePageIndex = index;
            setPageText(mSourcePageIndex, "S&ource");
            setPageImage(mSourcePageIndex, SCRIPT_IMAGE);

            // Activation waits until this point because init runs before any page exists.
            if (mStartedFromSource)
            {
                setActivePage(mSourcePageIndex);
            }

        }
        catch (Exception e)
        {
            FourglstudioUiPlugin
                    .log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", Status.OK,
                            "Failed to add source page. " + e.getMessage(), e));
        }
    }

    // Only clears the fields. The caller must remove the tab itself first, as modelChanged does
    // with removePage.
    protected void removeSourcePage()
    {
        mScriptEditor = null;
        mSourcePageIndex = -1;

    }

    @Override
    public void dispose()
    {
        // Releases the TDE properties loaded in init, then unregisters the debug listener so no
        // events reach a disposed editor, before the superclass disposes the pages.
        if (mTdeProperties != null)
        {
            mTdeProperties.dispose();
        }

        mScriptEditor = null;
        DebugPlugin.getDefault().removeDebugEventListener(debugListener);
        super.dispose();
    }

    // Registers this editor with the properties through setEditorListener; the argument must not
    // be null.
    private void setTDE(TDEProperties tdeProperties)
    {
        this.mTdeProperties = tdeProperties;
        this.mTdeProperties.setEditorListener(this);
    }

    public TDEProperties getTDE()
    {
        return mTdeProperties;
    }


    public ScriptEditor getScriptEditor()
    {
        return mScriptEditor;
    }

    // super.init runs first so that getEditorInput returns the new input. IFileEditorInput is
    // tested before IStorageEditorInput because a file input is also a storage input, so only one
    // of the two branches runs.
    @Override
    public void init(IEditorSite site, IEditorInput input) throws PartInitException
    {
        super.init(site, input);

        IPreferenceStore store = FourglstudioUiPlugin.getDefault().getPreferenceStore();
        // Preference for opening the source tab first; getBoolean reads an unset key as false.
        boolean openSource = store.getBoolean("com.branerix.ln.studio.apps.uiOPEN_SOURCE_TAB");

        if (openSource)
        {
            // remember to activate the source page once it is added
            mStartedFromSource = true;
        }

        if (getEditorInput() != null)
        {
            IEditorInput editorInput = getEditorInput();

            if (editorInput instanceof IFileEditorInput)
            {

                TDEFactory t = new TDEFactory();
                IFile file = ((IFileEditorInput) editorInput).getFile();

                // Opening a script file directly also starts on the source tab, whatever the
                // preference says.
                if (FourglStudioFileExtensions.ScriptFileType.isSupportedFile(file))
                {
                    mStartedFromSource = true;
                }

                mLabelDescriptionProvider = LabelDescriptionProvider.getLabelDescriptionProvider(file.getProject());

                try
                {
                    setTDE(t.getTDEProperties(file));
                    mTdeProperties.setLongLiving();
                    // If loading throws, the catch gives the tab the file name instead of the TDE
                    // name.
                    setPartName(mTdeProperties.getName());
                }
                catch (Exception e)
                {
                    FourglstudioUiPlugin
                            .log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", Status.OK,
                                    "Failed to laod TDE. " + e.getMessage(), e));

                    setPartName(file.getName());
                }

                // Related components are built even when loading failed; the related software
                // projects come from the file's project properties.
                relatedComponents = new RelatedComponents(file.getProject());
                relatedComponents.setRelatedSoftwareProjects(ProjectProperties.instance(file).getRelatedSoftwareProjects());

            }
            else if (editorInput instanceof IStorageEditorInput)
            {
                TDEFactory t = new TDEFactory();

                // handle the revision display and history
                try
                {
                    IStorage storage = ((IStorageEditorInput) editorInput).getStorage();

                    // A label description provider is looked up only for storage with an absolute
                    // path, through the workspace file at that path; otherwise it stays null.
                    if (storage.getFullPath().isAbsolute())
                    {
                        IFile file = ResourcesPlugin.getWorkspace().getRoot().getFile(storage.getFullPath());
                        mLabelDescriptionProvider = LabelDescriptionProvider.getLabelDescriptionProvider(file.getProject());
                    }

                    setTDE(t.getTDEProperties(storage));

                    // A non-null file revision marks a historic version. Its timestamp, in
                    // milliseconds, is formatted with the default date and time format and
                    // appended to the TDE name in parentheses.
                    IFileRevision fileRevision = editorInput.getAdapter(IFileRevision.class);

                    // handle the case of a historic revision
                    if (fileRevision != null)
                    {
                        setPartName(mTdeProperties.getName() + " (" + DateFormat.getInstance()
                                .format(new Date(fileRevision.getTimestamp())) + ")");
                    }
                    else
                    {
                        // Without a revision, revision storage supplies its own description as the
                        // tab title, and any other storage uses the TDE name.
                        if (storage instanceof TDERevisionStorage)
                        {
                            setPartName(((TDERevisionStorage) storage).getDescription());
                        }
                        else
                        {
                            setPartName(mTdeProperties.getName());
                        }
                    }

                    // Only TDEStorage carries project properties; any other storage gets a
                    // RelatedComponents built from an empty list.
                    if (storage instanceof TDEStorage)
                    {
                        relatedComponents = new RelatedComponents(((TDEStorage) storage).getProjectProperties());
                    }
                    else
                    {
                        relatedComponents = new RelatedComponents(new ArrayList<>());
                    }

                }
                catch (CoreException e)
                {
                    // After a CoreException the remaining steps of this branch are skipped and the
                    // error is logged.
                    FourglstudioUiPlugin
                            .log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", Status.OK,
                                    "Failed to initialize editor. " + e.getMessage(), e));
                }
            }

            // Checked apart from the branches above, so a script-unavailable input that is also a
            // file or storage input gets that loading too. The flag makes addPage suppress form
            // pages, and checkSourceAndSetPage adds the error page later.
            if (editorInput instanceof ScriptUnavailableSource)
            {
                mScriptUnavailable = true;
                // Use a function script editor for the unavailable script
                mScriptEditor = new FunctionScriptEditor(this);

            }
        }
    }

    // Creates and registers the listener that brings the source tab forward when a debugged stack
    // frame belongs to this editor's input.
    public void addDebugListener()
    {
        debugListener = new IDebugEventSetListener()
        {

            @Override
            public void handleDebugEvents(DebugEvent[] events)
            {
                // Editors without a source tab ignore every debug event.
                if (mSourcePageIndex != -1)
                {

                    try
                    {
                        for (DebugEvent debugEvent : events)
                        {
                            Object source = debugEvent.getSource();

                            // Only stack-frame events count. The frame's debug target is cast to
                            // FourglDebugTarget to turn the frame name into its source storage,
                            // and frames with no source location are skipped.
                            if (!(source instanceof FourglStackFrame))
                            {
                                continue;
                            }
                            String name = ((FourglStackFrame) source).getName();
                            IStorage resource = ((FourglDebugTarget) ((FourglStackFrame) source).getDebugTarget())
                                    .getSourceLocation(name);
                            if (resource == null)
                            {
                                continue;
                            }

                            // Matching compares only the names of the editor input and the
                            // storage, not their paths.
                            if (getEditorInput() != null
                                    && getEditorInput().getName().equals(resource.getName()))
                            {
                                // Debug events are delivered off the UI thread, so the tab switch
                                // is posted to the display thread. The active page is checked
                                // again there because it may have changed before the runnable
                                // runs.
                                Display.getDefault().asyncExec(new Runnable()
                                {

                                    @Override
                                    public void run()
                                    {
                                        if (getActivePage() != mSourcePageIndex)
                                        {
                                            setActivePage(mSourcePageIndex);
                                        }
                                    }
                                });
                            }
                        }
                    }
                    catch (DebugException de)
                    {
                        // A DebugException ends processing of the rest of this batch of events.
                        de.printStackTrace();
                    }

                }
            }
        };
        DebugPlugin.getDefault().addDebugEventListener(debugListener);
    }

    // The TDE must already be loaded, because setSaving is called without a null check. The saving
    // flag goes up before the three saves and down after the superclass save. A failure in the
    // properties block is logged and does not stop super.doSave.
    @Override
    public void doSave(IProgressMonitor monitor)
    {
        // update the save state before the actual save
        setSaveState();

        // mark the TDE as being saved
        mTdeProperties.setSaving(true);
        // generate a new batch number for this save
        mTdeProperties.initEditorSaveBatchNr();
        // The script text is saved first, before the properties file is marked dirty and the TDE
        // itself is saved.
        if (mScriptEditor != null)
        {
            mScriptEditor.doSave(monitor);
        }

        try
        {
            IEditorInput input = getEditorInput();
            // Only file inputs have a component file; the properties file derived from it is the
            // one marked in administration.
            IFile componentFile = input instanceof IFileEditorInput ? ((IFileEditorInput) input).getFile() : null;
            componentFile = FourglStudioFileExtensions.getPropertiesFile(componentFile);

            // Marking and the resource-change event happen only for an existing properties file,
            // while the TDE is saved in either case unless an earlier step threw.
            if (componentFile.exists())
            {
                IAdministration admin = Administration.getAdministration(componentFile.getProject());
                admin.setDirtyOnlyIfCheckedOut(componentFile, true);
                LNStudioCommonCorePlugin.getDefault().fireResourceChanged(componentFile);
            }
            mTdeProperties.save();
        }
        catch (Exception e)
        {
            FourglstudioUiPlugin
                    .log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", Status.OK,
                            "Failed to save changes. " + e.getMessage(), e));
        }

        // Runs after the properties save, so the superclass finishes with the TDE already written.
        super.doSave(monitor);
        mTdeProperties.setSaving(false);
    }

    public LabelDescriptionProvider getLabelDescriptionProvider()
    {
        return mLabelDescriptionProvider;
    }

    @Override
    public void validateTDE()
    {
        try
        {
            // Stores the validation in the inherited m_tdeValidationFactory, combining the loaded
            // TDE with the related components from init. A CoreException is reported as a
            // connection failure and leaves the previous value.
            m_tdeValidationFactory = ValidateTdeFactory.createTdeValidation(getTDE(), relatedComponents);

        }
        catch (CoreException e)
        {
            FourglstudioUiPlugin.logConnectionFailure(e, true);
        }
    }

    // Static pass-through to LabelReference.create, so form pages can create a label reference
    // without this editor; all arguments are forwarded unchanged.
    public static DR_Label createLabelReference(IProject project, String labelContext, String labelDescription,
            String componentName, String positionNumber, int numberDigitsSequence)
    {
        return LabelReference.create(project, labelContext, labelDescription, componentName, positionNumber,
                numberDigitsSequence);
    }


    // Returns null unless a subclass overrides it.
    public AbstractComponentFormPage getScriptOverviewPage()
    {
        // subclasses return their script overview page
        return null;
    }

    // Empty by default; subclasses add their pages here, for example through addTDEPage and
    // addSourcePage.
    protected void addPages()
    {
        // Subclasses are responsible to add their specific pages
    }

    @Override
    public boolean visualizeMatch(MatchLocation location)
    {
        // Returns true only when a match was selected in the source tab. Application-search
        // matches are handled only when they lie in the source tab; open-declaration requests just
        // switch to the source tab and still return false.
        switch (location.getType())
        {
            case APPLICATION_SEARCH:
                if (location.inSourceTab())
                {
                    ApplicationSearchType searchType = location.getSearchType();

                    if (searchType == ApplicationSearchType.SCRIPT)
                    {
                        // The first match with a non-negative offset and a positive length is
                        // selected. If none qualifies, the loop ends and the method returns false.
                        ApplicationComponentMatch[] matches = location.getMatches();

                        for (ApplicationComponentMatch match : matches)
                        {
                            // Make sure the match location refers to the file shown in the script editor.
                            IStorage iStorage = mScriptEditor.getFile();
                            // A workspace file owner is replaced only when the match points at a
                            // different file; revision storage is always set on the line element.
                            if (iStorage instanceof IFile)
                            {
                                if (!match.getLocation().getFile().equals(iStorage))
                                {
                                    match.getLocation().getLineElement().setFileOwner((IFile) iStorage);
                                }
                            }
                            else if (iStorage instanceof TDEStorage)
                            {
                                match.getLocation().getLineElement().setTDEStorage((TDEStorage) iStorage);

                            }

                            if ((match.getOffset() >= 0) && (match.getLength() > 0))
                            {
                                focusScriptPage(true);
                                selectAndReveal(match.getOffset(), match.getLength());
                                return true;
                            }
                        }

                        // Ends the SCRIPT case without trying the text search below.
                        break;
                    }

                    // for other search types look for the searched string in the script document
                    if (mScriptEditor != null)
                    {
                        String code;
                        int quoteLength = 0;
                        if ((searchType == ApplicationSearchType.WHERE_USED_TABLES)
                                || (searchType == ApplicationSearchType.WHERE_USED_DLLS))
                        {
                            // For table and dll search the string is searched without quotes
                            code = location.getSearchString();
                        }
                        else
                        {
                            // For example, abc becomes "abc", five characters long; a hit at
                            // offset 40 selects offset 41 with length 3, which is only the text
                            // between the quotes.
                            code = '"' + location.getSearchString() + '"';
                            quoteLength = 1;
                        }

                        IDocument sourceDocument = mScriptEditor.getDocument();

                        // The find call starts at offset 0, searching forward, case-sensitive, not
                        // whole-word and not as a regular expression, so only the first literal
                        // occurrence is shown.
                        FindReplaceDocumentAdapter sourceFinder = new FindReplaceDocumentAdapter(sourceDocument);

                        try
                        {
                            // select the first occurrence in the script
                            IRegion region = sourceFinder.find(0, code, true, true, false, false);

                            if (region != null)
                            {
                                focusScriptPage(true);
                                // skip the quotes, if any, at both ends of the found region
                                selectAndReveal(region.getOffset() + quoteLength, region.getLength() - 2 * quoteLength);
                                return true;
                            }
                        }
                        catch (BadLocationException e)
                        {
                            // Match was not found
                        }
                    }
                }
                break;

            case OPEN_DECLARATION:
                // Switch to the source page so the navigation mark is kept
                this.focusScriptPage(true);
                // Returns false even after switching tabs.
                break;

            default:
                break;
        }
        
        return false;
    }

    // Returns null for inputs that are not storage inputs, when getStorage throws, or when neither
    // branch applies. TDEStorage is tested first, so its own properties win; otherwise a file
    // input falls back to the properties of the file's project.
    protected ProjectProperties getProjectProperties()
    {
        ProjectProperties properties = null;
        if (getEditorInput() instanceof IStorageEditorInput)
        {
            IStorage storage;
            try
            {
                storage = ((IStorageEditorInput) getEditorInput()).getStorage();
                if (storage instanceof TDEStorage)
                {
                    properties = ((TDEStorage) storage).getProjectProperties();
                }
                else if (getEditorInput() instanceof IFileEditorInput)
                {
                    IProject project = ((IFileEditorInput) getEditorInput()).getFile().getProject();
                    properties = ProjectProperties.instance(project);
                }
            }
            catch (CoreException e)
            {
            }
        }
        return properties;
    }

    @Override
    public void modelChanged()
    {
        // After the superclass update, the source tab is dropped when the TDE no longer has a
        // Source. removePage runs before removeSourcePage because it needs the index that
        // removeSourcePage resets to -1. A CoreException while reading the Source leaves the tab
        // in place.
        super.modelChanged();
        if (mSourcePageIndex > -1)
        {
            Source source = null;
            try
            {
                source = mTdeProperties.getSource();
                if (source == null)
                {
                    removePage(mSourcePageIndex);
                    removeSourcePage();
                }
            }
            catch (CoreException e)
            {
            }
        }
    }
    public RelatedComponents getRelatedComponents()
    {
        return relatedComponents;
    }

    // ===================================================================
    // ============ Functionality delegated to the source editor =========
    // ===================================================================

    /**
     * Calls the method in the source editor without call to the super class.
     * 
     * @see org.eclipse.ui.texteditor.ITextEditor#doRevertToSaved()
     */
    @Override
    public void doRevertToSaved()
    {
        // With no script editor nothing is reverted.
        if (mScriptEditor != null)
        {
            mScriptEditor.doRevertToSaved();
        }
    }

    /**
     * Delegates the call to the source editor
     * 
     * @see org.eclipse.ui.texteditor.ITextEditor#getAction(java.lang.String)
     */
    @Override
    public IAction getAction(String actionId)
    {
        // Returns null when no script editor exists, so action lookups find nothing.
        if (mScriptEditor != null)
        {
            return mScriptEditor.getAction(actionId);
        }
        return null;
    }

    /**
     * Delegates the call to the source editor
     * 
     * @see org.eclipse.ui.texteditor.ITextEditor#getDocumentProvider()
     */
    @Override
    public IDocumentProvider getDocumentProvider()
    {
        // Without a script editor there is no document provider, so the result is null.
        if (mScriptEditor != null)
        {
            return mScriptEditor.getDocumentProvider();
        }
        return null;
    }

    /**
     * Delegates the call to the source editor
     * 
     * @see org.eclipse.ui.texteditor.ITextEditor#getHighlightRange()
     */
    public IRegion getHighlightRange()
    {
        // Also null when no script editor exists.
        if (mScriptEditor != null)
        {
            return mScriptEditor.getHighlightRange();
        }
        return null;
    }

    /**
     * Delegates the call to the source editor
     * 
     * @see org.eclipse.ui.texteditor.ITextEditor#getSelectionProvider()
     */
    @Override
    public ISelectionProvider getSelectionProvider()
    {
        // Falls back to the shared empty provider both when there is no script editor and when it
        // has no provider yet, so a null provider from the script editor is not passed on.
        if (mScriptEditor != null && mScriptEditor.getSelectionProvider() != null)
        {
            return mScriptEditor.getSelectionProvider();
        }
        return ScriptEditor.getEmptySelectionPovider();
    }

    /**
     * Delegates the call to the source editor
     * 
     * @see org.eclipse.ui.texteditor.ITextEditor#isEditable()
     */
    public boolean isEditable()
    {
        // Reports not editable when there is no script editor.
        if (mScriptEditor != null)
        {
            return mScriptEditor.isEditable();
        }
        return false;
    }

    /**
     * Delegates the call to the source editor
     * 
     * @see org.eclipse.ui.texteditor.ITextEditor#removeActionActivationCode(java.lang.String)
     */
    public void removeActionActivationCode(String actionId)
    {
        if (mScriptEditor != null)
        {
            mScriptEditor.removeActionActivationCode(actionId);
        }
    }

    /**
     * Delegates the call to the source editor
     * 
     * @see org.eclipse.ui.texteditor.ITextEditor#resetHighlightRange()
     */
    @Override
    public void resetHighlightRange()
    {
        if (mScriptEditor != null)
        {
            mScriptEditor.resetHighlightRange();
        }
    }

    /**
     * Delegates the call to the source editor
     * 
     * @see org.eclipse.ui.texteditor.ITextEditor#selectAndReveal(int, int)
     */
    @Override
    public void selectAndReveal(int offset, int length)
    {
        // newOffset starts as the caller's offset, and the length is always passed through
        // unchanged. Without a script editor the call does nothing.
        int newOffset = offset;
        if (mScriptEditor != null)
        {
            // Brings the source tab forward first so the selection is visible; getCurrentPage and
            // mSourcePageIndex are both tab indices.
            if (getCurrentPage() != mSourcePageIndex)
            {
                setActivePage(mSourcePageIndex);
            }

            /*
             * If the call was dispatched from the file search then the offset refers to the raw file content and has
             * to be adjusted to the script code following the <expression> tag. Other callers pass the offset as is.
             */
            boolean isFileSearch = false;
            // Finds the caller by walking the current stack trace for the workbench file-search
            // opener's openAndSelect method. Any other caller, including visualizeMatch, keeps the
            // offset as it is.
            StackTraceElement[] stackTrace = new Throwable().getStackTrace();

            for (int i = 0; i < stackTrace.length; i++)
            {
                String className = stackTrace[i].getClassName();
                String methodName = stackTrace[i].getMethodName();

                if (className.equals("org.eclipse.search.internal.ui.text.EditorOpener") && (methodName.equals("openAndSelect")))
                {
                    isFileSearch = true;
                    break;
                }

            }

            if (isFileSearch)
            {
                // Turns a raw-file offset into an offset in the script text. For example, raw
                // content "<expression>a &lt; b" with offset 20 gives "a &lt; b" after the tag,
                // which unescapes to "a < b", so the new offset is 5.
                newOffset = getOffsetScript(offset);
            }

            mScriptEditor.selectAndReveal(newOffset, length);
        }
    }

    // Reads the first start characters of the script editor's file, keeps the part after the first
    // "<expression>" tag, undoes the XML escapes and CRLF endings, and returns the remaining
    // length. Any exception leaves script empty, so the result is 0.
    private int getOffsetScript(final int start)
    {
        String script = "";
        final String toFind = "<expression>";

        // InputStreamReader decodes with the platform default charset, so offsets count characters
        // in that charset. The try-with-resources closes both the reader and the stream.
        try (InputStream contents = mScriptEditor.getFile().getContents();
                Reader reader = new InputStreamReader(contents))
        {
            String readString = getStringTillOffset(reader, start);

            int pos = readString.indexOf(toFind);
            if (pos >= 0)
            {
                pos += toFind.length();
            }
            script = readString.substring(pos);

        }
        catch (Exception e)
        {
            // Exceptions are ignored so the search keeps running
        }

        script = replaceXMLEscapeChars(script);
        return script.length();
    }

    // Returns exactly offset characters, or an empty string if the stream ends first. For example,
    // offset 20 on a 15-character file gives "", and offset 0 also gives "".
    private String getStringTillOffset(Reader reader, final int offset) throws IOException
    {
        final char[] buffer = new char[offset];
        StringBuffer header = new StringBuffer();
        int numCharsRead = 0;

        // a single read may return fewer characters than requested
        while (numCharsRead < offset)
        {
            // Each read continues filling the buffer where the last one stopped; -1 signals the
            // end of the stream.
            int read = reader.read(buffer, numCharsRead, offset - numCharsRead);
            if (read < 0)
            {
                break;
            }
            numCharsRead += read;
        }

        if (numCharsRead == offset)
        {
            header.append(buffer);
        }

        return header.toString();
    }

    /*
     * The raw file content contains XML escape sequences (e.g. &lt; for <) and CRLF line endings, while the offset in
     * the script editor refers to the unescaped script. Undo them so the length matches the script.
     */
    private String replaceXMLEscapeChars(String aScript)
    {
        final String escapedSymbolQuot = "&quot;";
        final String escapedSymbolApos = "&apos;";
        final String escapedSymbolLT = "&lt;";
        final String escapedSymbolGT = "&gt;";
        final String escapedSymbolAnd = "&amp;";
        final String escapedCLRF = "\r\n";

        String script = aScript;

        // replaceAll takes regular expressions, but none of these patterns holds a special
        // character, so each one matches literally. For example, "x &amp;lt; y\r\n" ends as "x
        // &lt; y\n".
        script = script.replaceAll(escapedSymbolQuot, "\"");
        script = script.replaceAll(escapedSymbolApos, "'");
        script = script.replaceAll(escapedSymbolLT, "<");
        script = script.replaceAll(escapedSymbolGT, ">");
        // &amp; is replaced last. If it ran first, "&amp;lt;" would become "&lt;" and then "<",
        // unescaping twice.
        script = script.replaceAll(escapedSymbolAnd, "&");
        // Each CRLF pair shortens the result by one character.
        script = script.replaceAll(escapedCLRF, "\n");

        return script;
    }

    /**
     * Delegates the call to the source editor
     * 
     * @see org.eclipse.ui.texteditor.ITextEditor#setAction(java.lang.String, org.eclipse.jface.action.IAction)
     */
    @Override
    public void setAction(String actionID, IAction action)
    {
        if (mScriptEditor != null)
        {
            // Actions registered while no script editor exists are dropped.
            mScriptEditor.setAction(actionID, action);
        }
    }

    /**
     * Delegates the call to the source editor
     * 
     * @see org.eclipse.ui.texteditor.ITextEditor#setActionActivationCode(java.lang.String, char, int, int)
     */
    @Override
    public void setActionActivationCode(String actionId, char activationCharacter, int activationKeyCode,
            int activationStateMask)
    {
        if (mScriptEditor != null)
        {
            // Ignored while there is no script editor.
            mScriptEditor.setActionActivationCode(actionId, activationCharacter, activationKeyCode, activationStateMask);
        }
    }

    /**
     * Delegates the call to the source editor
     * 
     * @see org.eclipse.ui.texteditor.ITextEditor#setHighlightRange(int, int, boolean)
     */
    @Override
    public void setHighlightRange(int offset, int length, boolean moveCursor)
    {
        if (mScriptEditor != null)
        {
            // Ignored while there is no script editor.
            mScriptEditor.setHighlightRange(offset, length, moveCursor);
        }
    }

    /**
     * Delegates the call to the source editor
     * 
     * @see org.eclipse.ui.texteditor.ITextEditor#showHighlightRangeOnly(boolean)
     */
    @Override
    public void showHighlightRangeOnly(boolean showHighlightRangeOnly)
    {
        if (mScriptEditor != null)
        {
            mScriptEditor.showHighlightRangeOnly(showHighlightRangeOnly);
        }
    }

    /**
     * Delegates the call to the source editor
     * 
     * @see org.eclipse.ui.texteditor.ITextEditor#showsHighlightRangeOnly()
     */
    @Override
    public boolean showsHighlightRangeOnly()
    {
        if (mScriptEditor != null)
        {
            // False when no script editor exists.
            return mScriptEditor.showsHighlightRangeOnly();
        }
        return false;
    }

    /**
     * Delegates the call to the source editor
     * 
     * @see org.eclipse.ui.texteditor.ITextEditorExtension#addRulerContextMenuListener(org.eclipse.jface.action.IMenuListener)
     */
    @Override
    public void addRulerContextMenuListener(IMenuListener listener)
    {
        if (mScriptEditor != null)
        {
            // Listeners added while no script editor exists are not kept.
            mScriptEditor.addRulerContextMenuListener(listener);
        }
    }

    /**
     * Returns the read-only state of the storage, otherwise delegates the call to the source editor
     * 
     * @see org.eclipse.ui.texteditor.ITextEditorExtension#isEditorInputReadOnly()
     */
    @Override
    public boolean isEditorInputReadOnly()
    {

        // Any storage input, file inputs included, answers from its storage's read-only flag. The
        // script editor is asked only for other inputs or when getStorage throws.
        IEditorInput input = getEditorInput();
        if (input instanceof IStorageEditorInput)
        {

            IStorage storage;
            try
            {
                storage = ((IStorageEditorInput) input).getStorage();
                return storage.isReadOnly();
            }
            catch (CoreException e)
            {
            }

        }

        if (mScriptEditor != null)
        {
            return mScriptEditor.isEditorInputReadOnly();
        }
        // Without storage state or a script editor the input is reported writable.
        return false;
    }

    /**
     * Delegates the call to the source editor
     */
    @Override
    public void removeRulerContextMenuListener(IMenuListener listener)
    {
        if (mScriptEditor != null)
        {
            mScriptEditor.removeRulerContextMenuListener(listener);
        }

    }

    /**
     * Delegates the call to the source editor
     * 
     * @see org.eclipse.ui.texteditor.ITextEditorExtension#setStatusField(org.eclipse.ui.texteditor.IStatusField,
     *      java.lang.String)
     */
    @Override
    public void setStatusField(IStatusField field, String category)
    {
        if (mScriptEditor != null)
        {
            mScriptEditor.setStatusField(field, category);
        }
    }

    /**
     * Delegates the call to the source editor
     * 
     * @see org.eclipse.ui.texteditor.ITextEditorExtension2#isEditorInputModifiable()
     */
    @Override
    public boolean isEditorInputModifiable()
    {
        if (mScriptEditor != null)
        {
            // Reports unmodifiable when no script editor exists.
            return mScriptEditor.isEditorInputModifiable();
        }
        return false;
    }

    /**
     * Delegates the call to the source editor
     * 
     * @see org.eclipse.ui.texteditor.ITextEditorExtension2#validateEditorInputState()
     */
    @Override
    public boolean validateEditorInputState()
    {
        if (mScriptEditor != null)
        {
            // Without a script editor the input state does not validate, so false is returned.
            return mScriptEditor.validateEditorInputState();
        }
        return false;
    }

    /**
     * Delegates the call to the source editor
     * 
     * @see org.eclipse.ui.texteditor.ITextEditorExtension3#getInsertMode()
     */
    @Override
    public ITextEditorExtension3.InsertMode getInsertMode()
    {
        if (mScriptEditor != null)
        {
            // A null insert mode means no script editor exists.
            return mScriptEditor.getInsertMode();
        }
        return null;
    }

    /**
     * Delegates the call to the source editor
     * 
     * @see org.eclipse.ui.texteditor.ITextEditorExtension3#isChangeInformationShowing()
     */
    @Override
    public boolean isChangeInformationShowing()
    {
        if (mScriptEditor != null)
        {
            // False when no script editor exists.
            return mScriptEditor.isChangeInformationShowing();
        }
        return false;
    }

    /**
     * Delegates the call to the source editor
     * 
     * @see org.eclipse.ui.texteditor.ITextEditorExtension3#setInsertMode(org.eclipse.ui.texteditor.ITextEditorExtension3.InsertMode)
     */
    @Override
    public void setInsertMode(ITextEditorExtension3.InsertMode mode)
    {
        if (mScriptEditor != null)
        {
            mScriptEditor.setInsertMode(mode);
        }
    }

    /**
     * Delegates the call to the source editor
     * 
     * @see org.eclipse.ui.texteditor.ITextEditorExtension3#showChangeInformation(boolean)
     */
    @Override
    public void showChangeInformation(boolean show)
    {
        if (mScriptEditor != null)
        {
            mScriptEditor.showChangeInformation(show);
        }
    }

    /**
     * Create navigation location for this editor
     */
    @Override
    public INavigationLocation createEmptyNavigationLocation()
    {
        // Both factories build a FourglEditorNavigationLocation for this editor and differ only in
        // the boolean passed: false here, true in createNavigationLocation.
        return new FourglEditorNavigationLocation(this, false);
    }

    @Override
    public INavigationLocation createNavigationLocation()
    {
        return new FourglEditorNavigationLocation(this, true);
    }

}
