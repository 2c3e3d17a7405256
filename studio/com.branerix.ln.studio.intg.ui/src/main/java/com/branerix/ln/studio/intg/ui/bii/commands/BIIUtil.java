package com.branerix.ln.studio.intg.ui.bii.commands;

import com.branerix.erpln.jca.bdeclient.BdeException;
import com.branerix.erpln.jca.connectivity.BdeManager;
import com.branerix.erpln.jca.connectivity.BdeResultException;
import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRefDT;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinitionRefDT;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionFactory;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.ComponentRefDT;
import com.branerix.ln.studio.intg.core.model.bid.Event;
import com.branerix.ln.studio.intg.core.model.bid.EventRefDT;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.bid.RelationshipRefDT;
import com.branerix.ln.studio.intg.core.model.bid.util.BIDUtil;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementationRefDT;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.bii.BusinessinterfaceimplementationFactory;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTable;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTableDetail;
import com.branerix.ln.studio.intg.core.model.bii.MethodArgumentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.MethodImplementation;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementation;
import com.branerix.ln.studio.intg.core.model.bii.RelationshipImplementationAttribute;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeFactory;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeRefDT;
import com.branerix.ln.studio.intg.core.model.module.Module;
import com.branerix.ln.studio.intg.core.model.module.ModuleRefDT;
import com.branerix.ln.studio.intg.core.model.types.ProcessingOrderDT;
import com.branerix.ln.studio.intg.core.model.types.RelationshipTypeDT;
import com.branerix.ln.studio.intg.core.model.types.ScopeDT;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bii.editor.BIIEditor;
import com.branerix.ln.studio.intg.ui.bii.model.AssociatedComponentImplementation;
import com.branerix.ln.studio.intg.ui.bii.model.ValueIndicator;
import com.branerix.ln.studio.intg.ui.core.editparts.DiagramEditPart;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;
import com.branerix.ln.studio.intg.ui.core.util.NameUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.impl.ResourceImpl;
import org.eclipse.gef.EditPart;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.PlatformUI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

public final class BIIUtil
{
    public static final int                EVENT_ADD                   = 10;
    public static final int                EVENT_REMOVE                = 11;
    
    /**
     * Exact, case-sensitive names checked by methodIsDefaultProtectedMethod. The list includes
     * names that createDefaultProtectedMethods never creates itself.
     */
    private static final List<String>      DEFAULT_PROTECTED_METHOD_NAMES;
    
    static
    {
        DEFAULT_PROTECTED_METHOD_NAMES = new ArrayList<String>();
        DEFAULT_PROTECTED_METHOD_NAMES.add("Create");
        DEFAULT_PROTECTED_METHOD_NAMES.add("Change");
        DEFAULT_PROTECTED_METHOD_NAMES.add("Delete");
        DEFAULT_PROTECTED_METHOD_NAMES.add("List");
        DEFAULT_PROTECTED_METHOD_NAMES.add("Show");
        DEFAULT_PROTECTED_METHOD_NAMES.add("PublishEvent");
        DEFAULT_PROTECTED_METHOD_NAMES.add("OnSync");
        DEFAULT_PROTECTED_METHOD_NAMES.add("OnLoad");
        DEFAULT_PROTECTED_METHOD_NAMES.add("OnProcess");
        DEFAULT_PROTECTED_METHOD_NAMES.add("OnGet");
        DEFAULT_PROTECTED_METHOD_NAMES.add("OnShow");
        DEFAULT_PROTECTED_METHOD_NAMES.add("OnUpdate");
        DEFAULT_PROTECTED_METHOD_NAMES.add("OnPost");
        DEFAULT_PROTECTED_METHOD_NAMES.add("OnAcknowledge");
    }
    
    private BIIUtil()
    {
    }
    
    /**
     * Find an equivalent EModelObject in the given caller-Business Interface Implementation (CBII).
     * The corresponding BII, Component Implementation, Relationship Implementation or Attribute
     * Implementation is detected in the CBII. If it exists, it will be returned. Otherwise a new
     * model object is created in the CBII and returned.
     * 
     * @param parentBII
     *            the parent/caller BII that acts as the link to the other BII
     * @param object
     *            the object for which the corresponding Implementation object is required
     * @return the equivalent {@code EModelObject}
     */
    public static EModelObject findOrCreateMatchingImpl(BusinessInterfaceImplementation parentBII,
        EModelObject object)
    {
        // The definition is checked before Component because a definition is itself a Component
        // (initializeBII passes it as one). Unhandled types yield null.
        if (object instanceof BusinessInterfaceDefinition)
        {
            return parentBII;
        }
        else if (object instanceof Component)
        {
            return findOrCreateCompImpl(parentBII, (Component) object);
        }
        else if (object instanceof Relationship)
        {
            // Null as component finds or creates only the relationship implementation.
            return findOrCreateRelImpl(parentBII, (Relationship) object, null);
        }
        else if (object instanceof Attribute)
        {
            return findOrCreateAttrImpl(parentBII, (Attribute) object);
        }
        else
        {
            return null;
        }
    }
    
    /**
     * Components are initialized before methods, so initializeMethod finds the aggregated
     * component implementations it recurses into.
     */
    public static void initializeBII(BusinessInterfaceImplementation bii,
        BusinessInterfaceDefinition bid)
    {
        bii.setVersionOfBid(bid.getVersionID());
        
        // Start with the root component
        initializeComponent(bii, bid, bid);
        
        // add methods that can be implemented
        Iterator<Method> iter = bid.getMethod().iterator();
        while (iter.hasNext())
        {
            Method method = iter.next();
            String name = method.getName();
            // These methods are created on the root only. Every other method is also created on
            // each aggregated component implementation.
            boolean batchMethod =
                name.equals("OnEvent")
                    || name.equals("SubscribeList")
                    || name.equals("SubscribeEvent")
                    || name.equals("PublishEvent")
                    || name.equals("UnSubscribeEvent")
                    || name.equals("SupportsProcessingScope")
                    || name.equals("SupportsReferentialIntegrity");
            
            initializeMethod(bii, method, batchMethod);
        }
    }
    
    /**
     * Any failure on the way, such as another content type or an empty diagram, yields null
     * instead of an exception.
     */
    public static BusinessInterfaceImplementation findMainBII(EditPart editPart)
    {
        try
        {
            DiagramEditPart diag = (DiagramEditPart) editPart.getRoot().getContents();
            return (BusinessInterfaceImplementation) ((Diagram) diag.getModel()).getContents().get(
                0);
        }
        catch (Exception e)
        {
            return null;
        }
    }
    
