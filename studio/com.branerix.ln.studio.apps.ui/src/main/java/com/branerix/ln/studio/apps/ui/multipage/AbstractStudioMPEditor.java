/*
 * Base class for multi-page form editors. For file inputs, init rejects files that do not exist
 * and falls back to the file name as the part name. Every toolkit is built on one FormColors
 * shared by all instances. Saving walks the page list, flagging each AbstractStudioFormPage as
 * saving, marking it clean, then clearing the flag. modelChanged and modelInUse post their widget
 * work to the UI thread with asyncExec. A workbench listener, registered in init and removed in
 * dispose, closes TDEEditorInput editors before shutdown.
 */
package com.branerix.ln.studio.apps.ui.multipage;

import com.branerix.ln.studio.apps.core.validation.IValidateTDE;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.common.core.FglException;
import com.branerix.ln.studio.common.core.FglMessage;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.ps.IModelChangedListener;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.TDEEditorInput;
import com.branerix.ln.studio.common.ui.dialogs.ExceptionDetailsDialog;

import java.util.Collections;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.util.OpenStrategy;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IShowEditorInput;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchListener;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.FormColors;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.ide.IGotoMarker;
import org.eclipse.ui.part.FileEditorInput;

@SuppressWarnings("restriction")
public abstract class AbstractStudioMPEditor extends FormEditor
	implements IModelChangedListener, IShowEditorInput, IGotoMarker
{
	protected static final String PROP_MPE_LAST_ACTIVE_PAGE = "com.branerix.ln.studio.apps.uimpe_last_active_page";
	/**
	 * Page index that showEditorInput restores; -1 means there is no page to restore.
	 */
	protected int m_previousPage = -1;

	/**
	 * Source of problems for getProblems; while null, getProblems returns an empty list.
	 */
	protected IValidateTDE	m_tdeValidationFactory;

	protected String mContextID;

	public AbstractStudioMPEditor()
	{

	}

	public AbstractStudioMPEditor(String aContextID)
	{
		mContextID = aContextID;
	}

	@Override
	protected Composite createPageContainer(final Composite parent)
	{
		Composite compsite = super.createPageContainer(parent);
		// Help is attached only when a context ID was passed in; the no-argument constructor
		// leaves it null.
		if (mContextID != null)
		{
			IWorkbench wb = PlatformUI.getWorkbench();
			IWorkbenchHelpSystem hs = wb.getHelpSystem();
			hs.setHelp(parent, mContextID);
		}
		return compsite;
	}

	public void showEditorInput(IEditorInput editorInput)
	{
		if (m_previousPage != -1)
		{
			setActivePage(m_previousPage);
		}
	}

	public void gotoMarker(IMarker marker)
	{
		setActivePage(0);
	}

	@Override
	public void dispose()
	{
		super.dispose();
		// Removes the listener that init added, so a disposed editor no longer acts at shutdown.
		PlatformUI.getWorkbench().removeWorkbenchListener(removeRevisionEditor);
		System.gc();
	}

	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException
	{
		super.init(site, input);
		// Each instance registers its own listener, so with several editors open the close pass
		// runs once per editor.
		PlatformUI.getWorkbench().addWorkbenchListener(removeRevisionEditor);

		// Only file inputs are checked; other inputs skip both the existence check and the
		// part-name fallback.
		if ((null != input) && (input instanceof IFileEditorInput))
		{
			IFile file = ((IFileEditorInput) input).getFile();
			if (!file.exists())
			{
				throw new PartInitException(new StringBuilder("File '").append(file.getName()).append("' does not exist").toString());
			}

			// A non-empty part name is kept; the file name is used only when it is null or "".
			if ((getPartName() == null) || (getPartName().equals("")))
			{
				setPartName(file.getName());
			}
		}
	}

	/**
	 * Pages of other types are skipped and keep no saving flag.
	 */
	protected void setSaveState()
	{
		int ipages = pages.size();
		for (int i = 0; i < ipages; ++i)
		{
			if (pages.get(i) instanceof AbstractStudioFormPage)
			{
				AbstractStudioFormPage fp = (AbstractStudioFormPage) pages.get(i);

				if (null != fp)
				{
					fp.m_saving = true;
				}
			}
		}
	}

	/**
	 * Saving only resets page dirty flags; nothing is written here and the monitor is not used.
	 * Every page is flagged before any page is marked clean, then each flag is cleared right after
	 * that page's reset.
	 */
	public void doSave(IProgressMonitor monitor)
	{
		setSaveState();
		int ipages = pages.size();
		for (int i = 0; i < ipages; ++i)
		{
			if (pages.get(i) instanceof AbstractStudioFormPage)
			{
				AbstractStudioFormPage formPage = (AbstractStudioFormPage) pages.get(i);
				if (null != formPage)
				{
					if (formPage.isDirty())
					{
						formPage.setPageDirty(false);
					}
					formPage.m_saving = false;
				}
			}
		}

	}

	/**
	 * Opens on the active window's shell, with aMessage as the text and aStatus as the details.
	 */
	public void viewErrorMessageDialog(String aWindowTitle, String aMessage, IStatus aStatus)
	{
		ExceptionDetailsDialog messageDialog = new ExceptionDetailsDialog(
			PlatformUI
				.getWorkbench()
				.getActiveWorkbenchWindow()
				.getShell(),
			aWindowTitle,
			null,
			aMessage,
			aStatus);

		messageDialog.open();
	}

	/**
	 * Takes both the text and the exception from the status itself.
	 */
	public void viewErrorMessageDialog(String aWindowTitle, IStatus aStatus)
	{
		ExceptionDetailsDialog messageDialog = new ExceptionDetailsDialog(
			PlatformUI
				.getWorkbench()
				.getActiveWorkbenchWindow()
				.getShell(),
			aWindowTitle,
			null,
			aStatus.getMessage(),
			aStatus.getException());

		messageDialog.open();
	}

	/**
	 * Does nothing, which matches isSaveAsAllowed returning false.
	 */
	public void doSaveAs()
	{
	}

	public boolean isSaveAsAllowed()
	{
		return false;
	}

	/**
	 * Shared by every editor of this class. markShared keeps a toolkit from disposing these colors
	 * when the toolkit itself is disposed.
	 */
	protected static FormColors fFormColors = null;
	
	protected FormToolkit createToolkit(Display display)
	{
		// Created once, on the display passed to the first call.
		if(fFormColors == null)
		{
			fFormColors = new FormColors(display);
			fFormColors.markShared();
		}
		return new FormToolkit(fFormColors);
	}

	public abstract void validateTDE();

	public List<Problem> getProblems()
	{
		if (getTdeValidationFactory() == null)
		{
			return Collections.emptyList();
		}
		return getTdeValidationFactory().getProblems();
	}

	public IValidateTDE getTdeValidationFactory()
	{
		return m_tdeValidationFactory;
	}

	/**
	 * Notification that the TDE has been modified
	 */
	public void modelChanged()
	{
		// Only a dirty editor reacts. asyncExec lets this be called from any thread while the page
		// updates run on the UI thread.
		if (super.isDirty())
		{
			final AbstractStudioMPEditor editor = this;

			Display display = getSite().getShell().getDisplay();

			if (!display.isDisposed())
			{
				display.asyncExec(new Runnable() {
					public void run()
					{
						// Skips the work if the page list is gone by the time the queued run
						// executes.
						if (pages != null)
						{
							int ipages = pages.size();
							for (int i = 0; i < ipages; ++i)
							{
								if (pages.get(i) instanceof AbstractStudioFormPage)
								{
									AbstractStudioFormPage formPage = (AbstractStudioFormPage) pages.get(i);
									if (null != formPage)
									{
										formPage.markDirty(false);
									}
								}
							}
							// Fires the dirty-state change so the workbench reads isDirty again
							// after the pages are updated.
							editor.editorDirtyStateChanged();
						}
					}
				});
			}
		}
	}
	
	public void fileDeleted()
	{
		// Closes without saving, so any unsaved page edits are lost.
		this.close(false);
	}

	/**
	 * With true, shows a wait cursor on the container's parent and disables the container; with
	 * false, restores the arrow cursor and enables it again.
	 */
	public void modelInUse(final boolean bBlocked)
	{
		final Composite c = getContainer();

		if (!c.isDisposed())
		{
			final Display display = c.getDisplay();

			if (!display.isDisposed())
			{
				display.asyncExec(new Runnable() {
					public void run()
					{
						if (bBlocked)
						{
							Composite cParent = c.getParent();
							cParent.setCursor(display.getSystemCursor(SWT.CURSOR_WAIT));
						}
						else
						{
							Composite cParent = c.getParent();
							cParent.setCursor(display.getSystemCursor(SWT.CURSOR_ARROW));
						}
						c.setEnabled(!bBlocked);
					}
				});
			}
		}
	}

	protected IEditorSite createSite(IEditorPart editor)
	{
		// Each page gets an AbstractFourglEditorSite tied to this editor instead of the default
		// page site.
		IEditorSite es = new AbstractFourglEditorSite(this, editor);
		return es;
	}

	/**
	 * Open the editor associated with the given file.
	 * 
	 * @param input
	 *            the resource
	 */
	public static void openEditor(IFile input)
	{

		// Returns without opening anything when there is no active window, for example when called
		// off the UI thread.
		IWorkbenchWindow activeWorkbenchWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();

		if (activeWorkbenchWindow == null)
		{
			return;
		}

		// The default editor is chosen by file name; when none matches, IDE.openEditor picks one
		// itself.
		IEditorDescriptor desc = PlatformUI.getWorkbench().getEditorRegistry().getDefaultEditor(input.getName());

		try
		{
			IWorkbenchPage page = activeWorkbenchWindow.getActivePage();
			if (page != null)
			{
				boolean activate = OpenStrategy.activateOnOpen();
				if (desc != null)
				{
					page.openEditor(new FileEditorInput(input), desc.getId(), activate);
				}
				else
				{
					IDE.openEditor(page, input, activate);
				}
			}
		}
		catch (PartInitException ex)
		{
			// The failure is logged to the plugin log and also shown to the user.
			IStatus error = new Status(IStatus.ERROR, FourglstudioUiPlugin.getUniqueIdentifier(), 1, ex.getMessage(), ex);
			FourglstudioUiPlugin.getDefault().getLog().log(error);
			ErrorDialog.openError(activeWorkbenchWindow.getShell(), null, null, error);

		}

	}

	/**
	 * Looks only at the active page. An editor counts if it is already restored, is an
	 * AbstractStudioMPEditor, is dirty, and its file equals a_file.
	 */
	public static boolean workbenchHasDirtyStudioMPEditor(IResource a_file)
	{
		IEditorReference[] editors = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getEditorReferences();

		for (int i = 0; i < editors.length; i++)
		{
			IEditorReference editorRef = editors[i];
			IEditorPart editor = editorRef.getEditor(false);// false so that the editor is not restored
			if (editor instanceof AbstractStudioMPEditor && editor.isDirty())
			{
				if (editor.getEditorInput() instanceof IFileEditorInput)
				{

					if (((IFileEditorInput) editor.getEditorInput()).getFile().equals(a_file))
					{
						return true;
					}

				}

			}
		}

		return false;
	}

	public List<Object> getPages()
	{
		if (pages != null)
		{
			// Read-only view of the page list; returns null when the list is null.
			return Collections.unmodifiableList(pages);
		}
		else
		{
			return null;
		}

	}

	/**
	 * Before shutdown, closes every editor in the active window whose input is a TDEEditorInput,
	 * without saving, and always lets shutdown proceed.
	 */
	private IWorkbenchListener removeRevisionEditor = new IWorkbenchListener() {

		public void postShutdown(IWorkbench workbench)
		{
		}

		public boolean preShutdown(IWorkbench workbench, boolean forced)
		{
			try
			{

				IWorkbenchPage[] openPages = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getPages();
				for (IWorkbenchPage page : openPages)
				{
					IEditorReference[] eReferences = page.getEditorReferences();
					for (IEditorReference eRef : eReferences)
					{
						// getPart(false) does not restore editors; unrestored ones return null and
						// are skipped.
						IEditorPart ePart = (IEditorPart) eRef.getPart(false);
						if (ePart != null && ePart.getEditorInput() instanceof TDEEditorInput)
						{
							page.closeEditor(ePart, false);
						}
					}
				}

			}
			catch (Exception e)
			{
				// A failure is only logged; true is still returned, so shutdown goes ahead.
				LNStudioCommonUIPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui", new FglException(FglMessage.CLOSE_EDITOR_FAILURE,
					new Object[]
					{
						"Revision Editor"
					}).getMessage()));
			}

			return true;

		}

	};

}
