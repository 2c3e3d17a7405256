/*
 * Highlights the bracket that matches the one just before the caret in a script editor's text
 * widget. A mouse press, a caret-moving key or a bracket key triggers a check of the character
 * left of the caret. If it is a parenthesis or curly brace, old markers are cleared, the AST
 * model's bracket sections are paired by nesting depth, and a task marker is placed on the
 * partner. Any other key only clears the markers. addMouseStrategy attaches the listeners and
 * removeMouseStrategy detaches the same stored instances, and the whole check depends on the
 * booleanHighLightBrackets preference.
 */
package com.branerix.ln.studio.common.ui.script.actions;

import com.branerix.ln.studio.common.core.ast.model.FourglSection;
import com.branerix.ln.studio.common.core.ast.model.ParserASTModel;
import com.branerix.ln.studio.common.core.scanner.IPatternScanner;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.script.ISourceEditor;

import java.util.ArrayList;
import java.util.Hashtable;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRunnable;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.jface.text.source.projection.ProjectionViewer;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.ui.editors.text.EditorsUI;

public class BracketsStrategy {

    private StyledText mControl;
    private MouseAdapter mMouseListener;
    private KeyListener mKeyListener;

    private IFile mFile;
    /**
     * Captured once at construction; its bracket sections are read again on every check.
     */
    private ParserASTModel mASTModel;

    private ISelectionProvider mSelectionProvider;

    private ISourceEditor mSourceEditor;

    /**
     * Constructor of highlight bracket strategy for users.
     * Used to set and delete strategies
     * 
     * @param aEditor from {@link ISourceEditor}
     * @param aProjectionViewer from {@link ProjectionViewer}
     */
    public BracketsStrategy(ISourceEditor aEditor, ProjectionViewer aProjectionViewer){
        mSourceEditor = aEditor;
        mASTModel = aEditor.getASTModel();
        mControl = aProjectionViewer.getTextWidget();
        mFile = (IFile) aEditor.getFile();
        mSelectionProvider = aEditor.getSelectionProvider();
    }

    /**
     * Method adds the mouse listener and key listener
     */
    public void addMouseStrategy(){
        mMouseListener = new MouseAdapter(){
            public void mouseDown(MouseEvent aEvent){
                startMarkingCurlyBracesAndParenthesis();
            }
        };
        mControl.addMouseListener(mMouseListener);
        mKeyListener = new KeyListener(){

            public void keyPressed(KeyEvent aEvent){
                // Only these keys, Delete, Backspace and the four bracket characters re-run the
                // check; any other key clears the markers.
                if(aEvent.keyCode == SWT.ARROW_LEFT || aEvent.keyCode == SWT.ARROW_RIGHT || aEvent.keyCode == SWT.ARROW_DOWN || aEvent.keyCode == SWT.ARROW_UP
                        || aEvent.keyCode == SWT.HOME || aEvent.keyCode == SWT.END || aEvent.character == SWT.DEL
                        || aEvent.character == SWT.BS || aEvent.character == '}' || aEvent.character == '{' || aEvent.character == '(' || aEvent.character == ')'){
                    startMarkingCurlyBracesAndParenthesis();
                }else{
                    deleteTaskMarkers();
                }
            }

            public void keyReleased(KeyEvent aEvent){
            }
        };
        mControl.addKeyListener(mKeyListener);
    }

    /**
     * Method removes the mouse Listener and key Listener
     */
    public void removeMouseStrategy(){
        // Skipped when the widget is missing or disposed, since SWT rejects calls on a disposed
        // widget.
        if(mControl == null || mControl.isDisposed()){
            return;
        }
        mControl.removeMouseListener(mMouseListener);
        mControl.removeKeyListener(mKeyListener);
    }

    /**
     * Method determines the occurrences of curly braces or parenthesis
     */
    private void startMarkingCurlyBracesAndParenthesis(){
        if(getStore().getBoolean("booleanHighLightBrackets")){
            try{
                int lCaretOffset = getSelection().getOffset();
                // At offset 0 there is no character before the caret, so nothing happens and
                // existing markers stay.
                if(lCaretOffset >= 1){
                    char lChar = getDocument().getChar(lCaretOffset - 1);
                    if(lChar == '(' || lChar == ')' || lChar == '{' || lChar == '}'){
                        determineCurlyBraces();
                    }else{
                        /** delete marker if there are */
                        deleteTaskMarkers();
                    }
                }
            }catch(Exception aException){
                // Errors here are written to the plugin log rather than shown to the user.
                IStatus lIStatus = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui", IStatus.ERROR, aException.getMessage(), aException);
                LNStudioCommonUIPlugin.log(lIStatus);
            }
        }
    }

    private IPreferenceStore getStore(){
        return EditorsUI.getPreferenceStore();
    }

    private void deleteTaskMarkers(){
        OccurrenceMarker lOccurrenceMarker = new OccurrenceMarker(mSourceEditor);
        lOccurrenceMarker.deleteTaskMarkers();
    }

    private void determineCurlyBraces(){
        if(getSelection() != null){
            OccurrenceMarker lOccurrenceMarker = new OccurrenceMarker(mSourceEditor);
            // Both lookups use the same selection, and each adds a marker only if its map holds
            // the offset just before the caret.
            lOccurrenceMarker.deleteTaskMarkers();
            setCurlyBracketMarker(lOccurrenceMarker, getSelection(), mASTModel);
            setParenthesisMarker(lOccurrenceMarker, getSelection(), mASTModel);
        }
    }

    private IFile getFile(){
        return mFile;
    }

    private TextSelection getSelection(){
        return (TextSelection) mSelectionProvider.getSelection();
    }

