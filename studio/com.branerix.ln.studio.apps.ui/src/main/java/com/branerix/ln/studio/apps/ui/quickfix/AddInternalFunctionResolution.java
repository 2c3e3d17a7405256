package com.branerix.ln.studio.apps.ui.quickfix;

import com.branerix.ln.studio.apps.ui.multipage.AbstractFourglEditor;
import com.branerix.ln.studio.common.core.cm.administration.Administration;
import com.branerix.ln.studio.common.core.cm.administration.IAdministration;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IMarkerResolution;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * Marker resolution which appends a missing internal function to the script.
 * 
 * 
 */
public class AddInternalFunctionResolution implements IMarkerResolution {

    String label;

    /**
     * Creates a new <code>AddInternalFunctionResolution</code> object.
     *
     * @param label The label of this marker resolution.
     */
    public AddInternalFunctionResolution(String label) {
        this.label = label;
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.IMarkerResolution#getLabel()
     */
    public String getLabel() {
        return label;
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.IMarkerResolution#run(org.eclipse.core.resources.IMarker)
     */
    public void run(IMarker marker) {
        // retrieve the file
        IResource resource = marker.getResource();
        if (resource instanceof IFile) {
            IFile sourceFile = (IFile) resource;
            IProject project = resource.getProject();
            IAdministration admin = Administration.getAdministration(project);

            // Only a checked-out file is edited; otherwise the quick fix does nothing.
            if (admin.isCheckedout(sourceFile)) {
                // Failure to open the editor or to edit the document is swallowed, so the quick
                // fix then has no effect.
                try {
                    // Open the editor for the file and focus on the Script page
                    IEditorPart editorPart = IDE.openEditor(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage(), (IFile) marker.getResource(), false);
                    if (editorPart != null) {
                        editorPart.setFocus();
                        // The script page is shown before text is inserted, so the selection below
                        // is revealed on that page.
                        if (editorPart instanceof AbstractFourglEditor) {
                            // Show script page
                            ((AbstractFourglEditor)editorPart).focusScriptPage(true);
                        }

                        // Append function to the end of the script
                        if (editorPart instanceof ITextEditor) {
                            ITextEditor textEditor = (ITextEditor) editorPart;

                            // The function is appended at the current document length, after all
                            // existing text.
                            IDocument doc = textEditor.getDocumentProvider().getDocument(textEditor.getEditorInput());
                            // determine new position as the end of the script
                            int newPosition = doc.getLength();

                            // add function to script, starting it on a line of its own
                            String functionText = getFunctionText(marker);
                            if (functionText.length() > 0 && doc.getLineInformationOfOffset(newPosition).getOffset() < newPosition) {
                                doc.replace(newPosition, 0, "\n" + functionText);
                                newPosition++;
                            } else {
                                doc.replace(newPosition, 0, functionText);
                            }

                            // Select and reveal the first line of the added function
                            IRegion region = doc.getLineInformationOfOffset(newPosition);
                            // Selects the line holding the start of the inserted function, which
                            // begins on a line of its own.
                            if (region != null) {
                                textEditor.selectAndReveal(region.getOffset(), region.getLength());
                            }
                        }
                    }
                } catch (PartInitException e) {
                    // The corresponding editor could not be retrieved
                } catch (BadLocationException e) {
                    // Unable to append line to script.
                }
            }
        }
    }

    /**
     * Retrieves the method name from the problem description, and uses this information to construct the
     * function body of the function that needs to be added to the script page.
     *
     * @param marker The marker containing the issue description.
     * @return The function body that will be appended to the end of the script page.
     */
    private String getFunctionText(IMarker marker) {
        try {
            // message looks like: "'mworking_ste_input' was not found in connected libraries for this resource."
            Object problem = marker.getAttribute(IMarker.MESSAGE);
            if (problem instanceof String) {
                String problemMessage = (String)problem;
                // Greedy groups make group 2 the text between the last two quotes:
                // "'mworking_ste_input' was not found..." gives mworking_ste_input and the result
                // "function void mworking_ste_input()\n{\n}\n".
                Pattern pattern = Pattern.compile("(.*)'(.*)'(.*)");
                Matcher matcher = pattern.matcher(problemMessage);
                // A message with fewer than two quotes, or one spanning lines ('.' stops at line
                // breaks), does not match.
                if (matcher.matches()) {
                    String function = "function void " + matcher.group(2) + "()\n{\n}\n";
                    return function;
                }
            }
        } catch (CoreException e) {
            // Error retrieving the message of the marker
        }
        // An empty string makes run insert nothing, though the editor is still opened and a line
        // selected.
        return "";
    }
}
