/*
 * Hosts a script text editor inside an editor part: createUI builds the rulers, a
 * ProjectionViewer, decoration and folding support, the actions, the context menu and the widget
 * listeners, and setSource then attaches a document and, for workspace files, a marker annotation
 * model. createUI must run before setSource, because setSource uses the viewer, the folding
 * provider and the find/replace action that createUI creates. While the text widget has focus, the
 * focus listeners activate the text editor context and one command handler per action, and they
 * redirect the site's selection provider to the viewer. Focus loss undoes both. Marker navigation
 * goes from getAdapter through GotoMarkerAdapter to gotoMarker and selectAndReveal. focusTextHover
 * reuses the configuration's hover to show its text in a focused, resizable information control.
 */
package com.branerix.ln.studio.common.ui.script;

import com.branerix.ln.studio.apps.progguide.HelpInfo;
import com.branerix.ln.studio.common.core.ast.model.ParserASTModel;
import com.branerix.ln.studio.common.core.bseruntime.BseRuntimeFactory;
import com.branerix.ln.studio.common.core.bseruntime.IBseRuntime;
import com.branerix.ln.studio.common.core.cache.IRelatedComponents;
import com.branerix.ln.studio.common.core.cache.RelatedComponents;
import com.branerix.ln.studio.common.core.scanner.ContentBasedScanner;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.script.actions.AddCommentAction;
import com.branerix.ln.studio.common.ui.script.actions.BracketsStrategy;
import com.branerix.ln.studio.common.ui.script.actions.NewCommentBlock;
import com.branerix.ln.studio.common.ui.script.actions.OldCommentBlock;
import com.branerix.ln.studio.common.ui.script.actions.ToggleComment;
import com.branerix.ln.studio.common.ui.script.ast.model.TODOUpdater;
import com.branerix.ln.studio.common.ui.script.folding.FoldingProvider;
import com.branerix.ln.studio.common.ui.script.preferences.CodeAssist;
import com.branerix.ln.studio.common.ui.script.preferences.Folding;
import com.branerix.ln.studio.common.ui.script.search.KeyWordSearch;
import com.branerix.ln.studio.common.ui.script.search.OpenDeclarationAction;
import com.branerix.ln.studio.common.ui.script.search.OpenDeclarationShiftAction;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IStorage;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.bindings.keys.KeyStroke;
import org.eclipse.jface.bindings.keys.SWTKeySupport;
import org.eclipse.jface.commands.ActionHandler;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.text.AbstractInformationControlManager;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.DefaultInformationControl;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IInformationControl;
import org.eclipse.jface.text.IInformationControlCreator;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextHover;
import org.eclipse.jface.text.ITextOperationTarget;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.ITextViewerExtension5;
import org.eclipse.jface.text.Position;
import org.eclipse.jface.text.Region;
import org.eclipse.jface.text.information.IInformationProvider;
import org.eclipse.jface.text.information.IInformationProviderExtension;
import org.eclipse.jface.text.information.InformationPresenter;
import org.eclipse.jface.text.source.AnnotationRulerColumn;
import org.eclipse.jface.text.source.CompositeRuler;
import org.eclipse.jface.text.source.IAnnotationAccess;
import org.eclipse.jface.text.source.IOverviewRuler;
import org.eclipse.jface.text.source.ISharedTextColors;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.LineNumberRulerColumn;
import org.eclipse.jface.text.source.OverviewRuler;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.jface.text.source.projection.ProjectionAnnotationModel;
import org.eclipse.jface.text.source.projection.ProjectionSupport;
import org.eclipse.jface.text.source.projection.ProjectionViewer;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CaretEvent;
import org.eclipse.swt.custom.CaretListener;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorActionBarContributor;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IStorageEditorInput;
import org.eclipse.ui.IWorkbenchCommandConstants;
import org.eclipse.ui.contexts.IContextActivation;
import org.eclipse.ui.contexts.IContextService;
import org.eclipse.ui.editors.text.EditorsUI;
import org.eclipse.ui.handlers.IHandlerActivation;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.ide.IGotoMarker;
import org.eclipse.ui.keys.IBindingService;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.texteditor.AbstractDecoratedTextEditorPreferenceConstants;
import org.eclipse.ui.texteditor.AnnotationPreference;
import org.eclipse.ui.texteditor.DefaultMarkerAnnotationAccess;
import org.eclipse.ui.texteditor.FindReplaceAction;
import org.eclipse.ui.texteditor.IStatusField;
import org.eclipse.ui.texteditor.IUpdate;
import org.eclipse.ui.texteditor.MarkerAnnotationPreferences;
import org.eclipse.ui.texteditor.MarkerUtilities;
import org.eclipse.ui.texteditor.SourceViewerDecorationSupport;
import org.w3c.dom.Document;

/**
 * Keeps the state shared between createUI, setSource and the listeners, and adapts only to
 * IGotoMarker.
 */
public class ScriptSourceViewer implements IAdaptable, ISourceEditor {

	/**
	 * Pixel width used for both the annotation column of the vertical ruler and the overview
	 * ruler.
	 */
	private static final int VERTICAL_RULER_WIDTH = 12;

	/**
	 * The bindings below are formatted once, when the class loads, and keyReleased compares them
	 * with typed strokes. A binding changed later in the session is therefore not picked up by
	 * this class.
	 */
	private static final IBindingService BINDING_SERVICE = LNStudioCommonUIPlugin.getDefault()
			.getWorkbench().getService(IBindingService.class);

	private static final String UNDO_BINDING = BINDING_SERVICE
			.getBestActiveBindingFormattedFor(IWorkbenchCommandConstants.EDIT_UNDO);

	private static final String REDO_BINDING = BINDING_SERVICE
			.getBestActiveBindingFormattedFor(IWorkbenchCommandConstants.EDIT_REDO);

