/*
 * Creates mapping connections in two phases, as GEF's connection tool does. When the drag starts,
 * getConnectionCreateCommand checks the source and stores a half-filled command on the request as
 * its start command. When the pointer reaches a target, getConnectionCompleteCommand takes that
 * same object back, checks the target and fills in the target side. Attribute sources map to a
 * column or interaction point, argument sources to a procedure argument, and column sources to
 * another column. Reconnecting ends is refused, and a separate request type creates a
 * column-to-value mapping directly.
 */
package com.branerix.ln.studio.intg.ui.bii.editpolicies;

import com.branerix.ln.studio.intg.core.model.bii.AttributeImplementation;
import com.branerix.ln.studio.intg.core.model.bii.BusinessInterfaceImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementation;
import com.branerix.ln.studio.intg.core.model.bii.ComponentImplementationTable;
import com.branerix.ln.studio.intg.core.model.bii.MethodArgumentImplementation;
import com.branerix.ln.studio.intg.core.model.module.ProcedureArgument;
import com.branerix.ln.studio.intg.core.model.table.Column;
import com.branerix.ln.studio.intg.core.model.table.InteractionPoint;
import com.branerix.ln.studio.intg.ui.bii.commands.BIIUtil;
import com.branerix.ln.studio.intg.ui.bii.commands.CreateTableDetailToColumnCommand;
import com.branerix.ln.studio.intg.ui.bii.commands.CreateTableDetailToValueCommand;
import com.branerix.ln.studio.intg.ui.bii.commands.MapArgumentToProcedureCommand;
import com.branerix.ln.studio.intg.ui.bii.commands.MapAttributeToTableCommand;
import com.branerix.ln.studio.intg.ui.bii.editparts.AttrImplEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.ColEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.CompImplTableDetailEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.IntPointEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.MethArgImplEditPart;
import com.branerix.ln.studio.intg.ui.bii.editparts.ProcArgEditPart;

import java.util.Iterator;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.EditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editpolicies.GraphicalNodeEditPolicy;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.ReconnectRequest;

/**
 * MappingEditPolicy to handle the command creation of mapping between AttrImpl,
 * Table and Columns
 */
