/*
 * A form page for an additional file: it shows the file's name, description and Editable flag, and
 * previews the file as an image or as text. addParts builds the widgets, restores the remembered
 * local directory and calls initPage. initPage fills the widgets from the TDE and writes the
 * preview file, either by a backend transfer or by decoding the stored base64 content. The
 * Download, Upload and Open File links pick a local file (fileLocation), transfer it, copy it to
 * previewLocation, set the TDE content and refresh the preview. After the external program is
 * launched, a daemon ExternalFile thread gets this page and fileLocation, and fileToBeSaved sends
 * the edited file to the server before a save.
 */
package com.branerix.ln.studio.apps.ui.multipage.additionalfile;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.multipage.AbstractComponentFormPage;
import com.branerix.ln.studio.common.connectivity.ConnectivityProxyPlugin;
import com.branerix.ln.studio.common.connectivity.FourglStudioCapabilities;
import com.branerix.ln.studio.common.core.FourglBase64;
import com.branerix.ln.studio.common.core.cm.provider.CMFactory;
import com.branerix.ln.studio.common.core.cm.provider.ICMLocalRegistry;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_AdditionalFile;
import com.branerix.ln.studio.common.core.model.tde.concrete.FileString;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.verify.IFourglStudioDomain;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.events.IHyperlinkListener;
import org.eclipse.ui.forms.widgets.FormText;
import org.eclipse.ui.forms.widgets.Hyperlink;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Widget fields stay null when their part of the page is not built, such as the transfer links
 * without the backend capability or the preview widgets for unknown extensions, so code that
 * touches them checks for null or runs only on the matching path.
 */
public class AdditionalFileOverview extends AbstractComponentFormPage {
	/**
	 * The editor passed to the constructor, cast so the link listeners can call isDirty and doSave
	 * on it.
	 */
	private AdditionalFileEditor additionalFileEditor;
	
	// Widget constants
	private static final String TITLE = "Additional File";
	/**
	 * Section titles; CLASS_NAME is only used as the prefix of the message logged when building
	 * the description box fails.
	 */
	private static final String TITLE_ADD = "General Information";
	private static final String TITLE_PREV = "Preview";
	private static final String CLASS_NAME = "AdditionalFilePageSection";
	
	private static final String LBL_DEC = "Description:";
	private static final String LBL_ADDITIONALFILE = "Additional File:";
	/**
	 * Hrefs of the four zoom anchors in the preview toolbar; the zoom listener compares the
	 * clicked href with these, ignoring case.
	 */
	private static final String HYPERLINK_ZOOM_IN = "zoomIn";
	private static final String HYPERLINK_ZOOM_OUT = "zoomOut";
	private static final String HYPERLINK_ZOOM_ORIGINAL = "zoomOriginal";
	private static final String HYPERLINK_ZOOM_FIT = "zoomFit";
	/**
	 * Keys under which the zoom images are registered on the FormText; the img tags in the markup
	 * refer to these keys.
	 */
	private static final String IMAGE_ZOOM_IN = "imageZoomIn";
	private static final String IMAGE_ZOOM_OUT = "imageZoomOut";
	private static final String IMAGE_ZOOM_ORIGINAL = "imageZoomOriginal";
	private static final String IMAGE_ZOOM_FIT = "imageZoomFit";
	/**
	 * Soft limit on preview characters; reading stops once the buffer has reached it, checked
	 * before each line is added (see previewText).
	 */
	private static final int    PREVIEW_TEXT_SIZE = 1000;
	
	/**
	 * Dialog settings keys: a flag that values were stored, and a per-file key built as PAGE_NAME
	 * + file name + FILE_LOCATION that holds the chosen directory.
	 */
	private static final String PAGE_NAME = "AdditionalFileOverviewPage";
	private static final String STORE_VALUES_PRESENT = "VALUES_PRESENT";
	private static final String STORE_FILE_LOCATION = "FILE_LOCATION";
	
	/**
	 * Modes for initPage: transfer the preview file always, only when no preview file exists yet,
	 * or never, decoding the stored content instead.
	 */
	private static final String DOWNLOAD_ALWAYS = "DownAlways";
	private static final String DOWNLOAD_WHEN_NEEDED = "DownNeed";
	private static final String DOWNLOAD_NOT = "DownNot";

	// State booleans
	private boolean fileCreatedOnFileSystem;
	/**
	 * Set to true by executeExternalEditor and not reset in this page; it gates the watcher thread
	 * and the upload done in fileToBeSaved.
	 */
	private boolean isExternalEditorLaunched;

