/*
 * Shows, in a workbench view, the columns of the table that the active editor works on, as a tree
 * with name and description columns. A part listener hands each opened, activated or top-brought
 * part to refreshGridIfNeeded. That method takes the table from a controller's main table or from
 * a table editor's own TDE, keeps the related-components cache for later lookups and refreshes the
 * grid. Under each column that has a table relationship the referenced table is shown, so the tree
 * can descend through related tables. A filter text keeps only the columns whose names contain it,
 * or that lead to such a column. The context menu opens the table editor on the selected table or
 * column and offers copy.
 */
package com.branerix.ln.studio.apps.ui.views;

import com.branerix.ln.studio.apps.ui.FourglstudioUiPlugin;
import com.branerix.ln.studio.apps.ui.multipage.controller.ControllerEditor;
import com.branerix.ln.studio.apps.ui.multipage.table.TableEditor;
import com.branerix.ln.studio.common.core.cache.FourglTable;
import com.branerix.ln.studio.common.core.cache.FourglTableField;
import com.branerix.ln.studio.common.core.cache.RelatedComponents;
import com.branerix.ln.studio.common.core.model.tde.TDEParentNode;
import com.branerix.ln.studio.common.core.model.tde.TDEProperties;
import com.branerix.ln.studio.common.core.model.tde.concrete.Column;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Controller;
import com.branerix.ln.studio.common.core.model.tde.concrete.DR_Table;
import com.branerix.ln.studio.common.core.model.tde.concrete.TableRelationship;
import com.branerix.ln.studio.common.core.tde.resource.FourglStudioFileExtensions;
import com.branerix.ln.studio.common.ui.LNStudioCommonUIPlugin;
import com.branerix.ln.studio.common.ui.grid.StudioGrid;
import com.branerix.ln.studio.common.ui.grid.StudioGridCutCopyPasteDelete;
import com.branerix.ln.studio.common.ui.search.IMatchLocator;
import com.branerix.ln.studio.common.ui.search.MatchLocation;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ImageHyperlink;
import org.eclipse.ui.forms.widgets.Section;
import org.eclipse.ui.help.IWorkbenchHelpSystem;
import org.eclipse.ui.part.ViewPart;

public class TableFieldsView extends ViewPart {
  /**
   * The TDE last used for a refresh; a part showing an equal TDE causes no refresh, so
   * reactivating the same editor keeps the tree's expansion.
   */
  private TDEProperties previousTDEProperties;
  /**
   * Related components from the last controller or table editor; related tables, tooltips and the
   * Open action all resolve through it.
   */
  private RelatedComponents relatedComponents;
  /**
   * The table shown as the tree's only root, or null for an empty tree.
   */
  private DR_Table table;
  
  /**
   * The ID of the TableFieldsView as specified by the extension.
   * 
   */
  public static final String ID = "com.branerix.ln.studio.apps.ui.views.TableFieldsView";
  
  private StudioGrid<TDEParentNode> grid;
  
  private StudioGridCutCopyPasteDelete<TDEParentNode> studioGridCutCopyPasteDelete;
  
  private IPartListener partListener;
  
  private boolean showRelatedTables = true;
  private Text filterText;
  /**
   * Set while the view itself clears the filter text, so the modify listener skips its own refresh
   * and expand-all.
   */
  private boolean muteFilterTextListener = false;

