/*
 * Maps the string type of a GEF request to a command that adds, converts, hides or unhides model
 * elements under the host edit part's model. getCommand compares the request type against fixed
 * identifiers and hands off to a private builder. Each builder casts the host's model, and
 * sometimes a Diagram, to the type it expects and wraps them in a new command. The casts are
 * unchecked, so each request type must only reach hosts whose model has the matching type, or a
 * ClassCastException follows. Unmatched types fall through to the inherited handling.
 */
package com.branerix.ln.studio.intg.ui.bid.editpolicies;

import com.branerix.ln.studio.intg.core.model.bid.Attribute;
import com.branerix.ln.studio.intg.core.model.bid.BusinessInterfaceDefinition;
import com.branerix.ln.studio.intg.core.model.bid.Component;
import com.branerix.ln.studio.intg.core.model.bid.Method;
import com.branerix.ln.studio.intg.core.model.types.AttributeTypeDT;
import com.branerix.ln.studio.intg.ui.bid.commands.AbsorbBIDCommand;
import com.branerix.ln.studio.intg.ui.bid.commands.AddAssociationCommand;
import com.branerix.ln.studio.intg.ui.bid.commands.AddAttributeCommand;
import com.branerix.ln.studio.intg.ui.bid.commands.AddComponentCommand;
import com.branerix.ln.studio.intg.ui.bid.commands.AddDefaultMethodsCommand;
import com.branerix.ln.studio.intg.ui.bid.commands.AddMethodCommand;
import com.branerix.ln.studio.intg.ui.bid.commands.AddOtherArgumentCommand;
import com.branerix.ln.studio.intg.ui.bid.commands.ConvertComponentToGroupCommand;
import com.branerix.ln.studio.intg.ui.bid.commands.ConvertGroupToComponentCommand;
import com.branerix.ln.studio.intg.ui.bid.commands.HideCommand;
import com.branerix.ln.studio.intg.ui.bid.commands.UnhideCommand;
import com.branerix.ln.studio.intg.ui.core.model.Diagram;

import java.util.List;

import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.GraphicalEditPolicy;

/**
 * Edit Policy used for actually adding model elements to the specific model
 * parts. This class <em>does not perform</em> the moving of components or
 * attributes, for that action refer to the {@link MoveAddPartEditPolicy}
 */
public class GraphicalAddEditPolicy extends GraphicalEditPolicy {

	@Override
	public Command getCommand(Request request) {
		// The three attribute-creation types share one builder and differ only in the
		// AttributeTypeDT literal set afterwards, for example GROUP_LITERAL for
		// CreateAttributeGroup.
		if ("com.branerix.ln.studio.intg.ui.bid.CreateAttribute".equals(request.getType())) {
			// The cast relies on getAddAttributeCommand producing an AddAttributeCommand whenever
			// it produces anything.
			final AddAttributeCommand addAttrCommand = (AddAttributeCommand) getAddAttributeCommand();
			addAttrCommand.setAttributeType(AttributeTypeDT.SIMPLE_LITERAL);
			return addAttrCommand;
		} else if ("com.branerix.ln.studio.intg.ui.bid.CreateQualifier".equals(request.getType())) {
			final AddAttributeCommand addAttrCommand = (AddAttributeCommand) getAddAttributeCommand();
			addAttrCommand.setAttributeType(AttributeTypeDT.QUALIFIER_LITERAL);
			return addAttrCommand;
		} else if ("com.branerix.ln.studio.intg.ui.bid.CreateAttributeGroup".equals(request.getType())) {
			final AddAttributeCommand addGroupCommand = (AddAttributeCommand) getAddAttributeCommand();
			addGroupCommand.setAttributeType(AttributeTypeDT.GROUP_LITERAL);
			return addGroupCommand;
		} else if ("com.branerix.ln.studio.intg.ui.bid.ConvertGroupToComponent".equals(request.getType())) {
			return getConvertGroupToComponentCommand();
		} else if ("com.branerix.ln.studio.intg.ui.bid.ConvertComponentToGroup".equals(request.getType())) {
			return getConvertComponentToGroupCommand();
		} else if ("com.branerix.ln.studio.intg.ui.bid.CreateMethod".equals(request.getType())) {
			return getAddMethodCommand();
		} else if ("com.branerix.ln.studio.intg.ui.bid.CreateComponent".equals(request.getType())) {
			return getAddComponentCommand();
		} else if ("com.branerix.ln.studio.intg.ui.bid.CreateArgument".equals(request.getType())) {
			return getAddArgumentCommand();
		} else if ("com.branerix.ln.studio.intg.ui.bid.CreateAssociation".equals(request.getType())) {
			return getAddAssociationCommand();
		} else if ("com.branerix.ln.studio.intg.ui.bid.CreateDefaultMethods".equals(request.getType())) {
			// This is the only builder that needs the request itself, because the methods to add
			// travel in its extended data.
			return getAddDefaultMethodsCommand(request);
		} else if ("com.branerix.ln.studio.intg.ui.bid.AbsorbBID".equals(request.getType())) {
			return getAbsorbBIDCommand();
		} else if ("com.branerix.ln.studio.intg.ui.bid.HideModelObject".equals(request.getType())) {
			return getHideModelObjectCommand();
		} else if ("com.branerix.ln.studio.intg.ui.bid.UnhideModelObject".equals(request.getType())) {
			return getUnhideModelObjectCommand();
		}

		// Any type not matched above gets the default GraphicalEditPolicy result.
		return super.getCommand(request);
	}

