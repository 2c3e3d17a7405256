/*
 * Compares a specialization model object with the base it was derived from and lets the user
 * choose which differences to carry over. The constructor resolves the base through the
 * specialization's "base" reference object. The page shows a lazily built tree of
 * WizardModelObject nodes in a checkbox viewer, and the page itself acts as both content and label
 * provider. Each node pairs a base and a spec object with a change type. On finish, each checked
 * node is applied to the spec model by copying, removing or updating objects, and a task marker is
 * created for each applied change; the wizard then validates the spec, rebuilds its model markers,
 * resolves the references they flag, saves, and activates the spec's open editor. The two option
 * flags, shared by the wizard, the page and the nodes, decide whether documentation changes are
 * listed and whether changes to hidden elements are filtered from view and applied without being
 * checked.
 */
package com.branerix.ln.studio.intg.ui.explorer.wizard;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRefDT;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRelationship;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionFactory;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.ComponentRefDT;
import com.branerix.ln.studio.intg.core.model.bid.MethodArgument;
import com.branerix.ln.studio.intg.core.model.bid.Relationship;
import com.branerix.ln.studio.intg.core.model.bid.util.BIDUtil;
import com.branerix.ln.studio.intg.core.model.types.RelationshipTypeDT;
import com.branerix.ln.studio.intg.core.model.version.Version;
import com.branerix.ln.studio.intg.core.plugin.EMFManager;
import com.branerix.ln.studio.intg.core.util.EModelUtil;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.editor.BaseGEFEditorWithFlyoutPalette;
import com.branerix.ln.studio.intg.ui.core.util.NameUtil;
import com.branerix.ln.studio.intg.ui.helper.EReferenceResolution;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceRuleFactory;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.ISchedulingRule;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.emf.common.util.Diagnostic;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.model.IWorkbenchAdapter;

/**
 * A wizard to handle Re-Specializing BIDS and Components.
 * 
 * 
 */
public class UpdateSpecializeWizard extends Wizard {

	private static final String SPECIALIZE_WIZARD_IMAGE = "update_specialize_wizard.gif";
	/**
	 * Marker type used for the task created for each applied change; it is distinct from the model
	 * marker type that performFinish deletes and recreates after validation.
	 */
	private static final String TASK_MARKER_ID = "com.branerix.ln.studio.intg.ui.specializeMarker";

	/**
	 * The only page; its tree viewer supplies the checked elements to canFinish and performFinish,
	 * so addPages must have run before either of them is called.
	 */
	private UpdateSpecializePage mainPage;
	/**
	 * specObject is the specialization being updated; baseObject is resolved from its base
	 * reference in the constructor and stays null if that reference or its idref feature is
	 * missing.
	 */
	private EModelObject specObject;
	private EModelObject baseObject;
	/**
	 * When true, "documentation" attributes are left out of both difference detection and the
	 * listed property changes; toggling it rebuilds the tree from a new root.
	 */
	private boolean skipDocumentation;
	/**
	 * When true, hidden nodes are filtered out of the viewer and performFinish applies every
	 * hidden node whatever its check state; canFinish then only needs one hidden node to exist.
	 */
	private boolean hideChangesToHidden;

	/**
	 * Construct a specialize wizard.
	 * 
	 * @param specObject
	 *            the business object definition.
	 */
	public UpdateSpecializeWizard(final EModelObject specObject) {
		this.specObject = specObject;

		// The specialization's "base" feature holds a reference data object rather than the base
		// itself; the idref feature found through EModelUtil points from it to the real base model
		// object.
		EStructuralFeature baseFeature = this.specObject.eClass().getEStructuralFeature("base");
		EModelObject refObject = (EModelObject) this.specObject.eGet(baseFeature);
		EStructuralFeature idRefFeature = EModelUtil.getIdRefFeature(refObject);
		// Both the reference object and its idref feature must exist, otherwise baseObject stays
		// null; the page description and name matching read baseObject's display name, so they
		// rely on it being set.
		if (refObject != null && idRefFeature != null) {
			this.baseObject = (EModelObject) refObject.eGet(idRefFeature);
		}

		setWindowTitle(IStudioUIPlugin.getString("RespecializeAction.title"));
		setDefaultPageImageDescriptor(IStudioUIPlugin.getImageDescriptor(SPECIALIZE_WIZARD_IMAGE));
	}

	/**
	 * Add the pages to the wizard.
	 */
	@Override
	public void addPages() {
		super.addPages();

		this.mainPage = new UpdateSpecializePage();
		addPage(this.mainPage);
	}