  /**
   * Decides from the given part which table to show and refreshes only when it changed. Parts that
   * are not editors, such as views, match no branch and leave the tree as it is.
   */
  private void refreshGridIfNeeded(IWorkbenchPart part) 
  {
		TDEProperties tdeProperties = null;
  	boolean doRefresh = false;
  	if (part instanceof ControllerEditor) {
			ControllerEditor controllerEditor = (ControllerEditor)part;
			String tableName = "";
  		tdeProperties = controllerEditor.getTDE();
			if (!tdeProperties.equals(previousTDEProperties)) {
				if (tdeProperties instanceof DR_Controller) {
					DR_Controller controller = (DR_Controller)tdeProperties;
					tableName = controller.getMainTableName();
				}
				// The main table is looked up by name in the controller's related-components
				// cache; a name of 7 characters or fewer empties the tree, and so does the empty
				// name of a TDE that is not a DR_Controller.
				if (tableName.length() > 7) {
					relatedComponents = controllerEditor.getRelatedComponents();
					table = (DR_Table)relatedComponents.getRelatedTDEFromCache(
							FourglStudioFileExtensions.ComponentFileType.Table,
							tableName);
					doRefresh = true;
				}
				else {
					table = null;
					doRefresh = true;
				}
			}
  	}
  	else if (part instanceof TableEditor) {
			TableEditor tableEditor = (TableEditor)part;
  		tdeProperties = tableEditor.getTDE();
			// Related components are taken on every table-editor event, even when the TDE is
			// unchanged and nothing is refreshed.
			relatedComponents = tableEditor.getRelatedComponents();
			if (!tdeProperties.equals(previousTDEProperties)) {
				// A table editor whose TDE is not a DR_Table leaves doRefresh false, so the
				// previous tree stays.
				if (tdeProperties instanceof DR_Table) {
					table = (DR_Table)tdeProperties;
					doRefresh = true;
				}
			}
  	}
  	else if (part instanceof IEditorPart) {
			// previousTDEProperties is cleared here, so the next controller or table editor refreshes.
			previousTDEProperties = null;
			table = null;
			doRefresh = true;
  	}
  	
  	if (doRefresh) {
  		// For a plain editor tdeProperties is still null, so previousTDEProperties stays cleared.
  		if (tdeProperties != null) {
  			previousTDEProperties = tdeProperties;
  		}
  		if (grid != null) {
  			// Clearing the filter first makes the refreshed tree show all columns of the new
  			// table; then only that table is expanded, not the whole tree.
  			muteFilterTextListener = true;
  			filterText.setText("");
  			muteFilterTextListener = false;
  			grid.refresh();
  			if (table != null) {
  				grid.expand(table);
  			}
  		}
  	}
  }

