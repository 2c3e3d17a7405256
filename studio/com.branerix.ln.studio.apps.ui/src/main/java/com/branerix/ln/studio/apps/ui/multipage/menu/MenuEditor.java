/*
 * Builds a multi-page editor for a menu definition, with overview, preview and documentation pages
 * followed by the TDE page from the base class. After the pages are added, validation runs, and
 * the overview page is activated when any problem is reported. Before saving, each menu choice
 * with an unlinked description and no reference gets a newly created label reference, and linked
 * choices have their reference blanked. The menu page is then notified and the base class saves.
 * Search matches from the "Menu" tab of the where-used-session type are shown by activating the
 * menu page and focusing the named session.
 */
package com.branerix.ln.studio.apps.ui.multipage.menu;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.multipage.AbstractFourglEditor;
import com.branerix.ln.studio.apps.ui.multipage.DocumentPage;
import com.branerix.ln.studio.common.core.FourglstudioEnums;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Label;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Menu;
import com.branerix.ln.studio.common.core.model.tde.concrete.MenuChoice;
import com.branerix.ln.studio.common.core.model.tde.concrete.Problem;
import com.branerix.ln.studio.common.core.model.tde.concrete.ProblemOrigin;
import com.branerix.ln.studio.common.ui.search.ApplicationSearchType;
import com.branerix.ln.studio.common.ui.search.MatchLocation;

import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Status;

/**
 * Editor page of Menu entry
 */
public class MenuEditor extends AbstractFourglEditor {
    /**
     * Prefix for the message logged when page creation throws a CoreException.
     */
    private final String CLASS_NAME = "Menu Editor";

    /* IDs */
    private final String PAGE_ID_FUN = "General";
    /**
     * Page identifiers; setDefaultPage activates pages by these id strings.
     */
    private final String PAGE_ID_DOC = "Documentation";
    private final String PAGE_ID_PREV = "Preview";

    /* Descriptions */
    private final String PAGE_DESC_FUN = "O&verview";
    /**
     * The ampersand follows the SWT convention of marking the next character as the mnemonic.
     */
    private final String PAGE_DESC_DOC = "Doc&umentation";
    private final String PAGE_DESC_PREV = "&Preview";

    /**
     * Assigned only in addPages.
     */
    private DocumentPage pageDOC;

    /**
     * doSave and focusSession call methods on pageMenu, so they rely on addPages having created
     * it.
     */
    private MenuPage pageMenu;
    private MenuPreview pagePreview;

    /**
     * Default constructor.
     */
    public MenuEditor() {
        // Passes the help context id to the base editor.
        super("com.branerix.ln.studio.apps.help.MenuEditor");
    }

    /**
     * Add pages (other method calls) for this editor page.
     */
    @Override
    protected void addPages() {
        // The pages are added in the order overview, preview, documentation, and the base class's
        // TDE page comes last.
        try {
            pageMenu = new MenuPage(this, PAGE_ID_FUN, PAGE_DESC_FUN);
            pagePreview = new MenuPreview(this, PAGE_ID_PREV, PAGE_DESC_PREV);
            pageDOC = new DocumentPage(this, PAGE_ID_DOC, PAGE_DESC_DOC);

            addPage(pageMenu);
            addPage(pagePreview);
            addPage(pageDOC);

            super.addTDEPage();

        } catch (CoreException ce) {
            FourglstudioUiPlugin.log(new Status(Status.ERROR,
                    "com.branerix.ln.studio.apps.ui", 0, CLASS_NAME + ": "
                    + ce.getMessage(), ce));
        }

        // This call sits outside the try block, so a default page is still chosen when page
        // creation fails.
        setDefaultPage();
    }

    /**
     * Set default pages for this editor page.
     */
    protected void setDefaultPage() {
        // validateTDE fills the problem list that getProblems returns next.
        super.validateTDE();
        List<Problem> problems = super.getProblems();
        Problem problem;

        // With no problems, the current page is left unchanged. Only the first problem is
        // inspected, and every origin selects the general page.
        if (problems.size() > 0) {
            problem = problems.get(0);
            switch (problem.getProblemOrigin()) {
                case MenuName:
                    setActivePage(PAGE_ID_FUN);
                    break;
                default:
                    setActivePage(PAGE_ID_FUN);

            }
        }
    }

    /**
     * Creates label references for menu choices with an unlinked description
     * and clears the reference of linked ones before saving.
     * @param monitor Progress monitor
     */
    @Override
    public void doSave(final IProgressMonitor monitor) {
        // The cast requires the editor's TDE to be a DR_Menu.
        DR_Menu tdeTran = (DR_Menu) getTDE();

        // Check if Menu Choices and Labels are valid
        List<MenuChoice> mChoice = tdeTran.getMenuChoice();
        if (mChoice != null) {
            Iterator<MenuChoice> iter = tdeTran.getMenuChoice().iterator();
            while (iter.hasNext()) {
                MenuChoice entry = iter.next();
                // An unlinked choice whose reference is null or empty gets a label built from its
                // description, in the menus label context, keyed by the menu name and the choice
                // position. The reference is set only when a label is actually returned.
                if (!entry.isDescriptionLinked()) {
                    if ((entry.getDescriptionReference() == null) || (entry.getDescriptionReference().equalsIgnoreCase(""))) {
                        DR_Label itemLabel = AbstractFourglEditor.createLabelReference(
                                            tdeTran.getTDEPropertiesFile().getProject(),
                                            FourglstudioEnums.LabelContextType.menus.getIndex(),
                                            entry.getDescription(),
                                            tdeTran.getName(),
                                            entry.getPosition(),
                                            3);
                            if (itemLabel != null) {
                                entry.setDescriptionReference(itemLabel.getName());
                            }
                    }
                } else {
                    // A linked description keeps no separate label reference.
                    entry.setDescriptionReference("");
                }
            }
        }

        // The menu page is notified before the base save runs.
        pageMenu.fileChanged();
        super.doSave(monitor);
    }

    /**
     * Activates the menu page and focuses the given session in it.
     * @param sessionname The session to focus
     */
    public void focusSession(final String sessionname) {
        // The page is activated first, so the session is focused in a visible page.
        setActivePage(pageMenu.getId());
        pageMenu.focusSession(sessionname);

    }

    // =========================================================================
    // Search Methods
    // =========================================================================

    @Override
    public boolean visualizeMatch(final MatchLocation location) {

        // Returning false tells the search framework the match was not shown here.
        if (!location.getTabName().equals("Menu")) {
            return false;
        }

        // Only where-used-session matches that carry a detail name are focused. Every other match
        // falls through and returns false.
        if (location.getSearchType() == ApplicationSearchType.WHERE_USED_SESSION) {
            String component = location.getDetailName();
            if (component != null) {
                focusSession(component);
                return true;
            }
        }
        return false;
    }
}