	// Widgets
	private Hyperlink hplOpenWith;
	/**
	 * Created only when the backend supports file transfer, otherwise null.
	 */
	private Hyperlink hplUpload;
	private Hyperlink hplDownload;
	private FormText  frmName;
	private Text      txtDescription;
	private FormText frmOverviewSectionMessage;
	/**
	 * Exactly one of previewImage and previewText is created, chosen by the file name's extension;
	 * names with neither extension get no preview widget.
	 */
	private SWTImageCanvas previewImage;
	private Text previewText;
	private Button chkAttachmentIsEditable;
	
	// Dynamic Data 
	private DR_AdditionalFile tdeAdditionalFile = (DR_AdditionalFile) this.getTDE();
	/**
	 * Local file the user chose or that readConfiguration restored; null until then, and reset to
	 * null when the restored path is not an existing file.
	 */
	private File fileLocation;
	/**
	 * Local attachment path used as the preview copy; built from the project name and the TDE file
	 * name.
	 */
	private File previewLocation;
	/**
	 * Set when the transfer links are built; initPage only transfers from the backend when this is
	 * true.
	 */
	private boolean downloadActive = false;
	/**
	 * Set when a preview widget was built; initPage skips writing the preview file otherwise.
	 */
	private boolean previewActive = false;
	FormText frmPreviewImage = null;

	/**
	 * tdeAdditionalFile is assigned by its field initializer, which runs after super returns and
	 * before this body, so its name is available for the preview path.
	 */
	public AdditionalFileOverview(FormEditor editor, String id, String title) {
		super(editor, id, title);
		this.additionalFileEditor = (AdditionalFileEditor) editor;
		previewLocation = new File(FourglstudioUiPlugin.getAdditionalFileAttachmentPath(this.getProject().getName(), tdeAdditionalFile.name));
	}

	/**
	 * Create the screen.
	 */
	@Override
	protected void addParts(final Composite parent, IManagedForm aManagedForm) {
		// The sections must exist before readConfiguration and initPage run: initPage reads the
		// widget fields and previewActive, and the Open File label shows the fileLocation restored
		// by readConfiguration.
		form = aManagedForm.getForm();
        toolkit = aManagedForm.getToolkit();
        form.setText(TITLE);
        
		createAdditionalFilePageSection(form.getBody());
		createPreviewSection(form.getBody());
		
		readConfiguration();
		initPage(DOWNLOAD_WHEN_NEEDED);
		// Shows the editor's current problems in the overview section's message area.
		setProblemMarkers(this.getEditor().getProblems());
	}
	
	/**
	 * Brings the widgets in line with the TDE and prepares the preview file; the argument is one
	 * of the DOWNLOAD_* modes, and modify listeners are switched off for the duration of the
	 * refresh.
	 */
	private void initPage(String downloadForPreview) {
		setEnabledModifyListeners(false);

		if (this.frmName != null) {
			this.frmName.setText(tdeAdditionalFile.name, false, false);
		}

		if (this.txtDescription != null) {
			this.txtDescription.setText(tdeAdditionalFile.description);
		}
		
		if (this.chkAttachmentIsEditable != null) {
			this.chkAttachmentIsEditable.setSelection(tdeAdditionalFile.isEditable());
		}
		
		if (this.hplOpenWith != null) {
			if (fileLocation == null) {
				hplOpenWith.setText("Open File");
			} else {
				hplOpenWith.setText("Open File " + fileLocation.getAbsolutePath());
			}
		}
		
		if (this.hplUpload != null) {
			// Upload is only usable while the file is checked out.
			hplUpload.setEnabled(isCheckedOut());
			hplUpload.setUnderlined(isCheckedOut());
		}
		
		// Example: addParts passes DOWNLOAD_WHEN_NEEDED, so with transfers supported and no
		// content in the TDE, a first open with no preview file transfers it; once the file
		// exists, the else branch runs. DOWNLOAD_NOT always takes the else branch.
		if(previewActive) {
    		// Fetch the preview file from the backend when requested, otherwise decode the stored content
    		if (downloadActive && !tdeAdditionalFile.includeContent() && (downloadForPreview.equals(DOWNLOAD_ALWAYS) || (downloadForPreview.equals(DOWNLOAD_WHEN_NEEDED) && !previewLocation.isFile()))) {
    			String loca = GetAdditionalFileLocation.getBackendFileLocation(this.getProjectProperties(), tdeAdditionalFile.name);
    			String bcaddress = this.getProjectProperties().getDevelopmentTimeRepositoryAddress();
    			ConnectivityProxyPlugin.getDefault().transferFileToClient(bcaddress, loca, previewLocation.
    					 getAbsolutePath(), false);
    			// Success of the transfer is judged only by whether the preview file now exists.
    			fileCreatedOnFileSystem = previewLocation.isFile();
    		} else {
    			createAdditionalFileOnFileSystem();
    		}
		}
		
		// The flag may also be true from an earlier refresh, so an existing preview is shown
		// again.
		if (fileCreatedOnFileSystem) {
			showPreview();
		}
		setEnabledModifyListeners(true);
	}
	
