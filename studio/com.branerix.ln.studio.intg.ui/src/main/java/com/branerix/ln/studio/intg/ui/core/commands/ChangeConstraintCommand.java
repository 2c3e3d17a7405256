package com.branerix.ln.studio.intg.ui.core.commands;

import com.branerix.ln.studio.intg.ui.core.displaymodel.PositionInfo;

import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.commands.Command;

/**
 * Changes the position of a figure
 * 
 *
 */
public class ChangeConstraintCommand extends Command
    implements IGraphicalOnlyCommand {

    private PositionInfo positionInfo;
    private Rectangle constraint;
    /**
     * These are filled only in execute, so an undo before execute moves the figure to 0,0.
     */
    private int previousX = 0;
    private int previousY = 0;

    /**
     * @param positionInfo    the positionInfo which we need to change
     * @param constraint      the new values for the X and Y coordinates
     */
    public ChangeConstraintCommand(PositionInfo positionInfo, Rectangle constraint) {
        this.positionInfo = positionInfo;
        // Copied so that later changes to the caller's rectangle do not alter what redo applies;
        // only x and y are used.
        this.constraint = new Rectangle(constraint);
    }

    @Override
    public void execute() {
        previousX = positionInfo.getXPos();
        previousY = positionInfo.getYPos();

        positionInfo.setXPos(constraint.x);
        positionInfo.setYPos(constraint.y);
    }

    @Override
    public void redo() {
        positionInfo.setXPos(constraint.x);
        positionInfo.setYPos(constraint.y);
    }

    @Override
    public void undo() {
        positionInfo.setXPos(previousX);
        positionInfo.setYPos(previousY);
    }

}
