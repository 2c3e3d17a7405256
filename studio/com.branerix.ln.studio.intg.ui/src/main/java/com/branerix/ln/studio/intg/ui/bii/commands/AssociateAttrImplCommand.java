package com.branerix.ln.studio.intg.ui.bii.commands;

import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionFactory;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.bid.RelationshipRefDT;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementationRefDT;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementationRefDT;
import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationFactory;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationRefDT;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTable;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTableRefDT;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementation;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementationAttribute;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementationRefDT;
import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.ColumnRefDT;
import com.branerix.ln.studio.intg.core.model.table.InteractionPointRefDT;
import com.branerix.ln.studio.intg.core.model.table.Table;
import com.branerix.ln.studio.intg.core.model.table.TableFactory;
import com.branerix.ln.studio.intg.core.model.table.TableRefDT;
import com.branerix.ln.studio.intg.core.model.types.AttributeImplTypeDT;
import com.branerix.ln.studio.intg.core.plugin.EMFManager;
import com.branerix.ln.studio.intg.ui.bii.model.AssociatedComponentImplementation;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;
import com.branerix.ln.studio.intg.ui.core.util.NameUtil;

import java.util.List;

import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.gef.commands.Command;

/**
 * This is the command used to associate an AttributeImplementation to a
 * Relationship Implementation or to a Column of a ComponentImplementation-Table.
 */
public class AssociateAttrImplCommand extends Command {

	/**
	 * the attribute implementation which is associated
	 */
	private AttributeImplementation attributeImplementation;

	/**
	 * the component implementation containing the attribute implementation
	 */
	private ComponentImplementation componentImplementation;

	/**
	 * the Relationship implementation used to associate this attribute
	 */
	private RelationshipImplementation referredRelImpl;

	/**
	 * the Business Interface Implementation where the attribute is used.
	 */
	private BusinessInterfaceImplementation referredBii;

	/**
	 * the Component Implementation where the attribute is used.
	 */
	private ComponentImplementation referredCompImpl;

	/**
	 * The attribute implementation in the referred component that this attribute is associated to;
	 * newAttrImplRefDT points to it, and canExecute requires it for every association case.
	 */
	private AttributeImplementation referredAttrImpl;

	/**
	 * the used relationship
	 */
	private Relationship relationship;

	/**
	 * true if an relationship implementation is created as part of the execute method
	 */
	private boolean relationCreates;

	/**
	 * the associated component implementation
	 */
	private AssociatedComponentImplementation associatedComponentImplementation;

	/**
	 * new reference to the referred Business Interface Implementation which is
	 * set on the relationship implementation
	 */
	private BusinessInterfaceImplementationRefDT newBiiRefDT;

	/**
	 * new reference to the referred Component Implementation which is set on
	 * the relationship implementation
	 */
	private ComponentImplementationRefDT newCompImplRefDT;

	/**
	 * Reference to the referred Attribute Implementation of the association
	 */
	private AttributeImplementationRefDT newAttrImplRefDT;

	/**
	 * references to the new Relationship Implementation
	 */
	private RelationshipImplementationRefDT newRelImplRefDT;

	/**
	 * the new type for the attribute implementation
	 */
	private AttributeImplTypeDT newType;

	/**
	 * true if the ComponentImplementationTable is created as part of the
	 * execute method
	 */
	private boolean tableLinkCreates;

	/**
	 * Reference to the new Component Implementation Table
	 */
	private ComponentImplementationTableRefDT newCompImplTableRef;

	/**
	 * Reference to the new Column
	 */
	private ColumnRefDT newColRef;

	/**
	 * The Column where the Attribute Implementation is mapped on if the type is column
	 */
	private Column referredColumn;

	/**
	 * The Component Implementation Table where the Attribute Implementation is mapped on if the type is column
	 */
	private ComponentImplementationTable referredCompImplTable;

	/**
	 * The Table where the Attribute Implementation should be mapped on if the type
	 * is column
	 */
	private Table referredTable;
	