    public static BusinessInterfaceImplementation findMainBII(Diagram diagram)
    {
        // The main BII is the first content element; an empty diagram throws.
        return (BusinessInterfaceImplementation) diagram.getContents().get(0);
    }
    
    public static BusinessInterfaceImplementation findMainBII()
    {
        return findMainBII(getDiagram());
    }
    
    public static void clearBII(BusinessInterfaceImplementation bii)
    {
        // try to reset everything but referred objects,
        // which might be used by another implementation
        bii.setApplication(null);
        bii.setBase(null);
        bii.setBusinessInterfaceDefinition(null);
        bii.setComponent(null);
        bii.setComponentFilterHookExpression(null);
        bii.setDescription(null);
        bii.setDocumentation(null);
        // before setting id to null, remove it from
        // IntrinsicIDToEObjectMap
        ResourceImpl res = (ResourceImpl) bii.eResource();
        res.getIntrinsicIDToEObjectMap().remove(bii.getId());
        bii.setId(null);
        bii.unsetStatus();
        bii.setVersion(null);
        bii.setVersionID(null);
        
        // remove all implementation children
        bii.getAttributeImplementation().clear();
        bii.getComponentImplementationTable().clear();
        bii.getMethodImplementation().clear();
        bii.getRelationshipImplementation().clear();
    }
    
    public static Diagram getDiagram(EditPart part)
    {
        EditPart diagramEditPart = part.getRoot().getContents();
        return (Diagram) diagramEditPart.getModel();
    }
    
    /**
     * @return the diagram of the active BII editor
     */
    public static Diagram getDiagram()
    {
        // The active editor must be a BIIEditor, or the cast throws.
        BIIEditor editor =
            (BIIEditor) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
        return editor.getDiagram();
    }
    
    /**
     * Make sure that only one {@code ComponentImplementationTable} is the root table. Automatically
     * renumber all {@code ComponentImplementationTable}s in the given
     * {@code ComponentImplementation}, starting with the root table at position 1.
     * 
     * @param compImpl
     *            the ComponentImplementation to renumber the ComponentImplementationTables of
     */
    public static void renumberCITs(ComponentImplementation compImpl)
    {
        EList<ComponentImplementationTable> citList = compImpl.getComponentImplementationTable();
        // if empty no need to do anything
        if (citList.size() == 0)
        {
            return;
        }
        
        // first find root table
        ComponentImplementationTable root = null;
        // If several tables are flagged as root, the first in list order stays root and the others
        // lose the flag below.
        Iterator<ComponentImplementationTable> it = citList.iterator();
        while (it.hasNext())
        {
            ComponentImplementationTable cit = it.next();
            if (cit.isIsRootTable())
            {
                root = cit;
                break;
            }
        }
        
        // if no root table exists, just take the first one in list
        if (root == null)
        {
            root = citList.get(0);
            // and set it to root table
            root.setIsRootTable(true);
        }
        
        // correct root table position
        root.setPosition(1);
        
        // renumber all other tables
        int number = 2;
        // Example: tables A, B and C with only B flagged: B gets position 1, A gets 2 and C gets
        // 3.
        it = citList.iterator();
        while (it.hasNext())
        {
            ComponentImplementationTable cit = it.next();
            if (cit != root)
            {
                cit.setPosition(number);
                // don't forget to reset root table flag
                cit.setIsRootTable(false);
                ++number;
            }
        }
    }
    
    /**
     * Adds children to the list for the given {@code EObject}; this is done in the proper order
     * 
     * @param modelObject
     *            the {@code EObject} to add children for
     * @param list
     *            the list to be added to
     */
    public static void addDiagramChildren(EObject modelObject, List<EObject> list)
    {
        // Depth-first, so a container precedes its children in the list. The contains checks keep
        // an element from being added or descended into twice.
        Iterator<EObject> it = modelObject.eContents().iterator();
        while (it.hasNext())
        {
            EObject child = it.next();
            if (child instanceof ComponentImplementation || child
                instanceof ComponentImplementationTable || child instanceof Module)
            {
                if (!list.contains(child))
                {
                    list.add(child);
                    addDiagramChildren(child, list);
                }
            }
            else if (child instanceof ComponentImplementationTableDetail)
            {
                ComponentImplementationTableDetail tableDetail =
                    (ComponentImplementationTableDetail) child;
                // Only details without a target column get a value indicator, and a new one is
                // created on each call.
                if (tableDetail.getToColumn() == null)
                {
                    ValueIndicator value = new ValueIndicator(tableDetail);
                    list.add(value);
                }
            }
            else if (child instanceof MethodImplementation)
            {
                ModuleRefDT moduleRef = ((MethodImplementation) child).getModule();
                if (moduleRef != null)
                {
                    Module module = moduleRef.getIdref();
                    if (module != null)
                    {
                        // Modules referenced by method implementations are added once and are not
                        // descended into.
                        if (!list.contains(module))
                        {
                            list.add(module);
                        }
                    }
                }
            }
            else if (child instanceof RelationshipImplementation)
            {
                // aggregations are added with their component implementation and its children,
                // other relationships are shown as an associated component implementation
                RelationshipImplementation relImpl = (RelationshipImplementation) child;
                ComponentImplementation aggrCompImpl = relImpl.getComponentImplementation();
                if (aggrCompImpl != null)
                {
                    // The relationship implementation precedes its aggregated component
                    // implementation, and both are skipped when that component implementation is
                    // already listed.
                    if (!list.contains(aggrCompImpl))
                    {
                        list.add(relImpl);
                        list.add(aggrCompImpl);
                        addDiagramChildren(aggrCompImpl, list);
                    }
                }
                else
                {
                    // A new wrapper is created on every call, so contains cannot recognize an
                    // earlier one.
                    list.add(new AssociatedComponentImplementation(relImpl));
                }
            }
        }
    }
    