public class MappingEditPolicy extends GraphicalNodeEditPolicy {
	/**
	 * Target side command creation for Command Stack.
	 * The ready command acted on source is the foundation of this procedure
	 */
	@Override
	protected Command getConnectionCompleteCommand(CreateConnectionRequest request) {
		EditPart hostEditPart = getHost();
		// This is the object stored by the source side. Its class tells which kind of mapping is
		// in progress and therefore which targets are accepted.
		Command command=request.getStartCommand();
		if (command instanceof MapAttributeToTableCommand){
			MapAttributeToTableCommand cmd=(MapAttributeToTableCommand)command;
			// Columns and interaction points sit two edit parts below the table mapping part, so
			// the grandparent's model is the component implementation table.
			if (hostEditPart instanceof ColEditPart || hostEditPart instanceof IntPointEditPart){
				ComponentImplementationTable compImplTable=(ComponentImplementationTable)hostEditPart.getParent().getParent().getModel();
				cmd.setComponentImplementationTable(compImplTable);
			}
			if (hostEditPart instanceof ColEditPart){
				Column col=(Column)hostEditPart.getModel();
				cmd.setColumn(col);
				return cmd;
			}else if (hostEditPart instanceof IntPointEditPart){
				InteractionPoint intPoint=(InteractionPoint)hostEditPart.getModel();
				cmd.setInteractionPoint(intPoint);
				return cmd;
			}
		}else if(command instanceof MapArgumentToProcedureCommand){
			if (hostEditPart instanceof ProcArgEditPart){
				MapArgumentToProcedureCommand cmd=(MapArgumentToProcedureCommand)command;
				ProcedureArgument arg=(ProcedureArgument)hostEditPart.getModel();
				cmd.setProcedureArgument(arg);
				return cmd;
			}
		}else if (command instanceof CreateTableDetailToColumnCommand){
			if (hostEditPart instanceof ColEditPart){
				ColEditPart colEP=(ColEditPart)hostEditPart;
				// The target column's incoming connections are scanned. If a table detail already
				// joins it to the same source part, returning null refuses a duplicate link.
				@SuppressWarnings("unchecked")
				Iterator<EditPart> iter=colEP.getTargetConnections().iterator();
				while (iter.hasNext()){
					EditPart targetConn=iter.next();
					if (targetConn instanceof CompImplTableDetailEditPart){
						EditPart sourceEP=((CompImplTableDetailEditPart)targetConn).getSource();
						if (request.getSourceEditPart().equals(sourceEP)){
							return null;
						}
					}
				}
				CreateTableDetailToColumnCommand cmd=(CreateTableDetailToColumnCommand)command;
				Column toColumn=(Column)hostEditPart.getModel();				
				ComponentImplementationTable compImplTable=(ComponentImplementationTable)hostEditPart.getParent().getParent().getModel();
				cmd.setToCompImplementationTable(compImplTable);
				cmd.setToColumn(toColumn);
				return cmd;
			}
		}
		// Any target that does not fit the started mapping gets null, which GEF treats as a
		// refused connection.
		return null;
	}
/**
 * Start source creation of component attribute to table mapping.
 */
	@Override
	protected Command getConnectionCreateCommand(CreateConnectionRequest request) {
		EditPart hostEditPart = getHost();
		// Looked up for every host but only used when a column starts a detail link.
		BusinessInterfaceImplementation bii=BIIUtil.findMainBII(hostEditPart);
		if (hostEditPart instanceof AttrImplEditPart) {
			AttributeImplementation attrImpl = (AttributeImplementation) hostEditPart.getModel();
			//Only list type not possible and attribute already mapped isn't possible
			int typeValue=attrImpl.getType().getValue();
			if (typeValue==3 ||
				attrImpl.getColumn()!=null ||
				attrImpl.getInteractionPoint()!=null ||
				attrImpl.getAssociation()!=null){
				return null;
			}
			// A component with no table mapping offers no column to map to, so the drag is refused
			// at the start.
			ComponentImplementation comp=(ComponentImplementation)attrImpl.eContainer();
			if (comp.getComponentImplementationTable().isEmpty()){
				return null;
			}
			MapAttributeToTableCommand cmd=new MapAttributeToTableCommand();
			cmd.setAttrImpl(attrImpl);
			// Storing the command lets getConnectionCompleteCommand find and complete it on the
			// target.
			request.setStartCommand(cmd);
			return cmd;
		} else if (hostEditPart instanceof MethArgImplEditPart) {
			MethodArgumentImplementation argImpl = (MethodArgumentImplementation) hostEditPart.getModel();
			// An argument already mapped to a procedure argument cannot start a second mapping.
			if (argImpl.getProcedureArgument()!=null){
				return null;
			}
			MapArgumentToProcedureCommand cmd=new MapArgumentToProcedureCommand();
			cmd.setMethArgImpl(argImpl);
			request.setStartCommand(cmd);
			return cmd;
		}else if (hostEditPart instanceof ColEditPart){
			Column fromColumn=(Column)hostEditPart.getModel();								
			ComponentImplementationTable compImplTable=(ComponentImplementationTable)hostEditPart.getParent().getParent().getModel();
			CreateTableDetailToColumnCommand cmd=new CreateTableDetailToColumnCommand();
			cmd.setFromCompImplementationTable(compImplTable);
			cmd.setFromColumn(fromColumn);
			cmd.setBII(bii);
			request.setStartCommand(cmd);
			return cmd;
		}
		return null;
	}

	/**
	 * Both reconnect methods return null, so the ends of an existing mapping cannot be dragged to
	 * another part.
	 */
	@Override
	protected Command getReconnectTargetCommand(ReconnectRequest request) {
		return null;
	}

	@Override
	protected Command getReconnectSourceCommand(ReconnectRequest request) {
		return null;
	}
/**
 * Handles the creation of mapping of columns to value indicators / values.
 */
	@Override
	public Command getCommand(Request request) {
		Object type = request.getType();
		EditPart hostEditPart = getHost();
		// The column-to-value request needs no target: the command is completed here, with the
		// value placed beside the column.
		if ("com.branerix.ln.studio.intg.ui.bii.ColToValue".equals(type) && hostEditPart instanceof ColEditPart) {
			Column col = (Column) hostEditPart.getModel();
			CreateTableDetailToValueCommand cmd=new CreateTableDetailToValueCommand();
			cmd.setFromColumn(col);
			ComponentImplementationTable compImpltable = (ComponentImplementationTable) hostEditPart.getParent().getParent().getModel();
			cmd.setTableMapping(compImpltable);
			cmd.setDiagram(BIIUtil.getDiagram(hostEditPart));
			// getRight gives a new point at the right edge, halfway down, so translating it leaves
			// the figure untouched. For bounds x 100, y 50, width 80, height 20, the point is
			// (180, 60), which is moved to (215, 43).
			Point location=((ColEditPart)hostEditPart).getFigure().getBounds().getRight();
			location.translate(35, -17);
			cmd.setLocation(location);
			return cmd;
		}
		return super.getCommand(request);
	}
}
