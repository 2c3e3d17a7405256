/*
 * Shows a model file, loaded through ModelManager, as a Diagram in a GEF viewer with a flyout
 * palette, and keeps the layout in a separate display-info resource next to the model file.
 * setInput loads the model, fills the shared Diagram and merges any stored display infos into the
 * DisplayRegistry; doSave writes the model and that layout. Workbench listeners keep the editor in
 * step: activation reloads a changed file and checks the schema version once, selections made in
 * other parts select the matching edit part, and resource deltas close the editor or re-read the
 * read-only flag. setDirty and setReadOnlyFile link the command stack, the read-only flag, the
 * palette groups and the tab name. Subclasses supply the palette groups that can be hidden and may
 * override getDiagramElements.
 */
package com.branerix.ln.studio.intg.ui.core.editor;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.adapter.ModelManager;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.module.Module;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.util.StudioValidator;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.actions.DocumentationAction;
import com.branerix.ln.studio.intg.ui.core.actions.RefactorDeleteAction;
import com.branerix.ln.studio.intg.ui.core.actions.StudioDeleteAction;
import com.branerix.ln.studio.intg.ui.core.actions.StudioDirectEditAction;
import com.branerix.ln.studio.intg.ui.core.actions.StudioPropertiesAction;
import com.branerix.ln.studio.intg.ui.core.commands.StudioCommandStack;
import com.branerix.ln.studio.intg.ui.core.displaymodel.CollapseInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplayInfo;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplayInfoList;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DisplaymodelFactory;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;
import com.branerix.ln.studio.intg.ui.core.displaymodel.util.DisplaymodelResourceFactoryImpl;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;
import com.branerix.ln.studio.intg.ui.core.editparts.DiagramEditPart;
import com.branerix.ln.studio.intg.ui.core.editparts.StudioPropertySheetEntry;
import com.branerix.ln.studio.intg.ui.core.editparts.StudioTransferDropTargetListener;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;
import com.branerix.ln.studio.intg.ui.core.util.DisplayFactory;
import com.branerix.ln.studio.intg.ui.core.util.DisplayFactoryManager;
import com.branerix.ln.studio.intg.ui.core.util.DisplayRegistry;
import com.branerix.ln.studio.intg.ui.core.util.ISelectionConverter;
import com.branerix.ln.studio.intg.ui.helper.VersionResolution;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EventObject;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.eclipse.core.internal.resources.ResourceInfo;
import org.eclipse.core.internal.resources.Workspace;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.LightweightSystem;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.draw2d.Viewport;
import org.eclipse.draw2d.parts.ScrollableThumbnail;
import org.eclipse.draw2d.parts.Thumbnail;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceFactoryImpl;
import org.eclipse.gef.AutoexposeHelper;
import org.eclipse.gef.DefaultEditDomain;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartFactory;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.GraphicalViewer;
import org.eclipse.gef.KeyHandler;
import org.eclipse.gef.KeyStroke;
import org.eclipse.gef.LayerConstants;
import org.eclipse.gef.RootEditPart;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.editparts.RootTreeEditPart;
import org.eclipse.gef.editparts.ScalableRootEditPart;
import org.eclipse.gef.editparts.ViewportAutoexposeHelper;
import org.eclipse.gef.editparts.ZoomManager;
import org.eclipse.gef.palette.PaletteEntry;
import org.eclipse.gef.palette.PaletteGroup;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.actions.GEFActionConstants;
import org.eclipse.gef.ui.actions.ZoomInAction;
import org.eclipse.gef.ui.actions.ZoomOutAction;
import org.eclipse.gef.ui.palette.FlyoutPaletteComposite;
import org.eclipse.gef.ui.palette.PaletteViewer;
import org.eclipse.gef.ui.palette.PaletteViewerProvider;
import org.eclipse.gef.ui.parts.ContentOutlinePage;
import org.eclipse.gef.ui.parts.GraphicalEditorWithFlyoutPalette;
import org.eclipse.gef.ui.parts.GraphicalViewerKeyHandler;
import org.eclipse.gef.ui.parts.TreeViewer;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.commands.ActionHandler;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.util.TransferDropTargetListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.ISelectionListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.contexts.IContextActivation;
import org.eclipse.ui.contexts.IContextService;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;
import org.eclipse.ui.views.markers.MarkerItem;
import org.eclipse.ui.views.properties.IPropertySheetPage;
import org.eclipse.ui.views.properties.PropertySheetPage;

/**
 * Base Class for all graphical editor for Studio.
 */