	/**
	 * The content assist command is named by its literal id, since no constant is used for it
	 * here.
	 */
	private static final String CONT_ASSIST_BINDING = BINDING_SERVICE
			.getBestActiveBindingFormattedFor("org.eclipse.ui.edit.text.contentAssist.proposals");

	private static final String SELECT_ALL_BINDING = BINDING_SERVICE
			.getBestActiveBindingFormattedFor(IWorkbenchCommandConstants.EDIT_SELECT_ALL);

	/** initialized by constructor */
	private IEditorPart editorPart;

	/** initialized in {@link #createUI(Composite, Object, int)} */
	private ProjectionViewer sourceViewer;

	/**
	 * Set only by setSource, so it is null until a document is shown. updateInputPositionStatus
	 * and gotoMarker read offsets from it.
	 */
	private IDocument sourceDocument;

	/**
	 * Derived in the constructor from the FileEditorInput's project. getProject derives a project
	 * separately, from the storage path.
	 */
	private IProject sourceContext;

	/** initialized in {@link #createUI(Composite, Object, int)} */
	private ProjectionSupport projectionSupport;

	/** initialized in {@link #createUI(Composite, Object, int)} */
	private SourceViewerDecorationSupport sourceViewerDecorationSupport;

	/** initialized in {@link #setASTModel(ParserASTModel)} */
	private ParserASTModel aSTModel;

	/** initialized in {@link #addStandardUpdaters()} */
	private TODOUpdater todoUpdater;

	/** initialized in {@link #addStandardUpdaters()} */
	private FoldingProvider foldingProvider;

	/** initialized in {@link #getContentBasedScanner()} */
	private ContentBasedScanner contentScanner;

	/** initialized by constructor */
	private int scriptType;

	/**
	 * Created lazily by getOverviewRuler so that the viewer and the decoration support share one
	 * instance.
	 */
	private IOverviewRuler overviewRuler;

	/**
	 * Its list of annotation preferences drives the ruler columns, the overview ruler header types
	 * and the decoration support.
	 */
	private MarkerAnnotationPreferences annotationPreferences = new MarkerAnnotationPreferences();

	// Actions
	private Action toggleCommentAction;

	/**
	 * The action fields are kept so that fillContextMenu can add them in a fixed order.
	 */
	private Action markAsNewAction;

	private Action markAsOldAction;

	private Action addCommentAction;

	private Action keywordSearchAction;

	private Action openDeclarationSourceAction;

	private Action openDeclarationPropertiesAction;

	/**
	 * Every action in this set gets a command handler on focus-in. The set is unordered, and
	 * actions such as find/replace appear only here, not in the menu.
	 */
	private Set<Action> actions = new HashSet<Action>();

	/**
	 * Replaced on each FocusIn and deactivated on the following FocusOut.
	 */
	private IContextActivation contextActivation;

	/**
	 * Collects the handler activations of one focus period so that FocusOut can deactivate them as
	 * a batch and then clear them.
	 */
	private Set<IHandlerActivation> actionHandlerActivations = new HashSet<IHandlerActivation>();

	/**
	 * Present only when the input's storage is an IFile. Otherwise it stays null, and the viewer
	 * is given no annotation model.
	 */
	private SourceMarkerAnnotationModel annotationModel;

	private IGotoMarker gotoMarkerAdapter = new GotoMarkerAdapter();

	/**
	 * Shared editors preference store. setDefaults writes defaults into it, and decoration,
	 * appearance and background colour read from it.
	 */
	private IPreferenceStore preferenceStore = EditorsUI.getPreferenceStore();

	private Configuration viewerConfiguration;

	private ScriptSourceViewerAppearanceUpdater viewerUpdater;

	private IAnnotationAccess annotationAccess;

	/**
	 * Created only for file inputs, which is why the dispose listener checks it for null.
	 */
	private BracketsStrategy mCurlyBracesAndParenthesisStrategy;

	/**
	 * The site's selection provider saved on FocusIn and put back on FocusOut.
	 */
	private ISelectionProvider oldSelectionProvider;
	private FindReplaceAction findReplaceAction;

	/**
	 * Kept as a list so that user actions appear in the menu in the order they were added.
	 */
	private List<Action> userDefinedActions = new ArrayList<Action>();

	private FocusedInformationPresenter informationPresenter;

	/**
	 * Creates a new script source viewer for the given editor part.
	 * 
	 * @param part
	 *            the part whose actions get injected in the context menu
	 * @param scriptType
	 *            The type of the script
	 * @param relatedComponents
	 */
	public ScriptSourceViewer(IEditorPart part, int scriptType, RelatedComponents relatedComponents) {
		this.editorPart = part;
		// The cast requires a FileEditorInput; any other input type throws ClassCastException
		// here.
		this.sourceContext = ((FileEditorInput) part.getEditorInput()).getFile().getProject();
		this.scriptType = scriptType;
	}

