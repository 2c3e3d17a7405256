/*
 * Binds one of three workbench edit commands to a grid-specific action while that grid has focus.
 * The constructor wraps fireDoIt in an Action and then in a handler. It activates that handler
 * through the workbench handler service, guarded by an expression that is true only while the grid
 * widget is undisposed and holds focus. The activation is kept through the plugin's static
 * accessors, one per key type, so a later construction or deactivate call for the same type
 * retracts it first. keyType 0 is copy, 1 is paste and 2 is paste children; any other value
 * activates nothing.
 */
package com.branerix.ln.studio.apps.ui;

import com.branerix.ln.studio.apps.ui.multipage.MovableItemGrid;

import org.eclipse.core.commands.IHandler;
import org.eclipse.core.expressions.EvaluationResult;
import org.eclipse.core.expressions.Expression;
import org.eclipse.core.expressions.ExpressionInfo;
import org.eclipse.core.expressions.IEvaluationContext;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.commands.ActionHandler;
import org.eclipse.ui.handlers.IHandlerService;

public abstract class ShortKey {
    /**
     * Called when the bound command runs, with the same keyType that was given to the constructor.
     */
    public abstract void fireDoIt(final int keyType);

    public ShortKey(final MovableItemGrid mig, final int keyType) {
	Action shortKeyAction = new Action() {
	    @Override
	    public void run() {
		fireDoIt(keyType);
	    }

	};
	// The handler service evaluates this condition to decide whether this handler is the active
	// one for the command.
	Expression expression = new Expression() {
	    public EvaluationResult evaluate(IEvaluationContext context) throws CoreException {
		return EvaluationResult.valueOf(!mig.getGridMovableItems().isDisposed()
			&& mig.getGridMovableItems().isFocusControl());
	    }

	    // Declaring the activeFocusControl dependency makes the service evaluate the condition
	    // again whenever focus moves.
	    public void collectExpressionInfo(ExpressionInfo info) {
		info.addVariableNameAccess("activeFocusControl");
	    }
	};
	IHandlerService hs = FourglstudioUiPlugin.getDefault().getWorkbench()
		.getAdapter(IHandlerService.class);
	IHandler dah = new ActionHandler(shortKeyAction);
	// The previous activation for the same command is deactivated before being replaced, so the
	// most recently constructed grid's handler wins.
	switch (keyType) {
	case 0:
	    if (hs != null && FourglstudioUiPlugin.getHandlerActivationCopy() != null) {
		hs.deactivateHandler(FourglstudioUiPlugin.getHandlerActivationCopy());
	    }
	    FourglstudioUiPlugin.setHandlerActivationCopy(hs.activateHandler("org.eclipse.ui.edit.copy", dah,
		    expression));
	    break;
	case 1:
	    if (hs != null && FourglstudioUiPlugin.getHandlerActivationPaste() != null) {
		hs.deactivateHandler(FourglstudioUiPlugin.getHandlerActivationPaste());
	    }
	    FourglstudioUiPlugin.setHandlerActivationPaste(hs.activateHandler("org.eclipse.ui.edit.paste", dah,
		    expression));
	    break;
	case 2:
	    if (hs != null && FourglstudioUiPlugin.getHandlerActivationPasteChildren() != null) {
		hs.deactivateHandler(FourglstudioUiPlugin.getHandlerActivationPasteChildren());
	    }
	    FourglstudioUiPlugin.setHandlerActivationPasteChildren(hs.activateHandler(
		    "com.branerix.ln.studio.apps.ui.pastechildren", dah, expression));
	    break;

	default:
	    break;
	}
    }

    /**
     * Retracts the stored activation for keyType; a missing handler service, no stored activation
     * or an unknown keyType does nothing.
     */
    public static void deactivate(final int keyType) {
	IHandlerService hs;
	hs = FourglstudioUiPlugin.getDefault().getWorkbench().getAdapter(IHandlerService.class);
	switch (keyType) {
	case 0:
	    if (hs != null && FourglstudioUiPlugin.getHandlerActivationCopy() != null) {
		hs.deactivateHandler(FourglstudioUiPlugin.getHandlerActivationCopy());
	    }
	    break;
	case 1:
	    if (hs != null && FourglstudioUiPlugin.getHandlerActivationPaste() != null) {
		hs.deactivateHandler(FourglstudioUiPlugin.getHandlerActivationPaste());
	    }
	    break;
	case 2:
	    if (hs != null && FourglstudioUiPlugin.getHandlerActivationPasteChildren() != null) {
		hs.deactivateHandler(FourglstudioUiPlugin.getHandlerActivationPasteChildren());
	    }
	    break;
	default:
	    break;
	}
    }
}