	private Command getAddAttributeCommand() {
		Component parentComp = null;
		Attribute attrGroup;
		// A Component host receives the new attribute directly. An Attribute host is treated as
		// the group to add into, and its owning component is found through the EMF container.
		if (getHost().getModel() instanceof Component) {
			parentComp = (Component) getHost().getModel();
			return new AddAttributeCommand(parentComp);

		} else if (getHost().getModel() instanceof Attribute) {
			attrGroup = (Attribute) getHost().getModel();
			// The cast assumes the group attribute sits directly inside a Component. An attribute
			// nested under another container would fail here.
			parentComp = (Component) attrGroup.eContainer();
			return new AddAttributeCommand(parentComp, attrGroup);
		}

		// A null command tells GEF the request is not supported on this host.
		return null;
	}

	private Command getAddMethodCommand() {
		BusinessInterfaceDefinition parent;

		// The cast assumes CreateMethod is only sent to the edit part of a
		// BusinessInterfaceDefinition.
		parent = (BusinessInterfaceDefinition) getHost().getModel();

		return new AddMethodCommand(parent);
	}

	private Command getAddDefaultMethodsCommand(Request request) {
		BusinessInterfaceDefinition parent;
		parent = (BusinessInterfaceDefinition) getHost().getModel();
		// The list's element type is not checked here. If the "methods" key is absent, get returns
		// null, and null is what reaches the command.
		@SuppressWarnings("unchecked")
		List<Method> methods = (List<Method>) request.getExtendedData().get(
				"methods");
		return new AddDefaultMethodsCommand(parent, methods);
	}

	private Command getAddComponentCommand() {
		Component parent;
		Diagram diagram;

		parent = (Component) getHost().getModel();
		// This assumes the component's edit part is a direct child of the diagram's edit part, so
		// the parent's model is the Diagram.
		diagram = (Diagram) getHost().getParent().getModel();

		return new AddComponentCommand(parent, diagram);
	}

	private Command getConvertGroupToComponentCommand() {
		Attribute parent;

		parent = (Attribute) getHost().getModel();
		// The conversions locate the Diagram from the viewer root rather than the parent, so they
		// work at any nesting depth.
		return new ConvertGroupToComponentCommand(parent, getDiagram(getHost()));
	}

	private Command getConvertComponentToGroupCommand() {
		Component parent;

		parent = (Component) getHost().getModel();
		return new ConvertComponentToGroupCommand(parent,
				getDiagram(getHost()));
	}

	private Command getAddArgumentCommand() {
		Method parent;

		// The cast assumes the host shows a Method, which becomes the owner of the new argument.
		parent = (Method) getHost().getModel();

		return new AddOtherArgumentCommand(parent);
	}

	private Command getAddAssociationCommand() {
		Component parent;
		Diagram diagram;

		parent = (Component) getHost().getModel();
		diagram = (Diagram) getHost().getParent().getModel();

		return new AddAssociationCommand(parent, diagram);
	}

	private Command getAbsorbBIDCommand() {
		Component parent;
		Diagram diagram;

		// Like the component and association builders, this pairs the host component with its
		// parent's Diagram model.
		parent = (Component) getHost().getModel();
		diagram = (Diagram) getHost().getParent().getModel();

		return new AbsorbBIDCommand(parent, diagram);
	}

	private Command getHideModelObjectCommand() {
		// Attribute is tested before Component, and the matching HideCommand overload is chosen by
		// the static type. Any other model type yields null.
		if (getHost().getModel() instanceof Attribute) {
			Attribute attr = (Attribute) getHost().getModel();
			return new HideCommand(attr);
		} else if (getHost().getModel() instanceof Component) {
			Component component = (Component) getHost().getModel();
			return new HideCommand(component);
		}
		return null;
	}

	private Command getUnhideModelObjectCommand() {
		// This mirrors the hide builder with UnhideCommand, and also returns null for any model
		// that is neither an Attribute nor a Component.
		if (getHost().getModel() instanceof Attribute) {
			Attribute attr = (Attribute) getHost().getModel();
			return new UnhideCommand(attr);
		} else if (getHost().getModel() instanceof Component) {
			Component component = (Component) getHost().getModel();
			return new UnhideCommand(component);
		}
		return null;
	}

	private Diagram getDiagram(EditPart part) {
		// The root's contents edit part is the top-level diagram part, so its model is cast to
		// Diagram whatever part is passed in.
		EditPart diagramEditPart = part.getRoot().getContents();
		return (Diagram) diagramEditPart.getModel();
	}
}