    private static void initializeComponent(ComponentImplementation compImpl, Component component,
        BusinessInterfaceDefinition bid)
    {
        BusinessInterfaceDefinitionRefDT bidRef =
            BusinessinterfacedefinitionFactory.eINSTANCE.createBusinessInterfaceDefinitionRefDT();
        bidRef.setIdref(bid);
        bidRef.setValue(bid.getName());
        ComponentRefDT compRef =
            BusinessinterfacedefinitionFactory.eINSTANCE.createComponentRefDT();
        compRef.setIdref(component);
        compRef.setValue(component.getName());
        
        compImpl.setBusinessInterfaceDefinition(bidRef);
        compImpl.setComponent(compRef);
        // Existing children are discarded, so calling this again rebuilds the subtree from the
        // definition.
        compImpl.getAttributeImplementation().clear();
        compImpl.getComponentImplementationTable().clear();
        compImpl.getMethodImplementation().clear();
        compImpl.getRelationshipImplementation().clear();
        
        // initialize relationship implementation
        Iterator<Relationship> it = component.getRelationship().iterator();
        // Relationships are handled, and aggregated children fully initialized, before this
        // component's attributes. This order lets addRelImplAttr find the child component
        // implementations and their own attribute implementations when it copies identifiers down.
        while (it.hasNext())
        {
            Relationship rel = it.next();
            Component aggregatedComp = rel.getComponent();
            
            // A relationship to a hidden component gets no implementation at all. A relationship
            // without a component gets one that has no component implementation.
            if (aggregatedComp != null && aggregatedComp.isIsHidden())
            {
                continue;
            }
            
            RelationshipImplementation relImpl =
                BusinessinterfaceimplementationFactory.eINSTANCE.createRelationshipImplementation();
            RelationshipRefDT relRef =
                BusinessinterfacedefinitionFactory.eINSTANCE.createRelationshipRefDT();
            relRef.setIdref(rel);
            relRef.setValue(rel.getName());
            relImpl.setRelationship(relRef);
            compImpl.getRelationshipImplementation().add(relImpl);
            
            // if aggregation, create a component implementation
            if (aggregatedComp != null)
            {
                ComponentImplementation aggrCompImpl =
                    BusinessinterfaceimplementationFactory.eINSTANCE.createComponentImplementation();
                relImpl.setComponentImplementation(aggrCompImpl);
                
                // recursively continue
                initializeComponent(aggrCompImpl, aggregatedComp, bid);
            }
        }
        
        // initialize attribute implementations
        Iterator<Attribute> it2 = component.getAttribute().iterator();
        while (it2.hasNext())
        {
            Attribute attr = it2.next();
            
            // the following non-hidden attribute types must be added:
            // simple type attributes
            // qualifiers
            // complex type attributes and groups that need a special implementation
            if (!attr.isIsHidden() && (attr.isSimple() || attr.isQualifier() || ((attr.isComplex() || attr.isGroup()) && attr.isIsSpecialImplNeeded())))
            {
                // create attribute implementation for this attribute
                AttributeImplementation attrImpl =
                    BusinessinterfaceimplementationFactory.eINSTANCE.createAttributeImplementation();
                AttributeRefDT attrRef =
                    BusinessinterfacedefinitionFactory.eINSTANCE.createAttributeRefDT();
                attrRef.setIdref(attr);
                attrRef.setValue(attr.getName());
                attrImpl.setAttribute(attrRef);
                attrImpl.setName(attr.getName());
                compImpl.getAttributeImplementation().add(attrImpl);
                
                // Add an synched Attribute Implementation to the related component implementation
                if (attr.isIsIdentifier())
                {
                    addRelImplAttr(compImpl, attrImpl);
                }
            }
        }
    }
    
    /**
     * Copies an identifier into every aggregated child component implementation and links original
     * and copy with a relationship implementation attribute (from parent, to child). The copy is
     * itself an identifier, so the recursion passes it on, and an identifier of the root reaches
     * every aggregation level. Relationship implementations without a component implementation are
     * skipped.
     */
    private static void addRelImplAttr(ComponentImplementation compImpl,
        AttributeImplementation attrImpl)
    {
        Iterator<RelationshipImplementation> it =
            compImpl.getRelationshipImplementation().iterator();
        while (it.hasNext())
        {
            RelationshipImplementation relImpl = it.next();
            ComponentImplementation aggCompImpl = relImpl.getComponentImplementation();
            if (aggCompImpl != null)
            {
                RelationshipImplementationAttribute relImplAttr =
                    BusinessinterfaceimplementationFactory.eINSTANCE.createRelationshipImplementationAttribute();
                
                // from attribute
                AttributeImplementationRefDT fromRef =
                    BusinessinterfaceimplementationFactory.eINSTANCE.createAttributeImplementationRefDT();
                fromRef.setIdref(attrImpl);
                fromRef.setValue(attrImpl.getDisplayName());
                relImplAttr.setFrom(fromRef);
                
                // create new attribute implementation
                AttributeImplementation toAttrImpl =
                    BusinessinterfaceimplementationFactory.eINSTANCE.createAttributeImplementation();
                // The copy is named before it is added, so the uniqueness check only sees
                // attribute implementations already in the child.
                toAttrImpl.setName(getProtectedAttributeName(attrImpl, aggCompImpl));
                toAttrImpl.setIsIdentifier(true);
                // The datatype is carried over only when the source refers to one; otherwise the
                // copy has none.
                if (attrImpl.getReferredDatatype() != null)
                {
                    DatatypeRefDT datatypeRefDT =
                        DatatypeFactory.eINSTANCE.createDatatypeRefDT();
                    datatypeRefDT.setIdref(attrImpl.getReferredDatatype());
                    datatypeRefDT.setValue(attrImpl.getDatatype().getValue());
                    toAttrImpl.setDatatype(datatypeRefDT);
                }
                aggCompImpl.getAttributeImplementation().add(toAttrImpl);
                
                // to attribute
                AttributeImplementationRefDT toRef =
                    BusinessinterfaceimplementationFactory.eINSTANCE.createAttributeImplementationRefDT();
                toRef.setIdref(toAttrImpl);
                toRef.setValue(toAttrImpl.getDisplayName());
                relImplAttr.setTo(toRef);
                // add new attribute
                relImpl.getRelationshipImplementationAttribute().add(relImplAttr);
                
                // recursive
                addRelImplAttr(aggCompImpl, toAttrImpl);
            }
        }
    }
    
    /**
     * Example: an identifier with display name "Id" in a component implementation with display
     * name "Order" is copied into a child whose component already has an attribute "Id". It
     * becomes "Order_Id", and NameUtil.getNewName then resolves any clash with attribute
     * implementations already in the child.
     */
    public static String getProtectedAttributeName(AttributeImplementation attrImpl,
        ComponentImplementation aggCompImpl)
    {
        String protectedAttrName = attrImpl.getDisplayName();
        
        // Check if protected name is unique in referred component
        Component comp = aggCompImpl.getReferredComponent();
        if (comp != null)
        {
            List<String> attributeNames = BIDUtil.getNames(comp.getAttribute());
            if (attributeNames.contains(protectedAttrName))
            {
                // prefix with the name of the owning component implementation
                protectedAttrName =
                    ((ComponentImplementation) attrImpl.eContainer()).getDisplayName() + "_"
                        + protectedAttrName;
            }
        }
        
        // Check if protected name is unique in the aggregated component implementation
        protectedAttrName =
            NameUtil.getNewName(protectedAttrName, aggCompImpl.getAttributeImplementation());
        
        return protectedAttrName;
    }
    
