/*
 * An abstract multi-page editor base that keeps two copies of one model. The original comes from
 * the shared ModelManager and is used to detect changes. The editing copy is loaded into a
 * separate EMF resource in the project's resource set. init loads from a workspace file, or
 * read-only from a file revision, and then registers a listener whose activation callbacks run
 * handleActivate to detect external file changes and offer a reload. doSave copies the edits into
 * the original, serializes the in-context model into the TDE file content and delegates to the
 * superclass. Static helpers render reference-path chains as plain text or HTML, and subclasses
 * refresh their pages in updateValues.
 */
package com.branerix.ln.studio.apps.ui.multipage.icm;

import com.branerix.ln.studio.apps.core.model.adapter.EMFManager;
import com.branerix.ln.studio.apps.core.model.adapter.EModelObject;
import com.branerix.ln.studio.apps.core.model.adapter.EModelUtil;
import com.branerix.ln.studio.apps.core.model.adapter.ModelManager;
import com.branerix.ln.studio.apps.core.model.additional.ContextMessageType;
import com.branerix.ln.studio.apps.core.model.additional.DRAdditionalFile;
import com.branerix.ln.studio.apps.core.model.additional.HookType;
import com.branerix.ln.studio.apps.core.model.additional.InContextImplementationModel;
import com.branerix.ln.studio.apps.core.model.additional.KeyType;
import com.branerix.ln.studio.apps.core.model.additional.ReferencePathType;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.multipage.AbstractFourglEditor;
import com.branerix.ln.studio.common.core.cache.FourglCache;
import com.branerix.ln.studio.common.core.cache.FourglTable;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_AdditionalFile;
import com.branerix.ln.studio.common.ui.script.ScriptUtils;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.text.DateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.internal.resources.ResourceInfo;
import org.eclipse.core.internal.resources.Workspace;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.team.core.history.IFileRevision;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.editors.text.EditorsUI;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Subclasses implement updateValues to refresh their pages, and should call this class's init and
 * dispose so the activation listener is added and removed in pairs.
 */
public abstract class AbstractIcmModelEditor extends AbstractFourglEditor {
	/**
	 * Set from the file's read-only flag on each load and forced true for file revisions;
	 * setReadOnly can only switch it to true.
	 */
	private boolean				mReadOnlyFile;

	/** Model used for detecting changes **/
	private EModelObject		mOriginalModelInstance;

	/** Project instance **/
	protected IProject			mProject;

	/** DummyEmfResource used to manage the changes **/
	private Resource			mDummyEmfResource;

	/** Model used for editing **/
	private EModelObject		mModelInstance;
	/**
	 * Changed only through setDirty, which fires PROP_DIRTY only when the value actually flips.
	 */
	private boolean				mDirty;
	/**
	 * A value of -1 means no stamp is recorded yet, which makes handleActivate refresh the pages
	 * and store the resource's current stamp; reloading resets it to -1 to force that refresh.
	 */
	private long				mModificationStamp	= -1;
	/**
	 * One instance serves as both part listener and shell listener, so dispose removes the same
	 * object from both services.
	 */
	private ActivationListener	mActivationListener	= new ActivationListener();

	public AbstractIcmModelEditor(String aContextID) {
		super(aContextID);
	}

