package com.branerix.ln.studio.apps.ui.multipage.icm;

import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntimeFactory;
import com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime;
import com.branerix.ln.studio.apps.core.builders.BuildResult;
import com.branerix.ln.studio.apps.core.model.adapter.EModelObject;
import com.branerix.ln.studio.apps.core.model.additional.AdditionalFactory;
import com.branerix.ln.studio.apps.core.model.additional.HookType;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.multipage.AbstractComponentFormPage;
import com.branerix.ln.studio.apps.ui.multipage.AbstractFourglEditor;
import com.branerix.ln.studio.common.connectivity.core.ResponseMessage;
import com.branerix.ln.studio.common.core.cache.RelatedComponents;
import com.branerix.ln.studio.common.ui.script.ScriptSourceViewer;

import java.util.Iterator;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.DocumentEvent;
import org.eclipse.jface.text.IDocumentListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.ControlListener;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.ide.IGotoMarker;

/**
 * Abstract form page class for pages containing an integrated hook viewer.
 *
 */
public abstract class AbstractStudioHookViewerFormPage extends AbstractComponentFormPage {
	private static final String NEXT_HYPERLINK = "Next"; //$NON-NLS-1$
	private static final String PREVIOUS_HYPERLINK = "Previous"; //$NON-NLS-1$
	/**
	 * Placeholder shown for an editable hook with no code. Text equal to it is never stored as an
	 * override and keeps Compile disabled.
	 */
	private static final String DEFAULT_NEW_HOOK_TEXT = "Add hook code here"; //$NON-NLS-1$
	protected static final String UNKNOWN_DESC = "***************"; //$NON-NLS-1$

	private static final String COMPILE_FLAG_FUNCTION_NOT_USED = "-w2";	//$NON-NLS-1$
	private static final String COMPILE_FLAG_ICM_LIBRARY	  = " -d otticmdll0001";	//$NON-NLS-1$
	/**
	 * Yields "-w2 -d otticmdll0001". The leading space in the library flag is the only separator
	 * between the two flags.
	 */
	private static final String COMPILE_FLAGS				  = COMPILE_FLAG_FUNCTION_NOT_USED + COMPILE_FLAG_ICM_LIBRARY;

	private Label mHookNameLabel;
	private ScriptSourceViewer hookViewer;
	private Hyperlink mPreviousHookLink;
	private Hyperlink mNextHookLink;
	private Hyperlink mCompileHookLink;

	/**
	 * Stays null when the section was built without the inherit option, so every use checks for
	 * null first.
	 */
	private Button mInheritCheckbox;

	/**
	 * The current hook container. The model object that houses the currently edited hook
	 */
	private EModelObject mHookContainer;

	/**
	 * The current hook feature. The EStructuralFeature that represents the currently edited hook.
	 */
	private EStructuralFeature mHookFeature;

	/**
	 * Whether the hook is editable or not.
	 */
	private boolean mHookEditable;

	/*******************************************************************************
	* Constructors
	*******************************************************************************/

    /**
	 * Public constructor for this class.
	 *
	 * @param editor
	 * @param id
	 * @param title
	 */
	public AbstractStudioHookViewerFormPage(FormEditor editor, String id, String title) {
		super(editor, id, title);
	}

	/*******************************************************************************
	* Public and overridden
	*******************************************************************************/

	@Override
	public void dispose() {
		super.dispose();
	}

	/* (non-Javadoc)
	 * @see
	 * com.branerix.ln.studio.apps.ui.multipage.AbstractComponentFormPage#addParts
	 * (org.eclipse.swt.widgets.Composite, org.eclipse.ui.forms.IManagedForm) */
	@Override
	protected void addParts(Composite composite, IManagedForm managedForm) {
	}

	@Override
	public void fileChanged() {
	}

	/*******************************************************************************
	* Methods for generating and controlling the hook viewer
	*******************************************************************************/

