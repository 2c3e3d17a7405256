/*
 * A three-page wizard that lets the user either pick an existing datatype from a filtered list or
 * enter the fields of a new one. When the wizard finishes, the widget values are copied into
 * fields, and callers read those fields through the getters. Page 1 holds the link-existing
 * checkbox and the list. Page 2 holds the name, description, kind, primitive type, native type,
 * dimensions and translatable flag. Page 3 holds a relationship table. The pages read one
 * another's widgets directly, and canFinish combines their completion states. The allowComplex
 * flag, fixed in the constructor, decides whether the Simple/Complex radio buttons exist at all.
 */
package com.branerix.ln.studio.intg.ui.datatype;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.MethodArgumentImplementation;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeRelationship;
import com.branerix.ln.studio.intg.core.model.types.DatatypeTypeDT;
import com.branerix.ln.studio.intg.core.model.types.PrimitiveDatatypeDT;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.editparts.BaseEditPart;
import com.branerix.ln.studio.intg.ui.explorer.ISelectionFilter;
import com.branerix.ln.studio.intg.ui.explorer.ModelTypeSelectionList;
import com.branerix.ln.studio.intg.ui.explorer.SelectionLabelProvider;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EReference;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.FilteredList;

/**
 * Wizard to link to/ create a new Datatype
 */
public class LinkDatatypeWizard extends Wizard
{
	/**
	 * The pages reach into each other's private widgets, so they are stored as fields. For
	 * example, page 3 reads page 2's simpleType, and page 2's listener updates page 3's relation
	 * table.
	 */
	private WizardLinkDatatypePage1			page1;
	private WizardLinkDatatypePage2			page2;

	private WizardLinkDatatypePage3			page3;

	/**
	 * The model object supplies the project whose datatypes are listed and edited. Its runtime
	 * type also decides allowComplex, whether a native type is required, and whether
	 * qualifier-only restrictions apply on page 2.
	 */
	private EModelObject					modelObject;
	/**
	 * Used only by page 1's showObject, together with referenceFeature's feature ID, to decide
	 * which datatypes appear in the list.
	 */
	private BaseEditPart					editPart;
	/** name of datatype (input when creating a new one) */
	private String							name;
	/** description of datatype (input when creating a new one) */
	private String							description;
	/** if an existing one is chosen, it becomes not-null */
	private Datatype						linkedDatatype;
	private EReference						referenceFeature;

	/** all fields below are input for creating a new one */
	private PrimitiveDatatypeDT				primitiveType;
	/**
	 * Set by performFinish to COMPLEX_LITERAL or SIMPLE_LITERAL, and only on the create path.
	 */
	private DatatypeTypeDT					type;
	/**
	 * The native type, dimensions and translatable flag are filled only for a simple new datatype.
	 * When linking, or for a complex type, they keep their initial null or false values.
	 */
	private String							nativeType;
	private String							dimensions;
	private boolean 						isTranslatable;

	/**
	 * On finish this refers to the list page 3 passed into its relation table at construction.
	 */
	private List<DatatypeRelationship>		datatypeRelationships;

	/**
	 * True only when the model object is an Attribute. When false, page 2 never creates the
	 * Simple/Complex radio buttons, so simpleType and complexType stay null and every new datatype
	 * is simple.
	 */
	private boolean allowComplex = false;

	public LinkDatatypeWizard(BaseEditPart editPart, EModelObject modelObject, EReference referenceFeature)
	{
		this.editPart = editPart;
		this.modelObject = modelObject;
		this.referenceFeature = referenceFeature;

		if( modelObject instanceof Attribute )
			allowComplex = true;
		
		setWindowTitle(IStudioUIPlugin.getString("LinkDatatypeWizard.title")); //$NON-NLS-1$
		setDefaultPageImageDescriptor(IStudioUIPlugin.getImageDescriptor("link_datatype_wizard.gif"));
	}

