/*
 * Builds and drives the form page of a session in-context implementation model editor, with four
 * sections: general information, a list of hooks, the generated library, and the active hook's
 * editor. addParts creates all controls and then calls initPage. initPage fills the controls from
 * the editor's current InContextImplementationModel and is run again by fileChanged after each
 * reload. Three hook features, include, declaration and function, are the only hooks handled. The
 * links, and the previous/next methods, switch between them in that fixed order through
 * refreshHookSection. The two "(Re)generate" links start backend generation of the in-context
 * library and of the model.
 */
package com.branerix.ln.studio.apps.ui.multipage.icm.session;

import com.branerix.ln.studio.apps.core.bseruntime.AppsBseRuntimeFactory;
import com.branerix.ln.studio.apps.core.bseruntime.IAppsBseRuntime;
import com.branerix.ln.studio.apps.core.model.adapter.EModelObject;
import com.branerix.ln.studio.apps.core.model.additional.AdditionalPackage;
import com.branerix.ln.studio.apps.core.model.additional.HookType;
import com.branerix.ln.studio.apps.core.model.additional.InContextImplementationModel;
import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.multipage.icm.AbstractStudioHookViewerFormPage;
import com.branerix.ln.studio.apps.ui.multipage.icm.GenerateInContextModelAction;
import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.core.cache.FourglCache;
import com.branerix.ln.studio.common.core.cache.FourglTable;
import com.branerix.ln.studio.common.core.cache.RelatedComponents;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMStore;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.ps.ProjectProperties;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions.ComponentFileType;
import com.branerix.ln.studio.common.core.tde.resource.TDEResource;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import java.util.List;
import java.util.ResourceBundle;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.FormText;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Works on the single InContextImplementationModel returned by the owning SessionModelEditor.
 * Every accessor re-reads it, so a model reloaded by the editor is picked up without any extra
 * wiring.
 */
public class SessionModelEditorSessionPage extends AbstractStudioHookViewerFormPage {

	private static final String TITLE_GIF = "General Information";
	private static final String TITLE_TABLE = "Hooks";
	private static final String TITLE_LIBRARY = "Library";
	private static final String LIBRARY_NAME_SUFFIX = " InContext Library";
	private static final String TITLE_HOOK = "Hook";

	/**
	 * The three feature constants are compared by reference (==) with getHookFeature() throughout.
	 * They must therefore be the same instances that the package singleton hands to the rest of
	 * the editor.
	 */
	private static final EStructuralFeature INCLUDE_HOOK = AdditionalPackage.eINSTANCE.getInContextImplementationModel_IncludeHook();
	private static final EStructuralFeature DECLARATION_HOOK = AdditionalPackage.eINSTANCE.getInContextImplementationModel_DeclarationHook();
	private static final EStructuralFeature FUNCTION_HOOK = AdditionalPackage.eINSTANCE.getInContextImplementationModel_FunctionHook();

	//General information section controls
	private Section mSectionGeneralInformation;
	/**
	 * Holds the problem text from setProblemMarkers. It is null until addParts has run, which is
	 * why fileChanged checks it.
	 */
	private FormText mSectionGeneralInfoMessage;
	private Hyperlink mLinkSession;
	private FormText mFrmSession;
	private FormText mFrmSessionDesc;
	private Hyperlink mLinkTable;
	private FormText mFrmTable;
	private FormText mFrmTableDesc;

	//Hooks section controls
	private Section mSectionTable;
	private Hyperlink mIncludeHookLink;
	private Hyperlink mDeclarationHookLink;
	private Hyperlink mFunctionHookLink;

	//Library section
	private Section mSectionLibrary;	
	private Hyperlink mLinkLibrary;
	private FormText mFrmLibrary;
	private FormText mFrmLibraryDesc;
	/**
	 * Library (re)generation link; it is always created, unlike mLinkGenerateModel below.
	 */
	private Hyperlink mLinkGenerate;
	/**
	 * Model (re)generation link, created only when the project's environment has the
	 * supportsICMRegenerateModel capability; otherwise it stays null.
	 */
	private Hyperlink mLinkGenerateModel;

	//Hook section
	private Section mSectionHook;

	public SessionModelEditorSessionPage(SessionModelEditor editor, String id, String title) {
		super(editor, id, title);
	}

