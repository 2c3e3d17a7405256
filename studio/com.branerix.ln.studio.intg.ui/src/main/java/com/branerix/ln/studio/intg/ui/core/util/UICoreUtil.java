package com.branerix.ln.studio.intg.ui.core.util;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRefDT;
import com.branerix.ln.studio.intg.core.model.bid.AttributeRelationship;
import com.branerix.ln.studio.intg.core.model.bid.BusinessinterfacedefinitionFactory;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.util.BIDUtil;
import com.branerix.ln.studio.intg.core.model.datatype.Datatype;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeFactory;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeRefDT;
import com.branerix.ln.studio.intg.core.model.datatype.DatatypeRelationship;
import com.branerix.ln.studio.intg.core.model.types.AttributeTypeDT;
import com.branerix.ln.studio.intg.core.plugin.ModelType;
import com.branerix.ln.studio.intg.ui.IStudioUIPlugin;
import com.branerix.ln.studio.intg.ui.core.commands.RefactorDeleteCommand;
import com.branerix.ln.studio.intg.ui.core.commands.RefactorRenameCommand;
import com.branerix.ln.studio.intg.ui.core.displaymodel.HideInfo;
import com.branerix.ln.studio.intg.ui.core.editor.BaseFormEditor;
import com.branerix.ln.studio.intg.ui.core.editor.BaseGEFEditorWithFlyoutPalette;
import com.branerix.ln.studio.intg.ui.core.editparts.DiagramEditPart;
import com.branerix.ln.studio.intg.ui.explorer.ModelTypeNode;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.emf.common.util.EList;
import org.eclipse.gef.EditPart;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.util.OpenStrategy;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.navigator.CommonNavigator;
import org.eclipse.ui.part.FileEditorInput;

/**
 * The Class UICoreUtil.
 */
public final class UICoreUtil {

	/**
	 * Instantiates a new UI core util.
	 */
	private UICoreUtil() {
		// Prevents instantiation of this utility class
	}

	/**
	 * Updates the position number to use natural order (i.e. starts with 1).
	 */
	public static void reorganizePositionNumbers(List<?> modelObjects) {

		// Numbering starts at 1 and only objects whose position is set use a number. Attributes
		// and objects without setPosition(long) are skipped. Example: [A, Attribute, B] gives A=1
		// and B=2.
		int curPos = 1;

		Iterator<?> iter = modelObjects.iterator();
		while (iter.hasNext()) {
			Object modelObject = iter.next();
			try {

				if (!(modelObject instanceof Attribute)) {
					// an Attribute also has a Position but it shouldn't be changed
					Method method = modelObject.getClass().getMethod("setPosition", long.class);
					// The counter moves before invoke runs, so a call that fails with an exception
					// still uses up its number.
					method.invoke(modelObject, new Long(curPos++));
				}

			} catch (NoSuchMethodException e) {
				// OK, don't process
			} catch (SecurityException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				// Exceptions thrown by the invoked method are wrapped in an InvocationTargetException
				e.getCause().printStackTrace();
			}
		}
	}

	/**
	 * Automatically saves all dirty editors in the Integration Studio when autoSaving is enabled.
	 * 
	 * @return true if the action may run
	 */
	public static boolean handleAutomaticSaveBeforeAction() {
		Boolean autoSave = null;

		IPreferenceStore preferenceStore = IStudioUIPlugin.getDefault().getPreferenceStore();

		String autoSavePref = preferenceStore.getString("autoSaveBeforeAction");
		// A missing preference reads as the empty string and counts as enabled. Any other value is
		// true only when it equals "true", ignoring case.
		if (autoSavePref.equals("")) {
			autoSave = new Boolean("true");
		} else {
			autoSave = new Boolean(autoSavePref);
		}

		if (autoSave) {

			// Only editors already created are saved, since getEditor(false) does not restore
			// them, and doSave gets a null progress monitor. True is returned even if a save
			// leaves an editor dirty.
			IEditorReference[] editors = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getEditorReferences();
			for (int i = 0; i < editors.length; i++) {
				IEditorReference editorRef = editors[i];
				IEditorPart editor = editorRef.getEditor(false);

				if (editor instanceof BaseGEFEditorWithFlyoutPalette || editor instanceof BaseFormEditor) {
					if (editor.isDirty()) {
						editor.doSave(null);
					}
				}
			}

			return true;
		} else {

			// skip running action when automatic save is disabled and an dirty integration studio editor exists
			if (!workbenchHasDirtyIntegrationStudioEditor()) {
				return true;
			} else {
				return false;
			}

		}

	}

