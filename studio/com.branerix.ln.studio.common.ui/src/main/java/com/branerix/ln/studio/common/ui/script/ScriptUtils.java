/*
 * Decides, for a script editor, whether the caret sits inside a quoted argument of particular
 * function calls. Each check reads up to 128 characters before the offset from the viewer's
 * StyledText, on the UI thread through UIThreadRunner. It cuts that text at the last occurrence of
 * the function name and matches the remainder against a regular expression that must cover it to
 * its end. The caret must therefore be inside a still-open quote. Separate helpers strip trailing
 * spaces and tabs from every line of a text or document.
 */
package com.branerix.ln.studio.common.ui.script;

import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.swt.widgets.Display;

/**
 * Utility class to do Script specific things.
 */
public final class ScriptUtils {

    /**
     * Number of characters before the offset searched for a function name; a call that starts
     * further back is not found.
     */
    private static final int SEARCH_SIZE = 128;

    // Prevent from instantiation
    private ScriptUtils() {
        super();
    }

    /**
     * Names match by substring, so "dal.new" also matches text starting at "dal.new.object";
     * because any match returns true, the order of checks does not change the result.
     */
    public static boolean isDalFunctionsTableArgument(ITextViewer viewer, int offset) {
        if (ScriptUtils.isDalFunctionFirstArgument(viewer, offset, "dal.start.business.method")) { //$NON-NLS-1$
            return true;
        }
        if (ScriptUtils.isDalFunctionFirstArgument(viewer, offset, "dal.new")) { //$NON-NLS-1$
            return true;
        }
        if (ScriptUtils.isDalFunctionFirstArgument(viewer, offset, "dal.new.object")) { //$NON-NLS-1$
            return true;
        }
        if (ScriptUtils.isDalFunctionFirstArgument(viewer, offset, "dal.change.object")) { //$NON-NLS-1$
            return true;
        }
        if (ScriptUtils.isDalFunctionFirstArgument(viewer, offset, "dal.copy.object")) { //$NON-NLS-1$
            return true;
        }
        if (ScriptUtils.isDalFunctionFirstArgument(viewer, offset, "dal.save.object")) { //$NON-NLS-1$
            return true;
        }

        if (ScriptUtils.isDalFunctionFirstArgument(viewer, offset, "dal.destroy")) { //$NON-NLS-1$
            return true;
        }
        if (ScriptUtils.isDalFunctionFirstArgument(viewer, offset, "dal.update")) { //$NON-NLS-1$
            return true;
        }
        if (ScriptUtils.isDalFunctionFirstArgument(viewer, offset, "dal.submit")) { //$NON-NLS-1$
            return true;
        }
        if (ScriptUtils.isDalFunctionFirstArgument(viewer, offset, "dal.recall")) { //$NON-NLS-1$
            return true;
        }
        if (ScriptUtils.isDalFunctionFirstArgument(viewer, offset, "dal.undo.check.out.object")) { //$NON-NLS-1$
            return true;
        }
        if (ScriptUtils.isDalFunctionFirstArgument(viewer, offset, "dal.destroy.object")) { //$NON-NLS-1$
            return true;
        }
        if (ScriptUtils.isDalFunctionFirstArgument(viewer, offset, "dal.set.property")) { //$NON-NLS-1$
            return true;
        }
        if (ScriptUtils.isDalFunctionFirstArgument(viewer, offset, "dal.set.property.with.check")) { //$NON-NLS-1$
            return true;
        }
        if (ScriptUtils.isDalFunctionFirstArgument(viewer, offset, "dal.get.property.flag")) {
            return true;
        }
        return false;
    }

    /**
     * True when the text holds an opening parenthesis, optional whitespace, a double quote and
     * then at most 8 word characters up to its end; e.g. dal.new("ABC matches, while
     * dal.new("ABCDEFGHI and the closed dal.new("ABC") do not.
     */
    private static boolean isDalFunctionFirstArgument(ITextViewer viewer, int offset, String functionName) {
        String s = getFunctionCall(viewer, offset, functionName);
        if (s != null && s.matches(".*\\Q(\\E\\s*\\Q\"\\E\\w{0,8}")) { //$NON-NLS-1$
            return true;
        }
        return false;
    }

    public static boolean isDalFunctionsMethodArgument(ITextViewer viewer, int offset) {
        if (ScriptUtils.isDalFunctionSecondArgument(viewer, offset, "dal.start.business.method")) { //$NON-NLS-1$
            return true;
        }
        return false;
    }

