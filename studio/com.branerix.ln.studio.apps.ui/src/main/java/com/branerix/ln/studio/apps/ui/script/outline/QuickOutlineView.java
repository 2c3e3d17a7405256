/*
 * Shows the script editor's outline in a resizable popup dialog with a search field, a tree of AST
 * nodes and a read-only text field below it. The tree is built once, when it is created, from the
 * content the editor's outline updater returns, and each TreeItem keeps its ASTNode as data.
 * Hovering selects the item under the pointer, and typing selects an item whose name starts with
 * the typed text, ignoring case. Enter or a click jumps the editor to the selected function or
 * section name and closes the dialog.
 */
package com.branerix.ln.studio.apps.ui.script.outline;

import com.branerix.ln.studio.apps.ui.script.ScriptEditor;
import com.branerix.ln.studio.apps.ui.script.ast.model.OutlineUpdater;
import com.branerix.ln.studio.apps.ui.script.ast.model.OutlineVisitorListener;
import com.branerix.ln.studio.common.core.ast.ASTNode;
import com.branerix.ln.studio.common.core.ast.model.FourglFunction;
import com.branerix.ln.studio.common.core.ast.model.FourglSection;

import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.DecoratingLabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseMoveListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.help.IWorkbenchHelpSystem;

/**
 * Dialog that also receives the outline listener callbacks setContent and refresh; the tree items
 * it shows are plain SWT items, not a JFace viewer.
 */
public class QuickOutlineView extends Dialog implements OutlineVisitorListener
{
    /**
     * Target of navigation; set to null by close, so it must not be used after the dialog closes.
     */
    private ScriptEditor mEditor;
    /**
     * Supplies item images from the outline label provider and decorator; it is disposed in close.
     */
    private DecoratingLabelProvider mProvider;
    /**
     * Stays null until createOutLineTree runs, which is why setContent checks it.
     */
    private Tree mTree;
    private Text mSearchText;
    /**
     * Read-only field under the tree; nothing in this class writes text into it.
     */
    private Text mExtraText;
    /**
     * Source of the outline content; taken from the editor when the dialog is built.
     */
    private OutlineUpdater mOutlineUpdater;


    public QuickOutlineView(Shell aParentShell, ScriptEditor aEditor)
    {
        super(aParentShell);
        // Adds SWT.RESIZE to the dialog's default shell style so the user can resize the popup.
        int Style = getShellStyle() | SWT.RESIZE;
        setShellStyle(Style);
        mProvider = new DecoratingLabelProvider(new OutLineLabelProvider(), new OutlineDecorator());
        mEditor = aEditor;
        mOutlineUpdater = mEditor.getOutlineUpdater();
        
    }

    @Override
    public Control createContents(Composite parent)
    {
        // Controls are added to the parent in this order, so the search box sits above the tree
        // and the extra field below it.
        createSearchTextBox(parent);
        createOutLineTree(parent);
        createTextBox(parent);
        // create a new help context
        if (parent != null)
        {
        	// Get helpsystem
            IWorkbench wb = PlatformUI.getWorkbench();
            IWorkbenchHelpSystem hs = wb.getHelpSystem();
            hs.setHelp(parent, "com.branerix.ln.studio.apps.help.QuickOutlineView");
        }
        return parent;
    }

    private void createSearchTextBox(Composite parent)
    {
        mSearchText = new Text(parent, SWT.SINGLE);
        mSearchText.setText("");
        // A Color holds a system resource, so each widget gets its own and disposes it when that
        // widget is disposed.
        final Color color = new Color(parent.getDisplay(), 255, 255, 224);
        mSearchText.setBackground(color);
        mSearchText.addDisposeListener(new DisposeListener()
        {
            public void widgetDisposed(DisposeEvent e)
            {
                color.dispose();
            }
        });
        mSearchText.addKeyListener(new KeyListener()
        {
            public void keyPressed(KeyEvent aEvent)
            {
            	// Enter goes to whatever item is selected now, whether it was picked by hover or
            	// by search.
            	if (aEvent.character == SWT.CR)
            	{
            		GotoScript();
            	}
            }

            public void keyReleased(KeyEvent aEvent)
            {
                // Each key release searches the whole tree again at once; an empty field leaves
                // the selection as it is.
                if (!mSearchText.getText().equalsIgnoreCase(""))
                {
                    searchTree(mTree, mSearchText.getText());
                }
            }

        });
        GridData gd = new GridData();
        gd = new GridData(SWT.FILL, SWT.FILL, false, false);
        gd.heightHint = 25;
        gd.widthHint = 250;
        mSearchText.setLayoutData(gd);

    }

