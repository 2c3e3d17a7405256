/*
 * Single-page wizard that gathers the settings for a new argument of a given method: its type
 * (attribute or controlling attribute), the component and attribute it refers to or a simple
 * datatype, and a name. The inner CreatePage builds the widgets and fills the component, attribute
 * and datatype combos from model queries. After user changes it calls checkPageComplete, which
 * copies the selections into fields and validates the name. The wizard's getters forward to those
 * fields, so they mean something only once the page control has been built.
 */
package com.branerix.ln.studio.intg.ui.bid.wizard;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.bid.MethodArgument;
import com.branerix.ln.studio.intg.core.model.bid.util.BIDUtil;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.types.ArgumentTypeDT;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.util.NameUtil;
import com.branerix.ln.studio.intg.ui.explorer.ISelectionFilter;
import com.branerix.ln.studio.intg.ui.explorer.ModelTypeSelectionList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class CreateMethodArgumentWizard extends Wizard
{
	private CreatePage page;
	
	private Method method;
	private Component initialComponent;

	private static final String ATTRIBUTE_ASSOCIATION_WIZARD_IMAGE = "association_relationship_wizard.gif";

	public CreateMethodArgumentWizard(Method method, Component initialComponent)
	{
		super();
		setWindowTitle(IStudioUIPlugin.getString("ArgumentWizard.title"));
		setDefaultPageImageDescriptor(IStudioUIPlugin.getImageDescriptor(ATTRIBUTE_ASSOCIATION_WIZARD_IMAGE));
		this.method = method;
		this.initialComponent = initialComponent;
	}
	
	public void addPages()
	{
		super.addPages();

		page = new CreatePage();
		addPage(page);
	}

	public String getArgumentName() {
		return page.getArgumentName();
	}
	
	public Component getComponent()
	{
		return page.getComponent();
	}
	
	public ArgumentTypeDT getType()
	{
		return page.getType();
	}

	public Attribute getAttribute()
	{
		return page.getAttribute();
	}
	
	/**
	 * @return true if all attributes of the component are to be added as arguments
	 */
	public boolean getAddAllAttributes() {
		return page.getAddAllAttributes();
	}	

	public Datatype getDatatype()
	{
		return page.getDatatype();
	}
	
	/**
	 * Finishing only closes the wizard; nothing is created here.
	 */
	public boolean performFinish()
	{
		return true;
	}
	
	/**
	 * The page doubles as the ISelectionFilter passed to the datatype query, so showObject decides
	 * which datatypes are offered.
	 */
	class CreatePage extends WizardPage implements ISelectionFilter
	{
		private Button attributeType;
		private Button controllingType;
		private CCombo componentCombo;
		private CCombo attributeCombo;
		private Text nameText;

		/**
		 * Candidates from the selection query for the method's owning component, before filtering
		 * for usable attributes.
		 */
		private List totalComponentList;
		/**
		 * Components actually listed in componentCombo, in the same order, so a combo index maps
		 * straight to an entry here; attributeList pairs with attributeCombo the same way.
		 */
		private List componentList;
		private List attributeList;
		/**
		 * Display names of the method's current arguments, filled once in createControl and used
		 * to reject duplicate names.
		 */
		private List existingArgumentNames = new ArrayList();

		/**
		 * Set by checkPageComplete, so the getters read fields rather than widgets.
		 */
		private Component relatedComponent;
		private Attribute relatedAttribute;
		private Datatype datatype;

		private String argumentName;
		private List usedAttributesList;		// list of attributes which are already referenced

		// type value: 0 = attribute, 1 = controlling attribute
		private int previousType = 0;

		/**
		 * Overwritten by checkPageComplete only when a radio button is selected; otherwise the
		 * last value stays.
		 */
		private ArgumentTypeDT type = ArgumentTypeDT.ATTRIBUTE_LITERAL;
		private CCombo datatypeCombo;
		private List datatypeList;
		private Button allAttributes;
		private boolean addAllAttributes;

		protected CreatePage()
		{
			super("CreateMethodArgumentPage");
			setTitle(IStudioUIPlugin.getString("ArgumentWizard.title"));
			setDescription(IStudioUIPlugin.getString("ArgumentWizard.description"));
		}

		/**
		 * Lays out label and widget rows in a two-column grid and collects the existing names and
		 * referenced attributes. The combos are filled and validated last because the fill methods
		 * touch every widget.
		 */
		public void createControl(Composite parent)
		{
			Composite container = new Composite(parent, SWT.NONE);
			GridLayout layout = new GridLayout();
			layout.numColumns = 2;
			container.setLayout(layout);
			container.setFont(parent.getFont());
			container.setLayoutData(new GridData(GridData.FILL_HORIZONTAL) );
			setControl(container);

			Label outputLabel = new Label(container, SWT.NONE);
			outputLabel.setText(IStudioUIPlugin.getString("ArgumentWizard.TypeOfArgument"));
			outputLabel.setFont(parent.getFont());
			
			// SWT notifies both the radio losing selection and the one gaining it, so this can run
			// twice per switch. Each step therefore recomputes from the current widget state.
			SelectionListener typeListener = new SelectionListener()
			{
				public void widgetSelected(SelectionEvent e)
				{
					componentCombo.setEnabled(!controllingType.getSelection());
					attributeCombo.setEnabled(attributeType.getSelection() && !allAttributes.getSelection());
					datatypeCombo.setEnabled(!attributeType.getSelection());

					fillComponents();
					// Controlling mode: the attribute options do not apply. The datatype combo is
					// filled if it is empty.
					if (!attributeType.getSelection())
					{
						allAttributes.setEnabled(false);
						allAttributes.setSelection(false);
						nameText.setEnabled(true);
						
						attributeCombo.removeAll();
						setNewName();
						fillDatatypes();
					}
					else
					{
						allAttributes.setEnabled(true);
						// Clearing is required because fillDatatypes fills only an empty combo, so
						// the next switch back reselects the first datatype.
						datatypeCombo.removeAll();
						fillAttributes();
					}
					// Validated again once the combos are filled, so that the result matches what
					// the page shows.
					checkPageComplete();
				}
				public void widgetDefaultSelected(SelectionEvent e) { widgetSelected(e); }
			};

			// Type
			attributeType = new Button(container, SWT.RADIO);
			GridData data = new GridData(GridData.FILL_HORIZONTAL);
			data.widthHint = 50; 
			attributeType.setSelection(true);
			attributeType.setLayoutData(data);
			attributeType.setFont(parent.getFont());
			attributeType.setText(IStudioUIPlugin.getString("ArgumentWizard.typeAttribute"));
			attributeType.addSelectionListener(typeListener);
			
			// Blank first-column cell that puts the controlling radio under the attribute radio;
			// the two blanks below form an empty spacer row.
			new Label(container, SWT.NONE);
			
			controllingType = new Button(container, SWT.RADIO);
			data = new GridData(GridData.FILL_HORIZONTAL);
			data.widthHint = 50; 
			controllingType.setSelection(false);
			controllingType.setLayoutData(data);
			controllingType.setFont(parent.getFont());
			controllingType.setText(IStudioUIPlugin.getString("ArgumentWizard.typeControlling"));
			controllingType.addSelectionListener(typeListener);
			
			new Label(container, SWT.NONE);
			
			new Label(container, SWT.NONE);

			// Component
			Label componentLabel = new Label(container, SWT.LEFT);
			componentLabel.setText(IStudioUIPlugin.getString("ArgumentWizard.component"));
			componentLabel.setFont(container.getFont());
			
			componentCombo = new CCombo(container, SWT.BORDER); 
			data= new GridData(GridData.FILL_HORIZONTAL);
			data.widthHint = 50; 
			componentCombo.setLayoutData(data);
			componentCombo.setFont(parent.getFont());
			// The method's container is cast to Component, so the method must belong to a
			// component.
			totalComponentList = ModelTypeSelectionList.selectComponent((Component) method.eContainer(), null,null).get();
			// determine used referred attributes
			usedAttributesList = new ArrayList();
			// Each existing argument contributes its display name and, if it refers to one, its
			// attribute, so neither can be chosen again.
			Iterator iter = method.getMethodArgument().iterator();
			while (iter.hasNext())
			{
				MethodArgument argument = (MethodArgument) iter.next();
				existingArgumentNames.add(argument.getDisplayName());

				Attribute attribute = argument.getReferredAttribute();
				if (attribute != null)
					usedAttributesList.add(attribute);
			}
			componentCombo.addSelectionListener(new SelectionListener() {
				public void widgetSelected(SelectionEvent e) {
					fillAttributes();
					checkPageComplete();
				}
				public void widgetDefaultSelected(SelectionEvent e) {
					widgetSelected(e);
				}
			});
			
			new Label(container, SWT.LEFT);
			allAttributes = new Button(container, SWT.CHECK);
			data = new GridData(GridData.FILL_HORIZONTAL);
			data.widthHint = 50; 
			allAttributes.setText(IStudioUIPlugin.getString("ArgumentWizard.allAttributes"));
			allAttributes.setSelection(false);
			// There is no direct checkPageComplete call; revalidation comes through the name
			// text's modify listener when setNewName changes the text.
			allAttributes.addSelectionListener(new SelectionListener() { 
				public void widgetSelected(SelectionEvent e) {
					attributeCombo.setEnabled(attributeType.getSelection() &&
							!allAttributes.getSelection());
					nameText.setEnabled(!allAttributes.getSelection());
					fillAttributes(); 
				}
				public void widgetDefaultSelected(SelectionEvent e) { widgetSelected(e); }
			});
			// Attribute
			Label attributeLabel = new Label(container, SWT.LEFT);
			attributeLabel.setText(IStudioUIPlugin.getString("ArgumentWizard.attribute"));
			attributeLabel.setFont(container.getFont());

			attributeCombo = new CCombo(container, SWT.BORDER); 
			data = new GridData(GridData.FILL_HORIZONTAL);
			data.widthHint = 50; 
			attributeCombo.setLayoutData(data);
			attributeCombo.setFont(parent.getFont());
			attributeCombo.addSelectionListener(new SelectionListener() {
				public void widgetSelected(SelectionEvent e) {
					setNewName();
					checkPageComplete();
				}
				public void widgetDefaultSelected(SelectionEvent e) {
					widgetSelected(e);
				}
			});

			// Name
			Label nameLabel = new Label(container, SWT.LEFT);
			nameLabel.setText(IStudioUIPlugin.getString("ArgumentWizard.name"));
			nameLabel.setFont(container.getFont());

			nameText = new Text(container, SWT.BORDER | SWT.SINGLE);
			nameText.setFont(parent.getFont());
			nameText.setEditable(true);
			data = new GridData(GridData.FILL_HORIZONTAL);
			data.widthHint = 50; 
			nameText.setLayoutData(data);
			nameText.addModifyListener(new ModifyListener() {
				public void modifyText(ModifyEvent e) {
					checkPageComplete();
				}
			});
			// Datatype
			Label datatypeLabel = new Label(container, SWT.LEFT);
			datatypeLabel.setText(IStudioUIPlugin.getString("ArgumentWizard.datatype"));
			datatypeLabel.setFont(container.getFont());
			
			datatypeCombo = new CCombo(container, SWT.BORDER); 
			data = new GridData(GridData.FILL_HORIZONTAL);
			data.widthHint = 50; 
			datatypeCombo.setLayoutData(data);
			datatypeCombo.setFont(parent.getFont());
			// With this page as the filter, only simple datatypes are listed. The combo starts
			// disabled because attribute mode is the default.
			datatypeList = ModelTypeSelectionList.selectDatatype(method.getResource().getProject(), this).get();
			datatypeCombo.setEnabled(false);
			datatypeCombo.addSelectionListener(new SelectionListener() {
				public void widgetSelected(SelectionEvent e) {
					checkPageComplete();
				}
				public void widgetDefaultSelected(SelectionEvent e) {
					widgetSelected(e);
				}
			});

			// The order matters: components first, then attributes of the selected component, then
			// validation. fillComponents may switch the page to controlling mode if no component
			// qualifies.
			fillComponents();
			fillAttributes();			
			checkPageComplete();
		}

		/**
		 * Fills only an empty combo, so repeated calls keep the user's choice. Items follow
		 * datatypeList order so an index maps back to a Datatype.
		 */
		protected  void fillDatatypes()
		{
			if ( (datatypeCombo.getItemCount() == 0) && (datatypeList.size() > 0) )
			{
				for (int i = 0; i < datatypeList.size(); i++)
				{
					datatypeCombo.add(((Datatype)datatypeList.get(i)).getDisplayName());
				}
				datatypeCombo.select(0);
				// Collapses the text selection to the start so the shown name is not highlighted.
				datatypeCombo.setSelection(new Point(0,0));
			}
		}

		/**
		 * Rebuilds componentList and its combo, keeping only components with at least one
		 * choosable attribute; in controlling mode the list stays empty.
		 */
		private void fillComponents() {
			componentCombo.removeAll();
			componentList = new ArrayList();

			if (getTypeValue() == 1)
			{
				return;
			}
			else
			{
				Iterator iter;
				Component comp;
				int selectedElement = 0;
				
				for (int i = 0; i < totalComponentList.size(); i++)
				{
					comp = (Component)totalComponentList.get(i);
					
					if (getTypeValue() == 0)
					{
						iter = comp.getAttribute().iterator();
						while (iter.hasNext())
						{
							Attribute attribute = (Attribute) iter.next();

							// Eligible means simple, qualifier, or a group needing special
							// implementation, not hidden and not already referenced, the same test
							// as in fillAttributes.
							if ( (attribute.isSimple() || attribute.isQualifier() ||
									(attribute.isGroup() && attribute.isIsSpecialImplNeeded())) &&
									!(attribute.isIsHidden()) &&
									!usedAttributesList.contains(attribute) )
							{
								// The index is read before the add, so it is the initial
								// component's position. Example: A has no eligible attribute, B
								// and the initial C do, so the list is [B, C] and selectedElement
								// is 1.
								if (comp == initialComponent)
									selectedElement = componentList.size();
								componentList.add(comp); // put object, instead of string, to ease search and remove
								componentCombo.add(comp.getDisplayName());
								// One eligible attribute is enough; break keeps the component from
								// being added twice.
								break;
							}
						}
					}
				}
				componentCombo.setVisibleItemCount(Math.min(componentList.size(),7));
				
				// With no usable component the page is forced into controlling mode. Programmatic
				// setSelection sends no selection event, so the states are set here directly.
				if (componentList.size() == 0)
				{
					attributeType.setSelection(false);
					attributeType.setEnabled(false);
					controllingType.setSelection(true);
					componentCombo.setEnabled(false);
					attributeCombo.setEnabled(false);
					allAttributes.setEnabled(false);
					fillDatatypes();
					datatypeCombo.setEnabled(true);
				}
				else
				{
					// Preselects the initial component, or the first entry if it was not listed.
					componentCombo.select(selectedElement);
					componentCombo.setSelection(new Point(0,0));
				}
			}
		}

		// add attributes from RelatedComponent
		private void fillAttributes()
		{
			attributeCombo.removeAll();
			attributeList = new ArrayList();
			
			// With no component selected or with all attributes chosen, the attribute combo and
			// attributeList stay empty.
			if (componentCombo.getSelectionIndex() >= 0 && !allAttributes.getSelection())
			{
				Component component = (Component) componentList.get(componentCombo.getSelectionIndex());
				// Attributes come from the selection query but pass the same eligibility test as
				// in fillComponents.
				List allAttributeList = ModelTypeSelectionList.selectAttribute(component, null).get();
				for (int i = 0; i < allAttributeList.size(); i++)
				{
					Attribute attribute = (Attribute) allAttributeList.get(i);

					if ( (attribute.isSimple() || attribute.isQualifier() ||
							(attribute.isGroup() && attribute.isIsSpecialImplNeeded())) &&
						!attribute.isIsHidden() &&
						!usedAttributesList.contains(attribute) )
					{
						attributeCombo.add(attribute.getDisplayName());
						attributeList.add(attribute);
					}
				}

				attributeCombo.setVisibleItemCount(Math.min(attributeCombo.getItemCount(), 7));
				if (attributeCombo.getItemCount() >= 1)
				{
					attributeCombo.select(0);
					attributeCombo.setSelection(new Point(0,0));
				}
			}
			// Runs in every case, so the name follows the new attribute selection or is cleared.
			setNewName();
		}

		// set name of the new argument
		private void setNewName()
		{
			// Attribute mode proposes a name from the component name, the attribute name and the
			// existing arguments. It clears the name when all attributes are chosen or nothing is
			// selected. Controlling mode generates a generic name only on the switch from
			// attribute mode, as tracked by previousType, so a name typed later survives repeated
			// calls.
			if (getTypeValue() == 0)
			{
				if (allAttributes.getSelection())
				{
					nameText.setText("");
				}
				else
				{
					int componentIndex = componentCombo.getSelectionIndex();
					int attributeIndex = attributeCombo.getSelectionIndex();
					if (componentIndex >= 0 && attributeIndex >= 0)
					{
						Component component = (Component) componentList.get(componentIndex);
						Attribute attribute = (Attribute) attributeList.get(attributeIndex);
						nameText.setText(BIDUtil.getDefaultArgumentName(method.getMethodArgument(), component.getName(), attribute.getName()));
					}
					else
					{
						nameText.setText("");
					}
				}
			}
			else if (previousType != getTypeValue() && previousType == 0)
			{
				nameText.setText(NameUtil.getNewName("argument", method.getMethodArgument())); //$NON-NLS-1$
			}

			// Recorded on every call so the next call can detect a mode change.
			previousType = getTypeValue();
		}

		public ArgumentTypeDT getType()
		{
			return type;
		}
		
		// 0 = attribute, 1 = controlling attribute
		private int getTypeValue() {
			if (attributeType.getSelection()) {
				return 0;
			} else if (controllingType.getSelection()) {
				return 1;
			} else {
				// Neither radio selected counts as attribute mode.
				return 0;
			}
		}

		public String getArgumentName() {
			return argumentName;
		}
		
		public Component getComponent()
		{
			return relatedComponent;
		}
		
		public Attribute getAttribute()
		{
			return relatedAttribute;
		}
		
		/**
		 * @return true if all attributes of the component are to be added as arguments
		 */
		public boolean getAddAllAttributes() {
			return addAllAttributes;
		}

		public Datatype getDatatype()
		{
			return datatype;
		}
		
		/**
		 * Maps combo indices back through the index-aligned lists, where -1 gives null, and sets
		 * the type. It then validates the name unless all attributes are chosen; in that case no
		 * name is needed and the page stays complete.
		 */
		private void checkPageComplete()
		{
			if (componentCombo.getSelectionIndex() == -1)
				relatedComponent = null;
			else
				relatedComponent = (Component) componentList.get(componentCombo.getSelectionIndex());

			if (attributeCombo.getSelectionIndex() == -1)
				relatedAttribute = null;
			else
				relatedAttribute = (Attribute) attributeList.get(attributeCombo.getSelectionIndex());

			if (datatypeCombo.getSelectionIndex() == -1)
				datatype = null;
			else
				datatype = (Datatype) datatypeList.get(datatypeCombo.getSelectionIndex());
			
			if (attributeType.getSelection() == true)
				type = ArgumentTypeDT.ATTRIBUTE_LITERAL;

			if (controllingType.getSelection() == true)
				type = ArgumentTypeDT.CONTROLLING_ATTRIBUTE_LITERAL;
			
			addAllAttributes = allAttributes.getSelection();

			// Starts complete; the first failing check below replaces this with its message.
			this.setErrorMessage(null);
			this.setPageComplete(true);
			
			if (!allAttributes.getSelection())
			{
				argumentName = nameText.getText();
				if (argumentName.equals(""))
				{
					this.setErrorMessage(IStudioUIPlugin.getString("ArgumentWizard.noName"));
					this.setPageComplete(false);
				}
				else if (existingArgumentNames.contains(argumentName))
				{
					this.setErrorMessage(IStudioUIPlugin.getString("ArgumentWizard.duplicateName"));
					this.setPageComplete(false);
				}
				else if (!argumentName.matches("[a-zA-Z][\\w_\\.]*"))
				{
					this.setErrorMessage(IStudioUIPlugin.getString("ArgumentWizard.invalidName"));
					this.setPageComplete(false);
				}
			}
		}

		// ISelectionFilter implementation
		
		public boolean showObject(EModelObject object)
		{
			// Only simple datatypes pass, and any other model object is rejected.
			if (object instanceof Datatype)
				return ((Datatype)object).isSimple();
			else
				return false;
		}

	}
}