	/**
	 * The order matters here. Defaults are set before anything reads preferences, and the
	 * annotation model exists before the ruler attaches it. The viewer exists before
	 * configureUIStyledText, whose actions need its shell and find/replace target.
	 * addStandardUpdaters runs after projection is installed.
	 */
	public void createUI(Composite parent, Object layoutData, int style) {
		setDefaults();
		setASTModel(new ParserASTModel());

		IFile resourceForMarkers = getResourceForMarkers();
		if (resourceForMarkers != null) {
			annotationModel = new SourceMarkerAnnotationModel(resourceForMarkers);
		}

		CompositeRuler ruler = createVerticalRuler();

		// The final true argument shows the overview ruler. The override re-applies the background
		// colour whenever the editable state changes.
		sourceViewer = new ProjectionViewer(parent, ruler, getOverviewRuler(), true, style) {
			/*
			 * @see org.eclipse.jface.text.source.ISourceViewerExtension2#setEditable(boolean)
			 */
			@Override
			public void setEditable(boolean editable) {
				super.setEditable(editable);
				ScriptSourceViewer.this.setBackgroundColor();
			}
		};
		sourceViewer.getControl().setSize(parent.getSize());

		// The viewer is configured before decoration and projection support are installed on it.
		sourceViewer.configure(getSourceViewerConfiguration());
		configureUIStyledText(layoutData, sourceViewer.getTextWidget());
		createUIListenersStyledText(sourceViewer.getTextWidget());
		if (layoutData != null) {
			sourceViewer.getControl().setLayoutData(layoutData);
		}

		sourceViewerDecorationSupport = new SourceViewerDecorationSupport(sourceViewer, getOverviewRuler(),
				getAnnotationAccess(), getSharedColors());

		configureSourceViewerDecorationSupport(sourceViewerDecorationSupport);
		sourceViewerDecorationSupport.install(preferenceStore);

		// Reads the annotationAccess field directly. The field is already set at this point,
		// because createVerticalRuler and the line above called getAnnotationAccess.
		projectionSupport = new ProjectionSupport(sourceViewer, annotationAccess, getSharedColors());
		// Annotations of this type are counted when summaries are built for collapsed folds.
		projectionSupport.addSummarizableAnnotationType("com.branerix.ui.vscwarningAnnotation");
		projectionSupport.install();

		addStandardUpdaters();

		// On key release, the stroke's text is compared case-insensitively with the cached binding
		// strings. For example, a stroke whose text equals UNDO_BINDING runs UNDO on the viewer
		// and marks the event consumed.
		sourceViewer.getTextWidget().addKeyListener(new KeyAdapter() {

			@Override
			public void keyReleased(KeyEvent event) {

				// Skips events that an earlier listener has already consumed.
				if (!event.doit) {
					return;
				}
				// Builds an accelerator from the modifier state and the unshifted key, so that the
				// stroke text has the same form whatever Shift does to the character.
				int key = SWTKeySupport.convertEventToUnmodifiedAccelerator(event);
				KeyStroke remainingStroke = SWTKeySupport.convertAcceleratorToKeyStroke(key);
				String keystrokeString = remainingStroke.toString();
				if (keystrokeString.equalsIgnoreCase(CONT_ASSIST_BINDING)) {
					sourceViewer.doOperation(ISourceViewer.CONTENTASSIST_PROPOSALS);
					event.doit = false;
				} else if (keystrokeString.equalsIgnoreCase(UNDO_BINDING)) {
					sourceViewer.doOperation(ITextOperationTarget.UNDO);
					event.doit = false;
				} else if (keystrokeString.equalsIgnoreCase(REDO_BINDING)) {
					sourceViewer.doOperation(ITextOperationTarget.REDO);
					event.doit = false;
				} else if (keystrokeString.equalsIgnoreCase(SELECT_ALL_BINDING)) {
					sourceViewer.doOperation(ITextOperationTarget.SELECT_ALL);
					event.doit = false;
				}
			}
		});

		viewerUpdater = new ScriptSourceViewerAppearanceUpdater(sourceViewer, getSourceViewerConfiguration(),
				preferenceStore);

		// Mouse bracket handling is installed only for file inputs. The dispose listener removes
		// it again.
		if (resourceForMarkers != null) {
			// Add '(' , ')'control on mouse click.
			mCurlyBracesAndParenthesisStrategy = new BracketsStrategy(this, sourceViewer);
			mCurlyBracesAndParenthesisStrategy.addMouseStrategy();
		}
	}

	/**
	 * Sets the underlying document that is displayed in the viewer together with the source ID.
	 * 
	 * @param source
	 *            the document to display in the viewer
	 * @param sourceID
	 *            the source ID
	 */
	public void setSource(IDocument source, String sourceID) {
		// Captures the old text before the swap; it is the empty string when no document was shown
		// yet. This is used below to detect a real content change.
		String previousSource = sourceViewer.getDocument() != null ? sourceViewer.getDocument().get() : "";
		this.sourceDocument = source;

		if (annotationModel != null) {
			// The source ID is set on the model before the model is attached with the document.
			annotationModel.setSourceID(sourceID);
			sourceViewer.setDocument(source, annotationModel);
			// Projection needs the document's annotation model, so it is turned on once a document
			// is shown (later documents keep it) and the folds of this one are computed.
			sourceViewer.enableProjection();
			foldingProvider.start();
		} else {
			sourceViewer.setDocument(source);
		}

		// Re-evaluates the find/replace enablement for the new document.
		findReplaceAction.update();

		// Related components are restarted, with the argument 500, only for non-empty text that
		// differs from the previous text and only when the editor supplies them. Showing the same
		// text again does not restart them.
		if (source.getLength() > 0 && !previousSource.equals(source.get()) && getRelatedComponents() != null) {
			getRelatedComponents().start(500);
		}

	}

	/**
	 * Returns null when getFile fails or when the storage is not an IFile.
	 */
	public IFile getResourceForMarkers() {
		IStorage file = getFile();

		if (file instanceof IFile) {
			return (IFile) file;
		}

		return null;
	}

	/**
	 * setDefault only affects keys without a user value: tab width 8, print margin on at column
	 * 80, line numbers on. currentIPColor is also forced with setValue, so on every call it is
	 * reset to the same value.
	 */
	private void setDefaults() {

		preferenceStore.setDefault(AbstractDecoratedTextEditorPreferenceConstants.EDITOR_TAB_WIDTH, 8);
		preferenceStore.setDefault(AbstractDecoratedTextEditorPreferenceConstants.EDITOR_PRINT_MARGIN,
				true);
		preferenceStore.setDefault(AbstractDecoratedTextEditorPreferenceConstants.EDITOR_PRINT_MARGIN_COLUMN,
				80);
		preferenceStore.setDefault("lineNumberRuler", true);
		preferenceStore.setDefault("currentIPColor", "255,255,255");
		preferenceStore.setValue("currentIPColor", "255,255,255");
		// Default code Assist preference values set here.
		CodeAssist.setDefaults();
		// Default Folding preference values set here.
		Folding.setDefaults();
		// Default Syntax preference values set here.
		SyntaxPreferencePage.setDefaults();
		// Default Editor Preference values set here.
		EditorPreference.setDefaults();

		preferenceStore.setDefault("booleanMarkOccurrences", true);
		preferenceStore.setDefault("booleanHighLightBrackets", true);
	}