    /**
     * Requires a closed first argument of exactly 8 word characters, a comma, and an open second
     * argument of letters, digits, underscores or dots; e.g. dal.start.business.method("ABCDEFGH",
     * "do.i matches.
     */
    private static boolean isDalFunctionSecondArgument(ITextViewer viewer, int offset, String functionName) {
        String s = getFunctionCall(viewer, offset, functionName);
        if (s != null && s.matches(".*\\Q(\\E\\s*\\Q\"\\E\\w{8}\\Q\"\\E\\s*,\\s*\\Q\"\\E[a-zA-Z0-9_.]*")) { //$NON-NLS-1$
            return true;
        }
        return false;
    }

    public static boolean isDalFunctionsFieldArgument(ITextViewer viewer, int offset) {
        if (ScriptUtils.isFirstArgument(viewer, offset, "dal.set.field")) { //$NON-NLS-1$
            return true;
        }
        if (ScriptUtils.isFirstArgument(viewer, offset, "dal.field.depends.on")) { //$NON-NLS-1$
            return true;
        }
        if (ScriptUtils.isFirstArgument(viewer, offset, "dal.is.field.changed")) { //$NON-NLS-1$
            return true;
        }
        if (ScriptUtils.isFirstArgument(viewer, offset, "dal.require.field")) { //$NON-NLS-1$
            return true;
        }
        if (ScriptUtils.isFirstArgument(viewer, offset, "dal.set.field")) { //$NON-NLS-1$
            return true;
        }
        if (ScriptUtils.isFirstArgument(viewer, offset, "dal.parent.caused.update")) { //$NON-NLS-1$
            return true;
        }
        if (ScriptUtils.isFirstArgument(viewer, offset, "change.dal.field")) { //$NON-NLS-1$
            return true;
        }
        if (ScriptUtils.isDalFieldThirdArgument(viewer, offset, "dal.set.property")) { //$NON-NLS-1$
            return true;
        }
        if (ScriptUtils.isDalFieldThirdArgument(viewer, offset, "dal.set.property.with.check")) { //$NON-NLS-1$
            return true;
        }
        if (ScriptUtils.isDalFieldThirdArgument(viewer, offset, "dal.get.property.flag")) {
            return true;
        }
        return false;
    }

    /**
     * Like the table-argument check, but with no length limit and with dots allowed, e.g.
     * mess("err.no matches.
     */
    private static boolean isFirstArgument(ITextViewer viewer, int offset, String functionName) {
        String s = getFunctionCall(viewer, offset, functionName);
        if (s != null && s.matches(".*\\Q(\\E\\s*\\Q\"\\E[a-zA-Z0-9_.]*")) { //$NON-NLS-1$
            return true;
        }
        return false;
    }

    /**
     * Requires a closed quoted first argument, then two commas with anything between them, then an
     * open quote; because the middle .* may itself contain commas, dal.set.property("T", a, b, "f
     * also matches.
     */
    private static boolean isDalFieldThirdArgument(ITextViewer viewer, int offset, String functionName) {
        String s = getFunctionCall(viewer, offset, functionName);
        if (s != null && s.matches(".*\\Q(\\E\\s*\\Q\"\\E[a-zA-Z0-9_.]*\\Q\"\\E\\s*,\\s*.*,\\s*\\Q\"\\E[a-zA-Z0-9_.]*")) { //$NON-NLS-1$
            return true;
        }
        return false;
    }

    /**
     * Returns the text from the last occurrence of the function name before
     * the offset, or null if it does not occur within the search window.
     */
    private static String getFunctionCall(ITextViewer viewer, int offset, String functionName) {
        // The window start is clamped at 0; e.g. offset 200 reads from 72, and offset 50 reads
        // from 0.
        int startSearch = offset - SEARCH_SIZE;
        if (startSearch < 0) {
            startSearch = 0;
        }
        // StyledText.getText(start, end) includes end, so offset - 1 reads up to the character
        // just before the caret; at offset 0, end is 0 as well. UIThreadRunner is an inner class,
        // so it needs an outer instance, and the private constructor is reachable here.
        String s = new ScriptUtils().new UIThreadRunner().getText(viewer, startSearch, offset > 0 ? offset - 1
                : offset);
        // The last occurrence is used, so the call nearest the caret wins when several appear in
        // the window.
        int methodPos = s.lastIndexOf(functionName);
        if (methodPos > -1) {
            return s.substring(methodPos);
        }
        return null;
    }

