/*
 * Provides the quick fixes for problem markers on business interface definitions: the marker's
 * problem id picks a label, a description and a repair applied to the model object the marker
 * points at. getDescription and getLabel map each id to a localized string, while solve casts the
 * marker's object to the type the id implies and edits it directly, through a selection dialog, or
 * through rename, delete and method commands. solve returns false when a dialog yields nothing,
 * when the id has no repair case, or when the removed base object is missing; the repair cases
 * otherwise return true, even where a type guard left the model untouched. The id is fixed at
 * construction, so each instance repairs one kind of problem.
 */
package com.branerix.ln.studio.intg.ui.bid.helper;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRefDT;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionFactory;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.ComponentRefDT;
import com.branerix.ln.studio.intg.core.model.bid.Event;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.bid.MethodArgument;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.bid.RelationshipAttribute;
import com.branerix.ln.studio.intg.core.model.bid.util.BIDUtil;
import com.branerix.ln.studio.intg.core.model.bii.MethodImplementation;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeFactory;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeRefDT;
import com.branerix.ln.studio.intg.core.model.types.ArgumentTypeDT;
import com.branerix.ln.studio.intg.core.model.types.RelationshipTypeDT;
import com.branerix.ln.studio.intg.core.model.types.ScopeDT;
import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.core.util.EModelUtil;
import com.branerix.ln.studio.intg.core.util.StudioXMLHelperImpl;
import com.branerix.ln.studio.intg.core.validator.EReferenceValidator;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.bid.commands.DeleteAttributeCommand;
import com.branerix.ln.studio.intg.ui.bid.commands.DeleteMethodCommand;
import com.branerix.ln.studio.intg.ui.bii.commands.ConvertToProtectedMethodCommand;
import com.branerix.ln.studio.intg.ui.core.commands.RefactorDeleteCommand;
import com.branerix.ln.studio.intg.ui.core.commands.RefactorRenameCommand;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;
import com.branerix.ln.studio.intg.ui.explorer.ISelectionFilter;
import com.branerix.ln.studio.intg.ui.explorer.ModelTypeSelectionDialog;
import com.branerix.ln.studio.intg.ui.helper.EModelObjectResolution;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * Resolves BID markers.
 */
public class BIDResolution extends EModelObjectResolution {

    /**
     * Constructor.
     * 
     * @param anMarker
     *            Marker object
     * @param id
     *            Id of marker problem.
     */
    public BIDResolution(IMarker anMarker, int id) {
        // The marker and problem id go to the inherited resolution; the id field that all three
        // switches test is inherited from there.
        super(anMarker, id);
    }