	/**
	 * The annotation column is placed at index 0 and line numbers at index 1. The model is
	 * attached only when a marker model exists.
	 */
	private CompositeRuler createVerticalRuler() {
		CompositeRuler ruler = new CompositeRuler();

		// Annotations
		AnnotationRulerColumn column = new AnnotationRulerColumn(VERTICAL_RULER_WIDTH, getAnnotationAccess());

		ruler.addDecorator(0, column);

		// Line numbers
		// TODO only add line numbers if the respective preference is set
		ruler.addDecorator(1, new LineNumberRulerColumn());

		// Annotation model
		if (annotationModel != null) {
			ruler.setModel(annotationModel);
		}

		updateRulerColumn(column);

		return ruler;
	}

	/**
	 * Updates the annotations in the given column
	 * 
	 * @param column
	 *            the column to be updated
	 */
	private void updateRulerColumn(AnnotationRulerColumn column) {
		// A type is shown unless its ruler preference key exists in the store and holds false.
		// Types with a null or unset key are shown.
		Iterator<?> iter = annotationPreferences.getAnnotationPreferences().iterator();
		while (iter.hasNext()) {
			AnnotationPreference preference = (AnnotationPreference) iter.next();
			String key = preference.getVerticalRulerPreferenceKey();
			boolean showAnnotation = true;
			if (key != null && preferenceStore.contains(key)) {
				showAnnotation = preferenceStore.getBoolean(key);
			}
			if (showAnnotation) {
				column.addAnnotationType(preference.getAnnotationType());
			}
		}
	}

	public ParserASTModel getASTModel() {
		return aSTModel;
	}

	private void setASTModel(ParserASTModel astModel) {
		aSTModel = astModel;
	}

	private void addStandardUpdaters() {
		// The TODO updater needs a file resource for its markers
		if (getResourceForMarkers() != null) {
			todoUpdater = new TODOUpdater(this);
		}
		foldingProvider = new FoldingProvider(this);
	}

	/**
	 * Built once, with the AST model and script type current at the first call, and reused
	 * afterwards.
	 */
	public ContentBasedScanner getContentBasedScanner() {
		if (contentScanner == null) {
			contentScanner = new ColoredLimitedContentBasedScanner(getASTModel(), getTypeOfSource());
		}

		return contentScanner;
	}

	/**
	 * One configuration instance serves configure, the appearance updater, hover lookups and the
	 * information presenter.
	 */
	public SourceViewerConfiguration getSourceViewerConfiguration() {
		if (viewerConfiguration == null) {
			viewerConfiguration = new Configuration(this);
		}

		return viewerConfiguration;
	}

	private void createUIListenersStyledText(StyledText textWidget) {

		textWidget.addCaretListener(new CaretListener() {

			public void caretMoved(CaretEvent event) {
				updateInputPositionStatus();
			}
		});

		// The text editor scope makes editor key bindings apply while the widget has focus. Each
		// action with a definition id gets its own handler activation.
		textWidget.addListener(SWT.FocusIn, new Listener() {

			public void handleEvent(Event event) {
				IContextService contextService = LNStudioCommonUIPlugin.getDefault().getWorkbench()
						.getService(IContextService.class);
				contextActivation = contextService.activateContext("org.eclipse.ui.textEditorScope"); //$NON-NLS-1$

				IHandlerService handlerService = LNStudioCommonUIPlugin.getDefault().getWorkbench()
						.getService(IHandlerService.class);

				for (Action action : actions) {
					ActionHandler actionHandler = new ActionHandler(action);
					String definitionId = action.getActionDefinitionId();
					// The activation is stored so that FocusOut can remove exactly the handlers
					// added here.
					actionHandlerActivations.add(handlerService.activateHandler(definitionId, actionHandler));
				}

				// User actions added after this focus-in get handlers only on the next focus-in.
				for (Action action : userDefinedActions) {
					ActionHandler actionHandler = new ActionHandler(action);
					String definitionId = action.getActionDefinitionId();
					actionHandlerActivations.add(handlerService.activateHandler(definitionId, actionHandler));
				}
				// Refreshes the status field now that the widget has focus.
				updateInputPositionStatus();
				
				// While the viewer has focus, the site's selection comes from the viewer.
				oldSelectionProvider = editorPart.getSite().getSelectionProvider();
				
				editorPart.getSite().setSelectionProvider(sourceViewer.getSelectionProvider());
				
			}
		});

		// Undoes FocusIn: deactivates the context and all stored handlers, clears the set so the
		// next FocusIn starts empty, and refreshes the status field.
		textWidget.addListener(SWT.FocusOut, new Listener() {

			public void handleEvent(Event event) {
				IContextService contextService = LNStudioCommonUIPlugin.getDefault().getWorkbench()
						.getService(IContextService.class);
				contextService.deactivateContext(contextActivation);

				IHandlerService handlerService = LNStudioCommonUIPlugin.getDefault().getWorkbench()
						.getService(IHandlerService.class);
				handlerService.deactivateHandlers(actionHandlerActivations);
				actionHandlerActivations.clear();
				updateInputPositionStatus();
				
				// Restore the site's previous selection provider.
				editorPart.getSite().setSelectionProvider(oldSelectionProvider);
			}
		});

		// Tears down the helpers that createUI created. The two that exist only for file inputs
		// are checked for null.
		textWidget.addDisposeListener(new DisposeListener() {

			public void widgetDisposed(DisposeEvent e) {
				foldingProvider.dispose();
				sourceViewerDecorationSupport.dispose();
				viewerUpdater.dispose();
				if (todoUpdater != null) {
					todoUpdater.dispose();
				}
				if (null != mCurlyBracesAndParenthesisStrategy) {
					mCurlyBracesAndParenthesisStrategy.removeMouseStrategy();
				}
			}
		});
	}