	@Override
	public void addPages()
	{
		// The pages are added in this order. Page 3's createControl reads page 2's radio buttons,
		// so it relies on page 2's controls already existing.
		super.addPages();
		page1 = new WizardLinkDatatypePage1();
		page2 = new WizardLinkDatatypePage2();
		page3 = new WizardLinkDatatypePage3();
		addPage(page1);
		addPage(page2);
		addPage(page3);
	}

	@Override
	public boolean canFinish()
	{
		// Finishing needs a complete page 1, plus, unless an existing datatype is linked, a
		// complete page 2 and a complete page 3 only when complex kinds are allowed and Simple is
		// not chosen. The !allowComplex test must stay ahead of page2.simpleType, because that
		// button is created only when allowComplex is true.
		if( page1.isPageComplete() && (page1.linkExistingDatatype.getSelection() || (page2.isPageComplete() && (!allowComplex || page2.simpleType.getSelection() ||  page3.isPageComplete() ) ) ) )
		{
			return true;
		}
		return false;
	}

	/**
	 * Copies the state of the pages into the result fields and always returns true, so the dialog
	 * closes. canFinish has already ensured that a datatype is selected when linking, or that the
	 * required creation fields are valid.
	 */
	public boolean performFinish()
	{
		if( page1.linkExistingDatatype.getSelection() )
		{
			Object[] selection = page1.filteredList.getSelection();
			// The list is SWT.SINGLE, and page 1 is complete only when a selection index exists
			// while linking. So exactly one element is taken here.
			linkedDatatype = (Datatype) selection[0];
		}
		else
		{
			// Clearing linkedDatatype marks the result as a new datatype to be created from the
			// fields below.
			linkedDatatype = null;
			name = page2.nameText.getText();
			description = page2.descriptionText.getText();
			primitiveType = PrimitiveDatatypeDT.get(page2.primitiveTypeCombo.getText());
			
			// The kind is complex only when the radio buttons exist and Simple is not chosen. The
			// allowComplex test comes first so that the null simpleType is never touched.
			if( allowComplex && ! page2.simpleType.getSelection() )
				type = DatatypeTypeDT.COMPLEX_LITERAL;
			else
				type = DatatypeTypeDT.SIMPLE_LITERAL;
			
			if( type == DatatypeTypeDT.SIMPLE_LITERAL )
			{
				nativeType = page2.nativetypeText.getText();
				dimensions = page2.dimensionsText.getText();
				isTranslatable = page2.isTranslatableType.getSelection();
			}
			// Relationships are taken for both kinds. For simple kinds, page 3's table was
			// restricted to qualifiers.
			datatypeRelationships = page3.datatypeRelationships;
		}
		return true;
	}

	public String getDescription()
	{
		return description;
	}

	/**
	 * Non-null only after finishing with link-existing checked. A null here after finishing means
	 * the caller should create a datatype from the other getters.
	 */
	public Datatype getLinkedDatatype()
	{
		return linkedDatatype;
	}

	/**
	 * Implements ISelectionFilter so that ModelTypeSelectionList can consult showObject while it
	 * collects the datatypes to list.
	 */
	private class WizardLinkDatatypePage1 extends WizardPage implements ISelectionFilter
	{
		private Button							linkExistingDatatype;	
		private SelectionLabelProvider			labelProvider;
		private FilteredList					filteredList;
		private Text filterText;

		protected WizardLinkDatatypePage1()
		{
			super("LinkDatatypePage1"); //$NON-NLS-1$
			setTitle(IStudioUIPlugin.getString("LinkDatatypePage1.title")); //$NON-NLS-1$
			setDescription(IStudioUIPlugin.getString("LinkDatatypePage1.description")); //$NON-NLS-1$
		}