	/**
	 * Clears the message, then walks all problems; each matching one overwrites the message, so
	 * the last AdditionalFileDesc or ComponentSource problem wins, and other origins are ignored.
	 */
	public void setProblemMarkers (List<Problem> aProblemList) {
		super.setErrorMessage(frmOverviewSectionMessage, null);
	  	String lValue;
        for (Problem problem : aProblemList) {
        	lValue = problem.getProblemText();
        	switch (problem.getProblemOrigin()) {
					case AdditionalFileDesc:
						super.setErrorMessage(frmOverviewSectionMessage, lValue); break;
					case ComponentSource:
						super.setWarningMessage(frmOverviewSectionMessage, lValue); break;
			   }
        }
        // Reflow so a message that was added or removed resizes the form.
        form.reflow(true);
	}
	
	/**
	 * section MAIN
	 * @param aComposite
	 */
	private void createAdditionalFilePageSection(Composite aComposite){
		Section section = toolkit.createSection(aComposite, Section.TITLE_BAR);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		section.setLayoutData(gd);
		
		// Set title for the new section
		section.setText(TITLE_ADD);
		
		section.setClient(getAdditionalFilePageSection(section));
	}
	
	/**
	 * Two-column grid: each label or link is followed by its value widget, or by an empty form
	 * text that fills the second column.
	 */
	private Composite getAdditionalFilePageSection(Section section) {
		Composite sectionClient = toolkit.createComposite(section);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		sectionClient.setLayout(layout);
		
		frmOverviewSectionMessage = super.createFormText(sectionClient);

		// Create new composite part
		createNameEntry(sectionClient);
		createDescriptionEntry(sectionClient);
		createEditableEntry(sectionClient);
		

		// The capability is checked for the development repository address, and downloadActive
		// records the result for initPage.
		if (FourglStudioCapabilities.Capability.supportsUpAndDownloadAdditionalFiles.hasCapability(getProjectProperties().getDevelopmentTimeRepositoryAddress())) {
			downloadActive = true;
			createDownloadEntry(sectionClient);
			createUploadEntry(sectionClient);
		}
		createEditEntry(sectionClient);
		
		section.setClient(sectionClient);
		toolkit.paintBordersFor(sectionClient);
		return sectionClient;
	}
	
	/**
	 * section PREVIEW
	 * @param aComposite
	 */
	
	private void createPreviewSection(Composite aComposite){
		Section section = toolkit.createSection(aComposite, Section.TITLE_BAR);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		section.setLayoutData(gd);
		
		// Set title for the new section
		section.setText(TITLE_PREV);
		
		section.setClient(getPreviewSection(section));
	}
	
	/**
	 * Three equal columns, so the zoom toolbar takes one column and the preview widget spans all
	 * three below it; images are checked before text.
	 */
	private Composite getPreviewSection(Section section) {
		Composite sectionClient = toolkit.createComposite(section);
		GridLayout layout = new GridLayout();
		layout.numColumns = 3;
		layout.makeColumnsEqualWidth = true;
		GridData gd = new GridData(SWT.NULL,SWT.NULL,false, false);
		sectionClient.setLayout(layout);
		sectionClient.setLayoutData(gd);
		
		// Create new composite part
		if (canPreviewImage()) {
			createImageControls(sectionClient);
			createPreviewGif(sectionClient);
			previewActive = true;
		} else if (canPreviewText()) {
			createPreviewText(sectionClient);
			previewActive = true;
		}
		
		return sectionClient;
	}
	