	/**
	 * Checks if any editor is dirty in the Integration Studio.
	 * 
	 * @return true if an editor is dirty
	 */
	public static boolean workbenchHasDirtyIntegrationStudioEditor() {
		// Needs an active window and page. Only editors already created are checked, so an editor
		// that was never restored is never counted as dirty.
		IEditorReference[] editors = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
				.getEditorReferences();

		for (int i = 0; i < editors.length; i++) {
			IEditorReference editorRef = editors[i];
			IEditorPart editor = editorRef.getEditor(false);

			if (editor instanceof BaseGEFEditorWithFlyoutPalette || editor instanceof BaseFormEditor) {
				if (editor.isDirty()) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Checks if the Integration Studio editor linked to the file is dirty.
	 * 
	 * @param file the file
	 * @return true if the editor is dirty
	 */
	public static boolean workbenchHasDirtyIntegrationStudioEditor(IResource file) {
		IEditorReference[] editors = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
				.getEditorReferences();

		for (int i = 0; i < editors.length; i++) {
			IEditorReference editorRef = editors[i];
			IEditorPart editor = editorRef.getEditor(false);

			// The editor's input file must equal the passed resource.
			if ((editor instanceof BaseGEFEditorWithFlyoutPalette || editor instanceof BaseFormEditor)
					&& editor.isDirty()) {
				if (editor.getEditorInput() instanceof IFileEditorInput
						&& ((IFileEditorInput) editor.getEditorInput()).getFile().equals(file)) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Closes the editor registered for the passed resource.
	 * 
	 * @param file the resource
	 * @return true if the editor was succesfully closed
	 */
	public static boolean closeEditor(IResource file) {
		IEditorReference[] editors = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
				.getEditorReferences();

		for (int i = 0; i < editors.length; i++) {
			IEditorReference editorRef = editors[i];
			IEditorPart editor = editorRef.getEditor(false);

			if (editor instanceof BaseGEFEditorWithFlyoutPalette || editor instanceof BaseFormEditor) {
				if (editor.getEditorInput() instanceof IFileEditorInput
						&& ((IFileEditorInput) editor.getEditorInput()).getFile().equals(file)) {
					// With save set to true, the user is prompted about unsaved changes, and false
					// comes back when they cancel. Only the first matching editor is closed.
					return editorRef.getPage().closeEditor(editor, true);
				}
			}
		}

		// Having no matching open editor counts as success.
		return true;
	}

	/**
	 * Opens the editor for the given file.
	 * 
	 * @param input the file
	 */
	public static void openEditor(IFile input) {
		if (ModelType.BI.getExtension().equals(input.getRawLocation().getFileExtension())) {
			// Don't open provided Businessinterfaces in the editor
			return;
		}
		IWorkbenchWindow activeWorkbenchWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		if (activeWorkbenchWindow == null) {
			return;
		}
		// A null descriptor means no editor is registered for the name, and IDE.openEditor then
		// chooses one.
		IEditorDescriptor desc = PlatformUI.getWorkbench().getEditorRegistry().getDefaultEditor(input.getName());
		try {
			IWorkbenchPage page = activeWorkbenchWindow.getActivePage();
			if (page != null) {
				boolean activate = OpenStrategy.activateOnOpen();
				if (desc != null) {
					page.openEditor(new FileEditorInput(input), desc.getId(), activate);
				} else {
					IDE.openEditor(page, input, activate);
				}
			}
		} catch (PartInitException ex) {
			// Failures are logged and shown in a dialog; nothing is thrown to the caller.
			IStatus error = new Status(IStatus.ERROR, "com.branerix.ln.studio.intg.ui", 1, ex.getMessage(), ex);
			IStudioUIPlugin.getDefault().getLog().log(error);
			ErrorDialog.openError(activeWorkbenchWindow.getShell(), null, null, error);
		}
	}

	/**
	 * Checks if the passed edit part is or has a parent edit part of the passed class.
	 * 
	 * @param currentEditPart the current edit part
	 * @param targetClass the target class
	 * @return the edit part of the requested class
	 */
	public static EditPart descendsFrom(EditPart currentEditPart, Class<?> targetClass) {
		// Returns the nearest edit part, the passed one included, whose class is the target class
		// or a subclass of it. Returns null when no part up to the root matches.
		if (currentEditPart == null || targetClass == null) {
			return null;
		}
		if (targetClass.isAssignableFrom(currentEditPart.getClass())) {
			return currentEditPart;
		} else {
			EditPart container = currentEditPart.getParent();
			if (container != null) {
				return descendsFrom(container, targetClass);
			} else {
				return null;
			}
		}
	}

	/**
	 * Resolves the project of the first selected element. A null or empty selection falls back to
	 * the first visible navigator view that has a selection. Returns null when nothing resolves.
	 */
	public static IProject findProject(ISelection aSelection) {
		IProject project = null;

		ISelection selection = aSelection;
		if (selection == null || selection.isEmpty()) {
			// When the selection is empty, then find active views selection
			IViewReference[] viewRefs = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
					.getViewReferences();
			for (int i = 0; i < viewRefs.length; i++) {
				IViewReference viewRef = viewRefs[i];
				IWorkbenchPart part = viewRef.getPart(false);

				if (part instanceof CommonNavigator) {
					// Get the selection from the common viewer
					TreeViewer treeViewer = ((CommonNavigator) part).getCommonViewer();
					// Only a visible navigator's selection is used.
					if (treeViewer.getControl().isVisible()) {
						selection = treeViewer.getSelection();
					}
				}
				if (selection != null && !selection.isEmpty()) {
					break;
				}
			}
		}

		// Checks run in order: explorer node, model object, then an adapter to IResource.
		if (selection instanceof StructuredSelection) {
			Object selected = ((StructuredSelection) selection).getFirstElement();
			if (selected instanceof ModelTypeNode) {
				project = ((ModelTypeNode) selected).getProject();
			} else if (selected instanceof EModelObject) {
				project = ((EModelObject) selected).getResource().getProject();
			} else {
				if (selected instanceof IAdaptable) {
					IResource resource = ((IAdaptable) selected).getAdapter(IResource.class);
					if (resource != null) {
						project = resource.getProject();
					}
				}
			}
		}

		return project;
	}

	/**
	 * Returns the settings for the passed section name.
	 * 
	 * @param sectionName the section name
	 * @return the dialog settings
	 */
	public static IDialogSettings getDialogSettings(String sectionName) {
		// get the dialog settings
		IDialogSettings workbenchSettings = IStudioUIPlugin.getDefault().getDialogSettings();
		IDialogSettings settings = workbenchSettings.getSection(sectionName);
		// The section is created on first use, so the result is never null.
		if (settings == null) {
			settings = workbenchSettings.addNewSection(sectionName);
		}

		return settings;
	}

	/**
	 * Sort the passed list on the feature ID.
	 *
	 * @param list the list
	 * @param featureId the feature id
	 */
	public static void sortStringAlpabetic(List<EModelObject> list, int featureId) {
		// Bubble sort. One pass swaps each adjacent pair that is out of order, then the method
		// calls itself until a pass swaps nothing. Null strings sort as empty and equal keys keep
		// their order. compareTo is case-sensitive, so uppercase sorts before lowercase. Each
		// extra pass adds a stack frame, up to about one per element. Example: [c, a, b] becomes
		// [a, b, c] after the first pass with two swaps, and a second pass confirms it.
		int size = list.size();

		if (size > 1) {
			boolean swapped = false;
			for (int i = 0; i < size - 1; i++) {
				EModelObject obj1 = list.get(i);
				EModelObject obj2 = list.get(i + 1);

				// The feature must hold a String or null; anything else fails the cast.
				String string1 = (String) obj1.eGet(featureId, true, true);
				if (string1 == null) {
					string1 = "";
				}
				String string2 = (String) obj2.eGet(featureId, true, true);
				if (string2 == null) {
					string2 = "";
				}

				if (string1.compareTo(string2) > 0) {
					// The swap uses remove and add, so the list must be modifiable.
					list.remove(i + 1);
					list.add(i, obj2);
					swapped = true;
				}

			}

			if (swapped) {
				// Swapped two objects, loop this method until no items are swapped
				sortStringAlpabetic(list, featureId);
			}
		}
	}

	/**
	 * Sort the passed list on the feature ID.
	 * Using sub model objects.
	 * @param list the list
	 * @param objectFeatureId the object feature id
	 * @param featureId the feature id
	 */
	public static void sortModelObjectAlpabetic(List<EModelObject> list, int objectFeatureId, int featureId) {
		// Same sort, keyed on the string feature of the object each element references. That
		// object must not be null; only its string may be.
		int size = list.size();

		if (size > 1) {
			boolean swapped = false;
			for (int i = 0; i < size - 1; i++) {
				EModelObject obj1 = list.get(i);
				EModelObject obj2 = list.get(i + 1);

				EModelObject object1 = (EModelObject) obj1.eGet(objectFeatureId, true, true);
				EModelObject object2 = (EModelObject) obj2.eGet(objectFeatureId, true, true);

				String string1 = (String) object1.eGet(featureId, true, true);
				if (string1 == null) {
					string1 = "";
				}
				String string2 = (String) object2.eGet(featureId, true, true);
				if (string2 == null) {
					string2 = "";
				}

				if (string1.compareTo(string2) > 0) {
					list.remove(i + 1);
					list.add(i, obj2);
					swapped = true;
				}

			}

			if (swapped) {
				// Swapped two objects, loop this method until no items are swapped
				sortModelObjectAlpabetic(list, objectFeatureId, featureId);
			}
		}
	}

	/**
	 * Sort the passed list on the feature ID.
	 * Using sub model objects.
	 * @param list the list
	 * @param objectFeatureId the object feature id
	 * @param childObjectFeatureId the child object feature id
	 * @param featureId the feature id
	 */
	public static void sortModelObjectAlpabetic(List<EModelObject> list, int objectFeatureId, int childObjectFeatureId,
			int featureId) {
		// Same sort, two references deep: element, then objectFeatureId, then
		// childObjectFeatureId, then the string. Neither referenced object may be null.
		int size = list.size();

		if (size > 1) {
			boolean swapped = false;
			for (int i = 0; i < size - 1; i++) {
				EModelObject obj1 = list.get(i);
				EModelObject obj2 = list.get(i + 1);

				EModelObject childObject1 = (EModelObject) obj1.eGet(objectFeatureId, true, true);
				EModelObject childObject2 = (EModelObject) obj2.eGet(objectFeatureId, true, true);

				EModelObject object1 = (EModelObject) childObject1.eGet(childObjectFeatureId, true, true);
				EModelObject object2 = (EModelObject) childObject2.eGet(childObjectFeatureId, true, true);

				String string1 = (String) object1.eGet(featureId, true, true);
				if (string1 == null) {
					string1 = "";
				}
				String string2 = (String) object2.eGet(featureId, true, true);
				if (string2 == null) {
					string2 = "";
				}

				if (string1.compareTo(string2) > 0) {
					list.remove(i + 1);
					list.add(i, obj2);
					swapped = true;
				}

			}

			if (swapped) {
				// Swapped two objects, loop this method until no items are swapped
				sortModelObjectAlpabetic(list, objectFeatureId, childObjectFeatureId, featureId);
			}
		}
	}

	/**
	 * Is editor data sorted alphabetic.
	 * 
	 * @param editPart the edit part
	 * @return true, if successful
	 */
	public static boolean isEditorDataSortedAlphabetic(EditPart editPart) {
		// Any failure while reading the diagram's display info, such as other contents or a null,
		// gives false.
		boolean sortAlphabetic = false;
		try {
			DiagramEditPart d = (DiagramEditPart) (editPart.getRoot().getContents());
			HideInfo h = (HideInfo) d.getDisplayInfo();
			sortAlphabetic = h.isAlphabeticSort();
		} catch (Exception e) {
			// NOP
		}

		return sortAlphabetic;
	}

	/**
	 * Hide unused columns.
	 * 
	 * @param editPart the edit part
	 * @return true, if successful
	 */
	public static boolean hideUnusedColumns(EditPart editPart) {
		// Any failure while reading the display info gives false.
		boolean hideUnusedColumns = false;
		try {
			DiagramEditPart d = (DiagramEditPart) (editPart.getRoot().getContents());
			HideInfo h = (HideInfo) d.getDisplayInfo();
			hideUnusedColumns = h.isUnusedColumnsHidden();
		} catch (Exception e) {
			// NOP
		}

		return hideUnusedColumns;
	}
	
	/**
	 * Hide unused procedures.
	 * 
	 * @param editPart the edit part
	 * @return true, if successful
	 */
	public static boolean hideUnusedProcedures(EditPart editPart) {
		// Any failure while reading the display info gives false.
		boolean hideUnusedProcedures = false;
		try {
			DiagramEditPart d = (DiagramEditPart) (editPart.getRoot().getContents());
			HideInfo h = (HideInfo) d.getDisplayInfo();
			hideUnusedProcedures = h.isUnusedProceduresHidden();
		} catch (Exception e) {
			// NOP
		}

		return hideUnusedProcedures;
	}

	/**
	 * Sort mapping.
	 * 
	 * @param editPart the edit part
	 * @return true, if successful
	 */
	public static boolean sortMapping(EditPart editPart) {
		// Any failure while reading the display info gives false.
		boolean sortMappings = false;
		
		try {
			DiagramEditPart d = (DiagramEditPart) (editPart.getRoot().getContents());
			HideInfo h = (HideInfo) d.getDisplayInfo();
			sortMappings = h.isSortMapping();
		} catch (Exception e) {
			// NOP
		}

		return sortMappings;
	}

	/**
	 * When the user changes the datatype to another type that has different child datatypes then 
	 * the existing child Attributes shall be modified to the new datatype structure.
	 * 
	 * This function should be called recursively to rebuild the new datatype structure. This means 
	 * as well the type-qualifier, datatype rel etc.
	 * 
	 * 
	 * @param attribute the attribute
	 */
	public static void updateAttributeFromDatatype(Attribute attribute) {
		// The container must be a Component, because new child attributes are added to it.
		Component component = (Component) attribute.eContainer();

		List<Attribute> attributesToBeRemoved = new ArrayList<Attribute>();
		HashMap<Integer, AttributeRelationship> attributesToBeMoved = new HashMap<Integer, AttributeRelationship>();

		EList<DatatypeRelationship> datatypeRels = attribute.getReferredDatatype().getDatatypeRelationship();

		// Compare the child Datatypes with the child Attribute structure (1st level)
		List<String> namesChildDatatypes = BIDUtil.getNames(datatypeRels);

		EList<AttributeRelationship> attributeRels = attribute.getAttributeRelationship();

		// Run trhough all the Attribute relations to see which must be modified, delete etc.
		for (int pos = 0; pos < attributeRels.size(); pos++) {
			AttributeRelationship attributeRel = attributeRels.get(pos);
			Attribute childAttribute = attributeRel.getReferredAttribute();

			// indexOf gives -1 when the name is missing from the new datatype, and the first match
			// when names repeat.
			int posChildAttrInDatatype = namesChildDatatypes.indexOf(attributeRel.getName());

			if (posChildAttrInDatatype >= 0) {
				// Moves are keyed by target index. If two relationships aim at the same index, the
				// later put replaces the earlier one and only that one is moved.
				if (pos != posChildAttrInDatatype) {
					// The attribute rel must be moved to the new position
					attributesToBeMoved.put(new Integer(posChildAttrInDatatype), attributeRel);
				}

				// The attribute rel name exsits in the child datatype relationship, check if the datatype is still the
				// same
				DatatypeRelationship datatypeRel = datatypeRels.get(posChildAttrInDatatype);

				// The datatype and the qualifier or simple type are corrected in place; the child
				// attribute and its relationship are kept.
				if (!childAttribute.getReferredDatatype().equals(datatypeRel.getReferredDatatype())) {
					// Update the child Attribute to the new type
					childAttribute.getDatatype().setIdref(datatypeRel.getReferredDatatype());
					childAttribute.getDatatype().setValue(datatypeRel.getReferredDatatype().getName());
				}

				if (datatypeRel.isIsQualifier()) {
					// Child attribute must be a qualifier type
					if (childAttribute.getType() != AttributeTypeDT.QUALIFIER_LITERAL) {
						childAttribute.setType(AttributeTypeDT.QUALIFIER_LITERAL);
					}
				} else if (childAttribute.getType() == AttributeTypeDT.QUALIFIER_LITERAL) {
					// Child attribute is a qualifier type but must not be
					childAttribute.setType(AttributeTypeDT.SIMPLE_LITERAL);
				}

			} else {
				// The attribute rel name is no longer in the datatype. Then delete the child attribute and relation.
				// Check if there is a child attribute that has the exact datatype but different name. Then just rename
				// the attribute, this means that the datatype relationship had been renamed.

				if (pos > datatypeRels.size() - 1) {
					// No more datatype relationships, remove the attribute
					attributesToBeRemoved.add(childAttribute);
				} else {

					// This falls back to matching by position. A relationship at the same index
					// with the same referred datatype is taken as renamed, so it is renamed
					// through the refactor command rather than deleted.
					DatatypeRelationship datatypeRel = datatypeRels.get(pos);

					if (childAttribute.getReferredDatatype().equals(datatypeRel.getReferredDatatype())) {

						// Perhaps the datatype relationship has been renamed, rename the attribute relationship
						RefactorRenameCommand renameCommand = new RefactorRenameCommand();
						renameCommand.setNewName(datatypeRel.getName());
						renameCommand.setSelectedModelObject(attributeRel);

						renameCommand.execute();

					} else {
						// The datatype differs, remove the attribute
						attributesToBeRemoved.add(childAttribute);
					}
				}
			}
		}

		// Moves are applied only after the scan, so the indexes compared in the loop are those of
		// the original list. HashMap order is unspecified, so the moves run in no fixed order. A
		// target past the end is clamped to the last index.
		if (attributesToBeMoved.size() > 0) {
			// Move attribute from the old to the new position
			for (Integer newPosition : attributesToBeMoved.keySet()) {
				AttributeRelationship attributeRel = attributesToBeMoved.get(newPosition);
				if (newPosition.intValue() >= attributeRels.size()) {
					attributeRels.move(attributeRels.size() - 1, attributeRel);
				} else {
					attributeRels.move(newPosition.intValue(), attributeRel);
				}
			}
		}

		// Deletion runs once, through the refactor delete command, after all indexes from the scan
		// have been used.
		if (attributesToBeRemoved.size() > 0) {
			RefactorDeleteCommand deleteCommand = new RefactorDeleteCommand();
			deleteCommand.addSelectedModelObjects(attributesToBeRemoved);
			deleteCommand.execute();
		}

		// This runs on the list as it stands after the moves and deletes. Where the name at an
		// index differs from the datatype relation, or the list is shorter, a new child is
		// inserted at that index. The insert shifts later relationships down, so the next index is
		// compared with the one that was there. Example: datatype names [a, b, c] and attribute
		// names [a, c] give an insert of b at index 1; c then sits at index 2 and matches.
		for (int pos = 0; pos < datatypeRels.size(); pos++) {
			DatatypeRelationship datatypeRel = datatypeRels.get(pos);

			boolean addNewAttribute = false;
			if (pos < attributeRels.size()) {
				// Compare on name only
				AttributeRelationship attributeRel = attributeRels.get(pos);
				if (!datatypeRel.getName().equals(attributeRel.getName())) {
					addNewAttribute = true;
				}
			} else {
				addNewAttribute = true;
			}

			if (addNewAttribute) {
				// Add the child attribute
				addAttributeBasedOnDatatypeRelation(component, attribute, datatypeRel, pos);
			}
		}

		// Only complex attributes recurse. Each child, including ones just added, is brought in
		// line with its own datatype, so the depth follows the datatype nesting.
		if (attribute.getType() == AttributeTypeDT.COMPLEX_LITERAL) {
			// Now process all the child Attributes recursively

			for (int pos = 0; pos < attributeRels.size(); pos++) {
				AttributeRelationship attributeRel = attributeRels.get(pos);
				Attribute childAttribute = attributeRel.getReferredAttribute();

				updateAttributeFromDatatype(childAttribute);
			}
		}

	}

	/**
	 * 
	 * Add new Attribute based on the new DatatypeRelationship.
	 * 
	 * @param component the component
	 * @param attribute the attribute
	 * @param datatypeRel the datatype rel
	 * @param pos the position where the relation needs to be added
	 * @return the attribute
	 */
	private static Attribute addAttributeBasedOnDatatypeRelation(Component component, Attribute attribute,
			DatatypeRelationship datatypeRel, int pos) {
		// Builds a new child attribute and its relationship from the datatype relation, and
		// inserts the relationship at pos in the parent's list.
		BusinessinterfacedefinitionFactory factory = BusinessinterfacedefinitionFactory.eINSTANCE;

		// Create the structure of the attribute
		AttributeRelationship attributeRelationship = factory.createAttributeRelationship();
		Attribute childAttribute = factory.createAttribute();

		childAttribute.setName(BIDUtil.getDefaultAttributeName(attribute, datatypeRel.getName()));

		if (datatypeRel.isIsQualifier()) {
			// A qualifier is per definition not an indentifier
			childAttribute.setIsIdentifier(false);
		} else {
			// Else we determine if the Attribute is an identifier based on its parentAttribte
			childAttribute.setIsIdentifier(attribute.isIsIdentifier());
		}

		// The mandatory and read-only flags are copied from the parent attribute.
		childAttribute.setIsMandatory(attribute.isIsMandatory());
		childAttribute.setIsReadOnly(attribute.isIsReadOnly());

		AttributeRefDT parentAttrRefDT = factory.createAttributeRefDT();
		parentAttrRefDT.setIdref(attribute);
		parentAttrRefDT.setValue(attribute.getName());
		childAttribute.setParentAttribute(parentAttrRefDT);

		Datatype childDatatype = datatypeRel.getReferredDatatype();

		DatatypeRefDT datatypeRefDT = DatatypeFactory.eINSTANCE.createDatatypeRefDT();
		datatypeRefDT.setIdref(childDatatype);
		// Without a resolved datatype, the reference keeps the text of the relation's own datatype
		// reference.
		if (childDatatype != null) {
			datatypeRefDT.setValue(childDatatype.getName());
		} else {
			datatypeRefDT.setValue(datatypeRel.getDatatype().getValue());
		}
		childAttribute.setDatatype(datatypeRefDT);

		// Qualifier wins over complex, and an unresolved datatype gives a simple attribute.
		if (datatypeRel.isIsQualifier()) {
			childAttribute.setType(AttributeTypeDT.QUALIFIER_LITERAL);
		} else {
			if (childDatatype != null && childDatatype.isComplex()) {
				childAttribute.setType(AttributeTypeDT.COMPLEX_LITERAL);
			} else {
				childAttribute.setType(AttributeTypeDT.SIMPLE_LITERAL);
			}
		}

		attributeRelationship.setName(datatypeRel.getName());
		attributeRelationship.setDescription(datatypeRel.getDescription());
		AttributeRefDT attributeRefDT = factory.createAttributeRefDT();
		attributeRefDT.setIdref(childAttribute);
		attributeRefDT.setValue(childAttribute.getName());
		attributeRelationship.setAttribute(attributeRefDT);

		// Add the new attribute and relationship
		component.getAttribute().add(childAttribute);
		// Inserting at pos shifts later relationships down by one, which the caller's scan relies
		// on.
		attribute.getAttributeRelationship().add(pos, attributeRelationship);

		return childAttribute;
	}

}
