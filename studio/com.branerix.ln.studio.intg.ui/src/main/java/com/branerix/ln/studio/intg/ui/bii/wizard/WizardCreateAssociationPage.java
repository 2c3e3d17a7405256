/*
 * Wizard page for linking an association attribute implementation to its target, either through a
 * public relationship of the owning component (bidCombo, relatedBiiCombo) or through a protected
 * relationship implementation that is new or already exists (relImplCombo, biiCombo,
 * compImplCombo). Every selection or text change goes to checkPageComplete. That method refreshes
 * the combos below the changed widget through the fill methods, then validates the page. Each fill
 * method replaces a list field whose entries match its combo's items index for index, and the
 * getters read the chosen object back through the combo's selection index. createControl must run
 * before any getter, because the getters read widget state.
 */
package com.branerix.ln.studio.intg.ui.bii.wizard;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.application.Application;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementation;
import com.branerix.ln.studio.intg.core.model.types.RelationshipTypeDT;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.explorer.ModelTypeSelectionList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.emf.ecore.EObject;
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

public class WizardCreateAssociationPage extends WizardPage
{
	private AttributeImplementation	attributeImplementation;
	private ComponentImplementation	componentImplementation;
	/**
	 * Set when an existing implementation is found for the selected public relationship, or when a
	 * protected one is picked in relImplCombo. Reset to null when a new implementation has to be
	 * created instead.
	 */
	private RelationshipImplementation referredRelImpl;
	private ComponentImplementation	referredCompImpl;
	private Application application;
	
	/**
	 * Holds Relationship objects in public mode (fillRelatedBids) and RelationshipImplementation
	 * objects when linking a protected implementation (fillRelationshipImplementations). Its
	 * indexes follow bidCombo or relImplCombo respectively.
	 */
	private List<EModelObject>				relationships	= new ArrayList<EModelObject>();
	/**
	 * Shared by relatedBiiCombo (public mode) and biiCombo (protected mode). The refresh logic
	 * empties whichever combo is not in use, so getBii and getReferredBii never both find items.
	 */
	private List<EModelObject>				biis	= new ArrayList<EModelObject>();
	/**
	 * Index-aligned with compImplCombo items.
	 */
	private List<EModelObject>				compImpls	= new ArrayList<EModelObject>();
	/**
	 * Index-aligned with aiCombo items. Replaced wholesale by each fillRelatedAttrImpls call.
	 */
	private List<EModelObject>				ais		= new ArrayList<EModelObject>();
	// filled lazily with the names already in use
	private List<String> names;

	private Button							protectedRelImpl;
	private CCombo							bidCombo;
	private CCombo							relatedBiiCombo;
	private CCombo							biiCombo;
	private CCombo							compImplCombo;
	private Button							createRelImpl;
	private CCombo							aiCombo;
	private Text							relationshipText;

	private SelectionListener				selectionListener;
	private IProject						project;
	/**
	 * Nearest BusinessInterfaceImplementation that contains componentImplementation. fillBiis
	 * excludes it as a candidate target.
	 */
	private BusinessInterfaceImplementation mainBii;
	private CCombo relImplCombo;
	private Button linkProtectedRelImpl;

	/**
	 * @param attributeImplementation
	 *            - the association attribute implementation
	 */

	protected WizardCreateAssociationPage(AttributeImplementation attributeImplementation)
	{
		super( "AssociationAttributeImplPage" );
		setTitle( IStudioUIPlugin.getString( "WizardCreateAssociationPage.title" ) );
		setDescription( IStudioUIPlugin.getString( "WizardCreateAssociationPage.description" ) );
		this.attributeImplementation = attributeImplementation;
		// Precondition: the attribute implementation must already belong to a resource, or this
		// dereference fails.
		this.project = this.attributeImplementation.getResource().getProject();
	}
	
	public boolean getUseProtectedRelationship() 
	{
		return protectedRelImpl.getSelection();
	}
	
	public boolean getCreateRelImpl()
	{
		return createRelImpl.getSelection();
	}
	