	/**
	 * Writes the caret position as one-based "line : column" to the contributor's field, and an
	 * empty string when the widget lacks focus. Example: caret offset 25 on line index 2, which
	 * starts at offset 20, gives "3 : 6". A BadLocationException also blanks the field.
	 */
	private void updateInputPositionStatus() {
		// Need to update status field
		IEditorActionBarContributor contr = editorPart.getEditorSite().getActionBarContributor();

		if (contr instanceof IStatusLineInfo) {
			IStatusField field = ((IStatusLineInfo) contr).getInputPositionStatusField();
			if (field != null) {
				StyledText textWidget = sourceViewer.getTextWidget();
				if (!textWidget.isFocusControl()) {
					field.setText("");
				} else {
					try {
						int line = sourceDocument.getLineOfOffset(textWidget.getCaretOffset());
						int pos = textWidget.getCaretOffset() - sourceDocument.getLineOffset(line);

						field.setText((line + 1) + " : " + (pos + 1));

					} catch (BadLocationException e) {
						field.setText("");
					}
				}
			}
		}
	}

	private void configureUIStyledText(Object layoutData, StyledText styledText) {
		initializeActions(styledText);
		if (layoutData != null) {
			styledText.setLayoutData(layoutData);
		}

		// Fonts
		styledText.setFont(JFaceResources.getFont(JFaceResources.TEXT_FONT));
	}

	/**
	 * Each action gets a resource bundle key prefix, a command id and an accelerator, and is added
	 * to the action set that drives handler activation on focus.
	 */
	private void initializeActions(StyledText styledText) {
		// Actions for context-menu
		ResourceBundle bundle = LNStudioCommonUIPlugin.getDefault().getResourceBundle();
		toggleCommentAction =
				new ToggleComment(bundle, "toggle.comment", this); //$NON-NLS-1$
		toggleCommentAction.setActionDefinitionId("com.branerix.ln.studio.apps.command.toggle.comment"); //$NON-NLS-1$
		toggleCommentAction.setAccelerator(SWT.CTRL | '/');
		actions.add(toggleCommentAction);

		markAsNewAction =
				new NewCommentBlock(bundle, "new.comment", this); //$NON-NLS-1$
		markAsNewAction.setActionDefinitionId("com.branerix.ln.studio.apps.command.mark.as.new"); //$NON-NLS-1$
		markAsNewAction.setAccelerator(SWT.CTRL | SWT.ALT | 'N');
		actions.add(markAsNewAction);

		markAsOldAction =
				new OldCommentBlock(bundle, "old.comment", this); //$NON-NLS-1$
		markAsOldAction.setActionDefinitionId("com.branerix.ln.studio.apps.command.mark.as.old"); //$NON-NLS-1$
		markAsOldAction.setAccelerator(SWT.CTRL | SWT.ALT | 'O');
		actions.add(markAsOldAction);

		addCommentAction =
				new AddCommentAction(bundle, "add.comment", this); //$NON-NLS-1$
		addCommentAction.setActionDefinitionId("com.branerix.ln.studio.apps.command.add.comment"); //$NON-NLS-1$
		addCommentAction.setAccelerator(SWT.CTRL | SWT.ALT | 'A');
		actions.add(addCommentAction);

		keywordSearchAction =
				new KeyWordSearch(bundle, "keyword.search", this); //$NON-NLS-1$
		keywordSearchAction.setActionDefinitionId("com.branerix.ln.studio.apps.command.keyword.search"); //$NON-NLS-1$
		keywordSearchAction.setAccelerator(SWT.CTRL | SWT.ALT | 'K');
		actions.add(keywordSearchAction);

		openDeclarationSourceAction =
				new OpenDeclarationAction(bundle, "open.declaration", this); //$NON-NLS-1$
		openDeclarationSourceAction.setActionDefinitionId("com.branerix.ln.studio.apps.command.open.declaration"); //$NON-NLS-1$
		openDeclarationSourceAction.setAccelerator(SWT.F3);
		actions.add(openDeclarationSourceAction);

		openDeclarationPropertiesAction =
				new OpenDeclarationShiftAction(bundle, "open.declaration.shift", this); //$NON-NLS-1$
		openDeclarationPropertiesAction.setActionDefinitionId("com.branerix.ln.studio.apps.command.open.declaration.shift"); //$NON-NLS-1$
		openDeclarationPropertiesAction.setAccelerator(SWT.SHIFT | SWT.F3);
		actions.add(openDeclarationPropertiesAction);

		// Find, Replace, Next and Previous Actions
		findReplaceAction = new FindReplaceAction(bundle, null, sourceViewer.getControl().getShell(),
				sourceViewer.getFindReplaceTarget());
		// assigned command ID
		findReplaceAction.setActionDefinitionId("org.eclipse.ui.edit.findReplace"); //$NON-NLS-1$
		actions.add(findReplaceAction);



		// Actions for Keystrokes
		Action progGuideAction = new Action() {

			/** {@inheritDoc} */
			@Override
			public void run() {
				showProgGuide();
			}
		};
		progGuideAction.setActionDefinitionId("com.branerix.ln.studio.apps.ui.hover.focus");
		actions.add(progGuideAction);

		Action focusHoverAction = new Action() {

			/** {@inheritDoc} */
			@Override
			public void run() {
				focusTextHover();
			}
		};
		focusHoverAction.setActionDefinitionId("org.eclipse.ui.edit.text.showInformation");
		actions.add(focusHoverAction);

		MenuManager manager = new MenuManager(null, null);

		// rebuild the menu each time it is shown
		manager.setRemoveAllWhenShown(true);
		manager.addMenuListener(new IMenuListener() {

			public void menuAboutToShow(IMenuManager mgr) {
				fillContextMenu(mgr);
			}
		});
		Menu menu = manager.createContextMenu(styledText);
		styledText.setMenu(menu);
	}