	/**
	 * reference to the Business Interface Implementation the existing
	 * relationship implementation pointed to before this command was executed
	 */
	private BusinessInterfaceImplementationRefDT oldBiiRef;

	/**
	 * reference to the Component Implementation the existing relationship
	 * implementation pointed to before this command was executed
	 */
	private ComponentImplementationRefDT oldCompRef;

	/**
	 * reference to the Column currently mapped to the attribute implementation
	 * if it is a Column type
	 */
	private ColumnRefDT oldColRef;

	/**
	 * reference to the Interaction Point currently mapped to the attribute
	 * implementation if it is a ExchangeEntity type
	 */
	private InteractionPointRefDT oldIntPointRef;

	/**
	 * reference to the Component Implementation Table currently mapped to the
	 * attribute implementation if it is a Column or ExchangeEntity type
	 */
	private ComponentImplementationTableRefDT oldCompImplTableRef;

	/**
	 * The old Expression used for the OnGet Hook if the type before was Value
	 */
	private String oldOnGetHook;

	/**
	 * The old Expression used for the BeforeSet Hook if the type before was Column,
	 * ExchangeEntity or Value
	 */
	private String oldBeforeSetHook;

	/**
	 * The old Expression used for the AfterSet Hook if the type before was Column,
	 * ExchangeEntity or Value
	 */
	private String oldAfterSetHook;

	/**
	 * The old Expression used for the DefaultValue Hook if the type before was Column,
	 * ExchangeEntity or Value
	 */
	private String oldDefaultValueHook;

	/**
	 * The old Expression used for the ConversionSet Hook if the type before was Column
	 */
	private String oldConversionSetHook;

	/**
	 * the type before this command is executed
	 */
	private AttributeImplTypeDT oldType;

	/**
	 * reference to the Relationship Implementation previously mapped to the
	 * attribute implementation if it is an association type
	 */
	private RelationshipImplementationRefDT oldRelImplRefDT;

	/**
	 * reference to the AttributeImplementation previously mapped to the
	 * attribute implementation if it is an association type
	 */
	private AttributeImplementationRefDT oldAttrImplRefDT;

	/**
	 * the diagram which is used for redo and undo to add and remove the
	 * created elements.
	 */
	private Diagram diagram;
	
	/**
	 * the list of the identifiers of the identifier AttributeImplementations to be inserted in relation implementation
	 */
	private List<AttributeImplementation> identifierList;
	
	/**
	 * the list of linked AttributeImplementations to be inserted in relation implementation
	 */
	private List<AttributeImplementation> linkedAttributeImplementationList;

	/**
	 * the new name for the Relationship Implementaion
	 */
	private String newName;

	/**
	 * The attribute implementation must be contained directly in a ComponentImplementation,
	 * otherwise the cast fails. The diagram is captured here so that redo and undo add and remove
	 * elements on the same diagram.
	 */
	public AssociateAttrImplCommand(AttributeImplementation attrImpl) {
		this.attributeImplementation = attrImpl;
		this.componentImplementation = (ComponentImplementation) attributeImplementation.eContainer();
		this.diagram = BIIUtil.getDiagram();
	}

	/**
	 * Switches the command to association type. If referredRelImpl is null, execute creates a new
	 * relationship implementation named after the given relationship.
	 */
	public void setRelatedAssociationData(final RelationshipImplementation referredRelImpl,
			final BusinessInterfaceImplementation referredBii, final ComponentImplementation referredCompImpl,
			final AttributeImplementation referredAttrImpl, final Relationship relationship) {
		this.referredRelImpl = referredRelImpl;
		this.referredBii = referredBii;
		this.referredCompImpl = referredCompImpl;
		this.referredAttrImpl = referredAttrImpl;
		this.relationship = relationship;
		this.newType = AttributeImplTypeDT.ASSOCIATION_LITERAL;
	}
	