    /**
     * Adds the method with its arguments. Only non-batch methods recurse into aggregated component
     * implementations, so a batch method exists on compImpl alone.
     */
    public static void initializeMethod(ComponentImplementation compImpl, Method method,
        boolean batchMethod)
    {
        AddMethodImplementationCommand cmd = new AddMethodImplementationCommand();
        cmd.setCompImpl(compImpl);
        cmd.setMethod(method);
        cmd.setIncludeArguments(true);
        cmd.setBatchProcessingOrder(batchMethod);
        cmd.execute();
        
        // recursively walk through entities of which this component implementation consists
        if (!batchMethod)
        {
            Iterator<RelationshipImplementation> it =
                compImpl.getRelationshipImplementation().iterator();
            while (it.hasNext())
            {
                RelationshipImplementation relImpl = it.next();
                if (relImpl.getComponentImplementation() != null)
                {
                    // continue recursively
                    initializeMethod(relImpl.getComponentImplementation(), method, false);
                }
            }
        }
    }
    
    /**
     * Walks up the definition containment: a component below the root sits in a relationship,
     * which sits in its parent component. The recursion ends at the business interface definition,
     * which maps to parentBII itself, and missing implementations are created on the way back
     * down.
     */
    private static ComponentImplementation findOrCreateCompImpl(
        BusinessInterfaceImplementation parentBII, Component component)
    {
        if (component instanceof BusinessInterfaceDefinition)
        {
            return parentBII;
        }
        else
        {
            // Every non-root component must be owned by a relationship, or this cast fails.
            Relationship parentRel = (Relationship) component.eContainer();
            RelationshipImplementation relImpl = findOrCreateRelImpl(parentBII, parentRel, component);
            return relImpl.getComponentImplementation();
        }
    }
    
    /**
     * When component is null, only the relationship implementation is found or created and no
     * component implementation is attached.
     */
    private static RelationshipImplementation findOrCreateRelImpl(
        BusinessInterfaceImplementation parentBII, Relationship rel, Component component)
    {
        Component parentComp = (Component) rel.eContainer();
        
        // find comp implementation
        ComponentImplementation compImpl = findOrCreateCompImpl(parentBII, parentComp);
        
        // find relationship implementation
        RelationshipImplementation relImpl = null;
        Iterator<RelationshipImplementation> it =
            compImpl.getRelationshipImplementation().iterator();
        while (it.hasNext())
        {
            relImpl = it.next();
            if (rel.equals(relImpl.getReferredRelationship()))
            {
                // found implementation
                // set link to comp implementation
                if (component != null && relImpl.getComponentImplementation() == null)
                {
                    addComponentImplToRelationship(parentBII, relImpl, component);
                }
                return relImpl;
            }
        }
        
        // create relationship implementation
        relImpl =
            BusinessinterfaceimplementationFactory.eINSTANCE.createRelationshipImplementation();
        RelationshipRefDT relRef =
            BusinessinterfacedefinitionFactory.eINSTANCE.createRelationshipRefDT();
        relRef.setIdref(rel);
        relRef.setValue(rel.getName());
        relImpl.setRelationship(relRef);
        
        // set link to comp implementation
        if (component != null)
        {
            addComponentImplToRelationship(parentBII, relImpl, component);
        }
        compImpl.getRelationshipImplementation().add(relImpl);
        
        return relImpl;
    }
    
    /**
     * The new component implementation gets the component and parentBII's definition references,
     * but no attribute, relationship or method implementations, unlike initializeComponent.
     * parentBII must refer to a definition.
     */
    private static void addComponentImplToRelationship(BusinessInterfaceImplementation parentBII,
        RelationshipImplementation relImpl, Component component)
    {
        // set link to comp implementation
        ComponentImplementation compImpl = relImpl.getComponentImplementation();
        
        if (compImpl == null)
        {
            compImpl =
                BusinessinterfaceimplementationFactory.eINSTANCE.createComponentImplementation();
            ComponentRefDT compRef =
                BusinessinterfacedefinitionFactory.eINSTANCE.createComponentRefDT();
            compRef.setIdref(component);
            compRef.setValue(component.getName());
            compImpl.setComponent(compRef);
            BusinessInterfaceDefinitionRefDT bidRef =
                BusinessinterfacedefinitionFactory.eINSTANCE.createBusinessInterfaceDefinitionRefDT();
            BusinessInterfaceDefinition parentBID =
                parentBII.getBusinessInterfaceDefinition().getIdref();
            bidRef.setIdref(parentBID);
            bidRef.setValue(parentBID.getName());
            compImpl.setBusinessInterfaceDefinition(bidRef);
            relImpl.setComponentImplementation(compImpl);
        }
    }
    
    /**
     * Matching is by the referenced attribute; attribute implementations without a reference never
     * match. A created one carries only the attribute reference and no name.
     */
    private static AttributeImplementation findOrCreateAttrImpl(
        BusinessInterfaceImplementation parentBII, Attribute attribute)
    {
        Component parentComp = (Component) attribute.eContainer();
        
        // find comp implementation
        ComponentImplementation compImpl = findOrCreateCompImpl(parentBII, parentComp);
        
        // find attribute implementation
        AttributeImplementation attrImpl = null;
        Iterator<AttributeImplementation> it =
            compImpl.getAttributeImplementation().iterator();
        while (it.hasNext())
        {
            attrImpl = it.next();
            AttributeRefDT ref = attrImpl.getAttribute();
            if (ref != null && attribute.equals(ref.getIdref()))
            {
                // found implementation
                return attrImpl;
            }
        }
        
        // create attribute implementation
        attrImpl =
            BusinessinterfaceimplementationFactory.eINSTANCE.createAttributeImplementation();
        AttributeRefDT attrRef =
            BusinessinterfacedefinitionFactory.eINSTANCE.createAttributeRefDT();
        attrRef.setIdref(attribute);
        attrRef.setValue(attribute.getName());
        attrImpl.setAttribute(attrRef);
        compImpl.getAttributeImplementation().add(attrImpl);
        return attrImpl;
    }
    