	/**
	 * Applies the checked changes to the specialization, creates tasks for
	 * them, saves the model and brings the matching editor to the front.
	 * 
	 * @see org.eclipse.jface.wizard.Wizard#performFinish()
	 */
	@Override
	@SuppressWarnings("unchecked")
	public boolean performFinish() {
		// Exceptions from the reflective list lookups, model edits, marker work or save end in the
		// outer catch, which logs them, shows an error dialog and returns false so the wizard
		// stays open; edits already made to the in-memory model are not rolled back there.
		try {
			Object[] elements = this.mainPage.getCheckedElements();

			// With hidden changes hidden, the checked set is rebuilt: visible checked nodes are
			// kept, and every hidden node in the tree is added whether or not it is checked,
			// because the user cannot see or check those nodes.
			if (this.hideChangesToHidden) {
				List<WizardModelObject> modelObjects = new ArrayList<WizardModelObject>();

				for (Object element : elements) {
					if (!((WizardModelObject) element).isHidden()) {
						modelObjects.add((WizardModelObject) element);
					}
				}

				// The root is the viewer input; addHiddenModelObjects walks only the child lists
				// built so far, which expandAll in the hide toggle and buildAllChildren in the
				// documentation toggle fill across the tree.
				WizardModelObject topObject = this.mainPage.getTopModelObject();

				// If any of the children of a wizardModelObject is hidden add
				// all WizardModelObject parents of the child
				addHiddenModelObjects(topObject, modelObjects);

				elements = modelObjects.toArray();
			}
			// Handle changes one by one
			for (int i = 0; i < elements.length; i++) {
				WizardModelObject obj = (WizardModelObject) elements[i];
				switch (obj.type) {
				// NEW_BASE with no spec counterpart marks an object that exists only in the base
				// and must be copied in; a NEW_BASE node with both sides set only groups children
				// and is skipped here.
				case WizardModelObject.NEW_BASE:
					if (obj.spec == null) {
						// Move to spec
						// Get the container of the spec
						EModelObject container = obj.parent.spec;
						// Check for relationship containment
						EList<AttributeRelationship> attributeRelationships = null;
						// When the parent spec is an Attribute, the new object is a child
						// attribute linked through an AttributeRelationship; these variables hold
						// the spec and base relationship lists and the position the new
						// relationship gets among them.
						EList<AttributeRelationship> attributeRelationshipsInBase = null;
						int posAttrRelInBase = 0;

						// A child attribute is stored in its parent attribute's container list,
						// not under the parent attribute, so the container moves up one level
						// while the parent's relationship list is kept for linking.
						if (container instanceof Attribute) {
							Attribute att = (Attribute) container;
							attributeRelationships = att.getAttributeRelationship();
							container = (EModelObject) container.eContainer();
						}
						// If no spec container can be found, nothing is copied and no task is
						// created for this node.
						if (container != null) {
							// Get the containment list
							Method method = container.getClass().getMethod("get" + obj.base.eClass().getName(), null);
							EList<EModelObject> list = (EList<EModelObject>) method.invoke(container, null);
							// Clone the new object from the base
							EModelObject copyObject = EModelUtil.copyEModelObject(obj.base);
							// The same container resolution is repeated on the base side, so the
							// base and spec lists compared for positioning sit at the same level.
							EModelObject containerInBase = obj.parent.base;
							if (containerInBase instanceof Attribute) {
								// Get the containment list
								Attribute att = (Attribute) containerInBase;
								attributeRelationshipsInBase = att.getAttributeRelationship();
								Iterator<AttributeRelationship> iterator = attributeRelationshipsInBase.iterator();
								while (iterator.hasNext()) {
									AttributeRelationship attrRel = iterator.next();
									// The base relationship that points at the base attribute
									// decides where the new spec relationship goes, using the same
									// cross-list rule as for the object itself.
									if (attrRel.getReferredAttribute() == obj.base) {
										posAttrRelInBase = findInsertionPosition(attrRel, attributeRelationshipsInBase, attributeRelationships);
										break;
									}
								}
								// The base side also moves up to the attribute's container,
								// mirroring the spec side.
								containerInBase = (EModelObject) containerInBase.eContainer();
							}
							// Insert on the right position
							Method methodInBase = containerInBase.getClass().getMethod("get" + obj.base.eClass().getName(), null);
							EList<?> listInBase = (EList<?>) methodInBase.invoke(containerInBase, null);
							// posInBase is computed against the spec list before any child copies
							// are appended; for example, with base [A,B,C,D] and spec [A,D],
							// inserting C gives 1, so C lands between A and D.
							int posInBase = findInsertionPosition(obj.base, listInBase, list);

							// First remove all id's like unique identifiers
							EStructuralFeature idFeature = copyObject.eClass().getEStructuralFeature("id");
							if (idFeature != null) {
								copyObject.eSet(idFeature, null);
							}
							boolean isHidden = false;
							// Moves the isHiddenValue of the parent to the
							// child
							if (copyObject instanceof Attribute && container instanceof Component) {
								if (((Component) container).isIsHidden()) {
									((Attribute) copyObject).setIsHidden(true);
									isHidden = true;
								} else if (obj.parent.spec instanceof Attribute) {
									if (((Attribute) obj.parent.spec).isIsHidden()) {
										((Attribute) copyObject).setIsHidden(true);
										isHidden = true;
									}
								}
							} else if (copyObject instanceof Relationship && container instanceof Component) {
								if (obj.parent.spec instanceof Component) {
									if (((Component) obj.parent.spec).isIsHidden()) {
										((Relationship) copyObject).getComponent().setIsHidden(true);
										isHidden = true;
										setHiddenValueComponentChildren(isHidden, ((Relationship) copyObject).getComponent());
									}
								}
							}

							// Walks every object contained in the copy and clears ids and idrefs,
							// so nothing in the spec keeps pointing into the base; value fields
							// are kept, so each reference still names its target for the reference
							// resolution after the loop.
							TreeIterator<EObject> iter = copyObject.eAllContents();
							while (iter.hasNext()) {
								Object element = iter.next();
								if (element instanceof EModelObject) {
									EModelObject elementobj = (EModelObject) element;
									idFeature = elementobj.eClass().getEStructuralFeature("id");
									if (idFeature != null) {
										elementobj.eSet(idFeature, null);
									}
									EStructuralFeature idrefFeature = elementobj.eClass().getEStructuralFeature("idref");
									if (idrefFeature != null) {
										if (elementobj instanceof ComponentRefDT) {
											// A component reference that pointed at a
											// BusinessInterfaceDefinition gets the name of the BID
											// enclosing the spec container as its value, so it
											// names the spec's BID instead of the base one.
											if (((ComponentRefDT) elementobj).getIdref() instanceof BusinessInterfaceDefinition) {
												// Find the BID at the top
												BusinessInterfaceDefinition bid = BIDUtil.getBID(container);
												EStructuralFeature valueFeature = elementobj.eClass().getEStructuralFeature("value");
												String bidName = bid.getName();
												elementobj.eSet(valueFeature, bidName);
											}
										}

										elementobj.eSet(idrefFeature, null);

									}
									// Each relationship inside a copied attribute brings in a copy
									// of its referred child attribute, with that attribute's own
									// children, appended to the end of the same list with the
									// hidden flag worked out above; these appends happen before
									// the copy is inserted, which is why posInBase was taken
									// beforehand.
									if (elementobj instanceof AttributeRelationship) {
										if (copyObject instanceof Attribute) {
											addAttributeAndChildren(((AttributeRelationship) elementobj).getReferredAttribute(), list, isHidden);
										}
									}

								}
							}

							// Notifications from the container are suspended while the copied
							// child attribute is inserted, and resumed before its relationship and
							// parent reference are built.
							if (attributeRelationships != null) {
								if (copyObject instanceof Attribute) {
									// if relationship containment add an
									// attributerelationship in the spec list
									container.eSetDeliver(false);
								}
							}

							// Add the clone to the spec model
							if (posInBase >= list.size()) {
								list.add(copyObject);
							} else {
								list.add(posInBase, copyObject);
							}
							if (attributeRelationships != null) {
								if (copyObject instanceof Attribute) {
									container.eSetDeliver(true);
									// Find the name of the AttributeRel in the
									// base language
									String name = ((Attribute) obj.base).getParentAttributeRelationship().getName();

									// The attributerelationship
									AttributeRelationship attrRel = BusinessinterfacedefinitionFactory.eINSTANCE.createAttributeRelationship();
									AttributeRefDT attrRefDT = BusinessinterfacedefinitionFactory.eINSTANCE.createAttributeRefDT();
									attrRel.setAttribute(attrRefDT);
									attrRefDT.setIdref((Attribute) copyObject);
									attrRefDT.setValue(copyObject.getDisplayName());

									// Set the parent attribute of the new attr
									AttributeRefDT parentAttrRefDT = BusinessinterfacedefinitionFactory.eINSTANCE.createAttributeRefDT();
									parentAttrRefDT.setIdref((Attribute) obj.parent.spec);
									parentAttrRefDT.setValue(obj.parent.spec.getDisplayName());
									((Attribute) copyObject).setParentAttribute(parentAttrRefDT);
									attrRel.setName(name);

									// Notifications from the spec parent attribute are off while
									// the relationship is inserted at the position found from the
									// base relationship order.
									obj.parent.spec.eSetDeliver(false);
									// Add the attributerelationship in the spec
									// list
									if (posAttrRelInBase >= attributeRelationships.size()) {
										attributeRelationships.add(attrRel);
									} else {
										attributeRelationships.add(posAttrRelInBase, attrRel);
									}
									obj.parent.spec.eSetDeliver(true);
								}

							}
							// One task per applied node; child attributes appended by
							// addAttributeAndChildren get no task of their own.
							createTask(obj, copyObject);

						}

					}
					break;
				case WizardModelObject.NEW_SPECIALIZED:
					// NEW_SPECIALIZED with no base marks an object that exists only in the spec
					// and is deleted; with both sides set the node only groups children and
					// nothing is done here.
					if (obj.base == null) {
						// Remove from spec
						// Get the container
						EModelObject container = (EModelObject) obj.spec.eContainer();
						if (container != null) {
							// Get the containment list
							Method method = container.getClass().getMethod("get" + obj.spec.eClass().getName(), null);
							EList<?> list = (EList<?>) method.invoke(container, null);
							String name = obj.spec.getDisplayName();
							// A child attribute is first unlinked from its parent's relationship
							// list, and the task then uses the relationship name instead of the
							// attribute's display name.
							if (obj.spec instanceof Attribute) {
								Attribute attr = (Attribute) obj.spec;
								if (attr.isChild()) {
									AttributeRelationship rel = attr.getParentAttributeRelationship();
									Attribute parent = attr.getReferredParentAttribute();
									parent.getAttributeRelationship().remove(rel);
									name = rel.getName();
								}

								// Child attributes reached through relationships are stored as
								// siblings in the same list, so they are removed explicitly before
								// the attribute itself.
								deleteChildAttributes(list, attr);

							}
							// Delete the object
							list.remove(obj.spec);
							// The task points at the parent spec object, because the deleted
							// object is no longer part of the model.
							createTask(obj, obj.parent.spec, name);

						}
					}
					break;
				case WizardModelObject.CHANGED_ATTRIBUTE:
					// Feature == Attribute
					Object value = obj.base.eGet(obj.feature);
					obj.spec.eSet(obj.feature, value);
					createTask(obj, obj.spec);

					break;
				case WizardModelObject.CHANGED_REFERENCE:
					// The base's reference object is not reused; a new one of the feature's
					// reference type is created and filled from it.
					Object refValue = obj.base.eGet(obj.feature);
					if (refValue == null) {
						// A reference the base no longer has is unset on the spec.
						obj.spec.eUnset(obj.feature);
						createTask(obj, obj.spec);
					} else if (refValue instanceof EObject) {
						EObject refDTObject = (EObject) refValue;

						// Get reference of RefDT
						EStructuralFeature idrefFeature = refDTObject.eClass().getEStructuralFeature("idref");
						EObject refObject = (EObject) refDTObject.eGet(idrefFeature);

						// Get refdt type
						EClass refType = ((EReference) obj.feature).getEReferenceType();

						// Create refDT
						EObject ref = EMFManager.createRefDTObject(refType);

						// idref is copied only when the reference object and its target are in
						// different resources; a target in the same file as the base reference is
						// not linked, and only the name in value remains for the reference
						// resolution after the loop.
						if (!refDTObject.eResource().equals(refObject.eResource())) {
							// Set idref
							EStructuralFeature refFeature = refType.getEStructuralFeature("idref");
							ref.eSet(refFeature, refObject);
						}

						// Set name
						Object name = null;
						// The display name is preferred; other EObjects fall back to
						// getNameFeature, so a Version, for example, gives its versionID.
						if (refObject instanceof EModelObject) {
							name = ((EModelObject) refObject).getDisplayName();
						} else {
							EStructuralFeature nameFeature = getNameFeature(refObject.eClass());
							name = refObject.eGet(nameFeature);
						}

						EStructuralFeature valueFeature = ref.eClass().getEStructuralFeature("value");
						ref.eSet(valueFeature, name);

						obj.spec.eSet(obj.feature, ref);
						createTask(obj, obj.spec);

					}
					break;
				case WizardModelObject.NO_CHANGE:
				default:
					// Ignore
					break;
				}
			}
			// Resolve changes which will create tasks for all unresolved
			// references

			Diagnostic diagnostic = this.specObject.validate(false);

			// Clear all warnings except Tasks
			IFile newFile = (IFile) this.specObject.getResource();
			// Validation runs on the edited spec before markers are touched; the model markers on
			// the spec file are then removed under the workspace marker rule, and a failure there
			// is logged while the finish carries on.
			ISchedulingRule markerRule = newFile.getWorkspace().getRuleFactory().markerRule(newFile);
			try {
				Job.getJobManager().beginRule(markerRule, null);
				newFile.deleteMarkers("com.branerix.ln.studio.intg.core.modelMarker", true, IResource.DEPTH_INFINITE);
			} catch (Exception e) {
				IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui", 1, e.toString(), e);
				IStudioUIPlugin.getDefault().getLog().log(error);
			} finally {
				Job.getJobManager().endRule(markerRule);
			}

			// Only when at least one leaf diagnostic produced a marker are the new markers read
			// back and handed to EReferenceResolution, again inside the marker rule.
			if (createMarkers(newFile, diagnostic)) {
				IMarker[] markers = newFile.findMarkers("com.branerix.ln.studio.intg.core.modelMarker", true, IResource.DEPTH_INFINITE);
				try {
					Job.getJobManager().beginRule(markerRule, null);

					solveReferences(markers);
				} catch (Exception e) {
					IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui", 1, e.toString(), e);
					IStudioUIPlugin.getDefault().getLog().log(error);
				} finally {
					Job.getJobManager().endRule(markerRule);
				}

			}

			// save the model
			this.specObject.save();

			// Bring the editor of the specialization to the front
			IEditorReference[] editors = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getEditorReferences();
			// getEditor(false) does not restore editors that were never instantiated; the GEF
			// editor whose file input is the spec's resource has its shell restored, raised and
			// activated.
			for (int i = 0; i < editors.length; i++) {
				IEditorReference editorRef = editors[i];
				IEditorPart editor = editorRef.getEditor(false);
				if (editor instanceof BaseGEFEditorWithFlyoutPalette && editor.getEditorInput() instanceof IFileEditorInput) {
					IFileEditorInput input = (IFileEditorInput) editor.getEditorInput();
					if (input.getFile().equals(this.specObject.getResource())) {
						// Found the correct editor, bring this workspace to
						// view
						BaseGEFEditorWithFlyoutPalette gefEditor = (BaseGEFEditorWithFlyoutPalette) editor;
						IWorkbenchPage p = gefEditor.getEditorSite().getPage();
						final Shell s = p.getWorkbenchWindow().getShell();
						if (s.getMinimized()) {
							s.setMinimized(false);
						}
						s.moveAbove(null);
						p.getWorkbenchWindow().setActivePage(p);
						p.activate(editor);
					}
				}
			}

		} catch (Exception e) {
			IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui", 1, e.toString(), e);
			IStudioUIPlugin.getDefault().getLog().log(error);

			ErrorDialog.openError(getShell(), IStudioUIPlugin.getString("RespecializeAction.title"), IStudioUIPlugin.getString("RespecializeAction.error",
					this.specObject.getDisplayName()), error);

			return false;
		}

		return true;

	}