		public void createControl(Composite parent)
		{
			Composite container = new Composite(parent, SWT.NULL);
			GridLayout layout = new GridLayout();
			layout.numColumns = 1;
			container.setLayout(layout);
			container.setFont(parent.getFont());
			container.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

			setControl(container);

			SelectionListener selectionListener = new SelectionListener()
			{
				public void widgetSelected(SelectionEvent e)
				{
					checkPageComplete(e.getSource());
				}

				public void widgetDefaultSelected(SelectionEvent e)
				{
					checkPageComplete(e.getSource());
				}
			};

			linkExistingDatatype = new Button(container, SWT.CHECK);
			linkExistingDatatype.setFont(parent.getFont());
			// The checkbox starts checked. The initial checkPageComplete(null) unchecks and
			// disables it if no datatypes are available.
			linkExistingDatatype.setSelection(true);
			linkExistingDatatype.addSelectionListener(selectionListener);
			linkExistingDatatype.setText(IStudioUIPlugin.getString("LinkDatatypePage1.linkExisting")); //$NON-NLS-1$
			
			createFilterText(container);
			
			labelProvider = new SelectionLabelProvider();
			// The FilteredList flags make matching case-insensitive, keep duplicate elements, and
			// show every element when the filter is empty.
			filteredList = new FilteredList(container, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL | SWT.SINGLE, labelProvider, true, true, true);

			GridData data = new GridData();
			data.grabExcessVerticalSpace = true;
			data.grabExcessHorizontalSpace = true;
			data.heightHint = 200;
			data.horizontalAlignment = GridData.FILL;
			data.verticalAlignment = GridData.FILL;
			filteredList.setLayoutData(data);
			filteredList.setFont(parent.getFont());
			filteredList.addSelectionListener(selectionListener);

			// Collects datatypes from the model object's project, filtered through this page's
			// showObject.
			List<EModelObject> availableDatatypes = ModelTypeSelectionList.selectDatatype(modelObject.getResource().getProject(), this ).get();
			
			filteredList.setElements(availableDatatypes.toArray());
			// A null source takes the initialisation path, which also sets the checkbox state from
			// the list contents.
			checkPageComplete(null);
		}

		protected void createFilterText(Composite parent) {
			Composite container = new Composite(parent, SWT.NULL);
			GridLayout layout = new GridLayout();
			layout.numColumns = 2;
			container.setLayout(layout);
			container.setFont(parent.getFont());
			container.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			
			Label typeLabel = new Label(container, SWT.LEFT);
			typeLabel.setText(IStudioUIPlugin.getString("LinkDatatypePage1.FilterDatatype")); //$NON-NLS-1$
			typeLabel.setFont(container.getFont());
			
			filterText = new Text(container, SWT.BORDER);
			GridData data = new GridData();
			data.grabExcessVerticalSpace = false;
			data.grabExcessHorizontalSpace = true;
			data.horizontalAlignment = GridData.FILL;
			data.verticalAlignment = GridData.BEGINNING;
			filterText.setLayoutData(data);
			filterText.setFont(container.getFont());
			filterText.setText(""); //$NON-NLS-1$
			filterText.addModifyListener( new ModifyListener()
			{
				public void modifyText( ModifyEvent e )
				{
					// Re-filters the list on each keystroke. The filter does not re-run
					// checkPageComplete.
					filteredList.setFilter(filterText.getText());
				}
			} );
			
		}
		
		/**
		 * Next is offered only when creating a new datatype. Linking an existing one finishes from
		 * this page without visiting pages 2 and 3.
		 */
		public boolean canFlipToNextPage()
		{
			if( super.canFlipToNextPage() && !linkExistingDatatype.getSelection() )
				return true;
			else
				return false;
		}