	/**
	 * Resolves the target inside the bii chosen in relatedBiiCombo. If the selected relationship
	 * names a component, it returns the first component implementation of that bii that refers to
	 * it. If the relationship names no component, the bii itself is the target, which works
	 * because it is assignable to ComponentImplementation. When there is no bii, or no match is
	 * found, it falls back to the referredCompImpl field.
	 */
	public ComponentImplementation getReferredCompImpl() 
	{
		BusinessInterfaceImplementation selectedBii = getReferredBii();
		if ( selectedBii!=null )
		{
			Component component = getSelectedRelationship().getReferredToComponent();
			if ( component!=null )
			{
				List<EModelObject> list = ModelTypeSelectionList.selectComponentImplementation( selectedBii, null ).get();
				Iterator<EModelObject> iter = list.iterator();
				while ( iter.hasNext() )
				{
					ComponentImplementation compImpl = (ComponentImplementation)iter.next();
					if ( component.equals( compImpl.getReferredComponent() ) ) return compImpl;
				}		
			}
			else
				return selectedBii;
		}
		return referredCompImpl;
	}
	
	public RelationshipImplementation getReferredRelImpl() 
	{
		return referredRelImpl;
	}
	
	/**
	 * Precondition: aiCombo must have a selection, because its index is used directly on ais.
	 */
	public AttributeImplementation getReferredAttributeImplementation() 
	{
		return (AttributeImplementation)ais.get( aiCombo.getSelectionIndex() );
	}
	
	/**
	 * In protected mode bidCombo is emptied, so this returns null rather than casting one of the
	 * RelationshipImplementation entries that relationships then holds.
	 */
	public Relationship getSelectedRelationship() 
	{
		if ( bidCombo.getItemCount()>0 )
			return (Relationship)relationships.get( bidCombo.getSelectionIndex() );
		return null;
	}
	
	public BusinessInterfaceImplementation getReferredBii()
	{
		if ( relatedBiiCombo.getItemCount()>0 )
			return (BusinessInterfaceImplementation)biis.get( relatedBiiCombo.getSelectionIndex() );
		return null;
	}
	
	public BusinessInterfaceImplementation getBii()
	{
		if ( biiCombo.getItemCount()>0 )
			return (BusinessInterfaceImplementation)biis.get( biiCombo.getSelectionIndex() );
		return null;
	}


	public ComponentImplementation getComponentimplementation()
	{
		if ( compImplCombo.getItemCount()>0 )
			return (ComponentImplementation)compImpls.get( compImplCombo.getSelectionIndex() );
		return null;
	}
	
	//only used when create new relImpl and use protected implementation
	public String getNewRelationshipName() 
	{
		return relationshipText.getText();
	}