	/**
	 * Pre-order walk that adds every hidden node to modelObjects, including a hidden parent above
	 * hidden children; getChildrenList does not build children, so only nodes built earlier are
	 * reached.
	 */
	private void addHiddenModelObjects(final WizardModelObject modelObject, final List<WizardModelObject> modelObjects) {
		if (modelObject.isHidden()) {
			modelObjects.add(modelObject);
		}
		for (WizardModelObject child : modelObject.getChildrenList()) {
			addHiddenModelObjects(child, modelObjects);
		}
	}

	/**
	 * Find the right position for adding "eModelObject" in "list".
	 * 
	 * Since not all objects present in the list of base object will be present
	 * in the specialisation object, a determination of the right position where
	 * to insert an object is necessary.
	 * 
	 * This method cross-compares the base model object list with the
	 * specialisation model object list to find the right position where the
	 * object should be inserted. The right position is defined as follows:
	 * - The object is present in base list
	 * - There is an object in the specialisation list that is present in
	 *   the base list and that has a higher index than "eModelObject"
	 *   
	 * The actual insertion position returned is that position where the
	 * object with a higher index is encountered for the first time.
	 * 
	 * @param  eModelObject The object whose insertion position is determined
	 * @param  baseList     List of siblings of "eModelObject" from the base object
	 * @param  specializationList List of siblings of "eModelObject" from the specialization
	 * @return Insertion position
	 */
	private int findInsertionPosition(final EModelObject eModelObject, final EList<?> baseList, final EList<?> specializationList) {
		// Starts from appending at the end, so an empty spec list gives 0, and any exception below
		// leaves this value in place.
		int result = specializationList.size();
		if (result > 0) {
			try {
				// Objects without an "id" feature are not positioned and go to the end.
				EStructuralFeature idFeature = eModelObject.eClass().getEStructuralFeature("id");

				if (idFeature != null) {
					// Build a map from the display name to its index in the base list
					Map<String, Integer> nameToIndexInBase = new HashMap<String, Integer>();
					// When base display names repeat, the last index wins, because later puts
					// overwrite earlier ones.
					for (int i = 0; i < baseList.size(); i++) {
						String displayNameInBase = ((EModelObject) baseList.get(i)).getDisplayName();
						nameToIndexInBase.put(displayNameInBase, i);
					}

					// Index of the target object in the base list
					int targetIndexInBase = baseList.indexOf(eModelObject);
					
					// loop until either the end of a list or a match is found
					int indexInSpec = 0;
					// The first spec element whose base counterpart, matched by exact display
					// name, lies after the target decides the result. For example, with base
					// [A,B,C,D], target C at index 2 and spec [A,D], A maps to 0 and D to 3 > 2,
					// so the result is 1. Spec names absent from the base are passed over, and if
					// none qualifies the result stays the list size.
					boolean positionFound = false;
					String displayNameInSpec = null;
					while (!positionFound && indexInSpec < specializationList.size()) {
						try {
							displayNameInSpec = ((EModelObject) specializationList.get(indexInSpec)).getDisplayName();
						}
						catch (Exception ex) {
							// Keep the previous display name
						}

						// If getDisplayName threw, the name of the previous element is looked up
						// again.
						Integer matchingIndexInBase = nameToIndexInBase.get(displayNameInSpec);
						if (matchingIndexInBase != null
								&& matchingIndexInBase > targetIndexInBase) {
							// A match is found
							positionFound = true;
							result = indexInSpec;
						} else {
							indexInSpec++;
						}
					}
				}
			} catch (Exception e) {
				// Ignore exception, simply add the new  attribute at the end
			}
		}

		return result;
	}
	/**
	 * Depth-first removal from list of the attributes reachable through an attribute's
	 * relationships; qualifier children are removed, but their own children are not visited. Only
	 * list changes; the relationships stay on the attribute.
	 */
	private void deleteChildAttributes(final List<?> list, final Attribute attribute) {
		EList<AttributeRelationship> attrRelationships = attribute.getAttributeRelationship();
		Iterator<AttributeRelationship> iter = attrRelationships.iterator();
		while (iter.hasNext()) {
			AttributeRelationship attrRel = iter.next();
			Attribute childAttr = attrRel.getReferredAttribute();
			if (childAttr != null) {
				if (!childAttr.isQualifier()) {
					deleteChildAttributes(list, childAttr);
				}

				list.remove(childAttr);
			}

		}

	}

	// Changes all the children of the component to the new value
	private void setHiddenValueComponentChildren(final boolean newIsHidden, final Component component) {
		// Attributes already at the target value are skipped together with their children; only
		// aggregation relationships pass the flag on to their subcomponents, which are set
		// unconditionally and then walked in turn.
		Iterator<Attribute> iter = component.getAttribute().iterator();
		while (iter.hasNext()) {
			Attribute attribute = iter.next();
			if (attribute.isIsHidden() != newIsHidden) {
				attribute.setIsHidden(newIsHidden);
				setHiddenValueAttributeChildren(newIsHidden, attribute);
			}
		}

		Iterator<Relationship> iter2 = component.getRelationship().iterator();
		while (iter2.hasNext()) {
			Relationship relation = iter2.next();
			if (relation.getType() == RelationshipTypeDT.AGGREGATION_LITERAL) {
				Component subComponent = relation.getComponent();
				subComponent.setIsHidden(newIsHidden);
				setHiddenValueComponentChildren(newIsHidden, subComponent);
			}
		}

	}

	// Changes all the children of the attribute to the new value
	private void setHiddenValueAttributeChildren(final boolean newIsHidden, final Attribute attribute) {
		// Unlike the component walk, every child attribute is descended into, even one whose flag
		// already matched.
		Iterator<Attribute> iter = attribute.getChildren().iterator();
		while (iter.hasNext()) {
			Attribute childAttr = iter.next();
			if (childAttr.isIsHidden() != newIsHidden) {
				childAttr.setIsHidden(newIsHidden);
			}
			setHiddenValueAttributeChildren(newIsHidden, childAttr);
		}
	}