		/**
		 * Maps the event source to a step. A null source (initialisation) is step 0, the checkbox
		 * is step 1, and anything else, such as the list, is step 2. Step 0 falls through into
		 * step 1, and step 1 into step 2, which does nothing. A list click therefore only
		 * re-evaluates the error state at the end.
		 */
		private void checkPageComplete(Object source)
		{
			int step;
			if( source == null )
				step = 0;
			else if( source.equals(linkExistingDatatype) )
				step = 1;
			else
				step = 2;
			
			switch (step)
			{
				case 0:
					// An empty list forces create mode, because nothing can be linked.
					if( filteredList.isEmpty() )
					{
						linkExistingDatatype.setSelection(false);
						linkExistingDatatype.setEnabled(false);
					}
					else
					{
						linkExistingDatatype.setEnabled(true);
					}
					// fall thru
				case 1: // Check box "Link existing" clicked or control initializing
					if( linkExistingDatatype.getSelection() )
					{
						filteredList.setEnabled(true);
						filterText.setEnabled(true);
						if( !filteredList.isEmpty() )
							filteredList.setSelection(new int[1]);
					}
					else
					{
						// An empty index array clears the selection, so no stale choice remains
						// while the list is disabled.
						filteredList.setSelection(new int[0]);
						filteredList.setEnabled(false);
						filterText.setEnabled(false);
					}
				case 2: break;	
			}
			
			// Applies to every step. The page is incomplete only when linking is checked but
			// nothing in the list is selected.
			if( linkExistingDatatype.getSelection() && filteredList.getSelectionIndex() == -1 )
			{
				setErrorMessage(IStudioUIPlugin.getString("LinkDatatypePage1.noDatatype"));
				setPageComplete(false);
			}
			else
			{
				setErrorMessage(null);
				setPageComplete(true);
			}
		}

		public boolean showObject( EModelObject object )
		{
			// The edit part decides visibility per element, using the ID of the reference feature
			// this wizard links through.
			return editPart.showObject(referenceFeature.getFeatureID(), object);
		}
	}

	/**
	 * Collects the fields of a new datatype. Its simpleType and complexType buttons exist only
	 * when allowComplex is true.
	 */
	private class WizardLinkDatatypePage2 extends WizardPage
	{
		private Text							nameText;
		private Text							descriptionText;
		private CCombo							primitiveTypeCombo;
		private Button							simpleType;
		private Button							complexType;
		private Button							isTranslatableType;
		private Text							nativetypeText;
		private Text							dimensionsText;

		protected WizardLinkDatatypePage2()
		{
			super("LinkDatatypePage2"); //$NON-NLS-1$
			setTitle(IStudioUIPlugin.getString("LinkDatatypePage2.title")); //$NON-NLS-1$
			setDescription(IStudioUIPlugin.getString("LinkDatatypePage2.description")); //$NON-NLS-1$
		}