    /**
     * Builds the same pale field as the search box, but not editable.
     */
    private void createTextBox(Composite parent)
    {
        mExtraText = new Text(parent, SWT.SINGLE);
        final Color color = new Color(parent.getDisplay(), 255, 255, 224);
        mExtraText.setBackground(color);
        mExtraText.addDisposeListener(new DisposeListener()
        {
            public void widgetDisposed(DisposeEvent e)
            {
                color.dispose();
            }
        });
        mExtraText.setEditable(false);
        GridData gd = new GridData();
        gd = new GridData(SWT.FILL, SWT.FILL, false, false);
        gd.heightHint = 25;
        gd.widthHint = 250;
        mExtraText.setLayoutData(gd);
    }

    /**
     * Method declared on OutlineVisitorListener
     */
    @Override
    public void setContent(ASTNode aSection)
    {
        // Does nothing before the tree exists; otherwise the section's children are added as roots
        // next to any items already there, and nothing is removed first.
        if(mTree != null)
        {
            List<ASTNode> elements = aSection.getChildren();
            addTreeElement(mTree, elements);
            expandAll(mTree);
        }
    }

    @Override
    public void refresh()
    {
        // Only redraws pending paint; it does not rebuild the items from the AST.
        mTree.update();
    }

    private void createOutLineTree(Composite parent)
    {
        // tree viewer
        int Style = 8389376;
        Tree oTree = new Tree(parent, Style);
        mTree = oTree;
        // The tree is filled right after it is created, which is why mTree is assigned first;
        // setContent would skip a null tree.
        setContent(mOutlineUpdater.getQuickOutlineContent());
        mTree.addMouseMoveListener(new MouseMoveListener()
        {
            public void mouseMove(MouseEvent aEvent)
            {
                Point pt = new Point(aEvent.x, aEvent.y);
                // The item under the pointer becomes the selection, so a later click or Enter acts
                // on the hovered item.
                TreeItem item = mTree.getItem(pt);
                mTree.setSelection(new TreeItem[]{item});
            }
        });

        mTree.addMouseListener(new MouseListener()
        {
            public void mouseDoubleClick(MouseEvent aEvent)
            {

            }

            public void mouseDown(MouseEvent aEvent)
            {
                Point pt = new Point(aEvent.x, aEvent.y);
                TreeItem item = mTree.getItem(pt);
                // A click on empty space in the tree does nothing.
                if (item == null)
                {
                    return;
                }
                GotoScript();

            }

            public void mouseUp(MouseEvent a_e)
            {

            }

        });

        mTree.addKeyListener(new KeyListener()
        {
            public void keyPressed(KeyEvent aEvent)
            {
                if(aEvent.character == SWT.CR)
                {
                GotoScript();
                }
                
            }
            public void keyReleased(KeyEvent aEvent)
            {
            	// Enter is handled in keyPressed and Backspace does not start a search here.
            	if(aEvent.character == SWT.CR || aEvent.character == SWT.BS)
            		return;
                if(!mSearchText.getText().equalsIgnoreCase(""))
                {
                    // The length at release time is kept so that the delayed search runs only if
                    // no key changed the length meanwhile, for example "ab" typed and still "ab"
                    // three seconds later.
                    final int f = mSearchText.getText().length();
                    // The search runs 3 seconds later, on the UI thread, unless the search text
                    // changed its length or the outline closed meanwhile.
                    mTree.getDisplay().timerExec(3000, new Runnable()
                    {
                        public void run()
                        {
                            if(!mTree.isDisposed() && f == mSearchText.getText().length())
                                searchTree(mTree, mSearchText.getText());
                        }
                    });
                }
            }

        });


            final Color color = new Color(parent.getDisplay(), 255, 255, 224);
            mTree.setBackground(color);
            mTree.addDisposeListener(new DisposeListener()
            {
                public void widgetDisposed(DisposeEvent e)
                {
                    color.dispose();
                }
            });

        // Fill mTree in grid data
        GridData gd = new GridData();
        gd = new GridData(SWT.FILL, SWT.FILL, true, true);
        gd.heightHint = 350;
        gd.widthHint = 500;
        oTree.setLayoutData(gd);
    }