    /*
     * Checks if the component implementation refers to the component and has a matching
     * relationship implementation for each relationship of the component.
     */
    private static boolean componentMatchesImpl(ComponentImplementation compImpl,
        Component component)
    {
        ComponentRefDT compRef = compImpl.getComponent();
        if (compRef != null && component.equals(compRef.getIdref()))
        {
            // check all relationships
            EList<Relationship> relations = component.getRelationship();
            EList<RelationshipImplementation> relImpls = compImpl.getRelationshipImplementation();
            
            // Counts must match first. Then each relationship needs some matching implementation,
            // and one implementation may satisfy several relationships.
            if (relations.size() != relImpls.size())
            {
                return false;
            }
            
            Iterator<Relationship> it = relations.iterator();
            while (it.hasNext())
            {
                Relationship rel = it.next();
                
                boolean found = false;
                Iterator<RelationshipImplementation> it2 = relImpls.iterator();
                while (it2.hasNext())
                {
                    RelationshipImplementation relImpl = it2.next();
                    if (relationMatchesImpl(relImpl, rel))
                    {
                        found = true;
                        break;
                    }
                }
                if (!found)
                {
                    return false;
                }
            }
            
            // everything matches
            return true;
        }
        else
        {
            return false;
        }
    }
    
    private static boolean relationMatchesImpl(RelationshipImplementation relImpl,
        Relationship relation)
    {
        // check if this relationshipImplementation is realized by this relationship
        if (relation.equals(relImpl.getReferredRelationship()))
        {
            
            // check aggregations
            if (relation.getType().equals(RelationshipTypeDT.AGGREGATION_LITERAL))
            {
                // An aggregation also requires the aggregated component implementation to match
                // recursively; other relationship types match on the reference alone.
                Component comp = relation.getComponent();
                ComponentImplementation compImpl = relImpl.getComponentImplementation();
                return componentMatchesImpl(compImpl, comp);
            }
            else
            {
                // everything matches
                return true;
            }
        }
        else
        {
            return false;
        }
    }
    
    /**
     * Follows the identifier copies made by addRelImplAttr back up the aggregation chain. It
     * returns the definition attribute of the first source that is a related attribute, or null
     * when the chain ends without one.
     */
    public static Attribute findAttributeOfAttrImpl(AttributeImplementation attrImpl)
    {
        if (attrImpl.isRelatedAttribute())
        {
            return attrImpl.getReferredAttribute();
        }
        else
        {
            // traverse in reverse order from child component implementation
            // to parent component implementation, until an attribute
            // (or null) is being returned
            RelationshipImplementation curRelImpl =
                (RelationshipImplementation) attrImpl.eContainer().eContainer();
            // The attribute implementation's container is a component implementation. When that
            // container has no container, the attribute sits in the root, and a root attribute
            // that is not related has no link to follow.
            if (curRelImpl == null)
            {
                return null;
            }
            AttributeImplementation curAttrImpl = attrImpl;
            while (true)
            {
                boolean relAttrFound = false;
                Iterator<RelationshipImplementationAttribute> iterator =
                    curRelImpl.getRelationshipImplementationAttribute().iterator();
                while (iterator.hasNext())
                {
                    RelationshipImplementationAttribute relImplAttr = iterator.next();
                    // Identity comparison: the link must point at this exact copy.
                    if (relImplAttr.getReferredTo() == curAttrImpl)
                    {
                        AttributeImplementation fromAttrImpl =
                            relImplAttr.getReferredFrom();
                        if (fromAttrImpl.isRelatedAttribute())
                        {
                            return fromAttrImpl.getReferredAttribute();
                        }
                        else
                        {
                            // Step one level up. The source lives in the component implementation
                            // that owns this relationship implementation, so the next search uses
                            // the relationship implementation that owns that component
                            // implementation.
                            curRelImpl = (RelationshipImplementation) curRelImpl.eContainer().eContainer();
                            curAttrImpl = fromAttrImpl;
                            relAttrFound = true;
                            break;
                        }
                    }
                }
                // Stops when the source sits in the root or no link targets the current copy; both
                // cases end in null.
                if (curRelImpl == null || !relAttrFound)
                {
                    break;
                }
            }
        }
        
        return null;
    }
    
    public static String getDefaultArgumentName(
        List<MethodArgumentImplementation> argImpls, AttributeImplementation attrImpl)
    {
        // Need namePresent because we do not want to duplicate names
        ArrayList<String> argNamesPresent = new ArrayList<String>();
        MethodArgumentImplementation argImpl;
        
        // Populate List with names
        Iterator<MethodArgumentImplementation> iter = argImpls.iterator();
        while (iter.hasNext())
        {
            argImpl = iter.next();
            argNamesPresent.add(argImpl.getName());
        }
        
        // Build default name with Attr and Comp Name
        ComponentImplementation compImplOfAttrImpl =
            (ComponentImplementation) attrImpl.eContainer();
        String argNameWithComp =
            compImplOfAttrImpl.getDisplayName() + "_" + attrImpl.getName();
        
        // Check with while statement if arrayList contains name and add counter if needed
        if (argNamesPresent.contains(argNameWithComp))
        {
        	// Example: with "Order_Id" and "Order_Id0" taken, the result is "Order_Id1". The
        	// counter starts at 0, and the unsuffixed name is kept when it is free.
        	String baseName = argNameWithComp;
        	String counterStr = null;
        	boolean uniqueNameFound = false;
            int counter = 0;
        	do
            {
                Integer counterObj = new Integer(counter);
                counterStr = counterObj.toString();
                argNameWithComp = baseName + counterStr;
                if(argNamesPresent.contains(argNameWithComp)==true)
                {
                    ++counter;
                }
                else
                {
                    uniqueNameFound = true;
                }
        	} while(uniqueNameFound==false);
        }
        
        return argNameWithComp;
    }
    
    public static void reorganizeArgumentImplementationPositionNumbers(
        List<MethodArgumentImplementation> argImpls)
    {
        // Positions are 1-based and follow list order.
        int curPos = 1;
        MethodArgumentImplementation argImpl;
        
        Iterator<MethodArgumentImplementation> iter = argImpls.iterator();
        while (iter.hasNext())
        {
            argImpl = iter.next();
            argImpl.setPosition(curPos);
            curPos++;
        }
    }
    