	/**
	 * Add a parent attribute (with all children) to the attribute list.
	 * 
	 * @param parentAttribute
	 *            the base attribute
	 * @param list
	 *            the specialization attribute list
	 */
	@SuppressWarnings("unchecked")
	private void addAttributeAndChildren(final Attribute parentAttribute, final EList<EModelObject> list, final boolean isHidden) {

		// Called from the relationship walk over copies; a relationship without a referred
		// attribute adds nothing.
		if (parentAttribute == null) {
			return;
		}
		// Same cleanup as performFinish applies to a top-level copy, except that every idref is
		// cleared without the BID name rewrite and the hidden flag is forced to the given value.
		EModelObject copyObject = EModelUtil.copyEModelObject(parentAttribute);
		EStructuralFeature idFeature = copyObject.eClass().getEStructuralFeature("id");
		if (idFeature != null) {
			copyObject.eSet(idFeature, null);
		}

		((Attribute) copyObject).setIsHidden(isHidden);

		TreeIterator<EObject> iter = copyObject.eAllContents();
		while (iter.hasNext()) {

			Object element = iter.next();
			if (element instanceof EModelObject) {
				EModelObject elementobj = (EModelObject) element;
				idFeature = elementobj.eClass().getEStructuralFeature("id");
				if (idFeature != null) {
					elementobj.eSet(idFeature, null);
				}
				EStructuralFeature idrefFeature = elementobj.eClass().getEStructuralFeature("idref");
				if (idrefFeature != null) {
					elementobj.eSet(idrefFeature, null);

				}
				if (elementobj instanceof AttributeRelationship) {
					// Recursion appends grandchildren before their parent, since list.add for this
					// copy runs only after its contents have been walked.
					addAttributeAndChildren(((AttributeRelationship) elementobj).getReferredAttribute(), list, isHidden);
				}

			}
		}

		list.add(copyObject);
	}

	/**
	 * The model object's display name serves as both the task location and the name in its
	 * message.
	 */
	private void createTask(final WizardModelObject obj, final EModelObject modelObject) throws CoreException {
		String name = modelObject.getDisplayName();
		createTask(obj, modelObject, name);

	}

	/**
	 * Each task is created inside the workspace marker rule for the spec file, and the rule is
	 * released in finally; a CoreException from marker creation still reaches the outer catch of
	 * performFinish.
	 */
	private void createTask(final WizardModelObject obj, final EModelObject modelObject, final String name) throws CoreException {

		IFile newFile = (IFile) this.specObject.getResource();
		IResourceRuleFactory ruleFactory = newFile.getWorkspace().getRuleFactory();
		try {
			Job.getJobManager().beginRule(ruleFactory.markerRule(newFile), null);
			IMarker marker = newFile.createMarker(TASK_MARKER_ID);
			marker.setAttribute(IMarker.LOCATION, name);
			// uri stores the object's full EMF URI; priority 1 is IMarker.PRIORITY_NORMAL.
			marker.setAttribute("uri", EcoreUtil.getURI(modelObject).toString());
			marker.setAttribute(IMarker.PRIORITY, 1);

			// CHANGED_ATTRIBUTE falls through to CHANGED_REFERENCE, so both put the feature name
			// in the change message; other types leave the marker without a message.
			switch (obj.type) {
			case WizardModelObject.NEW_BASE:
				marker.setAttribute(IMarker.MESSAGE, IStudioUIPlugin.getString("RespecializeAction.taskAddMessage", name));
				break;
			case WizardModelObject.NEW_SPECIALIZED:
				marker.setAttribute(IMarker.MESSAGE, IStudioUIPlugin.getString("RespecializeAction.taskRemoveMessage", name));
				break;
			case WizardModelObject.CHANGED_ATTRIBUTE:
				// Feature == Attribute
			case WizardModelObject.CHANGED_REFERENCE:
				marker.setAttribute(IMarker.MESSAGE, IStudioUIPlugin.getString("RespecializeAction.taskChangeMessage", obj.feature.getName()));
				break;
			default:
				break;
			}
			// Show the tasklist view
			IWorkbench workbench = PlatformUI.getWorkbench();
			IWorkbenchWindow workbenchWindow = workbench.getActiveWorkbenchWindow();
			// Runs once for each created task, still inside the marker rule.
			workbenchWindow.getActivePage().showView("org.eclipse.ui.views.TaskList");

		} finally {
			Job.getJobManager().endRule(ruleFactory.markerRule(newFile));
		}
	}

	/**
	 * Recursively turns the validation diagnostic tree into model markers. A diagnostic yields a
	 * marker only when it has no children and its data has at least two entries, the second being
	 * a structural feature; the first entry, if it is an EModelObject, supplies the location (URI
	 * fragment) and uri. Returns true if this diagnostic or any descendant produced a marker, and
	 * marker failures are logged without stopping the walk.
	 */
	private boolean createMarkers(final IResource file, final Diagnostic diagnostic) {
		EModelObject eObject = null;
		EStructuralFeature attribute = null;

		boolean markersChanged = false;

		IResourceRuleFactory ruleFactory = file.getWorkspace().getRuleFactory();
		List<?> data = diagnostic.getData();
		IMarker marker;

		if (!data.isEmpty()) {
			Object target = data.get(0);

			if (target instanceof EModelObject) {
				eObject = (EModelObject) target;
			}

			if (data.size() > 1) {
				target = data.get(1);

				if (target instanceof EStructuralFeature) {
					attribute = (EStructuralFeature) target;

					if (diagnostic.getChildren().isEmpty()) {
						try {
							Job.getJobManager().beginRule(ruleFactory.markerRule(file), null);
							marker = file.createMarker("com.branerix.ln.studio.intg.core.modelMarker");
							markersChanged = true;

							if (eObject != null) {
								marker.setAttribute(IMarker.LOCATION, EcoreUtil.getURI(eObject).fragment());
								marker.setAttribute("uri", EcoreUtil.getURI(eObject).toString());
							}

							marker.setAttribute(IMarker.SEVERITY, IMarker.SEVERITY_ERROR);
							marker.setAttribute("attribute", attribute.getName());

							// A code of 0 or less is not stored.
							if (diagnostic.getCode() > 0) {
								marker.setAttribute("code", new Integer(diagnostic.getCode()));
							}
						} catch (Exception e) {
							IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui", 1, e.toString(), e);
							IStudioUIPlugin.getDefault().getLog().log(error);
						} finally {
							Job.getJobManager().endRule(ruleFactory.markerRule(file));
						}
					}
				}
			}
		}

		if (!diagnostic.getChildren().isEmpty()) {
			Iterator<Diagnostic> i = diagnostic.getChildren().iterator();

			while (i.hasNext()) {
				Diagnostic childDiagnostic = i.next();

				if (createMarkers(file, childDiagnostic)) {
					markersChanged = true;
				}
			}
		}

		return markersChanged;
	}

	/**
	 * Runs EReferenceResolution over the new model markers with a no-op progress monitor.
	 */
	private void solveReferences(final IMarker[] markers) throws Exception {
		final EReferenceResolution resolution = new EReferenceResolution(false);

		resolution.run(markers, new NullProgressMonitor());

	}

	/**
	 * Picks the feature holding a readable name for an EObject that is not an EModelObject:
	 * versionID for Version instances, otherwise "name", otherwise "id"; returns null if none of
	 * these exists.
	 */
	private static EStructuralFeature getNameFeature(EClass type) {
		EStructuralFeature result;
		Class<?> instanceClass = type.getInstanceClass();

		if (Version.class.isAssignableFrom(instanceClass)) {
			result = type.getEStructuralFeature("versionID");
		} else {
			result = type.getEStructuralFeature("name");

			if (result == null) {
				result = type.getEStructuralFeature("id");
			}
		}

		return result;
	}

	/**
	 * The Finish button will be enabled if anything is checked.
	 * 
	 * @see org.eclipse.jface.wizard.Wizard#canFinish()
	 */
	@Override
	public boolean canFinish() {

		// With hidden changes hidden, Finish is enabled as soon as any hidden node exists, because
		// those nodes are applied without being checked. Otherwise at least one checked element is
		// needed, and a lone check on the NO_CHANGE node does not count; two or more checked
		// elements always enable it.
		if (super.canFinish()) {
			if (this.hideChangesToHidden) {
				WizardModelObject topObject = this.mainPage.getTopModelObject();
				if (hasHiddenModelObject(topObject)) {
					return true;
				}
			}
			Object[] checkedElements = this.mainPage.getCheckedElements();
			switch (checkedElements.length) {
			case 0:
				return false;
			case 1:
				if (((WizardModelObject) checkedElements[0]).type == WizardModelObject.NO_CHANGE) {
					return false;
				} else {
					return true;
				}
			default:
				return true;
			}
		}
		return false;
	}

