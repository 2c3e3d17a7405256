/*
 * Serves as the XML source page of a BFlowEditor: it shows the owner's XML and reports user edits
 * back to it. Before each document change it asks the owner whether modification is allowed. A
 * rejected edit is undone by reloading the owner's XML, and an accepted one marks the owner dirty.
 * The initializing flag makes the listener ignore the text that initPage itself loads. The page
 * also adds breakpoint ruler actions and shows at most one debugger instruction pointer
 * annotation.
 */
package com.branerix.ln.studio.apps.ui.multipage.bflow;

import com.branerix.ln.studio.apps.ui.debug.actions.DisableBreakpointRulerAction;
import com.branerix.ln.studio.apps.ui.debug.actions.ToggleBreakpointRulerAction;
import com.branerix.ln.studio.common.core.debug.model.FourglStackFrame;

import java.util.Iterator;

import org.eclipse.debug.core.DebugException;
import org.eclipse.jface.text.DocumentEvent;
import org.eclipse.jface.text.IDocumentListener;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.Position;
import org.eclipse.jface.text.source.Annotation;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.wst.sse.ui.StructuredTextEditor;

/**
 * TDE XML Editor.
 */
public class BFlowEditorXml extends StructuredTextEditor {

    private BFlowEditor bFlowEditor;
    /**
     * True only while initPage replaces the document text, so the listener skips that programmatic
     * change.
     */
    private boolean initializing;
    /**
     * Set in documentAboutToBeChanged and read in the matching documentChanged call.
     */
    private boolean canModify;

    public BFlowEditorXml(BFlowEditor bFlowEditor) {
        this.bFlowEditor = bFlowEditor;
    }

    @Override
    public void createPartControl(Composite parent) {
        super.createPartControl(parent);
        getTextViewer().getDocument().addDocumentListener(new IDocumentListener() {
            public void documentAboutToBeChanged(DocumentEvent event) {
                if (!initializing) {
                    // The permission is taken before the change lands, so documentChanged can
                    // decide whether to keep it.
                    canModify = bFlowEditor.isAllowedToModifyTDE();
                }
            }

            public void documentChanged(DocumentEvent event) {
                if (!initializing) {
                    if (!canModify) {
                        // Reloading the owner's XML overwrites the rejected edit; initializing is
                        // set during the reload, so this listener does not react to it again.
                        initPage();
                    } else {
                        setDirty();
                    }
                }
            }
        });
        // Runs after the listener is registered, so the initializing flag is what stops this first
        // load from marking the owner dirty.
        initPage();

    }

    /**
     * Initializes the page
     */
    void initPage() {
        // The viewer is null until createPartControl has run; before then initPage does nothing.
        if (getTextViewer() != null) {
            initializing = true;
            getTextViewer().getDocument().set(bFlowEditor.getTestXml());
            update();
            initializing = false;
        }
    }

    @Override
    protected void createActions() {
        super.createActions();
        ToggleBreakpointRulerAction breakpointRulerAction = new ToggleBreakpointRulerAction(this, getVerticalRuler());
        // Double-clicking the vertical ruler toggles a breakpoint on the clicked line.
        setAction("RulerDoubleClick", breakpointRulerAction);

        // A second instance is bound to a command id so the same toggle can also be run as a
        // command.
        ToggleBreakpointRulerAction breakPoint = new ToggleBreakpointRulerAction(this, getVerticalRuler());
        breakPoint.setActionDefinitionId("com.branerix.ln.studio.apps.command.toggle.break.point");
        setAction("toggle.break.point", breakPoint);

        DisableBreakpointRulerAction breakPointDisable = new DisableBreakpointRulerAction(this, getVerticalRuler());
        breakPointDisable.setActionDefinitionId("com.branerix.ln.studio.apps.command.disable.break.point");
        setAction("disable.break.point", breakPointDisable);
    }

    /**
     * It makes the form page dirty
     */
    private void setDirty() {
        bFlowEditor.setDirty(true);
    }

    /**
     * Gets the xmlPath for a Break Point
     * 
     * @param line
     *            the line of the break point
     * @return the xml path
     */
    public String getXmlPath(Integer line) {
        return bFlowEditor.getXmlPath(line);
    }

    /**
     * Gets the BFlow Editor
     * 
     * @return the BFlow editor
     */
    public final BFlowEditor getBflowEditor() {
        return bFlowEditor;
    }

    /**
     * Shows the instruction pointer at the given region, replacing any previous one
     * 
     * @param fourglStackFrame
     *            the current stack frame
     * @param xmlPath
     *            the xml path of the frame
     * @param lineRegion
     *            the region to mark
     */
    public void stackFrameAdded(FourglStackFrame fourglStackFrame, String xmlPath, IRegion lineRegion) {
        try {
            // Clearing any old pointer first keeps a single current-line marker when the debugger
            // moves to another frame.
            cleanInstructionPointer();
            // If getLineNumber throws, no new annotation is added, but the old pointer has already
            // been removed.
            getDocumentProvider().getAnnotationModel(getEditorInput()).addAnnotation(
                    new InstructionPointerAnnotation(fourglStackFrame, xmlPath, fourglStackFrame.getLineNumber()),
                    new Position(lineRegion.getOffset(), lineRegion.getLength()));
        } catch (DebugException e) {
        }
    }

    /**
     * Clean the instruction pointer
     */
    private void cleanInstructionPointer() {
        Iterator<?> iter = getDocumentProvider().getAnnotationModel(getEditorInput()).getAnnotationIterator();
        while (iter.hasNext()) {
            Annotation annotation = (Annotation) iter.next();
            // Only debug current-instruction annotations are removed; breakpoint and other
            // annotations stay.
            if (annotation.getType().equals("org.eclipse.debug.ui.currentIP")) {
                getDocumentProvider().getAnnotationModel(getEditorInput()).removeAnnotation(annotation);
            }
        }
    }

    /**
     * Removes the instruction pointer when debugging has ended
     */
    public void debugEnded() {
        cleanInstructionPointer();
    }

}