	/**
	 * sets the data which is necessary to associate this attribute implementation to a new relationship implementation with the selected attributes
	 * @param referredRelImpl the referred relationship implementation 
	 * @param referredBii the referred business interface implementation
	 * @param referredCompImpl the referred component implementation
	 * @param referredAttrImpl the referred attribute implementation of the association
	 * @param identifierList list of the identifier AttributeImplementations to be inserted in relation implementation
	 * @param linkedAttributeImplementationList list of linked AttributeImplementations to be inserted in relation implementation
	 * @param newName the name of the new created relationship implementation
	 */
	public void setRelatedProtectedAssociationData(final RelationshipImplementation referredRelImpl,
			final BusinessInterfaceImplementation referredBii, final ComponentImplementation referredCompImpl,
			final AttributeImplementation referredAttrImpl, final List<AttributeImplementation> identifierList, final List<AttributeImplementation> linkedAttributeImplementationList, final String newName) {
		this.referredRelImpl = referredRelImpl;
		this.referredBii = referredBii;
		this.referredCompImpl = referredCompImpl;
		this.referredAttrImpl = referredAttrImpl;
		this.identifierList = identifierList;
		this.linkedAttributeImplementationList = linkedAttributeImplementationList;
		this.newName = newName;
		this.newType = AttributeImplTypeDT.ASSOCIATION_LITERAL;
	}

	/**
	 * compImplTable may be null if a table is given; execute then creates a new component
	 * implementation table for that table. Calling this after an association setter makes the
	 * command a column command, because the last setter decides newType.
	 */
	public void setRelatedColumnData(final Column referredColumn, final ComponentImplementationTable compImplTable, final Table table) {
		this.referredColumn = referredColumn;
		this.referredCompImplTable = compImplTable;
		this.referredTable = table;
		this.newType = AttributeImplTypeDT.COLUMN_LITERAL;
	}

	@Override
	public boolean canExecute() {
			// Association needs one of three data sets: a relationship plus target BII and
			// attribute, a newName without a relationship (protected association built from the
			// identifier lists), or an existing relationship implementation. Column needs the
			// column plus either an existing table link or a table to create one for.
			return (attributeImplementation != null && 
				((newType == AttributeImplTypeDT.ASSOCIATION_LITERAL && relationship != null && referredBii != null && referredAttrImpl != null)
					 || (newType == AttributeImplTypeDT.ASSOCIATION_LITERAL && relationship == null && referredBii != null && referredAttrImpl != null && newName != null) 
					 || (newType == AttributeImplTypeDT.ASSOCIATION_LITERAL && referredRelImpl != null && referredAttrImpl != null)
					 || (newType == AttributeImplTypeDT.COLUMN_LITERAL && referredColumn != null && (referredCompImplTable != null || referredTable != null))));
	}