		public void createControl(Composite parent)
		{
			Font font = parent.getFont();

			Composite parentContainer = new Composite(parent, SWT.NULL);
			GridLayout layout = new GridLayout();
			layout.numColumns = 1;
			parentContainer.setLayout(layout);
			parentContainer.setFont(font);
			parentContainer.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

			setControl(parentContainer);

			Composite container = new Composite(parentContainer, SWT.NULL);
			layout = new GridLayout();
			layout.numColumns = 2;
			container.setLayout(layout);
			container.setFont(font);
			container.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

			final ModifyListener listener = new ModifyListener()
			{
				public void modifyText(ModifyEvent e)
				{
					checkPageComplete();
				}
			};

			// Any selection re-validates page 2. A kind change also updates page 3, limiting its
			// table to qualifiers for simple kinds and re-checking whether a child is required.
			SelectionListener selectionListener = new SelectionListener()
			{
				public void widgetSelected(SelectionEvent e)
				{
					checkPageComplete();
					if( e.getSource().equals(simpleType) || e.getSource().equals(complexType) )
					{
						// Qualifiers only is the setting whenever complex kinds are not allowed or
						// Simple is chosen.
						page3.relationTable.setOnlyAllowQualifiers( ! allowComplex || page2.simpleType.getSelection() );
						page3.checkPageComplete();
					}
				}

				public void widgetDefaultSelected(SelectionEvent e)
				{
					widgetSelected(e);
				}
			};

			Label nameLabel = new Label(container, SWT.LEFT);
			nameLabel.setText(IStudioUIPlugin.getString("DataTypeEditor.nameLabel")); //$NON-NLS-1$
			nameLabel.setFont(font);

			nameText = new Text(container, SWT.BORDER | SWT.SINGLE);
			nameText.setFont(font);
			nameText.setEditable(true);
			GridData data = new GridData(GridData.FILL_HORIZONTAL);
			data.widthHint = 50;
			nameText.setLayoutData(data);
			nameText.addModifyListener(listener);

			Label descLabel = new Label(container, SWT.LEFT);
			descLabel.setText(IStudioUIPlugin.getString("DataTypeEditor.descriptionLabel")); //$NON-NLS-1$
			descLabel.setFont(font);

			descriptionText = new Text(container, SWT.BORDER | SWT.SINGLE);
			descriptionText.setFont(font);
			descriptionText.setEditable(true);
			data = new GridData(GridData.FILL_HORIZONTAL);
			data.widthHint = 50;
			descriptionText.setLayoutData(data);
			descriptionText.addModifyListener(listener);

			if( allowComplex )
			{
				Label outputLabel = new Label(container, SWT.NONE);
				outputLabel.setText(IStudioUIPlugin.getString("DataTypeWizard.KindOfDatatype")); //$NON-NLS-1$
				outputLabel.setFont(font);

				// layout/nest the Simple/Complex radio buttons
				Composite typeContainer = new Composite(container, SWT.NULL);
				layout = new GridLayout();
				layout.numColumns = 1;
				typeContainer.setLayout(layout);
				typeContainer.setFont(font);
				typeContainer.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

				simpleType = new Button(typeContainer, SWT.RADIO);
				GridData data1 = new GridData(GridData.FILL_HORIZONTAL);
				data1.widthHint = 50;
				// Simple is the default kind, so page 3 starts restricted to qualifiers and
				// requires no relationship.
				simpleType.setSelection(true);
				simpleType.setLayoutData(data1);
				simpleType.setFont(font);
				simpleType.setText(IStudioUIPlugin.getString("DataTypeWizard.Simple")); //$NON-NLS-1$
				simpleType.addSelectionListener(selectionListener);

				complexType = new Button(typeContainer, SWT.RADIO);
				GridData data2 = new GridData(GridData.FILL_HORIZONTAL);
				data2.widthHint = 50;
				complexType.setLayoutData(data2);
				complexType.setFont(font);
				complexType.setText(IStudioUIPlugin.getString("DataTypeWizard.Complex")); //$NON-NLS-1$
				complexType.addSelectionListener(selectionListener);	
			}
			
			Label typeLabel = new Label(container, SWT.LEFT);
			typeLabel.setText(IStudioUIPlugin.getString("DataTypeEditor.primitiveTypeLabel")); //$NON-NLS-1$
			typeLabel.setFont(font);

			primitiveTypeCombo = new CCombo(container, SWT.BORDER);
			data = new GridData(GridData.FILL_HORIZONTAL);
			data.widthHint = 50;
			primitiveTypeCombo.setLayoutData(data);

			List<PrimitiveDatatypeDT> values = PrimitiveDatatypeDT.VALUES;
			for (int i = 0; i < values.size(); i++)
			{
				PrimitiveDatatypeDT primitiveType = values.get(i);
				primitiveTypeCombo.add(primitiveType.getName());
			}

			// Caps the drop-down height. For example, 12 primitive types show 7 rows at a time,
			// and 4 types show 4.
			primitiveTypeCombo.setVisibleItemCount(Math.min(values.size(), 7));

			if( values.size() >= 0 )
			{
				// Preselects the first primitive type, and the zero-length text selection leaves
				// no text highlighted.
				primitiveTypeCombo.select(0);
				primitiveTypeCombo.setSelection(new Point(0, 0));
			}
			primitiveTypeCombo.addSelectionListener(selectionListener);

			Label nativeLabel = new Label(container, SWT.LEFT);
			nativeLabel.setText(IStudioUIPlugin.getString("DataTypeEditor.nativeTypeLabel")); //$NON-NLS-1$
			nativeLabel.setFont(font);

			nativetypeText = new Text(container, SWT.BORDER | SWT.SINGLE);
			nativetypeText.setFont(font);
			nativetypeText.setEditable(true);
			data = new GridData(GridData.FILL_HORIZONTAL);
			data.widthHint = 50;
			nativetypeText.setLayoutData(data);
			nativetypeText.addModifyListener(listener);

			Label dimLabel = new Label(container, SWT.LEFT);
			dimLabel.setText(IStudioUIPlugin.getString("DataTypeEditor.dimensionsLabel")); //$NON-NLS-1$
			dimLabel.setFont(font);

			dimensionsText = new Text(container, SWT.BORDER | SWT.SINGLE);
			dimensionsText.setFont(font);
			dimensionsText.setEditable(true);
			data = new GridData(GridData.FILL_HORIZONTAL);
			data.widthHint = 50;
			dimensionsText.setLayoutData(data);
			dimensionsText.addModifyListener(listener);
			
			isTranslatableType = new Button(container, SWT.CHECK);
			GridData data1 = new GridData(GridData.FILL_HORIZONTAL);
			data1.widthHint = 50;
			isTranslatableType.setSelection(false);
			isTranslatableType.setLayoutData(data1);
			isTranslatableType.setFont(font);
			isTranslatableType.setText(IStudioUIPlugin.getString("DataTypeWizard.IsTranslatable")); //$NON-NLS-1$
			isTranslatableType.addSelectionListener(selectionListener);

			// The initial validation shows the missing-name message as soon as the page opens.
			checkPageComplete();
		}

