/*
 * Extends the GEF command stack so that commands which only change graphics, such as
 * IGraphicalOnlyCommand or compounds made only of them, do not make the editor dirty.
 * markSaveLocation records the position of the current undo command in getCommands. execute shifts
 * that position, or sets it to -1, when the stack trims or drops commands. isDirty then checks the
 * commands between that position and the current one.
 */
package com.branerix.ln.studio.intg.ui.core.commands;

import java.util.Iterator;

import org.eclipse.gef.commands.Command;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.commands.CompoundCommand;

/**
 * {@link CommandStack} that does allows registering clean and dirty status.
 *
 */
public class StudioCommandStack extends CommandStack {

    /**
     * 1-based position in getCommands of the command saved last. It is 0 when the save happened
     * with nothing to undo, and -1 when the saved state can no longer be reached.
     */
    private int saveLocation;
    private boolean dontNotify;

    /** {@inheritDoc} */
    @Override
    public void execute(Command command) {
        if (command != null && command.canExecute()) {
            Object[] allCommands = getCommands();
            Object firstCommand = allCommands.length == 0 ? null : allCommands[0];
            // Holds back notifications from super.execute so that listeners fire once, after
            // saveLocation has been corrected.
            dontNotify = true;
            super.execute(command);

            allCommands = getCommands();
            // remove first command from stack: adjust save location
            if (getUndoLimit() > 0 && firstCommand != null && allCommands[0] != firstCommand && saveLocation > -1) {
                // The undo limit dropped the oldest command, so every position moves down one; a
                // save at 3 becomes 2.
                saveLocation--;
            }

            // stack has been flushed somewhere in execute
            if (saveLocation > allCommands.length) {
                // Executing after undos drops the redo commands. With A,B,C saved at 3, two undos
                // and then executing D leave A,D, so the saved state is gone and isDirty reports
                // true.
                saveLocation = -1;
            }

            dontNotify = false;
            if ((command instanceof QuickFixCommand) && !((QuickFixCommand) command).isSucceeded()) {
                return;
            }
            notifyListeners();
        }
    }

    /** {@inheritDoc} */
    @Override
    public void flush() {
        // An empty stack counts as saved: with no undo command, isDirty finds position 0 and
        // returns false.
        saveLocation = 0;
        super.flush();
    }

    /** {@inheritDoc} */
    @Override
    public boolean isDirty() {

        if (saveLocation == -1) {
            return true;
        }

        int lastCommandNr = 0;
        Object[] allCommands = getCommands();

        Command lastExecuted = getUndoCommand();
        if (null != lastExecuted) {
            // Searches from the top for the undo command's 1-based position, which stays 0 when
            // there is nothing to undo.
            for (int i = allCommands.length; i > 0; i--) {
                if (allCommands[i - 1] == lastExecuted) {
                    lastCommandNr = i;
                    break;
                }
            }
        }

        if (lastCommandNr == saveLocation) {
            return false;
        }

        int minNr = saveLocation + 1;
        int maxNr = lastCommandNr;
        if (saveLocation > lastCommandNr) {
            minNr = lastCommandNr + 1;
            maxNr = saveLocation;
        }

        // Checks only the commands between the two positions, lower bound exclusive, in either
        // direction. Saved at 1 and current at 3 checks indices 1 and 2.
        for (int index = maxNr - 1; index >= minNr - 1; index--) {
            if (!isGraphicalOnlyCommand(allCommands[index])) {
                return true;
            }
        }

        return false;
    }

    /** {@inheritDoc} */
    @Override
    public void markSaveLocation() {
        Object[] allCommands = getCommands();

        Command lastExecuted = getUndoCommand();
        if (null != lastExecuted) {
            for (int i = allCommands.length; i > 0; i--) {
                if (allCommands[i - 1] == lastExecuted) {
                    saveLocation = i;
                    break;
                }
            }
        }
        else {
            saveLocation = 0;
        }

        super.markSaveLocation();
    }

    /** {@inheritDoc} */
    @Override
    protected void notifyListeners() {
        if (!dontNotify) {
            super.notifyListeners();
        }
    }

    /**
     * Check if commands only contains graphical changes.
     * 
     * @param command the command
     * @return true, if command only contains graphical changes
     */
    private boolean isGraphicalOnlyCommand(Object command) {
        if (command instanceof IGraphicalOnlyCommand) {
            return true;
        }

        // A compound is graphical only when all of its children are, checked recursively. An empty
        // compound also counts as graphical only.
        if (command instanceof CompoundCommand) {
            for (Iterator<?> it = ((CompoundCommand) command).getCommands().iterator(); it.hasNext();) {
                if (!isGraphicalOnlyCommand(it.next())) {
                    return false;
                }
            }
            return true;
        }

        return false;
    }
}