	/**
	 * Create the hook section client composite.
	 *
	 * @param section
	 * @param showInheritOption
	 *            make the inherit check box visible
	 * @return The parent composite.
	 */
	protected Composite getHookSection(Section section, boolean showInheritOption) {
		Composite sectionClient = toolkit.createComposite(section);
        sectionClient.setLayout(new GridLayout());

		Composite linkComposite = toolkit.createComposite(sectionClient);

		// One column per control in the link row: the optional inherit checkbox, then Previous,
		// Next, Compile and the name label.
		linkComposite.setLayout(new GridLayout(showInheritOption? 5:4, false));

		if (showInheritOption) {
			mInheritCheckbox = super.createCheckBox(linkComposite, "Inherit"); //$NON-NLS-1$
			mInheritCheckbox.addSelectionListener(new SelectionAdapter() {

				@Override
				public void widgetSelected(SelectionEvent e) {
					// When modification is refused, the refresh below resets the checkbox from the
					// model, undoing the click.
					if (isAllowedToModifyTDE()) {
						// based on the state, remove or set the override data
						if (mInheritCheckbox.getSelection()) {
							// removing override data
							HookType hookType = (HookType) getHookContainer().eGet(getHookFeature());
							if (hookType != null) {
								hookType.setOverride(null);
							}
						} else {
							// add the override data. Try to get original code
							// and replace code, otherwise add empty string
							HookType hookType = (HookType) getHookContainer().eGet(getHookFeature());
							if (hookType == null) {
								// no hooktype exists yet, create it
								hookType = AdditionalFactory.eINSTANCE.createHookType();
								mHookContainer.eSet(mHookFeature, hookType);
							}
							if (hookType.getInherit() != null) {
								hookType.setOverride(hookType.getInherit());
							} else {
								hookType.setOverride(""); //$NON-NLS-1$
							}
							modelVersionNeedsUpdate();
						}
						// Refreshing before compiling makes the viewer and checkbox match the new
						// override or inherit state.
						refreshHookSection(mHookContainer, mHookFeature, mHookEditable, true);

						compileHook();
					} else {
						// modification is not allowed: refresh the hook display to undo
						// the local change of the inherit checkbox.
						refreshHookSection(mHookContainer, mHookFeature, mHookEditable, true);
					}
				}
			});
		}

		createHookLinksAndName(linkComposite);
		createHookCodeEntry(sectionClient);
		// borders if needed
		toolkit.paintBordersFor(sectionClient);
		// return the composite
		return sectionClient;
	}