    /**
     * Get a {@code List} of all the child {@code ComponentImplementation}s of a given
     * {@code ComponentImplementation}. The search is done recursively.
     * 
     * @param componentImpl
     *            the {@code ComponentImplemenation} to get the children of
     * @return a {@code List} of all the child {@code ComponentImplementation}s of the
     *         {@code ComponentImplementation}
     */
    public static List<ComponentImplementation> getChildComponentImplementations(
        ComponentImplementation componentImpl)
    {
        List<ComponentImplementation> result = new ArrayList<ComponentImplementation>();
        // eAllContents excludes componentImpl itself. Nested BusinessInterfaceImplementations are
        // left out, but their contents are still traversed.
        TreeIterator<EObject> it = componentImpl.eAllContents();
        while (it.hasNext())
        {
            EObject eobj = it.next();
            if (eobj instanceof ComponentImplementation
                && (!(eobj instanceof BusinessInterfaceImplementation)))
            {
                result.add((ComponentImplementation) eobj);
            }
        }
        return result;
    }
    
    /**
     * Creates default protected methods for the given {@code ComponentImplementation} and returns
     * them as a {@code List}
     */
    public static List<MethodImplementation> createDefaultProtectedMethods(
        ComponentImplementation compImpl)
    {
        boolean AnEventCanBePublished = false;
        List<MethodImplementation> protectedMethods = new ArrayList<MethodImplementation>();
        
        // Identifiers and other attributes come from compImpl only; aggregated children are
        // included only for PublishEvent below.
        List<AttributeImplementation> identifiers = getIdentifiers(compImpl);
        List<AttributeImplementation> other = getOtherAttributeImplementations(compImpl);
        
        // create Methods
        protectedMethods.add(createProtectedMethod(compImpl, "Create", other,
            ScopeDT.INOUT_LITERAL, identifiers, ScopeDT.INOUT_LITERAL, null, null));
        protectedMethods.add(createProtectedMethod(compImpl, "Change", other,
            ScopeDT.INOUT_LITERAL, identifiers, ScopeDT.INOUT_LITERAL, null, null));
        // Delete takes identifiers only, as input, and runs bottom-up.
        protectedMethods.add(createProtectedMethod(compImpl, "Delete", Collections.emptyList(),
            null, identifiers, ScopeDT.IN_LITERAL, ProcessingOrderDT.BOTTOM_UP_LITERAL, null));
        protectedMethods.add(createProtectedMethod(compImpl, "List", other, ScopeDT.OUT_LITERAL,
            identifiers, ScopeDT.OUT_LITERAL, null, null));
        protectedMethods.add(createProtectedMethod(compImpl, "Show", other, ScopeDT.OUT_LITERAL,
            identifiers, ScopeDT.INOUT_LITERAL, null, null));
        
        // A null container marks the root, which must be the BusinessInterfaceImplementation;
        // event methods are created only there.
        if (compImpl.eContainer() == null)
        {
            BusinessInterfaceImplementation bii = (BusinessInterfaceImplementation) compImpl;
            BusinessInterfaceDefinition bid =
                bii.getReferredBusinessInterfaceDefinition();
            Iterator<Event> iter = bid.getEvent().iterator();
            while (iter.hasNext())
            {
                Event event = iter.next();
                // first create an OnEvent if the event may be received
                if (event.isCanBeReceived())
                {
                    // Named "On" plus the event display name, with no arguments and batch order.
                    // methodIsDefaultProtectedMethod recognizes it only if that name is in
                    // DEFAULT_PROTECTED_METHOD_NAMES.
                    protectedMethods.add(createProtectedMethod(compImpl, "On"
                        + event.getDisplayName(), Collections.emptyList(), null,
                        Collections.emptyList(), null, ProcessingOrderDT.BATCH_LITERAL, event));
                }
                // be sure to create 1 PublishEvent if an event can be published
                if (event.isCanBePublished())
                {
                    AnEventCanBePublished = true;
                }
            }
            // However many events can be published, a single PublishEvent is created. Its input
            // arguments cover the root and all aggregated children.
            if (AnEventCanBePublished)
            {
                identifiers = new ArrayList<AttributeImplementation>();
                other = new ArrayList<AttributeImplementation>();
                getAllAttributeImplInclChildren(compImpl, identifiers, other);
                protectedMethods.add(createProtectedMethod(compImpl, "PublishEvent", other,
                    ScopeDT.IN_LITERAL, identifiers, ScopeDT.IN_LITERAL,
                    ProcessingOrderDT.BATCH_LITERAL, null));
            }
        }
        return protectedMethods;
    }
    
    /**
     * Creates a protected {@code MethodImplementation} with the given properties, and adds a
     * {@code MethodArgumentImplementation} for each of the given {@code AttributeImplementation}s.
     */
    public static MethodImplementation createProtectedMethod(ComponentImplementation compImpl,
        String methodName, List<AttributeImplementation> other, ScopeDT scopeOther,
        List<AttributeImplementation> identifiers, ScopeDT scopeIdentifiers,
        ProcessingOrderDT orderDT, Event event)
    {
        MethodImplementation methodImpl =
            BusinessinterfaceimplementationFactory.eINSTANCE.createMethodImplementation();
        methodImpl.setName(methodName);
        if (orderDT != null)
        {
            methodImpl.setProcessingOrder(orderDT);
        }
        if (event != null)
        {
            EventRefDT eventRefDT =
                BusinessinterfacedefinitionFactory.eINSTANCE.createEventRefDT();
            eventRefDT.setIdref(event);
            eventRefDT.setValue(event.getDisplayName());
            methodImpl.setEvent(eventRefDT);
        }
        AttributeImplementation attributeImp = null;
        MethodArgumentImplementation arguImpl = null;
        List<MethodArgumentImplementation> arguImpls =
            methodImpl.getMethodArgumentImplementation();
        
        // Identifiers come before the other attributes. Each argument is added right after it is
        // built, so the name check in createArgumentImplementation sees all earlier arguments.
        Iterator<AttributeImplementation> iter = identifiers.iterator();
        while (iter.hasNext())
        {
            attributeImp = iter.next();
            arguImpl = createArgumentImplementation(attributeImp, arguImpls);
            // default isMandatory: only identifiers
            arguImpl.setIsMandatory(getDefaultIsMandatoryArgumentImpl(compImpl, methodImpl, true));
            // A read-only attribute is forced to OUT whatever scope was requested.
            if (scopeIdentifiers != ScopeDT.OUT_LITERAL && attributeImp.isIsReadOnly())
            {
                arguImpl.setScope(ScopeDT.OUT_LITERAL);
            }
            else
            {
                arguImpl.setScope(scopeIdentifiers);
            }
            arguImpls.add(arguImpl);
        }
        
        Iterator<AttributeImplementation> iter1 = other.iterator();
        while (iter1.hasNext())
        {
            attributeImp = iter1.next();
            // Non-identifier arguments keep the default mandatory setting.
            arguImpl = createArgumentImplementation(attributeImp, arguImpls);
            if (scopeOther != ScopeDT.OUT_LITERAL && attributeImp.isIsReadOnly())
            {
                arguImpl.setScope(ScopeDT.OUT_LITERAL);
            }
            else
            {
                arguImpl.setScope(scopeOther);
            }
            arguImpls.add(arguImpl);
        }
        return methodImpl;
    }
    