    /**
     * @{inheritDoc}
     */
    public String getDescription() {
        // Each id maps to the key "BIDResolution.<name>.description", and getLabel uses the same
        // names with ".label", so a new id needs matching cases in both switches and a repair case
        // in solve.
        switch (id) {
            case 296:
                return IStudioUIPlugin
                    .getString("BIDResolution.BDEWithEvents.description"); //$NON-NLS-1$

            case 204:
                return IStudioUIPlugin
                    .getString("BIDResolution.WrongAttrName.description"); //$NON-NLS-1$

            case 206:
                return IStudioUIPlugin
                    .getString("BIDResolution.IdentifierNotManadatory.description"); //$NON-NLS-1$

            case 264:
                return IStudioUIPlugin
                    .getString("BIDResolution.DisownedChildAttribute.description"); //$NON-NLS-1$

            case 245:
                return IStudioUIPlugin
                    .getString("BIDResolution.IdentifierUnequalToParent.description"); //$NON-NLS-1$

            case 246:
                return IStudioUIPlugin
                    .getString("BIDResolution.ComplexAttributeStructureInvalid.description"); //$NON-NLS-1$

            case 242:
                return IStudioUIPlugin
                    .getString("BIDResolution.ComplexOrGroupAttributeWithDefault.description"); //$NON-NLS-1$

            case 241:
                return IStudioUIPlugin
                    .getString("BIDResolution.ComplexOrGroupWithoutChild.description"); //$NON-NLS-1$

            case 250:
                return IStudioUIPlugin
                    .getString("BIDResolution.QualifierIsTranslatable.description"); //$NON-NLS-1$

            case 231:
                return IStudioUIPlugin
                    .getString("BIDResolution.IdentifyingAttributeNoRelationAttribute.description"); //$NON-NLS-1$

            case 230:
                return IStudioUIPlugin
                    .getString("BIDResolution.AssociatedAttributeNoIdentifier.description"); //$NON-NLS-1$

            case 229:
                return IStudioUIPlugin
                    .getString("BIDResolution.AggWithToComponent.description"); //$NON-NLS-1$

            case 228:
                return IStudioUIPlugin
                    .getString("BIDResolution.AggWithToBID.description"); //$NON-NLS-1$

            case 253:
                return IStudioUIPlugin
                    .getString("BIDResolution.BODWithMethods.description"); //$NON-NLS-1$

            case 223:
                return IStudioUIPlugin
                    .getString("BIDResolution.ControllingWithAttribute.description"); //$NON-NLS-1$

            case 221:
                return IStudioUIPlugin
                    .getString("BIDResolution.ArguWithComponent.description"); //$NON-NLS-1$

            case 218:
                return IStudioUIPlugin
                    .getString("BIDResolution.ArguWithoutAttribute.description"); //$NON-NLS-1$

            case 209:
                return IStudioUIPlugin
                    .getString("BIDResolution.AssocWithoutBID.description"); //$NON-NLS-1$

            case 235:
                return IStudioUIPlugin
                    .getString("BIDResolution.DatatypeOnGroupAttribute.description"); //$NON-NLS-1$

            case 249:
                return IStudioUIPlugin
                    .getString("BIDResolution.ReadOnlyArgumentWithWrongScope.description"); //$NON-NLS-1$

            case 260:
                return IStudioUIPlugin
                    .getString("BIDResolution.QualifierParentNotIdentifier.description"); //$NON-NLS-1$

            case 251:
                return IStudioUIPlugin
                    .getString("BIDResolution.ModelObjectRemovedInSpecialization.description"); //$NON-NLS-1$

            case 254:
                return IStudioUIPlugin
                        .getString("BIDResolution.EventNotRecivedOrPublished.description"); //$NON-NLS-1$

            default:
                // Ids with no case get no description; the label switch below also returns null
                // for them.
                return null;
        }
    }

