/*
 * Shows a module's technical documentation and release notes in two tabs of a form section, and
 * writes edits back into the module's attachment list. The text boxes start empty. setDefaults
 * loads them, and their modify listeners store changes in the attachment of type "techdoc" or
 * "relnotes", creating that attachment when it is missing. The owning form page gates all edits:
 * its modify-listener flag decides whether the listeners act at all, and its permission check
 * decides whether typing is accepted.
 */
package com.branerix.ln.studio.apps.ui.multipage;

import com.branerix.ln.studio.common.core.model.tde.concrete.Attachment;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Module;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.FormText;
import org.eclipse.ui.forms.widgets.Section;

public class DocumentationSection
{
	private Text txtTechDoc;
	private Text txtRelNotes;

	private AbstractComponentFormPage formPage;
	private CTabFolder propertiesTabFolder;

	/**
	 * Module whose attachments are read and written. It may be null; then loading gives empty text
	 * and edits are not stored.
	 */
	private DR_Module tdeModule;

	private Section docSection;
	private FormText docSectionMessage;

	public DocumentationSection(Composite composite, DR_Module tdeModule, AbstractComponentFormPage formPage)
	{
		this.tdeModule = tdeModule;
		this.formPage = formPage;
		createDocumentationSection(composite);
	}

	/**
	 * Only swaps the module reference. The text boxes keep their old text until setDefaults is
	 * called again.
	 */
	public void setModule(DR_Module module)
	{
		this.tdeModule = module;
	}

	private void createDocumentationSection(Composite aComposite)
	{
		docSection = formPage.toolkit.createSection(aComposite, ExpandableComposite.TITLE_BAR);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		docSection.setLayoutData(gd);
		docSection.setText("Documentation");
		docSection.setClient(getColumnPropertiesSection(docSection));
	}

	private Composite getColumnPropertiesSection(Section section)
	{
		Composite sectionClient = formPage.toolkit.createComposite(section);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		layout.makeColumnsEqualWidth = false;
		sectionClient.setLayout(layout);
		docSectionMessage = formPage.createFormText(sectionClient);
		// Technical documentation is added first, so it is tab 0 and is selected below; release
		// notes is tab 1.
		propertiesTabFolder = formPage.createCTabFolder(sectionClient);
		CTabItem tabTechDoc = formPage.createCTabItem(propertiesTabFolder, "Technical Documentation");
		Composite pageComposite = createTechDocTabContent();
		tabTechDoc.setControl(pageComposite);
		CTabItem tabRelNotes = formPage.createCTabItem(propertiesTabFolder, "Release Notes");
		pageComposite = createRelNotesTabContent();
		tabRelNotes.setControl(pageComposite);
		propertiesTabFolder.setSelection(0);
		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		propertiesTabFolder.setLayoutData(gd);
		return sectionClient;
	}

	private Composite createTechDocTabContent()
	{
		Composite pageComposite = formPage.toolkit.createComposite(propertiesTabFolder);

		GridLayout layout = new GridLayout();
		layout.numColumns = 3;
		layout.makeColumnsEqualWidth = false;
		pageComposite.setLayout(layout);

		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		pageComposite.setLayoutData(gd);

		createTechnicalDoc(pageComposite);
		txtTechDoc.setData("FormWidgetFactory.drawBorder", "textBorder");
		formPage.toolkit.paintBordersFor(pageComposite);

		return pageComposite;
	}

	private Composite createRelNotesTabContent()
	{
		Composite pageComposite = formPage.toolkit.createComposite(propertiesTabFolder);

		GridLayout layout = new GridLayout();
		layout.numColumns = 3;
		layout.makeColumnsEqualWidth = false;
		pageComposite.setLayout(layout);

		GridData gd = new GridData(SWT.FILL, SWT.FILL, true, true);
		pageComposite.setLayoutData(gd);

		createReleaseNotes(pageComposite);
		txtRelNotes.setData("FormWidgetFactory.drawBorder", "textBorder");
		formPage.toolkit.paintBordersFor(pageComposite);

		return pageComposite;
	}