	/**
	 * Depth-first search over the children built so far, stopping at the first hidden node.
	 */
	private boolean hasHiddenModelObject(final WizardModelObject modelObject) {
		if (modelObject.isHidden()) {
			return true;
		}

		for (WizardModelObject child : modelObject.getChildrenList()) {
			if (hasHiddenModelObject(child)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Displays the changes and allows for selection.
	 * 

	 */
	class UpdateSpecializePage extends WizardPage implements ITreeContentProvider, ILabelProvider, ICheckStateListener {

		/**
		 * Created at the end of createControl; the button listeners read this field only when
		 * clicked, after it has been set.
		 */
		private CheckboxTreeViewer treeViewer;

		/**
		 * Reads baseObject's display name, so the wizard must have resolved a base before addPages
		 * runs.
		 */
		protected UpdateSpecializePage() {
			super("updateSpecializePage");
			setTitle(IStudioUIPlugin.getString("RespecializeAction.title"));
			setDescription(IStudioUIPlugin.getString("RespecializeAction.description", new Object[] { UpdateSpecializeWizard.this.baseObject.getDisplayName(),
					UpdateSpecializeWizard.this.specObject.getDisplayName() }));

		}

		@Override
		public void createControl(final Composite parent) {

			// Two-column grid: the tree and the option checkboxes span both columns, while the
			// expand and collapse buttons share one row.
			Composite composite = new Composite(parent, SWT.NONE);
			composite.setLayout(new GridLayout(2, false));
			composite.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL));
			composite.setSize(composite.computeSize(SWT.DEFAULT, SWT.DEFAULT));
			composite.setFont(parent.getFont());

			setControl(composite);

			Tree tree = new Tree(composite, SWT.CHECK | SWT.BORDER);
			GridData data = new GridData(GridData.FILL_BOTH);
			// Gives the tree a preferred height of 300 pixels.
			data.heightHint = 300;
			data.horizontalSpan = 2;
			tree.setLayoutData(data);
			tree.setFont(composite.getFont());

			Button expandAll = new Button(composite, SWT.PUSH);
			expandAll.setText(IStudioUIPlugin.getString("RespecializeAction.expandAll"));
			data = new GridData(GridData.BEGINNING);
			expandAll.setLayoutData(data);
			expandAll.addSelectionListener(new SelectionAdapter() {

				@Override
				public void widgetSelected(final SelectionEvent e) {
					UpdateSpecializePage.this.treeViewer.expandAll();
				}

			});

			Button collapseAll = new Button(composite, SWT.PUSH);
			collapseAll.setText(IStudioUIPlugin.getString("RespecializeAction.collapseAll"));
			data = new GridData(GridData.BEGINNING);
			collapseAll.setLayoutData(data);
			collapseAll.addSelectionListener(new SelectionAdapter() {

				@Override
				public void widgetSelected(final SelectionEvent e) {
					UpdateSpecializePage.this.treeViewer.collapseAll();
				}

			});

			Button skipDocumentationBtn = new Button(composite, SWT.CHECK);
			skipDocumentationBtn.setText(IStudioUIPlugin.getString("RespecializeAction.skipDocumentation"));
			skipDocumentationBtn.setSelection(UpdateSpecializeWizard.this.skipDocumentation);
			data = new GridData(GridData.BEGINNING);
			data.horizontalSpan = 2;
			skipDocumentationBtn.setLayoutData(data);
			skipDocumentationBtn.addSelectionListener(new SelectionAdapter() {

				@Override
				public void widgetSelected(final SelectionEvent e) {
					// Each node caches its children on first use, so a new documentation filter
					// needs a new root input, and checks on the old tree are lost. When hiding is
					// on, the whole tree is built right away, so hidden flags have spread to
					// ancestors before filtering and before performFinish collects the hidden
					// nodes.
					UpdateSpecializeWizard.this.skipDocumentation = ((Button) e.widget).getSelection();
					UpdateSpecializePage.this.treeViewer.setInput(new WizardModelObject(UpdateSpecializeWizard.this.baseObject, UpdateSpecializeWizard.this.specObject));
					if (UpdateSpecializeWizard.this.hideChangesToHidden) {
						UpdateSpecializePage.this.buildAllChildren(UpdateSpecializePage.this.getTopModelObject());
					}
					UpdateSpecializePage.this.treeViewer.refresh();
					UpdateSpecializePage.this.treeViewer.expandToLevel(2);
				}

			});

			// The hide option is offered only when the base is a BusinessInterfaceDefinition.
			if (UpdateSpecializeWizard.this.baseObject instanceof BusinessInterfaceDefinition) {
				Button hideChangesToHiddenBtn = new Button(composite, SWT.CHECK);
				hideChangesToHiddenBtn.setText(IStudioUIPlugin.getString("RespecializeAction.hideChangesToHidden", new Object[] {
						UpdateSpecializeWizard.this.baseObject.getDisplayName(), UpdateSpecializeWizard.this.specObject.getDisplayName() }));
				hideChangesToHiddenBtn.setSelection(UpdateSpecializeWizard.this.hideChangesToHidden);
				data = new GridData(GridData.BEGINNING);
				data.horizontalSpan = 2;
				hideChangesToHiddenBtn.setLayoutData(data);
				hideChangesToHiddenBtn.addSelectionListener(new SelectionAdapter() {

					@Override
					public void widgetSelected(final SelectionEvent e) {
						try {
							// Expanding everything with redraw off forces every node's children to
							// be built, so hidden flags have spread to ancestors before
							// refresh(false) applies the filter in getChildren and hasChildren
							// without updating labels.
							UpdateSpecializePage.this.treeViewer.getControl().setRedraw(false);
							UpdateSpecializePage.this.treeViewer.expandAll();
							UpdateSpecializeWizard.this.hideChangesToHidden = ((Button) e.widget).getSelection();
							UpdateSpecializePage.this.treeViewer.refresh(false);
							UpdateSpecializePage.this.treeViewer.expandToLevel(2);
						} finally {
							UpdateSpecializePage.this.treeViewer.getControl().setRedraw(true);
						}
						// Hidden nodes are applied without being checked, so the page is complete
						// while hiding is on even with nothing checked.
						if (UpdateSpecializeWizard.this.hideChangesToHidden) {
							setPageComplete(true);
						} else {
							setPageComplete(UpdateSpecializePage.this.treeViewer.getCheckedElements().length > 0);
						}
					}

				});
			}

			// The input is a root node whose single child stands for the whole base/spec pair;
			// expanding two levels shows that node and its direct changes.
			this.treeViewer = new CheckboxTreeViewer(tree);
			this.treeViewer.setContentProvider(this);
			this.treeViewer.setLabelProvider(this);
			this.treeViewer.setInput(new WizardModelObject(UpdateSpecializeWizard.this.baseObject, UpdateSpecializeWizard.this.specObject));
			this.treeViewer.addCheckStateListener(this);
			this.treeViewer.expandToLevel(2);

		}

		/**
		 * Calls getChildren on every node to fill the lazy child lists across the whole tree; it
		 * walks the unfiltered children, so hidden subtrees are built too.
		 */
		private void buildAllChildren(final WizardModelObject modelObject) {
			for (Object child : modelObject.getChildren()) {
				buildAllChildren((WizardModelObject) child);
			}
		}

		/**
		 * Returns the viewer's checked elements, which include grayed parents, because
		 * grayCheckItem keeps partially filled parents checked.
		 */
		public Object[] getCheckedElements() {
			return this.treeViewer.getCheckedElements();
		}

		public WizardModelObject getTopModelObject() {
			return (WizardModelObject) this.treeViewer.getInput();
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.jface.viewers.ICheckStateListener #checkStateChanged(org.eclipse.jface.viewers.CheckStateChangedEvent)
		 */
		public void checkStateChanged(final CheckStateChangedEvent event) {

			// A whole subtree may be updated, so this runs under a busy cursor; afterwards the
			// page is complete if hiding is on or anything remains checked.
			BusyIndicator.showWhile(this.treeViewer.getControl().getDisplay(), new Runnable() {
				public void run() {
					treeItemChecked((WizardModelObject) event.getElement(), event.getChecked());
				}
			});
			setPageComplete(UpdateSpecializeWizard.this.hideChangesToHidden || this.treeViewer.getCheckedElements().length > 0);

		}

		/**
		 * Update the checked state of the tree element and its children if they exist. If only some children are checked then gray the parent. If no children are checked then bring the parent item to an unchecked state
		 * 
		 * 
		 * @param treeElement0
		 *            the tree element that changed.
		 * @param state
		 *            the new checked state.
		 */
		protected void treeItemChecked(final WizardModelObject treeElement0, final boolean state) {

			// Checks or unchecks the whole subtree first, then recomputes the gray state of the
			// element itself and of each ancestor up to the root input.
			WizardModelObject treeElement = treeElement0;

			setTreeChecked(treeElement, state);
			while (treeElement != null) {
				grayCheckItem(treeElement);
				// Go up the parent hierarchy. The result will be where
				// all parent items' states will be updated as necessary.
				treeElement = (WizardModelObject) treeElement.getParent();
			}

		}

		/**
		 * Update the gray state of a parent item depending on its children's state.
		 * 
		 * 
		 * @param treeElement
		 *            the parent tree element whose state is to be updated.
		 */
		protected void grayCheckItem(final WizardModelObject treeElement) {
			Object[] children = treeElement.getChildren();
			// Leaf nodes keep the state that was set on them directly.
			if (children.length == 0) {
				return;
			}

			// Counting stops at the first unchecked child after a checked one, so it reaches
			// children.length only when all children are checked and is 0 only when none are; for
			// example, [on, off, on] and [off, on] both count 1 and give checked and grayed.
			int count = 0;
			for (int i = 0; i < children.length; i++) {

				if (this.treeViewer.getChecked(children[i])) {
					// increment count if child is checked
					count++;
				} else if (count > 0) {
					break;
				}
			}

			if (count == 0) {
				// none are checked
				this.treeViewer.setChecked(treeElement, false);
				this.treeViewer.setGrayed(treeElement, false);
			} else if (count == children.length) {
				// all are checked
				this.treeViewer.setChecked(treeElement, true);
				this.treeViewer.setGrayed(treeElement, false);
			} else {
				// some are checked
				this.treeViewer.setChecked(treeElement, true);
				this.treeViewer.setGrayed(treeElement, true);
			}
		}

		/**
		 * Recursively set the given tree element's children to the specified checked state.
		 * 
		 * @param treeElement
		 *            the Tree element whose children should be changed.
		 * @param state
		 *            the new checked state.
		 */
		protected void setTreeChecked(final WizardModelObject treeElement, final boolean state) {
			this.treeViewer.setChecked(treeElement, state);
			// Clears the gray mark on each node it touches, so a fully checked or unchecked
			// subtree shows no partial marks.
			this.treeViewer.setGrayed(treeElement, false);

			// Walks the unfiltered children, so hidden nodes below also follow the new check
			// state.
			Object[] children = treeElement.getChildren();
			for (int i = 0; i < children.length; i++) {
				setTreeChecked((WizardModelObject) children[i], state);
			}
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.jface.viewers.ITreeContentProvider#getChildren(java.lang.Object)
		 */
		@Override
		public Object[] getChildren(final Object parentElement) {
			// While hiding is on, hidden children are dropped from what the viewer gets; the
			// node's own cached child list is not changed.
			if (UpdateSpecializeWizard.this.hideChangesToHidden) {
				Object[] allChildren = ((WizardModelObject) parentElement).getChildren();
				ArrayList<WizardModelObject> nonHiddenChildren = new ArrayList<WizardModelObject>();
				for (int i = 0; i < allChildren.length; i++) {
					WizardModelObject modelObject = (WizardModelObject) allChildren[i];
					if (!modelObject.isHidden()) {
						nonHiddenChildren.add(modelObject);
					}
				}
				return nonHiddenChildren.toArray();
			}
			return ((WizardModelObject) parentElement).getChildren();
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.jface.viewers.ITreeContentProvider#getParent(java.lang.Object)
		 */
		@Override
		public Object getParent(final Object element) {
			return ((WizardModelObject) element).getParent();
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.jface.viewers.ITreeContentProvider#hasChildren(java.lang.Object)
		 */
		@Override
		public boolean hasChildren(final Object element) {
			// Must agree with getChildren, so the viewer shows an expand arrow only where filtered
			// children exist.
			if (UpdateSpecializeWizard.this.hideChangesToHidden) {
				return hasNonHiddenChild((WizardModelObject) element);
			}
			return ((WizardModelObject) element).hasChildren();
		}

		private boolean hasNonHiddenChild(final WizardModelObject parent) {
			// A hidden parent reports no children even if some of its children are visible.
			if (parent.isHidden()) {
				return false;
			}
			Object[] allChildren = parent.getChildren();
			for (int i = 0; i < allChildren.length; i++) {
				WizardModelObject child = (WizardModelObject) allChildren[i];
				if (!child.isHidden()) {
					return true;
				}
			}
			return false;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.jface.viewers.ITreeContentProvider#getElements(java.lang.Object)
		 */
		@Override
		public Object[] getElements(final Object inputElement) {
			// The top-level items are the root's children: its single summary node, unless that
			// node is hidden and filtered out.
			return getChildren(inputElement);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see org.eclipse.jface.viewers.IContentProvider#inputChanged(org.eclipse.jface.viewers.Viewer, java.lang.Object, java.lang.Object)
		 */
		@Override
		public void inputChanged(final Viewer viewer, final Object oldInput, final Object newInput) {
		}

		@Override
		public Image getImage(final Object element) {
			return ((WizardModelObject) element).getImage();
		}

		@Override
		public String getText(final Object element) {
			return ((WizardModelObject) element).getLabel();
		}

		public void addListener(final ILabelProviderListener listener) {
		}

		@Override
		public boolean isLabelProperty(final Object element, final String property) {
			return false;
		}

		public void removeListener(final ILabelProviderListener listener) {
		}

	}

	/**
	 * Mirror structure for EModelObject with from base and specialization comparing EModelObject's that differ in tree structure.
	 * 
	 * 
	 */
	class WizardModelObject {
		/**
		 * Change kinds: NEW_BASE marks an object present in the base, or a group node when both
		 * sides exist; NEW_SPECIALIZED marks one present in the spec; the CHANGED_ kinds mark a
		 * single differing feature of the pair; NO_CHANGE marks the summary node when nothing
		 * differs.
		 */
		private static final int NEW_BASE = 0;
		private static final int NEW_SPECIALIZED = 1;
		private static final int CHANGED_ATTRIBUTE = 2;
		private static final int CHANGED_REFERENCE = 3;
		private static final int NO_CHANGE = 4;

		/**
		 * null only for the root input node, which getChildren treats differently from all other
		 * nodes.
		 */
		private WizardModelObject parent;

		/**
		 * base and spec are the paired objects; either may be null for an object present on only
		 * one side, and for CHANGED_ nodes both are the owning objects, not the feature values.
		 */
		private EModelObject base;

		private EModelObject spec;

		/**
		 * Set only for CHANGED_ATTRIBUTE and CHANGED_REFERENCE nodes.
		 */
		private EStructuralFeature feature;

		/**
		 * The root, built with the two-argument constructor, keeps NEW_BASE and becomes hidden
		 * only when a child's flag spreads up to it.
		 */
		private int type = NEW_BASE;
		/**
		 * Filled lazily by getChildren on its first call and cached after that; getChildrenList
		 * returns it without building it.
		 */
		private List<WizardModelObject> children = null;
		private boolean isHidden;

		public WizardModelObject(final EModelObject base, final EModelObject spec) {
			this.base = base;
			this.spec = spec;
		}

		@SuppressWarnings("boxing")
		public WizardModelObject(final WizardModelObject parent, final EModelObject base, final EModelObject spec, final int type) {
			// this(base, spec) only stores the pair; parent must be assigned before setIsHidden so
			// the flag can spread upward.
			this(base, spec);
			this.parent = parent;
			this.type = type;

			// Take over the isHidden value of the base object
			if (this.base instanceof Attribute) {
				// The base's flag is read by numeric feature ID without resolving proxies; nodes
				// of other kinds, or with no base, start visible, and setting false also makes
				// every ancestor visible.
				setIsHidden((Boolean) this.base.eGet(9, false, false));
			} else if (this.base instanceof Component) {
				setIsHidden((Boolean) this.base.eGet(4, false, false));
			} else {
				setIsHidden(false);
			}
		}

		public WizardModelObject(final WizardModelObject parent, final EModelObject base, final EModelObject spec, final int type, final EStructuralFeature feature) {
			this(parent, base, spec, type);
			this.feature = feature;
		}

		/**
		 * Object nodes prefer the workbench adapter's label, then the display name, then the
		 * EClass name if that is empty, and a one-sided node is wrapped in the add or remove
		 * message. Property nodes show the feature with the spec value followed by the base value;
		 * reference nodes first unwrap reference objects to their idref targets and print "null"
		 * where there is none.
		 */
		public String getLabel() {
			String label = ""; //$NON-NLS-1$

			switch (this.type) {
			case NEW_BASE:
				IWorkbenchAdapter adapter = this.base.getAdapter(IWorkbenchAdapter.class);
				if (adapter != null) {
					label = adapter.getLabel(this.base);
				} else {
					label = this.base.getDisplayName();
				}

				if (label.length() == 0) {
					label = this.base.eClass().getName();
				}

				if (this.spec == null) {
					label = IStudioUIPlugin.getString("RespecializeAction.object.add", label); //$NON-NLS-1$
				}
				break;
			case NEW_SPECIALIZED:
				IWorkbenchAdapter adapter2 = this.spec.getAdapter(IWorkbenchAdapter.class);
				if (adapter2 != null) {
					label = adapter2.getLabel(this.spec);
				} else {
					label = this.spec.getDisplayName();
				}

				if (label.length() == 0) {
					label = this.spec.eClass().getName();
				}

				if (this.base == null) {
					label = IStudioUIPlugin.getString("RespecializeAction.object.remove", label); //$NON-NLS-1$
				}
				break;
			case CHANGED_ATTRIBUTE:
				label = IStudioUIPlugin.getString("RespecializeAction.attribute.label",
						new Object[] { NameUtil.getPropertyName(this.feature), this.spec.eGet(this.feature), this.base.eGet(this.feature) });
				break;
			case CHANGED_REFERENCE:
				EModelObject modelBaseRef = (EModelObject) this.base.eGet(this.feature);
				EModelObject modelSpecRef = (EModelObject) this.spec.eGet(this.feature);
				if (modelBaseRef != null && modelBaseRef.eClass().getName().endsWith("RefDT")) {
					EStructuralFeature idrefFeature = modelBaseRef.eClass().getEStructuralFeature("idref");
					modelBaseRef = (EModelObject) modelBaseRef.eGet(idrefFeature);
				}
				if (modelSpecRef != null && modelSpecRef.eClass().getName().endsWith("RefDT")) {
					EStructuralFeature idrefFeature = modelSpecRef.eClass().getEStructuralFeature("idref");
					modelSpecRef = (EModelObject) modelSpecRef.eGet(idrefFeature);
				}

				label = IStudioUIPlugin.getString("RespecializeAction.attribute.label", new Object[] {
						this.feature.getName(),
						(modelSpecRef == null) ? "null" : modelSpecRef.getDisplayName(), (modelBaseRef == null) ? "null" : modelBaseRef.getDisplayName() }); //$NON-NLS-1$
				break;
			case NO_CHANGE:
				label = IStudioUIPlugin.getString("RespecializeAction.noChange.label", UpdateSpecializeWizard.this.specObject.getDisplayName()); //$NON-NLS-1$
				break;
			default:
				break;
			}

			return label;
		}

		public Image getImage() {
			// Property nodes share one icon and the summary node has none; object nodes use the
			// adapter image of the base, or of the spec when the base is absent.
			if (this.type == CHANGED_ATTRIBUTE || this.type == CHANGED_REFERENCE) {
				return IStudioUIPlugin.getImage("property.ico");
			} else if (this.type == NO_CHANGE) {
				return null;
			}

			EModelObject obj;

			if (this.base != null) {
				obj = this.base;
			} else if (this.spec != null) {
				obj = this.spec;
			} else {
				return null;
			}

			IWorkbenchAdapter adapter = obj.getAdapter(IWorkbenchAdapter.class);
			if (adapter != null) {
				return IStudioUIPlugin.getImage(adapter.getImageDescriptor(obj));
			}

			return null;
		}

		/**
		 * Returns the parent for this element or null if the element is a top-level element.
		 * 
		 * @return the parent of the element
		 */
		public Object getParent() {
			return this.parent;
		}

		public boolean isHidden() {
			return this.isHidden;
		}

		private List<WizardModelObject> getChildrenList() {
			return this.children;
		}

		/**
		 * Hiding spreads upward only when every sibling already in the parent's list is hidden,
		 * while unhiding always spreads up to the root. A node is constructed before it is added
		 * to its parent's list, so the check sees only earlier siblings; with none, the parent is
		 * hidden too. For example, a hidden first child hides the parent, and a later visible
		 * sibling makes it visible again.
		 */
		private void setIsHidden(final boolean isHidden) {
			this.isHidden = isHidden;
			if (this.parent != null) {
				if (isHidden) {
					boolean allChildrenHidden = true;
					for (WizardModelObject parentChild : this.parent.getChildrenList()) {
						if (!parentChild.isHidden()) {
							allChildrenHidden = false;
							break;
						}
					}
					if (allChildrenHidden) {
						this.parent.setIsHidden(true);
					}
				} else {
					this.parent.setIsHidden(false);
				}
			}
		}

		/**
		 * Returns the child components of this element.
		 * 
		 * @return the array of child components
		 */
		public Object[] getChildren() {
			// The root always gets exactly one child for the whole pair: NEW_BASE if the base
			// differs from the spec in properties or structure, or if the spec has contents the
			// base lacks (a structure-only check), and NO_CHANGE otherwise.
			if (this.children == null) {
				this.children = new ArrayList<WizardModelObject>();

				if (this.parent == null) {
					if (hasDiff(this.base, this.spec, true, true) || hasDiff(this.spec, this.base, false, true)) {
						this.children.add(new WizardModelObject(this, this.base, this.spec, NEW_BASE));
					} else {
						this.children.add(new WizardModelObject(this, this.base, this.spec, NO_CHANGE));
					}
				} else {
					// One-sided nodes, property nodes and the summary node are leaves, so a
					// NO_CHANGE summary cannot be expanded.
					if (this.spec == null || this.type == NO_CHANGE || this.type == CHANGED_ATTRIBUTE || this.type == CHANGED_REFERENCE) {
						// Nothing to do
					} else {
						// Only NEW_BASE nodes list property changes, and they list them first;
						// both kinds then list base-side object differences, followed by spec-only
						// objects.
						if (this.type == NEW_BASE) {
							this.children.addAll(getChildrenProperties());
						}

						this.children.addAll(getChildrenObjects(this.base, this.spec, NEW_BASE));
						this.children.addAll(getChildrenObjects(this.spec, this.base, NEW_SPECIALIZED));
					}
				}
			}

			return this.children.toArray();
		}

		/**
		 * Matches each containment child of baseObj against the first matching child of specObj.
		 * Unmatched children become one-sided nodes, and matched pairs become nodes only when
		 * hasDiff finds a difference. For NEW_SPECIALIZED it is called with the sides swapped, so
		 * properties are then ignored and the pair is stored back in base/spec order. Child
		 * attributes, which are reached through their relationships, and reference objects are
		 * skipped.
		 */
		private List<WizardModelObject> getChildrenObjects(final EModelObject baseObj, final EModelObject specObj, final int updateType) {
			List<WizardModelObject> list = new ArrayList<WizardModelObject>();

			if (baseObj == null || specObj == null) {
				return list;
			}

			EList<EObject> baseList = baseObj.eContents();
			EList<EObject> specList = specObj.eContents();

			Iterator<EObject> iter = baseList.iterator();

			while (iter.hasNext()) {
				EModelObject child = (EModelObject) iter.next();

				if (child instanceof Attribute && ((Attribute) child).isChild()) {
					continue;
				} else if (child.eClass().getName().endsWith("RefDT")) {
					continue;
				}

				boolean found = false;

				Iterator<EObject> iter2 = specList.iterator();

				while (iter2.hasNext()) {
					EModelObject child2 = (EModelObject) iter2.next();

					if (match(child, child2)) {

						// A relationship pair is compared and stored by its referred attributes,
						// so the node shows attributes rather than relationships.
						if (child instanceof AttributeRelationship) {
							child = ((AttributeRelationship) child).getReferredAttribute();
							child2 = ((AttributeRelationship) child2).getReferredAttribute();
						}

						if (hasDiff(child, child2, (updateType == NEW_BASE), true)) {
							if (updateType == NEW_BASE) {
								// Skips a pair already among this node's committed children; in
								// the NEW_SPECIALIZED pass this filters out pairs the NEW_BASE
								// pass already listed, so a matched pair that differs structurally
								// in both directions appears once.
								if (!alreadyPresentAsModelObjectChild(this, child, child2)) {
									list.add(new WizardModelObject(this, child, child2, updateType));
								}
							} else {
								if (!alreadyPresentAsModelObjectChild(this, child2, child)) {
									list.add(new WizardModelObject(this, child2, child, updateType));
								}
							}
						}
						found = true;
						break;
					}
				}

				if (!found) {
					if (child instanceof AttributeRelationship) {
						child = ((AttributeRelationship) child).getReferredAttribute();
					}

					if (updateType == NEW_BASE) {
						list.add(new WizardModelObject(this, child, null, updateType));
					} else {
						list.add(new WizardModelObject(this, null, child, updateType));
					}
				}
			}

			return list;
		}

		private boolean alreadyPresentAsModelObjectChild(final WizardModelObject parentObj, final EModelObject baseObj, final EModelObject specObj) {
			// Reads the children field directly; it is only called from getChildrenObjects, while
			// getChildren has that list set.
			for (WizardModelObject child : parentObj.children) {
				if (child.base == baseObj && child.spec == specObj) {
					return true;
				}
			}
			return false;
		}

		/**
		 * Return a list of property "changes" between the base and specialization object.
		 * 
		 * 
		 * @return a list of changes.
		 */
		private List<WizardModelObject> getChildrenProperties() {
			// Uses the same skips and comparisons as the property part of hasDiff, but collects
			// one CHANGED_ node per differing feature instead of stopping at the first. Attributes
			// include inherited ones (getEAllAttributes), references only those the class declares
			// itself (getEReferences), and multi-valued references are ignored.
			List<WizardModelObject> list = new ArrayList<WizardModelObject>();

			// Collect all attribute differences like updates
			EList<EAttribute> allBaseAttributes = this.base.eClass().getEAllAttributes();
			for (int i = 0; i < allBaseAttributes.size(); i++) {
				// Check all attributes to find the changed ones
				EAttribute child = allBaseAttributes.get(i);

				// Skip ID
				if (child.isID()) {
					continue;
				} else if (child.getName().equals("isHidden")) {
					continue;
				} else if (child.getName().equals("name")) {
					// Skip base object name
					if (this.base.equals(UpdateSpecializeWizard.this.baseObject) || (this.base instanceof MethodArgument)) {
						continue;
					}
				} else if (child.getName().equals("documentation")) {
					if (UpdateSpecializeWizard.this.skipDocumentation) {
						continue;
					}
				}

				Object baseValue = this.base.eGet(child);
				Object specValue = this.spec.eGet(child);

				// Both values null counts as equal; when the base value is set, equals also covers
				// a null spec value.
				if (baseValue == null && specValue != null) {
					list.add(new WizardModelObject(this, this.base, this.spec, CHANGED_ATTRIBUTE, child));
				}

				if (baseValue != null) {
					if (!baseValue.equals(specValue)) {
						list.add(new WizardModelObject(this, this.base, this.spec, CHANGED_ATTRIBUTE, child));
					}
				}
			}

			// Collect all reference differences like references
			EList<EReference> allreferenceFeatures = this.base.eClass().getEReferences();
			for (int i = 0; i < allreferenceFeatures.size(); i++) {
				// Check all referenceFeatures to find the changed ones
				EReference refFeature = allreferenceFeatures.get(i);

				if (refFeature.isMany()) {
					continue;
				}

				// Skip the base reference of the base object
				if (this.base.equals(UpdateSpecializeWizard.this.baseObject) && refFeature.getName().equals("base")) {
					continue;
				}

				EModelObject modelBaseRef = (EModelObject) this.base.eGet(refFeature);
				EModelObject modelSpecRef = (EModelObject) this.spec.eGet(refFeature);

				// One null side is a change. For reference objects, a missing idref or one
				// pointing at the wizard's base object is ignored, and otherwise the value strings
				// are compared, so base "A" against spec null is a change while null against null
				// is not. Other objects are compared by display name.
				if (modelBaseRef != null || modelSpecRef != null) {
					if (modelBaseRef == null && modelSpecRef != null) {
						list.add(new WizardModelObject(this, this.base, this.spec, CHANGED_REFERENCE, refFeature));
					} else if (modelBaseRef != null && modelSpecRef == null) {
						list.add(new WizardModelObject(this, this.base, this.spec, CHANGED_REFERENCE, refFeature));
					} else if (modelBaseRef != null && modelBaseRef.eClass().getName().endsWith("RefDT")) {
						// Skip changed references to the base object
						EStructuralFeature idrefFeature = modelBaseRef.eClass().getEStructuralFeature("idref");
						Object idref = modelBaseRef.eGet(idrefFeature);
						if (idref == null || idref.equals(UpdateSpecializeWizard.this.baseObject)) {
							continue;
						}

						EStructuralFeature valueFeature = modelBaseRef.eClass().getEStructuralFeature("value");

						String baseValue = (String) modelBaseRef.eGet(valueFeature);
						String specValue = (String) modelSpecRef.eGet(valueFeature);

						if ((baseValue == null && specValue != null) || (baseValue != null && specValue == null) || (baseValue != null && !baseValue.equals(specValue))) {
							list.add(new WizardModelObject(this, this.base, this.spec, CHANGED_REFERENCE, refFeature));
						}
					} else {
						if (!modelBaseRef.getDisplayName().equals(modelSpecRef.getDisplayName())) {
							list.add(new WizardModelObject(this, this.base, this.spec, CHANGED_REFERENCE, refFeature));
						}
					}
				}
			}

			return list;
		}

		/**
		 * Returns <code>true</code> if this element has children.
		 * 
		 * @return <code>true</code> if the object has children.
		 */
		public boolean hasChildren() {
			if (getChildren().length > 0) {
				return true;
			}

			return false;
		}

		/**
		 * Verify if there is any difference between base and specialization EModelObject's
		 * 
		 * 
		 * @param baseObj
		 *            base EModelObject
		 * @param specObj
		 *            specialization EModelObject to compare with
		 * @param checkProperties
		 *            check all properties, or only sub-elements
		 * @param recursive
		 *            recursively check all children
		 * @return true if there is any difference between them.
		 */
		private boolean hasDiff(final EModelObject baseObj, final EModelObject specObj, final boolean checkProperties, final boolean recursive) {
			// Returns true at the first difference found. Properties, when requested, use the
			// skips of getChildrenProperties; the structure check then fails on any base child
			// (other than child attributes and reference objects) without a match in the spec and,
			// when recursive, descends into matched pairs with the same checkProperties. Spec
			// children absent from the base are not seen, which is why getChildren also calls it
			// with the sides swapped.
			if (specObj == null || baseObj == null) {
				return false;
			}

			if (checkProperties) {
				EList<EAttribute> allBaseAttributes = baseObj.eClass().getEAllAttributes();
				for (int i = 0; i < allBaseAttributes.size(); i++) {
					// Check all attributes to find the changed ones
					EAttribute child = allBaseAttributes.get(i);

					// Skip ID
					if (child.isID()) {
						continue;
					} else if (child.getName().equals("isHidden")) {
						continue;
					} else if (child.getName().equals("name")) {
						// Skip base object name
						if (baseObj.equals(UpdateSpecializeWizard.this.baseObject) || (baseObj instanceof MethodArgument)) {
							continue;
						}
					} else if (child.getName().equals("documentation")) {
						if (UpdateSpecializeWizard.this.skipDocumentation) {
							continue;
						}
					}

					Object baseValue = baseObj.eGet(child);
					Object specValue = specObj.eGet(child);

					if (baseValue == null && specValue != null) {
						return true;
					}
					if (baseValue != null) {
						if (!baseValue.equals(specValue)) {
							return true;
						}
					}
				}

				EList<EReference> allreferenceFeatures = baseObj.eClass().getEReferences();
				for (int i = 0; i < allreferenceFeatures.size(); i++) {
					// Check all referenceFeatures to find the changed ones
					EReference refFeature = allreferenceFeatures.get(i);
					if (refFeature.isMany()) {
						continue;
					}

					// Skip the base reference of the base object
					if (baseObj.equals(UpdateSpecializeWizard.this.baseObject)) {
						if (refFeature.getName().equals("base")) {
							continue;
						}
					}

					EModelObject modelBaseRef = (EModelObject) baseObj.eGet(refFeature);
					EModelObject modelSpecRef = (EModelObject) specObj.eGet(refFeature);

					if (modelBaseRef != null || modelSpecRef != null) {
						if (modelBaseRef == null && modelSpecRef != null) {
							return true;
						} else if (modelBaseRef != null && modelSpecRef == null) {
							return true;
						} else if (modelBaseRef != null && modelBaseRef.eClass().getName().endsWith("RefDT")) {
							// Skip changed references to the base object
							EStructuralFeature idrefFeature = modelBaseRef.eClass().getEStructuralFeature("idref");
							EModelObject idref = (EModelObject) modelBaseRef.eGet(idrefFeature);
							if (idref != null) {
								if (!idref.equals(UpdateSpecializeWizard.this.baseObject)) {
									EStructuralFeature valueFeature = modelBaseRef.eClass().getEStructuralFeature("value");

									String baseValue = (String) modelBaseRef.eGet(valueFeature);
									String specValue = (String) modelSpecRef.eGet(valueFeature);

									if ((baseValue == null && specValue != null) || (baseValue != null && specValue == null) || (baseValue != null && !baseValue.equals(specValue))) {
										return true;
									}
								}
							}
						} else if (!modelBaseRef.getDisplayName().equals(modelSpecRef.getDisplayName())) {
							return true;
						}
					}
				}
			}

			EList<EObject> baseList = baseObj.eContents();
			EList<EObject> specList = specObj.eContents();

			Iterator<EObject> iter = baseList.iterator();

			while (iter.hasNext()) {
				EModelObject child = (EModelObject) iter.next();

				if (child instanceof Attribute && ((Attribute) child).isChild()) {
					continue;
				} else if (child.eClass().getName().endsWith("RefDT")) {
					continue;
				}

				boolean found = false;

				Iterator<EObject> iter2 = specList.iterator();

				while (iter2.hasNext()) {
					EModelObject child2 = (EModelObject) iter2.next();

					if (match(child, child2)) {

						if (child instanceof AttributeRelationship) {
							child = ((AttributeRelationship) child).getReferredAttribute();
							child2 = ((AttributeRelationship) child2).getReferredAttribute();
						}

						if (recursive) {
							if (hasDiff(child, child2, checkProperties, true)) {
								return true;
							}
						}

						found = true;
						break;
					}
				}

				if (!found) {
					return true;
				}
			}
			return false;
		}

		/**
		 * Objects match when they share an EClass and their display names are equal ignoring case,
		 * or equal after removing the base name plus underscore from one and the spec name plus
		 * underscore from the other. The prefix test itself is case-sensitive: with base "Order"
		 * and spec "MyOrder", "Order_Line" matches "MyOrder_LINE".
		 */
		private boolean match(final EModelObject obj1, final EModelObject obj2) {
			if (obj1.eClass().equals(obj2.eClass())) {
				String name1 = obj1.getDisplayName();
				String name2 = obj2.getDisplayName();

				if (name1.equalsIgnoreCase(name2)) {
					return true;
				} else {
					// Ignore prepended name during re-specialize
					String rootName1 = UpdateSpecializeWizard.this.baseObject.getDisplayName() + "_";
					String rootName2 = UpdateSpecializeWizard.this.specObject.getDisplayName() + "_";

					if (name1.startsWith(rootName1) && name2.startsWith(rootName2)) {
						if (name1.substring(rootName1.length()).equalsIgnoreCase(name2.substring(rootName2.length()))) {
							return true;
						}
					} else if (name1.startsWith(rootName2) && name2.startsWith(rootName1)) {
						if (name1.substring(rootName2.length()).equalsIgnoreCase(name2.substring(rootName1.length()))) {
							return true;
						}
					}
				}
			}

			return false;
		}

	}

}