    /**
     * @{inheritDoc}
     */
    public String getLabel() {
        // Same ids and key names as getDescription, ending in ".label" instead, so the label and
        // description for one id always come from the same problem name.
        switch (id) {
            case 296:
                return IStudioUIPlugin.getString("BIDResolution.BDEWithEvents.label"); //$NON-NLS-1$

            case 204:
                return IStudioUIPlugin
                    .getString("BIDResolution.WrongAttrName.label"); //$NON-NLS-1$

            case 206:
                return IStudioUIPlugin
                    .getString("BIDResolution.IdentifierNotManadatory.label"); //$NON-NLS-1$

            case 264:
                return IStudioUIPlugin
                    .getString("BIDResolution.DisownedChildAttribute.label"); //$NON-NLS-1$

            case 245:
                return IStudioUIPlugin
                    .getString("BIDResolution.IdentifierUnequalToParent.label"); //$NON-NLS-1$

            case 246:
                return IStudioUIPlugin
                    .getString("BIDResolution.ComplexAttributeStructureInvalid.label"); //$NON-NLS-1$

            case 242:
                return IStudioUIPlugin
                    .getString("BIDResolution.ComplexOrGroupAttributeWithDefault.label"); //$NON-NLS-1$

            case 241:
                return IStudioUIPlugin
                    .getString("BIDResolution.ComplexOrGroupWithoutChild.label"); //$NON-NLS-1$

            case 250:
                return IStudioUIPlugin
                    .getString("BIDResolution.QualifierIsTranslatable.label"); //$NON-NLS-1$

            case 231:
                return IStudioUIPlugin
                    .getString("BIDResolution.IdentifyingAttributeNoRelationAttribute.label"); //$NON-NLS-1$

            case 230:
                return IStudioUIPlugin
                    .getString("BIDResolution.AssociatedAttributeNoIdentifier.label"); //$NON-NLS-1$

            case 229:
                return IStudioUIPlugin
                    .getString("BIDResolution.AggWithToComponent.label"); //$NON-NLS-1$

            case 228:
                return IStudioUIPlugin
                    .getString("BIDResolution.AggWithToBID.label"); //$NON-NLS-1$

            case 253:
                return IStudioUIPlugin
                    .getString("BIDResolution.BODWithMethods.label"); //$NON-NLS-1$

            case 223:
                return IStudioUIPlugin
                    .getString("BIDResolution.ControllingWithAttribute.label"); //$NON-NLS-1$

            case 221:
                return IStudioUIPlugin
                    .getString("BIDResolution.ArguWithComponent.label"); //$NON-NLS-1$

            case 218:
                return IStudioUIPlugin
                    .getString("BIDResolution.ArguWithoutAttribute.label"); //$NON-NLS-1$

            case 209:
                return IStudioUIPlugin
                    .getString("BIDResolution.AssocWithoutBID.label"); //$NON-NLS-1$

            case 235:
                return IStudioUIPlugin
                    .getString("BIDResolution.DatatypeOnGroupAttribute.label"); //$NON-NLS-1$

            case 249:
                return IStudioUIPlugin
                    .getString("BIDResolution.ReadOnlyArgumentWithWrongScope.label"); //$NON-NLS-1$

            case 260:
                return IStudioUIPlugin
                    .getString("BIDResolution.QualifierParentNotIdentifier.label"); //$NON-NLS-1$

            case 251:
                return IStudioUIPlugin
                    .getString("BIDResolution.ModelObjectRemovedInSpecialization.label"); //$NON-NLS-1$

            case 254:
                return IStudioUIPlugin
                        .getString("BIDResolution.EventNotRecivedOrPublished.label"); //$NON-NLS-1$

            default:
                // An unknown id yields a null label, as with the description.
                return null;
        }
    }