	/**
	 * Override method to provide specific settings for the Model Editor. All editors
	 * should override this method and call this base implementation.
	 */
	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		// editor input is either a file or a file revision
		if (input instanceof IFileEditorInput) {
			// For file input the project is the file's project, and the first load does not force
			// ModelManager to reread the file.
			IFile file = getInputFile(input);
			if (file != null) {
				mProject = file.getProject();
				loadModelInstances(file, false);
			}
		} else {
			// For a revision, the project is named by the first segment of the storage path, so a
			// path /P/src/x.xml selects project P; a CoreException is logged and init continues
			// with no model loaded.
			IFileRevision fileRevision = input.getAdapter(IFileRevision.class);
			if (fileRevision != null) {
				try {
					mProject = ResourcesPlugin.getWorkspace().getRoot()
							.getProject(fileRevision.getStorage(null).getFullPath().segment(0));
					loadModelInstances(fileRevision);
				} catch (CoreException ex) {
					FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0,
							getClass().getSimpleName() + ": " + ex.getMessage(), ex));
				}
			}
		}

		// Listeners are added before super.init, and updateTitle runs last because it reads the
		// editor input for the name and revision date.
		IWorkbenchWindow window = site.getWorkbenchWindow();
		window.getPartService().addPartListener(mActivationListener);
		window.getShell().addShellListener(mActivationListener);
		super.init(site, input);
		updateTitle();
	}

	/**
	 * Returns null for any non-file input, such as a revision; callers use that null to skip work
	 * that needs a file.
	 */
	private IFile getInputFile(IEditorInput input) {
		if (input instanceof IFileEditorInput)
			return ((IFileEditorInput) input).getFile();
		else
			return null;
	}

	/**
	 * Override method to perform save of data into model
	 */
	@Override
	public void doSave(IProgressMonitor monitor) {
		// The order matters: whitespace is trimmed on the editing copy before the sync so the
		// trimmed text reaches the original, and the sync runs before the in-context model is
		// serialized from the original's resource.
		try {
			setSaveState();
			IPreferenceStore preferences = EditorsUI.getPreferenceStore();
			// The preference is read from the shared text-editor preference store at every save,
			// so changing it takes effect on the next save.
			if (preferences.getBoolean("booleanRemoveTrailingWhitespaces")) {
				removeTrailingWhitespacesInHooks(mModelInstance);
			}
			// The resource is captured before syncing; when it is null, doSaveAs runs, the steps
			// below still follow, and no modification stamp is recorded afterwards.
			IResource resource = mOriginalModelInstance.getResource();
			if (resource == null) {
				doSaveAs();
			}

			// Copies the editing copy's state into the original model that ModelManager shares.
			EModelUtil.syncObjects(mOriginalModelInstance, mModelInstance);

			// update inContextModel
			InContextImplementationModel inContextModel = getInContextModel();
			if (inContextModel != null) {
				// The in-context model is written as XML text and parsed back into a DOM, and its
				// document element is stored in the TDE's file content.
				StringWriter sw = new StringWriter();
				XMLResource res = (XMLResource) mOriginalModelInstance.eResource();
				Map<Object, Object> options = new HashMap<Object, Object>();
				// The root-objects option goes into the options map passed to save, so only the
				// in-context model is written, not the whole file.
				options.put(XMLResource.OPTION_ROOT_OBJECTS,
						Collections.singletonList(inContextModel));
				res.save(sw, options);

				InputSource src = new InputSource(new StringReader(sw.toString()));
				Node node = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(src).getDocumentElement();
				((DR_AdditionalFile) getTDE()).FileContent.setInContextImplementationModel(node);
			}

			super.doSave(monitor);
			// The stamp is recorded after the write so that the comparison in handleActivate does
			// not treat this editor's own save as an external change.
			if (resource != null)
				mModificationStamp = resource.getModificationStamp();

		} catch (Exception ex) {
			// Any exception from the steps above is logged and not rethrown; if it happens before
			// super.doSave, the write and the stamp update do not take place.
			FourglstudioUiPlugin.log(
					new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0, getClass().getSimpleName() + ": " + ex
							.getMessage(), ex));
		}
	}

	/**
	 * Reloads the model when the underlying file has changed.
	 */
	@Override
	public void modelChanged() {
		// A reload is scheduled only for file input whose original model reports a change through
		// isChanged(true); super.modelChanged runs right away, before the scheduled reload.
		final IFile file = getInputFile(getEditorInput());
		if (file != null && mOriginalModelInstance.isChanged(true)) {
			// The reload, page refresh and title update run later on the UI thread through
			// asyncExec, where the pages read the model; the change may come from a job's thread.
			getContainer().getDisplay().asyncExec(new Runnable() {
				public void run() {
					// Passing true makes ModelManager reread the file and makes the editing
					// resource unload and load again; read-only state is then read again from the
					// file.
					loadModelInstances(file, true);
					updateValues(mModelInstance);
					mReadOnlyFile = file.isReadOnly();
					updateTitle();
				}
			});
		}

		super.modelChanged();
	}

	/**
	 * Loads or reloads the model
	 */
	private void loadModelInstances(IFile file, boolean reload) {
		// The original is shared through ModelManager, while the editing copy lives in its own
		// resource at the same URI, so edits do not reach the original until doSave syncs them.
		mReadOnlyFile = file.isReadOnly();
		mOriginalModelInstance = ModelManager.getModelManager().getEModelObject(file, reload);
		setDirty(false);

		IResource resource = mOriginalModelInstance.getResource();
		ResourceSet resourceSet = EMFManager.getEMFManager().getResourceSet(mProject);
		// With encoding off, a workspace path /P/a/b.xml becomes the URI
		// platform:/resource/P/a/b.xml.
		URI modelURI = URI.createPlatformResourceURI(resource.getFullPath().toString(), false);

		// Created once per editor and reused across reloads; dispose removes it from the resource
		// set.
		if (mDummyEmfResource == null)
			mDummyEmfResource = resourceSet.createResource(modelURI);

		try {
			// On reload the intrinsic ID map is cleared and the resource unloaded, so load reads
			// the file again; on the first load it loads directly with the resource set's load
			// options.
			if (reload && mDummyEmfResource.isLoaded()) {
				if (((ResourceImpl) mDummyEmfResource).getIntrinsicIDToEObjectMap() != null)
					((ResourceImpl) mDummyEmfResource).getIntrinsicIDToEObjectMap().clear();
				mDummyEmfResource.unload();
			}
			mDummyEmfResource.load(resourceSet.getLoadOptions());
		} catch (IOException e) {
			// A failed load is only logged, so the contents may be empty and the editing model
			// then becomes null.
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0,
					getClass().getSimpleName() + ": " + e.getMessage(), e));
		}
		// The first root object is the editing model; empty contents give null, which updateTitle
		// and handleActivate both check.
		mModelInstance = mDummyEmfResource.getContents().isEmpty() ? null
				: (EModelObject) mDummyEmfResource.getContents().get(0);
	}

	/**
	 * For a revision, a single object serves as both original and editing copy, and ignore-change
	 * is set so handleActivate returns at once.
	 */
	private void loadModelInstances(IFileRevision fileRevision) throws CoreException {
		mReadOnlyFile = true;
		mOriginalModelInstance = ModelManager.getModelManager().getEModelObject(mProject, fileRevision);
		if (mOriginalModelInstance != null)
			mOriginalModelInstance.setIgnoreChange(true);
		mModelInstance = mOriginalModelInstance;
		setDirty(false);
	}

	protected void updateTitle() {
		// Uses the model's display name, or else the input's name, and appends the revision
		// timestamp in the default date format for revision input.
		StringBuffer name = new StringBuffer();
		if (mModelInstance != null)
			name.append(mModelInstance.getDisplayName());
		else if (getEditorInput() != null)
			name.append(getEditorInput().getName());

		if (getEditorInput() != null) {
			IFileRevision fileRevision = getEditorInput().getAdapter(IFileRevision.class);
			if (fileRevision != null) {
				name.append(" (" + DateFormat.getInstance().format(new Date(fileRevision.getTimestamp())) + ")");
			}
		}

		setPartName(name.toString());
	}

	/**
	 * Sets the dirty state of this editor.
	 */
	public void setDirty(boolean dirty) {
		// Repeated calls with the same value fire no event.
		if (mDirty != dirty) {
			mDirty = dirty;
			firePropertyChange(IEditorPart.PROP_DIRTY);
		}
	}

	/*
	 * Checks the underlying file for external changes when the editor is activated.
	 */
	protected void handleActivate() {
		// Runs on each activation of this editor part or its shell while it is the active part,
		// guarded against nested calls by ActivationListener.
		ModelManager manager = ModelManager.getModelManager();

		IResource resource = null;
		if (mModelInstance != null) {
			// Ignore-change is set after a revision load or a declined reload, and while it is set
			// no further prompts are shown.
			if (mModelInstance.ignoreChange())
				return;
			resource = mModelInstance.getResource();
			// With no backing resource, a dirty editor first asks to reload; declining sets
			// ignore-change, and otherwise the input file is used as the resource.
			if (resource == null) {
				if (this.isDirty()) {
					boolean reload = MessageDialog.openQuestion(getSite().getShell(), "File changed",
							"File is changed. Do you want to reload?");
					if (!reload) {
						mModelInstance.setIgnoreChange(true);
						return;
					}
				}

				resource = getInputFile(getEditorInput());
			}
		} else {
			// With no editing model, it is fetched from ModelManager without a forced reload;
			// non-file input stops here.
			resource = getInputFile(getEditorInput());
			if (resource == null)
				return;
			mModelInstance = manager.getEModelObject(resource, false);
		}
		mProject = resource.getProject();

		// When isChanged(true) holds but isChanged(false) does not, the workspace's stored
		// modification stamp for the resource is updated; any failure here is ignored and the
		// checks below still run.
		if (mModelInstance.isChanged(true) && mModelInstance.isChanged(false) == false) {
			try {
				ResourceInfo info = ((org.eclipse.core.internal.resources.Resource) resource)
						.getResourceInfo(false, false);
				Workspace workspace = (Workspace) ResourcesPlugin.getWorkspace();
				workspace.updateModificationStamp(info);
			} catch (Exception ex) {
			}
		}

		// Accepting rereads the model through ModelManager and resets the stamp to -1 to force the
		// page refresh below; declining sets ignore-change.
		if (mModelInstance.isChanged(false)) {
			boolean reload = MessageDialog.openQuestion(getSite().getShell(), "File changed",
					"File is changed. Do you want to reload?");
			if (reload) {
				mModelInstance = manager.getEModelObject(resource, true);
				mModificationStamp = -1;
			} else
				mModelInstance.setIgnoreChange(true);
		}

		IFile inputFile = getInputFile(getEditorInput());
		if (inputFile != null)
			setReadOnly(inputFile.isReadOnly());
		// For example, with stamp 5 recorded and the file rewritten to stamp 6, the pages refresh
		// and 6 is stored; the dirty flag is saved and restored so the refresh does not change it.
		if ((mModelInstance != null && mModificationStamp == -1) || mModificationStamp != resource.getModificationStamp()) {
			boolean dirty = isDirty();
			updateValues(mModelInstance);
			setDirty(dirty);
			mModificationStamp = resource.getModificationStamp();
		}
	}

	/**
	 * Refresh page based on the given model instance
	 */
	protected abstract void updateValues(EModelObject modelInstance);

	/**
	 * Sets the read-only state of this editor. Only a switch to read-only is applied; the title and
	 * the page values are then refreshed.
	 */
	protected void setReadOnly(boolean readonly) {
		// Switching from read-only back to writable leaves the field and the pages unchanged.
		if (mReadOnlyFile != readonly && readonly) {
			mReadOnlyFile = readonly;
			updateTitle();
			if (mModelInstance != null) {
				boolean dirty = isDirty();
				updateValues(mModelInstance);
				setDirty(dirty);
			}

		}
	}

	/**
	 * Override method to provide specific disposing implementation. All editors should override this
	 * method and call this base implementation.
	 */
	@Override
	public void dispose() {
		// The shell listener is removed only if the shell still exists and is not disposed.
		IWorkbenchWindow window = getSite().getWorkbenchWindow();
		window.getPartService().removePartListener(mActivationListener);

		Shell shell = window.getShell();
		if (shell != null && !shell.isDisposed())
			shell.removeShellListener(mActivationListener);

		mActivationListener = null;

		// Drops the editing resource from the project's resource set so the shared set no longer
		// holds the editing copy.
		if (mDummyEmfResource != null) {
			ResourceSet resourceSet = EMFManager.getEMFManager().getResourceSet(mProject);
			resourceSet.getResources().remove(mDummyEmfResource);
		}

		super.dispose();
	}

	/**
	 * The shell callback acts only while this editor is the recorded active part, because
	 * partDeactivated clears that record.
	 */
	class ActivationListener extends ShellAdapter implements IPartListener {

		private IWorkbenchPart	fActivePart;
		private boolean			fIsHandlingActivation	= false;

		public void partActivated(IWorkbenchPart part) {
			fActivePart = part;
			handleActivation();
		}

		public void partBroughtToTop(IWorkbenchPart part) {
		}

		public void partClosed(IWorkbenchPart part) {
		}

		public void partDeactivated(IWorkbenchPart part) {
			fActivePart = null;
		}

		public void partOpened(IWorkbenchPart part) {
		}

		@Override
		public void shellActivated(ShellEvent e) {
			handleActivation();
		}

		private void handleActivation() {
			// handleActivate opens dialogs, and closing one can reactivate the shell and call this
			// again; the flag ignores those nested calls and is reset in finally even on an
			// exception.
			if (fIsHandlingActivation)
				return;

			if (fActivePart == AbstractIcmModelEditor.this) {
				fIsHandlingActivation = true;
				try {
					handleActivate();
				} finally {
					fIsHandlingActivation = false;
				}
			}

		}
	}

	/**
	 * Get instance of inContextModel
	 */
	public InContextImplementationModel getInContextModel() {

		// Only DRAdditionalFile models carry an in-context model; any other model gives null,
		// which makes doSave skip the serialization.
		if (getModelInstance() instanceof DRAdditionalFile)
			return ((DRAdditionalFile) getModelInstance()).getFileContent().getInContextImplementationModel();

		return null;
	}

	/**
	 * Get model instance used for editing. Is not necessary the model instance read from the input file
	 */
	public EModelObject getModelInstance() {
		// May be null when loading failed or the file had no root object.
		return mModelInstance;
	}

	/**
	 * Build the reference path description
	 */
	public static String getRefPathDescription(ContextMessageType contextMessage) {
		// Keys k1 and k2 to table T, then key k3 to table U, give "k1,k2->T.k3->U"; a level with
		// no keys shows "?", and a null path gives an empty string.
		StringBuilder builder = new StringBuilder();
		buildRefPath(contextMessage.getReferencePath(), builder);
		return builder.toString();
	}

	/**
	 * Recursive method used to build the reference path description. See also getRefPathDescription
	 */
	private static void buildRefPath(ReferencePathType referencePath, StringBuilder builder) {
		if (referencePath != null) {
			// The builder is empty only at the first level, so the dot separates levels and never
			// leads.
			if (builder.length() > 0)
				builder.append('.');

			boolean firstKey = true;
			for (KeyType key : referencePath.getKey()) {
				if (!firstKey)
					builder.append(',');
				builder.append(key.getKeyName());
				firstKey = false;
			}

			// firstKey is still true only when the level had no keys.
			if (firstKey)
				builder.append("?");

			builder.append("->").append(referencePath.getReferencedTable());
			buildRefPath(referencePath.getReferencePath(), builder);
		}
	}

	/**
	 * Build the reference path description as HTML, starting at the given table
	 */
	public static String getRefPathDescriptionHTML(String anchorTableName, ContextMessageType contextMessage,
			IProject project) {
		// The anchor table comes first, and each level of the path adds its keys followed by the
		// referenced table.
		StringBuilder builder = new StringBuilder();
		buildRefPathHTML(anchorTableName, contextMessage.getReferencePath(), builder, 0, project);

		return builder.toString();
	}

	private static void buildRefPathHTML(String anchorTableName, ReferencePathType referencePath, StringBuilder builder,
			int indentation, IProject project) {
		// Every table after the first starts on a new line. For example, anchor A with key k
		// (description d) to table B gives "<b>A</b> (descA)<br>- k (d)<br>&nbsp;&nbsp;<b>B</b>".
		// Key lines use the current indentation, and each referenced table is indented 2 more.
		if (builder.length() > 0)
			addNewLineWithIndentation(builder, indentation);
		builder.append("<b>").append(anchorTableName).append("</b>");

		// The description comes from the project's FourglCache, and a table it does not know gets
		// only its bold name.
		FourglTable tableDetails = FourglCache.getDefault(project).getTable(anchorTableName);
		if (tableDetails != null)
			builder.append(" (").append(tableDetails.getDescription()).append(")");

		if (referencePath != null) {
			for (KeyType key : referencePath.getKey()) {
				addNewLineWithIndentation(builder, indentation);
				builder.append("- ").append(key.getKeyName());
				builder.append(" (").append(key.getKeyDescription()).append(")");
			}

			// A level with no keys still gets one line, "- ?", so each hop is visible.
			if (referencePath.getKey().size() == 0) {
				addNewLineWithIndentation(builder, indentation);
				builder.append("- ?");
			}

			// The chain ends when a level's nested path is null; that last call still prints the
			// referenced table.
			buildRefPathHTML(referencePath.getReferencedTable(), referencePath.getReferencePath(), builder,
					indentation + 2, project);
		}
	}

	/**
	 * Indentation is counted in non-breaking spaces, one for each unit.
	 */
	private static void addNewLineWithIndentation(StringBuilder builder, int indentation) {
		builder.append("<br>");
		for (int i = 0; i < indentation; i++)
			builder.append("&nbsp;");
	}

	/**
	 * Recursively walks the containment tree but does not descend into hooks; for each hook it
	 * trims the inherit and override text and leaves null text unchanged.
	 */
	private void removeTrailingWhitespacesInHooks(EModelObject modelObject) {
		if (!(modelObject instanceof HookType)) {
			for (EObject obj : modelObject.eContents()) {
				if (obj instanceof EModelObject)
					removeTrailingWhitespacesInHooks((EModelObject) obj);
			}
		} else {
			HookType hook = (HookType) modelObject;
			String inherit = hook.getInherit();
			if (inherit != null)
				hook.setInherit(ScriptUtils.removeTrailingWhitespaces(inherit));

			String override = hook.getOverride();
			if (override != null)
				hook.setOverride(ScriptUtils.removeTrailingWhitespaces(override));
		}
	}

	@Override
	public void gotoMarker(IMarker marker) {
		// Offers the marker to each hook viewer page in page order, stops at the first page that
		// reports it handled the marker, and skips pages of other types.
		Iterator<?> iterator = pages.iterator();
		while (iterator.hasNext()) {
			Object object = iterator.next();
			if (!(object instanceof AbstractStudioHookViewerFormPage))
				continue;

			if (((AbstractStudioHookViewerFormPage) object).handleMarker(marker))
				break;
		}
	}

}