	@Override
	public void execute() {
		// Snapshot of the current state for undo. Only the fields belonging to the old type are
		// saved; the rest stay null, and undo writes them back as null.
		oldType = attributeImplementation.getType();
		// The case values are the AttributeImplTypeDT values named in the case comments; any other
		// type saves nothing.
		switch (oldType.getValue()) {
		case AttributeImplTypeDT.COLUMN: // column
			oldCompImplTableRef = attributeImplementation.getComponentImplementationTable();
			oldColRef = attributeImplementation.getColumn();
			oldBeforeSetHook = attributeImplementation.getBeforeSetHookExpression();
			oldAfterSetHook = attributeImplementation.getAfterSetHookExpression();
			oldDefaultValueHook = attributeImplementation.getDefaultValueHookExpression();
			oldConversionSetHook = attributeImplementation.getConversionSetHookExpression();
			break;
		case AttributeImplTypeDT.INTERACTIONPOINT: // exchange entity
			oldCompImplTableRef = attributeImplementation.getComponentImplementationTable();
			oldIntPointRef = attributeImplementation.getInteractionPoint();
			oldBeforeSetHook = attributeImplementation.getBeforeSetHookExpression();
			oldAfterSetHook = attributeImplementation.getAfterSetHookExpression();
			oldDefaultValueHook = attributeImplementation.getDefaultValueHookExpression();
			break;
		case AttributeImplTypeDT.CALCULATED: // value
			oldOnGetHook = attributeImplementation.getOnGetHookExpression();
			oldBeforeSetHook = attributeImplementation.getBeforeSetHookExpression();
			oldAfterSetHook = attributeImplementation.getAfterSetHookExpression();
			oldDefaultValueHook = attributeImplementation.getDefaultValueHookExpression();
			break;
		case AttributeImplTypeDT.ASSOCIATION: // association
			oldRelImplRefDT = attributeImplementation.getAssociation();
			oldAttrImplRefDT = attributeImplementation.getAttributeFromAssociation();
			break;
		default:
			break;
		}

		// newType is only ever set to association or column by the setters, so no other case is
		// prepared.
		switch (newType.getValue()) {
		case AttributeImplTypeDT.ASSOCIATION: // association
			// The new relationship implementation is only built here; redo adds it to the
			// component.
			if (referredRelImpl == null) {
				relationCreates = true;
				referredRelImpl = BusinessinterfaceimplementationFactory.eINSTANCE.createRelationshipImplementation();
				// Without a relationship definition, the attribute pairs come from the two lists
				// set by setRelatedProtectedAssociationData.
				if(relationship == null) {
					referredRelImpl.setName(newName);
					
					// Both lists are read with the same index, so the linked list needs at least
					// as many entries as the identifier list. For identifiers [A, B] and linked
					// [X, Y], the pairs are X to A and Y to B.
					for (int i=0; i< identifierList.size(); i++) {
					AttributeImplementation attrImpl = identifierList.get(i);
					RelationshipImplementationAttribute relAttributeImpl = BusinessinterfaceimplementationFactory.eINSTANCE.createRelationshipImplementationAttribute();
				
					AttributeImplementationRefDT attributeImplRefDT = BusinessinterfaceimplementationFactory.eINSTANCE.createAttributeImplementationRefDT();
				attributeImplRefDT.setIdref(attrImpl);
				attributeImplRefDT.setValue(attrImpl.getName());
				relAttributeImpl.setTo(attributeImplRefDT);
				
					// The partner at the same index becomes the "from" side of the pair.
					attrImpl = linkedAttributeImplementationList.get(i);
			
				attributeImplRefDT = BusinessinterfaceimplementationFactory.eINSTANCE
						.createAttributeImplementationRefDT();
				attributeImplRefDT.setIdref(attrImpl);
				attributeImplRefDT.setValue(attrImpl.getName());
				relAttributeImpl.setFrom(attributeImplRefDT);
				referredRelImpl.getRelationshipImplementationAttribute().add(relAttributeImpl);
				}
				} else {
				// The relationship implementation takes the relationship's name and refers to it
				// by object and by name.
				RelationshipRefDT relationshipRefDT = BusinessinterfacedefinitionFactory.eINSTANCE.createRelationshipRefDT();
				relationshipRefDT.setIdref(relationship);
				relationshipRefDT.setValue(relationship.getName());
				referredRelImpl.setRelationship(relationshipRefDT);

				referredRelImpl.setName(relationship.getName());
				}
				// This diagram element is built once and reused by every redo and undo.
				associatedComponentImplementation = new AssociatedComponentImplementation(referredRelImpl);
			} else {
				// The current targets are saved so undo can restore them, including null.
				oldBiiRef = referredRelImpl.getToBusinessInterfaceImplementation();
				oldCompRef = referredRelImpl.getToComponentImplementation();
			}
			// A BII reference is only made when there is no target yet, so an existing target is
			// never replaced. A new relationship implementation gets it set here once, because
			// redo and undo only add and remove the whole object; for an existing one, redo
			// applies it.
			if (oldBiiRef == null && referredBii != null) {
				newBiiRefDT = BusinessinterfaceimplementationFactory.eINSTANCE.createBusinessInterfaceImplementationRefDT();
				newBiiRefDT.setIdref(referredBii);
				newBiiRefDT.setValue(referredBii.getDisplayName());
				if (relationCreates) {
					referredRelImpl.setToBusinessInterfaceImplementation(newBiiRefDT);
				}
			} 
			// A component reference is only made when the referred component differs from the
			// current one. If referredCompImpl is null or the same, the component target stays as
			// it is.
			if (referredCompImpl != null && !referredCompImpl.equals(referredRelImpl.getReferredToComponentImplementation())) {
				newCompImplRefDT = BusinessinterfaceimplementationFactory.eINSTANCE.createComponentImplementationRefDT();
				newCompImplRefDT.setIdref(referredCompImpl);
				newCompImplRefDT.setValue(referredCompImpl.getDisplayName());
				if (relationCreates) {
					referredRelImpl.setToComponentImplementation(newCompImplRefDT);
				}
			}

			// The display name is read after the name was set above.
			newRelImplRefDT = BusinessinterfaceimplementationFactory.eINSTANCE.createRelationshipImplementationRefDT();
			newRelImplRefDT.setIdref(referredRelImpl);
			newRelImplRefDT.setValue(referredRelImpl.getDisplayName());

			newAttrImplRefDT = BusinessinterfaceimplementationFactory.eINSTANCE.createAttributeImplementationRefDT();
			newAttrImplRefDT.setIdref(referredAttrImpl);
			newAttrImplRefDT.setValue(referredAttrImpl.getDisplayName());
			break;

		case AttributeImplTypeDT.COLUMN: // column
			// No existing table link, so one is created for referredTable and added to the
			// component in redo.
			if (referredCompImplTable == null) {
				tableLinkCreates = true;
				referredCompImplTable = BusinessinterfaceimplementationFactory.eINSTANCE.createComponentImplementationTable();
				// This local hides the newName field, which stays unchanged. The name is derived
				// from the table name, with the existing component implementation tables passed
				// in.
				String newName = NameUtil.getNewName(referredTable.getName(), componentImplementation.getComponentImplementationTable());
				referredCompImplTable.setName(newName);
				TableRefDT tableRef = TableFactory.eINSTANCE.createTableRefDT();
				EMFManager.fillRefDTObject(tableRef, referredTable);
				referredCompImplTable.setTable(tableRef);
				// Position is one past the current count: with 3 tables, the new one gets 4. It is
				// computed before redo adds the table.
				referredCompImplTable.setPosition(componentImplementation.getComponentImplementationTable().size() + 1);
			}

			newColRef = TableFactory.eINSTANCE.createColumnRefDT();
			EMFManager.fillRefDTObject(newColRef, referredColumn);

			// If the attribute already points to this table link, its existing reference object is
			// kept instead of a new one.
			if (oldCompImplTableRef != null && oldCompImplTableRef.getIdref() != null && oldCompImplTableRef.getIdref().equals(referredCompImplTable)) {
				newCompImplTableRef = oldCompImplTableRef;
			} else {
				newCompImplTableRef = BusinessinterfaceimplementationFactory.eINSTANCE.createComponentImplementationTableRefDT();
				EMFManager.fillRefDTObject(newCompImplTableRef, referredCompImplTable);
			}

			break;
		}
		// execute only prepares values; redo applies them, so the first run and later redos follow
		// one path.
		redo();
	}