		@Override
		public boolean canFlipToNextPage()
		{
			return super.canFlipToNextPage();
		}

		/**
		 * Validates in order: the name is present, the name matches the pattern, a kind or
		 * primitive type is chosen, and then the native type is checked. The first failing rule
		 * sets the message. Afterwards, the field enablement is updated to match the kind and
		 * whether the attribute is a qualifier.
		 */
		protected void checkPageComplete()
		{
			if( nameText.getText() == null || nameText.getText().equals("") )
			{
				setErrorMessage(IStudioUIPlugin.getString("LinkDatatypePage2.noName"));
				setPageComplete(false);
			}
			else if( !nameText.getText().matches("[a-zA-Z][\\w_\\.]*") )
			{
				setErrorMessage(IStudioUIPlugin.getString("StudioNewResourceWizard.InvalidName"));
				setPageComplete(false);
			}
			else if( allowComplex && ! simpleType.getSelection() || primitiveTypeCombo.getSelectionIndex() != -1 ) 
			{
				// Only an AttributeImplementation model object requires a native type. For other
				// model objects an empty native type is accepted.
				if( modelObject instanceof AttributeImplementation && (nativetypeText.getText() == null || nativetypeText.getText().equals("")) )
				{
					setErrorMessage(IStudioUIPlugin.getString("LinkDatatypePage2.noNativeType")); //$NON-NLS-1$
					setPageComplete(false);
				}
				else
				{
					setErrorMessage(null);
					setPageComplete(true);
				}
			}
			else
			{
				setErrorMessage(IStudioUIPlugin.getString("LinkDatatypePage2.noPrimitiveType")); //$NON-NLS-1$
				setPageComplete(false);
			}

			// Complex datatypes take none of the primitive-related fields, so they are disabled.
			// The allowComplex check guards the null complexType.
			if( allowComplex && complexType.getSelection() )
			{
				dimensionsText.setEnabled(false);
				primitiveTypeCombo.setEnabled(false);
				nativetypeText.setEnabled(false);
				isTranslatableType.setEnabled(false);
			}
			else
			{
				// Finds the Attribute behind the model object: the object itself, the attribute of
				// an implementation, or the attribute of an argument's referred implementation.
				// Any other object type, or a missing reference, leaves it null.
				Attribute referedAttr = null;
				if(modelObject instanceof Attribute)
					referedAttr = (Attribute)modelObject;
				else if( modelObject instanceof AttributeImplementation)
					referedAttr = ((AttributeImplementation)modelObject).getReferredAttribute();
				else if( modelObject instanceof MethodArgumentImplementation)
				{
					MethodArgumentImplementation arguImpl = (MethodArgumentImplementation)modelObject;
					if( arguImpl.getReferredAttributeImplementation() != null)
						referedAttr = arguImpl.getReferredAttributeImplementation().getReferredAttribute();
				}
				
				// For a qualifier attribute, dimensions and the translatable flag are disabled.
				// Disabling does not clear the widgets, and performFinish reads them for any
				// simple type.
				if( referedAttr != null && referedAttr.isQualifier() )
				{
					dimensionsText.setEnabled(false);
					isTranslatableType.setEnabled(false);
				}
				else
				{		
					dimensionsText.setEnabled(true);
					isTranslatableType.setEnabled(true);
				}
				primitiveTypeCombo.setEnabled(true);
				nativetypeText.setEnabled(true);
			}
		}

	}