    /**
     * @return true for identifiers of methods other than "List", "OnEvent" and "PublishEvent";
     *         for "Show" only when the component implementation is the root
     */
    public static boolean getDefaultIsMandatoryArgumentImpl(ComponentImplementation compImpl,
        MethodImplementation methodImpl, boolean attrImplIsIdentifier)
    {
        // We do not make identifiers mandatory for Lists
        if (attrImplIsIdentifier && !methodImpl.getName().equals("List"))
        {
            if (!methodImpl.getName().equals("OnEvent")
                && !methodImpl.getName().equals("PublishEvent"))
            {
                if (!methodImpl.getName().equals("Show"))
                {
                    return true;
                }
                else
                {
                    // it is a Show method: only the root identifiers are mandatory
                    if (compImpl.eContainer() == null)
                    {
                        return true;
                    }
                }
            }
        }
        // Non-identifiers are never mandatory by default. Method names are compared exactly and
        // case-sensitively.
        return false;
    }
    
    private static List<AttributeImplementation> getIdentifiers(ComponentImplementation compImpl)
    {
        // Find all the identifiers, we need Lists, not sets as we want to keep the order from the original list intact
        AttributeImplementation attrImpl;
        List<AttributeImplementation> identifiers = new ArrayList<AttributeImplementation>();
        // Loop through all attributes we know
        Iterator<AttributeImplementation> iter =
            compImpl.getAttributeImplementation().iterator();
        while (iter.hasNext())
        {
            attrImpl = iter.next();
            // If it is an identifier add it to list
            if (attrImpl.isIsIdentifier())
            {
                identifiers.add(attrImpl);
            }
        }
        return identifiers;
    }
    
    private static List<AttributeImplementation> getOtherAttributeImplementations(
        ComponentImplementation compImpl)
    {
        // Find all the non-identifiers, we need Lists, not sets as we want to keep the order from the original list intact
        AttributeImplementation attrImpl;
        List<AttributeImplementation> otherAttrImpl = new ArrayList<AttributeImplementation>();
        // Loop through all attributes we know
        Iterator<AttributeImplementation> iter =
            compImpl.getAttributeImplementation().iterator();
        while (iter.hasNext())
        {
            attrImpl = iter.next();
            // If it is NOT an identifier add it to list
            if (!attrImpl.isIsIdentifier())
            {
                otherAttrImpl.add(attrImpl);
            }
        }
        return otherAttrImpl;
    }
    
    /**
     * Gathers all attribute implementations of an component implementation including all children
     * components implementations. Attributes are filled in 2 response lists: 1 for the identifier
     * attributes. The second list for the (other)
     */
    private static void getAllAttributeImplInclChildren(ComponentImplementation compImpl,
        List<AttributeImplementation> identifiers, List<AttributeImplementation> other)
    {
        // add for current component : identifiers and other
        identifiers.addAll(getIdentifiers(compImpl));
        other.addAll(getOtherAttributeImplementations(compImpl));
        // recursively add the attribute implementations of the relationships that
        // are of aggregation type
        Iterator<RelationshipImplementation> iter =
            compImpl.getRelationshipImplementation().iterator();
        // Order: this component's attributes first, then each aggregated child depth-first in
        // relationship order.
        while (iter.hasNext())
        {
            RelationshipImplementation relation = iter.next();
            // Only aggregations contribute; relationship implementations without a referred
            // relationship are skipped.
            if (relation.getReferredRelationship() != null
                && relation.getReferredRelationship().getType() == RelationshipTypeDT.AGGREGATION_LITERAL)
            {
                // add the aggregated relation to the list
                // such that the attributes (including keys) are
                // included to the list
                getAllAttributeImplInclChildren(relation.getComponentImplementation(),
                    identifiers, other);
            }
        }
    }
    
    /***
     * Creates a {@code MethodArgumentImplementation}
     * 
     * @param attrImpl
     *            {@code AttributeImplementation} of the respective {@code MethodArgumentImplementation}
     * @param argumentImpls
     *            existing {@code List} of {@code MethodArgumentImplementation} in the target {@code MethodImplementation}
     * @return the new {@code MethodArgumentImplementation}
     */
    private static MethodArgumentImplementation createArgumentImplementation(
        AttributeImplementation attrImpl, List<MethodArgumentImplementation> argumentImpls)
    {
        MethodArgumentImplementation argumentImpl = null;
        AttributeImplementationRefDT attrImplRefDT = null;
        DatatypeRefDT datatypeRefDT = null;
        String argumentImplName = null;
        argumentImpl =
            BusinessinterfaceimplementationFactory.eINSTANCE.createMethodArgumentImplementation();
        attrImplRefDT =
            BusinessinterfaceimplementationFactory.eINSTANCE.createAttributeImplementationRefDT();
        attrImplRefDT.setIdref(attrImpl);
        attrImplRefDT.setValue(attrImpl.getName());
        argumentImpl.setAttributeImplementation(attrImplRefDT);
        if (attrImpl.getDatatype() != null)
        {
            datatypeRefDT = DatatypeFactory.eINSTANCE.createDatatypeRefDT();
            datatypeRefDT.setIdref(attrImpl.getDatatype().getIdref());
            datatypeRefDT.setValue(attrImpl.getDatatype().getValue());
            argumentImpl.setDatatype(datatypeRefDT);
        }
        // The name combines the owning component implementation's display name with the attribute
        // name and is made unique against argumentImpls. The attribute implementation must be
        // contained in a ComponentImplementation.
        argumentImplName =
            BIDUtil.getDefaultArgumentName(argumentImpls,
                ((ComponentImplementation) attrImpl.eContainer()).getDisplayName(), attrImpl.getName());
        // Set argumentImplName, with increment if need be
        argumentImpl.setName(argumentImplName);
        return argumentImpl;
    }
    