    /**
     * Solves BID related markers
     * @{inheritDoc}
     */
    public boolean solve(IMarker marker) throws CoreException {
        // Each case casts this object to the type its problem id implies, so a marker attached to
        // a different kind of object throws ClassCastException instead of returning false.
        EModelObject modelObject = this.getModelObjectOfMarker(marker);
        // Declared outside the cases because ids 242 and 241 both assign it; shell and attr6 are
        // also declared in one case and reused in later ones, which compiles only while the
        // declaring case stays textually before the reusing ones.
        Attribute attr;
        switch (id) {
            case 296:
                BusinessInterfaceDefinition bid = (BusinessInterfaceDefinition) modelObject;
                // Empties the definition's event list directly on the model, with no command, so
                // the removal is not routed through delete refactoring.
                bid.getEvent().removeAll(bid.getEvent());
                return true;

            case 204:
                Attribute attribute = (Attribute) modelObject;
                // Every dot is dropped, not replaced: a name such as "order.line.qty" becomes
                // "orderlineqty".
                String newName = attribute.getName().replace(".", "");
                RefactorRenameCommand renameCommand = new RefactorRenameCommand();
                renameCommand.setNewName(newName);
                renameCommand.setSelectedModelObject(attribute);
                // The rename goes through the refactor command with the selected attribute rather
                // than a plain setName call.
                renameCommand.execute();
                return true;

            case 206:
                Attribute arg = (Attribute) modelObject;
                // Makes the identifier attribute mandatory; no other property is changed.
                arg.setIsMandatory(true);
                return true;

            case 264:
                Attribute attr2 = (Attribute) modelObject;
                RefactorDeleteCommand deleteCmd = new RefactorDeleteCommand();
                // Unlike the event delete for id 254, this delete is told explicitly that no save
                // is needed.
                deleteCmd.setSaveNeeded(false);
                deleteCmd.addSelectedModelObject(attr2);
                deleteCmd.execute();
                return true;

            case 245:
                Attribute attr3 = (Attribute) modelObject;
                attr3.setIsIdentifier(attr3.isIsIdentifier());
                return true;

            case 246:
                Attribute attr4 = (Attribute) modelObject;
                // The attribute's structure is rebuilt from its datatype by the shared UI helper.
                UICoreUtil.updateAttributeFromDatatype(attr4);
                return true;

            case 242:
                attr = (Attribute) modelObject;
                // Clears the default value of the complex or group attribute.
                attr.setDefaultValue(null);
                return true;

            case 241:
                attr = (Attribute) modelObject;
                // The attribute's container must be a Component, or the cast throws; the referred
                // parent attribute is passed along with the attribute to be deleted.
                DeleteAttributeCommand delCmd = new DeleteAttributeCommand(
                    (Component) attr.eContainer(),
                    attr, attr.getReferredParentAttribute());
                delCmd.execute();
                return true;

            case 230:
                RelationshipAttribute relationAttribute = (RelationshipAttribute) modelObject;
                Relationship relationship = (Relationship) relationAttribute.eContainer();
                // Detaches the relationship attribute from the relationship that contains it;
                // nothing else refers to it here.
                relationship.getRelationshipAttribute().remove(relationAttribute);
                return true;

            case 231:
                Component associatedComp = null;
                Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
                final Relationship relation = (Relationship) modelObject;
                // The target is the to-component when set, otherwise the to-business-interface,
                // which is dereferenced without a null check, so one of the two must be present.
                if (relation.getToComponent() != null) {
                    associatedComp = relation.getToComponent().getIdref();
                }
                else {
                    associatedComp = relation.getToBusinessInterface().getIdref();
                }
                // The dialog also offers attributes inherited from parents of the target
                // component.
                Attribute selectedAttr = ModelTypeSelectionDialog.selectAttributeInclParents(shell,
                    associatedComp, null,
                    new ISelectionFilter() {
                        public boolean showObject(EModelObject object) {
                            // Only identifier attributes are offered, and among them only those
                            // not yet referenced by this relationship, so the same attribute
                            // cannot be mapped twice.
                            if (((Attribute) object).isIsIdentifier()
                                && !alreadyPresent((Attribute) object, relation)) {
                                return true;
                            }
                            return false;
                        }

                        // Linear scan over the relationship attributes; identity comparison is
                        // used, so two distinct attributes with equal names both count as
                        // different.
                        private boolean alreadyPresent(Attribute attribute, Relationship relation) {
                            Iterator<RelationshipAttribute> iter =
                                relation.getRelationshipAttribute().iterator();
                            RelationshipAttribute relAttr;
                            while (iter.hasNext()) {
                                relAttr = iter.next();
                                // Assumes each existing relationship attribute has a non-null To
                                // reference; a null one would throw here.
                                if (relAttr.getTo().getIdref() == attribute) {
                                    return true;
                                }
                            }

                            return false;
                        }
                    });
                // A null result from the dialog leaves the relationship unchanged and makes solve
                // return false.
                if (selectedAttr != null) {
                    AttributeRefDT attrRefDT =
                        BusinessinterfacedefinitionFactory.eINSTANCE.createAttributeRefDT();
                    attrRefDT.setIdref(selectedAttr);
                    attrRefDT.setValue(selectedAttr.getName());
                    RelationshipAttribute relAttribute = BusinessinterfacedefinitionFactory.eINSTANCE.createRelationshipAttribute();
                    relAttribute.setTo(attrRefDT);
                    // The new mapping is inserted at index 0, ahead of any existing relationship
                    // attributes, rather than appended.
                    relation.getRelationshipAttribute().add(0, relAttribute);
                    return true;
                }
                // Reached only when no attribute came back from the dialog.
                return false;

            case 229:
                Relationship relation2 = (Relationship) modelObject;
                // The to-component is cleared only for aggregation relationships; any other type
                // falls through unchanged but still returns true.
                if (relation2.getType() == RelationshipTypeDT.AGGREGATION_LITERAL) {
                    relation2.setToComponent(null);
                }
                return true;

            case 228:
                Relationship relation3 = (Relationship) modelObject;
                // Same rule as the previous case, but clears the to-business-interface target
                // instead.
                if (relation3.getType() == RelationshipTypeDT.AGGREGATION_LITERAL) {
                    relation3.setToBusinessInterface(null);
                }
                return true;

            case 253:
                BusinessInterfaceDefinition bid3 = (BusinessInterfaceDefinition) modelObject;
                // Commands are only collected while walking the method list and run together
                // afterwards, so the list is not altered while it is being iterated.
                CompoundCommand compoundCmd = new CompoundCommand();
                Iterator<Method> iter = bid3.getMethod().iterator();
                while (iter.hasNext()) {
                    final Method method = iter.next();
                    List<EObject> references = new ArrayList<EObject>();
                    // canDelete fills the list with the objects that still refer to this method;
                    // its return value is not used, so the method is deleted even if references
                    // exist.
                    method.canDelete(references);
                    Iterator<EObject> iterator = references.iterator();
                    while (iterator.hasNext()) {
                        EModelObject ref = (EModelObject) iterator.next();
                        // Only references held inside a method implementation are handled; those
                        // implementations are converted to protected methods before the method
                        // itself is deleted.
                        if (ref.eContainer() instanceof MethodImplementation) {
                            MethodImplementation methodImpl = (MethodImplementation) ref.eContainer();
                            ConvertToProtectedMethodCommand cmd =
                                new ConvertToProtectedMethodCommand();
                            cmd.setMethodImplementation(methodImpl);
                            compoundCmd.add(cmd);
                        }
                    }
                    // Added after the conversions for the same method, so in the compound command
                    // each implementation is converted before its method disappears.
                    DeleteMethodCommand cmd = new DeleteMethodCommand(bid3, method);
                    compoundCmd.add(cmd);
                }
                // With no methods the compound is empty and nothing runs, yet the case still
                // reports success.
                if (compoundCmd.size() > 0) {
                    compoundCmd.execute();
                }
                return true;

            case 223:
                MethodArgument argument = (MethodArgument) modelObject;
                // The attribute is cleared only when the argument is a controlling attribute;
                // other argument types are left as they are.
                if (argument.getType() == ArgumentTypeDT.CONTROLLING_ATTRIBUTE_LITERAL) {
                    argument.setAttribute(null);
                }
                return true;

            case 221:
                MethodArgument argument2 = (MethodArgument) modelObject;
                // Mirrors the previous case, clearing the component reference instead of the
                // attribute for a controlling attribute argument.
                if (argument2.getType() == ArgumentTypeDT.CONTROLLING_ATTRIBUTE_LITERAL) {
                    argument2.setComponent(null);
                }
                return true;

            case 218:
                Component argumentComponent = null;
                Attribute selectedArgumentAttr = null;
                MethodArgument methodArgument = (MethodArgument) modelObject;
                // A component reference whose idref is null leaves argumentComponent null and
                // sends the search to the owning component below.
                if (methodArgument.getComponent() != null) {
                    argumentComponent = methodArgument.getComponent().getIdref();
                }
                shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
                // Both dialogs accept every attribute; they differ only in which component is
                // searched and, by their names, in how deep the search goes.
                if (argumentComponent != null) {
                    selectedArgumentAttr = ModelTypeSelectionDialog.selectAttribute(shell,
                        argumentComponent, null,
                        new ISelectionFilter() {
                            public boolean showObject(EModelObject object) {
                                return true;
                            }
                        });
                }
                else {
                    // no component on the argument: search the component owning the method
                    selectedArgumentAttr = ModelTypeSelectionDialog.selectAttributeRecurse(shell,
                        (Component) methodArgument.eContainer().eContainer(), null,
                        new ISelectionFilter() {
                            public boolean showObject(EModelObject object) {
                                return true;
                            }
                        });
                }
                // The chosen attribute is stored as a new reference carrying both the object and
                // its name; no choice means false and no change.
                if (selectedArgumentAttr != null) {
                    AttributeRefDT attrRefDT =
                        BusinessinterfacedefinitionFactory.eINSTANCE.createAttributeRefDT();
                    attrRefDT.setIdref(selectedArgumentAttr);
                    attrRefDT.setValue(selectedArgumentAttr.getName());
                    methodArgument.setAttribute(attrRefDT);
                    return true;
                }
                return false;

            case 254:
                Event event = (Event) modelObject;
                // Deletes the event through the refactor command, without the save flag used for
                // id 264.
                RefactorDeleteCommand cmd = new RefactorDeleteCommand();
                cmd.addSelectedModelObject(event);
                cmd.execute();
                return true;

            case 235:
                Attribute attr5 = (Attribute) modelObject;
                // Group attributes take no datatype, so the reference is removed outright.
                attr5.setDatatype(null);
                return true;

            case 249:
                MethodArgument argument3 = (MethodArgument) modelObject;
                // Forces the argument's scope to output, whatever it was before.
                argument3.setScope(ScopeDT.OUT_LITERAL);
                return true;

            case 250:
                shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
                Attribute attr6 = (Attribute) modelObject;
                // Datatypes are listed from the attribute's own project.
                Datatype selectedDatatype = ModelTypeSelectionDialog.selectDatatype(shell,
                    attr6.getResource().getProject(), null,
                    new ISelectionFilter() {
                        public boolean showObject(EModelObject object) {
                            Datatype dType = (Datatype) object;
                            // Rejects datatypes that have children, are translatable, are
                            // repeatable or are complex, so only simple single-valued types can be
                            // chosen.
                            if (dType.hasChildren()) {
                                return false;
                            }
                            if (dType.isIsTranslatable() || dType.isRepeatable()) {
                                return false;
                            }
                            if (dType.isComplex()) {
                                return false;
                            }
                            return true;
                        }
                    });
                if (selectedDatatype != null) {
                    // Builds a new datatype reference holding the object and its name, replacing
                    // whatever datatype the attribute had.
                    DatatypeRefDT refDT = DatatypeFactory.eINSTANCE.createDatatypeRefDT();
                    refDT.setIdref(selectedDatatype);
                    refDT.setValue(selectedDatatype.getName());
                    attr6.setDatatype(refDT);
                    return true;
                }
                return false;

            case 260:
                // Reuses the attr6 variable declared in case 250; only the assignment happens
                // here.
                attr6 = (Attribute) modelObject;
                if (attr6.getReferredParentAttribute() != null) {
                    // The parent attribute becomes an identifier; without a referred parent
                    // nothing changes, but the case still returns true.
                    attr6.getReferredParentAttribute().setIsIdentifier(true);
                }
                return true;

            case 251:
                // The extra info of the marker is the object that is no longer present in the
                // specialization; when it is null the case falls out of the switch to return
                // false, so any case added after this one would be reached on that path.
                EModelObject deletedObject = this.getExtraInfoObjectOfMarker(marker);
                if (deletedObject != null) {
                    // The base definition supplies the resource used below to decide which
                    // references are local to it.
                    BusinessInterfaceDefinition bid2 = BIDUtil.getBID(modelObject);
                    BusinessInterfaceDefinition bidBase = bid2.getReferredBase();
                    // The copy goes into the same containment feature on the marked object that
                    // held the original in the base, so the marked object must have that feature.
                    EStructuralFeature listFeature = deletedObject.eContainingFeature();
                    EObjectContainmentEList eList =
                        (EObjectContainmentEList) modelObject.eGet(listFeature);
                    // The restored object is a copy, so the base definition keeps its own object.
                    final EModelObject copyObject = EModelUtil.copyEModelObject(deletedObject);
                    EStructuralFeature idFeature = null;
                    EStructuralFeature idrefFeature = null;
                    // Clearing the id on the copy and on each contained model object prevents the
                    // copy from sharing ids with the base originals.
                    idFeature = copyObject.eClass().getEStructuralFeature("id");
                    if (idFeature != null) {
                        copyObject.eSet(idFeature, null);
                    }

                    // Walks every descendant of the copy, not just its direct children.
                    TreeIterator<EObject> iter1 = copyObject.eAllContents();
                    while (iter1.hasNext()) {
                        Object element = iter1.next();
                        if (element instanceof EModelObject) {
                            EModelObject elementobj = (EModelObject) element;
                            idFeature = elementobj.eClass().getEStructuralFeature("id");
                            if (idFeature != null) {
                                elementobj.eSet(idFeature, null);
                            }
                            idrefFeature = elementobj.eClass().getEStructuralFeature("idref");
                            if (idrefFeature != null) {
                                // A component reference pointing to a business interface
                                // definition gets its value set to the current definition's name,
                                // so the copy names this definition instead of the base.
                                if (elementobj instanceof ComponentRefDT
                                    && ((ComponentRefDT) elementobj).getIdref() instanceof BusinessInterfaceDefinition) {
                                    EStructuralFeature valueFeature =
                                        elementobj.eClass().getEStructuralFeature("value");
                                    String bidName = bid2.getName();
                                    elementobj.eSet(valueFeature, bidName);

                                }
                                // Assumes the idref holds a model object; a null value would fail
                                // when its href is computed below.
                                EModelObject refObject =
                                    (EModelObject) elementobj.eGet(idrefFeature);
                                // A resource for the base's URI is created for each reference so
                                // the helper can compute hrefs relative to that resource.
                                Resource.Factory resourceFactory =
                                    ModelType.getModelType(bidBase.getResource()).getResourceFactory();
                                XMLResource emfResource =
                                    (XMLResource) resourceFactory.createResource(bidBase.eResource().getURI());
                                StudioXMLHelperImpl helper = new StudioXMLHelperImpl(emfResource);
                                // An href starting with "#" points inside the base resource; such
                                // idrefs are cleared, while references into other resources are
                                // kept.
                                String id = helper.getHREF(refObject);
                                // references local to the base resource cannot be kept in the copy
                                if (id.startsWith("#")) {
                                    // Cleared references are left to be fixed once the copy is
                                    // attached below.
                                    elementobj.eSet(idrefFeature, null);
                                }
                            }
                        }
                    }
                    // The copy is attached before its internal references are fixed, since the fix
                    // works on the object in its new place.
                    eList.add(copyObject);
                    // Rebuilds references inside the copy whose idref was cleared above.
                    EReferenceValidator.INSTANCE.fixInternalReferencesWithoutIDRef(copyObject);
                    // A restored method argument that refers to a component is renamed with a
                    // default name derived from the list, the component name and the deleted
                    // object's real name, presumably to avoid clashing with names already in the
                    // list.
                    if (copyObject instanceof MethodArgument) {
                        MethodArgument argument4 = (MethodArgument) copyObject;
                        Component component = argument4.getReferredComponent();
                        if (component != null) {
                            String defaultArgumentName =
                                BIDUtil.getDefaultArgumentName(eList, component.getName(),
                                    deletedObject.getRealName());
                            argument4.setName(defaultArgumentName);
                        }
                    }
                    // Only reached when the removed object was found and restored.
                    return true;
                }
        }
        // Reached by ids without a repair case and by the id 251 path when no removed object is
        // found.
        return false;
    }
}