    /**
     * Returns the text between the first two quotes after the function name, e.g. ABCDEFGH from
     * dal.start.business.method("ABCDEFGH", "x; returns "" when the name is not in the window.
     */
    public static String getDalStartBusinessMethodFirstArgument(ITextViewer viewer, int offset) {
        String s = getFunctionCall(viewer, offset, "dal.start.business.method"); //$NON-NLS-1$
        if (s != null) {
            int firstQuote = s.indexOf("\""); //$NON-NLS-1$
            int secondQuote = s.indexOf("\"", firstQuote + 1); //$NON-NLS-1$
            return s.substring(firstQuote + 1, secondQuote);
        }
        return ""; //$NON-NLS-1$
    }

    /**
     * Applies the document variant to a temporary Document and returns its contents.
     */
    public static String removeTrailingWhitespaces(String text) {
        IDocument doc = new Document();
        doc.set(text);
        ScriptUtils.removeTrailingWhitespaces(doc);
        return doc.get();
    }

    /**
     * Line lengths from getLineInformation exclude delimiters, so only spaces and tabs before a
     * line break are removed. Each edit stays within one line, so the line count stays fixed, and
     * the next line's region is read after the edit. E.g. for "ab \t" the count is 2, and the two
     * characters at line offset + 2 are deleted; a line of only blanks is emptied. A
     * BadLocationException is logged and leaves the remaining lines untouched.
     */
    public static void removeTrailingWhitespaces(IDocument doc) {
        try {
            for (int i = 0; i < doc.getNumberOfLines(); i++) {
                int whitespaceCount = 0;
                IRegion lineInfo = doc.getLineInformation(i);
                String line = doc.get(lineInfo.getOffset(), lineInfo.getLength());
                int lineLength = line.length();
                for (; lineLength > whitespaceCount; whitespaceCount++) {
                    char ch = line.charAt(lineLength - 1 - whitespaceCount);
                    if (ch != ' ' && ch != '\t') {
                        break;
                    }
                }
                if (whitespaceCount > 0) {
                    doc.replace(lineInfo.getOffset() + lineInfo.getLength() - whitespaceCount, whitespaceCount, ""); //$NON-NLS-1$
                }
            }
        } catch (BadLocationException ex) {
            LNStudioCommonUIPlugin.log(new Status(IStatus.ERROR, "com.branerix.ln.studio.common.ui", 0, //$NON-NLS-1$
                    new StringBuilder("ScriptUtils.removeTrailingWhitespaces: ").append(ex.getMessage()).toString(), ex)); //$NON-NLS-1$
        }
    }

    public static boolean isQuestionArgument(ITextViewer viewer, int offset) {
        if (ScriptUtils.isFirstArgument(viewer, offset, "ask.enum")) { //$NON-NLS-1$
            return true;
        }
        return false;
    }

    /**
     * Because names match by substring, "mess" also fires inside longer names that contain it,
     * such as dal.set.error.message(".
     */
    public static boolean isMessageArgument(ITextViewer viewer, int offset) {
        if (ScriptUtils.isFirstArgument(viewer, offset, "mess")) { //$NON-NLS-1$
            return true;
        }
        if (ScriptUtils.isFirstArgument(viewer, offset, "set.input.error")) { //$NON-NLS-1$
            return true;
        }
        if (ScriptUtils.isFirstArgument(viewer, offset, "form.text$")) { //$NON-NLS-1$
            return true;
        }
        if (ScriptUtils.isFirstArgument(viewer, offset, "dal.set.error.message")) { //$NON-NLS-1$
            return true;
        }
        if (ScriptUtils.isFirstArgument(viewer, offset, "dal.set.warning.message")) { //$NON-NLS-1$
            return true;
        }
        if (ScriptUtils.isFirstArgument(viewer, offset, "dal.set.info.message")) { //$NON-NLS-1$
            return true;
        }
        return false;
    }

    /**
     * Workaround class because StyledText cannot be reached from outside UI
     * thread - return the required data.
     * 
     */
    private class UIThreadRunner {

        /**
         * Each lookup uses a new instance, so the text stays "" when the widget read throws, and
         * getFunctionCall then returns null.
         */
        private String text = ""; //$NON-NLS-1$

        /**
         * syncExec blocks until the read has run on the UI thread, so text holds the widget
         * contents when it is returned; on the UI thread itself the read runs directly.
         */
        private String getText(final ITextViewer viewer, final int start, final int end) {
            Runnable read = new Runnable() {

                @Override
                public void run() {
                    try {
                        setText(viewer.getTextWidget().getText(start, end));
                    } catch (IllegalArgumentException e) {
                        // range outside the widget text; keep the previous text
                    }
                }
            };
            if (Display.getDefault().getThread() != Thread.currentThread()) {
                Display.getDefault().syncExec(read);
            } else {
                read.run();
            }
            return text;
        }

        private void setText(String text) {
            this.text = text;
        }
    }

}