    /**
     * Get all the default protected methods (Create, List, etc.) of the given
     * ComponentImplementation
     * 
     * @param compImpl
     *            The ComponentImplementation to get all protected methods from
     * @return All methods of the ComponentImplementation that are default protected methods
     */
    public static List<MethodImplementation> getDefaultProtectedMethods(
        ComponentImplementation compImpl)
    {
        List<MethodImplementation> defaultMethods = new ArrayList<MethodImplementation>();
        
        Iterator<MethodImplementation> iter = compImpl.getMethodImplementation().iterator();
        while (iter.hasNext())
        {
            MethodImplementation currentMethod = iter.next();
            if (BIIUtil.methodIsDefaultProtectedMethod(currentMethod))
            {
                defaultMethods.add(currentMethod);
            }
        }
        return defaultMethods;
    }
    
    /**
     * Checks if the given String is the one of the Default Protected Method names list
     * 
     * @param methodName
     *            The method name to check
     * @return True if the name is a default protected method name, false otherwise
     */
    public static boolean methodIsDefaultProtectedMethod(String methodName)
    {
        return DEFAULT_PROTECTED_METHOD_NAMES.contains(methodName);
    }
    
    /**
     * Checks if the given MethodImplementation is in the Default Protected Method names list
     * 
     * @param methodImpl
     *            The MethodImplementation to get name from
     * @return True if the method name is a default protected method name, false otherwise
     */
    public static boolean methodIsDefaultProtectedMethod(MethodImplementation methodImpl)
    {
        return BIIUtil.methodIsDefaultProtectedMethod(methodImpl.getName());
    }
    
    /**
     * Sets the implementation Expired in the repository
     */
    public static IStatus expireImplementationInRR(BdeManager manager, String bidName,
        String baseVRC0, String implIdentifier, String type, boolean askQuestion)
    {
        // Returns null when the user declines. A BdeResultException yields its own status; any
        // other BdeException yields an error status.
        String baseVRC = baseVRC0;
        // Only if allowed of course
        if (!askQuestion
            || MessageDialog.openQuestion(PlatformUI.getWorkbench().getDisplay().getActiveShell(),
                IStudioUIPlugin.getString("RRBidsView.title"),
                IStudioUIPlugin.getString("RRBidsView.ExpireQuestion", bidName)))
        {
            // first remove trailing underscores from namespace
            while (baseVRC.endsWith("_"))
            {
                // Example: "ABC__" becomes "ABC"; a value made only of underscores becomes empty.
                baseVRC = baseVRC.substring(0, baseVRC.length() - 1);
            }
            // Expire
            Element lookupElement = createElement("BusinessInterfaceImplementationLookup");
            
            appendTextNode(lookupElement, "businessInterfaceDefinition", bidName);
            appendTextNode(lookupElement, "baseVRC", baseVRC);
            appendTextNode(lookupElement, "implementationIdentifier", implIdentifier);
            appendTextNode(lookupElement, "interfaceType", type);
            
            try
            {
                manager.executeMethod(lookupElement, "Expire");
            }
            catch (BdeResultException e)
            {
                return e.getStatusFromBdeException();
            }
            catch (BdeException e)
            {
                return new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui", IStatus.ERROR,
                    e.getMessage(), e);
            }
            return new Status(IStatus.OK, "com.branerix.ln.studio.intg.ui", IStatus.OK,
                IStudioUIPlugin.getString("RRBidsView.resultExpireOk"), null);
        }
        else
        {
            return null;
        }
    }
    
    /**
     * Deletes the implementation from the repository
     */
    public static IStatus deleteImplementationFromRR(BdeManager manager, String bidName,
        String baseVRC0, String implIdentifier, String type, boolean askQuestion)
    {
        // Same flow as expireImplementationInRR, with "Delete" as the method and its own texts.
        String baseVRC = baseVRC0;
        
        // Only if allowed of course
        if (!askQuestion
            || MessageDialog.openQuestion(PlatformUI.getWorkbench().getDisplay().getActiveShell(),
                IStudioUIPlugin.getString("RRBidsView.title"),
                IStudioUIPlugin.getString("RRBidsView.DeleteQuestion", bidName)))
        {
            // first remove trailing underscores from namespace
            while (baseVRC.endsWith("_"))
            {
                baseVRC = baseVRC.substring(0, baseVRC.length() - 1);
            }
            // delete from db
            Element lookupElement = createElement("BusinessInterfaceImplementationLookup");
            appendTextNode(lookupElement, "businessInterfaceDefinition", bidName);
            appendTextNode(lookupElement, "baseVRC", baseVRC);
            appendTextNode(lookupElement, "implementationIdentifier", implIdentifier);
            appendTextNode(lookupElement, "interfaceType", type);
            
            try
            {
                manager.executeMethod(lookupElement, "Delete");
            }
            catch (BdeResultException e)
            {
                return e.getStatusFromBdeException();
            }
            catch (BdeException e)
            {
                return new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui", IStatus.ERROR,
                    e.getMessage(), e);
            }
            return new Status(IStatus.OK, "com.branerix.ln.studio.intg.ui", IStatus.OK,
                IStudioUIPlugin.getString("RRBidsView.resultDeleteOk"), null);
        }
        else
        {
            return null;
        }
    }
    
    /**
     * Creates an Element with the given name to use for XML (or XML presenting) documents
     * 
     * @param elementName
     *            the name of the element to create
     * @return an Element with the given elementName
     */
    public static Element createElement(String elementName)
    {
        // Each call builds a new Document for the element. Null is returned when the builder
        // cannot be configured or the name is null.
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setNamespaceAware(true);
        dbf.setIgnoringElementContentWhitespace(true);
        
        DocumentBuilder db = null;
        try
        {
            db = dbf.newDocumentBuilder();
        }
        catch (ParserConfigurationException e)
        {
            return null;
        }
        Document doc = db.newDocument();
        Element returnElement = null;
        if (elementName != null)
        {
            returnElement = doc.createElement(elementName);
        }
        return returnElement;
    }
    
    /**
     * Creates a new Element and appends it to the given Element with the given attributes and
     * appends a new TextNode to it
     * 
     * @param anElement
     *            the Element to append the new Element to
     * @param aName
     *            the name of the element
     * @param aValue
     *            the value of the element
     */
    public static void appendTextNode(Element anElement, String aName, String aValue)
    {
        // The child is created through the parent's owner document, since DOM only lets a node
        // join a tree of the document that created it.
        Element name = anElement.getOwnerDocument().createElement(aName);
        Text textNode = anElement.getOwnerDocument().createTextNode(aValue);
        name.appendChild(textNode);
        anElement.appendChild(name);
    }
    
}