	private void createTechnicalDoc(Composite parent)
	{
		// Without SWT.WRAP, long lines scroll horizontally instead of wrapping.
		int styles = SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL;

		txtTechDoc = formPage.toolkit.createText(parent, "", styles);

		txtTechDoc.setFont(org.eclipse.jface.resource.JFaceResources.getTextFont());

		txtTechDoc.setData("FormWidgetFactory.drawBorder", "textBorder");

		GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
		data.widthHint = 200;

		txtTechDoc.setLayoutData(data);

		// Cancels each change while the listeners are enabled and the form page forbids changing
		// the TDE. When the listeners are disabled, as during programmatic loads, nothing is
		// blocked here.
		txtTechDoc.addVerifyListener(new VerifyListener() {

			public void verifyText(VerifyEvent e)
			{
				if (formPage.isEnabledModifyListeners())
				{
					if (!formPage.isAllowedToModifyTDE())
					{
						e.doit = false;
					}
				}

			}
		});

		txtTechDoc.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e)
			{

				if (formPage.isEnabledModifyListeners())
				{
					// Fetching the attachment can, as a side effect, append a new empty "techdoc"
					// attachment to the module.
					Attachment att = getTechnicalDocumentation();
					String tdeText = att.getContents();
					// Model line breaks become "\r\n" before the comparison. For example, contents
					// "a\nb" against widget text "a\r\nb" compare equal, so nothing is written.
					tdeText = tdeText.replaceAll("\n", "\r\n");

					if (!txtTechDoc.getText().equals(tdeText))
					{
						// Without a module, the attachment is a detached object, so the edit goes
						// nowhere.
						if (tdeModule != null)
						{
							att.setContents(txtTechDoc.getText());

							// The attachment name is refreshed from the module on every stored
							// edit.
							att.setName(tdeModule.getName());
						}
					}
				}

			}
		});

	}

	private void createReleaseNotes(Composite parent)
	{
		int styles = SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL;
		txtRelNotes = formPage.toolkit.createText(parent, "", styles);

		txtRelNotes.setFont(org.eclipse.jface.resource.JFaceResources.getTextFont());

		txtRelNotes.setData("FormWidgetFactory.drawBorder", "textBorder");

		GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
		data.widthHint = 200;

		txtRelNotes.setLayoutData(data);

		txtRelNotes.addVerifyListener(new VerifyListener() {

			public void verifyText(VerifyEvent e)
			{
				if (formPage.isEnabledModifyListeners())
				{
					if (!formPage.isAllowedToModifyTDE())
					{
						e.doit = false;
					}
				}
			}
		});

		txtRelNotes.addModifyListener(new ModifyListener() {
			@Override
			public void modifyText(ModifyEvent e)
			{
				if (formPage.isEnabledModifyListeners())
				{
					// Same flow as the technical documentation box, against the "relnotes"
					// attachment, which may be created here.
					Attachment att = getReleaseNotes();
					String tdeText = att.getContents();
					tdeText = tdeText.replaceAll("\n", "\r\n");

					if (!txtRelNotes.getText().equals(tdeText))
					{
						if (tdeModule != null)
						{
							att.setContents(txtRelNotes.getText());
							att.setName(tdeModule.getName());
						}
					}
				}
			}
		});
	}

	/**
	 * Loads both text boxes from the module; call it after construction or after setModule. Each
	 * setText fires the matching modify listener, which compares the text with the attachment as
	 * described there.
	 */
	public void setDefaults()
	{
		setTechnicalDocumentation();
		setReleaseNotes();
	}

	private void setReleaseNotes()
	{
		txtRelNotes.setText(getReleaseNotes().contents);
	}

	private void setTechnicalDocumentation()
	{
		txtTechDoc.setText(getTechnicalDocumentation().contents);
	}

	/**
	 * Returns the first attachment whose type is "relnotes" in any letter case, replacing its null
	 * contents with "". If the module has no such attachment, a new one named after the module is
	 * appended to its list; a null list is first replaced by an empty one. With no module, a fresh
	 * unattached Attachment is returned. Contents are never null on return.
	 */
	private Attachment getReleaseNotes()
	{
		Attachment relNotes = null;
		if (tdeModule != null)
		{
			if (tdeModule.Attachment != null)
			{
				List<Attachment> lstAttachements = tdeModule.Attachment;

				Iterator<Attachment> it = lstAttachements.listIterator();
				while (it.hasNext())
				{
					Attachment att = it.next();
					// Attachments without a type are skipped.
					if (att.type != null)
					{
						if (att.type.equalsIgnoreCase("relnotes"))
						{
							relNotes = att;
							if (relNotes.contents == null)
							{
								relNotes.contents = "";
							}
							break;
						}
					}
				}
			} else
			{
				tdeModule.setAttachment(new ArrayList<Attachment>());
			}

			if (relNotes == null)
			{
				relNotes = new Attachment();
				relNotes.setName(tdeModule.getName());
				relNotes.setType("relnotes");
				relNotes.setContents("");
				tdeModule.getAttachment().add(relNotes);
			}
		}
		if (relNotes == null)
		{
			relNotes = new Attachment();
		}
		if (relNotes.contents == null)
		{
			relNotes.setContents("");
		}
		return relNotes;
	}

	/**
	 * Same lookup as getReleaseNotes, but for type "techdoc". For example, a list holding only a
	 * "TECHDOC" attachment returns that one, while an empty list gains a new "techdoc" entry.
	 */
	private Attachment getTechnicalDocumentation()
	{
		Attachment techDoc = null;
		if (tdeModule != null)
		{
			if (tdeModule.Attachment != null)
			{
				List<Attachment> lstAttachements = tdeModule.Attachment;

				Iterator<Attachment> it = lstAttachements.listIterator();
				while (it.hasNext())
				{
					Attachment att = it.next();
					if (att.type != null)
					{
						if (att.type.equalsIgnoreCase("techdoc"))
						{
							techDoc = att;
							if (techDoc.contents == null)
							{
								techDoc.contents = "";
							}
							break;
						}
					}
				}
			} else
			{
				tdeModule.setAttachment(new ArrayList<Attachment>());
			}

			if (techDoc == null)
			{
				techDoc = new Attachment();
				techDoc.setName(tdeModule.getName());
				techDoc.setType("techdoc");
				techDoc.setContents("");
				tdeModule.getAttachment().add(techDoc);
			}
		}
		if (techDoc == null)
		{
			techDoc = new Attachment();
		}
		if (techDoc.contents == null)
		{
			techDoc.setContents("");
		}
		return techDoc;
	}

	public Section getDocumentationSection()
	{
		return this.docSection;
	}

	/**
	 * Replaces the section returned by getDocumentationSection. The widgets built in the
	 * constructor stay in the original section.
	 */
	public void setLicenseSection(Section licenseSection)
	{
		this.docSection = licenseSection;
	}

}
