/*
 * Builds the BII editor's right-click menu from fixed groups of action ids. buildContextMenu lays
 * down named separator groups, including four custom part groups, and then a ContextMenuHelper
 * fills them: first the general actions, then a map from group to action ids that getActionMap
 * derives from the first selected edit part. getActionMap chooses the map by the kind of edit part
 * the selection descends from. For method parts it also uses the type of the referred business
 * interface definition, which it looks up once and keeps in typeOfBID. The static id lists are
 * shared by every instance and placed into the maps without copying.
 */
package com.branerix.ln.studio.intg.ui.bii.editor;

import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.types.BusinessInterfaceDefinitionTypeDT;
import com.branerix.ln.studio.intg.ui.bii.commands.BIIUtil;
import com.branerix.ln.studio.intg.ui.bii.editparts.AggregationImplEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.AssocCompImplEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.AttrImplListEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.BIIEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.CompImplEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.CompImplTableEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.MethImplEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.MethImplListEditPart;
import com.branerix.ln.studio.intg.ui.core.util.ContextMenuHelper;
import com.branerix.ln.studio.intg.ui.core.util.UICoreUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.gef.ContextMenuProvider;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.EditPartViewer;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;

/**
 * The context menu provider for the BII Editor
 */
public class BIIContextMenuProvider extends ContextMenuProvider {

	/**
	 * Ids of the four custom separator groups. buildContextMenu inserts them in this order between
	 * "group.add" and the rest group, and getActionMap uses them as map keys to say which group
	 * each id list fills.
	 */
	private static final String MENU_PART1 = "com.branerix.ln.studio.intg.ui.bii.part1";
	private static final String MENU_PART2 = "com.branerix.ln.studio.intg.ui.bii.part2";
	private static final String MENU_PART3 = "com.branerix.ln.studio.intg.ui.bii.part3";
	private static final String MENU_PART4 = "com.branerix.ln.studio.intg.ui.bii.part4";

	// array containing the Ids of the actions that belong to menu group 1
	private static List<String> linkActions1 = new ArrayList<String>();
	static {
		linkActions1.add("com.branerix.ln.studio.intg.ui.bii.LinkTable");
		linkActions1.add("com.branerix.ln.studio.intg.ui.bii.LinkForm");
	}

	/**
	 * Ids offered in MENU_PART4 when the selected part is itself a method implementation part; the
	 * hook link id also appears in linkActions3.
	 */
	private static List<String> linkActions2 = new ArrayList<String>();
	static {
		linkActions2.add("com.branerix.ln.studio.intg.ui.bii.LinkProcedure");
		linkActions2.add("com.branerix.ln.studio.intg.ui.hook.LinkHook");
		linkActions2.add("com.branerix.ln.studio.intg.ui.bii.LinkAlternativeImplementation");
	}

	// array containing the Ids of the actions that belong to menu group 3
	private static List<String> linkActions3 = new ArrayList<String>();
	static {
		linkActions3.add("com.branerix.ln.studio.intg.ui.hook.LinkHook");
		linkActions3.add("com.branerix.ln.studio.intg.ui.datatype.LinkDatatype");
	}

	/**
	 * Ids for MENU_PART2 when the selection lies under the BII part or a component implementation
	 * part.
	 */
	private static List<String> compActions = new ArrayList<String>();
	static {
		compActions.add("com.branerix.ln.studio.intg.ui.bii.AddComponentImplementation");
		compActions.add("com.branerix.ln.studio.intg.ui.bii.AddAssociationImplementation");
	}

	/**
	 * These ids go in MENU_PART1 for any selection under the attribute implementation list.
	 * attrImplLinkActions below is added in MENU_PART2 only when the selected part lies below the
	 * list rather than being the list itself.
	 */
	private static List<String> attrImplActions = new ArrayList<String>();
	static {
		attrImplActions.add("com.branerix.ln.studio.intg.ui.bii.AddRelatedAttributeImplementation");
		attrImplActions.add("com.branerix.ln.studio.intg.ui.bii.AddNotRelatedRelatedAttributeImplementation");
	}

	private static List<String> attrImplLinkActions = new ArrayList<String>();
	static {
		attrImplLinkActions.add("com.branerix.ln.studio.intg.ui.bii.AssociateAttributeImplementation");
		attrImplLinkActions.add("com.branerix.ln.studio.intg.ui.bii.LinkColumn");
		attrImplLinkActions.add("com.branerix.ln.studio.intg.ui.bii.AddUsedAttriubute");
		attrImplLinkActions.add("com.branerix.ln.studio.intg.ui.bii.ConvertToProtectedAttribute");
	}