	@Override
	public void redo() {
		// For an existing relationship implementation, only the targets prepared in execute are
		// applied; a null value keeps the current target.
		if (relationCreates) {
			componentImplementation.getRelationshipImplementation().add(referredRelImpl);
			diagram.add(associatedComponentImplementation);
		} else {
			if (newBiiRefDT != null) {
				referredRelImpl.setToBusinessInterfaceImplementation(newBiiRefDT);
			}
			if (newCompImplRefDT != null) {
				referredRelImpl.setToComponentImplementation(newCompImplRefDT);
			}
		}

		// All four references are set every time. The ones not used by newType are null, which
		// clears what the old type had set.
		attributeImplementation.setType(newType);
		attributeImplementation.setAssociation(newRelImplRefDT);
		attributeImplementation.setAttributeFromAssociation(newAttrImplRefDT);
		attributeImplementation.setComponentImplementationTable(newCompImplTableRef);
		attributeImplementation.setColumn(newColRef);

		/*
		 * now remove fields which are not used in this type and notify
		 * referenced element
		 */
		attributeImplementation.setInteractionPoint(null);
		attributeImplementation.setOnGetHookExpression(null);
		// The set, default and conversion hooks are kept for column type but dropped for
		// association.
		if (newType == AttributeImplTypeDT.ASSOCIATION_LITERAL) {
			attributeImplementation.setBeforeSetHookExpression(null);
			attributeImplementation.setAfterSetHookExpression(null);
			attributeImplementation.setDefaultValueHookExpression(null);
			attributeImplementation.setConversionSetHookExpression(null);
		}

		// The new table link is added to the component only after the attribute refers to it, and
		// is also shown on the diagram.
		if (tableLinkCreates) {
			componentImplementation.getComponentImplementationTable().add(referredCompImplTable);
			diagram.add(referredCompImplTable);
		}

		// event types 10 and 11 are custom types beyond the EMF Notification constants
		if (oldColRef != null && oldColRef.getIdref() != null) {
			// The element the attribute leaves gets 11 and the column it now maps on gets 10, with
			// no index (-1). If the old and new column are the same, it receives 11 first and then
			// 10.
			oldColRef.getIdref().eNotify(new ENotificationImpl((InternalEObject) attributeImplementation,
					11, -1, null, null));
		}
		if (oldIntPointRef != null && oldIntPointRef.getIdref() != null) {
			oldIntPointRef.getIdref().eNotify(new ENotificationImpl((InternalEObject) attributeImplementation,
					11, -1, null, null));
		}

		if (newColRef != null && newColRef.getIdref() != null) {
			newColRef.getIdref().eNotify(new ENotificationImpl((InternalEObject) attributeImplementation,
					10, -1, null, null));
		}
	}