	@Override
	protected void addParts(Composite parent, IManagedForm mf) {
		// Form and toolkit must be set first, because every create method below uses the toolkit
		// field and getForm().
		setForm(mf.getForm());
		setToolkit(mf.getToolkit());

		getForm().setText("Session InContext Model");

		createGeneralInfoSection(getForm().getBody());
		// General information takes two horizontal cells, while the hooks and library sections
		// below take one cell each.
		GridData gd = new GridData(SWT.FILL, SWT.DEFAULT, true, false);
		gd.horizontalSpan = 2;
		mSectionGeneralInformation.setLayoutData(gd);

		createHooksSection(getForm().getBody());
		mSectionTable.setLayoutData(new GridData(SWT.FILL, SWT.DEFAULT, true, false));

		createLibrarySection(getForm().getBody());
		mSectionLibrary.setLayoutData(new GridData(SWT.FILL, SWT.DEFAULT, true, false));

		createHookSection(getForm().getBody());
		// The hook editor spans two cells and grabs the remaining space both horizontally and
		// vertically.
		gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		gd.horizontalSpan = 2;
		
		mSectionHook.setLayoutData(gd);
		
		// Must come after all create calls, because initPage writes text and visibility into the
		// controls built above.
		initPage();		
	}

	private void createGeneralInfoSection(Composite aComposite) {
		mSectionGeneralInformation = toolkit.createSection(aComposite, Section.TITLE_BAR);
		mSectionGeneralInformation.setText(TITLE_GIF);
		mSectionGeneralInformation.setClient(getGeneralInfoSection(mSectionGeneralInformation));
	}