  /**
   * Create the contents of the view.
   * 
   * @param parent
   */
  @SuppressWarnings("unchecked")
	@Override
  public void createPartControl(Composite parent) {
    final FormToolkit toolkit = new FormToolkit(parent.getDisplay());
    final Section section = toolkit.createSection(parent, SWT.NONE);
    final Composite sectionClient = toolkit.createComposite(section, SWT.NONE);
    sectionClient.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
    GridLayout gl = new GridLayout(3, false);
    sectionClient.setLayout(gl);
    
    final ImageHyperlink collapseAllLink = toolkit.createImageHyperlink(sectionClient, SWT.NONE);
    collapseAllLink.setImage(FourglstudioUiPlugin.getImage("collapseall-enabled.gif"));
    collapseAllLink.setToolTipText("Collapse All");
    collapseAllLink.addHyperlinkListener(new HyperlinkAdapter() {
      @Override
      public void linkActivated(HyperlinkEvent e) {
        grid.collapseAll();
      }
    });
    
    final ImageHyperlink expandAllLink = toolkit.createImageHyperlink(sectionClient, SWT.NONE);
    expandAllLink.setImage(FourglstudioUiPlugin.getImage("expandall-enabled.gif"));
    expandAllLink.setToolTipText("Expand All");
    expandAllLink.addHyperlinkListener(new HyperlinkAdapter() {
      @Override
      public void linkActivated(HyperlinkEvent e) {
        grid.expandAll();
      }
    });
    
    filterText = toolkit.createText(sectionClient, "");
    filterText.setMessage("Type to filter...");
    filterText.addModifyListener(new ModifyListener() {
      @Override
      public void modifyText(ModifyEvent e) {
      	// Each filter change rebuilds and fully expands the tree, so matching columns nested under
      	// related tables become visible.
      	if (!muteFilterTextListener) {
      		grid.refresh();
      		grid.expandAll();
      	}
      }
    });
    GridData gd = new GridData(200, SWT.DEFAULT);
    filterText.setLayoutData(gd);
    
    grid = new StudioGrid<TDEParentNode>(sectionClient, SWT.MULTI, StudioGrid.GridType.TREE) {
      
      @Override
      public int getColumnCount() {
        return 2;
      }
      
      @Override
      public String getColumnLabel(int columnIndex) {
        switch (columnIndex) {
          case 0: return "Name";
          case 1: return "Description";
          default: return "";
        }
      }
      
      @Override
      public int getColumnWidth(int columnIndex) {
        switch (columnIndex) {
          case 0: return 100;
          case 1: return 150;
          default: return 0;
        }
      }
      
      @Override
      public TDEParentNode[] getItems() {
      	// The tree has at most one root, the current table.
      	if (table != null) {
      		TDEParentNode[] pfl = new TDEParentNode[1];
      		pfl[0] = table;
      		return pfl;
      	}
      	return new TDEParentNode[0];
      }
      
      @Override
      public boolean hasChildren(TDEParentNode item) {
      	// All children are computed just to test for any, so with a filter set this walks related
      	// tables deeply.
      	if (getChildren(item).length > 0)
      		return true;
      	else return false;
      }
      
      // Tables whose filtered children are being built further up the current call chain.
      private final Set<DR_Table> tablesInProgress = new HashSet<DR_Table>();
      
      @Override
      public TDEParentNode[] getChildren(TDEParentNode aParent) {
      	if (aParent instanceof DR_Table) {
      		DR_Table aTable = (DR_Table)aParent;
      		if (aTable.Column != null) {
      			// With no filter, a table's children are all its columns in model order.
      			if (filterText.getText().isEmpty()) {
          		return aTable.Column.toArray(new TDEParentNode[0]);
      			}
      			else {
      				// A table already being filtered further up reports no children here.
      				if (!tablesInProgress.add(aTable)) {
      					return new TDEParentNode[0];
      				}
      				try {
        			ArrayList<TDEParentNode> filteredChildren = new ArrayList<TDEParentNode>();
        			// A column is kept if its name contains the filter text, compared
        			// case-sensitively, or if it still has a child after filtering. Example: with
        			// filter "cust", a column "order" whose referenced table has a column "custno"
        			// stays visible.
        			for (Column column : aTable.Column) {
        				if (column.name.contains(filterText.getText())) {
        					filteredChildren.add(column);
        				}
        				else {
        					if (hasChildren(column)) {
        						filteredChildren.add(column);
        					}
        				}
        			}
        			return filteredChildren.toArray(new TDEParentNode[0]);
      				}
      				finally {
      					// Removing the table in finally lets a later, separate filtering of it
      					// work again; without the set, a cycle of relationships would lead
      					// filtering back into the same table again and again.
      					tablesInProgress.remove(aTable);
      				}
      			}
      		}
      	}
      	else {
      		// A column's only possible child is the table its relationship points to, resolved by
      		// name through the related-components cache; with showRelatedTables off, columns are
      		// leaves.
      		if (showRelatedTables && aParent instanceof Column) {
      			Column aColumn = (Column)aParent;
      			DR_Table aTable = (DR_Table)aParent.getParent();
      			TableRelationship tableRelationShip = aTable.getTableRelationship(aColumn);
      			if (tableRelationShip != null) {
      				DR_Table refTable = (DR_Table)relatedComponents.
      						getRelatedTDEFromCache(FourglStudioFileExtensions.ComponentFileType.Table, tableRelationShip.toTable);
      				if (filterText.getText().isEmpty()) {
      					return new TDEParentNode[]{refTable};
      				}
      				else {
      					// Under a filter, the referenced table appears only if it still has a
      					// child after filtering.
      					if (hasChildren(refTable)) {
      						return new TDEParentNode[]{refTable};
      					}
      				}
            }
      		}
      	}
        return new TDEParentNode[0];
      }
      
      @Override
      public TDEParentNode getParent(TDEParentNode item) {
        if (item instanceof Column) {
          final Column tc = (Column) item;
          tc.getParent();
          // TODO: needs to return the parent of an item or null if root item (not possible to revert from TF to TDE)
        }
        return null;
      }
      
      @Override
      public String getCellText(TDEParentNode item, int columnIndex) 
      {
        switch (columnIndex)
        {
	        case 0: {
	        	if (item instanceof Column) {
	        		return ((Column)item).getName();
	        	}
	        	else if (item instanceof DR_Table) {
	        		return ((DR_Table)item).getName();
	        	}
	        	return "";
	        }
	        case 1: {
	        	if (item instanceof Column) {
	        		return ((Column)item).getDescription();
	        	}
	        	else if (item instanceof DR_Table) {
	        		return ((DR_Table)item).getDescription();
	        	}
	        	return "";
	        }
	        default: return "";
        }
      }
      
      @Override
      public Image getCellImage(TDEParentNode item, int columnIndex) {
        switch (columnIndex) {
          // Only the name column gets an image, chosen by whether the item is a table or a column.
          case 0: {
          	if (item != null)
          	{
          		if (item instanceof DR_Table) {
          			return FourglstudioUiPlugin.getImage("table.gif");
          		}
          		else if (item instanceof Column) {
          			return FourglstudioUiPlugin.getImage("formEditorTableField.ico");
          		}
          	}
          	break;
          }
        }
        return null;
      }
      
      @Override
      public String getToolTipAt(TDEParentNode item, int columnIndex) {
      	if (item instanceof DR_Table) {
      		// Tooltips come from the detailed table in the related-components cache: the table's
      		// hover text, or for a column the hover text of the field with the column's name. If
      		// either lookup finds nothing, the grid's default tooltip is used.
      		FourglTable fourglTable = relatedComponents.getRelatedTableWithDetails(((DR_Table)item).name);
      		if (fourglTable != null) {
      			return fourglTable.getHoverText();
      		}
      	}
      	else if (item instanceof Column) {
      		FourglTable fourglTable = relatedComponents.getRelatedTableWithDetails(((DR_Table)item.getParent()).name);
      		if (fourglTable != null) {
      			FourglTableField field = fourglTable.getTableFields().get(((Column)item).name);
      			if (field != null) {
            	return field.getHoverText(fourglTable, false);
      			}
      		}
      	}
        return super.getToolTipAt(item, columnIndex);
      }
      
      @SuppressWarnings({ "unchecked", "rawtypes" })
      @Override
      public void fillContextMenu(IMenuManager menuManager) {
        menuManager.add(new Action("Open...") {
          @Override
          public boolean isEnabled() {
            // only allowed for a single selected item
            if ((1 == grid.getSelection().size())) {
              return true;
            }
            else {
              return false;
            }
          }
          
          @Override
          public void run() {
          	// Opens the table editor for the selected table, or for a column's parent table, and
          	// then, if the editor can locate matches, reveals that column's declaration in its
          	// Fields area.
          	if (grid.getSelection().size() == 1) {
          		TDEParentNode tdeParentNode = grid.getSelection().get(0);
          		DR_Table aTable = null;
          		String columnName  = "";
          		if (tdeParentNode instanceof DR_Table) {
          			aTable = (DR_Table)tdeParentNode;
          		}
          		else if (tdeParentNode instanceof Column) {
          			aTable = (DR_Table)tdeParentNode.getParent();
                columnName = ((Column)tdeParentNode).name;
          		}
          		if (aTable != null) {
          			IEditorPart iEditorPart = 
                LNStudioCommonUIPlugin.getDefault().openComponentEditor(aTable.name, 
                        FourglStudioFileExtensions.ComponentFileType.Table.getItemType(), relatedComponents.getProject(), false);
          			if (!columnName.isEmpty() && iEditorPart != null && iEditorPart instanceof IMatchLocator) {
          				((IMatchLocator)iEditorPart).visualizeMatch(new MatchLocation(MatchLocation.Type.OPEN_DECLARATION, null, "Fields", columnName));
          			}
          		}
          	}
          }
        });
        // The copy entry is added only once the cut-copy-paste helper exists; that helper is
        // created right after the grid.
        if (studioGridCutCopyPasteDelete != null) {
        	menuManager.add(new Separator());
        	menuManager.add(studioGridCutCopyPasteDelete.getCopyMenuItem());
        }
      }

    };
    
    // The grid spans all three layout columns, below the row holding the collapse link, expand
    // link and filter text.
    grid.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 3, 1));
    section.setClient(sectionClient);
    toolkit.paintBordersFor(sectionClient);
    
    studioGridCutCopyPasteDelete = new StudioGridCutCopyPasteDelete<TDEParentNode>(grid) {
      
      @Override
      public boolean canDragMove() {
        // TODO: indicate if a drag and drop move operation is handled
        return true;
      }
      
      @Override
      public boolean canPaste(List<?> items, TDEParentNode item, StudioGridCutCopyPasteDelete.RelativeLocation location, Operation operation) 
      {
      	// use canDrop with BEFORE as location
      	return canDrop(items, item, StudioGridCutCopyPasteDelete.RelativeLocation.BEFORE, operation);
      }
      
      @Override
      public boolean canDrop(List<?> items, TDEParentNode receiverItem, StudioGridCutCopyPasteDelete.RelativeLocation location, Operation operation) 
      {
      	return false;
      }
      
      @Override
      public List<TDEParentNode> cut() {
        // TODO: not implemented: should remove source items from model
      	return null;
      }
      
      @Override
      public List<TDEParentNode> copy() {
        // Copy and drag-move both hand over the items from getItemsToProcess.
        return getItemsToProcess();
      }
      
      @Override
      public List<TDEParentNode> dragMove() {
        return getItemsToProcess();
      }

      // the columns of the first selected table, or the selection itself if no table is selected
      private List<TDEParentNode> getItemsToProcess() {
      	List<TDEParentNode> toProcessItems = new ArrayList<TDEParentNode>(0);
      	// Only the first selected table counts: its columns are returned and the rest of the
      	// selection is ignored. Example: selecting table T and a column of another table copies
      	// only T's columns.
      	for (Object item : grid.getSelection()) {
          if (item instanceof DR_Table) {
            toProcessItems.addAll(((DR_Table) item).getColumn());
            return toProcessItems;
          }
      	}
        return grid.getSelection();
      }
      
      @Override
      public void paste(List<?> items, TDEParentNode receiverItem, StudioGridCutCopyPasteDelete.RelativeLocation location, Operation operation) {
        // TODO: not implemented: should add source items in the model
      }
      
      @Override
      public void drop(List<?> items, TDEParentNode receiverItem, StudioGridCutCopyPasteDelete.RelativeLocation location, StudioGridCutCopyPasteDelete.Operation operation) {
        // TODO: not implemented: should add source items in the model
      }

      @Override
      public void delete() {
        // TODO: not implemented: should remove copied source from the model
      }
    };
    
    // Syncs with the editor already active when the view opens, since the part listener reports
    // only later part events.
    init();
    
    // setup help so that the F1 help works in this view.
    IWorkbench wb = PlatformUI.getWorkbench();
    IWorkbenchHelpSystem hs = wb.getHelpSystem();
    hs.setHelp(parent, "com.branerix.ln.studio.apps.help.TableFieldsView");
  }

  @Override
  public void init(IViewSite site, IMemento memento) throws PartInitException {
    // The listener is created in the instance initializer, so it exists when it is registered
    // here; dispose removes it again from the same window's part service.
    super.init(site, memento);

    // initialize part listener to listen to editor activations
    site.getWorkbenchWindow().getPartService().addPartListener(partListener);
  }

  private void init() {
    if (grid != null) {
      grid.refresh();
    }
    if (table != null) {
    	grid.expand(table);
    }
    IWorkbenchWindow workbenchWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
    // With no active page there is no initial sync, and the tree stays empty until a part event
    // arrives.
    if (workbenchWindow.getActivePage() != null) {
    	refreshGridIfNeeded(workbenchWindow.getActivePage().getActiveEditor());
    }
  }
  
  /**
   * 
   * @see org.eclipse.ui.part.WorkbenchPart#setFocus()
   */
  @Override
  public void setFocus() {
  }
  
  /**
   * 
   * @see org.eclipse.ui.part.ViewPart#dispose()
   */
  @Override
  public void dispose() {
    // remove listeners
    getSite().getWorkbenchWindow().getPartService().removePartListener(partListener);
    super.dispose();
  }

  {
    // initialize part listener to listen to editor activations
    partListener = new IPartListener() {
      // Open, activate and bring-to-top all go through the same check; deactivate and close do
      // nothing themselves.
      public void partOpened(IWorkbenchPart part) {
      	refreshGridIfNeeded(part);
      }
      public void partActivated(IWorkbenchPart part) {
    	  refreshGridIfNeeded(part);
      }
      public void partBroughtToTop(IWorkbenchPart part) {
    	  refreshGridIfNeeded(part);
      }
      public void partDeactivated(IWorkbenchPart part) {
      }
      public void partClosed(IWorkbenchPart part) {
      }
    };
  }
}