	@Override
	public void undo() {
		// Steps run in reverse order of redo: the figure is removed from the diagram before the
		// element leaves the model.
		if (relationCreates) {
			diagram.remove(associatedComponentImplementation);
			componentImplementation.getRelationshipImplementation().remove(referredRelImpl);
		} else {
			// Both targets are restored even if only one was changed; a null snapshot clears the
			// target.
			if (referredRelImpl != null) {
				referredRelImpl.setToBusinessInterfaceImplementation(oldBiiRef);
				referredRelImpl.setToComponentImplementation(oldCompRef);
			}
		}

		if (tableLinkCreates) {
			diagram.remove(referredCompImplTable);
			componentImplementation.getComponentImplementationTable().remove(referredCompImplTable);
		}

		// Every field is restored from the snapshot. Fields not saved for the old type are null,
		// so they end up cleared.
		attributeImplementation.setType(oldType);
		attributeImplementation.setAssociation(oldRelImplRefDT);
		attributeImplementation.setAttributeFromAssociation(oldAttrImplRefDT);
		attributeImplementation.setComponentImplementationTable(oldCompImplTableRef);
		attributeImplementation.setColumn(oldColRef);
		attributeImplementation.setInteractionPoint(oldIntPointRef);
		attributeImplementation.setBeforeSetHookExpression(oldBeforeSetHook);
		attributeImplementation.setAfterSetHookExpression(oldAfterSetHook);
		attributeImplementation.setDefaultValueHookExpression(oldDefaultValueHook);
		attributeImplementation.setOnGetHookExpression(oldOnGetHook);
		attributeImplementation.setConversionSetHookExpression(oldConversionSetHook);

		// The notifications are the reverse of redo: old elements get 10 again and the new column
		// gets 11.
		if (oldColRef != null && oldColRef.getIdref() != null) {
			oldColRef.getIdref().eNotify(new ENotificationImpl((InternalEObject) attributeImplementation,
					10, -1, null, null));
		}
		if (oldIntPointRef != null && oldIntPointRef.getIdref() != null) {
			oldIntPointRef.getIdref().eNotify(new ENotificationImpl((InternalEObject) attributeImplementation,
					10, -1, null, null));
		}

		if (newColRef != null && newColRef.getIdref() != null) {
			newColRef.getIdref().eNotify(new ENotificationImpl((InternalEObject) attributeImplementation,
					11, -1, null, null));
		}

	}
}