	/**
	 * Method ids for a definition of the BDE type. bodMethodActions below is used for every other
	 * type and holds only the protected method action, which both lists share.
	 */
	private static List<String> bdeMethodActions = new ArrayList<String>();
	static {
		bdeMethodActions.add("com.branerix.ln.studio.intg.ui.bii.AddMethodImplementation");
		bdeMethodActions.add("com.branerix.ln.studio.intg.ui.bii.AddMethodImplementationBatch");
		bdeMethodActions.add("com.branerix.ln.studio.intg.ui.bii.AddProtectedMethod");

	}
	private static List<String> bodMethodActions = new ArrayList<String>();
	static {
		bodMethodActions.add("com.branerix.ln.studio.intg.ui.bii.AddProtectedMethod");
	}
	/**
	 * Offered in MENU_PART3 only for a BDE-type definition, and only when the selected part is
	 * itself a method implementation part.
	 */
	private static List<String> methodConvertActions = new ArrayList<String>();
	static {
		methodConvertActions.add("com.branerix.ln.studio.intg.ui.bii.ConvertToProtectedMethod");
	}

	private static List<String> bdeMethArgActions = new ArrayList<String>();
	static {
		bdeMethArgActions.add("com.branerix.ln.studio.intg.ui.bii.AddMethodArgumentImplementation");
		bdeMethArgActions.add("com.branerix.ln.studio.intg.ui.bii.AddAttrImplRelatedMethodArgumentImplementation");
	}

	private static List<String> bodMethArgActions = new ArrayList<String>();
	static {
		bodMethArgActions.add("com.branerix.ln.studio.intg.ui.bii.AddAttrImplRelatedMethodArgumentImplementation");
	}

	/**
	 * Single-id lists, each returned alone in MENU_PART1 by the aggregation, table and association
	 * branches of getActionMap.
	 */
	private static List<String> relationActions = new ArrayList<String>();
	static {
		relationActions.add("com.branerix.ln.studio.intg.ui.bii.AddRelImplAttribute");
	}
	private static List<String> compImplTableActions = new ArrayList<String>();
	static {
		compImplTableActions.add("com.branerix.ln.studio.intg.ui.bii.ColToValue");
	}
	
    private static List<String> associationRelationActions = new ArrayList<String>();
    static {
        associationRelationActions.add("com.branerix.ln.studio.intg.ui.bii.ConvertToProtectedRelationship");
    }	


	/**
	 * typeOfBID stays null until the first getActionMap call that has a selection. From then on it
	 * is reused for this provider's lifetime and never refreshed.
	 */
	private ContextMenuHelper contextMenuHelper;
	private BusinessInterfaceDefinitionTypeDT typeOfBID = null;

	/**
	 * This is the constructor
	 *
	 * @param viewer The edit part viewer
	 * @param registry The action registry
	 */
	public BIIContextMenuProvider(EditPartViewer viewer, ActionRegistry registry) {

		super(viewer);
		this.contextMenuHelper = new ContextMenuHelper(registry);
	}

	/**
	 * Build the context menu for this editor
	 * 
	 * @param menu The menu to build this context menu for
	 * 
	 * @see org.eclipse.gef.ContextMenuProvider#buildContextMenu(org.eclipse.jface.action.IMenuManager)
	 */
	public void buildContextMenu(IMenuManager menu) {

		
		// Every group id that getActionMap uses as a key is created here first, in this fixed
		// top-to-bottom order, before the helper appends any actions.
		menu.add(new Separator("org.eclipse.gef.group.undo"));
		menu.add(new Separator("org.eclipse.gef.group.copy"));
		menu.add(new Separator("org.eclipse.gef.group.print"));
		menu.add(new Separator("org.eclipse.gef.group.edit"));
		menu.add(new Separator("org.eclipse.gef.group.view"));
		menu.add(new Separator("org.eclipse.gef.group.find"));
		menu.add(new Separator("group.add"));
		menu.add(new Separator(MENU_PART1));
		menu.add(new Separator(MENU_PART2));
		menu.add(new Separator(MENU_PART3));
		menu.add(new Separator(MENU_PART4));		
		menu.add(new Separator("org.eclipse.gef.group.rest"));
		menu.add(new Separator("additions"));
		menu.add(new Separator("org.eclipse.gef.group.save"));
		contextMenuHelper.appendGeneralActions(menu);		
		contextMenuHelper.appendActions(getActionMap(), menu);
	}