	private void createHookLinksAndName(Composite linkComposite) {
        mPreviousHookLink = toolkit.createHyperlink(linkComposite, PREVIOUS_HYPERLINK, SWT.NONE);
		mPreviousHookLink.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
                AbstractStudioHookViewerFormPage.this.showPreviousHook();
			}
		});

        mNextHookLink = toolkit.createHyperlink(linkComposite, NEXT_HYPERLINK, SWT.NONE);
		mNextHookLink.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
                AbstractStudioHookViewerFormPage.this.showNextHook();
			}
		});
		
		mCompileHookLink = toolkit.createHyperlink(linkComposite, "Compile", SWT.NONE); //$NON-NLS-1$
		mCompileHookLink.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				AbstractStudioHookViewerFormPage.this.compileHook();
			}
		});

        mHookNameLabel = toolkit.createLabel(linkComposite, ""); //$NON-NLS-1$
		GridData gridData = new GridData(SWT.FILL, SWT.DEFAULT, true, false);
		mHookNameLabel.setLayoutData(gridData);
	}

	private void refreshHookLinksAndName() {
		// Compile is enabled only for a shown, editable hook with real code that is not the
		// inherited code.
		mPreviousHookLink.setEnabled(mHookContainer != null && hasPreviousHook());
		mNextHookLink.setEnabled(mHookContainer != null && hasNextHook());		
		mCompileHookLink.setEnabled(mHookContainer != null && !hookViewer.getDocument().get().isEmpty()
			&& !hookViewer.getDocument().get().equals(DEFAULT_NEW_HOOK_TEXT)
			&& hookViewer.getSourceViewer().isEditable() &&
			(mInheritCheckbox == null || !mInheritCheckbox.getSelection()));
		
        if (mHookContainer != null) {
            mHookNameLabel.setText(getHookName(mHookContainer.eClass(), mHookFeature, mHookContainer) + ":"); //$NON-NLS-1$
        } else {
            mHookNameLabel.setText(""); //$NON-NLS-1$
        }
	}

	/**
	 * Provides the hook name label
	 *
	 * @return The hook name label
	 */
	private Label getHookNameLabel() {
		return mHookNameLabel;
	}

	/**
	 * compile the hook.
	 *
	 */
	protected void compileHook() {
		
		String contentToBeCompiled = getHookCodeForCompile();

		String packageCode = getPackageCodeForCompile();
		try {
			// A new runtime is created for every compile, bound to this page's file.
			IAppsBseRuntime bseRuntime = AppsBseRuntimeFactory.createBseRuntime( this.getFile());
			ResponseMessage response = bseRuntime.compileSource(packageCode, contentToBeCompiled, COMPILE_FLAGS);
			// The instance is not kept, and the document wraps exactly the text that was compiled.
			new BuildResult(getFile(), response, new Document(contentToBeCompiled), false);

		} catch (CoreException e) {
			// A failed compile is only logged and no dialog is shown.
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0,   //$NON-NLS-1$
					this.getClass().getSimpleName() + ": " + e.getMessage(), e));	 //$NON-NLS-1$
		}
	}

	/**
	 * Get the source to be compiled, including the hook code.
	 *
	 */
	protected abstract String getHookCodeForCompile();

	/**
	 * Get the package code in which the compilation will be performed.
	 *
	 */
	protected abstract String getPackageCodeForCompile();

	/**
	 * Create the hook code viewer/editor.
	 *
	 * @param parent
	 */
	private void createHookCodeEntry(Composite parent) {
		Composite boxedComposite = toolkit.createComposite(parent, SWT.BORDER);
		GridData gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		// Keeps the code box at least 400 by 80 pixels even when the form is small.
		gridData.minimumWidth = 400;
		gridData.minimumHeight = 80;
		boxedComposite.setLayoutData(gridData);
		// The viewer control is resized here on every resize of the bordered composite so it fills
		// that composite's client area.
		boxedComposite.addControlListener(new ControlListener() {

			@Override
			public void controlResized(ControlEvent e) {
				// let the viewer fill the client area of its parent
				Control viewerControl = hookViewer.getSourceViewer().getControl();
				Rectangle parentArea = viewerControl.getParent().getClientArea();
				viewerControl.setSize(parentArea.width, parentArea.height);
			}

			@Override
			public void controlMoved(ControlEvent e) {
			}
		});

		int styles = SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION;
		hookViewer = new ScriptSourceViewer(this, 1, getRelatedComponents());
		gridData = new GridData(SWT.FILL, SWT.FILL, true, true);
		hookViewer.createUI(boxedComposite, gridData, styles);
		// The viewer starts empty and read-only until refreshHookSection shows a hook.
		hookViewer.setSource(new Document(), ""); //$NON-NLS-1$
		hookViewer.getSourceViewer().setEditable(false);

		// The model is written only when the text loses focus. The document listener only marks
		// the page dirty.
		hookViewer.getSourceViewer().getTextWidget().addFocusListener(new FocusAdapter() {

			@Override
			public void focusLost(FocusEvent e) {
				// Nothing is written when no hook is shown, the hook is not editable, or the
				// inherited code is displayed.
				if (mHookContainer != null && mHookFeature != null
						&& hookViewer.getSourceViewer().isEditable()
						&& (mInheritCheckbox == null || !mInheritCheckbox.getSelection())) {
					String hookCode = hookViewer.getSourceViewer().getTextWidget().getText();
					// The placeholder or whitespace-only text counts as no code, so the override
					// is removed instead of stored.
					if (!hookCode.equals(DEFAULT_NEW_HOOK_TEXT) && !hookCode.trim().isEmpty()) {
						// store the code as override
						HookType hookType = (HookType) mHookContainer.eGet(mHookFeature);
						if (hookType == null) {
							hookType = AdditionalFactory.eINSTANCE.createHookType();
							mHookContainer.eSet(mHookFeature, hookType);
						}
						// Unchanged text writes nothing, so leaving the field without edits does
						// not flag the model as changed.
						if (!hookCode.equals(hookType.getOverride())) {
							hookType.setOverride(hookCode);
							hookChanged();
							modelVersionNeedsUpdate();
							setManuallyChanged(true);
						}
					} else {
						// no real code entered, remove the override
						HookType hookType = (HookType) mHookContainer.eGet(mHookFeature);
						if (hookType != null) {
							hookType.setOverride(null);
							hookChanged();
						}
					}
				}
			}
		});
	}

	/**
	 * Called when the hook code has been changed.
	 */
	protected void hookChanged() {
	}

	protected abstract RelatedComponents getRelatedComponents();

	protected abstract boolean hasPreviousHook();

	protected abstract void showPreviousHook();

	protected abstract boolean hasNextHook();

	protected abstract void showNextHook();

	/**
	 * Show the given hook in the hook viewer, or clear the viewer if the hook cannot be handled.
	 *
	 * @param hookContainer the model object that houses the hook
	 * @param hookFeature the feature that represents the hook
	 * @param hookEditable whether the hook may be edited
	 * @param setFocus whether the hook viewer gets the focus
	 */
    protected void refreshHookSection(EModelObject hookContainer, EStructuralFeature hookFeature, boolean hookEditable, boolean setFocus) {
		// A hook is shown only when a container and feature are given and the subclass accepts
		// them. Otherwise all hook state is reset.
		if (hookContainer != null && hookFeature != null && canHandleHook(hookContainer.eClass(), hookFeature)) {
			// control the links accordingly
			mHookContainer = hookContainer;
			mHookFeature = hookFeature;
			mHookEditable = hookEditable;

			HookType hookType = (HookType) hookContainer.eGet(hookFeature);

			Document hookDoc = null;
			boolean showDefaultText = false;
			boolean editable = false;
			// Display priority: override first, then inherited code, then the placeholder
			// (editable hooks only), else empty read-only text. Inherit can be switched back on
			// only when inherited code exists.
			if (hookType != null && hookType.getOverride() != null) {
				// display override
				hookDoc = new Document(hookType.getOverride());
				editable = true;
				if (mInheritCheckbox != null) {
					mInheritCheckbox.setSelection(false);
					mInheritCheckbox.setEnabled(hookType.getInherit() != null);
				}
			} else if (hookType != null && hookType.getInherit() != null) {
				// display inherit
				hookDoc = new Document(hookType.getInherit());
				if (mInheritCheckbox != null) {
					mInheritCheckbox.setSelection(true);
					mInheritCheckbox.setEnabled(true);
				}
			} else if (hookEditable) {
				// no inherit to display
				hookDoc = new Document(DEFAULT_NEW_HOOK_TEXT);
				showDefaultText = true;
				editable = true;
				if (mInheritCheckbox != null) {
					mInheritCheckbox.setSelection(false);
					mInheritCheckbox.setEnabled(false);
				}
			} else {
				// display empty inherit
				hookDoc = new Document(""); //$NON-NLS-1$
                if (mInheritCheckbox != null) {
					mInheritCheckbox.setSelection(false);
					mInheritCheckbox.setEnabled(false);
				}
			}

			// Each refresh builds a fresh Document, so only one listener is attached to the shown
			// document.
			hookDoc.addDocumentListener(new IDocumentListener() {

				@Override
				public void documentAboutToBeChanged(DocumentEvent event) {
					// not interested in nor used
				}

				@Override
				public void documentChanged(DocumentEvent event) {
					// enable save
                    setPageDirty(true);
                    mCompileHookLink.setEnabled(true);
				}
			});

			// The source id is "feature#id", for example "x#42" for feature "x" and id "42".
			// handleMarker splits a marker's sourceID at the first '#' to find the hook again.
			hookViewer.setSource(hookDoc, hookFeature.getName() + "#" + hookContainer.getId()); //$NON-NLS-1$

			// Editing needs the caller's flag, a non-inherited document, and a file behind the
			// page.
			hookViewer.getSourceViewer().setEditable(hookEditable && editable && getFile() != null);

			if (showDefaultText) {
				// Selecting the whole placeholder makes the first keystroke replace it.
				hookViewer.getSourceViewer().setSelectedRange(0, DEFAULT_NEW_HOOK_TEXT.length());
			}

			mCompileHookLink.setEnabled(!showDefaultText && !hookDoc.get().isEmpty() && editable && getFile() != null);
			if (setFocus) {
				// set focus to editor control containing the text
				hookViewer.getSourceViewer().getTextWidget().setFocus();
			}

			// link adaption
    		refreshHookLinksAndName();
    		
			// layouting needed
			getHookNameLabel().getParent().getParent().changed(new Control[] { getHookNameLabel() });
			// changed() drops the label's cached size, so the grandparent's layout picks up the
			// new name width.
			getHookNameLabel().getParent().getParent().layout();
		} else {
			// clear the hook viewer
			clearHookViewer();
		}
	}

    /**
     * Get the user friendly name of a hook.
     *
     * @param hookContainingClass
     * @param hookFeature
     * @param hookContainer the object hooked
     * @return
     */
    protected abstract String getHookName(EClass hookContainingClass, EStructuralFeature hookFeature, EModelObject hookContainer);

	/**
	 * Will make the hook code entry empty and lock the hook view.
	 *
	 */
	protected final void clearHookViewer() {
		// on no known hook clear it by showing a grayed out hook editor with no text
		// clear the field
		mHookContainer = null;
		// With the container null, focus loss writes nothing and refreshHookLinksAndName keeps the
		// links disabled.
		mHookFeature = null;
		mHookEditable = false;

		hookViewer.setSource(new Document(), ""); //$NON-NLS-1$
		hookViewer.getSourceViewer().setEditable(false);

		mHookNameLabel.setText(""); //$NON-NLS-1$

		// links display
        mNextHookLink.setEnabled(false);
        mPreviousHookLink.setEnabled(false);
        mCompileHookLink.setEnabled(false);
	}

	/**
	 * Get the current hook container. The model object that houses the currently
	 * edited hook
	 *
	 * @return the current hook container
	 */
	public EModelObject getHookContainer() {
		return mHookContainer;
	}

	/**
	 * Get the current hook feature. The EStructuralFeature that represents the
	 * currently edited hook.
	 *
	 * @return the current hook feature
	 */
	public EStructuralFeature getHookFeature() {
		return mHookFeature;
	}

	/**
	 * Gets whether the hook is editable or not.
	 *
	 * @return whether the hook is editable or not.
	 */
	public boolean isHookEditable() {
		return mHookEditable;
	}
	
	/**
	 * Handle the given marker: activate this page and show the hook code the marker belongs to.
	 *
	 * @param marker the marker to handle
	 * @return true if the marker has been handled
	 */
	public boolean handleMarker(IMarker marker) {
	boolean markerHandled = false;

	AbstractFourglEditor editor = getEditor();
	// Markers are handled only when this page sits in an ICM model editor.
	if (!(editor instanceof AbstractIcmModelEditor)){
		return false;
	}
	final EModelObject modelObject = ((AbstractIcmModelEditor)getEditor()).getModelInstance();

	// find the hookcontainer and hookfeature
	EModelObject hookContainer = null;
	EStructuralFeature hookFeature = null;
 
	try {
		String sourceID = (String) marker.getAttribute("sourceID"); //$NON-NLS-1$

		if (sourceID == null || sourceID.isEmpty()) {
			return false;
		}

		// The sourceID comes from refreshHookSection. The feature name is the text before the
		// first '#' and the id is everything after it.
		int separatorPos = sourceID.indexOf('#');
		String featureName = sourceID.substring(0, separatorPos);
		String id = sourceID.substring(separatorPos + 1);

		// Depth-first walk over all contents. The first object with the matching id that also has
		// the named feature wins.
		TreeIterator<?> iterator = modelObject.eAllContents();
		while (iterator.hasNext()) {
			Object element = iterator.next();
			if (element instanceof EModelObject) {
				EModelObject elementObject = (EModelObject) element;
				if (elementObject.getId() != null && elementObject.getId().equals(id)) {
					if (elementObject.eClass().getEStructuralFeature(featureName) != null) {
						hookContainer = elementObject;
						hookFeature = elementObject.eClass().getEStructuralFeature(featureName);
						break;
					}
				}
			}
		}

	} catch (CoreException e) {
		FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0,   //$NON-NLS-1$
				this.getClass().getSimpleName() + ": " + e.getMessage(), e));	 //$NON-NLS-1$
	}
	if (hookContainer != null && canHandleHook(hookContainer.eClass(), hookFeature)) {
		// showing marker details, "navigate" to the page
		getEditor().setActivePage(this.getId());

		// A hook reached through a marker is always shown as editable and focused, whatever its
		// state was before.
		refreshHookSection(hookContainer, hookFeature, true, true);
		// set the caret to the right line in the right place
		IGotoMarker gotoM = (IGotoMarker) getHookViewer().getAdapter(IGotoMarker.class);
		// goto the marker
		gotoM.gotoMarker(marker);
		markerHandled = true;
	}
		return markerHandled;
	}

	private ScriptSourceViewer getHookViewer() {
		return hookViewer;
	}

	protected abstract boolean canHandleHook(EClass hookContainerClass, EStructuralFeature hookFeature);

	protected abstract void modelVersionNeedsUpdate();

	protected abstract void setManuallyChanged(boolean value);

	public boolean isEditor() {
		return true;
	}

}