	private Composite getGeneralInfoSection(Section section) {
		Composite sectionClient = toolkit.createComposite(section);
		// Six columns fit two label/name/description triples side by side, one for the session and
		// one for the main table.
		sectionClient.setLayout(new GridLayout(6, false));
		mSectionGeneralInfoMessage = super.createFormText(sectionClient);

		mLinkSession = toolkit.createHyperlink(sectionClient, "Session:", SWT.NONE);
		mLinkSession.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				LNStudioCommonUIPlugin.getDefault().openComponentEditor(
						getSessionModel().getSession().getName(),
						ComponentFileType.Session.getItemType(), getProject(),
						false);
			}
		});		
		mFrmSession = super.createFormText(sectionClient, "");
		mFrmSessionDesc = super.createFormText(sectionClient, "");
		
		mLinkTable = toolkit.createHyperlink(sectionClient, "Main Table:", SWT.NONE);
		mLinkTable.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				LNStudioCommonUIPlugin.getDefault().openComponentEditor(
						getSessionModel().getSession().getTableExtends().getTable(),
						ComponentFileType.Table.getItemType(), getProject(),
						false);
			}
		});		
		mFrmTable = super.createFormText(sectionClient, "");
		mFrmTableDesc = super.createFormText(sectionClient, "");
		
		ProjectProperties projectProperties = ProjectProperties.instance(getProject());
		// The capability is evaluated once, when the controls are built, against the project's
		// development environment address. A later change is not reflected until the page is
		// recreated.
		boolean supportsICMRegenerateModel = FourglStudioCapabilities.Capability.supportsICMRegenerateModel.hasCapability(projectProperties.getDevelopmentEnvironmentAddress());
		if (supportsICMRegenerateModel) {
			GridData gd = new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false);
			gd.horizontalSpan = 3;
			mLinkGenerateModel = toolkit.createHyperlink(sectionClient, "(Re)generate", SWT.NONE);
			mLinkGenerateModel.setLayoutData(gd);
			mLinkGenerateModel.addHyperlinkListener(new HyperlinkAdapter() {
				@Override
				public void linkActivated(HyperlinkEvent e) {
					// When modification is not allowed, the click simply does nothing; no message
					// is shown from here.
					if (isAllowedToModifyTDE()) {
						ResourceBundle bundle = LNStudioCommonUIPlugin.getDefault().getResourceBundle();
						GenerateInContextModelAction action = new GenerateInContextModelAction(bundle, null, getSessionModel());
						action.run();
					}
				}
			});
		}
		
		toolkit.paintBordersFor(sectionClient);
		return sectionClient;
	}
	
	private void createHooksSection(Composite composite) {
		mSectionTable = toolkit.createSection(composite, Section.TITLE_BAR);
		mSectionTable.setText(TITLE_TABLE);
		mSectionTable.setClient(getHooksSection(mSectionTable));
	}

	/**
	 * Create basic sub-section controls/elements.
	 */
	private Control getHooksSection(Section section) {
		Composite sectionClient = toolkit.createComposite(section);
		sectionClient.setLayout(new GridLayout());

		mIncludeHookLink = toolkit.createHyperlink(sectionClient, "Include Hook", SWT.NONE);
		mIncludeHookLink.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				// Clicking the link of the hook already shown is ignored, so the hook section is
				// not reloaded for nothing.
				if (getHookFeature() != INCLUDE_HOOK) {
					refreshHookSection(getSessionModel(), INCLUDE_HOOK, true, true);
				}
			}
		});

		mDeclarationHookLink = toolkit.createHyperlink(sectionClient, "Declaration Hook", SWT.NONE);
		mDeclarationHookLink.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				if (getHookFeature() != DECLARATION_HOOK) {
					refreshHookSection(getSessionModel(), DECLARATION_HOOK, true, true);
				}
			}
		});

		mFunctionHookLink = toolkit.createHyperlink(sectionClient, "Function Hook", SWT.NONE);
		mFunctionHookLink.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				if (getHookFeature() != FUNCTION_HOOK) {
					refreshHookSection(getSessionModel(), FUNCTION_HOOK, true, true);
				}
			}
		});
				
		return sectionClient;
	}

	private void createLibrarySection(final Composite aComposite) {
		mSectionLibrary = toolkit.createSection(aComposite, Section.TITLE_BAR);
		mSectionLibrary.setText(TITLE_LIBRARY);
		mSectionLibrary.setClient(getLibrarySection(mSectionLibrary));
	}

	private Control getLibrarySection(Section section) {
		Composite sectionClient = toolkit.createComposite(section);
		// Three columns hold library link, name and description; the generate link then wraps onto
		// a second row.
		sectionClient.setLayout(new GridLayout(3, false));
		createLibraryNameEntry(sectionClient);		
		createGenerateLink(sectionClient);
		return sectionClient;
	}

	private void createLibraryNameEntry(Composite parent) {
		mLinkLibrary = toolkit.createHyperlink(parent, "Library:", SWT.CENTER);
		mLinkLibrary.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				LNStudioCommonUIPlugin
						.getDefault()
						.openComponentEditor(
								getSessionModel().getSession().getName()+ "i",
								ComponentFileType.Library.getItemType(),
								getProject(), 
								false);
			}
		});		

		mFrmLibrary = super.createFormText(parent, "");
		mFrmLibraryDesc = super.createFormText(parent, "");
	}
	
	private void createGenerateLink(Composite parent) {
		mLinkGenerate = toolkit.createHyperlink(parent, "(Re)generate", SWT.NONE);
		mLinkGenerate.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				generateInContextLibrary();
			}
		});
		GridData gd = new GridData(SWT.DEFAULT, SWT.DEFAULT, false, false);
		mLinkGenerate.setLayoutData(gd);
	}
	
	private void createHookSection(Composite parent) {
		mSectionHook = toolkit.createSection(parent, Section.TITLE_BAR);
		mSectionHook.setText(TITLE_HOOK);
		mSectionHook.setClient(getHookSection(mSectionHook, false));
	}
	
	/**
	 * Asks the backend runtime to generate the library for the session name. A non-OK status is
	 * logged and shown in an error dialog, and nothing else happens. On success it brings the
	 * library component into the workspace: it updates the file if it already exists, otherwise
	 * copies it in. It then updates the model file and shows the status message. A CoreException
	 * from any step is only logged, so the user sees no dialog in that case.
	 */
	protected void generateInContextLibrary() {
		try {
			IAppsBseRuntime bseRuntime = AppsBseRuntimeFactory.createBseRuntime(getProject());
			IStatus result = bseRuntime.generateInContextModelLibrary(getSessionModel().getSession().getName());
			if (!result.isOK()) {
				FourglstudioUiPlugin.log(result);
				LNStudioCommonUIPlugin.viewErrorMessageDialog("Error in (re)generating in context library.", "In context library cannot be (re)generated.", result);
			} else {
				TDEResource componentResource = null;
				componentResource = new TDEResource(getProject(),getSessionModel().getSession().getName()+"i", ComponentFileType.Library.getItemType(), false);
				IPath path = componentResource.filePath();		
				// The TDEResource path is resolved against the project that contains the edited
				// file.
				IFile compFile = getFile().getProject().getFile(path);
				ICMStore cmStore = CMFactory.createCMStore(getFile().getProject());
				if (compFile.exists()) {
					cmStore.getCMComponent().updateComponent(compFile);;
				} else {
					cmStore.getCMComponent().copyToWorkspace(getSessionModel().getSession().getName()+"i", ComponentFileType.Library.getItemType());
				}

				//Also update the model file itself
				cmStore.getCMComponent().updateComponent(getFile());
				
				MessageDialog.openInformation(PlatformUI.getWorkbench()
						.getActiveWorkbenchWindow().getShell(),
						"Context model generation", result.getMessage());
			}
		} catch (CoreException e) {
			FourglstudioUiPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.apps.ui", 0,this.getClass().getSimpleName() + ": " + e.getMessage(), e));
		}
	}
	
	/**
	 * Returns null for a null container or a feature other than the three hooks. A non-null
	 * container is cast unconditionally, so it must be an InContextImplementationModel.
	 */
	private HookType getHookByType(EModelObject hookContainer, EStructuralFeature hookType) {
		if (hookContainer != null) {
			if (hookType == INCLUDE_HOOK) {
				return ((InContextImplementationModel) hookContainer).getIncludeHook();
			} else if (hookType == DECLARATION_HOOK) {
				return ((InContextImplementationModel) hookContainer).getDeclarationHook();
			} else if (hookType == FUNCTION_HOOK) {
				return ((InContextImplementationModel) hookContainer).getFunctionHook();
			}		
		}
		return null;
	}

	@Override
	public void fileChanged() {
		// Controls are refreshed before problem markers are applied, so the general-info message
		// reflects the reloaded model.
		initPage();
		if (mSectionGeneralInfoMessage != null) {
			setProblemMarkers(getEditor().getProblems());
		}
	}

	@Override
	protected void modelVersionNeedsUpdate() {
		getSessionModelEditor().setUpdateVersion(true);
	}

	@Override
	protected void setManuallyChanged(boolean value) {
		getSessionModel().setManuallyChanged(value);			
	}

	private void initPage() {
		// Modify listeners are switched off while the controls are filled programmatically and
		// switched back on at the end.
		setEnabledModifyListeners(false);

		//Store active hook data. since after refreshing the sections model is reloaded 
		//and found hook data is set back.
		EModelObject hookContainerToRestore = getHookContainer();
		// The active hook is captured before refreshing, because the refresh below reloads the
		// sections from the model.
		EStructuralFeature hookFeatureToRestore = getHookFeature();

		//Init 'General information' section controls
		refreshGeneralInformationSection();
		refreshLibrarySection();

		//Init hook section controls
		refreshHookSection(findMatchingModelObject(hookContainerToRestore, getSessionModel()), hookFeatureToRestore, isHookEditable(), false);

		setEnabledModifyListeners(true);
	}

	private void refreshGeneralInformationSection() {

		//generic info
		mFrmSession.setText(getSessionModel().getSession().getName(), false, false);
		mFrmSessionDesc.setText(getSessionModelEditor().getSessionDescription(), false, false);
		
		// The table row is hidden when the session has no table extension, or the extension names
		// no table.
		if (getSessionModel().getSession().getTableExtends() != null && getSessionModel().getSession().getTableExtends().getTable() != null) {
			mLinkTable.setVisible(true);
			mFrmTable.setVisible(true);
			mFrmTable.setText(getSessionModel().getSession().getTableExtends().getTable(), false, false);
		
			FourglTable fourglTableTable = FourglCache.getDefault(getProject()).getTable(getSessionModel().getSession().getTableExtends().getTable());
			mFrmTableDesc.setVisible(true);
			// The description comes from the project's table cache; a row of asterisks is shown
			// when the table is not in the cache.
			mFrmTableDesc.setText((fourglTableTable != null) ? fourglTableTable.getDescription() : "***************", false, false);
		} else {
			mLinkTable.setVisible(false);
			mFrmTable.setVisible(false);
			mFrmTableDesc.setVisible(false);
		}
		
		// changed() marks these controls as resized, so that layout() recomputes their sizes after
		// the text and visibility changes above.
		mSectionGeneralInformation.changed(new Control[]{mLinkSession, mFrmSession , mFrmSessionDesc, mLinkTable, mFrmTable , mFrmTableDesc});
		mSectionGeneralInformation.layout();
	}

	private void refreshLibrarySection() {
		mFrmLibrary.setText(getSessionModel().getSession().getName()+"i", false, false);
		mFrmLibraryDesc.setText(getSessionModelEditor().getSessionDescription() + LIBRARY_NAME_SUFFIX, false, false);		
		mSectionLibrary.changed(new Control[]{mLinkLibrary, mFrmLibrary , mFrmLibraryDesc});		
		mSectionLibrary.layout();
	}

	private EModelObject findMatchingModelObject(EModelObject modelObject, InContextImplementationModel model) {
		// Only one container type exists on this page: any InContextImplementationModel maps to
		// the current model, and anything else, including null, maps to null.
		if (modelObject instanceof InContextImplementationModel) {
			return model;
		} else {
			return null;
		}
	}

	@Override
	/**
	 * Returns the compilable code of the active hook.
	 * @return Code of the hook to be compiled, or null if there is no active hook.
	 */
	protected String getHookCodeForCompile() {
		String hookCode = null;

		// The hook is looked up on the current session model, not on a stored container, so
		// compilation always uses the freshly loaded code.
		HookType hookType = getHookByType(getSessionModel(), getHookFeature());
		if (hookType != null) {
			hookCode = hookType.getCompilableHookCode();
		}
		return hookCode;
	}

	@Override	
	protected String getPackageCodeForCompile() {
		// Uses the first two characters of the model's display name, e.g. "abc123" gives "ab". A
		// name shorter than two characters throws StringIndexOutOfBoundsException.
		return getSessionModel().getDisplayName().substring(0,2);
	}

	public void setProblemMarkers(List<Problem> problems) {
		// The message is cleared first, so problems that are gone disappear. Only the
		// ActualModelVersion, InvalidICModel and MainTableModel origins are shown here; all others
		// are ignored by this page.
		setErrorMessage(mSectionGeneralInfoMessage, null);
		for (Problem problem : problems) {
			switch (problem.getProblemOrigin()) {
			case ActualModelVersion: case InvalidICModel: case MainTableModel:
				setErrorMessage(mSectionGeneralInfoMessage,  problem.getProblemText());
				break;
			}
		}
		// The whole body is laid out again, because the message text can change the height of the
		// general section.
		getForm().getBody().layout();
	}

	@Override
	protected String getHookName(EClass eClassHook, EStructuralFeature hookFeature, EModelObject hookContainer) {
		String linkName = "Unknown Hook";

		// A label is produced only for the model class and one of the three hook features; every
		// other combination returns "Unknown Hook".
		if (eClassHook.getInstanceClass().equals(InContextImplementationModel.class)) {
			if (hookFeature == INCLUDE_HOOK) {
				linkName = "Include Hook";
			} else if (hookFeature == DECLARATION_HOOK) {
				linkName = "Declaration Hook";
			} else if (hookFeature == FUNCTION_HOOK) {
				linkName = "Function Hook";
			}		
		}
		return linkName;
	}

	private SessionModelEditor getSessionModelEditor() {
		return (SessionModelEditor) getEditor();
	}

	private InContextImplementationModel getSessionModel() {
		return getSessionModelEditor().getSessionModel();
	}

	@Override
	protected boolean canHandleHook(EClass eClassHook,	EStructuralFeature hookFeature) {
		// eClassHook is not consulted; only the feature decides, and only the three hook features
		// are accepted.
		if (hookFeature != INCLUDE_HOOK && hookFeature!= DECLARATION_HOOK && hookFeature != FUNCTION_HOOK) {
			return false;
		}
		return true;
	}

	@Override
	protected boolean hasPreviousHook() {
		// The order is include, declaration, function, with no wrap-around. Include and a null
		// feature have no previous hook.
		if (getHookFeature() == DECLARATION_HOOK || getHookFeature() == FUNCTION_HOOK) {
			return true;
		} else {
			return false;
		}		
	}

	@Override
	protected void showPreviousHook() {
		// Steps back one hook; on include, or with no active hook, nothing happens, which matches
		// hasPreviousHook.
		if (getHookFeature() == DECLARATION_HOOK) {
			refreshHookSection(getSessionModel(), INCLUDE_HOOK, true, true);
		} else if (getHookFeature() == FUNCTION_HOOK) {
			refreshHookSection(getSessionModel(), DECLARATION_HOOK, true, true);
		}
	}

	@Override
	protected boolean hasNextHook() {
		// Function hook is last; it and a null feature have no next hook.
		if (getHookFeature() == INCLUDE_HOOK || getHookFeature() == DECLARATION_HOOK) {
			return true;
		} else {
			return false;
		}		
	}

	@Override
	protected void showNextHook() {
		// Steps forward one hook in the same fixed order; on function nothing happens.
		if (getHookFeature() == INCLUDE_HOOK) {
			refreshHookSection(getSessionModel(), DECLARATION_HOOK, true, true);
		} else if (getHookFeature() == DECLARATION_HOOK) {
			refreshHookSection(getSessionModel(), FUNCTION_HOOK, true, true);
		}		
	}
	
	@Override
	protected RelatedComponents getRelatedComponents() {
		// Delegates to the owning SessionModelEditor, using the same cast as
		// getSessionModelEditor.
		return ((SessionModelEditor)getEditor()).getRelatedComponents();
	}

}
