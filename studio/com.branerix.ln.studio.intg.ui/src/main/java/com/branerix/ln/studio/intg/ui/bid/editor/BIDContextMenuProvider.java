/*
 * Builds the right-click menu of the BID diagram from fixed lists of action ids, chosen by what is
 * selected. buildContextMenu lays out named separator groups, lets ContextMenuHelper add the
 * general actions and then the ids from getActionMap, and finally re-applies the enablement of the
 * hide and unhide actions. getActionMap looks only at the first selected edit part, looks up the
 * BID its model belongs to, and runs a fixed order of checks. The first check that matches decides
 * which lists go into which of the three menu parts.
 */
package com.branerix.ln.studio.intg.ui.bid.editor;

import com.branerix.ln.studio.intg.core.adapter.EModelObject;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.util.BIDUtil;
import com.branerix.ln.studio.intg.core.model.types.BusinessInterfaceDefinitionTypeDT;
import com.branerix.ln.studio.intg.ui.bid.editparts.ArgumentComponentEditPart;
import com.branerix.ln.studio.intg.ui.bid.editparts.ArgumentEditPart;
import com.branerix.ln.studio.intg.ui.bid.editparts.AttributeGroupEditPart;
import com.branerix.ln.studio.intg.ui.bid.editparts.AttributeListEditPart;
import com.branerix.ln.studio.intg.ui.bid.editparts.BIDEditPart;
import com.branerix.ln.studio.intg.ui.bid.editparts.ComponentEditPart;
import com.branerix.ln.studio.intg.ui.bid.editparts.EventEditPart;
import com.branerix.ln.studio.intg.ui.bid.editparts.EventListEditPart;
import com.branerix.ln.studio.intg.ui.bid.editparts.MethodEditPart;
import com.branerix.ln.studio.intg.ui.bid.editparts.MethodListEditPart;
import com.branerix.ln.studio.intg.ui.core.displaymodel.DummyObject;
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
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;

public class BIDContextMenuProvider extends ContextMenuProvider {
	/**
	 * The hide and unhide actions are fetched from this registry, which also backs
	 * contextMenuHelper.
	 */
	private ActionRegistry registry;
	
	/**
	 * Ids of the three separators that getActionMap uses as keys for its lists.
	 */
	private static final String MENU_PART1 = "com.branerix.ln.studio.intg.ui.bid.part1";
	private static final String MENU_PART2 = "com.branerix.ln.studio.intg.ui.bid.part2";
	private static final String MENU_PART3 = "com.branerix.ln.studio.intg.ui.bid.part3";

	
	/**
	 * Each list holds action ids, filled once in the static block below and shared by every
	 * instance. getActionMap hands the lists out as they are, not copies, so a change to one would
	 * show in every menu built afterwards.
	 */
	final private static List<String> componentAddActions = new ArrayList<String>();
	final private static List<String> attributeAddActions; 
	final private static List<String> methodAddActions;
	final private static List<String> methodArgumentAddActions;
	final private static List<String> eventActions;
	final private static List<String> linkActions;
	final private static List<String> convertGroupActions;
	
	static {
		componentAddActions.add("com.branerix.ln.studio.intg.ui.bid.CreateComponent");
		componentAddActions.add("com.branerix.ln.studio.intg.ui.bid.CreateAssociation");
		componentAddActions.add("com.branerix.ln.studio.intg.ui.bid.AbsorbBID");
		componentAddActions.add("com.branerix.ln.studio.intg.ui.bid.ConvertComponentToGroup");
		
		attributeAddActions = new ArrayList<String>();
		attributeAddActions.add("com.branerix.ln.studio.intg.ui.bid.CreateAttribute");
		attributeAddActions.add("com.branerix.ln.studio.intg.ui.bid.CreateQualifier");
		attributeAddActions.add("com.branerix.ln.studio.intg.ui.bid.CreateAttributeGroup");
		attributeAddActions.add("com.branerix.ln.studio.intg.ui.bid.HideModelObject");
		attributeAddActions.add("com.branerix.ln.studio.intg.ui.bid.UnhideModelObject");
		
		methodAddActions = new ArrayList<String>();
		methodAddActions.add("com.branerix.ln.studio.intg.ui.bid.CreateDefaultMethods");
		methodAddActions.add("com.branerix.ln.studio.intg.ui.bid.CreateMethod");
		
		methodArgumentAddActions = new ArrayList<String>();
		methodArgumentAddActions.add("com.branerix.ln.studio.intg.ui.bid.CreateArgument");
		
		eventActions = new ArrayList<String>();
		eventActions.add("com.branerix.ln.studio.intg.ui.bid.ModifyEvents");
		
		linkActions = new ArrayList<String>();
		linkActions.add("com.branerix.ln.studio.intg.ui.datatype.LinkDatatype");
		
		convertGroupActions = new ArrayList<String>();
		convertGroupActions.add("com.branerix.ln.studio.intg.ui.bid.ConvertGroupToComponent");

		}
	final private ContextMenuHelper contextMenuHelper;
	
	public BIDContextMenuProvider(EditPartViewer viewer, ActionRegistry registry) {
		super(viewer);
		this.registry = registry;
		this.contextMenuHelper = new ContextMenuHelper(registry);
	}
	
	@Override
	public void buildContextMenu(IMenuManager menu) {
		// The GEF standard groups come first, then group.add and the three BID parts, then the
		// rest, additions and save groups, which fixes where each part appears in the menu.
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
		
		menu.add(new Separator("org.eclipse.gef.group.rest"));
		menu.add(new Separator("additions"));
		menu.add(new Separator("org.eclipse.gef.group.save"));
		
		// General actions go in before the selection-specific ones, whose map keys are the
		// MENU_PART ids of the separators added above.
		this.contextMenuHelper.appendGeneralActions(menu);
		this.contextMenuHelper.appendActions(getActionMap(), menu);
		
		updateActionEnablement();
		
	}
	