	/**
	 * Create the Name widget
	 * @param aComposite
	 */
	private void createNameEntry(Composite aComposite) {
		// Create Label
		super.createLabel(aComposite, LBL_ADDITIONALFILE);

		// Create form text
		this.frmName = super.createFormText(aComposite, tdeAdditionalFile.name);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, false);
		this.frmName.setLayoutData(gd);
	}
	
	/**
	 * Create the Description text widget
	 * @param aComposite
	 */
	private void createDescriptionEntry(Composite aComposite){
		try {
			// If creating the text box throws, the failure is logged and txtDescription may stay
			// null, which initPage checks for.
			this.txtDescription = super.createTextBox(aComposite, LBL_DEC, IFourglStudioDomain.additionalFileDescription);
			this.txtDescription.addModifyListener(new ModifyListener() {
				@Override
				public void modifyText(ModifyEvent e) {
					// Every edit is written straight into the TDE description.
					tdeAdditionalFile.description = txtDescription.getText();
				}
			});

			GridData gd = new GridData(SWT.FILL, SWT.CENTER, true, false);
			this.txtDescription.setLayoutData(gd);

		} catch (Exception e) {
			FourglstudioUiPlugin.log(
					new Status(
							Status.ERROR,
							"com.branerix.ln.studio.apps.ui",
							0,
							this.CLASS_NAME + ": " + e.getMessage(),
							e));
		}
	}
	
	/**
	 * On a click the selection is stored in the TDE only when modifying is allowed; otherwise
	 * initPage(DOWNLOAD_NOT) resets the check box from the TDE without a backend transfer.
	 */
	private void createEditableEntry(Composite aComposite) {
		// Is Editable Checkbox
		chkAttachmentIsEditable = super.createCheckBox(aComposite, "Editable");
		chkAttachmentIsEditable.setSelection(tdeAdditionalFile.isEditable());
		chkAttachmentIsEditable.addSelectionListener(new SelectionAdapter(){
			public void widgetSelected(SelectionEvent evt){
				if (isAllowedToModifyTDE()) {
					tdeAdditionalFile.setIsEditable(chkAttachmentIsEditable.getSelection());
				} 
				else {
					initPage(DOWNLOAD_NOT);
				}
			}
		});
		GridData gd = new GridData();
		gd.horizontalSpan = 4;
		chkAttachmentIsEditable.setLayoutData(gd);
	}

	private void createDownloadEntry(Composite aComposite) {
		// Download
		this.hplDownload = toolkit.createHyperlink(aComposite, "Download File", 1);
		this.hplDownload.addHyperlinkListener(getDownloadHyperlinkListener());
		this.hplDownload.setToolTipText("Download the additional file from the backend.");
		this.hplDownload.setUnderlined(true);
		this.hplDownload.setEnabled(true);
		// Empty filler so the next link starts on a new grid row.
		super.createFormText(aComposite);
	}
	
	private void createUploadEntry(Composite aComposite) {
		// Upload
		this.hplUpload = toolkit.createHyperlink(aComposite, "Upload File", 1);
		this.hplUpload.addHyperlinkListener(getUploadHyperlinkListener());
		this.hplUpload.setToolTipText("Upload the additional file to the backend.");
		this.hplUpload.setUnderlined(true);
		this.hplUpload.setEnabled(true);
		super.createFormText(aComposite);
	}

	/**
	 * Spans both columns, so Open File has a row of its own, and its text later grows to include
	 * the chosen path.
	 */
	private void createEditEntry(Composite aComposite) {
		// Open File With
		this.hplOpenWith = toolkit.createHyperlink(aComposite, "Open File", 1);
		this.hplOpenWith.addHyperlinkListener(getOpenWithHyperlinkListener());
		this.hplOpenWith.setToolTipText("Open this file with its default external editor.");
		this.hplOpenWith.setEnabled(true);
		this.hplOpenWith.setUnderlined(true);
		GridData gridData = new GridData();
		gridData.horizontalSpan = 2;
		this.hplOpenWith.setLayoutData(gridData);
	}
	
	/**
	 * Create the image controls
	 * @param parent
	 */

	private void createImageControls(Composite parent){
		// Builds one FormText with four image anchors; setText parses the markup as tags, and a
		// single listener dispatches on the clicked href.
		frmPreviewImage = super.createFormText(parent);
	    Image imageZoomIn = FourglstudioUiPlugin.getImage("zoomIn.gif");
	    Image imageZoomOut = FourglstudioUiPlugin.getImage("zoomOut.gif");
	    Image imageZoomOriginal = FourglstudioUiPlugin.getImage("zoomfrom_section.gif");
	    Image imageZoomFit = FourglstudioUiPlugin.getImage("fullView.gif");

	    StringBuffer buf = new StringBuffer();
	    buf.append("<form>");
	    buf.append("<p>");
	    buf.append(this.createImageControl(frmPreviewImage, imageZoomIn, IMAGE_ZOOM_IN, HYPERLINK_ZOOM_IN));
	    buf.append(this.createImageControl(frmPreviewImage, imageZoomOut, IMAGE_ZOOM_OUT, HYPERLINK_ZOOM_OUT));
	    buf.append(this.createImageControl(frmPreviewImage, imageZoomOriginal, IMAGE_ZOOM_ORIGINAL, HYPERLINK_ZOOM_ORIGINAL));
	    buf.append(this.createImageControl(frmPreviewImage, imageZoomFit, IMAGE_ZOOM_FIT, HYPERLINK_ZOOM_FIT));
	    buf.append("</p>");
	    buf.append("</form>");
	    
	    frmPreviewImage.setText(buf.toString(), true, false);
	    frmPreviewImage.setToolTipText("Pietje");
	    frmPreviewImage.addHyperlinkListener(this.getZoomInHyperlinkListener());

	    GridData gd = new GridData(SWT.FILL, SWT.FILL, false, false);
	    frmPreviewImage.setLayoutData(gd);
	}
	
	/**
	 * Registers the image on the FormText under imageText and returns the anchor markup, e.g. for
	 * zoom in: <a href="zoomIn"><img href="imageZoomIn"/></a>.
	 */
	private StringBuffer createImageControl(FormText formText, Image image, String imageText, String hyperlink) {
		StringBuffer buf = new StringBuffer();
	    buf.append("<a href=\"" + hyperlink+ "\">");
	    buf.append("");
	    buf.append("<img href=\"" + imageText + "\"/>");
	    buf.append("");
	    buf.append("</a>");
	    formText.setImage(imageText, image);
	    return buf;
	}

	/**
	 * Maps each zoom href to the matching canvas call; unknown hrefs do nothing. It is only
	 * attached when the image canvas is created as well.
	 */
	private IHyperlinkListener getZoomInHyperlinkListener() {
		IHyperlinkListener sl;
		final AdditionalFileOverview craftsman = this;
		sl = new IHyperlinkListener() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				if (e.getHref().toString().equalsIgnoreCase(HYPERLINK_ZOOM_IN)) {
					craftsman.previewImage.zoomIn();
				} else if (e.getHref().toString().equalsIgnoreCase(HYPERLINK_ZOOM_OUT)) {
					craftsman.previewImage.zoomOut();
				} else if (e.getHref().toString().equalsIgnoreCase(HYPERLINK_ZOOM_ORIGINAL)) {
					craftsman.previewImage.showOriginal();
				} else if (e.getHref().toString().equalsIgnoreCase(HYPERLINK_ZOOM_FIT)) {
					craftsman.previewImage.zoomFit();
				}
			}

			public void linkEntered(HyperlinkEvent e) {
				// empty place holder
			}

			public void linkExited(HyperlinkEvent e) {
				// empty place holder
			}

		};
		return sl;
   	}


  	private void createPreviewGif(Composite parent) {
    	previewImage = new SWTImageCanvas(parent, SWT.NONE);
	    GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
	    gd.horizontalSpan= 3;
	    previewImage.setLayoutData(gd);
  	}
	  
	/**
	 * Read-only scrolling box with a fixed 300 by 300 size hint.
	 */
	private void createPreviewText(Composite parent) {
		previewText = toolkit.createText(parent, "", SWT.MULTI | SWT.READ_ONLY | SWT.H_SCROLL | SWT.V_SCROLL
				| SWT.BORDER);
		GridData gd = new GridData(SWT.FILL, SWT.NONE, true, false);
		gd.widthHint = 300;
		gd.heightHint= 300;
	    gd.horizontalSpan= 3;
		previewText.setLayoutData(gd);
  	}

	/**
	 * The extension check is done on the lower-cased name, so "Logo.JPG" matches while "logo.png"
	 * does not.
	 */
	private boolean canPreviewImage() {
		if (tdeAdditionalFile.name.toLowerCase().endsWith(".gif") ||
			tdeAdditionalFile.name.toLowerCase().endsWith(".jpg") ||
			tdeAdditionalFile.name.toLowerCase().endsWith(".jpeg") ||	
			tdeAdditionalFile.name.toLowerCase().endsWith(".bmp")) {
			return true;
		}
		return false;
	}	
	
	/**
	 * Same lower-cased check for text types; for example "page.HTML" matches and "page.htm" does
	 * not.
	 */
	private boolean canPreviewText() {
		if (tdeAdditionalFile.name.toLowerCase().endsWith(".txt") ||
			tdeAdditionalFile.name.toLowerCase().endsWith(".xml") ||
			tdeAdditionalFile.name.toLowerCase().endsWith(".xsd") ||	
			tdeAdditionalFile.name.toLowerCase().endsWith(".html")) {
			return true;
		}
		return false;
	}	
	
	/**
	 * Opening is refused while the editor has unsaved changes or the local registry reports the
	 * file as not synchronized. A missing local file is downloaded first, then the OS program for
	 * the file is launched.
	 */
	private IHyperlinkListener getOpenWithHyperlinkListener() {
		IHyperlinkListener hll = new IHyperlinkListener() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				if (additionalFileEditor.isDirty()) {
					MessageDialog.openWarning(
							PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), 
							"Open External Editor.", 
							"The additional file has been changed.\nPlease save changes before starting external editor.");
					return;
				} else {
					ICMLocalRegistry registry = CMFactory.createCMLocalRegistry(getProject());
					if (registry.isDirty(getFile())) {
						MessageDialog.openWarning(
								PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), 
								"Open External Editor.", 
								"The additional file has not yet been synchronized with the server.\nBe sure to build the additional file before starting the external editor.");
						return;
					}
				}
				
				// Only a warning; the file is still opened.
				if (!isCheckedOut() && !isAllowedToModifyTDE() && !isCheckedOut()) {
					MessageDialog.openWarning(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), "Open External Editor", "The additional file " + tdeAdditionalFile.name + " has not been checked-out.\nAny changes made in the external editor will be lost.");
				}

				// Watcher trace: with no local file and no earlier launch, doDownLoad's check
				// starts nothing, so the check after the launch starts the thread. After an
				// earlier launch, doDownLoad's check starts it and the later one is skipped. With
				// a local file, the check always runs after the launch.
				boolean watcherStarted = false;
				if (fileLocation == null || !fileLocation.isFile()) {
					watcherStarted = isExternalEditorLaunched;
					doDownLoad();
				}
				executeExternalEditor();
				if (!watcherStarted) {
					checkFileChanged();
				}
			}

			public void linkEntered(HyperlinkEvent e) {
				// empty place holder
			}

			public void linkExited(HyperlinkEvent e) {
				// empty place holder
			}

		};
		return hll;
	}
	
	/* This listener gets called when we do a download:
	 * the file is downloaded from the backend to a chosen location
	 * and copied to the preview location.
	 */
	private IHyperlinkListener getDownloadHyperlinkListener() {
		// Delegates to doDownLoad, which asks for the target location itself.
		IHyperlinkListener hll = new IHyperlinkListener() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				doDownLoad();
			}

			public void linkEntered(HyperlinkEvent e) {
				// empty place holder
			}

			public void linkExited(HyperlinkEvent e) {
				// empty place holder
			}

		};
		return hll;
	}
	
	/**
	 * Copies the selected file to the preview location, replacing an existing one.
	 */
	private void copyFile() {
		try {
			Files.copy(fileLocation.toPath(), previewLocation.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e1) {
			FourglstudioUiPlugin.log(
					new Status(
							Status.ERROR,
							"com.branerix.ln.studio.apps.ui",
							0,
							getClass().getName() + ": " + e1.getMessage(),
							e1));
		}
	}
	
	/* This listener gets called when we do an upload (to backend).
	 * A file to upload must be selected; it is then copied to the preview location and the page is saved.
	 */
	private IHyperlinkListener getUploadHyperlinkListener() {
			// Same unsaved and unsynchronized checks as Open File. The upload only happens when
			// the file is checked out and the user picks a file.
			IHyperlinkListener hll = new IHyperlinkListener() {
				@Override
				public void linkActivated(HyperlinkEvent e) {
					if (additionalFileEditor.isDirty()) {
						MessageDialog.openWarning(PlatformUI.getWorkbench()
								.getActiveWorkbenchWindow().getShell(),
								"Open External Editor.",
								"The additional file has been changed.\nPlease save changes before starting external editor.");
						return;
					} else {
						ICMLocalRegistry registry = CMFactory.createCMLocalRegistry(getProject());
						if (registry.isDirty(getFile())) {
							MessageDialog.openWarning(PlatformUI.getWorkbench()
									.getActiveWorkbenchWindow().getShell(),
									"Open External Editor.",
									"The additional file has not yet been synchronized with the server.\nBe sure to build the additional file before starting the external editor.");
							return;
						}
					}

					if (!isCheckedOut()) {
						// The return value is ignored; only isCheckedOut, read again on the next
						// line, decides whether the upload goes ahead.
						isAllowedToModifyTDE();
					} 
					if (isCheckedOut()) {
						String loca = GetAdditionalFileLocation
								.getBackendFileLocation(
										getProjectProperties(),
										tdeAdditionalFile.name);
						if (selectFileLocation(
								"Select File to Upload.", SWT.OPEN)) {
							String bcaddress = getProjectProperties().getDevelopmentTimeRepositoryAddress();
							// The order matters. The file is sent to the server first, then copied
							// to previewLocation. The TDE content is then read from the uploaded
							// file, and the page is saved.
							ConnectivityProxyPlugin.getDefault().transferFileToServer(
									bcaddress,
									loca, 
									fileLocation.getAbsolutePath(), false);
							copyFile();
							if (fileLocation == null) {
								hplOpenWith.setText("Open File");
							} else {
								hplOpenWith.setText("Open File " + fileLocation
										.getAbsolutePath());
							}
							// Re-layout so the longer link text, which now includes the path,
							// fits.
							hplOpenWith.getParent().layout();
							tdeAdditionalFile.setFileContent(fileLocation.getAbsolutePath()); 
							showPreview();
							// Starts a watcher if the external program was already launched and
							// the file is checked out.
							checkFileChanged();
							additionalFileEditor.doSave(null);
						}
					}
				}

				public void linkEntered(HyperlinkEvent e) {
					// empty place holder
				}

				public void linkExited(HyperlinkEvent e) {
					// empty place holder
				}

			};
			return hll;
   	}	
	
	/**
	 * readConfiguration runs first so the dialog opens in the remembered directory. On cancel it
	 * returns false, and fileLocation keeps whatever readConfiguration left; on success it stores
	 * the chosen directory.
	 */
	private boolean selectFileLocation(String title, int style) {
		readConfiguration();
		FileDialog fd = new FileDialog(PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getShell(), style);
		fd.setText(title);
		if (fileLocation != null) {
			fd.setFilterPath(fileLocation.getParentFile().getAbsolutePath());
			fd.setFileName(fileLocation.getName());
		} else {
			fd.setFileName(tdeAdditionalFile.name);
		}
		if (fd.open() == null) {
			return false;
		}
		// The chosen path is built from the chosen directory and file name.
		fileLocation = new File(fd.getFilterPath(), fd.getFileName());
		writeConfiguration();
		return true;
	}
	
	/**
	 * Only an empty name stops the launch here; a null name passes this check. Program.launch
	 * opens the path with the program the OS has registered for it.
	 */
	private void executeExternalEditor() {
		String sFileName = tdeAdditionalFile.name;
		if (sFileName != null && sFileName.length() == 0) {
			return;
		}
		// Nothing to open when no file location was chosen
		if (fileLocation == null) {
			return;
		}
		Program.launch(fileLocation.getAbsolutePath());
		isExternalEditorLaunched = true;
	}
	
	/**
	 * Each call that passes the checks starts a new ExternalFile thread for the current
	 * fileLocation.
	 */
	private void checkFileChanged() {
		String sFileName = tdeAdditionalFile.name;
		if (isCheckedOut() && isExternalEditorLaunched) {
			if (sFileName != null && sFileName.length() == 0) {
				return;
			}
			Thread ef = new Thread(new ExternalFile(this, fileLocation));
			ef.setDaemon(true); // Allow application to terminate
			ef.start();
		}
	}
	
	/**
	 * Both branches read the attachment path built from the TDE's own project and name; an image
	 * is loaded and then fitted to the canvas.
	 */
	public void showPreview() {
		if (canPreviewImage()) {
			previewImage.loadImage(FourglstudioUiPlugin.getAdditionalFileAttachmentPath(tdeAdditionalFile.getTDEPropertiesFile().getProject().getName(), tdeAdditionalFile.name));
			previewImage.zoomFit();
		} else if (canPreviewText()) {
			previewText();
		}
	}
	
    /**
     * Reads the attachment with the platform default charset through a buffered reader; any
     * exception is logged, and the text box keeps its old content.
     */
    private void previewText() {
        try {
        	FileInputStream fstream = new FileInputStream(FourglstudioUiPlugin.getAdditionalFileAttachmentPath(tdeAdditionalFile.getTDEPropertiesFile().getProject().getName(), tdeAdditionalFile.name));
        	  // Get the object of DataInputStream
        	DataInputStream in = new DataInputStream(fstream);
    		BufferedReader br = new BufferedReader(new InputStreamReader(in));
    		StringBuffer buf = new StringBuffer("");
    		String strLine;
    		// Example: at 990 characters a 50-character line is still read and appended, giving
    		// 1041 characters, and the next check ends the loop, so the preview can exceed the
    		// limit by one line.
    		while ((strLine = br.readLine()) != null && buf.length() < PREVIEW_TEXT_SIZE)   {
    		  buf.append(strLine);
    		  buf.append("\n");
    		}
    		previewText.setText(buf.toString());
    		in.close();
    	} catch (Exception e){
    		FourglstudioUiPlugin.log(new Status(Status.ERROR, "com.branerix.ln.studio.apps.ui", 0, getClass().getName() + ": " + e.getMessage(), e));
    	}
    }

	/**
	 * Stored content is a list of base64 chunks. If the first chunk is missing or blank, nothing
	 * is written and success is just whether an attachment file already exists; otherwise all
	 * chunks go in order to the decoder, whose result becomes the flag.
	 */
	private void createAdditionalFileOnFileSystem() {
		if (tdeAdditionalFile.FileContent == null || tdeAdditionalFile.FileContent.FileString == null || tdeAdditionalFile.FileContent.FileString.get(0).base64EncodedString == null || tdeAdditionalFile.FileContent.FileString.get(0).base64EncodedString.trim().equalsIgnoreCase("")) {
			fileCreatedOnFileSystem = previewLocation.isFile();
		} else {
			List<String> lstEncodedData = new ArrayList<String>(0);
			for (FileString fileString : tdeAdditionalFile.FileContent.FileString) {
				lstEncodedData.add(fileString.base64EncodedString);
			}
			fileCreatedOnFileSystem = FourglBase64.decodeFileContentToFile(lstEncodedData, FourglstudioUiPlugin.getAdditionalFileAttachmentPath(tdeAdditionalFile.getTDEPropertiesFile().getProject().getName(), tdeAdditionalFile.name));
		}
	}
	
	/**
	 * Reloads the page with DOWNLOAD_ALWAYS, so the preview is transferred again when transfers
	 * are supported and the TDE holds no content.
	 */
	@Override
	public void fileChanged() {
		// Forces a new download of the file for the preview
		initPage(DOWNLOAD_ALWAYS);
	}

	/**
	 * Refreshes widgets and preview from the TDE content without any backend transfer.
	 */
	public void updatePreview() {
			initPage(DOWNLOAD_NOT);
	}

	/**
	 * Before a save: a file edited in the external program is copied to the preview (attachment)
	 * location, taken as the content and sent to the back-end location of the additional file.
	 */
	public void fileToBeSaved() {
		// Runs only after the external program was launched and the local file exists. The edited
		// file is copied to the preview location, set as the TDE content, then sent to the backend
		// path.
		if (isExternalEditorLaunched && fileLocation != null && fileLocation.isFile()) {
			copyFile();
			tdeAdditionalFile.setFileContent(fileLocation.getAbsolutePath());
			String loca = GetAdditionalFileLocation.getBackendFileLocation(getProjectProperties(), tdeAdditionalFile.name);
			ConnectivityProxyPlugin.getDefault().transferFileToServer(getProjectProperties().getDevelopmentTimeRepositoryAddress(),
					loca, fileLocation.getAbsolutePath(), false);
		}
	}

	public boolean isExternalEditorLaunched() {
		return isExternalEditorLaunched;
	}

	/**
	 * One settings section per task description and application name, created on first use, so
	 * remembered directories are kept apart per those project properties.
	 */
	private IDialogSettings getDialogSettings() {
		IDialogSettings settings = FourglstudioUiPlugin.getDefault()
				.getDialogSettings();
		String lSectionName = PAGE_NAME + getProjectProperties().getTaskDescription()
				+ getProjectProperties().getSoftwareApplicationName();
		IDialogSettings section = settings.getSection(lSectionName);
		if (section == null) {
			section = settings.addNewSection(lSectionName);
		}
		return section;
	}

	/**
	 * Both the global flag and the per-file key must be present; otherwise fileLocation is left
	 * unchanged.
	 */
	private void readConfiguration() {
		IDialogSettings s = getDialogSettings();
		if (s.getBoolean(PAGE_NAME + STORE_VALUES_PRESENT) && (s.get(PAGE_NAME + tdeAdditionalFile.name + STORE_FILE_LOCATION) != null)) {
			// Only the directory is stored. The path is rebuilt with the TDE file name, e.g. "/tmp"
			// and "a.txt" give "/tmp/a.txt". If the file was saved under another name, or no
			// longer exists, fileLocation becomes null.
			fileLocation = new File(s.get(PAGE_NAME + tdeAdditionalFile.name + STORE_FILE_LOCATION), tdeAdditionalFile.name);
			if (!fileLocation.isFile()) {
				fileLocation = null;
			}
		}
	}
	
	/**
	 * Stores only the parent directory of fileLocation, which must be non-null here;
	 * readConfiguration rebuilds the path from it.
	 */
	private void writeConfiguration() {
		IDialogSettings s = getDialogSettings();
		s.put(PAGE_NAME + STORE_VALUES_PRESENT, true);
		s.put(PAGE_NAME + tdeAdditionalFile.name + STORE_FILE_LOCATION, fileLocation.getParentFile().getAbsolutePath());	
	}

	/**
	 * The file is downloaded to a location the user picks, then copied to previewLocation. The TDE
	 * content is taken from the downloaded file, the preview from that copy. checkFileChanged runs even when the dialog
	 * is cancelled.
	 */
	protected void doDownLoad() {
		// The backend path is resolved before the dialog opens; the transfer writes to the chosen
		// path, and copyFile then fills the preview location from it.
		String loca = GetAdditionalFileLocation.getBackendFileLocation(this.getProjectProperties(), tdeAdditionalFile.name);
		if (selectFileLocation("Select location to store additional file.", SWT.SAVE)) {
			String bcaddress = this.getProjectProperties().getDevelopmentTimeRepositoryAddress();
			ConnectivityProxyPlugin.getDefault().transferFileToClient(bcaddress, loca, fileLocation.getAbsolutePath(), false);
			copyFile();
			if (fileLocation == null) {
				hplOpenWith.setText("Open File");
			} else {
				hplOpenWith.setText("Open File " + fileLocation.getAbsolutePath());
			}
			// Re-layout so the link text that now includes the path is shown in full.
			hplOpenWith.getParent().layout();
			tdeAdditionalFile.setFileContent(fileLocation.getAbsolutePath());
			showPreview();
		}
		checkFileChanged();
	}

}