	/**
	 * Adds the fixed actions in two groups, then the user actions after a third separator. That
	 * separator appears only when there is at least one user action.
	 */
	protected void fillContextMenu(IMenuManager menu) {
		menu.add(toggleCommentAction);
		menu.add(markAsNewAction);
		menu.add(markAsOldAction);
		menu.add(addCommentAction);
		menu.add(new Separator());
		menu.add(keywordSearchAction);
		menu.add(openDeclarationSourceAction);
		menu.add(openDeclarationPropertiesAction);

		if (userDefinedActions.size() > 0) {
			menu.add(new Separator());

			for (Action action : userDefinedActions) {
				menu.add(action);
			}
		}
	}

	/**
	 * @param action
	 *            The action to add to right-click context menu
	 */
	public void addContextMenuAction(Action action) {
		// The action shows in the menu on its next opening, and it gets a command handler on the
		// next focus-in.
		userDefinedActions.add(action);
	}

	/**
	 * Gives every annotation preference to the decoration support, then names the preference keys
	 * that control the current-line highlight and the print margin.
	 */
	private void configureSourceViewerDecorationSupport(SourceViewerDecorationSupport support) {
		Iterator<?> e = annotationPreferences.getAnnotationPreferences().iterator();
		while (e.hasNext()) {
			support.setAnnotationPreference((AnnotationPreference) e.next());
		}

		support.setCursorLinePainterPreferenceKeys("currentLine", "currentLineColor"); //$NON-NLS-1$ //$NON-NLS-2$
		support.setMarginPainterPreferenceKeys(AbstractDecoratedTextEditorPreferenceConstants.EDITOR_PRINT_MARGIN,
				AbstractDecoratedTextEditorPreferenceConstants.EDITOR_PRINT_MARGIN_COLOR,
				AbstractDecoratedTextEditorPreferenceConstants.EDITOR_PRINT_MARGIN_COLUMN);
		support.setSymbolicFontName(JFaceResources.TEXT_FONT);
	}

	private IAnnotationAccess getAnnotationAccess() {
		if (annotationAccess == null) {
			annotationAccess = new DefaultMarkerAnnotationAccess();
		}

		return annotationAccess;
	}

	protected IOverviewRuler getOverviewRuler() {
		if (overviewRuler == null) {
			overviewRuler = createOverviewRuler(getSharedColors());
		}

		return overviewRuler;
	}

	/**
	 * Only annotation types whose preference contributes to the header are shown in the overview
	 * ruler header.
	 */
	private IOverviewRuler createOverviewRuler(ISharedTextColors sharedColors) {
		IOverviewRuler ruler = new OverviewRuler(getAnnotationAccess(), VERTICAL_RULER_WIDTH, sharedColors);
		Iterator<?> e = annotationPreferences.getAnnotationPreferences().iterator();
		while (e.hasNext()) {
			AnnotationPreference preference = (AnnotationPreference) e.next();
			if (preference.contributesToHeader()) {
				ruler.addHeaderAnnotationType(preference.getAnnotationType());
			}
		}

		return ruler;
	}

	private static ISharedTextColors getSharedColors() {
		return EditorsUI.getSharedTextColors();
	}

	public int getTypeOfSource() {
		return scriptType;
	}

	public ProjectionViewer getSourceViewer() {
		return sourceViewer;
	}

	public IProject getSourceContext() {
		return sourceContext;
	}

	/**
	 * Returns null unless the editor part implements IRelatedComponents. setSource checks for that
	 * null.
	 */
	public RelatedComponents getRelatedComponents() {
		if (editorPart instanceof IRelatedComponents) {
			return ((IRelatedComponents) editorPart).getRelatedComponents();
		}
		return null;
	}

	/**
	 * Action that runs a text operation on the operation target of a text viewer.
	 */
	private static class TextViewerAction extends Action implements IUpdate {

		private int mOperationCode = -1;
		private ITextOperationTarget mOperationTarget;

		public TextViewerAction(ITextViewer viewer, int operationCode) {
			mOperationCode = operationCode;
			mOperationTarget = viewer.getTextOperationTarget();
			update();
		}

		// interface method of IUpdate
		public void update() {
			boolean wasEnabled = isEnabled();
			// Enabled only when a target exists and accepts the operation code.
			boolean isEnabled = (mOperationTarget != null && mOperationTarget.canDoOperation(mOperationCode));
			setEnabled(isEnabled);

			// A property change is fired only when the enabled state actually flips.
			if (wasEnabled != isEnabled) {
				firePropertyChange(ENABLED, wasEnabled ? Boolean.TRUE : Boolean.FALSE, isEnabled ? Boolean.TRUE
						: Boolean.FALSE);
			}
		}

		/*
		 * @see Action#run()
		 */
		@Override
		public void run() {
			if (mOperationCode != -1 && mOperationTarget != null) {
				mOperationTarget.doOperation(mOperationCode);
			}
		}
	}

	public IDocument getSourceDocument() {
		return sourceDocument;
	}

	public ProjectionSupport getProjectionSupport() {
		return projectionSupport;
	}