	private Map<String, List<String>> getActionMap() {

		// An empty selection gives an empty map; when several parts are selected, only the first
		// is considered.
		if (getViewer().getSelectedEditParts().size() == 0)
			return Collections.emptyMap();

		final EditPart selected = (EditPart)getViewer().getSelectedEditParts().get(0);
		
		// Only the first call walks from the selected part to the main BII and its referred
		// definition; later selections reuse the cached type.
		if(this.typeOfBID == null) {
		    final BusinessInterfaceImplementation bii = BIIUtil.findMainBII(selected);
		    this.typeOfBID = bii.getReferredBusinessInterfaceDefinition().getType();
		}
		
		

		// The branches are tested in this order and the first non-null descendsFrom result
		// decides, so a part that matches several kinds gets only the earliest branch's groups.
		if (UICoreUtil.descendsFrom(selected, AttrImplListEditPart.class) != null) {

			Map<String, List<String>> m = new HashMap<String, List<String>>();
			
			// retrieve a nicer type of the selected edit part
			Class<? extends EditPart> selectedType = selected.getClass();
			m.put(MENU_PART1, attrImplActions);
			// if attribute implementations are selected, then special actions are possible
			if (!AttrImplListEditPart.class.isAssignableFrom(selectedType)) {
				m.put(MENU_PART2, attrImplLinkActions);
				m.put(MENU_PART3, linkActions3);
			}
			return m;
		} 
		else if (UICoreUtil.descendsFrom(selected, MethImplEditPart.class) != null) {

			Map<String, List<String>> m = new HashMap<String, List<String>>();
			// Example for a BDE definition: selecting a method implementation part fills PART1
			// with the bde method ids, PART2 with the bde argument ids, PART3 with the convert id
			// and PART4 with linkActions2. Selecting a part below it fills PART1, PART2, and PART3
			// with linkActions3. A definition of any other type gets only the protected method id
			// and the related argument id in PART1 and PART2.
			if (typeOfBID == BusinessInterfaceDefinitionTypeDT.BDE_LITERAL) {
				m.put(MENU_PART1, bdeMethodActions);
				m.put(MENU_PART2, bdeMethArgActions);
				if (MethImplEditPart.class.isAssignableFrom(selected.getClass())) {
					m.put(MENU_PART3, methodConvertActions);
				}				
			} else {
				m.put(MENU_PART1, bodMethodActions);
				m.put(MENU_PART2, bodMethArgActions);
			}

			// PART3 is written at most once, because the BDE convert entry is set only in the same
			// case that takes this PART4 branch.
			if (MethImplEditPart.class.isAssignableFrom(selected.getClass())) {
				m.put(MENU_PART4, linkActions2);
			} else {
				m.put(MENU_PART3, linkActions3);
			}

			return m;
		} 
		else if (UICoreUtil.descendsFrom(selected, MethImplListEditPart.class) != null) {

			Map<String, List<String>> m = new HashMap<String, List<String>>();
			// The method list part gets only the add-method ids, chosen by the same BDE check.
			if (typeOfBID == BusinessInterfaceDefinitionTypeDT.BDE_LITERAL)
				m.put(MENU_PART1, bdeMethodActions);
			else
				m.put(MENU_PART1, bodMethodActions);
			return m;

		}
		else if ((UICoreUtil.descendsFrom(selected, BIIEditPart.class) != null) ||
		         (UICoreUtil.descendsFrom(selected, CompImplEditPart.class) != null)) {

			Map<String, List<String>> m = new HashMap<String, List<String>>();
			m.put(MENU_PART1, linkActions1);
			m.put(MENU_PART2, compActions);
			m.put(MENU_PART3, linkActions3);
			return m;
		}
		else if (UICoreUtil.descendsFrom(selected, AggregationImplEditPart.class) != null) {

			Map<String, List<String>> m = new HashMap<String, List<String>>();
			m.put(MENU_PART1, relationActions);
			return m;
		}	
		else if (UICoreUtil.descendsFrom(selected, CompImplTableEditPart.class) != null) {

            Map<String, List<String>> m = new HashMap<String, List<String>>();
            m.put(MENU_PART1, compImplTableActions);
            return m;
        }
        else if (UICoreUtil.descendsFrom(selected, AssocCompImplEditPart.class) != null) {

            Map<String, List<String>> m = new HashMap<String, List<String>>();
            m.put(MENU_PART1, associationRelationActions);
            return m;
        }		
		else {

			// Any other part gets no part-group actions, but buildContextMenu still appends the
			// general actions.
			return Collections.emptyMap();
		}
	}

}