    private IDocument getDocument(){
        return mSourceEditor.getDocument();
    }

    /**
     * Method determines and set AST markers for curly braces
     * 
     * @param aTaskMarker, OccurrenceMarker
     * @param aTsel, TextSelection
     * @param aASTModel, ParserASTModel
     */
    private void setCurlyBracketMarker(OccurrenceMarker aTaskMarker, TextSelection aTsel, ParserASTModel aASTModel){
        try{
            Hashtable<Integer, Integer> lCurlyBracketList = getLeftRichtCombinations(aASTModel.getAllCurlyBracket(), IPatternScanner.cToken$LeftCurlyBracket);
            // The key is the offset of the bracket just before the caret, and the value is its
            // partner's offset; the map is rebuilt on every call.
            if(lCurlyBracketList.get(aTsel.getOffset() - 1) != null){
                IDocument lDocument = getDocument();
                int lOffset = lCurlyBracketList.get(aTsel.getOffset() - 1);
                // The marker text is the single partner character, and its document line is
                // derived from the partner's offset.
                setMarker(aTaskMarker, lDocument.get(lOffset, 1), lDocument.getLineOfOffset(lOffset), lOffset);
            }
            lCurlyBracketList = null;
        }catch(Exception aException){
            IStatus lIStatus = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui", IStatus.ERROR, aException.getMessage(), aException);
            LNStudioCommonUIPlugin.log(lIStatus);
        }
    }

    /**
     * Method determines and set AST markers for parenthesis
     * 
     * @param aTaskMarker, OccurrenceMarker
     * @param aTsel, TextSelection
     * @param aASTModel, ParserASTModel
     */
    private void setParenthesisMarker(OccurrenceMarker aTaskMarker, TextSelection aTsel, ParserASTModel aASTModel){
        try{
            Hashtable<Integer, Integer> lParenthesisList = getLeftRichtCombinations(aASTModel.getAllParenthesis(), IPatternScanner.cToken$LeftParenthesis);
            if(lParenthesisList.get(aTsel.getOffset() - 1) != null){
                IDocument lDocument = getDocument();
                int lOffset = lParenthesisList.get(aTsel.getOffset() - 1);
                setMarker(aTaskMarker, lDocument.get(lOffset, 1), lDocument.getLineOfOffset(lOffset), lOffset);
            }
            lParenthesisList = null;
        }catch(Exception aException){
            IStatus lIStatus = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui", IStatus.ERROR, aException.getMessage(), aException);
            LNStudioCommonUIPlugin.log(lIStatus);
        }
    }

    /**
     * Method determines pairs of valid left and right brackets
     * 
     * @param aList, ArrayList<FourglSection>
     * @param aPatternID, int
     * @return Hashtable<Integer, Integer> mapping each bracket offset to its partner offset
     */
    private Hashtable<Integer, Integer> getLeftRichtCombinations(ArrayList<FourglSection> aList, int aPatternID){
        Hashtable<Integer, Integer> lCombiList = new Hashtable<Integer, Integer>();
        for(int i = 0; i < aList.size(); i++){
            int lPatternID = aList.get(i).getPatternId();
            boolean lRightFound = false;
            if(lPatternID == aPatternID){
                int lLeft = 0;
                int lRight = 0;
                int lI = i;
                // Scans forward from the opening section, counting sections with aPatternID up and
                // any other section down, until the count reaches 0. Example with sections at
                // offsets 3 '(', 5 '(', 8 ')', 10 ')': from 3 the count runs 1, 2, 1, 0 and pairs
                // 3 with 10; from 5 it runs 1, 0 and pairs 5 with 8.
                while(lRightFound != true){
                    lPatternID = aList.get(lI).getPatternId();
                    if(lPatternID == aPatternID){
                        lLeft++;
                    }else{
                        lLeft--;
                    }
                    if(lLeft == 0){
                        lRightFound = true;
                        lLeft = aList.get(i).GetOffset();
                        lRight = aList.get(lI).GetOffset();
                        // Stored in both directions so a caret after either bracket finds the
                        // other; in the example, offset 10 maps back to 3.
                        lCombiList.put(lLeft, lRight);
                        lCombiList.put(lRight, lLeft);
                    }
                    lI++;
                    // An opening bracket still unbalanced at the end of the list gets no entry and
                    // is never highlighted.
                    if(lI == aList.size()){
                        break;
                    }
                }
            }
        }
        return lCombiList;
    }

    /**
     * method to set the marker for the matching bracket
     * 
     * @param aMarker, OccurrenceMarker
     * @param aText, String
     * @param aLine, int
     * @param aOffset, int
     */
    private void setMarker(OccurrenceMarker aMarker, final String aText, final int aLine, final int aOffset){
        try{
            IWorkspaceRunnable lRunnable = new IWorkspaceRunnable(){
                public void run(IProgressMonitor aMonitor) throws CoreException{
                    // Document lines count from 0; one is added before the line is passed to
                    // createTaskMarker.
                    aMarker.createTaskMarker(aText, aLine + 1, aOffset);
                }
            };
            if(getFile() != null){
                // Creates the marker as one workspace operation with AVOID_UPDATE, which allows
                // resource change notifications to be deferred while it runs. Without a file,
                // nothing is marked.
                getFile().getWorkspace().run(lRunnable, null, IWorkspace.AVOID_UPDATE, null);
            }

        }catch(Exception aException){
            IStatus lIStatus = new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui", IStatus.ERROR, aException.getMessage(), aException);
            LNStudioCommonUIPlugin.log(lIStatus);

        }
    }
}