	/*
	 * @see org.eclipse.ui.texteditor.AbstractTextEditor#gotoMarker(org.eclipse.core.resources.IMarker)
	 */
	public void gotoMarker(IMarker marker) {
		if (getSourceViewer() == null) {
			return;
		}

		int start = MarkerUtilities.getCharStart(marker);
		int end = MarkerUtilities.getCharEnd(marker);
		boolean selectLine = (start < 0 || end < 0);

		// The tracked position moves with edits made after the marker was created, so it wins over
		// the marker's stored offsets.
		Position pos = getAnnotationModel().getMarkerPosition(marker);
		if (pos != null && !pos.isDeleted()) {
			start = pos.getOffset();
			end = pos.getOffset() + pos.getLength();
		}

		if (pos != null && pos.isDeleted()) {
			// Marker has been deleted
			return;
		}

		IDocument document = getSourceDocument();
		if (selectLine) {
			try {
				int line;
				if (start >= 0) {
					line = document.getLineOfOffset(start);
				} else {
					// Marker line numbers start at 1 and document lines at 0, so the value is
					// decremented before the line offset is looked up.
					line = MarkerUtilities.getLineNumber(marker);
					line--;
					start = document.getLineOffset(line);
				}
				end = start + document.getLineLength(line) - 1;
			} catch (BadLocationException x) {
				return; // marker has invalid values
			}
		}

		int length = document.getLength();
		// Rejects ranges past the document end. Example: with length 100, a start of 100 or an end
		// of 101 returns without selecting anything.
		if (end - 1 >= length || start >= length) {
			return;
		}

		selectAndReveal(start, end - start);
	}

	/*
	 * @see org.eclipse.ui.texteditor.ITextEditor#selectAndReveal(int, int)
	 */
	public void selectAndReveal(int selectionStart, int selectionLength) {
		StyledText widget = getSourceViewer().getTextWidget();
		widget.setRedraw(false);
		ITextViewerExtension5 extension = getSourceViewer();
		extension.exposeModelRange(new Region(selectionStart, selectionLength));
		getSourceViewer().revealRange(selectionStart, selectionLength);
		getSourceViewer().setSelectedRange(selectionStart, selectionLength);
		widget.setRedraw(true);
	}

	public SourceMarkerAnnotationModel getAnnotationModel() {
		return annotationModel;
	}

	public boolean canHandle(IMarker marker) {
		return getAnnotationModel().isAcceptable(marker);
	}

	/*
	 * @see org.eclipse.core.runtime.IAdaptable#getAdapter(java.lang.Class)
	 */
	public Object getAdapter(Class required) {
		if (IGotoMarker.class.equals(required)) {
			return gotoMarkerAdapter;
		}
		return null;
	}

	/**
	 * Internal Goto Marker support
	 */
	private class GotoMarkerAdapter implements IGotoMarker {

		/*
		 * @see org.eclipse.ui.texteditor.IGotoMarker#gotoMarker(org.eclipse.core.resources.IMarker)
		 */
		public void gotoMarker(IMarker marker) {
			ScriptSourceViewer.this.gotoMarker(marker);
		}
	}

	public IEditorPart getEditorPart() {
		return editorPart;
	}

	public ISelectionProvider getSelectionProvider() {
		return sourceViewer.getSelectionProvider();
	}

	/**
	 * Assumes the input is an IStorageEditorInput and returns null when getStorage throws
	 * CoreException.
	 */
	public IStorage getFile() {
		try {
			return ((IStorageEditorInput) editorPart.getEditorInput()).getStorage();
		} catch (CoreException e) {
			return null;
		}
	}

	public IDocument getDocument() {
		return sourceDocument;
	}

	/**
	 * Get the comments for the hooks.
	 * 
	 * @return the comments document, or null if the file is not a supported component file
	 */
	public Document executeAddComments() throws CoreException {

		IFile file = getResourceForMarkers();
		if (FourglStudioFileExtensions.ComponentFileType.isSupportedFile(this.getResourceForMarkers())) {
			IBseRuntime bseRuntime = BseRuntimeFactory.createBseRuntime(this.getProject());
			return bseRuntime.executeAddCommentToHook(file.getName().substring(0, 2), this.getDocument().get());

		}
		return null;
	}

	/**
	 * Set the read only and editable background color for the script Source viewer.
	 */
	private void setBackgroundColor() {
		String strColor;
		if (getSourceViewer().isEditable()) {
			strColor = preferenceStore.getString("stringBackGroundColor");
		} else {
			strColor = preferenceStore.getString("stringReadOnlyColor");
		}
		// Each part of the split is parsed as one channel, in red, green, blue order.
		String rgb[] = strColor.split(",");
		// The Color comes from the shared text colors, which own and dispose it.
		Color color = getSharedColors().getColor(new RGB(Integer.valueOf(rgb[0]),
				Integer.valueOf(rgb[1]), Integer.valueOf(rgb[2])));
		getSourceViewer().getTextWidget().setBackground(color);
	}

	public IProject getProject() {
		// The project is taken from the first segment of the storage's full path. Example:
		// "/Proj/src/a" gives "Proj".
		return ResourcesPlugin.getWorkspace().getRoot().getProject(this.getFile().getFullPath().segment(0));
	}

	public String getSourceID() {
		return getAnnotationModel().getSourceID();

	}

	public Display getDisplay() {
		return getSourceViewer().getControl().getDisplay();
	}

	/**
	 * Obtains the projection annotation model by asking the projection support for that adapter on
	 * this viewer.
	 */
	public ProjectionAnnotationModel getProjectionAnnotiationModel() {
		return getProjectionSupport()
				.getAdapter(getSourceViewer(), ProjectionAnnotationModel.class);

	}

	/**
	 * A new TextHover is returned on each call.
	 */
	public ITextHover getTextHover() {
		return new TextHover(this);
	}