public abstract class BaseGEFEditorWithFlyoutPalette extends GraphicalEditorWithFlyoutPalette implements
                IStudioGEFEditor, ISelectionConverter {

    /** The id for Business Interface Definition Context . */
    protected static final String BID_CONTEXTID = "com.branerix.ln.studio.intg.ui.integration.bid";

    /** The id for Business Interface Implementation Context . */
    protected static final String BII_CONTEXTID = "com.branerix.ln.studio.intg.ui.integration.bii";

    /** The id for Table Context . */
    protected static final String TABLE_CONTEXTID = "com.branerix.ln.studio.intg.ui.integration.table";

    /** The id for Module Context . */
    protected static final String MODULE_CONTEXTID = "com.branerix.ln.studio.intg.ui.integration.module";

    /** The Outline Page Instance. */
    private OutlinePage outlinePage;

    /** The registry. */
    private DisplayRegistry displayRegistry;
    /** The internal dirty flag. */
    private boolean stackDirty;
    /** The diagram. */
    private Diagram diagram;
    /** The update display info resource. */
    private Resource displayInfoResource;

    /** The model instance. */
    private EModelObject modelInstance;

    /**
     * Outline page showing a thumbnail overview of the diagram.
     *
     */
    class OutlinePage extends ContentOutlinePage implements IAdaptable {

        /** The overview control. */
        private Canvas overview;
        /** The thumbnail control. */
        private Thumbnail thumbnail;

        /**
         * Listener that the editor canvas gets in initializeOverview, so the thumbnail is
         * deactivated if the canvas goes away before this page does. It is kept so
         * unhookOutlineViewer can remove it, and stays null when the root edit part is not a
         * ScalableRootEditPart.
         */
        private DisposeListener disposeListener;

        /**
         * Create a new OutlinePage instance.
         *
         * @param viewer
         *            the viewer for this page
         */
        public OutlinePage(final EditPartViewer viewer) {
            super(viewer);
        }

        @Override
        public void createControl(final Composite parent) {
            // The overview canvas must exist before configureOutlineViewer runs, because
            // initializeOverview builds its LightweightSystem on it. After that the viewer is
            // configured, hooked to the selection synchronizer and filled, in that order.
            overview = new Canvas(parent, SWT.NONE);
            configureOutlineViewer();
            hookOutlineViewer();
            initializeOutlineViewer();
        }

        /**
         * Configures the outline viewer.
         *
         */
        protected void configureOutlineViewer() {
            getViewer().setEditDomain(getEditDomain());
            // Every model handed to the tree viewer gets a plain RootTreeEditPart bound to this
            // viewer and the editor's edit domain.
            getViewer().setEditPartFactory(new EditPartFactory() {
                @Override
                public EditPart createEditPart(final EditPart context, final Object model) {
                    RootEditPart ep = new RootTreeEditPart();
                    ep.setModel(model);
                    ep.setViewer(getViewer());
                    return ep;
                }
            });
            // The overview is built only while no thumbnail exists, so configuring the page again
            // reuses the thumbnail it already has.
            if (thumbnail == null) {
                initializeOverview();
            }
            thumbnail.setVisible(true);
        }

        /**
         * Hook the outline viewer.
         *
         */
        protected void hookOutlineViewer() {
            // Registering with the editor's selection synchronizer keeps the tree viewer's
            // selection in step with the graphical viewer. unhookOutlineViewer removes it again.
            getSelectionSynchronizer().addViewer(getViewer());
        }

        /**
         * Initializes the Outline viewer.
         *
         */
        protected void initializeOutlineViewer() {
            // The outline is given the same Diagram object as the graphical viewer. The editor's
            // setInput refills that object in place and calls setContents again while this page is
            // open.
            setContents(getDiagram());
        }

        /**
         * Initializes the Overview.
         *
         */
        protected void initializeOverview() {
            // The LightweightSystem lets draw2d figures paint on the plain SWT overview canvas.
            LightweightSystem lws = new LightweightSystem(overview);
            RootEditPart rep = getGraphicalViewer().getRootEditPart();
            // A ScalableRootEditPart is needed because its figure is the Viewport the thumbnail
            // follows and it holds the printable layers that serve as the thumbnail's source.
            // configureGraphicalViewer installs one.
            if (rep instanceof ScalableRootEditPart) {
                ScalableRootEditPart root = (ScalableRootEditPart) rep;
                // ScrollableThumbnail follows the viewport, so the overview marks which part of
                // the diagram is currently scrolled into view. The 3-pixel margin keeps the
                // drawing off the canvas edge.
                thumbnail = new ScrollableThumbnail((Viewport) root
                                .getFigure());
                thumbnail.setBorder(new MarginBorder(3));
                thumbnail.setSource(root
                                .getLayer(LayerConstants.PRINTABLE_LAYERS));
                lws.setContents(thumbnail);
                // If the editor canvas is disposed first, this deactivates and clears the
                // thumbnail. The null check in dispose then skips a second deactivation.
                disposeListener = new DisposeListener() {
                    @Override
                    public void widgetDisposed(final DisposeEvent event) {
                        if (thumbnail != null) {
                            thumbnail.deactivate();
                            thumbnail = null;
                        }
                    }
                };
                getEditorControl().addDisposeListener(disposeListener);
            }
        }

        /**
         * Sets the contents.
         *
         * @param contents
         *            the new contents
         */
        public void setContents(final Object contents) {
            // Sets the contents of the tree viewer only. The thumbnail follows the editor's own
            // viewer and needs no call here.
            getViewer().setContents(contents);
        }

        /**
         * @see org.eclipse.ui.part.IPage#dispose()
         */
        @Override
        public void dispose() {
            // Listeners are removed before super.dispose releases the viewer. outlinePage is
            // cleared so that a later setInput on the editor no longer pushes contents into this
            // disposed page.
            unhookOutlineViewer();
            if (thumbnail != null) {
                thumbnail.deactivate();
                thumbnail = null;
            }
            super.dispose();
            outlinePage = null;
        }

        /**
         * Remove the listeners.
         *
         */
        protected void unhookOutlineViewer() {
            getSelectionSynchronizer().removeViewer(getViewer());
            FigureCanvas editorControl = getEditorControl();
            // The listener is removed only while the canvas is still alive, because SWT throws
            // when a listener is removed from a disposed widget. After the canvas is disposed, its
            // listener list no longer matters.
            if (disposeListener != null
                            && editorControl != null
                            && !editorControl.isDisposed()) {
                editorControl.removeDisposeListener(disposeListener);
            }
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Object getAdapter(final Class type) {
            // ScalableRootEditPart stores its ZoomManager as a viewer property under the key
            // ZoomManager.class.toString(). This lookup therefore returns the same manager as the
            // editor's getAdapter, and any other adapter type gives null.
            if (type == ZoomManager.class) {
                return getGraphicalViewer().getProperty(
                                ZoomManager.class.toString());
            }
            return null;
        }

        /**
         * Returns the overview control.
         *
         * @return Control - the overview control
         * @see ContentOutlinePage#getControl()
         */
        @Override
        public Control getControl() {
            // The workbench shows the thumbnail canvas as this page's control. createControl does
            // not call the superclass version, so the tree viewer's own control is not created
            // here.
            return overview;
        }
    }

    /** The modification stamp. */
    private long modificationStamp = -1;
    /** The read only flag. */
    private boolean readOnlyFile;
    /** The activated before flag. */
    private boolean isActivatedBefore;

    /**
     * Listens for part and shell activation.
     */
    private ActivationListener fActivationListener = new ActivationListener();

    /**
     * The selection listener.
     */
    private ISelectionListener selListener = new ISelectionListener() {
        // Mirrors selections from other workbench parts into this diagram. Selections from any
        // BaseGEFEditorWithFlyoutPalette, including this one, are skipped so editors do not echo
        // each other. Only the first element is used: it is first adapted to EModelObject, and a
        // marker item is then resolved through its marker.
        @Override
        public void selectionChanged(final IWorkbenchPart part,
                        final ISelection sel) {
            if (sel instanceof IStructuredSelection
                            && !(part instanceof BaseGEFEditorWithFlyoutPalette)) {
                IStructuredSelection ss = (IStructuredSelection) sel;
                ISelection newSelection = null;
                Object obj = ss.getFirstElement();
                if (obj instanceof IAdaptable) {
                    Object relatedObj = ((IAdaptable) obj).getAdapter(EModelObject.class);
                    if (relatedObj != null) {
                        obj = relatedObj;
                    }
                }
                // A problem marker points at its model object through its "uri" attribute, which
                // is resolved inside the marker resource's project. If reading the attribute or
                // resolving it fails, obj stays a MarkerItem and nothing gets selected.
                if (obj instanceof MarkerItem) {
                    IMarker marker = ((MarkerItem) obj).getMarker();
                    try {
                        String uri = (String) marker.getAttribute("uri");
                        if (uri != null) {
                            obj = ModelManager.getModelManager().getEModelObject(marker.getResource()
                                            .getProject(), uri, false);
                        }
                    } catch (Exception e) {
                        // ignore
                    }
                }
                // An object inside a collapsed part has no edit part yet. If the viewer is visible
                // and the object's topmost container is drawn in this diagram, its parents are
                // expanded and the registry is checked again. Otherwise the selection is ignored.
                EditPart editPart = null;
                if (obj instanceof EModelObject) {
                    Object editpartObject = getGraphicalViewer()
                                    .getEditPartRegistry().get(obj);
                    if (editpartObject == null && isVisible()) {
                        if (containsModelObject((EModelObject) obj)) {
                            expandParentHierarchy((EModelObject) obj);
                            editpartObject = getGraphicalViewer()
                                        .getEditPartRegistry().get(obj);
                        }
                    }
                    if (editpartObject instanceof EditPart) {
                        editPart = (EditPart) editpartObject;
                        newSelection = new StructuredSelection(editPart);
                    }
                }
                // Selecting and then revealing scrolls the edit part into view. Nothing changes
                // when no edit part was found.
                if (newSelection != null) {
                    getGraphicalViewer().select(editPart);
                    getGraphicalViewer().reveal(editPart);
                }
            }
        }
    };

    /**
     * Gets Resource change listener for changes within the file opened in editor
     */
    private IResourceChangeListener resourceListener = new IResourceChangeListener() {
        // Watches workspace changes to the editor's input file. A delta that contains the input
        // file's full path is handled by processDelta. A pre-close event carries no delta, so it
        // is matched against the input file's project, and the editor is then closed with a save
        // prompt. Closing is queued with asyncExec so it runs on the UI thread.
        @Override
        public void resourceChanged(final IResourceChangeEvent event) {
            IResourceDelta mainDelta = event.getDelta();
            final IFile inputFile = getInputFile();
            if (inputFile != null) {
                if (mainDelta != null) {
                    IResourceDelta affectedElement = mainDelta.findMember(inputFile.getFullPath());
                    if (affectedElement != null) {
                        processDelta(affectedElement, inputFile);
                    }
                } else if (event.getType() == IResourceChangeEvent.PRE_CLOSE) {
                    if (event.getResource().equals(inputFile.getProject())) {
                        Runnable r = new Runnable() {
                            @Override
                            public void run() {
                                getSite().getPage().closeEditor(BaseGEFEditorWithFlyoutPalette.this, true);
                            }
                        };
                        getSite().getShell().getDisplay().asyncExec(r);
                    }
                }
            }
        }

        /**
         * Process the change in resource.
         *
         * @param delta
         *            The delta
         * @param inputFile
         *            The resource
         *
         * @return True if the resource change event has been processed
         */
        private boolean processDelta(final IResourceDelta delta, final IFile inputFile) {
            Runnable changeRunnable;
            // If the file was removed, the editor is closed without a save prompt. Any other kind
            // of change only re-reads the file's read-only attribute, which can hide or show
            // palette groups and change the tab name.
            switch (delta.getKind()) {
            case IResourceDelta.REMOVED:
                changeRunnable = new Runnable() {
                    @Override
                    public void run() {
                        getSite().getPage().closeEditor(BaseGEFEditorWithFlyoutPalette.this, false);
                    }
                };
                break;
            default:
                changeRunnable = new Runnable() {
                    @Override
                    public void run() {
                        setReadOnlyFile(inputFile.isReadOnly());
                    }
                };
                break;
            }

            getSite().getShell().getDisplay().asyncExec(changeRunnable);
            // Always returns true; resourceChanged does not use the value.
            return true;
        }
    };

    /**
     * Constructor for BaseGEFEditorWithFlyoutPalette.
     */
    public BaseGEFEditorWithFlyoutPalette(final DisplayFactory displayFactory) {
        // The command stack is set on the edit domain here, so every getCommandStack() call in
        // this class returns the StudioCommandStack. The Diagram is created only once: setInput
        // and updateValues refill it in place, so the viewer and the outline keep the same
        // contents object.
        setEditDomain(new DefaultEditDomain(this));
        getEditDomain().setCommandStack(new StudioCommandStack());
        displayRegistry = new DisplayRegistry(displayFactory);
        diagram = new Diagram();
    }

    /**
     * Initialize the GraphicalViewer.
     *
     * {@inheritDoc}
     */
    @Override
    protected void initializeGraphicalViewer() {
        // The diagram becomes the viewer contents once the superclass has set the viewer up. The
        // part, shell and selection listeners added here are removed again in dispose.
        super.initializeGraphicalViewer();
        getGraphicalViewer().setContents(diagram);
        IWorkbenchWindow window = getSite().getWorkbenchWindow();
        window.getPartService().addPartListener(fActivationListener);
        window.getShell().addShellListener(fActivationListener);
        getSite().getPage().addSelectionListener(selListener);
        // Create StudioTransferDropTargetListener for DnD
        TransferDropTargetListener dropListener = new StudioTransferDropTargetListener(getGraphicalViewer());
        // Drops on the diagram go through StudioTransferDropTargetListener, which is bound to this
        // graphical viewer.
        getGraphicalViewer().addDropTargetListener(dropListener);
    }

    /**
     * Do additional configurations on Graphical Viewer.
     *
     * {@inheritDoc}
     */
    @Override
    protected void configureGraphicalViewer() {
        super.configureGraphicalViewer();

        // The root edit part is subclassed so that, during drags, it adapts to a
        // ViewportAutoexposeHelper, which scrolls the viewport when the pointer nears an edge. Any
        // other adapter request falls back to the default.
        final ScalableRootEditPart root = new ScalableRootEditPart() {

            public Object getAdapter(final Class key) {
                if (key == AutoexposeHelper.class) {
                    return new ViewportAutoexposeHelper(this);
                }
                return super.getAdapter(key);
            }
        };

        // The three fit modes are offered alongside the ZoomManager's numeric zoom levels.
        List<String> zoomLevels = new ArrayList<String>(3);
        zoomLevels.add(ZoomManager.FIT_ALL);
        zoomLevels.add(ZoomManager.FIT_WIDTH);
        zoomLevels.add(ZoomManager.FIT_HEIGHT);
        root.getZoomManager().setZoomLevelContributions(zoomLevels);

        // Register the ZoomIn and ZoomOut to the graph viewer.
        IAction zoomIn = new ZoomInAction(root.getZoomManager());
        IAction zoomOut = new ZoomOutAction(root.getZoomManager());
        getActionRegistry().registerAction(zoomIn);
        getActionRegistry().registerAction(zoomOut);
        // The zoom actions are registered and their handlers activated under their ids, so the
        // commands and key bindings for those ids reach them while this editor is active.
        IHandlerService service = getSite().getService(IHandlerService.class);
        service.activateHandler(zoomIn.getId(), new ActionHandler(zoomIn));
        service.activateHandler(zoomOut.getId(), new ActionHandler(zoomOut));

        // Set the root edit part and bind F2 to direct edit
        GraphicalViewer viewer = getGraphicalViewer();
        // The custom root must be set before the key handler is built for the viewer. F2, pressed
        // with no modifier, runs whatever action is registered under
        // GEFActionConstants.DIRECT_EDIT; createActions has already run by this point, from init.
        viewer.setRootEditPart(root);
        KeyHandler keyHandler = new GraphicalViewerKeyHandler(viewer);

        keyHandler.put(KeyStroke.getPressed(SWT.F2,
                        0),
                        getActionRegistry().getAction(GEFActionConstants.DIRECT_EDIT));
        viewer.setKeyHandler(keyHandler);
    }

    /**
     * The adapter for ContentOutlinePage , ZoomManager.
     *
     * {@inheritDoc}
     */
    @Override
    public Object getAdapter(final Class type) {
        // Every outline request builds a new OutlinePage and stores it in outlinePage, so setInput
        // updates only the newest page. The property sheet's root entry gets the command stack, so
        // property edits can be undone with the diagram edits.
        if (type == ZoomManager.class) {
            return getGraphicalViewer().getProperty(ZoomManager.class.toString());
        }
        if (type == IContentOutlinePage.class) {
            outlinePage = new OutlinePage(new TreeViewer());
            return outlinePage;
        } else if (type == IPropertySheetPage.class) {
            PropertySheetPage page = new PropertySheetPage();
            page.setRootEntry(new StudioPropertySheetEntry(getCommandStack()));
            return page;
        }

        return super.getAdapter(type);
    }

    /**
     * Gets the GUI element for this editor.
     *
     * @return the edit canvas
     */
    protected FigureCanvas getEditorControl() {
        // The viewer's control is cast to FigureCanvas. The outline page uses it to attach and
        // remove its dispose listener.
        return (FigureCanvas) getGraphicalViewer().getControl();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void commandStackChanged(final EventObject event) {
        // After the superclass has handled the change, the editor's dirty flag follows the stack.
        // This also covers markSaveLocation in doSave, which makes the stack clean.
        super.commandStackChanged(event);
        setDirty(getCommandStack().isDirty());
    }

    /**
     * Sets the dirty flag.
     *
     * @param dirty
     *            dirty
     */
    public void setDirty(final boolean dirty) {
        // When a read-only file is about to become dirty, the workspace is asked through
        // validateEdit, with this shell for any prompt, whether the file may be edited. If it
        // agrees, the read-only flag is read again from the file, and setReadOnlyFile then shows
        // the palette groups again.
        if (readOnlyFile && dirty) {
            IFile inputFile = getInputFile();
            IStatus status = inputFile.getWorkspace().validateEdit(new IFile[] {inputFile},
                            getSite().getShell());
            if (status.isOK()) {
                setReadOnlyFile(inputFile.isReadOnly());
            }
        }
        // PROP_DIRTY is fired only when the value actually changes. Repeated calls with the same
        // value therefore do not redraw the save state.
        if (dirty != stackDirty) {
            stackDirty = dirty;
            firePropertyChange(IEditorPart.PROP_DIRTY);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isDirty() {
        return stackDirty;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected FlyoutPaletteComposite.FlyoutPreferences getPalettePreferences() {
        // Palette placement and size come from StudioPalettePreferences.
        return new StudioPalettePreferences();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected PaletteViewerProvider createPaletteViewerProvider() {
        // The palette viewer is built for this editor's edit domain, so setPaletteGroupsVisible
        // can later find it through getPaletteViewer().
        return new PaletteViewerProvider(getEditDomain());
    }

    /**
     * {@inheritDoc}
     *
     * @param input
     *            Editor Input
     */
    @Override
    protected void setInput(final IEditorInput input) {
        // Only file inputs are loaded. The model is fetched through ModelManager, and the file's
        // modification stamp is kept so handleActivate can later spot changes made outside the
        // editor.
        super.setInput(input);

        if (input instanceof IFileEditorInput) {
            IFile file = ((IFileEditorInput) input).getFile();
            EObject coreModel = ModelManager.getModelManager().getEModelObject(file, true);
            if (coreModel != null) {
                // save input
                modelInstance = (EModelObject) coreModel;
                modificationStamp = file.getModificationStamp();
                setReadOnlyFile(file.isReadOnly());

                // update the diagram contents
                getDiagram().clear();
                // The diagram is cleared and refilled with the elements getDiagramElements returns
                // for the loaded model.
                getDiagram().addAll(getDiagramElements(coreModel));

                // load layout info
                loadDisplayInfo();
                if (outlinePage != null) {
                    outlinePage.setContents(getDiagram());
                }
            }
        }
        // The tab name is set even when no model was loaded. In that case getName falls back to
        // the input's name.
        setTabName();
    }

    /**
     * Set the tab name.
     */
    private void setTabName() {
        // Builds the tab label. For a read-only file, the localized "TabPage.ReadOnly" text is
        // appended after a space.
        StringBuffer name = new StringBuffer();

        name.append(getName());
        if (readOnlyFile) {
            name.append(" ").append(IStudioUIPlugin.getString("TabPage.ReadOnly"));
        }
        setPartName(name.toString());
    }

    /**
     * Gets the name of the Editor.
     *
     * @return String Name
     */
    protected String getName() {
        // Uses the model's display name first, then the editor input's name, and an empty string
        // when neither exists.
        if (modelInstance != null) {
            return modelInstance.getDisplayName();
        } else {
            if (getEditorInput() != null) {
                return getEditorInput().getName();
            }
        }
        return "";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getTitleToolTip() {
        // Appends the same read-only text as the tab name, so the tooltip and the label agree.
        String toolTip = super.getTitleToolTip();
        if (readOnlyFile) {
            toolTip += " " + IStudioUIPlugin.getString("TabPage.ReadOnly");
        }
        return toolTip;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void init(final IEditorSite site, final IEditorInput editorInput)
                    throws PartInitException {
        // The workspace listener is added only for file inputs; dispose removes it under the same
        // condition.
        super.init(site, editorInput);
        IFile file = getInputFile();
        if (file != null) {
            file.getWorkspace().addResourceChangeListener(resourceListener);
        }
    }

    /**
     * Saves the model and its display info.
     *
     * @param monitor
     *            the save progress monitor
     */
    @Override
    public void doSave(final IProgressMonitor monitor) {
        // Only the first diagram element is saved, and only if it is an EModelObject, which the
        // default getDiagramElements ensures. The monitor is not used.
        try {
            IResource resource = modelInstance.getResource();
            List<EObject> contents = getDiagram().getContents();
            if (!contents.isEmpty() && contents.get(0) instanceof EModelObject) {
                ((EModelObject) contents.get(0)).save();
            }
            // Marking the save location makes the stack clean, which clears the dirty flag through
            // commandStackChanged.
            getCommandStack().markSaveLocation();
            saveDisplayInfo();
            if (resource != null) {
                // The modification stamp is taken after the save, so the editor's own write is not
                // treated as an outside change on the next activation.
                modificationStamp = resource.getModificationStamp();
            }
        } catch (IOException ex) {
            // Save errors are logged with code 5 and the exception's message, and are not shown to
            // the user.
            IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui", 5,
                            IStudioUIPlugin.getString("BaseGEFEditorWithFlyoutPalette.SaveFailed",
                                            ex.getMessage()), ex);
            IStudioUIPlugin.getDefault().getLog().log(error);
        }
    }

    /**
     * Load display info.
     */
    private void loadDisplayInfo() {
        // Only the model instance is registered before the stored display infos are merged.
        displayRegistry.clear();
        displayRegistry.register(modelInstance);

        final IFile modelDataFile = getInputFile();
        if (modelDataFile != null) {
            IPath modelDataPath = modelDataFile.getFullPath();
            String ext = modelDataFile.getFileExtension();
            // The layout file sits next to the model file, with "g" put in front of the extension:
            // for example, model.abc becomes model.gabc in the same folder.
            IPath displayInfoPath = modelDataPath.removeFileExtension()
                            .addFileExtension("g" + ext);
            URI displayInfoURI = URI.createPlatformResourceURI(
                            displayInfoPath.toString(),
                            false);

            try {
                // The layout is loaded through the project's resource set from
                // DisplayFactoryManager. The first content object must be a DisplayInfoList, whose
                // entries are then merged into the registry.
                displayInfoResource = DisplayFactoryManager.getDisplayFactoryManager()
                                .getResourceSet(modelDataFile.getProject()).getResource(displayInfoURI,
                                                true);
                DisplayInfoList displayInfoList = (DisplayInfoList) displayInfoResource.getContents()
                                .get(0);
                displayRegistry.mergeDisplayInfos(displayInfoList);
            } catch (Exception e) {
                // Any failure, such as a missing file, an empty resource or a wrong root type,
                // creates a new resource holding an empty DisplayInfoList and writes it to disk at
                // once. If that write fails, the error is only logged.
                DisplayInfoList emptyList = DisplaymodelFactory.eINSTANCE
                                .createDisplayInfoList();
                ResourceFactoryImpl factory = new DisplaymodelResourceFactoryImpl();
                displayInfoResource = factory.createResource(displayInfoURI);
                displayInfoResource.getContents().add(emptyList);
                try {
                    displayInfoResource.save(Collections.EMPTY_MAP);
                } catch (IOException ioex) {
                    IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui",
                                    5,
                                    IStudioUIPlugin.getString("UnExpectedError", ioex.getMessage()),
                                    ioex);
                    IStudioUIPlugin.getDefault().getLog().log(error);
                }
            }
        }
    }

    /**
     * Save the Display Info model.
     *
     * @throws IOException
     *             Throws an IO Exception
     */
    private void saveDisplayInfo() throws IOException {
        // The registry's display infos are brought up to date before the list is read, so the
        // stored layout matches what is on screen.
        getDisplayRegistry().updateDisplayInfos();
        DisplayInfoList newDisplayInfoList = getDisplayRegistry().getDisplayInfoList();

        // The resource's contents are replaced as a whole by the registry's list. If no layout
        // resource was ever loaded, nothing is written.
        if (displayInfoResource != null) {
            displayInfoResource.getContents().clear();
            displayInfoResource.getContents().add(newDisplayInfoList);
            displayInfoResource.save(Collections.EMPTY_MAP);
        }
    }

    /**
     * Save As is not supported.
     */
    @Override
    public void doSaveAs() {
    }

    /**
     * Return whether "Save As" is allowed.
     *
     * @return boolean
     */
    @Override
    public boolean isSaveAsAllowed() {
        // Save As stays disabled to match the empty doSaveAs.
        return false;
    }

    /**
     * Gets the Display Registry.
     *
     * @return DisplayRegistry
     */
    @Override
    public DisplayRegistry getDisplayRegistry() {
        return displayRegistry;
    }

    /**
     * Gets the diagram.
     *
     * @return the diagram
     */
    public Diagram getDiagram() {
        return diagram;
    }

    /**
     * Gets the diagram EditPart.
     *
     * @return the diagram EditPart
     */
    public DiagramEditPart getDiagramEditPart() {
        // Looks up the edit part of the diagram in the viewer registry. If it is missing, null is
        // returned; if it is of another type, the cast failure is caught and null is returned too.
        DiagramEditPart editpart = null;
        try {
            editpart = (DiagramEditPart) getGraphicalViewer()
                            .getEditPartRegistry().get(diagram);
        } catch (Exception e) {
            // do nothing
        }
        return editpart;
    }

    /**
     * Gets the diagram elements for the specified core model instance.
     *
     * @param coreModel
     *            the core model
     * @return the diagram elements
     */
    protected List<EObject> getDiagramElements(final EObject coreModel) {
        // The default diagram holds only the model itself. Overrides should keep the model as the
        // first element, because doSave saves only that element.
        List<EObject> result = new ArrayList<EObject>();
        result.add(coreModel);
        return result;
    }

    /**
     * Update values.
     *
     * @param newInstance
     *            the new instance
     */
    protected void updateValues(final EModelObject newInstance) {
        // Refills the shared diagram and reloads the layout for the new instance. The diagram edit
        // part is then deactivated and activated again so it can pick up the new contents. Any
        // exception there, including a missing edit part, is ignored.
        getDiagram().clear();
        getDiagram().addAll(getDiagramElements(newInstance));

        loadDisplayInfo();
        try {
            getDiagramEditPart().deactivate();
            getDiagramEditPart().activate();
        } catch (Exception e) {
            // ignore
        }
    }

    /**
     * Gets the input file.
     *
     * @return the input file
     */
    private IFile getInputFile() {
        // Returns null for inputs that are not files; callers check for null before using the
        // result.
        IEditorInput input = getEditorInput();
        if (input instanceof IFileEditorInput) {
            return ((IFileEditorInput) input).getFile();
        }

        return null;
    }

    /**
     * Handle the activate.
     *
     */
    protected void handleActivate() {
        // Runs each time this editor becomes the active part, or its window is activated again. It
        // reloads the model if the file changed, refreshes the read-only flag, rebuilds the
        // diagram when the stamp differs, and checks the schema version the first time only.
        ModelManager manager = ModelManager.getModelManager();
        IResource resource = null;

        if (modelInstance != null) {
            // Once the user has declined a reload, the model's ignoreChange flag ends this method
            // early on every later activation until something clears the flag.
            if (modelInstance.ignoreChange()) {
                return;
            }
            resource = modelInstance.getResource();
            // If the model has no resource while there are unsaved edits, the user is asked
            // whether to reload. Declining sets ignoreChange and keeps the edits.
            if (resource == null && isDirty()) {
                if (!MessageDialog.openQuestion(getSite().getShell(),
                                IStudioUIPlugin.getString("BaseGEFEditorWithFlyoutPalette.FileChangedTitle"),
                                IStudioUIPlugin.getString("BaseGEFEditorWithFlyoutPalette.QuestionFileChangedReload"))) {
                    modelInstance.setIgnoreChange(true);
                    return;
                }
            }
            resource = getInputFile();
        }
        modelInstance = manager.getEModelObject(resource, false);
        // When isChanged gives different answers for its two arguments, the workspace's stored
        // modification stamp for the resource is refreshed through the internal resources API. Any
        // failure is ignored.
        if (modelInstance.isChanged(true) && !modelInstance.isChanged(false)) {
            try {
                ResourceInfo info = ((org.eclipse.core.internal.resources.Resource) resource)
                                .getResourceInfo(false, false);
                Workspace workspace = (Workspace) ResourcesPlugin.getWorkspace();
                workspace.updateModificationStamp(info);
            } catch (Exception e) {
                // ignore
            }
        }
        // If the user accepts the reload, the current layout is saved first so it survives, then
        // the model is reloaded. Setting the stamp to -1 forces the refresh below. Declining marks
        // the model so later activations do not ask again.
        if (modelInstance.isChanged(false)) {
            if (MessageDialog.openQuestion(getSite().getShell(),
                            IStudioUIPlugin.getString("BaseGEFEditorWithFlyoutPalette.FileChangedTitle"),
                            IStudioUIPlugin.getString("BaseGEFEditorWithFlyoutPalette.QuestionFileChangedReload"))) {
                try {
                    // save layout info
                    saveDisplayInfo();
                } catch (IOException ex) {
                    // ignore
                }
                modelInstance = manager.getEModelObject(resource, true);
                modificationStamp = -1;
            } else {
                modelInstance.setIgnoreChange(true);
            }
        }
        final IFile inputFile = getInputFile();
        // The read-only flag is re-read on every activation, so attribute changes made outside the
        // workbench appear in the palette and the tab.
        setReadOnlyFile(inputFile == null ? false : inputFile.isReadOnly());

        // A stamp of -1 with a loaded model, or a stamp that differs from the resource's, rebuilds
        // the diagram. The dirty flag is saved first and set back afterwards, then the new stamp
        // is stored.
        if ((modelInstance != null && modificationStamp == -1)
                        || modificationStamp != resource.getModificationStamp()) {
            boolean dirty = isDirty();
            updateValues(modelInstance);
            setDirty(dirty);
            modificationStamp = resource.getModificationStamp();
        }

        // The schema check runs once per editor instance, on the first activation that gets this
        // far.
        if (!isActivatedBefore) {
            isActivatedBefore = true;

            try {
                StudioValidator validator = new StudioValidator();
                // This default is used when the model is none of the four types that carry a
                // schema version. The same text is shown as the supported version in the error
                // messages below.
                String schemaVersion = "1.3.020";

                if (modelInstance instanceof BusinessInterfaceDefinition) {
                    schemaVersion = ((BusinessInterfaceDefinition) modelInstance).getSchemaVersion();
                } else if (modelInstance instanceof BusinessInterfaceImplementation) {
                    schemaVersion = ((BusinessInterfaceImplementation) modelInstance).getSchemaVersion();
                } else if (modelInstance instanceof Table) {
                    schemaVersion = ((Table) modelInstance).getSchemaVersion();
                } else if (modelInstance instanceof Module) {
                    schemaVersion = ((Module) modelInstance).getSchemaVersion();
                }

                switch (validator.validSchemaVersion(schemaVersion)) {
                case StudioValidator.INVALID_SCHEMAVERSION: {
                    // invalid schema version
                    MessageDialog.openError(getSite().getShell(),
                                    IStudioUIPlugin.getString("BaseGEFEditorWithFlyoutPalette.WrongVersionTitle"),
                                    IStudioUIPlugin.getString("BaseGEFEditorWithFlyoutPalette.InvalidSchemaVersion",
                                                    new Object[] {schemaVersion,
                                                    resource.getName(),
                                                    "1.3.020"}));

                    break;
                }
                case StudioValidator.HIGHER_SCHEMAVERSION: {
                    // higher schema version
                    MessageDialog.openError(getSite().getShell(),
                                    IStudioUIPlugin.getString("BaseGEFEditorWithFlyoutPalette.WrongVersionTitle"),
                                    IStudioUIPlugin.getString("BaseGEFEditorWithFlyoutPalette.HigherSchemaVersion",
                                                    new Object[] {schemaVersion,
                                                    resource.getName(),
                                                    "1.3.020"}));

                    break;
                }
                // For an older version, the user is asked only if this project's conversion was
                // not refused before. Yes converts every object in the project; no records the
                // refusal, so later editors on that project skip the question.
                case StudioValidator.LOWER_SCHEMAVERSION: {
                    // lower schema version
                    IProject project = resource.getProject();

                    if (!VersionResolution.isRejectedProjectConversion(project)) {
                        if (MessageDialog.openQuestion(getSite().getShell(),
                                        IStudioUIPlugin.getString("BaseGEFEditorWithFlyoutPalette.LowerVersionTitle"),
                                        IStudioUIPlugin.getString("BaseGEFEditorWithFlyoutPalette.LowerVersionQuestion",
                                                        new Object[] {resource.getName(),
                                                        project.getName()}))) {
                            VersionResolution.convertAllObjectsOfProjectToCurrentSchema(project);
                        } else {
                            VersionResolution.addRejectedProjectConversion(project);
                        }
                    }
                    break;
                }
                case StudioValidator.SCHEMAVERSION_MISSING: {
                    // schema version missing
                    MessageDialog.openError(getSite().getShell(),
                                    IStudioUIPlugin.getString("BaseGEFEditorWithFlyoutPalette.WrongVersionTitle"),
                                    IStudioUIPlugin.getString("BaseGEFEditorWithFlyoutPalette.SchemaVersionMissing"));
                    break;
                }
                default: {
                    break;
                }
                }
            } catch (Exception e) {
                // Any exception during the check or conversion is shown in an error dialog titled
                // with the conversion-failed text and the exception's message.
                MessageDialog.openError(getSite().getShell(),
                                IStudioUIPlugin.getString("VersionResolution.ConversionFailed"),
                                e.getMessage());
            }
        }
    }

    /**
     * Listener to update the gefeditor input, when back in editor.
     * Updates the underlying StudioObject, if the underlying resource is changed.
     */
    class ActivationListener extends ShellAdapter implements IPartListener {

        /** The active part. */
        private IWorkbenchPart fActivePart;
        /** The is handling activation. */
        private boolean fIsHandlingActivation = false;
        /**
         * Turns part and shell activation into calls to handleActivate and holds the key binding
         * context for the model type. The context is obtained from the workbench's context service
         * and is active only while contextActivation is set.
         */
        private IContextService contextService = PlatformUI.getWorkbench().getAdapter(
                        IContextService.class);
        /**
         * Set in handleActivation when this editor becomes active, and cleared when any part is
         * deactivated.
         */
        private IContextActivation contextActivation = null;

        /**
         * Sets the active part.
         *
         * {@inheritDoc}
         */
        @Override
        public void partActivated(final IWorkbenchPart part) {
            // Any part that gets activated is recorded, but handleActivation only does work when
            // that part is this editor.
            fActivePart = part;
            handleActivation();
        }

        /**
         * Part brought to top
         * {@inheritDoc}
         */
        @Override
        public void partBroughtToTop(final IWorkbenchPart part) {
            // Not used.
        }

        /**
         * Saves the displayinfo.
         *
         * {@inheritDoc}
         */
        @Override
        public void partClosed(final IWorkbenchPart part) {
            // Closing this editor saves the layout. An IOException there is ignored so the close
            // can still go ahead.
            if (part == BaseGEFEditorWithFlyoutPalette.this) {
                try {
                    // save layout info
                    saveDisplayInfo();
                } catch (IOException ex) {
                    // ignore
                }
            }
        }

        @Override
        public void partDeactivated(final IWorkbenchPart part) {
            // Deactivating any part drops the context and clears the active part, so the next
            // activation activates the context again.
            if (contextActivation != null) {
                contextService.deactivateContext(contextActivation);
                contextActivation = null;
            }
            fActivePart = null;
        }

        /**
         * Part opened
         * {@inheritDoc}
         */
        @Override
        public void partOpened(final IWorkbenchPart part) {
            // Not used.
        }

        /**
         * Shell activated: asynchronously postpones shell activation handling to next UI cycle.
         *
         * {@inheritDoc}
         */
        @Override
        public void shellActivated(final ShellEvent e) {
            // Shell activation is handled in a later UI cycle. If this editor was still the active
            // part when the window lost focus, coming back to the window runs handleActivate again
            // and picks up files changed outside the workbench.
            e.widget.getDisplay().asyncExec(new Runnable() {
                @Override
                public void run() {
                    handleActivation();
                }
            });
        }

        /**
         * Handle activation detection.
         * Activates the context matching the model type and refreshes the editor.
         */
        private void handleActivation() {
            // handleActivate can open modal dialogs, and their focus changes can cause more
            // activation events. This flag blocks such nested runs, and finally clears it even if
            // handleActivate throws.
            if (fIsHandlingActivation) {
                return;
            }
            if (fActivePart == BaseGEFEditorWithFlyoutPalette.this) {
                fIsHandlingActivation = true;
                try {
                    // The context ID follows the model type; a model of none of the four types
                    // leaves it null.
                    if (contextActivation == null) {
                        String contextId = null;
                        if (modelInstance instanceof BusinessInterfaceDefinition) {
                            contextId = BID_CONTEXTID;
                        } else if (modelInstance instanceof BusinessInterfaceImplementation) {
                            contextId = BII_CONTEXTID;
                        } else if (modelInstance instanceof Table) {
                            contextId = TABLE_CONTEXTID;
                        } else if (modelInstance instanceof Module) {
                            contextId = MODULE_CONTEXTID;
                        }
                        contextActivation = contextService.activateContext(contextId);
                    }
                    handleActivate();
                } finally {
                    fIsHandlingActivation = false;
                }
            }
        }
    }

    /**
     * Selection changed.
     *
     * {@inheritDoc}
     */
    @Override
    public void selectionChanged(final IWorkbenchPart part,
                    final ISelection selection) {
        // If there is no active workbench page, prevent further processing.
        if (part.getSite().getWorkbenchWindow().getActivePage() == null) {
            // Selection events that arrive while the window has no active page are dropped before
            // the superclass sees them.
            return;
        }

        super.selectionChanged(part, selection);
    }

    /**
     * Creates the action instances for the editor.
     */
    @Override
    protected void createActions() {
        // DIRECT_EDIT is added to the selection actions so that action is updated on each
        // selection change. Each of the five actions then goes through registerAction, which also
        // lists it as a selection action.
        super.createActions();
        ActionRegistry registry = getActionRegistry();
        List<String> selectionActions = getSelectionActions();
        selectionActions.add(GEFActionConstants.DIRECT_EDIT);
        IHandlerService service = getSite().getService(IHandlerService.class);
        registerAction(registry, service, new StudioDirectEditAction(this));
        registerAction(registry, service, new StudioDeleteAction(this));
        registerAction(registry, service, new StudioPropertiesAction(this));
        registerAction(registry, service, new DocumentationAction(this));
        registerAction(registry, service, new RefactorDeleteAction(this));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void dispose() {
        // The loops below run only when a model was loaded.
        if (modelInstance != null) {
            // undo all unsaved changes
            CommandStack commandStack = getCommandStack();
            // Unsaved edits are undone, and saved edits that were undone are redone, so that the
            // in-memory model matches the file. The loops stop once the stack is clean or nothing
            // more can be redone or undone.
            while (commandStack.isDirty() && commandStack.canRedo()) {
                commandStack.redo();
            }
            while (isDirty() && commandStack.canUndo()) {
                commandStack.undo();
            }
        }
        // Listeners are removed roughly in the reverse order they were added, in init and
        // initializeGraphicalViewer. The shell listener is removed only while the shell is still
        // alive.
        IFile file = getInputFile();
        if (file != null) {
            file.getWorkspace().removeResourceChangeListener(resourceListener);
        }
        getSite().getPage().removeSelectionListener(selListener);
        IWorkbenchWindow window = getSite().getWorkbenchWindow();
        window.getPartService().removePartListener(fActivationListener);
        Shell shell = window.getShell();
        if (shell != null && !shell.isDisposed()) {
            shell.removeShellListener(fActivationListener);
        }
        // The listener is cleared before super.dispose runs.
        fActivationListener = null;
        super.dispose();
    }

    /**
     * Gets the model instance.
     *
     * @return the model instance
     */
    protected final EModelObject getModelInstance() {
        return modelInstance;
    }

    /**
     * Return the Command Stack of GEF Editor.
     *
     * @return CommandStack
     */
    public CommandStack findCommandStack() {
        // Public access to the protected command stack, for code outside this editor.
        return getCommandStack();
    }

    /**
     * Registers the action in the registry, activates its handler and adds it to the selection actions.
     *
     * @param registry
     *            the action registry
     * @param service
     *            the handler service
     * @param action
     *            the action to register
     */
    protected void registerAction(ActionRegistry registry,
                    IHandlerService service, IAction action) {
        // The definition ID is set to the action's ID, so the handler activated under that ID
        // serves the same command. The action is then added to the registry and to the selection
        // actions, so it is updated whenever the selection changes.
        action.setActionDefinitionId(action.getId());
        service.activateHandler(action.getId(), new ActionHandler(action));
        registry.registerAction(action);
        getSelectionActions().add(action.getId());
    }

    /**
     * @return the readOnlyFile
     */
    public final boolean isReadOnlyFile() {
        return readOnlyFile;
    }

    /**
     * @param readOnlyFile
     *            the readOnlyFile to set
     */
    public final void setReadOnlyFile(final boolean readOnlyFile) {
        // A read-only file hides the palette groups the subclass marks as hidable. It also
        // disposes the command stack on every such call, even when the flag was already set. The
        // tab name is rebuilt either way.
        this.readOnlyFile = readOnlyFile;
        setPaletteGroupsVisible(!readOnlyFile);
        if (readOnlyFile) {
            getCommandStack().dispose();
        }
        setTabName();
    }

    /**
     * Shows or hides the groups from getHidablePaletteGroups. Nothing happens before the palette
     * viewer exists, or when the subclass returns null.
     */
    private void setPaletteGroupsVisible(final boolean visible) {
        List<PaletteGroup> hidablePaletteGroups = getHidablePaletteGroups();
        PaletteViewer paletteViewer = getEditDomain().getPaletteViewer();
        if (paletteViewer == null || hidablePaletteGroups == null) {
            return;
        }
        // Pending viewer updates are flushed before the root's children are read. Only the root's
        // direct children are compared with the hidable list, using contains.
        paletteViewer.flush();
        List<PaletteEntry> children = paletteViewer.getPaletteRoot().getChildren();
        Iterator<PaletteEntry> iter = children.iterator();
        while (iter.hasNext()) {
            PaletteEntry entry = iter.next();
            if (hidablePaletteGroups.contains(entry)) {
                entry.setVisible(visible);
            }
        }
    }

    /**
     * Palette groups to hide while the input file is read-only; null leaves the palette unchanged.
     */
    public abstract List<PaletteGroup> getHidablePaletteGroups();

    /**
     * Return the Action Registry of GEF Editor.
     *
     * @return ActionRegistry
     */
    public ActionRegistry findActionRegistry() {
        // Public access to the protected action registry, for code outside this editor.
        return getActionRegistry();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object convert(final Object item) {
        // Edit parts are returned as they are; model objects are mapped to their edit part in the
        // viewer registry. Anything else, or a model object without an edit part, gives null.
        if (item instanceof EditPart) {
            return item;
        } else if (item instanceof EModelObject) {
            return getGraphicalViewer().getEditPartRegistry().get(item);
        }
        return null;
    }

    /**
     * Returns if the graphical control is visible or not.
     *
     * @return true if control is visible
     */
    protected boolean isVisible() {
        // False when there is no graphical control yet. The selection listener expands parents
        // only when this returns true.
        Control graphicalControl = getGraphicalControl();
        if (graphicalControl != null && graphicalControl.isVisible()) {
            return true;
        }
        return false;
    }

    /**
     * Return true if the modelObject exists in the current diagram
     * Otherwise return false.
     *
     * @param modelObject
     *            the model object
     * @return true if the root of the model object has an edit part
     */
    private boolean containsModelObject(final EModelObject modelObject) {
        // Follows eContainer up to the topmost object. For example, for a child nested two levels
        // under a root, the walk goes child, then parent, then root, and the result depends on
        // whether the root has an edit part here.
        EObject root = modelObject;
        while (root.eContainer() != null) {
            root = root.eContainer();
        }
        Object rootEditPart = getGraphicalViewer().getEditPartRegistry().get(root);
        if (rootEditPart != null) {
            return true;
        }
        return false;
    }

    /**
     * Expands the parent hierarchy of the modelObject in the diagram
     * including the model object itself.
     *
     * @param selectedObject
     *            the model object to reveal
     */
    protected void expandParentHierarchy(final EModelObject selectedObject) {
        // Walks upward through getParent. Each object whose parent could not be expanded to show
        // it is pushed, until one object is found inside an expanded parent or no parent is left.
        // For a chain A, B, C where only A has an edit part, C is pushed, then expanding B's
        // parent A succeeds.
        Stack<EModelObject> objectsToBeRevealed = new Stack<EModelObject>();
        EModelObject modelObject = selectedObject;
        while (modelObject != null) {
            if (expandParentEditPart(modelObject) == null) {
                // couldn't expand the editpart;
                // add the edit part into the stack to be revealed on next pass
                objectsToBeRevealed.push(modelObject);
                modelObject = (EModelObject) modelObject.getParent();
            } else {
                // expanded the editpart; so break the loop
                modelObject = null;
            }
        }

        // Expand the editparts that are closed in the hierarchy starting from root
        while (!objectsToBeRevealed.isEmpty()) {
            // Popping goes from the top of the chain down. In the A, B, C case, C is retried after
            // A has been expanded, so B's edit part can exist by then.
            EModelObject nextObject = objectsToBeRevealed.pop();
            expandParentEditPart(nextObject);
        }
    }

    /**
     * Expands the parent's edit part and returns it when its model children include the object.
     * Otherwise it looks for the object under the parent's DummyObject children, expands that list
     * edit part and returns it. Null means no parent, no BaseEditPart, or no match.
     */
    private BaseEditPart expandParentEditPart(final EModelObject modelObject) {
        Map<?, ?> editPartRegistry = getGraphicalViewer().getEditPartRegistry();

        EObject parentModel = modelObject.getParent();
        if (parentModel != null) {
            Object parentEditPart = editPartRegistry.get(parentModel);
            if (parentEditPart instanceof BaseEditPart) {
                BaseEditPart baseEditPart = (BaseEditPart) parentEditPart;
                expandEditPart(baseEditPart);

                List<?> modelChildren = baseEditPart.getAllModelChildren();
                if (modelChildren.contains(modelObject)) {
                    return baseEditPart;
                }

                // check dummy editpart
                for (Object modelChild : modelChildren) {
                    // An object can be grouped under a DummyObject list child instead of sitting
                    // directly under its parent. Both the parent and that list's edit part then
                    // have to be expanded.
                    if (modelChild instanceof DummyObject) {
                        Object dummyEditPart = editPartRegistry.get(modelChild);
                        if (dummyEditPart instanceof BaseEditPart) {
                            BaseEditPart listEditPart = (BaseEditPart) dummyEditPart;
                            if (listEditPart.getAllModelChildren().contains(modelObject)) {
                                expandEditPart(listEditPart);
                                return listEditPart;
                            }
                        }
                    }
                }

            }
        }

        return null;
    }

    private void expandEditPart(final BaseEditPart editPart) {
        // Only display infos that are CollapseInfo can be expanded; any other edit part is left as
        // it is.
        DisplayInfo displayInfo = editPart.getDisplayInfo();
        if (displayInfo instanceof CollapseInfo) {
            ((CollapseInfo) displayInfo).setCollapsed(false);
        }
    }

}