	/**
	 * Sets the hide and unhide actions to their own current isEnabled value. Both ids must be
	 * registered, since the returned actions are dereferenced directly.
	 */
	private void updateActionEnablement() {
		IAction action = registry.getAction("com.branerix.ln.studio.intg.ui.bid.HideModelObject");
		action.setEnabled(action.isEnabled());

		action = registry.getAction("com.branerix.ln.studio.intg.ui.bid.UnhideModelObject");
		action.setEnabled(action.isEnabled());
	}
	
	private Map<String, List<String>> getActionMap() {
		// With nothing selected, no selection-specific actions are added.
		if (getViewer().getSelectedEditParts().size() == 0)
			return Collections.emptyMap();
		
		EditPart selected = (EditPart) getViewer().getSelectedEditParts().get(0);
		
		// For a DummyObject, its parent is taken as the model before the BID is looked up.
		EModelObject model = (EModelObject) selected.getModel();
		if (model instanceof DummyObject)
			model = (EModelObject) ((DummyObject) model).getParent();
		
		BusinessInterfaceDefinition bid = BIDUtil.getBID(model);
		
		// Argument parts are checked first and take priority for every BID type, getting method,
		// argument and link actions in the three parts.
		if (UICoreUtil.descendsFrom(selected, ArgumentComponentEditPart.class) != null
				|| UICoreUtil.descendsFrom(selected, ArgumentEditPart.class) != null) {
			Map<String, List<String>> bidActions = new HashMap<String, List<String>>();
			bidActions.put(MENU_PART1, methodAddActions);
			bidActions.put(MENU_PART2, methodArgumentAddActions);
			bidActions.put(MENU_PART3, linkActions);
			return bidActions;
		}
		
		// Type-specific checks come next. In a BDE BID a method gets method and argument actions
		// and a method list gets only method actions; in a BOD BID an event or event list gets the
		// event actions. Anything else falls through to the checks below, for example a method
		// part in a BOD BID.
		if (bid.getType().equals(BusinessInterfaceDefinitionTypeDT.BDE_LITERAL)) {
			if (UICoreUtil.descendsFrom(selected, MethodEditPart.class) != null) {
				Map<String, List<String>> bidActions = new HashMap<String, List<String>>();
				bidActions.put(MENU_PART1, methodAddActions);
				bidActions.put(MENU_PART2, methodArgumentAddActions);
				return bidActions;
			} else if (UICoreUtil.descendsFrom(selected, MethodListEditPart.class) != null) {
				Map<String, List<String>> bidActions = new HashMap<String, List<String>>();
				bidActions.put(MENU_PART1, methodAddActions);
				return bidActions;
			}
		} else if (bid.getType().equals(BusinessInterfaceDefinitionTypeDT.BOD_LITERAL)) {
			if (UICoreUtil.descendsFrom(selected, EventEditPart.class) != null 
					|| UICoreUtil.descendsFrom(selected, EventListEditPart.class) != null) {
				
				Map<String, List<String>> bidActions = new HashMap<String, List<String>>();
				bidActions.put(MENU_PART1, eventActions);
				return bidActions;
			}
		}
		
		// Inside an attribute list, attribute actions fill part one. Link actions go to part two
		// unless the selection is the list itself, and convert-group actions go to part three only
		// for an attribute group. For example, a selected AttributeGroupEditPart yields all three
		// parts, while a bare AttributeListEditPart yields only part one.
		if (UICoreUtil.descendsFrom(selected, AttributeListEditPart.class) != null) {
			Map<String, List<String>> bidActions = new HashMap<String, List<String>>();
			bidActions.put(MENU_PART1, attributeAddActions);
			if (!AttributeListEditPart.class.isAssignableFrom(selected.getClass()))
				bidActions.put(MENU_PART2, linkActions);
			
			if (AttributeGroupEditPart.class.isAssignableFrom(selected.getClass())) {
				bidActions.put(MENU_PART3, convertGroupActions);
			}
			
			return bidActions;
		}
		
		// The BID part gets component and attribute actions, plus method actions for a BDE or
		// event actions for a BOD; any other type leaves part three empty.
		if (UICoreUtil.descendsFrom(selected, BIDEditPart.class) != null) {
			Map<String, List<String>> bidActions = new HashMap<String, List<String>>();
			bidActions.put(MENU_PART1, componentAddActions);
			bidActions.put(MENU_PART2, attributeAddActions);
			if (bid.getType().equals(BusinessInterfaceDefinitionTypeDT.BDE_LITERAL)) {
				bidActions.put(MENU_PART3, methodAddActions);
			} else if (bid.getType().equals(BusinessInterfaceDefinitionTypeDT.BOD_LITERAL)) {
				bidActions.put(MENU_PART3, eventActions);
			}
			return bidActions;
		}
		
		// Component parts that matched none of the earlier checks get only component and attribute
		// actions.
		if (UICoreUtil.descendsFrom(selected, ComponentEditPart.class) != null) {		
			Map<String, List<String>> componentActions = new HashMap<String, List<String>>();
			componentActions.put(MENU_PART1, componentAddActions);
			componentActions.put(MENU_PART2, attributeAddActions);
			return componentActions;
		}
		
		// A selection that matches no check gets no extra actions.
		return Collections.emptyMap();
	}

}