	/**
	 * @see IDialogPage#createControl(Composite)
	 */
	public void createControl(Composite parent)
	{
		Composite container = new Composite( parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		container.setLayout(layout);
		Font parentFont = parent.getFont();
		container.setFont(parentFont);
		container.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		setControl(container);

		// One listener for every checkbox and combo. Both normal and default selection re-run the
		// refresh and validation with the event source.
		selectionListener = new SelectionListener()
		{
			public void widgetSelected(SelectionEvent event)
			{
				Object source = event.getSource();
				checkPageComplete(source);
			}

			public void widgetDefaultSelected(SelectionEvent e)
			{
				checkPageComplete(e.getSource());
			}
		};

		// Precondition: the attribute implementation's direct container is a
		// ComponentImplementation.
		componentImplementation = (ComponentImplementation)attributeImplementation.eContainer();
		// Climbs containment until it reaches a BusinessInterfaceImplementation. If the direct
		// container already is one, the loop stops at once.
		EObject obj = componentImplementation;
		while (!(obj instanceof BusinessInterfaceImplementation)) obj = obj.eContainer();
		mainBii = (BusinessInterfaceImplementation)obj;
		application = mainBii.getReferredApplication();

		protectedRelImpl = new Button(container, SWT.CHECK);
		protectedRelImpl.setFont(parentFont);
		protectedRelImpl.setText( IStudioUIPlugin.getString( "WizardCreateAssociationPage.protectedRelationship") );
		protectedRelImpl.setSelection(false);
		protectedRelImpl.addSelectionListener(selectionListener);
		
		createProtectedRelationshipSpecificControls( container, parentFont );

		new Label(container, SWT.NONE);
		
		createPublicRelationshipSpecificControls( container, parentFont );

		new Label(container, SWT.NONE);

		Composite container2 = new Composite(container, SWT.NONE);
		layout = new GridLayout();
		layout.numColumns = 2;
		container2.setLayout(layout);
		container2.setFont(parentFont);
		container2.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Label l = new Label(container2, SWT.LEFT);
		l.setText( IStudioUIPlugin.getString( "WizardCreateAssociationPage.attributeImpl") );
		l.setFont(parentFont);

		// aiCombo has no listener, so picking an attribute implementation does not re-validate the
		// page.
		aiCombo = new CCombo(container2, SWT.BORDER);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 50;
		aiCombo.setLayoutData(data);
		aiCombo.setFont(parentFont);

		new Label(container, SWT.NONE);

		// No text is set here; checkPageComplete labels this checkbox according to the protected
		// or public mode.
		createRelImpl = new Button(container, SWT.CHECK);
		createRelImpl.setFont(parentFont);
		createRelImpl.setSelection(false);
		createRelImpl.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		createRelImpl.addSelectionListener(selectionListener);
			
		Composite container3 = new Composite(container, SWT.NONE);
		layout = new GridLayout();
		layout.numColumns = 2;
		container3.setLayout(layout);
		container3.setFont(parentFont);
		container3.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		l = new Label(container3, SWT.LEFT);
		l.setText( IStudioUIPlugin.getString( "WizardCreateAssociationRelPage1.name") );
		l.setFont(parentFont);

		relationshipText = new Text(container3, SWT.SINGLE | SWT.BORDER);
		relationshipText.setFont(parentFont);
		relationshipText.setEditable(true);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 50;
		relationshipText.setLayoutData(data);
		// The text field is not among the widgets mapped to refresh steps, so a name change falls
		// to the default case and only re-validates.
		relationshipText.addModifyListener(new ModifyListener()
		{
			public void modifyText(ModifyEvent e)
			{
				checkPageComplete(relationshipText);
			}
		});
		// A null source selects the full refresh, which fills every combo before the page is first
		// shown.
		checkPageComplete(null);
	}

	private void createProtectedRelationshipSpecificControls( Composite parent, Font parentFont )
	{
		Composite protectedContainer = new Composite( parent, SWT.NONE );
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		protectedContainer.setLayout( layout );
		protectedContainer.setFont( parentFont );
		protectedContainer.setLayoutData( new GridData( GridData.FILL_HORIZONTAL ) );
		
		linkProtectedRelImpl = new Button(protectedContainer, SWT.CHECK);
		linkProtectedRelImpl.setFont(parentFont);
		linkProtectedRelImpl.setText( IStudioUIPlugin.getString( "WizardCreateAssociationPage.linkExistingRelationship") );
		linkProtectedRelImpl.setSelection(false);
		linkProtectedRelImpl.addSelectionListener(selectionListener);

		relImplCombo = new CCombo(protectedContainer, SWT.BORDER);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 50;
		relImplCombo.setLayoutData(data);
		relImplCombo.setFont(parentFont);
		relImplCombo.addSelectionListener(selectionListener);

		Label l = new Label(protectedContainer, SWT.LEFT);
		l.setText( IStudioUIPlugin.getString( "WizardCreateAssociationPage.toImplementation") );
		l.setFont(parentFont);

		biiCombo = new CCombo(protectedContainer, SWT.BORDER);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 50;
		biiCombo.setLayoutData(data);
		biiCombo.setFont(parentFont);
		biiCombo.addSelectionListener(selectionListener);

		l = new Label(protectedContainer, SWT.LEFT);
		l.setText( IStudioUIPlugin.getString( "WizardCreateAssociationPage.toComponentImplementation") );
		l.setFont(parentFont);

		compImplCombo  = new CCombo(protectedContainer, SWT.BORDER);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 50;
		compImplCombo.setLayoutData(data);
		compImplCombo.setFont(parentFont);
		compImplCombo.addSelectionListener(selectionListener);		
	}

	private void createPublicRelationshipSpecificControls( Composite parent, Font parentFont ) 
	{
		Composite publicContainer = new Composite( parent, SWT.NONE );
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		publicContainer.setLayout( layout );
		publicContainer.setFont( parentFont );
		publicContainer.setLayoutData( new GridData( GridData.FILL_HORIZONTAL ) );

		Label l = new Label(publicContainer, SWT.LEFT);
		l.setText( IStudioUIPlugin.getString( "WizardCreateAssociationPage.component") );
		l.setFont(publicContainer.getFont());

		bidCombo = new CCombo(publicContainer, SWT.BORDER);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 50;
		bidCombo.setLayoutData(data);
		bidCombo.setFont(parentFont);
		bidCombo.addSelectionListener(selectionListener);

		l = new Label(publicContainer, SWT.LEFT);
		l.setText( IStudioUIPlugin.getString( "WizardCreateAssociationPage.usedImplementation") );
		l.setFont(publicContainer.getFont());

		relatedBiiCombo = new CCombo(publicContainer, SWT.BORDER);
		data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 50;
		relatedBiiCombo.setLayoutData(data);
		relatedBiiCombo.setFont(parentFont);
		relatedBiiCombo.addSelectionListener(selectionListener);
	}


	/**
	 * Refreshes the controls depending on the changed widget and ensures that
	 * the page is correct: a relationship and implementation must be available
	 * and a new relationship name must not be empty or already in use
	 * 
	 * @see IWizardPage#isPageComplete()
	 */
	private void checkPageComplete(Object source)
	{
		boolean valid = false;
		int steps = 0;
		// Larger step numbers refresh more. For example, changing bidCombo gives 5, which refills
		// relatedBiiCombo and, through it, aiCombo. createRelImpl gives 1, and any unmapped source
		// gives 0; both only validate.
		if ( source==null ) steps = 9;
		else if (source.equals( protectedRelImpl )) steps = 8; 
		else if (source.equals( linkProtectedRelImpl )) steps = 7; 
		else if (source.equals( relImplCombo )) steps = 6; 
		else if (source.equals( bidCombo )) steps = 5; 
		else if (source.equals( relatedBiiCombo )) steps = 4; 
		else if (source.equals( biiCombo )) steps = 3; 
		else if (source.equals( compImplCombo )) steps = 2; 
		else if (source.equals( createRelImpl )) steps = 1;
		
		boolean protectedRelation = protectedRelImpl.getSelection();
		boolean linkProtectedRelationship = linkProtectedRelImpl.getSelection(); 
		Relationship selectedRelationship = getSelectedRelationship();
		
		switch ( steps )
		{
			// Case 9 falls through to 8, so the initial call and a toggle of the protected
			// checkbox rebuild the whole page.
			case 9: // do all: relationship type, implmentation
			case 8: // relationship type
				// Without any usable public relationship, protected mode is forced on and its
				// checkbox is locked.
				if ( !hasPublicRelationship() )
				{
					protectedRelImpl.setSelection( true );
					protectedRelImpl.setEnabled( false );
					protectedRelation =true;
				}
				// Linking is only offered when componentImplementation already has a protected
				// relationship implementation.
				if ( !hasProtectedRelationship() ) 
				{
					linkProtectedRelImpl.setSelection(false);
					linkProtectedRelImpl.setEnabled( false );
					linkProtectedRelationship = false;
				}
				if ( protectedRelation)
				{
					if ( hasProtectedRelationship() ) linkProtectedRelImpl.setEnabled(true);
					bidCombo.setEnabled(false);
					bidCombo.removeAll();
					relatedBiiCombo.setEnabled(false);
					relatedBiiCombo.removeAll();
					// Linking an existing protected implementation makes the target combos
					// irrelevant. Otherwise relationships is cleared and candidate biis are listed
					// for a new implementation.
					if ( linkProtectedRelationship ) 
					{
						biiCombo.setEnabled(false);
						biiCombo.removeAll();
						compImplCombo.setEnabled(false);
						compImplCombo.removeAll();
						relImplCombo.setEnabled( true );
						fillRelationshipImplementations();
					}
					else
					{
						biiCombo.setEnabled(true);
						compImplCombo.setEnabled(true);
						relImplCombo.setEnabled( false );
						relImplCombo.removeAll();
						// After this clear, relationships stays empty in protected mode. The
						// empty-relationships error below is skipped because protectedRelation is
						// true.
						relationships.clear();
						fillBiis();
					}
				}
				else
				{
					linkProtectedRelImpl.setEnabled( false );
					relImplCombo.setEnabled(false);
					relImplCombo.removeAll();
					biiCombo.setEnabled(false);
					biiCombo.removeAll();
					compImplCombo.setEnabled(false);
					compImplCombo.removeAll();
					bidCombo.setEnabled(true);
					relatedBiiCombo.setEnabled(true);
					// fillRelatedBids replaces relationships and reselects, so the relationship
					// and mode read before the switch are refreshed here.
					fillRelatedBids();
					selectedRelationship = getSelectedRelationship();
					protectedRelation = protectedRelImpl.getSelection();
					
					// Try to select ai from association when using public relationshipImplementation
					if ( attributeImplementation.getReferredAttributeFromAssociation()!=null )
					{
						try
						{
							// When the association's attribute is absent from ais, indexOf yields
							// -1. Any exception from select is swallowed so the refresh continues.
							aiCombo.select( ais.indexOf( attributeImplementation.getReferredAttributeFromAssociation()) ) ;
						}
						catch (Exception e) {}
					}
				}
				break;
			
		case 7: // relationship type
			if ( linkProtectedRelationship ) 
			{
				biiCombo.setEnabled(false);
				biiCombo.removeAll();
				compImplCombo.setEnabled(false);
				compImplCombo.removeAll();
				relImplCombo.setEnabled( true );
				fillRelationshipImplementations();
			}
			else
			{
				biiCombo.setEnabled(true);
				compImplCombo.setEnabled(true);
				relImplCombo.setEnabled( false );
				relImplCombo.removeAll(); 
				relationships.clear();
				fillBiis();
			}
			break;
			
		case 6: // relImpl
			// Only reached in link mode, where relationships holds RelationshipImplementation
			// entries that line up with relImplCombo.
			referredRelImpl = (RelationshipImplementation)relationships.get( relImplCombo.getSelectionIndex() );
			ComponentImplementation compImpl = referredRelImpl.getReferredToComponentImplementation();
			if ( compImpl != null )
				fillRelatedAttrImpls( compImpl );
			else 
				fillRelatedAttrImpls( referredRelImpl.getReferredToBusinessInterfaceImplementation() );
			break;
			
		case 5: // bid
			fillRelatedBiis();
			break;
			
		case 4: // relatedBii
			fillRelatedAttrImpls( getReferredCompImpl());
			break;
			
		case 3: // bii
			fillRelatedCompImpls();
			break;
			
		case 2: // compImpl
			fillRelatedAttrImpls( getComponentimplementation() );
			break;
			
		default:
			break;
		}
		
		// Validation phase; it runs after every refresh, whatever the source.
		if ( relationships.size()==0 && !protectedRelation )
		{
			setErrorMessage( IStudioUIPlugin.getString( "WizardCreateAssociationPage.noRelationships") );
			// empty page
			setPageComplete( false );
			return;
		}

		// In public mode relationships is non-empty here, so handleCombo has selected index 0 and
		// selectedRelationship is not null.
		if ( biis.size()==0 )
		{
			if ( protectedRelation )
				setErrorMessage( IStudioUIPlugin.getString( "WizardCreateAssociationPage.noImplementations", application.getName() ));
			else
			{
				createRelImpl.setEnabled(false);
				setErrorMessage( IStudioUIPlugin.getString( "WizardCreateAssociationPage.noImplementationsForBid", new Object[]{ selectedRelationship.getReferredToBusinessInterface().getName(), application.getName()} ) );	
			}
			setPageComplete(false);
			return;
		}
		
		if ( protectedRelation )
			createRelImpl.setText( IStudioUIPlugin.getString( "WizardCreateAssociationPage.implementProtectedRelationship") );
		else
			createRelImpl.setText( IStudioUIPlugin.getString( "WizardCreateAssociationPage.implementRelationship") );

		// Linking an existing implementation needs neither a new implementation nor a name.
		if ( protectedRelation && linkProtectedRelationship ) 
		{
			createRelImpl.setEnabled(false);
			relationshipText.setEnabled(false);
		}
		else
		{
			if ( !protectedRelation )
			{
				// Public mode is complete as is when componentImplementation already implements
				// the selected relationship, and that implementation becomes referredRelImpl.
				Iterator<RelationshipImplementation> iter = componentImplementation.getRelationshipImplementation().iterator();
				while ( iter.hasNext() )
				{
					RelationshipImplementation relImpl = iter.next();
					if ( selectedRelationship.equals( relImpl.getReferredRelationship() ) )
					{
						valid = true;
						referredRelImpl = relImpl;
						break;
					}
				}
			}
			else 
				valid = false;

			// Without an existing implementation, the page can only finish if the user asks to
			// create one.
			if (!valid)
			{
				referredRelImpl = null;
				createRelImpl.setEnabled(true);
				if ( !createRelImpl.getSelection() )
				{
					relationshipText.setEnabled(false);
					if ( protectedRelation )
						setErrorMessage( IStudioUIPlugin.getString( "WizardCreateAssociationPage.protectedRelationshipNotImplemented", biiCombo.getText() ) );
					else
						setErrorMessage( IStudioUIPlugin.getString( "WizardCreateAssociationPage.relationshipNotImplemented", bidCombo.getText() ));
					setPageComplete(false);
					return;
				}
				valid = true;
			}
			else
				createRelImpl.setEnabled(false);
		}
		// A name is asked for only when a new protected relationship implementation will be
		// created.
		if ( createRelImpl.getSelection() && protectedRelation && !linkProtectedRelationship )
		{
			relationshipText.setEnabled(true);
			// Built on first need and reused by every later check. It collects the names of
			// existing relationship implementations and of the component's relationships, each
			// only once.
			if ( names==null )
			{
				names = new ArrayList<String>();
				Iterator<RelationshipImplementation> iter = componentImplementation.getRelationshipImplementation().iterator();
				while ( iter.hasNext() )
				{
					RelationshipImplementation relImpl = iter.next();
					if ( !names.contains( relImpl.getName() ) ) names.add( relImpl.getName() );
				}
				
				Component component = componentImplementation.getReferredComponent();
				if ( component!=null)
				{
					Iterator<Relationship> iter1 = component.getRelationship().iterator();
					while ( iter1.hasNext() )
					{
						Relationship rel = iter1.next();
						if ( !names.contains( rel.getName() ) ) names.add( rel.getName() );
					}
				}
			}
			// Empty and duplicate names are rejected. For example, if the component has a
			// relationship named "owner", typing "owner" reports nameExists.
			if ( ( relationshipText.getText()==null || "".equals(( relationshipText.getText() ))) )
			{
				setErrorMessage( IStudioUIPlugin.getString( "WizardCreateAssociationPage.nameEmpty"));
				setPageComplete(false);
				return;
			}
			else if ( names.contains( relationshipText.getText() ) )
			{
				setErrorMessage( IStudioUIPlugin.getString( "WizardCreateAssociationPage.nameExists", relationshipText.getText()));
				setPageComplete(false);
				return;
			}
		}
		else
			relationshipText.setEnabled(false);
		// All checks passed, so any earlier message is cleared.
		setErrorMessage(null);
		setPageComplete(true);
	}

	private void fillRelationshipImplementations() 
	{
		relImplCombo.removeAll();
		// A fresh list is assigned rather than cleared, so lists already handed out are not
		// changed.
		relationships = new ArrayList<EModelObject> ();

		Iterator<RelationshipImplementation> iter = componentImplementation.getRelationshipImplementation().iterator();
		while ( iter.hasNext() )
		{
			RelationshipImplementation relImpl = iter.next();
			if ( relImpl.isProtectedRelationship() )
			{
				relationships.add( relImpl );
				relImplCombo.add( relImpl.getName() );
			}
		}
		// handleCombo selects index 0 when there are items, so the lookup below reads the first
		// protected implementation.
		handleCombo( relImplCombo, relationships );
		
		if ( relationships.size()>0 )
		{
			referredRelImpl = (RelationshipImplementation)relationships.get( relImplCombo.getSelectionIndex() );
			// When the implementation points to no component implementation, its bii is used as
			// the source of attribute implementations.
			ComponentImplementation compImpl = referredRelImpl.getReferredToComponentImplementation();
			if ( compImpl != null )
				fillRelatedAttrImpls( compImpl );
			else 
				fillRelatedAttrImpls( referredRelImpl.getReferredToBusinessInterfaceImplementation() );
		}
	}

	/**
	 * True exactly when fillRelationshipImplementations would list at least one item.
	 */
	private boolean hasProtectedRelationship() 
	{
		Iterator<RelationshipImplementation> iter = componentImplementation.getRelationshipImplementation().iterator();
		while ( iter.hasNext() )
		{
			RelationshipImplementation relImpl = iter.next();
			if ( relImpl.isProtectedRelationship() )
			{
				return true;
			}
		}
		return false;
	}

	/*
	 *	Retrieves the relationships from the current componentImplementation
	 */
	private void fillRelatedBids() 
	{
		bidCombo.removeAll();
		// Only ASSOCIATION_LITERAL relationships that point to a business interface are listed,
		// the same filter hasPublicRelationship uses.
		relationships = new ArrayList<EModelObject> ();
		Component component = componentImplementation.getReferredComponent();
		if ( component==null ) return;
		Iterator iterator = component.getRelationship().iterator();
		while (iterator.hasNext())
		{
			Relationship relationship = (Relationship)iterator.next();
			if ( relationship.getType() == RelationshipTypeDT.ASSOCIATION_LITERAL )
			{
				BusinessInterfaceDefinition referredToBusinessInterface = relationship.getReferredToBusinessInterface();
				if ( referredToBusinessInterface!=null )
				{
					String name = "";
					EModelObject modelObject = relationship.getReferredToComponent();
					if ( modelObject!=null ) 
					{
						// Builds the label from the referred-to component upward. For example,
						// component "Order" whose grandparent container is named "Sales" gives
						// "Sales-Order", and with relationship "Customer" the label becomes
						// "Sales-Order (Customer)".
						while (modelObject !=null)
						{
							name = modelObject.getDisplayName() + ("".equals(name)?"":"-"+name );
							modelObject = (EModelObject)modelObject.eContainer();
							// Moves up two containment levels per pass, so only every other
							// ancestor contributes to the label.
							if ( modelObject!=null ) modelObject = (EModelObject)modelObject.eContainer();
						}
					}
					else
						name = referredToBusinessInterface.getDisplayName();

					name += " (" + relationship.getDisplayName() +")";
					bidCombo.add( name );
					relationships.add(relationship);
				}
			}
		}
		handleCombo( bidCombo, relationships );
		// The changed relationship selection cascades into relatedBiiCombo and then aiCombo.
		fillRelatedBiis();
	}
	
	//Return true if the componentImplementation has a public(not protected) relationship
	private boolean hasPublicRelationship ()
	{
		Component component = componentImplementation.getReferredComponent();
		if ( component!=null)
		{
			Iterator iterator = component.getRelationship().iterator();
			while (iterator.hasNext())
			{
				Relationship relationship = (Relationship)iterator.next();
				// Same filter as fillRelatedBids, so this returns true exactly when bidCombo would
				// get at least one item.
				if ( relationship.getType() == RelationshipTypeDT.ASSOCIATION_LITERAL && relationship.getReferredToBusinessInterface()!=null )
					return true;
			}
		}
		return false;
	}
	
	/*
	 * Retrieves the business interface implementations related to the business interface
	 * definition linked to the relationship
	 * 
	 */
	private void fillRelatedBiis() 
	{
		relatedBiiCombo.removeAll();
		biis = new ArrayList<EModelObject> ();

		BusinessInterfaceImplementation linkedBii = null;
		Relationship selectedRelationship = getSelectedRelationship();
		if ( selectedRelationship==null )
		{
			handleCombo( relatedBiiCombo, biis );
			return;
		}
		
		// First check whether relationship is implemented
		Iterator iter = componentImplementation.getRelationshipImplementation().iterator();
		while ( iter.hasNext() )
		{
			RelationshipImplementation relImpl = (RelationshipImplementation)iter.next();
			if ( selectedRelationship.equals( relImpl.getReferredRelationship() ) )
			{
				referredRelImpl = relImpl;
				linkedBii = referredRelImpl.getReferredToBusinessInterfaceImplementation();
				break;
			}
		}
		if ( linkedBii==null )
		{
			BusinessInterfaceDefinition toInterfaceDefinition = selectedRelationship.getReferredToBusinessInterface();
			// Relationship is not implemented, so collect all possible bii's
			List selectionList = ModelTypeSelectionList.selectBII(toInterfaceDefinition.getResource().getProject(), null ).get();
			Iterator iter1 = selectionList.iterator();
			while (iter1.hasNext())
			{
				BusinessInterfaceImplementation bii = (BusinessInterfaceImplementation)iter1.next();
				if ( toInterfaceDefinition.equals( bii.getReferredBusinessInterfaceDefinition() ) 
						&& application.compatible( bii.getReferredApplication() ))
				{
					relatedBiiCombo.add( bii.getName() );
					biis.add( bii );
				}
			}
		}
		else
		{
			relatedBiiCombo.add( linkedBii.getName() );
			biis.add( linkedBii );
		}
		handleCombo( relatedBiiCombo, biis );
		// Refreshes aiCombo from the component implementation resolved inside the newly selected
		// bii.
		fillRelatedAttrImpls(getReferredCompImpl());
	}

	private void fillBiis() 
	{
		biiCombo.removeAll();
		biis = new ArrayList<EModelObject> ();

		Iterator iter1 = ModelTypeSelectionList.selectBII( project, null ).get().iterator();
		while (iter1.hasNext())
		{
			BusinessInterfaceImplementation bii = (BusinessInterfaceImplementation)iter1.next();
			// Candidates must not be the bii that contains this attribute and must target a
			// compatible application. They also need at least one identifier attribute
			// implementation.
			if ( !bii.equals(mainBii) && application.compatible( bii.getReferredApplication() )
					&& hasIdentifiers( bii ) )
			{
				biiCombo.add( bii.getName() );
				biis.add( bii );
			}
		}
		// handleCombo disables biiCombo when no candidate is found, overriding the enable done
		// earlier in checkPageComplete.
		handleCombo( biiCombo, biis );
		fillRelatedCompImpls();
	}

	// A bii without identifiers is useless
	private boolean hasIdentifiers( BusinessInterfaceImplementation bii )
	{
		Iterator iter = bii.getAttributeImplementation().iterator();
		while ( iter.hasNext() )
		{
			AttributeImplementation attribute = (AttributeImplementation)iter.next();
			if ( attribute.isIsIdentifier() ) return true;
		}
		return false;
	}
	
	/*
	 * Retrieves the component implementations of the selected
	 * business interface implementation
	 * 
	 */
	private void fillRelatedCompImpls() 
	{
		compImplCombo.removeAll();
		compImpls = new ArrayList<EModelObject> ();
		
		BusinessInterfaceImplementation selectedBii = getBii();
		if ( selectedBii!=null )
		{
			// The returned list becomes compImpls itself, so its order defines the combo indexes.
			compImpls = ModelTypeSelectionList.selectComponentImplementation( selectedBii, null ).get();
			Iterator iter = compImpls.iterator();
			while ( iter.hasNext() )
			{
				ComponentImplementation compImpl = (ComponentImplementation)iter.next();
				compImplCombo.add( compImpl.getDisplayName() );
			}
		}
		handleCombo( compImplCombo, compImpls );
		fillRelatedAttrImpls(getComponentimplementation());
	}

	/*
	 * Retrieves the attribute implementations for the selected component implementation
	 * 
	 */
	private void fillRelatedAttrImpls(ComponentImplementation compImpl) 
	{
		aiCombo.removeAll();
		// The list returned for compImpl becomes ais, keeping its order aligned with the combo
		// items.
		ais = ModelTypeSelectionList.selectAttributeImplementation(compImpl, null).get();
		Iterator iter = ais.iterator();
		while ( iter.hasNext() )
		{
			AttributeImplementation attrImp = (AttributeImplementation)iter.next();
			aiCombo.add( attrImp.getName());
		}
		handleCombo( aiCombo, ais );
	}

	private void handleCombo( CCombo combo, List list )
	{
		// The drop-down shows at most seven rows: 3 items show 3 and 12 show 7. An empty list also
		// leaves the combo disabled, whatever the caller enabled before.
		combo.setVisibleItemCount( Math.min(list.size(),7) );
		if ( list.size()>=1 ) 
		{
			combo.select( 0 );
			// Puts the caret at the start without a highlighted range after selecting the first
			// item.
			combo.setSelection( new Point( 0, 0) );
		}
		combo.setEnabled(list.size()>0);
	}
	

}