    @Override
    public boolean close()
    {
        // The editor reference is dropped and the provider disposed before the dialog itself
        // closes.
        mEditor = null;
        mProvider.dispose();
        return super.close();
    }

    /**
     * Builds one root item per element, storing the ASTNode as data for GotoScript, and returns
     * the tree it was given.
     */
    private Tree addTreeElement(Tree aTree, List<ASTNode> elements)
    {
        for (int i = 0; i < elements.size(); i++)
        {
            TreeItem lTreeItem = new TreeItem(aTree, SWT.NONE);
            lTreeItem.setText(elements.get(i).getName());
            lTreeItem.setImage(mProvider.getImage(elements.get(i)));
            lTreeItem.setData(elements.get(i));
            List<ASTNode> children = elements.get(i).getChildren();
            if (children.size() > 0)
            {
                addTreeChildElement(lTreeItem, children);
            }
        }
        return aTree;
    }

    /**
     * Adds elements under a parent item, recursing down to leaves, so the whole AST subtree is
     * built at once.
     */
    private void addTreeChildElement(TreeItem aTreeItem, List<ASTNode> elements)
    {
        for (int i = 0; i < elements.size(); i++)
        {
            TreeItem lTreeItem = new TreeItem(aTreeItem, SWT.NONE);
            lTreeItem.setText(elements.get(i).getName());
            lTreeItem.setImage(mProvider.getImage(elements.get(i)));
            lTreeItem.setData(elements.get(i));
            List<ASTNode> children = elements.get(i).getChildren();
            if (children.size() > 0)
            {
                addTreeChildElement(lTreeItem, children);
            }

        }
    }

    /**
     * Expands each root item through expandTreeItem.
     */
    private void expandAll(Tree aTree)
    {
        for (int i = 0; i < aTree.getItemCount(); i++)
            expandTreeItem(aTree.getItem(i));
    }

    /**
     * Expands the item and its direct children.
     */
    private void expandTreeItem(TreeItem aTreeItem)
    {
        aTreeItem.setExpanded(true);
        TreeItem[] children = aTreeItem.getItems();
        for (int i = 0; i < aTreeItem.getItemCount(); i++)
        {
            children[i].setExpanded(true);
            int length = children[i].getItems().length;

        }
    }

    /**
     * Each root's subtree is searched in turn, and each match replaces the selection, so the last
     * match in traversal order stays selected; with roots "Alpha", "Beta", "Also" and text "al",
     * "Also" ends up selected.
     */
    private void searchTree(Tree aTree, String aSearchText)
    {
        for (int i = 0; i < aTree.getItemCount(); i++)
            searchTreeItem(aTree.getItem(i), aSearchText);
    }

    private void searchTreeItem(TreeItem aTreeItem, String aSearchText)
    {
        // Case-insensitive prefix match: "MAIN" matches "ma".
        if (aTreeItem.getText().toLowerCase().startsWith(aSearchText.toLowerCase()))
        {
            mTree.setSelection(new TreeItem[] { aTreeItem });
            return;
        }

        TreeItem[] children = aTreeItem.getItems();
        for (int i = 0; i < aTreeItem.getItemCount(); i++)
        {
            if (children[i].getText().toLowerCase().startsWith(aSearchText.toLowerCase()))
            {
                mTree.setSelection(new TreeItem[] { children[i] });
                return;
            }

            // Descends into children with their own items; a match found there does not stop the
            // loop over later siblings.
            if (children[i].getItems().length > 0)

                searchTreeItem(children[i], aSearchText);
        }
    }

    // go to specified item on the screen
    private void GotoScript()
    {
        TreeItem[] selection = mTree.getSelection();
        // Does nothing unless exactly one item is selected.
        if (selection.length != 1)
            return;
        Object lTreeItem = selection[0];
        // Data was set to the ASTNode when the item was built.
        ASTNode element = (ASTNode) ((TreeItem) lTreeItem).getData();
        if (element instanceof FourglFunction)
        {
            FourglFunction recipeElement = (FourglFunction) element;
            // Navigation must happen before close, since close sets mEditor to null.
            mEditor.selectAndReveal(recipeElement.getNameOffset(), recipeElement.getNameLenght());
            close();
        }
        else if (element instanceof FourglSection)
        {
            FourglSection recipeElement = (FourglSection) element;
            mEditor.selectAndReveal(recipeElement.getNameOffset(), recipeElement.getNameLenght());
            close();
        }
    }
}