	/**
	 * Edits the child relationships of a new datatype. A relationship is required only for the
	 * Complex kind.
	 */
	private class WizardLinkDatatypePage3 extends WizardPage
	{
		/**
		 * Handed to the relation table at construction. performFinish reads this same field as the
		 * wizard's result.
		 */
		private List<DatatypeRelationship>	datatypeRelationships	= new ArrayList<DatatypeRelationship>();

		private DatatypeRelationTable		relationTable;

		protected WizardLinkDatatypePage3()
		{
			super("LinkDatatypePage3"); //$NON-NLS-1$
			setTitle(IStudioUIPlugin.getString("LinkDatatypePage3.title")); //$NON-NLS-1$
			setDescription(IStudioUIPlugin.getString("LinkDatatypePage3.description")); //$NON-NLS-1$

		}

		@Override
		public void createControl(Composite parent)
		{
			relationTable = new DatatypeRelationTable(parent, modelObject.getResource().getProject(), datatypeRelationships );
			
			Composite parentContainer = relationTable.createControl(parent);
			
			GridLayout layout = new GridLayout();
			layout.numColumns = 1;
			parentContainer.setLayout(layout);
			parentContainer.setFont(parent.getFont());

			GridData data = new GridData();
			data.grabExcessVerticalSpace = true;
			data.grabExcessHorizontalSpace = true;
			data.horizontalAlignment = GridData.FILL;
			data.verticalAlignment = GridData.FILL;
			parentContainer.setLayoutData(data);
			
 			setControl(parentContainer);
 			
			relationTable.setReadOnly(false);
 			// The initial restriction mirrors page 2's kind. With allowComplex false, the
 			// short-circuit skips the null simpleType.
 			relationTable.setOnlyAllowQualifiers( ! allowComplex || page2.simpleType.getSelection() );
			relationTable.addModifyListener(new ModifyListener()
			{
				public void modifyText(ModifyEvent e)
				{
					checkPageComplete();
				}
			});

			checkPageComplete();
		}
		
		/**
		 * The page is incomplete only when Complex is chosen and the table holds no relationships.
		 * Simple kinds may have zero.
		 */
		protected void checkPageComplete()
		{
			if( allowComplex && page2.complexType.getSelection() && relationTable.getDatatypeRelationships().size() == 0 )
			{
				setErrorMessage(IStudioUIPlugin.getString("LinkDatatypePage3.noChild"));
				setPageComplete(false);
			}
			else
			{
				setErrorMessage(null);
				setPageComplete(true);
			}
			
		}
	}

	public String getNativeType()
	{
		return nativeType;
	}

	public String getDimensions()
	{
 		// A blank dimensions entry is reported as null, so callers see one "unset" value. For
 		// example, "" becomes null, while "10" is returned as is.
 		if( "".equals(dimensions) )
			return null;
 		else
 			return dimensions;
	}

	public boolean getIsTranslatable()
	{
		return isTranslatable;
	}
	
	public PrimitiveDatatypeDT getPrimitiveType()
	{
		return primitiveType;
	}

	public String getName()
	{
		return name;
	}

	public DatatypeTypeDT getType()
	{
		return type;
	}

	/**
	 * Non-null only on the create path after finishing. When an existing datatype is linked it
	 * stays null.
	 */
	public List<DatatypeRelationship> getDatatypeRelations()
	{
		return datatypeRelationships;
	}
}