	/**
	 * Checks if the text hover tooltip is visible for the current location and shows 4GL Help if so, otherwise does
	 * nothing.
	 */
	protected void showProgGuide() {

		ITextHover hover = getSourceViewerConfiguration().getTextHover(getSourceViewer(),
				IDocument.DEFAULT_CONTENT_TYPE);

		if (hover instanceof TextHover) {

			TextHover textHover = (TextHover) hover;
			if (textHover.isVisible()) {
				HelpInfo.displayHelp(textHover.getHoverText());
			}
		}
	}

	/**
	 * Checks if the text hover tooltip is visible for the current location and focuses it if so, otherwise does
	 * nothing.
	 */
	protected void focusTextHover() {

		ITextHover hover = getSourceViewerConfiguration().getTextHover(sourceViewer, IDocument.DEFAULT_CONTENT_TYPE);
		if (hover instanceof TextHover) {

			TextHover textHover = (TextHover) hover;

			if (textHover.isVisible()) {

				// Widget-relative point of the last mouse hover, converted to a model offset
				// below.
				Point hoverEventLocation = sourceViewer.getHoverEventLocation();
				int offset = computeOffsetAtLocation(sourceViewer, hoverEventLocation);
				if (offset >= 0) {
					try {

						IRegion hoverRegion = textHover.getHoverRegion(sourceViewer, offset);
						String hoverInfo = textHover.getHoverInfo(sourceViewer, hoverRegion);
						// A fixed provider makes the presenter show exactly the region and text
						// that the hover produced.
						IInformationProvider infoProvider = new FocusedInformationProvider(hoverRegion, hoverInfo);
						FocusedInformationPresenter infoPresenter = getInformationPresenter();
						infoPresenter.setOffset(offset);
						// Places the control below the subject region, with 6-pixel margins.
						infoPresenter.setAnchor(AbstractInformationControlManager.ANCHOR_BOTTOM);
						infoPresenter.setMargins(6, 6);
						infoPresenter.setInformationProvider(infoProvider, IDocument.DEFAULT_CONTENT_TYPE);
						infoPresenter.showInformation();

					} catch (Exception e) {
					}
				}
			}
		}
	}

	/**
	 * Computes the document offset at the given widget-relative location. More precise than
	 * <code>StyledText.getOffsetAtLocation</code>.
	 * 
	 * @param textViewer
	 *            The viewer
	 * @param location
	 *            The location in the widget
	 * @return The offset in the viewer's document at <code>location</code> or -1 if no offset in the viewer's document
	 *         can be calculated.
	 */
	private int computeOffsetAtLocation(ProjectionViewer textViewer, Point location) {

		StyledText styledText = textViewer.getTextWidget();

		try {
			int widgetOffset = styledText.getOffsetAtLocation(location);
			Point p = styledText.getLocationAtOffset(widgetOffset);
			if (p.x > location.x) {
				widgetOffset--;
			}

			return textViewer.widgetOffset2ModelOffset(widgetOffset);

		} catch (IllegalArgumentException e) {
			// getOffsetAtLocation throws when no character lies at the point, and that is reported
			// as -1.
			return -1;
		}
	}

	/**
	 * @return The source viewer's information presenter
	 */
	private FocusedInformationPresenter getInformationPresenter() {
		// Created and installed on the viewer once, then reused for every focused hover.
		if (informationPresenter == null) {
			informationPresenter = new FocusedInformationPresenter(sourceViewer, getSourceViewerConfiguration());
		}
		return informationPresenter;
	}

	/**
	 * Information provider that returns a fixed hover region and hover information.
	 */
	private static class FocusedInformationProvider implements IInformationProvider, IInformationProviderExtension {

		/** The generated hover region */
		private IRegion fHoverRegion;

		/** The generated hover information */
		private Object fHoverInfo;

		/**
		 * Creates a new information provider for the hover at the focus location.
		 * 
		 * @param hoverRegion
		 *            The hover region
		 * @param hoverInfo
		 *            The hover information
		 */
		public FocusedInformationProvider(IRegion hoverRegion, Object hoverInfo) {
			fHoverRegion = hoverRegion;
			fHoverInfo = hoverInfo;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public IRegion getSubject(ITextViewer textViewer, int invocationOffset) {
			return fHoverRegion;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		@Deprecated
		public String getInformation(ITextViewer textViewer, IRegion subject) {
			// The older string API gets the string form of the stored information, or null.
			return fHoverInfo == null ? null : fHoverInfo.toString();
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public Object getInformation2(ITextViewer textViewer, IRegion subject) {
			return fHoverInfo;
		}
	}

	/**
	 * Information presenter used to show the hover information of the focused text hover.
	 */
	private static class FocusedInformationPresenter extends InformationPresenter {

		/**
		 * Creates a new information presenter for a script source viewer.
		 * 
		 * @param sourceViewer
		 *            The source viewer
		 * @param sourceViewerConfiguration
		 *            The source viewer configuration
		 */
		public FocusedInformationPresenter(ISourceViewer sourceViewer,
				SourceViewerConfiguration sourceViewerConfiguration) {
			super(new DefaultInformationControlCreator());

			// Fixes the control size at 100 characters by 12 lines, applied as both minimum and
			// maximum.
			setSizeConstraints(100, 12, true, true);

			install(sourceViewer);

			// Uses the same document partitioning as the viewer configuration, so content types
			// resolve as they do in the viewer.
			setDocumentPartitioning(sourceViewerConfiguration.getConfiguredDocumentPartitioning(sourceViewer));
		}
	}

	/**
	 * Creates resizable default information controls.
	 */
	private static class DefaultInformationControlCreator implements IInformationControlCreator {

		/**
		 * {@inheritDoc}
		 */
		@Override
		public IInformationControl createInformationControl(Shell shell) {
			return new DefaultInformationControl(shell, true);
		}
	}
}
